package thc.utils.queuelibV2;

/**
 * One item of a QueueManager queue.
 */
public class QueueMessage {
    public int what;
    public Object object;
}
