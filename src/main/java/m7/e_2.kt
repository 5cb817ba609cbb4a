// okhttp3.internal.concurrent.TaskRunner, part of the HTTP client R8 merged into DialogLayout (kind 6); nothing in the app constructs these kinds.
package m7

/**
 * Declares no fields or methods, so one instance differs from another only by identity.
 */
class e_2
