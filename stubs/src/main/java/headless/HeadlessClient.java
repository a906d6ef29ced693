// Host del stand-in (stubs/): hace por el mod lo que el cargador de NeoForge y el juego hacen, sin ventana, e imprime lo que el mod dibuja y envía.
package headless;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class HeadlessClient {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final List<String> OUTPUT = new ArrayList<>();
    private static Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads;
    /**
     * Every frame reports a partial tick of 0, whereas the game's DeltaTracker gives a fraction
     * that changes between ticks.
     */
    private final DeltaTracker delta = runsNormally -> 0.0F;

    static {
        // El bus registra con log4j-api; sin implementación, el registrador simple basta.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public final Minecraft minecraft;
    private Path base = Path.of(".");

    /** Carga los mods una vez por proceso; cada cliente trae un juego nuevo con el jugador local en el mundo. */
    public HeadlessClient() throws Exception {
        if (Minecraft.getInstance() != null) Minecraft.getInstance().setScreen(null);
        minecraft = new Minecraft(WIDTH, HEIGHT);
        if (payloads == null) payloads = loadMods();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        minecraft.level = new ClientLevel(new ResourceKey<>(ResourceLocation.parse("overworld")), new BlockPos(0, 64, 0));
        minecraft.player = new LocalPlayer(profile, new Vec3(0, 64, 0), new ClientPacketListener(payloads));
        minecraft.level.players().add(minecraft.player);
        show("player " + profile.getName() + " " + profile.getId());
    }

    public static void main(String[] args) throws Exception {
        HeadlessClient client = new HeadlessClient();
        Path script = Path.of(args[0]).toAbsolutePath();
        client.base = script.getParent();
        for (String line : Files.readAllLines(script)) client.run(line);
    }

    private static Map<ResourceLocation, PayloadRegistrar.Registration<?>> loadMods() throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> subscribers = new ArrayList<>();
        ClassLoader loader = HeadlessClient.class.getClassLoader();
        Pattern modIdPattern = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Matcher modId;
            try (var in = toml.openStream()) {
                modId = modIdPattern.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Only the first modId in each neoforge.mods.toml is read, while NeoForge loads every
            // [[mods]] entry in the file.
            if (!modId.find()) continue;
            ModList.get().markLoaded(modId.group(1));
            for (String name : classNames(toml)) {
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1)) && List.of(mod.dist()).contains(Dist.CLIENT)) {
                    // This needs a public constructor taking exactly an IEventBus, whereas
                    // NeoForge also accepts mod constructors with ModContainer and Dist
                    // parameters.
                    type.getConstructor(IEventBus.class).newInstance(modBus);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId.group(1)) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribers.add(type);
                }
            }
        }
        // Only RegisterPayloadHandlersEvent is posted to the mod bus. The setup events NeoForge
        // fires on it during loading never are.
        RegisterPayloadHandlersEvent event = modBus.post(new RegisterPayloadHandlersEvent());
        // Every client subscriber goes on the game bus, with no regard for the bus setting that
        // NeoForge's EventBusSubscriber takes.
        subscribers.forEach(NeoForge.EVENT_BUS::register);
        return event.registered();
    }

    /** Las clases de la carpeta o el jar donde está el neoforge.mods.toml. */
    private static List<String> classNames(URL toml) throws Exception {
        List<String> entries;
        if (toml.openConnection() instanceof JarURLConnection jar) {
            entries = jar.getJarFile().stream().map(JarEntry::getName).toList();
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                entries = files.map(file -> root.relativize(file).toString().replace(File.separatorChar, '/')).toList();
            }
        }
        return entries.stream().filter(entry -> entry.endsWith(".class") && !entry.contains("-"))
                .map(entry -> entry.substring(0, entry.length() - ".class".length()).replace('/', '.')).toList();
    }

    /** Una acción del guion: packet, tick, frame, click, key, type o chest. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split(" ", 3);
        switch (words[0]) {
            case "" -> { }
            case "packet" -> packet(words[1], words.length < 3 ? text("")
                    : words[2].startsWith("@") ? Files.readAllBytes(base.resolve(words[2].substring(1))) : text(words[2]));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
            case "frame" -> frame();
            case "click" -> screen().mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
            case "key" -> screen().keyPressed(Integer.parseInt(words[1]), 0, 0);
            case "type" -> line.trim().substring("type ".length()).chars().forEach(c -> screen().charTyped((char) c, 0));
            case "chest" -> minecraft.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(words[1].equals("elytra") ? Items.ELYTRA : Items.AIR));
            default -> {
                if (!words[0].startsWith("#")) throw new IllegalArgumentException("Acción desconocida: " + line);
            }
        }
    }

    /** Un paquete del servidor: se decodifica con el códec registrado y va a su manejador. */
    public CustomPacketPayload packet(String channel, byte[] data) {
        PayloadRegistrar.Registration<?> registration = payloads.get(ResourceLocation.parse(channel));
        if (registration == null) throw new IllegalArgumentException("Canal sin registrar: " + channel);
        CustomPacketPayload payload = registration.decode(Unpooled.wrappedBuffer(data));
        // Enqueued work runs at once on the calling thread and completes immediately, instead of
        // being handed to the client's main thread as in NeoForge.
        registration.handle(payload, task -> {
            task.run();
            return CompletableFuture.completedFuture(null);
        });
        return payload;
    }

    /** Un fotograma; devuelve lo que dibujó. */
    public String frame() {
        output();
        PoseStack pose = new PoseStack();
        Camera camera = new Camera(minecraft.player.position());
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, pose, camera, delta));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, camera, delta));
        for (AbstractClientPlayer player : minecraft.level.players()) {
            NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player));
            show("world player " + player.getName().getString() + " skin " + player.getSkin().texture()
                    + " chest " + player.getItemBySlot(EquipmentSlot.CHEST));
            NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player));
        }
        if (minecraft.options.hideGui) show("hud hidden");
        else NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics("hud", WIDTH, HEIGHT), delta));
        if (minecraft.screen != null) minecraft.screen.render(new GuiGraphics("screen", WIDTH, HEIGHT), -1, -1, 0.0F);
        return output();
    }

    /** Lo impreso desde la última llamada. */
    public String output() {
        String text = String.join("\n", OUTPUT);
        OUTPUT.clear();
        return text;
    }

    public static void show(String line) {
        System.out.println(line);
        OUTPUT.add(line);
    }

    /** Las texturas del espacio minecraft son del juego; las demás deben estar en el classpath. */
    public static void texture(String where, ResourceLocation texture) {
        boolean present = texture.getNamespace().equals("minecraft")
                || HeadlessClient.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
        show(where + " texture " + texture + (present ? "" : " MISSING"));
    }

    private static byte[] text(String text) {
        ByteBuf buffer = Unpooled.buffer();
        ByteBufCodecs.STRING_UTF8.encode(buffer, text);
        return ByteBufUtil.getBytes(buffer);
    }

    private Screen screen() {
        if (minecraft.screen == null) throw new IllegalStateException("No hay pantalla abierta");
        return minecraft.screen;
    }
}
