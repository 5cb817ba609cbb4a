// okhttp3.Request.Builder, part of the HTTP client R8 merged into DialogLayout (kind 4); nothing in the app constructs these kinds.
package c8

/**
 * c starts as "GET", e and f start null, d is an empty list of string pairs, and g an empty
 * insertion-ordered map keyed by class.
 */
class a_2(@Suppress("UNUSED_PARAMETER") flag: Boolean) {
    var e: j7.n_2? = null
    var c: String = "GET"
    var f: j7.s_2? = null
    var d: MutableList<Pair<String, String>> = ArrayList()
    var g: MutableMap<Class<*>?, Any?> = LinkedHashMap()
}
