/*
 * Gson reads the subscription-check reply into this class; apart from what BaseResponse declares,
 * it keeps only the validated subscription.
 */
package com.nortaza.models.subsvalidatation;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's check of a subscription arrives under "data"; null when that key is absent.
 */
public class SubsValidationResponse extends BaseResponse {

    @SerializedName("data")
    private SubscriptionValidItem data;

    /**
     * Callers must null-check this before reading status or errorCode.
     */
    public SubscriptionValidItem getData() {
        return data;
    }
}
