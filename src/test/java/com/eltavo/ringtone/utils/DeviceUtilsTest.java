/*
 * Checks that DeviceUtils.formatCount shows counts of 100 or less as plain digits and divides
 * larger ones by the biggest unit they strictly exceed, dropping a zero decimal, so 10000 gives
 * "10千" and 101 gives "1百".
 */
package com.eltavo.ringtone.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceUtilsTest {
    @Test
    public void listenCountsAreShownInTheLargestUnitTheyExceed() {
        DeviceUtils u = DeviceUtils.INSTANCE;
        assertEquals("2.5万", u.formatCount(25000));
        assertEquals("1.2万", u.formatCount(12345));
        assertEquals("10千", u.formatCount(10000));
        assertEquals("1.5千", u.formatCount(1500));
        assertEquals("10百", u.formatCount(1000));
        assertEquals("1百", u.formatCount(101));
        assertEquals("100", u.formatCount(100));
    }
}
