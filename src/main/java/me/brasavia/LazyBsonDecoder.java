/*
 * Implements BsonDecoder by sending most of its work through lazily linked dynamic call sites.
 * Each invokeSiteN helper owns one slot of Linkage.cells. On first use it links that slot by
 * calling a bootstrap handle with a lookup, a name and a MethodType, then calls the linked target
 * with invokeExact. The bootstrap chain OOO0O0OOOO0OO0, OOO0OOOOOOO000, OOO00OOOOO0O00 turns an
 * encoded string into the parts of a method reference, resolves it, adapts it to the requested
 * type and wraps it in a ConstantCallSite. O0OO00OO0OO0O0 decodes entries of strings with two
 * rolling keys and caches the results in DECODED.
 */
package me.brasavia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds no instance fields. Every piece of state (the string tables and the link cells) is static,
 * so all instances share one cache and one set of linked call sites.
 */
public class LazyBsonDecoder implements BsonDecoder {

    /**
     * Encoded entries read by O0OO00OO0OO0O0 through the index it computes. That index must be
     * valid here and in DECODED, or an ArrayIndexOutOfBoundsException is thrown. The static
     * initializer fills this field once.
     */
    private static final String[] strings;
    private static final int BYTES_IN_INTEGER = 4;
    /**
     * Cache of decoded strings, parallel to strings; a null slot means that entry has not been
     * decoded yet. The size expression 0x4A76 ^ 0x4A77 works out to 1, so only index 0 can be
     * cached.
     */
    private static final String[] DECODED = new String[0x4A76 ^ 0x4A77];

    /**
     * Runs call site 0 each time an instance is built. Linking happens once per class, but the
     * linked target is invoked on every construction. A linking failure stays stored in the slot,
     * so each later constructor call throws the same LinkageError.
     */
    public LazyBsonDecoder() {
        bootstrapInit();
    }

    /**
     * Bootstrap entry with the shape (Object, Object, Object) to Object, which matches handleType:
     * o is the caller's lookup, o2 an encoded name string, o3 the requested type. It rebuilds text
     * from character pairs, Base64-decodes it, XORs it with a repeating key and splits it into the
     * fields of a method reference. It then places the lookup and type into that field array and
     * hands it to OOO0OOOOOOO000. The resulting handle comes back wrapped in a call site.
     */
    public static Object OOO0O0OOOO0OO0(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder sb = new StringBuilder();
        // hex pairs -> Base64 text
        for (int i = 0x4054 ^ (int) 4942066224369516628L; i < ((String) o2).length(); i += 2) {
            // Each step takes two characters and parses them with the radix constant into one
            // char. Math.min keeps substring in bounds when the text has an odd length, so the
            // last piece can be a single character.
            sb.append((char)Integer.parseInt(((String) o2).substring(i, Math.min(i + (0x1dbc ^ 0x1dbe), ((String) o2).length())), (int) -8849334862738333324L ^ 0x6164));
        }
        // Base64.getDecoder rejects malformed input with IllegalArgumentException. That exception
        // is unchecked and not listed in the throws clause, so it passes straight to the linker,
        // where Linkage.site wraps it in BootstrapMethodError.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        // XOR key (placeholder values)
        final byte[] key = new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // The key repeats every key.length bytes through j % key.length. With the 16-byte key,
        // byte 17 is combined with key[1].
        for (int j = 0x3c52 ^ 0x3c52; j < decode.length; ++j) {
            array[j] = (byte)(decode[j] ^ key[j % key.length]);
        }
        // Field array handed to OOO0OOOOOOO000. Some slots come from the split text below; two are
        // overwritten with the bootstrap arguments.
        final Object[] array2 = new Object[(int) -2936066998192278399L ^ 0x7487];
        // new String uses the platform default charset. Splitting on the empty pattern cuts the
        // text between characters, and the limit caps how many pieces are produced. A run of those
        // pieces is then copied into array2 at the computed offset.
        System.arraycopy(new String(array).split("", 0x5404 ^ (int) 742311373999985664L), (int) 313623021669600728L ^ 0x4dd8, array2, (int) 102310055180789239L ^ 0x65f7, (int) 5373250429440253158L ^ 0x5ce2);
        // Writes the lookup into slot 4 (0x3fb ^ 0x3ff). OOO0OOOOOOO000 reads slot 4 through
        // toString and passes it to Class.forName to pick the class loader for the method
        // descriptor.
        array2[0x3fb ^ 0x3ff] = o;
        // Writes the requested type into slot 5 (0x6f01 ^ 0x6f04), the slot OOO0OOOOOOO000 later
        // passes to asType. As a result the returned handle's type equals the type Linkage.site
        // compares against.
        array2[0x6f01 ^ 0x6f04] = o3;
        // A ConstantCallSite fixes its target for good, so the handle resolved here is the one
        // every later call through this slot reaches.
        return OOO000OOOO00O0(OOO0OOOOOOO000(array2));
    }
    
    /**
     * Picks the kind of lookup. o is the kind as an Integer, o2 the Lookup, o3 the owner class, o4
     * the name, o5 the MethodType, and o6 the special caller, which only findSpecial uses. A null
     * o fails on unboxing, and wrong argument types fail on the casts with ClassCastException.
     */
    public static Object OOO00OOOOO0O00(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        MethodHandle ms;
        // The first kind constant resolves a static method.
        if (((Integer) o).intValue() == (0x5e4 ^ 0x404)) {
            ms = ((MethodHandles.Lookup) o2).findStatic((Class) o3, (String) o4, (MethodType) o5);
        }
        else if (((Integer) o).intValue() == (0xcb6 ^ 0x44a6)) {
            ms = ((MethodHandles.Lookup) o2).findVirtual((Class) o3, (String) o4, (MethodType) o5);
        }
        else {
            // Any other kind value, including unexpected ones, goes to findSpecial, which needs o6
            // to be a Class with access to the target.
            ms = ((MethodHandles.Lookup)o2).findSpecial((Class)o3, (String)o4, (MethodType)o5, (Class)o6);
        }
        return ms;
    }
    
