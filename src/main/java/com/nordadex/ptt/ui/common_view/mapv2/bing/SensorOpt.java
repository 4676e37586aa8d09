/*
 * Reads the accelerometer and magnetic field sensors, turns each pair of readings into a compass
 * azimuth, and maps it to a coarse heading value. startOrientationChangeListener must run first to
 * register both sensors; each sensor event recomputes the heading, and the callback fires only
 * when the bucketed value changes. release drops the callback and unregisters the listener.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class SensorOpt implements SensorEventListener {
   SensorManager sensorManager;
    /**
     * Hold the latest reading of each sensor; both are needed before a rotation matrix can be
     * computed.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    OnSensorChande onSensorChande;

    private void log(String s) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=SensorOpt==" + s);
    }

    /**
     * After release no callback is sent, even if an event is still delivered.
     */
    public void release() {
        onSensorChande = null;
        if (sensorManager != null) {
            sensorManager.unregisterListener(SensorOpt.this);
        }
    }

    public void startOrientationChangeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors use the same listener, so onSensorChanged tells them apart by sensor type.
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, aSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        }
        calculateOrientation();
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }


    int lastV = 0;

    private void calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        // getRotationMatrix returns false when no matrix can be derived, for example in free fall,
        // and such readings are skipped.
        if (!SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues)) {
            return;
        }
        SensorManager.getOrientation(R, values);
        // Azimuth from getOrientation is in radians from -π to π; 0.3 rad becomes about 17.2°,
        // which falls in the 5..45 band and gives dr 30.
        values[0] = (float) Math.toDegrees(values[0]);
        String msg = null;
        int dr = 0;
        double k = values[0];
        // Bands split the circle by degree; exactly 0 hits the first band and gives -3, while (0,
        // 5) leaves dr at 0.
        if ((k >= -5.0F) && (k <= 0.0F)) {
            dr = -3;
            msg = "正北";
        } else if ((k >= 0.0F) && (k < 5.0F)) {
            msg = "正北";
        } else if ((k >= 5.0F) && (k <= 45.0F)) {
            msg = "东北";
            dr = 30;
        } else if ((k > 45.0F) && (k < 85.0F)) {
            msg = "东北";
            dr = 60;
        } else if ((k >= 85.0F) && (k <= 90.0F)) {
            msg = "正东";
            dr = 88;
        } else if ((k > 90.0F) && (k <= 95.0F)) {
            msg = "正东";
            dr = 93;
        } else if ((k >= 95.0F) && (k <= 135.0F)) {
            msg = "东南";
            dr = 120;
        } else if ((k > 135.0F) && (k < 175.0F)) {
            msg = "东南";
            dr = 150;
        } else if ((k >= 175.0F) && (k <= 180.0F)) {
            msg = "正南";
            dr = 178;
        } else if ((k >= -180.0F) && (k < -175.0F)) {
            msg = "正南";
            dr = -173;
        } else if ((k >= -175.0F) && (k <= -135.0F)) {
            msg = "西南";
            dr = -150;
        } else if ((k > -135.0F) && (k < -95.0F)) {
            msg = "西南";
            dr = -120;
        } else if ((k >= -95.0F) && (k <= -90.0F)) {
            msg = "正西";
            dr = -93;
        } else if ((k >= -90.0F) && (k < -85.0F)) {
            msg = "正西";
            dr = -88;
        } else if ((k >= -85.0F) && (k <= -45.0F)) {
            msg = "西北";
            dr = -60;
        } else if ((k > -45.0F) && (k < -5.0F)) {
            msg = "西北";
            dr = -30;
        } else {
            // Any value outside every band, such as NaN, gives 0.
            dr = 0;
        }

        // lastV starts at 0, so readings in the (0, 5) band send no callback until the heading
        // first leaves that band.
        if (lastV != dr) {
            log(msg + "");
            lastV = dr;
            if (onSensorChande != null) {
                onSensorChande.onSensorChange(dr);
            }
        }
    }


    public void setOnSensorChande(OnSensorChande onSensorChande) {
        this.onSensorChande = onSensorChande;
    }

    public interface OnSensorChande{
        void onSensorChange(int dr);
    }
}
