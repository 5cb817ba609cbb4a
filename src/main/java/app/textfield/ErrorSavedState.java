/*
 * Saved view state that carries an error text and a checked flag through a Parcel. writeToParcel
 * writes the superclass state, then error through TextUtils, then checked as 1 or 0. The Parcel
 * constructor reads the same fields in the same order, so any change to one side must be matched
 * on the other.
 */
package app.textfield;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.customview.view.AbsSavedState;

public final class ErrorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new androidx.fragment.app.p_2(4);

    public CharSequence error;
    public boolean checked;

    public ErrorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.error = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.error + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.error, parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * The saving-side constructor leaves error null and checked false.
     */
    public ErrorSavedState(Parcelable superState) {
        super(superState);
    }
}
