/*
 * Defines the length of one day in milliseconds, 86,400,000.
 */
package com.lanbelix.sdk;

import java.util.concurrent.TimeUnit;

public class DayConstants {
    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
}
