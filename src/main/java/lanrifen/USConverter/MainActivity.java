/*
 * Runs a dashboard of paired unit boxes where typing in one box writes the converted value into
 * its partner. The pairs are temperature, miles–kilometers, feet/inches–meters, pounds–kilograms,
 * ounces–grams, fluid ounces–milliliters, gallons–liters, two fuel-economy pairs and blood
 * glucose. Each box's focus listener stores its tag in activeTextBox, and each box's TextWatcher
 * converts only when its own tag is active, so text that code writes into a partner box is never
 * converted back. Conversion goes through ConverterUtility and formatting through Formatter, using
 * the default shared preferences. At creation it also counts launches, may show a rating dialog,
 * may jump to a stored home page, and watches preference changes for the color and main decimals
 * keys.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Implements the preference listener so that it can be registered on the default shared
 * preferences in onCreate and removed in onDestroy.
 */
public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Set when the main decimals preference changes, cleared on resume.
    static boolean decimalsChanged;

    /**
     * Application context, fetched in onCreate and passed to every Formatter call; it stays null
     * until onCreate runs.
     */
    Context context;
    /**
     * Default shared preferences. The change listener is registered on this object, not on the
     * package-named preferences that hold use_count and the other launch data, so writes to those
     * keys never reach onSharedPreferenceChanged.
     */
    SharedPreferences sharedPreferences;

    /**
     * Two boxes per pair, except length, which has a whole-feet box, an inches box and a meters
     * box.
     */
    private EditText textC, textF, textMi, textKm, textFtMain, textFtFraction, textMeter, textLb,
            textKg, textOz, textGm, textFloz, textMl, textGal, textLit, textMpg2, textL100Km,
            textMpg, textKml, textmmol, textmgdl;

    /**
     * Tag of the box that most recently gained focus; every watcher compares it against its own
     * tag. The initial NONE matches no tag, so no conversion runs until the user focuses a box.
     */
    private String activeTextBox = "NONE";

    /**
     * Amount read from the donated_amount string preference in onCreate; it is 0 when nothing is
     * stored, because the default is 0.00.
     */
    double donation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.activity_main);

        // initialize sharedpreferences
        context = getApplicationContext();
        // The default preferences feed Formatter and the change listener; the launch counters
        // below use a separate preferences file named after the package.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This registration is paired with the unregister call in onDestroy.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Track app usage to remind the user to rate the app
        int useCount = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("use_count", 0);
        // app_rated defaults to false, so the reminder stays active until that flag is stored.
        boolean appRated = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("app_rated", false);
        getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("user_donated", false);
        // The stored amount is text, so it is parsed here; the default 0.00 gives 0.0.
        donation = Double.parseDouble(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("donated_amount", "0.00"));

        useCount++;
        // apply writes the new count asynchronously, so the dialog below does not wait for
        // storage.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("use_count", useCount).apply();

        // Every 30 uses remind to rate
        if (!appRated && useCount % 30 == 0) {
            showRatingMessage();
        }

        // Keeps the soft keyboard hidden when the screen opens, even though the edit boxes can
        // take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // See if user wants to be sent directly to some page from home screen
        String homeScreenType = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("home_page", "");
        // Five fixed values pick dedicated screens, and dress and shoes share showDress with the
        // value passed as its argument. Any other non-empty value is handed to showConversion as a
        // conversion type.
        if (!homeScreenType.equals("")) {
            if (homeScreenType.equals("currency")) {
                showCurrency();
            } else if (homeScreenType.equals("dress")) {
                showDress("dress");
            } else if (homeScreenType.equals("shoes")) {
                showDress("shoes");
            } else if (homeScreenType.equals("geometry")) {
                showGeometry();
            } else if (homeScreenType.equals("percentage")) {
                showPercentage();
            } else if (homeScreenType.equals("conversions_home")) {
                showConversionHome();
            } else {
                showConversion(homeScreenType);
            }
        }

        // Show the upgrade message after an update from a different version.
        appUpdated = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("app_updated", false);
        // The default of 10 is used when no previous version was stored.
        int prevAppVersion = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("prev_app_version", 10);
        // The upgrade message shows only when the updated flag is set and the stored previous
        // version differs from 63. With neither key stored, appUpdated is false and nothing shows.
        if (appUpdated && prevAppVersion != 63) {
            showUpgradeMessage();
        }

        // Temperature
        textC = findViewById(R.id.editTextC);
        textF = findViewById(R.id.editTextF);
        TextView temperatureUnit = findViewById(R.id.unitMainpageTemp);
        // The label text is fixed here in code, replacing whatever the layout holds.
        temperatureUnit.setText(" °F = °C");
        textC.addTextChangedListener(textWatcherC);
        textF.addTextChangedListener(textWatcherF);
        // Only focus gain is handled; losing focus leaves the tag unchanged until another box
        // takes focus.
        textC.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "C";
            }
        });
        textF.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "F";
            }
        });

        // Miles-Kilometers
        textMi = findViewById(R.id.editTextLeft);
        textKm = findViewById(R.id.editTextRight);
        textMi.addTextChangedListener(textWatcherMi);
        textKm.addTextChangedListener(textWatcherKm);
        textMi.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "MI";
            }
        });
        textKm.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "KM";
            }
        });

        // Length
        textFtMain = findViewById(R.id.editTextFtMain);
        textFtFraction = findViewById(R.id.editTextFtFraction);
        textMeter = findViewById(R.id.editTextM);
        textFtMain.addTextChangedListener(textWatcherFtMain);
        textFtFraction.addTextChangedListener(textWatcherFtFraction);
        textMeter.addTextChangedListener(textWatcherM);
        textFtMain.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "FT";
            }
        });
        textFtFraction.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "IN";
            }
        });
        textMeter.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "M";
            }
        });

        // Weight Pound-Kilogram
        textLb = findViewById(R.id.editTextLb);
        textKg = findViewById(R.id.editTextKg);
        textLb.addTextChangedListener(textWatcherLb);
        textKg.addTextChangedListener(textWatcherKg);
        textLb.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "LB";
            }
        });
        textKg.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "KG";
            }
        });

        // Weight Ounce-Gram
        textOz = findViewById(R.id.editTextOz);
        textGm = findViewById(R.id.editTextGm);
        textOz.addTextChangedListener(textWatcherOz);
        textGm.addTextChangedListener(textWatcherGm);
        textOz.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "OZ";
            }
        });
        textGm.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "GM";
            }
        });

        // Liquid Volume Fluid Ounce-Milliliter
        textFloz = findViewById(R.id.editTextFloz);
        textMl = findViewById(R.id.editTextMl);
        textFloz.addTextChangedListener(textWatcherFloz);
        textMl.addTextChangedListener(textWatcherMl);
        textFloz.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "FLOZ";
            }
        });
        textMl.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "ML";
            }
        });

        // Liquid Volume Gal-Lit
        textGal = findViewById(R.id.editTextGal);
        textLit = findViewById(R.id.editTextLit);
        textGal.addTextChangedListener(textWatcherGal);
        textLit.addTextChangedListener(textWatcherLit);
        textGal.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "GAL";
            }
        });
        textLit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "LIT";
            }
        });

        // Fuel Miles Per Gallon-L/100km
        textMpg2 = findViewById(R.id.editTextMpg2);
        textL100Km = findViewById(R.id.editTextL100Km);
        textMpg2.addTextChangedListener(textWatcherMpg2);
        textL100Km.addTextChangedListener(textWatcherL100Km);
        textMpg2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "MPG2";
            }
        });
        textL100Km.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "L100KM";
            }
        });

        // mpg
        textMpg = findViewById(R.id.editTextMpg);
        textKml = findViewById(R.id.editTextKml);
        textMpg.addTextChangedListener(textWatcherMpg);
        textKml.addTextChangedListener(textWatcherKml);
        textMpg.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "MPG";
            }
        });
        textKml.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "KML";
            }
        });

        // Blood Glucose
        textmmol = findViewById(R.id.editTextmMol);
        textmgdl = findViewById(R.id.editTextmgdl);
        textmmol.addTextChangedListener(textWatchermmol);
        textmgdl.addTextChangedListener(textWatchermgdl);
        textmmol.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "MMOL";
            }
        });
        textmgdl.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "MGDL";
            }
        });
    }

    @Override
    protected void onResume() {
        if (decimalsChanged) {
            decimalsChanged = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so this activity stops receiving preference
        // callbacks once it is destroyed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    // Temperature C-F
    private final TextWatcher textWatcherC = new TextWatcher() {

        // Converts Celsius to Fahrenheit when C is the active box. Writing the Fahrenheit box
        // re-enters textWatcherF, which returns at once because the active tag is still C.
        public void afterTextChanged(Editable s) {
            if (activeTextBox.equals("C")) {
                String zeroOnly = textC.getText().toString();
                // Empty text and the partial inputs ".", "-" and "-." are not numbers yet, so they
                // clear the partner box instead of converting.
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    // ceDie starts at 0 and only the parse sits in the try. Text that passes the
                    // check above but fails to parse, such as 1e, still writes the Fahrenheit
                    // value for 0 °C.
                    double fah, ceDie = 0;
                    try {
                        ceDie = Double.parseDouble(textC.getText().toString());
                    } catch (RuntimeException ignored) {
                    }
                    fah = ConverterUtility.convertCeToFa(ceDie);
                    // Temperature is formatted with the "main temp" mode string, which differs
                    // from the "main" string that the other pairs pass.
                    textF.setText(Formatter.formatNumberToString(context, sharedPreferences, fah, "main temp"));
                } else {
                    textF.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherF = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Fahrenheit to Celsius. Here the parse, the conversion and the setText all sit inside
            // the try, so unparseable text such as 1e leaves the Celsius box as it was.
            if (activeTextBox.equals("F")) {
                String zeroOnly = textF.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double fah, ceDie;
                    try {
                        fah = Double.parseDouble(textF.getText().toString());
                        ceDie = ConverterUtility.convertFaToCe(fah);
                        textC.setText(Formatter.formatNumberToString(context, sharedPreferences, ceDie, "main temp"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textC.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Miles-Kilometers
    private final TextWatcher textWatcherMi = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Miles to kilometers when MI is active. It uses the same guard and try as the
            // Fahrenheit watcher, so bad text leaves the kilometer box unchanged.
            if (activeTextBox.equals("MI")) {
                String zeroOnly = textMi.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double km, mi;
                    try {
                        mi = Double.parseDouble(textMi.getText().toString());
                        km = ConverterUtility.convertMiToKm(mi);
                        textKm.setText(Formatter.formatNumberToString(context, sharedPreferences, km, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textKm.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherKm = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Reverse of the miles watcher. Writing the miles box re-enters textWatcherMi, which
            // does nothing because the active tag is KM.
            if (activeTextBox.equals("KM")) {
                String zeroOnly = textKm.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double km, mi;
                    try {
                        km = Double.parseDouble(textKm.getText().toString());
                        mi = ConverterUtility.convertKmToMi(km);
                        textMi.setText(Formatter.formatNumberToString(context, sharedPreferences, mi, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textMi.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Calculates length from feet and inches to meter
    private void calculateMeter() {
        // Runs only while the feet or inches box has focus. When the meters watcher writes these
        // boxes, the tag is M and this returns, which breaks the feedback loop.
        if (activeTextBox.equals("FT") || activeTextBox.equals("IN")) {
            String ftMainText = textFtMain.getText().toString();
            String ftFractionText = textFtFraction.getText().toString();
            // An empty box or a lone dot counts as 0, so one filled box is enough: 6 inches with
            // an empty feet box gives 0.5 feet. A lone minus sign is not mapped and falls to the
            // catch.
            if (ftMainText.equals("") || ftMainText.equals(".")) {
                ftMainText = "0";
            }
            if (ftFractionText.equals("") || ftFractionText.equals(".")) {
                ftFractionText = "0";
            }
            // Both values default to 0. If feet fails to parse, inches is never parsed and both
            // stay 0; an inches failure keeps the parsed feet.
            double ftMain = 0, ftFraction = 0, meter;
            try {
                ftMain = Double.parseDouble(ftMainText);
                ftFraction = Double.parseDouble(ftFractionText);
            } catch (RuntimeException ignored) {
            }
            // Inches are turned into feet by multiplying by about one twelfth: 5 feet and 6 inches
            // gives 5 + 6 × 0.0833333333333 = 5.5 feet, which is then converted to meters.
            meter = ftMain + (ftFraction * 0.0833333333333);
            meter = ConverterUtility.convertFtToM(meter);
            // Unlike the two-box pairs, the meter box is written even when both inputs are empty,
            // and it then shows the value for 0 feet.
            textMeter.setText(Formatter.formatNumberToString(context, sharedPreferences, meter, "main"));
        }
    }

    private final TextWatcher textWatcherFtMain = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Feet edits recompute meters through calculateMeter, which applies the FT/IN focus
            // check itself.
            calculateMeter();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherFtFraction = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Inches edits take the same path as feet edits, so either box recomputes meters from
            // both.
            calculateMeter();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherM = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Splits a meter value into whole feet and inches when M is active.
            if (activeTextBox.equals("M")) {
                String zeroOnly = textMeter.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    // meter starts at 0, so text that fails to parse still yields 0 feet and 0
                    // inches.
                    double meter = 0, feetInch;
                    try {
                        meter = Double.parseDouble(textMeter.getText().toString());
                    } catch (RuntimeException ignored) {
                    }
                    feetInch = ConverterUtility.convertMeterToFt(meter);
                    // The cast truncates toward zero: 5.5 feet gives 5 feet, and -1.5 gives -1.
                    int feet = (int) feetInch;
                    // The leftover foot fraction is divided by 0.0833 and truncated. For example,
                    // 0.5 / 0.0833 ≈ 6.0024 gives 6 inches, and for -1.5 the leftover -0.5 gives
                    // -6. Inches are whole numbers, so any part below one inch is dropped.
                    int inch = (int) ((feetInch - feet) / 0.0833);
                    // These writes fire the feet and inches watchers, which call calculateMeter.
                    // It returns at once because the tag is M, so the meter box is not rewritten.
                    textFtMain.setText(String.valueOf(feet));
                    textFtFraction.setText(String.valueOf(inch));
                } else {
                    // Clearing the meter box clears both the feet and inches boxes.
                    textFtMain.setText("");
                    textFtFraction.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Weight Pound-Kilogram
    private final TextWatcher textWatcherLb = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Pounds to kilograms when LB is active; unparseable text leaves the kilogram box as
            // it was.
            if (activeTextBox.equals("LB")) {
                String zeroOnly = textLb.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double kg, lb;
                    try {
                        lb = Double.parseDouble(textLb.getText().toString());
                        kg = ConverterUtility.convertLbToKg(lb);
                        textKg.setText(Formatter.formatNumberToString(context, sharedPreferences, kg, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textKg.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherKg = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Kilograms to pounds. Its write into the pound box is ignored by textWatcherLb
            // because the tag is KG.
            if (activeTextBox.equals("KG")) {
                String zeroOnly = textKg.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double kg, lb;
                    try {
                        kg = Double.parseDouble(textKg.getText().toString());
                        lb = ConverterUtility.convertKgToLb(kg);
                        textLb.setText(Formatter.formatNumberToString(context, sharedPreferences, lb, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textLb.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Weight Ounce-Gram
    private final TextWatcher textWatcherOz = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Ounces to grams under the OZ tag, with the same empty and partial-input guard as the
            // other pairs.
            if (activeTextBox.equals("OZ")) {
                String zeroOnly = textOz.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double gm, oz;
                    try {
                        oz = Double.parseDouble(textOz.getText().toString());
                        gm = ConverterUtility.convertOzToGm(oz);
                        textGm.setText(Formatter.formatNumberToString(context, sharedPreferences, gm, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textGm.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherGm = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Grams to ounces under the GM tag; parse failures are swallowed and the ounce box
            // keeps its text.
            if (activeTextBox.equals("GM")) {
                String zeroOnly = textGm.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double gm, oz;
                    try {
                        gm = Double.parseDouble(textGm.getText().toString());
                        oz = ConverterUtility.convertGmToOz(gm);
                        textOz.setText(Formatter.formatNumberToString(context, sharedPreferences, oz, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textOz.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Liquid Volume Fluid Ounce-Milliliter
    private final TextWatcher textWatcherFloz = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Fluid ounces to milliliters under the FLOZ tag; the milliliter watcher ignores the
            // resulting write.
            if (activeTextBox.equals("FLOZ")) {
                String zeroOnly = textFloz.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double ml, floz;
                    try {
                        floz = Double.parseDouble(textFloz.getText().toString());
                        ml = ConverterUtility.convertFlozToMl(floz);
                        textMl.setText(Formatter.formatNumberToString(context, sharedPreferences, ml, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textMl.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherMl = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Milliliters to fluid ounces under the ML tag, mirroring the fluid-ounce watcher.
            if (activeTextBox.equals("ML")) {
                String zeroOnly = textMl.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double ml, floz;
                    try {
                        ml = Double.parseDouble(textMl.getText().toString());
                        floz = ConverterUtility.convertMlToFloz(ml);
                        textFloz.setText(Formatter.formatNumberToString(context, sharedPreferences, floz, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textFloz.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Liquid Volume Gal-Lit
    private final TextWatcher textWatcherGal = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Gallons to liters under the GAL tag; an empty or partial entry clears the liter box.
            if (activeTextBox.equals("GAL")) {
                String zeroOnly = textGal.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double lit, gal;
                    try {
                        gal = Double.parseDouble(textGal.getText().toString());
                        lit = ConverterUtility.convertGalToLit(gal);
                        textLit.setText(Formatter.formatNumberToString(context, sharedPreferences, lit, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textLit.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherLit = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Liters to gallons under the LIT tag; an empty or partial entry clears the gallon
            // box.
            if (activeTextBox.equals("LIT")) {
                String zeroOnly = textLit.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double lit, gal;
                    try {
                        lit = Double.parseDouble(textLit.getText().toString());
                        gal = ConverterUtility.convertLitToGal(lit);
                        textGal.setText(Formatter.formatNumberToString(context, sharedPreferences, gal, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textGal.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Fuel Miles Per Gallon-L/100km
    private final TextWatcher textWatcherMpg2 = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Miles per gallon to liters per 100 km under the MPG2 tag. This pair has its own tag
            // so that it does not collide with the separate mpg–km/L pair below.
            if (activeTextBox.equals("MPG2")) {
                String zeroOnly = textMpg2.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double mpg, l100km;
                    // Any RuntimeException from parsing, converting or formatting is swallowed,
                    // leaving the liters-per-100-km box unchanged.
                    try {
                        mpg = Double.parseDouble(textMpg2.getText().toString());
                        l100km = ConverterUtility.convertMpgToLp100Km(mpg);
                        textL100Km.setText(Formatter.formatNumberToString(context, sharedPreferences, l100km, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textL100Km.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherL100Km = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Liters per 100 km back to miles per gallon under the L100KM tag.
            if (activeTextBox.equals("L100KM")) {
                String zeroOnly = textL100Km.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double mpg, l100km;
                    try {
                        l100km = Double.parseDouble(textL100Km.getText().toString());
                        mpg = ConverterUtility.convertLp100KmToMpg(l100km);
                        textMpg2.setText(Formatter.formatNumberToString(context, sharedPreferences, mpg, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textMpg2.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // mpg
    private final TextWatcher textWatcherMpg = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Miles per gallon to kilometers per liter under the MPG tag.
            if (activeTextBox.equals("MPG")) {
                String zeroOnly = textMpg.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double mpg, kilometersPerLiter;
                    try {
                        mpg = Double.parseDouble(textMpg.getText().toString());
                        kilometersPerLiter = ConverterUtility.convertMpgToKml(mpg);
                        textKml.setText(Formatter.formatNumberToString(context, sharedPreferences, kilometersPerLiter, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textKml.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatcherKml = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Kilometers per liter to miles per gallon under the KML tag; its write into the mpg
            // box is ignored because the tag differs.
            if (activeTextBox.equals("KML")) {
                String zeroOnly = textKml.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double kilometersPerLiter, mpg;
                    try {
                        kilometersPerLiter = Double.parseDouble(textKml.getText().toString());
                        mpg = ConverterUtility.convertKmlToMpg(kilometersPerLiter);
                        textMpg.setText(Formatter.formatNumberToString(context, sharedPreferences, mpg, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textMpg.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    // Blood Glucose
    private final TextWatcher textWatchermmol = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Blood glucose from mmol to mg/dL under the MMOL tag.
            if (activeTextBox.equals("MMOL")) {
                String zeroOnly = textmmol.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double mgdl, mmol;
                    try {
                        mmol = Double.parseDouble(textmmol.getText().toString());
                        mgdl = ConverterUtility.convertmmolTomgdl(mmol);
                        textmgdl.setText(Formatter.formatNumberToString(context, sharedPreferences, mgdl, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textmgdl.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private final TextWatcher textWatchermgdl = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // mg/dL back to mmol under the MGDL tag. The write into the mmol box is ignored by its
            // watcher because the tag is MGDL.
            if (activeTextBox.equals("MGDL")) {
                String zeroOnly = textmgdl.getText().toString();
                if (zeroOnly.length() > 0 && !zeroOnly.equals(".") && !zeroOnly.equals("-") &&
                        !zeroOnly.equals("-.")) {
                    double mgdl, mmol;
                    try {
                        mgdl = Double.parseDouble(textmgdl.getText().toString());
                        mmol = ConverterUtility.convertmgdlTommol(mgdl);
                        textmmol.setText(Formatter.formatNumberToString(context, sharedPreferences, mmol, "main"));
                    } catch (RuntimeException ignored) {
                    }
                } else {
                    textmmol.setText("");
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * To clear all the text boxes in dashboard mode.
     *
     * @param view the clear button that was clicked
     */
    public void onClickClear(View view){
        // Dispatches on the clicked button's id; an id that matches no case does nothing. Clearing
        // goes through setText, so the active box's watcher still runs, sees empty text, and only
        // clears its partner again.
        switch (view.getId()) {
            case R.id.buttonClearTemp:
                textC.setText("");
                textF.setText("");
                break;
            case R.id.buttonClear:
                textMi.setText("");
                textKm.setText("");
                break;
            case R.id.buttonClearBG:
                textmmol.setText("");
                textmgdl.setText("");
                break;
            // Meters is cleared last. If feet or inches is active, clearing them makes
            // calculateMeter write the 0-foot value into meters, and this last write empties it;
            // if meters is active, its watcher empties feet and inches again.
            case R.id.buttonClearLength:
                textFtMain.setText("");
                textFtFraction.setText("");
                textMeter.setText("");
                break;
            case R.id.buttonClearWt:
                textLb.setText("");
                textKg.setText("");
                break;
            case R.id.buttonClearWtOzGm:
                textOz.setText("");
                textGm.setText("");
                break;
            case R.id.buttonClearLvol:
                textFloz.setText("");
                textMl.setText("");
                break;
            case R.id.buttonClearLvolGal:
                textGal.setText("");
                textLit.setText("");
                break;
            case R.id.buttonClearSpeed:
                textMpg2.setText("");
                textL100Km.setText("");
                break;
            case R.id.buttonClearFE:
                textMpg.setText("");
                textKml.setText("");
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A color change recreates the activity and sets scheduledRestart.
        if (key.equals("pref_color")) {
            recreate();
            scheduledRestart = true;
        }

        // A main decimals change only raises the static flag; values already shown are not
        // reformatted here.
        if (key.equals("pref_decimals_main")) {
            decimalsChanged = true;
        }
    }

    private void showDonateMessage(String option){
    }

    private void showRatingMessage() {
        // Builds a dialog titled with the app name. The rate button calls showRating(false), and
        // the close button has an empty handler, so the dialog just dismisses.
        final String rateApp = getString(R.string.rate_message);
        final String rate = getResources().getString(R.string.rate);
        final String close = getResources().getString(R.string.close);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
        alertDialogBuilder.setMessage(rateApp);
        alertDialogBuilder.setPositiveButton(rate,
                (dialog, which) -> showRating(false));
        alertDialogBuilder.setNegativeButton(close,
                (dialog, which) -> {
                });

        // A new dialog is created and shown on each call; no reference to it is kept.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
