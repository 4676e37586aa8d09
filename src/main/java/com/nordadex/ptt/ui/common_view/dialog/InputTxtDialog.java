/*
 * Shows a dialog with a title, one text field and two buttons, all built in the constructor from a
 * layout resource. Callers set the hint and button texts and register two listeners. The right
 * button hands the field's current text to its listener, while the left button only notifies; both
 * then drop the listeners and dismiss. Key presses go first to a DefultAdapt built over the same
 * view, and only keys it does not consume reach the normal Dialog handling.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptVTwoContracts;

public class InputTxtDialog extends Dialog {
    /**
     * Starts true, so the dialog can be cancelled unless setCanClickCancel(false) is called;
     * initView applies this value once, during construction.
     */
    boolean isClickCancel = true;
    String inputHint, leftStr, rightBtn, title;
    protected TextView viewTitle;
    protected EditText viewEditCo;
    protected Button viewLeftBtn, viewRightBtn;
    OnLeftBtnClick onLeftBtnClick;
    OnRightBtnClick onRightBtnClick;
    BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter baseAdaptVTwoPresenter;

    public interface OnLeftBtnClick {
        void onLeftBtnClick();
    }

    public interface OnRightBtnClick {
        void onRightBtnClick(String rightStr);
    }


    public InputTxtDialog(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Runs from the constructor, before any setter can be called, so the setter calls at the end
     * see null texts and leave the layout's own hint and button texts in place, while setTitle
     * receives null.
     */
    protected void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_inputtxt_layout, null);
        setContentView(v);
        viewTitle = v.findViewById(R.id.viewTitle);
        viewEditCo = v.findViewById(R.id.viewEditCo);

        viewLeftBtn = v.findViewById(R.id.viewLeftBtn);
        viewRightBtn = v.findViewById(R.id.viewRightBtn);


        DefultAdapt baseAdapt = new DefultAdapt(v);
        // The editor and both buttons are handed to the adapter by id, and the editor is given as
        // the default line.
        baseAdapt.setLines(R.id.viewEditCo, R.id.viewLeftBtn, R.id.viewRightBtn);
        baseAdapt.setDefultLine(R.id.viewEditCo);
        baseAdaptVTwoPresenter = baseAdapt;

        setCancelable(isClickCancel);
        setCoTextHint(inputHint);
        setBtnStr(leftStr, rightBtn);
        setTitle(title);
        viewLeftBtn.setOnClickListener(v1 -> {
            clickLeftBtn();
        });

        viewRightBtn.setOnClickListener(v1 -> {
            clickRightBtn();
        });

    }

    /**
     * Called after either button fires, so a dismissed dialog no longer holds the caller's
     * listeners.
     */
    public void release() {
        setOnLeftBtnClick(null);
        setOnRightBtnClick(null);
    }

    public void setCanClickCancel(boolean isCan) {
        this.isClickCancel = isCan;
        if (viewRightBtn != null) {
            setCancelable(isCan);
        }
    }


    public void setCoTextHint(String inputHint) {
        this.inputHint = inputHint;
        if (viewEditCo != null && inputHint != null) {
            viewEditCo.setHint(inputHint);
        }
    }

    public void setTitleStr(String inputHint) {
        this.inputHint = inputHint;
        if (viewTitle != null && inputHint != null) {
            viewTitle.setHint(inputHint);
        }
    }


    /**
     * Stores both texts, but the views change only when the left text is non-null: setBtnStr(null,
     * "OK") stores "OK" and leaves both buttons as they were.
     */
    public void setBtnStr(String leftStr, String rightBtn) {
        this.leftStr = leftStr;
        this.rightBtn = rightBtn;
        if (viewLeftBtn != null && leftStr != null) {
            viewLeftBtn.setText(this.leftStr);
            viewRightBtn.setText(this.rightBtn);
        }
    }

    protected void clickLeftBtn() {
        if (onLeftBtnClick != null) {
            onLeftBtnClick.onLeftBtnClick();
        }
        release();
        dismiss();
    }

    /**
     * The text is read before release and dismiss, so the listener gets exactly what was typed, or
     * an empty string if nothing was.
     */
    protected void clickRightBtn() {

        String inputStr = viewEditCo.getText().toString();


        if (onRightBtnClick != null) {
            onRightBtnClick.onRightBtnClick(inputStr);
        }

        release();
        dismiss();

    }

    public void setOnLeftBtnClick(OnLeftBtnClick onLeftBtnClick) {
        this.onLeftBtnClick = onLeftBtnClick;
    }

    public void setOnRightBtnClick(OnRightBtnClick onRightBtnClick) {
        this.onRightBtnClick = onRightBtnClick;
    }

    /**
     * Returning true as soon as the adapter reports that it handled the key keeps the base Dialog
     * from also acting on it.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (baseAdaptVTwoPresenter != null) {
            boolean iskey = baseAdaptVTwoPresenter.adaptOnKeyDown(keyCode, event);
            if (iskey) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
