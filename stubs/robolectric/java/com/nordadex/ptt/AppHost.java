// Host stand-in: plays the device's part for the app under Robolectric (launches the launcher, starts what the app starts, runs the looper, takes the user's input).
package com.nordadex.ptt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IGotaKeyMonitor;
import android.app.Service;
import android.app.SystemServiceRegistry;
import android.app.lcddisplay.ILcdDisplayService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SublcdManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.poc_chat.ShadowPocActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.dradelor.service.JanusServerStandIn;
import com.nordadex.ptt.model_signal.LocalMqttBroker;
import com.nordadex.ptt.profession.update_server_config.LoadServerConfig;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.serenegiant.usb.UVCCamera;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Starts activities and services as the system would when the app asks, pauses and stops the one
 * left behind, destroys the finished ones, and runs the main looper in step with the clock.
 * The device model (-Dptt.model, else Robolectric's) is set before the application is created,
 * which a test class with @LazyApplication(ON) leaves to the host. The app's System.exit ends the
 * run, not the JVM: the host records it, with the restart alarm the app set before it.
 */
public class AppHost {
    private static volatile Integer exitStatus;
    private final Application app;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private ShadowActivity.PermissionsRequest granted;
    private final LocalMqttBroker broker = new LocalMqttBroker();
    private final PlatformServer platform = new PlatformServer();
    private final FastDfsServer files = new FastDfsServer(new File("target", "fastdfs-" + ProcessHandle.current().pid()));
    private final JanusServerStandIn janus = new JanusServerStandIn();
    private Intent restart;
    private final List<Intent> otherApps = new ArrayList<>();
    private final Set<String> refused = new HashSet<>();
    private long mirrored;
    /** The receivers registered before the app's start: the manifest's (Robolectric registers them) and the application's own. */
    private final Set<ShadowApplication.Wrapper> atStart = new HashSet<>();

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                if (!calledByApp()) {
                    return; // the test JVM's own end
                }
                exitStatus = status;
                System.out.println("host: the app exits with status " + status + " (" + Thread.currentThread().getName() + ")");
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    // the process is gone: this thread of it ends here, quietly, so one waiting for it (a join) goes on to the run's end
                    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> { });
                }
                throw new AppExit(status);
            }
        });
    }

    /** The app's System.exit, thrown on the main thread back to the host's loop, on another to the thread's end. */
    public static class AppExit extends Error {
        AppExit(int status) {
            super("System.exit(" + status + ")");
        }
    }

    private static boolean calledByApp() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i < stack.length - 1; i++) {
            if (stack[i].getClassName().equals("java.lang.System") && stack[i].getMethodName().equals("exit")) {
                return !stack[i + 1].getClassName().startsWith("org.apache.maven.");
            }
        }
        return false;
    }

    public AppHost() {
        this(System.getProperty("ptt.model"));
    }

    public AppHost(String model) {
        if (model != null && !model.isEmpty()) {
            ShadowBuild.setModel(model);
        }
        app = RuntimeEnvironment.getApplication();
        atStart.addAll(shadowOf(app).getRegisteredReceivers());
        // the device's storage, mounted as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mediaParts();
        deviceApps();
        // the device's accelerometer, which reports as the run holds the device (tilt)
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * Starts the MQTT broker, the FastDFS stand-in, the video server and the platform stand-in on
     * this machine and points the app's server setting at the platform's config, which names this
     * machine for each of the servers (the video server in its list, host and port).
     */
    public void serveHere() throws Exception {
        broker.start();
        files.start();
        platform.start(broker.address(), files);
        janus.start();
        // listed by host and port, as the app's connection check reads the port after the last colon
        platform.addVideoServer(janus.url().substring(0, janus.url().lastIndexOf('/')));
        new LoadServerConfig().saveDomain("127.0.0.1", String.valueOf(platform.port()), "here", null);
    }

    public PlatformServer platform() {
        return platform;
    }

    public LocalMqttBroker broker() {
        return broker;
    }

    public FastDfsServer files() {
        return files;
    }

    /** The status the app exited with, or null while it runs. */
    public Integer exitStatus() {
        return exitStatus;
    }

    /** The activity that the alarm the app set before its exit would start, or null. */
    public Intent restart() {
        return restart;
    }

    /** The launcher activity of the manifest, started as the home screen starts it. */
    public Activity launch() {
        startSystem();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main);
        run(500);
        return top();
    }

    /** Starts the app with its server setting on this machine and runs it to the login screen. */
    public YiDaLoginActivity startToLoginScreen() throws Exception {
        serveHere();
        launch();
        return awaitScreen(YiDaLoginActivity.class, 60000);
    }

    /** Types the account and password on the login screen and taps its button. */
    public void logIn(YiDaLoginActivity login, String account, String password) {
        type(login.findViewById(R.id.viewInputAccount), account);
        type(login.findViewById(R.id.viewInputPsw), password);
        tap(login.findViewById(R.id.viewBtnLogin));
    }

    /** The activities started so far, in order. */
    public List<Activity> history() {
        List<Activity> out = new ArrayList<>();
        for (ActivityController<? extends Activity> c : activities) {
            out.add(c.get());
        }
        return out;
    }

    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        away = false; // the app's start brings it to the front
        ShadowActivity.IntentForResult request = askedFor(intent);
        Activity requester = top();
        if (request != null && requester != null && answeredScreenCapture(requester, request)) {
            return; // the system's screen-capture consent
        }
        if (intent.getComponent() == null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                return; // the system's permission dialog: answered in grant()
            }
            if (request != null && requester != null && answer(requester, request)) {
                return; // the device's camera or file app
            }
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("host: no activity here for " + intent);
                toSystem.add(intent);
                return;
            }
            // a copy: the start as the app asked for it stays as it was, for its result
            intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (reorderToFront(intent) || singleTask(intent) || toOtherApp(intent)) {
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            if (previous != null && !previous.get().isDestroyed()) {
                previous.pause();
            }
            activities.add(Robolectric.buildActivity(type, intent).setup());
            if (screenOff) {
                stopTop(); // shown once the screen is on
            }
            if (request != null && request.requestCode >= 0 && requester != null) {
                requests.put(activities.get(activities.size() - 1).get(), Pair.create(requester, request.intent));
            }
            if (previous != null && !previous.get().isDestroyed()) {
                previous.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("host: no service here for " + intent);
            toSystem.add(intent); // a service of the device's own apps (E350's updater)
            return;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (running.containsKey(type)) {
                running.get(type).onStartCommand(intent, 0, 1); // the running service gets the start, no second one
                return;
            }
            running.put(type, Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stop ends the running service, as the system does; a later start of its class makes a new one. */
    private void stopService(Service service) {
        running.remove(service.getClass());
        service.onDestroy();
    }

    /** One turn: what is due on the main looper runs, then what the app asked the system for. */
    private void step(long millis) {
        fireDueAlarms();
        if (connectivity != null) {
            networkAndClock();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            for (Service service : new ArrayList<>(running.values())) {
                if (intent.getComponent() != null && service.getClass().getName().equals(intent.getComponent().getClassName())) {
                    stopService(service);
                }
            }
        }
        for (Service service : new ArrayList<>(running.values())) {
            if (shadowOf(service).isStoppedBySelf()) {
                stopService(service);
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            start(intent);
        }
        for (ActivityController<? extends Activity> c : activities) {
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                c.pause().stop().destroy();
                returnResult(a);
            }
        }
        Activity top = top();
        if (top != null && SystemClock.uptimeMillis() - mirrored >= 100) {
            // the screen as projected displays show it, 10 frames a second
            mirrored = SystemClock.uptimeMillis();
            ShadowScreenCapture.mirror(top.getWindow().getDecorView());
        }
        if (top != null && !top.isResumed() && !screenOff && !away) {
            // the one below a finished screen comes back
            controllerOf(top).restart().resume();
        }
        if (top != null) {
            grant(top);
        }
    }

    /** Grants what the top activity asks for, as the user taps "Allow". */
    private void grant(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == granted) {
            return;
        }
        granted = request;
        System.out.println("host: " + activity.getClass().getSimpleName() + " asks for " + Arrays.toString(request.requestedPermissions) + ": the user allows" + (refused.isEmpty() ? "" : " all but " + refused));
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean allowed = !refused.contains(request.requestedPermissions[i]);
            results[i] = allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (allowed) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs until the screen on top is of the given type; that screen, or null when it did not come. */
    public <T extends Activity> T awaitScreen(Class<T> type, long millis) {
        runUntil(() -> type.isInstance(top()), millis);
        Activity top = top();
        return type.isInstance(top) ? type.cast(top) : null;
    }

    /** Types the text into the field, as the user does with the keyboard. */
    public void type(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
        run(100);
    }

    /** Taps the view. */
    public void tap(View view) {
        try {
            view.performClick();
        } catch (AppExit e) {
            // the app ended its process in the tap's handler
        }
        run(100);
    }

    /** Runs the app for the given time, its clock keeping pace with the real one. */
    public void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** Runs until done or the time is over; true when done. */
    public boolean runUntil(BooleanSupplier done, long millis) {
        long start = System.currentTimeMillis();
        long last = start;
        // the time counted is the time the app's clock was moved, so a slow step still runs it the whole time
        while (exitStatus == null && !done.getAsBoolean() && last - start < millis) {
            sleep(10);
            long now = System.currentTimeMillis();
            try {
                step(now - last);
            } catch (AppExit e) {
                // the app ended its process: the run ends here
            }
            last = now;
        }
        if (exitStatus != null && restart == null) {
            handOnToSystem();
            recordRestart();
        }
        return done.getAsBoolean();
    }

    /** The system would start the activity of an alarm the app set before it exited. */
    private void recordRestart() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).isActivity()) {
                restart = shadowOf(alarm.operation).getSavedIntent();
                System.out.println("host: after the exit, an alarm at +" + (alarm.getTriggerAtMs() - System.currentTimeMillis()) + " ms would start " + restart);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the shown views, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown view with exactly this text: in the dialog on top if one shows, else on the top screen; or null. */
    public View find(String text) {
        List<View> found = findAll(text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown views with exactly this text, in the dialog on top if one shows, else on the top screen. */
    private List<View> findAll(String text) {
        List<View> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            find(dialog.getWindow().getDecorView(), text, out);
        }
        if (out.isEmpty()) {
            find(top().getWindow().getDecorView(), text, out);
        }
        return out;
    }

    private static void find(View view, String text, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the text as the user does: the tap lands on the nearest view around it that takes taps. */
    public void tap(String text) {
        tap(around(text, View::isClickable));
    }

    /** Presses and holds the text: on the nearest view around it that takes a long press. */
    public void longTap(String text) {
        longPress(around(text, View::isLongClickable));
    }

    /** The nearest view around a shown view with the text that takes the touch. */
    private View around(String text, Predicate<View> takes) {
        for (View view : findAll(text)) {
            while (!takes.test(view) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (takes.test(view)) {
                return view;
            }
        }
        throw new AssertionError("nothing to touch at \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + texts(top().getWindow().getDecorView()));
    }

    /** The first shown view of the type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private final Map<Activity, Pair<Activity, Intent>> requests = new HashMap<>();
    private final MediaStoreStandIn mediaStore = new MediaStoreStandIn();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Uri lastFile;

    /**
     * The start as the app asked for it, with its request code (-1: no result asked for), or null
     * for a start the host makes; the app's earlier starts that the host did not take are passed.
     */
    private ShadowActivity.IntentForResult askedFor(Intent intent) {
        if (activities.isEmpty()) {
            return null;
        }
        ShadowActivity any = shadowOf(activities.get(0).get());
        for (ShadowActivity.IntentForResult next; (next = any.getNextStartedActivityForResult()) != null; ) {
            if (next.intent == intent) {
                return next;
            }
        }
        return null;
    }

    /** The finished activity's result goes to the one that asked for it, as the system hands it back. */
    private void returnResult(Activity finished) {
        Pair<Activity, Intent> request = requests.remove(finished);
        if (request != null && !request.first.isDestroyed()) {
            shadowOf(request.first).receiveResult(request.second, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /**
     * The device's apps and services that the chat reaches: its camera and a camera app (photos and clips), a
     * file app, the media store listing the shared storage's files, and the media player's
     * decoder, which knows an AMR clip's length.
     */
    private void deviceApps() {
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.android.camera";
            camera.activityInfo.name = "com.android.camera.Camera";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true); // the device's camera
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        ShadowMediaPlayer.setMediaInfoProvider(this::mediaInfo);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /**
     * The device's camera and file apps, answering at once as the user would: the camera writes a
     * placeholder picture or a clip of one frame where the request's EXTRA_OUTPUT asks, the file
     * app hands back the file last put on the storage. False for any other request.
     */
    private boolean answer(Activity requester, ShadowActivity.IntentForResult request) {
        String action = request.intent.getAction();
        Intent result = new Intent();
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
                Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                byte[] picture = picture(MediaStore.ACTION_IMAGE_CAPTURE.equals(action) ? 0x1565C0 : 0x2E7D32);
                try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    out.write(MediaStore.ACTION_IMAGE_CAPTURE.equals(action) ? picture : ShadowClipDecoder.clip(picture));
                }
            } else if (Intent.ACTION_GET_CONTENT.equals(action) && lastFile != null) {
                result.setData(lastFile);
            } else {
                return false;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("host: the device's app answers " + request.intent + " with " + result);
        shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, result);
        return true;
    }

    /** A placeholder picture: a JPEG of one colour (0xRRGGBB). */
    public static byte[] picture(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** Puts a placeholder picture (a JPEG) in the shared storage's camera folder, listed in the media store. */
    public File addPicture(String name) throws IOException {
        return addMedia(Environment.DIRECTORY_DCIM + "/Camera", name, picture(0xC62828), "image/jpeg");
    }

    /** Puts a file in the shared storage's download folder, listed in the media store: the file app's newest. */
    public File addFile(String name, byte[] content, String mimeType) throws IOException {
        return addMedia(Environment.DIRECTORY_DOWNLOADS, name, content, mimeType);
    }

    private File addMedia(String folder, String name, byte[] content, String mimeType) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        lastFile = mediaStore.add(file, mimeType);
        return file;
    }

    /** The decoder's answer for a clip: an AMR-NB file (a path or a URL) and its length; none for another kind. */
    private ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            byte[] clip = data.toByteArray();
            if (!new String(clip, 0, Math.min(clip.length, 6), StandardCharsets.US_ASCII).equals("#!AMR\n")) {
                return null;
            }
            // each frame: its header (type in bits 3-6) and the bytes of its mode, 20 ms
            int[] sizes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
            int frames = 0;
            for (int at = 6; at < clip.length; at += sizes[(clip[at] >> 3) & 0x0F]) {
                frames++;
            }
            return new ShadowMediaPlayer.MediaInfo(frames * 20, 0);
        } catch (IOException e) {
            return null;
        }
    }

    /** What the device's media players are playing now (their paths or URLs). */
    public List<String> playing() {
        List<String> out = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                out.add(ReflectionHelpers.getField(player.getDataSource(), "dataSource"));
            }
        }
        return out;
    }

    /** Sends the broadcast as the device's system apps send it: the receivers that the app registered or declares get it. */
    public void broadcast(Intent intent) {
        System.out.println("host: the device broadcasts " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        app.sendBroadcast(intent);
        if (intent.getData() != null) {
            // Robolectric registers the manifest's receivers by their actions alone, which take no intent with
            // data: the system hands it to each receiver whose declared filter takes it, a new one each time
            for (ResolveInfo declared : app.getPackageManager().queryBroadcastReceivers(new Intent(intent).setPackage(app.getPackageName()), 0)) {
                BroadcastReceiver receiver = (BroadcastReceiver) Shadow.newInstanceOf(declared.activityInfo.name);
                new Handler(Looper.getMainLooper()).post(() -> receiver.onReceive(app, intent));
            }
        }
        run(100);
    }

    /**
     * The device boots with the app installed but not started: its servers here, the system's
     * MQTT service and battery state, then the boot-completed broadcast, and no launcher tap.
     */
    public void boot() throws Exception {
        serveHere();
        startSystem();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    /** The system's side of the app's start: its services ready to bind, its sticky state. */
    private void startSystem() {
        startDevice();
        // what the system does for the MQTT client's bind: a running MqttService (manifest) hands in its binder
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));
        bindDownloadService();
        Looper.getMainLooper().getThread().setUncaughtExceptionHandler(AppHost::uncaughtOnMain);
        // the phone's IMEI, as its telephony service reports it
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setDeviceId(IMEI);
        telephony.setImei(0, IMEI);
        // the battery state the system keeps as a sticky broadcast
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // connected from the start: mobile data on the LTE radio; the clock's minutes from now on
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        minute = System.currentTimeMillis() / 60000;
    }

    /**
     * The device's battery at the level (of 100), on its charger (AC) or not: the system keeps it as
     * the sticky BATTERY_CHANGED (charging, or full at 100), then POWER_CONNECTED or
     * POWER_DISCONNECTED when the charger came or went since the last state.
     */
    public void battery(int level, boolean charger) {
        Intent last = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        boolean plugged = last != null && last.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        int status = !charger ? BatteryManager.BATTERY_STATUS_DISCHARGING : level >= 100 ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_CHARGING;
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, charger ? BatteryManager.BATTERY_PLUGGED_AC : 0));
        if (charger != plugged) {
            broadcast(new Intent(charger ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
        }
        run(100);
    }

    private int scoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;

    /**
     * The device's Bluetooth adapter on or off, with a headset connected to it or not (only while
     * on), SCO available off call: each change told as the system does, the adapter's
     * ACTION_STATE_CHANGED, then the headset's ACTION_CONNECTION_STATE_CHANGED, with the states before.
     */
    public void bluetooth(boolean on, boolean headset) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int before = adapter.getState();
        int headsetBefore = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int state = on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        int headsetState = on && headset ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
        shadowOf(adapter).setState(state);
        shadowOf(adapter).setEnabled(on);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, headsetState);
        shadowOf(app.getSystemService(AudioManager.class)).setIsBluetoothScoAvailableOffCall(true);
        if (state != before) {
            broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state)
                    .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, before));
        }
        if (headsetState != headsetBefore) {
            broadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, headsetState)
                    .putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, headsetBefore).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:1A:7D:DA:71:13")));
        }
        if (headsetState == BluetoothProfile.STATE_DISCONNECTED && scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            sco(false); // the headset's audio link goes with it
        }
    }

    /**
     * The headset's SCO audio link up (only while a headset is connected) or down, told as the
     * system does (ACTION_SCO_AUDIO_STATE_UPDATED, with the state before).
     */
    public void sco(boolean up) {
        int connected = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
        int state = up && connected == BluetoothProfile.STATE_CONNECTED ? AudioManager.SCO_AUDIO_STATE_CONNECTED : AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
        Intent update = new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, scoState);
        scoState = state;
        broadcast(update);
    }

    /**
     * A small screen's battery icon (flag) and charging mark as the battery goes from 80 % off the
     * charger (the picture of level 3, no mark) to 20 % on it (the pictures from level 1 to full in
     * turn, the mark), full on it (full, the mark) and 8 % off it (empty, no mark): true when the
     * screen shows each in turn.
     */
    public boolean batteryIconFollows(ImageView flag, View charging, int level3, int full, int empty) {
        if (!shows(flag, level3) || charging.getVisibility() != View.GONE) {
            return false;
        }
        battery(20, true);
        if (!runUntil(() -> flag.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) flag.getDrawable()).isRunning()
                && ((AnimationDrawable) flag.getDrawable()).getNumberOfFrames() == 4 && charging.getVisibility() == View.VISIBLE, 3000)) {
            return false;
        }
        battery(100, true);
        if (!runUntil(() -> shows(flag, full) && charging.getVisibility() == View.VISIBLE, 3000)) {
            return false;
        }
        battery(8, false);
        return runUntil(() -> shows(flag, empty) && charging.getVisibility() == View.GONE, 3000);
    }

    /** The system's part in the app's alarms: each broadcast alarm that is due goes out. */
    private void fireDueAlarms() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            long now = alarm.type <= AlarmManager.RTC ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (alarm.operation != null && shadowOf(alarm.operation).isBroadcast() && alarm.getTriggerAtMs() <= now) {
                System.out.println("host: the alarm fires " + shadowOf(alarm.operation).getSavedIntent());
                alarms.fireAlarm(alarm);
            }
        }
    }

    /**
     * Another app (or a launcher's shortcut) starts the app's activity by an explicit intent: the
     * system starts it when the manifest declares it exported; the screen on top after.
     */
    public Activity startFromOutside(String activity) {
        Intent intent = new Intent().setClassName(app.getPackageName(), activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.exported) {
            throw new SecurityException("Permission Denial: " + activity + " is no exported activity of the manifest");
        }
        start(intent);
        run(500);
        return top();
    }

    /** Puts a finger down on the view and holds it, as the user presses a button. */
    public void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
    }

    /** Lifts the finger put down on the view. */
    public void release(View view) {
        touch(view, MotionEvent.ACTION_UP);
    }

    private void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        run(100);
    }

    /** Holds a finger on the view until it takes it as a long press. */
    public void longPress(View view) {
        view.performLongClick();
        run(100);
    }

    /** The shown view with the text, or the first one above it that takes taps; null when none shows it. */
    public static View withText(View root, String text) {
        List<View> shown = new ArrayList<>();
        find(root, text, shown);
        if (shown.isEmpty()) {
            return null;
        }
        View view = shown.get(0);
        while (!view.isClickable() && !view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.isClickable() || view.isLongClickable() ? view : shown.get(0);
    }

    /** True when the image view shows the picture (one of the app's resources). */
    private static boolean shows(ImageView view, int picture) {
        Drawable shown = view.getDrawable();
        return shown != null && shown.getConstantState() == view.getResources().getDrawable(picture).getConstantState();
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : activities) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException(activity + " not started by the host");
    }

    /** The permissions the user refuses when the app asks for them (e.g. the microphone's); the others are allowed. */
    public void refuse(String... permissions) {
        refused.addAll(Arrays.asList(permissions));
    }

    /** Starts the app, logs in with the account on the login screen and runs to the main screen; that screen, or null. */
    public YiDaMainActivity startLoggedIn(String account, String password) throws Exception {
        logIn(startToLoginScreen(), account, password);
        return awaitScreen(YiDaMainActivity.class, 60000);
    }

    /** The texts of the toast shown last (a plain or a custom one), as the user reads them; empty when none. */
    public static List<String> toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return new ArrayList<>();
        }
        if (toast.getView() == null) {
            return new ArrayList<>(Arrays.asList(ShadowToast.getTextOfLatestToast()));
        }
        return texts(toast.getView());
    }

    /**
     * The device's satellite receiver reports a fix at the place (WGS-84) every 2 s, until done or
     * the time is over; true when done.
     */
    public boolean gpsFixes(double latitude, double longitude, BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            locate(LocationManager.GPS_PROVIDER, latitude, longitude);
        } while (!runUntil(done, Math.min(2000, end - System.currentTimeMillis())) && System.currentTimeMillis() < end);
        return done.getAsBoolean();
    }

    /**
     * Presses the device's back key on the screen as the user sees it (a dialog just shown drawn
     * first): its down and up go to the window in front, as the device sends them, a dialog that
     * shows over the screen on top first, else that screen (its onKeyDown, then onBackPressed on the
     * key's up).
     */
    public void back() {
        run(100);
        Window window = front();
        String to = (window == top().getWindow() ? "" : "a dialog over ") + top().getClass().getSimpleName();
        long now = SystemClock.uptimeMillis();
        window.getDecorView().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.getDecorView().dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        run(100);
        System.out.println("host: the back key to " + to + (top() == null ? "" : ", then " + top().getClass().getSimpleName() + " on top"));
    }

    /** The window in front: the dialog that shows over the screen on top (or one of no screen, over all), else that screen's. */
    private Window front() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (!(owner instanceof Activity) || owner == top()) {
                return dialog.getWindow();
            }
        }
        return top().getWindow();
    }

    /**
     * After the app's exit, the system starts the activity of its restart alarm in a new process:
     * the old process's screens and started services are gone (destroyed here, so that the app's own
     * lists let go of them), as are the receivers it registered and the deliveries queued for them (those registered
     * before the start stay, as the application object does here), its resources start from the
     * system's configuration, and the run goes on from the started activity. Returns the screen on top.
     */
    public Activity relaunch() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().filterEquals(restart)) {
                alarms.cancel(alarm.operation); // the alarm fired
            }
        }
        for (ActivityController<? extends Activity> c : activities) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        activities.clear();
        for (Service service : new ArrayList<>(running.values())) {
            if (!(service instanceof FileDownloadService.SeparateProcessService)) { // that one runs in its own process
                stopService(service);
            }
        }
        ShadowInstrumentation system = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        List<ShadowApplication.Wrapper> receivers = ReflectionHelpers.getField(system, "registeredReceivers");
        synchronized (receivers) {
            receivers.removeIf(registered -> !atStart.contains(registered));
        }
        Handler deliveries = ReflectionHelpers.getField(system, "mainHandler");
        if (deliveries != null) {
            deliveries.removeCallbacksAndMessages(null);
        }
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Resources.getSystem().getConfiguration().getLocales().get(0));
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
        Intent intent = restart;
        exitStatus = null;
        restart = null;
        System.out.println("host: the alarm starts " + intent + " in a new process");
        start(intent);
        run(500);
        return top();
    }

    /** Puts a finger on the view at the point and lifts it there, as the user sets a slider. */
    public void touchAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(100);
    }

    /**
     * The services that run, as the system keeps them: those that run before the app starts them and
     * those the app started, until they stop. A start reaches the running one.
     */
    private final Map<Class<? extends Service>, Service> running = new HashMap<>();

    /**
     * What the system does for the file downloader's bind: its service (manifest), running in the
     * process the manifest names for it, hands in its binder.
     */
    private void bindDownloadService() {
        Service downloads = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        running.put(FileDownloadService.SeparateProcessService.class, downloads);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), downloads.onBind(bind));
    }

    private final List<Intent> toSystem = new ArrayList<>();

    /** What the app asked the system to start before its exit still reaches the system's apps. */
    private void handOnToSystem() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null && app.getPackageManager().resolveActivity(intent, 0) == null) {
                System.out.println("host: before the exit, the app hands the system " + intent);
                toSystem.add(intent);
            }
        }
    }

    /** The intents the app started that no activity or service here takes: those the system's own apps would (e.g. the package installer). */
    public List<Intent> systemIntents() {
        return toSystem;
    }

    /**
     * What the system does with an exception that the app hands to its main thread's uncaught
     * handler: the default handler (the app's crash handler) gets it; one that carries the app's
     * exit goes on unwinding, as the process is gone.
     */
    private static void uncaughtOnMain(Thread thread, Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof AppExit) {
                throw (AppExit) t;
            }
        }
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, e);
    }

    /** The device's IMEI. */
    public static final String IMEI = "356938035643809";

    private final LcdDisplayStandIn lcd = new LcdDisplayStandIn();
    private final SublcdManager sublcd = new SublcdManager();
    private final KeyMonitorStandIn keyMonitor = new KeyMonitorStandIn();

    /**
     * The device's own part of the system: its radio on an LTE network, and the system services its
     * maker adds, on the models whose code looks them up (the small LCD, the key monitor).
     */
    private void startDevice() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        String model = Build.MODEL.toUpperCase();
        if (model.equals("E350")) {
            addSystemService("lcddisplay", ILcdDisplayService.class, lcd);
        }
        if (model.equals("TELO_TE390")) {
            addSystemService("sublcd", SublcdManager.class, sublcd);
        }
        if (model.equals("E700") || model.equals("E350")) {
            addSystemService("gotakeymonitor", IGotaKeyMonitor.class, keyMonitor);
        }
    }

    /** Registers the service under its name as the device's framework does, for every context's getSystemService. */
    private static <T> void addSystemService(String name, Class<T> type, T service) {
        ReflectionHelpers.setStaticField(SystemServiceRegistry.class, "sInitializing", true);
        try {
            SystemServiceRegistry.registerStaticService(name, type, () -> service);
        } finally {
            ReflectionHelpers.setStaticField(SystemServiceRegistry.class, "sInitializing", false);
        }
    }

    /** The device's small LCD (E350). */
    public LcdDisplayStandIn lcd() {
        return lcd;
    }

    /** The device's sub screen (TELO_TE390). */
    public SublcdManager sublcd() {
        return sublcd;
    }

    /** The device's key monitor service (E700, E350): a run presses the keys through its handler. */
    public KeyMonitorStandIn keyMonitor() {
        return keyMonitor;
    }

    /**
     * Starts the app on a device that has no account yet, as the small-screen launchers do: their
     * login with the default account fails and they stay, showing why; the device's system app then
     * writes the account and asks for the login. The main screen of the given type, or null (also
     * when the launcher showed no failure).
     */
    public <T extends Activity> T startWithWrittenAccount(Class<T> main, String account, String password) throws Exception {
        serveHere();
        launch();
        String failed = app.getString(R.string.login_state_account_or_psw_err);
        boolean shown = runUntil(() -> texts(top().getWindow().getDecorView()).contains(failed) || lcd.shown().contains(failed)
                || sublcd.shown().contains(failed), 60000);
        printScreen(top());
        if (!shown) {
            return null;
        }
        broadcast(new Intent("com.android.action.wlstal.writeAccPswJPsw").putExtra("account", account).putExtra("password", password));
        broadcast(new Intent("com.android.action.wlstal.writeLogin"));
        return awaitScreen(main, 60000);
    }

    /** Prints the screen's name and the texts it shows, and those of the small LCD or the sub screen when it has one. */
    public void printScreen(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.valueOf(texts(screen.getWindow().getDecorView())).replace('\n', ' ')
                + (lcd.shown().isEmpty() ? "" : ", LCD " + lcd.shown()) + (sublcd.shown().isEmpty() ? "" : ", sub screen " + sublcd.shown()));
    }

    /** The user presses and releases a key of the device's keypad: the screen on top gets it. */
    public void pressKey(int keyCode) {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        run(100);
    }

    /**
     * The device's media parts: its storage's size (32 GB, 24 free) with the public folders (Music,
     * DCIM...) at its root, its cameras (0 back, 1 front, 2 the recorder's own lens, for both
     * camera APIs; ShadowDeviceCamera sends their frames) and its encoders (ShadowDeviceCodec).
     */
    private void mediaParts() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 << 20, 6 << 20, 6 << 20);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        int[] facing = {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_BACK};
        int[] orientation = {90, 270, 0};
        for (int id = 0; id < facing.length; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing[id];
            info.orientation = orientation[id];
            ShadowCamera.addCameraInfo(id, info);
            shadowOf(app.getSystemService(CameraManager.class)).addCamera(String.valueOf(id), ShadowCameraCharacteristics.newCameraCharacteristics());
        }
        ShadowDeviceCodec.install();
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT, as the system does: the running screen of the intent's class
     * comes to the front and gets the intent (paused, onNewIntent, resumed); false when none runs.
     */
    private boolean reorderToFront(Intent intent) {
        int i = running(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == 0 || i < 0) {
            return false;
        }
        ActivityController<? extends Activity> c = activities.get(i);
        if (c.get() == top() && c.get().isResumed()) {
            c.pause().newIntent(intent).resume();
            return true;
        }
        ActivityController<? extends Activity> previous = activities.get(activities.size() - 1);
        boolean covered = previous != c && !previous.get().isDestroyed() && previous.get().isResumed();
        if (covered) {
            previous.pause();
        }
        activities.remove(i);
        activities.add(c);
        c.newIntent(intent);
        if (!screenOff) {
            c.restart().resume();
        }
        if (covered) {
            previous.stop();
        }
        return true;
    }

    /**
     * The manifest's launchMode singleTask, as the system does in the app's one task: the screens
     * above the running one of the intent's class finish, and it gets the intent and comes back;
     * false when none runs.
     */
    private boolean singleTask(Intent intent) {
        int i = running(intent);
        try {
            if (i < 0 || app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (int j = i + 1; j < activities.size(); j++) {
            activities.get(j).get().finish();
        }
        activities.get(i).newIntent(intent);
        return true;
    }

    /** The place in the stack of the newest running screen of the intent's class; -1 when none runs. */
    private int running(Intent intent) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a.getClass().getName().equals(intent.getComponent().getClassName()) && !a.isFinishing() && !a.isDestroyed()) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row of a list (an AdapterView's item) that shows the text, as the user does. */
    public void tapItem(String text) {
        View row = find(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        run(100);
    }

    /** A key the device gives: a broadcast, a key of its key service. */
    public interface Key {
        void press() throws Exception;
    }

    /**
     * The user holds the PTT key, then lets it go: true when, while it is held, the engine stand-in
     * takes the microphone's sound and the screen (its texts as given) says this device talks, and
     * after the release says so no more.
     */
    public boolean pttTalks(Key down, Key up, Supplier<List<String>> shown) throws Exception {
        String talking = app.getString(R.string.local_equipment_speak);
        long before = ShadowPocActivity.pcmReceived();
        down.press();
        boolean talked = runUntil(() -> ShadowPocActivity.pcmReceived() > before && shown.get().contains(talking), 5000);
        printScreen(top());
        up.press();
        return talked && runUntil(() -> !shown.get().contains(talking), 5000);
    }

    /** The video server (the Janus stand-in) that the platform's video server list names. */
    public JanusServerStandIn janus() {
        return janus;
    }

    /**
     * The system's screen-capture consent (MediaProjection), when the app started it for its
     * result: the user allows, and the screen that asked gets the projection's token
     * (ShadowScreenCapture). False for any other request.
     */
    private boolean answeredScreenCapture(Activity requester, ShadowActivity.IntentForResult request) {
        Intent consent = app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent();
        if (request.intent.getComponent() == null || !request.intent.getComponent().equals(consent.getComponent())) {
            return false;
        }
        System.out.println("host: " + requester.getClass().getSimpleName() + " asks to capture the screen: the user allows");
        shadowOf(requester).receiveResult(request.intent, Activity.RESULT_OK, ShadowScreenCapture.consent());
        return true;
    }

    /**
     * A USB video-class camera plugged into the device: the USB service lists it, with the user's
     * leave for the app to use it, and the system broadcasts that it is attached; it sends frames.
     */
    public UsbDevice plugUsbCamera() {
        UsbDevice camera = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(camera, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(camera, "mClass", UsbConstants.USB_CLASS_VIDEO);
        ReflectionHelpers.setField(camera, "mSubclass", 1);
        ReflectionHelpers.setField(camera, "mConfigurations", new UsbConfiguration[0]);
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(camera, true);
        UVCCamera.sendsFrames(true);
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera));
        return camera;
    }

    /**
     * An app installed on the device besides this one, with a launcher activity: the package
     * service lists it under its label, and the system tells the apps (ACTION_PACKAGE_ADDED).
     */
    public void installApp(String packageName, String label) throws PackageManager.NameNotFoundException {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.packageName = packageName;
        main.name = packageName + ".MainActivity";
        main.applicationInfo = info.applicationInfo;
        main.exported = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, main.name), launcher);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    }

    /**
     * An app removed from the device: the package service drops it with its launcher activity, and the
     * system tells the apps (ACTION_PACKAGE_REMOVED).
     */
    public void removeApp(String packageName) {
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(packageName, packageName + ".MainActivity"));
        shadowOf(app.getPackageManager()).removePackage(packageName);
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", packageName, null)));
    }

    /** The device's camera app removed: from then on no app answers a photo request (ACTION_IMAGE_CAPTURE). */
    public void removeCameraApp() {
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
    }

    /** The activities of other apps that the app started, which the system ran outside it. */
    public List<Intent> otherApps() {
        return new ArrayList<>(otherApps);
    }

    /** The broadcasts the app sent to the receivers of another app on the device (e.g. its desktop companion's), in order. */
    public List<Intent> sentTo(String packageName) {
        List<Intent> out = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(packageName)) {
                out.add(intent);
            }
        }
        return out;
    }

    /** An activity of another app: the system starts it there, outside this app's process. */
    private boolean toOtherApp(Intent intent) {
        if (intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return false;
        }
        System.out.println("host: the system starts another app's " + intent.getComponent().flattenToShortString());
        otherApps.add(intent);
        return true;
    }

    /** A fix of the device's receiver for the provider (gps or network), taken now. */
    public void locate(String provider, double lat, double lon) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * The satellites the device's GNSS receiver sees now, one (GPS) at each signal strength given
     * (C/N0 in dB-Hz; used in the fix from 20 up): the status its callbacks get, as the system reports it.
     */
    public void satellites(float... cn0) {
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int i = 0; i < cn0.length; i++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, cn0[i], 45, i * 30, true, true, cn0[i] >= 20, false, 0, false, 0);
        }
        shadowOf(app.getSystemService(LocationManager.class)).simulateGnssStatus(status.build());
    }

    /** Turns the device's GPS on or off, as the user does in its settings. */
    public void gps(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The device's network as the system keeps it, its sticky connectivity broadcast; null until the system starts. */
    private Intent connectivity;
    /** The registrations (Robolectric's) that the sticky connectivity broadcast has reached. */
    private final Set<ShadowApplication.Wrapper> toldNetwork = new HashSet<>();
    /** The minute of the app's clock that the last ACTION_TIME_TICK told. */
    private long minute;

    /**
     * The device's network changes to Wi-Fi (ConnectivityManager.TYPE_WIFI), mobile data on the LTE
     * radio (TYPE_MOBILE) or none (-1): ConnectivityManager reports it, and the system sends
     * CONNECTIVITY_ACTION, which it keeps as its sticky broadcast.
     */
    public void network(int type) {
        setNetwork(type);
        run(100);
    }

    private void setNetwork(int type) {
        boolean wifiOn = type == ConnectivityManager.TYPE_WIFI, mobileOn = type == ConnectivityManager.TYPE_MOBILE;
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(wifiOn ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifiOn);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(mobileOn ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, mobileOn);
        NetworkInfo active = wifiOn ? wifi : mobileOn ? mobile : null;
        ShadowConnectivityManager manager = shadowOf(app.getSystemService(ConnectivityManager.class));
        manager.setActiveNetworkInfo(active);
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, active == null);
        if (active != null) {
            connectivity.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, active).putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, type);
        }
        System.out.println("host: the device's network: " + (wifiOn ? "Wi-Fi" : mobileOn ? "mobile data (LTE)" : "none"));
        app.sendBroadcast(connectivity);
        toldNetwork.addAll(shadowOf(app).getRegisteredReceivers());
    }

    /**
     * The system's part in the device's network and clock while the app runs: a receiver newly
     * registered for the connectivity broadcast gets the sticky one posted to it, as the system hands
     * it (Robolectric calls it inside the registration, before the app adds its observers); each time
     * the app's clock passes a whole minute, ACTION_TIME_TICK goes out.
     */
    private void networkAndClock() {
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (toldNetwork.add(registered) && registered.intentFilter.matchAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Intent sticky = connectivity;
                new Handler(Looper.getMainLooper()).post(() -> registered.broadcastReceiver.onReceive(registered.context, sticky));
            }
        }
        if (System.currentTimeMillis() / 60000 != minute) {
            minute = System.currentTimeMillis() / 60000;
            System.out.println("host: the clock passes a minute: ACTION_TIME_TICK");
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
    }

    /** The device held so that gravity (m/s²) falls along its axes x, y, z: its accelerometer reports it. */
    public void tilt(float x, float y, float z) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), accelerometer);
        run(100);
    }

    private boolean screenOff, away;

    /**
     * The screen turned off or on, as by the power key: off, the power service is no longer
     * interactive and the screen on top stops, as does one the app brings or starts meanwhile; on,
     * it is again and the screen on top comes back (no lock screen). The system tells the apps
     * (SCREEN_OFF, SCREEN_ON).
     */
    public void screen(boolean on) {
        System.out.println("host: the screen turns " + (on ? "on" : "off"));
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(on);
        screenOff = !on;
        if (!on) {
            stopTop();
        }
        broadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
    }

    /**
     * The home key (reason "homekey") or the recent-apps key ("recentapps"): the system tells the
     * apps to close their system dialogs, with the reason (ACTION_CLOSE_SYSTEM_DIALOGS), and shows
     * the home screen or the recent apps over the app, whose screen on top stops; a screen the app
     * then starts brings it back to the front.
     */
    public void systemKey(String reason) {
        System.out.println("host: the user presses the " + reason);
        stopTop();
        away = true;
        broadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
    }

    private void stopTop() {
        Activity top = top();
        if (top != null && top.isResumed()) {
            controllerOf(top).pause().stop();
        }
    }

    /** The storage reports itself full (StatFs: no block free), as when recordings have filled it. */
    public void storageFull() {
        System.out.println("host: the storage is full");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 << 20, 0, 0);
    }
}
