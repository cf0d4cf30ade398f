/*
 * Drives a RecyclerView of payment rows, each inflated from item_transfert and filled by
 * BusinessViewHolder.populate through onBindViewHolder and bindPayment. Two lists are kept:
 * displayedPayments, which getItemCount and binding read, and allPayments, a separate copy that
 * both filters rebuild displayedPayments from. filterByStatus also recomputes the public
 * totalDeposits and totalWithdrawals fields, while filterByName leaves them as they were. Row
 * appearance depends on static AppState flags read at bind time and on selectedPayments, which
 * decides each row's background.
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
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Payment;

import app.config.AppState;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomerTransactionAdapter extends RecyclerView.Adapter {

    private static String logTag = CustomerTransactionAdapter.class.getSimpleName() + "djanguipay";
    /**
     * Starts as an empty list so populate's contains check works before any selection is supplied.
     * setPaymentsWithSelection replaces it.
     */
    public  List selectedPayments = new ArrayList<Payment>();
    /**
     * Sums of parsed amounts over the rows filterByStatus last kept: withdrawals for pay method
     * retrait, deposits for every other method. Nothing else in this class updates them.
     */
    public double totalDeposits;
    public double totalWithdrawals;
    private LayoutInflater inflater;
    private Context context;
    private List displayedPayments = null;
    public ArrayList initialPayments = new ArrayList<Payment>();
    private ArrayList allPayments;
    /**
     * Static, so all instances share the last bound payment and position. Each bindPayment call
     * overwrites them.
     */
    private static Payment currentPayment;
    private static int currentPosition;


    public CustomerTransactionAdapter(Context context, List payments) {
        this.context = context;
        // Copy the payments to the full list
        this.allPayments = new ArrayList();

        allPayments.addAll(payments);
        // The displayed list is the caller's own object, and the filters clear and refill it in
        // place, so the caller sees the filtered contents. allPayments is a copy, which is what
        // lets the filters clear one list without losing the other.
        displayedPayments = payments;


        inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves both lists null. getItemCount returns 0 and filterByStatus returns at once, but
     * filterByName throws at clear until setPayments supplies lists.
     */
    public CustomerTransactionAdapter(Context context) {

        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Case-insensitive substring match on the payment name, using the default locale; an empty
     * string restores every payment. Example: "ali" keeps a payment named "Alice" and drops "Bob".
     * The totals are not recomputed here.
     */
    public void filterByName(String str) {
        String charText = str.toLowerCase(Locale.getDefault());
        // Clearing first works only because the loop reads allPayments, a separate copy. If both
        // fields pointed at one list, it would be emptied before the loop.
        displayedPayments.clear();
        if (charText.length() == 0) {
            displayedPayments.addAll(this.allPayments);
        } else {
            for (Payment data : (ArrayList<Payment>) this.allPayments) {
                if (data.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    displayedPayments.add(data);
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Three cases. An empty string keeps all payments. not_confirmed keeps only payments with that
     * status. Any other non-empty string keeps every payment whose status is not not_confirmed,
     * whatever the string says.
     */
    public void filterByStatus(String str) {
        String charText = str.toLowerCase(Locale.getDefault());
        if (displayedPayments == null) {
            return;
        }
        displayedPayments.clear();
        // Totals restart at zero on each call, after the null check, so a call that returns early
        // leaves the previous totals.
        totalWithdrawals = 0;
        totalDeposits = 0;
        if (charText.length() == 0) {
            displayedPayments.addAll(this.allPayments);
            for (Payment data : (ArrayList<Payment>) this.allPayments) {
                // The pay method is matched with Locale.ROOT and the status with the default
                // locale. Example: a retrait of "1000" and a payment of "500" with another method
                // give totalWithdrawals 1000.0 and totalDeposits 500.0. An amount that does not
                // parse throws NumberFormatException mid-loop, leaving the list and totals partly
                // built.
                if (data.getPay_methode().toLowerCase(Locale.ROOT).equals("retrait")) {
                    totalWithdrawals += Double.parseDouble(data.getAmount());
                } else {
                    totalDeposits += Double.parseDouble(data.getAmount());
                }
            }
        } else {
            for (Payment data : (ArrayList<Payment>) this.allPayments) {

                if (charText.equals("not_confirmed")) {
                    if (data.getStatus().toLowerCase(Locale.getDefault()).equals(charText)) {
                        displayedPayments.add(data);
                        if (data.getPay_methode().toLowerCase(Locale.ROOT).equals("retrait")) {
                            totalWithdrawals += Double.parseDouble(data.getAmount());
                        } else {
                            totalDeposits += Double.parseDouble(data.getAmount());
                        }
                    }
                } else {
                    if (!data.getStatus().toLowerCase(Locale.getDefault()).equals("not_confirmed")) {
                        displayedPayments.add(data);
                        if (data.getPay_methode().toLowerCase(Locale.ROOT).equals("retrait")) {
                            totalWithdrawals += Double.parseDouble(data.getAmount());
                        } else {
                            totalDeposits += Double.parseDouble(data.getAmount());
                        }
                    }
                }


            }
        }

        notifyDataSetChanged();
    }

    public void bindPayment(CustomerTransactionAdapter.BusinessViewHolder holder, int position) {
        currentPayment = (Payment) displayedPayments.get(position);
        currentPosition = position;
        if (currentPayment != null) {
            // Provisional background: populate sets it again from selectedPayments, and that color
            // is the one shown. A null entry leaves the recycled row as it was.
            holder.rootView.setBackgroundColor((currentPayment.isSelected()) ? Color.CYAN : Color.WHITE);
            holder.populate(currentPayment);

        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "position: " + position);
        }

    }

    @Override
    public CustomerTransactionAdapter.BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.item_transfert, parent, false);
        return new CustomerTransactionAdapter.BusinessViewHolder(row);


    }

    @Override
    public int getItemCount() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "getItemCount(): " + displayedPayments);
        }

        if (displayedPayments != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "getItemCount()_size: " + displayedPayments.size());
            }

            return displayedPayments.size();
        } else {
            return 0;
        }
    }

    public void setDisplayedPayments(List payments) {
        // Replaces only the displayed list, without notifying. allPayments keeps the old copy, so
        // the next filter rebuilds from the previous data.
        this.displayedPayments = payments;
    }

    public void setPayments(List payments) {

        if (AppState.debugEnabled) {
            if (payments != null) {
                Log.e(logTag, "setPayments__size:" + payments.size());
            } else {
                Log.e(logTag, "setPayments__null");
            }

        }
        this.displayedPayments = payments;

        this.allPayments = new ArrayList<Payment>();
        // A null list is only logged above, and addAll throws NullPointerException on it.
        this.allPayments.addAll(payments);
        notifyDataSetChanged();
    }

    public void setPaymentsWithSelection(List payments, List selectedPayments) {
        if (AppState.debugEnabled) {
            Log.e(logTag, "setPaymentsWitMulti entered....");
        }
        // Posted on the default EventBus before the data changes, so AppEvent subscribers receive
        // RestartTimer each time a selection-aware list is set.
        EventBus.getDefault().post(new AppEvent("RestartTimer"));
        this.displayedPayments = payments;
        this.allPayments = new ArrayList<Payment>();
        this.allPayments.addAll(payments);
        this.selectedPayments = selectedPayments;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates
        // CustomerTransactionAdapter.BusinessViewHolder instances.
        bindPayment((CustomerTransactionAdapter.BusinessViewHolder) holder, position);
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
        @BindView(R.id.tv_old_comiss)
        TextView tv_old_comiss;
        @BindView(R.id.tv_new_comiss)
        TextView tv_new_comiss;
        @BindView(R.id.tv_old_sold)
        TextView tv_old_sold;
        @BindView(R.id.tv_new_solde)
        TextView tv_new_solde;

        @BindView(R.id.tv_pay_state)
        TextView tv_pay_state;



        private View rootView;

        final Context itemContext;

        public BusinessViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.itemContext = rootView.getContext();
            ButterKnife.bind(this, rootView);


        }


        /**
         * Writes the row's views from the payment. The amount must be a parseable number: a value
         * that does not parse throws NumberFormatException, and the rest of the row is not filled.
         */
        public void populate(Payment payment) {

            if (AppState.debugEnabled) {
                Log.e(logTag, "Payment.getNumber:" + payment.getNumber());
                Log.e(logTag, "Payment.getPay_date:" + payment.getPay_date());
                Log.e(logTag, "Payment.getAmount:" + payment.getAmount());
                Log.e(logTag, "Payment.getPay_methode:" + payment.getPay_methode());
            }

            name.setText(payment.getName());
            date.setText(payment.getPay_date());
            String strAmt = ChatHelper.formatAmount(Double.parseDouble(payment.getAmount())) + " FCFA";
            amount.setText(strAmt);
            number.setText(payment.getNumber());

            if (payment.getOperator() != null) {
                operator.setText(payment.getOperator());
            } else {
                operator.setText("");
            }
            if (payment.getPay_methode() != null) {
                pay_mode.setText(payment.getPay_methode());
            } else {
                pay_mode.setText("");
            }

            // Balances and commissions go through ChatHelper.formatAmount with no null check,
            // unlike operator and pay mode above.
            String oldSold = ChatHelper.formatAmount(payment.getOld_solde()) + " FCFA";
            tv_old_sold.setText(oldSold);
            String newsold = ChatHelper.formatAmount(payment.getNew_solde()) + " FCFA";
            tv_new_solde.setText(newsold);

            // This decides the two commission views. Without feeEdition they show the old and new
            // commissions. With feeEdition, both views are hidden and emptied in two cases:
            // cancelled and isOwnerEdition are both false, or cancelled is set and there is no fee.
            if (!AppState.feeEdition) {
                String oldComis = ChatHelper.formatAmount(payment.getOld_commission()) + " FCFA";
                tv_old_comiss.setText(oldComis);
                String newcomis = ChatHelper.formatAmount(payment.getNew_commission()) + " FCFA";
                tv_new_comiss.setText(newcomis);
            } else {

                if (!AppState.cancelled) {
                    if (AppState.isOwnerEdition) {
                        // Only the exact string "0" counts as no fee, so "0.00" or "00" takes this
                        // branch and shows "Fee: 0.00 FCFA".
                        if ((payment.getFeeAmount() != null) && !payment.getFeeAmount().equals("0")) {
                            String oldComis = "Fee: " + payment.getFeeAmount() + " FCFA";
                            // The fee text is set before the total is tried, so it shows even when
                            // parsing fails. tv_new_comiss then keeps whatever text the recycled
                            // row had.
                            tv_old_comiss.setText(oldComis);
                            // A fee or amount that fails to parse is only logged, and only while
                            // debugEnabled; the total is then not set. Example: fee "100" and
                            // amount "2500" give a total of 2600 before formatting.
                            try {
                                String totalAmount = "Total Amount: " + ChatHelper.formatAmount(Double.parseDouble(payment.getFeeAmount()) + Double.parseDouble(payment.getAmount())) + " FCFA";
                                tv_new_comiss.setText(totalAmount);
                            } catch (Exception e) {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "Exception:" + e.getMessage());
                                }

                            }
                            tv_new_comiss.setVisibility(View.VISIBLE);
                            tv_old_comiss.setVisibility(View.VISIBLE);
                        }else{

                            // With no fee the commissions are shown, but visibility is not set in
                            // this branch, so a row recycled from a hidden state stays hidden.
                            String oldComis = ChatHelper.formatAmount(payment.getOld_commission()) + " FCFA";
                            tv_old_comiss.setText(oldComis);
                            String newcomis = ChatHelper.formatAmount(payment.getNew_commission()) + " FCFA";
                            tv_new_comiss.setText(newcomis);

                        }

                    } else {
                        // Non-owner edition always hides both commission views, whatever the
                        // payment's fee.
                        tv_new_comiss.setVisibility(View.GONE);
                        tv_old_comiss.setVisibility(View.GONE);
                        tv_old_comiss.setText("");
                        tv_new_comiss.setText("");

                    }
                } else {

                    if ((payment.getFeeAmount() != null) && !payment.getFeeAmount().equals("0")) {
                        String oldComis = "Fee: " + payment.getFeeAmount() + " FCFA";
                        tv_old_comiss.setText(oldComis);
                        try {
                            String totalAmount = "Total Amount: " + ChatHelper.formatAmount(Double.parseDouble(payment.getFeeAmount()) + Double.parseDouble(payment.getAmount())) + " FCFA";
                            tv_new_comiss.setText(totalAmount);
                        } catch (Exception e) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "Exception:" + e.getMessage());
                            }

                        }
                        tv_new_comiss.setVisibility(View.VISIBLE);
                        tv_old_comiss.setVisibility(View.VISIBLE);
                    } else {
                        tv_new_comiss.setVisibility(View.GONE);
                        tv_old_comiss.setVisibility(View.GONE);
                        tv_old_comiss.setText("");
                        tv_new_comiss.setText("");
                    }


                }
            }
            // Exact, case-sensitive match: only the status not_confirmed gets the red label, and
            // any other value gets the green confirmed label. A null status throws
            // NullPointerException.
            if (payment.getStatus().equals("not_confirmed")) {
                tv_pay_state.setText(itemContext.getResources().getString(R.string.not_confirmed));
                tv_pay_state.setTextColor(itemContext.getResources().getColor(R.color.account_red));
            } else {
                tv_pay_state.setText(itemContext.getResources().getString(R.string.confirmed));
                tv_pay_state.setTextColor(itemContext.getResources().getColor(R.color.account_green));
            }

            // Repeats the number set earlier in this method, writing only when the number is
            // non-null.
            if (payment.getNumber() != null) {
                number.setText(payment.getNumber());
            }


            // Uses Payment equality to test selection and resolves colors with the adapter's
            // context.
            if (selectedPayments.contains(payment)) {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_selected_state));
            } else {
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state));

            }
        }


    }


}
