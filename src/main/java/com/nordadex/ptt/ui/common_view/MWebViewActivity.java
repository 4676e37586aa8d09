/*
 * Shows a web page in a WebView with a progress bar and a top bar, and answers the page's
 * file-upload requests with an album pick or a camera photo. navToAct passes the URL and title as
 * extras, and initComponents builds, configures and loads the WebView. When the page asks for a
 * file, onShowFileChooser stores its callback in mUploadMsgs and opens a bottom-sheet dialog. The
 * chosen option starts another activity, and onActivityResult hands the result to that callback
 * and clears it. mIsCancelForGetImage tells the dialog's dismiss listener whether an option was
 * taken or the page should receive null.
 */
package com.nordadex.ptt.ui.common_view;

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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.MyWebView;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaBaseActivity;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;
import com.nordadex.ptt.utils.YDPermissionUtil;
import com.nordadex.ptt.utils.ZpImageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MWebViewActivity extends YiDaBaseActivity {
    /**
     * Passed with COMPRESS_MIN_WIDTH and COMPRESS_MIN_HEIGHT to ZpImageUtils.compressImage when a
     * camera photo comes back.
     */
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;//图片的压缩大小
    public static final int COMPRESS_MIN_WIDTH = 600;
    public static final int COMPRESS_MIN_HEIGHT = 900;

    /**
     * Target file for the camera app; set in takeCameraPhoto and read back in
     * takePictureFromCamera.
     */
    private File mFileFromCamera;
    /**
     * Request codes: 100 for the intent built from FileChooserParams, 101 for the generic
     * GET_CONTENT chooser, and 102 for the camera.
     */
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    private BottomSheetDialog selectPicDialog;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    private String loadUrl;
    ProgressBar loadingProgressBar;
    private MyWebView webview;
    private ValueCallback<Uri> mUploadMsg;
    private FrameLayout viewFrameLayout;
    YiDaTopView viewTopView;
    private WebSettings settings;
    /**
     * True once the user picks album or camera, so the dismiss listener does not also answer the
     * page with null.
     */
    private boolean mIsCancelForGetImage;

    public static void navToAct(Context context, String url, String title) {
        Intent intent = new Intent(context, MWebViewActivity.class);
        intent.putExtra("loadUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * Pending answer for the page's file input. Every path that finishes a request calls
     * onReceiveValue on it.
     */
    ValueCallback<Uri[]> mUploadMsgs;


    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Returning false lets this WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Keeps loadUrl on the current page, so getLoadUrl returns the last finished URL
            // rather than the start URL.
            loadUrl = url;
            log("==onPageFinished==" + url);
        }
    };

    View viewBackground;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            log("onShowFileChooser//00");
            log("onShowFileChooser//11");
            mUploadMsgs = filePathCallback;
            showSelectPictrueDialog(1, fileChooserParams);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            setTopTitle(s);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            log("==onProgressChanged==" + newProgress);
            // After destruction has begun, no views are touched.
            if (isHasDestroyIng()) {
                super.onProgressChanged(view, newProgress);
                return;
            }
            if (loadingProgressBar != null && viewBackground != null) {
                loadingProgressBar.setProgress(newProgress);
                loadingProgressBar.setVisibility(View.VISIBLE);
                // The runnable checks the field again because release may null it before the
                // runnable runs.
                if (newProgress == 100) {
                    post(() -> {
                        if (loadingProgressBar != null) {
                            loadingProgressBar.setVisibility(View.GONE);
                        }
                    });
                }

                // The placeholder background hides before loading finishes: a progress of 30 keeps
                // it, and 60 hides it.
                if (newProgress > 50) {
                    viewBackground.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);

        }
    };

    @Override
    protected void initComponents(Bundle savedInstanceState) {
        super.initComponents(savedInstanceState);
        // Without extras, loadUrl stays null and the title is empty; a missing key yields an empty
        // string.
        Bundle bundle = getIntent().getExtras();
        String title = "";
        if (bundle != null) {
            loadUrl = bundle.getString("loadUrl", "");
            title = bundle.getString("title", "");
        }
        log("=initComponents==loadUrl==" + loadUrl);
        log("=initComponents==title==" + title);

        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        viewBackground = findViewById(R.id.viewBackground);
        viewTopView = findViewById(R.id.viewTopView);
        viewFrameLayout = findViewById(R.id.viewFrameLayout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built in code from the application context and added to viewFrameLayout;
        // release removes it from that same container.
        webview = new MyWebView(getApplicationContext());
        webview.setLayoutParams(params);
        viewFrameLayout.addView(webview);

        viewTopView.setLeftClick(v -> {
            finish();
        });
        viewTopView.setTopTitle(String.valueOf(title));
        settings = webview.getSettings();
        // Wide viewport and overview mode fit the page to the screen width. Text zoom 100 ignores
        // the system font scale. Compatibility mode lets an HTTPS page load some HTTP content.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true); // 启用 DOM Storage
        settings.setBlockNetworkImage(false);

        webview.setWebViewClient(client);
        webview.setWebChromeClient(chromeClient);
        // At this point the field still holds the URL from the extras.
        webview.loadUrl(getLoadUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webview != null) webview.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled result answers whichever callback is pending with null and stops there. The
        // single-Uri callback is checked first.
        if (resultCode == android.app.Activity.RESULT_CANCELED) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
                return;
            } else if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
                return;
            }
        }
        switch (requestCode) {
            case REQUEST_FILE_CAMERA_CODE: {
                // The camera result is handled by the file's presence, not by resultCode.
                takePictureFromCamera();
                break;
            }
            case REQUEST_FILE_CHOOSER_CODE: {
                if (mUploadMsg == null)
                    return;
                Uri uri = null;
                if (intent != null && resultCode == Activity.RESULT_OK)
                    uri = intent.getData();
                mUploadMsg.onReceiveValue(uri);
                mUploadMsg = null;
                break;
            }
            case REQUEST_SELECT_FILE_CODE: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null)
                        return;
                    // parseResult turns the result code and intent into a Uri array, or null when
                    // nothing was chosen.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mUploadMsgs = null;
                }
                break;
            }

        }
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and closes the activity only when there is no
        // history left.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void release() {
        super.release();

        // The WebView is released before it is detached, and the field is then cleared so onResume
        // and onPause skip it.
        if (webview != null) {
            webview.release();
            if (viewFrameLayout != null) viewFrameLayout.removeView(webview);
            webview = null;

        }

        loadingProgressBar = null;
        viewBackground = null;
        chromeClient = null;
        client = null;
        settings = null;
    }

    final void setTopTitle(String s) {
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_webview;
    }

    /**
     * Tag 0 opens a generic GET_CONTENT chooser answered on mUploadMsg. Any other tag uses the
     * page's own chooser intent. The only caller passes 1.
     */
    final void showSelectPictrueDialog(final int tag, WebChromeClient.FileChooserParams fileChooserParams) {
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancel, back, or a tap outside leaves the flag false, so the page receives null.
                // The flag is reset for the next dialog.
                if (mUploadMsgs != null && !mIsCancelForGetImage) {
                    mUploadMsgs.onReceiveValue(null);
                }
                mIsCancelForGetImage = false;
            }
        });
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tvAlbum = rootView.findViewById(R.id.tv_select_pictrue_album);
        TextView tvCamera = rootView.findViewById(R.id.tv_select_pictrue_camera);
        TextView tvCancel = rootView.findViewById(R.id.tv_select_pictrue_cancel);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View v) {
                if (tag == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        Intent i2 = fileChooserParams.createIntent();
                        startActivityForResult(i2, REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        // No app can handle the chooser intent, so the page is answered with no
                        // file.
                        answerChooserWithNull();
                    }
                }
                // Set before dismiss because dismiss runs the listener synchronously, and the
                // listener checks this flag.
                mIsCancelForGetImage = true;
                selectPicDialog.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCameraPhoto();
                mIsCancelForGetImage = true;
                selectPicDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicDialog.dismiss();
            }
        });

        selectPicDialog.setContentView(rootView);
        selectPicDialog.show();
    }

    public void takeCameraPhoto() {
        // Each early exit answers the page with null so its file request does not stay pending.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            answerChooserWithNull();
            return;
        }

        if (!YDPermissionUtil.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The permission prompt only runs on M and later. The current request is still
            // answered with null, so the user has to choose again once permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,}, 200);
            }
            answerChooserWithNull();
            return;
        }

        mFileFromCamera = getFileFromCamera();
        if (mFileFromCamera == null) {
            answerChooserWithNull();
            return;
        }
        Intent captureBigPhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uriForFile;
        if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
            String fileproviderPackageName = getPackageName() + ".fileprovider";
            log("takeCameraPhoto//" + fileproviderPackageName);
            uriForFile = FileProvider.getUriForFile(this, fileproviderPackageName, mFileFromCamera);
            captureBigPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uriForFile = Uri.fromFile(mFileFromCamera);
        }
        captureBigPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(captureBigPhotoIntent, REQUEST_FILE_CAMERA_CODE);
    }

    private File getFileFromCamera() {
        // The file name is a timestamp prefix of the form yyyyMMdd_HHmmss. createTempFile adds
        // random characters and the .jpg suffix and creates the file in the public Pictures
        // folder. An IOException returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = sdf.format(new Date());
        File tempCameraFile = null;
        try {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File picFile = new File(path);
            picFile.mkdirs();
            tempCameraFile = File.createTempFile(fileName, ".jpg", picFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempCameraFile;
    }


    /**
     * Does nothing when no page request is pending.
     */
    private void answerChooserWithNull() {
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
            mUploadMsgs = null;
        }
    }

    /**
     * Compresses the photo, asks the media scanner to index the compressed file, and gives the
     * page a one-element array holding its URI.
     */
    private void takePictureFromCamera() {
        if (mFileFromCamera == null || !mFileFromCamera.exists()) return;
        String photoPath = mFileFromCamera.getAbsolutePath();
        File compressFile = ZpImageUtils.compressImage(this, photoPath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);// 压缩图片
        Uri imageUri = Uri.fromFile(compressFile);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
        Uri uri = Uri.fromFile(compressFile);
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(new Uri[]{uri});
            mUploadMsgs = null;
        }
    }
}
