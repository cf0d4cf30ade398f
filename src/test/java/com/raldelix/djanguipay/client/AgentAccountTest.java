package com.raldelix.djanguipay.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.fcm.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import app.config.AppState;
import dialog.MessageDialog;

import backend.Backend;

/** The signed-in agent's own screens: settings, account recharge requests. */
@RunWith(RobolectricTestRunner.class)
public class AgentAccountTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        AgentSession.signIn(1, 50000);
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
        AgentSession.reset();
    }

    static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    static void clickPreference(MyPreferencesActivity a, String key) {
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Preference p = f.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    @Test
    public void settingsChangeThePasswordOnTheServer() {
        MyPreferencesActivity a = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
        clickPreference(a, "key_password");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.old_password)).setText("secret");
        ((EditText) d.findViewById(R.id.new_password)).setText("newsecret");
        d.findViewById(R.id.btn_confirm).performClick();
        TestBackend.await(() -> "newsecret".equals(Backend.rows("business_client").get(0).get("passwort")));
        TestBackend.await(() -> !MyPreferencesActivity.progressDialog.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.change_succeed), ((TextView) done.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("newsecret", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword());
    }

    @Test
    public void settingsRefuseAnEmptyPin() {
        MyPreferencesActivity a = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
        clickPreference(a, "key_pin");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.old_pin)).setText("1234");
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    /** Send money from the agent account: form, PIN, request to the server, then the operator's USSD code is dialled. */
    @Test
    public void rechargeSendsTheRequestAfterThePinAndDialsTheUssdCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityRecharge a = Robolectric.buildActivity(ActivityRecharge.class).setup().get();
        a.findViewById(R.id.fab_add).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.client_phone)).setText("677123456");
        ((EditText) form.findViewById(R.id.expected_amount)).setText("1000");
        form.findViewById(R.id.btconfirm).performClick();
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(pin.getWindow().getDecorView()).setText("1234");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> Backend.rows("business_client_payment").size() == 1);
        Map<String, String> row = Backend.rows("business_client_payment").get(0);
        assertEquals("1000", row.get("amount"));
        assertEquals("mtn", row.get("operator"));
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString(), call.getData().toString().startsWith("tel:*126*4*"));
        assertTrue(call.getData().toString(), call.getData().toString().endsWith("*1000%23"));
    }

    /** The server's answer pushed without an amount, before the send-money form was ever opened: the page carries on. */
    @Test
    public void rechargePageTakesAPayStatusPushBeforeTheFormIsOpened() {
        ActivityRecharge a = Robolectric.buildActivity(ActivityRecharge.class).setup().get();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("to")
                .setData(Map.of("data", "{\"payload\":{\"pay_status\":\"SUCCEED\"}}")).build());
        TestBackend.await(() -> true);
        assertEquals("reussi", ((FragmentRecharges) a.getFragmentManager().findFragmentById(android.R.id.content)).paymentStatus);
    }

    @Test
    public void rechargeRefusesAWrongPin() {
        ActivityRecharge a = Robolectric.buildActivity(ActivityRecharge.class).setup().get();
        a.findViewById(R.id.fab_add).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.client_phone)).setText("699123456");
        ((EditText) form.findViewById(R.id.expected_amount)).setText("1000");
        form.findViewById(R.id.btconfirm).performClick();
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(pin.getWindow().getDecorView()).setText("9999");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);
        assertEquals(a.getString(R.string.invalid_pin), ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> true);
        assertEquals(0, Backend.rows("business_client_payment").size());
    }

    /** MoMo API mode: the confirmed MTN payment offers a receipt, printed on the paired printer the agent picks. */
    @Test
    public void confirmedMomoPaymentPrintsTheReceiptOnThePairedPrinter() throws Exception {
        AppState.isSettingsOpen = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer");
        shadowOf(bt).setBondedDevices(Collections.singleton(printer));

        ActivityRecharge a = Robolectric.buildActivity(ActivityRecharge.class).setup().get();
        a.findViewById(R.id.fab_add).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.client_phone)).setText("677123456");
        ((EditText) form.findViewById(R.id.expected_amount)).setText("1500");
        form.findViewById(R.id.btconfirm).performClick();
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(pin.getWindow().getDecorView()).setText("1234");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> Backend.rows("business_client_payment").size() == 1);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> true);

        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = devices.findViewById(R.id.simpleListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Printer", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
        list.performItemClick(row, 0, 0);

        FragmentRecharges f = (FragmentRecharges) a.getFragmentManager().findFragmentById(android.R.id.content);
        java.io.InputStream sink = shadowOf(f.bluetoothSocket).getOutputStreamSink();
        String receipt = new String(sink.readNBytes(sink.available()), StandardCharsets.UTF_8);
        assertTrue(receipt, receipt.startsWith(a.getString(R.string.print_client) + "Anonymous"));
        assertTrue(receipt, receipt.contains(a.getString(R.string.print_number) + "677123456"));
        assertTrue(receipt, receipt.contains(a.getString(R.string.print_montant) + "1500 FCFA"));
        assertEquals(1, MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPayments().size());
    }

    /** The finance report fetches the agent's confirmed payments from the server and totals them. */
    @Test
    public void financeReportListsTheConfirmedPaymentsAfterARefresh() throws Exception {
        String id = MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id();
        AgentSession.post("send_agent_pay_request", "business_key=" + AgentSession.KEY + "&business_client_id=" + id
                + "&amount=5000&number=699123456&operation_typ=depot&operator=orange");
        AgentSession.post("send_agent_pay_request", "business_key=" + AgentSession.KEY + "&business_client_id=" + id
                + "&amount=700&number=699123457&operation_typ=depot&operator=orange");
        AgentSession.post("send_agent_pay_confirmation", "number=699123456&amount=5000&pay_status=SUCCEED");
        ActivityTerminalFinance a = Robolectric.buildActivity(ActivityTerminalFinance.class).setup().get();
        a.findViewById(R.id.img_full_refresh).performClick();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerview);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        String deposits = ((TextView) a.findViewById(R.id.total_expense)).getText().toString();
        assertTrue(deposits, deposits.replaceAll("[^0-9]", "").startsWith("5000"));
    }
}
