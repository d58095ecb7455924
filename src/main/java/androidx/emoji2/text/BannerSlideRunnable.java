package androidx.emoji2.text;

import com.zaltalio.gurujiclub.MainActivity;

/**
 * The banner auto-slide: shows the next banner (after the last, the first) and runs again in 3 s.
 */
public final class BannerSlideRunnable implements Runnable {
    public final MainActivity activity;

    public BannerSlideRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = activity.viewPager.getAdapter().getCount();
        if (count > 0) activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % count, true);
        activity.handler.postDelayed(this, 3000);
    }
}
