/*
 * Opens a file URI in an external viewer when a view is clicked. Both modes test the URI against a
 * fixed content-provider prefix, and a matching URI is opened with a VIEW intent that carries read
 * permission. For other URIs, mode 0 still sends a plain VIEW intent, while any other mode shows
 * the oldFile message instead.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import android.widget.Toast;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import java.util.regex.Pattern;

public final class FileOpenListener implements View.OnClickListener {

    public final int mode;

    public final Uri uri;

    public final WriteActivity activity;

    public FileOpenListener(Uri uri, WriteActivity activity, int mode) {
        this.mode = mode;
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Uri uri = this.uri;
        WriteActivity activity = this.activity;

        switch (mode) {
            case 0:
                int no_flags = WriteActivity.NO_FLAGS;
                Pattern pattern = Pattern.compile("(content://provider.example/my_images/Documents/).*");
                String uriString = uri.toString();
                boolean matches = pattern.matcher(uriString).matches();
                Intent intent;

                if (matches) {
                    // Own documents are opened with read access granted to the viewer
                    intent = new Intent("android.intent.action.VIEW");
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION.
                    intent.setFlags(1);
                    intent.setData(uri);

                    activity.startActivity(intent);
                } else {

                    // No grant flag is set here, so the viewer gets no temporary read permission
                    // from this app for the URI.
                    activity.startActivity(
                            new Intent(
                                    "android.intent.action.VIEW", uri)
                    );

                }
                break;
            default:
                int NO_FLAGS = WriteActivity.NO_FLAGS;
                Pattern matcher = Pattern.compile("(content://provider.example/my_images/Documents/).*");
                String string = uri.toString();
                boolean regex = matcher.matcher(string).matches();

                if (regex) {
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(1);
                    intent.setData(uri);

                    activity.startActivity(intent);
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.oldFile),
                            0
                    ).show();
                }
                break;
        }
    }
}
