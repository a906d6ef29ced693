package com.solsalio.chatclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Estado del panel de permisos (LuckPerms) recibido por {@code arlightpermissions:panel}.
 * Los campos de texto van en base64url ({@link #enc}).
 *
 * <ul>
 *   <li>{@code OPEN|<rangos>|<jugadores>|<categoría>|<categoría>…}: rangos y jugadores separados por {@code ,};
 *       cada categoría son campos separados por {@code ,}: icono, nombre, descripción y, por entrada,
 *       nombre, nodo y descripción. Abre {@link PermissionsAdminScreen}.</li>
 *   <li>{@code PLAYERS|<jugadores>}: sustituye la lista de jugadores (respuesta a una búsqueda).</li>
 *   <li>{@code TOAST|OK|<mensaje>} o {@code TOAST|ERROR|<mensaje>}: aviso de 4 segundos, en rojo si es ERROR.</li>
 * </ul>
 * La pantalla envía {@code SEARCH|<nombre>} y {@code APPLY|<tipo>|<destino>|<nodo>|<SET o CLEAR>|<valor>|<segundos>}.
 */
public final class PermissionsPanelState {
    public record Category(String icon, String name, String description, List<Entry> entries) { }
    public record Entry(String name, String node, String description) { }
    public record OnlinePlayer(String name) { }

    private static List<Category> categories = List.of();
    private static List<String> groups = List.of();
    private static List<OnlinePlayer> players = List.of();
    private static String toast = "";
    private static boolean toastError;
    private static long toastUntil;

    private PermissionsPanelState() { }

    public static void accept(String raw) {
        String[] parts = raw.split("\\|", -1);
        switch (parts[0]) {
            case "OPEN" -> {
                if (parts.length < 3) return;
                List<Category> cats = new ArrayList<>();
                for (int i = 3; i < parts.length; i++) {
                    String[] fields = parts[i].split(",", -1);
                    if (fields.length < 3) continue;
                    List<Entry> entries = new ArrayList<>();
                    for (int j = 3; j + 2 < fields.length; j += 3) {
                        entries.add(new Entry(dec(fields[j]), dec(fields[j + 1]), dec(fields[j + 2])));
                    }
                    cats.add(new Category(dec(fields[0]), dec(fields[1]), dec(fields[2]), List.copyOf(entries)));
                }
                groups = names(parts[1]);
                players = names(parts[2]).stream().map(OnlinePlayer::new).toList();
                categories = List.copyOf(cats);
                Minecraft.getInstance().setScreen(new PermissionsAdminScreen());
            }
            case "PLAYERS" -> {
                if (parts.length >= 2) players = names(parts[1]).stream().map(OnlinePlayer::new).toList();
            }
            case "TOAST" -> {
                if (parts.length < 3) return;
                toast = dec(parts[2]);
                toastError = parts[1].equals("ERROR");
                toastUntil = System.currentTimeMillis() + 4000L;
            }
            default -> { }
        }
    }

    private static List<String> names(String field) {
        return field.isEmpty() ? List.of() : Arrays.stream(field.split(",")).map(PermissionsPanelState::dec).toList();
    }

    private static String dec(String s) { return WardrobeState.decPublic(s); }
    public static String enc(String s) { return WardrobeState.enc(s); }
    public static List<Category> categories() { return categories; }
    public static List<String> groups() { return groups; }
    public static List<OnlinePlayer> players() { return players; }
    public static String toast() { return System.currentTimeMillis() < toastUntil ? toast : ""; }
    public static boolean toastError() { return toastError; }
}
