/*
 * Holds the views of one group row in the expandable list: an image, an overlay view, and a main
 * text view plus a border text view for each of play, learn and fun. All lookups happen once in
 * the constructor, and the fields are public so the adapter can change them directly.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.utils.CustomExpandableRecyclerView.model.MyParent;
import com.nortaza.utils.CustomExpandableRecyclerView.widget.ParentViewHolder;

public class MyParentViewHolder extends ParentViewHolder {
    public ImageView mGroupImage;
    public TextView mPlayMainText;
    public TextView mLearnMainText;
    public TextView mFunMainText;
    public TextView mPlayBorder;
    public TextView mLearnBorder;
    public TextView mFunBorder;
    public View mAlphaLayer;

    public MyParentViewHolder(View itemView) {
        super(itemView);
        // The generic findViewById infers each field's type, so no casts are needed; an id whose
        // view has another type fails at runtime with a ClassCastException.
        mGroupImage = itemView.findViewById(R.id.groupImage);
        mAlphaLayer = itemView.findViewById(R.id.alphaLayer);
        mPlayMainText = itemView.findViewById(R.id.play_text_main);
        mLearnMainText = itemView.findViewById(R.id.learn_main_text);
        mFunMainText = itemView.findViewById(R.id.fun_main_text);
        mPlayBorder = itemView.findViewById(R.id.play_border);
        mLearnBorder = itemView.findViewById(R.id.learn_border);
        mFunBorder = itemView.findViewById(R.id.fun_border);
    }

    public void bind(MyParent parent) {
        parent.getInfo();
    }
}
