package com.solsalio.chatclient;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.player.AbstractClientPlayer;

/**
 * Cosméticos de cada jugador recibidos por {@code arlightcosmetics:sync}.
 *
 * <ul>
 *   <li>{@code SET|<uuid>|<RANURA>=<id>,<RANURA>=<id>…}: sustituye los cosméticos de ese jugador
 *       (ids en base64url; las ranuras desconocidas se saltan).</li>
 *   <li>{@code REMOVE|<uuid>}: olvida los de ese jugador.</li>
 *   <li>{@code CLEAR}: los olvida todos.</li>
 * </ul>
 */
public final class ClientCosmeticsState {
    private static final Map<UUID, Map<CosmeticSlot, String>> COSMETICS = new ConcurrentHashMap<>();

    private ClientCosmeticsState() {
    }

    public static void accept(String command) {
        String[] parts = command.split("\\|", -1);
        try {
            switch (parts[0]) {
                case "SET" -> {
                    UUID player = UUID.fromString(parts[1]);
                    Map<CosmeticSlot, String> worn = new EnumMap<>(CosmeticSlot.class);
                    for (String pair : parts[2].split(",")) {
                        String[] fields = pair.split("=", 2);
                        CosmeticSlot slot = CosmeticSlot.parse(fields[0]);
                        if (slot != null && fields.length == 2) worn.put(slot, WardrobeState.decPublic(fields[1]));
                    }
                    COSMETICS.put(player, worn);
                }
                case "REMOVE" -> COSMETICS.remove(UUID.fromString(parts[1]));
                case "CLEAR" -> COSMETICS.clear();
                default -> {
                }
            }
        } catch (RuntimeException ignored) {
            // Un comando mal formado deja los cosméticos como estaban.
        }
    }

    public static String cosmetic(UUID player, CosmeticSlot slot) {
        Map<CosmeticSlot, String> worn = COSMETICS.get(player);
        return worn == null ? null : worn.get(slot);
    }

    public static boolean shouldRender(AbstractClientPlayer player) {
        return COSMETICS.containsKey(player.getUUID()) && !player.isInvisible();
    }
}
