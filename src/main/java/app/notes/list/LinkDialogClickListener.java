/*
 * Handles a click in the link dialog of a LinkAdapter, and the action code picks the path: 0 saves
 * the typed name and URL, and any other value opens the URL first and then saves it. Both paths
 * read the dialog's two EditText fields. If either is empty, a toast names what is missing and
 * nothing changes. Otherwise the pair goes in at the front of the adapter's user lists,
 * displayLinks and displayUrls are rebuilt, the list is refreshed and the adapter's AlertDialog is
 * dismissed. That dialog must already be stored in linkAdapter.listener, or the null check before
 * dismiss fails.
 */
package app.notes.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.FileUriExposedException;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellavik.smartnotes.R;

import java.util.List;

import app.layout.LinkDialogBinding;
import collections.ListUtils;
import androidx.core.content.ContextCompat;
import collections.SingletonList;
import runtime.Checks;
import strings.StringUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

public final class LinkDialogClickListener implements View.OnClickListener {
    /**
     * 0 saves the entered link. Any other value opens it in a viewer and then saves it.
     */
    public final int action;
    /**
     * Read fresh on each click: editSearch gives the link name and editSearchUrl the URL, as the
     * toast messages below show.
     */
    public final LinkDialogBinding dialogViews;
    /**
     * Owns the lists that receive the new link and the dialog that is dismissed after a save.
     */
    public final LinkAdapter editor;

