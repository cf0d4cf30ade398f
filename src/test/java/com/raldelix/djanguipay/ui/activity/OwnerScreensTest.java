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
import android.widget.GridView;
import android.widget.ListView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.activity.LoginActivity;
import com.raldelix.djanguipay.advertising.ActivationSendPub;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.gps.MapsActivity;
import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.model.Employe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppState;
import backend.Backend;

/** The business owner's screens, signed in through LoginActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OwnerScreensTest {

    String businessKey;

    @Before
    public void signIn() throws Exception {
        AppState.employeeList = null;
        AppState.collectAgents = null;
        clearLocalStore();
        TestBackend.start();
        LoginActivity login = signInOwner();
        TestBackend.await(() -> shadowOf(login).getNextStartedActivity() != null);
        businessKey = MyApplication.getInstance().getPreferenceManager().getDbKey();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The owner and the business on the backend stand-in; the owner signs in on LoginActivity, whose screen is returned. */
    public static LoginActivity signInOwner() throws Exception {
        String userId = Backend.addUser("Olga", "olga@shop.example", "677000111", "secret");
        post("/mysalary/save_business_info", Map.of("user_id", userId, "phone", "677000111",
                "business_info_list", "Olga Shop;info;Rue 1;Douala;Cameroon;08:00;18:00;Akwa;shop;Littoral;FCFA;0;5;olga@shop.example;MOMO;;;4.0;9.7;na"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText("olga@shop.example");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The Room database instance is static and outlives a test: its tables are emptied first. */
    static void clearLocalStore() throws InterruptedException {
        Thread clear = new Thread(() -> MyApplication.getInstance().getAppRoomDatabase().clearAllTables());
        clear.start();
        clear.join();
    }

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

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps row pos of a list as a finger does (RecyclerItemClickListener reads touches). */
    static void tapRow(androidx.recyclerview.widget.RecyclerView rv, int pos) {
        View row = layoutRow(rv, pos);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Holds a finger on row pos of a list for a second, a long press. */
    static void pressRow(androidx.recyclerview.widget.RecyclerView rv, int pos) {
        View row = layoutRow(rv, pos);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static View layoutRow(androidx.recyclerview.widget.RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    /** Taps the Home tile whose title is the given string and returns the screen it starts. */
    static Intent tapTile(Home home, int title) throws Exception {
        GridView grid = home.findViewById(R.id.gridview);
        java.lang.reflect.Field field = Home.class.getDeclaredField("menuItems");
        field.setAccessible(true);
        List<?> tiles = (List<?>) field.get(home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((model.HomeMenuItem) tiles.get(i)).getTitle().equals(home.getString(title))) {
                grid.performItemClick(null, i, i);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + home.getString(title));
    }

    @Test
    public void homeTilesOpenTheirScreensAndTheCollectAgentsTileExists() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(ActivityCustomers.class.getName(), tapTile(home, R.string.agent).getComponent().getClassName());
        assertEquals(ActivityEmployees.class.getName(), tapTile(home, R.string.personal).getComponent().getClassName());
        assertEquals(ActivityCollectAgents.class.getName(), tapTile(home, R.string.collect_agents).getComponent().getClassName());
        assertEquals(ActivityNotification.class.getName(), tapTile(home, R.string.annonce).getComponent().getClassName());
        assertEquals(ActivationSendPub.class.getName(), tapTile(home, R.string.breakings_news).getComponent().getClassName());
    }

    /** The map tile's screen opens; its map stays empty here (no Play services). */
    @Test
    public void mapTileOpensTheMapScreen() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Intent map = tapTile(home, R.string.carte_location);
        assertTrue(Robolectric.buildActivity(MapsActivity.class, map).setup().get().findViewById(R.id.map).isShown());
    }

    @Test
    public void homeBalanceCheckAsksTheServer() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_check_mtn_solde);
        TestBackend.await(() -> !Backend.rows("call").isEmpty());
        Map<String, String> call = Backend.rows("call").get(0);
        assertEquals("/mysalary/admin_checker", call.get("path"));
        assertEquals("1", call.get("is_admin_request_mtn_current_balance_check"));
    }

    @Test
    public void profileIsSavedAndRequiredFieldsAreChecked() {
        ActivityAdministrator admin = Robolectric.buildActivity(ActivityAdministrator.class).setup().get();
        type(admin.getWindow().getDecorView(), R.id.name, "");
        admin.findViewById(R.id.payement_confirm_btn).performClick();
        assertEquals(admin.getString(R.string.register_verify_details),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        type(admin.getWindow().getDecorView(), R.id.name, "Olga Market");
        type(admin.getWindow().getDecorView(), R.id.info, "groceries");
        ((android.widget.Spinner) admin.findViewById(R.id.sp_account_operator_command)).setSelection(1); // MOMO
        TestBackend.await(() -> true);
        type(admin.findViewById(R.id.tableLayoutMain), R.id.et_phone, "677123456");
        admin.findViewById(R.id.payement_confirm_btn).performClick();
        TestBackend.await(() -> admin.getString(R.string.change_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Olga Market", Backend.rows("business").get(0).get("name"));
        assertTrue(Backend.rows("business").get(0).get("extra_infos").contains("677123456"));
        assertEquals("Olga Market", MyApplication.getInstance().getPreferenceManager().getBusinessName());
    }

    @Test
    public void announcementIsSentAndAnEmptyOneRefused() {
        ActivationSendPub pub = Robolectric.buildActivity(ActivationSendPub.class).setup().get();
        pub.btn_ok.performClick();
        assertEquals(pub.getString(R.string.description) + pub.getString(R.string.are_missing), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.rows("call").isEmpty());

        pub.et_message.setText("Closed on Monday");
        pub.btn_ok.performClick();
        TestBackend.await(() -> pub.isFinishing());
        Map<String, String> call = Backend.rows("call").get(0);
        assertEquals("/mysalary/send_info_to_client", call.get("path"));
        assertEquals("Closed on Monday", call.get("breaking_news_msg"));
        assertEquals(AppState.generalChannelId + businessKey, call.get("topic"));
    }

    @Test
    public void notificationsScreenListsTheStoredOnes() {
        MyApplication.getInstance().getPreferenceManager().addNotification("first");
        MyApplication.getInstance().getPreferenceManager().addNotification("second");
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        assertEquals(2, screen.listView.getAdapter().getCount());
        assertEquals("second", screen.listView.getAdapter().getItem(1));
    }

    @Test
    public void employeeIsCreatedThenEditedWithoutDuplicate() {
        ActivityEmployees list = Robolectric.buildActivity(ActivityEmployees.class).setup().get();
        list.findViewById(R.id.fab_create_account).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        ActivityEmploye form = Robolectric.buildActivity(ActivityEmploye.class, create).setup().get();
        View root = form.getWindow().getDecorView();
        type(root, R.id.first_name, "Paul");
        type(root, R.id.last_name, "Biya");
        type(root, R.id.phone, "677000222");
        type(root, R.id.username, "paul");
        type(root, R.id.passwort, "abc");
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(Backend.rows("business_employe").isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(form.getString(R.string.are_missing)));

        type(root, R.id.passwort, "abcd");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> MyApplication.getInstance().getPreferenceManager().getEmployes() != null
                && MyApplication.getInstance().getPreferenceManager().getEmployes().size() == 1);
        assertEquals(1, Backend.rows("business_employe").size());

        AppState.employeeList = MyApplication.getInstance().getPreferenceManager().getEmployes();
        Intent edit = new Intent(list, ActivityEmploye.class).putExtra("position", 0);
        ActivityEmploye again = Robolectric.buildActivity(ActivityEmploye.class, edit).setup().get();
        type(again.getWindow().getDecorView(), R.id.last_name, "Biyong");
        again.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> "Biyong".equals(MyApplication.getInstance().getPreferenceManager().getEmployes().get(0).getLastNam()));
        assertEquals(1, MyApplication.getInstance().getPreferenceManager().getEmployes().size());
        assertEquals(1, Backend.rows("business_employe").size());
        assertEquals("Biyong", Backend.rows("business_employe").get(0).get("last_name"));
    }

    @Test
    public void employeeSearchDoesNotDropTheOthersWhenLeaving() {
        ArrayList<Employe> staff = new ArrayList<>();
        for (String name : new String[]{"Biya", "Fotso"}) {
            Employe e = new Employe();
            e.setFirstName("Paul");
            e.setLastNam(name);
            staff.add(e);
        }
        MyApplication.getInstance().getPreferenceManager().setEmployes(staff);
        ActivityEmployees list = Robolectric.buildActivity(ActivityEmployees.class).setup().get();
        android.view.MenuItem search = ((androidx.appcompat.widget.Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        ((androidx.appcompat.widget.SearchView) search.getActionView()).setQuery("fot", false);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(1, rv.getAdapter().getItemCount());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertEquals(2, MyApplication.getInstance().getPreferenceManager().getEmployes().size());
    }

    @Test
    public void collectAgentIsCreatedThenDeleted() {
        ActivityCollectAgents list = Robolectric.buildActivity(ActivityCollectAgents.class).setup().get();
        list.findViewById(R.id.fab_create_account).performClick();
        ActivityCollectAgent form = Robolectric.buildActivity(ActivityCollectAgent.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View root = form.getWindow().getDecorView();
        type(root, R.id.first_name, "Ali");
        type(root, R.id.last_name, "Moussa");
        type(root, R.id.phone, "699000333");
        type(root, R.id.username, "ali");
        type(root, R.id.passwort, "1234");
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> form.getString(R.string.change_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.rows("business_agent").size());

        ActivityCollectAgents again = Robolectric.buildActivity(ActivityCollectAgents.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = again.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(1, rv.getAdapter().getItemCount());
        tapRow(rv, 0);
        ActivityCollectAgent edit = Robolectric.buildActivity(ActivityCollectAgent.class, shadowOf(again).getNextStartedActivity()).setup().get();
        type(edit.getWindow().getDecorView(), R.id.last_name, "Moussa Ali");
        ShadowToast.reset();
        edit.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> edit.getString(R.string.change_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.rows("business_agent").size());
        assertEquals(1, AppState.collectAgents.size());

        again.multiselect_list.add(AppState.collectAgents.get(0));
        again.deleteSelectedAgents();
        confirmLatestDialog();
        TestBackend.await(() -> Backend.rows("business_agent").isEmpty());
        assertTrue(AppState.collectAgents.isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void serverSmsNumbersAreSaved() {
        ActivityServerSMSInfo screen = Robolectric.buildActivity(ActivityServerSMSInfo.class).setup().get();
        screen.et_mtn_number.setText("670000001");
        screen.et_orange_number.setText("690000001");
        screen.findViewById(R.id.btn_confirm).performClick();
        TestBackend.await(() -> Backend.rows("business").get(0).get("server_sms_info_list") != null);
        assertTrue(Backend.rows("business").get(0).get("server_sms_info_list").contains("670000001"));
        assertEquals("690000001", MyApplication.getInstance().getPreferenceManager().getSmsInfo().getOrangeNumber());
    }

    @Test
    public void pendingPaymentIsConfirmed() throws Exception {
        post("/mysalary/send_agent_pay_request", Map.of("business_key", businessKey, "number", "677000555", "amount", "1500", "is_verified", "0",
                "business_client_id", "-1"));
        ActivityPaymentPendings screen = Robolectric.buildActivity(ActivityPaymentPendings.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        androidx.recyclerview.widget.RecyclerView rv = screen.findViewById(R.id.recyclerview);
        TestBackend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        tapRow(rv, 0);
        assertEquals(screen.getString(R.string.confirm_pending_payment_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirmLatestDialog();
        TestBackend.await(() -> "SUCCEED".equals(Backend.rows("business_client_payment").get(0).get("status")));
        assertEquals("Administrator", Backend.rows("business_client_payment").get(0).get("confirmed_agent_name"));
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void requestIsDeletedHereAndOnTheServer() throws Exception {
        post("/mysalary/send_requet_for_unproceeed_pay", Map.of("business_key", businessKey, "business_client_requet_list", "{\"name\":\"Ann\"}"));
        MyApplication.getInstance().getApiHelper().fetchBusinessRequests();
        ActivityRequets screen = Robolectric.buildActivity(ActivityRequets.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = screen.findViewById(R.id.recyclerview);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        deleteTheOneRequest(screen, rv);
    }

    /** Selects the one row by a long press, deletes it and waits until it is gone here and on the server. */
    static void deleteTheOneRequest(ActivityRequets screen, androidx.recyclerview.widget.RecyclerView rv) {
        pressRow(rv, 0);
        assertEquals(1, ActivityRequets.selectedRequests.size());
        screen.deleteSelected();
        confirmLatestDialog();
        TestBackend.await(() -> Backend.rows("business_client_requet").isEmpty());
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 0);
    }

    @Test
    public void requestReceivedByPushIsDeletedOnTheServer() throws Exception {
        post("/mysalary/send_requet_for_unproceeed_pay", Map.of("business_key", businessKey, "business_client_requet_list", "{\"name\":\"Ann\"}"));
        org.json.JSONObject payload = new org.json.JSONObject(Backend.rows("business_client_requet").get(0));
        String data = new org.json.JSONObject().put("payload", payload).toString();
        Robolectric.buildService(com.raldelix.djanguipay.fcm.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("to").setData(Map.of("data", data)).build());
        ActivityRequets screen = Robolectric.buildActivity(ActivityRequets.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = screen.findViewById(R.id.recyclerview);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
        deleteTheOneRequest(screen, rv);
    }

    @Test
    public void activationIsConfirmedThenCancelled() throws Exception {
        post("/mysalary/send_agent_pay_request", Map.of("business_key", businessKey, "number", "677000555", "amount", "5000",
                "business_client_payment_list", "{\"bouquet_name\":\"Evasion\",\"pay_methode\":\"Cash\",\"amount\":\"5000\"}"));
        ActivityActivationPendings screen = Robolectric.buildActivity(ActivityActivationPendings.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = screen.findViewById(R.id.recyclerview);
        TestBackend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        tapRow(rv, 0);
        assertEquals(screen.getString(R.string.confirm_activation_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirmLatestDialog();
        TestBackend.await(() -> "Confirmation d´activation envoyer".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.await(() -> "Activated".equals(((android.widget.TextView) layoutRow(rv, 0).findViewById(R.id.tv_pay_typ)).getText().toString()));
        app.billing.Approval saved = (app.billing.Approval) ActivityActivationPendings.items.get(0);
        assertEquals("1", saved.getStatus());
        assertTrue(saved.getActivation().getIs_disable_succeeded() == null
                || !saved.getActivation().getIs_disable_succeeded().equals("1"));
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        TestBackend.await(() -> ActivityActivationPendings.items.size() == 1
                && ActivityActivationPendings.items.get(0) != saved && rv.getAdapter().getItemCount() == 1);
        assertEquals("Activated", ((android.widget.TextView) layoutRow(rv, 0).findViewById(R.id.tv_pay_typ)).getText().toString());

        tapRow(rv, 0);
        assertEquals(screen.getString(R.string.confirm_activation_cancellation_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirmLatestDialog();
        TestBackend.await(() -> "Cancellation successfully sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("disabled", Backend.rows("business_client_activation").get(0).get("status"));
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        TestBackend.await(() -> !ActivityActivationPendings.items.isEmpty()
                && "disabled".equals(((app.billing.Approval) ActivityActivationPendings.items.get(0)).getStatus()));
        assertEquals("Cancelled", ((android.widget.TextView) layoutRow(rv, 0).findViewById(R.id.tv_pay_typ)).getText().toString());
    }

    @Test
    public void financeReportTotalsTheBusinessPayments() throws Exception {
        post("/mysalary/send_agent_pay_request", Map.of("business_key", businessKey, "number", "677000555", "amount", "1500"));
        post("/mysalary/send_agent_pay_request", Map.of("business_key", businessKey, "number", "677000556", "amount", "2500"));
        post("/mysalary/send_agent_pay_request", Map.of("business_key", businessKey, "number", "677000557", "amount", "10.000"));
        ActivityFinance finance = Robolectric.buildActivity(ActivityFinance.class).setup().get();
        shadowOf(finance).clickMenuItem(R.id.action_refresh);
        android.widget.TextView total = finance.findViewById(R.id.tv_total_amount);
        TestBackend.await(() -> total.getText().toString().equals("Total: 14000.0 FCFA"));
        assertEquals(3, ActivityFinance.paymentList.size());
        shadowOf(finance).clickMenuItem(R.id.action_export);
        java.io.File csv = new java.io.File(finance.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "Listing_All Transaction_.csv");
        assertTrue(new String(java.nio.file.Files.readAllBytes(csv.toPath())).contains("\"2500\""));
    }

    @Test
    public void signedInOwnerRestartsOnHome() throws Exception {
        com.raldelix.djanguipay.activity.Splash splash = Robolectric.buildActivity(com.raldelix.djanguipay.activity.Splash.class).setup().get();
        Thread.sleep(AppState.retryDelayMs + 500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpShowsTheVersion() {
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        assertEquals(AppState.appVersionLabel, help.tv_version.getText().toString());
    }
}
