/*
 * Looks up the seven views of the action layout in the inflated root and assigns them straight to
 * ActionFragment's package-visible fields, which the fragment then uses.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pck.cleankeeper.app.R;

public class ActionFragment_ViewBinding implements Unbinder {

    /**
     * The assignments are the whole binding, and each lookup is independent of the others.
     */
    public ActionFragment_ViewBinding(ActionFragment target, View source) {

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout that lacks any of these views fails at bind time.
        target.taskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgress'", CircularProgressIndicator.class);

        target.backgroundAction = Utils.findRequiredViewAsType(source, R.id.actionBackground, "field 'backgroundAction'", ImageView.class);

        target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'progressText'", TextView.class);

        target.progressBarBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'progressBarBack'", ImageView.class);

        target.progressBarTopGuidelineAction = Utils.findRequiredViewAsType(source, R.id.progressBarTopGuidelineAction, "field 'progressBarTopGuidelineAction'", Space.class);

        target.progressBarBottomGuidelineAction = Utils.findRequiredViewAsType(source, R.id.progressBarBottomGuidelineAction, "field 'progressBarBottomGuidelineAction'", Space.class);

        target.processExecutionTextAction = Utils.findRequiredViewAsType(source, R.id.processExecutionTextAction, "field 'processExecutionTextAction'", TextView.class);
    }

    /**
     * The fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
