/*
 * Fills a spinner from a list of tunings, with the closed view and every drop-down row built by
 * the same getView so both look alike. The layout given to the constructor is inflated for each
 * new row and its root serves as the text view.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortaza.models.TuningDataTable;

import java.util.List;

/**
 * The tuner's tuning spinner: each row, closed or dropped down, shows the tuning's name in the
 * TextView layout given.
 */
public class SpinnerAdapter extends ArrayAdapter<TuningDataTable> {
    private final int mResource;

    public SpinnerAdapter(Context context, int resource, List<TuningDataTable> tunings) {
        super(context, resource, tunings);
        this.mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView or the cast fails; a recycled view is reused as it
        // is and only its text changes.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false));
        textView.setText(getItem(position).getName());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
