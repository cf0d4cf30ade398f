package com.raldelix.djanguipay.camerafileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import backend.Backend;

/** ID-card photo: camera intent, reading by the vision stand-in, upload to /media/UploadToServer.php. */
@RunWith(RobolectricTestRunner.class)
public class IdCardUploadTest {

    @Before
    public void setUp() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
        com.raldelix.djanguipay.client.AgentSession.reset();
    }

    static TextView findText(View v, int id) {
        if (v.getId() == id && v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), id);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The photo is taken by the camera app; the vision stand-in is never operational, so the card is not recognised. */
    @Test
    public void cardPhotoFromTheCameraIsNotRecognisedByTheVisionStandIn() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(camera, capture());
        CameraMainActivity a = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        a.findViewById(R.id.btnCapturePicture).performClick();
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.raldelix.djanguipay.fileprovider", output.getAuthority());
        File photo = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        TestBackend.await(() -> true);
        TextView snack = findText(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        assertNotNull(snack);
        assertEquals(a.getString(R.string.not_able_to_identify_you), snack.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnCapturePicture).getVisibility());
    }

    /** Both card photos, as CameraMainActivity hands them over, reach the backend; the screen returns RESULT_OK. */
    @Test
    public void uploadSendsBothCardPhotosToTheServer() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File front = new File(dir, "IMG_front.jpg");
        File back = new File(dir, "IMG_back.jpg");
        Files.write(front.toPath(), new byte[]{1, 2, 3, 4});
        Files.write(back.toPath(), new byte[]{5, 6, 7});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("filePath", front.getPath()).putExtra("filePathCard2", back.getPath())
                .putExtra("isImage", true).putExtra("is_pdf_request", false);
        app.config.AppState.isPaymentPending = true;
        ActivityController<UploadActivity> c = Robolectric.buildActivity(UploadActivity.class, intent).setup();
        TestBackend.await(() -> c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, media("IMG_front.jpg"));
        assertArrayEquals(new byte[]{5, 6, 7}, media("IMG_back.jpg"));
    }

    static IntentFilter capture() {
        IntentFilter f = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        return f;
    }

    static byte[] media(String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.port() + "/media/logos/" + name).openConnection();
        return c.getInputStream().readAllBytes();
    }

    /** The file chooser's pick is uploaded at once and the screen says so. */
    @Test
    public void uploadToServerSendsTheChosenFile() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "statement.pdf");
        Files.write(doc.toPath(), new byte[]{37, 80, 68, 70, 10});
        UploadToServer a = Robolectric.buildActivity(UploadToServer.class).setup().get();
        a.findViewById(R.id.selectfilebtn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        TestBackend.await(() -> ((TextView) a.findViewById(R.id.messageText)).getText().toString().startsWith("File Upload Completed"));
        assertArrayEquals(new byte[]{37, 80, 68, 70, 10}, media("statement.pdf"));
    }
}
