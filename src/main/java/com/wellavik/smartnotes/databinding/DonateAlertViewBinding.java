/*
 * Inflates the donate_alert_view layout and keeps direct references to its root and five child
 * views, so callers wire clicks and text without findViewById. Only inflate builds an instance;
 * the private constructor looks each child up once, and getRoot returns the LinearLayout to set as
 * a dialog's view.
 */
package com.wellavik.smartnotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds donate_alert_view, the donation dialog: its background (the root), the heart icon, the line asking to
 * choose a way, the two ways (donatty, qiwi; each with an icon at its start) and the cancel button.
 */
public final class DonateAlertViewBinding {
  public final LinearLayout donateBackground;
  public final ImageView donateIcon;
  public final TextView choosePayment;
  public final TextView donatty;
  public final TextView qiwi;
  public final Button cancelDonate;

  private DonateAlertViewBinding(LinearLayout rootView) {
    this.donateBackground = rootView;
    // findChildViewById searches below the root, not the root itself; an id absent from the layout
    // leaves the field null.
    this.donateIcon = ViewBindings.findChildViewById(rootView, R.id.donate_icon);
    this.choosePayment = ViewBindings.findChildViewById(rootView, R.id.choose_payment);
    this.donatty = ViewBindings.findChildViewById(rootView, R.id.donatty);
    this.qiwi = ViewBindings.findChildViewById(rootView, R.id.qiwi);
    this.cancelDonate = ViewBindings.findChildViewById(rootView, R.id.cancel_donate);
  }

  public LinearLayout getRoot() {
    return donateBackground;
  }

  public static DonateAlertViewBinding inflate(LayoutInflater inflater) {
    return new DonateAlertViewBinding((LinearLayout) inflater.inflate(R.layout.donate_alert_view, null, false));
  }
}
