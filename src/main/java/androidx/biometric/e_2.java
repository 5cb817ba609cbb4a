/*
 * Listener that keeps a reference to the main activity for other code to read. It accepts every
 * text change and lets the SearchView handle submits itself.
 */
package androidx.biometric;

import androidx.appcompat.widget.SearchView;

import com.wellavik.smartnotes.MainActivity;

/**
 * The query listener of MainActivity's toolbar SearchView; e is the MainActivity. The search itself runs in
 * MultiTextWatcher's SearchView branch, which reads e from this listener; here a text change is only
 * acknowledged, and a submit is left to the SearchView (which then hides the keyboard).
 */
public final class e_2 implements SearchView.OnQueryTextListener {
    public final MainActivity e;

    public e_2(MainActivity mainActivity) {
        this.e = mainActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true tells the SearchView that the change was handled, so it takes no default
        // action of its own for it.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
