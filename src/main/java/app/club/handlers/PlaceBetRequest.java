/*
 * Builds the POST form of a bet for the two bet screens. The market comes from whichever screen
 * owns the request, and the login fields come from the "matka" preferences each time the form is
 * asked for. The four list strings arrive already joined and are sent unchanged.
 */
package app.club.handlers;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.CopyPaste;
import com.zaltalio.gurujiclub.MultiBetActivity;

import java.util.HashMap;
import java.util.Map;

/** Sends a bet: mode 0 from CopyPaste, mode 1 from MultiBetActivity. Lists are comma-joined, one entry per number. */
public final class PlaceBetRequest extends StringRequest {
    public final BaseActivity owner;
    /**
     * Named for the form fields they fill; MultiBetClickListener passes its joined numbers as game
     * and its joined game types as type.
     */
    public final String game, type, amounts, sessions;
    public final int mode;

    public PlaceBetRequest(BaseActivity owner, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String game, String type, String amounts, String sessions, int mode) {
        // 1 is Volley's POST.
        super(1, url, listener, errorListener);
        this.owner = owner;
        this.game = game;
        this.type = type;
        this.amounts = amounts;
        this.sessions = sessions;
        this.mode = mode;
    }

    @Override
    public final Map getParams() {
        Map<String, String> params = new HashMap<>();
        // The mode must match the owner's class: 0 needs a CopyPaste and any other value a
        // MultiBetActivity, or the cast fails.
        switch (mode) {
            case 0:
                params.put("market", ((CopyPaste) owner).market);
                break;
            default:
                params.put("market", ((MultiBetActivity) owner).marketName);
        }
        // Missing login values go as empty strings.
        params.put("mobile", owner.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("mobile", ""));
        params.put("session", owner.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
        params.put("game", game);
        params.put("type", type);
        params.put("amount", amounts);
        params.put("bet_session", sessions);
        return params;
    }
}
