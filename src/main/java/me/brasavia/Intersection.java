/*
 * Holds one intersection result (an intercept vector, a displacement vector, a direction and a
 * lazily cached distance) and routes nearly every computation through call sites linked at run
 * time. This includes string building, equality, hashing and distance. Each private static helper
 * below owns a fixed slot in Linkage.cells. On first use it links a call site through
 * bootstrapHandle and Linkage.site with a specific MethodType, stores either the site or the
 * LinkageError, then calls the site's target with invokeExact. decodeAndResolve, resolveHandle,
 * findHandle and constantSite together turn an encoded member reference into a ConstantCallSite,
 * while decodeString decodes and caches entries of encodedStrings. Slots are filled with
 * compareAndSet and never cleared, so the first linking outcome for a slot, success or failure, is
 * the one every later call sees.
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
 * The intercept, displacement and direction fields are final and set only in the constructor.
 * Distance is the one mutable field, filled on demand by getDistance or replaced by setDistance.
 */
public class Intersection {

    /**
     * Cache of decoded text, indexed the same way as encodedStrings. A null entry means that index
     * has not been decoded yet; decodeString fills it once and returns the stored String on later
     * calls. Both arrays have three entries, so only indices 0 to 2 are valid.
     */
    private static final String[] decodedStrings = new String[3];
    /**
     * Source entries for decodeString, assigned once in the static initializer. The code here only
     * reads the elements and never replaces them.
     */
    private static final String[] encodedStrings;
    /**
     * The constructor stores the reference it is given, and getIntercept returns that same
     * reference.
     */
    private final Vector intercept;
    /**
     * getDistance passes this reference to the magnitude call site the first time the distance is
     * needed. The distance is derived from it unless setDistance has supplied a value.
     */
    private final Vector displacement;
    /**
     * Stored as given by the constructor and returned by getDirection. equals and hashCode each
     * have a separate branch for a null direction value read through their call sites.
     */
    private final Direction direction;
    /**
     * Boxed so that null can mean not yet computed. getDistance fills it from the displacement on
     * first call, and setDistance may overwrite it, including with null to force a fresh
     * computation on the next getDistance.
     */
    private Double distance;

    static {
        // The entries are built in a local array and published to the final field only after all
        // three are set, so encodedStrings never refers to a partly filled array.
        String[] strings = new String[3];
        strings[1] = "";
        strings[0] = "";
        strings[2] = "";
        encodedStrings = strings;
    }

    public Vector getIntercept() {
        return this.intercept;
    }

