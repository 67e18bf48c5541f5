/*
 * Survey entry that adds a free-text comment to SurveyItem. setComment notifies data binding and
 * chains, and toString shows only SurveyItem's fields.
 */
package com.ms.retro.data.entity;

public class SurveyCommentItem extends SurveyItem {

    private String comment;


    public String getComment() {
        return comment;
    }

    public SurveyCommentItem setComment(String comment) {
        this.comment = comment;
        notifyPropertyChanged(32);
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
