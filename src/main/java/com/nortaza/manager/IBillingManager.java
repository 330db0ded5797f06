/*
 * Wraps a Google Play Billing client in one shared instance that talks to the store and forwards
 * results. getInstance creates the instance once, and creating it builds the client and starts its
 * connection. Product lookups and the purchase flow are asynchronous. Their results come back to
 * the single ProductDetailListener or to callbacks passed with each call. Store purchase updates
 * arrive at onPurchasesUpdated, which reports each completed purchase and then acknowledges it.
 * Subscription status is read from a record kept in shared preferences, not from the billing
 * client.
 */
package com.nortaza.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.nortaza.R;
import com.nortaza.inapp.ProductDetailListener;
import com.nortaza.models.subsvalidatation.SubscriptionValidItem;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class IBillingManager implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private BillingClient billingClient;
    private Context context;
    /**
     * Shared instance, created on the first getInstance call and kept in this static field from
     * then on.
     */
    private static IBillingManager iBillingManager;
    /**
     * The only receiver for detail and purchase results, replaced by each setProductDetailListener
     * call. Every use is null-checked, so results that arrive while it is unset are dropped.
     */
    private ProductDetailListener productDetailListener;


    private IBillingManager(Context context) {
        this.context = context;
        initBillingClient();
    }

    /**
     * Only the context passed on the first call is kept. Later calls return the existing instance
     * and ignore their argument.
     */
    public static IBillingManager getInstance(Context context) {
        if (iBillingManager == null){
            iBillingManager = new IBillingManager(context);
        }
        return iBillingManager;
    }

    public void setProductDetailListener(ProductDetailListener productDetailListener) {
        this.productDetailListener = productDetailListener;
    }

    private void initBillingClient() {
        // enablePendingPurchases must be called before build, or the billing library refuses to
        // build the client. setListener(this) routes store purchase updates to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };
        // The connection completes asynchronously. getSKUDetail can call this method again, which
        // replaces billingClient with a newly built client.
        billingClient.startConnection(listener);
    }


    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only an OK code with a non-null list is handled as a purchase, and each item goes
        // through handlePurchase. An OK code with a null list falls to the last branch and reaches
        // onPurchaseFailure. ITEM_UNAVAILABLE shows a toast but does not call the listener. Any
        // other code, such as USER_CANCELED, is passed to onPurchaseFailure.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            // The requested product is not available for purchase.
            showToast(context.getString(R.string.txt_something_wrong));
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Item already owned: nothing to report.

        } else {
            // Handle any other error codes.
            if (productDetailListener != null)
                productDetailListener.onPurchaseFailure(result);
        }
    }


    /**
     * Only the PURCHASED state is acted on; other states, such as PENDING, fall through and do
     * nothing. Success is reported to the listener before acknowledgement. A purchase that is
     * delivered again after it was acknowledged still reaches onPurchaseSuccess, but it is not
     * acknowledged a second time.
     */
    void handlePurchase(Purchase purchase) {
        //if item is purchased
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            updatePurchaseOnServer(purchase);
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The result of the acknowledgement is delivered to onAcknowledgePurchaseResponse
                // on this same object.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    /**
     * Only forwards the purchase to the listener's onPurchaseSuccess; this method makes no network
     * call itself.
     */
    private void updatePurchaseOnServer(Purchase purchase) {
        if (productDetailListener != null)
            productDetailListener.onPurchaseSuccess(purchase);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    }

    /**
     * Opens the store's purchase screen for the given product over the activity. The outcome
     * arrives later at onPurchasesUpdated, not from this call.
     */
    public void purchaseSubscription(SkuDetails details, Activity activity) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
    }




    /**
     * The first argument becomes the product type passed to setType, not a product id; the ids
     * come from the varargs. For example, getSKUDetail(BillingClient.SkuType.SUBS, "a", "b")
     * queries two subscription ids. Calling it with no ids sends an empty id list.
     */
    public void getSKUDetail(String sku, String... allPlansId) {
        List<String> skuList = new ArrayList<>();
        for (String id : allPlansId) {
            skuList.add(id);
        }

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(sku).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                // Success needs an OK code and at least one product. An OK code with an empty list
                // takes the failure branch, so it shows a toast and calls onDetailFailure.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                    if (productDetailListener != null)
                        productDetailListener.onDetailSuccess(skuDetailsList);
                } else {
                    String message = billingResult.getDebugMessage();
                    // Shows the library's debug message, or the generic string resource when that
                    // message is empty.
                    showToast(!message.isEmpty() ? message : context.getString(R.string.txt_something_wrong));

                    if (billingResult.getResponseCode() == -1) {
                        /* service is disconnected, will try again to get the sub product's details */
                        initBillingClient();
                    }

                    if (productDetailListener != null)
                        productDetailListener.onDetailFailure();
                }
            }
        });
    }

    public List<Purchase> getPurchaseList() {
        final List<Purchase> purchaseList = new ArrayList<>();
        billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                purchaseList.addAll(list);
            }
        });
        return purchaseList;
    }

    //check for subscription status
    public boolean isUserSubscribed() {
        SubscriptionValidItem subscription = getValidSubscriptionItem();

        // True only when a stored record exists, its error code is not 409, and its status equals
        // "active" ignoring case. For example, status "ACTIVE" with error code 200 gives true,
        // while a null status gives false.
        return subscription != null && subscription.getErrorCode() != 409 && subscription.getStatus() != null && subscription.getStatus().equalsIgnoreCase("active");
    }

    /**
     * Reads the last subscription record saved in shared preferences; it makes no billing-client
     * query.
     */
    public SubscriptionValidItem getValidSubscriptionItem() {
        return SharedPreferenceHelper.getValidSubscription(context);
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public interface PurchaseHistoryCallback {
        void onSuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList);
    }

    public void getPurchaseHistory(PurchaseHistoryCallback purchaseHistoryCallback) {
        // The billing result is not inspected, so the callback receives the record list as the
        // library returns it, whatever the response code.
        billingClient.queryPurchaseHistoryAsync("subs", (billingResult, purchaseHistoryRecordList) -> {
            purchaseHistoryCallback.onSuccess(purchaseHistoryRecordList);
        });
    }

    public interface OnProductsCallback {
        void onProducts(List<SkuDetails> skuDetails);
    }

    /**
     * The query type is always SUBS. The callback runs only for an OK code with a non-empty list,
     * so on any other outcome it is never called. Each product is logged under the tag SKUDETAILS
     * first.
     */
    public void getProducts(OnProductsCallback  onProductsCallback, List<String> skuList) {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    // Process the result.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.d("SKUDETAILS", skuDetails.toString());
                        }
                        onProductsCallback.onProducts(skuDetailsList);
                    }
                });

    }


}
