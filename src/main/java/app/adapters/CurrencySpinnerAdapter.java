/*
 * Shows Receipt items in a spinner with note and title views and leaves the total out. The closed
 * spinner and its dropdown rows use different layouts.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldelix.djanguipay.R;

import app.billing.Receipt;

import adapter.AdapterItem;

import java.util.List;

public class CurrencySpinnerAdapter extends BaseItemAdapter
{
    private TextView nameView;
    /**
     * The base class calls initViews before bindItem, so both fields are replaced on every newly
     * inflated row.
     */
    private TextView codeView;

    @Override
    protected void initViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        codeView = (TextView) itemView.findViewById(R.id.tv_charcode);
    }

    protected void bindReceipt(Receipt currency) {
        nameView.setText(currency.getNote());
        codeView.setText(currency.getTitle());
    }

    public CurrencySpinnerAdapter(Context context, List receiptList) {
        super(context, R.layout.item_currency_spinner,
                R.layout.item_currency_spinner_dropdown, receiptList);
    }

    @Override
    protected void bindItem(AdapterItem item) {
        bindReceipt((Receipt) item);
    }
}
