/*
 * Holds the three values that CloudFront signed cookies need: policy, signature and key-pair id.
 * Gson reads them from JSON keys spelled the same as those cookie names.
 */
package com.nortaza.network.responseModels.courses;

import com.google.gson.annotations.SerializedName;

public class SignedCookie {
    @SerializedName("CloudFront-Policy")
    private String cloudFrontPolicy;

    @SerializedName("CloudFront-Signature")
    private String signature;

    /**
     * Receives "CloudFront-Key-Pair-Id", though the field and its accessors say keyValuePairId.
     */
    @SerializedName("CloudFront-Key-Pair-Id")
    private String keyValuePairId;

    public String getCloudFrontPolicy() {
        return cloudFrontPolicy;
    }

    public void setCloudFrontPolicy(String cloudFrontPolicy) {
        this.cloudFrontPolicy = cloudFrontPolicy;
    }

    public String getKeyValuePairId() {
        return keyValuePairId;
    }

    public void setKeyValuePairId(String keyValuePairId) {
        this.keyValuePairId = keyValuePairId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
