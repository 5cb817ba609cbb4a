/*
 * Supplies a TabLayoutMediator tab strategy that leaves every tab exactly as the mediator created
 * it.
 */
package app.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class NoOpCallback implements TabLayoutMediator.TabConfigurationStrategy {
    /** Ignores the given tab. */
    public void onConfigureTab(TabLayout.Tab emitter, int position) {
    }
}
