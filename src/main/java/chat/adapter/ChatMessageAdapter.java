/*
 * Turns a list of chat messages into rows for an Android list widget: date separator rows, a
 * bubble layout with a sender name, and a second bubble layout that also shows a delivery-status
 * icon. For each row, getView first sees whether the message is a date message, then compares its
 * type and sender id with the current user's id, read from the application's preference manager on
 * every call. A recycled convertView is reused only when its tag holds the matching holder class,
 * so views can move safely between layouts. The message list is held by reference and read on
 * every call, so changes the caller makes to it show up on the next layout pass. Debug logging is
 * switched on by AppState.debugEnabled.
 */
package chat.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.chats.utils.AndroidUtilities;
import com.raldelix.djanguipay.chats.widgets.EmojiUtils;

import app.config.AppState;
import model.ChatMessage;
import model.MessageStatus;
import model.MessageType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ChatMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list held by reference, not copied; getItemViewType and getView cast each element to
     * ChatMessage, so an element of any other type throws ClassCastException.
     */
    private ArrayList messages;
    /**
     * Evaluates to "ChatMessageAdapterchat" and is used as the log tag.
     */
    private String tag = ChatMessageAdapter.class.getSimpleName()+"chat";

    public ChatMessageAdapter(ArrayList messages, Context context) {
        this.messages = messages;
        this.context = context;
    }


    @Override
    public int getViewTypeCount() {
        // return the total number of view types. this value should never change
        // at runtime. Value 3 is returned because of having three view types
        // (incoming message, outcoming message and time separator row)
        return 3;
    }

    // Return a value between 0 and (getViewTypeCount - 1)
    @Override
    public int getItemViewType(int position) {

        // The view type comes from getUserType alone, while getView picks a layout from
        // isDateMessage and the sender id as well, so a recycled view can hold a holder of another
        // kind; the bubble branches check the tag's class before they reuse it.
        return ((ChatMessage) messages.get(position)).getUserType().ordinal();
    }

    /**
     * Caches the views of chat_user1_item in the row's tag, so findViewById runs once per inflated
     * view and not on every bind.
     */
    private class UserItemViewHolder {
        public TextView messageText;
        public TextView timeText;
        public TextView senderName;
    }

    /**
     * Caches the views of chat_user2_item, including the status icon that the first layout lacks.
     */
    private class OtherItemViewHolder {
        public TextView messageText;
        public TextView timeText;
        public ImageView replyStatus;
        public TextView senderName;
    }

    /**
     * 12-hour clock with an AM/PM marker in the US locale; for example 14:05 formats as "2:05 PM".
     * It is static, so every adapter instance shares this one formatter.
     */
    public static final SimpleDateFormat timeFormat=new SimpleDateFormat("h:mm a",Locale
            .US);

    private class DateViewHolder {
        public TextView dateText;
    }

    @Override
    public int getCount() {


        if(AppState.debugEnabled) {
            Log.e(tag, "adapter_getCount:"+messages.size());
        }
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its message when items are
        // inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(AppState.debugEnabled) {

            if (messages != null) {
                Log.e(tag, "ccccchatMessages.size:" + messages.size());
            }else{
                Log.e(tag, "ccccchatMessages_null");
            }
            Log.e(tag, "ccccposition:"+position);
        }

        // A null or empty list gives a null row.
        if(messages==null || messages.size()==0 || (messages!=null && messages.size()<position)){
            if(AppState.debugEnabled) {
                Log.e(tag, "chat_return1");
            }
            return null;
        }

        // get the item for the current row
        ChatMessage message = (ChatMessage) messages.get(position);

        // A null text, or the literal text "null", is replaced inside the stored ChatMessage
        // itself, so the empty string stays in the shared list after this call.
        if(message.getMessage()==null || message.getMessage().equals("null")){
            if(AppState.debugEnabled) {
                Log.e(tag, "chat_return2");
            }
            message.setMessage("");
        }

        if(AppState.debugEnabled) {
            Log.e(tag, "cccccmessage.getMessage:"+message.getMessage());
        }

        // With no stored user or no user id, "-1" is used, so selfUserId is never null in the
        // sender comparisons below.
        String selfUserId;
        if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getId() != null)
            selfUserId = MyApplication.getInstance().getPreferenceManager().getUser().getId();
        else
            selfUserId = "-1";

        View v = convertView;


        // Date rows reuse any convertView; a newly inflated one gets a DateViewHolder.
        if (message.isDateMessage()) {
            if (v == null) {

                LayoutInflater vi = LayoutInflater.from(context);
                v = vi.inflate(R.layout.chat_date_item, null, false);

                // well set up the ViewHolder
                DateViewHolder holder = new DateViewHolder();
                holder.dateText = (TextView) v.findViewById(R.id.date);


                // store the holder with the view.
                v.setTag(holder);
            }

            DateViewHolder holder = (DateViewHolder) v.getTag();


            // A creation value whose time part is exactly "00:00:00" shows only its date and the
            // space before it; any other time is shown in full.
            holder.dateText.setText(message.getCreatedAt().replace("00:00:00",""));

        } else

        if (message.getUserType() == MessageType.SELF || (message.getSender()!=null && !selfUserId.equals(message.getSender().getId()))) {

            // The first bubble layout is chosen when the type is SELF or when a sender exists
            // whose id differs from selfUserId, and this test runs before the OTHER test. For
            // example, a message of type OTHER from sender "7" while selfUserId is "3" still lands
            // here.
            if(AppState.debugEnabled) {
                Log.e(tag, "message.getUserType():"+message.getUserType());
                Log.e(tag, "000selfUserId:"+selfUserId);
                Log.e(tag, "111selfUsermessage:"+message.getSender());
                if(message.getSender()!=null){

                    Log.e(tag, "selfUserId:"+message.getSender().getId());
                    Log.e(tag, "selfUserId:"+message.getSender().getName());
                }
            }

            if (v == null || !(v.getTag() instanceof UserItemViewHolder)) {

                LayoutInflater vi = LayoutInflater.from(context);
                // Inflating with a null parent means the root's layout_* attributes from the XML
                // are not applied.
                v = vi.inflate(R.layout.chat_user1_item, null, false);

                // well set up the ViewHolder
                UserItemViewHolder holder = new UserItemViewHolder();
                holder.messageText = (TextView) v.findViewById(R.id.textview_message);
                holder.timeText = (TextView) v.findViewById(R.id.textview_time);
                holder.senderName = (TextView) v.findViewById(R.id.sender_name);

                // store the holder with the view.
                v.setTag(holder);
            }

            UserItemViewHolder holder = (UserItemViewHolder) v.getTag();

            // Each &#160; renders as a non-breaking space, so the text ends with a fixed blank
            // run: 12 here, 19 in the other layout.
            holder.messageText.setText(Html.fromHtml(EmojiUtils.replaceEmoji(message.getMessage(), holder.messageText.getPaint().getFontMetricsInt(), AndroidUtilities.dpToPx(16.0F))+" &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));

            if(AppState.debugEnabled) {
                Log.e(tag, "####message.getMessageTime(): " + message.getMessageTime());
                Log.e(tag, "####message.getSenderName(): " + message.getSenderName());
            }
            // Row time comes from getMessageTime, formatted with the shared timeFormat, not from
            // the creation value used by date rows.
            holder.timeText.setText(timeFormat.format(message.getMessageTime()));
            if(AppState.debugEnabled) {
                Log.e(tag, "####SIMPLYmessage.getMessageTime(): " + timeFormat.format(message.getMessageTime()));
                Log.e(tag, "####message.getSenderName: " + message.getSenderName());
            }

            // A non-null getSenderName is shown as is; every other case shows "Administrateur".
            if(message.getSenderName()!=null){
                holder.senderName.setText(message.getSenderName());
            }else if(message.getSender()!=null){
                holder.senderName.setText("Administrateur");
            }else if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getName() != null) {
                holder.senderName.setText("Administrateur");
            } else {
                holder.senderName.setText("Administrateur");
            }



        } else if (message.getUserType() == MessageType.OTHER || (message.getSender()!=null && message.getSender().getId().equals(selfUserId))) {

            if(AppState.debugEnabled) {
                Log.e(tag, "OTHER_message.getUserType():"+message.getUserType());
                Log.e(tag, "OTHER_selfUserId:"+selfUserId);
                Log.e(tag, "OTHER_selfUserId:"+message.getSender());
                if(message.getSender()!=null){

                    Log.e(tag, "OTHER_selfUserId:"+message.getSender().getId());
                    Log.e(tag, "OTHER_selfUserId:"+message.getSender().getName());
                }
            }

            // A convertView holding any other holder type is discarded and chat_user2_item is
            // inflated fresh.
            if (v == null || !(v.getTag() instanceof OtherItemViewHolder)) {

                LayoutInflater vi = LayoutInflater.from(context);
                v = vi.inflate(R.layout.chat_user2_item, null, false);

                // well set up the ViewHolder
                OtherItemViewHolder holder = new OtherItemViewHolder();
                holder.messageText = (TextView) v.findViewById(R.id.textview_message);
                holder.timeText = (TextView) v.findViewById(R.id.textview_time);
                holder.replyStatus = (ImageView) v.findViewById(R.id.user_reply_status);
                holder.senderName = (TextView) v.findViewById(R.id.sender_name);

                // store the holder with the view.
                v.setTag(holder);
            }

            OtherItemViewHolder holder = (OtherItemViewHolder) v.getTag();

            // The message is first passed through EmojiUtils.replaceEmoji with the view's font
            // metrics and a 16dp size, then parsed by Html.fromHtml, so markup in the message text
            // is rendered, not shown literally.
            holder.messageText.setText(Html.fromHtml(EmojiUtils.replaceEmoji(message.getMessage(), holder.messageText.getPaint().getFontMetricsInt(), AndroidUtilities.dpToPx(16.0F))+" &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));

            holder.timeText.setText(timeFormat.format(message.getMessageTime()));

            // A sender with a real id, meaning non-null and not "-1", shows the sender's own name;
            // otherwise the message's getSenderName is used, which may be null.
            if (message.getSender() !=null && message.getSender().getId()!=null && !message.getSender().getId().equals("-1")) {
                if (message.getSender() != null) {
                    holder.senderName.setText(message.getSender().getName());
                } else {
                    holder.senderName.setText(MyApplication.getInstance().getPreferenceManager().getUser().getName());
                }
            } else {
                holder.senderName.setText(message.getSenderName());
            }

            // Only DELIVERED and SENT set an icon. Other statuses clear the ImageView.
            if (message.getStatus() == MessageStatus.DELIVERED) {
                holder.replyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.message_got_receipt_from_target));

            } else if (message.getStatus() == MessageStatus.SENT) {
                holder.replyStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.message_got_receipt_from_server));
            } else {
                holder.replyStatus.setImageDrawable(null);
            }

        } else {
            // no layout for this kind of message
            v = null;
        }

        if(AppState.debugEnabled) {
            Log.e(tag, "chat_return3");
        }

        // v is null when no branch matched, and otherwise it is the filled row.
        return v;
    }


}
