/*
 * Turns a broadcast for one note into a posted notification. It loads every note, drops those
 * whose flags equal 1, sorts the rest, and looks for the note whose id matches the intent's "id"
 * extra. When it finds one, it writes -1 into that note's two time fields and saves it. It then
 * fills a compat-style builder with the note's title, summary, an optional "open app" action and
 * an optional picture. That builder is copied field by field onto a platform Notification.Builder.
 * The result is posted under the note id, or handed to a side-channel manager when the built
 * extras ask for it.
 */
package com.wellavik.smartnotes;

import res.ColorResources;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.q_2;

import alerts.NotificationAction;
import alerts.NotificationBuilder;
import alerts.NotificationManagerCompat;
import alerts.NotifyTask;
import alerts.SideChannelManager;

import runtime.Checks;

import chatmodels.NoteRecord;

import androidx.collection.ArraySet;

import androidx.core.content.ContextCompat;

import app.database.NotesDatabase;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import collections.ListUtils;

import style.PictureStyle;

import strings.StringUtils;

/**
 * Keeps no state of its own; each broadcast opens fresh NotesDatabase instances, so nothing
 * carries over between calls.
 */
public final class Receiver extends BroadcastReceiver {
   @Override // android.content.BroadcastReceiver
   public final void onReceive(Context context, Intent intent) {
      // The value written into createdTime and modifiedTime of the matched note further down.
      Long resetTime = -1L;
      Checks.checkParameter(context, "context");
      ArrayList noteList = new ArrayList();
      // Reads every stored note; with an empty database the filtered list stays empty, and the
      // method returns at the null check without touching anything.
      ArrayList noteList1 = new NotesDatabase(context, null).getAllNotes();
      int length = noteList1.size();

      for(int i = 0; i < length; ++i) {
         NoteRecord note = (NoteRecord)noteList1.get(i);
         Integer offset = note.flags;
         // A null flags counts as "not 1", so only notes whose flags are exactly 1 are left out.
         if (offset == null || offset != 1) {
            noteList.add(note);
         }
      }

      // The alarm's note among the live notes; an alarm whose note is gone or in Recently Deleted
      // shows nothing (it stood for the first note, and threw when none was left).
      NoteRecord noteRecord1 = null;
      SharedPreferences sharedPref = context.getSharedPreferences("id_count", 0);
      // The same "id_count" preferences file holds the sorting choice; when "sortingByEditing" is
      // set, the q_2(8) sort runs first and the q_2(9) sort that always follows works on its
      // output.
      boolean sortByEditing = sharedPref.getBoolean("sortingByEditing", false);
      if (sortByEditing) {
         noteList = ListUtils.toArrayList(ListUtils.sortedWith(noteList, new q_2(8)));
      }

      // The final order matters because position below is the note's index in this sorted list,
      // and that index is passed to WriteActivity.
      noteList = ListUtils.toArrayList(ListUtils.sortedWith(noteList, new q_2(9)));
      int position = -1;
      length = ListUtils.toList(noteList).size();

      // The loop does not stop at a match, so if two notes share the id the last one wins both
      // noteRecord1 and position, and each match is saved. A missing "id" extra reads as 0 and
      // only matches a note with id 0.
      for(int i = 0; i < length; ++i) {
         int noteId = ((NoteRecord)ListUtils.toList(noteList).get(i)).id;
         Checks.checkNotNull(intent);
         if (noteId == intent.getIntExtra("id", 0)) {
            noteRecord1 = (NoteRecord)ListUtils.toList(noteList).get(i);
            // Both time fields are overwritten and stored before any notification work, so the
            // database change stays even if building or posting throws later.
            noteRecord1.createdTime = resetTime;
            noteRecord1.modifiedTime = resetTime;
            (new NotesDatabase(context, null)).updateNote(noteRecord1);
            position = i;
         }
      }

      // No live note matched, so no notification is built or posted.
      if (noteRecord1 == null) {
         return;
      }
      // WriteActivity gets the note's index in the sorted list, category -1, an empty search, the
      // note id, and a marker that it was opened from a notification.
      Intent info = new Intent(context, WriteActivity.class);
      info.putExtra("position", position);
      info.putExtra("cat", -1);
      info.putExtra("search", "");
      info.putExtra("fromNotification", true);
      info.putExtra("notifyNoteId", noteRecord1.id);
      Checks.checkNotNull(intent);
      // The note id is the request code, so each note gets its own PendingIntent rather than
      // overwriting another note's; 67108864 is PendingIntent.FLAG_IMMUTABLE.
      PendingIntent del = PendingIntent.getActivity(context, intent.getIntExtra("id", 0), info, 67108864);
      String text = noteRecord1.name;
      CharSequence title;
      if (text != null) {
         title = text;
      } else {
         title = "";
      }

      // HTML content loses its trailing paragraph line breaks
      if ((text == null ? "" : text).endsWith("</p>")) {
         Spanned spanned = Html.fromHtml(noteRecord1.name);
         Checks.checkExpression(spanned, "fromHtml(...)");
         title = StringUtils.dropLast(spanned, 2);
      }

      // Sets the compat builder's defaults by hand: empty action and person lists, showWhen on,
      // colour 0, and a fresh Notification stamped with the current time and audio stream -1. The
      // channel id set here is used later both for the platform builder and for creating the
      // channel.
      NotificationBuilder builder = new NotificationBuilder();
      ArrayList actions = builder.actions = new ArrayList();
      builder.persons = new ArrayList();
      builder.invisibleActions = new ArrayList();
      builder.showWhen = true;
      builder.color = 0;
      Notification notification = new Notification();
      builder.notification = notification;
      builder.context = context;
      builder.channelId = "Smart_Notes_channel";
      notification.when = System.currentTimeMillis();
      notification.audioStreamType = -1;
      builder.people = new ArrayList();
      builder.allowGeneratedActions = true;
      notification.icon = R.drawable.ic_stat_ic_launcher;
      // Replaces the colour 0 set just above with the app's drawer head colour.
      builder.color = ColorResources.getColor(context, R.color.drawer_head);
      CharSequence csTitle = title;
      // Title and text are each cut to 5120 characters, so a 6000-character name shows only its
      // first 5120.
      if (title != null && title.length() > 5120) {
         csTitle = title.subSequence(0, 5120);
      }

      builder.contentTitle = csTitle;
      String summary = noteRecord1.summary;
      CharSequence csText = summary;
      if (summary != null && summary.length() > 5120) {
         csText = summary.subSequence(0, 5120);
      }

      builder.contentText = csText;
      builder.contentIntent = del;
      // Bit 16 is read back below through setAutoCancel, so tapping the notification dismisses it.
      notification.flags |= 16;
      String appPackage = noteRecord1.appPackage;
      // An "open app" action is added only when appPackage is non-empty, the package is installed,
      // and it has a launch intent.
      if (appPackage != null && appPackage.length() != 0) {
         String packageName = noteRecord1.appPackage;
         if (packageName == null) {
            packageName = "";
         }

         PackageManager pm = context.getPackageManager();
         Checks.checkExpression(pm, "getPackageManager(...)");
         boolean installed;
         try {
            // The package info itself is ignored; the call only serves as an installed test, with
            // NameNotFoundException meaning not installed.
            pm.getPackageInfo(packageName, 0);
            installed = true;
         } catch (PackageManager.NameNotFoundException e) {
            installed = false;
         }

         if (installed) {
            String ref28 = noteRecord1.appPackage;
            Checks.checkNotNull(ref28);
            Intent openAppIntent = context.getPackageManager().getLaunchIntentForPackage(ref28);
            if (openAppIntent != null) {
               // Uses the same request code as the content intent but a different Intent target,
               // so the two PendingIntents stay separate.
               PendingIntent openAppPending = PendingIntent.getActivity(context, intent.getIntExtra("id", 0), openAppIntent, 67108864);
               Checks.checkExpression(openAppPending, "getActivity(...)");
               String label = context.getResources().getString(R.string.openApp);
               actions.add(new NotificationAction(label, openAppPending));
            }
         }
      }

      String uris = noteRecord1.uris;
      if (uris != null && uris.length() != 0) {
         String uriList = noteRecord1.uris;
         Checks.checkNotNull(uriList);
         String lengths = noteRecord1.urisLength;
         Checks.checkNotNull(lengths);
         // The first image uri takes as many characters as the first stored length says
         Uri uri = Uri.parse(StringUtils.take(uriList, Integer.parseInt((String)StringUtils.split(lengths, new String[]{" "}).get(0))));
         Checks.checkExpression(uri, "parse(this)");

         // A failure while opening or decoding the image is only logged, and the notification
         // still goes out without a picture.
         try {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            PictureStyle bigPictureStyle = new PictureStyle();
            bigPictureStyle.picture = BitmapFactory.decodeStream(stream);
            // The style is linked back to the builder only when it replaces a different one.
            if (builder.style != bigPictureStyle) {
               builder.style = bigPictureStyle;
               bigPictureStyle.setBuilder(builder);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // The note id is also the notification id, so a second broadcast for the same note replaces
      // its earlier notification.
      NotificationManagerCompat notificationManager = new NotificationManagerCompat(context);
      int notificationId = intent.getIntExtra("id", -1);
      String tag = null;
      ArrayList extenders = new ArrayList();
      // Collects the builder's extras; it is attached directly only below API 24, where setExtras
      // is not otherwise called before build.
      Bundle carExtensions = new Bundle();
      Context context2 = builder.context;
      ArrayList people = builder.people;
      ArrayList personList = builder.persons;
      String channelId = builder.channelId;
      ArrayList invisibleActions = builder.invisibleActions;
      Notification.Builder notificationBuilder;
      // Channels exist from API 26 on, so older builders are made without the channel id.
      if (Build.VERSION.SDK_INT >= 26) {
         notificationBuilder = new Notification.Builder(context2, channelId);
      } else {
         notificationBuilder = new Notification.Builder(context2);
      }

      Notification base = builder.notification;
      // Copies the base Notification's fields onto the platform builder and turns its flag bits
      // back into setters: 2 is ongoing, 8 is only-alert-once, 16 is auto-cancel and 128 is
      // full-screen.
      notificationBuilder.setWhen(base.when).setSmallIcon(base.icon, base.iconLevel).setContent(base.contentView)
            .setTicker(base.tickerText, null).setVibrate(base.vibrate).setLights(base.ledARGB, base.ledOnMS, base.ledOffMS)
            .setOngoing((base.flags & 2) != 0).setOnlyAlertOnce((base.flags & 8) != 0)
            .setAutoCancel((base.flags & 16) != 0).setDefaults(base.defaults).setContentTitle(builder.contentTitle)
            .setContentText(builder.contentText).setContentInfo(null).setContentIntent(builder.contentIntent)
            .setDeleteIntent(base.deleteIntent).setFullScreenIntent(null, (base.flags & 128) != 0)
            .setLargeIcon((Bitmap)null).setNumber(0).setProgress(0, 0, false);
      notificationBuilder.setSubText(null).setUsesChronometer(false).setPriority(0);
      ArrayList actionList = builder.actions;
      int actionCount = actionList.size();

      // Each compat action becomes a platform Notification.Action. An action with no icon but a
      // non-zero iconRes first gets a resource icon made from that id.
      for(int actionIndex = 0; actionIndex < actionCount; ++actionIndex) {
         NotificationAction action = (NotificationAction)actionList.get(actionIndex);
         if (action.icon == null) {
            int iconRes = action.iconRes;
            if (iconRes != 0) {
               action.icon = IconCompat.createWithResource(null, "", iconRes);
            }
         }

         IconCompat iconCompat = action.icon;
         boolean allowGeneratedReplies = action.allowGeneratedReplies;
         Bundle actionExtras = action.extras;
         Icon actionIcon;
         iconBlock: {
            if (iconCompat != null) {
               int type = iconCompat.mType;
               // Converts the compat icon into a platform icon by its type
               switch (type) {
                  // Type -1 already wraps a platform Icon, which is used as it is and, because of
                  // the labelled break, skips the tint handling after the switch.
                  case -1:
                     actionIcon = iconCompat.toIcon();
                     break iconBlock;
                  case 1:
                     actionIcon = Icon.createWithBitmap(iconCompat.getBitmap());
                     break;
                  case 2: {
                     String resPackage;
                     if (type == -1) {
                        int sdk = Build.VERSION.SDK_INT;
                        Icon platformIcon = iconCompat.toIcon();
                        if (sdk >= 28) {
                           resPackage = platformIcon.getResPackage();
                        } else {
                           try {
                              resPackage = (String)platformIcon.getClass().getMethod("getResPackage", null)
                                    .invoke(platformIcon, null);
                           } catch (IllegalAccessException e) {
                              Log.e("IconCompat", "Unable to get icon package", e);
                              resPackage = null;
                           } catch (InvocationTargetException e) {
                              Log.e("IconCompat", "Unable to get icon package", e);
                              resPackage = null;
                           } catch (NoSuchMethodException e) {
                              Log.e("IconCompat", "Unable to get icon package", e);
                              resPackage = null;
                           }
                        }
                     } else {
                        if (type != 2) {
                           String message = "called getResPackage() on " + iconCompat;
                           throw new IllegalStateException(message);
                        }

                        // The package comes from mString1 when it is set, otherwise from
                        // getResPackage(); mInt1 is passed as the resource id.
                        resPackage = TextUtils.isEmpty(iconCompat.mString1) ? iconCompat.getResPackage() : iconCompat.mString1;
                     }

                     actionIcon = Icon.createWithResource(resPackage, iconCompat.mInt1);
                     break;
                  }
                  case 3:
                     // The byte array is read from the icon's bundle, with mInt1 as offset and
                     // mInt2 as length.
                     actionIcon = Icon.createWithData(iconCompat.toBundle().getByteArray("obj"), iconCompat.mInt1, iconCompat.mInt2);
                     break;
                  case 4:
                     actionIcon = Icon.createWithContentUri(iconCompat.getUri());
                     break;
                  case 5: {
                     if (Build.VERSION.SDK_INT >= 26) {
                        actionIcon = Icon.createWithAdaptiveBitmap((Bitmap)iconCompat.toBundle().getParcelable("obj"));
                        break;
                     }

                     // Older platforms get the adaptive bitmap cut into a circle
                     Bitmap source = (Bitmap)iconCompat.toBundle().getParcelable("obj");
                     // The diameter is two thirds of the shorter side, so a 108x108 source gives
                     // 72. The shader is shifted by half the leftover, (108-72)/2 = 18, to centre
                     // it, and the circle radius is 36 x 0.9166667 = 33.
                     int bitmapDiameter = (int)((float)Math.min(source.getWidth(), source.getHeight()) * 0.6666667F);
                     Bitmap bitmap = Bitmap.createBitmap(bitmapDiameter, bitmapDiameter, Bitmap.Config.ARGB_8888);
                     Canvas canvas = new Canvas(bitmap);
                     Paint paint = new Paint(3);
                     float center = (float)bitmapDiameter * 0.5F;
                     paint.setColor(-16777216);
                     Shader.TileMode mode = Shader.TileMode.CLAMP;
                     Shader bitmapShader = new BitmapShader(source, mode, mode);
                     Matrix matrix = new Matrix();
                     matrix.setTranslate((float)(-(source.getWidth() - bitmapDiameter) / 2), (float)(-(source.getHeight() - bitmapDiameter) / 2));
                     bitmapShader.setLocalMatrix(matrix);
                     paint.setShader(bitmapShader);
                     canvas.drawCircle(center, center, center * 0.9166667F, paint);
                     // Detaches the bitmap from the canvas before it is wrapped in an Icon.
                     canvas.setBitmap(null);
                     actionIcon = Icon.createWithBitmap(bitmap);
                     break;
                  }
                  case 6:
                     // Below API 30 this type throws, and the exception leaves onReceive, so
                     // nothing is posted.
                     if (Build.VERSION.SDK_INT < 30) {
                        String message = "Context is required to resolve the file uri of the icon: " + iconCompat.getUri();
                        throw new IllegalArgumentException(message);
                     }

                     actionIcon = Icon.createWithAdaptiveBitmapContentUri(iconCompat.getUri());
                     break;
                  default:
                     throw new IllegalArgumentException("Unknown type");
               }

               ColorStateList tintList = iconCompat.mTintList;
               if (tintList != null) {
                  actionIcon.setTintList(tintList);
               }

               // The tint mode comes from the icon's bundle with SRC_IN as default, and it is set
               // only when it differs from SRC_IN.
               PorterDuff.Mode tintMode = PorterDuff.Mode.valueOf(iconCompat.toBundle().getString("tint_mode", "SRC_IN"));
               if (tintMode != PorterDuff.Mode.SRC_IN) {
                  actionIcon.setTintMode(tintMode);
               }
            } else {
               actionIcon = null;
            }
         }

         CharSequence charSequence = action.title;
         PendingIntent pendingIntent = action.actionIntent;
         Notification.Action.Builder builder2 = new Notification.Action.Builder(actionIcon, charSequence, pendingIntent);
         Bundle actionBundle;
         // The action's extras are copied before the compat keys are added, so the action's own
         // bundle keeps its original keys.
         if (actionExtras != null) {
            actionBundle = new Bundle(actionExtras);
         } else {
            actionBundle = new Bundle();
         }

         actionBundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
         int sdkInt = Build.VERSION.SDK_INT;
         // Each platform setter exists only from the API level checked here (24, 28, 29); the same
         // values also go into the extras bundle on every level.
         if (sdkInt >= 24) {
            builder2.setAllowGeneratedReplies(allowGeneratedReplies);
         }

         actionBundle.putInt("android.support.action.semanticAction", 0);
         if (sdkInt >= 28) {
            builder2.setSemanticAction(0);
         }

         if (sdkInt >= 29) {
            builder2.setContextual(false);
         }

         actionBundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
         builder2.addExtras(actionBundle);
         notificationBuilder.addAction(builder2.build());
      }

      // Builder extras are merged into carExtensions, the bundle used below API 24.
      Bundle builderExtras = builder.extras;
      if (builderExtras != null) {
         carExtensions.putAll(builderExtras);
      }

      int sdk = Build.VERSION.SDK_INT;
      notificationBuilder.setShowWhen(builder.showWhen);
      notificationBuilder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
      notificationBuilder.setCategory(null).setColor(builder.color).setVisibility(0).setPublicVersion(null)
            .setSound(base.sound, base.audioAttributes);
      // Below API 28, person names are merged into the plain people list, because the platform
      // builder takes names there.
      if (sdk < 28) {
         ArrayList personNames;
         if (personList == null) {
            personNames = null;
         } else {
            int personCount = personList.size();
            personNames = new ArrayList(personCount);
            Iterator iterator = personList.iterator();
            if (iterator.hasNext()) {
               iterator.next().getClass();
               throw new ClassCastException();
            }
         }

         if (personNames != null) {
            if (people == null) {
               people = personNames;
            } else {
               int personCount = personNames.size();
               int capacity = people.size() + personCount;
               // Merging through an ArraySet drops names that appear in both lists.
               ArraySet merged = new ArraySet(capacity);
               merged.addAll(personNames);
               merged.addAll(people);
               people = new ArrayList(merged);
            }
         }
      }

      if (people != null && !people.isEmpty()) {
         int peopleCount = people.size();

         for(int index = 0; index < peopleCount; ++index) {
            notificationBuilder.addPerson((String)people.get(index));
         }
      }

      // Each invisible action is flattened into a bundle keyed by its index ("0", "1", ...) under
      // "invisible_actions" inside the "android.car.EXTENSIONS" bundle.
      if (invisibleActions.size() > 0) {
         if (builder.extras == null) {
            builder.extras = new Bundle();
         }

         Bundle carBundle = builder.extras.getBundle("android.car.EXTENSIONS");
         if (carBundle == null) {
            carBundle = new Bundle();
         }

         // The copy is taken before the invisible actions are added and then gets the same
         // "invisible_actions" bundle, so the builder extras and carExtensions each hold their own
         // car bundle.
         Bundle carBundleCopy = new Bundle(carBundle);
         Bundle invisibleBundle = new Bundle();

         for(int index = 0; index < invisibleActions.size(); ++index) {
            String key = Integer.toString(index);
            NotificationAction invisibleAction = (NotificationAction)invisibleActions.get(index);
            Bundle actionBundle = new Bundle();
            if (invisibleAction.icon == null) {
               int iconRes = invisibleAction.iconRes;
               if (iconRes != 0) {
                  invisibleAction.icon = IconCompat.createWithResource(null, "", iconRes);
               }
            }

            IconCompat icon = invisibleAction.icon;
            Bundle invisibleExtras = invisibleAction.extras;
            // A missing icon is stored as resource id 0.
            actionBundle.putInt("icon", icon != null ? icon.getResId() : 0);
            actionBundle.putCharSequence("title", invisibleAction.title);
            actionBundle.putParcelable("actionIntent", invisibleAction.actionIntent);
            Bundle extrasCopy;
            if (invisibleExtras != null) {
               extrasCopy = new Bundle(invisibleExtras);
            } else {
               extrasCopy = new Bundle();
            }

            extrasCopy.putBoolean("android.support.allowGeneratedReplies", invisibleAction.allowGeneratedReplies);
            actionBundle.putBundle("extras", extrasCopy);
            actionBundle.putParcelableArray("remoteInputs", null);
            actionBundle.putBoolean("showsUserInterface", invisibleAction.showsUserInterface);
            actionBundle.putInt("semanticAction", 0);
            invisibleBundle.putBundle(key, actionBundle);
         }

         carBundle.putBundle("invisible_actions", invisibleBundle);
         carBundleCopy.putBundle("invisible_actions", invisibleBundle);
         if (builder.extras == null) {
            builder.extras = new Bundle();
         }

         builder.extras.putBundle("android.car.EXTENSIONS", carBundle);
         carExtensions.putBundle("android.car.EXTENSIONS", carBundleCopy);
      }

      int sdkLevel = Build.VERSION.SDK_INT;
      if (sdkLevel >= 24) {
         // From API 24 the builder's extras go straight to the platform builder; below that,
         // carExtensions is set just before build.
         notificationBuilder.setExtras(builder.extras).setRemoteInputHistory((CharSequence[])null);
      }

      if (sdkLevel >= 26) {
         notificationBuilder.setBadgeIconType(0).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L).setGroupAlertBehavior(0);
         // The channel decides sound, lights and vibration
         if (!TextUtils.isEmpty(channelId)) {
            // channelId is always "Smart_Notes_channel" here, so on API 26 and up the
            // per-notification sound, defaults, lights and vibration are cleared.
            notificationBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
         }
      }

      if (sdkLevel >= 28) {
         Iterator iterator = personList.iterator();
         if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
         }
      }

      if (sdkLevel >= 29) {
         notificationBuilder.setAllowSystemGeneratedContextualActions(builder.allowGeneratedActions);
         notificationBuilder.setBubbleMetadata(null);
      }

      PictureStyle pictureStyle = builder.style;
      if (pictureStyle != null) {
         // Constructing the platform BigPictureStyle with the builder attaches it, so only the
         // picture needs setting here.
         new Notification.BigPictureStyle(notificationBuilder).setBigContentTitle(null).bigPicture((Bitmap)pictureStyle.picture);
      }

      Notification builtNotification;
      // API 24 and up build the same way; only older levels need the collected extras attached
      // first.
      if (sdkLevel >= 26) {
         builtNotification = notificationBuilder.build();
      } else if (sdkLevel >= 24) {
         builtNotification = notificationBuilder.build();
      } else {
         notificationBuilder.setExtras(carExtensions);
         builtNotification = notificationBuilder.build();
      }

      if (pictureStyle != null) {
         // Records the compat BigPictureStyle class name under the compat template key in the
         // built notification's extras.
         BaseBundle styleExtras = builtNotification.extras;
         if (styleExtras != null) {
            styleExtras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", "androidx.core.app.NotificationCompat$BigPictureStyle");
         }
      }

      BaseBundle extras = builtNotification.extras;
      if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
         String packageName = notificationManager.context.getPackageName();
         NotifyTask task = new NotifyTask(packageName, notificationId, builtNotification);
         // The lock guards the one-time creation of the shared SideChannelManager, which is made
         // from the application context.
         synchronized(NotificationManagerCompat.LOCK) {
            if (NotificationManagerCompat.sideChannelManager == null) {
               Context applicationContext = notificationManager.context.getApplicationContext();
               NotificationManagerCompat.sideChannelManager = new SideChannelManager(applicationContext);
            }

            NotificationManagerCompat.sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
         }

         // After queuing the task, any notification already posted under this id directly is
         // cancelled.
         notificationManager.manager.cancel(tag, notificationId);
      } else {
         // Nothing else in the app creates the channel; it must exist before the post (3 is IMPORTANCE_DEFAULT).
         androidx.core.app.NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(channelId, 3).setName(context.getString(R.string.reminders)).build());
         // tag is null, so the notification is keyed by the note id alone.
         notificationManager.manager.notify(tag, notificationId, builtNotification);
      }

   }
}
