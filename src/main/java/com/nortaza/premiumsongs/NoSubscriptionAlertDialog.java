/*
 * Shows a plain Dialog that offers a free trial to a user without a subscription. The constructor
 * sets the content, binds the background image and lesson-count text, sizes the window to 90% of
 * the screen and loads the background chosen by the stored index. onClick maps the four bound
 * views to listener callbacks, and every case dismisses the dialog.
 */
package com.nortaza.premiumsongs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.List;

public class NoSubscriptionAlertDialog extends Dialog {

    public Context context;
    public DialogClickListener listener;

    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.tv_courselesson_count)
    TextView tv_courselesson_count;
    List<String> imgBgList;
    int bgImageIndex = 0;

    public NoSubscriptionAlertDialog(Context context, DialogClickListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.listener = listener;
        inIt();
    }

    private void inIt() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_no_subscription);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Binding must follow setContentView so that imgBackground and tv_courselesson_count are
        // set before they are used below.
        ButterKnife.bind(this);
        this.getWindow().setLayout(getMinMaxWidth(), getMinMaxHeight());
        imgBgList = SharedPreferenceHelper.getSubscriptionPopupBgImg(getContext());
        bgImageIndex = SharedPreferenceHelper.getBgImageIndex(getContext());

        // The stored index must be a valid position in imgBgList, or get throws
        // IndexOutOfBoundsException.
        GlideUtils.loadImageResize(getContext(), imgBgList.get(bgImageIndex), imgBackground);
        // A stored count of 120 gives "Unlimited access to 120 video lessons!".
        tv_courselesson_count.setText("Unlimited access to " + SharedPreferenceHelper.getLessonCount(getContext()) + " video lessons!");
    }

    @OnClick({R.id.img_close, R.id.btn_free_trial, R.id.tv_termsCondition, R.id.tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_free_trial:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                listener.onClickGetYourFreeTrail();
                dismiss();
                break;
            case R.id.tv_termsCondition:
                // These are the same "tc" and "privacy" keys that GuestUserSubscriptionAlertDialog
                // sends.
                listener.onClickURL("tc");
                dismiss();
                break;
            case R.id.tv_privacy_policy:
                listener.onClickURL("privacy");
                dismiss();
                break;
        }
    }

    private int getMinMaxHeight() {
        // The int cast truncates, so a height of 1920 pixels gives 1728.
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
    }

    private int getMinMaxWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
    }

    public interface DialogClickListener {
        void onClickGetYourFreeTrail();
        void onClickURL(String key);
    }
}
