/*
 * Gathers the settings screen's views into one object with one final field per view, so the
 * screen's listeners reach a switch or row without their own lookups. inflate builds the
 * ScrollView from activity_settings, looks each child up by id and passes the results by position
 * to the constructor, which copies each argument to the field of the same name. Two fields,
 * switchRow7 and switchRow10, hold no view of their own and alias passwordLimit and
 * secondPassword. With more than sixty parameters of a few repeating types, the argument order is
 * the only thing tying a lookup to its field.
 */
package app.layout;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds activity_settings, SettingsActivity's screen: five sections (security, data, features, generative,
 * other) of switches and clickable rows, each row with its icon and label, and the version line at the end.
 * SettingsActivity looks every view up itself and passes them to the constructor in id order.
 */
public final class SettingsBinding {
  /**
   * The inflated top view, as inflate casts it; getRoot returns this same object. Fields,
   * constructor parameters and inflate's lookups all run in alphabetical order of the ids, so a
   * new view must be added at the same place in all three lists.
   */
  public final ScrollView root;
  /**
   * Most fields come in sets of a kind: SwitchCompat toggles, ConstraintLayout rows with an
   * ImageView and TextView, and LinearLayout section columns with a TextView heading.
   */
  public final SwitchCompat adaptiveColors;
  public final TextView appVersion;
  public final ImageView backupImg;
  public final TextView backupText;
  public final SwitchCompat bottomButton;
  /**
   * The create-backup row; its icon and label are backupImg and backupText, whose names don't
   * follow the row's name as the other rows' parts do.
   */
  public final ConstraintLayout createBackup;
  /**
   * Section column whose heading is dataText; features, generative, other and security follow the
   * same column-plus-heading pattern.
   */
  public final LinearLayout data;
  public final TextView dataText;
  public final SwitchCompat defaultCategories;
  public final SwitchCompat defaultLinks;
  public final ConstraintLayout donate;
  public final ImageView donateImg;
  public final TextView donateText;
  public final LinearLayout features;
  public final TextView featuresText;
  public final SwitchCompat fingerprint;
  /**
   * The generative section has an extra label, generativeBeta, besides its heading generativeText,
   * and both its switch and its info row live under it.
   */
  public final LinearLayout generative;
  public final TextView generativeBeta;
  public final ConstraintLayout generativeInfo;
  public final ImageView generativeInfoImg;
  public final TextView generativeInfoText;
  public final SwitchCompat generativeSwitch;
  public final TextView generativeText;
  public final SwitchCompat homeSaving;
  public final SwitchCompat leftButton;
  public final LinearLayout other;
  public final TextView otherText;
  public final SwitchCompat passwordLimit;
  public final ConstraintLayout passwordNotes;
  public final ImageView passwordNotesImg;
  public final TextView passwordNotesText;
  public final SwitchCompat preview;
  /**
   * The privacy and rate-app rows name their image "Icon" rather than "Img", matching their ids
   * privacy_icon and rate_app_icon.
   */
  public final ConstraintLayout privacy;
  public final ImageView privacyIcon;
  public final TextView privacyText;
  public final ConstraintLayout rateApp;
  public final ImageView rateAppIcon;
  public final TextView rateAppText;
  public final ConstraintLayout recentlyDeleted;
  public final ImageView recentlyDeletedImg;
  public final TextView recentlyDeletedText;
  public final ConstraintLayout redactPassword;
  public final ImageView redactPasswordImg;
  public final TextView redactPasswordText;
  public final ConstraintLayout restoreBackup;
  public final ImageView restoreBackupImg;
  public final TextView restoreBackupText;
  /**
   * Switches are looked up and stored in the same way as every other field; nothing here reads or
   * sets their checked state.
   */
  public final SwitchCompat seasonEasters;
  public final SwitchCompat secondPassword;
  /** passwordLimit and secondPassword under the numbered names the settings listeners use. */
  public final SwitchCompat switchRow7;
  public final SwitchCompat switchRow10;
  public final TextView secondSpaceInfo;
  public final LinearLayout security;
  public final TextView securityText;
  public final ConstraintLayout selectTimeFormat;
  public final ImageView selectTimeFormatImg;
  public final TextView selectTimeFormatText;
  public final LinearLayout settingsBackground;
  public final TextView sortInfo;
  public final SwitchCompat sorting;
  /**
   * voiceInputImg comes before its row voiceInputInfo only because the order is alphabetical; the
   * row and its image still belong together.
   */
  public final ImageView voiceInputImg;
  public final ConstraintLayout voiceInputInfo;
  public final TextView voiceInputText;

