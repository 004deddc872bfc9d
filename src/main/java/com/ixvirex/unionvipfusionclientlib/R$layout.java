/*
 * Holds integer layout resource IDs for the library's four dialog fragment screens.
 */
package com.ixvirex.unionvipfusionclientlib;

public final class R$layout {
  public static final int vip_dialog_fragment = 2131558864;

  public static final int vip_expiration_dialog_fragment = 2131558865;

  public static final int vip_free_dialog_fragment = 2131558866;

  public static final int vip_toast_dialog_fragment = 2131558867;

  private R$layout() {
  }
}
