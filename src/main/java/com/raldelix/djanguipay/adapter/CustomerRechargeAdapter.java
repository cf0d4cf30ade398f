/*
 * Feeds a RecyclerView with recharge rows. Each row is inflated from item_recharge, bound to a
 * BusinessViewHolder through ButterKnife, and filled from the Recharge at its position. The
 * displayed list is kept in recharges and a separate copy in allRecharges. setRecharges and
 * setRechargesWithSelection replace both together and then call notifyDataSetChanged. Rendering
 * runs onBindViewHolder, then bindRecharge, then populate, where the background finally follows
 * whether selectedRecharges contains the recharge.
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
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Recharge;

import app.config.AppState;

import java.util.ArrayList;
import java.util.List;

public class CustomerRechargeAdapter extends RecyclerView.Adapter {

    private static String logTag = CustomerRechargeAdapter.class.getSimpleName()+"djanguipay";
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read by populate to choose each row's background. setRechargesWithSelection replaces the
     * whole list object.
     */
    public  List selectedRecharges;
    private List recharges  = null;
    public ArrayList initialRecharges = new ArrayList<Recharge>();
    private ArrayList allRecharges;
    /**
     * Static, so the last bound recharge and position are shared by every instance of this adapter
     * and overwritten on each bind.
     */
    private static Recharge currentRecharge;
    private static int currentPosition;

    public CustomerRechargeAdapter(Context context, ArrayList initialRecharges, ArrayList selectedRecharges) {
        this.context = context;
        this.initialRecharges = initialRecharges;
        this.selectedRecharges = selectedRecharges;
        // Copy the recharges to the full list
        this.allRecharges = new ArrayList<Recharge>();
        this.allRecharges.addAll(initialRecharges);
        // The adapter displays the caller's own list object, while allRecharges is an independent
        // copy of its current contents.
        this.recharges = initialRecharges;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Leaves recharges null, so getItemCount reports 0 until setRecharges or
     * setRechargesWithSelection supplies a list.
     */
    public CustomerRechargeAdapter(Context context) {
        this.selectedRecharges = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void bindRecharge(BusinessViewHolder holder, int position) {
        currentRecharge = (Recharge) recharges.get(position);
        currentPosition = position;
        if (currentRecharge != null) {


            // This color is provisional: populate, called next, sets the background again from
            // selectedRecharges, and that result is what the row shows. A null entry is skipped
            // entirely, and the recycled row keeps its earlier content.
            holder.rootView.setBackgroundColor((currentRecharge.isSelected()) ? Color.CYAN : Color.WHITE);
            holder.populate(currentRecharge);

        }
        if(AppState.debugEnabled){
            Log.e(logTag, "position: "+ position);
        }
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.item_recharge, parent, false);
        return new BusinessViewHolder(row);

    }

    public void setRecharges(List recharges) {

        if(AppState.debugEnabled){
            if(recharges != null){
                Log.e(logTag, "setRecharges__size:" +recharges.size());
            }else{
                Log.e(logTag, "setRecharges__null");
            }

        }
        // The list must not be null: the null case is only logged above, and addAll below then
        // throws NullPointerException.
        this.recharges = recharges;

        this.allRecharges = new ArrayList<Recharge>();
        this.allRecharges.addAll(recharges);
        notifyDataSetChanged();
    }
    public void setRechargesWithSelection(List recharges, List selectedRecharges) {
        if(AppState.debugEnabled){
            Log.e(logTag, "setRechargesWitMulti entered....");
        }

        this.recharges = recharges;
        this.allRecharges = new ArrayList<Recharge>();
        this.allRecharges.addAll(recharges);
        this.selectedRecharges = selectedRecharges;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(AppState.debugEnabled){
            Log.e(logTag, "getItemCount(): "+ recharges);
        }


        if (recharges != null) {

            if(AppState.debugEnabled){
                Log.e(logTag, "getItemCount()_size: "+ recharges.size());
            }

            return recharges.size();
        } else {
            return 0;
        }
    }

    /**
     * Swaps only the displayed list. allRecharges keeps its old copy and no change is notified, so
     * the caller has to refresh the view.
     */
    public void setDisplayedRecharges(List recharges){
        this.recharges = recharges;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BusinessViewHolder instances.
        bindRecharge((BusinessViewHolder) holder, position);
    }

    public class BusinessViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.pay_mode)
        TextView pay_mode;
        @BindView(R.id.operator)
        TextView operator;
        @BindView(R.id.tv_old_sold)
        TextView tv_old_sold;
        @BindView(R.id.tv_new_solde)
        TextView tv_new_solde;
        @BindView(R.id.tv_purpose)
        TextView tv_purpose;
        @BindView(R.id.tv_purpose_details)
        TextView tv_purpose_details;



        private View rootView;

       final Context itemContext;

        public BusinessViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.itemContext = rootView.getContext();
            ButterKnife.bind(this, rootView);


        }


        /**
         * Writes the pay date into the name view, then the amount, the two balances with a FCFA
         * suffix, the purpose and comment, and the selection background. The number, date, pay
         * mode and operator views are not touched here.
         */
        public void populate(Recharge recharge) {

            if(AppState.debugEnabled){
                Log.e(logTag, "Recharge.getNumber:" + recharge.getNumber());
                Log.e(logTag, "Recharge.getPay_date:" + recharge.getPay_date());
                Log.e(logTag, "Recharge.getAmount:" + recharge.getAmount());
                Log.e(logTag, "Recharge.getPay_methode:" + recharge.getPay_methode());
            }
            name.setText(recharge.getPay_date());
            // "na" clears the amount text. Any other value must parse as a double, or
            // NumberFormatException is thrown.
            if (!recharge.getAmount().equals("na")) {
                // Example: an amount of "1500" is parsed to 1500.0, passed to
                // ChatHelper.formatAmount, and the result gets " FCFA" appended.
                String strAmt = ChatHelper.formatAmount(Double.parseDouble(recharge.getAmount())) + " FCFA";
                amount.setText(strAmt);
            } else {
                amount.setText("");
            }

            String newSold = recharge.getNew_solde() + " FCFA";
            tv_new_solde.setText(newSold);
            String oldSold = recharge.getOld_solde() + " FCFA";
            tv_old_sold.setText(oldSold);
            MyApplication.getInstance().getPreferenceManager().isEnabled();

            // A null purpose or comment clears the view's text.
            if (recharge.getRecharge_purpose()!= null) {
                tv_purpose.setText(recharge.getRecharge_purpose());
            } else {
                tv_purpose.setText("");
            }
            if (recharge.getComment()!= null) {
                tv_purpose_details.setText(recharge.getComment());
            } else {
                tv_purpose_details.setText("");
            }

            // contains relies on Recharge's equality. The color is resolved against the adapter's
            // context rather than the row's itemContext.
            if (selectedRecharges.contains(recharge)) {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_selected_state));
            } else {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state));

            }
        }


    }



}
