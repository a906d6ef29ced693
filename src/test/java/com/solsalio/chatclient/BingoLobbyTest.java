/*
 * Feeds binary packets built with Packets.data into a HeadlessClient on the lobby channel, then
 * checks the world textures and world text reported by one rendered frame. Each test starts from a
 * new client and a CLEAR, so panels or tops from an earlier test cannot show. The tests cover
 * drawing panels and tops, CLEAR, skipping a far panel, and packets that are malformed or use
 * another protocol.
 */
package com.solsalio.chatclient;

import static com.solsalio.chatclient.Packets.data;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.HeadlessClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BingoLobbyTest {
    private static final String LOBBY = "arlightbingo:lobby";
    private HeadlessClient client;

    @BeforeEach
    void start() throws Exception {
        client = new HeadlessClient();
        // The leading 1 is the protocol number that every valid packet carries.
        client.packet(LOBBY, data(1, "CLEAR"));
    }

    private static byte[] panels(double infoX) {
        // Only the info panel's first coordinate changes between calls; the other values stay
        // fixed, and the tests expect the longs 7 and 120 to appear as world text.
        return data(1, "PANELS", "lobby", infoX, 66.0, 8.0, 0f, -6.0, 66.0, 8.0, 90f, 7L, 120L, 30L, 4L, 2L);
    }

    private static byte[] tops() {
        // Builds one TOPS packet holding three rankings, each followed by a single entry with a
        // random UUID, the name JugadorN and the value 2005.
        List<Object> fields = new ArrayList<>(List.of(1, "TOPS", "lobby"));
        String[] ids = {"normal_wins", "normal_goals", "story"};
        String[] units = {"victorias", "objetivos", "progreso"};
        for (int i = 0; i < 3; i++) {
            // The rankings are placed 20 apart on the first coordinate: 0, 20 and 40.
            fields.addAll(List.of(ids[i], "Top " + i, units[i], 20.0 * i, 66.0, -12.0, 0f,
                    1, 1, UUID.randomUUID().toString(), "Jugador" + i, 2005L));
        }
        return data(fields.toArray());
    }

    @Test
    void panelsShowTheInfoAndThePlayersFigures() {
        client.packet(LOBBY, panels(6.0));
        String out = client.frame();
        // The trailing newline makes the match cover the whole reported line, not just a prefix.
        assertTrue(out.contains("world texture arlightchatclient:textures/bingo/lobby/info_panel.png\n"));
        assertTrue(out.contains("world texture arlightchatclient:textures/bingo/lobby/stats_panel.png\n"));
        assertTrue(out.contains("world text: CÓMO JUGAR"));
        assertTrue(out.contains("world text: Dev\n"));
        assertTrue(out.contains("world text: 7\n") && out.contains("world text: 120\n") && out.contains("world text: Con victorias"));
    }

    @Test
    void topsShowThreeRankingsWithNamesAndValues() {
        client.packet(LOBBY, tops());
        String out = client.frame();
        // The texture names expected here differ from the ranking ids sent in the packet.
        for (String texture : List.of("top_wins", "top_points", "mode_top")) {
            assertTrue(out.contains("world texture arlightchatclient:textures/bingo/lobby/" + texture + ".png\n"), texture);
        }
        assertTrue(out.contains("world text: Jugador0") && out.contains("world text: Jugador1") && out.contains("world text: Jugador2"));
        // The same 2005 value shows with its unit for the first two rankings, and as the text
        // below for the story ranking.
        assertTrue(out.contains("world text: 2005 victorias") && out.contains("world text: 2005 objetivos"));
        assertTrue(out.contains("world text: 2 jefes · 5 obj"));
        assertTrue(out.contains("world text: Sin registro"));
    }

    @Test
    void clearRemovesPanelsAndTopsAndFarPanelsAreNotDrawn() {
        // Moving the info panel's coordinate to 500 must hide only that panel; the stats panel at
        // -6 is still drawn.
        client.packet(LOBBY, panels(500.0));
        client.packet(LOBBY, tops());
        String out = client.frame();
        assertFalse(out.contains("info_panel"));
        assertTrue(out.contains("stats_panel"));
        client.packet(LOBBY, data(1, "CLEAR"));
        out = client.frame();
        // After CLEAR, nothing under the lobby texture path may be drawn.
        assertFalse(out.contains("textures/bingo/lobby"));
        assertFalse(out.contains("Jugador0"));
    }

    @Test
    void malformedOrOtherProtocolPacketsLeaveTheLobbyAsItWas() {
        client.packet(LOBBY, panels(6.0));
        client.packet(LOBBY, tops());
        // A CLEAR under protocol 2 and two cut-short packets must each be ignored without wiping
        // the data already received.
        client.packet(LOBBY, data(2, "CLEAR"));
        client.packet(LOBBY, data(1, "TOPS", "lobby", "normal_wins", "Top", "u", 1.0));
        client.packet(LOBBY, data(1, "PANELS", "lobby", 1.0));
        String out = client.frame();
        assertTrue(out.contains("world text: 7\n") && out.contains("world text: Jugador0"));
    }
}
