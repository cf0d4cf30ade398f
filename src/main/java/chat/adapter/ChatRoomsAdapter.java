package chat.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import model.ChatTopic;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * RecyclerView adapter over a raw list whose elements must be ChatTopic.
 */
public class ChatRoomsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList rooms;

    public ChatRoomsAdapter(Context context, ArrayList rooms) {
        this.context = context;
        this.rooms = rooms;
        // today is static, so each new adapter overwrites it for every caller of formatTime.
        // formatTime needs an adapter constructed first, or today is still null.
        today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    private static String today;

    public static String formatTime(String timeStamp) {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = "";

        today = today.length() < 2 ? "0" + today : today;

        try {
            // Input must follow "yyyy-MM-dd HH:mm:ss". A ParseException is caught and the method
            // returns "".
            Date date = dateFormat.parse(timeStamp);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = sdf.format(date);

            SimpleDateFormat fmt;

            // A time of today shows as "09:30 AM". Otherwise it shows a day, month and time, with
            // the month abbreviation in the default locale.
            if (dateString.equals(today)) {
                fmt = new SimpleDateFormat("hh:mm a");
            } else {
                fmt = new SimpleDateFormat("dd LLL, hh:mm a");
            }

            timestamp = fmt.format(date).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView name, message, count, timestamp;
        public CircleImageView profileImage;

        public RoomViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);
            message = (TextView) view.findViewById(R.id.message);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            count = (TextView) view.findViewById(R.id.count);
            profileImage = (CircleImageView) view.findViewById(R.id.im_profile);

        }
    }

    public void bindItem(final RoomViewHolder holder, int position) {

        ChatTopic chatTopic = (ChatTopic) rooms.get(position);

        holder.name.setText(chatTopic.getName());
        holder.message.setText(chatTopic.getMessage());

        // A zero or negative count hides the badge.
        if (chatTopic.getUnreadCount() > 0) {
            holder.count.setText(String.valueOf(chatTopic.getUnreadCount()));
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.GONE);
        }

        holder.timestamp.setText(formatTime(chatTopic.getTimestamp()));

        // The image loads only when the topic has one and the media folder is set and not "na".
        // Otherwise the view keeps its previous image.
        if (chatTopic.getImage() != null && MyApplication.getInstance().getPreferenceManager().getMediaFolder()!=null && !MyApplication.getInstance().getPreferenceManager().getMediaFolder().equals("na")) {
            Glide.with(context)
                    .load("https://www.chat-media.example/media/mysalary/"+MyApplication.getInstance().getPreferenceManager().getMediaFolder()+"/" + chatTopic.getImage())
                    .into(holder.profileImage);
        }
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_rooms_list_row, parent, false);

        return new RoomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RoomViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class RoomItemTouchListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        public RoomItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener onItemClickListener) {
            listener = onItemClickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes gestureDetector.onTouchEvent report the tap, which triggers
                // onItemClick below.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // A tap counts only over a child view and with a listener set.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(childView, view.getChildPosition(childView));
            }
            // Never intercepts, so scrolling and the children still receive every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent( boolean disallowIntercept) {

        }
    }

}
