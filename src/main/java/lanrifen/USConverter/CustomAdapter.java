/*
 * Supplies the rows of the conversion list, where row i pairs results[i] with units[i]. Both
 * arrays are held by reference, so the activity changes the shown values by writing into its
 * results array and then calling notifyDataSetChanged.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CustomAdapter extends BaseAdapter {

    private final String[] thisResults;
    private final String[] thisUnits;
    private final LayoutInflater inflater;

    CustomAdapter(String[] results, String[] units, Context c) {
        thisResults = results;
        thisUnits = units;
        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // Each array should be the same size
        return thisUnits.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A new row is inflated on every call, so the passed convertView is never reused.
            convertView = inflater.inflate(R.layout.conversion_result_item, null);

            TextView tvResult = convertView.findViewById(R.id.textViewResult);
            TextView tvUnit = convertView.findViewById(R.id.textViewUnit);
            tvResult.setText(thisResults[position]);
            tvUnit.setText(thisUnits[position]);
        } catch (RuntimeException ignored) {
        }
        return convertView;
    }
}
