/*
 * Two actions the feed's handlers call: reload the list, open compose.
 */
package com.ms.retro.ui.contract;

/**
 * The feed screen as its events see it: the list reloads, and the compose page opens.
 */
public interface SocialListView {
    void refreshList();

    void openComposePage();
}
