/*
 * Gives typed access to the second_space_info_alert layout's root and seven descendants. Both
 * factories end in the private constructor, which does the lookups: inflate inflates the layout
 * with no parent, while bind wraps a view the caller already inflated, so either path yields the
 * same fields, and getRoot returns the given root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds second_space_info_alert, the settings dialog that explains the second password before one is added
 * (SettingsSwitchListener; themed by SettingsThemeUpdater): the root (layout), the attention icon and title,
 * the three paragraphs (descriptionText, messageText, noteText), and the add (primary) and cancel (secondary)
 * buttons.
 */
public final class SettingsDialogBinding {
  public final LinearLayout layout;
  public final ImageView iconView;
  public final TextView titleText;
  public final TextView descriptionText;
  public final TextView messageText;
  public final TextView noteText;
  public final Button primaryButton;
  public final Button secondaryButton;

  private SettingsDialogBinding(LinearLayout rootView) {
    this.layout = rootView;
    // Field names do not follow the ids: attention_icon and attention feed iconView and titleText,
    // the three text_info ids feed the paragraphs in order, and add_second_password and
    // cancel_second_password feed the two buttons.
    this.iconView = ViewBindings.findChildViewById(rootView, R.id.attention_icon);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.attention);
    this.descriptionText = ViewBindings.findChildViewById(rootView, R.id.text_info);
    this.messageText = ViewBindings.findChildViewById(rootView, R.id.second_text_info);
    this.noteText = ViewBindings.findChildViewById(rootView, R.id.third_text_info);
    this.primaryButton = ViewBindings.findChildViewById(rootView, R.id.add_second_password);
    this.secondaryButton = ViewBindings.findChildViewById(rootView, R.id.cancel_second_password);
  }

  public LinearLayout getRoot() {
    return layout;
  }

  public static SettingsDialogBinding inflate(LayoutInflater inflater) {
    return new SettingsDialogBinding((LinearLayout) inflater.inflate(R.layout.second_space_info_alert, null, false));
  }

  public static SettingsDialogBinding bind(View view) {
    // Throws ClassCastException if the view passed is not a LinearLayout.
    return new SettingsDialogBinding((LinearLayout) view);
  }
}
