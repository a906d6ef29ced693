// Stand-in de NeoForge 21.1 (stubs/): los registradores guardan cada payload para que el host lo entregue.
package net.neoforged.neoforge.network.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> registered = new LinkedHashMap<>();

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(registered);
    }

    public Map<ResourceLocation, PayloadRegistrar.Registration<?>> registered() {
        return registered;
    }
}
