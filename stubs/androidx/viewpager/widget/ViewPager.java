// Stand-in for AndroidX ViewPager: shows its adapter's current page and slides to another on setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Keeps one page at a time and cannot be swiped by touch, unlike AndroidX, which keeps
 * neighbouring pages made and lets the user drag between them.
 */
public class ViewPager extends FrameLayout {
    private Scroller v;
    private PagerAdapter adapter;
    private int current;
    private Object page;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        v = new Scroller(context);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            if (page != null) this.adapter.destroyItem(this, current, page);
            this.adapter.pager = null;
        }
        page = null;
        current = 0;
        this.adapter = adapter;
        // A null adapter throws here; AndroidX accepts null.
        adapter.pager = this;
        showPage(0, false);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smooth) {
        if (page == null || item != current) showPage(item, smooth);
    }

    // Replaces the shown page with the one at item; a smooth change slides it in from the side it comes from.
    void showPage(int item, boolean smooth) {
        if (page != null) adapter.destroyItem(this, current, page);
        page = null;
        int count = adapter.getCount();
        if (count == 0) return;
        int to = Math.max(0, Math.min(item, count - 1));
        int from = current;
        current = to;
        page = adapter.instantiateItem(this, to);
        if (smooth && to != from && getWidth() > 0) {
            int start = to > from ? getWidth() : -getWidth();
            v.startScroll(start, 0, -start, 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        for (int i = 0; i < getChildCount(); i++) {
            if (page == null || !adapter.isViewFromObject(getChildAt(i), page)) continue;
            boolean moving = v.computeScrollOffset();
            getChildAt(i).setTranslationX(moving ? v.getCurrX() : 0);
            if (moving) postInvalidateOnAnimation();
        }
    }
}
