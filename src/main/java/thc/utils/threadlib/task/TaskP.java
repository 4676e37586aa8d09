/*
 * Task that takes p and returns nothing. call(p) runs, the next call receives null, and the
 * timeout fallback dr also has type P.
 */
package thc.utils.threadlib.task;

public abstract class TaskP<P> extends AbsTask<P, P> {

    public TaskP(P p) {
        super(p);
    }

    public TaskP() {
    }

    public TaskP(long timeOut, P dr) {
        super(timeOut, dr);
    }

    @Override
    protected P superCall(P p) {
        call(p);
        return null;
    }

    public abstract void call(P p);
}
