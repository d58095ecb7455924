/*
 * Shows payout modes in a spinner through the platform's one-line list item. The icon at the same
 * index is added to the left of each name, in both the closed spinner and its drop-down list.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The payout modes of the withdraw spinner, each with its icon before its name. */
public final class ModeSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Parallel to the modes array; it must be at least as long, since withIcon indexes it by
     * position.
     */
    public final int[] icons;

    public ModeSpinnerAdapter(Context context, String[] modes, int[] icons) {
        super(context, android.R.layout.simple_list_item_1, modes);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withIcon(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withIcon(super.getDropDownView(position, convertView, parent), position);
    }

    private View withIcon(View view, int position) {
        TextView text = (TextView) view;
        text.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        // Padding is in pixels.
        text.setCompoundDrawablePadding(16);
        return text;
    }
}
