/*
 * Click handler for WriteActivity, one instance per control, with the action number choosing the
 * behavior. Actions 0, 8 and any other unlisted value open the image, audio or attachment URI with
 * a VIEW intent that grants read access. Action 1 starts a three-part animation whose end is
 * chained through WriteAnimatorListener, and 2 launches the app of the first matching activity.
 * Action 3 selects the bulleted icon, 5 acts as back, 6 opens the settings fragment and 7 opens a
 * manufacturer-specific autostart screen.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.View;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import runtime.Checks;
import app.layout.WriteActivityBinding;

public final class WriteClickListener implements View.OnClickListener {
    public final int action;
    public final WriteActivity activity;

    public WriteClickListener(WriteActivity writeActivity, int i) {
        this.action = i;
        this.activity = writeActivity;
    }

    @Override
    public final void onClick(View view) {
        WriteActivity writeActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = WriteActivity.NO_FLAGS;
                Intent intent = new Intent("android.intent.action.VIEW");
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read imageUri.
                intent.setFlags(1);
                intent.setData(writeActivity.imageUri);
                writeActivity.startActivity(intent);
                return;
            case 1:
                writeActivity.matchingActivities.clear();
                int[] iArr = new int[2];
                int i3 = writeActivity.viewMode;
                // Animates from four times viewMode down to viewMode; for viewMode 100, the weight
                // listener sees 400 falling to 100. Meanwhile the two float animators run from 1
                // to 0 and from 2 to 0 over the same 250 ms.
                iArr[0] = i3 * 4;
                iArr[1] = i3;
                ValueAnimator ofInt = ValueAnimator.ofInt(iArr);
                ofInt.setDuration(250);
                ofInt.addUpdateListener(new LayoutWeightAnimationListener(writeActivity, 0));
                ofInt.start();
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                ofFloat.setDuration(250);
                ofFloat.addUpdateListener(new LayoutWeightAnimationListener(writeActivity, 1));
                ofFloat.start();
                ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{2.0f, 0.0f});
                ofFloat2.setDuration(250);
                ofFloat2.addUpdateListener(new LayoutWeightAnimationListener(writeActivity, 2));
                ofFloat2.start();
                // Only the int animator gets the end listener. All three share the 250 ms
                // duration, so the next stage begins as the float animations finish.
                ofInt.addListener(new WriteAnimatorListener(writeActivity, 0));
                return;
            case 2:
                int i5 = WriteActivity.NO_FLAGS;
                PackageManager packageManager = writeActivity.getPackageManager();
                // Treats the first entry as a ResolveInfo and launches its package's main entry.
                // getLaunchIntentForPackage returns null for a package without a launcher
                // activity, which Checks.checkNotNull rejects.
                Object obj = writeActivity.matchingActivities.get(0);
                Checks.checkNotNull(obj);
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(((ResolveInfo) obj).activityInfo.packageName);
                Checks.checkNotNull(launchIntentForPackage);
                // The null second argument means no activity options bundle.
                writeActivity.startActivity(launchIntentForPackage, null);
                return;
            case 3:
                int i6 = WriteActivity.NO_FLAGS;
                WriteActivityBinding writeActivityBinding = writeActivity.binding;
                if (writeActivityBinding != null) {
                    writeActivityBinding.bulletedIcon.setSelected(true);
                    return;
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
            case 4:
                int i7 = WriteActivity.NO_FLAGS;
                // Action 4 does nothing beyond this call on the activity.
                writeActivity.getClass();
                return;
            case 5:
                int i8 = WriteActivity.NO_FLAGS;
                writeActivity.onBackPressed();
                return;
            case 6:
                WriteActivityBinding writeActivityBinding2 = writeActivity.binding;
                if (writeActivityBinding2 != null) {
                    // Opens the settings panel over the note content; show() marks it shown by the
                    // activity and commits the transaction that adds it.
                    NoteSettingsFragment settingsPanelFragment = new NoteSettingsFragment(writeActivityBinding2.addContentLayout, writeActivity.darkMode, writeActivity, writeActivity.dynamicColors);
                    androidx.fragment.app.FragmentManager supportFragmentManager = writeActivity.getSupportFragmentManager();
                    String string = writeActivity.getString(R.string.settings);
                    supportFragmentManager.getClass();
                    settingsPanelFragment.show(supportFragmentManager, string);
                    return;
                }
                Checks.throwUninitialized("binding");
                throw null;
            case 7:
                int i9 = WriteActivity.NO_FLAGS;
                // Compares Build.MANUFACTURER case-insensitively. On matching devices, an explicit
                // component opens that maker's autostart management screen; on all other devices
                // the click has no effect.
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    Intent intent2 = new Intent();
                    intent2.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    writeActivity.startActivity(intent2);
                    return;
                }
                return;
            case 8:
                int i10 = WriteActivity.NO_FLAGS;
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setFlags(1);
                intent3.setData(writeActivity.audioUri);
                writeActivity.startActivity(intent3);
                return;
            // Every action not listed above opens attachmentUri.
            default:
                int i11 = WriteActivity.NO_FLAGS;
                Intent intent4 = new Intent("android.intent.action.VIEW");
                intent4.setFlags(1);
                intent4.setData(writeActivity.attachmentUri);
                writeActivity.startActivity(intent4);
                return;
        }
    }
}
