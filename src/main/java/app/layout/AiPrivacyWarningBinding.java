/*
 * Stores the AI privacy warning's views under role names that differ from their ids, and makes no
 * lookups or checks of its own.
 */
package app.layout;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds use_ai_ptivacy_warning, the warning shown before the AI features are turned on: an info icon, the
 * warning text (with the privacy link), the OK button (firstButton) and the cancel button (secondButton).
 * SettingsSwitchListener looks the views up itself and passes them in, in the order of the layout's ids
 * (ai_privacy_cancel, ai_privacy_icon, ai_privacy_ok, ai_privacy_text), the root twice.
 */
public final class AiPrivacyWarningBinding {
  public final LinearLayout rootView;
  /**
   * Holds ai_privacy_cancel. The OK button is firstButton.
   */
  public final Button secondButton;
  public final ImageView iconImage;
  public final Button firstButton;
  /**
   * Holds ai_privacy_text, the warning body, despite the field's name.
   */
  public final TextView titleText;
  public final LinearLayout rootLayout;

  /**
   * The parameters are positional. The two Button parameters can be swapped without a compile
   * error, which would turn OK into cancel.
   */
  public AiPrivacyWarningBinding(LinearLayout rootView, Button aiPrivacyCancel, ImageView aiPrivacyIcon,
      Button aiPrivacyOk, TextView aiPrivacyText, LinearLayout rootLayout) {
    this.rootView = rootView;
    this.secondButton = aiPrivacyCancel;
    this.iconImage = aiPrivacyIcon;
    this.firstButton = aiPrivacyOk;
    this.titleText = aiPrivacyText;
    this.rootLayout = rootLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
