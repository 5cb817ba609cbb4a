// Stands for AppCompat's AppCompatSpinner with its dropdown popup (mPopup / getInternalPopup).
package widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerView extends AppCompatSpinner {
    public AnchoredPopup popup;

    public SpinnerView(Context context) {
        super(context);
        // The popup is created and anchored to this spinner here, so getInternalPopup returns it
        // from construction on, unless the public field is reassigned.
        popup = new AnchoredPopup(context);
        popup.setAnchorView(this);
    }

    public AnchoredPopup getInternalPopup() {
        return popup;
    }
}
