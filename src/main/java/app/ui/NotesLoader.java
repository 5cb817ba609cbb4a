/*
 * Loads notes from the database, applies the category the user last selected, filters the notes
 * for it and posts the result to the UI thread for display. It first refills activity.notes from
 * the main database, or from the decrypted secret database in secret mode. It then rebuilds the
 * category name list from preferences to validate the saved selection. byCategory chooses between
 * filtering activity.notes in place and finishing with MainListUpdater, or filtering the
 * constructor's list and finishing with MainActivityUpdateRunnable. The CountHolder holding the
 * selected index is shared by the tasks posted to the UI thread, and checked exceptions escape run
 * unchecked.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.q_2;

import com.wellavik.smartnotes.MainActivity;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import app.database.NotesDatabase2;
import chatmodels.NoteRecord;
import collections.ArrayUtils;
import collections.ListUtils;
import collections.SingletonList;
import runtime.Checks;
import runtime.CountHolder;
import runtime.ListHolder;
import strings.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotesLoader implements Runnable {
    public final MainActivity activity;
    /**
     * Notes supplied by the caller; the non-byCategory path starts from this list rather than from
     * activity.notes.
     */
    public final List notes;
    public final boolean byCategory;
    public final boolean hasText;
    /**
     * Search text passed on to the list update only when hasText is true.
     */
    public final String text;

    public NotesLoader(MainActivity mainActivity, List list, boolean z, boolean z2, String text) {
        this.activity = mainActivity;
        this.notes = list;
        this.byCategory = z;
        this.hasText = z2;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            MainActivity mainActivity = this.activity;
            // activity.notes is emptied and refilled on each run, so results do not pile up across
            // runs. Notes whose flags equal 1 are skipped, and a null flags counts as not 1.
            mainActivity.notes.clear();
            Iterable allNotes = mainActivity.getDb().getAllNotes();
            Iterator it = allNotes.iterator();
            while (it.hasNext()) {
                NoteRecord noteRecord = (NoteRecord) it.next();
                Integer flags = noteRecord.flags;
                if (flags == null || flags.intValue() != 1) {
                    mainActivity.notes.add(noteRecord);
                }
            }
            if (mainActivity.secretMode) {
                NotesDatabase2 notesDatabase2 = mainActivity.secretDb;
                if (notesDatabase2 == null) {
                    Checks.fail("secretDb");
                    throw null;
                }
                // In secret mode the list just built from the main database is replaced outright
                // by the decrypted secret notes, and the flags check above does not apply to them.
                mainActivity.notes = ListUtils.toList(notesDatabase2.getAllNotesDecrypted());
            }
            ListHolder listHolder = new ListHolder();
            listHolder.items = this.notes;
            CountHolder countHolder = new CountHolder();
            SharedPreferences sharedPreferences = mainActivity.prefs;
            if (sharedPreferences == null) {
                Checks.fail("pref");
                throw null;
            }
            int count = 0;
            // The saved selection index defaults to 0, and 0 skips the whole category lookup and
            // filtering block below.
            int i2 = sharedPreferences.getInt("selected_item", 0);
            countHolder.count = i2;
            boolean z = this.byCategory;
            if (i2 != 0) {
                List arrayList = new ArrayList();
                SharedPreferences sharedPreferences2 = mainActivity.prefs;
                if (sharedPreferences2 == null) {
                    Checks.fail("pref");
                    throw null;
                }
                String string = sharedPreferences2.getString("categories", "");
                Checks.checkNotNull(string);
                if (string.length() > 0) {
                    SharedPreferences sharedPreferences3 = mainActivity.prefs;
                    if (sharedPreferences3 == null) {
                        Checks.fail("pref");
                        throw null;
                    }
                    String string2 = sharedPreferences3.getString("categoriesIndx", "");
                    Checks.checkNotNull(string2);
                    // categoriesIndx holds space-separated integers. Each one locates a category
                    // name in what is left of the categories string, and the string is then cut
                    // just past that index, clamped to its length so substring cannot throw.
                    // Example: with index 4, getCategoryAt reads the current string at 4, then the
                    // first five characters are dropped before the next index is used. A
                    // non-numeric token makes parseInt throw NumberFormatException.
                    List indices = StringUtils.split(string2, new String[]{" "});
                    SharedPreferences sharedPreferences4 = mainActivity.prefs;
                    if (sharedPreferences4 == null) {
                        Checks.fail("pref");
                        throw null;
                    }
                    String string3 = sharedPreferences4.getString("categories", "");
                    Checks.checkNotNull(string3);
                    Iterator it2 = indices.iterator();
                    while (it2.hasNext()) {
                        String str = (String) it2.next();
                        arrayList.add(StringUtils.getCategoryAt(string3, Integer.parseInt(str)));
                        string3 = string3.substring(Math.min(Integer.parseInt(str) + 1, string3.length()));
                    }
                }
                SharedPreferences sharedPreferences6 = mainActivity.prefs;
                if (sharedPreferences6 == null) {
                    Checks.fail("pref");
                    throw null;
                }
                // The list always starts with allNotes and nothing, then the custom names, then
                // either eight built-in categories ending in myCategory or myCategory alone,
                // depending on show_default_categories (default true). Example: two custom names
                // with defaults shown give 2 + 2 + 8 = 12 entries.
                if (sharedPreferences6.getBoolean("show_default_categories", true)) {
                    arrayList = ListUtils.plus(ListUtils.plus(ArrayUtils.asList(new String[]{mainActivity.getString(R.string.allNotes), mainActivity.getString(R.string.nothing)}), arrayList), ArrayUtils.asList(new String[]{mainActivity.getString(R.string.travels), mainActivity.getString(R.string.music), mainActivity.getString(R.string.programing), mainActivity.getString(R.string.writing), mainActivity.getString(R.string.work), mainActivity.getString(R.string.home), mainActivity.getString(R.string.study), mainActivity.getString(R.string.myCategory)}));
                } else {
                    arrayList = ListUtils.plus(ListUtils.plus(ArrayUtils.asList(new String[]{mainActivity.getString(R.string.allNotes), mainActivity.getString(R.string.nothing)}), arrayList), SingletonList.of(mainActivity.getString(R.string.myCategory)));
                }
                ArrayList arrayList2 = (ArrayList) arrayList;
                int i3 = countHolder.count;
                // A saved index outside the rebuilt list falls back to 0, which the code below
                // treats as no category filter.
                if (i3 < 0 || i3 >= arrayList2.size()) {
                    countHolder.count = 0;
                }
                // Posts the category list and validated index to the UI thread through
                // NoteExportTask mode 1.
                mainActivity.runOnUiThread(new NoteExportTask(countHolder, arrayList2, mainActivity, 1));
                ArrayList arrayList3 = new ArrayList();
                if (countHolder.count == 0) {
                    // No category filter applies, so every note stays.
                } else if (z) {
                    ArrayList arrayList4 = mainActivity.notes;
                    ArrayList arrayList5 = new ArrayList();
                    for (Object obj : arrayList4) {
                        NoteRecord noteRecord2 = (NoteRecord) obj;
                        // Category index counted from the end of the list; notes without one map to index 1
                        int size = arrayList2.size();
                        Integer pinOrder = noteRecord2.pinOrder;
                        // Example: with 12 categories, a note whose pinOrder is 3 maps to index 9
                        // and stays only when entry 9 is selected; index 1 is the second entry,
                        // R.string.nothing.
                        int intValue = size - (pinOrder != null ? pinOrder.intValue() : 0);
                        Integer pinOrder2 = noteRecord2.pinOrder;
                        if ((pinOrder2 != null ? pinOrder2.intValue() : 0) == 0) {
                            intValue = 1;
                        }
                        if (intValue == countHolder.count) {
                            arrayList5.add(obj);
                        }
                    }
                    // In this branch activity.notes itself is replaced by the matches, while
                    // listHolder keeps the constructor's unfiltered list.
                    mainActivity.notes = arrayList5;
                } else {
                    // Same index rule as above, but applied to the constructor's list, with
                    // matches collected into listHolder for the MainActivityUpdateRunnable path.
                    Iterator it3 = this.notes.iterator();
                    while (it3.hasNext()) {
                        NoteRecord noteRecord3 = (NoteRecord) it3.next();
                        int size2 = arrayList2.size();
                        Integer pinOrder3 = noteRecord3.pinOrder;
                        int intValue2 = size2 - (pinOrder3 != null ? pinOrder3.intValue() : 0);
                        Integer pinOrder4 = noteRecord3.pinOrder;
                        if ((pinOrder4 != null ? pinOrder4.intValue() : 0) == 0) {
                            intValue2 = 1;
                        }
                        if (intValue2 == countHolder.count) {
                            arrayList3.add(noteRecord3);
                        }
                    }
                    listHolder.items = arrayList3;
                }
            }
            Intent intent = new Intent(mainActivity, WriteActivity.class);
            ListHolder listHolder2 = new ListHolder();
            // The search text is attached only when hasText is set; otherwise listHolder2.items is
            // not assigned here.
            if (this.hasText) {
                listHolder2.items = this.text;
            }
            // Index 0, whether saved or reset above, becomes -1 before being passed on, and UiTask
            // mode 10 is posted to the UI thread.
            if (countHolder.count == 0) {
                countHolder.count = -1;
                mainActivity.runOnUiThread(new UiTask(mainActivity, 10));
            }
            if (z) {
                // With sortingByEditing, dates are converted first. A note with a non-empty
                // summary and a deletedTime of exactly 0 gets deletedTime set to the summary
                // parsed as dd/MM/yyyy, in epoch milliseconds, and the change is written back to
                // the secret or main database. Notes with a null or non-zero deletedTime, or an
                // empty summary, are left alone.
                if (mainActivity.sortingByEditing) {
                    Iterator it4 = mainActivity.notes.iterator();
                    while (it4.hasNext()) {
                        NoteRecord noteRecord4 = (NoteRecord) it4.next();
                        String str2 = noteRecord4.summary;
                        // count is reused here as a scratch flag: 0 for a non-empty summary, 1 for
                        // a null or empty one.
                        if (str2 != null && str2.length() != 0) {
                            count = 0;
                        } else {
                            count = 1;
                        }
                        if (count == 0) {
                            Long l = noteRecord4.deletedTime;
                            if (l == null || l.longValue() != 0) {
                                continue;
                            } else {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String str3 = noteRecord4.summary;
                                Checks.checkNotNull(str3);
                                // A summary that does not begin with a dd/MM/yyyy date makes parse
                                // throw ParseException, which ends the whole run through the catch
                                // below.
                                noteRecord4.deletedTime = simpleDateFormat.parse(str3).getTime();
                                if (mainActivity.secretMode) {
                                    NotesDatabase2 notesDatabase22 = mainActivity.secretDb;
                                    if (notesDatabase22 == null) {
                                        Checks.fail("secretDb");
                                        throw null;
                                    }
                                    notesDatabase22.updateNote(noteRecord4);
                                } else {
                                    mainActivity.getDb().updateNote(noteRecord4);
                                }
                            }
                        }
                    }
                    mainActivity.notes = ListUtils.toList(ListUtils.filter(mainActivity.notes, new q_2(4)));
                }
                mainActivity.notes = ListUtils.toList(ListUtils.filter(mainActivity.notes, new q_2(5)));
                // A null adapter selects MainListUpdater mode 0, which creates and installs one;
                // otherwise mode 1 updates the existing adapter.
                if (mainActivity.adapter == null) {
                    mainActivity.runOnUiThread(new MainListUpdater(mainActivity, intent, countHolder, listHolder2, 0));
                    return;
                } else {
                    mainActivity.runOnUiThread(new MainListUpdater(mainActivity, intent, countHolder, listHolder2, 1));
                    return;
                }
            }
            // This path filters listHolder.items instead of activity.notes, so activity.notes
            // keeps the full loaded list.
            if (mainActivity.sortingByEditing) {
                listHolder.items = ListUtils.filter((Iterable) listHolder.items, new q_2(6));
            }
            listHolder.items = ListUtils.filter((Iterable) listHolder.items, new q_2(7));
            if (mainActivity.adapter == null) {
                mainActivity.runOnUiThread(new MainActivityUpdateRunnable(mainActivity, listHolder, intent, countHolder, listHolder2, 0));
            } else {
                mainActivity.runOnUiThread(new MainActivityUpdateRunnable(mainActivity, listHolder, intent, countHolder, listHolder2, 1));
            }
        } catch (Throwable thrown) {
            // Any failure, including a ParseException from the date conversion or a database
            // error, propagates out of run unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as date parsing errors) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
