/*
 * Runs one request to the chat model as a suspendable state machine. invoke builds a fresh
 * instance through create and starts invokeSuspend at label 0, which calls askModel with the
 * instance itself as the continuation. If askModel suspends, a later resume calls invokeSuspend
 * again at label 1 with the answer as result. Both paths then fall through to the shared tail,
 * which stops the timer and posts a ReplaceTextRunnable to the activity.
 */
package app.ui;

import java.util.Timer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import runtime.CountHolder;

/**
 * The coroutine body of the "use of AI" selection item: asks the chat model (DialogLayout kind 0)
 * with the selected text, stops the dots timer, and then replaces the dots in the editor with the
 * answer on the UI thread. When the model gives no answer, the prompt is put back instead.
 */
public final class AiRequestBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the request and 1 while waiting for askModel's answer; any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final DialogLayout client;
    public final String prompt;
    public final Timer dotsTimer;
    public final TextSelectionCallback owner;
    public final int start;
    public final CountHolder end;

    public AiRequestBlock(DialogLayout client, String prompt, Timer dotsTimer, TextSelectionCallback owner,
                          int start, CountHolder end, Continuation completion) {
        // Arity 2 matches invoke(scope, completion).
        super(2, completion);
        this.client = client;
        this.prompt = prompt;
        this.dotsTimer = dotsTimer;
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AiRequestBlock(client, prompt, dotsTimer, owner, start, end, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // askModel returns this marker when it suspends; passing it up releases the thread until
        // the answer resumes this object.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label moves before the call, so that a resume after suspension takes the
                // case 1 branch instead of asking again.
                this.label = 1;
                result = client.askModel(prompt, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Resumed with the model's answer.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The dots stop before the answer is written, and the end index is read when the
        // replacement runs.
        dotsTimer.cancel();
        // The prompt goes along with the answer so that the runnable has the original text at hand
        // as well as the reply.
        owner.activity.runOnUiThread(new ReplaceTextRunnable(owner, start, end, (String) result, prompt));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke works on a new copy made by create, so its label starts at 0 whatever state
        // this instance is in.
        return ((AiRequestBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
