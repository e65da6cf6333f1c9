/*
 * Sizes two Space views so they sit at two marks of a 1500x2408 background image, at 10% and
 * 47.68% of its height, whatever the host view's aspect ratio. attach registers a layout-change
 * listener and a one-shot pre-draw listener. Both post adjustSpaces to the view's message queue,
 * so the heights change after the current pass. detach removes only the layout listener. One
 * instance holds one attachment: a second attach, or a detach with nothing attached, is reported
 * to Crashlytics and ignored.
 */
package pck.cleankeeper.app.utilits;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AspectSpacer {
    /**
     * Reruns the sizing each time the host view's bounds change after the first draw.
     */
    private static class LayoutChangeListener implements View.OnLayoutChangeListener {
        private final Space topSpace;
        private final Space bottomSpace;
        private final View view;

        public LayoutChangeListener(Space topSpace, Space bottomSpace, View view) {
            this.topSpace = topSpace;
            this.bottomSpace = bottomSpace;
            this.view = view;
        }

        private void adjust() {
            adjustSpaces(topSpace, bottomSpace, view);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Reacts only to a real change of bounds, so a layout pass that leaves the view the
            // same size does not post another adjustment.
            if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                if (null != topSpace && null != bottomSpace && null != view) {
                    // Posted rather than run here, so the new layout params are set after the
                    // current layout pass ends.
                    view.post(this::adjust);
                }
            }
        }
    }

    /**
     * Kept in a field so adjustOnPreDraw can unregister this exact listener.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private LayoutChangeListener layoutListener;


    /**
     * Removes itself, so it acts only on the first pre-draw. Returning false cancels that frame's
     * draw while the posted adjustment sets the spaces.
     */
    private boolean adjustOnPreDraw(View view, Space topSpace, Space bottomSpace) {
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        view.post(() -> adjustSpaces(topSpace, bottomSpace, view));
        return false;
    }

    // Sizes the spaces as if the view showed a 1500x2408 image scaled to its width.
    private static void adjustSpaces(Space topSpace, Space bottomSpace, View view) {
        // Height 0 means the view is not laid out yet; the layout listener retries when real
        // bounds arrive.
        if (view.getHeight() == 0) return;

        final float W_IMAGE = 1500f;
        final float H_IMAGE = 2408f;

        // Mark positions in image pixels: 240.8 and about 1148.13.
        float DY_TOP_ELEM = 0.1f * H_IMAGE;
        float DY_BOTTOM_ELEM = 0.4768f * H_IMAGE;

        float deltaY_top, deltaY_bot;

        // Height over width; the image ratio is about 1.605.
        final float currAR = (float) view.getHeight() / view.getWidth(),
                standAR = H_IMAGE / W_IMAGE;

        // The view is at least as tall, relative to width, as the image, so the marks are plain
        // fractions of the view height: a 1000x2000 view gives 200 and 476 px.
        if (currAR >= standAR) {

            ViewGroup.MarginLayoutParams topParams = (ConstraintLayout.LayoutParams) topSpace.getLayoutParams();
            topParams.height = (int) (view.getHeight() * 0.1f);
            topSpace.setLayoutParams(topParams);
            ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomSpace.getLayoutParams();
            bottomParams.height = (int) (view.getHeight() * 0.4768f);
            bottomSpace.setLayoutParams(bottomParams);

        } else {
            // This is the image height that fits the view's ratio. Example: a 1000x1200 view gives
            // 1800, so 304 px is cropped from each of the top and bottom. The top space would be
            // (240.8 − 304)/1800 × 1200 ≈ −42 px; a mark cropped off the view gets a space of 0.
            float newHeight = W_IMAGE * view.getHeight() / view.getWidth();
            // Half the cropped image height, moved off each mark's position; in the 1000x1200
            // example the bottom space is (1148.13 − 304)/1800 × 1200 ≈ 562 px.
            deltaY_top = deltaY_bot = (H_IMAGE - newHeight) / 2;
            deltaY_top = DY_TOP_ELEM - deltaY_top;
            deltaY_bot = DY_BOTTOM_ELEM - deltaY_bot;
            ViewGroup.MarginLayoutParams topParams = (ConstraintLayout.LayoutParams) topSpace.getLayoutParams();
            topParams.height = Math.max(0, (int) ((deltaY_top / newHeight) * view.getHeight()));
            topSpace.setLayoutParams(topParams);
            ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottomSpace.getLayoutParams();
            bottomParams.height = Math.max(0, (int) ((deltaY_bot / newHeight) * view.getHeight()));
            bottomSpace.setLayoutParams(bottomParams);
        }
    }

    /**
     * Only the layout listener is checked to detect an existing attachment.
     */
    public void attach(Space topSpace, Space bottomSpace, View view) {
        if (layoutListener != null) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new IllegalStateException("Listener for already exists"));
            return;
        }
        view.addOnLayoutChangeListener(layoutListener = new LayoutChangeListener(topSpace, bottomSpace, view));
        // Replaces any stored pre-draw listener; it captures these views for its single run.
        preDrawListener = () -> adjustOnPreDraw(view, topSpace, bottomSpace);
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * The pre-draw listener is not removed here; it unregisters itself on its first run.
     */
    public void detach(View view) {
        if (layoutListener == null) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new IllegalStateException("There is no listener"));
            return;
        }
        view.removeOnLayoutChangeListener(layoutListener);
        layoutListener = null;
    }
}
