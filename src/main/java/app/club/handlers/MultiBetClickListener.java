/*
 * Runs the two buttons of the multi-bet screen. Placing walks the jodi, open and close grids in
 * that order and gathers every number with a positive amount into four parallel lists. It then
 * sums the amounts against the stored wallet and, if the wallet covers them, shows the loader and
 * posts one bet request whose answer goes to BetResponseListener. Clearing blanks every qty,
 * redraws the grids that exist and refreshes the total; BetResponseListener also uses it after a
 * successful bet.
 */
package app.club.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.MultiBetActivity;

import java.util.ArrayList;

import models.BetNumber;

/** Mode 0 places the bet typed in the grids, mode 1 clears every amount. */
public final class MultiBetClickListener implements View.OnClickListener {
    public final MultiBetActivity activity;
    public final int mode;
    /**
     * Parallel lists: index i of each describes the same bet, for example number "12", the game
     * type, amount "50" and session "JODI".
     */
    private final ArrayList<String> numbers = new ArrayList<>(), types = new ArrayList<>(),
            amounts = new ArrayList<>(), sessions = new ArrayList<>();

    public MultiBetClickListener(MultiBetActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // The lists live on the listener, so they are emptied first, or a second click
                // would send the first click's bets again.
                numbers.clear();
                types.clear();
                amounts.clear();
                sessions.clear();
                collect(activity.jodiNumbers, "JODI");
                collect(activity.openNumbers, "OPEN");
                collect(activity.closeNumbers, "CLOSE");
                int total = 0;
                for (String amount : amounts) total += MultiBetActivity.parseIntSafe(amount);
                int wallet = MultiBetActivity.parseIntSafe(activity.prefs.getString("wallet", "0"));
                // Example: amounts 50 and 20 give a total of 70, and a wallet of "60" stops here
                // with a toast and no request. No bets at all give 0, which passes.
                if (total > wallet) {
                    Toast.makeText(activity, "You don't have enough wallet balance to place this bet", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loader is stored on the activity so BetResponseListener can close it.
                activity.loader = new LoadingDialog(1, activity);
                activity.loader.show();
                // The joined numbers fill the request's game field and the game types fill its
                // type field; one BetResponseListener instance takes the answer and another the
                // error.
                StringRequest request = new PlaceBetRequest(activity, activity.betUrl, new BetResponseListener(activity), new BetResponseListener(activity),
                        MultiBetActivity.joinList(numbers), MultiBetActivity.joinList(types), MultiBetActivity.joinList(amounts),
                        MultiBetActivity.joinList(sessions), 1);
                // Allows 7000 ms per try with the library's default retry count, multiplying each
                // retry's timeout by 1.5.
                request.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5F));
                // A new request queue is made on each click.
                Volley.newRequestQueue(activity.getApplicationContext()).add(request);
                break;
            }
            default: {
                for (BetNumber b : activity.jodiNumbers) b.qty = "";
                for (BetNumber b : activity.openNumbers) b.qty = "";
                for (BetNumber b : activity.closeNumbers) b.qty = "";
                // An adapter may not exist yet, so each is checked; the cleared amounts are drawn
                // only after notifyChanged.
                if (activity.jodiAdapter != null) activity.jodiAdapter.notifyChanged();
                if (activity.openAdapter != null) activity.openAdapter.notifyChanged();
                if (activity.closeAdapter != null) activity.closeAdapter.notifyChanged();
                activity.updateTotal();
            }
        }
    }

    // Adds each number of the grid that has an amount, with the game and the grid as its bet session.
    private void collect(ArrayList<BetNumber> grid, String session) {
        for (BetNumber b : grid) {
            int amount = MultiBetActivity.parseIntSafe(b.qty);
            // Empty, zero or negative amounts leave the number out.
            if (amount <= 0) continue;
            numbers.add(b.number);
            types.add(activity.gameType);
            amounts.add(String.valueOf(amount));
            sessions.add(session);
        }
    }
}
