/*
 * Shows the broadcast notices stored locally for the logged-in user as a swipe-to-refresh list,
 * and lets the user open, mark read or delete each one. initComponents registers with EventBus,
 * builds the adapter and listeners over the shared mData list in initViews, then loads rows
 * through initData. refreshLocalData is the one reload path: swipe, an EventBus notice event and a
 * delete all end in it, and it refills mData from BroadCastDaoHelp before refreshData redraws and
 * toggles the empty view. A tap parses the row's JSON content into a dialog and, the first time
 * only, marks the row read in the database and sends a receipt through the presenter. A long press
 * offers a single delete entry.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.data.db.BroadCastDaoHelp;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.data.pojo.BroadCastNoticeBean;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgNoticeContentBean;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.common_view.dialog.NotifyShowDialog;
import com.nordadex.ptt.ui.common_view.libphoto.photopreview.PhotoImagePagerActivity;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.ui.contracts.ChatContracts;
import com.nordadex.ptt.ui.contracts.ChatPresenterImpl;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.utils.PhotoGetPathByUrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.DateUtils;
import thc.utils.constant.CommonConstant;

public class BroadCastNoticeActivity extends GWBaseActivity<ChatContracts.ChatPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoData)
    TextView view_noData;

    /**
     * Rows shown by the adapter, in display order. Click and long-click handlers index into it by
     * adapter position. refreshLocalData clears and refills it in place, and it is not reassigned
     * after initViews.
     */
    List<BroadCastNoticeBean> mData;
    CommonListAdapter mAdapter;

    /**
     * Opens this screen from any context with a plain intent that carries no extras.
     */
    public static void navToNotice(Context ctx) {
        Intent intent =
                new Intent(ctx, BroadCastNoticeActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        // The theme is applied as a side effect of handing back the layout id.
        setTheme(R.style.YiDa_Them);
        return R.layout.activity_broadcast_notice;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // This registration is undone in release. initViews must run before initData, because
        // refreshLocalData needs mData, mAdapter and the bound views that initViews sets up.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }


    @Override
    public ChatContracts.ChatPresenter createPresenter() {
        return new ChatPresenterImpl();
    }

    @Override
    public ChatContracts.ChatPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same user id that refreshLocalData reads directly. Deletes are scoped to it, so they only
     * touch this user's rows.
     */
    private String getLoginUId() {
        return GWLoginOpt.getInstance().getUId();
    }

    private void initData() {
        refreshLocalData();
    }

    private void initViews() {
        viewAppTopView.setTopTitle(R.string.title_PocGroupNoticeActivity);
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        if (UiHelp.hasTopLeftBack()) {
            viewAppTopView.setLeftClick(v -> finish());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mData = new ArrayList<>();

        // Anonymous adapter: holder creation inflates one row and routes both click and long click
        // through the row root.
        mAdapter = new CommonListAdapter<BroadCastNoticeBean, CommonHolder>(getContext()) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(BroadCastNoticeActivity.this.getContext()).inflate(R.layout.item_broadcast_notice, parent, false);
                CommonHolder commonHolder = new CommonHolder(view);
                // Registers the row's child views with the holder so that onBindViewHolderClid can
                // fetch them by id.
                commonHolder.setViewAll(R.id.viewListRoot, R.id.viewListImg, R.id.viewListSender, R.id.viewListRead, R.id.viewListCont, R.id.viewListTime);

                commonHolder.setOnItemClickView(R.id.viewListRoot);
                commonHolder.setOnItemLongClickView(R.id.viewListRoot);
                return commonHolder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, BroadCastNoticeBean data, int position) {
                ImageView viewListImg = (ImageView) holder.getView(R.id.viewListImg);
                TextView viewListSender = (TextView) holder.getView(R.id.viewListSender);
                ImageView viewListRead = (ImageView) holder.getView(R.id.viewListRead);
                TextView viewListCont = (TextView) holder.getView(R.id.viewListCont);
                TextView viewListTime = (TextView) holder.getView(R.id.viewListTime);
                viewListSender.setText(data.getSendName());
                if (data.getTime() != null) {
                    // Time (seconds, as the signal carries it) is shown as "yyyy-MM-dd HH:mm". When
                    // it is null, this row's time text is cleared.
                    String timeStr = DateUtils.timeLongToStrin(data.getTime() * 1000, "yyyy-MM-dd HH:mm");
                    viewListTime.setText(timeStr);
                    BroadCastNoticeActivity.this.log("timer:" + data.getTime() + ",toTimeStr:" + timeStr);
                } else {
                    viewListTime.setText("");
                }
                // The icon follows the read flag on every bind, so a notifyDataSetChanged after
                // setRead(true) flips it.
                viewListRead.setImageResource(data.isRead() ? R.mipmap.ic_read : R.mipmap.ic_unread);

                // Content is JSON parsed again on every bind. If parsing yields null the text is
                // cleared. A non-empty title wins over content: for example, title "" with content
                // "Drill" shows "Drill", while title "Alert" shows "Alert".
                MsgNoticeContentBean msgNoticeContentBean = JSONObject.parseObject(data.getContent(), MsgNoticeContentBean.class);
                if (msgNoticeContentBean == null) {
                    viewListCont.setText("");
                } else if (TextUtils.isEmpty(msgNoticeContentBean.getTitle())) {
                    viewListCont.setText(TextUtils.isEmpty(msgNoticeContentBean.getContent()) ? "" : msgNoticeContentBean.getContent());
                } else {
                    viewListCont.setText(msgNoticeContentBean.getTitle());
                }
                // Only these three notice types set an icon.
                if (data.getMsgType() == YDContracts.MsgType.MSG_TYPE_NOTICE_Txt) {
                    viewListImg.setImageResource(R.mipmap.ic_text_notice);
                } else if (data.getMsgType() == YDContracts.MsgType.MSG_TYPE_NOTICE_Video) {
                    viewListImg.setImageResource(R.mipmap.ic_video_notice);
                } else if (data.getMsgType() == YDContracts.MsgType.MSG_TYPE_NOTICE_Img) {
                    viewListImg.setImageResource(R.mipmap.ic_phote_notice);
                }
            }


            @Override
            public boolean holderCallAdapteronLongClick(CommonHolder holder, View view) {
                // Passes both the bean at the holder's position and that position to the delete
                // menu. Returning true consumes the long press.
                showItemMenu(BroadCastNoticeActivity.this.mData.get(holder.position), holder.position);
                return true;
            }
        };
        mAdapter.setData(mData);
        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewListener.OnRecyclerViewItemClickListener() {


            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                // The dialog opens on every tap. The read branch runs only while the bean is
                // unread, so a second tap shows the dialog but does not write or send a receipt
                // again.
                BroadCastNoticeBean bean = mData.get(position);
                MsgNoticeContentBean msgNoticeContentBean = JSONObject.parseObject(bean.getContent(), MsgNoticeContentBean.class);
                if (msgNoticeContentBean != null) {
                    showNotifyDialog(msgNoticeContentBean);
                }
                if (bean != null && !bean.isRead()) {
                    bean.setRead(true);
                    // The order is: persist the flag, redraw the list, then report to the server.
                    BroadCastDaoHelp.updateRead(bean);
                    mAdapter.notifyDataSetChanged();
                    reportReadReceipt(bean);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setAdapter(mAdapter);
        // mData is still empty at this point, so the no-data view starts visible until initData's
        // reload calls refreshData.
        if (mData.size() > 0) {
            view_noData.setVisibility(View.GONE);
        } else {
            view_noData.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Points the presenter at the sender's conversation (id, name, user type), then sends a
     * receipt for this message id. The two calls are made in that order.
     */
    private void reportReadReceipt(BroadCastNoticeBean bean) {
        NavToParam pSetRemote = new NavToParam();
        pSetRemote.setConvId(bean.getSendId());
        pSetRemote.setConvName(bean.getSendName());
        pSetRemote.setConvType(bean.getSendUType());
        getPresenter().pSetRemote(pSetRemote);
        getPresenter().pSndReceipt(bean.getMsgId());
    }

    /**
     * Copies title, content and the attachment URLs into the dialog. Confirm opens the attachment
     * only when a URL exists. The viewer is chosen from the URL's file type: a photo opens the
     * image pager, a video opens the player, and any other type does nothing.
     */
    private void showNotifyDialog(MsgNoticeContentBean msgNoticeContentBean) {
        NotifyShowDialog.NoticeParam noticeParam = new NotifyShowDialog.NoticeParam();
        noticeParam.setTitle(msgNoticeContentBean.getTitle());
        noticeParam.setContent(msgNoticeContentBean.getContent());
        noticeParam.setAnnexUrl(msgNoticeContentBean.getUrl());
        noticeParam.setAnnexUrlThumb(msgNoticeContentBean.getThumbUrl());

        NotifyShowDialog notifyShowDialog = new NotifyShowDialog(BroadCastNoticeActivity.this);
        notifyShowDialog.setNoticeParam(noticeParam);

        notifyShowDialog.setDialogClickListener(new NotifyShowDialog.OnDialogClickListener() {
            @Override
            public void onConfirm(NotifyShowDialog.NoticeParam param) {
                if (!TextUtils.isEmpty(param.getAnnexUrl())) {
                    int type = PhotoGetPathByUrlUtil.getFileType(param.getAnnexUrl());
                    if (type == CommonConstant.FileType.PHOTO) {
                        navToShowImg(param.getAnnexUrl());
                    } else if (type == CommonConstant.FileType.VIDEO) {
                        navToShowVideo(param.getAnnexUrlThumb(), param.getAnnexUrl());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        notifyShowDialog.show();
    }

    private void navToShowImg(String imagePath) {
        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        // The pager gets a one-item list and starts at index 0.
        PhotoImagePagerActivity.navToImagePagerActivity(getContext(), list, 0);
    }

    private void navToShowVideo(String thumbUrl, String videoUrl) {
        // The parameter order differs from the callee's: the video URL goes first, then the
        // thumbnail.
        PlayVideoActivity.navToAct(getContext(), videoUrl, thumbUrl);
    }


    /**
     * Full reload from the database for the current user. Clearing first means repeated refreshes
     * never stack duplicate rows.
     */
    public void refreshLocalData() {
        mData.clear();
        mData.addAll(BroadCastDaoHelp.select(GWLoginOpt.getInstance().getUId()));
        refreshData();
    }
    //刷新数据后，停止刷新样式（一定要调用，否则刷新就停不下来了）

    private void refreshData() {
        // Called after every reload, so the empty view and the adapter always match mData's
        // current size.
        mAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        if (mData.size() > 0) {
            view_noData.setVisibility(View.GONE);
        } else {
            view_noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        refreshLocalData();
    }


    /**
     * Any posted BroadCastNoticeBean triggers a full reload on the main thread. The event's own
     * payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusBroadCastNoticeBean(BroadCastNoticeBean con) {
        refreshLocalData();
    }

    /**
     * Builds a one-entry menu. The dialog is dismissed on any pick, and deletion happens only for
     * the "deleteNotice" id.
     */
    private void showItemMenu(BroadCastNoticeBean broadCastNoticeBean, int index) {
        List<MenuItemB> menu = new ArrayList<>();
        menu.add(new MenuItemB(getString(R.string.delete), "deleteNotice"));
        ListMenuDialog messEditPOP = ListMenuDialog.build(getContext());
        messEditPOP.setData(menu);
        messEditPOP.setOnMenuItemClickListener((viewHolder, data, idx, view) -> {
            messEditPOP.dismiss();
            if (data.getMenuId().equals("deleteNotice")) {
                // The delete goes to the database by user id and message id first; the list is
                // refreshed from the database afterwards.
                BroadCastDaoHelp.deleteByMsgId(getLoginUId(), broadCastNoticeBean.getMsgId());
                // Looks up the message id in the current list. A reload happens only if the notice
                // is still shown; if a refresh already removed it, nothing is redrawn.
                int realIndex = -1;
                for (int i = 0; i < mData.size(); i++) {
                    if (broadCastNoticeBean.getMsgId().equals(mData.get(i).getMsgId())) {
                        realIndex = i;
                        break;
                    }
                }
                if (realIndex != -1) {
                    refreshLocalData();
                }

            }
        });
        messEditPOP.showDialog();
    }


}
