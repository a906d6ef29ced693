/*
 * Draws ranked players in the world after entities render. For each gallery group from
 * ParkourHubState it draws up to three posed player models with labels, and it adds a built-in
 * group for the ParkourObbyState champion when the gallery has no such group. render picks each
 * group's base position, falling back to spots offset from the world spawn, and skips groups that
 * are far away or in another dimension. renderGroup then places the entries side by side and
 * flushes the batch. Two baked models, wide and slim, are shared by all entries, so each one is
 * reset and re-posed before it is drawn.
 */
package com.solsalio.chatclient;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

public final class ParkourGalleryRenderer {
    /**
     * Baked once by ensureModels and then reused for every entry.
     */
    private static PlayerModel<LivingEntity> wideModel;
    private static PlayerModel<LivingEntity> slimModel;

    private ParkourGalleryRenderer() {}

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Draws only at the AFTER_ENTITIES stage, so it runs once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        // The shared spawn is the anchor for every fallback position below.
        BlockPos spawn = mc.level.getSharedSpawnPos();
        ensureModels(mc);
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        // Vertices are placed relative to the camera, so each world coordinate has these values
        // subtracted.
        double camX = event.getCamera().getPosition().x;
        double camY = event.getCamera().getPosition().y;
        double camZ = event.getCamera().getPosition().z;
        Map<String, ParkourHubState.GalleryGroup> gallery = ParkourHubState.gallery();
        // This is only the dimension path, e.g. overworld for minecraft:overworld. A group with a
        // blank world matches any dimension; otherwise names are compared ignoring case.
        String currentWorld = mc.level.dimension().location().getPath();

        for (ParkourHubState.GalleryGroup group : gallery.values()) {
            if (group == null || group.entries().isEmpty()) continue;
            if (!group.world().isBlank() && !group.world().equalsIgnoreCase(currentWorld)) continue;
            // Each non-finite axis falls back on its own to a spawn-relative spot chosen by group
            // id; for race that is spawn X − 22, spawn Y, spawn Z − 27.8. Yaw falls back whenever
            // X is non-finite.
            double baseX = Double.isFinite(group.x()) ? group.x() : fallbackX(group.id(), spawn);
            double baseY = Double.isFinite(group.y()) ? group.y() : spawn.getY();
            double baseZ = Double.isFinite(group.z()) ? group.z() : fallbackZ(group.id(), spawn);
            float yaw = Double.isFinite(group.x()) ? group.yaw() : fallbackYaw(group.id());
            // Skips groups more than 120 blocks from the player, comparing squared distance
            // (14400) to avoid a square root.
            if (mc.player.distanceToSqr(baseX, baseY, baseZ) > 120.0 * 120.0) continue;

            renderGroup(
                    event.getPoseStack(),
                    mc.renderBuffers().bufferSource(),
                    group,
                    baseX,
                    baseY,
                    baseZ,
                    yaw,
                    camX,
                    camY,
                    camZ,
                    partialTick
            );
        }

