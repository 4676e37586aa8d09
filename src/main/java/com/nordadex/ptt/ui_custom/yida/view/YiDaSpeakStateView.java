/*
 * Status strip for a talk session that shows a group name, a user name and an animated icon.
 * changeSpeak picks one of four animation drawables by state code and starts it. The text setters
 * only replace label text.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;

public class YiDaSpeakStateView extends RelativeLayout {
    /**
     * State codes for changeSpeak. Any value not matched below, IDLE included, shows the idle
     * animation.
     */
    public static final int CONNECTING = 3;
    public static final int PLAY = 1;
    public static final int IDLE = 0;
    public static final int RECORD = 2;
    TextView viewSpeakGroup, viewSpeakState;
    ImageView viewSpeakFlag;


    public YiDaSpeakStateView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YiDaSpeakStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YiDaSpeakStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.yida_speak_state_layout, this, true);

        viewSpeakGroup = findViewById(R.id.viewSpeakGroup);
        viewSpeakState = findViewById(R.id.viewSpeakState);
        viewSpeakFlag = findViewById(R.id.viewSpeakFlag);
    }

    /**
     * For example, changeSpeak(2) loads the record animation, and changeSpeak(7) falls to the else
     * branch and loads the idle one.
     */
    public void changeSpeak(int type) {

        if (type == PLAY) {
            viewSpeakFlag.setImageResource(R.drawable.yida_animation_ptt_play_voice);
        } else if (type == RECORD) {
            viewSpeakFlag.setImageResource(R.drawable.yida_animation_ptt_record_voice);
        } else if (type == CONNECTING) {
            viewSpeakFlag.setImageResource(R.drawable.yida_animation_ptt_connecting);

        } else {
            viewSpeakFlag.setImageResource(R.drawable.yida_animation_ptt_idle_voice);
        }
        // The cast assumes every drawable chosen above is an animation list. start is called after
        // setImageResource, so the newly loaded animation is the one that runs.
        AnimationDrawable moveAnim = (AnimationDrawable) viewSpeakFlag.getDrawable();
        if (moveAnim != null) {
            moveAnim.start();
        }

    }

    /**
     * Returns the current group label, or "" when the label view was not found in the layout.
     */
    public String getGName(){
        if(viewSpeakGroup!=null) {
           return viewSpeakGroup.getText().toString();
        }else {
            return "";
        }

    }

    /**
     * Unlike getGName, this has no null check, so it needs the label view to be present.
     */
    public void changeGroup(String gName) {
        viewSpeakGroup.setText(gName);
    }

    public void changeSpearUser(String uName) {
        viewSpeakState.setText(uName);
    }

    public void changeSpearFlagLocal() {

    }

    public void changeSpearFlagRemote() {

    }
}
