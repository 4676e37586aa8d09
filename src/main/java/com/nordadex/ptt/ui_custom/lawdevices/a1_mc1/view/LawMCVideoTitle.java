/*
 * A title-bar view that inflates its own layout and shows recording status, elapsed and maximum
 * time, storage usage, infrared and key-mark indicators, a camera icon, a flashlight state, and
 * resolution and frame-rate text. Four of its buttons forward clicks to one
 * OnTitleBtnClickListener, and clicks less than one second apart are dropped. Several setters post
 * their work to the view's queue, so the change appears on the UI thread after the call returns.
 * State kept between calls includes the maximum time, the last resolution and frame-rate strings,
 * the flashlight flag, and the time of the last accepted click.
 */
package com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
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

public class LawMCVideoTitle extends LinearLayout implements View.OnClickListener {


    TextView viewRecordTime;
    TextView viewRecordName;
    ImageView viewRecordType;
    ConstraintLayout viewRecordStatue;
    TextView viewRecordStore;

    ImageView viewVideokeyMarks;
    ImageView viewOpenIR;

    TextView viewVideoRatio;
    TextView viewVideoRatioRight;

    ImageView viewLight;
    ImageView viewSwitchCamera;
    ImageView viewPocMain;
    LawUpReportAnimView view_iv_up_report;

    /**
     * Each method matches one of the four clickable views wired in initView. While no listener is
     * set, clicks are still debounced but go nowhere.
     */
    public interface OnTitleBtnClickListener {
        void onTitleLightChangeClick();

        void onTitleCameraChangeClick();

        void onTitlePocMainClick();

        void onUpReportClick();

    }

    /**
     * Set by pUpdateRecordTimeMax and appended after a slash by pUpdateRecordTime.
     */
    String maxTime;
    /**
     * Record type codes for pUpdateRecordState: 1 and 4 count as video, any other value as voice,
     * and 3 and 4 also show the key-mark icon.
     */
    public static final int VIDEO_RECORD = 1;
    public static final int VOICE_RECORD = 2;
    public static final int VOICE_RECORD_MARKS = 3;
    public static final int VIDEO_RECORD_MARKS = 4;
    /**
     * Icons chosen by pSetCurCamear, whose index is clamped to 0..2; pCallInit shows the last one.
     */
    int[] cameraSrcResArr = {
            R.mipmap.ic_law_camear_type_1,
            R.mipmap.ic_law_camear_type_2,
            R.mipmap.ic_law_camear_type_3,
    };
    /**
     * Holds the value from the last pSetLightChange call that had a flashlight view.
     */
    boolean lightChangeHasOpen = false;

    OnTitleBtnClickListener onTitleBtnClickListener;

    public LawMCVideoTitle(Context context) {
        super(context);
        initView(context);
    }

