/*
 * Copies values between two objects by reflection. Each no-argument getter declared on the source
 * class is paired with a setter of the same name declared on the target class.
 */
package com.nordadex.ptt.utils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BeanUtils {
    public static void copyProperties(Object source, Object target) throws Exception {
        // 获取对象的类型
        Class<?> sourceClass = source.getClass();
        Class<?> targetClass = target.getClass();

        // 获取对象的所有的方法
        Method[] sourceMethod = sourceClass.getDeclaredMethods();
        Method[] targetMethod = targetClass.getDeclaredMethods();


        // Target methods are keyed by name only, so among overloads the one later in
        // getDeclaredMethods order wins, and inherited methods are never seen.
        HashMap<String, Method> maps = new HashMap<>();
        for (Method met : targetMethod) {
            maps.put(met.getName(), met);
        }
        //循环遍历source方法
        for (int index = 0; index < sourceMethod.length; index++) {
            Method sMet = sourceMethod[index];
            String methodName = sMet.getName();
            String setter = "";
            // getName, isName and hasName all map to setName; a bare get, is or has maps to just
            // "set" and is skipped below.
            if (methodName.startsWith("get")) {
                setter = "set" + methodName.substring(3);
            } else if (methodName.startsWith("is")) {
                setter = "set" + methodName.substring(2);
            } else if (methodName.startsWith("has")) {
                setter = "set" + methodName.substring(3);
            } else {
                continue;
            }
            // The fourth-character check rejects names such as getaway, whose derived setter
            // setaway is not a property setter.
            if (sMet.getParameterTypes().length != 0 || setter.length() <= 3
                    || !Character.isUpperCase(setter.charAt(3))) {
                continue;
            }
            Method targetSetMes = maps.get(setter);
            if (targetSetMes != null) {
                Object getValueMetRet = sMet.invoke(source);//反射 invoke 获取值
                // Wrong argument types or inaccessible methods make invoke throw, leaving the
                // properties copied so far in place on the target.
                targetSetMes.invoke(target, getValueMetRet); //反射调用set方法
            }
        }

    }

    public static void copyPropertiesExclude(Object source, String excludeMetStr,Object target) throws Exception{

    }
}
