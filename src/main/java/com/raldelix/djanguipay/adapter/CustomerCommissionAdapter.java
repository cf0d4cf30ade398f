/*
 * RecyclerView adapter over a list of commission items, shown as item_commission rows whose holder
 * binds state, name, date and amount TextViews. The constructor keeps the caller's items list,
 * copies it into allItems and uses the same list object as commissions. setCommissions swaps
 * commissions, which getItemCount and bindCommission read. bindCommission fetches the item at the
 * position and records that position in a static field.
 */
package com.raldelix.djanguipay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;

import app.config.AppState;

import java.util.ArrayList;
import java.util.List;

public class CustomerCommissionAdapter extends RecyclerView.Adapter  {
    private static String logTag = CustomerTransactionAdapter.class.getSimpleName() + "djanguipay";
    private Context context;
    public ArrayList selectedItems;
    private static int selectedPosition;
    /**
     * Rows that are counted and bound; a null list makes getItemCount return 0.
     */
    private List commissions = null;
    public ArrayList items = new ArrayList();
    private ArrayList allItems;

    public CustomerCommissionAdapter(Context context, ArrayList items, ArrayList selectedItems1) {
        new ArrayList<>();
        this.context = context;
        this.items = items;

        this.selectedItems = selectedItems1;

        allItems = new ArrayList();
        allItems.addAll(items);
        commissions = items;
    }


    /**
     * The position must lie within commissions, or get throws. selectedPosition is static, so it
     * holds the last position bound by any instance.
     */
    public void bindCommission(BusinessViewHolder holder, int position) {
        Object commission = commissions.get(position);
        selectedPosition = position;
        if (AppState.debugEnabled) Log.e(logTag, "position: " + position);
    }


    @Override
    public int getItemCount() {
        if (AppState.debugEnabled) Log.e(logTag, "getItemCount(): " + commissions);
        if (commissions != null) {
            if (AppState.debugEnabled) Log.e(logTag, "getItemCount()_size: " + commissions.size());
            return commissions.size();
        }
        return 0;
    }

    /**
     * Does not notify the RecyclerView, and leaves items and allItems unchanged.
     */
    public void setCommissions(List commissions) {
        this.commissions = commissions;
    }


    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BusinessViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commission, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommission((BusinessViewHolder) holder, position);
    }


    public class BusinessViewHolder extends RecyclerView.ViewHolder {

        final Context context;
        @BindView(R.id.state) TextView state;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.amount) TextView amount;

        private View rootView;

        public BusinessViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            context = rootView.getContext();
            // Fills the four @BindView fields through
            // CustomerCommissionAdapter$BusinessViewHolder_ViewBinding.
            ButterKnife.bind(this, rootView);
        }

    }
}
