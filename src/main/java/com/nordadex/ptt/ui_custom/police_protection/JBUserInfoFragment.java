/*
 * Shows the logged-in account and offers logout. When the view is set up, the account line fills a
 * format string with the current account. Tapping the logout button opens a cancel-or-confirm
 * dialog. Confirming closes the other activities, opens login and finishes the hosting activity.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.ui.common_view.dialog.CancelConfirmDialog;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import thc.utils.baseapp.AppManager;

public class JBUserInfoFragment extends GWBaseFragment {

    @BindView(R.id.viewAccount)
    TextView viewAccount;
    @BindView(R.id.viewLoginout)
    Button viewLoginout;

    /**
     * A plain factory with no arguments, since the account is read from MyApp during setup.
     */
    public static JBUserInfoFragment build() {
        return new JBUserInfoFragment();
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);

        // The account fills the first format placeholder of the resource string.
        String accountStr = String.format(getString(R.string.item_personal_details_account), MyApp.getAccount());
        viewAccount.setText(accountStr);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.jb_fragment_user_info_layout;
    }

    @OnClick(R.id.viewLoginout)
    public void onViewClicked() {
        showLoginOutConfirmDialog();
    }

    private void showLoginOutConfirmDialog() {
        CancelConfirmDialog cancelConfirmDialog = CancelConfirmDialog.build(getContext());
        cancelConfirmDialog.setImagLog(MyApp.getAppResLog());
        Resources res = getResources();
        cancelConfirmDialog.setContentText(
                res.getString(R.string.hint_affirm_loginout),
                res.getString(R.string.btn_cancel),
                res.getString(R.string.btn_affirm)
        );
        cancelConfirmDialog.setImagLog(MyApp.getAppResLog());
        cancelConfirmDialog.show();
        // The listener is set after show. The dialog is dismissed on any click, and only clickType
        // 2 counts as a confirm.
        cancelConfirmDialog.setOnClickTypeListener(new CancelConfirmDialog.OnClickTypeListener() {
            @Override
            public void onClick(View v, int clickType) {
                cancelConfirmDialog.dismiss();
                if (clickType == 2) {
                    loginOut();
                }
            }
        });
    }

    private void loginOut() {
        dissmissLoadingDig();
        // Other activities are finished first, then login opens and the hosting activity closes
        // itself.
        AppManager.getInstance().finshAllOther(getActivity());
        YiDaLoginActivity.navToAct(getContext());
        finishAct();
    }
}
