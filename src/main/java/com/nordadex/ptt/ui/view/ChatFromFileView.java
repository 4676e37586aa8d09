/*
 * Shows an incoming file message as a file name plus a download-status label; a click either opens
 * the downloaded file in another app or starts or reports its download. A non-empty content field
 * is treated as the local path of a finished download. Otherwise the label is chosen from the
 * message state in IMMsgStateDaoHelp, from whether AsynHandlerServer has a task for the message,
 * and from progress text in the map passed to displayMessageBeforeParam. For progress to show,
 * that map must be supplied before displayMessage.
 */
package com.nordadex.ptt.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.db.IMMsgStateDaoHelp;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.ToastHelp;
import com.nordadex.ptt.receive.down_up.AsynHandlerServer;
import com.nordadex.ptt.utils.PhotoGetPathByUrlUtil;

import java.io.File;
import java.util.HashMap;

public class ChatFromFileView extends ChatBaseFromMsgView {

    TextView viewFileName;
    TextView viewFileDownload;
    /**
     * Maps a message id to its progress text; read only when the state is in progress and a task
     * exists.
     */
    HashMap upFileProMap;

    public ChatFromFileView(Context context) {
        super(context);
    }

    public ChatFromFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFromFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewFileName = (TextView) findViewById(R.id.viewFileName);
        viewFileDownload = (TextView) findViewById(R.id.viewFileDownload);
    }

    @Override
    public void displayMessageBeforeParam(Object param) {
        super.displayMessageBeforeParam(param);
        // A null or non-HashMap param leaves the previously stored map in place.
        if (null != param) {
            if (param instanceof HashMap) {
                upFileProMap = (HashMap) param;
            }
        }
    }

    @Override
    public void displayMessage(int position, IMMsgContentDBBean dbBean, String groupId) {
        super.displayMessage(position, dbBean, groupId);
        String localPath = dbBean.getContent();
        // Content holds the local path once downloaded, so the download label is hidden.
        if (null != localPath && !localPath.equals("")) {
            viewFileDownload.setVisibility(GONE);
        } else {
            viewFileDownload.setVisibility(VISIBLE);
            int state = IMMsgStateDaoHelp.getState(dbBean.getLoginUId(), dbBean.getMsgId());
            if (state == IMMsgStateDaoHelp.STATE_None) {
                viewFileDownload.setText(R.string.hint_download);

            } else if (state == IMMsgStateDaoHelp.STATE_Ing) {
                boolean isStartAsyncTask = AsynHandlerServer.hasTask(this.bean.getLoginUId(), this.bean.getMsgId());

                // An in-progress state with no matching task is shown as a failure.
                if (!isStartAsyncTask) {
                    viewFileDownload.setText(R.string.hint_download_failure);
                } else {
                    String upDownProStr = (String) upFileProMap.get(dbBean.getMsgId());
                    String prefixStr = getResources().getString(R.string.hint_download_ing);
                    // Shows the prefix followed by the progress text, or the prefix alone when no
                    // progress is recorded.
                    viewFileDownload.setText(prefixStr + (TextUtils.isEmpty(upDownProStr) ? "" : upDownProStr));
                }
            } else if (state == IMMsgStateDaoHelp.STATE_Fail) {
                viewFileDownload.setText(R.string.hint_download_failure);
            } else {
                // For any other state the label is hidden, and the content stored in the database
                // is copied into dbBean.
                viewFileDownload.setVisibility(GONE);
                IMMsgContentDBBean dbBeanNew = IMDaoHelp.queryMsgById(dbBean.getLoginUId(), dbBean.getMsgId());
                if (null != dbBeanNew) {
                    dbBean.setContent(dbBeanNew.getContent());
                }
            }
        }
        // The shown file name is taken from the thumbUrl field.
        viewFileName.setText(dbBean.getThumbUrl());
        this.setOnClickListener(this);
    }

    long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Debounce: a click within 1000 ms of the last accepted click is ignored, and 0 means none
        // yet. Example: accepted at 5000 ms, 5600 is ignored, 6100 is accepted.
        if (lastClickTime != 0) {
            if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                return;
            }
        }
        lastClickTime = System.currentTimeMillis();

        String localPath = bean.getContent();
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "remount path=" + bean.getUrl() + " local path=" + localPath);
        if (null != localPath && !localPath.equals("")) {
            Intent intent = new Intent();
            // The context comes from a view and may not be an activity, so the activity is started
            // in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(view.getContext(), "com.nordadex.ptt.fileprovider", new File(localPath));
                intent.setDataAndType(uri, PhotoGetPathByUrlUtil.getMIMEType(new File(localPath)));
            } else {
                intent.setDataAndType(Uri.fromFile(new File(localPath)), PhotoGetPathByUrlUtil.getMIMEType(new File(localPath)));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app handles the MIME type, the click is only logged.
                LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "no activity to open local path=" + localPath);
            }
        } else {
            int state = IMMsgStateDaoHelp.getState(bean.getLoginUId(), bean.getMsgId());
            // In progress with a live task, the user is only told it is downloading; without a
            // task, or in any other state, the download is started.
            if (state == IMMsgStateDaoHelp.STATE_Ing) {
                boolean isStartAsyncTask = AsynHandlerServer.hasTask(bean.getLoginUId(), bean.getMsgId());
                if (!isStartAsyncTask) {
                    AsynHandlerServer.startServerToDownloadFile(bean.getMsgId(), bean.getUrl());
                } else {
                    String prefix = view.getContext().getResources().getString(R.string.hint_download_ing);
                    ToastHelp.showMessage(view.getContext(), prefix);

                }
            } else {
                AsynHandlerServer.startServerToDownloadFile(bean.getMsgId(), bean.getUrl());
            }
        }
    }
}
