/*
 * Stores the text settings sheet's views as passed in; it does no lookups, inflation or checks.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Binds fragment_note_settings_view, the note's text settings sheet: the alignment buttons, the text size bar
 * with its label, the text color row (label and the swatch of the current color) and the sheet's background
 * views. NoteSettingsFragment looks the views up itself and passes them in (it passes the root as
 * dialogContainer too).
 */
public final class NoteSettingsBinding {
  public final LinearLayout rootView;
  public final ImageView alignCenter;
  public final ImageView alignLeft;
  public final ImageView alignRight;
  /**
   * Receives the same LinearLayout as rootView, so both names act on one view.
   */
  public final LinearLayout dialogContainer;
  public final View patch;
  public final View selectedColor;
  public final LinearLayout setColorLayout;
  public final TextView textColorMessage;
  public final TextView textFormatMessage;
  public final SeekBar textSize;
  public final TextView textSizeMessage;

  /**
   * Parameters follow the alphabetical order of the ids. Neighbours of the same type can be
   * swapped without a compile error: alignCenter, alignLeft and alignRight, or patch and
   * selectedColor. Swapping alignment buttons would bind a button to the wrong alignment.
   */
  public NoteSettingsBinding(LinearLayout rootView, ImageView alignCenter, ImageView alignLeft, ImageView alignRight,
      LinearLayout dialogContainer, View patch, View selectedColor, LinearLayout setColorLayout,
      TextView textColorMessage, TextView textFormatMessage, SeekBar textSize, TextView textSizeMessage) {
    this.rootView = rootView;
    this.alignCenter = alignCenter;
    this.alignLeft = alignLeft;
    this.alignRight = alignRight;
    this.dialogContainer = dialogContainer;
    this.patch = patch;
    this.selectedColor = selectedColor;
    this.setColorLayout = setColorLayout;
    this.textColorMessage = textColorMessage;
    this.textFormatMessage = textFormatMessage;
    this.textSize = textSize;
    this.textSizeMessage = textSizeMessage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
