// Stand-in for Picasso's RequestCreator: downloads an image over HTTP and sets it on an ImageView.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class RequestCreator {
    final Picasso picasso;
    final Uri uri;

    public RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    /** Loads on a worker thread; a failed load leaves the view as it was. */
    public void into(ImageView view) {
        picasso.workers.execute(() -> {
            try {
                URLConnection connection = new URL(Picasso.routed(uri.toString())).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) picasso.main.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                Log.e("Picasso", "Image load failed: " + uri, e);
            }
        });
    }
}
