package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.widgets.AnimatedEditText;
import com.wellavik.smartnotes.R;

/**
 * Binds activity_widget, WidgetActivity's lock screen (WidgetActivity.binding): the content with the
 * status-bar strip, the title, the password field and the two PIN fields the keypad types into (the
 * primary one and its mirror), the bottom bar, and the overlay over everything.
 */
public final class WidgetBinding {
  public final FrameLayout root;
  public final LinearLayout contentView;
  public final View statusBarView;
  public final TextView titleText;
  public final EditText passwordInput;
  public final AnimatedEditText primaryInput;
  public final AnimatedEditText secondaryInput;
  public final View bottomBar;
  public final View overlay;

  private WidgetBinding(FrameLayout rootView) {
    this.root = rootView;
    this.contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
    this.statusBarView = ViewBindings.findChildViewById(rootView, R.id.status_bar_view);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    this.passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
    this.primaryInput = ViewBindings.findChildViewById(rootView, R.id.primary_input);
    this.secondaryInput = ViewBindings.findChildViewById(rootView, R.id.secondary_input);
    this.bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
    this.overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static WidgetBinding inflate(LayoutInflater inflater) {
    return new WidgetBinding((FrameLayout) inflater.inflate(R.layout.activity_widget, null, false));
  }
}
