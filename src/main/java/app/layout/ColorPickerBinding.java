/*
 * Inflates the color_picker_view layout and holds its views: a ColorPickerView with alpha and
 * brightness slide bars from the colorpickerview library, twelve ImageButton swatches, OK and
 * cancel buttons, a message TextView and the root LinearLayout. inflateColorPickerView finds each
 * required child by ID through ViewFinder, stops at the first one missing and throws a
 * NullPointerException naming it. When all are present, it hands them to the constructor, which
 * stores each in a public final field.
 */
package app.layout;

import util.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import androidx.viewbinding.ViewBindings;

public final class ColorPickerBinding {
  /**
   * Several parameters are stored under new names: brightnessSlide goes to brightnessSlideBar,
   * cancelColorPicker to cancelButton, okColorPicker to okButton, textColorMessage to
   * colorMessageText and the second root reference to containerLayout.
   */
  public ColorPickerBinding(
      LinearLayout rootView,
      AlphaSlideBar alphaSlideBar,
      BrightnessSlideBar brightnessSlide,
      Button cancelColorPicker,
      ImageButton color1,
      ImageButton color10,
      ImageButton color11,
      ImageButton color12,
      ImageButton color2,
      ImageButton color3,
      ImageButton color4,
      ImageButton color5,
      ImageButton color6,
      ImageButton color7,
      ImageButton color8,
      ImageButton color9,
      ColorPickerView colorPickerView,
      LinearLayout rootView2,
      Button okColorPicker,
      TextView textColorMessage) {

    this.rootLayout = rootView;
    this.alphaSlideBar = alphaSlideBar;
    this.brightnessSlideBar = brightnessSlide;
    this.cancelButton = cancelColorPicker;
    this.colorSwatch1 = color1;
    this.colorSwatch10 = color10;
    this.colorSwatch11 = color11;
    this.colorSwatch12 = color12;
    this.colorSwatch2 = color2;
    this.colorSwatch3 = color3;
    this.colorSwatch4 = color4;
    this.colorSwatch5 = color5;
    this.colorSwatch6 = color6;
    this.colorSwatch7 = color7;
    this.colorSwatch8 = color8;
    this.colorSwatch9 = color9;
    this.colorPickerView = colorPickerView;
    this.containerLayout = rootView2;
    this.okButton = okColorPicker;
    this.colorMessageText = textColorMessage;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root is detached and its XML layout
   * params are not applied; showing it in a window or dialog is left to the caller.
   */
  public static ColorPickerBinding inflateColorPickerView(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.color_picker_view, null, false);
    int id;
    // id is set before each lookup so that it still names that ID when a lookup returns null and
    // breaks out. Lookups after the first miss are skipped; for example, a missing color5 means
    // color6 through textColorMessage are never searched.
    missingId:
    {

      id = R.id.alphaSlideBar;
      // Each cast assumes the view under that ID has the declared class. A different widget class
      // there throws ClassCastException instead of reaching the missing-ID path.
      AlphaSlideBar alphaSlideBar = (AlphaSlideBar) ViewFinder.findChildViewById(rootView, id);
      if (alphaSlideBar == null) {
        break missingId;
      }

      id = R.id.brightnessSlide;
      BrightnessSlideBar brightnessSlide = (BrightnessSlideBar) ViewFinder.findChildViewById(rootView, id);
      if (brightnessSlide == null) {
        break missingId;
      }

      id = R.id.cancel_color_picker;
      Button cancelColorPicker = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancelColorPicker == null) {
        break missingId;
      }

      id = R.id.color1;
      ImageButton color1 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color10;
      ImageButton color10 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color10 == null) {
        break missingId;
      }

      id = R.id.color11;
      ImageButton color11 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color11 == null) {
        break missingId;
      }

      id = R.id.color12;
      ImageButton color12 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color12 == null) {
        break missingId;
      }

      id = R.id.color2;
      ImageButton color2 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      ImageButton color3 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color4;
      ImageButton color4 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color5;
      ImageButton color5 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color6;
      ImageButton color6 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      id = R.id.color7;
      ImageButton color7 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color7 == null) {
        break missingId;
      }

      id = R.id.color8;
      ImageButton color8 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color8 == null) {
        break missingId;
      }

      id = R.id.color9;
      ImageButton color9 = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (color9 == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      ColorPickerView colorPickerView = (ColorPickerView) ViewFinder.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      // Cast after the colorPickerView lookup, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.ok_color_picker;
      Button okColorPicker = (Button) ViewFinder.findChildViewById(rootView, id);
      if (okColorPicker == null) {
        break missingId;
      }

      id = R.id.textColorMessage;
      TextView textColorMessage = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textColorMessage == null) {
        break missingId;
      }

      // The same rootView2 fills both rootLayout and containerLayout.
      return new ColorPickerBinding(
          rootView2, alphaSlideBar, brightnessSlide, cancelColorPicker, color1,
          color10, color11, color12, color2, color3, color4, color5,
          color6, color7, color8, color9, colorPickerView, rootView2,
          okColorPicker, textColorMessage);
    }
    // Reached only by a break. getResourceName converts the missing ID to its package:type/name
    // form, and throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Swatch fields follow the string order of IDs rather than numeric order, but colorSwatchN
   * always holds the ImageButton found under colorN.
   */
  public final LinearLayout rootLayout;
  public final AlphaSlideBar alphaSlideBar;
  public final BrightnessSlideBar brightnessSlideBar;
  public final Button cancelButton;
  public final ImageButton colorSwatch1;
  public final ImageButton colorSwatch10;
  public final ImageButton colorSwatch11;
  public final ImageButton colorSwatch12;
  public final ImageButton colorSwatch2;
  public final ImageButton colorSwatch3;
  public final ImageButton colorSwatch4;
  public final ImageButton colorSwatch5;
  public final ImageButton colorSwatch6;
  public final ImageButton colorSwatch7;
  public final ImageButton colorSwatch8;
  public final ImageButton colorSwatch9;
  public final ColorPickerView colorPickerView;
  public final LinearLayout containerLayout;
  public final Button okButton;
  public final TextView colorMessageText;

}
