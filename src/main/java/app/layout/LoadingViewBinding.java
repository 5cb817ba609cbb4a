/*
 * Holds the loading card and its spinner. inflate builds loading_view with no parent, and the
 * constructor finds the spinner under the id loading_progress, which differs from the field name.
 */
package app.layout;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds loading_view, the card with a spinner that progress dialogs show: the card (root) and the
 * spinner (progressBar).
 */
public final class LoadingViewBinding {
  public final FrameLayout root;
  public final ProgressBar progressBar;

  private LoadingViewBinding(FrameLayout rootView) {
    this.root = rootView;
    this.progressBar = ViewBindings.findChildViewById(rootView, R.id.loading_progress);
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static LoadingViewBinding inflate(LayoutInflater inflater) {
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new LoadingViewBinding((FrameLayout) inflater.inflate(R.layout.loading_view, null, false));
  }
}
