/*
 * Shows a fixed list of three chapter titles from string resources in a vertical RecyclerView,
 * built on each view creation by onCreateView through initView and then setAdapter. It also
 * creates a Loading indicator and keeps a Retrofit callback that shows or dismisses it.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.adapters.BooksAdapter;
import com.nortaza.utils.Loading;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BooksFragment extends BaseFragment {

    private RecyclerView mBooksRecyclerView;
    private Loading mLoading;
    /**
     * Backing list handed to BooksAdapter; setAdapter clears it first, so recreating the view does
     * not append a second copy of the three titles.
     */
    private ArrayList<String> mBooksList = new ArrayList<>();
    private BooksAdapter mBookAdapter;

    public BooksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_books, container, false);
        initView(view);
        setAdapter();
        return view;
    }

    private void initView(View view) {
        mLoading = new Loading(getActivity());
        mBooksRecyclerView = view.findViewById(R.id.books_recycler_view);
    }

    private void setAdapter() {
        mBooksList.clear();
        mBooksList.add(getString(R.string.book_chapter_one));
        mBooksList.add(getString(R.string.book_chapter_two));
        mBooksList.add(getString(R.string.book_chapter_three));

        mBookAdapter = new BooksAdapter(getActivity(), mBooksList);
        // The RecyclerView lays out no rows until it has a layout manager; LinearLayoutManager
        // gives a vertical list by default.
        mBooksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBooksRecyclerView.setAdapter(mBookAdapter);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Raw Callback, so response bodies arrive untyped; a successful response shows the loading
     * indicator and a failure dismisses it.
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
