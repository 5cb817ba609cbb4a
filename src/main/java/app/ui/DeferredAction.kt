/*
 * Handles the result of a biometric prompt for one of three screens, chosen by kind: 0 casts the
 * activity to MainActivity, 1 to RecentlyDeleted, and any other value to WidgetActivity. Success
 * and failure branch on the same kind, so kind must match the activity's real class or the cast
 * throws ClassCastException.
 */
package app.ui

import android.content.Context
import android.os.Vibrator
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import com.wellavik.smartnotes.MainActivity
import com.wellavik.smartnotes.RecentlyDeleted
import com.wellavik.smartnotes.WidgetActivity

class DeferredAction(@JvmField val activity: AppCompatActivity, @JvmField val kind :Int) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result : BiometricPrompt.AuthenticationResult) {
        when(kind){
            0->{
                val displayMetrics = DisplayMetrics()
                val act = activity as MainActivity
                // The display height in pixels sets how far the lock screen slides down, plus 100
                // so it clears the bottom edge. On a 2000-pixel display it moves 2100 pixels over
                // 500 ms, with one runnable at the start and one at the end.
                act.windowManager.getDefaultDisplay().getMetrics(displayMetrics)
                act.binding.lockScreen.animate().setDuration(500)
                    .translationYBy(displayMetrics.heightPixels.toFloat() + 100)
                    .withStartAction(UiActionRunnable(act, 2)).withEndAction(
                        UiActionRunnable(act, 3)
                    )
            }
            1->{
                val a = activity as RecentlyDeleted
                a.animateOutAndFinish()
            }
            else->{
                val a = activity as WidgetActivity
                a.handleAuthSuccess()
            }
        }
    }
    override fun onAuthenticationFailed() {
        when(kind){
            0 ->{
                val act = activity as MainActivity
                act.onPasswordFailed()
            }
            1->{
                val a = activity as RecentlyDeleted
                (a.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
                // A failed attempt vibrates for 100 ms. Any typed PIN is then cleared together
                // with darkPinCode, and so is the password field.
                if(!a.binding.pinCodeOfDeleted.text.isNullOrEmpty()) {
                    a.binding.pinCodeOfDeleted.setText("")
                    a.binding.darkPinCode.setText("")
                }
                if (!a.binding.passwordOfDeleted.text.isNullOrEmpty()){
                    a.binding.passwordOfDeleted.setText("")
                }
            }
            else->{
                val a = activity as WidgetActivity
                a.handleAuthFailure()
            }
        }

    }
}
