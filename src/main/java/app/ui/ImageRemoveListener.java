/*
 * Acts as an animator listener whose real work happens only when the animation ends: it removes
 * two adjacent children from the write screen's content layout, merges the leftover text into the
 * editor just before them and deletes a file from the app's external documents directory. The type
 * field picks one of six end branches. All six share the same removal and merge steps and differ
 * only in how the item becomes a string and whether its name is checked before deleting. The
 * caller must pass a position of at least 2, with an EditText at position minus 2, and the
 * activity's binding must already be set.
 */
package app.ui;

import android.animation.Animator;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.widget.EditText;

import com.wellavik.smartnotes.WriteActivity;

import androidx.core.view.ViewGroupKt;

import app.layout.WriteActivityBinding;
import kotlin.jvm.internal.Intrinsics;
import strings.StringUtils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Once the removal animation ends, drops the view at the given position and the one before it,
 * appends the trailing text to the editor in front of them and deletes the app's own copy of the file.
 */
public final class ImageRemoveListener implements Animator.AnimatorListener {
    /**
     * Selects the branch in onAnimationEnd, where 0 to 4 have their own cases and any other value
     * takes the default branch; the start, repeat and cancel callbacks treat every value the same
     * way.
     */
    public final int type;
    /**
     * Index in addContentLayout of the later of the two views to remove; the views at position and
     * position minus 1 go, and the editor at position minus 2 receives the text.
     */
    public final int position;
    public final WriteActivity activity;
    /**
     * Text appended to the preceding editor once the two views are gone, so whatever followed them
     * is kept.
     */
    public final Editable trailingText;
    /**
     * Holds the URI of the file to delete; cases 0 to 4 cast it to Uri, while the default branch
     * only calls toString on it, so there it may be any object.
     */
    public final Object item;

    /**
     * Only stores the arguments; nothing is read until the animation ends.
     */
    public ImageRemoveListener(WriteActivity activity, int position, Editable trailingText, Object item, int type) {
        this.type = type;
        this.activity = activity;
        this.position = position;
        this.trailingText = trailingText;
        this.item = item;
    }

