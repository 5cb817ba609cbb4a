/*
 * Hands the record to decryptNote only when its version is 1. Every other version returns at once,
 * and the function gives nothing back.
 */
package app.ui

import chatmodels.NoteRecord
import n6.decryptNote

/**
 * Opens a secret note read raw from the database (NotesDatabase2.getAllNotes) with the old key, so
 * that the following NotesDatabase2.updateNote stores it encrypted under the database's new
 * password. Rows not marked encrypted (Encrypted not 1, as in getAllNotesDecrypted) are already
 * plain text and stay as they are.
 */
fun reencryptNote(key: String, note: NoteRecord) {
    if (note.version == 1) {
        decryptNote(key, note)
    }
}