    // arguments: owner class name, member name, descriptor, lookup kind, lookup, call site type
    public static Object resolveHandle(Object[] arguments) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The lookup kind arrives as a decimal string in slot 3 and is parsed first, so a
            // malformed number raises NumberFormatException before any class is loaded. The owner
            // class is loaded from slot 0. The caller class is loaded by passing the lookup's
            // toString() to Class.forName, and its class loader resolves the descriptor in slot 2
            // into a MethodType. An unknown class raises ClassNotFoundException before any lookup
            // happens.
            MethodHandle handle = (MethodHandle) findHandle((Object) (Integer.parseInt((String) arguments[3])), arguments[4], Class.forName((String) arguments[0]), arguments[1], MethodType.fromMethodDescriptorString((String) arguments[2], Class.forName(arguments[4].toString()).getClassLoader()), Class.forName(arguments[4].toString()));
            // asType adapts the found handle so its type is exactly the requested call-site type
            // from slot 5. If the types cannot be converted, asType throws
            // WrongMethodTypeException.
            return handle.asType((MethodType) arguments[5]);
        } catch (Throwable throwable) {
            // Rethrown as is, so callers see the original exception type, whether checked or
            // unchecked.
            throw throwable;
        }
    }

    /**
     * Overrides or resets the cached distance. Passing null makes the next getDistance recompute
     * it from the displacement.
     */
    public void setDistance(Double value) {
        this.distance = value;
    }

    // Bootstrap: the name is hex encoded Base64 of an XOR-masked, split member reference
    public static Object decodeAndResolve(Object lookup, Object encodedName, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // A non-String name fails this cast with ClassCastException before any decoding starts.
        String bootstrapString = (String) encodedName;
        StringBuilder result = new StringBuilder();
        // The name is read as hexadecimal digit pairs, each becoming one char, so "4a" yields the
        // char with code 74. An odd-length string ends with a one-digit pair, and a non-hex pair
        // throws NumberFormatException.
        for (int i = 0; i < bootstrapString.length(); i += 2) {
            char c = (char) Integer.parseInt(bootstrapString.substring(i, Math.min(i + 2, bootstrapString.length())), 16);
            result.append(c);
        }
        bootstrapString = result.toString();
        // The chars are treated as Base64 text. The standard decoder rejects characters outside
        // the Base64 alphabet with IllegalArgumentException.
        byte[] decoded = Base64.getDecoder().decode(bootstrapString);
        // Output buffer for the unmasked bytes, the same length as the decoded input.
        byte[] key = new byte[decoded.length];
        // Each of the sixteen mask positions is assigned explicitly below before the loop reads
        // them.
        byte[] xorKey = new byte[16];
        xorKey[6] = 0;
        xorKey[12] = 0;
        xorKey[8] = 0;
        xorKey[10] = 0;
        xorKey[1] = 0;
        xorKey[2] = 0;
        xorKey[15] = 0;
        xorKey[7] = 0;
        xorKey[0] = 0;
        xorKey[11] = 0;
        xorKey[9] = 0;
        xorKey[13] = 0;
        xorKey[5] = 0;
        xorKey[4] = 0;
        xorKey[3] = 0;
        // The 16-byte mask repeats across the data: byte i is combined with mask byte i % 16, so
        // byte 17 uses mask byte 1 and byte 32 uses mask byte 0.
        for (int i = 0; i < decoded.length; ++i) {
            byte xored = xorKey[i % xorKey.length];
            key[i] = (byte) (decoded[i] ^ xored);
        }
        // The unmasked bytes become a String in the platform default charset and are split into at
        // most four parts. These become owner class name, member name, descriptor and lookup kind,
        // in the order resolveHandle reads them.
        String[] results = new String(key).split(new String(), 4);
        Object[] handleArguments = new Object[6];
        // arraycopy needs at least four parts. With fewer it throws an index-out-of-bounds
        // exception and nothing is linked.
        System.arraycopy(results, 0, handleArguments, 0, 4);
        // The bootstrap's lookup and requested type fill the last two slots, matching the argument
        // order resolveHandle reads.
        handleArguments[4] = lookup;
        handleArguments[5] = type;
        // The resolved handle is wrapped in a ConstantCallSite, so the returned site's target
        // stays fixed once linked.
        return constantSite(resolveHandle(handleArguments));
    }

    /**
     * Returns the cached text at the index derived from keyA. On first request it decodes the
     * entry with two rolling XOR keys seeded from the two low bytes of keyB.
     */
    private static String decodeString(int keyA, int keyB) {
        // Only the low 16 bits of keyA matter. A keyA ending in 0xdd9a gives (0xdd9a ^ 0xdd98) &
        // 0xffff = 2, and one ending in 0xdd98 gives 0. Any result above 2 is out of range for the
        // three-entry arrays and throws ArrayIndexOutOfBoundsException.
        int cacheIndex = (keyA ^ 0xdd98) & 0xffff;
        if (decodedStrings[cacheIndex] == null) {
            // toChars supplies the char array through its own call site. The loop below rewrites
            // that array in place before it is turned back into text.
            char[] chars = toChars(encodedStrings[cacheIndex]);
            int factor;
            // The low byte of the first char selects a factor from a fixed table. Values 0 to 254
            // each have their own case, and 255 falls to the default. The chosen factor is
            // subtracted from both seed bytes below.
            switch (chars[0] & 0xff) {
                case 0:
                    factor = 102;
                    break;
                case 1:
                    factor = 201;
                    break;
                case 2:
                    factor = 122;
                    break;
                case 3:
                    factor = 172;
                    break;
                case 4:
                    factor = 105;
                    break;
                case 5:
                    factor = 174;
                    break;
                case 6:
                    factor = 244;
                    break;
                case 7:
                    factor = 98;
                    break;
                case 8:
                    factor = 109;
                    break;
                case 9:
                    factor = 230;
                    break;
                case 10:
                    factor = 52;
                    break;
                case 11:
                    factor = 104;
                    break;
                case 12:
                    factor = 85;
                    break;
                case 13:
                    factor = 115;
                    break;
                case 14:
                    factor = 247;
                    break;
                case 15:
                    factor = 250;
                    break;
                case 16:
                    factor = 110;
                    break;
                case 17:
                    factor = 37;
                    break;
                case 18:
                    factor = 15;
                    break;
                case 19:
                    factor = 139;
                    break;
                case 20:
                    factor = 178;
                    break;
                case 21:
                    factor = 50;
                    break;
                case 22:
                    factor = 216;
                    break;
                case 23:
                    factor = 48;
                    break;
                case 24:
                    factor = 194;
                    break;
                case 25:
                    factor = 82;
                    break;
                case 26:
                    factor = 12;
                    break;
                case 27:
                    factor = 242;
                    break;
                case 28:
                    factor = 57;
                    break;
                case 29:
                    factor = 137;
                    break;
                case 30:
                    factor = 16;
                    break;
                case 31:
                    factor = 79;
                    break;
                case 32:
                    factor = 22;
                    break;
                case 33:
                    factor = 24;
                    break;
                case 34:
                    factor = 70;
                    break;
                case 35:
                    factor = 155;
                    break;
                case 36:
                    factor = 149;
                    break;
                case 37:
                    factor = 49;
                    break;
                case 38:
                    factor = 45;
                    break;
                case 39:
                    factor = 221;
                    break;
                case 40:
                    factor = 78;
                    break;
                case 41:
                    factor = 113;
                    break;
                case 42:
                    factor = 73;
                    break;
                case 43:
                    factor = 26;
                    break;
                case 44:
                    factor = 252;
                    break;
                case 45:
                    factor = 97;
                    break;
                case 46:
                    factor = 58;
                    break;
                case 47:
                    factor = 61;
                    break;
                case 48:
                    factor = 116;
                    break;
                case 49:
                    factor = 112;
                    break;
                case 50:
                    factor = 209;
                    break;
                case 51:
                    factor = 164;
                    break;
                case 52:
                    factor = 191;
                    break;
                case 53:
                    factor = 95;
                    break;
                case 54:
                    factor = 41;
                    break;
                case 55:
                    factor = 180;
                    break;
                case 56:
                    factor = 161;
                    break;
                case 57:
                    factor = 38;
                    break;
                case 58:
                    factor = 39;
                    break;
                case 59:
                    factor = 75;
                    break;
                case 60:
                    factor = 107;
                    break;
                case 61:
                    factor = 18;
                    break;
                case 62:
                    factor = 120;
                    break;
                case 63:
                    factor = 154;
                    break;
                case 64:
                    factor = 177;
                    break;
                case 65:
                    factor = 117;
                    break;
                case 66:
                    factor = 229;
                    break;
                case 67:
                    factor = 96;
                    break;
                case 68:
                    factor = 186;
                    break;
                case 69:
                    factor = 208;
                    break;
                case 70:
                    factor = 55;
                    break;
                case 71:
                    factor = 86;
                    break;
                case 72:
                    factor = 30;
                    break;
                case 73:
                    factor = 29;
                    break;
                case 74:
                    factor = 189;
                    break;
                case 75:
                    factor = 199;
                    break;
                case 76:
                    factor = 200;
                    break;
                case 77:
                    factor = 35;
                    break;
                case 78:
                    factor = 47;
                    break;
                case 79:
                    factor = 147;
                    break;
                case 80:
                    factor = 124;
                    break;
                case 81:
                    factor = 206;
                    break;
                case 82:
                    factor = 231;
                    break;
                case 83:
                    factor = 188;
                    break;
                case 84:
                    factor = 31;
                    break;
                case 85:
                    factor = 225;
                    break;
                case 86:
                    factor = 33;
                    break;
                case 87:
                    factor = 43;
                    break;
                case 88:
                    factor = 127;
                    break;
                case 89:
                    factor = 215;
                    break;
                case 90:
                    factor = 114;
                    break;
                case 91:
                    factor = 83;
                    break;
                case 92:
                    factor = 195;
                    break;
                case 93:
                    factor = 8;
                    break;
                case 94:
                    factor = 249;
                    break;
                case 95:
                    factor = 168;
                    break;
                case 96:
                    factor = 14;
                    break;
                case 97:
                    factor = 44;
                    break;
                case 98:
                    factor = 81;
                    break;
                case 99:
                    factor = 159;
                    break;
                case 100:
                    factor = 133;
                    break;
                case 101:
                    factor = 232;
                    break;
                case 102:
                    factor = 190;
                    break;
                case 103:
                    factor = 226;
                    break;
                case 104:
                    factor = 140;
                    break;
                case 105:
                    factor = 151;
                    break;
                case 106:
                    factor = 68;
                    break;
                case 107:
                    factor = 214;
                    break;
                case 108:
                    factor = 131;
                    break;
                case 109:
                    factor = 88;
                    break;
                case 110:
                    factor = 123;
                    break;
                case 111:
                    factor = 17;
                    break;
                case 112:
                    factor = 25;
                    break;
                case 113:
                    factor = 181;
                    break;
                case 114:
                    factor = 111;
                    break;
                case 115:
                    factor = 166;
                    break;
                case 116:
                    factor = 34;
                    break;
                case 117:
                    factor = 94;
                    break;
                case 118:
                    factor = 170;
                    break;
                case 119:
                    factor = 156;
                    break;
                case 120:
                    factor = 91;
                    break;
                case 121:
                    factor = 3;
                    break;
                case 122:
                    factor = 207;
                    break;
                case 123:
                    factor = 77;
                    break;
                case 124:
                    factor = 136;
                    break;
                case 125:
                    factor = 141;
                    break;
                case 126:
                    factor = 243;
                    break;
                case 127:
                    factor = 179;
                    break;
                case 128:
                    factor = 235;
                    break;
                case 129:
                    factor = 32;
                    break;
                case 130:
                    factor = 146;
                    break;
                case 131:
                    factor = 224;
                    break;
                case 132:
                    factor = 144;
                    break;
                case 133:
                    factor = 20;
                    break;
                case 134:
                    factor = 19;
                    break;
                case 135:
                    factor = 185;
                    break;
                case 136:
                    factor = 84;
                    break;
                case 137:
                    factor = 240;
                    break;
                case 138:
                    factor = 64;
                    break;
                case 139:
                    factor = 106;
                    break;
                case 140:
                    factor = 160;
                    break;
                case 141:
                    factor = 227;
                    break;
                case 142:
                    factor = 237;
                    break;
                case 143:
                    factor = 196;
                    break;
                case 144:
                    factor = 71;
                    break;
                case 145:
                    factor = 150;
                    break;
                case 146:
                    factor = 248;
                    break;
                case 147:
                    factor = 167;
                    break;
                case 148:
                    factor = 163;
                    break;
                case 149:
                    factor = 121;
                    break;
                case 150:
                    factor = 220;
                    break;
                case 151:
                    factor = 69;
                    break;
                case 152:
                    factor = 28;
                    break;
                case 153:
                    factor = 53;
                    break;
                case 154:
                    factor = 193;
                    break;
                case 155:
                    factor = 187;
                    break;
                case 156:
                    factor = 218;
                    break;
                case 157:
                    factor = 10;
                    break;
                case 158:
                    factor = 238;
                    break;
                case 159:
                    factor = 182;
                    break;
                case 160:
                    factor = 183;
                    break;
                case 161:
                    factor = 222;
                    break;
                case 162:
                    factor = 157;
                    break;
                case 163:
                    factor = 51;
                    break;
                case 164:
                    factor = 66;
                    break;
                case 165:
                    factor = 100;
                    break;
                case 166:
                    factor = 87;
                    break;
                case 167:
                    factor = 145;
                    break;
                case 168:
                    factor = 245;
                    break;
                case 169:
                    factor = 101;
                    break;
                case 170:
                    factor = 204;
                    break;
                case 171:
                    factor = 217;
                    break;
                case 172:
                    factor = 198;
                    break;
                case 173:
                    factor = 132;
                    break;
                case 174:
                    factor = 212;
                    break;
                case 175:
                    factor = 13;
                    break;
                case 176:
                    factor = 46;
                    break;
                case 177:
                    factor = 59;
                    break;
                case 178:
                    factor = 7;
                    break;
                case 179:
                    factor = 192;
                    break;
                case 180:
                    factor = 65;
                    break;
                case 181:
                    factor = 254;
                    break;
                case 182:
                    factor = 67;
                    break;
                case 183:
                    factor = 72;
                    break;
                case 184:
                    factor = 233;
                    break;
                case 185:
                    factor = 210;
                    break;
                case 186:
                    factor = 213;
                    break;
                case 187:
                    factor = 56;
                    break;
                case 188:
                    factor = 142;
                    break;
                case 189:
                    factor = 0;
                    break;
                case 190:
                    factor = 134;
                    break;
                case 191:
                    factor = 74;
                    break;
                case 192:
                    factor = 253;
                    break;
                case 193:
                    factor = 255;
                    break;
                case 194:
                    factor = 6;
                    break;
                case 195:
                    factor = 251;
                    break;
                case 196:
                    factor = 23;
                    break;
                case 197:
                    factor = 5;
                    break;
                case 198:
                    factor = 21;
                    break;
                case 199:
                    factor = 219;
                    break;
                case 200:
                    factor = 143;
                    break;
                case 201:
                    factor = 63;
                    break;
                case 202:
                    factor = 130;
                    break;
                case 203:
                    factor = 118;
                    break;
                case 204:
                    factor = 234;
                    break;
                case 205:
                    factor = 135;
                    break;
                case 206:
                    factor = 171;
                    break;
                case 207:
                    factor = 42;
                    break;
                case 208:
                    factor = 1;
                    break;
                case 209:
                    factor = 93;
                    break;
                case 210:
                    factor = 54;
                    break;
                case 211:
                    factor = 4;
                    break;
                case 212:
                    factor = 153;
                    break;
                case 213:
                    factor = 197;
                    break;
                case 214:
                    factor = 152;
                    break;
                case 215:
                    factor = 129;
                    break;
                case 216:
                    factor = 62;
                    break;
                case 217:
                    factor = 11;
                    break;
                case 218:
                    factor = 184;
                    break;
                case 219:
                    factor = 119;
                    break;
                case 220:
                    factor = 126;
                    break;
                case 221:
                    factor = 236;
                    break;
                case 222:
                    factor = 128;
                    break;
                case 223:
                    factor = 76;
                    break;
                case 224:
                    factor = 108;
                    break;
                case 225:
                    factor = 148;
                    break;
                case 226:
                    factor = 2;
                    break;
                case 227:
                    factor = 205;
                    break;
                case 228:
                    factor = 80;
                    break;
                case 229:
                    factor = 173;
                    break;
                case 230:
                    factor = 99;
                    break;
                case 231:
                    factor = 158;
                    break;
                case 232:
                    factor = 90;
                    break;
                case 233:
                    factor = 27;
                    break;
                case 234:
                    factor = 40;
                    break;
                case 235:
                    factor = 36;
                    break;
                case 236:
                    factor = 125;
                    break;
                case 237:
                    factor = 92;
                    break;
                case 238:
                    factor = 138;
                    break;
                case 239:
                    factor = 175;
                    break;
                case 240:
                    factor = 169;
                    break;
                case 241:
                    factor = 176;
                    break;
                case 242:
                    factor = 239;
                    break;
                case 243:
                    factor = 9;
                    break;
                case 244:
                    factor = 162;
                    break;
                case 245:
                    factor = 103;
                    break;
                case 246:
                    factor = 246;
                    break;
                case 247:
                    factor = 60;
                    break;
                case 248:
                    factor = 228;
                    break;
                case 249:
                    factor = 89;
                    break;
                case 250:
                    factor = 165;
                    break;
                case 251:
                    factor = 241;
                    break;
                case 252:
                    factor = 223;
                    break;
                case 253:
                    factor = 203;
                    break;
                case 254:
                    factor = 202;
                    break;
                default:
                    factor = 211;
                    break;
            }
            int shiftKey = factor;
            // two rolling keys, seeded from the low and high byte of keyB
            int lowKey = ((short) keyB & 0xff) - shiftKey;
            // The subtraction can go negative, so 256 is added to bring the seed back into 0 to
            // 255. A low byte of 0x2e (46) with factor 102 gives 46 - 102 = -56, corrected to 200.
            // The short cast does not change the low byte.
            if (lowKey < 0) {
                lowKey += 256;
            }
            // The second seed comes from bits 8 to 15 of keyB. For keyB ending in 0x9a2e that is
            // 0x9a (154), and with factor 102 the seed is 52, so no correction is needed.
            int highKey = (((short) keyB & 0xffff) >>> 8) - shiftKey;
            if (highKey < 0) {
                highKey += 256;
            }
            // Even positions use the low-byte key and odd positions the high-byte key, so the two
            // streams advance independently. Each key is updated only after its own char.
            for (int j = 0; j < chars.length; ++j) {
                switch (j % 2) {
                    case 0:
                        chars[j] = (char) (chars[j] ^ lowKey);
                        // The key is rotated right by three within 8 bits, mixed with the char
                        // just produced, and masked to 0 to 255. From 200 (binary 11001000), >>> 3
                        // gives 25 and 200 << 5 is 6400, whose low byte is 0, so 25 is XORed with
                        // the new char. Each key depends on earlier output, so chars must be
                        // processed strictly in order.
                        lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[j]) & 0xff;
                        break;
                    default:
                        chars[j] = (char) (chars[j] ^ highKey);
                        highKey = ((highKey >>> 3 | highKey << 5) ^ chars[j]) & 0xff;
                        break;
                }
            }
            // The result passes through toText's call site and is stored, so later calls with the
            // same index skip decoding.
            decodedStrings[cacheIndex] = toText(new String(chars));
        }
        return decodedStrings[cacheIndex];
    }

    /**
     * On first call it passes the displacement to the magnitude call site and boxes the double
     * through boxDouble. It then returns the cached value unboxed through unboxDouble, and later
     * calls reuse the cached Double until setDistance replaces it.
     */
    public double getDistance() {
        if (distance == null) {
            distance = boxDouble(magnitude(displacement));
        }
        return unboxDouble(distance);
    }

    /**
     * Stores the three references as given, without null checks, then runs the no-argument init
     * call site. A linking or call failure in init propagates out of the constructor, so no
     * instance is returned.
     */
    public Intersection(Vector intercept, Vector displacement, Direction direction) {
        this.intercept = intercept;
        this.displacement = displacement;
        this.direction = direction;
        init();
    }

    @Override
    public String toString() {
        // The calls are nested, so they run innermost first. A new StringBuilder receives
        // literalOne's text, then the intercept from readIntercept, literalTwo's text, the
        // displacement from readDisplacement and literalThree's text, and finish produces the
        // String. No direction or distance helper appears in this chain, and each literal call
        // passes its fixed pair of int keys unchanged.
        return finish(appendClosing(appendDisplacement(appendBetween(appendIntercept(appendOpening(new StringBuilder(),
                literalOne(0x93fddd99, 0x6a600e31)), readIntercept(this)),
                literalTwo(0x0fd8dd9a, 0x2fd29a2e)), readDisplacement(this)),
                literalThree(0x4345dd98, 0x5248d54a)));
    }

    public Vector getDisplacement() {
        return this.displacement;
    }

    /**
     * Wraps the handle in a ConstantCallSite. A non-MethodHandle argument fails the cast with
     * ClassCastException.
     */
    public static Object constantSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public Direction getDirection() {
        return this.direction;
    }

    /**
     * The kind code picks the lookup: 850 selects findStatic, 17244 selects findVirtual, and any
     * other value goes to findSpecial with caller as the special caller. An unrecognized code is
     * therefore not rejected but attempted as a special lookup. Each branch can throw
     * NoSuchMethodException or IllegalAccessException from the Lookup.
     */
    public static Object findHandle(Object kindValue, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        int kind = ((Integer) kindValue).intValue();
        if (kind == 850) {
            return ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type);
        } else if (kind == 17244) {
            return ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type);
        } else {
            return ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
        }
    }

    @Override
    public boolean equals(final Object o) {
        // The checks run in a fixed order: identity, type, the kind check, magnitudes, then
        // intercept, displacement and direction. The method returns false at the first mismatch.
        if (o == this) {
            return true;
        }
        if (!(o instanceof Intersection)) {
            return false;
        }
        final Intersection intersection = (Intersection) o;
        // The kind check receives the other object first and this second, through a call site
        // taking two Objects and returning boolean. A false result ends the comparison.
        if (!sameKind(intersection, this)) {
            return false;
        }
        // Only a comparison result of exactly zero counts as equal magnitudes. Each value comes
        // from its own call site, one on this object and one on the other.
        if (compareMagnitudes(thisMagnitude(this), otherMagnitude(intersection)) != 0) {
            return false;
        }
        final Vector selfIntercept = selfIntercept(this);
        final Vector otherIntercept = otherIntercept(intersection);
        // Two null intercepts match and a null on one side only does not. Otherwise sameIntercept
        // decides, with this object's value as the first argument.
        if (selfIntercept == null) {
            if (otherIntercept != null) {
                return false;
            }
        } else if (!sameIntercept(selfIntercept, otherIntercept)) {
            return false;
        }
        final Vector selfDisplacement = selfDisplacement(this);
        final Vector otherDisplacement = otherDisplacement(intersection);
        if (selfDisplacement == null) {
            if (otherDisplacement != null) {
                return false;
            }
        } else if (!sameDisplacement(selfDisplacement, otherDisplacement)) {
            return false;
        }
        final Direction selfDirection = selfDirection(this);
        final Direction otherDirection = otherDirection(intersection);
        // The same null rule applies to direction: true when both are null, otherwise whatever
        // sameDirection reports.
        return (selfDirection == null) ? otherDirection == null : sameDirection(selfDirection, otherDirection);
    }

    /**
     * Returns true for any Intersection, including subclasses.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Intersection;
    }

    @Override
    public int hashCode() {
        // Multiply-and-add scheme: before each field is added, the running result is multiplied by
        // 59, and a null field contributes 43.
        final int PRIME = 59;
        int result = 1;
        final long $distance = doubleBits(hashDistance(this));
        // The 64-bit distance pattern is folded to 32 bits by XORing its high and low halves, so
        // bits 0x3FF0000000000000 fold to 0x3FF00000. With a zero pattern and all three fields
        // null, the steps give 59, 3524, 207959 and finally 12269624.
        result = result * PRIME + (int) ($distance >>> 32 ^ $distance);
        final Vector $intercept = hashIntercept(this);
        // Each field hash comes from its own call site. Overflow in the sums wraps silently in int
        // arithmetic.
        result = result * PRIME + (($intercept == null) ? 43 : interceptHash($intercept));
        final Vector $displacement = hashDisplacement(this);
        result = result * PRIME + (($displacement == null) ? 43 : displacementHash($displacement));
        final Direction $direction = hashDirection(this);
        result = result * PRIME + (($direction == null) ? 43 : directionHash($direction));
        return result;
    }

    /**
     * Call-site slot 0 links on first call with the (Object)char[] type and invokes it exactly
     * with the argument, returning its char array. If linking failed, the cached LinkageError is
     * thrown on this and every later call.
     */
    private static char[] toChars(Object value) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.site gets the bootstrap handle plus the lookup, name and type. It
                // rejects a result that is not a CallSite or whose target type differs from
                // charsType. If two threads link at once, keep stores only the first result and
                // both continue with that stored entry.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charsType()), null);
            } catch (LinkageError linkageError) {
                // A LinkageError, including one raised while obtaining the bootstrap handle
                // itself, is stored in the slot so later calls fail the same way without retrying.
                linked = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact requires the call's static signature to match the target type exactly.
            // That is why the result is cast straight to char[] and the argument is declared
            // Object.
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping. The throw
            // keyword only satisfies the compiler, since pass never returns normally.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle used by the other slots: a static method of this class
     * with bootstrapType's signature. Unlike the other slots, it stores a plain MethodHandle
     * rather than a CallSite.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // MethodHandles.lookup() here has full access to Intersection, so findStatic can
                // reach private static methods as well as public ones.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Intersection.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // Linkage.failure converts reflective failures into LinkageErrors, so they are
                // cached in the same form as other linking failures.
                linked = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(1, null, linkageError);
            }
        }
        // On a cached failure, get throws the stored error. Each wrapper calls this inside its own
        // try, so it records that same error in its own slot as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Three Objects in and Object out, matching the lookup, name and type that Linkage.site passes
     * to the bootstrap handle.
     */
    private static MethodType bootstrapType() {
        Class<?>[] a = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, a);
    }

    /**
     * Target type for slot 0: one Object in, char[] out.
     */
    private static MethodType charsType() {
        Class<?>[] a = {Object.class};
        return MethodType.methodType(char[].class, a);
    }

    /**
     * Slot 2 converts the given value to a String through a call site typed (Object)String.
     * decodeString passes it the String built from its rewritten char buffer.
     */
    private static String toText(Object value) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 2 and 7, so both call sites must have targets of exactly (Object)String.
     */
    private static MethodType stringType() {
        Class<?>[] a = {Object.class};
        return MethodType.methodType(String.class, a);
    }

    /**
     * Slot 3 takes a primitive double and returns a Double through a call site typed
     * (double)Double. getDistance uses it to fill the cached field.
     */
    private static Double boxDouble(double value) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The parameter is the primitive Double.TYPE, so the invokeExact call must pass a double, not
     * a Double.
     */
    private static MethodType boxType() {
        Class<?>[] a = {Double.TYPE};
        return MethodType.methodType(Double.class, a);
    }

    /**
     * Slot 4 passes the value to a call site typed (Object)double. getDistance supplies the
     * displacement here, and the primitive result is returned without boxing.
     */
    private static double magnitude(Object value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 4, 5, 20, 21 and 32, each taking one Object and returning a primitive
     * double.
     */
    private static MethodType doubleType() {
        Class<?>[] a = {Object.class};
        return MethodType.methodType(Double.TYPE, a);
    }

    /**
     * Slot 5 turns the cached Double from getDistance back into a primitive. It uses the same
     * (Object)double type as slot 4 but is linked separately in its own slot.
     */
    private static double unboxDouble(Object value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6 is a no-argument void call site. It is linked on first use, and its target is then
     * invoked by every constructor call.
     */
    private static void init() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * No parameters and a void result, so the invokeExact in init is a bare statement with no
     * arguments and no cast.
     */
    private static MethodType voidType() {
        Class<?>[] a = new Class[0];
        return MethodType.methodType(Void.TYPE, a);
    }

    /**
     * Slot 7 hands the builder to a call site typed (Object)String and returns its result as the
     * final text of toString.
     */
    private static String finish(Object builder) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8 appends the given text through a call site typed (Object, String)StringBuilder and
     * returns the builder for the next step. toString uses it last, with literalThree's text.
     */
    private static StringBuilder appendClosing(Object builder, String text) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 8, 10 and 12, the three steps that add a String.
     */
    private static MethodType appendType() {
        Class<?>[] a = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, a);
    }

    /**
     * Slot 9 adds an Object value, here the displacement from readDisplacement, through a call
     * site typed (Object, Object)StringBuilder.
     */
    private static StringBuilder appendDisplacement(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 9 and 11, the two steps that add a vector as an Object.
     */
    private static MethodType appendObjectType() {
        Class<?>[] a = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, a);
    }

    /**
     * Slot 10 adds the text placed between intercept and displacement, using literalTwo's result,
     * with the (Object, String)StringBuilder type.
     */
    private static StringBuilder appendBetween(Object builder, String text) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 11 adds the intercept value read by readIntercept. It has the same type as slot 9 but
     * is linked independently.
     */
    private static StringBuilder appendIntercept(Object builder, Object value) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 12 is the first append in toString, receiving the fresh StringBuilder and literalOne's
     * text.
     */
    private static StringBuilder appendOpening(Object builder, String text) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 13 passes the two int keys unchanged to a call site typed (int, int)String and returns
     * its text.
     */
    private static String literalOne(int keyA, int keyB) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", literalType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(keyA, keyB);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Two primitive ints in and a String out, shared by slots 13, 15 and 17. Their arguments must
     * be passed as int, not Integer.
     */
    private static MethodType literalType() {
        Class<?>[] a = {Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, a);
    }

    /**
     * Slot 14 reads a Vector from the given object through a call site typed (Object)Vector.
     * toString passes this.
     */
    private static Vector readIntercept(Object value) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 14, 16, 22, 23, 25, 26, 33 and 35.
     */
    private static MethodType vectorType() {
        Class<?>[] a = {Object.class};
        return MethodType.methodType(Vector.class, a);
    }

    /**
     * Slot 15 is the second literal of toString, with the same (int, int)String type as slot 13.
     */
    private static String literalTwo(int keyA, int keyB) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", literalType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(keyA, keyB);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 16 reads the displacement side for toString. It is linked separately from slot 14
     * though it has the same type.
     */
    private static Vector readDisplacement(Object value) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(16, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 17 is the closing literal for toString.
     */
    private static String literalThree(int keyA, int keyB) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", literalType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(17, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(keyA, keyB);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 18 takes two Objects and returns a boolean. equals passes the other Intersection first
     * and this second.
     */
    private static boolean sameKind(Object first, Object second) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(18, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 18, 24, 27 and 30, the four boolean checks in equals.
     */
    private static MethodType equalsType() {
        Class<?>[] a = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, a);
    }

    /**
     * Slot 19 compares two primitive doubles and returns an int. equals treats only zero as a
     * match.
     */
    private static int compareMagnitudes(double first, double second) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(19, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Two primitive doubles in and a primitive int out, so both arguments must be unboxed doubles
     * at the call.
     */
    private static MethodType compareType() {
        Class<?>[] a = {Double.TYPE, Double.TYPE};
        return MethodType.methodType(Integer.TYPE, a);
    }

    /**
     * Slot 20 reads a double from this object for the magnitude check in equals.
     */
    private static double thisMagnitude(Object value) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(20, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 21 is the other object's side of that check. It is linked separately, so the two sites
     * may have different targets.
     */
    private static double otherMagnitude(Object value) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(21, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 22 reads this object's intercept in equals.
     */
    private static Vector selfIntercept(Object value) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(22, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 23 reads the other object's intercept. When only this side is non-null, sameIntercept
     * receives this result as null, so that site's target must accept a null second argument.
     */
    private static Vector otherIntercept(Object value) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(23, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 24 decides intercept equality with this object's value first. It is called only when
     * that first value is non-null.
     */
    private static boolean sameIntercept(Object first, Object second) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(24, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 25 reads this object's displacement in equals.
     */
    private static Vector selfDisplacement(Object value) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(25, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 26 reads the other displacement. Like slot 23, its result can reach sameDisplacement as
     * null.
     */
    private static Vector otherDisplacement(Object value) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(26, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 27 decides displacement equality and is called only with a non-null first argument.
     */
    private static boolean sameDisplacement(Object first, Object second) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(27, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 28 reads this object's direction in equals, through a call site typed
     * (Object)Direction.
     */
    private static Direction selfDirection(Object value) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", directionType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(28, null, linkageError);
            }
        }
        try {
            return (Direction) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 28, 29 and 37.
     */
    private static MethodType directionType() {
        Class<?>[] a = {Object.class};
        return MethodType.methodType(Direction.class, a);
    }

    /**
     * Slot 29 reads the other direction. A null here, with a non-null own direction, is passed on
     * to sameDirection.
     */
    private static Direction otherDirection(Object value) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", directionType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(29, null, linkageError);
            }
        }
        try {
            return (Direction) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 30 is the final equality check, and equals returns its result directly.
     */
    private static boolean sameDirection(Object first, Object second) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(30, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 31 converts a primitive double into a long bit pattern, which hashCode then folds into
     * 32 bits.
     */
    private static long doubleBits(double value) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitsType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(31, null, linkageError);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Primitive double in, primitive long out.
     */
    private static MethodType bitsType() {
        Class<?>[] a = {Double.TYPE};
        return MethodType.methodType(Long.TYPE, a);
    }

    /**
     * Slot 32 reads the double that hashCode hashes for this object. It is separate from the
     * magnitude slots used by equals.
     */
    private static double hashDistance(Object value) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(32, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 33 reads the intercept for hashCode. A null result is hashed as 43 without calling slot
     * 34.
     */
    private static Vector hashIntercept(Object value) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(33, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 34 hashes a non-null intercept through a call site typed (Object)int.
     */
    private static int interceptHash(Object value) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(34, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by slots 34, 36 and 38.
     */
    private static MethodType hashType() {
        Class<?>[] a = {Object.class};
        return MethodType.methodType(Integer.TYPE, a);
    }

    /**
     * Slot 35 reads the displacement for hashCode.
     */
    private static Vector hashDisplacement(Object value) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", vectorType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(35, null, linkageError);
            }
        }
        try {
            return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 36 hashes a non-null displacement.
     */
    private static int displacementHash(Object value) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(36, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 37 reads the direction for hashCode.
     */
    private static Direction hashDirection(Object value) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", directionType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(37, null, linkageError);
            }
        }
        try {
            return (Direction) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 38, the last of the 39 cells, hashes a non-null direction.
     */
    private static int directionHash(Object value) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(38, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown
    private static final class Linkage {

        /**
         * One cell per slot, indices 0 to 38. Each cell starts null and is set once by keep.
         * AtomicReferenceArray makes a stored entry visible to other threads without extra
         * locking.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(39);

        /**
         * The linked CallSite, or for slot 1 the bootstrap MethodHandle. It is null when linking
         * failed.
         */
        final Object value;

        /**
         * The failure to rethrow, or null on success. In every call to keep shown here, one of the
         * two fields is null.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a new entry only if the cell is still empty, then returns whatever the cell
         * holds. When two threads race, the loser discards its own entry and uses the winner's,
         * and a later success never replaces a cached failure.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the stored error on each call, so a failed slot keeps failing the same way
         * instead of relinking.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * argv is given in the order lookup, name, type. argv[2] is the MethodType compared
         * against the linked target.
         */
        static Object site(MethodHandle bootstrap, Object... argv) {
            try {
                Object out = bootstrap.invokeWithArguments(argv);
                // A result other than a CallSite is reported as ClassCastException, and a target
                // whose type differs from the requested one as WrongMethodTypeException. Both are
                // then wrapped below.
                if (!(out instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) out).getTarget().type().equals(argv[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return out;
                }
            } catch (Error error) {
                // Errors such as LinkageError pass through unwrapped, so callers catching
                // LinkageError still see them.
                throw error;
            } catch (Throwable thrown) {
                // Any other throwable, including the two checks above, becomes a
                // BootstrapMethodError, a LinkageError subtype that the wrappers catch and cache.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Resolves a value rather than a call site. The bootstrap must take at least two
         * parameters with a Lookup first, otherwise BootstrapMethodError is thrown.
         */
        static Object constant(MethodHandle bootstrap, Object... argv) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    // The bootstrap result passes through an identity handle for the class in
                    // argv[2], which converts or casts it to that type. A value of the wrong type
                    // fails here and is wrapped below.
                    return MethodHandles.identity((Class<?>) argv[2]).invoke(bootstrap.invokeWithArguments(argv));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError, returning an existing LinkageError
         * cause as is. Otherwise it defaults to IncompatibleClassChangeError, replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the matching exception
         * types.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            } else {
                LinkageError out = new IncompatibleClassChangeError(failure.getMessage());
                if (failure instanceof IllegalAccessException) {
                    out = new IllegalAccessError(failure.getMessage());
                }
                if (failure instanceof NoSuchMethodException) {
                    out = new NoSuchMethodError(failure.getMessage());
                }
                if (failure instanceof NoSuchFieldException) {
                    out = new NoSuchFieldError(failure.getMessage());
                }
                // The cause is the original exception's cause when present, else the exception
                // itself, so the reflective detail stays reachable from the error.
                out.initCause(failure.getCause() == null ? failure : failure.getCause());
                return out;
            }
        }

        /**
         * Throws the given throwable unchanged while declaring no checked exception. The cast to T
         * is erased at run time, so checked exceptions pass through the wrappers undeclared. The
         * RuntimeException return type lets callers write throw pass(...) to end a path.
         */
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }
    }
}
