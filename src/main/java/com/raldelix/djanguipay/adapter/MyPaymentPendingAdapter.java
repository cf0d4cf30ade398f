/*
 * Feeds a RecyclerView with pending charge rows, one item_customer_activation view per
 * PendingCharge, and narrows them with a text search. setPendingPayments or
 * setPaymentsWithSelection install the list the rows are read from, plus a private copy that
 * serves as the unfiltered source. filter rebuilds the shown list from that copy and notifies the
 * view. onBindViewHolder hands each row to bindItem, which colours it, delegates the text fields
 * to BusinessViewHolder.bindPayment and installs a click listener that posts a GoToPendingPayment
 * event carrying the row's adapter position.
 */
package com.raldelix.djanguipay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.PendingPayment;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;

import app.billing.PendingCharge;

import app.config.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MyPaymentPendingAdapter extends RecyclerView.Adapter<MyPaymentPendingAdapter.BusinessViewHolder> {

    private static String TAG = MyPaymentPendingAdapter.class.getSimpleName() + "djanguipay";
    /**
     * Static, so every adapter instance shares it; bindItem writes the row position here on each
     * bind.
     */
    private static int boundPosition;
    /**
     * Private copy of the last list given to a setter; filter searches this full list in both
     * branches, never the shown one.
     */
    private List<PendingCharge> originalPayments = new ArrayList<>();
    /**
     * The list rows are drawn from. After a setter it is the caller's own list object, so the
     * clear and add calls in filter change that list in place.
     */
    private List<PendingCharge> displayedPayments = Collections.emptyList();
    private List<PendingCharge> secondaryList = Collections.emptyList();
    /**
     * Charges whose rows get the selected background in bindPayment, matched with List.contains
     * and so by equals; only setPaymentsWithSelection replaces it.
     */
    private List<PendingCharge> selectedPayments = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;

    public MyPaymentPendingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Filter Class
    public void filter(String charText) {

        // The query and every field are lower-cased with the default locale, so matching ignores
        // case; charText must not be null. For example "ABC" becomes "abc" and matches an agent
        // name "Xabcy".
        charText = charText.toLowerCase(Locale.getDefault());

        // The shown list is emptied and refilled from originalPayments, so a new search never
        // narrows an already narrowed result.
        displayedPayments.clear();
        // An empty query restores every stored charge, including those without a PendingPayment.
        if (charText.length() == 0) {
            displayedPayments.addAll(originalPayments);
        } else {
            for (PendingCharge chargePayment : originalPayments) {
                // Charges without a PendingPayment can never match a non-empty query.
                if (chargePayment.getPendingPayment() == null) continue;

                // A charge is kept when any non-null field among agent, client name, card id,
                // sender number, amount, business bouquet, pay date, month count and pay method
                // contains the query as a substring; null fields are skipped rather than failing.
                // A query "50" therefore also matches an amount of "5000".
                if ((chargePayment.getPendingPayment().getAgent_name() != null &&
                        (chargePayment.getPendingPayment().getAgent_name()).toLowerCase(Locale.getDefault())
                                .contains(charText)) ||

                        (chargePayment.getPendingPayment().getClient_name() != null &&
                                (chargePayment.getPendingPayment().getClient_name()).toLowerCase(Locale.getDefault())
                                        .contains(charText)) ||

                        (chargePayment.getPendingPayment().getClient_carte_id() != null &&
                                (chargePayment.getPendingPayment().getClient_carte_id()).toLowerCase(Locale.getDefault())
                                        .contains(charText)) ||

                        (chargePayment.getPendingPayment().getSender_mobile_number() != null &&
                                (chargePayment.getPendingPayment().getSender_mobile_number()).toLowerCase(Locale.getDefault())
                                        .contains(charText)) ||

                        (chargePayment.getPendingPayment().getAmount() != null &&
                                (chargePayment.getPendingPayment().getAmount()).toLowerCase(Locale.getDefault())
                                        .contains(charText)) ||

                        (chargePayment.getPendingPayment().getBusiness_bouquet_name() != null &&
                                (chargePayment.getPendingPayment().getBusiness_bouquet_name()).toLowerCase(Locale.getDefault())
                                        .contains(charText)) ||

                        (chargePayment.getPendingPayment().getPay_date() != null &&
                                (chargePayment.getPendingPayment().getPay_date()).toLowerCase(Locale.getDefault())
                                        .contains(charText) ||

                                (chargePayment.getPendingPayment().getMounth_number() != null &&
                                        (chargePayment.getPendingPayment().getMounth_number()).toLowerCase(Locale.getDefault())
                                                .contains(charText)) ||

                                (chargePayment.getPendingPayment().getPay_methode() != null &&
                                        (chargePayment.getPendingPayment().getPay_methode()).toLowerCase(Locale.getDefault())
                                                .contains(charText)))) {

                    displayedPayments.add(chargePayment);
                }
            }
        }
        notifyDataSetChanged();
    }

    // -----------------------------------------------------------------------------
    // Inner Class
    // -----------------------------------------------------------------------------
    public class BusinessViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.date_activated)
        TextView date_activated;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.client_name)
        TextView client_name;
        @BindView(R.id.month_number)
        TextView month_number;
        @BindView(R.id.bouque_name)
        TextView bouque_name;

        @BindView(R.id.tv_pay_typ)
        TextView tv_pay_typ;

        @BindView(R.id.tv_agency)
        TextView tv_agency;

        /**
         * The whole row view, whose background and click listener are set during binding.
         */
        private View rowView;

        final Context rowContext;

        public BusinessViewHolder(View view) {
            super(view);
            rowView = view;
            rowContext = rowView.getContext();
            // Fills the @BindView fields from view, so the inflated layout must contain each of
            // those ids.
            ButterKnife.bind(this, view);
        }

        /**
         * The agent name, date, bouquet and agency views are cleared when their source value is
         * null, so this recycled holder does not keep the text it last showed.
         */
        public void bindPayment(PendingCharge chargePayment) {
            // The PendingPayment is used without a null check, so callers may only pass charges
            // whose getPendingPayment() is non-null, as bindItem does.
            PendingPayment myPendingPayment = chargePayment.getPendingPayment();

            // name gets the agent name first, but a non-empty card id further down replaces it.
            if (myPendingPayment.getAgent_name() != null) {
                name.setText(myPendingPayment.getAgent_name());
            } else {
                name.setText("");
            }

            if (myPendingPayment.getConfirmed_date() != null) {
                // Underscores in the stored confirmed date are replaced by spaces before display.
                date_activated.setText(myPendingPayment.getConfirmed_date().replace("_", " "));
            } else {
                date_activated.setText("");
            }

            // Only the value "1" counts as confirmed; any
            // other non-empty value shows Not Confirmed.
            if ((myPendingPayment.getIs_verified() != null &&
                    !myPendingPayment.getIs_verified().isEmpty())) {
                if (myPendingPayment.getIs_verified().equals("1")) {
                    tv_pay_typ.setText("Confirmed");
                    tv_pay_typ.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                } else {
                    tv_pay_typ.setText("Not Confirmed");
                    tv_pay_typ.setTextColor(ContextCompat.getColor(context, R.color.accent));
                }
            }

            // The client column prefers the sender's mobile number, then the client name, and
            // falls back to the fixed text "Inconnue" when both are null or empty.
            if ((myPendingPayment.getSender_mobile_number() != null && !myPendingPayment.getSender_mobile_number().isEmpty())) {
                client_name.setText(myPendingPayment.getSender_mobile_number());
            } else if ((myPendingPayment.getClient_name() != null && !myPendingPayment.getClient_name().isEmpty())) {
                client_name.setText(myPendingPayment.getClient_name());
            } else {
                client_name.setText("Inconnue");
            }

            // A non-empty card id overrides the agent name written to name above; a null or empty
            // one leaves the agent name in place.
            if ((myPendingPayment.getClient_carte_id() != null && !myPendingPayment.getClient_carte_id().isEmpty())) {
                name.setText(myPendingPayment.getClient_carte_id());
            }


            // Diagnostic logging happens only while AppState.debugEnabled is set.
            if (AppState.debugEnabled) {
                Log.e(TAG, "xxxmyPendingPayment.getPay_date():" + myPendingPayment.getPay_date());
                Log.e(TAG, "xxxmyPendingPayment.bouque_name:" + myPendingPayment.getBouquet_name());
                Log.e(TAG, "xxxmyPendingPayment.getAgent_name:" + myPendingPayment.getAgent_name());
                Log.e(TAG, "xxxmyPendingPayment.getAmount:" + myPendingPayment.getAmount());
                Log.e(TAG, "xxxmyPendingPayment.getClient_name:" + myPendingPayment.getClient_name());
            }

            if (myPendingPayment.getPay_date() != null) {
                date.setText(myPendingPayment.getPay_date().replace("_", " "));
            } else {
                date.setText("");
            }

            // String concatenation turns a null amount into the text "null FCFA"; an amount "2500"
            // shows "2500 FCFA".
            String _amount = myPendingPayment.getAmount() + " FCFA";
            amount.setText(_amount);

            // The state view shows the pay method, not a state value.
            state.setText(myPendingPayment.getPay_methode());

            if (myPendingPayment.getBouquet_name() != null) {
                bouque_name.setText(myPendingPayment.getBouquet_name());
            } else {
                bouque_name.setText("");
            }

            // The month label defaults to French and switches only for the exact language codes
            // "en" and "es"; any other value keeps the French label.
            String month_number_type = "Nbr de Mois:";

            if (MyApplication.getInstance().getPreferenceManager().getLanguage().equals("en")) {
                month_number_type = "Nbr of Month:";
            } else if (MyApplication.getInstance().getPreferenceManager().getLanguage().equals("es")) {
                month_number_type = "Cantidad de meses:";
            }

            // A missing month count shows as 1. With language "en" and a count of "3" the text
            // becomes "Nbr of Month:3", with no space after the colon.
            String _format = month_number_type + "1";
            if (myPendingPayment.getNumber_of_month() != null) {
                _format = month_number_type + myPendingPayment.getNumber_of_month();
            }
            month_number.setText(_format);

            if (myPendingPayment.getAgency_name() != null) {
                tv_agency.setText(myPendingPayment.getAgency_name());
            } else {
                tv_agency.setText("");
            }


            // Runs last, so this selected or normal colour replaces the white or cyan background
            // that bindItem set before calling this method.
            if (selectedPayments.contains(chargePayment)) {
                rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_selected_state));
            } else {
                rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state));
            }
        }
    }

    // -----------------------------------------------------------------------------
    // Binding
    // -----------------------------------------------------------------------------
    public void bindItem(final BusinessViewHolder holder, int position) {

        // The item is read at holder.getAdapterPosition(), not at position. boundPosition is then overwritten with
        // position below.
        final PendingCharge myPendingPayment = displayedPayments.get(holder.getAdapterPosition());

        boundPosition = holder.getAdapterPosition();

        if (AppState.debugEnabled)
            Log.e(TAG, "onBindViewHolder enteredd....");

        // 2 - Set position
        boundPosition = position;

        // Rows whose charge has no PendingPayment skip colouring and text binding, so a recycled
        // holder keeps its previous content, yet they still get the click listener below.
        if (myPendingPayment.getPendingPayment() != null) {

            // White is the default; cyan is used when the PendingPayment's own selected flag is
            // set.
            int viewTypeBackground = Color.WHITE;
            if (myPendingPayment.getPendingPayment().isSelected()) {
                viewTypeBackground = Color.CYAN;
            }

            holder.rowView.setBackgroundColor(viewTypeBackground);
            holder.bindPayment(myPendingPayment);
        }


        // 6 - Handle click on cell
        holder.rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than at bind time, so it
                // reflects the row's position at that moment. It is stored in
                // AppState.selectedIndex and sent in the event.
                AppState.selectedIndex = holder.getAdapterPosition();
                EventBus.getDefault().post(new AppEvent("GoToPendingPayment", holder.getAdapterPosition()));
            }
        });

        if (AppState.debugEnabled)
            Log.e(TAG, "position: " + position);
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        if (AppState.debugEnabled)
            Log.e(TAG, "onCreateViewHolder enteredd....");

        // attachToRoot is false because the RecyclerView adds the row itself; parent supplies only
        // the layout parameters.
        view = inflater.inflate(R.layout.item_customer_activation, parent, false);
        return new BusinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BusinessViewHolder holder, int position) {
        bindItem(holder, position);
    }
