/*
 * Shows a list of GWMemberBean members as rows inflated from item_list, with one holder per row.
 * Each bind writes the member's name and marks the head image and name as selected when the member
 * is online. Holders send taps through CommonListAdapter's callbacks. A tap on the row root takes
 * the item-click path, and a tap on viewSelected takes the general click path.
 */
package com.nordadex.ptt.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.view.MarqueeTextView;

import java.util.List;

public class MemberBaseAdapter extends CommonListAdapter<GWMemberBean, MemberBaseAdapter.MemberBaseHodler> {

    public MemberBaseAdapter(Context context) {
        super(context);
    }

    /**
     * Only delegates to CommonListAdapter; this override adds no behaviour.
     */
    @Override
    public CommonListAdapter setData(List<GWMemberBean> list) {
        return super.setData(list);
    }

    @Override
    protected MemberBaseHodler getCommonHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to the list itself.
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new MemberBaseHodler(holderView);
    }

    @Override
    protected void onBindViewHolderClid(MemberBaseHodler holder, GWMemberBean obj, int position) {
        holder.viewMemberName.setText(obj.getName());
        // Both branches set the flag because holders are reused: setting it only for online
        // members would leave a recycled row looking online for an offline member.
        if (obj.isOnLine()) {
            holder.viewHead.setSelected(true);
            holder.viewMemberName.setSelected(true);
        } else {
            holder.viewHead.setSelected(false);
            holder.viewMemberName.setSelected(false);
        }

    }

    /**
     * Plain delegation, kept so the holder's routing reaches CommonListAdapter unchanged.
     */
    @Override
    public void holderCallAdapterOnItemClick(CommonHolder holder, View view) {
        super.holderCallAdapterOnItemClick(holder, view);
    }

    @Override
    public void holderCallAdapteronClick(CommonHolder holder, View view) {
        super.holderCallAdapteronClick(holder, view);
    }

    public class MemberBaseHodler extends CommonHolder {
        public MarqueeTextView viewMemberName;
        public TextView viewMemberState;
        public ImageView viewSelected;
        public ImageView viewHead;
        public View view_item_root;

        public MemberBaseHodler(@NonNull View itemView) {
            super(itemView);
            view_item_root=itemView.findViewById(R.id.view_item_root);
            viewMemberName = itemView.findViewById(R.id.viewMemberName);
            viewMemberState = itemView.findViewById(R.id.viewMemberState);
            viewSelected = itemView.findViewById(R.id.viewSelected);
            viewHead = itemView.findViewById(R.id.viewHead);
            // The state text is hidden for every row, and nothing in this adapter makes it visible
            // again.
            viewMemberState.setVisibility(View.GONE);
            // Only these two views report to onClick, so onClick needs to tell just their ids
            // apart.
            view_item_root.setOnClickListener(this);
            viewSelected.setOnClickListener(this);
            viewHead.setImageResource(R.drawable.selector_member_item_img);

        }

        @Override
        public void onClick(View v) {
            // Any other view, which here can only be viewSelected, takes the general click path.
            if(v.getId()==R.id.view_item_root){
                holderCallAdapterOnItemClick(this,v);
            }else {
                holderCallAdapteronClick(this,v);
            }
        }
    }
}
