/*
 * Lists light shows as image-and-name rows and highlights the row last tapped. The constructor
 * used decides who receives taps. The fragment form routes them to
 * LightShowFragment.displayLightShow, and the activity form routes them to
 * LightShowActivity.displayLightShow, both with the tapped index. clickedValue is the one piece of
 * state shared between binding and the click handler.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.LightShowActivity;
import com.nortaza.bottomlayout.LightShowFragment;
import com.nortaza.models.LightShowModel;
import com.nortaza.views.GothamTextViewMedium;

import java.util.ArrayList;

public class LightShowAdapter extends RecyclerView.Adapter<LightShowAdapter.ViewHolder> {

    ArrayList<LightShowModel> mList;
    Context mContext;
    /**
     * Set only by the activity constructor. With the fragment constructor it stays null and the
     * fragment field is used instead.
     */
    Context mContext1;
    LightShowFragment fragment;
    /**
     * Index of the highlighted row; -1 matches no position, so no row starts highlighted.
     */
    int clickedValue = -1;

    public LightShowAdapter(LightShowActivity context, ArrayList<LightShowModel> list) {
        mContext = mContext1 = context;
        mList = list;
    }

    public LightShowAdapter(LightShowFragment fragment, Context context, ArrayList<LightShowModel> list) {
        this.fragment = fragment;
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.light_show_single_layout, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {

            LightShowModel model = mList.get(position);

            holder.mImageName.setText(model.imageName);
            holder.mImage.setImageDrawable(model.image);

            // The background is set in both branches because a recycled row would otherwise keep
            // the colour of the row it showed before.
            if (clickedValue == position) {
                holder.mLightShowLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.song_library_song_backgroud));
            } else {
                holder.mLightShowLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            }

            // The listener captures the position passed to this bind, so a tap reports the index
            // the row had when it was last bound.
            holder.mLightShowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the fragment (or the activity) is called, so the
                    // highlight and the displayed show use the same index. No notify call happens here, so rows
                    // repaint only when they are next bound.
                    clickedValue = position;
                    // The fragment field is non-null only with the fragment constructor, and that
                    // is what chooses the click target.
                    if (fragment != null)
                        fragment.displayLightShow(clickedValue);
                    else
                        ((LightShowActivity) mContext1).displayLightShow(clickedValue);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mLightShowLayout;
        ImageView mImage;
        GothamTextViewMedium mImageName;

        public ViewHolder(View view) {
            super(view);
            mImage = (ImageView) view.findViewById(R.id.image_icon);
            mImageName = (GothamTextViewMedium) view.findViewById(R.id.image_name);
            mLightShowLayout = (RelativeLayout) view.findViewById(R.id.light_show_layout);

        }
    }

}
