/*
 * Shows a custom star-rating dialog and routes the user's choice. The constructor starts a Play
 * review-flow request at once, and onReviewInfoReady stores the ReviewInfo if it succeeds. On
 * submit, a rating above 4 with ReviewInfo present launches the Play in-app review; otherwise the
 * rating is logged and a toast confirms it. Both submit paths mark rating done in TerraSdk's rate
 * manager, while Later and cancel postpone it, and each path logs its own analytics event.
 */
package pck.cleankeeper.app.utilits;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.AnalyticsHub;

import java.util.Objects;

import pck.cleankeeper.app.R;

public class RateDialogHelper {

  private final Context context;
  private final AnalyticsHub analytics;
  private final ReviewManager reviewManager;
  /**
   * Null until the constructor's request succeeds; a submit before then, or after a failure, takes
   * the low-rating path even for five stars.
   */
  private ReviewInfo reviewInfo;

  public RateDialogHelper(Context context) {
    this.context = context;
    this.analytics = TerraSdk.getInstance().getEventLogger();
    this.reviewManager = ReviewManagerFactory.create(context);
    reviewManager.requestReviewFlow().addOnCompleteListener(this::onReviewInfoReady);
  }

  private void onRateDialogCancel(DialogInterface dialog) {
    analytics.logEvent("rate_dialog_cancel");
    TerraSdk.getInstance().getRateManager().postponeRate();
  }

  /**
   * Runs whether or not the review flow task succeeded, so the rating is marked done either way,
   * and the dialog stays open until then.
   */
  private void onReviewFlowFinished(AlertDialog dialog, Task task) {
    analytics.logEvent("open_rate_review");
    TerraSdk.getInstance().getRateManager().markRated();
    Log.d("PCK", "showRateDialog1: ");
    dialog.dismiss();
  }

  private void onSubmitRating(float[] rating,
                              Activity activity,
                              AlertDialog dialog,
                              View view) {
    // Only top ratings are sent on to the Play in-app review flow
    if (rating[0] > 4 && reviewInfo != null) {
      reviewManager.launchReviewFlow(activity, reviewInfo)
          .addOnCompleteListener(task -> onReviewFlowFinished(dialog, task));
      return;
    }
    Bundle params = new Bundle();
    params.putString("review_rating", String.valueOf(rating[0]));
    // Sent for every rating not passed to Play; the value goes as a string such as "3.0".
    analytics.logEventWithParams("review_less_five", params);
    TerraSdk.getInstance().getRateManager().markRated();
    Toast.makeText(this.context, this.context.getString(R.string.sent)
        , Toast.LENGTH_LONG).show();
    dialog.dismiss();
  }

  private void onLaterClicked(AlertDialog dialog, View view) {
    analytics.logEvent("rate_dialog_later");
    TerraSdk.getInstance().getRateManager().postponeRate();
    dialog.dismiss();
  }

  private void onReviewInfoReady(Task task) {
    if (task.isSuccessful()) {
      reviewInfo = (ReviewInfo) task.getResult();
      Log.d("PCK", "showRateDialog: " + task.getResult());
    } else {
      Log.d("PCK", "showRateDialog: " + (task.getException()).getMessage());
    }
  }

  public void showRateDialog(Activity activity) {
    analytics.logEvent("show_rate_dialog");
    AlertDialog.Builder builder =
        new AlertDialog.Builder(context);
    builder.setView(R.layout.rate_dialog);
    builder.setCancelable(true);
    AlertDialog dialog = builder.create();
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
    // A one-element array lets the listener lambda update the rating; it stays 0 if the user never
    // touches the bar.
    final float[] rating = {0};
    RatingBar ratingBar = dialog.findViewById(R.id.ratingBar1);
    ratingBar = Objects.requireNonNull(ratingBar);
    // A step of 1 keeps the rating whole, so the above-4 check in onSubmitRating means at least 5.
    ratingBar.setStepSize(1);
    ratingBar.setOnRatingBarChangeListener(
        (bar, value, fromUser) -> rating[0] = value);
    dialog.findViewById(R.id.submit_btn)
        .setOnClickListener(view -> onSubmitRating(rating, activity, dialog, view));
    dialog.findViewById(R.id.later_btn)
        .setOnClickListener(view -> onLaterClicked(dialog, view));
    // Fires on back press or outside touch, since the dialog is cancelable; the buttons' dismiss
    // calls don't trigger it.
    dialog.setOnCancelListener(this::onRateDialogCancel);
  }
}
