/*
 * Shows the law-device settings menu and sends each of its six entries to a screen. The layout
 * comes from getContentLayout. Its binding class attaches onViewClicked to every entry, and a
 * switch on the clicked view's id picks where to go. Most entries open FragmentContainerActivity
 * with a fragment class name and a title. The account entry checks login state first.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.modular.login.LoginServer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.common_view.FragmentContainerActivity;
import com.nordadex.ptt.ui.common_view.SetLocationReportActivity;
import com.nordadex.ptt.ui.common_view.UserDescActivity;
import com.nordadex.ptt.ui.common_view.setting.VolumeSettingFragment;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

public class LawSetFragment extends GWBaseFragment {


    @BindView(R.id.viewSetVolume)
    TextView viewSetVolume;
    @BindView(R.id.viewSetSys)
    TextView viewSetSys;
    @BindView(R.id.viewSetAbout)
    TextView viewSetAbout;
    @BindView(R.id.viewSetAccount)
    TextView viewSetAccount;
    @BindView(R.id.viewSetMap)
    TextView viewSetMap;
    @BindView(R.id.viewSetVideo)
    TextView viewSetVideo;

    /**
     * Returns a new instance with no arguments; no state is passed in.
     */
    public static LawSetFragment build() {
        return new LawSetFragment();
    }

    @Override
    protected void initComponents(View rootContentView) {
        super.initComponents(rootContentView);


    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_set;
    }

    /**
     * Only the six ids listed here reach this method. An id outside the switch would fall through
     * with no effect.
     */
    @OnClick({R.id.viewSetAbout, R.id.viewSetAccount, R.id.viewSetSys, R.id.viewSetMap, R.id.viewSetVolume,R.id.viewSetVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The container gets the fragment's class name plus a title read from a string
            // resource.
            case R.id.viewSetAbout:
                FragmentContainerActivity.navToAct(getContext(), LawAboutFragment.class.getName(), getString(R.string.hint_about_set));
                break;
            // If a login has succeeded, the user details screen opens. Otherwise
            // LoginServer.stopLogin is called before the login screen opens.
            case R.id.viewSetAccount:
                if (GWLoginOpt.getInstance().hasLoginSuc()) {
                    UserDescActivity.navToAct(getContext());
                } else {
                    LoginServer.stopLogin(getContext());
                    YiDaLoginActivity.navToAct(getContext());
                }
                break;
            case R.id.viewSetSys:
                FragmentContainerActivity.navToAct(getContext(), LawSetSystemFragment.class.getName(), getString(R.string.item_sysSetting));

                break;

            case R.id.viewSetVolume: {
                FragmentContainerActivity.navToAct(getContext(), VolumeSettingFragment.class.getName(), getString(R.string.hint_sound_set));

            }
            break;
            case R.id.viewSetMap: {
                SetLocationReportActivity.navToAct(getContext());
            }
            break;
            case R.id.viewSetVideo: {
                FragmentContainerActivity.navToAct(getContext(),LawSetVideoFragment.class.getName(),getString(R.string.hint_video_config2));
            }
            break;
        }
    }
}