    public LawMCVideoTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LawMCVideoTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * Inflating with attachToRoot true adds the layout's children to this LinearLayout, which lets
     * the findViewById calls that follow find them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.law_mc1_video_title_layout, this, true);
        viewRecordStatue = findViewById(R.id.viewRecordStatue);
        viewRecordType = findViewById(R.id.record_type);
        viewRecordName = findViewById(R.id.record_name);
        viewRecordTime = findViewById(R.id.record_time);
        viewRecordStore = findViewById(R.id.record_store);
        viewVideokeyMarks = findViewById(R.id.viewVideokeyMarks);
        viewOpenIR = findViewById(R.id.viewOpenIR);
        viewVideoRatio = findViewById(R.id.viewVideoRatio);
        viewVideoRatioRight = findViewById(R.id.viewVideoRatioRight);

        viewLight = findViewById(R.id.viewLight);
        viewSwitchCamera = findViewById(R.id.viewSwitchCamera);
        viewPocMain = findViewById(R.id.viewPocMain);

        view_iv_up_report=findViewById(R.id.view_iv_up_report);


        viewLight.setOnClickListener(this);
        viewSwitchCamera.setOnClickListener(this);
        viewPocMain.setOnClickListener(this);
        view_iv_up_report.setOnClickListener(this);
    }

    /**
     * The work is posted to the UI thread, and the null check is repeated inside because the
     * runnable runs later. When the device config has the task-list function, the report animation
     * starts; otherwise the icon is hidden.
     */
    public void setUpReportStart(){
        if (view_iv_up_report != null){
            this.post(() -> {
                        if(DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()){
                            if (view_iv_up_report!=null){
                                view_iv_up_report.startAnim();
                            }
                        }else {
                            if (view_iv_up_report!=null){
                                view_iv_up_report.setVisibility(GONE);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Mirrors setUpReportStart but stops the animation, and it also hides the icon when the
     * task-list function is off.
     */
    public void setUpReportStop(){
        if (view_iv_up_report != null){
            this.post(() -> {
                if(DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()){
                        if (view_iv_up_report!=null){
                        view_iv_up_report.stopAnim();
                    }
                }else {
                    if (view_iv_up_report!=null){
                        view_iv_up_report.setVisibility(GONE);
                    }
                }

            });
        }
    }


    /**
     * Resets the bar for a call: status and time are hidden, marks and IR are removed, the third
     * camera icon is shown, and the resolution text is made visible.
     */
    public void pCallInit() {
        viewRecordStatue.setVisibility(INVISIBLE);
        viewSwitchCamera.setImageResource(cameraSrcResArr[2]);
        viewVideokeyMarks.setVisibility(GONE);
        viewOpenIR.setVisibility(GONE);
        viewRecordTime.setVisibility(INVISIBLE);
        viewVideoRatio.setVisibility(VISIBLE);
    }


    /**
     * For example, type 4 with isRecord true shows the video label, the red icon and key marks,
     * and type 2 shows the voice label without marks. Starting a recording resets the time to
     * "00:00" in white, which undoes the red disk-full text. Stopping hides the icon, name and
     * time but leaves the status container visible.
     */
    public void pUpdateRecordState(int recordType, boolean isRecord) {
        if (viewRecordStatue == null)
            return;

        if (isRecord) {
            viewRecordStatue.setVisibility(VISIBLE);
            viewRecordType.setVisibility(VISIBLE);
            viewRecordName.setVisibility(VISIBLE);
            viewRecordTime.setVisibility(VISIBLE);
            viewRecordTime.setText("00:00");
            viewRecordTime.setTextColor(getResources().getColor(R.color.color_white));
            if (recordType == VIDEO_RECORD || recordType == VIDEO_RECORD_MARKS) {
                viewRecordName.setText(R.string.hint_chat_videorecording);
                viewRecordType.setImageResource(R.mipmap.ic_law_recording_red);
            } else {
                viewRecordName.setText(R.string.hint_chat_voicerecording);
                viewRecordType.setImageResource(R.mipmap.voicecall);
            }
            pSetVideoKeyMarks(recordType == VIDEO_RECORD_MARKS || recordType == VOICE_RECORD_MARKS);
        } else {
            pSetVideoKeyMarks(false);
            if (viewRecordStatue != null) {
                viewRecordType.setVisibility(INVISIBLE);
                viewRecordTime.setVisibility(INVISIBLE);
                viewRecordName.setVisibility(INVISIBLE);
            }
        }
    }

    public void pUpdateRecordTimeMax(String max) {
        maxTime = max;
    }

    /**
     * Turns the time text red and replaces it with the disk-full message until a new recording
     * start restores it.
     */
    public void pSetDiskSizeNoFree() {
        if (viewRecordTime != null) {
            viewRecordTime.setTextColor(getResources().getColor(R.color.color_red));
            viewRecordTime.setVisibility(VISIBLE);
            viewRecordTime.setText(R.string.hint_disk_no_free);
        }
    }

    /**
     * With time "01:05" and maxTime "30:00" this shows "01:05/30:00"; a null or empty maxTime
     * shows only "01:05".
     */
    public void pUpdateRecordTime(String time) {
        if (viewRecordTime != null) {
            viewRecordTime.setText(time + (TextUtils.isEmpty(maxTime) ? "" : "/" + maxTime));
        }
    }

    /**
     * Shows both sizes joined by a slash, for example "12M/3M".
     */
    public void pUpdateStore(String picSize, String audioSize) {
        if (viewRecordStore != null) {
            viewRecordStore.setText(picSize + "/" + audioSize);

        }
    }

    public void pUpdateInfraRed(boolean open) {
        if (viewOpenIR == null)
            return;

        if (open) {
            viewOpenIR.setVisibility(VISIBLE);
        } else {
            viewOpenIR.setVisibility(GONE);
        }
    }

    public void pSetVideoKeyMarks(boolean open) {
        if (viewVideokeyMarks == null)
            return;
        if (open) {
            viewVideokeyMarks.setVisibility(VISIBLE);
        } else {
            viewVideokeyMarks.setVisibility(GONE);
        }
    }


    public boolean isLightChangeHasOpen() {
        return lightChangeHasOpen;
    }

    /**
     * The flag is updated only when the flashlight view exists; the blue icon means on and the
     * gray icon means off.
     */
    public void pSetLightChange(boolean lightChangeHasOpen) {
        if (viewLight == null)
            return;

        this.lightChangeHasOpen = lightChangeHasOpen;
        if (lightChangeHasOpen) {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_blue);
        } else {
            viewLight.setImageResource(R.mipmap.ic_law_flashlight_gray);
        }
    }

    /**
     * Out-of-range indexes are clamped, so 5 shows the icon at index 2 and -1 the icon at index 0.
     */
    public void pSetCurCamear(int index) {
        if (viewSwitchCamera == null)
            return;

        if (index >= cameraSrcResArr.length) {
            index = cameraSrcResArr.length - 1;
        }
        if (index < 0) {
            index = 0;
        }
        viewSwitchCamera.setImageResource(cameraSrcResArr[index]);
    }

    /**
     * Both strings are remembered so pSetVideoRatio and pSetVideoFarm can change one value and
     * keep the other; the frame rate starts at "25".
     */
    String videoRatio;
    String farm = "25";

    public void pSetVideoRatio(String videoRatio) {
        pSetVideoRatioFarm(videoRatio,farm);
    }
    public void pSetVideoFarm(String farm) {
        pSetVideoRatioFarm(videoRatio,farm);
    }

    /**
     * The values are stored even when the view is missing, then a posted update shows them on two
     * lines, for example "1280*720\n25".
     */
    public void pSetVideoRatioFarm(String videoRate,String farm) {
        videoRatio = videoRate;
        this.farm = farm;

        if (viewVideoRatio == null)
            return;
        this.post(() -> {
            if (viewVideoRatio != null) {
                viewVideoRatio.setVisibility(VISIBLE);
                viewVideoRatio.setText(videoRate+"\n"+farm);
            }
        });
    }
    /**
     * Shows the resolution in the right-hand text and hides the left-hand text, so the two
     * displays replace each other.
     */
    public void pSetRightVideoRatio(String videoRate) {
        videoRatio = videoRate;
        farm = farm;
        if (viewVideoRatioRight == null)
            return;
        this.post(() -> {
            if (viewVideoRatio != null) {
                viewVideoRatio.setVisibility(GONE);
                viewVideoRatioRight.setVisibility(VISIBLE);
                viewVideoRatioRight.setText(videoRate);
            }
        });
    }

    /**
     * Time in milliseconds of the last accepted click; zero lets the first click through.
     */
    long timer = 0;

    @Override
    public void onClick(View v) {

        // Ignore clicks within one second of the previous one
        if ((System.currentTimeMillis() - timer) <= 1000) {
            log("quick click ");
            return;
        }
        // Updated only for accepted clicks, so the one-second window is counted from the last
        // click that was handled.
        timer = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.viewLight:
                if (onTitleBtnClickListener != null)
                    onTitleBtnClickListener.onTitleLightChangeClick();
                break;
            case R.id.viewSwitchCamera:
                if (onTitleBtnClickListener != null)
                    onTitleBtnClickListener.onTitleCameraChangeClick();
                break;
            case R.id.viewPocMain:
                if (onTitleBtnClickListener != null)
                    onTitleBtnClickListener.onTitlePocMainClick();
                break;
            case R.id.view_iv_up_report:
                if (onTitleBtnClickListener != null)
                    onTitleBtnClickListener.onUpReportClick();
                break;
        }
    }

    /**
     * No null check, which relies on initView having run in every constructor.
     */
    public void setViewLightAndSwichCameraHidden() {
        viewLight.setVisibility(GONE);
        viewSwitchCamera.setVisibility(GONE);
    }
}
