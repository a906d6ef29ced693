/*
 * Sends binary packets on the parkour hub channel, each starting with a protocol number and a
 * message name. It checks the main, profile, top and gallery views the client draws, the hud being
 * hidden while a parkour screen is open, and the card click that sends a join command. Protocol 3
 * is the one accepted here. A main menu sent with protocol 1 opens no screen.
 */
package com.solsalio.chatclient;

import static com.solsalio.chatclient.Packets.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.HeadlessClient;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParkourHubTest {
    private static final String HUB = "arlightparkour:hub";
    private HeadlessClient client;

    @BeforeEach
    void start() throws Exception {
        client = new HeadlessClient();
    }

    /**
     * The count 2 is followed by two cards. The hardcore card carries false in its flag and is
     * drawn as 'NO DISPONIBLE'. The race card carries '01:10', shown as 'Tu récord: 01:10'.
     */
    private static byte[] openMain(int protocol) {
        return data(protocol, "OPEN_MAIN", "race", 2,
                "race", "Carrera", "Llega primero a la meta", "⚑", 2, 8, true, "01:10",
                "hardcore", "Hardcore", "Una sola vida", "☠", 0, 8, false, "",
                0);
    }

    @Test
    void mainMenuDrawsCardsAndJoinsOnlyJoinableModes() throws Exception {
        client.packet(HUB, openMain(3));
        // QUEUE_STATE race 2 4 8 is drawn as 'Cola Carrera: 2/8 · faltan 2'.
        client.packet(HUB, data(3, "QUEUE_STATE", "race", 2, 4, 8));
        String out = client.frame();
        assertTrue(out.contains("screen texture arlightchatclient:textures/loading/parkour_waiting_background.png\n"));
        assertTrue(out.contains(": PARKOUR · ELIGE UN MODO") && out.contains(": Carrera") && out.contains(": Hardcore"));
        assertTrue(out.contains(": NO DISPONIBLE") && out.contains(": Tu récord: 01:10"));
        assertTrue(out.contains(": Cola Carrera: 2/8 · faltan 2"));

        // x 400 lands on the hardcore card and sends nothing. x 100 lands on race, sends the join
        // command and closes the screen.
        client.run("click 400 100");
        assertFalse(client.output().contains("sent"));
        client.run("click 100 100");
        String sent = client.output();
        assertTrue(sent.contains("sent command: parkour mode race"));
        assertNull(client.minecraft.screen);
    }

    @Test
    void hudIsHiddenWhileAParkourScreenIsOpen() throws Exception {
        // Opening a parkour screen sets hideGui, so frame prints 'hud hidden' instead of posting
        // the hud event. Key 256, GLFW's Escape, closes the screen and clears the flag.
        client.packet(HUB, data(3, "OPEN_PROFILE", "Dev", "race", 10, 3, 5, 2, "01:23", 40, 1, 2));
        assertTrue(client.minecraft.options.hideGui);
        assertTrue(client.frame().contains("hud hidden"));
        client.packet(HUB, openMain(3));
        assertTrue(client.minecraft.options.hideGui);
        client.run("key 256");
        assertFalse(client.minecraft.options.hideGui);
        assertFalse(client.frame().contains("hud hidden"));
    }

    @Test
    void profileAndTopScreensAreDrawn() {
        client.packet(HUB, data(3, "OPEN_PROFILE", "Dev", "race", 10, 3, 5, 2, "01:23", 40, 1, 2));
        String out = client.frame();
        assertTrue(out.contains(": PERFIL DE PARKOUR · Dev") && out.contains(": Victorias") && out.contains(": 01:23"));

        // This is a four-entry top list where the fourth uuid is 'no-uuid'. Only three player
        // models are drawn, and Dan still gets a text row written '4.' with no ordinal sign.
        client.packet(HUB, data(3, "OPEN_TOP", "race", "Top Carrera", 4,
                1, UUID.randomUUID().toString(), "Ana", 42L, "00:42",
                2, UUID.randomUUID().toString(), "Ben", 50L, "00:50",
                3, UUID.randomUUID().toString(), "Cris", 61L, "01:01",
                4, "no-uuid", "Dan", 70L, "01:10"));
        out = client.frame();
        assertTrue(out.contains(": TOP CARRERA") && out.contains(": 1.º Ana") && out.contains(": 3.º Cris") && out.contains(": 4. Dan"));
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of occurrences.
        assertEquals(3, out.split("screen player model skin minecraft:textures/entity/player/", -1).length - 1);
    }

    @Test
    void galleryDrawsStatuesAndLabelsAndKeepsThemOnBadPackets() {
        // A full gallery with one statue is followed by a truncated gallery and a CLOSE with
        // protocol 9. The statue and its two labels must stay, and no texture may be reported
        // MISSING.
        client.packet(HUB, data(3, "HUB_GALLERY", 1, "race", "overworld", 5.0, 64.0, 5.0, 0f, 1,
                1, UUID.randomUUID().toString(), "Ana", 42L, "00:42", "CHAMPION"));
        client.packet(HUB, data(3, "HUB_GALLERY", 1, "race", "overworld", 5.0));
        client.packet(HUB, data(9, "CLOSE"));
        String out = client.frame();
        assertTrue(out.contains("world player model "));
        assertTrue(out.contains("world text: 1.º Ana\nworld text: 00:42"));
        assertFalse(out.contains("MISSING"));
        // Protocol 1 is ignored, so no main screen opens.
        client.packet(HUB, openMain(1));
        assertNull(client.minecraft.screen);
    }
}
