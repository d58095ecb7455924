/*
 * Bet-entry screen that turns typed digits into a list of numbers and a total. Both inputs share
 * this activity as their TextWatcher, and afterTextChanged always rereads the number box. Editing
 * either the digits or the amount therefore rebuilds the whole preview through updatePreview.
 * selectedNumbers and selectedTypes are parallel lists where index i is one number with its bet
 * type, and add keeps each number-type pair unique.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import app.club.handlers.BaseActivity;
import app.club.handlers.CheckedChangeListener;
import app.club.handlers.CopyPasteClickListener;

/** Copy-paste bet of a Delhi market: typed digits in pairs become jodi numbers, the chips add palti and andar (first digit) numbers. */
public class CopyPaste extends BaseActivity implements TextWatcher {
    public EditText numberInput, amountInput;
    public TextView previewView, totalView;
    public Chip paltiChip, andarChip;
    public final ArrayList<String> selectedNumbers = new ArrayList<>();
    public final ArrayList<String> selectedTypes = new ArrayList<>();
    public int betAmount;
    public String market = "", placeBetUrl;
    public LoadingDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_paste);
        // Without the extra, market stays empty and the title reads " - COPY PASTE".
        if (getIntent().hasExtra("market")) market = getIntent().getStringExtra("market");
        placeBetUrl = "https://api-host.example/apiconnect/" + getString(R.string.bet);

        ((TextView) findViewById(R.id.title)).setText(market.replace("_", " ") + " - COPY PASTE");
        numberInput = findViewById(R.id.number);
        amountInput = findViewById(R.id.amount);
        previewView = findViewById(R.id.preview);
        totalView = findViewById(R.id.total);
        paltiChip = findViewById(R.id.palti);
        andarChip = findViewById(R.id.andar);

        numberInput.addTextChangedListener(this);
        amountInput.addTextChangedListener(this);
        paltiChip.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        andarChip.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        findViewById(R.id.back).setOnClickListener(new CopyPasteClickListener(this, 0));
        findViewById(R.id.submit).setOnClickListener(new CopyPasteClickListener(this, 1));
        updatePreview("");
    }

    /** Rebuilds the numbers from the typed text and the chips, and the total from the amount per number. */
    public final void updatePreview(String text) {
        selectedNumbers.clear();
        selectedTypes.clear();
        String digits = text.replaceAll("[^0-9]", "");
        // Digits are taken two at a time and an odd trailing digit is dropped: "12 34 5" becomes
        // "12345", giving the pairs 12 and 34.
        for (int i = 0; i + 1 < digits.length(); i += 2) {
            String pair = digits.substring(i, i + 2);
            add(pair, "JODI");
            // Each pair adds itself, then its reverse, then its first digit; with both chips on,
            // 12 and 34 give 12, 21, 1, 34, 43, 3. A pair such as 11 reverses to itself, and add
            // skips the copy.
            if (paltiChip.isChecked()) add(new StringBuilder(pair).reverse().toString(), "JODI");
            if (andarChip.isChecked()) add(pair.substring(0, 1), "ANDAR");
        }
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < selectedNumbers.size(); i++) {
            String type = selectedTypes.get(i);
            // JODI numbers show bare and others get their type's first letter, so the list above
            // reads 12, 21, A1, 34, 43, A3.
            labels.add(("JODI".equals(type) ? "" : type.substring(0, 1)) + selectedNumbers.get(i));
        }
        previewView.setText(TextUtils.join(", ", labels));
        // The amount applies to each number: 10 per number over those six numbers gives a total of
        // 60.
        betAmount = MultiBetActivity.parseIntSafe(amountInput.getText().toString()) * selectedNumbers.size();
        totalView.setText("Numbers: " + selectedNumbers.size() + "   Total: ₹" + betAmount);
    }

    private void add(String number, String type) {
        // Linear search over both lists; a match on both number and type returns without adding.
        for (int i = 0; i < selectedNumbers.size(); i++)
            if (selectedNumbers.get(i).equals(number) && selectedTypes.get(i).equals(type)) return;
        selectedNumbers.add(number);
        selectedTypes.add(type);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the text after a change matters.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the text after a change matters.
    }

    @Override
    public void afterTextChanged(Editable s) {
        updatePreview(numberInput.getText().toString());
    }
}
