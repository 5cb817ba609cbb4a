/*
 * Typed references to the views of the recently deleted screen, looked up once when the layout is
 * inflated. inflate is the only way to get one: it inflates the layout with no parent and hands
 * the root to the private constructor. The constructor finds every child by id under that root.
 * Callers then reach the list, the unlock panel and the keypad through the public final fields,
 * and attach the root through getRoot.
 */
package com.wellavik.smartnotes;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_recently_deleted, the recently deleted screen (RecentlyDeleted.binding): the list of deleted
 * notes with its empty-state text (info), and the unlock panel over it (enterPasswordFone) with the password
 * field and its buttons, the PIN field with its dark-theme twin, and the PIN keypad.
 */
public final class RecentlyDeletedBinding {
  /**
   * The inflated layout's root view; every other field is a view found somewhere beneath it.
   */
  public final FrameLayout root;
  public final RecyclerView recentlyDeletedList;
  public final TextView info;
  public final LinearLayout enterPasswordFone;
  public final TextView enterPasswordInfo;
  public final TextView enterPinCodeInfo;
  public final EditText passwordOfDeleted;
  public final LinearLayout passwordButtons;
  public final ImageButton fingerPassDeleted;
  public final ImageButton doneDeleted;
  public final EditText pinCodeOfDeleted;
  public final EditText darkPinCode;
  public final Button oneDeleted;
  public final Button twoDeleted;
  public final Button threeDeleted;
  public final Button fourDeleted;
  public final Button fiveDeleted;
  public final Button sixDeleted;
  public final Button sevenDeleted;
  public final Button eightDeleted;
  public final Button nineDeleted;
  public final ImageButton fingerDeleted;
  public final Button zeroDeleted;
  public final Button backspaceDeleted;

  private RecentlyDeletedBinding(FrameLayout rootView) {
    this.root = rootView;
    // findChildViewById searches the root's subtree for the id and returns null when the id is not
    // there, so each field is set only if its view exists in this layout.
    this.recentlyDeletedList = ViewBindings.findChildViewById(rootView, R.id.recently_deleted_list);
    this.info = ViewBindings.findChildViewById(rootView, R.id.info);
    this.enterPasswordFone = ViewBindings.findChildViewById(rootView, R.id.enter_password_fone);
    this.enterPasswordInfo = ViewBindings.findChildViewById(rootView, R.id.enter_password_info);
    this.enterPinCodeInfo = ViewBindings.findChildViewById(rootView, R.id.enter_pin_code_info);
    this.passwordOfDeleted = ViewBindings.findChildViewById(rootView, R.id.password_of_deleted);
    this.passwordButtons = ViewBindings.findChildViewById(rootView, R.id.password_buttons);
    this.fingerPassDeleted = ViewBindings.findChildViewById(rootView, R.id.finger_pass_deleted);
    this.doneDeleted = ViewBindings.findChildViewById(rootView, R.id.done_deleted);
    this.pinCodeOfDeleted = ViewBindings.findChildViewById(rootView, R.id.pin_code_of_deleted);
    this.darkPinCode = ViewBindings.findChildViewById(rootView, R.id.dark_pin_code);
    // The keypad fields follow a phone keypad: one to nine, then the fingerprint key, zero and
    // backspace.
    this.oneDeleted = ViewBindings.findChildViewById(rootView, R.id.one_deleted);
    this.twoDeleted = ViewBindings.findChildViewById(rootView, R.id.two_deleted);
    this.threeDeleted = ViewBindings.findChildViewById(rootView, R.id.three_deleted);
    this.fourDeleted = ViewBindings.findChildViewById(rootView, R.id.four_deleted);
    this.fiveDeleted = ViewBindings.findChildViewById(rootView, R.id.five_deleted);
    this.sixDeleted = ViewBindings.findChildViewById(rootView, R.id.six_deleted);
    this.sevenDeleted = ViewBindings.findChildViewById(rootView, R.id.seven_deleted);
    this.eightDeleted = ViewBindings.findChildViewById(rootView, R.id.eight_deleted);
    this.nineDeleted = ViewBindings.findChildViewById(rootView, R.id.nine_deleted);
    this.fingerDeleted = ViewBindings.findChildViewById(rootView, R.id.finger_deleted);
    this.zeroDeleted = ViewBindings.findChildViewById(rootView, R.id.zero_deleted);
    this.backspaceDeleted = ViewBindings.findChildViewById(rootView, R.id.backspace_deleted);
  }

  /**
   * This is the view to pass to setContentView, and it is the same object as root.
   */
  public FrameLayout getRoot() {
    return root;
  }

  public static RecentlyDeletedBinding inflate(LayoutInflater inflater) {
    // With no parent, nothing is attached here, and the root's own layout parameters wait for
    // whoever adds it. The cast holds only while the layout's top view is a FrameLayout; otherwise
    // inflate throws ClassCastException.
    return new RecentlyDeletedBinding((FrameLayout) inflater.inflate(R.layout.activity_recently_deleted, null, false));
  }
}
