/*
 * Exercises two queue libraries from one class. test and add drive MyQueueManager by tag.
 * queue2Create builds a QueueManager named "aa" with its parameters and a callback that prints
 * each message. main starts that queue, then starts eleven MtThrea22 threads that send into it at
 * the same time. MyThrea is a sender for the tag-based queue and calls add thirty times.
 */
package thc.utils.dome;

import thc.utils.queuelib.MyQueueManager;
import thc.utils.queuelib.MyQueueRun;
import thc.utils.queuelibV2.QueueContracts;
import thc.utils.queuelibV2.QueueManager;
import thc.utils.queuelibV2.QueueMessage;

public class QueueTest {

    public void test(String tag) {
        // The start wait and queue timer are both 1000L, and the callback calls super before
        // printing each object it receives.
        MyQueueManager.create(tag).setStartWaitTimer(1000L).setQueueTimer(1000L).setCallback(new MyQueueRun.QueueCallbackDefultImp() {
            @Override
            public void queueCallback(Object obj) {
                super.queueCallback(obj);
                System.out.println("queueCallback==" + obj);
            }
        }).startQueue();
    }

    public QueueTest add(String tag, Object obj) {
        MyQueueManager.create(tag).addQueueObj(obj);
        return this;
    }

    public QueueManager queue2Create() {
        QueueManager queueManager = QueueManager.build("aa");
        // The setters on getQueueParam's result return the param object, so the whole chain can be
        // handed straight back to setQueueParam.
        queueManager.setQueueParam(queueManager
                .getQueueParam()
                .setModelEmptyEnd()
                .setStartDelayed(100L)
                .setQueueInterval(10L));
        queueManager.setQueueCallback(new QueueContracts.QueueCallback() {
            @Override
            public void queueCallback(QueueMessage msg, int loopNum) {
                System.out.println("queueCallback=" + msg.object);
            }

            @Override
            public void queueEnd(QueueMessage msg) {

            }
        });
        return queueManager;
    }


    public static void main(String[] args) {
        QueueTest test = new QueueTest();
        QueueManager queueManager = test.queue2Create();
        // The queue is started before any sender thread, so messages arrive at a running queue.
        queueManager.start();
        // i runs from 0 to 10, giving eleven threads. "qq==" + i + i concatenates, so i = 3 gives
        // "qq==33" and i = 10 gives "qq==1010".
        for (int i = 0; i <= 10; i++) {
            MtThrea22 mtThrea = new MtThrea22();
            mtThrea.setQueueManager(queueManager).setMessage("qq==" + i + i);
            mtThrea.start();
        }
    }

    static class MyThrea extends Thread {
        String tag;
        QueueTest queueTest;

        public MyThrea setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public MyThrea setQueueTest(QueueTest queueTest) {
            this.queueTest = queueTest;
            return this;
        }

        @Override
        public void run() {
            super.run();
            for (int i = 0; i < 30; i++) {
                queueTest.add("test", tag + "==" + i + "," + Thread.currentThread());
            }
        }
    }


    static class MtThrea22 extends Thread {
        QueueManager queueManager;
        String message;

        public MtThrea22 setQueueManager(QueueManager queueManager) {
            this.queueManager = queueManager;
            return this;
        }

        public MtThrea22 setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public void run() {
            super.run();
            // Each thread sends twenty-one messages, with what from 0 to 20 and an object such as
            // "qq==33>5". The eleven threads send 231 messages in all, interleaved in no fixed
            // order.
            for (int i = 0; i <= 20; i++) {
                QueueMessage msg = new QueueMessage();
                msg.what = i;
                msg.object = message + ">" + i;
                queueManager.sendMessage(msg);
            }
        }
    }

}
