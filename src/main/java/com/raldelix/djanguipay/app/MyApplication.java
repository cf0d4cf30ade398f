package com.raldelix.djanguipay.app;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.raldelix.djanguipay.helper.MyPreferenceManager;
import com.raldelix.djanguipay.helper.RequestHelper;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

/**
 * The application: one preference manager, one request helper and one Volley queue for the whole app,
 * and a flag telling whether a screen of the app is in the foreground.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    /** Sent as the "language" parameter of the password reset. */
    public static String language = "fr";

    private static MyApplication mInstance;
    private static boolean resumed;

    private MyPreferenceManager preferenceManager;
    private RequestHelper requestHelper;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Without a Google services configuration (no google_app_id resource), Firebase runs on local options
        if (FirebaseApp.initializeApp(this) == null) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder().setApplicationId("1:0:android:0")
                    .setProjectId("djanguipay-local").setApiKey("local").build());
        }
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public synchronized MyPreferenceManager getPreferenceManager() {
        if (preferenceManager == null) {
            preferenceManager = new MyPreferenceManager(this);
        }
        return preferenceManager;
    }

    public synchronized RequestHelper getApiHelper() {
        if (requestHelper == null) {
            requestHelper = new RequestHelper();
        }
        return requestHelper;
    }

    public AppRoomDatabase getAppRoomDatabase() {
        return AppRoomDatabase.getInstance(this);
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    return super.createConnection(new URL(backendUrl(url.toString())));
                }
            });
        }
        return mRequestQueue;
    }

    /**
     * The system property that sends every request of the app to one server, e.g. "http://127.0.0.1:8089" for the
     * stand-in of stubs/backend. Unset, the URLs are used as given.
     */
    public static final String BACKEND_PROPERTY = "djanguipay.backend";

    /** The URL with its scheme, host and port replaced by the {@link #BACKEND_PROPERTY} setting while it is set. */
    public static String backendUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (url == null || backend == null || backend.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(backend));
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueueWithTag(req, TAG);
    }

    public <T> void addToRequestQueueWithTag(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public static void markResumed() {
        resumed = true;
    }

    public static void markPaused() {
        resumed = false;
    }

    public static boolean isResumed() {
        return resumed;
    }

    /** Back to the state of a fresh start: no screen of the app is in the foreground. */
    public static void markInitialized() {
        resumed = false;
    }

    /** Resets all session settings, so that the app runs as a guest. */
    public void resetSession() {
        getPreferenceManager().clear();
    }

    /** Clears the session and shows the start screen, which leads to the login. */
    public void logout() {
        resetSession();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** The user leaves the app: no screen of it stays in the foreground. */
    public void exitApp() {
        markPaused();
    }
}
