package com.obtezo.sdk.analytics;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FetchJobRequest {
    @JsonProperty("url")
    public String url;
    @JsonProperty("bucket")
    public String bucket;
    @JsonProperty("host")
    public String host;
    @JsonProperty("key")
    public String key;
    @JsonProperty("md5")
    public String md5;
    @JsonProperty("callbackurl")
    public String callbackUrl;
    @JsonProperty("callbackbody")
    public String callbackBody;
    @JsonProperty("callbackbodytype")
    public String callbackBodyType;
    @JsonProperty("callbackhost")
    public String callbackHost;
    @JsonProperty("file_type")
    public String fileType;
    /**
     * A primitive, so it is false unless set.
     */
    @JsonProperty("ignore_same_key")
    public boolean ignoreSameKey;

    /**
     * Get the name of the bucket.
     * @return String
     */
    public String getBucket() {
        return bucket;
    }

    /**
     * Get the callback message body.
     * @return String
     */
    public String getCallbackBody() {
        return callbackBody;
    }

    /**
     * Get the callback URL.
     * @return String
     */
    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Get the target object key.
     * @return String
     */
    public String getKey() {
        return key;
    }

    /**
     * Get download address of an external file
     * @return String
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Prints every field under the label CreateAsyncFetchJobsRequest.
        return "CreateAsyncFetchJobsRequest [url=" + url + ", bucket="
            + bucket + ", host=" + host + ", key=" + key + ", md5=" + md5
            + ", callBackUrl=" + callbackUrl + ", callBackBody="
            + callbackBody + ", callBackBodyType=" + callbackBodyType
            + ", callBackHost=" + callbackHost + ", fileType=" + fileType
            + ", ignoreSameKey=" + ignoreSameKey + "]";
    }
}
