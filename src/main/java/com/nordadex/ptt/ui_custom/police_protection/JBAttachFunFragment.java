/*
 * Shows a set of service buttons. Five of them open a web page in MWebViewActivity whose address
 * is a JBContracts base followed by the account. The others open the current group's location, the
 * notice list or the file manager, or send an SOS signal. At setup, the login-dependent section is
 * shown only when login has succeeded, and the file-manager button is hidden and disabled. Field
 * binding and click routing use ButterKnife annotations, which JBAttachFunFragment_ViewBinding
 * carries out.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.ui.common_view.BroadCastNoticeActivity;
import com.nordadex.ptt.ui.common_view.MWebViewActivity;
import com.nordadex.ptt.ui.common_view.filemanager.FileManageActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGrpLocationActivity;

public class JBAttachFunFragment extends GWBaseFragment {

    @BindView(R.id.viewBtnReport)
    Button viewBtnReport;
    @BindView(R.id.viewBtnInfo)
    Button viewBtnInfo;
    @BindView(R.id.viewBtnSigned)
    Button viewBtnSigned;
    @BindView(R.id.viewBtnPoints)
    Button viewBtnPoints;
    @BindView(R.id.viewBtnSos)
    Button viewBtnSos;
    @BindView(R.id.viewBtnNotify)
    Button viewBtnNotify;
    @BindView(R.id.viewBtnLocation)
    Button viewBtnLocation;
    @BindView(R.id.login_visibility)
    LinearLayout linearLayoutLogin;
    @BindView(R.id.viewBtnMyReport)
    Button viewBtnMyReport;
    @BindView(R.id.viewFileManager)
    Button viewFileManager;

    @Override
    protected int getContentLayout() {
        return R.layout.jb_attach_fun_fragment_layout;
    }

    /**
     * Plain factory; the fragment needs no arguments.
     */
    public static JBAttachFunFragment build() {

        return new JBAttachFunFragment();
    }


    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // Login state is read once during setup, so a later login change is not reflected until
        // the views are built again.
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            linearLayoutLogin.setVisibility(View.VISIBLE);
        } else {
            linearLayoutLogin.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the button's space in the layout, and disabling it stops taps from
        // reaching onViewClicked.
        viewFileManager.setVisibility(View.INVISIBLE);
        viewFileManager.setEnabled(false);


    }

    /**
     * One handler serves all nine bound buttons and picks the action by view id.
     */
    @OnClick({R.id.viewBtnInfo, R.id.viewBtnLocation, R.id.viewBtnMyReport, R.id.viewBtnNotify, R.id.viewBtnPoints, R.id.viewBtnReport, R.id.viewBtnSigned, R.id.viewBtnSos, R.id.viewFileManager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewBtnInfo:

                // The account is appended straight after a base that ends in "securityMobile=", so
                // it becomes that parameter's value.
                MWebViewActivity.navToAct(getContext(), JBContracts.URL_JB_INFO + MyApp.getAccount(), getString(R.string.title_jb_info));

                break;
            case R.id.viewBtnLocation:

                // With no current group, nothing is opened and a failure toast is shown.
                GWGroupBean gwGroupBean = GWGroupOpt.getInstance().getCurGroupBean();
                if (gwGroupBean != null) {
                    YiDaGrpLocationActivity.navToAct(getContext(), gwGroupBean);
                } else {
                    showToast(R.string.operation_failure);
                }

                break;
            case R.id.viewBtnMyReport:

                MWebViewActivity.navToAct(getContext(), JBContracts.URL_MY_REPORT + MyApp.getAccount(), getString(R.string.title_jb_myreport));

                break;
            case R.id.viewBtnNotify:

                BroadCastNoticeActivity.navToNotice(getContext());
                break;
            case R.id.viewBtnPoints:

                MWebViewActivity.navToAct(getContext(), JBContracts.URL_MY_SCORE + MyApp.getAccount(), getString(R.string.title_jb_accumulate));
                break;
            case R.id.viewBtnReport:

                MWebViewActivity.navToAct(getContext(), JBContracts.URL_REPORT + MyApp.getAccount(), getString(R.string.title_jb_report));
                break;
            case R.id.viewBtnSigned:

                MWebViewActivity.navToAct(getContext(), JBContracts.URL_SIGN + MyApp.getAccount(), getString(R.string.title_jb_signed));
                break;
            case R.id.viewBtnSos:
                // The SOS signal is sent at once; this handler asks for no confirmation.
                IMSignaSndOpt.sendSosSignal();
                break;
            case R.id.viewFileManager:

                FileManageActivity.navToAct(getContext());
                break;
        }
    }


}
