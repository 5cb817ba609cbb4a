/*
 * Runs when the remove animation of an attached video block ends. It removes that block and the
 * view before it from the editor layout, appends the saved text to the EditText above them,
 * releases the block's media player and deletes its stored file. Kind 0 deletes the file named by
 * the uri without checking it, while other kinds first match the uri against a pattern. Both
 * branches swallow NullPointerException, so a missing view, player list or text silently stops the
 * rest of the cleanup.
 */
package app.ui

import android.animation.Animator
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.VideoView
import com.wellavik.smartnotes.R
import com.wellavik.smartnotes.WriteActivity
import androidx.core.view.get
import strings.StringUtils
import java.io.File
import java.util.regex.Pattern

class EditorRemoveAnimationListener(
    @JvmField val activity: WriteActivity,
    @JvmField val index: Int,
    @JvmField val text: Editable?,
    @JvmField val view: View,
    @JvmField val uri: Uri,
    @JvmField val kind: Int,
) :Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        var counterOfPlayers = index
        val players = activity.mediaPlayers
        when(kind) {
            0->{
                try {
                    // The higher index is removed first so the lower one stays valid. With index
                    // 5, views 5 and 4 are removed, and the EditText left at 3 receives the text.
                    activity.binding.addContentLayout.removeViewAt(counterOfPlayers)
                    activity.binding.addContentLayout.removeViewAt(counterOfPlayers - 1)
                    val editText: EditText =
                        activity.binding.addContentLayout[counterOfPlayers - 2] as EditText
                    // The old length is saved before appending, so the cursor lands where the
                    // earlier text ends and the appended part begins.
                    val editTextSetSelector: Int = editText.text!!.length
                    editText.append(text)
                    editText.setSelection(editTextSetSelector)
                    editText.requestFocus()
                    val videoSurface: VideoView = view.findViewById<VideoView>(R.id.videoSurface)!!
                    // The VideoView's tag holds the player's position in mediaPlayers. Removing
                    // that entry shifts every later player's index down by one.
                    val numberOfVideo = videoSurface.tag as Int
                    val player = players!![numberOfVideo]
                    player.release()
                    players.removeAt(numberOfVideo)
                    // Only the file name part of the uri is used, and that file is looked up in
                    // the app's documents folder.
                    val name = StringUtils.fileNameOf(uri.toString()).toString()
                    val file =
                        File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name)
                    file.delete()
                } catch (_: NullPointerException) {
                }
            }
            else->{
                try {
                    activity.binding.addContentLayout.removeViewAt(counterOfPlayers)
                    activity.binding.addContentLayout.removeViewAt(counterOfPlayers - 1)
                    val editText: EditText =
                        activity.binding.addContentLayout[counterOfPlayers - 2] as EditText
                    val editTextSetSelector: Int = editText.text!!.length
                    editText.append(text)
                    editText.setSelection(editTextSetSelector)
                    editText.requestFocus()
                    val videoSurface: VideoView = view.findViewById<VideoView>(R.id.videoSurface)!!
                    val numberOfVideo = videoSurface.tag as Int
                    val player = players!![numberOfVideo]
                    player.release()
                    players.removeAt(numberOfVideo)
                    // only files stored by the app itself are deleted
                    val pattern = "(content://com.wellavik.smartnotes/my_images/Documents/).*"
                    val p: Pattern = Pattern.compile(pattern)
                    val str: CharSequence = uri.toString()
                    if (p.matcher(str).matches()) {
                        val uri = StringUtils.fileNameOf(uri.toString()).toString()
                        val file =
                            File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), uri)
                        file.delete()
                    }
                } catch (_: NullPointerException) {
                }
            }
        }

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
