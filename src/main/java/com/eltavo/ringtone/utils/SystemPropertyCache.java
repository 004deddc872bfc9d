/*
 * Caches system property values read through the reflective SystemProperties.get(String, String),
 * which is looked up once with double-checked locking. Because get returns the default for an
 * absent key, that default is cached too, and later calls for the same key get it whatever default
 * they pass.
 */
package com.eltavo.ringtone.utils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SystemPropertyCache {

    public static Method getPropertyMethod;

    public static HashMap<String,String> propertyCache = new HashMap<>();

    public static Method getGetPropertyMethod() throws ClassNotFoundException, NoSuchMethodException {
        if (getPropertyMethod == null){
            synchronized (SystemPropertyCache.class){
                if (getPropertyMethod == null){
                    Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                    getPropertyMethod = systemPropertiesClass.getMethod("get",String.class,String.class);
                }
            }
        }
        return getPropertyMethod;
    }

    public static String getProperty(String key, String defaultValue){
        String retValue = propertyCache.get(key);
        if (retValue != null){
            return retValue;
        }
        try {
            // On failure the stack trace is printed and defaultValue is returned without being
            // cached.
            retValue = (String)getGetPropertyMethod().invoke(null, key, defaultValue);
            if (retValue != null){
                propertyCache.put(key,retValue);
                return retValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
