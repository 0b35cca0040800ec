/*
 * Builds a hash key from a class and a list of types, whose equality, hash and text form are all
 * computed through method-handle call sites rather than direct calls. Each private helper links
 * its call site lazily through bootstrapHandle and Linkage.site, stores the site or the linkage
 * error in its own slot of Linkage.cells, and then calls the site's target with invokeExact. The
 * bootstrap method unpacks a string argument into a class name, member name, method descriptor and
 * lookup kind. It resolves the matching static, virtual or special handle, adapts it to the
 * requested call-site type, and fixes it in a ConstantCallSite. decode rebuilds entries of a small
 * string table with a rolling byte key and caches each result by slot.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Type;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Both instance fields are final and set only by the constructor. equals, hashCode and toString
 * all read the same pair, clazz then types.
 */
final class CodecCacheKey {
    /**
     * Source entries read by decode. decode indexes this array and cache with the same slot
     * number, so the two arrays must keep the same length.
     */
    private static final String[] strings;
    /**
     * Type arguments compared by sameTypes, hashed after clazz and printed last before the closing
     * brace.
     */
    private final List<Type> types;
    /**
     * Raw class compared by sameClass, and placed first both in the hash input and in the toString
     * output.
     */
    private final Class<?> clazz;
    /**
     * Holds decode's results by slot. A slot is filled on first use and returned from then on,
     * with no locking, so concurrent first calls may each compute and store the entry.
     */
    private static final String[] cache = new String[2];

    static {
        // The table is filled in a local array and published to the final field with one
        // assignment at class initialization.
        String[] table = new String[2];
        table[0] = "";
        table[1] = "";
        strings = table;
    }

    @Override
    public boolean equals(Object val) {
        // The identity check returns before any call site is linked or invoked.
        if (this == val) {
            return true;
        } else if (val == null || classOf(this) != classOfOther(val)) {
            // Reached for null or when the classes reported by the two call sites differ. classOf
            // and classOfOther share the (Object)Class site type but keep separate slots.
            return false;
        } else {
            CodecCacheKey that = (CodecCacheKey)val;
            // && skips the types comparison when the clazz fields already differ.
            return sameClass(this.clazz, that.clazz) && sameTypes(this.types, that.types);
        }
    }

    @Override
    public String toString() {
        // Evaluated innermost first. A new StringBuilder receives leftText, then clazz, then
        // rightText, then types, then '}', and toStr turns the builder into the result. Each
        // append helper returns a StringBuilder that becomes the next helper's builder argument,
        // which lets the calls nest.
        return toStr(appendChar(appendObject(appendLiteral(appendObjectAgain(appendLiteralAgain(new StringBuilder(), leftText(0x99f86bf3, 0x347ca6ed)), this.clazz), rightText(0x20936bf2, 0xb43c1cd2)), this.types), '}'));
    }

