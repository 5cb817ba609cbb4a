/*
 * Carries one notification, with its package name and id, to a side-channel service. It sends it
 * there through a single notify binder call.
 */
package alerts;

import android.app.Notification;
import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;

/**
 * androidx.core's NotificationManagerCompat.NotifyTask: one notification (no tag) to hand to a side-channel
 * service.
 */
public final class NotifyTask {
    final String packageName;
    final int id;
    final String tag;
    final Notification notification;

    public NotifyTask(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        // The tag is always null here, so the receiving service sees the notification keyed only
        // by package name and id.
        this.tag = null;
        this.notification = notification;
    }

    void send(INotificationSideChannel service) throws RemoteException {
        // One binder call per send. A RemoteException is not caught here; it passes to the caller,
        // which logs it.
        service.notify(packageName, id, tag, notification);
    }
}
