/*
 * Shows a recording screen's title bar: the recording state, elapsed time (optionally over a
 * maximum), storage use, infrared and key-mark indicators, flashlight and camera icons, and
 * resolution/frame text. Taps on the light, camera, main and upload-report buttons go to a
 * listener. Callers push state through the p-prefixed setters, and maxTime, videoRatio and farm
 * are cached so later calls can combine them with new values. The ratio and upload-report updates
 * go through post(), so the view changes run later on the UI thread's queue. One shared timestamp
 * throttles clicks across all buttons.
 */
package com.nordadex.ptt.ui_custom.lawdevices.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

public class LawVideoTitle extends LinearLayout implements View.OnClickListener {
    ConstraintLayout viewRecordStatue;
    TextView viewRecordStore;
    ImageView viewRecordType;
    TextView viewRecordName;
    TextView viewRecordTime;
    ImageView viewVideokeyMarks;
    ImageView viewOpenIR;
    TextView viewVideoRatio;
    ImageView viewLight;
    ImageView viewSwitchCamera;
    ImageView viewPocMain;

    LawUpReportAnimView view_iv_up_report;


    /**
     * Record types read by pUpdateRecordState. The two VIDEO values get the video label and red
     * icon, and every other value gets the voice label. The two _MARKS values also show the
     * key-mark icon.
     */
    public static final int VIDEO_RECORD = 1;
    public static final int VOICE_RECORD = 2;
    public static final int VOICE_RECORD_MARKS = 3;
    public static final int VIDEO_RECORD_MARKS = 4;

    /**
     * Set by pUpdateRecordTimeMax and appended by pUpdateRecordTime; null or empty means no "/max"
     * suffix.
     */
    String maxTime;
    String videoRatio;

    OnTitleBtnClickListener onTitleBtnClickListener;

    public void setOnTitleBtnClickListener(OnTitleBtnClickListener onTitleBtnClickListener) {
        this.onTitleBtnClickListener = onTitleBtnClickListener;
    }

    /**
     * Camera icons indexed by pSetCurCamear; pCallInit always shows the last entry.
     */
    int[] cameraSrcResArr = {R.mipmap.ic_law_camear_type_1, R.mipmap.ic_law_camear_type_2, R.mipmap.ic_law_camear_type_3};

    public LawVideoTitle(Context context) {
        super(context);
        initView(context);
    }

    public LawVideoTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LawVideoTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void log(String msg) {
        LogHelpSDKOpt.logAndroid(msg);
    }

    private void initView(Context context) {
        // Attaching to this layout makes the inflated children part of this view, so the
        // findViewById lookups below only work after this call.
        LayoutInflater.from(context).inflate(R.layout.law_video_title_layout, this, true);
        viewRecordStatue = findViewById(R.id.viewRecordStatue);
        viewRecordType = findViewById(R.id.record_type);
        viewRecordName = findViewById(R.id.record_name);
        viewRecordTime = findViewById(R.id.record_time);
        viewRecordStore = findViewById(R.id.record_store);
        view_iv_up_report = findViewById(R.id.view_iv_up_report);
        viewVideokeyMarks = findViewById(R.id.viewVideokeyMarks);
        viewOpenIR = findViewById(R.id.viewOpenIR);
        viewVideoRatio = findViewById(R.id.viewVideoRatio);
        viewLight = findViewById(R.id.viewLight);
        viewSwitchCamera = findViewById(R.id.viewSwitchCamera);
        viewPocMain = findViewById(R.id.viewPocMain);

        viewLight.setOnClickListener(this);
        viewSwitchCamera.setOnClickListener(this);
        viewPocMain.setOnClickListener(this);
        view_iv_up_report.setOnClickListener(this);
        // Kept hidden until setUpReportStart or setUpReportStop checks the device config.
        view_iv_up_report.setVisibility(GONE);
    }


    /**
     * Call-mode preset. The status block becomes INVISIBLE, so it keeps its space, while marks,
     * infrared and time are GONE and the ratio text is shown.
     */
    public void pCallInit() {
        viewRecordStatue.setVisibility(INVISIBLE);

        viewSwitchCamera.setImageResource(cameraSrcResArr[cameraSrcResArr.length - 1]);


        viewVideokeyMarks.setVisibility(GONE);
        viewOpenIR.setVisibility(GONE);
        viewRecordTime.setVisibility(GONE);

        viewVideoRatio.setVisibility(VISIBLE);
    }

