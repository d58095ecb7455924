// Stand-in for AndroidX RecyclerView.ItemDecoration: the insets around one item, applied as its margins.
package n1;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class j0_2 {
    public abstract void a(Rect outRect, View view, RecyclerView parent);
}
