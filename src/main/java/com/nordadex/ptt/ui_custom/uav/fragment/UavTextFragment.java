/*
 * Lets the user type text, pick a voice and set a volume, then sends all of it as one text message
 * to a fixed receiver. All choices live in one shared bean: the volume bar and the voice buttons
 * write into it, and Play and Stop send its whole string form through GWTextOpt. initComponents
 * must create the bean first, then load it into the views, then attach the listeners. Each later
 * handler assumes the bean is not null. Play sets the command to 1 and Stop sets it to 0, so every
 * send also carries the current volume and voice.
 */
package com.nordadex.ptt.ui_custom.uav.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.RangeSeekBarChild;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.data.UavTextBroadCastBean;
import com.nordadex.ptt.poc_sdkoperation.GWTextOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class UavTextFragment extends GWBaseFragment {

    @BindView(R.id.viewTtsEdit)
    EditText viewTtsText;

    @BindView(R.id.ViewTextBroadcastRecord)
    TextView viewRecordBtn;
    @BindView(R.id.ViewTextBroadcastPlay)
    TextView viewPlayBtn;
    @BindView(R.id.ViewTextBroadcastStop)
    TextView viewStopBtn;

    @BindView(R.id.ViewTextBroadcastMan)
    TextView viewSexManBtn;
    @BindView(R.id.ViewTextBroadcastWoman)
    TextView viewSexWomanBtn;

    @BindView(R.id.ViewTextBroadcastMode)
    TextView viewPlayModeBtn;
    @BindView(R.id.ViewTextBroadcastSpeed)
    TextView viewSpeedModeBtn;

    @BindView(R.id.viewVolumeNum)
    TextView viewVolumeNum;
    @BindView(R.id.viewSBVolumeControl)
    RangeSeekBarChild viewVolumeSeekBar;


    /**
     * Single state object shared by initView and every listener; it stays null until initData runs
     * and is never replaced afterwards.
     */
    private UavTextBroadCastBean uavTextBroadCastBean = null;

    public static UavTextFragment build() {
        UavTextFragment fragment = new UavTextFragment();

        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.uav_fragment_text_broadcast;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // Order matters: initView and the listeners read and write the bean, so initData must
        // create it first or they would throw on null.
        initData();
        initView();
        initEven();
    }

    private void initEven() {
        viewVolumeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The bar's range is 0 to 100, set in initView, and the cast truncates, so a left
                // value of 49.7 becomes 49 and both the label and the bean get 49.
                int cur = (int) leftValue;
                viewVolumeNum.setText(cur + "%");
                uavTextBroadCastBean.setVolume(cur);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        viewRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        viewPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tts = viewTtsText.getText().toString();
                // Only an exactly empty string is ignored; text that is only spaces is still sent.
                if ("".equals(tts))
                    return;
                // The command and text are set just before sending, so the bean always carries the
                // latest edit box contents.
                uavTextBroadCastBean.setCmd(1);
                uavTextBroadCastBean.setTts(tts);
                sendBroadCastBean();
            }
        });

        viewStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop changes cmd to 0 and sends it as Play does.
                uavTextBroadCastBean.setCmd(0);
                sendBroadCastBean();
            }
        });

        viewSexManBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sex 1 marks the man button and sex 0 the woman button; initView uses the same
                // mapping to restore the selection.
                viewSexManBtn.setSelected(true);
                viewSexWomanBtn.setSelected(false);
                uavTextBroadCastBean.setSex(1);
            }
        });

        viewSexWomanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewSexManBtn.setSelected(false);
                viewSexWomanBtn.setSelected(true);
                uavTextBroadCastBean.setSex(0);
            }
        });

        viewPlayModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        viewSpeedModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /** Logs the bean and sends it, as text, to the broadcast's fixed receiver. */
    private void sendBroadCastBean() {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, uavTextBroadCastBean.toString());
        // fixed receiver id for the broadcast text
        int[] targetIds = {5351104};
        // The payload is the bean's toString, so whatever reads this message depends on that
        // method's output format.
        GWTextOpt.getInstance().p_SendText(0, targetIds, 1, uavTextBroadCastBean.toString());
    }

    private void initView() {
        // The range is set before the value, so a stored volume such as 50 falls inside 0 to 100
        // when it is applied.
        int volume = uavTextBroadCastBean.getVolume();
        viewVolumeSeekBar.setRange(0, 100);
        viewVolumeSeekBar.setValue((float) volume);
        viewVolumeNum.setText(volume + "%");

        // Any sex other than 1, including the default 0, selects the woman button.
        if (uavTextBroadCastBean.getSex() == 1) {
            viewSexManBtn.setSelected(true);
            viewSexWomanBtn.setSelected(false);
        } else {
            viewSexManBtn.setSelected(false);
            viewSexWomanBtn.setSelected(true);
        }
    }


    private void initData() {
        loadConfig();
        // Defaults apply only when no bean exists after loadConfig: command -1, mode 0, speed 0,
        // woman voice and volume 50.
        if (uavTextBroadCastBean == null) {
            uavTextBroadCastBean = new UavTextBroadCastBean();
            uavTextBroadCastBean.setCmd(-1);
            uavTextBroadCastBean.setMode(0);
            uavTextBroadCastBean.setSpeed(0);
            uavTextBroadCastBean.setSex(0);
            uavTextBroadCastBean.setVolume(50);
        }

    }

    private void loadConfig() {

    }


}