    public void pUpdateRecordState(int type, boolean isStart) {
        // findViewById gives null when the layout lacks the id, so every later step depends on
        // this check.
        if (viewRecordStatue == null) return;

        if (isStart) {
            viewRecordStatue.setVisibility(VISIBLE);
            viewRecordTime.setVisibility(VISIBLE);
            // Starting resets the text to "00:00" and to white, which undoes the red colour left
            // by pSetDiskSizeNoFree.
            viewRecordTime.setText("00:00");
            viewRecordTime.setTextColor(getResources().getColor(R.color.color_white));

            if (type == VIDEO_RECORD || type == VIDEO_RECORD_MARKS) {
                viewRecordName.setText(R.string.hint_chat_videorecording);
                viewRecordType.setImageResource(R.mipmap.ic_law_recording_red);
            } else {
                viewRecordName.setText(R.string.hint_chat_voicerecording);
                viewRecordType.setImageResource(R.mipmap.voicecall);
            }
            // For example, type 3 (VOICE_RECORD_MARKS) gives the voice label and icon with the
            // key-mark icon visible.
            pSetVideoKeyMarks(type == VIDEO_RECORD_MARKS || type == VOICE_RECORD_MARKS);

        } else {
            // Stopping always hides the marks; status and time become INVISIBLE, not GONE, so the
            // row keeps its layout.
            pSetVideoKeyMarks(false);
            if (viewRecordStatue != null) {
                viewRecordStatue.setVisibility(INVISIBLE);
                viewRecordTime.setVisibility(INVISIBLE);
            }
        }

    }

    public void pUpdateRecordTimeMax(String time) {
        this.maxTime = time;
    }

    /**
     * The time field is reused for the disk-full message in red; it stays red until a recording
     * start sets it back to white.
     */
    public void pSetDiskSizeNoFree() {
        if (viewRecordTime != null) {
            viewRecordTime.setTextColor(getResources().getColor(R.color.color_red));
            viewRecordTime.setVisibility(VISIBLE);
            viewRecordTime.setText(R.string.hint_disk_no_free);
        }
    }

    public void pUpdateRecordTime(String time) {
        if (viewRecordTime != null) {
            String timeStr;
            // For example, time "01:05" with maxTime "30:00" gives "01:05/30:00", and with maxTime
            // null or "" it gives "01:05".
            timeStr = time + (TextUtils.isEmpty(maxTime) ? "" : ("/" + maxTime));
            viewRecordTime.setText(timeStr);
        }
    }


    public void pUpdateStore(String used, String total) {
        if (viewRecordStore != null) {
            // For example, "2.1G" and "32G" give "2.1G/32G"; Java string concatenation turns a
            // null argument into the text "null".
            viewRecordStore.setText(used + "/" + total);
        }
    }

    public void pUpdateInfraRed(boolean isOpen) {
        if (viewOpenIR == null) return;
        if (isOpen) {
            viewOpenIR.setVisibility(VISIBLE);
        } else {
            viewOpenIR.setVisibility(GONE);
        }
    }

    public void pSetVideoKeyMarks(boolean hasShow) {
        if (viewVideokeyMarks == null) return;
        if (hasShow) {
            viewVideokeyMarks.setVisibility(VISIBLE);
        } else {
            viewVideokeyMarks.setVisibility(GONE);
        }
    }

    /**
     * Holds the last value passed to pSetLightChange; a click does not change it, because onClick
     * only notifies the listener.
     */
    boolean lightChangeHasOpen = false;

    public boolean isLightChangeHasOpen() {
        return lightChangeHasOpen;
    }

