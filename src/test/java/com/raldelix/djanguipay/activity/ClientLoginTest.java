package com.raldelix.djanguipay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.MyPreferenceManager;
import com.raldelix.djanguipay.model.Client;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.config.AppState;
import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/** Client and agent sign-in, sign-up and the transaction PIN screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientLoginTest {

    static final String AGENT_MAIN = "com.raldelix.djanguipay.client.ActivityAgentMain";

    @Before
    public void setUp() {
        TestBackend.start();
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
        LoginAsClientActivity.language = "fr";
        SignUpActivity.isAffiliation = false;
    }

    /** Posts a form to the stand-in, as the backend's other clients would. */
    static void post(String path, Map<String, String> form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.port() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }

    /** An agent of the app's business, as made by another phone's sign-up. */
    static void addAgent(String phone, String password, int usageTyp) throws IOException {
        post("/mysalary/createbusiness_client_authenticate", Map.of("business_key", AppState.merchantCodeB,
                "business_id", AppState.merchantCodeA, "username", phone, "phone", phone, "passwort", password, "name", "Ann",
                "business_client_list", "{\"name\":\"Ann\",\"username\":\"" + phone + "\",\"usageTyp\":" + usageTyp + "}"));
    }

    static MyPreferenceManager prefs() {
        return MyApplication.getInstance().getPreferenceManager();
    }

    static Intent click(Activity screen, int button) {
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    static Intent clientLogin(String user, String password) {
        LoginAsClientActivity login = Robolectric.buildActivity(LoginAsClientActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        return click(login, R.id.btn_login);
    }

    @Test
    public void clientLoginStoresTheClientAndAsksForANewPin() throws Exception {
        // "na" is the stored mark of "no PIN yet"
        post("/mysalary/createbusiness_client_authenticate", Map.of("business_key", AppState.merchantCodeB,
                "business_id", AppState.merchantCodeA, "username", "699000111", "passwort", "secret", "card_id_1_url", "https://img.example/id1.jpg",
                "card_id_2_url", "https://img.example/id2.jpg",
                "business_client_list", "{\"name\":\"Ann\",\"usageTyp\":1,\"transaction_pin\":\"na\"}"));
        Intent next = clientLogin("699000111", "secret");
        assertEquals(ActivityTransactionPin.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_first_login", false));
        Client client = prefs().getOnlyClient();
        assertEquals(Backend.rows("business_client").get(0).get("business_client_id"), client.getClient_id());
        assertEquals("699000111", prefs().getUsername());
        // a client of usage 1 has not paid the registration fee
        assertFalse(client.isRegistrationFeesPaid());
        assertEquals("https://img.example/id1.jpg", client.getCard_id_1_url());
    }

    @Test
    public void clientLoginRefusesShortFieldsAndWrongPassword() throws Exception {
        addAgent("699000111", "secret", 0);
        assertNull(clientLogin("699", "secret"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid), ShadowToast.getTextOfLatestToast());
        assertNull(clientLogin("699000111", "wrong"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChipSwitchesToEnglishAndSignUpLinkOpensSignUp() {
        LoginAsClientActivity login = Robolectric.buildActivity(LoginAsClientActivity.class).setup().get();
        login.findViewById(R.id.ly_select_language).performClick();
        assertEquals("en", LoginAsClientActivity.language);
        assertEquals("en", prefs().getLanguage());
        assertEquals(LoginAsClientActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.link_signup).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPinIsStoredAndThenAskedAtTheNextLogin() throws Exception {
        addAgent("699000111", "secret", 0);
        ActivityTransactionPin setPin = Robolectric.buildActivity(ActivityTransactionPin.class,
                clientLogin("699000111", "secret")).setup().get();
        ((EditText) setPin.findViewById(R.id.et_pin)).setText("1234");
        ((EditText) setPin.findViewById(R.id.et_pin_confirm)).setText("1243");
        setPin.findViewById(R.id.confirm).performClick();
        assertEquals(setPin.getString(R.string.pin_not_valid), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the confirm button takes a new click once the last one is handled
        ((EditText) setPin.findViewById(R.id.et_pin_confirm)).setText("1234");
        setPin.findViewById(R.id.confirm).performClick();
        assertEquals(AGENT_MAIN, shadowOf(setPin).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1234", prefs().getOnlyClient().getTransaction_pin());
        TestBackend.await(() -> "1234".equals(Backend.rows("business_client").get(0).get("transaction_pin")));

        Intent next = clientLogin("699000111", "secret");
        assertEquals(ActivityPin.class.getName(), next.getComponent().getClassName());
        ActivityPin pin = Robolectric.buildActivity(ActivityPin.class, next).setup().get();
        ((EditText) pin.findViewById(R.id.et_pin)).setText("9999");
        pin.findViewById(R.id.confirm).performClick();
        assertEquals(pin.getString(R.string.invalid_pin), ShadowToast.getTextOfLatestToast());
        ((EditText) pin.findViewById(R.id.et_pin)).setText("1234");
        pin.findViewById(R.id.confirm).performClick();
        assertEquals(AGENT_MAIN, shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    ActivityCompanyLogin companyLogin(String key, String user, String password) {
        ActivityCompanyLogin login = Robolectric.buildActivity(ActivityCompanyLogin.class,
                new Intent().putExtra("mode", "agent")).setup().get();
        ((EditText) login.findViewById(R.id.input_business_key)).setText(key);
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        return login;
    }

    @Test
    public void agentLoginByBusinessKeyStoresTheKeyAndAsksForAPin() throws Exception {
        addAgent("699000111", "secret", 0);
        Intent next = click(companyLogin(AppState.merchantCodeB, "699000111", "secret"), R.id.btn_login);
        assertEquals(ActivityTransactionPin.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_first_login", false));
        assertEquals(AppState.merchantCodeB, prefs().getDbKey());
        assertEquals("699000111", prefs().getOnlyClient().getUsername());
    }

    @Test
    public void agentLoginRefusesMissingKeyAndWrongPassword() throws Exception {
        addAgent("699000111", "secret", 0);
        ActivityCompanyLogin login = companyLogin("", "699000111", "secret");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.register_verify_details), ShadowToast.getTextOfLatestToast());
        assertNull(click(companyLogin(AppState.merchantCodeB, "699000111", "wrong"), R.id.btn_login));
        assertEquals(login.getString(R.string.login_no_account), ShadowToast.getTextOfLatestToast());
    }

    SignUpActivity signUp(Intent intent, String phone) {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        ((EditText) signUp.findViewById(R.id.et_full_name)).setText("Bertrand");
        ((EditText) signUp.findViewById(R.id.et_register_phone)).setText(phone);
        ((EditText) signUp.findViewById(R.id.et_password)).setText("secret");
        ((EditText) signUp.findViewById(R.id.et_city)).setText("Douala");
        return signUp;
    }

    @Test
    public void signUpCreatesTheClientAndAsksForAPin() {
        Intent next = click(signUp(new Intent(), "699000222"), R.id.btnRegister);
        assertEquals(ActivityTransactionPin.class.getName(), next.getComponent().getClassName());
        Map<String, String> row = Backend.rows("business_client").get(0);
        assertEquals("699000222", row.get("username"));
        assertEquals(row.get("business_client_id"), prefs().getOnlyClient().getClient_id());
        assertEquals("699000222", prefs().getUsername());
    }

    @Test
    public void signUpRefusesShortFieldsAndATakenPhone() throws Exception {
        SignUpActivity signUp = signUp(new Intent(), "6990");
        signUp.findViewById(R.id.btnRegister).performClick();
        assertEquals(signUp.getString(R.string.invalid), ShadowToast.getTextOfLatestToast());
        addAgent("699000222", "other", 0);
        assertNull(click(signUp(new Intent(), "699000222"), R.id.btnRegister));
        assertEquals(signUp.getString(R.string.username_exit), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Backend.rows("business_client").size());
    }

    @Test
    public void affiliationSignUpAddsTheNewClientToTheSponsor() throws Exception {
        addAgent("699000111", "secret", 0);
        clientLogin("699000111", "secret");
        String sponsor = prefs().getOnlyClient().getClient_id();
        SignUpActivity signUp = signUp(new Intent().putExtra("IsAffiliation", true), "699000333");
        signUp.findViewById(R.id.btnRegister).performClick();
        TestBackend.await(signUp::isFinishing);
        assertEquals(sponsor, Backend.rows("business_client").get(1).get("affiliated_business_client_id"));
        assertEquals(Backend.rows("business_client").get(1).get("business_client_id"),
                prefs().getOnlyClient().getAffiliatedClients().get(0).getClient_id());
    }
}
