package com.solsalio.chatclient;

/** Sala de espera de {@code arlightskywars:waiting}: pasa cada comando a {@link MinigameWaitingOverlay}, que los describe. */
public final class SkyWarsWaitingOverlay {
    private SkyWarsWaitingOverlay() {
    }

    public static void accept(String command) {
        MinigameWaitingOverlay.accept(MinigameWaitingOverlay.Game.SKYWARS, command);
    }
}
