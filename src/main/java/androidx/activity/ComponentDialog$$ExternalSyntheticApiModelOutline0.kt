/*
 * Collects static one-line forwarders that read tint settings from AppCompat widgets, fetch a
 * ComponentDialog's back-invoked dispatcher and set a Configuration's colorMode. Each method calls
 * one platform accessor on its argument and returns or stores the value unchanged. No state is
 * kept, so the methods can be called in any order. Which property a method reads is fixed by its
 * body, not by its name or suffix, so check the body before pairing a tint list with a tint mode.
 */
package androidx.activity

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatToggleButton

object `ComponentDialog$$ExternalSyntheticApiModelOutline0` {
    /**
     * The twelve widget overloads named m, from here to the ToggleButton one, all read the
     * background tint list. Kotlin picks among them by the argument's static type, so the declared
     * type at the call site decides which body runs.
     */
    @JvmStatic
    fun m(appCompatAutoCompleteTextView: AppCompatAutoCompleteTextView): ColorStateList? {
        // The result is nullable. Callers have to handle null, which they get when no background
        // tint list is set on the widget.
        return appCompatAutoCompleteTextView.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatButton: AppCompatButton): ColorStateList? {
        return appCompatButton.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatCheckBox: AppCompatCheckBox): ColorStateList? {
        return appCompatCheckBox.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatCheckedTextView: AppCompatCheckedTextView): ColorStateList? {
        return appCompatCheckedTextView.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatEditText: AppCompatEditText): ColorStateList? {
        return appCompatEditText.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatImageButton: AppCompatImageButton): ColorStateList? {
        return appCompatImageButton.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatImageView: AppCompatImageView): ColorStateList? {
        return appCompatImageView.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatMultiAutoCompleteTextView: AppCompatMultiAutoCompleteTextView): ColorStateList? {
        return appCompatMultiAutoCompleteTextView.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatRadioButton: AppCompatRadioButton): ColorStateList? {
        return appCompatRadioButton.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatSpinner: AppCompatSpinner): ColorStateList? {
        return appCompatSpinner.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatTextView: AppCompatTextView): ColorStateList? {
        return appCompatTextView.getBackgroundTintList()
    }

    @JvmStatic
    fun m(appCompatToggleButton: AppCompatToggleButton): ColorStateList? {
        return appCompatToggleButton.getBackgroundTintList()
    }

    /**
     * The functions m_2 through m_13 follow the same widget order as the m overloads above and
     * return a PorterDuff.Mode. The AutoComplete, EditText, ImageButton, ImageView,
     * MultiAutoComplete, Spinner and ToggleButton versions read the background tint mode. The
     * Button, CheckBox, CheckedTextView, RadioButton and TextView versions read the
     * compound-drawable tint mode.
     */
    @JvmStatic
    fun m_2(appCompatAutoCompleteTextView: AppCompatAutoCompleteTextView): PorterDuff.Mode? {
        return appCompatAutoCompleteTextView.getBackgroundTintMode()
    }

    /**
     * The matching background tint mode for AppCompatButton is read by m$1_3, not here. This one
     * pairs with the Button overload of m$1, since both read compound-drawable tints.
     */
    @JvmStatic
    fun m_3(appCompatButton: AppCompatButton): PorterDuff.Mode? {
        return appCompatButton.getCompoundDrawableTintMode()
    }

    @JvmStatic
    fun m_4(appCompatCheckBox: AppCompatCheckBox): PorterDuff.Mode? {
        return appCompatCheckBox.getCompoundDrawableTintMode()
    }

    @JvmStatic
    fun m_5(appCompatCheckedTextView: AppCompatCheckedTextView): PorterDuff.Mode? {
        return appCompatCheckedTextView.getCompoundDrawableTintMode()
    }

    @JvmStatic
    fun m_6(appCompatEditText: AppCompatEditText): PorterDuff.Mode? {
        return appCompatEditText.getBackgroundTintMode()
    }

    @JvmStatic
    fun m_7(appCompatImageButton: AppCompatImageButton): PorterDuff.Mode? {
        return appCompatImageButton.getBackgroundTintMode()
    }

