/*
 * Lists the user's played games. onCreate wires the back button and a date dialog that opens on
 * today. loadPlayedGames then posts to the games endpoint, using a PlayedResponseListener for both
 * outcomes while a loading dialog shows. onDateSet formats a picked date as a full localized date
 * and shows it in dateView; it does not reload the list.
 */
package com.zaltalio.gurujiclub;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.club.handlers.BaseActivity;
import app.club.handlers.DatePickerClickListener;
import app.club.handlers.FormRequest;
import app.club.handlers.PlayedDateSetListener;
import app.club.handlers.PlayedResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;

import java.text.DateFormat;
import java.util.Calendar;


public class PlayedActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    public static final int defaultCode = 0;
    public RecyclerView resultsRecycler;
    public ImageView datePickerButton, noDataImage;
    public LoadingDialog loader;
    public String gamesUrl;
    /**
     * Empty until a date is picked in onDateSet.
     */
    public String selectedDate = "";
    public TextView dateView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_played);
        datePickerButton = findViewById(R.id.datepicker);
        resultsRecycler = findViewById(R.id.recyclerview);
        dateView = findViewById(R.id.date);
        noDataImage = findViewById(R.id.no_data_image);
        final DatePickerClickListener pickerClickListener = new DatePickerClickListener();
        datePickerButton.setOnClickListener(pickerClickListener);
        gamesUrl = "https://api-host.example/apiconnect/" + getString(R.string.games);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(13, this));
        // Today's year, month and day make the dialog open on the current date; month is 0-based,
        // as both Calendar and DatePickerDialog expect.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The dialog reports picks to a PlayedDateSetListener, not to this activity's onDateSet.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(PlayedActivity.this, new PlayedDateSetListener(this), year, month, day);
        // Replaces the listener set a few lines above, so a tap goes to the BackClickListener
        // given the dialog.
        datePickerButton.setOnClickListener(new BackClickListener(14, datePickerDialog));
        loadPlayedGames();

    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        selectedDate = DateFormat.getDateInstance(DateFormat.FULL).format(c.getTime());
        dateView.setText(selectedDate);
        dateView.setVisibility(View.VISIBLE);

    }

    public final void loadPlayedGames() {
        loader = new LoadingDialog(1, this);
        loader.show();

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // The trailing 3 is passed unchanged to FormRequest; the same listener type handles
        // success and error.
        StringRequest stringRequest = new FormRequest(this, gamesUrl, new PlayedResponseListener(this), new PlayedResponseListener(this), 3);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));

        queue.add(stringRequest);
    }

}
