package com.solsalio.chatclient;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Estado del obby de parkour recibido por {@code arlightparkour:obby}.
 *
 * <p>Formato: {@code int protocolo} (1), {@code UTF comando} y después, según el comando:
 * <ul>
 *   <li>{@code STAGE}: int índice, UTF etapa, UTF dificultad</li>
 *   <li>{@code TRAFFIC}, {@code SAFE_COLOR}, {@code DANGER}: UTF texto, int milisegundos</li>
 *   <li>{@code GUIDE}, {@code FAILURE}: UTF título, UTF texto, int milisegundos</li>
 *   <li>{@code EFFECT}: UTF id, boolean encendido</li>
 *   <li>{@code FLOORS}: int cantidad (0–64) y por suelo UTF dirección, int minX, int minZ, int maxX, int maxZ, int y, boolean activo</li>
 *   <li>{@code CHAMPION}: UTF uuid, UTF nombre, int módulos, int checkpoint</li>
 *   <li>{@code CLEAR}: lo vacía todo</li>
 * </ul>
 * Un paquete mal formado o de otro protocolo se ignora y deja el estado como estaba.
 */
public final class ParkourObbyState {
    private static final int PROTOCOL = 1;
    private static final Map<String, Boolean> EFFECTS = new LinkedHashMap<>();
    private static StageData stage;
    private static TimedText traffic, guide, safeColor, danger, failure;
    private static List<Floor> floors = List.of();
    private static Champion champion;
    private static int tick;

    private ParkourObbyState() {
    }

    public static void accept(byte[] bytes) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            if (in.readInt() != PROTOCOL) return;
            switch (in.readUTF()) {
                case "STAGE" -> stage = new StageData(in.readInt(), in.readUTF(), in.readUTF());
                case "TRAFFIC" -> traffic = timed("", in);
                case "SAFE_COLOR" -> safeColor = timed("", in);
                case "DANGER" -> danger = timed("", in);
                case "GUIDE" -> guide = timed(in.readUTF(), in);
                case "FAILURE" -> failure = timed(in.readUTF(), in);
                case "EFFECT" -> {
                    String id = in.readUTF();
                    EFFECTS.put(id, in.readBoolean());
                }
                case "FLOORS" -> readFloors(in);
                case "CHAMPION" -> champion = new Champion(UUID.fromString(in.readUTF()), in.readUTF(), in.readInt(), in.readInt());
                case "CLEAR" -> clear();
                default -> {
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // Los paquetes mal formados se ignoran y dejan el estado como estaba.
        }
    }

    private static TimedText timed(String title, DataInputStream in) throws IOException {
        String text = in.readUTF();
        return new TimedText(title, text, System.currentTimeMillis() + in.readInt());
    }

    private static void readFloors(DataInputStream in) throws IOException {
        int count = Math.max(0, Math.min(64, in.readInt()));
        List<Floor> next = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            next.add(new Floor(in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readBoolean()));
        }
        floors = List.copyOf(next);
    }

    private static void clear() {
        stage = null;
        traffic = guide = safeColor = danger = failure = null;
        EFFECTS.clear();
        floors = List.of();
        champion = null;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        tick++;
    }

    public static StageData stage() {
        return stage;
    }

    public static TimedText traffic() {
        return live(traffic);
    }

    public static TimedText guide() {
        return live(guide);
    }

    public static TimedText safeColor() {
        return live(safeColor);
    }

    public static TimedText danger() {
        return live(danger);
    }

    public static TimedText failure() {
        return live(failure);
    }

    private static TimedText live(TimedText text) {
        return text != null && System.currentTimeMillis() < text.until() ? text : null;
    }

    public static Map<String, Boolean> effects() {
        return new LinkedHashMap<>(EFFECTS);
    }

    public static List<Floor> floors() {
        return floors;
    }

    public static Champion champion() {
        return champion;
    }

    public static int tick() {
        return tick;
    }

    public record StageData(int index, String stage, String difficulty) {
    }

    public record TimedText(String title, String text, long until) {
    }

    public record Floor(String direction, int minX, int minZ, int maxX, int maxZ, int y, boolean active) {
    }

    public record Champion(UUID uuid, String name, int modules, int checkpoint) {
    }
}
