/*
 * Defines the thread codes that AbsTask.execute switches on, and the callback that receives a
 * task's result.
 */
package thc.utils.threadlib.task;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface TaskContracts {
    /**
     * DEFULT runs in the caller's thread. In AbsTask, MAIN and UI both go through
     * ThreadUtils.autoPost.
     */
    public static final int DEFULT = 0;
    public static final int MAIN = 1;
    public static final int UI = 2;
    public static final int IO = 3;
    public static final int AUTO_IO = 4;

    public interface INextCall {
        public void nextTask(Object t);

        /**
         * On AbsTask's timer path, this code decides whether dr is delivered directly or through
         * ThreadUtils.run.
         */
        public int getNextTaskIThread();
    }

    /**
     * Source-retained, so it only guides checks on int arguments at build time.
     */
    @IntDef(value = {DEFULT, MAIN, UI, IO, AUTO_IO})
    @Retention(RetentionPolicy.SOURCE)
    @interface IThread {
    }

}
