/*
 * Declares the one call that fills a RingtoneApplication's dependencies, made from
 * Hilt_RingtoneApplication.onCreate.
 */
package com.eltavo.ringtone;

public interface RingtoneApplicationInjector {

    void injectRingtoneApplication(RingtoneApplication ringtoneApplication);
}
