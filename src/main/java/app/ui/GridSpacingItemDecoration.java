/*
 * Computes the offsets around each RecyclerView grid item, given spanCount columns and a spacing
 * between them, so that every column comes out the same width. The column is the adapter position
 * modulo spanCount, so spanCount must be nonzero. Vertical gaps use edgeSpacing instead of
 * spacing. Integer division truncates, so a spacing that is not a multiple of spanCount can leave
 * gaps one pixel apart.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edgeSpacing;

    private final boolean includeEdge;
    private final int spanCount;

    public GridSpacingItemDecoration(int spacing, int edgeSpacing, int spanCount, boolean includeEdge) {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // For example, with spacing 30 and spanCount 3, the left/right offsets are 30/10,
            // 20/20 and 10/30 for the three columns. Each item therefore loses 40 in total, and
            // every gap, including the outer edges, is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // top edge
            if (position < spanCount) {
                outRect.top = edgeSpacing;
            }
            // Every row gets a bottom offset, and only the first row gets a top offset, so the gap
            // between rows equals edgeSpacing.
            outRect.bottom = edgeSpacing;
        } else {
            // With spacing 30 and spanCount 3, the left/right offsets are 0/20, 10/10 and 20/0.
            // Each item loses 20, the inner gaps are 30, and the outer edges get nothing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = edgeSpacing;
            }
        }
    }
}
