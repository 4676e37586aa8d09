/*
 * Lets the user pick an image from a bottom-sheet dialog, through a file chooser or the camera,
 * and reports the outcome through OnSelectPicCallback. Each option starts an activity for result
 * under its own request code. The host activity must forward its results to onActivityResult,
 * which routes them by that code. The camera path keeps the target file in mFileFromCamera from
 * takeCameraPhoto until the result arrives, then compresses it and reports the new file. After a
 * cancel the callback is set to null, so nothing more is reported until a new one is set.
 */
package com.nordadex.ptt.ui.contracts;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import android.widget.Toast;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.utils.YDPermissionUtil;
import com.nordadex.ptt.utils.ZpImageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择图片的帮助工具类
 */
public class SelectPictrueHelp {
    /**
     * Request code for the intent built from WebView FileChooserParams; its result is decoded with
     * FileChooserParams.parseResult.
     */
    public static final int REQUEST_SELECT_FILE_CODE = 100;

    /**
     * Request code for the generic ACTION_GET_CONTENT chooser; its result is read from
     * intent.getData().
     */
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    /**
     * Request code for the camera capture; only RESULT_OK leads to compression and delivery.
     */
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    OnSelectPicCallback onSelectPicCallback;
    /**
     * Set in takeCameraPhoto and read when the camera result arrives, so it must survive between
     * those two calls.
     */
    private File mFileFromCamera;
    /**
     * True while the dialog is being dismissed because album or camera was chosen; the dismiss
     * listener reads it and then resets it.
     */
    private boolean mIsCancelForGetImage;
    private BottomSheetDialog selectPicDialog;

    /**
     * These match the values of Activity.RESULT_CANCELED and Activity.RESULT_OK.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    /**
     * Passed with COMPRESS_MIN_WIDTH and COMPRESS_MIN_HEIGHT to ZpImageUtils.compressImage for
     * camera photos.
     */
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;
    public static final int COMPRESS_MIN_WIDTH = 600;
    public static final int COMPRESS_MIN_HEIGHT = 900;


    /**
     * Host activity used for the dialog, for starting activities and for permission requests; it
     * must be set before any method that calls getActivity or getContext.
     */
    Activity context;


    private void log(String log) {
        LogHelpSDKOpt.logAndroidDebug("SelectPictrueHelp==" + log);
    }

    private Activity getActivity() {
        return context;
    }

    private Context getContext() {
        return context;
    }

    void onCallbackUrl(Uri uri) {
        onCallbackUrl(new Uri[]{uri});
    }


    /**
     * Does nothing once the callback has been cleared by a cancel, so late results are dropped.
     */
    void onCallbackUrl(Uri[] uris) {
        if (onSelectPicCallback != null) {
            onSelectPicCallback.onPicSelect(uris);
        }
    }


