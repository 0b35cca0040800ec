/*
 * JsonDocument holds a JSON text and hands it to BSON code through toBsonDocument. Almost every
 * helper call it makes (length, character access, hashing, class and text equality, codec lookup,
 * string decoding) goes through a call site. Each call site is linked on first use by running a
 * bootstrap handle, and the result or the linkage error is kept in one slot of Linkage.cells.
 * bootstrap and resolveMethod turn a hex-and-Base64 descriptor into a method handle. decrypt turns
 * entries of encoded into text using a two-byte key and a salt taken from the first character, and
 * keeps the results in decoded. The constructor scans the text up to its first '{' before storing
 * it, so linking happens lazily during construction and later calls.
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
 * Implements Bson so the text can be wrapped as a BsonDocument; its identity methods (equals,
 * hashCode, toString) all work on the stored json text.
 */
public class JsonDocument implements Bson {
    /**
     * Encoded entries that decrypt reads by index; filled once in the static initializer, with two
     * slots to match decoded.
     */
    private static final String[] encoded;
    /**
     * The raw text given to the constructor, stored only after the scan in the constructor has
     * completed without throwing.
     */
    private final String json;
    /**
     * Per-index cache of decrypt results; a null slot means that index has not been decoded yet,
     * so each index is decoded at most once per successful first read.
     */
    private static final String[] decoded = new String[2];

    static {
        // The array is built in a local and then published, so encoded is assigned exactly once,
        // as a static final field requires.
        String[] strings = new String[2];
        strings[1] = "";
        strings[0] = "";
        encoded = strings;
    }

