// Stand-in for Minecraft's ClientPlayerEntity (class_746).
package net.minecraft;

public class class_746 {
    /**
     * Prints to stdout instead of showing chat or the action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "") + message.getString());
    }
}
