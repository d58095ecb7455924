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

/**
 * Unlike AndroidX, which extends ViewGroup and binds only the items its layout manager puts on
 * screen, this stub is a LinearLayout that creates and binds a holder for every item at once.
 */
public class RecyclerView extends LinearLayout {
    public final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    // The shown items' holders, then up to cacheSize spare ones kept for reuse.
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private int count, cacheSize = 2;
    private Adapter adapter;
    private GridLayoutManager layout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** One item view and the list that shows it. */
    public static class ViewHolder {
        public final View itemView;
        public RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** The insets around one item, applied as its margins. */
    public static abstract class ItemDecoration {
        public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent);
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void notifyChanged() {
            if (attached != null) attached.bindAll();
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.attached = null;
        holders.clear();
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
    }

    /**
     * AndroidX reads the holder from the child's layout params, while this stub walks up to a
     * RecyclerView and matches the view among its holders.
     */
    public static ViewHolder getChildViewHolderInt(View child) {
        ViewParent p = child.getParent();
        while (p != null && !(p instanceof RecyclerView)) p = p.getParent();
        if (p != null) for (ViewHolder h : ((RecyclerView) p).holders) if (h.itemView == child) return h;
        return null;
    }

    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
        int position = holders.indexOf(holder);
        return position < count ? position : -1;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mItemDecorations.add(decoration);
        layoutItems();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        mItemDecorations.remove(decoration);
        layoutItems();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // Every holder is created with view type 0, while AndroidX asks the adapter's
            // getItemViewType for each position.
            if (i == holders.size()) holders.add(adapter.onCreateViewHolder(this, 0));
            holders.get(i).mOwnerRecyclerView = this;
            adapter.onBindViewHolder(holders.get(i), i);
        }
        for (int i = count; i < holders.size(); i++) holders.get(i).mOwnerRecyclerView = null;
        while (holders.size() > count + cacheSize) holders.remove(holders.size() - 1);
        layoutItems();
    }

    // One horizontal row per span of items, each item in an equal-width cell whose margins are the decorations' insets.
    private void layoutItems() {
        removeAllViews();
        int span = layout == null ? 1 : layout.spanCount;
        LinearLayout row = null;
        Rect sum = new Rect(), inset = new Rect();
        for (int i = 0; i < count; i++) {
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View item = holders.get(i).itemView;
            if (item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(item);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            row.addView(cell, params);
            sum.setEmpty();
            for (ItemDecoration d : mItemDecorations) {
                inset.setEmpty();
                d.getItemOffsets(inset, item, this);
                sum.set(sum.left + inset.left, sum.top + inset.top, sum.right + inset.right, sum.bottom + inset.bottom);
            }
            params.setMargins(sum.left, sum.top, sum.right, sum.bottom);
        }
    }
}
