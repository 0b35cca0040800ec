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
public abstract class OO00O0O0OOO00O0OO0 extends O0OOO0000OO0OOO000O0 {

    public abstract void handle(O000OOOOO0O from, O000OOOOO0O to, long time);

    // Plain helpers the readable movement checks call; what they read of the player is kept in its data.

    protected static boolean isAtLeast(O0OOO0OOOO0OOOO000 version, O0OOO0OOOO0OOOO000 least) {
        return version.compareTo(least) >= 0;
    }

    protected static boolean isVersion(O0OOO0OOOO0OOOO000 version, O0OOO0OOOO0OOOO000 other) {
        return version == other;
    }

    protected static O0OOO0OOOO0OOOO000 getVersion(O000O000OO0 data) {
        return data.getVersion();
    }

    protected static O0OOO0OOOO0OOOO000 getProtocolVersion(O000O000OO0 data) {
        return data.getVersion();
    }

    /** The player's moves so far. */
    protected static int getTick(O000O000OO0 data) {
        return data.getTicks();
    }

    protected static int getTick2(O000O000OO0 data) {
        return data.getTicks();
    }

    protected static int getTickCount(O000O000OO0 data) {
        return data.getTicks();
    }

    protected static int getAirTicks(O000O000OO0 data) {
        return data.getAirTicks();
    }

    protected static int getGroundTicks(O000O000OO0 data) {
        return data.getGroundTicks();
    }

    protected static int getFallTicks(O000O000OO0 data) {
        return data.getFallTicks();
    }

    protected static int getJumpTicks(O000O000OO0 data) {
        return data.getJumpTicks();
    }

    protected static boolean hasFlight(O000O000OO0 data) {
        return data.isFlying();
    }

    protected static boolean isAlive(O000O000OO0 data) {
        return !data.getPlayer().isDead();
    }

    protected static boolean isInVehicle(O000O000OO0 data) {
        return data.isInVehicle();
    }

    protected static boolean isSwimming(O000O000OO0 data) {
        return data.isSwimming();
    }

    /** A 1.8 host has no elytra, so no player glides. */
    protected static boolean isGliding(O000O000OO0 data) {
        return false;
    }

    protected static boolean isSneaking(O000O000OO0 data) {
        return data.isSneaking();
    }

    protected static boolean isSprinting(O000O000OO0 data) {
        return data.isSprinting();
    }

    /** A player in creative mode takes no damage and may fly. */
    protected static boolean isImmune(O000O000OO0 data) {
        return data.getPlayer().getGameMode() == GameMode.CREATIVE;
    }

    /** Exempt for the first 20 moves after joining and, if velocity counts, for 20 moves after a velocity. */
    protected static boolean isExemptFromCheck(O000O000OO0 data, boolean velocity) {
        return data.getTicks() < 20 || velocity && data.getTicks() - data.getLastVelocityTick() < 20;
    }

    /** Whether transactions sent to the player are still unanswered: what the server reads later may lag. */
    protected static boolean shouldUpdate(O000O000OO0 data) {
        return !data.getTransactions().isEmpty();
    }

    protected static Boolean asBoolean(O000OOOOO0O move) {
        return move.ground;
    }

    /** Whether the move said if the player stood on ground. */
    protected static boolean isValid(Boolean ground) {
        return ground != null;
    }

    protected static double getYTo(O000OOOOO0O to) {
        return to.y;
    }

    protected static double getYFrom(O000OOOOO0O from) {
        return from.y;
    }

    protected static double getToValue(O000OOOOO0O to) {
        return to.y;
    }

    protected static double getFromValue(O000OOOOO0O from) {
        return from.y;
    }

    protected static double getToBase(O000OOOOO0O to) {
        return to.y;
    }

    protected static double getValue(O000OOOOO0O move) {
        return move.y;
    }

    protected static Collection<Sample> getSamples(O000O000OO0 data) {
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
    protected static O000O00O0OO000O00OO0 lerp(O000OOOOO0O from, O000OOOOO0O to, int steps) {
        O000O00O0OO000O00OO0 box = new O000O00O0OO000O00OO0(from);
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            box = box.union(new O000O00O0OO000O00OO0(new O000OOOOO0O(from.x + (to.x - from.x) * t,
                    from.y + (to.y - from.y) * t, from.z + (to.z - from.z) * t, to.yaw, to.pitch, to.ground)));
        }
        return box;
    }

    /** Whether the group of any block in the box passes the test. */
    protected static boolean anyBlock(O000O00O0OO000O00OO0 box, Player player, World world, Predicate test) {
        return blocks(box, world).anyMatch(test);
    }

    /** Whether the group of every block in the box passes the test. */
    protected static boolean allBlocks(O000O00O0OO000O00OO0 box, Player player, World world, Predicate test) {
        return blocks(box, world).allMatch(test);
    }

    /** The groups of the blocks the box touches, null for a plain full block. */
    private static Stream<O00OOO00O00> blocks(O000O00O0OO000O00OO0 box, World world) {
        Stream.Builder<O00OOO00O00> groups = Stream.builder();
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    groups.add(groupOf(world.getBlockAt(x, y, z).getType()));
                }
            }
        }
        return groups.build();
    }

    private static O00OOO00O00 groupOf(Material material) {
        switch (material) {
            case AIR:
                return O00OOO00O00.AIR;
            case STEP:
            case WOOD_STAIRS:
                return O00OOO00O00.INVALID_SHAPE;
            case WATER:
            case STATIONARY_WATER:
            case LAVA:
            case STATIONARY_LAVA:
            case WEB:
            case LADDER:
            case VINE:
            case SLIME_BLOCK:
                return O00OOO00O00.BAD_VELOCITY;
            case BED_BLOCK:
                return O00OOO00O00.BED;
            default:
                return null;
        }
    }

    protected static boolean isType(O00OOO00O00 group, Object blockGroup) {
        return group == blockGroup;
    }

    protected static boolean isOtherType(O00OOO00O00 group, Object blockGroup) {
        return group == blockGroup;
    }

    protected static boolean isAnyType(O00OOO00O00 group, Object blockGroup) {
        return group == blockGroup;
    }

    protected static List<Entity> getNearby(Player player, double x, double y, double z) {
        return player.getNearbyEntities(x, y, z);
    }

    protected static Iterator<Entity> entityIterator(List<Entity> entities) {
        return entities.iterator();
    }

    protected static boolean hasNext(Iterator<?> iterator) {
        return iterator.hasNext();
    }

    protected static Object next(Iterator<?> iterator) {
        return iterator.next();
    }
}
