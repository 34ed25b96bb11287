/*
 * Drives one converter screen, with the "type" extra choosing the title, unit arrays, note and
 * saved state to load. After that, each edit of the input box or change of the unit spinner
 * recomputes one display string per unit row. Temperature and fuel rows come back from
 * ConversionValues as finished numbers. Every other type gets a list of per-unit factors: the
 * input is multiplied by the selected unit's factor and divided by each row's factor. The chosen
 * unit and last input are saved under "<type>_unit_sel" and "<type>_last_input" and restored in
 * onCreate, and a CountDownTimer hides the keyboard five seconds after the last parsed edit.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

public class ConversionsActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * Application context, set in onCreate and handed to CustomAdapter in loadValues.
     */
    Context context;
    /**
     * Static, so every instance shares it; onCreate reloads it each time from the default
     * preference "pref_hide_keyboard", which defaults to true.
     */
    static boolean autoHideKeyboard;
    /**
     * Five-second countdown that hides the keyboard when it finishes. It stays null until the end
     * of onCreate, which is why the watcher checks it before cancelling or starting it.
     */
    CountDownTimer mytimer;
    /**
     * True while there is nothing to convert; showResults then writes "-" into every row instead
     * of a number.
     */
    private boolean blankInput = true;
    /**
     * One display string per unit row, replaced by loadValues with the label array for the type.
     * showResults writes by index, so a value list from ConversionValues must not be longer than
     * this array.
     */
    private String[] results = new String[]{};
    /**
     * Last parsed input. Blank or unparsable input also leaves it at 0, so blankInput, not this
     * value, tells an empty box from a typed zero.
     */
    private double inputValue = 0;
    private Spinner unitSpinner;
    /**
     * Spinner index of the source unit, restored from preferences in onCreate and reread from the
     * spinner on every showResults. It indexes both the spinner array and the factor list, so both
     * must list units in the same order.
     */
    private int selected_unit_position = 0;
    private EditText inputEditText;
    /**
     * Category key from the intent; it selects the arrays, the note and the prefix of every
     * preference key used here.
     */
    private String type;
    /**
     * Saved input text for this type, written as String.valueOf(double), so it looks like "12.0"
     * or "2.5".
     */
    private String lastInputValue = "";
    private CustomAdapter customAdapter;

    /**
     * Picks the arrays and saved state for the type, builds the views through loadValues, then
     * puts the saved input back into the box. The home-page checkbox and the keyboard timer are
     * wired up last.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversions);

        context = getApplicationContext();

        Bundle extras = getIntent().getExtras();

        // requireNonNull throws if the intent carries no extras; a missing "type" key yields null,
        // and the switch on it below would then throw NullPointerException.
        type = Objects.requireNonNull(extras).getString("type");

        String homePage;
        // Distance arrays are used unless the selected type sets its own
        int unsel_labels = R.array.distance_units_label_array;
        int unsel_units = R.array.distance_units_array;

        // App-private preferences named after the package hold the home page and the per-type
        // state; user settings such as keyboard hiding live in the default preferences read next.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        homePage = prefs.getString("home_page", "");

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        autoHideKeyboard = mSharedPreferences.getBoolean("pref_hide_keyboard", true);

        if (appUpdated) {
            showUpgradeMessage();
        }

        TextView textConversionNotes;
        textConversionNotes = findViewById(R.id.conversion_notes);
        // Cleared first so only energy, storage, cooking and light show a note.
        textConversionNotes.setText("");
        int unsel_title;

        // Each known type restores its own unit index and input text. The default case keeps the
        // distance arrays but uses the app name as title and restores nothing, so the spinner
        // starts at 0 and the box stays empty.
        switch (type) {
            case "weight":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("weight_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("weight_last_input", "");
                unsel_title = R.string.weight;
                unsel_units = R.array.weight_units_array;
                unsel_labels = R.array.weight_units_label_array;
                break;
            case "volume":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("volume_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("volume_last_input", "");
                unsel_title = R.string.volume;
                unsel_units = R.array.volume_units_array;
                unsel_labels = R.array.volume_units_label_array;
                break;
            case "pressure":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("pressure_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("pressure_last_input", "");
                unsel_title = R.string.pressure;
                unsel_units = R.array.pressure_units_array;
                unsel_labels = R.array.pressure_units_label_array;
                break;
            case "torque":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("torque_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("torque_last_input", "");
                unsel_title = R.string.torque;
                unsel_units = R.array.torque_units_array;
                unsel_labels = R.array.torque_units_label_array;
                break;
            case "energy":
                textConversionNotes.setText(getString(R.string.energy_note));
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("energy_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("energy_last_input", "");
                unsel_title = R.string.energy;
                unsel_units = R.array.energy_units_array;
                unsel_labels = R.array.energy_units_label_array;
                break;
            case "time":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("time_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("time_last_input", "");
                unsel_title = R.string.time;
                unsel_units = R.array.time_units_array;
                unsel_labels = R.array.time_units_label_array;
                break;
            case "storage":
                unsel_title = R.string.storage;
                // Storage shows the base 10 / base 2 radio group and picks arrays from whichever
                // button the layout has checked at this point; the radio choice itself is not
                // restored from preferences.
                RadioGroup radioDefaultCustomGroup = findViewById(R.id.radioGroupDefaultOrCustom);
                RadioButton radioDefault = findViewById(R.id.radioButtonDefault);
                radioDefaultCustomGroup.setVisibility(View.VISIBLE);
                if (radioDefault.isChecked()) {
                    unsel_units = R.array.storage_unit_array10;
                    unsel_labels = R.array.storage_unit_label_array10;
                } else {
                    unsel_units = R.array.storage_unit_array2;
                    unsel_labels = R.array.storage_unit_label_array2;
                }
                textConversionNotes.setText(getString(R.string.storage_note));
                // Both bases share one saved index, so a saved position is reused whichever base
                // is shown.
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("storage_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("storage_last_input", "");
                break;
            case "cooking":
                textConversionNotes.setText(getString(R.string.cooking_note));
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("cooking_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("cooking_last_input", "");
                unsel_title = R.string.cooking;
                unsel_units = R.array.cooking_units_array;
                unsel_labels = R.array.cooking_units_label_array;
                break;
            case "area":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("area_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("area_last_input", "");
                unsel_title = R.string.area;
                unsel_units = R.array.area_units_array;
                unsel_labels = R.array.area_units_label_array;
                break;
            case "speed":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("speed_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("speed_last_input", "");
                unsel_title = R.string.speed;
                unsel_units = R.array.speed_units_array;
                unsel_labels = R.array.speed_units_label_array;
                break;
            case "liquids":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("liquids_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("liquids_last_input", "");
                unsel_title = R.string.liquids;
                unsel_units = R.array.liquid_units_array;
                unsel_labels = R.array.liquid_units_label_array;
                break;
            case "length":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("length_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("length_last_input", "");
                unsel_title = R.string.length;
                unsel_units = R.array.length_units_array;
                unsel_labels = R.array.length_units_label_array;
                break;
            case "distance":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("distance_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("distance_last_input", "");
                unsel_title = R.string.distance;
                unsel_units = R.array.distance_units_array;
                unsel_labels = R.array.distance_units_label_array;
                break;
            case "fuel":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("fuel_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("fuel_last_input", "");
                unsel_title = R.string.fuel;
                unsel_units = R.array.fuel_unit_array;
                unsel_labels = R.array.fuel_unit_label_array;
                break;
            case "light":
                textConversionNotes.setText(getString(R.string.light_note));
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("light_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("light_last_input", "");
                unsel_title = R.string.light;
                unsel_units = R.array.light_units_array;
                unsel_labels = R.array.light_units_label_array;
                break;
            case "flow":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("flow_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("flow_last_input", "");
                unsel_title = R.string.flow;
                unsel_units = R.array.flow_unit_array;
                unsel_labels = R.array.flow_unit_label_array;
                break;
            case "temperature":
                selected_unit_position = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("temperature_unit_sel", 0);
                lastInputValue = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("temperature_last_input", "");
                // The gas mark table is shown only for temperature; if the view is absent, the
                // failure is caught and logged instead of ending onCreate.
                try {
                    TableLayout table = findViewById(R.id.gasmarkTable);
                    table.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("USConverter", "Exception: No Table Layout Found !", e);
                }
                unsel_title = R.string.temperature;
                unsel_units = R.array.temp_units_array;
                unsel_labels = R.array.temp_units_label_array;
                break;
            default:
                unsel_title = R.string.app_name;
                break;
        }

        // Must run before the saved input is put back, because it assigns inputEditText and
        // attaches the watcher; setting the text then goes through afterTextChanged and computes
        // the results.
        loadValues(unsel_title, unsel_units, unsel_labels);

        // Update previous input value
        try {
            // Whole numbers are shown without a fraction: a saved "12.0" gives 12.0, 12.0 % 1 is
            // 0, so the box gets "12", while "2.5" is shown as saved. A saved zero leaves the box
            // empty, and an empty string throws NumberFormatException, which is ignored and also
            // leaves it empty.
            inputValue = Double.parseDouble(lastInputValue);
            if (inputValue == 0) blankInput = true; // Nothing
            else if ((inputValue % 1) == 0) {
                inputEditText.setText(String.valueOf((long) inputValue));
            } else
                inputEditText.setText(lastInputValue);
        } catch (NumberFormatException ignored) {
        }

        final CheckBox SetHomeCheckbox = findViewById(R.id.set_home_checkbox);
        // Ticks the checkbox when this type is the stored home page.
        if (this.type.equals(homePage))
            SetHomeCheckbox.setChecked(true);

        SetHomeCheckbox.setOnClickListener(checkboxClickListener);

        // Ticks are ignored; only onFinish matters, hiding the keyboard 5000 ms after start.
        // Because it is created after the saved input was restored, that restore never starts it.
        mytimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                hideSoftKeyboard(ConversionsActivity.this);
            }
        };
    }

    /**
     * Only logs; no state is reloaded on resume.
     */
    @Override
    protected void onResume() {
        Log.i("Main", "Converter On Resume");
        super.onResume();

    }

    /**
     * Binds the input box, action bar title, unit spinner and result list for the given resources.
     * Called from onCreate and again on each storage radio click with the other storage arrays.
     */
    private void loadValues(int units_title, int units_array, int units_labels_array) {
        ActionBar actionBar = getSupportActionBar();
        ListView ListViewResults = findViewById(R.id.listViewResults);

        inputEditText = findViewById(R.id.inputValue);

        // Temperature needs signed decimal input; other types keep the input type set in the
        // layout.
        if (this.type.equals("temperature")) {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        inputEditText.addTextChangedListener(InputTextWatcher);

        Objects.requireNonNull(actionBar).setTitle(getString(units_title));

        // The spinner shows the names from units_array, while result rows take their captions from
        // units_labels_array; row i and spinner item i must refer to the same unit.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                units_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        String[] result_captions = getResources().getStringArray(units_labels_array);
        // Starts results as the label texts, so rows show captions until showResults overwrites
        // them with numbers or "-".
        results = getResources().getStringArray(units_labels_array);

        unitSpinner = findViewById(R.id.unitSpinner);
        unitSpinner.setOnItemSelectedListener(this);
        unitSpinner.setAdapter(adapter);
        // Applies the restored unit index; spinner selection changes are reported through
        // onItemSelected, which recomputes the rows.
        unitSpinner.setSelection(selected_unit_position);

        try {
            customAdapter = new CustomAdapter(results, result_captions, context);
            ListViewResults.setAdapter(customAdapter);
        } catch (RuntimeException ignored) {
        }

    }

    /**
     * Recomputes with the current inputValue; showResults reads the new position from the spinner
     * itself, so position is not used here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        showResults(inputValue);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }

    /**
     * Click handler for both storage base radio buttons. It unchecks the other button and reloads
     * the screen with base 10 arrays, or base 2 arrays when the non-default button was clicked.
     * Any other view id falls through to the base 10 arrays.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        RadioButton defaultUnitStorage_Radio = findViewById(R.id.radioButtonDefault);
        RadioButton customUnitStorage_Radio = findViewById(R.id.radioButtonNonDefault);

        // Check which radio button was clicked
        int unsel_units = R.array.storage_unit_array10;
        int unsel_labels = R.array.storage_unit_label_array10;
        switch (view.getId()) {
            case R.id.radioButtonDefault:
                if (checked)
                    customUnitStorage_Radio.setChecked(false);
                break;
            case R.id.radioButtonNonDefault:
                if (checked)
                    defaultUnitStorage_Radio.setChecked(false);
                unsel_units = R.array.storage_unit_array2;
                unsel_labels = R.array.storage_unit_label_array2;
                break;
        }
        // Replaces the spinner adapter, results array and list adapter for the chosen base,
        // keeping the storage title.
        loadValues(R.string.storage, unsel_units, unsel_labels);
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Stores this type as "home_page" when ticked and an empty string when unticked. onCreate
     * compares the type with that value, so an empty string marks no home page.
     */
    View.OnClickListener checkboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (((CheckBox) v).isChecked()) {
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("home_page", type).apply();
            } else
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("home_page", "").apply();
        }
    };

    /**
     * Returns the per-unit factor strings for every type except temperature and fuel, and as a
     * side effect saves the current unit index and input under the keys of that type. The default
     * branch serves distance and any unlisted type, saving under the distance keys. showResults
     * calls it on each recompute, so the state is saved after every edit or unit change.
     */
    private ArrayList<String> getConversionValues() {
        ConversionValues conversionValues = new ConversionValues();
        ArrayList<String> results_Labels;

        switch (type) {
            case "weight":
                results_Labels = conversionValues.getWeightValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("weight_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("weight_last_input", String.valueOf(inputValue)).apply();
                break;
            case "volume":
                results_Labels = conversionValues.getVolumeValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("volume_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("volume_last_input", String.valueOf(inputValue)).apply();
                break;
            case "pressure":
                results_Labels = conversionValues.getPressureValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("pressure_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("pressure_last_input", String.valueOf(inputValue)).apply();
                break;
            case "torque":
                results_Labels = conversionValues.getTorqueValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("torque_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("torque_last_input", String.valueOf(inputValue)).apply();
                break;
            case "energy":
                results_Labels = conversionValues.getEnergyValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("energy_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("energy_last_input", String.valueOf(inputValue)).apply();
                break;
            case "time":
                results_Labels = conversionValues.getTimeValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("time_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("time_last_input", String.valueOf(inputValue)).apply();
                break;
            case "storage":
                // The base 2 radio button picks the binary factors.
                results_Labels = ((RadioButton) findViewById(R.id.radioButtonNonDefault)).isChecked() ? conversionValues.getBinaryStorageValues() : conversionValues.getStorageValues();
                // The radio state is read on each call, so switching between base 10 and base 2
                // also switches the factors used.
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("storage_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("storage_last_input", String.valueOf(inputValue)).apply();
                break;
            case "area":
                results_Labels = conversionValues.getAreaValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("area_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("area_last_input", String.valueOf(inputValue)).apply();
                break;
            case "speed":
                results_Labels = conversionValues.getSpeedValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("speed_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("speed_last_input", String.valueOf(inputValue)).apply();
                break;
            case "liquids":
                results_Labels = conversionValues.getLiquidValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("liquids_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("liquids_last_input", String.valueOf(inputValue)).apply();
                break;
            case "length":
                results_Labels = conversionValues.getLengthValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("length_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("length_last_input", String.valueOf(inputValue)).apply();
                break;
            case "flow":
                results_Labels = conversionValues.getFlowValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("flow_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("flow_last_input", String.valueOf(inputValue)).apply();
                break;
            case "light":
                results_Labels = conversionValues.getLightValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("light_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("light_last_input", String.valueOf(inputValue)).apply();
                break;
            case "cooking":
                results_Labels = conversionValues.getCookingValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("cooking_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("cooking_last_input", String.valueOf(inputValue)).apply();
                break;
            default:
                results_Labels = conversionValues.getDistanceValues();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("distance_unit_sel", selected_unit_position).apply();
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("distance_last_input", String.valueOf(inputValue)).apply();
                break;
        }
        return results_Labels;
    }

    /**
     * Builds the text for every row into results and then tells the adapter to redraw. The unit
     * comes from the spinner, and the branch is chosen by whether the type contains "temperature"
     * or "fuel". Each branch also saves the unit and input for its type.
     */
    private void showResults(double input_result) {
        Context context = getApplicationContext();
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Both formatters come from Formatter with the "details" key; the exponent one is used
        // only in the factor branch for very large or very small results.
        DecimalFormat exponent_formatter = Formatter.getExponentFormat(context, mSharedPreferences, "details");
        NumberFormat formatter = Formatter.getNumberFormat(context, mSharedPreferences, "details");

        selected_unit_position = unitSpinner.getSelectedItemPosition();
        // Temperature results are computed directly by ConversionValues from the input and source
        // unit, so no factor division is done here.
        if (type.contains("temperature")) {
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("temperature_unit_sel", selected_unit_position).apply();
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("temperature_last_input", String.valueOf(inputValue)).apply();
            ConversionValues conversionValues = new ConversionValues();
            ArrayList<Double> results_values = conversionValues.getTemperatureValues(input_result, selected_unit_position);
            for (int i = 0; i < results_values.size(); i++) {
                if (!blankInput) {
                    double value = results_values.get(i);
                    results[i] = formatter.format(value);
                    // The formatted text has its '.' swapped for Formatter.decimalChar.
                    results[i] = results[i].replace('.', Formatter.decimalChar);
                } else results[i] = "-";
            }
        } else if (type.contains("fuel")) {
            // Fuel follows the same path as temperature, with values from getFuelValues.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("fuel_unit_sel", selected_unit_position).apply();
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("fuel_last_input", String.valueOf(inputValue)).apply();
            ConversionValues conversionValues = new ConversionValues();
            ArrayList<Double> results_values = conversionValues.getFuelValues(input_result, selected_unit_position);
            for (int i = 0; i < results_values.size(); i++) {
                if (!blankInput) {
                    double value = results_values.get(i);
                    results[i] = formatter.format(value);
                    results[i] = results[i].replace('.', Formatter.decimalChar);
                } else results[i] = "-";
            }

        } else {
            // Factor strings, one per row, in the same order as the spinner.
            ArrayList<String> results_values = getConversionValues();

            // convert to base item
            double convertedItem = input_result * Double.parseDouble(results_values.get(selected_unit_position));

            for (int i = 0; i < results_values.size(); i++) {
                if (!blankInput) { // If Input = Nothing => no output
                    double currentResult = Double.parseDouble(results_values.get(i));
                    double value = convertedItem / currentResult;
                    // Zero is formatted plainly first, because 0 is below 0.000001 and would
                    // otherwise take the exponent branch.
                    if (value == 0) {
                        results[i] = formatter.format(value);
                    } else if ((value > 100000000) || (value < 0.000001)) {
                        results[i] = exponent_formatter.format(value);
                        results[i] = results[i].replace('.', Formatter.decimalChar);
                    } else {
                        results[i] = formatter.format(value);
                    }
                } else results[i] = "-";
            } // For End
        }
        // Lets the list redraw its rows from the updated results.
        customAdapter.notifyDataSetChanged();
    }

    /**
     * Click handler that empties the input. Setting the text to "" already runs the watcher's
     * blank path; the reset below leaves the same state and recomputes, so every row shows "-".
     */
    public void ClearInputText(View v) {
        EditText inputValue_view = findViewById(R.id.inputValue);
        inputValue_view.setText("");
        inputValue = 0;
        blankInput = true;
        showResults(inputValue);
    }

    /**
     * Watches the input box: each change cancels the keyboard timer, and each complete number
     * recomputes the rows and restarts the timer.
     */
    private final TextWatcher InputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Cancelling on every change keeps the keyboard open while the user is still typing.
            if (mytimer != null) mytimer.cancel();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mytimer != null) mytimer.cancel();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String current_input = inputEditText.getText().toString();
            // An empty box clears the value and shows "-" rows; the timer is not restarted, so the
            // keyboard stays.
            if (current_input.equals("")) {
                blankInput = true;
                inputValue = 0;
                showResults(inputValue);
            } else {
                blankInput = false;
                // Partial entries such as "-" or "." mark the input as not blank but keep the
                // previous inputValue and rows, and do not restart the timer. Typing "-" then "3"
                // shows nothing new until "-3" parses to -3.
                if ((current_input.equals(".")) || (current_input.equals("-")) || (current_input.equals("-,")) || (current_input.equals("-."))) {
                    // Not a number so don't change the displayed result.
                } else {
                    // Input that does not parse shows "-" in every row, like an empty box.
                    try {
                        // Double.parseDouble also accepts forms such as "1e3", which becomes 1000.
                        inputValue = Double.parseDouble(current_input);
                    } catch (NumberFormatException ignored) {
                        inputValue = 0;
                        blankInput = true;
                    }
                    showResults(inputValue);
                    // Since every change cancels the timer, starting it here hides the keyboard
                    // five seconds after the last edit that parsed.
                    if (autoHideKeyboard) {
                        if (mytimer != null) mytimer.start();
                    }
                }
            }
        }
    };
}
