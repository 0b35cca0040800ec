/*
 * Writes a Long value through a StrictJsonWriter, or passes it to a second converter held in a
 * static field when a range check rejects it. Most of the work goes through private helpers. Each
 * helper owns one slot of Linkage.cells. On first use a helper runs the bootstrap O0O0O0OO0O0OO0
 * on a hex text to build a ConstantCallSite, caches that site or its LinkageError, and then calls
 * the site's target with invokeExact. The bootstrap turns the text into a method lookup through
 * O0O0OOOO0OO000 and O0O00OOO0O0O00. Runtime strings are decoded on first request by
 * O00000OO0000O0 and cached in DECODED_STRINGS. The static initializer must build the string
 * arrays and the fallback converter before runStaticSite runs.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Implements the raw JsonConverter type, so the interface method takes Object. convert(Object,
 * ...) narrows the value to Long before any real work happens.
 */
class RelaxedDateTimeConverter implements JsonConverter {

    /**
     * Inclusive upper bound for the range check in convert(Long). A result equal to this constant
     * is still written directly. A result one larger goes to FALLBACK_CONVERTER.
     */
    private static final long LAST_MS_OF_YEAR_9999 = 253402300799999L;

    /**
     * Holds the source text for each string slot. DECODED_STRINGS caches the decoded result under
     * the same index, so both arrays need the same indexing and must cover every index that
     * O00000OO0000O0 computes.
     */
    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_STRINGS;
    /**
     * One instance is shared by every RelaxedDateTimeConverter. It is created once in the static
     * initializer and is used only for values that fail the range check.
     */
    private static final JsonConverter<Long> FALLBACK_CONVERTER;

    static {
        // Both arrays are sized here, before any string is requested. O00000OO0000O0 reads both
        // arrays without a null check on the arrays themselves.
        DECODED_STRINGS = new String[(int) -8367999879330370831L ^ 0x6af0];
        ENCODED_STRINGS = new String[(int) -9175275786188337806L ^ 0x4d73];
        // Only this one slot of ENCODED_STRINGS gets text in the initializer. A request resolves
        // to this slot when its computed index matches.
        ENCODED_STRINGS[(int) -1183057597905754119L ^ 0x27f9] = "qE\u00ef4\u00d5";
        // Assigned before runStaticSite, so the field is already set when the slot 0 call site's
        // target runs.
        FALLBACK_CONVERTER = new ExtendedDateTimeConverter();
        // Links call-site slot 0 and invokes it with no arguments. Any error from linking or from
        // the target is rethrown and aborts class initialization.
        runStaticSite();
    }

