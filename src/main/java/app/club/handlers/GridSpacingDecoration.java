package app.club.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n1.a1_2;
import n1.j0_2;

public final class GridSpacingDecoration extends j0_2 {
    public final int verticalSpacing;

    public final int spacing;

    public GridSpacingDecoration(int i, int i2) {
        this.spacing = i;
        this.verticalSpacing = i2;
    }

    @Override // n1.j0_2
    public final void a(Rect outRect, View view, RecyclerView parent) {
        int position;
        a1_2 iS = RecyclerView.I(view);
        RecyclerView rv = iS != null? iS.r : null;
        if (rv != null) {
            position = rv.F(iS);
        }
        else
            position = -1;

        if (position != -1) {
            // Rows of ten items: share the horizontal spacing across the columns
            int column = position % 10;
            int space = spacing;
            outRect.left = (column * space) / 10;
            outRect.right = space - (((column + 1) * space) / 10);

            if (position / 10 > 0) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
