package me.brasavia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.logging.LogRecord;

import io.netty.channel.embedded.EmbeddedChannel;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EnumDirection;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayInFlying;
import net.minecraft.server.v1_8_R3.PacketPlayInKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityVelocity;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each kind of check, as the stand-in server loads the plug-in and a player joins: the checks the
 * annotations allow are created, and the packet or move a check reads reaches it. Nearly every check
 * then stops at one of its hidden call sites; the log shows where.
 */
class ChecksTest {
    private LogRecords log;
    private CraftServer server;
    private CraftPlayer player;
    private PlayerData data;
    /**
     * Move timestamps; each move is one millisecond after the last.
     */
    private long time;

    /** A flying packet as its wrapper holds it once filled (the tree's v1_8_R3 wrapper stops at accept). */
    static class Flying extends AbstractFlying<Object> {
        Flying(double x, double y, double z, float yaw, float pitch) {
            this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
            // With pos, look and ground all set, each move carries a position, a head turn and
            // ground contact.
            this.pos = true; this.look = true; this.ground = true;
        }
        public void accept(Object packet) { }
    }

    /** An attack as the use-entity wrapper holds it once filled. */
    static class Attack extends AbstractUseEntity<Object> {
        Attack() { this.action = UseEntityAction.ATTACK; }
        public void accept(Object packet) { }
        /**
         * null, so no entity in the world is needed for the attack.
         */
        public Entity getEntity(World world) { return null; }
    }

    @BeforeEach
    void join() throws Exception {
        // Added before the plug-in loads, so failures logged during enable are kept.
        log = LogRecords.of("Brasavia");
        server = new CraftServer();
        server.loadPlugin();
        player = server.join("Steve");
        data = PlayerDataManager.getInstance().get(player);
    }

    @AfterEach
    void quit() {
        // Shutting down disables the plug-in; close() then takes the handler off the shared logger
        // so the next test starts empty.
        server.shutdown();
        log.close();
    }

    private boolean created(Class<?> type) {
        return data.getCheckData().getChecks().values().stream().anyMatch(type::isInstance);
    }

    private void inbound(Packet<?> packet) {
        ((EmbeddedChannel) player.getHandle().playerConnection.networkManager.channel).writeInbound(packet);
    }

    private void move(double x, float yaw) {
        // Skips the channel: the wrapper goes straight to the player's data.
        data.handle(new Flying(x, 64, 0, yaw, 0), ++time);
    }

    /** The logged failure whose message starts with this text, checked to have passed through type.method. */
    private void stoppedIn(String message, Class<?> type, String method) {
        // Only the first matching record is checked.
        LogRecord record = log.list().stream().filter(r -> r.getMessage().startsWith(message)).findFirst().orElse(null);
        assertNotNull(record, message);
        // Walks the cause chain, since the frame may sit in a cause rather than in the thrown
        // error itself.
        for (Throwable t = record.getThrown(); t != null; t = t.getCause()) {
            if (LogRecords.frame(t, type.getName(), method) != null) {
                return;
            }
        }
        throw new AssertionError(message + " did not pass through " + type.getSimpleName() + "." + method);
    }

    @Test
    void aimChecksGetTheTurnsOfTheHead() {
        assertTrue(created(AimbotA.class) && created(KillAuraQ2.class));
        move(0, 0);
        // From yaw 0 to yaw 10: a 10 degree turn of the head between two moves.
        move(0, 10);
        stoppedIn("AimbotA failed", AimbotA.class, "handle");
        stoppedIn("KillAuraQ2 failed", KillAuraQ2.class, "handle");
    }

    @Test
    void autoClickerChecksAndTheArmSwing() {
        assertTrue(created(AutoClickerA.class));
        stoppedIn("Could not create AutoClickerCheck", AutoClickerCheck.class, "<init>");
        inbound(new PacketPlayInArmAnimation());
        stoppedIn("Could not handle PacketPlayInArmAnimation", AbstractArmAnimation.class, "<clinit>");
    }

