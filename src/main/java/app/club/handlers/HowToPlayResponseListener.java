/*
 * Serves as both success and error callback for the how-to-play fetch. On success it closes the
 * activity's progress dialog, parses the JSON body and renders four HTML strings, "howtoplay",
 * "youtube", "telegram" and "whatsapp", into the activity's text views. On failure it closes the
 * dialog and shows a short toast.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.zaltalio.gurujiclub.HowToPlay;

import org.json.JSONException;
import org.json.JSONObject;

public final class HowToPlayResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final HowToPlay activity;

    public HowToPlayResponseListener(HowToPlay howToPlay) {
        this.activity = howToPlay;
    }

    @Override
    public void onResponse(String s) {
        int ZERO = HowToPlay.ZERO;
        // The raw body is logged at error level under tag "edsa" before any parsing.
        Log.e("edsa", "efsdc" + s);
        final HowToPlay activity = this.activity;
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // API 24 added the flags overload of Html.fromHtml; older devices use the
            // single-argument form, which gives legacy-mode output.
            if (Build.VERSION.SDK_INT >= 24) {
                // getString throws JSONException on a missing key, so views filled before that key
                // keep their new text and the rest stay unchanged.
                String str = jsonObject.getString("howtoplay");
                activity.text.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
                str = jsonObject.getString("youtube");
                activity.youtubeLinkText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
                str = jsonObject.getString("telegram");
                activity.telegramLinkText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
                str = jsonObject.getString("whatsapp");
                activity.whatsappLinkText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            } else {
                String str = jsonObject.getString("howtoplay");
                activity.text.setText(Html.fromHtml(str));
                str = jsonObject.getString("youtube");
                activity.youtubeLinkText.setText(Html.fromHtml(str));
                str = jsonObject.getString("telegram");
                activity.telegramLinkText.setText(Html.fromHtml(str));
                str = jsonObject.getString("whatsapp");
                activity.whatsappLinkText.setText(Html.fromHtml(str));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // No message is shown for a body that fails to parse; the dialog is dismissed again
            // and the stack trace printed.
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int ZERO = HowToPlay.ZERO;
        final HowToPlay activity = this.activity;
        error.printStackTrace();
        activity.progressDialog.dismiss();
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "Check your internet connection", 0).show();
    }
}
