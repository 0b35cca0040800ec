package me.brasavia;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Base of the checks that read the player's moves: each move, from where to where and when.
 */
public abstract class AbstractMovementCheck extends Check {

    /**
     * Called with the previous location, the new location and the time of the move.
     */
    public abstract void handle(PlayerLocation from, PlayerLocation to, long time);

    // Plain helpers the readable movement checks call; what they read of the player is kept in its data.

    protected static boolean isAtLeast(ClientVersion version, ClientVersion least) {
        // Enum compareTo goes by declaration order, so ClientVersion's constants must be declared
        // in ascending version order for this to mean "at least".
        return version.compareTo(least) >= 0;
    }

    protected static boolean isVersion(ClientVersion version, ClientVersion other) {
        return version == other;
    }

    protected static ClientVersion getVersion(PlayerData data) {
        return data.getVersion();
    }

    protected static ClientVersion getProtocolVersion(PlayerData data) {
        return data.getVersion();
    }

    /** The player's moves so far. */
    protected static int getTick(PlayerData data) {
        return data.getTicks();
    }

    protected static int getTick2(PlayerData data) {
        return data.getTicks();
    }

    protected static int getTickCount(PlayerData data) {
        return data.getTicks();
    }

    protected static int getAirTicks(PlayerData data) {
        return data.getAirTicks();
    }

    protected static int getGroundTicks(PlayerData data) {
        return data.getGroundTicks();
    }

    protected static int getFallTicks(PlayerData data) {
        return data.getFallTicks();
    }

    protected static int getJumpTicks(PlayerData data) {
        return data.getJumpTicks();
    }

    protected static boolean hasFlight(PlayerData data) {
        return data.isFlying();
    }

    protected static boolean isAlive(PlayerData data) {
        return !data.getPlayer().isDead();
    }

    protected static boolean isInVehicle(PlayerData data) {
        return data.isInVehicle();
    }

    protected static boolean isSwimming(PlayerData data) {
        return data.isSwimming();
    }

    /** A 1.8 host has no elytra, so no player glides. */
    protected static boolean isGliding(PlayerData data) {
        return false;
    }

    protected static boolean isSneaking(PlayerData data) {
        return data.isSneaking();
    }

    protected static boolean isSprinting(PlayerData data) {
        return data.isSprinting();
    }

    /** A player in creative mode takes no damage and may fly. */
    protected static boolean isImmune(PlayerData data) {
        return data.getPlayer().getGameMode() == GameMode.CREATIVE;
    }

    /** Exempt for the first 20 moves after joining and, if velocity counts, for 20 moves after a velocity. */
    protected static boolean isExemptFromCheck(PlayerData data, boolean velocity) {
        // && binds tighter than ||. Example: ticks 50 with the last velocity at tick 35 gives 15,
        // so the player is exempt; at tick 55 the gap is 20 and they are not.
        return data.getTicks() < 20 || velocity && data.getTicks() - data.getLastVelocityTick() < 20;
    }

    /** Whether transactions sent to the player are still unanswered: what the server reads later may lag. */
    protected static boolean shouldUpdate(PlayerData data) {
        return !data.getTransactions().isEmpty();
    }

    protected static Boolean asBoolean(PlayerLocation move) {
        return move.ground;
    }

    /** Whether the move said if the player stood on ground. */
    protected static boolean isValid(Boolean ground) {
        return ground != null;
    }

    protected static double getYTo(PlayerLocation to) {
        return to.y;
    }

    protected static double getYFrom(PlayerLocation from) {
        return from.y;
    }

    protected static double getToValue(PlayerLocation to) {
        return to.y;
    }

    protected static double getFromValue(PlayerLocation from) {
        return from.y;
    }

    protected static double getToBase(PlayerLocation to) {
        return to.y;
    }

    protected static double getValue(PlayerLocation move) {
        return move.y;
    }

    protected static Collection<Sample> getSamples(PlayerData data) {
        return data.getVelocities();
    }

    protected static Stream<Sample> toStream(Collection<Sample> samples) {
        return samples.stream();
    }

    protected static boolean anyMatch(Stream<Sample> samples, Predicate<Sample> test) {
        return samples.anyMatch(test);
    }