        ParkourObbyState.Champion champion = ParkourObbyState.champion();
        // An existing infinite_champion group wins. Otherwise a one-entry group is built at spawn
        // + (25, 0.08, 18), facing 135 and posed INFINITE_EXPLORER. Unlike groups in the loop
        // above, it is not distance-culled.
        if (champion != null && !gallery.containsKey("infinite_champion")) {
            ParkourHubState.TopEntry entry = new ParkourHubState.TopEntry(
                    1,
                    champion.uuid(),
                    champion.name(),
                    champion.modules(),
                    "Checkpoint " + champion.checkpoint() + " · " + champion.modules() + " módulos",
                    "INFINITE_EXPLORER"
            );
            ParkourHubState.GalleryGroup fallback = new ParkourHubState.GalleryGroup(
                    "infinite_champion",
                    currentWorld,
                    spawn.getX() + 25.0,
                    spawn.getY() + 0.08,
                    spawn.getZ() + 18.0,
                    135.0f,
                    List.of(entry)
            );
            renderGroup(event.getPoseStack(), mc.renderBuffers().bufferSource(), fallback, fallback.x(), fallback.y(), fallback.z(), fallback.yaw(), camX, camY, camZ, partialTick);
        }
    }

    /**
     * Unknown ids stay at spawn X; time_trial and wins shift only along Z.
     */
    private static double fallbackX(String id, BlockPos spawn) {
        return switch (id) {
            case "race" -> spawn.getX() - 22.0;
            case "daily" -> spawn.getX() + 22.0;
            case "infinite_champion" -> spawn.getX() + 25.0;
            default -> spawn.getX();
        };
    }

    private static double fallbackZ(String id, BlockPos spawn) {
        return switch (id) {
            case "race", "daily" -> spawn.getZ() - 27.8;
            case "time_trial" -> spawn.getZ() - 32.0;
            case "wins" -> spawn.getZ() + 27.8;
            case "infinite_champion" -> spawn.getZ() + 18.0;
            default -> spawn.getZ();
        };
    }

    /**
     * Only wins and infinite_champion turn; every other id faces yaw 0.
     */
    private static float fallbackYaw(String id) {
        return switch (id) {
            case "wins" -> 180.0f;
            case "infinite_champion" -> 135.0f;
            default -> 0.0f;
        };
    }

    private static void renderGroup(
            PoseStack pose,
            MultiBufferSource.BufferSource buffers,
            ParkourHubState.GalleryGroup group,
            double baseX,
            double baseY,
            double baseZ,
            float yaw,
            double camX,
            double camY,
            double camZ,
            float partialTick
    ) {
        if (group == null || group.entries().isEmpty()) return;
        // At most three entries are drawn. The first is centred at 1.08 scale; the second sits 2.2
        // blocks toward −X and the third 2.2 toward +X, both at 0.92. The offset is along world X
        // whatever the yaw.
        int count = Math.min(3, group.entries().size());
        for (int index = 0; index < count; index++) {
            ParkourHubState.TopEntry entry = group.entries().get(index);
            double offset = index == 0 ? 0.0 : index == 1 ? -2.2 : 2.2;
            float scale = index == 0 ? 1.08f : 0.92f;
            renderEntry(pose, buffers, entry, baseX + offset, baseY + 0.08, baseZ, yaw, scale, camX, camY, camZ, partialTick, index);
        }
        // Flushes everything buffered for this group, models and labels, before the next group
        // starts.
        buffers.endBatch();
    }

    private static void renderEntry(
            PoseStack pose,
            MultiBufferSource.BufferSource buffers,
            ParkourHubState.TopEntry entry,
            double x,
            double y,
            double z,
            float yaw,
            float scale,
            double camX,
            double camY,
            double camZ,
            float partialTick,
            int index
    ) {
        PlayerSkin skin = ParkourSkinResolver.get(entry.uuid(), entry.name());
        // Picks the shared model that matches the skin's arm width.
        PlayerModel<LivingEntity> model = skin.model() == PlayerSkin.Model.SLIM ? slimModel : wideModel;
        // Clears rotations left by the previous entry. applyPose sets only some parts; for example
        // SECOND never sets arm xRot, so a CHAMPION pose drawn before it would otherwise carry
        // over.
        reset(model);
        // An offset of 13 ticks per index keeps the three figures' sway and bob out of step.
        float time = ParkourObbyState.tick() + partialTick + index * 13.0f;
        applyPose(model, entry.pose(), time);
        // Vertical bob of ±0.025 blocks with a period of 2π/0.07, about 90 ticks.
        float breath = Mth.sin(time * 0.07f) * 0.025f;

        pose.pushPose();
        pose.translate(x - camX, y - camY + breath, z - camZ);
        // Turns by 180 − yaw and flips X and Y because model space points down, then shifts by
        // −1.501 in the flipped space so the feet rest at y.
        pose.mulPose(Axis.YP.rotationDegrees(180.0f - yaw));
        pose.scale(-scale, -scale, scale);
        pose.translate(0.0f, -1.501f, 0.0f);

        RenderType type = RenderType.entityTranslucent(skin.texture());
        VertexConsumer vertices = buffers.getBuffer(type);
        // Full-bright light and a white tint draw the skin the same whatever the light level
        // around it.
        model.renderToBuffer(pose, vertices, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        pose.popPose();

        // The label floats 2.28 blocks above the base, e.g. "1.º name" over the formatted score.
        renderLabel(pose, buffers, entry.place() + ".º " + entry.name(), entry.formatted(), x, y + 2.28, z, camX, camY, camZ);
    }

    /**
     * Draws two centred lines as a billboard. At 0.025 scale one font pixel is 0.025 blocks, so
     * the second line, 11 pixels lower, sits 0.275 blocks below the first.
     */
    static void renderLabel(PoseStack pose, MultiBufferSource.BufferSource buffers, String line1, String line2, double x, double y, double z, double camX, double camY, double camZ) {
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        pose.pushPose();
        pose.translate(x - camX, y - camY, z - camZ);
        // Rotating by the camera orientation keeps the text facing the viewer.
        pose.mulPose(mc.getEntityRenderDispatcher().cameraOrientation());
        pose.scale(-0.025f, -0.025f, 0.025f);
        Matrix4f m = pose.last().pose();
        // Each line is shifted left by half its width to centre it. SEE_THROUGH shows it through
        // blocks, over a translucent black background (alpha 0x55).
        font.drawInBatch(Component.literal(line1), -font.width(line1) / 2.0f, 0, 0xFFFFFFFF, false, m, buffers, Font.DisplayMode.SEE_THROUGH, 0x55000000, LightTexture.FULL_BRIGHT);
        font.drawInBatch(Component.literal(line2), -font.width(line2) / 2.0f, 11, 0xFFD7D7D7, false, m, buffers, Font.DisplayMode.SEE_THROUGH, 0x55000000, LightTexture.FULL_BRIGHT);
        pose.popPose();
    }

    private static void ensureModels(Minecraft mc) {
        // Each model is baked from its layer only on first use, with all parts made visible.
        if (wideModel == null) {
            wideModel = new PlayerModel<>(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER), false);
            wideModel.setAllVisible(true);
        }
        if (slimModel == null) {
            slimModel = new PlayerModel<>(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER_SLIM), true);
            slimModel.setAllVisible(true);
        }
    }

    private static void reset(PlayerModel<LivingEntity> model) {
        model.head.resetPose();
        model.hat.resetPose();
        model.body.resetPose();
        model.rightArm.resetPose();
        model.leftArm.resetPose();
        model.rightLeg.resetPose();
        model.leftLeg.resetPose();
        model.jacket.resetPose();
        model.rightSleeve.resetPose();
        model.leftSleeve.resetPose();
        model.rightPants.resetPose();
        model.leftPants.resetPose();
    }

    private static void applyPose(PlayerModel<LivingEntity> model, String pose, float time) {
        // Head yaw sways within ±0.10 radians, whatever the pose.
        model.head.yRot = Mth.sin(time * 0.035f) * 0.10f;
        // Null or unknown poses get the default, with arms held almost straight down; toUpperCase
        // uses the default locale.
        switch (pose == null ? "" : pose.toUpperCase()) {
            case "CHAMPION" -> {
                model.rightArm.xRot = -1.10f;
                model.rightArm.zRot = 1.15f;
                model.leftArm.xRot = -1.10f;
                model.leftArm.zRot = -1.15f;
            }
            case "SECOND" -> {
                model.rightArm.zRot = 0.25f;
                model.leftArm.zRot = -0.25f;
            }
            case "THIRD" -> {
                model.rightArm.xRot = -0.65f;
                model.rightArm.zRot = 0.70f;
            }
            case "INFINITE_EXPLORER" -> {
                model.rightArm.xRot = -0.95f;
                model.rightArm.zRot = 0.35f;
                model.leftArm.xRot = -0.25f;
            }
            default -> {
                model.rightArm.zRot = 0.04f;
                model.leftArm.zRot = -0.04f;
            }
        }
    }
}
