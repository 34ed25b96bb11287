/*
 * Runs a discount calculator and a tip calculator. Each has four linked number fields and a seek
 * bar for the percent. Focus listeners record the field being edited in activeTextBox and
 * activeEditText. One shared TextWatcher, attached to all eight fields, reads the number from that
 * field and rewrites the other fields of its group. While the watcher writes, updateInProgress is
 * raised, so its own writes and the seek bar moves they cause end without recomputing. Dragging a
 * seek bar writes its value into the percent field, and the watcher then handles it like typing.
 */
package lanrifen.USConverter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Objects;

public class PercentageActivity extends BaseActivity {

    /**
     * Percent that fills the discount field and bar at start. The PriceAfterDisc branch also
     * restores it when the price after discount is not below the price.
     */
    private final int INITIAL_DISCOUNT = 20;
    /**
     * Tip counterpart of INITIAL_DISCOUNT, also restored by the BillAndTip branch when the total
     * is not above the bill.
     */
    private final int INITIAL_TIP = 10;
    /**
     * Application context, handed to Formatter with sharedPreferences for every value the watcher
     * writes.
     */
    Context context;
    /**
     * Default shared preferences, given to Formatter. This is a separate store from the
     * package-named one that holds "home_page".
     */
    SharedPreferences sharedPreferences;
    private EditText editTextPrice, editTextBill, editTextDiscount, editTextTip, editTextPriceAfterDiscount, editTextBillAndTipAmount;
    private EditText editTextDiscountPercent, editTextTipPercent;
    /**
     * Field whose text the watcher parses as the input. It is set by focus listeners, seek bar
     * listeners and each watcher branch.
     */
    private EditText activeEditText;
    /**
     * True only while the discount bar's listener is writing the percent field. The watcher then
     * leaves the bar alone instead of moving it again.
     */
    private boolean seekDiscountChanging = false;
    private boolean seekTipChanging = false;
    private SeekBar seekBarDiscountPercent, seekBarTipPercent;
    /**
     * Re-entry guard. Each watcher branch raises it before calling setText on other fields and
     * lowers it after, because each of those calls fires the same watcher and the bar listeners
     * synchronously.
     */
    private boolean updateInProgress = false;
    private String type;
    /**
     * Key of the watcher branch to run: "Price", "DiscPercent", "Disc", "PriceAfterDisc", "Bill",
     * "TipPercent", "Tip" or "BillAndTip". An empty string makes the watcher do nothing.
     */
    private String activeTextBox = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_percentage);
        context = getApplicationContext();
        editTextPrice = findViewById(R.id.editTextPrice);
        editTextDiscountPercent = findViewById(R.id.editTextDiscountPercent);
        // Set before the watchers are attached further down, so this initial text triggers no
        // calculation.
        editTextDiscountPercent.setText(String.valueOf(INITIAL_DISCOUNT));
        editTextDiscount = findViewById(R.id.editTextDiscount);
        seekBarDiscountPercent = findViewById(R.id.seekBarDiscount);
        // The listener is attached only afterwards, so this initial progress fires no callback.
        seekBarDiscountPercent.setProgress(INITIAL_DISCOUNT);
        editTextPriceAfterDiscount = findViewById(R.id.editTextPriceAfterDiscount);

        seekBarDiscountPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The watcher moves the bar to the rounded percent; the typed percent stays.
                if (updateInProgress)
                    return;
                // Set only around setText below. The watcher it fires synchronously then skips
                // moving this bar back to the value it came from.
                seekDiscountChanging = true;
                activeTextBox = "DiscPercent";
                // The watcher reads the new percent from activeEditText.
                activeEditText = editTextDiscountPercent;
                editTextDiscountPercent.setText(String.valueOf(progress));
                // Puts the cursor at the end of the new text, and focus keeps this field the
                // active input for the next edit.
                editTextDiscountPercent.setSelection(editTextDiscountPercent.getText().length());
                editTextDiscountPercent.requestFocus();
                seekDiscountChanging = false;
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        editTextBill = findViewById(R.id.editTextBill);
        editTextTipPercent = findViewById(R.id.editTextTipPercent);
        editTextTipPercent.setText(String.valueOf(INITIAL_TIP));
        seekBarTipPercent = findViewById(R.id.seekBarTip);
        seekBarTipPercent.setProgress(INITIAL_TIP);
        editTextTip = findViewById(R.id.editTextTip);
        editTextBillAndTipAmount = findViewById(R.id.editTextBillAndTipAmount);

        seekBarTipPercent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The watcher moves the bar to the rounded percent; the typed percent stays.
                if (updateInProgress)
                    return;
                seekTipChanging = true;
                activeTextBox = "TipPercent";
                // The watcher reads the new percent from activeEditText.
                activeEditText = editTextTipPercent;
                editTextTipPercent.setText(String.valueOf(progress));
                editTextTipPercent.setSelection(editTextTipPercent.getText().length());
                editTextTipPercent.requestFocus();
                seekTipChanging = false;
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The launching intent must carry extras, or requireNonNull throws. Its "type" string is
        // the key saved as the home page.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        type = Objects.requireNonNull(extras).getString("type");

        // Package-named preferences hold "home_page"; the checkbox listener writes the same key.
        SharedPreferences sharedPreferences = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        String homePage = sharedPreferences.getString("home_page", "");

        // set the title
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.tip_discount);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // appUpdated comes from BaseActivity.
        if (appUpdated) {
            showUpgradeMessage();
        }

        TextView textViewNote = findViewById(R.id.conversion_notes);
        // Empties the shared notes view, because this screen shows no conversion notes.
        textViewNote.setText("");

        CheckBox checkBoxSetHome = findViewById(R.id.set_home_checkbox);
        // Ticks the box when this screen's type is the one saved as the home page.
        if (type.equals(homePage)) {
            checkBoxSetHome.setChecked(true);
        }
        checkBoxSetHome.setOnClickListener(checkboxClickListener);

        // One watcher serves all eight fields. It does not use the Editable it is given and reads
        // activeEditText instead, so any field change recomputes from the last focused field.
        editTextPrice.addTextChangedListener(textWatcherCommon);
        editTextDiscountPercent.addTextChangedListener(textWatcherCommon);
        editTextDiscount.addTextChangedListener(textWatcherCommon);
        editTextPriceAfterDiscount.addTextChangedListener(textWatcherCommon);

        editTextBill.addTextChangedListener(textWatcherCommon);
        editTextTipPercent.addTextChangedListener(textWatcherCommon);
        editTextTip.addTextChangedListener(textWatcherCommon);
        editTextBillAndTipAmount.addTextChangedListener(textWatcherCommon);

        // activeTextBox is still empty here. Text changes before any field gains focus therefore
        // hit the watcher's default branch and change nothing.
        activeEditText = editTextDiscount;


        if (!updateInProgress) {
            // Each focus listener only records which field the user is now on. Values are computed
            // later, when that field's text changes.
            editTextPrice.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "Price";
                    activeEditText = editTextPrice;
                }
            });

            editTextDiscountPercent.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "DiscPercent";
                    activeEditText = editTextDiscountPercent;
                }
            });

            editTextDiscount.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "Disc";
                    activeEditText = editTextDiscount;
                }
            });

            editTextPriceAfterDiscount.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "PriceAfterDisc";
                    activeEditText = editTextPriceAfterDiscount;
                }
            });

            editTextBill.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "Bill";
                    activeEditText = editTextBill;
                }
            });

            editTextTipPercent.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "TipPercent";
                    activeEditText = editTextTipPercent;
                }
            });

            editTextTip.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "Tip";
                    activeEditText = editTextTip;
                }
            });

            editTextBillAndTipAmount.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    activeTextBox = "BillAndTip";
                    activeEditText = editTextBillAndTipAmount;
                }
            });
        }
    }

    /**
     * Checking stores this screen's type as "home_page". Unchecking stores an empty string, which
     * no type passed by the intent is expected to equal.
     */
    View.OnClickListener checkboxClickListener = v -> {
        boolean checked = ((CheckBox) v).isChecked();
        if (checked) {
            getSharedPreferences(getPackageName(),
                    Context.MODE_PRIVATE).edit().putString("home_page", type).apply();
        } else {
            getSharedPreferences(getPackageName(),
                    Context.MODE_PRIVATE).edit().putString("home_page", "").apply();
        }
    };

    private final TextWatcher textWatcherCommon = new TextWatcher() {

        public void afterTextChanged(Editable s) {

            // Text that fails to parse leaves the input at 0.0, so a partly typed or cleared field
            // reads as zero.
            double editTextValue = 0.0;
            // Check if the active text is empty or not a number. If so, set to 0.
            String localOtherText = activeEditText.getText().toString();
            // A lone "." or "-" is what a user has while starting to type a number. It is read as
            // 0 without being parsed.
            if (!(localOtherText.isEmpty() || localOtherText.equals(".") || localOtherText.equals("-"))) {
                try {
                    editTextValue = Double.parseDouble(localOtherText);
                } catch (RuntimeException e) {
                    // Set editTextValue to 0.0
                }
            }

            // The parse above runs on every pass. Only the outer, user-driven pass recomputes,
            // because nested passes from the branches' own setText calls see the flag raised.
            if (!updateInProgress) {
                double baseValue = 0.0;
                double calculatedValue = 0.0;
                double newPercentValue = 0.0;
                switch (activeTextBox) {
                    case "Price":
                        updateInProgress = true;
                        // Verify that the discount percent contains a number
                        if (!editTextDiscountPercent.getText().toString().isEmpty()) {
                            try {
                                baseValue = Double.parseDouble(editTextDiscountPercent.getText().toString());
                            } catch (RuntimeException e) {
                                // Set discount percent to 0.0
                            }
                            // Example: price 80 with 20 percent gives a discount of 16 and a price
                            // after discount of 64.
                            editTextDiscount.setText(Formatter.formatNumberToString(context, sharedPreferences, editTextValue * (baseValue / 100.0), "currency"));
                            editTextPriceAfterDiscount.setText(Formatter.formatNumberToString(context, sharedPreferences, editTextValue * (1.0 - (baseValue / 100.0)), "currency"));
                        }
                        activeEditText = editTextPrice;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    case "DiscPercent":
                        updateInProgress = true;
                        // While the bar itself is driving the edit, it already shows this value.
                        // Otherwise a typed 12.6 moves it to 13.
                        if (!seekDiscountChanging) {
                            seekBarDiscountPercent.setProgress((int) Math.round(editTextValue));
                        }
                        // Same pair of outputs as the Price branch, with the roles swapped: the
                        // price comes from its field and the percent is the input.
                        if (!editTextPrice.getText().toString().isEmpty()) {
                            baseValue = 0.0;
                            try {
                                baseValue = Double.parseDouble(editTextPrice.getText().toString());
                            } catch (RuntimeException e) {
                                // Set price to 0.0
                            }
                            editTextDiscount.setText(Formatter.formatNumberToString(context, sharedPreferences, baseValue * (editTextValue / 100.0), "currency"));
                            editTextPriceAfterDiscount.setText(Formatter.formatNumberToString(context, sharedPreferences, baseValue * (1.0 - (editTextValue / 100.0)), "currency"));
                        }
                        activeEditText = editTextDiscountPercent;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    case "PriceAfterDisc":
                        updateInProgress = true;
                        // Verify that the base price and price after discount contain numbers
                        baseValue = 0.0;
                        double priceAfterDiscount = 0.0;
                        // Both values parse in one try. If the price fails, the second parse never
                        // runs and both stay 0. If only the price after discount fails, it stays 0
                        // and the discount becomes the whole price, at 100 percent.
                        try {
                            baseValue = Double.parseDouble(editTextPrice.getText().toString());
                            priceAfterDiscount = Double.parseDouble(editTextPriceAfterDiscount.getText().toString());
                        } catch (RuntimeException e) {
                            // Set the values to 0.0
                        }
                        // Example: price 80 and 60 after discount give a discount of 20 and 25
                        // percent. A result at or above the price resets the discount to 0 and the
                        // percent to INITIAL_DISCOUNT.
                        if (priceAfterDiscount < baseValue) {
                            editTextDiscount.setText(Formatter.formatNumberToString(context, sharedPreferences, baseValue - priceAfterDiscount, "currency"));
                            newPercentValue = ((baseValue - priceAfterDiscount) / baseValue) * 100.0;
                            editTextDiscountPercent.setText(Formatter.formatNumberToString(context, sharedPreferences, newPercentValue, "currency"));
                            // Keeps the cursor at the end of the rewritten percent text.
                            editTextDiscountPercent.setSelection(editTextDiscountPercent.getText().length());
                            if (!seekDiscountChanging) {
                                seekBarDiscountPercent.setProgress((int) Math.round(newPercentValue));
                            }
                        } else {
                            editTextDiscount.setText(Formatter.formatNumberToString(context, sharedPreferences, 0.0, "currency"));
                            editTextDiscountPercent.setText(Formatter.formatNumberToString(context, sharedPreferences, INITIAL_DISCOUNT, "currency"));
                            editTextDiscountPercent.setSelection(editTextDiscountPercent.getText().length());
                            if (!seekDiscountChanging) {
                                seekBarDiscountPercent.setProgress(INITIAL_DISCOUNT);
                            }
                        }
                        // Reasserts this branch's key and field together, so the next edit is
                        // again read as the price after discount.
                        activeTextBox = "PriceAfterDisc";
                        activeEditText = editTextPriceAfterDiscount;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    case "Disc":
                        updateInProgress = true;
                        // Verify that the price contains a number
                        if (!editTextPrice.getText().toString().isEmpty()) {
                            baseValue = 0.0;
                            try {
                                baseValue = Double.parseDouble(editTextPrice.getText().toString());
                            } catch (RuntimeException e) {
                                // Set price to 0.0
                            }

                            // A price of "0" or unparsable text has no percent, so it stays.
                            if (baseValue != 0.0) {
                                // Example: price 80 and discount 12 give 15 percent and 68 after
                                // discount. The price after discount is still written with a zero
                                // price, as the negative of the discount.
                                calculatedValue = (editTextValue / baseValue) * 100.0;
                                newPercentValue = calculatedValue;
                                Formatter.formatNumberToString(context, sharedPreferences, calculatedValue, "currency");
                                editTextDiscountPercent.setText(Formatter.formatNumberToString(context, sharedPreferences, newPercentValue, "currency"));
                                if (!seekDiscountChanging) {
                                    seekBarDiscountPercent.setProgress((int) Math.round(calculatedValue));
                                }
                            }
                            editTextPriceAfterDiscount.setText(Formatter.formatNumberToString(context, sharedPreferences, baseValue - editTextValue, "currency"));
                        }
                        activeEditText = editTextDiscount;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    case "Bill":
                        updateInProgress = true;
                        // Unlike the Price branch, an empty tip percent does not block the update.
                        // The percent reads as 0, so the tip is 0 and the total equals the bill.
                        double billAmount = editTextValue;
                        // Verify that the tip percent contains a number
                        double tipPercent = 0.0;
                        try {
                            tipPercent = Double.parseDouble(editTextTipPercent.getText().toString());
                        } catch (RuntimeException e) {
                            // Set tip percent to 0.0
                        }
                        // Example: bill 50 at 10 percent gives a tip of 5 and a total of 55.
                        editTextTip.setText(Formatter.formatNumberToString(context, sharedPreferences, billAmount * (tipPercent / 100.0), "currency"));
                        editTextBillAndTipAmount.setText(Formatter.formatNumberToString(context, sharedPreferences, billAmount * (1.0 + (tipPercent / 100.0)), "currency"));
                        activeEditText = editTextBill;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    case "TipPercent":
                        updateInProgress = true;
                        // Verify that the base amount contains a number
                        baseValue = 0.0;
                        try {
                            baseValue = Double.parseDouble(editTextBill.getText().toString());
                        } catch (RuntimeException e) {
                            // Set baseValue to 0.0
                        }
                        // Moves the bar before the bill check, so the bar follows typed percents
                        // even while the bill is empty.
                        if (!seekTipChanging) {
                            seekBarTipPercent.setProgress((int) Math.round(editTextValue));
                        }
                        // With an empty or zero bill, the tip and total keep their old values.
                        if (baseValue != 0.0) {
                            calculatedValue = baseValue * (editTextValue / 100.0);
                            editTextTip.setText(Formatter.formatNumberToString(context, sharedPreferences, calculatedValue, "currency"));
                            editTextTip.setSelection(editTextTip.getText().length());
                            editTextBillAndTipAmount.setText(Formatter.formatNumberToString(context, sharedPreferences, baseValue * (1.0 + (editTextValue / 100.0)), "currency"));
                        }
                        activeEditText = editTextTipPercent;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    case "Tip":
                        updateInProgress = true;
                        // Verify that the base amount contains a number
                        baseValue = 0.0;
                        try {
                            baseValue = Double.parseDouble(editTextBill.getText().toString());
                        } catch (RuntimeException e) {
                            // Set baseValue to 0.0
                        }
                        if (baseValue != 0.0) {
                            // Example: bill 50 and tip 7.5 give 15 percent and a total of 57.5.
                            calculatedValue = (editTextValue / baseValue) * 100.0;
                            editTextTipPercent.setText(Formatter.formatNumberToString(context, sharedPreferences, calculatedValue, "currency"));
                            editTextTipPercent.setSelection(editTextTipPercent.getText().length());
                            if (!seekTipChanging) {
                                seekBarTipPercent.setProgress((int) Math.round(calculatedValue));
                            }
                            editTextBillAndTipAmount.setText(Formatter.formatNumberToString(context, sharedPreferences, baseValue + editTextValue, "currency"));
                        }
                        activeEditText = editTextTip;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    case "BillAndTip":
                        updateInProgress = true;
                        // Verify that the bill and the bill with tip contain numbers
                        baseValue = 0.0;
                        double billAndTipAmount = 0.0;
                        // As in PriceAfterDisc, a failed bill parse leaves both values 0. A failed
                        // total parse leaves only the total at 0, which then falls to the else
                        // branch.
                        try {
                            baseValue = Double.parseDouble(editTextBill.getText().toString());
                            billAndTipAmount = Double.parseDouble(editTextBillAndTipAmount.getText().toString());
                        } catch (RuntimeException e) {
                            // Set the values to 0.0
                        }
                        // Example: bill 40 and total 46 give a tip of 6 and 15 percent. A total at
                        // or below the bill resets the tip to 0 and the percent to INITIAL_TIP.
                        if (billAndTipAmount > baseValue) {
                            editTextTip.setText(Formatter.formatNumberToString(context, sharedPreferences, billAndTipAmount - baseValue, "currency"));
                            // A bill of 0 has no percent, so it stays.
                            if (baseValue != 0.0) {
                                newPercentValue = ((billAndTipAmount - baseValue) / baseValue) * 100.0;
                                editTextTipPercent.setText(Formatter.formatNumberToString(context, sharedPreferences, newPercentValue, "currency"));
                                editTextTipPercent.setSelection(editTextTipPercent.getText().length());
                                if (!seekTipChanging) {
                                    seekBarTipPercent.setProgress((int) Math.round(newPercentValue));
                                }
                            }
                        } else {
                            editTextTip.setText(Formatter.formatNumberToString(context, sharedPreferences, 0.0, "currency"));
                            editTextTipPercent.setText(Formatter.formatNumberToString(context, sharedPreferences, INITIAL_TIP, "currency"));
                            editTextTipPercent.setSelection(editTextTipPercent.getText().length());
                            if (!seekTipChanging) {
                                seekBarTipPercent.setProgress(INITIAL_TIP);
                            }
                        }
                        activeTextBox = "BillAndTip";
                        activeEditText = editTextBillAndTipAmount;
                        activeEditText.requestFocus();
                        updateInProgress = false;
                        break;
                    // Covers the empty key used before any focus and during clearing, so those
                    // text changes recompute nothing.
                    default:
                        activeTextBox = "";
                        break;
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Clears one calculator group, chosen by the clicked button's id, and leaves the other group
     * as it is.
     */
    public void onClickClearInput(View v) {

        int viewId = v.getId();
        String activeTextBoxSave = activeTextBox;
        // Blanking the key sends each setText("") below through the watcher's default branch, so
        // clearing one field does not recompute the others.
        activeTextBox = "";

        switch(viewId) {
            case R.id.buttonClearTip: {
                // Clear the four tip fields
                editTextBill.setText("");
                editTextTipPercent.setText("");
                editTextTip.setText("");
                editTextBillAndTipAmount.setText("");
                // Reset seek bar to initial value
                seekBarTipPercent.setProgress(INITIAL_TIP);
                seekTipChanging = false;
                break;
            }
            case R.id.buttonClearDiscount: {
                // Clear the four discount fields
                editTextPrice.setText("");
                editTextDiscountPercent.setText("");
                editTextDiscount.setText("");
                editTextPriceAfterDiscount.setText("");
                // Reset seek bar to initial value
                seekBarDiscountPercent.setProgress(INITIAL_DISCOUNT);
                seekDiscountChanging = false;
                break;
            }
        }

        // Restores the key held before clearing, undoing any change the bar listeners made to it.
        activeTextBox = activeTextBoxSave;
    }

    @SuppressWarnings("unused")
    @Override
    protected void onResume() {
        // Writes an info log under the tag "Main" before the base class resumes.
        Log.i("Main","Geometry On Resume");
        super.onResume();
    }
}
