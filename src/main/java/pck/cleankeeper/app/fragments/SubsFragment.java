/*
 * Runs the subscription screen: weekly and yearly plans priced through the activity's
 * BillingManager, a three-page testimonial pager, and links to terms, privacy policy and store
 * subscription settings. onCreateView gets the BillingManager from MainActivity, requests the
 * price, builds the pager and sets up every click. Non-premium users pick a plan and start a
 * purchase, while premium users see their current product marked and a manage-subscription link.
 * Price and pause callbacks are registered in onStart and cleared in onStop, and both the close
 * icon and back go through tryExit.
 */
package pck.cleankeeper.app.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanbelix.sdk.billing.BillingManager;

import java.util.HashMap;

import pck.cleankeeper.app.BackPressHandler;
import pck.cleankeeper.app.R;
import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.navigations.BaseFragment;
import pck.cleankeeper.app.navigations.NavigationState;

/**
 * Fragment for selecting subscription.
 */
public class SubsFragment extends BaseFragment implements BackPressHandler, BillingManager.PricesCallback, BillingManager.PauseListener, BillingManager.ProductIdCallback {

    /**
     * Set in onCreateView; onStart and onStop use it, relying on the view having been created
     * first.
     */
    private BillingManager presenter;
    /**
     * Plan the subscribe button buys for non-premium users; starts as weekly and only the two plan
     * group clicks change it.
     */
    private boolean weeklySelected = true;
    /**
     * Product id reported through onProductId; empty until then, which leaves both plans unmarked
     * for premium users and puts an empty sku in the settings link.
     */
    private String selectedSku = "";

    @BindView(R.id.close)
    @SuppressLint("NonConstantResourceId")
    ImageView close;
    @BindView(R.id.subs_button)
    @SuppressLint("NonConstantResourceId")
    Button subsButton;
    @BindView(R.id.weekly_price)
    @SuppressLint("NonConstantResourceId")
    TextView weeklyPrice;
    @BindView(R.id.week_group)
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout weekGroup;
    @BindView(R.id.week_radio_button)
    @SuppressLint("NonConstantResourceId")
    AppCompatRadioButton weekRadioButton;
    @BindView(R.id.yearly_price)
    @SuppressLint("NonConstantResourceId")
    TextView yearlyPrice;
    @BindView(R.id.yearly_group)
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout yearlyGroup;
    @BindView(R.id.year_radio_button)
    @SuppressLint("NonConstantResourceId")
    AppCompatRadioButton yearRadioButton;
    @BindView(R.id.term_text)
    @SuppressLint("NonConstantResourceId")
    TextView termText;
    @BindView(R.id.privacy_text)
    @SuppressLint("NonConstantResourceId")
    TextView privacyText;
    @BindView(R.id.pager)
    @SuppressLint("NonConstantResourceId")
    ViewPager pager;
    @BindView(R.id.tab_layout)
    @SuppressLint("NonConstantResourceId")
    TabLayout tabLayout;

    @Override
    public NavigationState getNavigationState() {
        return new NavigationState(true, false, false, false);
    }

    /**
     * Both plan clicks redraw through updatePlanSelection, which for premium users ignores the
     * flag and marks by selectedSku instead.
     */
    private void onWeekClicked(View v) {
        weeklySelected = true;
        updatePlanSelection(weeklySelected, selectedSku);
    }

    /**
     * If no installed app can open the link, startActivity throws ActivityNotFoundException; it is
     * caught and only printed, so the tap has no visible effect.
     */
    private void openTerms(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://app.example/terms_and_conditions.html"));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void onYearClicked(View v) {
        weeklySelected = false;
        updatePlanSelection(weeklySelected, selectedSku);
    }

    private void onCloseClicked(View v) {
        tryExit();
    }

