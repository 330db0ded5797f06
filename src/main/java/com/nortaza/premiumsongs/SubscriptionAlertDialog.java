/*
 * Shows a subscription prompt dialog at 90% of the screen in each direction, with a lesson count
 * and a background image chosen from preferences. All setup runs in the constructor, so the dialog
 * is ready to show once created. Each of its four buttons dismisses it. All but close first report
 * the choice to the listener: subscribe, or a URL key of "tc" or "privacy".
 */
package com.nortaza.premiumsongs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaza.R;
import com.nortaza.utils.GlideUtils;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.List;

public class SubscriptionAlertDialog extends Dialog {


    /**
     * Read from preferences in inIt and used to pick the background URL from imgBgList.
     */
    int bgImageIndex = 0;
    @BindView(R.id.tv_courselesson_count)
    TextView tv_courselesson_count;
    List<String> imgBgList;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    private final Context context;
    private final DialogClickListener listener;

    public SubscriptionAlertDialog(@NonNull Context context, DialogClickListener listener) {
        super(context, R.style.theme_iap);
        this.context = context;
        this.listener = listener;
        inIt();
    }

    private void inIt() {
        // Must come before setContentView, since Android accepts window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_subscription);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding follows setContentView so that the annotated views already exist.
        ButterKnife.bind(this);
        // On a 1080 x 2340 screen this gives 972 x 2106 pixels.
        getWindow().setLayout(getMinMaxWidth(), getMinMaxHeight());
        tv_courselesson_count.setText("Unlimited access to " + SharedPreferenceHelper.getLessonCount(getContext()) + " video lessons!");
        imgBgList = SharedPreferenceHelper.getSubscriptionPopupBgImg(getContext());
        bgImageIndex = SharedPreferenceHelper.getBgImageIndex(getContext());
        GlideUtils.loadImageResize(getContext(), imgBgList.get(bgImageIndex), imgBackground);


    }

    private int getMinMaxHeight() {
        // The cast truncates: 2340 * 0.9 = 2106.0 becomes 2106.
        return (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
    }

    private int getMinMaxWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
    }

    /**
     * The listener is called before dismiss, so its work starts while the dialog is still showing.
     */
    @OnClick({R.id.btnClose, R.id.btnSubscribeNow, R.id.tc, R.id.tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnSubscribeNow:
                listener.onClickSubscribeNow();
                dismiss();

                break;
            case R.id.tc:
                // Callers compare against these exact strings in onClickURL.
                listener.onClickURL("tc");
                dismiss();
                break;
            case R.id.tv_privacy_policy:
                listener.onClickURL("privacy");
                dismiss();
                break;

        }
    }

    public interface DialogClickListener {
        void onClickSubscribeNow();

        void onClickURL(String url);


    }
}