    // Decrypts an entry of the string table and caches the result.
    private final static String decode(int index, int seed) {
        // Only indices whose XOR with 0x6bf2 yields 0 or 1 fit the two-entry tables. For example,
        // 0x6bf3 ^ 0x6bf2 = 1, while any larger result reads past the arrays and throws
        // ArrayIndexOutOfBoundsException.
        int slot = (index ^ 0x6bf2) & 0xffff;

        // A filled slot is returned unchanged, so the seed given by later calls for the same slot
        // has no effect on the result.
        if (cache[slot] == null) {
            // The entry's characters come back through call-site slot 13. Its first char selects
            // the key below, and every char, including that first one, is then transformed in
            // place.
            char[] chars = toChars(strings[slot]);
            int key;
            // Only the low byte of the first char counts. The cases map 0 through 254 to fixed
            // keys, and default covers 255, the only other value a masked byte can take.
            switch (chars[0] & 0xff) {
                case 0: key = 199; break;
                case 1: key = 46; break;
                case 2: key = 149; break;
                case 3: key = 213; break;
                case 4: key = 44; break;
                case 5: key = 106; break;
                case 6: key = 228; break;
                case 7: key = 9; break;
                case 8: key = 29; break;
                case 9: key = 146; break;
                case 10: key = 130; break;
                case 11: key = 116; break;
                case 12: key = 169; break;
                case 13: key = 249; break;
                case 14: key = 64; break;
                case 15: key = 81; break;
                case 16: key = 198; break;
                case 17: key = 223; break;
                case 18: key = 6; break;
                case 19: key = 98; break;
                case 20: key = 253; break;
                case 21: key = 171; break;
                case 22: key = 206; break;
                case 23: key = 87; break;
                case 24: key = 31; break;
                case 25: key = 97; break;
                case 26: key = 229; break;
                case 27: key = 168; break;
                case 28: key = 43; break;
                case 29: key = 246; break;
                case 30: key = 82; break;
                case 31: key = 159; break;
                case 32: key = 50; break;
                case 33: key = 14; break;
                case 34: key = 203; break;
                case 35: key = 136; break;
                case 36: key = 103; break;
                case 37: key = 119; break;
                case 38: key = 207; break;
                case 39: key = 121; break;
                case 40: key = 95; break;
                case 41: key = 99; break;
                case 42: key = 110; break;
                case 43: key = 53; break;
                case 44: key = 91; break;
                case 45: key = 28; break;
                case 46: key = 20; break;
                case 47: key = 72; break;
                case 48: key = 188; break;
                case 49: key = 3; break;
                case 50: key = 204; break;
                case 51: key = 90; break;
                case 52: key = 230; break;
                case 53: key = 189; break;
                case 54: key = 100; break;
                case 55: key = 128; break;
                case 56: key = 36; break;
                case 57: key = 137; break;
                case 58: key = 93; break;
                case 59: key = 25; break;
                case 60: key = 19; break;
                case 61: key = 52; break;
                case 62: key = 85; break;
                case 63: key = 231; break;
                case 64: key = 30; break;
                case 65: key = 21; break;
                case 66: key = 5; break;
                case 67: key = 134; break;
                case 68: key = 23; break;
                case 69: key = 224; break;
                case 70: key = 202; break;
                case 71: key = 252; break;
                case 72: key = 193; break;
                case 73: key = 131; break;
                case 74: key = 51; break;
                case 75: key = 154; break;
                case 76: key = 84; break;
                case 77: key = 45; break;
                case 78: key = 16; break;
                case 79: key = 107; break;
                case 80: key = 126; break;
                case 81: key = 127; break;
                case 82: key = 214; break;
                case 83: key = 142; break;
                case 84: key = 92; break;
                case 85: key = 183; break;
                case 86: key = 125; break;
                case 87: key = 117; break;
                case 88: key = 111; break;
                case 89: key = 182; break;
                case 90: key = 18; break;
                case 91: key = 122; break;
                case 92: key = 227; break;
                case 93: key = 212; break;
                case 94: key = 239; break;
                case 95: key = 78; break;
                case 96: key = 165; break;
                case 97: key = 208; break;
                case 98: key = 187; break;
                case 99: key = 67; break;
                case 100: key = 155; break;
                case 101: key = 22; break;
                case 102: key = 120; break;
                case 103: key = 118; break;
                case 104: key = 194; break;
                case 105: key = 186; break;
                case 106: key = 139; break;
                case 107: key = 173; break;
                case 108: key = 236; break;
                case 109: key = 247; break;
                case 110: key = 96; break;
                case 111: key = 145; break;
                case 112: key = 245; break;
                case 113: key = 211; break;
                case 114: key = 174; break;
                case 115: key = 10; break;
                case 116: key = 156; break;
                case 117: key = 235; break;
                case 118: key = 13; break;
                case 119: key = 161; break;
                case 120: key = 17; break;
                case 121: key = 179; break;
                case 122: key = 255; break;
                case 123: key = 37; break;
                case 124: key = 75; break;
                case 125: key = 152; break;
                case 126: key = 59; break;
                case 127: key = 12; break;
                case 128: key = 192; break;
                case 129: key = 141; break;
                case 130: key = 210; break;
                case 131: key = 70; break;
                case 132: key = 234; break;
                case 133: key = 226; break;
                case 134: key = 181; break;
                case 135: key = 39; break;
                case 136: key = 109; break;
                case 137: key = 163; break;
                case 138: key = 197; break;
                case 139: key = 201; break;
                case 140: key = 251; break;
                case 141: key = 178; break;
                case 142: key = 35; break;
                case 143: key = 250; break;
                case 144: key = 220; break;
                case 145: key = 148; break;
                case 146: key = 191; break;
                case 147: key = 238; break;
                case 148: key = 2; break;
                case 149: key = 209; break;
                case 150: key = 7; break;
                case 151: key = 62; break;
                case 152: key = 164; break;
                case 153: key = 38; break;
                case 154: key = 232; break;
                case 155: key = 34; break;
                case 156: key = 55; break;
                case 157: key = 80; break;
                case 158: key = 195; break;
                case 159: key = 79; break;
                case 160: key = 65; break;
                case 161: key = 26; break;
                case 162: key = 74; break;
                case 163: key = 150; break;
                case 164: key = 68; break;
                case 165: key = 157; break;
                case 166: key = 129; break;
                case 167: key = 86; break;
                case 168: key = 114; break;
                case 169: key = 47; break;
                case 170: key = 41; break;
                case 171: key = 11; break;
                case 172: key = 66; break;
                case 173: key = 15; break;
                case 174: key = 233; break;
                case 175: key = 133; break;
                case 176: key = 94; break;
                case 177: key = 222; break;
                case 178: key = 158; break;
                case 179: key = 135; break;
                case 180: key = 101; break;
                case 181: key = 138; break;
                case 182: key = 58; break;
                case 183: key = 185; break;
                case 184: key = 56; break;
                case 185: key = 49; break;
                case 186: key = 225; break;
                case 187: key = 48; break;
                case 188: key = 113; break;
                case 189: key = 190; break;
                case 190: key = 221; break;
                case 191: key = 254; break;
                case 192: key = 167; break;
                case 193: key = 143; break;
                case 194: key = 88; break;
                case 195: key = 200; break;
                case 196: key = 177; break;
                case 197: key = 124; break;
                case 198: key = 104; break;
                case 199: key = 54; break;
                case 200: key = 63; break;
                case 201: key = 216; break;
                case 202: key = 244; break;
                case 203: key = 71; break;
                case 204: key = 73; break;
                case 205: key = 89; break;
                case 206: key = 166; break;
                case 207: key = 162; break;
                case 208: key = 69; break;
                case 209: key = 112; break;
                case 210: key = 76; break;
                case 211: key = 218; break;
                case 212: key = 132; break;
                case 213: key = 147; break;
                case 214: key = 205; break;
                case 215: key = 237; break;
                case 216: key = 153; break;
                case 217: key = 140; break;
                case 218: key = 241; break;
                case 219: key = 108; break;
                case 220: key = 24; break;
                case 221: key = 180; break;
                case 222: key = 242; break;
                case 223: key = 215; break;
                case 224: key = 243; break;
                case 225: key = 175; break;
                case 226: key = 27; break;
                case 227: key = 172; break;
                case 228: key = 115; break;
                case 229: key = 42; break;
                case 230: key = 196; break;
                case 231: key = 8; break;
                case 232: key = 105; break;
                case 233: key = 57; break;
                case 234: key = 1; break;
                case 235: key = 60; break;
                case 236: key = 184; break;
                case 237: key = 0; break;
                case 238: key = 248; break;
                case 239: key = 219; break;
                case 240: key = 77; break;
                case 241: key = 144; break;
                case 242: key = 160; break;
                case 243: key = 176; break;
                case 244: key = 170; break;
                case 245: key = 102; break;
                case 246: key = 217; break;
                case 247: key = 61; break;
                case 248: key = 83; break;
                case 249: key = 32; break;
                case 250: key = 240; break;
                case 251: key = 40; break;
                case 252: key = 151; break;
                case 253: key = 33; break;
                case 254: key = 4; break;
                default: key = 123; break;
            }

            // The (short) cast keeps the seed's low 16 bits, and & 0xff takes the low byte.
            // Subtracting the key and adding 256 when negative keeps low in 0..255: a low byte of
            // 16 with key 46 gives -30, then 226.
            int low = ((short) seed & 0xff) - key;
            if (low < 0) {
                low += 256;
            }
            // & 0xffff undoes the sign extension of the short before the shift, so high is bits 8
            // to 15 of the seed minus the key, wrapped the same way. A seed of 0x1234 starts from
            // 0x12, which is 18.
            int high = (((short) seed & 0xffff) >>> 8) - key;
            if (high < 0) {
                high += 256;
            }

            // Even positions use the low running key and odd positions use the high one, so the
            // two key streams advance independently.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ low);
                    // After the XOR, chars[i] already holds the output char. The key rotates right
                    // by three bits within a byte and is then mixed with that output, so each char
                    // depends on all earlier outputs of the same parity. For example, low 0x01
                    // rotates to 0x20, since 0x01 >>> 3 is 0 and 0x01 << 5 is 0x20.
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ high);
                    // Same rotate-and-mix step for the odd-position key, fed by the odd-position
                    // output.
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }

