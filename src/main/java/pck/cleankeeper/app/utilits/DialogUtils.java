/*
 * Shows a two-button confirmation dialog built from string resource ids, then restyles it: the
 * positive button takes nearly all of the row and aligns its text to the end, and the negative
 * button gets light-gray text.
 */
package pck.cleankeeper.app.utilits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * title and the two messages are string resource ids. Clicking a button runs that button's
     * runnable, and cancelling runs onCancelled; each runnable is called without a null check.
     */
    public static AlertDialog showConfirmDialog(Context context,
                                                int title,
                                                int positiveMessage,
                                                Runnable onClickPos,
                                                int negativeMessage,
                                                Runnable onClickNeg,
                                                Runnable onCancelled) {
        Resources resources = context.getResources();
        // The second argument is a theme resource id for the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131886083);
        builder.setTitle(resources.getString(title));
        builder.setPositiveButton(resources.getString(positiveMessage), (dialog, which) -> onClickPos.run());
        builder.setNegativeButton(resources.getString(negativeMessage), (dialog, which) -> onClickNeg.run());
        builder.setOnCancelListener(dialog -> onCancelled.run());
        // The buttons are only created once the dialog is shown, so getButton must come after
        // show().
        AlertDialog dialog = builder.show();
        Button posButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The cast assumes the buttons sit in a LinearLayout button bar.
        LinearLayout.LayoutParams posLayoutParams = (LinearLayout.LayoutParams) posButton.getLayoutParams();
        // With weights 100 and 1, the positive button takes about 100/101 of the spare row width.
        posLayoutParams.weight = 100;
        posButton.setLayoutParams(posLayoutParams);
        posButton.setGravity(Gravity.END);
        LinearLayout.LayoutParams negLayoutParams = (LinearLayout.LayoutParams) negButton.getLayoutParams();
        negLayoutParams.weight = 1;
        negButton.setLayoutParams(negLayoutParams);
        negButton.setTextColor(Color.LTGRAY);
        return dialog;
    }
}