  /**
   * Takes every view already found and checks none of them, so a lookup that found nothing leaves
   * that field null.
   */
  public SettingsBinding(
      ScrollView root,
      SwitchCompat adaptiveColors,
      TextView appVersion,
      ImageView backupImg,
      TextView backupText,
      SwitchCompat bottomButton,
      ConstraintLayout createBackup,
      LinearLayout data,
      TextView dataText,
      SwitchCompat defaultCategories,
      SwitchCompat defaultLinks,
      ConstraintLayout donate,
      ImageView donateImg,
      TextView donateText,
      LinearLayout features,
      TextView featuresText,
      SwitchCompat fingerprint,
      LinearLayout generative,
      TextView generativeBeta,
      ConstraintLayout generativeInfo,
      ImageView generativeInfoImg,
      TextView generativeInfoText,
      SwitchCompat generativeSwitch,
      TextView generativeText,
      SwitchCompat homeSaving,
      SwitchCompat leftButton,
      LinearLayout other,
      TextView otherText,
      SwitchCompat passwordLimit,
      ConstraintLayout passwordNotes,
      ImageView passwordNotesImg,
      TextView passwordNotesText,
      SwitchCompat preview,
      ConstraintLayout privacy,
      ImageView privacyIcon,
      TextView privacyText,
      ConstraintLayout rateApp,
      ImageView rateAppIcon,
      TextView rateAppText,
      ConstraintLayout recentlyDeleted,
      ImageView recentlyDeletedImg,
      TextView recentlyDeletedText,
      ConstraintLayout redactPassword,
      ImageView redactPasswordImg,
      TextView redactPasswordText,
      ConstraintLayout restoreBackup,
      ImageView restoreBackupImg,
      TextView restoreBackupText,
      SwitchCompat seasonEasters,
      SwitchCompat secondPassword,
      TextView secondSpaceInfo,
      LinearLayout security,
      TextView securityText,
      ConstraintLayout selectTimeFormat,
      ImageView selectTimeFormatImg,
      TextView selectTimeFormatText,
      LinearLayout settingsBackground,
      TextView sortInfo,
      SwitchCompat sorting,
      ImageView voiceInputImg,
      ConstraintLayout voiceInputInfo,
      TextView voiceInputText) {
    this.root = root;
    this.adaptiveColors = adaptiveColors;
    this.appVersion = appVersion;
    this.backupImg = backupImg;
    this.backupText = backupText;
    this.bottomButton = bottomButton;
    this.createBackup = createBackup;
    this.data = data;
    this.dataText = dataText;
    this.defaultCategories = defaultCategories;
    this.defaultLinks = defaultLinks;
    this.donate = donate;
    this.donateImg = donateImg;
    this.donateText = donateText;
    this.features = features;
    this.featuresText = featuresText;
    this.fingerprint = fingerprint;
    this.generative = generative;
    this.generativeBeta = generativeBeta;
    this.generativeInfo = generativeInfo;
    this.generativeInfoImg = generativeInfoImg;
    this.generativeInfoText = generativeInfoText;
    this.generativeSwitch = generativeSwitch;
    this.generativeText = generativeText;
    this.homeSaving = homeSaving;
    this.leftButton = leftButton;
    this.other = other;
    this.otherText = otherText;
    this.passwordLimit = passwordLimit;
    this.passwordNotes = passwordNotes;
    this.passwordNotesImg = passwordNotesImg;
    this.passwordNotesText = passwordNotesText;
    this.preview = preview;
    this.privacy = privacy;
    this.privacyIcon = privacyIcon;
    this.privacyText = privacyText;
    this.rateApp = rateApp;
    this.rateAppIcon = rateAppIcon;
    this.rateAppText = rateAppText;
    this.recentlyDeleted = recentlyDeleted;
    this.recentlyDeletedImg = recentlyDeletedImg;
    this.recentlyDeletedText = recentlyDeletedText;
    this.redactPassword = redactPassword;
    this.redactPasswordImg = redactPasswordImg;
    this.redactPasswordText = redactPasswordText;
    this.restoreBackup = restoreBackup;
    this.restoreBackupImg = restoreBackupImg;
    this.restoreBackupText = restoreBackupText;
    this.seasonEasters = seasonEasters;
    this.secondPassword = secondPassword;
    // The alias takes the same argument as passwordLimit, so the two fields are always the same
    // switch and a listener set through either acts on that one view.
    this.switchRow7 = passwordLimit;
    // Likewise switchRow10 and secondPassword are one and the same view.
    this.switchRow10 = secondPassword;
    this.secondSpaceInfo = secondSpaceInfo;
    this.security = security;
    this.securityText = securityText;
    this.selectTimeFormat = selectTimeFormat;
    this.selectTimeFormatImg = selectTimeFormatImg;
    this.selectTimeFormatText = selectTimeFormatText;
    this.settingsBackground = settingsBackground;
    this.sortInfo = sortInfo;
    this.sorting = sorting;
    this.voiceInputImg = voiceInputImg;
    this.voiceInputInfo = voiceInputInfo;
    this.voiceInputText = voiceInputText;
  }

  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflated with a null parent and attachToRoot false, so the ScrollView comes back unattached
   * and without a parent's layout params until the caller attaches it. The cast throws
   * ClassCastException if activity_settings' top element is not a ScrollView.
   */
  public static SettingsBinding inflate(LayoutInflater inflater) {
    ScrollView rootView = (ScrollView) inflater.inflate(R.layout.activity_settings, null, false);
    // Each lookup searches the whole tree under rootView. Because findChildViewById is generic,
    // the type it returns comes from the parameter it fills, so two swapped lookups of the same
    // type still compile and bind the wrong views. A missing id gives null.
    return new SettingsBinding(
        rootView,
        ViewBindings.findChildViewById(rootView, R.id.adaptive_colors),
        ViewBindings.findChildViewById(rootView, R.id.app_version),
        ViewBindings.findChildViewById(rootView, R.id.backup_img),
        ViewBindings.findChildViewById(rootView, R.id.backup_text),
        ViewBindings.findChildViewById(rootView, R.id.bottom_button),
        ViewBindings.findChildViewById(rootView, R.id.create_backup),
        ViewBindings.findChildViewById(rootView, R.id.data),
        ViewBindings.findChildViewById(rootView, R.id.data_text),
        ViewBindings.findChildViewById(rootView, R.id.default_categories),
        ViewBindings.findChildViewById(rootView, R.id.default_links),
        ViewBindings.findChildViewById(rootView, R.id.donate),
        ViewBindings.findChildViewById(rootView, R.id.donate_img),
        ViewBindings.findChildViewById(rootView, R.id.donate_text),
        ViewBindings.findChildViewById(rootView, R.id.features),
        ViewBindings.findChildViewById(rootView, R.id.features_text),
        ViewBindings.findChildViewById(rootView, R.id.fingerprint),
        ViewBindings.findChildViewById(rootView, R.id.generative),
        ViewBindings.findChildViewById(rootView, R.id.generative_beta),
        ViewBindings.findChildViewById(rootView, R.id.generative_info),
        ViewBindings.findChildViewById(rootView, R.id.generative_info_img),
        ViewBindings.findChildViewById(rootView, R.id.generative_info_text),
        ViewBindings.findChildViewById(rootView, R.id.generative_switch),
        ViewBindings.findChildViewById(rootView, R.id.generative_text),
        ViewBindings.findChildViewById(rootView, R.id.home_saving),
        ViewBindings.findChildViewById(rootView, R.id.left_button),
        ViewBindings.findChildViewById(rootView, R.id.other),
        ViewBindings.findChildViewById(rootView, R.id.other_text),
        ViewBindings.findChildViewById(rootView, R.id.password_limit),
        ViewBindings.findChildViewById(rootView, R.id.password_notes),
        ViewBindings.findChildViewById(rootView, R.id.password_notes_img),
        ViewBindings.findChildViewById(rootView, R.id.password_notes_text),
        ViewBindings.findChildViewById(rootView, R.id.preview),
        ViewBindings.findChildViewById(rootView, R.id.privacy),
        ViewBindings.findChildViewById(rootView, R.id.privacy_icon),
        ViewBindings.findChildViewById(rootView, R.id.privacy_text),
        ViewBindings.findChildViewById(rootView, R.id.rate_app),
        ViewBindings.findChildViewById(rootView, R.id.rate_app_icon),
        ViewBindings.findChildViewById(rootView, R.id.rate_app_text),
        ViewBindings.findChildViewById(rootView, R.id.recently_deleted),
        ViewBindings.findChildViewById(rootView, R.id.recently_deleted_img),
        ViewBindings.findChildViewById(rootView, R.id.recently_deleted_text),
        ViewBindings.findChildViewById(rootView, R.id.redact_password),
        ViewBindings.findChildViewById(rootView, R.id.redact_password_img),
        ViewBindings.findChildViewById(rootView, R.id.redact_password_text),
        ViewBindings.findChildViewById(rootView, R.id.restore_backup),
        ViewBindings.findChildViewById(rootView, R.id.restore_backup_img),
        ViewBindings.findChildViewById(rootView, R.id.restore_backup_text),
        ViewBindings.findChildViewById(rootView, R.id.season_easters),
        ViewBindings.findChildViewById(rootView, R.id.second_password),
        ViewBindings.findChildViewById(rootView, R.id.second_space_info),
        ViewBindings.findChildViewById(rootView, R.id.security),
        ViewBindings.findChildViewById(rootView, R.id.security_text),
        ViewBindings.findChildViewById(rootView, R.id.select_time_format),
        ViewBindings.findChildViewById(rootView, R.id.select_time_format_img),
        ViewBindings.findChildViewById(rootView, R.id.select_time_format_text),
        ViewBindings.findChildViewById(rootView, R.id.settings_background),
        ViewBindings.findChildViewById(rootView, R.id.sort_info),
        ViewBindings.findChildViewById(rootView, R.id.sorting),
        ViewBindings.findChildViewById(rootView, R.id.voice_input_img),
        ViewBindings.findChildViewById(rootView, R.id.voice_input_info),
        ViewBindings.findChildViewById(rootView, R.id.voice_input_text));
  }
}
