/*
 * Shows a four-tab pager of local files (video, photo, voice, document), lets the user pick files
 * across tabs, and queues the picked files for upload. Each tab fragment reports select and
 * deselect events to updateSelectSize. updateSelectSize keeps selectMap keyed by file path, shows
 * the total size in viewSelectSize, and enables the upload button only while something is picked.
 * Tapping the title opens a bottom menu whose choice is stored in filePointType and applied to the
 * visible fragment; swiping to another page applies the same value to that page. startUpLoad
 * copies the selection and, on an io scheduler, fills default fields, saves the records, starts
 * the upload service and opens the upload list.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.data.db.FileUpReportRecordDaoHelp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.listenerimpl.ViewPagerOnPageChangeListenerImpl;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.adapter.CommonFragmentPagerAdapter;
import com.nordadex.ptt.ui.common_view.dialog.DialogFileManageBottomMenu;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportRecordBuild;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportUserServer;
import com.nordadex.ptt.ui.view.AppTopView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import thc.utils.constant.CommonConstant;
import thc.utils.constant.ConstantConvert;
import thc.utils.files.FileUtils;

public class FileManageActivity extends GWBaseActivity {
    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewTitle)
    TextView viewTitle;
    @BindView(R.id.viewNavigationView)
    TabLayout viewNavigationView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewSelectSize)
    TextView viewSelectSize;
    @BindView(R.id.viewStartUpLoad)
    Button viewStartUpLoad;

    FragmentManager fragmentManager;
    /**
     * fragmentList and titleList are filled in the same order in initComponents, so index i of
     * each describes the same tab when handed to the pager adapter.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    CommonFragmentPagerAdapter mAdapter;

    DialogFileManageBottomMenu dialogBottomBase;

    /**
     * Current file-point filter chosen in the bottom menu; it starts as all and is reapplied to
     * whichever page becomes visible.
     */
    int filePointType = GWBaseContracts.FilePointType.FILE_POINT_TYPE_ALL;
    /**
     * Files picked across all tabs, keyed by file path so one file counts once even if it is
     * reported twice; the values supply the sizes summed for viewSelectSize and become the upload
     * batch.
     */
    HashMap<String, FileUpReportPojo> selectMap = new HashMap<>();


    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, FileManageActivity.class));
    }

    @Override
    protected int getContentLayout() {
        setTheme(R.style.YiDa_Them);
        return R.layout.activity_filemanager_layout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        fragmentManager = getSupportFragmentManager();
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        viewAppTopView.setTopRightTx(R.string.hint_filemanager_up_list);
        viewTitle.setText(R.string.hint_filemanager_filemanager);


        // One VideoFileMnageFragment per file type; the order here fixes the tab positions that
        // onPageSelected and changeFileType index into.
        fragmentList.add(VideoFileMnageFragment.build(CommonConstant.FileType.VIDEO));
        fragmentList.add(VideoFileMnageFragment.build(CommonConstant.FileType.PHOTO));
        fragmentList.add(VideoFileMnageFragment.build(CommonConstant.FileType.VOICE));
        fragmentList.add(VideoFileMnageFragment.build(CommonConstant.FileType.TXT));
        titleList.add(getString(R.string.video));
        titleList.add(getString(R.string.photo));
        titleList.add(getString(R.string.voice));
        titleList.add(getString(R.string.document));

        mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentList(fragmentList);
        mAdapter.setTitleList(titleList);
        viewPager.setAdapter(mAdapter);
        // Ties the tab strip to the pager, so tab labels come from the adapter's title list and
        // tapping a tab switches pages.
        viewNavigationView.setupWithViewPager(viewPager);

        // Starts disabled because nothing is selected yet; updateSelectSize is the only place that
        // turns it back on.
        viewStartUpLoad.setEnabled(false);
        // Listeners are attached after fragmentList is filled, because the loop below casts and
        // wires each fragment in it.
        initEven();
    }


    private void initEven() {
        FileManageActivity thizActivity = this;

        viewAppTopView.setLeftClick(view -> finish());
        viewTitle.setOnClickListener(view -> thizActivity.showFilePointBottomMenu());

        viewAppTopView.setRightClick(view -> {
            FileUpListActivity.navToAct(thizActivity.getContext());
        });
        // Each fragment reports (file, selected flag) through this callback; the flag arrives as
        // Object and is cast to boolean in updateSelectSize.
        for (Fragment vf : fragmentList) {
            ((VideoFileMnageFragment) vf).setOnSelectCallback((fileUpReportPojo, o) -> thizActivity.updateSelectSize(fileUpReportPojo, o));
        }
        // Only page changes apply the filter here; the page already showing when the filter
        // changes is updated by changeFileType instead.
        viewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((VideoFileMnageFragment) fragmentList.get(position)).pSetShowFilePointBy(filePointType);
            }
        });
        viewStartUpLoad.setOnClickListener(view -> thizActivity.startUpLoad());
    }

    @SuppressLint("CheckResult")
    public void startUpLoad() {
        // With an empty selection there is nothing to upload; the button is disabled in that
        // state, and this check also covers direct calls.
        if (selectMap.size() == 0) {
            return;
        }
        // The map values are copied into a new list, so the background work iterates its own list
        // rather than the live map view.
        ArrayList<FileUpReportPojo> reportPojos = new ArrayList<>();
        reportPojos.addAll(selectMap.values());
        FileManageActivity thizActivity = this;
        // Both subscribe and observe use the io scheduler, so startReportByList, including the
        // database save, runs off the main thread.
        Observable.just(reportPojos).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(
                fileUpReportPojos -> {
                    thizActivity.startReportByList(fileUpReportPojos);
                }
        );
    }

    /**
     * Fills only the fields that are still unset, so values a pojo already carries are kept; a
     * start or end time of 0 counts as unset. For example, a pojo with a null upload state gets
     * STATE_START plus its matching text, while one that already has a state keeps it.
     */
    private void startReportByList(ArrayList<FileUpReportPojo> fileUpReportPojos) {
        for (FileUpReportPojo item : fileUpReportPojos) {
            if (item.getFileUpReportTime() == null) {
                item.setFileUpReportTime(SystemTimeOpt.currentTimeMillisSync());
            }
            if (item.getFileRecordStartTime() == 0) {
                item.setFileRecordStartTime(SystemTimeOpt.currentTimeMillisSync());
            }
            if (item.getFileRecordEndTime() == 0) {
                item.setFileRecordEndTime(SystemTimeOpt.currentTimeMillisSync());
            }
            if (item.getUploadState() == null) {
                item.setUploadState(CommonConstant.CommonState.STATE_START);
                item.setUploadStateStr(ConstantConvert.stateToStateStr(CommonConstant.CommonState.STATE_START));
            }
            if (item.getProgress() == null) {
                item.setProgress(0);
            }
            if (item.getUpReportType() == null) {
                item.setUpReportType(1);
            }
            // Runs for every item after the defaults, so each record has its thumbnail set before
            // the batch is saved.
            FileUpReportRecordBuild.setVideoThumbnail(item);
        }

        // The whole batch is saved in one call, then the upload service is started and the upload
        // list opened, in that order.
        FileUpReportRecordDaoHelp.save(fileUpReportPojos);
        FileUpReportUserServer.startUpReportServer(getContext());
        FileUpListActivity.navToAct(getContext());
    }


    /**
     * o is the selected flag from a fragment: true adds the file under its path unless it is
     * already there, and false removes it. The total is recomputed over every picked file on each
     * call; for example, picks of 1048576 and 524288 bytes sum to 1572864 before
     * byte2FitMemorySize formats the total.
     */
    private void updateSelectSize(FileUpReportPojo reportPojo, Object o) {
        if ((boolean) o) {
            if (!selectMap.containsKey(reportPojo.getFilePath())) {
                selectMap.put(reportPojo.getFilePath(), reportPojo);
            }
        } else {
            if (selectMap.containsKey(reportPojo.getFilePath())) {
                selectMap.remove(reportPojo.getFilePath());
            }
        }
        // An empty selection shows the literal 0B and disables upload, returning before the enable
        // at the end.
        if (selectMap.isEmpty()) {
            viewSelectSize.setText("0B");
            viewStartUpLoad.setEnabled(false);
            return;
        } else {
            long size = 0;
            for (FileUpReportPojo item : selectMap.values()) {
                size += item.getFileSize();
            }
            String fitsSize = FileUtils.byte2FitMemorySize(size);
            viewSelectSize.setText(fitsSize);
        }
        viewStartUpLoad.setEnabled(true);
    }

    /**
     * Any earlier menu is detached from its callback and dismissed first, so only one menu exists
     * and a stale one cannot change filePointType.
     */
    private void showFilePointBottomMenu() {
        if (dialogBottomBase != null) {
            dialogBottomBase.setOnSelectCallback(null);
            dialogBottomBase.dismiss();
            dialogBottomBase = null;
        }

        dialogBottomBase = new DialogFileManageBottomMenu(getContext());

        FileManageActivity thizActivity = this;
        // The chosen item arrives as o and is cast to int. The choice is applied to the current
        // page, then the menu is released and dismissed; dialogBottomBase is read at call time, so
        // it is the menu held at that moment.
        dialogBottomBase.setOnSelectCallback((o, o2) -> {
            thizActivity.filePointType = (int) o;
            thizActivity.changeFileType();
            thizActivity.dialogBottomBase.release();
            thizActivity.dialogBottomBase.dismiss();
        });
        // Passes the current filter to the menu before it is shown.
        dialogBottomBase.setSelectTypeBy(filePointType);
        dialogBottomBase.show();
    }

    /**
     * Applies the filter only to the visible page; other pages receive it when they are selected,
     * through onPageSelected.
     */
    private void changeFileType() {
        ((VideoFileMnageFragment) fragmentList.get(viewPager.getCurrentItem())).pSetShowFilePointBy(filePointType);
    }
}
