/*
 * Static USB camera helpers. compressYuvData subsamples an NV21 frame by an integer ratio.
 * checkDevice picks the first attached device matching the first filter in device_filter, asking
 * UsbManager directly.
 */
package com.example.uvclibrary;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.serenegiant.usb.DeviceFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Describe: USB摄像头工具类
 */
public class UsbCameraUtils {

    /**
     * 切割算法：按缩放倍率隔点采样yuv数据，
     * 如像素是1920 * 1080，倍率为2时就变成960 * 540.
     */
    public static byte[] compressYuvData(byte[] data, int srcWidth, int srcHeight, int ratio) {
        // ratio 1 returns the input array itself, not a copy. Dimensions should be multiples of
        // 2*ratio so the writes fill the buffer exactly. For 1920x1080 at ratio 2, the buffer is
        // 3110400/4 = 777600 bytes: 518400 luma and 259200 chroma.
        if (ratio == 1) {
            return data;
        }
        // 切割算法
        byte[] yuvBuffer = new byte[data.length / (ratio * ratio)];
        // y unitPlane
        int yIndex = 0;//记录yuvBuffer中Y分量取到的位置
        long start = System.currentTimeMillis();
        for (int i = 0; i < srcHeight; i += ratio) {
            for (int j = 0; j < srcWidth; j += ratio) {
                yuvBuffer[yIndex++] = data[i * srcWidth + j];
            }
        }
        start = System.currentTimeMillis();
        for (int m = 0; m < srcHeight / 2; m += ratio) {
            for (int n = 0; n < srcWidth; n += 2 * ratio) {
                // Chroma starts after the srcWidth*srcHeight luma bytes; stepping n by 2*ratio
                // keeps each two-byte chroma sample together.
                int index = m * srcWidth + srcWidth * srcHeight + n;
                // u 跟 v 两个分量交错存在，
                yuvBuffer[yIndex++] = data[index];
                yuvBuffer[yIndex++] = data[index + 1];
            }
        }
        return yuvBuffer;

    }

    /**
     * 获取第一个匹配的usb设备
     */
    public static UsbDevice checkDevice(Context context) {
        // 获取usb连接到此设备的指定设备。
        List<UsbDevice> usbDevices = getUsbDevices(context);
        // Null when nothing matches; otherwise the first device found, in HashMap value order,
        // which has no defined order among several cameras.
        UsbDevice device = null;
        if (usbDevices.size() > 0) {
            // 默认连接第一个USB子设备
            device = usbDevices.get(0);
        }
        if (device != null) {
            return device;
        } else {
            return null;
        }

    }

    /**
     * 获取usb连接到此设备的指定设备。
     */
    private static List<UsbDevice> getUsbDevices(Context context) {
        // Only the first filter is used. A device is kept if it matches and that filter is not an
        // exclude filter, so an exclude filter gives an empty list, as do no filters or a null
        // device map.
        List<DeviceFilter> deviceFilters = DeviceFilter.getDeviceFilters(context, R.xml.device_filter);
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbDevice> devList = new ArrayList();
        if (deviceFilters.size() == 0) {
            return devList;
        } else {
            DeviceFilter filter = deviceFilters.get(0);
            // 返回到目前为止连接到USB总线的设备的哈希表。
            HashMap deviceMap = usbManager.getDeviceList();
            if (deviceMap != null) {
                // 检查预定义列表中的设备是否连接
                Iterator iterator = deviceMap.values().iterator();
                while (true) {
                    while (iterator.hasNext()) {
                        UsbDevice device = (UsbDevice) iterator.next();
                        if (deviceFilters != null) {
                            if (!filter.matches(device) || filter.isExclude) {
                                continue;
                            }
                        }
                        devList.add(device);
                    }
                    return devList;
                }
            } else {
                return devList;
            }
        }
    }

}
