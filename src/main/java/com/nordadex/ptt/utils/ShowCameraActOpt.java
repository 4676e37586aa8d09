/*
 * Launches an image capture or selection screen for a result: the system gallery picker, the
 * system camera writing to a fresh jpg file, or the in-app CameraActivity when no app handles
 * image capture. navToSysCamera returns the file the picture is written to, so the caller can read
 * it when the result arrives.
 */
package com.nordadex.ptt.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.video_record.CameraActivity;

import java.io.File;
import java.io.IOException;

import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;
import thc.utils.files.FileUtils;

public class ShowCameraActOpt {
    public static void navToSysPhoto(Activity activity, int reqCode) {
        // 调用系统相册
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        activity.startActivityForResult(photoPickerIntent, reqCode);

    }

    public static File navToSysCamera(Activity activity, int reqCode) {
        File resultFile = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            String photoSavePatchDir = FileAppHelp.getInstance().getPhotoSavePatchDir().getAbsolutePath() + File.separator + StringUtil.getRandomFileName(2, ".jpg");
            // If the file cannot be created, nothing is launched and null is returned.
            if (!FileUtils.createOrExistsFile(photoSavePatchDir)) {
                System.out.print(" create file err:" + photoSavePatchDir);
                return null;
            }
            resultFile = new File(photoSavePatchDir); // 创建临时文件
            try {
                resultFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri imageUri;
            // Up to API 23 a file URI is passed; later versions need a content URI, and the
            // authority packageName + ".fileprovider" must match a FileProvider declared in the
            // manifest.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                imageUri = Uri.fromFile(resultFile);
            } else {
                //通过FileProvider创建一个content类型的Uri，进行封装
                imageUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", resultFile);
                //给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, reqCode);  //启动Activity开始拍摄

        } else {

            // In this fallback no file is created and null is returned. When
            // UiHelp.hasDevicesProjectLawT8() is true, the request code is replaced with 103, so
            // the caller receives the result under 103.
            if (UiHelp.hasDevicesProjectLawT8()) {
                reqCode = 103;
                CameraActivity.navToCameraActivityForResult(activity,false,reqCode);  //T8支持摄像
            }else   CameraActivity.navToCameraActivityForResult(activity,false,reqCode);

        }
        return resultFile;
    }
}
