package com.obtezo.sdk.core.analytics.api;

/**
 * Hands the SDK the device's OAID (the app reads it through the MSA SDK).
 */
public interface OAIDProvider {
    String getOAID();
}
