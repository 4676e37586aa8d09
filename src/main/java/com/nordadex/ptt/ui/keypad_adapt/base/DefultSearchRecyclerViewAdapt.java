package com.nordadex.ptt.ui.keypad_adapt.base;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptTwoHelp;
import com.nordadex.ptt.ui.keypad_adapt.contracts.ItemAdaptViewBean;
import com.nordadex.ptt.ui.keypad_adapt.contracts.LineBean;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSmallScreenSearchView;

public class DefultSearchRecyclerViewAdapt extends DefultAdapt<DefultSearchRecyclerViewAdapt> {

    BaseAdaptVTwo.MyPostRun myPostRun;
    RecyclerView recyclerView;
    View view_noData;

    /**
     * True once the no-data view is highlighted; the next press on an empty list moves away or
     * stays, depending on loop type and line count.
     */
    boolean isSelectData = false;
    YiDaSmallScreenSearchView searchView;

    @Override
    protected void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==DefultRecyclerViewAdapt==" + log);
    }

    public DefultSearchRecyclerViewAdapt(Activity activity) {
        super(activity);
    }

    public DefultSearchRecyclerViewAdapt(View view) {
        super(view);
    }

    public DefultSearchRecyclerViewAdapt setRecyclerViewFrist(RecyclerView recyclerView, View view_noData, YiDaSmallScreenSearchView searchView) {
        return setRecyclerView(recyclerView, view_noData, searchView);
    }

    public DefultSearchRecyclerViewAdapt setRecyclerViewLast(RecyclerView recyclerView, View view_noData, YiDaSmallScreenSearchView searchView) {
        addLines(new int[]{recyclerView.getId()});
        this.recyclerView = recyclerView;
        this.view_noData = view_noData;
        this.searchView = searchView;
        return this;
    }


    public DefultSearchRecyclerViewAdapt setRecyclerView(RecyclerView recyclerView, View view_noData, YiDaSmallScreenSearchView searchView) {
        // add moves an id that is already present, so repeated calls keep exactly one search line
        // and one list line.
        add(0, searchView.getId());
        add(1, recyclerView.getId());
        this.recyclerView = recyclerView;
        this.view_noData = view_noData;
        this.searchView = searchView;

        // Needs searchView to be assigned first, which happens on the line above.
        setInputFoucus();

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

    /**
     * Entering without a direction changes no focus, so setCurrentViewLine's branch for directions
     * other than 0 and 1 selects no item.
     */
    @Override
    public void adaptOnEnter() {
    }

    @Override
    public void adaptOnEnter(int direction) {
        super.adaptOnEnter(direction);
        // Always selects column 1, the first list item, after the base call picks the line.
        moveItemByRecyclerViewPosition(1);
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
        super.releaseItemAdaptViewBean(oldItemAdaptViewBean);
        if (view_noData != null) {
            view_noData.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected boolean moveToNext() {
        int line = getCurrentLine();
        if (line == 0) {
            setCurrentColumn(0);
            return super.moveToNext();
        } else if (line == 1 && getCurrentColumn() == getItemCount()) {
            return super.moveToNext();
        } else {
            return moveItemByRecyclerViewPosition(1, getCurrentColumn() + 1);
        }
    }

    @Override
    protected boolean moveToPre() {
        // From the first item (column 1), focus moves back to the search line rather than to
        // column 0.
        int line = getCurrentLine();
        if (line == 0) {
            setCurrentColumn(0);
            return super.moveToPre();
        } else if (line == 1 && getCurrentColumn() == 1) {
            return super.moveToPre();
        } else {
            return moveItemByRecyclerViewPosition(0, getCurrentColumn() - 1);
        }
    }

    @Override
    public void setCurrentViewLine(int direction, int p) {
        if (recyclerView != null && getLineViewIdByPosition(p) == recyclerView.getId()) {
            setCurrentLine(p);

            // Entering forward selects column 1, and entering backward selects column
            // getItemCount(), which is the last item.
            if (direction == 1) {
                moveItemByRecyclerViewPosition(1);
            } else if (direction == 0) {
                moveItemByRecyclerViewPosition(getItemCount());
            } else {
                adaptOnEnter();
            }

        } else {
            super.setCurrentViewLine(direction, p);
        }

        if (p == 0) {
            setInputFoucus();
        }
    }

    @Override
    protected void setCurrentView(View currentView, int currentPosition) {
        super.setCurrentView(currentView, currentPosition);
    }

    private void setInputFoucus() {
        searchView.viewETInput.setFocusable(true);
        searchView.viewETInput.requestFocus();
    }

    private boolean moveItemToSearch(int direction, int p) {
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
        if (toB == null || toB.getChildAdaptContracts() == null) {
            setCurrentViewLine(direction, p);
        } else {
            setCurrentLine(p);
            toB.getChildAdaptContracts().adaptOnEnter(direction);
        }
        return true;
    }


    private boolean moveItemByRecyclerViewPosition(int p) {
        return moveItemByRecyclerViewPosition(1, p);
    }

    // Column 0 is the search view, so list positions are shifted by one.
    private boolean moveItemByRecyclerViewPosition(int direction, int p) {
        log("===moveItemByRecyclerViewPosition===" + p);
        // size counts the column slot taken by the search view, so list columns run from 1 to
        // getItemCount().
        int size = getItemCount() + 1;
        if (getItemCount() == 0) {
            //没数据、跳出
            return setNoData(direction);
        }
        // Example with 3 items (size 4) in loop mode on a single line: p=4 wraps to 1, not 0,
        // which skips the search slot, and p=-1 wraps to 3. With 2 or more lines, either end moves
        // to the neighbouring line instead.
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
                p = 1;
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
        }
        if (myPostRun == null) {
            myPostRun = new MyPostRun() {
                @Override
                public void run() {
                    super.run();
                    //查找应该显示View
                    View targetView = linearLayoutManager.findViewByPosition(position);
                    DefultSearchRecyclerViewAdapt.this.setCurrentView(targetView, position);
                }
            };
        }
        // Converts the column to an adapter position; for example, column 1 becomes position 0.
        int where = p - 1;
        boolean ok = moveRecyclerViewToByLinearPosition(recyclerView, myPostRun, where);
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
     * The first press on an empty list highlights and speaks view_noData and returns true. Later
     * presses either move to the neighbouring line (when there are 2 or more lines in loop or over
     * mode) or stay highlighted (single line in loop mode). In over mode on a single line, the
     * highlight is cleared and false is returned.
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
