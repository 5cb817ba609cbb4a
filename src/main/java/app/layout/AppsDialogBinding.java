/*
 * Stores the app picker dialog's views exactly as passed in; it does no lookups of its own.
 */
package app.layout;

import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds apps_dialog, the app picker: the root, the rounded background, the cancel text, the app
 * list (apps) and the search field. AppsDialogCallback looks the views up and builds it.
 */
public final class AppsDialogBinding {
  public final LinearLayout root;
  public final LinearLayout appBackground;
  public final TextView appCancel;
  public final RecyclerView apps;
  public final SearchView search;

  /**
   * The rootView parameter is kept as root, which getRoot returns. Every argument is stored as
   * given, including null.
   */
  public AppsDialogBinding(LinearLayout rootView, LinearLayout appBackground, TextView appCancel, RecyclerView apps, SearchView search) {
    this.root = rootView;
    this.appBackground = appBackground;
    this.appCancel = appCancel;
    this.apps = apps;
    this.search = search;
  }

  public LinearLayout getRoot() {
    return root;
  }
}
