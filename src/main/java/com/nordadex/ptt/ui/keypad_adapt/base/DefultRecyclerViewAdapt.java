/*
 * Extends line navigation so that one line is a RecyclerView whose items are stepped through one
 * at a time, with the current item index kept as the current column. While that line is current,
 * next and previous move between items. At either end, they move to the neighbouring line when
 * there is more than one line; with a single line they wrap in loop mode or release the highlight
 * in over mode. Item focus is applied through a reused MyPostRun, which finds the item view by
 * position after scrolling and makes it current. An empty list goes through setNoData, which
 * highlights the no-data view on the first press and moves away only on a later press.
 */
package com.nordadex.ptt.ui.keypad_adapt.base;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptTwoHelp;
import com.nordadex.ptt.ui.keypad_adapt.contracts.ItemAdaptViewBean;

public class DefultRecyclerViewAdapt extends DefultAdapt<DefultRecyclerViewAdapt> {

    /**
     * Created on the first item move, reused after that, and dropped in onDestroy.
     */
    BaseAdaptVTwo.MyPostRun myPostRun;
    RecyclerView recyclerView;
    View view_noData;
    /**
     * True once the no-data view has been highlighted; it is reset before every real item move so
     * an empty list highlights first and leaves on the next press.
     */
    boolean isSelectData = false;

