/*
 * Shows the user's referral code, read from the "matka" private preferences under "code", and
 * wires the share and back controls to ReferClickListener with indices 0 and 1.
 */
package com.zaltalio.gurujiclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zaltalio.gurujiclub.Utility.LatoBold;

import app.club.handlers.BaseActivity;
import app.club.handlers.ReferClickListener;

public class Refer  extends BaseActivity {

    public LatoBold codeText,shareButton;
    public static final int UNUSED_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);

        codeText = findViewById(R.id.code);
        shareButton = findViewById(R.id.share);
        NestedScrollView nested = findViewById(R.id.scrollView);

        SharedPreferences sharedPreferences = getSharedPreferences("matka", Context.MODE_PRIVATE);
        // With no stored code this is null, which TextView.setText shows as empty text.
        String code = sharedPreferences.getString("code", null);

        codeText.setText(code);

        // Share and back each get their own listener holding this activity.
        shareButton.setOnClickListener(new ReferClickListener(this, 0));

        View back = findViewById(R.id.back);
        back.setOnClickListener(new ReferClickListener(this, 1));

    }

}
