package com.solsalio.chatclient;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Estado del lobby de Bingo recibido por {@code arlightbingo:lobby}: {@code int protocolo} (1), {@code UTF comando} y:
 * <ul>
 *   <li>{@code PANELS}: UTF mundo, los anclajes de información y estadísticas (double x, y, z, float yaw)
 *       y long victorias, objetivos, objetivos de historia, jefes y campañas.</li>
 *   <li>{@code TOPS}: UTF mundo y tres grupos: UTF id, título y unidad, double x, y, z, float yaw, int cantidad (0–10)
 *       y por puesto int puesto, UTF uuid, UTF nombre, long valor.</li>
 *   <li>{@code CLEAR}: lo vacía todo.</li>
 * </ul>
 */
public final class BingoLobbyState {
    private static final int PROTOCOL = 1;
    private static final Map<String, TopGroup> GROUPS = new LinkedHashMap<>();
    private static PanelData panelData;

    private BingoLobbyState() {}

    public static void accept(byte[] bytes) {
        // Null or empty input is dropped without touching the current state.
        if (bytes == null || bytes.length == 0) return;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            int protocol = in.readInt();
            // Other protocol versions are ignored, and the current state is kept.
            if (protocol != PROTOCOL) return;

            String command = in.readUTF();
            if ("CLEAR".equals(command)) {
                clear();
                return;
            }

            if ("PANELS".equals(command)) {
                String world = in.readUTF();
                PanelAnchor info = readAnchor(in);
                PanelAnchor stats = readAnchor(in);

                // All five longs are read before the assignment, in wire order: wins, goals, story
                // goals, bosses, campaigns. A truncated payload throws first, and the old panel
                // data stays.
                panelData = new PanelData(
                        world,
                        info,
                        stats,
                        in.readLong(),
                        in.readLong(),
                        in.readLong(),
                        in.readLong(),
                        in.readLong()
                );
                return;
            }

            // Unknown commands are ignored.
            if (!"TOPS".equals(command)) return;
            String world = in.readUTF();
            // Groups are collected into a fresh map and swapped in only after all three parse, so
            // a truncated payload leaves the previous groups intact. Insertion order follows the
            // wire.
            Map<String, TopGroup> next = new LinkedHashMap<>();
            for (int groupIndex = 0; groupIndex < 3; groupIndex++) {
                String id = in.readUTF();
                String title = in.readUTF();
                String unit = in.readUTF();
                double x = in.readDouble();
                double y = in.readDouble();
                double z = in.readDouble();
                float yaw = in.readFloat();
                // The count is clamped to 0–10 before it sizes both the list and the read loop.
                int count = Math.max(0, Math.min(10, in.readInt()));
                List<TopEntry> entries = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    int place = in.readInt();
                    UUID uuid = parseUuid(in.readUTF());
                    String name = in.readUTF();
                    long value = in.readLong();
                    entries.add(new TopEntry(place, uuid, name, value));
                }
                // A repeated id replaces the earlier group, so fewer than three groups can result.
                next.put(id, new TopGroup(id, title, unit, world, x, y, z, yaw, List.copyOf(entries)));
            }
            GROUPS.clear();
            GROUPS.putAll(next);
        } catch (IOException | RuntimeException ignored) {
            // Malformed payloads are ignored and leave the current state untouched.
        }
    }

    public static Map<String, TopGroup> groups() {
        // Returns an unmodifiable snapshot; Map.copyOf does not keep the insertion order of
        // GROUPS.
        return Map.copyOf(GROUPS);
    }

    public static PanelData panelData() {
        return panelData;
    }

    public static void clear() {
        GROUPS.clear();
        panelData = null;
    }

    private static PanelAnchor readAnchor(DataInputStream in) throws IOException {
        return new PanelAnchor(
                in.readDouble(),
                in.readDouble(),
                in.readDouble(),
                in.readFloat()
        );
    }

    /**
     * An unparsable UUID string falls back to a fixed placeholder UUID instead of failing the
     * whole payload.
     */
    private static UUID parseUuid(String raw) {
        try {
            return UUID.fromString(raw);
        } catch (RuntimeException ignored) {
            return new UUID(0L, 0L);
        }
    }

    public record TopGroup(String id, String title, String unit, String world, double x, double y, double z, float yaw, List<TopEntry> entries) {}
    public record TopEntry(int place, UUID uuid, String name, long value) {}
    public record PanelAnchor(double x, double y, double z, float yaw) {}
    public record PanelData(
            String world,
            PanelAnchor info,
            PanelAnchor stats,
            long normalWins,
            long normalGoals,
            long storyGoals,
            long storyBosses,
            long storyCompletions
    ) {}
}
