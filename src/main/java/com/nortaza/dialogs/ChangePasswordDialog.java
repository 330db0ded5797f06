/*
 * Shows a modal dialog with old, new and repeated password fields, checks them as the user types
 * and on confirm, then sends them with the stored auth token to the change-password endpoint.
 * onCreateView inflates the layout, looks up the views, reads the arguments and only then attaches
 * listeners. The text watchers write their messages into the wrapping TextInputLayouts. The
 * confirm button runs performValidation, which calls changePassword only when every field is
 * filled and the two new entries match. The asynchronous callback shows the server's message and
 * dismisses the dialog on success, while onCreateDialog and onResume shape the window.
 */
package com.nortaza.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.nortaza.models.ProfileUpdateModel;
import com.nortaza.network.ApiClient;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.nortaza.views.GothamTextViewBook;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordDialog extends DialogFragment {
    private View mRootView;
    private ImageView mCloseButton;
    private TextInputEditText mOldPasswordET, mNewPasswordET, mConfirmPasswordET;
    private TextInputLayout mOldPasswordWrapper, mNewPasswordWrapper, mConfirmPasswordWrapper;
    private GothamTextViewBook mCancelButton, mConfirmButton;
    /**
     * Filled from the "old_password" argument; the request itself sends whatever the user typed
     * into the old-password field, not this value.
     */
    private String mOldPassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("QRCode","onCreateView "+System.currentTimeMillis());
        mRootView = inflater.inflate(R.layout.dialog_change_password, container, false);
        // Views must be looked up before attachClickListner runs, because the listeners and
        // watchers read these fields.
        initViews();
        initValue();
        attachClickListner();
        return mRootView;
    }

    private void initViews() {
        mCloseButton = mRootView.findViewById(R.id.close);
        mOldPasswordET = mRootView.findViewById(R.id.old_password_et);
        mNewPasswordET = mRootView.findViewById(R.id.new_password_et);
        mConfirmPasswordET = mRootView.findViewById(R.id.confirm_password_et);
        mCancelButton = mRootView.findViewById(R.id.cancel);
        mConfirmButton = mRootView.findViewById(R.id.confirm);
        mOldPasswordWrapper = mRootView.findViewById(R.id.edittxt_old_password);
        mNewPasswordWrapper = mRootView.findViewById(R.id.edittxtp_new_password);
        mConfirmPasswordWrapper = mRootView.findViewById(R.id.edittxt_confirm_password);

    }

    private void initValue() {
        // The dialog must be created with an arguments Bundle; without one getArguments() returns
        // null and this line throws. A Bundle lacking the key yields null.
        mOldPassword = getArguments().getString("old_password");
    }

    private void attachClickListner() {
        // One shared listener serves all three buttons and dispatches on the view id.
        mCloseButton.setOnClickListener(mOnclickListner);
        mCancelButton.setOnClickListener(mOnclickListner);
        mConfirmButton.setOnClickListener(mOnclickListner);

        mConfirmPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rechecks on every keystroke in the confirm field against the current
                // new-password text; with new "secret1" and confirm "secret" the mismatch error
                // shows until the final "1" is typed.
                if (s.toString().equals(mNewPasswordET.getText().toString())) {
                    mConfirmPasswordWrapper.setError(null);
                } else {
                    mConfirmPasswordWrapper.setError("Passwords do not match");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNewPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enforces the six-character minimum live: "abc" shows the error, "abcdef" clears
                // it.
                if (s.length() < 6) {
                    mNewPasswordWrapper.setError("Minimum length is 6");
                } else {
                    mNewPasswordWrapper.setError(null);

                    // The match is rechecked from this side only once the confirm field holds six
                    // or more characters; with a shorter confirm entry, the confirm error keeps
                    // whatever the confirm watcher last set.
                    if (mConfirmPasswordET.getText().toString().length() >= 6) {
                        if (s.toString().equals(mConfirmPasswordET.getText().toString())) {
                            mConfirmPasswordWrapper.setError(null);
                        } else {
                            mConfirmPasswordWrapper.setError("Passwords do not match");
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    View.OnClickListener mOnclickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Close and cancel share the dismiss path; any other id is ignored.
            switch (view.getId()) {
                case R.id.confirm:
                    performValidation();

                    break;

                case R.id.cancel:
                case R.id.close:
                    dismiss();
                    break;
            }
        }
    };

    private void performValidation() {
        // If any field is empty, every empty field gets its own message in one pass and nothing is
        // sent; emptiness is judged on the untrimmed text.
        if (TextUtils.isEmpty(mNewPasswordET.getText().toString()) || TextUtils.isEmpty(mConfirmPasswordET.getText().toString()) || TextUtils.isEmpty(mOldPasswordET.getText().toString())) {
            if (TextUtils.isEmpty(mOldPasswordET.getText().toString())) {
                mOldPasswordWrapper.setError("Please Enter present password");
            }
            if (TextUtils.isEmpty(mNewPasswordET.getText().toString())) {
                mNewPasswordWrapper.setError("Please Enter New password");
            }
            if (TextUtils.isEmpty(mConfirmPasswordET.getText().toString())) {
                mConfirmPasswordWrapper.setError("Please confirm new password");

            }
        } else if (mNewPasswordET.getText().toString().equals(mConfirmPasswordET.getText().toString())) {
            changePassword();
        }
    }

    private void changePassword() {

        // Values are trimmed before sending, so leading or trailing spaces typed in any field are
        // not part of the request.
        String oldPassword = mOldPasswordET.getText().toString().trim();
        String newPassword = mNewPasswordET.getText().toString().trim();
        String confirmPassword = mConfirmPasswordET.getText().toString().trim();

        // enqueue runs the call off the UI thread and delivers the outcome to mResponseCallback;
        // the auth token is read from shared preferences through the hosting activity.
        ApiClient.getApiInterface().changePassword(SharedPreferenceHelper.getAuthToken(getActivity()), oldPassword, newPassword, confirmPassword).enqueue(mResponseCallback);

    }

    /**
     * A raw Callback, so the response body has to be cast; each reply and failure first logs the
     * request's URL and method.
     */
    Callback mResponseCallback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            LogHelper.logInfo(getActivity(),"Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),call.request().method(),null));
            // Closed before the reply came: there is no screen left to tell.
            if (getActivity() == null) {
                return;
            }
            // A 2xx reply is read as a ProfileUpdateModel and its message is toasted before
            // closing; non-2xx replies leave the dialog open.
            if (response.isSuccessful()) {
                ProfileUpdateModel responseData = (ProfileUpdateModel) response.body();
                Toast.makeText(getActivity(), responseData.message, Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                response.code();
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // A transport failure is only logged; the dialog stays open and no message is shown.
            LogHelper.logInfo(getActivity(),"Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(),call.request().method(),null));

        }
    };

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Window features are changed on the dialog the base class builds; requestFeature has to
        // run before the window gets its content, which is why it happens here and not in
        // onResume.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().dimAmount = 0.70f; //intensity of the overlay behind the dialog
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //needed to make "dimAmount" work
        return dialog;
    }

    @Override
    public void onResume() {
        // Runs on every resume, before super.onResume. With a 1080×1920 screen and a margin
        // resolving to 48 px, the width is 1080 − 96 = 984 and the height is 1920 − 1920/4.5 ≈
        // 1493.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        //Display.getSize is only available from API 13, older devices use the deprecated getWidth/getHeight
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getSize(size);
            params.width = (int) (size.x - (2 * getResources().getDimension(R.dimen.activity_horizontal_margin)));
            params.height = (int) (size.y - (size.y / 4.5));
        } else {
            // This path subtracts four margins and a 1/3.5 share of the height; a 480×800 screen
            // with a 16 px margin gives 480 − 64 = 416 wide and 800 − 228.57 → 571 tall.
            params.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() - (4 * getResources().getDimension(R.dimen.activity_horizontal_margin)));
            params.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() - (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 3.5));
        }
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