    @JvmStatic
    fun m_8(appCompatImageView: AppCompatImageView): PorterDuff.Mode? {
        return appCompatImageView.getBackgroundTintMode()
    }

    @JvmStatic
    fun m_9(appCompatMultiAutoCompleteTextView: AppCompatMultiAutoCompleteTextView): PorterDuff.Mode? {
        return appCompatMultiAutoCompleteTextView.getBackgroundTintMode()
    }

    @JvmStatic
    fun m_10(appCompatRadioButton: AppCompatRadioButton): PorterDuff.Mode? {
        return appCompatRadioButton.getCompoundDrawableTintMode()
    }

    @JvmStatic
    fun m_11(appCompatSpinner: AppCompatSpinner): PorterDuff.Mode? {
        return appCompatSpinner.getBackgroundTintMode()
    }

    @JvmStatic
    fun m_12(appCompatTextView: AppCompatTextView): PorterDuff.Mode? {
        return appCompatTextView.getCompoundDrawableTintMode()
    }

    @JvmStatic
    fun m_13(appCompatToggleButton: AppCompatToggleButton): PorterDuff.Mode? {
        return appCompatToggleButton.getBackgroundTintMode()
    }

    /**
     * Only forwards to the dialog's own getter. Any rules about registering back callbacks on the
     * returned dispatcher come from the dialog, not from this wrapper.
     */
    @JvmStatic
    fun m(componentDialog: ComponentDialog): OnBackInvokedDispatcher? {
        return componentDialog.getOnBackInvokedDispatcher()
    }

    /**
     * Changes the passed Configuration in place and stores i in colorMode without any check. The
     * caller must pass a value made from the Configuration color-mode constants, and must make its
     * own copy if the original has to stay unchanged.
     */
    @JvmStatic
    fun m(configuration: Configuration, i: Int) {
        configuration.colorMode = i
    }

    /**
     * The m$1 overloads read a tint list other than the background one. TextView-style widgets
     * give their compound-drawable tint, CheckBox and RadioButton give their button tint,
     * CheckedTextView gives its check-mark tint, and ImageButton and ImageView give their image
     * tint. AppCompatSpinner has no m$1 overload.
     */
    @JvmStatic
    fun `m$1`(appCompatAutoCompleteTextView: AppCompatAutoCompleteTextView): ColorStateList? {
        return appCompatAutoCompleteTextView.getCompoundDrawableTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatButton: AppCompatButton): ColorStateList? {
        return appCompatButton.getCompoundDrawableTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatCheckBox: AppCompatCheckBox): ColorStateList? {
        return appCompatCheckBox.getButtonTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatCheckedTextView: AppCompatCheckedTextView): ColorStateList? {
        return appCompatCheckedTextView.getCheckMarkTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatEditText: AppCompatEditText): ColorStateList? {
        return appCompatEditText.getCompoundDrawableTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatImageButton: AppCompatImageButton): ColorStateList? {
        return appCompatImageButton.getImageTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatImageView: AppCompatImageView): ColorStateList? {
        return appCompatImageView.getImageTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatMultiAutoCompleteTextView: AppCompatMultiAutoCompleteTextView): ColorStateList? {
        return appCompatMultiAutoCompleteTextView.getCompoundDrawableTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatRadioButton: AppCompatRadioButton): ColorStateList? {
        return appCompatRadioButton.getButtonTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatTextView: AppCompatTextView): ColorStateList? {
        return appCompatTextView.getCompoundDrawableTintList()
    }

    @JvmStatic
    fun `m$1`(appCompatToggleButton: AppCompatToggleButton): ColorStateList? {
        return appCompatToggleButton.getCompoundDrawableTintList()
    }

    /**
     * Each m$1_N reads the other of the two properties its m_N counterpart reads. Where m_N gave
     * the background mode, m$1_N gives the compound-drawable mode, and the other way round.
     * ImageButton and ImageView are the exceptions: m$1_7 and m$1_8 read the image tint mode
     * instead.
     */
    @JvmStatic
    fun `m$1_2`(appCompatAutoCompleteTextView: AppCompatAutoCompleteTextView): PorterDuff.Mode? {
        return appCompatAutoCompleteTextView.getCompoundDrawableTintMode()
    }

