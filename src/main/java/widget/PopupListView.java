// Stands for AppCompat's MenuPopupWindow: a ListPopupWindow whose modal flag is read as a field.
package widget;

import android.content.Context;

import androidx.appcompat.widget.ListPopupWindow;

public class PopupListView extends ListPopupWindow {
    /**
     * It mirrors the last value passed to setModal so callers can read it as a field, and it is
     * false until setModal is called.
     */
    public boolean modal;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void setModal(boolean modal) {
        super.setModal(modal);
        this.modal = modal;
    }
}
