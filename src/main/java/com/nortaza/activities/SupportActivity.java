/*
 * Runs the report-an-issue screen, which collects a description, an optional title and an optional
 * screenshot, then sends them with the device's logs. The logs are fetched in the background from
 * onCreate, and sending waits for them through mIsFileCreated. Sending uploads the downscaled
 * screenshot first, if one was picked, then the log zip, both through the S3 TransferUtility. When
 * the log upload completes, a confirmation popup asks whether support should make contact, and may
 * first collect and save an email. After that the feedback request is posted. One Retrofit
 * callback handles both the profile update and the feedback response, telling them apart by
 * request URL.
 */
package com.nortaza.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.SMobiLogger.SLog;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.nortaza.R;
import com.nortaza.models.ProfileUpdateModel;
import com.nortaza.network.ApiClient;
import com.nortaza.network.RequestBody;
import com.nortaza.network.responseModels.LoginResponse;
import com.nortaza.utils.CommonUtilities;
import com.nortaza.utils.JsonToStringConverter;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.PermissionManagerUtil;
import com.nortaza.utils.RealPathUtil;
import com.nortaza.utils.SharedPreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportActivity extends BaseActivity {

    /**
     * Tag passed to LogHelper.logError when screenshot compression fails.
     */
    private final String TAG = getClass().getSimpleName();

    private TextView mSend;
    private TextView mAttachScreenshotView;
    private ImageView mAttachIcon, mRemoveAttachment;
    private EditText mSupportText;
    private EditText mTitle;
    /**
     * mScreenshot is the picked picture on disk; mLogFile is the log archive that SLog.fetchLogs
     * returns.
     */
    private File mScreenshot, mLogFile;
    /**
     * Set to true on the main thread once the background log fetch ends; the send path and its
     * polling Timer read it.
     */
    private boolean mIsFileCreated;
    private Toolbar mToolbar;
    private ProgressBar mProgressBar;
    /**
     * Star rating passed in through the "rating" intent extra; it defaults to 0 and is sent
     * unchanged with the feedback.
     */
    private int rating;
    /**
     * The user's answer in the confirmation popup; it is sent with the feedback request.
     */
    private boolean needSupportToContact = false;
    /**
     * dumpUrl and imageUrl are filled when the log upload completes, so reportIsssue can be called
     * again with them after an email update.
     */
    private String dumpUrl;
    private String imageUrl;
    /**
     * Held so the callback can dismiss the email popup only after the profile update succeeds.
     */
    private Dialog emailInputDialog;

    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        rating = getIntent().getIntExtra("rating", 0);
        initViews();
        setupToolbar();
        // Starts the log fetch as early as possible, so the logs are likely ready before the user
        // taps send.
        getLogFile();
        attachListener();
        SharedPreferenceHelper.setSettingPreviousScreen("Support Activity", this);
    }

    private void setupToolbar() {

        // Without a toolbar in the layout, the action bar and header setup is skipped.
        if (mToolbar == null)
            return;

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setHeader(getString(R.string.report_issue), mToolbar);

    }

    private void attachListener() {
        mAttachScreenshotView.setOnClickListener(mOnClickListener);
        mAttachIcon.setOnClickListener(mOnClickListener);
        mRemoveAttachment.setOnClickListener(mOnClickListener);
        mSend.setOnClickListener(mOnClickListener);
    }

    private void initViews() {
        mSupportText = findViewById(R.id.edittext_desc);
        mAttachScreenshotView = findViewById(R.id.textview_screenshot);
        mAttachIcon = findViewById(R.id.imageview_attach);
        mRemoveAttachment = findViewById(R.id.imageview_remove);
        mProgressBar = findViewById(R.id.progress);
        mSend = findViewById(R.id.textview_send);
        mTitle = findViewById(R.id.title);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shared by the attach text, attach icon, remove icon and send button, and dispatched by view
     * id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.textview_screenshot:
                case R.id.imageview_attach:
                    // If storage permission is missing, handleFilePermission requests it and
                    // returns false, so this tap ends without opening the picker.
                    if (handleFilePermission())
                        choosePicture();
                    break;

                case R.id.imageview_remove:
                    removeScreenShot();
                    break;

                case R.id.textview_send:
                    if (handleFilePermission()) {
                        // The bar is shown before validation; reportToSupport hides it again when
                        // the description is empty.
                        showProgressBar();
                        reportToSupport();
                    }
                    break;
            }
        }
    };

    private void choosePicture() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 101 is the value onActivityResult checks for.
        startActivityForResult(photoPickerIntent, 101);
    }

    /**
     * A non-null value means a screenshot is attached; reportToSupport and uploadImageToS3 use
     * this to choose the image-then-log path.
     */
    Uri selectedImage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    selectedImage = data.getData();

                    // Builds the screenshot's upload key from the epoch seconds, an underscore,
                    // Build.SERIAL and ".png". For example, at 1700000000123 ms the key is
                    // "1700000000_<serial>.png".
                    image = Long.toString(System.currentTimeMillis() / 1000) + "_" + Build.SERIAL + ".png";

                    // Looks up the MediaStore DATA column for the picked Uri to get a file path; a
                    // null path leaves mScreenshot unchanged.
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath,
                            null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        String picturePath = c.getString(columnIndex);
                        c.close();
                        if (picturePath != null) mScreenshot = new File(picturePath);
                    }

                    if (selectedImage != null) {
                        if (selectedImage != null) {
                            // The path from RealPathUtil replaces whatever file the cursor lookup
                            // produced, so this is the file that gets decoded and uploaded.
                            String realPath = RealPathUtil.getPath(this, data.getData());
                            mScreenshot = new File(realPath);
                            selectedImageHandling(mScreenshot.getAbsolutePath(), mScreenshot);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only switches the attach row to its remove state.
     */
    private void selectedImageHandling(String path, File imageFile) {
        setRemoveScreenshotView();
    }

    private void setAttachScreenshotView() {
        mAttachScreenshotView.setText(getResources().getString(R.string.attach_a_screenshot));
        mAttachIcon.setVisibility(View.VISIBLE);
        mRemoveAttachment.setVisibility(View.INVISIBLE);
    }

    private void setRemoveScreenshotView() {
        mAttachScreenshotView.setText(getResources().getString(R.string.remove_screenshot));
        mAttachIcon.setVisibility(View.INVISIBLE);
        mRemoveAttachment.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing selectedImage makes the next send skip the image upload and send only the logs;
     * clearing image leaves no key to report.
     */
    private void removeScreenShot() {
        mScreenshot = null;
        selectedImage = null;
        image = null;
        setAttachScreenshotView();
    }

    /**
     * Requires a non-blank description. If the logs are ready, the upload starts at once.
     * Otherwise a Timer checks every 2 seconds, starting 2 seconds after the tap. For example,
     * logs ready at 3.1 s fail the 2 s check and pass the 4 s check, so the upload then starts on
     * the Timer thread. cancel() stops further runs of the task.
     */
    private void reportToSupport() {
        if (!TextUtils.isEmpty(getDescription())) {
            if (mIsFileCreated) {
                if (selectedImage != null)
                    uploadImageToS3();
                else
                    uploadLogFileToS3();
            } else {
                new Timer().scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (mIsFileCreated) {
                            cancel();
                            if (selectedImage != null)
                                uploadImageToS3();
                            else
                                uploadLogFileToS3();
                        }
                    }
                }, 2000l, 2000l);//2 sec delay and processing will be checked after every 2 sec
            }
        } else {
            hideProgressBar();
            showSnackbar("Description is mandatory", Toast.LENGTH_SHORT);
        }
    }

    private String getDescription() {
        // Trimmed, so text made only of spaces counts as empty and blocks sending.
        return mSupportText.getText().toString().trim();
    }

    private String getIssueTitle() {
        return mTitle.getText().toString().trim();
    }

    /**
     * Upload key of the attached screenshot, set in onActivityResult and cleared by
     * removeScreenShot; uploadLogFileToS3 copies it into imageUrl.
     */
    private String image;

    /**
     * Builds the feedback JSON with RequestBody from the manufacturer and model, the app
     * versionName, the OS release, the log URL, the image key, the description, the title, rating
     * and needSupportToContact. It posts this with the stored auth token. The field image is
     * reset, but the parameter keeps the value that is sent. An exception such as a failed package
     * lookup is only printed, and then no request is sent.
     */
    private void reportIsssue(String uploadedUrl, String image) {
        showProgressDialog("Reporting issue", false);
        this.image = "";
        try {
            String body = RequestBody.createUserFeedbackRequest(Build.MANUFACTURER + " " + Build.MODEL,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                    Build.VERSION.RELEASE, uploadedUrl, image,
                    getDescription(), getIssueTitle(), rating, needSupportToContact);
            Call<com.nortaza.network.responseModels.LoginResponse> call = ApiClient.getApiInterface().reportIssue(SharedPreferenceHelper.getAuthToken(this),
                    "application/json", body);
            call.enqueue(mResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves both updateUserEmail and reportIsssue. A response whose URL contains
     * "user/updateProfile" is read as a ProfileUpdateModel; any other is read as a LoginResponse.
     */
    Callback mResponseCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {
            hideProgressDialog();
            LogHelper.logInfo(SupportActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            if (response.isSuccessful()) {
                if (call.request().url().toString().contains("user/updateProfile")) {
                    // After a successful email save, the dialog is dismissed and the feedback is
                    // sent with the stored upload results.
                    if (((ProfileUpdateModel) response.body()).success == 1) {
                        if(emailInputDialog != null && emailInputDialog.isShowing()) {
                            emailInputDialog.dismiss();
                        }
                        reportIsssue(dumpUrl, imageUrl);

                    } else {
                        Toast.makeText(SupportActivity.this, getString(R.string.error_updating_email), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogHelper.logInfo(SupportActivity.this, "Response: ", JsonToStringConverter.convertToJson(response.body()));
                    // success == 1 closes the screen after a toast; any other value leaves the
                    // screen open with an error snackbar.
                    if (((LoginResponse) response.body()).success == 1) {
                        Toast.makeText(SupportActivity.this, "Feedback received", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Log.e("Request: ", ((LoginResponse) response.body()).toString());
                        showSnackbar("Error sending feedback", Toast.LENGTH_SHORT);
                    }
                }
            } else {
                // A 401 logs the user out. Other error codes only hide the progress dialog, which
                // already happened above.
                if (response.code() == 401) {
                    performLogout(true);
                    return;
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            hideProgressDialog();
            showSnackbar(getString(R.string.internet_connectivity_message), Toast.LENGTH_SHORT);
            LogHelper.logInfo(SupportActivity.this, "Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
            Log.e("Request: ", JsonToStringConverter.mergeAndConvert(call.request().url().toString(), call.request().method(), call.request().body()));
        }
    };

    /**
     * Fetches the logs on the thread-pool executor. doInBackground stores the file straight into
     * mLogFile and returns null. onPostExecute sets the ready flag on the main thread even when
     * fetchLogs gave no file.
     */
    private void getLogFile() {
        new AsyncTask<String, Void, File>() {
            @Override
            protected File doInBackground(String... strings) {
                mLogFile = SLog.fetchLogs(SupportActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                mIsFileCreated = true;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes the bitmap as PNG to a cache file named like the upload key. PNG is lossless, so
     * Android ignores the quality argument of 0. A null bitmap from decodeFile throws inside the
     * try, and the method returns null. It also returns null when no image is selected.
     */
    private File compressImage(Bitmap bitmapToCompress) {
        if (selectedImage != null) try {
            File tempFile = new File(getCacheDir(), Long.toString(System.currentTimeMillis() / 1000) + "_" + Build.SERIAL + "" + ".png");
            tempFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int size = bitmapToCompress.getByteCount();
            bitmapToCompress.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
            return tempFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogHelper.logError(this, TAG, ex.toString());
        }
        return null;
    }

    private void uploadImageToS3() {
        if (selectedImage != null) {
            CognitoCachingCredentialsProvider provider = new CognitoCachingCredentialsProvider(getApplicationContext(),
                    "us-east-1:00000000-0000-0000-0000-000000000000", Regions.US_EAST_1);

            AmazonS3Client s3Client = new AmazonS3Client(provider);
            TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());
            // The uploaded file is the downscaled re-encode from decodeFile, not the original
            // picture.
            File file = compressImage(decodeFile(mScreenshot));
            if (file != null) {
                // The image goes to the same bucket path as the logs, under the key built when the
                // picture was picked, with a private ACL.
                TransferObserver observer = transferUtility.upload("example-files/example-android-logs",
                        image, file, CannedAccessControlList.Private);
                observer.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Only the COMPLETED state moves on, to the log upload; other states just
                        // wait.
                        if (state == TransferState.COMPLETED) {
                            uploadLogFileToS3();

                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        int percentage = bytesTotal > 0 ? (int) (bytesCurrent / bytesTotal * 100) : 0;
                        Log.i("PERCENTAGE", Integer.toString(percentage));
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        showSnackbar("Failed to upload image", Toast.LENGTH_LONG);
                    }
                });
            } else {
                // The picture could not be read: the send stops, and the user can remove it and send again.
                runOnUiThread(() -> {
                    hideProgressBar();
                    showSnackbar("Failed to upload image", Toast.LENGTH_LONG);
                });
            }
        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions. The sample size then doubles
     * while halving at the current scale still leaves both sides at 140 px or more. For a
     * 1080x1920 image: at scale 1 the halves are 540x960; at scale 2 they are 270x480; at scale 4
     * they are 135x240, which is under 140. So scale 4 decodes about 270x480. A missing file
     * returns null.
     */
    private Bitmap decodeFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream stream = new FileInputStream(f);
            BitmapFactory.decodeStream(stream, null, options);

            int width = 140, height = 140;
            int scale = 1;
            while (true) {
                if (options.outWidth / scale / 2 < width || options.outHeight / scale / 2 < height)
                    break;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, options2);
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Does nothing when no log file was fetched.
     */
    private void uploadLogFileToS3() {
        if (mLogFile != null) {
            // The key uses the same epoch-seconds and serial naming as the screenshot, with a
            // ".zip" ending.
            final String key = System.currentTimeMillis() / 1000 + "_" + Build.SERIAL + ".zip";
            CognitoCachingCredentialsProvider provider = new CognitoCachingCredentialsProvider(getApplicationContext(),
                    "us-east-1:00000000-0000-0000-0000-000000000000", Regions.US_EAST_1);
            AmazonS3Client s3Client = new AmazonS3Client(provider);
            TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());

            if (mLogFile != null) {
                TransferObserver observer = transferUtility.upload("example-files/example-android-logs",
                        key, mLogFile, CannedAccessControlList.Private);
                observer.setTransferListener(new TransferListener() {

                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            // The log URL is the bucket path's https address plus the key.
                            // imageUrl takes the screenshot key, or null when none was attached.
                            dumpUrl = "https://s3.amazonaws.com/example-files/example-android-logs/" + key;
                            imageUrl = image;
                            hideProgressBar();
                            // Feedback is posted only after the user answers this popup.
                            showFeedbackConfirmationDialog();
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        int percentage = bytesTotal > 0 ? (int) (bytesCurrent / bytesTotal * 100) : 0;
                        Log.i("PERCENTAGE", Integer.toString(percentage));
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        showSnackbar("Failed to upload image", Toast.LENGTH_LONG);
                    }
                });
            }
        }
    }

    private boolean handleFilePermission() {
        // Only READ_EXTERNAL_STORAGE is checked, but CAMERA is requested along with it under
        // request code 1101.
        if (!PermissionManagerUtil.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    1101);
            return false;
        }
        return true;
    }

    protected void showFeedbackConfirmationDialog() {
        CommonUtilities.showFeedbackConfirmationPopup(this, (needSupportToContact -> {
            this.needSupportToContact = needSupportToContact;
            // The email popup is shown only when the user wants contact and has no stored email;
            // otherwise the feedback is sent at once.
            if (needSupportToContact && SharedPreferenceHelper.getUserEmail(this).isEmpty()) {
                showUpdateEmailInputPopup();
            } else {
                reportIsssue(dumpUrl, imageUrl);
            }
        }));
    }

    protected void showUpdateEmailInputPopup() {
        CommonUtilities.showFeedbackConfirmationWithEmailPopup(this, ((email, dialog) -> {
            // The dialog stays open during the update; the callback dismisses it only on success.
            emailInputDialog = dialog;
            updateUserEmail(email);
        }));
    }

    private void updateUserEmail(String email) {
        showProgressDialog("Saving...", true);
        // Sends only the email, with the other four profile fields null, and reuses the shared
        // callback, which then calls reportIsssue.
        Call<ProfileUpdateModel> call = ApiClient.getApiInterface().updateProfile(SharedPreferenceHelper.getAuthToken(this), email, null, null, null, null);
        call.enqueue(mResponseCallback);
    }
}
