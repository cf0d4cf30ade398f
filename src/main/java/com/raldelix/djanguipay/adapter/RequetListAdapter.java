/*
 * Feeds a RecyclerView with refund request rows from item_requet and filters them by request name.
 * setRequests installs the list the rows are read from, plus a private copy that serves as the
 * source for filter. onBindViewHolder passes each position to bindItem, which stores the Refund in
 * the static selectedRequest and calls RequetViewHolder.bindRequest to fill the row from the
 * request's transfer or payment data. When makePaymentEnabled is set, getItemCount and
 * getItemViewType add one trailing row at index visibleRequests.size(), which bindRequest treats
 * as a search entry that posts GoToSearchRequet.
 */
package com.raldelix.djanguipay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;

import app.billing.Refund;

import app.config.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RequetListAdapter extends RecyclerView.Adapter<RequetListAdapter.RequetViewHolder> {

    private static String TAG = RequetListAdapter.class.getSimpleName() + "djanguipay";
    /**
     * Static and shared by every instance: the Refund read most recently in bindItem, which
     * bindRequest also reads for the cyan background.
     */
    static Refund selectedRequest;
    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the same layout for
     * both.
     */
    private static int TYPE_ITEM = 0;
    private static int TYPE_SEARCH = 1;
    /**
     * Static, so it is shared by every instance and holds the last bound holder.getAdapterPosition() value.
     */
    private static int lastRequestPosition;
    /**
     * When true, one extra trailing row is counted after the requests.
     */
    private boolean makePaymentEnabled =  false;
    /**
     * Copy made in setRequests; it is null until then, which filter treats as nothing to filter.
     */
    private List<Refund> unfilteredRequests;
    /**
     * After setRequests this is the caller's own list object, so the clear and add calls in filter
     * change it in place.
     */
    private List<Refund> visibleRequests = Collections.emptyList();
    private List<Refund> extraList = Collections.emptyList();
    private List<Refund> selectedRequests = Collections.emptyList();
    private final LayoutInflater inflater;

    public RequetListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    // Filter Class
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());

        // Before setRequests has run, filter returns without touching the rows or notifying; the
        // lower-casing above still requires a non-null charText.
        if (unfilteredRequests == null) {
            return;
        }

        visibleRequests.clear();

        if (charText.length() == 0) {
            visibleRequests.addAll(unfilteredRequests);
        } else {

            if (AppState.debugEnabled)
                Log.e(TAG, "mamam_filter...:" + unfilteredRequests.size());

            if (AppState.debugEnabled)
                if (unfilteredRequests != null)
                    Log.e(TAG, "filter...:" + unfilteredRequests.size());

            for (Refund fournRequest : unfilteredRequests) {

                if (AppState.debugEnabled)
                    Log.e(TAG, "filter_evcharText):" + charText);

                // Only the request name is searched, case-insensitively and by substring, so the
                // query "sho" keeps a request named "Shop One"; null names never match.
                if (fournRequest.getRequest().getName() != null &&
                        (fournRequest.getRequest().getName()).toLowerCase(Locale.getDefault()).contains(charText)) {
                    visibleRequests.add(fournRequest);
                }

            }
        }

        notifyDataSetChanged();
    }

    
    // -----------------------------------------------------------------------------
    // Inner Class
    // -----------------------------------------------------------------------------
    class RequetViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.operation_typ)
        TextView operation_typ;
        @BindView(R.id.operator)
        TextView operator;
        @BindView(R.id.tv_comment)
        TextView tv_comment;

        Refund request = null;

        private View rowView;
        final Context rowContext;
        public Button searchButton;

        public void bindRequest(Refund refund, int position) {
            this.request = refund;

            if (AppState.debugEnabled)
                Log.e(TAG, "bbbbmRequets.size():" + visibleRequests.size());
            if (AppState.debugEnabled)
                Log.e(TAG, "bbbbis_make_payment:" + makePaymentEnabled);

            // A position equal to the list size is the extra trailing row counted by getItemCount;
            // it gets only a click listener that posts GoToSearchRequet and no text.
            if (position == visibleRequests.size() && makePaymentEnabled) {
                searchButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        EventBus.getDefault().post(new AppEvent("GoToSearchRequet"));
                    }
                });
            } else {
                int viewTypeBackground = Color.WHITE;
                // The white or cyan choice reads the static selectedRequest, which bindItem set to
                // this same refund just before the call.
                if (selectedRequest.getRequest().isSelected()) {
                    viewTypeBackground = Color.CYAN;
                }
                rowView.setBackgroundColor(viewTypeBackground);

                // Date, state and comment come straight from the request and are set on every
                // normal bind.
                date.setText(this.request.getRequest().getRequest_date());
                state.setText(this.request.getRequest().getPay_state());
                tv_comment.setText(this.request.getRequest().getComment());

                // Transfer data takes priority over Payment data. If both are null, those four
                // views are cleared.
                if (this.request.getRequest().getTransfer() != null) {
                    name.setText(this.request.getRequest().getTransfer().getNumber());
                    String _amount = this.request.getRequest().getTransfer().getAmount() + " FCFA";
                    amount.setText(_amount);
                    operator.setText(this.request.getRequest().getTransfer().getOperator());
                    operation_typ.setText(this.request.getRequest().getTransfer().getOperationType());

                } else if (this.request.getRequest().getPayment() != null) {
                    name.setText(this.request.getRequest().getPayment().getNumber());
                    String _amount = this.request.getRequest().getPayment().getAmount() + " FCFA";
                    amount.setText(_amount);
                    operator.setText(this.request.getRequest().getPayment().getOperator());
                    operation_typ.setText(this.request.getRequest().getPayment().getPay_methode());
                } else {
                    name.setText("");
                    amount.setText("");
                    operator.setText("");
                    operation_typ.setText("");
                }


                
                // Runs last, so this selected or normal colour replaces the white or cyan one set
                // above; membership uses List.contains and so equals.
                if (selectedRequests.contains(refund)) {
                    rowView.setBackgroundColor(ContextCompat.getColor(rowContext, R.color.list_item_selected_state));
                    if (AppState.debugEnabled)
                        Log.e(TAG, "selected_requetsList enter");
                } else {
                    rowView.setBackgroundColor(ContextCompat.getColor(rowContext, R.color.list_item_normal_state));
                    if (AppState.debugEnabled)
                        Log.e(TAG, "selected_requetsList not enter");
                }
            }

        }

        private RequetViewHolder(View view, int viewType) {
            super(view);
            rowView = view;
            rowContext = rowView.getContext();
            // viewType is accepted but does not affect the holder; the @BindView fields are filled
            // from view, so the layout must contain all seven ids.
            ButterKnife.bind(this, view);
        }
    }

    public void bindItem(final RequetViewHolder holder, int position) {

        // For the trailing row the position is past the end, so selectedRequest keeps the Refund
        // from an earlier bind. With four requests, for example, position 4 reuses whichever
        // Refund was bound last.
        if (visibleRequests.size() > position) {
            selectedRequest = visibleRequests.get(position);
        }

        // bindRequest receives the adapter position, not the position argument, and this is the
        // value it compares with the list size.
        lastRequestPosition = holder.getAdapterPosition();
        // Nothing is bound when no Refund has been read yet or it has no request, so the holder
        // keeps its old content.
        if (selectedRequest != null)
            if (selectedRequest.getRequest() != null) {
                holder.bindRequest(selectedRequest, lastRequestPosition);
            }

        if (AppState.debugEnabled)
            Log.e(TAG, "position: " + position);
    }

    @Override
    public RequetViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        if (AppState.debugEnabled)
            Log.e(TAG, "wwwwviewType:" + viewType);
        if (AppState.debugEnabled)
            Log.e(TAG, "wwwwis_make_payment:" + makePaymentEnabled);

        final View rawView;
        rawView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_requet, parent, false);
        return new RequetViewHolder(rawView, viewType);
    }

    @Override
    public int getItemCount() {
        if (makePaymentEnabled) {
            if (visibleRequests != null) {
                // One row beyond the requests, so three requests give four rows; a null list gives
                // zero.
                return (visibleRequests.size()) + 1;
            } else {
                return 0;
            }
        } else {
            if (visibleRequests != null) {
                return (visibleRequests.size());
            } else {
                return 0;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (AppState.debugEnabled)
            Log.e(TAG, "getItemViewType_position:" + position);
        // The index just past the last request is the search row; every other index is an ordinary
        // item.
        return (position == (visibleRequests.size())) ? TYPE_SEARCH : TYPE_ITEM;
    }
    // -----------------------------------------------------------------------------
    // Methods
    // -----------------------------------------------------------------------------

    public void setRequests(List<Refund> refundRequests) {
        // The caller's list is shown directly while unfilteredRequests receives a copy of its
        // elements; refundRequests must be non-null.
        visibleRequests = refundRequests;
        notifyDataSetChanged();

        unfilteredRequests = new ArrayList<>();
        unfilteredRequests.addAll(refundRequests);
    }

    @Override
    public void onBindViewHolder(final RequetViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
