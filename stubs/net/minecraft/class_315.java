// Stand-in for Minecraft's GameOptions (class_315): the four options the mod uses, kept in options.txt.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_315 {
    private final Path file;
    private final class_7172<Double> fovEffectScale, damageTiltStrength;
    private final class_7172<Boolean> bobView;
    private final class_7172<class_4066> particles;

    public class_315(Path file) throws IOException {
        this.file = file;
        Map<String, String> read = new HashMap<>();
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file)) {
                int colon = line.indexOf(':');
                if (colon > 0) read.put(line.substring(0, colon), line.substring(colon + 1));
            }
        }
        fovEffectScale = new class_7172<>(Double.valueOf(read.getOrDefault("fovEffectScale", "1.0")));
        damageTiltStrength = new class_7172<>(Double.valueOf(read.getOrDefault("damageTiltStrength", "1.0")));
        bobView = new class_7172<>(Boolean.valueOf(read.getOrDefault("bobView", "true")));
        particles = new class_7172<>(class_4066.values()[Integer.parseInt(read.getOrDefault("particles", "0"))]);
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

    public void method_1640() {
        try {
            Files.write(file, List.of(
                    "fovEffectScale:" + fovEffectScale.method_41753(),
                    "damageTiltStrength:" + damageTiltStrength.method_41753(),
                    "bobView:" + bobView.method_41753(),
                    "particles:" + particles.method_41753().ordinal()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
