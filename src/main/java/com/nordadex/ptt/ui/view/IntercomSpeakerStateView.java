/*
 * Shows a talk-state panel inflated from a layout: a state label, a speaker name label and a
 * WaveView. The public methods are thin pass-throughs. Each checks that its child view was found,
 * and the text setters also skip a null argument, so a layout without one of these ids turns the
 * call into a no-op.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;

public class IntercomSpeakerStateView extends RelativeLayout {

    TextView view_speaker_state;
    TextView view_speaker_uName;

    WaveView view_WaveView;

    /**
     * Every constructor chains to the three-argument one, so initView runs exactly once.
     */
    public IntercomSpeakerStateView(Context context) {
        this(context, null);
    }

    public IntercomSpeakerStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntercomSpeakerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        // Passing this as the root attaches the inflated layout to this view.
        LayoutInflater.from(context).inflate(R.layout.main_intercom_speak_state_layout, this);

        view_speaker_state = findViewById(R.id.view_speaker_state);
        view_speaker_uName = findViewById(R.id.view_speaker_uName);
        view_WaveView = findViewById(R.id.view_WaveView);
    }

    public void setSpeakerName(String speakerName) {
        if (view_speaker_uName != null && speakerName != null) {
            view_speaker_uName.setText(speakerName);
        }
    }

    /**
     * A null state keeps the previous text rather than clearing it.
     */
    public void setSpeakerState(String speakerState) {
        if (view_speaker_state != null && speakerState != null) {
            view_speaker_state.setText(speakerState);
        }
    }

    /**
     * Forwards each value to the WaveView unchanged.
     */
    public void putValue(int value) {
        if (view_WaveView != null) {
            view_WaveView.putValue(value);
        }
    }

    public void reset() {
        if (view_WaveView != null) {
            view_WaveView.reset();
        }
    }

    public void setWaveType(Integer waveType) {
        if (view_WaveView != null) {
            view_WaveView.setWaveType(waveType);
        }
    }


}
