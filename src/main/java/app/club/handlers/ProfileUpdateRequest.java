/*
 * Builds the POST form for the profile screen according to mode: 0 sends the new password from
 * passwordInput with the stored mobile, and any other mode sends name, email and mobile. Fields
 * are read when Volley asks for the body, so the request carries the inputs as they are at send
 * time, not at construction.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.ProfileActivity;

import java.util.HashMap;
import java.util.Map;

public final class ProfileUpdateRequest extends StringRequest {
    public final int mode;

    public final ProfileActivity activity;
    public ProfileUpdateRequest(ProfileActivity activity, String url, Response.Listener<String> res, Response.ErrorListener err, int mode) {
        super(1, url, res, err);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Map getParams() {
        // mode 0 sends the new password, any other mode the profile details
        if (mode == 0)
        {
            // The map is raw, but every key and value put into it is a String.
            Map hashMap = new HashMap();
            final ProfileActivity activity = this.activity;
            hashMap.put("pass", activity.passwordInput.getText().toString());
            // The mobile is null if the screen's prefs hold no "mobile" entry.
            hashMap.put("mobile", activity.prefs.getString("mobile", null));
            return hashMap;
        }
        else {
            Map<String, String> hashMap = new HashMap<>();
            final ProfileActivity activity = this.activity;
            hashMap.put("name", activity.nameInput.getText().toString());
            hashMap.put("email", activity.emailInput.getText().toString());
            hashMap.put("mobile", activity.prefs.getString("mobile", null));
            return hashMap;
        }
    }
}
