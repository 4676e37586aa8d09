/*
 * Lists the device's cameras through WebRTC's Camera1 or Camera2 enumerator and turns a chosen
 * name into an ICameraDevice. getCameraDevices has to run first: it picks the enumerator and fills
 * the cached name list that the lookups and createCameraDevice consult. ICameraDevice is the
 * shared contract for system and soft cameras, covering callbacks, open/close, rotation, OSD
 * overlays and preview renderers.
 */
package com.dradelor.camera;

import com.dradelor.service.MediaRuntimeData;
import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xvideosdk.NativeLog;
import com.dradelor.xvideosdk.SurfaceVideoRender;
import com.dradelor.xyuv.OsdParameter;

import java.util.ArrayList;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;

public class CameraManager {
    // 摄像机设备枚举
    static public class Enumerator {
        private static final String TAG = "CameraEnumerator";
        private CameraEnumerator cameraEnumerator;
        private int cameraInterfaceIndex = 0;
        /**
         * Names from the last enumeration, cleared and refilled by each getCameraDevices call.
         */
        private ArrayList<String> cameraDevices = new ArrayList<>();

        // 获取摄像机设备名称列表(安卓Camera1与Camera2接口启动差异适配)
        public String[] getCameraDevices(int cameraInterfaceType) {
            this.cameraDevices.clear();

            int type = cameraInterfaceType;
            this.cameraInterfaceIndex = cameraInterfaceType;

            // Types above 1 use Camera2 with the context from MediaRuntimeData; any other value
            // uses Camera1 with capture to texture turned off.
            if (type > 1) {
                this.cameraEnumerator = new Camera2Enumerator(MediaRuntimeData.getContext());
            } else {
                this.cameraEnumerator = new Camera1Enumerator(false);
            }

            String[] deviceNames = this.cameraEnumerator.getDeviceNames();
            if (deviceNames.length > 0) {
                for (String name:deviceNames) {
                    this.cameraDevices.add(name);
                }
            }
            // The raw array is returned, while the list copy serves later lookups.
            return deviceNames;
        }

        // 轮询所有摄像机，获取前置设备名称
        public String getFrontCameraName() {
            return this.getCameraName(true);
        }

        // 轮询所有摄像机，获取后置设备名称
        public String getBackCameraName() {
            return this.getCameraName(false);
        }

        //获取指定序号的摄像机名称
        public String getCameraNameFromIndex(int index) {
            // An index past the end falls back to the first camera: with two cameras, index 5
            // gives the name at 0; with none, the result is an empty string.
            if (this.cameraDevices.isEmpty()) {
                return "";
            } else if (this.cameraDevices.size() <= index) {
                return this.cameraDevices.get(0);
            } else {
                return this.cameraDevices.get(index);
            }
        }

        // 创建摄像机实例
        public ICameraDevice createCameraDevice(String cameraName) {
            // The two reserved names are matched ignoring case before the list is checked; any
            // other name must match an enumerated name exactly.
            if (cameraName.equalsIgnoreCase("usb_camera")) {
                // usb摄像机暂不支持
                return null;
            } else if (cameraName.equalsIgnoreCase("soft_camera")) {
                return new SoftCamera();
            } else if (!this.cameraDevices.contains(cameraName)) {
                String message = "not found camera device: [" + cameraName + "]";
                NativeLog.e(TAG, message);
                return null;
            } else {
                // The system camera shares the enumerator that produced the name, so the facing
                // and capture type stay consistent.
                return new SystemCamera(this.cameraEnumerator, cameraName);
            }
        }

        // 获取指定的摄像机名称
        private String getCameraName(boolean exactFront) {
            // The result is empty when nothing has been enumerated or no device faces the
            // requested way; otherwise it is the first match in list order.
            String cameraName = new String();
            if (this.cameraDevices.isEmpty() || this.cameraEnumerator == null) {
                return cameraName;
            }

            for (String deviceName:this.cameraDevices) {
                boolean exact = exactFront ? this.cameraEnumerator.isFrontFacing(deviceName)
                      : this.cameraEnumerator.isBackFacing(deviceName);
                if (exact) {
                    cameraName = deviceName;
                    break;
                }
            }

            return cameraName;
        }
    };

    // 摄像机统一使用接口
    public interface ICameraDevice {
        // 软件摄像机采集设置
        public void setCapturerDataCallback(ISoftCameraCallback callback);

        // 获取软件摄像数据接口
        public ISoftCameraCallback getSoftCameraDataInterface();

        // 系统摄像机采集设置
        public void setCapturerObserver(Object observer);

        // 摄像机图像数据输出尺寸设置
        public void setCapturerVideoSize(int width, int height, int fps);

        // 摄像机设备开启
        public boolean openCamera();

        // 切换摄像机，仅适用于系统摄像机
        public void switchCamera();

        // 摄像设备关闭
        public void closeCamera();

        // 摄像机采集图像旋转角度，-1表示不调整
        public int getCameraRotation();

        // 设置摄像机采集图像旋转角度，-1表示不调整
        public void setCameraRotation(int degree);

        // 添加Osd水印
        public void addOsdItem(OsdParameter osd);

        // 移除Osd水印
        public void removeOsdItem(OsdParameter osd);

        // 添加视频渲染对象
        public void addVideoRender(SurfaceVideoRender render);

        // 移除全部视频渲染对象
        public void removeVideoRender();

        // 移除指定渲染对象
        public void removeVideoRender(SurfaceVideoRender render);
    }
}
