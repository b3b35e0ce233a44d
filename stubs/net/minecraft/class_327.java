// Stand-in for the host game's text renderer: class_332 draws text itself with an AWT font.
package net.minecraft;

public class class_327 {
}
