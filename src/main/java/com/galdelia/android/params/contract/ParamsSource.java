/*
 * Abstract base that adds nothing to ParamsContributor; subclasses supply addParams.
 */
package com.galdelia.android.params.contract;

abstract public class ParamsSource implements ParamsContributor {
}
