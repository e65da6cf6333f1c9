/*
 * Declares a single init step that TerraSdk.initAll runs for each component.
 */
package com.lanbelix.sdk;

public interface Initializable {
    void init();
}
