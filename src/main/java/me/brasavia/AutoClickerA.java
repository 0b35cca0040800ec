/*
 * Turns the spacing between events into a score. AbstractArmAnimation and BlockPlacement events
 * set flags, and each AbstractFlying event reads and clears them while counting intervals. Gaps
 * under 8 intervals are collected when the isExempt, isOnGround and getCount conditions allow.
 * Every 40 gaps are averaged into one value that goes to flag when positive and to adjust
 * otherwise. Each helper the check calls is a static stub that binds a call site on first use
 * through OO0OO0OOOOO and caches it, or its LinkageError, in a 16-slot array. A separate routine
 * decodes and caches a string table.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The handler state lives in plain instance fields, so one instance must see its events in arrival
 * order for the interval counting to mean anything.
 */
@CheckInfo(type=CheckType.AUTO_CLICKER, subType="A", friendlyName="Auto Clicker", version=ReleaseStage.RELEASE, minViolations = -5.0, maxViolations = 10, logData=true)
public class AutoClickerA extends Check implements PacketVisitor
{

    /**
     * Holds the accepted gaps as boxed Integers; it is cleared as soon as it reaches 40, so via
     * this class it never grows past 40 and each verdict uses a fresh, non-overlapping window.
     */
    private final SampleList<Integer> intervals = new BoundedSampleList(40);

    /**
     * Both flags describe only what happened since the last AbstractFlying event, because
     * handle(AbstractFlying) clears them at its end; several swings in one interval count as one.
     */
    private boolean swung, place;
    /**
     * Counts AbstractFlying events since the last accepted swing; it starts at 0, so the very
     * first accepted swing records a gap of 0, while later ones record at least 1.
     */
    private int ticks;

    /**
     * Runs once per interval: it first consumes the flags gathered since the previous call, then
     * clears them and advances ticks. A swing is accepted only when every condition holds. Its gap
     * is recorded only when under 8 intervals. A swing that is not accepted leaves ticks running,
     * so the next accepted gap is measured from the last accepted swing.
     */
    @Override
    public void handle(AbstractFlying<?> event)
    {
        // isExempt is consulted only when a swing was seen, so intervals without a swing never
        // reach it.
        if (this.swung && !isExempt(this.playerData))
        {
            // A placement in the same interval rejects the swing, and so does a getCount value of
            // 1200 or more; rejected swings do not reset ticks.
            if (!this.place && isOnGround(this.playerData) && getCount(this.playerData) < 1200)
            {
                // Gaps of 8 or more are not stored, but the reset below still runs, so the next
                // gap starts counting from this swing.
                if (this.ticks < 8)
                {
                    // boxInt is needed because the list stores Integer objects, and the add stub
                    // takes Object arguments.
                    add(this.intervals, boxInt(this.ticks));

                    // Uses >= rather than == so a list that somehow held more than 40 still
                    // triggers the verdict and is cleared.
                    if (size(this.intervals) >= 40)
                    {
                        // The mean gap in intervals over the whole 40-sample window.
                        final double average = average(this.intervals);

                        // A linear map that decreases as the mean grows: mean 0.5 gives (0.325 -
                        // 0.5) * 2 + 0.675 = 0.325, mean 1.0 gives -0.675, and it crosses zero at
                        // a mean of 0.6625.
                        final double value = (0.325 - average) * 2 + 0.675;

                        if (value > 0)
                        {
                            // The message is built from a string decoded by stringOf with the
                            // average as its single format argument, and the positive value is
                            // passed as the amount.
                            flag(this, formatString(stringOf(0xd7507599, 0xe368ec20), new Object[] { boxDouble(average) }), value);
                        }
                        else
                        {
                            // Negating value passes a positive amount: a mean of 1.0 gives value
                            // -0.675, so adjust receives 0.675; a value of exactly 0 also lands
                            // here and passes 0.
                            adjust(this, -value);
                        }

                        // Clearing after either outcome makes the next verdict wait for 40 new
                        // samples instead of sliding one sample at a time.
                        clear(this.intervals);
                    }
                }

                // Sits inside the accepted branch, so only accepted swings restart the gap; the
                // increment below then makes the next interval read 1.
                this.ticks = 0;
            }
        }

        // Both flags must be cleared here, otherwise a single swing or placement would be counted
        // again in every later interval.
        this.place = false;
        this.swung = false;
        // Incremented after the reset, so a swing arriving in the very next interval records a gap
        // of 1, not 0.
        this.ticks += 1;
    }