    // Resolves the method handle described by the decoded call site parts and adapts it to the site's type.
    public static Object O0O0OOOO0OO000(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // Reads the request parts in this order. The parts give the lookup kind as a decimal
            // string (parseInt), the Lookup, an owner class name, a method name, and a descriptor
            // string. The descriptor's types are resolved with the class loader of a second named
            // class, and a third class name serves as the special caller. The resolved handle is
            // then adapted with asType to the call site's MethodType stored in the parts, so its
            // type equals the site type that Linkage.site checks. A non-numeric kind throws
            // NumberFormatException, and an unknown class name throws ClassNotFoundException.
            return ((MethodHandle) O0O00OOO0O0O00(Integer.parseInt((String) parts[0x2a1e ^ (int) -2964119134704489955L]),
                    parts[(int) 4307705413085707121L ^ 0x3b75],
                    Class.forName((String) parts[(int) 1939534121940312061L ^ 0x5ffd]), parts[0xf04 ^ 0xf05],
                    MethodType.fromMethodDescriptorString((String) parts[0xbf2 ^ 0xbf0],
                    Class.forName(parts[0x2bb7 ^ 0x2bb3].toString()).getClassLoader()),
                    Class.forName(parts[0x1014 ^ 0x1010].toString())))
                    .asType((MethodType) parts[(int) 3068898598511985546L ^ 0x438f]);
        } catch (Throwable e) {
            // Rethrows the caught throwable unchanged. Because e is effectively final, Java's
            // precise rethrow still limits the checked exceptions to the three declared ones.
            throw e;
        }
    }

    /**
     * A ConstantCallSite fixes its target for life, so a linked slot can never be retargeted. A
     * non-MethodHandle argument fails the cast with ClassCastException.
     */
    public static Object O0O000OO0O00O0(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Entry point from the raw interface. The cast to Long throws ClassCastException for other
     * types before slot 2 is linked, while a null value passes the cast and reaches the call site
     * as null.
     */
    @Override
    public void convert(Object value, StrictJsonWriter sink) {
        convertSite(this, (Long) value, sink);
    }

    // Decodes the string in the given slot once and caches it.
    private static String O00000OO0000O0(int id, int key) {
        // XORs id with a computed constant and then masks the result, so index always lies within
        // the mask range. The same id always maps to the same slot, and key plays no part in
        // choosing the slot.
        int index = (id ^ (0xe947 ^ (int) -1819387655989751083L)) & (0xfa27 ^ (int) 2072469896691713496L);
        // A filled slot is returned directly on later calls. Only an empty slot runs the decoding
        // below.
        if (DECODED_STRINGS[index] == null) {
            // The loop below overwrites this char array in place, position by position, so its
            // length is the length of the decoded string.
            char[] chars = charsSite(ENCODED_STRINGS[index]);
            int base;
            // Chooses the starting base from one masked character of the encoded text. Each case
            // sets a different constant, and any masked value without a case falls through to
            // default.
            switch (chars[0x544b ^ (int) 6589000545309054027L] & ((int) -1243958503291193433L ^ 0x7758)) {
                case 0:
                    base = 0x5bed ^ 0x5b9b;
                    break;
                case 1:
                    base = (int) -6776167540667176314L ^ 0x2abf;
                    break;
                case 2:
                    base = 0x6862 ^ 0x684d;
                    break;
                case 3:
                    base = (int) 4062897517073816678L ^ 0x5c36;
                    break;
                case 4:
                    base = 0x535f ^ (int) -2493637568013249731L;
                    break;
                case 5:
                    base = 0x36d8 ^ (int) 5879363920992417465L;
                    break;
                case 6:
                    base = 0xe01 ^ (int) 2249137900329373217L;
                    break;
                case 7:
                    base = 0x79ca ^ (int) -465848448030050023L;
                    break;
                case 8:
                    base = (int) -5442897683536651353L ^ 0x5b37;
                    break;
                case 9:
                    base = (int) -304495958467534210L ^ 0x227d;
                    break;
                case 10:
                    base = 0x51e7 ^ 0x51a4;
                    break;
                case 11:
                    base = (int) 208820549722318246L ^ 0x25cb;
                    break;
                case 12:
                    base = 0x3eb1 ^ (int) 5902195911303380614L;
                    break;
                case 13:
                    base = 0x2c8b ^ (int) 1281136835422071845L;
                    break;
                case 14:
                    base = 0x7bed ^ (int) -3866579642919912485L;
                    break;
                case 15:
                    base = 0x1ae5 ^ 0x1ae8;
                    break;
                case 16:
                    base = 0x3fc7 ^ 0x3f6f;
                    break;
                case 17:
                    base = 0x56f1 ^ (int) 3275880691778213603L;
                    break;
                case 18:
                    base = (int) -7035526291956669128L ^ 0x6587;
                    break;
                case 19:
                    base = 0xcd5 ^ 0xc8a;
                    break;
                case 20:
                    base = (int) 441700441084928079L ^ 0x2071;
                    break;
                case 21:
                    base = 0x2554 ^ (int) -6749398568584338093L;
                    break;
                case 22:
                    base = 0x250f ^ 0x25bb;
                    break;
                case 23:
                    base = (int) 3708685314995276604L ^ 0x4bb7;
                    break;
                case 24:
                    base = (int) -4972191584545143888L ^ 0x356;
                    break;
                case 25:
                    base = 0x73d9 ^ 0x7388;
                    break;
                case 26:
                    base = 0x2c31 ^ (int) -5208522280266617747L;
                    break;
                case 27:
                    base = 0x3340 ^ (int) -8337035209530657978L;
                    break;
                case 28:
                    base = (int) -4442029029209395322L ^ 0x2fea;
                    break;
                case 29:
                    base = 0x1c96 ^ (int) 8835050084979710993L;
                    break;
                case 30:
                    base = 0x2f17 ^ 0x2f81;
                    break;
                case 31:
                    base = 0x2dc ^ (int) -7711873823057903096L;
                    break;
                case 32:
                    base = 0x30dc ^ 0x301b;
                    break;
                case 33:
                    base = 0x34f9 ^ 0x3488;
                    break;
                case 34:
                    base = 0x4ade ^ (int) -1920022545076041134L;
                    break;
                case 35:
                    base = 0x12da ^ (int) -1290485703620160955L;
                    break;
                case 36:
                    base = 0x2e98 ^ 0x2efc;
                    break;
                case 37:
                    base = (int) -3782219780782525491L ^ 0x7356;
                    break;
                case 38:
                    base = 0x663a ^ (int) 6219832584206050925L;
                    break;
                case 39:
                    base = 0xcf3 ^ (int) -757328181689578266L;
                    break;
                case 40:
                    base = 0x2c09 ^ (int) 5863197200233802950L;
                    break;
                case 41:
                    base = 0x28f ^ (int) 8728277846541206261L;
                    break;
                case 42:
                    base = 0x4b6a ^ 0x4b32;
                    break;
                case 43:
                    base = 0x30c6 ^ (int) 922929282966106168L;
                    break;
                case 44:
                    base = 0x232e ^ 0x23b3;
                    break;
                case 45:
                    base = 0x4f5 ^ 0x48b;
                    break;
                case 46:
                    base = 0x40af ^ 0x40ed;
                    break;
                case 47:
                    base = 0x3276 ^ 0x3210;
                    break;
                case 48:
                    base = (int) 8754708315071578353L ^ 0x96;
                    break;
                case 49:
                    base = (int) 2085067881879458217L ^ 0x514c;
                    break;
                case 50:
                    base = 0x75ec ^ 0x7525;
                    break;
                case 51:
                    base = (int) -2436198668261385625L ^ 0x1aef;
                    break;
                case 52:
                    base = 0x476e ^ 0x4719;
                    break;
                case 53:
                    base = 0x61b ^ (int) 2447489926829180432L;
                    break;
                case 54:
                    base = (int) 6289942079862750789L ^ 0x3ed4;
                    break;
                case 55:
                    base = 0x7686 ^ 0x7666;
                    break;
                case 56:
                    base = (int) -5895051456544764668L ^ 0xd90;
                    break;
                case 57:
                    base = 0x4850 ^ 0x48fa;
                    break;
                case 58:
                    base = (int) 4144278501563831666L ^ 0x151a;
                    break;
                case 59:
                    base = 0x1a99 ^ (int) 2014822832759904810L;
                    break;
                case 60:
                    base = 0x4efc ^ 0x4ed1;
                    break;
                case 61:
                    base = 0x5e ^ (int) 897629421626720365L;
                    break;
                case 62:
                    base = (int) 4288446741075729840L ^ 0x1dd9;
                    break;
                case 63:
                    base = 0x566b ^ 0x5669;
                    break;
                case 64:
                    base = 0x705f ^ (int) 8912822485192306835L;
                    break;
                case 65:
                    base = 0x40bb ^ 0x409e;
                    break;
                case 66:
                    base = 0x71c3 ^ (int) 7330053523956068824L;
                    break;
                case 67:
                    base = (int) -5124534027289595343L ^ 0x72a4;
                    break;
                case 68:
                    base = (int) -6823997039504772111L ^ 0x33c1;
                    break;
                case 69:
                    base = (int) 9055707165137850038L ^ 0x4e5f;
                    break;
                case 70:
                    base = 0x78aa ^ (int) -7956810087052314547L;
                    break;
                case 71:
                    base = (int) 985700453335463393L ^ 0x7522;
                    break;
                case 72:
                    base = 0x7532 ^ 0x7585;
                    break;
                case 73:
                    base = (int) -3645826295364838435L ^ 0x1bfa;
                    break;
                case 74:
                    base = 0x1c8 ^ (int) -1788150921486663400L;
                    break;
                case 75:
                    base = 0x1fdf ^ (int) 8885837635168247605L;
                    break;
                case 76:
                    base = (int) 8335024812648852429L ^ 0x6b5f;
                    break;
                case 77:
                    base = (int) 1712348450974104951L ^ 0x7df4;
                    break;
                case 78:
                    base = 0x648e ^ 0x647c;
                    break;
                case 79:
                    base = 0x3fce ^ (int) -952114234282459183L;
                    break;
                case 80:
                    base = 0x411d ^ (int) -5428936084887158336L;
                    break;
                case 81:
                    base = 0x4178 ^ (int) -2757237221550439986L;
                    break;
                case 82:
                    base = (int) 3833809751121076631L ^ 0x21a6;
                    break;
                case 83:
                    base = 0x74e5 ^ (int) -8380767073344654319L;
                    break;
                case 84:
                    base = (int) -130435712943113084L ^ 0x3c23;
                    break;
                case 85:
                    base = (int) 5762756525273667114L ^ 0x565f;
                    break;
                case 86:
                    base = (int) -3337944532573478235L ^ 0x22fb;
                    break;
                case 87:
                    base = 0x1ab5 ^ (int) 8728244208357349900L;
                    break;
                case 88:
                    base = (int) -1986669820350795221L ^ 0x729e;
                    break;
                case 89:
                    base = (int) 7833353068900005241L ^ 0x3567;
                    break;
                case 90:
                    base = 0x13de ^ 0x136c;
                    break;
                case 91:
                    base = (int) -4343710106748166142L ^ 0x6080;
                    break;
                case 92:
                    base = (int) -2768921070193841279L ^ 0x6bbb;
                    break;
                case 93:
                    base = 0x1b4c ^ 0x1b37;
                    break;
                case 94:
                    base = 0x5c73 ^ (int) -6039320395859862503L;
                    break;
                case 95:
                    base = 0x17aa ^ 0x17b0;
                    break;
                case 96:
                    base = 0x3be4 ^ 0x3b21;
                    break;
                case 97:
                    base = 0x16be ^ 0x1606;
                    break;
                case 98:
                    base = (int) -359222698041135564L ^ 0x2e34;
                    break;
                case 99:
                    base = (int) -8706450260102185228L ^ 0x7ee0;
                    break;
                case 100:
                    base = 0x4c78 ^ (int) 1985649147142753325L;
                    break;
                case 101:
                    base = 0x463b ^ 0x46e1;
                    break;
                case 102:
                    base = (int) -1517256841522834480L ^ 0x1382;
                    break;
                case 103:
                    base = (int) -8950236550898090852L ^ 0x7c71;
                    break;
                case 104:
                    base = 0x35c3 ^ 0x35cd;
                    break;
                case 105:
                    base = 0x22f4 ^ 0x229f;
                    break;
                case 106:
                    base = (int) 8064989670309656456L ^ 0x779e;
                    break;
                case 107:
                    base = (int) -2223484537411711360L ^ 0x4e0e;
                    break;
                case 108:
                    base = (int) 6620408232395407719L ^ 0x118;
                    break;
                case 109:
                    base = 0x4852 ^ (int) 4779567682913585270L;
                    break;
                case 110:
                    base = 0x3244 ^ 0x324d;
                    break;
                case 111:
                    base = (int) -4378875486491625118L ^ 0x39e2;
                    break;
                case 112:
                    base = 0x56a8 ^ (int) -444200021856856395L;
                    break;
                case 113:
                    base = (int) -2691969786123890598L ^ 0x5026;
                    break;
                case 114:
                    base = (int) 3446984105722387124L ^ 0x1aed;
                    break;
                case 115:
                    base = 0x573c ^ 0x579e;
                    break;
                case 116:
                    base = (int) 7988242521740310266L ^ 0x76e6;
                    break;
                case 117:
                    base = (int) -6339843861765937387L ^ 0x27bc;
                    break;
                case 118:
                    base = 0x5966 ^ (int) 803971221581486426L;
                    break;
                case 119:
                    base = 0x58c7 ^ (int) 4621769764119795831L;
                    break;
                case 120:
                    base = (int) -2844485079827188493L ^ 0x740f;
                    break;
                case 121:
                    base = (int) 6616528644271512548L ^ 0x1b7e;
                    break;
                case 122:
                    base = 0x19f0 ^ (int) -5575130153098405586L;
                    break;
                case 123:
                    base = (int) -7739235685311158990L ^ 0x65bd;
                    break;
                case 124:
                    base = 0x1f3 ^ (int) -4794091595861327602L;
                    break;
                case 125:
                    base = (int) -2897144634461368571L ^ 0x4fa4;
                    break;
                case 126:
                    base = 0x7f01 ^ (int) 3259520813455409114L;
                    break;
                case 127:
                    base = (int) -8440882923132920423L ^ 0x5dca;
                    break;
                case 128:
                    base = (int) 7917385736133834856L ^ 0x785c;
                    break;
                case 129:
                    base = (int) -6559800956744083486L ^ 0x57c1;
                    break;
                case 130:
                    base = 0x25ee ^ (int) 3405831597402891570L;
                    break;
                case 131:
                    base = 0x32db ^ (int) 5832060014482698980L;
                    break;
                case 132:
                    base = 0x4907 ^ (int) 7699271822075775399L;
                    break;
                case 133:
                    base = 0x1b37 ^ 0x1b4a;
                    break;
                case 134:
                    base = 0x32 ^ 0xf6;
                    break;
                case 135:
                    base = 0x20a ^ 0x2f3;
                    break;
                case 136:
                    base = 0x452e ^ 0x45db;
                    break;
                case 137:
                    base = 0x5549 ^ (int) 70352333107647986L;
                    break;
                case 138:
                    base = 0x407f ^ 0x40bd;
                    break;
                case 139:
                    base = 0x5dcb ^ (int) 7249817436013223303L;
                    break;
                case 140:
                    base = 0x3e93 ^ (int) 8869341657921765085L;
                    break;
                case 141:
                    base = 0x40e9 ^ 0x400d;
                    break;
                case 142:
                    base = 0x6aad ^ 0x6a7a;
                    break;
                case 143:
                    base = (int) 7961217393512952150L ^ 0x31ae;
                    break;
                case 144:
                    base = 0x129 ^ 0x186;
                    break;
                case 145:
                    base = 0x2399 ^ (int) 7877067241743721407L;
                    break;
                case 146:
                    base = 0x1313 ^ 0x136b;
                    break;
                case 147:
                    base = (int) 6040261968655291783L ^ 0x1564;
                    break;
                case 148:
                    base = 0x53c8 ^ (int) -8803599040198454285L;
                    break;
                case 149:
                    base = 0x5f06 ^ (int) -7851421347774177515L;
                    break;
                case 150:
                    base = 0x3138 ^ 0x31f0;
                    break;
                case 151:
                    base = 0xc5d ^ (int) -5486584385769567092L;
                    break;
                case 152:
                    base = (int) 996073748543067612L ^ 0x55af;
                    break;
                case 153:
                    base = 0x3ef0 ^ 0x3e75;
                    break;
                case 154:
                    base = (int) -794825230458550490L ^ 0x7ca;
                    break;
                case 155:
                    base = 0x7ad3 ^ (int) 2379421545660447296L;
                    break;
                case 156:
                    base = 0x7ea0 ^ (int) -477489428604879196L;
                    break;
                case 157:
                    base = 0x7dbe ^ 0x7d5c;
                    break;
                case 158:
                    base = (int) 8803711787384963657L ^ 0x2de;
                    break;
                case 159:
                    base = (int) 7814256798193426509L ^ 0x2065;
                    break;
                case 160:
                    base = 0x66b4 ^ 0x66fc;
                    break;
                case 161:
                    base = 0x3e6c ^ 0x3e5e;
                    break;
                case 162:
                    base = 0x4ebd ^ (int) 6946740938467200627L;
                    break;
                case 163:
                    base = 0x43c8 ^ (int) -4622665453779532885L;
                    break;
                case 164:
                    base = (int) 7694298808292766145L ^ 0x712f;
                    break;
                case 165:
                    base = (int) -3642441006437092178L ^ 0x3437;
                    break;
                case 166:
                    base = 0x4d2e ^ (int) -6652449173754851997L;
                    break;
                case 167:
                    base = 0x340f ^ 0x34b1;
                    break;
                case 168:
                    base = 0x4aff ^ (int) -3388361693372331403L;
                    break;
                case 169:
                    base = (int) 8065161155468877173L ^ 0x5d21;
                    break;
                case 170:
                    base = 0x402a ^ (int) -8820674704885923779L;
                    break;
                case 171:
                    base = 0x705d ^ (int) -101069153229573932L;
                    break;
                case 172:
                    base = 0x6c17 ^ (int) -4157166989749490614L;
                    break;
                case 173:
                    base = 0x7c71 ^ 0x7c1f;
                    break;
                case 174:
                    base = (int) 4589687870247154518L ^ 0x33db;
                    break;
                case 175:
                    base = 0x4357 ^ (int) 7527521349833605943L;
                    break;
                case 176:
                    base = 0x54f4 ^ 0x5405;
                    break;
                case 177:
                    base = 0x1bdc ^ 0x1ba5;
                    break;
                case 178:
                    base = (int) -4401503375661724627L ^ 0xcac;
                    break;
                case 179:
                    base = 0x6ceb ^ 0x6c57;
                    break;
                case 180:
                    base = 0x57fa ^ 0x57f5;
                    break;
                case 181:
                    base = 0x458f ^ 0x4542;
                    break;
                case 182:
                    base = 0x35c5 ^ (int) 2894735604484945262L;
                    break;
                case 183:
                    base = 0x7af0 ^ (int) -2851221087490901304L;
                    break;
                case 184:
                    base = (int) 6879454194101670734L ^ 0x53b1;
                    break;
                case 185:
                    base = 0x35f7 ^ (int) 2563348958856361399L;
                    break;
                case 186:
                    base = (int) 6856976190700285380L ^ 0x6d81;
                    break;
                case 187:
                    base = (int) 8250982593407775595L ^ 0x7340;
                    break;
                case 188:
                    base = (int) 5642238931199068213L ^ 0x890;
                    break;
                case 189:
                    base = (int) -790828729029881954L ^ 0xfa3;
                    break;
                case 190:
                    base = (int) -5335472120442887051L ^ 0x6474;
                    break;
                case 191:
                    base = 0xea7 ^ (int) 8422009492509560383L;
                    break;
                case 192:
                    base = 0x34a5 ^ (int) -7946748129729039168L;
                    break;
                case 193:
                    base = 0x57e2 ^ (int) -2054247561635539132L;
                    break;
                case 194:
                    base = 0xf4 ^ 0x84;
                    break;
                case 195:
                    base = 0x7f9a ^ (int) 7616694684898852705L;
                    break;
                case 196:
                    base = (int) -6381446336629156638L ^ 0x5428;
                    break;
                case 197:
                    base = 0x7fea ^ (int) 567760007555219202L;
                    break;
                case 198:
                    base = (int) -9216600707379987083L ^ 0x7d07;
                    break;
                case 199:
                    base = 0x4c79 ^ (int) 5704313548067327072L;
                    break;
                case 200:
                    base = 0x314 ^ (int) 6703489830661129054L;
                    break;
                case 201:
                    base = 0x4b41 ^ 0x4b8a;
                    break;
                case 202:
                    base = 0x9ce ^ (int) 2666827056163064088L;
                    break;
                case 203:
                    base = (int) -5688849544087860729L ^ 0xaab;
                    break;
                case 204:
                    base = 0x1994 ^ 0x1946;
                    break;
                case 205:
                    base = 0x55db ^ (int) 248538766598231455L;
                    break;
                case 206:
                    base = 0x286a ^ (int) 314635989706352812L;
                    break;
                case 207:
                    base = 0x3b7f ^ 0x3b94;
                    break;
                case 208:
                    base = 0x1e4f ^ (int) 8235952295225859681L;
                    break;
                case 209:
                    base = 0x739e ^ (int) -2621489123658904L;
                    break;
                case 210:
                    base = 0x42c9 ^ (int) -5325031544572591600L;
                    break;
                case 211:
                    base = (int) 8372840827164050145L ^ 0x4234;
                    break;
                case 212:
                    base = 0x3231 ^ 0x329c;
                    break;
                case 213:
                    base = (int) 2734220027954740588L ^ 0x3dad;
                    break;
                case 214:
                    base = 0x40f0 ^ (int) 7119049129392619745L;
                    break;
                case 215:
                    base = 0x685d ^ (int) 1102454367568554103L;
                    break;
                case 216:
                    base = (int) -4924310348531491582L ^ 0x1da1;
                    break;
                case 217:
                    base = 0x6b8e ^ 0x6b7d;
                    break;
                case 218:
                    base = 0x6b88 ^ 0x6bc3;
                    break;
                case 219:
                    base = 0x6aec ^ 0x6a1b;
                    break;
                case 220:
                    base = (int) 7582044727000697139L ^ 0x97c;
                    break;
                case 221:
                    base = 0x6dfc ^ (int) -6794288527380026052L;
                    break;
                case 222:
                    base = 0x6292 ^ (int) -1511798659644103973L;
                    break;
                case 223:
                    base = 0x3b5b ^ 0x3bba;
                    break;
                case 224:
                    base = 0x6fa8 ^ (int) -5990122941348548665L;
                    break;
                case 225:
                    base = 0x64c3 ^ 0x6484;
                    break;
                case 226:
                    base = (int) -6358391489055151375L ^ 0x2a2e;
                    break;
                case 227:
                    base = 0x220c ^ (int) -1356277571733413330L;
                    break;
                case 228:
                    base = 0x865 ^ 0x860;
                    break;
                case 229:
                    base = 0x4727 ^ (int) -1270133730505111711L;
                    break;
                case 230:
                    base = (int) 7611257638554183521L ^ 0x27e7;
                    break;
                case 231:
                    base = 0x62ad ^ 0x6275;
                    break;
                case 232:
                    base = (int) -7386247445832761628L ^ 0x7e78;
                    break;
                case 233:
                    base = (int) -2814367802780017673L ^ 0x1bd6;
                    break;
                case 234:
                    base = 0x61a0 ^ (int) 8890534022992650721L;
                    break;
                case 235:
                    base = (int) 6815404983198964963L ^ 0x5cb9;
                    break;
                case 236:
                    base = 0x28c2 ^ (int) -6162059510228702994L;
                    break;
                case 237:
                    base = 0x4cce ^ (int) 4911277326106381374L;
                    break;
                case 238:
                    base = (int) -7292213530638412058L ^ 0x16bd;
                    break;
                case 239:
                    base = 0x148e ^ 0x14bb;
                    break;
                case 240:
                    base = 0x73e ^ 0x736;
                    break;
                case 241:
                    base = 0x476e ^ (int) -5671012819785463916L;
                    break;
                case 242:
                    base = 0x3621 ^ (int) 3564952271634577061L;
                    break;
                case 243:
                    base = 0x643d ^ (int) 2817330565710111907L;
                    break;
                case 244:
                    base = 0x4483 ^ (int) -5316624558407531365L;
                    break;
                case 245:
                    base = (int) -3237480033429723278L ^ 0x6724;
                    break;
                case 246:
                    base = 0x7fc2 ^ (int) 2276866454005514111L;
                    break;
                case 247:
                    base = 0xae ^ 0x1f;
                    break;
                case 248:
                    base = 0xb86 ^ 0xbaf;
                    break;
                case 249:
                    base = 0x6220 ^ (int) 573166808740160084L;
                    break;
                case 250:
                    base = 0x2d22 ^ 0x2d98;
                    break;
                case 251:
                    base = 0x1c82 ^ (int) 8242148846407261326L;
                    break;
                case 252:
                    base = 0x59ed ^ (int) 61068563728849225L;
                    break;
                case 253:
                    base = 0x16c5 ^ (int) -2029489308557109547L;
                    break;
                case 254:
                    base = 0x145f ^ (int) -4647917391873829712L;
                    break;
                default:
                    base = 0x6f8d ^ 0x6f87;
                    break;
            }
            // The selected base is subtracted from both key streams below. Two texts whose
            // selector character differs therefore decode with different offsets even under the
            // same key.
            int hash = base;
            // Takes the masked low part of key (after narrowing to short) minus hash. A negative
            // result is lifted by one addition of 256; for example, a masked value of 10 and a
            // hash of 30 give -20, which becomes 236.
            int xorKey = ((short) key & (0x3d7c ^ (int) 987054596394335619L)) - hash;
            if (xorKey < 0) xorKey += 256;
            // Builds the second stream's key from a shifted, masked part of key, with the same
            // subtraction of hash and the same single wrap by 256.
            int otherXorKey = (((short) key & (0xa8bb ^ 0x5744)) >>> (0x723c ^ (int) -8816378101207371212L)) - hash;
            if (otherXorKey < 0) otherXorKey += 256;
            // Position i picks its stream by i modulo a computed constant. Positions where the
            // remainder is 0 use xorKey, and all other positions use otherXorKey, so the two
            // streams interleave across the text.
            for (int i = (int) -3037471558302955167L ^ 0x961; i < chars.length; i++) {
                int slot = i % ((int) -7369674455527689694L ^ 0x7220);
                char previousChar = chars[i];
                if (slot == 0) {
                    // XORs the encoded char with the current key. The key is then updated from its
                    // own shifted halves combined with the char just decoded and masked back into
                    // range. Each later char in this stream therefore depends on every earlier
                    // decoded char of the same stream, and altering one encoded char changes
                    // everything after it in that stream.
                    chars[i] = (char) (previousChar ^ xorKey);
                    xorKey = ((xorKey >>> (0x5a56 ^ (int) 147299442469395029L)
                            | xorKey << (0x778a ^ (int) -4547398673062922353L)) ^ chars[i])
                            & ((int) -8585201490795156237L ^ 0x2c0c);
                } else {
                    // Same chained update as the xorKey branch, with its own shift amounts and
                    // mask. Each stream's state never affects the other.
                    chars[i] = (char) (previousChar ^ otherXorKey);
                    otherXorKey = ((otherXorKey >>> (0x24a2 ^ 0x24a1)
                            | otherXorKey << ((int) 1051267067593887887L ^ 0x108a)) ^ chars[i])
                            & (0xe9f ^ 0xe60);
                }
            }
            // The decoded text passes through the slot 4 call site before it is cached. The cache
            // therefore holds that site's result, not the raw String built from chars.
            DECODED_STRINGS[index] = stringSite(new String(chars));
        }
        // Returns the cached entry. This is the value stored just above on a first call, or the
        // earlier result on a repeat call.
        return DECODED_STRINGS[index];
    }

    /**
     * Every construction invokes call-site slot 5. A linking or target failure propagates out of
     * the constructor, so no instance is produced.
     */
    RelaxedDateTimeConverter() {
        runInstanceSite();
    }

    // Looks up a static, virtual or special method handle depending on the kind.
    public static Object O0O00OOO0O0O00(Object kind, Object lookup, Object owner, Object name, Object methodType,
            Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // Compares kind against two computed constants. The first match uses findStatic, the
        // second uses findVirtual, and any other value uses findSpecial with specialCaller. Lookup
        // failures surface as NoSuchMethodException or IllegalAccessException, which the bootstrap
        // path later wraps into BootstrapMethodError.
        return ((Integer) kind).intValue() == ((int) 461462186909256377L ^ 0x4af4)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) methodType)
                : ((Integer) kind).intValue() == (0x688b ^ (int) -6313140392229318153L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) methodType)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) methodType,
                        (Class) specialCaller);
    }

    // Bootstrap: decodes the hex/Base64/XOR site description and links a constant call site.
    public static Object O0O0O0OO0O0OO0(Object caller, Object encodedHex, Object siteType)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Parses the hex text two digits at a time into chars, so "7a" becomes char 122. Math.min
        // lets a trailing single digit parse on its own, and any non-hex pair throws
        // NumberFormatException.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((String) encodedHex).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) encodedHex)
                    .substring(i, Math.min(i + 2, ((String) encodedHex).length())), 16));
        }

        // The hex-decoded chars must form valid Base64. Otherwise Base64.getDecoder().decode
        // throws IllegalArgumentException.
        byte[] combined = Base64.getDecoder().decode(sb.toString());
        byte[] xored = new byte[combined.length];
        // The key bytes repeat across the input: byte i is XORed with key[i % key.length], so the
        // key wraps around after its last byte.
        byte[] key = "KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);

        for (int i = (int) 3712011732806288483L ^ 0x4463; i < combined.length; i++) {
            byte kb = key[i % key.length];
            xored[i] = (byte) (combined[i] ^ kb);
        }

        // Splits the XORed text into at most four pieces on a fixed separator and copies them into
        // args. The copy needs exactly four pieces, and fewer would make System.arraycopy throw an
        // index exception. The remaining entries are filled just below.
        Object[] args = new Object[(int) 2602391006145960192L ^ 0x5906];
        System.arraycopy(new String(xored).split("tEu77VjD", 4), (int) -6423959052501381247L ^ 0xf81, args,
                0x6b50 ^ (int) 3122587558022769488L, 4);

        // The Lookup that Linkage.site passes as caller and the requested site type are placed at
        // the indexes O0O0OOOO0OO000 reads for the lookup and for the final asType.
        args[(int) 8904264874524155580L ^ 0x1eb8] = caller;
        args[0x32c ^ (int) -1975401758901402839L] = siteType;
        // Resolves the handle from the assembled parts and wraps it, so the bootstrap returns a
        // CallSite, as Linkage.site requires.
        return O0O000OO0O00O0(O0O0OOOO0OO000(args));
    }

    /**
     * Applies the range check on two long results from the value, computed by slots 6 and 7.
     * Either one below zero or above LAST_MS_OF_YEAR_9999 sends the value to the fallback and
     * returns at once, so none of the three sink calls below run. For example, a second result of
     * LAST_MS_OF_YEAR_9999 + 1 takes the fallback branch.
     */
    public void convert(Long value, StrictJsonWriter sink) {
        if (firstLongSite(value) < 0L || secondLongSite(value) > LAST_MS_OF_YEAR_9999) {
            fallbackSite(FALLBACK_CONVERTER, value, sink);
            return;
        }

        // The three sink calls run in a fixed order: slot 8 first, then the slot 9 write with two
        // strings, then slot 13. The first string comes from keySite, slot 10, with two computed
        // int arguments. The second is the text form of a third long result from slot 12, produced
        // by slot 11.
        sinkBeforeSite(sink);
        sinkWriteSite(sink,
                keySite((int) 1310989722872459589L ^ 0x48bcad7, (int) 4183038859128351999L ^ 0xaec9b12e),
                longTextSite(thirdLongSite(value))
        );

        // Runs only after the write succeeds. An exception from the write skips this call.
        sinkAfterSite(sink);
    }

    /**
     * Shows the pattern every call-site helper follows. It reads its own slot, links through
     * Linkage.site if the slot is empty, and stores either the site or the LinkageError. It then
     * invokes the target with the exact static types of the site type. A stored error is rethrown
     * on each later call without relinking.
     */
    private static void runStaticSite() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d6247666e5879483533694a50426e6d37312f66666d524e6e33436f6267646b37616e4a35784e663333356b545a35676758766d614b4855426674337967376a2f43695074476c6d42754164454158343d",
                        noArgsVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Linkage.pass rethrows the throwable as is, checked ones included, so callers see the
            // target's own exception rather than a wrapper.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap MethodHandle itself rather than a call site. Each linking
        // helper calls this first, so a lookup failure here fails every other slot's linking too.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Looks up O0O0O0OO0O0OO0 by name with the signature from bootstrapType. Renaming
                // that method or changing its parameter types makes this lookup fail.
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(RelaxedDateTimeConverter.class, "O0O0O0OO0O0OO0", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup exceptions are turned into matching LinkageErrors by
                // Linkage.failure, so the cell stores only the LinkageError type and Linkage.get
                // can throw it directly.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters returning Object, matching the declared signature of O0O0O0OO0O0OO0
     * exactly. findStatic needs an exact match and throws NoSuchMethodException otherwise.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The ()void site type shared by slots 0 and 5. Both of those sites are invoked with
     * invokeExact() and no arguments.
     */
    private static MethodType noArgsVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The target is invoked with exactly (Object, Long, StrictJsonWriter). convertType must describe
     * that same shape, or linking fails with WrongMethodTypeException.
     */
    private static void convertSite(Object target, Long value, StrictJsonWriter sink) {
        // Slot 2. The call passes target as Object, value as Long and sink as StrictJsonWriter,
        // which matches convertType exactly and so satisfies invokeExact.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d62476559583137356f563077426e6d37312f666b6b796c676e7a6b45386f3043626b41732b65797a31614e72595034464b703669423246414b4b5430707636786378764841516d4e6f67426c475358753771622b70545a6e6d554168687434694d486c3575366a33332b3131416477714734485a4f327079654c2b763971593d",
                        convertType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, value, sink);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Given to the bootstrap as the site type. Linkage.site compares the returned target's type
     * with this MethodType using equals.
     */
    private static MethodType convertType() {
        Class<?>[] parameters = {Object.class, Long.class, StrictJsonWriter.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 3 supplies the char array for string decoding. The (char[]) cast on invokeExact must
     * match the char[] return type in objectToCharsType, or the call throws
     * WrongMethodTypeException.
     */
    private static char[] charsSite(Object value) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "50636b5a44356943444735525a396a7374666d344f795074476c6d427541644551696249384b62696c79346c79525961383574614e32416a7a3744757935556f45743159576543454b54454366727175",
                        objectToCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)char[] site type for slot 3.
     */
    private static MethodType objectToCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Slot 4 post-processes each decoded string before O00000OO0000O0 caches it. The String cast
     * fixes the return type that invokeExact checks.
     */
    private static String stringSite(Object value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "50636b5a44356943444735525a396a7374666d344f795074476c6d42754164455879662f2f62582b6f686b696e316734334b70464b586f6a3675366d76376f394f63394150634b634247355263762f6473716668436a3373586c71423331733d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)String site type for slot 4.
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 5 uses the same encoded text and type as slot 0 but keeps its own cell. Instance
     * construction therefore links, caches and fails on its own, separately from class
     * initialization.
     */
    private static void runInstanceSite() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d6247666e5879483533694a50426e6d37312f66666d524e6e33436f6267646b37616e4a35784e663333356b545a35676758766d614b4855426674337967376a2f43695074476c6d42754164454158343d",
                        noArgsVoidType()), null);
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

    /**
     * Slot 6 gives the first long checked against zero in convert(Long). The (long) cast makes the
     * invokeExact return type primitive long, matching objectToLongType.
     */
    private static long firstLongSite(Object value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "50636b5a44356943444735525a3866337166656947534b6657446a6371674676574337642b61766c737967533356685a344951704b4238442f393279702b454b50657865576f486657773d3d",
                        objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)long site type, shared by slots 6, 7 and 12.
     */
    private static MethodType objectToLongType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(long.class, parameters);
    }

    /**
     * Slot 7 has the same encoded text as slots 6 and 12 but its own cell. Its result is compared
     * against LAST_MS_OF_YEAR_9999.
     */
    private static long secondLongSite(Object value) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "50636b5a44356943444735525a3866337166656947534b6657446a6371674676574337642b61766c737967533356685a344951704b4238442f393279702b454b50657865576f486657773d3d",
                        objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8, the first of the three sink calls in convert(Long). The sink is passed as Object to
     * match objectToVoidType.
     */
    private static void sinkBeforeSite(Object sink) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d6242695949463647336c315051677a2b722f444776426767326759613037305a59555139785071743962556f492b30615759473442305165594e337367755868617748434b312b4332567732",
                        objectToVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sink);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)void site type, shared by slots 8 and 13.
     */
    private static MethodType objectToVoidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 9 receives the sink and two strings in that order. In convert(Long), first is the
     * keySite result and second is the text of the long value.
     */
    private static void sinkWriteSite(Object sink, String first, String second) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d6242695949463647336c315051677a2b722f444776426767326759613037305a636c386e374f794335654672416349725276714544485a585a75663571666635447950614267445231534671567a2f7174367678754474342b7873633334414b4f7838662f393279702b454b50657865576f486657773d3d",
                        objectTwoStringsVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sink, first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object,String,String)void site type for slot 9.
     */
    private static MethodType objectTwoStringsVoidType() {
        Class<?>[] parameters = {Object.class, String.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 10 takes two primitive ints. The (int) casts at the call in convert(Long) keep both
     * arguments as int, so the exact types match intIntToStringType.
     */
    private static String keySite(int id, int key) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d62476559583137356f563077426e6d37312f666b6b796c676e7a6b45387146644d415a35753965496f4f5a735a2b646647764f62576a646749382b776a746e2f4544334a47512b5a6767787555576259374c58357544747333436f6267646b37616e4a2b76413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (int,int)String site type for slot 10.
     */
    private static MethodType intIntToStringType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 11 turns a primitive long into a String. A boxed Long here would not match
     * longToStringType under invokeExact.
     */
    private static String longTextSite(long value) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d62426a6e5831373533694a50426e6e45312f65676d524e6e33436f6267646b37616e4976354f71713861496f45743159576543454b536838594d667970756133637a764a41516d5a76526c79587966736f3750566f3274672f67557167646b3d",
                        longToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (long)String site type for slot 11.
     */
    private static MethodType longToStringType() {
        Class<?>[] parameters = {long.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 12 gives the long that is formatted for the sink. It is computed only on the
     * non-fallback path.
     */
    private static long thirdLongSite(Object value) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "50636b5a44356943444735525a3866337166656947534b6657446a6371674676574337642b61766c737967533356685a344951704b4238442f393279702b454b50657865576f486657773d3d",
                        objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 13, the last sink call in convert(Long). It runs only on the non-fallback path.
     */
    private static void sinkAfterSite(Object sink) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642f6d6242695949463647336c315051677a2b722f44477642676732675961303673445a486b723466326b354b495a497039594f4e797152536c6750633774384b65414e684f5a57316d4832413d3d",
                        objectToVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sink);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 14 forwards the converter, the value and the sink. The converter and value are typed
     * Object and the sink StrictJsonWriter, matching fallbackType.
     */
    private static void fallbackSite(Object converter, Object value, StrictJsonWriter sink) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "4f73314241744f59444735464937757036642b5a6247666e494348356f563150426e6d3737494c6c345773427769734e325941625a5551392f393279702b454b50657848497479504732455a4a6572326f4c2b5a506a334e4442714e6f67426c475358753771622b70545a6e6d554168687434694d486c3575366a33332b3131416477714734485a4f327079654c2b763971593d",
                        fallbackType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(converter, value, sink);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object,Object,StrictJsonWriter)void site type for slot 14.
     */
    private static MethodType fallbackType() {
        Class<?>[] parameters = {Object.class, Object.class, StrictJsonWriter.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Caches each linked call site (or its linkage error) once per slot.
    private static final class Linkage {
        /**
         * Fifteen cells, indexes 0 to 14, one per helper. Reusing an index in another helper would
         * hand it a site of the wrong type, and invokeExact would then throw
         * WrongMethodTypeException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);
        final Object value;
        final LinkageError error;

        /**
         * Holds either the linked value or the LinkageError that linking produced. get decides
         * between them by whether error is null.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs an entry only if the cell is still empty. When two threads link
         * the same slot, both continue with whichever entry was stored first, which is why the
         * method returns the cell's content rather than its own new object.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is thrown again on each call. A slot that failed once keeps failing the
         * same way without retrying the link.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments holds the Lookup, the encoded text and the site MethodType, in that order, and
         * invokeWithArguments passes them to the bootstrap. A result that is not a CallSite, or a
         * target whose type differs from arguments[2], is rejected. Because the ClassCastException
         * and WrongMethodTypeException are not Errors, the last catch wraps them in
         * BootstrapMethodError.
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
         * Requires a bootstrap with at least two parameters whose first is MethodHandles.Lookup.
         * It runs the bootstrap and passes the result through an identity handle on the class in
         * arguments[2], which casts or converts the value to that class. As in site, Errors pass
         * through and other throwables become BootstrapMethodError.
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
         * Maps a reflective lookup exception to a LinkageError. A LinkageError cause is returned
         * as is. Otherwise the default IncompatibleClassChangeError is replaced by a more specific
         * subtype when one applies, so a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError whose cause is that exception.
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
            // The cause is the original exception's cause when it has one, and otherwise the
            // exception itself, so the underlying failure always stays reachable.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so throw rethrows the original throwable, checked
         * ones included, with no wrapper and no throws clause at the call site. It never returns
         * normally; the RuntimeException return type lets callers write throw Linkage.pass(x) so
         * the compiler treats that branch as ending.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
