/*
 * Shows one entered clock time as it reads in six US zones at once. The zone, hour and minute
 * spinners and the AM/PM pair are stored in fields, and every change calls CalculateTimeTz. It
 * turns the input into an EST hour with FindEstHr and converts hour and minute to a millisecond
 * offset. It adds that offset to six per-zone base instants and formats each with the fixed
 * GMT-05:00 formatter into its own text view. The zone shifts come only from the gaps between
 * those base instants.
 */
package lanrifen.USConverter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.TimeZone;

public class TimeUSZoneActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * FindEstHr looks for the zone abbreviation inside this label with contains, so the label only
     * has to include it.
     */
    private String selected_tz = "";
    /**
     * Stored as spinner position + 1; the minute below is parsed from the item's text.
     */
    private int selected_hr_tz = 0;
    private int selected_min_tz = 0;
    private Boolean is_pm_tz = false;

    private TextView result_est, result_cst, result_mst, result_pst, result_ast, result_hst;
    private RadioButton radioButton_am_tz, radioButton_pm_tz;

    /**
     * Formats in the fixed GMT-05:00 zone that the base values below are chosen for, so the
     * readout does not depend on the device's zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("hh:mm a");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_us_zone);
        format.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.us_timezones));

        // Spinner Initialization
        Spinner timezone_spinner = findViewById(R.id.timezone_us_spinner);
        timezone_spinner.setOnItemSelectedListener(this);
        // Create ArrayAdapter for spinner
        ArrayAdapter<CharSequence> spinnerTimeZoneArrayAdapter = ArrayAdapter.createFromResource(this, R.array.us_timezones_array, android.R.layout.simple_spinner_item);
        spinnerTimeZoneArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timezone_spinner.setAdapter(spinnerTimeZoneArrayAdapter);

        Spinner hr_spinner = findViewById(R.id.hr_spinner_tz);
        hr_spinner.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> spinnerHrArrayAdapter = ArrayAdapter.createFromResource(this, R.array.hr_array, android.R.layout.simple_spinner_item);
        spinnerHrArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hr_spinner.setAdapter(spinnerHrArrayAdapter);

        Spinner min_spinner = findViewById(R.id.min_spinner_tz);
        min_spinner.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> spinnerMinArrayAdapter = ArrayAdapter.createFromResource(this, R.array.min_array, android.R.layout.simple_spinner_item);
        spinnerMinArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        min_spinner.setAdapter(spinnerMinArrayAdapter);

        radioButton_am_tz = findViewById(R.id.radio_am_tz);
        radioButton_pm_tz = findViewById(R.id.radio_pm_tz);
        // Set Default Radio AM
        radioButton_am_tz.setChecked(true);

        timezone_spinner.setOnItemSelectedListener(this);
        hr_spinner.setOnItemSelectedListener(this);
        min_spinner.setOnItemSelectedListener(this);

        // CalculateTimeTz writes to these views, so they must be assigned before the first
        // selection callback arrives.
        result_est = findViewById(R.id.result_est);
        result_cst = findViewById(R.id.result_cst);
        result_mst = findViewById(R.id.result_mst);
        result_pst = findViewById(R.id.result_pst);
        result_ast = findViewById(R.id.result_ast);
        result_hst = findViewById(R.id.result_hst);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Unlike the state screen, every change recalculates at once, so the readouts always match
        // the controls.
        switch(parent.getId()) {
            case R.id.timezone_us_spinner: {
                selected_tz = parent.getSelectedItem().toString();
                CalculateTimeTz();
                break;
            }
            case R.id.hr_spinner_tz: {
                selected_hr_tz = position + 1;
                CalculateTimeTz();
                break;
            }
            case R.id.min_spinner_tz: {
                selected_min_tz = Integer.parseInt(parent.getSelectedItem().toString());
                CalculateTimeTz();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    /**
     * Turns a 12-hour time in the labelled zone into a 0–23 EST hour: 12 becomes 0 before PM adds
     * 12, the zone adds its hours behind EST, and one wrap at 24 follows. Example: "PST" at 10 PM
     * gives 22 + 3 = 25, returned as 1.
     */
    private int  FindEstHr(String time_zone_text, int hr_1, Boolean pm)
    {
        int hr = hr_1;

        if(hr == 12) {
            hr = 0;
        }

        if(pm) {
            hr += 12;
        }

        if(time_zone_text.contains("CST")) {
            hr += 1;
        } else if(time_zone_text.contains("MST")) {
            hr += 2;
        } else if(time_zone_text.contains("PST")) {
            hr += 3;
        } else if(time_zone_text.contains("AKST")) {
            hr += 4;
        } else if(time_zone_text.contains("HST")) {
            hr += 5;
        }

        if (hr >= 24) {
            hr -= 24;
        }

        return hr;
    }

    private void CalculateTimeTz()
    {
        // Get Est Hr
        int est_hr = FindEstHr(selected_tz, selected_hr_tz, is_pm_tz);
        int est_min = selected_min_tz;
        // Hour and minute become one millisecond offset. Example: CST at 2:15 AM gives EST hour 3,
        // so 10,800,000 + 900,000 = 11,700,000 ms.
        long est_total_ms = (long) est_hr * 60* 60*1000;
        long est_total_min = (long) est_min * 60 * 1000;

        est_total_ms += est_total_min;

        // Set initial time in ms
        long est_ms = 1486822800L; // EST should always be the first
        // Each base is 3,600,000 ms (one hour) below the one before. With the same offset added to
        // all of them, each row reads one hour earlier than the previous, and the HST row ends
        // five hours behind EST.
        long cst_ms = 1483222800L;
        long mst_ms = 1479622800L;
        long pst_ms = 1476022800L;
        long ast_ms = 1472422800L;
        long hst_ms = 1468822800L;

        est_ms += est_total_ms;
        cst_ms += est_total_ms;
        mst_ms += est_total_ms;
        pst_ms += est_total_ms;
        ast_ms += est_total_ms;
        hst_ms += est_total_ms;

        // format(Object) takes the long as milliseconds since the epoch and renders it as hh:mm
        // with an AM/PM marker in GMT-05:00.
        result_est.setText(format.format(est_ms));
        result_cst.setText(format.format(cst_ms));
        result_mst.setText(format.format(mst_ms));
        result_pst.setText(format.format(pst_ms));
        result_ast.setText(format.format(ast_ms));
        result_hst.setText(format.format(hst_ms));

    }

    /**
     * Keeps is_pm_tz in line with the clicked button, clears the other button by hand and
     * recalculates at once; any other view id matches no case and has no effect.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_am_tz:
                if (checked) {
                    is_pm_tz = false;
                }
                radioButton_pm_tz.setChecked(false);
                CalculateTimeTz();
                break;
            case R.id.radio_pm_tz:
                if (checked) {
                    is_pm_tz = true;
                }
                radioButton_am_tz.setChecked(false);
                CalculateTimeTz();
                break;
        }
    }
}