    /**
     * Every branch just rejects a null animator, so a cancelled animation leaves the views and the
     * file as they are.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    /**
     * Each branch copies the fields into locals, then removes the two views, merges the text and
     * possibly deletes the file, in that order. A NullPointerException anywhere in a branch is
     * caught and the method returns, leaving in place whatever steps had already run.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (type) {
            case 0:
                // With a null item, String.valueOf below yields the text "null", which fails the
                // pattern, so nothing is deleted and nothing is thrown.
                Uri obj = (Uri) this.item;
                int i = this.position;
                WriteActivity writeActivity = this.activity;
                Editable editable = this.trailingText;
                Intrinsics.checkNotNullParameter(animator, "animator");
                try {
                    // The binding is read again before each step because throwUninitializedPropertyAccessException followed by
                    // throw null is the path taken when it is missing.
                    WriteActivityBinding writeActivityBinding = writeActivity.binding;
                    if (writeActivityBinding != null) {
                        // The higher index is removed first so that position minus 1 still points
                        // to the same view. For position 5 this removes child 5, then child 4, and
                        // the editor at 3 receives the text; removing 4 first would shift the old
                        // child 5 down to 4, and the wrong view would go.
                        writeActivityBinding.addContentLayout.removeViewAt(i);
                        WriteActivityBinding writeActivityBinding2 = writeActivity.binding;
                        if (writeActivityBinding2 != null) {
                            writeActivityBinding2.addContentLayout.removeViewAt(i - 1);
                            WriteActivityBinding writeActivityBinding3 = writeActivity.binding;
                            if (writeActivityBinding3 != null) {
                                // The cast assumes the view before the removed pair is an
                                // EditText; any other view type throws ClassCastException, which
                                // the catch below does not handle.
                                EditText editText = (EditText) ViewGroupKt.get(writeActivityBinding3.addContentLayout, i - 2);
                                int length = editText.getText().length();
                                editText.append(editable);
                                // The cursor goes to the old length, which is the join point: an
                                // editor holding "abc" with trailing text "def" ends up as
                                // "abcdef" with the cursor at 3, between c and d.
                                editText.setSelection(length);
                                editText.requestFocus();
                                // Only URIs under this fixed content prefix for
                                // my_images/Documents qualify for deletion; for any other URI the
                                // views are still removed, but no file is touched.
                                Pattern compile = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                                // matches needs the whole string to fit, but the trailing .*
                                // accepts any suffix, so in effect this is a prefix test.
                                if (compile.matcher(String.valueOf(obj)).matches()) {
                                    // The file name is the last segment of the URI
                                    // string. The delete result is ignored, so a missing file
                                    // causes no error.
                                    new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), StringUtils.fileNameOf(String.valueOf(obj))).delete();
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (NullPointerException e) {
                    return;
                }
            // Same steps and checks as case 0, including the String.valueOf conversion, so a null
            // item again just skips the deletion.
            case 1:
                Uri obj2 = (Uri) this.item;
                int i2 = this.position;
                WriteActivity writeActivity2 = this.activity;
                Editable editable2 = this.trailingText;
                Intrinsics.checkNotNullParameter(animator, "animator");
                try {
                    WriteActivityBinding writeActivityBinding4 = writeActivity2.binding;
                    if (writeActivityBinding4 != null) {
                        writeActivityBinding4.addContentLayout.removeViewAt(i2);
                        WriteActivityBinding writeActivityBinding5 = writeActivity2.binding;
                        if (writeActivityBinding5 != null) {
                            writeActivityBinding5.addContentLayout.removeViewAt(i2 - 1);
                            WriteActivityBinding writeActivityBinding6 = writeActivity2.binding;
                            if (writeActivityBinding6 != null) {
                                EditText editText2 = (EditText) ViewGroupKt.get(writeActivityBinding6.addContentLayout, i2 - 2);
                                int length2 = editText2.getText().length();
                                editText2.append(editable2);
                                editText2.setSelection(length2);
                                editText2.requestFocus();
                                Pattern compile2 = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                                if (compile2.matcher(String.valueOf(obj2)).matches()) {
                                    new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), StringUtils.fileNameOf(String.valueOf(obj2))).delete();
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (NullPointerException e2) {
                    return;
                }
            // Same removal and merge steps as the other cases, but it reads the item after the
            // other fields and applies no pattern check before deleting.
            case 2:
                int i3 = this.position;
                WriteActivity writeActivity3 = this.activity;
                Editable editable3 = this.trailingText;
                Object obj3 = this.item;
                Intrinsics.checkNotNullParameter(animator, "animator");
                try {
                    WriteActivityBinding writeActivityBinding7 = writeActivity3.binding;
                    if (writeActivityBinding7 != null) {
                        writeActivityBinding7.addContentLayout.removeViewAt(i3);
                        WriteActivityBinding writeActivityBinding8 = writeActivity3.binding;
                        if (writeActivityBinding8 != null) {
                            writeActivityBinding8.addContentLayout.removeViewAt(i3 - 1);
                            WriteActivityBinding writeActivityBinding9 = writeActivity3.binding;
                            if (writeActivityBinding9 != null) {
                                EditText editText3 = (EditText) ViewGroupKt.get(writeActivityBinding9.addContentLayout, i3 - 2);
                                int length3 = editText3.getText().length();
                                editText3.append(editable3);
                                editText3.setSelection(length3);
                                editText3.requestFocus();
                                // Unlike the other cases, this branch deletes without testing the
                                // URI prefix, so the file name derived from any item URI is
                                // removed from the documents directory.
                                new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), StringUtils.fileNameOf(String.valueOf((Uri) obj3))).delete();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (NullPointerException e3) {
                    return;
                }
            // Follows the same removal and merge steps as case 0; only the way the URI is turned
            // into text differs.
            case 3:
                Uri obj4 = (Uri) this.item;
                int i4 = this.position;
                WriteActivity writeActivity4 = this.activity;
                Editable editable4 = this.trailingText;
                Intrinsics.checkNotNullParameter(animator, "animator");
                try {
                    WriteActivityBinding writeActivityBinding10 = writeActivity4.binding;
                    if (writeActivityBinding10 != null) {
                        writeActivityBinding10.addContentLayout.removeViewAt(i4);
                        WriteActivityBinding writeActivityBinding11 = writeActivity4.binding;
                        if (writeActivityBinding11 != null) {
                            writeActivityBinding11.addContentLayout.removeViewAt(i4 - 1);
                            WriteActivityBinding writeActivityBinding12 = writeActivity4.binding;
                            if (writeActivityBinding12 != null) {
                                EditText editText4 = (EditText) ViewGroupKt.get(writeActivityBinding12.addContentLayout, i4 - 2);
                                int length4 = editText4.getText().length();
                                editText4.append(editable4);
                                editText4.setSelection(length4);
                                editText4.requestFocus();
                                Pattern compile3 = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
                                // Calling toString directly means a null item throws here, after
                                // the views are already removed and the text merged; the catch
                                // then ends the callback with no file deleted.
                                String uri = obj4.toString();
                                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                                if (compile3.matcher(uri).matches()) {
                                    // The URI text is computed a second time for the file name
                                    // instead of reusing uri.
                                    String uri2 = obj4.toString();
                                    Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                                    new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), StringUtils.fileNameOf(uri2)).delete();
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (NullPointerException e4) {
                    return;
                }
            // Identical to case 3, down to the two toString calls and the behavior on a null item.
            case 4:
                Uri obj5 = (Uri) this.item;
                int i5 = this.position;
                WriteActivity writeActivity5 = this.activity;
                Editable editable5 = this.trailingText;
                Intrinsics.checkNotNullParameter(animator, "animator");
                try {
                    WriteActivityBinding writeActivityBinding13 = writeActivity5.binding;
                    if (writeActivityBinding13 != null) {
                        writeActivityBinding13.addContentLayout.removeViewAt(i5);
                        WriteActivityBinding writeActivityBinding14 = writeActivity5.binding;
                        if (writeActivityBinding14 != null) {
                            writeActivityBinding14.addContentLayout.removeViewAt(i5 - 1);
                            WriteActivityBinding writeActivityBinding15 = writeActivity5.binding;
                            if (writeActivityBinding15 != null) {
                                EditText editText5 = (EditText) ViewGroupKt.get(writeActivityBinding15.addContentLayout, i5 - 2);
                                int length5 = editText5.getText().length();
                                editText5.append(editable5);
                                editText5.setSelection(length5);
                                editText5.requestFocus();
                                Pattern compile4 = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                Intrinsics.checkNotNullExpressionValue(compile4, "compile(...)");
                                String uri3 = obj5.toString();
                                Intrinsics.checkNotNullExpressionValue(uri3, "toString(...)");
                                if (compile4.matcher(uri3).matches()) {
                                    String uri4 = obj5.toString();
                                    Intrinsics.checkNotNullExpressionValue(uri4, "toString(...)");
                                    new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), StringUtils.fileNameOf(uri4)).delete();
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (NullPointerException e5) {
                    return;
                }
            // Reached for every type other than 0 to 4; the item stays an Object, so its own
            // toString decides both the pattern test and the file name.
            default:
                Object obj6 = this.item;
                int i7 = this.position;
                WriteActivity writeActivity6 = this.activity;
                Editable editable6 = this.trailingText;
                Intrinsics.checkNotNullParameter(animator, "animator");
                try {
                    WriteActivityBinding writeActivityBinding16 = writeActivity6.binding;
                    if (writeActivityBinding16 != null) {
                        writeActivityBinding16.addContentLayout.removeViewAt(i7);
                        WriteActivityBinding writeActivityBinding17 = writeActivity6.binding;
                        if (writeActivityBinding17 != null) {
                            writeActivityBinding17.addContentLayout.removeViewAt(i7 - 1);
                            WriteActivityBinding writeActivityBinding18 = writeActivity6.binding;
                            if (writeActivityBinding18 != null) {
                                EditText editText6 = (EditText) ViewGroupKt.get(writeActivityBinding18.addContentLayout, i7 - 2);
                                int length6 = editText6.getText().length();
                                editText6.append(editable6);
                                editText6.setSelection(length6);
                                editText6.requestFocus();
                                Pattern compile5 = Pattern.compile("(content://com.wellavik.smartnotes/my_images/Documents/).*");
                                Intrinsics.checkNotNullExpressionValue(compile5, "compile(...)");
                                // As in cases 3 and 4, a null item throws at this call, and the
                                // catch returns after the views have already been removed.
                                String input = obj6.toString();
                                Intrinsics.checkNotNullParameter(input, "input");
                                if (compile5.matcher(input).matches()) {
                                    new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), StringUtils.fileNameOf(obj6.toString())).delete();
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (NullPointerException e6) {
                    return;
                }
        }
    }

    /**
     * Does nothing for any type except reject a null animator.
     */
    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    /**
     * Start triggers no removal, so the views stay visible while the animation runs; only a null
     * animator is rejected.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }
}
