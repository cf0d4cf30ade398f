package com.raldelix.djanguipay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.config.AppState;
import butterknife.internal.DebouncingOnClickListener;

/** Splash, HomeLogin, Settings and WebViewActivity driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Before
    public void setUp() {
        // ButterKnife's click debounce is static: a click at the end of an earlier test leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        AppState.showBalance = true;
    }

    /** Starts Splash, lets its timer fire and returns the screen it opened. */
    static Intent afterSplash() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Thread.sleep(AppState.retryDelayMs + 500);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallSplashOpensClientLogin() throws Exception {
        assertEquals(LoginAsClientActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void clientLoginIsRefusedOutsideCameroon() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setNetworkCountryIso("fr");
        LoginAsClientActivity login = Robolectric.buildActivity(LoginAsClientActivity.class, afterSplash()).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText("699000111");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pas disponible dans votre pays"));
        assertEquals(android.view.View.GONE, login.findViewById(R.id.ly_reg).getVisibility());
    }

    @Test
    public void homeLoginTilesOpenTheLoginsOrSaySoon() {
        HomeLogin home = Robolectric.buildActivity(HomeLogin.class).setup().get();
        GridView grid = home.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent agent = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCompanyLogin.class.getName(), agent.getComponent().getClassName());
        assertEquals("agent", agent.getStringExtra("mode"));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(home.getString(R.string.available_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsStoresTheNumberAndGoesOnAfterFirstLogin() {
        Settings settings = Robolectric.buildActivity(Settings.class,
                new Intent().putExtra("is_first_login", true)).setup().get();
        ((EditText) settings.findViewById(R.id.et_number)).setText("677112233");
        ((Button) settings.findViewById(R.id.confirm)).performClick();
        assertEquals("677112233", MyApplication.getInstance().getPreferenceManager().getNumber());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void webViewShowsTermsAndKeepsLinksInside() {
        String terms = "https://www.webapp.example/useguide/condition_utilisation.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url_adress", terms).putExtra("title", "Terms").putExtra("is_disclaim", true)).setup().get();
        WebView web = page.findViewById(R.id.webView1);
        assertEquals(terms, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.webapp.example/next.html"));
        assertEquals("https://www.webapp.example/next.html", shadowOf(web).getLastLoadedUrl());

        WebViewActivity pdf = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url_adress", "https://www.webapp.example/guide.pdf").putExtra("title", "Guide")).setup().get();
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://www.webapp.example/guide.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
