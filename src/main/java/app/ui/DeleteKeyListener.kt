/*
 * Handles the delete key in an EditText inside the activity's addContentLayout. When the selection
 * starts at offset 0, it collapses the sibling directly above that EditText with a 150 ms
 * ValueAnimator that runs from the sibling's measured height down to 0. The constructor's mode
 * decides which kind of sibling is expected and where its URI comes from. It also decides which
 * expand listener drives each animation frame, and which removal listener receives which code when
 * the animation ends. activity.isReadOnly is shared with WriteActivity as a guard flag: this
 * listener sets it before animating and clears it on the next matching key event. onKey returns
 * false on every path, so the key event is never consumed.
 */
package app.ui

import android.animation.ValueAnimator
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WriteActivity
import androidx.core.view.get

/** Animates away the view placed above [editText] when delete is pressed at the start of its text; [mode] selects the kind of view. */
class DeleteKeyListener(
    private val editText: EditText,
    private val activity: WriteActivity,
    private val params: ViewGroup.MarginLayoutParams,
    private val mode: Int,
) : View.OnKeyListener {
    /**
     * Each branch casts params to the LayoutParams type it expects: LinearLayout for modes 0 to 4,
     * FrameLayout for any other mode. A mismatched params object therefore throws
     * ClassCastException on every key event, not only on delete. The labelled run lets the expand
     * listeners receive those params as this@layout. Because run is inline, each `return false`
     * inside it leaves onKey itself.
     */
    override fun onKey(
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean =
        when (mode) {
            0 -> {
                (params as LinearLayout.LayoutParams).run layout@{
                    // Only the first event of a held key passes here (repeatCount == 0), and only
                    // while the selection starts at offset 0. KEYCODE_DEL is matched without
                    // checking the event action, so both the key-down and the key-up of one press
                    // reach this test.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.repeatCount == 0 && editText.selectionStart == 0) {
                        // With the flag clear, the event starts the removal and sets the flag. The
                        // next matching event, such as the key-up of the same press, finds the
                        // flag set. It then clears the flag and returns false instead of starting
                        // a second animation on the same sibling.
                        if (!activity.isReadOnly) {
                            activity.isReadOnly = true
                            val text = editText.text
                            // The removed view sits at this slot minus 1, so the EditText must not
                            // be the first child. Index 0 leads to get(-1), and an EditText
                            // outside the layout gives indexOfChild -1 and so get(-2). Both throw
                            // IndexOutOfBoundsException from the androidx get extension.
                            val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                            // The animation runs from the sibling's last measured height to 0. For
                            // example, a sibling measured at 480 px steps 480 → 0 over 150 ms. A
                            // view that was never measured reports 0, giving a 0 → 0 animation
                            // that still ends and fires the removal listener.
                            val valueAnimator =
                                ValueAnimator.ofInt(
                                    activity.binding.addContentLayout[activity.run { editTextPosition - 1 }].measuredHeight,
                                    0,
                                )
                            val durationOfRemove = 150L
                            // activity.imageUri is read now, at key time, and the removal listener
                            // keeps that value rather than reading the field when the animation
                            // ends.
                            val uri = activity.imageUri
                            valueAnimator.run {
                                duration = durationOfRemove
                                // On every animation frame, ExpandLayoutListener gets the layout
                                // params, the sibling being collapsed and the variant flag 0.
                                addUpdateListener(
                                    ExpandLayoutListener(
                                        this@layout,
                                        activity.binding.addContentLayout[editTextPosition - 1],
                                        0,
                                    ),
                                )
                                start()
                            }
                            // The removal listener is attached right after start(). Frames run
                            // later on the animation clock, so this listener still receives the
                            // animation's end. It carries the slot index captured above, the
                            // EditText's Editable, the URI, and code 2 for this mode.
                            valueAnimator.addListener(
                                ImageRemoveListener(
                                    activity,
                                    editTextPosition,
                                    text,
                                    uri,
                                    2,
                                ),
                            )
                        } else {
                            activity.isReadOnly = false
                            return false
                        }
                    }
                }
                // Reached when the key did not match or after an animation was started. The event
                // is left unconsumed, so the view's default key handling still runs.
                false
            }

            // Same flow as mode 0, but without the repeatCount test, so every auto-repeat event of
            // a held delete key also reaches the flag toggle below.
            1 -> {
                (params as LinearLayout.LayoutParams).run layout@{
                    if (keyCode == KeyEvent.KEYCODE_DEL && editText.selectionStart == 0) {
                        if (!activity.isReadOnly) {
                            activity.isReadOnly = true
                            val text = editText.text
                            val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                            // The sibling is looked up once and reused for the start height, the
                            // expand listener and EditorRemoveAnimationListener.
                            val viewToRemove = activity.binding.addContentLayout[activity.run { editTextPosition - 1 }]

                            val valueAnimator =
                                ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                            val durationOfRemove = 150L
                            // The URI comes from activity.videoUri. The removal listener below
                            // also receives the sibling view itself, with code 0.
                            val uri = activity.videoUri
                            valueAnimator.run {
                                duration = durationOfRemove
                                // ExpandLayoutListener runs here with variant flag 3, not the 0
                                // used in mode 0.
                                addUpdateListener(
                                    ExpandLayoutListener(
                                        this@layout,
                                        viewToRemove,
                                        3,
                                    ),
                                )
                                start()
                            }
                            valueAnimator.addListener(
                                EditorRemoveAnimationListener(
                                    activity,
                                    editTextPosition,
                                    text,
                                    viewToRemove,
                                    uri,
                                    0,
                                ),
                            )
                        } else {
                            activity.isReadOnly = false
                            return false
                        }
                    }
                }
                false
            }

            // Mode 2 does not assume the sibling's type. It tests the view above the EditText in
            // this order: ImageView, then HorizontalScrollView, then a view containing id
            // file_name, then one containing id videoSurface. The first match wins. If none
            // matches, nothing is animated, the flag is left untouched and false is returned.
            2 -> {
                (params as LinearLayout.LayoutParams).run layout@{
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.repeatCount == 0 && editText.selectionStart == 0) {
                        // Each test looks the sibling up again through indexOfChild, so the rule
                        // that the EditText must not be the first child holds for every check,
                        // including the ones that do not match.
                        if (activity.binding.addContentLayout.run { this[indexOfChild(editText) - 1] } is ImageView) {
                            if (!activity.isReadOnly) {
                                activity.isReadOnly = true
                                val text = editText.text
                                val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                                val viewToRemove = activity.binding.addContentLayout[editTextPosition - 1] as ImageView

                                val valueAnimator =
                                    ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                                val durationOfRemove = 150L
                                // The ImageView's tag is taken as it is, untyped and possibly
                                // null, and handed to ImageRemoveListener with code 5.
                                val uri = viewToRemove.tag
                                valueAnimator.run {
                                    duration = durationOfRemove
                                    // This branch collapses the image through ExpandImageListener
                                    // with variant 0 instead of ExpandLayoutListener.
                                    addUpdateListener(
                                        ExpandImageListener(
                                            this@layout,
                                            viewToRemove,
                                            0,
                                        ),
                                    )
                                    start()
                                }
                                valueAnimator.addListener(
                                    ImageRemoveListener(
                                        activity,
                                        editTextPosition,
                                        text,
                                        uri,
                                        5,
                                    ),
                                )
                            } else {
                                activity.isReadOnly = false
                                return false
                            }
                        } else if (activity.binding.addContentLayout.run {
                                this[indexOfChild(editText) - 1]
                            } is HorizontalScrollView
                        ) {
                            if (!activity.isReadOnly) {
                                activity.isReadOnly = true
                                val text = editText.text
                                val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                                val viewToRemove =
                                    activity.binding.addContentLayout[editTextPosition - 1] as HorizontalScrollView

                                val valueAnimator =
                                    ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                                val durationOfRemove = 150L
                                // This sibling's tag must hold an Int. Any other value, null
                                // included, throws ClassCastException here, before start() is
                                // called.
                                val uri = viewToRemove.tag as Int
                                valueAnimator.run {
                                    duration = durationOfRemove
                                    // Only HorizontalScrollView siblings are driven through
                                    // ExpandMarginListener; here it runs with variant 0.
                                    addUpdateListener(
                                        ExpandMarginListener(
                                            this@layout,
                                            viewToRemove,
                                            0,
                                        ),
                                    )
                                    start()
                                }
                                // WriteRemoveAnimatorListener receives the Int tag in place of a
                                // URI, with code 1 for this branch.
                                valueAnimator.addListener(
                                    WriteRemoveAnimatorListener(
                                        activity,
                                        editTextPosition,
                                        text,
                                        uri,
                                        1,
                                    ),
                                )
                            } else {
                                activity.isReadOnly = false
                                return false
                            }
                        } else if (activity.binding.addContentLayout.run {
                                // findViewById also checks the sibling's own id, so this matches
                                // both a sibling with id file_name and a container that holds such
                                // a view.
                                this[indexOfChild(editText) - 1]
                            }.findViewById<View>(R.id.file_name) != null
                        ) {
                            if (!activity.isReadOnly) {
                                activity.isReadOnly = true
                                val text = editText.text
                                val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                                val viewToRemove =
                                    activity.binding.addContentLayout.get(
                                        activity.run { editTextPosition - 1 },
                                    )

                                val valueAnimator =
                                    ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                                val durationOfRemove = 150L
                                // The tag is read through a second lookup of the same slot rather
                                // than from viewToRemove. Both resolve to the same child, and the
                                // tag must be a Uri or the cast throws.
                                val uri =
                                    activity.run {
                                        binding.addContentLayout.run { this[indexOfChild(editText) - 1] }
                                    }.tag as Uri
                                valueAnimator.run {
                                    duration = durationOfRemove
                                    // This match uses ExpandLayoutListener with variant 1, and its
                                    // end is handled by ImageRemoveListener with code 4.
                                    addUpdateListener(
                                        ExpandLayoutListener(this@layout, viewToRemove, 1),
                                    )
                                    start()
                                }
                                valueAnimator.addListener(
                                    ImageRemoveListener(
                                        activity,
                                        editTextPosition,
                                        text,
                                        uri,
                                        4,
                                    ),
                                )
                            } else {
                                activity.isReadOnly = false
                                return false
                            }
                        } else if (activity.binding.addContentLayout.run {
                                // Tested only after the file_name check has failed, so a sibling
                                // that contains both ids is treated as the file_name case.
                                this[indexOfChild(editText) - 1]
                            }.findViewById<View>(R.id.videoSurface) != null
                        ) {
                            if (!activity.isReadOnly) {
                                activity.isReadOnly = true
                                val text = editText.text
                                val editTextPosition =
                                    activity.binding.addContentLayout.indexOfChild(editText)
                                val viewToRemove =
                                    activity.binding.addContentLayout.get(
                                        editTextPosition - 1,
                                    )

                                val valueAnimator =
                                    ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                                val durationOfRemove = 150L
                                // As in the file_name branch, the sibling's tag must be a Uri. It
                                // is passed with the view to EditorRemoveAnimationListener with
                                // code 1, while ExpandLayoutListener runs with variant 2.
                                val uri =
                                    activity.run {
                                        binding.addContentLayout.run { this[indexOfChild(editText) - 1] }
                                    }.tag as Uri
                                valueAnimator.run {
                                    duration = durationOfRemove
                                    addUpdateListener(
                                        ExpandLayoutListener(this@layout, viewToRemove,2),
                                    )
                                    start()
                                }
                                valueAnimator.addListener(
                                    EditorRemoveAnimationListener(
                                        activity,
                                        editTextPosition,
                                        text,
                                        viewToRemove,
                                        uri,
                                        1,
                                    ),
                                )
                            } else {
                                activity.isReadOnly = false
                                return false
                            }
                        }
                    }
                }
                // Also reached when none of the four sibling tests matched.
                false
            }

            // Same flow as mode 1, with no repeatCount test, but the sibling is expected to be an
            // ImageView.
            3 -> {
                (params as LinearLayout.LayoutParams).run layout@{
                    if (keyCode == KeyEvent.KEYCODE_DEL && editText.selectionStart == 0) {
                        if (!activity.isReadOnly) {
                            activity.isReadOnly = true
                            val text = editText.text
                            val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                            // The cast throws ClassCastException if the view above the EditText is
                            // not an ImageView.
                            val viewToRemove =
                                activity.binding.addContentLayout.get(
                                    activity.run { editTextPosition - 1 },
                                ) as ImageView

                            val valueAnimator =
                                ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                            val durationOfRemove = 150L
                            // Here the duration is set before the run block instead of inside it;
                            // either way it is in place before start().
                            valueAnimator.duration = durationOfRemove
                            // The URI comes from activity.audioUri. ExpandImageListener runs with
                            // variant 2, and ImageRemoveListener receives code 0.
                            val uri = activity.audioUri
                            valueAnimator.run {
                                addUpdateListener(
                                    ExpandImageListener(this@layout, viewToRemove,2),
                                )
                                start()
                            }
                            valueAnimator.addListener(
                                ImageRemoveListener(
                                    activity,
                                    editTextPosition,
                                    text,
                                    uri,
                                    0,
                                ),
                            )
                        } else {
                            activity.isReadOnly = false
                            return false
                        }
                    }
                }
                false
            }

            // Same as mode 3 except for the URI source and the codes.
            4 -> {
                (params as LinearLayout.LayoutParams).run layout@{
                    if (keyCode == KeyEvent.KEYCODE_DEL && editText.selectionStart == 0) {
                        if (!activity.isReadOnly) {
                            activity.isReadOnly = true
                            val text = editText.text
                            val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                            val viewToRemove =
                                activity.binding.addContentLayout.get(
                                    activity.run { editTextPosition - 1 },
                                ) as ImageView

                            val valueAnimator =
                                ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                            val durationOfRemove = 150L
                            // The URI comes from activity.attachmentUri. ExpandImageListener runs
                            // with variant 3, and ImageRemoveListener receives code 1.
                            val uri = activity.attachmentUri
                            valueAnimator.run {
                                duration = durationOfRemove
                                addUpdateListener(
                                    ExpandImageListener(this@layout, viewToRemove,3),
                                )
                                start()
                            }
                            valueAnimator.addListener(
                                ImageRemoveListener(
                                    activity,
                                    editTextPosition,
                                    text,
                                    uri,
                                    1,
                                ),
                            )
                        } else {
                            activity.isReadOnly = false
                            return false
                        }
                    }
                }
                false
            }

            else -> {
                (params as FrameLayout.LayoutParams).run layout@{
                    // Any mode outside 0 to 4 expects FrameLayout params and a
                    // HorizontalScrollView directly above the EditText. Like modes 0 and 2, it
                    // ignores auto-repeat events.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.repeatCount == 0 && editText.selectionStart == 0) {
                        if (!activity.isReadOnly) {
                            // This local mode shadows the constructor's mode, so
                            // WriteRemoveAnimatorListener always gets 0 here. Mode 2's
                            // HorizontalScrollView branch passes 1 instead.
                            val mode = 0
                            activity.isReadOnly = true
                            val text = editText.text
                            val editTextPosition = activity.binding.addContentLayout.indexOfChild(editText)
                            val viewToRemove =
                                activity.binding.addContentLayout.get(
                                    activity.run { editTextPosition - 1 },
                                ) as HorizontalScrollView

                            val valueAnimator =
                                ValueAnimator.ofInt(viewToRemove.measuredHeight, 0)
                            val durationOfRemove = 150L
                            // The HorizontalScrollView's tag must be an Int, as in mode 2.
                            val uri = viewToRemove.tag as Int
                            valueAnimator.run {
                                duration = durationOfRemove
                                // ExpandMarginListener runs with variant 1 here, compared with
                                // variant 0 in mode 2.
                                addUpdateListener(
                                    ExpandMarginListener(this@layout, viewToRemove,1),
                                )
                                start()
                            }
                            valueAnimator.addListener(
                                WriteRemoveAnimatorListener(
                                    activity,
                                    editTextPosition,
                                    text,
                                    uri,
                                    mode,
                                ),
                            )
                        } else {
                            activity.isReadOnly = false
                            return false
                        }
                    }
                }
                // Every path ends with false, so the delete key is never consumed by this
                // listener.
                false
            }
        }
}
