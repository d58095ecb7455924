package app.club.handlers;

import com.zaltalio.gurujiclub.MultiBetActivity;

/** Told by the grids' adapters when an amount changes; refreshes the screen's total. */
public final class BetAmountListener {
    public final MultiBetActivity activity;

    public BetAmountListener(MultiBetActivity activity) {
        this.activity = activity;
    }

    public final void onAmountChanged() {
        activity.updateTotal();
    }
}
