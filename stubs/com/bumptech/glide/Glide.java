// Stand-in for Glide's entry point: with(activity) gives the request manager of that screen.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    final Activity activity;

    Glide(Activity activity) {
        this.activity = activity;
    }

    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    public RequestBuilder asGif() {
        return new RequestBuilder(activity);
    }
}
