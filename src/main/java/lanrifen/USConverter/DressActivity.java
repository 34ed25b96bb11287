/*
 * Shows a size conversion table for either apparel or shoes, chosen by the "type" string extra of
 * the starting intent. onCreate sets the title and the notes text, then shows the men's table.
 * onRadioButtonClicked later swaps in a new adapter and header for the chosen group. A checkbox
 * writes type under "home_page" in the package-named shared preferences, or sets it to an empty
 * string, and onCreate ticks the box when the stored value equals type. Every type not containing
 * "dress" is handled as shoes.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.Objects;

public class DressActivity extends BaseActivity {

    /**
     * Selects apparel or shoes; the checks below match it by substring ("dress", "shoes"), except
     * the home page check, which needs an exact match.
     */
    private String type;
    Context context;
    ListView listView;
    CustomAdapterDress customAdapterDress;
    CustomAdapterShoes customAdapterShoes;

    /**
     * Theme accent colour, resolved again in each onCreate; because it is static, it holds the
     * value from the most recently created instance.
     */
    static int headerColor;
    TextView headerTextView;
    LinearLayout linearLayoutTable;

    /**
     * Unticking writes an empty string rather than removing the key, so onCreate then reads "" and
     * leaves the box unticked for any non-empty type.
     */
    View.OnClickListener checkboxClickListener = view -> {
        if (((CheckBox) view).isChecked()) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("home_page", type).apply();
        } else {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("home_page", "").apply();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dress);
        context = this.getApplicationContext();
        // Throws NullPointerException when the intent carries no extras.
        Bundle extras = Objects.requireNonNull(getIntent().getExtras());
        type = extras.getString("type");
        String homePage = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("home_page", "");
        ActionBar actionBar = getSupportActionBar();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
        headerColor = typedValue.data;

        if (type.contains("dress")) {
            Objects.requireNonNull(actionBar).setTitle(R.string.dress);
            // The apparel tables have no toddler group, so its radio button is removed from the
            // layout; the toddler case in onRadioButtonClicked can then only be reached for shoes.
            RadioButton radioButton = findViewById(R.id.radioToddler);
            ((ViewGroup) radioButton.getParent()).removeView(radioButton);
        } else if (type.contains("shoes")) {
            Objects.requireNonNull(actionBar).setTitle(R.string.shoes);
        }

        if (appUpdated) {
            showUpgradeMessage();
        }

        TextView conversionNotes = findViewById(R.id.conversion_notes);
        conversionNotes.setText("");
        headerTextView = findViewById(R.id.dress_table_header);
        // The header and the adapters below start on men, the same group the radioButtonDefault
        // case in onRadioButtonClicked selects.
        headerTextView.setText(R.string.men);
        CheckBox checkBox = findViewById(R.id.set_home_checkbox);
        if (type.equals(homePage)) {
            checkBox.setChecked(true);
        }
        checkBox.setOnClickListener(checkboxClickListener);

        listView = findViewById(R.id.listViewDressShoes);

        // Same test as the title; a type with neither word gets no title but still gets the shoes
        // table and notes.
        if (type.contains("dress")) {
            conversionNotes.setText(R.string.dress_note);
            customAdapterDress = new CustomAdapterDress(context, "men");
            listView.setAdapter(customAdapterDress);
        } else {
            conversionNotes.setText(R.string.shoes_note);
            customAdapterShoes = new CustomAdapterShoes(context, "men");
            listView.setAdapter(customAdapterShoes);
        }
    }

    @Override
    protected void onResume() {
        Log.i("Main", "Converter On Resume");
        super.onResume();
    }

    /**
     * Each click builds a fresh adapter for the chosen group and sets it on listView, replacing
     * the previous one; ids not listed in the switch leave the table unchanged.
     */
    public void onRadioButtonClicked(View view) {
        ((RadioButton) view).isChecked();

        if (type.contains("dress")) {
            switch (view.getId()) {
                case R.id.radioButtonDefault:
                    // Apparel - Men
                    customAdapterDress = new CustomAdapterDress(context, "men");
                    listView.setAdapter(customAdapterDress);
                    headerTextView.setText(R.string.men);
                    break;
                case R.id.radioButtonNonDefault:
                    // Apparel - Women
                    customAdapterDress = new CustomAdapterDress(context, "women");
                    listView.setAdapter(customAdapterDress);
                    headerTextView.setText(R.string.women);
                    break;

                case R.id.radioKids:
                    // Apparel - Kids
                    customAdapterDress = new CustomAdapterDress(context, "kids");
                    listView.setAdapter(customAdapterDress);
                    headerTextView.setText(R.string.kids);
                    break;
            }

        } else {
            switch (view.getId()) {
                case R.id.radioButtonDefault:
                    // Shoes - Men
                    headerTextView.setText(R.string.men);
                    customAdapterShoes = new CustomAdapterShoes(context, "men");
                    listView.setAdapter(customAdapterShoes);
                    break;
                case R.id.radioButtonNonDefault:
                    // Shoes - Women
                    headerTextView.setText(R.string.women);
                    customAdapterShoes = new CustomAdapterShoes(context, "women");
                    listView.setAdapter(customAdapterShoes);
                    break;
                case R.id.radioKids:
                    // Shoes - Kids
                    headerTextView.setText(R.string.kids);
                    customAdapterShoes = new CustomAdapterShoes(context, "kids");
                    listView.setAdapter(customAdapterShoes);
                    break;
                case R.id.radioToddler:
                    // Shoes - Toddler
                    headerTextView.setText(R.string.toddler);
                    customAdapterShoes = new CustomAdapterShoes(context, "toddler");
                    listView.setAdapter(customAdapterShoes);
                    break;
            }
        }

    }

}