//    8 - Return the total number of row

    @Override
    public int getItemCount() {

        if (AppState.debugEnabled)
            Log.e(TAG, "getItemCount(): " + displayedPayments);
        // A null list counts as zero rows.
        if (displayedPayments != null) {
            if (AppState.debugEnabled)
                Log.e(TAG, "getItemCount()_size: " + displayedPayments.size());

            return displayedPayments.size();
        } else {
            return 0;
        }
    }

    // -----------------------------------------------------------------------------
    // Methods
    // -----------------------------------------------------------------------------
    public void setPendingPayments(List<PendingCharge> pendingPayments) {

        // The caller's list object becomes the shown list directly, while originalPayments gets a
        // separate copy of its elements; pendingPayments must be non-null for addAll.
        displayedPayments = pendingPayments;
        notifyDataSetChanged();

        originalPayments = new ArrayList<>();
        originalPayments.addAll(pendingPayments);

        if (AppState.debugEnabled && pendingPayments != null)
            Log.e(TAG, "sam_pendingPayment_size:" + pendingPayments.size());
        else if (AppState.debugEnabled)
            Log.e(TAG, "sam_pendingPayment_null:");
    }

    public void setPaymentsWithSelection(List<PendingCharge> pendingPayments, List<PendingCharge> selected_pending_payments) {
        displayedPayments = pendingPayments;

        originalPayments = new ArrayList<>();
        originalPayments.addAll(pendingPayments);

        // The selection is assigned, not copied, so later changes to that list affect the colours
        // set in bindPayment on the next rebind.
        this.selectedPayments = selected_pending_payments;

        notifyDataSetChanged();
    }


}
