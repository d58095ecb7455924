// Stand-in for Glide's entry point: with(activity) gives the request manager of that screen.
package com.bumptech.glide;

import android.app.Activity;
import android.widget.ImageView;

public class Glide {
    int resId;

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Glide asGif() {
        return this;
    }

    public Glide load(int resId) {
        this.resId = resId;
        return this;
    }

    /** Shows the drawable resource in the view. */
    public void into(ImageView view) {
        view.setImageResource(resId);
    }
}
