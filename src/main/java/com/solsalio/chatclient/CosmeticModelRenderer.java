/*
 * Empty class that cannot be instantiated; deprecated, but not marked for removal.
 */
package com.solsalio.chatclient;

@Deprecated(forRemoval = false)
public final class CosmeticModelRenderer {
    private CosmeticModelRenderer() {
    }
}
