/*
 * Holds typed references to the secret settings screen's views. inflate builds the layout with no
 * parent, looks every id up below the ScrollView root and passes the results to the public
 * constructor by position. The argument order must therefore match the parameter order exactly.
 * The constructor only stores its arguments and makes no checks, so a null argument becomes a null
 * field.
 */
package app.layout;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds activity_secret_settings, SecretSettingsActivity's screen: the security section (password notes,
 * redact password) and the data section (create and restore a backup of the secret space), each row with its
 * icon and label, and the version line. SecretSettingsActivity looks every view up itself and passes them to
 * the constructor in id order.
 */
public final class ActivitySecretSettingsBinding {
  public final ScrollView rootView;
  public final TextView secretAppVersion;
  public final ImageView secretBackupImg;
  public final TextView secretBackupText;
  public final ConstraintLayout secretCreateBackup;
  public final LinearLayout secretData;
  public final TextView secretDataText;
  public final ConstraintLayout secretPasswordNotes;
  public final ImageView secretPasswordNotesImg;
  public final TextView secretPasswordNotesText;
  public final ConstraintLayout secretRedactPassword;
  public final ImageView secretRedactPasswordImg;
  public final TextView secretRedactPasswordText;
  public final ConstraintLayout secretRestoreBackup;
  public final ImageView secretRestoreBackupImg;
  public final TextView secretRestoreBackupText;
  public final LinearLayout secretSecurity;
  public final TextView secretSecurityText;
  public final LinearLayout secretSettingsBackground;

  /**
   * Parameters follow the alphabetical order of the layout ids. Many share a type: seven
   * TextViews, four ConstraintLayouts, four ImageViews and three LinearLayouts. Swapping two of
   * them, for example secretBackupImg and secretPasswordNotesImg, still compiles and silently
   * binds each field to the other row's icon.
   */
  public ActivitySecretSettingsBinding(
      ScrollView rootView,
      TextView secretAppVersion,
      ImageView secretBackupImg,
      TextView secretBackupText,
      ConstraintLayout secretCreateBackup,
      LinearLayout secretData,
      TextView secretDataText,
      ConstraintLayout secretPasswordNotes,
      ImageView secretPasswordNotesImg,
      TextView secretPasswordNotesText,
      ConstraintLayout secretRedactPassword,
      ImageView secretRedactPasswordImg,
      TextView secretRedactPasswordText,
      ConstraintLayout secretRestoreBackup,
      ImageView secretRestoreBackupImg,
      TextView secretRestoreBackupText,
      LinearLayout secretSecurity,
      TextView secretSecurityText,
      LinearLayout secretSettingsBackground) {
    this.rootView = rootView;
    this.secretAppVersion = secretAppVersion;
    this.secretBackupImg = secretBackupImg;
    this.secretBackupText = secretBackupText;
    this.secretCreateBackup = secretCreateBackup;
    this.secretData = secretData;
    this.secretDataText = secretDataText;
    this.secretPasswordNotes = secretPasswordNotes;
    this.secretPasswordNotesImg = secretPasswordNotesImg;
    this.secretPasswordNotesText = secretPasswordNotesText;
    this.secretRedactPassword = secretRedactPassword;
    this.secretRedactPasswordImg = secretRedactPasswordImg;
    this.secretRedactPasswordText = secretRedactPasswordText;
    this.secretRestoreBackup = secretRestoreBackup;
    this.secretRestoreBackupImg = secretRestoreBackupImg;
    this.secretRestoreBackupText = secretRestoreBackupText;
    this.secretSecurity = secretSecurity;
    this.secretSecurityText = secretSecurityText;
    this.secretSettingsBackground = secretSettingsBackground;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivitySecretSettingsBinding inflate(LayoutInflater inflater) {
    // With a null parent the ScrollView comes back unattached and without parent layout params.
    // The cast throws ClassCastException if the layout's root is of another type.
    ScrollView rootView = (ScrollView) inflater.inflate(R.layout.activity_secret_settings, null, false);
    // Generic inference casts each findChildViewById result to its parameter's type, so a view of
    // the wrong type throws ClassCastException here. A missing id instead passes null on to the
    // constructor. Arguments are evaluated left to right in the listed order.
    return new ActivitySecretSettingsBinding(
        rootView,
        ViewBindings.findChildViewById(rootView, R.id.secret_app_version),
        ViewBindings.findChildViewById(rootView, R.id.secret_backup_img),
        ViewBindings.findChildViewById(rootView, R.id.secret_backup_text),
        ViewBindings.findChildViewById(rootView, R.id.secret_create_backup),
        ViewBindings.findChildViewById(rootView, R.id.secret_data),
        ViewBindings.findChildViewById(rootView, R.id.secret_data_text),
        ViewBindings.findChildViewById(rootView, R.id.secret_password_notes),
        ViewBindings.findChildViewById(rootView, R.id.secret_password_notes_img),
        ViewBindings.findChildViewById(rootView, R.id.secret_password_notes_text),
        ViewBindings.findChildViewById(rootView, R.id.secret_redact_password),
        ViewBindings.findChildViewById(rootView, R.id.secret_redact_password_img),
        ViewBindings.findChildViewById(rootView, R.id.secret_redact_password_text),
        ViewBindings.findChildViewById(rootView, R.id.secret_restore_backup),
        ViewBindings.findChildViewById(rootView, R.id.secret_restore_backup_img),
        ViewBindings.findChildViewById(rootView, R.id.secret_restore_backup_text),
        ViewBindings.findChildViewById(rootView, R.id.secret_security),
        ViewBindings.findChildViewById(rootView, R.id.secret_security_text),
        ViewBindings.findChildViewById(rootView, R.id.secret_settings_background));
  }
}
