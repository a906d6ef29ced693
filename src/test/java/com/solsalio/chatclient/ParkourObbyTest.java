/*
 * Setup sends one obby packet of each kind. The tests check the hud texts, the world arrows and
 * the champion labels in a frame, that a timed text expires, that CLEAR removes everything, and
 * that a wrong protocol or a malformed packet changes nothing. ParkourObbyState.tick() is read
 * before and after ticks to show it counts ClientTickEvents.
 */
package com.solsalio.chatclient;

import static com.solsalio.chatclient.Packets.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.HeadlessClient;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParkourObbyTest {
    private static final String OBBY = "arlightparkour:obby";
    private HeadlessClient client;

    @BeforeEach
    void start() throws Exception {
        client = new HeadlessClient();
        // Mods are loaded once per process, so CLEAR first removes any obby state left behind by
        // an earlier test.
        client.packet(OBBY, data(1, "CLEAR"));
        client.packet(OBBY, data(1, "STAGE", 2, "Puente", "Difícil"));
        // 60_000 keeps these texts alive for the whole test, while the expiry test uses 1 with a
        // 20 ms sleep.
        client.packet(OBBY, data(1, "TRAFFIC", "LUZ VERDE", 60_000));
        client.packet(OBBY, data(1, "GUIDE", "Consejo", "Salta en el borde", 60_000));
        client.packet(OBBY, data(1, "SAFE_COLOR", "Pisa el AZUL", 60_000));
        client.packet(OBBY, data(1, "DANGER", "Lava subiendo", 60_000));
        client.packet(OBBY, data(1, "FAILURE", "HAS CAÍDO", "Vuelves al checkpoint", 60_000));
        client.packet(OBBY, data(1, "EFFECT", "WIND", true));
        client.packet(OBBY, data(1, "EFFECT", "CANNON", false));
        client.packet(OBBY, data(1, "FLOORS", 1, "NORTH", 0, 0, 1, 0, 63, true));
        client.packet(OBBY, data(1, "CHAMPION", UUID.randomUUID().toString(), "Campeona", 12, 4));
    }

    @Test
    void obbyHudArrowsAndChampionAreDrawn() throws Exception {
        String out = client.frame();
        for (String text : new String[]{"ETAPA 2 · Puente · Difícil", "LUZ VERDE", "Consejo", "Salta en el borde", "Pisa el AZUL",
                "⚠ Lava subiendo", "HAS CAÍDO", "Vuelves al checkpoint"}) {
            assertTrue(out.contains(": " + text + "\n"), text);
        }
        // The two effects are drawn in the order sent, and true or false reads as ENCENDIDO or
        // APAGADO.
        assertTrue(out.indexOf(": VIENTO · ENCENDIDO") < out.indexOf(": CAÑÓN · APAGADO"));
        // Exactly two '↑' world labels must come out of the one FLOORS entry.
        assertEquals(2, out.split("world text: ↑\n", -1).length - 1);
        assertTrue(out.contains("world text: 1.º Campeona\nworld text: Checkpoint 4 · 12 módulos"));

        // Each 'tick' action posts one ClientTickEvent.Post, so three ticks add 3.
        int before = ParkourObbyState.tick();
        client.run("tick 3");
        assertEquals(before + 3, ParkourObbyState.tick());
    }

    @Test
    void timedTextsExpireAndClearEmptiesEverything() throws Exception {
        // A lifetime of 1 plus the 20 ms sleep lets this text expire before the frame, while 'Pisa
        // el AZUL', sent with 60_000, stays.
        client.packet(OBBY, data(1, "TRAFFIC", "LUZ ROJA", 1));
        Thread.sleep(20);
        String out = client.frame();
        assertFalse(out.contains("LUZ ROJA"));
        assertTrue(out.contains("Pisa el AZUL"));

        client.packet(OBBY, data(1, "CLEAR"));
        out = client.frame();
        for (String text : new String[]{"ETAPA", "Consejo", "AZUL", "Lava", "CAÍDO", "VIENTO", "↑", "Campeona"}) {
            assertFalse(out.contains(text), text);
        }
    }

    @Test
    void otherProtocolOrMalformedPacketsChangeNothing() {
        // Protocol 2 makes the CLEAR ignored. FLOORS declares 2 entries but carries one, and
        // CHAMPION has an unparsable uuid. The setup state must survive all three.
        client.packet(OBBY, data(2, "CLEAR"));
        client.packet(OBBY, data(1, "FLOORS", 2, "SOUTH", 0, 0, 0, 0, 63, true));
        client.packet(OBBY, data(1, "CHAMPION", "no-uuid", "Otro", 1, 1));
        String out = client.frame();
        assertTrue(out.contains("ETAPA 2 · Puente · Difícil") && out.contains("Campeona"));
        assertFalse(out.contains("↓") || out.contains("Otro"));
    }
}
