/*
 * Registers the client's network payload handlers. register only adds a listener to the mod bus;
 * the work happens when RegisterPayloadHandlersEvent fires, where each payload type is bound to
 * its codec and a handler. Every handler defers its work through enqueueWork and then passes the
 * decoded command or data string to the matching overlay or state class.
 */
package com.solsalio.chatclient;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientNetworking {
    private ClientNetworking() {
    }

    /**
     * This must be called with the mod event bus before payload registration takes place,
     * otherwise none of the handlers below are bound.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(ClientNetworking::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // All payloads share protocol version "1". optional() means a connection is not rejected
        // when the other side lacks these channels.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(
                EmoteCatalogPayload.TYPE,
                EmoteCatalogPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        ServerEmoteRegistry.update(payload.catalog())
                )
        );
        // A preparation command goes to two overlays, in this order, inside one queued task.
        registrar.playToClient(
                BingoPreparationPayload.TYPE,
                BingoPreparationPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Both overlays receive the same unmodified command string.
                    BingoPreparationOverlay.accept(payload.command());
                    BingoWorldPreparationNoticeOverlay.accept(payload.command());
                })
        );
        registrar.playToClient(
                BingoCardPayload.TYPE,
                BingoCardPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        BingoCardOverlay.accept(payload.command())
                )
        );
        registrar.playToClient(
                VisualScoreboardPayload.TYPE,
                VisualScoreboardPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        VisualScoreboardOverlay.accept(payload.command())
                )
        );
        registrar.playToClient(
                SkyWarsWaitingPayload.TYPE,
                SkyWarsWaitingPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        SkyWarsWaitingOverlay.accept(payload.command())
                )
        );
        registrar.playToClient(
                BingoWaitingPayload.TYPE,
                BingoWaitingPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        BingoWaitingOverlay.accept(payload.command())
                )
        );
        registrar.playToClient(
                LuckyWaitingPayload.TYPE,
                LuckyWaitingPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        LuckyWaitingOverlay.accept(payload.command())
                )
        );
        // The TNTRun, Parkour and BuildBattle waiting payloads share one overlay and are told
        // apart by the Game value passed with the command.
        registrar.playToClient(
                TNTRunWaitingPayload.TYPE,
                TNTRunWaitingPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        MinigameWaitingOverlay.accept(MinigameWaitingOverlay.Game.TNTRUN, payload.command())
                )
        );
        // The lobby payload exposes data() rather than command(). BingoLobbyState stores it, and
        // BingoLobbyTopRenderer reads it back through groups() each frame.
        registrar.playToClient(
                BingoLobbyPayload.TYPE,
                BingoLobbyPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        BingoLobbyState.accept(payload.data())
                )
        );
        registrar.playToClient(
                ParkourHubPayload.TYPE,
                ParkourHubPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        ParkourHubState.accept(payload.data())
                )
        );
        registrar.playToClient(
                ParkourObbyPayload.TYPE,
                ParkourObbyPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        ParkourObbyState.accept(payload.data())
                )
        );
        registrar.playToClient(
                ParkourWaitingPayload.TYPE,
                ParkourWaitingPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        MinigameWaitingOverlay.accept(MinigameWaitingOverlay.Game.PARKOUR, payload.command())
                )
        );
        registrar.playToClient(
                BuildBattleWaitingPayload.TYPE,
                BuildBattleWaitingPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        MinigameWaitingOverlay.accept(MinigameWaitingOverlay.Game.BUILDBATTLE, payload.command())
                )
        );
        registrar.playToClient(
                UniversalPodiumPayload.TYPE,
                UniversalPodiumPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        UniversalPodiumOverlay.accept(payload.command())
                )
        );
        // Registered in both directions, so the same codec also serves permission payloads sent
        // from the client side.
        registrar.playBidirectional(
                PermissionsPanelPayload.TYPE,
                PermissionsPanelPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        PermissionsPanelState.accept(payload.command())
                )
        );
        registrar.playToClient(
                SomitaGuidePayload.TYPE,
                SomitaGuidePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        SomitaGuideRenderer.accept(payload.command())
                )
        );
        registrar.playToClient(
                CosmeticsSyncPayload.TYPE,
                CosmeticsSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        ClientCosmeticsState.accept(payload.command())
                )
        );
        // Also bidirectional, so wardrobe payloads can be sent back through the same type and
        // codec.
        registrar.playBidirectional(
                WardrobePayload.TYPE,
                WardrobePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() ->
                        WardrobeState.accept(payload.command())
                )
        );
    }
}
