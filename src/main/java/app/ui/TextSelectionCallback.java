/*
 * Supplies the contextual toolbar shown when text is selected in an EditText and applies the
 * chosen formatting as spans. Each formatting action copies the editor's text into a
 * SpannableStringBuilder, adds or strips spans over the selected range, writes the copy back, and
 * puts the caret at the end of the range. The color action opens a picker dialog instead and hands
 * the copy, the range and the holders to its OK listener. The AI action starts a 500 ms dots timer
 * and launches a coroutine with the selected text as its prompt. Menu items are pruned once, when
 * the mode is created, by feature flag and API level.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import java.security.Security;
import java.util.Timer;
import java.util.TimerTask;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import app.layout.ColorPickerBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.conscrypt.Conscrypt;
import runtime.CountHolder;

/**
 * Handles the action mode callback for text selection in the {@code EditText}.
 * This class provides options for text formatting: bold, italic, underline, strikethrough, regular, set color,
 * set font size, and use of AI.
 */
public final class TextSelectionCallback implements ActionMode.Callback {

    /**
     * The constructor assigns the same Activity to both activity and context. These fields are
     * package-visible, so same-package listeners that are handed this callback can read them along
     * with the editor.
     */
    final Activity activity;
    final Activity context;
    final EditText editor;
    /**
     * These flags are captured at construction, so a change of theme or AI setting afterwards
     * needs a new callback.
     */
    private final boolean aiEnabled;
    private final boolean darkMode;
    private final boolean dynamicColor;

