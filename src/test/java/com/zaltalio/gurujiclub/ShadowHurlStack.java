package com.zaltalio.gurujiclub;

import com.android.volley.toolbox.HurlStack;
import com.squareup.picasso.Picasso;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Volley's connections go where the setting gurujiclub.backend points (the backend stand-in), as Picasso's do. */
@Implements(value = HurlStack.class, isInAndroidSdk = false)
public class ShadowHurlStack {
    @Implementation
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) new URL(Picasso.routed(url.toString())).openConnection();
    }
}
