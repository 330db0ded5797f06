/*
 * Shows course reviews in a RecyclerView and passes row actions to an ItemClickListener by adapter
 * position. Each row shows the reviewer's name, avatar, description and a reformatted review date.
 * The helpful yes/no bar appears only while no helpful answer is recorded. Yes and no taps go
 * straight to the listener. A tap on the menu icon opens a popup whose spam and inappropriate
 * items report the position captured when the popup was opened.
 */
package com.nortaza.courses.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.CourseReview;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.GlideUtils;

import java.util.List;

public class ReviewFeedbackAdapter extends RecyclerView.Adapter<ReviewFeedbackAdapter.ViewHolder> {

    private final List<CourseReview> courseReviews;
    final private ItemClickListener itemClickListener;

    public ReviewFeedbackAdapter(List<CourseReview> courseReviews, ItemClickListener itemClickListener) {
        this.courseReviews = courseReviews;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_feedback_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewFeedbackAdapter.ViewHolder holder, int position) {
        CourseReview courseReview = courseReviews.get(position);

        // The bar shows when there are no user review details or their helpful value is null, and
        // is hidden once an answer is stored. It disappears only after the list data changes and
        // the row is bound again.
        if (courseReview.getUserReviewDetails() == null || courseReview.getUserReviewDetails().getHelpfull() == null) {
            holder.layoutUpdateHelpful.setVisibility(View.VISIBLE);
        } else {
            holder.layoutUpdateHelpful.setVisibility(View.GONE);
        }

        holder.tvUserName.setText(courseReview.getUserName());
        GlideUtils.loadCircularImage(courseReview.getUserImage(), holder.imgUser, R.drawable.bg_white_circle);

        holder.tvReviewDesc.setText(courseReview.getReviewDescription());
        // Parses the review date with the first pattern, whose 'Z' is matched as a literal
        // character, and formats it with the second pattern, keeping only year, month and day.
        holder.tvReviewDate.setText(CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", courseReview.getReviewDate(), false, null));
    }

    @Override
    public int getItemCount() {
        return courseReviews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvReviewDesc)
        TextView tvReviewDesc;
        @BindView(R.id.tvReviewDate)
        TextView tvReviewDate;
        @BindView(R.id.imgMenu)
        ImageView imgMenu;
        @BindView(R.id.imgUser)
        ImageView imgUser;
        @BindView(R.id.tvYes)
        TextView tvYes;
        @BindView(R.id.tvNo)
        TextView tvNo;
        @BindView(R.id.layoutUpdateHelpful)
        RelativeLayout layoutUpdateHelpful;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only these three views use this listener; onClick ignores any other id.
            imgMenu.setOnClickListener(this);
            tvYes.setOnClickListener(this);
            tvNo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.imgMenu) {
                // The position is read at tap time and kept by the popup's item handler.
                showMenuPopup(view, getAdapterPosition());
            } else if (view.getId() == R.id.tvYes) {
                itemClickListener.onHelpfullYesClick(getAdapterPosition());
            } else if (view.getId() == R.id.tvNo) {
                itemClickListener.onHelpfullNoClick(getAdapterPosition());
            }
        }

    }

    private void showMenuPopup(View view, int position) {
        // Wrapping the context in AppTheme_PopupOverlay gives the popup menu that style instead of
        // the row's theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(view.getContext(), R.style.AppTheme_PopupOverlay);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_review_detail_edit, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            // Menu ids other than the two handled ones do nothing.
            switch (menuItem.getItemId()) {
                case R.id.menu_review_spam:
                    itemClickListener.onSpamClick(position);
                    break;
                case R.id.menu_review_inappropriate:
                    itemClickListener.onInAppropriateClick(position);
                    break;
            }

            // Returns true for every item, so the click counts as handled.
            return true;
        });
        popupMenu.show();
    }

    /**
     * Each method receives the adapter position of the review being acted on.
     */
    public interface ItemClickListener {
        void onHelpfullYesClick(int position);

        void onHelpfullNoClick(int position);

        void onSpamClick(int position);

        void onInAppropriateClick(int position);
    }
}
