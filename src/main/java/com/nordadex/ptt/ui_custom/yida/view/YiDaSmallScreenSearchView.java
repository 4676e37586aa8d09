/*
 * Search box with a single text field. After each edit it calls AutoBackMainOpt's
 * checkAutoBackMain, then passes the trimmed text to an optional OnSearchListener. onClick also
 * has a branch for a cancel id that calls onClickCancel.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.terminal.AutoBackMainOpt;

public class YiDaSmallScreenSearchView extends RelativeLayout implements View.OnClickListener,
        TextWatcher {
    /**
     * Public, so outside code can reach the input field directly.
     */
    public EditText viewETInput;


    OnSearchListener onSearchListener;


    public YiDaSmallScreenSearchView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YiDaSmallScreenSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YiDaSmallScreenSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Protected, so subclasses can override it. Because the constructors call it, an override runs
     * before the subclass's own field initialisers.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.yida_small_screen_search_layout, this, true);

        viewETInput = findViewById(R.id.viewETInput);

        viewETInput.addTextChangedListener(this);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewCancel:
                if (onSearchListener != null) {
                    onSearchListener.onClickCancel();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including edits that leave the trimmed text unchanged.
        AutoBackMainOpt.getInstance().checkAutoBackMain();
        if (onSearchListener != null) {
            // Reads the field again rather than using s. For example, "  abc " is sent as "abc",
            // and input of only spaces is sent as "".
            onSearchListener.onInputChange(viewETInput.getText().toString().trim());
        }
    }

    public interface OnSearchListener {
        public void onInputChange(String txSearch);

        public void onClickCancel();
    }
}
