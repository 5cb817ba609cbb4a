package app.ui;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.WriteActivity;

import java.util.ArrayList;

import app.layout.ColorCategoryBinding;
import app.layout.WriteActivityBinding;
import collections.ListUtils;
import kotlin.jvm.internal.Ref;

/**
 * A listener class that handles item selection events from the category spinner in {@link WriteActivity}.
 * <p>
 * This listener is responsible for reacting when a user selects an item from the category spinner.
 * It updates the spinner's dropdown arrow for the current theme and shows the selected category,
 * or opens the dialog for a new category when the extra last item is selected.
 */
public final class FontSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final WriteActivity activity;

    private final ArrayList items;

    /**
     * Called when an item is selected in the spinner.
     * <p>
     * This method handles the logic to switch between categories based on the selection. It updates the
     * arrow icon next to the spinner based on the current theme (dark or light) and adjusts the displayed
     * category. If the user selects "New Category", a color picker dialog is triggered.
     *
     * @param parent The {@link AdapterView} where the selection occurred.
     * @param view The view within the {@link AdapterView} that was clicked.
     * @param position The position of the item in the adapter's dataset.
     * @param id The row ID of the item selected (not used here).
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, @Nullable View view, int position, long id) {
        ArrayList it = activity.categoryNames;
        // The extra position equal to the merged list size is the trailing "new category" entry;
        // any other position is a normal category.
        if (ListUtils.plus(activity.categories, items).size() == position) {
            //NEW CATEGORY
            final Ref.ObjectRef category = new Ref.ObjectRef();
            // The category starts as "nan" until a color option sets it.
            category.element = "nan";
            final Ref.ObjectRef resId = new Ref.ObjectRef();
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
            final ColorCategoryBinding colorCategoryBinding = ColorCategoryBinding.inflateChooseColorCategory(activity.getLayoutInflater());
            @SuppressLint("InflateParams") LinearLayout linearLayout = colorCategoryBinding.rootLayout;
            TextView currentCategory = colorCategoryBinding.categoryNameInput;
            View addCategoryButton = colorCategoryBinding.addButton;
            Button deleteCategoryButton = colorCategoryBinding.cancelButton;
            CheckBox checkBox = colorCategoryBinding.checkBox1;

            if (activity.darkMode) {
                colorCategoryBinding.parentLayout.setBackground(activity.getDrawable(R.drawable.dark_draw));
                currentCategory.setTextColor(activity.getColor(R.color.white));
                currentCategory.setHintTextColor(activity.getColor(R.color.searchColor));
                colorCategoryBinding.colorLabel.setTextColor(activity.getColor(R.color.white));
                deleteCategoryButton.setTextColor(activity.getColor(R.color.white));
                deleteCategoryButton.setBackground(activity.getDrawable(R.drawable.dark_draw));
                addCategoryButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.dark_background)));
                checkBox.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.BLACK));
            }

            // Accent colors from the system palette exist only from API 31, and are applied only
            // in light mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.dynamicColors) {
                if (!activity.darkMode) {
                    deleteCategoryButton.setTextColor(activity.getColor(android.R.color.system_accent1_300));
                    addCategoryButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(android.R.color.system_accent1_300)));
                }
            }

            alertDialogBuilder.setView(linearLayout);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            checkBox.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 0));

            colorCategoryBinding.checkBox2.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 8));
            colorCategoryBinding.checkBox3.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 9));
            colorCategoryBinding.checkBox4.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 10));
            colorCategoryBinding.checkBox5.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 11));
            colorCategoryBinding.checkBox6.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 1));

            colorCategoryBinding.checkBox7.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 2));
            colorCategoryBinding.checkBox8.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 3));
            colorCategoryBinding.checkBox9.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 4));
            colorCategoryBinding.checkBox10.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 5));

            colorCategoryBinding.checkBox11.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 6));
            colorCategoryBinding.checkBox12.setOnClickListener(new FontOptionClickListener(category, resId, colorCategoryBinding, 7));
            // Cancelling the dialog is handled by a separate listener so the spinner can leave the
            // "new category" entry.
            alertDialog.setOnCancelListener(new DialogCancelListener(2, alertDialog, activity));


            deleteCategoryButton.setOnClickListener(new OptionClickListener(alertDialog, activity, 8));

            // Saving gets the shared category and resource holders, which the color option
            // listeners fill in before the add button is pressed.
            addCategoryButton.setOnClickListener(new SaveCategoryListener(colorCategoryBinding, category, resId, activity, items, alertDialog, 0));
        } else {
            if (activity.darkMode) {
                // The view can be null when selection is set without a visible row, so both checks
                // guard the arrow update.
                if (view != null) {
                    TextView textView = view.findViewById(R.id.text);
                    if (textView != null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0);
                    }
                }
            } else {
                if (view != null) {
                    TextView textView = view.findViewById(R.id.text);
                    if (textView != null) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
                    }
                }
            }
            for (int i = 0; i < it.size(); i++) {
                if (position == i + 1) {
                    String selectedItem = (String) it.get(i);
                }
            }
            // The position is stored before the label is read, and the shown category comes from
            // the spinner's current text, not from the list.
            activity.categoryPosition = position;
            WriteActivityBinding binding = activity.binding;
            TextView categoryTextView = binding.categorySpinner.findViewById(R.id.text);
            activity.showCategory(categoryTextView.getText().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    public FontSpinnerListener(WriteActivity activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items = items;
    }
}
