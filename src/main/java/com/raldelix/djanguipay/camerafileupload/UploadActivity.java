/*
 * Receives one or two captured file paths from the calling activity. It either previews the first
 * one or, when a payment is pending, uploads at once. UploadTask sends a multipart POST on an
 * AsyncTask worker thread and reports percent progress through ProgressMultipartEntity. On a 200
 * reply, onPostExecute returns RESULT_OK and closes the activity. The upload reads and resets the
 * shared AppState flags isQrScanned and isRefundPending. onCreate reads those same flags earlier
 * to choose the title, so the title reflects their values before the upload clears them.
 */
package com.raldelix.djanguipay.camerafileupload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.google.android.material.snackbar.Snackbar;

import app.config.AppState;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadActivity extends AppCompatActivity {
    private static final String LOG_TAG = UploadActivity.class.getSimpleName() + "djanguipay";
    private ProgressBar progressBar;
    /**
     * Read from the "filePath" extra; if it is null, the upload returns null and the activity
     * stays open.
     */
    private String filePath = null;
    /**
     * Set only when the intent carries "filePathCard2"; when it is set, the upload adds a second
     * image part.
     */
    private String filePathCard2 = null;
    /**
     * Filled by ButterKnife.bind in onCreate, through UploadActivity_ViewBinding, rather than by
     * findViewById.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    TextView textView;
    private TextView percentageText;
    private ImageView imagePreview;
    private VideoView videoPreview;
    private Button uploadButton;
    /**
     * Written on the worker thread just before the request runs, and read by the progress listener
     * during that request.
     */
    long contentLength = 0;
    ProgressDialog progressDialog = null;
    /**
     * Takes the "is_pdf_request" extra, which defaults to true when absent. It only affects which
     * title is chosen.
     */
    boolean isPdfRequest = false;
    /**
     * Set to this in onCreate. The worker thread uses it to load string resources and the color
     * for the snackbar.
     */
    Activity activity;

    /**
     * Processing the upload and show the progress
     */
    private class UploadTask extends AsyncTask<Void, Integer, String> {
        /**
         * Runs on the AsyncTask worker thread. It returns null only when filePath is null. Only a
         * 200 reply (ending in "yes_upload") makes onPostExecute finish the activity with RESULT_OK.
         */
        private String uploadFile() {

            // Little Log manager
            if (AppState.debugEnabled)
                Log.e(LOG_TAG, "uploadFile....");

            // On a 200 reply it becomes the body plus "yes_upload". On any other status or on an
            // exception it holds an error text that lacks that ending.
            String responseString = null;

            // A new client is created for each upload, so no connection state carries over between
            // tasks.
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(MyApplication.backendUrl("https://www.company.example/media/UploadToServer.php"));

            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long progress) {
                        // The byte count becomes a percentage of the total body length. For
                        // example, 50000 of 200000 bytes gives 0.25 × 100 = 25. publishProgress
                        // hands this value to onProgressUpdate on the UI thread.
                        publishProgress((int) ((progress / (float) contentLength) * 100));
                        // updating progress bar value
                    }
                });
                // Little Log manager
                if (AppState.debugEnabled)
                    Log.e(LOG_TAG, "uploadFile..._filePath:"+filePath);


                if(filePath==null){
                    // Returns before any AppState flag is touched, so a missing path leaves those
                    // flags as they were.
                    return null;
                }

                // Uses "logos" unless the stored upload location is non-empty and no QR scan is
                // flagged. For example, a stored "receipts" with isQrScanned true still sends
                // "logos".
                String loc_card ="logos";
                if(MyApplication.getInstance().getPreferenceManager().getUploadLocation() != null && !MyApplication.getInstance().getPreferenceManager().getUploadLocation().isEmpty()
                && !AppState.isQrScanned) {
                    loc_card = MyApplication.getInstance().getPreferenceManager().getUploadLocation();
                }
                // Cleared only after it has been read above, so just this one upload uses the
                // "logos" fallback. Later uploads go back to the stored location.
                AppState.isQrScanned = false;

                AppState.isRefundPending = false;

                File sourceFile = new File(filePath);

                // Adding file data to http body
                entity.addPart("image", new FileBody(sourceFile));
                if (filePathCard2 != null) {
                    entity.addPart("image_card2", new FileBody(new File(filePathCard2)));
                }

                // Extra parameters if you want to pass to server.
                // Timestamp used to create the name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                entity.addPart("timestamp", new StringBody(timeStamp));
                // The timestamp is sent in the body and also kept in AppState.lastAmountText for
                // other code to read.
                AppState.lastAmountText = timeStamp;
                entity.addPart("website", new StringBody("https://www.company.example"));
                entity.addPart("email", new StringBody("contact@company.example"));

                // Little Log manager
                if (AppState.debugEnabled)
                    Log.e(LOG_TAG, "location: "+loc_card);

                entity.addPart("location", new StringBody(loc_card));

                // Taken after every part has been added, so it covers the whole body. It must be
                // set before execute, because the progress listener divides by it.
                contentLength = entity.getContentLength();
                httpPost.setEntity(entity);

                // Making server call
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity) + "yes_upload"  ;

                    // Little Log manager
                    if (AppState.debugEnabled) {
                        Log.e(LOG_TAG, "responseString: " + responseString);
                        Log.e(LOG_TAG, "r_entity: " + r_entity.toString());
                    }

                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;

                    // Little Log manager
                    if (AppState.debugEnabled)
                        Log.e(LOG_TAG, "responseString: " + responseString);
                    // Show error message
                    String mess= activity.getResources().getString(R.string.upload_error_title);
                    // This runs on the worker thread, so the snackbar is posted to the UI thread,
                    // where views may be touched.
                    runOnUiThread(() -> showSnackbar(mess)); // Show error message, on the UI thread
                }

            } catch (ClientProtocolException e) {
                // The exception text becomes the result. It lacks the success marker, so the
                // activity stays open.
                responseString = e.toString();
                String mess= activity.getResources().getString(R.string.upload_error_title);
                runOnUiThread(() -> showSnackbar(mess)); // Show error message, on the UI thread

                if (AppState.debugEnabled)
                    Log.e(LOG_TAG, "_ClientProtocolExceptionresponseString: " + responseString);

            } catch (IOException e) {
                responseString = e.toString();
                String mess= activity.getResources().getString(R.string.upload_error_title);
                runOnUiThread(() -> showSnackbar(mess)); // Show error message, on the UI thread

                if (AppState.debugEnabled)
                    Log.e(LOG_TAG,"IOException" + "_responseString: " + responseString);

            }

            return responseString;
        }

        @Override
        protected void onPreExecute() {
            // Start with progress bar is 0
            try {
                // Runs on the UI thread before doInBackground, so each new task starts the bar
                // from zero.
                progressBar.setProgress(0);
            } catch(IllegalArgumentException ex1){
            }
            super.onPreExecute();

        }

        /**
         * Update the progress
         *
         * @param progress
         */

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Update progress
            try {
                // The bar is made visible only when the first progress value arrives.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress[0]);
                percentageText.setText(progress[0] + "%");
            } catch(IllegalArgumentException ex1){
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (AppState.debugEnabled)
                Log.e(LOG_TAG, "Response from server: " + result);
            // Only a result ending in the marker closes the activity. Null and the error texts
            // leave it open so the user can try again.
            if(result!=null && result.endsWith("yes_upload")){
                Intent intent = new Intent();
                intent.putExtra("filename", "");
                setResult(Activity.RESULT_OK, intent);
                // Skips finish() when the activity is already finishing, such as after the user
                // has pressed back.
                if (activity != null && !activity.isFinishing()) {
                        finish();

                }
            }

            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

    }

    /**
     * Control preview
     * Show Image in img view and VideoView according to condition
     */
    private void previewMedia(boolean isImage) {
        // Checking whether captured media is image or video
        // Little Log manager
        if (AppState.debugEnabled)
            Log.e(LOG_TAG, "previewMedia...." + isImage);

        // Images are decoded into the ImageView and videos are played in the VideoView. Exactly
        // one of the two views is visible.
        if (isImage) {
            imagePreview.setVisibility(View.VISIBLE);
            videoPreview.setVisibility(View.GONE);
            // bitmap factory
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(filePath,
                    options);

            imagePreview.setImageBitmap(bitmap);

        } else {
            imagePreview.setVisibility(View.GONE);
            videoPreview.setVisibility(View.VISIBLE);
            videoPreview.setVideoPath(filePath);

            // start playing
            videoPreview.start();

        }
    }


    /**
     * Method to show snack bar
     */
    void showSnackbar(String message) {
        Snackbar snackbar = null ;
        // A snackbar needs a view to attach to. If no view has focus, no message is shown at all.
        if(getCurrentFocus()!=null) {
            snackbar = Snackbar.make(getCurrentFocus(),message, Snackbar.LENGTH_SHORT);
        }
        if(snackbar!=null) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.main_color));
            snackbar.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);



        percentageText = (TextView) findViewById(R.id.txtPercentage);
        uploadButton = (Button) findViewById(R.id.btnUpload);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imagePreview = (ImageView) findViewById(R.id.imgPreview);
        videoPreview = (VideoView) findViewById(R.id.videoPreview);
        textView = (TextView) findViewById(R.id.text);
        activity = this;
        // Must run before setSupportActionBar, because toolbar stays null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar on API 21 and above.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // receiving the data from previous activity
        Intent i = getIntent();

        // image or video path that is captured in previous activity
        filePath = i.getStringExtra("filePath");
        if(i.hasExtra("filePathCard2")){
            filePathCard2 = i.getStringExtra("filePathCard2");
        }

        // whether the captured media is an image or a video
        boolean isImage = i.getBooleanExtra("isImage", true);

        // Title depends on the kind of upload
        String title = "";
        // The assignment stores the extra and tests it in one step. The title's priority is PDF
        // request, then QR scan, then refund pending, then the default upload title. Because the
        // extra defaults to true, an intent without it gets the upload_file title.
        if(isPdfRequest = i.getBooleanExtra("is_pdf_request", true)) {
            title = activity.getResources().getString(R.string.upload_file);
        }
    else if(AppState.isQrScanned) {
            title = activity.getResources().getString(R.string.upload_logo);
        }
        else
        if(AppState.isRefundPending) {
            title = activity.getResources().getString(R.string.add_a_photo);
        } else {
            title = activity.getResources().getString(R.string.upload_image);
        }

        // Back Link in the title bar
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(title);
        }

        filePath = i.getStringExtra("filePath");

        if(filePath != null) {
            File file = new File(filePath);
            // Integer division in KB, used only for the debug log. For example, 1536 bytes gives
            // 1.
            long length = file.length() / 1024; // Size in KB
            if(activity!= null && !activity.isFinishing()) {
                // With a payment pending there is no preview. The button is hidden and the upload
                // starts right away.
                if(AppState.isPaymentPending){ // Automatic upload
                    uploadButton.setVisibility(View.GONE);
                    new UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    previewMedia(isImage);
                }
            }

            if (AppState.debugEnabled)
                Log.e(LOG_TAG, "length: " + length + " KB");
        } else{
            // With no path, only an error snackbar appears. The button listener below is still
            // set, and a click then runs a task that returns null.
            Snackbar snackbar = null ;
            if(getCurrentFocus()!=null) {
                snackbar = Snackbar.make(getCurrentFocus(),getApplicationContext().getResources ().getString (R.string.unkwon_error_msg), Snackbar.LENGTH_SHORT);
            }
            if(snackbar!=null) {
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
                snackbar.show();
            }
        }

        // Button listeners
        // Upload button
        uploadButton.setOnClickListener(new View.OnClickListener() {

            // Each click starts another UploadTask on the shared thread pool.
            @Override
            public void onClick(View v) {
                // uploading the file to server
                new UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar returns RESULT_CANCELED with the same empty
            // "filename" extra that a successful upload sends.
            case android.R.id.home:
                // Back Link in the title bar
                Intent intent = new Intent();
                intent.putExtra("filename", "");
                setResult(Activity.RESULT_CANCELED, intent);
                if(activity!= null && !activity.isFinishing()) {
                    finish();
                }
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
