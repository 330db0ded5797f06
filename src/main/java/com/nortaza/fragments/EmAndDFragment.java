/*
 * Shows two chord names in a list, chosen by a chord-selection value stored in shared preferences,
 * and refreshes them each time the fragment becomes visible. onCreateView builds the adapter over
 * mStingList with one initial entry; refreshList then clears and refills that same list, and
 * notifyDataSetChanged redraws it.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.adapters.EmAndDAdapter;
import com.nortaza.utils.Loading;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmAndDFragment extends BaseFragment {
    /**
     * Shared by setAdapter and refreshList; the adapter is built over it once, and later refreshes
     * change its contents rather than replacing it.
     */
    private ArrayList<String> mStingList = new ArrayList<>();
    private Loading mLoading;
    private RecyclerView mEmAndDRecyclerView;
    private EmAndDAdapter mEmAndDAdapter;

    public EmAndDFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_em_and_d, container, false);
        initView(view);
        setAdapter();
        // Covers a fragment that is already visible when its view is created, since the
        // setUserVisibleHint refresh below is skipped while the adapter is null.
        if (getUserVisibleHint()) {
            refreshList();
            mEmAndDAdapter.notifyDataSetChanged();
        }
        return view;
    }

    private void initView(View view) {
        mLoading = new Loading(getActivity());
        mEmAndDRecyclerView = view.findViewById(R.id.em_and_d_recycler_view);
    }

    private void setAdapter() {
        mStingList.add(getString(R.string.em_and_d_first));
        mEmAndDAdapter = new EmAndDAdapter(getActivity(), mStingList);
        mEmAndDRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmAndDRecyclerView.setAdapter(mEmAndDAdapter);
    }

    /**
     * Refreshes only once onCreateView has run, because the adapter notified below is created there.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mEmAndDAdapter != null) {
            refreshList();
            mEmAndDAdapter.notifyDataSetChanged();
        }
    }

    private void refreshList() {
        // Clearing first replaces the previous pair or the initial entry instead of appending, so
        // a refresh leaves at most two items.
        mStingList.clear();
        // Values 0 to 3 each pick a chord pair; for example, 2 fills the list with the chord_c and
        // chord_g strings in that order, and any other value leaves the list empty.
        int chordSelection = SharedPreferenceHelper.getChordSelection(getContext());
        switch (chordSelection) {
            case 0:
                mStingList.add(getString(R.string.chord_em));
                mStingList.add(getString(R.string.chord_d));
                break;
            case 1:
                mStingList.add(getString(R.string.chord_a));
                mStingList.add(getString(R.string.chord_e));
                break;
            case 2:
                mStingList.add(getString(R.string.chord_c));
                mStingList.add(getString(R.string.chord_g));
                break;
            case 3:
                mStingList.add(getString(R.string.chord_am));
                mStingList.add(getString(R.string.chord_dm));
                break;
        }
    }
}
