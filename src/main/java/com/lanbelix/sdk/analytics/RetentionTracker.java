/*
 * Reports retention milestones at days 1, 3 and 7 after first use. Each resume turns the time
 * since a stored install time into whole days and picks the highest milestone crossed since the
 * last recorded day. It then sends a postback through ApiClient with ids from SourcePrefs, and the
 * callback passed to sendPostback logs the stage to AnalyticsHub and records the day. Progress is
 * kept in the retention_prefs SharedPreferences file.
 */
package com.lanbelix.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbelix.sdk.api.ApiClient;

import java.util.concurrent.TimeUnit;

public class RetentionTracker {

    private final SharedPreferences prefs;
    private final ApiClient apiClient;
    private final SourcePrefs sourcePrefs;

    private final AnalyticsHub analytics;

    public RetentionTracker(Context context,
                            AnalyticsHub analyticsHub,
                            ApiClient apiClient,
                            SourcePrefs sourcePrefs) {
        analytics = analyticsHub;
        this.apiClient = apiClient;
        this.sourcePrefs = sourcePrefs;
        prefs = context.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE);
    }

    private void sendStageEvent(RetentionStage stage, Runnable onComplete) {
        // If sendPostback never runs this callback, last_retained_day is not advanced and the same
        // stage is picked again on the next resume.
        Runnable afterSend = () -> logStage(stage, onComplete);

        apiClient.sendPostback(
                sourcePrefs.getConversionId(),
                sourcePrefs.getTrackingSource(),
                eventName(stage),
                afterSend,
                null
        );
    }

    private void saveLastDay(int newDay) {
        prefs.edit()
                .putInt("last_retained_day", newDay)
                .apply();
    }


    private void recordDay(int day) {
        saveLastDay(day);
    }

    private RetentionStage stageFor(int lastDay, int today) {
        // Highest milestone is checked first, so a skipped range reports only the largest one:
        // last 0 and today 8 give RETENTION7, and days 1 and 3 are never sent.
        if (lastDay < 7 && today >= 7) {
            return RetentionStage.RETENTION7;
        } else if (lastDay < 3 && today >= 3) {
            return RetentionStage.RETENTION3;
        } else if (lastDay == 0 && today >= 1) {
            return RetentionStage.RETENTION1;
        } else {
            return null;
        }
    }

    private String eventName(RetentionStage stage) {
        switch (stage) {
            case RETENTION1:
                return "event3";
            case RETENTION3:
                return "event4";
            default:
                return "event5";
        }
    }

    private long getInstallTime() {
        long installTime = prefs.getLong("install_time", 0);
        // A stored 0 means no install time yet, so the first call makes the current moment day 0.
        if (installTime == 0) {
            installTime = System.currentTimeMillis();
            prefs.edit()
                    .putLong("install_time", installTime)
                    .apply();
        }
        return installTime;
    }

    private enum RetentionStage {
        RETENTION1, RETENTION3, RETENTION7
    }

    private void logStage(RetentionStage stage, Runnable onComplete) {
        // The analytics name is the lowercased constant, such as retention3, separate from the
        // postback name chosen by eventName.
        analytics.logEvent(stage.toString().toLowerCase());
        onComplete.run();
    }

    /**
     * Called on every resume of the main screen; sends each retention stage once.
     */
    public void onActivityResumed() {
        long now = System.currentTimeMillis();
        long millis = now - getInstallTime();
        // toDays truncates, so 47 hours after install counts as day 1.
        int today = (int) TimeUnit.MILLISECONDS.toDays(millis);
        int last = prefs.getInt("last_retained_day", 0);

        RetentionStage stage = stageFor(last, today);
        if (stage != null) {
            sendStageEvent(stage, () -> recordDay(today));
        } else {
            // Keeping last current here means a milestone is sent only when today crosses it after
            // the last recorded day.
            saveLastDay(today);
        }
    }

}
