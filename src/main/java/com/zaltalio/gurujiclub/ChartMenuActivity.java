/*
 * Lists charts in a two-column grid. onCreate shows a loader and posts the chart request, with the
 * activity itself as success and error listener. The answer's data array fills two parallel lists,
 * names and keys, where index i of each comes from the same entry, and both go to a ChartAdapter.
 * The search box gets a SearchTextWatcher, and the back button gets a BackClickListener in mode
 * 10, which closes the activity.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ChartAdapter;
import app.club.handlers.BaseActivity;
import app.club.handlers.FormRequest;
import app.club.handlers.SearchTextWatcher;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The chart list in two columns, filtered by the search box; a chart opens its page. */
public class ChartMenuActivity extends BaseActivity implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Chart keys, aligned by index with names.
     */
    public final ArrayList<String> values = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    public EditText searchInput;
    public RecyclerView chartList;
    public LoadingDialog loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_menu);
        searchInput = findViewById(R.id.search);
        chartList = findViewById(R.id.recyclerview);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(10, this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        chartList.setLayoutManager(new GridLayoutManager(this, 2));
        loader = new LoadingDialog(1, this);
        loader.show();
        FormRequest request = new FormRequest(this, "https://club.example/apiconnect/charts.php", this, this, 0);
        // Zero timeout, which stays zero on Volley's single default retry.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }

    @Override
    public final void onResponse(String response) {
        // Dismissed before parsing, so the loader closes even when the body cannot be read.
        loader.dismiss();
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // getString throws on a missing name or key; entries read before the failure stay
                // in the lists, but no adapter is set.
                names.add(data.getJSONObject(i).getString("name"));
                values.add(data.getJSONObject(i).getString("key"));
            }
            chartList.setAdapter(new ChartAdapter(this, names, values));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        loader.dismiss();
        Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
