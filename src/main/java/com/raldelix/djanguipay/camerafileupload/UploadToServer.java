/*
 * Lets the user pick a file through the system chooser and uploads it to a backend as a hand-built
 * multipart/form-data POST over HttpURLConnection. The upload runs on a plain Thread. Choosing a
 * file uploads it right away. The upload button sends whatever path is stored in the static
 * uploadedFilePath. Both buttons open a progress dialog first; the upload's exit paths and the
 * chooser's failure and cancel paths close it. Storage permissions are checked on each call. If
 * either is missing, one permission is requested and the call returns 0 without uploading.
 */
package com.raldelix.djanguipay.camerafileupload;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.FileUtils;

import app.config.AppState;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UploadToServer extends Activity {

	TextView messageText;
	Button uploadButton;
	/**
	 * Holds the last HTTP status read. It is never reset between calls, so a call that throws
	 * before the status is read returns the value from an earlier call, or 0 the first time.
	 */
	int responseCode = 0;
	Button selectFileButton;

	TextView uploadInfoText;
	private static final String TAG = UploadToServer.class.getSimpleName() + "mysalary";
	/**
	 * Static, so the path survives across instances. It is empty until a file is chosen, and empty
	 * again when path resolution gives null.
	 */
	static String uploadedFilePath = "";
	Activity activity;

	ProgressDialog progressDialog = null;
	String 	uploadUrl = null;

	/**
	 * Request code 0 must match the case handled in onActivityResult. If no app can handle the
	 * intent, the dialog is closed and a toast is shown instead.
	 */
	private void chooseFile() {
		Intent target = new Intent(Intent.ACTION_GET_CONTENT);
		target.setType("*/*");
		target.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			startActivityForResult(Intent.createChooser(target,
					"Select a File to Upload"), 0);
		} catch (ActivityNotFoundException ex) {
			if (progressDialog != null) progressDialog.dismiss();
			Toast.makeText(this, "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Ignores null and swallows close errors, so the finally block can call it on streams that are
	 * already closed or were never opened.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

	public int uploadFile(final String selectedFilePath) {
		// Both storage permissions must be granted. Otherwise the else branch asks for one of them
		// and the method returns 0.
		if (ContextCompat.checkSelfPermission(MyApplication.getInstance(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(MyApplication.getInstance(),
						Manifest.permission.READ_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED) {

			HttpURLConnection connection = null;
			DataOutputStream dataOutputStream = null;
			FileInputStream fileInputStream = null;
			String lineEnd = "\r\n";
			String twoHyphens = "--";
			String boundary = "*****";
			int bytesRead, bytesAvailable, bufferSize;
			byte[] buffer;
			// Caps each read at 1 MiB, which is 1048576 bytes.
			int maxBufferSize = 1 * 1024 * 1024;

			File selectedFile = new File(selectedFilePath);

			// Also catches the empty path stored before any file is chosen, because an empty path
			// is not a file. The message shows uploadedFilePath rather than the argument.
			if (!selectedFile.isFile()) {
				progressDialog.dismiss();

				runOnUiThread(new Runnable() {
					public void run() {
						messageText.setText("Source File not exist :"
								+ uploadedFilePath);
					}
				});

				return 0;
			} else {
				try {
					fileInputStream = new FileInputStream(
							selectedFile);
					URL url = new URL(MyApplication.backendUrl(uploadUrl));
					// Lifts StrictMode for the current thread. This lets the network call run if
					// uploadFile is called on the main thread.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
					connection = (HttpURLConnection) url.openConnection();
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setUseCaches(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("ENCTYPE",
							"multipart/form-data");
					connection.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
					// Sends the local path as a request header as well as in the part header
					// below.
					connection.setRequestProperty("uploaded_file", selectedFilePath);

					// creating new dataoutputstream
					dataOutputStream = new DataOutputStream(connection.getOutputStream());

					// writing bytes to data outputstream
					dataOutputStream.writeBytes(twoHyphens
							+ boundary
							+ lineEnd);
					// The part header names the form field uploaded_file and uses the full local
					// path as the filename. The bare line end that follows ends the headers, and
					// the file bytes come next.
					dataOutputStream
							.writeBytes("Content-Disposition: form-data; name='uploaded_file';filename='"
									+ selectedFilePath + "'" + lineEnd);

					dataOutputStream.writeBytes(lineEnd);

					// returns no. of bytes present in fileInputStream
					bytesAvailable = fileInputStream.available();
					// selecting the buffer size as minimum of available bytes or 1 MB
					bufferSize = Math.min(bytesAvailable, maxBufferSize);
					buffer = new byte[bufferSize];

					// Read file
					bytesRead = fileInputStream.read(buffer, 0,bufferSize);


					// Copies in chunks of at most 1 MiB. For example, a 2500000-byte file is read
					// as 1048576, 1048576 and 402848 bytes, and the loop stops when a read returns
					// 0 or -1.
					while (bytesRead > 0) {
						// write the bytes read from inputstream
						dataOutputStream.write(buffer, 0, bytesRead);
						bytesAvailable = fileInputStream.available();
						bufferSize = Math.min(bytesAvailable, maxBufferSize);
						bytesRead = fileInputStream.read(buffer, 0,bufferSize);
					}

					dataOutputStream.writeBytes(lineEnd);
					// The closing boundary adds a trailing "--", giving --*****--, which ends the
					// multipart body.
					dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens
							+ lineEnd);

					// Reading the status completes the request and waits for the server's reply.
					responseCode = connection.getResponseCode();
					String serverResponseMessage = connection.getResponseMessage();

					if(AppState.debugEnabled)
					Log.i("uploadFile", "HTTP Response is : "
							+ serverResponseMessage + ": " + responseCode);

					// Only 200 shows the success text and toast. Any other code is returned
					// without a message.
					if (responseCode == 200) {

						runOnUiThread(new Runnable() {
							public void run() {

								messageText
										.setText("File Upload Completed.\n\n See uploaded file here : \n\n"
												+ " http://www.company.example/media/uploads/");

								Toast.makeText(UploadToServer.this,
										"File Upload Complete.",
										Toast.LENGTH_SHORT).show();

							}
						});
					}

					// closing the input stream
					fileInputStream.close();
					dataOutputStream.flush();
					dataOutputStream.close();

				} catch (MalformedURLException e) {
					// Raised by new URL when the string from backendUrl cannot be parsed. Nothing
					// is sent in that case.
					progressDialog.dismiss();
					e.printStackTrace();
					runOnUiThread(new Runnable() {

						public void run() {
							messageText
									.setText("MalformedURLException Exception : check script url.");
							Toast.makeText(UploadToServer.this,
									"MalformedURLException",
									Toast.LENGTH_SHORT).show();
						}


					});
					if (AppState.debugEnabled) {
						Log.e("Upload file to server",
							"error: " + e.getMessage(), e);
					}
				} catch (Exception e) {

					progressDialog.dismiss();
					e.printStackTrace();

					runOnUiThread(new Runnable() {
						public void run() {
							messageText.setText("Got Exception : see logcat ");
							Toast.makeText(UploadToServer.this,
									"Got Exception : see logcat ",
									Toast.LENGTH_SHORT).show();
						}

					});
					if (AppState.debugEnabled) {
						Log.e("Upload server Exception",
							"Exception : " + e.getMessage(), e);
					}
				} finally {
					// Runs on every path out of the try, including after the explicit closes
					// above, and always releases the connection.
					closeQuietly(fileInputStream);
					closeQuietly(dataOutputStream);
					if (connection != null) {
						connection.disconnect();
					}
				}
				progressDialog.dismiss();

				// 200 means the server accepted the upload. Other values are the server's code, or
				// an earlier value of the field after an exception.
				return responseCode;

			} // End else block


		}
		else {
			// Only one permission is requested per call: WRITE first, and READ only once WRITE has
			// been granted. The user has to retry the upload after each grant.
			if (ContextCompat.checkSelfPermission(MyApplication.getInstance(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1023);
			} else {
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						1024);
			}

			if(AppState.debugEnabled)Log.e(TAG,"RECEIVE_SMS explaining...");
			if (progressDialog != null) progressDialog.dismiss();
		}
		// Reached after a permission request, so the caller sees 0 as "not uploaded".
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		String selectedFilePath = null;
		// Only the chooser's request code 0 is handled. Any exception from a null intent or path
		// resolution is reported with a toast.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				try {
					Uri selectedFileUri = data.getData();
					if(AppState.debugEnabled)Log.e(TAG, "File Uri: " + selectedFileUri.toString());
					// Turns the chooser's content URI into a file path; a null result means no
					// upload takes place.
					selectedFilePath = FileUtils.getPath(
							getApplicationContext(), selectedFileUri);
					if(AppState.debugEnabled)
					Log.e(TAG, "File Path: " + selectedFilePath);
					// Stored as empty when null, and the upload button later sends this path.
					uploadedFilePath = selectedFilePath != null ? selectedFilePath : "";
					if (selectedFilePath != null) {
						// The upload runs on its own thread, like the button path.
						final String path = selectedFilePath;
						new Thread(new Runnable() {
							public void run() {
								uploadFile(path);
							}
						}).start();
					} else {
						if (progressDialog != null) progressDialog.dismiss();
					}

				} catch (Exception ignored) {
					if (progressDialog != null) progressDialog.dismiss();
					Toast.makeText(this, "Could not read the selected file.",
							Toast.LENGTH_SHORT).show();
				}
				if(AppState.debugEnabled)Log.d(TAG, "File Path: " + selectedFilePath);
			} else {
				if (progressDialog != null) progressDialog.dismiss();
			}
			break;
		}
		// Runs for every request code, including the handled case 0.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so that permission requests made from uploadFile have an
		// activity to attach to.
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_to_server);

		selectFileButton = (Button)findViewById(R.id.selectfilebtn);
		uploadButton = (Button)findViewById(R.id.uploadButton);
		messageText  = (TextView)findViewById(R.id.messageText);
		uploadInfoText = (TextView) findViewById(R.id.upload_info);

		selectFileButton.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog opens before the chooser and stays up while the user picks a file.
				// onActivityResult or uploadFile closes it.
				progressDialog = ProgressDialog.show(UploadToServer.this, "",
						"Uploading file...", true);
				chooseFile();
			}
		});

		uploadUrl = "https://www.company.example/media/UploadToServer.php";

		uploadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(UploadToServer.this, "",
						"Uploading file...", true);
				new Thread(new Runnable() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								messageText.setText("uploading started.....");
							}
						});
		
						// Reads the static path at the moment of the click. If no file was chosen,
						// it is empty, and uploadFile returns 0 with a "Source File not exist"
						// message.
						uploadFile(uploadedFilePath);
						
					}
				}).start();
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only request code 1023, for WRITE, is handled. On denial or a cancelled request with
			// empty arrays, the code just calls shouldShowRequestPermissionRationale. Code 1024,
			// for READ, has no case here.
			case 1023: { // If request is cancelled, the result arrays
				// are empty.
				if (!(grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					ActivityCompat.shouldShowRequestPermissionRationale(activity,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
			}

		}
	}
}
