package app.club.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zaltalio.gurujiclub.PlayedActivity;

/** The bid history's date dialog: shows the picked date and loads that day's bets. */
public final class PlayedDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PlayedActivity activity;

    public PlayedDateSetListener(PlayedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.onDateSet(view, year, month, dayOfMonth);
        activity.loadPlayedGames();
    }
}
