// Stand-in for the UVC camera library's DeviceFilter: <usb-device> entries of an XML resource, matched against USB devices.
package com.serenegiant.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads only the vendor, product and class numbers and the exclude flag; the library's
 * DeviceFilter also reads manufacturer, product and serial names and matches devices on them,
 * which this stub never does.
 */
public final class DeviceFilter {
    private final int mVendorId;
    private final int mProductId;
    private final int mClass;
    private final int mSubclass;
    private final int mProtocol;
    public final boolean isExclude;

    private DeviceFilter(int vendorId, int productId, int clasz, int subclass, int protocol, boolean isExclude) {
        mVendorId = vendorId;
        mProductId = productId;
        mClass = clasz;
        mSubclass = subclass;
        mProtocol = protocol;
        this.isExclude = isExclude;
    }

    /**
     * Attributes left out match anything (-1); numbers may be decimal or 0x hex.
     */
    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        List<DeviceFilter> filters = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(deviceFilterXmlId)) {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG && "usb-device".equals(parser.getName())) {
                    filters.add(new DeviceFilter(number(parser, "vendor-id"), number(parser, "product-id"),
                            number(parser, "class"), number(parser, "subclass"), number(parser, "protocol"),
                            Boolean.parseBoolean(parser.getAttributeValue(null, "exclude"))));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("device filter xml cannot be read", e);
        }
        return filters;
    }

    private static int number(XmlResourceParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        if (value == null || value.isEmpty()) {
            return -1;
        }
        return value.startsWith("0x") || value.startsWith("0X")
                ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
    }

    /**
     * Vendor and product must match, and the class triple must match the device or one of its
     * interfaces.
     */
    public boolean matches(UsbDevice device) {
        if ((mVendorId != -1 && device.getVendorId() != mVendorId)
                || (mProductId != -1 && device.getProductId() != mProductId)) {
            return false;
        }
        if (matchesClass(device.getDeviceClass(), device.getDeviceSubclass(), device.getDeviceProtocol())) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (matchesClass(intf.getInterfaceClass(), intf.getInterfaceSubclass(), intf.getInterfaceProtocol())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesClass(int clasz, int subclass, int protocol) {
        return (mClass == -1 || clasz == mClass) && (mSubclass == -1 || subclass == mSubclass)
                && (mProtocol == -1 || protocol == mProtocol);
    }
}
