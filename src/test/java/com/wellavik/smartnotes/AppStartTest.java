/*
 * Puts three notes in the database, starts the main screen, lays its whole window out at a fixed
 * 1080 by 1920 size and draws it into a bitmap saved as a PNG. The test only checks that the file
 * has bytes, and the picture is there for a person to look at.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.database.NotesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the app through the launcher intent with a few notes in the database and
 * writes what the screen shows to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void theMainScreenShowsTheNotes() throws Exception {
        // The notes are inserted before the activity starts, so the list it builds on creation
        // already holds all three.
        NotesDatabase db = new NotesDatabase(RuntimeEnvironment.getApplication(), null);
        db.insertNote(MainActivityTest.note(1, "Shopping list: milk, bread", 0, 0));
        db.insertNote(MainActivityTest.note(2, "Trip to the lake on Sunday", 1, 0));
        db.insertNote(MainActivityTest.note(3, "Call the dentist", 0, 0));

        MainActivity activity = MainActivityTest.start();
        View screen = activity.getWindow().getDecorView();
        // A decor view has no size in a test run until it is measured and laid out with exact
        // specs. The bitmap uses the same 1080 by 1920 so the whole layout fits on it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a non-empty file is required here; what the picture shows is never compared.
        assertTrue(png.length() > 0);
    }
}
