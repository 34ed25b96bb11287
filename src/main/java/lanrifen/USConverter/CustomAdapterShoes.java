/*
 * Supplies four built-in shoe size tables, each row in US, UK, EU order, and passes the chosen one
 * to CustomAdapterDress, which draws the header and rows unchanged.
 */
package lanrifen.USConverter;

import android.content.Context;

/**
 * Shoe size table of one group (men, women, kids or toddler), drawn like the apparel table.
 */
class CustomAdapterShoes extends CustomAdapterDress {

    private static final String[][] MEN = {{"7", "6", "40"}, {"8", "7", "41"}, {"9", "8", "42"},
            {"10", "9", "43"}, {"11", "10", "44.5"}, {"12", "11", "46"}, {"13", "12", "47"}};
    private static final String[][] WOMEN = {{"5", "3", "35.5"}, {"6", "4", "36.5"}, {"7", "5", "38"},
            {"8", "6", "39"}, {"9", "7", "40"}, {"10", "8", "41"}, {"11", "9", "42"}};
    private static final String[][] KIDS = {{"10.5", "10", "28"}, {"11", "10.5", "29"}, {"12", "11.5", "30"},
            {"13", "12.5", "31"}, {"1", "13.5", "32"}, {"2", "1.5", "33"}, {"3", "2.5", "34"}};
    private static final String[][] TODDLER = {{"4", "3", "19"}, {"5", "4", "20"}, {"6", "5", "22"},
            {"7", "6", "23"}, {"8", "7", "24"}, {"9", "8", "25"}, {"10", "9", "27"}};

    CustomAdapterShoes(Context context, String group) {
        // As with apparel, an unknown group falls back to the men's table; "toddler" is the one
        // group only shoes have.
        super(context, group.equals("women") ? WOMEN : group.equals("kids") ? KIDS : group.equals("toddler") ? TODDLER : MEN);
    }
}