    private void openSubscriptionSettings(View v) {
        // The current selectedSku and this app's package name go into the query string, so while
        // selectedSku is still empty the sku parameter is empty.
        String url = "https://play.google.com/store/account/subscriptions?sku=" + selectedSku + "&package=" + getMainActivity().getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openPrivacy(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://app.example/privacy_policy.html"));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a purchase for the product id "weekly" or "yearly"; this listener is attached only
     * for non-premium users.
     */
    private void onSubscribeClicked(View v) {
        if (weeklySelected) {
            presenter.startPurchase("weekly");
        } else {
            presenter.startPurchase("yearly");
        }

    }

    /**
     * Non-premium users see the plan chosen by isWeeklySelected; premium users see the plan
     * matching productId, and any other id, including the initial empty one, shows both unchecked
     * with plain backgrounds.
     */
    private void updatePlanSelection(boolean isWeeklySelected, String productId) {
        if (!getMainActivity().getAdHelper().isPremium()) {
            if (isWeeklySelected) {
                yearRadioButton.setButtonDrawable(R.drawable.btn_checkbox_unchecked_holo_light);
                weekRadioButton.setButtonDrawable(R.drawable.btn_checkbox_checked_holo_light);
                weekGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.round_blue__premium));
                yearlyGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_premium));
            } else {
                yearRadioButton.setButtonDrawable(R.drawable.btn_checkbox_checked_holo_light);
                weekRadioButton.setButtonDrawable(R.drawable.btn_checkbox_unchecked_holo_light);
                yearlyGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.round_blue__premium));
                weekGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_premium));
            }
        } else {
            if (productId.equals("weekly")) {
                yearRadioButton.setButtonDrawable(R.drawable.btn_checkbox_unchecked_holo_light);
                weekRadioButton.setButtonDrawable(R.drawable.btn_checkbox_checked_holo_light);
                weekGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.round_blue__premium));
                yearlyGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_premium));
            } else if (productId.equals("yearly")) {
                yearRadioButton.setButtonDrawable(R.drawable.btn_checkbox_checked_holo_light);
                weekRadioButton.setButtonDrawable(R.drawable.btn_checkbox_unchecked_holo_light);
                yearlyGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.round_blue__premium));
                weekGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_premium));
            } else {
                yearRadioButton.setButtonDrawable(R.drawable.btn_checkbox_unchecked_holo_light);
                weekRadioButton.setButtonDrawable(R.drawable.btn_checkbox_unchecked_holo_light);
                yearlyGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_premium));
                weekGroup.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_premium));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subs, container, false);
        ButterKnife.bind(this, view);

        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException.
        presenter = ((MainActivity) requireActivity()).getPresenter();
        // Passes this fragment, which implements all three BillingManager callback interfaces,
        // when requesting the price.
        presenter.fetchFirstProductPrice(this);
        // Three parallel arrays, one entry per testimonial page: index i of each array feeds page
        // i, so their lengths must cover getCount.
        float[] testimonialRatings = new float[]{5f, 5f, 5f};
        String[] testimonialNames = new String[]{"Mark Dolan", "Rita Pace", "Owen Thomas Brill"};
        String[] testimonialReviews = new String[]{"I've had no problems with my cellphone service since I have installed this app on my cellphone!",
                "Extremely easy to use, fast, and efficient. Very helpful \ud83d\udc4d!",
                "Amazing how fast it works and the performance of my phone. Thanks"};
        TestimonialPagerAdapter adapter = new TestimonialPagerAdapter(getMainActivity(), testimonialRatings, testimonialNames, testimonialReviews);
        pager.setAdapter(adapter);
        // Passing true makes the indicator tabs refresh when the adapter reports a data change.
        tabLayout.setupWithViewPager(pager, true);

        // Draws the initial selection: weekly for non-premium users, and for premium users both
        // unchecked unless onProductId has already set selectedSku.
        updatePlanSelection(weeklySelected, selectedSku);
        yearlyGroup.setOnClickListener(this::onYearClicked);
        weekGroup.setOnClickListener(this::onWeekClicked);

        // Premium users get the button restyled as a small underlined text link that opens store
        // subscription settings instead of starting a purchase.
        if (!getMainActivity().getAdHelper().isPremium()) {
            subsButton.setOnClickListener(this::onSubscribeClicked);
        } else {
            updatePlanSelection(weeklySelected, selectedSku);
            subsButton.setTextSize(12);
            SpannableString spannableString = new SpannableString(getString(R.string.premium_manage));
            // The underline covers the whole string, from index 0 to its length.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            subsButton.setText(spannableString);
            subsButton.setTextColor(Color.parseColor("#000000"));
            // #00000000 has zero alpha, so the button background becomes fully transparent.
            subsButton.setBackgroundColor(Color.parseColor("#00000000"));
            subsButton.setOnClickListener(this::openSubscriptionSettings);
        }
        termText.setOnClickListener(this::openTerms);
        privacyText.setOnClickListener(this::openPrivacy);

        close.setOnClickListener(this::onCloseClicked);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so price results and pause events reach this fragment
        // between onStart and onStop, where both are cleared again.
        presenter.setPricesCallback(this);
        presenter.addPauseListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.setPricesCallback(null);
        presenter.removePauseListener(this);
    }

    @Override
    public void onProductId(String productId) {
        // Only stored; the plan marks change on the next updatePlanSelection call, not here.
        selectedSku = productId;
    }

    @Override
    public void onPricesLoaded(HashMap<String, String> prices) {
        // Each price is optional: a missing key leaves that plan's text as the layout set it.
        if (prices.containsKey("weekly")) {
            weeklyPrice.setText(getString(R.string.weekly_sub, prices.get("weekly")));
        }

        if (prices.containsKey("yearly")) {
            yearlyPrice.setText(getString(R.string.yearly_sub, prices.get("yearly")));
        }
    }

    @Override
    public void onPaused() {
        // A pause event from the billing manager sends the user back to the main screen.
        getMainActivity().showMainScreen();
    }

    private void tryExit() {
        // Non-premium users go to onPremiumTapped when the activity says an interstitial is due;
        // everyone else goes straight to the main screen.
        if (getMainActivity().shouldShowInterstitial() && !getMainActivity().getAdHelper().isPremium()) {
            getMainActivity().onPremiumTapped();
        } else {
            getMainActivity().showMainScreen();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back takes the same path as the close icon; returning true reports the press as handled.
        tryExit();
        return true;
    }

    /**
     * A pager adapter class for displaying testimonials
     */
    private static class TestimonialPagerAdapter extends PagerAdapter {
        /**
         * Holds the arrays it is given without copying them; page i reads index i of each.
         */
        private final Context context;
        private final float[] ratings;
        private final String[] names;
        private final String[] reviews;

        TestimonialPagerAdapter(Context context, float[] ratings, String[] names, String[] reviews) {
            this.context = context;
            this.ratings = ratings;
            this.names = names;
            this.reviews = reviews;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the page view returned by instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }

        /** @noinspection DataFlowIssue*/
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The container is passed only for layout params; the page is attached by hand below,
            // because PagerAdapter expects instantiateItem to add it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.testimonial_item, container, false);
            RatingBar ratingBar = layout.findViewById(R.id.testimonial_item_stars);
            TextView name = layout.findViewById(R.id.testimonial_item_name);
            TextView review = layout.findViewById(R.id.testimonial_item_review);
            // Positions run from 0 to getCount minus 1, so each array must hold at least three
            // entries or this indexing throws.
            ratingBar.setRating(ratings[position]);
            name.setText(names[position]);
            review.setText(reviews[position]);

            container.addView(layout);
            return layout;
        }

        @Override
        public int getCount() {
            // Fixed at 3 instead of read from the arrays, matching the three entries built in
            // onCreateView.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, @NonNull Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }
}
