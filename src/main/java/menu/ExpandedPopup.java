// Stands for AppCompat's StandardMenuPopup (its popup list, anchor view, isShowing and dismiss).
package menu;

import android.view.View;

import widget.PopupListView;

public class ExpandedPopup {
    public final PopupListView popup;
    /**
     * Stored for callers; nothing in this class reads it.
     */
    public View anchorView;

    public ExpandedPopup(PopupListView popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        // Checks isShowing first, so dismissing an already closed popup does nothing.
        if (isShowing())
            popup.dismiss();
    }
}
