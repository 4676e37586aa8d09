/*
 * Asks for a privacy password stored through ConfigManager, using a bottom sheet with its own
 * number pad, and lets the user set a new one when none is stored or after entering ADMIN_PSW. A
 * three-value state decides how a full entry is handled: STATE_NONE verifies it, STATE_SET_PSW
 * takes the first entry of a new password, and STATE_SET_PSW_TWO compares the second entry with
 * the kept one. A successful check or a confirmed new password calls OnCheckPswCallback with true
 * and closes the sheet. The updateViewTo methods switch the state together with the hint text and
 * the entry display.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.ui.view.password.NumberKeyboardView;
import com.nordadex.ptt.ui.view.password.PayPsdInputView;

public class InputPasswordDialog extends DialogBottomBase implements
        NumberKeyboardView.OnNumberClick, PayPsdInputView.PasswordFullListener {
    private OnCheckPswCallback onCheckPswCallback;


    /**
     * Entered in verify mode it opens set mode instead of unlocking, and it is refused as a new
     * password.
     */
    private final String ADMIN_PSW = "*#01#*";

    private final int STATE_NONE = 0;
    private final int STATE_SET_PSW = 1;
    private final int STATE_SET_PSW_TWO = 2;

    private String tempPsw;
    /**
     * Starts in STATE_NONE; initView moves it to STATE_SET_PSW when no password is stored.
     */
    private int state = STATE_NONE;

    private NumberKeyboardView viewNumberKeyboardView;
    private PayPsdInputView viewPayPsdInputView;
    private ImageView viewDownView;
    private TextView viewHint;


    /**
     * initView applies TextUtils.isEmpty to this result to choose between set mode and verify
     * mode.
     */
    private static String getLocalPrivacyPassword() {

        return ConfigManager.readConfig("localPrivacyPassword"
                , "");
    }

    private static void setLocalPrivacyPassword(String psw) {
        ConfigManager.writeConfig("localPrivacyPassword"
                , psw);
    }

    /**
     * The only way to build the dialog, since the constructor is private; the callback is attached
     * before show.
     */
    public static void showPswDialog(Context mContext, OnCheckPswCallback onCheckPswCallback) {
        InputPasswordDialog dialog = new InputPasswordDialog(mContext);
        dialog.setOnCheckPswCallback(onCheckPswCallback);
        dialog.show();
    }

    private InputPasswordDialog(Context context) {
        super(context);
    }

    private static void log(String meg) {
        System.out.println("InputPasswordDialog==" + meg);
    }

    @Override
    protected View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout_inputpsw, null);
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        // Runs after setContentView in the base onCreate, so findViewById finds the inflated
        // views.
        initView(getContext());
    }

    private void setOnCheckPswCallback(OnCheckPswCallback onCheckPswCallback) {
        this.onCheckPswCallback = onCheckPswCallback;
    }


    private void initView(Context context) {
        viewNumberKeyboardView = findViewById(R.id.viewNumberKeyboardView);
        viewPayPsdInputView = findViewById(R.id.viewPayPsdInputView);
        viewDownView = findViewById(R.id.viewDownView);
        viewHint = findViewById(R.id.viewHint);

        // With no input type and no key listener the field cannot be typed into, so characters
        // come only from the number pad through onNumberClick.
        viewPayPsdInputView.setInputType(InputType.TYPE_NULL);
        viewPayPsdInputView.setKeyListener(null);

        viewNumberKeyboardView.setOnNumberClick(this);
        viewPayPsdInputView.setPasswordFullListener(this);
        // The down arrow is the only view here wired to onClick, which just closes the sheet.
        viewDownView.setOnClickListener(this);
        if (TextUtils.isEmpty(getLocalPrivacyPassword())) {
            updateViewToPleaseSetPsw();
        } else {
            updateViewToInputPsw();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the callback means nothing is reported after the sheet closes; closing without
        // a match makes no call at all.
        onCheckPswCallback = null;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onNumberClick(String number) {
        log("click number");

        // The pad sends "C" to clear the whole entry and "X" to remove the last character; any
        // other string is appended.
        if ("C".equals(number)) {
            updateViewToCleanPsw();
        } else if ("X".equals(number)) {
            this.viewPayPsdInputView.deleteLastPassword();
        } else {
            this.viewPayPsdInputView.addPassword(number);
        }
    }

    @Override
    public void passwordFullListener(String passWord) {
        log("inputPsd");
        // First entry of a new password: ADMIN_PSW and any entry containing * or # are rejected,
        // the state stays the same, and only the hint changes.
        if (state == STATE_SET_PSW) {
            if (passWord.equals(ADMIN_PSW)) { //不允许 *#01#*
                updateViewToInputInvalid();
            } else if (passWord.contains("*")) { //不允许 包含 "*"
                updateViewToInputInvalid();
            } else if (passWord.contains("#")) { //不允许 包含 "#"
                updateViewToInputInvalid();
            } else {
                // Kept only in memory until the second entry matches it.
                tempPsw = passWord;
                updateViewToPleaseSetPswTwo();
            }
            return;
        } else if (state == STATE_SET_PSW_TWO) {
            // Example: first entry 1234, second 1234 saves it and reports success; second 1243
            // restarts at the first entry with tempPsw cleared.
            if (String.valueOf(tempPsw).equals(passWord)) {
                setLocalPrivacyPassword(passWord);
                updateViewToInputConfirm();
                if (null != onCheckPswCallback) {
                    onCheckPswCallback.onCheckPswCallback(true);
                }
                dismiss();
            } else {
                updateViewToPleaseSetPswRestart();
            }
            return;
        }

        // Verify mode: the stored password is checked before ADMIN_PSW, so a match unlocks, while
        // ADMIN_PSW switches to set mode without checking the old password.
        if (getLocalPrivacyPassword().equals(passWord)) {
            updateViewToInputConfirm();
            if (null != onCheckPswCallback) {
                onCheckPswCallback.onCheckPswCallback(true);
            }
            dismiss();

        } else if (ADMIN_PSW.equals(passWord)) { //管理员密码
            updateViewToAdminSetPsw();

        } else {
            updateViewToInputErr();
        }
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    private void updateViewToCleanPsw() {
        viewPayPsdInputView.cleanPassword();
    }

    private void updateViewToInputErr() {
        state = STATE_NONE;
        // Verify-mode updates pass true to setmIsHide and set-mode updates pass false; this one
        // keeps the entered text.
        viewPayPsdInputView.setmIsHide(true);
        updateHintWarn(getString(R.string.password_err));
        viewPayPsdInputView.invalidate();
    }

    /**
     * Leaves both the state and the entered text unchanged; only the hint becomes a warning.
     */
    private void updateViewToInputInvalid() {
        updateHintWarn(getString(R.string.password_invalid));
        viewPayPsdInputView.invalidate();
    }

    private void updateViewToInputConfirm() {
        state = STATE_NONE;
        updateHintNorm(getString(R.string.confirm_password));
        viewPayPsdInputView.invalidate();
    }

    private void updateViewToPleaseSetPsw() {
        // Also used when the sheet opens with no stored password, so the first full entry is
        // treated as a new password.
        state = STATE_SET_PSW;
        updateHintNorm(getString(R.string.password_please_set_new_password));
        viewPayPsdInputView.setmIsHide(false);
        viewPayPsdInputView.cleanPassword();
    }

    private void updateViewToPleaseSetPswTwo() {
        state = STATE_SET_PSW_TWO;
        updateHintNorm(getString(R.string.confirm_password));
        viewPayPsdInputView.setmIsHide(false);
        viewPayPsdInputView.cleanPassword();
    }

    private void updateViewToPleaseSetPswRestart() {
        tempPsw = null;
        state = STATE_SET_PSW;
        updateHintWarn(getString(R.string.password_not_equal) + ","
                + getString(R.string.password_please_set_new_password));
        viewPayPsdInputView.setmIsHide(false);
        viewPayPsdInputView.cleanPassword();
    }

    private void updateViewToInputPsw() {
        state = STATE_NONE;
        updateHintNorm(getString(R.string.password_please_input_password));
        viewPayPsdInputView.setmIsHide(true);
        viewPayPsdInputView.cleanPassword();
    }

    /**
     * Reached from verify mode through ADMIN_PSW; the next full entry is handled as the first
     * entry of a new password.
     */
    private void updateViewToAdminSetPsw() {
        updateHintNorm(getString(R.string.password_admin_password_confirm) + ","
                + getString(R.string.password_please_set_new_password));
        state = STATE_SET_PSW;
        viewPayPsdInputView.setmIsHide(false);
        viewPayPsdInputView.cleanPassword();
    }

    /**
     * Warnings are red and normal hints gray; both return early while viewHint is null, that is,
     * before initView has run.
     */
    private void updateHintWarn(String hint) {
        if (viewHint == null) return;
        viewHint.setText(hint);
        viewHint.setTextColor(Color.RED);
        startHintAnim();
    }

    private void updateHintNorm(String hint) {
        if (viewHint == null) return;
        viewHint.setText(hint);
        viewHint.setTextColor(Color.GRAY);
        startHintAnim();
    }


    /**
     * Fades the hint from opaque to clear over 300 ms and repeats once; clearAnimation first lets
     * a new hint restart the fade.
     */
    private void startHintAnim() {
        if (viewHint == null) return;
        AnimationSet t = new AnimationSet(true);
        AlphaAnimation tl = new AlphaAnimation(1.f, 0.f);
        tl.setDuration(300);
        tl.setRepeatCount(1);
        t.addAnimation(tl);
        viewHint.clearAnimation();
        viewHint.startAnimation(t);

    }

    /**
     * Called only with true in this dialog, after a match or a confirmed new password.
     */
    public interface OnCheckPswCallback {
        void onCheckPswCallback(boolean bo);
    }


}
