/*
 * Registers a client key binding whose presses switch four game options between fixed values and
 * the player's own values, keeping the player's values in a small text file while the fixed values
 * are applied. The key binding is built reflectively: buildKeyBinding scans public constructors
 * and, when the fourth parameter is not a String, asks buildCategory, which in turn asks
 * buildIdentifier, to build that argument. At the end of every client tick the handler calls
 * toggle once for each true return from method_1436. The static fields carry state from one press
 * to the next: enabled, the saved values and the cached particlesModeAll that findParticlesAll
 * fills.
 */
package com.evvovio.vanillatoggle;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3675;
import net.minecraft.class_7172;

@Environment(EnvType.CLIENT)
public class VanillaToggle implements ClientModInitializer {

    public static final String MOD_ID = "vanillatoggle";
    private static final String CATEGORY_KEY = "key.category.vanillatoggle.main";

    private static class_304 toggleKey;
    /**
     * enabled is true while the fixed values are applied. It lives only in memory, so after a
     * restart it starts false, and the text file is then the only record that fixed values are
     * still active.
     */
    private static boolean enabled = false;

    // Resolved on the first toggle and cached so later presses don't look it up reflectively again.
    private static Object particlesModeAll = null;

    // Saved player settings.
    private static double savedFovEffectScale;
    private static double savedDamageTiltStrength;
    private static boolean savedBobView;
    /**
     * savedParticles holds an enum constant and stays null until the first save or load; restore
     * skips the particles option while it is null.
     */
    private static Object savedParticles;

