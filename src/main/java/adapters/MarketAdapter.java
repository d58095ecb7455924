/*
 * Turns a JSON array of market objects into rows showing each market's name, result and open and
 * close times. The constructor copies every field of each object as a string into the item's
 * extras and sets its game from mode: 1 gives "jodi", any other mode "single". Binding reads those
 * extras back and attaches MarketClickListener instances: mode 0 for the row and its play button,
 * and mode 1 for the copy-paste button, which is shown only in mode 1.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.club.handlers.RequestData;

import com.zaltalio.gurujiclub.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen's market rows: mode 0 main markets, 1 Delhi markets (with the copy-paste bet).
 * Each item keeps the market's fields in extras and its game (single, Delhi jodi) in type.
 */
public final class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<RequestData> items = new ArrayList<>();
    public final int mode;

    public MarketAdapter(Context context, JSONArray markets, int mode) throws JSONException {
        this.context = context;
        this.mode = mode;
        for (int i = 0; i < markets.length(); i++) {
            JSONObject market = markets.getJSONObject(i);
            RequestData item = new RequestData();
            item.extras = new HashMap<>();
            for (Iterator<String> keys = market.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A JSONException from getString leaves the constructor, so one unreadable field
                // stops the whole list from being built.
                item.extras.put(key, market.getString(key));
            }
            item.type = mode == 1 ? "jodi" : "single";
            items.add(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_market, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RequestData item = items.get(position);
        HashMap extras = item.extras;
        // The name below shows underscores as spaces, e.g. "NIGHT_MARKET" as "NIGHT MARKET"; a
        // missing time prints as "null".
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.market_name)).setText(((String) extras.get("market")).replace("_", " "));
        ((TextView) row.findViewById(R.id.market_result)).setText((String) extras.get("result"));
        ((TextView) row.findViewById(R.id.market_time)).setText("Open " + extras.get("open_time") + "  |  Close " + extras.get("close_time"));
        // One listener serves both the row and its play button, so either tap starts the item's
        // own game.
        MarketClickListener listener = new MarketClickListener(context, item, 0);
        row.findViewById(R.id.play).setOnClickListener(listener);
        row.setOnClickListener(listener);
        View copyPaste = row.findViewById(R.id.copy_paste);
        // Visibility is set on every bind because recycled rows keep their last state; in mode 0
        // the button is gone and can't be tapped, even though it still gets a listener.
        copyPaste.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        copyPaste.setOnClickListener(new MarketClickListener(context, item, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
