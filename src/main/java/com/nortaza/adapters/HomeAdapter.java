/*
 * Feeds a three-group expandable home menu to a RecyclerView through ExpandableAdapter. The groups
 * are play, learn and fun, chosen by parent position. Parent rows get their image, label and text
 * size from their position. Child rows get an icon and title from the (parent, child) position
 * pair, plus a click handler that calls a matching HomeFragment method. The fragment passed in is
 * cast to HomeFragment wherever it is used, and its getPreviousPosition decides which parent rows
 * get their alpha layer. The constructor also appends a child to each of the first two groups in
 * the list it receives.
 */
package com.nortaza.adapters;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.fragments.HomeFragment;
import com.nortaza.utils.CustomExpandableRecyclerView.model.MyChild;
import com.nortaza.utils.CustomExpandableRecyclerView.model.MyParent;
import com.nortaza.utils.CustomExpandableRecyclerView.viewholder.MyChildViewHolder;
import com.nortaza.utils.CustomExpandableRecyclerView.viewholder.MyParentViewHolder;
import com.nortaza.utils.CustomExpandableRecyclerView.widget.ExpandableAdapter;

import java.util.List;

public class HomeAdapter extends ExpandableAdapter<MyParentViewHolder, MyChildViewHolder, MyParent, MyChild> {

    private LayoutInflater mInflater;
    /**
     * Used both for resources and, after a cast, for HomeFragment calls, so it must be a
     * HomeFragment.
     */
    private Fragment mContext;
    private List<MyParent> mData;
    /**
     * Written straight into layout params, so it is read as pixels.
     */
    private int mImageHeight;

    /**
     * The list must hold at least two parents, or get(1) throws IndexOutOfBoundsException. The
     * same list object is passed to super and kept in mData, and the appended children change that
     * list in place. Each new adapter built on the same list adds one more child to each of those
     * two groups.
     */
    public HomeAdapter(Fragment context, List<MyParent> myParentList, int imageHeight) {
        super(myParentList);
        mContext = context;
        mInflater = LayoutInflater.from(context.getContext());
        mData = myParentList;
        mImageHeight = imageHeight;

        // The extra children become rows that onBindChildViewHolder maps by index, for example the
        // metronome and partner apps entries.
        myParentList.get(0).getChildren().add(new MyChild());
        mData.get(1).getChildren().add(new MyChild());
    }

