/*
 * Feeds note data into MainActivity's notes RecyclerView. Mode 0 builds a new NoteListAdapter from
 * a fresh list of the data holder's items, the activity's options menu, secretDb, package manager
 * and "id_count" preferences, stores it on the activity, sets it on the recycler and then calls
 * loadCategories. Any other mode hands the same inputs to updateData on the adapter already stored
 * on the activity, so an adapter must be in place first or Checks.checkNotNull fails. The holders
 * are read when run() executes, not when the instance is built, so values placed in them after
 * construction are the ones used.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import app.notes.list.NoteListAdapter;
import com.wellavik.smartnotes.MainActivity;
import runtime.Checks;
import runtime.CountHolder;
import runtime.ListHolder;
import app.database.NotesDatabase2;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class MainActivityUpdateRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    /**
     * data.items is cast to List and extra.items to String inside run(), so the holders must carry
     * those types by the time run() executes.
     */
    public final ListHolder data;
    public final ListHolder extra;
    public final Intent intent;
    public final CountHolder prefs;

    public MainActivityUpdateRunnable(MainActivity mainActivity, ListHolder listHolder, Intent intent2, CountHolder countHolder, ListHolder listHolder2, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.data = listHolder;
        this.intent = intent2;
        this.prefs = countHolder;
        this.extra = listHolder2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.zero;
                // new ArrayList gives the adapter a list object of its own, separate from whatever
                // ListUtils.toList returns.
                ArrayList arrayList = new ArrayList(ListUtils.toList((List) this.data.items));
                Menu menu = mainActivity.optionsMenu;
                NotesDatabase2 notesDatabase2 = this.activity.secretDb;
                // secretDb must be set before this runs; when it is null,
                // throwUninitialized("secretDb") is reached instead of building the adapter.
                if (notesDatabase2 != null) {
                    MainActivity mainActivity2 = this.activity;
                    PackageManager packageManager = mainActivity.getPackageManager();
                    Checks.checkNotNullValue(packageManager, "getPackageManager(...)");
                    // Mode 0 here is Context.MODE_PRIVATE, so the "id_count" preferences file is
                    // private to the app.
                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("id_count", 0);
                    Checks.checkNotNullValue(sharedPreferences, "getSharedPreferences(...)");
                    NoteListAdapter noteListAdapter = new NoteListAdapter(mainActivity, arrayList, this.intent, mainActivity2, menu, notesDatabase2, packageManager, sharedPreferences, this.prefs.count, (String) this.extra.items, mainActivity2.darkMode, mainActivity2.secretMode);
                    mainActivity2.adapter = noteListAdapter;
                    mainActivity2.getBinding().content.notesRecycler.setAdapter(noteListAdapter);
                    // loadCategories is called only after the new adapter is stored on the
                    // activity and set on the recycler.
                    mainActivity.loadCategories();
                    return;
                }
                Checks.throwUninitialized("secretDb");
                throw null;
            default:
                NoteListAdapter noteListAdapter3 = this.activity.adapter;
                // Fails when no adapter has been stored, for example if this runs before a mode-0
                // instance has run.
                Checks.checkNotNull(noteListAdapter3);
                noteListAdapter3.updateData(new ArrayList(ListUtils.toList((List) this.data.items)), this.intent, this.activity.optionsMenu, this.prefs.count, (String) this.extra.items, this.activity.darkMode, this.activity.secretMode);
                return;
        }
    }
}
