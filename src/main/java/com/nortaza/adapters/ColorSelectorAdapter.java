/*
 * Shows a row of colour swatches, one per ColorNote. Each swatch is tinted from the note's three
 * RGB strings, labelled with its note, and given an equal share of the screen width. A tap on a
 * swatch calls the fragment's registerColourChange with that ColorNote when the fragment was
 * given. It also reports the adapter position to the ClickListnter when one was set.
 */
package com.nortaza.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.bottomlayout.NewNotesAndScalesFragment;
import com.nortaza.models.ColorNote;

import java.util.List;

public class ColorSelectorAdapter extends RecyclerView.Adapter<ColorSelectorAdapter.ViewHolder> {
    private final List<ColorNote> colors;
    /**
     * Full display width from the system resources, not the width of the parent RecyclerView.
     */
    int widthPixels;
    private Context mContext;
    private ClickListnter clickListnter;

    public ColorSelectorAdapter(Context mContext, List<ColorNote> colors) {
        this.colors = colors;
        widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.mContext = mContext;
    }
    /**
     * Only the three-argument constructor sets this field. Otherwise it stays null and taps skip
     * the fragment.
     */
    NewNotesAndScalesFragment newNotesAndScalesFragment;

    public ColorSelectorAdapter(Context mContext, List<ColorNote> colors, NewNotesAndScalesFragment newNotesAndScalesFragment) {
        this.colors = colors;
        widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.mContext = mContext;
        this.newNotesAndScalesFragment = newNotesAndScalesFragment;
    }


    /**
     * Optional. Taps are ignored by the listener path while it is unset.
     */
    public void setClickListnter(ClickListnter clickListnter) {
        this.clickListnter = clickListnter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_color_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_note)
        TextView textViewNote;
        @BindView(R.id.tv_num)
        TextView textViewNum;
        @BindView(R.id.color)
        View colorView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Notifies newNotesAndScalesFragment and clickListnter when each is set. The two-argument
         * constructor leaves the fragment null.
         */
        @OnClick(R.id.color)
        public void onColorClick() {
            if (newNotesAndScalesFragment != null) {
                newNotesAndScalesFragment.registerColourChange(colors.get(getAdapterPosition()));
            }
            if (clickListnter != null) {
                clickListnter.onClicked(getAdapterPosition());
            }
        }

        /**
         * The three colour strings must parse as integers, or parseInt throws
         * NumberFormatException. For example, ["255","0","0"] tints the swatch red, and SRC mode
         * replaces the drawable's own colour.
         */
        public void bind(int position) {
            ColorNote color = colors.get(position);
            List<String> stringList = color.getColor();
            Drawable background = colorView.getBackground();
            background.setColorFilter(Color.rgb(Integer.parseInt(stringList.get(0)),Integer.parseInt(stringList.get(1)),Integer.parseInt(stringList.get(2))), PorterDuff.Mode.SRC);
            textViewNote.setText(color.getNote());
            textViewNum.setText(color.getValue());
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Integer share of the screen width: 1080 px and 7 colours give 154 px each. bind only
            // runs when the list is non-empty, so the division never sees 0.
            layoutParams.width = widthPixels / colors.size();
            // Replaces the value text set just above. Position 0 shows "Root", and position 2
            // shows "3".
            String num = (position == 0) ? "Root" : String.valueOf(position + 1);
            textViewNum.setText(num);
        }
    }

    /**
     * Receives the adapter position of a tapped swatch.
     */
    public interface ClickListnter {
        void onClicked(int position);
    }
}
