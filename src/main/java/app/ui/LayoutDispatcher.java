/*
 * Routes global-layout callbacks for several unrelated views through one listener. The constructor
 * fixes a branch number and a target, and onGlobalLayout casts the target to that branch's type,
 * so a mismatched pair fails with ClassCastException only at layout time. Branches 0, 5 and 6
 * unregister before acting and branch 3 after, so they run once. The popup and navigation branches
 * stay registered and rerun on every layout pass to follow their anchors or window position.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.wellavik.smartnotes.MainActivity;
import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import compat.ViewRegistry;
import floating.FloatingLayout;
import menu.DropdownItem;
import menu.DropdownPopup;
import menu.ExpandedPopup;
import navigation.NavInsetHelper;
import palette.ColorPickerUpdate;
import preference.ColorPickerPrefs;
import text.PickerKeys;
import widget.AnchoredPopup;
import widget.PopupListView;
import widget.SpinnerView;

// Global layout callback; kind selects which target view is handled.
public final class LayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 main activity, 1 dropdown popup, 2 expanded popup, 3 spinner, 4 anchored popup, 5 color
     * picker, 6 floating layout; any other value takes the navigation-view branch.
     */
    public final int kind;
    /**
     * Must be an instance of the type the chosen branch casts to.
     */
    public final Object target;

    public LayoutDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        Object target = this.target;
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // Unregisters from the notes list's observer first, so the overlay is made visible
                // on one layout pass only.
                activity.binding().content.notesRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                activity.binding().overlay.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                DropdownPopup self = (DropdownPopup) target;
                ArrayList<DropdownItem> dropDowns = self.items;
                boolean showing;
                showing = self.isShowing();
                // Only the first item's modal flag is checked, and only while the popup is showing
                // with at least one item; otherwise nothing happens.
                if (showing && dropDowns.size() > 0 && !dropDowns.get(0).popup.modal) {
                    final View anchor = self.anchorView;
                    // A missing or hidden anchor dismisses the whole popup; otherwise show() is
                    // called again on every item's popup after each layout pass.
                    if (anchor == null || !anchor.isShown()) {
                        self.dismiss();
                    } else {
                        int size = dropDowns.size();
                        for (int i = 0; i < size; i++)
                            dropDowns.get(i).popup.show();
                    }
                }
                return;
            }
            case 2: {
                ExpandedPopup self = (ExpandedPopup) target;
                PopupListView list = self.popup;
                boolean showing;
                showing = self.isShowing();
                // Same rule as branch 1 for a single list: act only while showing and not modal,
                // dismiss on a missing or hidden anchor, else call show() again.
                if (showing && !list.modal) {
                    final View anchor = self.anchorView;
                    if (anchor == null || !anchor.isShown()) {
                        self.dismiss();
                    } else {
                        list.show();
                    }
                }
                return;
            }
            case 3: {
                SpinnerView self = (SpinnerView) target;
                // Shows the popup with the view's current text direction and alignment unless the
                // internal popup is already up; a null observer leaves the listener registered.
                if (!self.getInternalPopup().isShowing()) {
                    self.popup.show(self.getTextDirection(), self.getTextAlignment());
                }
                final ViewTreeObserver viewTreeObserver = self.getViewTreeObserver();
                if (viewTreeObserver != null)
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                return;
            }
            case 4: {
                AnchoredPopup self = (AnchoredPopup) target;
                final View anchor = self.anchorView;
                WeakHashMap viewMap = ViewRegistry.viewMap;
                boolean isAttached;
                isAttached = anchor.isAttachedToWindow();
                // anchorView must be non-null here. getGlobalVisibleRect fills visibleRect and
                // returns false when no part of the anchor is visible, so a detached or fully
                // clipped anchor dismisses the popup instead of measuring and showing it.
                if (isAttached && anchor.getGlobalVisibleRect(self.visibleRect)) {
                    self.measureContent();
                    self.show();
                } else {
                    self.dismiss();
                }
                return;
            }
            case 5: {
                ColorPickerView self = (ColorPickerView) target;
                self.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final ColorPickerPrefs preferenceManager = new ColorPickerPrefs(self.getContext());
                if (self.getParent() != null && self.getParent() instanceof ViewGroup)
                    ((ViewGroup) self.getParent()).setClipChildren(false);
                if (self.getPreferenceName() != null) {
                    final SharedPreferences preferences = (SharedPreferences) preferenceManager.preferences;
                    if (self.getPreferenceName() != null) {
                        String preferenceName = self.getPreferenceName();
                        self.setPureColor(preferences.getInt(preferenceName + "_COLOR", Color.WHITE));
                        // The fallback selector position is the centre of the measured size, e.g.
                        // 400×300 gives (200, 150), used when no saved X or Y exists; the saved
                        // color defaults to white.
                        final Point selectorCoordinates = new Point(self.getMeasuredWidth() / 2, self.getMeasuredHeight() / 2);
                        final Point savedPoint = new Point(preferences.getInt(PickerKeys.join(preferenceName, "_SELECTOR_X"), selectorCoordinates.x), preferences.getInt(PickerKeys.join(preferenceName, "_SELECTOR_Y"), selectorCoordinates.y));
                        final int savedX = savedPoint.x;
                        final int savedY = savedPoint.y;
                        self.moveSelectorPoint(savedX, savedY, preferences.getInt(preferenceName + "_COLOR", Color.WHITE));
                        self.setCoordinate(savedX, savedY);
                    }
                    final int initialColor = preferences.getInt(self.getPreferenceName() + "_COLOR", Color.WHITE);
                    // A hue palette with a stored non-white color applies it through a posted
                    // ColorPickerUpdate, which runs on a later message-queue turn, not inside this
                    // callback.
                    if (self.isHuePalette() && initialColor != Color.WHITE)
                        self.post(new ColorPickerUpdate(self, initialColor, 0));
                } else {
                    final int halfWidth = self.getMeasuredWidth() / 2;
                    final int halfHeight = self.getMeasuredHeight() / 2;
                    self.setSelectorPoint(halfWidth, halfHeight);
                }
                return;
            }
            case 6: {
                FloatingLayout self = (FloatingLayout) target;
                self.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                self.refresh();
                return;
            }
            default: {
                NavigationView navigationView = (NavigationView) target;
                int[] mLocation = new int[2];
                Context context;
                navigationView.getLocationOnScreen(mLocation);
                // A top edge at screen y 0 counts as lying behind the status bar.
                final boolean atTop = mLocation[1] == 0;
                final NavInsetHelper helper = NavInsetHelper.of(navigationView);
                // Padding is recomputed only when that flag flips: the menu view's top padding
                // becomes topPadding when the header has no children and the view is behind the
                // status bar, else 0, e.g. an empty header at y 0 gets topPadding while one with a
                // child gets 0; bottom padding is kept.
                if (helper.behindStatusBar != atTop) {
                    helper.behindStatusBar = atTop;
                    final int topInset = helper.headerLayout.getChildCount() == 0 && helper.behindStatusBar ? helper.topPadding : 0;
                    final View insetView = helper.menuView;
                    insetView.setPadding(0, topInset, 0, insetView.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(atTop);

                context = navigationView.getContext();
                // Runs only when the view's context is itself an Activity; the bottom scrim is
                // drawn when the view is as tall as the content root and the navigation bar color
                // has nonzero alpha, so a fully transparent bar color turns it off.
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    final boolean isAtBottom = activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
                    final boolean hasSystemNavBarScrim = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    final boolean isBottomInsetScrimNeeded = isAtBottom && hasSystemNavBarScrim;
                    navigationView.setDrawBottomInsetForeground(isBottomInsetScrimNeeded);
                }
            }
        }
    }
}
