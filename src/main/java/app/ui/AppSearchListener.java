/*
 * Filters the launcher-app list in the app picker as the user types, and swaps in a fresh adapter
 * that shows only the matches. On each text change, every entry of apps is checked by its
 * application label. The matching entries, and the icons at the same indices, are copied into two
 * new lists and handed to AppListAdapter together with the activity, dialog and theme state held
 * here. Submitting a query only clears focus and empties the search box.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.AppsDialogBinding;
import app.layout.WriteActivityBinding;
import app.notes.list.AppListAdapter;

import com.wellavik.smartnotes.WriteActivity;

import androidx.appcompat.app.AlertDialog;

import strings.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AppSearchListener implements SearchView.OnQueryTextListener {

    public final SearchView searchView;
    public final List apps;
    public final WriteActivity activity;
    public final ArrayList icons;
    public final AppsDialogBinding listHolder;
    public final PackageManager packageManager;
    public final AlertDialog dialog;
    public final boolean darkMode;
    public final WriteActivityBinding binding;

    public AppSearchListener(SearchView searchView, List apps, WriteActivity activity, ArrayList icons, AppsDialogBinding listHolder, PackageManager packageManager, AlertDialog dialog, boolean darkMode, WriteActivityBinding binding) {
        this.searchView = searchView;
        this.apps = apps;
        this.activity = activity;
        this.icons = icons;
        this.listHolder = listHolder;
        this.packageManager = packageManager;
        this.dialog = dialog;
        this.darkMode = darkMode;
        this.binding = binding;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchView.clearFocus();
        searchView.setQuery("", false);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // filtered and iconsList stay index-aligned, because the icon taken for apps[i] is
        // icons[i], so icons must hold an entry for every index of apps, in the same order.
        ArrayList filtered = new ArrayList<>();
        ArrayList iconsList = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            String label = activity.getPackageManager().getApplicationLabel((((ResolveInfo) apps.get(i)).activityInfo).applicationInfo).toString();
            String lower1 = label.toLowerCase(Locale.ROOT);
            // Both sides are lower-cased with Locale.ROOT, so matching ignores case whatever the
            // device locale is: label "Calendar" and query "CAL" become "calendar" and "cal".
            // String.valueOf turns a null query into "null".
            String lower2 = String.valueOf(query).toLowerCase(Locale.ROOT);
            if (StringUtils.contains(lower1, lower2, false)) {
                Object obj = apps.get(i);
                filtered.add(obj);
                iconsList.add(icons.get(i));
            }
        }
        // listHolder.apps is the RecyclerView.
        RecyclerView recyclerView = (RecyclerView) listHolder.apps;

        ArrayList memory = activity.matchingActivities;
        boolean darkMode = this.darkMode;
        // A new adapter is built on every keystroke, and it gets activity.matchingActivities as
        // read at that moment.
        AppListAdapter adapter = new AppListAdapter(activity, activity, filtered, packageManager, dialog, memory, darkMode, iconsList, binding);
        recyclerView.setAdapter(adapter);
        return true;
    }
}
