/*
 * Binds a list of apps to grid cells, each showing an icon decoded from the app's stored bytes and
 * the app's name. The owner supplies the data through notifyData and sets optional click and
 * long-click listeners. getView attaches a fresh ItemClick to each bound icon. That handler passes
 * the tapped view and the app on that cell to whichever listener is set when the tap happens.
 */
package com.nordadex.ptt.model_desktop.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.ptt.model_desktop.R;
import com.nordadex.ptt.model_desktop.data.SysAppBean;
import com.nordadex.ptt.model_desktop.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class GridAppAdapter extends BaseAdapter {
    /**
     * notifyData replaces this reference with the caller's list rather than copying it, so later
     * changes to that list show on the next redraw.
     */
    List<SysAppBean> sysAppBeanList = new ArrayList<>();

    @Override
    public int getCount() {
        return sysAppBeanList.size();
    }

    @Override
    public SysAppBean getItem(int i) {
        return sysAppBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHodler myHodler;
        // A recycled cell reuses the holder stored in its tag and skips inflation and
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yida_app_item_layout, parent, false);
            myHodler = new MyHodler();
            myHodler.viewAppIcon = (ImageView) convertView.findViewById(R.id.viewAppIcon);
            myHodler.viewAppName = (TextView) convertView.findViewById(R.id.viewAppName);
            convertView.setTag(myHodler);
        } else {
            myHodler = (MyHodler) convertView.getTag();
        }
        SysAppBean itemdate = sysAppBeanList.get(position);

        myHodler.viewAppIcon.setImageDrawable(BitmapUtil.byteToDrawable(itemdate.getAppIconByte()));
        myHodler.viewAppName.setText(itemdate.getAppName());

        // A new handler is bound each time, so a recycled cell's icon always reports the app now
        // shown in it.
        ItemClick itemClick = new ItemClick(parent.getContext(), itemdate);
        myHodler.viewAppIcon.setOnClickListener(itemClick);
        myHodler.viewAppIcon.setOnLongClickListener(itemClick);
        return convertView;
    }

    /**
     * Requires a non-null list, since getCount calls size on it.
     */
    public void notifyData(List<SysAppBean> mDatelist) {
        this.sysAppBeanList = mDatelist;
        notifyDataSetChanged();
    }

    /*=======================================================================*/


    public interface OnClickAppItemListener {
        void onClickAppItem(View view, SysAppBean bean);
    }

    OnClickAppItemListener onClickAppItemListener;

    public void setOnClickAppItemListener(OnClickAppItemListener onClickAppItemListener) {
        this.onClickAppItemListener = onClickAppItemListener;
    }

    public interface OnLongClickAppItemListener {
        boolean onLongClickAppItem(View view, SysAppBean bean);
    }

    OnLongClickAppItemListener onLongClickAppItemListener;

    public void setOnLongClickAppItemListener(OnLongClickAppItemListener onLongClickAppItemListener) {
        this.onLongClickAppItemListener = onLongClickAppItemListener;
    }

    /*=======================================================================*/
    class MyHodler {
        public ImageView viewAppIcon;
        public TextView viewAppName;
    }


    /**
     * The listener fields are read at click time, so listeners set after the cells are bound still
     * take effect.
     */
    class ItemClick implements View.OnClickListener, View.OnLongClickListener {
        private Context context;
        private SysAppBean bean;

        public ItemClick(Context context, SysAppBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (onClickAppItemListener == null) {
                return;
            }
            onClickAppItemListener.onClickAppItem(v, bean);
        }

        @Override
        public boolean onLongClick(View v) {
            if (onLongClickAppItemListener == null) {
                // Returning false leaves the long click unconsumed when no listener is set.
                return false;
            }
            return onLongClickAppItemListener.onLongClickAppItem(v, bean);
        }
    }

}
