/*
 * Supplies grid cells for a list of HomeMenuItem entries, each showing a title and an icon loaded
 * with Glide. getView inflates the cell layout only when no recycled view is offered. It keeps the
 * cell's text and image views in a holder stored as the view's tag, then fills them from the item
 * at the given position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelix.djanguipay.R;
import com.bumptech.glide.Glide;

import model.HomeMenuItem;

import java.util.List;

public class MobileCardAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held as given and never replaced, so getCount reports whatever this list holds
     * at the time of each call.
     */
    private final List items;
    private static final String logTag = MobileCardAdapter.class.getSimpleName() + "acmewallet";

    public MobileCardAdapter(Context context, List items) {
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
        // Elements must be HomeMenuItem instances; the adapter view supplies a position below
        // getCount.
        final HomeMenuItem homeMenuItem = (HomeMenuItem) items.get(position);
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_card_mobile, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
            TextView textView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(new MobileCardHolder(textView, imageView));
        }
        MobileCardHolder mViewHolder = (MobileCardHolder) convertView.getTag();
        mViewHolder.title.setText(homeMenuItem.getTitle());
        // Glide draws the item's icon into the recycled image view, replacing what it showed for
        // the previous item.
        Glide.with(context).load(homeMenuItem.getIconRes())
                .into(mViewHolder.image);
        return convertView;
    }

    private class MobileCardHolder {
        private final TextView title;
        private final ImageView image;

        public MobileCardHolder(TextView textView, ImageView imageView) {
            this.title = textView;
            this.image = imageView;
        }
    }
}
