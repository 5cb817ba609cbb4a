/*
 * Holds a picture for a notification builder and keeps the style and the builder pointing at each
 * other.
 */
package style;

import android.graphics.Bitmap;

import alerts.NotificationBuilder;

/**
 * androidx.core's NotificationCompat.BigPictureStyle as R8 inlined it into Receiver: the picture, and the link
 * to the builder it styles. Receiver's pasted build() lines apply it as a Notification.BigPictureStyle.
 */
public final class PictureStyle {
    public Bitmap picture;
    NotificationBuilder builder;

    /** NotificationCompat.Style.setBuilder: links both ways once (the builder's setStyle side is a field here). */
    public void setBuilder(NotificationBuilder builder) {
        // The identity check makes a repeat call with the same builder do nothing, and the
        // builder's field is written only when it points elsewhere.
        if (this.builder != builder) {
            this.builder = builder;
            if (builder != null && builder.style != this) {
                builder.style = this;
            }
        }
    }
}
