package com.nordadex.ptt.ui.keypad_adapt.common;

import android.app.Activity;
import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.keypad_adapt.base.BaseAdaptVTwo;

public class AppUpdateAdapt extends BaseAdaptVTwo {
    public AppUpdateAdapt(Activity activity) {
        super(activity);
        setCurrentLine(0);
    }

    public void updateShowHintContent() {
        getLineBeanLinkedList().clear();
        addLines(R.id.view_hint_content, R.id.viewNotDownload, R.id.viewStartDownload);
        moveItemViewByPosition(0);
    }

    public void updateShowDownlaodContent() {
        getLineBeanLinkedList().clear();
        addLines(R.id.viewDownloadHintContent, R.id.viewPauseDownload);
        moveItemViewByPosition(0);
    }

    @Override
    protected boolean onKeyCodeUp() {
        return moveItemViewByPosition(getCurrentLine() - 1);
    }

    @Override
    protected boolean onKeyCodeDown() {
        return moveItemViewByPosition(getCurrentLine() + 1);
    }

    @Override
    protected boolean onKeyCodeLeft() {
        return moveItemViewByPosition(getCurrentLine() - 1);
    }

    @Override
    protected boolean onKeyCodeRight() {
        return moveItemViewByPosition(getCurrentLine() + 1);
    }

    @Override
    protected boolean onKeyCodeEnter() {
        if (getItemAdaptViewBean() != null) {
            getItemAdaptViewBean().itemView.performClick();
        }
        return true;
    }

    private boolean moveItemViewByPosition(int position) {
        if (position > getLineBeanListSize() - 1) {
            position = getLineBeanListSize() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        int viewId = getLineBeanByPosition(position).getDefultAdaptViewBean().getViewId();
        View view = findViewById(viewId);
        setCurrentView(view);
        setCurrentLine(position);
        // Of all the lines, only the hint content view is also given focus.
        if (viewId == R.id.view_hint_content) {
            requestFocusByView(findViewById(R.id.view_hint_content));
        }
        return true;
    }
}
