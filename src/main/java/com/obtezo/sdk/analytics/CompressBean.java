/*
 * Jackson-mapped holder for a response's "status" and "agency" strings, with getters and a
 * toString that prints both.
 */
package com.obtezo.sdk.analytics;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CompressBean {
    @JsonProperty(value="status")
    public String status;
    @JsonProperty(value="agency")
    public String agency;


    public String getAgency() {
        return agency;
    }

    public String getStatus() {
        return status;
    }
    @Override
    public String toString() {
        return "CompressBean [status=" + status + ", agency=" + agency + "]";
    }
}
