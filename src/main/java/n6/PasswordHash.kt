/*
 * Hashes passwords and PINs for the settings, and encrypts note and table text with a key derived
 * from the password alone. hashPassword gives SHA-256 hex and also serves as hash and salt. cipher
 * turns a password into an AES key and a fresh Cipher on every call, and encrypt and decrypt wrap
 * that Cipher with UTF-8 and Base64. convert runs either one over the text fields of a NoteRecord,
 * in place. Nothing is kept between calls, so they can be made in any order.
 */
package n6

import android.util.Base64
import chatmodels.NoteRecord
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

// The app's password hash and the AES encryption of secret notes and tables: the key is PBKDF2WithHmacSHA1
// (1 round, 128 bits) over the Base64 SHA-1 of the password, salted with the password's hash, and the text is
// AES/CBC/PKCS5Padding with a zero IV, stored as Base64.

/** The hash stored in the settings for a password or PIN: SHA-256, as lower-case hex. */
fun hashPassword(password: String): String =
    MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

/**
 * Each of the 32 digest bytes becomes two hex digits, 64 characters in all, and a negative byte
 * such as -1 prints as "ff".
 */
fun hash(password: String): String = hashPassword(password)

/** The salt that the key of a password is derived with. */
fun salt(password: String): String = hashPassword(password)

private fun cipher(mode: Int, password: String): Cipher {
    val digest = MessageDigest.getInstance("SHA1").digest(password.toByteArray(Charsets.UTF_8))
    // Changing the digest, the Base64 flags or the salt changes every derived key, and text stored
    // under the old key no longer decrypts.
    val keyChars = String(Base64.encode(digest, Base64.NO_PADDING), Charsets.US_ASCII).toCharArray()
    // 128 bits makes a 16-byte AES-128 key, and the salt is the 64 ASCII bytes of the password's
    // SHA-256 hex.
    val spec = PBEKeySpec(keyChars, salt(password).toByteArray(Charsets.UTF_8), 1, 128)
    val key = SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded, "AES")
    return Cipher.getInstance("AES/CBC/PKCS5Padding")
        .apply { init(mode, key, IvParameterSpec(ByteArray(16)), SecureRandom.getInstance("SHA1PRNG")) }
}

/** The text encrypted with the password; null stays null. */
fun encrypt(password: String, text: String?): String? = text?.let {
    // PKCS5 pads to whole 16-byte blocks, so 5 bytes of text give 16 bytes of cipher text, which
    // is 24 Base64 characters.
    String(Base64.encode(cipher(Cipher.ENCRYPT_MODE, password).doFinal(it.toByteArray(Charsets.UTF_8)), Base64.DEFAULT), Charsets.US_ASCII)
}

/** The text decrypted with the password, or null when it is null or the password does not open it. */
fun decrypt(password: String, text: String?): String? = text?.let {
    // Any exception, such as bad Base64 or a padding check failing under a wrong key, returns null
    // instead of propagating.
    try {
        String(cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(it, Base64.DEFAULT)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}

/**
 * Fields not listed here, such as id and version, keep their values.
 */
private inline fun NoteRecord.convert(crypt: (String?) -> String?) {
    title = crypt(title); name = crypt(name); summary = crypt(summary); category = crypt(category)
    note_uris_indexes = crypt(note_uris_indexes); uris = crypt(uris); urisLength = crypt(urisLength)
    createdAt = crypt(createdAt); updatedAt = crypt(updatedAt); appPackage = crypt(appPackage)
    userCategoryColor = crypt(userCategoryColor); tag = crypt(tag); folder = crypt(folder)
    editsIndexes = crypt(editsIndexes); note_views = crypt(note_views); tablesId = crypt(tablesId)
    filesUris = crypt(filesUris); filesUrisLength = crypt(filesUrisLength); filesNames = crypt(filesNames)
    videosUris = crypt(videosUris); videosUrisLength = crypt(videosUrisLength)
}

/** Encrypts the note's text fields in place and marks it encrypted (version 1). */
fun encryptNote(password: String, note: NoteRecord) {
    // The note is changed in place, so a note that is already encrypted would be encrypted twice.
    note.convert { encrypt(password, it) }
    note.version = 1
}

/** Decrypts the note's text fields in place; a field that the password does not open becomes null. */
fun decryptNote(password: String, note: NoteRecord) = note.convert { decrypt(password, it) }
