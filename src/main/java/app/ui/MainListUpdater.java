/*
 * Pushes the activity's current notes into the notes RecyclerView. Mode 0 builds a new
 * NoteListAdapter and installs it; any other mode refreshes the existing adapter. Each run copies
 * activity.notes into a new ArrayList, so the adapter holds its own list and later changes to
 * activity.notes stay hidden until the next run. The selected category index comes from the shared
 * CountHolder and the search text from the ListHolder, whose items must be a String or null for
 * the cast to succeed.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.wellavik.smartnotes.MainActivity;

import app.database.NotesDatabase2;
import app.notes.list.NoteListAdapter;
import collections.ListUtils;
import runtime.Checks;
import runtime.CountHolder;
import runtime.ListHolder;

import java.util.ArrayList;
import java.util.List;

public final class MainListUpdater implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Intent intent;
    public final CountHolder state;
    public final ListHolder note;

    public MainListUpdater(MainActivity activity, Intent intent, CountHolder state, ListHolder note, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.intent = intent;
        this.state = state;
        this.note = note;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ListHolder note = this.note;
        CountHolder state = this.state;
        switch (mode) {
            case 0: {
                int zero = MainActivity.zero;
                MainActivity activity = this.activity;
                List list = ListUtils.toList(activity.notes);
                ArrayList notes = new ArrayList<>(list);
                Menu optionsMenu = activity.optionsMenu;
                NotesDatabase2 secretDb = activity.secretDb;
                // Building an adapter needs the secret database; a null secretDb fails through
                // Checks.fail before any adapter is made.
                if (secretDb == null) {
                    Checks.fail("secretDb");
                    throw null;
                }
                PackageManager packageManager = activity.getPackageManager();
                Checks.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                // Mode 0 in getSharedPreferences is Context.MODE_PRIVATE, so the "id_count" file
                // belongs to this app alone.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("id_count", 0);
                Checks.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                int count = state.count;
                String text = (String) note.items;
                boolean darkMode = activity.darkMode;
                boolean secretMode = activity.secretMode;
                Intent intent = this.intent;
                // Storing the adapter on the activity before setAdapter lets later runs in the
                // default branch find and update this same adapter.
                activity.adapter = new NoteListAdapter(activity, notes, intent, activity, optionsMenu, secretDb, packageManager, sharedPreferences, count, text, darkMode, secretMode);
                activity.getBinding().content.notesRecycler.setAdapter(activity.adapter);
                activity.loadCategories();
                return;
            }
            default: {
                MainActivity activity = this.activity;
                NoteListAdapter adapter = activity.adapter;
                // The default branch needs an adapter created by an earlier mode-0 run; a null
                // adapter fails here before any update.
                Checks.checkNotNull(adapter);
                List list = ListUtils.toList(activity.notes);
                ArrayList notes = new ArrayList<>(list);
                Menu optionsMenu = activity.optionsMenu;
                int count = state.count;
                String text = (String) note.items;
                boolean darkMode = activity.darkMode;
                boolean secretMode = activity.secretMode;
                adapter.updateData(notes, this.intent, optionsMenu, count, text, darkMode, secretMode);
                return;
            }
        }
    }
}
