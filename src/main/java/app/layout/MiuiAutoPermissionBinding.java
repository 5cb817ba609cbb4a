/*
 * Holds typed references to the autostart permission dialog's views. bind takes a view inflated
 * elsewhere and casts it to LinearLayout, and the private constructor finds each id below it.
 * Nothing here inflates or attaches views.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds miui_auto_permission, the Xiaomi autostart dialog shown before a reminder is set: the icon, the
 * title and the explanation, the "do not show again" row with its checkbox and text, and the cancel, ok
 * and open (autostart settings) buttons.
 */
public final class MiuiAutoPermissionBinding {
  public final LinearLayout root;
  public final ImageView miuiIcon;
  public final TextView miuiTitle;
  public final TextView miuiText;
  public final LinearLayout doNotShowAgainMiui;
  public final CheckBox doNotShowCheckboxMiui;
  public final TextView doNotShowTextMiui;
  public final Button cancelMiui;
  public final Button okMiui;
  public final Button openMiui;

  /**
   * Lookups skip the root and return the first matching descendant. A missing id leaves its field
   * null, and a view of another type throws ClassCastException at its assignment.
   */
  private MiuiAutoPermissionBinding(LinearLayout rootView) {
    this.root = rootView;
    this.miuiIcon = ViewBindings.findChildViewById(rootView, R.id.miui_icon);
    this.miuiTitle = ViewBindings.findChildViewById(rootView, R.id.miui_title);
    this.miuiText = ViewBindings.findChildViewById(rootView, R.id.miui_text);
    this.doNotShowAgainMiui = ViewBindings.findChildViewById(rootView, R.id.do_not_show_again_miui);
    this.doNotShowCheckboxMiui = ViewBindings.findChildViewById(rootView, R.id.do_not_show_checkbox_miui);
    this.doNotShowTextMiui = ViewBindings.findChildViewById(rootView, R.id.do_not_show_text_miui);
    this.cancelMiui = ViewBindings.findChildViewById(rootView, R.id.cancel_miui);
    this.okMiui = ViewBindings.findChildViewById(rootView, R.id.ok_miui);
    this.openMiui = ViewBindings.findChildViewById(rootView, R.id.open_miui);
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Throws ClassCastException unless rootView is a LinearLayout. A null rootView passes the cast.
   */
  public static MiuiAutoPermissionBinding bind(View rootView) {
    return new MiuiAutoPermissionBinding((LinearLayout) rootView);
  }
}
