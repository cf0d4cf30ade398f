/*
 * Lists Refund records in a RecyclerView, one item_requet row per record. setItems stores the list
 * by reference and does not refresh the view, so the caller has to trigger a refresh. bindItem
 * records the refund being bound and its position in static fields, then the holder's bind fills
 * the row from the request's transfer or, failing that, its payment. The final background depends
 * on whether the request is in selectedRefunds.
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

import app.billing.Refund;
import app.config.AppState;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerRequetAdapter extends RecyclerView.Adapter {


    /**
     * Static and shared by every instance. It holds the refund most recently bound, and bindItem
     * reads the row color from it.
     */
    private static Refund selectedRefund;
    private static int position = 0;
    private static String TAG = MyCustomerRequetAdapter.class.getSimpleName() + "djanguipay";
    private Context context;
    /**
     * Null until setItems runs. Until then getItemCount returns 0, so bindItem is never called on
     * a null list.
     */
    private List<Refund> refunds = null;

    public ArrayList checkedRefunds = new ArrayList<>();
    /**
     * bind tests this list against each refund's request object, so a row shows as selected only
     * when its request object is present here.
     */
    public ArrayList selectedRefunds = new ArrayList<>();


    public MyCustomerRequetAdapter(Context context) {


        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BusinessViewHolder) holder, position);
    }

    public void bindItem(final BusinessViewHolder holder, int position) {


        // The item is chosen by the position argument, unlike the activation adapter, which uses
        // getAdapterPosition.
        Refund currentWithdrawal = refunds.get(position);

        MyCustomerRequetAdapter.selectedRefund = currentWithdrawal;
        MyCustomerRequetAdapter.position = position;


        // A null refund gets no color and no text, so a recycled row keeps its previous content.
        if (currentWithdrawal != null) {
            // Cyan or white comes from the request's selected flag. bind then sets the background
            // again from selectedRefunds, and that color is the one that remains.
            holder.view.setBackgroundColor(selectedRefund.getRequest().isSelected()?Color.CYAN:Color.WHITE);

            holder.bind(selectedRefund);
        }

        if (AppState.debugEnabled)
            Log.e(TAG, "position: " + position);


    }

    @Override
    public int getItemCount() {
        if (AppState.debugEnabled)
            Log.e(TAG, "getItemCount(): " + refunds);

        if (refunds != null) {
            if (AppState.debugEnabled)
                Log.e(TAG, "getItemCount()_size: " + refunds.size());
            return refunds.size();
        }


        return 0;
    }

    @Override
    public BusinessViewHolder onCreateViewHolder (ViewGroup parent,int viewType ) {

        // Inflated from the parent's context each time, and not attached, because RecyclerView
        // adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_requet, parent, false);

        return new BusinessViewHolder(view);
    }


    /**
     * The view is not notified here, so a change of list shows up only when the caller refreshes.
     */
    public void setItems(List<Refund> refunds) {
        this.refunds = refunds;
    }


    /**
     * An inner class, so bind can read the adapter's selectedRefunds and context.
     */
    public class BusinessViewHolder extends RecyclerView.ViewHolder {

        private View view;
        final Context context;

        @BindView(R.id.state) TextView state ;
        @BindView(R.id.name) TextView name ;
        @BindView(R.id.date) TextView date ;
        @BindView(R.id.amount) TextView amount ;
        @BindView(R.id.operation_typ) TextView operation_typ ;
        @BindView(R.id.operator) TextView operator ;



        public BusinessViewHolder(View view) {
            super(view);
            this.view = view;
            context = view.getContext();
            ButterKnife.bind(this, view);


        }

        /**
         * Transfer data takes precedence over payment data. When both are null, name, amount,
         * operator and type are cleared. A null amount shows as "null FCFA".
         */
        public void bind(Refund withdrawal) {

            // The date and pay state come from the request itself and are set whether or not a
            // transfer or payment is present.
            date.setText(withdrawal.getRequest().getRequest_date());
            state.setText(withdrawal.getRequest().getPay_state());

            // Transfer details take precedence. A transfer fills name and operation type, while a
            // payment uses its number as the name and its payment method as the type.
            if(withdrawal.getRequest().getTransfer() != null){
                name.setText(withdrawal.getRequest().getTransfer().getName());
                String mAmount = withdrawal.getRequest().getTransfer().getAmount() + " FCFA";
                amount.setText(mAmount);
                operator.setText(withdrawal.getRequest().getTransfer().getOperator());
                operation_typ.setText(withdrawal.getRequest().getTransfer().getOperationType());
            }else if(withdrawal.getRequest().getPayment() != null){
                name.setText(withdrawal.getRequest().getPayment().getNumber());
                String mAmount = withdrawal.getRequest().getPayment().getAmount() + " FCFA";
                amount.setText(mAmount);
                operator.setText(withdrawal.getRequest().getPayment().getOperator());
                operation_typ.setText(withdrawal.getRequest().getPayment().getPay_methode());
            }else{
                name.setText("");
                amount.setText("");
                operator.setText("");
                operation_typ.setText("");
            }



            // The membership test uses the request object, not the Refund, so selectedRefunds must
            // hold request objects.
            if (selectedRefunds.contains(withdrawal.getRequest())) {
                view.setBackgroundColor(ContextCompat.getColor(MyCustomerRequetAdapter.this.context, R.color.list_item_selected_state));

            } else {
                view.setBackgroundColor(ContextCompat.getColor(MyCustomerRequetAdapter.this.context, R.color.list_item_normal_state));
            }

        }
    }

}
