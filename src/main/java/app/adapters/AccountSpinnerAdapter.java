/*
 * Shows Quote items in a spinner by writing each quote's code into one text view. The base class
 * inflates separate layouts for the closed spinner and its dropdown, then calls initViews and
 * bindItem for every row.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldelix.djanguipay.R;

import app.billing.Quote;

import adapter.AdapterItem;

import java.util.List;

public class AccountSpinnerAdapter extends BaseItemAdapter
{
    /**
     * Refers to the view that the latest initViews call found, so bindQuote must follow initViews
     * on the same row.
     */
    private TextView nameView;

    public AccountSpinnerAdapter(Context context,
                                 List quoteList) {
        super(context, R.layout.item_account_spinner,
                R.layout.item_account_spinner_dropdown, quoteList);
    }

    @Override
    protected void initViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    protected void bindItem(AdapterItem item) {
        bindQuote((Quote) item);
    }

    protected void bindQuote(Quote account) {
        nameView.setText(account.getCode());
    }
}
