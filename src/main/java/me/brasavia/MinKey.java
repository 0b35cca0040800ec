/*
 * Resolves strings and method handles at run time through lazily linked call sites rather than
 * direct calls. On first use, each of resolveString, decodeChars and fromChars passes a hex
 * payload and an expected MethodType to the bootstrap handle from bootstrapHandle. That handle is
 * O000OOOOOOO, which turns the payload into an owner, name, descriptor and kind, looks the member
 * up through createHandle and findHandle, and wraps it in a ConstantCallSite. Linkage keeps each
 * linked site, or the LinkageError raised while linking it, in one of four shared slots, so later
 * calls skip the bootstrap. The private string decoder stores its output in decodedStrings,
 * filling each index once.
 */
package me.brasavia;

import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Every instance compares equal to every other and hashes to zero. toString holds no field; it
 * returns text produced through the call site linked by resolveString.
 */
public final class MinKey implements Serializable
{
    private static final long serialVersionUID = 4075901136671855684L;
    /**
     * Holds the coded source text per index. OOO0OOOOOOOOOO000000 reads only the slot its masked
     * index selects, so this array must be at least as long as decodedStrings for every index that
     * cache accepts.
     */
    private static final String[] ENCRYPTED_STRINGS = new String[] {
            "!\u0014\u00ae\u008d\u0013\u00ea"
    };
    /**
     * Cache parallel to ENCRYPTED_STRINGS. The length expression evaluates to 1, so index 0 is the
     * only valid slot. A null entry means that index has not been decoded yet. Writes are
     * unsynchronized, so racing threads may each decode and store, and the last write stays.
     */
    private static final String[] decodedStrings = new String[0x2FCF ^ 0x2fce];
    