    /**
     * Only marks that a placement happened; handle(AbstractFlying) consumes and clears the mark.
     */
    @Override
    public void handle(BlockPlacement event)
    {
        this.place = true;
    }

    /**
     * Only marks that a swing happened; several swings before the next AbstractFlying event
     * collapse into one.
     */
    @Override
    public void handle(AbstractArmAnimation event)
    {
        this.swung = true;
    }

    public static final boolean eeee3eewweweee = true;
    /**
     * Cache for O0OO0O0O0OO, parallel to encryptedStrings; a null entry means not yet decoded.
     */
    private static final String[] decryptedStrings = new String[1];
    /**
     * Encoded source text for O0OO0O0O0OO, read by slot; its first character also selects the
     * starting offset.
     */
    private static final String[] encryptedStrings = {"\u00a9\u0083\u00d9(l",};

    // Wraps a resolved method handle in a constant call site.
    public static Object makeCallSite(Object handle) {
        // A ConstantCallSite's target can never change, so binding happens once per site; a
        // non-MethodHandle argument fails the cast with ClassCastException.
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap for the dynamic call sites below: decodes the site name into owner, name, descriptor and kind.
    public static Object OO0OO0OOOOO(Object lookup, Object name, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // The site name arrives as hexadecimal text, two digits per character; an odd final digit
        // is parsed on its own.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ((String) name).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + 2, ((String) name).length())), 16));
        }
        // The rebuilt text is Base64, and decoding throws IllegalArgumentException if it is
        // malformed.
        byte[] encoded = Base64.getDecoder().decode(builder.toString());
        byte[] decoded = new byte[encoded.length];
        // The key bytes come from the platform default charset, and the same charset is used when
        // the decoded bytes are turned back into a String below.
        byte[] key = "SITE_KEY_PLACEHOLDER".getBytes();
        for (int i = 0; i < encoded.length; i++) {
            // The key repeats: byte i of the data is XORed with key byte i modulo the key length.
            byte b = key[i % key.length];
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        Object[] parts = new Object[6];
        // The limit of 4 keeps any later separators inside the fourth part; if fewer than 4 parts
        // come out, arraycopy throws an index exception before any lookup happens. Parts 0 to 3
        // feed resolveHandle as owner class name, member name, descriptor and numeric kind.
        System.arraycopy(new String(decoded).split("Zx9u7NrH", 4), 0, parts, 0, 4);
        // The lookup and requested type are appended so resolveHandle receives everything in one
        // array.
        parts[4] = lookup;
        parts[5] = type;
        return makeCallSite(resolveHandle(parts));
    }

    /**
     * The kind code picks the lookup style: 153 selects findStatic, 18860 selects findVirtual, and
     * every other value selects findSpecial with caller as the special caller class.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == 153
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == 18860
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
    }

    /**
     * Loads the owner class by name and parses the descriptor with the class loader of the class
     * named by the lookup's toString. That same class is passed as the caller for findSpecial. The
     * handle is then adapted with asType to the call-site type, which throws
     * WrongMethodTypeException if no conversion exists.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // parts[3] is parsed as a decimal int, so a non-numeric kind throws
            // NumberFormatException before any member lookup.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]), parts[4],
                    Class.forName((String) parts[0]), parts[1],
                    MethodType.fromMethodDescriptorString((String) parts[2],
                    Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString())))
                    .asType((MethodType) parts[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes and caches an encrypted string; the first character selects the starting offset.
    private static String O0OO0O0O0OO(int index, int key) {
        // Only the low 16 bits of index matter: any index whose low 16 bits are 0x7599 XORs to
        // slot 0, the single entry the two string arrays have. The result is cached, so later
        // calls for the same slot skip decoding.
        final int slot = (index ^ 0x7599) & 0xffff;
        if (decryptedStrings[slot] == null) {
            // The decode rewrites this array in place, character by character.
            final char[] chars = toCharArray(encryptedStrings[slot]);
            int offset;
            // The low byte of the first character picks a starting offset from a fixed table;
            // cases cover bytes 0 to 254 and the default covers 255.
            switch (chars[0] & 0xff) {
                case 0: offset = 21; break;
                case 1: offset = 241; break;
                case 2: offset = 94; break;
                case 3: offset = 93; break;
                case 4: offset = 46; break;
                case 5: offset = 153; break;
                case 6: offset = 72; break;
                case 7: offset = 209; break;
                case 8: offset = 231; break;
                case 9: offset = 57; break;
                case 10: offset = 199; break;
                case 11: offset = 31; break;
                case 12: offset = 174; break;
                case 13: offset = 242; break;
                case 14: offset = 139; break;
                case 15: offset = 221; break;
                case 16: offset = 190; break;
                case 17: offset = 222; break;
                case 18: offset = 142; break;
                case 19: offset = 249; break;
                case 20: offset = 131; break;
                case 21: offset = 245; break;
                case 22: offset = 127; break;
                case 23: offset = 22; break;
                case 24: offset = 217; break;
                case 25: offset = 172; break;
                case 26: offset = 203; break;
                case 27: offset = 114; break;
                case 28: offset = 134; break;
                case 29: offset = 234; break;
                case 30: offset = 223; break;
                case 31: offset = 76; break;
                case 32: offset = 119; break;
                case 33: offset = 110; break;
                case 34: offset = 20; break;
                case 35: offset = 67; break;
                case 36: offset = 63; break;
                case 37: offset = 145; break;
                case 38: offset = 26; break;
                case 39: offset = 43; break;
                case 40: offset = 52; break;
                case 41: offset = 89; break;
                case 42: offset = 71; break;
                case 43: offset = 101; break;
                case 44: offset = 44; break;
                case 45: offset = 118; break;
                case 46: offset = 141; break;
                case 47: offset = 60; break;
                case 48: offset = 201; break;
                case 49: offset = 56; break;
                case 50: offset = 150; break;
                case 51: offset = 2; break;
                case 52: offset = 204; break;
                case 53: offset = 200; break;
                case 54: offset = 182; break;
                case 55: offset = 143; break;
                case 56: offset = 92; break;
                case 57: offset = 82; break;
                case 58: offset = 218; break;
                case 59: offset = 0; break;
                case 60: offset = 104; break;
                case 61: offset = 229; break;
                case 62: offset = 49; break;
                case 63: offset = 156; break;
                case 64: offset = 10; break;
                case 65: offset = 228; break;
                case 66: offset = 152; break;
                case 67: offset = 123; break;
                case 68: offset = 64; break;
                case 69: offset = 252; break;
                case 70: offset = 90; break;
                case 71: offset = 171; break;
                case 72: offset = 232; break;
                case 73: offset = 246; break;
                case 74: offset = 47; break;
                case 75: offset = 37; break;
                case 76: offset = 99; break;
                case 77: offset = 151; break;
                case 78: offset = 129; break;
                case 79: offset = 9; break;
                case 80: offset = 54; break;
                case 81: offset = 214; break;
                case 82: offset = 16; break;
                case 83: offset = 224; break;
                case 84: offset = 233; break;
                case 85: offset = 208; break;
                case 86: offset = 159; break;
                case 87: offset = 8; break;
                case 88: offset = 70; break;
                case 89: offset = 61; break;
                case 90: offset = 50; break;
                case 91: offset = 162; break;
                case 92: offset = 210; break;
                case 93: offset = 28; break;
                case 94: offset = 138; break;
                case 95: offset = 149; break;
                case 96: offset = 100; break;
                case 97: offset = 86; break;
                case 98: offset = 148; break;
                case 99: offset = 18; break;
                case 100: offset = 106; break;
                case 101: offset = 192; break;
                case 102: offset = 136; break;
                case 103: offset = 161; break;
                case 104: offset = 189; break;
                case 105: offset = 85; break;
                case 106: offset = 111; break;
                case 107: offset = 254; break;
                case 108: offset = 7; break;
                case 109: offset = 33; break;
                case 110: offset = 88; break;
                case 111: offset = 109; break;
                case 112: offset = 205; break;
                case 113: offset = 32; break;
                case 114: offset = 226; break;
                case 115: offset = 211; break;
                case 116: offset = 117; break;
                case 117: offset = 102; break;
                case 118: offset = 96; break;
                case 119: offset = 113; break;
                case 120: offset = 186; break;
                case 121: offset = 181; break;
                case 122: offset = 250; break;
                case 123: offset = 55; break;
                case 124: offset = 194; break;
                case 125: offset = 175; break;
                case 126: offset = 207; break;
                case 127: offset = 239; break;
                case 128: offset = 240; break;
                case 129: offset = 115; break;
                case 130: offset = 180; break;
                case 131: offset = 178; break;
                case 132: offset = 108; break;
                case 133: offset = 116; break;
                case 134: offset = 133; break;
                case 135: offset = 121; break;
                case 136: offset = 95; break;
                case 137: offset = 74; break;
                case 138: offset = 184; break;
                case 139: offset = 244; break;
                case 140: offset = 83; break;
                case 141: offset = 253; break;
                case 142: offset = 13; break;
                case 143: offset = 73; break;
                case 144: offset = 237; break;
                case 145: offset = 173; break;
                case 146: offset = 247; break;
                case 147: offset = 238; break;
                case 148: offset = 53; break;
                case 149: offset = 25; break;
                case 150: offset = 198; break;
                case 151: offset = 219; break;
                case 152: offset = 62; break;
                case 153: offset = 1; break;
                case 154: offset = 251; break;
                case 155: offset = 168; break;
                case 156: offset = 24; break;
                case 157: offset = 183; break;
                case 158: offset = 165; break;
                case 159: offset = 154; break;
                case 160: offset = 5; break;
                case 161: offset = 132; break;
                case 162: offset = 65; break;
                case 163: offset = 87; break;
                case 164: offset = 191; break;
                case 165: offset = 126; break;
                case 166: offset = 230; break;
                case 167: offset = 17; break;
                case 168: offset = 160; break;
                case 169: offset = 51; break;
                case 170: offset = 98; break;
                case 171: offset = 212; break;
                case 172: offset = 14; break;
                case 173: offset = 255; break;
                case 174: offset = 79; break;
                case 175: offset = 59; break;
                case 176: offset = 105; break;
                case 177: offset = 215; break;
                case 178: offset = 135; break;
                case 179: offset = 34; break;
                case 180: offset = 84; break;
                case 181: offset = 158; break;
                case 182: offset = 38; break;
                case 183: offset = 29; break;
                case 184: offset = 23; break;
                case 185: offset = 227; break;
                case 186: offset = 193; break;
                case 187: offset = 146; break;
                case 188: offset = 45; break;
                case 189: offset = 27; break;
                case 190: offset = 220; break;
                case 191: offset = 170; break;
                case 192: offset = 103; break;
                case 193: offset = 187; break;
                case 194: offset = 177; break;
                case 195: offset = 185; break;
                case 196: offset = 11; break;
                case 197: offset = 235; break;
                case 198: offset = 225; break;
                case 199: offset = 81; break;
                case 200: offset = 30; break;
                case 201: offset = 167; break;
                case 202: offset = 137; break;
                case 203: offset = 125; break;
                case 204: offset = 12; break;
                case 205: offset = 206; break;
                case 206: offset = 68; break;
                case 207: offset = 140; break;
                case 208: offset = 188; break;
                case 209: offset = 216; break;
                case 210: offset = 120; break;
                case 211: offset = 39; break;
                case 212: offset = 179; break;
                case 213: offset = 91; break;
                case 214: offset = 243; break;
                case 215: offset = 19; break;
                case 216: offset = 66; break;
                case 217: offset = 144; break;
                case 218: offset = 41; break;
                case 219: offset = 248; break;
                case 220: offset = 164; break;
                case 221: offset = 107; break;
                case 222: offset = 78; break;
                case 223: offset = 213; break;
                case 224: offset = 77; break;
                case 225: offset = 166; break;
                case 226: offset = 69; break;
                case 227: offset = 58; break;
                case 228: offset = 6; break;
                case 229: offset = 4; break;
                case 230: offset = 196; break;
                case 231: offset = 169; break;
                case 232: offset = 3; break;
                case 233: offset = 112; break;
                case 234: offset = 176; break;
                case 235: offset = 157; break;
                case 236: offset = 42; break;
                case 237: offset = 124; break;
                case 238: offset = 147; break;
                case 239: offset = 80; break;
                case 240: offset = 15; break;
                case 241: offset = 122; break;
                case 242: offset = 236; break;
                case 243: offset = 155; break;
                case 244: offset = 36; break;
                case 245: offset = 195; break;
                case 246: offset = 202; break;
                case 247: offset = 130; break;
                case 248: offset = 128; break;
                case 249: offset = 97; break;
                case 250: offset = 75; break;
                case 251: offset = 40; break;
                case 252: offset = 48; break;
                case 253: offset = 163; break;
                case 254: offset = 197; break;
                default: offset = 35; break;
            }
            // The even-position key starts as the key's low byte minus the offset, wrapped into 0
            // to 255: low byte 16 with offset 21 gives -5, then 251.
            int even = ((short) key & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            // The cast to short and the mask keep the key's low 16 bits, and >>> 8 takes bits 8 to
            // 15 as the odd-position starting key, wrapped the same way.
            int odd = (((short) key & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            // The first character is decoded too, after its raw value has already chosen the
            // offset.
            for (int i = 0; i < chars.length; i++) {
                final char c = chars[i];
                if (i % 2 == 0) {
                    // Even positions use the even key, which then rotates right by 3 within 8 bits
                    // and mixes in the just-decoded character; 0x01 rotates to 0x20 before the
                    // XOR. Because each key depends on earlier output, the characters must be
                    // processed strictly in order.
                    chars[i] = (char) (c ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
                } else {
                    // Odd positions keep their own independent key chain, updated the same way
                    // from the decoded odd characters.
                    chars[i] = (char) (c ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
                }
            }
            // Caches the interned result so later calls return the same instance without decoding
            // again.
            decryptedStrings[slot] = intern(new String(chars));
        }
        return decryptedStrings[slot];
    }

    /**
     * Stub bound in cell 0: on first use it runs the bootstrap from handle$0 with this class's
     * lookup, an encoded site name and the type boolean(Object). It then calls the bound target. A
     * LinkageError during binding is cached, so every later call rethrows it instead of retrying.
     */
    private static boolean isExempt(final Object o) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435072576d442f5842333039464169486d6c615758414562736d6d79796d50356e4d54452b75496e3876696832764a7749693450594b4677434136665a352b3438664d3359422f33486f413d3d", type$1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static type to match the target exactly, which is why
            // the argument stays Object and the result is cast straight to boolean.
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            // Linkage.pass rethrows any Throwable from the target unchanged, including checked
            // ones, without wrapping it.
            throw Linkage.pass(t);
        }
    }

    /**
     * Cached in cell 1 and shared by every stub, so OO0OO0OOOOO is looked up once. A
     * ReflectiveOperationException is turned into a LinkageError by failure and cached, just like
     * a LinkageError thrown directly.
     */
    private static MethodHandle handle$0() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(AutoClickerA.class, "OO0OO0OOOOO", type$0()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType type$0() {
        // Must match OO0OO0OOOOO's declared signature of three Objects returning Object, or
        // findStatic fails with NoSuchMethodException.
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }

    private static MethodType type$1() {
        // Serves as the required call-site type for both isExempt and isOnGround; Linkage.site
        // checks the bound target against it.
        return MethodType.methodType(boolean.class, new Class[] { Object.class });
    }

    /**
     * Same binding pattern as isExempt, using cell 2 and its own encoded site name with type
     * boolean(Object).
     */
    private static boolean isOnGround(final Object o) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435072576d442f5842333039464169486d6c615758414562736d6d7977672b5a70417a6b31685a69727245564139364558374b764b65457774627047533275684b4e72505a", type$1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Binds cell 3 with type int(Object); its result is compared against 1200 by the check.
     */
    private static int getCount(final Object o) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435072576d442f5842333039464169486d6c615758414562696a45754a6b4f4e304e437774766f50356a5274743770706c76636a6c4e7a73714566664a32344d4b4e2f4465636265356f54684e626d6b3d", type$2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$2() {
        // Shared by getCount and size, since both take one Object and return int.
        return MethodType.methodType(int.class, new Class[] { Object.class });
    }

    /**
     * Binds cell 4 with type void(Object, Object); the check calls it with the gap list and a
     * boxed gap.
     */
    private static void add(final Object o, final Object o2) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435072585a635058426f4539464169486d6c6157584145626b6a5675446d4f4a7a415149683570576c6c77424772615656704966784c786b354e376a5033627359612b6164424f796e796e684d4c5736526b74726f536a617a32513d3d", type$3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o, o2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Object.class });
    }

    /**
     * Binds cell 5 with type Integer(int); the check uses it to box ticks before storing.
     */
    private static Integer boxInt(final int p) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(handle$0(), MethodHandles.lookup(), "3734684a704e2f385952732f6435614f35727756612f657a522f79457030344845432b2b6a4f653850576a666b516177787435795058415139717a3475415276716f56657135612f53527373504c6946344f496f64727963434975443244464161773d3d", type$4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(Integer.class, new Class[] { Integer.TYPE });
    }

    /**
     * Binds cell 6 and reuses type$2; its result is compared against 40 by the check.
     */
    private static int size(final Object o) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435072585a635058426f4539464169486d6c6157584145623267455767712b67354147385872616936384474552f64424b38722f695345526759656e51", type$2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Binds cell 7 with type double(Iterable), so the argument must be passed statically as
     * Iterable for invokeExact.
     */
    private static double average(final Iterable<?> iterable) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435162585a6349712b333038366142627672364c70516a363173306638684b644f427841397570623775415a6e366f646c76636a6c4e7a7371456665732b4c6745623671465871755776306b425053752b677636385353664273306638684b644f4278426f36744d3d", type$5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(iterable);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(Double.TYPE, new Class[] { Iterable.class });
    }

    /**
     * Binds cell 8 with type Double(double); the boxed average becomes the single format argument.
     */
    private static Double boxDouble(final double n) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(handle$0(), MethodHandles.lookup(), "3734684a704e2f385952732f643575503537736561392b5242724447336e49394c6a697a6c6665574646543930457279762b4a49585278776b34727a72784d68365968526f743755627741364e627262794b464c65374b6e5459334170544d3d", type$6()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        try {
            return (Double) ((CallSite) linkage.get()).getTarget().invokeExact(n);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(Double.class, new Class[] { Double.TYPE });
    }

    /**
     * Binds cell 9 with type void(Object, String, double); the check passes itself, the message
     * and the score.
     */
    private static void flag(final Object o, final String s, final double n) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435073725a4434712b333039466142627672364c70516c543930457279762b4a4948546b3375347a336a7874683659684c724a372b576731684c4f6975344a466151752b49536154652f4745625033614d6c4f437748476d2b72526154712b6735414738587261696a34556f3474513d3d", type$7()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o, s, n);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(void.class, new Class[] { Object.class, String.class, Double.TYPE });
    }

    /**
     * Binds cell 10 with type String(String, Object[]); the check passes the decoded pattern and
     * an argument array.
     */
    private static String formatString(final String s, final Object[] array) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(handle$0(), MethodHandles.lookup(), "3734684a704e2f385952732f64347955344c416361642b5242724447336e4939506a61746a664f744b4861386e41694c6739676f4f5449347159473974524e6734735a737359503562684a6a41704f4b3836385449656d4955614c6533324966505471723237755647472f7a694243706b50356e5767737472596e38766b6c552f64424b38722f695345527461673d3d", type$8()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(s, array);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(String.class, new Class[] { String.class, Object[].class });
    }

    /**
     * Binds cell 11 with type String(int, int); the check passes two int constants and uses the
     * returned String as its pattern.
     */
    private static String stringOf(final int n, final int n2) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435073725a4434712b333039466142627672364c70516c543930457279762b4a494f6d67576b4e44643654302b79715a6c76636a6c4e7a737145666570322f412b5a4f53665875716438573453647771726b767533465458666b5161777874357950576c7337413d3d", type$9()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(n, n2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(String.class, new Class[] { Integer.TYPE, Integer.TYPE });
    }

    /**
     * Binds cell 12 with type void(Object, double); the check passes itself and a non-negative
     * amount.
     */
    private static void adjust(final Object o, final double n) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435073725a4434712b333039466142627672364c70516c543930457279762b4a49455430367259587a7168645979624e482f49536e54676351635a764a78494d4b4e2f4465636265356f54684e626d6b3d", type$10()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(12, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o, n);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Double.TYPE });
    }

    /**
     * Binds cell 13 with type void(Object); the check calls it after each 40-sample verdict.
     */
    private static void clear(final Object o) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(handle$0(), MethodHandles.lookup(), "36497752715a546d595273724d2b2f52764a5a435072585a635058426f4539464169486d6c6157584145626d6856716b67387034544331756b5a4c613856745933354547734d6265636a3170596566576f673d3d", type$11()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(13, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(void.class, new Class[] { Object.class });
    }

    /**
     * Binds cell 14 with type char[](Object); the string decoder rewrites the returned array in
     * place.
     */
    private static char[] toCharArray(final Object o) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(handle$0(), MethodHandles.lookup(), "3734684a704e2f385952732f64347955344c416361642b5242724447336e49394c44616369504f724d337a336945616669616c31516859726c386937676a46552f64424b38722f695345526759656e51", type$12()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(14, null, e);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }

    /**
     * Binds cell 15 with type String(Object); the string decoder passes each decoded String
     * through it before caching.
     */
    private static String intern(final Object o) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(handle$0(), MethodHandles.lookup(), "3734684a704e2f385952732f64347955344c416361642b5242724447336e49394d546572686543334b4861386e41694c6739676f5842517a7670627a39683576363434516c6f58696152732f596f575971367846515065684476334a706a413d", type$13()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type$13() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }

    /**
     * Immutable record of one binding outcome: either the bound value or the LinkageError that
     * stopped it, never replaced once stored.
     */
    private static final class Linkage
    {
        /**
         * One slot per bound site, indexes 0 to 15; the atomic array lets concurrent first calls
         * agree on a single stored result.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int n, final Object o, final LinkageError error) {
            // compareAndSet only fills an empty slot, so when two threads race the second result
            // is discarded. Both threads then read back and return the first.
            Linkage.cells.compareAndSet(n, null, new Linkage(o, error));
            return Linkage.cells.get(n);
        }

        Object get() {
            // A cached error is rethrown on every call, so a failed site keeps failing the same
            // way instead of binding again.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with lookup, name and type as arguments. It requires the result to
         * be a CallSite whose target type equals args[2], the requested type. Errors pass through
         * as they are, and any other Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(final MethodHandle methodHandle, final Object... args) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(args);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) invokeWithArguments).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is a Lookup. It invokes the
         * handle and passes the result through an identity handle for the class in args[2], so the
         * value is checked against that class. Errors pass through, and other failures are wrapped
         * in BootstrapMethodError.
         */
        static Object constant(final MethodHandle methodHandle, final Object... args) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(methodHandle.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the exception is mapped to a
         * matching error: IllegalAccessException to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, anything else to
         * IncompatibleClassChangeError. The cause is set to the original cause when there is one,
         * else to the exception itself.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            linkageError.initCause((Throwable)((ex.getCause() == null) ? ex : ex.getCause()));
            return linkageError;
        }
        
        /**
         * The cast to T is erased, so t is thrown unchanged even if it is checked. The
         * RuntimeException return type only lets callers write throw pass(t), which the compiler
         * then treats as ending that path.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T)t; }
    }

}
