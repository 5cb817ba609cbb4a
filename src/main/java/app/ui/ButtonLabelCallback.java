/*
 * Relabels the continue button of a what's-new pager each time a page is selected: page index 3
 * shows the platform OK string, and every other page shows the app's continue string.
 */
package app.ui;

import android.widget.Button;

import app.layout.WhatsNewVersion50Binding;

import com.wellavik.smartnotes.R;

import androidx.viewpager2.widget.ViewPager2;
import androidx.appcompat.app.AppCompatActivity;

public final class ButtonLabelCallback extends ViewPager2.OnPageChangeCallback {

    public final AppCompatActivity context;
    public final WhatsNewVersion50Binding buttonHolder;

    public ButtonLabelCallback(WhatsNewVersion50Binding buttonHolder, AppCompatActivity context) {
        this.buttonHolder = buttonHolder;
        this.context = context;
    }

    @Override
    public final void onPageSelected(int type) {
        AppCompatActivity context = this.context;
        WhatsNewVersion50Binding holder = this.buttonHolder;
        // ViewPager2 page positions are zero-based, so 3 is the fourth page.
        if (type == 3) {
            ((Button) holder.continueWhatsNew).setText(context.getString(android.R.string.ok));
        } else {
            ((Button) holder.continueWhatsNew).setText(context.getString(R.string.continue_));
        }
    }
}
