/*
 * Shows Transfer records as RecyclerView rows and narrows them with a search on the transfer
 * number. The constructor keeps the caller's list as displayedItems and a private copy as
 * allItems. filter clears displayedItems, which is the caller's list itself, refills it from that
 * copy and notifies the view. RecyclerView then calls getItemCount, onCreateViewHolder and
 * onBindViewHolder, which goes through bindItem to the holder's bindTransfer, and that method
 * reads the adapter's selectedItems and context to pick the row colour.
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

import app.config.AppState;
import data.Transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerTransferAdapter extends RecyclerView.Adapter {
    private static String logTag = CustomerTransactionAdapter.class.getSimpleName() + "djanguipay";
    private List displayedItems = null;
    public ArrayList<Transfer> items = new ArrayList<>();
    public ArrayList<Transfer> selectedItems = new ArrayList<>();
    /**
     * This copy is made once, in the constructor, and filter refills from it. Entries added to the
     * caller's list later are therefore dropped by the next filter call.
     */
    private ArrayList<Transfer> allItems;
    private Context context;
    /**
     * Static, like position below, so both hold the last row bound by any instance of this adapter
     * rather than one value per row.
     */
    private static Transfer selectedItem;
    private static int position;

    public CustomerTransferAdapter(Context context, ArrayList<Transfer> items, ArrayList<Transfer> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        allItems = new ArrayList<Transfer>();
        allItems.addAll(items);
        displayedItems = items;
    }

    // Filters the displayed items by number
    public void filter(String charText) {
        // Both sides are lower-cased with the same locale, so the match ignores case, and a null
        // query throws here before the list is touched. Example: numbers 6901, 6555 and 7001 with
        // the query "69" leave only 6901 shown.
        charText = charText.toLowerCase(Locale.getDefault());
        // displayedItems is the list the caller passed in, so this also empties the caller's list
        // until the refill below.
        displayedItems.clear();
        if (charText.length() == 0) {
            displayedItems.addAll(allItems);
        } else {
            for (Transfer prod : allItems) {
                if (prod.getNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                    displayedItems.add(prod);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void bindItem(final BusinessViewHolder holder, final int position) {
        selectedItem = (Transfer) displayedItems.get(position);
        this.position = position;
        if (selectedItem != null) {

            // bindTransfer sets the background again from selectedItems, so this CYAN or WHITE
            // colour does not last past the bind. A null entry skips both steps and leaves the
            // recycled row's old content.
            holder.rootView.setBackgroundColor(selectedItem.isSelected() ? Color.CYAN : Color.WHITE);
            holder.bindTransfer(selectedItem);
        }
        // Debug logging happens only while AppState.debugEnabled is set.
        if (AppState.debugEnabled) {
            Log.e(logTag, "position: " + position);
        }
    }

    @Override
    public int getItemCount() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "getItemCount(): " + displayedItems);
        }
        if (displayedItems != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "getItemCount()_size: " + displayedItems.size());
            }
            return displayedItems.size();
        } else return 0;
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's params apply.
        View itemImageBusiness = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfert, parent, false);
        return new BusinessViewHolder(itemImageBusiness);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BusinessViewHolder) holder, position);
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
        final Context context;
        private View rootView;

        public BusinessViewHolder(View itemImageBusiness) {
            super(itemImageBusiness);
            this.rootView = itemImageBusiness;
            this.context = itemImageBusiness.getContext();
            // Fills the @BindView fields through
            // CustomerTransferAdapter$BusinessViewHolder_ViewBinding, so they are null until this
            // runs.
            ButterKnife.bind(this, itemImageBusiness);
        }

        /**
         * Writes every text view on each call, because a recycled holder still shows the previous
         * row's values. The amount is shown as its string form followed by " FCFA".
         */
        public void bindTransfer(Transfer pend) {
            name.setText(pend.getName());
            date.setText(pend.getDate());
            amount.setText(pend.getAmount() + " FCFA");
            number.setText(pend.getNumber());
            // A null operator or pay mode clears the view's text.
            if (pend.getOperator() != null) {
                operator.setText(pend.getOperator());
            } else {
                operator.setText("");
            }

            if (pend.getPayMode() != null) {
                pay_mode.setText(pend.getPayMode());

            } else {
                pay_mode.setText("");
            }

            // Membership uses Transfer.equals, and the result decides the final row colour.
            if (selectedItems.contains(pend))
                rootView.setBackgroundColor(ContextCompat.getColor(CustomerTransferAdapter.this.context, R.color.list_item_selected_state));
            else
                rootView.setBackgroundColor(
                        ContextCompat.getColor(CustomerTransferAdapter.this.context, R.color.list_item_normal_state)
                );

        }


    }
}
