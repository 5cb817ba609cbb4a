/*
 * Pairs a context with the platform NotificationManager fetched from it. It also holds one
 * class-wide SideChannelManager, and LOCK guards the creation of that manager.
 */
package alerts;

import android.app.NotificationManager;
import android.content.Context;

/**
 * androidx.core's NotificationManagerCompat with the members Receiver's inlined notify() reads: the context,
 * the platform manager, and the shared side-channel manager created under LOCK.
 */
public final class NotificationManagerCompat {
    /**
     * Class-wide monitor. Code that checks sideChannelManager for null and creates it should hold
     * this lock, so two threads cannot each start a manager with its own handler thread.
     */
    public static final Object LOCK = new Object();
    /** Created once, under LOCK, when a notification asks for side-channel delivery. */
    public static SideChannelManager sideChannelManager;

    public final Context context;
    public final NotificationManager manager;

    public NotificationManagerCompat(Context context) {
        this.context = context;
        // The system service is looked up once per instance; the field is final, so the lookup is
        // never repeated.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
