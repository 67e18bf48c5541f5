/*
 * Holds one captured image's settings (camera facing, flash, double exposure, frame, filter) and a
 * fading alpha that an animation drives through the AnimatedItem interface. setAddTime sets both
 * the starting and the current alpha from the time left in the develop window. setAlpha,
 * setCompleted and setSignString then push changes to data-binding observers, while the plain
 * setters change state without notifying. Once the image is marked completed, getAlpha forces
 * alpha to 0 whatever was last set. Equality and hashing rest on the int id alone.
 */
package com.ms.retro.data.entity;

import androidx.databinding.BaseObservable;

import com.ms.retro.anim.AnimatedItem;
import com.ms.retro.modles.impl.ImageModel;
import com.ms.retro.mvvm.util.IdGenerator;
import com.ms.retro.mvvm.util.TimeUtils;

public class Image extends BaseObservable implements AnimatedItem {


    /**
     * Sole key for equals and hashCode, so two Image objects with the same id compare equal even
     * if every other field differs.
     */
    private int id;
    private String name;

    private String type;
    private String path;

    private long addTime;


    private boolean isFlash = false;

    /**
     * Defaults to the back camera, while flash and double exposure default to off.
     */
    private boolean isFacingBack = true;

    private boolean isDoubleExposure = false;

    private int frameId;
    private String filterName;

    private float alpha = 1f;


    private boolean isCompleted = false;

    private float beginningAlpha = 1f;
    private String signString;
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals an Image.
        if (o == null || Image.class != o.getClass()) {
            return false;
        }
        final Image image = (Image) o;
        return id == image.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public long getAddTime() {
        return addTime;
    }

    /**
     * The starting alpha is remainingTime over the develop window, ImageModel.DEVELOP_MS. For example, 45000 remaining
     * gives 0.5. alpha is reset without a change notification.
     */
    public void setAddTime(long addTime) {
        this.addTime = addTime;
        beginningAlpha = (float) TimeUtils.remainingTime(ImageModel.DEVELOP_MS, addTime) / ImageModel.DEVELOP_MS;
        alpha = beginningAlpha;
    }

    @Override
    public float getAlpha() {
        if (isCompleted) {
            // This writes the field, not only the returned value, so alpha stays 0 after a later
            // setCompleted(false) until setAlpha or setAddTime sets it again.
            alpha = 0;
        }
        return alpha;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDoubleExposure() {
        return isDoubleExposure;
    }

    public void setDoubleExposure(boolean isDoubleExposure) {
        this.isDoubleExposure = isDoubleExposure;
    }

    public boolean isFacingBack() {
        return isFacingBack;
    }

    public void setFacingBack(boolean isFacingBack) {
        this.isFacingBack = isFacingBack;
    }

    public boolean isFlash() {
        return isFlash;
    }

    public void setFlash(boolean isFlash) {
        this.isFlash = isFlash;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyPropertyChanged(11);
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
        notifyPropertyChanged(25);
    }

    @Override
    public float getBeginningAlpha() {
        return beginningAlpha;
    }

    public String getSignString() {
        // A null sign string is read as an empty string.
        return signString == null ? "" : signString;
    }

    public void setSignString(String signString) {
        this.signString = signString;
        // Each call, even with an unchanged string, replaces name with a new value from
        // IdGenerator.generateId(), and the name change raises no notification of its own.
        setName(IdGenerator.generateId());
        notifyPropertyChanged(34);
    }
}
