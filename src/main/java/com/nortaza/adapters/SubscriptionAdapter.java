/*
 * Lists subscription plans and marks the one that matches the saved active subscription.
 * getItemViewType reloads the saved subscription on each call, caches it in validItem and picks
 * the purchased or not-purchased layout. onBindViewHolder relies on that call having just
 * refreshed validItem before it shows the renewal or end date. The subscribe button passes the
 * plan to the activity's HandleSubscriptionClick, as a cancel for the purchased plan and as a
 * subscribe otherwise. refreshList swaps in a new plan list and rebinds everything.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.SubscriptionSelectionActivity;
import com.nortaza.models.subscription.SubscriptionItem;
import com.nortaza.models.subsvalidatation.SubscriptionValidItem;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.nortaza.views.GothamTextViewMedium;

import java.util.ArrayList;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<SubscriptionItem> mBooksList;
    private SubscriptionSelectionActivity.HandleSubscriptionClick handleSubscriptionClick;
    private boolean isActiveSubscription;
    /**
     * Written as a side effect of getItemViewType and read only after that call has refreshed it
     * for the row being bound.
     */
    SubscriptionValidItem validItem;

    /**
     * View type codes; getItemViewType returns only the first two.
     */
    public static int NOT_PURCHASED_VIEW = 2;
    public static int PURCHASED_VIEW = 1;
    private static int INTRODUCTORY_VIEW = 3;


    public SubscriptionAdapter(Context context, ArrayList<SubscriptionItem> list, SubscriptionSelectionActivity.HandleSubscriptionClick handleSubscriptionClick, boolean isActiveSubscription) {
        this.mContext = context;
        this.mBooksList = list;
        this.handleSubscriptionClick = handleSubscriptionClick;
        this.isActiveSubscription = isActiveSubscription;
    }

    public void setActiveSubscription(boolean activeSubscription) {
        isActiveSubscription = activeSubscription;
    }

    @Override
    public SubscriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder = null;
        // Each type inflates its own layout into the same ViewHolder class, whose lookups return
        // null for any id a layout lacks.
        if (viewType == NOT_PURCHASED_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_subscription_plans, parent, false);
            holder = new ViewHolder(view);

        } else if (viewType == PURCHASED_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_subscription_purchased_plan, parent, false);
            holder = new ViewHolder(view);


        } else if (viewType == INTRODUCTORY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_subscription_introductory_plan, parent, false);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.e("TEST", "OBVH SIZE:" + mBooksList.size() + " ITEM:" + mBooksList.toString());
        final SubscriptionItem bean = mBooksList.get(position);

        if (holder instanceof ViewHolder) {

            // The plan name is the interval followed by a fixed suffix string.
            holder.planName.setText(bean.getInterval() + mContext.getString(R.string.text_plan_name));
            // This call also refreshes validItem, which the lines below read.
            if (PURCHASED_VIEW == getItemViewType(position)) {

                holder.btnSubscribe.setText(mContext.getString(R.string.text_renew_plan));
                // The purchased row shows the bare price, while other rows prefix it with "$".
                holder.planRate.setText(bean.getPrice() + "");
                if(validItem!=null){
                    if (validItem.isAutoRenewal())
                    {
                        // The expiry, parsed as an ISO timestamp in UTC, shows as MM/dd/yyyy. A
                        // renew-date label precedes it when auto-renewal is on, an end-date label
                        // otherwise.
                        holder.renewDate.setText(mContext.getString(R.string.txt_renew_date) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MM/dd/yyyy",validItem.getExpiryDate(),true,"utc"));
                    }
                    else
                    {
                        holder.renewDate.setText(mContext.getString(R.string.txt_end_date) + CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MM/dd/yyyy",validItem.getExpiryDate(),true,"utc"));
                    }
                }

            } else {
                holder.planRate.setText("$" + bean.getPrice());

                // Inside this branch the row is never the purchased type, so the button ends up
                // disabled at half opacity with the subscribe text.
                if (PURCHASED_VIEW == getItemViewType(position)) {

                    holder.btnSubscribe.setEnabled(true); holder.btnSubscribe.setAlpha(1f);
                } else { holder.btnSubscribe.setEnabled(false);
                    holder.btnSubscribe.setAlpha(0.5f);

                }

                holder.btnSubscribe.setText(mContext.getString(R.string.text_subscribe_now));

            }
            holder.btnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type is checked again at tap time, so the choice follows the saved
                    // subscription as it is then, not as it was at binding.
                    if(PURCHASED_VIEW == getItemViewType(position)) {
                        handleSubscriptionClick.onClickCance(bean);
                    }else
                        handleSubscriptionClick.onClicSubscribe(bean);
                }
            });

            String cancelSubscription = mContext.getString(R.string.text_btn_cancel_subscription);
            String renewSubscription = mContext.getString(R.string.text_btn_renew_subscription);
            String resumeSubscription = mContext.getString(R.string.text_btn_resume_subscription);

        }
    }

    @Override
    public int getItemCount() {
        return mBooksList.size();
    }

    @Override
    public int getItemViewType(int position) {
        validItem = SharedPreferenceHelper.getValidSubscription(mContext.getApplicationContext());
        // A plan counts as purchased when it is non-null, a saved subscription exists, the
        // intervals match ignoring case and the saved status is "active" in any case. For example,
        // plan "Month" against a saved "month" with status "ACTIVE" gives PURCHASED_VIEW.
        if(mBooksList.get(position) !=null && validItem != null && mBooksList.get(position).getInterval().equalsIgnoreCase(validItem.getInterval()) && validItem.getStatus().equalsIgnoreCase("active")) {
            return PURCHASED_VIEW ;
        }
        return NOT_PURCHASED_VIEW;
    }

    /**
     * Replaces the list reference instead of copying it, then rebinds every row, which also
     * re-runs getItemViewType against the current saved subscription.
     */
    public void refreshList(ArrayList<SubscriptionItem> mListDummy) {
        mBooksList = mListDummy;
        Log.e("TEST", "RL SIZE:" + mBooksList.size() + " ITEM:" + mBooksList.toString());
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        GothamTextViewMedium planName, dollar, planRate, btnSubscribe;
        GothamTextViewBook renewDate;
        TextView tvPriceAfterIntro, tvIntroPrice, tvSavePercentage;

        public ViewHolder(View itemView) {

            super(itemView);
            planName = itemView.findViewById(R.id.tvPlanName);
            dollar = itemView.findViewById(R.id.tvDollar);
            planRate = itemView.findViewById(R.id.tvPlanCost);
            btnSubscribe = itemView.findViewById(R.id.tvSubscribe);
            renewDate = itemView.findViewById(R.id.tvRenewDate);
            tvPriceAfterIntro = itemView.findViewById(R.id.tvPriceAfterIntro);
            tvIntroPrice = itemView.findViewById(R.id.tvIntroPrice);
            tvSavePercentage = itemView.findViewById(R.id.tvSavePercentage);
        }
    }
}
