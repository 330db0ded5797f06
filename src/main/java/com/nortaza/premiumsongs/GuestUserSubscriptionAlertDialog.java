/*
 * Shows a DialogFragment that asks a guest user for an email to start a free trial, with links to
 * sign in, terms and privacy. onCreateDialog styles the window as a transparent frame over a
 * dimmed screen. onCreateView inflates the layout, and initViews fills in the lesson count and
 * background image from SharedPreferenceHelper and sends every tap to the DialogClickListener.
 * Most buttons dismiss the dialog themselves, but the subscribe button hands the dialog to the
 * listener, which decides when it closes.
 */
package com.nortaza.premiumsongs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nortaza.R;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

public class GuestUserSubscriptionAlertDialog extends DialogFragment {

    Button btnletsrock;
    TextInputEditText etEmailId;
    ImageView imgClose, imgBackground;
    TextView tvSignIn, tvTermsAndCondition, tvPrivacyPolicy, tv_description;
    private Context context;
    private DialogClickListener listener;
    Dialog dialog;
    private View mRootView;
    List<String> imgBgList;
    int bgImageIndex = 0;

    /**
     * The no-argument constructor leaves context and listener unset; only the two-argument
     * constructor supplies them.
     */
    public GuestUserSubscriptionAlertDialog() {
    }

    public GuestUserSubscriptionAlertDialog(Context context, DialogClickListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("QRCode", "onCreateView " + System.currentTimeMillis());

        mRootView = inflater.inflate(R.layout.dialog_guest_user_subscription, container, false);

        initViews();

        return mRootView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment calls onCreateDialog before onCreateView, so this field is already set
        // when the click handlers in initViews use it.
        dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must be called before any content is added to the window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so the layout's own background forms the visible
        // card. dimAmount 0.7 darkens the screen behind the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    public void setImage(String url) {
        // Uses getContext() rather than the stored context, which is null after the no-argument
        // constructor.
        GlideUtils.loadImageResize(getContext(), url, imgBackground);
    }

    private void initViews() {
        etEmailId = (TextInputEditText) mRootView.findViewById(R.id.et_email_id);
        btnletsrock = (Button) mRootView.findViewById(R.id.btn_letsrock);
        imgClose = (ImageView) mRootView.findViewById(R.id.img_close);
        tvSignIn = mRootView.findViewById(R.id.tv_SignIn);
        tvTermsAndCondition = mRootView.findViewById(R.id.tv_termsCondition);
        tvPrivacyPolicy = mRootView.findViewById(R.id.tv_privacy_policy);
        imgBackground = mRootView.findViewById(R.id.img_background);
        tv_description = mRootView.findViewById(R.id.tv_description);

        int lessonCount = SharedPreferenceHelper.getLessonCount(getContext());
        // With a stored count of 120, the text reads "...over 120 video lessons! No credit card
        // required."
        tv_description.setText("Immediately get two weeks of unlimited free access to over " +
                lessonCount + " video lessons! No credit card required.");

        imgBgList = SharedPreferenceHelper.getSubscriptionPopupBgImg(getContext());
        bgImageIndex = SharedPreferenceHelper.getBgImageIndex(getContext());
        // The stored index must fall inside the list; an empty list, or an index at or beyond its
        // size, makes get throw IndexOutOfBoundsException.
        setImage(imgBgList.get(bgImageIndex));

        tvTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickURL("tc");
                dialog.dismiss();
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickURL("privacy");
                dialog.dismiss();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnletsrock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email text is passed unchecked and the dialog stays open; the listener
                // receives the dialog so it can dismiss it after handling the email.
                listener.onClickGuestSubscribeNow(etEmailId.getText().toString(), dialog);
            }
        });

        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickSignIn();
                dialog.dismiss();
            }
        });
    }

    /**
     * onClickURL receives the key "tc" or "privacy", not an address.
     */
    public interface DialogClickListener {
        void onClickSignIn();
        void onClickGuestSubscribeNow(String email,Dialog dialog);
        void onClickURL(String url);
    }
}
