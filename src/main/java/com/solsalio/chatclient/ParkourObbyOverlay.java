/*
 * Draws obby state held in ParkourObbyState in two places: HUD panels after the GUI renders, and
 * direction arrows over floor blocks during world rendering. Each HUD element is drawn only while
 * its getter returns a value, at fixed vertical positions, so changing one offset can make panels
 * overlap. The world pass turns each floor area into per-block arrow glyphs, limited by distance
 * and by a total count.
 */
package com.solsalio.chatclient;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/** Dibuja los avisos temporales del obby en el HUD y las flechas de los suelos direccionales. */
public final class ParkourObbyOverlay {
    private ParkourObbyOverlay() {
    }

    @SubscribeEvent
    public static void renderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn with no player, with the GUI hidden, or while any screen is open.
        if (mc.player == null || mc.options.hideGui || mc.screen != null) return;
        GuiGraphics g = event.getGuiGraphics();
        ParkourObbyState.StageData stage = ParkourObbyState.stage();
        if (stage != null) {
            String label = "ETAPA " + stage.index() + " · " + stage.stage() + " · " + stage.difficulty();
            panelCentered(g, label, 12, 0xFF1231FF, 0xFFFFFFFF);
        }
        ParkourObbyState.TimedText traffic = ParkourObbyState.traffic();
        if (traffic != null) {
            // Any text containing "VERDE" gets the green styling; all other text gets the red
            // styling.
            boolean green = traffic.text().contains("VERDE");
            int color = green ? 0xC0A800E6 : 0xC0FF062A;
            int textColor = green ? 0xFFAEE7FF : 0xFFFF5555;
            int w = Math.min(300, g.guiWidth() - 40);
            int x = (g.guiWidth() - w) / 2;
            int y = 38;
            g.fill(x,y,x+w,y+34,color);
            // A 3-pixel strip along the bottom edge of the 34-pixel banner, in the text colour.
            g.fill(x,y+31,x+w,y+34,textColor);
            g.drawCenteredString(mc.font, Component.literal(traffic.text()), g.guiWidth()/2, y+13, 0xFFFFFFFF);
        }
        ParkourObbyState.TimedText guide = ParkourObbyState.guide();
        if (guide != null) drawGuide(g, guide);
        ParkourObbyState.TimedText color = ParkourObbyState.safeColor();
        if (color != null) panelCentered(g, color.text(), 78, 0xFF150000, 0xFFFFFFFF);
        ParkourObbyState.TimedText danger = ParkourObbyState.danger();
        if (danger != null) panelCentered(g, "⚠ " + danger.text(), 100, 0xC0FF062A, 0xFFFFFFFF);
        ParkourObbyState.TimedText failure = ParkourObbyState.failure();
        if (failure != null) {
            // The failure panel sits 76 pixels above the bottom edge and is 48 pixels tall, with
            // the title over the message.
            int w = Math.min(520, g.guiWidth()-40);
            int x = (g.guiWidth()-w)/2, y = g.guiHeight()-76;
            g.fill(x,y,x+w,y+48,0xC0FF062A);
            g.fill(x,y,x+5,y+48,0xFFFF5555);
            g.drawCenteredString(mc.font, Component.literal(failure.title()), g.guiWidth()/2, y+10, 0xFFFF5555);
            g.drawCenteredString(mc.font, Component.literal(failure.text()), g.guiWidth()/2, y+28, 0xFFFFFFFF);
        }
        drawEffects(g, ParkourObbyState.effects());
    }

    private static void drawGuide(GuiGraphics g, ParkourObbyState.TimedText guide) {
        Minecraft mc = Minecraft.getInstance();
        // guiWidth/4 is clamped to 220–330, so 480 gives 220 and 1600 gives 330; y stays at least
        // 85 to clear the top banners.
        int w = Math.min(330, Math.max(220, g.guiWidth()/4));
        int h = 72, x = 14, y = Math.max(85, g.guiHeight()/2 - 70);
        g.fill(x,y,x+w,y+h,0xA9000000);
        g.fill(x,y,x+5,y+h,0xFF65E6FF);
        g.drawString(mc.font, Component.literal(guide.title()), x+15, y+12, 0xFFFFFFFF, false);
        int line = 0;
        // Text is wrapped to the panel width minus 28, and lines beyond three are dropped.
        for (var component : mc.font.split(Component.literal(guide.text()), w - 28)) {
            if (line >= 3) break;
            g.drawString(mc.font, component, x+15, y+31+line*11, 0xFFD7D7D7, false);
            line++;
        }
    }

    private static void drawEffects(GuiGraphics g, Map<String,Boolean> effects) {
        Minecraft mc = Minecraft.getInstance();
        // Effects stack downward from y 88 on the right edge, 23 pixels apart, in the map's
        // iteration order.
        int y = 88;
        for (var entry : effects.entrySet()) {
            // Unlisted keys show with underscores as spaces, so "SPEED_PAD" becomes "SPEED PAD".
            String name=switch(entry.getKey()){case "WIND"->"VIENTO";case "MEMORY_REVEAL"->"MEMORIA";case "LOW_GRAVITY"->"GRAVEDAD BAJA";case "CANNON"->"CAÑÓN";case "CONVEYOR"->"CINTA";default->entry.getKey().replace('_',' ');};
            String label = name + " · " +
                    (entry.getValue() ? "ENCENDIDO" : "APAGADO");
            int w = mc.font.width(label) + 20, x = g.guiWidth()-w-12;
            g.fill(x,y,x+w,y+19, entry.getValue()?0xFF150000:0xA9000000);
            g.drawString(mc.font, Component.literal(label), x+10, y+6, entry.getValue()?0xFFAEE7FF:0xFFAAAAAA,false);
            y += 23;
        }
    }

    /**
     * Width is the text width plus 34, capped at screen width minus 40, and the panel is 22 pixels
     * tall.
     */
    static void panelCentered(GuiGraphics g,String text,int y,int bg,int fg){Minecraft mc=Minecraft.getInstance();int w=Math.min(g.guiWidth()-40,mc.font.width(text)+34),x=(g.guiWidth()-w)/2;g.fill(x,y,x+w,y+22,bg);g.drawCenteredString(mc.font,Component.literal(text),g.guiWidth()/2,y+7,fg);}

    @SubscribeEvent
    public static void renderFloorArrows(RenderLevelStageEvent event) {
        // The event fires for several stages; arrows are drawn only once, after entities.
        if (event.getStage()!=RenderLevelStageEvent.Stage.AFTER_ENTITIES || ParkourObbyState.floors().isEmpty())return;
        Minecraft mc=Minecraft.getInstance();
        if(mc.player==null||mc.level==null)return;
        // The pose stack is camera-relative, so block positions are offset by the camera position.
        double cx=event.getCamera().getPosition().x,cy=event.getCamera().getPosition().y,cz=event.getCamera().getPosition().z;
        PoseStack pose=event.getPoseStack();MultiBufferSource.BufferSource buffers=mc.renderBuffers().bufferSource();Font font=mc.font;int drawn=0;
        for(var floor:ParkourObbyState.floors()){
            // Matching ignores case; any value other than NORTH, SOUTH or WEST, including EAST,
            // shows the right arrow.
            String arrow=switch(floor.direction().toUpperCase()){case "NORTH"->"↑";case "SOUTH"->"↓";case"WEST"->"←";default->"→";};
            // drawn counts across all floors, so after 160 arrows every remaining loop stops at
            // its first check.
            for(int x=floor.minX();x<=floor.maxX()&&drawn<160;x++)for(int z=floor.minZ();z<=floor.maxZ()&&drawn<160;z++){
                // Blocks more than 48 blocks from the player are skipped by a squared-distance
                // test; each arrow sits just above the block top, turned flat by the X rotation
                // and scaled down and flipped so the text reads in world space.
                if(mc.player.distanceToSqr(x+.5,floor.y()+.1,z+.5)>48*48)continue;pose.pushPose();pose.translate(x+.5-cx,floor.y()+1.015-cy,z+.5-cz);pose.mulPose(Axis.XP.rotationDegrees(90));pose.scale(-.025f,-.025f,.025f);var m=pose.last().pose();
                int c=floor.active()?0xFF00FFFF:0xFF666666;
                // SEE_THROUGH shows arrows through blocks, and full brightness ignores world
                // lighting.
                font.drawInBatch(Component.literal(arrow),-font.width(arrow)/2f,-4,c,false,m,buffers,Font.DisplayMode.SEE_THROUGH,0,LightTexture.FULL_BRIGHT);pose.popPose();drawn++;}
        }
        // Flushes the batched text once after all arrows are queued.
        buffers.endBatch();
    }
}