    public LinkDialogClickListener(LinkDialogBinding passwordInputBinding, LinkAdapter linkAdapter, int i) {
        this.action = i;
        this.dialogViews = passwordInputBinding;
        this.editor = linkAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LinkAdapter linkAdapter = this.editor;
                List list = linkAdapter.userLst;
                AppCompatActivity activityHost = linkAdapter.activity;
                LinkDialogBinding passwordInputBinding = this.dialogViews;
                EditText editText = passwordInputBinding.editSearch;
                EditText editText2 = passwordInputBinding.editSearchUrl;
                Editable text = editText.getText();
                Checks.checkNotNullExpressionValue(text, "getText(...)");
                // A save happens only when both the name and the URL hold text. Every other case
                // falls through to the toast checks below, which show one message and add nothing.
                if (!StringUtils.isEmpty(text) && editText.getText().length() > 0) {
                    Editable text2 = editText2.getText();
                    Checks.checkNotNullExpressionValue(text2, "getText(...)");
                    if (!StringUtils.isEmpty(text2) && editText2.getText().length() > 0) {
                        List list2 = linkAdapter.userLstUrl;
                        // Name and URL both go in at index 0, so the newest user link is listed
                        // first, and a name and its URL keep the same index in their two lists.
                        list.add(0, editText.getText().toString());
                        list2.add(0, editText2.getText().toString());
                        // The shown list is a " + " row, then the user links, then the adapter's
                        // built-in lst. For example, userLst [A] with lst [X, Y] becomes [" + ",
                        // B, A, X, Y] after adding B, and displayUrls is built the same way from
                        // userLstUrl and urlLst.
                        linkAdapter.displayLinks = ListUtils.concat(ListUtils.concat(SingletonList.of(" + "), list), linkAdapter.lst);
                        linkAdapter.displayUrls = ListUtils.concat(ListUtils.concat(SingletonList.of(" + "), list2), linkAdapter.urlLst);
                        // Every row is bound again: each one below the new link has moved.
                        linkAdapter.notifyDataSetChanged();
                        // Dismissed only after a successful save. After a toast the dialog stays
                        // open and the typed text is left as it was.
                        AlertDialog dialogHandle = linkAdapter.listener;
                        Checks.checkNotNull(dialogHandle);
                        dialogHandle.dismiss();
                        return;
                    }
                }
                // Reached only when at least one field is empty. The three checks below choose the
                // message: both fields empty, only the URL empty, or only the name empty.
                Editable text3 = editText.getText();
                Checks.checkNotNullExpressionValue(text3, "getText(...)");
                if (StringUtils.isEmpty(text3) || editText.getText().length() == 0) {
                    Editable text4 = editText2.getText();
                    Checks.checkNotNullExpressionValue(text4, "getText(...)");
                    if (StringUtils.isEmpty(text4) || editText2.getText().length() == 0) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activityHost, activityHost.getResources().getString(R.string.Write_link_name_and_URL), 0).show();
                        return;
                    }
                }
                Editable text5 = editText.getText();
                Checks.checkNotNullExpressionValue(text5, "getText(...)");
                // The check above already returned when both fields were empty, so a filled name
                // here means the URL is the missing one.
                if (!StringUtils.isEmpty(text5) || editText.getText().length() > 0) {
                    Editable text6 = editText2.getText();
                    Checks.checkNotNullExpressionValue(text6, "getText(...)");
                    if (StringUtils.isEmpty(text6) || editText2.getText().length() == 0) {
                        Toast.makeText(activityHost, activityHost.getResources().getString(R.string.Write_URL), 0).show();
                        return;
                    }
                }
                Editable text7 = editText.getText();
                Checks.checkNotNullExpressionValue(text7, "getText(...)");
                // What remains is an empty name with a filled URL, which asks only for the name.
                if (StringUtils.isEmpty(text7) || editText.getText().length() == 0) {
                    Editable text8 = editText2.getText();
                    Checks.checkNotNullExpressionValue(text8, "getText(...)");
                    if (!StringUtils.isEmpty(text8) || editText2.getText().length() > 0) {
                        Toast.makeText(activityHost, activityHost.getResources().getString(R.string.Write_link_name), 0).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Same validation and messages as action 0, but a complete entry is also opened
                // before it is saved.
                LinkAdapter linkAdapter2 = this.editor;
                List list3 = linkAdapter2.userLst;
                AppCompatActivity activityHost2 = linkAdapter2.activity;
                LinkDialogBinding passwordInputBinding2 = this.dialogViews;
                EditText editText3 = passwordInputBinding2.editSearch;
                EditText editText4 = passwordInputBinding2.editSearchUrl;
                Editable text9 = editText3.getText();
                Checks.checkNotNullExpressionValue(text9, "getText(...)");
                if (!StringUtils.isEmpty(text9) && editText3.getText().length() > 0) {
                    Editable text10 = editText4.getText();
                    Checks.checkNotNullExpressionValue(text10, "getText(...)");
                    if (!StringUtils.isEmpty(text10) && editText4.getText().length() > 0) {
                        // intent views the typed URL exactly as written. intent2 is a web search
                        // for the same text, and it is started only when no activity can handle
                        // intent.
                        Uri parse = Uri.parse(editText4.getText().toString());
                        Checks.checkNotNullExpressionValue(parse, "parse(this)");
                        Intent intent = new Intent("android.intent.action.VIEW", parse);
                        Uri parse2 = Uri.parse("https://www.google.com/search?q=" + ((Object) editText4.getText()));
                        Checks.checkNotNullExpressionValue(parse2, "parse(this)");
                        Intent intent2 = new Intent("android.intent.action.VIEW", parse2);
                        // FileUriExposedException exists only from API level 24, so only this
                        // branch catches it: a file URI shows the incorrect-URL toast instead of
                        // opening.
                        if (Build.VERSION.SDK_INT >= 24) {
                            try {
                                ContextCompat.startActivity(activityHost2, intent, null);
                            } catch (ActivityNotFoundException unused) {
                                ContextCompat.startActivity(activityHost2, intent2, null);
                            } catch (FileUriExposedException unused2) {
                                Toast.makeText(activityHost2, activityHost2.getResources().getString(R.string.incorrect_URL), 0).show();
                            }
                        } else {
                            try {
                                ContextCompat.startActivity(activityHost2, intent, null);
                            } catch (ActivityNotFoundException unused3) {
                                ContextCompat.startActivity(activityHost2, intent2, null);
                            }
                        }
                        // The catches do not return, so the link is saved and the dialog dismissed
                        // even after the incorrect-URL toast or the search fallback.
                        List list4 = linkAdapter2.userLstUrl;
                        list3.add(0, editText3.getText().toString());
                        list4.add(0, editText4.getText().toString());
                        linkAdapter2.displayLinks = ListUtils.concat(ListUtils.concat(SingletonList.of(" + "), list3), linkAdapter2.lst);
                        linkAdapter2.displayUrls = ListUtils.concat(ListUtils.concat(SingletonList.of(" + "), list4), linkAdapter2.urlLst);
                        linkAdapter2.notifyDataSetChanged();
                        AlertDialog dialogHandle2 = linkAdapter2.listener;
                        Checks.checkNotNull(dialogHandle2);
                        dialogHandle2.dismiss();
                        return;
                    }
                }
                // The message is chosen as in action 0: both empty, only the URL empty, or only
                // the name empty.
                Editable text11 = editText3.getText();
                Checks.checkNotNullExpressionValue(text11, "getText(...)");
                if (StringUtils.isEmpty(text11) || editText3.getText().length() == 0) {
                    Editable text12 = editText4.getText();
                    Checks.checkNotNullExpressionValue(text12, "getText(...)");
                    if (StringUtils.isEmpty(text12) || editText4.getText().length() == 0) {
                        Toast.makeText(activityHost2, activityHost2.getResources().getString(R.string.Write_link_name_and_URL), 0).show();
                        return;
                    }
                }
                Editable text13 = editText3.getText();
                Checks.checkNotNullExpressionValue(text13, "getText(...)");
                if (!StringUtils.isEmpty(text13) || editText3.getText().length() > 0) {
                    Editable text14 = editText4.getText();
                    Checks.checkNotNullExpressionValue(text14, "getText(...)");
                    if (StringUtils.isEmpty(text14) || editText4.getText().length() == 0) {
                        Toast.makeText(activityHost2, activityHost2.getResources().getString(R.string.Write_URL), 0).show();
                        return;
                    }
                }
                Editable text15 = editText3.getText();
                Checks.checkNotNullExpressionValue(text15, "getText(...)");
                if (StringUtils.isEmpty(text15) || editText3.getText().length() == 0) {
                    Editable text16 = editText4.getText();
                    Checks.checkNotNullExpressionValue(text16, "getText(...)");
                    if (!StringUtils.isEmpty(text16) || editText4.getText().length() > 0) {
                        Toast.makeText(activityHost2, activityHost2.getResources().getString(R.string.Write_link_name), 0).show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
