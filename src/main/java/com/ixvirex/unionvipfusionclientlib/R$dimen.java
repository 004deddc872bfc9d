/*
 * Holds integer resource IDs for the library's horizontal margin dimensions.
 */
package com.ixvirex.unionvipfusionclientlib;

public final class R$dimen {
  public static final int vip_alert_marginHorizontal = 2131166227;

  public static final int vip_expiration_marginHorizontal = 2131166228;

  private R$dimen() {
  }
}
