/*
 * Builds one of several option pages as an Android fragment's view and recolors it from two theme
 * flags. The public page field picks the layout, and the darkTheme and dynamicColors flags pick
 * the colors; onCreateView reads them once and follows a single branch. Pages 1 to 3 inflate a
 * layout, look up their children one by one and throw a NullPointerException that names the first
 * absent child. Each of those pages then applies dark-palette tints and, on API 31 and later,
 * system accent tints. Page 0 and any other value use Fragment1Binding, but only page 0 fills in
 * the update text and gets tinted.
 */
package app.ui.fragment;

import util.ViewFinder;
import res.ColorResources;
import compat.ContextCompatHelper;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.layout.Fragment1Binding;
import com.wellavik.smartnotes.R;

import app.ui.PrefCheckedListener;

import strings.StringUtils;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.graphics.ColorUtils;

/**
 * The built view depends entirely on public fields that the host assigns before the view is
 * created. onCreateView only reads these fields and rebuilds the whole page from them each time it
 * runs.
 */
public final class OptionsPageFragment extends Fragment {
    /**
     * Selects the layout. 0 gives the update card, 1 the generative-AI page, 2 the text-formatting
     * page, 3 the encryption page. Values outside 0 to 2 return the plain root of the binding from
     * Fragment1Binding.inflate (fragment_1).
     */
    public int page;
    /**
     * Colors and drawables are resolved against this context. The only exception is the version
     * string on page 0, which comes from getContext().
     */
    public Context context;
    /**
     * When true, pages 0 to 3 recolor their backgrounds to the dark palette and set their texts to
     * -1. As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white. The fallback layout for other
     * page values is never recolored.
     */
    public boolean darkTheme;
    /**
     * Takes effect only when Build.VERSION.SDK_INT is at least 31, the level at which the
     * framework's system_accent1_300 color exists. On pages 0 and 3 it also needs darkTheme to be
     * false. On pages 1 and 2 the accent reaches the controls in both themes, and only the large
     * background tint is limited to the light theme.
     */
    public boolean dynamicColors;

