package com.solsalio.chatclient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Guía de Somita: un cartel flotante de dos líneas mirando a la cámara, por {@code arlightsomita:guide}.
 *
 * <ul>
 *   <li>{@code SHOW|<x>|<y>|<z>|<título>|<texto>}: lo pone en ese punto (textos en base64url);
 *       se dibuja mientras el jugador esté a menos de 64 bloques.</li>
 *   <li>{@code HIDE}: lo quita.</li>
 * </ul>
 * Un comando mal formado deja lo que se mostraba.
 */
public final class SomitaGuideRenderer {
    private record Guide(double x, double y, double z, String title, String text) {
    }

    private static Guide guide;

    private SomitaGuideRenderer() {
    }

    public static void accept(String command) {
        String[] parts = command.split("\\|", -1);
        if (parts[0].equals("HIDE")) {
            guide = null;
            return;
        }
        if (!parts[0].equals("SHOW") || parts.length < 6) return;
        try {
            guide = new Guide(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]),
                    WardrobeState.decPublic(parts[4]), WardrobeState.decPublic(parts[5]));
        } catch (NumberFormatException ignored) {
            // Unas coordenadas mal formadas dejan la guía como estaba.
        }
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        Guide current = guide;
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || current == null) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        if (mc.player.distanceToSqr(current.x(), current.y(), current.z()) > 64.0 * 64.0) return;
        Vec3 camera = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        ParkourGalleryRenderer.renderLabel(event.getPoseStack(), buffers, current.title(), current.text(),
                current.x(), current.y(), current.z(), camera.x, camera.y, camera.z);
        buffers.endBatch();
    }
}
