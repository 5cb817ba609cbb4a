/*
 * A single TextWatcher whose mode picks both the target's type and the reaction to edits. Modes 0
 * to 2 post a task for the edited text to the main thread for MainActivity, RecentlyDeleted or
 * WidgetActivity. Modes 3, 4, 6 and 7 act on their targets after each edit, and mode 5 acts before
 * each edit. Any mode outside 0 to 7 handles a SearchView in onTextChanged: it refreshes the
 * buttons and, when a listener is tagged and the text changed, searches every note's stored text
 * and passes the matches to MainActivity.loadNotes.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.database.NotesDatabase2;

import chatmodels.NoteRecord;

import com.google.android.material.textfield.TextInputLayout;
import com.wellavik.smartnotes.MainActivity;
import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.RecentlyDeleted;
import com.wellavik.smartnotes.WidgetActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

import nu.aaro.gustav.passwordstrengthmeter.PasswordStrengthMeter;

public final class MultiTextWatcher implements TextWatcher {
    /**
     * Fixed at construction. A target of the wrong type fails with ClassCastException at the first
     * callback that casts it.
     */
    public final int mode;
    /**
     * Held as Object and cast in each branch: MainActivity for 0, RecentlyDeleted for 1,
     * WidgetActivity for 2, TextInputLayout for 6, PasswordStrengthMeter for 7, and SearchView for
     * the onTextChanged default.
     */
    public final Object target;
    // The SearchView branch's last query (SearchView keeps its own one private).
    public CharSequence lastQuery;

    public MultiTextWatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    private final void ignoreAfterEdit(Editable editable) {
    }

    private final void ignoreBeforeEdit(Editable editable) {
    }

    private final void ignoreTextChange1(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange2(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange3(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange4(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange5(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange6(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange7(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange8(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange9(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    private final void ignoreTextChange10(
        int start,
        int before,
        int count,
        CharSequence s
    ) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Each case casts target to its own type. Modes without work here, such as 5, return with
        // no effect.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "s");
                // Posting to the main looper makes the task run after this callback returns, not
                // during the editor's change.
                new Handler(Looper.getMainLooper())
                    .post(new LockCheckTask(editable, (MainActivity) this.target));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(editable, "s");
                // The first argument to ActionTask selects its own behaviour: 1 here and 10 in
                // the next case.
                new Handler(Looper.getMainLooper()).post(new ActionTask(1, editable, (RecentlyDeleted) this.target));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(editable, "s");
                new Handler(Looper.getMainLooper()).post(new ActionTask(10, editable, (WidgetActivity) this.target));
                return;
            case 3:
                i3.d_2 clearButtonAnimator = (i3.d_2) this.target;
                // Non-empty text starts animator f unless the end icon is already visible; empty
                // text reverses this, cancelling f and starting g_3.
                if (editable.length() > 0) {
                    if (!clearButtonAnimator.a.isEndIconVisible()) {
                        clearButtonAnimator.g_3.cancel();
                        clearButtonAnimator.f.start();
                        return;
                    }
                    return;
                }
                // The empty-text path runs on every edit that leaves the text empty, with no
                // visibility check.
                clearButtonAnimator.f.cancel();
                clearButtonAnimator.g_3.start();
                return;
            case 4:
                i3.l_2 searchFieldController = (i3.l_2) this.target;
                View view = i3.l_2.c(searchFieldController, searchFieldController.a.getEditText());
                // The posted work runs from the view's message queue after this callback returns.
                view.post(new androidx.biometric.i_2(8, this, view));
                return;
            case 5:
                // Mode 5 reacts only in beforeTextChanged.
                return;
            case 6:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // The counter is updated with the current length only when the counter is enabled.
                // The layout's public refresh updates its label state.
                textInputLayout.refreshDrawableState();
                if (textInputLayout.isCounterEnabled()) {
                    // The layout recounts its text only when the maximum changes, so the maximum
                    // is changed and put back.
                    int maxLength = textInputLayout.getCounterMaxLength();
                    // The temporary value always differs from the real one. A maximum of 1 is
                    // swapped for 2, and 100 or -1 is swapped for 1 before being restored.
                    textInputLayout.setCounterMaxLength(maxLength == 1 ? 2 : 1);
                    textInputLayout.setCounterMaxLength(maxLength);
                    return;
                }
                return;
            case 7:
                PasswordStrengthMeter passwordStrengthMeter = (PasswordStrengthMeter) this.target;
                int i = PasswordStrengthMeter.l;
                passwordStrengthMeter.b();
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            // Modes 0 to 2 only null-check the text here, because their work is done in
            // afterTextChanged.
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                // This runs before the edit, so the check sees the state before this change. The
                // end icon is checked exactly when isPasswordTransformed returns false.
                app.textfield.ToggleController toggleController = (app.textfield.ToggleController) this.target;
                toggleController.endIconView.setChecked(!app.textfield.ToggleController.isPasswordTransformed(toggleController));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Modes 0 to 7 do nothing here beyond the null checks of 0 to 2. Only other modes reach
        // the SearchView branch.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(s, "s");
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                Editable editTextEditableText = (Editable) searchView.getQuery();
                // The SearchView's own watcher records this text as its user query.
                boolean isEmpty = TextUtils.isEmpty(editTextEditableText);
                // 8 is View.GONE. It stays GONE unless the voice condition below sets it to 0
                // (VISIBLE).
                int visibility = 8;
                // With voice search on, the view expanded and an empty query, the go button is
                // hidden and the voice button shown; otherwise the voice button is hidden. Voice
                // search needs a SearchableInfo, which the app never gives its SearchView.
                boolean voiceSearchEnabled = false;
                if (voiceSearchEnabled && !searchView.isIconified() && isEmpty) {
                    searchView.findViewById(R.id.search_go_btn).setVisibility(8);
                    visibility = 0;
                }
                searchView.findViewById(R.id.search_voice_btn).setVisibility(visibility);
                // SearchView's public setter refreshes its submit, voice and close buttons and the
                // submit area for the current text.
                searchView.setSubmitButtonEnabled(searchView.isSubmitButtonEnabled());
                // Searching runs only when there is a listener (the query listener MainActivity
                // keeps as the view's R.id.search tag) and the text differs from lastQuery, the
                // last query recorded, so repeated callbacks with the same text are skipped.
                if (searchView.getTag(R.id.search) != null
                    && !TextUtils.equals(s, this.lastQuery)) {
                    // The tagged listener is cast to e_2, and its field e is cast to MainActivity,
                    // whose notes list and databases are used directly below.
                    SearchView.OnQueryTextListener queryTextListener = (SearchView.OnQueryTextListener) searchView.getTag(R.id.search);
                    String query = s.toString();
                    androidx.biometric.e_2 listenerHolder = (androidx.biometric.e_2) queryTextListener;
                    listenerHolder.getClass();
                    // Collects matching notes in list order. It may stay empty, and loadNotes
                    // still receives it.
                    ArrayList<NoteRecord> results = new ArrayList<>();
                    MainActivity mainActivity = (MainActivity) listenerHolder.e;
                    // Rebuilt from scratch on every changed query. If getAllNotes throws, the
                    // trace is printed and the list keeps only what was added before the failure.
                    mainActivity.notes.clear();
                    try {
                        for (NoteRecord noteRecord : mainActivity.getDb().getAllNotes()) {
                            Integer num = noteRecord.flags;
                            // Notes whose flags equal 1 are left out, and a null flags value
                            // counts as not 1. For example, flags 0, null and 1 keep the first two
                            // notes.
                            if (num == null || num.intValue() != 1) {
                                mainActivity.notes.add(noteRecord);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In secret mode the whole list is replaced by the decrypted notes from
                    // secretDb, which discards what the loop above added.
                    if (mainActivity.secretMode) {
                        NotesDatabase2 notesDatabase2 = mainActivity.secretDb;
                        if (notesDatabase2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("secretDb");
                            throw null;
                        }
                        mainActivity.notes = collections.ListUtils.toMutableList(notesDatabase2.getAllNotesDecrypted());
                    }
                    try {
                        ArrayList<NoteRecord> notes = mainActivity.notes;
                        int size = notes.size();
                        int index = 0;
                        // The size is read once. For each note, its file content, or its title if
                        // reading fails, is matched against the query.
                        while (index < size) {
                            NoteRecord next = notes.get(index);
                            index++;
                            String content;
                            try {
                                if (mainActivity.secretMode) {
                                    NotesDatabase2 secretDb = mainActivity.secretDb;
                                    if (secretDb == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("secretDb");
                                        throw null;
                                    }
                                    String password = secretDb.password;
                                    // The file name is the sNoteFName format filled with the note
                                    // id. The plain branch uses rNoteFName instead.
                                    FileInputStream stream = mainActivity.openFileInput(
                                        mainActivity.getString(R.string.sNoteFName, Integer.valueOf(next.id)));
                                    Intrinsics.checkNotNullExpressionValue(stream, "openFileInput(...)");
                                    Charset charset = kotlin.text.Charsets.UTF_8;
                                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                                    String encrypted;
                                    try {
                                        encrypted = kotlin.io.TextStreamsKt.readText(bufferedReader);
                                    } catch (Throwable readError) {
                                        // close the reader, keeping the original failure
                                        kotlin.io.CloseableKt.closeFinally(bufferedReader, readError);
                                        throw readError;
                                    }
                                    // The reader is closed here after a successful read. On a read
                                    // failure the catch above closes it before rethrowing.
                                    bufferedReader.close();
                                    Intrinsics.checkNotNullParameter(password, "password");
                                    // The file's text is decrypted with the password: the key is
                                    // salted with a value derived from it and the IV is a
                                    // zero-filled 16-byte array.
                                    content = n6.PasswordHashKt.decrypt(password, encrypted);
                                } else {
                                    FileInputStream stream2 = mainActivity.openFileInput(
                                        mainActivity.getString(R.string.rNoteFName, Integer.valueOf(next.id)));
                                    Intrinsics.checkNotNullExpressionValue(stream2, "openFileInput(...)");
                                    Charset charset2 = kotlin.text.Charsets.UTF_8;
                                    BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(stream2, charset2), 8192);
                                    String text;
                                    try {
                                        text = kotlin.io.TextStreamsKt.readText(bufferedReader2);
                                    } catch (Throwable readError) {
                                        kotlin.io.CloseableKt.closeFinally(bufferedReader2, readError);
                                        throw readError;
                                    }
                                    bufferedReader2.close();
                                    content = text;
                                }
                            } catch (Exception e3) {
                                // Any failure opening, reading or decrypting the file falls back
                                // to the title and logs the message, so one unreadable file does
                                // not stop the search.
                                content = next.title;
                                Log.e("Smart Notes", "Read note file error: " + e3.getMessage());
                            }
                            // Html.fromHtml strips the markup, so only the visible text is passed
                            // to StringUtils.contains; for example, <b>Milk</b> is searched as
                            // Milk. Below API 24 the one-argument overload is used, and from 24
                            // the legacy-mode flag.
                            boolean matches = Build.VERSION.SDK_INT < 24 ? strings.StringUtils.contains(Html.fromHtml(content).toString(), String.valueOf(query), true) : strings.StringUtils.contains(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString(), String.valueOf(query), true);
                            if (matches) {
                                results.add(next);
                            }
                        }
                    } catch (Exception e4) {
                        // A failure outside the per-note handler ends the scan, but the matches
                        // found so far are still loaded.
                        e4.printStackTrace();
                    }
                    if (query == null) {
                        query = "";
                    }
                    mainActivity.loadNotes(results, false, true, query);
                }
                // Updated on every call, even when no listener is tagged. A later callback with
                // the same text then skips the search.
                this.lastQuery = s.toString();
                return;
        }
    }
}
