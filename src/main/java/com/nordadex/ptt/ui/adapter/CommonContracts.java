/*
 * Shared constants and callbacks for the adapters: State reuses the common state codes, and
 * HolderCallAdapter lets a holder report item clicks, view clicks and long clicks back to its
 * adapter.
 */
package com.nordadex.ptt.ui.adapter;

import android.view.View;

import thc.utils.constant.CommonConstant;

/**
 * @des 部分通用的常量和接口
 */

public interface CommonContracts {
    interface State extends CommonConstant.CommonState {

    }

    interface HolderCallAdapter {

        void holderCallAdapterOnItemClick(CommonHolder holder, View v);

        void holderCallAdapteronClick(CommonHolder holder, View v);

        boolean holderCallAdapteronLongClick(CommonHolder holder, View v);
    }
}
