/*
 * Shows one short toast with a string resource chosen by kind, as a Runnable that BackupTask posts
 * with runOnUiThread using kinds 0 and 4.
 */
package app.database;

import android.content.Context;
import android.widget.Toast;

import com.wellavik.smartnotes.R;

/**
 * Mapping: 0 and 4 show R.string.error, 1 and 7 show maindb_error, 2, 5, 6 and 8 show
 * tabledb_error, and 3 shows successfully_restored.
 */
public final class ToastTask implements Runnable {
    public final Context context;
    public final int kind;

    public ToastTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                Toast.makeText(context, context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(context, context.getResources().getString(R.string.maindb_error), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(context, context.getResources().getString(R.string.tabledb_error), Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(context, context.getResources().getString(R.string.successfully_restored), Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Toast.makeText(context, context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Toast.makeText(context, context.getResources().getString(R.string.tabledb_error), Toast.LENGTH_SHORT).show();
                return;
            case 6:
                Toast.makeText(context, context.getResources().getString(R.string.tabledb_error), Toast.LENGTH_SHORT).show();
                return;
            case 7:
                Toast.makeText(context, context.getResources().getString(R.string.maindb_error), Toast.LENGTH_SHORT).show();
                return;
            case 8:
                Toast.makeText(context, context.getResources().getString(R.string.tabledb_error), Toast.LENGTH_SHORT).show();
                return;
            // Every kind outside 0 to 8, for example 9 or -1, falls here and shows the success
            // message, the same as kind 3.
            default:
                Toast.makeText(context, context.getResources().getString(R.string.successfully_restored), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
