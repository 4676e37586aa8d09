/*
 * Drives keypad navigation over a settings ScrollView. The constructor builds one line for each
 * visible direct child of the scroll view's LinearLayout, skipping TextViews with empty text.
 * Up/left and down/right move one line and wrap around the ends. Each move scrolls the target into
 * view, makes it current and registers this presenter under the main flag in BaseAdaptTwoHelp. The
 * line list is a snapshot, so updateViewAdaptBy must run again after child visibility or text
 * changes.
 */
package com.nordadex.ptt.ui.keypad_adapt.main;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.keypad_adapt.base.BaseAdaptVTwo;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptContracts;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptTwoHelp;
import com.nordadex.ptt.ui.keypad_adapt.contracts.LineBean;

public class SettingFragmentAdapt extends BaseAdaptVTwo {
    /**
     * While true, out-of-range positions wrap around. When false, they release the highlight and
     * the move returns false.
     */
    boolean isLoop = true;
    ScrollView view_ScrollView;

    public SettingFragmentAdapt(View view) {
        super(view);
        view_ScrollView = (ScrollView) findViewById(R.id.view_ScrollView);
        view.getContext();
        updateViewAdaptBy();
    }

    /**
     * Examines only the first child of the scroll view, and only if it is a LinearLayout;
     * otherwise no lines are added. Nested children are not walked. Example: children [TextView
     * with "", visible row A, GONE row B] give one line, for A.
     */
    private void addLinesByIterationScrollView(ScrollView scrollView) {
        log("viewScrollViewCount=" + scrollView.getChildCount());
        View viewScrollViewChild = scrollView.getChildAt(0);


        if (viewScrollViewChild instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) viewScrollViewChild;
            int countChild = linearLayout.getChildCount();
            log("countChild:" + countChild);

            int showViewCount = 0;
            for (int i = 0; i < countChild; i++) {
                View viewChild = linearLayout.getChildAt(i);
                if (viewChild.getVisibility() == View.VISIBLE) {
                    if (viewChild instanceof TextView) {
                        String stg_tv = ((TextView) viewChild).getText().toString();
                        if (!TextUtils.isEmpty(stg_tv)) {
                            showViewCount++;
                            addLines(viewChild.getId());
                        }
                    } else {
                        addLines(viewChild.getId());
                        showViewCount++;
                    }
                }
            }
            log("showViewCount:" + showViewCount);
        }

    }

    /**
     * Clearing first keeps repeated calls from adding duplicate lines.
     */
    public void updateViewAdaptBy() {
        getLineBeanLinkedList().clear();
        addLinesByIterationScrollView(view_ScrollView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view_ScrollView = null;
    }

    //enter事件下发
    @Override
    public void adaptOnEnter() {
        super.adaptOnEnter();
        moveToItemFrist();
    }

    //enter事件下发
    @Override
    public void adaptOnEnter(int keyCode) {
        super.adaptOnEnter(keyCode);
        if (keyCode == AdaptContracts.KeyCode.KEY_Down) {
            adaptOnEnter();
        } else if (keyCode == AdaptContracts.KeyCode.KEY_Down) {
            moveToItemFrist();
        } else if (keyCode == AdaptContracts.KeyCode.KEY_Up) {
            moveToItemLast();
        }
    }

    //Out事件下发
    @Override
    public void adaptOnOut() {
        releaseItemAdaptViewBean(getItemAdaptViewBean());
    }

    @Override
    public void onViewClick(View item) {
        int select = -1;
        int id = item.getId();
        if (id == R.id.view_name) {
            select = 0;
        } else {
            for (int i = 0; i < getLineBeanLinkedList().size(); i++) {
                LineBean lineBean = getLineBeanByPosition(i);
                int viewId = lineBean.getDefultAdaptViewBean().getViewId();
                if (viewId == id) {
                    select = i;
                    break;
                }
            }
        }
        if (select != -1) {
            moveiItemViewByPosition(select);
        }
    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.adaptOnKeyDown(keyCode, keyEvent);
    }


    @Override
    protected boolean onKeyCodeUp() {
        return moveToPrevious();
    }

    @Override
    protected boolean onKeyCodeDown() {
        return moveToNext();
    }

    @Override
    protected boolean onKeyCodeLeft() {
        return moveToPrevious();
    }

    @Override
    protected boolean onKeyCodeRight() {
        return moveToNext();
    }

    @Override
    protected boolean onKeyCodeEnter() {
        // Guards both the bean and its itemView, so enter with no selection is simply consumed.
        if (getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView != null) {
            getItemAdaptViewBean().itemView.performClick();
        }
        return true;
    }

    @Override
    protected void setCurrentView(View currentView) {
        super.setCurrentView(currentView);
    }

    private boolean moveToNext() {
        return moveiItemViewByPosition(getCurrentLine() + 1);
    }

    private boolean moveToPrevious() {
        return moveiItemViewByPosition(getCurrentLine() - 1);
    }

    private boolean moveToItemLast() {
        return moveiItemViewByPosition(getLineBeanListSize() - 1);
    }

    private boolean moveToItemFrist() {
        return moveiItemViewByPosition(0);
    }

    /**
     * Scans from the bottom for the last line whose view lies in the scroll view's visible area,
     * skipping null lines and non-positive ids. Returns false when none is visible.
     */
    private boolean moveToLastVisible() {
        int select = -1;
        for (int i = getLineBeanListSize() - 1; i >= 0; i--) {
            LineBean lineBean = getLineBeanLinkedList().get(i);
            int viewId = 0;
            if (lineBean != null) {
                viewId = lineBean.getDefultAdaptViewBean().getViewId();
            }
            if (viewId > 0) {
                View view = findViewById(viewId);
                if (isViewVisible(view_ScrollView, view)) {
                    select = i;
                    break;
                }
            }
        }
        if (select != -1) {
            return moveiItemViewByPosition(select);
        }
        return false;
    }

    /**
     * Same scan, from the top, picking the first visible line.
     */
    private boolean moveToFristVisible() {
        int select = -1;
        for (int i = 0; i < getLineBeanListSize(); i++) {
            LineBean lineBean = getLineBeanLinkedList().get(i);
            int viewId = 0;
            if (lineBean != null) {
                viewId = lineBean.getDefultAdaptViewBean().getViewId();
            }
            if (viewId > 0) {
                View view = findViewById(viewId);
                if (isViewVisible(view_ScrollView, view)) {
                    select = i;
                    break;
                }
            }
        }
        if (select != -1) {
            return moveiItemViewByPosition(select);
        }
        return false;
    }


    private boolean moveiItemViewByPosition(int position) {
        if (isLoop) {
            if (position < 0) {
                position = getLineBeanListSize() - 1;
            }
            if (position > getLineBeanListSize() - 1) {
                position = 0;
            }
        } else {
            //这里也表示退出的意思
            if (position < 0 || position > getLineBeanListSize() - 1) {
                releaseItemAdaptViewBean(getItemAdaptViewBean());
                return false;
            }
        }

        LineBean lineBean = getLineBeanByPosition(position);
        int viewId = lineBean.getDefultAdaptViewBean().getViewId();
        View moveToView = findViewById(viewId);
        setScrollViewToView(view_ScrollView, moveToView);
        setCurrentView(moveToView);
        setCurrentLine(position);
        // Registering on every move means a different main presenter that held the selection gets
        // adaptOnOut, while this presenter re-registering is ignored.
        BaseAdaptTwoHelp.setLastBaseAdaptVTwoPresenter(BaseAdaptTwoHelp.ACT_FLAG_main, this);
        return true;
    }
}
