package com.raldelix.djanguipay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.model.Client;

import app.config.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Client rows with their registration-fee status. Each constructor sets up selection and
 * displayed data differently.
 */
public class CustomerAdapter extends RecyclerView.Adapter  {
    private static String logTag = CustomerAdapter.class.getSimpleName() + "djanguipay";
    private Context context;
    public ArrayList selectedClients;
    /**
     * Static, so this and selectedClient are shared by every instance of the adapter.
     */
    private static int selectedPosition;
    private static Client selectedClient;
    private List displayedClients = null;
    public ArrayList clients = new ArrayList();
    private ArrayList allClients;

    public CustomerAdapter(Context context, ArrayList clients, ArrayList selectedClients1) {
        new ArrayList<>();
        this.context = context;
        this.clients = clients;

        this.selectedClients = selectedClients1;

        allClients = new ArrayList();
        allClients.addAll(clients);
        displayedClients = clients;
    }

    /**
     * Selection starts empty. The given list is displayed directly and also copied into
     * allClients.
     */
    public CustomerAdapter(Context context, List displayedClients) {
        selectedClients = new ArrayList();
        this.context = context;
        allClients = new ArrayList();
        allClients.addAll(displayedClients);
        this.displayedClients = displayedClients;
    }


    /**
     * displayedClients stays null here, so getItemCount returns 0 until setDisplayedClients is
     * called.
     */
    public CustomerAdapter(Context context) {
        selectedClients = new ArrayList();
        this.context = context;
    }

    /**
     * No change notification is sent, so callers must refresh the adapter themselves.
     */
    public void setDisplayedClients(List displayedClients) {
        this.displayedClients = displayedClients;
    }

    /**
     * Rows are tinted CYAN when the client is selected and WHITE otherwise. bind does not change
     * the background afterwards.
     */
    public void bindClient(BusinessViewHolder holder, int position) {
        selectedClient = (Client) displayedClients.get(position);
        selectedPosition = position;
        if (selectedClient != null) {
            holder.rootView.setBackgroundColor(selectedClient.isSelected() ? Color.CYAN : Color.WHITE);
            holder.bind(selectedClient);
        }
        if (AppState.debugEnabled) Log.e(logTag, "position: " + position);
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BusinessViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClient((BusinessViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (AppState.debugEnabled) Log.e(logTag, "getItemCount(): " + displayedClients);
        if (displayedClients != null) {
            if (AppState.debugEnabled) Log.e(logTag, "getItemCount()_size: " + displayedClients.size());
            return displayedClients.size();
        }
        return 0;
    }

    public class BusinessViewHolder extends RecyclerView.ViewHolder {

        final Context context;
        @BindView(R.id.card_business) CardView card;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.assurance_id) TextView assurance_id;
        @BindView(R.id.phone) TextView phone;
        @BindView(R.id.is_admin) TextView is_admin;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.count) TextView count;
        @BindView(R.id.usage_typ) TextView usage_typ;
        @BindView(R.id.image_background) ImageView imageBackground;

        private View rootView;

        public BusinessViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            context = rootView.getContext();
            ButterKnife.bind(this, rootView);
        }

        public void bind(Client client) {

           String _name = client.getName();
            name.setText(_name);

           String _assurance_id = client.getAssurancy_id();
            assurance_id.setText(_assurance_id);

           String _phone = client.getPhone();
            phone.setText(_phone);

            String _is_admin ="";
            is_admin.setText(_is_admin);

            long unreadCount = client.getUnreadCount();
            // The badge shows only for positive unread counts; zero or below hides it.
            if(unreadCount > 0){
               String _count = String.valueOf(client.getUnreadCount());
                count.setText(_count);
                count.setVisibility(View.VISIBLE);
            }else{
                count.setVisibility(View.GONE);
            }

            String subscription_date =client.getSubscription_date();
            // A null subscription date leaves the previous text from a recycled view.
            if(subscription_date != null){
                date.setText(subscription_date);

            }

            // Paid shows the paid label in account_red; unpaid shows not_paid in account_green.
            boolean isPaid = client.isRegistrationFeesPaid();
            if(isPaid){
                usage_typ.setText(context.getResources().getString(R.string.paid));
                usage_typ.setTextColor(context.getResources().getColor(R.color.account_red));
            }else{
                usage_typ.setText(context.getResources().getString(R.string.not_paid));
                usage_typ.setTextColor(context.getResources().getColor(R.color.account_green));
            }


        }

    }
}
