/*
 * Supplies the rows of a track-type list, usually a spinner, from a list of TrackType items. The
 * closed view and the dropdown view are both built by createItemView, which shows the track name
 * and picks an icon from the instrument string. Before anything is inflated, the constructor
 * resets the app's font scale to 1, so row text ignores the system font size setting. The context
 * passed in must be an Activity whenever the font scale is not 1, because the reset casts it to
 * one.
 */
package com.nortaza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.models.TrackType;
import com.nortaza.views.GothamTextViewLight;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<TrackType> {

    private final Context mContext;
    private final LayoutInflater mInflater;

    private final ArrayList<TrackType>    items;

    public CustomArrayAdapter(Context context, ArrayList<TrackType> itemsList) {
        super(context, 0, itemsList);
        mContext = context;
        // This runs before the inflater is created, so rows inflated later already use the reset
        // font scale.
        changeFontConffguration();
        mInflater = LayoutInflater.from(context);
        this.items = itemsList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private void changeFontConffguration() {
        Configuration configuration = mContext.getResources().getConfiguration();
        // Only a scale other than 1 is rewritten; for example, 1.3 becomes 1 and scaledDensity
        // becomes 1 × density, so sp-sized text renders at the same size as dp.
        if (configuration.fontScale != 1.0) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            ((Activity) mContext).getBaseContext().getResources().updateConfiguration(configuration, metrics);

        }
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a fresh row.
        final View view = mInflater.inflate(R.layout.custom_adapter_list_view, parent, false);

        TextView items = (GothamTextViewLight) view.findViewById(R.id.custom_track_type_name);
        ImageView imageView = view.findViewById(R.id.custom_track_type_image);

        // A position past the end of the list leaves the row with the layout's default text and
        // image.
        if (this.items.size() > position){
            TrackType trackTypeObject = this.items.get(position);
            items.setText(trackTypeObject.trackName);

            // trackInstrument must not be null, because a switch on a null String throws
            // NullPointerException; any value not listed leaves the layout's default image.
            switch (trackTypeObject.trackInstrument){
                case "guitar":
                    // Context.getDrawable(int) exists only from API 21, so on older devices the
                    // icon stays as the layout's default.
                    if (Build.VERSION.SDK_INT >= 21) {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.guitar_icon));
                    }
                    break;

                case "ukulele":
                    if (Build.VERSION.SDK_INT >= 21) {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.ukulele_icon));
                    }
                    break;

                case "bass":
                    if (Build.VERSION.SDK_INT >= 21) {
                        imageView.setImageDrawable(mContext.getDrawable(R.drawable.fretless_icon));
                    }
                    break;
            }

        }

        return view;
    }

}
