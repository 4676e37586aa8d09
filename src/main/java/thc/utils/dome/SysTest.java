/*
 * Starts nine threads that each print a line and then call testRun, showing how a static
 * synchronized method makes callers take turns.
 */
package thc.utils.dome;

public class SysTest {

    public static void main(String[] agrs) {
        new MyThre("1").start();
        new MyThre("2").start();
        new MyThre("3").start();
        new MyThre("4").start();
        new MyThre("5").start();
        new MyThre("6").start();
        new MyThre("7").start();
        new MyThre("8").start();
        new MyThre("9").start();
    }

    static class MyThre extends Thread {
        String flag;

        public MyThre(String flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            super.run();
            System.out.println("think run " + flag);
            testRun(flag);
        }
    }

    /**
     * A static synchronized method locks on SysTest.class, so only one thread at a time holds the
     * lock through its one-second sleep. The nine "==Run=" lines therefore come about a second
     * apart in no fixed order, while the "think run" lines may all print at once.
     */
    public static synchronized void testRun(String flag) {
        System.out.println("==Run=" + flag);
        try {
            // If the sleep is interrupted, the stack trace is printed and the method returns; the
            // lock is released either way.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
