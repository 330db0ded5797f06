/*
 * Holds the views of one child row in the expandable list: the row layout, an icon and a title
 * view of type GothamTextViewBook. The lookups happen once in the constructor, and the fields are
 * public so the adapter can set them directly.
 */
package com.nortaza.utils.CustomExpandableRecyclerView.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortaza.R;
import com.nortaza.utils.CustomExpandableRecyclerView.model.MyChild;
import com.nortaza.utils.CustomExpandableRecyclerView.widget.ChildViewHolder;
import com.nortaza.views.GothamTextViewBook;

public class MyChildViewHolder extends ChildViewHolder {
    public ImageView mItemIcon;
    public GothamTextViewBook mItemTitle;
    public RelativeLayout mChildLayout;

    public MyChildViewHolder(View itemView) {
        super(itemView);
        mChildLayout = (RelativeLayout) itemView.findViewById(R.id.childLayout);
        mItemIcon = (ImageView) itemView.findViewById(R.id.itemIcon);
        mItemTitle =  itemView.findViewById(R.id.itemTitle);
    }


    public void bind(MyChild child) {
        child.getInfo();
    }
}
