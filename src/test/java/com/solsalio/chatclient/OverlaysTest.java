/*
 * Drives the headless client with text packets on the skywars and tntrun waiting channels, the
 * podium channel and the scoreboard channel, then checks the printed frame for the texts and
 * textures each overlay draws. Each test also sends bad or short packets and checks that the last
 * good overlay stays drawn, and that a HIDE packet removes it. Payload fields are split by '|',
 * with ';' or ',' inside lists, and free text passes through enc.
 */
package com.solsalio.chatclient;

import static com.solsalio.chatclient.WardrobeState.enc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.HeadlessClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Salas de espera, podio y marcador. */
class OverlaysTest {
    private HeadlessClient client;

    /**
     * Each test gets a new client, so it has a new game and no open screen.
     */
    @BeforeEach
    void start() throws Exception {
        client = new HeadlessClient();
    }

    /**
     * Runs the actions in order and returns only what the following frame printed, because frame()
     * throws away earlier output first.
     */
    private String after(String... actions) throws Exception {
        for (String action : actions) client.run(action);
        return client.frame();
    }

    /**
     * Gives the x of the hud text line whose whole text is the given string. The added newline
     * lets the last line match, and stops a longer text that starts the same way from matching.
     * The test fails if there is no such line.
     */
    private static int x(String out, String text) {
        Matcher m = Pattern.compile("hud text (\\d+),\\d+: " + Pattern.quote(text) + "\n").matcher(out + "\n");
        assertTrue(m.find(), text);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void waitingRoomsShowCountdownOrWaitThroughTheirChannels() throws Exception {
        // After WAITING come players, maximum, seconds and map. Skywars with 10 seconds shows
        // 'Empieza en 10 s', while tntrun with 0 shows 'Esperando jugadores…'.
        String out = after("packet arlightskywars:waiting WAITING|3|12|10|" + enc("Isla"),
                "packet arlighttntrun:waiting WAITING|1|8|0|" + enc("Volcán"));
        assertTrue(out.contains("hud texture arlightchatclient:textures/loading/skywars_waiting_background.png\n"));
        assertTrue(out.contains(": SKYWARS · SALA DE ESPERA") && out.contains(": Mapa: Isla") && out.contains(": Jugadores: 3/12"));
        assertTrue(out.contains(": Empieza en 10 s"));
        assertTrue(out.contains("hud texture arlightchatclient:textures/loading/tntrun_waiting_background.png\n"));
        assertTrue(out.contains(": TNT RUN · SALA DE ESPERA") && out.contains(": Mapa: Volcán") && out.contains(": Esperando jugadores…"));

        // A non-numeric player count and a packet with missing fields are both ignored, so skywars
        // still shows Isla. The tntrun HIDE removes only its own room.
        out = after("packet arlightskywars:waiting WAITING|x|12|10|" + enc("Otra"),
                "packet arlightskywars:waiting WAITING|3|12",
                "packet arlighttntrun:waiting HIDE");
        assertTrue(out.contains(": Mapa: Isla"));
        assertFalse(out.contains("Otra") || out.contains("TNT RUN"));
        assertFalse(after("packet arlightskywars:waiting HIDE").contains("SALA DE ESPERA"));
    }

    @Test
    void podiumPutsFirstInTheMiddleSecondLeftAndThirdRight() throws Exception {
        // Each place is a name and a caption joined by ','. Four are sent, but Dan, the fourth, is
        // never drawn.
        String places = String.join(";", enc("Ana") + "," + enc("12 bajas"), enc("Ben") + "," + enc("9 bajas"),
                enc("Cris") + "," + enc("5 bajas"), enc("Dan") + "," + enc("1 baja"));
        String out = after("packet arlightpodium:podium SHOW|" + enc("FIN DE PARTIDA") + "|" + places);
        assertTrue(out.contains(": FIN DE PARTIDA") && out.contains(": 12 bajas") && out.contains(": 3.º"));
        assertFalse(out.contains("Dan"));
        // Ben (second) is left of Ana (first), and Cris (third) is right of her.
        assertTrue(x(out, "Ben") < x(out, "Ana") && x(out, "Ana") < x(out, "Cris"));

        // A place with no caption is rejected, so the earlier podium stays and Eva never appears.
        out = after("packet arlightpodium:podium SHOW|" + enc("Otra") + "|" + enc("Eva"));
        assertTrue(out.contains(": FIN DE PARTIDA") && !out.contains("Eva"));
        assertFalse(after("packet arlightpodium:podium HIDE").contains("FIN DE PARTIDA"));
    }

    @Test
    void scoreboardDrawsTitleAndLinesAtTheRight() throws Exception {
        String out = after("packet arlightscoreboard:visual SHOW|" + enc("BINGO") + "|" + enc("Objetivos: 3") + ";" + enc("Tiempo: 12:00"));
        // The title comes first, then the ';'-separated lines, in the order they were sent.
        assertTrue(out.indexOf(": BINGO\n") < out.indexOf(": Objetivos: 3") && out.indexOf(": Objetivos: 3") < out.indexOf(": Tiempo: 12:00"));
        // 854 is the headless frame width, so the lines start in its right half.
        assertTrue(x(out, "Objetivos: 3") > 854 / 2);
        assertEquals(x(out, "Objetivos: 3"), x(out, "Tiempo: 12:00"));

        // A SHOW with no lines field is rejected, and the earlier lines stay drawn.
        out = after("packet arlightscoreboard:visual SHOW|" + enc("Otro"));
        assertTrue(out.contains(": Tiempo: 12:00"));
        assertFalse(after("packet arlightscoreboard:visual HIDE").contains("Tiempo"));
    }
}
