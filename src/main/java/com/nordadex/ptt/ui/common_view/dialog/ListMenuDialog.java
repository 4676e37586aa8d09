/*
 * Shows a dialog that closes on an outside touch and holds a vertical RecyclerView of MenuItemB
 * names. setData appends items to a list that the inner adapter reads directly. Each row's holder
 * remembers its bound item and position, so a click can hand the whole list, the item, its index
 * and the clicked view to one listener. Key events are offered first to a DefultRecyclerViewAdapt
 * wrapped around the list, and dismiss tells that adapter to shut down. Both constructors run
 * initView, so data and the listener can be set before or after showing.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultRecyclerViewAdapt;
import com.nordadex.ptt.ui.keypad_adapt.contracts.BaseAdaptVTwoContracts;

import java.util.ArrayList;
import java.util.List;

public class ListMenuDialog extends Dialog {

    Context context;
    ArrayList<MenuItemB> mData;
    RecyclerView recyclerView;
    ListMenuAdapter menuAdapter;
    OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Uses the CustomProgressDialog style, whereas the one-argument constructor uses the default
     * dialog theme.
     */
    public static ListMenuDialog build(Context context) {
        return new ListMenuDialog(context, R.style.CustomProgressDialog);
    }

    public ListMenuDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ListMenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Runs the base dismissal first and then the key adapter's onDestroy, so every call of dismiss
     * destroys the adapter.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (baseAdaptVTwoPresenter != null) {
            baseAdaptVTwoPresenter.onDestroy();
        }
    }

    BaseAdaptVTwoContracts.BaseAdaptVTwoPresenter baseAdaptVTwoPresenter;

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_listmenu, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // mData has no initializer and is still null here; creating it before the adapter is
        // attached lets getItemCount return 0 for an empty dialog.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        menuAdapter = new ListMenuAdapter();
        recyclerView.setAdapter(menuAdapter);

        DefultRecyclerViewAdapt baseAdapt = new DefultRecyclerViewAdapt(view);
        baseAdapt.setRecyclerView(0, recyclerView, null);
        baseAdaptVTwoPresenter = baseAdapt;
    }

    private void initEven(View view) {
    }

    /**
     * Appends rather than replaces: two calls with two items each leave four rows. Because the
     * adapter reads mData live, one full refresh is enough.
     */
    public void setData(List<MenuItemB> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void showDialog() {
        show();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (baseAdaptVTwoPresenter != null) {
            boolean iskey = baseAdaptVTwoPresenter.adaptOnKeyDown(keyCode, event);
            if (iskey) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ListMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_listmenu_item, parent, false);
            return new ListMenuAdapterHolder(view);
        }

        /**
         * Fills a row from mData at this position and stores the position and item on the holder
         * for click handling.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int postion) {
            if (viewHolder instanceof ListMenuAdapterHolder) {
                MenuItemB data = mData.get(postion);
                ListMenuAdapterHolder item = (ListMenuAdapterHolder) viewHolder;
                item.postion = postion;
                item.itemBean = data;
                item.textView.setText(data.getMenuName());


                // Hides the divider only on the final row: with three items, positions 0 and 1
                // show it, and position 2, which is >= 3 - 1, does not.
                if (postion >= mData.size() - 1) {
                    item.view_spit_line.setVisibility(View.GONE);
                } else {
                    item.view_spit_line.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

    }

    /**
     * The click target is the row's root view, and the listener receives the position and item
     * captured at the last bind.
     */
    private class ListMenuAdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;
        public View view_item_root, view_spit_line;
        int postion;
        MenuItemB itemBean;

        public ListMenuAdapterHolder(View itemView) {
            super(itemView);
            view_item_root = itemView.findViewById(R.id.view_item_root);
            textView = itemView.findViewById(R.id.view_item_name);
            view_spit_line = itemView.findViewById(R.id.view_spit_line);

            view_item_root.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            onEvenClicked(v);
        }

        public void onEvenClicked(View v) {
            // Without a listener a click does nothing, and the dialog stays open either way, since
            // nothing here dismisses it.
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuItemClick(mData, itemBean, postion, v);
            }
        }
    }

    /**
     * menuDatas is the dialog's own list rather than a copy, so changing it in the callback
     * changes what the adapter shows on its next refresh.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(List<MenuItemB> menuDatas, MenuItemB selItw, int clickItem, View view);
    }

}
