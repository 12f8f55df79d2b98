/*
 * Drives the mod through the stub client. Main.load starts it once from fabric.mod.json. Each
 * check presses V, ticks the client and reads options.txt back. It then compares the whole file
 * with the player's or the vanilla values, and compares the action-bar text captured from
 * System.out.
 */
package com.evvovio.vanillatoggle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VanillaToggleTest {
    /**
     * These are whole lines in the order and format the stub's method_1640 writes, so the lists
     * compare directly; particles 2 and 0 are the ordinals of MINIMAL and ALL.
     */
    static final List<String> PLAYER = List.of("fovEffectScale:0.25", "damageTiltStrength:0.0", "bobView:false", "particles:2");
    static final List<String> VANILLA = List.of("fovEffectScale:1.0", "damageTiltStrength:1.0", "bobView:true", "particles:0");

    @TempDir Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream stdout = System.out;

    @BeforeAll
    static void load() throws Exception {
        // Runs once per class because the binding list and the tick listeners are static and would
        // gain entries on each load.
        Main.load();
    }

    @BeforeEach
    void captureOutput() {
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(stdout);
    }

    List<String> pressV(class_310 client, Path options) throws Exception {
        out.reset();
        Main.press("v");
        // Main.press only raises timesPressed on matching bindings; nothing reacts until tick runs
        // the end-tick listeners.
        client.tick();
        return Files.readAllLines(options);
    }

    @Test
    void loadRegistersTheToggleKey() {
        // 86 is 'V', the code Main.press derives from "v" after upper-casing.
        assertEquals(86, KeyBindingHelper.BINDINGS.get(0).code);
    }

    @Test
    void pressesToggleOnThenRestore() throws Exception {
        Path options = Files.write(dir.resolve("options.txt"), PLAYER);
        class_310 client = new class_310(dir.toFile(), new class_746());
        assertEquals(VANILLA, pressV(client, options));
        assertEquals("[action bar] §aVanilla effects ON", out.toString(UTF_8).trim());
        assertEquals(PLAYER, pressV(client, options));
        assertEquals("[action bar] §7Vanilla effects OFF — restored", out.toString(UTF_8).trim());
    }

    @Test
    void withoutPlayerAndAfterRestartPressStillRestoresSilently() throws Exception {
        Path options = Files.write(dir.resolve("options.txt"), PLAYER);
        assertEquals(VANILLA, pressV(new class_310(dir.toFile(), null), options));
        // Reflection clears the mod's static flag, and the next press must still give back the
        // player's values.
        Field enabled = VanillaToggle.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, false); // as in a new game
        assertEquals(PLAYER, pressV(new class_310(dir.toFile(), null), options));
        // With a null player there is nothing to print to, so both presses must stay silent.
        assertEquals("", out.toString(UTF_8));
    }
}
