/*
 * Fills the notice screen from the server: the answer's "notice" string is rendered as HTML into
 * the content text, and either outcome first closes the screen's loader.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.text.Html;
import android.widget.Toast;

import com.zaltalio.gurujiclub.NoticeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The notice answer: its text, as HTML, into the notice screen. */
public final class NoticeResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final NoticeActivity activity;

    public NoticeResponseListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        // Closed before parsing, so a bad answer still ends the wait.
        activity.loader.dismiss();
        try {
            // A missing "notice" or bad JSON leaves the text as it was, with no message to the
            // user.
            activity.contentText.setText(Html.fromHtml(new JSONObject(s).getString("notice"), Html.FROM_HTML_MODE_LEGACY));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