    // Inflates the page selected by page and themes it for dark mode and dynamic colors.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The four fields are copied into locals at the start, so every branch below reads the
        // same values.
        boolean dynamicColors = this.dynamicColors;
        boolean darkTheme = this.darkTheme;
        Context context = this.context;
        int page = this.page;
        // The inequality chain sends page 1 to fragment_2, page 2 to fragment_3 and page 3 to
        // fragment_4, while page 0 skips all of it and reaches the binding code at the end. For
        // example, page 2 passes page != 0 and page != 1, then fails page != 2. It therefore skips
        // the page-3 and fallback code and goes on to inflate fragment_3.
        if (page != 0) {
            if (page != 1) {
                if (page != 2) {
                    if (page != 3) {
                        // Any page value outside 0 to 3, such as -1 or 4, returns this layout
                        // exactly as inflated. No update text is set, and neither dark nor dynamic
                        // colors are applied.
                        LinearLayout root = Fragment1Binding.inflate(inflater).root;
                        return root;
                    }
                    // Inflating with a null parent and attachToRoot false returns the layout's own
                    // top view, not yet attached, which the fragment framework then adds to its
                    // container. That top view must be a ConstraintLayout for the cast further
                    // down to succeed.
                    View root = inflater.inflate(R.layout.fragment_4, null, false);
                    // Before each arrow lookup, missingId is set to that arrow's ID. When a lookup
                    // returns null, the nested ifs fall straight through to the throw below with
                    // that ID still in place. For example, if arrow_2_2 is absent, missingId was
                    // just set to arrow_2_2, the null check fails, and the exception names
                    // arrow_2_2.
                    int missingId = R.id.arrow_1;
                    View arrow1 = ViewFinder.findChildViewById(root, R.id.arrow_1);
                    if (arrow1 != null) {
                        missingId = R.id.arrow_2_1;
                        View arrow21 = ViewFinder.findChildViewById(root, R.id.arrow_2_1);
                        if (arrow21 != null) {
                            missingId = R.id.arrow_2_2;
                            View arrow22 = ViewFinder.findChildViewById(root, R.id.arrow_2_2);
                            if (arrow22 != null) {
                                missingId = R.id.arrow_3_1;
                                View arrow31 = ViewFinder.findChildViewById(root, R.id.arrow_3_1);
                                if (arrow31 != null) {
                                    missingId = R.id.arrow_3_2;
                                    View arrow32 = ViewFinder.findChildViewById(root, R.id.arrow_3_2);
                                    if (arrow32 != null) {
                                        missingId = R.id.arrow_4;
                                        View arrow4 = ViewFinder.findChildViewById(root, R.id.arrow_4);
                                        if (arrow4 != null) {
                                            // The cast assumes fragment_4's top element is a
                                            // ConstraintLayout. Any other type throws
                                            // ClassCastException here instead of the missing-view
                                            // exception.
                                            ConstraintLayout layout = (ConstraintLayout) root;
                                            // From message_1 onward, missingId is no longer
                                            // assigned before the lookup. Each null result sets it
                                            // in the matching else branch instead, which produces
                                            // the same message.
                                            TextView message1 = (TextView) ViewFinder.findChildViewById(root, R.id.message_1);
                                            if (message1 != null) {
                                                TextView message2 = (TextView) ViewFinder.findChildViewById(root, R.id.message_2);
                                                if (message2 != null) {
                                                    TextView message3 = (TextView) ViewFinder.findChildViewById(root, R.id.message_3);
                                                    if (message3 != null) {
                                                        TextView message4 = (TextView) ViewFinder.findChildViewById(root, R.id.message_4);
                                                        if (message4 != null) {
                                                            TextView newEncryption = (TextView) ViewFinder.findChildViewById(root, R.id.new_encryption);
                                                            if (newEncryption != null) {
                                                                LinearLayout newEncryptionText = (LinearLayout) ViewFinder.findChildViewById(root, R.id.new_encryption_text);
                                                                if (newEncryptionText != null) {
                                                                    // The page background and the new_encryption text
                                                                    // take dark_background, while the bubbles, arrows
                                                                    // and the new_encryption_text row take
                                                                    // dark_drawer_head. Bubbles and the row use
                                                                    // setBackgroundTintList, which recolors their
                                                                    // existing background drawables. The arrows use
                                                                    // setBackgroundColor, which gives them a plain color
                                                                    // background.
                                                                    if (darkTheme) {
                                                                        layout.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
                                                                        message1.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_drawer_head)));
                                                                        message2.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_drawer_head)));
                                                                        message3.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_drawer_head)));
                                                                        message4.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_drawer_head)));
                                                                        // Each message gets white text, drawn on top of the
                                                                        // dark_drawer_head bubble tint applied just above.
                                                                        message1.setTextColor(-1);
                                                                        message2.setTextColor(-1);
                                                                        message3.setTextColor(-1);
                                                                        message4.setTextColor(-1);
                                                                        arrow1.setBackgroundColor(ColorResources.getColor(context, R.color.dark_drawer_head));
                                                                        arrow21.setBackgroundColor(ColorResources.getColor(context, R.color.dark_drawer_head));
                                                                        arrow22.setBackgroundColor(ColorResources.getColor(context, R.color.dark_drawer_head));
                                                                        arrow31.setBackgroundColor(ColorResources.getColor(context, R.color.dark_drawer_head));
                                                                        arrow32.setBackgroundColor(ColorResources.getColor(context, R.color.dark_drawer_head));
                                                                        arrow4.setBackgroundColor(ColorResources.getColor(context, R.color.dark_drawer_head));
                                                                        newEncryptionText.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_drawer_head)));
                                                                        newEncryption.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
                                                                    }
                                                                    // Requiring !darkTheme keeps the dark tints above
                                                                    // from being overwritten. In light mode only the
                                                                    // page background and the new_encryption view take
                                                                    // the accent; the bubbles and arrows keep the colors
                                                                    // from the layout.
                                                                    if (Build.VERSION.SDK_INT >= 31 && dynamicColors && !darkTheme) {
                                                                        layout.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                        newEncryption.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                    }
                                                                    // The returned view is the inflated root itself,
                                                                    // only cast to ConstraintLayout, so no wrapper view
                                                                    // is added.
                                                                    return layout;
                                                                }
                                                                missingId = R.id.new_encryption_text;
                                                            } else {
                                                                missingId = R.id.new_encryption;
                                                            }
                                                        } else {
                                                            missingId = R.id.message_4;
                                                        }
                                                    } else {
                                                        missingId = R.id.message_3;
                                                    }
                                                } else {
                                                    missingId = R.id.message_2;
                                                }
                                            } else {
                                                missingId = R.id.message_1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // getResourceName returns the full entry name in package:type/entry form, so
                    // the message pins down exactly which view ID the layout lacks. The
                    // NullPointerException is not caught here and leaves onCreateView.
                    String resourceName = root.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // fragment_3 needs a LinearLayout root for the cast below. Its children are
                // checked in this order: the three alignment icons, then the containers and menu,
                // then the sample field, the messages and the seek bar.
                View root = inflater.inflate(R.layout.fragment_3, null, false);
                // Uses the same first-absent-view pattern as the encryption page. missingId is
                // assigned before each of the first eight lookups. From fragment_3_menu_text_2
                // onward, it is set in the matching else branch just before control drops to the
                // throw.
                int missingId = R.id.alignCenter;
                ImageView alignCenter = (ImageView) ViewFinder.findChildViewById(root, R.id.alignCenter);
                if (alignCenter != null) {
                    missingId = R.id.alignLeft;
                    ImageView alignLeft = (ImageView) ViewFinder.findChildViewById(root, R.id.alignLeft);
                    if (alignLeft != null) {
                        missingId = R.id.alignRight;
                        ImageView alignRight = (ImageView) ViewFinder.findChildViewById(root, R.id.alignRight);
                        if (alignRight != null) {
                            missingId = R.id.dialogContainer;
                            LinearLayout dialogContainer = (LinearLayout) ViewFinder.findChildViewById(root, R.id.dialogContainer);
                            if (dialogContainer != null) {
                                missingId = R.id.fragment_3_background;
                                ConstraintLayout background = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.fragment_3_background);
                                if (background != null) {
                                    missingId = R.id.fragment_3_menu_line_1;
                                    View menuLine1 = ViewFinder.findChildViewById(root, R.id.fragment_3_menu_line_1);
                                    if (menuLine1 != null) {
                                        missingId = R.id.fragment_3_menu_line_2;
                                        View menuLine2 = ViewFinder.findChildViewById(root, R.id.fragment_3_menu_line_2);
                                        if (menuLine2 != null) {
                                            missingId = R.id.fragment_3_menu_text_1;
                                            TextView menuText1 = (TextView) ViewFinder.findChildViewById(root, R.id.fragment_3_menu_text_1);
                                            if (menuText1 != null) {
                                                TextView menuText2 = (TextView) ViewFinder.findChildViewById(root, R.id.fragment_3_menu_text_2);
                                                if (menuText2 != null) {
                                                    TextView menuText3 = (TextView) ViewFinder.findChildViewById(root, R.id.fragment_3_menu_text_3);
                                                    if (menuText3 != null) {
                                                        View selection = ViewFinder.findChildViewById(root, R.id.fragment_3_selection);
                                                        if (selection != null) {
                                                            LinearLayout textMenu = (LinearLayout) ViewFinder.findChildViewById(root, R.id.fragment_3_text_menu);
                                                            if (textMenu != null) {
                                                                LinearLayout tintBackground = (LinearLayout) ViewFinder.findChildViewById(root, R.id.fragment_3_tint_background);
                                                                if (tintBackground != null) {
                                                                    View selectedColor = ViewFinder.findChildViewById(root, R.id.selectedColor);
                                                                    if (selectedColor != null) {
                                                                        LinearLayout setColorLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.setColorLayout);
                                                                        if (setColorLayout != null) {
                                                                            ConstraintLayout testContainer = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.test_edittext);
                                                                            if (testContainer != null) {
                                                                                EditText testText = (EditText) ViewFinder.findChildViewById(root, R.id.test_text_fr3);
                                                                                if (testText != null) {
                                                                                    TextView textColorMessage = (TextView) ViewFinder.findChildViewById(root, R.id.textColorMessage);
                                                                                    if (textColorMessage != null) {
                                                                                        TextView textFormatMessage = (TextView) ViewFinder.findChildViewById(root, R.id.textFormatMessage);
                                                                                        if (textFormatMessage != null) {
                                                                                            TextView markdownDescription = (TextView) ViewFinder.findChildViewById(root, R.id.text_markdown_description);
                                                                                            if (markdownDescription != null) {
                                                                                                TextView settingsDescription = (TextView) ViewFinder.findChildViewById(root, R.id.text_settings_description);
                                                                                                if (settingsDescription != null) {
                                                                                                    SeekBar textSize = (SeekBar) ViewFinder.findChildViewById(root, R.id.textSize);
                                                                                                    if (textSize != null) {
                                                                                                        TextView textSizeMessage = (TextView) ViewFinder.findChildViewById(root, R.id.textSizeMessage);
                                                                                                        if (textSizeMessage != null) {
                                                                                                            // The cast assumes fragment_3's top element is a
                                                                                                            // LinearLayout. The cast view is what gets returned
                                                                                                            // once styling is done.
                                                                                                            LinearLayout layout = (LinearLayout) root;
                                                                                                            // The lines after the first are styled italic, bold, underlined and struck through in turn.
                                                                                                            SpannableStringBuilder builder = new SpannableStringBuilder(markdownDescription.getText());
                                                                                                            // Each search gets a start index one past the
                                                                                                            // previous result, so every call depends on the one
                                                                                                            // before it and the calls cannot be reordered. Each
                                                                                                            // span begins at one found position and ends at the
                                                                                                            // next.
                                                                                                            int italicStart = StringUtils.indexOf(builder, "\n", 0, false, 6);
                                                                                                            int boldStart = StringUtils.indexOf(builder, "\n", italicStart + 1, false, 4);
                                                                                                            // StyleSpan(2) is Typeface.ITALIC, because Typeface
                                                                                                            // numbers NORMAL as 0, BOLD as 1 and ITALIC as 2.
                                                                                                            builder.setSpan(new StyleSpan(2), italicStart, boldStart, 1);
                                                                                                            int underlineStart = StringUtils.indexOf(builder, "\n", boldStart + 1, false, 4);
                                                                                                            // StyleSpan(1) is Typeface.BOLD. This span starts
                                                                                                            // where the italic span ends, so the two spans do
                                                                                                            // not overlap.
                                                                                                            builder.setSpan(new StyleSpan(1), boldStart, underlineStart, 1);
                                                                                                            int strikeStart = StringUtils.indexOf(builder, "\n", underlineStart + 1, false, 4);
                                                                                                            builder.setSpan(new UnderlineSpan(), underlineStart, strikeStart, 1);
                                                                                                            // The last span ends at builder.length() and needs
                                                                                                            // no further search, so the strikethrough covers
                                                                                                            // everything from the final position found to the
                                                                                                            // end of the text.
                                                                                                            int length = builder.length();
                                                                                                            builder.setSpan(new StrikethroughSpan(), strikeStart, length, 1);
                                                                                                            // The spans live on the builder, so they only become
                                                                                                            // visible once it is set back on the view. The
                                                                                                            // characters themselves come unchanged from the
                                                                                                            // view's original text.
                                                                                                            markdownDescription.setText(builder);
                                                                                                            // In dark mode the page uses two shades. The outer
                                                                                                            // background and the text menu get
                                                                                                            // dark_colorPrimary. The inner tint panel, sample
                                                                                                            // container, menu lines, dialog container and color
                                                                                                            // row get dark_background. Every text view looked up
                                                                                                            // here, including the sample EditText, turns white.
                                                                                                            if (darkTheme) {
                                                                                                                tintBackground.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
                                                                                                                background.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_colorPrimary)));
                                                                                                                testContainer.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
                                                                                                                textMenu.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_colorPrimary)));
                                                                                                                menuLine1.setBackgroundColor(ColorResources.getColor(context, R.color.dark_background));
                                                                                                                menuLine2.setBackgroundColor(ColorResources.getColor(context, R.color.dark_background));
                                                                                                                menuText1.setTextColor(-1);
                                                                                                                menuText2.setTextColor(-1);
                                                                                                                menuText3.setTextColor(-1);
                                                                                                                testText.setTextColor(-1);
                                                                                                                markdownDescription.setTextColor(-1);
                                                                                                                settingsDescription.setTextColor(-1);
                                                                                                                dialogContainer.setBackgroundColor(ColorResources.getColor(context, R.color.dark_background));
                                                                                                                textSizeMessage.setTextColor(-1);
                                                                                                                textColorMessage.setTextColor(-1);
                                                                                                                textFormatMessage.setTextColor(-1);
                                                                                                                // For each alignment icon, the glyph is tinted white
                                                                                                                // through setImageTintList, and the background is
                                                                                                                // replaced by the dark formatting drawable. Image
                                                                                                                // tint and background are separate properties, so
                                                                                                                // each icon needs both calls.
                                                                                                                alignLeft.setImageTintList(ColorStateList.valueOf(-1));
                                                                                                                alignLeft.setBackground(ContextCompatHelper.getDrawable(context, R.drawable.dark_special_draw_formatting));
                                                                                                                alignRight.setImageTintList(ColorStateList.valueOf(-1));
                                                                                                                alignRight.setBackground(ContextCompatHelper.getDrawable(context, R.drawable.dark_special_draw_formatting));
                                                                                                                alignCenter.setImageTintList(ColorStateList.valueOf(-1));
                                                                                                                alignCenter.setBackground(ContextCompatHelper.getDrawable(context, R.drawable.dark_special_draw_formatting));
                                                                                                                setColorLayout.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
                                                                                                            }
                                                                                                            // Apart from tintBackground, these calls set
                                                                                                            // properties the dark block never touches. So the
                                                                                                            // seek bar's thumb and progress, the selected-color
                                                                                                            // swatch, the sample field's background and the
                                                                                                            // selection marker take the accent in both themes.
                                                                                                            if (Build.VERSION.SDK_INT >= 31 && dynamicColors) {
                                                                                                                textSize.setThumbTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                                                                textSize.setProgressTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                                                                selectedColor.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                                                                testText.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                                                                selection.setBackgroundColor(ColorResources.getColor(context, android.R.color.system_accent1_300));
                                                                                                                // The tint background takes the accent only in light
                                                                                                                // mode, so the dark_background tint set above is not
                                                                                                                // overwritten.
                                                                                                                if (!darkTheme) {
                                                                                                                    tintBackground.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                                                                }
                                                                                                            }
                                                                                                            // The top-level LinearLayout is returned as the
                                                                                                            // fragment's view after all spans and tints are
                                                                                                            // applied.
                                                                                                            return layout;
                                                                                                        }
                                                                                                        missingId = R.id.textSizeMessage;
                                                                                                    } else {
                                                                                                        missingId = R.id.textSize;
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = R.id.text_settings_description;
                                                                                                }
                                                                                            } else {
                                                                                                missingId = R.id.text_markdown_description;
                                                                                            }
                                                                                        } else {
                                                                                            missingId = R.id.textFormatMessage;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.textColorMessage;
                                                                                    }
                                                                                } else {
                                                                                    missingId = R.id.test_text_fr3;
                                                                                }
                                                                            } else {
                                                                                missingId = R.id.test_edittext;
                                                                            }
                                                                        } else {
                                                                            missingId = R.id.setColorLayout;
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.selectedColor;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.fragment_3_tint_background;
                                                                }
                                                            } else {
                                                                missingId = R.id.fragment_3_text_menu;
                                                            }
                                                        } else {
                                                            missingId = R.id.fragment_3_selection;
                                                        }
                                                    } else {
                                                        missingId = R.id.fragment_3_menu_text_3;
                                                    }
                                                } else {
                                                    missingId = R.id.fragment_3_menu_text_2;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This throw is reached only after some lookup above returned null, because the
                // complete path returns the layout before it.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // fragment_2 needs a LinearLayout root. Its required children are checked in order,
            // and the first absent one is reported by the throw at the end of this branch.
            View root = inflater.inflate(R.layout.fragment_2, null, false);
            int missingId = R.id.ai_girl;
            // The ai_girl view only has to exist. Its reference is not kept, and nothing below
            // changes it.
            if (ViewFinder.findChildViewById(root, R.id.ai_girl) != null) {
                missingId = R.id.ai_introduction;
                ConstraintLayout introduction = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.ai_introduction);
                if (introduction != null) {
                    missingId = R.id.enableAiPolicyText;
                    TextView policyText = (TextView) ViewFinder.findChildViewById(root, R.id.enableAiPolicyText);
                    if (policyText != null) {
                        missingId = R.id.first_ai_message;
                        TextView firstAiMessage = (TextView) ViewFinder.findChildViewById(root, R.id.first_ai_message);
                        if (firstAiMessage != null) {
                            missingId = R.id.fragment_2_background;
                            ConstraintLayout background = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.fragment_2_background);
                            if (background != null) {
                                missingId = R.id.fragment_2_example_back;
                                ConstraintLayout exampleBack = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.fragment_2_example_back);
                                if (exampleBack != null) {
                                    missingId = R.id.fragment_2_example_menu;
                                    LinearLayout exampleMenu = (LinearLayout) ViewFinder.findChildViewById(root, R.id.fragment_2_example_menu);
                                    if (exampleMenu != null) {
                                        missingId = R.id.fragment_2_selection;
                                        View selection = ViewFinder.findChildViewById(root, R.id.fragment_2_selection);
                                        if (selection != null) {
                                            missingId = R.id.generative_ai_title;
                                            // The generative_ai_title view, like ai_girl, is
                                            // checked for presence only and never styled.
                                            if (ViewFinder.findChildViewById(root, R.id.generative_ai_title) != null) {
                                                missingId = R.id.generative_switch;
                                                SwitchCompat generativeSwitch = (SwitchCompat) ViewFinder.findChildViewById(root, R.id.generative_switch);
                                                if (generativeSwitch != null) {
                                                    missingId = R.id.menu_line_1;
                                                    View menuLine1 = ViewFinder.findChildViewById(root, R.id.menu_line_1);
                                                    if (menuLine1 != null) {
                                                        missingId = R.id.menu_line_2;
                                                        View menuLine2 = ViewFinder.findChildViewById(root, R.id.menu_line_2);
                                                        if (menuLine2 != null) {
                                                            missingId = R.id.menu_text_1;
                                                            TextView menuText1 = (TextView) ViewFinder.findChildViewById(root, R.id.menu_text_1);
                                                            if (menuText1 != null) {
                                                                // If menu_text_2 is absent, this check fails and the
                                                                // else branch sets missingId to menu_text_2. Control
                                                                // then drops through the enclosing ifs to the throw.
                                                                TextView menuText2 = (TextView) ViewFinder.findChildViewById(root, R.id.menu_text_2);
                                                                if (menuText2 != null) {
                                                                    TextView menuText3 = (TextView) ViewFinder.findChildViewById(root, R.id.menu_text_3);
                                                                    if (menuText3 != null) {
                                                                        EditText testText = (EditText) ViewFinder.findChildViewById(root, R.id.test_text);
                                                                        if (testText != null) {
                                                                            LinearLayout layout = (LinearLayout) root;
                                                                            // LinkMovementMethod makes the text view handle taps
                                                                            // on link spans in the policy text. Without it, the
                                                                            // links are drawn but do not respond to taps.
                                                                            policyText.setMovementMethod(LinkMovementMethod.getInstance());
                                                                            // The checked-change listener is attached before any
                                                                            // theming, regardless of the color flags. What a
                                                                            // toggle does is up to PrefCheckedListener, which is
                                                                            // given 1 and this fragment.
                                                                            generativeSwitch.setOnCheckedChangeListener(new PrefCheckedListener(1, this));
                                                                            // In dark mode the outer background, example back
                                                                            // and both menu lines take dark_colorPrimary, while
                                                                            // the introduction panel and example menu take
                                                                            // dark_background. The sample field, AI message,
                                                                            // policy text, switch label and menu texts all turn
                                                                            // white.
                                                                            if (darkTheme) {
                                                                                background.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_colorPrimary)));
                                                                                introduction.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
                                                                                exampleMenu.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
                                                                                exampleBack.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_colorPrimary)));
                                                                                testText.setTextColor(-1);
                                                                                firstAiMessage.setTextColor(-1);
                                                                                policyText.setTextColor(-1);
                                                                                generativeSwitch.setTextColor(-1);
                                                                                menuLine1.setBackgroundColor(ColorResources.getColor(context, R.color.dark_colorPrimary));
                                                                                menuLine2.setBackgroundColor(ColorResources.getColor(context, R.color.dark_colorPrimary));
                                                                                menuText1.setTextColor(-1);
                                                                                menuText2.setTextColor(-1);
                                                                                menuText3.setTextColor(-1);
                                                                            }
                                                                            // The accent reaches the sample field, the selection
                                                                            // marker, the policy links and the switch in both
                                                                            // themes. Only the introduction panel is limited to
                                                                            // the light theme, by the check further down.
                                                                            if (Build.VERSION.SDK_INT >= 31 && dynamicColors) {
                                                                                testText.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                                selection.setBackgroundColor(ColorResources.getColor(context, android.R.color.system_accent1_300));
                                                                                policyText.setLinkTextColor(ColorResources.getColor(context, android.R.color.system_accent1_300));
                                                                                // The first state set matches any state without
                                                                                // state_checked, because a negated attribute means
                                                                                // the state must be absent. The second matches
                                                                                // checked states. ColorStateList uses the first
                                                                                // matching entry, so each color array below lists
                                                                                // the unchecked color first and the checked color
                                                                                // second.
                                                                                int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
                                                                                // The checked track uses the accent color with reduced alpha.
                                                                                int trackChecked = ColorUtils.setAlphaComponent(ContextCompat.getColor(generativeSwitch.getContext(), android.R.color.system_accent1_300), 60);
                                                                                // The switch colors are resolved with the switch's
                                                                                // own context, not the context field. The track
                                                                                // shows the switchThumbNotChecked color when off and
                                                                                // the translucent accent when on.
                                                                                generativeSwitch.getTrackDrawable().setTintList(new ColorStateList(states, new int[]{ColorResources.getColor(generativeSwitch.getContext(), R.color.switchThumbNotChecked), trackChecked}));
                                                                                // The thumb shows switchNotChecked when off and the
                                                                                // fully opaque accent when on, drawn over the
                                                                                // 60-alpha track set just above.
                                                                                generativeSwitch.getThumbDrawable().setTintList(new ColorStateList(states, new int[]{ColorResources.getColor(generativeSwitch.getContext(), R.color.switchNotChecked), ColorResources.getColor(generativeSwitch.getContext(), android.R.color.system_accent1_300)}));
                                                                                // The introduction panel takes the accent only in
                                                                                // light mode. In dark mode it keeps the
                                                                                // dark_background tint set above.
                                                                                if (!darkTheme) {
                                                                                    introduction.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
                                                                                }
                                                                            }
                                                                            // The top-level LinearLayout is returned after the
                                                                            // link handling, the listener and the tints are all
                                                                            // in place.
                                                                            return layout;
                                                                        }
                                                                        missingId = R.id.test_text;
                                                                    } else {
                                                                        missingId = R.id.menu_text_3;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.menu_text_2;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The throw is reached only after a lookup above returned null, because the complete
            // path returns the layout first.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Page 0 reads its views from Fragment1Binding fields instead of looking each one up, so
        // this branch has no missing-view exception of its own.
        Fragment1Binding binding = Fragment1Binding.inflate(inflater);
        LinearLayout card = binding.updateCard;
        // The update text is filled in before any theming, so it is set the same way regardless of
        // darkTheme or dynamicColors.
        TextView updateText = binding.updateText;
        // getContext() can return null, for example when the fragment is not attached. In that case the
        // text is left empty instead of failing.
        Context hostContext = getContext();
        String string;
        // Because || short-circuits, getString runs only when hostContext is non-null. It formats
        // the update string with the version name as its single argument.
        if (hostContext == null || (string = hostContext.getString(R.string.update_info_v2_0_0, "2.1.5")) == null) {
            string = "";
        }
        // When there is no host context, the text view gets an empty string, which replaces any
        // text the layout declared.
        updateText.setText(string);
        // The dark-mode tints are applied to the cards and texts. The hint icon is swapped
        // for the dark variant of the text-color icon.
        if (darkTheme) {
            // The list gets dark_colorPrimary and the format hint gets dark_drawer_head, both
            // resolved through ContextCompat.getColor with the context field. The white text
            // colors below call context.getColor directly, so a null context field makes this
            // block throw a NullPointerException.
            binding.updateList.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_colorPrimary)));
            binding.formatHint.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_drawer_head)));
            binding.formatHintText.setTextColor(context.getColor(R.color.white));
            binding.updateItem1.setTextColor(context.getColor(R.color.white));
            binding.updateItem2.setTextColor(context.getColor(R.color.white));
            binding.updateItem3.setTextColor(context.getColor(R.color.white));
            // The update card gets dark_background, a different shade from the dark_colorPrimary
            // on the list.
            card.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, R.color.dark_background)));
            binding.formatHintIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.twotone_format_color_text_24_dark));
        }
        // In light mode with dynamic colors on API 31 and later, only the update card takes the
        // accent. The list, hint and texts keep their layout colors.
        if (Build.VERSION.SDK_INT >= 31 && dynamicColors && !darkTheme) {
            card.setBackgroundTintList(ColorStateList.valueOf(ColorResources.getColor(context, android.R.color.system_accent1_300)));
        }
        // The binding root is the same LinearLayout the fallback branch returns, here filled with
        // the update text and tinted first.
        LinearLayout root = binding.root;
        return root;
    }
}
