/*
 * Shows a list of group members in either a PopupWindow or a Dialog, with pull-to-refresh, single
 * or multiple choice, and two buttons. Callers must call loadContentView first, then setMoreChoose
 * and setSelect, then configDigType, then showDig. configDigType builds the window, the adapter
 * and the scroll listener around the shared mData list and the selectIdMap selection. Button
 * clicks, item taps and the back key in the dialog all end in releaseDis. That closes the window
 * and drops every reference, so after it the object needs loadContentView and configDigType again
 * before it can be shown.
 */
package com.nordadex.ptt.ui.common_view.mapv2.mapulist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultRecyclerViewAdapt;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptVTwoContracts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapUListOptImpl implements MapUListContracts.MapUListOpt {

    Context context;
    RecyclerView recyclerView;
    View viewNoData;
    Button viewLeftBtn, viewRightBtn;
    SwipeRefreshLayout swipeRefreshLayout;
    CommonListAdapter<QueryMapGrpResult.UserTBean, CommonHolder> mAdapter;
    /**
     * The adapter shows this same list object, and updateData clears and refills it in place
     * rather than replacing it.
     */
    List<QueryMapGrpResult.UserTBean> mData = new ArrayList<>();
    PopupWindow popupWindow;
    Dialog dialog;
    View contentView;
    /**
     * Checked members keyed by uid, so a uid can be checked only once, and a second bean with the
     * same uid replaces the first.
     */
    HashMap<String, QueryMapGrpResult.UserTBean> selectIdMap = new HashMap<>();
    boolean refreshIng;
    /**
     * Read by configDigType to decide whether touching outside or cancelling closes the window.
     */
    boolean isClickCancel = false;
    BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter baseAdaptVTwoPresenter;
    /**
     * 1 means single choice, -1 means no limit, and any other value caps how many members may be
     * checked.
     */
    int maxMoreChoose = 1;
    /**
     * Kept so release can remove exactly this listener from the RecyclerView.
     */
    RecyclerView.OnScrollListener onScrollListener;

    MapUListContracts.OnRefreshClick onRefreshClick;
    MapUListContracts.OnRightBtnClick onRightBtnClick;
    MapUListContracts.OnLeftBtnClick onLeftBtnClick;
    MapUListContracts.OnItemClick onItemClick;
    MapUListContracts.OnScrollBottomCallback onScrollBottomCallback;

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=MapUListOptImpl=" + msg);
    }

    @Override
    public void loadContentView(Context context) {
        this.context = context;
        // Only inflates the layout and finds its views; the window and the adapter are not built
        // until configDigType, which depends on context and contentView set here.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_list_layout, null);
        this.recyclerView = contentView.findViewById(R.id.recyclerView);
        this.swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        this.viewNoData = contentView.findViewById(R.id.viewNoData);
        this.viewLeftBtn = contentView.findViewById(R.id.viewLeftBtn);
        this.viewRightBtn = contentView.findViewById(R.id.viewRightBtn);
    }

    private void initViewAdapt() {  //初始化Adapt替换（因为要适配问题作出的改变）
        // When the device config asks for it, wraps the layout in DefultRecyclerViewAdapt. That
        // presenter later receives key events in onKeyDown and is destroyed in dismiss.
        if (DeviceaFactory.getConfigOpt().isAddAdapt()) {
            DefultRecyclerViewAdapt defultRecyclerViewAdapt = new DefultRecyclerViewAdapt(contentView);
            defultRecyclerViewAdapt.setRecyclerView(0, recyclerView, viewNoData);
            defultRecyclerViewAdapt.setLines(R.id.viewLeftBtn, R.id.viewRightBtn);
            baseAdaptVTwoPresenter = defultRecyclerViewAdapt;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewRightBtn.setOnClickListener(v -> sendRightClick());
        viewLeftBtn.setOnClickListener(v -> sendLeftClick());
        swipeRefreshLayout.setOnRefreshListener(this::sendRefresh);
        mAdapter = new CommonListAdapter<QueryMapGrpResult.UserTBean, CommonHolder>(context) {

            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(MapUListOptImpl.this.context).inflate(R.layout.item_list, parent, false);
                CommonHolder commonHolder = new CommonHolder(view);
                commonHolder.setViewAll(R.id.view_item_root, R.id.viewMemberName, R.id.viewMemberState, R.id.viewSelected, R.id.viewHead);
                commonHolder.setOnItemClickView(R.id.view_item_root); //添加到OnItemClick回调中
                commonHolder.setOnClickView(R.id.viewSelected);   //添加到clickView回调中
                if (maxMoreChoose == 1) {
                    commonHolder.getView(R.id.viewSelected).setVisibility(View.GONE);
                } else {
                    commonHolder.getView(R.id.viewSelected).setVisibility(View.VISIBLE);
                }
                commonHolder.getView(R.id.viewMemberState).setVisibility(View.GONE);
                ImageView imageView = (ImageView) commonHolder.getView(R.id.viewHead);
                // The head icon uses a selector drawable, so onBindViewHolderClid only toggles its
                // selected state to show online or offline.
                imageView.setImageResource(R.drawable.selector_member_item_img);
                return commonHolder;
            }


            @Override
            protected void onBindViewHolderClid(CommonHolder holder, QueryMapGrpResult.UserTBean itemData, int position) {
                TextView viewMemberName = (TextView) holder.getView(R.id.viewMemberName);
                ImageView viewSelected = (ImageView) holder.getView(R.id.viewSelected);
                ImageView viewHead = (ImageView) holder.getView(R.id.viewHead);
                viewMemberName.setText(itemData.getName());

                if (maxMoreChoose == 1) {
                    viewSelected.setSelected(false);
                } else {
                    if (selectIdMap.containsKey(itemData.getUid())) {
                        viewSelected.setSelected(true);
                    } else {
                        viewSelected.setSelected(false);
                    }
                }
                if (itemData.hasOnLineFinal()) {
                    viewHead.setSelected(true);
                } else {
                    viewHead.setSelected(false);
                }
            }

            @Override   //clickView回调中
            public void holderCallAdapteronClick(CommonHolder holder, View view) {
                super.holderCallAdapteronClick(holder, view);
                // holder.position indexes mData directly, so mData must match what the adapter
                // shows.
                QueryMapGrpResult.UserTBean bean = mData.get(holder.position);
                if (selectIdMap.containsKey(bean.getUid())) {
                    view.setSelected(false);
                    selectIdMap.remove(bean.getUid());
                    updateChooseSize(); //改变选中的数量显示
                } else {
                    // For example, with a limit of 3 and 3 members already checked, tapping a
                    // fourth unchecked box changes nothing; with -1 there is no cap.
                    if (maxMoreChoose == -1 || selectIdMap.size() < maxMoreChoose) {
                        view.setSelected(true);
                        selectIdMap.put(bean.getUid(), bean);
                        updateChooseSize(); //改变选中的数量显示
                    }
                }
                sendEvenClickView(holder.position);
            }

            @Override  //OnItemClick回调中
            public void holderCallAdapterOnItemClick(CommonHolder holder, View view) {
                super.holderCallAdapterOnItemClick(holder, view);
                sendEvenClickItem(holder.position);
            }

        };

        // Sets the empty-state view for any data that was loaded before configDigType.
        if (mData.size() > 0) {
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
        }
        mAdapter.setData(mData);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动状态：静止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 可视区域Item的最后一个位置
                    int pos = linearLayoutManager.findLastVisibleItemPosition();
                    // For example, with 20 members the callback fires when position 19 is visible
                    // as scrolling stops. With an empty list both sides are -1, so it fires as
                    // well.
                    if (pos == mData.size() - 1) {
                        sendScrollBottomCallback();
                    }
                }
            }
        });
    }

    /**
     * Puts the count on the confirm button in multiple choice and leaves single choice alone. For
     * example, a limit of 5 with 12 members and 2 checked shows "(2/5)" before the confirm text. A
     * limit of -1, or 12 with only 8 members, shows "(2/8)" or "(2/12)" against the member count
     * instead.
     */
    private void updateChooseSize() {
        if (maxMoreChoose == 1) return;
        int selectSize = selectIdMap.size();
        if (selectSize > 0) {
            String actionString = context.getString(R.string.confirm);
            int maxSize;
            if (maxMoreChoose != -1 && mData.size() > maxMoreChoose) {  //如果联系人数量大于最大多选数量
                maxSize = maxMoreChoose;
            } else {
                maxSize = mData.size();         //如果联系人数量小于最大多选数量
            }
            viewRightBtn.setText("(" + selectSize + "/" + maxSize + ")" + actionString);
            viewRightBtn.setEnabled(true);
        } else {
            viewRightBtn.setText(R.string.confirm);
            viewRightBtn.setEnabled(true);
        }
    }

    @Override
    public void configDigType(int type) {
        if (type == 1) {
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(contentView);
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            // For example, a 1920-pixel tall screen gives a 960-pixel popup.
            int height = heightPixels / 2;  //控制高度
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            popupWindow.setWidth(-1);
            popupWindow.setHeight(height);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 点击外部隐藏
            popupWindow.setBackgroundDrawable(dw);
            // 设置组件为可点击
            contentView.setFocusableInTouchMode(true);
            // 设置PopupWindow可触摸
            if (isClickCancel) {
                popupWindow.setFocusable(true);
                // 设置非PopupWindow区域可触摸
                popupWindow.setOutsideTouchable(true);
            } else {
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(false);
            }
        } else if (type == 2) {
            dialog = new Dialog(context);
            dialog.setContentView(contentView);
            dialog.setCancelable(isClickCancel);
            dialog.setOnKeyListener((dialog, keyCode, event) -> {
                // A back key press tears everything down and returns false, so the dialog still
                // handles back itself, subject to setCancelable. Other key presses go to
                // onKeyDown, and key releases are never consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    releaseDis();     //主动释放防止出错
                    return false;
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return onKeyDown(keyCode, event);
                    }
                    return false;
                }
            });
        }
        // Runs after the window is made and before updateChooseSize, which needs mData and the
        // right button to be ready.
        initViewAdapt();
        updateChooseSize();
    }

    @Override
    public boolean isShowing() {
        // Checks the popup first; after dismiss both windows are null, so this returns false.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    @Override
    public void showDig(View view) {
        // The popup is anchored below the given view; the dialog ignores it.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(view);
        } else if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        // swipeRefreshLayout is null before loadContentView, so only the flag is stored then.
        this.refreshIng = refresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refresh);
        }

    }

    @Override
    public void setMoreChoose(int maxMoreChoose) {
        // Call before configDigType, since holder creation and updateChooseSize read this value
        // there.
        this.maxMoreChoose = maxMoreChoose;
    }

    @Override
    public void setSelect(List<QueryMapGrpResult.UserTBean> selectList) {
        // Replaces the whole selection, and null clears it. It does not redraw the rows or the
        // button text, so it is meant to be called before configDigType.
        selectIdMap.clear();
        if (selectList != null) {
            for (QueryMapGrpResult.UserTBean bean : selectList) {
                selectIdMap.put(bean.getUid(), bean);
            }
        }

    }

    @Override
    public void updateData(List<QueryMapGrpResult.UserTBean> list, int type) {
        // list must not be null, since ArrayList.addAll throws NullPointerException on null.
        if (type == 0) {     //加载数据
            mData.clear();
        }
        mData.addAll(list);
        // Before loadContentView only the data is kept, and configDigType shows it later.
        if (viewNoData == null) {
            return;
        }
        if (mData.size() > 0) {
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no listener, the spinner is stopped at once so it does not keep turning.
     */
    private void sendRefresh() {
        if (onRefreshClick != null) {
            onRefreshClick.onRefreshClick();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Tells the caller first, then closes and releases, which also clears every callback, so each
     * button fires at most once per showing.
     */
    private void sendLeftClick() {
        if (onLeftBtnClick != null) {
            onLeftBtnClick.onLeftBtnClick();
        }
        releaseDis();
    }

    private void sendEvenClickView(int position) {

    }

    /**
     * Sends a new list, so the caller can keep it after release clears selectIdMap; its order
     * follows HashMap iteration, not the order the members were checked.
     */
    private void sendRightClick() {
        List<QueryMapGrpResult.UserTBean> selectList = new ArrayList<>();
        if (selectIdMap.size() > 0) {
            selectList.addAll(selectIdMap.values());
        }
        if (onRightBtnClick != null) {
            onRightBtnClick.onRightBtnClick(selectList);
        }
        releaseDis();
    }

    /**
     * Tapping a row closes and releases the list in both single and multiple choice.
     */
    private void sendEvenClickItem(int position) {
        QueryMapGrpResult.UserTBean userTBean = mData.get(position);
        if (onItemClick != null) {
            onItemClick.onItemClick(userTBean);
        }
        releaseDis();
    }

    private void sendScrollBottomCallback() {
        if (onScrollBottomCallback != null) {
            onScrollBottomCallback.onScrollBottomCallback();
        }
    }

    @Override
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (dialog != null) {
            dialog.setOnKeyListener(null); //防止强引用Context
            dialog.dismiss();
            dialog = null;
        }
        if (baseAdaptVTwoPresenter != null) {
            baseAdaptVTwoPresenter.onDestroy();
            baseAdaptVTwoPresenter = null;
        }
    }

    @Override
    public void releaseDis() {
        dismiss();
        release();
    }

    @Override
    public void release() {
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        mData.clear();
        selectIdMap.clear();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            onScrollListener = null;
        }
        onItemClick = null;
        onRightBtnClick = null;
        onLeftBtnClick = null;
        onRefreshClick = null;
        onScrollBottomCallback = null;
        context = null;
        contentView = null;
        dialog = null;           //(loadContentView与configDigType)防止强引用Context;
        popupWindow = null;      //(loadContentView与configDigType)防止强引用Context;
    }


    @Override
    public void setOnRefreshClick(MapUListContracts.OnRefreshClick onRefreshClick) {
        this.onRefreshClick = onRefreshClick;
    }

    @Override
    public void setOnRightBtnClick(MapUListContracts.OnRightBtnClick onRightBtnClick) {
        this.onRightBtnClick = onRightBtnClick;
    }

    @Override
    public void setOnLeftBtnClick(MapUListContracts.OnLeftBtnClick onLeftBtnClick) {
        this.onLeftBtnClick = onLeftBtnClick;
    }

    @Override
    public void setOnItemClick(MapUListContracts.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void setOnScrollBottomCallback(MapUListContracts.OnScrollBottomCallback onScrollBottomCallback) {
        this.onScrollBottomCallback = onScrollBottomCallback;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (baseAdaptVTwoPresenter != null && baseAdaptVTwoPresenter.adaptOnKeyDown(keyCode, event)) {
            log("=onKeyDown==" + keyCode + "," + event.getAction() + "," + true);
            return true;
        }
        log("=onKeyDown==" + keyCode + "," + event.getAction() + "," + false);
        return false;
    }
}
