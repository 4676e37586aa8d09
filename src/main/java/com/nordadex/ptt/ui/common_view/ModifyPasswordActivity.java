/*
 * Lets a signed-in user change their password. The three inputs are checked locally, then sent to
 * the dispatch server, and on success the app saves the new credentials and restarts. The focus
 * changes and the submit click use the same check methods. Each of these writes into one hint
 * TextView, so the last check to run decides the message shown. Submit runs the empty check, the
 * old-password match, the confirmation match and then the strength rule, and it stops at the first
 * failure before httpModifyPsw posts the request.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.pojo.ResponsePojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ModifyPasswordActivity extends GWBaseActivity implements View.OnFocusChangeListener {

    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, ModifyPasswordActivity.class));
    }

    @Override
    protected int getContentLayout() {
        // The theme is applied inside the layout getter because Android only styles views inflated
        // after setTheme.
        setTheme(R.style.YiDa_Them);
        return R.layout.activity_modify_psw_layout;
    }


    @BindView(R.id.viewTopView)
    YiDaTopView viewTopView;
    @BindView(R.id.viewOldPsw)
    EditText viewOldPsw;
    @BindView(R.id.viewNewPsw)
    EditText viewNewPsw;
    @BindView(R.id.viewConfirmPsw)
    EditText viewConfirmPsw;
    @BindView(R.id.viewHintErr)
    TextView viewHintErr;
    @BindView(R.id.viewSubmit)
    Button viewSubmit;

    @Override
    protected void initComponents(Bundle savedInstanceState) {
        super.initComponents(savedInstanceState);

        // The back arrow in the top bar closes the screen and discards any typed input.
        viewTopView.setLeftClick(view -> {
           finish();
        });
        viewTopView.setTopTitle(R.string.change_pass);

        // All three fields report focus to onFocusChange, which shows the check results before
        // submit is pressed.
        viewOldPsw.setOnFocusChangeListener(this);
        viewNewPsw.setOnFocusChangeListener(this);
        viewConfirmPsw.setOnFocusChangeListener(this);
    }


    @OnClick(R.id.viewSubmit)
    public void onViewClicked() {
        String oldPsw = viewOldPsw.getText().toString();
        String newPsw = viewNewPsw.getText().toString();
        String confirmPsw = viewConfirmPsw.getText().toString();

        // Any blank field stops submission with one shared message, before the stored-password
        // comparison runs.
        if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(confirmPsw)) {
            setHintErr(getString(R.string.password_no_empty));
            return;
        }

        String uidStr = GWLoginOpt.getUserBean().getUidstr();

        // Each check sets or clears the hint itself, so this order decides which error wins: a
        // wrong old password is reported even when the new pair also mismatches.
        if (!checkOldPswSuc(oldPsw)) {
            return;
        }
        if (!checkDoubleInputPswValid(newPsw, confirmPsw)) {
            return;
        }
        if (!checkPswValid(newPsw)) {
            return;
        }

        httpModifyPsw(uidStr, oldPsw, newPsw, confirmPsw);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Entering the new-password field re-checks only the old password. Entering the confirm
        // field also checks the new password's strength, but only if the old one matched, so the
        // old-password error is not overwritten.
        if (view.getId() == R.id.viewNewPsw && hasFocus) {
            checkOldPswSuc(viewOldPsw.getText().toString());
        } else if (view.getId() == R.id.viewConfirmPsw && hasFocus) {
            String oldPsw = viewOldPsw.getText().toString();
            String newPsw = viewNewPsw.getText().toString();
            if (checkOldPswSuc(oldPsw)) {
                checkPswValid(newPsw);
            }
        }
    }

    // old
    private boolean checkOldPswSuc(String devicePsw) {
        // Compares against the password held by MyApp, not against the server; on a match the hint
        // is cleared.
        if (!String.valueOf(MyApp.getPassword()).equals(devicePsw)) {
            setHintErr(getString(R.string.password_err));
            return false;
        }
        setHintErr("");
        return true;
    }

    /**
     * 密码合法性检验
     * <p>
     * 6-18位，须同时包含数字、大写字母和小写字母
     */
    private boolean checkPswValid(String newPsw) {
        // The three lookaheads reject strings made only of digits and uppercase, only of digits
        // and lowercase, or only of letters, so one of each kind is needed; matches() anchors the
        // start. Example: "Abc123" passes, "abc123" fails the second lookahead, and "Ab1" fails
        // the 6 to 18 length.
        String regex = "(?![0-9A-Z]+$)(?![0-9a-z]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$";

        if (!newPsw.matches(regex)) {
            setHintErr(getString(R.string.password_invalid));
            return false;
        }
        setHintErr("");
        return true;
    }

    // newPsw && confirmPsw
    private boolean checkDoubleInputPswValid(String newPsw, String confirmPsw) {
        // Exact, case-sensitive comparison, so "Abc123" and "abc123" count as different.
        if (!String.valueOf(newPsw).equals(confirmPsw)) {
            setHintErr(getString(R.string.password_not_equal));
            return false;
        }
        setHintErr("");
        return true;
    }

    private void setHintErr(String s) {
        viewHintErr.setText(s);
    }

    private void httpModifyPsw(String uidStr, String oldPsw, String newPsw, String confirmPsw) {
        // The path is joined to the dispatch server value with no separator added.
        String tempUri = DomainHelp.getDispatchServer() + "mapi/back/updateSelfPasswd";
        // 获取token
        String token = GWLoginOpt.getInstance().getPocLoginResultEven().getToken();
        // The token and admin values come from the last login result and go into the request
        // headers together with the uid.
        String admin = GWLoginOpt.getInstance().getPocLoginResultEven().getAdmin();

        OkHttpUtils
                .post()
                .url(tempUri)
                .headers(DomainHelp.createHttpHeader(String.valueOf(uidStr), token, admin))
                .addParams("uid", String.valueOf(uidStr))
                .addParams("oldPasswd", oldPsw)
                .addParams("newPasswd", newPsw)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error shows both a toast and the hint, and the inputs stay as
                        // typed for a retry.
                        showToast(R.string.hint_network_err);
                        setHintErr(getString(R.string.hint_network_err));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // An empty body shows the literal "err" in the hint rather than a server
                        // message.
                        if (response == null || response.isEmpty()) {
                            log("response is null");
                            setHintErr(String.valueOf("err"));
                        } else {
                            ResponsePojo resp = JSONObject.parseObject(response, ResponsePojo.class);
                            log("status=" + resp.getStatus());
                            // Only status 200 counts as success; any other status shows the
                            // server's message in the hint and leaves the screen open.
                            if (resp.getStatus() == 200) {
                                changePasswordSuccess(newPsw);
                            } else {
                                setHintErr(String.valueOf(resp.getMessage()));
                            }
                        }
                    }
                });

    }

    /**
     * Saves the new password for the current account, closes every other activity, schedules an
     * app restart after 1000 ms and then closes this screen.
     */
    private void changePasswordSuccess(String newPsw) {
        showToast(R.string.succeed);
        String account = MyApp.getAccount();
        AccountManager.getInstance().writeAccount(account, newPsw);
        MyApp.getInstance().finshAllOther(this);
        MyApp.startAppByRestart(this, 1000L);
        finish();
    }
}
