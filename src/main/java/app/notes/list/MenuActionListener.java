/*
 * Handles the restore and permanent-delete menu items for a list of notes whose flags equal 1,
 * acting on the positions collected in adapter.items. Both actions leave edit mode, rebind every
 * row, process the selected positions from highest to lowest, then clear the selection and rebuild
 * adapter.notes from NotesDatabase. Restoring saves each note with flags 0 through
 * adapter.listener.updateNote. Deleting removes the note's matching attachment files, table rows
 * and note file before calling adapter.listener.deleteNote, then fades in the empty hint when no
 * rows remain.
 */
package app.notes.list;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import collections.ListUtils;
import kotlin.collections.CollectionsKt;
import strings.StringUtils;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.RecentlyDeleted;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.database.NotesDatabase;
import app.database.TableDatabase;
import com.wellavik.smartnotes.RecentlyDeletedBinding;
import chatmodels.NoteRecord;

public final class MenuActionListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Set by NoteViewHolder2.bind: 0 (the reset item) restores, and any other value (1 for
     * delete_forever) deletes permanently.
     */
    public final int kind;
    public final NoteListAdapter3 adapter;

    public MenuActionListener(NoteListAdapter3 adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    /**
     * Always returns true, so the click counts as handled whether or not anything was selected.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        switch (kind) {
            case 0 -> {
                // restore the selected notes
                boolean isEditMode = adapter.isEditMode;
                RecentlyDeleted activity = adapter.activity;
                ArrayList items = adapter.items;
                // Work happens only in edit mode; items holds the boxed adapter positions that
                // were checked.
                if (isEditMode) {
                    // Edit mode is turned off before every row is rebound, so each holder hides
                    // its checkbox, since bind shows it only while isEditMode is true.
                    adapter.isEditMode = false;
                    int count = adapter.notes.size();
                    for (int index = 0; index < count; ++index) {
                        adapter.notifyItemChanged(index);
                    }
                    // Sorting and then walking in reverse handles positions from highest to
                    // lowest, so each notifyItemRemoved leaves the lower positions still to be
                    // announced unchanged; for items [5, 2] the order becomes 5, then 2.
                    CollectionsKt.sort(items);
                    for (Number item : (List<Number>) CollectionsKt.reversed(items)) {
                        int index = item.intValue();
                        NoteRecord noteRecord = (NoteRecord) adapter.notes.get(index);
                        // Setting flags to 0 keeps the note out of the flags == 1 list reloaded
                        // below; syncTime -1 is saved along with it through updateNote.
                        noteRecord.flags = 0;
                        noteRecord.syncTime = -1L;
                        adapter.listener.updateNote(noteRecord);
                        adapter.notifyItemRemoved(index);
                    }
                    // The old positions are dropped because they no longer match rows once notes
                    // is rebuilt.
                    items.clear();
                    ArrayList list = new ArrayList<>();
                    // notes is rebuilt from the database rather than edited in place, keeping only
                    // notes whose flags equal 1, in reverse of getAllNotes order.
                    ArrayList allNotes = new NotesDatabase(activity, null).getAllNotes();
                    int size = allNotes.size();
                    int i = 0;
                    while (i < size) {
                        Object element = allNotes.get(i);
                        i++;
                        NoteRecord note = (NoteRecord) element;
                        Integer flags = note.flags;
                        if (flags == null || flags.intValue() != 1) {
                            continue;
                        }
                        list.add(note);
                    }
                    adapter.notes = list;
                    adapter.notes = CollectionsKt.reversed(list);
                } else {
                    // Outside edit mode, nothing changes apart from the nothing_selected toast.
                    Toast.makeText(activity, activity.getResources().getString(R.string.nothing_selected), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            default -> {
                // delete the selected notes together with their attachments
                boolean isEditMode = adapter.isEditMode;
                RecentlyDeletedBinding binding = adapter.activityBinding;
                ArrayList items = adapter.items;
                RecentlyDeleted activity = adapter.activity;
                if (isEditMode) {
                    adapter.isEditMode = false;
                    int count3 = adapter.notes.size();
                    for (int index = 0; index < count3; ++index) {
                        adapter.notifyItemChanged(index);
                    }
                    CollectionsKt.sort(items);
                    for (Number element : (List<Number>) CollectionsKt.reversed(items)) {
                        int index = element.intValue();
                        // uris holds image URIs joined end to end, and urisLength holds the
                        // space-separated length of each. The loop cuts one URI of that length
                        // from the front, then drops it plus one separator character; for uris "ab
                        // cde" with lengths "2 3" it yields "ab", then "cde".
                        String uris = ((NoteRecord) adapter.notes.get(index)).uris;
                        if (uris != null && uris.length() != 0) {
                            String youSureAccept = ((NoteRecord) adapter.notes.get(index)).uris;
                            String youSureAccept2 = ((NoteRecord) adapter.notes.get(index)).urisLength;
                            List imageCuts = StringUtils.split(youSureAccept2, new String[]{" "});
                            ArrayList<Uri> imageUris = new ArrayList<>();
                            for (String cut : (List<String>) imageCuts) {
                                Uri uri = Uri.parse(StringUtils.take(youSureAccept, Integer.parseInt(cut)));
                                imageUris.add(uri);
                                youSureAccept = youSureAccept.substring(Integer.parseInt(cut) + 1);
                            }
                            // Only URIs under the app's own my_images/Documents content prefix are
                            // matched. For these, the file with the same last path segment in the
                            // external Documents directory is deleted, and any other URI is left
                            // alone.
                            for (Uri uri : imageUris) {
                                Pattern pattern = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                if (pattern.matcher(uri.toString()).matches()) {
                                    String fileName = uri.getLastPathSegment();
                                    new File((activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS) + "/" +
                                            fileName)).delete();
                                }
                            }
                        }
                        // tablesId is a space-separated list of row ids; each token must parse as
                        // an int, and its row is removed from TableDatabase.
                        String tablesId = ((NoteRecord) adapter.notes.get(index)).tablesId;
                        if (tablesId != null && tablesId.length() != 0) {
                            String allTablesYouSure = ((NoteRecord) adapter.notes.get(index)).tablesId;
                            ArrayList tables = ListUtils.toMutableList(StringUtils.split(allTablesYouSure, new String[]{" "}));
                            for (Object table : tables) {
                                String tableId = (String) table;
                                new TableDatabase(activity, 1).deleteRow(Integer.parseInt(tableId));
                            }
                        }
                        // File attachments use the same length-based decoding and prefix check as
                        // the images above.
                        String filesUris = ((NoteRecord) adapter.notes.get(index)).filesUris;
                        if (filesUris != null && filesUris.length() != 0) {
                            String youSureAccept3 = ((NoteRecord) adapter.notes.get(index)).filesUris;
                            String youSureAccept4 = ((NoteRecord) adapter.notes.get(index)).filesUrisLength;
                            List imageCuts4 = StringUtils.split(youSureAccept4, new String[]{" "});
                            ArrayList<Uri> fileUris = new ArrayList<>();
                            String fileNames = ((NoteRecord) adapter.notes.get(index)).filesNames;
                            ListUtils.toMutableList(StringUtils.split(fileNames, new String[]{"}"}));
                            for (String cut : (List<String>) imageCuts4) {
                                Uri uri = Uri.parse(StringUtils.take(youSureAccept3, Integer.parseInt(cut)));
                                fileUris.add(uri);
                                youSureAccept3 = youSureAccept3.substring(Integer.parseInt(cut) + 1);
                            }
                            for (Uri uri : fileUris) {
                                Pattern pattern = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                if (pattern.matcher(uri.toString()).matches()) {
                                    String fileName = uri.getLastPathSegment();
                                    new File((activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS) + "/" +
                                            fileName)).delete();
                                }
                            }
                        }
                        // Video attachments are decoded and their matching files deleted in the
                        // same way.
                        String videosUris = ((NoteRecord) adapter.notes.get(index)).videosUris;
                        if (videosUris != null && videosUris.length() != 0) {
                            String youSureAccept5 = ((NoteRecord) adapter.notes.get(index)).videosUris;
                            String youSureAccept6 = ((NoteRecord) adapter.notes.get(index)).videosUrisLength;
                            List videoCuts = StringUtils.split(youSureAccept6, new String[]{" "});
                            ArrayList<Uri> videoUris = new ArrayList<>();
                            for (String cut : (List<String>) videoCuts) {
                                Uri uri = Uri.parse(StringUtils.take(youSureAccept5, Integer.parseInt(cut)));
                                videoUris.add(uri);
                                youSureAccept5 = youSureAccept5.substring(Integer.parseInt(cut) + 1);
                            }
                            for (Uri uri : videoUris) {
                                Pattern pattern = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                if (pattern.matcher(uri.toString()).matches()) {
                                    String fileName = uri.getLastPathSegment();
                                    new File((activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS) + "/" +
                                            fileName)).delete();
                                }
                            }
                        }
                        // Removes the app-private file named by the rNoteFName resource formatted
                        // with the note id, before the record itself goes through
                        // listener.deleteNote.
                        activity.deleteFile(activity.getString(R.string.rNoteFName,
                                Integer.valueOf(((NoteRecord) adapter.notes.get(index)).id)));
                        adapter.listener.deleteNote((NoteRecord) adapter.notes.get(index));
                        adapter.notifyItemRemoved(index);
                    }
                    // Selection and notes are reset exactly as in the restore branch.
                    items.clear();
                    ArrayList list2 = new ArrayList<>();
                    ArrayList allNotes = new NotesDatabase(activity, null).getAllNotes();
                    int size = allNotes.size();
                    int i = 0;
                    while (i < size) {
                        Object element = allNotes.get(i);
                        i++;
                        NoteRecord note = (NoteRecord) element;
                        Integer flags = note.flags;
                        if (flags == null || flags.intValue() != 1) {
                            continue;
                        }
                        list2.add(note);
                    }
                    adapter.notes = list2;
                    adapter.notes = CollectionsKt.reversed(list2);
                    // show the empty list hint
                    if (adapter.getItemCount() == 0) {
                        // Starting from alpha 0 and animating to 1 over 200 ms fades the hint in;
                        // visibility 0 is View.VISIBLE.
                        View emptyView = binding.info;
                        emptyView.setAlpha(0.0F);
                        emptyView.setVisibility(0);
                        emptyView.animate().alpha(1.0F).setDuration(200L);
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.nothing_selected), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
    }

}
