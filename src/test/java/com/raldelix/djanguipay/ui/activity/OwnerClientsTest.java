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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.ui.fragment.FragmentCustomerAffiliate;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import app.billing.Order;
import app.config.AppState;
import backend.Backend;
import event.AppEvent;

/** The owner's client list, client form and recharges tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OwnerClientsTest {

    @Before
    public void signIn() throws Exception {
        ActivityCustomer.clientData = null;
        AppState.currentClient = null;
        // The shared Room instance would still point at the previous test's files, which Home's own read does not see.
        java.lang.reflect.Field db = com.raldelix.djanguipay.livedata.AppRoomDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        OwnerScreensTest.clearLocalStore();
        TestBackend.start();
        LoginActivity login = OwnerScreensTest.signInOwner();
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
        OwnerScreensTest.pressRow(rv, 0);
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

    /** Waits for the created client's local row, then taps it in the list (the list opens it by its stored index). */
    ActivityCustomer openStoredClient() {
        String id = Backend.rows("business_client").get(0).get("business_client_id");
        TestBackend.await(() -> storedClient(id) != null);
        ActivityCustomers list = Robolectric.buildActivity(ActivityCustomers.class).setup().get();
        TestBackend.await(() -> ((TextView) list.findViewById(R.id.client_number)).getText().toString().endsWith(":" + Backend.rows("business_client").size()));
        OwnerScreensTest.tapRow(list.findViewById(R.id.recyclerview), 0);
        ActivityCustomer form = Robolectric.buildActivity(ActivityCustomer.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> ActivityCustomer.clientData != null);
        return form;
    }

    /** The client's local row, read as Home reads it. */
    static Client storedClient(String clientId) {
        Order o = new app.client.ClientRepository(MyApplication.getInstance(), clientId, 1).getClient();
        return o == null ? null : o.getClient();
    }

    @Test
    public void employeeClientRowOpensThatClient() {
        ArrayList<Client> clients = new ArrayList<>();
        for (String name : new String[]{"Ann", "Ben"}) {
            Client c = new Client();
            c.setName(name);
            c.setClient_id("id-" + name);
            c.setPayment_mode(MyApplication.getInstance().getResources().getStringArray(R.array.paymentMethodeClient)[0]);
            clients.add(c);
        }
        Employe paul = new Employe();
        paul.setLastNam("Biya");
        paul.setClients(clients);
        MyApplication.getInstance().getPreferenceManager().setEmployes(new ArrayList<>(List.of(paul)));
        AppState.employeeList = MyApplication.getInstance().getPreferenceManager().getEmployes();
        ActivityEmploye staff = Robolectric.buildActivity(ActivityEmploye.class, new Intent().putExtra("position", 0)).setup().get();
        ((ViewPager) staff.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        OwnerScreensTest.tapRow(staff.findViewById(R.id.recyclerview), 1);
        ActivityCustomer form = Robolectric.buildActivity(ActivityCustomer.class, shadowOf(staff).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Ben", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("id-Ben", ActivityCustomer.currentClient.getClient_id());
    }

    @Test
    public void affiliatesTabShowsTheClientsSignedUpUnderThisOne() throws Exception {
        createClient("Ann", "677000999");
        OwnerScreensTest.post("/mysalary/createbusiness_client_authenticate", Map.of("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey(),
                "name", "Bob", "username", "bob", "phone", "677000111", "business_id", Backend.rows("business_client").get(0).get("business_id"),
                "affiliated_business_client_id", Backend.rows("business_client").get(0).get("business_client_id")));
        MyApplication.getInstance().getApiHelper().fetchBusinessClients(MyApplication.getInstance());
        TestBackend.await(() -> storedClient(Backend.rows("business_client").get(1).get("business_client_id")) != null);
        ActivityCustomer form = openStoredClient();
        ((ViewPager) form.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment affiliates = null;
        for (Fragment f : form.getSupportFragmentManager().getFragments()) if (f instanceof FragmentCustomerAffiliate) affiliates = f;
        assertNotNull(affiliates);
        androidx.recyclerview.widget.RecyclerView rv = affiliates.getView().findViewById(R.id.recyclerview);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void datePickedWithTheDateButtonLandsInTheForm() {
        ActivityCustomer form = newClientForm();
        form.findViewById(R.id.btn_date).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.MARCH, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Calendar picked = Calendar.getInstance();
        picked.set(2026, Calendar.MARCH, 2);
        assertEquals(java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(picked.getTime()),
                ((TextView) form.findViewById(R.id.btn_date)).getText().toString());
    }

    @Test
    public void clientPaymentsAreExportedAsPdfAndCsv() throws Exception {
        createClient("Ann", "677000999");
        String id = Backend.rows("business_client").get(0).get("business_client_id");
        OwnerScreensTest.post("/mysalary/send_agent_pay_request", Map.of("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey(),
                "business_client_id", id, "number", "677000999", "amount", "1500", "status", "SUCCEED"));
        shadowOf(Robolectric.buildActivity(ActivityFinance.class).setup().get()).clickMenuItem(R.id.action_refresh);
        TestBackend.await(() -> ActivityFinance.paymentList != null && ActivityFinance.paymentList.size() == 1);

        ActivityCustomer form = openStoredClient();
        TestBackend.await(() -> "Total: 1500.0 FCFA".equals(ActivityCustomer.totalAmountView.getText().toString()));
        File documents = form.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS);
        shadowOf(form).clickMenuItem(R.id.action_pdf_csv);
        String csv = new String(Files.readAllBytes(new File(documents, "Listing_All_Ann.csv").toPath()));
        assertTrue(csv, csv.contains("\"" + Backend.rows("business_client_payment").get(0).get("pay_date") + "\",\"677000999\",\"1500\",\"na\",\"Ann\"") && csv.contains("1500.0"));
        shadowOf(form).clickMenuItem(R.id.action_pdf_print);
        File[] pdfs = documents.listFiles((dir, name) -> name.endsWith(".pdf"));
        assertTrue(pdfs.length > 0 && pdfs[pdfs.length - 1].length() > 0);
    }

    @Test
    public void homeShowsPushedBalancesAndStoresAPushedClientBalance() {
        createClient("Ann", "677000999");
        String id = Backend.rows("business_client").get(0).get("business_client_id");
        TestBackend.await(() -> storedClient(id) != null);
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        AppEvent balance = new AppEvent("mtn_current_balance", "12000");
        balance.setMtnBalance("12000");
        EventBus.getDefault().post(balance);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_description);
        assertTrue(shown.getText().toString().startsWith("Current balance:12000"));

        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("fcm").putExtra("business_client_id", id)
                .putExtra("your_new_solde", "2500").putExtra("your_current_comis", "40"));
        TestBackend.await(() -> storedClient(id).getSolde_actuel() == 2500);
        assertEquals(40, storedClient(id).getMontant_commission_actuel(), 0);
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("fcm").putExtra("business_client_id", id).putExtra("your_new_solde", "3000"));
        TestBackend.await(() -> storedClient(id).getSolde_actuel() == 3000);
    }
}
