/*
 * Drives keypad focus through an ordered list of lines, each tied to a view id, where Up/Left step
 * back and Down/Right step forward. Any key is first offered to the current line's child adapter,
 * and Enter clicks the focused item view. Every move goes through moveItemByLine(direction, p),
 * with direction 1 meaning forward and 0 backward. It wraps or bounds p by the loop type, then
 * either passes focus to the line's child adapter or focuses the line's default view. When it
 * focuses the view, it scrolls the optional ScrollView to it and records this adapter under flag.
 * Setters return T so calls can be chained, and onDestroy drops the ScrollView and the flag
 * registration.
 */
package com.nordadex.ptt.ui.keypad_adapt.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptContracts;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptViewBean;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptTwoHelp;
import com.nordadex.ptt.ui.keypad_adapt.contracts.LineBean;

public class DefultAdapt<T> extends BaseAdaptVTwo {

    public final static int Loop_type_No = 1;// 可以循环，不能禁用，不会跳出
    public final static int Loop_type_over = 0;//到底、到底后会跳出
    public final static int Loop_type_loop = 1;//可以循环，不能禁用，不会跳出

    String flag;

    ScrollView view_ScrollView;


    /**
     * Defaults to wrapping, so stepping past either end lands on the other end instead of leaving.
     */
    int LoopType = Loop_type_loop;

    public DefultAdapt(Activity activity) {
        super(activity);
    }

    public DefultAdapt(View activity) {
        super(activity);
    }

    public void setView_ScrollView(ScrollView view_ScrollView) {
        this.view_ScrollView = view_ScrollView;
    }

    /**
     * The unchecked cast to T only works when T is the subclass itself, as in
     * DefultRecyclerViewAdapt extends DefultAdapt<DefultRecyclerViewAdapt>.
     */
    public T setLines(int... viewId) {
        addLines(viewId);
        return (T) this;
    }

    public T setDefultLine(int line) {
        setCurrentLine(line);
        return (T) this;
    }

    /**
     * Unlike setDefultLine, this also moves focus to the line, so its view or child adapter is
     * selected immediately.
     */
    public T setDefultLineId(int viewId) {
        setCurrentLineById(viewId);
        moveToItemAdaptBeanById(viewId);
        return (T) this;
    }

    public T setLoopType(int loopType) {
        LoopType = loopType;
        return (T) this;
    }

    public int getLoopType() {
        return LoopType;
    }


    public T setFlag(String flag) {
        this.flag = flag;
        return (T) this;
    }

    /**
     * If the view id already has a line, its existing LineBean is taken out and reinserted at the
     * new position, so an id never appears twice; otherwise a new LineBean is created.
     */
    public T add(int line, int viewId) {
        LineBean lineBean = getLineBeanById(viewId);
        if (lineBean == null) {
            addLine(line, createLineBean(viewId));
        } else {
            removeLine(viewId);
            addLine(line, lineBean);
        }
        return (T) this;
    }

    public T remove(int viewId) {
        removeLine(viewId);
        return (T) this;
    }


