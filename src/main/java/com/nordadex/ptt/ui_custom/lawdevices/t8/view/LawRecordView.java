/*
 * Record bar that inflates its layout into itself, exposes update methods that show or hide its
 * icons and texts, and forwards taps to an OnTitleBtnClickListener. Owners push state in through
 * the p-prefixed methods and the up-report start and stop pair. Some of these post their work to
 * the view's message queue so it runs on the UI thread. Taps on the light, camera switch, main and
 * up-report views go through one onClick, which drops any tap within a second of the last accepted
 * one before dispatching by view id.
 */
package com.nordadex.ptt.ui_custom.lawdevices.t8.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawUpReportAnimView;

public class LawRecordView extends LinearLayout implements View.OnClickListener {

    /**
     * Distinct record type codes, passed in as the type argument of pUpdateRecordState.
     */
    public static final int VIDEO_RECORD = 0x1;
    public static final int VOICE_RECORD = 0x2;
    public static final int VOICE_RECORD_MARKS = 0x3;
    public static final int VIDEO_RECORD_MARKS = 0x4;
    TextView viewVideoRatioRight;
    ImageView viewVideokeyMarks;
    ImageView viewOpenIR;
    ImageView viewSwitchCamera;
    ImageView viewLight;
    ImageView viewPocMain;
    TextView viewRecordStore;


    LawUpReportAnimView view_iv_up_report;
    String videoRatio;
    String maxTime;

    OnTitleBtnClickListener onTitleBtnClickListener;

    /**
     * Mirrors the last value accepted by pSetLightChange and is what isLightChangeHasOpen reports;
     * it starts false.
     */
    boolean lightChangeHasOpen = false;

    /**
     * Kept alongside videoRatio, "25" until pSetVideoFarm or pSetVideoRatioFarm changes it; only
     * the ratio is shown.
     */
    String farm = "25";

    public LawRecordView(Context context) {
        super(context);
        initView(context);
    }

    public LawRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LawRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnTitleBtnClickListener(OnTitleBtnClickListener onTitleBtnClickListener) {
        this.onTitleBtnClickListener = onTitleBtnClickListener;
    }

    private void initView(Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        // Attaches the inflated children to this view so the lookups below find them; every
        // constructor runs this, so the fields are set before any other method is called.
        inflate.inflate(R.layout.layout_law_t8_record, this, true);

        viewRecordStore = (TextView) findViewById(R.id.record_store);
        viewVideokeyMarks = (ImageView) findViewById(R.id.viewVideokeyMarks);
        viewOpenIR = (ImageView) findViewById(R.id.viewOpenIR);
        viewVideoRatioRight = (TextView) findViewById(R.id.viewVideoRatioRight);
        viewLight = (ImageView) findViewById(R.id.viewLight);
        viewSwitchCamera = (ImageView) findViewById(R.id.viewSwitchCamera);
        viewPocMain = (ImageView) findViewById(R.id.viewPocMain);
        view_iv_up_report = (LawUpReportAnimView) findViewById(R.id.view_iv_up_report);
        // Only these four views use this view as their click handler, which is why onClick
        // dispatches on just their ids.
        viewLight.setOnClickListener(this);
        viewSwitchCamera.setOnClickListener(this);
        viewPocMain.setOnClickListener(this);
        view_iv_up_report.setOnClickListener(this);
    }

