/*
 * Shows the subscription plans stored in shared preferences and marks which still qualify for an
 * introductory offer, using billing purchase history. It computes quarterly and annual savings
 * against the monthly price and runs purchases. A subscribe tap goes through
 * HandleSubscriptionClick to a SKU lookup, whose ProductDetailListener result starts the purchase.
 * On success each SKU and its token go to the server for validation, and mResponseCallback stores
 * the result, refreshes the list and broadcasts an update. Views and the adapter must exist before
 * list data is loaded.
 */
package com.nortaza.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.nortaza.R;
import com.nortaza.adapters.SubscriptionAdapter;
import com.nortaza.courses.details.CourseDetailsActivity;
import com.nortaza.inapp.ProductDetailListener;
import com.nortaza.manager.IBillingManager;
import com.nortaza.models.subscription.SubscriptionItem;
import com.nortaza.models.subsvalidatation.SubsValidationResponse;
import com.nortaza.models.subsvalidatation.SubscriptionValidItem;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionSelectionActivity extends BaseActivity implements ProductDetailListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.subscription_item)
    View subscriptionItem;
    @BindView(R.id.subscription_rv)
    RecyclerView subscriptionRV;
    @BindView(R.id.top_heading)
    GothamTextViewBook topHeading, subscriptionTerms;
    SubscriptionAdapter subscriptionAdapter;
    SkuDetails monthlySubscriptionDetail;
    ArrayList<SubscriptionItem> subscriptionList = new ArrayList<>();
    /**
     * Becomes true in initValues once an item with an "active" validation status is seen; nothing
     * in this class sets it back to false.
     */
    boolean isActiveSubscription = false;
    /**
     * String flags sent to analytics: introductory_offer turns "True" once a listed product
     * appears in purchase history, is_Subscribed mirrors the heading chosen in setSubscribedView,
     * and mPrice holds the last computed saving percent.
     */
    String introductory_offer = "False", is_Subscribed = "False",
            mPrice = "";
    /**
     * Null until the billing manager's history callback arrives; while null, no introductory offer
     * counts as used.
     */
    private List<PurchaseHistoryRecord> purchaseHistory;
    /**
     * Product name captured at the last subscribe tap, reused when the validation response is
     * tracked.
     */
    private String subscriptionName;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SubscriptionSelectionActivity.class));
    }

    /**
     * Logs a "marketplace_subscribed" event with the validated id, the product name and the stored
     * user email.
     */
    private void trackUserSubscribed(String subscription_id, String subscription_name) {
        Bundle params = new Bundle();
        params.putString("subscription_id", subscription_id);
        params.putString("subscription_name", subscription_name);
        params.putString("user_email", SharedPreferenceHelper.getUserEmail(this));

        mFirebaseAnalytics.logEvent("marketplace_subscribed", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_selection);
        // Views must be bound first, since the calls that follow all touch bound views.
        ButterKnife.bind(this);
        setViewDefaultState();
        // Registers this activity as the receiver of the onDetail and onPurchase callbacks
        // implemented below.
        IBillingManager.getInstance(this).setProductDetailListener(this);
        setSubscribedView();
        // initUI creates the adapter that initValues needs for notifyDataSetChanged, so this order
        // must stay.
        initUI();
        // This first pass runs before purchase history is known, so every item with an
        // introductory offer is marked eligible until the callback below repeats the pass.
        initValues();

        showProgressDialog(getString(R.string.loading), false);

        // When history arrives, initValues runs again so eligibility reflects past purchases. The
        // loading dialog opened above is then closed.
        IBillingManager.getInstance(this).getPurchaseHistory(purchaseHistory -> {
            this.purchaseHistory = purchaseHistory;
            initValues();
            hideProgressDialog();
        });
        SharedPreferenceHelper.setSettingPreviousScreen("Subscription Selection", this);
    }

    /**
     * Sets a vertical linear layout with dividers and attaches the adapter with the click handler
     * and the current isActiveSubscription value.
     */
    private void initUI() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        subscriptionRV.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                subscriptionRV.getContext(), manager.getOrientation());
        subscriptionRV.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        subscriptionAdapter = new SubscriptionAdapter(
                this,
                subscriptionList,
                new HandleSubscriptionClick(),
                isActiveSubscription
        );
        subscriptionRV.setAdapter(subscriptionAdapter);
    }

    @OnClick
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Reloads the plans from shared preferences into the list. For each item, it sets introductory
     * eligibility when an offer exists. For an item whose validation status is "active", it copies
     * auto-renew from any current purchase whose SKUs include the item's product id.
     */
    private void initValues() {
        List<Purchase> purchaseList = IBillingManager.getInstance(this).getPurchaseList();
        subscriptionList.clear();
        subscriptionList.addAll(SharedPreferenceHelper.getSubscriptionList(this));
        subscriptionAdapter.notifyDataSetChanged();
        for (SubscriptionItem item : subscriptionList) {
            if (item.getIntroductoryOffer() != null)
                item.setIntroductoryEligible(!checkIntroductoryUsed(item.getProductId()));

            if (item.getSubscriptionValidItem() != null
                    && item.getSubscriptionValidItem().getStatus().equals("active")) {
                isActiveSubscription = true;

                // A purchase may list several SKUs. Each match writes that purchase's
                // isAutoRenewing value, so the last matching purchase wins.
                for (Purchase p : purchaseList)
                    for (int i = 0; i < p.getSkus().size(); i++)
                        if (p.getSkus().get(i).equals(item.getProductId())) {
                            item.getSubscriptionValidItem().setAutoRenewal(p.isAutoRenewing());
                        }
            }
        }
        // Savings are computed after the reload so they use the fresh prices.
        setSavingPecentage(subscriptionList);
        Log.e("TEST", "IV SIZE:" + subscriptionList.size() + " ITEM:" + subscriptionList.toString());
    }

    /**
     * Saving is how far the per-month price falls below the monthly plan, as a truncated percent.
     * With monthly 10, quarterly 27 gives 27/3 = 9 and (10 - 9) / 10 * 100 = 10; annual 96 gives
     * 96/12 = 8 and 20. Intervals are compared ignoring case, and other intervals keep their
     * saving untouched.
     */
    private void setSavingPecentage(ArrayList<SubscriptionItem> subscriptionList) {
        double monthlyPrice = getMonthlySubscriptionPrice(subscriptionList);
        for (SubscriptionItem subsItem : subscriptionList) {
            if (subsItem.getInterval().equalsIgnoreCase("Quarterly")) {
                // With no Monthly plan the divisor is 0.0, so the double result is an infinity or
                // NaN, which the int cast turns into an int extreme or 0.
                int percent = (int) ((monthlyPrice - (subsItem.getPrice() / 3)) / monthlyPrice * 100);
                subsItem.setSavingPercent(percent);
                // mPrice ends up holding the percent of the last quarterly or annual item in list
                // order.
                mPrice = String.valueOf(percent);
            } else if (subsItem.getInterval().equalsIgnoreCase("Annual")) {
                int percent = (int) ((monthlyPrice - (subsItem.getPrice() / 12)) / monthlyPrice * 100);
                subsItem.setSavingPercent(percent);
                mPrice = String.valueOf(percent);
            }
        }
    }

    /**
     * Returns the price of the first item whose interval is "Monthly" in any case, or 0 when there
     * is none.
     */
    private double getMonthlySubscriptionPrice(ArrayList<SubscriptionItem> subscriptionList) {
        double monthlyPrice = 0;
        for (SubscriptionItem subsItem : subscriptionList) {
            if (subsItem.getInterval().equalsIgnoreCase("Monthly"))
                return subsItem.getPrice();
        }
        return monthlyPrice;
    }

    /**
     * True when any purchase history record lists productId among its SKUs; a hit also records the
     * introductory-offer user property.
     */
    private boolean checkIntroductoryUsed(String productId) {
        if (purchaseHistory != null)
            for (PurchaseHistoryRecord record : purchaseHistory) {
                for (int i = 0; i < record.getSkus().size(); i++)
                    if (record.getSkus().get(i).equals(productId)) {
                        logIntroductoryUsedProp();
                        return true;
                    }
            }
        return false;
    }

    private void logIntroductoryUsedProp() {
        mFirebaseAnalytics.setUserProperty("Introductory_offer_redee", "true");
        introductory_offer = "True";
    }

    /**
     * The toolbar becomes the action bar with its home arrow shown, which onOptionsItemSelected
     * treats as back. getSupportActionBar() depends on setSupportActionBar running first.
     */
    private void setViewDefaultState() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setHeader(getResources().getString(R.string.settings), mToolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item still falls through to the superclass call below, whose return value
        // is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.action_dfu:
                CommonUtilities.checkStoragePermission(this);
                break;
            case R.id.action_help:
                Intent helpIntent = new Intent(this, HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.action_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.action_logout:
                performLogout(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick
    void onClickItems(View view) {
        view.getId();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Starts an asynchronous SKU lookup for a subscription product; the result comes back through
     * onDetailSuccess or onDetailFailure.
     */
    public void getSubscriptionDetail(String subscriptionSKU) {
        IBillingManager.getInstance(this).getSKUDetail(BillingClient.SkuType.SUBS, subscriptionSKU);
    }

    /**
     * Keeps the SKU detail and immediately launches the purchase flow for it from this activity.
     */
    public void setSubscriptionDetailToView(SkuDetails subscription) {
        monthlySubscriptionDetail = subscription;
        IBillingManager.getInstance(this).purchaseSubscription(monthlySubscriptionDetail, this);
    }

    @Override
    public void onDetailSuccess(List<SkuDetails> skuDetailsList) {
        Log.d("onDetailSuccess", "ProductDetailListener: " + skuDetailsList.toString());
        setSubscriptionDetailToView(skuDetailsList.get(0));
    }

    @Override
    public void onDetailFailure() {
        Log.d("onDetailFailure", "ProductDetailListener");
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        for (int i = 0; i < purchase.getSkus().size(); i++) {
            callValidateSubscriptionAPI(purchase.getSkus().get(i), purchase.getPurchaseToken());
        }
        Log.e("purchase>>>>", purchase.toString());
        subscriptionAdapter.refreshList(SharedPreferenceHelper.getSubscriptionList(this));
        subscriptionAdapter.setActiveSubscription(true);
        setSubscribedView();
        broadCastSubscribeListener();
    }

    /**
     * Sends the product id and purchase token, authorised with the stored auth token.
     * mResponseCallback handles the response asynchronously and closes the dialog opened here.
     */
    public void callValidateSubscriptionAPI(String subscriptionId, String purchaseToken) {
        showProgressDialog("Validating subscription", false);
        String jsonBodyString = RequestBody.createSubscriptionValidationRequest(
                subscriptionId,
                purchaseToken
        );
        Call<SubsValidationResponse> responseCall = ApiClient.getApiInterface().validateSubscription(
                SharedPreferenceHelper.getAuthToken(this),
                jsonBodyString);
        responseCall.enqueue(mResponseCallback);
    }

    /**
     * Shared raw-typed callback that checks the request URL to decide how to cast the body.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            LogHelper.logInfo(SubscriptionSelectionActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("CHECKING_RESPONSE>>>>>", response.toString());
            if (response.isSuccessful()) {
                // A successful validation stores the returned subscription and notifies listeners.
                // It also refreshes the adapter, flags course details for refresh and tracks the
                // event with the name from the last tap.
                if (call.request().url().toString().contains("marketplace/subscriptions/_validate")) {
                    SubsValidationResponse subsValidationResponse = (SubsValidationResponse) response.body();
                    SharedPreferenceHelper.saveValidSubscription(SubscriptionSelectionActivity.this, subsValidationResponse.getData());

                    broadCastSubscribeListener();
                    subscriptionAdapter.refreshList(SharedPreferenceHelper.getSubscriptionList(SubscriptionSelectionActivity.this));
                    CourseDetailsActivity.shouldRefreshCourseDetails = true;
                    trackUserSubscribed(
                            subsValidationResponse.getData().getSubscriptionId(),
                            subscriptionName);
                    Toast.makeText(SubscriptionSelectionActivity.this, "Transaction uploaded to server", Toast.LENGTH_SHORT).show();
                    // When opened with the from_premium_video extra, the activity closes and
                    // returns RESULT_OK to its caller.
                    if (getIntent().getBooleanExtra("from_premium_video", false)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (call.request().url().toString().contains("marketplace/products")) {
                    com.nortaza.models.subscription.Response subscriptionResponse =
                        (com.nortaza.models.subscription.Response) response.body();
                    Log.d("subscription list", subscriptionResponse.getData().toString());
                }
            } else {
                // A 401 logs the user out; other error codes only close the dialog.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
                    performLogout(true);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Network or parsing failures close the dialog and show a generic error snackbar.
            hideProgressDialog();
            showSnackbar(getString(R.string.api_failure), 0);
            LogHelper.logInfo(SubscriptionSelectionActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }
    };

    @Override
    public void onPurchaseFailure(BillingResult debugMessage) {
        // The toast appears only for a non-empty debug message; otherwise the failure passes
        // silently here.
        if (debugMessage.getDebugMessage() != null && !debugMessage.getDebugMessage().isEmpty())
            Toast.makeText(SubscriptionSelectionActivity.this, debugMessage.getDebugMessage(),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the store's subscription management page for this product and records the plan term of
     * the cancellation. The subscription itself is not changed here.
     */
    private void cancelSubscription(SubscriptionItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/" +
                "subscriptions?sku=" + item.getProductId() + "&package=com.nortaza"
        ));
        startActivity(intent);

        Analytics.with(this).track("subscription_cancel", new Properties()
                .putValue("subscription_term", item.getInterval())
        );
    }

    /**
     * The active heading needs both the billing manager to report a subscription and a stored
     * validation whose status is exactly "active". Any other case shows the default heading.
     */
    void setSubscribedView() {
        boolean subscribed = IBillingManager.getInstance(this).isUserSubscribed();
        SubscriptionValidItem subscriptionItem = SharedPreferenceHelper.getValidSubscription(this);

        if (subscribed && subscriptionItem != null && subscriptionItem.getStatus().equals("active")) {
            topHeading.setText(getString(R.string.active_subscription_heading));
            is_Subscribed = "True";
        } else {
            topHeading.setText(getString(R.string.subscription_heading));
            is_Subscribed = "False";
        }
    }

    /**
     * Sends the in-process "action_subscription_update" broadcast so registered receivers can
     * refresh.
     */
    private void broadCastSubscribeListener() {
        Intent intent = new Intent();
        intent.setAction("action_subscription_update");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Click handler handed to the adapter for subscribe and cancel taps.
     */
    public class HandleSubscriptionClick {
        public void onClicSubscribe(SubscriptionItem subscriptionItem) {

            SubscriptionValidItem item = IBillingManager.getInstance(
                    SubscriptionSelectionActivity.this).getValidSubscriptionItem();

            // A stored validation with error code 409 blocks a new purchase and shows a conflict
            // message.
            if (item != null && item.getErrorCode() == 409)
                Toast.makeText(SubscriptionSelectionActivity.this,
                        R.string.subscription_conflict, Toast.LENGTH_LONG)
                        .show();
            else {
                subscriptionName = subscriptionItem.getProductName();
                getSubscriptionDetail(subscriptionItem.getProductId());
                Analytics.with(SubscriptionSelectionActivity.this).track("subscription_purchase", new Properties()
                        .putValue("subscription_term", subscriptionItem.getInterval())
                        .putValue("price", subscriptionItem.getPrice())
                        .putValue("introductory_offer", introductory_offer)
                        .putValue("is_new_subscriber", SharedPreferenceHelper
                                .getIsNewSubscriber(SubscriptionSelectionActivity.this)));
                // Cleared after tracking, so any later tap reports is_new_subscriber as false.
                SharedPreferenceHelper.setIsNewSubscriber(false, SubscriptionSelectionActivity.this);
            }
        }

        public void onClickCance(SubscriptionItem subscriptionItem) {
            cancelSubscription(subscriptionItem);
        }
    }
}