    @Override
    public int decode(final InputStream inputStream, final BsonCallback sink) {
        // Four-element buffer, since 0xB3B ^ 0xB3F is 4, the same as BYTES_IN_INTEGER.
        final byte[] array = new byte[0xB3B ^ 0xB3F];
        // The first call gets the stream and the empty buffer and returns the int that sizes the
        // later steps.
        final int invokeSite1 = invokeSite1(inputStream, array);
        final byte[] invokeSite2;
        // The assignment inside the argument list creates the array from the buffer and size
        // before the third call runs. The third call gets offset 4 and a count of size minus 4, so
        // the first four positions are left as built. For a size of 20, the call gets offset 4 and
        // count 16.
        invokeSite3(inputStream, invokeSite2 = invokeSite2(array, invokeSite1), 0x61D ^ 0x619, invokeSite1 - (0xC8CF ^ 0xC8CB));
        // The fourth call gets the sink, a null string, a zero byte (0x8A21 ^ 0x8A21) and the
        // whole array.
        invokeSite4(sink, null, (byte)(0x8A21 ^ 0x8A21), invokeSite2);
        // Returns the size from the first call, not a count reported by the third.
        return invokeSite1;
    }
    
    @Override
    public int decode(final byte[] array, final BsonCallback sink) {
        try {
            if (false) {
                throw (IOException) null;
            }
            return invokeSite5(this, new ByteArrayInputStream(array), sink);
        }
        catch (IOException ex) {
            // An IOException becomes a BsonException that keeps the original as its cause. The
            // message is the String that call site 6 returns for two int constants.
            throw new BsonException(invokeSite6((int) 4264267995049625490L ^ 0xf55b4a35, (int) -3906171806800642165L ^ 0xe5e73f8e), ex);
        }
    }
    
