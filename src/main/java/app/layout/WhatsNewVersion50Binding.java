/*
 * Holds the what's-new dialog's views as final fields, each filled once by the constructor.
 * Nothing is looked up here, so every field holds whatever the builder passed, null included.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds whats_new_version_50, the what's-new dialog: the close and continue buttons, the card
 * background, the page pager, the two dot rows (plain and adaptive) and the tint view. DialogTask
 * looks the views up and builds it.
 */
public final class WhatsNewVersion50Binding {
  public final LinearLayout root;
  public final Button closeWhatsNew;
  public final Button continueWhatsNew;
  /**
   * The card background, kept apart from root so it can be styled without touching the outer
   * column.
   */
  public final ConstraintLayout fragmentsBackground;
  public final ViewPager2 pager;
  /**
   * Both dot rows are TabLayouts, and neither is linked to the pager here; any link to its pages
   * has to be made by the code that builds the dialog.
   */
  public final TabLayout tabDots;
  public final TabLayout tabDotsAdaptive;
  public final View tintBack;

  public WhatsNewVersion50Binding(LinearLayout rootView, Button closeWhatsNew, Button continueWhatsNew,
      ConstraintLayout fragmentsBackground, ViewPager2 pager, TabLayout tabDots, TabLayout tabDotsAdaptive,
      View tintBack) {
    this.root = rootView;
    this.closeWhatsNew = closeWhatsNew;
    this.continueWhatsNew = continueWhatsNew;
    this.fragmentsBackground = fragmentsBackground;
    this.pager = pager;
    this.tabDots = tabDots;
    this.tabDotsAdaptive = tabDotsAdaptive;
    this.tintBack = tintBack;
  }

  public LinearLayout getRoot() {
    return root;
  }
}
