/*
 * Inflates activity_widget unattached and looks every view up once, in the private constructor, so
 * WidgetActivity reaches them only through final fields. The FrameLayout root stacks its children,
 * which is how the lock overlay with its password field, PIN fields and keypad can lie over the
 * note-picking content while both stay in the tree. There is no bind method, so a WidgetBinding
 * always comes from a fresh inflate.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.widgets.AnimatedEditText;
import com.wellavik.smartnotes.R;

/**
 * Binds activity_widget, WidgetActivity's screen (WidgetActivity.binding): the content (status-bar strip,
 * title, the list of notes to pick for the widget, bottom bar), and the lock overlay over it with the
 * password field and its fingerprint and done buttons, the two PIN fields the keypad types into (the
 * primary one and its dark-theme mirror), and the PIN keypad.
 */
public final class WidgetBinding {
  /**
   * A FrameLayout draws later children on top of earlier ones, so the lock views can cover
   * contentView without removing it.
   */
  public final FrameLayout root;
  public final LinearLayout contentView;
  public final View statusBarView;
  public final TextView titleText;
  public final RecyclerView noteList;
  public final EditText passwordInput;
  public final LinearLayout passwordButtons;
  /**
   * The password row's fingerprint button; the keypad has its own, fingerButton, and the two are
   * separate views with separate ids.
   */
  public final Button fingerPassButton;
  public final Button doneButton;
  /**
   * The keypad types into both PIN fields, primaryInput and secondaryInput, which are two separate
   * views.
   */
  public final AnimatedEditText primaryInput;
  public final AnimatedEditText secondaryInput;
  public final LinearLayout keypad;
  /**
   * Twelve keypad buttons, declared in the order one to nine, fingerprint, zero and backspace;
   * each is its own field, with no array to index by digit.
   */
  public final Button oneButton;
  public final Button twoButton;
  public final Button threeButton;
  public final Button fourButton;
  public final Button fiveButton;
  public final Button sixButton;
  public final Button sevenButton;
  public final Button eightButton;
  public final Button nineButton;
  public final Button fingerButton;
  public final Button zeroButton;
  public final Button backspaceButton;
  public final View bottomBar;
  public final View overlay;

  /**
   * Each lookup searches the whole tree under rootView, so an id need only be unique within
   * activity_widget, and an id missing from the layout leaves its field null.
   */
  private WidgetBinding(FrameLayout rootView) {
    this.root = rootView;
    // activity_write also has a content_view id; the two never clash because each binding searches
    // only the tree it inflated itself.
    this.contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
    this.statusBarView = ViewBindings.findChildViewById(rootView, R.id.status_bar_view);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    // The RecyclerView gets no adapter and no layout manager here; it shows no rows until the
    // activity sets both.
    this.noteList = ViewBindings.findChildViewById(rootView, R.id.note_list);
    this.passwordInput = ViewBindings.findChildViewById(rootView, R.id.password_input);
    this.passwordButtons = ViewBindings.findChildViewById(rootView, R.id.password_buttons);
    this.fingerPassButton = ViewBindings.findChildViewById(rootView, R.id.finger_pass_button);
    this.doneButton = ViewBindings.findChildViewById(rootView, R.id.done_button);
    this.primaryInput = ViewBindings.findChildViewById(rootView, R.id.primary_input);
    this.secondaryInput = ViewBindings.findChildViewById(rootView, R.id.secondary_input);
    this.keypad = ViewBindings.findChildViewById(rootView, R.id.keypad);
    this.oneButton = ViewBindings.findChildViewById(rootView, R.id.one_button);
    this.twoButton = ViewBindings.findChildViewById(rootView, R.id.two_button);
    this.threeButton = ViewBindings.findChildViewById(rootView, R.id.three_button);
    this.fourButton = ViewBindings.findChildViewById(rootView, R.id.four_button);
    this.fiveButton = ViewBindings.findChildViewById(rootView, R.id.five_button);
    this.sixButton = ViewBindings.findChildViewById(rootView, R.id.six_button);
    this.sevenButton = ViewBindings.findChildViewById(rootView, R.id.seven_button);
    this.eightButton = ViewBindings.findChildViewById(rootView, R.id.eight_button);
    this.nineButton = ViewBindings.findChildViewById(rootView, R.id.nine_button);
    this.fingerButton = ViewBindings.findChildViewById(rootView, R.id.finger_button);
    this.zeroButton = ViewBindings.findChildViewById(rootView, R.id.zero_button);
    this.backspaceButton = ViewBindings.findChildViewById(rootView, R.id.backspace_button);
    this.bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
    this.overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
  }

  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflated with a null parent and attachToRoot false, so the root has no parent's layout params
   * until the activity attaches it; the cast needs the layout's top element to be a FrameLayout.
   */
  public static WidgetBinding inflate(LayoutInflater inflater) {
    return new WidgetBinding((FrameLayout) inflater.inflate(R.layout.activity_widget, null, false));
  }
}