    public void pSetLightChange(boolean isOpen) {
        if (viewLight == null) return;
        // The state is stored only after the null check, so nothing is recorded when the view is
        // absent.
        lightChangeHasOpen = isOpen;
        if (isOpen) {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_blue);
        } else {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_gray);
        }
    }

    public void pSetCurCamear(int pos) {
        if (viewSwitchCamera == null) return;
        // Out-of-range positions are clamped to the array: pos 5 shows index 2 and pos -1 shows
        // index 0.
        if (pos >= cameraSrcResArr.length) {
            pos = cameraSrcResArr.length - 1;
        }
        if (pos < 0) {
            pos = 0;
        }
        viewSwitchCamera.setImageResource(cameraSrcResArr[pos]);
    }

    /**
     * Frame value shown under the ratio; it stays "25" until pSetVideoFarm or pSetVideoRatioFarm
     * replaces it.
     */
    String farm = "25";

    /**
     * Keeps the current frame value and changes only the ratio; pSetVideoFarm does the reverse
     * with the cached ratio.
     */
    public void pSetVideoRatio(String ratio) {

        pSetVideoRatioFarm(ratio, farm);

    }

    public void pSetVideoFarm(String farm) {
        pSetVideoRatioFarm(videoRatio, farm);
    }

    public void pSetVideoRatioFarm(String videoRatio, String farm) {

        // Both values are cached before the null check, so a later single-value setter still sees
        // them.
        this.videoRatio = videoRatio;
        this.farm = farm;
        if (viewVideoRatio == null) return;

        post(() -> {
            if (viewVideoRatio != null) {
                viewVideoRatio.setVisibility(VISIBLE);
                // For example, ratio "1080P" and farm "25" show two lines, "1080P" then "25",
                // while a null ratio shows only "25".
                viewVideoRatio.setText(videoRatio == null ? farm : videoRatio + "\n" + farm);
            }

        });

    }

    public void setUpReportStart() {

        if (view_iv_up_report != null) {
            post(() -> {
                // The device config is read when the runnable runs, not when the method is called,
                // so the latest setting decides visibility.
                if (DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()) {
                    if (view_iv_up_report != null) {
                        view_iv_up_report.setVisibility(VISIBLE);
                        // The pulsing alpha animation runs together with the icon's own animation
                        // started on the next line.
                        startViewAlphaAnim(view_iv_up_report);
                        view_iv_up_report.startAnim();
                    }

                } else {
                    if (view_iv_up_report != null) {
                        view_iv_up_report.setVisibility(GONE);
                    }
                }

            });

        }

    }

    public void setUpReportStop() {
        if (view_iv_up_report != null) {
            post(() -> {
                if (DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()) {
                    if (view_iv_up_report != null) {
                        // Stopping keeps the icon visible but clears the pulse and stops its own
                        // animation.
                        view_iv_up_report.setVisibility(VISIBLE);
                        cancelViewAlphaAnim(view_iv_up_report);
                        view_iv_up_report.stopAnim();
                    }

                } else {
                    if (view_iv_up_report != null) {
                        view_iv_up_report.setVisibility(GONE);
                    }
                }

            });
        }
    }

    /**
     * Time of the last accepted click, shared by all four buttons.
     */
    long timer = 0;

    @Override
    public void onClick(View view) {
        // A tap within 1000 ms of the last accepted tap is logged and dropped, even on another
        // button, and it does not move the timer. For example, after a tap accepted at 5000 ms, a
        // tap at 5800 is dropped and one at 6001 is accepted.
        if (System.currentTimeMillis() - timer > 1000) {
            timer = System.currentTimeMillis();
        } else {
            log("quick click ");
            return;
        }
        switch (view.getId()) {
            case R.id.viewLight: {
                if (onTitleBtnClickListener != null) {

                    onTitleBtnClickListener.onTitleLightChangeClick();
                }
                break;
            }

            case R.id.viewSwitchCamera: {
                if (onTitleBtnClickListener != null) {
                    onTitleBtnClickListener.onTitleCameraChangeClick();
                }

                break;
            }
            case R.id.viewPocMain: {
                if (onTitleBtnClickListener != null) {
                    onTitleBtnClickListener.onTitlePocMainClick();
                }
                break;
            }
            case R.id.view_iv_up_report: {
                if (onTitleBtnClickListener != null) {
                    onTitleBtnClickListener.onUpReportClick();
                }
            }

            default:
                break;
        }

    }

    public void setViewLightAndSwichCameraHidden() {
        viewLight.setVisibility(GONE);
        viewSwitchCamera.setVisibility(GONE);
    }

    /**
     * Each method matches one button in onClick and is called only when a listener is set and the
     * throttle lets the tap through.
     */
    public interface OnTitleBtnClickListener {
        void onUpReportClick();

        void onTitleLightChangeClick();

        void onTitleCameraChangeClick();

        void onTitlePocMainClick();
    }

    private void cancelViewAlphaAnim(View view) {

        view.clearAnimation();
    }

    private void startViewAlphaAnim(View view) {
        // Alpha goes from 0.4 to 1.0 over 2000 ms, then reverses, forever, so one full pulse takes
        // 4 s. Any running animation is cleared first so the new one starts fresh.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 1.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(alphaAnimation);
        view.clearAnimation();
        view.startAnimation(animationSet);
    }


}
