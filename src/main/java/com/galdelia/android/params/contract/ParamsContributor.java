/*
 * Contract for adding entries to a string map and returning the result.
 */
package com.galdelia.android.params.contract;

import java.util.Map;

public interface ParamsContributor {
    Map<String, String> addParams(Map<String, String> params);
}
