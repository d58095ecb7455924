// Stand-in for AndroidX RecyclerView.ViewHolder: one item view and the list that shows it.
package n1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a1_2 {
    public final View itemView;
    public RecyclerView r;

    public a1_2(View itemView) {
        this.itemView = itemView;
    }
}
