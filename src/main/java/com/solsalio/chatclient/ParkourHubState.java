/*
 * Decodes parkour hub packets into static client state and opens the matching screens. accept
 * reads a protocol number, drops anything outside 2–3, then dispatches on a command string to a
 * reader that consumes fields in a fixed order matching the sender. A truncated or malformed
 * packet throws, and the exception is swallowed; main, top and the gallery are only replaced after
 * their whole section has been read, so a failed read leaves the previous state. Status text lasts
 * five seconds, and clear wipes all state and closes any open parkour screen.
 */
package com.solsalio.chatclient;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;

/**
 * Estado de las pantallas y la galería de parkour recibido del servidor por {@code arlightparkour:hub}:
 * {@code int protocolo} (2 o 3), {@code UTF comando} y los campos que lee cada comando:
 * {@code OPEN_MAIN}, {@code OPEN_PROFILE}, {@code OPEN_TOP}, {@code HUB_GALLERY} (con mundo y posición desde el 3),
 * {@code QUEUE_STATE}, {@code MODE_SELECTED} y {@code CLOSE}.
 */
public final class ParkourHubState {
    /**
     * Each holds the last decoded snapshot; it is set just before its screen opens and reset to
     * null by clear.
     */
    private static MainData main;
    private static ProfileData profile;
    private static TopData top;
    /**
     * Replaced as a whole by readGallery; callers get a copy through gallery().
     */
    private static final Map<String, GalleryGroup> GALLERY = new LinkedHashMap<>();
    private static String status = "";
    /**
     * Wall-clock deadline in milliseconds after which status() returns an empty string.
     */
    private static long statusUntil;

    private ParkourHubState() {
    }

    public static void accept(byte[] bytes) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            int protocol = in.readInt();
            // Versions 2 and 3 differ only in the per-group world and position fields read by
            // readGallery.
            if (protocol < 2 || protocol > 3) return;
            switch (in.readUTF()) {
                case "OPEN_MAIN" -> openMain(in);
                case "OPEN_PROFILE" -> openProfile(in);
                case "OPEN_TOP" -> openTop(in);
                case "HUB_GALLERY" -> readGallery(in, protocol);
                case "QUEUE_STATE" -> queueState(in);
                case "MODE_SELECTED" -> selected(in);
                case "CLOSE" -> clear();
                default -> {
                }
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static void openMain(DataInputStream in) throws IOException {
        String selected = in.readUTF();
        // bounded clamps the count, so -5 becomes 0 and 100 becomes 32.
        int count = bounded(in.readInt(), 0, 32);
        List<ModeInfo> modes = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the fields are read in exactly the order
            // of the ModeInfo components.
            modes.add(new ModeInfo(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(),
                    in.readInt(), in.readInt(), in.readBoolean(), in.readUTF()));
        }
        int topCount = bounded(in.readInt(), 0, 16);
        // Keyed by mode id; a repeated id replaces the earlier list.
        Map<String, List<FeaturedEntry>> featured = new LinkedHashMap<>();
        for (int i = 0; i < topCount; i++) {
            String id = in.readUTF();
            int entries = bounded(in.readInt(), 0, 20);
            List<FeaturedEntry> list = new ArrayList<>(entries);
            for (int j = 0; j < entries; j++) list.add(new FeaturedEntry(in.readUTF(), in.readLong(), in.readUTF()));
            featured.put(id, List.copyOf(list));
        }
        // The copies make the snapshot unmodifiable before it is handed to the screen, which
        // replaces whatever screen is open.
        main = new MainData(selected, List.copyOf(modes), Map.copyOf(featured));
        Minecraft.getInstance().setScreen(new ParkourHubScreen(main));
    }

    private static void openProfile(DataInputStream in) throws IOException {
        profile = new ProfileData(in.readUTF(), in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                in.readUTF(), in.readInt(), in.readInt(), in.readInt());
        Minecraft.getInstance().setScreen(new ParkourProfileScreen(profile));
    }

