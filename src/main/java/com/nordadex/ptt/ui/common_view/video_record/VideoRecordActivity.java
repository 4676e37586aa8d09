/*
 * Has no layout of its own. onCreate starts the system's video capture with the output pointed at
 * videoFile. onActivityResult then either returns the file's path or deletes the file, and
 * finishes either way. videoFile is saved in onSaveInstanceState and restored in onCreate, so if
 * the activity is recreated while the camera app is in front, the capture isn't started again and
 * the result still matches the file.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import java.io.File;

import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;

/**
 * Records a video of at most the given seconds with the device's camera app and hands back its
 * file as the extra "filePath". The file is the given path, or a new .mp4 in the app's video
 * folder when none is given. With no camera app, or when the recording is dropped, it hands back
 * nothing.
 */
public class VideoRecordActivity extends AppCompatActivity {

    /**
     * Request code for this activity's own capture request. It is separate from the requestCode
     * the caller passes to navToVideoRecordActivity.
     */
    private static final int REQUEST_CAPTURE = 1;
    private File videoFile;

    /**
     * The caller gets the result in its onActivityResult under requestCode. An empty or null
     * filePath makes the activity choose a new name, and maxSeconds becomes the capture's duration
     * limit.
     */
    public static void navToVideoRecordActivity(Activity activity, int requestCode, String filePath, int maxSeconds) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("maxSeconds", maxSeconds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture is still pending and its result will arrive in
        // onActivityResult, so it must not be launched a second time.
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("videoFile");
            videoFile = saved == null ? null : new File(saved);
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // No app handles ACTION_VIDEO_CAPTURE, so the activity finishes without calling setResult
        // and the caller sees RESULT_CANCELED.
        if (capture.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        String filePath = getIntent().getStringExtra("filePath");
        if (TextUtils.isEmpty(filePath)) {
            filePath = FileAppHelp.getInstance().getVideoSavePatchDir().getAbsolutePath()
                    + File.separator + StringUtil.getRandomFileName(2, ".mp4");
        }
        videoFile = new File(filePath);
        File dir = videoFile.getParentFile();
        // Makes sure the folder exists so the camera app can write there. Whether mkdirs succeeds
        // is not checked.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(videoFile);
        } else {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // If the caller set no limit, 10 seconds is used.
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("maxSeconds", 10));
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString("videoFile", videoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // The file counts only when the result is OK and the file isn't empty. Otherwise the file
        // is deleted, including a path the caller supplied.
        if (resultCode == RESULT_OK && videoFile != null && videoFile.length() > 0) {
            Intent result = new Intent();
            result.putExtra("filePath", videoFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else if (videoFile != null) {
            videoFile.delete();
        }
        finish();
    }
}
