/*
 * Shows a limited-time purchase offer with a countdown and two prices, and switches to the main
 * screen when closed, when back is pressed or when billing reports a pause. The BillingManager is
 * taken from the activity in onCreateView. The fragment registers for price and pause callbacks
 * only between onStart and onStop, and onPricesLoaded fills in the struck-through old price and
 * the offer price.
 */
package pck.cleankeeper.app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbelix.sdk.billing.BillingManager;

import java.util.HashMap;

import pck.cleankeeper.app.R;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.BackPressHandler;
import pck.cleankeeper.app.navigations.BaseFragment;
import pck.cleankeeper.app.navigations.NavigationState;
import pck.cleankeeper.app.utilits.OfferTimer;

public class OfferFragment extends BaseFragment
        implements BackPressHandler, BillingManager.PauseListener, BillingManager.PricesCallback {

    @BindView(R.id.limited_offer) @SuppressLint("NonConstantResourceId")
    TextView offerText;
    @BindView(R.id.timer) @SuppressLint("NonConstantResourceId")
    TextView timerText;
    @BindView(R.id.new_price) @SuppressLint("NonConstantResourceId")
    TextView actualPrice;
    @BindView(R.id.old_price) @SuppressLint("NonConstantResourceId")
    TextView oldPrice;
    @BindView(R.id.offer_button) @SuppressLint("NonConstantResourceId")
    Button offerButton;
    @BindView(R.id.close) @SuppressLint("NonConstantResourceId")
    ImageView close;

    /**
     * Held by the activity and shared, so the callbacks this fragment sets on it are removed again
     * in onStop.
     */
    private BillingManager billing;

    @Override
    public NavigationState getNavigationState() {
        return new NavigationState(true, false, false, false);
    }

    private void onCloseClicked(View view) {
        OfferFragment.this.getMainActivity().showMainScreen();
    }

    private void onOfferClicked(View view) {
        // Buys the one_time_offer product, the same key whose price fills actualPrice.
        billing.purchaseProduct("one_time_offer");
    }

    @Override
    public void onPaused() {
        getMainActivity().showMainScreen();
    }

    @Override
    public boolean onBackPressed() {
        getMainActivity().showMainScreen();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_offer, container, false);
        ButterKnife.bind(this, root);
        billing = ((MainActivity) requireActivity()).getPresenter();
        // ORs the strike-through flag into the existing paint flags rather than replacing them.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        offerButton.setOnClickListener(this::onOfferClicked);
        close.setOnClickListener(this::onCloseClicked);

        // The timer is not stored in a field; OfferTimer alone drives timerText from here.
        new OfferTimer(inflater.getContext()).startCountdown(timerText, null);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        billing.setPricesCallback(this);
        billing.addPauseListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing both stops billing from calling a stopped fragment; onStart registers them
        // again when it returns.
        billing.setPricesCallback(null);
        billing.removePauseListener(this);
    }

    @Override
    public void onPricesLoaded(HashMap<String, String> prices) {
        // A missing key leaves that view's text as it was; both prices use the overpayed format
        // with the price string.
        if (prices.containsKey("yearly")) {
            oldPrice.setText(getString(R.string.overpayed, prices.get("yearly")));
        }
        if (prices.containsKey("one_time_offer")) {
            actualPrice.setText(getString(R.string.overpayed, prices.get("one_time_offer")));
        }
    }
}
