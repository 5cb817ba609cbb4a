/*
 * Inflates either the backup_info or the password_dialog layout and gathers its children into nine
 * public final fields whose meaning depends on which factory built the object. Each inflate method
 * looks up every required child by ID through ViewFinder, leaves a labeled block at the first null
 * and throws a NullPointerException naming that ID. When all children are found, it calls the
 * nine-argument constructor whose parameter types fit. For example, firstText is the
 * first_backup_info TextView from inflateBackupInfo but the EditText with ID first from
 * inflatePasswordDialog.
 */
package app.layout;

import util.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import androidx.viewbinding.ViewBindings;

// One binding class shared by several layouts (backup info, password dialog and others).
public final class BackupPasswordBinding {
  /**
   * Called by inflatePasswordDialog, and the parameter names do not line up with the fields:
   * fourth goes to secondText, second to thirdText, third to extraView and the input_password
   * label to statusText.
   */
  public BackupPasswordBinding(
      LinearLayout rootView,
      LinearLayout rootView2,
      Button addPassword,
      Button cancelPassword,
      EditText first,
      EditText fourth,
      TextView inputPassword,
      EditText second,
      EditText third) {

    this.contentLayout = rootView;
    this.rootLayout = rootView2;
    this.addButton = addPassword;
    this.cancelButton = cancelPassword;
    this.firstText = first;
    this.secondText = fourth;
    this.statusText = inputPassword;
    this.thirdText = second;
    this.extraView = third;
  }

  /**
   * A null parent with attachToRoot false returns a detached root whose XML layout params are not
   * applied.
   */
  public static BackupPasswordBinding inflateBackupInfo(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.backup_info, null, false);
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child, and the
    // children after it are not searched.
    missingId:
    {

      id = R.id.add_backup;
      Button addBackup = (Button) ViewFinder.findChildViewById(rootView, id);
      if (addBackup == null) {
        break missingId;
      }

      id = R.id.backup_attention;
      TextView backupAttention = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (backupAttention == null) {
        break missingId;
      }

      id = R.id.backup_attention_icon;
      ImageView backupAttentionIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (backupAttentionIcon == null) {
        break missingId;
      }

      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.cancel_backup;
      Button cancelBackup = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancelBackup == null) {
        break missingId;
      }

      id = R.id.first_backup_info;
      TextView firstBackupInfo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (firstBackupInfo == null) {
        break missingId;
      }

      id = R.id.second_backup_info;
      TextView secondBackupInfo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (secondBackupInfo == null) {
        break missingId;
      }

      id = R.id.third_backup_info;
      TextView thirdBackupInfo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (thirdBackupInfo == null) {
        break missingId;
      }

      // Only the constructor starting with two Buttons fits these argument types. rootView2 fills
      // both contentLayout and rootLayout, and the icon goes to extraView.
      return new BackupPasswordBinding(
          addBackup,
          cancelBackup,
          backupAttentionIcon,
          rootView2,
          rootView2,
          backupAttention,
          firstBackupInfo,
          secondBackupInfo,
          thirdBackupInfo);
    }
    // Reached only by a break. getResourceName gives the missing ID in package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BackupPasswordBinding inflatePasswordDialog(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.password_dialog, null, false);
    int id;
    missingId:
    {
      // Here the root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the child search starts.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.add_password;
      Button addPassword = (Button) ViewFinder.findChildViewById(rootView, id);
      if (addPassword == null) {
        break missingId;
      }

      id = R.id.cancel_password;
      Button cancelPassword = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancelPassword == null) {
        break missingId;
      }

      id = R.id.first;
      EditText first = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.fourth;
      EditText fourth = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextView inputPassword = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.second;
      EditText second = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      EditText third = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // Resolves to the first constructor, the only nine-argument one whose first parameter
      // accepts a LinearLayout. contentLayout and rootLayout again get the same root.
      return new BackupPasswordBinding(
          rootView2,
          rootView2,
          addPassword,
          cancelPassword,
          first,
          fourth,
          inputPassword,
          second,
          third);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Assigns the backup_info views. The attention text becomes statusText, and the three info texts
   * fill firstText, secondText and thirdText in order.
   */
  public BackupPasswordBinding(

      Button addBackup,
      Button cancelBackup,
      ImageView backupAttentionIcon,
      LinearLayout rootView2,
      LinearLayout rootView3,
      TextView backupAttention,
      TextView firstBackupInfo,
      TextView secondBackupInfo,
      TextView thirdBackupInfo) {

    this.addButton = addBackup;
    this.cancelButton = cancelBackup;
    this.extraView = backupAttentionIcon;
    this.contentLayout = rootView2;
    this.rootLayout = rootView3;
    this.statusText = backupAttention;
    this.firstText = firstBackupInfo;
    this.secondText = secondBackupInfo;
    this.thirdText = thirdBackupInfo;
  }

  /**
   * Keeps nine of its ten arguments and drops rootView. rootLayout, addButton and cancelButton
   * accept any TextView because of the widened field types.
   */
  public BackupPasswordBinding(
      LinearLayout rootView,
      TextView statusText,
      TextView firstText,
      TextView secondText,
      TextView thirdText,
      TextView rootLayout,
      TextView addButton,
      TextView cancelButton,
      LinearLayout contentLayout,
      TextView extraView) {

    this.statusText = statusText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.rootLayout = rootLayout;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.extraView = extraView;
  }

  /**
   * Keeps nine of its eleven arguments and drops rootView and innerLayout. rootLayout receives a
   * CheckBox and thirdText a Button.
   */
  public BackupPasswordBinding(

      LinearLayout rootView,
      Button addButton,
      LinearLayout innerLayout,
      CheckBox rootLayout,
      TextView statusText,
      TextView firstText,
      TextView secondText,
      ImageView extraView,
      LinearLayout contentLayout,
      Button cancelButton,
      Button thirdText) {

    this.addButton = addButton;
    this.rootLayout = rootLayout;
    this.statusText = statusText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.extraView = extraView;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.thirdText = thirdText;
  }

  /**
   * Fields use the widest types any constructor needs, so readers must cast to the widget the
   * building method stored. For example, extraView is an ImageView from inflateBackupInfo and an
   * EditText from inflatePasswordDialog.
   */
  public final View contentLayout;
  public final TextView addButton;
  public final TextView statusText;
  public final View extraView;
  public final View rootLayout;
  public final TextView cancelButton;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;

}
