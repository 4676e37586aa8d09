/*
 * Fragment for real-time broadcast: holding the PTT button calls pttDown and releasing it calls
 * pttUp, while volume (0–100) and angle (0–90) sliders write into a UavRealTimeBroadCastBean. A
 * GWPttOpt state callback drives a handler-based mm:ss timer shown on the logo view: a mic-granted
 * state starts it, and mic failure or releasing the button stops and resets it. The bean,
 * callback, handler and runnable are shared fields that release clears or detaches.
 */
package com.nordadex.ptt.ui_custom.uav.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.RangeSeekBarChild;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.data.UavRealTimeBroadCastBean;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.GWPttOptContracts;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PttStateCBB;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.ui.view.MImageTextView;

import thc.utils.ButtonFastClickUtils;

public class UavRealtimeFragment extends GWBaseFragment {

    @BindView(R.id.viewRealTimeBroadcastPtt)
    ImageView viewRealTimeBroadcastPtt;

    @BindView(R.id.viewSBVolumeControlRT)
    RangeSeekBarChild viewVolumeSeekBarRT;

    @BindView(R.id.viewSBVolumeNumRT)
    TextView viewVolumeNumRT;

    @BindView(R.id.viewRealTimeBroadcastLogo)
    MImageTextView viewRealTimeBroadcastLogo;
    @BindView(R.id.viewAngleControl)
    VerticalRangeSeekBar verticalRangeSeekBar;
    @BindView(R.id.viewCurrentAngle)
    TextView viewCurrentAngle;


    public static UavRealtimeFragment build() {
        return new UavRealtimeFragment();
    }