    @Override
    public MyParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // viewType is ignored; every parent row uses the same layout, and the same holds for child
        // rows below.
        View view = mInflater.inflate(R.layout.parent_view, parentViewGroup, false);
        return new MyParentViewHolder(view);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.child_view, childViewGroup, false);
        return new MyChildViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindParentViewHolder(MyParentViewHolder parentViewHolder, int position, MyParent myParent) {
        parentViewHolder.bind(myParent);

       // The height is set on the existing params object, so the image takes it at the next layout
       // pass.
       parentViewHolder.mGroupImage.getLayoutParams().height = mImageHeight;
        // The parent layout contains label pairs for all three groups. Each branch fills its own
        // pair and hides the other two.
        if (position == 0) {
            parentViewHolder.mGroupImage.setImageResource(R.drawable.wplay);
            parentViewHolder.mPlayBorder.setText(mContext.getString(R.string.play));
            parentViewHolder.mPlayMainText.setText(mContext.getString(R.string.play));
            // All three branches test the length of the learn string, so that one translated
            // length decides the small font for every group. A 7-character translation, for
            // instance, shrinks all three labels.
            if (mContext.getString(R.string.learn).length() > 5) {
                // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without
                // scaling it a second time.
                parentViewHolder.mPlayBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_small));
                parentViewHolder.mPlayMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_small));
            }
            parentViewHolder.mLearnMainText.setVisibility(View.GONE);
            parentViewHolder.mFunMainText.setVisibility(View.GONE);
            parentViewHolder.mLearnBorder.setVisibility(View.GONE);
            parentViewHolder.mFunBorder.setVisibility(View.GONE);
        } else if (position == 1) {
            parentViewHolder.mGroupImage.setImageResource(R.drawable.wlearn);
            parentViewHolder.mLearnBorder.setText(mContext.getString(R.string.learn));
            parentViewHolder.mLearnMainText.setText(mContext.getString(R.string.learn));
            if (mContext.getString(R.string.learn).length() > 5) {
                parentViewHolder.mLearnBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_small));
                parentViewHolder.mLearnMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_small));
            }
            parentViewHolder.mPlayMainText.setVisibility(View.GONE);
            parentViewHolder.mFunMainText.setVisibility(View.GONE);
            parentViewHolder.mPlayBorder.setVisibility(View.GONE);
            parentViewHolder.mFunBorder.setVisibility(View.GONE);
        } else {
            parentViewHolder.mFunBorder.setText(mContext.getString(R.string.fun));
            parentViewHolder.mFunMainText.setText(mContext.getString(R.string.fun));
            parentViewHolder.mGroupImage.setImageResource(R.drawable.wfun);
            if (mContext.getString(R.string.learn).length() > 5) {
                parentViewHolder.mFunBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_small));
                parentViewHolder.mFunMainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_small));
            }
            parentViewHolder.mLearnMainText.setVisibility(View.GONE);
            parentViewHolder.mPlayMainText.setVisibility(View.GONE);
            parentViewHolder.mLearnBorder.setVisibility(View.GONE);
            parentViewHolder.mPlayBorder.setVisibility(View.GONE);
        }
        // -1 means no previous group. For example, with previous position 1, row 0 gets an
        // INVISIBLE layer and row 1 gets GONE. With -1, every row gets GONE.
        if (((HomeFragment) mContext).getPreviousPosition() != -1 && ((HomeFragment) mContext).getPreviousPosition() != position) {
            parentViewHolder.mAlphaLayer.setVisibility(View.INVISIBLE);
        } else {
            parentViewHolder.mAlphaLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder childViewHolder, final int parentPosition, final int childPosition, MyChild myChild) {
        childViewHolder.bind(myChild);
        // Parent 0 maps any child index above 2 to metronome, and parent 2 maps any index above 1
        // to more. Parent 1 sets nothing for indexes above 3.
        if (parentPosition == 0) {
            if (childPosition == 0) {
                {
                    childViewHolder.mItemIcon.setImageResource(R.drawable.favorites_icon);
                    childViewHolder.mItemTitle.setText(mContext.getString(R.string.favorites));
                }
            } else if (childPosition == 1) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.songs_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.songs));
            } else if (childPosition == 2) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.tuner_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.tuner));
            } else {
                childViewHolder.mItemIcon.setImageResource(R.drawable.metronome_new);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.metronome));
            }
        } else if (parentPosition == 1) {
            if (childPosition == 0) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.chord_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.chords));
            } else if (childPosition == 1) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.note_and_scale_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.notes_and_scales));
            } else if (childPosition == 2) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.lesson_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.lessons));
            }
            else if (childPosition == 3) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.ic_partner);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.partner_apps));
            }
        } else {
            if (childPosition == 0) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.lightshow_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.light_show));
            } else if (childPosition == 1) {
                childViewHolder.mItemIcon.setImageResource(R.drawable.random_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.random));
            } else {
                childViewHolder.mItemIcon.setImageResource(R.drawable.more_icon);
                childViewHolder.mItemTitle.setText(mContext.getString(R.string.more));
            }
        }
        // A fresh listener is set on every bind, capturing the positions from that bind.
        childViewHolder.mChildLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each position pair matches at most one of these tests. The row labelled more at
                // (2, 2) opens the courses screen, and pairs with no test do nothing when clicked.
                if (parentPosition == 0 && childPosition == 1){
                    ((HomeFragment) mContext).openSongsScreen();
                }
                if (parentPosition == 0 && childPosition == 2){
                    ((HomeFragment) mContext).openTunerScreen();
                }
                if (parentPosition == 1 && childPosition == 0){
                    ((HomeFragment) mContext).openChordsScreen();
                }
                if (parentPosition == 1 && childPosition == 1){
                    ((HomeFragment) mContext).openNotesAndScalesScreen();
                }
                if (parentPosition == 1 && childPosition == 2){
                    ((HomeFragment) mContext).openLessonScreen();
                }
                if (parentPosition == 1 && childPosition == 3){
                    ((HomeFragment) mContext).openPartnerAppsScreen();
                }
                if (parentPosition == 0 && childPosition == 0){
                    ((HomeFragment) mContext).openFavoritesScreen();
                }
                if (parentPosition == 2 && childPosition == 1){
                    ((HomeFragment) mContext).onRandomPlay();
                }
                if (parentPosition == 2 && childPosition == 0){
                    ((HomeFragment) mContext).openLightShow();
                }
                if (parentPosition == 2 && childPosition == 2){
                    ((HomeFragment) mContext).openCoursesScreen();
                }
                if (parentPosition == 0 && childPosition == 3){
                    ((HomeFragment) mContext).openMetronomeScreen();
                }
            }
        });
    }

    @Override
    public int getParentType(int parentPosition) {
        // The type comes from the model objects, so getParentType and getChildType follow whatever
        // is stored in mData, including the appended children.
        return mData.get(parentPosition).getType();
    }

    @Override
    public int getChildType(int parentPosition, int childPosition) {
        return mData.get(parentPosition).getChildren().get(childPosition).getType();
    }

    public ItemDecoration getItemDecoration() {
        return new ItemDecoration();
    }

    /**
     * An inner class with a private constructor, so instances come only from getItemDecoration.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private ItemDecoration() {
        }

        /**
         * Leaves outRect untouched, so the decoration adds no spacing around items.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }
    }
}
