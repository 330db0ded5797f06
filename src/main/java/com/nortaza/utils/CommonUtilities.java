/*
 * Stateless static helpers that each screen calls with its own Context or Activity, so nothing is
 * carried between calls. The only value shared with another screen is the permission request code.
 * The dialog helpers report back through the three nested listener interfaces. setLanguage and
 * getLanguage both read the same stored code from SharedPreferenceHelper. The remaining methods
 * are independent one-shot queries or conversions.
 */
package com.nortaza.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.nortaza.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: connectivity, keyboard, screen size, assets, permissions,
 * validation, dialogs, locale and formatting.
 */
public class CommonUtilities {

    private static final String TAG = "CommonUtilities";

    /**
     * Request code of the storage permission request; SettingsActivity handles it.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 8;

    /**
     * Callbacks of showAlert: onOkClick runs after the positive button dismisses the dialog, and
     * onCancelClick after the cancel button, which exists only when a listener is passed.
     */
    public interface AlertButtonClickListner {
        void onOkClick();

        void onCancelClick();
    }

    /**
     * Answer of showFeedbackConfirmationPopup: true for the positive button, false for the
     * negative one.
     */
    public interface FeedbackConfirmationListener {
        void onConfirm(boolean needSupportToContact);
    }

    /**
     * Receives a trimmed, valid email together with the dialog, which is still open, so the
     * receiver decides when to dismiss it.
     */
    public interface FeedbackEmailListener {
        void onEmailSubmit(String email, Dialog dialog);
    }