    @Override
    public boolean adaptOnKeyDown(int KeyCode, KeyEvent event) {
        // The current line's child adapter gets the key first, and the base handling runs only if
        // the child does not consume it.
        LineBean currentLineBean = getLineBeanByPosition(getCurrentLine());
        if (currentLineBean != null) {
            AdaptContracts.OnAdaptKeyDown onAdaptKeyDown = currentLineBean.getChildAdaptContracts();
            if (onAdaptKeyDown != null && onAdaptKeyDown.adaptOnKeyDown(KeyCode, event)) {
                return true;
            }
        }
        return super.adaptOnKeyDown(KeyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view_ScrollView = null;
        BaseAdaptTwoHelp.removeLastBaseAdaptVTwoPresenter(flag, this);
    }

    @Override
    public void adaptOnOut() {
        super.adaptOnOut();
        // Clears the highlight on the focused item when focus leaves this adapter.
        releaseItemAdaptViewBean(getItemAdaptViewBean());
    }

    @Override
    public void adaptOnEnter() {
        super.adaptOnEnter();
        moveItemByLine(getCurrentLine());
    }

    /**
     * Direction 1 enters at the first line, and direction 0 enters at the last line, with the
     * index clamped to 0 for an empty list; other directions move nothing here.
     */
    @Override
    public void adaptOnEnter(int direction) {
        super.adaptOnEnter(direction);
        int size = getLineBeanListSize();
        if (direction == 1) {
            moveItemByLine(0);
        } else if (direction == 0) {
            size = size - 1;
            if (size < 0) {
                size = 0;
            }
            moveItemByLine(0, size);
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);

        int poit = getLineById(view.getId());
        moveItemByLine(poit);
    }

    @Override
    protected boolean onKeyCodeUp() {
        return moveToPre();
    }

    @Override
    protected boolean onKeyCodeDown() {
        return moveToNext();
    }

    @Override
    protected boolean onKeyCodeLeft() {
        return moveToPre();
    }

    @Override
    protected boolean onKeyCodeRight() {
        return moveToNext();
    }

    /**
     * Returns true whenever an item view exists, even a disabled one, so the key is consumed
     * without a click.
     */
    @Override
    protected boolean onKeyCodeEnter() {
        if (getItemAdaptViewBean() != null && getItemAdaptViewBean().itemView != null) {
            if (getItemAdaptViewBean().itemView.isEnabled()) {
                getItemAdaptViewBean().itemView.performClick();
            }
            return true;
        }
        return false;
    }

    protected boolean moveToNext() {
        return moveItemByLine(1, getCurrentLine() + 1);
    }

    protected boolean moveToPre() {
        return moveItemByLine(0, getCurrentLine() - 1);
    }

    protected boolean moveToItemAdaptBeanById(int viewId) {
        return moveItemByLine(getLineById(viewId));
    }

    protected boolean moveItemByLine(int p) {
        return moveItemByLine(1, p);
    }

    protected boolean moveItemByLine(int direction, int p) {
        if (getLoopType() == Loop_type_loop) {
            if (p < 0) {
                p = getLineBeanListSize() - 1;
            }
            if (p > getLineBeanListSize() - 1) {
                p = 0;
            }
        } else if (getLoopType() == Loop_type_over) {
            if (p < 0 || p >= getLineBeanListSize()) {
                releaseItemAdaptViewBean(getItemAdaptViewBean());
                return false;
            }
        }
        LineBean toB = getLineBeanByPosition(p);
        // A line with a child adapter becomes current and then enters the child with the same
        // direction, so the child starts at its first or last item.
        if (toB == null || toB.getChildAdaptContracts() == null) {
            setCurrentViewLine(direction, p);
        } else {
            setCurrentLine(p);
            toB.getChildAdaptContracts().adaptOnEnter(direction);
        }
        return true;
    }


    /**
     * Each missing piece (line, default view bean or view) returns early, which leaves the current
     * line unchanged.
     */
    public void setCurrentViewLine(int direction, int p) {
        LineBean toB = getLineBeanByPosition(p);
        if (toB == null) {
            return;
        }
        AdaptViewBean adaptViewBean = toB.getDefultAdaptViewBean();
        if (adaptViewBean == null) {
            return;
        }
        View toView = findViewById(adaptViewBean.getViewId());
        if (toView == null) {
            return;
        }
        if (view_ScrollView != null) {
            // Scrolls before focusing so the target view is on screen.
            setScrollViewToView(view_ScrollView, toView);
        }
        setCurrentView(toView);
        setCurrentLine(p);
        // Records this adapter under flag as the one holding focus; onDestroy removes that entry.
        BaseAdaptTwoHelp.setLastBaseAdaptVTwoPresenter(flag, this);
    }


}
