/*
 * Shows a one-item list of lesson books, taken from a string resource, in a RecyclerView through
 * LessonBooksAdapter. onCreateView inflates the layout, initView finds the list and creates the
 * Loading helper, and setAdapter fills and binds the list.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.adapters.LessonBooksAdapter;
import com.nortaza.utils.Loading;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LessonBookFragment extends BaseFragment {

  private LessonBooksAdapter mLessonBooksAdapter;
  private LinearLayoutManager mLinearLayoutManager;
  private RecyclerView mLessonBooksRecyclerView;
  private Loading mLoading;
  private ArrayList<String> mLessonArrayList = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lesson_book_library, container, false);
    // initView must run first, because setAdapter needs the RecyclerView that it finds.
    initView(view);
    setAdapter();
    return view;
  }

  /**
   * Finds the Views in Fragment
   */
  private void initView(View view) {
    mLoading = new Loading(getActivity());
    mLessonBooksRecyclerView = (RecyclerView) view.findViewById(R.id.lesson_library_rv);
  }

  /**
   * Sets the Adapter for Books
   */
  private void setAdapter() {
    // Cleared first because the list is a field; a recreated view would otherwise show the entry
    // twice.
    mLessonArrayList.clear();

    mLessonArrayList.add(getString(R.string.hamburger_lesson_library_progressive_study_finger_exercises));

    mLinearLayoutManager = new LinearLayoutManager(getActivity());
    mLessonBooksRecyclerView.setLayoutManager(mLinearLayoutManager);
    // The adapter gets the filled list instance.
    mLessonBooksAdapter = new LessonBooksAdapter(getActivity(), mLessonArrayList);
    mLessonBooksRecyclerView.setAdapter(mLessonBooksAdapter);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Callback for Retrofit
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
