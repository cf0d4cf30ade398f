package com.raldelix.djanguipay.chats.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.ChatMember;

/**
 * The horizontal strip of the selected participants: one name each.
 */
public class ContactChooseSelectAdapter extends RecyclerView.Adapter<ContactChooseSelectAdapter.SelectedViewHolder> {

    private final Context context;
    private List<ChatMember> items = new ArrayList<>();

    public ContactChooseSelectAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ChatMember> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new SelectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        holder.name.setText(ContactChooseAdapter.nameOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SelectedViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
