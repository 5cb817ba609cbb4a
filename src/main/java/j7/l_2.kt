// okhttp3.Headers, part of the HTTP client R8 merged into DialogLayout (kind 4); nothing in the app constructs these kinds.
package j7

/**
 * Holds name/value pairs as a list in their given order; a repeated name stays as separate pairs,
 * and size counts pairs, not distinct names.
 */
class l_2(private val namesAndValues: List<Pair<String, String>>) : Iterable<Pair<String, String>> {
    fun size(): Int = namesAndValues.size

    /** newBuilder(): a copy of the name/value pairs. */
    fun c(): MutableList<Pair<String, String>> = ArrayList(namesAndValues)

    override fun iterator(): Iterator<Pair<String, String>> = namesAndValues.iterator()
}
