/*
 * Shows the logged-in user's upload records in two tabs: the first holds records that have not yet
 * succeeded and the second holds succeeded ones, and each tab is loaded from the record store
 * through refreshDataBy. Upload state broadcasts from ImUploadFileStateReceiveHelp go to
 * updateStateByTag, which either patches one row in place through filePositionMap or reloads the
 * whole list. mData is the one list shared by the adapter, the position map and the delete path,
 * so each change to it is followed by rebuilding the map, notifying the adapter, or both. Row
 * callbacks from the adapter either restart a failed upload or open a delete menu.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.data.db.FileUpReportRecordDaoHelp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.listenerimpl.OnImUpFileCallbackImpl;
import com.nordadex.ptt.listenerimpl.OnTabSelectedListenerImpl;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.receive.down_up.ImUploadFileStateReceiveHelp;
import com.nordadex.ptt.ui.adapter.FileManagerUpListAdapter;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportUserServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import thc.utils.constant.CommonConstant;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class FileUpListFragment extends GWBaseFragment {
    @BindView(R.id.viewNavigationView)
    TabLayout viewNavigationView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewNoData)
    TextView viewNoData;
    FileManagerUpListAdapter mAdapter;
    ArrayList<FileUpReportPojo> mData = new ArrayList<>();

    /**
     * Maps a file id to its index in mData. It is rebuilt on every full refresh and after a
     * delete.
     */
    HashMap<String, Integer> filePositionMap = new HashMap<>();
    /**
     * Created and registered in addUpLoadListener, then released and set to null in release.
     */
    ImUploadFileStateReceiveHelp help;
    /**
     * True while the succeeded tab's records are loaded; updateStateByTag uses it to decide
     * whether to patch a row or reload.
     */
    boolean hasCurrentDataSuc = false;

    public static FileUpListFragment build() {
        return new FileUpListFragment();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_filemanager_uplist_fm;
    }

    private String getUId() {
        return GWLoginOpt.getInstance().getUId();
    }

    @Override
    protected void release() {
        super.release();
        // The null check and reset mean a repeated release, or a release before initComponents
        // ran, does nothing more.
        if (help != null) {
            help.release();
            help = null;
        }
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        viewNoData.setTextColor(getResources().getColor(R.color.color_white));
        viewNoData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize_large));
        mAdapter = new FileManagerUpListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        // The first tab is selected before the tab listener exists, so no tab event fires here;
        // the explicit refreshDataBy(false) below is what loads its records.
        TabLayout.Tab tab = viewNavigationView.newTab().setText(R.string.hint_complete_no);
        tab.select();
        viewNavigationView.addTab(tab);
        viewNavigationView.addTab(viewNavigationView.newTab().setText(R.string.hint_complete_suc ));

        refreshDataBy(false);
        addUpLoadListener();
    }

    private void addUpLoadListener() {
        // Each callback passes getMsgId() as the lookup tag for filePositionMap. Start reports
        // progress 0, success reports 100 and failure reports -1.
        help = new ImUploadFileStateReceiveHelp();
        help.reg();
        help.setCallback(new OnImUpFileCallbackImpl() {
            @Override
            public void onUpStart() {
                updateStateByTag(this.getMsgId(), CommonConstant.CommonState.STATE_START, 0);
            }

            @Override
            public void onUpProgress(long current, long total, int progress, String localId) {
                updateStateByTag(this.getMsgId(), CommonConstant.CommonState.STATE_ING, progress);
            }

            @Override
            public void onUpSuc(String localId, String fileId) {
                updateStateByTag(this.getMsgId(), CommonConstant.CommonState.STATE_SUCCESS, 100);
            }

            @Override
            public void onUpFail(Exception e) {
                updateStateByTag(this.getMsgId(), CommonConstant.CommonState.STATE_FAIL, -1);
            }
        });

        // Tab 0 reloads the records that have not succeeded and tab 1 reloads the succeeded
        // records; any other position is ignored.
        viewNavigationView.addOnTabSelectedListener(new OnTabSelectedListenerImpl() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    refreshDataBy(false);
                } else if (position == 1) {
                    refreshDataBy(true);
                }
            }
        });

        mAdapter.setOnCommonCallback(new OnCommonCallback<FileUpReportPojo, Boolean>() {
            @Override
            public Boolean onCommonCallback(FileUpReportPojo entity, Object entityDB, CommonParam commonParam) {
                // When the adapter's param flag is true, the delete menu opens. When it is false,
                // a restart is tried, and getArgs1 gives the row position to redraw.
                if (commonParam.getaBoolean()) {
                    showItemMenu(entity);
                } else {
                    FileUpListFragment.this.checkRestartUpLoad(entity, commonParam);
                }
                return true;
            }
        });
    }

    private void refreshDataBy(boolean hasCurrentDataSuc1) {
        // Records which tab is loaded before querying, so later upload events are handled for the
        // matching list.
        hasCurrentDataSuc = hasCurrentDataSuc1;
        String uId = GWLoginOpt.getInstance().getUId();
        refreshDataBy(hasCurrentDataSuc ? FileUpReportRecordDaoHelp.listSucceed(uId, 100, FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_NORM)
                : FileUpReportRecordDaoHelp.listNoSucceed(uId, 100, FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_NORM));
    }

    private void refreshDataBy(List<FileUpReportPojo> list) {
        // Replaces the contents rather than the list object, so the adapter and the delete path
        // keep working with the same mData instance.
        mData.clear();
        mData.addAll(list);
        // 刷新状态
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        // Each file id maps to the index of its row; if two rows share a file id, the later row's
        // index wins.
        filePositionMap.clear();
        for (int i = 0; i < mData.size(); i++) {
            filePositionMap.put(mData.get(i).getFileId(), i);
        }
        checkDataEmpty();
    }

    private void checkDataEmpty() {
        if (mData.size() > 0) {
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按文件id更新列表项的上传状态，找不到对应项时重新加载列表
     */
    private void updateStateByTag(String tag, int state, int progress) {
        log("updateStateByTag==tag:" + tag + ",state:" + state + ",progress:" + progress);
        Integer position = filePositionMap.get(tag);
        // On the succeeded tab only a success event matters, and it reloads the list from the
        // store so the newly finished record appears; start, progress and failure events are
        // dropped there.
        if (hasCurrentDataSuc) {
            if (state == CommonConstant.CommonState.STATE_SUCCESS) {
                refreshDataBy(true);
            }
        } else {
            // An unknown id, or an index past the end, falls back to a
            // full reload.
            if (position == null || position >= mData.size()) {
                refreshDataBy(false);
            } else {
                // The row object is edited in place and only that row is redrawn, so a progress
                // tick from 0 to 45 changes one item rather than rebuilding the list.
                FileUpReportPojo oldPojo = mData.get(position);
                if (oldPojo != null) {
                    oldPojo.setUploadState(state);
                    oldPojo.setProgress(progress);
                    log("notifyItemChanged:" + position);
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    private void checkRestartUpLoad(FileUpReportPojo item, CommonParam commonParam) {
        // Only a record whose in-memory state is STATE_FAIL can be restarted; a null state or any
        // other state returns without change.
        Integer uploadState = item.getUploadState();
        if (uploadState == null) {
            return;
        }
        if (uploadState == CommonConstant.CommonState.STATE_FAIL) {
            //中断
            FileUpReportPojo oldPojo = FileUpReportRecordDaoHelp.getPojoByUniqueKey(item.getUniqueKey());
            // The stored record must exist and have a non-null state, otherwise the click does
            // nothing.
            if (oldPojo != null) {
                Integer uploadState1 = oldPojo.getUploadState();
                if (uploadState1 == null) {
                    return;
                }
                if (item.getUploadState() == CommonConstant.CommonState.STATE_FAIL) {
                    // The row is set back to start with progress 0, both in memory and in the
                    // store, before the upload service is started. The row at the adapter position
                    // from getArgs1 is then redrawn.
                    item.setUploadState(CommonConstant.CommonState.STATE_START);
                    item.setProgress(0);
                    FileUpReportRecordDaoHelp.updateState(item.getUniqueKey(), CommonConstant.CommonState.STATE_START, 0);

                    FileUpReportUserServer.startUpReportServer(getContext());
                    mAdapter.notifyItemChanged(commonParam.getArgs1());
                }
            }
        }
    }

    private void showItemMenu(FileUpReportPojo entity) {
        // A missing state counts as failed, so such rows still get the menu; rows that are
        // starting or in progress get no menu at all.
        Integer uploadState = entity.getUploadState();
        if (uploadState == null) {
            uploadState = CommonConstant.CommonState.STATE_FAIL;
        }
        if (uploadState == CommonConstant.CommonState.STATE_START || uploadState == CommonConstant.CommonState.STATE_ING) {
            return;
        }
        List<MenuItemB> menuItemSaveList1 = new ArrayList<>();
        // The menu has a single entry, whose id is "delete".
        menuItemSaveList1.add(new MenuItemB(getString(com.nordadex.ptt.R.string.delete), "delete"));
        ListMenuDialog listMenuDialog = ListMenuDialog.build(getContext());
        listMenuDialog.setData(menuItemSaveList1);
        listMenuDialog.setOnMenuItemClickListener((listChild, menuItemB3, position, objExt) -> {
            listMenuDialog.dismiss();
            String id = menuItemB3.getMenuId();
            if (id.equals("delete")) {
                // Removes the stored record by unique key and the row by equals. filePositionMap
                // is rebuilt to match the remaining rows.
                FileUpReportRecordDaoHelp.deleteByUniqueKey(entity.getUniqueKey());
                mData.remove(entity);
                filePositionMap.clear();
                for (int i = 0; i < mData.size(); i++) {
                    filePositionMap.put(mData.get(i).getFileId(), i);
                }
                mAdapter.notifyDataSetChanged();
                checkDataEmpty();
            }
        });
        listMenuDialog.showDialog();
    }
}
