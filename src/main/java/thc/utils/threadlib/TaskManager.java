/*
 * Runs a queue of AbsTask objects one after another, each tagged with an integer thread code such
 * as those from defult(), main(), ui(), io() and autoIo(). onNext appends a task with the current
 * code, chanNextThread changes the code for tasks added later, and changeUpThread retags the last
 * one added. start executes the first task with this manager as its INextCall. nextTask then hands
 * its argument to the next task through setP and executes it, and an empty queue releases the
 * manager. A static registry ties managers to a string or class name so unRegister can release
 * them together.
 */
package thc.utils.threadlib;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import thc.utils.threadlib.task.AbsTask;
import thc.utils.threadlib.task.TaskContracts;

/**
 * 任务调度
 */

public class TaskManager implements TaskContracts.INextCall{

    LinkedList<AbsTask> taskLinkedList = new LinkedList<>();

    AbsTask currendRunAbsTask;

    /**
     * Code given to tasks added next; onNext sets it to io() for the first task, and the value
     * persists until chanNextThread or release changes it.
     */
    int threadType = 0;

    private TaskManager()
    {
    }

    public static TaskManager create()
    {
        return new TaskManager();
    }

    public static int ui()
    {
        return 2;
    }

    public static int main()
    {
        return 1;
    }

    public static int io()
    {
        return 3;
    }

    public static int defult()
    {
        return 0;
    }

    public static int autoIo()
    {
        return 4;
    }

    public TaskManager onNext(AbsTask task)
    {

        if (taskLinkedList == null)
            taskLinkedList = new LinkedList<>();

        // Example: onNext(a).chanNextThread(ui()).onNext(b) tags a with 3 and b with 2; a
        // chanNextThread call made before the first onNext is overwritten here.
        if (taskLinkedList.size() ==0)
        {
            // the first task always starts on the IO thread
            chanNextThread(TaskManager.io());

            task.setThread(getThread());
        }
        else
            task.setThread(getThread());

        taskLinkedList.add(task);

        return this;
    }

    public TaskManager chanNextThread(int type)
    {
        threadType = type;
        return this;
    }

    /**
     * Only the most recently added task changes; with an empty queue nothing happens.
     */
    public TaskManager changeUpThread(int type)
    {
        if (taskLinkedList == null)
            taskLinkedList = new LinkedList<>();

        if (taskLinkedList.size()>0)
        {
            AbsTask absTask = taskLinkedList.getLast();
            absTask.setThread(type);
        }

        return this;
    }

    public int getThread()
    {
        return threadType;
    }

    public synchronized TaskManager release()
    {
        if (taskLinkedList != null)
            taskLinkedList.clear();

        // The queue is already empty, so nothing follows the running task; it is passed to
        // removeRun, its next-task callback is cleared and it is interrupted before being
        // released.
        if (currendRunAbsTask != null)
        {
            ThreadUtils.removeRun(currendRunAbsTask);
            currendRunAbsTask.setNextTaskCall(null);
            currendRunAbsTask.interruptThread();
            currendRunAbsTask.release();
        }

        currendRunAbsTask = null;
        threadType = 0;

        return this;
    }

    private void releaseCurrentTask()
    {
        if (currendRunAbsTask != null)
            currendRunAbsTask.release();

        currendRunAbsTask = null;
    }

    @Override
    public synchronized int getNextTaskIThread() {
        if (taskLinkedList.size()>0)
            return taskLinkedList.getFirst().getThread();
        return 0;
    }

    @Override
    public void nextTask(Object object) {
        // The finished task is released before the next one is taken. An empty queue releases the
        // whole manager, which ends the chain. The next task runs outside the lock, so an inline
        // run keeps neither release() nor a timeout's delivery waiting.
        AbsTask next = null;
        synchronized (this)
        {
            releaseCurrentTask();
            if (taskLinkedList.size()>0)
                next = currendRunAbsTask = taskLinkedList.removeFirst();
        }
        if (next != null)
            next.setP(object).execute(this);
        else
            release();
    }

    private static class RegisterB
    {
        public Object object;
        public TaskManager taskManager;

        public RegisterB(Object o, TaskManager t)
        {
            object = o;
            taskManager = t;
        }
    }

    /**
     * Shared by all managers and not synchronized. Non-string owners are stored by class name, so
     * unRegister with any instance of the same class matches.
     */
    static List<RegisterB> registerBList = new ArrayList<>();

    /**
     * The owner must not be null, since getClass() is called on it.
     */
    private static void register(Object object,TaskManager taskManager)
    {
        if (registerBList == null)
            registerBList = new ArrayList<>();

        if (object instanceof String)
        {
            RegisterB registerB = new RegisterB(object,taskManager);
            registerBList.add(registerB);
        }
        else
        {
            String className = object.getClass().getName();

            RegisterB registerB = new RegisterB(className,taskManager);
            registerBList.add(registerB);
        }
    }

    /**
     * Removes and releases every manager registered under the key, so duplicate registrations are
     * all cleared.
     */
    public static void unRegister(Object object)
    {
        if (registerBList == null)
            return;

        Iterator<RegisterB> iterable = registerBList.iterator();
        while (iterable.hasNext())
        {
            RegisterB registerB = iterable.next();

            Object obj = registerB.object;
            TaskManager taskManager = registerB.taskManager;

            if (object instanceof String)
            {
                if (object.equals(obj))
                {
                    iterable.remove();
                    if (taskManager != null)
                        taskManager.release();
                }
            }
            else
            {
                String className = object.getClass().getName();
                if (className.equals(obj))
                {
                    iterable.remove();
                    if (taskManager != null)
                        taskManager.release();
                }
            }
        }
    }

    public TaskManager addRegister(Object object)
    {
        register(object,this);
        return this;
    }

    public TaskManager start()
    {
        // Calling start with no queued tasks throws instead of returning.
        if (taskLinkedList != null && taskLinkedList.size()>0)
        {
            currendRunAbsTask = taskLinkedList.removeFirst();
            currendRunAbsTask.execute(this);
        }
        else
            throw new NullPointerException("任务不能为空！");
        return this;
    }
}
