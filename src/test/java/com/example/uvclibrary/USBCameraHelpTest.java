/*
 * Checks the camera helper's timing on Robolectric's paused main looper. A device is registered
 * with the USB manager, and the helper is built over an activity whose content frame receives the
 * helper's TextureView. A surface texture is given to that view before start. The callback appends
 * one label per event to a shared list, so the list's text shows which events fired and in what
 * order.
 */
package com.example.uvclibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The USB camera helper with a video-class device plugged in and permission granted: the camera
 * that the stand-in opens sends no frame, which is reported once its 6 seconds are up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class USBCameraHelpTest {
    /**
     * Filled only from the callback on the main looper and compared through toString, so both the
     * order and any repeated event change the result.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void aCameraThatSendsNoFrameIsReportedAfterSixSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        // The device is created without a constructor, then given its name, class and subclass by
        // reflection, because UsbDevice offers no public setters for these fields.
        UsbDevice camera = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(camera, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(camera, "mClass", 14);
        ReflectionHelpers.setField(camera, "mSubclass", 1);
        // The second argument, true, registers the device with permission already granted.
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(camera, true);

        // The view is fetched as child 0 of the content frame after this constructor returns, so
        // the helper must add its TextureView there before any other child.
        USBCameraHelp help = new USBCameraHelp(activity, 640, 360, new UVCContracts.IUVCCallback() {
            @Override
            public void onGetCameraFrameData(byte[] data, int w, int h, int n) {
                events.add("frame");
            }

            @Override
            public void onNoData() {
                events.add("no data");
            }

            @Override
            public void onError(int errorCode) {
                events.add("error " + errorCode);
            }

            @Override
            public void onAttach() {
                events.add("attach");
            }
        });
        ((TextureView) ((ViewGroup) content).getChildAt(0)).setSurfaceTexture(new SurfaceTexture(false));

        help.start();
        // Five virtual seconds is under the six-second limit, so only the attach event may have
        // been seen by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[attach]", events.toString());
        // Four more seconds take the virtual clock to nine, past six, so exactly one no-data
        // report follows, with no frame and no error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[attach, no data]", events.toString());
        help.destory();
    }
}
