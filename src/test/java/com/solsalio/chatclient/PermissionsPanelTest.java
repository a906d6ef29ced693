/*
 * Opens the permissions admin screen with a text packet holding groups, a player and one category
 * of permissions. The tests drive it with clicks, typing and keys, then check what it draws and
 * the APPLY and SEARCH payloads it sends back. Click coordinates fit the 854×480 headless frame,
 * except where a test re-inits the screen at a smaller height.
 */
package com.solsalio.chatclient;

import static com.solsalio.chatclient.WardrobeState.enc;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.HeadlessClient;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PermissionsPanelTest {
    /**
     * The category is an icon, a title and a description, then a name, a node and a description
     * for each of its two permissions.
     */
    private static final String CATEGORY = String.join(",", enc("⚙"), enc("Moderación"), enc("Herramientas de staff"),
            enc("Expulsar"), enc("essentials.kick"), enc("Expulsa jugadores"),
            enc("Banear"), enc("essentials.ban"), enc("Banea jugadores"));
    private HeadlessClient client;

    @BeforeEach
    void start() throws Exception {
        client = new HeadlessClient();
    }

    private void open(String groups) throws Exception {
        client.run("packet arlightpermissions:panel OPEN|" + groups + "|" + enc("Ana") + "|" + CATEGORY);
    }

    /**
     * This is the printed line for an APPLY of essentials.ban on group vip. 2_592_000 seconds is
     * 30 days (30 × 86 400).
     */
    private String apply(String op, boolean value, long seconds) {
        return "sent packet arlightpermissions:panel: PermissionsPanelPayload[command=APPLY|" + enc("group") + "|" + enc("vip")
                + "|" + enc("essentials.ban") + "|" + op + "|" + value + "|" + seconds + "]";
    }

    @Test
    void panelAppliesSearchesListsPlayersAndShowsToasts() throws Exception {
        open(enc("admin") + "," + enc("vip"));
        String out = client.frame();
        assertTrue(client.minecraft.screen instanceof PermissionsAdminScreen);
        assertTrue(out.contains(": ⚙  Moderación") && out.contains(": Expulsar") && out.contains(": essentials.kick"));
        assertTrue(out.contains(": ◆ admin") && out.contains(": ◆ vip"));

        // Picks a group and the Banear entry. The output() call then drops what these clicks
        // printed, so the next read holds only the four button clicks.
        client.run("click 300 160");
        client.run("click 500 230");
        client.output();
        // The four buttons along y 420 produce the four APPLY variants checked below, ending with
        // CLEAR.
        client.run("click 480 420");
        client.run("click 560 420");
        client.run("click 630 420");
        client.run("click 700 420");
        String sent = client.output();
        assertTrue(sent.contains(apply("SET", true, 0)) && sent.contains(apply("SET", false, 0)));
        assertTrue(sent.contains(apply("SET", true, 2_592_000)) && sent.contains(apply("CLEAR", true, 0)));

        // Focuses the search box. Key 257, GLFW's Enter, sends the typed text as SEARCH.
        client.run("click 600 30");
        client.run("type Zoe");
        client.run("key 257");
        assertTrue(client.output().contains("PermissionsPanelPayload[command=SEARCH|" + enc("Zoe") + "]"));

        // The PLAYERS reply fills the player list, and clicking it selects Zoe.
        client.run("packet arlightpermissions:panel PLAYERS|" + enc("Zoe"));
        client.run("click 350 95");
        assertTrue(client.frame().contains(": ● Zoe"));

        client.run("packet arlightpermissions:panel TOAST|ERROR|" + enc("Sin permiso"));
        assertTrue(client.frame().contains(": Sin permiso"));
        assertTrue(PermissionsPanelState.toastError());
    }

    @Test
    void onAShortWindowButtonsWinAndUndrawnEntriesAreNotClicked() throws Exception {
        String kick = "," + String.join(",", enc("Expulsar"), enc("essentials.kick"), enc("Expulsa jugadores"));
        client.run("packet arlightpermissions:panel OPEN|" + enc("vip") + "|" + enc("Ana") + "|" + String.join(",", enc("⚙"),
                enc("Moderación"), enc("Staff"), enc("Banear"), enc("essentials.ban"), enc("Banea")) + kick + kick + kick);
        // Re-inits the screen at height 360, so the extra Expulsar entries fall below the visible
        // area. The clicks must reach the buttons and not those undrawn entries, and the APPLY
        // still targets essentials.ban.
        client.minecraft.screen.init(client.minecraft, 854, 360);
        client.run("click 480 325");
        client.run("click 480 300");
        assertTrue(client.output().contains(apply("SET", true, 0)));
    }

    @Test
    void emptySearchAndApplyWithoutTargetSendNothing() throws Exception {
        // The group list is empty, so Enter on an empty search box and a button click with no
        // target must both send nothing.
        open("");
        client.run("click 600 30");
        client.run("key 257");
        client.run("click 480 420");
        assertFalse(client.output().contains("sent packet"));
    }
}
