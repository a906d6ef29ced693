package com.solsalio.chatclient;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;

/** Oculta el HUD mientras alguna pantalla lo pida; al soltar la última clave vuelve el valor de antes. */
public final class HudVisibilityController {
    private static final Set<String> KEYS = new HashSet<>();
    private static boolean previous;

    private HudVisibilityController() {
    }

    public static void acquire(String key) {
        Minecraft mc = Minecraft.getInstance();
        if (KEYS.isEmpty()) previous = mc.options.hideGui;
        KEYS.add(key);
        mc.options.hideGui = true;
    }

    public static void release(String key) {
        if (KEYS.remove(key) && KEYS.isEmpty()) Minecraft.getInstance().options.hideGui = previous;
    }
}
