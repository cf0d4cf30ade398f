/*
 * Supplies the grid cells for a list of HomeMenuItem entries, each cell an image with rounded
 * corners above a title. getView takes the item at the given position and reuses the offered view
 * or inflates a new one, keeping its two child views in a holder. It then loads the icon with
 * Glide and forwards taps on the image to the owning GridView as item clicks. setItems swaps the
 * list and refreshes the grid, while setSelectedPosition only records which cell getView paints
 * gray.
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

import com.raldelix.djanguipay.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

import model.HomeMenuItem;

import java.util.List;

public class AgentCardAdapter extends BaseAdapter {
    private final Context context;
    private List items;
    private static final String logTag = AgentCardAdapter.class.getSimpleName() + "acmewallet";
    /**
     * -1 matches no position, so no cell is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public AgentCardAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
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
        // The cast assumes every element of items is a HomeMenuItem; any other type throws
        // ClassCastException here.
        final HomeMenuItem homeMenuItem = (HomeMenuItem) items.get(position);
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_card_agent, null);
            ShapeableImageView imageView = convertView.findViewById(R.id.imageview);
            TextView textView = convertView.findViewById(R.id.name);
            // The holder kept in the view's tag lets recycled cells skip findViewById on later
            // calls.
            convertView.setTag(new AgentCardHolder(textView, imageView));
        }
        AgentCardHolder mViewHolder = (AgentCardHolder) convertView.getTag();
        // getDimension returns pixels as a float, and the cast drops the fraction, so 12.75
        // becomes 12.
        int cornerRadiusDp = (int) context.getResources().getDimension(R.dimen.corner_radius);
        ShapeAppearanceModel shapeAppearanceModel = mViewHolder.icon.getShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(cornerRadiusDp)
                .build();
        mViewHolder.icon.setShapeAppearanceModel(shapeAppearanceModel);
        Glide.with(context).load(homeMenuItem.getIconRes())
                .into(mViewHolder.icon);
        mViewHolder.title.setText(homeMenuItem.getTitle());
        // The image consumes the tap itself, so the tap is passed on as a click on the GridView at
        // this position; parent must be a GridView or the cast fails.
        mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GridView) parent).performItemClick(view, position, 0);
            }
        });
        // Both colors are written because a recycled view may still carry the gray of another row;
        // with selectedPosition 2, only row 2 is gray.
        convertView.setBackgroundColor(selectedPosition == position ? Color.GRAY : Color.TRANSPARENT);
        return convertView;
    }

    /**
     * No refresh is triggered here; the new color shows once getView runs again for that cell.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private class AgentCardHolder {
        private final TextView title;
        private final ShapeableImageView icon;

        public AgentCardHolder(TextView textView, ShapeableImageView imageView) {
            this.title = textView;
            this.icon = imageView;
        }
    }
}