    /**
     * Returns the decoded text for entry index n, using n2 as the seed for both rolling keys. Each
     * entry is decoded at most once while its slot stays filled; later calls return the cached
     * string whatever n2 they pass.
     */
    private static String O0OO00OO0OO0O0(final int n, final int n2) {
        // n is XORed with one constant and masked with another. The result is used directly as an
        // index into both strings and DECODED.
        final int n3 = (n ^ (0xb0e ^ (int) 6098887589345904297L)) & (0xfe8f ^ (int) -2658905800734408336L);
        if (LazyBsonDecoder.DECODED[n3] == null) {
            // Call site 7 turns the encoded entry into a char array. The loop below overwrites
            // that array in place.
            final char[] array = invokeSite7(LazyBsonDecoder.strings[n3]);
            int n4;
            // The character at the fixed index is masked to 0 to 255 (0x591a ^ 0x59e5 is 0xFF).
            // Cases 0 to 254 plus default for 255 therefore cover every value, and the branch
            // taken picks the constant both keys subtract.
            switch (array[0x13e ^ (int) 1257514317725565246L] & (0x591a ^ 0x59e5)) {
                case 0:
                    n4 = (int) -5830163636097617576L ^ 0x71c9;
                    break;
                case 1:
                    n4 = (int) -2387325015629466364L ^ 0x75cc;
                    break;
                case 2:
                    n4 = (int) 1521185933439810036L ^ 0x39d2;
                    break;
                case 3:
                    n4 = 0x71e1 ^ 0x716f;
                    break;
                case 4:
                    n4 = (int) -8634822188563674971L ^ 0x48fc;
                    break;
                case 5:
                    n4 = 0x27d9 ^ 0x2707;
                    break;
                case 6:
                    n4 = 0x5b63 ^ (int) 1321889675559853007L;
                    break;
                case 7:
                    n4 = 0x1822 ^ 0x18be;
                    break;
                case 8:
                    n4 = 0x30b1 ^ 0x3011;
                    break;
                case 9:
                    n4 = (int) -5543352102392145294L ^ 0x5a76;
                    break;
                case 10:
                    n4 = 0x6bd1 ^ (int) -3435757941678904342L;
                    break;
                case 11:
                    n4 = 0x70a ^ 0x7b4;
                    break;
                case 12:
                    n4 = 0x789c ^ (int) -5902660081303914416L;
                    break;
                case 13:
                    n4 = 0x146c ^ 0x1454;
                    break;
                case 14:
                    n4 = 0x16e9 ^ (int) 8395616373014795929L;
                    break;
                case 15:
                    n4 = (int) -7685296943387372855L ^ 0x122e;
                    break;
                case 16:
                    n4 = (int) -6619639751077000599L ^ 0xa62;
                    break;
                case 17:
                    n4 = 0xf6c ^ 0xf20;
                    break;
                case 18:
                    n4 = 0xae6 ^ 0xaef;
                    break;
                case 19:
                    n4 = 0x5d02 ^ (int) -8317802182770401980L;
                    break;
                case 20:
                    n4 = (int) 4090204622789049357L ^ 0x7c9b;
                    break;
                case 21:
                    n4 = 0x2e22 ^ (int) -7362286342979441099L;
                    break;
                case 22:
                    n4 = 0x18cd ^ 0x180f;
                    break;
                case 23:
                    n4 = 0x1417 ^ 0x1447;
                    break;
                case 24:
                    n4 = (int) 6743811112485023399L ^ 0x6e6e;
                    break;
                case 25:
                    n4 = (int) 4237278038309477573L ^ 0x1c8b;
                    break;
                case 26:
                    n4 = (int) -709663601006186672L ^ 0x6fff;
                    break;
                case 27:
                    n4 = 0x6432 ^ 0x644d;
                    break;
                case 28:
                    n4 = (int) -7612680372240771075L ^ 0x1729;
                    break;
                case 29:
                    n4 = (int) 1491202122501329429L ^ 0x12bb;
                    break;
                case 30:
                    n4 = (int) -8742607730046386880L ^ 0x3ded;
                    break;
                case 31:
                    n4 = (int) -86811876146525215L ^ 0x4b5c;
                    break;
                case 32:
                    n4 = 0x40ba ^ (int) -3851747248241098583L;
                    break;
                case 33:
                    n4 = (int) 8827558863151589464L ^ 0x6834;
                    break;
                case 34:
                    n4 = 0x2ba6 ^ (int) 8874999113398102932L;
                    break;
                case 35:
                    n4 = 0x2e37 ^ 0x2e5d;
                    break;
                case 36:
                    n4 = 0x5839 ^ (int) 5466604219383437418L;
                    break;
                case 37:
                    n4 = 0x1e11 ^ 0x1e93;
                    break;
                case 38:
                    n4 = 0x6b3c ^ 0x6b13;
                    break;
                case 39:
                    n4 = 0x5e96 ^ 0x5eaa;
                    break;
                case 40:
                    n4 = 0x12ca ^ (int) -7118451991499500846L;
                    break;
                case 41:
                    n4 = (int) -4510766209800577112L ^ 0x5fdc;
                    break;
                case 42:
                    n4 = (int) -3068791537862176307L ^ 0x112e;
                    break;
                case 43:
                    n4 = 0x2746 ^ (int) 8938785772950005563L;
                    break;
                case 44:
                    n4 = (int) -2009266150101209915L ^ 0x2c50;
                    break;
                case 45:
                    n4 = 0x52c3 ^ 0x52bd;
                    break;
                case 46:
                    n4 = (int) -9070488849137789839L ^ 0x1498;
                    break;
                case 47:
                    n4 = 0x13da ^ 0x13f1;
                    break;
                case 48:
                    n4 = 0xd31 ^ 0xdf6;
                    break;
                case 49:
                    n4 = 0x2a37 ^ (int) -458768791443068410L;
                    break;
                case 50:
                    n4 = 0x5c6 ^ 0x500;
                    break;
                case 51:
                    n4 = (int) -6509429704850668342L ^ 0x45d;
                    break;
                case 52:
                    n4 = 0x511d ^ (int) 4967535479219048806L;
                    break;
                case 53:
                    n4 = 0x3a00 ^ (int) -1722169095559824645L;
                    break;
                case 54:
                    n4 = (int) -664441619763683345L ^ 0x1f09;
                    break;
                case 55:
                    n4 = 0x6831 ^ 0x68ed;
                    break;
                case 56:
                    n4 = 0x39cc ^ (int) -5629453032602191391L;
                    break;
                case 57:
                    n4 = (int) 7519181189064695787L ^ 0x1f16;
                    break;
                case 58:
                    n4 = 0x5a48 ^ 0x5a49;
                    break;
                case 59:
                    n4 = (int) -5292255772963490010L ^ 0x374d;
                    break;
                case 60:
                    n4 = 0x3720 ^ 0x3791;
                    break;
                case 61:
                    n4 = 0x1438 ^ 0x14d9;
                    break;
                case 62:
                    n4 = 0x2fa ^ 0x2d6;
                    break;
                case 63:
                    n4 = 0x2acf ^ (int) 4299477703150545649L;
                    break;
                case 64:
                    n4 = 0x35d1 ^ 0x35b7;
                    break;
                case 65:
                    n4 = 0x2a92 ^ (int) 7711442303398717969L;
                    break;
                case 66:
                    n4 = 0x5679 ^ (int) 4440688840499287750L;
                    break;
                case 67:
                    n4 = 0x43ff ^ (int) 6909869941311161200L;
                    break;
                case 68:
                    n4 = (int) -2251185637656860896L ^ 0x67a4;
                    break;
                case 69:
                    n4 = 0x1439 ^ 0x14fa;
                    break;
                case 70:
                    n4 = (int) 3373401652265501851L ^ 0x4405;
                    break;
                case 71:
                    n4 = (int) 7556126111197831225L ^ 0x20ce;
                    break;
                case 72:
                    n4 = 0x1c62 ^ 0x1cb7;
                    break;
                case 73:
                    n4 = (int) 2900164511866559605L ^ 0x1c18;
                    break;
                case 74:
                    n4 = (int) 6340191290260475933L ^ 0x5068;
                    break;
                case 75:
                    n4 = 0x1a1 ^ 0x1e1;
                    break;
                case 76:
                    n4 = 0x7ab3 ^ (int) -6333625200092874233L;
                    break;
                case 77:
                    n4 = 0x28eb ^ 0x2834;
                    break;
                case 78:
                    n4 = 0x761e ^ (int) 7323859034358970002L;
                    break;
                case 79:
                    n4 = 0x711a ^ (int) 4961849243166863747L;
                    break;
                case 80:
                    n4 = 0x58e7 ^ (int) -2144083953751926551L;
                    break;
                case 81:
                    n4 = 0x6dfb ^ (int) -4576877932718297640L;
                    break;
                case 82:
                    n4 = (int) 7381060611397914399L ^ 0xf58;
                    break;
                case 83:
                    n4 = 0x5f4a ^ 0x5ffa;
                    break;
                case 84:
                    n4 = 0x46a3 ^ 0x4679;
                    break;
                case 85:
                    n4 = 0x3db7 ^ (int) 6984387241644670430L;
                    break;
                case 86:
                    n4 = (int) -6187138481400040763L ^ 0x328a;
                    break;
                case 87:
                    n4 = (int) -5681249079766533836L ^ 0x39ce;
                    break;
                case 88:
                    n4 = 0x2af4 ^ (int) -292637197280990595L;
                    break;
                case 89:
                    n4 = (int) -3561925346188040168L ^ 0x6878;
                    break;
                case 90:
                    n4 = 0x7ae2 ^ (int) -661414565468145038L;
                    break;
                case 91:
                    n4 = (int) -2691791433311948221L ^ 0x725f;
                    break;
                case 92:
                    n4 = (int) 2644737206136106160L ^ 0x6c7a;
                    break;
                case 93:
                    n4 = 0x32ef ^ (int) -1230901098336734644L;
                    break;
                case 94:
                    n4 = 0x5928 ^ (int) -7362027889027425901L;
                    break;
                case 95:
                    n4 = (int) 4527397757689821641L ^ 0x7942;
                    break;
                case 96:
                    n4 = (int) -3538750699091239747L ^ 0x5c88;
                    break;
                case 97:
                    n4 = 0x4885 ^ (int) -5770022188304283536L;
                    break;
                case 98:
                    n4 = 0x6b2c ^ 0x6b73;
                    break;
                case 99:
                    n4 = 0x4521 ^ (int) -8559542626024405554L;
                    break;
                case 100:
                    n4 = 0x1799 ^ (int) -5316148615901604036L;
                    break;
                case 101:
                    n4 = 0x48d1 ^ (int) -8042713075104593684L;
                    break;
                case 102:
                    n4 = (int) 6461759437630609355L ^ 0x176f;
                    break;
                case 103:
                    n4 = 0x7390 ^ (int) -4333422874095225960L;
                    break;
                case 104:
                    n4 = (int) 1017132668980050166L ^ 0x38b2;
                    break;
                case 105:
                    n4 = 0x16a ^ (int) -3240146095724035825L;
                    break;
                case 106:
                    n4 = 0x30e0 ^ 0x3074;
                    break;
                case 107:
                    n4 = 0x3ee5 ^ (int) 8561928102400245330L;
                    break;
                case 108:
                    n4 = 0x16c4 ^ (int) 5029795909257402107L;
                    break;
                case 109:
                    n4 = 0x51f2 ^ (int) -1463296027762077360L;
                    break;
                case 110:
                    n4 = 0x6fda ^ 0x6f11;
                    break;
                case 111:
                    n4 = (int) 1892628479158023360L ^ 0x7438;
                    break;
                case 112:
                    n4 = 0x7185 ^ 0x71eb;
                    break;
                case 113:
                    n4 = 0x3921 ^ (int) 3486752101269256537L;
                    break;
                case 114:
                    n4 = 0x418 ^ (int) -2788037991103200085L;
                    break;
                case 115:
                    n4 = (int) -8017216714716456263L ^ 0x5a80;
                    break;
                case 116:
                    n4 = (int) 3811159991977537149L ^ 0x6e84;
                    break;
                case 117:
                    n4 = 0x7fce ^ 0x7fbc;
                    break;
                case 118:
                    n4 = 0x5c8a ^ 0x5c8f;
                    break;
                case 119:
                    n4 = (int) 988836363577096940L ^ 0x7a45;
                    break;
                case 120:
                    n4 = 0x4e86 ^ (int) 7560715464142245558L;
                    break;
                case 121:
                    n4 = 0x5f22 ^ (int) 5829139634289925920L;
                    break;
                case 122:
                    n4 = (int) -4137181149711533954L ^ 0x781f;
                    break;
                case 123:
                    n4 = 0x5a77 ^ 0x5aa4;
                    break;
                case 124:
                    n4 = (int) 2956068802623719629L ^ 0x48bc;
                    break;
                case 125:
                    n4 = 0x9de ^ 0x96c;
                    break;
                case 126:
                    n4 = 0x169a ^ 0x16e9;
                    break;
                case 127:
                    n4 = 0x3aaa ^ 0x3ac8;
                    break;
                case 128:
                    n4 = 0x1d82 ^ 0x1d69;
                    break;
                case 129:
                    n4 = (int) -8908440145376556767L ^ 0x49d2;
                    break;
                case 130:
                    n4 = 0x2ae6 ^ (int) -2397338457002202399L;
                    break;
                case 131:
                    n4 = 0x620f ^ (int) 1090312537972433495L;
                    break;
                case 132:
                    n4 = 0x4c7c ^ (int) -9140766054677459766L;
                    break;
                case 133:
                    n4 = 0x491d ^ 0x49d9;
                    break;
                case 134:
                    n4 = 0x7dcb ^ 0x7de9;
                    break;
                case 135:
                    n4 = 0x2c4a ^ 0x2c7c;
                    break;
                case 136:
                    n4 = 0x3022 ^ (int) 6884016785104843007L;
                    break;
                case 137:
                    n4 = 0x1d5a ^ (int) -8245865874313962057L;
                    break;
                case 138:
                    n4 = 0x7c59 ^ (int) 3397290359150115852L;
                    break;
                case 139:
                    n4 = 0x3f50 ^ (int) -1520291631054438492L;
                    break;
                case 140:
                    n4 = 0x4b3b ^ 0x4b1e;
                    break;
                case 141:
                    n4 = 0x1dd6 ^ 0x1d97;
                    break;
                case 142:
                    n4 = 0x3d9d ^ 0x3dfe;
                    break;
                case 143:
                    n4 = 0x3f7e ^ 0x3fa9;
                    break;
                case 144:
                    n4 = 0x72b4 ^ (int) 6595108096178156286L;
                    break;
                case 145:
                    n4 = (int) -2384406748560620332L ^ 0x4bb;
                    break;
                case 146:
                    n4 = (int) -816064599651501747L ^ 0x3937;
                    break;
                case 147:
                    n4 = 0x2476 ^ (int) 1513842681824945221L;
                    break;
                case 148:
                    n4 = 0x4d19 ^ 0x4d0c;
                    break;
                case 149:
                    n4 = 0x7dac ^ (int) -9061549888323420855L;
                    break;
                case 150:
                    n4 = 0x2ca9 ^ 0x2cb7;
                    break;
                case 151:
                    n4 = 0x5993 ^ 0x59d0;
                    break;
                case 152:
                    n4 = (int) -2021206739004676685L ^ 0x25e1;
                    break;
                case 153:
                    n4 = (int) 6190807027715958500L ^ 0x6625;
                    break;
                case 154:
                    n4 = (int) 8533080250182012110L ^ 0xc3f;
                    break;
                case 155:
                    n4 = 0x7283 ^ 0x72ab;
                    break;
                case 156:
                    n4 = 0x1cac ^ (int) 1738902374044409002L;
                    break;
                case 157:
                    n4 = 0xb2a ^ 0xb74;
                    break;
                case 158:
                    n4 = 0x6952 ^ 0x69e8;
                    break;
                case 159:
                    n4 = (int) 2409875427884559883L ^ 0x6e1d;
                    break;
                case 160:
                    n4 = 0x557f ^ 0x551b;
                    break;
                case 161:
                    n4 = (int) 8538684190365863515L ^ 0x4e8b;
                    break;
                case 162:
                    n4 = 0x10f0 ^ 0x10fa;
                    break;
                case 163:
                    n4 = 0x3ce7 ^ (int) 2958190954554604790L;
                    break;
                case 164:
                    n4 = (int) 4777250427798291240L ^ 0x379;
                    break;
                case 165:
                    n4 = 0xa24 ^ 0xa2b;
                    break;
                case 166:
                    n4 = (int) -799868711769970503L ^ 0x68a6;
                    break;
                case 167:
                    n4 = 0x301e ^ 0x309f;
                    break;
                case 168:
                    n4 = (int) 2485936202025295345L ^ 0x5d71;
                    break;
                case 169:
                    n4 = 0x7f54 ^ 0x7fa6;
                    break;
                case 170:
                    n4 = 0x785e ^ 0x7827;
                    break;
                case 171:
                    n4 = 0x650b ^ 0x65be;
                    break;
                case 172:
                    n4 = (int) 204981802442428264L ^ 0xf72;
                    break;
                case 173:
                    n4 = 0x6c68 ^ 0x6ca7;
                    break;
                case 174:
                    n4 = (int) -4378247506438369505L ^ 0x4f1c;
                    break;
                case 175:
                    n4 = 0x52d4 ^ 0x52bc;
                    break;
                case 176:
                    n4 = 0x74f7 ^ 0x74be;
                    break;
                case 177:
                    n4 = 0x7199 ^ 0x7182;
                    break;
                case 178:
                    n4 = 0x65af ^ (int) 5383782273365599511L;
                    break;
                case 179:
                    n4 = 0x536b ^ 0x53cd;
                    break;
                case 180:
                    n4 = 0x4ddc ^ (int) 1028524253688909090L;
                    break;
                case 181:
                    n4 = 0xd85 ^ 0xd00;
                    break;
                case 182:
                    n4 = 0x3710 ^ (int) 2865977611572492216L;
                    break;
                case 183:
                    n4 = (int) 7543793834161865674L ^ 0x359;
                    break;
                case 184:
                    n4 = 0x173 ^ (int) -7127606246139493954L;
                    break;
                case 185:
                    n4 = 0x704c ^ (int) 5677493719276744808L;
                    break;
                case 186:
                    n4 = 0x6ac9 ^ 0x6a39;
                    break;
                case 187:
                    n4 = 0x2754 ^ (int) 4922131674831005616L;
                    break;
                case 188:
                    n4 = (int) -7276257160198084872L ^ 0x26b0;
                    break;
                case 189:
                    n4 = 0x95e ^ (int) -2313540548385830458L;
                    break;
                case 190:
                    n4 = 0x6a6f ^ 0x6ab4;
                    break;
                case 191:
                    n4 = 0x41a1 ^ (int) 8744789689396904286L;
                    break;
                case 192:
                    n4 = 0x3745 ^ 0x371f;
                    break;
                case 193:
                    n4 = (int) -6705221771928247280L ^ 0x6466;
                    break;
                case 194:
                    n4 = (int) -1350011665420123389L ^ 0x3a9;
                    break;
                case 195:
                    n4 = 0x2d71 ^ 0x2d25;
                    break;
                case 196:
                    n4 = 0x3e39 ^ (int) -5677481706253173068L;
                    break;
                case 197:
                    n4 = (int) -2440624481736042233L ^ 0x59d6;
                    break;
                case 198:
                    n4 = 0x40de ^ (int) 915571617441005715L;
                    break;
                case 199:
                    n4 = (int) 2500673480358375957L ^ 0x32fb;
                    break;
                case 200:
                    n4 = 0x5dd4 ^ 0x5d5c;
                    break;
                case 201:
                    n4 = 0x722a ^ (int) 5803473309160993463L;
                    break;
                case 202:
                    n4 = (int) 497250517299256636L ^ 0x5d1c;
                    break;
                case 203:
                    n4 = 0x78ab ^ (int) 7984387221656467474L;
                    break;
                case 204:
                    n4 = 0x5a12 ^ 0x5a65;
                    break;
                case 205:
                    n4 = (int) 8885844180698412700L ^ 0x369c;
                    break;
                case 206:
                    n4 = 0x5384 ^ 0x5356;
                    break;
                case 207:
                    n4 = (int) 7096003597602679460L ^ 0x6ab4;
                    break;
                case 208:
                    n4 = 0x4f06 ^ (int) -1307707642008809697L;
                    break;
                case 209:
                    n4 = 0x1528 ^ (int) 7751689479856854309L;
                    break;
                case 210:
                    n4 = 0x22ef ^ 0x2203;
                    break;
                case 211:
                    n4 = (int) 2727905614280812040L ^ 0x664d;
                    break;
                case 212:
                    n4 = 0x65db ^ 0x65ec;
                    break;
                case 213:
                    n4 = 0x7a3e ^ 0x7a04;
                    break;
                case 214:
                    n4 = 0x73a5 ^ (int) 6421164811203146558L;
                    break;
                case 215:
                    n4 = (int) 3698689538823042791L ^ 0x366d;
                    break;
                case 216:
                    n4 = (int) -6434732552761615629L ^ 0x5a2b;
                    break;
                case 217:
                    n4 = 0x1b3a ^ (int) 4550946492143115244L;
                    break;
                case 218:
                    n4 = (int) 3069698763804116855L ^ 0x7dc;
                    break;
                case 219:
                    n4 = 0x16d ^ 0x159;
                    break;
                case 220:
                    n4 = 0x4c1b ^ 0x4c17;
                    break;
                case 221:
                    n4 = (int) 5298241991006511684L ^ 0x6265;
                    break;
                case 222:
                    n4 = 0x55f7 ^ 0x5568;
                    break;
                case 223:
                    n4 = (int) 8913478580101473102L ^ 0x63c9;
                    break;
                case 224:
                    n4 = (int) -2795947641530209010L ^ 0x2d59;
                    break;
                case 225:
                    n4 = 0x927 ^ (int) -7201450714076280369L;
                    break;
                case 226:
                    n4 = 0x4050 ^ 0x40ba;
                    break;
                case 227:
                    n4 = 0x1cda ^ 0x1c48;
                    break;
                case 228:
                    n4 = 0x1cc6 ^ 0x1c7a;
                    break;
                case 229:
                    n4 = 0x52e8 ^ (int) -7633469903739006284L;
                    break;
                case 230:
                    n4 = (int) 3253067968690535339L ^ 0x3b31;
                    break;
                case 231:
                    n4 = (int) -9060895983847574193L ^ 0x7552;
                    break;
                case 232:
                    n4 = 0x76d7 ^ 0x76b0;
                    break;
                case 233:
                    n4 = 0x4fd2 ^ (int) 95684934982717202L;
                    break;
                case 234:
                    n4 = 0x10d0 ^ (int) 2427223110030725239L;
                    break;
                case 235:
                    n4 = 0x4013 ^ (int) 9145249369174327357L;
                    break;
                case 236:
                    n4 = 0x4d48 ^ 0x4d15;
                    break;
                case 237:
                    n4 = 0x397f ^ (int) -8289524560475178503L;
                    break;
                case 238:
                    n4 = (int) -3850244430594291675L ^ 0x4837;
                    break;
                case 239:
                    n4 = 0x1f86 ^ (int) 7621967427269566275L;
                    break;
                case 240:
                    n4 = 0x2611 ^ 0x2636;
                    break;
                case 241:
                    n4 = 0x425b ^ (int) -6862059005322181971L;
                    break;
                case 242:
                    n4 = (int) -7514938160808176746L ^ 0x534f;
                    break;
                case 243:
                    n4 = 0x3239 ^ 0x32c5;
                    break;
                case 244:
                    n4 = 0x26c6 ^ (int) -1844797777729542512L;
                    break;
                case 245:
                    n4 = 0x601e ^ 0x6037;
                    break;
                case 246:
                    n4 = (int) -8825082084360950762L ^ 0x6c5d;
                    break;
                case 247:
                    n4 = 0x794d ^ 0x79af;
                    break;
                case 248:
                    n4 = (int) -9198766444093871579L ^ 0x6a84;
                    break;
                case 249:
                    n4 = 0x1556 ^ 0x1598;
                    break;
                case 250:
                    n4 = 0x5160 ^ (int) 4010245912424108322L;
                    break;
                case 251:
                    n4 = (int) -4734621387031823643L ^ 0x3a05;
                    break;
                case 252:
                    n4 = 0x40e9 ^ (int) 2053968010804215986L;
                    break;
                case 253:
                    n4 = 0x53f ^ (int) -3018008248281201341L;
                    break;
                case 254:
                    n4 = 0x57db ^ (int) -5569596087737493553L;
                    break;
                default:
                    n4 = 0x733b ^ 0x7311;
                    break;
            }
            final int n5 = n4;
            // two rolling keys, one for even and one for odd positions
            int n6 = ((short) n2 & ((int) 2642466895013371578L ^ 0x5e45)) - n5;
            if (n6 < 0) {
                n6 += 256;
            }
            // The odd-position key masks n2 with 0xFFFF (0xa8ed ^ 0x5712) and shifts it right
            // unsigned before subtracting n5. It wraps the same way.
            int n8 = (((short) n2 & (0xa8ed ^ 0x5712)) >>> ((int) -7375138319648151949L ^ 0x267b)) - n5;
            if (n8 < 0) {
                n8 += 256;
            }
            for (int i = (int) 3355776124389977130L ^ 0x6c2a; i < array.length; i++) {
                // i % 2 (0x3824 ^ 0x3826 is 2) sends even positions to the first key and odd
                // positions to the second.
                final int n11 = i % (0x3824 ^ 0x3826);
                final char c = array[i];
                if (n11 == 0) {
                    // The key update below reads array[i] after this assignment, so it mixes in
                    // the decoded character. Each key therefore depends on every earlier decoded
                    // character of its parity, and the positions must be processed in order.
                    array[i] = (char) (c ^ n6);
                    // Shifts the key right and left by two constants and ORs the parts together.
                    // It then XORs in the decoded character and masks the result.
                    n6 = ((n6 >>> ((int) -7195303417579800051L ^ 0x7a0e) | n6 << ((int) -5907327314890316507L ^ 0x2520))
                            ^ array[i]) & (0x77af ^ (int) 4135166062725461840L);
                } else {
                    array[i] = (char) (c ^ n8);
                    n8 = ((n8 >>> (0x32b7 ^ 0x32b4) | n8 << (0x69e7 ^ (int) -3532558868078892574L)) ^ array[i])
                            & (0x5649 ^ (int) -678545137017530698L);
                }
            }
            // Call site 8 turns the decoded characters into the String that is cached. Until a
            // slot is filled, concurrent callers may each decode the same entry.
            LazyBsonDecoder.DECODED[n3] = invokeSite8(new String(array));
        }
        return LazyBsonDecoder.DECODED[n3];
    }

