/*
 * Converts an amount typed by the user from the currency picked in the spinner into every listed
 * currency. Rates come from an RxJava fetch through CurrencyApi, which runs when the stored rate
 * date is not today's or when the refresh item is chosen. They are stored in the package-named
 * preferences as code:rate text, once in fetch order and once sorted by code, and a built-in table
 * is used until a fetch succeeds. Input edits, spinner picks, the sort radio buttons and a
 * finished fetch all end in showResults, which fills the results array that CustomAdapter
 * displays. Sort order, the selection for each order, the last input and the home-page flag
 * persist in the same preferences.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CurrencyActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    Context context;
    RadioButton alphabeticalOrder;
    private String type;
    private Spinner unitSpinner;
    /**
     * True while the field is empty, zero on restore, or unparsable; showResults then shows "-" in
     * every row instead of converting.
     */
    private boolean blankInput = true;
    private boolean ratesUpdated = false;
    /**
     * Replaced in loadValues, and that same array object is handed to CustomAdapter, so writes
     * made here by showResults show up after notifyDataSetChanged.
     */
    private String[] results = new String[]{};
    /**
     * Last parsed amount, kept so that a spinner change or a finished fetch can recompute without
     * reading the field again.
     */
    private double inputValue = 0.0;
    private EditText inputEditText;
    /**
     * Restored from one of two keys, one per sort order, because the same currency sits at
     * different spinner positions in the default and sorted arrays.
     */
    private int selectedUnitPosition = 0;
    private String lastInputValue = "";
    private CustomAdapter customAdapter;
    private boolean defaultSort;
    RadioButton defaultOrder;
    /**
     * Holds the pending rate fetch; it is replaced on each fetch and unsubscribed in onStop.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Filled by the fetch callback and then sorted in place by saveCurrencyRate, so after a save
     * it is in code order, not fetch order.
     */
    ArrayList<Currency> currencyList = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate and before any fetch starts, so it is in place before the
        // first RxJava call made here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && ("samsung".equalsIgnoreCase(Build.MANUFACTURER) || "lg".equalsIgnoreCase(Build.MANUFACTURER)))
            System.setProperty("rx.unsafe-disable", "True");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversions);

        if (appUpdated)
            showUpgradeMessage();

        context = getApplicationContext();
        // The launching intent must carry extras with a "type" string; with no extras
        // requireNonNull throws here.
        type = Objects.requireNonNull(getIntent().getExtras()).getString("type");

        String currentHomePage = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("home_page", "");
        CheckBox setHomeCheckBox = findViewById(R.id.set_home_checkbox);
        // The checkbox starts ticked only when this screen's type is the saved home page.
        if (type.equals(currentHomePage))
            setHomeCheckBox.setChecked(true);
        setHomeCheckBox.setOnClickListener(checkboxClickListener);

        defaultOrder = findViewById(R.id.radioButtonDefault);
        alphabeticalOrder = findViewById(R.id.radioButtonNonDefault);
        defaultOrder.setText(R.string.default_order);
        alphabeticalOrder.setText(R.string.alphabetical_order);

        defaultSort = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("currency_default_sort", true);
        if (defaultSort)
            selectedUnitPosition = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("currency_unit_sel_default", 0);
        else
            selectedUnitPosition = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("currency_unit_sel_sorted", 0);
        lastInputValue = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("currency_last_input", "");

        // Load the stored rate date; refresh if its date part differs from today's
        TextView currencyNotes = findViewById(R.id.conversion_notes);
        currencyNotes.setText(getString(R.string.currency_note));
        String currencyRateDate = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("currency_rate_date", "Oct 29,2020 04:10 pm");
        String currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
        // Compares each text only up to five characters past its first comma; when the year
        // follows that comma, the prefix holds month, day and year, so a fetch starts at most once
        // per calendar day on entering the screen.
        if (!currentDateTime.substring(0, currentDateTime.indexOf(",") + 6).equals(currencyRateDate.substring(0, currencyRateDate.indexOf(",") + 6)))
            updateCurrencyConversions();
        currencyNotes.append(" ");
        currencyNotes.append(currencyRateDate);

        RadioGroup defaultCustomRadioGroup = findViewById(R.id.radioGroupDefaultOrCustom);
        defaultCustomRadioGroup.setVisibility(RadioGroup.VISIBLE);
        if (defaultSort)
            defaultOrder.setChecked(true);
        else
            alphabeticalOrder.setChecked(true);

        int arrayId, labelArrayId;
        // The spinner array and the label array must list currencies in the same order as the
        // matching stored rate string, since showResults indexes all three by the same position.
        if (defaultOrder.isChecked()) {
            arrayId = R.array.currency_units_array;
            labelArrayId = R.array.currency_units_label_array;
        } else {
            arrayId = R.array.currency_units_array_sorted;
            labelArrayId = R.array.currency_units_label_array_sorted;
        }

        // Must run before the restore below, because loadValues assigns inputEditText.
        loadValues(R.string.currency, arrayId, labelArrayId);

        // Load their last entry if it exists
        try {
            // The value was saved with String.valueOf, so "12.0" parses to 12.0 and is shown as
            // "12", while "12.5" is shown as saved; zero leaves the field empty.
            inputValue = Double.parseDouble(lastInputValue);
            if (inputValue == 0) {
                blankInput = true;
            } else if (inputValue % 1 == 0) {
                // setText fires the TextWatcher, which parses the text and fills the results.
                inputEditText.setText(String.valueOf((long) inputValue));
            } else {
                inputEditText.setText(lastInputValue);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    public void onStop() {
        /* Close all RXJava subscriptions */
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
        super.onStop();
    }

    /**
     * Builds the spinner and result list for one sort order; called from onCreate and again on
     * each sort change, with arrayId for the spinner entries and labelArrayId for the row labels.
     */
    private void loadValues(int nameId, int arrayId, int labelArrayId) {

        // Updating Action Bar Title
        ActionBar actionBar = getSupportActionBar();

        final ListView listViewConversions = findViewById(R.id.listViewResults);

        inputEditText = findViewById(R.id.inputValue);
        inputEditText.setHint(getResources().getString(R.string.enter_value));
        inputEditText.addTextChangedListener(InputTextWatcher);

        String[] units = getResources().getStringArray(labelArrayId);
        results = getResources().getStringArray(labelArrayId);
        // A new results array sized by the label array starts with "-" in every row until
        // showResults writes values.
        Arrays.fill(results, "-");

        Objects.requireNonNull(actionBar).setTitle(getString(nameId));

        // Populate the Spinner
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(this,
                        arrayId, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        unitSpinner = findViewById(R.id.unitSpinner);
        unitSpinner.setOnItemSelectedListener(this);
        unitSpinner.setAdapter(adapter); // Apply the adapter to the spinner

        // Restores the saved pick; a position beyond the new adapter's range is not checked here.
        unitSpinner.setSelection(selectedUnitPosition);

        try {
            // The adapter keeps references to results and units, so showResults only needs to
            // write into results and notify.
            customAdapter = new CustomAdapter(results, units, context);
            listViewConversions.setAdapter(customAdapter);
        } catch (RuntimeException ignored) {
        }
    }

    // One timer, kept so that each keystroke cancels and restarts it
    private CountDownTimer keyboardTimer;

    // Timer that hides the soft keyboard after 5 seconds
    private CountDownTimer myTimer() {
        // Created once and reused, so cancel and start in the TextWatcher act on the same timer.
        if (keyboardTimer != null)
            return keyboardTimer;
        // Runs for 5000 ms with a 1000 ms tick; only onFinish does anything.
        return keyboardTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                hideSoftKeyboard(CurrencyActivity.this);
            }
        };
    }

    final View.OnClickListener checkboxClickListener = view -> {
        CheckBox cb = (CheckBox) view;
        if (cb.isChecked()) {
            // Ticking saves this screen's type as the home page; unticking stores an empty string,
            // which matches no type.
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("home_page", type).apply();
        } else {
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("home_page", "").apply();
        }
    };

    private final TextWatcher InputTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Cancels the running timer, so the keyboard hides 5 seconds after the last edit.
            if (myTimer() != null)
                myTimer().cancel();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // After the input changes, start a 5 second timer that closes the keyboard
        public void afterTextChanged(Editable s) {
            String input = inputEditText.getText().toString();
            // Clearing the field shows "-" in every row, since blankInput is true when showResults
            // runs.
            if (input.equals("")) { // empty input
                blankInput = true;
                inputValue = 0.0;
                showResults(0.0);
            } else { // they entered something - OK
                blankInput = false;
                // Partial inputs that cannot be parsed yet are skipped, so the earlier results
                // stay in place. Any other unparsable text shows "-" like an empty input.
                if (!input.equals(".") && !input.equals("-") && !input.equals("-.") && !input.equals("-,")) {
                    try {
                        // Text such as "1e3" parses to 1000.0; text that fails falls to the catch
                        // and shows "-" in every row.
                        inputValue = Double.parseDouble(input);
                    } catch (NumberFormatException ignored) {
                        inputValue = 0.0;
                        blankInput = true;
                    }
                    showResults(inputValue);
                    // Restarted after each parsed edit, so the keyboard hides 5 seconds after the
                    // last such edit.
                    if (myTimer() != null)
                        myTimer().start();
                }
            }
        }
    };

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Recomputes with the kept amount against the newly picked base currency.
        showResults(inputValue);
        // Save the one they selected
        if (defaultSort)
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("currency_unit_sel_default", pos).apply();
        else
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("currency_unit_sel_sorted", pos).apply();
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void updateCurrencyConversions() {
        // A fetch still pending is dropped, so only one response fills the list.
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
        mCompositeSubscription = new CompositeSubscription();
        // Cleared first so the callback's list holds only the entries of this response.
        currencyList.clear();
        try {
            mCompositeSubscription.add(CurrencyApi.getInstance().getService().getLatestRates()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(envelope -> {
                        // Add the "Euro"
                        currencyList.add(new Currency("EUR", 1.0));
                        // Add each currency
                        for (Envelope.Cube cube : envelope.getCube().getCube().get(0).getCube()) {
                            currencyList.add(new Currency(cube.getCurrency(), cube.getRate().doubleValue()));
                        }
                        if (envelope.getSubject() == null) {
                            ratesUpdated = false;
                        }
                        // Must come before showResults, which reads the stored strings rather than
                        // currencyList.
                        saveCurrencyRate();
                        showResults(inputValue);
                        ratesUpdated = true;
                        Toast.makeText(getApplicationContext(), getString(R.string.currency_updated), Toast.LENGTH_SHORT).show();
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Fetching the rates failed
                            Toast.makeText(getApplicationContext(), getString(R.string.error_updating_currency), Toast.LENGTH_SHORT).show();
                        }
                    }));
        } catch (final Exception ignored) {
            // Reached when building or subscribing to the request throws before it runs; the
            // Action1 above handles failures during the fetch.
            Toast.makeText(getApplicationContext(), getString(R.string.error_updating_currency), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the fetched rates twice, in fetch order and in code order, then stamps the rate date
     * and refreshes the note text.
     */
    private void saveCurrencyRate() {

        String currencyRates = "";
        String currencyRatesSorted = "";
        for (int i = 0; i < currencyList.size(); i++) {
            // Each entry is appended as code, colon, rate, semicolon, so two entries give text
            // like "EUR:1.0;USD:1.5;".
            currencyRates = currencyRates.concat(currencyList.get(i).getCurrency().concat(":").concat(String.valueOf(currencyList.get(i).getRate())).concat(";"));
        }

        getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit().putString("currency_rates", currencyRates).apply();

        // Sort by currency code and save
        class CurrencyCompare implements Comparator<Currency> {
            public int compare(Currency left, Currency right) {
                return left.getCurrency().compareTo(right.getCurrency());
            }
        }
        // Sorts currencyList itself by currency code, so the second string lists entries
        // alphabetically.
        Collections.sort(currencyList, new CurrencyCompare());

        for (int i = 0; i < currencyList.size(); i++) {
            currencyRatesSorted = currencyRatesSorted.concat(currencyList.get(i).getCurrency().concat(":").concat(String.valueOf(currencyList.get(i).getRate())).concat(";"));
        }
        getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit().putString("currency_rates_sorted", currencyRatesSorted).apply();

        // The date is written in the same DateFormat style that onCreate compares against today.
        String currencyRateDate = DateFormat.getDateTimeInstance().format(new Date());
        getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit().putString("currency_rate_date", currencyRateDate).apply();

        TextView currencyNotes = findViewById(R.id.conversion_notes);
        currencyNotes.setText(getString(R.string.currency_note));
        currencyNotes.append(" ");
        currencyNotes.append(currencyRateDate);
    }

    /**
     * Converts input from the picked currency to every listed one and writes the formatted values
     * into results.
     */
    private void showResults(double input) {
        double base, targetValue;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        DecimalFormat conversionRateDecimalFormat = Formatter.getExponentFormat(context, prefs, "conversion_rate");
        NumberFormat conversionRateNumberFormat = Formatter.getNumberFormat(context, prefs, "conversion_rate");

        int selectedPosition = unitSpinner.getSelectedItemPosition();

        ArrayList<String> rateValues = new ArrayList<>();
        // Without a saved fetch the default is "EUR:1.0;", 8 characters, which fails the length
        // test below and falls back to the built-in table.
        String currentRates = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("currency_rates", "EUR:1.0;");
        String currentRatesSorted = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("currency_rates_sorted", "EUR:1.0;");
        if (currentRates.length() < 10) {
            currentRates = "EUR:1.0;USD:1.1704;JPY:122.09;BGN:1.9558;CZK:27.368;DKK:7.4462;GBP:0.9043;HUF:368.0;PLN:4.6225;RON:4.8751;SEK:10.4225;CHF:1.0684;ISK:165.0;NOK:11.1495;TRY:9.7418;AUD:1.6673;BRL:6.768;CAD:1.5658;CNY:7.8531;HKD:9.0735;IDR:17306.12;ILS:3.9993;INR:87.0865;KRW:1326.92;MXN:25.0028;MYR:4.8648;NZD:1.7677;PHP:56.685;SGD:1.5988;THB:36.598;ZAR:19.2322;";
        }
        if (currentRatesSorted.length() < 10) {
            currentRatesSorted = "AUD:1.6673;BGN:1.9558;BRL:6.768;CAD:1.5658;CHF:1.0684;CNY:7.8531;CZK:27.368;DKK:7.4462;EUR:1.0;GBP:0.9043;HKD:9.0735;HUF:368.0;IDR:17306.12;ILS:3.9993;INR:87.0865;ISK:165.0;JPY:122.09;KRW:1326.92;MXN:25.0028;MYR:4.8648;NOK:11.1495;NZD:1.7677;PHP:56.685;PLN:4.6225;RON:4.8751;SEK:10.4225;SGD:1.5988;THB:36.598;TRY:9.7418;USD:1.1704;ZAR:19.2322;";
        }

        if (alphabeticalOrder.isChecked())
            currentRates = currentRatesSorted;
        // Each pass takes the text between the first ':' and the first ';' as a rate and drops
        // everything through that ';', so every entry must end with ';'.
        while (currentRates.length() != 0) {
            rateValues.add(currentRates.substring(currentRates.indexOf(":") + 1, currentRates.indexOf(";")));
            currentRates = currentRates.substring(currentRates.indexOf(";") + 1);
        }

        // Converts to the common base: with the picked rate 2.0 and input 10, base is 5.0; a row
        // with rate 4.0 then shows 5.0 × 4.0 = 20.0.
        base = input / Double.parseDouble(rateValues.get(selectedPosition));
        for (int i = 0; i < rateValues.size(); i++) {
            if (!blankInput) {
                targetValue = base * Double.parseDouble(rateValues.get(i));
                // Zero is caught first because it would otherwise match the small-magnitude test
                // and be written in exponent form.
                if (targetValue == 0) {
                    results[i] = conversionRateNumberFormat.format(targetValue);
                } else if (Math.abs(targetValue) > 100000000 || Math.abs(targetValue) < .000001) {
                    results[i] = conversionRateDecimalFormat.format(targetValue);
                    results[i] = results[i].replace('.', Formatter.decimalChar);
                } else {
                    results[i] = conversionRateNumberFormat.format(targetValue);
                }
            } else {
                results[i] = "-";
            }
        }
        // The list redraws from the results array it shares with this activity.
        customAdapter.notifyDataSetChanged();
        // Save entry
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("currency_last_input", String.valueOf(inputValue)).apply();
    }

    public void onRadioButtonClicked(View view) {
        ((RadioButton) view).isChecked();

        // Defaults to the default-order arrays; only the alphabetical button swaps in the sorted
        // ones.
        int arrayId = R.array.currency_units_array;
        int labelArrayId = R.array.currency_units_label_array;
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radioButtonDefault:
                defaultSort = true;
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("currency_default_sort", true).apply();
                // Each order restores its own saved position, since a currency's position differs
                // between the two arrays.
                selectedUnitPosition = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("currency_unit_sel_default", 0);
                lastInputValue = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("currency_last_input", "");
                break;
            case R.id.radioButtonNonDefault:
                defaultSort = false;
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("currency_default_sort", false).apply();
                selectedUnitPosition = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("currency_unit_sel_sorted", 0);
                lastInputValue = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("currency_last_input", "");
                arrayId = R.array.currency_units_array_sorted;
                labelArrayId = R.array.currency_units_label_array_sorted;
                break;
        }
        // Rebuilds the spinner and list with a new results array, so the old array is no longer
        // shown.
        loadValues(R.string.currency, arrayId, labelArrayId);
        customAdapter.notifyDataSetChanged();
    }

    public void ClearInputText(View v) {
        EditText inputValue_CurrencyActivity = findViewById(R.id.inputValue);
        // Emptying the field fires the TextWatcher, which sets blankInput, so the showResults
        // below shows "-".
        inputValue_CurrencyActivity.setText("");
        inputValue = 0.0;
        showResults(inputValue);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item;
        // The share item of the shared menu is not offered on this screen.
        menu.removeItem(R.id.share);
        // The menu is prepared again on each opening: drop the item of this id before adding it.
        menu.removeItem(R.id.currency);
        item = menu.add(Menu.NONE, R.id.currency, 12, getString(R.string.refresh));
        item.setIcon(R.drawable.ic_baseline_sync_24);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // When we hit the back icon in the action bar (home button)
            case android.R.id.home:
                finish();
                return true;
            case R.id.currency:
                // The fetch is asynchronous, so this showResults still uses the rates stored
                // before it. The fetch shows the fresh rates when it returns.
                updateCurrencyConversions();
                showResults(inputValue);
                return true;

            default:
                // Other items are handled by the base activity.
                return super.onOptionsItemSelected(item);
        }
    }
}
