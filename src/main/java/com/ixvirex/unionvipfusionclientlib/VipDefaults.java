/*
 * Exposes one shared boxed Integer constant whose value is one.
 */
package com.ixvirex.unionvipfusionclientlib;

public final class VipDefaults {
    public static final Integer ONE =1;
}
