/*
 * Lists charts as tappable text rows from two parallel lists: the row at position i shows names[i]
 * and carries values[i] as its chart key. The adapter is the one click listener for every row. It
 * reads the key back from the tapped view's tag and opens ResultActivity with it under "chart".
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltalio.gurujiclub.ChartMenuActivity;
import com.zaltalio.gurujiclub.R;
import com.zaltalio.gurujiclub.ResultActivity;

import java.util.ArrayList;


/** One tile per chart with its name; a tap opens that chart's page. */
public final class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final ChartMenuActivity activity;
    public final ArrayList names, values;

    public ChartAdapter(ChartMenuActivity activity, ArrayList names, ArrayList values) {
        this.activity = activity;
        this.names = names;
        this.values = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText((String) names.get(position));
        // The tag is reset on every bind because rows are recycled, and values must be at least as
        // long as names, which alone sets the count.
        holder.itemView.setTag(values.get(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ResultActivity.class).putExtra("chart", (String) view.getTag()));
    }
}
