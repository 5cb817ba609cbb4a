/*
 * Fills one row of the note list from adapter.notes at a given position, using the adapter's
 * preferences, icon map and edit-mode flag. bind derives a category from the note's pinOrder and a
 * category list built from preferences. It then sets an optional image preview, the alarm date
 * with alarm and category icons, text color, alignment and an attachment marker. It attaches
 * SelectionClickListener and ItemLongClickListener for selection, and points the adapter's menu
 * items at MenuActionListener.
 */
package app.notes.list;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellavik.smartnotes.R;
import com.wellavik.smartnotes.RecentlyDeleted;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import app.layout.NoteViewBinding;
import collections.ArrayUtils;
import collections.ListUtils;
import collections.SingletonList;
import strings.StringUtils;
import chatmodels.NoteRecord;

public final class NoteViewHolder2 extends RecyclerView.ViewHolder {
    public final NoteViewBinding binding;
    public final NoteListAdapter3 adapter;

    public NoteViewHolder2(NoteListAdapter3 adapter, NoteViewBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * position indexes adapter.notes and text is shown as the note body; each view is set again on
     * every call because RecyclerView reuses holders for other positions.
     */
    public final void bind(int position, CharSequence text) {
        NoteListAdapter3 adapter = this.adapter;
        Menu menu = adapter.menu;
        SharedPreferences prefs = adapter.prefs;
        LinkedHashMap iconsPerTag = adapter.iconByLabel;
        RecentlyDeleted ctx = adapter.activity;
        NoteViewBinding binding = this.binding;
        // The checkbox is shown (0, VISIBLE) only in edit mode and is removed (8, GONE) otherwise.
        if (adapter.isEditMode) {
            ((CheckBox) binding.checkBox).setVisibility(0);
        } else {
            ((CheckBox) binding.checkBox).setVisibility(8);
        }
        // user categories
        ArrayList categories1 = new ArrayList<>();
        // User categories are stored as names joined end to end, with categoriesIndx giving each
        // name's length separated by spaces. Each name is cut from the front, and Math.min keeps
        // the substring inside the string after the last name. For "abc de" with lengths "3 2":
        // "abc", then "de", then "".
        String string = prefs.getString("categories", "");
        if (string.length() > 0) {
            String string1 = prefs.getString("categoriesIndx", "");
            List categories_indx = StringUtils.split(string1, new String[]{" "});
            String tempUserCategories = prefs.getString("categories", "");
            for (String it : (List<String>) categories_indx) {
                categories1.add(StringUtils.take(tempUserCategories, Integer.parseInt(it)));
                tempUserCategories = tempUserCategories.substring(Math.min(Integer.parseInt(it) + 1, tempUserCategories.length()));
            }
        }
        // The list always starts with the nothing entry followed by the user categories. With
        // show_default_categories on, seven built-in names come next and then myCategory;
        // otherwise only myCategory follows.
        List categories = prefs.getBoolean("show_default_categories", true)
                ? ListUtils.plus(ListUtils.plus(SingletonList.of(ctx.getResources().getString(R.string.nothing)), categories1),
                        ArrayUtils.asList(new String[]{ctx.getResources().getString(R.string.travels),
                        ctx.getResources().getString(R.string.music), ctx.getResources().getString(R.string.programing),
                        ctx.getResources().getString(R.string.writing), ctx.getResources().getString(R.string.work),
                        ctx.getResources().getString(R.string.home), ctx.getResources().getString(R.string.study),
                        ctx.getResources().getString(R.string.myCategory)}))
                : ListUtils.plus(ListUtils.plus(SingletonList.of(ctx.getResources().getString(R.string.nothing)), categories1),
                        SingletonList.of(ctx.getResources().getString(R.string.myCategory)));
        int size = categories.size();
        Integer pinOrder = ((NoteRecord) adapter.notes.get(position)).pinOrder;
        // pinOrder counts back from the end of the list. With two user categories and defaults
        // shown, size is 1 + 2 + 8 = 11, so pinOrder 3 gives index 8 (home) and pinOrder 1 gives
        // myCategory. A null or zero pinOrder picks index 0, the nothing entry.
        int index = size - (pinOrder != null ? pinOrder.intValue() : 0);
        Integer pinOrder2 = ((NoteRecord) adapter.notes.get(position)).pinOrder;
        if ((pinOrder2 != null ? pinOrder2.intValue() : 0) == 0) {
            index = 0;
        }
        // With preview on, a note whose uris is not empty shows its first image. The first length
        // in urisLength says how many leading characters of uris form that URI, and Glide loads it
        // into the outline-clipped preview view.
        if (prefs.getBoolean("preview", true)) {
            if (!"".equals(((NoteRecord) adapter.notes.get(position)).uris)) {
                String allImagesYouSure = ((NoteRecord) adapter.notes.get(position)).uris;
                String youSureAccept2 = ((NoteRecord) adapter.notes.get(position)).urisLength;
                Uri recentlyMostImage = Uri.parse(StringUtils.take(allImagesYouSure,
                        Integer.parseInt((String) StringUtils.split(youSureAccept2, new String[]{" "}).get(0))));
                ImageView previewImage = binding.previewImage;
                previewImage.setVisibility(0);
                previewImage.setClipToOutline(true);
                com.bumptech.glide.Glide.with(ctx).load(recentlyMostImage).into(previewImage);
            } else {
                // The bitmap is cleared as well as hidden, so a reused holder does not keep
                // another note's image.
                binding.previewImage.setImageBitmap(null);
                binding.previewImage.setVisibility(8);
            }
        }

        // bind data to views

        // binding
        CheckBox checkBox = (CheckBox) binding.checkBox;
        View view = binding.root;
        View doItText = binding.doItText;
        TextView dateText = binding.dateText;
        TextView noteText = binding.noteText;
        TextView alarmDateText = binding.alarmDateText;

        // cbx
        checkBox.setChecked(adapter.items.contains(position));

        // alarm date
        try {
            // A createdTime other than null, -1 or 0 counts as set. In that case the alarm icon
            // goes at the start, the category icon at the end, and the time is shown as dd/MM/yyyy
            // HH:mm in the default time zone. Otherwise only the category icon is set, with empty
            // text.
            Long alarmTime = ((NoteRecord) adapter.notes.get(position)).createdTime;
            if (alarmTime != null && alarmTime != -1L && alarmTime != 0L) {
                int alarmIcon = adapter.alarmIconRes;
                // A category with no entry in iconByLabel falls back to the icon stored under the
                // nothing label.
                Integer tagIcon = (Integer) iconsPerTag.get(categories.get(index));
                int iconRes;
                if (tagIcon != null) {
                    iconRes = tagIcon;
                } else {
                    iconRes = ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue();
                }
                alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(alarmIcon, 0, iconRes, 0);
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((NoteRecord) adapter.notes.get(position)).createdTime);
                alarmDateText.setText(format.format(calendar.getTime()));
            } else {
                Integer tagIcon = (Integer) iconsPerTag.get(categories.get(index));
                int iconRes;
                if (tagIcon != null) {
                    iconRes = tagIcon;
                } else {
                    iconRes = ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue();
                }
                alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0);
                alarmDateText.setText("");
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // If an ArrayIndexOutOfBoundsException leaves the block above, the same lookups run
            // again, and any further exception drops to the nothing icon; the date text is still
            // filled in as before.
            Long alarmTime = ((NoteRecord) adapter.notes.get(position)).createdTime;
            if (alarmTime != null && alarmTime != -1L && alarmTime != 0L) {
                try {
                    int alarmIcon = adapter.alarmIconRes;
                    Integer tagIcon = (Integer) iconsPerTag.get(categories.get(index));
                    int iconRes;
                    if (tagIcon != null) {
                        iconRes = tagIcon;
                    } else {
                        iconRes = ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue();
                    }
                    alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(alarmIcon, 0, iconRes, 0);
                } catch (Exception ignored2) {
                    alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue(), 0);
                }
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((NoteRecord) adapter.notes.get(position)).createdTime);
                alarmDateText.setText(format.format(calendar.getTime()));
            } else {
                try {
                    Integer tagIcon = (Integer) iconsPerTag.get(categories.get(index));
                    int iconRes;
                    if (tagIcon != null) {
                        iconRes = tagIcon;
                    } else {
                        iconRes = ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue();
                    }
                    alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0);
                } catch (Exception ignored2) {
                    alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue(), 0);
                }
                alarmDateText.setText("");
            }
        }

        // category icon
        String category = ((NoteRecord) adapter.notes.get(position)).userCategoryColor;
        // A non-empty userCategoryColor is looked up directly in iconByLabel. Because this block
        // runs later and sets the same drawables again, it replaces the icon chosen from pinOrder.
        if (category != null && category.length() != 0) {
            Long alarmTime = ((NoteRecord) adapter.notes.get(position)).createdTime;
            if (alarmTime != null && alarmTime != -1L && alarmTime != 0L) {
                int alarmIcon = adapter.alarmIconRes;
                Integer tagIcon = (Integer) iconsPerTag.get(((NoteRecord) adapter.notes.get(position)).userCategoryColor);
                int iconRes;
                if (tagIcon != null) {
                    iconRes = tagIcon;
                } else {
                    iconRes = ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue();
                }
                alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(alarmIcon, 0, iconRes, 0);
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((NoteRecord) adapter.notes.get(position)).createdTime);
                alarmDateText.setText(format.format(calendar.getTime()));
            } else {
                Integer tagIcon = (Integer) iconsPerTag.get(((NoteRecord) adapter.notes.get(position)).userCategoryColor);
                int iconRes;
                if (tagIcon != null) {
                    iconRes = tagIcon;
                } else {
                    iconRes = ((Number) iconsPerTag.get(ctx.getResources().getString(R.string.nothing))).intValue();
                }
                alarmDateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0);
                alarmDateText.setText("");
            }
        }

        // doItText appears only when the note carries a non-empty appPackage.
        String appPackage = ((NoteRecord) adapter.notes.get(position)).appPackage;
        if (appPackage != null && appPackage.length() != 0) {
            doItText.setVisibility(0);
        } else {
            doItText.setVisibility(8);
        }
        noteText.setText(text);

        // note's text color
        Integer textColor = ((NoteRecord) adapter.notes.get(position)).sortOrder;
        // sortOrder is used as a text color. Zero leaves the current color, and any other value is
        // applied as is. Null gives -1 (opaque white) in a dark theme and -16777216 (opaque black)
        // otherwise.
        if (textColor == null || textColor.intValue() != 0) {
            Integer textColor1 = ((NoteRecord) adapter.notes.get(position)).sortOrder;
            noteText.setTextColor(textColor1 != null ? textColor1.intValue() : adapter.isDarkTheme ? -1 : -16777216);
        }
        // note's text gravity
        Integer rank = ((NoteRecord) adapter.notes.get(position)).rank;
        // rank chooses alignment: 0 is Gravity.START (8388611), 1 is Gravity.END (8388613) and 2
        // is CENTER_HORIZONTAL (1); any other value keeps the previous gravity.
        int gravity = rank != null ? rank : 0;
        switch (gravity) {
            case 0 -> noteText.setGravity(8388611);
            case 1 -> noteText.setGravity(8388613);
            case 2 -> noteText.setGravity(1);
        }

        // note type icon
        if ("".equals(((NoteRecord) adapter.notes.get(position)).uris)) {
            // dateText always shows the summary. The attachment icon is added at the start when
            // uris is not the empty string or when tablesId, filesUris or videosUris is non-empty,
            // and is removed otherwise.
            String tablesId = ((NoteRecord) adapter.notes.get(position)).tablesId;
            if (tablesId == null || tablesId.length() == 0) {
                String filesUris = ((NoteRecord) adapter.notes.get(position)).filesUris;
                if (filesUris == null || filesUris.length() == 0) {
                    String videosUris = ((NoteRecord) adapter.notes.get(position)).videosUris;
                    if (videosUris == null || videosUris.length() == 0) {
                        dateText.setText(((NoteRecord) adapter.notes.get(position)).summary);
                        dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        dateText.setText(((NoteRecord) adapter.notes.get(position)).summary);
                        dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(adapter.attachmentIconRes, 0, 0, 0);
                    }
                } else {
                    dateText.setText(((NoteRecord) adapter.notes.get(position)).summary);
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(adapter.attachmentIconRes, 0, 0, 0);
                }
            } else {
                dateText.setText(((NoteRecord) adapter.notes.get(position)).summary);
                dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(adapter.attachmentIconRes, 0, 0, 0);
            }
        } else {
            dateText.setText(((NoteRecord) adapter.notes.get(position)).summary);
            dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(adapter.attachmentIconRes, 0, 0, 0);
        }

        // cbx, root, root
        ((CheckBox) binding.checkBox).setOnClickListener(new SelectionClickListener(this, adapter, position, 0));
        // Checkbox clicks (mode 0) record the new checked state, and row clicks (mode 1) toggle
        // the checkbox only while it is visible; each listener keeps the position from this bind.
        view.setOnClickListener(new SelectionClickListener(this, adapter, position, 1));
        view.setOnLongClickListener(new ItemLongClickListener(adapter, position, 1));

        // menu
        if (menu != null) {
            // The reset and delete_forever items get a new MenuActionListener on every bind, kind
            // 0 for restore and kind 1 for permanent delete; nothing is attached while the adapter
            // has no menu.
            MenuItem menuItem = menu.findItem(R.id.reset);
            menuItem.setOnMenuItemClickListener(new MenuActionListener(adapter, 0));

            MenuItem menuItem2 = menu.findItem(R.id.delete_forever);

            menuItem2.setOnMenuItemClickListener(new MenuActionListener(adapter, 1));
        }
    }

}
