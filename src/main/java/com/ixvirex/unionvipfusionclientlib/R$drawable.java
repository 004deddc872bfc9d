/*
 * Holds integer resource IDs for the library's drawable resources, mostly dialog and button
 * backgrounds. The private constructor keeps the class from being instantiated.
 */
package com.ixvirex.unionvipfusionclientlib;

public final class R$drawable {
  public static final int vip_cancle_btn_bg = 2131231633;

  public static final int vip_dialog_bg = 2131231634;

  public static final int vip_expiration_bg = 2131231635;

  public static final int vip_expiration_btn_bg = 2131231636;

  public static final int vip_free_btn_bg = 2131231637;

  public static final int vip_ok_btn_bg = 2131231639;

  public static final int vip_popout_bg = 2131231640;

  private R$drawable() {
  }
}
