/*
 * Lists SalaryTransaction records in rows of name, amount with currency, and date, using one
 * layout for normal and dropdown rows. Each value is read straight from the record.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldelix.djanguipay.R;

import records.SalaryTransaction;

import adapter.AdapterItem;

import java.util.List;

public class TransactionListAdapter extends BaseItemAdapter
{
    private TextView nameView;
    private TextView amountView;
    private TextView dateView;

    @Override
    protected void initViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        amountView = (TextView) itemView.findViewById(R.id.tv_amount);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
    }

    protected void bindSalary(SalaryTransaction salaryTransaction) {
        String name = "";
        name += salaryTransaction.getName();
        nameView.setText(name);

        String amount = "";
        // Joins amount and currency with one space, so an amount of 250 with currency "EUR" shows
        // as "250 EUR".
        amount += salaryTransaction.getAmount() + " ";
        amount += salaryTransaction.getCurrency();
        amountView.setText(amount);

        String date = "";
        // Concatenating with "" prints the date through its toString, and a null date shows as
        // "null".
        date += salaryTransaction.getDate();
        dateView.setText(date);
    }

    public TransactionListAdapter(Context context, List transactionList) {
        super(context, R.layout.item_transaction_list, transactionList);
    }

    @Override
    protected void bindItem(AdapterItem item) {
        bindSalary((SalaryTransaction) item);
    }
}
