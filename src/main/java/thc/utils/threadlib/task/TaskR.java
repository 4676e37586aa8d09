/*
 * Task without an argument whose call() result goes to the next call. It extends raw AbsTask, so p
 * and dr are untyped.
 */
package thc.utils.threadlib.task;

public abstract class TaskR<R> extends AbsTask {

    public TaskR() {
    }


    public TaskR(long timeOut, Object dr) {
        super(timeOut, dr);
    }

    @Override
    protected R superCall(Object o) {
        return call();
    }

    public abstract R call();
}
