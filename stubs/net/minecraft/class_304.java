// Stand-in for the host game's key binding: counts presses of its code made while no screen is open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public enum class_11900 { field_62556 }

    /** The bindings registered with the host. */
    public static final List<class_304> REGISTERED = new ArrayList<>();
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /** The host's part: a key pressed while no screen is open counts on each binding with its code. */
    public static void press(int code) {
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) binding.presses++;
        }
    }

    /** Uses up one counted press. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
