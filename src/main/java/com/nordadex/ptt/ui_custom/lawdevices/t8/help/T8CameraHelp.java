/*
 * Controls device lights by writing text values into sysfs-style files, and tracks which way the
 * camera faces from the accelerometer. The static methods open a path, write a fixed byte sequence
 * or string, and close it, so they need no instance; openIR and getIROpen share one path, and
 * getIROpen reads back the first byte. The shared instance from getInstance must get initContext
 * before orientation works. That call registers an inner listener whose accelerometer readings
 * update Degree and startDegree, notify the registered T8CameraOrientionListener on each flip, and
 * feed isCameraBack.
 */
package com.nordadex.ptt.ui_custom.lawdevices.t8.help;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class T8CameraHelp {

    private static final String TAG = "PoliceService";
    private static T8CameraHelp cameraHelp;
    private Context mContext;

    private static final String LED_DEV = "/sys/bus/platform/drivers/chr_switch/infrared_led";
    private static final String IR_MOTOR_DEV = "/sys/bus/platform/drivers/chr_switch/infrared_led";
    private static final String GREEN_LED_DEV = "/sys/class/leds/green/brightness";
    private static final String RED_LED_DEV = "/sys/class/leds/red/brightness";

    private static final String BLUE_LED_DEV = "/sys/class/leds/blue/brightness";
    private static final byte[] IR_ON = {'2'};
    private static final byte[] IR_OFF = {'1'};
    private static final byte[] LIGHT_ON = {'2', '5', '5'};
    private static final byte[] LIGHT_OFF = {'0'};

    private SensorManager mSensorManager;
    private Sensor mOrientationSensor;
    private Sensor lightSensor = null;
    private MySensorEventListener mMySensorEventListener;

    //0顺时针摄像头到右方，180逆时针摄像头到左方
    private int Degree = 0;
    /**
     * Last orientation reported to the listener, starting at 0; comparing Degree with it limits
     * the callback to actual flips.
     */
    private int startDegree = 0;
    /**
     * Set on any accelerometer event, even one ignored below, so isCameraBack starts honouring
     * startDegree after the first reading.
     */
    private boolean isGsensorTrue;

    public interface T8CameraOrientionListener {
        void onT8CameraOrientionChange(boolean back);

    }

    private T8CameraOrientionListener t8CameraOrientionListener;

    /**
     * Lazily creates the shared instance, checking again under the class lock so two threads
     * racing on the first call get the same object.
     */
    public static T8CameraHelp getInstance() {
        if (cameraHelp == null) {
            synchronized (T8CameraHelp.class) {
                if (cameraHelp == null) {
                    cameraHelp = new T8CameraHelp();
                }
            }
        }
        return cameraHelp;
    }


    /**
     * 开启/关闭 相机红外灯
     *
     * @param on 开启光灯
     */
    public static boolean openIR(boolean on) {
        // Each call opens the file afresh, so the write replaces its content; any failure, such as
        // a missing file or lacking permission, is logged and reported as false instead of thrown.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(IR_MOTOR_DEV);
            if (on) {
                fileOutputStream.write(IR_ON);
            } else {
                fileOutputStream.write(IR_OFF);
            }
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * 获取相机红外灯状态
     */
    public static boolean getIROpen() {
        try {
            FileInputStream inputStream = new FileInputStream(IR_MOTOR_DEV);
            byte[] by = new byte[1024];
            inputStream.read(by);
            inputStream.close();
            // Only the first byte is checked, against the same character that openIR writes for
            // on; an empty file leaves by[0] at zero, so the result is false.
            return by[0] == '2';
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * 红灯
     */
    public static void openRedLed(boolean on) {
        // Unlike openIR, errors are only logged and the caller gets no result; the finally block
        // closes the stream whether or not the write succeeded.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(RED_LED_DEV);
            if (on) {
                fileOutputStream.write(LIGHT_ON);
            } else {
                fileOutputStream.write(LIGHT_OFF);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 聚光灯
     */
    public static void openTorch(boolean on) {
        // Turning on writes two files, the torch level first and then the switch; turning off
        // writes only the switch and leaves the torch level as it was. The writeFile results are
        // ignored.
        if (on) {
            String openLedVal = "120";
            writeFile("/sys/class/leds/led:torch_0/brightness", openLedVal);
            writeFile("/sys/class/leds/led:switch/brightness", "1");
        } else {
            String closeLedVal = "0";
            writeFile("/sys/class/leds/led:switch/brightness", closeLedVal);
        }

    }

    /**
     * Returns false when the file cannot be opened or written, after printing the stack trace; the
     * string is encoded with the platform default charset.
     */
    public static boolean writeFile(String path, String fileStr) {
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(fileStr.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Each call builds and registers another listener, so it should be made once. The light sensor
     * is only looked up here; the accelerometer is the only sensor registered.
     */
    public void initContext(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mMySensorEventListener = new MySensorEventListener();
        mSensorManager.registerListener(mMySensorEventListener, mOrientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent se) {
            if (se.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = se.values[0];
                float y = se.values[1];
                float z = se.values[2];

                isGsensorTrue = true;
                // The axis with the largest absolute reading decides. When x dominates, the
                // reading is ignored and Degree keeps its value; otherwise y decides if |y|
                // exceeds |z|, else z decides, with positive giving 0 and negative giving 180.
                // Example: (1, -9, 2) has |y| = 9 above both |x| and |z|, and y < 0, so Degree
                // becomes 180. Ties fall through, so |y| == |z| lets z decide.
                if (Math.abs(x) > Math.abs(y) && Math.abs(x) > Math.abs(z)) {
                    return;
                } else if (Math.abs(y) > Math.abs(z)) {
                    if (y > 0) {
                        Degree = 0;
                    } else {
                        Degree = 180;
                    }
                } else {
                    if (z > 0) {
                        Degree = 0;
                    } else {
                        Degree = 180;
                    }
                }

                // The listener fires only on a change, and startDegree is updated before the null
                // check, so a change seen while no listener is set is never reported later.
                if (startDegree != Degree) {
                    startDegree = Degree;
                    if (t8CameraOrientionListener == null) return;

                    if (startDegree == 0) {
                        t8CameraOrientionListener.onT8CameraOrientionChange(true);
                    } else if (startDegree == 180) {

                        t8CameraOrientionListener.onT8CameraOrientionChange(false);
                    }

                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    }

    /**
     * Before any accelerometer event this returns true; afterwards it is false only while the last
     * accepted reading gave 180.
     */
    public boolean isCameraBack() {
        return !(isGsensorTrue && startDegree == 180);
    }

    public T8CameraOrientionListener getT8CameraOrientionListener() {
        return t8CameraOrientionListener;
    }

    public void setT8CameraOrientionListener(T8CameraOrientionListener t8CameraOrientionListener) {
        this.t8CameraOrientionListener = t8CameraOrientionListener;
    }
}
