/*
 * Contract for a settings helper: an availability check, a Uri built from an int type, and a
 * provider call that may throw reflection exceptions.
 */
package com.eltavo.ringtone.utils.brandsetting;

import android.content.Context;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;

public interface BrandSettingHelper {
    boolean isAvailable(Context context);

    Uri buildUri(Context context, int type);

    boolean invokeProvider(Context context, int action, Uri uri, String key,
                           String value) throws IllegalAccessException,
            InvocationTargetException;
}
