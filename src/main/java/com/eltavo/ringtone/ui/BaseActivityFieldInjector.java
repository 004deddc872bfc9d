/*
 * Static helper that assigns a UserInfoDao into BaseActivity's non-private userDao field.
 */
package com.eltavo.ringtone.ui;

import app.data.dao.UserInfoDao;

public final class BaseActivityFieldInjector {

    public static void injectUserDao(BaseActivity instance, UserInfoDao userDao) {
        instance.userDao = userDao;
    }

}
