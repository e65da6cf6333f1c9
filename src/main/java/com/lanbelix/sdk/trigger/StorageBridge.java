/*
 * Same builder pattern as NotificationTracker, without the read side. Chained setters fill the
 * builder, and build() copies one Activity class and twenty-two int values into final fields of a
 * new StorageBridge, which then only carries them. Here each setter writes the field of its own
 * name. Values left unset stay 0, or null for the activity.
 */
package com.lanbelix.sdk.trigger;

import android.app.Activity;

/**
 * Holds the charging screen's activity, layout, view ids, drawables, strings and resolved colours
 * as the host app hands them over. Nothing in the SDK reads them, so it has no getters.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class StorageBridge {

    // The charging screen's Activity class; null unless setActivity was called.
    private final Class<? extends Activity> activity;
    // The sixteen int fields from layoutId to hintId take resource ids; nothing checks their kind,
    // so a swapped id is accepted.
    private final int layoutId;
    private final int rootId;
    private final int titleId;
    private final int subtitleId;
    private final int buttonId;
    private final int iconId;
    private final int backgroundId;
    private final int progressId;
    private final int counterId;
    private final int timeId;
    private final int imageId;
    private final int descriptionId;
    private final int dateId;
    private final int checkId;
    private final int statusId;
    private final int hintId;
    // The last six fields hold resolved colour ints, packed ARGB values, not colour resource ids.
    private final int primaryColor;
    private final int secondaryColor;
    private final int accentColor;
    private final int textColor;
    private final int borderColor;
    private final int highlightColor;

    // Private, so instances come only from Builder.build(), which copies every field in one place.
    // A new field has to be added here, in the Builder and as a setter.
    private StorageBridge(Builder builder) {
        activity = builder.activity;
        layoutId = builder.layoutId;
        rootId = builder.rootId;
        titleId = builder.titleId;
        subtitleId = builder.subtitleId;
        buttonId = builder.buttonId;
        iconId = builder.iconId;
        backgroundId = builder.backgroundId;
        progressId = builder.progressId;
        counterId = builder.counterId;
        timeId = builder.timeId;
        imageId = builder.imageId;
        descriptionId = builder.descriptionId;
        dateId = builder.dateId;
        checkId = builder.checkId;
        statusId = builder.statusId;
        hintId = builder.hintId;
        primaryColor = builder.primaryColor;
        secondaryColor = builder.secondaryColor;
        accentColor = builder.accentColor;
        textColor = builder.textColor;
        borderColor = builder.borderColor;
        highlightColor = builder.highlightColor;
    }

    // The builder is mutable, and one builder can produce several bridges, each a snapshot of the
    // slots at its build() call.
    public static class Builder {

        private Class<? extends Activity> activity;
        private int layoutId;
        private int rootId;
        private int titleId;
        private int subtitleId;
        private int buttonId;
        private int iconId;
        private int backgroundId;
        private int progressId;
        private int counterId;
        private int timeId;
        private int imageId;
        private int descriptionId;
        private int dateId;
        private int checkId;
        private int statusId;
        private int hintId;
        private int primaryColor;
        private int secondaryColor;
        private int accentColor;
        private int textColor;
        private int borderColor;
        private int highlightColor;

        /**
         * Every setter returns this for chaining; a repeated call keeps the last value.
         */
        public Builder setActivity(Class<? extends Activity> activity) {
            this.activity = activity;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setRootId(int rootId) {
            this.rootId = rootId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setSubtitleId(int subtitleId) {
            this.subtitleId = subtitleId;
            return this;
        }

        public Builder setButtonId(int buttonId) {
            this.buttonId = buttonId;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder setProgressId(int progressId) {
            this.progressId = progressId;
            return this;
        }

        public Builder setCounterId(int counterId) {
            this.counterId = counterId;
            return this;
        }

        public Builder setTimeId(int timeId) {
            this.timeId = timeId;
            return this;
        }

        public Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setDescriptionId(int descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Builder setDateId(int dateId) {
            this.dateId = dateId;
            return this;
        }

        public Builder setCheckId(int checkId) {
            this.checkId = checkId;
            return this;
        }

        public Builder setStatusId(int statusId) {
            this.statusId = statusId;
            return this;
        }

        public Builder setHintId(int hintId) {
            this.hintId = hintId;
            return this;
        }

        /**
         * Colour setters take the colour value itself, so passing an R.color id would store that
         * id number as if it were a colour.
         */
        public Builder setPrimaryColor(int primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        public Builder setSecondaryColor(int secondaryColor) {
            this.secondaryColor = secondaryColor;
            return this;
        }

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        /**
         * Nothing is validated, so a missing call leaves 0 in the built object; with no getters,
         * the values stay inside it.
         */
        public StorageBridge build() {
            return new StorageBridge(this);
        }
    }
}
