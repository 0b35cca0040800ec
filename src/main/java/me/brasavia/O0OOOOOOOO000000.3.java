package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import net.minecraft.server.v1_8_R3.AttributeModifiable;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.GenericAttributes;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

@CheckInfo(type = CheckType.SPEED, subType = "X", friendlyName = "Speed", version = ReleaseStatus.RELEASE, maxViolations = 25, logData = true)
public class O0OOOOOOOO000000 extends AbstractCheck {
    double level;
    private boolean badBlocksFound;
    private static final UUID SPRINTING_SPEED_BOOST;
    private double lastOffsetH;
    private float blockFriction;
    private PlayerData valid;
    private int bypassTicks = (int) 288341169128092571L ^ 0x338f;

    public EntityPlayer getEntityPlayer(Player target) {
        return site$10((CraftPlayer) target);
    }

    public O0OOOOOOOO000000() {
        site$11();
    }

    public static Object O0O0O00OOOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // hex text -> Base64 text
        StringBuilder builder = new StringBuilder();
        // Every two characters are parsed as one character code. If the length is odd, Math.min
        // makes the last character parse alone rather than throw.
        for (int i = 0xbe6 ^ (int) -6135029404134274074L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + ((int) -3101687104699096795L ^ 0x2127), ((String) encoded).length())),
                    0x2ed2 ^ 0x2ec2));
        }
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] decoded = new byte[data.length];
        // placeholder XOR key
        byte[] key = new byte[16];
        for (int i = (int) 3248192450665141868L ^ 0x566c; i < data.length; i++) {
            // The key index wraps with i % key.length, so data of any length reuses the 16 key
            // bytes in turn.
            byte b = key[i % key.length];
            decoded[i] = (byte) (data[i] ^ b);
        }
        Object[] parts = new Object[0x7d07 ^ (int) -952294360915870463L];
        // Pieces are split on the separator text, and the two slots written next overwrite any
        // piece copied into them. The decoded text must yield at least as many pieces as the copy
        // length, or arraycopy throws.
        System.arraycopy(new String(decoded).split("kWhtsfoo", 0x7bee ^ (int) 5163343381841083370L),
                (int) 7670780001171560411L ^ 0x57db, parts, (int) 5462606854666344927L ^ 0x59df,
                0x4d47 ^ (int) -2035245290583208637L);
        parts[0x6cce ^ 0x6cca] = lookup;
        parts[0x3248 ^ 0x324d] = type;
        return O0O0O00OOO0O(O0O0O0O00000(parts));
    }

    @Override
    public void handle(PlayerData from, PlayerData to, long time) {
        if (site$12(site$13(site$14()), ServerVersion.v1_7_R4)) {
            return;
        }
        // Players in creative mode are never checked.
        if (site$15(player, (int) 8053262154733740278L ^ 0x60fe)
                || site$16(player, (int) -1015630568592754429L ^ 0x390a) || site$17(player)
                || site$18(player) == GameMode.CREATIVE) {
            return;
        }
        World world = site$19(player);
        PlayerData lastData = site$20(playerData);
        BoundingBox ceilHead = site$21(site$22(new BoundingBox(lastData), 0.0, 2.0,
                0.0), 0.5, 0.5, 0.5);
        BoundingBox block = site$23(site$24(new BoundingBox(lastData), 0.0, -0.5,
                0.0), 0.5, 1.0, 0.5);
        Player bukkitPlayer = site$25(playerData);
        BoundingBox box = site$26(site$27(site$28(to, from,
                (int) 3123392525088331181L ^ 0x15b4), 0.0, -0.5, 0.0), 0.4, 0.5, 0.4);
        // Records whether either block scan hit on this tick. The bypass countdown only advances
        // on ticks where it stays unset.
        AtomicBoolean flagged = new AtomicBoolean(((int) -8289356975146261466L ^ 0x2426) != 0);
        if (!site$29(ceilHead, player, world,
                material -> material == Materials.AIR ? (0x2484 ^ (int) 4052918426849518725L) != 0
                : ((int) 2540621271826182371L ^ 0x30e3) != 0)) {
            badBlocksFound = (0x1e8b ^ 0x1e8a) != 0;
            bypassTicks = (int) 6611955547778318969L ^ 0x26d;
            site$30(flagged, (0x37e5 ^ 0x37e4) != 0);
        }
        if (!site$31(block, player, world, material -> {
            if (!site$32(Materials.ICE, material) && !site$33(Materials.SLABS, material)
                    && !site$34(Materials.STAIRS2, material)
                    && !site$35(Materials.INVALID_SHAPE2, material)) {
                return material != site$36(0x26c2 ^ (int) -436104386461030809L) ? (0x7e1a ^ 0x7e1b) != 0
                        : (0x799a ^ (int) -5772198547017401958L) != 0;
            }
            return ((int) 985075458284465468L ^ 0x2d3c) != 0;
        })) {
            badBlocksFound = (0x3de8 ^ 0x3de9) != 0;
            bypassTicks = (int) -5964669023827240420L ^ 0x5a08;
            site$37(flagged, (0x4250 ^ (int) -2463447821982875055L) != 0);
        }
        // While bad blocks are remembered and neither scan hit this tick, the countdown runs and
        // speed analysis is skipped. Any new hit resets bypassTicks, so the countdown only ends
        // after a run of clean ticks.
        if (badBlocksFound && !site$38(flagged)) {
            bypassTicks -= 0x300b ^ 0x300a;
            if (bypassTicks <= 0) {
                badBlocksFound = (0x2f93 ^ 0x2f93) != 0;
            }
        } else if (site$39(site$40(playerData)) && (site$41(to) != site$42(from)
                || site$43(to) != site$44(from))) {
            EntityPlayer entityPlayer = site$45((CraftPlayer) player);
            double[] deltas = new double[0x5ea5 ^ (int) 1010928588720987815L];
            deltas[0x4ce3 ^ 0x4ce3] = site$46(to) - site$47(from);
            deltas[0x7340 ^ 0x7341] = site$48(to) - site$49(from);
            double offsetH = site$50(deltas);
            double moveSpeed = site$51(this, player);
            double baseSpeed = moveSpeed;
            float angle = site$52(from, to);
            if (site$53(site$54(from))) {
                // 1.2999999523162842 is the float 1.3. The sprint factor is applied here, which is
                // why getMovementSpeed leaves out the SPRINTING_SPEED_BOOST modifier. Counting it
                // in both places would apply it twice.
                moveSpeed *= 1.2999999523162842;
                blockFriction *= 0.91F;
                // 0.16277135908603668 is 0.546 cubed, and 0.546 is 0.6 × 0.91. So when
                // blockFriction was 0.6 before the multiply above, the divisor matches the
                // constant and the factor is 1. Slipperier blocks give a larger cube and a smaller
                // allowance.
                moveSpeed *= 0.16277135908603668 / site$55(blockFriction, 3.0);
                if (angle > 135.0F) {
                    moveSpeed /= 1.05;
                }
                // A difference of at least 0.41999998688697815 (the float 0.42) between the two
                // positions, or the failed test, adds 0.2 to the allowance.
                if (!site$56(site$57(to))
                        || site$58(to) - site$59(from) >= 0.41999998688697815) {
                    moveSpeed += 0.2;
                }
            } else {
                // In this branch the allowance is a fixed 0.026 and friction is reset to 0.91,
                // ignoring the player's attribute speed.
                moveSpeed = 0.026000000536441803;
                blockFriction = 0.91F;
            }
            // Subtracting the carried momentum leaves only the new acceleration, measured against
            // the allowance. Example: offsetH 0.45, lastOffsetH 0.1638 and moveSpeed 0.2 give a
            // ratio of 1.431, which is over the 1.001 tolerance.
            double ratio = (offsetH - lastOffsetH) / moveSpeed;
            if (ratio > 1.001 && !site$60(playerData)) {
                if (offsetH > 0.2) {
                    level += 1.0;
                    // Each qualifying move adds 1.0, so from zero the eighth one in a row passes
                    // 7.0. Decay of 0.05 or 0.1 per move lets a short burst fade. Level returns to
                    // zero after every flag.
                    if (level > 7.0) {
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
                        Material air = Materials.AIR;
                        site$75(air);
                        World currentWorld = site$76(bukkitPlayer);
                        site$77(air);
                        if (!site$78(box, bukkitPlayer, currentWorld,
                                material -> air.equals(material))) {
                            valid = to;
                        }
                        try {
                            site$79(site$80(), bukkitPlayer,
                                    site$81(site$82(valid, site$83(playerData)),
                                    site$84(site$85(valid) - 1.0, site$86(site$87(playerData)) - 0.3)));
                        } catch (Exception e) {}
                        level = 0.0;
                    }
                } else if (level > 0.0) {
                    level -= 0.05;
                }
            } else if (level > 0.0) {
                level -= 0.1;
            }
            // Momentum carried into the next tick uses this tick's friction. It must be computed
            // before blockFriction is re-read below, which takes the block one unit under the
            // destination. Example: offsetH 0.3 with friction 0.546 gives lastOffsetH 0.1638.
            lastOffsetH = offsetH * blockFriction;
            blockFriction = site$88(this, entityPlayer.world, site$89(to),
                    site$90(to) - 1.0, site$91(to));
        }
    }

    public double getMovementSpeed(Player target) {
        EntityPlayer entityPlayer = site$92(this, target);
        AttributeModifiable attribute = (AttributeModifiable) site$93(entityPlayer,
                GenericAttributes.MOVEMENT_SPEED);
        double baseValue = site$94(attribute);
        // The running total sits in an AtomicReference because the lambdas below cannot reassign a
        // local variable.
        AtomicReference<Double> total = new AtomicReference<>(site$95(baseValue));
        site$96(site$97(0x6707 ^ (int) 4484920737290807047L, (int) 866509926845936010L ^ 0x7189),
                operation -> site$98(site$99(attribute, operation), modifier -> {
            switch (operation) {
                case 0:
                    {
                        site$100(total,
                                value -> site$101(site$102(value) + site$103(modifier)));
                        break;
                    }
                case 1:
                    {
                        // This operation adds a multiple of the unmodified base value. Several
                        // such modifiers therefore add up instead of compounding.
                        site$104(total,
                                value -> site$105(site$106(value)
                                + site$107(modifier) * baseValue));
                        break;
                    }
                // This operation scales the running total rather than the base value. The result
                // therefore depends on it being applied after operations 0 and 1, in whatever
                // order the list from site$97 gives them.
                case 2:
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
        return site$115((Double) site$116(total));
    }

    public static Object O0O0O00OOOO0(Object kind, Object lookup, Object owner, Object name, Object methodType,
            Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The kind value selects findStatic, findVirtual or findSpecial. caller is only read for
        // findSpecial.
        return ((Integer) kind).intValue() == (0xffd ^ (int) 5095432643151924481L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) methodType)
                : ((Integer) kind).intValue() == (0x33fe ^ (int) 1557378192619077692L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) methodType)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) methodType,
                        (Class) caller);
    }

    public static Object O0O0O00OOO0O(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public float getBlockFriction(net.minecraft.server.v1_8_R3.World world, double x,
            double y, double z) {
        // Reads the frictionFactor of the block returned for the given position. The coordinates
        // are truncated to a BlockPosition.
        return site$117(site$118(world, new BlockPosition(x, y, z))).frictionFactor;
    }

    private static Integer site$0(int p0) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The site is linked on first use and stored in cell 0. A LinkageError is stored
                // in the same cell in place of a site.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5142316b57324a35732f576c4e384f4a794e4c6238456f643542746f655857367176444354497153796a2b59466550615a6a696b74476932523137444570303069352b6c7a4f46314e584a734e45564f3349534e413d3d",
                        type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the call-site type to equal the declared static type exactly.
            // The int argument and the Integer cast must stay in step with type$1.
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // The looked-up type must match the three-Object signature of O0O0O00OOOOO, or
                // findStatic fails.
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(O0OOOOOOOO000000.class, "O0O0O00OOOOO", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Checked reflective failures are converted before being stored, so the cell only
                // ever holds a LinkageError-style failure.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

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
            // The List cast and the Object[] argument must match type$2 exactly for invokeExact.
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object[].class};
        return MethodType.methodType(List.class, parameters);
    }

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
            // The UUID cast and the String argument must match type$3 exactly for invokeExact.
            return (UUID) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(UUID.class, parameters);
    }
}
