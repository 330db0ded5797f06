/*
 * Asks the user about notifications during onboarding. Allow opens a NotificationPermissionDialog
 * whose choice returns through the ItemClickListener onClick(int, String). Later, or a dialog
 * choice other than 0, sends false to the notification API and stores notifications as disabled;
 * choice 0 sends true and stores them as enabled. Every choice then opens
 * IntroVideoSegmentPlayerActivity and finishes this screen, while the back icon just finishes it.
 */
package com.nortaza.onboarding;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.databinding.ActivityNotificationaskScreenBinding;
import com.nortaza.dialogs.ItemClickListener;
import com.nortaza.dialogs.NotificationPermissionDialog;
import com.nortaza.network.ApiClient;
import com.nortaza.network.responseModels.BaseResponse;
import com.nortaza.utils.SharedPreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAskActivity extends BaseActivity implements View.OnClickListener , ItemClickListener{
    /**
     * Fragment tag used when the permission dialog is added.
     */
    private  static String Notification_DIALOG="Notification-dialog";
    ActivityNotificationaskScreenBinding binding;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_notificationask_screen);
        binding.ivBack.setOnClickListener(this);
        binding.btnAllow.setOnClickListener(this);
        binding.btnLater.setOnClickListener(this);
    }

    /**
     * Replaces the colour filter that Later applies to its background with a different filter.
     */
    public void removeButtonClickBackground(){
        binding.btnLater.getBackground().setColorFilter(0xFFFFFF, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts Allow back in its unpressed style each time the screen resumes.
        removeWhiteButtonColor(binding.btnAllow);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAllow:
                addWhiteButtonColor(binding.btnAllow);
                NotificationPermissionDialog  notificationPermissionDialogFragment = new NotificationPermissionDialog(NotificationAskActivity.this);
                // The dialog is added with a tag and placed on the back stack, so back pops the
                // dialog before it closes this screen.
                getSupportFragmentManager().beginTransaction()
                        .add(notificationPermissionDialogFragment,Notification_DIALOG).addToBackStack(null).commit();
                break;
            case R.id.btnLater:
                // Applies a colour filter to Later's background as tap feedback before leaving the
                // screen.
                binding.btnLater.getBackground().setColorFilter(0xCC7245E6, PorterDuff.Mode.SRC_ATOP);
                callNotificationPermission(false);
                SharedPreferenceHelper.setNotificationEnable(false,NotificationAskActivity.this);
                callNextScreen();
                break;
            case R.id.ivBack:
                removeButtonClickBackground();
                finish();
                break;
        }
    }

    /**
     * Sends the chosen status with the stored auth token. Neither callback acts on the result, so
     * navigation goes ahead without waiting for it and whatever the outcome.
     */
    public  void callNotificationPermission(boolean status){
        ApiClient.getApiInterface().notification_permission(
                SharedPreferenceHelper.getAuthToken(this),
                status).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code()==200){
                }
                else{
                    response.code();
                }
        }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Finishes after starting the video screen so back cannot return here.
     */
    public void callNextScreen(){
        startActivity(new Intent(this, IntroVideoSegmentPlayerActivity.class));
        finish();
    }

    @Override
    public void onClick(int type, String data) {
        // Type 0 means allow; any other value is treated as don't allow.
        switch (type) {
            case 0: //on allow
                callNotificationPermission(true);
                SharedPreferenceHelper.setNotificationEnable(true, NotificationAskActivity.this);
                callNextScreen();
                break;
            default://on dont allow
                callNotificationPermission(false);
                SharedPreferenceHelper.setNotificationEnable(false, NotificationAskActivity.this);
                callNextScreen();
                break;
        }
    }
}
