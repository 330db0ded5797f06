/*
 * Connects the views of a course details layout to fields of a CourseDetailsFragment and sends
 * every bound tap to that fragment's single onClick(View) method, then undoes both in unbind. The
 * constructor looks up each view by id under source, casts it where the field has a specific type
 * and writes it into the fragment. Each view that gets a listener is also kept in a private field
 * here, which unbind uses to detach the listener. Because all handlers lead into one method, the
 * view passed to onClick is the only thing that tells the tap sources apart.
 */
package com.nortaza.bottomlayout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaza.R;
import com.nortaza.views.CirclePageIndicator;

/**
 * Implements Unbinder. After unbind the instance holds no views and cannot be reused, since a
 * second unbind throws.
 */
public class CourseDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the views. It is set in the constructor and nulled by unbind, where a
     * null value marks that bindings were already cleared.
     */
    private CourseDetailsFragment target;

    /**
     * This and the nine fields below hold the views that received click listeners. Four of those
     * views have no field in the fragment: back_arrow, settings, downArrow and layoutSeeReviewBtn.
     */
    private View view7f0a00a3;

    private View view7f0a0225;

    private View view7f0a053d;

    private View view7f0a0518;

    private View view7f0a022c;

    private View view7f0a00b3;

    private View view7f0a0086;

    private View view7f0a042c;

    private View view7f0a0237;

    private View view7f0a0284;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class makes the helper
     * throw and stops construction, with earlier fields already assigned.
     */
    public CourseDetailsFragment_ViewBinding(final CourseDetailsFragment target, View source) {
        this.target = target;

        // The pager and its CirclePageIndicator are only stored here; this class does not link the
        // indicator to the pager.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicator'", CirclePageIndicator.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
        View view;
        // btnBuyNow is stored as a TextView. castView accepts any view that is a TextView or a
        // subclass of it, and that includes Button.
        view = Utils.findRequiredView(source, R.id.btnBuyNow, "field 'btnBuyNow' and method 'onClick'");
        target.btnBuyNow = Utils.castView(view, R.id.btnBuyNow, "field 'btnBuyNow'", TextView.class);
        view7f0a00a3 = view;
        // Like every listener in this class, this one passes the tapped view to onClick. The
        // debouncing base class drops a second tap that arrives before the main thread has run the
        // re-enable task posted by the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tvWatched, "field 'tvWatched'", TextView.class);
        target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.imgAuthour = Utils.findRequiredViewAsType(source, R.id.imgAuthour, "field 'imgAuthour'", ImageView.class);
        // The toolbar title comes from the id title and gets no listener here.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
        target.rvChapters = Utils.findRequiredViewAsType(source, R.id.rvchapters, "field 'rvChapters'", RecyclerView.class);
        target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
        target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layoutBtn, "field 'layoutBtn'", LinearLayout.class);
        target.tvAccessAllLabel = Utils.findRequiredViewAsType(source, R.id.tvAccessAllLabel, "field 'tvAccessAllLabel'", TextView.class);
        // The bookmark, see-all-reviews, more, download and subscribe views are both stored and
        // made clickable, so each one gets a typed fragment field and a held View here.
        view = Utils.findRequiredView(source, R.id.imageViewBookmark, "field 'imageViewBookmark' and method 'onClick'");
        target.imageViewBookmark = Utils.castView(view, R.id.imageViewBookmark, "field 'imageViewBookmark'", ImageView.class);
        view7f0a0225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSeeAllReviews, "field 'tvSeeAllReviews' and method 'onClick'");
        target.tvSeeAllReviews = Utils.castView(view, R.id.tvSeeAllReviews, "field 'tvSeeAllReviews'", TextView.class);
        view7f0a053d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
        view7f0a0518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutCourseReview = Utils.findRequiredViewAsType(source, R.id.layoutCourseReview, "field 'layoutCourseReview'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'onClick'");
        target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
        view7f0a022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
        target.tvCourseTags = Utils.findRequiredViewAsType(source, R.id.tvCourseTags, "field 'tvCourseTags'", TextView.class);
        // btnSubscribe is the one field typed as Button, so castView throws if a view that is not
        // a Button sits at btnSubscribe.
        view = Utils.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'onClick'");
        target.btnSubscribe = Utils.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'", Button.class);
        view7f0a00b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last four bindings attach a click listener without storing the view in the fragment,
        // so the view reference exists only in this class.
        view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onClick'");
        view7f0a0086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings, "method 'onClick'");
        view7f0a042c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downArrow, "method 'onClick'");
        view7f0a0237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutSeeReviewBtn, "method 'onClick'");
        view7f0a0284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The target is read into a local and the field nulled before any other work, so a second call
     * throws IllegalStateException at once. The fragment's view fields are then nulled, and each
     * held view has its click listener removed.
     */
    @Override
    public void unbind() {
        CourseDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the fragment's references to the views of this layout.
        target.pager = null;
        target.pagerIndicator = null;
        target.tvCost = null;
        target.btnBuyNow = null;
        target.tvDuration = null;
        target.tvWatched = null;
        target.tvLikes = null;
        target.tvTitle = null;
        target.tvAuthorName = null;
        target.tvDesc = null;
        target.imgAuthour = null;
        target.toolbarTitle = null;
        target.rvChapters = null;
        target.rvReviews = null;
        target.layoutBtn = null;
        target.tvAccessAllLabel = null;
        target.imageViewBookmark = null;
        target.tvSeeAllReviews = null;
        target.tvMore = null;
        target.layoutCourseReview = null;
        target.imgDownload = null;
        target.nestedScrollView = null;
        target.tvNotificationCount = null;
        target.tvCourseTags = null;
        target.btnSubscribe = null;

        // Each listener captured target, so removing it breaks the reference from the view to the
        // fragment. The held field is cleared after that.
        view7f0a00a3.setOnClickListener(null);
        view7f0a00a3 = null;
        view7f0a0225.setOnClickListener(null);
        view7f0a0225 = null;
        view7f0a053d.setOnClickListener(null);
        view7f0a053d = null;
        view7f0a0518.setOnClickListener(null);
        view7f0a0518 = null;
        view7f0a022c.setOnClickListener(null);
        view7f0a022c = null;
        view7f0a00b3.setOnClickListener(null);
        view7f0a00b3 = null;
        view7f0a0086.setOnClickListener(null);
        view7f0a0086 = null;
        view7f0a042c.setOnClickListener(null);
        view7f0a042c = null;
        view7f0a0237.setOnClickListener(null);
        view7f0a0237 = null;
        view7f0a0284.setOnClickListener(null);
        view7f0a0284 = null;
    }
}
