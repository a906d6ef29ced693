package com.solsalio.chatclient;

/** Sala de espera de {@code arlightlucky:waiting}: pasa cada comando a {@link MinigameWaitingOverlay}, que los describe. */
public final class LuckyWaitingOverlay {
    private LuckyWaitingOverlay() {
    }

    public static void accept(String command) {
        MinigameWaitingOverlay.accept(MinigameWaitingOverlay.Game.LUCKY, command);
    }
}
