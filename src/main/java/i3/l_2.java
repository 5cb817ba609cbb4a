/*
 * Keeps a TextInputLayout for its dropdown end icon, plus a dirty flag. setEndIconChecked looks
 * the icon up on each call and sets its checked state, while c checks that the layout's edit text
 * is an AutoCompleteTextView before handing it back cast.
 */
package i3;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.wellavik.smartnotes.R;

/**
 * The dropdown-menu end icon's state (Material's DropdownMenuEndIconDelegate, whose own class is not public): a is
 * the layout; the end icon is checked while the dropdown list shows, and dropdownPopupDirty records whether it
 * was showing at the last text change.
 */
public final class l_2 {
    public final TextInputLayout a;
    public boolean dropdownPopupDirty;

    public l_2(TextInputLayout textInputLayout) {
        this.a = textInputLayout;
    }

    /** The layout's edit text as the AutoCompleteTextView this end icon needs; anything else is an error. */
    public static AutoCompleteTextView c(l_2 delegate, EditText editText) {
        // A null editText also fails instanceof and throws; the explicit check gives a readable
        // message instead of a bare ClassCastException.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        }
        return (AutoCompleteTextView) editText;
    }

    public void setEndIconChecked(boolean checked) {
        CheckableImageButton endIcon = this.a.findViewById(R.id.text_input_end_icon);
        endIcon.setChecked(checked);
    }
}
