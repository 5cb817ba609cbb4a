/*
 * Fills a WidgetNoteAdapter row from one NoteRecord, using state shared through the adapter:
 * notes, iconMap, the icon ids, the dark-mode flag, the activity and SharedPreferences. bind first
 * rebuilds the category name list from preferences so that pinOrder can pick a category icon. It
 * then sets, in order, the preview image, the date line with its icons, an optional
 * userCategoryColor override of that line, the appPackage marker, the note text color and
 * alignment, the summary line, the padding with the pin icon, and a new click listener. Because
 * RecyclerView reuses holders, most parts are either set or cleared on each call.
 */
package app.notes.list;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellavik.smartnotes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import app.layout.NoteViewBinding;
import chatmodels.NoteRecord;
import collections.ArrayUtils;
import collections.ListUtils;
import collections.SingletonList;
import runtime.Checks;
import strings.StringUtils;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Note row holder for WidgetNoteAdapter. bind fills every part of the row from notes.get(position).
 */
public final class NoteViewHolder extends RecyclerView.ViewHolder {
    public final WidgetNoteAdapter adapter;
    public final NoteViewBinding binding;

    public NoteViewHolder(WidgetNoteAdapter noteListAdapter2, NoteViewBinding noteViewBinding) {
        super(noteViewBinding.root);
        this.adapter = noteListAdapter2;
        this.binding = noteViewBinding;
    }

