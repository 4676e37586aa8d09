/*
 * A push-to-talk panel that shows the group and speaker names and an icon animated by talk state.
 * Both names are cleared after inflation. changeSpeak stops any running animation, picks the
 * drawable for the state and starts it, in the same way as the main bottom bar.
 */
package com.nordadex.ptt.ui_custom.lawdevices.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;

public class LawPttView extends RelativeLayout {


    /**
     * Talk states for changeSpeak; an unknown value falls back to the idle drawable.
     */
    public static final int IDLE = 0;
    public static final int PLAY = 1;
    public static final int RECORD = 2;
    public static final int CONNECTING = 3;
    ImageView viewImgLawPtt;
    ImageView viewImgLawSpeakerFlag;
    TextView viewTVLawGrpName, viewTVLawSpeakerName;

    /**
     * Current state animation, stopped and dropped before each change.
     */
    AnimationDrawable animationDrawable;

    public LawPttView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LawPttView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LawPttView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.law_ptt_bottom_layout, this, true);
        viewImgLawPtt = (ImageView) findViewById(R.id.viewImg_law_ptt);
        viewImgLawSpeakerFlag = (ImageView) findViewById(R.id.viewImg_law_speakerFlag);
        viewTVLawGrpName = (TextView) findViewById(R.id.viewTV_law_grpName);
        viewTVLawSpeakerName = (TextView) findViewById(R.id.viewTV_law_speakerName);

        initText();

    }


    /**
     * Leaves both labels empty until the host calls setGrpName and setSpkName.
     */
    public void initText() {
        viewTVLawGrpName.setText("");
        viewTVLawSpeakerName.setText("");
    }

    public void setGrpName(String grpName) {
        if (viewTVLawGrpName != null) viewTVLawGrpName.setText(grpName);
    }

    /**
     * The group name is read back from the label, with an empty string when the view is missing.
     */
    public String getGrpName() {
        if (viewTVLawGrpName == null) return "";
        return viewTVLawGrpName.getText().toString();
    }

    public void setSpkName(String speek) {
        if (viewTVLawSpeakerName != null) viewTVLawSpeakerName.setText(speek);
    }

    /**
     * The drawable fetched back from the icon is cast to AnimationDrawable, so each state resource
     * must be an animation list.
     */
    public void changeSpeak(int speak) {


        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (speak == PLAY) {
            viewImgLawSpeakerFlag.setImageResource(R.drawable.yida_animation_ptt_play_voice);
        } else if (speak == RECORD) {
            viewImgLawSpeakerFlag.setImageResource(R.drawable.yida_animation_ptt_record_voice);
        } else if (speak == CONNECTING) {
            viewImgLawSpeakerFlag.setImageResource(R.drawable.yida_animation_ptt_connecting);
        } else {
            viewImgLawSpeakerFlag.setImageResource(R.drawable.yida_animation_ptt_idle_voice);
        }
        animationDrawable = (AnimationDrawable) viewImgLawSpeakerFlag.getDrawable();
        if (animationDrawable != null) animationDrawable.start();

    }

}
