/*
 * Holds one emote's alias, glyph, animated flag and group.
 */
package com.solsalio.chatclient;

public record EmoteDefinition(
        String alias,
        String glyph,
        boolean animated,
        String groupId,
        String groupName
) {}
