// Stand-in for Minecraft's client start: loads the mod, then presses a key a line and ticks the client.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class Main {
    public static void main(String[] args) throws Exception {
        load();
        class_310 client = new class_310(new File("."), new class_746());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; client.tick()) press(line);
    }

    public static void load() throws Exception {
        String json = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Takes only the first client entrypoint; Fabric Loader parses the JSON and starts each
        // one.
        Matcher client = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        client.find();
        ((ClientModInitializer) Class.forName(client.group(1)).getConstructor().newInstance()).onInitializeClient();
    }

    public static void press(String line) {
        String key = line.trim().toUpperCase();
        int code = key.length() == 1 ? key.charAt(0) : -1;
        for (class_304 binding : KeyBindingHelper.BINDINGS) if (binding.code == code) binding.timesPressed++;
    }
}
