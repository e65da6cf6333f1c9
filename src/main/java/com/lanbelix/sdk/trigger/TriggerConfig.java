/*
 * Holds the Activity classes and Android resource ids that the trigger code needs: a layout,
 * notification parts, event arrays and view ids. Values are gathered through the nested Builder's
 * chained setters, and build() copies them into an immutable TriggerConfig. It then validates that
 * copy and rejects it if either Activity class is null or any checked int is still 0. A config
 * that fails validation is never returned, so callers only ever get instances whose checked fields
 * are all set.
 */
package com.lanbelix.sdk.trigger;

import android.app.Activity;

import java.util.Objects;

/**
 * Every field is final and set once in the private constructor, so a built instance cannot change
 * and can be shared once build() has returned it.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class TriggerConfig {
  // The build() check rejects null for both Activity classes, so a built config always holds two
  // non-null Class references here.
  private final Class<? extends Activity> mainActivity;
  private final Class<? extends Activity> targetActivity;

  // Each int field is an Android resource id; 0 means unset, because it is both the default for an
  // unset builder field and the value Android uses for no resource.
  private final int triggerLayoutId;

  // The notification icon and the five notification view ids below are each checked against 0
  // during build().
  private final int notificationIcon;
  private final int notificationIconViewId;
  private final int notificationTextId;
  private final int notificationButtonId;
  private final int notificationSecondButtonId;
  private final int notificationThirdButtonId;

  // The uninstall and install ids refer to array resources, not views; each must still be non-zero
  // to pass build().
  private final int uninstallEventsArrayId;
  private final int installEventsArrayId;

  // Like the other array ids, this one is only required to be non-zero, and validation does not
  // look at the array's contents.
  private final int powerConnectionEventsArrayId;

  private final int batteryEventsArrayId;
  private final int batteryLevelEventsArrayId;

  // The twelve view ids from here down are each required to be non-zero, but a zero one fails with
  // only the generic "You're stub!" message.
  private final int titleTextId;
  private final int subtitleTextId;
  private final int iconViewId;
  private final int timeTextId;
  private final int progressBarId;
  private final int dateTextId;
  private final int statusTextId;
  private final int contentViewId;
  private final int actionButtonId;
  private final int dismissButtonId;
  private final int permissionViewId;
  private final int counterViewId;

  // The getters return the stored values as they are; after a successful build() each checked id
  // is non-zero.
  public int getNotificationThirdButtonId() {
    return notificationThirdButtonId;
  }

  public int getDismissButtonId() {
    return dismissButtonId;
  }

  public int getBatteryLevelEventsArrayId() {
    return batteryLevelEventsArrayId;
  }

  public int getContentViewId() {
    return contentViewId;
  }

  public int getPermissionViewId() {
    return permissionViewId;
  }

  public int getBatteryEventsArrayId() {
    return batteryEventsArrayId;
  }

  public int getSubtitleTextId() {
    return subtitleTextId;
  }

  public int getStatusTextId() {
    return statusTextId;
  }

  public int getNotificationSecondButtonId() {
    return notificationSecondButtonId;
  }

  public int getPowerConnectionEventsArrayId() {
    return powerConnectionEventsArrayId;
  }

  public int getTriggerLayoutId() {
    return triggerLayoutId;
  }

  public int getProgressBarId() {
    return progressBarId;
  }

  // Never null on a built instance, because build() rejects a null target Activity class.
  public Class<? extends Activity> getTargetActivity() {
    return targetActivity;
  }

  public int getCounterViewId() {
    return counterViewId;
  }

  public int getNotificationIconViewId() {
    return notificationIconViewId;
  }

  public int getUninstallEventsArrayId() {
    return uninstallEventsArrayId;
  }

  public int getNotificationTextId() {
    return notificationTextId;
  }

  public int getIconViewId() {
    return iconViewId;
  }

  public int getActionButtonId() {
    return actionButtonId;
  }

  public int getTimeTextId() {
    return timeTextId;
  }

  // Never null on a built instance, because build() rejects a null main Activity class.
  public Class<? extends Activity> getMainActivity() {
    return mainActivity;
  }

  public int getNotificationButtonId() {
    return notificationButtonId;
  }

  // The constructor reads the builder's fields once and keeps no reference to the builder. Later
  // setter calls therefore do not affect a config that has already been built.
  private TriggerConfig(Builder builder) {
    mainActivity = builder.mainActivity;
    targetActivity = builder.targetActivity;

    triggerLayoutId = builder.triggerLayoutId;

    notificationIcon = builder.notificationIcon;
    notificationIconViewId = builder.notificationIconViewId;
    notificationTextId = builder.notificationTextId;
    notificationButtonId = builder.notificationButtonId;
    notificationSecondButtonId = builder.notificationSecondButtonId;
    notificationThirdButtonId = builder.notificationThirdButtonId;

    uninstallEventsArrayId = builder.uninstallEventsArrayId;
    installEventsArrayId = builder.installEventsArrayId;

    powerConnectionEventsArrayId = builder.powerConnectionEventsArrayId;

    batteryEventsArrayId = builder.batteryEventsArrayId;
    batteryLevelEventsArrayId = builder.batteryLevelEventsArrayId;

    titleTextId = builder.titleTextId;
    subtitleTextId = builder.subtitleTextId;
    iconViewId = builder.iconViewId;
    timeTextId = builder.timeTextId;
    progressBarId = builder.progressBarId;
    dateTextId = builder.dateTextId;
    statusTextId = builder.statusTextId;
    contentViewId = builder.contentViewId;
    actionButtonId = builder.actionButtonId;
    dismissButtonId = builder.dismissButtonId;
    permissionViewId = builder.permissionViewId;
    counterViewId = builder.counterViewId;
  }


  // The Builder is mutable, and each setter overwrites its field and returns the same builder so
  // calls can be chained. Calling build() again gives a new config with the current values, so one
  // builder can create several configs.
  @SuppressWarnings({"SameParameterValue"})
  public static class Builder {

    // Left null until the matching setter is called; validation treats null as missing.
    private Class<? extends Activity> mainActivity;
    private Class<? extends Activity> targetActivity;

    // Unset int fields keep Java's default of 0, which validation reads as not provided.
    private int triggerLayoutId;

    private int notificationIcon;
    private int notificationIconViewId;
    private int notificationTextId;
    private int notificationButtonId;
    private int notificationSecondButtonId;
    private int notificationThirdButtonId;

    private int installEventsArrayId;
    private int uninstallEventsArrayId;

    private int powerConnectionEventsArrayId;

    private int batteryEventsArrayId;
    private int batteryLevelEventsArrayId;

    private int iconViewId;
    private int subtitleTextId;
    private int titleTextId;
    private int timeTextId;
    private int progressBarId;
    private int dateTextId;
    private int statusTextId;
    private int contentViewId;
    private int actionButtonId;
    private int dismissButtonId;
    private int permissionViewId;
    private int counterViewId;

    // Checks run in source order, and the first missing value throws a NullPointerException. For
    // example, if triggerLayoutId and counterViewId are both 0, only the layout message is
    // reported. The config being checked is always freshly built, so the caller never sees one
    // that fails.
    private void validate(TriggerConfig config) {
      Objects.requireNonNull(config, "You're stub! Create trigger resources!");
      // Objects.requireNonNull throws a NullPointerException with the given message when the
      // Activity class is null.
      Objects.requireNonNull(config.mainActivity, "You're stub! Add an main activity!");
      Objects.requireNonNull(config.targetActivity, "You're stub! Add an main activity!");

      // Even int ids report failure as a NullPointerException, so a catch block for a bad config
      // needs to catch that type.
      if (config.triggerLayoutId == 0)
        throw new NullPointerException("You're stub! Add a layout's id for triggers!");

      // The icon is checked as well, although this class has no getter for it.
      if (config.notificationIcon == 0)
        throw new NullPointerException("You're stub! Add an icon for notifications!");
      if (config.notificationIconViewId == 0)
        throw new NullPointerException("You're stub! Add an icon's id for the notification's layout!");
      if (config.notificationTextId == 0)
        throw new NullPointerException("You're stub! Add a text's id for the notification's layout!");
      if (config.notificationButtonId == 0)
        throw new NullPointerException("You're stub! Add a button's id for the notification's layout!");
      if (config.notificationSecondButtonId == 0)
        throw new NullPointerException("You're stub! Add a button's id for the notification's layout!");
      if (config.notificationThirdButtonId == 0)
        throw new NullPointerException("You're stub! Add a button's id for the notification's layout!");

      // Both event-array ids must be set. Passing 0 to either setter still builds nothing.
      if (config.uninstallEventsArrayId == 0)
        throw new NullPointerException("You're stub! Add an array's id for uninstalling events!");
      if (config.installEventsArrayId == 0)
        throw new NullPointerException("You're stub! Add an array's id for installing events!");

      if (config.powerConnectionEventsArrayId == 0)
        throw new NullPointerException("You're stub! Add an array's id for power connection events!");

      if (config.batteryEventsArrayId == 0)
        throw new NullPointerException("You're stub! Add an array's id for battery events!");
      if (config.batteryLevelEventsArrayId == 0)
        throw new NullPointerException("You're stub! Add an array's id for battery events!");

      // From here to the end, every failure carries the same message. When one of these trips,
      // compare each of the twelve view ids with the setter calls to find the zero one.
      if (config.titleTextId == 0)
        throw new NullPointerException("You're stub!");
      if (config.subtitleTextId == 0)
        throw new NullPointerException("You're stub!");
      if (config.iconViewId == 0)
        throw new NullPointerException("You're stub!");
      if (config.timeTextId == 0)
        throw new NullPointerException("You're stub!");
      if (config.progressBarId == 0)
        throw new NullPointerException("You're stub!");
      if (config.dateTextId == 0)
        throw new NullPointerException("You're stub!");
      if (config.statusTextId == 0)
        throw new NullPointerException("You're stub!");
      if (config.contentViewId == 0)
        throw new NullPointerException("You're stub!");
      if (config.actionButtonId == 0)
        throw new NullPointerException("You're stub!");
      if (config.dismissButtonId == 0)
        throw new NullPointerException("You're stub!");
      if (config.permissionViewId == 0)
        throw new NullPointerException("You're stub!");
      // The last check. Reaching the end without throwing means every checked field is set.
      if (config.counterViewId == 0)
        throw new NullPointerException("You're stub!");
    }

    // Setters do no checking, so a bad value such as 0 is only caught later by build().
    public Builder setTriggerLayoutId(int triggerLayoutId) {
      this.triggerLayoutId = triggerLayoutId;
      return this;
    }

    public Builder setUninstallEventsArrayId(int uninstallEventsArrayId) {
      this.uninstallEventsArrayId = uninstallEventsArrayId;
      return this;
    }

    public Builder setNotificationSecondButtonId(int notificationSecondButtonId) {
      this.notificationSecondButtonId = notificationSecondButtonId;
      return this;
    }

    public Builder setNotificationButtonId(int notificationButtonId) {
      this.notificationButtonId = notificationButtonId;
      return this;
    }

    // Passing null here is accepted, but build() will then throw.
    public Builder setMainActivity(Class<? extends Activity> mainActivity) {
      this.mainActivity = mainActivity;
      return this;
    }

    public Builder setSubtitleTextId(int subtitleTextId) {
      this.subtitleTextId = subtitleTextId;
      return this;
    }

    public Builder setProgressBarId(int progressBarId) {
      this.progressBarId = progressBarId;
      return this;
    }

    // Any non-zero value passes the check later; the value is not checked against a real array
    // resource.
    public Builder setBatteryLevelEventsArrayId(int batteryLevelEventsArrayId) {
      this.batteryLevelEventsArrayId = batteryLevelEventsArrayId;
      return this;
    }

    public Builder setTargetActivity(Class<? extends Activity> targetActivity) {
      this.targetActivity = targetActivity;
      return this;
    }

    public Builder setCounterViewId(int counterViewId) {
      this.counterViewId = counterViewId;
      return this;
    }

    public Builder setBatteryEventsArrayId(int batteryEventsArrayId) {
      this.batteryEventsArrayId = batteryEventsArrayId;
      return this;
    }

    public Builder setNotificationIcon(int notificationIcon) {
      this.notificationIcon = notificationIcon;
      return this;
    }

    public Builder setNotificationTextId(int notificationTextId) {
      this.notificationTextId = notificationTextId;
      return this;
    }

    public Builder setTimeTextId(int timeTextId) {
      this.timeTextId = timeTextId;
      return this;
    }

    public Builder setPermissionViewId(int permissionViewId) {
      this.permissionViewId = permissionViewId;
      return this;
    }

    public Builder setDateTextId(int dateTextId) {
      this.dateTextId = dateTextId;
      return this;
    }

    public Builder setStatusTextId(int statusTextId) {
      this.statusTextId = statusTextId;
      return this;
    }

    public Builder setTitleTextId(int titleTextId) {
      this.titleTextId = titleTextId;
      return this;
    }

    // The third notification button is required like the first two, so a layout with fewer buttons
    // cannot pass validation.
    public Builder setNotificationThirdButtonId(int notificationThirdButtonId) {
      this.notificationThirdButtonId = notificationThirdButtonId;
      return this;
    }

    public Builder setDismissButtonId(int dismissButtonId) {
      this.dismissButtonId = dismissButtonId;
      return this;
    }

    // The config is built before it is checked because validate reads the config's fields. When
    // validation throws, the new instance is dropped and the builder keeps its values, so it can
    // be fixed and built again.
    public TriggerConfig build() {
      TriggerConfig config = new TriggerConfig(this);
      // Throws a NullPointerException if any required value is missing; otherwise the config is
      // returned unchanged.
      validate(config);
      return config;
    }

    // The action and dismiss button ids are both among the generic-message checks in validate.
    public Builder setActionButtonId(int actionButtonId) {
      this.actionButtonId = actionButtonId;
      return this;
    }

    public Builder setContentViewId(int contentViewId) {
      this.contentViewId = contentViewId;
      return this;
    }

    public Builder setNotificationIconViewId(int notificationIconViewId) {
      this.notificationIconViewId = notificationIconViewId;
      return this;
    }

    // Stored as given; a 0 here makes build() fail with the power-connection message.
    public Builder setPowerConnectionEventsArrayId(int powerConnectionEventsArrayId) {
      this.powerConnectionEventsArrayId = powerConnectionEventsArrayId;
      return this;
    }

    public Builder setInstallEventsArrayId(int installEventsArrayId) {
      this.installEventsArrayId = installEventsArrayId;
      return this;
    }

    // The last setter; like all the others, it only stores the value and returns this builder for
    // chaining.
    public Builder setIconViewId(int iconViewId) {
      this.iconViewId = iconViewId;
      return this;
    }
  }
}
