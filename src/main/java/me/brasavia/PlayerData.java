package me.brasavia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import me.brasavia.launcher.VerusLauncher;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * What the plug-in keeps of one player: the player, its checks and the transactions sent to it that are
 * not answered yet.
 */
public class PlayerData {
    private final Player player;
    private final CheckData checkData = new CheckData();
    /**
     * Keyed by transaction id. Sending an id that is still pending replaces its tracker, and the
     * earlier tracker then never gets a reply.
     */
    private final Map<Short, PingTracker> transactions = new ConcurrentHashMap<>();
    private PingTracker lastTransaction;
    private PlayerLocation lastMove;

    public PlayerData(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public CheckData getCheckData() {
        return checkData;
    }

    public Map<Short, PingTracker> getTransactions() {
        return transactions;
    }

    /** A transaction with this id was sent to the player at time. */
    public void sent(short id, long time) {
        // Each tracker is given the one sent before it, so the trackers follow send order. The
        // first tracker is given null.
        PingTracker tracker = new PingTracker(lastTransaction);
        tracker.send(id, time);
        transactions.put(id, tracker);
        lastTransaction = tracker;
    }

    /**
     * Hands a packet of this player to each check that reads packets, and a flying packet's move to the
     * movement and rotation checks; a transaction reply goes to its tracker. A check that fails is logged
     * and does not stop the others.
     */
    public void handle(PacketWrapper<?> packet, long time) {
        // This is read before move runs, because move overwrites lastMove. Read afterwards, from
        // would be the same object as to.
        PlayerLocation from = lastMove;
        // to is null for every packet that is not a flying packet, and the movement and rotation
        // checks then skip the packet.
        PlayerLocation to = packet instanceof AbstractFlying ? move((AbstractFlying<?>) packet) : null;
        // update runs before the checks, so a check already sees counters and flags that include
        // this packet.
        update(packet, from, to);
        for (Check check : checkData.getChecks().values()) {
            try {
                if (check instanceof PacketVisitor) {
                    packet.handle((PacketVisitor) check);
                }
                if (check instanceof AbstractPacketHandler) {
                    check.handle(packet, time);
                }
                // The first move has no from, so movement and rotation checks start with the
                // second move.
                if (to != null && from != null) {
                    if (check instanceof AbstractMovementCheck && ((AbstractFlying<?>) packet).pos) {
                        ((AbstractMovementCheck) check).handle(from, to, time);
                    }
                    if (check instanceof AbstractRotationCheck && ((AbstractFlying<?>) packet).look) {
                        ((AbstractRotationCheck) check).handle(from, to, time);
                    }
                }
            } catch (RuntimeException | LinkageError e) {
                // Only RuntimeException and LinkageError are caught. Any other Error leaves the
                // loop, skipping the remaining checks and the reply matching below.
                VerusLauncher.getInstance().getLogger().log(Level.WARNING,
                        check.getClass().getSimpleName() + " failed on a packet of " + player.getName(), e);
            }
        }
        // The reply is matched only after every check has seen the packet, so checks run while its
        // tracker is still pending.
        if (packet instanceof AbstractWindowConfirm) {
            // remove makes a second reply with the same id find nothing. A reply whose id was
            // never sent is ignored as well.
            PingTracker tracker = transactions.remove(((AbstractWindowConfirm) packet).id());
            if (tracker != null) {
                tracker.receive(time, this);
            }
        }
    }

    /** The move a flying packet makes: what it leaves out stays as the last move had it. */
    private PlayerLocation move(AbstractFlying<?> packet) {
        PlayerLocation last = lastMove;
        // Without a last move, every field comes from the packet whatever its flags say.
        boolean pos = packet.pos || last == null;
        boolean look = packet.look || last == null;
        // ground is never carried over from the last move; it always comes from this packet.
        lastMove = new PlayerLocation(pos ? packet.x : last.x, pos ? packet.y : last.y, pos ? packet.z : last.z,
                look ? packet.yaw : last.yaw, look ? packet.pitch : last.pitch, packet.ground);
        return lastMove;
    }

    // What the checks read about the player, kept from its moves and packets.
    private int ticks;
    private int airTicks;
    private int groundTicks;
    private int fallTicks;
    private int jumpTicks;
    private boolean flying;
    private boolean inVehicle;
    private boolean sneaking;
    private boolean sprinting;
    private boolean swimming;
    /**
     * Starts at -100 so that ticks minus this value is large before any velocity arrives: 100
     * before the first move.
     */
    private int lastVelocityTick = -100;
    private final List<Sample> velocities = new ArrayList<>();
    private final ClientVersion version = ClientVersion.V1_8;

    /** Counts the player's moves and the ticks in the air and on the ground; notes the packets that change its state. */
    private void update(PacketWrapper<?> packet, PlayerLocation from, PlayerLocation to) {
        if (to != null) {
            ticks++;
            // The ground ticks count from the last landing and hold while the player is in the air.
            groundTicks = !to.ground ? groundTicks : airTicks > 0 ? 1 : groundTicks + 1;
            // This must follow the groundTicks line, which reads the airTicks from before this
            // move. After 5 air moves, a landing sets groundTicks to 1 and then airTicks to 0.
            airTicks = to.ground ? 0 : airTicks + 1;
            // The first move counts as level, so it resets both the fall count and the jump count.
            double deltaY = from == null ? 0 : to.y - from.y;
            // A level move resets both counts. Only an unbroken run of descending moves raises
            // fallTicks.
            fallTicks = deltaY < 0 ? fallTicks + 1 : 0;
            jumpTicks = deltaY > 0 ? jumpTicks + 1 : 0;
            flying = player.isFlying();
            // A player in a vehicle sends looks and steers; a move with a position means it walks again.
            if (((AbstractFlying<?>) packet).pos) {
                inVehicle = false;
            }
            // Math.floor before the cast maps negative coordinates to the block that holds them. x
            // = -0.5 floors to -1, while the cast alone would give 0.
            Material in = player.getWorld().getBlockAt((int) Math.floor(to.x), (int) Math.floor(to.y),
                    (int) Math.floor(to.z)).getType();
            // Only the one block at the move's own coordinates is tested.
            swimming = in == Material.WATER || in == Material.STATIONARY_WATER || in == Material.LAVA
                    || in == Material.STATIONARY_LAVA;
            // ticks counts moves, not time. A sample taken at tick 10 stays through tick 30 and is
            // dropped at tick 31.
            velocities.removeIf(sample -> ticks - sample.tick > 20);
        } else if (packet instanceof AbstractSteerVehicle) {
            // Any steer packet sets this, and only a later move with a position clears it.
            inVehicle = true;
        } else if (packet instanceof EntityActionHandler) {
            switch (((EntityActionHandler) packet).action) {
                case START_SNEAKING: sneaking = true; break;
                case STOP_SNEAKING: sneaking = false; break;
                case START_SPRINTING: sprinting = true; break;
                case STOP_SPRINTING: sprinting = false; break;
                default: break;
            }
        } else if (packet instanceof AbstractMotionPacket
                && ((AbstractMotionPacket) packet).getId() == ((CraftPlayer) player).getHandle().getId()) {
            AbstractMotionPacket motion = (AbstractMotionPacket) packet;
            // The packet's integer motion is divided by 8000, so a raw 4000 becomes 0.5.
            velocities.add(new Sample(motion.getMotX() / 8000.0, motion.getMotY() / 8000.0,
                    motion.getMotZ() / 8000.0, ticks));
            // Counted in moves, the same unit as each sample's tick.
            lastVelocityTick = ticks;
        }
    }

    /** The player's last move, or null before its first. */
    public PlayerLocation getLastMove() {
        return lastMove;
    }

    public int getTicks() {
        return ticks;
    }

    public int getAirTicks() {
        return airTicks;
    }

    public int getGroundTicks() {
        return groundTicks;
    }

    public int getFallTicks() {
        return fallTicks;
    }

    public int getJumpTicks() {
        return jumpTicks;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean isInVehicle() {
        return inVehicle;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public int getLastVelocityTick() {
        return lastVelocityTick;
    }

    /** The velocities the server gave the player in the last 20 moves. */
    public List<Sample> getVelocities() {
        // Returns the list itself, so anything a caller changes is what update later prunes.
        return velocities;
    }

    /** The client's version: a 1.8 host speaks only to 1.8 clients. */
    public ClientVersion getVersion() {
        return version;
    }
}
