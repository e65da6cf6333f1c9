package com.lanbelix.sdk;

/**
 * Generated view id constants used by the rate dialog, notification and widget layouts.
 */
public final class R$id {

  public static final int idAppIcon = 2131362491;

  public static final int idButtonClose = 2131362591;

  public static final int idButtonLater = 2131362587;

  public static final int idButtonNever = 2131362590;

  public static final int idButtonRateNow = 2131362589;

  public static final int idNotificationIcon = 2131362492;

  public static final int idRateDialog = 2131362584;

  public static final int idRateLayout = 2131362583;

  public static final int idTextBody = 2131362586;

  public static final int idTextSubtitle = 2131362585;

  public static final int idTextTitle = 2131362588;

  public static final int idWidgetButton = 2131362494;

  public static final int idWidgetRoot = 2131362493;

  private R$id() {}
}
