/*
 * Long-press handler for link rows that asks for confirmation before a user link is deleted. It
 * reads the row's position and text from a ChoiceViewHolder, and the activity, inflater, user link
 * list and theme flags from a LinkAdapter. It then inflates delete_dialog, styles it and wires its
 * cancel and delete buttons, leaving the deletion itself to AddSecondPasswordListener. Every path
 * that does not throw returns true, so the long press always counts as handled.
 */
package app.notes.list;

import res.ColorResources;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellavik.smartnotes.R;

import app.ui.AddSecondPasswordListener;
import app.ui.DismissListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import runtime.Checks;
import androidx.viewbinding.ViewBindings;

/**
 * Mode 0, or a row whose getAdapterPosition() exceeds userLinks.size(), only shows the default_link toast.
 * Otherwise a delete confirmation opens.
 */
public final class LongPressDeleteListener implements View.OnLongClickListener {
    /**
     * Zero sends every row straight to the toast, whatever its position.
     */
    public final int mode;
    public final ChoiceViewHolder adapter;
    public final LinkAdapter state;

    public LongPressDeleteListener(int mode, ChoiceViewHolder choiceViewHolder, LinkAdapter linkAdapter) {
        this.mode = mode;
        this.adapter = choiceViewHolder;
        this.state = linkAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        LinkAdapter linkAdapter = this.state;
        AppCompatActivity activityHost = linkAdapter.activity;
        if (this.mode != 0) {
            ChoiceViewHolder choiceViewHolder = this.adapter;
            // The bound is inclusive: with three user links, positions 0 to 3 open the dialog and
            // position 4 shows the toast.
            if (choiceViewHolder.getAdapterPosition() <= linkAdapter.userLst.size()) {
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activityHost);
                View inflate = linkAdapter.inflater.inflate(R.layout.delete_dialog, null, false);
                // missingId is set to each id just before its lookup, so the exception at the end
                // names whichever child was found missing first.
                int missingId = R.id.cancel;
                Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.cancel);
                if (button != null) {
                    missingId = R.id.delete;
                    Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.delete);
                    if (button2 != null) {
                        // The inflated root is the LinearLayout that becomes the dialog's view and
                        // takes the dark background when pinned.
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        missingId = R.id.what_delete;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.what_delete);
                        if (textView != null) {
                            boolean pinned = linkAdapter.pinned;
                            // When pinned, the root and cancel button get the dark drawable, the
                            // message and cancel text turn white, and the delete button is tinted
                            // with dark_background.
                            if (pinned) {
                                linearLayout.setBackground(AppCompatResources.getDrawable(activityHost, R.drawable.dark_draw));
                                textView.setTextColor(ColorResources.getColor(activityHost, R.color.white));
                                button.setTextColor(ColorResources.getColor(activityHost, R.color.white));
                                button.setBackground(AppCompatResources.getDrawable(activityHost, R.drawable.dark_draw));
                                button2.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(activityHost, R.color.dark_background)));
                            }
                            // System accent colors need API 31; because this block also requires
                            // !pinned, dark styling and accent styling are never combined.
                            if (Build.VERSION.SDK_INT >= 31 && linkAdapter.accentTint && !pinned) {
                                button2.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(activityHost, android.R.color.system_accent1_300)));
                                button.setTextColor(ColorResources.getColor(activityHost, android.R.color.system_accent1_300));
                            }
                            textView.setText("delete this: " + ((TextView) choiceViewHolder.binding.linkText).getText() + "?");
                            dialogBuilder.setView(linearLayout);
                            AlertDialog dialog = dialogBuilder.create();
                            Window window = dialog.getWindow();
                            Checks.checkNotNull(window);
                            // A transparent window background (color 0) makes the inflated
                            // layout's own background the visible shape of the dialog.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            dialog.show();
                            // Cancel just dismisses. Delete hands the holder, adapter and dialog
                            // to AddSecondPasswordListener.
                            button.setOnClickListener(new DismissListener(dialog, 20));
                            button2.setOnClickListener(new AddSecondPasswordListener(choiceViewHolder, linkAdapter, dialog, 7));
                            return true;
                        }
                    }
                }
                // Reached only when delete_dialog lacks one of the three children looked up above.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            }
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activityHost, activityHost.getResources().getString(R.string.default_link), 0).show();
        return true;
    }
}
