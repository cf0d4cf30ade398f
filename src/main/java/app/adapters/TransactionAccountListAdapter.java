/*
 * Lists BusinessEntity records in rows of name, amount and date. The record holds no name, so
 * bindTransaction looks the person up by id through the app database's person DAO and waits for
 * the first result. That lookup runs on whichever thread binds the row.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.billing.Contact;

import records.BusinessEntity;

import adapter.AdapterItem;

import java.util.List;

public class TransactionAccountListAdapter extends BaseItemAdapter
{
    private TextView nameView;
    private TextView amountView;
    private TextView dateView;
    /**
     * Kept so that bindTransaction can reach the database.
     */
    Context context;

    public TransactionAccountListAdapter(Context context, List transactionList) {
        super(context, R.layout.item_transaction_list, transactionList);
        this.context = context;
    }

    @Override
    protected void initViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        amountView = (TextView) itemView.findViewById(R.id.tv_amount);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
    }

    protected void bindTransaction(BusinessEntity salaryTransaction) {
        // blockingFirst waits until the DAO emits, so each row bind blocks on the query. The
        // person it returns must be non-null for the getName call below.
        Contact person = AppDatabase.getInstance(context).personDao().findById(
                salaryTransaction.getPersonId()).blockingFirst();

        String name = "";
        // Appending to an empty string turns the value into text, and a null name shows as "null".
        name += person.getName();
        nameView.setText(name);

        String amount = "";
        amount += salaryTransaction.getAmount();
        amountView.setText(amount);

        String date = "";
        date += salaryTransaction.getDate();
        dateView.setText(date);
    }

    @Override
    protected void bindItem(AdapterItem item) {
        bindTransaction((BusinessEntity) item);
    }
}
