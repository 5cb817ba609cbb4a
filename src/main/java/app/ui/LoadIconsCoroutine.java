package app.ui;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.wellavik.smartnotes.WriteActivity;

import core.NoResult;
import core.Results;

import coroutine.TaskScope;

import functions.Callback2;

import lambdas.SuspendBlock;

import resume.ResumeHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the launcher icon of resolveInfos[index] and appends it to icons. Modes 0 and 1 do the
 * same work, and the mode is carried into every copy.
 */
public final class LoadIconsCoroutine extends SuspendBlock implements Callback2 {
    public final int mode;
    public final ArrayList icons;
    public final List resolveInfos;
    public final int index;
    public final WriteActivity activity;

    public LoadIconsCoroutine(ArrayList icons, List resolveInfos, int index, WriteActivity activity, ResumeHandle completion, int mode) {
        // Arity 2 matches invoke(scope, completion).
        super(2, completion);
        this.mode = mode;
        this.icons = icons;
        this.resolveInfos = resolveInfos;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle completion) {
        switch (mode) {
            case 0:
                WriteActivity activity = this.activity;
                return new LoadIconsCoroutine(icons, resolveInfos, index, activity, completion, 0);
            default:
                WriteActivity activity1 = this.activity;
                return new LoadIconsCoroutine(icons, resolveInfos, index, activity1, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                Results.checkResult(obj);
                Drawable d = ((ResolveInfo) resolveInfos.get(index)).loadIcon(activity.getPackageManager());
                // add appends, so the order of icons follows the order the blocks run, not index.
                icons.add(d);

                return NoResult.instance;
            default:
                Results.checkResult(obj);
                Drawable d1 = ((ResolveInfo) resolveInfos.get(index)).loadIcon(activity.getPackageManager());
                icons.add(d1);

                return NoResult.instance;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                TaskScope u = (TaskScope) obj;
                ResumeHandle d = (ResumeHandle) obj2;
                LoadIconsCoroutine coroutine = (LoadIconsCoroutine) create(u, d);
                NoResult result = NoResult.instance;
                coroutine.invokeSuspend(result);
                return result;
            default:
                TaskScope u1 = (TaskScope) obj;
                ResumeHandle d1 = (ResumeHandle) obj2;

                LoadIconsCoroutine coroutine1 = (LoadIconsCoroutine) create(u1, d1);
                NoResult result1 = NoResult.instance;
                coroutine1.invokeSuspend(result1);
                return result1;
        }
    }
}
