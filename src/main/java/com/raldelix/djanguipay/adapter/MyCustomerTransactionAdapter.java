/*
 * Backs a RecyclerView of Charge rows and narrows them with many filters. setItems makes the
 * caller's list the static displayedItems and keeps a copy in allItems; each filter clears
 * displayedItems, refills it from allItems and, when allItems exists, calls notifyDataSetChanged,
 * while getItemCount and bindItem read displayedItems by position. Dates come from each item's
 * code with "-" turned into ".", amounts from getBank with "(XFA)" removed, and most filters also
 * pass items through matchesFilter, which reads the static choices in ActivityFinance. Three
 * date-range filters show a ProgressDialog and schedule a 70-second timer that posts to
 * ActivityFinance.activity to close it.
 */
package com.raldelix.djanguipay.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.raldelix.djanguipay.ui.activity.ActivityFinance;

import app.billing.Charge;

import app.config.AppState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyCustomerTransactionAdapter extends RecyclerView.Adapter {

    /**
     * Rows contained in this list get the selected background in bindPayment, tested with
     * List.contains and so with Charge.equals; setItems replaces it with the caller's list.
     */
    private List selectedItems = new ArrayList();
    private Context context;

    /**
     * Static, so one value is shared by every adapter instance; bindItem stores the last bound
     * position here.
     */
    private static int lastPosition;
    private LayoutInflater inflater;
    /**
     * Static like lastPosition; holds the item bindItem bound most recently, across all instances.
     */
    private static Charge currentItem;
    /**
     * Copy made in setItems; every filter reads from it and none changes it, so clearing
     * displayedItems never loses rows. Null until setItems runs.
     */
    private ArrayList allItems;
    /**
     * Static and public, so every instance and outside code share one list. After setItems it is
     * the very list the caller passed, and filters clear and refill that list in place.
     */
    public static List displayedItems = new ArrayList();
    /**
     * Set to true by the 70-second timer runnables on the UI thread, and also reused by two day
     * walks as their exit flag.
     */
    boolean timedOut = false;

    /**
     * Package-visible so ElapseRunnable logs under the same tag.
     */
    static String logTag = MyCustomerTransactionAdapter.class.getSimpleName()+ "djanguipay";



    /**
     * The inflater is taken from this context once; the same context builds the progress dialogs
     * and resolves row colours in bindPayment.
     */
    public MyCustomerTransactionAdapter(Context ctx) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    // Checks the item against the pay method and operator filters chosen in ActivityFinance
    private boolean matchesFilter(Charge item) {
        // Precondition: ActivityFinance.selectedFilterValue is non-null, since equals is called on
        // it. "na" means no pay-method filter and every item matches; a value that is neither
        // "na", "Cash" nor contains "mobil" also lets every item through.
        boolean noPayMethodFilter = ActivityFinance.selectedFilterValue.equals("na");
        boolean matches = true;
        if (!noPayMethodFilter) {
            if (ActivityFinance.selectedFilterValue.equals("Cash")) {
                // Cash filter: drop mobile money payments
                if (item.getPayment().getPay_methode() == null
                        || item.getPayment().getPay_methode().equals("Mobile money")
                        || item.getPayment().getPay_methode().equals("Mobile Money")) {
                    // Any filter other than "na" calls getPayment() on the item, so the item must
                    // carry a payment here.
                    matches = false;
                }
            } else if (ActivityFinance.selectedFilterValue.toLowerCase().contains("mobil")) {
                // Mobile money filter: keep mobile money payments of the chosen operator
                if (item.getPayment().getPay_methode() == null
                        || !item.getPayment().getPay_methode().equals("Mobile money")
                        && !item.getPayment().getPay_methode().equals("Mobile Money")
                        || !ActivityFinance.filterOperatorValue.equals("Tout") && !ActivityFinance.filterOperatorValue.equals("All")
                        && (item.getPayment().getOperator() == null || item.getPayment() == null
                        || !item.getPayment().getOperator().toLowerCase()
                        .contains(ActivityFinance.filterOperatorValue.toLowerCase(Locale.getDefault())))) {
                    // Reached, with && binding before ||, when the pay method is null, when it is
                    // neither "Mobile money" nor "Mobile Money", or when an operator filter other
                    // than "Tout" or "All" is set and the operator is null or does not contain it,
                    // ignoring case. Example: filter "xyz" keeps operator "Xyz-2"; filter "Tout"
                    // keeps every mobile money item.
                    matches = false;
                }
            }
        }
        // All logging in this class runs only while AppState.debugEnabled is true.
        if(AppState.debugEnabled) Log.e(logTag, "bbbis_critaria:" + matches);
        return matches;
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(AppState.debugEnabled) Log.e(logTag, "onCreateViewHolder enteredd....");
        // attachToRoot is false so that RecyclerView attaches the row itself; the parent is still
        // passed so the layout parameters of the row are resolved.
        View view = inflater.inflate(R.layout.item_customer_transaction, parent, false);
        return new BusinessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BusinessViewHolder instances.
        bindItem((BusinessViewHolder) holder, position);
    }

    public void bindItem(BusinessViewHolder holder, int position) {
        // Reads by position from the static displayedItems, so a filter that changed the list must
        // have notified before RecyclerView binds again.
        currentItem = (Charge) displayedItems.get(position);
        lastPosition = position;

        // A null entry is not bound, so the recycled row keeps whatever it showed before.
        if (currentItem != null) {
            // This colour from isSelected is replaced at the end of bindPayment, which colours the
            // row from selectedItems instead.
            holder.rootView.setBackgroundColor(currentItem.getPayment().isSelected() ? Color.CYAN : Color.WHITE);
            holder.bindPayment(currentItem);
        }
        if(AppState.debugEnabled) Log.e(logTag, "position: "+position);
    }
    public void setItems(List newItems, List vSelectedItems) {
        // The caller's list object itself becomes displayedItems, so later filters clear and
        // refill that same list.
        displayedItems = newItems;
        selectedItems = vSelectedItems;
        notifyDataSetChanged();
        // A fresh copy, so allItems keeps every row even after filters clear displayedItems;
        // vSelectedItems is kept by reference, not copied.
        allItems = new ArrayList();
        // A null newItems makes addAll throw after displayedItems was already set to null;
        // getItemCount then reports 0.
        allItems.addAll(newItems);

        if(AppState.debugEnabled) if (allItems != null) { Log.e(logTag, "11arraylist__size:" + allItems.size());} else { Log.e(logTag, "11arraylist__null");}
    }
    @Override
    public int getItemCount() {
        if(AppState.debugEnabled) Log.e(logTag, "getItemCount(): ");
        // A null displayedItems yields 0 rows rather than an exception.
        if( displayedItems != null) {
            if(AppState.debugEnabled) Log.e(logTag, "getItemCount()_size: " + displayedItems.size());
            return displayedItems.size();
        }
        else return 0;
    }
    /**
     * Not static, so bindPayment reaches the adapter's selectedItems and context through the
     * enclosing instance.
     */
    public class BusinessViewHolder extends RecyclerView.ViewHolder {
        /**
         * Taken from the row view and used to resolve the status strings and colours.
         */
        final Context context;
        private View rootView;

        /**
         * These fields are filled by ButterKnife.bind in the constructor through the matching
         * ViewBinding class, which nulls them again on unbind.
         */
        @BindView(R.id.name) TextView name;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.amount) TextView amount;
        @BindView(R.id.tv_total_amount) TextView tv_total_amount;
        @BindView(R.id.tv_fee_amount) TextView tv_fee_amount;
        @BindView(R.id.state) TextView state;
        @BindView(R.id.tv_pay_typ) TextView tv_pay_typ;
        @BindView(R.id.tv_pay_state) TextView tv_pay_state;
        @BindView(R.id.number) TextView number;


        public BusinessViewHolder(View view) {
            super(view);
            rootView = view;
            context = view.getContext();
            // Must run after rootView is set, since ids are looked up inside that view; a missing
            // id makes the constructor throw.
            ButterKnife.bind(this, rootView);
        }


        /**
         * Fills one row. Number, agent name and operator are cleared when absent, so a recycled
         * view keeps no text an earlier row left. Fee and total are shown only
         * for a fee other than "0".
         */
        public void bindPayment(Charge MyPayment) {
            // Precondition: getPayment() is non-null, since it is used here and in the status test
            // before any null check, and getStatus() must be non-null too.
            state.setText(MyPayment.getPayment().getPay_methode());
            if(MyPayment.getPayment().getOperator() != null && !MyPayment.getPayment().getOperator().isEmpty()) tv_pay_typ.setText(MyPayment.getPayment().getOperator()); else tv_pay_typ.setText("");

            // Si not_confirmed Then color red
            if(MyPayment.getPayment().getStatus().equals("not_confirmed")) {
                tv_pay_state.setText(context.getResources().getString(R.string.not_confirmed));
                tv_pay_state.setTextColor(context.getResources().getColor(R.color.account_red));
            } else {
                // Any status other than "not_confirmed", including an empty one, is shown as
                // confirmed in green.
                tv_pay_state.setText(context.getResources().getString(R.string.confirmed));
                tv_pay_state.setTextColor(context.getResources().getColor(R.color.account_green));
            }
            if(MyPayment.getPayment() != null && !(MyPayment.getPayment().getNumber() == null)) number.setText(MyPayment.getPayment().getNumber()); else number.setText("");
            if(AppState.debugEnabled) Log.e(logTag, "MyPayment.getPayment().getOperator():" + MyPayment.getPayment().getOperator());
            if(MyPayment.getPayment() != null && !(MyPayment.getPayment().getAgent_name() == null)) name.setText(MyPayment.getPayment().getAgent_name()); else name.setText("");
            if(MyPayment.getPayment() != null && !(MyPayment.getPayment().getAmount() == null) &&  MyPayment.getPayment().getAmount().equals("294")) if(AppState.debugEnabled) Log.e(logTag, "mcncncmgetAmount:" +  MyPayment.getPayment().getTotalAmount());
            if(MyPayment.getPayment() != null && !(MyPayment.getPayment().getAmount() == null) &&  MyPayment.getPayment().getAmount().equals("294")) if(AppState.debugEnabled) Log.e(logTag, "mcncncmgetFeeAmount:" +  MyPayment.getPayment().getFeeAmount());
            // Show fee and total only when a fee exists and is not 0
            if (MyPayment.getPayment() != null &&
                    MyPayment.getPayment().getFeeAmount() != null &&
                    !MyPayment.getPayment().getFeeAmount().equals("0")) {

                if(MyPayment.getPayment() != null && !(MyPayment.getPayment().getAmount() == null) &&  MyPayment.getPayment().getAmount().equals("294")) if(AppState.debugEnabled) Log.e(logTag, "mcncncmget######:");
                // The fee test is a string comparison. Example: fee "150" shows "Fee: 150 FCFA"; a
                // fee of "0.0" or "00" is not equal to "0", so it is shown as well.
                tv_total_amount.setVisibility(View.VISIBLE);
                tv_fee_amount.setVisibility(View.VISIBLE);

                String feeText = "Fee: " + MyPayment.getPayment().getFeeAmount() + " FCFA";
                tv_fee_amount.setText(feeText);

                // The total line is written only when getTotalAmount is non-null.
                if (MyPayment.getPayment().getTotalAmount() != null) {
                    String totalText = "Total Amount: " + MyPayment.getPayment().getTotalAmount() + " FCFA";
                    tv_total_amount.setText(totalText);
                }
            } else {
                if(MyPayment.getPayment() != null && !(MyPayment.getPayment().getAmount() == null) &&  MyPayment.getPayment().getAmount().equals("294")) if(AppState.debugEnabled) Log.e(logTag, "mcncncmget######33333333:");
                // Texts are cleared as well as hidden, so a view later made visible again holds no
                // earlier fee or total.
                tv_total_amount.setText("");
                tv_fee_amount.setText("");

                // No fee or fee is 0 => hide total and fee
                tv_total_amount.setVisibility(View.GONE);
                tv_fee_amount.setVisibility(View.GONE);
            }

            // A null pay date sets empty text on the TextView rather than keeping the old date.
            if(MyPayment.getPayment() != null) date.setText(MyPayment.getPayment().getPay_date());

            // String concatenation turns a null amount into the text "null FCFA".
            String amountWithCurrency = MyPayment.getPayment().getAmount() + " FCFA";
            amount.setText(amountWithCurrency);
            // This colour overrides the one bindItem set from isSelected, so selection on screen
            // follows selectedItems.
            if (selectedItems.contains(MyPayment)) {
                rootView.setBackgroundColor(ContextCompat.getColor(MyCustomerTransactionAdapter.this.context, R.color.list_item_selected_state));
            } else {
                rootView.setBackgroundColor(ContextCompat.getColor(MyCustomerTransactionAdapter.this.context, R.color.list_item_normal_state));
            }
        }
    }
    /**
     * Free-text search: keeps items passing matchesFilter whose agent name or amount contains the
     * text, or all payment-carrying items for "all".
     */
    public void filterByText(String charText) {
        // Lower-cased once with the default locale; every match below compares against lower-cased
        // item text. A null charText throws before the list is touched.
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared before the null check, so a call made before setItems leaves an empty list and
        // does not notify.
        displayedItems.clear();

        if (allItems == null){

        }else{

            if(AppState.debugEnabled) Log.e(logTag, "tototootcharText:" + charText);
            if(AppState.debugEnabled) if (allItems != null) { Log.e(logTag, "momo_arraylist_size:" + allItems.size());} else { Log.e(logTag, "momo_arr tomas_ev.getAgent_name():aylist_size_null");}
            if(AppState.debugEnabled) if (displayedItems != null) {Log.e(logTag, "momo_payments_size:" + displayedItems.size());} else { Log.e(logTag, "momo_payments_size_null");}

            // Empty text restores every row without applying matchesFilter.
            if (charText.length() == 0) {
                displayedItems.addAll(allItems);
            } else {
                ArrayList<Charge> planetListCopy = new ArrayList<Charge>(allItems);
                for (Charge ev : planetListCopy) {
                    if(AppState.debugEnabled) Log.e(logTag, "tomas_ev.getPayment().getAgent_name():"+ev.getPayment().getAgent_name());
                    if(AppState.debugEnabled) Log.e(logTag, "tomas_ev.getAgent_name():"+ev.getMethod());
                    if (matchesFilter(ev)) {
                        // The text "all" keeps every item with a payment that passes
                        // matchesFilter. Otherwise the agent name, with or without commas, or the
                        // amount must contain the text. Example: agent "ab,cd" matches "bc" only
                        // through its comma-free form "abcd"; amount "2500" matches "50".
                        if (ev.getPayment() != null && (charText.equals("all") || (ev.getPayment().getAgent_name() != null && ev.getPayment().getAgent_name().replace(",", "").toLowerCase(Locale.getDefault()).contains(charText) || (ev.getPayment().getAmount() != null && ev.getPayment().getAmount().toLowerCase(Locale.getDefault()).contains(charText)) || (ev.getPayment().getAgent_name() != null && ev.getPayment().getAgent_name().toLowerCase(Locale.getDefault()).contains(charText))) )) {
                            displayedItems.add(ev);
                        }

                    }
                }
            }
            // Notifies only in the branch where allItems exists.
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps mobile money items that have an operator; the text only decides between that and
     * showing every row.
     */
    public void filterByMobileMoney(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{
            // The text is checked only for emptiness; any non-empty value gives the same result.
            if (charText.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                for (Charge ev : (ArrayList<Charge>) allItems) {
                    // Exact, case-sensitive match on "Mobile money", so an item spelled "Mobile
                    // Money" is not kept here; matchesFilter is not applied.
                    if (ev.getPayment().getOperator() != null && "Mobile money".equals(ev.getPayment().getPay_methode())) {
                        displayedItems.add(ev);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Keeps items passing matchesFilter whose pay method contains the given text.
     */
    public void filterByPayMethod(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{
            if (charText.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                for (Charge ev : (ArrayList<Charge>) allItems) {
                    if (matchesFilter(ev)) {
                        // Substring match on the lower-cased pay method. Example: "mob" keeps
                        // "Mobile money" and "Mobile Money", "cash" keeps "Cash"; a null pay
                        // method is skipped.
                        if (ev.getPayment().getPay_methode() != null && ev.getPayment().getPay_methode().toLowerCase(Locale.getDefault()).contains(charText)) {
                            displayedItems.add(ev);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Walks day by day from startdate to enddate, keeping on each day the items dated that day
     * that pass matchesFilter and whose pay method charText contains.
     */
    public void filterByPayMethodDateRange(String charText, String startdate, String enddate) {
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByPayModeAndDate...");
        // Both bounds use "yyyy.MM.dd"; a null argument throws before the list is cleared.
        String startdateText = startdate.toLowerCase(Locale.getDefault());
        String enddateText = enddate.toLowerCase(Locale.getDefault());
        displayedItems.clear();
        if (allItems == null){

        }else{
            // If either bound is empty every row is restored and no pay-method test is made.
            if (startdateText.length() == 0 || enddateText.length() == 0) {
                displayedItems.addAll(allItems);
            } else {
                // Counts passes for the 100-pass cap below and prefixes the debug logs.
                int i = 0;
                final ProgressDialog timerDialog = new ProgressDialog(context);
                timerDialog.setMessage(context.getResources().getString(R.string.ongoing));
                timerDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                timerDialog.setIndeterminate(true);
                // If show() throws, the error is logged and the filter still runs without a
                // visible dialog.
                try {
                    timerDialog.show();
                }catch (Exception ex) {if(AppState.debugEnabled) Log.e(logTag, "Error_ex:"+ex.getMessage());}
                // Non-daemon timer, cancelled when the walk ends. After 70 000 ms it posts to
                // ActivityFinance.activity to dismiss the dialog and set timedOut. If that
                // activity is null, nothing is posted.
                Timer s_timer = new Timer(false);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Activity vactivity = ActivityFinance.activity;
                        if(vactivity != null) vactivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if(AppState.debugEnabled) Log.e(logTag, "Elapse ShowSplash ...");
                                if(timerDialog != null && timerDialog.isShowing()) timerDialog.dismiss();
                                timedOut = true;
                            }
                        });
                    }
                };
                // Scheduled before the walk begins; the cancel after the try runs whether the walk
                // finished or threw.
                s_timer.schedule(task, 70000);
                // The same pattern both parses codes and formats days for comparison, so two
                // moments match when their formatted days are equal, whatever their time of day.
                DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendarStart = Calendar.getInstance();
                Calendar calendarEnd = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                try {
                    // An unparseable start date throws here; the catch closes the dialog and
                    // displayedItems stays empty but is still notified.
                    calendarStart.setTime(sdfStart.parse(startdateText));
                    // Walk day by day from the start date to the end date
                    while (true) {
                        // Each pass rescans every item and keeps only those whose code falls on
                        // the current day, so the walk costs one full scan per day.
                        ArrayList<Charge> lArrayList = new ArrayList<Charge>(allItems);
                        for (Charge ev : lArrayList) {
                            String t = null;
                            if (ev.getCode() != null) {
                                String ch = ev.getCode();
                                ch = ch.replace("-", ".");
                                t = ch.toLowerCase(Locale.getDefault());
                            }
                            // Items with a null or empty code never match any day.
                            if (t == null || t.isEmpty()) continue;

                            // DateFormat.parse reads only a leading date, so text after the day in
                            // a code is ignored. A code that does not parse is not skipped here:
                            // the exception ends the whole walk in the outer catch, keeping items
                            // already added.
                            calendar.setTime(sdfStart.parse(t));
                            boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                            if (AppState.debugEnabled) {Log.e(logTag, i + ".CCCCC_t:" + t); Log.e(logTag, i + ".CCCCC_startdate:" + startdateText); Log.e(logTag, i + ".CCCCC_res:" + res); Log.e(logTag, i + ".CCCCC_name.toLowerCase():" + charText.toLowerCase());}
                            if (matchesFilter(ev)) {
                                // Here charText must contain the pay method, the reverse of
                                // filterByPayMethod. Example: "cash, mobile money" keeps both
                                // "Cash" and "Mobile money" items; "all" keeps any item with a
                                // non-null pay method.
                                if (ev.getPayment().getPay_methode() != null && res && (charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getPay_methode().toLowerCase(Locale.getDefault())))) {
                                    displayedItems.add(ev);
                                }
                            }
                        }
                        // The end date is parsed on every pass; if it does not parse, the walk
                        // stops after the start day's items were added.
                        calendarEnd.setTime(sdfStart.parse(enddateText));
                        // Example, start on day 1 and end on day 3: pass 0 scans day 1 and moves
                        // to day 2, pass 1 scans day 2 and moves to day 3, which equals the end,
                        // so the final block scans day 3 and stops; all three days are kept. When
                        // start equals or follows end, only the start day is scanned.
                        if (!calendarStart.before(calendarEnd)) {
                            if (timerDialog.isShowing()) timerDialog.dismiss();
                            break;
                        }
                        calendarStart.add(Calendar.DATE, 1);
                        startdateText = sdfStart.format(calendarStart.getTime());
                        // The loop ends when the day just scanned is on or after the end date, or
                        // when the next day exactly equals the end date.
                        calendarEnd.setTime(sdfStart.parse(enddateText));

                        if (AppState.debugEnabled) {
                            Log.e(logTag, i + ".startdate:" + startdateText);
                            Log.e(logTag, i + ".enddate:" + enddateText);
                        }
                        // Reuses the shared timedOut field as the exit flag; each pass overwrites
                        // whatever it held.
                        timedOut = sdfStart.format(calendarEnd.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if (AppState.debugEnabled) Log.e(logTag, "dddddd:" + timedOut);
                        // i is tested before it is incremented, so the cap fires on pass 100,
                        // after which the final block scans one more day: at most 102 days are
                        // scanned.
                        if (i >= 100) {
                            timedOut = true;
                        } // 100_days limit_exit...
                        i++;
                        if (timedOut) {
                            // The final block scans the day just moved to, because the loop breaks
                            // before another pass would reach it.
                            ArrayList<Charge> lastList = new ArrayList<Charge>(allItems);
                            for (Charge ev : lastList) {
                                String t = null;
                                if (ev.getCode() != null) {
                                    String ch = ev.getCode();
                                    ch = ch.replace("-", ".");
                                    t = ch.toLowerCase(Locale.getDefault());
                                }
                                if (t == null || t.isEmpty()) continue;

                                calendar.setTime(sdfStart.parse(t));
                                boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                                if (matchesFilter(ev)) {
                                    if (ev.getPayment().getPay_methode() != null && res && (charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getPay_methode().toLowerCase(Locale.getDefault())))) {
                                        displayedItems.add(ev);
                                    }
                                }
                            }
                            if (timerDialog.isShowing()) timerDialog.dismiss();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, such as a bad date or an item without a payment, stops the
                    // walk; items already added stay and are still notified below.
                    if (timerDialog.isShowing()) timerDialog.dismiss();
                }
                // Stops the scheduled close if 70 seconds have not yet passed.
                s_timer.cancel();
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items passing matchesFilter whose bank value equals the entered amount and whose pay
     * method charText contains.
     */
    public void filterByPayMethodAmount(String charText, String VAmount) {
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAmount...");
        // An empty amount restores every row; a null one throws before the list is cleared.
        String amountText = VAmount.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            if (amountText.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                double value = Double.NaN;
                // Only digit strings with optional dots are parsed. Anything else matches no
                // item. A string with two dots passes this check but makes parseDouble throw.
                if(!amountText.isEmpty() && amountText.replace(".", "").matches("[0-9]+")) {
                    value = Double.parseDouble(amountText);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {

                    // Example: "2500(XFA)" becomes "2500" and parses to 2500.0. A bank value that
                    // does not parse counts as 0, so an entered amount of 0 matches those
                    // items. A null getBank() throws.
                    String edittext =ev.getBank().replace("(XFA)", "");
                    double value_in = 0.0;
                    // Besides the checks described above, the length > 1 test leaves a
                    // one-character bank value such as "5" unparsed at 0.0, while the entered
                    // amount has no length test.
                    if(edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }
                    // Exact double equality. Example: entered "2500" matches bank "2500(XFA)" and
                    // "2500.0(XFA)" but not "2500.5(XFA)".
                    boolean res = (value_in == value);

                    if (matchesFilter(ev)) {
                        // Same pay-method rule as filterByPayMethodDateRange: charText must
                        // contain the pay method, or be "all".
                        if (ev.getPayment().getPay_methode() != null && res && (charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getPay_methode().toLowerCase(Locale.getDefault())))) {
                            displayedItems.add(ev);
                        }
                    }
                }

            }
            notifyDataSetChanged();
        }
    }
    /**
     * Keeps items passing matchesFilter whose bank value lies in an inclusive range and whose pay
     * method charText contains.
     */
    public void filterByPayMethodAmountRange(String vCharText, String VSminAmount, String VSmaxAmount) {
        String charText = vCharText;
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAndIntervalAmount...");
        String sminAmount = VSminAmount.toLowerCase(Locale.getDefault());
        String smaxAmount = VSmaxAmount.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            // Both bounds are needed; if either is empty, every row is restored.
            if (sminAmount.length() == 0 || smaxAmount.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                // A bound is parsed only when it is digits and dots and longer than one character;
                // otherwise it stays 0.0. Example: min "5" and max "9" both become 0.0 and keep
                // only items whose bank value is 0.0.
                double valueMin = 0.0;
                if(!sminAmount.isEmpty() && sminAmount.replace(".", "").matches("[0-9]+") && sminAmount.length() > 1) {
                    valueMin = Double.parseDouble(sminAmount);
                }
                double valueMax = 0.0;
                if(!smaxAmount.isEmpty() && smaxAmount.replace(".", "").matches("[0-9]+") && smaxAmount.length() > 1) {
                    valueMax = Double.parseDouble(smaxAmount);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {
                    String edittext =ev.getBank().replace("(XFA)", "");
                    double value_in = 0.0;
                    if(edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }
                    // Inclusive on both ends. Example: min "100", max "2500" keeps bank "100(XFA)"
                    // and "2500(XFA)"; if min exceeds max, no item passes.
                    boolean res = value_in >= valueMin && value_in <= valueMax;
                    if (matchesFilter(ev)) {
                        if (ev.getPayment().getPay_methode() != null && res && (charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getPay_methode().toLowerCase(Locale.getDefault())))) {
                            displayedItems.add(ev);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items dated exactly VDate ("yyyy.MM.dd", with "-" in codes turned into ".") that pass
     * matchesFilter and whose pay method is contained in charText, or all such items when charText
     * is "all". A code that fails to parse is skipped.
     */
    public void filterByPayMethodDay(String charText, String VDate) {
        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();


        // A null VDate throws before the list is cleared.
        String startdate = VDate.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                try {
                    // An unparseable VDate jumps to the catch below, leaving the list empty but
                    // still notified.
                    calendarStart.setTime(sdfStart.parse(startdate));
                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;
                        if (ev.getCode() != null) {
                            String ch = ev.getCode();
                            ch = ch.replace("-", ".");
                            t = ch.toLowerCase(Locale.getDefault());
                        }

                        if (t == null || t.isEmpty()) continue;

                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }
                        // Both sides are formatted back to "yyyy.MM.dd", so the time of day in
                        // either Date does not matter.
                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if (AppState.debugEnabled) {
                            Log.e(logTag, ".CCCCC_name:" + charText);
                            Log.e(logTag, ".CCCCC_t:" + t);
                            Log.e(logTag, ".CCCCC_startdate:" + startdate);
                            Log.e(logTag, ".CCCCC_res:" + res);
                            Log.e(logTag, ".CCCCC_res:" + res);
                        }

                        if (matchesFilter(ev)) {
                            // An item without a payment throws here into the outer catch, which
                            // ends the scan with the matches found so far.
                            if (ev.getPayment().getPay_methode() != null && res && (charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getPay_methode().toLowerCase(Locale.getDefault())))) {
                                displayedItems.add(ev);
                            }
                        }

                    }

                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error:" + ex.getMessage());
                }

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items whose code falls in the month of VDate, that pass matchesFilter and whose pay
     * method contains charText.
     */
    public void filterByPayMethodMonth(String charText, String VDate) {

        // Only year and month are parsed; a full "yyyy.MM.dd" code still parses because parse
        // ignores the trailing day, so every day of the chosen month compares equal once formatted
        // to "yyyy.MM".
        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();


        String startdate = VDate.toLowerCase(Locale.getDefault());
        displayedItems.clear();
        if (allItems == null){

        }else{

            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                try {
                    // VDate itself may carry a day as well; only its year and month are used.
                    calendarStart.setTime(sdfStart.parse(startdate));

                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;

                        if (ev.getCode() != null) {
                            String ch = ev.getCode();
                            ch = ch.replace("-", ".");
                            t = ch.toLowerCase(Locale.getDefault());
                        }
                        if (t == null || t.isEmpty()) continue;

                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }
                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_t:" + t);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_startdate:"+startdate);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_res:"+res);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_name.toLowerCase():" + charText.toLowerCase());
                        if(AppState.debugEnabled) if(ev.getPayment().getPay_methode() != null) Log.e(logTag, ".CCCCC_name.ev.getAgent_name():" + ev.getPayment().getPay_methode().toLowerCase(Locale.getDefault()));
                        if (matchesFilter(ev)) {
                            // The direction is the reverse of filterByPayMethodDay: the pay method
                            // must contain charText, so "mobile" keeps "Mobile money" and "Mobile
                            // Money".
                            if (ev.getPayment().getPay_methode() != null && res && (charText.equals("all") || (ev.getPayment() != null && ev.getPayment().getPay_methode().toLowerCase().contains(charText.toLowerCase(Locale.getDefault()))))) {
                                displayedItems.add(ev);
                            }
                        }
                    }

                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error_filterPerfomanceByMois:" + ex.getMessage());
                }

            }
            notifyDataSetChanged();
        }
    }


    /**
     * Day walk for mobile money, with no progress dialog. It keeps items with pay method exactly
     * "Mobile money", an operator contained in charText (or any operator for "all") and a code on
     * the current day. Codes have "-" turned into "." before parsing. Any
     * failure is swallowed and the partial list is shown. It stops when the day just scanned is on
     * or after the end date, when the next day equals the end date, or at the same 100-pass cap as
     * filterByPayMethodDateRange, and matchesFilter is not applied.
     */
    public void filterByMobileMoneyDateRange(String charText, String startdate, String enddate) {
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAndDate...");
        // A null bound throws here, before the list is cleared.
        startdate = startdate.toLowerCase(Locale.getDefault());
        enddate = enddate.toLowerCase(Locale.getDefault());
        displayedItems.clear();
        if (allItems == null){

        }else{
            if (startdate.length() == 0 || enddate.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendarStart = Calendar.getInstance();
                Calendar calendarEnd = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                try {
                    calendarStart.setTime(sdfStart.parse(startdate));
                    // Pass counter for the cap; this walk uses a local flag, so the shared
                    // timedOut field is not touched.
                    int i = 0;
                    // Walk day by day from the start date to the end date
                    while (true) {

                        ArrayList<Charge> lArrayList = new ArrayList<Charge>(allItems);
                        for (Charge ev : lArrayList) {
                            String t = null;
                            // Same normalisation as the other filters: "-" becomes "." so codes
                            // parse with "yyyy.MM.dd".
                            if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                            if (t == null || t.isEmpty()) continue;

                            calendar.setTime(sdfStart.parse(t));
                            boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_t:" + t);
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_startdate:" + startdate);
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_res:" + res);
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_name.toLowerCase():" + charText.toLowerCase());
                            // Exact, case-sensitive pay method and a non-null operator are
                            // required; charText must contain the operator. Example: "xyz, abc"
                            // keeps operators "xyz" and "ABC".
                            if("Mobile money".equals(ev.getPayment().getPay_methode()) && ev.getPayment().getOperator() != null && res)
                                    if(charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getOperator().toLowerCase(Locale.getDefault()))) {
                                        displayedItems.add(ev);
                                    }
                        }
                        calendarEnd.setTime(sdfStart.parse(enddate));
                        // Same exit test as filterByPayMethodDateRange: a start on or after the
                        // end scans only the start day.
                        if(!calendarStart.before(calendarEnd)) break;
                        calendarStart.add(Calendar.DATE, 1);
                        startdate = sdfStart.format(calendarStart.getTime());
                        calendarEnd.setTime(sdfStart.parse(enddate));
                        if(AppState.debugEnabled) Log.e(logTag, i+".startdate:" + startdate);
                        if(AppState.debugEnabled) Log.e(logTag, i+".enddate:" + enddate);
                        // Plays the part timedOut plays in the other walks: true when the next day
                        // equals the end day.
                        boolean resc = sdfStart.format(calendarEnd.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if(AppState.debugEnabled) Log.e(logTag, "dddddd:" + resc);
                        if(i >= 100) resc = true; // 100_days limit_exit...
                        i++;
                        if(resc) {
                            ArrayList<Charge> lastList = new ArrayList<Charge>(allItems);
                            for (Charge ev : lastList) {
                                String t = null;
                                if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                                if (t == null || t.isEmpty()) continue;

                                calendar.setTime(sdfStart.parse(t));
                                boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));

                                if("Mobile money".equals(ev.getPayment().getPay_methode()) && ev.getPayment().getOperator() != null && res)
                                        if(charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getOperator().toLowerCase(Locale.getDefault()))) {
                                            displayedItems.add(ev);
                                        }
                            }
                            // Breaks after the final block, so the end day's items are added once.
                            break;
                        }
                    }
                }catch (Exception ce){ }
            }
            notifyDataSetChanged();
        }
    }

    /**
     *
     * @param vCharText Operator text, or "all"
     * @param VSminAmount  Min Amount in (Mobile Money)
     * @param VSmaxAmount  Max Amount in (Mobile Money)
     */
    public void filterByMobileMoneyAmountRange(String vCharText, String VSminAmount, String VSmaxAmount) {
        // Kept separate so charText is not lower-cased; the operator test below lower-cases it
        // itself.
        String charText = vCharText;
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAndIntervalAmount...");
        String sminAmount = VSminAmount.toLowerCase(Locale.getDefault());
        String smaxAmount = VSmaxAmount.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            if (sminAmount.length() == 0 || smaxAmount.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                // Same bound rule as filterByPayMethodAmountRange: a bound of one character or
                // with other characters becomes 0.0.
                double valueMin = 0.0;
                if(!sminAmount.isEmpty() && sminAmount.replace(".", "").matches("[0-9]+") && sminAmount.length() > 1) {
                    valueMin = Double.parseDouble(sminAmount);
                }
                double valueMax = 0.0;
                if(!smaxAmount.isEmpty() && smaxAmount.replace(".", "").matches("[0-9]+") && smaxAmount.length() > 1) {
                    valueMax = Double.parseDouble(smaxAmount);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {
                    String edittext =ev.getBank().replace("(XFA)", "");
                    double value_in = 0.0;
                    if(edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }
                    // Inclusive range plus exact "Mobile money" and a non-null operator; charText
                    // must contain the operator, or be "all". matchesFilter is not applied.
                    if("Mobile money".equals(ev.getPayment().getPay_methode()) && ev.getPayment().getOperator() != null && (value_in >= valueMin && value_in <= valueMax))
                            if (charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getOperator().toLowerCase(Locale.getDefault()))) {
                                displayedItems.add(ev);
                            }
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Keeps mobile money items whose bank value equals the amount and whose operator charText
     * contains.
     */
    public void filterByMobileMoneyAmount(String charText, String VAmount) {
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAmount...");
        String amountText = VAmount.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            if (amountText.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                // An amount that is not digits and dots leaves NaN, which equals no value, so the
                // list ends empty.
                double value = Double.NaN;
                if(!amountText.isEmpty() && amountText.replace(".", "").matches("[0-9]+")) {
                    value = Double.parseDouble(amountText);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {

                    String edittext =ev.getBank().replace("(XFA)", "");
                    double value_in = 0.0;
                    if(edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }

                    // Example: amount "2500" with bank "2500(XFA)", pay method "Mobile money" and
                    // operator "xyz" is kept for charText "all" or "xyz".
                    if("Mobile money".equals(ev.getPayment().getPay_methode()) && ev.getPayment().getOperator() != null && value_in == value)
                            if (charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getOperator().toLowerCase(Locale.getDefault()))) {
                                displayedItems.add(ev);
                            }
                }

            }

            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items passing matchesFilter whose bank value equals the amount and whose getMethod
     * charText contains.
     */
    public void filterByAgentAmount(String charText, String VAmount) {
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAmount...");
        String amountText = VAmount.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            if (amountText.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                // As in the other single-amount filters, an amount that is not digits and dots
                // stays NaN and matches no item.
                double value = Double.NaN;
                if(!amountText.isEmpty() && amountText.replace(".", "").matches("[0-9]+")) {
                    value = Double.parseDouble(amountText);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {

                    String edittext =ev.getBank().replace("(XFA)", "");
                    double value_in = 0.0;
                    if(edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }
                    boolean res = (value_in == value);

                    if (matchesFilter(ev)) {
                        // getMethod has its commas removed before the test. Example: method "a,b"
                        // becomes "ab" and is kept by "ab" or "xab". With charText other than
                        // "all", a null getMethod throws out of the filter.
                        if (res && (charText.equals("all") || charText.toLowerCase().contains(ev.getMethod().replace(",", "").toLowerCase(Locale.getDefault())))) {
                            displayedItems.add(ev);
                        }
                    }
                }

            }

            notifyDataSetChanged();
        }
    }

    /**
     * Day walk like filterByPayMethodDateRange, with the same dialog and 100-pass cap, matching
     * items on getMethod instead of the pay method.
     */
    public void filterByAgentDateRange(String charText, String startdate, String enddate) {
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAndDate...");
        startdate = startdate.toLowerCase(Locale.getDefault());
        enddate = enddate.toLowerCase(Locale.getDefault());
        displayedItems.clear();
        if (allItems == null){

        }else{
            if (startdate.length() == 0 || enddate.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                // The progress dialog is built from the adapter context, as in the other
                // date-range filters.
                final ProgressDialog timerDialog = new ProgressDialog(context);
                timerDialog.setMessage(context.getResources().getString(R.string.ongoing));
                int i = 0;
                timerDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                timerDialog.setIndeterminate(true);
                try {
                    timerDialog.show();
                }catch (Exception ex) {if(AppState.debugEnabled) Log.e(logTag, "Error_ex:"+ex.getMessage());}
                Timer s_timer = new Timer(false);
                // ElapseTimerTask holds this adapter and the dialog; after 70 000 ms it posts an
                // ElapseRunnable to ActivityFinance.activity, which sets timedOut and closes the
                // dialog.
                s_timer.schedule(new ElapseTimerTask(this, timerDialog), 70000);
                DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendarStart = Calendar.getInstance();
                Calendar calendarEnd = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                try {
                    // An unparseable start date jumps to the catch, which closes the dialog and
                    // logs when debugging.
                    calendarStart.setTime(sdfStart.parse(startdate));
                    // Walk day by day from the start date to the end date
                    while (true) {
                        ArrayList<Charge> lArrayList = new ArrayList<Charge>(allItems);
                        for (Charge ev : lArrayList) {
                            String t = null;
                            if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                            if (t == null || t.isEmpty()) continue;

                            // A code that does not parse ends the walk in the outer catch rather
                            // than skipping the item.
                            calendar.setTime(sdfStart.parse(t));
                            boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_t:" + t);
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_startdate:" + startdate);
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_res:" + res);
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_name.toLowerCase():" + charText.toLowerCase());
                            if(AppState.debugEnabled) Log.e(logTag, i+".CCCCC_name.ev.getAgent_name():" + ev.getMethod().toLowerCase(Locale.getDefault()));
                            boolean HelpFilterMobil = matchesFilter(ev);
                            if(AppState.debugEnabled) Log.e(logTag, "HelpFilterMobil:" + HelpFilterMobil);
                            // charText must contain the comma-free getMethod, or be "all", and the
                            // item must fall on the current day and pass matchesFilter.
                            if (res && HelpFilterMobil && (charText.equals("all") || charText.toLowerCase().contains(ev.getMethod().replace(",", "").toLowerCase(Locale.getDefault())))) {
                                displayedItems.add(ev);
                            }
                        }
                        calendarEnd.setTime(sdfStart.parse(enddate));
                        if(!calendarStart.before(calendarEnd)) {
                            if(timerDialog.isShowing()) timerDialog.dismiss();
                            break;
                        }
                        calendarStart.add(Calendar.DATE, 1);
                        startdate = sdfStart.format(calendarStart.getTime());
                        calendarEnd.setTime(sdfStart.parse(enddate));
                        if(AppState.debugEnabled){ Log.e(logTag, i+".startdate:" + startdate); Log.e(logTag, i+".enddate:" + enddate);}
                        // Overwrites the shared timedOut field on each pass, as in
                        // filterByPayMethodDateRange.
                        timedOut = sdfStart.format(calendarEnd.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if(AppState.debugEnabled) Log.e(logTag, "dddddd:" + timedOut);
                        // Caps the walk at 100 passes plus the final block, the same 102-day limit
                        // as filterByPayMethodDateRange.
                        if(i >= 100) timedOut = true; // 100_days limit_exit...
                        i++;
                        if(timedOut){
                            ArrayList<Charge> lastList = new ArrayList<Charge>(allItems);
                            for (Charge ev : lastList) {
                                String t = null;
                                if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                                if (t == null || t.isEmpty()) continue;

                                calendar.setTime(sdfStart.parse(t));
                                boolean HelpFilterMobil = matchesFilter(ev);
                                // In the final pass matchesFilter is folded into res; the outcome
                                // equals the main pass's test.
                                boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime())) && HelpFilterMobil;
                                if (res && (charText.equals("all") || charText.toLowerCase().contains(ev.getMethod().replace(",", "").toLowerCase(Locale.getDefault())))) {
                                    displayedItems.add(ev);
                                }
                            }
                            if(timerDialog.isShowing()) timerDialog.dismiss();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    if(timerDialog.isShowing()) timerDialog.dismiss();
                    if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAndDate_Error:" + ex.getMessage());
                }
                // Stops the scheduled ElapseTimerTask if it has not yet run.
                s_timer.cancel();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items passing matchesFilter whose bank value lies in an inclusive range and whose
     * comma-free getMethod charText contains.
     */
    public void filterByAgentAmountRange(String vCharText, String VSminAmount, String VSmaxAmount) {
        String charText = vCharText;
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByAgentAndIntervalAmount...");
        String sminAmount = VSminAmount.toLowerCase(Locale.getDefault());
        String smaxAmount = VSmaxAmount.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            if (sminAmount.length() == 0 || smaxAmount.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                double valueMin = 0.0;
                // Bounds follow the same one-character and digits-and-dots rule as the other range
                // filters.
                if(!sminAmount.isEmpty() && sminAmount.replace(".", "").matches("[0-9]+") && sminAmount.length() > 1) {
                    valueMin = Double.parseDouble(sminAmount);
                }
                double valueMax = 0.0;
                if(!smaxAmount.isEmpty() && smaxAmount.replace(".", "").matches("[0-9]+") && smaxAmount.length() > 1) {
                    valueMax = Double.parseDouble(smaxAmount);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {
                    String edittext =ev.getBank().replace("(XFA)", "");
                    double value_in = 0.0;
                    if(edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }
                    // matchesFilter runs for every item, before the amount result is known.
                    boolean HelpFilterMobil = matchesFilter(ev);
                    boolean res = value_in >= valueMin && HelpFilterMobil && value_in <= valueMax;
                    // Example: min "100", max "900", bank "500(XFA)", method "a,b" is kept for
                    // charText "ab" or "all".
                    if (res && (charText.equals("all") || charText.toLowerCase().contains(ev.getMethod().replace(",", "").toLowerCase(Locale.getDefault())))) {
                        displayedItems.add(ev);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items in the month of vDate that pass matchesFilter and whose whole agent name equals
     * vCharText, ignoring case.
     */
    public void filterByAgentAndMonthExact(String vCharText, String vDate) {

        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();

        String startdate = vDate.toLowerCase(Locale.getDefault());
        // When displayedItems is null the method does nothing at all.
        if (displayedItems != null) {
            displayedItems.clear();

            if (allItems == null) {
                // Returns before notifyDataSetChanged, leaving the cleared list unannounced.
                return;
            }
            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {
                try {
                    // Only year and month of vDate and of each code are compared, as in
                    // filterByPayMethodMonth.
                    calendarStart.setTime(sdfStart.parse(startdate));
                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;
                        if (ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                        if (t == null || t.isEmpty()) continue;

                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }

                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        boolean HelpFilterMobil = matchesFilter(ev);
                        // Whole-name equality, not a substring, and "all" has no special meaning
                        // here. A null agent name on a same-month item that passes matchesFilter
                        // throws into the catch below and ends the scan.
                        if (res && HelpFilterMobil && vCharText.toLowerCase().equals(ev.getPayment().getAgent_name().toLowerCase(Locale.getDefault()))) {
                            displayedItems.add(ev);
                        }
                    }
                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error:" + ex.getMessage());
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Keeps items in the month of vDate that pass matchesFilter and whose comma-free agent name
     * contains charText, or all of them for "all".
     */
    public void filterByAgentAndMonth(String charText, String vDate) {

        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();


        String startdate = vDate.toLowerCase(Locale.getDefault());
        if (displayedItems != null) {
            displayedItems.clear();
            // As in filterByAgentAndMonthExact, a call before setItems returns without notifying.
            if (allItems == null){
                return;
            }

            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                try {
                    calendarStart.setTime(sdfStart.parse(startdate));

                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;

                        if (ev.getCode() != null) {
                            String ch = ev.getCode();
                            ch = ch.replace("-", ".");
                            t = ch.toLowerCase(Locale.getDefault());
                        }
                        if (t == null || t.isEmpty()) continue;

                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }
                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_t:" + t);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_startdate:"+startdate);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_res:"+res);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_name.toLowerCase():" + charText.toLowerCase());
                        if(AppState.debugEnabled) if(ev.getPayment().getAgent_name() != null) Log.e(logTag, ".CCCCC_name.ev.getAgent_name():" + ev.getPayment().getAgent_name().replace(",", "").toLowerCase(Locale.getDefault()));
                        boolean HelpFilterMobil = matchesFilter(ev);

                        // Example: charText "bc" keeps agents "a,bc" and "b,c" once commas are
                        // removed. With charText other than "all", a null agent name throws into
                        // the catch and ends the scan.
                        if (res && HelpFilterMobil && (charText.equals("all") || (ev.getPayment().getAgent_name().replace(",", "") != null && ev.getPayment().getAgent_name().replace(",", "").toLowerCase().contains(charText.toLowerCase(Locale.getDefault()))) )) {
                            displayedItems.add(ev);
                        }
                    }

                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error_filterPerfomanceByMois:" + ex.getMessage());
                }

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items whose code date lies in an inclusive range and whose whole agent name equals
     * vCharText, ignoring case, in one pass without a day walk.
     */
    public void filterByClientAndDateRange(String vCharText, String startdate, String enddate) {

        String charText = vCharText.toLowerCase(Locale.getDefault());
        startdate = startdate.toLowerCase(Locale.getDefault());
        enddate = enddate.toLowerCase(Locale.getDefault());
        // When displayedItems is null the method does nothing; a null allItems returns before
        // notifying.
        if (displayedItems != null) {
            displayedItems.clear();

            if (allItems == null){
                return;
            }else{
                if (startdate.length() == 0 || enddate.length() == 0) {
                    displayedItems.addAll(allItems);
                } else {
                    // Dialog and timer match filterByPayMethodDateRange, but the scan below is a
                    // single pass over allItems.
                    final ProgressDialog timerDialog = new ProgressDialog(context);
                    timerDialog.setMessage(context.getResources().getString(R.string.ongoing));
                    timerDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    timerDialog.setIndeterminate(true);
                    try {
                        timerDialog.show();
                    }catch (Exception ex) {if(AppState.debugEnabled) Log.e(logTag, "Error_ex:"+ex.getMessage());}
                    Timer s_timer = new Timer(false);
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            Activity vactivity = ActivityFinance.activity;
                            if(vactivity != null) vactivity.runOnUiThread(new Runnable() {
                                public void run() {

                                    // Sets timedOut before closing the dialog.
                                    timedOut = true;
                                    if(AppState.debugEnabled) Log.e(logTag, "Elapse ShowSplash ...");
                                    if(timerDialog != null && timerDialog.isShowing()) timerDialog.dismiss();
                                }
                            });
                        }
                    };
                    // The timer is cancelled once the scan ends.
                    s_timer.schedule(task, 70000);
                    DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
                    Calendar calendarStart = Calendar.getInstance();
                    Calendar calendarEnd = Calendar.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    try {
                        calendarStart.setTime(sdfStart.parse(startdate));
                        // Both bounds are parsed before the loop, so a bad end date fails before
                        // any item is added.
                        calendarEnd.setTime(sdfStart.parse(enddate));
                        Date min = calendarStart.getTime();
                        Date max = calendarEnd.getTime();
                        for(Charge ev : new ArrayList<Charge>(allItems)) {
                            String t = null;
                            if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                            if (t == null || t.isEmpty()) continue;

                            // A code that does not parse ends the scan in the catch, keeping items
                            // already added.
                            calendar.setTime(sdfStart.parse(t));
                            Date current = calendar.getTime();
                            // Inclusive range: equal to min or max, or strictly between. Example:
                            // with start after end no date is both after min and before max, so
                            // only items exactly on the start or end day are kept.
                            boolean res = (current.before(max) && (current.after(min))) || (current.equals(min)) || (current.equals(max));
                            // Exact lower-case name equality; items with a null name are skipped,
                            // and matchesFilter is not applied here.
                            if (res && ev.getPayment().getAgent_name() != null && charText.equals(ev.getPayment().getAgent_name().toLowerCase(Locale.getDefault()))) {
                                displayedItems.add(ev);
                            }

                        }
                        if(timerDialog.isShowing()) timerDialog.dismiss();
                    }catch (Exception ex){
                        // Closes the dialog on any failure; displayedItems keeps what was added
                        // and is notified below.
                        if(timerDialog.isShowing()) timerDialog.dismiss();
                    }
                    // Stops the scheduled close if 70 seconds have not yet passed.
                    s_timer.cancel();
                }
                notifyDataSetChanged();
            }
        }

    }
    /**
     * Keeps items dated exactly vDate that pass matchesFilter and whose whole agent name equals
     * vCharText, ignoring case.
     */
    public void filterByClientDate(String vCharText, String vDate) {

        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();

        String startdate = vDate.toLowerCase(Locale.getDefault());
        if (displayedItems != null) {
            displayedItems.clear();

            if (allItems == null){
                return;
            }
            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                try {
                    // An unparseable vDate ends in the catch, leaving the list empty but notified.
                    calendarStart.setTime(sdfStart.parse(startdate));
                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;

                        if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                        if (t == null || t.isEmpty()) continue;

                        // A code that does not parse skips only that item.
                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }
                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        boolean HelpFilterMobil = matchesFilter(ev);

                        // Evaluated left to right: the agent name is read only for same-day items
                        // passing matchesFilter, and a null one there throws into the catch and
                        // ends the scan.
                        if (res && HelpFilterMobil && vCharText.toLowerCase().equals(ev.getPayment().getAgent_name().toLowerCase(Locale.getDefault()))) {
                            displayedItems.add(ev);
                        }
                    }

                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error:" + ex.getMessage());
                }

            }
            notifyDataSetChanged();
        }

    }

    /**
     * Keeps items passing matchesFilter whose bank value lies in an inclusive range and whose
     * whole agent name equals vCharText, ignoring case.
     */
    public void filterByClientAmountRange(String vCharText, String VSminAmount, String VSmaxAmount) {
        String charText = vCharText.toLowerCase(Locale.getDefault());
        String sminAmount = VSminAmount.toLowerCase(Locale.getDefault());
        String smaxAmount = VSmaxAmount.toLowerCase(Locale.getDefault());
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByClientAndIntervalAmount...");
        if (allItems != null) {
            if(AppState.debugEnabled) Log.e(logTag, "arraylist_size:"+allItems.size());
        }else{
            if(AppState.debugEnabled) Log.e(logTag, "arraylist_size_null");
        }
        if (displayedItems != null) {
            displayedItems.clear();

            if (allItems == null){
                return;
            }
            // Both bounds are needed; if either is empty, every row is restored.
            if (sminAmount.length() == 0 || smaxAmount.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                double valueMin = 0.0;
                // Same bound rule as the other range filters: digits and dots, longer than one
                // character, else 0.0.
                if(!sminAmount.isEmpty() && sminAmount.replace(".", "").matches("[0-9]+") && sminAmount.length() > 1) {
                    valueMin = Double.parseDouble(sminAmount);
                }
                double valueMax = 0.0;
                if(!smaxAmount.isEmpty() && smaxAmount.replace(".", "").matches("[0-9]+") && smaxAmount.length() > 1) {
                    valueMax = Double.parseDouble(smaxAmount);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {
                    String edittext =ev.getBank().replace("(XFA)", "");

                    double value_in = 0.0;
                    if(edittext != null && edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }

                    boolean HelpFilterMobil = matchesFilter(ev);
                    boolean res = value_in >= valueMin && HelpFilterMobil && value_in <= valueMax;
                    // Whole-name equality; items with a null agent name are skipped rather than
                    // throwing.
                    if (res && ev.getPayment().getAgent_name() != null && charText.equals(ev.getPayment().getAgent_name().toLowerCase(Locale.getDefault()))) {
                        displayedItems.add(ev);
                    }


                }
            }
            notifyDataSetChanged();
        }

    }
    /**
     * Keeps items passing matchesFilter whose bank value equals the amount and whose whole agent
     * name equals vCharText, ignoring case.
     */
    public void filterByClientAmount(String vCharText, String VAmount) {
        String charText = vCharText.toLowerCase(Locale.getDefault());
        String amountText = VAmount.toLowerCase(Locale.getDefault());
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByClientAmount...");
        if (allItems != null) {
            if(AppState.debugEnabled) Log.e(logTag, "arraylist_size:"+allItems.size());
        }else{
            if(AppState.debugEnabled) Log.e(logTag, "arraylist_size_null");
        }
        if (displayedItems != null) {
            displayedItems.clear();

            if (allItems == null){
                return;
            }
            if (amountText.length() == 0) {
                displayedItems.addAll(allItems);

            } else {
                // An amount that is not digits and dots leaves NaN, so no item matches and the
                // list ends empty.
                double value = Double.NaN;
                if(!amountText.isEmpty() && amountText.replace(".", "").matches("[0-9]+")) {
                    value = Double.parseDouble(amountText);
                }
                for (Charge ev : new ArrayList<Charge>(allItems)) {

                    String edittext =ev.getBank().replace("(XFA)", "");

                    double value_in = 0.0;
                    if(edittext != null && edittext.toLowerCase(Locale.getDefault()) != null && !edittext.toLowerCase(Locale.getDefault()).isEmpty() && edittext.toLowerCase(Locale.getDefault()).replace(".", "").matches("[0-9]+")  && edittext.toLowerCase(Locale.getDefault()).length() > 1){
                        value_in = Double.parseDouble(edittext.toLowerCase(Locale.getDefault()));
                    }

                    if(AppState.debugEnabled) Log.e(logTag, "111value_in:"+value_in);
                    if(AppState.debugEnabled) Log.e(logTag, "111value_start:"+value);
                    boolean HelpFilterMobil = matchesFilter(ev);
                    boolean res = (value_in == value);

                    // Example: amount "2500", bank "2500(XFA)" and agent "Ab" is kept for
                    // vCharText "ab"; a null agent name is skipped.
                    if (res && HelpFilterMobil && ev.getPayment().getAgent_name() != null && charText.toLowerCase().equals(ev.getPayment().getAgent_name().toLowerCase(Locale.getDefault()))) {
                        displayedItems.add(ev);
                    }

                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Keeps items passing matchesFilter whose whole agent name equals the text, ignoring case.
     */
    public void filterByClientName(String vCharText) {

        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByClientName..._"+vCharText);
        if (allItems != null) {
            if(AppState.debugEnabled) Log.e(logTag, "arraylist_size:"+allItems.size());
        }else{
            if(AppState.debugEnabled) Log.e(logTag, "arraylist_size_null");
        }
        // A null vCharText throws here, before the list is cleared.
        String charText = vCharText.toLowerCase(Locale.getDefault());
        if (displayedItems != null) {
            displayedItems.clear();

            if (allItems == null){
                return;
            }
            // Empty text restores every row without applying matchesFilter.
            if (charText.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                for (Charge ev : new ArrayList<Charge>(allItems)) {
                    boolean HelpFilterMobil =  matchesFilter(ev);
                    // Whole-name equality, not a substring: "ab" does not keep "abc", and items
                    // without a payment or agent name are skipped.
                    if(HelpFilterMobil && (ev.getPayment() != null && ev.getPayment().getAgent_name() != null && ev.getPayment().getAgent_name().toLowerCase(Locale.getDefault()).equals(charText))) {
                        displayedItems.add(ev);
                    }

                }

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps items on exactly vDate with pay method "Mobile money" and an operator contained in
     * charText, or any operator for "all". Codes have "-" turned into "." before parsing.
     * matchesFilter is not applied.
     */
    public void filterByMobileMoneyOperatorDay(String charText, String vDate) {
        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();


        String startdate = vDate.toLowerCase(Locale.getDefault());
        displayedItems.clear();

        if (allItems == null){

        }else{

            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                try {
                    // An unparseable vDate ends in the catch with an empty, notified list.
                    calendarStart.setTime(sdfStart.parse(startdate));
                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;
                        if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                        if (t == null || t.isEmpty()) continue;

                        // A code that does not parse skips only that item.
                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }
                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_t:" + t);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_startdate:"+startdate);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_res:"+res);

                        // Example: charText "xyz, abc" keeps operators "xyz" and "ABC"; the pay
                        // method must be exactly "Mobile money".
                        if("Mobile money".equals(ev.getPayment().getPay_methode()) && (ev.getPayment().getOperator() != null) && res)
                                if(charText.equals("all") || charText.toLowerCase().contains(ev.getPayment().getOperator().toLowerCase(Locale.getDefault()))) {
                                    displayedItems.add(ev);

                                }

                    }

                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error:" + ex.getMessage());
                }

            }
            notifyDataSetChanged();
        }
    }
    /**
     * Month version of the operator filter; here the operator must contain charText. Codes have
     * "-" turned into "." before parsing with "yyyy.MM".
     */
    public void filterByMobileMoneyOperatorMonth(String charText, String vDate) {

        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();


        String startdate = vDate.toLowerCase(Locale.getDefault());
        displayedItems.clear();
        if (allItems == null){

        }else{

            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                try {
                    // Only year and month of vDate and of each code are compared, as in
                    // filterByPayMethodMonth.
                    calendarStart.setTime(sdfStart.parse(startdate));

                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;

                        if (ev.getCode() != null) {
                            String ch = ev.getCode();
                            ch = ch.replace("-", ".");
                            t = ch.toLowerCase(Locale.getDefault());
                        }
                        if (t == null || t.isEmpty()) continue;

                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }
                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_t:" + t);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_startdate:"+startdate);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_res:"+res);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_name.toLowerCase():" + charText.toLowerCase());
                        if(AppState.debugEnabled) if(ev.getPayment().getOperator() != null) Log.e(logTag, ".CCCCC_name.ev.getAgent_name():" + ev.getPayment().getOperator().toLowerCase(Locale.getDefault()));
                        if("Mobile money".equals(ev.getPayment().getPay_methode()) && (ev.getPayment().getOperator() != null) && res) {
                            // The operator must contain charText, so "xy" keeps "xyz"; a list such
                            // as "xyz, abc" keeps only operators containing that whole text.
                            if (charText.equals("all") || (ev.getPayment() != null && ev.getPayment().getOperator().toLowerCase().contains(charText.toLowerCase(Locale.getDefault())))) {
                                displayedItems.add(ev);
                            }
                        }
                    }

                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error_filterPerfomanceByMois:" + ex.getMessage());
                }

            }
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the live static list, not a copy, so later filters change what the caller holds.
     */
    public List<Charge> getDisplayedItems(){
        return displayedItems;
    }


    /**
     * Keeps items dated exactly vDate that pass matchesFilter and whose comma-free getMethod
     * charText contains, or all such items for "all".
     */
    public void filterByDate(String charText, String vDate) {
        if(AppState.debugEnabled) Log.e(logTag, "filterPerfomanceByDate....");
        DateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();


        String startdate = vDate.toLowerCase(Locale.getDefault());
        if (displayedItems != null) {
            displayedItems.clear();

            if (allItems == null){
                return;
            }
            if (startdate.length() == 0) {
                displayedItems.addAll(allItems);
            } else {

                try {
                    // An unparseable vDate ends in the catch with an empty, notified list.
                    calendarStart.setTime(sdfStart.parse(startdate));
                    for (Charge ev : new ArrayList<Charge>(allItems)) {
                        String t = null;
                        if(ev.getCode() != null) t = ev.getCode().replace("-", ".").toLowerCase(Locale.getDefault());
                        if (t == null || t.isEmpty()) continue;

                        // A code that does not parse skips only that item.
                        try { calendar.setTime(sdfStart.parse(t)); } catch (Exception pe) { continue; }
                        boolean res = sdfStart.format(calendar.getTime()).equals(sdfStart.format(calendarStart.getTime()));
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_t:" + t);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_startdate:"+startdate);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_res:"+res);
                        if(AppState.debugEnabled) Log.e(logTag, ".CCCCC_name.toLowerCase():" + charText.toLowerCase());
                        boolean HelpFilterMobil = matchesFilter(ev);
                        // A null getMethod is skipped unless charText is "all". Example: method
                        // "a,b" becomes "ab" and is kept by "ab" or "xab".
                        if (res && HelpFilterMobil && (charText.equals("all") || (ev.getMethod() != null && charText.toLowerCase().contains(ev.getMethod().replace(",", "").toLowerCase(Locale.getDefault()))) )) {
                            displayedItems.add(ev);
                        }

                    }

                } catch (Exception ex) {
                    if(AppState.debugEnabled) Log.e(logTag, "Error:" + ex.getMessage());
                }

            }
            notifyDataSetChanged();
        }

    }

}
