/*
 * Search header made of a top bar, a text field and a cancel button. Each edit sends the trimmed
 * input to an optional OnSearchListener, and a cancel click calls onClickCancel. Unlike the
 * small-screen search view, it binds its own cancel listener and makes no auto-back call.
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
import android.widget.TextView;

import com.nordadex.ptt.R;

public class YiDaTopSearchView extends RelativeLayout implements View.OnClickListener,
        TextWatcher {
    TextView viewCancel;
    EditText viewETInput;
    YiDaTopView viewYiDaTopView;

    OnSearchListener onSearchListener;


    public YiDaTopSearchView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YiDaTopSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YiDaTopSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Protected and called from every constructor, so an override runs before subclass field
     * initialisers.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.yida_top_search_layout, this, true);

        viewYiDaTopView = findViewById(R.id.viewYiDaTopView);
        viewETInput = findViewById(R.id.viewETInput);
        viewCancel = findViewById(R.id.viewCancel);

        viewCancel.setOnClickListener(this);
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
        if (onSearchListener != null) {
            // For example, "  ab" is sent as "ab", and clearing the field sends "".
            onSearchListener.onInputChange(viewETInput.getText().toString().trim());
        }
    }

    /**
     * onInputChange fires after every edit, deletions included.
     */
    public interface OnSearchListener {
        public void onInputChange(String txSearch);

        public void onClickCancel();
    }
}
