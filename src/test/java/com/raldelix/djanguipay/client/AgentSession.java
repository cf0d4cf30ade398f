package com.raldelix.djanguipay.client;

import com.google.gson.Gson;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.MyPreferenceManager;
import com.raldelix.djanguipay.model.Client;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.config.AppState;
import backend.Backend;

/** Test helper: an agent account on the backend stand-in, signed in the way LoginAsClientActivity stores it. */
public final class AgentSession {

    static final String KEY = "key1";

    private AgentSession() {
    }

    /** Creates the agent (as the administrator's client form posts it) and stores the session as the client login does. */
    static Client signIn(int usageTyp, double balance) throws Exception {
        Client client = new Client();
        client.setName("Agent Ngono");
        client.setPhone("699000111");
        client.setUsername("agent");
        client.setPassword("secret");
        client.setTransaction_pin("1234");
        client.setBusiness_key(KEY);
        client.setUsageTyp(usageTyp);
        client.setSolde_actuel(balance);
        post("createbusiness_client_authenticate", "business_key=" + KEY + "&username=agent&passwort=secret&name="
                + enc("Agent Ngono") + "&phone=699000111&business_id=1&user_id=-2&business_client_list=" + enc(new Gson().toJson(client)));
        Map<String, String> row = Backend.rows("business_client").get(0);
        client.setClient_id(row.get("business_client_id"));
        MyPreferenceManager prefs = MyApplication.getInstance().getPreferenceManager();
        prefs.setUsername("agent");
        prefs.setPassword("secret");
        prefs.setDbKey(KEY);
        prefs.setOnlyClient(client);
        AppState.currentTopic = AppState.defaultChannelId + KEY + "_" + client.getClient_id();
        prefs.setLoggedIn(true);
        prefs.setTopic(AppState.currentTopic);
        return client;
    }

    /**
     * Between tests: a fresh event bus (screens of earlier tests stay registered otherwise) and the AppState flags
     * these screens set back to their defaults.
     */
    public static void reset() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppState.isAirtime = false;
        AppState.isDataBundle = false;
        AppState.isPaymentPending = false;
        AppState.isAdvancedMode = false;
        AppState.isChatEnabled = true;
        AppState.defaultOperator = "mtn";
        AppState.isSettingsOpen = false;
        AppState.isChatBlocked = false;
        AppState.isInitialized = false;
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
