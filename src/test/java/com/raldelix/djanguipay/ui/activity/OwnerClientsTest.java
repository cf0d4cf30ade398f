package com.raldelix.djanguipay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.activity.LoginActivity;
import com.raldelix.djanguipay.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** The owner's client list, client form and recharges tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OwnerClientsTest {

    @Before
    public void signIn() throws Exception {
        ActivityCustomer.clientData = null;
        OwnerScreensTest.clearLocalStore();
        TestBackend.start();
        String userId = Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        OwnerScreensTest.post("/mysalary/save_business_info", Map.of("user_id", userId, "phone", "677000111",
                "business_info_list", "Olga Shop;info;Rue 1;Douala;Cameroon;08:00;18:00;Akwa;shop;Littoral;FCFA;0;5;olga@shop.example;MOMO;;;4.0;9.7;na"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText("olga@shop.example");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(() -> shadowOf(login).getNextStartedActivity() != null);
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** Opens a new-client form from the list's add button. */
    ActivityCustomer newClientForm() {
        ActivityCustomers list = Robolectric.buildActivity(ActivityCustomers.class).setup().get();
        list.findViewById(R.id.fab_create_account).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityCustomer.class.getName(), create.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityCustomer.class, create).setup().get();
    }

    ActivityCustomer createClient(String name, String phone) {
        ActivityCustomer form = newClientForm();
        View root = form.getWindow().getDecorView();
        OwnerScreensTest.type(root, R.id.et_name, name);
        OwnerScreensTest.type(root, R.id.et_phone, phone);
        OwnerScreensTest.type(root, R.id.et_username, name.toLowerCase());
        OwnerScreensTest.type(root, R.id.et_password, "pw1234");
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> form.getString(R.string.change_succeed).equals(ShadowToast.getTextOfLatestToast()));
        return form;
    }

    @Test
    public void clientIsCreatedListedAndAWrongPhoneRefused() {
        ActivityCustomer form = newClientForm();
        View root = form.getWindow().getDecorView();
        OwnerScreensTest.type(root, R.id.et_name, "Ann");
        OwnerScreensTest.type(root, R.id.et_phone, "12");
        form.findViewById(R.id.btn_save).performClick();
        assertNotNull(((EditText) root.findViewById(R.id.et_phone)).getError());
        assertTrue(Backend.rows("business_client").isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        createClient("Ann", "677000999");
        Map<String, String> row = Backend.rows("business_client").get(0);
        assertEquals("Ann", row.get("name"));
        assertEquals("ann", row.get("username"));

        ActivityCustomers list = Robolectric.buildActivity(ActivityCustomers.class).setup().get();
        TextView count = list.findViewById(R.id.client_number);
        TestBackend.await(() -> count.getText().toString().endsWith(":1"));
    }

    @Test
    public void clientIsUpdatedNotCreatedAgain() {
        createClient("Ann", "677000999");
        ActivityCustomers list = Robolectric.buildActivity(ActivityCustomers.class).setup().get();
        TestBackend.await(() -> ((TextView) list.findViewById(R.id.client_number)).getText().toString().endsWith(":1"));
        OwnerScreensTest.tapRow(list.findViewById(R.id.recyclerview), 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        ActivityCustomer form = Robolectric.buildActivity(ActivityCustomer.class, open).setup().get();
        TestBackend.await(() -> ActivityCustomer.clientData != null && ActivityCustomer.currentClient != null);
        View root = form.getWindow().getDecorView();
        OwnerScreensTest.type(root, R.id.et_name, "Ann Market");
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> "Ann Market".equals(Backend.rows("business_client").get(0).get("name")));
        assertEquals(1, Backend.rows("business_client").size());
        assertEquals("1", Backend.rows("business_client").get(0).get("is_client_updated"));
    }

    @Test
    public void clientIsDeletedFromTheList() {
        createClient("Ann", "677000999");
        ActivityCustomers list = Robolectric.buildActivity(ActivityCustomers.class).setup().get();
        TextView count = list.findViewById(R.id.client_number);
        TestBackend.await(() -> count.getText().toString().endsWith(":1"));
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recyclerview);
        View row = OwnerScreensTest.layoutRow(rv, 0);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, ActivityCustomers.selectedClients.size());
        list.deleteSelectedClients();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> Backend.rows("business_client").isEmpty());
        TestBackend.await(() -> count.getText().toString().endsWith(":0"));
    }

    @Test
    public void rechargeTabRechargesTheClient() {
        ActivityCustomer form = createClient("Ann", "677000999");
        ((ViewPager) form.findViewById(R.id.viewpager)).setCurrentItem(2);
        View fab = form.findViewById(R.id.fab_add_transaction);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("500");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> Backend.rows("business_client_recharge").size() == 1);
        Map<String, String> recharge = Backend.rows("business_client_recharge").get(0);
        assertEquals("500.0", recharge.get("recharge_amount"));
        assertEquals("500.0", recharge.get("new_solde"));
        assertEquals(500.0, ActivityCustomer.currentClient.getSolde_actuel(), 0);
    }
}
