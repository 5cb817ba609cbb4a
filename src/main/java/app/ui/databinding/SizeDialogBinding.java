/*
 * Inflates the table-size layout with no parent and keeps only the root and the two number fields.
 * The close mark and the two buttons are looked up by inflate but are not stored by the
 * constructor.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds table_atert_view, the editor's dialog that asks for the size of a table to insert: the number of rows
 * (table_height) and of columns (table_width). The constructor takes the views in id order as the dialog's
 * builder looks them up; the close mark and the two buttons are wired by that builder, not read from here.
 */
public final class SizeDialogBinding {
  public final LinearLayout root;
  public final EditText rowsInput;
  public final EditText columnsInput;

  public SizeDialogBinding(
      LinearLayout root,
      TextView krestik,
      Button tableAdd,
      Button tableCancel,
      EditText tableHeight,
      EditText tableWidth) {
    this.root = root;
    // table_height becomes the row count and table_width the column count, so the layout's height
    // and width ids map to rows and columns.
    this.rowsInput = tableHeight;
    this.columnsInput = tableWidth;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static SizeDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the caller places the root in the dialog itself,
    // and the XML root's layout parameters are not applied.
    LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.table_atert_view, null, false);
    // findChildViewById returns null for an id that is not found, and the constructor stores that
    // null as it is.
    return new SizeDialogBinding(
        rootView,
        ViewBindings.findChildViewById(rootView, R.id.krestik),
        ViewBindings.findChildViewById(rootView, R.id.table_add),
        ViewBindings.findChildViewById(rootView, R.id.table_cancel),
        ViewBindings.findChildViewById(rootView, R.id.table_height),
        ViewBindings.findChildViewById(rootView, R.id.table_width));
  }
}
