/*
 * Checks ThreadUtils' flagged delayed messages on the main looper under Robolectric's paused
 * clock: delivery exactly at the delay, removal by exact flag and by prefix, and the timeout of an
 * AbsTask. AppManager is initialised before each test, and the callbacks collect their flags in
 * one list.
 */
package thc.utils.threadlib;

import android.app.Application;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import thc.utils.baseapp.AppManager;
import thc.utils.threadlib.task.AbsTask;
import thc.utils.threadlib.task.TaskContracts;
import thc.utils.threadlib.task.TaskRAndP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Flagged messages as BtnClickUtils and AbsTask use them: ThreadUtils through AppManager's UI
 * executor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadUtilsTest {

    /**
     * A new list for each test, since JUnit makes a fresh instance for every test method.
     */
    private final List<String> delivered = new ArrayList<>();

    @Before
    public void setUp() {
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void flaggedMessageArrivesOnceAfterItsDelay() {
        ThreadUtils.sendMessage("key_1", 1000, (flag, message) -> delivered.add(flag));
        assertTrue(ThreadUtils.hasMessgaeByFlag("key_1"));

        // 999 ms is one short of the delay, so nothing has run yet; one more millisecond reaches
        // it.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertTrue(delivered.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, delivered.size());
        assertEquals("key_1", delivered.get(0));
        // Once delivered, the flag no longer counts as pending.
        assertFalse(ThreadUtils.hasMessgaeByFlag("key_1"));
    }

    @Test
    public void removedMessagesNeverArrive() {
        ThreadUtils.sendMessage("key_2", 500, (flag, message) -> delivered.add(flag));
        ThreadUtils.sendMessage("task_a", 500, (flag, message) -> delivered.add(flag));
        ThreadUtils.sendMessage("task_b", 500, (flag, message) -> delivered.add(flag));
        // a what outside the random range, so removing by what cannot hit it
        Message keep = Message.obtain();
        keep.what = 1;
        ThreadUtils.sendMessage("keep", keep, 500, (flag, message) -> delivered.add(flag));

        ThreadUtils.removeMessage("key_2");
        // Removes task_a and task_b by their shared prefix; key_2 was already removed by its exact
        // flag.
        ThreadUtils.removeMessageLike("task_");
        // All four messages were due at 500 ms, so only the kept one can still arrive.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(1, delivered.size());
        assertEquals("keep", delivered.get(0));
    }

    @Test
    public void aTaskTimesOutThoughAnotherOfItsClassFinishedFirst() {
        CountDownLatch hold = new CountDownLatch(1);
        List<Object> results = new ArrayList<>();
        TaskContracts.INextCall onUi = new TaskContracts.INextCall() {
            public void nextTask(Object t) { results.add(t); }
            public int getNextTaskIThread() { return TaskContracts.UI; }
        };
        AbsTask slow = new Wait(hold);
        // The slow task runs on the IO thread and blocks on hold, so it cannot finish before its
        // limit.
        slow.setThread(TaskContracts.IO);
        slow.execute(onUi);
        // With no latch, this task returns done straight away and is recorded first.
        new Wait(null).execute(onUi);
        // Advancing the main looper by the 500 ms limit fires the slow task's timeout, which
        // delivers timed out.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        hold.countDown();
        assertEquals(Arrays.asList("done", "timed out"), results);
    }

    /** Waits on its latch, if any; 500 ms to do it. */
    static class Wait extends TaskRAndP<String, CountDownLatch> {
        Wait(CountDownLatch latch) {
            // Sets the 500 ms limit and the value delivered when that limit runs out.
            super(500, "timed out");
            setP(latch);
        }

        @Override
        public String call(CountDownLatch latch) {
            try {
                // A null latch means there is nothing to wait for.
                if (latch != null) latch.await();
            } catch (InterruptedException e) {
            }
            // An interrupt also ends the wait and still returns done.
            return "done";
        }
    }
}
