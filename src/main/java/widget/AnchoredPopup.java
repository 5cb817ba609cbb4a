// Stands for AppCompat's AppCompatSpinner.DropdownPopup (anchor view, visible rect, content width, show with text direction).
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

public class AnchoredPopup extends ListPopupWindow {
    /**
     * It mirrors the anchor set through setAnchorView so that measureContent can read its size,
     * and it is null until one is set.
     */
    public View anchorView;
    public final Rect visibleRect = new Rect();

    public AnchoredPopup(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View anchor) {
        super.setAnchorView(anchor);
        this.anchorView = anchor;
    }

    // The list is as wide as its anchor, like the spinner's own popup in its default mode.
    public void measureContent() {
        // For example, an anchor 300 px wide with 16 px padding on each side gives a 268 px list;
        // with no anchor, the width is left unchanged.
        if (anchorView != null)
            setContentWidth(anchorView.getWidth() - anchorView.getPaddingLeft() - anchorView.getPaddingRight());
    }

    public void show(int textDirection, int textAlignment) {
        // The width is set before show() so the popup opens at that size. The list view exists
        // only once the popup is shown, so direction and alignment are applied after.
        measureContent();
        show();
        final ListView list = getListView();
        if (list != null) {
            list.setTextDirection(textDirection);
            list.setTextAlignment(textAlignment);
        }
    }
}
