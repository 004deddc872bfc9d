/*
 * Response model for an asynchronous fetch job, adding the job id and wait time, read from JSON
 * "id" and "Wait", to HeaderResponse.
 */
package com.obtezo.sdk.analytics;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obtezo.sdk.core.hwobs.obs.services.model.HeaderResponse;

public class FetchJobResult extends HeaderResponse {
    @JsonProperty("id")
    public String jobId;

    @JsonProperty("Wait")
    public int waitTime;

    @Override
    public String toString() {
        return "CreateAsynchFetchJobsResult [id=" + jobId + ", Wait=" + waitTime + "]";
    }
}