    @Test
    void flyCheckAndTheFlyingPacket() {
        stoppedIn("Could not create FlyB", FlyB.class, "<init>");
        inbound(new PacketPlayInFlying());
        stoppedIn("Could not handle PacketPlayInFlying", FlyingHandler.class, "accept");
    }

    @Test
    void speedChecksGetTheMoves() {
        assertTrue(created(SpeedCheck.class) && created(OmniSprint.class));
        move(0, 0);
        // From x 0 to x 0.3 at the same height: a horizontal step of 0.3 blocks.
        move(0.3, 0);
        stoppedIn("OmniSprint failed", OmniSprint.class, "handle");
    }

    @Test
    void reachChecksGetTheAttackAndOnlyOldClientsHaveReachB() {
        assertTrue(created(ReachCheck.class));
        // ReachCheck is not made for 1.9 clients.
        assertFalse(new CheckRegistry().supports(ReachCheck.class, ClientVersion.V1_9));
        stoppedIn("Could not create ReachA", ReachA.class, "<init>");
        data.handle(new Attack(), 1);
        stoppedIn("ReachCheck failed", ReachCheck.class, "handle");
    }

    @Test
    void velocityChecksGetTheMovesAndTheVelocityPacket() {
        move(0, 0);
        move(0.2, 0);
        stoppedIn("VelocityCheck failed", VelocityCheck.class, "handle");
        stoppedIn("VelocityD failed", VelocityD.class, "handle");
        // Sent through the connection, so it passes the hook's write path; 0.1, 0.42, 0.1 blocks a
        // tick become 800, 3360, 800 in the packet.
        player.getHandle().playerConnection.sendPacket(new PacketPlayOutEntityVelocity(1, 0.1, 0.42, 0.1));
        stoppedIn("Could not handle PacketPlayOutEntityVelocity", AbstractMotionPacket.class, "<clinit>");
    }

    @Test
    void killAuraChecksAsTheVersionsAllow() {
        CheckRegistry checks = new CheckRegistry();
        assertTrue(created(KillAura.class) && created(KillAuraCheck.class) && created(KillAuraH2.class));
        // The version rule differs per check: KillAuraCheck is refused for 1.9, KillAura allowed.
        assertFalse(checks.supports(KillAuraCheck.class, ClientVersion.V1_9));
        assertTrue(checks.supports(KillAura.class, ClientVersion.V1_9));
        data.handle(new Attack(), 1);
        stoppedIn("KillAura failed", KillAura.class, "handle");
    }

    @Test
    void inventoryChecksGetTheWindowClickAndTheMoves() {
        inbound(new PacketPlayInWindowClick());
        stoppedIn("InventoryCheck failed", InventoryCheck.class, "handle");
        move(0, 0);
        move(0.3, 0);
        stoppedIn("InventoryC2 failed", InventoryC2.class, "handle");
    }

    @Test
    void badPacketChecks() {
        assertTrue(created(PingSpoof.class) && created(PingSpoofG3.class));
        stoppedIn("Could not create InvalidDirectionB", InvalidDirectionB.class, "<init>");
        stoppedIn("Could not create InvalidInteract", InvalidInteract.class, "<init>");
        // The keep-alive reply arms PingSpoofG3; the next flying packet then reads the pings.
        inbound(new PacketPlayInKeepAlive());
        move(0, 0);
        stoppedIn("PingSpoofG3 failed", PingSpoofG3.class, "handle");
    }

    @Test
    void nukerAndTheDigPacket() {
        // Nuker fails in prepare, after its constructor ran.
        stoppedIn("Could not create Nuker", Nuker.class, "prepare");
        inbound(new PacketPlayInBlockDig(new BlockPosition(1, 64, 1), EnumDirection.UP,
                PacketPlayInBlockDig.EnumPlayerDigType.START_DESTROY_BLOCK));
        stoppedIn("Could not handle PacketPlayInBlockDig", AbstractBlockInteraction.class, "<clinit>");
    }
}
