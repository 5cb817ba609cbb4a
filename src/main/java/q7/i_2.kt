// okhttp's TaskRunner logger holder, part of the HTTP client R8 merged into DialogLayout (kind 6); nothing in the app constructs these kinds.
package q7

object i_2 {
    /**
     * It is initialised when i_2 is first accessed, and getLogger returns the logger registered
     * under this name.
     */
    val a: java.util.logging.Logger = java.util.logging.Logger.getLogger("okhttp3.internal.concurrent.TaskRunner")
}