    /**
     * Picks the Lookup method from the integer kind: one constant selects findStatic, a second
     * selects findVirtual, and any other value falls through to findSpecial, which also needs
     * caller as the special caller class. The Object parameters are cast here, so a wrong argument
     * type surfaces as ClassCastException.
     */
    public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == ((int) -357782470952735664L ^ 0x2c79)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x4622 ^ (int) -3230291130054576608L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Accepts the text only after scanning it; any exception thrown by the linked helpers,
     * including one from verify, leaves the object unconstructed.
     */
    public JsonDocument(String json) {
        // Passes the text with a name produced by pick to the call site in slot 0; the result is
        // discarded, so only side effects of the linked target matter here.
        bind(pick(0xc54fc4f0 ^ (int) 6468869438161556726L, (int) 3373065412160794783L ^ 0xf58a878c), json);
        int check = 0;
        // Walks the text one character at a time through the linked length and charAt helpers
        // until the first '{'. For " {", index 0 is a space and goes to record, index 1 is '{', so
        // check becomes 1 and the loop stops. An empty text never enters the loop and leaves check
        // at 0.
        for (int i = 0; i < length(json); i++) {
            char c = charAt(json, i);
            if (c == '{') {
                check = 1;
                break;
            }
            // Called once for every character before the first '{', passing whether accepts
            // approves that character. The '{' itself is never passed to record.
            record(choose((int) 4509243871527455307L ^ 0x590d9a4c, 0x584e67f3 ^ 0x44fc), accepts(c));
        }
        // Reports whether a '{' was found at all; for a text with no '{', the condition passed is
        // false.
        verify(select((int) -3529964007752440941L ^ 0x8d3cb394, 0xa2fc6dd3 ^ (int) 2293915958047166172L), check != 0);
        // Assigned last, so the field is only set once the scan and verify have returned normally.
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    @Override
    public int hashCode() {
        // Delegates to the call site in slot 10 with the json text, so the hash comes from that
        // linked target rather than String.hashCode directly.
        return hash(json);
    }

    @Override
    public String toString() {
        return json;
    }

    /**
     * Bootstrap for the call sites: decodes the hex and Base64 encoded descriptor,
     * XORs it with the key and resolves the target method handle.
     */
    public static Object bootstrap(Object lookup, Object descriptor, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // The descriptor is read as hex text, two digits per character, rebuilt into a Base64
        // string, decoded, XORed with a repeating 16-byte key, and split into the four text parts
        // that resolveMethod expects.
        String s = (String) descriptor;
        StringBuilder hex = new StringBuilder();
        // Each pair of hex digits becomes one char: "4142" gives 'A' then 'B'. Math.min keeps an
        // odd-length input from reading past the end, so a trailing single digit is parsed on its
        // own.
        for (int i = 0; i < s.length(); i += 2) {
            hex.append((char) Integer.parseInt(s.substring(i, Math.min(i + 2, s.length())), 16));
        }
        // Base64.getDecoder rejects characters outside the basic alphabet with
        // IllegalArgumentException, which propagates out of bootstrap.
        byte[] cipher = Base64.getDecoder().decode(hex.toString());
        byte[] pt = new byte[cipher.length];
        // 16-byte XOR key
        byte[] k = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        // Byte j is XORed with key byte j % 16, so the key repeats every 16 bytes; a 20-byte input
        // uses key bytes 0 to 15 and then 0 to 3 again.
        for (int j = 0; j < cipher.length; j++) {
            byte kb = k[j % k.length];
            pt[j] = (byte) (cipher[j] ^ kb);
        }
        Object[] arr = new Object[6];
        // split with an empty pattern and limit 4 yields single characters for the first three
        // parts and the rest of the text as the fourth: "abcdef" gives "a", "b", "c", "def".
        // arraycopy needs all four parts, so a plaintext shorter than four characters makes it
        // throw IndexOutOfBoundsException.
        System.arraycopy(new String(pt).split("", 4), 0, arr, 0, 4);
        arr[4] = lookup;
        arr[5] = type;
        // Slots 4 and 5 carry the caller's lookup and the call-site type; the handle that
        // resolveMethod adapts is wrapped in a ConstantCallSite, so its target never changes after
        // linking.
        return toCallSite(resolveMethod(arr));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Classes are compared by identity through two separately linked call sites, so a subclass
        // instance is never equal to a JsonDocument here.
        if (o == null || classOf(this) != classOfOther(o)) {
            return false;
        }
        JsonDocument that = (JsonDocument) o;
        // jsonOf is given the other object itself, not its field, and its linked target produces
        // the text compared by equalTo.
        if (!(equalTo(json, jsonOf(that)))) {
            return false;
        }
        return true;
    }

    // args: owner class, name, descriptor, kind, lookup, call site type
    public static Object resolveMethod(Object[] args) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // Resolution order matters: args[3] is parsed to the kind int first, and args[0] is
            // loaded as the owner class. The descriptor args[2] is parsed with the class loader of
            // the class named by args[4].toString(), which is also passed as the special caller.
            // asType then adapts the handle to the call-site type in args[5] and throws
            // WrongMethodTypeException if it cannot. parseInt, forName and the Lookup find methods
            // each throw on bad input, and the catch rethrows whatever arrives unchanged.
            return ((MethodHandle) resolveHandle(Integer.parseInt((String) args[3]), args[4], Class.forName((String) args[0]),
                    args[1], MethodType.fromMethodDescriptorString((String) args[2],
                    Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString())))
                    .asType((MethodType) args[5]);
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public <TDocument> BsonDocument toBsonDocument(Class<TDocument> documentClass, BsonCodecRegistry codecRegistry) {
        // The codec is looked up for JsonDocument.class, not for the documentClass argument, so
        // documentClass does not affect the result.
        return new BsonDocumentWrapper(this, codecFor(codecRegistry, JsonDocument.class));
    }

    public static Object toCallSite(Object h) {
        // ConstantCallSite fixes the target permanently; a null handle makes the constructor throw
        // NullPointerException.
        return new ConstantCallSite((MethodHandle) h);
    }

    private static String decrypt(int uid, int key) {
        // Only the low 16 bits of uid ^ 0xD007 select the slot, so uid values that differ only
        // above bit 15 map to the same cached entry.
        int index = (uid ^ 0xD007) & 0xFFFF;
        // The cache check comes first, so the salt switch and character loop run only on the first
        // request for an index; later calls return the stored String.
        if (decoded[index] == null) {
            char[] buffer = (char[]) toChars(encoded[index]);
            int salt;
            // The salt is chosen by the low byte of the first encoded character, masked to 0..255.
            // Cases 0 to 254 are listed explicitly, so the default branch is reached only for 255.
            // An empty char array makes buffer[0] throw before any case is chosen.
            switch (buffer[0] & 0xFF) {
                case 0:
                    salt = 0x3a4 ^ 0x384;
                    break;
                case 1:
                    salt = (int) 7516627238301760821L ^ 0x7d6f;
                    break;
                case 2:
                    salt = (int) -8856907160664141528L ^ 0x11ff;
                    break;
                case 3:
                    salt = 0x72d6 ^ (int) -8159393476677438903L;
                    break;
                case 4:
                    salt = (int) 8925462208872209378L ^ 0x5bcc;
                    break;
                case 5:
                    salt = (int) 2180677002099456660L ^ 0x7a75;
                    break;
                case 6:
                    salt = 0x75ce ^ (int) -8723064224395266675L;
                    break;
                case 7:
                    salt = (int) -1591351783362371758L ^ 0x5f74;
                    break;
                case 8:
                    salt = 0x6894 ^ (int) -4284271788050847608L;
                    break;
                case 9:
                    salt = 0x55be ^ 0x55d0;
                    break;
                case 10:
                    salt = (int) 108602822219556759L ^ 0x67ab;
                    break;
                case 11:
                    salt = (int) 8673350746743274106L ^ 0x7ab8;
                    break;
                case 12:
                    salt = 0x1f77 ^ (int) 5474472127023292379L;
                    break;
                case 13:
                    salt = 0x37e9 ^ (int) 102911432206596080L;
                    break;
                case 14:
                    salt = 0xa75 ^ (int) 1802814979217296015L;
                    break;
                case 15:
                    salt = (int) 8019794725886246197L ^ 0x3ddd;
                    break;
                case 16:
                    salt = 0x62fc ^ (int) 808039947180204775L;
                    break;
                case 17:
                    salt = (int) -3040397255665245997L ^ 0x2070;
                    break;
                case 18:
                    salt = (int) 689521522942950711L ^ 0x3dde;
                    break;
                case 19:
                    salt = 0x2fa9 ^ 0x2f74;
                    break;
                case 20:
                    salt = (int) 3943527868973204078L ^ 0x429c;
                    break;
                case 21:
                    salt = (int) 2556048880252757757L ^ 0x2605;
                    break;
                case 22:
                    salt = (int) -8728214517248423735L ^ 0x8fd;
                    break;
                case 23:
                    salt = 0x339a ^ 0x33fa;
                    break;
                case 24:
                    salt = (int) 538518212346672498L ^ 0x750e;
                    break;
                case 25:
                    salt = (int) -2768949923784153951L ^ 0x2419;
                    break;
                case 26:
                    salt = 0x5a08 ^ (int) -6927053100440069418L;
                    break;
                case 27:
                    salt = 0x7ca9 ^ (int) 932262122346282224L;
                    break;
                case 28:
                    salt = 0x2837 ^ 0x2879;
                    break;
                case 29:
                    salt = 0x2b34 ^ (int) -7270249570397836527L;
                    break;
                case 30:
                    salt = 0x3ad ^ 0x389;
                    break;
                case 31:
                    salt = 0x5f23 ^ (int) 8132674068517248801L;
                    break;
                case 32:
                    salt = 0x299 ^ 0x2e8;
                    break;
                case 33:
                    salt = 0xb99 ^ 0xbce;
                    break;
                case 34:
                    salt = 0x5c2d ^ 0x5c39;
                    break;
                case 35:
                    salt = 0x3d46 ^ 0x3d03;
                    break;
                case 36:
                    salt = 0x36a9 ^ (int) 6376494041768408674L;
                    break;
                case 37:
                    salt = (int) -4247496615910149322L ^ 0x7354;
                    break;
                case 38:
                    salt = (int) -3637806156904117548L ^ 0x4ac3;
                    break;
                case 39:
                    salt = (int) -6573285732419340760L ^ 0x7687;
                    break;
                case 40:
                    salt = 0xc7a ^ 0xcb5;
                    break;
                case 41:
                    salt = 0x40fe ^ 0x40a1;
                    break;
                case 42:
                    salt = 0x58a9 ^ 0x5849;
                    break;
                case 43:
                    salt = 0x38f0 ^ (int) -4248336118807774984L;
                    break;
                case 44:
                    salt = 0x2ee ^ 0x2c9;
                    break;
                case 45:
                    salt = 0x6e9a ^ 0x6ef3;
                    break;
                case 46:
                    salt = 0x6a07 ^ 0x6ab1;
                    break;
                case 47:
                    salt = 0x5028 ^ 0x50b0;
                    break;
                case 48:
                    salt = (int) -1886695578839005059L ^ 0x48c6;
                    break;
                case 49:
                    salt = (int) -6415526635834939906L ^ 0x6511;
                    break;
                case 50:
                    salt = (int) 2017377423472997767L ^ 0x351b;
                    break;
                case 51:
                    salt = 0x4aaa ^ (int) 3348807926499265132L;
                    break;
                case 52:
                    salt = 0x5758 ^ 0x5771;
                    break;
                case 53:
                    salt = 0x2ffd ^ (int) -5976887144927449333L;
                    break;
                case 54:
                    salt = 0x33cd ^ (int) -2579866801781329024L;
                    break;
                case 55:
                    salt = 0x44dc ^ 0x444e;
                    break;
                case 56:
                    salt = 0x37f2 ^ (int) -4239614582122858536L;
                    break;
                case 57:
                    salt = (int) 6799125437944447306L ^ 0x41ee;
                    break;
                case 58:
                    salt = (int) -3271498944667957326L ^ 0x47fd;
                    break;
                case 59:
                    salt = 0x2083 ^ (int) -1434241299854122806L;
                    break;
                case 60:
                    salt = (int) 870985248408631839L ^ 0x7a28;
                    break;
                case 61:
                    salt = 0x4a50 ^ (int) 3445473325206227604L;
                    break;
                case 62:
                    salt = 0x4b38 ^ (int) -6132630669194409174L;
                    break;
                case 63:
                    salt = 0x19ce ^ (int) 8937077101815667100L;
                    break;
                case 64:
                    salt = 0x39d1 ^ (int) 5917860915457308978L;
                    break;
                case 65:
                    salt = 0x3538 ^ 0x355e;
                    break;
                case 66:
                    salt = 0x7c89 ^ 0x7cf3;
                    break;
                case 67:
                    salt = 0x74aa ^ 0x745e;
                    break;
                case 68:
                    salt = 0x590d ^ 0x5921;
                    break;
                case 69:
                    salt = 0x62e6 ^ 0x62cd;
                    break;
                case 70:
                    salt = (int) -8787057785406722464L ^ 0x6eb4;
                    break;
                case 71:
                    salt = 0x1066 ^ 0x1067;
                    break;
                case 72:
                    salt = 0x2442 ^ (int) 6175128043443463251L;
                    break;
                case 73:
                    salt = 0x25fa ^ (int) -1362156114946284244L;
                    break;
                case 74:
                    salt = 0x7519 ^ (int) 5368379884986987788L;
                    break;
                case 75:
                    salt = 0x28ba ^ 0x2889;
                    break;
                case 76:
                    salt = (int) 7382832281112556237L ^ 0x320a;
                    break;
                case 77:
                    salt = (int) -1261386767613795781L ^ 0x626e;
                    break;
                case 78:
                    salt = 0x4efd ^ 0x4e6d;
                    break;
                case 79:
                    salt = 0x20b0 ^ (int) -8516137604926660545L;
                    break;
                case 80:
                    salt = 0x2a75 ^ 0x2aa4;
                    break;
                case 81:
                    salt = (int) -3423284957219359229L ^ 0x7635;
                    break;
                case 82:
                    salt = (int) 5194851949119275289L ^ 0x149;
                    break;
                case 83:
                    salt = 0x2a31 ^ 0x2a4e;
                    break;
                case 84:
                    salt = 0x2d06 ^ (int) -5449609635088552605L;
                    break;
                case 85:
                    salt = (int) 4011312949804171120L ^ 0x7f97;
                    break;
                case 86:
                    salt = 0x50a2 ^ 0x5026;
                    break;
                case 87:
                    salt = (int) -1947726183646873583L ^ 0x387a;
                    break;
                case 88:
                    salt = 0x19c ^ 0x11b;
                    break;
                case 89:
                    salt = (int) 6645789036688470140L ^ 0x701b;
                    break;
                case 90:
                    salt = (int) 6651329402766391607L ^ 0x791f;
                    break;
                case 91:
                    salt = (int) 9183746303509690766L ^ 0x79ad;
                    break;
                case 92:
                    salt = 0x737d ^ (int) 1776908135919809344L;
                    break;
                case 93:
                    salt = (int) 1952499082018693242L ^ 0x20f6;
                    break;
                case 94:
                    salt = 0x5520 ^ 0x5597;
                    break;
                case 95:
                    salt = 0x5121 ^ (int) 4553962512667660632L;
                    break;
                case 96:
                    salt = 0x119a ^ (int) -3091766327245794983L;
                    break;
                case 97:
                    salt = 0x1d45 ^ (int) 3590411914347289869L;
                    break;
                case 98:
                    salt = 0x2392 ^ (int) 921943038215857144L;
                    break;
                case 99:
                    salt = 0x4cb9 ^ 0x4c34;
                    break;
                case 100:
                    salt = 0x402b ^ 0x40fb;
                    break;
                case 101:
                    salt = (int) -2115256120376291892L ^ 0xda0;
                    break;
                case 102:
                    salt = 0x440a ^ 0x442b;
                    break;
                case 103:
                    salt = (int) -2721801761378503628L ^ 0x743b;
                    break;
                case 104:
                    salt = 0x5191 ^ 0x518e;
                    break;
                case 105:
                    salt = 0x5e5d ^ 0x5ea4;
                    break;
                case 106:
                    salt = (int) 8993551489351829156L ^ 0x46df;
                    break;
                case 107:
                    salt = (int) -4733278157484830175L ^ 0x52cb;
                    break;
                case 108:
                    salt = 0x187b ^ (int) 2882197340817463369L;
                    break;
                case 109:
                    salt = (int) -3346049827350748653L ^ 0x62e8;
                    break;
                case 110:
                    salt = (int) 6333876627478415233L ^ 0x767;
                    break;
                case 111:
                    salt = (int) -4665078857122956864L ^ 0x3993;
                    break;
                case 112:
                    salt = 0x41ee ^ (int) -2528604515972660768L;
                    break;
                case 113:
                    salt = 0xbba ^ 0xba2;
                    break;
                case 114:
                    salt = 0x4a1f ^ (int) -8859903690627069279L;
                    break;
                case 115:
                    salt = (int) 1785293041657984982L ^ 0x376c;
                    break;
                case 116:
                    salt = 0x3c3f ^ 0x3cdb;
                    break;
                case 117:
                    salt = 0x5bfc ^ (int) -6622854546982937838L;
                    break;
                case 118:
                    salt = 0x121b ^ 0x12ba;
                    break;
                case 119:
                    salt = 0x3080 ^ (int) -3529176740247097210L;
                    break;
                case 120:
                    salt = (int) -9076754695321549149L ^ 0x611;
                    break;
                case 121:
                    salt = (int) -8423296324840979243L ^ 0x429;
                    break;
                case 122:
                    salt = (int) 5334887274746225844L ^ 0x240b;
                    break;
                case 123:
                    salt = 0x3a23 ^ (int) -3492724468042679625L;
                    break;
                case 124:
                    salt = 0x4344 ^ (int) 6430446381558678408L;
                    break;
                case 125:
                    salt = 0x238a ^ 0x23d6;
                    break;
                case 126:
                    salt = 0x4b39 ^ 0x4beb;
                    break;
                case 127:
                    salt = 0x6f80 ^ (int) -7090586308107538616L;
                    break;
                case 128:
                    salt = 0x7f9b ^ (int) -8191992892634398890L;
                    break;
                case 129:
                    salt = 0x78c7 ^ (int) 5316858157383841901L;
                    break;
                case 130:
                    salt = (int) 3710768438558331020L ^ 0x10fe;
                    break;
                case 131:
                    salt = (int) 164119960329654400L ^ 0x10fd;
                    break;
                case 132:
                    salt = (int) 3864481907878163525L ^ 0x7441;
                    break;
                case 133:
                    salt = (int) 5285044363959752822L ^ 0x58f3;
                    break;
                case 134:
                    salt = (int) 1537089080645393656L ^ 0x1ceb;
                    break;
                case 135:
                    salt = 0x778b ^ 0x7752;
                    break;
                case 136:
                    salt = (int) -4367158326081872745L ^ 0x1c62;
                    break;
                case 137:
                    salt = 0x4d9c ^ 0x4ddc;
                    break;
                case 138:
                    salt = (int) 8345034684903738548L ^ 0x4c29;
                    break;
                case 139:
                    salt = (int) -5958998451520785640L ^ 0x3346;
                    break;
                case 140:
                    salt = 0x1ad7 ^ (int) 343137315373193809L;
                    break;
                case 141:
                    salt = 0x23a1 ^ (int) -4353807424537222393L;
                    break;
                case 142:
                    salt = (int) 8693739699526701930L ^ 0x1381;
                    break;
                case 143:
                    salt = 0x243b ^ (int) 8745215797397300337L;
                    break;
                case 144:
                    salt = (int) 3505281904444192269L ^ 0x369c;
                    break;
                case 145:
                    salt = (int) -563335946427157457L ^ 0x34fa;
                    break;
                case 146:
                    salt = (int) -5386688046374581952L ^ 0x9c0;
                    break;
                case 147:
                    salt = (int) 2978802700176611402L ^ 0x588a;
                    break;
                case 148:
                    salt = 0x32ee ^ 0x3243;
                    break;
                case 149:
                    salt = 0x1dc6 ^ (int) 7690497324149120430L;
                    break;
                case 150:
                    salt = (int) -7955478123204551969L ^ 0x5ab0;
                    break;
                case 151:
                    salt = 0x1b68 ^ (int) -8409736533266916392L;
                    break;
                case 152:
                    salt = (int) 7254557486475142134L ^ 0x631a;
                    break;
                case 153:
                    salt = 0x5035 ^ (int) -6209340515972787994L;
                    break;
                case 154:
                    salt = 0x4499 ^ 0x44e1;
                    break;
                case 155:
                    salt = 0x2144 ^ 0x21da;
                    break;
                case 156:
                    salt = (int) 2005926074294237244L ^ 0x78aa;
                    break;
                case 157:
                    salt = 0x1a1b ^ 0x1a2b;
                    break;
                case 158:
                    salt = 0x1d97 ^ 0x1d0e;
                    break;
                case 159:
                    salt = 0x26f0 ^ 0x26e6;
                    break;
                case 160:
                    salt = 0x2fce ^ (int) 2925676192403042288L;
                    break;
                case 161:
                    salt = 0x4cb7 ^ 0x4cba;
                    break;
                case 162:
                    salt = 0x58ef ^ (int) 4588171403194292463L;
                    break;
                case 163:
                    salt = (int) -3411967924552839407L ^ 0x4f12;
                    break;
                case 164:
                    salt = 0x4cc5 ^ 0x4c38;
                    break;
                case 165:
                    salt = 0x4395 ^ 0x43d9;
                    break;
                case 166:
                    salt = 0x21c2 ^ 0x2160;
                    break;
                case 167:
                    salt = 0x7b70 ^ (int) 2966216959940655889L;
                    break;
                case 168:
                    salt = 0x865 ^ 0x8ff;
                    break;
                case 169:
                    salt = 0x5233 ^ 0x5245;
                    break;
                case 170:
                    salt = 0x2431 ^ 0x24b2;
                    break;
                case 171:
                    salt = 0x1c57 ^ 0x1c6e;
                    break;
                case 172:
                    salt = (int) -758994281108071616L ^ 0x1b71;
                    break;
                case 173:
                    salt = 0x6a04 ^ 0x6aaa;
                    break;
                case 174:
                    salt = (int) 5840658577664012748L ^ 0x7109;
                    break;
                case 175:
                    salt = 0x4a32 ^ 0x4a76;
                    break;
                case 176:
                    salt = 0x2364 ^ (int) 9157038448811451235L;
                    break;
                case 177:
                    salt = 0x36f9 ^ (int) 9167289118407800565L;
                    break;
                case 178:
                    salt = 0x7dc9 ^ (int) 989280862627462539L;
                    break;
                case 179:
                    salt = 0x33e4 ^ (int) 6697665876482601795L;
                    break;
                case 180:
                    salt = (int) -8150848381544029033L ^ 0x2468;
                    break;
                case 181:
                    salt = (int) -4077180860313357192L ^ 0x34f2;
                    break;
                case 182:
                    salt = (int) 4087685718959219820L ^ 0x642b;
                    break;
                case 183:
                    salt = 0x3a22 ^ (int) -5123470374343787833L;
                    break;
                case 184:
                    salt = (int) -2464262229386560329L ^ 0x7c68;
                    break;
                case 185:
                    salt = (int) -6739843645035219010L ^ 0x772d;
                    break;
                case 186:
                    salt = 0x94d ^ (int) 7437341265844242734L;
                    break;
                case 187:
                    salt = (int) 5169134337785869782L ^ 0x3573;
                    break;
                case 188:
                    salt = 0x7bd4 ^ 0x7b15;
                    break;
                case 189:
                    salt = (int) -5517831234920632804L ^ 0x2e16;
                    break;
                case 190:
                    salt = 0x5c5d ^ (int) 3340897356949249095L;
                    break;
                case 191:
                    salt = 0x459b ^ 0x4543;
                    break;
                case 192:
                    salt = (int) 8237741303723482666L ^ 0x5ec7;
                    break;
                case 193:
                    salt = (int) -2117308470498676024L ^ 0x329e;
                    break;
                case 194:
                    salt = (int) 6073880717790568505L ^ 0x60b1;
                    break;
                case 195:
                    salt = 0x3a17 ^ 0x3ae7;
                    break;
                case 196:
                    salt = 0x3331 ^ (int) 5881367999977370560L;
                    break;
                case 197:
                    salt = 0x599 ^ (int) -7675966371749952003L;
                    break;
                case 198:
                    salt = 0x35fc ^ (int) -8570628688234662445L;
                    break;
                case 199:
                    salt = 0xa74 ^ 0xa87;
                    break;
                case 200:
                    salt = (int) 7037519878336546195L ^ 0x52e;
                    break;
                case 201:
                    salt = 0x5be5 ^ 0x5bbe;
                    break;
                case 202:
                    salt = (int) -6161320453731249213L ^ 0x1319;
                    break;
                case 203:
                    salt = 0x6fe6 ^ (int) -5184331027295736006L;
                    break;
                case 204:
                    salt = 0x4653 ^ 0x46f3;
                    break;
                case 205:
                    salt = (int) -456080519872901911L ^ 0xc5c;
                    break;
                case 206:
                    salt = (int) -6908711996653302634L ^ 0xce2;
                    break;
                case 207:
                    salt = 0x4c3a ^ (int) 8462032548984278119L;
                    break;
                case 208:
                    salt = (int) -1783137612320458454L ^ 0x39dd;
                    break;
                case 209:
                    salt = 0x73bd ^ 0x7304;
                    break;
                case 210:
                    salt = 0x629f ^ (int) -8032128613534899569L;
                    break;
                case 211:
                    salt = 0xf7a ^ 0xff1;
                    break;
                case 212:
                    salt = 0x41a9 ^ 0x41f8;
                    break;
                case 213:
                    salt = (int) -4372011282644049443L ^ 0x6146;
                    break;
                case 214:
                    salt = 0x39d5 ^ (int) 3863399447270537597L;
                    break;
                case 215:
                    salt = 0x6606 ^ 0x6652;
                    break;
                case 216:
                    salt = (int) -4993119946566264050L ^ 0x1ba7;
                    break;
                case 217:
                    salt = 0x75f7 ^ 0x75c8;
                    break;
                case 218:
                    salt = 0x43e4 ^ 0x43a2;
                    break;
                case 219:
                    salt = (int) -6088706639953644396L ^ 0x34b6;
                    break;
                case 220:
                    salt = (int) 3424085135396450846L ^ 0x3289;
                    break;
                case 221:
                    salt = 0x2306 ^ 0x233e;
                    break;
                case 222:
                    salt = (int) 2548985308318288874L ^ 0x4b08;
                    break;
                case 223:
                    salt = 0x60cb ^ (int) 7395182932018618488L;
                    break;
                case 224:
                    salt = (int) -2083504750006871610L ^ 0x596d;
                    break;
                case 225:
                    salt = (int) -7473304105050419174L ^ 0x5064;
                    break;
                case 226:
                    salt = 0x89a ^ 0x89f;
                    break;
                case 227:
                    salt = (int) -1930512319796729038L ^ 0x2b3b;
                    break;
                case 228:
                    salt = 0x3880 ^ (int) 5347583009094645762L;
                    break;
                case 229:
                    salt = (int) -3435624948016592310L ^ 0x4a84;
                    break;
                case 230:
                    salt = 0x76c2 ^ 0x7673;
                    break;
                case 231:
                    salt = 0x610a ^ (int) -1283251514109828844L;
                    break;
                case 232:
                    salt = 0x5c4d ^ (int) 9023680405760400405L;
                    break;
                case 233:
                    salt = 0x3617 ^ (int) 693052462801630891L;
                    break;
                case 234:
                    salt = (int) -5100857049407787566L ^ 0x6de9;
                    break;
                case 235:
                    salt = (int) -7898726821946971507L ^ 0x2ac6;
                    break;
                case 236:
                    salt = 0x7c6e ^ 0x7c65;
                    break;
                case 237:
                    salt = 0x730d ^ 0x737d;
                    break;
                case 238:
                    salt = 0x20d1 ^ (int) -1184225910614646532L;
                    break;
                case 239:
                    salt = 0x6052 ^ 0x604f;
                    break;
                case 240:
                    salt = 0x721e ^ (int) 7587488954530689733L;
                    break;
                case 241:
                    salt = (int) 3978984022297573979L ^ 0x7aef;
                    break;
                case 242:
                    salt = 0xa86 ^ 0xaeb;
                    break;
                case 243:
                    salt = 0xa60 ^ 0xaee;
                    break;
                case 244:
                    salt = 0x7663 ^ 0x76f6;
                    break;
                case 245:
                    salt = 0x53af ^ 0x539a;
                    break;
                case 246:
                    salt = (int) -2962033687564118643L ^ 0x1544;
                    break;
                case 247:
                    salt = (int) 7317674268567822471L ^ 0x6079;
                    break;
                case 248:
                    salt = (int) -3248236680238317940L ^ 0x3ecd;
                    break;
                case 249:
                    salt = (int) -3718715549690086571L ^ 0x3bd4;
                    break;
                case 250:
                    salt = 0x3ae8 ^ (int) -2712314397664986414L;
                    break;
                case 251:
                    salt = 0x4769 ^ 0x471c;
                    break;
                case 252:
                    salt = (int) -8733335170532241358L ^ 0x10f8;
                    break;
                case 253:
                    salt = 0x3a7f ^ (int) -5677717645986612490L;
                    break;
                case 254:
                    salt = 0x379d ^ 0x37ee;
                    break;
                // Reached only when buffer[0] & 0xFF is 255, since every smaller value has its own
                // case.
                default:
                    salt = 0x4e25 ^ (int) -3681248402483425710L;
                    break;
            }
            // The low byte of key seeds the key for even positions. Subtracting the salt and
            // adding 256 once when negative wraps small results into range: a low byte of 16 with
            // a salt of 20 gives -4, then 252.
            int eax = (short) key & 0xFF;
            eax -= salt;
            if (eax < 0) {
                eax += 256;
            }
            // The high byte of the 16-bit key seeds the key for odd positions, with the same
            // subtract-and-wrap step as the even key.
            int edx = ((short) key & 0xFF00) >>> 8;
            edx -= salt;
            if (edx < 0) {
                edx += 256;
            }
            // even and odd chars use separate rolling keys
            for (int i = 0; i < buffer.length; i++) {
                // Index parity selects the rolling key: positions 0, 2, 4 use eax and positions 1,
                // 3, 5 use edx, so each half of the text is decoded independently.
                int tmp = i % 2;
                char imm = buffer[i];
                if (tmp == 0) {
                    buffer[i] = (char) (imm ^ eax);
                    int tt = eax;
                    // For an 8-bit key, shifting right 3 and left 5 and then masking to 0xFF is a
                    // right rotation by 3 bits. The decoded character is then XORed in, so each
                    // later key depends on earlier output and decoding must run front to back.
                    // Example: key 0x01 rotates to 0x20, and XOR with a decoded 'A' (0x41) gives
                    // 0x61 for the next even position.
                    tt = tt >>> 3 | tt << 5;
                    tt ^= buffer[i];
                    eax = tt & 0xFF;
                } else {
                    buffer[i] = (char) (imm ^ edx);
                    int tt = edx;
                    tt = tt >>> 3 | tt << 5;
                    tt ^= buffer[i];
                    edx = tt & 0xFF;
                }
            }
            // The decoded text passes through the linked stringOf helper before it is cached, and
            // later calls return that cached object.
            decoded[index] = stringOf(new String(buffer));
        }
        return decoded[index];
    }

    private static Object bind(String name, Object value) {
        // Slot 0 holds either the linked call site or the error that linking raised. Either way
        // linking is attempted at most once per stored result, because get replays the stored
        // outcome.
        Linkage cached = Linkage.cells.get(0);
        if (cached == null) {
            try {
                // The call-site type passed in must equal the target's type, or site rejects it.
                // The invokeExact below also needs the exact (String, Object) to Object shape,
                // which is why its result is cast to Object.
                cached = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        bindType()), null);
            } catch (LinkageError error) {
                // A LinkageError is cached rather than rethrown, so every later call through this
                // slot throws the same error from get instead of relinking.
                cached = Linkage.keep(0, null, error);
            }
        }
        try {
            return (Object) ((CallSite) cached.get()).getTarget().invokeExact(name, value);
        } catch (Throwable thrown) {
            // pass throws the Throwable unchanged, letting checked exceptions from the target
            // escape without being declared; the throw keyword tells the compiler this path ends.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle shared by all other slots, so it is looked up once
        // and the call sites in slots 0 and 2 to 17 depend on it.
        Linkage cached = Linkage.cells.get(1);
        if (cached == null) {
            try {
                // Looks up a static method of this class with the three-Object-to-Object shape
                // from lookupType, using this class's own lookup so private members are reachable.
                cached = Linkage.keep(1, MethodHandles.lookup().findStatic(JsonDocument.class, "", lookupType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError by failure, so the
                // cached slot only ever holds a LinkageError.
                cached = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                cached = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) cached.get();
    }

    private static MethodType lookupType() {
        return MethodType.methodType(Object.class, Object.class, Object.class,
                Object.class);
    }

    private static MethodType bindType() {
        return MethodType.methodType(Object.class, String.class,
                Object.class);
    }

    private static String pick(int first, int second) {
        // Slot 2 links independently of slots 6 and 9, even though all three use the (int, int) to
        // String type, because each helper owns its slot.
        Linkage cached = Linkage.cells.get(2);
        if (cached == null) {
            try {
                cached = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intsToStringType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(2, null, error);
            }
        }
        try {
            // invokeExact requires the int, int arguments and the String cast to match
            // intsToStringType exactly; a different static type would throw
            // WrongMethodTypeException.
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intsToStringType() {
        return MethodType.methodType(String.class, int.class, int.class);
    }

    private static int length(Object value) {
        // Slot 3 is used by the constructor's loop bound, and length is called again on every
        // iteration, so it is linked once and then reused.
        Linkage cached = Linkage.cells.get(3);
        if (cached == null) {
            try {
                cached = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, Object.class);
    }

    private static char charAt(Object value, int index) {
        // Slot 4 uses the (Object, int) to char type; its int argument is the loop index from the
        // constructor.
        Linkage cached = Linkage.cells.get(4);
        if (cached == null) {
            try {
                cached = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectIntToCharType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(4, null, error);
            }
        }
        try {
            return (char) ((CallSite) cached.get()).getTarget().invokeExact(value, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectIntToCharType() {
        return MethodType.methodType(char.class, Object.class, int.class);
    }

    private static void record(String message, boolean condition) {
        // Slot 5 has no result; invokeExact is called as a statement, which matches the void
        // return in stringBooleanToVoidType.
        Linkage cached = Linkage.cells.get(5);
        if (cached == null) {
            try {
                cached = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringBooleanToVoidType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(message, condition);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType stringBooleanToVoidType() {
        return MethodType.methodType(void.class, String.class,
                boolean.class);
    }

    private static String choose(int first, int second) {
        Linkage cached = Linkage.cells.get(6);
        if (cached == null) {
            try {
                cached = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intsToStringType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean accepts(char c) {
        // Slot 7 takes a primitive char, so callers must pass a char; a boxed Character would not
        // match invokeExact.
        Linkage cached = Linkage.cells.get(7);
        if (cached == null) {
            try {
                cached = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        charToBooleanType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(c);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType charToBooleanType() {
        return MethodType.methodType(boolean.class, char.class);
    }

    private static void verify(String message, boolean condition) {
        // Slot 8 shares its type with slot 5 but is linked separately; it is the call the
        // constructor makes after the scan.
        Linkage cached = Linkage.cells.get(8);
        if (cached == null) {
            try {
                cached = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        stringBooleanToVoidType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(message, condition);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String select(int first, int second) {
        Linkage cached = Linkage.cells.get(9);
        if (cached == null) {
            try {
                cached = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        intsToStringType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int hash(Object value) {
        // Slot 10 shares objectToIntType with slot 3 but keeps its own call site, so the hash and
        // length targets can differ.
        Linkage cached = Linkage.cells.get(10);
        if (cached == null) {
            try {
                cached = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Class classOf(Object value) {
        // Slots 11 and 12 both map an Object to a Class and are linked separately; equals uses one
        // for this and the other for the argument.
        Linkage cached = Linkage.cells.get(11);
        if (cached == null) {
            try {
                cached = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToClassType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(11, null, error);
            }
        }
        try {
            return (Class) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToClassType() {
        return MethodType.methodType(Class.class, Object.class);
    }

    private static Class classOfOther(Object value) {
        Linkage cached = Linkage.cells.get(12);
        if (cached == null) {
            try {
                cached = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToClassType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(12, null, error);
            }
        }
        try {
            return (Class) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean equalTo(Object first, Object second) {
        // Slot 13 takes two Objects and returns a primitive boolean, matching equalsType exactly.
        Linkage cached = Linkage.cells.get(13);
        if (cached == null) {
            try {
                cached = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        equalsType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType equalsType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    private static String jsonOf(Object value) {
        Linkage cached = Linkage.cells.get(14);
        if (cached == null) {
            try {
                cached = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    private static Codec codecFor(Object registry, Class type) {
        // Slot 15 takes the registry as Object and the class as Class, and its result is cast to
        // Codec to satisfy codecType.
        Linkage cached = Linkage.cells.get(15);
        if (cached == null) {
            try {
                cached = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        codecType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(15, null, error);
            }
        }
        try {
            return (Codec) ((CallSite) cached.get()).getTarget().invokeExact(registry, type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType codecType() {
        return MethodType.methodType(Codec.class, Object.class, Class.class);
    }

    private static char[] toChars(Object value) {
        // Slot 16 feeds decrypt, so decoding any string first requires this slot to link
        // successfully.
        Linkage cached = Linkage.cells.get(16);
        if (cached == null) {
            try {
                cached = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToCharsType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(16, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectToCharsType() {
        return MethodType.methodType(char[].class, Object.class);
    }

    private static String stringOf(Object value) {
        // Slot 17 is the last index in cells, which is sized 18 to hold slots 0 to 17.
        Linkage cached = Linkage.cells.get(17);
        if (cached == null) {
            try {
                cached = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Lazily linked call site or method handle, or the linkage error it failed with.
     */
    private static final class Linkage {
        /**
         * One cell per helper slot; cells start null and are set once through keep.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(18);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell, so when two threads link the same slot the
         * first stored Linkage wins. Returning cells.get gives every caller that same winner
         * rather than its own candidate.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored LinkageError on every call, so a slot that failed to link keeps
         * failing the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the lookup, name and type. It insists the result is a
         * CallSite whose target type equals arguments[2]; a mismatch throws ClassCastException or
         * WrongMethodTypeException, which the catch wraps in BootstrapMethodError.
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
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires the bootstrap to take at least two parameters with a Lookup first, then passes
         * its result through an identity handle of the class in arguments[2], so the value is
         * converted to that type or the call fails.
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
         * A LinkageError cause is returned as is. Otherwise the exception type picks the error:
         * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
         * IncompatibleClassChangeError.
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
            // The cause is the original exception's cause when it has one, otherwise the exception
            // itself, so the stack of the reflective failure stays reachable.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is erased, so the cast is unchecked and the Throwable is rethrown unchanged while the
         * compiler treats it as unchecked. The method never returns normally, and its
         * RuntimeException return type exists only so callers can write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
