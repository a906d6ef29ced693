/*
 * Draws two textured, full-bright panels in the world after particles render: an info panel with
 * fixed rows of text, and a stats panel showing the local player's name and the counters from
 * BingoLobbyState.panelData(). render is the event entry point, and it calls renderInfo or
 * renderStats for each anchor within 180 blocks of the player. Each of those opens a
 * camera-relative, yaw-rotated pose with beginPanel, draws the textured quad, then places text by
 * texture-pixel coordinates converted to panel-local units. All drawing goes into the shared
 * client buffer source, which is flushed once at the end only if a panel was drawn. The push in
 * beginPanel must be matched by the pop in the caller's finally block.
 */
package com.solsalio.chatclient;

import com.solsalio.chatclient.BingoLobbyState.PanelAnchor;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

public final class BingoLobbyPanelRenderer {
    private static final ResourceLocation INFO_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("arlightchatclient", "textures/bingo/lobby/info_panel.png");

    private static final ResourceLocation STATS_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("arlightchatclient", "textures/bingo/lobby/stats_panel.png");

    /**
     * Texture size in pixels; text positions are given in this pixel space and mapped onto the
     * panel by imageXToLocal and imageYToLocal.
     */
    private static final int TEXTURE_WIDTH = 1024;
    private static final int TEXTURE_HEIGHT = 512;

    /**
     * Panel size in blocks; the 2:1 ratio matches the 1024×512 texture, so one pixel is about
     * 0.01416 blocks on both axes.
     */
    private static final float PANEL_WIDTH = 14.50F;
    private static final float PANEL_HEIGHT = 7.25F;
    private static final int FULL_BRIGHT = LightTexture.FULL_BRIGHT;
    private static final int WHITE = 0xFFFFFFFF;

    private BingoLobbyPanelRenderer() {}

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // The event is raised for several stages per frame; drawing at just this one keeps each
        // panel from being drawn more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        BingoLobbyState.PanelData data = BingoLobbyState.panelData();
        // Null until a PANELS message arrives, and again after CLEAR.
        if (data == null) return;

        PoseStack stack = event.getPoseStack();
        Vec3 camera = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();

        boolean rendered = false;

        PanelAnchor info = data.info();
        // Compares squared distances to avoid a square root; 180 * 180 = 32400, and each panel is
        // tested independently against the player.
        if (distanceSq(mc, info) <= 180.0D * 180.0D) {
            renderInfo(stack, buffer, camera, info);
            rendered = true;
        }

        PanelAnchor stats = data.stats();
        if (distanceSq(mc, stats) <= 180.0D * 180.0D) {
            renderStats(stack, buffer, camera, stats, data);
            rendered = true;
        }