    public TextSelectionCallback(EditText editor, boolean aiEnabled, Activity activity, boolean darkMode, boolean dynamicColor) {
        this.editor = editor;
        this.aiEnabled = aiEnabled;
        this.activity = activity;
        this.context = activity;
        this.darkMode = darkMode;
        this.dynamicColor = dynamicColor;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.text_selection_menu, menu);
        // With AI disabled the item is dropped from the menu, so this toolbar never delivers its
        // id to onActionItemClicked.
        if (!aiEnabled) {
            menu.removeItem(R.id.useofAI);
        }
        // Strikethrough is offered only on API 24 (N) and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            menu.removeItem(R.id.strikethrough);
        }
        // The size item is removed on every creation, whatever the flags or API level.
        menu.removeItem(R.id.setSize);
        // Each time a selection toolbar is created, this registers a new Conscrypt provider at
        // position 1, the highest JCA provider priority.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);

        // Returning true lets the action mode start; false would abort it.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu was not changed, so the menu built in
        // onCreateActionMode is shown as is.
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Get the start and end positions of the selected text

        Ref.ObjectRef listHolder = new Ref.ObjectRef();
        // The selection start exceeds the end when the user selects backwards, so min and max
        // normalize the range. For example, start 10 and end 4 give the range 4..10. An empty
        // selection gives a zero-length range.
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        // The end position sits in an IntRef and the span in an ObjectRef, so these same mutable
        // holders can be passed to the color dialog's OK listener, which runs after this method
        // has returned.
        Ref.IntRef countHolder = new Ref.IntRef();
        countHolder.element = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        // Formatting is applied to a copy of the editor text, which is then written back with
        // setText.
        SpannableStringBuilder content = new SpannableStringBuilder(editor.getText());
        switch (item.getItemId()) {
            case R.id.bold:
                listHolder.element = new StyleSpan(Typeface.BOLD);
                content.setSpan(listHolder.element, start, countHolder.element, 1);
                editor.setText(content);
                // setText replaces the content and moves the caret, so the caret is put back at
                // the end of the formatted range.
                editor.setSelection(countHolder.element);
                return true;
            case R.id.regular:
                // getSpans returns every span of each kind that overlaps or touches the range, and
                // removeSpan drops the whole span. Text just outside the selection that shared one
                // of these spans therefore loses that style too. Size spans are not among the four
                // kinds cleared.
                StyleSpan[] spans1 = content.getSpans(start, countHolder.element, StyleSpan.class);
                UnderlineSpan[] spans2 = content.getSpans(start, countHolder.element, UnderlineSpan.class);
                StrikethroughSpan[] spans3 = content.getSpans(start, countHolder.element, StrikethroughSpan.class);
                ForegroundColorSpan[] spans4 = content.getSpans(start, countHolder.element, ForegroundColorSpan.class);
                for (StyleSpan span : spans1) {
                    content.removeSpan(span);
                }
                for (UnderlineSpan span : spans2) {
                    content.removeSpan(span);
                }
                for (StrikethroughSpan span : spans3) {
                    content.removeSpan(span);
                }
                for (ForegroundColorSpan span : spans4) {
                    content.removeSpan(span);
                }
                editor.setText(content);
                editor.setSelection(countHolder.element);
                return true;
            case R.id.italic:
                listHolder.element = new StyleSpan(Typeface.ITALIC);
                content.setSpan(listHolder.element, start, countHolder.element, 1);
                editor.setText(content);
                editor.setSelection(countHolder.element);
                return true;
            case R.id.underline:
                listHolder.element = new UnderlineSpan();
                content.setSpan(listHolder.element, start, countHolder.element, 1);
                editor.setText(content);
                editor.setSelection(countHolder.element);
                return true;
            case R.id.strikethrough:
                listHolder.element = new StrikethroughSpan();
                content.setSpan(listHolder.element, start, countHolder.element, 1);
                editor.setText(content);
                editor.setSelection(countHolder.element);
                return true;
            case R.id.setColor:
                MaterialAlertDialogBuilder alertDialogBuilder;
                alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                // The picker dialog is built from an inflated binding, and its views are themed
                // before the dialog is shown.
                final ColorPickerBinding colorPickerBinding = ColorPickerBinding.inflateColorPickerView(activity.getLayoutInflater());
                @SuppressLint("InflateParams") LinearLayout linearLayout = colorPickerBinding.rootLayout;
                Button cancelButton = colorPickerBinding.cancelButton;
                View okButton = colorPickerBinding.okButton;
                TextView descText = colorPickerBinding.colorMessageText;
                View highlightColor1 = colorPickerBinding.colorSwatch1;
                ColorPickerView colorPickerView = colorPickerBinding.colorPickerView;

                // In dark mode the container and cancel button get the dark drawable, the text
                // turns white, and the OK button and first swatch are tinted.
                if (darkMode) {
                    descText.setTextColor(Color.WHITE);
                    colorPickerBinding.containerLayout.setBackground(AppCompatResources.getDrawable(activity, R.drawable.dark_draw));
                    cancelButton.setTextColor(activity.getColor(R.color.white));
                    cancelButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.dark_draw));
                    okButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.dark_background)));
                    highlightColor1.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                }

                // On Android 12 (S) and above with dynamic colors, light mode takes the system
                // accent color for both buttons; dark mode keeps the colors set above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && dynamicColor) {
                    if (!darkMode) {
                        cancelButton.setTextColor(activity.getColor(android.R.color.system_accent1_300));
                        okButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(android.R.color.system_accent1_300)));
                    }
                }

                // Only the default color of the editor's text color list is used; colors for other
                // states are ignored.
                int color1 = editor.getTextColors().getDefaultColor();
                // Masking with 0xFFFFFF drops the alpha byte before the color is formatted as six
                // uppercase hex digits. For example, 0xFF2196F3 becomes 2196F3, and opaque black
                // becomes 000000.
                String hexa = String.format("%06X", (0xFFFFFF & color1));
                descText.setText(activity.getString(R.string.textColorMessage) + hexa);

                AlphaSlideBar alphaSlideBar = colorPickerBinding.alphaSlideBar;
                // Each slide bar and the picker are linked both ways before notifyColor() runs, and the
                // preference name is copied only when the picker has one (all done by attach*).
                colorPickerView.attachAlphaSlider(alphaSlideBar);
                BrightnessSlideBar brightnessSlideBar = colorPickerBinding.brightnessSlideBar;
                colorPickerView.attachBrightnessSlider(brightnessSlideBar);
                // The same flag view is set on the picker and given to the color listener;
                // setFlipAble(false) turns off its flipping.
                FlagView flagView = new FlagView(activity);
                flagView.setFlipAble(false);
                colorPickerView.setFlagView(flagView);
                // The picker starts at the editor's current text color, the same color shown as
                // hex in the message.
                colorPickerView.setInitialColor(editor.getTextColors().getDefaultColor());
                colorPickerView.setColorListener(new BoundListener(flagView, colorPickerBinding, this, 1));

                // Each swatch gets its own listener built from the same binding and callback,
                // differing only in the mode number.
                highlightColor1.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 0));

                colorPickerBinding.colorSwatch2.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 7));
                colorPickerBinding.colorSwatch3.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 8));
                colorPickerBinding.colorSwatch4.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 9));
                colorPickerBinding.colorSwatch5.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 10));
                colorPickerBinding.colorSwatch6.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 11));

                colorPickerBinding.colorSwatch7.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 1));
                colorPickerBinding.colorSwatch8.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 2));
                colorPickerBinding.colorSwatch9.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 3));
                colorPickerBinding.colorSwatch10.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 4));
                colorPickerBinding.colorSwatch11.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 5));
                colorPickerBinding.colorSwatch12.setOnClickListener(new ColorPickerClickListener(colorPickerBinding, this, 6));

                alertDialogBuilder.setView(linearLayout);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                Window window = alertDialog.getWindow();
                // A transparent window background lets the inflated layout's own drawable define
                // the visible dialog shape.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                cancelButton.setOnClickListener(new DismissClickListener(alertDialog, 16));
                // OK receives the text copy, the start position and the two holders captured when
                // this item was clicked, not the editor's live selection.
                okButton.setOnClickListener(new ColorSpanClickListener(listHolder, colorPickerBinding, content, start, countHolder, this, alertDialog));
                // The item is reported as handled as soon as the dialog is open.
                return true;
            case R.id.setSize:
                // RelativeSizeSpan(2) draws the range at twice the surrounding text size.
                listHolder.element = new RelativeSizeSpan(2);
                content.setSpan(listHolder.element, start, countHolder.element, 1);
                editor.setText(content);
                editor.setSelection(countHolder.element);
                return true;
            case R.id.useofAI:
                // countHolder1 starts at 1 and endHolder at the selection end. endHolder is handed
                // to both the dots task and the request block, so they share one end position.
                CountHolder countHolder1 = new CountHolder();
                countHolder1.count = 1;
                CountHolder endHolder = new CountHolder();
                endHolder.count = countHolder.element;
                Timer dotsTimer = new Timer();
                final TimerTask dotsTask = new DotsUpdateTask(this, start, endHolder, countHolder1);
                // The dots task runs at once and then every 500 ms until dotsTimer is cancelled;
                // the timer itself is passed to the request block.
                dotsTimer.schedule(dotsTask, 0, 500);
                DialogLayout templateLayout = new DialogLayout(activity);

                // Double quotes in the selected text are escaped with a backslash, so say "hi"
                // becomes say \"hi\".
                String prompt = editor.getText().subSequence(start, countHolder.element).toString().replace("\"", "\\\"");

                // Run the request in a coroutine while the timer keeps updating the dots
                CoroutineDispatcher ioScope = Dispatchers.getIO();
                CoroutineContext safeScope = ioScope;
                // If the dispatcher context carries no Job, a fresh one is added, so the launched
                // coroutine has a parent job.
                if (ioScope.get(Job.Key) == null) {
                    CompletableJob job = JobKt.Job(null);
                    safeScope = ioScope.plus(job);
                }

                AiRequestBlock aIResponse = new AiRequestBlock(templateLayout, prompt, dotsTimer, this, start, endHolder, null);

                CoroutineContext safeContext = Dispatchers.getDefault();
                // Adding EmptyCoroutineContext leaves the context unchanged. Default is appended
                // only when the context has no interceptor, so with the IO dispatcher present the
                // request stays on IO.
                CoroutineContext mergedContext = safeScope.plus(EmptyCoroutineContext.INSTANCE);
                if (mergedContext != Dispatchers.getDefault() && mergedContext.get(ContinuationInterceptor.Key) == null) {
                    mergedContext = mergedContext.plus(safeContext);
                }
                // CoroutineStart.DEFAULT schedules the request block right away on the chosen
                // dispatcher; the returned Job is held only in this local.
                Job coroutine = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(mergedContext), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, aIResponse);
            // Returning false reports the item as not handled here.
            default:
                return false;
        }
    }

    /**
     * Nothing is released when the toolbar closes.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
