package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.gurujiclub.R;

import org.json.JSONArray;

import java.util.ArrayList;


/** One row of five texts per item, the i-th text from the i-th list (withdraw requests, transactions, wins, bets). */
public final class WithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList[] lists;

    public WithdrawAdapter(ArrayList a, ArrayList b, ArrayList c, ArrayList d, ArrayList e) {
        lists = new ArrayList[]{a, b, c, d, e};
    }

    /** The adapter over a JSON list, the texts read under the keys given (the rest left empty). */
    public static WithdrawAdapter of(JSONArray data, String... keys) {
        ArrayList[] l = {new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList()};
        for (int i = 0; i < data.length(); i++) {
            for (int k = 0; k < 5; k++) l[k].add(k < keys.length ? data.optJSONObject(i).optString(keys[k]) : "");
        }
        return new WithdrawAdapter(l[0], l[1], l[2], l[3], l[4]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup row = (ViewGroup) holder.itemView;
        for (int k = 0; k < 5; k++) {
            TextView text = (TextView) row.getChildAt(k);
            String value = String.valueOf(lists[k].get(position));
            text.setText(value);
            text.setVisibility(value.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return lists[0].size();
    }
}
