/*
 * Lets the user pick the default video resolution and turn automatic video acceptance and USB
 * camera use on or off. Each choice is stored through VideoChatManager or UsbVideoOtherHelp as
 * soon as it changes. initComponents loads the current values into the views and registers this
 * activity as the listener for both switches, so onSlideChangCallback tells them apart by view id.
 * The ratio row opens a selection dialog seeded with the shown value. Tapping the title syncs the
 * video server list, or first tries to turn on developer mode.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.config.DevelopersHelp;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.update_server_config.UpdateVideoListServerConfig;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.dialog.VideoRatioSelectDialog;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.SlideSwitch;
import com.nordadex.ptt.usb_camera.help.UsbVideoOtherHelp;

import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class VideoConfigActivity extends GWBaseActivity implements SlideSwitch.OnSlideListener {
    public static void navToAct(Context context) {
        Intent starter = new Intent(context, VideoConfigActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        setTheme(SkinManager.getSkinTheme());
        return R.layout.activity_video_config;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Hides the auto-accept row, though its switch still gets its state and listener below.
        viewAutoRcvItem.setVisibility(View.GONE);
        viewAppTopView.setTopTitle(R.string.item_sysset_video_config);
        viewAppTopView.setLeftClick(v -> finish());
        viewVideoRatioValue.setText(VideoChatManager.getDefaultVideoRatio());
        viewAutoRcvSwitch.setState(VideoChatManager.hasAutoAcceptVideoByTerminal());
        viewAutoRcvSwitch.setOnSlideListener(this);

        viewUseUsbCamera.setVisibility(View.VISIBLE);
        viewUseUsbCameraSwitch.setState(UsbVideoOtherHelp.isUseUsbCamera());
        viewUseUsbCameraSwitch.setOnSlideListener(this);
        // With developer mode already on, each title tap syncs the video server list. Otherwise
        // each tap calls thinkOpenDevelopers, and only a tap for which it returns true shows the
        // toast and starts the sync.
        viewAppTopView.setTopTitleClick(view -> {
            if (DevelopersHelp.hasOpenDevelopers()) {
                syncVideoServer();
            } else {
                if (DevelopersHelp.thinkOpenDevelopers()) {
                    showToast("Open developer succeed");
                    syncVideoServer();
                }
            }
        });
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
    }


    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewVideoRatioValue)
    TextView viewVideoRatioValue;
    @BindView(R.id.viewVideoRatioItem)
    ConstraintLayout viewVideoRatioItem;
    @BindView(R.id.viewAutoRcvSwitch)
    SlideSwitch viewAutoRcvSwitch;
    @BindView(R.id.viewAutoRcvItem)
    ConstraintLayout viewAutoRcvItem;

    @BindView(R.id.viewUseUsbCameraSwitch)
    SlideSwitch viewUseUsbCameraSwitch;
    @BindView(R.id.viewUseUsbCamera)
    ConstraintLayout viewUseUsbCamera;

    @OnClick({R.id.viewVideoRatioItem, R.id.viewAutoRcvItem})
    public void onViewClicked(View view) {
        // Only the ratio row has an action, so a click on the auto-accept row passes through with
        // no effect.
        if (view.getId() == R.id.viewVideoRatioItem) {
            showVideoRatioDig();
        }
    }

    @Override
    public void onSlideChangCallback(SlideSwitch ss, boolean isChecked) {
        if (ss.getId() == R.id.viewAutoRcvSwitch) {
            VideoChatManager.setAutoAcceptVideoByTerminal(isChecked);
        } else if (ss.getId() == R.id.viewUseUsbCameraSwitch) {
            UsbVideoOtherHelp.setUseUsbCamera(isChecked);
        }
    }

    private void showVideoRatioDig() {
        VideoRatioSelectDialog videoRatioSelectDialog = new VideoRatioSelectDialog(getContext());
        // The dialog is seeded from the shown text, not from VideoChatManager. The callback below
        // therefore writes the stored ratio and the row text together, so the two stay equal.
        videoRatioSelectDialog.setDefaultRatio(viewVideoRatioValue.getText().toString());
        videoRatioSelectDialog.show();
        videoRatioSelectDialog.setOnRatioSelectCllback(param -> {
            VideoChatManager.setDefaultVideoRatio(param);
            viewVideoRatioValue.setText(param);
        });
    }

    /**
     * 视频服务器
     */
    private void syncVideoServer() {
        // The loading dialog is dismissed in the callback whatever the Boolean result is.
        showLoadingDig();
        UpdateVideoListServerConfig.build().syncVideoServerListByRun(new OnCommonCallback<Boolean, Object>() {
            @Override
            public Object onCommonCallback(Boolean result, Object obj, CommonParam param) {
                VideoConfigActivity.this.dissmissLoadingDig();
                return null;
            }
        });

    }

}
