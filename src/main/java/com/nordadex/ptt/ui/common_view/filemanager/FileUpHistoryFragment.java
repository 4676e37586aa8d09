/*
 * Shows the signed-in user's file upload history in a three-column grid and lets the user restart,
 * stop, preview or inspect each upload. initComponents binds the adapter to the shared mData list
 * and loads the list off the main thread through FileUpHistoryModel. It also registers an
 * upload-state receiver whose callbacks move the top progress bar and mark the matching row by its
 * unique key. Tapping a row opens a menu whose actions write new states to the record store and
 * ask FileUpReportWifiAutoServer to reorder or stop uploads. release unregisters the receiver and
 * drops the adapter, after which list refreshes and state updates do nothing.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.config.DevelopersHelp;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.data.db.FileUpReportRecordDaoHelp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.listenerimpl.OnImUpFileCallbackImpl;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.receive.down_up.ImUploadFileStateReceiveHelp;
import com.nordadex.ptt.ui.adapter.FileUpHistoryAdapter;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.common_view.dialog.NotifyShowDialog;
import com.nordadex.ptt.ui.common_view.filemanager.model.FileUpHistoryModel;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportWifiAutoServer;
import com.nordadex.ptt.ui.common_view.libphoto.photopreview.PhotoImagePagerActivity;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.utils.PhotoGetPathByUrlUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import thc.utils.DateUtils;
import thc.utils.constant.CommonConstant;
import thc.utils.files.FileTypeUtils;
import thc.utils.files.FileUtils;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class FileUpHistoryFragment extends GWBaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoData)
    TextView viewNoData;
    @BindView(R.id.viewRoot)
    RelativeLayout viewRoot;
    /**
     * Cleared in release; refreaData and updateStateByTag check it for null, so results that
     * arrive after release are ignored.
     */
    FileUpHistoryAdapter mAdapter;
    FileUpHistoryModel fileUpHistoryModel = new FileUpHistoryModel();
    /**
     * A single bar for the whole screen, driven by the upload callbacks and reset to zero by the
     * stop action.
     */
    ProgressBar progressBar;

    /**
     * Upload-state receiver, registered in addUpLoadListener and unregistered in release.
     */
    ImUploadFileStateReceiveHelp help;

    /**
     * The same list instance is handed to the adapter and read by the span lookup, so it is
     * changed in place rather than replaced to keep positions in step with the adapter.
     */
    List<FileUpReportPojo> mData = new ArrayList<>();

    public static FileUpHistoryFragment build() {
        return new FileUpHistoryFragment();
    }

    @Override
    protected void release() {
        super.release();
        mAdapter = null;
        if (help != null) {
            help.unReg();
            help.release();
            help = null;
        }

    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        viewNoData.setTextColor(getResources().getColor(R.color.textColorBlack));
        viewNoData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize_large));

        // With attachToRoot true, inflate returns viewRoot itself, so the progress bar is looked
        // up inside the whole root view.
        View progressView = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_bar, viewRoot, true);
        progressBar = (ProgressBar) progressView.findViewById(R.id.viewProgressBar);
        progressBar.setProgress(1);


        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setBackgroundResource(R.color.color_e8e8e8);

        // Group header items span all three columns and take a full row, while other items take
        // one cell each, so three plain items share a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return FileUpHistoryModel.hasGroup(mData.get(position)) ? 3 : 1;
            }
        });

        mAdapter = new FileUpHistoryAdapter(getContext());

        mAdapter.setData(mData);
        recyclerView.setAdapter(mAdapter);
        // Initial load; a swipe reruns the same query.
        queryFileUpHistoryList();


        swipeRefreshLayout.setOnRefreshListener(() -> {
            queryFileUpHistoryList();
        });

        // Must run after the adapter is created, because it sets the adapter's item callback.
        addUpLoadListener();

    }

    /**
     * Scopes the history query and the early-task cleanup to the signed-in user.
     */
    private String getLoginUserId() {
        return GWLoginOpt.getUserBean().getUidstr();
    }


    @Override
    protected void dissmissLoadingDig() {
        super.dissmissLoadingDig();
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Replaces the contents of mData in place, redraws every row, ends loading, and shows the
     * empty-state text only when the new list has no items.
     */
    private void refreaData(List<FileUpReportPojo> listdata) {
        if (mAdapter == null) {
            return;
        }
        mData.clear();
        mData.addAll(listdata);
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
        dissmissLoadingDig();
        if (listdata.size() > 0) {
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
        }
    }

    private void addUpLoadListener() {
        // The adapter passes the row position in args1, which is used to open the action menu for
        // that item.
        mAdapter.setOnCommonCallback(new OnCommonCallback<FileUpReportPojo, Boolean>() {
            @Override
            public Boolean onCommonCallback(FileUpReportPojo data, Object opt, CommonParam param) {
                param.getaBoolean();
                int position = param.getArgs1();
                showItemMenu(data, position);
                return true;
            }
        });

        help = new ImUploadFileStateReceiveHelp();
        help.reg();
        help.setCallback(new OnImUpFileCallbackImpl() {
            @Override
            public void onUpStart() {
                if (progressBar != null) {
                    runOnUiThread(() -> {
                        progressBar.setProgress(5);
                    });
                }
                updateStateByTag(getMsgId(), CommonConstant.CommonState.STATE_ING, 100);
            }

            @Override
            public void onUpProgress(long total, long current, int progress, String path) {
                if (progressBar != null) {
                    runOnUiThread(() -> {
                        progressBar.setProgress(progress);
                    });
                }
            }

            @Override
            public void onUpSuc(String filePath, String urlString) {
                if (progressBar != null) {
                    runOnUiThread(() -> {
                        progressBar.setProgress(100);
                    });
                }

                updateStateByTag(getMsgId(), CommonConstant.CommonState.STATE_SUCCESS, 100);
            }

            @Override
            public void onUpFail(Exception e) {
                updateStateByTag(getMsgId(), CommonConstant.CommonState.STATE_FAIL, -1);
            }
        });

    }


    /**
     * Finds the first item in mData whose unique key equals msgId_path, sets its state and
     * progress, and redraws only that row; with no match nothing changes. The copied list holds
     * the same item objects, so the change is visible through mData.
     */
    final void updateStateByTag(String msgId_path, int uploadState, int progress) {
        if (mAdapter == null) {
            return;
        }
        log("updateStateByTag==tag:" + msgId_path + ",state:" + uploadState + ",progress:" + progress);

        ArrayList<FileUpReportPojo> mUpIms = new ArrayList<>();
        mUpIms.addAll(mData);
        int index = -1;
        for (int i = 0; i < mUpIms.size(); i++) {
            FileUpReportPojo dataRecod = mUpIms.get(i);
            String tag__ = dataRecod.getUniqueKey();
            if (msgId_path.equals(tag__)) {
                dataRecod.setUploadState(uploadState);
                dataRecod.setProgress(progress);
                index = i;
                break;
            }
        }
        if (index != -1) {
            mAdapter.notifyItemChanged(index);
        }
    }


    /**
     * Runs the history query on an IO thread and hands the list to refreaData on the main thread;
     * errors are only printed.
     */
    @SuppressLint("CheckResult")
    public void queryFileUpHistoryList() {

        dissmissLoadingDig();
        fileUpHistoryModel.listUpHistoryListH1(getLoginUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    FileUpHistoryFragment.this.refreaData(list);
                }, e -> e.printStackTrace()
                );
    }


    /**
     * Restarts only an item whose state is known and is neither success nor in progress, such as a
     * failed one. The item and its stored record go back to start with progress 0, the record gets
     * top priority, the server is told to reorder, and the row is redrawn. A null, success or
     * in-progress state leaves everything unchanged.
     */
    private void checkRestartUpLoad(FileUpReportPojo data, int position) {
        if (data.getUploadState() != null && data.getUploadState() != CommonConstant.CommonState.STATE_SUCCESS && data.getUploadState() != CommonConstant.CommonState.STATE_ING) {
            data.setUploadState(CommonConstant.CommonState.STATE_START);
            data.setProgress(0);
            FileUpReportRecordDaoHelp.updateState(data.getUniqueKey(), CommonConstant.CommonState.STATE_START, 0);
            FileUpReportRecordDaoHelp.updatePriorityMax(data.getUniqueKey());
            log("checkRestartUpLoad==" + data.getUniqueKey());
            FileUpReportWifiAutoServer.changePriorityUpReportServer(getContext());
            mAdapter.notifyItemChanged(position);
        }


    }


    /**
     * A missing state counts as start. An item that has not succeeded gets one upload entry:
     * restart while in progress, upload otherwise. Preview, stop and details are always added, and
     * the cleanup entry only in developer mode. The menu id, not the label, selects the action.
     */
    private void showItemMenu(FileUpReportPojo data, int position) {
        int state = CommonConstant.CommonState.STATE_START;
        if (data.getUploadState() != null) {
            state = data.getUploadState();
        }

        List<MenuItemB> datas = new ArrayList<>();
        if (state != CommonConstant.CommonState.STATE_SUCCESS) {
            //显示上传
            if (state == CommonConstant.CommonState.STATE_ING) {
                MenuItemB item = new MenuItemB(getString(R.string.hint_again_up_report), "Again_report");
                datas.add(item);
            } else {
                MenuItemB item = new MenuItemB(getString(R.string.hint_up_report), "upReport");
                datas.add(item);
            }


        }
        {
            MenuItemB item = new MenuItemB(getString(R.string.hint_look_preview), "look_preview");
            datas.add(item);
        }
        {
            MenuItemB item = new MenuItemB(getString(R.string.hint_stop_up_report), "stop_report");
            datas.add(item);
        }

        {
            MenuItemB item = new MenuItemB(getString(R.string.details), "details");
            datas.add(item);
        }
        if (DevelopersHelp.hasOpenDevelopers()) {
            MenuItemB item = new MenuItemB("清理早期任务", "deleteFirstTime");
            datas.add(item);
        }


        ListMenuDialog dialog = ListMenuDialog.build(getContext());
        dialog.setData(datas);
        dialog.setOnMenuItemClickListener((datax, currData, positionx, v) -> {
            dialog.dismiss();
            if ("upReport".equals(currData.getMenuId())) {
                checkRestartUpLoad(data, position);
            } else if ("look_preview".equals(currData.getMenuId())) {
                playFile(getContext(), data);
            } else if ("stop_report".equals(currData.getMenuId())) {
                // Resets the shared bar and stops the upload server; item states are not touched
                // here.
                progressBar.setProgress(0);
                FileUpReportWifiAutoServer.stopUpReportServer(getContext());
            } else if ("Again_report".equals(currData.getMenuId())) {
                // Resets only the stored record and its priority, then asks the server to reorder;
                // the item on screen keeps its state until the next callback or reload.
                FileUpReportRecordDaoHelp.updateState(data.getUniqueKey(), CommonConstant.CommonState.STATE_START, 0);
                FileUpReportRecordDaoHelp.updatePriorityMax(data.getUniqueKey());
                FileUpReportWifiAutoServer.changePriorityUpReportServer(getContext());
            } else if ("details".equals(currData.getMenuId())) {
                showFileInfoDialog(data);
            } else if ("deleteFirstTime".equals(currData.getMenuId())) {
                // Deletes the early tasks on an IO thread, then reloads the list on the main
                // thread.
                Observable
                        .just(getLoginUserId())
                        .subscribeOn(Schedulers.io())
                        .doOnNext(data_ -> {
                            FileUpReportRecordDaoHelp.deleteFirstTimeTask(data_);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(d -> {
                    queryFileUpHistoryList();
                });
            }
        });
        dialog.showDialog();

    }

    /**
     * Photos open in the pager as a one-item list at index 0; video and voice both go to the video
     * player with an empty second argument; any other type goes to an external viewer.
     */
    private void playFile(Context context, FileUpReportPojo mUpReport) {
        switch (mUpReport.getFileType()) {
            case CommonConstant.FileType.PHOTO: {
                ArrayList<String> listPath = new ArrayList<>();
                listPath.add(mUpReport.getFilePath());
                PhotoImagePagerActivity.navToImagePagerActivity(context, listPath, 0);
                break;
            }
            case CommonConstant.FileType.VIDEO:
                PlayVideoActivity.navToAct(context, mUpReport.getFilePath(),"");
                break;
            case CommonConstant.FileType.VOICE:
                PlayVideoActivity.navToAct(context, mUpReport.getFilePath(),"");
                break;
            default:
                openFile(context, mUpReport.getFilePath());
                break;

        }
    }


    /**
     * On Android 7.0 and later the file is shared as a content URI from the app's FileProvider
     * with a temporary read grant, since file URIs may not leave the app there; older versions
     * pass a plain file URI. Each branch takes the MIME type from a different helper.
     */
    private void openFile(Context context, String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上
            Uri contentUri = FileProvider.getUriForFile(
                    context, "com.nordadex.ptt.fileprovider", new File(filePath));
            type = FileTypeUtils.getMIMEType(new File(filePath)); //设置intent的data和Type.
            intent.setDataAndType(contentUri, type); //设置数据源和类型
        } else {
            type = PhotoGetPathByUrlUtil.getMIMEType(new File(filePath));
            intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //临时访问的权限
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can view this type, so nothing is opened.
        }
    }

    /**
     * Lists name, human-readable size, last-modified time and full path, one per line; confirm
     * closes the dialog and cancel does nothing.
     */
    protected void showFileInfoDialog(FileUpReportPojo data) {
        String fileNamex = getString(R.string.hint_name) + " : " + new File(data.getFilePath()).getName() + "\n";
        String fileSize = getString(R.string.hint_size) + " : " + FileUtils.byte2FitMemorySize(data.getFileSize()) + "\n" ;
        String fileDate = getString(R.string.hint_date) + " : " + DateUtils.timeLongToStrin(data.getFileLastModifiedTime(), "") + "\n" ;
        String filePath = getString(R.string.hint_path) + " : " + data.getFilePath();
        StringBuffer sb = new StringBuffer();
        sb.append(fileNamex)
                .append(fileSize)
                .append(fileDate)
                .append(filePath);
        NotifyShowDialog.NoticeParam param = new NotifyShowDialog.NoticeParam();
        param.setTitle(getString(R.string.details));
        param.setContent(sb.toString());
        NotifyShowDialog dialog = new NotifyShowDialog(getContext());
        dialog.setNoticeParam(param);
        dialog.show();
        dialog.setDialogClickListener(new NotifyShowDialog.OnDialogClickListener() {
            @Override
            public void onConfirm(NotifyShowDialog.NoticeParam param) {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });

    }


    /**
     * The layout must contain recyclerView, swipeRefreshLayout, viewNoData and viewRoot, which the
     * view binding requires.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.refresh_recyclerview_layout;
    }
}
