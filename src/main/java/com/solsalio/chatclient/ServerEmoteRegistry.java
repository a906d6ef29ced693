package com.solsalio.chatclient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Emotes que el servidor anuncia por {@code arlightchat:emotes}, por alias. */
public final class ServerEmoteRegistry {
    private static final Map<String, EmoteDefinition> EMOTES = new LinkedHashMap<>();

    private ServerEmoteRegistry() {
    }

    public static void update(List<EmoteDefinition> catalog) {
        EMOTES.clear();
        for (EmoteDefinition emote : catalog) EMOTES.put(emote.alias(), emote);
    }
}
