package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CustomerRechargeAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Recharge;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;

import app.client.ClientRepository;
import app.config.AppState;

import event.AppEvent;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recharges tab of ActivityCustomer: lists the current client's recharges. The FAB of the
 * activity ("PerformeFABOnClickRecharge") asks for an amount and sends the recharge through the
 * client update; "ExportCSVRecharge" mails the list as CSV, like FragmentCustomerTransaction.
 */
public class FragmentCustomerRecharge extends Fragment {

    private static String TAG = FragmentCustomerRecharge.class.getSimpleName() + "djangui";

    Activity activity;
    RecyclerView recyclerview;
    CustomerRechargeAdapter adapter;
    ArrayList<Recharge> recharges = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_customer_transaction, container, false);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CustomerRechargeAdapter(activity, recharges, new ArrayList());
        recyclerview.setAdapter(adapter);
        refreshList();
        return rootView;
    }

    void refreshList() {
        recharges.clear();
        if (ActivityCustomer.currentClient != null && ActivityCustomer.currentClient.recharges != null) {
            recharges.addAll(ActivityCustomer.currentClient.recharges);
        }
        adapter.setRecharges(recharges);
        adapter.notifyDataSetChanged();
    }

    void showRechargeDialog() {
        final EditText amountInput = new EditText(activity);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle(getString(R.string.recharge))
                .setMessage(getString(R.string.amount))
                .setView(amountInput)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        String value = amountInput.getText().toString();
                        if (value.isEmpty()) {
                            Toast.makeText(activity, getString(R.string.amount) + getString(R.string.are_missing), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        recharge(Double.parseDouble(value.replace(",", ".")));
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    void recharge(double amount) {
        if (ActivityCustomer.currentClient == null) {
            return;
        }
        double oldSolde = ActivityCustomer.currentClient.getSolde_actuel();
        Recharge recharge = new Recharge();
        recharge.setPay_date(new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date()));
        recharge.setAmount("" + amount);
        recharge.setOld_solde(oldSolde);
        recharge.setNew_solde(oldSolde + amount);
        recharge.setBusiness_client_id(ActivityCustomer.currentClient.getClient_id());
        ActivityCustomer.currentClient.setSolde_actuel(oldSolde + amount);

        Map<String, Object> params = new HashMap<>();
        params.put("is_from_admin", "1");
        params.put("business_client_id", ActivityCustomer.currentClient.getClient_id());
        params.put("is_client_updated", "1");
        params.put("new_solde", "" + recharge.getNew_solde());
        params.put("old_solde", "" + oldSolde);
        params.put("recharge_amount", recharge.getAmount());
        params.put("business_client_recharge_list", new Gson().toJson(recharge));
        params.put("is_recharge", "1");
        params.put("last_modification_date", recharge.getPay_date());
        params.put("business_id", MyApplication.getInstance().getPreferenceManager().getDbId());
        params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        params.put("topic", MyApplication.getInstance().getPreferenceManager().getBusinessTopic());
        params.put("topic_client", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey() + "_" + ActivityCustomer.currentClient.getClient_id());

        ArrayList<Recharge> clientRecharges = ActivityCustomer.currentClient.recharges;
        ActivityCustomer.currentClient.setRecharges(null);
        ActivityCustomer.currentClient.setPayments(null);
        params.put("business_client_list", new Gson().toJson(ActivityCustomer.currentClient));
        if (clientRecharges == null) {
            clientRecharges = new ArrayList<>();
        }
        clientRecharges.add(recharge);
        ActivityCustomer.currentClient.setRecharges(clientRecharges);
        if (ActivityCustomer.clientData != null) {
            ActivityCustomer.clientData.setClient(ActivityCustomer.currentClient);
            new ClientRepository(MyApplication.getInstance()).updateClient(ActivityCustomer.clientData);
        }
        refreshList();
        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.service.example/mysalary/updatebusiness_client_authenticate", params, ActivityCustomer.currentClient);
    }

    void exportCsv() {
        File directory = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (directory == null) {
            Log.e(TAG, "Documents directory unavailable");
            return;
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String name = ActivityCustomer.currentClient == null ? "" : ActivityCustomer.currentClient.getName();
        File savedFile = new File(directory, "Listing_Recharge_" + name + ".csv");
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"date", "amount", "old_solde", "new_solde"});
        double total = 0;
        for (Recharge recharge : recharges) {
            rows.add(new String[]{recharge.getPay_date(), recharge.getAmount(), "" + recharge.getOld_solde(), "" + recharge.getNew_solde()});
            total = total + (recharge.getNew_solde() - recharge.getOld_solde());
        }
        rows.add(new String[]{"Total", "" + total});
        try {
            com.opencsv.ICSVWriter csvWriter = new com.opencsv.CSVWriter(new FileWriter(savedFile));
            csvWriter.writeAll(rows);
            csvWriter.close();
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.raldelix.djanguipay.fileprovider", savedFile));
            startActivity(Intent.createChooser(emailIntent, "Envoyer a..."));
        } catch (Exception e) {
            if (AppState.debugEnabled) Log.e(TAG, "exportCsv: " + e.getMessage());
            Toast.makeText(activity, activity.getResources().getString(R.string.operation_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (event.getMessage().equals("PerformeFABOnClickRecharge")) {
            showRechargeDialog();
        } else if (event.getMessage().equals("ExportCSVRecharge")) {
            exportCsv();
        } else if (event.getMessage().equals("Refresh_Customer")) {
            refreshList();
        }
    }
}
