/*
 * Writes the given UserInfoDao straight into a SplashActivity's userDao field, with no null check.
 */
package com.eltavo.ringtone.ui.splash;

import app.data.dao.UserInfoDao;

public final class SplashActivity_MembersInjector {

    public static void injectUserDao(SplashActivity instance, UserInfoDao userDao) {
        instance.userDao = userDao;
    }

}
