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

// Global layout callback; kind selects which target view is handled.
public final class LayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each kind casts target to a different type, so kind and target must be paired at
     * construction or the cast fails.
     */
    @Override
    public final void onGlobalLayout() {
        Object target = this.target;
        switch (kind) {
            // Removes itself first so the overlay is shown once, after the list's first layout.
            case 0: {
                MainActivity activity = (MainActivity) target;
                activity.binding().content.notesRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                activity.binding().overlay.setVisibility(View.VISIBLE);
                return;
            }
            // Kinds 1-7 were the colorpickerview, appcompat popup, NavigationView and floating-layout
            // listeners that R8 merged here; those libraries now register their own, so only kind 0 stays.
            default:
                return;
        }
    }
}
