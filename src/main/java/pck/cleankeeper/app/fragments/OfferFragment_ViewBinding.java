/*
 * Binds the six OfferFragment views by id for ButterKnife.bind, failing at bind time if any id is
 * absent or has the wrong type; unbind does nothing, so the fields keep their views.
 */
package pck.cleankeeper.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pck.cleankeeper.app.R;

public class OfferFragment_ViewBinding implements Unbinder {
    public OfferFragment_ViewBinding(OfferFragment target, View source) {
        target.offerText = Utils.findRequiredViewAsType(source, R.id.limited_offer, "field 'offerText'", TextView.class);
        target.timerText = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerText'", TextView.class);
        // new_price feeds actualPrice and old_price feeds oldPrice, which onPricesLoaded fills
        // from the one_time_offer and yearly prices.
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'actualPrice'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        target.offerButton = Utils.findRequiredViewAsType(source, R.id.offer_button, "field 'offerButton'", Button.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
