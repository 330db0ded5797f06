/*
 * Lists three lesson titles from string resources in a vertical RecyclerView through
 * ChapterAdapter, rebuilding the list whenever onCreateView runs. A Loading indicator is created
 * alongside, and a Retrofit callback field shows it on a successful response and dismisses it on
 * failure.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.adapters.ChapterAdapter;
import com.nortaza.utils.Loading;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChapterFragment extends BaseFragment {

    private RecyclerView mChapterRecyclerView;
    private Loading mLoading;
    /**
     * Cleared at the start of setAdapter, so a recreated view holds exactly three entries rather
     * than accumulating them.
     */
    private ArrayList<String> mChapterList = new ArrayList<>();
    private ChapterAdapter mChapterAdapter;

    public ChapterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chapter, container, false);
        // initView has to run before setAdapter, because setAdapter uses the RecyclerView that
        // initView looks up; reversed, it would throw NullPointerException.
        initView(view);
        setAdapter();
        return view;
    }

    private void initView(View view) {
        mLoading = new Loading(getActivity());
        mChapterRecyclerView = view.findViewById(R.id.chapter_recycler_view);
    }

    private void setAdapter() {
        mChapterList.clear();
        mChapterList.add(getString(R.string.chapter_lesson_one));
        mChapterList.add(getString(R.string.chapter_lesson_two));
        mChapterList.add(getString(R.string.chapter_lesson_three));
        mChapterAdapter = new ChapterAdapter(getActivity(), mChapterList);
        mChapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChapterRecyclerView.setAdapter(mChapterAdapter);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Untyped Callback whose onResponse ignores the body and only reacts to success; onFailure
     * covers network errors and exceptions raised while processing the request.
     */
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
