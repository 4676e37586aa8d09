// Host stand-in: the crash handler's reading of the device's Build fields under Robolectric, whose instrumentation adds an instance field to Build.
package com.gw.poc_sdk.exception;

import android.content.pm.PackageInfo;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import thc.utils.AppUtils;
import thc.utils.StringUtil;

/**
 * ErrFatalDump.collectErrorMessages reads every public field of Build with get(null); on a device
 * they are all static. Robolectric adds the public instance field __robo_data__ to each class it
 * instruments, which get(null) cannot read: this reads what the app reads, the package's version
 * and the static fields of Build, and leaves out that one.
 */
@Implements(ErrFatalDump.class)
public class ShadowErrFatalDump {
    @RealObject
    private ErrFatalDump real;

    @Implementation
    protected void collectErrorMessages() throws IllegalAccessException {
        Map<String, String> message = ReflectionHelpers.getField(real, "mMessage");
        PackageInfo packageInfo = AppUtils.getPackageInfo();
        if (packageInfo != null) {
            message.put("versionName", StringUtil.nullToEmptyStr(packageInfo.versionName, "null"));
            message.put("versionCode", packageInfo.versionCode + "");
        }
        for (Field field : Build.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                message.put(field.getName(), field.get(null).toString());
            }
        }
    }
}
