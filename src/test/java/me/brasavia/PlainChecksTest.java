package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.logging.LogRecord;

import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EnumDirection;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace;
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction;
import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The checks of issue 5 as the stand-in server loads the plug-in and a player joins. FlyE has no hidden
 * call sites and computes its result; the others stop at their first hidden call site, as expected.
 */
class PlainChecksTest {
    /**
     * Each test gets a fresh server, player and log, so records and violations never carry over
     * from another test.
     */
    private LogRecords log;
    private CraftServer server;
    private CraftPlayer player;
    private PlayerData data;
    /**
     * Given as the time of each move and raised by one before use, so every move's time is
     * strictly higher than the last.
     */
    private long time;
    /**
     * The height of the moves; each move adds its rise, so heights build up across helper calls
     * within one test.
     */
    private double y = 64;

    @BeforeEach
    void join() throws Exception {
        // Capturing starts before the plug-in loads, so failures logged while enabling or joining
        // are in the list too.
        log = LogRecords.of("Brasavia");
        server = new CraftServer();
        server.loadPlugin();
        player = server.join("Steve");
        data = PlayerDataManager.getInstance().get(player);
    }

    @AfterEach
    void quit() {
        server.shutdown();
        log.close();
    }

    /**
     * The first loaded check of this type, or null when none was loaded, such as one whose
     * creation failed.
     */
    private <T> T check(Class<T> type) {
        return data.getCheckData().getChecks().values().stream().filter(type::isInstance).map(type::cast)
                .findFirst().orElse(null);
    }

    /**
     * Written into the player's channel, so the packet passes the plug-in's handler and then the
     * server's packet_handler, as a client's would.
     */
    private void inbound(Packet<?> packet) {
        ((EmbeddedChannel) player.getHandle().playerConnection.networkManager.channel).writeInbound(packet);
    }

    /** A move up by rise, on ground or not; the server then runs a tick. */
    private void move(double rise, boolean ground) {
        y += rise;
        // x and z stay at 0.5, so only the height changes from move to move.
        ChecksTest.Flying flying = new ChecksTest.Flying(0.5, y, 0.5, 0, 0);
        flying.ground = ground;
        data.handle(flying, ++time);
        // The tick after each move lets scheduled tasks run once per move.
        server.tick();
    }

    /** Stays 25 moves in the air (past the exemption after joining), then rises by rise a move. */
    private void riseInTheAir(double rise, int moves) {
        for (int i = 0; i < 25; i++) {
            move(0, false);
        }
        for (int i = 0; i < moves; i++) {
            move(rise, false);
        }
    }

    /** The logged failure with this message start that passed through type.method, or null. */
    private LogRecord stop(String message, Class<?> type, String method) {
        // The first record wins; the frame is looked for along the whole cause chain, because the
        // failure may be wrapped.
        for (LogRecord record : log.list()) {
            if (!record.getMessage().startsWith(message)) {
                continue;
            }
            for (Throwable t = record.getThrown(); t != null; t = t.getCause()) {
                if (LogRecords.frame(t, type.getName(), method) != null) {
                    return record;
                }
            }
        }
        return null;
    }

    @Test
    void flyEFlagsAPlayerWhoKeepsRisingLongInTheAirAndNotOneWhoWalks() {
        FlyE fly = check(FlyE.class);
        // Thirty moves on the ground first, so the jump starts from a settled state.
        for (int i = 0; i < 30; i++) {
            move(0, true);
        }
        // The eight air moves rise 1.1504 in all, and the landing below drops 1.2491, ending about
        // 0.099 under the start.
        for (double rise : new double[] {0.42, 0.3332, 0.2533, 0.1758, 0.1007, 0.0283, -0.0445, -0.1164}) {
            move(rise, false);
        }
        move(-1.2491, true);
        assertNull(stop("Task", FlyE.class, "flagBypass"));
        assertEquals(0, fly.violations);

        // 25 still moves in the air, then ten rises of 0.1, so 1.0 up in all.
        riseInTheAir(0.1, 10);
        // In the air above and below: the scheduled scan reaches the flag, whose message is a hidden string.
        assertNotNull(stop("Task", FlyE.class, "decrypt"));
    }

    @Test
    void speedXIsOneClassStoppedAtItsHiddenCallSites() {
        // The failure comes from class initialisation, so it is logged while the checks are
        // created on load.
        assertNotNull(stop("Could not create SpeedX", SpeedX.class, "<clinit>"));
    }

