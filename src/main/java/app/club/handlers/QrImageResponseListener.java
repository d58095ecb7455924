/*
 * Handles the reply that describes the payment QR image. It reads "image" and "name" from the JSON
 * body, loads the image into the activity's qrImageView with Picasso and shows the name in
 * qrNameText. A body missing either key, or not JSON, shows a parse-error toast and changes
 * neither view. A transport failure shows a separate fetch-error toast.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zaltalio.gurujiclub.QrCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class QrImageResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final QrCodeActivity activity;

    public QrImageResponseListener(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        final QrCodeActivity activity = this.activity;
        int DUPLICATE_FLAG = QrCodeActivity.UNUSED_FLAG;
        // The full body is logged at error level under tag "response".
        Log.e("response", s);

        try {
            JSONObject jsonObject = new JSONObject(s);
            String imagePath = jsonObject.getString("image");
            String name = jsonObject.getString("name");

            // The "image" value is a path appended to a fixed base URL; for "qr/a.png" the load
            // URL is the base followed by "qr/a.png", so a leading slash in the path doubles the
            // slash.
            String finalImageUrl = "https://app-server.example/home786/" + imagePath;

            Picasso picasso = Picasso.get();
            RequestCreator requestCreator;
            if (finalImageUrl == null) {
                requestCreator = new RequestCreator(picasso, null);
            } else {
                if (finalImageUrl.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                Uri uri = Uri.parse(finalImageUrl);
                requestCreator = new RequestCreator(picasso, uri);
            }
            // Picasso loads asynchronously, so the image may appear after the name set below.
            requestCreator.into(activity.qrImageView);

            activity.qrNameText.setText(name);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Error parsing JSON", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final QrCodeActivity activity = this.activity;
        int DUPLICATE_FLAG = QrCodeActivity.UNUSED_FLAG;
        Toast.makeText(activity.getApplicationContext(), "Error fetching image data", Toast.LENGTH_SHORT).show();
    }
}