    public void setUpReportStart() {
        if (view_iv_up_report != null) {
            // The config check and animation run later on the UI thread via post, and the field is
            // checked again there; when the device config lacks the task list function, the icon
            // is hidden instead of animated.
            post(() -> {
                if (DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()) {
                    if (view_iv_up_report != null) {
                        view_iv_up_report.startAnim();
                    }
                } else {
                    if (view_iv_up_report != null) {
                        view_iv_up_report.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    public void setUpReportStop() {
        if (view_iv_up_report != null) {
            // Same deferral and config check as setUpReportStart, stopping the animation instead.
            post(() -> {
                if (DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()) {
                    if (view_iv_up_report != null) {
                        view_iv_up_report.stopAnim();
                    }
                } else {
                    if (view_iv_up_report != null) {
                        view_iv_up_report.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void pUpdateRecordState(int type, boolean isRecording) {
        // Only the end of a recording acts here, by hiding the key-marks icon; starting a
        // recording changes nothing, whatever the type.
        if (!isRecording) {
            pSetVideoKeyMarks(false);
        }
    }


    public void pUpdateRecordTimeMax(String timeMax) {
        maxTime = timeMax;
    }

    public void pUpdateStore(String saveDay, String maxDay) {
        if (viewRecordStore != null) {
            // Shows the two values joined by a slash; for example "3" and "30" give "3/30".
            viewRecordStore.setText(saveDay + "/" + maxDay);
        }
    }

    public void pUpdateInfraRed(boolean open) {
        if (viewOpenIR == null) {
            return;
        }
        if (open) {
            viewOpenIR.setVisibility(VISIBLE);
        } else {
            viewOpenIR.setVisibility(GONE);
        }
    }

    public void pSetVideoKeyMarks(boolean open) {
        if (viewVideokeyMarks == null) {
            return;
        }
        if (open) {
            viewVideokeyMarks.setVisibility(VISIBLE);
        } else {
            viewVideokeyMarks.setVisibility(GONE);
        }
    }


    public boolean isLightChangeHasOpen() {
        return lightChangeHasOpen;
    }

    public void pUpdateRecordTime(String timerInfo) {

    }

    public void pSetDiskSizeNoFree() {

    }

    public void pSetLightChange(boolean open) {
        if (viewLight == null) {
            return;
        }
        // The flag changes only when the icon exists; the icon is then swapped between the blue
        // and gray images.
        lightChangeHasOpen = open;
        if (open) {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_blue);
        } else {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_gray);
        }
    }

    public void pSetVideoRatio(String videoRatio) {

        // Keeps the current farm and replaces only the ratio.
        pSetVideoRatioFarm(videoRatio, farm);
    }

    public void pSetVideoFarm(String farmIn) {
        // Keeps the last ratio; if no ratio was set yet, null is passed on as the ratio.
        pSetVideoRatioFarm(videoRatio, farmIn);
    }

    public void pSetVideoRatioFarm(String videoRatio, String farmIn) {
        this.videoRatio = videoRatio;
        farm = farmIn;
        // The text update is posted, so it runs on the UI thread after this method returns. The
        // lambda reads the parameter, so the posted text is the ratio of this call even if another
        // call follows.
        post(() -> {
            if (viewVideoRatioRight != null) {
                viewVideoRatioRight.setVisibility(VISIBLE);
                viewVideoRatioRight.setText(videoRatio);
            }
        });

    }

    //点击防抖
    long timer = 0;

    private void log(String msg) {
        LogHelpSDKOpt.logAndroid(msg);
    }

    @Override
    public void onClick(View v) {
        // A tap counts only if more than 1000 ms have passed since the last counted tap on any of
        // the four buttons, and timer moves only on counted taps. Example: with the last counted
        // tap at t, taps at t+600 and t+1200 give one dropped and logged tap, then one counted tap
        // because 1200 > 1000. The first tap always counts because timer starts at 0.
        if ((System.currentTimeMillis() - timer) > 1000) {
            timer = System.currentTimeMillis();
        } else {
            String msg = "quick click ";
            log(msg);
            return;
        }
        // Each id maps to one listener callback; with no listener set, a counted tap is swallowed
        // but still resets the debounce timer.
        int id = v.getId();
        if (id == R.id.viewPocMain) {
            if (onTitleBtnClickListener != null) {
                onTitleBtnClickListener.onTitlePocMainClick();
            }
        } else if (id == R.id.viewLight) {
            if (onTitleBtnClickListener != null) {
                onTitleBtnClickListener.onTitleLightChangeClick();
            }
        } else if (id == R.id.viewSwitchCamera) {
            if (onTitleBtnClickListener != null) {
                onTitleBtnClickListener.onTitleCameraChangeClick();
            }
        } else if (id == R.id.view_iv_up_report) {
            if (onTitleBtnClickListener != null) {
                onTitleBtnClickListener.onUpReportClick();
            }
        }
    }

    public void setViewLightAndSwichCameraHidden() {
        // No null checks here, unlike the p-methods; this relies on initView having found both
        // views.
        viewLight.setVisibility(View.GONE);
        viewSwitchCamera.setVisibility(View.GONE);
    }

    /**
     * One callback per clickable view, called from onClick after the debounce.
     */
    public interface OnTitleBtnClickListener {
        void onTitlePocMainClick();

        void onTitleLightChangeClick();

        void onTitleCameraChangeClick();

        void onUpReportClick();

    }
}
