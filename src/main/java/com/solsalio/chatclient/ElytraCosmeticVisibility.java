/*
 * Temporarily empties a player's chest slot around each player render when an elytra is worn and
 * the back cosmetic is one of two wing ids, then puts the stack back after rendering. The Pre
 * handler runs at lowest priority and the Post handler at highest, so among listeners the swap
 * sits closest to the render itself. A per-thread stack of snapshots pairs each Post with its Pre,
 * nested renders included. Both handlers return at once when the arlightcosmeticscurios mod is
 * loaded.
 */
package com.solsalio.chatclient;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = "arlightchatclient", value = Dist.CLIENT)
public final class ElytraCosmeticVisibility {
    private static final ThreadLocal<Deque<Snapshot>> SNAPSHOTS = ThreadLocal.withInitial(ArrayDeque::new);

    private ElytraCosmeticVisibility() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void beforePlayer(RenderPlayerEvent.Pre event) {
        if (ModList.get().isLoaded("arlightcosmeticscurios")) {
            return;
        }
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) return;

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // Hide a worn elytra while a wing cosmetic occupies the back slot; restored after rendering.
        String wing = ClientCosmeticsState.cosmetic(player.getUUID(), CosmeticSlot.BACK);
        boolean hideElytra = chest.is(Items.ELYTRA)
                && ClientCosmeticsState.shouldRender(player)
                && isWing(wing);

        // A snapshot is pushed even when nothing is hidden, so each Post pops the entry its own
        // Pre pushed.
        SNAPSHOTS.get().push(new Snapshot(player, chest, hideElytra));
        if (hideElytra) {
            player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void afterPlayer(RenderPlayerEvent.Post event) {
        if (ModList.get().isLoaded("arlightcosmeticscurios")) {
            return;
        }
        Deque<Snapshot> stack = SNAPSHOTS.get();
        // A Post with no matching Pre does nothing.
        if (stack.isEmpty()) return;
        Snapshot snapshot = stack.pop();
        if (snapshot.hidden()) {
            snapshot.player().setItemSlot(EquipmentSlot.CHEST, snapshot.chest());
        }
        // Drops the thread's deque once it is empty, so it is not kept between frames.
        if (stack.isEmpty()) SNAPSHOTS.remove();
    }

    private static boolean isWing(String id) {
        return "somita_bat_wings".equals(id) || "bingo_void_wings".equals(id);
    }

    private record Snapshot(AbstractClientPlayer player, ItemStack chest, boolean hidden) {}
}
