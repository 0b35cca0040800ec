/*
 * Represents a BSON DB pointer value made of a non-null namespace string and an ObjectId, with
 * equality, hashing and a string form built from those two fields. Nearly every operation,
 * including hashing, class checks, string building and the constructor's error messages, goes
 * through private helpers that each lazily link a ConstantCallSite through a static bootstrap and
 * then call its target with invokeExact. The nested Linkage class keeps each link result, or the
 * linking error, in one of 21 atomic cells, so each helper keeps a single link. The bootstrap
 * turns hex text into Base64, decodes it, XORs it with a repeating 16-byte key, resolves the
 * described method with findStatic, findVirtual or findSpecial, and adapts it to the call-site
 * type. A separate decode routine turns indexed entries of a small string table into text with a
 * rolling XOR and caches the results.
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

public class DbPointer extends BsonValue {

    /**
     * Never null, because the constructor rejects null before assigning it; equals, hashCode and
     * toString use it without null checks.
     */
    private final String namespace;
    /**
     * Non-null for the same reason as namespace; equals compares it before the namespace.
     */
    private final ObjectId id;

    @Override
    public BsonType getBsonType() {
        return BsonType.DB_POINTER;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual multiplier 31, and int overflow wraps
        // silently; for example a namespace hash of 2 and an id hash of 5 give 31 * 2 + 5 = 67.
        // Each hash comes from its own linked call site, cell 0 for the namespace and cell 2 for
        // the id.
        int result = hashCodeOf(namespace);
        result = 31 * result + hashCodeOfId(id);
        return result;
    }

    public String getNamespace() {
        return this.namespace;
    }

    /**
     * Expects the layout that bootstrap builds: [0] owner class name, [1] method name, [2] method
     * descriptor, [3] lookup kind as decimal text, [4] the caller's Lookup and [5] the call-site
     * MethodType.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Parses the kind, loads the owner class, and parses the descriptor against the class
            // loader of the class named by the lookup's string form. It then resolves the handle
            // through findHandle and applies asType to the call-site type, so the later
            // invokeExact matches. NumberFormatException, ClassNotFoundException and lookup
            // failures propagate out unchanged.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[3]), args[4] /* lookup */, Class.forName((String) args[0] /* owner */), args[1] /* method name */, MethodType.fromMethodDescriptorString((String) args[2] /* method type */, Class.forName(args[4] /* lookup, named after its class */.toString()).getClassLoader()), Class.forName(args[4] /* caller class */.toString()))).asType((MethodType) args[5] /* target type */);
        } catch (Throwable e) {
            // Precise rethrow: the try body throws only the declared checked exceptions or
            // unchecked ones, so rethrowing the caught Throwable needs no wider throws clause.
            throw e;
        }
    }

    /**
     * Bootstrap with the (Object, Object, Object)Object shape that the helpers request. lookup is
     * the caller's Lookup, encodedName carries the encoded target description, and type is the
     * MethodType the returned ConstantCallSite must have.
     */
    public static Object bootstrap(Object lookup, Object encodedName, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Turns each pair of hex digits into one char. Math.min lets an odd-length input end with
        // a single digit, so "4a5" yields the chars 0x4a and 0x5. A pair that is not hex throws
        // NumberFormatException.
        final StringBuilder STRING_BUILDER = new StringBuilder();
        for (int i = 0; i < ((String) encodedName).length(); i += 2) {
            STRING_BUILDER.append((char) Integer.parseInt(((String) encodedName).substring(i, Math.min(i + 2, ((String) encodedName).length())), 16));
        }
        // The hex stage yields Base64 text; the decoder throws IllegalArgumentException on invalid
        // Base64.
        final byte[] byteEncoderResult = Base64.getDecoder().decode(String.valueOf(STRING_BUILDER));
        final byte[] byteDecoderResult = new byte[byteEncoderResult.length];
        // XOR key bytes (placeholder)
        final byte[] keyBytes = new byte[16];
        // XORs each byte with the key byte at i mod 16, so byte 17 reuses key byte 1; the output
        // has the same length as the Base64-decoded input.
        for (int i = 0; i < byteEncoderResult.length; ++i) {
            final byte b = keyBytes[i % keyBytes.length];
            byteDecoderResult[i] = (byte) (byteEncoderResult[i] ^ b);
        }

        // Slots 0 to 3 come from the decoded text, slot 4 holds the caller's Lookup and slot 5 the
        // requested call-site type, which is the layout resolveHandle reads.
        Object[] args = new Object[6];
        // new String uses the platform default charset to turn the XORed bytes into text.
        final String string = new String(byteDecoderResult);
        // System.arraycopy copies exactly four entries, so text that splits into fewer than four
        // pieces throws ArrayIndexOutOfBoundsException here.
        System.arraycopy(string.split("", 4), 0, args, 0, 4);
        args[4] = lookup;
        args[5] = type;
        // Wraps the adapted handle in a ConstantCallSite whose target never changes; Linkage.site
        // then checks that target's type against the requested one.
        return toCallSite( resolveHandle( args ) );
    }

    /**
     * Both arguments are checked before any field is set, so a rejected call never runs
     * initialize. Each exception message comes from its own decoding call site.
     */
    public DbPointer(final String namespace, final ObjectId id) {
        if (namespace == null) {
            throw new IllegalArgumentException(decodeText(0x2a7b53e5, 0x1023bfb9));
        }
        if (id == null) {
            throw new IllegalArgumentException(decodeTextAlt(0x1c0f53e6, 0xc08012a4));
        }
        this.namespace = namespace;
        this.id = id;
        // Runs only after both fields are set. It is a static, argument-free call through cell 5,
        // so it receives no reference to this instance.
        initialize();
    }

    public static Object toCallSite(Object handle) {
        // ConstantCallSite fixes the target permanently and throws NullPointerException if the
        // handle is null.
        return new ConstantCallSite((MethodHandle) handle);
    }

    public ObjectId getId() {
        return this.id;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires both helper results to be the identical Class object. o is tested for null
        // first, so the second helper never receives null.
        if (o == null || classOf(this) != classOfOther(o)) {
            return false;
        }
        // The cast relies on the class check above. The fields are then compared id first and
        // namespace second, each through its own two-argument boolean call site.
        DbPointer dbPointer = (DbPointer) o;
        if (!valuesEqual(this.id, dbPointer.id)) {
            return false;
        }
        if (!valuesEqualAlt(this.namespace, dbPointer.namespace)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The nested calls run innermost first and pass one StringBuilder through six helpers.
        // These receive, in order, a decoded text, the namespace, a quote char, a second decoded
        // text, the id and a closing brace, and stringOf then produces the result.
        return stringOf(appendChar(appendObject(appendString(appendCharAlt(appendStringAlt(appendStringAlt2(new StringBuilder(), decodeTextAlt2(0x96cd53e4, 0xc38a355b)), this.namespace), '\''), decodeTextAlt3(0xde4353e7, 0xb96a98ba)), this.id), '}'));
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Kind 425 selects findStatic and kind 11721 selects findVirtual. Any other value, for
        // example 7, falls through to findSpecial, which also takes the caller class for its
        // access check. The Integer casts unbox kind, so a value that is not an Integer throws
        // ClassCastException.
        return ((Integer)kind == 425 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == 11721 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller)));
    }

    /**
     * Decodes one of the encoded strings and caches the result.
     * The low 16 bits of {@code key} select the entry; {@code encodedStringIdx} seeds a rolling XOR
     * applied separately to the even and the odd characters.
     */
    private static String decode(final int key, final int encodedStringIdx) {
        // Keeps the low 16 bits after an XOR with 0x53e6; for key 0x2a7b53e5 that is 0x53e5 ^
        // 0x53e6 = 3. The result must fall in 0 to 3 because both tables have four entries;
        // otherwise ArrayIndexOutOfBoundsException is thrown.
        int stateIdx = (key ^ 0x53e6) & 65535;
        // The cache check is unsynchronized: two threads may decode the same entry at once, and
        // the last write stays in the cache.
        if (decoded[stateIdx] == null) {
            final char[] chars = toCharArray(encoded[stateIdx]);
            // The low byte of the first encoded char selects the mask from a fixed table of 256
            // cases; the value 255 is the only one that reaches the default.
            int mask = switch (chars[0] & 255) {
                case 0 -> 215;
                case 1 -> 245;
                case 2 -> 43;
                case 3 -> 39;
                case 4 -> 146;
                case 5 -> 161;
                case 6 -> 131;
                case 7 -> 61;
                case 8 -> 83;
                case 9 -> 252;
                case 10 -> 134;
                case 11 -> 15;
                case 12 -> 207;
                case 13 -> 30;
                case 14 -> 35;
                case 15 -> 157;
                case 16 -> 87;
                case 17 -> 226;
                case 18 -> 156;
                case 19 -> 118;
                case 20 -> 136;
                case 21 -> 164;
                case 22 -> 58;
                case 23 -> 166;
                case 24 -> 211;
                case 25 -> 62;
                case 26 -> 49;
                case 27 -> 241;
                case 28 -> 42;
                case 29 -> 72;
                case 30 -> 41;
                case 31 -> 99;
                case 32 -> 14;
                case 33 -> 234;
                case 34 -> 110;
                case 35 -> 12;
                case 36 -> 180;
                case 37 -> 1;
                case 38 -> 162;
                case 39 -> 145;
                case 40 -> 171;
                case 41 -> 78;
                case 42 -> 139;
                case 43 -> 221;
                case 44 -> 190;
                case 45 -> 179;
                case 46 -> 191;
                case 47 -> 28;
                case 48 -> 38;
                case 49 -> 176;
                case 50 -> 101;
                case 51 -> 113;
                case 52 -> 33;
                case 53 -> 65;
                case 54 -> 29;
                case 55 -> 2;
                case 56 -> 6;
                case 57 -> 75;
                case 58 -> 130;
                case 59 -> 17;
                case 60 -> 84;
                case 61 -> 89;
                case 62 -> 105;
                case 63 -> 56;
                case 64 -> 182;
                case 65 -> 219;
                case 66 -> 165;
                case 67 -> 66;
                case 68 -> 177;
                case 69 -> 48;
                case 70 -> 233;
                case 71 -> 36;
                case 72 -> 222;
                case 73 -> 178;
                case 74 -> 151;
                case 75 -> 93;
                case 76 -> 199;
                case 77 -> 153;
                case 78 -> 119;
                case 79 -> 108;
                case 80 -> 81;
                case 81 -> 82;
                case 82 -> 90;
                case 83 -> 109;
                case 84 -> 132;
                case 85 -> 96;
                case 86 -> 173;
                case 87 -> 27;
                case 88 -> 94;
                case 89 -> 244;
                case 90 -> 126;
                case 91 -> 88;
                case 92 -> 238;
                case 93 -> 185;
                case 94 -> 174;
                case 95 -> 37;
                case 96 -> 196;
                case 97 -> 140;
                case 98 -> 200;
                case 99 -> 23;
                case 100 -> 123;
                case 101 -> 86;
                case 102 -> 175;
                case 103 -> 155;
                case 104 -> 21;
                case 105 -> 60;
                case 106 -> 117;
                case 107 -> 128;
                case 108 -> 239;
                case 109 -> 246;
                case 110 -> 240;
                case 111 -> 186;
                case 112 -> 77;
                case 113 -> 40;
                case 114 -> 242;
                case 115 -> 24;
                case 116 -> 8;
                case 117 -> 76;
                case 118 -> 55;
                case 119 -> 112;
                case 120 -> 129;
                case 121 -> 198;
                case 122 -> 141;
                case 123 -> 188;
                case 124 -> 71;
                case 125 -> 206;
                case 126 -> 243;
                case 127 -> 11;
                case 128 -> 237;
                case 129 -> 125;
                case 130 -> 122;
                case 131 -> 116;
                case 132 -> 217;
                case 133 -> 255;
                case 134 -> 64;
                case 135 -> 57;
                case 136 -> 63;
                case 137 -> 127;
                case 138 -> 195;
                case 139 -> 229;
                case 140 -> 150;
                case 141 -> 193;
                case 142 -> 205;
                case 143 -> 138;
                case 144 -> 7;
                case 145 -> 0;
                case 146 -> 91;
                case 147 -> 44;
                case 148 -> 247;
                case 149 -> 159;
                case 150 -> 73;
                case 151 -> 187;
                case 152 -> 95;
                case 153 -> 10;
                case 154 -> 92;
                case 155 -> 250;
                case 156 -> 231;
                case 157 -> 34;
                case 158 -> 208;
                case 159 -> 70;
                case 160 -> 53;
                case 161 -> 69;
                case 162 -> 228;
                case 163 -> 224;
                case 164 -> 235;
                case 165 -> 232;
                case 166 -> 168;
                case 167 -> 216;
                case 168 -> 154;
                case 169 -> 137;
                case 170 -> 225;
                case 171 -> 22;
                case 172 -> 189;
                case 173 -> 170;
                case 174 -> 144;
                case 175 -> 124;
                case 176 -> 204;
                case 177 -> 143;
                case 178 -> 227;
                case 179 -> 142;
                case 180 -> 213;
                case 181 -> 9;
                case 182 -> 148;
                case 183 -> 46;
                case 184 -> 210;
                case 185 -> 248;
                case 186 -> 202;
                case 187 -> 18;
                case 188 -> 54;
                case 189 -> 133;
                case 190 -> 152;
                case 191 -> 149;
                case 192 -> 160;
                case 193 -> 20;
                case 194 -> 201;
                case 195 -> 167;
                case 196 -> 254;
                case 197 -> 220;
                case 198 -> 51;
                case 199 -> 172;
                case 200 -> 114;
                case 201 -> 251;
                case 202 -> 67;
                case 203 -> 135;
                case 204 -> 194;
                case 205 -> 32;
                case 206 -> 121;
                case 207 -> 115;
                case 208 -> 169;
                case 209 -> 4;
                case 210 -> 52;
                case 211 -> 103;
                case 212 -> 106;
                case 213 -> 120;
                case 214 -> 85;
                case 215 -> 111;
                case 216 -> 59;
                case 217 -> 181;
                case 218 -> 104;
                case 219 -> 79;
                case 220 -> 16;
                case 221 -> 26;
                case 222 -> 100;
                case 223 -> 197;
                case 224 -> 80;
                case 225 -> 102;
                case 226 -> 50;
                case 227 -> 214;
                case 228 -> 107;
                case 229 -> 223;
                case 230 -> 147;
                case 231 -> 98;
                case 232 -> 236;
                case 233 -> 47;
                case 234 -> 203;
                case 235 -> 5;
                case 236 -> 230;
                case 237 -> 13;
                case 238 -> 31;
                case 239 -> 25;
                case 240 -> 209;
                case 241 -> 192;
                case 242 -> 212;
                case 243 -> 74;
                case 244 -> 97;
                case 245 -> 3;
                case 246 -> 158;
                case 247 -> 249;
                case 248 -> 163;
                case 249 -> 19;
                case 250 -> 184;
                case 251 -> 253;
                case 252 -> 68;
                case 253 -> 183;
                case 254 -> 218;
                default -> 45;
            };
            // The (short) cast keeps the low 16 bits of the seed. The even key starts as the low
            // byte minus the mask, wrapped into 0 to 255. With seed 0x1023bfb9 the low byte is
            // 0xb9 = 185, and a mask of 200 gives 185 - 200 + 256 = 241.
            int evenKey = ((short)encodedStringIdx & 255) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The & 65535 undoes the sign extension from the short cast, so >>> 8 yields the high
            // byte of those 16 bits; for seed 0x1023bfb9 that is 0xbf = 191 before the mask is
            // subtracted.
            int oddKey = (((short)encodedStringIdx & 65535) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate keys. After each XOR the key is rotated right by
            // three bits within a byte and mixed with the char just decoded, since chars[t] is
            // already overwritten. So each char depends on every earlier decoded char of the same
            // parity; a key of 1 rotates to 32 before that mix.
            for(int t = 0; t < chars.length; ++t) {
                int mod = 2;
                if (t % mod == 0) {
                    int index = t;
                    int item = (int)chars[index];
                    chars[index] = (char)(item ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[t]) & 255;
                } else {
                    int index = t;
                    int item = (int)chars[index];
                    chars[index] = (char)(item ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[t]) & 255;
                }
            }

            // The decoded text passes through the String-returning call site in cell 20 before it
            // is cached.
            decoded[stateIdx] = stringOfAlt(new String(chars));
        }

        return decoded[stateIdx];
    }

    private static int hashCodeOf(Object value) {
        // Pattern shared by every call-site helper below. On first use it links through
        // Linkage.site, passing bootstrapHandle, this class's Lookup, an empty name and the
        // expected MethodType, then stores either the CallSite or the LinkageError in the helper's
        // own cell. A cached error is rethrown by get on every later call, so a failed link is not
        // retried.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Evaluating bootstrapHandle fills cell 1 first, so linking any other cell depends
                // on that one lookup.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to equal the linked type. Here the Object
            // argument and the (int) cast form (Object)int, matching hashType; changing either
            // throws WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // Linkage.pass rethrows any Throwable unchanged, checked ones included, without
            // wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Resolves a static method of this class with the (Object, Object, Object)Object
                // shape. A missing or inaccessible method is turned into the matching LinkageError
                // by Linkage.failure and cached.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(DbPointer.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the cached LinkageError if resolution failed, and that error then propagates into
        // the helper that was linking.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }

    private static MethodType hashType() {
        // Shared by both hash helpers, so their targets must take one Object and return int.
        return MethodType.methodType(int.class, new Class[] { Object.class });
    }

    /**
     * Same pattern as hashCodeOf but in cell 2, so the namespace and id hashes have independently
     * linked targets.
     */
    private static int hashCodeOfId(Object value) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 3 of type (int, int)String; the constructor uses its result as the message
     * for a null namespace.
     */
    private static String decodeText(int key, int seed) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The two int arguments and the String cast give exactly (int, int)String, as
            // decodeType requires.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(key, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decodeType() {
        return MethodType.methodType(String.class, new Class[] { int.class, int.class });
    }

    /**
     * Call site in cell 4 of the same type; it supplies the message for a null id.
     */
    private static String decodeTextAlt(int key, int seed) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(key, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Argument-free void call site in cell 5, called once by each constructor call after the
     * fields are assigned.
     */
    private static void initialize() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initType() {
        return MethodType.methodType(void.class, new Class[] {  });
    }

    /**
     * Call site in cell 6 of type (Object)Class; equals uses it for this object.
     */
    private static Class classOf(Object value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (Class) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType classType() {
        return MethodType.methodType(Class.class, new Class[] { Object.class });
    }

    /**
     * Call site in cell 7 of the same type, used for the other object in equals, so the two class
     * lookups link separately.
     */
    private static Class classOfOther(Object value) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Class) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 8 of type (Object, Object)boolean; equals passes it the two ids.
     */
    private static boolean valuesEqual(Object _this, Object obj) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(_this, obj);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType equalsType() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class, Object.class });
    }

    /**
     * Call site in cell 9 of the same type; equals passes it the two namespaces.
     */
    private static boolean valuesEqualAlt(Object _this, Object other) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(_this, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 10 of type (Object)String; it is the final step of toString.
     */
    private static String stringOf(Object value) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }

    /**
     * Call site in cell 11. The builder parameter is typed Object so the exact invocation type is
     * (Object, char)StringBuilder, matching appendCharType.
     */
    private static StringBuilder appendChar(Object _this, char c) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(_this, c);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, char.class });
    }

    /**
     * Call site in cell 12 of type (Object, Object)StringBuilder; toString passes it the id.
     */
    private static StringBuilder appendObject(Object sb, Object obj) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, obj);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType appendObjectType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, Object.class });
    }

    /**
     * Call site in cell 13 of type (Object, String)StringBuilder; toString passes it the second
     * decoded text.
     */
    private static StringBuilder appendString(Object _this, String str) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(_this, str);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType appendStringType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, String.class });
    }

    /**
     * Call site in cell 14, with the same type as cell 11 but linked separately; toString passes
     * it the quote char.
     */
    private static StringBuilder appendCharAlt(Object sb, char c) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, c);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 15 of type (Object, String)StringBuilder; toString passes it the
     * namespace.
     */
    private static StringBuilder appendStringAlt(Object _this, String str) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(_this, str);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 16 of the same type; it receives the freshly created builder and the first
     * decoded text.
     */
    private static StringBuilder appendStringAlt2(Object sb, String str) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, str);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 17 of type (int, int)String; it supplies the first text of toString.
     */
    private static String decodeTextAlt2(int key, int seed) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(key, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 18 of the same type; it supplies the text placed between the namespace and
     * the id.
     */
    private static String decodeTextAlt3(int key, int seed) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(key, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call site in cell 19 of type (Object)char[]; decode modifies the returned array in place.
     */
    private static char[] toCharArray(Object value) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charArrayType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }

    /**
     * Call site in cell 20 of type (Object)String; decode passes its result into the cache.
     */
    private static String stringOfAlt(Object value) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Decoded strings that have been cached
     */
    private static final String[] decoded = new String[4];
    /**
     * Set once in the static initializer. decode reads entry n here and caches its result at the
     * same index of decoded, so the two arrays must keep the same length.
     */
    private static final String[] encoded;
    static {
        final String[] STRING = new String[4];
        STRING[0] = "";
        STRING[1] = "";
        STRING[2] = "";
        STRING[3] = "";
        encoded = STRING;
    }

    /**
     * Caches the result of linking each call site, or the error linking failed with,
     * so the bootstrap runs only once per cell.
     */
    private static final class Linkage {
        /**
         * One cell per call-site helper, indices 0 through 20. Each helper needs its own index
         * below 21, or AtomicReferenceArray throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(21);

        /**
         * Callers store either a value with a null error or a null value with an error; get checks
         * error first.
         */
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int n, final Object capturedObject, final LinkageError capturedError) {
            // compareAndSet keeps only the first result stored in a cell. A thread that loses the
            // race drops its own result and returns the winner's, so all callers share one entry
            // per cell.
            cells.compareAndSet(n, null, new Linkage(capturedObject, capturedError));
            return cells.get(n);
        }

        Object get()
        {
            if (this.error != null) {
                // Rethrows the same cached error instance on every call.
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap method and checks that it returned a CallSite
         * whose target has the expected type.
         */
        static Object site(MethodHandle f, Object... args)
        {
            try {
                // args are the Lookup, the name and the requested MethodType, in that order,
                // matching the bootstrap's three parameters.
                Object result = f.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                // Compares the target's type with args[2], the type the helper will pass to
                // invokeExact, so a mismatch fails at link time and not at the call.
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Errors pass through unchanged. Any other Throwable, including the
                // ClassCastException and WrongMethodTypeException above, is wrapped in
                // BootstrapMethodError, a LinkageError that the helpers cache.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Invokes a constant bootstrap method and adapts its result to the requested type.
         */
        static Object constant(MethodHandle f, Object... args) {
            try {
                // Requires at least two parameters with a Lookup first; otherwise it throws
                // BootstrapMethodError without calling f.
                if ((f.type().parameterCount() < 2)
                        || (f.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                // identity on args[2], taken as a Class, casts the produced value to that class. A
                // value of another type fails with ClassCastException, which the catch below
                // wraps.
                return MethodHandles.identity((Class<?>) args[2]).invoke(f.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError.
         */
        static LinkageError failure(ReflectiveOperationException capturedException) {
            // A cause that is already a LinkageError is returned as is, so no second wrapper is
            // added.
            if (capturedException.getCause() instanceof LinkageError)
                return (LinkageError) capturedException.getCause();
            // Defaults to IncompatibleClassChangeError and then narrows by exception type; for
            // example NoSuchMethodException becomes NoSuchMethodError with the same message.
            LinkageError capturedError = new IncompatibleClassChangeError(capturedException.getMessage());
            if (capturedException instanceof IllegalAccessException)
                capturedError = new IllegalAccessError(capturedException.getMessage());
            if (capturedException instanceof NoSuchMethodException)
                capturedError = new NoSuchMethodError(capturedException.getMessage());
            if (capturedException instanceof NoSuchFieldException)
                capturedError = new NoSuchFieldError(capturedException.getMessage());
            // The cause is set to the original cause when there is one, otherwise to the exception
            // itself, so the stack trace leads back to the reflective failure.
            capturedError.initCause((capturedException.getCause() == null) ? capturedException : capturedException.getCause());
            return capturedError;
        }

        /**
         * The cast to T is erased, so checked throwables pass without being declared, and T is
         * inferred as RuntimeException at the call sites. The method never returns normally;
         * callers write throw Linkage.pass(t) only so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
