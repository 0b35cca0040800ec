/*
 * Checks each move of a player against a horizontal speed limit and acts after repeated excess.
 * handle skips some players and older servers, then scans boxes above and below the last position,
 * and while a scan has recently failed it counts a grace window down instead of testing. Otherwise
 * it divides the offset gained over the carried momentum (lastOffsetH) by an allowance built from
 * site$51, block friction and fixed factors, raises or decays level, and past 7.0 passes a message
 * to site$61 and a location built from valid to site$79. Nearly every operation is a private site$
 * method that links a ConstantCallSite on first use through the bootstrap O0O0O00OOOOO and caches
 * it in Linkage$, while text constants come from the per-slot decoder O0000OOOO0OO.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.IntStream;

import me.brasavia.verus.compat.NMSManager;

import net.minecraft.server.v1_8_R3.AttributeInstance;
import net.minecraft.server.v1_8_R3.AttributeModifiable;
import net.minecraft.server.v1_8_R3.Block;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.GenericAttributes;
import net.minecraft.server.v1_8_R3.IAttribute;
import net.minecraft.server.v1_8_R3.IBlockData;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Registered through CheckInfo with maxViolations 25 and logData true. The fields below are
 * instance state kept next to the inherited player and playerData, so each SpeedX carries its own
 * counter, friction and momentum from one handle call to the next.
 */
@CheckInfo(type = CheckType.SPEED, subType = "X", friendlyName = "Speed", version = ReleaseStage.RELEASE, maxViolations = 25, logData = true)
public class SpeedX extends AbstractMovementCheck {

    /**
     * handle does not read these fields. It repeats their values as double literals, for example
     * 1.2999999523162842 for SPRINT_BOOST and 0.026000000536441803 for JUMP_MOVEMENT_FACTOR, which
     * are those floats widened to double, and 0.91F for AIR_FRICTION. Changing a value here
     * therefore leaves handle's behaviour unchanged.
     */
    protected static final float SPRINT_BOOST = 1.3F, AIR_FRICTION = .91F,
            JUMP_MOVEMENT_FACTOR = 0.026F, LAND_MOVEMENT_FACTOR = 0.162_771_36F;
    /**
     * handle repeats the values of JUMP_MOMENTUM (0.41999998688697815) and JUMP_BOOST (0.2) as
     * literals in its ground branch instead of reading these fields, so the fields and the
     * literals must be edited together to stay in step.
     */
    protected static final double WORLD_GRAVITY = 0.08,
            VERTICAL_AIR_FRICTION = 0.980_000_019_073_486_3,
            JUMP_MOMENTUM = 0.419_999_986_886_978_15, JUMP_BOOST = 0.2;

    /**
     * Counter of excess moves. It gains 1.0 for each excess move with offsetH above 0.2, loses
     * 0.05 for an excess move at or below 0.2 and loses 0.1 for other moves, and it returns to 0.0
     * once it passes 7.0. From zero, eight straight counts are needed, since seven leave it at
     * exactly 7.0. A decay applies only while level is positive, so 0.03 - 0.05 leaves -0.02,
     * which stays until the next count.
     */
    double level;
    /**
     * Set when either scan in handle returns false. While it is set and site$38 reports the flag
     * clear, handle skips the speed test and counts bypassTicks down instead, clearing this field
     * when the count reaches zero.
     */
    private boolean badBlocksFound;
    /**
     * The previous tested move's offset times the friction in force at the end of that move.
     * handle subtracts it from the new offset, so only the gain over carried momentum is compared
     * with moveSpeed. It starts at 0.0, so the first tested move is compared with its whole
     * offset.
     */
    private double lastOffsetH;
    /**
     * Friction for the next tested move, loaded by site$88 from the block one below the to
     * position at the end of each tested move. A ground move multiplies it by 0.91F before use,
     * and an air move overwrites it with 0.91F. It holds the float default of zero until the first
     * tested move sets it.
     */
    private float blockFriction;
    /**
     * Set to the to position when site$78 returns false for the box around a move. The location
     * handed to site$79 is built from it, and it stays null until that first happens.
     */
    private PlayerLocation valid;
    /**
     * Length of the grace window. A failed scan resets it, and each later counted move lowers it
     * by a fixed step. At zero or below, badBlocksFound clears and the speed test resumes.
     */
    private int bypassTicks = 20;
    /**
     * Cache of decoded, interned strings, indexed by slot and filled by O0000OOOO0OO. A null entry
     * means that slot has not been decoded yet. Its length comes from a constant expression, and
     * every slot the masked index can produce must fit inside it.
     */
    private static final String[] O0000OOOO0O0 = new String[(int) 6118946564086959640L ^ 0xe1d];
    /**
     * Encoded source text for each slot, which O0000OOOO0OO reads through site$8. It is assigned
     * in the static block before any call that decodes.
     */
    private static final String[] O0000OOOO00O;

    /**
     * Hash set of the four Integers that site$0 to site$3 return for 45, 90, 135 and 180. site$4
     * gathers them into a List, which is then copied, so equal results would collapse into one
     * entry. It is built once, when the class loads.
     */
    private static final Set<Integer> DIRECTIONS;
    /**
     * UUID produced by site$5 from a decoded string. getMovementSpeed leaves out any case 2
     * modifier whose UUID site$108 matches with this value.
     */
    private static final UUID SPRINTING_SPEED_BOOST;

    static {
        // The source strings must be assigned first. The SPRINTING_SPEED_BOOST line below decodes
        // through O0000OOOO0OO, which reads O0000OOOO00O and would meet null if this assignment
        // came after it. O0000OOOO0O0 is already set, because its initializer stands above this
        // block.
        String[] ss = new String[5];
        ss[0x3] = "";
        ss[0x1] = "";
        ss[0x2] = "";
        ss[0x0] = "";
        ss[0x4] = "";
        O0000OOOO00O = ss;

        // Links cells 0 to 5 during class initialization, cell 1 holding the bootstrap handle. A
        // LinkageError here propagates out of the static initializer, so SpeedX fails to load
        // instead of failing on first use.
        DIRECTIONS = new HashSet<>(site$4(new Integer[]{site$0(45), site$1(90), site$2(135), site$3(180)}));

        // The two ints are the slot index and key for O0000OOOO0OO. Its cache is keyed by slot
        // alone, so the key affects only the first decode of a slot.
        SPRINTING_SPEED_BOOST = site$5(site$6(0x1561cddb, 0xe04e078f));

        site$7();
    }

