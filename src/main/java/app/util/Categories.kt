/*
 * Reads the user's stored category names and builds the list of default names that the drawer's
 * category list combines with them.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.wellavik.smartnotes.R

/**
 * The user's categories: the setting "categories" holds their names one after another, each followed by one
 * separator character, and "categoriesIndx" the length of each name, separated by spaces.
 */
fun userCategories(pref: SharedPreferences): List<String> {
    var rest = pref.getString("categories", "") ?: ""
    // An empty names string gives no categories, even if categoriesIndx still holds lengths.
    if (rest.isEmpty()) return emptyList()
    // With categories "Work#Home#" and lengths "4 4", the first step takes "Work" and leaves
    // "Home#", and the second takes "Home". Blank entries from repeated spaces are skipped, and a
    // length that is not a number makes toInt throw.
    return (pref.getString("categoriesIndx", "") ?: "").split(" ").filter { it.isNotEmpty() }.map {
        val length = it.toInt()
        // minOf keeps substring in range when the last name has no separator after it.
        rest.take(length).also { rest = rest.substring(minOf(length + 1, rest.length)) }
    }
}

/** The default categories' names while the setting show_default_categories is on, then "My category". */
fun defaultCategoryNames(context: Context, pref: SharedPreferences): List<String> {
    val names = ArrayList<String>()
    if (pref.getBoolean("show_default_categories", true)) {
        for (res in intArrayOf(R.string.travels, R.string.music, R.string.programing, R.string.writing, R.string.work, R.string.home, R.string.study)) {
            names.add(context.getString(res))
        }
    }
    names.add(context.getString(R.string.myCategory))
    return names
}
