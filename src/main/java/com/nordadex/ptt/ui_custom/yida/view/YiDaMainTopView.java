/*
 * Header bar with a user button, search and shortcut icons, and two tabs, group and contacts, that
 * act as a toggle pair. onClick routes each click by view id to one method of an optional
 * OnTopClickListener. A tab click first restyles the pair, so the tapped tab is selected and drawn
 * larger and the other is unselected and drawn smaller. The group tab starts selected when the
 * view is built.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;

public class YiDaMainTopView extends RelativeLayout implements View.OnClickListener {
    ImageView viewSearch, viewShortcut, viewLeftUser;
    TextView viewTabGroup, viewTabContacts;
    /**
     * Optional receiver. While it is null every callback is skipped, so a tab click still restyles
     * the tabs but notifies no one.
     */
    OnTopClickListener onTopClickListener;

    public YiDaMainTopView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YiDaMainTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YiDaMainTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with attach=true makes the layout's children children of this RelativeLayout,
        // which is why findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.yida_main_top_layout, this, true);

        viewLeftUser = findViewById(R.id.viewLeftUser);
        viewSearch = findViewById(R.id.viewSearch);
        viewShortcut = findViewById(R.id.viewShortcut);
        viewTabGroup = findViewById(R.id.viewTabGroup);
        viewTabContacts = findViewById(R.id.viewTabContacts);

        viewLeftUser.setOnClickListener(this);

        viewSearch.setOnClickListener(this);
        viewShortcut.setOnClickListener(this);
        viewTabGroup.setOnClickListener(this);
        viewTabContacts.setOnClickListener(this);

        // The group tab is the starting state. No listener can be set yet, so nothing is notified
        // of this first selection.
        viewTabGroup.setSelected(true);
        changeTxSize(viewTabGroup, viewTabContacts);
    }

    public void setOnTopClickListener(OnTopClickListener onTopClickListener) {
        this.onTopClickListener = onTopClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.viewShortcut:
                if (onTopClickListener != null) {
                    onTopClickListener.onTopShortcut();
                }
                break;
            case R.id.viewLeftUser:
                if (onTopClickListener != null) {
                    onTopClickListener.onTopLeftUser();
                }
                break;
            case R.id.viewSearch:
                if (onTopClickListener != null) {
                    onTopClickListener.onTopSearch();
                }
                break;
            case R.id.viewTabGroup:
                // The restyle runs before the null check, so the tabs stay consistent even without
                // a listener. Clicking the already selected tab reapplies the same state and still
                // calls the listener.
                changeTxSize(viewTabGroup, viewTabContacts);
                if (onTopClickListener != null) {
                    onTopClickListener.onTopTabGroup();
                }
                break;
            case R.id.viewTabContacts:
                changeTxSize(viewTabContacts, viewTabGroup);
                if (onTopClickListener != null) {
                    onTopClickListener.onTopTabContact();
                }
                break;
        }
    }

    /**
     * Selects txSize at the normal size and deselects txRevers at the small size. getDimension
     * returns pixels, so COMPLEX_UNIT_PX keeps setTextSize from scaling the value a second time.
     */
    private void changeTxSize(TextView txSize, TextView txRevers) {
        txSize.setSelected(true);
        txRevers.setSelected(false);
        float newSizeS = getResources().getDimension(R.dimen.yida_textSize_small);
        float newSize = getResources().getDimension(R.dimen.yida_textSize_nroml);
        txSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        txRevers.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSizeS);
    }

    public interface OnTopClickListener {
        public void onTopLeftUser();

        public void onTopShortcut();

        public void onTopSearch();

        public void onTopTabGroup();

        public void onTopTabContact();
    }
}
