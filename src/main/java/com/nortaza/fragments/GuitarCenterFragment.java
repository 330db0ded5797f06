/*
 * Shows a fixed list of three string resources in a RecyclerView through GuitarCenterAdapter.
 * onCreateView inflates the layout, initView finds the list and creates the Loading helper, and
 * setAdapter fills and binds the list.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.adapters.GuitarCenterAdapter;
import com.nortaza.utils.Loading;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuitarCenterFragment extends BaseFragment {

  private GuitarCenterAdapter mGuitarAdapter;
  private RecyclerView mGuitarCenterRecyclerView;
  private Loading mLoading;
  private ArrayList<String> mGuitarCenterList = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guitar_center_library, container, false);
    // initView must come first, because setAdapter uses the RecyclerView that it finds.
    initView(view);
    setAdapter();
    return view;
  }

  /**
   * Finds the Views for Fragment
   */
  private void initView(View view) {
    mLoading = new Loading(getActivity());
    mGuitarCenterRecyclerView = (RecyclerView) view.findViewById(R.id.guitar_center_rv);
  }

  /**
   * Sets the Adapter for the guitar center list
   */
  private void setAdapter() {
    // The list is a field, so it is cleared first; otherwise a recreated view would repeat the
    // three entries.
    mGuitarCenterList.clear();

    mGuitarCenterList.add(getString(R.string.guitar_center_fe8k1));
    mGuitarCenterList.add(getString(R.string.guitar_center_fe8k2));
    mGuitarCenterList.add(getString(R.string.guitar_center_fe8k1and2));

    // The adapter is created after the list is filled and is given the same list instance.
    mGuitarAdapter = new GuitarCenterAdapter(getActivity(), mGuitarCenterList);
    mGuitarCenterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mGuitarCenterRecyclerView.setAdapter(mGuitarAdapter);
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
