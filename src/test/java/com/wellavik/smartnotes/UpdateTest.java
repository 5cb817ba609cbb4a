package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.database.NotesDatabase;
import chatmodels.NoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void settle(Dialog dialog) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            View root = dialog.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    @Test
    public void theUpdateDialogMovesEachNotesTextFromAnOldDatabaseIntoItsFile() throws Exception {
        File path = context.getDatabasePath("EDMTDB.db");
        path.getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            old.execSQL("CREATE TABLE Notes(Id INTEGER PRIMARY KEY,Note TEXT,Notes_name TEXT,Notes_data TEXT,Note_date_in_millis LONG,Note_is_attach INTEGER)");
            old.execSQL("INSERT INTO Notes VALUES(?,?,?,?,?,?)", new Object[]{1, "Buy milk", "<p>Buy milk</p>", "14/12/2026", 0, 0});
            old.execSQL("INSERT INTO Notes VALUES(?,?,?,?,?,?)", new Object[]{2, "Call mum", "<p>Call mum</p>", "14/12/2026", 0, 1});
            old.setVersion(1);
        }

        MainActivity main = MainActivityTest.start();
        RecyclerView list = main.binding.content.notesRecycler;
        assertEquals("Call mum", MainActivityTest.rowText(list, 0));
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.ok_update).performClick();
        for (int i = 0; i < 250 && update.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (NoteRecord note : new NotesDatabase(context, null).getAllNotes()) {
            assertEquals(context.getString(R.string.rNoteFName, note.id), note.title);
            String text = new String(Files.readAllBytes(new File(context.getFilesDir(), note.title).toPath()));
            assertEquals(note.id == 1 ? "Buy milk" : "Call mum", text);
        }
        MainActivityTest.settle(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Call mum", MainActivityTest.rowText(list, 0));
    }

    @Test
    public void afterAnUpdateTheWhatsNewPagerPagesThroughAndItsSwitchTurnsTheAssistantOn() throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).lastUpdateTime = 1000L;
        MainActivityTest.start();
        Dialog whatsNew = ShadowDialog.getLatestDialog();
        ViewPager2 pager = whatsNew.findViewById(R.id.pager);
        settle(whatsNew);
        whatsNew.findViewById(R.id.continue_whats_new).performClick();
        settle(whatsNew);
        assertEquals(1, pager.getCurrentItem());
        SwitchCompat assistant = whatsNew.findViewById(R.id.generative_switch);
        assistant.setChecked(true);
        assertTrue(context.getSharedPreferences("id_count", 0).getBoolean("use_generative_ai", false));
        whatsNew.findViewById(R.id.continue_whats_new).performClick();
        whatsNew.findViewById(R.id.continue_whats_new).performClick();
        settle(whatsNew);
        assertEquals(3, pager.getCurrentItem());

        MainActivityTest.start();
        assertEquals(whatsNew, ShadowDialog.getLatestDialog());
    }
}