    // Decodes the hex/Base64 payload with the XOR key into a handle description and links it.
    public static Object O000OOOOOOO(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Arguments arrive as Object because bootstrapType is (Object,Object,Object)Object.
        // Linkage.site passes them in the order o = caller's MethodHandles.Lookup, o2 = hex
        // payload, o3 = MethodType the call site must have.
        final StringBuilder sb = new StringBuilder();
        // Walks the payload two characters at a time (step 2, radix 16), so "4142" yields the
        // chars 'A' and 'B'. Math.min stops a trailing lone digit from reading past the end. A
        // pair that parseInt cannot read in base 16 throws NumberFormatException.
        for (int i = 0x4CCC ^ 0x4ccc; i < ((String)o2).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)o2).substring(i, Math.min(i + (0xF47 ^ 0xf45), ((String)o2).length())), 0x60F8 ^ 0x60e8));
        }
        // The text rebuilt from the hex must be valid Base64, or the decoder throws
        // IllegalArgumentException. Linkage.site later wraps that in a BootstrapMethodError.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        // Builds a 16-byte repeating key. Its slots are filled in scrambled order, so the index
        // expression on each line, not the order of the lines, decides which byte sits where.
        final byte[] array2 = new byte[0x63C3 ^ 0x63d3];
        array2[0x6A2 ^ 0x6aa] = (byte)(0xF4D8 ^ 0xb6c);
        array2[0xFCA ^ 0xfcf] = (byte)(0x49C8 ^ 0xb665);
        array2[0xDD1 ^ 0xddb] = (byte)(0x6FF2 ^ 0x6fc9);
        array2[0x2F1A ^ 0x2f1c] = (byte)(0x317 ^ 0x327);
        array2[0x7878 ^ 0x787c] = (byte)(0x1E1 ^ 0x1ed);
        array2[0x1AE9 ^ 0x1ae2] = (byte)(0xB0E3 ^ 0x4f2e);
        array2[0x7C8A ^ 0x7c8b] = (byte)(0xFFFFD444 ^ 0x2b83);
        array2[0x7BDE ^ 0x7bdd] = (byte)(0x1674 ^ 0x1630);
        array2[0x2D09 ^ 0x2d0e] = (byte)(0x24C1 ^ 0x24f2);
        array2[0x7248 ^ 0x7244] = (byte)(0x68A3 ^ 0x68be);
        array2[0xC5C ^ 0xc5e] = (byte)(0x5805 ^ 0x5851);
        array2[0x72B6 ^ 0x72bf] = (byte)(0x3B16 ^ 0x3b60);
        array2[0x3190 ^ 0x319f] = (byte)(0x52B5 ^ 0xFFFFAD72);
        array2[0x53EB ^ 0x53eb] = (byte)(0xFFFF828F ^ 0x7d72);
        array2[0x4BD3 ^ 0x4bdd] = (byte)(0x5276 ^ 0x523e);
        // XORs each decoded byte with key byte j % 16, so byte 17 uses key slot 1. Running the
        // same loop a second time would restore the input.
        for (int j = 0x51E7 ^ 0x51e7; j < decode.length; ++j) {
            // Reading the key modulo its length lets payloads of any size reuse the same 16 bytes.
            final byte b = array2[j % array2.length];
            array[j] = (byte)(decode[j] ^ b);
        }
        // Six slots read by createHandle: 0 owner class name, 1 member name, 2 method descriptor,
        // 3 lookup kind as decimal text, 4 the Lookup, 5 the required MethodType.
        final Object[] array3 = new Object[0x7162 ^ 0x7164];
        // Builds a String with the platform default charset and splits it on the fixed separator
        // with a limit of 4. Any further separators stay inside the fourth part. All four parts
        // are copied, so a payload with fewer than four parts makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(new String(array).split("vQZQAFEO", 0x4D33 ^ 0x4d37), 0x1C3D ^ 0x1c3d, array3, 0x929d ^ 0x929d, 0x3BDC ^ 0x3bd8);
        array3[0x2731 ^ 0x2735] = o;
        array3[0x5312 ^ 0x5317] = o3;
        // The handle has already been converted to o3 by asType, which lets the type check in
        // Linkage.site pass. A ConstantCallSite cannot be retargeted, so the member it calls is
        // fixed for as long as the slot holds it.
        return toConstantCallSite(createHandle(array3));
    }
    
    /**
     * Expects a MethodHandle already adjusted to the call site type; any other object makes the
     * cast throw ClassCastException.
     */
    public static Object toConstantCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    /**
     * Chooses the lookup style from the integer kind in o. One constant selects findStatic, a
     * second selects findVirtual, and every other value falls through to findSpecial with o6 as
     * the special caller. o2 must be a Lookup, o3 the owner class, o4 the name and o5 the type.
     * Unboxing o throws NullPointerException on null and ClassCastException on a non-Integer.
     */
    public static Object findHandle(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        return (((int)o == (0xCF8 ^ 0xc74)) ? ((MethodHandles.Lookup)o2).findStatic((Class<?>)o3, (String)o4, (MethodType)o5) : (((int)o == (0x43 ^ 0x3b2a)) ? ((MethodHandles.Lookup)o2).findVirtual((Class<?>)o3, (String)o4, (MethodType)o5) : ((MethodHandles.Lookup)o2).findSpecial((Class<?>)o3, (String)o4, (MethodType)o5, (Class<?>)o6)));
    }
    
    @Override
    public String toString() {
        return resolveString(0xC01BDCFF ^ 0x4dfd, 0xDD3D47DD ^ 0x3db4);
    }
    
    @Override
    public boolean equals(final Object o) {
        // Any MinKey equals any other. null and objects of other types never do.
        return o instanceof MinKey;
    }
    
    /**
     * Turns the six-slot array from O000OOOOOOO into a handle. It parses slot 3 as the kind and
     * loads the owner named in slot 0. It resolves the slot 2 descriptor against the class loader
     * of the class whose name is slot 4's toString. That same class is passed as the special
     * caller.
     */
    public static Object createHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType converts the found handle to the call site type in slot 5. A conversion that
            // is not possible throws WrongMethodTypeException.
            return ((MethodHandle)findHandle(Integer.parseInt((String)array[0x2144 ^ 0x2147]), array[0x67A ^ 0x67e], Class.forName((String)array[0x63EA ^ 0x63ea]), array[0x415F ^ 0x415e], MethodType.fromMethodDescriptorString((String)array[0x7F4F ^ 0x7f4d], Class.forName(array[0x16F9 ^ 0x16fd].toString()).getClassLoader()), Class.forName(array[0x14F1 ^ 0x14f5].toString()))).asType((MethodType)array[0x35DC ^ 0x35d9]);
        }
        catch (Throwable t) {
            // Rethrowing the caught Throwable compiles without widening the throws clause, because
            // the compiler sees that only the declared checked exceptions or unchecked ones can
            // reach this point.
            throw t;
        }
    }
    
    @Override
    public int hashCode() {
        // Always 0, a value XORed with itself. This keeps hashCode consistent with equals, since
        // all instances are equal.
        return 0x8167 ^ 0x8167;
    }
    
    // Decrypts the string at the given index once and caches it.
    private static String OOO0OOOOOOOOOO000000(final int n, final int n2) {
        // (n ^ constant) & 0xFFFF gives an index in 0..65535, but the tables hold one entry. Only
        // values of n that map to 0 avoid ArrayIndexOutOfBoundsException.
        final int n3 = (n ^ (0x684D ^ 0xf94f)) & (0xB6BE ^ 0x4941);
        // Decodes only while the slot is still null. The n2 of the first call therefore fixes the
        // stored text, and later calls with the same index get it back whatever n2 they pass.
        if (MinKey.decodedStrings[n3] == null) {
            // decodeChars goes through the call site linked in Linkage slot 2. The char array it
            // returns is overwritten in place by the loop below.
            final char[] chars = (char[])decodeChars(MinKey.ENCRYPTED_STRINGS[n3]);
            int n4 = 0;
            // Masks the first coded char to its low 8 bits (0xFF) and maps that value through a
            // fixed table to the offset n4. The masked value is always 0..255, so the explicit
            // cases cover 0..254 and only 255 reaches default.
            switch (chars[0xC458 ^ 0xc458] & (0x3259 ^ 0x32a6)) {
                case 0: {
                    n4 = (0x3D85 ^ 0x3dcb);
                    break;
                }
                case 1: {
                    n4 = (0x19B1 ^ 0x19bd);
                    break;
                }
                case 2: {
                    n4 = (0x4871 ^ 0x48ef);
                    break;
                }
                case 3: {
                    n4 = (0x6EF5 ^ 0x6e64);
                    break;
                }
                case 4: {
                    n4 = (0x1D2F ^ 0x1de3);
                    break;
                }
                case 5: {
                    n4 = (0x1904 ^ 0x19ee);
                    break;
                }
                case 6: {
                    n4 = (0x56C7 ^ 0x561d);
                    break;
                }
                case 7: {
                    n4 = (0x110D ^ 0x11f5);
                    break;
                }
                case 8: {
                    n4 = (0x15A7 ^ 0x154f);
                    break;
                }
                case 9: {
                    n4 = (0x7703 ^ 0x7713);
                    break;
                }
                case 10: {
                    n4 = (0x1F65 ^ 0x1f4c);
                    break;
                }
                case 11: {
                    n4 = (0x1097 ^ 0x1037);
                    break;
                }
                case 12: {
                    n4 = (0x78F8 ^ 0x789e);
                    break;
                }
                case 13: {
                    n4 = (0x3E5F ^ 0x3e52);
                    break;
                }
                case 14: {
                    n4 = (0x57F4 ^ 0x57a2);
                    break;
                }
                case 15: {
                    n4 = (0x4D12 ^ 0x4d8f);
                    break;
                }
                case 16: {
                    n4 = (0x5A5B ^ 0x5a94);
                    break;
                }
                case 17: {
                    n4 = (0xA07 ^ 0xa62);
                    break;
                }
                case 18: {
                    n4 = (0x7410 ^ 0x74d8);
                    break;
                }
                case 19: {
                    n4 = (0x2081 ^ 0x2004);
                    break;
                }
                case 20: {
                    n4 = (0x33F4 ^ 0x331d);
                    break;
                }
                case 21: {
                    n4 = (0x2E41 ^ 0x2e6f);
                    break;
                }
                case 22: {
                    n4 = (0x7085 ^ 0x708f);
                    break;
                }
                case 23: {
                    n4 = (0x77B7 ^ 0x77f7);
                    break;
                }
                case 24: {
                    n4 = (0xBE9 ^ 0xbd8);
                    break;
                }
                case 25: {
                    n4 = (0x2A13 ^ 0x2a71);
                    break;
                }
                case 26: {
                    n4 = (0x75D1 ^ 0x75b5);
                    break;
                }
                case 27: {
                    n4 = (0xEF6 ^ 0xe53);
                    break;
                }
                case 28: {
                    n4 = (0x3723 ^ 0x378a);
                    break;
                }
                case 29: {
                    n4 = (0x919 ^ 0x954);
                    break;
                }
                case 30: {
                    n4 = (0x23D5 ^ 0x2363);
                    break;
                }
                case 31: {
                    n4 = (0x78EB ^ 0x7846);
                    break;
                }
                case 32: {
                    n4 = (0x18B2 ^ 0x1871);
                    break;
                }
                case 33: {
                    n4 = (0x375 ^ 0x388);
                    break;
                }
                case 34: {
                    n4 = (0xF89 ^ 0xff9);
                    break;
                }
                case 35: {
                    n4 = (0x6F54 ^ 0x6f55);
                    break;
                }
                case 36: {
                    n4 = (0x33A2 ^ 0x337f);
                    break;
                }
                case 37: {
                    n4 = (0x3C7A ^ 0x3c72);
                    break;
                }
                case 38: {
                    n4 = (0x3772 ^ 0x3752);
                    break;
                }
                case 39: {
                    n4 = (0x1243 ^ 0x12f6);
                    break;
                }
                case 40: {
                    n4 = (0x326E ^ 0x320f);
                    break;
                }
                case 41: {
                    n4 = (0x5E2D ^ 0x5ee0);
                    break;
                }
                case 42: {
                    n4 = (0x75B1 ^ 0x75a9);
                    break;
                }
                case 43: {
                    n4 = (0x45B1 ^ 0x45c2);
                    break;
                }
                case 44: {
                    n4 = (0x3780 ^ 0x3704);
                    break;
                }
                case 45: {
                    n4 = (0x7FA4 ^ 0x7fcc);
                    break;
                }
                case 46: {
                    n4 = (0x302D ^ 0x3026);
                    break;
                }
                case 47: {
                    n4 = (0x54D6 ^ 0x5442);
                    break;
                }
                case 48: {
                    n4 = (0x5261 ^ 0x529e);
                    break;
                }
                case 49: {
                    n4 = (0x7FBF ^ 0x7f2f);
                    break;
                }
                case 50: {
                    n4 = (0x6058 ^ 0x604d);
                    break;
                }
                case 51: {
                    n4 = (0x62FE ^ 0x62e0);
                    break;
                }
                case 52: {
                    n4 = (0x3A26 ^ 0x3ab5);
                    break;
                }
                case 53: {
                    n4 = (0x57E6 ^ 0x57c0);
                    break;
                }
                case 54: {
                    n4 = (0x7CFB ^ 0x7ccb);
                    break;
                }
                case 55: {
                    n4 = (0x1C ^ 0x92);
                    break;
                }
                case 56: {
                    n4 = (0x7A1D ^ 0x7a6f);
                    break;
                }
                case 57: {
                    n4 = (0x4224 ^ 0x426f);
                    break;
                }
                case 58: {
                    n4 = (0x62CE ^ 0x6238);
                    break;
                }
                case 59: {
                    n4 = (0x368A ^ 0x36f7);
                    break;
                }
                case 60: {
                    n4 = (0x6A94 ^ 0x6a70);
                    break;
                }
                case 61: {
                    n4 = (0x23C0 ^ 0x23e1);
                    break;
                }
                case 62: {
                    n4 = (0x25ED ^ 0x254c);
                    break;
                }
                case 63: {
                    n4 = (0x6DD1 ^ 0x6dc0);
                    break;
                }
                case 64: {
                    n4 = (0x3DD5 ^ 0x3d21);
                    break;
                }
                case 65: {
                    n4 = (0x3013 ^ 0x3025);
                    break;
                }
                case 66: {
                    n4 = (0x5D40 ^ 0x5db3);
                    break;
                }
                case 67: {
                    n4 = (0x47B0 ^ 0x4765);
                    break;
                }
                case 68: {
                    n4 = (0x59AF ^ 0x59db);
                    break;
                }
                case 69: {
                    n4 = (0x762A ^ 0x76a3);
                    break;
                }
                case 70: {
                    n4 = (0x7B38 ^ 0x7b27);
                    break;
                }
                case 71: {
                    n4 = (0x50BC ^ 0x50fa);
                    break;
                }
                case 72: {
                    n4 = (0x3F55 ^ 0x3f22);
                    break;
                }
                case 73: {
                    n4 = (0x3D6F ^ 0x3d20);
                    break;
                }
                case 74: {
                    n4 = (0x6D46 ^ 0x6dcb);
                    break;
                }
                case 75: {
                    n4 = (0x5D59 ^ 0x5d4f);
                    break;
                }
                case 76: {
                    n4 = (0x232A ^ 0x2390);
                    break;
                }
                case 77: {
                    n4 = (0x260B ^ 0x26d5);
                    break;
                }
                case 78: {
                    n4 = (0x5480 ^ 0x54fa);
                    break;
                }
                case 79: {
                    n4 = (0x3E2E ^ 0x3e90);
                    break;
                }
                case 80: {
                    n4 = (0x60B7 ^ 0x608f);
                    break;
                }
                case 81: {
                    n4 = (0x6CF2 ^ 0x6c5c);
                    break;
                }
                case 82: {
                    n4 = (0x2C4A ^ 0x2c5d);
                    break;
                }
                case 83: {
                    n4 = (0x35E9 ^ 0x3582);
                    break;
                }
                case 84: {
                    n4 = (0x61F5 ^ 0x614e);
                    break;
                }
                case 85: {
                    n4 = (0x2AD6 ^ 0x2afb);
                    break;
                }
                case 86: {
                    n4 = (0x4D48 ^ 0x4d09);
                    break;
                }
                case 87: {
                    n4 = (0x32E7 ^ 0x32ae);
                    break;
                }
                case 88: {
                    n4 = (0x2ACE ^ 0x2a9a);
                    break;
                }
                case 89: {
                    n4 = (0x4DB3 ^ 0x4d72);
                    break;
                }
                case 90: {
                    n4 = (0x4B51 ^ 0x4b7a);
                    break;
                }
                case 91: {
                    n4 = (0x3533 ^ 0x3566);
                    break;
                }
                case 92: {
                    n4 = (0x170B ^ 0x1773);
                    break;
                }
                case 93: {
                    n4 = (0x33BB ^ 0x339c);
                    break;
                }
                case 94: {
                    n4 = (0x24DD ^ 0x2446);
                    break;
                }
                case 95: {
                    n4 = (0x54BE ^ 0x547c);
                    break;
                }
                case 96: {
                    n4 = (0x5D94 ^ 0x5d9a);
                    break;
                }
                case 97: {
                    n4 = (0x21B ^ 0x2b9);
                    break;
                }
                case 98: {
                    n4 = (0x27FF ^ 0x272b);
                    break;
                }
                case 99: {
                    n4 = (0x1D8 ^ 0x186);
                    break;
                }
                case 100: {
                    n4 = (0x4EC6 ^ 0x4e9b);
                    break;
                }
                case 101: {
                    n4 = (0xA65 ^ 0xa46);
                    break;
                }
                case 102: {
                    n4 = (0x1152 ^ 0x1197);
                    break;
                }
                case 103: {
                    n4 = (0x7847 ^ 0x785b);
                    break;
                }
                case 104: {
                    n4 = (0x6207 ^ 0x6243);
                    break;
                }
                case 105: {
                    n4 = (0x45C0 ^ 0x45e4);
                    break;
                }
                case 106: {
                    n4 = (0x27B5 ^ 0x2716);
                    break;
                }
                case 107: {
                    n4 = (0x7834 ^ 0x78b5);
                    break;
                }
                case 108: {
                    n4 = (0x410B ^ 0x41ac);
                    break;
                }
                case 109: {
                    n4 = (0x3D17 ^ 0x3dd7);
                    break;
                }
                case 110: {
                    n4 = (0x32DC ^ 0x3270);
                    break;
                }
                case 111: {
                    n4 = (0x49F3 ^ 0x497c);
                    break;
                }
                case 112: {
                    n4 = (0x5A51 ^ 0x5a7d);
                    break;
                }
                case 113: {
                    n4 = (0x135D ^ 0x13fb);
                    break;
                }
                case 114: {
                    n4 = (0x5A71 ^ 0x5ae7);
                    break;
                }
                case 115: {
                    n4 = (0x247 ^ 0x2ec);
                    break;
                }
                case 116: {
                    n4 = (0x6C72 ^ 0x6ca4);
                    break;
                }
                case 117: {
                    n4 = (0x4303 ^ 0x43f8);
                    break;
                }
                case 118: {
                    n4 = (0x6C9D ^ 0x6c2c);
                    break;
                }
                case 119: {
                    n4 = (0x60AC ^ 0x6030);
                    break;
                }
                case 120: {
                    n4 = (0x4227 ^ 0x42f5);
                    break;
                }
                case 121: {
                    n4 = (0x6105 ^ 0x61c1);
                    break;
                }
                case 122: {
                    n4 = (0x1CF0 ^ 0x1c27);
                    break;
                }
                case 123: {
                    n4 = (0x68ED ^ 0x6859);
                    break;
                }
                case 124: {
                    n4 = (0x319A ^ 0x3181);
                    break;
                }
                case 125: {
                    n4 = (0x37C5 ^ 0x3796);
                    break;
                }
                case 126: {
                    n4 = (0x1802 ^ 0x1816);
                    break;
                }
                case 127: {
                    n4 = (0x39F0 ^ 0x39ff);
                    break;
                }
                case 128: {
                    n4 = (0x6D4F ^ 0x6d7b);
                    break;
                }
                case 129: {
                    n4 = (0x50E5 ^ 0x507f);
                    break;
                }
                case 130: {
                    n4 = (0x71A7 ^ 0x7190);
                    break;
                }
                case 131: {
                    n4 = (0x70A4 ^ 0x7024);
                    break;
                }
                case 132: {
                    n4 = (0x20C1 ^ 0x204d);
                    break;
                }
                case 133: {
                    n4 = (0x46A9 ^ 0x46aa);
                    break;
                }
                case 134: {
                    n4 = (0x6369 ^ 0x6339);
                    break;
                }
                case 135: {
                    n4 = (0x68F5 ^ 0x68df);
                    break;
                }
                case 136: {
                    n4 = (0x5542 ^ 0x5505);
                    break;
                }
                case 137: {
                    n4 = (0x40 ^ 0x62);
                    break;
                }
                case 138: {
                    n4 = (0x5CAB ^ 0x5c2c);
                    break;
                }
                case 139: {
                    n4 = (0xD2D ^ 0xde4);
                    break;
                }
                case 140: {
                    n4 = (0x73E5 ^ 0x7367);
                    break;
                }
                case 141: {
                    n4 = (0x3DF1 ^ 0x3dbb);
                    break;
                }
                case 142: {
                    n4 = (0x72B4 ^ 0x72e6);
                    break;
                }
                case 143: {
                    n4 = (0x260B ^ 0x26bc);
                    break;
                }
                case 144: {
                    n4 = (0x7D4F ^ 0x7df3);
                    break;
                }
                case 145: {
                    n4 = (0x47B0 ^ 0x478b);
                    break;
                }
                case 146: {
                    n4 = (0x385F ^ 0x38a3);
                    break;
                }
                case 147: {
                    n4 = (0x1234 ^ 0x1290);
                    break;
                }
                case 148: {
                    n4 = (0x72D ^ 0x790);
                    break;
                }
                case 149: {
                    n4 = (0x1214 ^ 0x1210);
                    break;
                }
                case 150: {
                    n4 = (0x395A ^ 0x3903);
                    break;
                }
                case 151: {
                    n4 = (0x4BC9 ^ 0x4b7a);
                    break;
                }
                case 152: {
                    n4 = (0x1BEF ^ 0x1b81);
                    break;
                }
                case 153: {
                    n4 = (0x370C ^ 0x371f);
                    break;
                }
                case 154: {
                    n4 = (0x61E6 ^ 0x61c3);
                    break;
                }
                case 155: {
                    n4 = (0x6C3E ^ 0x6c16);
                    break;
                }
                case 156: {
                    n4 = (0x6451 ^ 0x642e);
                    break;
                }
                case 157: {
                    n4 = (0x69BF ^ 0x694e);
                    break;
                }
                case 158: {
                    n4 = (0x7C0E ^ 0x7ceb);
                    break;
                }
                case 159: {
                    n4 = (0x6405 ^ 0x649c);
                    break;
                }
                case 160: {
                    n4 = (0x56A0 ^ 0x5635);
                    break;
                }
                case 161: {
                    n4 = (0x4CBA ^ 0x4c55);
                    break;
                }
                case 162: {
                    n4 = (0x119B ^ 0x1144);
                    break;
                }
                case 163: {
                    n4 = (0x524F ^ 0x5297);
                    break;
                }
                case 164: {
                    n4 = (0x2852 ^ 0x2827);
                    break;
                }
                case 165: {
                    n4 = (0x422D ^ 0x422b);
                    break;
                }
                case 166: {
                    n4 = (0x30FD ^ 0x30ce);
                    break;
                }
                case 167: {
                    n4 = (0x602E ^ 0x60db);
                    break;
                }
                case 168: {
                    n4 = (0x536B ^ 0x538d);
                    break;
                }
                case 169: {
                    n4 = (0x656 ^ 0x6af);
                    break;
                }
                case 170: {
                    n4 = (0x5F54 ^ 0x5fec);
                    break;
                }
                case 171: {
                    n4 = (0x7A60 ^ 0x7a2c);
                    break;
                }
                case 172: {
                    n4 = (0x1330 ^ 0x1380);
                    break;
                }
                case 173: {
                    n4 = (0x2C43 ^ 0x2c12);
                    break;
                }
                case 174: {
                    n4 = (0x2294 ^ 0x22a1);
                    break;
                }
                case 175: {
                    n4 = (0x2C6 ^ 0x24e);
                    break;
                }
                case 176: {
                    n4 = (0x53B7 ^ 0x5367);
                    break;
                }
                case 177: {
                    n4 = (0x601F ^ 0x601d);
                    break;
                }
                case 178: {
                    n4 = (0x5851 ^ 0x586c);
                    break;
                }
                case 179: {
                    n4 = (0x4203 ^ 0x4275);
                    break;
                }
                case 180: {
                    n4 = (0x62BD ^ 0x62d4);
                    break;
                }
                case 181: {
                    n4 = (0x380E ^ 0x3885);
                    break;
                }
                case 182: {
                    n4 = (0x4F0A ^ 0x4fe7);
                    break;
                }
                case 183: {
                    n4 = (0x2B8 ^ 0x242);
                    break;
                }
                case 184: {
                    n4 = (0x45D1 ^ 0x450d);
                    break;
                }
                case 185: {
                    n4 = (0x4D25 ^ 0x4dc5);
                    break;
                }
                case 186: {
                    n4 = (0x1D64 ^ 0x1dfc);
                    break;
                }
                case 187: {
                    n4 = (0x1718 ^ 0x1702);
                    break;
                }
                case 188: {
                    n4 = (0x7815 ^ 0x7887);
                    break;
                }
                case 189: {
                    n4 = (0x1A18 ^ 0x1a7b);
                    break;
                }
                case 190: {
                    n4 = (0x6ABA ^ 0x6a48);
                    break;
                }
                case 191: {
                    n4 = (0x569E ^ 0x5645);
                    break;
                }
                case 192: {
                    n4 = (0x2B71 ^ 0x2ba2);
                    break;
                }
                case 193: {
                    n4 = (0x2FAE ^ 0x2f68);
                    break;
                }
                case 194: {
                    n4 = (0x185E ^ 0x183e);
                    break;
                }
                case 195: {
                    n4 = (0x4522 ^ 0x4553);
                    break;
                }
                case 196: {
                    n4 = (0x5C66 ^ 0x5c8d);
                    break;
                }
                case 197: {
                    n4 = (0x2410 ^ 0x246c);
                    break;
                }
                case 198: {
                    n4 = (0x45F2 ^ 0x454b);
                    break;
                }
                case 199: {
                    n4 = (0x17B0 ^ 0x17df);
                    break;
                }
                case 200: {
                    n4 = (0x18 ^ 0x75);
                    break;
                }
                case 201: {
                    n4 = (0x37E ^ 0x37e);
                    break;
                }
                case 202: {
                    n4 = (0x6E72 ^ 0x6eed);
                    break;
                }
                case 203: {
                    n4 = (0x1572 ^ 0x1525);
                    break;
                }
                case 204: {
                    n4 = (0x5152 ^ 0x513e);
                    break;
                }
                case 205: {
                    n4 = (0x3DC9 ^ 0x3d7b);
                    break;
                }
                case 206: {
                    n4 = (0x7733 ^ 0x77e2);
                    break;
                }
                case 207: {
                    n4 = (0x63CE ^ 0x638c);
                    break;
                }
                case 208: {
                    n4 = (0x28F4 ^ 0x28f1);
                    break;
                }
                case 209: {
                    n4 = (0x56FF ^ 0x5608);
                    break;
                }
                case 210: {
                    n4 = (0x3C19 ^ 0x3c00);
                    break;
                }
                case 211: {
                    n4 = (0xA0A ^ 0xac1);
                    break;
                }
                case 212: {
                    n4 = (0x1E20 ^ 0x1e8a);
                    break;
                }
                case 213: {
                    n4 = (0xB51 ^ 0xb19);
                    break;
                }
                case 214: {
                    n4 = (0x6462 ^ 0x645d);
                    break;
                }
                case 215: {
                    n4 = (0x47F2 ^ 0x475d);
                    break;
                }
                case 216: {
                    n4 = (0x4B5B ^ 0x4bf3);
                    break;
                }
                case 217: {
                    n4 = (0x37E ^ 0x319);
                    break;
                }
                case 218: {
                    n4 = (0x1389 ^ 0x1347);
                    break;
                }
                case 219: {
                    n4 = (0x5995 ^ 0x5977);
                    break;
                }
                case 220: {
                    n4 = (0x5788 ^ 0x571f);
                    break;
                }
                case 221: {
                    n4 = (0x3E61 ^ 0x3ee7);
                    break;
                }
                case 222: {
                    n4 = (0x4766 ^ 0x47ac);
                    break;
                }
                case 223: {
                    n4 = (0x171D ^ 0x17da);
                    break;
                }
                case 224: {
                    n4 = (0x619B ^ 0x6111);
                    break;
                }
                case 225: {
                    n4 = (0x6D98 ^ 0x6df2);
                    break;
                }
                case 226: {
                    n4 = (0x2609 ^ 0x264c);
                    break;
                }
                case 227: {
                    n4 = (0x7277 ^ 0x727e);
                    break;
                }
                case 228: {
                    n4 = (0x7279 ^ 0x7247);
                    break;
                }
                case 229: {
                    n4 = (0x34BF ^ 0x3451);
                    break;
                }
                case 230: {
                    n4 = (0x4656 ^ 0x460d);
                    break;
                }
                case 231: {
                    n4 = (0x6660 ^ 0x667d);
                    break;
                }
                case 232: {
                    n4 = (0x4993 ^ 0x494a);
                    break;
                }
                case 233: {
                    n4 = (0x855 ^ 0x86f);
                    break;
                }
                case 234: {
                    n4 = (0x3D7D ^ 0x3d9e);
                    break;
                }
                case 235: {
                    n4 = (0x44DB ^ 0x44dc);
                    break;
                }
                case 236: {
                    n4 = (0x33DA ^ 0x3399);
                    break;
                }
                case 237: {
                    n4 = (0xC7C ^ 0xc45);
                    break;
                }
                case 238: {
                    n4 = (0x2495 ^ 0x2474);
                    break;
                }
                case 239: {
                    n4 = (0x2F03 ^ 0x2fef);
                    break;
                }
                case 240: {
                    n4 = (0x1C5 ^ 0x19f);
                    break;
                }
                case 241: {
                    n4 = (0x6E3A ^ 0x6e44);
                    break;
                }
                case 242: {
                    n4 = (0x349B ^ 0x34a7);
                    break;
                }
                case 243: {
                    n4 = (0x1CD5 ^ 0x1c25);
                    break;
                }
                case 244: {
                    n4 = (0x1CFE ^ 0x1c7d);
                    break;
                }
                case 245: {
                    n4 = (0x154C ^ 0x157e);
                    break;
                }
                case 246: {
                    n4 = (0x1C0E ^ 0x1c21);
                    break;
                }
                case 247: {
                    n4 = (0x4889 ^ 0x4836);
                    break;
                }
                case 248: {
                    n4 = (0x3392 ^ 0x3375);
                    break;
                }
                case 249: {
                    n4 = (0x569A ^ 0x56e1);
                    break;
                }
                case 250: {
                    n4 = (0xB63 ^ 0xb3b);
                    break;
                }
                case 251: {
                    n4 = (0x5A07 ^ 0x5af9);
                    break;
                }
                case 252: {
                    n4 = (0x3BEF ^ 0x3bb0);
                    break;
                }
                case 253: {
                    n4 = (0x7F9C ^ 0x7fc0);
                    break;
                }
                case 254: {
                    n4 = (0x26B0 ^ 0x26a2);
                    break;
                }
                default: {
                    n4 = (0x2A1B ^ 0x2a62);
                    break;
                }
            }
            final int n5 = n4;
            // Seed for even positions: the low byte of n2 minus the offset, wrapped into 0..255.
            // For example, low byte 0x34 with offset 0x50 gives -28, which becomes 228.
            int i = ((short)n2 & (0x418A ^ 0x4175)) - n5;
            if (i < 0) {
                i += 256;
            }
            // Seed for odd positions: the second byte of n2 (mask 0xFFFF, then shift right 8)
            // minus the same offset, wrapped the same way. The short cast first means bits above
            // 16 never matter.
            int j = (((short)n2 & (0x94EA ^ 0x6b15)) >>> (0x14FF ^ 0x14f7)) - n5;
            if (j < 0) {
                j += 256;
            }
            for (int k = 0x794D ^ 0x794d;
                 k < chars.length; ++k) {
                // Even indices use and advance seed i, odd indices seed j. The two key streams run
                // independently, interleaved over the string.
                if (k % (0x8A8 ^ 0x8aa) == (0x88F ^ 0x88f)) {
                    chars[k] = (char)(chars[k] ^ i);
                    // The next even seed rotates i right by 3 within 8 bits, XORs in the char just
                    // decoded and keeps the low 8 bits. Because each output char feeds the next
                    // key, one wrong char corrupts every later even position.
                    i = ((i >>> (0x1856 ^ 0x1855) | i << (0xE3E ^ 0xe3b)) ^ chars[k]) & (0x5AF ^ 0x550);
                }
                else {
                    chars[k] = (char)(chars[k] ^ j);
                    // Same rotate-and-mix step for the odd stream, so each stream depends only on
                    // its own earlier characters.
                    j = ((j >>> (0x7F15 ^ 0x7f16) | j << (0x74D ^ 0x748)) ^ chars[k]) & (0x31AF ^ 0x3150);
                }
            }
            // Passes the decoded text through fromChars, linked in slot 3, and caches that result
            // rather than the raw chars.
            MinKey.decodedStrings[n3] = fromChars(new String(chars));
        }
        return MinKey.decodedStrings[n3];
    }
    
    /**
     * Links slot 0 on first use. Linkage.site calls the bootstrap handle with this class's lookup,
     * the hex payload and the (int,int)String type, and the resulting call site runs with n and n2
     * on every call.
     */
    private static String resolveString(final int n, final int n2) {
        Linkage linkage;
        // Linkage.keep stores only into an empty slot. When two threads race, both continue with
        // whichever Linkage landed first.
        if ((linkage = Linkage.cells.get(0)) == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6b4b4a364b476e6255563348484176384d303934694c4c335a4852446e58393868446c302f53307742346a4e7351556558657832647673356449497454776549736f67624330506966774f45526776394c58595a6e6179474567464468586c366e547052724774685a36756371544e7258396c4357746f52414c744d57686d477534496264546964", decryptType()), null);
            }
            catch (LinkageError linkageError) {
                // A linking failure is kept too, so every later call rethrows the same
                // LinkageError instead of running the bootstrap again.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // get() throws the kept error if there is one. invokeExact needs the call type to be
            // exactly (int,int)String, which the int arguments and String cast supply and which
            // Linkage.site already checked against the target.
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            // pass rethrows the original Throwable unchanged, checked or not. The leading throw
            // only satisfies the compiler, since pass never returns.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 1 holds the bootstrap handle itself. All three link methods fetch it here, so it is
     * looked up once for the class.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage;
        if ((linkage = Linkage.cells.get(1)) == null) {
            try {
                // Finds O000OOOOOOO by name on this class with type (Object,Object,Object)Object.
                // It must stay static and keep that signature.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(MinKey.class, "O000OOOOOOO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Linkage.failure converts a reflective lookup failure into the matching
                // LinkageError, so it is kept in the same form as a direct LinkageError.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        // Throws the kept LinkageError instead of returning when the lookup failed.
        return (MethodHandle)linkage.get();
    }
    
    private static MethodType bootstrapType() {
        // Must match the declared parameters and return of O000OOOOOOO exactly, or findStatic
        // throws NoSuchMethodException.
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    private static MethodType decryptType() {
        // Type the slot 0 call site must have. Linkage.site compares the linked target against it,
        // and resolveString's invokeExact relies on it.
        return MethodType.methodType(String.class, new Class[] { Integer.TYPE, Integer.TYPE });
    }
    
    /**
     * Same lazy pattern as resolveString, using slot 2 and the (Object)char[] type. The input
     * travels as Object and the result must be a char array.
     */
    private static char[] decodeChars(final Object o) {
        Linkage linkage;
        if ((linkage = Linkage.cells.get(2)) == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6c3659694a534c42555633545747693562326b6d6f4975574468564e3633563877426c34705878794362575070693079586664686376497a644f553057777578724a30464255726f66774b4252417630", charsType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            // The single Object argument and the char[] cast give invokeExact the call type
            // (Object)char[], matching charsType.
            return (char[])((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType charsType() {
        // Linkage.site checks the slot 2 target against this type.
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }
    
    /**
     * Same pattern with slot 3 and the (Object)String type. OOO0OOOOOOOOOO000000 hands its decoded
     * chars here as a String before caching.
     */
    private static String fromChars(final Object o) {
        Linkage linkage;
        if ((linkage = Linkage.cells.get(3)) == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6c3659694a534c42555633545747693562326b6d6f4975574468564e3633563833526850714739755070616e6c6855435365495947766763577274384c79536d6b36423746336a6657563354545532635231454a676269495a58452b6e516b3d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            // The call type (Object)String must equal stringType for invokeExact to succeed.
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType stringType() {
        // Type required of the slot 3 target.
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    // Lazily linked call site or handle, kept per cell together with any linkage failure.
    private static final class Linkage
    {
        /**
         * Four slots shared by the whole class: 0 for resolveString, 1 for the bootstrap handle, 2
         * for decodeChars, 3 for fromChars. A slot stays null until first use and, once set, is
         * never replaced.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The linked object, either a CallSite or the bootstrap MethodHandle. It is null exactly
         * when error is set.
         */
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int i, final Object o, final LinkageError linkageError) {
            // compareAndSet from null makes the first stored Linkage final for the slot.
            // Re-reading the slot lets a losing caller return the winner's Linkage, not its own.
            Linkage.cells.compareAndSet(i, null, new Linkage(o, linkageError));
            return Linkage.cells.get(i);
        }
        
        /**
         * Returns the linked value or throws the stored error, so callers need no separate failure
         * check.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs the bootstrap with (lookup, payload, type). It accepts the result only if it is a
         * CallSite whose target type equals the expected type; otherwise it raises
         * ClassCastException or WrongMethodTypeException, which the catch below wraps.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the MethodType the caller passed. equals compares return and
                // parameter types exactly, so an int versus Integer difference fails here.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[0x50 ^ 0x52])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors, including LinkageError subclasses, pass through unwrapped, so callers
                // can keep them as they are.
                throw error;
            }
            catch (Throwable t) {
                // Any other Throwable becomes a BootstrapMethodError: the checked exceptions of
                // O000OOOOOOO, a decoding exception or the two checks above. That is a
                // LinkageError, which the link methods catch and keep.
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                // The target must take at least two parameters and its first must be
                // MethodHandles.Lookup; otherwise a BootstrapMethodError is thrown before anything
                // runs.
                if (methodHandle.type().parameterCount() < (0xDDC1 ^ 0xddc3) || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Runs the handle with all arguments, then passes its result through
                // MethodHandles.identity for the class in array[2]. invoke casts the result to
                // that class, so a mismatch throws ClassCastException, which is then wrapped.
                return MethodHandles.identity((Class)array[0xDA52 ^ 0xda50]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Uses an existing LinkageError cause when there is one. Otherwise it maps
         * IllegalAccessException to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError, keeping the message.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError incompatibleClassChangeError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the exception's own cause when present, else the exception itself.
            // initCause is allowed once here because the new error was built without a cause.
            incompatibleClassChangeError.initCause((Throwable)((ex.getCause() == null) ? ex : ex.getCause()));
            return incompatibleClassChangeError;
        }
        
        /**
         * The cast to T is unchecked and erased, so the Throwable is thrown as is while the
         * compiler treats the call as throwing nothing checked. The RuntimeException return type
         * is never produced.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
        
        static {
            // Size 4 matches the four slot numbers used in this class; any other index throws
            // IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<Linkage>(4);
        }
    }
}
