// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public final class_315 field_1690;
    public final class_746 field_1724;

    public class_310(class_315 options, class_746 player) {
        field_1690 = options;
        field_1724 = player;
    }

    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(this);
    }
}
