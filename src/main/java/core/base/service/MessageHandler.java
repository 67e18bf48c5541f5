package core.base.service;

import core.base.service.params.ParamBundle;

/**
 * Receives the messages of a {@link ServiceController} it is subscribed to.
 */
public interface MessageHandler {
    /**
     * @return true when the message was handled, which ends its delivery
     */
    boolean handleMessage(int msg, ParamBundle data, ParamBundle extra);
}
