package thc.utils.queuelibV2;

public interface QueueContracts {

    /**
     * Called on the queue's worker thread: queueCallback for each message in order, with its
     * 1-based count in this run, and queueEnd with the last message when the run ends.
     */
    interface QueueCallback {
        void queueCallback(QueueMessage msg, int loopNum);

        void queueEnd(QueueMessage msg);
    }

    /**
     * By default the worker waits for new messages when the queue is empty; in the empty-end
     * model it ends the run then, and a later start begins a new one.
     */
    class QueueParam {
        private boolean modelEmptyEnd;
        private long startDelayed;
        private long queueInterval;

        public QueueParam setModelEmptyEnd() {
            this.modelEmptyEnd = true;
            return this;
        }

        /**
         * Milliseconds from start to the first message.
         */
        public QueueParam setStartDelayed(long startDelayed) {
            this.startDelayed = startDelayed;
            return this;
        }

        /**
         * Milliseconds between two messages.
         */
        public QueueParam setQueueInterval(long queueInterval) {
            this.queueInterval = queueInterval;
            return this;
        }

        boolean isModelEmptyEnd() {
            return modelEmptyEnd;
        }

        long getStartDelayed() {
            return startDelayed;
        }

        long getQueueInterval() {
            return queueInterval;
        }
    }
}
