// Stand-in for AndroidX RecyclerView: lays out adapter items in a grid of rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import n1.a1_2;
import n1.j0_2;

public class RecyclerView extends LinearLayout {
    public final ArrayList<j0_2> B = new ArrayList<>();
    private final ArrayList<a1_2> holders = new ArrayList<>();
    private final ArrayList<Integer> types = new ArrayList<>();
    private final ArrayList<a1_2> spare = new ArrayList<>();
    private final ArrayList<Integer> spareTypes = new ArrayList<>();
    private int cacheSize = 2;
    private Adapter adapter;
    private GridLayoutManager layout;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static abstract class Adapter<VH extends a1_2> {
        private RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyChanged() {
            if (attached != null) attached.bindAll();
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.attached = null;
        holders.clear();
        types.clear();
        spare.clear();
        spareTypes.clear();
        this.adapter = adapter;
        if (adapter != null) adapter.attached = this;
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(GridLayoutManager layout) {
        this.layout = layout;
        layoutItems();
    }

    public void setItemViewCacheSize(int size) {
        cacheSize = size;
        while (spare.size() > size) {
            spare.remove(spare.size() - 1);
            spareTypes.remove(spareTypes.size() - 1);
        }
    }

    public static a1_2 I(View child) {
        for (ViewParent p = child.getParent(); p != null; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                for (a1_2 h : ((RecyclerView) p).holders) if (h.itemView == child) return h;
                return null;
            }
        }
        return null;
    }

    public int F(a1_2 holder) {
        return holders.indexOf(holder);
    }

    public void g(j0_2 decoration) {
        B.add(decoration);
        layoutItems();
    }

    public void W(j0_2 decoration) {
        B.remove(decoration);
        layoutItems();
    }

    public int getItemDecorationCount() {
        return B.size();
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        ArrayList<a1_2> old = new ArrayList<>(holders);
        ArrayList<Integer> oldTypes = new ArrayList<>(types);
        holders.clear();
        types.clear();
        int n = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < n; i++) {
            int type = adapter.getItemViewType(i);
            a1_2 h = null;
            if (i < old.size() && oldTypes.get(i) == type) {
                h = old.set(i, null);
            } else {
                int s = spareTypes.indexOf(type);
                if (s >= 0) {
                    spareTypes.remove(s);
                    h = spare.remove(s);
                }
            }
            if (h == null) h = adapter.onCreateViewHolder(this, type);
            h.r = this;
            holders.add(h);
            types.add(type);
            adapter.onBindViewHolder(h, i);
        }
        for (int i = 0; i < old.size(); i++) {
            if (old.get(i) != null && spare.size() < cacheSize) {
                old.get(i).r = null;
                spare.add(old.get(i));
                spareTypes.add(oldTypes.get(i));
            }
        }
        layoutItems();
    }

    // One horizontal row per span of items, each item in an equal-width cell whose margins are the decorations' insets.
    private void layoutItems() {
        removeAllViews();
        int span = layout == null ? 1 : Math.max(1, layout.spanCount);
        LinearLayout row = null;
        for (int i = 0; i < holders.size(); i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View item = holders.get(i).itemView;
            if (item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(item);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Rect sum = new Rect(), inset = new Rect();
        for (a1_2 h : holders) {
            sum.setEmpty();
            for (j0_2 d : B) {
                inset.setEmpty();
                d.a(inset, h.itemView, this);
                sum.set(sum.left + inset.left, sum.top + inset.top, sum.right + inset.right, sum.bottom + inset.bottom);
            }
            ((MarginLayoutParams) ((View) h.itemView.getParent()).getLayoutParams())
                    .setMargins(sum.left, sum.top, sum.right, sum.bottom);
        }
    }
}
