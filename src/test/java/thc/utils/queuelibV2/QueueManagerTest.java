package thc.utils.queuelibV2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QueueManagerTest {

    private final List<Object> received = new ArrayList<>();
    private final List<Integer> loops = new ArrayList<>();

    private static QueueMessage message(Object object) {
        QueueMessage msg = new QueueMessage();
        msg.object = object;
        return msg;
    }

    @Test
    public void emptyEndModelDrainsInOrderThenEnds() throws Exception {
        CountDownLatch ended = new CountDownLatch(1);
        Object[] end = new Object[1];
        QueueManager manager = QueueManager.build("emptyEnd");
        manager.setQueueParam(manager.getQueueParam().setModelEmptyEnd().setStartDelayed(50L).setQueueInterval(1L));
        manager.setQueueCallback(new QueueContracts.QueueCallback() {
            @Override
            public void queueCallback(QueueMessage msg, int loopNum) {
                received.add(msg.object);
                loops.add(loopNum);
            }

            @Override
            public void queueEnd(QueueMessage msg) {
                end[0] = msg.object;
                ended.countDown();
            }
        });
        manager.sendMessage(message("a"));
        manager.sendMessage(message("b"));
        manager.sendMessage(message("c"));
        manager.start();

        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b", "c"), received);
        assertEquals(Arrays.asList(1, 2, 3), loops);
        assertEquals("c", end[0]);
    }

    @Test
    public void defaultModelWaitsForLaterMessages() throws Exception {
        CountDownLatch got = new CountDownLatch(2);
        boolean[] endCalled = new boolean[1];
        QueueManager manager = QueueManager.build("waiting");
        manager.setQueueCallback(new QueueContracts.QueueCallback() {
            @Override
            public void queueCallback(QueueMessage msg, int loopNum) {
                received.add(msg.object);
                got.countDown();
            }

            @Override
            public void queueEnd(QueueMessage msg) {
                endCalled[0] = true;
            }
        });
        manager.sendMessage(message("early"));
        manager.start();
        Thread.sleep(100);
        manager.sendMessage(message("late"));

        assertTrue(got.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("early", "late"), received);
        assertEquals(false, endCalled[0]);
    }
}
