package com.raldelix.djanguipay.client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.activity.ActivityPin;
import com.raldelix.djanguipay.activity.LoginAsClientActivity;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.config.AppState;
import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/** Test helper: an agent account on the backend stand-in, signed in through the app's client login and PIN. */
public final class AgentSession {

    /** The business that the client login signs in to (the edition's merchant code). */
    static final String KEY = AppState.merchantCodeB;

    private AgentSession() {
    }

    /** Creates the agent (as the administrator's client form posts it), then signs in as the agent does: client login, PIN. */
    public static Client signIn(int usageTyp, double balance) throws Exception {
        Client client = new Client();
        client.setName("Agent Ngono");
        client.setPhone("699000111");
        client.setUsername("699000111");
        client.setPassword("secret");
        client.setTransaction_pin("1234");
        client.setBusiness_key(KEY);
        client.setUsageTyp(usageTyp);
        client.setSolde_actuel(balance);
        post("createbusiness_client_authenticate", "business_key=" + KEY + "&business_id=" + AppState.merchantCodeA
                + "&username=699000111&passwort=secret&business_client_list=" + enc(new Gson().toJson(client)));
        logIn("699000111", "secret", "1234");
        return MyApplication.getInstance().getPreferenceManager().getOnlyClient();
    }

    /** A client's sign-in on LoginAsClientActivity, then its PIN; returns the screen that the PIN opens. */
    public static Intent logIn(String username, String password, String pin) {
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        LoginAsClientActivity login = Robolectric.buildActivity(LoginAsClientActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText(username);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityPin screen = Robolectric.buildActivity(ActivityPin.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_pin)).setText(pin);
        screen.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /**
     * Between tests: a fresh event bus (screens of earlier tests stay registered otherwise) and the AppState flags
     * these screens set back to their defaults (with the shared current client of the client form).
     */
    public static void reset() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        com.raldelix.djanguipay.ui.activity.ActivityCustomer.currentClient = null;
        AppState.isAirtime = false;
        AppState.isDataBundle = false;
        AppState.isPaymentPending = false;
        AppState.isAdvancedMode = false;
        AppState.isMakeMomoCalled = true;
        AppState.defaultOperator = "mtn";
        AppState.isSettingsOpen = false;
        AppState.isDeposit = false;
        AppState.isCashIn = false;
        AppState.lastAlertText = "na";
        AppState.currentBalanceText = "0";
        AppState.lastRequestType = "na";
        AppState.currentSection = AppState.MenuSection.OPERATION;
    }

    /** A POST to the backend stand-in, as another party (the administrator, the operator's confirmation) makes it. */
    static void post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.port() + "/mysalary/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
