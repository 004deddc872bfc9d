package com.eltavo.ringtone;

import app.settings.AppSettings;
import app.data.dao.UserInfoDao;

/**
 * Static setters that write straight into the fields, so those fields must stay non-private.
 */
public final class RingtoneApplicationFieldInjector {

    public static void injectMmkv(RingtoneApplication instance, AppSettings defaultMMKV) {
        instance.defaultMMKV = defaultMMKV;
    }

    public static void injectUserDao(RingtoneApplication instance, UserInfoDao userDao) {
        instance.userDao = userDao;
    }

}
