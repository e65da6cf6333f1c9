/*
 * Immutable set of string resource names for a notification, built through a nested builder that
 * copies its fields into the config and then checks them. build throws NullPointerException with a
 * descriptive message when the activity, layout id, icon, icon id, text id or button id is
 * missing. The content id may stay null. Only the icon, icon id, text id and content id have
 * getters.
 */
package com.lanbelix.sdk.ads;

import java.util.Objects;

public class NotificationConfig {

    private final String activity;
    private final String layoutId;
    private final String icon;
    private final String iconId;
    private final String textId;
    private final String buttonId;
    private final String contentId;

    public String getIconId() {
        return iconId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTextId() {
        return textId;
    }

    /**
     * Setters return the builder for chaining and may be called in any order before build; a
     * setter called twice keeps the last value.
     */
    public static class NotificationConfigBuilder {

        private String activity;
        private String layoutId;
        private String icon;
        private String iconId;
        private String textId;
        private String buttonId;
        private String contentId;
        private String actionId;

        /**
         * Checks run on the built config, not the builder, in field order. The message therefore
         * names the first missing field in this list.
         */
        private void validate(NotificationConfig notificationConfig) {
            Objects.requireNonNull(notificationConfig, "You're stub! Create trigger resources!");
            Objects.requireNonNull(notificationConfig.activity, "You're stub! Add an main activity!");
            Objects.requireNonNull(notificationConfig.layoutId, "You're stub! Add a layout's id for triggers!");
            Objects.requireNonNull(notificationConfig.icon, "You're stub! Add an icon for notifications!");
            Objects.requireNonNull(notificationConfig.iconId, "You're stub! Add an icon's id for the notification's layout!");
            Objects.requireNonNull(notificationConfig.textId, "You're stub! Add a text's id for the notification's layout!");
            Objects.requireNonNull(notificationConfig.buttonId, "You're stub! Add a button's id for the notification's layout!");
        }

        public NotificationConfigBuilder setLayoutId(String layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public NotificationConfigBuilder setIconId(String iconId) {
            this.iconId = iconId;
            return this;
        }

        /**
         * Constructs first and validates second, so an invalid config is created but never
         * returned.
         */
        public NotificationConfig build() {
            NotificationConfig notificationConfig = new NotificationConfig(this);
            validate(notificationConfig);
            return notificationConfig;
        }

        public NotificationConfigBuilder setActionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public NotificationConfigBuilder setButtonId(String buttonId) {
            this.buttonId = buttonId;
            return this;
        }

        public NotificationConfigBuilder setTextId(String textId) {
            this.textId = textId;
            return this;
        }

        public NotificationConfigBuilder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public NotificationConfigBuilder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public NotificationConfigBuilder setIcon(String icon) {
            this.icon = icon;
            return this;
        }
    }

    /**
     * Private, so every instance comes from the builder. Fields are copied at build time, so later
     * builder changes do not affect a config that is already built.
     */
    private NotificationConfig(NotificationConfigBuilder builder) {
        this.activity = builder.activity;
        this.layoutId = builder.layoutId;
        this.icon = builder.icon;
        this.iconId = builder.iconId;
        this.textId = builder.textId;
        this.buttonId = builder.buttonId;
        this.contentId = builder.contentId;
    }
}
