// Stands for AppCompat's CascadingMenuPopup (its showing submenus, anchor view, isShowing and dismiss).
package menu;

import android.view.View;

import java.util.ArrayList;

import widget.PopupListView;

public class DropdownPopup {
    public final ArrayList<DropdownItem> items = new ArrayList<>();
    public View anchorView;

    public boolean isShowing() {
        // Judged by the first item alone; an empty list reports not showing.
        return items.size() > 0 && items.get(0).popup.isShowing();
    }

    public void dismiss() {
        // Runs from the last item to the first, closing later-added popups before earlier ones;
        // items is not cleared.
        for (int i = items.size() - 1; i >= 0; i--) {
            final PopupListView popup = items.get(i).popup;
            if (popup.isShowing())
                popup.dismiss();
        }
    }
}
