/*
 * A title bar for a video screen. It inflates its own layout and wires four image buttons to one
 * debounced click handler, which passes each tap to an optional OnTitleBtnClickListener. The host
 * calls the p-prefixed setters to show storage use, the infrared and key-mark icons, the
 * flashlight state, the current camera and the video ratio. The flashlight state is kept in a
 * field that the host can read back. The ratio text and the upload-report animation are posted to
 * the view's queue, so they touch child views on the UI thread.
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

public class LawT8VideoTitle extends LinearLayout implements View.OnClickListener {

    ImageView viewVideokeyMarks;
    ImageView viewOpenIR;
    TextView viewRecordStore;
    TextView viewVideoRatioRight;
    ImageView viewLight;
    ImageView viewSwitchCamera;
    ImageView viewPocMain;
    LawUpReportAnimView view_iv_up_report;


    /**
     * Camera icons indexed by pSetCurCamear, which clamps its index into 0..2; pCallInit always
     * picks the last one.
     */
    int[] cameraSrcResArr = new int[]{
            R.mipmap.ic_law_camear_type_1,
            R.mipmap.ic_law_camear_type_2,
            R.mipmap.ic_law_camear_type_3,

    };

    /**
     * Last flashlight state passed to pSetLightChange and returned by isLightChangeHasOpen; it
     * starts false and changes only when the host calls that setter, not when the light button is
     * clicked.
     */
    boolean lightChangeHasOpen = false;
    String maxTime, videoRatio;

    public static final int VIDEO_RECORD = 1;
    public static final int VOICE_RECORD = 2;
    public static final int VOICE_RECORD_MARKS = 3;
    public static final int VIDEO_RECORD_MARKS = 4;

    /**
     * Frame value stored by pSetVideoRatioFarm and passed on by pSetVideoRatio, so a ratio-only
     * update keeps the last frame value.
     */
    String farm = "25";

    OnTitleBtnClickListener onTitleBtnClickListener;

    /**
     * Time in milliseconds of the last accepted click, shared by all four buttons; starting at 0
     * lets the first click through.
     */
    long timer = 0;

    public LawT8VideoTitle(Context context) {
        super(context);
        initView(context);
    }

    public LawT8VideoTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LawT8VideoTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void log(String str) {
        LogHelpSDKOpt.logAndroid(str);
    }

    public void setOnTitleBtnClickListener(OnTitleBtnClickListener onTitleBtnClickListener) {
        this.onTitleBtnClickListener = onTitleBtnClickListener;
    }

    /**
     * Inflates into this view itself with attachToRoot true, so findViewById finds the children
     * here; every constructor calls this, so the fields are set before any setter runs. Only four
     * views get the click listener; the record-store, key-mark, infrared and ratio views only
     * display state.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.law_t8_video_title_layout, this, true);
        viewRecordStore = (TextView) findViewById(R.id.record_store);
        viewVideokeyMarks = (ImageView) findViewById(R.id.viewVideokeyMarks);
        viewOpenIR = (ImageView) findViewById(R.id.viewOpenIR);
        viewVideoRatioRight = (TextView) findViewById(R.id.viewVideoRatioRight);
        viewLight = findViewById(R.id.viewLight);
        viewSwitchCamera = findViewById(R.id.viewSwitchCamera);
        viewPocMain = findViewById(R.id.viewPocMain);
        view_iv_up_report = findViewById(R.id.view_iv_up_report);

        viewLight.setOnClickListener(this);
        viewSwitchCamera.setOnClickListener(this);
        viewPocMain.setOnClickListener(this);
        view_iv_up_report.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Debounce: a click within 1000 ms of the last accepted one is dropped and does not move
        // the timer. Example: one accepted at 5000, a tap at 5800 gives 800 and is ignored, a tap
        // at 6001 gives 1001 and is accepted, even on a different button.
        if (System.currentTimeMillis() - timer <= 1000) {
            log("quick click ");
            return;
        } else {
            timer = System.currentTimeMillis();
        }
        // Each button maps to one listener method; with no listener set, the click still counts
        // for the debounce but does nothing.
        switch (v.getId()) {
            case R.id.viewLight:
                if (onTitleBtnClickListener != null) {
                    onTitleBtnClickListener.onTitleLightChangeClick();
                }
                break;
            case R.id.viewPocMain:
                if (onTitleBtnClickListener != null) {
                    onTitleBtnClickListener.onTitlePocMainClick();
                }
                break;
            case R.id.viewSwitchCamera:
                if (onTitleBtnClickListener != null) {
                    onTitleBtnClickListener.onTitleCameraChangeClick();
                }
                break;
            case R.id.view_iv_up_report:
                if (onTitleBtnClickListener != null) {
                    onTitleBtnClickListener.onUpReportClick();
                }
                break;
        }
    }


    /**
     * The null check runs before posting and again inside the task; the device config decides
     * whether the report icon animates or is hidden instead.
     */
    public void setUpReportStart() {
        if (view_iv_up_report != null)
            post(() -> {
                if (DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()) {
                    if (view_iv_up_report != null) view_iv_up_report.startAnim();
                } else {
                    if (view_iv_up_report != null) view_iv_up_report.setVisibility(GONE);
                }
            });
    }

    /**
     * Mirrors setUpReportStart but stops the animation; when the device lacks the task list
     * function the icon is hidden either way.
     */
    public void setUpReportStop() {
        if (view_iv_up_report != null)
            post(() -> {
                if (DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()) {
                    if (view_iv_up_report != null) view_iv_up_report.stopAnim();
                } else {
                    if (view_iv_up_report != null) view_iv_up_report.setVisibility(GONE);
                }
            });
    }

    public void setViewLightAndSwichCameraHidden() {
        viewLight.setVisibility(GONE);
        viewSwitchCamera.setVisibility(GONE);

    }

    /**
     * Sets the camera icon to the last entry and hides the key-mark and infrared icons.
     */
    public void pCallInit() {
        viewSwitchCamera.setImageResource(cameraSrcResArr[2]);
        viewVideokeyMarks.setVisibility(GONE);
        viewOpenIR.setVisibility(GONE);
    }

    public void pUpdateRecordTime(String time) {
    }

    /**
     * Only isRecord is read: false hides the key-mark icon, true leaves it as it is.
     */
    public void pUpdateRecordState(int state, boolean isRecord) {
        if (!isRecord) {
            //停止状态
            pSetVideoKeyMarks(false);
        }
    }

    public void pUpdateRecordTimeMax(String s) {
        maxTime = s;
    }


    /**
     * Shows both values joined by a slash, so "3" and "16" become "3/16".
     */
    public void pUpdateStore(String used, String total) {
        if (viewRecordStore != null) {
            viewRecordStore.setText(used + "/" + total);
        }
    }

    public void pUpdateInfraRed(boolean isOpenIR) {// 是否开启红外
        if (viewOpenIR == null) return;
        if (isOpenIR) {
            viewOpenIR.setVisibility(VISIBLE);
        } else {
            viewOpenIR.setVisibility(GONE);
        }
    }

    public void pSetDiskSizeNoFree() {
    }

    public void pSetVideoKeyMarks(boolean isVideokkeyMarks) {
        if (viewVideokeyMarks == null) return;
        if (isVideokkeyMarks) {
            viewVideokeyMarks.setVisibility(VISIBLE);
        } else {
            viewVideokeyMarks.setVisibility(GONE);
        }
    }

    public boolean isLightChangeHasOpen() {
        return lightChangeHasOpen;
    }

    /**
     * Stores the state and shows it only through the icon: blue for on, gray for off; with no
     * light view the state is left untouched.
     */
    public void pSetLightChange(boolean isOpen) {// 开启或关闭灯光
        if (viewLight == null) return;
        lightChangeHasOpen = isOpen;
        if (isOpen) {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_blue);
        } else {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_gray);
        }

    }

    /**
     * Clamps the index into the array: 5 becomes 2, -1 becomes 0.
     */
    public void pSetCurCamear(int index) {
        if (viewSwitchCamera == null) return;
        if (index >= cameraSrcResArr.length) {
            index = cameraSrcResArr.length - 1;
        }
        if (index < 0) {
            index = 0;
        }
        viewSwitchCamera.setImageResource(cameraSrcResArr[index]);
    }

    public void pSetVideoRatio(String rat) {
        pSetVideoRatioFarm(rat, farm);
    }

    /**
     * Reuses the last ratio, so the text shown stays the same; before any ratio is set that ratio
     * is null.
     */
    public void pSetVideoFarm(String farm) {
        pSetVideoRatioFarm(videoRatio, farm);
    }

    /**
     * The fields are set at once, while the posted task makes the ratio view visible and shows rat
     * as captured at call time.
     */
    public void pSetVideoRatioFarm(String rat,  String farm) {
        this.videoRatio = rat;
        this.farm = farm;

        post(() -> {
            if (viewVideoRatioRight != null) {
                viewVideoRatioRight.setVisibility(VISIBLE);
                viewVideoRatioRight.setText(rat);
            }
        });
    }


    /**
     * Callbacks for the four title buttons, called from onClick after the debounce check.
     */
    public interface OnTitleBtnClickListener {
        void onTitleLightChangeClick();

        void onTitleCameraChangeClick();

        void onTitlePocMainClick();

        void onUpReportClick();
    }

}
