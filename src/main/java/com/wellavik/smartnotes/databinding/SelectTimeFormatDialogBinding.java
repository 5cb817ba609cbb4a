/*
 * Inflates select_time_format_dialog and records its root, the date preview text, six SwitchCompat
 * toggles and the OK button. The binding holds views only: reading the switches, building a format
 * from them and writing the preview into currentDate are the caller's work, done through the
 * public fields once getRoot is shown.
 */
package com.wellavik.smartnotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds select_time_format_dialog, where the user builds the date format of the note list: a preview of the
 * current date in that format, one switch per part (year, month, day, hour, minute, second) and an OK button.
 */
public final class SelectTimeFormatDialogBinding {
  public final LinearLayout root;
  public final TextView currentDate;
  /**
   * These are SwitchCompat, not the framework Switch, so the layout must use the same class; a
   * framework Switch under these ids throws ClassCastException in the constructor.
   */
  public final SwitchCompat yearForm;
  public final SwitchCompat monthForm;
  public final SwitchCompat dayForm;
  public final SwitchCompat hourForm;
  public final SwitchCompat minuteForm;
  public final SwitchCompat secondForm;
  public final Button okFormat;

  private SelectTimeFormatDialogBinding(LinearLayout rootView) {
    this.root = rootView;
    this.currentDate = ViewBindings.findChildViewById(rootView, R.id.current_date);
    this.yearForm = ViewBindings.findChildViewById(rootView, R.id.year_form);
    this.monthForm = ViewBindings.findChildViewById(rootView, R.id.month_form);
    this.dayForm = ViewBindings.findChildViewById(rootView, R.id.day_form);
    this.hourForm = ViewBindings.findChildViewById(rootView, R.id.hour_form);
    this.minuteForm = ViewBindings.findChildViewById(rootView, R.id.minute_form);
    this.secondForm = ViewBindings.findChildViewById(rootView, R.id.second_form);
    this.okFormat = ViewBindings.findChildViewById(rootView, R.id.ok_format);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static SelectTimeFormatDialogBinding inflate(LayoutInflater inflater) {
    // inflate is the sole factory; with a null parent the root's own layout_ attributes are
    // dropped.
    return new SelectTimeFormatDialogBinding((LinearLayout) inflater.inflate(R.layout.select_time_format_dialog, null, false));
  }
}
