/*
 * Builds JSON text strings for login, logout, signup, social login, feedback, store purchase and
 * subscription validation. Each public factory fills a ContentValues with fixed key names and
 * hands it to convertRequestToJSON, which copies every entry into a JSONObject and serializes it.
 * Some factories skip empty optional inputs, so their JSON holds only the fields actually
 * supplied.
 */
package com.nortaza.network;

import android.content.ContentValues;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.Set;

import org.json.JSONObject;

public class RequestBody {

    /**
     * Returns the JSON text of params, {} when params is empty, or null if a put throws, because
     * the exception is only printed and never rethrown.
     */
    private static String convertRequestToJSON(ContentValues params) {
        String retVal = null;
        JSONObject obj = new JSONObject();
        Set<String> keys = params.keySet();
        try {
            for (String key : keys) {
                Object value = params.get(key);
                // On Android's org.json, a null value removes the key instead of writing JSON
                // null, so createLoginRequest("a", null) yields {"username":"a"}.
                obj.put(key, value);
            }
            retVal = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }


    public static String createLoginRequest(String username, String password) {

        ContentValues params = new ContentValues();
        params.put("username", username);
        params.put("password", password);

        return convertRequestToJSON(params);
    }

    public static String createLogoutRequest(String deviceToken) {

        ContentValues params = new ContentValues();
        params.put("deviceToken", deviceToken);

        return convertRequestToJSON(params);
    }

    /**
     * Writes the keys first_name, password and email, in snake_case, unlike the username and
     * password keys of the login request.
     */
    public static String createSignupRequest(String first_Name, String password,
                                             String last_name, String email) {

        ContentValues params = new ContentValues();
        params.put("first_name", first_Name);
        params.put("password", password);
        params.put("email", email);

        return convertRequestToJSON(params);
    }

    public static String createSocialLoginRequest(String email, String googleId, String facebookId) {

        ContentValues params = new ContentValues();

        // TextUtils.isEmpty is true for both null and "", so with only googleId given the result
        // is {"google_id":"..."}, and with all three empty it is {}.
        if (!TextUtils.isEmpty(email))
            params.put("email", email);

        if (!TextUtils.isEmpty(googleId))
            params.put("google_id", googleId);

        if (!TextUtils.isEmpty(facebookId))
            params.put("facebook_id", facebookId);

        return convertRequestToJSON(params);
    }

    public static String createUserFeedbackRequest(String model, String buildNumber, String osVersion,
                                                   String dumpUrl, String imageUrl, String description,
                                                   String feedbackTitle, int ratings,
                                                   boolean canSupportTeamContact) {

        ContentValues params = new ContentValues();

        if (!TextUtils.isEmpty(model))
            params.put("model", model);

        if (!TextUtils.isEmpty(buildNumber))
            params.put("build_number", buildNumber);

        if (!TextUtils.isEmpty(osVersion))
            params.put("os_version", osVersion);

        // platform and canSupportTeamContact are the only feedback fields written whatever the
        // inputs are.
        params.put("platform", "Android");

        if (!TextUtils.isEmpty(dumpUrl))
            params.put("dump_url", dumpUrl);

        if (!TextUtils.isEmpty(imageUrl))
            params.put("image_url", imageUrl);

        if (!TextUtils.isEmpty(description))
            params.put("description", description);

        if (!TextUtils.isEmpty(feedbackTitle))
            params.put("title", feedbackTitle);

        // A rating of zero or below counts as absent, so the key is left out rather than sent as
        // 0.
        if (ratings > 0)
            params.put("rating", ratings);

        // Stored as a Boolean, so it serializes as JSON true or false.
        params.put("canSupportTeamContact", canSupportTeamContact);


        return convertRequestToJSON(params);
    }

    public static String createTransactionRequest(Purchase purchase, String courseId, String price) {

        ContentValues params = new ContentValues();

        // getOrderId, getPurchaseToken and getDeveloperPayload come from the Play Billing
        // Purchase; a null purchase throws NullPointerException before any JSON is built.
        params.put("transactionId", purchase.getOrderId());
        params.put("courseId", courseId);
        params.put("purchasePlatform", "android");
        // price is stored as the given string, so amount is a JSON string, not a number.
        params.put("amount", price);
        params.put("purchaseToken", purchase.getPurchaseToken());
        // Only the first SKU is sent; an empty SKU list makes get(0) throw
        // IndexOutOfBoundsException, which nothing in this method catches.
        params.put("productId", purchase.getSkus().get(0));
        params.put("transactionIdentifer", purchase.getDeveloperPayload());

        return convertRequestToJSON(params);
    }

    public static String createSubscriptionValidationRequest(String subscriptionId, String receiptStr) {

        ContentValues params = new ContentValues();
        // Both values are plain strings, and a null argument drops its key from the output.
        params.put("subscriptionId", subscriptionId);
        params.put("receipt", receiptStr);

        return convertRequestToJSON(params);
    }
}
