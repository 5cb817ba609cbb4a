/*
 * Timer tick for the dot animation: a TimerTask runs on the timer's thread, so each tick posts a
 * DotsTextUpdater to the UI thread. The same CountHolder objects are shared, so progress carries
 * over between ticks.
 */
package app.ui;

import java.util.TimerTask;

import runtime.CountHolder;

public final class DotsUpdateTask extends TimerTask {

    public final TextSelectionCallback owner;
    public final int start;
    public final CountHolder countA;
    public final CountHolder countB;

    public DotsUpdateTask(TextSelectionCallback owner, int start, CountHolder countA, CountHolder countB) {
        this.owner = owner;
        this.start = start;
        this.countA = countA;
        this.countB = countB;
    }

    @Override
    public final void run() {
        this.owner.activity.runOnUiThread(new DotsTextUpdater(this.owner, this.start, this.countA, this.countB));
    }
}
