/*
 * Shows the user's favourite chords as a list, highlights one selected chord and, when built with
 * a fragment, sends that chord to the fragment for display. Every row inflates the same layout,
 * and the view type only decides whether the first row's left spacer or the last row's right
 * spacer becomes visible. The selection lives in mSelectedItemPosition. Clicks or the setter
 * change it, a change in the list's size resets it to the last item, and it takes effect when rows
 * are bound.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.bottomlayout.ChordsActivityNewFragment;
import com.nortaza.models.FavChords;
import com.nortaza.views.GothamTextViewBook;

import java.util.ArrayList;

public class FavroiteChordsAdapter extends RecyclerView.Adapter<FavroiteChordsAdapter.ViewHolder>{

	ChordsActivityNewFragment fragment;

	private Context mContext;

	private ArrayList<FavChords> mFavroiteChords;

	private int listSize;

	/**
	 * Index of the highlighted row. onBindViewHolder moves it to the last index whenever the list
	 * size no longer matches listSize.
	 */
	private int mSelectedItemPosition;

	/**
	 * View type codes returned by getItemViewType; with three chords the rows get types 1, 0 and
	 * 3.
	 */
	private final int BLANK_VIEW = 1;
	private final int FULL_VIEW = 0;
	private final int LAST_VIEW = 3;

	public FavroiteChordsAdapter(Context context , ArrayList<FavChords> favroiteChords, int selectedItemPosition) {

		mFavroiteChords = favroiteChords;

		mContext = context;

		listSize = favroiteChords.size();

		// Selection starts on the last item, so with three chords row 2 is highlighted first.
		mSelectedItemPosition = favroiteChords.size() - 1 ;

		notifyDataSetChanged();

	}

    public FavroiteChordsAdapter(ChordsActivityNewFragment fragment,Context context , ArrayList<FavChords> favroiteChords, int selectedItemPosition) {

        mFavroiteChords = favroiteChords;

        this.fragment = fragment;

        mContext = context;

        listSize = favroiteChords.size();

        mSelectedItemPosition = favroiteChords.size() - 1 ;

        notifyDataSetChanged();

    }


    @Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(mContext).inflate(R.layout.row_my_chords, parent, false);

		if(viewType == BLANK_VIEW) {

			view.findViewById(R.id.left_space).setVisibility(View.VISIBLE);

		} else if(viewType == LAST_VIEW) {

			view.findViewById(R.id.right_space).setVisibility(View.VISIBLE);

		}

		return new ViewHolder(view);
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		if(holder instanceof ViewHolder) {

			final FavChords favChords = mFavroiteChords.get(position);

			// When chords are added or removed between binds, the selection jumps to the new last
			// item before this row's highlight is decided.
			if(listSize != mFavroiteChords.size()) {

				mSelectedItemPosition = (mFavroiteChords.size() - 1);

				listSize = mFavroiteChords.size();

			}

			// Each bind of the selected row pushes its chord to the fragment, not only a click, so
			// every full refresh announces the selection again.
			if(mSelectedItemPosition == position) {

				holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccentGreen));

				// Built with the three-argument constructor, there is no fragment to tell.
				if (fragment != null) {

					fragment.displayFavChord(favChords,true);

					fragment.setFavroiteStatus();
				}

			} else {

				holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_white));

			}

			holder.favChordName.setText(favChords.chordShortName);

			holder.favroiteLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// position is the index captured when this row was bound; notifyDataSetChanged
					// then rebinds every row so the old highlight clears and the new one is drawn.
					mSelectedItemPosition = position;

					if (fragment != null)
						fragment.displayFavChord(favChords,true);

					notifyDataSetChanged();
				}

			});
		}
	}

	@Override
	public int getItemCount() {

		return mFavroiteChords.size();

	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		GothamTextViewBook favChordName;

		LinearLayout favroiteLayout;
		
		View leftSpace;

		View rightSpace;

		public ViewHolder(View itemView) {

			super(itemView);
			
			favChordName = (GothamTextViewBook) itemView.findViewById(R.id.favChordName);

			favroiteLayout = (LinearLayout) itemView.findViewById(R.id.favroiteLayout);

			leftSpace = itemView.findViewById(R.id.left_space);

			rightSpace = itemView.findViewById(R.id.right_space);

		}
	}


	public int getmSelectedItemPosition() {

		return mSelectedItemPosition;

	}

	public void setmSelectedItemPosition(int selectedItemPosition) {

		mSelectedItemPosition = selectedItemPosition;

	}

	@Override
	public int getItemViewType(int position) {

		// With a single chord position 0 is checked first, so that row shows only the left spacer.
		if(position == 0) {

			return BLANK_VIEW;

		} else if(position == mFavroiteChords.size() -1) {

			return LAST_VIEW;

		} else {

			return FULL_VIEW;
		}
	}
}
