// Stand-in for Minecraft's GameOptions (class_315): four options in options.txt.
package net.minecraft;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

public class class_315 {
    private final Path file;
    private final class_7172<Double> fovEffectScale, damageTiltStrength;
    private final class_7172<Boolean> bobView;
    private final class_7172<class_4066> particles;

    public class_315(Path file) throws IOException {
        this.file = file;
        Properties read = new Properties();
        if (Files.exists(file)) try (Reader in = Files.newBufferedReader(file)) {
            read.load(in);
        }
        fovEffectScale = new class_7172<>(Double.valueOf(read.getProperty("fovEffectScale", "1.0")));
        damageTiltStrength = new class_7172<>(Double.valueOf(read.getProperty("damageTiltStrength", "1.0")));
        bobView = new class_7172<>(Boolean.valueOf(read.getProperty("bobView", "true")));
        particles = new class_7172<>(class_4066.values()[Integer.parseInt(read.getProperty("particles", "0"))]);
    }

    public class_7172<Double> method_42454() {
        return fovEffectScale;
    }

    public class_7172<Double> method_48974() {
        return damageTiltStrength;
    }

    public class_7172<Boolean> method_42448() {
        return bobView;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    /**
     * Writes just these four lines, so any other entries in options.txt are dropped; Minecraft's
     * GameOptions writes every option.
     */
    public void method_1640() throws IOException {
        Files.write(file, List.of(
                "fovEffectScale:" + fovEffectScale.method_41753(),
                "damageTiltStrength:" + damageTiltStrength.method_41753(),
                "bobView:" + bobView.method_41753(),
                "particles:" + particles.method_41753().ordinal()));
    }
}
