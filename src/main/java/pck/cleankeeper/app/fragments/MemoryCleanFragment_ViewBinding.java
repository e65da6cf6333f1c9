/*
 * Connects a MemoryCleanFragment to its inflated layout: ButterKnife.bind constructs this class
 * with the fragment and the root view, and the constructor looks up each of the thirteen annotated
 * views by id and stores it in the fragment's package-visible field.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.CircleProgress;

import pck.cleankeeper.app.R;

public class MemoryCleanFragment_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws if an id is absent from the layout or the view has another
     * type, so a layout that drops or retypes any of these ids fails at bind time rather than
     * later.
     */
    public MemoryCleanFragment_ViewBinding(MemoryCleanFragment target, View source) {
        // These two spaces are the guidelines AspectSpacer is attached to in onCreateView.
        target.progressBarTopGuidelineMemory = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'progressBarTopGuidelineMemory'", Space.class);
        target.progressBarBottomGuidelineMemory = Utils.findRequiredViewAsType(source, R.id.progress_bar_4, "field 'progressBarBottomGuidelineMemory'", Space.class);
        target.progressBarMemory = Utils.findRequiredViewAsType(source, R.id.dial, "field 'progressBarMemory'", ImageView.class);
        target.memoryButton = Utils.findRequiredViewAsType(source, R.id.memory_clean_button, "field 'memoryButton'", Button.class);
        // text_procents holds the used-memory percentage that onCreateView and the countdown
        // finish write.
        target.usedRamText = Utils.findRequiredViewAsType(source, R.id.text_procents, "field 'usedRamText'", TextView.class);
        target.totalMemoryText = Utils.findRequiredViewAsType(source, R.id.total_memory, "field 'totalMemoryText'", TextView.class);
        target.memoryProgressBar = Utils.findRequiredViewAsType(source, R.id.memory_progress_bar, "field 'memoryProgressBar'", CircleProgress.class);
        target.busyMemoryText = Utils.findRequiredViewAsType(source, R.id.busy, "field 'busyMemoryText'", TextView.class);
        target.finishImage = Utils.findRequiredViewAsType(source, R.id.ok, "field 'finishImage'", ImageView.class);
        target.freedText = Utils.findRequiredViewAsType(source, R.id.freed, "field 'freedText'", TextView.class);
        target.freedMemory = Utils.findRequiredViewAsType(source, R.id.freed_memory, "field 'freedMemory'", TextView.class);
        // ramInfo is the ram_info container that the clean-end animation runs on.
        target.ramInfo = Utils.findRequiredViewAsType(source, R.id.ram_info, "field 'ramInfo'", ConstraintLayout.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    }

    /**
     * Empty, so unbinding leaves every field still pointing at its view.
     */
    @Override
    public void unbind() {
    }
}
