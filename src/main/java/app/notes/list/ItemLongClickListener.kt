/*
 * Handles a long press on a list row, with the behaviour picked by mode: 0 treats the adapter as a
 * NoteListAdapter and puts the main screen into note selection mode, while any other value treats
 * it as a NoteListAdapter3 and turns on its edit mode. In both cases the pressed position, fixed
 * when the listener is built, is added to the adapter's selection and every row from 0 to
 * notes.size - 1 is rebound so it redraws with the new state. Selection mode also locks the
 * drawer, resets the delete animation, hides the add button and the search item, and shows the
 * selection icons tinted for the theme.
 */
package app.notes.list

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.wellavik.smartnotes.R
import app.notes.list.NoteListAdapter3 as EditableListAdapter

/**
 * The adapter is only cast inside onLongClick, so an adapter whose type does not match mode throws
 * ClassCastException on the first long press, not at construction.
 */
class ItemLongClickListener(
    val adapter: RecyclerView.Adapter<*>,val position: Int,val mode: Int) : View.OnLongClickListener {

        override fun onLongClick(view: View): Boolean {
            //initialise variables
            var res = true

            // Only 0 is checked explicitly; 1, 2 or any other value all take the edit-mode branch.
            when(mode){

                //Implementation for notes list
                0 ->{

                    // receiver for note list adapters
                    val receiver = adapter as NoteListAdapter

                    val menu = receiver.menu
                    val context = receiver.context
                    val activity = receiver.activity

                    // Both the menu and its search item are asserted non-null, so a long press
                    // before the options menu exists throws.
                    val menu_search = menu!!.findItem(R.id.search)!!
                    val searchView = menu_search.actionView as SearchView

                    // enter selection mode only when the search view is iconified (closed)
                    if(searchView.isIconified) {

                        //change drawer lock mode so that drawer can not open
                        activity.binding.drawerLayout.setDrawerLockMode(1)


                        //reset animated vector from top bar
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {

                            (activity.binding.content.deleteIcon as ImageView).setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.avd_anim
                                )
                            )

                        } else {

                            // AnimatedVectorDrawable.reset() exists only from API 26, so up to API
                            // 25 the icon is given a freshly loaded avd_anim instead; either way
                            // the delete animation starts from its initial state when the icon
                            // appears.
                            val drawable = (activity.binding.content.deleteIcon as ImageView).drawable
                            (drawable as AnimatedVectorDrawable).reset()

                        }

                        (activity.binding.content.addNoteFab as FloatingActionButton).hide()

                        // enable selection mode
                        receiver.inSelectionMode = true

                        // hide unwanted items
                        menu.findItem(R.id.search)!!.isVisible = false
                        (activity.binding.content.selectAllCheckBox as CheckBox).visibility = View.VISIBLE
                        (activity.binding.content.deleteIcon as ImageView).visibility = View.VISIBLE
                        (activity.binding.content.editCategoryIcon as ImageView).visibility = View.VISIBLE
                        (activity.binding.content.archiveIcon as ImageView).visibility = View.VISIBLE

                        // if dark theme apply white color filter to icons else apply black color filter so that they can be visible over background
                        if (receiver.darkTheme) {

                            (activity.binding.content.selectAllCheckBox as CheckBox).buttonTintList =
                                AppCompatResources.getColorStateList(
                                    context,
                                    R.color.white
                                )
                            (activity.binding.content.deleteIcon as ImageView).imageTintList =
                                AppCompatResources.getColorStateList(
                                    context,
                                    R.color.white
                                )
                            (activity.binding.content.editCategoryIcon as ImageView).imageTintList =
                                AppCompatResources.getColorStateList(
                                    context,
                                    R.color.white
                                )
                            (activity.binding.content.archiveIcon as ImageView).imageTintList =
                                AppCompatResources.getColorStateList(
                                    context,
                                    R.color.white
                                )

                        } else {

                            (activity.binding.content.selectAllCheckBox as CheckBox).buttonTintList =
                                AppCompatResources.getColorStateList(
                                    context,
                                    R.color.customBlack
                                )
                            (activity.binding.content.deleteIcon as ImageView).imageTintList =
                                AppCompatResources.getColorStateList(
                                    context,
                                    R.color.customBlack
                                )

                        }

                        // add clicked position to selected items
                        receiver.selectedPositions.add(position)

                        // get number of notes
                        val size = receiver.notes.size

                        // update every item of the list
                        for (n in 0 until size) {

                            // Every row, not only the pressed one, is bound again, so each is
                            // drawn with inSelectionMode now true. The loop runs over notes.size,
                            // so with an empty list nothing is rebound.
                            receiver.notifyItemChanged(n)

                        }

                    } else {

                        // long click not handled
                        res = false

                    }

                }
                else ->{

                    // Reached for every mode other than 0; no search check is made here, so this
                    // branch always consumes the press.
                    val receiver = adapter as EditableListAdapter

                    //Enable edit mode
                    receiver.isEditMode = true
                    // The position recorded is the one given when the listener was created, not
                    // re-read from the view.
                    receiver.items.add(position)

                    val size = receiver.notes.size

                    // update every item of the list
                    for (n in 0 until size) {
                        // Same full rebind as in selection mode, so every row can pick up
                        // isEditMode.
                        receiver.notifyItemChanged(n)
                           }
                    }
                }

            // true consumes the long press; false is returned only in mode 0 while the search view
            // is open, leaving the press unhandled so the view's normal click handling is not
            // suppressed.
            return res
        }


}
