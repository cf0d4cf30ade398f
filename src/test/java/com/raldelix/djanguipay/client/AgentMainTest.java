package com.raldelix.djanguipay.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.activity.SignUpActivity;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.fragment.FragmentPayments;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.config.AppState;
import backend.Backend;

/** The agent's main screen and the operation form that the client home's tiles open. */
@RunWith(RobolectricTestRunner.class)
public class AgentMainTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        AppState.currentSection = AppState.MenuSection.OPERATION;
        AgentSession.signIn(1, 50000);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
        AgentSession.reset();
    }

    @Test
    public void agentMainShowsEachSectionFromItsMenuAndSignsOut() {
        ActivityAgentMain a = Robolectric.buildActivity(ActivityAgentMain.class).setup().get();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentMobileMoney);
        shadowOf(a).clickMenuItem(AppState.MenuSection.TRANSACTION.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentPayments);
        shadowOf(a).clickMenuItem(AppState.MenuSection.RECHARCHES.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentRecharges);
        shadowOf(a).clickMenuItem(AppState.MenuSection.MY_AFFILIATE_CUSTOMER.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentMyAffiliateCustomers);
        shadowOf(a).clickMenuItem(AppState.MenuSection.SETTINGS.ordinal());
        assertEquals(MyPreferencesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(AppState.MenuSection.DECONNECT.ordinal());
        assertFalse(MyApplication.getInstance().getPreferenceManager().isLoggedIn());
        assertTrue(a.isFinishing());
    }

    @Test
    public void agentMainShowsTheDashboardAndOthersPages() {
        ActivityAgentMain a = Robolectric.buildActivity(ActivityAgentMain.class).setup().get();
        shadowOf(a).clickMenuItem(ActivityAgentMain.MY_DASHBOARD);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentMyDashboard);
        assertTrue(a.findViewById(R.id.gridview).isShown());
        shadowOf(a).clickMenuItem(ActivityAgentMain.OTHERS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentOthers);
        assertTrue(a.findViewById(R.id.gridview).isShown());
        assertEquals(a.getString(R.string.others), a.getTitle().toString());
    }

    /** The history lists the confirmed payment after a refresh; tapping its row shares the invoice with its posted number and date. */
    @Test
    public void historyRowSharesTheInvoiceOfThePostedPayment() throws Exception {
        String id = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id();
        AgentSession.post("send_agent_pay_request", "business_key=" + AgentSession.KEY + "&business_client_id=" + id
                + "&amount=5000&number=699123456&operation_typ=depot&operator=orange");
        AgentSession.post("send_agent_pay_confirmation", "number=699123456&amount=5000&pay_status=SUCCEED");
        ActivityAgentMain a = Robolectric.buildActivity(ActivityAgentMain.class).setup().get();
        shadowOf(a).clickMenuItem(AppState.MenuSection.TRANSACTION.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.img_full_refresh).performClick();
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.recyclerview);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        android.view.View row = rv.getLayoutManager().findViewByPosition(0);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String invoice = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(invoice, invoice.contains(a.getString(R.string.print_number) + ": 699123456\n"));
        assertTrue(invoice, invoice.contains(a.getString(R.string.print_date) + ": " + Backend.rows("business_client_payment").get(0).get("pay_date")));
    }

    @Test
    public void anAffiliateAddedFromTheAffiliatesPageIsListedOnReturn() {
        ActivityAgentMain a = Robolectric.buildActivity(ActivityAgentMain.class).setup().get();
        shadowOf(a).clickMenuItem(AppState.MenuSection.MY_AFFILIATE_CUSTOMER.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerview);
        assertEquals(0, list.getAdapter().getItemCount());
        a.findViewById(R.id.fab_add).performClick();
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, add).setup().get();
        ((EditText) signUp.findViewById(R.id.et_full_name)).setText("Bertrand");
        ((EditText) signUp.findViewById(R.id.et_register_phone)).setText("699000333");
        ((EditText) signUp.findViewById(R.id.et_password)).setText("secret");
        ((EditText) signUp.findViewById(R.id.et_city)).setText("Douala");
        signUp.findViewById(R.id.btnRegister).performClick();
        TestBackend.await(signUp::isFinishing);
        shadowOf(a).receiveResult(add, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The deposit tile of the client home opens the operation form, which sends a deposit to the server. */
    @Test
    public void depositTileOpensTheFormThatSendsTheDeposit() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCashIn.class.getName(), open.getComponent().getClassName());
        ActivityCashIn a = Robolectric.buildActivity(ActivityCashIn.class, open).setup().get();
        ((EditText) a.findViewById(R.id.client_phone)).setText("677123456");
        ((EditText) a.findViewById(R.id.expected_amount)).setText("2500");
        a.findViewById(R.id.btconfirm).performClick();
        TestBackend.await(() -> Backend.rows("business_client_payment").size() == 1);
        Map<String, String> row = Backend.rows("business_client_payment").get(0);
        assertEquals("depot", row.get("operation_typ"));
        assertEquals("2500", row.get("amount"));
        assertEquals("mtn", row.get("operator"));
        TestBackend.await(() -> a.getString(R.string.requet_succeed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The "My account" tile opens the signed-in client's own form; the client has no payment mode. */
    @Test
    public void myAccountTileOpensTheClientsOwnForm() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 0);
        ActivityCustomer account = Robolectric.buildActivity(ActivityCustomer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Agent Ngono", ((EditText) account.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void operationFormRefusesAShortNumber() {
        ActivityCashIn a = Robolectric.buildActivity(ActivityCashIn.class, new Intent().putExtra("operator", "orange")).setup().get();
        ((EditText) a.findViewById(R.id.client_phone)).setText("69912");
        ((EditText) a.findViewById(R.id.expected_amount)).setText("2500");
        a.findViewById(R.id.btconfirm).performClick();
        assertEquals(a.getString(R.string.number_not_valid), ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> true);
        assertEquals(0, Backend.rows("business_client_payment").size());
    }
}
