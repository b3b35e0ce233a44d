// Stand-in for the host game's render tick counter, handed to HUD callbacks.
package net.minecraft;

public interface class_9779 {
}
