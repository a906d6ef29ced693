/*
 * Sends text commands in the form "packet <channel> <command>" through HeadlessClient to the Bingo
 * preparation overlays, the card and the Somita guide, then checks the text of the rendered frame.
 * The DONE in BeforeEach hides both overlays that share the preparation channel before each test.
 * The tests cover clamping, both overlays reading the same commands, malformed input that leaves
 * the display unchanged, a notice that expires, and a guide hidden by distance.
 */
package com.solsalio.chatclient;

import static com.solsalio.chatclient.WardrobeState.enc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.HeadlessClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Preparación, aviso y cartón de Bingo, y la guía de Somita. */
class BingoOverlaysTest {
    /**
     * The trailing space separates the channel from the command.
     */
    private static final String PREPARATION = "packet arlightbingo:preparation ";
    private HeadlessClient client;

    @BeforeEach
    void start() throws Exception {
        client = new HeadlessClient();
        // DONE sets percent to -1 in one overlay and until to 0 in the other, so both start
        // hidden.
        client.run(PREPARATION + "DONE");
    }

    private String after(String... actions) throws Exception {
        for (String action : actions) client.run(action);
        return client.frame();
    }

    private static int count(String out, String text) {
        // Counts matches by splitting with limit -1, so a match at the end still counts; "x:
        // Meta\ny: Meta" splits into 3 pieces, giving 2. The text is used as a regex, and both
        // texts passed in have no special characters.
        return out.split(text, -1).length - 1;
    }

    @Test
    void preparationProgressAndNoticeShareTheirChannel() throws Exception {
        // 150 is clamped to 100 by Math.max/min, and the NOTICE on the same channel is shown next
        // to the progress panel.
        String out = after(PREPARATION + "PROGRESS|150|" + enc("Generando mundo"), PREPARATION + "NOTICE|5|" + enc("Mundo casi listo"));
        assertTrue(out.contains(": PREPARANDO PARTIDA") && out.contains(": Generando mundo · 100%"));
        assertTrue(out.contains(": Mundo casi listo"));

        // "x" fails Integer.parseInt in both overlays, which keeps the earlier stage and text, and
        // a bare PROGRESS has fewer than three parts.
        out = after(PREPARATION + "PROGRESS|x|" + enc("Otra"), PREPARATION + "NOTICE|x|" + enc("Otro"), PREPARATION + "PROGRESS");
        assertTrue(out.contains(": Generando mundo · 100%") && out.contains(": Mundo casi listo"));
        out = after(PREPARATION + "DONE");
        assertFalse(out.contains("PREPARANDO") || out.contains("Mundo casi listo"));
    }

    @Test
    void noticeIsGoneAfterItsSeconds() throws Exception {
        assertTrue(after(PREPARATION + "NOTICE|1|" + enc("Un segundo")).contains(": Un segundo"));
        // The notice runs until now + 1000 ms; waiting 1100 ms passes that point, so the next
        // frame skips it.
        Thread.sleep(1100);
        assertFalse(after().contains("Un segundo"));
    }

    @Test
    void cardDrawsAGridWithCompletedGoalsMarked() throws Exception {
        List<String> goals = new ArrayList<>();
        for (int i = 0; i < 25; i++) goals.add(enc("Meta" + i));
        // 25 goals joined by ';', grid size 5, and completed indices 0, 6 and 24, so exactly three
        // check marks are expected.
        String out = after("packet arlightbingo:card CARD|5|" + String.join(";", goals) + "|0,6,24");
        assertTrue(out.contains(": BINGO\n"));
        assertEquals(25, count(out, ": Meta"));
        assertEquals(3, count(out, ": ✔"));

        // A size of "x" and a completed index of "a" must each be rejected, leaving the 25 goals
        // on screen.
        out = after("packet arlightbingo:card CARD|x|" + enc("Otra") + "|", "packet arlightbingo:card CARD|2|" + enc("Otra") + "|a");
        assertEquals(25, count(out, ": Meta"));
        assertFalse(after("packet arlightbingo:card HIDE").contains(": Meta"));
    }

    @Test
    void somitaGuideIsDrawnOnlyNearThePlayer() throws Exception {
        String out = after("packet arlightsomita:guide SHOW|3|65|3|" + enc("Somita") + "|" + enc("Sigue el camino"));
        assertTrue(out.contains("world text: Somita\nworld text: Sigue el camino"));
        assertTrue(after("packet arlightsomita:guide SHOW|x|65|3|" + enc("Otra") + "|" + enc("b")).contains("world text: Somita"));
        // This SHOW parses, so it replaces the near guide; the new point is more than 64 blocks
        // away (squared limit 4096), so nothing named Somita is drawn.
        assertFalse(after("packet arlightsomita:guide SHOW|100|64|0|" + enc("Somita") + "|" + enc("Lejos")).contains("Somita"));
        // HIDE right after a valid SHOW clears the guide before the frame.
        assertFalse(after("packet arlightsomita:guide SHOW|3|65|3|" + enc("Somita") + "|" + enc("Cerca"), "packet arlightsomita:guide HIDE")
                .contains("Somita"));
    }
}
