// Stands for AppCompat's CascadingMenuPopup.CascadingMenuInfo (the popup window of one showing submenu).
package menu;

import widget.PopupListView;

public class DropdownItem {
    /**
     * Final, so an item refers to the same popup window for its whole life.
     */
    public final PopupListView popup;

    public DropdownItem(PopupListView popup) {
        this.popup = popup;
    }
}