    @Test
    void autoClickerGetsTheMovesAndTheDigsStopAtTheDigWrapper() {
        assertNotNull(check(AutoClicker.class));
        inbound(new PacketPlayInBlockDig(new BlockPosition(1, 64, 1), EnumDirection.UP,
                PacketPlayInBlockDig.EnumPlayerDigType.START_DESTROY_BLOCK));
        assertNotNull(stop("Could not handle PacketPlayInBlockDig", AbstractBlockInteraction.class, "<clinit>"));
        // Only a move reaches AutoClicker itself, and it stops there.
        move(0, true);
        assertNotNull(stop("AutoClicker failed", AutoClicker.class, "isTracking"));
    }

    @Test
    void invalidInventoryCheckReachesItsFlagOnMoveClickMove() {
        move(0, true);
        // The click lands between two moves; the order matters, because the second move is what
        // reaches invokeHandler.
        inbound(new PacketPlayInWindowClick());
        assertNotNull(stop("InvalidInventoryCheck failed", InvalidInventoryCheck.class, "checkPacket"));
        move(0, true);
        assertNotNull(stop("InvalidInventoryCheck failed", InvalidInventoryCheck.class, "invokeHandler"));
    }

    @Test
    void invalidInventoryCheckIsResetByTheVehicle() {
        move(0, true);
        inbound(new PacketPlayInWindowClick());
        // Steering a vehicle between the click and the next move clears what the click left, so
        // that move never reaches invokeHandler.
        inbound(new PacketPlayInSteerVehicle());
        move(0, true);
        assertNull(stop("InvalidInventoryCheck failed", InvalidInventoryCheck.class, "invokeHandler"));
    }

    @Test
    void pingSpoofG7StopsAtItsHiddenCallSites() {
        assertNotNull(stop("Could not create PingSpoofG7", PingSpoofG7.class, "<clinit>"));
    }

    @Test
    void scaffoldChecksStopAtTheirHiddenCallSitesAndSoDoesThePlaceWrapper() {
        assertNotNull(stop("Could not create ScaffoldCheck", ScaffoldCheck.class, "<init>"));
        assertNotNull(stop("Could not create ScaffoldModule", ScaffoldModule.class, "<init>"));
        inbound(new PacketPlayInBlockPlace());
        assertNotNull(stop("Could not handle PacketPlayInBlockPlace", BlockPlacement.class, "<clinit>"));
    }

    @Test
    void exemptPlayersAreNotChecked() {
        inbound(new PacketPlayInEntityAction(PacketPlayInEntityAction.EnumPlayerAction.START_SNEAKING));
        riseInTheAir(0.1, 10);
        // Shows the action packet reached the player data before any checking ran.
        assertTrue(data.isSneaking());
        inbound(new PacketPlayInEntityAction(PacketPlayInEntityAction.EnumPlayerAction.STOP_SNEAKING));
        // Sneaking is stopped first and flying is turned off before creative, so each exemption is
        // tested on its own.
        player.setFlying(true);
        riseInTheAir(0.1, 10);
        player.setFlying(false);
        player.setGameMode(GameMode.CREATIVE);
        riseInTheAir(0.1, 10);
        assertNull(stop("Task", FlyE.class, "flagBypass"));
    }

    @Test
    void theVersionGate() {
        CheckRegistry checks = new CheckRegistry();
        assertTrue(checks.supports(InvalidInventoryCheck.class, ClientVersion.V1_8));
        assertFalse(checks.supports(InvalidInventoryCheck.class, ClientVersion.V1_9));
        // PingSpoofG7 is left out only on servers of 1.17 or newer; this one is 1.8.
        assertTrue(checks.supports(PingSpoofG7.class, ClientVersion.V1_9));
        // A check's limit is fixed by its registration, not by this player.
        assertEquals(30, check(FlyE.class).getMaxViolation());
    }

    @Test
    void violationsDecayOnCleanOutcomesDownToTheMinimum() {
        FlyE fly = check(FlyE.class);
        // A ladder beside the body: the scan finds it and lowers the violations once.
        player.getWorld().getBlockAt(0, 65, 0).setType(Material.LADDER);
        riseInTheAir(0.1, 1);
        // One lowering from 0 is 0.025.
        assertEquals(-0.025, fly.violations, 1e-9);
        // Rising by more than a jump is left to other checks: each such move lowers them, not below -3.5.
        riseInTheAir(0.5, 200);
        assertEquals(-3.5, fly.violations, 1e-9);
    }
}
