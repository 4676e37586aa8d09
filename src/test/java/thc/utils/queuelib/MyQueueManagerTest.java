/*
 * Queues three strings in a named MyQueueManager with no start wait and no gap between items,
 * starts it, and checks that the item callback gets them in order and that the end callback gets
 * the last one. A latch makes the test wait up to 5 s for the end.
 */
package thc.utils.queuelib;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import thc.utils.baseapp.AppManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyQueueManagerTest {

    @Test
    public void drainsInOrderOnTheIoPoolThenReportsTheLastItem() throws Exception {
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        List<Object> received = new ArrayList<>();
        Object[] end = new Object[1];
        CountDownLatch ended = new CountDownLatch(1);

        MyQueueManager manager = MyQueueManager.create("drain");
        // Creating with the same name returns the same instance, so the name is the key.
        assertSame(manager, MyQueueManager.create("drain"));
        // Both timers are zero so the three items go through without pauses.
        manager.setStartWaitTimer(0).setQueueTimer(0).setCallback(new MyQueueRun.QueueCallbackDefultImp() {
            @Override
            public void queueCallback(Object obj) {
                received.add(obj);
            }

            @Override
            public void queueEnd(Object obj) {
                end[0] = obj;
                ended.countDown();
            }
        });
        manager.addQueueObj("a").addQueueObj("b").addQueueObj("c").startQueue();

        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b", "c"), received);
        assertEquals("c", end[0]);
        // Drops the named instance after the run so that it does not outlive this test.
        MyQueueManager.remove("drain");
    }
}
