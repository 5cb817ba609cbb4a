/*
 * Holds the lock_time layout's root and nine of its descendants. inflate inflates the layout,
 * looks each view up by id and passes them all to the public constructor, which only stores them;
 * because that constructor is public, a caller can also build the binding from views it found
 * itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds lock_time, the settings dialog that picks how long the app stays locked after too many wrong
 * passwords: its background, the info line and the seven durations (five minutes ... forever).
 * LimitDialogClickListener looks every view up itself and passes them to the constructor in id order.
 */
public final class LockTimeBinding {
  public final LinearLayout root;
  public final TextView fiveMinutes;
  public final TextView forever;
  public final TextView limitInfo;
  public final TextView oneDay;
  public final TextView oneHour;
  public final TextView oneMonth;
  public final TextView oneYear;
  /**
   * A second LinearLayout found below the root, so it is a descendant and never the same object as
   * root.
   */
  public final LinearLayout selectTimeBackground;
  public final TextView thirtyMinutes;

  /**
   * Eight of the nine view parameters after root are TextViews and all are positional, so swapping
   * two TextViews compiles and silently binds the wrong views; the order follows the ids
   * alphabetically and must match the call in inflate.
   */
  public LockTimeBinding(
      LinearLayout root,
      TextView fiveMinutes,
      TextView forever,
      TextView limitInfo,
      TextView oneDay,
      TextView oneHour,
      TextView oneMonth,
      TextView oneYear,
      LinearLayout selectTimeBackground,
      TextView thirtyMinutes) {
    this.root = root;
    this.fiveMinutes = fiveMinutes;
    this.forever = forever;
    this.limitInfo = limitInfo;
    this.oneDay = oneDay;
    this.oneHour = oneHour;
    this.oneMonth = oneMonth;
    this.oneYear = oneYear;
    this.selectTimeBackground = selectTimeBackground;
    this.thirtyMinutes = thirtyMinutes;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static LockTimeBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied here.
    LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.lock_time, null, false);
    return new LockTimeBinding(
        rootView,
        ViewBindings.findChildViewById(rootView, R.id.five_minutes),
        ViewBindings.findChildViewById(rootView, R.id.forever),
        ViewBindings.findChildViewById(rootView, R.id.limit_info),
        ViewBindings.findChildViewById(rootView, R.id.one_day),
        ViewBindings.findChildViewById(rootView, R.id.one_hour),
        ViewBindings.findChildViewById(rootView, R.id.one_month),
        ViewBindings.findChildViewById(rootView, R.id.one_year),
        ViewBindings.findChildViewById(rootView, R.id.select_time_background),
        ViewBindings.findChildViewById(rootView, R.id.thirty_minutes));
  }
}
