/*
 * Lists partner apps in a RecyclerView, one row per PartnerApp in the list passed in, with a name
 * and an image resource. Butter Knife fills each view holder's fields from the row layout when the
 * holder is created. Each bind sets the row's content and a click handler, and that handler passes
 * the tapped PartnerApp to a ClickActionListener. The listener is optional: it is set after
 * construction and can be null.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.models.PartnerApp;
import com.nortaza.views.GothamTextViewMedium;

import java.util.ArrayList;

public class PartnerAppsAdapter extends RecyclerView.Adapter<PartnerAppsAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PartnerApp> mList;
    /**
     * Stays null until setClickActionListener is called; until then, clicks on rows do nothing.
     */
    private ClickActionListener mClickActionListener;

    public PartnerAppsAdapter(Context context, ArrayList<PartnerApp> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_app, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null)
            holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        RelativeLayout mLayout;

        @BindView(R.id.img)
        ImageView mImage;

        @BindView(R.id.img_name)
        GothamTextViewMedium mImageName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from the inflated row, so onBind can use them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs each time a row is bound. The click handler keeps the position from this bind and
         * reads mList at that position when the tap happens. It checks the listener at click time,
         * so a listener set after binding still receives later taps.
         */
        private void onBind(final int position) {
            PartnerApp item = mList.get(position);
            mImageName.setText(item.name);
            mImage.setImageResource(item.image);
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickActionListener != null)
                        mClickActionListener.onClick(mList.get(position));
                }
            });
        }

    }

    public void setClickActionListener(ClickActionListener listener) {
        this.mClickActionListener = listener;
    }

    /**
     * The screen that owns the adapter implements this to react when a partner app row is tapped.
     */
    public interface ClickActionListener {
        public void onClick(PartnerApp item);
    }
}
