/*
 * Holds the latest wardrobe snapshot in static fields, which `accept` replaces as a whole with
 * immutable copies before opening `VisualWardrobeScreen`; that screen reads the data through
 * `entries()` and `equipped()`. Text fields are base64url. Any text that fails to decode becomes
 * an empty string instead of rejecting the message.
 */
package com.solsalio.chatclient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Guardarropa recibido por {@code arlightcosmetics:wardrobe}:
 * {@code OPEN|<id>,<nombre>,<RANURA>,<descripción>,<rareza>;…|<RANURA>=<id>,…} (textos en base64url) guarda los
 * cosméticos y los equipados y abre {@link VisualWardrobeScreen}, que responde {@code EQUIP|<id>} o {@code UNEQUIP|<RANURA>}.
 */
public final class WardrobeState {
    public record Entry(String id, String name, String slot, String description, String rarity) { }

    private static List<Entry> entries = List.of();
    private static Map<String, String> equipped = Map.of();
    private static final Base64.Decoder DECODER = Base64.getUrlDecoder();

    private WardrobeState() { }

    public static void accept(String raw) {
        String[] parts = raw.split("\\|", -1);
        // Messages that do not start with `OPEN` or have fewer than three sections leave the state
        // untouched and open nothing. The -1 limit keeps trailing empty sections, so "OPEN||"
        // still counts as three parts.
        if (parts.length == 0 || !parts[0].equals("OPEN") || parts.length < 3) { return; }
        List<Entry> out = new ArrayList<>();
        // Rows that do not split into exactly five fields are skipped; the slot field is used as
        // sent and is not decoded.
        if (!parts[1].isEmpty()) { for (String row : parts[1].split(";")) { String[] fields = row.split(",", 5);
            if (fields.length == 5) { out.add(new Entry(dec(fields[0]), dec(fields[1]), fields[2], dec(fields[3]), dec(fields[4]))); } } }
        Map<String, String> eq = new HashMap<>();
        // Slot keys stay as sent, and only the equipped cosmetic id is decoded; pairs without '='
        // are skipped.
        if (!parts[2].isEmpty()) { for (String row : parts[2].split(",")) { String[] fields = row.split("=", 2);
            if (fields.length == 2) { eq.put(fields[0], dec(fields[1])); } } }
        // Both fields are swapped only after parsing finishes, so readers never see a half-built
        // snapshot.
        entries = List.copyOf(out); equipped = Map.copyOf(eq);
        Minecraft.getInstance().setScreen(new VisualWardrobeScreen());
    }

    /**
     * Encodes without padding; Java's URL decoder also accepts unpadded input, so `dec` reads this
     * form back.
     */
    static String enc(String s) { return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
    public static String decPublic(String s) { return dec(s); }
    /**
     * Malformed base64 yields "" rather than an exception.
     */
    private static String dec(String s) { try { return s.isEmpty() ? "" : new String(DECODER.decode(s), StandardCharsets.UTF_8); } catch (Exception e) { return ""; } }
    public static List<Entry> entries() { return entries; }
    public static Map<String, String> equipped() { return equipped; }
}
