// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

import java.io.File;
import java.io.IOException;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public final class_315 field_1690;
    public final class_746 field_1724;
    public final File field_1697;

    public class_310(File runDirectory, class_746 player) throws IOException {
        field_1690 = new class_315(new File(runDirectory, "options.txt").toPath());
        field_1724 = player;
        field_1697 = runDirectory;
    }

    /**
     * Only runs the end-tick listeners; Minecraft's tick also runs the game itself.
     */
    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(this);
    }
}
