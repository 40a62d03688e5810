// Stand-in for Minecraft's KeyMapping: a key press reaches the registered mappings bound to its key,
// and each press waits as a click until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<String, KeyMapping> REGISTERED = new LinkedHashMap<>();

    private final String name;
    private final int key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
    }

    /** Registration, as the options screen knows its mappings; one mapping per name. */
    public static void register(KeyMapping mapping) {
        REGISTERED.put(mapping.name, mapping);
    }

    /** Host side: the player presses a key. */
    public static void click(int key) {
        REGISTERED.values().stream().filter(m -> m.key == key).forEach(m -> m.clicks++);
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public record Category(String id) {
        public static final Category MISC = new Category("misc");
    }
}
