/*
 * Holds one note row's views. Both inflate overloads end in the three-argument one. It inflates
 * note_view and hands the root to the private constructor, which finds each child by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.wellavik.smartnotes.R;

/**
 * Binds note_view, one row of a note list: the card (mainNoteBack) with the note's preview text, its date,
 * its reminder date, the "do it" chip for a linked app, the selection checkbox and the picture preview.
 */
public final class NoteViewBinding {
  public final LinearLayout root;
  public final LinearLayout mainNoteBack;
  public final TextView noteText;
  public final TextView dateText;
  public final TextView alarmDateText;
  public final TextView doItText;
  public final CheckBox checkBox;
  public final ImageView previewImage;

  /**
   * A missing id leaves its field null. The checkbox is looked up under the id check.
   */
  private NoteViewBinding(LinearLayout rootView) {
    this.root = rootView;
    this.mainNoteBack = ViewBindings.findChildViewById(rootView, R.id.main_note_back);
    this.noteText = ViewBindings.findChildViewById(rootView, R.id.note_text);
    this.dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
    this.alarmDateText = ViewBindings.findChildViewById(rootView, R.id.alarm_date_text);
    this.doItText = ViewBindings.findChildViewById(rootView, R.id.do_it_text);
    this.checkBox = ViewBindings.findChildViewById(rootView, R.id.check);
    this.previewImage = ViewBindings.findChildViewById(rootView, R.id.preview_image);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static NoteViewBinding inflate(LayoutInflater inflater) {
    // Same as passing a null parent and false: the row gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the row gets the parent's layout params but
   * is not added to it. With a parent and attachToParent true, LayoutInflater returns the parent
   * instead, so the cast and the lookups apply to the parent rather than the row.
   */
  public static NoteViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new NoteViewBinding((LinearLayout) inflater.inflate(R.layout.note_view, parent, attachToParent));
  }
}
