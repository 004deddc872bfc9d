/*
 * Holds integer resource IDs for the library's mipmap images.
 */
package com.ixvirex.unionvipfusionclientlib;

public final class R$mipmap {
  public static final int vip_alert_img_1 = 2131755024;

  public static final int vip_free_close = 2131755027;

  public static final int vip_popout_img = 2131755030;

  private R$mipmap() {
  }
}
