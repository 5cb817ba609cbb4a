/*
 * A coroutine body that loads the icon of the resolved activity at index in resolveInfos and
 * appends it to the shared icons list. It has the SuspendLambda shape: invoke builds a fresh copy
 * bound to the given continuation through create, then runs invokeSuspend directly. mode 0 and
 * mode 1 take the same path, and mode is only carried over to the copy.
 */
package app.ui;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.wellavik.smartnotes.WriteActivity;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

public final class LoadIconsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final ArrayList icons;
    public final List resolveInfos;
    public final int index;
    public final WriteActivity activity;

    /**
     * Arity 2 matches Function2, whose arguments are the CoroutineScope receiver and the
     * continuation.
     */
    public LoadIconsCoroutine(ArrayList icons, List resolveInfos, int index, WriteActivity activity, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.icons = icons;
        this.resolveInfos = resolveInfos;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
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
                // throwOnFailure rethrows if obj holds a failed Result; otherwise the body runs to
                // its end, since it has no suspension point.
                ResultKt.throwOnFailure(obj);
                // The icon is appended rather than stored at index, so its position in icons
                // follows the order in which the tasks run.
                Drawable d = ((ResolveInfo) resolveInfos.get(index)).loadIcon(activity.getPackageManager());
                icons.add(d);

                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                Drawable d1 = ((ResolveInfo) resolveInfos.get(index)).loadIcon(activity.getPackageManager());
                icons.add(d1);

                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                CoroutineScope u = (CoroutineScope) obj;
                Continuation d = (Continuation) obj2;
                LoadIconsCoroutine coroutine = (LoadIconsCoroutine) create(u, d);
                Unit result = Unit.INSTANCE;
                // The return value of invokeSuspend is dropped and Unit returned; because the body
                // never suspends, the icon is already added by the time invoke returns.
                coroutine.invokeSuspend(result);
                return result;
            default:
                CoroutineScope u1 = (CoroutineScope) obj;
                Continuation d1 = (Continuation) obj2;

                LoadIconsCoroutine coroutine1 = (LoadIconsCoroutine) create(u1, d1);
                Unit result1 = Unit.INSTANCE;
                coroutine1.invokeSuspend(result1);
                return result1;
        }
    }
}