    private static void openTop(DataInputStream in) throws IOException {
        String id = in.readUTF();
        String title = in.readUTF();
        int count = bounded(in.readInt(), 0, 100);
        List<TopEntry> entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // This command carries no pose field, so every entry gets the fixed pose "IDLE".
            entries.add(new TopEntry(in.readInt(), parseUuid(in.readUTF()), in.readUTF(),
                    in.readLong(), in.readUTF(), "IDLE"));
        }
        top = new TopData(id, title, List.copyOf(entries));
        Minecraft.getInstance().setScreen(new ParkourTopScreen(top));
    }

    private static void readGallery(DataInputStream in, int protocol) throws IOException {
        Map<String, GalleryGroup> next = new LinkedHashMap<>();
        int groupCount = bounded(in.readInt(), 0, 16);
        for (int i = 0; i < groupCount; i++) {
            String id = in.readUTF();
            String world = "";
            // Under protocol 2 the coordinates stay NaN, the world stays empty and yaw stays 0,
            // since the packet has no position.
            double x = Double.NaN, y = Double.NaN, z = Double.NaN;
            float yaw = 0f;
            if (protocol >= 3) {
                world = in.readUTF();
                x = in.readDouble(); y = in.readDouble(); z = in.readDouble(); yaw = in.readFloat();
            }
            int count = bounded(in.readInt(), 0, 10);
            List<TopEntry> entries = new ArrayList<>(count);
            for (int j = 0; j < count; j++) {
                entries.add(new TopEntry(in.readInt(), parseUuid(in.readUTF()), in.readUTF(),
                        in.readLong(), in.readUTF(), in.readUTF()));
            }
            next.put(id, new GalleryGroup(id, world, x, y, z, yaw, List.copyOf(entries)));
        }
        // Swapped only after every group has parsed, so a read failure part-way keeps the old
        // gallery.
        GALLERY.clear();
        GALLERY.putAll(next);
    }

    private static void queueState(DataInputStream in) throws IOException {
        String mode = in.readUTF();
        int current = in.readInt(), minimum = in.readInt(), maximum = in.readInt();
        // Example: mode "race", current 3, minimum 4, maximum 8 gives "Cola Carrera: 3/8 · faltan
        // 1"; with current 4 the suffix becomes " · lista".
        setStatus("Cola " + displayMode(mode) + ": " + current + "/" + maximum
                + (current < minimum ? " · faltan " + (minimum - current) : " · lista"));
    }

    private static void selected(DataInputStream in) throws IOException {
        // The first string is read only to advance the stream; the second is what is shown.
        in.readUTF();
        setStatus("Modo seleccionado: " + in.readUTF());
    }

    public static Map<String, GalleryGroup> gallery() {
        return Map.copyOf(GALLERY);
    }

    public static String status() {
        // The status text itself is kept; only the deadline decides whether it is returned.
        return System.currentTimeMillis() < statusUntil ? status : "";
    }

    public static void clear() {
        main = null;
        profile = null;
        top = null;
        GALLERY.clear();
        status = "";
        Minecraft minecraft = Minecraft.getInstance();
        // Only the three parkour screens are closed; any other open screen is left alone.
        if (minecraft.screen instanceof ParkourHubScreen
                || minecraft.screen instanceof ParkourProfileScreen
                || minecraft.screen instanceof ParkourTopScreen) {
            minecraft.setScreen(null);
        }
        ParkourSkinResolver.clear();
    }

    private static void setStatus(String value) {
        status = value;
        statusUntil = System.currentTimeMillis() + 5000L;
    }

    private static int bounded(int value, int min, int max) {
        // Clamps into [min, max]; min must not exceed max or the result is always max.
        return Math.max(min, Math.min(max, value));
    }

    private static UUID parseUuid(String value) {
        try {
            return UUID.fromString(value);
        } catch (RuntimeException ignored) {
            // An unparsable UUID becomes new UUID(0, 0) instead of aborting the whole packet.
            return new UUID(0L, 0L);
        }
    }

    private static String displayMode(String id) {
        return switch (id) {
            case "race" -> "Carrera";
            case "infinite" -> "Infinito";
            case "time_trial" -> "Contrarreloj";
            case "hardcore" -> "Hardcore";
            case "elimination" -> "Eliminación";
            case "daily" -> "Desafío diario";
            // Unknown ids are shown as the raw id.
            default -> id;
        };
    }

    public record MainData(String selectedMode, List<ModeInfo> modes,
                           Map<String, List<FeaturedEntry>> featured) {
    }

    /**
     * current and maximum form the card badge, and joinable controls whether the card can be
     * clicked.
     */
    public record ModeInfo(String id, String name, String description, String icon,
                           int current, int maximum, boolean joinable, String personalBest) {
    }

    public record FeaturedEntry(String name, long value, String formatted) {
    }

    public record ProfileData(String playerName, String selectedMode, int matches, int wins, int finishes,
                              int falls, String personalBest, int infiniteModules, int currentWinStreak, int bestWinStreak) {
    }

    public record TopData(String id, String title, List<TopEntry> entries) {
    }

    /**
     * pose is read from the packet for gallery entries and fixed to "IDLE" for top lists.
     */
    public record TopEntry(int place, UUID uuid, String name, long value, String formatted, String pose) {
    }

    public record GalleryGroup(String id, String world, double x, double y, double z, float yaw, List<TopEntry> entries) {
    }
}
