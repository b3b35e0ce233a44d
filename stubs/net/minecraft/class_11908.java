// Stand-in for the host game's key input: the GLFW key code.
package net.minecraft;

public record class_11908(int comp_4795) {
}