    static {
        // Builds the table in a local array and assigns it to the final field only after its entry
        // is set.
        final String[] array = new String[0x7db1 ^ (int) 2597895859014237616L];
        array[(int) -6657090130731312591L ^ 0x5a31] = "";
        strings = array;
    }

    @Override
    public BsonObject readObject(final InputStream inputStream) {
        final BsonCallback sink = new LazyBsonCallback();
        invokeSite9(this, inputStream, sink);
        // The cast throws ClassCastException if the object returned through site 10 is not a
        // BsonObject.
        return (BsonObject) invokeSite10(sink);
    }
    
    @Override
    public BsonObject readObject(final byte[] array) {
        final BsonCallback sink = new LazyBsonCallback();
        invokeSite11(this, array, sink);
        return (BsonObject) invokeSite12(sink);
    }
    
    /**
     * Resolves a method handle from the field array built by OOO0O0OOOO0OO0. It reads a kind
     * number, a lookup, an owner class name, a method name, a descriptor and a special caller
     * class name, then adapts the handle to the type stored in slot 5.
     */
    public static Object OOO0OOOOOOO000(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // parseInt on slot 3 (0x2c96 ^ 0x2c95) throws NumberFormatException for non-numeric
            // text. fromMethodDescriptorString resolves class names through the loader of the
            // class named by slot 4. asType then fits the handle to the requested type, or throws
            // WrongMethodTypeException when no conversion exists.
            return ((MethodHandle) OOO00OOOOO0O00(Integer.parseInt((String) array[0x2c96 ^ 0x2c95]), array[(int) 1497340897782667586L ^ 0x1946], Class.forName((String) array[(int) 1876748567725493132L ^ 0x4b8c]), array[(int) -8479244935365630672L ^ 0x6531], MethodType.fromMethodDescriptorString((String) array[0x66f3 ^ (int) -7447029393509030159L], Class.forName(array[0x124c ^ 0x1248].toString()).getClassLoader()), Class.forName(array[0x3f4 ^ (int) 4300810345603138544L].toString()))).asType((MethodType) array[0x4fdc ^ 0x4fd9]);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    
    public static Object OOO000OOOO00O0(final Object o) {
        // Throws ClassCastException if o is not a MethodHandle.
        return new ConstantCallSite((MethodHandle)o);
    }
    
    private static void bootstrapInit() {
        // Cell 0 is shared by every instance, so only the first construction, or a few racing
        // ones, attempt the link.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Links through the bootstrap handle with this class's lookup, a name argument and
                // siteType0. keep publishes the result so later constructions skip this block.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType0()), null);
            }
            catch (LinkageError linkageError) {
                // Only LinkageError is stored. Another Error thrown while linking propagates
                // without filling the cell, so the next construction tries again.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        // invokeExact with no arguments and no result matches siteType0, () to void, exactly.
        // Whatever the target throws is rethrown unchanged through Linkage.pass.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Supplies the bootstrap handle used by every call site. It is a static method of this class
     * with the handleType shape (three Objects to Object), the same shape as OOO0O0OOOO0OO0, and
     * is cached in cell 1.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(LazyBsonDecoder.class, "", handleType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Reflective failures become the matching LinkageError through failure and are
                // stored, so every later lookup of this cell rethrows them.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        // get rethrows the stored error on every call, so each call site that needs the bootstrap
        // handle fails the same way after a failed lookup.
        return (MethodHandle) linkage.get();
    }
    
    private static MethodType handleType() {
        // Matches the parameter and return types of OOO0O0OOOO0OO0. Linkage.site passes lookup,
        // name and type as these three arguments.
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    private static MethodType siteType0() {
        // Type of call site 0: no arguments, no result.
        return MethodType.methodType(void.class, new Class[0]);
    }
    
    /**
     * Shows the pattern every invokeSiteN follows. It reads its fixed cell, links it once through
     * the bootstrap handle with its own siteType, stores either the call site or the LinkageError,
     * and then invokes the call site's target. Cell 2 is used here.
     */
    private static int invokeSite1(final InputStream o, final byte[] o2) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            // The (int) cast and the argument static types make the call's symbolic type
            // (InputStream, byte[]) to int. invokeExact needs that to equal the target type
            // exactly, which it does because Linkage.site verified the target against siteType1.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType1() {
        // Type of call site 1; the cast and arguments in invokeSite1 must match it exactly.
        return MethodType.methodType(int.class, new Class[] { InputStream.class, byte[].class });
    }
    
    /**
     * Call site 2 in cell 3: takes the four-byte buffer and the size and returns a new array.
     */
    private static byte[] invokeSite2(final byte[] o, final int o2) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (byte[]) ((CallSite) linkage.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType2() {
        // Type of call site 2.
        return MethodType.methodType(byte[].class, new Class[] { byte[].class, int.class });
    }
    
    /**
     * Call site 3 in cell 4: gets a stream, a target array, an offset and a count, and returns
     * nothing.
     */
    private static void invokeSite3(final InputStream o, final byte[] o2, final int o3, final int o4) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o, o2, o3, o4);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType3() {
        // Type of call site 3; its two int parameters are the offset and count passed by decode.
        return MethodType.methodType(void.class, new Class[] { InputStream.class, byte[].class, int.class, int.class });
    }
    
    /**
     * Call site 4 in cell 5. The first parameter is typed Object, so decode's BsonCallback
     * argument is widened and the call still matches siteType4.
     */
    private static void invokeSite4(final Object o, final String o2, final byte o3, final byte[] o4) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o, o2, o3, o4);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType4() {
        // Type of call site 4, with String and byte in the middle positions that decode fills with
        // null and zero.
        return MethodType.methodType(void.class, new Class[] { Object.class, String.class, byte.class, byte[].class });
    }
    
    /**
     * Call site 5 in cell 6, used by decode(byte[]) with this instance as the first argument.
     */
    private static int invokeSite5(final Object o, final InputStream o2, final BsonCallback o3) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o, o2, o3);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType5() {
        // Type of call site 5, also used by invokeSite9 for its own cell.
        return MethodType.methodType(int.class, new Class[] { Object.class, InputStream.class, BsonCallback.class });
    }
    
