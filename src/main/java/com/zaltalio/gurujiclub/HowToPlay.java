/*
 * Shows the how-to-play text and four contact rows. onCreate binds the views, makes links inside
 * the text tappable, shows a loading dialog and posts to contentUrl on a new Volley queue using
 * PageRequest mode 1. Success and error both go to HowToPlayResponseListener. Back and the four
 * rows use HowToPlayClickListener: code 0 for back and codes 1 to 4 for the rows.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.club.handlers.BaseActivity;
import app.club.handlers.HowToPlayClickListener;
import app.club.handlers.HowToPlayResponseListener;
import app.club.handlers.PageRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.Utility.LatoNormal;


public class HowToPlay extends BaseActivity {
    public String contentUrl;
    public static final int ZERO = 0;
    public LoadingDialog progressDialog;

    public LatoNormal text;
    /**
     * Public, and the response listener receives this activity.
     */
    public TextView youtubeLinkText;
    public TextView telegramLinkText;
    public TextView whatsappLinkText;

    public LinearLayout llTelegramLink;
    public LinearLayout llWhatsappLink;
    public LinearLayout llYoutubeLink;
    public LinearLayout llCallLink;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtoplay);
        text = findViewById(R.id.text);
        youtubeLinkText = findViewById(R.id.tvYoutueLink);
        telegramLinkText = findViewById(R.id.tvTelegramLink);
        llTelegramLink = findViewById(R.id.llTelegramLink);
        whatsappLinkText = findViewById(R.id.tvWhatsappLink);
        llWhatsappLink = findViewById(R.id.llWhatsappLink);
        llYoutubeLink = findViewById(R.id.llYoutubeLink);
        llCallLink = findViewById(R.id.llCallLink);
        // Without LinkMovementMethod, links in the text would be displayed but would not respond
        // to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        contentUrl = "https://club.example/apiconnect/" + getString(R.string.content);
        findViewById(R.id.back).setOnClickListener(new HowToPlayClickListener(this, 0));
        progressDialog = new LoadingDialog(1,this);
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Two instances of the same listener class handle success and error; mode 1 differs from
        // GameRateActivity's 0.
        StringRequest request = new PageRequest(1, contentUrl, new HowToPlayResponseListener(this),
                new HowToPlayResponseListener(this), 1);
        // Initial timeout 0 ms, multiplier 1.0, and the default retry count.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        requestQueue.add(request);

        // The row listeners are set after the request is queued, so the rows respond even while
        // the content is still loading.
        llTelegramLink.setOnClickListener(new HowToPlayClickListener(this, 1));
        llWhatsappLink.setOnClickListener(new HowToPlayClickListener(this, 2));
        llYoutubeLink.setOnClickListener(new HowToPlayClickListener(this, 3));
        llCallLink.setOnClickListener(new HowToPlayClickListener(this, 4));
    }
}
