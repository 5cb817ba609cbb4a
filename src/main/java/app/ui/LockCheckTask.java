/*
 * Runnable run against MainActivity that either opens the secret notes area or checks a typed
 * four-character code, with kind fixed by the constructor used. Kind 0 stores the entered text as
 * the secret database password. It upgrades version 0 notes by moving their tables from one table
 * store into an encrypted one. It then records the highest note id in the secretId preference,
 * hides the note list and copies the limit preference. Kind 1 hashes the code and compares it with
 * the stored password and secondPassword hashes, and calls onPasswordFailed when neither is
 * accepted. The activity's secretDb, pref and progress must be initialized before run, or it
 * throws.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellavik.smartnotes.MainActivity;
import com.wellavik.smartnotes.R;

import app.database.NotesDatabase2;
import app.database.TableDatabase;
import chatmodels.NoteRecord;
import androidx.appcompat.app.AlertDialog;
import runtime.Checks;
import n6.PasswordHashKt;
import strings.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class LockCheckTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    /**
     * Argument order selects the mode. Text first gives kind 1, the code check, and activity first
     * gives kind 0, the secret unlock.
     */
    public LockCheckTask(Editable text, MainActivity activity) {
        this.text = text;
        this.activity = activity;
        this.kind = 1;
    }

    public final Editable text;

    public LockCheckTask(MainActivity activity, Editable text) {
        this.activity = activity;
        this.text = text;
        this.kind = 0;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MainActivity activity = this.activity;
        Editable editable = this.text;
        switch (kind) {
            case 0:
                // secretMode and the loading view are set before any database work, so they stay
                // set even if a later uninitialized field throws.
                activity.secretMode = true;
                activity.getBinding().loadingView.setVisibility(View.VISIBLE);
                NotesDatabase2 secretDb = activity.secretDb;
                if (secretDb != null) {
                    String password = editable.toString();
                    Checks.checkParameterNotNull(password, "<set-?>");
                    // insertEncryptedRow below reads the password back through currentDb.password,
                    // so it has to be assigned here first.
                    secretDb.password = password;
                    NotesDatabase2 notesDb = activity.secretDb;
                    if (notesDb != null) {
                        ArrayList notes = notesDb.getAllNotes();
                        // Only the first note's version decides whether the upgrade runs. If that
                        // note is not at version 0, or there are no notes, the whole upgrade loop
                        // is skipped.
                        if (!notes.isEmpty()) {
                            Integer firstVersion = ((NoteRecord) notes.get(0)).version;
                            // Version 0 notes get their tables re-inserted with the secret password and are raised to version 1
                            if (firstVersion != null && firstVersion.intValue() == 0) {
                                Dialog dialog = activity.progress;
                                if (dialog != null) {
                                    dialog.show();
                                    // Rows are read from and deleted in the store built with 1,
                                    // and written through insertEncryptedRow into the store built
                                    // with 0.
                                    TableDatabase encryptedTables = new TableDatabase(activity, 0);
                                    TableDatabase plainTables = new TableDatabase(activity, 1);
                                    SharedPreferences pref = activity.pref;
                                    if (pref != null) {
                                        // lastId starts from the saved secretId, defaulting to 1,
                                        // and rises to the largest note id seen. For example, a
                                        // saved 5 with notes 3, 9 and 7 leaves 9.
                                        int lastId = pref.getInt("secretId", 1);
                                        NotesDatabase2 recordsDb = activity.secretDb;
                                        if (recordsDb != null) {
                                            Iterator it = recordsDb.getAllNotesDecrypted().iterator();
                                            while (it.hasNext()) {
                                                NoteRecord record = (NoteRecord) it.next();
                                                int recordId = record.id;
                                                if (lastId < recordId) {
                                                    lastId = recordId;
                                                }
                                                Integer version = record.version;
                                                if (version != null && version.intValue() == 0) {
                                                    String tablesId = record.tablesId;
                                                    // tablesId is a space-separated list of table ids.
                                                    // When it is null or empty there is nothing to move,
                                                    // but the note's version is still raised below.
                                                    if (tablesId != null && tablesId.length() != 0) {
                                                        String tableIds = record.tablesId;
                                                        Checks.checkNotNull(tableIds);
                                                        Iterator idIterator = StringUtils.split(tableIds, new String[]{" "}).iterator();
                                                        while (idIterator.hasNext()) {
                                                            String tableId = (String) idIterator.next();
                                                            // Each row must have at least five columns: three
                                                            // numeric strings, then two strings. A non-numeric
                                                            // id or column makes parseInt throw and stops the
                                                            // upgrade partway.
                                                            ArrayList row = plainTables.findRows(Integer.parseInt(tableId));
                                                            int firstNumber = Integer.parseInt((String) row.get(0));
                                                            int secondNumber = Integer.parseInt((String) row.get(1));
                                                            int thirdNumber = Integer.parseInt((String) row.get(2));
                                                            String firstString = (String) row.get(3);
                                                            String secondString = (String) row.get(4);
                                                            NotesDatabase2 currentDb = activity.secretDb;
                                                            if (currentDb != null) {
                                                                encryptedTables.insertEncryptedRow(firstNumber, secondNumber, thirdNumber, firstString, secondString, currentDb.password);
                                                                // The source row is deleted only after its encrypted
                                                                // copy is inserted, so a failure between the two
                                                                // leaves both copies rather than none.
                                                                plainTables.deleteRow(Integer.parseInt(tableId));
                                                            } else {
                                                                Checks.throwUninitialized("secretDb");
                                                                throw null;
                                                            }
                                                        }
                                                    }
                                                    // Raising version to 1 and saving the note keeps the
                                                    // version check above from processing it again.
                                                    record.version = 1;
                                                    NotesDatabase2 updateDb = activity.secretDb;
                                                    if (updateDb != null) {
                                                        updateDb.updateNote(record);
                                                    } else {
                                                        Checks.throwUninitialized("secretDb");
                                                        throw null;
                                                    }
                                                }
                                            }
                                            SharedPreferences savePref = activity.pref;
                                            if (savePref != null) {
                                                SharedPreferences.Editor edit = savePref.edit();
                                                Checks.checkExpressionNotNull(edit, "editor");
                                                // apply() writes asynchronously. The progress dialog
                                                // shown before the loop is dismissed right after.
                                                edit.putInt("secretId", lastId);
                                                edit.apply();
                                                AlertDialog progress = activity.progress;
                                                if (progress != null) {
                                                    progress.dismiss();
                                                } else {
                                                    Checks.throwUninitialized("progress");
                                                    throw null;
                                                }
                                            } else {
                                                Checks.throwUninitialized("pref");
                                                throw null;
                                            }
                                        } else {
                                            Checks.throwUninitialized("secretDb");
                                            throw null;
                                        }
                                    } else {
                                        Checks.throwUninitialized("pref");
                                        throw null;
                                    }
                                } else {
                                    Checks.throwUninitialized("progress");
                                    throw null;
                                }
                            }
                        }
                    } else {
                        Checks.throwUninitialized("secretDb");
                        throw null;
                    }
                } else {
                    Checks.throwUninitialized("secretDb");
                    throw null;
                }
                // FLAG_SECURE: keeps the secret notes out of screenshots
                activity.getWindow().setFlags(8192, 8192);
                // INVISIBLE hides the note list but keeps its space in the layout. The progress
                // dialog is shown again and is still showing when run returns.
                activity.getBinding().content.notesRecycler.setVisibility(View.INVISIBLE);
                Dialog progressDialog = activity.progress;
                if (progressDialog != null) {
                    progressDialog.show();
                    SharedPreferences limitPref = activity.pref;
                    if (limitPref != null) {
                        SharedPreferences.Editor limitEdit = limitPref.edit();
                        Checks.checkExpressionNotNull(limitEdit, "editor");
                        SharedPreferences readPref = activity.pref;
                        if (readPref != null) {
                            // true_limit receives a copy of the current limit value, or -1 when
                            // limit was never saved.
                            limitEdit.putInt("true_limit", readPref.getInt("limit", -1));
                            limitEdit.apply();
                            return;
                        }
                        Checks.throwUninitialized("pref");
                        throw null;
                    }
                    Checks.throwUninitialized("pref");
                    throw null;
                }
                Checks.throwUninitialized("progress");
                throw null;
            default:
                // Only input of exactly four characters is checked. Any other length passes all
                // three blocks and returns with no action.
                if (editable.length() == 4) {
                    String hashed = PasswordHashKt.hash(editable.toString());
                    SharedPreferences pref = activity.pref;
                    if (pref != null) {
                        if (hashed.equals(pref.getString("password", ""))) {
                            CharSequence status = activity.getBinding().lockInfoText.getText();
                            Checks.checkExpressionNotNull(status, "getText(...)");
                            String locked = activity.getString(R.string.locked);
                            Checks.checkExpressionNotNull(locked, "getString(...)");
                            // A matching hash opens the notes only while lockInfoText does not
                            // contain the locked string. Otherwise control continues to the
                            // second-password check.
                            if (!StringUtils.contains(status, locked, false)) {
                                activity.animateOutNotes();
                                return;
                            }
                        }
                    } else {
                        Checks.throwUninitialized("pref");
                        throw null;
                    }
                }
                if (editable.length() == 4) {
                    SharedPreferences pref = activity.pref;
                    if (pref != null) {
                        String secondPassword = pref.getString("secondPassword", "");
                        // The second password is compared only when one is stored. A match hands
                        // the entered text to animateSearchOut under the same locked-text
                        // condition.
                        if (secondPassword != null && secondPassword.length() != 0) {
                            String hashed = PasswordHashKt.hash(editable.toString());
                            SharedPreferences secondPref = activity.pref;
                            if (secondPref != null) {
                                if (hashed.equals(secondPref.getString("secondPassword", ""))) {
                                    CharSequence status = activity.getBinding().lockInfoText.getText();
                                    Checks.checkExpressionNotNull(status, "getText(...)");
                                    String locked = activity.getString(R.string.locked);
                                    Checks.checkExpressionNotNull(locked, "getString(...)");
                                    if (!StringUtils.contains(status, locked, false)) {
                                        activity.animateSearchOut(editable);
                                        return;
                                    }
                                }
                            } else {
                                Checks.throwUninitialized("pref");
                                throw null;
                            }
                        }
                    } else {
                        Checks.throwUninitialized("pref");
                        throw null;
                    }
                }
                // Any four-character code not accepted above ends in onPasswordFailed. That
                // includes a matching one entered while the locked text is showing.
                if (editable.length() == 4) {
                    int zero = MainActivity.zero;
                    activity.onPasswordFailed();
                    return;
                }
                return;
        }
    }
}
