/*
 * Adapts a fixed size table to a ListView: position 0 is a header drawn in white on
 * DressActivity.headerColor, and each later position shows one size in three columns. The
 * constructor that takes a group picks a built-in table by name and hands it to the array
 * constructor, which CustomAdapterShoes also calls with its own tables.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Apparel size table of one group (men, women or kids): a header row (US, UK, EU) in
 * DressActivity.headerColor, then one row per size.
 */
class CustomAdapterDress extends BaseAdapter {

    private static final String[][] MEN = {{"34", "34", "44"}, {"36", "36", "46"}, {"38", "38", "48"},
            {"40", "40", "50"}, {"42", "42", "52"}, {"44", "44", "54"}, {"46", "46", "56"}};
    private static final String[][] WOMEN = {{"2", "6", "32"}, {"4", "8", "34"}, {"6", "10", "36"},
            {"8", "12", "38"}, {"10", "14", "40"}, {"12", "16", "42"}, {"14", "18", "44"}, {"16", "20", "46"}};
    private static final String[][] KIDS = {{"4", "3-4 yrs", "104"}, {"5", "4-5 yrs", "110"},
            {"6", "5-6 yrs", "116"}, {"7", "6-7 yrs", "122"}, {"8", "7-8 yrs", "128"},
            {"10", "9-10 yrs", "140"}, {"12", "11-12 yrs", "152"}, {"14", "13-14 yrs", "164"}};

    /**
     * Each inner array needs at least three strings in US, UK, EU order, since getView reads one
     * per cell id and a shorter row would throw there.
     */
    private final String[][] sizes;
    private final LayoutInflater inflater;

    CustomAdapterDress(Context context, String group) {
        // Any group other than "women" or "kids" gets the men's table.
        this(context, group.equals("women") ? WOMEN : group.equals("kids") ? KIDS : MEN);
    }

    CustomAdapterDress(Context context, String[][] sizes) {
        this.sizes = sizes;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // One extra position for the header, so a table of 7 sizes gives 8 rows.
        return sizes.length + 1;
    }

    public Object getItem(int position) {
        return position == 0 ? null : sizes[position - 1];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so the header's
        // white text and background never carry over to a recycled size row.
        View row = inflater.inflate(R.layout.dress_item, parent, false);
        String[] cells = position == 0 ? new String[]{"US", "UK", "EU"} : sizes[position - 1];
        int[] ids = {R.id.dressUS, R.id.dressUK, R.id.dressEU};
        for (int i = 0; i < ids.length; i++) {
            TextView cell = row.findViewById(ids[i]);
            cell.setText(cells[i]);
            if (position == 0) {
                cell.setTextColor(Color.WHITE);
            }
        }
        if (position == 0) {
            row.setBackgroundColor(DressActivity.headerColor);
        }
        return row;
    }
}
