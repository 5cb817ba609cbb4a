/*
 * Finds the views of the lock-method screen by id once, from a ScrollView root, and keeps them in
 * public fields that callers read directly. inflate builds the layout without a parent. bind wraps
 * a root that is already inflated, and it must be the root of activity_app_lock, or the lookups
 * give null fields.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds activity_app_lock, the choose-lock-method screen (AppLockActivity.binding). The fields keep the names
 * its callers read (those of the R8-merged class they were decompiled against): mainNoteBack is the info
 * block (choose_lock_method_info), dateText the title, previewImage the method image, checkBox the radio
 * group, and alarmDateText / doItText / noteText the "none" / "password" / "PIN code" buttons (lock methods
 * 0, 1 and 2).
 */
public final class ActivityAppLockBinding {
  public final ScrollView root;
  public final LinearLayout mainNoteBack;
  public final TextView dateText;
  public final ImageView previewImage;
  public final RadioGroup checkBox;
  public final RadioButton alarmDateText;
  public final RadioButton doItText;
  public final RadioButton noteText;

  /**
   * findChildViewById gives null for an id it cannot find, and nothing checks the result, so a
   * missing view fails only when its field is used.
   */
  private ActivityAppLockBinding(ScrollView rootView) {
    this.root = rootView;
    // The field names do not match the views: this one holds the info block, and the fields below
    // follow the mapping given above.
    this.mainNoteBack = ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_info);
    this.dateText = ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_title);
    this.previewImage = ViewBindings.findChildViewById(rootView, R.id.choose_lock_method_img);
    this.checkBox = ViewBindings.findChildViewById(rootView, R.id.locking_methods);
    this.alarmDateText = ViewBindings.findChildViewById(rootView, R.id.locking_none);
    this.doItText = ViewBindings.findChildViewById(rootView, R.id.locking_password);
    this.noteText = ViewBindings.findChildViewById(rootView, R.id.locking_pin_code);
  }

  public ScrollView getRoot() {
    return root;
  }

  public static ActivityAppLockBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller sets the root as the screen's content
    // view.
    return new ActivityAppLockBinding((ScrollView) inflater.inflate(R.layout.activity_app_lock, null, false));
  }

  public static ActivityAppLockBinding bind(View view) {
    // The cast throws a ClassCastException when the view is not a ScrollView. No inflation happens
    // here; the given view is searched as it is.
    return new ActivityAppLockBinding((ScrollView) view);
  }
}