        // Flushes the queued quad and text vertices once for both panels; skipped when nothing was
        // queued.
        if (rendered) {
            buffer.endBatch();
        }
    }

    private static double distanceSq(Minecraft mc, PanelAnchor anchor) {
        return mc.player.distanceToSqr(anchor.x(), anchor.y(), anchor.z());
    }

    private static void renderInfo(PoseStack pose, MultiBufferSource.BufferSource buffer, Vec3 camera, PanelAnchor anchor) {
        // beginPanel pushes a pose that the finally block pops, so the stack stays balanced even
        // if drawing throws.
        beginPanel(pose, camera, anchor);

        try {
            drawPanelQuad(pose, buffer, INFO_TEXTURE);
            // Rows share the left edge x = 170 and step down by 66 px from y = 163.
            infoRow(pose, buffer, 170, 163, "CÓMO JUGAR", "Completa objetivos de tu cartón 5×5");
            infoRow(pose, buffer, 170, 229, "MODO NORMAL", "Mundo aleatorio · partida rápida");
            infoRow(pose, buffer, 170, 295, "MODO HISTORIA", "Campaña cooperativa · sin límite");
            infoRow(pose, buffer, 170, 361, "MODS NECESARIOS", "SolsalioChatClient + SolsalioBosses");
            infoRow(pose, buffer, 170, 427, "AYUDA", "/bingo help · staff si algo se atasca");
        } finally {
            pose.popPose();
        }
    }

    private static void infoRow(PoseStack pose, MultiBufferSource.BufferSource buffer, int x, int y, String title, String detail) {
        // The title sits 9 px above the row centre and the detail 12 px below it, at a smaller
        // scale.
        drawTextLeft(pose, buffer, x, y - 9, title, 0xFF73F3FF, 0.78F);
        drawTextLeft(pose, buffer, x, y + 12, detail, 0xFFD8DCE8, 0.58F);
    }

    private static void renderStats(PoseStack pose, MultiBufferSource.BufferSource buffer, Vec3 camera, PanelAnchor anchor, BingoLobbyState.PanelData data) {
        beginPanel(pose, camera, anchor);

        try {
            drawPanelQuad(pose, buffer, STATS_TEXTURE);

            Minecraft mc = Minecraft.getInstance();
            String playerName = mc.player == null ? "JUGADOR" : mc.player.getName().getString();

            // Centred at x = 512, the texture's horizontal middle; names over 18 characters are
            // cut to 17 plus an ellipsis.
            drawTextCentered(pose, buffer, 512, 126, trim(playerName, 18), 0xFFE7FFE9, 0.66F);

            drawTextLeft(pose, buffer, 178, 158, "NORMAL", 0xFF7CFF9B, 0.70F);
            statRow(pose, buffer, 178, 184, "Victorias", data.normalWins(), 0xFFE6FFE9);
            statRow(pose, buffer, 178, 209, "Objetivos", data.normalGoals(), 0xFFE6FFE9);
            // Status depends only on normal wins: any value above zero shows the winning label,
            // zero shows the in-progress one.
            statRowText(pose, buffer, 178, 234, "Estado", data.normalWins() > 0 ? "Con victorias" : "En progreso", 0xFFE6FFE9);

            drawTextLeft(pose, buffer, 178, 338, "HISTORIA", 0xFFDCA4FF, 0.70F);
            statRow(pose, buffer, 178, 364, "Campañas", data.storyCompletions(), 0xFFF0E2FF);
            statRow(pose, buffer, 178, 389, "Jefes", data.storyBosses(), 0xFFF0E2FF);
            statRow(pose, buffer, 178, 414, "Objetivos", data.storyGoals(), 0xFFF0E2FF);
        } finally {
            pose.popPose();
        }
    }

    /**
     * The label is left-aligned at x, while the number is right-aligned to the fixed column x =
     * 905, so values of different widths line up on their right edge.
     */
    private static void statRow(PoseStack pose, MultiBufferSource.BufferSource buffer, int x, int y, String label, long value, int color) {
        drawTextLeft(pose, buffer, x, y, label, color, 0.58F);
        drawTextRight(pose, buffer, 905, y, Long.toString(value), color, 0.62F);
    }

    private static void statRowText(PoseStack pose, MultiBufferSource.BufferSource buffer, int x, int y, String label, String value, int color) {
        drawTextLeft(pose, buffer, x, y, label, color, 0.58F);
        drawTextRight(pose, buffer, 905, y, value, color, 0.52F);
    }

    private static void beginPanel(PoseStack pose, Vec3 camera, PanelAnchor anchor) {
        pose.pushPose();

        // The pose stack at this stage is camera-relative, so the anchor's world position is
        // offset by the camera position.
        pose.translate(
                anchor.x() - camera.x,
                anchor.y() - camera.y,
                anchor.z() - camera.z
        );

        // Yaw turns the panel about the vertical axis; the small z push after it moves the panel
        // along its own facing direction.
        pose.mulPose(Axis.YP.rotationDegrees(anchor.yaw()));
        pose.translate(0.0F, 0.0F, 0.04F);
    }

    private static void drawPanelQuad(PoseStack pose, MultiBufferSource.BufferSource buffer, ResourceLocation texture) {
        // The quad is centred on the anchor: x spans -7.25 to 7.25 and y spans -3.625 to 3.625.
        float left = -PANEL_WIDTH / 2.0F;
        float right = PANEL_WIDTH / 2.0F;
        float bottom = -PANEL_HEIGHT / 2.0F;
        float top = PANEL_HEIGHT / 2.0F;

        // The no-cull type keeps the panel visible from both sides, and cutout discards
        // transparent texels.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        PoseStack.Pose last = pose.last();

        // Texture v runs downward, so the bottom corners take v = 1 and the top corners v = 0,
        // which keeps the image upright.
        vertex(consumer, last, left, bottom, 0.0F, 0.0F, 1.0F, WHITE);
        vertex(consumer, last, right, bottom, 0.0F, 1.0F, 1.0F, WHITE);
        vertex(consumer, last, right, top, 0.0F, 1.0F, 0.0F, WHITE);
        vertex(consumer, last, left, top, 0.0F, 0.0F, 0.0F, WHITE);
    }

    private static void drawTextLeft(PoseStack pose, MultiBufferSource.BufferSource buffer, int leftXPx, int centerYPx, String text, int color, float multiplier) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        float xWorld = imageXToLocal(leftXPx);
        float yWorld = imageYToLocal(centerYPx);
        // One texture pixel is 7.25 / 512 ≈ 0.01416 blocks; the multiplier sets how many texture
        // pixels one font pixel covers, e.g. 0.58 gives about 0.0082 blocks.
        float scale = (PANEL_HEIGHT / TEXTURE_HEIGHT) * multiplier;

        pose.pushPose();

        try {
            // The text sits 0.03 in front of the quad so it does not z-fight with the texture.
            pose.translate(xWorld, yWorld, 0.03F);
            // Y is negated because glyphs grow downward while panel-local y grows upward.
            pose.scale(scale, -scale, scale);

            // Drawing at y = -lineHeight/2 makes the given pixel row the text's vertical centre;
            // the trailing arguments give no background colour and full brightness.
            font.drawInBatch(
                    text,
                    0.0F,
                    -font.lineHeight / 2.0F,
                    color,
                    true,
                    pose.last().pose(),
                    buffer,
                    Font.DisplayMode.NORMAL,
                    0,
                    FULL_BRIGHT
            );
        } finally {
            pose.popPose();
        }
    }

    private static void drawTextRight(PoseStack pose, MultiBufferSource.BufferSource buffer, int rightXPx, int centerYPx, String text, int color, float multiplier) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        float xWorld = imageXToLocal(rightXPx);
        float yWorld = imageYToLocal(centerYPx);
        float scale = (PANEL_HEIGHT / TEXTURE_HEIGHT) * multiplier;

        pose.pushPose();

        try {
            pose.translate(xWorld, yWorld, 0.03F);
            pose.scale(scale, -scale, scale);

            // Starting at minus the string width makes the text end exactly at rightXPx.
            float textX = -font.width(text);

            font.drawInBatch(
                    text,
                    textX,
                    -font.lineHeight / 2.0F,
                    color,
                    true,
                    pose.last().pose(),
                    buffer,
                    Font.DisplayMode.NORMAL,
                    0,
                    FULL_BRIGHT
            );
        } finally {
            pose.popPose();
        }
    }

    private static void drawTextCentered(PoseStack pose, MultiBufferSource.BufferSource buffer, int centerXPx, int centerYPx, String text, int color, float multiplier) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;

        float xWorld = imageXToLocal(centerXPx);
        float yWorld = imageYToLocal(centerYPx);
        float scale = (PANEL_HEIGHT / TEXTURE_HEIGHT) * multiplier;

        pose.pushPose();

        try {
            pose.translate(xWorld, yWorld, 0.03F);
            pose.scale(scale, -scale, scale);

            // Shifting by half the width centres the string on centerXPx.
            float textX = -font.width(text) / 2.0F;

            font.drawInBatch(
                    text,
                    textX,
                    -font.lineHeight / 2.0F,
                    color,
                    true,
                    pose.last().pose(),
                    buffer,
                    Font.DisplayMode.NORMAL,
                    0,
                    FULL_BRIGHT
            );
        } finally {
            pose.popPose();
        }
    }

    private static float imageXToLocal(int xPx) {
        // Maps 0..1024 px to -7.25..7.25; e.g. x = 170 gives -7.25 + 170/1024 × 14.5 ≈ -4.84, and
        // x = 512 gives 0.
        return -PANEL_WIDTH / 2.0F + (xPx / (float) TEXTURE_WIDTH) * PANEL_WIDTH;
    }

    private static float imageYToLocal(int yPx) {
        // Flips the axis because image rows count down from the top: y = 0 maps to 3.625, y = 512
        // to -3.625, and y = 126 to about 1.84.
        return -PANEL_HEIGHT / 2.0F + ((TEXTURE_HEIGHT - yPx) / (float) TEXTURE_HEIGHT) * PANEL_HEIGHT;
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float z, float u, float v, int color) {
        // The normal is +z in panel space, which is the facing direction after rotation;
        // full-bright light and no overlay keep the panel at maximum brightness whatever the world
        // lighting.
        consumer.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0.0F, 0.0F, 1.0F);
    }

    private static String trim(String value, int max) {
        // Null or blank names fall back to a placeholder.
        if (value == null || value.isBlank()) return "Jugador";
        if (value.length() <= max) return value;
        // Keeps max - 1 characters plus a one-character ellipsis, so the result is exactly max
        // long; e.g. a 20-character name with max 18 becomes 17 characters plus '…'. Math.max
        // keeps at least one character when max ≤ 1.
        return value.substring(0, Math.max(1, max - 1)) + "…";
    }
}
