// okhttp3.RequestBody, part of the HTTP client R8 merged into DialogLayout (kind 4); nothing in the app constructs these kinds.
package j7

/**
 * Declares no members or state; instances carry nothing beyond their type.
 */
class s_2
