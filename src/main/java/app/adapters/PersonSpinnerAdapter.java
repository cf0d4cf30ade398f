/*
 * Shows Contact items in a spinner by name, with separate closed and dropdown layouts. The base
 * class inflates each row and runs initViews before bindItem.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldelix.djanguipay.R;

import app.billing.Contact;

import adapter.AdapterItem;

import java.util.List;

public class PersonSpinnerAdapter extends BaseItemAdapter
{
    private TextView nameView;

    public PersonSpinnerAdapter(Context context, List contactList) {
        super(context, R.layout.item_person_spinner,
                R.layout.item_person_spinner_dropdown, contactList);
    }

    @Override
    protected void initViews(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    protected void bindItem(AdapterItem item) {
        // The cast throws ClassCastException if the list holds anything but Contact.
        bindContact((Contact) item);
    }

    protected void bindContact(Contact contact) {
        nameView.setText(contact.getName());
    }
}
