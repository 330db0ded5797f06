package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.adapters.ChordsAdapter;
import com.nortaza.utils.Loading;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a fixed list of four chord entries from string resources.
 */
public class ChordsFragment extends BaseFragment {

    private RecyclerView mChordsRecyclerView;
    private Loading mLoading;
    private ArrayList<String> mLessonArrayList = new ArrayList<>();
    private ChordsAdapter mChordsAdapter;

    public ChordsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout and RecyclerView ids as ChildLessonFragment.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chords, container, false);
        initView(view);
        setAdapter();
        return view;
    }

    private void initView(View view) {
        mLoading = new Loading(getActivity());
        mChordsRecyclerView = view.findViewById(R.id.chords_recycler_view);
    }

    private void setAdapter() {
        // Cleared first because the list field outlives the view and onCreateView can run again.
        // Without it, the entries would be added twice.
        mLessonArrayList.clear();
        // The order of these adds is the display order.
        mLessonArrayList.add(getString(R.string.open_chords_em_d));
        mLessonArrayList.add(getString(R.string.open_chords_a_e));
        mLessonArrayList.add(getString(R.string.open_chords_c_g));
        mLessonArrayList.add(getString(R.string.open_chords_am_dm));
        // Rebuilt on each view creation so the adapter is tied to the new RecyclerView.
        mChordsAdapter = new ChordsAdapter(getActivity(), mLessonArrayList);
        mChordsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChordsRecyclerView.setAdapter(mChordsAdapter);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                mLoading.show();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            mLoading.dismiss();
        }

    };
}
