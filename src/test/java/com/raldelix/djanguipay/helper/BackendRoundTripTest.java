package com.raldelix.djanguipay.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.activity.LoginActivity;
import com.raldelix.djanguipay.activity.LoginAsClientActivity;
import com.raldelix.djanguipay.activity.SignUpActivity;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.ui.activity.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** What the app stores on the backend stand-in through Volley is what its next login gets back. */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static MyPreferenceManager prefs() {
        return MyApplication.getInstance().getPreferenceManager();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void ownerLoginFindsTheBusinessTheAppSaved() {
        String userId = Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("business_id", "na");
        params.put("phone", "677000111");
        params.put("business_info_list", "Olga Shop;info;Rue 1;Douala;CM;08:00;18:00;Akwa;shop;Littoral;XAF;0;5;olga@shop.example;MOMO;;;4.0;9.7;na");
        MyApplication.getInstance().getApiHelper().sendBusinessCreateRequest(MyApplication.getInstance(),
                "https://api.example/mysalary/save_business_info", params);
        TestBackend.await(() -> !prefs().getDbKey().isEmpty());
        String key = prefs().getDbKey();
        MyApplication.getInstance().resetSession();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_username, "olga@shop.example");
        type(login, R.id.input_password, "secret");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Home.class.getName(), next[0].getComponent().getClassName());
        assertEquals(userId, prefs().getBusinessUserId());
        assertEquals("Olga Shop", prefs().getBusinessName());
        assertEquals(key, prefs().getDbKey());
    }

    @Test
    public void clientSignedUpByTheAppLogsInAsTheSameClient() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.et_full_name, "Bertrand");
        type(signUp, R.id.et_register_phone, "699000222");
        type(signUp, R.id.et_password, "secret");
        type(signUp, R.id.et_city, "Douala");
        signUp.findViewById(R.id.btnRegister).performClick();
        TestBackend.await(() -> prefs().getOnlyClient() != null);
        String clientId = prefs().getOnlyClient().getClient_id();
        MyApplication.getInstance().resetSession();

        Robolectric.buildActivity(LoginAsClientActivity.class).setup().get().loginClient("699000222", "secret");
        TestBackend.await(() -> prefs().getOnlyClient() != null);
        assertEquals(clientId, prefs().getOnlyClient().getClient_id());
        assertEquals("Bertrand", prefs().getOnlyClient().getName());
        assertEquals("699000222", prefs().getUsername());
    }
}