    /**
     * Call site 6 in cell 7: builds a String from two ints for the BsonException message.
     */
    private static String invokeSite6(final int o, final int o2) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType6() {
        // Type of call site 6.
        return MethodType.methodType(String.class, new Class[] { int.class, int.class });
    }
    
    /**
     * Call site 7 in cell 8: turns an encoded entry into the char array that O0OO00OO0OO0O0
     * overwrites in place.
     */
    private static char[] invokeSite7(final Object o) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType7() {
        // Type of call site 7. Its Object parameter lets a String entry be passed without a cast.
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }
    
    /**
     * Call site 8 in cell 9: turns the decoded char array into the cached String.
     */
    private static String invokeSite8(final Object o) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType8() {
        // Type of call site 8.
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    /**
     * Call site 9 in cell 10, used by readObject(InputStream). It has the same type as site 5 but
     * a separate cell, so the two are linked and can fail independently.
     */
    private static int invokeSite9(final Object o, final InputStream o2, final BsonCallback o3) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o, o2, o3);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Call site 10 in cell 11, used to take the read result from the sink.
     */
    private static Object invokeSite10(final Object o) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            // The (Object) cast keeps the symbolic return type Object so the call matches
            // siteType10 under invokeExact.
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType10() {
        // Type of call sites 10 and 12.
        return MethodType.methodType(Object.class, new Class[] { Object.class });
    }
    
