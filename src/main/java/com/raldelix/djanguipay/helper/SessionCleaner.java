package com.raldelix.djanguipay.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the login flags of the session in the "DjanguiPay10" preferences file, the file of
 * MyPreferenceManager, so that MyApplication.resetSession() clears them together with the rest.
 * The logged-in flag has the key of MyPreferenceManager.isLoggedIn(), which Home reads.
 */
public class SessionCleaner {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    public SessionCleaner(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences("DjanguiPay10", 0);
        editor = pref.edit();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean("DjanguiPay10MyIsLoggedIn", isLoggedIn);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("DjanguiPay10MyIsLoggedIn", false);
    }

    public void setMyLoggedIn(boolean isMyLoggedIn) {
        editor.putBoolean("DjanguiPay10KEY_IS_MY_LOGGEDIN", isMyLoggedIn);
        editor.commit();
    }

    public boolean isMyLoggedIn() {
        return pref.getBoolean("DjanguiPay10KEY_IS_MY_LOGGEDIN", false);
    }

    public void setBusinessLoaded(boolean isBusinessLoaded) {
        editor.putBoolean("DjanguiPay10KEY_IS_BUSINESS_LOADED", isBusinessLoaded);
        editor.commit();
    }

    public boolean isBusinessLoaded() {
        return pref.getBoolean("DjanguiPay10KEY_IS_BUSINESS_LOADED", false);
    }
}
