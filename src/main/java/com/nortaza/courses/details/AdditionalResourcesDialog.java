/*
 * A dialog that lists additional resources and collects an email address to send them to. The
 * constructor stores its inputs and calls inIt. inIt sets up the window, inflates
 * dialog_additional_resources, binds views with ButterKnife, fills in the title and the saved
 * email, and attaches an AdditionalResourcesAdapter over the same list. The close button dismisses
 * the dialog; the send button validates the trimmed email and hands it to the EmailSubmitListener.
 */
package com.nortaza.courses.details;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.network.responseModels.courses.AdditionalResource;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.List;

public class AdditionalResourcesDialog extends Dialog {
    private AdditionalResourcesAdapter adapter;
    private final List<AdditionalResource> additionalResources;
    private final Context context;
    private final EmailSubmitListener emailSubmitListener;
    private final String title;

    @BindView(R.id.rvFilter)
    RecyclerView rvFilter;

    @BindView(R.id.etEmail)
    EditText etEmail;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    String email;

    public AdditionalResourcesDialog(@NonNull Context context, List<AdditionalResource> additionalResources, EmailSubmitListener listener, String title) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.additionalResources = additionalResources;
        this.emailSubmitListener = listener;
        this.title = title;
        inIt();
    }

    private void inIt() {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_additional_resources);
        // Binding must follow setContentView, because the bound views are looked up in the
        // dialog's content.
        ButterKnife.bind(this);

        tvTitle.setText(title);

        //get the user email from shared preferences and set it to editText
        email = SharedPreferenceHelper.getUserEmail(context);
        etEmail.setText(email);

        setResourceListAdapter();
    }

    private void setResourceListAdapter() {
        adapter = new AdditionalResourcesAdapter(additionalResources);
        rvFilter.setLayoutManager(new LinearLayoutManager(context));

        rvFilter.setAdapter(adapter);
    }

    @OnClick({R.id.btnClose, R.id.btnSend})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnClose:
                dismiss();
                break;

            case R.id.btnSend:
                onSubmit();
                break;
        }
    }

    private void onSubmit() {
        email = etEmail.getText().toString().trim();

        if (email.isEmpty()) {

            Toast.makeText(context, context.getString(R.string.please_enter_email), Toast.LENGTH_LONG).show();

        } else if (!CommonUtilities.isValidEmail(email)) {

            Toast.makeText(context, context.getString(R.string.please_enter_valid_email), Toast.LENGTH_LONG).show();

        } else {
            emailSubmitListener.onEmailSubmit(email);
        }
    }

    public interface EmailSubmitListener {
        void onEmailSubmit(String email);
    }

    /** The listener as the course details fragment names it: it gets the entered email. */
    public interface OnResourceClickListener extends EmailSubmitListener {
        void onEmailResourceClick(String email);

        /**
         * Forwards onEmailSubmit to onEmailResourceClick, so an implementation of this interface
         * can be passed wherever an EmailSubmitListener is expected.
         */
        @Override
        default void onEmailSubmit(String email) {
            onEmailResourceClick(email);
        }
    }
}
