/*
 * Holds the views of the what's-new first page and, unlike the bindings that use plain lookups,
 * refuses to build when a view is missing. inflate creates the layout with no parent and resolves
 * each id through require, which throws instead of returning null. The constructor then only
 * stores the results.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellavik.smartnotes.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_1, page 0 of the what's-new pager (OptionsPageFragment; also its fallback for
 * pages 4 and above): the update card with the version line, the list card with three item texts,
 * and the text-colour hint card with its icon and text.
 */
public final class Fragment1Binding {
  public final LinearLayout root;
  public final LinearLayout updateCard;
  public final TextView updateText;
  public final LinearLayout updateList;
  public final TextView updateItem1;
  public final TextView updateItem2;
  public final TextView updateItem3;
  public final LinearLayout formatHint;
  public final ImageView formatHintIcon;
  public final TextView formatHintText;

  /**
   * The parameters are positional. The three item TextViews share a type, so their order must
   * match update_item_1, update_item_2 and update_item_3.
   */
  public Fragment1Binding(LinearLayout rootView, LinearLayout updateCard, TextView updateText,
      LinearLayout updateList, TextView updateItem1, TextView updateItem2, TextView updateItem3,
      LinearLayout formatHint, ImageView formatHintIcon, TextView formatHintText) {
    this.root = rootView;
    this.updateCard = updateCard;
    this.updateText = updateText;
    this.updateList = updateList;
    this.updateItem1 = updateItem1;
    this.updateItem2 = updateItem2;
    this.updateItem3 = updateItem3;
    this.formatHint = formatHint;
    this.formatHintIcon = formatHintIcon;
    this.formatHintText = formatHintText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /** Inflates fragment_1 with no parent; a missing view throws NullPointerException naming its id. */
  public static Fragment1Binding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_1, null, false);
    // Arguments are evaluated left to right, so when several ids are missing, the first one in
    // this list is reported. For example, with update_text and update_item_2 both absent, the
    // message names update_text.
    return new Fragment1Binding(
        (LinearLayout) rootView,
        (LinearLayout) require(rootView, R.id.update_card),
        (TextView) require(rootView, R.id.update_text),
        (LinearLayout) require(rootView, R.id.update_list),
        (TextView) require(rootView, R.id.update_item_1),
        (TextView) require(rootView, R.id.update_item_2),
        (TextView) require(rootView, R.id.update_item_3),
        (LinearLayout) require(rootView, R.id.format_hint),
        (ImageView) require(rootView, R.id.format_hint_icon),
        (TextView) require(rootView, R.id.format_hint_text));
  }

  /**
   * getResourceName turns the numeric id into package:type/entry form. The message then reads like
   * "Missing required view with ID: …:id/update_item_2".
   */
  private static View require(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
