// Stand-in for AndroidX SwipeRefreshLayout: a downward drag from the top starts a refresh and calls the listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public boolean mRefreshing;
    private OnRefreshListener listener;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    // How far the finger is below where it went down, while no refresh runs and the content is at its top.
    private float pull(MotionEvent ev) {
        boolean canPull = !mRefreshing && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
        return canPull ? ev.getY() - downY : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull(ev) >= 64 * getResources().getDisplayMetrics().density) {
            mRefreshing = true;
            listener.onRefresh();
        }
        return true;
    }
}
