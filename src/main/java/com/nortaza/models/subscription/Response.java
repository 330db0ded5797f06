/*
 * Adds only the product list to BaseResponse; getData returns the list Gson built, so items
 * changed by callers are changed here too.
 */
package com.nortaza.models.subscription;

import com.nortaza.network.responseModels.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The product list of marketplace/products. The list is null, not empty, when "data" is absent.
 */
public class Response extends BaseResponse {

    @SerializedName("data")
    private ArrayList<SubscriptionItem> data;

    public ArrayList<SubscriptionItem> getData() {
        return data;
    }
}
