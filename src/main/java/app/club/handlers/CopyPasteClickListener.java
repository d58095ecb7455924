/*
 * Handles the two buttons of the CopyPaste screen: mode 0 closes it, and any other mode checks the
 * bet and submits it. The checks run in a fixed order: numbers must be selected, the typed amount
 * must reach SupportLinks.minBet, paste.betAmount must lie between 5 and 10000, and the stored
 * wallet balance must cover it. The first check that fails shows a message and stops. When all of
 * them pass, a loading dialog appears and a PlaceBetRequest is queued through Volley, with
 * BetResponseListener handling both the response and the error.
 */
package app.club.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.CopyPaste;
import app.club.config.SupportLinks;

import java.util.Locale;

public final class CopyPasteClickListener implements View.OnClickListener {

    public final CopyPaste paste;
    public final int mode;

    public CopyPasteClickListener(CopyPaste paste, int mode) {
        this.mode = mode;
        this.paste = paste;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                paste.finish();
                break;
            }
            default: {
                if(paste.selectedNumbers.isEmpty()) {
                    Toast.makeText(paste, "Enter valid bet", Toast.LENGTH_SHORT).show();
                } else {
                    String amountStr = paste.amountInput.getText() == null? "" : paste.amountInput.getText().toString().trim();
                    int amount = 0;
                    try {
                        // A blank or non-numeric entry leaves amount at 0, and an empty string is
                        // rejected below whatever minBet is.
                        amount = Integer.parseInt(amountStr);
                    } catch (Exception e) {
                    }
                    if(amountStr.isEmpty() || amount < SupportLinks.minBet) {
                        paste.amountInput.setError(String.format(Locale.getDefault(), "Enter amount between %d - %d", SupportLinks.minBet, SupportLinks.maxBet));
                        return;
                    }

                    if(paste.betAmount < 5 || paste.betAmount >  10000) {
                        new AlertDialog.Builder(paste)
                                .setMessage("You can only bet between 5 coins to 10000 INR")
                                .setNegativeButton("Okay", new DialogDismissListener(0))
                                .show();
                        return;
                    }


                    // The balance is kept as a string under wallet in the matka preferences; an
                    // absent or unparsable value counts as 0, so any positive bet then opens the
                    // recharge prompt. Example: wallet 250 with betAmount 300 shows the prompt.
                    String walletString = paste.getSharedPreferences("matka", 0).getString("wallet", "0");
                    int walletBalance = 0;
                    try {
                        walletBalance = Integer.parseInt(walletString);
                    } catch (Exception e) {
                    }

                    if (paste.betAmount > walletBalance) {
                        new AlertDialog.Builder(paste).setMessage("You don't have enough wallet balance to place this bet, Recharge your wallet to play").setPositiveButton("Recharge", new RechargeClickListener(paste, 0)).setNegativeButton("Cancel", new DialogDismissListener(1)).show();
                        return;
                    }

                    String game = TextUtils.join(",", paste.selectedNumbers);
                    String type = TextUtils.join(",", paste.selectedTypes);
                    String sessions;

                    // One COPYPASTE entry per selected number keeps sessions aligned with game, so
                    // three numbers give COPYPASTE,COPYPASTE,COPYPASTE.
                    int numbersSize = paste.selectedNumbers.size();
                    if (numbersSize > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < numbersSize; i++) {
                            if (i > 0)
                                builder.append(",");
                            builder.append("COPYPASTE");
                        }
                        sessions = builder.toString();
                    } else {
                        sessions = "";
                    }

                    // A single amount string is sent for the whole set of numbers, not one amount
                    // per number.
                    String amounts = String.valueOf(paste.betAmount);
                    paste.loadingDialog = new LoadingDialog(1, paste);
                    paste.loadingDialog.show();
                    StringRequest request = new PlaceBetRequest(paste, paste.placeBetUrl, new BetResponseListener(paste), new BetResponseListener(paste), game, type, amounts, sessions, 0);
                    int maxWaitTime = 7000;
                    // On each retry Volley raises the timeout by 1.5 times its current value, so
                    // 7000 ms becomes 17500 ms on the first retry.
                    request.setRetryPolicy(new DefaultRetryPolicy(maxWaitTime, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5F));
                    Volley.newRequestQueue(paste.getApplicationContext()).add(request);
                }
            }
        }
    }
}
