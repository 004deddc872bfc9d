/*
 * Jackson binds the JSON fields status and agency to this holder, which exposes them through
 * getters and toString().
 */
package com.obtezo.sdk.analytics;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ClassName:FetchBean
 */
public class FetchBean {
	@JsonProperty("status")
	public String status;
	@JsonProperty("agency")
	public String agency;

	public String getAgency() {
		return agency;
	}

	@Override
	public String toString() {
		return "FetchBean [status=" + status + ", agency=" + agency + "]";
	}

	public String getStatus() {
		return status;
	}
}
