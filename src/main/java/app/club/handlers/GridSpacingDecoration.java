/*
 * Gives each item of a ten-column grid its share of the horizontal spacing and puts vertical
 * spacing above every row after the first, using the item's adapter position.
 */
package app.club.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int verticalSpacing;

    public final int spacing;

    public GridSpacingDecoration(int spacing, int verticalSpacing) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        int position;
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        RecyclerView rv = holder != null? holder.mOwnerRecyclerView : null;
        if (rv != null) {
            position = rv.getAdapterPositionInRecyclerView(holder);
        }
        else
            position = -1;

        // A view with no holder or no owning RecyclerView gets position -1 and no offsets set
        // here.
        if (position != -1) {
            // Rows of ten items: share the horizontal spacing across the columns
            int column = position % 10;
            int space = spacing;
            // With spacing 20, column 0 gets left 0 and right 18, column 1 gets left 2 and right
            // 16, and column 9 gets left 18 and right 0. Neighbouring gaps sum to 20 and the outer
            // edges get none.
            outRect.left = (column * space) / 10;
            outRect.right = space - (((column + 1) * space) / 10);

            // position / 10 is the row index, so the first ten items get no top offset.
            if (position / 10 > 0) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
