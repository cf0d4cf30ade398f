/*
 * Drives the capture or selection of identity-card photos, images or PDF files and hands the
 * result to UploadActivity. Tapping a capture button checks storage permissions, creates a
 * timestamped file in the app's pictures folder and launches the camera. onActivityResult then
 * previews the picture, runs on-device text recognition on it and, depending on the card side and
 * the outcome, reveals the next step, offers a retry or opens the upload screen. File names and
 * paths for the first side (or a picked file) and the second side are kept in fields that survive
 * recreation and are returned to the caller after a successful upload. EventBus events can instead
 * mark the stored client as verified, either locally followed by a jump to the agent screen, or by
 * sending an update request.
 */
package com.raldelix.djanguipay.camerafileupload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.ActivityAgentMain;
import com.raldelix.djanguipay.helper.FileUtils;
import com.raldelix.djanguipay.model.Client;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.config.AppState;
import event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares global AppState flags with the rest of the app. isPaymentPending is forced to true in
 * onCreate, in onResume and on each camera result, and set back to false in onStop, so the
 * text-recognition branches in onActivityResult run whenever this screen is in front.
 */
public class CameraMainActivity extends AppCompatActivity {
    /**
     * The log tag is the simple class name followed by a fixed suffix.
     */
    private static final String TAG = CameraMainActivity.class.getSimpleName()+"djanguipay";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.or)
    TextView or;

    @BindView(R.id.tv_upload_text)
    TextView tv_upload_text;

    @BindView(R.id.btnCapturePicture)
    Button btnCapturePicture;

    @BindView(R.id.btnCapturePictureCard2)
    Button btnCapturePictureCard2;

    /**
     * The picker button. Its click goes through onSelectClick, which opens either the PDF chooser
     * or the image chooser depending on isPdfRequest.
     */
    @BindView(R.id.btnRecordVideo)
    Button btnSelect;
    @BindView(R.id.btnUpload)
    Button btnUpload;
    /**
     * Hidden in onCreate and shown again there while a payment is pending.
     */
    @BindView(R.id.tv_card_id_side)
    TextView tv_card_id_side;
    /**
     * Starts hidden. It is shown once the first card side passes recognition, or when recognition
     * finds text while the network is unavailable.
     */
    @BindView(R.id.sv_card_id)
    ScrollView sv_card_id;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.text_card2)
    TextView textView_card2;

    /**
     * Set to this in onCreate. It serves as the context for permission requests, toasts and
     * resources, so it is null before onCreate has run.
     */
    Activity activity;
    /**
     * The content URI the camera app writes into. It is saved and restored with the instance state
     * so that it is not lost if the activity is recreated while the camera is open.
     */
    private Uri photoUri;

    /**
     * Read once from the launching intent. It chooses between the PDF and image pickers and is
     * forwarded to UploadActivity.
     */
    boolean isPdfRequest = false;


    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * The first pair holds the first card side or the picked gallery/PDF file; the Card2 pair
     * holds the second card side. createMediaFile fills them before the camera runs, and
     * onActivityResult reads them afterwards.
     */
    String filename, filePath,filenameCard2, filePathCard2;
    @BindView(R.id.imgPreview)
    ImageView imgPreview;

    @BindView(R.id.imgPreviewCard2)
    ImageView imgPreviewCard2;

    /**
     * A new recognizer is built and released on every runTextRecognition call, so the field holds
     * a released instance between calls.
     */
    TextRecognizer textRecognizer;

    /**
     * cardId -1 selects the first card side. Any other value, in practice 2, selects the second
     * side, both for the file fields chosen in createMediaFile and for the request code.
     */
    private void captureImage(int cardId) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "captureImage......");
        }
        Intent intentCreatePicyure = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera app can handle the intent, or the file can't be created, nothing is
        // launched and the user gets no feedback.
        if (intentCreatePicyure.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // Type 1 means an image. This call also stores the new name and path in the
                // matching side's fields. An IOException leaves photoFile null, which skips the
                // launch.
                photoFile = createMediaFile(1, cardId);
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                 // The authority string must match a FileProvider declared for the app, otherwise
                 // getUriForFile throws. The camera app receives this content URI and not a raw
                 // file path.
                 photoUri = FileProvider.getUriForFile(this,
                        "com.raldelix.djanguipay.fileprovider",
                        photoFile);
                intentCreatePicyure.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Request code 100 returns a first-side capture and 102 a second-side capture;
                // onActivityResult branches on these codes.
                if (cardId == -1) {
                    startActivityForResult(intentCreatePicyure, 100);
                } else {
                    startActivityForResult(intentCreatePicyure, 102);
                }
            }
        }
    }

    /**
     * Builds the target file for a capture inside the app-specific external pictures directory.
     * The result is null when storage is unavailable, the directory can't be created, or the type
     * is neither 1 (image) nor 2 (video). It doesn't create the file itself; the camera app writes
     * it.
     */
    private File createMediaFile(int type, int cardIdSide) throws IOException {
        // getExternalFilesDir returns null when shared storage isn't available, so this null check
        // guards every later use of storageDir.
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            return null;
        }
        // Create the storage directory if it does not exist
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            if (AppState.debugEnabled) {
                Log.d(TAG, "Oops! Failed create Djanguibusiness File Upload directory");
            }
            return null;
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        // The name is the prefix plus the pattern yyyyMMdd_HHmmss, so it has one-second resolution
        // and two captures within the same second get the same path. Only images update the side
        // fields; a video path is returned but not recorded.
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(storageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

            // The same -1-versus-other rule as captureImage decides whether the first-side or
            // second-side fields receive the name and path.
            if (cardIdSide == -1) {
                filename = "IMG_" + timeStamp + ".jpg";
                filePath = mediaFile.getAbsolutePath();
            } else {
                filenameCard2 = "IMG_" + timeStamp + ".jpg";
                filePathCard2 = mediaFile.getAbsolutePath();
            }
        } else if (type == 2) {
            mediaFile = new File(storageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Starts a first-side capture only when both storage permissions are already granted.
     * Otherwise it asks for one missing permission, write first (code 1050) then read (code 1051),
     * and does not start the camera, so the user has to tap again after granting.
     */
    private void checkPermissionAndCaptureCard1(View view) {
        if ((ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                captureImage(-1);
        } else {
            if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1050);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1051);
            }
            if (AppState.debugEnabled) {
                Log.e(TAG, "RECEIVE_SMS explaining...");
            }
        }
    }
    /**
     * The second-side counterpart of checkPermissionAndCaptureCard1. It follows the same
     * permission steps but passes 2, which routes the result to request code 102 and the Card2
     * fields.
     */
    private void checkPermissionAndCaptureCard2(View view) {
        if ((ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            captureImage(2);
        } else {
            if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1050);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1051);
            }
            if (AppState.debugEnabled) {
                Log.e(TAG, "RECEIVE_SMS explaining...");
            }
        }
    }


    /**
     * Unlike the capture helpers, this opens the chooser even when a permission request was just
     * issued. The request is asynchronous and does not block the picker launch.
     */
    private void onSelectClick(View view) {

        if( (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)){
            if(ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1050);
            } else {
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1051);
            }
            if(AppState.debugEnabled) {Log.e(TAG,"RECEIVE_SMS explaining...");}
        }

        if(isPdfRequest){
            openPdf();
        }else{
            openGallery();
        }
    }

    /**
     * Starts UploadActivity with both side paths and the type flags, using request code 300. The
     * result is handled in onActivityResult, which passes the names and paths back to this
     * screen's caller. Any exception while building or starting the intent is only logged.
     */
    private void launchUploadActivity(boolean isImage) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "launchUploadActivity....");
        }
        Intent uploadIntent = new Intent(CameraMainActivity.this, UploadActivity.class);
        // pass the media file path to upload activity to start upload process
        try {
            if (AppState.debugEnabled) {
                Log.e(TAG, "filePath_mCurrentPhotoPath: " + filePath);
                Log.e(TAG, "isImage: " + isImage);
                Log.e(TAG, "is_pdf_request: " + isPdfRequest);
            }
            // filePathCard2 may be null, for example after a gallery or PDF pick, and is put into
            // the intent as is.
            uploadIntent.putExtra("filePath", filePath);
            uploadIntent.putExtra("filePathCard2", filePathCard2);
            uploadIntent.putExtra("isImage", isImage);
            uploadIntent.putExtra("is_pdf_request", isPdfRequest);
            startActivityForResult(uploadIntent, 300);
        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "eororororo_message_ex:" + ex.getMessage());
            }
        }
    }

    /**
     * Shows a downsampled preview. For -1 it decodes filePath into imgPreview, or, if that is
     * null, the second-side path into imgPreviewCard2. Any other cardId decodes only the
     * second-side path into imgPreviewCard2.
     */
    private  void previewMedia(int cardId) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "previewMedia....:"+cardId);
        }
        imgPreview.setVisibility(View.VISIBLE);
            // bitmap factory
            BitmapFactory.Options options = new BitmapFactory.Options();
            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;
        // inSampleSize 8 decodes every eighth pixel in each direction. For example, a 4000x3000
        // photo becomes a 500x375 bitmap, which is 1/64 of the memory. The same options are used
        // for text recognition, so recognition also works on the reduced image.
        if (cardId == -1) {
            if (filePath != null) {
                final Bitmap bitmap = BitmapFactory.decodeFile(filePath,
                        options);
                imgPreview.setImageBitmap(bitmap);
            } else if (filePathCard2 != null) {
                final Bitmap bitmap = BitmapFactory.decodeFile(filePathCard2,
                        options);
                imgPreviewCard2.setImageBitmap(bitmap);
            }
        }else  if (filePathCard2 != null) {
            final Bitmap bitmap = BitmapFactory.decodeFile(filePathCard2,
                    options);
            imgPreviewCard2.setImageBitmap(bitmap);
        }
        }
    /**
     * Returns a copy of bitmap rotated by angle degrees, or null if creating it fails.
     */
    private Bitmap rotateImage(Bitmap bitmap, float angle){
        if(AppState.debugEnabled) {
            Log.e(TAG,"rotateImage...");
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap1 = null;
        try {
            // The width and height are read inside the try, so a null bitmap raises an exception
            // that is caught and logged, and null is returned. The true flag applies filtering
            // while the bitmap is transformed.
            bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }catch (Exception ex){
            if(AppState.debugEnabled) {
                Log.e(TAG,"exception_bitmab:"+ex.getMessage());
            }
        }
        return bitmap1;
    }
    /**
     * Decodes the chosen side's image, rotates it 90 degrees, runs on-device text recognition and
     * decides whether the text looks like the expected card side. On success it stores the text in
     * AppState.userName (first side) or AppState.userPin (second side). The image is picked with
     * the same filePath/filePathCard2 rules as previewMedia. The method runs on the main thread,
     * which is why StrictMode is relaxed first.
     */
    private boolean runTextRecognition(int cardId) {
        if (AppState.debugEnabled) {
            Log.d(TAG, "runTextRecognition_CardIdSide: "+cardId);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        Bitmap bitmap = null;
        if (cardId == -1) {
            if (filePath != null) {
                bitmap = BitmapFactory.decodeFile(filePath, options);
            } else if (filePathCard2 != null) {
                bitmap = BitmapFactory.decodeFile(filePathCard2, options);
            }
        }else if (filePathCard2 != null) {
            bitmap = BitmapFactory.decodeFile(filePathCard2, options);
        }
        // Replaces the calling thread's policy with one that allows all operations, so disk and
        // other blocking work done during decoding and detection is not flagged. The change stays
        // in effect for the main thread after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // When the device's recognition dependencies aren't ready, isOperational() returns false.
        // The detection branch below is then skipped.
        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();

        if (AppState.debugEnabled) {
            Log.e(TAG,  "isOperational....:" + textRecognizer.isOperational());
        }
        if (bitmap != null) {
            if (AppState.debugEnabled) {
                Log.e(TAG,  "11bitmap_not_null....:");
            }
        } else {
            Log.e(TAG,  "11bitmap_null....:");
        }
        // A null input stays null, because rotateImage catches the failure, so a missing or
        // undecodable file reaches the check below as a null bitmap.
        bitmap = rotateImage(bitmap,90);
        if (AppState.debugEnabled) {
            Log.e(TAG,  "isOperational....:" + textRecognizer.isOperational());
            if (bitmap == null) {
                Log.e(TAG,  "555bitmap_not_null....:");
            }
        }
        // isValid starts as true so that the offline fallback keeps it true. When recognition is
        // not usable and the device is offline with an image present, the card is accepted and
        // both user fields are set to "na". Otherwise the result is false.
        boolean isValid = true;
        if (!textRecognizer.isOperational() || bitmap == null) {
            if (AppState.isNetworkAvailable == false &&  bitmap != null) {
                AppState.userName = "na";
                AppState.userPin = "na";
            }else{
                isValid = false;
            }
        }else {
            if (AppState.debugEnabled) {
                Log.e(TAG, "isOperational....");
            }
            Frame frame = new Frame.Builder()
                    .setBitmap(bitmap)
                    .build();
            // Detection runs on the whole rotated bitmap. The SparseArray holds one TextBlock per
            // detected region.
            SparseArray<TextBlock> items = textRecognizer.detect(frame);
            if (AppState.debugEnabled) {
                Log.e(TAG, "isOperational_items...." + items.size());
            }
            // The value of each block is appended followed by a newline, in the array's index
            // order, so every piece of text ends with "\n". The text checks below all search this
            // single combined string.
            if (items.size() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < items.size(); i++) {
                    TextBlock item = items.valueAt(i);
                    stringBuilder.append(item.getValue());
                    stringBuilder.append("\n");
                }
                if (AppState.debugEnabled) {
                    Log.e(TAG, "stringBuilder....:" + stringBuilder.toString());
                }
                // When offline, the text area is revealed. The onActivityResult callers also
                // reveal it on success, so this matters mainly for a failed check.
                if (AppState.isNetworkAvailable == false) {
                    sv_card_id.setVisibility(View.VISIBLE);
                }
                // The raw recognized text is written to the side's TextView only when
                // AppState.isReportOpen is set.
                if (AppState.isReportOpen) {
                    if (cardId == -1) {
                        textView.setText(stringBuilder.toString());
                    } else {
                        textView_card2.setText(stringBuilder.toString());
                    }
                }
                // Every one of the six literal fragments must occur, with the same case and
                // anywhere in the combined text, for the title check to pass.
                boolean isIdValidUsingTitle = stringBuilder.toString().contains("REPUBLIQUE DU CAMEROUN") &&
                        stringBuilder.toString().contains("CARD")
                        && stringBuilder.toString().contains("CARTE NATIONALE") &&
                        stringBuilder.toString().contains("<<<<<<<<<<<") &&
                        stringBuilder.toString().contains("<<<<<<<<<<<<<<") &&
                        stringBuilder.toString().contains("IDCMR");

                // All four fragments must occur. This second check accepts a scan that the title
                // check rejects.
                boolean isIdValidUsingStatus = stringBuilder.toString().contains("IDENTIFIANT") &&
                        stringBuilder.toString().contains("AUTHORITY")
                        && stringBuilder.toString().contains("DATE") &&
                        stringBuilder.toString().contains("<EXPIRY");

                // The stored client's name is used when both the client and its name are non-null;
                // otherwise it stays empty, which leaves the name check false.
                String clientName = "";
                if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null &&  MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName()!=null){
                    clientName = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName();
                }
                StringBuilder stringBuilder01 = new StringBuilder(clientName);

                boolean isIdValidUsingFirstName = false;
                // Names longer than 6 characters are checked through two two-letter slices, at
                // indices 1-2 and 3-4, matched case-insensitively. For example, "Jonathan" gives
                // "on" and "at", and the check passes when both occur anywhere in the recognized
                // text.
                if(stringBuilder01.length()>6){
                    isIdValidUsingFirstName = stringBuilder.toString().toLowerCase(Locale.ROOT).contains(stringBuilder01.subSequence(1, 3).toString().toLowerCase(Locale.ROOT)) &&
                            stringBuilder.toString().toLowerCase(Locale.ROOT).contains(stringBuilder01.subSequence(3, 5).toString().toLowerCase(Locale.ROOT));
                }


                // The checks are tried in order: title, status and name apply only to the first
                // side, and any one of them stores the full text as userName. A first-side scan
                // that fails all three is reported as invalid.
                if (cardId == -1 && isIdValidUsingTitle) {
                    AppState.userName = stringBuilder.toString();
                    isValid = true;
                } else if (cardId == -1 && isIdValidUsingStatus) {
                    AppState.userName = stringBuilder.toString();
                    isValid = true;
                } else if (cardId == -1 && isIdValidUsingFirstName) {
                    AppState.userName = stringBuilder.toString();
                    isValid = true;
                } else if (!stringBuilder.toString().contains("<<<") && (cardId == 2) && stringBuilder.toString().length() > 5) {
                    AppState.userPin = stringBuilder.toString();
                    isValid = true;
                } else {
                    isValid = false;
                }
            } else {
                isValid = false;
            }
        }
        // The recognizer is released on every path before returning, including the paths where it
        // was not operational.
        textRecognizer.release();
        if(AppState.debugEnabled) {
            Log.e(TAG,"ssssssis_valid:"+isValid);
        }
        return isValid;
    }


    /**
     * Binds the views, hides the upload and card-side widgets, reads is_pdf_request and wires the
     * buttons. It also asks for storage permissions up front so that a later capture tap can go
     * straight to the camera. If the device reports no camera, the activity finishes after this
     * setup has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_main);
        activity = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Set before the title chain and the layout check below, so the pending-payment layout
        // applies on every create.
        AppState.isPaymentPending = true;
        btnUpload.setVisibility(View.GONE);
        tv_card_id_side.setVisibility(View.GONE);
        sv_card_id.setVisibility(View.GONE);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchUploadActivity(true);
            }
        });
        // Lay the content out behind the status bar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets the content extend behind the status bar while keeping the layout stable when
            // system bars change.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Without the extra, the default is false, meaning an image request.
        isPdfRequest = getIntent().getBooleanExtra("is_pdf_request", false);
        if(isPdfRequest){
            tv_upload_text.setText(activity.getResources().getString(R.string.select_an_pdf));
        }
        String actionBarTitle = "";
        // The flags are checked in order, so a QR scan takes precedence over a pending refund,
        // which takes precedence over a pending payment.
        if (AppState.isQrScanned) {
            actionBarTitle = activity.getResources().getString(R.string.upload_logo);
        } else if (AppState.isRefundPending) {
            actionBarTitle = activity.getResources().getString(R.string.add_a_photo);
        } else if (AppState.isPaymentPending) {
            actionBarTitle = activity.getResources().getString(R.string.verify_card_id);
        } else {
            actionBarTitle = activity.getResources().getString(R.string.upload_image);
        }

        // The same one-permission-at-a-time request as the capture helpers, issued as soon as the
        // screen opens.
        if (    (ContextCompat.checkSelfPermission(MyApplication.getInstance(),Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(MyApplication.getInstance(),Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)){
                if(ContextCompat.checkSelfPermission(MyApplication.getInstance(),Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(activity,new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},1050);
                } else {
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1051);
                }
            if(AppState.debugEnabled) {Log.e(TAG,"RECEIVE_SMS explaining...");}
        }
        // Capture image button click event
        btnCapturePicture.setOnClickListener(view -> checkPermissionAndCaptureCard1(view));

        // Capture image button click event
        btnCapturePictureCard2.setOnClickListener(view -> checkPermissionAndCaptureCard2(view));

        // In the card-verification layout, the gallery picker, its "or" label and the upload hint
        // are hidden, leaving only the two capture buttons.
        if (AppState.isPaymentPending) {
            tv_card_id_side.setVisibility(View.VISIBLE);
            btnSelect.setVisibility(View.GONE);
            or.setVisibility(View.GONE);
            tv_upload_text.setVisibility(View.GONE);
        }
        btnSelect.setOnClickListener(view -> onSelectClick(view));
        // Checking camera availability
        if (!hasCameraFeature()) {
            // FEATURE_CAMERA_ANY covers front, back and external cameras, so the screen closes
            // only when the device reports none at all.
            Toast.makeText(activity,
                    "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
            // close the activity if the device doesn't have a camera
            finish();
        }


    }


    /**
     * EventBus delivers this on the main thread while the activity is registered, which is between
     * onStart and onStop. Only events with a verify name longer than 3 characters act on the
     * stored client.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "xxxxxxonEvent:" + event.getType());
        }

        // "WasVerifiedNew" marks the locally stored client's card as valid, saves it through the
        // preference manager and moves to the agent main screen. No server request is sent on this
        // path.
        if(event.getType().equals("WasVerifiedNew") && (event.getVerifyName()!=null) && (event.getVerifyName().length()>3) ){
            AppState.locationEnabled = false;
            Client currentClient =  MyApplication.getInstance().getPreferenceManager().getOnlyClient();
            if (currentClient != null) {
                currentClient.setIs_card_id_valid(true);
                currentClient.setCard_id_1_url("na");
                currentClient.setCard_id_2_url("Verified by mobile operators");
                currentClient.setCard_id_1_url("Verified by mobile operators");
                currentClient.setCard_id_1_info("Verified by mobile operators");
                currentClient.setCard_id_2_info("Verified by mobile operators");
                MyApplication.getInstance().getPreferenceManager().setOnlyClient(currentClient);
            }
            launchAgentMain();
        }

        // "WasVerified" accepts the event only if the verified name contains the same two
        // two-letter slices of the stored client name that runTextRecognition uses. A match sends
        // the updated client to the server through updateBusinessClient.
        if(event.getType().equals("WasVerified") && (event.getVerifyName()!=null) && (event.getVerifyName().length()>3) ){
            boolean isValid = false;
            AppState.locationEnabled = false;
            if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null &&  MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName()!=null){
                StringBuilder stringBuilder = new StringBuilder(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());
                if(stringBuilder.length()>6){
                    // For example, with a stored name "Jonathan", a verify name "JONATHAN DOE"
                    // lowercases to contain both "on" and "at", so isValid becomes true. Stored
                    // names of 6 characters or fewer never match.
                    isValid = event.getVerifyName().toLowerCase(Locale.ROOT).contains(stringBuilder.subSequence(1, 3).toString().toLowerCase(Locale.ROOT)) &&
                            event.getVerifyName().toLowerCase(Locale.ROOT).contains(stringBuilder.subSequence(3, 5).toString().toLowerCase(Locale.ROOT));
                }
                if (isValid) {
                    Client currentClient = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                    currentClient.setIs_card_id_valid(true);
                    currentClient.setCard_id_1_url("na");
                    currentClient.setCard_id_2_url("Verified by mobile operators");
                    currentClient.setCard_id_1_url("Verified by mobile operators");
                    currentClient.setCard_id_1_info("Verified by mobile operators");
                    currentClient.setCard_id_2_info("Verified by mobile operators");
                    updateBusinessClient(currentClient);
                }
            }
        }
    }



    /**
     * Opens the agent main screen with the slide animations and finishes this one, so back
     * navigation does not return here.
     */
    void launchAgentMain() {
        startActivity(new Intent(CameraMainActivity.this, ActivityAgentMain.class));
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        finish();
    }
    /**
     * Builds the form parameters for the client update request. The card fields are added only
     * when they are non-null. The whole client is also included as JSON in business_client_list,
     * and the request goes through the app's API helper with the client passed along.
     */
    void updateBusinessClient(Client client) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("business_client_id", client.getClient_id());
        params.put("is_client_updated", "1");
        if(client.getCard_id_1_url()!=null) {params.put("card_id_1_url", client.getCard_id_1_url());}
        if(client.getCard_id_2_url()!=null) {params.put("card_id_2_url", client.getCard_id_2_url());}
        if(client.getCard_id_1_info()!=null) {params.put("card_id_1_info", client.getCard_id_1_info());}
        if(client.getCard_id_2_info()!=null) {params.put("card_id_2_info", client.getCard_id_2_info());}

        // The key and topic come from the preference manager alongside the client fields.
        params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        params.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());
        Gson jsonMapper = new Gson();
        // This clears payments and recharges on the passed client object itself, before
        // serialising. Gson leaves null fields out of its output by default, so the JSON omits
        // both lists.
        client.setPayments(null);
        client.setRecharges(null);
        String jj = jsonMapper.toJson(client);
        // The trimmed client replaces the stored one only when a client is already stored.
        if( MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null) {
            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
        }
        params.put("business_client_list",jj);
        params.put("business_client_list_comp", "nop");
        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.api-host.example/mysalary/updatebusiness_client_authenticate",params,client);
    }



    /**
     * Returns the display name of the given uri, or the last segment of its path
     */
    public String getFileName(Uri uri) {
        String result = null;
        // For content URIs, the provider is asked for the DISPLAY_NAME column of the first row.
        // The cursor is closed in the finally block even if reading it throws.
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Falls back to the last path segment when there is no content name. For example, a path
        // "/storage/pics/a.jpg" yields "a.jpg", and a path with no '/' is returned whole. The
        // result stays null if the URI has no path.
        if (result == null) {
            result = uri.getPath();
            if (result != null) {
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
        }
        return result;
    }

    /**
     * Opens a system chooser for any image type; the pick comes back as request code 301.
     */
    public void openGallery(){
        if (AppState.debugEnabled) {
            Log.e(TAG, "openGallery.....");
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_an_image)), 301);
    }
    /**
     * Opens a system chooser limited to PDF documents; the pick comes back as request code 302.
     */
    public void openPdf(){
        if (AppState.debugEnabled) {
            Log.e(TAG, "openPDF.....");
        }
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_an_pdf)), 302);
    }
    /**
     * Handles the results of the PDF picker, gallery, camera and upload screens
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This first block handles only the successful PDF (302) and gallery (301) picks. The
        // request-code chain below handles upload, camera and the remaining codes, and it matches
        // neither 301 nor 302.
        if (resultCode == RESULT_OK) {
            if(AppState.debugEnabled) {
                Log.e(TAG,"onActivityResult_requestCode......:"+requestCode);
            }
            if(requestCode == 302){
                if (data == null) {
                    //Display an error
                    if(AppState.debugEnabled) {
                        Log.e(TAG,"No item selected");
                    }
                    return;
                }
                Uri selectedPDFUri = data.getData();
                if(selectedPDFUri!=null){
                    if(AppState.debugEnabled) {
                        Log.e(TAG, "result_upload_pdf_selectedPDFUri:" + selectedPDFUri);
                    }
                    // The picked file's path and display name overwrite the first-side fields used
                    // for upload and for the result returned to the caller.
                    filePath = FileUtils.getPath(this, selectedPDFUri);
                    filename = getFileName(selectedPDFUri);

                    // When AppState.savePdfFileName is set, the picked name is also published
                    // through AppState.lastReceiverName.
                    if(AppState.savePdfFileName) {
                        AppState.lastReceiverName = filename;
                    }
                    if(AppState.debugEnabled) {
                        Log.e(TAG, "_pdfselectedPath1 : " + filePath);
                        Log.e(TAG, "pdf_mCurrentPhotofilename : " + filename);
                    }
                    // A picked PDF is sent straight to upload, without preview or recognition.
                    launchUploadActivity(true);
                }else{
                    if(AppState.debugEnabled) {
                        Log.e(TAG, "upload_pdf_nulllllllll");
                    }
                }
            }else if(requestCode == 301){
                if (data == null) {
                    //Display an error
                    if(AppState.debugEnabled) {
                        Log.e(TAG,"No item selected");
                    }
                    return;
                }
                Uri selectedImageUri = data.getData();
                if(selectedImageUri!=null){
                    if(AppState.debugEnabled) {
                        Log.e(TAG, "result_upload_selectedImageUri:" + selectedImageUri);
                    }

                    filePath = FileUtils.getPath(this, selectedImageUri);
                    filename = getFileName(selectedImageUri);
                    if(AppState.debugEnabled) {
                        Log.e(TAG, "selectedPath1 : " + filePath);
                        Log.e(TAG, "mCurrentPhotofilename : " + filename);
                    }
                    // A gallery image goes through the same preview and first-side recognition as
                    // a camera capture.
                    previewMedia(-1);
                    if (AppState.isPaymentPending) {
                        // On failure the snackbar's retry opens the camera for the first side
                        // rather than the gallery.
                        if (runTextRecognition(-1)) {
                            sv_card_id.setVisibility(View.VISIBLE);
                            btnCapturePicture.setVisibility(View.GONE);
                        } else {
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.not_able_to_identify_you), Snackbar.LENGTH_LONG);
                            snackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    captureImage(-1);
                                }
                            });
                            View sbView = snackbar.getView();
                            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                            textView.setMaxLines(3);
                            textView.setTextColor(0xFFFFAA00);
                            snackbar.show();
                        }
                    }

                }else{
                    if(AppState.debugEnabled) {
                        Log.e(TAG, "upload_nulllllllll");
                    }
                }
            }
        }

        // After a successful upload, the file names and paths go back to whoever started this
        // screen, and the screen closes. The second-side extras are added only when a second side
        // was captured.
        if (requestCode == 300) {
            if (resultCode == RESULT_OK) {

                Intent returnIntent = new Intent();
                // The picked or captured file name is also published through
                // AppState.lastReceiverPhone.
                AppState.lastReceiverPhone = filename;
                returnIntent.putExtra("filename", filename);
                returnIntent.putExtra("filePath", filePath);
                if (filenameCard2 != null) {
                    returnIntent.putExtra("filenameCard2",filenameCard2);
                }
                if(filePathCard2 != null){
                    returnIntent.putExtra("filePathCard2",filePathCard2);
                }
                setResult(RESULT_OK, returnIntent);
                // Set again just before finishing. onStop then clears it when this activity stops.
                AppState.isPaymentPending = true;
                finish();
            }

        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Because the flag is set just above, the recognition branch below runs for every
                // successful first-side capture.
                AppState.isPaymentPending = true;
                // successfully captured the image
                previewMedia(-1);
                if (AppState.isPaymentPending) {
                    // If the first side passes, the recognized text becomes visible and the first
                    // capture button is hidden, leaving the second-side button as the next step.
                    if (runTextRecognition(-1)) {
                        sv_card_id.setVisibility(View.VISIBLE);
                        btnCapturePicture.setVisibility(View.GONE);
                    } else {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.not_able_to_identify_you), Snackbar.LENGTH_LONG);
                        snackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                captureImage(-1);
                            }
                        });
                        View sbView = snackbar.getView();
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.YELLOW);
                        textView.setMaxLines(3);
                        snackbar.show();
                    }
                }

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(activity,
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(activity,
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                AppState.isPaymentPending = true;
                // A second-side capture previews into imgPreviewCard2 and is checked with the
                // second-side rule.
                previewMedia(2);
                if (AppState.isPaymentPending) {
                    // If the second side passes, upload starts at once with both side paths. If it
                    // fails, the retry recaptures only the second side.
                    if (runTextRecognition(2)) {
                        btnUpload.setVisibility(View.GONE);
                        launchUploadActivity(true);
                    } else {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.not_able_to_identify_you), Snackbar.LENGTH_LONG);
                        snackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                captureImage(2);
                            }
                        });
                        View sbView = snackbar.getView();
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(Color.YELLOW);
                        textView.setMaxLines(3);
                        snackbar.show();
                    }
                }

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(activity,
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(activity,
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == 200) {
            // A successful result under request code 200 is uploaded as a non-image. A cancel or
            // failure closes the screen with RESULT_CANCELED.
            if (resultCode == RESULT_OK) {
                launchUploadActivity(false);
            } else if (resultCode == RESULT_CANCELED) {
                // video recording cancelled
                setResult(RESULT_CANCELED);
                finish();
            } else {
                // failed to record video
                setResult(RESULT_CANCELED);
                finish();
            }
        }
        // The superclass call comes last, including after finish(), so fragments and libraries
        // still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen as cancelled. The isFinishing check avoids a
        // second finish if one is already under way.
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                if (activity != null && !activity.isFinishing()) {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the file uri so it survives the activity being recreated
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match the ones read in onRestoreInstanceState. Otherwise the
        // photo URI and paths are lost after recreation, and previewMedia and recognition find
        // nothing to decode.
        outState.putParcelable("file_uri", photoUri);
        outState.putString("file_name", filename);
        outState.putString("file_path", filePath);
        outState.putString("file_name_card2", filenameCard2);
        outState.putString("file_path_card2", filePathCard2);
    }

    /**
     * Restoring the saved state
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the fields written by onSaveInstanceState before onActivityResult runs for the
        // pending camera result.
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        photoUri = savedInstanceState.getParcelable("file_uri");
        filename = savedInstanceState.getString("file_name");
        filePath = savedInstanceState.getString("file_path");
        filenameCard2 = savedInstanceState.getString("file_name_card2");
        filePathCard2 = savedInstanceState.getString("file_path_card2");
    }

    /**
     * The flag is set before the superclass call on every return to the foreground, including
     * coming back from the camera or picker.
     */
    public void onResume() {
        AppState.isPaymentPending = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister call in onStop, so onEvent fires only while
        // the activity is started. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onStop() {
        // Cleared on every stop, including when the camera or a picker covers this screen.
        // onResume and the result handlers set it to true again.
        AppState.isPaymentPending = false;
        super.onStop();
        if(AppState.debugEnabled) {
            Log.e(TAG,"On Stop .....");
        }
        EventBus.getDefault().unregister(this);
    }
    /**
     * Checking device has camera hardware or not
     */
    private boolean hasCameraFeature() {
        // Returns whether the package manager reports any camera feature.
        if (activity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        } else {
            return false;
        }
    }
}
