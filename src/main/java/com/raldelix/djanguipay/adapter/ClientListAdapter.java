/*
 * Feeds a RecyclerView with orders and renders each order's client in an item_customer row, with
 * optional text filtering. setClients shows the caller's list and keeps a private copy in
 * allClients. filterClients rebuilds the shown list from that copy and notifies the view. On each
 * bind the adapter stores the order at the position in static state and hands it to
 * ClientViewHolder.bind, which fills name, phone, balance, usage type and unread count. When
 * makePayment is true the count includes one row past the list, and getItemViewType marks that row
 * as the footer type.
 */
package com.raldelix.djanguipay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Order;
import app.config.AppState;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ClientListAdapter extends RecyclerView.Adapter  {
    /**
     * Debug tag; every Log.e call here is guarded by AppState.debugEnabled.
     */
    private static String logTag = ClientListAdapter.class.getSimpleName() + "djanguipay";

    /**
     * View type codes returned by getItemViewType: 0 for a client row, 1 for the row at index
     * clients.size().
     */
    private static int normalViewType=0;
    private static int footerViewType=1;

    private final LayoutInflater inflater;

    private boolean makePayment=false;

    /**
     * Static, so the last bound position and order are shared by every adapter instance and
     * persist between binds.
     */
    private static int boundPosition;
    static Order selectedClient;
    /**
     * Rows shown. After setClients this is the caller's own list, so filterClients clears and
     * refills that list in place.
     */
    private List clients = Collections.emptyList();
    private List secondaryClients = Collections.emptyList();
    private List tertiaryClients = Collections.emptyList();
    /**
     * Full copy taken in setClients. It stays null until then, which turns filterClients into a
     * no-op.
     */
    private List allClients;

    public ClientListAdapter(final Context context) {
        inflater = LayoutInflater.from(context);
    }


    /**
     * Input must be non-null, and matching is case-insensitive under the default locale. Example:
     * with text 123, an order whose client phone is 677123456 stays. Empty text restores every
     * order from allClients.
     */
    public void filterClients(String inputText) {
        inputText = inputText.toLowerCase(Locale.getDefault());
        if(allClients == null==true){
            return;

        }

        clients.clear();
        if (inputText.length() == 0) {
            clients.addAll(allClients);


        }else{

            if(AppState.debugEnabled) Log.e(logTag, "mamam_filter...:" + allClients.size());

            if(AppState.debugEnabled && allClients !=null) Log.e(logTag, "filter...:" + allClients.size());
            // Each order must have a non-null client. A null name, username or phone is skipped
            // rather than matched.
            for(Order ev:(List<Order>) allClients){

                if(AppState.debugEnabled) Log.e(logTag, "filter_ev.getAssurancy_id():" + ev.getClient().getAssurancy_id());
                if(AppState.debugEnabled) Log.e(logTag, "filter_evcharText):" + inputText);

                    if ((ev.getClient().getName() !=null && ev.getClient().getName().toLowerCase(Locale.getDefault()).contains(inputText))
                            || (ev.getClient().getUsername() !=null && ev.getClient().getUsername().toLowerCase(Locale.getDefault()).contains(inputText))
                            || (ev.getClient().getPhone() !=null && ev.getClient().getPhone().toLowerCase(Locale.getDefault()).contains(inputText))) {
                        clients.add(ev);
                    }

            }
        }

        notifyDataSetChanged();
    }

    /**
     * For a position inside the list, selectedClient becomes that order. For the footer position
     * at clients.size(), it keeps the previously bound order, so bind still gets a non-null order
     * and picks its footer branch by comparing the holder's adapter position. Orders without a
     * client are not bound.
     */
    public void bindClientAt(ClientViewHolder holder, int position) {
        if(clients.size()>position){
            selectedClient = (Order) clients.get(position);
        }
        boundPosition = holder.getAdapterPosition();
        if (selectedClient != null) {
            if(selectedClient.getClient()!=null) {
                holder.bind(selectedClient, boundPosition);
            }
        }
        if (AppState.debugEnabled) Log.e(logTag, "position: " + position);
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (AppState.debugEnabled) Log.e(logTag, "wwwwviewType:" + viewType);
        if (AppState.debugEnabled) Log.e(logTag, "wwwwis_make_payment:" + makePayment);

            // Every row, footer included, is inflated from item_customer. viewType is passed on,
            // but the holder's constructor ignores it.
            return new ClientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer, parent, false), viewType);
    }

    /**
     * The list is kept by reference as the shown list, while allClients gets a separate copy for
     * filtering to read. A null list fails at addAll.
     */
    public void setClients(List clients) {
        this.clients = clients;
        notifyDataSetChanged();
        allClients = new ArrayList();
        allClients.addAll(clients);
    }



    @Override
    public int getItemCount() {
        // Example: with three orders and makePayment true, the count is 4 and position 3 is the
        // footer. A null list gives 0 either way.
        if(makePayment){
            if (clients != null) {
                // one extra row for the search footer
                return clients.size()+1;
            }else{
                return 0;
            }
        }else{
            if (clients != null) {
                return clients.size();
            }else{
                return 0;
            }
        }

}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClientAt((ClientViewHolder) holder, position);
    }


    @Override
    public int getItemViewType(int position) {
        if (AppState.debugEnabled) Log.e(logTag, "getItemViewType_position:" + position);
        // Example: with five clients, positions 0 to 4 give 0 and position 5 gives 1. Without
        // makePayment, position 5 is never requested.
        return (position == clients.size() ) ? footerViewType : normalViewType;
    }


    class ClientViewHolder extends RecyclerView.ViewHolder {

        Order client=null;

        @BindView(R.id.card_business) CardView card_business;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.assurance_id) TextView assurance_id;
        @BindView(R.id.phone) TextView phone;
        @BindView(R.id.is_admin) TextView is_admin;
        @BindView(R.id.count) TextView count;
        @BindView(R.id.usage_typ) TextView usage_typ;
        @BindView(R.id.image_background) ImageView imageBackground;

        public Button searchButton;
        final Context context;

        private View rootView;

        private ClientViewHolder(View rootView, int type) {
            super(rootView);
            this.rootView = rootView;
            context = rootView.getContext();
            ButterKnife.bind(this, rootView);

        }

        public void bind(Order client, int position) {

            this.client = client;
            if (AppState.debugEnabled) Log.e(logTag, "bbbbmClients.size():" + clients.size());
            if (AppState.debugEnabled) Log.e(logTag, "bbbbis_make_payment:" + makePayment);

            // The footer branch runs when the position equals clients.size() and makePayment is
            // on. It only sets a click handler that posts a GoToSearchClient event on the default
            // EventBus.
            if(position == clients.size() && makePayment){

                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new AppEvent("GoToSearchClient"));
                    }
                });
            }else{

                // A valid card id gets the normal row color and an invalid one the selected-state
                // color. The color is set on every bind, so a recycled row does not keep an old
                // one.
                if (client.getClient().isIs_card_id_valid()) {
                    rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state));
                } else {
                    rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_selected_state));
                }

                String _name = client.getClient().getName();
                name.setText(_name);

                String _phone = client.getClient().getPhone();
                phone.setText(_phone);

                String _usage_typ_name = client.getClient().getUsageTypStr();
                // A null usage type leaves the TextView untouched, so a recycled row can still
                // show an earlier client's value.
                if (_usage_typ_name != null) {
                    usage_typ.setText(_usage_typ_name);
                }

                String _is_admin = "";
                is_admin.setText(_is_admin);

                long unreadCount = client.getClient().getUnreadCount();
                // The unread count shows only when above zero. Otherwise the badge is GONE and
                // takes no space.
                if (unreadCount > 0) {
                    String _count = String.valueOf(client.getClient().getUnreadCount());
                    count.setText(_count);
                    count.setVisibility(View.VISIBLE);
                } else {
                    count.setVisibility(View.GONE);
                }

                _name = client.getClient().getName();
                name.setText(_name);

                String title = context.getResources().getString(R.string.solde_actuel);
                // Example: a balance of 2500 gives the solde_actuel string, a colon, then 2500
                // FCFA, with no space before the number.
                String _assurance_id = title + ":" + client.getClient().getSolde_actuel() + " FCFA";
                assurance_id.setText(_assurance_id);

                _phone = client.getClient().getPhone();
                phone.setText(_phone);

                _is_admin = "";
                is_admin.setText(_is_admin);

                unreadCount = client.getClient().getUnreadCount();
                if (unreadCount > 0) {
                    String _count = String.valueOf(client.getClient().getUnreadCount());
                    count.setText(_count);
                    count.setVisibility(View.VISIBLE);
                } else {
                    count.setVisibility(View.GONE);
                }
            }
        }



    }

}
