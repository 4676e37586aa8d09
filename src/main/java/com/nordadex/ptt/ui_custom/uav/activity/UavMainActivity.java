/*
 * Hosts three broadcast modes (text, record and real-time) behind three tabs, and swaps a fresh
 * fragment into viewFrameContext when the selected tab changes. currentFrameType holds the
 * selected mode: each tab's click handler sets it, marks only its own tab selected and calls
 * changeUAVFm, which reads the field to pick the fragment. Setup also registers a text-state
 * callback with GWTextOpt, whose states updateView logs on the UI thread. release unregisters that
 * same callback instance.
 */
package com.nordadex.ptt.ui_custom.uav.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWTextOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.ui_custom.uav.fragment.UavRealtimeFragment;
import com.nordadex.ptt.ui_custom.uav.fragment.UavRecordFragment;
import com.nordadex.ptt.ui_custom.uav.fragment.UavTextFragment;

public class UavMainActivity extends UavBaseActivity {
    /**
     * Mode ids stored in currentFrameType and switched on by changeUAVFm; each must map to a case
     * there, or the frame is left unchanged.
     */
    public static final int TEXT_BROADCAST_FRAME = 0;
    public static final int RECORD_BROADCAST_FRAME = 0x01;
    public static final int REALTIME_BROADCAST_FRAME = 0x02;
    @BindView(R.id.viewRightText)
    ImageView viewRightImage;
    @BindView(R.id.ViewTextBroadcast)
    TextView viewTextBroadCast;
    @BindView(R.id.ViewRecordBroadcast)
    TextView viewRecordBroadCast;
    @BindView(R.id.ViewRealTimeBroadcast)
    TextView viewRealTimeBroadCast;
    @BindView(R.id.viewFrameContext)
    FrameLayout viewContextFrame;

    /**
     * Holds the exact instance passed to addOnToUICallback, because removal in release needs the
     * same reference.
     */
    StateToUIContraces.OnStateToUICallback onStateToUICallbackText;

    /**
     * Starts as text mode, matching the tab that initView marks selected and the first fragment it
     * loads.
     */
    int currentFrameType = TEXT_BROADCAST_FRAME;

    @Override
    protected int getContentLayout() {
        // Called only for its setTheme side effect; the 0 it returns is discarded in favour of
        // this activity's layout.
        super.getContentLayout();
        return R.layout.uav_activity_main;
    }


    protected void setTopTitle(String str) {
        ((TextView) findViewById(R.id.viewCenterTitle)).setText(str);
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // initData runs first so the GWTextOpt callback is in place before initView triggers the
        // first fragment transaction.
        initData();
        initView();
        initEven();
    }

    private void initEven() {
        viewTextBroadCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-clicking the active tab returns early, so the current fragment is not rebuilt
                // and its state is kept.
                if (currentFrameType == TEXT_BROADCAST_FRAME) {
                    return;
                }
                currentFrameType = TEXT_BROADCAST_FRAME;
                viewTextBroadCast.setSelected(true);
                viewRecordBroadCast.setSelected(false);
                viewRealTimeBroadCast.setSelected(false);
                // Must come after currentFrameType is updated, since changeUAVFm chooses the
                // fragment from that field.
                changeUAVFm();
            }
        });
        viewRecordBroadCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFrameType == RECORD_BROADCAST_FRAME) {
                    return;
                }
                currentFrameType = RECORD_BROADCAST_FRAME;
                viewTextBroadCast.setSelected(false);
                viewRecordBroadCast.setSelected(true);
                viewRealTimeBroadCast.setSelected(false);
                changeUAVFm();
            }
        });
        viewRealTimeBroadCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFrameType == REALTIME_BROADCAST_FRAME) {
                    return;
                }
                currentFrameType = REALTIME_BROADCAST_FRAME;
                viewTextBroadCast.setSelected(false);
                viewRecordBroadCast.setSelected(false);
                viewRealTimeBroadCast.setSelected(true);
                changeUAVFm();
            }
        });
        viewRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Sets the title and the default tab selection, then loads the fragment for the initial
     * currentFrameType.
     */
    protected void initView() {
        setTopTitle(getResources().getString(R.string.uav_system_name));
        viewTextBroadCast.setSelected(true);
        viewRecordBroadCast.setSelected(false);
        viewRealTimeBroadCast.setSelected(false);
        changeUAVFm();
    }

    protected void initData() {
        // The registered callback is kept in a field, so release can remove it. Each state is
        // handed to updateView through runOnUiThread.
        GWTextOpt.getInstance().addOnToUICallback(onStateToUICallbackText = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                runOnUiThread(() -> updateView(state));
            }
        });
    }

    @Override
    protected void release() {
        super.release();
        // Without this removal, GWTextOpt's singleton would keep a callback that refers to the
        // finished activity.
        GWTextOpt.getInstance().removeOnToUICallback(onStateToUICallbackText);
    }

    /**
     * 此方法在UI线程中执行
     * 用于更新UI
     *
     * @param state
     */
    final void updateView(int state) {
        // Only the success cases assign msg; the error case builds its log text inline, and any
        // other state logs nothing.
        String msg = "";
        switch (state) {
            case GWTextOpt.StateToUI.SENDTEXT_SUCC:
                // The message reports how many uids GWTextOpt holds, e.g. three uids give "send
                // text msg success to 3 numbers user".
                String str = GWTextOpt.getInstance().getUids().size() + "";
                msg = "send text msg success to " + str + " numbers user";
                log(msg);
                break;
            case GWTextOpt.StateToUI.RECVTEXT_SUCC:
                msg = "recv text msg=" + GWTextOpt.getInstance().getTextContext() + "";
                log(msg);
                break;
            case GWTextOpt.StateToUI.SENDTEXT_ERR:
                log("send text msg error reason=" + GWTextOpt.getInstance().getFailReason());
                break;
        }
    }

    /**
     * Builds a new fragment instance on every call and replaces whatever occupies
     * viewFrameContext, so the old fragment is discarded rather than reused.
     */
    public void changeUAVFm() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        GWBaseFragment gwBaseFragment;
        switch (currentFrameType) {
            case TEXT_BROADCAST_FRAME:
                gwBaseFragment = UavTextFragment.build();
                break;
            case RECORD_BROADCAST_FRAME:
                gwBaseFragment = UavRecordFragment.build();
                break;
            case REALTIME_BROADCAST_FRAME:
                gwBaseFragment = UavRealtimeFragment.build();
                break;
            default:
                // An unknown mode exits before replace, leaving the frame as it was and the
                // transaction uncommitted.
                return;
        }
        beginTransaction.replace(R.id.viewFrameContext, gwBaseFragment);
        beginTransaction.commit();
    }
}
