/*
 * Renders search suggestions, each either an artist or a song, and highlights the part that
 * matches the current search word. That word is read from the static
 * SearchSongFragment.mWordToSearch each time a row is bound. A song with an empty name renders as
 * a separator instead of text. Clicking an artist asks the held SearchSongFragment to load a
 * SongsListFragment for that artist. Clicking a song starts NewSongsActivity with its id. Only the
 * three-argument constructor sets that fragment, so artist clicks depend on it.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.NewSongsActivity;
import com.nortaza.bottomlayout.SearchSongFragment;
import com.nortaza.bottomlayout.SongsListFragment;
import com.nortaza.models.AutosuggestedItemWithType;
import com.nortaza.views.GothamTextViewBook;

import java.util.ArrayList;
import java.util.Locale;

public class AutoSuggestedAdapter extends RecyclerView.Adapter<AutoSuggestedAdapter.ViewHolder> {

    private int count = 0;
    private Context mContext;
    private ArrayList<AutosuggestedItemWithType> mAutoSearchingResults = new ArrayList<>();
    private String wordToSearch;
    /**
     * Stays null when the two-argument constructor is used. It is read only when an artist row is
     * clicked.
     */
    SearchSongFragment fragment;

    public AutoSuggestedAdapter(Context mContext, ArrayList<AutosuggestedItemWithType> AutoSearchingResults) {
        this.mContext = mContext;
        this.mAutoSearchingResults = AutoSearchingResults;
    }

    public AutoSuggestedAdapter(Context mContext, ArrayList<AutosuggestedItemWithType> AutoSearchingResults, SearchSongFragment fragment) {
        this.mContext = mContext;
        this.mAutoSearchingResults = AutoSearchingResults;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.autosuggested_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AutosuggestedItemWithType itemWitType = mAutoSearchingResults.get(position);

        // Read on every bind so rows follow the latest search text. A null value would throw at
        // the toLowerCase calls below.
        wordToSearch = SearchSongFragment.mWordToSearch;

        if (itemWitType.isArtist) {
            // Prefix shown before every artist name, tinted with spannable_foreground.
            String artist = "Artist - ";

            Spannable spannableArtist = new SpannableString(artist);

            int colorTagArtist = ContextCompat.getColor(mContext, R.color.spannable_foreground);
            spannableArtist.setSpan(new ForegroundColorSpan(colorTagArtist), 0, artist.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // Case-insensitive match done by lowercasing both strings with Locale.US. For example,
            // "Adele" with the word "del" gives start 1 and end 4: "A" and "e" are drawn in
            // general_text, and "del" is bold white at content_size.
            int startIndexOfLink = itemWitType.artistName.toLowerCase(Locale.US).
                    indexOf(wordToSearch.toLowerCase(Locale.US));
            // Computed before the -1 check and only used when a match was found.
            int endIndex = startIndexOfLink + wordToSearch.length();

            if (startIndexOfLink != -1) {
                holder.seprator.setVisibility(View.GONE);
                holder.autosuggestedItem.setVisibility(View.VISIBLE);

                Spannable spannable = new SpannableString(itemWitType.artistName);

                ColorStateList csl = new ColorStateList(new int[][]{new int[]{}},
                        new int[]{Color.WHITE});

                // Null family, bold style, the content_size dimension in pixels, and a colour list
                // whose single empty state set matches every state with white.
                TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD,
                        (int) mContext.getResources().getDimension(R.dimen.content_size), csl, null);

                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.general_text)), 0, startIndexOfLink, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(tas, startIndexOfLink, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.general_text)), endIndex, itemWitType.artistName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                CharSequence finalText = TextUtils.concat(spannableArtist, spannable);

                holder.autosuggestedItem.setText(finalText);

            } else {
                // No match: the whole name is drawn in general_text after the prefix.
                holder.seprator.setVisibility(View.GONE);
                holder.autosuggestedItem.setVisibility(View.VISIBLE);
                Spannable spannable = new SpannableString(itemWitType.artistName);
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.general_text)), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence finalText = TextUtils.concat(spannableArtist, spannable);
                holder.autosuggestedItem.setText(finalText);
            }

        } else {
            // An empty song name marks a separator row. Every branch sets both visibilities
            // because recycled holders keep the state of their previous row.
            if (itemWitType.songName.equals("")) {
                holder.seprator.setVisibility(View.VISIBLE);
                holder.autosuggestedItem.setVisibility(View.GONE);
            } else {
                holder.seprator.setVisibility(View.GONE);
                holder.autosuggestedItem.setVisibility(View.VISIBLE);

                int startIndexOfLink = itemWitType.songName.toLowerCase(Locale.US).
                        indexOf(wordToSearch.toLowerCase(Locale.US));
                int endIndex = startIndexOfLink + wordToSearch.length();

                if (startIndexOfLink != -1) {
                    Spannable spannable = new SpannableString(itemWitType.songName);

                    ColorStateList csl = new ColorStateList(new int[][]{new int[]{}},
                            new int[]{Color.WHITE});

                    TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD,
                            (int) mContext.getResources().getDimension(R.dimen.content_size), csl, null);

                    spannable.setSpan(tas, startIndexOfLink, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only the matched part of the song name is styled. " - " and the artist name
                    // are appended unstyled, so "Hello" with "ell" shows "ell" bold, then "Hello -
                    // " plus the artist.
                    holder.autosuggestedItem.setText(TextUtils.concat(spannable, " - " + itemWitType.artistName));
                } else {
                    holder.autosuggestedItem.setText(itemWitType.songName + " - " + itemWitType.artistName);
                }
            }
        }
        // A new listener is set on every bind, which replaces the one left on a recycled holder.
        // It captures this row's item.
        holder.autoSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemWitType.isArtist) {

                    // fragment is null when the adapter was built with the two-argument
                    // constructor.
                    fragment.loadFragment(new SongsListFragment(itemWitType.artistName, ""));

                } else {
                    Intent intent = new Intent(mContext,NewSongsActivity.class);
                    intent.putExtra("song_id",itemWitType.songId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAutoSearchingResults.size();
    }

    /**
     * Looks up the text, separator and clickable layout once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        GothamTextViewBook autosuggestedItem;
        View seprator;
        LinearLayout autoSearchLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            autosuggestedItem = itemView.findViewById(R.id.autosuggested_item);
            seprator = itemView.findViewById(R.id.seprator);
            autoSearchLayout = itemView.findViewById(R.id.autosearchLayout);
        }
    }

}
