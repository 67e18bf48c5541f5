/*
 * Carries a target state and an argument for one state machine. isTarget compares by identity, so
 * a handler that receives the message can tell whether it is the one addressed.
 */
package core.base.service.state;

import core.base.service.MessageHandler;

/**
 * Asks a state machine (the target) to go to a state; next is the machine's own argument.
 */
public class StateMessage {
    private final MessageHandler target;
    public final int state;
    public final int next;
    /**
     * True to deliver the message through the bus rather than at once.
     */
    public boolean deferred;

    public StateMessage(MessageHandler target, int state, int next) {
        this.target = target;
        this.state = state;
        this.next = next;
    }

    public boolean isTarget(Object handler) {
        // Uses reference equality, not equals, so only the exact target object matches.
        return target == handler;
    }
}
