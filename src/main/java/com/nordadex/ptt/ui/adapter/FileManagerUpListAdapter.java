/*
 * List adapter for file upload records built on CommonListAdapter: each row shows the file name,
 * the formatted size, the report time and the upload state, either as an icon or as a percentage.
 * Taps and long taps on a row both go to one OnCommonCallback, which gets the record, null, and a
 * CommonParam whose boolean is true for a long press and false for a tap and whose args1 holds the
 * position.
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
import com.nordadex.ptt.data.pojo.FileUpReportPojo;

import java.io.File;
import java.util.List;

import thc.utils.DateUtils;
import thc.utils.constant.CommonConstant;
import thc.utils.files.FileUtils;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class FileManagerUpListAdapter extends CommonListAdapter<FileUpReportPojo,
        FileManagerUpListAdapter.FileManagerHolder> {

    @Override
    public CommonListAdapter setData(List<FileUpReportPojo> data) {
        return super.setData(data);
    }

    public void setOnCommonCallback(OnCommonCallback<FileUpReportPojo, Boolean> onCommonCallback) {
        this.onCommonCallback = onCommonCallback;
    }

    OnCommonCallback<FileUpReportPojo, Boolean> onCommonCallback;

    public FileManagerUpListAdapter(Context context) {
        super(context);
    }

    @Override
    protected FileManagerHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_filemanager_upload_list_layout,
                        parent,
                        false);
        return new FileManagerHolder(itemView);
    }

    @Override
    protected void onBindViewHolderClid(FileManagerHolder holder, FileUpReportPojo data, int position) {
        // Only the last path segment is displayed; File just parses the path here and does not
        // check that the file exists.
        File fi = new File(data.getFilePath());
        holder.viewFileName.setText(fi.getName());
        String sizeStr = FileUtils.byte2FitMemorySize(data.getFileSize());
        if (data.getFileUpReportTime() != null) {
            // A null report time leaves the text blank; the text is set in both branches so a
            // recycled row never keeps another record's time.
            holder.viewTime.setText(DateUtils.timeLongToStrin(data.getFileUpReportTime(), null));
        } else {
            holder.viewTime.setText("");
        }
        holder.viewFileSize.setText(sizeStr);

        // 0 and 1: waiting for upload, -1: failed, 2: uploading, 200: done
        if (data.getUploadState() == null || data.getUploadState() == CommonConstant.CommonState.STATE_NONE || data.getUploadState() == CommonConstant.CommonState.STATE_START) {
            holder.viewUpLoadState.setText("");
            holder.viewUpLoadStateFlag.setVisibility(View.VISIBLE);
            holder.viewUpLoadStateFlag.setImageResource(R.mipmap.ic_upload_wait);
        } else switch (data.getUploadState()) {
            case CommonConstant.CommonState.STATE_FAIL:
                holder.viewUpLoadState.setText("");
                holder.viewUpLoadStateFlag.setVisibility(View.VISIBLE);
                holder.viewUpLoadStateFlag.setImageResource(R.mipmap.ic_upload_fail);
                break;
            case CommonConstant.CommonState.STATE_START:
            case CommonConstant.CommonState.STATE_ING: {
                // A null progress shows as 0%, and the icon is hidden so the percentage text
                // stands alone.
                int progress = 0;
                if (data.getProgress() != null) {
                    progress = data.getProgress();
                }
                holder.viewUpLoadStateFlag.setVisibility(View.GONE);
                holder.viewUpLoadState.setText(progress + "%");
            }
            break;
            case CommonConstant.CommonState.STATE_SUCCESS: {
                holder.viewUpLoadState.setText("");
                holder.viewUpLoadStateFlag.setVisibility(View.VISIBLE);
                holder.viewUpLoadStateFlag.setImageResource(R.mipmap.ic_checkbox_blue_check);
            }
            break;
        }

    }

    public class FileManagerHolder extends CommonHolder implements View.OnClickListener, View.OnLongClickListener {
        View viewItemRoot;
        ImageView viewUpLoadStateFlag;
        TextView viewFileName;
        TextView viewFileSize;
        TextView viewUpLoadState;
        TextView viewTime;

        public FileManagerHolder(@NonNull View itemView) {
            super(itemView);
            viewItemRoot = itemView.findViewById(R.id.viewItemRoot);
            viewUpLoadStateFlag = itemView.findViewById(R.id.viewUpLoadStateFlag);
            viewFileName = itemView.findViewById(R.id.viewFileName);
            viewFileSize = itemView.findViewById(R.id.viewFileSize);
            viewUpLoadState = itemView.findViewById(R.id.viewUpLoadState);
            viewTime = itemView.findViewById(R.id.viewTime);
            viewItemRoot.setOnClickListener(this);
            viewItemRoot.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // After the base handler runs, the record is read from mData at the holder's current
            // position, so the position must still be valid when the tap arrives.
            super.onClick(v);
            FileUpReportPojo temP = mData.get(position);
            if (onCommonCallback != null) {
                CommonParam extra = new CommonParam();
                extra.setaBoolean(false);
                extra.setArgs1(position);
                onCommonCallback.onCommonCallback(temP, null, extra);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Always returns true, whether or not a callback is set, which consumes the long press
            // so no click follows it.
            FileUpReportPojo temP = mData.get(position);
            CommonParam extra = new CommonParam();
            extra.setaBoolean(true);
            extra.setArgs1(position);
            if (onCommonCallback != null) {
                onCommonCallback.onCommonCallback(temP, null, extra);
            }
            return true;
        }
    }
}
