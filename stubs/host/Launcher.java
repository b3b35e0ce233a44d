// Stand-in for the game's launcher and mod loader (not the game): opens the client's window, starts
// the entrypoints that fabric.mod.json names and drives key and mouse input, ticks and frames.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

public final class Launcher {
    private static final class_9779 TICK_COUNTER = new class_9779() {};
    private static class_310 client;
    private static JsonObject entrypoints;
    private static class_332 lastFrame;
    private static double cursorX, cursorY;
    private static int heldButton = -1, lastButton = -1;
    private static long lastPressTime;

    /** Runs until the window is closed; the argument modmenu opens the settings from the mod list. */
    public static void main(String[] args) throws Exception {
        long window = start(args).method_22683().method_4490();
        System.out.println("Settings are in " + FabricLoader.getInstance().getConfigDir().resolve("pixelkeyoverlay.json")
                + "; F2 saves a screenshot under screenshots/");
        while (!GLFW.glfwWindowShouldClose(window)) {
            GLFW.glfwPollEvents();
            tick();
            frame();
            Thread.sleep(20);
        }
        GLFW.glfwTerminate();
    }

    /** The client and its window, its input callbacks, then each client entrypoint. */
    public static class_310 start(String... args) throws Exception {
        client = new class_310();
        long window = client.method_22683().method_4490();
        GLFW.glfwSetKeyCallback(window, (w, key, scancode, action, mods) -> {
            if (action == GLFW.GLFW_PRESS) key(key);
        });
        GLFW.glfwSetMouseButtonCallback(window, (w, button, action, mods) -> mouse(button, action == GLFW.GLFW_PRESS));
        GLFW.glfwSetCursorPosCallback(window, (w, x, y) -> cursor(x, y));
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        if (args.length > 0 && args[0].equals("modmenu")) openModSettings();
        return client;
    }

    /** Opens the modmenu entrypoint's settings over a plain screen standing in for the mod list, and returns that. */
    public static class_437 openModSettings() throws ReflectiveOperationException {
        class_437 modList = new class_437(class_2561.method_43470("Mods")) {
            @Override
            public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
                context.method_25300(field_22793, "Mod list (stand-in)", field_22789 / 2, 8, 0xFFFFFFFF);
            }
        };
        ModMenuApi api = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));
        client.method_1507(api.getModConfigScreenFactory().create(modList));
        return modList;
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** A key press: F2 saves a screenshot; otherwise the open screen takes it, or with none open the key bindings count it. */
    public static void key(int key) {
        if (key == GLFW.GLFW_KEY_F2) screenshot();
        else if (client.field_1755 != null) client.field_1755.method_25404(new class_11908(key));
        else class_304.press(key);
    }

    /** A press or release at the cursor; a press of the same button within 250 ms of the last is doubled. */
    public static void mouse(int button, boolean press) {
        class_11909 click = new class_11909(cursorX / scale(), cursorY / scale(), button);
        class_437 screen = client.field_1755;
        if (press) {
            long now = System.currentTimeMillis();
            boolean doubled = button == lastButton && now - lastPressTime < 250;
            lastButton = button;
            lastPressTime = now;
            heldButton = button;
            if (screen != null) screen.method_25402(click, doubled);
        } else {
            heldButton = -1;
            if (screen != null) screen.method_25406(click);
        }
    }

    /** The cursor moved to (x, y) in window pixels; with a button held the open screen gets a drag. */
    public static void cursor(double x, double y) {
        double deltaX = (x - cursorX) / scale(), deltaY = (y - cursorY) / scale();
        cursorX = x;
        cursorY = y;
        if (heldButton >= 0 && client.field_1755 != null) {
            client.field_1755.method_25403(new class_11909(x / scale(), y / scale(), heldButton), deltaX, deltaY);
        }
    }

    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** A frame: the HUD, then the open screen. */
    public static class_332 frame() {
        lastFrame = new class_332(client.method_22683());
        HudRenderCallback.EVENT.invoker().onHudRender(lastFrame, TICK_COUNTER);
        if (client.field_1755 != null) {
            client.field_1755.method_25394(lastFrame, (int) (cursorX / scale()), (int) (cursorY / scale()), 0);
        }
        return lastFrame;
    }

    private static double scale() {
        return client.method_22683().method_4495();
    }

    private static void screenshot() {
        if (lastFrame == null) return;
        File file = FabricLoader.getInstance().getConfigDir().resolveSibling("screenshots").resolve(System.currentTimeMillis() + ".png").toFile();
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(lastFrame.image, "png", file);
            System.out.println("Saved screenshot " + file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
