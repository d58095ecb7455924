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

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.n_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import y1.e_2;

/** The chart list in two columns, filtered by the search box; a chart opens its page. */
public class ChartMenuActivity extends BaseActivity implements y1.l_2, y1.k_2 {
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
        findViewById(R.id.back).setOnClickListener(new n_2(10, this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        chartList.setLayoutManager(new GridLayoutManager(this, 2));
        loader = new LoadingDialog(1, this);
        loader.show();
        FormRequest request = new FormRequest(this, "https://club.example/apiconnect/charts.php", this, this, 0);
        request.x = new e_2(0, 1.0f);
        c_2.m(getApplicationContext()).a(request);
    }

    @Override
    public final void d(String response) {
        loader.dismiss();
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                names.add(data.getJSONObject(i).getString("name"));
                values.add(data.getJSONObject(i).getString("key"));
            }
            chartList.setAdapter(new ChartAdapter(this, names, values));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void c(y1.m_2 error) {
        loader.dismiss();
        Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
