/*
 * Shows a refreshable list of onboarding videos fetched from the server and opens
 * IntroductionVideoDetailActivity for the tapped one. onViewCreated sets up the toolbar and calls
 * initialise, which starts getSegmentVideoUrl. Its Retrofit callback stores the CloudFront cookies
 * from the response headers, replaces segmentVideos and rebuilds the adapter. The cookie field is
 * therefore filled only after a successful response, and each tap passes along whatever value it
 * holds at that moment. Both the back key and the toolbar back arrow set
 * BaseActivity.backFromIntroVideo to 100 before leaving.
 */
package com.nortaza.bottomlayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.adapters.IntroductionVideoAdapter;
import com.nortaza.courses.CookiesUtils;
import com.nortaza.databinding.ActivityIntroVideoBinding;
import com.nortaza.fragments.BaseFragment;
import com.nortaza.models.videoSegmentSetting.SegmentVideo_setting;
import com.nortaza.models.videoSegmentSetting.VideoSegmentResponse_setting;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroductionVideoFragment extends BaseFragment {

    private ActivityIntroVideoBinding binding;
    private IntroductionVideoAdapter adapter;
    ArrayList<SegmentVideo_setting> segmentVideos;
    private String cloudFrontCookies;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {


        binding = DataBindingUtil.inflate(inflater, R.layout.activity_intro_video, container, false);
        View view = binding.getRoot();
        // Installs the back-key handler on the root view right after inflation, before
        // onViewCreated runs.
        fragmentBackPress(view);


        return view;
    }

    @Override
    public void fragmentBackPress(View view) {
        // The root view must be focusable and focused for key events to reach this listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacts only on key release, so one press triggers a single pop. A null name with
                // POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, and returning true
                // consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    BaseActivity.backFromIntroVideo = 100;
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.title.setText(getString(R.string.introduction_videos));
        binding.toolbar.layoutNotification.setVisibility(View.GONE);
        binding.toolbar.ivUser.setVisibility(View.GONE);
        binding.toolbar.ivSettings.setVisibility(View.GONE);



        initialise();


        CommonUtilities.forceKeyboardToHide(getActivity());

        // The swipe spinner is hidden at once; the separate progress view shown by
        // getSegmentVideoUrl signals the reload instead.
        binding.swipeToRefresh.setOnRefreshListener(() -> {
            binding.swipeToRefresh.setRefreshing(false);
           callSegmentApi();
        });

        Analytics.with(getContext()).track("settings_onboarding_list", new Properties());
    }

    /**
     * Creates a new layout manager and adapter on each call. The click lambda reads the list
     * passed here, and it reads cloudFrontCookies at the time of the tap.
     */
    private void setNotificationListAdapter(ArrayList<SegmentVideo_setting> segmentVideos) {

        binding.rvVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IntroductionVideoAdapter(getContext(), segmentVideos, position -> {
                    startActivity(new Intent(getContext(), IntroductionVideoDetailActivity.class)
                            .putExtra("videoUrl", segmentVideos.get(position).getVideoUrl())
                            .putExtra("videoName", segmentVideos.get(position).getName())
                            .putExtra("cloudFrontCookies", cloudFrontCookies));

                });
        binding.rvVideo.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public void callSegmentApi() {
        getSegmentVideoUrl();
    }

    /**
     * segmentVideos starts empty, so the field is not null before the first response arrives.
     */
    private void initialise() {
        segmentVideos = new ArrayList<>();
        callSegmentApi();

        binding.toolbar.ivBack.setOnClickListener(view -> {
            callBackAnimation(binding.toolbar.ivBack);
            BaseActivity.backFromIntroVideo = 100;

            // The back arrow replaces this screen with SettingsNewFragment, while the back key
            // pops the whole stack.
            loadFragment(new SettingsNewFragment(), "setting");

        });
    }

    public void getSegmentVideoUrl() {
        // The filter value is "any" plus the stored instrument type, comma-separated; a stored
        // value "bass", for example, gives "any,bass".
        String inst = "any";
        inst = inst + "," + SharedPreferenceHelper.getInstrumentType(getContext());

        binding.progress.setVisibility(View.VISIBLE);


        Call<VideoSegmentResponse_setting> call = ApiClient.getApiInterface().getVideoSegment_setting(SharedPreferenceHelper.getAuthToken(getContext()), "onboarding", inst);

        call.enqueue(new Callback<VideoSegmentResponse_setting>() {
            @Override
            public void onResponse(Call<VideoSegmentResponse_setting> call, Response<VideoSegmentResponse_setting> response) {

                binding.progress.setVisibility(View.GONE);
                // Unsuccessful responses, like onFailure, only hide the progress view and leave
                // the list and cookies as they were.
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    // Each successful load replaces the cookies from earlier responses.
                    cloudFrontCookies = CookiesUtils.getCloudFrontCookies(headers);
                    VideoSegmentResponse_setting videoSegmentResponse = response.body();
                    segmentVideos = videoSegmentResponse.getData().getSegmentVideos();

                    setNotificationListAdapter(segmentVideos);
                }
            }

            @Override
            public void onFailure(Call<VideoSegmentResponse_setting> call, Throwable t) {
                binding.progress.setVisibility(View.GONE);
            }
        });
    }


}
