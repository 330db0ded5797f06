/*
 * Gson builds this holder from the subscription-check reply. Every field except autoRenewal is
 * fixed once parsed. Primitive fields default to 0 or false when their keys are missing, so a
 * missing key can't be told apart from a real zero.
 */
package com.nortaza.models.subsvalidatation;

import com.google.gson.annotations.SerializedName;

/**
 * The user's subscription as the server validated it. status is "active" while it holds, and
 * platform names where it was bought ("android", "web", "ios" or "manual"). errorCode 409 marks a
 * subscription that belongs to another account; it is 0 when absent.
 */
public class SubscriptionValidItem {

    /**
     * An opaque server id, kept as a string.
     */
    @SerializedName("subscriptionId")
    private String subscriptionId;

    @SerializedName("status")
    private String status;

    @SerializedName("platform")
    private String platform;

    /**
     * Kept as sent; nothing here checks which values it may take.
     */
    @SerializedName("interval")
    private String interval;

    /**
     * Parsed as a double, so an absent key reads 0.0 and can't be told apart from an amount of
     * zero.
     */
    @SerializedName("amount")
    private double amount;

    /**
     * UTC timestamp, yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
     */
    @SerializedName("expiryDate")
    private String expiryDate;

    @SerializedName("errorCode")
    private int errorCode;

    /**
     * An absent key reads false.
     */
    @SerializedName("autoRenewal")
    private boolean autoRenewal;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getStatus() {
        return status;
    }

    public String getPlatform() {
        return platform;
    }

    public String getInterval() {
        return interval;
    }

    public double getAmount() {
        return amount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isAutoRenewal() {
        return autoRenewal;
    }

    /**
     * The only setter, so autoRenewal can change on the app side after parsing without another
     * check.
     */
    public void setAutoRenewal(boolean autoRenewal) {
        this.autoRenewal = autoRenewal;
    }
}
