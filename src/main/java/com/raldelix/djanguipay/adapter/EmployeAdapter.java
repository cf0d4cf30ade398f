/*
 * Shows Employe records as RecyclerView rows, narrowed by a last-name search, with the row colour
 * marking selection. The constructor keeps the caller's list both as employes and as the first
 * displayedEmployes. filter and setDisplayedEmployes then swap in another list, and getItemCount,
 * getItem and bindItem all index the current list, so positions match the rows shown. Each bind
 * hands the row's Employe to the holder's bindEmploye, which reads the adapter's selectedEmployes
 * and context.
 */
package com.raldelix.djanguipay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.model.Employe;

import app.config.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EmployeAdapter extends RecyclerView.Adapter {
    /**
     * Static, like position below, so both hold the last row bound by any instance rather than one
     * value per row.
     */
    private static Employe selectedEmploye;
    private static String logTag = EmployeAdapter.class.getSimpleName() + "djanguipay";
    private List displayedEmployes = null;
    public ArrayList<Employe> employes = new ArrayList<>();
    public ArrayList<Employe> selectedEmployes = new ArrayList<>();
    /**
     * Copy of the caller's list taken at construction. filter reads employes, not this copy.
     */
    private ArrayList<Employe> allEmployes;
    private Context context;
    private static int position;

    public EmployeAdapter(Context context, ArrayList<Employe> employes, ArrayList<Employe> selectedEmployes) {
        this.context = context;
        this.employes = employes;
        this.selectedEmployes = selectedEmployes;
        allEmployes = new ArrayList<Employe>();
        allEmployes.addAll(employes);
        // displayedEmployes starts as the caller's list; filter() shows a new list and leaves the
        // caller's list (employes) whole.
        displayedEmployes = employes;
    }

    // Filters the displayed employees by last name
    public void filter(String charText) {
        // The match on getLastNam ignores case under the default locale, and a null query throws
        // here. Example: the last names "Alpha" and "Beta" with the query "PH" leave only "Alpha"
        // shown.
        charText = charText.toLowerCase(Locale.getDefault());
        // A new list is filled, so the caller's list (employes) keeps every entry.
        displayedEmployes = new ArrayList();
        // An empty query shows the caller's whole list again.
        if (charText.length() == 0) {
            displayedEmployes.addAll(employes);
        } else {
            for (Employe prod : (List<Employe>) employes) {
                if (prod.getLastNam().toLowerCase(Locale.getDefault()).contains(charText)) {
                    displayedEmployes.add(prod);
                }
            }
        }
        // Needed because the list object was replaced. Without it, RecyclerView keeps the old
        // count and rows.
        notifyDataSetChanged();
    }

    public void bindItem(final BusinessViewHolder holder, final int position) {
        selectedEmploye = (Employe) displayedEmployes.get(position);
        this.position = position;
        if (selectedEmploye != null) {

            // bindEmploye sets the background again from selectedEmployes, so this CYAN or WHITE
            // colour does not last past the bind. A null entry skips both steps.
            holder.rootView.setBackgroundColor(selectedEmploye.isSelected() ? Color.CYAN : Color.WHITE);
            holder.bindEmploye(selectedEmploye);
        }
        // Debug logging happens only while AppState.debugEnabled is set.
        if (AppState.debugEnabled) {
            Log.e(logTag, "position: " + position);
        }
    }

    @Override
    public int getItemCount() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "getItemCount(): " + displayedEmployes);
        }
        // In the shown code, the list can be null only after setDisplayedEmployes(null), and that
        // case counts as zero rows.
        if (displayedEmployes != null) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "getItemCount()_size: " + displayedEmployes.size());
            }
            return displayedEmployes.size();
        } else return 0;
    }

    /** The employee shown at this row, also while a search filters the rows. */
    public Employe getItem(int position) {
        return (Employe) displayedEmployes.get(position);
    }

    public void setDisplayedEmployes(List displayedEmployes) {
        // Swaps the shown list without notifying RecyclerView. A notify call must follow, or it
        // keeps working from the old count.
        this.displayedEmployes = displayedEmployes;
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemImageBusiness = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employe, parent, false);
        return new BusinessViewHolder(itemImageBusiness);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BusinessViewHolder) holder, position);
    }

    public class BusinessViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_business)
        CardView card;
        @BindView(R.id.first_name)
        TextView first_name;
        @BindView(R.id.last_name)
        TextView last_name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.is_admin)
        TextView is_admin;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.image_background)
        ImageView imageBackground;
        final Context context;
        private View rootView;

        public BusinessViewHolder(View itemImageBusiness) {
            super(itemImageBusiness);
            this.rootView = itemImageBusiness;
            this.context = itemImageBusiness.getContext();
            // Fills the @BindView fields through EmployeAdapter$BusinessViewHolder_ViewBinding.
            ButterKnife.bind(this, itemImageBusiness);
        }

        public void bindEmploye(Employe emp) {
            first_name.setText(emp.getFirstName());
            last_name.setText(emp.getLastNam());
            phone.setText(emp.getPhone());
            // Both branches write the view, so a recycled row never keeps a previous employee's
            // admin label.
            if (emp.isIs_admin()) {
                is_admin.setText("admin");
            } else is_admin.setText("");
            // Example: an unread count of 3 shows "3", while 0 or less hides the badge with GONE,
            // which also frees its space.
            if (emp.getUnreadCount() > 0) {
                count.setText(String.valueOf(emp.getUnreadCount()));
                count.setVisibility(View.VISIBLE);
            } else {
                count.setVisibility(View.GONE);
            }
            // contains uses Employe.equals. This colour replaces the one set in bindItem, so
            // membership in selectedEmployes decides the final row colour.
            if (selectedEmployes.contains(emp))
                rootView.setBackgroundColor(ContextCompat.getColor(EmployeAdapter.this.context, R.color.list_item_selected_state));
            else
                rootView.setBackgroundColor(
                        ContextCompat.getColor(EmployeAdapter.this.context, R.color.list_item_normal_state)
                );
        }
    }
}
