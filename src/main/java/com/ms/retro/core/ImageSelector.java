/*
 * Turns accelerometer readings into a shake gesture and hands the item at the current position of
 * a LiveData list to every registered listener. It receives readings only once it has been
 * registered as a SensorEventListener, and it acts on them only while setActive(true) is in force.
 * Callers keep setPosition in step with the page on screen. Shake detection and the item lookup
 * both happen inside onSensorChanged, on whatever thread delivers sensor events.
 */
package com.ms.retro.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the accelerometer. While active, a shake hands the item at the current position to
 * every listener. A shake is an acceleration above SHAKE_G times gravity; shakes closer than
 * SHAKE_INTERVAL_MS to the last one count as the same shake.
 */
public class ImageSelector<T> implements SensorEventListener {
    private static final float SHAKE_G = 2.5f;
    private static final long SHAKE_INTERVAL_MS = 1000;

    private final LiveData<List<T>> items;
    /**
     * Iteration in onSensorChanged runs over a snapshot, so a listener added or removed during a
     * dispatch does not throw ConcurrentModificationException and takes effect from the next
     * shake.
     */
    private final List<ImageSelectListener<T>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because setActive and setPosition may be called from a thread other than the one
     * that delivers sensor events.
     */
    private volatile boolean active;
    private volatile int position;
    /**
     * Starting one interval in the past makes now - lastShakeTime at least SHAKE_INTERVAL_MS for
     * any elapsedRealtime of 0 or more, so the very first shake is accepted.
     */
    private long lastShakeTime = -SHAKE_INTERVAL_MS;

    public ImageSelector(LiveData<List<T>> items) {
        this.items = items;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void addListener(ImageSelectListener<T> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImageSelectListener<T> listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!active) {
            return;
        }
        // Dividing by gravity expresses each axis in g, so a device lying still reads a magnitude
        // of about 1. For example, the readings (0, 9.81, 24.5) become about (0, 1, 2.5), giving a
        // magnitude of about 2.69, which is a shake.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_G || now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        // The time is recorded before the list is checked, so a shake with no valid item still
        // opens a new one-second window.
        lastShakeTime = now;

        List<T> list = items.getValue();
        // The position is read once into a local, so the bounds check and get use the same value
        // even if setPosition runs meanwhile.
        int pos = position;
        // A null list means the LiveData holds no value yet. When the list is null or the position
        // is out of range, no listener is called.
        if (list == null || pos < 0 || pos >= list.size()) {
            return;
        }
        T item = list.get(pos);
        for (ImageSelectListener<T> listener : listeners) {
            listener.onImageSelected(item);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
