/*
 * Base presenter for moving a highlight around a screen with keypad and D-pad keys. Screen views
 * are kept as an ordered list of lines; each line holds columns of AdaptViewBean built from view
 * ids, and the presenter also stores a current line and column index. Key-down events first go to
 * a static OnAdaptGlobalCall shared by every instance, which can consume them. Otherwise they go
 * to abstract up/down/left/right/enter handlers that subclasses implement and that move the
 * highlight with setCurrentView. setCurrentView records the view's own background so it can be
 * restored, fades in the highlight drawable, moves focus to the root, and asks the speakers to
 * announce the view. setCurrentView does nothing until onCreate or setDrawableNew supplies a
 * highlight drawable, and onDestroy restores the last highlighted view before clearing everything.
 */
package com.nordadex.ptt.ui.keypad_adapt.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptContracts;
import com.nordadex.ptt.ui.keypad_adapt.contracts.AdaptViewBean;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptVTwoContracts;
import com.nordadex.ptt.ui.keypad_adapt.contracts.ItemAdaptViewBean;
import com.nordadex.ptt.ui.keypad_adapt.contracts.LineBean;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import thc.utils.threadlib.ThreadUtils;

public abstract class BaseAdaptVTwo implements BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter {
    /**
     * Static, so one setter call affects every presenter. It is read on each use, except in
     * onCreate, where the highlight drawable is built once; presenters created before it was set
     * keep the transparent fallback.
     */
    private static AdaptContracts.OnAdaptGlobalCall onAdaptGlobalCall;
    /**
     * State values held in adaptState: onCreate stores 1 and onDestroy stores 3.
     */
    protected final int Adapt_STATE_onCreate = 1;
    protected final int Adapt_STATE_onDestroy = 3;
    private View contentView;
    private ItemAdaptViewBean itemAdaptViewBean;
    /**
     * Zero-based index into lineBeanLinkedList, starting at the second line. The base class only
     * stores it and the column; subclasses move them.
     */
    private int currentLine = 1;
    private int currentColumn = 0;
    /**
     * Created lazily by addLines, addLine or getLineBeanLinkedList. The two
     * setLineChildAdaptIntercept methods read it without a null check, so lines must be added
     * before they are called.
     */
    private LinkedList<LineBean> lineBeanLinkedList;
    private int adaptState = Adapt_STATE_onCreate;
    private AdaptContracts.OnDispatchAddSpeaker onDispatchAddSpeaker;

    public static void setOnAdaptGlobalCall(AdaptContracts.OnAdaptGlobalCall onAdaptGlobalCallTemp) {
        onAdaptGlobalCall = onAdaptGlobalCallTemp;
    }

    /**
     * Time in milliseconds of the last setCurrentView attempt, read and reset by
     * checkRapidRepetition.
     */
    long lastitemAdaptViewBeanTime;

    /**
     * Default long-press handler; returning false reports the key as not consumed so it can be
     * handled elsewhere.
     */
    protected boolean onKeyCodeLongEnter() {
        log("===onKeyCodeLongEnter==");
        return false;
    }

    /**
     * Each handler returns true when it consumed the key, and adaptOnKeyDownMoNi passes that value
     * back to the caller.
     */
    protected abstract boolean onKeyCodeUp();

    protected abstract boolean onKeyCodeDown();

    protected abstract boolean onKeyCodeEnter();

    protected abstract boolean onKeyCodeLeft();

    protected abstract boolean onKeyCodeRight();

    /**
     * Does not call onCreate, so until it is called, findViewById returns null and setCurrentView
     * does nothing for lack of a highlight drawable.
     */
    public BaseAdaptVTwo() {
    }

    /**
     * Uses the activity's content frame as the root, so id lookups search the whole inflated
     * layout.
     */
    public BaseAdaptVTwo(Activity activity) {
        onCreate(activity.findViewById(android.R.id.content));
    }

    public BaseAdaptVTwo(View contentView) {
        onCreate(contentView);
    }

