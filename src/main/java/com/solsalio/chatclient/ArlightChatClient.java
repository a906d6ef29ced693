/*
 * Client-only entry point for the mod. Its constructor receives the mod event bus and hands it to
 * ClientNetworking.register, which sets up the payloads. It then registers twelve overlay and
 * renderer classes on the game event bus, so their static @SubscribeEvent methods receive render
 * and tick events.
 */
package com.solsalio.chatclient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/** Arranque del mod: registra los payloads en el bus del mod y los renderizadores en el bus del juego. */
@Mod(value = "arlightchatclient", dist = Dist.CLIENT)
public final class ArlightChatClient {
    public ArlightChatClient(IEventBus modBus) {
        ClientNetworking.register(modBus);
        // Registering a Class object rather than an instance subscribes only its static handlers,
        // which is why each of these classes keeps its state in static fields.
        NeoForge.EVENT_BUS.register(BingoLobbyPanelRenderer.class);
        NeoForge.EVENT_BUS.register(BingoLobbyTopRenderer.class);
        NeoForge.EVENT_BUS.register(ParkourGalleryRenderer.class);
        NeoForge.EVENT_BUS.register(ParkourObbyOverlay.class);
        NeoForge.EVENT_BUS.register(ParkourObbyState.class);
        NeoForge.EVENT_BUS.register(MinigameWaitingOverlay.class);
        NeoForge.EVENT_BUS.register(UniversalPodiumOverlay.class);
        NeoForge.EVENT_BUS.register(VisualScoreboardOverlay.class);
        NeoForge.EVENT_BUS.register(BingoPreparationOverlay.class);
        NeoForge.EVENT_BUS.register(BingoWorldPreparationNoticeOverlay.class);
        NeoForge.EVENT_BUS.register(BingoCardOverlay.class);
        NeoForge.EVENT_BUS.register(SomitaGuideRenderer.class);
    }
}
