/*
 * Builds its whole layout in the constructor, so the views exist before show is called. The filter
 * adapter works on the caller's own list of options and reports back how many rows it shows, which
 * toggles the no-result text. Search, clear and apply all act on that same adapter and list.
 */
package com.nortaza.courses.browse.filter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.models.courses.FilterOptionModel;

import java.util.List;

/**
 * Lets the user pick course tags. Rows toggle the selected flag on the given models themselves;
 * the search box narrows the rows by title. Apply closes the dialog and tells the listener, which
 * reads the selections from the same list; clear unselects every option.
 */
public class CourseFilterDialog extends Dialog {
    private final List<FilterOptionModel> filterOptions;
    private FilterListener listener;

    public CourseFilterDialog(Context context, List<FilterOptionModel> filterOptions) {
        super(context, R.style.DialogTheme);
        this.filterOptions = filterOptions;
        inIt();
    }

    private void inIt() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_course_filter);
        TextView tvNoResult = findViewById(R.id.tvNoResult);
        RecyclerView rvFilterOptions = findViewById(R.id.rvFilterOptions);
        // The count callback runs after each filtering; zero rows, for example a search that
        // matches no title, shows the no-result text.
        FilterOptionAdapter adapter = new FilterOptionAdapter(filterOptions,
                count -> tvNoResult.setVisibility(count == 0 ? View.VISIBLE : View.GONE));
        rvFilterOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFilterOptions.setAdapter(adapter);
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit with the box's full text.
                adapter.getFilter().filter(s.toString());
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnClear).setOnClickListener(v -> {
            // Clearing changes the flags but leaves the search text and the dialog as they are;
            // the adapter redraws every row to show it unchecked.
            for (FilterOptionModel option : filterOptions) option.setSelected(false);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.btnApply).setOnClickListener(v -> {
            // The dialog closes before the listener runs; with no listener set, apply only closes
            // it.
            dismiss();
            if (listener != null) listener.onApply();
        });
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        void onApply();
    }
}
