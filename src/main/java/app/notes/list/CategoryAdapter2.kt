/*
 * Supplies the spinner rows for choosing a category, each row showing a category name and a
 * bookmark icon. The row list is built once in the constructor, and getView takes an icon first
 * from the row's name, then from the color list for the positions it covers. In dark mode it then
 * tints some icons white.
 */
package app.notes.list

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.content.res.AppCompatResources.getDrawable
import com.wellavik.smartnotes.R
import app.layout.SpinnerItemBinding

class CategoryAdapter2 constructor(activity: Activity, private val context: Context, alphabet: ArrayList<String>,
                                   userList: ArrayList<String>, private val color: ArrayList<String>, firstCategory: String, private val isDark: Boolean) : BaseAdapter() {
    /**
     * This order fixes the positions: firstCategory is at 0, then each userList entry, then
     * alphabet, so two user entries sit at 1 and 2 and alphabet starts at 3; duplicate names are
     * kept.
     */
    private val categoryList: List<String> = listOf(firstCategory) + userList + alphabet
    private val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Keys are either localized category names or the "f" keys read from the color list, and both
     * map to drawable ids.
     */
    private val iconDrawable = mapOf(
            Pair(context.resources.getString(R.string.travels), R.drawable.ic_bookmark_border_travels_24dp),
            Pair(context.resources.getString(R.string.music), R.drawable.ic_bookmark_border_red_24dp),
            Pair(context.resources.getString(R.string.programing), R.drawable.ic_bookmark_border_blue_24dp),
            Pair(context.resources.getString(R.string.writing), R.drawable.ic_bookmark_border_milk_24dp),
            Pair(context.resources.getString(R.string.work), R.drawable.ic_bookmark_border_white_blue_24dp),
            Pair(context.resources.getString(R.string.home), R.drawable.ic_bookmark_border_orange_24dp),
            Pair(context.resources.getString(R.string.study), R.drawable.ic_bookmark_border_pink_24dp),
            Pair(context.resources.getString(R.string.nothing), R.drawable.ic_bookmark_border_black_24dp),
            Pair(context.resources.getString(R.string.myCategory), R.drawable.ic_bookmark_add_black_24dp),
            Pair("f1", R.drawable.ic_bookmark_border_black_24dp),
            Pair("f2", R.drawable.ic_turned_in_piink_24dp),
            Pair("f3", R.drawable.ic_turned_in_piiinkkkk_24dp),
            Pair("f4", R.drawable.ic_turned_in_bluuuue_24dp),
            Pair("f5", R.drawable.ic_turned_in_bluuuuue2_24dp),
            Pair("f6", R.drawable.ic_turned_in_blueeeeeee3_24dp),
            Pair("f7", R.drawable.ic_turned_in_blueeeeee4_24dp),
            Pair("f8", R.drawable.ic_turned_in_whiiiite_24dp),
            Pair("f9", R.drawable.ic_turned_in_whiiite2_24dp),
            Pair("f10", R.drawable.ic_turned_in_miiiilk_24dp),
            Pair("f11", R.drawable.ic_turned_in_greeen_24dp),
            Pair("f12", R.drawable.ic_turned_in_greeen2_24dp))

    override fun getCount(): Int {
        return categoryList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is never reused, so each call inflates a fresh binding and returns its root.
        val binding = SpinnerItemBinding.inflate(inflater)
        val header = binding.root
        // Find the category text label
        val textView = binding.textView
        textView.text = categoryList[position]

        // find category image
        val imageView = binding.imageView
        // A name that is not a key, such as any alphabet entry, gets the icon mapped to
        // R.string.nothing.
        val icon = iconDrawable.getOrElse(categoryList[position]) { iconDrawable[context.resources.getString(R.string.nothing)]!! }
        imageView.setImageDrawable(getDrawable(context, icon))

        // change items colors according to dark/light mode
        if (isDark) {
            header.setBackgroundColor(context.resources.getColor(R.color.dark_colorPrimary))
            textView.setTextColor(context.resources.getColor(R.color.white))
        }

        // find category image according to its button color
        if (color.isNotEmpty()) {
            // color[i] drives the row at position i+1, so position 0 never uses it: position 2
            // reads color[1], and if that holds "f3" the icon becomes ic_turned_in_piiinkkkk_24dp.
            for (s in color.withIndex()) {
                if (position == s.index + 1) {
                    // A color key missing from the map falls back to the "f1" icon.
                    val icon1 = iconDrawable.getOrElse(color[s.index]) { iconDrawable["f1"]!! }

                    imageView.setImageDrawable(getDrawable(context, icon1))
                    // Among the color keys, only "f1" gets a white tint here.
                    if (isDark && color[s.index] == "f1") {
                        imageView.setColorFilter(Color.WHITE)
                    }
                }
            }
        }
        // in dark mode the None and My category icons are tinted white
        if (isDark && (categoryList[position] == context.resources.getString(R.string.nothing) || categoryList[position] == context.resources.getString(R.string.myCategory)))
            // This checks the row's name rather than its icon, so it also tints an icon that was
            // set from the color list.
            imageView.setColorFilter(Color.WHITE)

        return header
    }
}
