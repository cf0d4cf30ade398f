package com.raldelix.djanguipay.chats.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.djanguipay.model.Employe;

import java.util.ArrayList;
import java.util.List;

import model.ChatMember;

/**
 * The list of possible chat participants, one name per row; the selected ones are highlighted.
 */
public class ContactChooseAdapter extends RecyclerView.Adapter<ContactChooseAdapter.ContactViewHolder> {

    private final Context context;
    private List<ChatMember> items = new ArrayList<>();
    private List<ChatMember> selected = new ArrayList<>();

    public ContactChooseAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ChatMember> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemsWithSelection(List<ChatMember> items, List<ChatMember> selected) {
        this.selected = selected;
        setItems(items);
    }

    /** The administrator, the client's name or the employee's first and last name. */
    public static String nameOf(ChatMember member) {
        if (member.isAdmin) {
            return "Administrator";
        }
        if (member.getOrder() != null && member.getOrder().getClient() != null) {
            return member.getOrder().getClient().getName();
        }
        Employe employe = member.getStaff() != null ? member.getStaff().getEmploye() : null;
        if (employe != null) {
            return (employe.getFirstName() == null ? "" : employe.getFirstName() + " ") + (employe.getLastNam() == null ? "" : employe.getLastNam());
        }
        return member.getName();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ChatMember member = items.get(position);
        holder.name.setText(nameOf(member));
        holder.name.setBackgroundColor(selected != null && selected.contains(member) ? 0x3300897B : 0);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ContactViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
