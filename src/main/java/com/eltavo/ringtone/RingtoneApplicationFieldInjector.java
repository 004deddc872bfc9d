/*
 * Static helpers that write dependencies straight into RingtoneApplication's fields, so those
 * fields must stay non-private; each helper assigns the value as given, null included.
 */
package com.eltavo.ringtone;

import app.settings.SettingsStore;
import app.data.dao.UserDao;

public final class RingtoneApplicationFieldInjector {

    public static void injectMmkv(RingtoneApplication instance, SettingsStore defaultMMKV) {
        instance.defaultMMKV = defaultMMKV;
    }

    public static void injectUserDao(RingtoneApplication instance, UserDao userDao) {
        instance.userDao = userDao;
    }

}
