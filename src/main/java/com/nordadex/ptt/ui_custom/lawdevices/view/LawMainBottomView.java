/*
 * A bottom bar for the main screen that shows the current user, group and speaker, with an icon
 * whose animation reflects the talk state. The texts are cleared after inflation, and on the T8
 * project the compact user label is shown instead of the full one. setOnBtnClick routes taps on
 * all five child views to one callback. changeSpeak swaps the state animation and starts it.
 */
package com.nordadex.ptt.ui_custom.lawdevices.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.UiHelp;

import thc.utils.listener.OnCommonCallback;

public class LawMainBottomView extends RelativeLayout {


    /**
     * Talk states for changeSpeak; any other value is shown as idle.
     */
    public static final int IDLE = 0;
    public static final int PLAY = 1;
    public static final int RECORD = 2;
    public static final int CONNECTING = 3;

    ImageView viewSpeakerStateFlag;
    TextView viewGroup;
    TextView viewSpeakerState;
    TextView viewUser;
    TextView viewSmallUser;

    /**
     * Animation now running on the state icon, kept so the next changeSpeak can stop it.
     */
    AnimationDrawable animationDrawable;

    public LawMainBottomView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LawMainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LawMainBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.law_main_bottom_layout, this, true);
        viewUser = (TextView) findViewById(R.id.viewUser);
        viewSpeakerStateFlag = (ImageView) findViewById(R.id.viewSpeakerStateFlag);
        viewGroup = (TextView) findViewById(R.id.viewGroup);
        viewSpeakerState = (TextView) findViewById(R.id.viewSpeakerState);
        viewSmallUser = (TextView) findViewById(R.id.viewSmallUser);

        // setUserName fills both user labels; this only chooses which one is visible.
        if (UiHelp.hasDevicesProjectLawT8()) {
            viewSmallUser.setVisibility(VISIBLE);
            viewUser.setVisibility(GONE);
        }

        initText();

    }


    /**
     * Clears the user and group text but not the small user label or the speaker text.
     */
    public void initText() {
        viewUser.setText("");
        viewGroup.setText("");
    }

    public void setGrpName(String grpName) {
        if (viewGroup != null) viewGroup.setText(grpName);
    }

    /**
     * An empty or null name clears both labels. Otherwise the full label gets the name formatted
     * into a string resource, and the small label gets it with two leading spaces, so "u1" becomes
     * "  u1".
     */
    public void setUserName(String userName) {
        if (viewUser != null) {
            if (TextUtils.isEmpty(userName)) {
                viewUser.setText("");
                viewSmallUser.setText("");
            } else {
                String str = getResources().getString(R.string.hint_poc_this_machine_user);
                viewUser.setText(String.format(str, userName));
                viewSmallUser.setText("  " + userName);
            }
        }
    }

    /**
     * Every tap passes the tapped view and two nulls, so the callback tells the views apart by id;
     * a later call replaces these listeners.
     */
    public void setOnBtnClick(OnCommonCallback<View, Object> callback)
    {
        viewUser.setOnClickListener(v -> callback.onCommonCallback(v, null, null));
        viewSmallUser.setOnClickListener(v -> callback.onCommonCallback(v, null, null));
        viewGroup.setOnClickListener(v -> callback.onCommonCallback(v, null, null));
        viewSpeakerState.setOnClickListener(v -> callback.onCommonCallback(v, null, null));
        viewSpeakerStateFlag.setOnClickListener(v -> callback.onCommonCallback(v, null, null));


    }

    public String getGrpName() {
        if (viewGroup == null) return "";
        return viewGroup.getText().toString();
    }

    public void setSpkName(String speek) {
        if (viewSpeakerState != null) viewSpeakerState.setText(speek);
    }

    /**
     * Stops the old animation first so it does not keep running, then casts the new drawable to
     * AnimationDrawable and starts it.
     */
    public void changeSpeak(int speak) {


        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (speak == PLAY) {
            viewSpeakerStateFlag.setImageResource(R.drawable.yida_animation_ptt_play_voice);
        } else if (speak == RECORD) {
            viewSpeakerStateFlag.setImageResource(R.drawable.yida_animation_ptt_record_voice);
        } else if (speak == CONNECTING) {
            viewSpeakerStateFlag.setImageResource(R.drawable.yida_animation_ptt_connecting);
        } else {
            viewSpeakerStateFlag.setImageResource(R.drawable.yida_animation_ptt_idle_voice);
        }
        animationDrawable = (AnimationDrawable) viewSpeakerStateFlag.getDrawable();
        if (animationDrawable != null) animationDrawable.start();

    }

}
