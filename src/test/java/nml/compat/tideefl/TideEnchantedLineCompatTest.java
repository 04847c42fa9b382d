/*
 * Records the vertices a Tide fishing line emits once the compat mod is loaded through
 * NeoForgeClient, and compares them with points worked out from the hook at (12, 60, 15) and the
 * player at (10, 64, 10).
 */
package nml.compat.tideefl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.junit.Before;
import org.junit.Test;

import standin.NeoForgeClient;

public class TideEnchantedLineCompatTest {
    private static final Vec3 HOOK = new Vec3(12.0, 60.0, 15.0);
    private static final Vec3 LINE_START = HOOK.add(0.0, 0.25, 0.0);
    /**
     * Player position plus Tide's hand offset (-0.5, 1.0, 0.5), with a swing of 0.
     */
    private static final Vec3 TIDE_HAND = new Vec3(9.5, 65.0, 10.5);

    private final List<Vec3> vertices = new ArrayList<>();
    private final Player player = new Player();

    @Before
    public void load() throws Exception {
        // Loads only once per JVM, so the client state below is reset for each test.
        NeoForgeClient.load();
        player.setPos(10.0, 64.0, 10.0);
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().options.cameraType = CameraType.FIRST_PERSON;
    }

    private void drawLine() {
        NeoForgeClient.drawLine(player, vertices::add);
    }

    @Test
    public void modPrintsLoadNotice() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        // load() already built one, so a fresh instance prints while output is captured.
        new TideEnchantedLineCompat();
        System.setOut(out);
        assertTrue(printed.toString().contains("compatibility mod loaded."));
    }

    @Test
    public void lineEndsAtVanillaHandOnlyForLocalPlayerInFirstPerson() {
        drawLine();
        Minecraft.getInstance().player = new Player();
        drawLine();
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().options.cameraType = CameraType.THIRD_PERSON_BACK;
        drawLine();
        // The local player in first person gets FishingHookRenderer's hand, (10, 64, 10) + (0.5,
        // 1.5, 0.25); another player or third person keeps Tide's hand.
        assertEquals(List.of(LINE_START, new Vec3(10.5, 65.5, 10.25), LINE_START, TIDE_HAND, LINE_START, TIDE_HAND),
            vertices);
    }

    @Test
    public void failedReplacementLeavesTideLine() {
        NeoForgeClient.drawLine(player, point -> {
            vertices.add(point);
            if (vertices.size() == 1) {
                throw new IllegalStateException();
            }
        });
        // LINE_START is recorded before the throw. The exception does not escape, and Tide's own
        // line, hook then hand, follows.
        assertEquals(List.of(LINE_START, HOOK, TIDE_HAND), vertices);
    }
}
