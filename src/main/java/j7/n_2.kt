// okhttp3.HttpUrl, part of the HTTP client R8 merged into DialogLayout (kind 4); nothing in the app constructs these kinds.
package j7

class n_2(private val url: String) {
    /**
     * Returns the string given at construction unchanged; nothing parses or validates it.
     */
    override fun toString(): String = url
}
