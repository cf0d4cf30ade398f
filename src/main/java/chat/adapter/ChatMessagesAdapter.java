/*
 * Binds a list of chat messages to a RecyclerView with two row kinds. getItemViewType maps SELF
 * messages to selfViewType and everything else to otherViewType. onCreateViewHolder inflates
 * senderchatlayout or recieverchatlayout to match, and onBindViewHolder fills the text, time and
 * sender name by checking the holder's runtime class. The list is held by reference, so the item
 * count and contents follow the caller's list.
 */
package chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import model.ChatMessage;
import model.MessageType;

import java.util.ArrayList;

public class ChatMessagesAdapter extends RecyclerView.Adapter {


    /**
     * Raw list shared with the caller; every element is cast to ChatMessage when bound or typed.
     */
    ArrayList messages;

    Context context;

    /**
     * Type codes that getItemViewType returns and onCreateViewHolder compares against; any value
     * other than selfViewType builds a receiver row.
     */
    int selfViewType = 1, otherViewType = 2;

    public ChatMessagesAdapter(Context context, ArrayList data) {
        this.context = context;
        messages = data;
    }

    @Override
    public int getItemViewType(int position) {

        // Only SELF gives selfViewType; OTHER, any other type and a null user type all give
        // otherViewType.
        if (((ChatMessage) messages.get(position)).getUserType() == MessageType.SELF) {

            return selfViewType;
        } else {
            return otherViewType;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage v_fileitem = (ChatMessage) messages.get(position);



        // Compares the exact runtime class rather than using instanceof, so only a holder made by
        // onCreateViewHolder's self branch takes this path.
        if (holder.getClass() == SenderViewHolder.class) {

            SenderViewHolder viewHolder = (SenderViewHolder) holder;
            viewHolder.messageText.setText(v_fileitem.getMessage());
            // With a null date the time text is cleared.
            // "00:00:00" is removed, leaving its preceding space.
            if(v_fileitem.getCreatedAt()!=null) viewHolder.timeText.setText(v_fileitem.getCreatedAt().replace("00:00:00", ""));
            else viewHolder.timeText.setText("");
            // A non-null getSenderName is shown; in every other case the text is "Admin", whatever
            // the sender or stored user is.
            if (v_fileitem.getSenderName() != null) {
                viewHolder.senderName.setText(v_fileitem.getSenderName());
            } else if (v_fileitem.getSender() != null) {
                viewHolder.senderName.setText("Admin");
            } else if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getName() != null) {
                viewHolder.senderName.setText("Admin");
            } else {
                viewHolder.senderName.setText("Admin");
            }

        } else {
            // The cast holds because onCreateViewHolder creates only SenderViewHolder or
            // ReceiverViewHolder.
            ReceiverViewHolder viewHolder = (ReceiverViewHolder) holder;

            viewHolder.messageText.setText(v_fileitem.getMessage());
            // Same time handling as the sender branch: a null creation value clears the text and
            // "00:00:00" is stripped.
            if(v_fileitem.getCreatedAt()!=null) viewHolder.timeText.setText(v_fileitem.getCreatedAt().replace("00:00:00", ""));
            else viewHolder.timeText.setText("");
            if (v_fileitem.getSenderName() != null) {
                viewHolder.senderName.setText(v_fileitem.getSenderName());
            } else if (v_fileitem.getSender() != null) {
                viewHolder.senderName.setText("Admin");
            } else if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getName() != null) {
                viewHolder.senderName.setText("Admin");
            } else {
                viewHolder.senderName.setText("Admin");
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder=null;

        if (viewType == selfViewType) {
            // Inflating against the RecyclerView with attachToRoot false resolves the root's
            // layout params for that parent and leaves attaching the row to the RecyclerView.
            view = LayoutInflater.from(this.context).inflate(R.layout.senderchatlayout, viewGroup,
                    false);
            viewHolder = new SenderViewHolder(view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.recieverchatlayout, viewGroup,
                    false);
            viewHolder = new ReceiverViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so it changes whenever the caller's list changes.
        return messages.size();
    }

    /**
     * Looks up the row views once per inflation; the ids sendermessage, timeofmessage and
     * sendername must exist in senderchatlayout.
     */
    class SenderViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView timeText;
        TextView senderName;

        public SenderViewHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.sendermessage);
            timeText = (TextView) view.findViewById(R.id.timeofmessage);
            senderName = (TextView) view.findViewById(R.id.sendername);
        }
    }

    /**
     * Uses the same three ids as SenderViewHolder, so recieverchatlayout must define
     * sendermessage, timeofmessage and sendername as well.
     */
    class ReceiverViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView timeText;
        TextView senderName;

        public ReceiverViewHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.sendermessage);
            timeText = (TextView) view.findViewById(R.id.timeofmessage);
            senderName = (TextView) view.findViewById(R.id.sendername);
        }
    }

}
