/*
 * Base fragment for one page of the file manager: a non-refreshable list of FileUpReportPojo rows,
 * each showing a name, a size, a type thumbnail and a selection tick. Subclasses feed rows through
 * updateData and read them back through getData, backed by the adapter from createAdapter. Taps go
 * through FileManagerHolder.onClick. Tapping the row body opens a details dialog, and tapping the
 * tick toggles the file in selectMap and reports the change through onSelectCallback. Tapping the
 * thumbnail previews the file in the app or hands it to another app through openFile. release
 * drops the callback and the adapter.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.GlideApp;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.common_view.dialog.NotifyShowDialog;
import com.nordadex.ptt.ui.common_view.libphoto.photopreview.PhotoImagePagerActivity;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.ui.contracts.OnCommonCallback;
import com.nordadex.ptt.utils.PhotoGetPathByUrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import thc.utils.DateUtils;
import thc.utils.constant.CommonConstant;
import thc.utils.files.FileTypeUtils;
import thc.utils.files.FileUtils;

public abstract class FileManagerBaseFm extends GWBaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoData)
    TextView viewNoData;

    /**
     * Created in initComponents and set to null in release; updateData and getData check for null,
     * so they do nothing or return an empty list before creation and after release.
     */
    CommonListAdapter mAdapter;


    /**
     * Set by the owning screen and called with the pojo and a Boolean selected flag on each
     * toggle; when it is null, toggles are only recorded in selectMap.
     */
    OnCommonCallback<FileUpReportPojo> onSelectCallback;

    /**
     * This page's own selection, keyed by file path; it drives the tick drawn in each row and is
     * separate from any selection the owner keeps.
     */
    HashMap<String, FileUpReportPojo> selectMap = new HashMap<>();

    @Override
    protected int getContentLayout() {
        return R.layout.refresh_recyclerview_layout;
    }

    @Override
    protected void release() {
        super.release();
        // Clearing the callback stops select reports to the owner after release.
        onSelectCallback = null;
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);

        viewNoData.setTextColor(getResources().getColor(R.color.color_white));
        viewNoData.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.textSize_large));

        // Pull-to-refresh is turned off; rows arrive only through updateData.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    public void setOnSelectCallback(OnCommonCallback<FileUpReportPojo> onCommonCallback) {
        onSelectCallback = onCommonCallback;
    }

    /**
     * Replaces the adapter's rows and shows the empty-state text when the new list leaves zero
     * items; does nothing once the adapter is released.
     */
    protected void updateData(List<FileUpReportPojo> reportPojoList) {
        if (mAdapter != null) {
            mAdapter.changeData(reportPojoList);
            viewNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    protected List<FileUpReportPojo> getData() {
        if (mAdapter != null) {
            return mAdapter.getData();
        }
        // Returns a new empty list when the adapter is gone, so callers such as the holder's
        // onClick can test isEmpty without a null check.
        return new ArrayList<>();
    }


    /**
     * Selection is by path, so two pojos with the same path share one tick.
     */
    private boolean hasSelected(FileUpReportPojo fileUpReportPojo) {
        return selectMap.containsKey(fileUpReportPojo.getFilePath());
    }

    /**
     * 改变选中状态
     *
     * @param fileUpReportPojo
     * @return 返回选中状态
     */
    private boolean onClickBySelectChange(FileUpReportPojo fileUpReportPojo) {
        // A path already present is removed and reported as false; otherwise it is added and
        // reported as true. The map changes before the callback runs, so the owner is told the new
        // state.
        if (selectMap.containsKey(fileUpReportPojo.getFilePath())) {
            selectMap.remove(fileUpReportPojo.getFilePath());
            if (onSelectCallback != null) {
                onSelectCallback.onCommonCallback(fileUpReportPojo, false);
            }
            return false;
        } else {
            selectMap.put(fileUpReportPojo.getFilePath(), fileUpReportPojo);
            if (onSelectCallback != null) {
                onSelectCallback.onCommonCallback(fileUpReportPojo, true);
            }
            return true;
        }
    }

    /**
     * 显示文件信息
     *
     * @param fileUpReportPojo
     */
    protected void showFileInfoDialog(FileUpReportPojo fileUpReportPojo) {
        // Builds four lines (name, formatted size, last-modified date and full path), each written
        // as a label, " : " and the value.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getString(R.string.hint_name))
                .append(" : ").append(new File(fileUpReportPojo.getFilePath()).getName())
                .append("\n").append(getString(R.string.hint_size))
                .append(" : ").append(FileUtils.byte2FitMemorySize(fileUpReportPojo.getFileSize()))
                .append("\n").append(getString(R.string.hint_date))
                .append(" : ").append(DateUtils.timeLongToStrin(fileUpReportPojo.getFileLastModifiedTime(), ""))
                .append("\n").append(getString(R.string.hint_path))
                .append(" : ").append(fileUpReportPojo.getFilePath());

        NotifyShowDialog.NoticeParam noticeParam = new NotifyShowDialog.NoticeParam();
        noticeParam.setTitle(getString(R.string.details));
        noticeParam.setContent(stringBuffer.toString());
        NotifyShowDialog notifyShowDialog = new NotifyShowDialog(getContext());
        notifyShowDialog.setNoticeParam(noticeParam);
        notifyShowDialog.show();
        // The listener is set after show(); confirm closes the dialog and cancel does nothing
        // here.
        notifyShowDialog.setDialogClickListener(new NotifyShowDialog.OnDialogClickListener() {
            @Override
            public void onConfirm(NotifyShowDialog.NoticeParam param) {
                notifyShowDialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    protected CommonListAdapter getAdapter() {
        return mAdapter;
    }

    protected CommonListAdapter createAdapter() {

        // Binds rows from FileUpReportPojo and creates FileManagerHolder views from
        // item_filemanager_layout.
        return new CommonListAdapter<FileUpReportPojo, FileManagerHolder>(getContext()) {
            @Override
            protected FileManagerHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                return new FileManagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filemanager_layout, parent, false));
            }

            @Override
            protected void onBindViewHolderClid(FileManagerHolder holder, FileUpReportPojo itemData, int position) {

                File imgFile = new File(itemData.getFilePath());
                holder.viewFileName.setText(imgFile.getName());
                String fitMemorySize = FileUtils.byte2FitMemorySize(itemData.getFileSize());
                holder.viewFileSize.setText(fitMemorySize);
                // Redrawn from selectMap on every bind, so a reused row never keeps another file's
                // tick.
                holder.viewSelectFlag.setSelected(hasSelected(itemData));

                // The video badge is hidden first and shown again only for video, because holders
                // are reused across file types.
                holder.viewVideoFlag.setVisibility(View.GONE);
                switch (itemData.getFileType()) {
                    case CommonConstant.FileType.PHOTO:
                        GlideApp.with(holder.viewFileTypeImg.getContext()).load(itemData.getFilePath())
                                .optionalCenterCrop()
                                .into(holder.viewFileTypeImg);
                        break;
                    case CommonConstant.FileType.VIDEO:
                        holder.viewVideoFlag.setVisibility(View.VISIBLE);
                        GlideApp.with(holder.viewFileTypeImg.getContext()).load(itemData.getFilePath())
                                .optionalCenterCrop()
                                .into(holder.viewFileTypeImg);
                        break;
                    case CommonConstant.FileType.VOICE:
                        // Clearing Glide before setting a fixed icon stops a pending image load
                        // from an earlier bind from replacing the icon.
                        GlideApp.with(holder.viewFileTypeImg.getContext()).clear(holder.viewFileTypeImg);
                        holder.viewFileTypeImg.setImageResource(R.mipmap.ic_video_speaker_p);
                        break;
                    case CommonConstant.FileType.TXT:
                        GlideApp.with(holder.viewFileTypeImg.getContext()).clear(holder.viewFileTypeImg);
                        holder.viewFileTypeImg.setImageResource(R.mipmap.datalist);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * Row holder; four of its views share one click listener, and onClick branches on the id of
     * the view tapped.
     */
    public class FileManagerHolder extends CommonHolder implements View.OnClickListener {
        ImageView viewSelectFlag;
        ImageView viewFileTypeImg;
        ImageView viewVideoFlag;
        TextView viewFileName;
        TextView viewFileSize;
        View viewItemRoot;
        View viewSelectFlagClick;

        public FileManagerHolder(@NonNull View view) {
            super(view);
            viewSelectFlag = view.findViewById(R.id.viewSelectFlag);
            viewFileTypeImg = view.findViewById(R.id.viewFileTypeImg);
            viewVideoFlag = view.findViewById(R.id.viewVideoFlag);
            viewFileName = view.findViewById(R.id.viewFileName);
            viewFileSize = view.findViewById(R.id.viewFileSize);
            viewItemRoot = view.findViewById(R.id.viewItemRoot);
            viewSelectFlagClick = view.findViewById(R.id.viewSelectFlagClick);
            viewItemRoot.setOnClickListener(this);
            viewSelectFlag.setOnClickListener(this);
            viewSelectFlagClick.setOnClickListener(this);
            viewFileTypeImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // Reads the adapter's current list; an empty list, including the one returned after
            // release, means there is nothing to act on.
            List<FileUpReportPojo> dataList = getData();
            if (dataList.isEmpty()) {
                return;
            }
            // Uses the position field inherited from CommonHolder to pick the tapped row's data.
            FileUpReportPojo itemData = dataList.get(position);

            if (view.getId() == R.id.viewItemRoot) {
                showFileInfoDialog(itemData);
            } else if (view.getId() == R.id.viewSelectFlagClick
                    || view.getId() == R.id.viewSelectFlag) {
                // The tick follows the returned state directly, without rebinding the row.
                if (onClickBySelectChange(itemData)) {
                    viewSelectFlag.setSelected(true);
                } else {
                    viewSelectFlag.setSelected(false);
                }

            } else if (view.getId() == R.id.viewFileTypeImg) {

                // Photos open in the in-app pager with a one-item list starting at index 0, and
                // videos open in the in-app player. Voice files use the in-app player only when
                // either device check passes; otherwise they fall through to openFile, like
                // documents and other types.
                switch (itemData.getFileType()) {
                    case CommonConstant.FileType.PHOTO:
                        ArrayList<String> list = new ArrayList<>();
                        list.add(itemData.getFilePath());
                        PhotoImagePagerActivity.navToImagePagerActivity(view.getContext(), list, 0);
                        return;
                    case CommonConstant.FileType.VIDEO:
                        PlayVideoActivity.navToAct(view.getContext(), itemData.getFilePath(), "");
                        return;
                    case CommonConstant.FileType.VOICE:
                        if (UiHelp.hasDevicesProjectLawMC1() || UiHelp.hasDevicesProjectLawT8()) {
                            PlayVideoActivity.navToAct(view.getContext(), itemData.getFilePath(), "");
                            return;
                        }
                        break;
                    default:
                        break;
                }
                openFile(view.getContext(), itemData.getFilePath());
            }
        }
    }

    private void openFile(Context context, String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 设置intent的data和Type属性。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本是否在7.0以上
            Uri uri = FileProvider.getUriForFile(context, "com.nordadex.ptt.fileprovider", new File(filePath));

            intent.setDataAndType(uri, FileTypeUtils.getMIMEType(new File(filePath)));//设置intent的data和type属性
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), PhotoGetPathByUrlUtil.getMIMEType(new File(filePath)));//设置intent的data和type属性
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 跳转
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can view this type, so nothing is opened.
        }
    }

}
