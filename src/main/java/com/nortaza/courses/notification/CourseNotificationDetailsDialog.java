/*
 * Builds its layout in the constructor and fills three text views from the strings passed in;
 * CommonUtilities converts the date from the server's timestamp pattern to month/day/year.
 */
package com.nortaza.courses.notification;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.utils.CommonUtilities;

/**
 * Shows one notification in full: title, description and date. Close dismisses it.
 */
public class CourseNotificationDetailsDialog extends Dialog {

    public CourseNotificationDetailsDialog(Context context, String title, String description, String date) {
        super(context, R.style.DialogTheme);
        // The title feature must be dropped before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_course_notification_details);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_desc)).setText(description);
        ((TextView) findViewById(R.id.tv_date)).setText(CommonUtilities.getformattedDateFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy",
                date, true, "utc"));
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
    }
}
