package com.galdelia.android.config;

import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.Set;

/**
 * Currency codes a purchase may be reported in: the ISO 4217 codes the platform knows.
 */
public class PurchaseEvents {
    public static final Set<String> currencyCodes;

    static {
        Set<String> codes = new HashSet<>();
        for (Currency currency : Currency.getAvailableCurrencies()) {
            codes.add(currency.getCurrencyCode());
        }
        currencyCodes = Collections.unmodifiableSet(codes);
    }
}
