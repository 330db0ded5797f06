/*
 * Callback set for the billing manager: one pair of methods reports a product-details lookup, the
 * other pair reports a purchase outcome.
 */
package com.nortaza.inapp;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface ProductDetailListener {
    void onDetailSuccess(List<SkuDetails> productList);
    void onDetailFailure();
    void onPurchaseSuccess(Purchase purchase);
    void onPurchaseFailure(BillingResult result);
}
