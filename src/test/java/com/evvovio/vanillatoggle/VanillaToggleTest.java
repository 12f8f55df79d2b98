package com.evvovio.vanillatoggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VanillaToggleTest {
    static final List<String> PLAYER = List.of("fovEffectScale:0.25", "damageTiltStrength:0.0", "bobView:false", "particles:2");
    static final List<String> VANILLA = List.of("fovEffectScale:1.0", "damageTiltStrength:1.0", "bobView:true", "particles:0");

    @TempDir Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream stdout = System.out;

    @BeforeAll
    static void load() throws Exception {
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
        client.tick();
        return Files.readAllLines(options);
    }

    @Test
    void loadRegistersTheToggleKey() throws Exception {
        class_304 key = KeyBindingHelper.BINDINGS.get(0);
        assertEquals(List.of("key.vanillatoggle.toggle", 86, "key.category.vanillatoggle.main"),
                List.of(key.translationKey, key.code, key.category));
        String lang = new String(getClass().getResourceAsStream("/assets/vanillatoggle/lang/en_us.json").readAllBytes());
        assertTrue(lang.contains("\"key.vanillatoggle.toggle\"") && lang.contains("\"key.category.vanillatoggle.main\""));
    }

    @Test
    void pressesToggleOnThenRestore() throws Exception {
        Path options = Files.write(dir.resolve("options.txt"), PLAYER);
        class_310 client = new class_310(new class_315(options), new class_746());
        assertEquals(VANILLA, pressV(client, options));
        assertEquals("[action bar] §aVanilla effects ON", out.toString(UTF_8).trim());
        assertEquals(PLAYER, pressV(client, options));
        assertEquals("[action bar] §7Vanilla effects OFF — restored", out.toString(UTF_8).trim());
    }

    @Test
    void withoutPlayerPressStillTogglesSilently() throws Exception {
        Path options = Files.write(dir.resolve("options.txt"), PLAYER);
        class_310 client = new class_310(new class_315(options), null);
        assertEquals(VANILLA, pressV(client, options));
        assertEquals(PLAYER, pressV(client, options));
        assertEquals("", out.toString(UTF_8));
    }
}
