/*
 * Drives the note editor through its attach menu for each kind of attachment (gallery picture,
 * camera photo, video, file, table and linked app), then checks the saved note row and the app's
 * documents folder. Each test builds the editor from MainActivityTest.openingOfANote() and fakes
 * the outside activity's answer through Robolectric's shadows of the editor and the content
 * resolver. It then presses back, which saves the note that db.getAllNotes().get(0) reads. Several
 * tests reopen the editor with the same intent to check that stored blocks are rebuilt. Two use
 * the delete key to remove a block and check that its stored parts go with it.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.view.menu.MenuItemImpl;

import app.database.NotesDatabase;
import app.database.TableDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened on the same application context as the editor, so it reads the rows the editor saves
     * when back is pressed.
     */
    private final NotesDatabase db = new NotesDatabase(context, null);

    /**
     * Each test gets its own files folder, but FileProvider keeps the first folder it saw for the app's
     * authority in a static cache that outlives the test; a device keeps one folder, so the cache is emptied.
     */
    @org.junit.Before
    public void forgetTheLastTestsFolders() throws Exception {
        // sCache is a static field, so it is read with a null receiver; setAccessible lets the
        // test reach it whatever its access.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The attach menu item, then one of its options. */
    private static void attach(WriteActivity editor, int option) {
        ((MenuItemImpl) editor.binding.toolbar.getMenu().getItem(2)).invoke();
        // The attach item is found by its index 2 in the toolbar menu, so reordering the menu
        // breaks every test here. invoke() runs its handler, which shows the options dialog whose
        // view ids are then clicked.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void aGalleryPictureIsCopiedToDocumentsAndKeptWithTheNote() throws Exception {
        // setup() runs create, start and resume, so the toolbar menu and the first text field
        // exist before attach is pressed.
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        attach(editor, R.id.gallery);
        // The editor asks for content through startActivityForResult; the shadow records that
        // request instead of launching a picker.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());

        Uri picked = Uri.parse("content://gallery.test/images/cat.png");
        // Three bytes are registered for the picked URI so that the size of the copy can be
        // checked below; without this the resolver has nothing to open.
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // receiveResult hands the recorded request back with RESULT_OK and the picked URI, as a
        // picker would.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Back saves the note, so every check on the stored row comes after this.
        editor.onBackPressed();

        NoteRecord saved = db.getAllNotes().get(0);
        // A note holding a single picture block is recorded as "i" in note_views.
        assertEquals("i", saved.note_views);
        // The stored URI points at the copy served under the editor's own authority, not at the
        // picked content URI.
        assertTrue(saved.uris, saved.uris.startsWith("content://" + WriteActivity.AUTHORITY + "/"));
        // urisLength is the trimmed length of uris, written as text. For example, one URI of 40
        // characters plus its trailing space gives "40".
        assertEquals(String.valueOf(saved.uris.trim().length()), saved.urisLength);
        // Exactly one file of three bytes shows that the picture was copied into the documents
        // folder. The count depends on each test getting a fresh folder.
        File[] copies = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(1, copies.length);
        assertEquals(3, copies[0].length());
    }

    /** The table dialog's size typed in and its add button pressed. */
    private static void addTable(Dialog dialog, String height, String width) {
        ((EditText) dialog.findViewById(R.id.table_height)).setText(height);
        ((EditText) dialog.findViewById(R.id.table_width)).setText(width);
        dialog.findViewById(R.id.table_add).performClick();
    }

    @Test
    public void aTableOfTheGivenSizeIsStoredAndShownAgain() throws Exception {
        // The same intent is reused below to reopen the note that was just saved.
        Intent opening = MainActivityTest.openingOfANote();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        attach(editor, R.id.table);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A height of 11 is refused with the incorrect_size toast and the dialog stays open, so
        // the same dialog then takes the 2 by 3 size.
        addTable(dialog, "11", "3");
        assertEquals(context.getString(R.string.incorrect_size), ShadowToast.getTextOfLatestToast());
        addTable(dialog, "2", "3");
        editor.onBackPressed();

        NoteRecord saved = db.getAllNotes().get(0);
        assertEquals("t", saved.note_views);
        // tablesId is the table's row id in TableDatabase, stored as text; that row must exist
        // after saving.
        assertTrue(new TableDatabase(context, 1).hasRow(Integer.parseInt(saved.tablesId)));

        WriteActivity again = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        // Child 0 is the first text field, so the rebuilt table block is child 1: a horizontal
        // scroll view wrapping the table.
        HorizontalScrollView block = (HorizontalScrollView) again.binding.addContentLayout.getChildAt(1);
        TableLayout table = (TableLayout) block.getChildAt(0);
        // Two rows of three cells each match the height 2 and width 3 typed above.
        assertEquals(2, table.getChildCount());
        assertEquals(3, ((TableRow) table.getChildAt(0)).getChildCount());
    }

    @Test
    public void theCameraAsksForItsPermissionThenKeepsThePhotoWithTheNote() throws Exception {
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        attach(editor, R.id.camera);
        // The camera is not started yet. A permission request is made first, and its code is
        // handed back unchanged below.
        assertEquals(2007, shadowOf(editor).getLastRequestedPermission().requestCode);

        // The grant is recorded in the shadow before the result callback runs, so any later
        // permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        editor.onRequestPermissionsResult(2007, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The camera writes to the EXTRA_OUTPUT URI, so the result carries no data intent and null
        // is passed.
        Uri output = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
        editor.onBackPressed();

        // uris is a space-terminated list; with one photo it is the output URI followed by one
        // space.
        assertEquals(output + " ", db.getAllNotes().get(0).uris);
    }

    @Test
    public void aVideoIsKeptAndASecondOneIsRefused() throws Exception {
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        attach(editor, R.id.video);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("video/*", asked.intent.getType());
        Uri picked = Uri.parse("content://gallery.test/videos/walk.mp4");
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{4, 5}));
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // A second video attach is refused with a toast and starts no new GET_CONTENT request. The
        // next recorded request may therefore be null or of another kind.
        attach(editor, R.id.video);
        assertEquals(context.getString(R.string.only_one_video), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertTrue(next == null || !Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()));
        editor.onBackPressed();

        NoteRecord saved = db.getAllNotes().get(0);
        assertEquals("v", saved.note_views);
        // The video is kept as a copy under the my_images/Documents/ path of the editor's
        // authority.
        assertTrue(saved.videosUris, saved.videosUris.startsWith("content://" + WriteActivity.AUTHORITY + "/my_images/Documents/"));
    }

    @Test
    public void anAttachedFileIsKeptAndOpensWithAReadGrant() throws Exception {
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        attach(editor, R.id.file);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("*/*", asked.intent.getType());
        Uri picked = Uri.parse("content://files.test/docs/plan.pdf");
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{6}));
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Clicking the file block at child 1 must open the copy with ACTION_VIEW plus a read
        // grant, because the viewing app needs that grant to open a content URI from this app's
        // provider.
        editor.binding.addContentLayout.getChildAt(1).performClick();
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("plan.pdf"));
        // Masking with the flag checks that the read grant is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        editor.onBackPressed();

        NoteRecord saved = db.getAllNotes().get(0);
        assertEquals("f", saved.note_views);
        assertEquals("plan.pdf", saved.filesNames);
    }

    @Test
    public void anAppLinkedInTheEditorIsLaunchedFromTheNotesChip() throws Exception {
        // A fake installed package with one activity that answers MAIN with the LAUNCHER category,
        // so it shows up among the launchable apps the editor lists.
        android.content.ComponentName timer = new android.content.ComponentName("com.example.timer", "com.example.timer.Main");
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = timer.getPackageName();
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = timer.getPackageName();
        info.applicationInfo.name = "Timer";
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.installPackage(info);
        packages.addActivityIfNotPresent(timer);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(timer, launcher);

        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        attach(editor, R.id.app);
        // idle() runs whatever is queued on the main looper, so the app list is filled before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.apps);
        // Measure and layout make the RecyclerView create its row views; without them
        // getChildAt(0) is null.
        apps.measure(1080, 1920);
        apps.layout(0, 0, 1080, 1920);
        // The app itself is left out of the list.
        assertEquals(1, apps.getAdapter().getItemCount());
        apps.getChildAt(0).performClick();
        // Picking the app makes the app chip in the editor visible.
        assertEquals(android.view.View.VISIBLE, editor.binding.appLayout.getVisibility());
        editor.onBackPressed();
        assertEquals("com.example.timer", db.getAllNotes().get(0).appPackage);

        // A new main screen lists the saved note, and clicking its do_it_text view must start the
        // linked app's launcher activity.
        MainActivity main = MainActivityTest.start();
        main.binding.content.notesRecycler.getChildAt(0).findViewById(R.id.do_it_text).performClick();
        Intent launched = shadowOf(main).getNextStartedActivity();
        assertEquals(timer, launched.getComponent());
    }

    /** Delete pressed at the start of the field at fieldIndex, which follows a block, and the removal animation run out. */
    private static void deleteBlockBefore(WriteActivity editor, int fieldIndex) {
        EditText field = (EditText) editor.binding.addContentLayout.getChildAt(fieldIndex);
        // The caret goes to offset 0 because the block is removed by delete at the start of the
        // field that follows it.
        field.setSelection(0);
        // Both a down and an up event are sent, as a real key press would give.
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DEL));
        // idleFor moves the looper clock 500 ms ahead, so the removal animation and anything it
        // queues run to the end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void deleteAtTheStartOfTheLineRemovesATableAndItsRow() throws Exception {
        Intent opening = MainActivityTest.openingOfANote();
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        attach(editor, R.id.table);
        Dialog dialog = ShadowDialog.getLatestDialog();
        addTable(dialog, "2", "2");
        editor.onBackPressed();
        // The table's row id is kept so that the final check can ask TableDatabase about that same
        // row.
        int table = Integer.parseInt(db.getAllNotes().get(0).tablesId);

        // Reopened, the layout is text field 0, table 1, text field 2, so delete at the start of
        // field 2 removes the table.
        editor = Robolectric.buildActivity(WriteActivity.class, opening).setup().get();
        deleteBlockBefore(editor, 2);
        // Only one child is left: the table is gone and the field after it has merged into the one
        // before.
        assertEquals(1, editor.binding.addContentLayout.getChildCount());
        editor.onBackPressed();

        assertEquals("", db.getAllNotes().get(0).note_views);
        // The table's row is deleted from TableDatabase too, not only its view.
        assertTrue(!new TableDatabase(context, 1).hasRow(table));
    }

    @Test
    public void deleteAtTheStartOfTheLineRemovesAPictureAndItsCopyAndJoinsTheText() throws Exception {
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        ((EditText) editor.binding.addContentLayout.getChildAt(0)).setText("before");
        attach(editor, R.id.gallery);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://gallery.test/images/dog.png");
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{7}));
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ((EditText) editor.binding.addContentLayout.getChildAt(2)).setText(" after");
        // One copy exists before the delete, so the zero count below shows that the copy file
        // itself is removed.
        assertEquals(1, context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles().length);

        deleteBlockBefore(editor, 2);
        assertEquals(1, editor.binding.addContentLayout.getChildCount());
        // "before" and " after" join with no separator added, giving "before after".
        assertEquals("before after", ((EditText) editor.binding.addContentLayout.getChildAt(0)).getText().toString());
        editor.onBackPressed();
        assertEquals("", db.getAllNotes().get(0).uris);
        assertEquals(0, context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles().length);
    }

    @Test
    public void anAttachedVideoPlaysAndItsControlsPauseIt() throws Exception {
        // Every source gets media info with a duration of 5000 ms, so the shadow player can
        // prepare and start.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        attach(editor, R.id.video);
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://gallery.test/videos/run.mp4");
        shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{8}));
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The video block is child 1: a frame holding the VideoView surface and, once it is
        // tapped, the media controls as its child 1.
        android.widget.FrameLayout frame = (android.widget.FrameLayout) editor.binding.addContentLayout.getChildAt(1);
        android.widget.VideoView surface = frame.findViewById(R.id.videoSurface);
        // Robolectric never creates a surface, so surfaceCreated is called by hand, only on the
        // app's VideoSurfaceCallback, to start playback the way a device would.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            if (callback instanceof app.ui.VideoSurfaceCallback) callback.surfaceCreated(surface.getHolder());
        }
        // Runs the queued work that follows surface creation, so the player is playing before it
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The editor keeps its players in mediaPlayers; this video's player is the first.
        android.media.MediaPlayer player = editor.mediaPlayers.get(0);
        assertTrue(player.isPlaying());

        // Tapping the frame brings up the controls that are read next.
        frame.performClick();
        chatmodels.MediaControls controls = (chatmodels.MediaControls) frame.getChildAt(1);
        // The button row is the first child of the controls' first child, and pressing its second
        // button must stop playback.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) controls.getChildAt(0)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertTrue(!player.isPlaying());
    }
}
