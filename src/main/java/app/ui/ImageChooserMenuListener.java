/*
 * Handles a menu item click in WriteActivity, with kind choosing between two actions. Kind 0
 * builds and shows a chooser dialog of attachment options, and any other kind forwards the click
 * to the activity's back handling. The chooser inflates the choose_image layout and looks up each
 * of its required child views. It recolours them in dark mode and hides options that the device or
 * secret mode cannot use. It then shows the dialog and wires each option button to an
 * OptionClickListener that receives the shown dialog. Both branches return true, so the menu
 * treats the click as consumed.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import runtime.Checks;
import androidx.viewbinding.ViewBindings;

public final class ImageChooserMenuListener implements MenuItem.OnMenuItemClickListener {
    public final WriteActivity activity;
    public final int kind;

    public ImageChooserMenuListener(WriteActivity writeActivity, int kind) {
        this.kind = kind;
        this.activity = writeActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int kind = this.kind;
        WriteActivity writeActivity = this.activity;
        switch (kind) {
            case 0: {
                int flags = WriteActivity.NO_FLAGS;
                Checks.checkParameterNotNull(menuItem, "it");
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(writeActivity);
                // Inflated without a parent, so the view is attached nowhere until setView hands
                // it to the dialog below.
                View rootView = writeActivity.getLayoutInflater().inflate(R.layout.choose_image, null, false);
                // missingId always holds the ID being looked up next. If any lookup returns null,
                // the nested checks fall through to the throw at the end, and the exception
                // message names that ID.
                int missingId = R.id.Background;
                LinearLayout background = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.Background);
                if (background != null) {
                    missingId = R.id.app;
                    Button appButton = (Button) ViewBindings.findChildViewById(rootView, R.id.app);
                    if (appButton != null) {
                        missingId = R.id.camera;
                        Button cameraButton = (Button) ViewBindings.findChildViewById(rootView, R.id.camera);
                        if (cameraButton != null) {
                            missingId = R.id.file;
                            Button fileButton = (Button) ViewBindings.findChildViewById(rootView, R.id.file);
                            if (fileButton != null) {
                                missingId = R.id.gallery;
                                Button galleryButton = (Button) ViewBindings.findChildViewById(rootView, R.id.gallery);
                                if (galleryButton != null) {
                                    missingId = R.id.qr_scan;
                                    Button qrScanButton = (Button) ViewBindings.findChildViewById(rootView, R.id.qr_scan);
                                    if (qrScanButton != null) {
                                        missingId = R.id.table;
                                        Button tableButton = (Button) ViewBindings.findChildViewById(rootView, R.id.table);
                                        if (tableButton != null) {
                                            missingId = R.id.video;
                                            Button videoButton = (Button) ViewBindings.findChildViewById(rootView, R.id.video);
                                            if (videoButton != null) {
                                                // The root of the inflated layout is what setView
                                                // receives. The cast assumes choose_image has a
                                                // LinearLayout at its root.
                                                LinearLayout layout = (LinearLayout) rootView;
                                                // In dark mode the panel gets the dark_draw
                                                // background, and each button's text and start icon
                                                // turn white. SRC_ATOP keeps the icon's shape and
                                                // replaces its colour. Index 0 of
                                                // getCompoundDrawablesRelative is used without a
                                                // null check, so every button needs a start
                                                // drawable.
                                                if (writeActivity.darkMode) {
                                                    background.setBackground(writeActivity.getDrawable(R.drawable.dark_draw));
                                                    cameraButton.setTextColor(writeActivity.getColor(R.color.white));
                                                    Drawable cameraIcon = cameraButton.getCompoundDrawablesRelative()[0];
                                                    cameraIcon.setColorFilter(writeActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                    // Setting the drawables back with only a start icon
                                                    // also clears any top, end or bottom drawable the
                                                    // button had.
                                                    cameraButton.setCompoundDrawablesRelative(cameraIcon, null, null, null);
                                                    galleryButton.setTextColor(writeActivity.getColor(R.color.white));
                                                    Drawable galleryIcon = galleryButton.getCompoundDrawablesRelative()[0];
                                                    galleryIcon.setColorFilter(writeActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                    galleryButton.setCompoundDrawablesRelative(galleryIcon, null, null, null);
                                                    videoButton.setTextColor(writeActivity.getColor(R.color.white));
                                                    Drawable videoIcon = videoButton.getCompoundDrawablesRelative()[0];
                                                    videoIcon.setColorFilter(writeActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                    videoButton.setCompoundDrawablesRelative(videoIcon, null, null, null);
                                                    appButton.setTextColor(writeActivity.getColor(R.color.white));
                                                    Drawable appIcon = appButton.getCompoundDrawablesRelative()[0];
                                                    appIcon.setColorFilter(writeActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                    appButton.setCompoundDrawablesRelative(appIcon, null, null, null);
                                                    fileButton.setTextColor(writeActivity.getColor(R.color.white));
                                                    Drawable fileIcon = fileButton.getCompoundDrawablesRelative()[0];
                                                    fileIcon.setColorFilter(writeActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                    fileButton.setCompoundDrawablesRelative(fileIcon, null, null, null);
                                                    qrScanButton.setTextColor(writeActivity.getColor(R.color.white));
                                                    Drawable qrScanIcon = qrScanButton.getCompoundDrawablesRelative()[0];
                                                    qrScanIcon.setColorFilter(writeActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                    qrScanButton.setCompoundDrawablesRelative(qrScanIcon, null, null, null);
                                                    tableButton.setTextColor(writeActivity.getColor(R.color.white));
                                                    Drawable tableIcon = tableButton.getCompoundDrawablesRelative()[0];
                                                    tableIcon.setColorFilter(writeActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                                    tableButton.setCompoundDrawablesRelative(tableIcon, null, null, null);
                                                }
                                                // With no camera reported, both camera and QR scan
                                                // are removed. 8 is View.GONE, so their space
                                                // collapses as well.
                                                if (Camera.getNumberOfCameras() <= 0) {
                                                    cameraButton.setVisibility(8);
                                                    qrScanButton.setVisibility(8);
                                                }
                                                // Secret notes hide camera, gallery and file,
                                                // leaving video, app, table and, if a camera exists,
                                                // QR scan.
                                                if (writeActivity.isSecret) {
                                                    cameraButton.setVisibility(8);
                                                    galleryButton.setVisibility(8);
                                                    fileButton.setVisibility(8);
                                                }
                                                alertDialogBuilder.setView(layout);
                                                // create() comes before show() so the window exists
                                                // and can get a transparent ColorDrawable. That
                                                // leaves only the layout's own background visible
                                                // around the content.
                                                AlertDialog popup = alertDialogBuilder.create();
                                                Window window = popup.getWindow();
                                                // getWindow can return null in general, so this
                                                // check fails fast before the background is set.
                                                Checks.checkNotNull(window);
                                                window.setBackgroundDrawable(new ColorDrawable(0));
                                                popup.show();
                                                // Listeners are attached after show(), and each
                                                // receives the popup so it can close it. Indices 0
                                                // to 6 tell OptionClickListener which option was
                                                // picked. The app button uses the constructor
                                                // overload that takes the popup first.
                                                cameraButton.setOnClickListener(new OptionClickListener(writeActivity, popup, 0));
                                                galleryButton.setOnClickListener(new OptionClickListener(writeActivity, popup, 1));
                                                videoButton.setOnClickListener(new OptionClickListener(writeActivity, popup, 2));
                                                fileButton.setOnClickListener(new OptionClickListener(writeActivity, popup, 3));
                                                appButton.setOnClickListener(new OptionClickListener(popup, writeActivity, 4));
                                                tableButton.setOnClickListener(new OptionClickListener(writeActivity, popup, 5));
                                                qrScanButton.setOnClickListener(new OptionClickListener(writeActivity, popup, 6));
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName expands the missing ID
                // into its full resource name for the message.
                String resourceName = rootView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Any kind other than 0 acts as a back press on the activity and consumes the click.
            default: {
                int flags = WriteActivity.NO_FLAGS;
                Checks.checkParameterNotNull(menuItem, "it");
                writeActivity.onBackPressed();
                return true;
            }
        }
    }
}
