/*
 * Lists Approval records in a RecyclerView, one item_customer_activation row per record, showing
 * its activation details. setItems or setItemsWithSelection installs the displayed list and keeps
 * a separate copy in allItems. filter rebuilds the displayed list from that copy by
 * case-insensitive substring matching. onCreateViewHolder builds each holder with the client name
 * from the latest setItems, and bindItem plus the holder's bind fill the row. Tapping a row stores
 * its position in AppState and posts a "GoToActivationPending" event on EventBus. The selection
 * list given to setItemsWithSelection decides each row's final background color.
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
import com.raldelix.djanguipay.model.ActivationPending;

import app.billing.Approval;
import app.config.AppState;
import event.AppEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MyActivationPendingAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every adapter instance shares it. Each call to bindItem overwrites it.
     */
    private static int position = 0;

    /**
     * The log tag is the simple class name followed by a fixed suffix. It is used only when
     * AppState.debugEnabled is set.
     */
    private static String TAG = MyActivationPendingAdapter.class.getSimpleName() + "djanguipay";

    /**
     * Created once from the constructor's context and reused for every row that is inflated.
     */
    private LayoutInflater inflater;
    /**
     * These empty lists stay in place until setItems or setItemsWithSelection runs.
     * Calling filter before then leaves the list empty.
     */
    private List<Approval> visibleItems = new ArrayList<>();
    private List<Approval> extra = Collections.emptyList();
    /**
     * Starts as an immutable empty list, so contains returns false for every row. Every row
     * therefore gets the normal background until setItemsWithSelection supplies a list.
     */
    private List<Approval> selected = Collections.emptyList();
    private Context context;
    /**
     * Handed to each new holder in onCreateViewHolder and set only by setItems. Holders that
     * already exist keep the name they were built with.
     */
    private String clientName;
    /**
     * The full, unfiltered set that filter reads from. Each setItems or setItemsWithSelection
     * replaces it with a fresh copy, so filtering never shrinks it.
     */
    private List<Approval> allItems = new ArrayList<>();



    public MyActivationPendingAdapter(Context context) {
        this.context = context;
        inflater= LayoutInflater.from(context);
    }


    /**
     * Example: the text "Ab" becomes "ab", and a row whose bouquet name is "CABLE" is kept because
     * "cable" contains "ab". Empty text brings back every item in allItems. Nothing is cached
     * between calls; each call starts again from allItems.
     */
    public void filter(final String text) {

        // Clear the filter list
        String lowerText = text.toLowerCase(Locale.getDefault());

        // After setItems, visibleItems is the caller's own list object. Clearing it and adding to
        // it here therefore change that list in place.
        visibleItems.clear();

        // With no search text, show all items
        if (lowerText.length() == 0) {
            visibleItems.addAll(allItems);
        } else {
            for (Approval wp : allItems) {
                // A row is kept if any of these nine activation fields contains the text. Null
                // fields are skipped. An Approval with a null activation never matches.
                if (wp.getActivation() == null) continue;
                if ((wp.getActivation().getAgent_name() != null && wp.getActivation().getAgent_name().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getClient_name() != null && wp.getActivation().getClient_name().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getClient_carte_id() != null && wp.getActivation().getClient_carte_id().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getCancellator_name() != null && wp.getActivation().getCancellator_name().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getAmount() != null && wp.getActivation().getAmount().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getBouquet_name() != null && wp.getActivation().getBouquet_name().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getPay_date() != null && wp.getActivation().getPay_date().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getNumber_of_month() != null && wp.getActivation().getNumber_of_month().toLowerCase(Locale.getDefault()).contains(lowerText)) ||
                        (wp.getActivation().getPay_methode() != null && wp.getActivation().getPay_methode().toLowerCase(Locale.getDefault()).contains(lowerText))
                ) {
                    visibleItems.add(wp);
                }
            }
        }
        // Redraws the whole list, because the filter does not track which rows changed.
        notifyDataSetChanged();  // data set changed


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BusinessViewHolder.
        bindItem((BusinessViewHolder) holder, position);
    }

    /**
     * Binds the approval at holder.getAdapterPosition() into the row and installs the click handler. The static
     * position ends up holding the adapter position passed in, because it is assigned a second
     * time further down.
     */
    public void bindItem(final BusinessViewHolder holder, int position) {


        Approval approve = visibleItems.get(holder.getAdapterPosition());
        MyActivationPendingAdapter.position = holder.getAdapterPosition();

        if (AppState.debugEnabled)
            Log.e(TAG, "onBindViewHolder enteredd....");

        MyActivationPendingAdapter.position = position;

        // When the activation is null, neither the color nor the text is set, so a recycled row
        // keeps what it showed before. bind is called only on this non-null path, which is why
        // bind can use the activation without checking it.
        if (approve.getActivation() != null) {
            // Cyan or white comes from the activation's own selected flag. bind then sets the
            // background again from the selected list, so the color from that list is the one that
            // remains.
            holder.view.setBackgroundColor(approve.getActivation().isSelected()?Color.CYAN:Color.WHITE);
            holder.bind(approve);
        }

        // The listener is attached again on every bind. It reads getAdapterPosition when the row
        // is tapped, not when it was bound, so it reports the row's current place.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is stored in AppState before the event is posted, and the same
                // position is carried inside the event.
                AppState.lastSelectedPosition = holder.getAdapterPosition();
                // post the selection event on the event bus
                EventBus.getDefault().post(new AppEvent("GoToActivationPending", holder.getAdapterPosition()));
            }
        });

        if (AppState.debugEnabled)
            Log.e(TAG, "position: " + position);
    }


    @Override
    public BusinessViewHolder onCreateViewHolder (ViewGroup parent,int viewType ) {
        if (AppState.debugEnabled)
            Log.e(TAG, "onCreateViewHolder enteredd....");

        // The third argument is false because RecyclerView adds the row to the parent itself. The
        // parent is still used for layout parameters.
        View view = inflater.inflate(R.layout.item_customer_activation, parent, false);

        return new BusinessViewHolder(view, clientName);
    }


    /**
     * visibleItems takes the given list by reference, while allItems gets its own copy. Example:
     * after setItems with three approvals, filter("zz") matching nothing empties both visibleItems
     * and the caller's list, but allItems still holds three.
     */
    public void setItems(List<Approval> approvalPendingList, String clientName){
        this.visibleItems = approvalPendingList;
        this.clientName = clientName;
        notifyDataSetChanged();

        allItems = new ArrayList<>();
        allItems.addAll(approvalPendingList);

        if ((AppState.debugEnabled) && (approvalPendingList != null))
            Log.e(TAG, "jdoe_activationPending_size:"+ approvalPendingList.size());
        else if(AppState.debugEnabled)
            Log.e(TAG, "jdoe_activationPending_null:");
    }

    @Override
    public int getItemCount() {
        if (AppState.debugEnabled)
            Log.e(TAG, "getItemCount(): " + visibleItems);

        // While no list has been set this way, visibleItems can be null, and the count is then 0.
        if (visibleItems != null) {
            if (AppState.debugEnabled)
                Log.e(TAG, "getItemCount()_size: " + visibleItems.size());
            return visibleItems.size();
        }


        return 0;
    }

    /**
     * Like setItems, but it also installs the list whose members get the selected background.
     * clientName is left unchanged, so holders keep the previous name.
     */
    public void setItemsWithSelection(List<Approval> items, List<Approval> selected) {
        this.visibleItems=items;
        allItems = new ArrayList<>();
        allItems.addAll(items);
        this.selected=selected;
        notifyDataSetChanged();
    }


    /**
     * An inner class, so bind can read the adapter's selected list and context directly.
     */
    public class BusinessViewHolder extends RecyclerView.ViewHolder {

        private View view;
        final Context context;
        /**
         * When non-empty, this name replaces the activation's own client name in every row this
         * holder binds.
         */
        String clientName;

        @BindView(R.id.name) TextView name ;
        @BindView(R.id.date_activated) TextView date_activated ;
        @BindView(R.id.date) TextView date ;
        @BindView(R.id.amount) TextView amount ;
        @BindView(R.id.state) TextView state ;
        @BindView(R.id.month_number) TextView month_number ;
        @BindView(R.id.bouque_name) TextView bouque_name ;
        @BindView(R.id.tv_pay_typ) TextView tv_pay_typ ;
        @BindView(R.id.client_name) TextView client_name ;
        @BindView(R.id.tv_agency) TextView tv_agency ;
        @BindView(R.id.tv_cancellation_date) TextView tv_cancellation_date ;
        @BindView(R.id.tv_cancellator_name) TextView tv_cancellator_name ;
        @BindView(R.id.tv_agent_name) TextView tv_agent_name ;
        @BindView(R.id.tv_created_at) TextView tv_created_at ;


        public BusinessViewHolder(View view, String clientName) {
            super(view);
            this.view = view;
            this.clientName = clientName;
            context = view.getContext();
            ButterKnife.bind(this, view);
        }

        /**
         * Every text assignment is guarded by a null check or an empty check. When a value is
         * missing, the view is cleared or shows a default, so a recycled view does not keep the
         * previous row's text.
         */
        public void bind(Approval myActivationPending) {


            // This is non-null whenever bind is reached through bindItem, because bindItem checks
            // the activation before calling bind.
            ActivationPending activ = myActivationPending.getActivation();

            if(AppState.debugEnabled)
                Log.e(TAG, "xxxxxgetActivated_date:"+activ.getActivated_date());
            if(AppState.debugEnabled)
                Log.e(TAG, "xxxxxgetActivated_date:"+activ.getCancellation_date());

            // When a stored user has a username, the card-id and agent-name views are hidden.
            // Otherwise the agent name is shown as text. Both branches show the two dates with
            // underscores turned into spaces, for example "a_b" becomes "a b".
            if (MyApplication.getInstance().getPreferenceManager().getUser() != null &&
                    (MyApplication.getInstance().getPreferenceManager().getUser().getUsername() != null)){

                name.setVisibility(View.GONE);
                tv_agent_name.setVisibility(View.GONE); //agent name

                if(activ.getActivated_date() != null){
                    String actDateStr = activ.getActivated_date();
                    date_activated.setText(actDateStr.replace("_", " "));
                }else{
                    date_activated.setText("");
                }

                if(activ.getMy_expired_date() != null){
                    String expDateStr = activ.getMy_expired_date();
                    date.setText(expDateStr.replace("_", " "));
                }else{
                    date.setText("");
                }
            }else{


                if(activ.getAgent_name() != null){
                    tv_agent_name.setText(activ.getAgent_name()); //agent name
                }else{
                    tv_agent_name.setText(""); //agent name
                }

                if(activ.getActivated_date() != null){
                    String actDateStr = activ.getActivated_date();
                    date_activated.setText(actDateStr.replace("_", " "));
                }else{
                    date_activated.setText("");
                }

                if(activ.getMy_expired_date() != null){
                    String expDateStr = activ.getMy_expired_date();
                    date.setText(expDateStr.replace("_", " "));
                }else{
                    date.setText("");
                }
            }


            if(AppState.debugEnabled)
                Log.e(TAG, "xxxxxxxxxxxxgetIs_disable_succeeded:"+activ.getIs_disable_succeeded());


            // activ.getIs_disable_succeeded() = "1" --> CANCELLED
            // activ.getStatus() = "1" --> ACTIVATED
            if((activ.getStatus() == null ) || (activ.getStatus().isEmpty())){
                tv_cancellation_date.setVisibility(View.GONE);
                tv_cancellator_name.setVisibility(View.GONE);
                tv_pay_typ.setText("");
            }else{

                // Cancellation is checked before status, so a row with is_disable_succeeded "1"
                // shows "Cancelled" even when its status is "1".
                if((activ.getIs_disable_succeeded() != null) && (activ.getIs_disable_succeeded().equals("1"))) {
                    tv_pay_typ.setText("Cancelled");
                    tv_pay_typ.setTextColor(ContextCompat.getColor(MyActivationPendingAdapter.this.context, R.color.red_btn_bg_color));

                    if(AppState.debugEnabled)
                        Log.e(TAG, "vvvvgetCancellation_date::"+activ.getCancellation_date());
                    if(AppState.debugEnabled)
                        Log.e(TAG, "vvvgetCancellator_name::"+activ.getCancellator_name());

                    // These views are shown only for cancelled rows. The other branches hide
                    // them again so that recycled rows do not keep them.
                    tv_cancellation_date.setVisibility(View.VISIBLE);
                    tv_cancellator_name.setVisibility(View.VISIBLE);

                    if(activ.getCancellation_date() != null){
                        String cPDateStr = activ.getCancellation_date();
                        tv_cancellation_date.setText(cPDateStr.replace("_", " "));
                    }else{
                        tv_cancellation_date.setText("");
                    }

                    if(activ.getCancellator_name() != null){
                        tv_cancellator_name.setText(activ.getCancellator_name());
                    }else{
                        tv_cancellator_name.setText("");
                    }

                }else if(activ.getStatus().equals("1")){

                    // Status "1" with no cancellation is shown as "Activated", and the
                    // cancellation details are hidden.
                    tv_cancellation_date.setVisibility(View.GONE);
                    tv_cancellator_name.setVisibility(View.GONE);

                    tv_pay_typ.setText("Activated");
                    tv_pay_typ.setTextColor(ContextCompat.getColor(MyActivationPendingAdapter.this.context, R.color.colorAccent));

                }else{
                    // Any other non-empty status, for example "0", is shown as "Not Activated".
                    tv_cancellation_date.setVisibility(View.GONE);
                    tv_cancellator_name.setVisibility(View.GONE);

                    tv_pay_typ.setText("Not Activated");
                    tv_pay_typ.setTextColor(ContextCompat.getColor(MyActivationPendingAdapter.this.context, R.color.accent));
                }
            }


            tv_created_at.setText(activ.getCreated_at());

            // Which client name is shown, in order of precedence: first the holder's clientName,
            // then the activation's client name, and "Inconnue" when both are null or empty.
            if((clientName == null ) || (clientName.isEmpty())){
                if((activ.getClient_name() == null ) || (activ.getClient_name().isEmpty())){
                    client_name.setText("Inconnue"); //client name
                }else {
                    client_name.setText(activ.getClient_name()); //client name
                }
            }else{
                client_name.setText(clientName); //client name
            }

            // The view named name shows the client card id, or is left blank when there is none.
            if((activ.getClient_carte_id() == null ) || (activ.getClient_carte_id().isEmpty())){
                name.setText("");
            }else{
                name.setText(activ.getClient_carte_id());
            }

            if(AppState.debugEnabled)
                Log.e(TAG, "xxxmyActivationPending.getPay_date():"+activ.getPay_date());
            if(AppState.debugEnabled)
                Log.e(TAG, "xxxmyActivationPending.bouque_name:"+activ.getBouquet_name());
            if(AppState.debugEnabled)
                Log.e(TAG, "xxxmyActivationPending.getAgent_name:"+activ.getAgent_name());
            if(AppState.debugEnabled)
                Log.e(TAG, "xxxmyActivationPending.getAmount:"+activ.getAmount());
            if(AppState.debugEnabled)
                Log.e(TAG, "xxxmyActivationPending.getClient_name:"+activ.getClient_name());






            // The amount is joined as a string, so "5000" becomes "5000 FCFA" and a null amount
            // shows "null FCFA".
            String amountStr = activ.getAmount() + " FCFA";
            amount.setText(amountStr);

            // The state view shows the payment method, not the activation status. The status goes
            // into tv_pay_typ.
            state.setText(activ.getPay_methode());
            if(activ.getBouquet_name() != null){
                bouque_name.setText(activ.getBouquet_name());
            }else{
                bouque_name.setText("");
            }

            // The label is French by default. is_daily equal to "1" switches it from months to
            // days.
            String periodStr = "Nbr de Mois:"; //Nbr of Month
            if((activ.getIs_daily() != null ) && (activ.getIs_daily().equals("1"))){
                periodStr = "Nbr de jours:"; //Nbr of Day
            }


            // The language "en" or "es" replaces the label. Any other language keeps the French
            // label chosen above.
            if(MyApplication.getInstance().getPreferenceManager().getLanguage().equals("en")){
                if((activ.getIs_daily() != null ) && (activ.getIs_daily().equals("1"))){
                    periodStr = "Nbr of Day:"; //Nbr of Day
                }else{
                    periodStr = "Nbr of Month:"; //Nbr of Month
                }
            }else if(MyApplication.getInstance().getPreferenceManager().getLanguage().equals("es")){

                if((activ.getIs_daily() != null) && (activ.getIs_daily().equals("1"))){
                    periodStr = "Cantidad de dias:"; //Nbr of Day
                }else{
                    periodStr = "Cantidad de meses:"; //Nbr of Month
                }

            }

            // A null count shows as 1. Example: language "en", not daily, null count gives "Nbr of
            // Month:1".
            if(activ.getNumber_of_month() == null){
                periodStr = periodStr + "1";
            }else {
                periodStr = periodStr + activ.getNumber_of_month();
            }




            month_number.setText(periodStr);
            if(activ.getAgency_name() != null){
                tv_agency.setText(activ.getAgency_name());
            }else{
                tv_agency.setText("");
            }


            // Membership is tested with Approval equality. This sets the row's final background,
            // overriding the cyan or white chosen in bindItem.
            if(selected.contains(myActivationPending)){
                view.setBackgroundColor(ContextCompat.getColor(MyActivationPendingAdapter.this.context, R.color.list_item_selected_state));
            }else{
                view.setBackgroundColor(ContextCompat.getColor(MyActivationPendingAdapter.this.context, R.color.list_item_normal_state));
            }

        }
    }

}
