/*
 * Draws the lobby leaderboard panels in the world once per frame, at the AFTER_PARTICLES stage.
 * Each group from BingoLobbyState within 180 blocks of the player gets a textured 15 by 10 block
 * quad at its position and yaw. Five ranked rows are drawn on top of it, each with a rank label, a
 * skin face, a name and a value. Every PanelStyle layout is written in pixels of a 1536x1024
 * image, and the mapping helpers turn those pixels into panel-local units. All geometry is queued
 * into the shared buffer source, which is flushed once at the end of the frame if any group was
 * drawn.
 */
package com.solsalio.chatclient;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Renderiza los retratos TOP del lobby como un panel 3D dentro del mod.
 *
 * Los PNG deben vivir en:
 *   resources/assets/arlightchatclient/textures/bingo/lobby/mode_top.png
 *   resources/assets/arlightchatclient/textures/bingo/lobby/top_wins.png
 *   resources/assets/arlightchatclient/textures/bingo/lobby/top_points.png
 *
 * Usa 1536x1024 para mantener nitidez. Las skins se dibujan leyendo la cara real de la skin soportada.
 */
public final class BingoLobbyTopRenderer {
    /**
     * Backdrop for every group id other than normal_wins and normal_goals, including unknown ids.
     */
    private static final ResourceLocation STORY_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "arlightchatclient",
            "textures/bingo/lobby/mode_top.png"
    );
    private static final ResourceLocation WINS_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "arlightchatclient",
            "textures/bingo/lobby/top_wins.png"
    );
    private static final ResourceLocation GOALS_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "arlightchatclient",
            "textures/bingo/lobby/top_points.png"
    );

    /**
     * Pixel size of the image that all PanelStyle coordinates are measured against; the mapping
     * helpers divide by these values.
     */
    private static final int TEXTURE_WIDTH = 1536;
    private static final int TEXTURE_HEIGHT = 1024;
    /**
     * Panel size in blocks, with the same 1.5 aspect ratio as 1536x1024, so image pixels stay
     * square on the panel.
     */
    private static final float PANEL_WIDTH = 15.0F;
    private static final float PANEL_HEIGHT = 10.0F;
    /**
     * Every vertex and glyph uses this light value, so the panels ignore world and sky lighting.
     */
    private static final int FULL_BRIGHT = LightTexture.FULL_BRIGHT;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * Half-alpha black used for the one-unit offset text shadow.
     */
    private static final int SHADOW = 0x80000000;

    private BingoLobbyTopRenderer() {
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // The handler receives every render stage, and this check limits drawing to one pass per
        // frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        // There is nothing to draw without a loaded level and player, for example on the title
        // screen.
        if (mc.level == null || mc.player == null) {
            return;
        }

        Map<String, BingoLobbyState.TopGroup> groups = BingoLobbyState.groups();
        if (groups.isEmpty()) {
            return;
        }

        PoseStack pose = event.getPoseStack();
        Vec3 camera = event.getCamera().getPosition();
        // Shared buffer source: every draw call below queues into it, and nothing reaches the
        // screen until endBatch.
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        boolean rendered = false;

        for (BingoLobbyState.TopGroup group : groups.values()) {
            // Compares squared distances, which avoids a square root: 180 * 180 = 32400, so a
            // group 200 blocks away (40000) is skipped. Null map values are skipped as well.
            if (group == null || mc.player.distanceToSqr(group.x(), group.y(), group.z()) > 180.0D * 180.0D) {
                continue;
            }
            renderGroup(pose, buffers, camera, group);
            rendered = true;
        }

        // Flushes every queued layer (panels, faces, text) in one batch, and only when at least
        // one group was queued.
        if (rendered) {
            buffers.endBatch();
        }
    }

    /**
     * Chooses the layout from the group id. The pose is pushed here and popped in finally, so the
     * caller's matrix is restored even if a draw call throws.
     */
    private static void renderGroup(PoseStack pose, MultiBufferSource.BufferSource buffers, Vec3 camera, BingoLobbyState.TopGroup group) {
        PanelStyle style = styleFor(group.id());
        pose.pushPose();
        try {
            // Subtracting the camera position places the panel at its world coordinates within the
            // camera-relative pose.
            pose.translate(
                    group.x() - camera.x,
                    group.y() - camera.y,
                    group.z() - camera.z
            );
            // Turns the panel around the vertical axis by the group's yaw in degrees. Later
            // offsets, such as the Z push and the text depth, follow this rotation.
            pose.mulPose(Axis.YP.rotationDegrees(group.yaw()));
            // Moves the whole panel 0.025 along the rotated local Z axis before anything is drawn.
            pose.translate(0.0F, 0.0F, 0.025F);

            drawPanelQuad(pose, buffers, style.texture());

            List<BingoLobbyState.TopEntry> entries = group.entries();
            // The row count comes from the style, not from the entries. With three entries, ranks
            // 4 and 5 show the "Sin registro" placeholder, and entries past the fifth are never
            // drawn.
            for (int i = 0; i < style.rowsY().length; i++) {
                BingoLobbyState.TopEntry entry = i < entries.size() ? entries.get(i) : null;
                drawRow(pose, buffers, entry, i + 1, style, style.rowsY()[i], group.unit());
            }
        } finally {
            pose.popPose();
        }
    }

    /**
     * Pixel Y grows downward in the image, so the rank label 34 px above the row centre sits
     * higher on the panel, and the name and value sit 2 px above it. The face is centred 4 px
     * above the row centre.
     */
    private static void drawRow(
            PoseStack pose,
            MultiBufferSource.BufferSource buffers,
            BingoLobbyState.TopEntry entry,
            int rank,
            PanelStyle style,
            int rowCenterY,
            String unit
    ) {
        // Ranks 1, 2 and 3 have fixed colours, and any other rank uses the style's accent colour.
        drawTextLeft(pose, buffers, style.rankX(), rowCenterY - 34, "#" + rank, rank == 1 ? 0xFFFFDF75 : rank == 2 ? 0xFFDCDCE8 : rank == 3 ? 0xFFFFB264 : style.accent(), 0.82F, true);

        if (entry == null) {
            drawTextLeft(pose, buffers, style.nameLeftX(), rowCenterY - 2, "Sin registro", 0xFFAAA5B5, 0.86F, true);
            drawTextRight(pose, buffers, style.valueRightX(), rowCenterY - 2, "—", 0xFF8C8794, 0.82F, false);
            return;
        }

        // The face is drawn only when the resolver returns a skin with a texture. Otherwise the
        // row still shows its name and value, with an empty face slot.
        PlayerSkin skin = ParkourSkinResolver.get(entry.uuid(), entry.name());
        if (skin != null && skin.texture() != null) {
            drawSkinFace(pose, buffers, skin.texture(), style.faceCenterX(), rowCenterY - 4, style.faceSizePx());
        }

        drawTextLeft(pose, buffers, style.nameLeftX(), rowCenterY - 2, trim(entry.name(), style.maxNameChars()), WHITE, 0.9F, true);
        drawTextRight(pose, buffers, style.valueRightX(), rowCenterY - 2, formatValue(entry.value(), unit), style.valueColor(), 0.84F, true);
    }

    /**
     * The id must be non-null, because a switch on a null String throws NullPointerException.
     * Arguments follow the PanelStyle component order: texture, accent, valueColor, faceCenterX,
     * nameLeftX, valueRightX, rankX, faceSizePx, maxNameChars, rowsY.
     */
    private static PanelStyle styleFor(String id) {
        return switch (id) {
            case "normal_wins" -> new PanelStyle(
                    WINS_TEXTURE,
                    0xFFD7FFA0,
                    0xFFE7FFD0,
                    246,
                    392,
                    1182,
                    288,
                    62,
                    18,
                    new int[]{326, 458, 586, 714, 844}
            );
            case "normal_goals" -> new PanelStyle(
                    GOALS_TEXTURE,
                    0xFFFFC94B,
                    0xFFFFE4A0,
                    252,
                    398,
                    1162,
                    294,
                    60,
                    18,
                    new int[]{328, 458, 586, 716, 846}
            );
            default -> new PanelStyle(
                    STORY_TEXTURE,
                    0xFFE2B1FF,
                    0xFFF7EAFF,
                    286,
                    458,
                    1142,
                    330,
                    58,
                    18,
                    new int[]{334, 466, 594, 724, 854}
            );
        };
    }

    /**
     * With the unit "progreso" (any case), the value packs bosses * 1000 + goals, so 3042 becomes
     * "3 jefes · 42 obj". Any other unit is appended after a space, so 12 with "wins" gives "12
     * wins". A null or blank unit gives just "12".
     */
    private static String formatValue(long value, String unit) {
        if ("progreso".equalsIgnoreCase(unit)) {
            long bosses = value / 1000L;
            long goals = value % 1000L;
            return bosses + " jefes · " + goals + " obj";
        }
        return value + (unit == null || unit.isBlank() ? "" : " " + unit);
    }

    /**
     * The quad spans ±7.5 by ±5 around the local origin. V is 0 at the top edge, so the image's
     * top row lands at the top of the panel. The no-cull render type also shows the panel from
     * behind.
     */
    private static void drawPanelQuad(PoseStack pose, MultiBufferSource.BufferSource buffers, ResourceLocation texture) {
        float left = -PANEL_WIDTH / 2.0F;
        float right = PANEL_WIDTH / 2.0F;
        float bottom = -PANEL_HEIGHT / 2.0F;
        float top = PANEL_HEIGHT / 2.0F;

        VertexConsumer vertices = buffers.getBuffer(RenderType.entityCutoutNoCull(texture));
        PoseStack.Pose current = pose.last();

        // Cara frontal.
        vertex(vertices, current, left, bottom, 0.0F, 0.0F, 1.0F, WHITE);
        vertex(vertices, current, right, bottom, 0.0F, 1.0F, 1.0F, WHITE);
        vertex(vertices, current, right, top, 0.0F, 1.0F, 0.0F, WHITE);
        vertex(vertices, current, left, top, 0.0F, 0.0F, 0.0F, WHITE);
    }

    /**
     * Reads UVs from the standard 64x64 skin layout. The base face is the 8..16 square, and the
     * hat overlay is 40..48 on the same rows. For example, faceSizePx 62 gives 62 / 1536 * 15 ≈
     * 0.61 blocks per side.
     */
    private static void drawSkinFace(PoseStack pose, MultiBufferSource.BufferSource buffers, ResourceLocation skinTexture, int centerXPx, int centerYPx, int sizePx) {
        float x = imageXToLocal(centerXPx);
        float y = imageYToLocal(centerYPx);
        float size = imageWidthToWorld(sizePx);
        float left = x - size / 2.0F;
        float right = x + size / 2.0F;
        float top = y + size / 2.0F;
        float bottom = y - size / 2.0F;
        // Local depth of the face, between the panel quad at 0 and the text at 0.03.
        float z = 0.018F;

        VertexConsumer solid = buffers.getBuffer(RenderType.entityCutoutNoCull(skinTexture));
        PoseStack.Pose current = pose.last();
        vertex(solid, current, left, bottom, z, 8.0F / 64.0F, 16.0F / 64.0F, WHITE);
        vertex(solid, current, right, bottom, z, 16.0F / 64.0F, 16.0F / 64.0F, WHITE);
        vertex(solid, current, right, top, z, 16.0F / 64.0F, 8.0F / 64.0F, WHITE);
        vertex(solid, current, left, top, z, 8.0F / 64.0F, 8.0F / 64.0F, WHITE);

        // The hat layer uses a translucent render type, so its transparent pixels let the base
        // face show through.
        VertexConsumer translucent = buffers.getBuffer(RenderType.entityTranslucent(skinTexture));
        // The small extra depth keeps the hat layer from z-fighting with the base face.
        float zHat = z + 0.0012F;
        vertex(translucent, current, left, bottom, zHat, 40.0F / 64.0F, 16.0F / 64.0F, WHITE);
        vertex(translucent, current, right, bottom, zHat, 48.0F / 64.0F, 16.0F / 64.0F, WHITE);
        vertex(translucent, current, right, top, zHat, 48.0F / 64.0F, 8.0F / 64.0F, WHITE);
        vertex(translucent, current, left, top, zHat, 40.0F / 64.0F, 8.0F / 64.0F, WHITE);
    }

    /**
     * Draws text whose left edge sits at leftXPx. The scale is 10 / 1024 ≈ 0.0098 blocks per font
     * unit times the multiplier, so at 1.0 one font unit covers about one image pixel.
     */
    private static void drawTextLeft(
            PoseStack pose,
            MultiBufferSource.BufferSource buffers,
            int leftXPx,
            int centerYPx,
            String text,
            int color,
            float sizeMultiplier,
            boolean shadow
    ) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        float xWorld = imageXToLocal(leftXPx);
        float yWorld = imageYToLocal(centerYPx);
        float scale = (PANEL_HEIGHT / TEXTURE_HEIGHT) * sizeMultiplier;

        pose.pushPose();
        try {
            // Depth 0.03 keeps the text in front of the face and hat layers.
            pose.translate(xWorld, yWorld, 0.03F);
            // Y is negated because font coordinates grow downward while panel-local Y grows
            // upward.
            pose.scale(scale, -scale, scale);
            // Shifting up by half a line height centres the glyphs vertically on centerYPx.
            float y = -font.lineHeight / 2.0F;
            if (shadow) {
                // The shadow is a separate draw, one font unit right and down, made before the
                // main text. drawInBatch's own shadow flag stays false.
                font.drawInBatch(text, 1.0F, y + 1.0F, SHADOW, false, pose.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
            }
            font.drawInBatch(text, 0.0F, y, color, false, pose.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
        } finally {
            pose.popPose();
        }
    }

    /**
     * Works like drawTextLeft, except the text is shifted left by its own width so that its right
     * edge lands on rightXPx.
     */
    private static void drawTextRight(
            PoseStack pose,
            MultiBufferSource.BufferSource buffers,
            int rightXPx,
            int centerYPx,
            String text,
            int color,
            float sizeMultiplier,
            boolean shadow
    ) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        float xWorld = imageXToLocal(rightXPx);
        float yWorld = imageYToLocal(centerYPx);
        float scale = (PANEL_HEIGHT / TEXTURE_HEIGHT) * sizeMultiplier;
        // The width is in unscaled font units, which is the same space as the x offset after the
        // scale is applied.
        float textWidth = font.width(text);

        pose.pushPose();
        try {
            pose.translate(xWorld, yWorld, 0.03F);
            pose.scale(scale, -scale, scale);
            float x = -textWidth;
            float y = -font.lineHeight / 2.0F;
            if (shadow) {
                font.drawInBatch(text, x + 1.0F, y + 1.0F, SHADOW, false, pose.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
            }
            font.drawInBatch(text, x, y, color, false, pose.last().pose(), buffers, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
        } finally {
            pose.popPose();
        }
    }

    private static float imageXToLocal(int xPx) {
        // Maps pixel x from 0..1536 to -7.5..7.5; for example, 768 maps to 0.
        return -PANEL_WIDTH / 2.0F + ((float) xPx / TEXTURE_WIDTH) * PANEL_WIDTH;
    }

    private static float imageYToLocal(int yPx) {
        // Flips the axis: pixel 0 (top) maps to +5 and 1024 maps to -5. Row 326 gives (698 / 1024)
        // * 10 - 5 ≈ 1.82.
        return -PANEL_HEIGHT / 2.0F + ((float) (TEXTURE_HEIGHT - yPx) / TEXTURE_HEIGHT) * PANEL_HEIGHT;
    }

    private static float imageWidthToWorld(int widthPx) {
        // Converts a length rather than a position, so there is no centring offset; the horizontal
        // ratio is used for both sides of the square face.
        return ((float) widthPx / TEXTURE_WIDTH) * PANEL_WIDTH;
    }

    private static void vertex(VertexConsumer vertices, PoseStack.Pose pose, float x, float y, float z, float u, float v, int color) {
        // Every vertex gets full brightness, no overlay tint, and a +Z normal transformed by the
        // current pose.
        vertices.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0.0F, 0.0F, 1.0F);
    }

    private static String trim(String value, int max) {
        // A null or blank name shows "Jugador". A longer name keeps max - 1 characters plus "…",
        // so a 20-character name with max 18 becomes 17 characters and the ellipsis. Math.max
        // keeps at least one character when max is 1 or less.
        if (value == null || value.isBlank()) return "Jugador";
        return value.length() <= max ? value : value.substring(0, Math.max(1, max - 1)) + "…";
    }

    /**
     * All positions and sizes are image pixels. rowsY holds the row centres from top to bottom,
     * and its length sets how many rows are drawn.
     */
    private record PanelStyle(
            ResourceLocation texture,
            int accent,
            int valueColor,
            int faceCenterX,
            int nameLeftX,
            int valueRightX,
            int rankX,
            int faceSizePx,
            int maxNameChars,
            int[] rowsY
    ) {
    }
}
