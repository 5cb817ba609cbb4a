/*
 * Holds typed references to every view of the main screen, looked up once when the layout is
 * inflated. inflate builds the whole tree with no parent and hands its DrawerLayout root to the
 * private constructor. The constructor looks each id up below that root and binds the included
 * content block through ContentMainBinding.bind. Two pairs of fields share one view object, so a
 * write through either name acts on the same widget. All fields are final and are set only in the
 * constructor; nothing is looked up again later.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds activity_main, MainActivity's screen: the drawer (drawerLayout, the root), the main layout with the
 * included content (app bar, note list, buttons), the lock screen over it, and the drawer's head and body.
 */
public final class ActivityMainBinding {
  public final DrawerLayout drawerLayout;
  /**
   * Bound from the view with id content. Its own lookups search only below that view, not in the
   * drawer or the lock screen.
   */
  public final ContentMainBinding content;
  public final FrameLayout mainLayout;
  public final View secretModeBar;
  public final View topInsetView;
  public final View bottomInsetView;
  /**
   * The same object as overlayImage, so a change made through either field changes this one view.
   */
  public final ImageView revealImage;
  public final FrameLayout lockScreen;
  public final LinearLayout loginLayout;
  public final ImageView lightPatternLock;
  public final ImageView darkPatternLock;
  public final TextView loginTitle;
  public final TextView loginSubtitle;
  public final EditText passwordInput;
  public final EditText pinInput;
  public final EditText pinMirror;
  public final TextView loginHint;
  public final TextView lockInfoText;
  public final TextView attemptsText;
  public final View overlay;
  public final ImageView overlayImage;
  public final ProgressBar loadingView;
  public final LinearLayout drawerContent;
  public final ConstraintLayout drawerHead;
  public final ImageButton drawerCloseButton;
  public final ImageView dayNightBackground;
  public final ImageView dayNightIcon;
  public final LinearLayout drawerBody;
  public final Button categoriesButton;
  public final ImageButton editCategoriesButton;
  public final Button allNotesButton;
  public final RecyclerView recyclerView;
  public final Button archiveButton;
  public final Button remindersButton;
  public final Button trashButton;
  public final Button widgetsButton;
  public final Button backupButton;
  public final Button restoreButton;
  public final Button shareButton;
  public final Button rateButton;
  public final Button privacyButton;
  public final Button aboutButton;
  public final LinearLayout themeButton;
  public final ImageView themeIcon;
  public final TextView themeLabel;
  public final LinearLayout settingsButton;
  public final TextView settingsLabel;
  public final LinearLayout secretSettingsButton;
  public final ImageView secretSettingsIcon;
  public final TextView secretSettingsLabel;

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches the descendants of
   * rootView (not rootView itself) child by child and returns the first match, or null. A missing
   * id therefore leaves its field null instead of throwing. A view of another type throws
   * ClassCastException at the assignment, because the generic result is cast to the field's type.
   */
  private ActivityMainBinding(DrawerLayout rootView) {
    this.drawerLayout = rootView;
    // If no view with id content exists, bind receives null. Casting null to CoordinatorLayout
    // succeeds, so nothing throws on this line.
    this.content = ContentMainBinding.bind(ViewBindings.findChildViewById(rootView, R.id.content));
    this.mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);
    this.secretModeBar = ViewBindings.findChildViewById(rootView, R.id.secret_mode_bar);
    this.topInsetView = ViewBindings.findChildViewById(rootView, R.id.top_inset_view);
    this.bottomInsetView = ViewBindings.findChildViewById(rootView, R.id.bottom_inset_view);
    this.revealImage = ViewBindings.findChildViewById(rootView, R.id.reveal_image);
    this.lockScreen = ViewBindings.findChildViewById(rootView, R.id.lock_screen);
    this.loginLayout = ViewBindings.findChildViewById(rootView, R.id.login_layout);
    this.lightPatternLock = ViewBindings.findChildViewById(rootView, R.id.light_pattern_lock);
    this.darkPatternLock = ViewBindings.findChildViewById(rootView, R.id.dark_pattern_lock);
    this.loginTitle = ViewBindings.findChildViewById(rootView, R.id.login_title);
    this.loginSubtitle = ViewBindings.findChildViewById(rootView, R.id.login_subtitle);
    this.passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
    this.pinInput = ViewBindings.findChildViewById(rootView, R.id.pin_input);
    this.pinMirror = ViewBindings.findChildViewById(rootView, R.id.pin_mirror);
    this.loginHint = ViewBindings.findChildViewById(rootView, R.id.login_hint);
    // Must come before the attemptsText assignment below, which reads this field. Reading a blank
    // final field before it is definitely assigned does not compile.
    this.lockInfoText = ViewBindings.findChildViewById(rootView, R.id.lock_info_text);
    // One status line: the lock countdown writes "locked ..." to it as attemptsText, and the code checks read
    // it as lockInfoText.
    this.attemptsText = this.lockInfoText;
    this.overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
    // Must stay below the revealImage assignment for the same reason: this.revealImage has to be
    // definitely assigned before it is read.
    this.overlayImage = this.revealImage; // one snapshot view: UiTask shows it, MainAnimatorListener hides it
    this.loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
    this.drawerContent = ViewBindings.findChildViewById(rootView, R.id.drawer_content);
    this.drawerHead = ViewBindings.findChildViewById(rootView, R.id.drawer_head);
    this.drawerCloseButton = ViewBindings.findChildViewById(rootView, R.id.drawer_close_button);
    this.dayNightBackground = ViewBindings.findChildViewById(rootView, R.id.day_night_background);
    this.dayNightIcon = ViewBindings.findChildViewById(rootView, R.id.day_night_icon);
    this.drawerBody = ViewBindings.findChildViewById(rootView, R.id.drawer_body);
    this.categoriesButton = ViewBindings.findChildViewById(rootView, R.id.categories_button);
    this.editCategoriesButton = ViewBindings.findChildViewById(rootView, R.id.edit_categories_button);
    this.allNotesButton = ViewBindings.findChildViewById(rootView, R.id.all_notes_button);
    // Separate from content.notesRecycler, which is found under the content view by its own id.
    this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    this.archiveButton = ViewBindings.findChildViewById(rootView, R.id.archive_button);
    this.remindersButton = ViewBindings.findChildViewById(rootView, R.id.reminders_button);
    this.trashButton = ViewBindings.findChildViewById(rootView, R.id.trash_button);
    this.widgetsButton = ViewBindings.findChildViewById(rootView, R.id.widgets_button);
    this.backupButton = ViewBindings.findChildViewById(rootView, R.id.backup_button);
    this.restoreButton = ViewBindings.findChildViewById(rootView, R.id.restore_button);
    this.shareButton = ViewBindings.findChildViewById(rootView, R.id.share_button);
    this.rateButton = ViewBindings.findChildViewById(rootView, R.id.rate_button);
    this.privacyButton = ViewBindings.findChildViewById(rootView, R.id.privacy_button);
    this.aboutButton = ViewBindings.findChildViewById(rootView, R.id.about_button);
    this.themeButton = ViewBindings.findChildViewById(rootView, R.id.theme_button);
    this.themeIcon = ViewBindings.findChildViewById(rootView, R.id.theme_icon);
    this.themeLabel = ViewBindings.findChildViewById(rootView, R.id.theme_label);
    this.settingsButton = ViewBindings.findChildViewById(rootView, R.id.settings_button);
    this.settingsLabel = ViewBindings.findChildViewById(rootView, R.id.settings_label);
    this.secretSettingsButton = ViewBindings.findChildViewById(rootView, R.id.secret_settings_button);
    this.secretSettingsIcon = ViewBindings.findChildViewById(rootView, R.id.secret_settings_icon);
    this.secretSettingsLabel = ViewBindings.findChildViewById(rootView, R.id.secret_settings_label);
  }

  /**
   * Returns the inflated root, the same object as drawerLayout.
   */
  public DrawerLayout getRoot() {
    return drawerLayout;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, LayoutInflater returns the layout's root itself,
    // unattached and without parent layout params, so the caller must attach it. The cast throws
    // ClassCastException if the root of activity_main is not a DrawerLayout.
    return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
  }
}
