/*
 * Decouples senders from receivers. Callers put an int message with a bundle, and a single daemon
 * bus thread drains the queue. Each message is offered to the subscribed handlers in subscription
 * order until one claims it. Caller threads subscribe and unsubscribe while the bus thread reads,
 * so the handler list is shared and every access locks it.
 */
package core.base.service;

import core.base.service.params.ParamBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A message bus with its own thread: {@link #put} queues a message, and the bus thread hands it to
 * {@link #handleMessage}, in the order the messages were put.
 */
public class ServiceController {
    private final List<MessageHandler> handlers = new ArrayList<>();
    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        // The thread is named after the concrete subclass, so each bus shows up under its own
        // name.
        Thread busThread = new Thread(task, getClass().getSimpleName() + "-bus");
        busThread.setDaemon(true);
        return busThread;
    });

    public void subscribe(MessageHandler handler) {
        synchronized (handlers) {
            // A second subscription of the same handler is ignored, so no handler is offered a
            // message twice.
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public void unsubscribe(MessageHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public boolean isRegistered(MessageHandler handler) {
        synchronized (handlers) {
            return handlers.contains(handler);
        }
    }

    public void put(final int msg, final ParamBundle data) {
        // put always passes null as passBack, so handlers reached through put get a null extra.
        thread.execute(() -> handleMessage(msg, data, null));
    }

    /**
     * Runs on the bus thread. Offers the message to the subscribed handlers, in subscription order,
     * until one returns true. A copy of the list is walked, so a handler may unsubscribe itself.
     */
    public void handleMessage(int msg, ParamBundle data, Object passBack) {
        List<MessageHandler> copy;
        synchronized (handlers) {
            // Taking the snapshot under the lock means handlers run without holding it. Their own
            // subscribe or unsubscribe calls then neither block nor disturb the walk.
            copy = new ArrayList<>(handlers);
        }
        // Any passBack that is not a ParamBundle, null included, reaches the handlers as a null
        // extra.
        ParamBundle extra = passBack instanceof ParamBundle ? (ParamBundle) passBack : null;
        for (MessageHandler handler : copy) {
            if (handler.handleMessage(msg, data, extra)) {
                return;
            }
        }
    }
}
