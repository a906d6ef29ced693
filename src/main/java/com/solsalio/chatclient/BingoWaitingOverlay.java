package com.solsalio.chatclient;

/** Sala de espera de {@code arlightbingo:waiting}: pasa cada comando a {@link MinigameWaitingOverlay}, que los describe. */
public final class BingoWaitingOverlay {
    private BingoWaitingOverlay() {
    }

    public static void accept(String command) {
        MinigameWaitingOverlay.accept(MinigameWaitingOverlay.Game.BINGO, command);
    }
}
