package com.galdelia.android;

/**
 * Common type of the callbacks a request can wait on; it declares nothing itself, so each
 * subtype stays a single-method interface.
 */
public interface RequestCallback {
}
