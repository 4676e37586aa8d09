/*
 * Shows a notice with a title, scrollable content and an optional attachment area whose icon
 * depends on the URL's file type. The constructor inflates the layout, wires both buttons to
 * onClick and fills the views from a default NoticeParam, so the dialog works before
 * setNoticeParam is called. updateView is the one place that copies a NoticeParam into the views,
 * and the confirm button and attachment group appear only when there is an attachment URL. Confirm
 * passes the current NoticeParam to the listener and closes the dialog, while the other button
 * only closes it.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.utils.PhotoGetPathByUrlUtil;

import thc.utils.constant.CommonConstant;

public class NotifyShowDialog extends Dialog implements View.OnClickListener {
    private TextView viewNotifyTitle, viewNotifyContent;
    private Button notifyYesBtn, notifyNoBtn;
    NoticeParam noticeParam;
    View viewAnnexGrp;
    ImageView viewAnnexImg;
    TextView viewAnnexHint, viewAnnexName;
    public interface OnDialogClickListener {
        void onConfirm(NoticeParam noticeParam);

        void onCancel();
    }

    OnDialogClickListener dialogClickListener;

    public NotifyShowDialog(Context context) {
        super(context);
        initDialog(context);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initDialog(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notify_show_layout, null);
        viewNotifyTitle = view.findViewById(R.id.dialogNotifyTitle);
        viewNotifyContent = view.findViewById(R.id.dialogNotifyContent);
        viewAnnexGrp = view.findViewById(R.id.viewAnnexGrp);
        viewAnnexHint = view.findViewById(R.id.viewAnnexHint);
        viewAnnexName = view.findViewById(R.id.viewAnnexName);
        viewAnnexImg = view.findViewById(R.id.viewAnnexImg);

        notifyYesBtn = view.findViewById(R.id.dialogNotifyYes);
        notifyNoBtn = view.findViewById(R.id.dialogNotifyNo);

        notifyYesBtn.setOnClickListener(this);
        notifyNoBtn.setOnClickListener(this);

        // Lets long content scroll inside the TextView itself.
        viewNotifyContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        setContentView(view);

        // noticeParam is always null at construction, so this default holds the record title
        // string and empty content and URL; the empty URL makes updateView hide the attachment
        // group and the confirm button.
        if (this.noticeParam == null) {
            noticeParam = new NoticeParam();
            noticeParam.title = getContext().getResources().getString(R.string.text_record);
            noticeParam.content = "";
            noticeParam.annexUrl = "";
        }
        updateView();

    }

    /**
     * viewNotifyContent is set in the constructor, so each call refreshes the views at once;
     * passing null stores null and leaves the previous texts on screen, because updateView returns
     * early.
     */
    public void setNoticeParam(NoticeParam noticeParam) {
        this.noticeParam = noticeParam;
        if (viewNotifyContent != null) {
            updateView();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogNotifyYes:
                if (dialogClickListener != null) {
                    dialogClickListener.onConfirm(noticeParam);
                }
                // falls through: confirming also closes the dialog
            case R.id.dialogNotifyNo:
                dismiss();
                break;
        }
    }

    private void updateView() {
        if (this.noticeParam == null) {
            return;
        }
        viewNotifyTitle.setText(this.noticeParam.getTitle());
        viewNotifyContent.setText(this.noticeParam.getContent());
        // Reads the field rather than getAnnexUrl, and TextUtils.isEmpty treats null and "" alike,
        // so either one hides both the confirm button and the attachment group.
        if(TextUtils.isEmpty(this.noticeParam.annexUrl)){
            notifyYesBtn.setVisibility(View.GONE);
            viewAnnexGrp.setVisibility(View.GONE);
        }else {
            viewAnnexGrp.setVisibility(View.VISIBLE);
            notifyYesBtn.setVisibility(View.VISIBLE);
            // Any file type other than the PHOTO and VIDEO constants gets the generic file icon.
            int fileType = PhotoGetPathByUrlUtil.getFileType(this.noticeParam.getAnnexUrl());
            if(fileType==CommonConstant.FileType.PHOTO){
                viewAnnexImg.setImageResource(R.mipmap.ic_phote_notice);
            }else if(fileType==CommonConstant.FileType.VIDEO){
                viewAnnexImg.setImageResource(R.mipmap.ic_video_notice);
            }else {
                viewAnnexImg.setImageResource(R.mipmap.ic_chat_file);
            }
            // The name label is always cleared, so no file name is shown whatever the URL is.
            viewAnnexName.setText("");
        }

    }

    public void setDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.dialogClickListener = onDialogClickListener;
    }

    /**
     * The title, content and thumbnail getters turn null into an empty string; only getAnnexUrl
     * can return null.
     */
    public static class NoticeParam {
        private String title;
        private String content;
        private String annexUrl;
        private String annexUrlThumb;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAnnexUrl() {
            return annexUrl;
        }

        public void setAnnexUrl(String annexUrl) {
            this.annexUrl = annexUrl;
        }

        public String getAnnexUrlThumb() {
            return annexUrlThumb == null ? "" : annexUrlThumb;
        }

        public void setAnnexUrlThumb(String annexUrlThumb) {
            this.annexUrlThumb = annexUrlThumb;
        }
    }
}
