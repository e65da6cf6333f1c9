/*
 * Immutable value built once. The Builder's chained setters fill mutable slots, and build() passes
 * the builder to the private constructor, which copies every slot into a final field. The getters
 * return those fields to the code that renders the widget notification. Because each build() takes
 * its own copy, a builder can be reused, and later setter calls never reach a tracker already
 * built. Slots that are never set stay 0, or null for the activity.
 */
package com.lanbelix.sdk.trigger;

import android.app.Activity;

/**
 * Holds what the widget notification of ForegroundService needs: its layout, the activity its
 * taps open, the small icon, the close icon, an on and an off icon for each of boost, battery,
 * cool and junk, and the on/off tints for day and night. The builder's id-style setters fill
 * these slots in the order the host app calls them.
 */
public class NotificationTracker {

    /**
     * The Activity class that notification taps open; null unless setActivity was called.
     */
    private final Class<? extends Activity> targetActivity;
    private final int notificationIcon;
    private final int widgetLayout;
    private final int boostIconOn;
    private final int boostIconOff;
    private final int batteryIconOn;
    private final int batteryIconOff;
    private final int coolIconOn;
    private final int coolIconOff;
    private final int junkIconOn;
    private final int junkIconOff;
    /**
     * The four tints are colour values passed through setPrimaryColor, setSecondaryColor,
     * setAccentColor and setTextColor, not resource ids, unlike the icon and layout fields.
     */
    private final int dayTintOn;
    private final int dayTintOff;
    private final int nightTintOn;
    private final int nightTintOff;
    private final int closeIcon;

    /**
     * Private, so a tracker can only come from Builder.build().
     */
    private NotificationTracker(Builder builder) {
        targetActivity = builder.targetActivity;
        notificationIcon = builder.notificationIcon;
        widgetLayout = builder.widgetLayout;
        boostIconOn = builder.boostIconOn;
        boostIconOff = builder.boostIconOff;
        batteryIconOn = builder.batteryIconOn;
        batteryIconOff = builder.batteryIconOff;
        coolIconOn = builder.coolIconOn;
        coolIconOff = builder.coolIconOff;
        junkIconOn = builder.junkIconOn;
        junkIconOff = builder.junkIconOff;
        dayTintOn = builder.dayTintOn;
        dayTintOff = builder.dayTintOff;
        nightTintOn = builder.nightTintOn;
        nightTintOff = builder.nightTintOff;
        closeIcon = builder.closeIcon;
    }

    public Class<? extends Activity> getTargetActivity() {
        return targetActivity;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public int getWidgetLayout() {
        return widgetLayout;
    }

    public int getBoostIconOn() {
        return boostIconOn;
    }

    public int getBoostIconOff() {
        return boostIconOff;
    }

    public int getBatteryIconOn() {
        return batteryIconOn;
    }

    public int getBatteryIconOff() {
        return batteryIconOff;
    }

    public int getCoolIconOn() {
        return coolIconOn;
    }

    public int getCoolIconOff() {
        return coolIconOff;
    }

    public int getJunkIconOn() {
        return junkIconOn;
    }

    public int getJunkIconOff() {
        return junkIconOff;
    }

    public int getDayTintOn() {
        return dayTintOn;
    }

    public int getDayTintOff() {
        return dayTintOff;
    }

    public int getNightTintOn() {
        return nightTintOn;
    }

    public int getNightTintOff() {
        return nightTintOff;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    public static class Builder {

        /**
         * The slots start at 0 and null and stay shared by every build() from this builder until a
         * setter changes them.
         */
        private Class<? extends Activity> targetActivity;
        private int notificationIcon;
        private int widgetLayout;
        private int boostIconOn;
        private int boostIconOff;
        private int batteryIconOn;
        private int batteryIconOff;
        private int coolIconOn;
        private int coolIconOff;
        private int junkIconOn;
        private int junkIconOff;
        private int dayTintOn;
        private int dayTintOff;
        private int nightTintOn;
        private int nightTintOff;
        private int closeIcon;

        /**
         * Every setter returns the builder for chaining; a setter called twice keeps its last
         * value.
         */
        public Builder setActivity(Class<? extends Activity> activity) {
            this.targetActivity = activity;
            return this;
        }

        // Drawable of the notification's small icon.
        public Builder setIconId(int iconId) {
            this.notificationIcon = iconId;
            return this;
        }

        /**
         * The layout resource of the custom notification view, returned by getWidgetLayout().
         */
        public Builder setLayoutId(int layoutId) {
            this.widgetLayout = layoutId;
            return this;
        }

        // The next eight setters take drawables: the on and off icons of boost, battery, cool and
        // junk, in that order.
        public Builder setBackgroundId(int backgroundId) {
            // Setter names do not name their slots. setBackgroundId and setProgressId fill the
            // boost pair, setTimeId and setDateId the battery pair, setTitleId and setSubtitleId
            // the cool pair, and setImageId and setStatusId the junk pair.
            this.boostIconOn = backgroundId;
            return this;
        }

        public Builder setProgressId(int progressId) {
            this.boostIconOff = progressId;
            return this;
        }

        public Builder setTimeId(int timeId) {
            this.batteryIconOn = timeId;
            return this;
        }

        public Builder setDateId(int dateId) {
            this.batteryIconOff = dateId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.coolIconOn = titleId;
            return this;
        }

        public Builder setSubtitleId(int subtitleId) {
            this.coolIconOff = subtitleId;
            return this;
        }

        public Builder setImageId(int imageId) {
            this.junkIconOn = imageId;
            return this;
        }

        public Builder setStatusId(int statusId) {
            this.junkIconOff = statusId;
            return this;
        }

        // Resolved colours: on and off tints by day, then on and off tints by night.
        public Builder setPrimaryColor(int color) {
            this.dayTintOn = color;
            return this;
        }

        public Builder setSecondaryColor(int color) {
            this.dayTintOff = color;
            return this;
        }

        public Builder setAccentColor(int color) {
            this.nightTintOn = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.nightTintOff = color;
            return this;
        }

        // Drawable of the close icon.
        public Builder setCloseId(int closeId) {
            this.closeIcon = closeId;
            return this;
        }

        /**
         * No slot is checked. An unset icon or layout stays 0, which is never a valid resource id,
         * so a missing call is not caught here.
         */
        public NotificationTracker build() {
            return new NotificationTracker(this);
        }
    }
}
