package com.ms.retro.data.entity;

import androidx.databinding.BaseObservable;

/**
 * Observable survey choice with an id, a title and a checked flag, whose setters return this so
 * calls can chain.
 */
public class SurveyItem extends BaseObservable {
    private int id;
    private String title;
    private boolean isChecked;

    public int getId() {
        return id;
    }

    /**
     * Unlike the other two setters, this raises no property change.
     */
    public SurveyItem setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SurveyItem setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(5);
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public SurveyItem setChecked(boolean checked) {
        isChecked = checked;
        notifyPropertyChanged(12);
        return this;
    }

    @Override
    public String toString() {
        // Quotes id and isChecked JSON-style but title with single quotes, then appends
        // BaseObservable's default toString.
        return "\"SurveyItem\":{" +
                "\"id\":" + id +
                ", title='" + title + '\'' +
                ", \"isChecked\":" + isChecked +
                "} " + super.toString();
    }
}
