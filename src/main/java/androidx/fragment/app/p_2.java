/*
 * Parcelable creator for ErrorSavedState. Both createFromParcel overloads build the state straight
 * from the parcel, and newArray gives a typed array.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.textfield.ErrorSavedState;

/**
 * Parcel creator; kind 4, the only one the app builds, creates the text field's ErrorSavedState.
 */
public final class p_2 implements Parcelable.ClassLoaderCreator<ErrorSavedState> {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public ErrorSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // The overload with a class loader hands it on unchanged to ErrorSavedState for reading
        // its contents.
        return new ErrorSavedState(parcel, classLoader);
    }

    @Override
    public ErrorSavedState createFromParcel(Parcel parcel) {
        // Without a loader from the system, null is passed in its place.
        return new ErrorSavedState(parcel, null);
    }

    @Override
    public ErrorSavedState[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
        // typed arrays.
        return new ErrorSavedState[size];
    }
}
