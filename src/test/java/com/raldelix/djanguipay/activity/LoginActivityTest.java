package com.raldelix.djanguipay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.server.ServerActivity;
import com.raldelix.djanguipay.server.ServerPhoneTest;
import com.raldelix.djanguipay.ui.activity.ActivityAdministrator;
import com.raldelix.djanguipay.ui.activity.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.config.AppState;
import backend.Backend;

/** The owner's login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    LoginActivity login;

    @Before
    public void setUp() {
        TestBackend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    Intent signIn(String user, String password) {
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    @Test
    public void ownerWithABusinessGetsItsProfileAndGoesHome() throws Exception {
        String userId = Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        ClientLoginTest.post("/mysalary/save_business_info", Map.of("user_id", userId, "phone", "677000111",
                "business_info_list", "Olga Shop;info;Rue 1;Douala;CM;08:00;18:00;Akwa;shop;Littoral;XAF;0;5;olga@shop.example;MOMO;;;4.0;9.7;na"));
        Intent next = signIn("olga@shop.example", "secret");
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, MyApplication.getInstance().getPreferenceManager().getBusinessUserId());
        assertEquals("Olga Shop", MyApplication.getInstance().getPreferenceManager().getBusinessName());
        assertEquals(Backend.rows("business").get(0).get("business_key"), MyApplication.getInstance().getPreferenceManager().getDbKey());
    }

    @Test
    public void serverPhoneOwnerChoosesTheTopupModeThenGoesToTheServerScreen() throws Exception {
        AppState.isServer = true; // the server-phone edition
        try {
            Intent next = ServerPhoneTest.signIn(1);
            assertTrue(MyApplication.getInstance().getPreferenceManager().isTopup4Enabled());
            assertEquals("MOMO", MyApplication.getInstance().getPreferenceManager().getMobileUsage());
            assertTrue(next.getComponent().getClassName().startsWith(ServerActivity.class.getName()));
        } finally {
            AppState.isServer = false;
        }
    }

    @Test
    public void ownerWithoutBusinessGoesToTheAdministratorScreen() {
        Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        Intent next = signIn("677000111", "secret");
        assertEquals(ActivityAdministrator.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FROM_LOGIN", false));
    }

    @Test
    public void newOwnerOpensTheAdministratorScreenWithTheFirstChoicesShown() {
        Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        Intent next = signIn("677000111", "secret");
        ActivityAdministrator admin = Robolectric.buildActivity(ActivityAdministrator.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Douala", ((Spinner) admin.findViewById(R.id.sp_city)).getSelectedItem());
    }

    @Test
    public void wrongPasswordAndShortPhoneAreRefused() {
        Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        assertNull(signIn("olga@shop.example", "wrong"));
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(login.getString(R.string.login_passwort_not_valid_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ((EditText) login.findViewById(R.id.input_username)).setText("677");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.register_phone_not_valid_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void lostPasswordIsSentForAKnownEmail() {
        Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        login.findViewById(R.id.link_pwd_lost).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("olga@shop.example");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.send_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disclaimerOpensTheTermsAndMenuExitCloses() {
        login.findViewById(R.id.disclaim).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getStringExtra("url_adress").endsWith("/useguide/condition_utilisation_payapp.html"));
        assertTrue(terms.getBooleanExtra("is_disclaim", false));
        assertFalse(login.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(again).clickMenuItem(R.id.action_exit);
        assertTrue(again.isFinishing());
    }
}