    @JvmStatic
    fun `m$1_3`(appCompatButton: AppCompatButton): PorterDuff.Mode? {
        return appCompatButton.getBackgroundTintMode()
    }

    @JvmStatic
    fun `m$1_4`(appCompatCheckBox: AppCompatCheckBox): PorterDuff.Mode? {
        return appCompatCheckBox.getBackgroundTintMode()
    }

    @JvmStatic
    fun `m$1_5`(appCompatCheckedTextView: AppCompatCheckedTextView): PorterDuff.Mode? {
        return appCompatCheckedTextView.getBackgroundTintMode()
    }

    @JvmStatic
    fun `m$1_6`(appCompatEditText: AppCompatEditText): PorterDuff.Mode? {
        return appCompatEditText.getCompoundDrawableTintMode()
    }

    /**
     * Pairs with the ImageButton overload of m$1, which reads the image tint list, so together
     * they give the image tint list and its mode.
     */
    @JvmStatic
    fun `m$1_7`(appCompatImageButton: AppCompatImageButton): PorterDuff.Mode? {
        return appCompatImageButton.getImageTintMode()
    }

    @JvmStatic
    fun `m$1_8`(appCompatImageView: AppCompatImageView): PorterDuff.Mode? {
        return appCompatImageView.getImageTintMode()
    }

    @JvmStatic
    fun `m$1_9`(appCompatMultiAutoCompleteTextView: AppCompatMultiAutoCompleteTextView): PorterDuff.Mode? {
        return appCompatMultiAutoCompleteTextView.getCompoundDrawableTintMode()
    }

    @JvmStatic
    fun `m$1_10`(appCompatRadioButton: AppCompatRadioButton): PorterDuff.Mode? {
        return appCompatRadioButton.getBackgroundTintMode()
    }

    @JvmStatic
    fun `m$1_11`(appCompatTextView: AppCompatTextView): PorterDuff.Mode? {
        return appCompatTextView.getBackgroundTintMode()
    }

    @JvmStatic
    fun `m$1_12`(appCompatToggleButton: AppCompatToggleButton): PorterDuff.Mode? {
        return appCompatToggleButton.getCompoundDrawableTintMode()
    }

    /**
     * The m$2 overloads exist only for the three widgets whose m$1 reads a button or check-mark
     * tint, so their compound-drawable tint list is read here instead.
     */
    @JvmStatic
    fun `m$2`(appCompatCheckBox: AppCompatCheckBox): ColorStateList? {
        return appCompatCheckBox.getCompoundDrawableTintList()
    }

    @JvmStatic
    fun `m$2`(appCompatCheckedTextView: AppCompatCheckedTextView): ColorStateList? {
        return appCompatCheckedTextView.getCompoundDrawableTintList()
    }

    @JvmStatic
    fun `m$2`(appCompatRadioButton: AppCompatRadioButton): ColorStateList? {
        return appCompatRadioButton.getCompoundDrawableTintList()
    }

    /**
     * Together with m$2_3 and m$2_4, this gives the button or check-mark tint mode for those three
     * widgets. For AppCompatCheckBox the full pairs are: background via m and m$1_4, compound
     * drawable via m$2 and m_4, and button via m$1 and m$2_2.
     */
    @JvmStatic
    fun `m$2_2`(appCompatCheckBox: AppCompatCheckBox): PorterDuff.Mode? {
        return appCompatCheckBox.getButtonTintMode()
    }

    @JvmStatic
    fun `m$2_3`(appCompatCheckedTextView: AppCompatCheckedTextView): PorterDuff.Mode? {
        return appCompatCheckedTextView.getCheckMarkTintMode()
    }

    @JvmStatic
    fun `m$2_4`(appCompatRadioButton: AppCompatRadioButton): PorterDuff.Mode? {
        return appCompatRadioButton.getButtonTintMode()
    }
}
