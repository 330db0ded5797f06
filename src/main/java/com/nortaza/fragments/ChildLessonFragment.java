/*
 * Displays the child lessons of a parent lesson in a list and lets each row report progress back
 * to the server. Arguments supply an initial lesson and a title; every onResume reads the parent
 * id from shared preferences, requests the child lessons with the auth token and shows a blocking
 * progress dialog until the callback replaces lesson and rebuilds ParentLessonAdapter. Row changes
 * arrive through updateLesson, which posts completion and mirrors it into the in-memory lesson
 * list. The back arrow and the title both start NewLessonActivity and finish the current activity.
 */
package com.nortaza.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaza.R;
import com.nortaza.activities.NewLessonActivity;
import com.nortaza.adapters.ParentLessonAdapter;
import com.nortaza.models.LessonDataModel;
import com.nortaza.models.LessonInfo;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewMedium;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildLessonFragment extends Fragment implements ParentLessonAdapter.LessonListener {

    private GothamTextViewMedium mTitle;
    private RecyclerView mChordsRecyclerView;
    private ImageView mSettingsIcon, mBackArrow;
    private ParentLessonAdapter mChordsAdapter;
    /**
     * Starts as the "child_lesson" argument but is replaced by each successful getChildLessons
     * body; the adapter is only built from the replaced value.
     */
    private LessonDataModel lesson;
    private ProgressDialog progressDialog;

    public ChildLessonFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chords, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so getView() yields the same view that was passed
        // in.
        initView(getView());
        attachClickListner();
    }

    private void initView(View view) {

        mChordsRecyclerView = view.findViewById(R.id.chords_recycler_view);
        mSettingsIcon = view.findViewById(R.id.imageViewSettings);
        mTitle = view.findViewById(R.id.title);
        mBackArrow = view.findViewById(R.id.imageViewBack);

        progressDialog = new ProgressDialog(getActivity());

        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogTheme);
        progressDialog.setMessage("Loading...");
        // The fragment must be created with arguments: a null bundle throws NullPointerException,
        // and a value under "child_lesson" that is not a LessonDataModel throws
        // ClassCastException.
        Bundle bundle = getArguments();
        lesson = (LessonDataModel) bundle.getSerializable("child_lesson");
        String lessonTitle = bundle.getString("lesson_name");
        mTitle.setText(lessonTitle);

        mSettingsIcon.setVisibility(View.GONE);
    }

    private void attachClickListner() {
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewLessonActivity.class));
                getActivity().finish();
            }
        });

        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),NewLessonActivity.class));
                getActivity().finish();
            }
        });
    }

    private void setAdapter() {
        mChordsAdapter = new ParentLessonAdapter(getActivity(), lesson.lessonInfo, this);
        mChordsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChordsRecyclerView.setAdapter(mChordsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // parseInt throws NumberFormatException when the stored song id is not a decimal integer.
        int parentLesson = Integer.parseInt(SharedPreferenceHelper.getSongId(getActivity()));
        Log.e("sharedLessonId>>", "" + parentLesson);
        getChildLessonFragment(parentLesson);
        // The dialog is shown after the request is enqueued; Retrofit delivers callbacks later on
        // the main thread, so dismiss still follows show.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void getChildLessonFragment(int parentLesson) {
        ApiClient.getApiInterface().getChildLessons(SharedPreferenceHelper.getAuthToken(getActivity()), parentLesson
        ).enqueue(mResponseCallback);
    }

    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            // A reply that arrives after the view is destroyed is dropped, so setAdapter never
            // touches views that no longer exist; the dialog is then left to onDestroyView.
            if (getView() == null) {
                return;
            }
            if (response.isSuccessful()) {
                String url = call.request().url().toString();
                // Only getChildLessons replies update the list; a successful reply from another
                // endpoint changes nothing.
                if (url.contains("lessons/getChildLessons")) {
                    lesson = (LessonDataModel) response.body();
                    setAdapter();
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
                response.code();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            progressDialog.dismiss();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "connection Failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Dismissing here keeps a dialog that is still showing from outliving the view, for
        // example when a request is pending as the view is torn down.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void updateLesson(final LessonInfo lessonInfo, final int lessonIndex) {
        // Without a network connection nothing is sent, and the row's local state stays as it was.
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            setProgress();
            ApiClient.getApiInterface().updateLessonCompletion(SharedPreferenceHelper.getAuthToken(getActivity()), Integer.toString(lessonInfo.lessonId), lessonInfo.status, lessonInfo.percentCompleted).
                    enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            // Runs for any HTTP reply, successful or not, copying status and
                            // percent into the entry at lessonIndex before all rows are refreshed.
                            ChildLessonFragment.this.lesson.lessonInfo.get(lessonIndex).status = lessonInfo.status;
                            ChildLessonFragment.this.lesson.lessonInfo.get(lessonIndex).percentCompleted = lessonInfo.percentCompleted;
                            mChordsAdapter.notifyDataSetChanged();
                            // hide keeps the dialog for reuse by setProgress rather than
                            // dismissing it.
                            progressDialog.hide();
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            progressDialog.hide();
                        }
                    });
        }
    }

    public void setProgress() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The devTools context item asks the adapter to update lesson state; other items fall
        // through to the default handling.
        if (item.getItemId() == R.id.devTools) {
            mChordsAdapter.updateLessonState();
        }
        return super.onContextItemSelected(item);
    }

}
