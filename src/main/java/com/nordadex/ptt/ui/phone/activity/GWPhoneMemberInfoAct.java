/*
 * Shows one member's name and a fixed grid of actions on that member: voice chat, voice talkback,
 * video talkback, video viewing and text chat. Callers pass the member as a NavToParam extra.
 * initComponents reads it, marks it as a user conversation, and then builds the grid and its click
 * handler. A click switches on the entry's menu ID and starts the matching call, video or chat
 * screen. It passes either the member looked up by its numeric ID, or the conversation ID and
 * name.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.data.pojo.AdvanceMenuBean;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.DefaultItemDecoration;
import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui.common_view.chat_video.NavToChatVideoActHelp;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.MarqueeTextView;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaDuplexCallActivity;

import java.util.ArrayList;
import java.util.List;

public class GWPhoneMemberInfoAct extends GWBaseActivity {

    /**
     * The int ID is stored as a string. The click handler parses it back with Integer.valueOf on
     * every tap, so a convId set through the other overload must also be numeric, or any tap
     * throws NumberFormatException.
     */
    public static void navToAct(Context context, int convId, String convName) {
        NavToParam bean = new NavToParam();
        bean.setConvId(String.valueOf(convId));
        bean.setConvName(convName);
        navToAct(context, bean);
    }

    /**
     * The bean is read back with getSerializable, so it travels in the Intent as a Serializable.
     */
    public static void navToAct(Context context, NavToParam bean) {
        Intent intent = new Intent(context, GWPhoneMemberInfoAct.class);
        intent.putExtra("NavToParam", bean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        // 设置主题
        this.setTheme(R.style.Gw_Phone);
        return R.layout.activity_phone_member_info;
    }


    @BindView(R.id.viewAppTopView)
    AppTopView appTopView;
    @BindView(R.id.view_memberinfo_name)
    TextView viewMemberinfoName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<AdvanceMenuBean> advanceMenuBeanList;
    CommonListAdapter<AdvanceMenuBean, CommonHolder> menuAdapter;
    NavToParam bean;

    @Override
    protected void initComponents() {
        // Requires this extra, which both navToAct overloads set; without any extras, getExtras()
        // returns null and setup throws. It is read before super.initComponents and initView, and
        // initView uses it for the name.
        bean = (NavToParam) getIntent().getExtras().getSerializable("NavToParam");
        // Overwrites any type the caller set, so the bean handed to the chat screen by entry 5
        // always carries the user conversation type.
        bean.setConvType(YDContracts.MsgUserType.USER_TYPE_User);
        super.initComponents();
        initView();
        initEven();
    }

    private void initView() {
        appTopView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appTopView.setTopTitle(R.string.title_UserDescActivity);
        advanceMenuBeanList = new ArrayList<>();
        // The last argument is the menu ID that the click handler switches on. Icons and labels
        // can change freely, but the IDs must stay in step with the cases there.
        advanceMenuBeanList.add(new AdvanceMenuBean(R.mipmap.voicecall, getString(R.string.item_talkback_menu_item_voice_chat), "1"));
        advanceMenuBeanList.add(new AdvanceMenuBean(R.mipmap.voicecall, getString(R.string.item_talkback_menu_item_voice_talkback), "2"));
        advanceMenuBeanList.add(new AdvanceMenuBean(R.mipmap.videocall, getString(R.string.item_talkback_menu_item_video_talkback), "3"));
        advanceMenuBeanList.add(new AdvanceMenuBean(R.mipmap.videocall, getString(R.string.item_talkback_menu_item_video_look), "4"));
        advanceMenuBeanList.add(new AdvanceMenuBean(R.mipmap.immessage, getString(R.string.item_talkback_menu_item_chat), "5"));
        menuAdapter = new CommonListAdapter<AdvanceMenuBean, CommonHolder>(this) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(GWPhoneMemberInfoAct.this.getContext()).inflate(R.layout.advance_menu_item, parent, false);
                CommonHolder commonHolder = new CommonHolder(view);
                commonHolder.setViewAll(R.id.view_item_root,
                        R.id.view_flag,
                        R.id.view_menuname);

                commonHolder.setOnItemClickView(R.id.view_item_root);

                return commonHolder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, AdvanceMenuBean item, int position) {

                MarqueeTextView viewMenuname = holder.getView(R.id.view_menuname);
                ImageView viewFlag = holder.getView(R.id.view_flag);

                viewMenuname.setText(item.getMenuName());
                viewFlag.setImageResource(item.getResId());
            }
        };

        menuAdapter.setData(advanceMenuBeanList);
        // Three columns with vertical scrolling turned off, so the five entries lay out as a row
        // of three and a row of two inside the RecyclerView's own bounds.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);

        // getDimension returns pixels, and the cast truncates them; for example, 12.6 px becomes a
        // 12 px gap.
        float dimension = getResources().getDimension(R.dimen.cmccDim_apply_menu_spacing);
        recyclerView.addItemDecoration(new DefaultItemDecoration(this,
                0, (int) (dimension), getResources().getColor(R.color.backgroundColor)));

        recyclerView.setAdapter(menuAdapter);

        viewMemberinfoName.setText(bean.getConvName());
    }

    private void initEven() {
        menuAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewListener.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View clickView, int position) {
                log("position=" + position + " click");
                // Each entry runs the action its name gives, on the member the screen shows.
                GWMemberBean member = GWMemOpt.getInstance().findMemByUID(Integer.valueOf(bean.getConvId()));
                // Switching on the menu ID rather than the position keeps each action with its
                // label if the list is reordered. An ID with no case does nothing.
                switch (advanceMenuBeanList.get(position).getMenuId()) {
                    case "1":
                        YiDaDuplexCallActivity.navToActCall(getContext(), 0, member);
                        break;
                    case "2":
                        TempCallActivity.navToActCall(getContext(), member, false);
                        break;
                    case "3":
                        NavToChatVideoActHelp.navToCallToDuplex(getContext(), bean.getConvId(), bean.getConvName());
                        break;
                    case "4":
                        NavToChatVideoActHelp.navToCallTo(getContext(), bean.getConvId(), bean.getConvName());
                        break;
                    case "5":
                        YiDaChatFriendActivity.navToAct(getContext(), bean, true);
                        break;
                }
            }
        });

    }
}
