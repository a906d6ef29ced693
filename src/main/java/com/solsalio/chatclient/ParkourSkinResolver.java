/*
 * Keeps one skin holder per player UUID, seeded with that UUID's default skin and overwritten in
 * place when the skin manager's asynchronous load completes. Callers get a supplier that reads the
 * holder each time it is called, so a widget built before the load finishes shows the real skin
 * once it arrives. `clear` drops every holder, so later calls start new loads.
 */
package com.solsalio.chatclient;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;

public final class ParkourSkinResolver {
    private static final Map<UUID, ResolvedSkin> CACHE = new ConcurrentHashMap<>();
    private ParkourSkinResolver() { }

    public static Supplier<PlayerSkin> supplier(UUID uuid, String name) {
        ResolvedSkin resolved = CACHE.computeIfAbsent(uuid, id -> new ResolvedSkin(DefaultPlayerSkin.get(id)));
        // The flag is reset only when `getOrLoad` throws synchronously, so only that case retries
        // on a later call; a future that fails keeps the default skin.
        if (!resolved.loading) {
            resolved.loading = true;
            try {
                Minecraft.getInstance().getSkinManager().getOrLoad(new GameProfile(uuid, name == null ? "" : name))
                        .thenAccept(skin -> { if (skin != null) resolved.skin = skin; })
                        .exceptionally(error -> null);
            } catch (RuntimeException ignored) { resolved.loading = false; }
        }
        // Reads the volatile field on every call rather than capturing the current skin.
        return () -> resolved.skin;
    }

    public static PlayerSkin get(UUID uuid, String name) { return supplier(uuid, name).get(); }
    public static void clear() { CACHE.clear(); }

    private static final class ResolvedSkin {
        private volatile PlayerSkin skin; private volatile boolean loading;
        private ResolvedSkin(PlayerSkin skin) { this.skin = skin; }
    }
}
