/*
 * Handles clicks on the note settings screen, and the mode fixed at construction chooses the
 * action. Mode 0 opens a color picker dialog seeded with the text color of the first child of the
 * fragment's container. It also wires the preset swatches through ColorPresetClickListener and
 * gives the OK and cancel buttons their own listeners. Modes 1, 2 and any other value record an
 * alignment index of 0, 1 or 2 on the fragment, then set start, end or center gravity on each
 * EditText in the container.
 */
package app.ui;

import compat.ContextCompatHelper;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import java.util.Arrays;
import java.util.Iterator;

import app.layout.ColorPickerBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewGroupKt;
import androidx.appcompat.content.res.AppCompatResources;
import runtime.Checks;

public final class ColorPickerClickListener2 implements View.OnClickListener {

    public final int mode;
    public final NoteSettingsFragment fragment;

    public ColorPickerClickListener2(NoteSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context activity = this.fragment.activity;
                LinearLayout container = this.fragment.container;
                boolean darkTheme = this.fragment.darkTheme;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                LayoutInflater inflater = fragment.getLayoutInflater();

                // All of the picker's views come from this one inflated binding, and the same
                // binding is passed to every listener below so that each acts on this dialog's
                // views.
                ColorPickerBinding binding = ColorPickerBinding.inflateColorPickerView(inflater);
                View colorSwatch1 = binding.colorSwatch1;
                TextView colorMessageText = binding.colorMessageText;
                View okButton = binding.okButton;

                Button cancelButton = binding.cancelButton;
                ColorPickerView colorPickerView = binding.colorPickerView;

                // Dark theme uses white message text, a white swatch 1 tint and dark drawables.
                // Tinting swatch 1 white also makes its preset (8) pick white, because that preset
                // reads the swatch's tint.
                if (darkTheme) {
                    colorMessageText.setTextColor(0xFFFFFFFF);
                    binding.containerLayout.setBackground(ContextCompatHelper.getDrawable(activity, R.drawable.dark_draw));
                    cancelButton.setTextColor(activity.getColor(R.color.white));
                    cancelButton.setBackground(ContextCompatHelper.getDrawable(activity, R.drawable.dark_draw));
                    okButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                    colorSwatch1.setBackgroundTintList(ColorStateList.valueOf(0xFFFFFFFF));
                }
                // Accent colors are applied only when the fragment asks for dynamic color, the
                // device is on API 31 or later where system_accent1_300 exists, and the dark
                // branch above did not run, so the two branches never both style the buttons.
                if (Build.VERSION.SDK_INT >= 31 && this.fragment.useDynamicColor && !darkTheme) {
                    cancelButton.setTextColor(activity.getColor(android.R.color.system_accent1_300));
                    okButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                }

                String colorMessage = activity.getString(R.string.textColorMessage);
                // Child 0 of the container must be an EditText, or this cast throws; an empty
                // container makes the lookup throw as well.
                Object[] formatArgs = new Object[]{
                        Integer.valueOf(((EditText) ViewGroupKt.get(container, 0)).getTextColors().getDefaultColor() & 0xFFFFFF)
                };

                // Masking with 0xFFFFFF drops the alpha byte so the hex code has six digits: an
                // opaque 0xFF112233 becomes 0x112233, and the message ends in 112233.
                colorMessage = colorMessage + String.format("%06X", Arrays.copyOf(formatArgs, 1));

                colorMessageText.setText(colorMessage);

                AlphaSlideBar alphaSlideBar = binding.alphaSlideBar;
                // The picker and each slide bar are linked in both directions before the slider
                // refreshes, so the slider draws against the picker's current color.
                // The slider only shares the picker's preference name when one is set, so both
                // read and write the same stored state (attach* does all of this).
                colorPickerView.attachAlphaSlider(alphaSlideBar);

                BrightnessSlideBar brightnessSlideBar = binding.brightnessSlideBar;
                colorPickerView.attachBrightnessSlider(brightnessSlideBar);

                // The flag view is set not to flip, and the same instance is handed to the color
                // listener.
                FlagView flagView = new FlagView(activity);
                flagView.setFlipAble(false);
                colorPickerView.setFlagView(flagView);

                // Starting from the same color the message shows keeps the picker and the hex text
                // in step when the dialog opens.
                colorPickerView.setInitialColor(((EditText) ViewGroupKt.get(container, 0)).getTextColors().getDefaultColor());
                colorPickerView.setColorListener(new BoundListener(flagView, binding, this.fragment, 0));
                // Swatch-to-preset mapping, traced through ColorPresetClickListener: swatch 1 uses
                // 8 (its own tint, else select_color_1), swatch 2 uses 11 (the default branch,
                // select_color_2), swatches 3 to 10 use 0 to 7 (select_color_3 to
                // select_color_10), and swatches 11 and 12 use 9 and 10.
                colorSwatch1.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 8));
                binding.colorSwatch2.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 11));
                binding.colorSwatch3.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 0));
                binding.colorSwatch4.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 1));
                binding.colorSwatch5.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 2));
                binding.colorSwatch6.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 3));
                binding.colorSwatch7.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 4));
                binding.colorSwatch8.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 5));
                binding.colorSwatch9.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 6));
                binding.colorSwatch10.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 7));
                binding.colorSwatch11.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 9));
                binding.colorSwatch12.setOnClickListener(new ColorPresetClickListener(binding, this.fragment, 10));

                LinearLayout linearLayout = binding.rootLayout;
                builder.setView(linearLayout);
                // The custom view has to be set on the builder before create(), because the
                // dialog is built from the builder's settings.
                AlertDialog dialog = builder.create();

                // The transparent window background leaves only the inflated layout's own
                // background visible around the content.
                Window window = dialog.getWindow();
                Checks.check(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                // These listeners are attached after show(); they sit on views inside the dialog,
                // which can only be clicked once it is showing.
                cancelButton.setOnClickListener(new DismissListener(dialog, 1));
                okButton.setOnClickListener(new AddSecondPasswordListener(this.fragment, binding, dialog, 0));
                break;

            case 1:
                // The fragment is told the alignment index before the gravity changes; index 0
                // goes with Gravity.START.
                this.fragment.selectAlignment(0);
                Iterator<View> iterator1 = ViewGroupKt.iterator(this.fragment.container);

                // Only EditText children change gravity; any other child of the container is
                // skipped.
                while (iterator1.hasNext()) {
                    View childView = (View) iterator1.next();
                    if (childView instanceof EditText) {
                        ((EditText) childView).setGravity(Gravity.START);
                    }
                }
                break;

            case 2:
                // Index 1 pairs with Gravity.END.
                this.fragment.selectAlignment(1);
                Iterator<View> iterator2 = ViewGroupKt.iterator(this.fragment.container);

                while (iterator2.hasNext()) {
                    View childView = (View) iterator2.next();
                    if (childView instanceof EditText) {
                        ((EditText) childView).setGravity(Gravity.END);
                    }
                }
                break;

            default:
                // Index 2 pairs with Gravity.CENTER, and any mode other than 0, 1 or 2 lands here.
                this.fragment.selectAlignment(2);
                Iterator<View> iterator3 = ViewGroupKt.iterator(this.fragment.container);

                while (iterator3.hasNext()) {
                    View childView = (View) iterator3.next();
                    if (childView instanceof EditText) {
                        ((EditText) childView).setGravity(Gravity.CENTER);
                    }
                }
                break;
        }
    }
}
