/*
 * Inflates the choose_color_category layout and exposes its views as public final fields: the
 * root, three nested LinearLayouts, add and cancel buttons, the category name field, a color label
 * and twelve checkboxes. inflateChooseColorCategory looks up each required child by ID through
 * ViewFinder, leaves a labeled block at the first null and throws a NullPointerException naming
 * that ID. Otherwise it passes every view to the single constructor, which only stores the
 * references.
 */
package app.layout;

import util.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import androidx.viewbinding.ViewBindings;

public final class ColorCategoryBinding {
  /**
   * Parameters arrive in the string order of their IDs, so f10 to f12 come between f1 and f2. Each
   * fN is stored in checkBoxN, and the two root parameters go to rootLayout and parentLayout.
   */
  public ColorCategoryBinding(
      LinearLayout rootView,
      Button add,
      LinearLayout bottomLayout,
      Button cancel,
      EditText categoryName,
      LinearLayout centerLayout,
      LinearLayout rootView2,
      TextView color,
      CheckBox f1,
      CheckBox f10,
      CheckBox f11,
      CheckBox f12,
      CheckBox f2,
      CheckBox f3,
      CheckBox f4,
      CheckBox f5,
      CheckBox f6,
      CheckBox f7,
      CheckBox f8,
      CheckBox f9,
      LinearLayout topLayout) {

    this.rootLayout = rootView;
    this.addButton = add;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancel;
    this.categoryNameInput = categoryName;
    this.centerLayout = centerLayout;
    this.parentLayout = rootView2;
    this.colorLabel = color;
    this.checkBox1 = f1;
    this.checkBox10 = f10;
    this.checkBox11 = f11;
    this.checkBox12 = f12;
    this.checkBox2 = f2;
    this.checkBox3 = f3;
    this.checkBox4 = f4;
    this.checkBox5 = f5;
    this.checkBox6 = f6;
    this.checkBox7 = f7;
    this.checkBox8 = f8;
    this.checkBox9 = f9;
    this.topLayout = topLayout;
  }

  /**
   * Inflates without a parent, so the root's XML layout params are not applied and it is attached
   * nowhere; placing rootLayout is left to the caller.
   */
  public static ColorCategoryBinding inflateChooseColorCategory(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.choose_color_category, null, false);
    int id;
    // Every step assigns id before its lookup, so on a break id holds the first ID not found and
    // no later IDs are searched. For example, if f3 were absent, the checks for f4 to f9 and
    // top_layout would never run.
    missingId:
    {

      id = R.id.add;
      Button add = (Button) ViewFinder.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.category_name;
      EditText categoryName = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.center_layout;
      LinearLayout centerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      // The root is cast here, between the center_layout and color lookups. A root that is not a
      // LinearLayout throws ClassCastException rather than the NullPointerException below.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.color;
      TextView color = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.f1;
      CheckBox f1 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f10;
      CheckBox f10 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f10 == null) {
        break missingId;
      }

      id = R.id.f11;
      CheckBox f11 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f11 == null) {
        break missingId;
      }

      id = R.id.f12;
      CheckBox f12 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f12 == null) {
        break missingId;
      }

      id = R.id.f2;
      CheckBox f2 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.f3;
      CheckBox f3 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f3 == null) {
        break missingId;
      }

      id = R.id.f4;
      CheckBox f4 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f4 == null) {
        break missingId;
      }

      id = R.id.f5;
      CheckBox f5 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f5 == null) {
        break missingId;
      }

      id = R.id.f6;
      CheckBox f6 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f6 == null) {
        break missingId;
      }

      id = R.id.f7;
      CheckBox f7 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f7 == null) {
        break missingId;
      }

      id = R.id.f8;
      CheckBox f8 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f8 == null) {
        break missingId;
      }

      id = R.id.f9;
      CheckBox f9 = (CheckBox) ViewFinder.findChildViewById(rootView, id);
      if (f9 == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView2 is passed twice, so rootLayout and parentLayout are the same object.
      return new ColorCategoryBinding(
          rootView2, add, bottomLayout, cancel, categoryName, centerLayout, rootView2,
          color, f1, f10, f11, f12, f2, f3, f4, f5,
          f6, f7, f8, f9, topLayout);
    }
    // Reached only through a break. getResourceName gives the missing ID in package:type/name form
    // for the message. The local String can share the label's name because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Each field is assigned once in the constructor. checkBox1 to checkBox12 map one to one to IDs
   * f1 to f12, whatever their declaration order.
   */
  public final LinearLayout rootLayout;
  public final Button addButton;
  public final LinearLayout bottomLayout;
  public final Button cancelButton;
  public final EditText categoryNameInput;
  public final LinearLayout centerLayout;
  public final LinearLayout parentLayout;
  public final TextView colorLabel;
  public final CheckBox checkBox1;
  public final CheckBox checkBox10;
  public final CheckBox checkBox11;
  public final CheckBox checkBox12;
  public final CheckBox checkBox2;
  public final CheckBox checkBox3;
  public final CheckBox checkBox4;
  public final CheckBox checkBox5;
  public final CheckBox checkBox6;
  public final CheckBox checkBox7;
  public final CheckBox checkBox8;
  public final CheckBox checkBox9;
  public final LinearLayout topLayout;

}
