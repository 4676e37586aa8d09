/*
 * Declares the contract between a member list shown in a popup or dialog and the code that drives
 * it. Callers load the view, pick the window type, fill and select members, and show it. Results
 * come back through the small callback interfaces for refresh, the two buttons, a tapped item and
 * scrolling to the bottom.
 */
package com.nordadex.ptt.ui.common_view.mapv2.mapulist;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;

import java.util.List;

public interface MapUListContracts {

    interface MapUListOpt {

        void loadContentView(Context context);

        //type 1 PopupWindow 2 Dialog
        void configDigType(int type);

        void showDig(View view);

        boolean isShowing();

        void setRefresh(boolean bool);

        /**
         * The implementation treats 1 as single choice with check boxes hidden, -1 as no limit,
         * and any other value as the most members that can be checked.
         */
        void setMoreChoose(int size);

        void setSelect(List<QueryMapGrpResult.UserTBean> selectList);

        /**
         * The implementation clears the current list first only when type is 0; any other type
         * appends to it.
         */
        void updateData(List<QueryMapGrpResult.UserTBean> list, int type);

        //外部调用
        void dismiss();

        //外部调用 手动释放按钮对话框的回调事件强引用问题
        void releaseDis();

        void release();

        void setOnRefreshClick(MapUListContracts.OnRefreshClick onRefreshClick);

        void setOnRightBtnClick(MapUListContracts.OnRightBtnClick onRightBtnClick);

        void setOnLeftBtnClick(MapUListContracts.OnLeftBtnClick onLeftBtnClick);

        void setOnItemClick(MapUListContracts.OnItemClick onItemClick);

        void setOnScrollBottomCallback(OnScrollBottomCallback onScrollBottomCallback);

        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    interface OnScrollBottomCallback {
        void onScrollBottomCallback();
    }

    interface OnRefreshClick {
        void onRefreshClick();
    }

    interface OnLeftBtnClick {
        void onLeftBtnClick();
    }

    interface OnRightBtnClick {
        /**
         * Gets a new list built from the checked members, which is empty when none are checked.
         */
        void onRightBtnClick(List<QueryMapGrpResult.UserTBean> selectData);
    }

    interface OnItemClick {
        void onItemClick(QueryMapGrpResult.UserTBean bean);
    }

}
