package com.eltavo.ringtone.ad;

public final class AdRefreshGate {
    /** True if no time was saved yet or the cooldown (given in minutes) has passed. */
    public static final boolean isRefreshDue() {
        AdSettings adSettings = AdSettings.INSTANCE;
        long saveTime = adSettings.getMainInterstitialSaveTime();
        long currentTimeMillis = System.currentTimeMillis();
        // Minutes are turned into milliseconds, e.g. a cooldown of 5 gives 300000 ms.
        long cooldownMillis = adSettings.getInterstitialCd() * 60 * 1000;
        // -1 means no time was saved. abs() treats a clock set backwards like elapsed time, and a
        // zero cooldown always passes.
        return saveTime == -1 || Math.abs(currentTimeMillis - saveTime) >= cooldownMillis;
    }
}
