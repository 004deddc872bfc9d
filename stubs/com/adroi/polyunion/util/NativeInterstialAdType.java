// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): native interstitial styles.
package com.adroi.polyunion.util;

public enum NativeInterstialAdType {
    TYPE2
}