    @Override
    public void onInitializeClient() {
        toggleKey = KeyBindingHelper.registerKeyBinding(buildKeyBinding());

        // The lambda may throw only unchecked exceptions, so an IOException from reading or
        // writing the file is wrapped and leaves the tick callback.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            try {
                while (toggleKey.method_1436()) toggle(client);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    // ---------- mapping-tolerant key binding construction ----------

    private static class_304 buildKeyBinding() {
        String translationKey = "key." + MOD_ID + ".toggle";
        int defaultKey = 86; // GLFW 'V'
        class_3675.class_307 type = class_3675.class_307.field_1668;
        List<String> errors = new ArrayList<>();

        // Only public constructors are tried, in the order getConstructors returns them. The first
        // one that builds without throwing wins, and each failure is recorded so the final
        // exception lists every attempt.
        for (Constructor<?> ctor : class_304.class.getConstructors()) {
            Class<?>[] p = ctor.getParameterTypes();
            if (p.length != 4) continue;
            // The type of the fourth parameter decides the category argument: a String gets
            // CATEGORY_KEY directly, and any other type is built by buildCategory.
            if (p[0] != String.class || p[1] != class_3675.class_307.class || p[2] != int.class) continue;
            Class<?> categoryType = p[3];
            try {
                Object category;
                if (categoryType == String.class) {
                    category = CATEGORY_KEY;
                } else {
                    category = buildCategory(categoryType);
                    if (category == null) {
                        errors.add("could not construct category " + categoryType.getName());
                        continue;
                    }
                }
                return (class_304) ctor.newInstance(translationKey, type, defaultKey, category);
            } catch (Throwable t) {
                errors.add(ctor + " -> " + t);
            }
        }
        throw new RuntimeException("VanillaToggle: no compatible KeyBinding constructor. Tried: " + errors);
    }

    private static Object buildCategory(Class<?> categoryClass) {
        // Tries each public one-argument constructor with an identifier built for that
        // constructor's parameter type. A constructor whose identifier cannot be built, or that
        // throws, is skipped, and null means none worked.
        for (Constructor<?> c : categoryClass.getConstructors()) {
            if (c.getParameterCount() != 1) continue;
            Class<?> idType = c.getParameterTypes()[0];
            try {
                Object id = buildIdentifier(idType);
                if (id == null) continue;
                return c.newInstance(id);
            } catch (Throwable ignored) {}
        }
        return null;
    }

    private static Object buildIdentifier(Class<?> idType) {
        // Looks for a public static method on idType that takes two Strings and returns idType
        // itself, and calls it with "vanillatoggle" and "main". The first call that returns
        // without throwing gives the result.
        for (Method m : idType.getMethods()) {
            if (!Modifier.isStatic(m.getModifiers())) continue;
            if (m.getReturnType() != idType) continue;
            Class<?>[] p = m.getParameterTypes();
            if (p.length != 2 || p[0] != String.class || p[1] != String.class) continue;
            try {
                return m.invoke(null, MOD_ID, "main");
            } catch (Throwable ignored) {}
        }
        return null;
    }

    // ---------- settings ----------

    /**
     * The particles option wraps an enum; find its ALL constant so it can be set during vanilla mode.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object findParticlesAll(class_315 opts) {
        try {
            class_7172 particles = opts.method_42475();
            Object current = particles.method_41753();
            if (current == null) return null;
            // getDeclaringClass is used because an enum constant with its own body has an
            // anonymous subclass, and getEnumConstants on that subclass returns null.
            Class<?> enumCls = current instanceof Enum<?> ? ((Enum<?>) current).getDeclaringClass() : current.getClass();
            Object[] constants = enumCls.getEnumConstants();
            if (constants == null) return null;
            for (Object c : constants) {
                if (c instanceof Enum<?>) {
                    if (((Enum<?>) c).name().equals("ALL")) return c;
                }
            }
            // Null from any path means no constant named ALL was found, and toggle then leaves the
            // particles option unchanged.
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void toggle(class_310 client) throws IOException {
        class_315 opts = client.field_1690;
        if (opts == null) return;

        // A null result is tried again on each press, so the lookup repeats until it succeeds.
        if (particlesModeAll == null) particlesModeAll = findParticlesAll(opts);

        class_7172 fov      = opts.method_42454(); // FOV Effect Scale
        class_7172 tilt     = opts.method_48974(); // Distortion Effects (damage tilt)
        class_7172 bob      = opts.method_42448(); // View Bobbing
        class_7172 particles = opts.method_42475();
        // The file holds one line of four space-separated values, for example "1.0 0.5 false 2":
        // two doubles, a boolean, and the ordinal of the particles constant.
        Path saved = client.field_1697.toPath().resolve(MOD_ID + ".txt");

        // After a restart enabled is false even though the fixed values are still applied. Loading
        // the file and setting enabled here sends this press into the restore branch, so the
        // player's values come back and the fixed values are not saved in their place.
        if (!enabled && Files.exists(saved)) {
            // Vanilla mode was on when the game closed.
            String[] s = Files.readString(saved).split(" ");
            savedFovEffectScale = Double.parseDouble(s[0]);
            savedDamageTiltStrength = Double.parseDouble(s[1]);
            savedBobView = Boolean.parseBoolean(s[2]);
            savedParticles = particles.method_41753().getClass().getEnumConstants()[Integer.parseInt(s[3])];
            enabled = true;
        }

        if (!enabled) {
            // Save current settings, then force vanilla values.
            savedFovEffectScale   = (Double) fov.method_41753();
            savedDamageTiltStrength = (Double) tilt.method_41753();
            savedBobView          = (Boolean) bob.method_41753();
            savedParticles        = particles.method_41753();
            // The file is written before the options change, so the values on disk are the
            // player's own.
            Files.writeString(saved, savedFovEffectScale + " " + savedDamageTiltStrength + " " + savedBobView + " " + ((Enum<?>) savedParticles).ordinal());

            // These are the same on every press: 1.0, 1.0 and true, plus ALL for particles when it
            // was found.
            fov.method_41748(1.0);
            tilt.method_41748(1.0);
            bob.method_41748(true);
            if (particlesModeAll != null) particles.method_41748(particlesModeAll);

            enabled = true;
            sendActionBar(client, "§aVanilla effects ON");
        } else {
            // Restore.
            fov.method_41748(savedFovEffectScale);
            tilt.method_41748(savedDamageTiltStrength);
            bob.method_41748(savedBobView);
            if (savedParticles != null) particles.method_41748(savedParticles);

            enabled = false;
            sendActionBar(client, "§7Vanilla effects OFF — restored");
        }

        // The options are saved on both branches. The file is deleted only after a restore, so it
        // exists exactly while the fixed values are applied.
        opts.method_1640(); // write config
        if (!enabled) Files.deleteIfExists(saved);
    }

    private static void sendActionBar(class_310 client, String msg) {
        // When client.field_1724 is null no message is shown, but the toggle has already taken
        // effect.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(msg), true);
        }
    }
}
