/*
 * A one-item-at-a-time list for small screens: subclasses fill mData and draw the item at the
 * cursor, while this base owns the cursor, the key handling and the empty state. initComponents
 * creates mData before calling initData, so subclasses can fill it there, and then sets the title
 * and the click listener. Up and down keys move the cursor with wraparound, and enter or center
 * hands the current item to onClickHandle.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.view.JitterTextView;

import java.util.ArrayList;
import java.util.List;

public class SmallMiniListFm<P> extends GWBaseFragment implements View.OnClickListener {
    @BindView(R.id.viewMiniListTitle)
    TextView viewListTitle;
    @BindView(R.id.viewMiniListContent)
    JitterTextView viewListContent;

    public List<P> mData;
    /**
     * Must be set through setTitle before initComponents, which resolves it with getString.
     */
    private int titleId;

    public void setTitle(int resId) {
        this.titleId = resId;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startMarquee();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startMarquee();
    }

    @Override
    protected void initComponents(View v) {
        super.initComponents(v);
        startMarquee();
        // Created before initData so that subclass implementations can add to it; any earlier list
        // is replaced.
        this.mData = new ArrayList<>();
        initData();
        viewListTitle.setText("[ " + getString(titleId) + " ]");
        viewListContent.setOnClickListener(this);
        // Draws the first item only if initData filled the list synchronously.
        if (null != mData && mData.size() > 0)
            updateContent(viewListContent, 0);
    }

    public void initData() {

    }

    public void updateData() {
        if (null != mData && mData.size() > 0) {
            // Every data change puts the cursor back on the first item; the previous position is
            // not kept.
            index = 0;
            updateContent(viewListContent, 0);
        } else {
            // An empty list is both shown and spoken as no data.
            viewListContent.setText(R.string.nodata);
            TTSProfesstion.addSpeak(R.string.nodata);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_small_mini_list;
    }

    private void startMarquee() {
    }

    /**
     * Cursor into mData, kept within 0 to size-1 by gotoNext and gotoPrep and reset to 0 by
     * updateData.
     */
    private int index = 0;

    @Override
    public void onClick(View v) {
        // With an empty list, index 0 fails the size check, so nothing is dispatched.
        if (null != mData && index >= 0 && index < mData.size()) {
            onClickHandle(v, mData.get(index), index);
        }
    }

    public void updateContent(View v, int index) {
    }

    public void onClickHandle(View v, P o, int position) {
    }


    public void gotoNext() {
        if (null != mData && mData.size() > 0) {
            // Wraps past the end, e.g. with 3 items index 2 becomes 3 and then 0; gotoPrep from 0
            // goes to 2.
            index += 1;
            if (index >= mData.size()) {
                index = 0;
            }
            updateContent(viewListContent, index);
        }

    }

    public void gotoPrep() {
        if (null != mData && mData.size() > 0) {
            index -= 1;
            if (index < 0) {
                index = mData.size() - 1;
            }
            updateContent(viewListContent, index);
        }
    }

    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, and each handled key returns true to consume it; other keys
        // and actions go to the base fragment.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                onClick(viewListContent);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                gotoNext();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                gotoPrep();
                return true;
            }
        }
        return super.actCall_onKeyDown(keyCode, event);
    }
}
