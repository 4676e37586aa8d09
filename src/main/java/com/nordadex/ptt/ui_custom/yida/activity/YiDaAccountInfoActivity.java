/*
 * Account screen that shows the signed-in user's name and code, with a back button, about,
 * settings and logout entries. One click handler picks the action from the view id. Logout first
 * asks for confirmation in a dialog, then shows a loading dialog and opens the login screen once
 * logout finishes. If login never succeeded, a fixed one-second delay replaces the wait. Otherwise
 * the screen waits for the logged-out state from GWLoginOpt through a callback held in a field.
 * release removes that callback from GWLoginOpt.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.ABoutActivity;
import com.nordadex.ptt.ui.common_view.SetActivity;
import com.nordadex.ptt.ui.common_view.dialog.CancelConfirmDialog;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class YiDaAccountInfoActivity extends YiDaBaseActivity implements View.OnClickListener {

    @BindView(R.id.viewYiDaTopView)
    YiDaTopView viewYiDaTopView;
    @BindView(R.id.viewName)
    TextView viewName;
    @BindView(R.id.viewCode)
    TextView viewCode;

    @BindView(R.id.viewLoginOut)
    View viewLoginOut;
    @BindView(R.id.viewSetItem)
    View viewSetItem;
    @BindView(R.id.viewAboutItem)
    View viewAboutItem;

    /**
     * Set only on the logged-in logout path; otherwise it stays null when release passes it on.
     */
    StateToUIContraces.OnStateToUICallback onLoginOutCallback;

    public static void navToAct(Context context) {
        SetActivity.navToAct(context);

    }

    @Override
    protected int getContentLayout() {
        // Called for its side effect: the base class applies the YiDa theme there and returns 0,
        // which is discarded.
        super.getContentLayout();
        return R.layout.yida_account_info;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        viewName.setText(GWLoginOpt.getInstance().getUName());
        // The user code is inserted into the code_number format string from resources.
        viewCode.setText(String.format(getString(R.string.code_number),GWLoginOpt.getInstance().getUCode()));
        viewYiDaTopView.setLeftClick((view -> {
            finish();
        }));
        viewYiDaTopView.setTopTitle(R.string.hint_user_desc);

        viewLoginOut.setOnClickListener(this);
        viewAboutItem.setOnClickListener(this);
        viewSetItem.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // One listener serves three views, so the action is chosen by comparing ids.
        if (view.getId() == R.id.viewAboutItem) {

            ABoutActivity.navToAct(getContext());
        } else if (view.getId() == R.id.viewSetItem) {
            SetActivity.navToAct(getContext());
        } else if (view.getId() == R.id.viewLoginOut) {
            CancelConfirmDialog cancelConfirmDialog = CancelConfirmDialog.build(getContext());
            cancelConfirmDialog.show();
            cancelConfirmDialog.setContentText(getString(R.string.hint_affirm_loginout),
                    getString(R.string.cancel),
                    getString(R.string.confirm));
            cancelConfirmDialog.setImagLog(UiHelp.getAppResLog(0));

            cancelConfirmDialog.setOnClickTypeListener((dialogView, type) -> {
                // The dialog closes for any button type; only type 2 goes on to log out.
                cancelConfirmDialog.dismiss();

                // 2: confirm button
                if (type == 2) {
                    loginOut();
                }

            });
        }
    }


    private void loginOut() {

        showLoadingDig();
        // With no successful login there is no logged-out state to wait for, so the login screen
        // opens after a one-second timer on the main thread.
        if (!GWLoginOpt.getInstance().hasLoginSuc()) {
            GWLoginOpt.getInstance().pLoginOut();
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        dissmissLoadingDig();
                        YiDaLoginActivity.navToAct(getContext());
                        finish();
                    });
        } else {

            // The callback is registered before pLoginOut(), so the -102 state cannot arrive
            // before anyone is listening. It is kept in a field, so release can remove it.
            GWLoginOpt.getInstance().addOnToUICallback(onLoginOutCallback = new StateToUIContraces.OnStateToUICallback() {
                @Override
                public void onStateToUICallback(int state) {


                    // -102: logged out
                    if (state == GWLoginOpt.StateToUI.STATE_LoginOut) {
                        // The state may arrive off the main thread, so the dialog and navigation
                        // work is posted to the UI thread.
                        runOnUiThread(() -> {
                            dissmissLoadingDig();
                            YiDaLoginActivity.navToAct(getContext());
                            finish();
                        });
                    }
                }
            });
            GWLoginOpt.getInstance().pLoginOut();
        }
    }

    @Override
    protected void release() {
        super.release();
        // Without this the login singleton would keep a reference to this activity through the
        // callback after the screen is gone.
        GWLoginOpt.getInstance().removeOnToUICallback(onLoginOutCallback);
    }
}
