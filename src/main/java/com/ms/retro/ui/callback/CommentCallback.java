/*
 * Outcome hooks for sending a comment; failures arrive as displayable text.
 */
package com.ms.retro.ui.callback;

/**
 * The screen that sends a comment: told when it is stored or why it is not.
 */
public interface CommentCallback {
    void onSuccess();

    void showError(String message);
}
