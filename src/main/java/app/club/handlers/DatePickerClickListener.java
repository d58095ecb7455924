/*
 * Opens a date dialog preset to today, whose chosen date goes to PlayedDateSetListener for the bid
 * history.
 */
package app.club.handlers;

import android.app.DatePickerDialog;
import android.view.View;

import com.zaltalio.gurujiclub.PlayedActivity;

import java.util.Calendar;

/** Opens the bid history's date dialog on today's date. */
public final class DatePickerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The clicked view must belong to a PlayedActivity, or the cast fails.
        PlayedActivity activity = (PlayedActivity) v.getContext();
        Calendar c = Calendar.getInstance();
        // Calendar's month is zero-based, as DatePickerDialog expects, so it is passed unchanged.
        new DatePickerDialog(activity, new PlayedDateSetListener(activity), c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