    /**
     * Returns false when the connectivity service is unavailable, when there is no active network,
     * and when that network is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The Android version the device runs, e.g. "14".
     */
    public static String checkVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Version code of this app's own package, or 0 if the package manager cannot find it; the
     * exception is only logged.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            return 0;
        }
    }

    /**
     * Without a focused view the window's decor view supplies the token, so the keyboard is hidden
     * even when nothing has focus.
     */
    public static void forceKeyboardToHide(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses editText's window token, so editText must be attached to the window that shows the
        // keyboard.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Full width of the default display in pixels, not the width of any view or of the
        // activity's content area.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Height of the system navigation bar, 0 when the device has none.
     */
    public static int findNavbarHeight(Context context) {
        // Looks the dimension up by name in the platform's resources; an id of 0 means the
        // platform defines no such dimension.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout, so both large and xlarge screens
        // count: xlarge is above large and gives true.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void freeMemory() {
        // Only asks the runtime to run finalizers and collect garbage; the VM decides whether and
        // when that happens.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Copies the asset fileName into the folder destination (created if missing), replacing a
     * file of the same name.
     */
    public static void copyAsset(Context context, String fileName, AssetManager assetManager, String destination) {
        File folder = new File(destination);
        // mkdirs returns false both on failure and when the folder already exists, so its result
        // is ignored. A folder that cannot be made shows up only as an exception when the output
        // file is opened.
        folder.mkdirs();
        // try-with-resources closes both streams even when copying fails midway, and any failure
        // is only logged, never thrown to the caller.
        try (InputStream in = assetManager.open(fileName);
             OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // Copies in 8 KB chunks; read returns -1 at the end of the asset, and only the bytes
            // actually read in each pass are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Log.e(TAG, "copyAsset " + fileName + ": " + e);
        }
    }

    /**
     * True when storage may be written; otherwise asks for it (request code 8) and returns false.
     */
    public static boolean checkStoragePermission(Activity activity) {
        // Only the write permission is checked, but both read and write are requested. The user's
        // answer arrives later in the activity's permission callback, not as this method's result.
        if (hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        return false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // True only when every listed permission is granted, so passing no permissions at all
        // gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input gives false before the platform email pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Latin letters and spaces only, e.g. "The Beatles"; such artists are listed under their
     * first letter.
     */
    public static boolean isCharOnly(String text) {
        // matches requires the whole string to fit, and + needs at least one character, so null
        // and empty text both give false.
        return text != null && text.matches("[a-zA-Z ]+");
    }

    /**
     * Latin letters, digits, punctuation and spaces, e.g. "AC/DC" or "3 Doors Down": names in
     * Latin script that are not letters only. Names in other scripts give false.
     */
    public static boolean isAlpha(String text) {
        // \p{Punct} covers ASCII punctuation only, so accented letters such as é also make the
        // result false.
        return text != null && text.matches("[a-zA-Z0-9\\p{Punct} ]+");
    }

    /**
     * Message dialog with an icon: the negative button runs the first listener, the positive
     * button the second.
     */
    public static void showAlertDialog(Context context, String message, int iconId,
                                       DialogInterface.OnClickListener negativeListener,
                                       DialogInterface.OnClickListener positiveListener) {
        // show both builds and displays the dialog. Either listener may be null, in which case
        // that button just closes the dialog.
        new AlertDialog.Builder(context)
                .setIcon(iconId)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .show();
    }

    /**
     * Title and message with one button (okText, or OK when null). A listener adds a cancel
     * button and hears which one was pressed.
     */
    public static void showAlert(Context context, String title, String message, String okText,
                                 AlertButtonClickListner listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText != null ? okText : context.getString(android.R.string.ok), (dialog, which) -> {
                    // This listener dismisses the dialog itself before calling back, so the
                    // callback runs while the dialog is already closing.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOkClick();
                    }
                });
        if (listener != null) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
                listener.onCancelClick();
            });
        }
        builder.show();
    }

    public static void showSnackbar(Snackbar snackbar, Activity activity, String message, int duration) {
        // The passed snackbar is only dismissed. The new one is made on the activity's content
        // view and shown, but it is not returned, so the caller has no reference to it.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        Snackbar.make(activity.findViewById(android.R.id.content), message, duration).show();
    }

    /**
     * Asks whether support may contact the user about the reported issue.
     */
    public static void showFeedbackConfirmationPopup(Context context, FeedbackConfirmationListener listener) {
        // listener is called from both buttons, so it must not be null; both buttons also dismiss
        // the dialog, as AlertDialog buttons do by default.
        new AlertDialog.Builder(context)
                .setMessage(R.string.feedback_contact_question)
                .setPositiveButton(R.string.feedback_contact_yes, (dialog, which) -> listener.onConfirm(true))
                .setNegativeButton(R.string.feedback_contact_no, (dialog, which) -> listener.onConfirm(false))
                .show();
    }

    /**
     * Asks for the email support can answer to. A valid email is handed over with the dialog,
     * which stays open until the caller dismisses it.
     */
    public static void showFeedbackConfirmationWithEmailPopup(Context context, FeedbackEmailListener listener) {
        EditText emailInput = new EditText(context);
        emailInput.setHint(R.string.feedback_email_hint);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The positive button gets a null listener here and its real one after show. A listener
        // set through the builder would close the dialog on every click, even with an invalid
        // email.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.feedback_email_message)
                .setView(emailInput)
                .setPositiveButton(R.string.feedback_email_submit, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // getButton returns the button only after show has created the dialog's views, so this
        // step must follow show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Trimmed so that leading or trailing spaces neither fail validation nor reach the
            // listener.
            String email = emailInput.getText().toString().trim();
            if (isValidEmail(email)) {
                listener.onEmailSubmit(email, dialog);
            } else {
                Toast.makeText(context, R.string.feedback_email_invalid, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setTextInputLayoutTypeFace(Context context, TextInputLayout... layouts) {
        // A new typeface is loaded from assets on every call and shared by all the layouts passed
        // in.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Light.ttf");
        for (TextInputLayout layout : layouts) {
            layout.setTypeface(typeface);
        }
    }

    public static void openWebsite(String url, Context context) {
        // Hands the url to whatever app handles viewing it; the context must be able to start
        // activities.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Applies the stored language code (e.g. "zh-CN" or "fr") as the app's locale.
     */
    public static void setLanguage(Context context) {
        // Splits at the hyphen: "zh-CN" gives language zh and country CN, while "fr" gives a
        // locale with a language only.
        String[] code = SharedPreferenceHelper.getLanguage(context).split("-");
        Locale locale = code.length > 1 ? new Locale(code[0], code[1]) : new Locale(code[0]);
        // Also sets the JVM default, so code that formats with Locale.getDefault, such as the
        // output of getformattedDateFromString, follows the app language.
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Updates this context's resources in place, so strings loaded through it afterwards use
        // the new locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * The server's name of the stored language, e.g. "zh-CN" gives "chinese"; unknown codes give
     * "english".
     */
    public static String getLanguage(Context context) {
        // Codes must match exactly, so a region variant that is not listed, e.g. "es-MX", falls
        // through to "english".
        switch (SharedPreferenceHelper.getLanguage(context)) {
            case "zh-CN":
                return "chinese";
            case "fr":
                return "french";
            case "es-ES":
                return "spain";
            case "ko":
                return "korea";
            case "ja":
                return "japan";
            case "de":
                return "germany";
            default:
                return "english";
        }
    }

    /**
     * Folds a song's track types into one key: "guitar", "bass", "ukulele", "baseguitar",
     * "ukuleleguitar", "ukulelebass", "all", or "" when none is known.
     */
    public static String getInstrumentType(ArrayList<String> trackTypes) {
        // A null list counts as having none of the three types, and track type names other than
        // these three are ignored.
        boolean guitar = trackTypes != null && trackTypes.contains("guitar");
        boolean bass = trackTypes != null && trackTypes.contains("bass");
        boolean ukulele = trackTypes != null && trackTypes.contains("ukulele");
        // Checked from most to fewest instruments so that a pair is never reported as a single
        // instrument; for example, guitar plus bass gives "baseguitar".
        if (guitar && bass && ukulele) {
            return "all";
        } else if (bass && guitar) {
            return "baseguitar";
        } else if (ukulele && guitar) {
            return "ukuleleguitar";
        } else if (ukulele && bass) {
            return "ukulelebass";
        } else if (guitar) {
            return "guitar";
        } else if (bass) {
            return "bass";
        } else if (ukulele) {
            return "ukulele";
        }
        return "";
    }

    /**
     * Re-formats a date string. With useTimeZone the input is read in timeZone (e.g. "utc") and
     * shown in the device's zone. An unreadable date is returned as it came.
     */
    public static String getformattedDateFromString(String inputFormat, String outputFormat, String date,
                                                    boolean useTimeZone, String timeZone) {
        // Parsed with Locale.US so month and day names in the input pattern are read in English
        // whatever the device language; the output uses the default locale.
        SimpleDateFormat input = new SimpleDateFormat(inputFormat, Locale.US);
        if (useTimeZone) {
            // Upper-cased because TimeZone IDs are case sensitive, so "utc" becomes "UTC"; an ID
            // TimeZone does not know yields GMT.
            input.setTimeZone(TimeZone.getTimeZone(timeZone.toUpperCase(Locale.US)));
        }
        try {
            // A null date makes parse throw NullPointerException, which is caught like a parse
            // failure, so null is returned.
            Date parsed = input.parse(date);
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * A duration in seconds: "1h 5m" (or "45m") for courses and chapters with hoursAndMinutes,
     * "4:05" for lessons otherwise.
     */
    public static String getDurationString(long seconds, boolean hoursAndMinutes) {
        // Example: 3900 seconds gives 1 hour and 5 minutes, so "1h 5m", and 2700 gives "45m";
        // leftover seconds are dropped in this form.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hoursAndMinutes) {
            return hours > 0 ? hours + "h " + minutes + "m" : minutes + "m";
        }
        // Minutes are not capped at 60: 3900 seconds gives "65:00". Seconds are zero-padded to two
        // digits, so 245 gives "4:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
