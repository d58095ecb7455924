package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import app.club.handlers.PageRequest;
import app.club.handlers.BaseActivity;
import app.club.handlers.NoticeResponseListener;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.n_2;
import com.zaltalio.gurujiclub.Utility.LatoNormal;

import y1.e_2;
import y1.j_2;

import z1.f;

public class NoticeActivity extends BaseActivity {
    public j_2 requestQueue;
    public LatoNormal contentText;
    public LoadingDialog loader;
    public static final int defaultCode = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        contentText = findViewById(R.id.text);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        loader = new LoadingDialog(1, this);
        requestQueue =  c_2.m(getApplicationContext());
        findViewById(R.id.back).setOnClickListener(new n_2(9, this));
        loader.show();

        String URL = "https://api-host.example/apiconnect/"+getString(R.string.content);
        f stringRequest = new PageRequest(1, URL, new NoticeResponseListener(this), new NoticeResponseListener(this),2);
        stringRequest.x = new e_2(0, 1.0f);
        requestQueue.a(stringRequest);
    }

}
