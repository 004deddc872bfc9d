/*
 * Holds integer resource IDs for views in the library's dialog layouts, such as the title, buttons
 * and image.
 */
package com.ixvirex.unionvipfusionclientlib;

public final class R$id {
  public static final int appCompatImageView = 2131361934;

  public static final int vip_cancle_btn = 2131363495;

  public static final int vip_dialog_title = 2131363496;

  public static final int vip_ok_btn = 2131363497;

  public static final int vip_popout_img = 2131363498;

  private R$id() {
  }
}
