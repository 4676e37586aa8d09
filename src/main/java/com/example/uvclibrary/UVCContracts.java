/*
 * Error codes 800 to 803 and the callback interface USBCameraHelp reports through. It passes codes
 * 802 and 803 to onError, and its scale ratio as n in onGetCameraFrameData.
 */
package com.example.uvclibrary;

public interface UVCContracts {
    /**
     * 打开摄像头失败
     */
    int ERROR_OPEN_CAMER_ERR = 800;
    /**
     * 取消打开
     */
    int ERROR_OPEN_CAMER_CANCEL = 801;

    /**
     * 设备未附加或者附加不上
     */
    int ERROR_USB_DEAATACH = 802;

    /**
     * 设备断开连接
     */
    int ERROR_USB_DISCONNECT = 803;

    interface IUVCCallback {
        void onGetCameraFrameData(byte[] data, int w, int h, int n);
        void onNoData();
        void onError(int errorCode);
        void onAttach();
    }
}
