/*
 * Copies the values of an icon-less androidx NotificationCompat.Action into plain public fields
 * that callers can read and change directly. The constructor builds the androidx action once and
 * reads each value back through its getters. After that, the object keeps no reference to the
 * action, so later changes to these fields never reach any Action.
 */
package alerts;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * androidx.core's NotificationCompat.Action with the fields Receiver reads as R8 inlined them.
 */
public final class NotificationAction {
    public IconCompat icon;
    public int iconRes;
    public CharSequence title;
    public PendingIntent actionIntent;
    public Bundle extras;
    public boolean allowGeneratedReplies;
    public boolean showsUserInterface;

    /** NotificationCompat.Builder.addAction(0, label, intent): an action without an icon. */
    public NotificationAction(CharSequence label, PendingIntent pendingIntent) {
        // Icon resource 0 is the no-icon case of addAction(0, label, intent). The lines below read
        // back whatever that constructor set, including its defaults for extras and the two flags.
        NotificationCompat.Action action = new NotificationCompat.Action(0, label, pendingIntent);
        icon = action.getIconCompat();
        iconRes = action.getIcon();
        title = action.getTitle();
        actionIntent = action.getActionIntent();
        extras = action.getExtras();
        allowGeneratedReplies = action.getAllowGeneratedReplies();
        showsUserInterface = action.getShowsUserInterface();
    }
}