            // new String copies the finished chars, and the value returned from call-site slot 14
            // is what gets stored and returned for this slot from now on.
            cache[slot] = toStrAgain(new String(chars));
        }

        return cache[slot];
    }

    /**
     * Stores both references exactly as given. Neither is copied or checked for null here.
     */
    CodecCacheKey(Class<?> clazz, List<Type> types) {
        this.clazz = clazz;
        this.types = types;
    }

    /**
     * Reads info in the layout bootstrap builds: [0] owner class name, [1] member name, [2] method
     * descriptor, [3] decimal kind code, [4] lookup, [5] call-site type. The descriptor is
     * resolved with the class loader of the class named by info[4]'s string form. asType then
     * adapts the handle to the call-site type and throws WrongMethodTypeException if no conversion
     * exists.
     */
    public static Object resolveHandle(Object[] info) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        return ((MethodHandle) findHandle(Integer.parseInt((String) info[3]), info[4], Class.forName((String) info[0]), info[1], MethodType.fromMethodDescriptorString((String) info[2], Class.forName(info[4].toString()).getClassLoader()), Class.forName(info[4].toString()))).asType((MethodType)info[5]);
    }

    /**
     * Chooses the lookup by kind code: 817 gives findStatic, 19757 gives findVirtual, and any
     * other value gives findSpecial with verifyType as the special caller. The (int) casts unbox,
     * so type must be an Integer.
     */
    public static Object findHandle(Object type, Object lookup, Object clazz, Object debuggableName, Object handleType, Object verifyType) throws IllegalAccessException, NoSuchMethodException {
        return (int)type == 817 ? ((MethodHandles.Lookup)lookup).findStatic((Class) clazz, (String) debuggableName, (MethodType) handleType) : (int)type == 19757 ? ((MethodHandles.Lookup)lookup).findVirtual((Class) clazz, (String) debuggableName, (MethodType) handleType) : ((MethodHandles.Lookup)lookup).findSpecial((Class) clazz, (String) debuggableName, (MethodType) handleType, (Class) verifyType);
    }

    /**
     * A ConstantCallSite keeps its first target for good, so a site linked through bootstrap
     * always calls the same handle.
     */
    public static Object constantSite(Object mh) {
        return new ConstantCallSite((MethodHandle)mh);
    }

    // Unpacks a hex-encoded, Base64, XOR-masked handle descriptor and links a constant call site to it.
    public static Object bootstrap(Object lookup, Object info, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();

        // Each pair of hex digits becomes one char, and Math.min lets a trailing single digit
        // through. For example, "4a" gives 74 and a lone "f" gives 15. A pair that is not hex
        // throws NumberFormatException.
        for (int i = 0; i < ((String)info).length(); i += 2) {
            builder.append((char)Integer.parseInt(((String)info).substring(i, Math.min(i + 2, ((String)info).length())), 16));
        }

        // The basic Base64 decoder throws IllegalArgumentException on characters outside its
        // alphabet or on bad padding.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());

        byte[] result = new byte[decoded.length];

        byte[] lit = new byte[16];

        lit[0] = (byte) 0;
        lit[1] = (byte) 0;
        lit[2] = (byte) 0;
        lit[3] = (byte) 0;
        lit[4] = (byte) 0;
        lit[5] = (byte) 0;
        lit[6] = (byte) 0;
        lit[7] = (byte) 0;
        lit[8] = (byte) 0;
        lit[9] = (byte) 0;
        lit[10] = (byte) 0;
        lit[11] = (byte) 0;
        lit[12] = (byte) 0;
        lit[13] = (byte) 0;
        lit[14] = (byte) 0;
        lit[15] = (byte) 0;
        // The sixteen mask bytes repeat cyclically: decoded byte i is XORed with mask byte i % 16.
        for (int i = 0; i < decoded.length; i++) {
            byte key = lit[i % lit.length];
            result[i] = (byte) (decoded[i] ^ key);
        }

        Object[] array = new Object[6];

        // new String uses the platform default charset. split with limit 4 returns at most four
        // pieces, and arraycopy requires all four, otherwise it throws IndexOutOfBoundsException.
        System.arraycopy(new String(result).split("", 4), 0, array, 0, 4);

        // Slots 4 and 5 carry the caller's lookup and requested type, completing the layout
        // resolveHandle reads.
        array[4] = lookup;
        array[5] = type;

        return constantSite(resolveHandle(array));
    }

    @Override
    public int hashCode() {
        // Both fields travel in one array to call-site slot 15, so the hash depends on clazz and
        // types in that order.
        return hash(new Object[]{this.clazz, this.types});
    }

    /**
     * Shows the lazy pattern every helper below repeats: read its slot, link on first use, keep
     * whichever result was stored first, then invoke the target.
     */
    private static Class classOf(Object val) {
        Linkage obj = Linkage.cells.get(0);
        // A null slot means nothing has been stored yet. Two threads may both link here, but keep
        // lets only the first stored result stay.
        if (obj == null) {
            try {
                // The site is requested with type (Object)Class, and Linkage.site rejects any site
                // whose target has a different type.
                obj = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classOfType()), null);
            } catch (LinkageError err) {
                // A failed link is stored as well, so every later call rethrows the same error
                // without linking again. Errors other than LinkageError propagate without being
                // stored.
                obj = Linkage.keep(0, null, err);
            }
        }
        try {
            // invokeExact needs the static types at the call to match the site type exactly. Here
            // the argument is an Object and the result is cast to Class, as classOfType declares.
            return (Class)((CallSite)obj.get()).getTarget().invokeExact(val);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked ones included. The throw
            // keyword only satisfies the compiler, because pass never returns.
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Looks up, once, a static method of this class with type (Object,Object,Object)Object, and
     * every helper's link step uses that handle from slot 1.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(CodecCacheKey.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns reflective exceptions into matching LinkageErrors, so they are
                // cached and rethrown like any other link failure.
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // get rethrows a stored error, so a failed lookup makes every later link attempt in every
        // helper fail the same way.
        return (MethodHandle)linkage.get();
    }
    /**
     * Three Object parameters and an Object result, matching the three arguments Linkage.site
     * passes: lookup, name and type.
     */
    private static MethodType bootstrapType() {
        Class<?>[] classes = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, classes);
    }
    private static MethodType classOfType() {
        Class<?>[] classes = new Class[]{Object.class};
        return MethodType.methodType(Class.class, classes);
    }
    /**
     * Same steps as classOf, but in slot 2, so the other operand of equals has its own call site.
     */
    private static Class classOfOther(Object val) {
        Linkage obj = (Linkage) Linkage.cells.get(2);
        if (obj == null) {
            try {
                obj = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classOfType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(2, null, err);
            }
        }
        try {
            return (Class)((CallSite)obj.get()).getTarget().invokeExact(val);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Linked in slot 3 with two Object arguments and a boolean result; equals passes the two clazz
     * fields.
     */
    private static boolean sameClass(Object val, Object that) {
        Linkage obj = (Linkage) Linkage.cells.get(3);
        if (obj == null) {
            try {
                obj = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(3, null, err);
            }
        }

        try {
            return (boolean)((CallSite)obj.get()).getTarget().invokeExact(val, that);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Boolean.TYPE is primitive boolean, which keeps the (boolean) cast at each invokeExact an
     * exact match.
     */
    private static MethodType pairBooleanType() {
        Class<?>[] classes = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, classes);
    }
    /**
     * Same site type as sameClass but its own slot, 4, used for the two types lists.
     */
    private static boolean sameTypes(Object val, Object that) {
        Linkage obj = Linkage.cells.get(4);
        if (obj == null) {
            try {
                obj = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(4, null, err);
            }
        }
        try {
            return (boolean)((CallSite)obj.get()).getTarget().invokeExact(val, that);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 5 turns the finished StringBuilder from toString into the returned String.
     */
    private static String toStr(Object data) {
        Linkage obj = Linkage.cells.get(5);
        if (obj == null) {
            try {
                obj = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(5, null, err);
            }
        }
        try {
            return (String)((CallSite)obj.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Shared by toStr and toStrAgain, though each still links its own site in its own slot.
     */
    private static MethodType textType() {
        Class<?>[] classes = new Class[]{Object.class};
        return MethodType.methodType(String.class, classes);
    }
    /**
     * The char stays primitive in the site type, so invokeExact receives a char, not a boxed
     * Character.
     */
    private static StringBuilder appendChar(Object builder, char value) {
        Linkage obj = (Linkage) Linkage.cells.get(6);
        if (obj == null) {
            try {
                obj = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(6, null, err);
            }
        }
        try {
            return (StringBuilder)((CallSite)obj.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType appendCharType() {
        Class<?>[] classes = new Class[]{Object.class, Character.TYPE};
        return MethodType.methodType(StringBuilder.class, classes);
    }
    /**
     * Slot 7 appends the types list near the end of toString.
     */
    private static StringBuilder appendObject(Object builder, Object value) {
        Linkage obj = Linkage.cells.get(7);
        if (obj == null) {
            try {
                obj = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(7, null, err);
            }
        }
        try {
            return (StringBuilder)((CallSite)obj.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType appendObjectType() {
        Class<?>[] classes = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, classes);
    }
    /**
     * Slot 8 takes a String parameter rather than Object, so the site type differs from
     * appendObject's.
     */
    private static StringBuilder appendLiteral(Object builder, String text) {
        Linkage obj = Linkage.cells.get(8);
        if (obj == null) {
            try {
                obj = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(8, null, err);
            }
        }
        try {
            return (StringBuilder)((CallSite)obj.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType appendStringType() {
        Class<?>[] classes = new Class[]{Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, classes);
    }
    /**
     * Same type as appendObject but a separate site in slot 9, used for clazz.
     */
    private static StringBuilder appendObjectAgain(Object builder, Object value) {
        Linkage obj = Linkage.cells.get(9);
        if (obj == null) {
            try {
                obj = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(9, null, err);
            }
        }
        try {
            return (StringBuilder)((CallSite)obj.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Same type as appendLiteral but a separate site in slot 10, used for the opening text.
     */
    private static StringBuilder appendLiteralAgain(Object builder, String text) {
        Linkage obj = Linkage.cells.get(10);
        if (obj == null) {
            try {
                obj = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(10, null, err);
            }
        }
        try {
            return (StringBuilder)((CallSite)obj.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Takes two primitive ints. toString passes a fixed pair and puts the result before the class.
     */
    private static String leftText(int index, int seed) {
        Linkage obj = Linkage.cells.get(11);
        if (obj == null) {
            try {
                obj = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pieceType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(11, null, err);
            }
        }
        try {
            return (String)((CallSite)obj.get()).getTarget().invokeExact(index, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Both parameters are Integer.TYPE, so the int arguments reach invokeExact unboxed.
     */
    private static MethodType pieceType() {
        Class<?>[] classes = new Class[]{Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, classes);
    }
    /**
     * Slot 12 supplies the text placed between the class and the types.
     */
    private static String rightText(int index, int seed) {
        Linkage obj = Linkage.cells.get(12);
        if (obj == null) {
            try {
                obj = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pieceType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(12, null, err);
            }
        }
        try {
            return (String)((CallSite)obj.get()).getTarget().invokeExact(index, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * decode writes into the returned array, so the target must return a writable char array.
     */
    private static char[] toChars(Object value) {
        Linkage obj = Linkage.cells.get(13);
        if (obj == null) {
            try {
                obj = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charsType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(13, null, err);
            }
        }
        try {
            return (char[])((CallSite)obj.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType charsType() {
        Class<?>[] classes = new Class[]{Object.class};
        return MethodType.methodType(char[].class, classes);
    }
    /**
     * Slot 14 produces the value decode stores in its cache.
     */
    private static String toStrAgain(Object value) {
        Linkage obj = Linkage.cells.get(14);
        if (obj == null) {
            try {
                obj = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(14, null, err);
            }
        }
        try {
            return (String)((CallSite)obj.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * The Object[] goes in as one argument, not spread as varargs, because the site type declares
     * a single Object[] parameter.
     */
    private static int hash(Object[] items) {
        Linkage obj = Linkage.cells.get(15);
        if (obj == null) {
            try {
                obj = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType()), null);
            } catch (LinkageError err) {
                obj = Linkage.keep(15, null, err);
            }
        }
        try {
            return (int)((CallSite)obj.get()).getTarget().invokeExact(items);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType hashType() {
        Class<?>[] classes = new Class[]{Object[].class};
        return MethodType.methodType(Integer.TYPE, classes);
    }
    /**
     * Holds either one linked value or one linkage error. Every shown call to keep passes exactly
     * one of them as non-null.
     */
    private static final class Linkage {
        /**
         * Sixteen slots, numbered 0 to 15, one per helper, and no two helpers share an index. A
         * new helper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<CodecCacheKey.Linkage> cells = new AtomicReferenceArray(16);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet installs a value only into an empty slot, and the re-read returns
         * whichever entry won, so racing threads all end up with the same site or error.
         */
        static CodecCacheKey.Linkage keep(int val, Object object, LinkageError err) {
            cells.compareAndSet(val, null, new CodecCacheKey.Linkage(object, err));
            return (CodecCacheKey.Linkage)cells.get(val);
        }
        /**
         * Throws the stored error on each read instead of returning a null value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }
        /**
         * arguments must be the lookup, the name and the expected MethodType, in that order,
         * because the type check reads arguments[2].
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object object = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite, or whose target has another type, is rejected.
                // The catch below wraps both exceptions in a BootstrapMethodError.
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite)object).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return object;
                }
            } catch (Error error) {
                // Errors, including linkage errors raised by the bootstrap itself, pass through
                // unwrapped. Every other throwable becomes a BootstrapMethodError, which callers
                // store as a LinkageError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        static Object constant(MethodHandle mh, Object... args) {
            try {
                if (mh.type().parameterCount() >= 2 && mh.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class)args[2]).invoke(mh.invokeWithArguments(args));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        /**
         * A LinkageError cause is returned as is. Otherwise the exception's type selects
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            } else {
                // Default for exception types that the checks below don't match. The chosen error
                // is later given the exception's cause as its cause, or the exception itself when
                // it has none.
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

                ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return (LinkageError)error;
            }
        }
        /**
         * The unchecked cast to T lets any throwable, checked or not, leave a method that doesn't
         * declare it, since T is inferred as RuntimeException at each call. The RuntimeException
         * return type exists only so callers can write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
