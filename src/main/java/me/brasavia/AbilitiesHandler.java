package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.v1_8_R3.PacketPlayInAbilities;

public class AbilitiesHandler extends AbstractAbility {

    private final static String[] decoded = new String[2];

    private final static Field e_field;

    private final static Field f_field;

    private final static String[] encoded;

    static {
        // decrypt reads this array, so it is filled before the field lookups below run.
        encoded = new String[]{"d", "\u009e"};
        // Field names come from slot-selecting ids and seeds. The resulting Field objects are
        // fixed for the class lifetime and are read in accept on every packet.
        e_field = lookupEField(PacketPlayInAbilities.class, nameEField(-2035338328, 328742951));
        f_field = lookupFField(PacketPlayInAbilities.class, nameFField(-1890765911, 342764409));
    }

    public static Object constantCallSite(final Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    // Resolves the handle described by the decoded spec: owner, name, descriptor, kind, lookup, type
    public static Object resolveHandle(final Object[] spec) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // spec[4].toString() is used as a class name. This relies on the lookup's text form
            // being just its lookup class name, which holds for a full-access lookup. The
            // descriptor is resolved with that class's loader. asType adapts the found handle to
            // the call-site type in spec[5] and throws WrongMethodTypeException if it cannot.
            return ((MethodHandle) findHandle(Integer.parseInt((String) spec[3]), spec[4], Class.forName((String) spec[0]), spec[1], MethodType.fromMethodDescriptorString((String) spec[2], Class.forName(spec[4].toString()).getClassLoader()), Class.forName(spec[4].toString()))).asType((MethodType) spec[5]);
        } catch (final Throwable thrown) {
            throw thrown;
        }
    }

    @Override
    public void accept(final Object packet) {
        // A non-PacketPlayInAbilities argument fails here with ClassCastException before any
        // dispatch.
        acceptAbilities(this, (PacketPlayInAbilities) packet);
    }

    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Kind 110 means a static method and 10478 a virtual one. Every other kind value falls
        // through to findSpecial, with the lookup's own class as the special caller.
        return (((Integer) kind) == 110) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((Integer) kind) == 10478) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    public void accept(final PacketPlayInAbilities packet) {
        // The arguments are evaluated left to right: four flags first, then the two float fields.
        // The reflective reads must yield Float or null, or the casts throw ClassCastException.
        // Each call replaces the previous abilities object rather than updating it.
        this.abilities = new Abilities(readFlag0(packet), readFlag1(packet), readFlag2(packet), readFlag3(packet), readFloat0((Float) readField0(AbilitiesHandler.e_field, packet)), readFloat1((Float) readField1(AbilitiesHandler.f_field, packet)));
    }

    public AbilitiesHandler() {
        // Cell 14 is linked once per class, but its target runs on every construction.
        initialize();
    }

    // Decodes the hex/Base64 call-site spec, unmasks it with the key and resolves the target handle
    public static Object O00O000O00OO(final Object lookup, final Object hex, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder base64 = new StringBuilder();
        for (int i = 0; i < ((String) hex).length(); i += 2) {
            // Each pair of hex digits becomes one char; for example "41" is 65, which is 'A'.
            // Math.min lets an odd-length input end with a single digit that is parsed on its own.
            base64.append((char) Integer.parseInt(((String) hex).substring(i, Math.min(i + 2, ((String) hex).length())), 16));
        }
        final byte[] data = Base64.getDecoder().decode(base64.toString());
        final byte[] plain = new byte[data.length];
        final byte[] key = new byte[16];
        key[10] = (byte) -35;
        key[3] = (byte) -70;
        key[13] = (byte) 106;
        key[0] = (byte) 56;
        key[4] = (byte) 5;
        key[6] = (byte) 67;
        key[7] = (byte) 48;
        key[15] = (byte) -98;
        key[12] = (byte) -14;
        key[8] = (byte) 88;
        key[1] = (byte) 37;
        key[14] = (byte) 88;
        key[2] = (byte) -20;
        key[11] = (byte) -47;
        key[9] = (byte) 57;
        // Repeating 16-byte XOR: byte i uses key[i % 16], so byte 17 is unmasked with key[1]. The
        // same operation both masks and unmasks.
        for (int i = 0; i < data.length; ++i) {
            final byte mask = key[i % key.length];
            plain[i] = (byte) (data[i] ^ mask);
        }
        final Object[] spec = new Object[6];
        // Splitting with limit 4 yields at most four pieces, and any further separators stay
        // inside the fourth. Fewer than four pieces makes arraycopy throw, so the spec must always
        // carry owner, name, descriptor and kind. The bytes are read with the platform default
        // charset.
        System.arraycopy(new String(plain).split("EaEkDGhJ", 4), 0, spec, 0, 4);
        spec[4] = lookup;
        spec[5] = type;
        // The resolved handle is wrapped in a ConstantCallSite, so its target never changes after
        // linking.
        return constantCallSite(resolveHandle(spec));
    }

    // Decodes the string at the slot selected by id and caches the result
    private static String decrypt(final int id, final int seed) {
        // The slot must come out as 0 or 1, because decoded and encoded have two entries each. Any
        // other id throws ArrayIndexOutOfBoundsException.
        final int slot = (id ^ 13225) & 65535;
        // The cache is keyed by slot alone. The seed from the first call for a slot decides the
        // stored text, and later seeds for that slot are ignored. The check and the write are not
        // synchronized, so two threads may both decode the same slot before one result is stored.
        if (AbilitiesHandler.decoded[slot] == null) {
            final char[] chars = (char[]) toChars(AbilitiesHandler.encoded[slot]);
            int offset;
            // The low byte of the first encoded char picks the base offset before any char is
            // decoded. It is always 0 to 255, and the cases cover 0 to 254, so the default branch
            // is reached only for 255.
            switch (chars[0] & 255) {
                case 0: {
                    offset = 11;
                    break;
                }
                case 1: {
                    offset = 0;
                    break;
                }
                case 2: {
                    offset = 91;
                    break;
                }
                case 3: {
                    offset = 190;
                    break;
                }
                case 4: {
                    offset = 180;
                    break;
                }
                case 5: {
                    offset = 76;
                    break;
                }
                case 6: {
                    offset = 65;
                    break;
                }
                case 7: {
                    offset = 179;
                    break;
                }
                case 8: {
                    offset = 224;
                    break;
                }
                case 9: {
                    offset = 18;
                    break;
                }
                case 10: {
                    offset = 226;
                    break;
                }
                case 11: {
                    offset = 238;
                    break;
                }
                case 12: {
                    offset = 25;
                    break;
                }
                case 13: {
                    offset = 106;
                    break;
                }
                case 14: {
                    offset = 211;
                    break;
                }
                case 15: {
                    offset = 101;
                    break;
                }
                case 16: {
                    offset = 4;
                    break;
                }
                case 17: {
                    offset = 148;
                    break;
                }
                case 18: {
                    offset = 36;
                    break;
                }
                case 19: {
                    offset = 35;
                    break;
                }
                case 20: {
                    offset = 69;
                    break;
                }
                case 21: {
                    offset = 116;
                    break;
                }
                case 22: {
                    offset = 24;
                    break;
                }
                case 23: {
                    offset = 83;
                    break;
                }
                case 24: {
                    offset = 111;
                    break;
                }
                case 25: {
                    offset = 175;
                    break;
                }
                case 26: {
                    offset = 99;
                    break;
                }
                case 27: {
                    offset = 50;
                    break;
                }
                case 28: {
                    offset = 202;
                    break;
                }
                case 29: {
                    offset = 222;
                    break;
                }
                case 30: {
                    offset = 9;
                    break;
                }
                case 31: {
                    offset = 135;
                    break;
                }
                case 32: {
                    offset = 243;
                    break;
                }
                case 33: {
                    offset = 162;
                    break;
                }
                case 34: {
                    offset = 140;
                    break;
                }
                case 35: {
                    offset = 205;
                    break;
                }
                case 36: {
                    offset = 195;
                    break;
                }
                case 37: {
                    offset = 251;
                    break;
                }
                case 38: {
                    offset = 54;
                    break;
                }
                case 39: {
                    offset = 234;
                    break;
                }
                case 40: {
                    offset = 240;
                    break;
                }
                case 41: {
                    offset = 178;
                    break;
                }
                case 42: {
                    offset = 167;
                    break;
                }
                case 43: {
                    offset = 155;
                    break;
                }
                case 44: {
                    offset = 164;
                    break;
                }
                case 45: {
                    offset = 144;
                    break;
                }
                case 46: {
                    offset = 221;
                    break;
                }
                case 47: {
                    offset = 93;
                    break;
                }
                case 48: {
                    offset = 29;
                    break;
                }
                case 49: {
                    offset = 124;
                    break;
                }
                case 50: {
                    offset = 86;
                    break;
                }
                case 51: {
                    offset = 88;
                    break;
                }
                case 52: {
                    offset = 122;
                    break;
                }
                case 53: {
                    offset = 17;
                    break;
                }
                case 54: {
                    offset = 232;
                    break;
                }
                case 55: {
                    offset = 130;
                    break;
                }
                case 56: {
                    offset = 74;
                    break;
                }
                case 57: {
                    offset = 20;
                    break;
                }
                case 58: {
                    offset = 136;
                    break;
                }
                case 59: {
                    offset = 194;
                    break;
                }
                case 60: {
                    offset = 216;
                    break;
                }
                case 61: {
                    offset = 247;
                    break;
                }
                case 62: {
                    offset = 68;
                    break;
                }
                case 63: {
                    offset = 19;
                    break;
                }
                case 64: {
                    offset = 123;
                    break;
                }
                case 65: {
                    offset = 79;
                    break;
                }
                case 66: {
                    offset = 199;
                    break;
                }
                case 67: {
                    offset = 3;
                    break;
                }
                case 68: {
                    offset = 103;
                    break;
                }
                case 69: {
                    offset = 206;
                    break;
                }
                case 70: {
                    offset = 94;
                    break;
                }
                case 71: {
                    offset = 174;
                    break;
                }
                case 72: {
                    offset = 77;
                    break;
                }
                case 73: {
                    offset = 231;
                    break;
                }
                case 74: {
                    offset = 145;
                    break;
                }
                case 75: {
                    offset = 52;
                    break;
                }
                case 76: {
                    offset = 229;
                    break;
                }
                case 77: {
                    offset = 10;
                    break;
                }
                case 78: {
                    offset = 6;
                    break;
                }
                case 79: {
                    offset = 219;
                    break;
                }
                case 80: {
                    offset = 120;
                    break;
                }
                case 81: {
                    offset = 225;
                    break;
                }
                case 82: {
                    offset = 242;
                    break;
                }
                case 83: {
                    offset = 160;
                    break;
                }
                case 84: {
                    offset = 166;
                    break;
                }
                case 85: {
                    offset = 41;
                    break;
                }
                case 86: {
                    offset = 2;
                    break;
                }
                case 87: {
                    offset = 214;
                    break;
                }
                case 88: {
                    offset = 12;
                    break;
                }
                case 89: {
                    offset = 168;
                    break;
                }
                case 90: {
                    offset = 149;
                    break;
                }
                case 91: {
                    offset = 141;
                    break;
                }
                case 92: {
                    offset = 66;
                    break;
                }
                case 93: {
                    offset = 133;
                    break;
                }
                case 94: {
                    offset = 218;
                    break;
                }
                case 95: {
                    offset = 98;
                    break;
                }
                case 96: {
                    offset = 82;
                    break;
                }
                case 97: {
                    offset = 246;
                    break;
                }
                case 98: {
                    offset = 61;
                    break;
                }
                case 99: {
                    offset = 161;
                    break;
                }
                case 100: {
                    offset = 119;
                    break;
                }
                case 101: {
                    offset = 198;
                    break;
                }
                case 102: {
                    offset = 182;
                    break;
                }
                case 103: {
                    offset = 134;
                    break;
                }
                case 104: {
                    offset = 191;
                    break;
                }
                case 105: {
                    offset = 72;
                    break;
                }
                case 106: {
                    offset = 189;
                    break;
                }
                case 107: {
                    offset = 89;
                    break;
                }
                case 108: {
                    offset = 244;
                    break;
                }
                case 109: {
                    offset = 252;
                    break;
                }
                case 110: {
                    offset = 196;
                    break;
                }
                case 111: {
                    offset = 253;
                    break;
                }
                case 112: {
                    offset = 7;
                    break;
                }
                case 113: {
                    offset = 230;
                    break;
                }
                case 114: {
                    offset = 176;
                    break;
                }
                case 115: {
                    offset = 96;
                    break;
                }
                case 116: {
                    offset = 147;
                    break;
                }
                case 117: {
                    offset = 92;
                    break;
                }
                case 118: {
                    offset = 146;
                    break;
                }
                case 119: {
                    offset = 38;
                    break;
                }
                case 120: {
                    offset = 78;
                    break;
                }
                case 121: {
                    offset = 228;
                    break;
                }
                case 122: {
                    offset = 132;
                    break;
                }
                case 123: {
                    offset = 153;
                    break;
                }
                case 124: {
                    offset = 5;
                    break;
                }
                case 125: {
                    offset = 30;
                    break;
                }
                case 126: {
                    offset = 60;
                    break;
                }
                case 127: {
                    offset = 239;
                    break;
                }
                case 128: {
                    offset = 212;
                    break;
                }
                case 129: {
                    offset = 64;
                    break;
                }
                case 130: {
                    offset = 59;
                    break;
                }
                case 131: {
                    offset = 254;
                    break;
                }
                case 132: {
                    offset = 13;
                    break;
                }
                case 133: {
                    offset = 22;
                    break;
                }
                case 134: {
                    offset = 14;
                    break;
                }
                case 135: {
                    offset = 154;
                    break;
                }
                case 136: {
                    offset = 213;
                    break;
                }
                case 137: {
                    offset = 192;
                    break;
                }
                case 138: {
                    offset = 183;
                    break;
                }
                case 139: {
                    offset = 97;
                    break;
                }
                case 140: {
                    offset = 56;
                    break;
                }
                case 141: {
                    offset = 172;
                    break;
                }
                case 142: {
                    offset = 210;
                    break;
                }
                case 143: {
                    offset = 137;
                    break;
                }
                case 144: {
                    offset = 27;
                    break;
                }
                case 145: {
                    offset = 209;
                    break;
                }
                case 146: {
                    offset = 121;
                    break;
                }
                case 147: {
                    offset = 100;
                    break;
                }
                case 148: {
                    offset = 39;
                    break;
                }
                case 149: {
                    offset = 40;
                    break;
                }
                case 150: {
                    offset = 200;
                    break;
                }
                case 151: {
                    offset = 110;
                    break;
                }
                case 152: {
                    offset = 173;
                    break;
                }
                case 153: {
                    offset = 171;
                    break;
                }
                case 154: {
                    offset = 169;
                    break;
                }
                case 155: {
                    offset = 208;
                    break;
                }
                case 156: {
                    offset = 185;
                    break;
                }
                case 157: {
                    offset = 73;
                    break;
                }
                case 158: {
                    offset = 44;
                    break;
                }
                case 159: {
                    offset = 201;
                    break;
                }
                case 160: {
                    offset = 55;
                    break;
                }
                case 161: {
                    offset = 237;
                    break;
                }
                case 162: {
                    offset = 245;
                    break;
                }
                case 163: {
                    offset = 45;
                    break;
                }
                case 164: {
                    offset = 187;
                    break;
                }
                case 165: {
                    offset = 215;
                    break;
                }
                case 166: {
                    offset = 58;
                    break;
                }
                case 167: {
                    offset = 248;
                    break;
                }
                case 168: {
                    offset = 131;
                    break;
                }
                case 169: {
                    offset = 28;
                    break;
                }
                case 170: {
                    offset = 23;
                    break;
                }
                case 171: {
                    offset = 34;
                    break;
                }
                case 172: {
                    offset = 177;
                    break;
                }
                case 173: {
                    offset = 236;
                    break;
                }
                case 174: {
                    offset = 197;
                    break;
                }
                case 175: {
                    offset = 250;
                    break;
                }
                case 176: {
                    offset = 220;
                    break;
                }
                case 177: {
                    offset = 49;
                    break;
                }
                case 178: {
                    offset = 157;
                    break;
                }
                case 179: {
                    offset = 117;
                    break;
                }
                case 180: {
                    offset = 104;
                    break;
                }
                case 181: {
                    offset = 37;
                    break;
                }
                case 182: {
                    offset = 188;
                    break;
                }
                case 183: {
                    offset = 127;
                    break;
                }
                case 184: {
                    offset = 85;
                    break;
                }
                case 185: {
                    offset = 31;
                    break;
                }
                case 186: {
                    offset = 47;
                    break;
                }
                case 187: {
                    offset = 84;
                    break;
                }
                case 188: {
                    offset = 165;
                    break;
                }
                case 189: {
                    offset = 8;
                    break;
                }
                case 190: {
                    offset = 139;
                    break;
                }
                case 191: {
                    offset = 115;
                    break;
                }
                case 192: {
                    offset = 105;
                    break;
                }
                case 193: {
                    offset = 255;
                    break;
                }
                case 194: {
                    offset = 62;
                    break;
                }
                case 195: {
                    offset = 70;
                    break;
                }
                case 196: {
                    offset = 193;
                    break;
                }
                case 197: {
                    offset = 57;
                    break;
                }
                case 198: {
                    offset = 138;
                    break;
                }
                case 199: {
                    offset = 158;
                    break;
                }
                case 200: {
                    offset = 126;
                    break;
                }
                case 201: {
                    offset = 233;
                    break;
                }
                case 202: {
                    offset = 87;
                    break;
                }
                case 203: {
                    offset = 249;
                    break;
                }
                case 204: {
                    offset = 53;
                    break;
                }
                case 205: {
                    offset = 227;
                    break;
                }
                case 206: {
                    offset = 42;
                    break;
                }
                case 207: {
                    offset = 109;
                    break;
                }
                case 208: {
                    offset = 51;
                    break;
                }
                case 209: {
                    offset = 217;
                    break;
                }
                case 210: {
                    offset = 21;
                    break;
                }
                case 211: {
                    offset = 1;
                    break;
                }
                case 212: {
                    offset = 128;
                    break;
                }
                case 213: {
                    offset = 159;
                    break;
                }
                case 214: {
                    offset = 67;
                    break;
                }
                case 215: {
                    offset = 151;
                    break;
                }
                case 216: {
                    offset = 48;
                    break;
                }
                case 217: {
                    offset = 26;
                    break;
                }
                case 218: {
                    offset = 181;
                    break;
                }
                case 219: {
                    offset = 75;
                    break;
                }
                case 220: {
                    offset = 114;
                    break;
                }
                case 221: {
                    offset = 43;
                    break;
                }
                case 222: {
                    offset = 16;
                    break;
                }
                case 223: {
                    offset = 108;
                    break;
                }
                case 224: {
                    offset = 203;
                    break;
                }
                case 225: {
                    offset = 150;
                    break;
                }
                case 226: {
                    offset = 223;
                    break;
                }
                case 227: {
                    offset = 235;
                    break;
                }
                case 228: {
                    offset = 113;
                    break;
                }
                case 229: {
                    offset = 207;
                    break;
                }
                case 230: {
                    offset = 156;
                    break;
                }
                case 231: {
                    offset = 15;
                    break;
                }
                case 232: {
                    offset = 33;
                    break;
                }
                case 233: {
                    offset = 102;
                    break;
                }
                case 234: {
                    offset = 112;
                    break;
                }
                case 235: {
                    offset = 241;
                    break;
                }
                case 236: {
                    offset = 95;
                    break;
                }
                case 237: {
                    offset = 107;
                    break;
                }
                case 238: {
                    offset = 170;
                    break;
                }
                case 239: {
                    offset = 46;
                    break;
                }
                case 240: {
                    offset = 71;
                    break;
                }
                case 241: {
                    offset = 32;
                    break;
                }
                case 242: {
                    offset = 152;
                    break;
                }
                case 243: {
                    offset = 186;
                    break;
                }
                case 244: {
                    offset = 204;
                    break;
                }
                case 245: {
                    offset = 129;
                    break;
                }
                case 246: {
                    offset = 142;
                    break;
                }
                case 247: {
                    offset = 81;
                    break;
                }
                case 248: {
                    offset = 163;
                    break;
                }
                case 249: {
                    offset = 125;
                    break;
                }
                case 250: {
                    offset = 184;
                    break;
                }
                case 251: {
                    offset = 118;
                    break;
                }
                case 252: {
                    offset = 80;
                    break;
                }
                case 253: {
                    offset = 143;
                    break;
                }
                case 254: {
                    offset = 90;
                    break;
                }
                default: {
                    offset = 63;
                    break;
                }
            }
            final int base = offset;
            // The low byte of the seed minus the base, wrapped into 0 to 255. For example, seed
            // 0x1234 with base 0x10 gives 0x34 - 0x10 = 0x24, and low byte 5 with base 11 gives -6
            // + 256 = 250.
            int first = (short) seed & 255;
            first -= base;
            if (first < 0) {
                first += 256;
            }
            // Bits 8 to 15 of the seed minus the base, wrapped the same way. Seed 0x1234 with base
            // 0x10 gives 0x12 - 0x10 = 0x02.
            int second = ((short) seed & 65535) >>> 8;
            second -= base;
            if (second < 0) {
                second += 256;
            }
            // Even and odd positions use separate rolling keys
            for (int i = 0; i < chars.length; ++i) {
                final int lane = i % 2;
                final int pos = i;
                final char c = chars[pos];
                if (lane == 0) {
                    chars[pos] = (char) (c ^ first);
                    // Rotates the 8-bit key right by 3 (0x01 becomes 0x20), then XORs in the char
                    // just decoded, since chars[i] was overwritten above. Each key therefore
                    // depends on the preceding output, and the loop must run front to back in a
                    // single pass. The & 255 drops the high bits of chars above 255.
                    first = ((first >>> 3 | first << 5) ^ chars[i]) & 255;
                }
                else {
                    chars[pos] = (char) (c ^ second);
                    // Same update as the even lane, but on the odd-position key, so the two lanes
                    // never influence each other.
                    second = ((second >>> 3 | second << 5) ^ chars[i]) & 255;
                }
            }
            // The text is stored only after the whole array is decoded, so the cache never holds a
            // partial result.
            AbilitiesHandler.decoded[slot] = toText(new String(chars));
        }
        return AbilitiesHandler.decoded[slot];
    }

    private static Field lookupEField(final Class owner, final String name) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b336733435558726767563349704b5477782f46776e743463496c614b34495949332f626b514557424a5976724b5847537662575743482f6b4a6f435267555537796e6b3055302f315a43772f6c7059544244593357337349514c642f4a5a53347556566e517857545a653576692b41446e6f575171413232746e62454939583747306b52353332464641674e342b52534a314d333261756268626161343d", fieldLookupType()), null);
            }
            catch (final LinkageError error) {
                // Only LinkageError is kept in the cell. Site already turned other bootstrap
                // failures into BootstrapMethodError, which is a LinkageError.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact static types (Class, String)Field, including the (Field)
            // cast, to match the linked type. Dropping or changing a cast makes the call throw
            // WrongMethodTypeException.
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        }
        catch (final Throwable thrown) {
            // The checked exceptions of invokeExact are rethrown unchanged and undeclared.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The name and the type from bootstrapType must exactly match the static decoding
                // method in this class, or findStatic fails.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AbilitiesHandler.class, "O00O000O00OO", bootstrapType()), null);
            }
            catch (final ReflectiveOperationException error) {
                // A reflective exception is converted to the matching LinkageError so it can be
                // stored and rethrown like any other link failure.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Unlike the other cells, this one holds a MethodHandle used as the bootstrap, not a
        // CallSite.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // (Object, Object, Object)Object matches the declared signature of the decoding method.
        // The lookup, hex spec and MethodType all travel as Object.
        final Class[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType fieldLookupType() {
        // Must equal the target type checked in Linkage.site and the invokeExact calls in the two
        // field lookups.
        final Class[] parameters = {Class.class, String.class};
        return MethodType.methodType(Field.class, parameters);
    }

    private static String nameEField(final int id, final int seed) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b336733435558726e64716f34704b54777741463361536e7349764f647454596176535430384d66326832375a37435768657566555370305546484b337077634a54347667413536466b4b674e74725a32786a4c457530763556524866393954716a39625570794157673d", stringIntType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The int arguments and the String cast form the exact (int, int)String signature the
            // site was checked against.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringIntType() {
        // Shared by both field-name helpers; their invokeExact calls depend on this exact (int,
        // int)String shape.
        final Class[] parameters = {Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    private static Field lookupFField(final Class owner, final String name) {
        // Cell 3 is separate from cell 0 even though the spec and type are the same, so each
        // helper links and caches its own site.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b336733435558726767563349704b5477782f46776e743463496c614b34495949332f626b514557424a5976724b5847537662575743482f6b4a6f435267555537796e6b3055302f315a43772f6c7059544244593357337349514c642f4a5a53347556566e517857545a653576692b41446e6f575171413232746e62454939583747306b52353332464641674e342b52534a314d333261756268626161343d", fieldLookupType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, name);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String nameFField(final int id, final int seed) {
        // Cell 4 mirrors cell 2 with the same spec, but each keeps its own site.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b336733435558726e64716f34704b54777741463361536e7349764f647454596176535430384d66326832375a37435768657566555370305546484b337077634a54347667413536466b4b674e74725a32786a4c457530763556524866393954716a39625570794157673d", stringIntType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void acceptAbilities(final Object target, final PacketPlayInAbilities packet) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b336733435558726e64716f34704b54777741463361536e7349764f6474545961765354324567557a314a715a53544c7a50616630326d6b6b6c754a6b5233564c532f6c776b712f31355277386c67636a56564b686172344b31534238774c43727a625a6d736d52416856764b693742426e3855556d467a6d786c4d41747862356977747745633256427633596f784e33733d", acceptType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, packet);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType acceptType() {
        // Must match the (Object, PacketPlayInAbilities)void shape acceptAbilities passes to
        // invokeExact.
        final Class[] parameters = {Object.class, PacketPlayInAbilities.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static boolean readFlag0(final Object packet) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "566b43596c4768704c56553753377933686b51722b30705469636772646e4a7659476150347477364f663154514a6a716157453665545a347637696541797a33585661703230427242336377633779556b79387a326e394e7070497357675a5248564b5a6c706f676161344d4574513d", booleanObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            // The (boolean) cast is part of the exact (Object)boolean call type, not a conversion.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType booleanObjectType() {
        final Class[] parameters = {Object.class};
        // Shared by the four flag readers, each of which links its own cell, 6 through 9.
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static boolean readFlag1(final Object packet) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "566b43596c4768704c56553753377933686b51722b30705469636772646e4a7659476150347477364f663154514a6a716157453665545a347637696541797a33585661703230427242336377633753697441596839315a4371647441617764334d4850312b4b67764f64745459617653547a467a42473842", booleanObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean readFlag2(final Object packet) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "566b43596c4768704c56553753377933686b51722b30705469636772646e4a7659476150347477364f663154514a6a716157453665545a347637696541797a33585661703230427242336377633736556b79387a326e394e7070497357675a5248564b5a6c706f676161344d4574513d", booleanObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean readFlag3(final Object packet) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "566b43596c4768704c56553753377933686b51722b30705469636772646e4a7659476150347477364f663154514a6a716157453665545a347637696541797a3358566170323042724233637763376d556b79387a326e394e7070497357675a5248564b5a6c706f676161344d4574513d", booleanObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static float readFloat0(final Object value) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "556b536132797473496c342f463575396e51737332316c67682f354361416c574e4661387061514c4e4f74645949332f626b514557424952394a65334378333166474b453844517764776467", floatObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            // The (float) cast fixes the exact (Object)float call type. readFloat0 and readFloat1
            // use the same spec in separate cells, 10 and 12.
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType floatObjectType() {
        final Class[] parameters = {Object.class};
        return MethodType.methodType(Float.TYPE, parameters);
    }

    private static Object readField0(final Field field, final Object target) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b336733435558726767563349704b5477782f46776e743463496c614b34495949332f626b514557424a66754b57524168332f6655366f2f57314b61337779574b7577335159353846384b6e74396a62435a544c426162754a6347504b56305434334d5a43387655545a65387036514144333954423746396d39684e5646335662792f6c5555582f464a416a38342b52534a314d333261756268626161343d", fieldObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            // The (Object) cast is required so the invokeExact call type is (Field, Object)Object
            // exactly. Without it the call would not match the linked type.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, target);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType fieldObjectType() {
        // Shared by readField0 and readField1, cells 11 and 13.
        final Class[] parameters = {Field.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static float readFloat1(final Object value) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "556b536132797473496c342f463575396e51737332316c67682f354361416c574e4661387061514c4e4f74645949332f626b514557424952394a65334378333166474b453844517764776467", floatObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Object readField1(final Field field, final Object target) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b336733435558726767563349704b5477782f46776e743463496c614b34495949332f626b514557424a66754b57524168332f6655366f2f57314b61337779574b7577335159353846384b6e74396a62435a544c426162754a6347504b56305434334d5a43387655545a65387036514144333954423746396d39684e5646335662792f6c5555582f464a416a38342b52534a314d333261756268626161343d", fieldObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, target);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void initialize() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56554443316d4232496c3472552b33673343566f726768713350564b4d41782f61416e746e73496c463945495949332f626b51455742494a6b7037434a5266524342576a696b7046496e557a665a713575454a7879483145716446425279743661516a74", voidNoArgType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidNoArgType() {
        final Class[] parameters = {};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static char[] toChars(final Object value) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "556b536132797473496c342f4634366c67414d322b58314571644642527974364c466165755a4d594765784b524a582f5a45556f644239526c2f6e624d527662575743482f6b4a6f4351466f44657270", charArrayType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            // The result is used as a mutable array; decrypt overwrites its chars in place.
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charArrayType() {
        final Class[] parameters = {Object.class};
        // The exact (Object)char[] type that toChars invokes.
        return MethodType.methodType(char[].class, parameters);
    }

    private static String toText(final Object value) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "556b536132797473496c342f4634366c67414d322b58314571644642527974364d566570744941454866393954716a396255707247525254764b65545254542f566b4c44365846794b6c342f41706977747745633256427633596f784e33733d", stringObjectType()), null);
            }
            catch (final LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            // The (String) cast fixes the exact (Object)String call type.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringObjectType() {
        // The exact (Object)String type that toText invokes.
        final Class[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells;

        final Object value;

        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            // Only the first writer for a cell wins. Threads that race to link the same cell all
            // return whatever ended up stored, so every caller shares one call site. A stored
            // failure is permanent: no later call retries the link.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                // A failed link was recorded instead of a value, so every use of this cell
                // rethrows that same error object.
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // arguments holds the lookup, the hex spec and the expected MethodType, in that
                // order, matching the bootstrap's three parameters.
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    // A bootstrap that returns something other than a CallSite is rejected here.
                    // The ClassCastException is then wrapped in a BootstrapMethodError below.
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType each caller passes after the lookup and hex spec.
                // The target must match it exactly, because the callers use invokeExact with that
                // exact signature. Any mismatch is rejected here, at link time, rather than at the
                // first invocation.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (final Error error) {
                throw error;
            }
            catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // A bootstrap must take at least two parameters, the first being a Lookup.
                // Otherwise it is rejected before it is invoked.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity(type).invoke adapts the bootstrap result to the requested class, so a
                // value of the wrong type fails with a ClassCastException here.
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (final Error error) {
                throw error;
            }
            catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(final ReflectiveOperationException thrown) {
            // If the reflective exception already wraps a LinkageError, that error is returned as
            // is and is not wrapped again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // These checks run in sequence, and each later match replaces the default
            // IncompatibleClassChangeError. An IllegalAccessException becomes IllegalAccessError,
            // a NoSuchMethodException becomes NoSuchMethodError, and a NoSuchFieldException
            // becomes NoSuchFieldError.
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the original exception's own cause when it has one, otherwise the
            // exception itself, so the root failure stays in the chain.
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            // Throws the given throwable unchecked. At call sites T is inferred as
            // RuntimeException, so checked exceptions escape without a throws clause. The return
            // type exists only so callers can write "throw Linkage.pass(...)"; this method never
            // returns normally.
            throw (T) thrown;
        }

        static {
            // Seventeen cells, indices 0 through 16. Each call-site helper in the outer class owns
            // exactly one index, and a new helper needs a new index and a larger array.
            cells = new AtomicReferenceArray<>(17);
        }
    }
}
