/*
 * Supplies grid cells for HomeMenuItem entries, each a MaterialButton icon with a title and an
 * optional count badge. getView reuses or inflates the cell and keeps its views in a holder tag.
 * It then sets the title, badge, background and icon from the item, writing both branches of every
 * choice so a recycled cell keeps nothing of the row it showed before. Button taps are forwarded
 * to the GridView as item clicks at the cell's position.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldelix.djanguipay.R;
import com.google.android.material.button.MaterialButton;

import model.HomeMenuItem;

import java.util.List;

public class ServiceCardAdapter extends BaseAdapter {
    private final Context context;
    private final List items;
    private static final String logTag = ServiceCardAdapter.class.getSimpleName() + "acme_funds";

    public ServiceCardAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // The cast assumes every element of items is a HomeMenuItem.
        final HomeMenuItem homeMenuItem = (HomeMenuItem) items.get(position);
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_card, null);
            MaterialButton button = (MaterialButton) convertView.findViewById(R.id.imageview);
            TextView textView = (TextView) convertView.findViewById(R.id.name);
            TextView notificationBadge = (TextView) convertView.findViewById(R.id.badge_notification);
            convertView.setTag(new ServiceCardHolder(textView, button, notificationBadge));
        }
        ServiceCardHolder mViewHolder = (ServiceCardHolder) convertView.getTag();
        mViewHolder.title.setText(homeMenuItem.getTitle());
        // A count of zero or below hides the badge entirely; a count of 3 shows the text 3.
        if (homeMenuItem.getBadgeCount() > 0) {
            mViewHolder.badge.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into its decimal text.
            String content = "" + homeMenuItem.getBadgeCount();
            mViewHolder.badge.setText(content);
        } else {
            mViewHolder.badge.setVisibility(View.GONE);
        }
        // Highlighted items get a gray button; all others get the white color resource.
        if (homeMenuItem.isHighlighted()) {
            mViewHolder.button.setBackgroundColor(Color.GRAY);
        } else {
            mViewHolder.button.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // -1 marks an item with no icon of its own, which then falls back to the launcher mipmap.
        if (homeMenuItem.getIconRes() != -1) {
            mViewHolder.button.setIconResource(homeMenuItem.getIconRes());
        } else {
            mViewHolder.button.setIconResource(R.mipmap.ic_launcher);
        }
        // The button consumes the tap, so performItemClick passes it on to the parent with id 0;
        // parent must be a GridView or the cast fails.
        mViewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GridView) parent).performItemClick(view, position, 0);
            }
        });
        return convertView;
    }

    private class ServiceCardHolder {
        private final TextView title;
        private final TextView badge;
        private final MaterialButton button;

        public ServiceCardHolder(TextView textView, MaterialButton button, TextView notificationBadge) {
            this.title = textView;
            this.button = button;
            this.badge = notificationBadge;
        }
    }
}
