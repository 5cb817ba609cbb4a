/*
 * Delivers side-channel notifications on a dedicated handler thread. A message with what 0 and a
 * NotifyTask in obj triggers a fresh lookup of the enabled listener packages and the side-channel
 * services they export. Each eligible service is bound asynchronously, receives the task once its
 * connection arrives, and is unbound right after. Nothing is queued or retried: a task sent while
 * a service is unreachable is lost.
 */
package alerts;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;
import android.util.Log;

import java.util.Set;

/**
 * androidx.core's NotificationManagerCompat.SideChannelManager: message 0 on its handler carries a NotifyTask,
 * which it sends to every side-channel service (action android.support.BIND_NOTIFICATION_SIDE_CHANNEL) of an
 * enabled notification-listener package, binding each service for the one call.
 */
public final class SideChannelManager implements Handler.Callback {
    private final Context context;
    public final Handler handler;

    public SideChannelManager(Context context) {
        this.context = context;
        // Each manager starts its own HandlerThread and nothing here quits it, so handleMessage
        // and all the binding work run off the main thread for the life of the process.
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 is handled. Returning false lets the Handler pass any other message to its
        // own handleMessage.
        if (msg.what != 0) {
            return false;
        }
        final NotifyTask task = (NotifyTask) msg.obj;
        // The enabled listeners are read again for every task, so a listener turned on or off
        // takes effect on the next notification.
        Set<String> enabled = androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(context);
        Intent bind = new Intent(androidx.core.app.NotificationManagerCompat.ACTION_BIND_SIDE_CHANNEL);
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(bind, 0)) {
            // Like androidx: only listener packages, and no service that guards itself with a permission.
            if (!enabled.contains(info.serviceInfo.packageName) || info.serviceInfo.permission != null) {
                continue;
            }
            ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            // bindService is asynchronous. The task is captured in the anonymous connection and
            // sent only when onServiceConnected arrives. BIND_AUTO_CREATE starts the service if
            // needed, and BIND_WAIVE_PRIORITY keeps the binding from raising the service's process
            // priority.
            context.bindService(new Intent(bind).setComponent(component), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    try {
                        task.send(INotificationSideChannel.Stub.asInterface(binder));
                    } catch (RemoteException e) {
                        Log.w("NotifManCompat", "RemoteException communicating with " + name, e);
                    }
                    // Unbinding right after the send makes each binding last for exactly one call.
                    // A later task binds the service again from scratch.
                    context.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // The service died before the call: the task is dropped with its binding.
                    context.unbindService(this);
                }
            }, Service.BIND_AUTO_CREATE | Service.BIND_WAIVE_PRIORITY);
        }
        // Returns true even when no service matched or a bind failed, because the message counts
        // as handled either way.
        return true;
    }
}