    @Override
    protected void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==DefultRecyclerViewAdapt==" + log);
    }

    public DefultRecyclerViewAdapt(Activity activity) {
        super(activity);
    }

    public DefultRecyclerViewAdapt(View view) {
        super(view);
    }

    public DefultRecyclerViewAdapt setRecyclerViewFrist(RecyclerView recyclerView, View view_noData) {
        return setRecyclerView(0, recyclerView, view_noData);
    }

    public DefultRecyclerViewAdapt setRecyclerViewLast(RecyclerView recyclerView, View view_noData) {
        addLines(new int[]{recyclerView.getId()});
        this.recyclerView = recyclerView;
        this.view_noData = view_noData;
        return this;
    }


    public DefultRecyclerViewAdapt setRecyclerView(int line, RecyclerView recyclerView, View view_noData) {
        addLine(line, createLineBean(recyclerView.getId()));
        this.recyclerView = recyclerView;
        this.view_noData = view_noData;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        view_noData = null;
        myPostRun = null;
    }

    public void releaseSelect() {
        releaseItemAdaptViewBean(getItemAdaptViewBean());
        setCurrentLine(0);
        setCurrentColumn(0);
    }

    @Override
    public void adaptOnEnter() {
        super.adaptOnEnter();
        log("==adaptOnEnter==");
        // After the base entry to the current line, this reselects the saved column, so returning
        // to the list restores the item that was focused before.
        moveItemByRecyclerViewPosition(getCurrentColumn());
    }

    @Override
    public void adaptOnEnter(int direction) {
        super.adaptOnEnter(direction);
        // The base call picks the first or last line, then this always selects item 0.
        moveItemByRecyclerViewPosition(0);
    }

    @Override
    public void adaptOnOut() {
        super.adaptOnOut();
        log("==adaptOnOut==");
    }

    @Override
    public void onItemViewClick(View view, int adapterPosition) {
        super.onItemViewClick(view, adapterPosition);
        moveItemByRecyclerViewPosition(adapterPosition);
    }

    @Override
    protected void releaseItemAdaptViewBean(ItemAdaptViewBean oldItemAdaptViewBean) {
        // Also clears the no-data highlight that setNoData draws.
        super.releaseItemAdaptViewBean(oldItemAdaptViewBean);
        if (view_noData != null) {
            view_noData.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected boolean moveToNext() {
        // Steps between items only while the list line is current; on any other line it steps
        // between lines as usual.
        return recyclerView != null && getCurrentLineId() == recyclerView.getId() ? moveItemByRecyclerViewPosition(1, getCurrentColumn() + 1) : super.moveToNext();
    }

    @Override
    protected boolean moveToPre() {
        return recyclerView != null && getCurrentLineId() == recyclerView.getId() ? moveItemByRecyclerViewPosition(0, getCurrentColumn() - 1) : super.moveToPre();
    }

    @Override
    public void setCurrentViewLine(int direction, int p) {
        if (recyclerView != null && getLineViewIdByPosition(p) == recyclerView.getId()) {
            setCurrentLine(p);

            // Entering forward selects item 0, entering backward selects the last item
            // (getItemCount() - 1), and any other direction resumes at the saved column through
            // adaptOnEnter().
            if (direction == 1) {
                moveItemByRecyclerViewPosition(0);
            } else if (direction == 0) {
                moveItemByRecyclerViewPosition(getItemCount() - 1);
            } else {
                adaptOnEnter();
            }

        } else {
            super.setCurrentViewLine(direction, p);
        }
    }

    private boolean moveItemByRecyclerViewPosition(int p) {
        return moveItemByRecyclerViewPosition(1, p);
    }

    /**
     * Example with 5 items in loop mode on a single line: p=5 wraps to 0 and p=-1 wraps to 4. With
     * 2 or more lines, p=5 instead moves to the next line. In over mode on a single line,
     * out-of-range input clears the highlight and returns false. Other loop types just return
     * false.
     */
    private boolean moveItemByRecyclerViewPosition(int direction, int p) {
        log("===moveItemByRecyclerViewPosition===" + p);
        int size = getItemCount();
        if (size == 0) {
            //没数据、跳出
            return setNoData(direction);
        }
        if (getLoopType() == Loop_type_loop) {
            if (p < 0) {
                //到顶
                if (getLineBeanListSize() > 1) {
                    //跳出
                    return moveItemByLine(getCurrentLine() - 1);
                }
                p = size - 1;
            } else if (p >= size) {
                //到低
                if (getLineBeanListSize() > 1) {
                    //跳出
                    return moveItemByLine(getCurrentLine() + 1);
                }
                p = 0;
            }
        } else if (getLoopType() == Loop_type_over) {
            if (p < 0) {
                //到顶
                if (getLineBeanListSize() > 1) {
                    //跳出
                    return moveItemByLine(getCurrentLine() - 1);
                }

                releaseItemAdaptViewBean(getItemAdaptViewBean());
                return false;
            } else if (p >= size) {
                //到低
                if (getLineBeanListSize() > 1) {
                    //跳出
                    return moveItemByLine(getCurrentLine() + 1);
                }
                releaseItemAdaptViewBean(getItemAdaptViewBean());
                return false;
            }
        } else if (p < 0 || p >= size) {
            return false;
        }
        if (myPostRun == null) {
            myPostRun = new MyPostRun() {
                @Override
                public void run() {
                    super.run();
                    //查找应该显示View
                    View targetView = linearLayoutManager.findViewByPosition(position);
                    DefultRecyclerViewAdapt.this.setCurrentView(targetView, position);
                }
            };
        }
        isSelectData = false;
        // The scroll and highlight run through myPostRun, while the column and line below are set
        // right away.
        boolean ok = moveRecyclerViewToByLinearPosition(recyclerView, myPostRun, p);
        setCurrentColumn(p);
        setCurrentLineById(recyclerView.getId());
        // Records this adapter under flag as the one holding focus.
        BaseAdaptTwoHelp.setLastBaseAdaptVTwoPresenter(flag, this);
        return ok;
    }

    protected int getItemCount() {
        // Requires a LinearLayoutManager; the cast throws for any other layout manager.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
    }

    /**
     * Example in loop mode with 2 lines: the first Down on an empty list highlights view_noData
     * with drawableNew, speaks it and returns true. The next Down clears the flag and moves to the
     * next line. On a single line in loop mode, the flag stays true and the highlight stays. On a
     * single line in over mode, the highlight is cleared and false is returned.
     */
    private boolean setNoData(int direction) {
        if (!isSelectData) {
            isSelectData = true;

            setCurrentLineById(recyclerView.getId());
            BaseAdaptTwoHelp.setLastBaseAdaptVTwoPresenter(flag, this);

            releaseItemAdaptViewBean(getItemAdaptViewBean());
            view_noData.setBackground(drawableNew);


            addSpeakTextByView(view_noData);
            return true;
        }

        if (getLoopType() == Loop_type_over) {
            //如果是可以跳出的
            isSelectData = false;
            if (getLineBeanListSize() > 1) {
                //跳出
                if (direction == 1) {
                    return moveItemByLine(getCurrentLine() + 1);
                } else if (direction == 0) {
                    return moveItemByLine(getCurrentLine() - 1);
                } else {
                    return true;
                }
            } else {
                releaseItemAdaptViewBean(getItemAdaptViewBean());
                return false;
            }
        } else if (getLoopType() == Loop_type_loop) {
            //如果是可以跳出的
            if (getLineBeanListSize() > 1) {
                isSelectData = false;
                //跳出
                if (direction == 1) {
                    return moveItemByLine(getCurrentLine() + 1);
                } else if (direction == 0) {
                    return moveItemByLine(getCurrentLine() - 1);
                } else {
                    return true;
                }
            } else {
                isSelectData = true;
                return true;
            }
        } else {
            //不可以跳出
            isSelectData = false;
            return false;
        }
    }

}
