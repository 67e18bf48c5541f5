/*
 * Declares the operations an animator needs on a fading item: read and write its alpha, see
 * whether it has completed, and get the alpha it started from.
 */
package com.ms.retro.anim;

/**
 * An item whose mask alpha fades from its beginning alpha to 0 as it develops.
 */
public interface AnimatedItem {

    float getAlpha();

    void setAlpha(float alpha);

    boolean isCompleted();

    float getBeginningAlpha();
}
