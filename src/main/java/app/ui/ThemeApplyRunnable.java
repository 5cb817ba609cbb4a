/*
 * Restyles the views of a BackupPasswordBinding in one of two ways when run is called, choosing by
 * the kind fixed at construction. Kinds 0, 2 and 4 apply the dark styling: dark_draw backgrounds,
 * white text, and a dark_background tint on the add button. Every other kind, including 1 and 3,
 * any value of 5 and up and any negative value, applies the system accent color and a custom
 * cursor instead. Neither branch undoes the other, so running both on the same views keeps
 * whatever the earlier one set that the later one does not touch.
 */
package app.ui;

import compat.ContextCompatHelper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.SettingsActivity;

import app.layout.BackupPasswordBinding;
import androidx.appcompat.content.res.AppCompatResources;

// Even kinds apply the dark styling, odd kinds the system accent styling.
public final class ThemeApplyRunnable implements Runnable {

        /**
         * Branch selector for run; only 0, 2 and 4 choose the dark styling, whether other values
         * are even or odd.
         */
        public final int kind;

        /**
         * Views to restyle. Several fields are cast to LinearLayout, EditText or Button where they
         * are used, so the bound views must have those types or run throws ClassCastException.
         */
        public final BackupPasswordBinding views;

        /**
         * Supplies colors through getColor and drawables through ContextCompatHelper; it is the
         * constructor's second argument.
         */
        public final SettingsActivity activity;

        public ThemeApplyRunnable(final int kind, final SettingsActivity your_this,
                                  final BackupPasswordBinding views) {
            this.kind = kind;
            this.activity = your_this;
            this.views = views;
        }

        /**
         * Touches views, so it should run on the main thread, for example posted to a View or to a
         * main-looper Handler.
         */
        @Override
        public void run() {

            switch (this.kind) {
                case 0:
                    ((LinearLayout) this.views.contentLayout).setBackgroundResource(R.drawable.dark_draw);
                    // statusText is used without a cast, so its declared type already offers
                    // setTextColor.
                    this.views.statusText.setTextColor(Color.WHITE);
                    ((EditText) this.views.firstText).setTextColor(Color.WHITE);
                    ((EditText) this.views.thirdText).setTextColor(Color.WHITE);
                    ((EditText) this.views.extraView).setTextColor(Color.WHITE);
                    ((EditText) this.views.secondText).setTextColor(Color.WHITE);
                    ((Button) this.views.cancelButton).setTextColor(Color.WHITE);
                    ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                    ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                    break;

                // android.R.color.system_accent1_300 is a platform color added in API level 31, so
                // this branch needs that level on the device. The same color drives the cancel
                // text and the add button tint, and each of the four EditTexts gets its own
                // getDrawable call for the cursor.
                case 1:
                    ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                    ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                    ((EditText) this.views.firstText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.thirdText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.extraView).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.secondText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    break;

                // Same dark steps as kind 0.
                case 2:
                    ((LinearLayout) this.views.contentLayout).setBackgroundResource(R.drawable.dark_draw);
                    this.views.statusText.setTextColor(Color.WHITE);
                    ((EditText) this.views.firstText).setTextColor(Color.WHITE);
                    ((EditText) this.views.thirdText).setTextColor(Color.WHITE);
                    ((EditText) this.views.extraView).setTextColor(Color.WHITE);
                    ((EditText) this.views.secondText).setTextColor(Color.WHITE);
                    ((Button) this.views.cancelButton).setTextColor(Color.WHITE);
                    ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                    ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                    break;

                // Same accent steps as kind 1.
                case 3:
                    ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                    ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                    ((EditText) this.views.firstText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.thirdText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.extraView).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.secondText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    break;

                // Same dark steps as kinds 0 and 2.
                case 4:
                    ((LinearLayout) this.views.contentLayout).setBackgroundResource(R.drawable.dark_draw);
                    this.views.statusText.setTextColor(Color.WHITE);
                    ((EditText) this.views.firstText).setTextColor(Color.WHITE);
                    ((EditText) this.views.thirdText).setTextColor(Color.WHITE);
                    ((EditText) this.views.extraView).setTextColor(Color.WHITE);
                    ((EditText) this.views.secondText).setTextColor(Color.WHITE);
                    ((Button) this.views.cancelButton).setTextColor(Color.WHITE);
                    ((Button) this.views.cancelButton).setBackgroundResource(R.drawable.dark_draw);
                    ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(R.color.dark_background)));
                    break;

                // Handles kind 5 and above and every negative kind with the accent steps of kinds
                // 1 and 3, so an even kind such as 6 also lands here.
                default:
                    ((Button) this.views.cancelButton).setTextColor(this.activity.getColor(android.R.color.system_accent1_300));
                    ((Button) this.views.addButton).setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(android.R.color.system_accent1_300)));
                    ((EditText) this.views.firstText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.thirdText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.extraView).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    ((EditText) this.views.secondText).setTextCursorDrawable(ContextCompatHelper.getDrawable(this.activity, R.drawable.custom_cursor));
                    break;


            }


        }

    }