    protected void log(String msg) {
        Log.d("POC_SDK_LOG", "=BaseAdaptVTwo=" + msg);
    }

    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }


    /**
     * The generic return type lets callers assign the result without a cast. The result is null
     * before onCreate and after onDestroy, when there is no root view.
     */
    protected <V extends View> V findViewById(int id) {
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    protected View getContentView() {
        return contentView;
    }

    Drawable drawableNew = null;

    /**
     * The highlight drawable is built here once per call; setCurrentView rewrites both slots of
     * drawables on every highlight anyway.
     */
    public void onCreate(View contentView) {
        setContentView(contentView);
        setAdaptState(Adapt_STATE_onCreate);

        drawableNew = buildDrawableNew();
        drawables[1] = drawableNew;

    }

    /**
     * Subclasses may override this. The transparent fallback is non-null, so setCurrentView still
     * runs, but no highlight is visible.
     */
    protected Drawable buildDrawableNew() {
        if (onAdaptGlobalCall != null) {
            return onAdaptGlobalCall.buildCurDrawable();
        }
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public void setOnDispatchAddSpeaker(AdaptContracts.OnDispatchAddSpeaker onDispatchAddSpeakerTemp) {
        onDispatchAddSpeaker = onDispatchAddSpeakerTemp;
    }

    public AdaptContracts.OnDispatchAddSpeaker getOnDispatchAddSpeaker() {
        return onDispatchAddSpeaker;
    }

    /**
     * Affects only later setCurrentView calls; passing null makes setCurrentView return at once.
     */
    public void setDrawableNew(Drawable drawableNew) {
        this.drawableNew = drawableNew;
    }

    @Override
    public void onViewClick(View view) {
    }

    public void onStart() {

    }

    /**
     * Restoring the highlighted view must come before its bean is cleared, because release reads
     * itemView and drawableBG. Afterwards the lines are empty, so getLineBeanListSize returns 0.
     */
    @Override
    public void onDestroy() {
        contentView = null;
        // The content view is already null here, but release only needs the bean's own view.
        releaseItemAdaptViewBean(itemAdaptViewBean);
        if (itemAdaptViewBean != null) {
            itemAdaptViewBean.itemView = null;
            itemAdaptViewBean.drawableBG = null;
            itemAdaptViewBean = null;
        }
        // Usually the same object as itemAdaptViewBean, which setCurrentView stores in both
        // fields.
        if (tempItemAdaptViewBean != null) {
            tempItemAdaptViewBean.itemView = null;
            tempItemAdaptViewBean.drawableBG = null;
            tempItemAdaptViewBean = null;
        }
        // Drops each line's column drawables, child key interceptors and default bean before
        // clearing the list, so no views or drawables stay referenced.
        if (lineBeanLinkedList != null) {
            for (LineBean lineBeanTemp : lineBeanLinkedList) {

                if (lineBeanTemp.getColumnListBeanList() != null) {
                    for (AdaptViewBean adaptViewBeanTemp : lineBeanTemp.getColumnListBeanList()) {
                        adaptViewBeanTemp.setBgDrawable(null);
                    }
                    lineBeanTemp.getColumnListBeanList().clear();
                }
                lineBeanTemp.setChildAdaptContracts(null);
                lineBeanTemp.setDefultAdaptViewBean(null);
            }
            lineBeanLinkedList.clear();
        }
        setAdaptState(Adapt_STATE_onDestroy);
        onDispatchAddSpeaker = null;

        transitionDrawable = null;
        drawableNew = null;
    }

    @Override
    public void onItemViewClick(View view, int position) {

    }

    @Override
    public void onItemViewLongClick(View view, int position) {

    }

    @Override
    public void adaptOnEnter() {

    }

    @Override
    public void adaptOnEnter(int position) {

    }

    @Override
    public void adaptOnOut() {

    }


    @Override
    public boolean adaptOnKeyDownLong(Context context, int keyCode, KeyEvent event) {
        log("==adaptOnKeyDownLong==" + keyCode);

        return false;
    }

    @Override
    public boolean adaptOnKeyUp(int keyCode, KeyEvent event) {
        log("==adaptOnKeyUp==" + keyCode);
        return false;
    }

    @Override
    public boolean adaptOnKeyDown(int keyCode, KeyEvent event) {
        // All key-down handling goes through the same path as adaptOnKeyDownMoNi.
        return adaptOnKeyDownMoNi(keyCode, event);
    }

    @Override
    public boolean adaptOnKeyDownMoNi(int keyCode, KeyEvent event) {
        log("==adaptOnKeyDown==" + keyCode);
        // The global callback sees every key first; a true result skips the presenter's own
        // mapping.
        if (onAdaptGlobalCall != null && onAdaptGlobalCall.onAdaptOnKeyDown(keyCode, event)) {
            return true;
        }
        boolean handle = false;
        switch (keyCode) {
            // ENTER and DPAD_CENTER both select. Any key not listed leaves handle false.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                handle = onKeyCodeEnter();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                handle = onKeyCodeUp();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                handle = onKeyCodeDown();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handle = onKeyCodeLeft();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                handle = onKeyCodeRight();
                break;
            // Volume keys move the highlight only when the device config enables it. For example,
            // VOLUME_UP with isProcessVolumeKey false returns false, so the system still changes
            // the volume.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (DeviceaFactory.getConfigOpt().isProcessVolumeKey()) {
                    handle = onKeyCodeDown();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (DeviceaFactory.getConfigOpt().isProcessVolumeKey()) {
                    handle = onKeyCodeUp();
                }
                break;
        }

        return handle;
    }

    @Override
    public void setLineChildAdaptInterceptInterface(int position, AdaptContracts.OnAdaptKeyDown childAdaptContracts) {
        // The position is a zero-based line index. Out-of-range values only write a log line and
        // change nothing.
        if (position >= 0 && position <= lineBeanLinkedList.size() - 1) {
            LineBean lineBean = lineBeanLinkedList.get(position);
            lineBean.setChildAdaptContracts(childAdaptContracts);
        } else {
            log("indexOf");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

    }

    @Override
    public void setLineChildAdaptInterceptInterfaceById(int byId, AdaptContracts.OnAdaptKeyDown childAdaptContracts) {
        // Matches only the default (first) column id of each line and stops at the first match.
        // Nothing happens if no line matches.
        for (LineBean itemTemp : lineBeanLinkedList) {
            AdaptViewBean adaptViewBeanTemp = itemTemp.getDefultAdaptViewBean();
            if (adaptViewBeanTemp != null && adaptViewBeanTemp.getViewId() == byId) {
                itemTemp.setChildAdaptContracts(childAdaptContracts);
                break;
            }
        }
    }

    /**
     * A non-null bean must hold a non-null itemView. Its saved background, which may be null, is
     * put back before the global callback is told that the view was released.
     */
    protected void releaseItemAdaptViewBean(ItemAdaptViewBean itemAdaptViewBean) {
        if (itemAdaptViewBean != null) {
            itemAdaptViewBean.itemView.setBackground(itemAdaptViewBean.drawableBG);
            if (onAdaptGlobalCall != null) {
                onAdaptGlobalCall.onReleaseView(itemAdaptViewBean.itemView);
            }
        }
    }

    /**
     * Called on the highlighted item in setCurrentView so the item cannot take focus away from the
     * root view.
     */
    protected void releaseFocusByView(View view) {
        if (view != null) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
    }

    /**
     * Makes the view focusable in touch mode too, so that requestFocus can succeed on a touch
     * device.
     */
    protected void requestFocusByView(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    protected void setCurrentView(View currentView) {
        if (currentView == null) {
            return;
        }
        // Uses the view id as the position, so the repeat check compares ids. A view without an id
        // gives View.NO_ID, and only the same object counts as a repeat.
        setCurrentView(currentView, currentView.getId());
    }

    /**
     * Reused for every highlight: slot 0 is the view's own background and slot 1 is the highlight.
     */
    Drawable[] drawables = new Drawable[2];
    TransitionDrawable transitionDrawable = null;
    ItemAdaptViewBean tempItemAdaptViewBean;

    /**
     * position is compared with the current view's id in checkRapidRepetition; pass View.NO_ID to
     * match by object only.
     */
    protected void setCurrentView(View currentView, int position) {
        if (currentView == null) {
            return;
        }
        if (drawableNew == null) {

            return;
        }
        // Returns early when the same view is highlighted again within 800 ms.
        if (checkRapidRepetition(currentView, position)) {
            return;
        }
        // Restores the previously highlighted view before the new one is recorded as current.
        releaseItemAdaptViewBean(getItemAdaptViewBean());
        tempItemAdaptViewBean = new ItemAdaptViewBean();
        tempItemAdaptViewBean.itemView = currentView;
        tempItemAdaptViewBean.drawableBG = currentView.getBackground();

        setItemAdaptViewBean(tempItemAdaptViewBean);

        // Padding is saved because setBackground can replace it with the new drawable's padding;
        // it is put back below.
        int b_left = currentView.getPaddingLeft();
        int b_top = currentView.getPaddingTop();
        int b_right = currentView.getPaddingRight();
        int b_bottom = currentView.getPaddingBottom();

        Drawable drawableBGT = tempItemAdaptViewBean.drawableBG;
        // TransitionDrawable needs a non-null first layer, so a view without a background fades
        // from transparent.
        if (drawableBGT == null) {
            drawableBGT = new ColorDrawable(Color.TRANSPARENT);
        }
        if (drawables == null) {
            drawables = new Drawable[2];
        }
        drawables[0] = drawableBGT;
        drawables[1] = drawableNew;
        transitionDrawable = new TransitionDrawable(drawables);
        // Fades from the original background to the highlight over 10 ms.
        transitionDrawable.startTransition(10);
        currentView.setBackground(transitionDrawable);

        currentView.setPadding(b_left, b_top, b_right, b_bottom);
        if (onAdaptGlobalCall != null) {
            onAdaptGlobalCall.onChangeCurItemView(currentView);
        }

        // Focus goes to the root view rather than the item, so key events keep reaching the
        // presenter.
        releaseFocusByView(currentView);
        requestFocusByView(getContentView());
        addSpeakTextByView(currentView);

    }


    /**
     * Depth-first and in child order; returns an empty list for null or for a view that is neither
     * a TextView nor a ViewGroup.
     */
    public static List<TextView> findTextViewAllByGroup(View view) {
        List<TextView> textViewListTemp = new LinkedList<>();
        if (view instanceof TextView) {
            textViewListTemp.add(((TextView) view));
        } else if (view instanceof ViewGroup) {
            ViewGroup groupTemp = (ViewGroup) view;
            int childCount = groupTemp.getChildCount();
            for (int k = 0; k < childCount; k++) {
                textViewListTemp.addAll(findTextViewAllByGroup(groupTemp.getChildAt(k)));
            }
        }
        return textViewListTemp;
    }

    /**
     * Follows only the first child at each level. For example, a layout whose first child is an
     * ImageView and whose second is a TextView gives null.
     */
    public static TextView findTextViewFristByGroup(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup groupTemp = (ViewGroup) view;
            int childCount = groupTemp.getChildCount();
            if (childCount > 0) {
                return findTextViewFristByGroup(groupTemp.getChildAt(0));
            }

        }
        return null;
    }

    private boolean checkRapidRepetition(View currentView, int position) {
        ItemAdaptViewBean current = getItemAdaptViewBean();
        // A repeat is the same view object or, when position is not NO_ID, a current view whose id
        // equals position.
        if (current != null && (current.itemView == currentView || (position != View.NO_ID && current.itemView.getId() == position))) {
            // Resetting the time to 0 lets the next call pass. Example: a call at 1000 ms stores
            // 1000; the same view at 1500 ms gives 500, which is below 800, so it is skipped and
            // the time becomes 0; at 1600 ms it proceeds and stores 1600.
            if (System.currentTimeMillis() - lastitemAdaptViewBeanTime < 800) {
                lastitemAdaptViewBeanTime = 0;
                return true;
            }
        }
        lastitemAdaptViewBeanTime = System.currentTimeMillis();
        return false;
    }

    /**
     * The per-instance speaker goes first; the global speaker announces only if that speaker is
     * missing or returns false.
     */
    protected void addSpeakTextByView(View currentView) {
        boolean handle = false;
        if (onDispatchAddSpeaker != null) {
            handle = onDispatchAddSpeaker.onDispatchAddSpeaker(currentView);

        }
        if (!handle && onAdaptGlobalCall != null) {
            onAdaptGlobalCall.onAddSpeakTextByView(currentView);
        }
    }


    //        滑动到控件的位置
    protected void setScrollViewToView(final ScrollView scrollView, final View view) {

        if (scrollView == null || view == null) {
            return;
        }
        isViewVisible(scrollView, view);
        // Posted so the scroll happens after pending layout. getTop is relative to the view's
        // parent, so the target is exact when that parent is the ScrollView's single child.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, view.getTop());
            }
        });
    }

    /**
     * 判断控件时候出现在视线里面
     */
    protected boolean isViewVisible(ScrollView scrollView, View view) {
        if (scrollView == null || view == null) {
            return false;
        }
        // getDrawingRect gives the visible area in scrolled coordinates, which is compared with
        // the view's Y position in its parent.
        Rect scrollBounds = new Rect();
        scrollView.getDrawingRect(scrollBounds);
        float top = view.getY();
        float bottom = top + view.getHeight();
        if (scrollBounds.top <= top && scrollBounds.bottom >= bottom) {
            return true;
        } else {
            // Allows up to 10 px to be cut off at the top or at the bottom, but not at both.
            // Example: visible 100..500 with a view at y 95 and height 50 gives 95..145; 100 <=
            // 105 and 500 >= 145, so the result is true.
            if ((scrollBounds.top <= top + 10) && (scrollBounds.bottom >= bottom) ||
                    (scrollBounds.top <= top) && (scrollBounds.bottom >= bottom - 10)) {
                return true;
            }
            return false;

        }

    }

    protected boolean moveRecyclerViewToByLinearPosition(RecyclerView recyclerView, MyPostRun myPostRun, int selected) {
        // Default delay of 100 ms, which takes the delayed path.
        return moveRecyclerViewToByLinearPosition(recyclerView, myPostRun, selected, 100);
    }

    protected boolean moveRecyclerViewToByLinearPosition(RecyclerView recyclerView, MyPostRun myPostRun, int selected, int delay) {

        // The cast requires the RecyclerView to use a LinearLayoutManager. Any index outside
        // 0..itemCount-1 returns false with no action.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        if (selected >= 0 && selected < itemCount) {
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // Edge items count as outside, since they may be only partly shown. Example: with
            // items 3..8 visible, 8 takes the scroll path and 5 is highlighted directly.
            if (selected <= firstVisibleItemPosition
                    || selected >= lastVisibleItemPosition) {
                if (delay > 10) {

                    // With a longer delay, highlighting is left to myPostRun. Removing it before
                    // posting means that reusing one instance keeps only the latest pending run.
                    helpScrollRecyclerViewToPosition(layoutManager, recyclerView, selected);
                    if (myPostRun == null) {
                        myPostRun = new MyPostRun();
                    }
                    ThreadUtils.removeRun(myPostRun);
                    myPostRun.setLinearLayoutManager(layoutManager);
                    myPostRun.setPosition(selected);
                    ThreadUtils.postDelayed(myPostRun, delay);
                } else {
                    helpScrollRecyclerViewToPosition(layoutManager, recyclerView, selected);
                    // Directly after scrolling, the item may not be laid out yet; a null view
                    // makes setCurrentView return without highlighting.
                    View viewByPosition = layoutManager.findViewByPosition(selected);
                    setCurrentView(viewByPosition, selected);
                }
            } else {
                View viewByPosition = layoutManager.findViewByPosition(selected);
                setCurrentView(viewByPosition, selected);

            }
            // Returns true for any in-range index, whichever path was taken.
            return true;
        }
        return false;
    }

    /**
     * Holds the layout manager and target position for the delayed callback. run does nothing in
     * this class, so a subclass can override it to act after the scroll.
     */
    public class MyPostRun implements Runnable {
        protected LinearLayoutManager linearLayoutManager;
        protected int position;

        public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
            this.linearLayoutManager = linearLayoutManager;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {

        }
    }

    /**
     * Each branch calls scrollToPosition(pos), so the result does not depend on the visible range
     * read above.
     */
    protected void helpScrollRecyclerViewToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int pos) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (pos <= firstVisibleItemPosition) {
            recyclerView.scrollToPosition(pos);
        } else if (pos <= lastVisibleItemPosition) {
            recyclerView.scrollToPosition(pos);
        } else {
            recyclerView.scrollToPosition(pos);
        }
    }

    /**
     * The background is captured once, when the bean is created, so the content view must already
     * be set. A missing view keeps the id with no drawable.
     */
    private AdaptViewBean createAdaptViewBean(int viewId) {
        AdaptViewBean viewBean = new AdaptViewBean();
        viewBean.setViewId(viewId);
        View view = findViewById(viewId);
        if (view != null) {
            viewBean.setBgDrawable(view.getBackground());
        }
        return viewBean;
    }

    private LinkedList<AdaptViewBean> createAdaptViewBeanLinkedList(int... views) {
        LinkedList<AdaptViewBean> adaptViewBeans = new LinkedList<>();
        for (int i = 0; i < views.length; i++) {
            AdaptViewBean adaptViewBean = createAdaptViewBean(views[i]);
            adaptViewBeans.add(adaptViewBean);
        }
        return adaptViewBeans;
    }

    /**
     * The first id becomes the line's default bean, which every by-id lookup matches on. At least
     * one id is required, because get(0) throws on an empty list.
     */
    protected LineBean createLineBean(int... views) {
        LineBean lineBean = new LineBean();
        LinkedList<AdaptViewBean> adaptViewBeans = createAdaptViewBeanLinkedList(views);
        lineBean.setColumnListBeanList(adaptViewBeans);
        lineBean.setDefultAdaptViewBean(adaptViewBeans.get(0));
        return lineBean;
    }

    protected void addLines(int... views) {
        if (lineBeanLinkedList == null) {
            lineBeanLinkedList = new LinkedList<>();
        }
        for (int v : views) {
            LineBean lineBean = createLineBean(v);
            lineBeanLinkedList.add(lineBean);
        }
    }

    protected void addLine(LineBean lineBean) {
        if (lineBeanLinkedList == null) {
            lineBeanLinkedList = new LinkedList<>();
        }
        lineBeanLinkedList.add(lineBean);
    }

    /**
     * An index greater than the current size throws IndexOutOfBoundsException.
     */
    protected void addLine(int position, LineBean lineBean) {
        if (lineBeanLinkedList == null) {
            lineBeanLinkedList = new LinkedList<>();
        }
        lineBeanLinkedList.add(position, lineBean);
    }

    protected void removeLine(int lineId) {
        if (lineBeanLinkedList == null) {
            return;
        }
        // Removes only the first line whose default id matches. Every line is expected to have a
        // default bean here.
        Iterator<LineBean> iterator = lineBeanLinkedList.iterator();
        while (iterator.hasNext()) {
            LineBean lineBean = iterator.next();
            if (lineBean.getDefultAdaptViewBean().getViewId() == lineId) {
                iterator.remove();
                break;
            }
        }

    }


    /**
     * Never returns null; callers get the live list, so changes they make affect navigation.
     */
    public LinkedList<LineBean> getLineBeanLinkedList() {
        if (lineBeanLinkedList == null) {
            lineBeanLinkedList = new LinkedList<>();
        }
        return lineBeanLinkedList;
    }

    public int getLineBeanListSize() {
        if (lineBeanLinkedList == null) {
            return 0;
        }
        return lineBeanLinkedList.size();
    }

    protected LineBean getLineBeanByPosition(int linePosition) {
        if (lineBeanLinkedList == null) {
            return null;
        }
        if (linePosition >= 0 && linePosition <= lineBeanLinkedList.size() - 1) {
            return lineBeanLinkedList.get(linePosition);
        }
        return null;
    }

    /**
     * Returns -1 when there is no list, the index is out of range, or the line has no default
     * bean.
     */
    protected int getLineViewIdByPosition(int linePosition) {
        if (lineBeanLinkedList == null) {
            return -1;
        }
        if (linePosition >= 0 && linePosition <= lineBeanLinkedList.size() - 1) {
            LineBean currentLineBean = lineBeanLinkedList.get(linePosition);
            if (currentLineBean != null) {
                AdaptViewBean defultAdaptViewBean = currentLineBean.getDefultAdaptViewBean();
                if (defultAdaptViewBean != null) {
                    return defultAdaptViewBean.getViewId();
                }
            }
            return -1;
        }
        return -1;
    }

    public ItemAdaptViewBean getItemAdaptViewBean() {
        return itemAdaptViewBean;
    }

    public void setItemAdaptViewBean(ItemAdaptViewBean itemAdaptViewBean) {
        this.itemAdaptViewBean = itemAdaptViewBean;
    }

    public int getCurrentLine() {
        return currentLine;
    }

    /**
     * Returns 0 when there is no matching line. With the initial currentLine of 1 and only one
     * line added, the index is out of range and the result is 0.
     */
    public int getCurrentLineId() {
        if (lineBeanLinkedList == null) {
            return 0;
        }
        if (lineBeanLinkedList.size() == 0) {
            return 0;
        }
        if (currentLine >= 0 && currentLine < lineBeanLinkedList.size()) {
            LineBean currentLineBean = lineBeanLinkedList.get(currentLine);
            if (currentLineBean != null) {
                AdaptViewBean defultAdaptViewBean = currentLineBean.getDefultAdaptViewBean();
                if (defultAdaptViewBean != null) {
                    return defultAdaptViewBean.getViewId();
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    public LineBean getLineBeanById(int byId) {
        int lineById = getLineById(byId);
        // Reuses the index lookup; a non-negative result implies the list exists.
        if (lineById != -1) {
            return lineBeanLinkedList.get(lineById);
        }
        return null;
    }

    /**
     * Linear scan over default ids; the first match wins and -1 means no match.
     */
    public int getLineById(int byId) {
        if (lineBeanLinkedList == null) {
            return -1;
        }
        int size = lineBeanLinkedList.size();
        int currentItem = -1;
        for (int i = 0; i < size; i++) {
            LineBean lineBeanTemp = lineBeanLinkedList.get(i);
            AdaptViewBean adaptViewBeanTemp = lineBeanTemp.getDefultAdaptViewBean();
            if (adaptViewBeanTemp != null && adaptViewBeanTemp.getViewId() == byId) {
                currentItem = i;
                break;
            }
        }
        return currentItem;
    }

    /**
     * Not bounds-checked; readers such as getCurrentLineId treat an out-of-range value as no line.
     */
    public void setCurrentLine(int currentLine) {
        this.currentLine = currentLine;
    }

    /**
     * Leaves currentLine unchanged when no line's default id matches.
     */
    public void setCurrentLineById(int byId) {
        if (lineBeanLinkedList == null) {
            return;
        }
        int size = lineBeanLinkedList.size();
        for (int i = 0; i < size; i++) {
            LineBean lineBeanTemp = lineBeanLinkedList.get(i);
            AdaptViewBean adaptViewBeanTemp = lineBeanTemp.getDefultAdaptViewBean();
            if (adaptViewBeanTemp != null && adaptViewBeanTemp.getViewId() == byId) {
                this.currentLine = i;
                break;
            }
        }
    }

    public int getCurrentColumn() {
        return currentColumn;
    }

    public void setCurrentColumn(int currentColumn) {
        this.currentColumn = currentColumn;
    }

    public int getAdaptState() {
        return adaptState;
    }

    public void setAdaptState(int adaptState) {
        this.adaptState = adaptState;
    }
}
