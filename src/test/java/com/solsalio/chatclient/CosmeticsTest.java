/*
 * Checks how cosmetics from the sync channel change what the player's chest slot renders as, walks
 * the wardrobe screen through a packet, mouse clicks and a key press, and decodes an emote catalog
 * packet. The player starts each test wearing a real elytra, so a test can tell hiding at draw
 * time apart from a change to the inventory. chestWhenDrawn reads the rendered chest item from the
 * frame text.
 */
package com.solsalio.chatclient;

import static com.solsalio.chatclient.WardrobeState.enc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import headless.HeadlessClient;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CosmeticsTest {
    private HeadlessClient client;

    @BeforeEach
    void start() throws Exception {
        client = new HeadlessClient();
        // Puts an elytra in the chest slot, as wingsHideTheElytraOnlyWhileThePlayerIsDrawn
        // confirms through getItemBySlot.
        client.run("chest elytra");
    }

    private String wear(String back) throws Exception {
        // NOT_A_SLOT checks that ClientCosmeticsState skips unknown slots and keeps the BACK
        // entry.
        client.run("packet arlightcosmetics:sync SET|" + client.minecraft.player.getUUID() + "|BACK=" + enc(back) + ",NOT_A_SLOT=" + enc("x"));
        return chestWhenDrawn();
    }

    private String chestWhenDrawn() {
        String out = client.frame() + "\n";
        // Takes the text after " chest " (7 characters) up to the end of that line; the "\n"
        // appended above guarantees a line end even when the chest line is last.
        return out.substring(out.indexOf(" chest ") + 7, out.indexOf('\n', out.indexOf(" chest ")));
    }

    @Test
    void wingsHideTheElytraOnlyWhileThePlayerIsDrawn() throws Exception {
        // The wings make the chest render as air while the inventory still holds the elytra.
        assertEquals("air", wear("somita_bat_wings"));
        assertTrue(client.minecraft.player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA));
        assertEquals("air", wear("bingo_void_wings"));
    }

    @Test
    void elytraStaysForOtherCosmeticsInvisiblePlayersAndForgottenOnes() throws Exception {
        assertEquals("elytra", wear("somita_cape"));
        client.minecraft.player.setInvisible(true);
        // An invisible player fails shouldRender, so the wings do not hide the elytra.
        assertEquals("elytra", wear("somita_bat_wings"));
        client.minecraft.player.setInvisible(false);
        // REMOVE forgets this player's cosmetics, and CLEAR below forgets everyone's; after
        // either, the elytra is drawn again.
        client.run("packet arlightcosmetics:sync REMOVE|" + client.minecraft.player.getUUID());
        assertEquals("elytra", chestWhenDrawn());
        wear("somita_bat_wings");
        client.run("packet arlightcosmetics:sync CLEAR");
        assertEquals("elytra", chestWhenDrawn());
    }

    @Test
    void wardrobeListsEntriesAndEquipsOrUnequips() throws Exception {
        // Each entry has the fields id, name, slot, description and rarity; all of them except the
        // slot are encoded.
        String cape = String.join(",", enc("somita_cape"), enc("Capa de Somita"), "BACK", enc("Ondea al correr"), enc("Rara"));
        String wings = String.join(",", enc("somita_bat_wings"), enc("Alas de murciélago"), "BACK", enc("Solo de noche"), enc("Épica"));
        // Entries are separated by ';', and the last field marks the wings as equipped in BACK.
        client.run("packet arlightcosmetics:wardrobe OPEN|" + cape + ";" + wings + "|BACK=" + enc("somita_bat_wings"));
        // The screen's init has taken a HUD key, so hideGui is on.
        assertTrue(client.minecraft.options.hideGui);
        String out = client.frame();
        assertTrue(out.contains(": Capa de Somita\n") && out.contains(": BACK · Rara") && out.contains(": Ondea al correr"));
        assertTrue(out.contains(": ✔ Alas de murciélago\n") && out.contains(": BACK · Épica"));

        // y 60 falls in row 0, the cape, which is not worn, so EQUIP is sent with its encoded id;
        // y 95 falls in row 1, the worn wings, so UNEQUIP with the slot is sent.
        client.run("click 427 60");
        assertTrue(client.output().contains("sent packet arlightcosmetics:wardrobe: WardrobePayload[command=EQUIP|" + enc("somita_cape") + "]"));
        client.run("click 427 95");
        assertTrue(client.output().contains("WardrobePayload[command=UNEQUIP|BACK]"));
        // Key 256 is GLFW's Escape; closing the screen releases the key and restores hideGui to
        // false.
        client.run("key 256");
        assertFalse(client.minecraft.options.hideGui);
    }

    @Test
    void clickBelowTheLastDrawnRowEquipsNothing() throws Exception {
        String capes = IntStream.range(0, 12).mapToObj(i -> String.join(",", enc("cape_" + i), enc("Capa " + i), "BACK", enc("Capa"), enc("Rara")))
                .collect(Collectors.joining(";"));
        // The empty field after the last '|' means nothing is equipped.
        client.run("packet arlightcosmetics:wardrobe OPEN|" + capes + "|");
        // y 452 falls in row 11 (400 / 34 rounds down to 11), which would end at 460; at the
        // headless screen height rowDrawn rejects it, so no packet is sent.
        client.run("click 427 452");
        assertFalse(client.output().contains("sent packet"));
    }

    @Test
    void emoteCatalogIsDecodedInOrder() {
        ByteBuf buffer = Unpooled.buffer().writeByte(2);
        // Each emote is written as two strings, a boolean taken from the "1"/"0" flag, and two
        // more strings, in the order of the EmoteDefinition fields expected below.
        for (String[] emote : new String[][]{{"gg", "\uE001", "1", "basic", "Básicos"}, {"wave", "\uE002", "0", "vip", "VIP"}}) {
            ByteBufCodecs.STRING_UTF8.encode(buffer, emote[0]);
            ByteBufCodecs.STRING_UTF8.encode(buffer, emote[1]);
            buffer.writeBoolean(emote[2].equals("1"));
            ByteBufCodecs.STRING_UTF8.encode(buffer, emote[3]);
            ByteBufCodecs.STRING_UTF8.encode(buffer, emote[4]);
        }
        EmoteCatalogPayload payload = (EmoteCatalogPayload) client.packet("arlightchat:emotes", ByteBufUtil.getBytes(buffer));
        // The list comparison also checks that the order of the emotes is kept.
        assertEquals(List.of(new EmoteDefinition("gg", "\uE001", true, "basic", "Básicos"),
                new EmoteDefinition("wave", "\uE002", false, "vip", "VIP")), payload.catalog());
    }
}
