/*
 * Shows a live camera preview inside a frame layout and returns the path of a captured JPEG to the
 * caller as the activity result. The caller starts it with navToCameraActivityForResult.
 * initComponents builds the preview and then reads the autoCapture extra, which can schedule a
 * shutter press by code. Lifecycle callbacks pass start, stop and destroy on to the preview, and a
 * failed camera check at start closes the screen. A shutter press spins the button until the
 * picture callback saves the bytes, puts "photoPath" in the result and finishes.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.view.CameraPreview2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import thc.utils.AppOrDeviceUtils;
import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;
import thc.utils.files.FileUtils;

public class CameraActivity extends GWBaseActivity {
    /**
     * Built on the first capture and reused on later ones; stopRotateAnim resets it rather than
     * discarding it.
     */
    AnimationSet animationSet = null;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.viewCameraChange)
    ImageView viewCameraChange;
    @BindView(R.id.viewBtnCaptureImage)
    ImageView viewBtnCaptureImage;
    @BindView(R.id.viewCameraLight)
    ImageView viewCameraLight;

    CameraPreview2 viewCameraPreview;
    /**
     * Starts false, so the first light tap asks the preview to turn the light on; the flag flips
     * only after the preview call.
     */
    boolean isOpenLight = false;
    /**
     * Created only when auto-capture is requested; onDestroy removes its pending callbacks so the
     * delayed press cannot run after teardown.
     */
    Handler handler;

    /**
     * The context is cast to Activity to start this screen for a result, so it must be an
     * Activity; the result comes back with the given requestCode.
     */
    public static void navToCameraActivityForResult(Context context, boolean autoCapture, int requestCode) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("autoCapture", autoCapture);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // The view comes first because the preview must exist before onStart passes calls to it.
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewCameraPreview != null) {
            viewCameraPreview.onStart();
            // Checked after the preview's own onStart; if the camera did not open, the user sees a
            // toast and the activity ends.
            if (!viewCameraPreview.checkCameraSuc()) {
                showToast(R.string.hint_open_camera_failure);
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewCameraPreview != null)
            viewCameraPreview.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the button makes a still-pending auto-capture runnable skip its click.
        viewBtnCaptureImage=null;
        if (viewCameraPreview != null) {
            viewCameraPreview.onDesctory();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    protected void initView() {
        boolean hasBack = AppOrDeviceUtils.hasBackFacingCamera();
        boolean hasFront = AppOrDeviceUtils.hasFrontFacingCamera();
        // The switch button is hidden unless the device has both a back and a front camera.
        if (!hasBack || !hasFront)
            viewCameraChange.setVisibility(View.GONE);

        viewCameraPreview = new CameraPreview2(getContext());
        viewFrameLayout.addView(viewCameraPreview);
        if (viewCameraPreview != null)
            viewCameraPreview.onCreate(getContext());
    }

    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean iscap = bundle.getBoolean("autoCapture");
            if (iscap) {
                handler = new Handler();
                // Presses the shutter 1500 ms after setup; the null check covers the activity
                // having been destroyed in between.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (viewBtnCaptureImage != null) {
                            viewBtnCaptureImage.performClick();
                        }
                    }
                }, 1500);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_photo_capture_image_layout;
    }

    @OnClick({R.id.viewBtnCaptureImage, R.id.viewCameraChange, R.id.viewCameraLight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewBtnCaptureImage:
                // The spin runs until onPictureTaken calls stopRotateAnim.
                startRotateAnim(viewBtnCaptureImage);

                viewCameraPreview.takePicture(new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        stopRotateAnim(viewBtnCaptureImage);
                        // An empty string from a failed save still goes back with RESULT_OK, so
                        // callers see a blank photoPath rather than a cancelled result.
                        String s = savePicToFile(data);
                        Intent intent = new Intent();
                        log("photoPath//"+s);
                        setResult(RESULT_OK, intent.putExtra("photoPath", s));
                        finish();
                    }
                });
                break;
            case R.id.viewCameraChange:
                // Passing true animates rotationY back to 0; the actual camera switch is done by
                // the preview.
                startImgViewFlipAnim(viewCameraChange, true);
                viewCameraPreview.toggleCamera();
                break;
            case R.id.viewCameraLight:
                // Sends the opposite of the current flag, e.g. false becomes a request for light
                // on, then stores that new state.
                viewCameraPreview.optCameraLight(!isOpenLight);
                isOpenLight = !isOpenLight;
                break;
        }
    }


    /**
     * Writes the JPEG bytes under a random ".jpg" name in the photo directory, then asks the media
     * scanner to index the file. Returns "" when the file cannot be created or written.
     */
    private String savePicToFile(byte[] data) {
        log("==savePicToFile==");
        String path = FileAppHelp.getInstance().getPhotoSavePatchDir().getAbsolutePath();
        String name = StringUtil.getRandomFileName(2, ".jpg");
        String filePath = path + File.separator + name;
        // If the file cannot be created or found, the method returns "" before any stream is
        // opened.
        if (!FileUtils.createOrExistsFile(filePath)) {
            System.out.print(" create file err:" + filePath);
            return "";
        }
        FileOutputStream fileOutputStream = null;
        try {

            fileOutputStream = new FileOutputStream(new File(filePath));
            fileOutputStream.write(data);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan broadcast is sent only after a successful write, so the media scanner indexes
        // the complete file.
        Uri uri = Uri.fromFile(new File(filePath)); // filePath 是图片的路径
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri); // uri是刚才获取到的图片的Uri
        sendBroadcast(intent);
        return filePath;
    }

    private void stopRotateAnim(ImageView imageView) {
        // Restores the idle shutter icon that startRotateAnim swapped out.
        imageView.setImageResource(R.mipmap.ic_camera_shot);
        if (animationSet != null)
            animationSet.reset();

        imageView.clearAnimation();
    }

    private void startRotateAnim(ImageView iv) {
        iv.setImageResource(R.mipmap.ic_camera_shot_yellow);
        if (animationSet == null) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(1000);
            // -1 is Animation.INFINITE, so the rotation repeats until clearAnimation stops it.
            rotate.setRepeatCount(-1);
            rotate.setInterpolator(new LinearInterpolator());

            // Shrinks to 30% of its size about the centre over 1000 ms, once, while the rotation
            // keeps going.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1000);
            scaleAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);

            // With shareInterpolator false, each child animation keeps its own interpolator.
            animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(rotate);

        }
        iv.startAnimation(animationSet);
    }

    /**
     * Passing true turns the view to rotationY 0 and false turns it to 180, both over 600 ms; this
     * class only passes true.
     */
    public void startImgViewFlipAnim(View imgView, boolean direction) {
        if (direction) {
            imgView.animate().rotationY(0).setDuration(600).
                    setInterpolator(new FastOutLinearInInterpolator()).start();
        } else {
            imgView.animate().rotationY(180).setDuration(600).
                    setInterpolator(new FastOutLinearInInterpolator()).start();
        }
    }
}
