/*
 * Loops forever, taking events from the shared queue in batches, passing each batch to the
 * uploader and enabling the scheduler when any event in it is urgent. take blocks until one event
 * arrives, then drainTo adds up to 100 more, so a batch holds 1 to 101 events. The listener is
 * signalled after every pass, including an empty or failed one.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageUploadThread extends Thread {
    public Context context;
    public AnalyticsSyncScheduler config;
    public LinkedBlockingQueue<BaseEvent> msgQueue;
    public FlushCallback listener;

    public MessageUploadThread(Context context, AnalyticsSyncScheduler config, LinkedBlockingQueue<BaseEvent> msgQueue, FlushCallback listener) {
        this.context = context;
        this.config = config;
        this.msgQueue = msgQueue;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        //noinspection InfiniteLoopStatement
        for (; ; ) {
            List<BaseEvent> taken = new ArrayList<>();
            try {
                taken.add(msgQueue.take());
                msgQueue.drainTo(taken, 100);
            } catch (Throwable t) {
            }

            try {
                if (!taken.isEmpty()) {
                    // Stored first, so the send thread never takes the switch below before the
                    // batch is in the database.
                    Uploader.getInstance(context).upload(taken);
                    for (BaseEvent msg : taken) {
                        if (msg.isUrgent()) {
                            // Only switches false to true and leaves a value that is already true
                            // alone, so several urgent events in one batch change nothing further.
                            config.enabled.compareAndSet(false, true);
                        }
                    }
                }
            } catch (Throwable t) {
            } finally {
                // Runs in finally, so the send thread is woken even when the upload throws.
                if (this.listener != null) {
                    this.listener.onSignal();
                }
            }
        }
    }
}
