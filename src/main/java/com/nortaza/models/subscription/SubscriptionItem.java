/*
 * Combines a plan's server fields, filled by Gson through SerializedName, with fields the app sets
 * later. The server fields have getters only, so they change only by deserializing.
 */
package com.nortaza.models.subscription;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.nortaza.models.subsvalidatation.SubscriptionValidItem;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription plan from the server. The app attaches its store details, the matching
 * purchase, the server's validation and the saving against the monthly plan; the whole item,
 * those included, is kept in preferences as JSON.
 */
public class SubscriptionItem {

    @SerializedName("productId")
    private String productId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("platform")
    private String platform;

    /**
     * "Monthly", "Quarterly" or "Annual".
     */
    @SerializedName("interval")
    private String interval;

    /**
     * A JSON number; a missing key leaves it at 0.0.
     */
    @SerializedName("price")
    private double price;

    /**
     * Null when the plan has no introductory offer.
     */
    @SerializedName("introductoryOffer")
    private String introductoryOffer;

    /**
     * No SerializedName, so Gson reads and writes it under the key isIntroductoryEligible; it is
     * false until such a key or setIntroductoryEligible sets it.
     */
    private boolean isIntroductoryEligible;

    /**
     * Same key rule; it stays 0 until setSavingPercent or a saved JSON copy sets it.
     */
    private int savingPercent;

    /**
     * skuDetails, purchase and subscriptionValidItem are null until the app sets them, and each is
     * written into the preferences JSON under its field name.
     */
    private SkuDetails skuDetails;

    private Purchase purchase;

    private SubscriptionValidItem subscriptionValidItem;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getInterval() {
        return interval;
    }

    public double getPrice() {
        return price;
    }

    public String getIntroductoryOffer() {
        return introductoryOffer;
    }

    public void setIntroductoryEligible(boolean introductoryEligible) {
        isIntroductoryEligible = introductoryEligible;
    }

    public void setSavingPercent(int savingPercent) {
        this.savingPercent = savingPercent;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public SubscriptionValidItem getSubscriptionValidItem() {
        return subscriptionValidItem;
    }

    public void setSubscriptionValidItem(SubscriptionValidItem subscriptionValidItem) {
        this.subscriptionValidItem = subscriptionValidItem;
    }
}
