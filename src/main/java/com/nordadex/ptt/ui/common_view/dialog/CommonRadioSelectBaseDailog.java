/*
 * Shows a titled list as a dialog where one caller callback both decides which row looks selected
 * and receives the row that was tapped. The title and the data can be set before or after show.
 * Each setter stores its value and pushes it into the views only once onCreate has built them.
 * Rows are bound through an inline CommonListAdapter whose holder forwards taps to onClickItem,
 * which reports the item and closes the dialog. The cancel button closes it without a report.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;

import java.util.ArrayList;
import java.util.List;

import thc.utils.listener.OnCommonCallback;

public class CommonRadioSelectBaseDailog<T> extends Dialog implements View.OnClickListener {
    /**
     * Backing list for the rows; the list object is never replaced, only its contents, so the
     * reference handed to the adapter in initView stays the one that setData fills.
     */
    ArrayList<T> mData = new ArrayList<>();
    CommonListAdapter<T, MyHodler> mAdapter;
    String title;
    /**
     * One callback with two uses: it is called with true while a row is bound, to ask whether that
     * row is selected, and with false when a row is tapped.
     */
    OnCommonCallback<T, Boolean> onCallback;

    public CommonRadioSelectBaseDailog(@NonNull Context context) {
        super(context, R.style.CustomDialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radio_select_layout);
        initView(getContext());
    }

    /**
     * Runs once from onCreate; a title stored earlier by setTopTitle is applied here, and a null
     * or empty title leaves the layout's own text.
     */
    protected void initView(Context context) {
        viewTitle = findViewById(R.id.viewTitle);
        viewCancel = findViewById(R.id.viewCancel);
        recyclerView = findViewById(R.id.recyclerView);
        if (!TextUtils.isEmpty(title)) {
            viewTitle.setText(title);
        }
        viewCancel.setOnClickListener(this);
        initEven();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter only exists from this point, so setData calls made before show just fill
        // mData, which is handed over here.
        mAdapter = createAdapter();
        mAdapter.setData(mData);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Before onCreate viewTitle is still null, so the title is only stored and initView applies it
     * later.
     */
    public void setTopTitle(String meg) {
        title = meg;
        if (viewTitle != null) {
            viewTitle.setText(title);
        }
    }

    /**
     * p is used as an index into mData; the callback's return value is ignored here, and the
     * dialog closes whether or not a callback is set.
     */
    protected void onClickItem(int p) {
        if (onCallback != null) {
            onCallback.onCommonCallback(mData.get(p), false, null);
        }
        dismiss();
    }


    /**
     * Without a callback no row is shown as selected.
     */
    protected boolean filterSelect(T data) {
        if (onCallback != null) {
            return onCallback.onCommonCallback(data, true, null);
        }
        return false;
    }

    /**
     * pData must not be null, since addAll would throw.
     */
    public void setData(List<T> pData) {
        mData.clear();
        mData.addAll(pData);
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnCallback(OnCommonCallback<T, Boolean> onCallback) {
        this.onCallback = onCallback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewCancel) {
            dismiss();
        }
    }

    /**
     * Only the value text listens for clicks; the divider line is shown or hidden per row while
     * binding.
     */
    class MyHodler extends CommonHolder {
        TextView viewRatioValue;
        View viewLine;

        public MyHodler(@NonNull View itemView) {
            super(itemView);
            viewRatioValue = itemView.findViewById(R.id.viewRatioValue);
            viewLine = itemView.findViewById(R.id.viewLine);
            viewRatioValue.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // position comes from CommonHolder and indexes mData in onClickItem.
            onClickItem(position);
        }
    }


    private CommonListAdapter<T, MyHodler> createAdapter() {
        return new CommonListAdapter<T, MyHodler>(getContext()) {
            @Override
            protected MyHodler getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_dialog_radio_select_layout, parent, false);
                MyHodler hodler = new MyHodler(view);

                return hodler;
            }


            @Override
            protected void onBindViewHolderClid(MyHodler hodler, T item, int pos) {
                // The divider is hidden only under the last row: with three items, only the row at
                // pos 2 has none.
                if (pos == mData.size() - 1) {
                    hodler.viewLine.setVisibility(View.GONE);
                } else {
                    hodler.viewLine.setVisibility(View.VISIBLE);
                }
                hodler.viewRatioValue.setText(item.toString());
                // Selection is recomputed on every bind, so a recycled holder never keeps an
                // earlier row's selected state.
                if (filterSelect(item)) {
                    hodler.viewRatioValue.setSelected(true);

                } else {
                    hodler.viewRatioValue.setSelected(false);
                }
            }

        };
    }


    RecyclerView recyclerView;
    private TextView viewTitle;
    private Button viewCancel;


    private void initEven() {

    }
}