    /**
     * Order matters: initData creates the bean that initView and the slider listeners read, so
     * initView before initData would hit a null bean.
     */
    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        initData();
        initView();
        initEven();
    }

    @Override
    protected void release() {
        // Unregisters before nulling, since removal needs the same callback instance that was
        // added.
        GWPttOpt.getInstance().removeOnToUICallback(callback);
        callback = null;
        uavRealTimeBroadCastBean = null;
        startSpeakTime = 0;
        if (handler != null)
            handler.removeCallbacks(runnable);
        super.release();
    }

    private void initEven() {
        viewRealTimeBroadcastPtt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only press, release and cancel reach pttTouch; moves are ignored, but returning
                // true still consumes every event so the gesture stays with this view.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
                    pttTouch(action, v, event);
                }
                return true;
            }
        });

        viewVolumeSeekBarRT.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The float slider value is truncated toward zero, e.g. 49.7 becomes 49, and that
                // integer is both shown and stored.
                int value = (int) min;
                viewVolumeNumRT.setText(value + "%");
                uavRealTimeBroadCastBean.setVolume(value);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        verticalRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int value = (int) min;
                viewCurrentAngle.setText(String.valueOf(value) + "°");
                uavRealTimeBroadCastBean.setAngle(value);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    private void initView() {
        //初始化录播机的音量范围（0~100）以及speekbar滑块上面的text提示音量文字
        viewVolumeSeekBarRT.setRange(0, 100);
        int volume = uavRealTimeBroadCastBean.getVolume();
        viewVolumeSeekBarRT.setValue(volume);
        viewVolumeNumRT.setText(volume + "%");

        // Angle is limited to 0–90 degrees; the default of 45 from initData sits in the middle.
        verticalRangeSeekBar.setRange(0, 90);
        int angle = uavRealTimeBroadCastBean.getAngle();
        verticalRangeSeekBar.setValue(angle);
        viewCurrentAngle.setText(angle + "°");
    }

    GWPttOptContracts.OnPttStateCallback callback;

    /**
     * Registers the PTT state callback first, then fills the bean from loadConfig or falls back to
     * defaults.
     */
    private void initData() {
        GWPttOpt.getInstance().addOnToUICallback(callback = new GWPttOptContracts.OnPttStateCallback() {
            @Override
            public void onPttStateCallback(PttStateCBB pttStateCBB) {
                log("===onPttStateCallback==" + pttStateCBB.toString());
                int platState = pttStateCBB.getPlatState();
                int recordState = pttStateCBB.getRecordState();
                String speakerName = pttStateCBB.getSpeakerName();
                updateUIByState(platState, recordState, speakerName);
            }
        });
        loadConfig();
        // Default volume and angle when no saved configuration exists
        if (null == uavRealTimeBroadCastBean) {
            uavRealTimeBroadCastBean = new UavRealTimeBroadCastBean();
            uavRealTimeBroadCastBean.setVolume(50);
            uavRealTimeBroadCastBean.setAngle(45);
        }
    }

    /**
     * Only recordState chooses the action here.
     */
    private void updateUIByState(int platstate, int recordState, String speakerName) {
        switch (recordState) {
            case GWPttOptContracts.PttState.RECORD_MicFailure:
                // Stops and resets the timer before telling the user the mic request failed.
                releastMic();
                showToast(R.string.hint_ptt_request_mic_failure);
                break;
            case GWPttOptContracts.PttState.RECORD_MicIng:
                log("ing coming");
                // The runnable increments before it displays, so this first immediate run shows
                // 00:01 and then ticks each second.
                handler.post(runnable);
                //请求mic成功，引用层可以开始录音
                break;
            default:
                break;
        }

    }

    /**
     * Seconds spoken in the current press; reset to 0 by releastMic and release.
     */
    private int startSpeakTime = 0;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();
    // Ticks once per second while speaking and shows the elapsed time as mm:ss
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startSpeakTime++;
            // Example: 75 seconds gives min 1 and sec 15, shown as 01:15.
            int min = startSpeakTime / 60;
            int sec = startSpeakTime % 60;
            String minStr = "";
            String secStr = "";
            // Pads single digits to two, so 5 becomes "05"; minutes of 100 or more are shown in
            // full.
            if (min < 10) {
                minStr = "0" + min;
            } else {
                minStr = min + "";
            }

            if (sec < 10) {
                secStr = "0" + sec;
            } else {
                secStr = sec + "";
            }
            if (viewRealTimeBroadcastLogo != null)
                viewRealTimeBroadcastLogo.getView_textview().setText(minStr + ":" + secStr);
            log("time=" + minStr + ":" + secStr);
            // Reschedules itself every 1000 ms until removeCallbacks is called in releastMic or
            // release.
            if (handler != null)
                handler.postDelayed(this, 1000);
        }
    };

    private void pttTouch(int action, View v, MotionEvent event) {
        if (action == MotionEvent.ACTION_DOWN) {
            // A fast repeat press is ignored, but the matching up or cancel still runs the release
            // branch.
            if (ButtonFastClickUtils.isFastDoubleClick(R.id.viewRealTimeBroadcastPtt))
                return;
            viewRealTimeBroadcastPtt.setSelected(true);
            viewRealTimeBroadcastLogo.setSelected(true);

            PocManagerHelp.getInstance().pttDown(false);

            // Only logs the current bean at info level.
            configRemoteAndSave();

        } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP)
                || (action == MotionEvent.ACTION_CANCEL)) {
            viewRealTimeBroadcastPtt.setSelected(false);
            viewRealTimeBroadcastLogo.setSelected(false);

            PocManagerHelp.getInstance().pttUp();
            // Stops the timer locally in addition to the pttUp request.
            releastMic();

        }
    }

    /**
     * Shared by the sliders, initView and configRemoteAndSave; non-null between initData and
     * release.
     */
    private UavRealTimeBroadCastBean uavRealTimeBroadCastBean = null;

    private void configRemoteAndSave() {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, uavRealTimeBroadCastBean.toString());
    }

    /**
     * Resets the counter, cancels pending ticks and shows 00:00; it can be called more than once
     * without harm.
     */
    private void releastMic() {
        startSpeakTime = 0;
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
        if (viewRealTimeBroadcastLogo != null)
            viewRealTimeBroadcastLogo.getView_textview().setText("00:00");
    }

    private void loadConfig() {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.uav_fragment_realtime_broadcast;
    }

}
