/*
 * Lists the cosmetic slots; parse trims and upper-cases text with the root locale to find one.
 */
package com.solsalio.chatclient;

import java.util.Locale;

public enum CosmeticSlot {
    HEAD,
    OUTFIT,
    BACK,
    TAIL,
    SHOULDER,
    AURA,
    TRAIL,
    WEAPON_SKIN,
    WEAPON_SWORD,
    WEAPON_PICKAXE,
    WEAPON_AXE,
    WEAPON_SHOVEL,
    WEAPON_HOE,
    WEAPON_BOW;

    /**
     * Returns null instead of throwing for null or unknown names, e.g. " back " gives BACK.
     */
    public static CosmeticSlot parse(String value) {
        if (value == null) return null;
        try {
            return CosmeticSlot.valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
