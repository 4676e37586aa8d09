package com.nordadex.ptt.receive;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
 * The small floating window that the camera previews into, so that recording and video go on
 * while the app is in the background; it needs the "draw over other apps" permission.
 */
public class VideoSmallServer extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean hasWindownDigPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen for the overlay permission; the answer comes to the activity's
     * onActivityResult with requestCode.
     */
    public static void startRequestWindownDigPermission(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Adds a floating window of width x height at (x, y) from the top left and returns the surface
     * in it.
     *
     * @param surfaceView the view to show; null makes a new SurfaceView
     */
    public static SurfaceView getSmallVideoWindow(Context context, SurfaceView surfaceView,
            int width, int height, int x, int y) {
        Context app = context.getApplicationContext();
        if (surfaceView == null) {
            surfaceView = new SurfaceView(app);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = width;
        params.height = height;
        params.x = x;
        params.y = y;
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(surfaceView, params);
        return surfaceView;
    }
}