    /**
     * Call site 11 in cell 12, used by readObject(byte[]) with the raw byte array instead of a
     * stream.
     */
    private static int invokeSite11(final Object o, final byte[] o2, final BsonCallback o3) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o, o2, o3);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType siteType11() {
        // Type of call site 11.
        return MethodType.methodType(int.class, new Class[] { Object.class, byte[].class, BsonCallback.class });
    }
    
    /**
     * Call site 12 in cell 13, the byte-array counterpart of site 10. It reuses siteType10 but
     * keeps its own link.
     */
    private static Object invokeSite12(final Object o) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Immutable result of one link attempt: exactly one of value or error is normally set, and get
     * chooses between them.
     */
    private static final class Linkage
    {
        /**
         * Fourteen slots, 0 to 13, each owned by one fixed helper. A new helper needs both a new
         * index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(14);
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        // first stored result wins; later ones are dropped
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            // Returns cells.get(n) rather than the new object. A thread that loses the race
            // therefore gets the winner's result, which may be an error recorded by another
            // thread.
            cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                // The same error instance is rethrown on every call, so a failed link never
                // retries for that slot.
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * array holds lookup, name and type in that order. invokeWithArguments spreads them into
         * the bootstrap's three parameters.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                // Rejects a bootstrap result that is not a CallSite before anything tries to
                // invoke its target.
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the requested MethodType. A target of any other type would make the
                // helpers' invokeExact fail later, so the mismatch is reported here instead.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors, including LinkageError subclasses, pass through unchanged so the calling
                // helper can store them.
                throw error;
            }
            catch (Throwable t) {
                // Any other throwable, checked or runtime, becomes a BootstrapMethodError with the
                // original as its cause.
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Invokes a bootstrap that must take at least two parameters with a Lookup first. It then
         * passes the result through an identity handle of the Class in array[2], which casts it to
         * that type or throws ClassCastException.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            // A LinkageError already held as the cause is returned as is, without a new wrapper.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // Falls back to IncompatibleClassChangeError. The checks below replace it with the
            // error that matches the exception's kind, for example NoSuchMethodException becomes
            // NoSuchMethodError.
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
            // Chains the underlying cause when there is one, otherwise the reflective exception
            // itself, so the stack trace of the real failure is kept.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        // rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The cast to T is unchecked and erased, so any throwable, checked or not, leaves
            // without a throws clause. The RuntimeException return type lets callers write throw
            // pass(t), which the compiler treats as ending the block; the method never actually
            // returns.
            throw (T)t;
        }
    }
}
