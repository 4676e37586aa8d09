/*
 * Grouped history list of file reports. Records whose unique key starts with
 * FileUpHistoryModel.GROUP_UniqueKey are group headers that show a name; all other records are
 * child rows drawn by FileUpHistoryItemView with a time range, index markers, state and file type.
 * Only child rows report taps and long taps, with the same callback shape as the upload list: the
 * record, null, and a CommonParam holding the long-press flag and the position.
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
import com.nordadex.ptt.ui.common_view.filemanager.model.FileUpHistoryModel;
import com.nordadex.ptt.ui.view.nine_gridview.FileUpHistoryItemView;

import thc.utils.DateUtils;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

/**
 * 文件上报界面的历史消息列表
 */
public class FileUpHistoryAdapter extends CommonListAdapter<FileUpReportPojo, CommonHolder> {


    public FileUpHistoryAdapter(Context context) {
        super(context);
    }

    public void setOnCommonCallback(OnCommonCallback<FileUpReportPojo, Boolean> onCommonCallback) {
        this.onCommonCallback = onCommonCallback;
    }

    OnCommonCallback<FileUpReportPojo, Boolean> onCommonCallback;

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a header and type 2 a child, and getCommonHolder depends on exactly these
        // two values; a null unique key throws here.
        if (mData.get(position).getUniqueKey().startsWith(FileUpHistoryModel.GROUP_UniqueKey))
            return 1;
        else
            return 2;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Child rows use a view built in code instead of an inflated layout, which lets
        // ChildHodler cast itemView straight to FileUpHistoryItemView.
        if (viewType == 2) {
            itemView = new FileUpHistoryItemView(parent.getContext());
            return new ChildHodler(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_up_history_layout, parent, false);
            return new FileUpHistoryHolder(itemView);
        }
    }

    @Override
    protected void onBindViewHolderClid(CommonHolder holder, FileUpReportPojo data, int position) {
        if (holder instanceof FileUpHistoryHolder) {
            FileUpHistoryHolder hodler = ((FileUpHistoryHolder) holder);
            hodler.view_task_group_name.setText(data.getFileName());

        } else if (holder instanceof ChildHodler) {
            ChildHodler chil = (ChildHodler) (holder);
            // Start and end times are each formatted as HH:mm and joined with a dash; for example,
            // 09:05 and 09:40 become 09:05-09:40.
            String str = DateUtils.timeLongToStrin(data.getFileRecordStartTime(), "HH:mm");
            str += "-";
            str += DateUtils.timeLongToStrin(data.getFileRecordEndTime(), "HH:mm");
            chil.fileUpHistoryItemView.pSetTime(str);
            // Uses the record's own getPosition(), not the list position: a value of 0 sets the
            // first flag, 2 sets the second, and any other value sets neither.
            chil.fileUpHistoryItemView.pSetUpIndex(data.getPosition() == 0 ? true : false
                    , data.getPosition() == 2 ? true : false);
            chil.fileUpHistoryItemView.pSetUpState(data);
            chil.fileUpHistoryItemView.pSetFileType(data);

            // The listeners are replaced on every bind and capture the position bound at that
            // time, so a click reports whatever record mData holds at that index when the click
            // happens.
            chil.fileUpHistoryItemView.setOnClickListener((v)->{callOnClickFilePojo(v, mData.get(position),position);
            });

            // Always consumes the long press, because callOnLongClickFilePojo returns true whether
            // or not a callback is set.
            chil.fileUpHistoryItemView.setOnLongClickListener((v)->callOnLongClickFilePojo(v, mData.get(position),position));
        }

    }

    private void callOnClickFilePojo(View rootView, FileUpReportPojo mPojo, int position) {
        if (onCommonCallback != null) {
            CommonParam extra = new CommonParam();
            extra.setaBoolean(false);
            extra.setArgs1(position);
            onCommonCallback.onCommonCallback(mPojo, null, extra);
        }
    }

    private boolean callOnLongClickFilePojo(View rootView, FileUpReportPojo mPojo, int position) {
        if (onCommonCallback != null) {
            CommonParam extra = new CommonParam();
            extra.setaBoolean(true);
            extra.setArgs1(position);
            onCommonCallback.onCommonCallback(mPojo, null, extra);
        }
        return true;
    }

    public class FileUpHistoryHolder extends CommonHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView view_task_group_flag;
        TextView view_task_group_name;

        public FileUpHistoryHolder(@NonNull View itemView) {
            super(itemView);
            view_task_group_flag = findViewById(R.id.view_task_group_flag);
            view_task_group_name = findViewById(R.id.view_task_group_name);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    class ChildHodler extends CommonHolder {
        FileUpHistoryItemView fileUpHistoryItemView;

        public ChildHodler(@NonNull View itemView) {
            super(itemView);
            fileUpHistoryItemView = (FileUpHistoryItemView) itemView;

        }
    }
}
