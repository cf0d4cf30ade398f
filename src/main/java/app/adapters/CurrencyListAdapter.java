/*
 * Lists Receipt items in rows of three text views showing note, title and total. One layout serves
 * both normal and dropdown rows.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldelix.djanguipay.R;

import app.billing.Receipt;

import adapter.AdapterItem;

import java.util.List;

public class CurrencyListAdapter extends BaseItemAdapter
{
    private TextView nameView;
    private TextView codeView;
    /**
     * These fields point at the row inflated last, so bindReceipt depends on initViews having just
     * filled them for that row.
     */
    private TextView valueView;

    @Override
    protected void initViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        codeView = (TextView) itemView.findViewById(R.id.tv_charcode);
        valueView = (TextView) itemView.findViewById(R.id.tv_value);
    }

    protected void bindReceipt(Receipt currency) {
        nameView.setText(currency.getNote());
        codeView.setText(currency.getTitle());
        // String.valueOf turns the total into text whatever its numeric type, so setText receives
        // a CharSequence.
        valueView.setText(String.valueOf(currency.getTotal()));
    }

    public CurrencyListAdapter(Context context, List receiptList) {
        super(context, R.layout.item_currency_list, receiptList);
    }

    @Override
    protected void bindItem(AdapterItem item) {
        bindReceipt((Receipt) item);
    }
}