    /**
     * Turns the six parts prepared by O0O0O00OOOOO into a handle of the call-site type. Slot 0
     * names the owner class, 1 the member, 2 its method descriptor, 3 the lookup kind as decimal
     * text, 4 the lookup and 5 the wanted MethodType. The descriptor resolves through the loader
     * of the class named by the lookup's toString, the lookup class name for a full-privilege
     * lookup. That class is also passed as the findSpecial caller. asType then adapts the found
     * handle to slot 5 and throws WrongMethodTypeException when no conversion exists.
     */
    public static Object O0O0O0O00000(Object[] os) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // Integer.parseInt throws NumberFormatException on a malformed kind, and Class.forName
            // throws ClassNotFoundException on an unknown owner. Both leave through the catch
            // below unchanged.
            return ((MethodHandle) O0O0O00OOOO0(Integer.parseInt((String) os[0x3]), os[0x4],
                    Class.forName((String) os[0x0]), os[0x1],
                    MethodType.fromMethodDescriptorString((String) os[0x2],
                            Class.forName(os[0x4].toString()).getClassLoader()),
                    Class.forName(os[0x4].toString()))).asType((MethodType) os[0x5]);
        } catch (Throwable $ex) {
            // Precise rethrow: $ex is rethrown as it is, and the compiler accepts it with only the
            // checked exceptions this method declares.
            throw $ex;
        }
    }

    // Decodes the encoded string at the given slot once and caches the result.
    private static String O0000OOOO0OO(int index, int key) {
        // Maps index to a slot by an XOR with a fixed value and then a mask. Distinct indexes can
        // reach the same slot, and all of them then get whatever was decoded first for it.
        int slot = (index ^ (0xf29b ^ (int) -2697482608576544958L)) & ((int) -685208473834594368L ^ 0xa03f);
        // Only the first call for a slot decodes, and later calls return the cached text. Two
        // threads arriving together may both decode, and the later store replaces the earlier one.
        if (O0000OOOO0O0[slot] == null) {
            // Decodes in a new char array from site$8, so the source string in O0000OOOO00O is
            // left untouched.
            char[] chars = site$8(O0000OOOO00O[slot]);
            int seed;
            // The masked value of one chosen character picks a seed from the cases below. That
            // seed is subtracted from both running keys, so one key decodes differently for texts
            // whose selector character differs.
            switch (chars[0x215c ^ (int) 3595103362959286620L] & (0x75f5 ^ 0x750a)) {
                case 0: {
                    seed = (int) -2422473541921256861L ^ 0x4afb;
                    break;
                }
                case 1: {
                    seed = (int) -1016550851235270291L ^ 0x31de;
                    break;
                }
                case 2: {
                    seed = 0x1f93 ^ (int) -7436254286931026075L;
                    break;
                }
                case 3: {
                    seed = 0x63c3 ^ (int) 1496971191292814243L;
                    break;
                }
                case 4: {
                    seed = (int) 4796652336967591615L ^ 0x2654;
                    break;
                }
                case 5: {
                    seed = (int) 7774398904686086095L ^ 0x779;
                    break;
                }
                case 6: {
                    seed = 0x74bf ^ 0x74e3;
                    break;
                }
                case 7: {
                    seed = 0x3bfa ^ 0x3b0f;
                    break;
                }
                case 8: {
                    seed = 0x6c93 ^ 0x6cff;
                    break;
                }
                case 9: {
                    seed = 0x47bc ^ 0x471d;
                    break;
                }
                case 10: {
                    seed = 0x72ad ^ 0x7232;
                    break;
                }
                case 11: {
                    seed = (int) -8697932017104296461L ^ 0x6597;
                    break;
                }
                case 12: {
                    seed = (int) 5005066028732914809L ^ 0x1cb0;
                    break;
                }
                case 13: {
                    seed = (int) 3797160228248641409L ^ 0x5f1b;
                    break;
                }
                case 14: {
                    seed = (int) 3720170701789871004L ^ 0x3b9a;
                    break;
                }
                case 15: {
                    seed = 0x2506 ^ 0x259b;
                    break;
                }
                case 16: {
                    seed = 0x7a25 ^ (int) 3449954646838246138L;
                    break;
                }
                case 17: {
                    seed = 0x7cff ^ (int) 4085125278500682824L;
                    break;
                }
                case 18: {
                    seed = 0x7ad0 ^ (int) 6464142010608548422L;
                    break;
                }
                case 19: {
                    seed = 0x3ce0 ^ 0x3cc5;
                    break;
                }
                case 20: {
                    seed = (int) 5890264831457516619L ^ 0x5c92;
                    break;
                }
                case 21: {
                    seed = 0x3f05 ^ (int) 1390692393057009632L;
                    break;
                }
                case 22: {
                    seed = 0x2df2 ^ 0x2dac;
                    break;
                }
                case 23: {
                    seed = 0x6852 ^ (int) 5792303645412321401L;
                    break;
                }
                case 24: {
                    seed = 0x7e23 ^ (int) 7328462745379044911L;
                    break;
                }
                case 25: {
                    seed = 0x353a ^ 0x351a;
                    break;
                }
                case 26: {
                    seed = 0x3230 ^ (int) -5722453192118095106L;
                    break;
                }
                case 27: {
                    seed = 0x6488 ^ (int) -6184597892280326916L;
                    break;
                }
                case 28: {
                    seed = 0x3576 ^ 0x351d;
                    break;
                }
                case 29: {
                    seed = (int) 7922584308714310245L ^ 0xaf0;
                    break;
                }
                case 30: {
                    seed = (int) 8236233856101931736L ^ 0x5a36;
                    break;
                }
                case 31: {
                    seed = 0xad0 ^ 0xa33;
                    break;
                }
                case 32: {
                    seed = 0x1d81 ^ 0x1d8c;
                    break;
                }
                case 33: {
                    seed = (int) 5601353733054166010L ^ 0x7341;
                    break;
                }
                case 34: {
                    seed = (int) -4236586844927541284L ^ 0x3fab;
                    break;
                }
                case 35: {
                    seed = 0x152b ^ (int) -4013603988433605L;
                    break;
                }
                case 36: {
                    seed = (int) -4430682919614254799L ^ 0x71b7;
                    break;
                }
                case 37: {
                    seed = 0x7a3c ^ (int) 4995033105388567151L;
                    break;
                }
                case 38: {
                    seed = 0x7862 ^ 0x7804;
                    break;
                }
                case 39: {
                    seed = (int) 4154781990115106013L ^ 0x5cc2;
                    break;
                }
                case 40: {
                    seed = (int) -5862131799236264016L ^ 0x3f0e;
                    break;
                }
                case 41: {
                    seed = 0x6176 ^ (int) -2576792554385153715L;
                    break;
                }
                case 42: {
                    seed = 0x26f0 ^ (int) 5147744210945844932L;
                    break;
                }
                case 43: {
                    seed = (int) 5464799985226751673L ^ 0x1eb3;
                    break;
                }
                case 44: {
                    seed = 0xe8a ^ (int) 3622238592673255071L;
                    break;
                }
                case 45: {
                    seed = 0x1b11 ^ 0x1b3b;
                    break;
                }
                case 46: {
                    seed = 0x5792 ^ (int) -871082718396393528L;
                    break;
                }
                case 47: {
                    seed = (int) 3660784549765331450L ^ 0x395a;
                    break;
                }
                case 48: {
                    seed = (int) 5497520343167796406L ^ 0x48b;
                    break;
                }
                case 49: {
                    seed = 0x7209 ^ (int) 3469557543297118839L;
                    break;
                }
                case 50: {
                    seed = (int) -735176986644678604L ^ 0x78d8;
                    break;
                }
                case 51: {
                    seed = 0x171d ^ (int) 1047310509361076135L;
                    break;
                }
                case 52: {
                    seed = 0x1940 ^ (int) 2359058324026038577L;
                    break;
                }
                case 53: {
                    seed = 0x3e84 ^ 0x3ec8;
                    break;
                }
                case 54: {
                    seed = 0x3a17 ^ (int) -3975458322298946972L;
                    break;
                }
                case 55: {
                    seed = (int) 2068777904149385606L ^ 0x5178;
                    break;
                }
                case 56: {
                    seed = 0x3e9c ^ 0x3ee0;
                    break;
                }
                case 57: {
                    seed = 0xeaf ^ (int) -3539758079375569177L;
                    break;
                }
                case 58: {
                    seed = 0x3d5b ^ 0x3dfd;
                    break;
                }
                case 59: {
                    seed = (int) 1177429674624572854L ^ 0x5d4a;
                    break;
                }
                case 60: {
                    seed = (int) 616815517692358148L ^ 0x6e13;
                    break;
                }
                case 61: {
                    seed = (int) -195599669722598805L ^ 0x3242;
                    break;
                }
                case 62: {
                    seed = 0x1198 ^ (int) 4317161719890710837L;
                    break;
                }
                case 63: {
                    seed = (int) -2167866768217840095L ^ 0x6675;
                    break;
                }
                case 64: {
                    seed = 0x5ddd ^ (int) 834248340131568982L;
                    break;
                }
                case 65: {
                    seed = 0x1fb0 ^ (int) -3107868344322089099L;
                    break;
                }
                case 66: {
                    seed = (int) -7440894981914464348L ^ 0x6f69;
                    break;
                }
                case 67: {
                    seed = 0x79f4 ^ (int) 6411711197342628249L;
                    break;
                }
                case 68: {
                    seed = (int) 3502897828227719562L ^ 0x2106;
                    break;
                }
                case 69: {
                    seed = 0x1c3b ^ 0x1ca0;
                    break;
                }
                case 70: {
                    seed = 0x18de ^ (int) 8509185899710388263L;
                    break;
                }
                case 71: {
                    seed = (int) 6439373368004189989L ^ 0x1f9a;
                    break;
                }
                case 72: {
                    seed = (int) 6590248349272664065L ^ 0x6857;
                    break;
                }
                case 73: {
                    seed = (int) -2821250500756745982L ^ 0x510a;
                    break;
                }
                case 74: {
                    seed = 0x2487 ^ (int) -3171214666646936338L;
                    break;
                }
                case 75: {
                    seed = (int) -904480933845914577L ^ 0x2c5d;
                    break;
                }
                case 76: {
                    seed = 0x1f1f ^ 0x1fba;
                    break;
                }
                case 77: {
                    seed = 0x55d6 ^ (int) -806603830375459541L;
                    break;
                }
                case 78: {
                    seed = 0x50d5 ^ (int) 5386227604405637186L;
                    break;
                }
                case 79: {
                    seed = (int) 841656505882138391L ^ 0x5794;
                    break;
                }
                case 80: {
                    seed = (int) -6253568482869232646L ^ 0x3b73;
                    break;
                }
                case 81: {
                    seed = (int) 7478429916590002519L ^ 0x51be;
                    break;
                }
                case 82: {
                    seed = 0x660 ^ (int) -433962250047322617L;
                    break;
                }
                case 83: {
                    seed = (int) -1007512672381414718L ^ 0x52d6;
                    break;
                }
                case 84: {
                    seed = (int) -4929428592338643210L ^ 0x563d;
                    break;
                }
                case 85: {
                    seed = 0x6785 ^ (int) -1858124163600848995L;
                    break;
                }
                case 86: {
                    seed = 0x7d3e ^ (int) -7640379977837281862L;
                    break;
                }
                case 87: {
                    seed = (int) -8836246405170301136L ^ 0x778d;
                    break;
                }
                case 88: {
                    seed = 0x408c ^ 0x4061;
                    break;
                }
                case 89: {
                    seed = 0x3d27 ^ 0x3d34;
                    break;
                }
                case 90: {
                    seed = (int) 2999913211760754394L ^ 0x3e30;
                    break;
                }
                case 91: {
                    seed = (int) 2649575065888258070L ^ 0x7846;
                    break;
                }
                case 92: {
                    seed = 0x2396 ^ (int) 1944135990419399489L;
                    break;
                }
                case 93: {
                    seed = 0x79bb ^ 0x7940;
                    break;
                }
                case 94: {
                    seed = 0x3b81 ^ 0x3b3d;
                    break;
                }
                case 95: {
                    seed = (int) -1299649093655574395L ^ 0x48e0;
                    break;
                }
                case 96: {
                    seed = 0x7323 ^ 0x7355;
                    break;
                }
                case 97: {
                    seed = (int) -1274759328678535493L ^ 0x1ee4;
                    break;
                }
                case 98: {
                    seed = 0x6346 ^ (int) 3606706165569840034L;
                    break;
                }
                case 99: {
                    seed = (int) 7758493618586791866L ^ 0x2fa7;
                    break;
                }
                case 100: {
                    seed = 0x503f ^ (int) 4028217266771349606L;
                    break;
                }
                case 101: {
                    seed = (int) 7914581307173120363L ^ 0x2993;
                    break;
                }
                case 102: {
                    seed = 0x3abf ^ (int) 1135784426182032066L;
                    break;
                }
                case 103: {
                    seed = (int) 6011908656151400037L ^ 0xe21;
                    break;
                }
                case 104: {
                    seed = 0x72c ^ (int) 7103125417883600796L;
                    break;
                }
                case 105: {
                    seed = 0x6885 ^ 0x68bf;
                    break;
                }
                case 106: {
                    seed = (int) -223050210165644058L ^ 0x246b;
                    break;
                }
                case 107: {
                    seed = 0x1347 ^ (int) -5243774547198471333L;
                    break;
                }
                case 108: {
                    seed = (int) -4149079390237464718L ^ 0x67d8;
                    break;
                }
                case 109: {
                    seed = 0x3b54 ^ 0x3b9b;
                    break;
                }
                case 110: {
                    seed = 0x3356 ^ 0x3391;
                    break;
                }
                case 111: {
                    seed = 0x6afe ^ (int) -14814334341322142L;
                    break;
                }
                case 112: {
                    seed = 0xe86 ^ 0xec8;
                    break;
                }
                case 113: {
                    seed = (int) 2784025993432557708L ^ 0x685e;
                    break;
                }
                case 114: {
                    seed = (int) 265349496228049458L ^ 0x72e6;
                    break;
                }
                case 115: {
                    seed = (int) -7538235734163969782L ^ 0x29da;
                    break;
                }
                case 116: {
                    seed = 0x456 ^ 0x42c;
                    break;
                }
                case 117: {
                    seed = 0x850 ^ (int) 4354664029994616919L;
                    break;
                }
                case 118: {
                    seed = 0x2c69 ^ (int) 7681320409261681689L;
                    break;
                }
                case 119: {
                    seed = 0x6946 ^ 0x699d;
                    break;
                }
                case 120: {
                    seed = (int) -7870419147765579399L ^ 0x1a5;
                    break;
                }
                case 121: {
                    seed = 0x308e ^ (int) -7443967597223071554L;
                    break;
                }
                case 122: {
                    seed = (int) -2500488719455208056L ^ 0x3d0f;
                    break;
                }
                case 123: {
                    seed = 0x5980 ^ 0x59b9;
                    break;
                }
                case 124: {
                    seed = (int) -6962392254560330262L ^ 0x1d4d;
                    break;
                }
                case 125: {
                    seed = 0x2041 ^ (int) -9085034400130785168L;
                    break;
                }
                case 126: {
                    seed = (int) -6068228278835986139L ^ 0x4168;
                    break;
                }
                case 127: {
                    seed = 0x737 ^ (int) 5746721045830698754L;
                    break;
                }
                case 128: {
                    seed = 0x1cdc ^ 0x1cc5;
                    break;
                }
                case 129: {
                    seed = 0x7494 ^ 0x7437;
                    break;
                }
                case 130: {
                    seed = (int) 820986812561369244L ^ 0x28b3;
                    break;
                }
                case 131: {
                    seed = 0x7071 ^ (int) -2704130268762968028L;
                    break;
                }
                case 132: {
                    seed = 0x5791 ^ 0x57bc;
                    break;
                }
                case 133: {
                    seed = (int) -7605614360764852149L ^ 0x58e4;
                    break;
                }
                case 134: {
                    seed = (int) 3265184226051377491L ^ 0x49f7;
                    break;
                }
                case 135: {
                    seed = 0x386e ^ 0x3870;
                    break;
                }
                case 136: {
                    seed = 0x1935 ^ 0x19ab;
                    break;
                }
                case 137: {
                    seed = (int) 7133530599473547797L ^ 0xa7a;
                    break;
                }
                case 138: {
                    seed = 0xe24 ^ 0xe06;
                    break;
                }
                case 139: {
                    seed = 0x27a ^ (int) -7959119323463679250L;
                    break;
                }
                case 140: {
                    seed = (int) -5159248873553629045L ^ 0x70ca;
                    break;
                }
                case 141: {
                    seed = (int) 2926154832148438687L ^ 0x1e6e;
                    break;
                }
                case 142: {
                    seed = 0x1c47 ^ 0x1caf;
                    break;
                }
                case 143: {
                    seed = 0x3fff ^ 0x3f9c;
                    break;
                }
                case 144: {
                    seed = 0x29c8 ^ (int) 1966045627913611632L;
                    break;
                }
                case 145: {
                    seed = 0x3342 ^ (int) -8860237538434993230L;
                    break;
                }
                case 146: {
                    seed = 0x4511 ^ (int) 7491047091691603363L;
                    break;
                }
                case 147: {
                    seed = 0x52d3 ^ (int) 2653668058052186778L;
                    break;
                }
                case 148: {
                    seed = 0x7cd2 ^ 0x7c92;
                    break;
                }
                case 149: {
                    seed = (int) 5268219495297606679L ^ 0x6414;
                    break;
                }
                case 150: {
                    seed = 0x3798 ^ (int) -8585628105601697975L;
                    break;
                }
                case 151: {
                    seed = (int) 1824839528561510445L ^ 0x8df;
                    break;
                }
                case 152: {
                    seed = (int) -150555135053894162L ^ 0x6d77;
                    break;
                }
                case 153: {
                    seed = 0x5d23 ^ (int) 8955171438256479649L;
                    break;
                }
                case 154: {
                    seed = 0x7db2 ^ 0x7df1;
                    break;
                }
                case 155: {
                    seed = 0x4ed9 ^ 0x4ee6;
                    break;
                }
                case 156: {
                    seed = 0x5003 ^ 0x5019;
                    break;
                }
                case 157: {
                    seed = (int) 761596460058812777L ^ 0x21e8;
                    break;
                }
                case 158: {
                    seed = 0x703c ^ (int) -629296233092976624L;
                    break;
                }
                case 159: {
                    seed = 0x405e ^ (int) 3924386307836494069L;
                    break;
                }
                case 160: {
                    seed = 0x7f00 ^ 0x7fae;
                    break;
                }
                case 161: {
                    seed = 0x2462 ^ (int) -8662583031803927436L;
                    break;
                }
                case 162: {
                    seed = 0x505 ^ 0x595;
                    break;
                }
                case 163: {
                    seed = (int) 7977697853042614292L ^ 0x60f5;
                    break;
                }
                case 164: {
                    seed = 0x4ba0 ^ 0x4be6;
                    break;
                }
                case 165: {
                    seed = (int) 398039689044433748L ^ 0x1b67;
                    break;
                }
                case 166: {
                    seed = 0x4d2c ^ 0x4d4d;
                    break;
                }
                case 167: {
                    seed = 0x1b7e ^ 0x1b75;
                    break;
                }
                case 168: {
                    seed = (int) -363132153367614883L ^ 0x2abb;
                    break;
                }
                case 169: {
                    seed = 0x3a92 ^ 0x3aed;
                    break;
                }
                case 170: {
                    seed = 0x4bf8 ^ 0x4bfc;
                    break;
                }
                case 171: {
                    seed = 0x1e6d ^ 0x1e49;
                    break;
                }
                case 172: {
                    seed = 0x55e4 ^ (int) 8286947004571997517L;
                    break;
                }
                case 173: {
                    seed = (int) 7365883992270208720L ^ 0x7e8d;
                    break;
                }
                case 174: {
                    seed = 0x14e7 ^ (int) 1943974241951028457L;
                    break;
                }
                case 175: {
                    seed = 0x4402 ^ 0x4490;
                    break;
                }
                case 176: {
                    seed = (int) -5090566617004222917L ^ 0x56cf;
                    break;
                }
                case 177: {
                    seed = 0x131c ^ 0x1322;
                    break;
                }
                case 178: {
                    seed = 0x241c ^ 0x2472;
                    break;
                }
                case 179: {
                    seed = (int) 6467264314393777896L ^ 0x5636;
                    break;
                }
                case 180: {
                    seed = (int) -7667362126326902923L ^ 0x4f1f;
                    break;
                }
                case 181: {
                    seed = (int) -768068314348892815L ^ 0x4d71;
                    break;
                }
                case 182: {
                    seed = 0x4b4e ^ 0x4b19;
                    break;
                }
                case 183: {
                    seed = 0xbdb ^ (int) 5448353009262136072L;
                    break;
                }
                case 184: {
                    seed = 0x55e4 ^ (int) 6321617313346901462L;
                    break;
                }
                case 185: {
                    seed = 0x780c ^ 0x7883;
                    break;
                }
                case 186: {
                    seed = 0x4297 ^ 0x42ef;
                    break;
                }
                case 187: {
                    seed = (int) -3311998240001337453L ^ 0x571d;
                    break;
                }
                case 188: {
                    seed = (int) -2606608853009156200L ^ 0x371d;
                    break;
                }
                case 189: {
                    seed = 0x1ab4 ^ (int) 8431947458421988027L;
                    break;
                }
                case 190: {
                    seed = (int) 4609481866980905930L ^ 0x53d8;
                    break;
                }
                case 191: {
                    seed = (int) -3441519039011069767L ^ 0x6028;
                    break;
                }
                case 192: {
                    seed = (int) -5999341032087458474L ^ 0x6d92;
                    break;
                }
                case 193: {
                    seed = 0x3fc1 ^ 0x3f86;
                    break;
                }
                case 194: {
                    seed = 0x2baa ^ 0x2b50;
                    break;
                }
                case 195: {
                    seed = 0x7c2a ^ (int) 8804065950388223072L;
                    break;
                }
                case 196: {
                    seed = 0x62a ^ 0x6e2;
                    break;
                }
                case 197: {
                    seed = 0x1158 ^ (int) 90370613033570570L;
                    break;
                }
                case 198: {
                    seed = (int) 2144549588336379976L ^ 0x8c2;
                    break;
                }
                case 199: {
                    seed = 0x7427 ^ 0x743c;
                    break;
                }
                case 200: {
                    seed = 0x3dab ^ (int) 3359268439607754110L;
                    break;
                }
                case 201: {
                    seed = 0x37b1 ^ 0x3771;
                    break;
                }
                case 202: {
                    seed = 0x6b52 ^ 0x6b75;
                    break;
                }
                case 203: {
                    seed = (int) 8975319293050757721L ^ 0x225b;
                    break;
                }
                case 204: {
                    seed = 0x4368 ^ 0x439f;
                    break;
                }
                case 205: {
                    seed = (int) 3811974794518224698L ^ 0x5f78;
                    break;
                }
                case 206: {
                    seed = 0x37a8 ^ (int) -1276052895518672950L;
                    break;
                }
                case 207: {
                    seed = 0x1303 ^ 0x13db;
                    break;
                }
                case 208: {
                    seed = (int) -3153708637646485164L ^ 0x9e0;
                    break;
                }
                case 209: {
                    seed = (int) 5571723445168768093L ^ 0x46a;
                    break;
                }
                case 210: {
                    seed = (int) -1927694494833023660L ^ 0x65b6;
                    break;
                }
                case 211: {
                    seed = 0xaca ^ 0xa73;
                    break;
                }
                case 212: {
                    seed = 0x122d ^ (int) -593405540747439492L;
                    break;
                }
                case 213: {
                    seed = 0x330e ^ 0x33bb;
                    break;
                }
                case 214: {
                    seed = 0xe5c ^ (int) -3135374916908478849L;
                    break;
                }
                case 215: {
                    seed = 0x37db ^ 0x3728;
                    break;
                }
                case 216: {
                    seed = 0x7c14 ^ (int) -5026403370424828847L;
                    break;
                }
                case 217: {
                    seed = 0x6df3 ^ (int) 8191851334807350683L;
                    break;
                }
                case 218: {
                    seed = 0x18bd ^ 0x182e;
                    break;
                }
                case 219: {
                    seed = 0x40f5 ^ 0x4059;
                    break;
                }
                case 220: {
                    seed = (int) 8408075158312484083L ^ 0x7c29;
                    break;
                }
                case 221: {
                    seed = 0x73ab ^ 0x73d0;
                    break;
                }
                case 222: {
                    seed = 0x4aa1 ^ (int) -4347857670766572892L;
                    break;
                }
                case 223: {
                    seed = (int) 7996263136942387349L ^ 0x70a3;
                    break;
                }
                case 224: {
                    seed = (int) 6076077464713440324L ^ 0x2ca4;
                    break;
                }
                case 225: {
                    seed = (int) 8564879208789079723L ^ 0x76f3;
                    break;
                }
                case 226: {
                    seed = 0x873 ^ (int) -5615604387297621831L;
                    break;
                }
                case 227: {
                    seed = 0x1819 ^ 0x18df;
                    break;
                }
                case 228: {
                    seed = (int) 4273476173004026566L ^ 0x32d7;
                    break;
                }
                case 229: {
                    seed = 0x5f78 ^ (int) 2566596847485345710L;
                    break;
                }
                case 230: {
                    seed = (int) 7525323941485756140L ^ 0x3eb7;
                    break;
                }
                case 231: {
                    seed = 0x3707 ^ 0x373f;
                    break;
                }
                case 232: {
                    seed = 0x75a3 ^ (int) 2831160678230816076L;
                    break;
                }
                case 233: {
                    seed = 0x3aca ^ (int) -2681822934477030867L;
                    break;
                }
                case 234: {
                    seed = (int) -1791620937234230876L ^ 0x51d1;
                    break;
                }
                case 235: {
                    seed = 0x5bcf ^ 0x5bb6;
                    break;
                }
                case 236: {
                    seed = 0x1e52 ^ (int) 7779905340522372752L;
                    break;
                }
                case 237: {
                    seed = 0x9aa ^ 0x966;
                    break;
                }
                case 238: {
                    seed = 0x412c ^ 0x41ac;
                    break;
                }
                case 239: {
                    seed = 0x39bc ^ (int) -3055064242563565155L;
                    break;
                }
                case 240: {
                    seed = (int) -5865331098900216611L ^ 0x44e1;
                    break;
                }
                case 241: {
                    seed = 0x7d80 ^ (int) 5278271462526975369L;
                    break;
                }
                case 242: {
                    seed = 0x6b3f ^ 0x6bfc;
                    break;
                }
                case 243: {
                    seed = 0x5b9e ^ (int) 6091396827079269180L;
                    break;
                }
                case 244: {
                    seed = 0x1b87 ^ (int) -7546941482549109882L;
                    break;
                }
                case 245: {
                    seed = (int) -6257808109511622394L ^ 0x41db;
                    break;
                }
                case 246: {
                    seed = (int) -6595645864738273693L ^ 0x46d2;
                    break;
                }
                case 247: {
                    seed = 0x7101 ^ (int) 3134525561355923759L;
                    break;
                }
                case 248: {
                    seed = 0x5085 ^ 0x5044;
                    break;
                }
                case 249: {
                    seed = 0x3c33 ^ (int) -5012795780159751044L;
                    break;
                }
                case 250: {
                    seed = 0x6e16 ^ 0x6ee9;
                    break;
                }
                case 251: {
                    seed = 0x1196 ^ (int) -7883128368311299810L;
                    break;
                }
                case 252: {
                    seed = 0x70b8 ^ (int) 185671380371534067L;
                    break;
                }
                case 253: {
                    seed = 0x3250 ^ 0x3276;
                    break;
                }
                case 254: {
                    seed = (int) -9060782480746850761L ^ 0x561f;
                    break;
                }
                // Every masked value that has no case of its own lands here.
                default: {
                    seed = 0x78f1 ^ (int) -4076590310900074407L;
                    break;
                }
            }
            // offset carries the chosen seed, and both running keys subtract it.
            int offset = seed;
            // The even-column key is one masked part of key minus offset. The next step adds 256
            // once when the result is negative; for example, a part of 10 with an offset of 40
            // gives -30, which becomes 226.
            int evenKey = ((short) key & (0x5cc8 ^ 0x5c37)) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-column key is another masked part of key, shifted right, minus offset, and
            // wrapped by 256 in the same way when negative.
            int oddKey = (((short) key & (0xecbb ^ 0x1344)) >>> ((int) -244860706929760242L ^ 0x2806)) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Runs from a fixed start to the end of the text. column is the position modulo a
            // fixed width: column 0 takes evenKey and every other column takes oddKey.
            for (int position = (int) 7074385420884134067L ^ 0x48b3; position < chars.length; position++) {
                int column = position % (0x5e89 ^ (int) 5744410306180832907L);
                int target = position;
                char ch = chars[target];
                if (column == 0) {
                    chars[target] = (char) (ch ^ evenKey);
                    // After the XOR, the key is rotated (a right and a left shift joined by OR),
                    // mixed with the character just written and masked. Each output character
                    // therefore depends on all earlier characters in its key stream, so the text
                    // can only be decoded from the front.
                    evenKey = ((evenKey >>> (0x6eaf ^ 0x6eac) | evenKey << (0x40c7 ^ (int) 1201975094893625538L)) ^ chars[position])
                            & (0x7c67 ^ (int) 2168811162806811800L);
                } else {
                    // The same rotate-and-mix step on oddKey for the remaining columns, so the two
                    // key streams advance independently of each other.
                    chars[target] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> (0x43e1 ^ (int) 476159109729633250L) | oddKey << (0x2118 ^ (int) 6140979737725509917L))
                            ^ chars[position]) & (0x70bc ^ (int) -1270076190828236733L);
                }
            }
            // Interned, so the result is the same String instance as any equal literal. Every
            // later call for this slot returns this cached value.
            O0000OOOO0O0[slot] = site$9(new String(chars));
        }
        return O0000OOOO0O0[slot];
    }

    /**
     * The cast throws ClassCastException for a Player that is not a CraftPlayer. site$10 then
     * returns the NMS handle behind it.
     */
    public EntityPlayer getEntityPlayer(Player target) {
        return site$10((CraftPlayer) target);
    }

    /**
     * Field initializers have already set the starting state, with level 0.0, bypassTicks 20 and
     * valid null, before site$11 runs.
     */
    public SpeedX() {
        site$11();
    }

    /**
     * Bootstrap for every linked site. handle$0 exposes it with type$0, and Linkage$.site calls it
     * with this class's lookup, an encoded reference and the wanted MethodType. It turns hex text
     * into Base64 text, decodes that to bytes, XORs each byte with the 16-byte key, splits the
     * result on a separator, fills in the lookup and type, and wraps the adapted handle in a
     * ConstantCallSite.
     */
    public static Object O0O0O00OOOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // hex text -> Base64 text
        StringBuilder builder = new StringBuilder();
        // Each step parses two hex digits in base 16 into one char. Math.min keeps the final
        // substring inside the text when its length is odd, leaving a single-digit last piece.
        for (int i = 0xbe6 ^ (int) -6135029404134274074L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + ((int) -3101687104699096795L ^ 0x2127), ((String) encoded).length())),
                    0x2ed2 ^ 0x2ec2));
        }
        // Base64.getDecoder throws IllegalArgumentException on text outside the basic alphabet,
        // and Linkage$.site wraps that in a BootstrapMethodError.
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] decoded = new byte[data.length];
        // placeholder XOR key
        byte[] key = new byte[16];
        // Byte i is combined with key[i % 16], so the key repeats every 16 bytes of data.
        for (int i = (int) 3248192450665141868L ^ 0x566c; i < data.length; i++) {
            byte b = key[i % key.length];
            decoded[i] = (byte) (data[i] ^ b);
        }
        // System.arraycopy copies a fixed number of split pieces to fixed positions in parts. The
        // split must yield at least that many pieces, otherwise arraycopy throws an
        // IndexOutOfBoundsException.
        Object[] parts = new Object[0x7d07 ^ (int) -952294360915870463L];
        // new String(decoded) uses the platform default charset. The separator marks where pieces
        // end, and the limit caps how many pieces come back.
        System.arraycopy(new String(decoded).split("kWhtsfoo", 0x7bee ^ (int) 5163343381841083370L),
                (int) 7670780001171560411L ^ 0x57db, parts, (int) 5462606854666344927L ^ 0x59df,
                0x4d47 ^ (int) -2035245290583208637L);
        // These two slots are the ones O0O0O0O00000 reads as the lookup for the find call and as
        // the type for asType. Swapping them would break every link.
        parts[0x6cce ^ 0x6cca] = lookup;
        parts[0x3248 ^ 0x324d] = type;
        // A ConstantCallSite never changes its target, so each Linkage$ cell can keep its call
        // site for good.
        return O0O0O00OOO0O(O0O0O0O00000(parts));
    }

    /**
     * Runs once per move from from to to; time is not read. The steps come in a set order: the
     * early returns, then both scans, which may set badBlocksFound and the flag, then either the
     * grace countdown or the speed test. The speed test reads lastOffsetH and blockFriction left
     * by the previous tested move and writes both for the next one.
     */
    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long time) {
        // Returns when the NMS manager's package names a version at or before v1_7_R4 by
        // ServerVersion's compareTo, which includes v1_7_R4 itself.
        if (site$12(site$13(site$14()), ServerVersion.v1_7_R4)) {
            return;
        }
        // Skips the move when site$15 or site$16 finds a block of its own type id at the last
        // move, when the player is flying, or in creative mode. No field changes on these moves,
        // so lastOffsetH and blockFriction stay as the last tested move left them.
        if (site$15(player, (int) 8053262154733740278L ^ 0x60fe)
                || site$16(player, (int) -1015630568592754429L ^ 0x390a) || site$17(player)
                || site$18(player) == GameMode.CREATIVE) {
            return;
        }
        World world = site$19(player);
        // lastData is the previous move held by playerData; both boxes below are built from it
        // rather than from from.
        PlayerLocation lastData = site$20(playerData);
        // Box for the ceilHead scan: the last-move box moved up 2.0 with add, then passed through
        // center(0.5, 0.5, 0.5).
        BoundingBox ceilHead = site$21(site$22(new BoundingBox(lastData), 0.0, 2.0,
                0.0), 0.5, 0.5, 0.5);
        // Box for the block scan: the last-move box moved down 0.5, then passed through
        // center(0.5, 1.0, 0.5).
        BoundingBox block = site$23(site$24(new BoundingBox(lastData), 0.0, -0.5,
                0.0), 0.5, 1.0, 0.5);
        Player bukkitPlayer = site$25(playerData);
        // Box from site$28 on to and from, moved down 0.5 and passed through center(0.4, 0.5,
        // 0.4). Only the code after level passes 7.0 uses it, to decide whether to becomes valid.
        BoundingBox box = site$26(site$27(site$28(to, from,
                (int) 3123392525088331181L ^ 0x15b4), 0.0, -0.5, 0.0), 0.4, 0.5, 0.4);
        // Kept in an AtomicBoolean so that the flag object itself can be handed to site$30 and
        // site$37, each with a constant, and then read back through site$38.
        AtomicBoolean flagged = new AtomicBoolean(((int) -8289356975146261466L ^ 0x2426) != 0);
        // ceilHead scan. Its predicate returns one constant for BlockGroup.AIR, compared by
        // reference, and another for every other material. A false result from site$29 opens the
        // grace state below.
        if (!site$29(ceilHead, player, world,
                material -> material == BlockGroup.AIR ? (0x2484 ^ (int) 4052918426849518725L) != 0
                : ((int) 2540621271826182371L ^ 0x30e3) != 0)) {
            // A failed scan opens or renews the grace window: it sets badBlocksFound, resets
            // bypassTicks and passes flagged with a constant to site$30.
            badBlocksFound = (0x1e8b ^ 0x1e8a) != 0;
            bypassTicks = (int) 6611955547778318969L ^ 0x26d;
            site$30(flagged, (0x37e5 ^ 0x37e4) != 0);
        }
        // Block scan. A material in ICE, SLABS, STAIRS2 or INVALID_SHAPE2 according to site$32 to
        // site$35 gets the final constant. Any other material gets one of two constants, depending
        // on whether it is the same reference as the Material from site$36.
        if (!site$31(block, player, world, material -> {
            if (!site$32(BlockGroup.ICE, material) && !site$33(BlockGroup.SLABS, material)
                    && !site$34(BlockGroup.STAIRS2, material)
                    && !site$35(BlockGroup.INVALID_SHAPE2, material)) {
                return material != site$36(0x26c2 ^ (int) -436104386461030809L) ? (0x7e1a ^ 0x7e1b) != 0
                        : (0x799a ^ (int) -5772198547017401958L) != 0;
            }
            return ((int) 985075458284465468L ^ 0x2d3c) != 0;
        })) {
            // Same grace setting as for the ceilHead scan, so a failure of either scan alone is
            // enough to open the window.
            badBlocksFound = (0x3de8 ^ 0x3de9) != 0;
            bypassTicks = (int) -5964669023827240420L ^ 0x5a08;
            site$37(flagged, (0x4250 ^ (int) -2463447821982875055L) != 0);
        }
        // The countdown runs only while the window is open and site$38 reports the flag clear.
        // When a scan failed on this very move, control falls to the else-if below and the speed
        // test runs.
        if (badBlocksFound && !site$38(flagged)) {
            // bypassTicks drops by a fixed step for each counted move, so the value a failed scan
            // resets it to decides how many counted moves the window lasts.
            bypassTicks -= 0x300b ^ 0x300a;
            if (bypassTicks <= 0) {
                badBlocksFound = (0x2f93 ^ 0x2f93) != 0;
            }
        } else if (site$39(site$40(playerData)) && (site$41(to) != site$42(from)
                || site$43(to) != site$44(from))) {
            // Reached when site$39 holds for the queue from site$40 and at least one compared pair
            // differs: site$41 against site$42, or site$43 against site$44, compared exactly with
            // !=. The cast throws for a player that is not a CraftPlayer.
            EntityPlayer entityPlayer = site$45((CraftPlayer) player);
            // Two differences between to and from. Element 0 uses the text shared by site$46 and
            // site$42, and element 1 the text shared by site$48 and site$49. site$50 then folds
            // them into offsetH.
            double[] deltas = new double[0x5ea5 ^ (int) 1010928588720987815L];
            deltas[0x4ce3 ^ 0x4ce3] = site$46(to) - site$42(from);
            deltas[0x7340 ^ 0x7341] = site$48(to) - site$49(from);
            double offsetH = site$50(deltas);
            // moveSpeed starts from site$51 on this check and the player, and it is scaled in
            // place below. baseSpeed keeps the starting value for the message.
            double moveSpeed = site$51(this, player);
            double baseSpeed = moveSpeed;
            // angle is read before the branches. Only the ground branch uses it: a value above
            // 135.0F divides the allowance by 1.05.
            float angle = site$52(from, to);
            // Picks the branch from site$53 applied to the Boolean from site$54 for from. The same
            // pair of operations, site$56 and site$57, is applied to to for the 0.2 bonus.
            if (site$53(site$54(from))) {
                // Ground branch. Worked example with site$55 left aside: a base of 0.1 becomes
                // about 0.13 here. It is then scaled by 0.16277135908603668 over site$55 of the
                // friction and 3.0, divided by 1.05 for angles above 135, and raised by 0.2 when
                // the bonus test holds.
                moveSpeed *= 1.2999999523162842;
                // The friction carried from the previous move is multiplied by 0.91F. That product
                // feeds site$55 and is also the factor for lastOffsetH at the end.
                blockFriction *= 0.91F;
                moveSpeed *= 0.16277135908603668 / site$55(blockFriction, 3.0);
                if (angle > 135.0F) {
                    moveSpeed /= 1.05;
                }
                // Adds 0.2 when site$56 of site$57(to) is false, or when site$58(to) minus
                // site$59(from) is at least 0.41999998688697815, the value of JUMP_MOMENTUM.
                if (!site$56(site$57(to))
                        || site$58(to) - site$59(from) >= 0.41999998688697815) {
                    moveSpeed += 0.2;
                }
            } else {
                // Air branch. The allowance is fixed at 0.026000000536441803 and friction at
                // 0.91F, so neither base speed nor angle changes it, although baseSpeed still
                // appears in the message.
                moveSpeed = 0.026000000536441803;
                blockFriction = 0.91F;
            }
            // Compares the offset gained over carried momentum with the allowance. offsetH 0.5,
            // lastOffsetH 0.2 and moveSpeed 0.28 give 0.3 / 0.28, about 1.071, which is above
            // 1.001. An offsetH of 0.45 gives 0.25 / 0.28, about 0.893, within the limit.
            double ratio = (offsetH - lastOffsetH) / moveSpeed;
            // 1.001 leaves a small margin above an exact match. When site$60 is true for
            // playerData, the move goes to the outer decay branch as if it were within the limit.
            if (ratio > 1.001 && !site$60(playerData)) {
                // Only excess moves with offsetH above 0.2 raise level. Smaller excess moves lower
                // it by 0.05 instead.
                if (offsetH > 0.2) {
                    level += 1.0;
                    // Strictly greater than, so from zero this acts on the eighth count.
                    if (level > 7.0) {
                        // Builds the message by chaining: text from site$71, angle, text from
                        // site$72, baseSpeed, text from site$73, ratio, text from site$74,
                        // offsetH. site$62 then turns the builder into the String that site$61
                        // receives along with this check.
                        site$61(this,
                                site$62(site$63(site$64(site$65(site$66(site$67(site$68(site$69(site$70(new StringBuilder(),
                                site$71((int) -4784656385935643110L ^ 0xace0a3c3,
                                (int) -2436303456873447897L ^ 0x1c8c20ee)), angle),
                                site$72((int) -1516862713848912968L ^ 0x72c3ee65, 0x635d74a6 ^ 0x6109)),
                                baseSpeed),
                                site$73(0x34dbd0d9 ^ (int) -7920875890983035645L,
                                0xc0e9f851 ^ (int) -979158500884080550L)), ratio),
                                site$74((int) -5713498945515134686L ^ 0x9dbdacfa,
                                (int) -6720044000419506219L ^ 0x174f07b4)), offsetH)));
                        // site$75 and site$77 are called on BlockGroup.AIR and their results are
                        // dropped. air is also the value the box predicate compares with equals.
                        BlockGroup air = BlockGroup.AIR;
                        site$75(air);
                        // currentWorld is read from bukkitPlayer at this point, for the scan of
                        // the move box.
                        World currentWorld = site$76(bukkitPlayer);
                        site$77(air);
                        // When site$78 returns false for the move box, to becomes valid. Otherwise
                        // the earlier valid stays and the location below is built from it.
                        if (!site$78(box, bukkitPlayer, currentWorld,
                                material -> air.equals(material))) {
                            valid = to;
                        }
                        // The target location. site$82 builds a Location from valid and the
                        // Position from site$83. site$81 then applies the double from site$84,
                        // which receives valid's site$85 value less 1.0 and the site$86 value of
                        // playerData's Position less 0.3. site$79 gets the manager from site$80,
                        // the player and that Location.
                        try {
                            site$79(site$80(), bukkitPlayer,
                                    site$81(site$82(valid, site$83(playerData)),
                                    site$84(site$85(valid) - 1.0, site$86(site$87(playerData)) - 0.3)));
                        } catch (Exception e) {}
                        // The empty catch drops any Exception from building or passing the
                        // location, so level clears either way. An Error still propagates and
                        // skips this reset.
                        level = 0.0;
                    }
                } else if (level > 0.0) {
                    // An excess move at or below 0.2 lowers level by 0.05, only while level is
                    // positive.
                    level -= 0.05;
                }
            } else if (level > 0.0) {
                // A move within the limit, or one exempted by site$60, lowers level by 0.1 while
                // level is positive.
                level -= 0.1;
            }
            // Must come before the reload below. The carried momentum uses this move's friction
            // (ground: the previous friction times 0.91F; air: 0.91F), not that of the block just
            // reached. For example, offsetH 0.3 with a friction of 0.546 leaves lastOffsetH at
            // 0.1638.
            lastOffsetH = offsetH * blockFriction;
            // Loads friction for the next move from site$88. Its xLow, yLow and zLow take
            // site$89(to), site$90(to) minus 1.0 and site$91(to). site$89 and site$91 use the same
            // texts as the pairs compared in the movement test.
            blockFriction = site$88(this, entityPlayer.world, site$89(to),
                    site$90(to) - 1.0, site$91(to));
        }
    }

    /**
     * Totals the movement-speed attribute from its base value and its modifiers by operation
     * number. Case 0 adds a modifier value, case 1 adds a modifier value times the base, and case
     * 2 adds the running total times a modifier value. If site$103, site$107 and site$114 give
     * 0.02, 0.2 and 0.5 for one modifier each, taken in order from a base of 0.1, the total runs
     * 0.12, 0.14, then 0.21.
     */
    public double getMovementSpeed(Player target) {
        EntityPlayer entityPlayer = site$92(this, target);
        // The cast throws ClassCastException if site$93 returns an AttributeInstance of another
        // type.
        AttributeModifiable attribute = (AttributeModifiable) site$93(entityPlayer,
                GenericAttributes.MOVEMENT_SPEED);
        double baseValue = site$94(attribute);
        // The lambdas cannot assign a local, so the running total lives in an
        // AtomicReference<Double> seeded with the boxed base. Each case replaces it through a
        // UnaryOperator handed to site$100, site$104 or site$110.
        AtomicReference<Double> total = new AtomicReference<>(site$95(baseValue));
        // site$96 receives the IntStream from site$97 and an IntConsumer taking an operation
        // number. That consumer hands the Collection from site$99(attribute, operation) and a
        // Consumer holding the switch to site$98.
        site$96(site$97(0x6707 ^ (int) 4484920737290807047L, (int) 866509926845936010L ^ 0x7189),
                operation -> site$98(site$99(attribute, operation), modifier -> {
            // Switches on the operation number taken from the stream, not on anything read from
            // the modifier. Numbers other than 0, 1 and 2 leave the total alone.
            switch (operation) {
                case 0:
                    {
                        // Case 0 adds site$103 of the modifier to the unboxed running value and
                        // boxes the sum.
                        site$100(total,
                                value -> site$101(site$102(value) + site$103(modifier)));
                        break;
                    }
                case 1:
                    {
                        // Case 1 scales site$107 of the modifier by baseValue, the attribute value
                        // read before any modifier, so earlier case 0 additions do not change what
                        // this case adds.
                        site$104(total,
                                value -> site$105(site$106(value)
                                + site$107(modifier) * baseValue));
                        break;
                    }
                case 2:
                    // Case 2 scales by the running value, so it compounds with everything already
                    // added, unless site$108 matches the modifier's site$109 UUID with
                    // SPRINTING_SPEED_BOOST.
                    if (!site$108(site$109(modifier), SPRINTING_SPEED_BOOST)) {
                        site$110(total,
                                value -> site$111(site$112(value)
                                + site$113(value) * site$114(modifier)));
                    }
                    break;
                default:
                    break;
            }
        }));
        // site$116 reads total, the result is cast to Double, and site$115 unboxes it. The cast
        // throws if the read yields another type.
        return site$115((Double) site$116(total));
    }

    /**
     * Finds the member by kind. One constant selects findStatic, a second selects findVirtual, and
     * any other value selects findSpecial with caller as the special caller. kind must be an
     * Integer, and O0O0O0O00000 passes the autoboxed result of parseInt. IllegalAccessException
     * and NoSuchMethodException propagate to the caller.
     */
    public static Object O0O0O00OOOO0(Object kind, Object lookup, Object owner, Object name, Object methodType,
            Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0xffd ^ (int) 5095432643151924481L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) methodType)
                : ((Integer) kind).intValue() == (0x33fe ^ (int) 1557378192619077692L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) methodType)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) methodType,
                        (Class) caller);
    }

    /**
     * Wraps the handle in a ConstantCallSite whose target type is the handle's own type.
     * Linkage$.site compares that type with the one it asked for.
     */
    public static Object O0O0O00OOO0O(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Reads the public frictionFactor field of the Block that site$117 gives for the block data
     * site$118 finds at a BlockPosition made from x, y and z.
     */
    public float getBlockFriction(net.minecraft.server.v1_8_R3.World world, double x,
            double y, double z) {
        return site$117(site$118(world, new BlockPosition(x, y, z))).frictionFactor;
    }

    /**
     * Linked sites share one shape. On a miss in the cell, the site builds a call site with
     * Linkage$.site from the bootstrap in handle$0, this class's lookup, an encoded reference and
     * a MethodType, and stores it or its LinkageError with keep. It then calls the target with
     * invokeExact. This site uses cell 0 and type$1, int to Integer.
     */
    private static Integer site$0(int p0) {
        Linkage$ linked = Linkage$.cells.get(0);
        // A miss lasts only until some call stores into cell 0. keep's compareAndSet lets the
        // first store win, and a thread that lost the race continues with the winner's entry.
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5142316b57324a35732f576c4e384f4a794e4c6238456f643542746f655857367176444354497153796a2b59466550615a6a696b74476932523137444570303069352b6c7a4f46314e584a734e45564f3349534e413d3d",
                        type$1()), null);
            } catch (LinkageError error) {
                // The error is stored too, so a failed link is never retried: every later call
                // rethrows it from get.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the (Integer) cast and the int argument to equal type$1 exactly,
            // with no boxing or widening.
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // pass rethrows what the target threw, checked or not, without wrapping. The throw
            // keyword only satisfies the compiler, because pass never returns.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Caches in cell 1 a static handle on O0O0O00OOOOO with type$0. That handle is the bootstrap
     * every linked site passes to Linkage$.site.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(SpeedX.class, "O0O0O00OOOOO", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into the matching LinkageError, so it can
                // be cached and rethrown like a link failure.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // After a failure, get throws the cached error on every call. Inside a site's linking try,
        // that error is caught and cached in the site's own cell as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Three Objects to Object, the shape of O0O0O00OOOOO. invokeWithArguments adapts it to the
     * lookup, String and MethodType actually passed.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * int to Integer, the exact shape that site$0 to site$3 call. Linkage$.site rejects a call
     * site whose target type differs from it.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Cell 2, with the same encoded text and type$1 as site$0, so it binds the same target in a
     * separate cell. It is called with 90 for DIRECTIONS.
     */
    private static Integer site$1(int p0) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5142316b57324a35732f576c4e384f4a794e4c6238456f643542746f655857367176444354497153796a2b59466550615a6a696b74476932523137444570303069352b6c7a4f46314e584a734e45564f3349534e413d3d",
                        type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 3, same text and type as site$0; called with 135.
     */
    private static Integer site$2(int p0) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5142316b57324a35732f576c4e384f4a794e4c6238456f643542746f655857367176444354497153796a2b59466550615a6a696b74476932523137444570303069352b6c7a4f46314e584a734e45564f3349534e413d3d",
                        type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 4, same text and type as site$0; called with 180.
     */
    private static Integer site$3(int p0) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5142316b57324a35732f576c4e384f4a794e4c6238456f643542746f655857367176444354497153796a2b59466550615a6a696b74476932523137444570303069352b6c7a4f46314e584a734e45564f3349534e413d3d",
                        type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 5, type$2. It receives the array of four Integers and returns the List that DIRECTIONS
     * copies into a HashSet.
     */
    private static List site$4(Object[] p0) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51684d5531736d5168706c326d58384e627171384d4a4d69704c5963514663705a3868645456796244524654747466307a644b4732454a344c69303972732b42672b494564306a4742586a326d5934704c497439345765776c4e63384e79634c4a676d764462307179415447413d",
                        type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Object[] to List. invokeExact sees p0's declared type Object[], so an Integer[] passed in
     * still matches.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object[].class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 6, type$3. It is called once, during class initialization, on the decoded text for
     * SPRINTING_SPEED_BOOST.
     */
    private static UUID site$5(String p0) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51684d5531736d52784f72457946314e584a734e45564f794e5762396f6162356468674f5457367176444354497153796a374933715461634876334e4f6b6d436b674e3031753048497971574b503964795374734d544f4770785666344e494935666876664f32367a5954574a78",
                        type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (UUID) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * String to UUID, matching site$5's parameter and its cast.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(UUID.class, parameters);
    }

    // The members below are called by plain name in the code above and declared nowhere else: plain
    // methods doing what their calls need.

    private static String site$6(int index, int key) {
        // Passes index and key through unchanged to the per-slot decoder.
        return O0000OOOO0OO(index, key);
    }

    private static void site$7() {
        // Nothing is left to set up once the static fields above are set.
    }

    private static char[] site$8(String text) {
        // toCharArray returns a new array, which O0000OOOO0OO then overwrites in place as it
        // decodes.
        return text.toCharArray();
    }

    private static String site$9(String text) {
        return text.intern();
    }

    private static EntityPlayer site$10(CraftPlayer player) {
        // getHandle returns the NMS EntityPlayer behind the CraftBukkit wrapper.
        return player.getHandle();
    }

    private static void site$11() {
        // A new check starts from the field values above; nothing else to set up.
    }

    /** Whether the server version is this one or older. */
    private static boolean site$12(ServerVersion version, ServerVersion atMost) {
        // A compareTo result of zero or less means version does not come after atMost.
        return version.compareTo(atMost) <= 0;
    }

    /** The server version an NMS manager is for, from its package (e.g. ...compat.v1_8_R3). */
    private static ServerVersion site$13(NMSManager manager) {
        // Takes the last segment of the package of the manager's runtime class. valueOf throws
        // IllegalArgumentException when no ServerVersion constant has exactly that name.
        String name = manager.getClass().getPackage().getName();
        return ServerVersion.valueOf(name.substring(name.lastIndexOf('.') + 1));
    }

    private static NMSManager site$14() {
        return NMSManager.getInstance();
    }

    /** Whether the player's last move stands in a block of this type id (8, 9: water). */
    private static boolean site$15(Player player, int typeId) {
        // Returns false when the player has no PlayerData or it holds no last move. Otherwise each
        // coordinate is floored, so -0.5 maps to block -1, and the type id of the block there is
        // compared.
        PlayerData data = PlayerDataManager.getInstance().get(player);
        return data != null && data.getLastMove() != null && player.getWorld().getBlockAt(
                (int) Math.floor(data.getLastMove().x), (int) Math.floor(data.getLastMove().y),
                (int) Math.floor(data.getLastMove().z)).getType().getId() == typeId;
    }

    private static boolean site$16(Player player, int typeId) {
        // The same test as site$15; handle calls the two with different ids.
        return site$15(player, typeId);
    }

    private static boolean site$17(Player player) {
        return player.isFlying();
    }

    private static GameMode site$18(Player player) {
        return player.getGameMode();
    }

    private static World site$19(Player player) {
        return player.getWorld();
    }

    private static PlayerLocation site$20(PlayerData data) {
        return data.getLastMove();
    }

    private static BoundingBox site$21(BoundingBox box, double x, double y, double z) {
        // center and add belong to BoundingBox. handle calls add before center for each of its
        // three boxes, so the shift is applied first.
        return box.center(x, y, z);
    }

    private static BoundingBox site$22(BoundingBox box, double x, double y, double z) {
        return box.add(x, y, z);
    }

    private static BoundingBox site$23(BoundingBox box, double x, double y, double z) {
        return box.center(x, y, z);
    }

    private static BoundingBox site$24(BoundingBox box, double x, double y, double z) {
        return box.add(x, y, z);
    }

    private static Player site$25(PlayerData data) {
        return data.getPlayer();
    }

    private static BoundingBox site$26(BoundingBox box, double x, double y, double z) {
        return box.center(x, y, z);
    }

    private static BoundingBox site$27(BoundingBox box, double x, double y, double z) {
        return box.add(x, y, z);
    }

    // The types of the call sites above that no fragment declares, as their invokeExact calls use them.

    private static MethodType type$4() {
        // (int, int) to String, for site$71 to site$74, which supply the message texts.
        return MethodType.methodType(String.class, int.class, int.class);
    }

    private static MethodType type$7() {
        // Object to String, for site$62 turning the builder into the message.
        return MethodType.methodType(String.class, Object.class);
    }

    private static MethodType type$8() {
        // Object to EntityPlayer, for site$45, which receives the player cast to CraftPlayer.
        return MethodType.methodType(EntityPlayer.class, Object.class);
    }

    private static MethodType type$9() {
        // (Object, Object) to boolean, shared by the four group tests site$32 to site$35 and by
        // site$108's UUID comparison.
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    private static MethodType type$11() {
        // No arguments to NMSManager, for site$80.
        return MethodType.methodType(NMSManager.class);
    }

    private static MethodType type$13() {
        // Object to boolean, shared by site$38, site$39, site$53, site$56 and site$60.
        return MethodType.methodType(boolean.class, Object.class);
    }

    private static MethodType type$15() {
        // Object to World, for site$76.
        return MethodType.methodType(World.class, Object.class);
    }

    private static MethodType type$16() {
        // Object to Position, for site$83 and site$87, both applied to playerData.
        return MethodType.methodType(Position.class, Object.class);
    }

    /**
     * Cell 29, type$19. handle passes to, from and a constant int, then moves and centers the
     * returned box.
     */
    private static BoundingBox site$28(Object index, PlayerLocation context, int accuracy) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(29));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a4a30716a6745694132516d2f595956654962634876324d756932516b2b645255762b486b72716b6665732f4b4e6a4964424857786f62644a6d6434422b6a2b334f312f4f475652743146444434655375714f4b484d6a59337a2b45706b436d73776a434a4d6a58796435644c53386f52495958553d", type$19()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(29, null, le);
            }
        }
        try {
            // invokeExact needs the static argument types and the cast result type to match the
            // type from type$19 exactly: Object, PlayerLocation and int, returning BoundingBox.
            // Widening accuracy to long or casting the result to Object would throw
            // WrongMethodTypeException instead of converting.
            return (BoundingBox) ((CallSite) linked.get()).getTarget().invokeExact(index, context, accuracy);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$19() {
        return MethodType.methodType(BoundingBox.class, new Class[] { Object.class, PlayerLocation.class, int.class });
    }

    /**
     * Cell 30, type$20, the ceilHead scan. site$31 and site$78 link the same encoded text and type
     * in cells 32 and 79, each linked on its own.
     */
    private static boolean site$29(Object mode, Player player, World world, Predicate requireCollision) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(30));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b717930666573343379383463315a4170724d496435564e55346f63794e317054664469636a53322f554958364759367a763074366f784245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b61472f464c6a53486659586f314d6e733442556d4b5541372b794e366b326e4239736e557235676349537448644e346d646370596e4f625a314b4457446a462b44567263486e4f5265346a73306f7a776855396b", type$20()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(30, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, player, world, requireCollision);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Player, World, Predicate) to boolean. The Predicate is raw, so the lambdas passed
     * in receive each material as an Object.
     */
    private static MethodType type$20() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class, Player.class, World.class, Predicate.class });
    }

    /**
     * Cell 31, type$21; called with flagged and a constant after a failed ceilHead scan. site$37
     * links the same text for the block scan.
     */
    private static void site$30(Object flag, boolean value) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(31));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e61523867653755336f48594654676752573763486e4f5265346a733073366d777845444c56427a30535a307a564c483164627171384d4a4d69704c4d5952374c74553d", type$21()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(31, null, le);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(flag, value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, boolean) to void. The boolean must stay primitive for invokeExact to match.
     */
    private static MethodType type$21() {
        return MethodType.methodType(void.class, new Class[] { Object.class, boolean.class });
    }

    /**
     * Cell 32, the block scan, with the same text and type as site$29.
     */
    private static boolean site$31(Object mode, Player player, World world, Predicate allowPassable) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(32));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b717930666573343379383463315a4170724d496435564e55346f63794e317054664469636a53322f554958364759367a763074366f784245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b61472f464c6a53486659586f314d6e733442556d4b5541372b794e366b326e4239736e557235676349537448644e346d646370596e4f625a314b4457446a462b44567263486e4f5265346a73306f7a776855396b", type$20()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(32, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, player, world, allowPassable);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 33, type$9; called with BlockGroup.ICE and the material inside the block-scan
     * predicate. site$33, site$34 and site$35 link the same text for SLABS, STAIRS2 and
     * INVALID_SHAPE2.
     */
    private static boolean site$32(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(33));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(33, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 34, the SLABS test. It is evaluated only when site$32 was false, because && stops at
     * the first negated true.
     */
    private static boolean site$33(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(34));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(34, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 35, the STAIRS2 test. It is evaluated only when site$32 and site$33 were both false.
     */
    private static boolean site$34(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(35));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(35, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 36, the INVALID_SHAPE2 test. A true here, or at any earlier test, sends the predicate
     * to its final return.
     */
    private static boolean site$35(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(36));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(36, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 37, type$22. It turns a constant int into the Material the block predicate compares by
     * reference, and it is called for each material tested, although linking happens only once.
     */
    private static Material site$36(int id) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(37));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "30732b6b6d5267684c6b3970773264576848794c3864546372397774504446585a74676d664942386f2b4c4a324c4865477a677563326a444f6e324b5a38624b6c504773785231374a31467233434276796b575039396a50717459576279357a614d4d366659706e3262574a", type$22()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(37, null, le);
            }
        }
        try {
            return (Material) ((CallSite) linked.get()).getTarget().invokeExact(id);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * int to Material.
     */
    private static MethodType type$22() {
        return MethodType.methodType(Material.class, new Class[] { int.class });
    }

    /**
     * Cell 38, with the same text and type$21 as site$30; called with flagged after a failed block
     * scan.
     */
    private static void site$37(Object flag, boolean value) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(38));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e61523867653755336f48594654676752573763486e4f5265346a733073366d777845444c56427a30535a307a564c483164627171384d4a4d69704c4d5952374c74553d", type$21()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(38, null, le);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(flag, value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 39, type$13. It reads flagged when handle chooses between the countdown and the speed
     * test.
     */
    private static boolean site$38(Object flag) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(39));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e61523867653755336f48594654676752573763486e4f5265346a733074716d777845444c56427a30535a307a534730364f7256743851634f796f564d3456384b773d3d", type$13()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(39, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(flag);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 40, type$13. It is applied to the Queue from site$40 and must be true before the speed
     * test runs.
     */
    private static boolean site$39(Object flag) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(40));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5268756748324c364f7256743851634f79704e632f496b6135467868645456796244524654747444567263486e4f5265346a73306f7a776855396b", type$13()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(40, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(flag);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 41, type$23. It takes playerData and yields the Queue passed to site$39.
     */
    private static Queue site$40(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(41));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a61324c6668487a677152326e444d457151625a766d3175717277776b794b6b736f6e67567868483650724d6a4a717474564254424264644a79634c4a676d7644623071794753575a7746413d3d", type$23()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(41, null, le);
            }
        }
        try {
            return (Queue) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Object to Queue.
     */
    private static MethodType type$23() {
        return MethodType.methodType(Queue.class, new Class[] { Object.class });
    }

    /**
     * Cell 42, type$24; applied to to in the movement condition. Its encoded text equals that of
     * site$42, site$46 and site$89.
     */
    private static double site$41(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(42));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(42, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Object to double, shared by many single-value sites on locations, the attribute and the
     * running total.
     */
    private static MethodType type$24() {
        return MethodType.methodType(double.class, new Class[] { Object.class });
    }

    /**
     * Cell 43, applied to from twice in handle: once in the movement condition and once as the
     * value subtracted for deltas[0]. Each call invokes the cached target again.
     */
    private static double site$42(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(43));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(43, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 44, applied to to in the second half of the movement condition. Same text as site$44,
     * site$47, site$48, site$49 and site$91.
     */
    private static double site$43(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(44));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(44, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 45, applied to from opposite site$43. The condition holds when either pair differs.
     */
    private static double site$44(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(45));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(45, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 46, type$8. It receives player already cast to CraftPlayer, so a Player of the wrong
     * type fails at that cast, before this call.
     */
    private static EntityPlayer site$45(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(46));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "30732b6b6d5267684c6b3970773264346c326d4939392f49714e7754494774534d656878524c6337774f62547961724441336f47566d48525055754a615a666d7a3961553377346e493074763043787672576d4135394859714f415349445a43623968684d716c6d692f6553304b725a487a6333525762445a6d694165706a6d7a354b3168695673476e597a6d4178316b5747612b7533526f7334664a6e35505639383961494e6e67624b4f6a2f6148", type$8()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(46, null, le);
            }
        }
        try {
            return (EntityPlayer) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 47, applied to to as the first term of deltas[0], paired with site$42 on from.
     */
    private static double site$46(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(47));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(47, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 48, with the same text and type as site$48 and site$49.
     */
    private static double site$47(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(48));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(48, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 49, applied to to as the first term of deltas[1].
     */
    private static double site$48(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(49));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(49, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 50, applied to from as the value subtracted for deltas[1].
     */
    private static double site$49(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(50));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(50, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * Cell 51, type$25. It combines the two deltas into offsetH.
     */
    private static double site$50(double[] values) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(51));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b71793066657a49324e6a506731477770724d506835564e553433724f4e317054664469636a53322f664d47754b6649585531636d7730525537625839456e673177736d4361384e76537249424d59413d3d", type$25()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(51, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * double[] to double; the primitive array type must match exactly.
     */
    private static MethodType type$25() {
        return MethodType.methodType(double.class, new Class[] { double[].class });
    }

    /**
     * Cell 52, type$26. It receives this check and player and supplies the base speed, which
     * starts moveSpeed and is kept as baseSpeed.
     */
    private static double site$51(Object mode, Player player) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(52));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a71585946544d675545335950333649625944333773326d3068342f456b78307843393069694369374d2f61374e55505079354e644a6773645a46686d76715337612f57417a453348796e7a496b794e664a336c30744c796845686864513d3d", type$26()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(52, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(mode, player);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * (Object, Player) to double.
     */
    private static MethodType type$26() {
        return MethodType.methodType(double.class, new Class[] { Object.class, Player.class });
    }


   // Each site links its call site on first use and caches it, or the linkage error, in its slot.
   private static float site$52(PlayerLocation first, PlayerLocation second) {
      // Cell 53, type$27. It yields angle from from and to.
      Linkage$ linked = Linkage$.cells.get(53);
      if (linked == null) {
         try {
            linked = Linkage$.keep(53,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a49324e6a506731477770724d506835564e553433724f4e317054664469636a53322f514c472b6f5a356a6d2f4e4f6b3278382f456b78307843393069694369377469537239494d4e537458616f64344e4b6f3433725079386f7a344e57514b48307a614c44534a625a6a6930383670683074374368517768775a55716b6568732f4b4736764552417931516339456d644e492b32673d3d",
                  type$27()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(53, null, error);
         }
      }
      try {
         // invokeExact matches the static types exactly, with no boxing or widening: the float
         // cast and both PlayerLocation arguments must equal type$27. Changing the cast or passing a
         // subclass-typed variable gives WrongMethodTypeException.
         return (float) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (PlayerLocation, PlayerLocation) to float; Float.TYPE is the primitive float class.
    */
   private static MethodType type$27() {
      return MethodType.methodType((Class<?>)Float.TYPE, PlayerLocation.class, PlayerLocation.class);
   }

   /**
    * Cell 54, type$13. It turns the Boolean from site$54 on from into the branch choice, and
    * site$56 links the same text.
    */
   private static boolean site$53(Object value) {
      Linkage$ linked = Linkage$.cells.get(54);
      if (linked == null) {
         try {
            linked = Linkage$.keep(54,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d517430696d534c347450576c4e384f4a794e4c6239556d64496c746a2b3372334b2f43487a3853544854454c33534b494d665a3175717277776b794b6b73786848737531513d3d",
                  type$13()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(54, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 55, type$28. It returns a boxed Boolean that goes on to site$53 as an Object, and
    * site$57 links the same text.
    */
   private static Boolean site$54(Object value) {
      Linkage$ linked = Linkage$.cells.get(55);
      if (linked == null) {
         try {
            linked = Linkage$.keep(55,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667743447377536d5463486e4f5265346a73307058712b7841314d3055763279683167696573374e4c52707459556279357a614d4d366659706e3337435069504d3d",
                  type$28()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(55, null, error);
         }
      }
      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Object to Boolean. The result stays boxed, so site$53 and site$56 receive an object rather
    * than a primitive.
    */
   private static MethodType type$28() {
      return MethodType.methodType(Boolean.class, Object.class);
   }

   /**
    * Cell 56, type$29; called with the adjusted friction and 3.0. moveSpeed is then scaled by
    * 0.16277135908603668 divided by its result.
    */
   private static double site$55(double first, double second) {
      Linkage$ linked = Linkage$.cells.get(56);
      if (linked == null) {
         try {
            linked = Linkage$.keep(56,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5152366b574346314e584a734e45564f7a564c6439776563354637694f7a536c59667a5578417563326a444f6e324b5a396d3169513d3d",
                  type$29()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(56, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (double, double) to double, also used by site$84.
    */
   private static MethodType type$29() {
      return MethodType.methodType((Class<?>)Double.TYPE, Double.TYPE, Double.TYPE);
   }

   /**
    * Cell 57, with the same text and type as site$53; applied to site$57's result for to.
    */
   private static boolean site$56(Object value) {
      Linkage$ linked = Linkage$.cells.get(57);
      if (linked == null) {
         try {
            linked = Linkage$.keep(57,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d517430696d534c347450576c4e384f4a794e4c6239556d64496c746a2b3372334b2f43487a3853544854454c33534b494d665a3175717277776b794b6b73786848737531513d3d",
                  type$13()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(57, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 58, with the same text and type as site$54; applied to to.
    */
   private static Boolean site$57(Object value) {
      Linkage$ linked = Linkage$.cells.get(58);
      if (linked == null) {
         try {
            linked = Linkage$.keep(58,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667743447377536d5463486e4f5265346a73307058712b7841314d3055763279683167696573374e4c52707459556279357a614d4d366659706e3337435069504d3d",
                  type$28()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(58, null, error);
         }
      }
      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 59, applied to to. Together with site$59 on from it forms the difference tested against
    * 0.41999998688697815. Its text equals that of site$59, site$85, site$86 and site$90.
    */
   private static double site$58(Object value) {
      Linkage$ linked = Linkage$.cells.get(59);
      if (linked == null) {
         try {
            linked = Linkage$.keep(59,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                  type$24()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(59, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 60, applied to from.
    */
   private static double site$59(Object value) {
      Linkage$ linked = Linkage$.cells.get(60);
      if (linked == null) {
         try {
            linked = Linkage$.keep(60,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                  type$24()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(60, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 61, type$13, applied to playerData. A true result keeps the move from counting as
    * excess.
    */
   private static boolean site$60(Object value) {
      Linkage$ linked = Linkage$.cells.get(61);
      if (linked == null) {
         try {
            linked = Linkage$.keep(61,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a557a706653466a453153334c444948574359376e727963366c3242563862483572344346766c6d36423749794f38594a4b",
                  type$13()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(61, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 62, type$30. It receives this check and the finished message once level passes 7.0.
    */
   private static void site$61(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(62);
      if (linked == null) {
         try {
            linked = Linkage$.keep(62,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594654776b536d54624c45324d5a344c6979645373325245444c56427a30535a307a55534534737663374e73624f69494c55384d37636f747631617272317054664469636a53322b4765696e514f413d3d",
                  type$30()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(62, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object, String) to void.
    */
   private static MethodType type$30() {
      return MethodType.methodType((Class<?>)Void.TYPE, Object.class, String.class);
   }

   /**
    * Cell 63, type$7. It turns the StringBuilder into the message String.
    */
   private static String site$62(Object value) {
      Linkage$ linked = Linkage$.cells.get(63);
      if (linked == null) {
         try {
            linked = Linkage$.keep(63,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e6766665337726646457a6f6954316666505769445a3447726c50477031677731616b686832533430746e7963367450612b4e7774504446585a74676d4b74593632374d3d",
                  type$7()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(63, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 64, type$31. It appends offsetH, the last value in the message, and site$65 and site$67
    * link the same text for ratio and baseSpeed.
    */
   private static StringBuilder site$63(Object first, double second) {
      Linkage$ linked = Linkage$.cells.get(64);
      if (linked == null) {
         try {
            linked = Linkage$.keep(64,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b717138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$31()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(64, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object, double) to StringBuilder. Each append returns the builder that the next append
    * receives.
    */
   private static MethodType type$31() {
      return MethodType.methodType(StringBuilder.class, Object.class, Double.TYPE);
   }

   /**
    * Cell 65, type$32. It appends the text from site$74, and site$66, site$68 and site$70 link the
    * same text.
    */
   private static StringBuilder site$64(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(65);
      if (linked == null) {
         try {
            linked = Linkage$.keep(65,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(65, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object, String) to StringBuilder.
    */
   private static MethodType type$32() {
      return MethodType.methodType(StringBuilder.class, Object.class, String.class);
   }

   /**
    * Cell 66; appends ratio after site$73's text.
    */
   private static StringBuilder site$65(Object first, double second) {
      Linkage$ linked = Linkage$.cells.get(66);
      if (linked == null) {
         try {
            linked = Linkage$.keep(66,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b717138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$31()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(66, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 67; appends site$73's text after baseSpeed.
    */
   private static StringBuilder site$66(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(67);
      if (linked == null) {
         try {
            linked = Linkage$.keep(67,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(67, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 68; appends baseSpeed after site$72's text.
    */
   private static StringBuilder site$67(Object first, double second) {
      Linkage$ linked = Linkage$.cells.get(68);
      if (linked == null) {
         try {
            linked = Linkage$.keep(68,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b717138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$31()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(68, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 69; appends site$72's text after angle.
    */
   private static StringBuilder site$68(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(69);
      if (linked == null) {
         try {
            linked = Linkage$.keep(69,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(69, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 70, type$33. It appends angle as a float; its text differs from that of the double
    * appends, and a double argument here would not match the type.
    */
   private static StringBuilder site$69(Object first, float second) {
      Linkage$ linked = Linkage$.cells.get(70);
      if (linked == null) {
         try {
            linked = Linkage$.keep(70,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b697138646569775274374b55567530475a496b5871483764722f747434574d4342574f39776563354637694f7a536a5043465432513d",
                  type$33()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(70, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object, float) to StringBuilder.
    */
   private static MethodType type$33() {
      return MethodType.methodType(StringBuilder.class, Object.class, Float.TYPE);
   }

   /**
    * Cell 71, the first append: site$71's text onto the new StringBuilder.
    */
   private static StringBuilder site$70(Object first, String second) {
      Linkage$ linked = Linkage$.cells.get(71);
      if (linked == null) {
         try {
            linked = Linkage$.keep(71,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51344a45706e6d5270766c32474135502f49717473654d5464505639383961494e6e67654c4e7a61625a486a3853544854454c33534b494b4c70334d75696d4259314b304d76354431706a47614a754a54787164594d4e57704959646b754e4c5a386e4f7254326f4843457a676851584b4d496b794e664a336c30744c796845686864513d3d",
                  type$32()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(71, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 72, type$4. It gives the first message text from two int constants, and site$72 to
    * site$74 link the same text with other constants.
    */
   private static String site$71(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(72);
      if (linked == null) {
         try {
            linked = Linkage$.keep(72,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(72, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 73; the text placed between angle and baseSpeed.
    */
   private static String site$72(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(73);
      if (linked == null) {
         try {
            linked = Linkage$.keep(73,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(73, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 74; the text placed between baseSpeed and ratio.
    */
   private static String site$73(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(74);
      if (linked == null) {
         try {
            linked = Linkage$.keep(74,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(74, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 75; the text placed between ratio and offsetH.
    */
   private static String site$74(int first, int second) {
      Linkage$ linked = Linkage$.cells.get(75);
      if (linked == null) {
         try {
            linked = Linkage$.keep(75,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a7158594652743146444348426c53715239374d387461553377346e493074766e7742537a45534534737663374e73624f69494c55384d37636f747631656a713162664548447371457a6144",
                  type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(75, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 76, type$34; called on BlockGroup.AIR, and its result is discarded.
    */
   private static Object site$75(Object value) {
      Linkage$ linked = Linkage$.cells.get(76);
      if (linked == null) {
         try {
            linked = Linkage$.keep(76,
                  Linkage$.site(handle$0(), MethodHandles.lookup(),
                  "31397931316c51684d5531736d515a356a32324e393837576c4e384f4a794e4c62385573617042686e4f627a30713335447a677054316666505769445a34477238646569775274374b55567530475a5568324b4c344d6d47367673514e544e464c39736f6459496e6f654858324b444451543853544854454c33534b50396933",
                  type$34()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(76, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Object to Object, also used by site$116 reading total.
    */
   private static MethodType type$34() {
      return MethodType.methodType(Object.class, Object.class);
   }

    /**
     * Cell 77, type$15. It gives bukkitPlayer's world for the scan of the move box.
     */
    private static World site$76(Object holder) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "30732b6b6d5267684c6b39707732642b69337948393853546b3973624c534257612b416862355a7567657a61324c6667465359705147766749572b57626f48736c5a53503241677a616b5a3133434a796b536535374d2f5270347752417931516339456d644e5137334c614e",
                        type$15()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            return (World) ((CallSite) linked.get()).getTarget().invokeExact(holder);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 78, type$35; called on BlockGroup.AIR, and its result is discarded.
     */
    private static Class site$77(Object holder) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d515a356a32324e3939627171384d4a4d69704c5a39493957496c706e66445736717644435449715379696542584745666f2b7330647974304655584b55567a78484a77736d4361384e765372495a4a5a6e4155",
                        type$35()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            return (Class) ((CallSite) linked.get()).getTarget().invokeExact(holder);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Object to the raw Class type.
     */
    private static MethodType type$35() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Class.class, parameters);
    }

    /**
     * Cell 79, with the same text and type$20 as site$29. It is applied to the move box with a
     * predicate that compares materials with BlockGroup.AIR by equals.
     */
    private static boolean site$78(Object holder, Player player, World world, Predicate predicate) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b717930666573343379383463315a4170724d496435564e55346f63794e317054664469636a53322f554958364759367a763074366f784245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b61472f464c6a53486659586f314d6e733442556d4b5541372b794e366b326e4239736e557235676349537448644e346d646370596e4f625a314b4457446a462b44567263486e4f5265346a73306f7a776855396b",
                        type$20()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder, player, world, predicate);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 80, type$36. It receives the manager from site$80, bukkitPlayer and the built Location,
     * and handle drops any Exception it throws.
     */
    private static void site$79(Object holder, Player player, Location event) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b717933364c38636a4f376451564f545646644a6b4856725a466a2b33633271624645514d74554850524a6e53576259446e3664697630676f374e314272344346766c6d3642374a5878724d556465796452613977676238707467506655796271594b6a676b58575846636c654962634876324d756932516b2b645255762b486b72716b6665732f4b4e6a49644266524e505639383961494e6e67624b4f6a2f6148",
                        type$36()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(80, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(holder, player, event);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This must list exactly the arguments site$79 passes, in the same order: Object, Player,
     * Location, with a void result.
     */
    private static MethodType type$36() {
        Class<?>[] parameters = {Object.class, Player.class, Location.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 81, type$11; called with no arguments.
     */
    private static NMSManager site$80() {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b717933364c38636a4f376451564f545646644a6b4856725a466a2b33633271624645514d74554850524a6e5343625a724b303836333168513349453958337a316f673265427135547872744a564f43425359646b3663645535776658597a3762455654637153584457505453725262334f334e4f693042386d666b3958337a316f673265427449754a",
                        type$11()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(81, null, error);
            }
        }
        try {
            return (NMSManager) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 82, type$37. It receives the Location from site$82 and the double from site$84 and
     * returns the Location passed to site$79.
     */
    private static Location site$81(Object holder, double value) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b71793065687334324e3834644b5a417072543464354b3955343373794e317054664469636a53322f4149472b4e5559585531636d7730525537625741702b79522b796d534c39647a54734e314b5a577072543464354b39553433725079386f7948536d5231464444346553434f583462337a7475733245746e64784577",
                        type$37()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(82, null, error);
            }
        }
        try {
            return (Location) ((CallSite) linked.get()).getTarget().invokeExact(holder, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, double) to Location.
     */
    private static MethodType type$37() {
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(Location.class, parameters);
    }

    /**
     * Cell 83, type$38. It builds a Location from valid and the Position from site$83.
     */
    private static Location site$82(Object holder, Position value) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a5230717a6345514d74554850524a6e544e5249506d6b74476d775273364e6b3477686d5a55315469687a49324e6a4963315a48344e544e6f734e496c746d4f4c547a716d485333734b617a4348655376564f4e374d38764c7a6830706b6452525068334a77736d4361384e765372495a4a5a6e4155",
                        type$38()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(83, null, error);
            }
        }
        try {
            return (Location) ((CallSite) linked.get()).getTarget().invokeExact(holder, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Kept in step with site$82: an Object and a Position in, a Location out.
     */
    private static MethodType type$38() {
        Class<?>[] parameters = {Object.class, Position.class};
        return MethodType.methodType(Location.class, parameters);
    }

    /**
     * Cell 84, type$16, applied to playerData; site$87 links the same text.
     */
    private static Position site$83(Object value) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a61324c66374779637861472f554b472b4d5a34446f36745733784277374b6777702b79522b796d534c39647a54734e314b5a5770724d496435564b70486f63794e38766a634c547778563262594a6972574f74757a",
                        type$16()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(84, null, error);
            }
        }
        try {
            return (Position) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 85, type$29; called with valid's site$85 value less 1.0 and the site$86 value less 0.3.
     */
    private static double site$84(double in, double below) {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage$.keep(85,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5152366b574346314e584a734e45564f79684e6274776563354637694f7a536c59667a5578417563326a444f6e324b5a396d3169513d3d",
                        type$29()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(85, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(in, below);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 86, applied to valid, with the same text as site$58.
     */
    private static double site$85(Object value) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage$.keep(86,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(86, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 87, applied to the Position from site$87.
     */
    private static double site$86(Object value) {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage$.keep(87,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(87, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 88, with the same text and type as site$83; applied to playerData again to feed
     * site$86.
     */
    private static Position site$87(Object value) {
        Linkage$ linked = Linkage$.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage$.keep(88,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a61324c66374779637861472f554b472b4d5a34446f36745733784277374b6777702b79522b796d534c39647a54734e314b5a5770724d496435564b70486f63794e38766a634c547778563262594a6972574f74757a",
                        type$16()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(88, null, error);
            }
        }
        try {
            return (Position) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 89, type$39. It receives this check, the player's NMS world and three coordinates and
     * returns the float stored in blockFriction.
     */
    private static float site$88(Object value, net.minecraft.server.v1_8_R3.World world, double xLow, double yLow, double zLow) {
        Linkage$ linked = Linkage$.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage$.keep(89,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a71585946544d6755454c624a6e694f54707a7133736d713242512f456b7830784339306969436937646a4a374e6f544f6942486374597662387037692f484c324c47594447556148462f6c656a53795a357a7632596148387a353941303958337a316f67326542736f3650396f633d",
                        type$39()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(89, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(value, world, xLow, yLow, zLow);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, NMS World, double, double, double) to float. The fully qualified NMS World keeps it
     * apart from the imported Bukkit World.
     */
    private static MethodType type$39() {
        Class<?>[] parameters = {Object.class, net.minecraft.server.v1_8_R3.World.class, double.class, double.class,
                double.class};
        return MethodType.methodType(float.class, parameters);
    }

    /**
     * Cell 90, applied to to as the xLow argument of site$88.
     */
    private static double site$89(Object value) {
        Linkage$ linked = Linkage$.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage$.keep(90,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(90, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 91, applied to to; handle subtracts 1.0 before passing it as yLow.
     */
    private static double site$90(Object value) {
        Linkage$ linked = Linkage$.cells.get(91);
        if (linked == null) {
            try {
                linked = Linkage$.keep(91,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(91, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 92, applied to to as zLow.
     */
    private static double site$91(Object value) {
        Linkage$ linked = Linkage$.cells.get(92);
        if (linked == null) {
            try {
                linked = Linkage$.keep(92,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(92, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 93, type$40. It receives this check and target and yields the EntityPlayer whose
     * attribute getMovementSpeed reads.
     */
    private static EntityPlayer site$92(Object value, Player player) {
        Linkage$ linked = Linkage$.cells.get(93);
        if (linked == null) {
            try {
                linked = Linkage$.keep(93,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a71585946544d675545585a50584b5263623776334d536d785245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b44557a5a4c472f4b5a596674324e367831687767616c646c7854392b6c79655973754b466e4f564a6577424b644e34395972566b6a2f72597a2f6a634c547778563262594a6972574f74757a",
                        type$40()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(93, null, error);
            }
        }
        try {
            return (EntityPlayer) ((CallSite) linked.get()).getTarget().invokeExact(value, player);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Player) to EntityPlayer.
     */
    private static MethodType type$40() {
        Class<?>[] parameters = {Object.class, Player.class};
        return MethodType.methodType(EntityPlayer.class, parameters);
    }

    /**
     * Cell 94, type$41; called with GenericAttributes.MOVEMENT_SPEED, and its result is cast to
     * AttributeModifiable.
     */
    private static AttributeInstance site$93(Object value, IAttribute attribute) {
        Linkage$ linked = Linkage$.cells.get(94);
        if (linked == null) {
            try {
                linked = Linkage$.keep(94,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744e675066557962726e466a553851584c63486e4f5265346a733074716d777a73674d565a703154787667454741384d6e637264516650784a4d644d517664496f676f75335979657a61457a6f6752334c574c322f4b65347678793969786d41786c4768786635586f3072456d6139382f556f63494f4d58344e544e6b736238706c682b3359337248574843427156325846503336584a356979346f576335556c3742464230785342356b48794c7974504f743959554e794166612b416862355a756765794d6a76474353673d3d",
                        type$41()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(94, null, error);
            }
        }
        try {
            return (AttributeInstance) ((CallSite) linked.get()).getTarget().invokeExact(value, attribute);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, IAttribute) to AttributeInstance.
     */
    private static MethodType type$41() {
        Class<?>[] parameters = {Object.class, IAttribute.class};
        return MethodType.methodType(AttributeInstance.class, parameters);
    }

    /**
     * Cell 95, type$24. It gives baseValue from the attribute.
     */
    private static double site$94(Object value) {
        Linkage$ linked = Linkage$.cells.get(95);
        if (linked == null) {
            try {
                linked = Linkage$.keep(95,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b45616f4c6d3175717277776b794b6b74693342357a6b587549374e4b5636764d52417931516339456d644e5137334c614e",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(95, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 96, type$42. It boxes baseValue to seed total, and site$101, site$105 and site$111 link
     * the same text.
     */
    private static Double site$95(double value) {
        Linkage$ linked = Linkage$.cells.get(96);
        if (linked == null) {
            try {
                linked = Linkage$.keep(96,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d",
                        type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(96, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * double to Double.
     */
    private static MethodType type$42() {
        Class<?>[] parameters = {double.class};
        return MethodType.methodType(Double.class, parameters);
    }

    /**
     * Cell 97, type$43. It receives the IntStream and the IntConsumer that handles one operation
     * number.
     */
    private static void site$96(Object value, IntConsumer consumer) {
        Linkage$ linked = Linkage$.cells.get(97);
        if (linked == null) {
            try {
                linked = Linkage$.keep(97,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51684d5531736d5470766c3232503770503072634d704944644259646f69544931386e655853307158594342456b52326a63486e4f5265346a7330705750335273694a41743177794233796d36623764374a717467556577784b6450516d645a5a39672b62506875726845514d74554850524a6e54554f3979326a513d3d",
                        type$43()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(97, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, consumer);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, IntConsumer) to void.
     */
    private static MethodType type$43() {
        Class<?>[] parameters = {Object.class, IntConsumer.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 98, type$44. It gives the IntStream of operation numbers from two int constants.
     */
    private static IntStream site$97(int start, int end) {
        Linkage$ linked = Linkage$.cells.get(98);
        if (linked == null) {
            try {
                linked = Linkage$.keep(98,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51684d5531736d5470766c3232503770503072634d704944644259646f69544931386e6558533072485746444d6754316666505769445a344772395054712b7841314d305576776a31796953656439382f596f7470564853745155384d37666f526c31656a713162664548447371457a6144",
                        type$44()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(98, null, error);
            }
        }
        try {
            return (IntStream) ((CallSite) linked.get()).getTarget().invokeExact(start, end);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (int, int) to IntStream.
     */
    private static MethodType type$44() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(IntStream.class, parameters);
    }

    /**
     * Cell 99, type$45. It receives the modifier Collection and the Consumer holding the switch.
     */
    private static void site$98(Object receiver, Consumer consumer) {
        Linkage$ linked = Linkage$.cells.get(99);
        if (linked == null) {
            try {
                linked = Linkage$.keep(99, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5170306957534c344d6e55724e6b52417931516339456d64494e6e6e4d6263337176634c547778563262594a6a4f70596f2f31334a4b3277784d34616b4a31325370766a47654172503753726351504f5342574f353466634c4a676d7644623071794753575a7746413d3d", type$45()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(99, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, consumer);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Consumer) to void. The Consumer is raw, so each modifier reaches the lambda as an
     * Object.
     */
    private static MethodType type$45() {
        Class<?>[] parameters = {Object.class, Consumer.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 100, type$46. It gives attribute's modifiers for one operation number.
     */
    private static Collection site$99(Object receiver, int index) {
        Linkage$ linked = Linkage$.cells.get(100);
        if (linked == null) {
            try {
                linked = Linkage$.keep(100, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b45616f4c6d3175717277776b794b6b74683342357a6b587549374e4b566970343250695253595a67386234786b7763445330612f53475341735332364d496b794e664a336c30744c796845686864513d3d", type$46()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(100, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int) to Collection.
     */
    private static MethodType type$46() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    /**
     * Cell 101, type$47. It updates total with case 0's operator, and site$104 and site$110 link
     * the same text.
     */
    private static Object site$100(Object receiver, UnaryOperator operator) {
        Linkage$ linked = Linkage$.cells.get(101);
        if (linked == null) {
            try {
                linked = Linkage$.keep(101, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b7377676f774a46426c3969642f6f6d3261364f7256743851634f796f4d544e306f6259516e6d2f665530657a52447a6f6d55476e594a7a53775a6f2f7878504b7a306767314d5574796a4742586a326d5934704c526f746b6465777047617449716239356a7565764a7a71585946575632466a5748", type$47()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(101, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, operator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, UnaryOperator) to Object. The raw operator takes and returns Object, so each lambda
     * works on the boxed running value.
     */
    private static MethodType type$47() {
        Class<?>[] parameters = {Object.class, UnaryOperator.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 102; boxes case 0's new total.
     */
    private static Double site$101(double value) {
        Linkage$ linked = Linkage$.cells.get(102);
        if (linked == null) {
            try {
                linked = Linkage$.keep(102, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d", type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(102, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 103; unboxes the running value for case 0. site$106, site$112, site$113 and site$115
     * link the same text.
     */
    private static double site$102(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(103);
        if (linked == null) {
            try {
                linked = Linkage$.keep(103, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(103, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 104; gives the modifier value that case 0 adds. site$107 and site$114 link the same
     * text.
     */
    private static double site$103(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(104);
        if (linked == null) {
            try {
                linked = Linkage$.keep(104, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d773052553749553958337a316f6732654271355435714f415349445a43623968344b4e633933673d3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(104, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 105; updates total with case 1's operator.
     */
    private static Object site$104(Object receiver, UnaryOperator operator) {
        Linkage$ linked = Linkage$.cells.get(105);
        if (linked == null) {
            try {
                linked = Linkage$.keep(105, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b7377676f774a46426c3969642f6f6d3261364f7256743851634f796f4d544e306f6259516e6d2f665530657a52447a6f6d55476e594a7a53775a6f2f7878504b7a306767314d5574796a4742586a326d5934704c526f746b6465777047617449716239356a7565764a7a71585946575632466a5748", type$47()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(105, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, operator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 106; boxes case 1's new total.
     */
    private static Double site$105(double value) {
        Linkage$ linked = Linkage$.cells.get(106);
        if (linked == null) {
            try {
                linked = Linkage$.keep(106, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d", type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(106, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 107; unboxes the running value for case 1.
     */
    private static double site$106(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(107);
        if (linked == null) {
            try {
                linked = Linkage$.keep(107, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(107, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 108; gives the modifier value that case 1 multiplies by baseValue.
     */
    private static double site$107(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(108);
        if (linked == null) {
            try {
                linked = Linkage$.keep(108, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d773052553749553958337a316f6732654271355435714f415349445a43623968344b4e633933673d3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(108, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 109, type$9. It compares the modifier's UUID with SPRINTING_SPEED_BOOST, and a true
     * result leaves the total unchanged.
     */
    private static boolean site$108(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(109);
        if (linked == null) {
            try {
                linked = Linkage$.keep(109, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52784f72457946314e584a734e45564f7942566464596c614935666876664f32367a5955686776525862575a6e65455a6f6d7338742b7030686b67666731613342357a6b587549374e4b4d384956505a413d3d", type$9()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(109, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 110, type$48. It gives the UUID of a case 2 modifier.
     */
    private static UUID site$109(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(110);
        if (linked == null) {
            try {
                linked = Linkage$.keep(110, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d77305255374a453958337a316f67326542713554787164594d4e577052644e346c4e4c426470386547317054664469636a53322b4765696e514f413d3d", type$48()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(110, null, error);
            }
        }
        try {
            return (UUID) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Object to UUID; unlike type$3, the parameter is Object rather than String.
     */
    private static MethodType type$48() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(UUID.class, parameters);
    }

    /**
     * Cell 111; updates total with case 2's operator.
     */
    private static Object site$110(Object receiver, UnaryOperator operator) {
        Linkage$ linked = Linkage$.cells.get(111);
        if (linked == null) {
            try {
                linked = Linkage$.keep(111, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b7377676f774a46426c3969642f6f6d3261364f7256743851634f796f4d544e306f6259516e6d2f665530657a52447a6f6d55476e594a7a53775a6f2f7878504b7a306767314d5574796a4742586a326d5934704c526f746b6465777047617449716239356a7565764a7a71585946575632466a5748", type$47()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(111, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, operator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 112; boxes case 2's new total.
     */
    private static Double site$111(double value) {
        Linkage$ linked = Linkage$.cells.get(112);
        if (linked == null) {
            try {
                linked = Linkage$.keep(112, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d", type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(112, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 113; unboxes the running value for the sum in case 2.
     */
    private static double site$112(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(113);
        if (linked == null) {
            try {
                linked = Linkage$.keep(113, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(113, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 114; the same operation on the same running value, this time for the product in case 2.
     */
    private static double site$113(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(114);
        if (linked == null) {
            try {
                linked = Linkage$.keep(114, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(114, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 115; gives the modifier value that multiplies the running value in case 2.
     */
    private static double site$114(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(115);
        if (linked == null) {
            try {
                linked = Linkage$.keep(115, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d773052553749553958337a316f6732654271355435714f415349445a43623968344b4e633933673d3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(115, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 116; unboxes the final total that getMovementSpeed returns.
     */
    private static double site$115(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(116);
        if (linked == null) {
            try {
                linked = Linkage$.keep(116, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(116, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 117, type$34; reads total, which the caller then casts to Double.
     */
    private static Object site$116(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(117);
        if (linked == null) {
            try {
                linked = Linkage$.keep(117, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b73304238674c6e4e6f777a7039696d6647717648586f73456265796c466274426d56496469692b444a68716a6745694132516d2f5965436a585064343d", type$34()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(117, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 118, type$49. It gives the Block of the block data from site$118.
     */
    private static Block site$117(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(118);
        if (linked == null) {
            try {
                linked = Linkage$.keep(118, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d7442724f2f5333716a7a4779416b54316666505769445a34486b324d6d42327855334c6b3958337a316f67326542713554787264494f6579684e62744971615952756d717a4f324c484248795a71556a486f635553334f38484230644b673345452f456b783078433930696a6e647359694e", type$49()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(118, null, error);
            }
        }
        try {
            return (Block) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Object to Block.
     */
    private static MethodType type$49() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Block.class, parameters);
    }

    /**
     * Cell 119, the highest index in use. It gives the block data at a BlockPosition in the NMS
     * world.
     */
    private static IBlockData site$118(Object receiver, BlockPosition position) {
        Linkage$ linked = Linkage$.cells.get(119);
        if (linked == null) {
            try {
                linked = Linkage$.keep(119, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d74666766485232616a6745694132516d2f594c6e3652584a667a324e61553377346e493074766e77563167487a4237745454707451494e534e514c385173615a4e746e4b7a4c6a4a79504a515a3243304c624a6e694f57494877314d6d713242527662476875306a303069474741357437506f74454f657a5a42637345736163702b33397946347047455652304853472f55496c2b4566492b343175717277776b794b6b73786848737531513d3d", type$50()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(119, null, error);
            }
        }
        try {
            return (IBlockData) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, BlockPosition) to IBlockData.
     */
    private static MethodType type$50() {
        Class<?>[] parameters = {Object.class, BlockPosition.class};
        return MethodType.methodType(IBlockData.class, parameters);
    }

    // Caches each bootstrapped call site (or its linkage failure) once per cell.
    private static final class Linkage$ {
        /**
         * One entry per cell index in use, 0 to 119. An index of 120 or more throws
         * IndexOutOfBoundsException, so a new site needs this length raised. Entries are written
         * only through keep and are never cleared.
         */
        static final AtomicReferenceArray<Linkage$> cells;

        static {
            cells = new AtomicReferenceArray<Linkage$>(120);
        }

        /**
         * The linked object: a CallSite for the sites, or the bootstrap MethodHandle in cell 1. It
         * is null whenever error is set.
         */
        final Object value;
        /**
         * Non-null when linking failed; get then rethrows it.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty cell. When two threads link the same cell, the first
         * store stays and both return it, and the other thread's call site or error is dropped.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the same LinkageError object each time, so its stack trace points at the first
         * failed link rather than the current call.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with the lookup, the encoded reference and the type, then checks
         * that the result is a CallSite whose target type equals arguments[2] exactly. A mismatch,
         * like any other non-Error throwable, becomes a BootstrapMethodError, which callers catch
         * and cache as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, LinkageErrors among them, pass through unwrapped.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * The bootstrap must take at least two parameters, with a Lookup first, or a
         * BootstrapMethodError is thrown. Its result then goes through an identity handle of the
         * class in arguments[2], so invoke casts or unboxes it to that type or fails.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns a LinkageError cause unchanged. Otherwise it chooses IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError by exception type and falls back to
         * IncompatibleClassChangeError, for example for a ClassNotFoundException.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The new error's cause is the exception's own cause when it has one, and the
            // exception itself otherwise.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T, inferred as RuntimeException at each call, rethrows checked
         * throwables without declaring them. The method always throws, and its RuntimeException
         * return type lets callers write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