    /**
     * text is shown as the note body as given. All other parts come from notes.get(position), so
     * position must index the adapter's notes list.
     */
    public final void bind(int position, CharSequence text) {
        Checks.checkNotNullParameter(text, "text");
        ArrayList userCategories = new ArrayList();
        WidgetNoteAdapter noteListAdapter2 = this.adapter;
        LinkedHashMap linkedMap = noteListAdapter2.iconMap;
        AppCompatActivity activity = noteListAdapter2.appContext;
        List list = noteListAdapter2.notes;
        SharedPreferences sharedPreferences = noteListAdapter2.prefs;
        // categories holds every user category name in one string, and categoriesIndx holds
        // numbers separated by spaces. An empty categories string leaves userCategories empty.
        String categories = sharedPreferences.getString("categories", "");
        Checks.checkNotNull(categories);
        if (categories.length() > 0) {
            String categoriesIndex = sharedPreferences.getString("categoriesIndx", "");
            Checks.checkNotNull(categoriesIndex);
            List<String> split = StringUtils.split(categoriesIndex, new String[]{" "});
            String remaining = sharedPreferences.getString("categories", "");
            Checks.checkNotNull(remaining);
            for (String index : split) {
                // After each entry, remaining loses its first index + 1 characters, clamped to its
                // length so substring cannot throw: with remaining of length 10 and index 4, it
                // next starts at character 5. Each index must parse as an int, or parseInt throws.
                userCategories.add(StringUtils.substring(remaining, Integer.parseInt(index)));
                remaining = remaining.substring(Math.min(Integer.parseInt(index) + 1, remaining.length()));
            }
        }
        List<String> categoryNames;
        // The list always starts with the "nothing" name and ends with myCategory. With two user
        // categories it has 11 entries when defaults are shown (1 + 2 + 8) and 4 when they are not
        // (1 + 2 + 1), so pinOrder 1 always selects myCategory.
        if (sharedPreferences.getBoolean("show_default_categories", true)) {
            categoryNames = ListUtils.concat(ListUtils.concat(SingletonList.of(activity.getResources().getString(R.string.nothing)), userCategories),
                    ArrayUtils.asList(new String[]{activity.getResources().getString(R.string.travels), activity.getResources().getString(R.string.music), activity.getResources().getString(R.string.programing), activity.getResources().getString(R.string.writing), activity.getResources().getString(R.string.work), activity.getResources().getString(R.string.home), activity.getResources().getString(R.string.study), activity.getResources().getString(R.string.myCategory)}));
        } else {
            categoryNames = ListUtils.concat(ListUtils.concat(SingletonList.of(activity.getResources().getString(R.string.nothing)), userCategories), SingletonList.of(activity.getResources().getString(R.string.myCategory)));
        }
        int size = categoryNames.size();
        Integer pinOrder = ((NoteRecord) list.get(position)).pinOrder;
        // pinOrder counts back from the end of categoryNames. For example, size 6 with pinOrder 2
        // gives index 4. A null or 0 pinOrder means index 0. A pinOrder larger than size gives a
        // negative index, which is set to 0 below, the "nothing" row, like any index past the end.
        int categoryIndex = size - (pinOrder != null ? pinOrder.intValue() : 0);
        Integer pinOrder2 = ((NoteRecord) list.get(position)).pinOrder;
        if ((pinOrder2 != null ? pinOrder2.intValue() : 0) == 0) {
            categoryIndex = 0;
        }
        if (categoryIndex < 0 || categoryIndex >= size) {
            categoryIndex = 0;
        }
        // preview defaults to true. With it off, or with no uris, the image is cleared and set to
        // GONE (8), so a reused holder shows no earlier picture.
        boolean showPreview = sharedPreferences.getBoolean("preview", true);
        NoteViewBinding noteViewBinding = this.binding;
        if (showPreview) {
            String uris = ((NoteRecord) list.get(position)).uris;
            if (uris == null || uris.length() == 0) {
                noteViewBinding.previewImage.setImageBitmap(null);
                noteViewBinding.previewImage.setVisibility(8);
            } else {
                String allUris = ((NoteRecord) list.get(position)).uris;
                Checks.checkNotNull(allUris);
                String urisLength = ((NoteRecord) list.get(position)).urisLength;
                Checks.checkNotNull(urisLength);
                // Only the first number in urisLength is used to cut the loaded URI out of uris.
                // urisLength must be non-null whenever uris has text, or the check above fails.
                int firstLength = Integer.parseInt((String) StringUtils.split(urisLength, new String[]{" "}).get(0));
                Uri parse = Uri.parse(StringUtils.substring(allUris, firstLength));
                Checks.checkNotNullExpressionValue(parse, "parse(this)");
                ImageView previewImage = noteViewBinding.previewImage;
                noteViewBinding.previewImage.setVisibility(0);
                // Glide loads the image asynchronously into previewImage. Clipping to the outline
                // makes the picture follow the view's outline shape.
                Glide.with(activity).load(parse).into(previewImage);
                previewImage.setClipToOutline(true);
            }
        } else {
            noteViewBinding.previewImage.setImageBitmap(null);
            noteViewBinding.previewImage.setVisibility(8);
        }
        // A createdTime that is set and is neither 0 nor -1 gives a formatted date with the alarm
        // icon at the start and the category icon at the end. Otherwise only the category icon is
        // set and the text is emptied. The icon is found in iconMap by category name, falling back
        // to the "nothing" entry.
        done: {
            // entered when an ArrayIndexOutOfBoundsException interrupts the first attempt
            fallback: {
                ArrayIndexOutOfBoundsException unused;
                try {
                    if (((NoteRecord) list.get(position)).createdTime != null) {
                        Long time = ((NoteRecord) list.get(position)).createdTime;
                        if (time == null || time.longValue() != -1) {
                            Long time2 = ((NoteRecord) list.get(position)).createdTime;
                            if (time2 == null || time2.longValue() != 0) {
                                TextView dateView = noteViewBinding.alarmDateText;
                                int alarmIcon = noteListAdapter2.alarmIcon;
                                Integer icon = (Integer) linkedMap.get(categoryNames.get(categoryIndex));
                                // A name with no iconMap entry uses the "nothing" icon, which
                                // therefore must exist in the map or intValue fails on null.
                                int categoryIcon = icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue();
                                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(alarmIcon, 0, categoryIcon, 0);
                                // Day/month/year with 24-hour time, in the default time zone that
                                // Calendar.getInstance uses.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                                Calendar calendar = Calendar.getInstance();
                                Long millis = ((NoteRecord) list.get(position)).createdTime;
                                Checks.checkNotNull(millis);
                                calendar.setTimeInMillis(millis);
                                noteViewBinding.alarmDateText.setText(dateFormat.format(calendar.getTime()));
                                break done;
                            }
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    unused = e;
                    break fallback;
                }
                // Without a usable createdTime, the start drawable is 0, meaning none, so no alarm
                // icon is shown.
                try {
                    TextView dateView = noteViewBinding.alarmDateText;
                    Integer icon = (Integer) linkedMap.get(categoryNames.get(categoryIndex));
                    dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue(), 0);
                } catch (IndexOutOfBoundsException e) {
                    // If the lookup throws IndexOutOfBoundsException, the first name, "nothing",
                    // is used instead.
                    try {
                        TextView dateView = noteViewBinding.alarmDateText;
                        Integer icon = (Integer) linkedMap.get(categoryNames.get(0));
                        dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue(), 0);
                    } catch (ArrayIndexOutOfBoundsException e2) {
                        unused = e2;
                        break fallback;
                    }
                }
                // Empty text clears any date left from an earlier note in this reused holder.
                try {
                    noteViewBinding.alarmDateText.setText("");
                    break done;
                } catch (ArrayIndexOutOfBoundsException e) {
                    unused = e;
                }
            }
            // Repeats the steps above with no ArrayIndexOutOfBoundsException handler, so a second
            // such failure propagates out of bind.
            if (((NoteRecord) list.get(position)).createdTime != null) {
                Long time = ((NoteRecord) list.get(position)).createdTime;
                if (time == null || time.longValue() != -1) {
                    Long time2 = ((NoteRecord) list.get(position)).createdTime;
                    if (time2 == null || time2.longValue() != 0) {
                        TextView dateView = noteViewBinding.alarmDateText;
                        int alarmIcon = noteListAdapter2.alarmIcon;
                        Integer icon = (Integer) linkedMap.get(categoryNames.get(categoryIndex));
                        int categoryIcon = icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue();
                        dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(alarmIcon, 0, categoryIcon, 0);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                        Calendar calendar = Calendar.getInstance();
                        Long millis = ((NoteRecord) list.get(position)).createdTime;
                        Checks.checkNotNull(millis);
                        calendar.setTimeInMillis(millis);
                        noteViewBinding.alarmDateText.setText(dateFormat.format(calendar.getTime()));
                        break done;
                    }
                }
            }
            try {
                TextView dateView = noteViewBinding.alarmDateText;
                Integer icon = (Integer) linkedMap.get(categoryNames.get(categoryIndex));
                int categoryIcon = icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue();
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, categoryIcon, 0);
            } catch (IndexOutOfBoundsException e) {
                TextView dateView = noteViewBinding.alarmDateText;
                Integer icon = (Integer) linkedMap.get(categoryNames.get(0));
                int categoryIcon = icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue();
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, categoryIcon, 0);
            }
            noteViewBinding.alarmDateText.setText("");
        }
        // A non-empty userCategoryColor replaces the drawables and text just set. It is looked up
        // as an iconMap key, with the same date or no-date choice as above. A null or empty value
        // keeps the earlier result.
        String categoryColor = ((NoteRecord) list.get(position)).userCategoryColor;
        categoryDone: {
            if (categoryColor != null && categoryColor.length() != 0) {
                if (((NoteRecord) list.get(position)).createdTime != null) {
                    Long time = ((NoteRecord) list.get(position)).createdTime;
                    if (time == null || time.longValue() != -1) {
                        Long time2 = ((NoteRecord) list.get(position)).createdTime;
                        if (time2 == null || time2.longValue() != 0) {
                            TextView dateView = noteViewBinding.alarmDateText;
                            int alarmIcon = noteListAdapter2.alarmIcon;
                            Integer icon = (Integer) linkedMap.get(((NoteRecord) list.get(position)).userCategoryColor);
                            int categoryIcon = icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue();
                            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(alarmIcon, 0, categoryIcon, 0);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                            Calendar calendar = Calendar.getInstance();
                            Long millis = ((NoteRecord) list.get(position)).createdTime;
                            Checks.checkNotNull(millis);
                            calendar.setTimeInMillis(millis);
                            noteViewBinding.alarmDateText.setText(dateFormat.format(calendar.getTime()));
                            break categoryDone;
                        }
                    }
                }
                // Without a usable createdTime, this icon is set alone at the end and the text is
                // emptied.
                TextView dateView = noteViewBinding.alarmDateText;
                Integer icon = (Integer) linkedMap.get(((NoteRecord) list.get(position)).userCategoryColor);
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon != null ? icon : ((Number) linkedMap.get(activity.getResources().getString(R.string.nothing))).intValue(), 0);
                noteViewBinding.alarmDateText.setText("");
            }
        }
        String appPackage = ((NoteRecord) list.get(position)).appPackage;
        // doItText is shown (0) only when the note has an appPackage, and otherwise set to GONE
        // (8).
        if (appPackage == null || appPackage.length() == 0) {
            noteViewBinding.doItText.setVisibility(8);
        } else {
            noteViewBinding.doItText.setVisibility(0);
        }
        TextView noteText = noteViewBinding.noteText;
        TextView dateText = noteViewBinding.dateText;
        noteText.setText(text);
        // A non-null, non-zero sortOrder is used as the text color. A null one gives -1 (opaque
        // white) in dark mode or -16777216 (opaque black) otherwise. Exactly 0 leaves the color as
        // it was.
        Integer sortOrder = ((NoteRecord) list.get(position)).sortOrder;
        if (sortOrder == null || sortOrder.intValue() != 0) {
            Integer textColor = ((NoteRecord) list.get(position)).sortOrder;
            noteText.setTextColor(textColor != null ? textColor.intValue() : noteListAdapter2.darkMode ? -1 : -16777216);
        }
        Integer rank = ((NoteRecord) list.get(position)).rank;
        int alignment = rank != null ? rank : 0;
        // A null or 0 rank aligns to the start (8388611, Gravity.START), 1 to the end (8388613,
        // Gravity.END) and 2 to the center (1, Gravity.CENTER_HORIZONTAL). Any other value keeps
        // the current gravity.
        if (alignment != 0) {
            if (alignment != 1) {
                if (alignment == 2) {
                    noteText.setGravity(1);
                }
            } else {
                noteText.setGravity(8388613);
            }
        } else {
            noteText.setGravity(8388611);
        }
        // summary is always shown. The attachment icon is added when uris is not equal to "" or
        // when tablesId, filesUris or videosUris has text, and only an empty uris with all three
        // empty clears the drawable.
        if (Checks.areEqual(((NoteRecord) list.get(position)).uris, "")) {
            String tablesId = ((NoteRecord) list.get(position)).tablesId;
            if (tablesId == null || tablesId.length() == 0) {
                String filesUris = ((NoteRecord) list.get(position)).filesUris;
                if (filesUris == null || filesUris.length() == 0) {
                    String videosUris = ((NoteRecord) list.get(position)).videosUris;
                    if (videosUris == null || videosUris.length() == 0) {
                        dateText.setText(((NoteRecord) list.get(position)).summary);
                        dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        dateText.setText(((NoteRecord) list.get(position)).summary);
                        dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(noteListAdapter2.attachmentIcon, 0, 0, 0);
                    }
                } else {
                    dateText.setText(((NoteRecord) list.get(position)).summary);
                    dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(noteListAdapter2.attachmentIcon, 0, 0, 0);
                }
            } else {
                dateText.setText(((NoteRecord) list.get(position)).summary);
                dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(noteListAdapter2.attachmentIcon, 0, 0, 0);
            }
        } else {
            dateText.setText(((NoteRecord) list.get(position)).summary);
            dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(noteListAdapter2.attachmentIcon, 0, 0, 0);
        }
        Integer filesCount = ((NoteRecord) list.get(position)).filesCount;
        // filesCount 1 adds pinIcon at the start, with 10dp padding on the left, top and bottom
        // and 15dp on the right. Any other value uses 15dp sides and 10dp top and bottom and
        // removes the icon. At density 2.0, 10dp and 15dp become 20 and 30 pixels.
        if (filesCount == null || filesCount.intValue() != 1) {
            float density = activity.getResources().getDisplayMetrics().density;
            int horizontal = (int) (15 * density);
            int vertical = (int) (10 * density);
            noteText.setPadding(horizontal, vertical, horizontal, vertical);
            noteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            float density = activity.getResources().getDisplayMetrics().density;
            int small = (int) (10 * density);
            int large = (int) (15 * density);
            noteText.setPadding(small, small, large, small);
            noteText.setCompoundDrawablesRelativeWithIntrinsicBounds(noteListAdapter2.pinIcon, 0, 0, 0);
        }
        // A new listener on each bind carries the position bound now, not one from an earlier use
        // of this reused holder.
        noteViewBinding.root.setOnClickListener(new ActionClickListener(noteListAdapter2, position, 3));
    }
}
