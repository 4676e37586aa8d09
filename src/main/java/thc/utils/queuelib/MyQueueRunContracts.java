/*
 * Callback contract for the queue worker: one call per item and one at the end.
 */
package thc.utils.queuelib;

@Deprecated
public interface MyQueueRunContracts {

    interface QueueCallback {
        void queueCallback(Object obj);

        void queueEnd(Object obj);
    }


}