    /**
     * 0 文件浏览器，其他 使用 fileChooserParams 的选择器
     *
     * @param tag
     * @param fileChooserParams
     */
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Builds a fresh dialog on each call, replacing selectPicDialog, which the click listeners
        // then dismiss.
        selectPicDialog = new BottomSheetDialog(getContext(), R.style.Dialog_NoTitle);
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The cancel button, back key and outside taps leave the flag false, so only those
                // dismissals report onPicSelectNone.
                if (onSelectPicCallback != null && !mIsCancelForGetImage) {
                    onSelectPicCallback.onPicSelectNone();
                }
                mIsCancelForGetImage = false;
            }
        });
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tvSelectPictruePicture = (TextView) view.findViewById(R.id.tv_select_pictrue_album);
        TextView tvSelectPictrueCamera = (TextView) view.findViewById(R.id.tv_select_pictrue_camera);
        TextView tvSelectPictrueCancel = (TextView) view.findViewById(R.id.tv_select_pictrue_cancel);
        tvSelectPictruePicture.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // With tag 0, any MIME type may be picked; otherwise the WebView's own accept
                // types and options shape the intent.
                if (tag == 0) {
                    //Create ACTION_GET_CONTENT intent
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    getActivity().startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        Intent intent = fileChooserParams.createIntent();
                        getActivity().startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        // With no handler activity, the request is reported as cancelled and the
                        // callback is dropped.
                        if (onSelectPicCallback != null) {
                            onSelectPicCallback.onCancelPicSelect();
                        }
                        onSelectPicCallback = null;
                    }
                }
                // Set before dismiss so the listener skips onPicSelectNone; this also covers the
                // ActivityNotFound path, which has already reported a cancel.
                mIsCancelForGetImage = true;
                selectPicDialog.dismiss();
            }
        });
        tvSelectPictrueCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takeCameraPhoto may only show a toast or request permissions and return; the
                // dialog is still dismissed with the flag set, so this click then reports nothing.
                takeCameraPhoto();
                mIsCancelForGetImage = true;
                selectPicDialog.dismiss();
            }
        });
        tvSelectPictrueCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(view);
        selectPicDialog.show();
    }

    public void takeCameraPhoto() {
        // FEATURE_CAMERA_ANY accepts any camera, front or back.
        if (!getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(getContext(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without both permissions it only asks for them on API 23 and above, with request code
        // 200, and starts nothing; the photo needs another call after they are granted.
        if (!YDPermissionUtil.hasPermissions(getContext(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            // A null file means the temp file could not be created; that is reported as a cancel.
            mFileFromCamera = getFileFromCamera();
            if (mFileFromCamera == null) {
                if (onSelectPicCallback != null) {
                    onSelectPicCallback.onCancelPicSelect();
                }
                onSelectPicCallback = null;
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            // Apps targeting above API 23 get a content URI, since file URIs handed to another app
            // fail from API 24; the authority must match a FileProvider declared by the app.
            if (getContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
                //通过 FileProvider 共享文件
                String providerString = getContext().getPackageName() + ".fileprovider";
                log("takeCameraPhoto//" + providerString);
                uri = FileProvider.getUriForFile(getContext(), providerString, mFileFromCamera);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            } else {
                uri = Uri.fromFile(mFileFromCamera);
            }
            // With EXTRA_OUTPUT the camera writes the image into the given file, which is why the
            // result is read from mFileFromCamera and not from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            getActivity().startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
        }
    }

    //Create file from camera
    private File getFileFromCamera() {
        // The timestamp, to the second, is only a prefix; createTempFile adds a random part and
        // ".jpg", so two calls in the same second get distinct names.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = timeStampFormat.format(new Date());
        File image = null;
        try {
            // An existing directory is fine for mkdirs; if the file still cannot be created, the
            // IOException is printed and null is returned.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();

            File dir = new File(path);
            dir.mkdirs();
            image = File.createTempFile(filename, ".jpg", dir);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    private void takePictureFromCamera() {
        // Runs only for an OK camera result. It relies on the target file existing.
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            // The compressed copy is what gets reported: it is announced to the media scanner so
            // galleries list it, then delivered as a file URI.
            String path = mFileFromCamera.getAbsolutePath();
            //开始处理图片
            File newFile = ZpImageUtils.compressImage(getContext(), path, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
            Uri uri = Uri.fromFile(newFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getContext().sendBroadcast(intent);
            onCallbackUrl(Uri.fromFile(newFile));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel for any request code notifies and clears the callback first, so the delivery
        // calls in the switch below become no-ops.
        if (resultCode == RESULT_CANCELED && onSelectPicCallback != null) {
            onSelectPicCallback.onCancelPicSelect();
            onSelectPicCallback = null;
        }
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:
                // FileChooserParams.parseResult exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // parseResult returns null on cancel; the callback was already cleared above.
                    onCallbackUrl(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                }
                break;
            case REQUEST_FILE_CHOOSER_CODE:
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                // On a result other than OK or cancel this delivers a one-element array holding
                // null, not an empty array.
                onCallbackUrl(result);
                break;
            case REQUEST_FILE_CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    takePictureFromCamera();
                }
                break;
            default:
                break;
        }

    }

    /**
     * onPicSelect carries the chosen URIs; onCancelPicSelect follows a cancelled or unstartable
     * request; onPicSelectNone follows closing the dialog without choosing.
     */
    public interface OnSelectPicCallback {
        void onPicSelect(Uri[] uri);

        void onCancelPicSelect();

        void onPicSelectNone();
    }
}