    /** A velocity of no motion at all. */
    protected static boolean isEmpty(Sample sample) {
        // Exact comparison: a velocity of 0.0001 on any axis does not count as empty.
        return sample.x == 0 && sample.y == 0 && sample.z == 0;
    }

    /** The vertical part of the velocity, which a fly check compares with the rise. */
    protected static double getCoord(Sample sample) {
        return sample.y;
    }

    protected static World getWorld(Player player) {
        return player.getWorld();
    }

    /** The box the player passes through from one move to the next, taken at steps points between them. */
    protected static BoundingBox lerp(PlayerLocation from, PlayerLocation to, int steps) {
        // With steps 0 or less only the starting box is returned. With steps 4 the points fall at
        // t = 0.25, 0.5, 0.75 and 1, and the last point is to itself.
        BoundingBox box = new BoundingBox(from);
        for (int i = 1; i <= steps; i++) {
            // The double cast is needed; integer division would give 0 for every i below steps.
            double t = (double) i / steps;
            // Every point takes to's yaw, pitch and ground; only the position is interpolated.
            box = box.union(new BoundingBox(new PlayerLocation(from.x + (to.x - from.x) * t,
                    from.y + (to.y - from.y) * t, from.z + (to.z - from.z) * t, to.yaw, to.pitch, to.ground)));
        }
        return box;
    }

    /** Whether the group of any block in the box passes the test. */
    protected static boolean anyBlock(BoundingBox box, Player player, World world, Predicate test) {
        // The test receives BlockGroup values, which are null for any block groupOf does not list,
        // so it must handle null.
        return blocks(box, world).anyMatch(test);
    }

    /** Whether the group of every block in the box passes the test. */
    protected static boolean allBlocks(BoundingBox box, Player player, World world, Predicate test) {
        return blocks(box, world).allMatch(test);
    }

    /** The groups of the blocks the box touches, null for a plain full block. */
    private static Stream<BlockGroup> blocks(BoundingBox box, World world) {
        Stream.Builder<BlockGroup> groups = Stream.builder();
        // Floor before casting: (int) truncates toward zero, so a minX of -0.5 would start at
        // block 0 instead of -1.
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    // Reads one block per cell, so a box spanning 3 by 3 by 3 blocks reads 27
                    // blocks.
                    groups.add(groupOf(world.getBlockAt(x, y, z).getType()));
                }
            }
        }
        return groups.build();
    }

    /**
     * Only the listed materials get a group; every other material, full blocks included, maps to
     * null.
     */
    private static BlockGroup groupOf(Material material) {
        switch (material) {
            case AIR:
                return BlockGroup.AIR;
            case STEP:
            case WOOD_STAIRS:
                return BlockGroup.INVALID_SHAPE;
            case WATER:
            case STATIONARY_WATER:
            case LAVA:
            case STATIONARY_LAVA:
            case WEB:
            case LADDER:
            case VINE:
            case SLIME_BLOCK:
                return BlockGroup.BAD_VELOCITY;
            case BED_BLOCK:
                return BlockGroup.BED;
            default:
                return null;
        }
    }

    /**
     * Identity comparison, so a null group matches only a null argument.
     */
    protected static boolean isType(BlockGroup group, Object blockGroup) {
        return group == blockGroup;
    }

    protected static boolean isOtherType(BlockGroup group, Object blockGroup) {
        return group == blockGroup;
    }

    protected static boolean isAnyType(BlockGroup group, Object blockGroup) {
        return group == blockGroup;
    }

    protected static List<Entity> getNearby(Player player, double x, double y, double z) {
        // Bukkit reads these as half the box size on each axis around the player, and the result
        // leaves out the player itself.
        return player.getNearbyEntities(x, y, z);
    }

    protected static Iterator<Entity> entityIterator(List<Entity> entities) {
        return entities.iterator();
    }

    protected static boolean hasNext(Iterator<?> iterator) {
        return iterator.hasNext();
    }

    /**
     * Throws NoSuchElementException once the iterator is exhausted, so check hasNext first.
     */
    protected static Object next(Iterator<?> iterator) {
        return iterator.next();
    }
}
