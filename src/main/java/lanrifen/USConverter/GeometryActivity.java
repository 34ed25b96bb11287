/*
 * Turns a value typed into one field of a shape into the related fields. The four circle fields
 * (radius, diameter, area, circumference) are kept in step, and the triangle, rectangle, pentagon
 * and hexagon areas are computed from sides, heights or an angle. onCreate binds the fields and
 * attaches one shared TextWatcher to the input fields. It also gives each input field a focus
 * listener that records a key string in activeTextBox and the view in activeEditText. The watcher
 * parses activeEditText, switches on that key and fills the other fields through Formatter. While
 * writing those fields it blanks activeTextBox, so the watcher calls those writes cause match no
 * case; onClickClearInput uses the same trick.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Objects;

public class GeometryActivity extends BaseActivity {
    Context context;
    private EditText editTextRadius;
    private EditText editTextDia;
    private EditText editTextArea;
    private EditText editTextCircum;
    private EditText editTextTriBase;
    private EditText editTextTriHeight;
    private EditText editTextTriArea;
    private EditText editTextTriBase2;
    private EditText editTextTriSide2;
    private EditText editTextTriAngle2;
    private EditText editTextTriArea2;
    private EditText editTextRectWidth;
    private EditText editTextRectHeight;
    private EditText editTextRectArea;
    private EditText editTextPentSide;
    private EditText editTextPentArea;
    private EditText editTextHexSide;
    private EditText editTextHexArea;
    /**
     * Menu key read from the launching intent's "type" extra. It is stored as the "home_page"
     * preference when the checkbox is ticked, and compared with that preference in onCreate.
     */
    private String type;
    /**
     * Default shared preferences, passed to every Formatter.formatNumberToString call; the home
     * page setting lives in a separate package-named file instead.
     */
    SharedPreferences sharedPreferences;
    /**
     * Key of the focused input field that the watcher switches on; "" matches no case, which
     * suppresses recomputation. It stays "" until a focus listener fires.
     */
    private String activeTextBox = "";
    /**
     * Field whose text the watcher parses, whichever field actually changed; it starts as the
     * radius field.
     */
    private EditText activeEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geometry);
        context = this.getApplicationContext();

        editTextRadius = findViewById(R.id.editTextRadius);
        editTextDia = findViewById(R.id.editTextDia);
        editTextArea = findViewById(R.id.editTextArea);
        editTextCircum = findViewById(R.id.editTextCircum);
        editTextTriBase = findViewById(R.id.editTextTriBase);
        editTextTriHeight = findViewById(R.id.editTextTriHeight);
        editTextTriArea = findViewById(R.id.editTextTriArea);
        editTextTriBase2 = findViewById(R.id.editTextTriBase2);
        editTextTriSide2 = findViewById(R.id.editTextTriSide2);
        editTextTriAngle2 = findViewById(R.id.editTextTriAngle2);
        editTextTriArea2 = findViewById(R.id.editTextTriArea2);
        editTextRectWidth = findViewById(R.id.editTextRectWidth);
        editTextRectHeight = findViewById(R.id.editTextRectHeight);
        editTextRectArea = findViewById(R.id.editTextRectArea);
        editTextPentSide = findViewById(R.id.editTextPentSide);
        editTextPentArea = findViewById(R.id.editTextPentArea);
        editTextHexSide = findViewById(R.id.editTextHexSide);
        editTextHexArea = findViewById(R.id.editTextHexArea);

        Bundle extras = this.getIntent().getExtras();
        // requireNonNull throws NullPointerException when the intent carries no extras.
        type = Objects.requireNonNull(extras).getString("type");

        // The home page choice is kept in a private preferences file named after the package,
        // apart from the default preferences fetched below; "" is the value when none was set.
        SharedPreferences sharedPref = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String homePageMenu = sharedPref.getString("home_page", "");
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.geo_geometry);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // appUpdated and showUpgradeMessage come from BaseActivity; the message is shown only when
        // that flag is set.
        if (appUpdated) {
            showUpgradeMessage();
        }

        TextView conversionNotes = findViewById(R.id.conversion_notes);
        conversionNotes.setText(""); // NO CONVERSION NOTES

        CheckBox checkBox = findViewById(R.id.set_home_checkbox);
        // Ticks the box when this screen is the stored home page; setChecked does not fire the
        // click listener attached next, so nothing is written here.
        if (type.equals(homePageMenu)) {
            checkBox.setChecked(true);
        }
        checkBox.setOnClickListener(checkboxClickListener);

        // The triangle and rectangle area fields get no watcher, so they are outputs only. The
        // circle, pentagon and hexagon area fields are both inputs and outputs.
        editTextRadius.addTextChangedListener(textWatcherGeometry);
        editTextDia.addTextChangedListener(textWatcherGeometry);
        editTextArea.addTextChangedListener(textWatcherGeometry);
        editTextCircum.addTextChangedListener(textWatcherGeometry);
        editTextTriBase.addTextChangedListener(textWatcherGeometry);
        editTextTriHeight.addTextChangedListener(textWatcherGeometry);
        editTextTriBase2.addTextChangedListener(textWatcherGeometry);
        editTextTriSide2.addTextChangedListener(textWatcherGeometry);
        editTextTriAngle2.addTextChangedListener(textWatcherGeometry);
        editTextRectWidth.addTextChangedListener(textWatcherGeometry);
        editTextRectHeight.addTextChangedListener(textWatcherGeometry);
        editTextPentSide.addTextChangedListener(textWatcherGeometry);
        editTextPentArea.addTextChangedListener(textWatcherGeometry);
        editTextHexSide.addTextChangedListener(textWatcherGeometry);
        editTextHexArea.addTextChangedListener(textWatcherGeometry);

        // Gives the watcher a non-null field to read before any focus change; activeTextBox is
        // still "" then, so nothing is computed.
        activeEditText = editTextRadius;
        // Each focus listener records its field's key and view on gaining focus. Losing focus
        // changes nothing, so the last focused field stays active.
        editTextRadius.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Cir_Rad";
                activeEditText = editTextRadius;
            }
        });
        editTextDia.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Cir_Dia";
                activeEditText = editTextDia;
            }
        });
        editTextArea.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Cir_Area";
                activeEditText = editTextArea;
            }
        });
        editTextCircum.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Cir_Circ";
                activeEditText = editTextCircum;
            }
        });
        editTextTriBase.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Tri_Base";
                activeEditText = editTextTriBase;
            }
        });
        editTextTriHeight.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Tri_Height";
                activeEditText = editTextTriHeight;
            }
        });
        editTextTriBase2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Tri_Base2";
                activeEditText = editTextTriBase2;
            }
        });
        editTextTriSide2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Tri_Side2";
                activeEditText = editTextTriSide2;
            }
        });
        editTextTriAngle2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Tri_Angle2";
                activeEditText = editTextTriAngle2;
            }
        });
        editTextRectWidth.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Rect_Width";
                activeEditText = editTextRectWidth;
            }
        });
        editTextRectHeight.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Rect_Height";
                activeEditText = editTextRectHeight;
            }
        });
        editTextPentSide.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Pent_Side";
                activeEditText = editTextPentSide;
            }
        });
        editTextPentArea.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Pent_Area";
                activeEditText = editTextPentArea;
            }
        });
        editTextHexSide.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Hex_Side";
                activeEditText = editTextHexSide;
            }
        });
        editTextHexArea.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeTextBox = "Hex_Area";
                activeEditText = editTextHexArea;
            }
        });
    }

    /**
     * Shared by all watched fields; only afterTextChanged does any work.
     */
    private final TextWatcher textWatcherGeometry = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // Reads the active field rather than s, so a programmatic setText on another watched
            // field would reparse the active field's text.
            String entry = activeEditText.getText().toString();
            double number = 0;
            // Empty text and the partial entries "." and "-" count as 0, as does any text
            // parseDouble rejects, so typing never throws. For example, "-" yields 0 until "-3" is
            // complete.
            if (!entry.isEmpty() && !entry.equals(".") && !entry.equals("-")) {
                try {
                    number = Double.parseDouble(entry);
                } catch (RuntimeException ex) {
                    // ignore
                }
            }
            switch (activeTextBox) {
                // Each case blanks activeTextBox before its setText calls and restores it after.
                // The outputs include watched fields, whose watcher calls then match no case
                // instead of recomputing again. Pi is taken as 3.14 and 2π as 6.28: radius 2 gives
                // diameter 4, area 12.56 and circumference 12.56.
                case "Cir_Rad":
                    activeTextBox = "";
                    editTextDia.setText(Formatter.formatNumberToString(context, sharedPreferences, 2 * number, ""));
                    editTextArea.setText(Formatter.formatNumberToString(context, sharedPreferences, 3.14 * number * number, ""));
                    editTextCircum.setText(Formatter.formatNumberToString(context, sharedPreferences, 6.28 * number, ""));
                    activeTextBox = "Cir_Rad";
                    break;
                case "Cir_Dia":
                    activeTextBox = "";
                    // Diameter 10 gives radius 5, area 78.5 and circumference 31.4.
                    double rad = number / 2;
                    editTextRadius.setText(Formatter.formatNumberToString(context, sharedPreferences, rad, ""));
                    editTextArea.setText(Formatter.formatNumberToString(context, sharedPreferences, 3.14 * rad * rad, ""));
                    editTextCircum.setText(Formatter.formatNumberToString(context, sharedPreferences, 6.28 * rad, ""));
                    activeTextBox = "Cir_Dia";
                    break;
                case "Cir_Area":
                    activeTextBox = "";
                    // Area 12.56 gives radius sqrt(4) = 2. A negative area makes Math.sqrt return
                    // NaN, which is passed on to Formatter.
                    rad = Math.sqrt(number / 3.14);
                    editTextRadius.setText(Formatter.formatNumberToString(context, sharedPreferences, rad, ""));
                    editTextDia.setText(Formatter.formatNumberToString(context, sharedPreferences, 2 * rad, ""));
                    editTextCircum.setText(Formatter.formatNumberToString(context, sharedPreferences, 6.28 * rad, ""));
                    activeTextBox = "Cir_Area";
                    break;
                case "Cir_Circ":
                    activeTextBox = "";
                    // Circumference 31.4 gives radius 5, diameter 10 and area 5 × 15.7 = 78.5.
                    rad = number / 6.28;
                    editTextRadius.setText(Formatter.formatNumberToString(context, sharedPreferences, rad, "main temp"));
                    editTextDia.setText(Formatter.formatNumberToString(context, sharedPreferences, 2 * rad, ""));
                    editTextArea.setText(Formatter.formatNumberToString(context, sharedPreferences, rad * (3.14 * rad), ""));
                    activeTextBox = "Cir_Circ";
                    break;
                case "Tri_Base":
                    activeTextBox = "";
                    Double TriBase;
                    // The other factor comes from the height field with the same 0 fallback; base
                    // 6 and height 4 give area 12.
                    String entryTriBase = editTextTriHeight.getText().toString();
                    TriBase = 0.0;
                    if (!(entryTriBase.isEmpty()) && !(entryTriBase.equals(".")) && !(entryTriBase.equals("-"))) {
                        try {
                            TriBase = Double.parseDouble(entryTriBase);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    editTextTriArea.setText(Formatter.formatNumberToString(context, sharedPreferences, number * TriBase / 2, ""));
                    activeTextBox = "Tri_Base";
                    break;
                case "Tri_Height":
                    activeTextBox = "";
                    TriBase = 0.0;
                    // Mirror of the base case: the typed height multiplies the parsed base.
                    entryTriBase = editTextTriBase.getText().toString();
                    if (!(entryTriBase.isEmpty()) && !(entryTriBase.equals(".")) && !(entryTriBase.equals("-"))) {
                        try {
                            TriBase = Double.parseDouble(entryTriBase);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    editTextTriArea.setText(Formatter.formatNumberToString(context, sharedPreferences, TriBase * number / 2, ""));
                    activeTextBox = "Tri_Height";
                    break;
                case "Tri_Base2":
                    activeTextBox = "";
                    Double TriSide2;
                    // Side-angle-side area is 0.5 × base × side × sin(angle), with the angle in
                    // degrees. Any missing or unparseable operand becomes 0, making the area 0.
                    String entrySide2 = editTextTriSide2.getText().toString();
                    TriSide2 = 0.0;
                    if (!(entrySide2.isEmpty()) && !(entrySide2.equals(".")) && !(entrySide2.equals("-"))) {
                        try {
                            TriSide2 = Double.parseDouble(entrySide2);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    Double TriAngle2;
                    String entryAngle2 = editTextTriAngle2.getText().toString();
                    TriAngle2 = 0.0;
                    if (!(entryAngle2.isEmpty()) && !(entryAngle2.equals(".")) && !(entryAngle2.equals("-"))) {
                        try {
                            TriAngle2 = Double.parseDouble(entryAngle2);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }

                    // Base 4, side 5 and angle 30° give 0.5 × 4 × 5 × 0.5 = 5.
                    editTextTriArea2.setText(Formatter.formatNumberToString(context, sharedPreferences, number * 0.5 * TriSide2 * Math.sin(Math.toRadians(TriAngle2)), ""));
                    activeTextBox = "Tri_Base2";
                    break;
                case "Tri_Side2":
                    activeTextBox = "";
                    Double TriBase2;
                    // Same formula, with the typed value as the side and base and angle read from
                    // their fields.
                    String entryBase2 = editTextTriBase2.getText().toString();
                    TriBase2 = 0.0;
                    if (!(entryBase2.isEmpty()) && !(entryBase2.equals(".")) && !(entryBase2.equals("-"))) {
                        try {
                            TriBase2 = Double.parseDouble(entryBase2);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    TriAngle2 = 0.0;
                    entryAngle2 = editTextTriAngle2.getText().toString();
                    if (!(entryAngle2.isEmpty()) && !(entryAngle2.equals(".")) && !(entryAngle2.equals("-"))) {
                        try {
                            TriAngle2 = Double.parseDouble(entryAngle2);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    editTextTriArea2.setText(Formatter.formatNumberToString(context, sharedPreferences, 0.5 * number * TriBase2 * Math.sin(Math.toRadians(TriAngle2)),""));
                    activeTextBox = "Tri_Side2";
                    break;
                case "Tri_Angle2":
                    activeTextBox = "";
                    Double xtriBase2;
                    // Here the typed value is the angle, so both lengths are read from their
                    // fields.
                    String exentryBase2 = editTextTriBase2.getText().toString();
                    xtriBase2 = 0.0;
                    if (!(exentryBase2.isEmpty()) && !(exentryBase2.equals(".")) && !(exentryBase2.equals("-"))) {
                        try {
                            xtriBase2 = Double.parseDouble(exentryBase2);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    Double xTriSide2;
                    String exentrySide2 = editTextTriSide2.getText().toString();
                    xTriSide2 = 0.0;
                    if (!(exentrySide2.isEmpty()) && !(exentrySide2.equals(".")) && !(exentrySide2.equals("-"))) {
                        try {
                            xTriSide2 = Double.parseDouble(exentrySide2);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    // Math.toRadians converts the typed degrees; 90° gives sin = 1, so base 4 and
                    // side 5 give 10.
                    editTextTriArea2.setText(Formatter.formatNumberToString(context, sharedPreferences, 0.5 * xtriBase2 * xTriSide2 * Math.sin(Math.toRadians(number)), ""));
                    activeTextBox = "Tri_Angle2";
                    break;
                case "Rect_Width":
                    activeTextBox = "";
                    Double RectHeight;
                    // Rectangle area is width × height, with the other dimension read here; width
                    // 3 and height 4 give 12.
                    String entryHeight = editTextRectHeight.getText().toString();
                    RectHeight = 0.0;
                    if (!(entryHeight.isEmpty()) && !(entryHeight.equals(".")) && !(entryHeight.equals("-"))) {
                        try {
                            RectHeight = Double.parseDouble(entryHeight);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    editTextRectArea.setText(Formatter.formatNumberToString(context, sharedPreferences, RectHeight * number, ""));
                    activeTextBox = "Rect_Width";
                    break;
                case "Rect_Height":
                    activeTextBox = "";
                    Double RectWidth;
                    String entryWidth = editTextRectWidth.getText().toString();
                    RectWidth = 0.0;
                    if (!(entryWidth.isEmpty()) && !(entryWidth.equals(".")) && !(entryWidth.equals("-"))) {
                        try {
                            RectWidth = Double.parseDouble(entryWidth);
                        } catch (RuntimeException ex) {
                            // ignore
                        }
                    }
                    editTextRectArea.setText(Formatter.formatNumberToString(context, sharedPreferences, RectWidth * number, ""));
                    activeTextBox = "Rect_Height";
                    break;
                case "Pent_Side":
                    activeTextBox = "";
                    // Regular pentagon area is 0.25 × sqrt(5(5 + 2√5)) × side², the constant being
                    // about 1.7205; side 2 gives about 6.882.
                    editTextPentArea.setText(Formatter.formatNumberToString(context, sharedPreferences, (Math.sqrt(5 * (5 + 2 * Math.sqrt(5)))) * 0.25 * number * number, ""));
                    activeTextBox = "Pent_Side";
                    break;
                case "Pent_Area":
                    activeTextBox = "";
                    // Inverts the formula above as side = sqrt(area / 1.7205…), so area 6.882
                    // gives side about 2. Writing the side field fires its watcher, which the
                    // blank activeTextBox turns into a no-op.
                    editTextPentSide.setText(Formatter.formatNumberToString(context, sharedPreferences, Math.sqrt(number / (0.25 * (Math.sqrt(5 * (5 + 2 * Math.sqrt(5)))))), ""));
                    activeTextBox = "Pent_Area";
                    break;
                case "Hex_Side":
                    activeTextBox = "";
                    // Regular hexagon area is 3√3 / 2 × side², about 2.598 × side²; side 2 gives
                    // about 10.392.
                    editTextHexArea.setText(Formatter.formatNumberToString(context, sharedPreferences, 3 * Math.sqrt(3) / 2 * number * number, ""));
                    activeTextBox = "Hex_Side";
                    break;
                case "Hex_Area":
                    activeTextBox = "";
                    // side = sqrt(2 × area / 3√3), so area 10.392 gives side 2.
                    editTextHexSide.setText(Formatter.formatNumberToString(context, sharedPreferences, Math.sqrt(number * 2 / (3 * Math.sqrt(3))), ""));
                    activeTextBox = "Hex_Area";
                    break;
            }
        }
    };

    /**
     * Ticking stores this screen's type as the home page; unticking stores "", the same default
     * onCreate reads when none was set. apply writes asynchronously.
     */
    View.OnClickListener checkboxClickListener = v -> {
        CheckBox cb = (CheckBox) v;
        if (cb.isChecked()) {
            //set home page
            SharedPreferences sharedPref = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
            sharedPref.edit().putString("home_page", type).apply();
        } else {
            //clear home page
            SharedPreferences sharedPref = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
            sharedPref.edit().putString("home_page", "").apply();
        }
    };

    /**
     * The clicked view's id picks which shape's fields to empty; an unknown id clears nothing.
     */
    public void onClickClearInput(View view) {
        int id = view.getId();
        // Blanking the key while clearing stops the watcher from refilling outputs with values
        // computed from 0 as each field empties. The saved key is restored so the focused field
        // keeps working afterwards.
        String activeTextBoxSave = activeTextBox;
        activeTextBox = "";
        switch (id) {
            case R.id.buttonClearCircle:
                editTextRadius.setText("");
                editTextDia.setText("");
                editTextArea.setText("");
                editTextCircum.setText("");
                break;
            case R.id.buttonClearTriangle:
                editTextTriBase.setText("");
                editTextTriHeight.setText("");
                editTextTriArea.setText("");
                break;
            case R.id.buttonClearTriangle2:
                editTextTriBase2.setText("");
                editTextTriSide2.setText("");
                editTextTriAngle2.setText("");
                editTextTriArea2.setText("");
                break;
            case R.id.buttonClearRectangle:
                editTextRectWidth.setText("");
                editTextRectHeight.setText("");
                editTextRectArea.setText("");
                break;
            case R.id.buttonClearPentagon:
                editTextPentSide.setText("");
                editTextPentArea.setText("");
                break;
            case R.id.buttonClearHexagon:
                editTextHexSide.setText("");
                editTextHexArea.setText("");
                break;
            default:
                break;
        }
        activeTextBox = activeTextBoxSave;
    }

    @Override
    protected void onResume() {
        // Logs each resume under the tag "Main" before the inherited handling runs.
        Log.i("Main", "Geometry On Resume");
        super.onResume();
    }
}
