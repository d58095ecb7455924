// Stand-in for Glide's RequestBuilder: shows a drawable resource in an ImageView.
package com.bumptech.glide;

import android.app.Activity;
import android.widget.ImageView;

public class RequestBuilder {
    final Activity activity;
    int resId;

    RequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder load(int resId) {
        this.resId = resId;
        return this;
    }

    /** Sets the resource, unless the screen is already gone. */
    public void into(ImageView view) {
        if (!activity.isDestroyed()) view.setImageResource(resId);
    }
}
