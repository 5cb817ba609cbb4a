package app.ui;

import result.ResultHandler;

public final class NoOpCallback {
    /** Ignores the given handler. */
    public void handle(ResultHandler emitter) {
    }
}
