package com.galdelia.android.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Optional SDK features by name. Impression-level revenue data (ILRD) is on.
 */
public class Features {
    public static final String ILRD_FEATURE = "ilrd";

    private final Set<String> enabled = new HashSet<>(Collections.singletonList(ILRD_FEATURE));

    public boolean isEnabled(String feature) {
        return enabled.contains(feature);
    }
}
