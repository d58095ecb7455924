package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.zaltalio.gurujiclub.WithdrawActivity;

/** Mode 1: the withdraw spinner shows the input of the chosen payout mode. */
public final class ModeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final WithdrawActivity activity;
    public boolean selecting;

    public ModeSelectedListener(int mode, WithdrawActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // selectMode moves the spinner itself; the selection that this causes is not handled again.
        if (mode == 1 && !selecting) {
            selecting = true;
            activity.selectMode(position);
            selecting = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (mode == 1) activity.showPaytmInput();
    }
}
