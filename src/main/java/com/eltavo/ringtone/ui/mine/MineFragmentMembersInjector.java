/*
 * Sets a MineFragment dependency by storing the given UserInfoDao in its navigator field.
 */
package com.eltavo.ringtone.ui.mine;

import app.data.dao.UserInfoDao;

public final class MineFragmentMembersInjector {
  public static void injectUserDao(MineFragment instance, UserInfoDao userDao) {
    instance.navigator = userDao;
  }
}
