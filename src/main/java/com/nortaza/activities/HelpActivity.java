/*
 * Shows a fixed list of three help topics in a RecyclerView with an inline adapter. Tapping a row
 * calls openTopic with that row's index, which opens the FAQ through CommonUtilities.openWebsite
 * or starts SupportActivity or AboutActivity.
 */
package com.nortaza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.utils.CommonUtilities;

/**
 * Lists the help topics: the FAQ page, reporting an issue to support, and the app details.
 */
public class HelpActivity extends BaseActivity {

    /**
     * Opened by openTopic for the first row through CommonUtilities.openWebsite.
     */
    static final String FAQ_URL = "https://www.vendor.example/faq/?utm_source=android&utm_medium=mobile_app&utm_campaign=app_faq";
    /**
     * openTopic relies on this order (index 0 is the FAQ, 1 is support, anything else is About),
     * so reordering here needs the same change there.
     */
    private static final String[] TOPICS = {"Frequently asked questions", "Report an issue", "About"};

    @BindView(R.id.helpRecyclerView)
    RecyclerView mHelpRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mHelpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHelpRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(TOPICS[position]);
                // The position is read at tap time rather than at bind time, so it follows the
                // row's current place in the adapter.
                holder.itemView.setOnClickListener(v -> openTopic(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return TOPICS.length;
            }
        });
    }

    private void openTopic(int position) {
        if (position == 0) {
            CommonUtilities.openWebsite(FAQ_URL, this);
        } else if (position == 1) {
            startActivity(new Intent(this, SupportActivity.class));
        } else {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    /**
     * Tapping the toolbar title closes the screen.
     */
    @OnClick(R.id.tvTitle)
    void onBackClick() {
        finish();
    }
}
