/*
 * Fully typed task: call(p) gets the argument, and its return value goes to the next call, or dr
 * goes there on timeout.
 */
package thc.utils.threadlib.task;

public abstract class TaskRAndP<R, P> extends AbsTask<R, P> {

    public TaskRAndP() {
    }

    public TaskRAndP(P p) {
        super(p);
    }

    public TaskRAndP(long timeOut, R dr) {
        super(timeOut, dr);
    }

    @Override
    protected R superCall(P p) {
        return call(p);
    }

    public abstract R call(P p);
}
