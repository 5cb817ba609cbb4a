/*
 * Shows a bottom sheet of formatting settings for the note being written: text color, text size
 * and left, right or center alignment. onCreateView inflates the layout, checks that each required
 * view exists and keeps them in a binding. onViewCreated then reads the current color from the
 * first child of container and the size from the hosting WriteActivity. It hands clicks and
 * seek-bar changes, together with this fragment, to ColorPickerClickListener2 and
 * SeekBarChangeHandler. selectAlignment marks one alignment button and writes the choice back to
 * the activity, so activity has to be a WriteActivity.
 */
package app.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.get
import androidx.viewbinding.ViewBindings
import app.layout.NoteSettingsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WriteActivity

/**
 * The four constructor values stay fixed for the sheet's life; activity is cast to WriteActivity
 * in onViewCreated and selectAlignment, so any other Activity fails there with a
 * ClassCastException.
 */
class NoteSettingsFragment(
    @JvmField val container: LinearLayout,
    @JvmField val darkTheme: Boolean,
    @JvmField val activity: Activity,
    @JvmField val useDynamicColor: Boolean
) : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and read with !! everywhere else, so onViewCreated and selectAlignment
     * must only run after onCreateView has inflated the layout.
     */
    @JvmField var binding: NoteSettingsBinding? = null

    /**
     * Runs after onCreateView; it themes the sheet, shows the current color and size, then wires the
     * listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // In dark theme the three message labels turn white, both containers take the dark
        // drawable, and the three alignment buttons get a dark background with a white icon tint;
        // in light theme none of this runs and the layout's own styling stays.
        if (darkTheme) {
            binding!!.textSizeMessage.setTextColor(Color.WHITE)
            binding!!.textColorMessage.setTextColor(Color.WHITE)
            binding!!.textFormatMessage.setTextColor(Color.WHITE)
            binding!!.dialogContainer.background = AppCompatResources.getDrawable(activity, R.drawable.dark_draw)
            binding!!.setColorLayout.background = AppCompatResources.getDrawable(activity, R.drawable.dark_draw)
            binding!!.patch.setBackgroundColor(activity.getColor(R.color.dark_colorPrimary))
            binding!!.alignLeft.background = AppCompatResources.getDrawable(activity, R.drawable.dark_special_draw_formatting)
            binding!!.alignLeft.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding!!.alignRight.background = AppCompatResources.getDrawable(activity, R.drawable.dark_special_draw_formatting)
            binding!!.alignRight.imageTintList = ColorStateList.valueOf(Color.WHITE)
            binding!!.alignCenter.background = AppCompatResources.getDrawable(activity, R.drawable.dark_special_draw_formatting)
            binding!!.alignCenter.imageTintList = ColorStateList.valueOf(Color.WHITE)
        }

        // The system_accent1 colors exist only from Android 12 (API 31, VERSION_CODES.S), so the
        // SDK check must come before the lookup; with useDynamicColor false the seek bar keeps its
        // default tint on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && useDynamicColor) {
            binding!!.textSize.thumbTintList = ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300))
            binding!!.textSize.progressTintList = ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300))
        }

        // The parent of the inflated layout is the bottom sheet's own container; clearing its
        // color leaves only the backgrounds set by the layout visible.
        val bottomSheet = view.parent as View
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)

        // The first child of the note container is the editor whose text color is shown
        binding!!.selectedColor.backgroundTintList = ColorStateList.valueOf((container[0] as EditText).textColors.defaultColor)
        // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six upper-case hex digits,
        // so opaque black 0xFF000000 shows as 000000 and 0xFF1A2B3C as 1A2B3C after the label.
        binding!!.textColorMessage.text = activity.getString(R.string.textColorMessage) + String.format(
            "%06X", 0xFFFFFF and (container[0] as EditText).textColors.defaultColor
        )

        // The same listener class serves the color row and the three alignment buttons; only the
        // code passed along with this fragment differs, 0 here and 1, 2, 3 below.
        binding!!.setColorLayout.setOnClickListener(ColorPickerClickListener2(this, 0))
        // The seek bar counts from 0 while textSize counts from 1, hence the minus one here and
        // the plus one in the label: a textSize of 14 sets progress 13 and the label reads 14. The
        // progress is set before the change handler is attached, so this initial value does not
        // reach SeekBarChangeHandler.
        binding!!.textSize.progress = (activity as WriteActivity).textSize - 1

        val sizeLabel = activity.getString(R.string.textSizeMessage)
        binding!!.textSizeMessage.text = "$sizeLabel ${binding!!.textSize.progress + 1}"

        binding!!.textSize.setOnSeekBarChangeListener(SeekBarChangeHandler(0, this))
        binding!!.alignLeft.setOnClickListener(ColorPickerClickListener2(this, 1))
        binding!!.alignRight.setOnClickListener(ColorPickerClickListener2(this, 2))
        binding!!.alignCenter.setOnClickListener(ColorPickerClickListener2(this, 3))
    }

    /**
     * Indices follow the list below: left 0, right 1, center 2. For 0 to 2 exactly one button ends
     * up selected; any other value clears all three and is still stored on the activity.
     */
    fun selectAlignment(alignment: Int) {
        val alignments = listOf(binding!!.alignLeft, binding!!.alignRight, binding!!.alignCenter)
        for (index in 0..2) {
            alignments[index].isSelected = index == alignment
        }
        (activity as WriteActivity).alignment = alignment
    }

    /**
     * Inflates without attaching to the parent, then resolves each id under root; binding is
     * assigned only after every lookup has succeeded.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_note_settings_view, container, false)
        // Every view of the layout must be present; the first missing one is reported
        val alignCenter = ViewBindings.findChildViewById(root, R.id.alignCenter) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.alignCenter))
        val alignLeft = ViewBindings.findChildViewById(root, R.id.alignLeft) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.alignLeft))
        val alignRight = ViewBindings.findChildViewById(root, R.id.alignRight) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.alignRight))
        ViewBindings.findChildViewById(root, R.id.alpha_use_ai) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.alpha_use_ai))
        ViewBindings.findChildViewById(root, R.id.closeDialog) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.closeDialog))
        ViewBindings.findChildViewById(root, R.id.dialogContainer) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.dialogContainer))
        // The layout's root has to be a LinearLayout; any other root type fails this cast.
        val layout = root as LinearLayout
        val patch = ViewBindings.findChildViewById(root, R.id.patch) as View?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.patch))
        val selectedColor = ViewBindings.findChildViewById(root, R.id.selectedColor) as View?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.selectedColor))
        val setColorLayout = ViewBindings.findChildViewById(root, R.id.setColorLayout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.setColorLayout))
        val textColorMessage = ViewBindings.findChildViewById(root, R.id.textColorMessage) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textColorMessage))
        val textFormatMessage = ViewBindings.findChildViewById(root, R.id.textFormatMessage) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textFormatMessage))
        val textSize = ViewBindings.findChildViewById(root, R.id.textSize) as SeekBar?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textSize))
        val textSizeMessage = ViewBindings.findChildViewById(root, R.id.textSizeMessage) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textSizeMessage))

        binding = NoteSettingsBinding(
            layout, alignCenter, alignLeft, alignRight, layout, patch, selectedColor, setColorLayout,
            textColorMessage, textFormatMessage, textSize, textSizeMessage
        )
        // onViewCreated later receives this root as its view argument.
        return root
    }
}
