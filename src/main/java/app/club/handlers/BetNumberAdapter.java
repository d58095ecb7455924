/*
 * Shows a list of bet numbers, each row pairing the number's text with an editable amount, and
 * keeps every row's typed amount in its BetNumber's qty so the amounts survive row recycling. Each
 * Holder watches its own amount box. After each edit it writes the text into the item it is bound
 * to and tells the shared BetAmountListener, so the screen can redo its total. Binding detaches
 * the holder from any item while it fills the box.
 */
package app.club.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.gurujiclub.R;

import java.util.ArrayList;

import models.BetNumber;

/** A grid of bet numbers, each with an amount box whose text is the item's qty. */
public final class BetNumberAdapter extends RecyclerView.Adapter<BetNumberAdapter.Holder> {
    /**
     * The adapter's backing list as passed in, so a qty written here is seen by whoever holds the
     * same list.
     */
    public final ArrayList<BetNumber> items;
    public final BetAmountListener listener;

    public BetNumberAdapter(ArrayList<BetNumber> items, BetAmountListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * One row; item is the BetNumber that receives the row's qty edits, or null between binds.
     */
    public static final class Holder extends RecyclerView.ViewHolder implements TextWatcher {
        public final TextView numberView;
        public final EditText amountInput;
        public final BetAmountListener listener;
        public BetNumber item;

        public Holder(View itemView, BetAmountListener listener) {
            super(itemView);
            this.listener = listener;
            numberView = itemView.findViewById(R.id.tvNumber);
            amountInput = itemView.findViewById(R.id.etAmount);
            // The watcher is added once per holder and stays for every item the holder is later
            // bound to.
            amountInput.addTextChangedListener(this);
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
            // item is null while a bind sets the box's text
            if (item == null) return;
            // qty holds the raw text, so it may be empty or not a number.
            item.qty = s.toString();
            listener.onAmountChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_number, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Setting the box's text below fires afterTextChanged, and with item null that call
        // returns. A recycled holder therefore doesn't write the new row's qty into the row it
        // showed before, nor call the listener for a mere bind.
        holder.item = null;
        BetNumber number = items.get(position);
        holder.numberView.setText(number.number);
        holder.amountInput.setText(number.qty);
        // From here on, the user's edits go to this position's item.
        holder.item = number;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
