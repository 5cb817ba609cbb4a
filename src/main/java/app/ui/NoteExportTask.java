/*
 * Runs one of two jobs chosen by the mode given to the constructor, with the three Object
 * arguments cast differently for each. Mode 0 reads every note from two databases and writes each
 * note's title text as UTF-8 into a private app file named from a string resource and the note id.
 * For the first database only, it then replaces the stored title with that file name, and after
 * both loops it posts an ActionTask with the two dialogs to the UI thread. Any other mode sets the
 * main screen's category title from a list and a held index.
 */
package app.ui;

import android.app.Activity;
import android.widget.TextView;

import com.wellavik.smartnotes.MainActivity;
import com.wellavik.smartnotes.R;

import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import app.database.NotesDatabase;
import app.database.NotesDatabase2;
import chatmodels.NoteRecord;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import runtime.CountHolder;

/**
 * The fields hold Activity, AlertDialog, AlertDialog for mode 0 and CountHolder, ArrayList,
 * MainActivity for every other mode; a mismatched argument fails with ClassCastException inside
 * run().
 */
public final class NoteExportTask implements Runnable {
    public final Object extra;
    public final Object payload;
    public final Object context;
    public final int mode;


    public NoteExportTask(Object context, Object payload, Object extra, int i) {
        this.mode = i;
        this.context = context;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            switch (mode) {
                case 0: {
                    Activity activity = (Activity) context;
                    AlertDialog saveDialog = (AlertDialog) payload;
                    AlertDialog saveOnClick = (AlertDialog) extra;
                    // Open both databases to read all existing notes from them
                    NotesDatabase nt = new NotesDatabase(activity, null);
                    NotesDatabase2 s = new NotesDatabase2(activity, "");
                    ArrayList rNotes = nt.getAllNotes();
                    int rSize = rNotes.size();

                    // Write the content of each note of the first database to its own file
                    // and store the file name in the note instead
                    int i = 0;
                    while (i < rSize) {
                        Object o = rNotes.get(i);
                        NoteRecord Note = (NoteRecord) o;
                        // MODE_PRIVATE creates the file or truncates an existing one, so running
                        // the task again replaces each file's contents instead of appending to
                        // them.
                        FileOutputStream file = activity.openFileOutput(activity.getString(R.string.rNoteFName, Note.id), Activity.MODE_PRIVATE);
                        try {
                            String title = Note.title;
                            if (title == null) { // check if title is null
                                title = "";
                            }
                            // Null titles were turned into "" just above, so a note without a
                            // title yields a zero-byte file rather than an error.
                            Charset charset = kotlin.text.Charsets.UTF_8;
                            byte[] bytes = title.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                            file.write(bytes);
                        } catch (Throwable error) {
                            // Close the stream with the error attached, then rethrow it
                            try {
                                throw error;
                            } finally {
                                // closeFinally closes the stream and, if close itself throws,
                                // attaches that as a suppressed exception to error, so the write
                                // failure is the one that propagates.
                                kotlin.io.CloseableKt.closeFinally(file, error);
                            }
                        }
                        // Reached only when the write succeeded, because the catch block always
                        // rethrows; the stream is therefore closed exactly once on either path.
                        file.close();
                        // The title column now holds the same formatted name the file was opened
                        // with, e.g. note id 7 formatted into rNoteFName, and updateNote persists
                        // that change.
                        Note.title = activity.getString(R.string.rNoteFName, Note.id);
                        nt.updateNote(Note);

                        i++;
                    }

                    // Write the content of each note of the second database to its own file
                    ArrayList<NoteRecord> sNotes = s.getAllNotes();
                    int sSize = sNotes.size();
                    int j = 0;
                    while (j < sSize) {
                        NoteRecord Note2 = sNotes.get(j);
                        // sNoteFName gives the second database's files their own naming pattern;
                        // unlike the first loop, these notes are written out but not updated in
                        // their database.
                        FileOutputStream file2 = activity.openFileOutput(activity.getString(R.string.sNoteFName, Note2.id), Activity.MODE_PRIVATE);
                        try {
                            String title2 = Note2.title;
                            if (title2 == null) {
                                title2 = "";
                            }
                            Charset charset2 = kotlin.text.Charsets.UTF_8;
                            byte[] bytes2 = title2.getBytes(charset2);
                            Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                            file2.write(bytes2);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(file2, error);
                            }
                        }
                        file2.close();
                        j++;
                    }
                    // run() may be on a background thread, so the dialog work is handed to the UI
                    // thread; it is posted only after both loops finish, and an exception in
                    // either loop skips it.
                    activity.runOnUiThread(new ActionTask(0, saveDialog, saveOnClick));
                    break;
                }
                default: {
                    CountHolder categoryPosition = (CountHolder) context;
                    ArrayList categoryNames = (ArrayList) payload;
                    MainActivity mainActivity = (MainActivity) extra;
                    int Z1 = MainActivity.zero;
                    // count picks the category; an index outside 0..size-1, e.g. -1, or 5 for a
                    // five-element list, shows the allNotes string instead of reading the list.
                    int position = categoryPosition.count;

                    // are we inside a category?
                    if (position >= 0 && position < categoryNames.size()) {
                        Object name = categoryNames.get(categoryPosition.count);
                        CharSequence categoryName = (CharSequence) name;
                        mainActivity.getBinding().content.categoryTitle.setText(categoryName);
                    } else {
                        // if we're not inside a category, show the default title "All Notes"
                        mainActivity.getBinding().content.categoryTitle.setText(R.string.allNotes);
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable from either mode, checked or not, leaves run() as the same object;
            // sneakyThrow never returns, and the throw keyword only marks the path as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged; at
        // the call site T is inferred as RuntimeException, which lets run() omit a throws clause.
        throw (T) thrown;
    }

    }
