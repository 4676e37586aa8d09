/*
 * Task with neither argument nor result: superCall runs call() and always passes null to the next
 * call.
 */
package thc.utils.threadlib.task;

public abstract class TaskNo extends AbsTask {


    public TaskNo() {
    }


    public TaskNo(long timeOut, Object dr) {
        super(timeOut, dr);
    }


    @Override
    protected Object superCall(Object o) {
        call();
        return null;
    }

    public abstract void call();
}
