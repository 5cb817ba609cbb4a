/*
 * Holds the state of a notification being built as bare public fields: context, texts, content
 * intent, style, action lists, extras, colour and channel. It has no behaviour, so nothing is
 * defaulted or checked. Each list and bundle stays null, each boolean false and colour 0 until a
 * caller assigns them, and separate build code reads them to make the platform Notification.
 */
package alerts;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.Person;

import java.util.ArrayList;

import style.PictureStyle;

/**
 * The fields of androidx.core's NotificationCompat.Builder that R8 kept when it inlined the builder into
 * Receiver. Receiver fills them and its own pasted build() lines turn them into the platform Notification.
 */
public final class NotificationBuilder {
    public Context context;
    public ArrayList<NotificationAction> actions;
    public ArrayList<NotificationAction> invisibleActions;
    public ArrayList<Person> persons;
    public ArrayList<String> people;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public PictureStyle style;
    public Bundle extras;
    public boolean showWhen;
    public int color;
    public boolean allowGeneratedActions;
    public String channelId;
    public Notification notification;
}
