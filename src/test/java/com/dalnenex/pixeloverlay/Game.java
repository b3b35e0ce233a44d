package com.dalnenex.pixeloverlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.Launcher;
import java.awt.Robot;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.IntUnaryOperator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

/** Starts the mod once per run through the host's own start-up, in the game directory under target/. */
final class Game {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("pixelkeyoverlay.json");
    static final class_310 CLIENT;
    static final long WINDOW;
    /** The config file as the entrypoint wrote it at start-up. */
    static final String CONFIG_AT_START;
    static final Robot ROBOT;

    static {
        try {
            Files.deleteIfExists(CONFIG);
            CLIENT = Launcher.start();
            WINDOW = CLIENT.method_22683().method_4490();
            CONFIG_AT_START = Files.readString(CONFIG);
            ROBOT = new Robot();
            int[] x = new int[1], y = new int[1];
            GLFW.glfwGetWindowPos(WINDOW, x, y);
            ROBOT.mouseMove(x[0] + 600, y[0] + 400);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Defaults loaded from the file, no screen open and no press pending. */
    static void reset() throws IOException {
        CLIENT.method_1507(null);
        load("{}");
        Launcher.tick();
    }

    static void load(String json) throws IOException {
        Files.writeString(CONFIG, json);
        PixelKeyOverlayConfig.load();
    }

    static JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    /** A left click at GUI coordinates. */
    static void click(double x, double y) {
        Launcher.cursor(x * 2, y * 2);
        Launcher.mouse(0, true);
        Launcher.mouse(0, false);
    }

    /** Presses or releases for real with the robot, pumping events until GLFW's state for the code reads so. */
    static void hold(Runnable robotAction, int code, boolean down) throws InterruptedException {
        IntUnaryOperator state = c -> c >= 1000 ? GLFW.glfwGetMouseButton(WINDOW, c - 1000) : GLFW.glfwGetKey(WINDOW, c);
        robotAction.run();
        for (int i = 0; i < 300 && (state.applyAsInt(code) == GLFW.GLFW_PRESS) != down; i++) {
            GLFW.glfwPollEvents();
            Thread.sleep(10);
        }
        assertEquals(down, state.applyAsInt(code) == GLFW.GLFW_PRESS, "GLFW did not see the robot's input");
    }
}
