// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): the network an ad came from.
package com.adroi.polyunion.bean;

public enum AdSource {
    ADROI, TOUTIAO
}
