/*
 * Converts a clock time in one US state to the matching time in another, in either direction.
 * onItemSelected and onRadioButtonClicked store the choices from six spinners and two AM/PM radio
 * pairs in fields. A button handler then calls CalculateTimeState, which uses FindTimeZone to map
 * each state to a zone and an explanation. FindEstHr turns the input into a 24-hour EST hour,
 * FindLocalHr shifts it into the other zone, and the 12-hour result is written back into the
 * opposite side's hour spinner and AM/PM buttons. Minutes are copied across unchanged, since every
 * offset used is a whole number of hours.
 */
package lanrifen.USConverter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TimeUSStateActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Source state label exactly as the spinner shows it; FindTimeZone matches it by equality
     * against the lists below, and CalculateTimeState treats a label containing "--" as no
     * selection.
     */
    private String selected_state_src = "";
    /**
     * Stored as spinner position + 1, so the first hour item counts as 1; CalculateTimeState
     * undoes this with setSelection(hr - 1).
     */
    private int selected_hr_state_src = 0;
    /**
     * Parsed from the selected item's text, not taken from its position.
     */
    private int selected_min_state_src = 0;
    /**
     * Destination counterparts of the three fields above, filled the same way by onItemSelected.
     */
    private String selected_state_dest = "";
    private int selected_hr_state_dest = 0;
    private int selected_min_state_dest = 0;

    /**
     * True means PM. Both onRadioButtonClicked and an UP conversion write it, because calling
     * setChecked on a button does not run the click handler.
     */
    private Boolean is_pm_state_src = false;
    private Boolean is_pm_state_dest = false;
    private RadioButton radioButton_am_state_src, radioButton_pm_state_src;
    private RadioButton radioButton_am_state_dest, radioButton_pm_state_dest;

    private Spinner hr_spinner_state_src;
    private Spinner min_spinner_state_src;

    private Spinner hr_spinner_state_dest;
    private Spinner min_spinner_state_dest;

    /**
     * These groups decide each state's zone and wording in FindTimeZone. Plain lists give the
     * state, the follows string and the zone; the *_most lists add the most-part-of prefix, and
     * cst_west_states adds the west-part-of prefix. Entries must equal the spinner labels
     * character for character, or the state matches no branch.
     */
    private final List<String> est_states = Arrays.asList("Connecticut (CT)", "Delaware (DE)", "Georgia (GA)", "Maine (ME)", "Maryland (MD)", "Massachusetts (MA)",
            "New Hampshire (NH)", "New Jersey (NJ)", "New York (NY)", "North Carolina (NC)", "Ohio (OH)",
            "Pennsylvania (PA)", "Rhode Island (RI)", "South Carolina (SC)", "Vermont (VT)", "Virginia (VA)",
            "Washington, D.C. (DC)", "West Virginia (WV)");

    private final List<String> est_most_states = Arrays.asList("Florida (FL)", "Indiana (IN)", "Michigan (MI)");

    private final List<String> cst_states = Arrays.asList("Alabama (AL)", "Arkansas (AR)", "Illinois (IL)", "Iowa (IA)", "Louisiana (LA)", "Minnesota (MN)",
            "Mississippi (MS)", "Missouri (MO)", "Oklahoma (OK)", "Wisconsin (WI)");

    private final List<String> cst_most_states = Arrays.asList("Kansas (KS)", "Nebraska (NE)", "North Dakota (ND)", "Texas (TX)");
    private final List<String> cst_west_states = Arrays.asList("Kentucky (KY)", "South Dakota (SD)", "Tennessee (TN)");

    private final List<String> mst_states = Arrays.asList("Arizona (AZ)", "Colorado (CO)", "Montana (MT)", "New Mexico (NM)", "Utah (UT)", "Wyoming (WY)");
    private final List<String> mst_most_states = Collections.singletonList("Idaho (ID)");

    private final List<String> pst_states = Arrays.asList("California (CA)", "Washington (WA)");
    private final List<String> pst_most_states = Arrays.asList("Nevada (NV)", "Oregon (OR)");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_us_state);
        // requireNonNull makes a missing action bar fail here with NullPointerException instead of
        // at a later use.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.us_state_times));

        //////////////////////////////// Source State //////////////////////////////////////////////////////////////////
        // Source State Spinner && Setup Adapter
        Spinner state_src_spinner = findViewById(R.id.states_us_spinner_src);
        state_src_spinner.setOnItemSelectedListener(this);
        // Source and destination state spinners are built from the same string-array resource, so
        // both offer the same labels for FindTimeZone to match.
        ArrayAdapter<CharSequence> spinnerStatesArrayAdapter_src = ArrayAdapter.createFromResource(this, R.array.us_states_array, android.R.layout.simple_spinner_item);
        spinnerStatesArrayAdapter_src.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state_src_spinner.setAdapter(spinnerStatesArrayAdapter_src);

        // Source Hr Spinner && Setup Adapter
        hr_spinner_state_src = findViewById(R.id.hr_spinner_state_src);
        hr_spinner_state_src.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> spinnerHrArrayAdapter_src = ArrayAdapter.createFromResource(this, R.array.hr_array, android.R.layout.simple_spinner_item);
        spinnerHrArrayAdapter_src.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hr_spinner_state_src.setAdapter(spinnerHrArrayAdapter_src);

        // Source Min Spinner && Setup Adapter
        min_spinner_state_src = findViewById(R.id.min_spinner_state_src);
        min_spinner_state_src.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> spinnerMinArrayAdapter_src = ArrayAdapter.createFromResource(this, R.array.min_array, android.R.layout.simple_spinner_item);
        spinnerMinArrayAdapter_src.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        min_spinner_state_src.setAdapter(spinnerMinArrayAdapter_src);

        radioButton_am_state_src = findViewById(R.id.radio_am_state_src);
        radioButton_pm_state_src = findViewById(R.id.radio_pm_state_src);

        //////////////////////////////// Destination State //////////////////////////////////////////////////////////////////
        // Destination State Spinner && Setup Adapter
        Spinner state_dest_spinner = findViewById(R.id.states_us_spinner_dest);
        state_dest_spinner.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> spinnerStatesArrayAdapter_dest = ArrayAdapter.createFromResource(this, R.array.us_states_array, android.R.layout.simple_spinner_item);
        spinnerStatesArrayAdapter_dest.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state_dest_spinner.setAdapter(spinnerStatesArrayAdapter_dest);

        // Destination Hr Spinner && Setup Adapter
        hr_spinner_state_dest = findViewById(R.id.hr_spinner_state_dest);
        hr_spinner_state_dest.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> spinnerHrArrayAdapter_dest = ArrayAdapter.createFromResource(this, R.array.hr_array, android.R.layout.simple_spinner_item);
        spinnerHrArrayAdapter_dest.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hr_spinner_state_dest.setAdapter(spinnerHrArrayAdapter_dest);

        // Destination Min Spinner && Setup Adapter
        min_spinner_state_dest = findViewById(R.id.min_spinner_state_dest);
        min_spinner_state_dest.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> spinnerMinArrayAdapter_dest = ArrayAdapter.createFromResource(this, R.array.min_array, android.R.layout.simple_spinner_item);
        spinnerMinArrayAdapter_dest.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        min_spinner_state_dest.setAdapter(spinnerMinArrayAdapter_dest);

        radioButton_am_state_dest = findViewById(R.id.radio_am_state_dest);
        radioButton_pm_state_dest = findViewById(R.id.radio_pm_state_dest);
        // Set Default Radio AM
        radioButton_am_state_src.setChecked(true);
        radioButton_am_state_dest.setChecked(true);


        // Connect ItemSelectedListener
        state_src_spinner.setOnItemSelectedListener(this);
        hr_spinner_state_src.setOnItemSelectedListener(this);
        min_spinner_state_src.setOnItemSelectedListener(this);

        state_dest_spinner.setOnItemSelectedListener(this);
        hr_spinner_state_dest.setOnItemSelectedListener(this);
        min_spinner_state_dest.setOnItemSelectedListener(this);

    }

    /////////////////// Spinner
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Every spinner on this screen reports here, and the view id picks the field to update. No
        // conversion runs from here; results change only when a direction button is pressed.
        switch(parent.getId()) {
            case R.id.states_us_spinner_src: {
                selected_state_src = parent.getSelectedItem().toString();
                break;
            }
            case R.id.hr_spinner_state_src: {
                // Positions are 0-based, so position 0 is stored as hour 1.
                selected_hr_state_src = position + 1;
                break;
            }
            case R.id.min_spinner_state_src: {
                // The number comes from the item's text, so the stored minute is whatever value
                // the minute array lists at that position.
                selected_min_state_src = Integer.parseInt(parent.getSelectedItem().toString());
                break;
            }
            case R.id.states_us_spinner_dest: {
                selected_state_dest = parent.getSelectedItem().toString();
                break;
            }
            case R.id.hr_spinner_state_dest: {
                selected_hr_state_dest = position + 1;
                break;
            }
            case R.id.min_spinner_state_dest: {
                selected_min_state_dest = Integer.parseInt(parent.getSelectedItem().toString());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing
    }

    /**
     * Converts the source side's time into the destination side.
     */
    public void onClickTimeStateDown(View view) {
        CalculateTimeState("DOWN");
    }


    public void onClickTimeStateUp(View view) {
        // Use Up, to calculate Source Time from Destination State Time
        CalculateTimeState("UP");
    }

    /**
     * "DOWN" reads the source side and writes the destination side, "UP" does the reverse, and any
     * other string does nothing. The two branches mirror each other except for which side's fields
     * and views they use, so a change to one usually needs the same change in the other.
     */
    private void CalculateTimeState(String direction) {
        // If not selected, show error message
        if(this.selected_state_src.contains("--") || this.selected_state_dest.contains("--")) {
            // Spinner entries containing "--" are taken as unselected; the toast is shown instead
            // of a conversion and nothing else changes.
            Toast.makeText(getApplicationContext(), getString(R.string.select_both_states) + "!", Toast.LENGTH_SHORT).show();
        } else {

            switch (direction) {
                case "DOWN": {
                    String state_1 = this.selected_state_src;
                    int hr_1 = this.selected_hr_state_src;
                    String state_2 = this.selected_state_dest;

                    // Explain time zones
                    TextView warning_tv = findViewById(R.id.textView_time_us_state_warning_src);
                    // Element 0 is the zone that drives the arithmetic; element 1 is the
                    // explanation shown under the source side.
                    String[] time_zone = FindTimeZone(state_1);
                    // Example: California at 9 PM gives PST, so FindEstHr returns 21 + 3 = 24,
                    // wrapped to 0.
                    int hr = FindEstHr(time_zone[0], hr_1, is_pm_state_src);
                    warning_tv.setText(time_zone[1]);

                    TextView warning_tv2 = findViewById(R.id.textView_time_us_state_warning_dest);
                    String[] time_zone2 = FindTimeZone(state_2);
                    String time_zone2_string = time_zone2[0];
                    warning_tv2.setText(time_zone2[1]);
                    // Continuing the example with New York as destination, EST leaves 0 unchanged.
                    hr = FindLocalHr(time_zone2_string, hr);

                    // Turns the 0–23 hour back into 12-hour form. 12–23 are PM, with 13–23 reduced
                    // by 12; 1–11 are AM; 0 becomes 12 AM, which is what the example shows. The
                    // flag is set next to the button because setChecked does not call
                    // onRadioButtonClicked.
                    if (hr >= 12) {
                        if (hr > 12) {
                            hr -= 12;
                        }
                        radioButton_pm_state_dest.setChecked(true);
                        is_pm_state_dest = true;
                    } else {
                        if (hr != 0) {
                            radioButton_am_state_dest.setChecked(true);
                        } else {
                            hr = 12;
                            //Set to AM
                            radioButton_am_state_dest.setChecked(true);
                        }
                        is_pm_state_dest = false;
                    }

                    // hr is 1–12 at this point, so the index is 0–11, the inverse of the position
                    // + 1 mapping in onItemSelected.
                    hr_spinner_state_dest.setSelection(hr - 1);

                    // Set min
                    min_spinner_state_dest.setSelection(getIndex(min_spinner_state_dest, String.valueOf(selected_min_state_src)));

                    break;
                }
                case "UP": {
                    String state_2 = this.selected_state_dest;
                    // Input now comes from the destination hour and its is_pm flag, and the result
                    // goes to the source side.
                    int hr_2 = this.selected_hr_state_dest;
                    String state_1 = this.selected_state_src;


                    // Explain Time Zones
                    TextView warning_tv = findViewById(R.id.textView_time_us_state_warning_dest);
                    String[] time_zone = FindTimeZone(state_2);
                    // Example: Hawaii at 8 PM gives HST, so 20 + 5 = 25, wrapped to 1 in EST.
                    int hr = FindEstHr(time_zone[0], hr_2, is_pm_state_dest);
                    warning_tv.setText(time_zone[1]);

                    TextView warning_tv2 = findViewById(R.id.textView_time_us_state_warning_src);
                    String[] time_zone2 = FindTimeZone(state_1);
                    String time_zone2_string = time_zone2[0];
                    warning_tv2.setText(time_zone2[1]);
                    // With Texas as the source, CST gives 1 - 1 = 0, which the block below shows
                    // as 12 AM.
                    hr = FindLocalHr(time_zone2_string, hr);

                    if (hr >= 12) {
                        if (hr > 12) {
                            hr -= 12;
                        }
                        // Set to PM
                        radioButton_pm_state_src.setChecked(true);
                        is_pm_state_src = true;
                    } else {
                        if (hr != 0) {
                            radioButton_am_state_src.setChecked(true);
                        } else {
                            hr = 12;
                            //Set to AM
                            radioButton_am_state_src.setChecked(true);
                        }
                        is_pm_state_src = false;
                    }

                    hr_spinner_state_src.setSelection(hr - 1);

                    // Set Min
                    min_spinner_state_src.setSelection(getIndex(min_spinner_state_src, String.valueOf(selected_min_state_dest)));

                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Turns a 12-hour time (hour 1–12) in the named zone into an EST hour in 0–23. 12 becomes 0
     * first, so 12 AM is 0 and 12 PM is 12; PM then adds 12, and the zone adds its hours behind
     * EST. The zone is found with contains, tried in the order CST, MST, PST, AKST, HST; text that
     * matches none, such as EST, adds nothing. One subtraction of 24 is enough because the sum is
     * at most 23 + 5. Example: Alaska at 11 PM gives 23 + 4 = 27, returned as 3.
     */
    private int FindEstHr(String time_zone_text, int hr_1, Boolean pm)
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

        if(hr >= 24) {
            hr -= 24;
        }

        return hr;
    }

    /**
     * Reverse of FindEstHr: subtracts the zone's hours behind EST from a 0–23 EST hour. Adding 24
     * once fixes any negative result, since the lowest value is 0 - 5. This needs the exact
     * abbreviation, and an unlisted one gives 0. Example: EST 2 in HST gives -3, returned as 21.
     */
    private int FindLocalHr(String time_zone_text, int hr_EST)
    {
        int hr;
        switch(time_zone_text) {
            case "CST":
                hr = hr_EST - 1;
                break;
            case "EST":
                hr = hr_EST;
                break;
            case "MST":
                hr = hr_EST - 2;
                break;
            case "PST":
                hr = hr_EST - 3;
                break;
            case "AKST":
                hr = hr_EST - 4;
                break;
            case "HST":
                hr = hr_EST - 5;
                break;
            default:
                hr = 0;
                break;

        }

        if(hr < 0) {
            hr += 24;
        }

        return hr;
    }

    /**
     * Returns {zone abbreviation, explanation} for a state label. The groups above are checked in
     * order and the first match wins; Alaska and Hawaii are matched with contains instead of a
     * list. A label matching nothing leaves both elements null.
     */
    private String[] FindTimeZone(String state)
    {
        String[] tz = new String[2]; // [0] - time zone, [1] - Explanation text
        if(est_states.contains(state)) {
            // ------------- EST states ----------- //
            tz[0] = "EST";
            tz[1] = state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(est_most_states.contains(state)) {
            // ------------- EST most states ----------- //
            tz[0] = "EST";
            tz[1] = getString(R.string.most_part_of) + " " + state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(cst_states.contains(state)) {
            // ----------------- CST states ---------------- //
            tz[0] = "CST";
            tz[1] = state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(cst_most_states.contains(state)) {
            // ----------------- CST most states ---------------- //
            tz[0] = "CST";
            tz[1] = getString(R.string.most_part_of) + " " + state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(cst_west_states.contains(state)) {
            // ----------------- CST west states ---------------- //
            tz[0] = "CST";
            tz[1] = getString(R.string.west_part_of) + " " + state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(mst_states.contains(state)){
            // ------------------- MST states ------------------- //
            tz[0] = "MST";
            tz[1] = state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(mst_most_states.contains(state)){
            // ----------------- MST most states ---------------- //
            tz[0] = "MST";
            tz[1] = getString(R.string.most_part_of) + " " + state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(pst_states.contains(state)) {
            // ------------------- PST states --------------------- //
            tz[0] = "PST";
            tz[1] = state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(pst_most_states.contains(state)) {
            // ------------------- PST most states --------------------- //
            tz[0] = "PST";
            tz[1] = getString(R.string.most_part_of) + " " + state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(state.contains("Alaska (AK)")) {
            // ------------------- ALASKA states --------------------- //
            tz[0] = "AKST";
            tz[1] = getString(R.string.most_part_of) + " " + state + " " + getString(R.string.follows) + " " + tz[0];
        } else if(state.contains("Hawaii (HI)")) {
            // ------------------- HI --------------------- //
            tz[0] = "HST";
            // Hawaii's text adds the do-not-follow sentence and the HST note to the usual wording.
            tz[1] = state + " " + getString(R.string.follows) + " " + tz[0] + " " + getString(R.string.do_not_follow) + "!\n" + getString(R.string.hst_note) + " !!";
        }

        // South Dakota is in cst_west_states, so it keeps zone CST, but this note replaces its
        // whole explanation.
        if(state.contains("South Dakota (SD)")) {
            tz[1] = getString(R.string.sd_note);
        }

        return tz;
    }

    /**
     * Compares each spinner entry with item using equals. With no match the result is 0, the first
     * entry; with several matches the last one wins because the loop never stops early.
     */
    private int getIndex(Spinner spinner, String item) {
        //Default selection
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {

            if (spinner.getItemAtPosition(i).equals(item)) {
                index = i;
            }

        }
        return index;
    }

    /**
     * Handles all four AM/PM buttons. The pair's flag follows the clicked button's checked state,
     * and the other button of that pair is cleared by hand so only the clicked one stays checked.
     * Nothing is recalculated; the flag is read at the next direction button press.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_am_state_src:
                if (checked) {
                    is_pm_state_src = false;
                }
                radioButton_pm_state_src.setChecked(false);
                break;
            case R.id.radio_pm_state_src:
                if (checked) {
                    is_pm_state_src = true;
                }
                radioButton_am_state_src.setChecked(false);
                break;
            case R.id.radio_am_state_dest:
                if (checked) {
                    is_pm_state_dest = false;
                }
                radioButton_pm_state_dest.setChecked(false);
                break;
            case R.id.radio_pm_state_dest:
                if (checked) {
                    is_pm_state_dest = true;
                }
                radioButton_am_state_dest.setChecked(false);
                break;
            default:
                break;
        }
    }
}
