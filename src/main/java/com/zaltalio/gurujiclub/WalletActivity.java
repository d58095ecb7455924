/*
 * Shows the wallet screen. onCreate inflates the layout, binds seven tappable areas and two text
 * views, and fills both texts from the stored wallet value. Each tappable area gets its own
 * WalletClickListener, built with this activity and a distinct integer from 0 to 6, so one
 * listener class serves every button and tells them apart by that number.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.zaltalio.gurujiclub.Utility.LatoBold;

import app.club.handlers.BaseActivity;
import handlers.WalletClickListener;

public class WalletActivity extends BaseActivity {
public RelativeLayout bidHistoryButton;
    public LatoBold amountText;
    public LatoBold balanceText;
    public CardView backButton;
    public RelativeLayout depositButton;
    public RelativeLayout transactionHistoryButton;
    public RelativeLayout withdrawHistoryButton;
    public RelativeLayout winningHistoryButton;
    public RelativeLayout withdrawButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.zaltalio.gurujiclub.R.layout.activity_wallet);
        this.backButton = (CardView) findViewById(com.zaltalio.gurujiclub.R.id.back);
        this.depositButton = (RelativeLayout) findViewById(com.zaltalio.gurujiclub.R.id.deposit);
        this.withdrawButton = (RelativeLayout) findViewById(com.zaltalio.gurujiclub.R.id.withdraw);
        this.bidHistoryButton = (RelativeLayout) findViewById(com.zaltalio.gurujiclub.R.id.bid_history);
        this.winningHistoryButton = (RelativeLayout) findViewById(com.zaltalio.gurujiclub.R.id.winning_history);
        this.transactionHistoryButton = (RelativeLayout) findViewById(com.zaltalio.gurujiclub.R.id.transaction_history);
        this.amountText = (LatoBold) findViewById(com.zaltalio.gurujiclub.R.id.amount);
        this.withdrawHistoryButton = (RelativeLayout) findViewById(com.zaltalio.gurujiclub.R.id.withdrawhis);
        this.balanceText = (LatoBold) findViewById(com.zaltalio.gurujiclub.R.id.balance);
        this.backButton.setOnClickListener(new WalletClickListener(this, 0));
        // Both texts show the same stored "wallet" string with the rupee sign after it: a stored
        // "250" becomes "250₹", and a missing key gives "0₹". The value is read only here, so a
        // later change to the stored balance appears only when the activity is created again.
        this.amountText.setText(getSharedPreferences("matka", 0).getString("wallet", "0") + "₹");
        this.balanceText.setText(getSharedPreferences("matka", 0).getString("wallet", "0") + "₹");
        this.depositButton.setOnClickListener(new WalletClickListener(this, 1));
        this.withdrawButton.setOnClickListener(new WalletClickListener(this, 2));
        this.withdrawHistoryButton.setOnClickListener(new WalletClickListener(this, 3));
        this.bidHistoryButton.setOnClickListener(new WalletClickListener(this, 4));
        this.winningHistoryButton.setOnClickListener(new WalletClickListener(this, 5));
        this.transactionHistoryButton.setOnClickListener(new WalletClickListener(this, 6));
    }
}
