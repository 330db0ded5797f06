/*
 * Shows a password field with a continue button: a tap with any non-empty text clears the error,
 * marks the host LessonsActivity as authenticated and moves it to page 2, otherwise it shows a
 * required-password error, and both branches hide the keyboard. Listeners are attached only once
 * the fragment is visible, either at view creation or later through setUserVisibleHint.
 */
package com.nortaza.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortaza.R;
import com.nortaza.activities.LessonsActivity;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.views.GothamTextViewBook;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AuthorizationFragment extends BaseFragment {

    private TextInputLayout mPasswordTextInputLayout;
    private TextInputEditText mPasswordEditText;
    private GothamTextViewBook mContinueButton;

    public AuthorizationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_authorization, container, false);
        initView(view);
        // When the fragment is already visible at inflation, the setUserVisibleHint call may have
        // come before the views existed, so listeners are attached here.
        if (getUserVisibleHint()) {
            attachClickListner();
        }
        return view;
    }

    private void initView(View view) {
        mPasswordTextInputLayout = view.findViewById(R.id.password_text_input_layout);

        mPasswordEditText = view.findViewById(R.id.password_edit_text);
        mContinueButton = view.findViewById(R.id.continue_button);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips a visibility call that arrives before onCreateView has looked up
        // the button; onCreateView covers that case.
        if (isVisibleToUser && mContinueButton != null) {
            attachClickListner();
        }
    }

    private void attachClickListner() {
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The success path casts the host to LessonsActivity, so any other host activity
                // throws ClassCastException.
                if (isPasswordEntered()) {
                    mPasswordTextInputLayout.setError(null);
                    ((LessonsActivity) getActivity()).isAuthentication = true;
                    ((LessonsActivity) getActivity()).setCurrentPage(2);
                    CommonUtilities.hideKeyboard(getActivity(), mPasswordEditText);
                } else {
                    mPasswordTextInputLayout.setError(getString(R.string.password_required));
                    CommonUtilities.hideKeyboard(getActivity(), mPasswordEditText);
                }
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables the button whenever the text is shorter than two characters, for example
                // after the first typed character or after clearing.
                if (charSequence.length() < 2) {
                    mContinueButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private boolean isPasswordEntered() {
        // Any non-empty text counts, even whitespace, since TextUtils.isEmpty only checks for null
        // or zero length.
        if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
            return false;
        }
        return true;
    }
}
