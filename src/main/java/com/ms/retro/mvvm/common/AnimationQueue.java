package com.ms.retro.mvvm.common;

import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Plays animations on one view one after another in enqueue order. Each animation is paired with a
 * key that is passed to the callback.
 */
public class AnimationQueue<T> implements Animation.AnimationListener {
    private final Deque<Pair<T, Animation>> queue = new LinkedList<>();
    private Pair<T, Animation> current;
    private AnimationCallback<T> callback;
    private boolean running = false;
    private final View view;

    public AnimationQueue(View view) {
        this.view = view;
    }

    /**
     * An empty queue leaves current null.
     */
    private void playNext() {
        current = queue.pollFirst();

        if(current == null) { // no more elements
            return;
        }

        if(callback != null) {
            callback.onAnimationPrepare(current.first, current.second);
        }
        view.clearAnimation();
        // Running from the start, so an enqueue before the first frame waits its turn.
        running = true;
        view.startAnimation(current.second);
    }

    public void enqueue(T key, Animation animation) {
        // Setting this queue as the listener makes the end of each animation start the next one.
        animation.setAnimationListener(this);
        queue.add(Pair.create(key, animation));
        if(!running) {
            playNext();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        running = true;
        if(callback != null && current != null) {
            callback.onAnimationStart(current.first, animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // running is cleared only when nothing is waiting, so the next enqueue starts immediately.
        if(queue.isEmpty())
            running = false;

        if(callback != null && current != null) {
            callback.onAnimationEnd(current.first, animation);
        }
        view.clearAnimation();
        playNext();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if(callback != null && current != null) {
            callback.onAnimationRepeat(current.first, animation);
        }
    }

    /**
     * Cancels the playing entry and reports it ended, then reports an end for the newest queued
     * entry only. The other queued entries are dropped without callbacks, and nothing plays until
     * the next enqueue.
     */
    public void cancel() {
        Pair<T, Animation> last = current;
        current = queue.pollLast();
        running = false;
        if(last != null) {
            // Detached first, so the cancel does not start the next queued entry.
            last.second.setAnimationListener(null);
            last.second.cancel();
            if(callback != null) {
                callback.onAnimationEnd(last.first, last.second);
            }
        }

        if(current != null) {
            if(callback != null) {
                callback.onAnimationEnd(current.first, current.second);
            }
            queue.clear();
        }
    }

    public void setCallback(AnimationCallback<T> callback) {
        this.callback = callback;
    }

    public interface AnimationCallback<T> {
        void onAnimationPrepare(T key, Animation animation);
        void onAnimationEnd(T key, Animation animation);
        void onAnimationStart(T key, Animation animation);
        void onAnimationRepeat(T key, Animation animation);
    }
}
