package com.raldelix.djanguipay.app;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.raldelix.djanguipay.activity.Splash;
import com.raldelix.djanguipay.helper.MyPreferenceManager;
import com.raldelix.djanguipay.helper.RequestHelper;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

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
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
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
        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** The user leaves the app: no screen of it stays in the foreground. */
    public void exitApp() {
        markPaused();
    }
}
