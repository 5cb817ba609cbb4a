package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that resumes the suspended askModel call of its DialogLayout.
 */
public final class CoroutineContinuation extends ContinuationImpl {

        public Object result;

        public int flags;

        public String name;

        public final DialogLayout body;

        public CoroutineContinuation(final DialogLayout body,
                                     final Continuation completion) {
            super(completion);
            this.body = body;
        }

        @Override
        public Object invokeSuspend(Object result) {
            // The result is stored before askModel is called again, so that askModel can read it on
            // resume.
            this.result = result;
            DialogLayout this_ = this.body;
            // The sign bit of flags is set before re-entering askModel, and that bit stays set
            // after this call.
            flags |= Integer.MIN_VALUE;
            return this_.askModel(null, this);
        }
}
