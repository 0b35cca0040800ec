/*
 * Flags a flying packet when its direction, after normalize, is above 90, and otherwise does
 * nothing. handle first drops players for whom hasBypass or isExempt returns true, then reads the
 * direction and passes runDelayed a lazily built description. Every outside call goes through a
 * private static wrapper that asks Linkage.get for a method handle in its own slot of the shared
 * cells array. On first use that slot is filled by running the bootstrap OO00O0O000OO on a
 * hex-encoded descriptor, and later calls reuse the cached call site or rethrow the cached linkage
 * error. Stored text is decoded on demand by O0O000000OOO and kept in decryptCache.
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
import java.util.function.Supplier;

/**
 * Only the annotation classifies the check; nothing in the class body reads these attributes.
 */
@CheckInfo(type = CheckType.BAD_PACKETS, subType = "B",
        friendlyName = "Invalid Direction", version = ReleaseStage.RELEASE,
        maxViolations = 1)
public class InvalidDirectionB extends Check implements PacketVisitor {
    /**
     * The two guards run before any direction is read, so a bypassed or exempt player costs no
     * direction lookup and schedules nothing. Each guard links its handle the first time any
     * instance reaches it.
     */
    @Override
    public void handle(AbstractFlying<?> event) {
        // The bypass test comes before the exemption test, so isExempt is not consulted for a
        // player that already has a bypass.
        if (hasBypass(playerData))
            return;

        if (isExempt(playerData))
            return;

        // The event is passed as a plain Object, because getDirection's linked target was resolved
        // against the Object-typed signature in getDirectionType.
        float direction = getDirection(event);

        // The negated comparison also returns when normalize yields NaN, since NaN > 90 is false.
        // A value of exactly 90 returns as well; only strictly greater values go on.
        if (!(normalize(direction) > 90.F))
            return;

        // The Supplier defers describe until whatever runDelayed's target calls get on it, and it
        // captures the float already read above rather than re-reading the event.
        runDelayed(this, () -> describe(direction));
    }

    /**
     * Holds encoded entries that O0O000000OOO turns into text. The static block fills only the
     * first slot, so any other slot holds null until written.
     */
    private static final String[] encryptedStrings;
    /**
     * Parallel to encryptedStrings by index, with null meaning not yet decoded. A slot is written
     * once per decode and then returned as is.
     */
    private static final String[] decryptCache;

    static {
        // Both lengths are constant expressions evaluated at class initialisation. Any tableIndex
        // computed in O0O000000OOO has to fall inside both arrays, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        decryptCache = new String[(int) 921959225947593910L ^ 0x1cb7];
        encryptedStrings = new String[(int) -625613908522020098L ^ 0x52ff];
        // A value XORed with itself is zero, so this assigns the first entry.
        encryptedStrings[0x7ea8 ^ 0x7ea8]
                = "\u00b5\u00c2\u00cc\0\u0093\u00b3\u00ff";
    }

    // Decrypts an entry of the string table with the given key and caches the result
    private static String O0O000000OOO(int index, int key) {
        // The caller's index is XORed with one constant and masked with another to give a slot.
        // The same slot addresses both arrays, which keeps each encoded entry aligned with its
        // cached result.
        int tableIndex = ((index ^ (0x8325 ^ 0x79db)) & (0xdfc0 ^ 0x203f));
        // The cache is keyed by slot alone, so once a slot is decoded, later calls return that
        // result whatever key they pass. There is no locking: two threads may both decode an empty
        // slot, and the later write wins.
        if (decryptCache[tableIndex] == null) {
            // decodeChars runs the target linked in slot 0 and yields a char array that the loop
            // below rewrites in place.
            char[] chars = decodeChars(encryptedStrings[tableIndex]);
            int seed;
            // The selector is one character at a fixed position, masked. Each value from 0 to 254
            // picks its own seed, and any other value takes the default branch.
            switch (chars[0x744f ^ (int) -3604528307913067441L] & (0x6126 ^ 0x61d9)) {
                case 0:
                    seed = 0x6014 ^ 0x60f8;
                    break;
                case 1:
                    seed = 0x5738 ^ 0x576a;
                    break;
                case 2:
                    seed = 0x4baf ^ (int) -2706377545976099850L;
                    break;
                case 3:
                    seed = 0x2f37 ^ 0x2f83;
                    break;
                case 4:
                    seed = 0x9f7 ^ (int) -8007677592352061155L;
                    break;
                case 5:
                    seed = 0x4b85 ^ 0x4b8f;
                    break;
                case 6:
                    seed = 0x1c37 ^ (int) 3728264490349763648L;
                    break;
                case 7:
                    seed = 0x3708 ^ (int) -7985374767781759131L;
                    break;
                case 8:
                    seed = (int) -4781933840526465403L ^ 0x26d3;
                    break;
                case 9:
                    seed = 0x2528 ^ 0x25bd;
                    break;
                case 10:
                    seed = 0x2b6a ^ (int) 6254438497214540704L;
                    break;
                case 11:
                    seed = (int) 4452843456213027002L ^ 0x8cb;
                    break;
                case 12:
                    seed = 0x4126 ^ (int) 1150784775556972863L;
                    break;
                case 13:
                    seed = (int) -5419737690868268298L ^ 0x4282;
                    break;
                case 14:
                    seed = 0x55aa ^ (int) 239132504752149881L;
                    break;
                case 15:
                    seed = 0x3638 ^ (int) -2833391497129216484L;
                    break;
                case 16:
                    seed = (int) 8144459579036545482L ^ 0x3141;
                    break;
                case 17:
                    seed = 0x6506 ^ (int) 2591045102709269885L;
                    break;
                case 18:
                    seed = 0x3ae7 ^ 0x3a89;
                    break;
                case 19:
                    seed = 0x153b ^ 0x1547;
                    break;
                case 20:
                    seed = 0x67 ^ (int) 4284383702013706457L;
                    break;
                case 21:
                    seed = (int) 8911737499143910907L ^ 0x359f;
                    break;
                case 22:
                    seed = (int) 516954083496580738L ^ 0x56c4;
                    break;
                case 23:
                    seed = 0x168c ^ (int) 149180814238684827L;
                    break;
                case 24:
                    seed = 0x690c ^ 0x6922;
                    break;
                case 25:
                    seed = 0x4d3c ^ (int) 4964844411625164141L;
                    break;
                case 26:
                    seed = 0x7040 ^ (int) -2737615946926493530L;
                    break;
                case 27:
                    seed = 0x6413 ^ 0x6424;
                    break;
                case 28:
                    seed = (int) 2262496068958691856L ^ 0x222c;
                    break;
                case 29:
                    seed = (int) -6957271579801666203L ^ 0x3dd2;
                    break;
                case 30:
                    seed = 0x36c4 ^ 0x36d8;
                    break;
                case 31:
                    seed = 0x407 ^ 0x49b;
                    break;
                case 32:
                    seed = 0x7a9c ^ 0x7a71;
                    break;
                case 33:
                    seed = (int) -2101868535515950600L ^ 0x5125;
                    break;
                case 34:
                    seed = 0x361 ^ (int) 3533341604393780157L;
                    break;
                case 35:
                    seed = 0x13ba ^ (int) 8928689365694026666L;
                    break;
                case 36:
                    seed = (int) -1507427667132012124L ^ 0x297e;
                    break;
                case 37:
                    seed = (int) 7947476607722080004L ^ 0x47eb;
                    break;
                case 38:
                    seed = (int) 8180417899937151791L ^ 0x3b45;
                    break;
                case 39:
                    seed = (int) -1631710706279641620L ^ 0xd1e;
                    break;
                case 40:
                    seed = 0x1b2f ^ 0x1b11;
                    break;
                case 41:
                    seed = (int) 6117342625730153156L ^ 0x4a6a;
                    break;
                case 42:
                    seed = 0x348d ^ 0x348f;
                    break;
                case 43:
                    seed = 0xe54 ^ 0xe15;
                    break;
                case 44:
                    seed = (int) -6834902738858389602L ^ 0x4f6a;
                    break;
                case 45:
                    seed = 0x4721 ^ 0x47f9;
                    break;
                case 46:
                    seed = 0x2df ^ (int) 4733352499073778266L;
                    break;
                case 47:
                    seed = 0x5017 ^ 0x50d4;
                    break;
                case 48:
                    seed = (int) -2713060880160908537L ^ 0x1b2b;
                    break;
                case 49:
                    seed = 0x7dc3 ^ 0x7d4b;
                    break;
                case 50:
                    seed = 0x484 ^ (int) -302144807470365686L;
                    break;
                case 51:
                    seed = 0x323d ^ (int) 3721622284771799715L;
                    break;
                case 52:
                    seed = 0x7665 ^ 0x7629;
                    break;
                case 53:
                    seed = 0x8b8 ^ 0x866;
                    break;
                case 54:
                    seed = 0x17fd ^ 0x1746;
                    break;
                case 55:
                    seed = 0x2fba ^ (int) 4961490935520177988L;
                    break;
                case 56:
                    seed = 0x1247 ^ (int) 8655629333722829502L;
                    break;
                case 57:
                    seed = 0x65d6 ^ 0x6532;
                    break;
                case 58:
                    seed = 0x7925 ^ (int) -2990368252535735861L;
                    break;
                case 59:
                    seed = 0x1e6c ^ (int) -6025492370693284257L;
                    break;
                case 60:
                    seed = 0x1637 ^ 0x16ee;
                    break;
                case 61:
                    seed = 0x73fa ^ 0x732f;
                    break;
                case 62:
                    seed = 0xc15 ^ (int) -6323596202348638990L;
                    break;
                case 63:
                    seed = 0x5c9e ^ (int) 8763545644074818677L;
                    break;
                case 64:
                    seed = 0xc80 ^ 0xcd0;
                    break;
                case 65:
                    seed = 0xdda ^ (int) 1157409900049993211L;
                    break;
                case 66:
                    seed = 0x3067 ^ (int) 6728863011387224129L;
                    break;
                case 67:
                    seed = 0x1a1e ^ 0x1ae3;
                    break;
                case 68:
                    seed = 0x2352 ^ 0x237b;
                    break;
                case 69:
                    seed = 0x7aff ^ (int) 8826318794424089171L;
                    break;
                case 70:
                    seed = 0x45da ^ 0x450a;
                    break;
                case 71:
                    seed = 0x32f7 ^ 0x321f;
                    break;
                case 72:
                    seed = (int) 8397329373476165277L ^ 0x1611;
                    break;
                case 73:
                    seed = (int) 7990210261006957864L ^ 0x3d67;
                    break;
                case 74:
                    seed = (int) 9000940533908011969L ^ 0x7bbb;
                    break;
                case 75:
                    seed = 0x6976 ^ 0x690b;
                    break;
                case 76:
                    seed = (int) 1535788178001107374L ^ 0x197a;
                    break;
                case 77:
                    seed = 0x47dc ^ 0x475a;
                    break;
                case 78:
                    seed = 0xcb ^ (int) 5155064510255464531L;
                    break;
                case 79:
                    seed = 0x460a ^ (int) 6586763743521162984L;
                    break;
                case 80:
                    seed = 0x6d17 ^ 0x6d65;
                    break;
                case 81:
                    seed = (int) -2658062002869479487L ^ 0x57d5;
                    break;
                case 82:
                    seed = (int) -3765619375701215898L ^ 0x3532;
                    break;
                case 83:
                    seed = (int) -2612619316142506465L ^ 0x7e6f;
                    break;
                case 84:
                    seed = 0x5bd0 ^ 0x5bc3;
                    break;
                case 85:
                    seed = (int) -8487627758044681786L ^ 0x696c;
                    break;
                case 86:
                    seed = 0xd5e ^ (int) -7129893436483695202L;
                    break;
                case 87:
                    seed = 0x1733 ^ (int) 3536112687228393300L;
                    break;
                case 88:
                    seed = 0x3d48 ^ 0x3d15;
                    break;
                case 89:
                    seed = 0x73b4 ^ (int) 7803957917589205785L;
                    break;
                case 90:
                    seed = 0x631f ^ 0x6316;
                    break;
                case 91:
                    seed = 0x534a ^ (int) -3706786647392627777L;
                    break;
                case 92:
                    seed = 0x3d1 ^ (int) 4685135568416277416L;
                    break;
                case 93:
                    seed = 0x6aee ^ 0x6a46;
                    break;
                case 94:
                    seed = (int) 1170330858188470330L ^ 0x78df;
                    break;
                case 95:
                    seed = 0x2b3 ^ (int) -3873516534794026424L;
                    break;
                case 96:
                    seed = (int) -3338421669080329716L ^ 0x1201;
                    break;
                case 97:
                    seed = 0x507f ^ (int) -6940660755129675756L;
                    break;
                case 98:
                    seed = (int) 643352995332883522L ^ 0x4a1;
                    break;
                case 99:
                    seed = (int) -9146744352800743891L ^ 0x5efa;
                    break;
                case 100:
                    seed = (int) -1124876248632262315L ^ 0x14d;
                    break;
                case 101:
                    seed = (int) 5169353668880767322L ^ 0x1996;
                    break;
                case 102:
                    seed = 0x637a ^ 0x6352;
                    break;
                case 103:
                    seed = 0x932 ^ (int) 8734880916377176452L;
                    break;
                case 104:
                    seed = 0x4a54 ^ 0x4aec;
                    break;
                case 105:
                    seed = 0x6dc9 ^ 0x6d46;
                    break;
                case 106:
                    seed = 0x706f ^ (int) 8686576754933919962L;
                    break;
                case 107:
                    seed = (int) -1532380370559821656L ^ 0x1893;
                    break;
                case 108:
                    seed = 0x535e ^ (int) -1325956867855199445L;
                    break;
                case 109:
                    seed = 0x1e1a ^ (int) -8569862719472132603L;
                    break;
                case 110:
                    seed = 0x6cab ^ (int) -4550354705779233616L;
                    break;
                case 111:
                    seed = (int) -5012302408676519866L ^ 0x5018;
                    break;
                case 112:
                    seed = 0x2648 ^ 0x2605;
                    break;
                case 113:
                    seed = 0x4b61 ^ (int) 8494072231918324607L;
                    break;
                case 114:
                    seed = (int) 6049808903565217670L ^ 0xfe5;
                    break;
                case 115:
                    seed = (int) 5458493233774473007L ^ 0x2fe1;
                    break;
                case 116:
                    seed = (int) 1786837713761076380L ^ 0x435;
                    break;
                case 117:
                    seed = 0xc90 ^ 0xcc7;
                    break;
                case 118:
                    seed = 0x60c1 ^ (int) 868182692053671959L;
                    break;
                case 119:
                    seed = (int) -8861906373747642739L ^ 0x6ebb;
                    break;
                case 120:
                    seed = 0xcde ^ 0xc5f;
                    break;
                case 121:
                    seed = 0x6f43 ^ (int) -5359706323086708915L;
                    break;
                case 122:
                    seed = 0x3362 ^ (int) -6984493554970119272L;
                    break;
                case 123:
                    seed = 0x1005 ^ (int) -3044696316065083317L;
                    break;
                case 124:
                    seed = (int) 6702493037471230173L ^ 0x6847;
                    break;
                case 125:
                    seed = 0x6b5b ^ 0x6b28;
                    break;
                case 126:
                    seed = 0x16 ^ (int) 7896377702469337273L;
                    break;
                case 127:
                    seed = 0x14f1 ^ (int) -4422361789845466110L;
                    break;
                case 128:
                    seed = (int) -782888751838775503L ^ 0x3731;
                    break;
                case 129:
                    seed = 0x3756 ^ (int) 4453895362423306016L;
                    break;
                case 130:
                    seed = (int) -5223563079643541456L ^ 0x506a;
                    break;
                case 131:
                    seed = 0x24ee ^ 0x245e;
                    break;
                case 132:
                    seed = 0x6d77 ^ 0x6d1e;
                    break;
                case 133:
                    seed = 0x4331 ^ 0x43bb;
                    break;
                case 134:
                    seed = 0x6c91 ^ 0x6c28;
                    break;
                case 135:
                    seed = 0xea4 ^ (int) 3274838775661858441L;
                    break;
                case 136:
                    seed = 0x6745 ^ 0x6741;
                    break;
                case 137:
                    seed = (int) -5856894928432374279L ^ 0x5d43;
                    break;
                case 138:
                    seed = 0x3dce ^ (int) 2642564476670328284L;
                    break;
                case 139:
                    seed = 0x5e90 ^ (int) 5560105365359582743L;
                    break;
                case 140:
                    seed = 0x4d94 ^ (int) 7983835958309047796L;
                    break;
                case 141:
                    seed = (int) -4860352186640478140L ^ 0x50d4;
                    break;
                case 142:
                    seed = 0x511 ^ 0x554;
                    break;
                case 143:
                    seed = (int) -6226949430914836116L ^ 0x19cb;
                    break;
                case 144:
                    seed = (int) 3115501643668412056L ^ 0x5697;
                    break;
                case 145:
                    seed = 0x3a54 ^ 0x3a10;
                    break;
                case 146:
                    seed = 0x7046 ^ (int) 386066724677513283L;
                    break;
                case 147:
                    seed = (int) -5146980643069987879L ^ 0x73f9;
                    break;
                case 148:
                    seed = 0x737d ^ 0x73d9;
                    break;
                case 149:
                    seed = 0x44ae ^ (int) 5888910228837123127L;
                    break;
                case 150:
                    seed = 0x7a51 ^ (int) 6716357849032718912L;
                    break;
                case 151:
                    seed = (int) 7383677294453197320L ^ 0xa4a;
                    break;
                case 152:
                    seed = 0x533f ^ (int) -320168023547685953L;
                    break;
                case 153:
                    seed = (int) 6256971398342771730L ^ 0x4ea;
                    break;
                case 154:
                    seed = (int) -2043683913477383593L ^ 0x1af1;
                    break;
                case 155:
                    seed = (int) -6230248455424441208L ^ 0x417;
                    break;
                case 156:
                    seed = 0x42f3 ^ 0x42cc;
                    break;
                case 157:
                    seed = 0x1488 ^ (int) -969658342462974857L;
                    break;
                case 158:
                    seed = 0x1fe9 ^ 0x1f28;
                    break;
                case 159:
                    seed = 0x34ad ^ (int) -8727032447759272902L;
                    break;
                case 160:
                    seed = (int) -8846776522518817121L ^ 0x163f;
                    break;
                case 161:
                    seed = (int) -3694732890395881162L ^ 0x512b;
                    break;
                case 162:
                    seed = 0x202a ^ (int) 570126813708165334L;
                    break;
                case 163:
                    seed = 0x69d3 ^ (int) 3685270918555927L;
                    break;
                case 164:
                    seed = 0x2934 ^ (int) 6555817580735506743L;
                    break;
                case 165:
                    seed = 0x29b1 ^ 0x29c9;
                    break;
                case 166:
                    seed = 0x5862 ^ 0x5895;
                    break;
                case 167:
                    seed = (int) 5872633475311369367L ^ 0x7c28;
                    break;
                case 168:
                    seed = 0x91f ^ 0x9a2;
                    break;
                case 169:
                    seed = (int) -2605702224067673523L ^ 0x4268;
                    break;
                case 170:
                    seed = (int) 8248912101343505897L ^ 0x2d22;
                    break;
                case 171:
                    seed = (int) 6795671214791594378L ^ 0x116b;
                    break;
                case 172:
                    seed = 0x251d ^ (int) -6499412475316787883L;
                    break;
                case 173:
                    seed = (int) -7664254481265050329L ^ 0x3d7b;
                    break;
                case 174:
                    seed = 0x51d0 ^ 0x518b;
                    break;
                case 175:
                    seed = 0x50b3 ^ (int) 7302957816531144891L;
                    break;
                case 176:
                    seed = 0x5904 ^ (int) 2698853265784723759L;
                    break;
                case 177:
                    seed = 0x54e3 ^ (int) 1967610327449228517L;
                    break;
                case 178:
                    seed = 0x5610 ^ (int) 1587534115782022866L;
                    break;
                case 179:
                    seed = (int) -3934920282065580009L ^ 0x50c8;
                    break;
                case 180:
                    seed = (int) -7725892738045964478L ^ 0xf70;
                    break;
                case 181:
                    seed = 0x30b8 ^ 0x3075;
                    break;
                case 182:
                    seed = 0x5da3 ^ 0x5daf;
                    break;
                case 183:
                    seed = 0x5023 ^ 0x50b8;
                    break;
                case 184:
                    seed = 0x799b ^ 0x7919;
                    break;
                case 185:
                    seed = (int) 4866283905843482907L ^ 0x5134;
                    break;
                case 186:
                    seed = (int) -7875207048458140547L ^ 0x4ac;
                    break;
                case 187:
                    seed = 0x1a2f ^ 0x1a1e;
                    break;
                case 188:
                    seed = 0x17fb ^ (int) 2103780461682628470L;
                    break;
                case 189:
                    seed = (int) 54527066544037444L ^ 0x5e63;
                    break;
                case 190:
                    seed = 0x336d ^ (int) 4859914357674357593L;
                    break;
                case 191:
                    seed = 0x1b5e ^ (int) -5723578439189914855L;
                    break;
                case 192:
                    seed = 0x1cff ^ 0x1cb6;
                    break;
                case 193:
                    seed = 0x19e7 ^ 0x193c;
                    break;
                case 194:
                    seed = 0x1bd5 ^ 0x1b25;
                    break;
                case 195:
                    seed = 0x7e7e ^ (int) 4284462265555516973L;
                    break;
                case 196:
                    seed = 0xed4 ^ 0xe34;
                    break;
                case 197:
                    seed = 0x41d0 ^ 0x4159;
                    break;
                case 198:
                    seed = 0x533d ^ (int) -2101326691031821502L;
                    break;
                case 199:
                    seed = 0x3fb1 ^ (int) 4278367685487640452L;
                    break;
                case 200:
                    seed = (int) 8613505381110389533L ^ 0x1bbf;
                    break;
                case 201:
                    seed = 0x12e4 ^ 0x1270;
                    break;
                case 202:
                    seed = 0x5ff4 ^ 0x5fcd;
                    break;
                case 203:
                    seed = 0x41f4 ^ 0x4170;
                    break;
                case 204:
                    seed = 0x5754 ^ 0x5731;
                    break;
                case 205:
                    seed = 0x5726 ^ 0x57ee;
                    break;
                case 206:
                    seed = (int) 5805258207374869498L ^ 0x369;
                    break;
                case 207:
                    seed = (int) 2572451081183303117L ^ 0x155f;
                    break;
                case 208:
                    seed = 0x516 ^ (int) 3695372776098498001L;
                    break;
                case 209:
                    seed = 0x5182 ^ (int) 5408775010183565805L;
                    break;
                case 210:
                    seed = 0xf1 ^ 0xe4;
                    break;
                case 211:
                    seed = 0x421b ^ 0x4239;
                    break;
                case 212:
                    seed = 0x3be0 ^ (int) -862160701228041247L;
                    break;
                case 213:
                    seed = (int) -4792667891512107591L ^ 0x1d48;
                    break;
                case 214:
                    seed = 0x7f96 ^ (int) -1708491415723409443L;
                    break;
                case 215:
                    seed = 0x63c6 ^ (int) -3737979079308057620L;
                    break;
                case 216:
                    seed = 0x1bec ^ 0x1be7;
                    break;
                case 217:
                    seed = 0x454a ^ 0x4509;
                    break;
                case 218:
                    seed = (int) 1604645359978575238L ^ 0x75b6;
                    break;
                case 219:
                    seed = 0x572b ^ 0x57c2;
                    break;
                case 220:
                    seed = (int) 8673530826132050075L ^ 0x506d;
                    break;
                case 221:
                    seed = 0x32dc ^ (int) 2297336873728619029L;
                    break;
                case 222:
                    seed = 0x100c ^ (int) -7218208770227171171L;
                    break;
                case 223:
                    seed = 0x6072 ^ 0x60d7;
                    break;
                case 224:
                    seed = 0x5c7a ^ (int) -3282876854200935353L;
                    break;
                case 225:
                    seed = 0x192d ^ 0x19ae;
                    break;
                case 226:
                    seed = (int) -489007328301933867L ^ 0x1ad2;
                    break;
                case 227:
                    seed = (int) 1366948641318658837L ^ 0x6377;
                    break;
                case 228:
                    seed = (int) 2518757302719249750L ^ 0x7d0e;
                    break;
                case 229:
                    seed = 0x43c1 ^ (int) -3438904288691076137L;
                    break;
                case 230:
                    seed = (int) -5078997306548664347L ^ 0x47ff;
                    break;
                case 231:
                    seed = (int) 5806755329895046629L ^ 0x1d4e;
                    break;
                case 232:
                    seed = 0x5bd1 ^ (int) 7778580205672618894L;
                    break;
                case 233:
                    seed = (int) 659842774941583557L ^ 0x488f;
                    break;
                case 234:
                    seed = 0x58b9 ^ (int) 8699569542105422040L;
                    break;
                case 235:
                    seed = 0x1fc9 ^ 0x1f89;
                    break;
                case 236:
                    seed = (int) -3017578184615910584L ^ 0x2324;
                    break;
                case 237:
                    seed = 0x5bcd ^ 0x5bf7;
                    break;
                case 238:
                    seed = 0x24c2 ^ 0x2454;
                    break;
                case 239:
                    seed = 0x7565 ^ 0x75b7;
                    break;
                case 240:
                    seed = (int) -5102448506589667073L ^ 0x205c;
                    break;
                case 241:
                    seed = 0x6d2a ^ (int) -3851326676453528168L;
                    break;
                case 242:
                    seed = 0x6af6 ^ (int) 7323548710086928953L;
                    break;
                case 243:
                    seed = 0x593e ^ 0x59f8;
                    break;
                case 244:
                    seed = 0x5a6a ^ (int) -7963523868260279591L;
                    break;
                case 245:
                    seed = (int) -1178060910263005396L ^ 0xf52;
                    break;
                case 246:
                    seed = 0x607a ^ (int) -485527262330855221L;
                    break;
                case 247:
                    seed = 0x4d2a ^ 0x4d4c;
                    break;
                case 248:
                    seed = 0x1e7 ^ (int) 9010112187460485446L;
                    break;
                case 249:
                    seed = (int) 6794767111290889040L ^ 0x2368;
                    break;
                case 250:
                    seed = 0x29c5 ^ (int) -8026326739783243432L;
                    break;
                case 251:
                    seed = 0x7bf8 ^ 0x7b90;
                    break;
                case 252:
                    seed = 0x534b ^ (int) 8370175860086428446L;
                    break;
                case 253:
                    seed = 0x6726 ^ 0x6705;
                    break;
                case 254:
                    seed = 0x751d ^ 0x75a1;
                    break;
                // Reached for any selector value not listed above. The key derivation that follows
                // uses this seed exactly like a listed one.
                default:
                    seed = 0x344e ^ 0x348b;
            }
            // k1 is the masked low part of the key, cast to short, minus the seed. For example, a
            // masked part of 10 with a seed of 20 gives -10, which the next line wraps to 246.
            int k1 = ((short) key & (0x114f ^ (int) -7722529297616858704L)) - seed;
            // Adding 256 once lifts a negative difference back into the byte range. This is enough
            // only while the seed does not exceed the masked part by more than 256.
            if (k1 < 0) k1 += 256;
            // k2 takes a different masked part of the key, shifted right, then subtracts the same
            // seed and is wrapped the same way on the next line.
            int k2 = (((short) key & (0x8899 ^ 0x7766)) >>> (0x1f85 ^ 0x1f8d)) - seed;
            if (k2 < 0) k2 += 256;
            // Even and odd characters use separate rolling keys
            for (int i = (int) -8427735925160657243L ^ 0x3ea5; i < chars.length; i++)
                if (i % (0x42a7 ^ 0x42a5) == 0) {
                    // Each even-position character is XORed with the current k1 before k1 is
                    // advanced, so the first even character uses the key exactly as derived above.
                    chars[i] = (char) (chars[i] ^ k1);
                    // k1 is rotated, mixed with the character just decoded, and masked back into
                    // range. Each later even key therefore depends on every earlier even plain
                    // character, and changing one encoded character alters all later ones of the
                    // same parity.
                    k1 = ((k1 >>> (0x7de1 ^ 0x7de2) | k1 << ((int) -6908363039150437436L ^ 0xbc1)) ^ chars[i])
                            & (0x3a8f ^ (int) 4792488383353993840L);
                } else {
                    // Odd positions use k2, which advances independently of k1, so the two
                    // parities never influence each other's keys.
                    chars[i] = (char) (chars[i] ^ k2);
                    // This is the same rotate, mix and mask as for k1, fed only by odd-position
                    // plain characters.
                    k2 = ((k2 >>> (0x7141 ^ 0x7142) | k2 << (0x1d33 ^ (int) -7822887754018054858L)) ^ chars[i])
                            & ((int) -83549096865941154L ^ 0x39a1);
                }
            // decodeString, linked in slot 2, turns the rebuilt characters into the final text,
            // and only that result is cached.
            decryptCache[tableIndex] = decodeString(new String(chars));
        }

        // On a cache hit this is the only step, so encryptedStrings is not read again for that
        // slot.
        return decryptCache[tableIndex];
    }

    /**
     * There are thirteen slots, one per linked target, and each wrapper hard-codes its own slot
     * number. Slot 1 holds the bootstrap handle itself rather than a call site. Each slot is
     * written at most once, through Linkage.keep.
     */
    private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);

    /**
     * A ConstantCallSite's target cannot be changed, so the handle checked by Linkage.site is the
     * one every later getTarget returns.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * The value is boxed through boxFloat and formatted with a pattern that intPairToString builds
     * from two constant ints. All three steps are linked calls, so the first use fills slots 3, 5
     * and 4.
     */
    private static String ifiod(float value) {
        // The array length and the write index are constant expressions. The write has to land
        // inside the array, or it throws ArrayIndexOutOfBoundsException.
        Object[] arguments = new Object[(int) -8130266825247131163L ^ 0x79e4];
        arguments[(int) -6455121479775289098L ^ 0xf6] = boxFloat(value);
        // The pattern is fetched before format is invoked, and format receives the whole arguments
        // array as its Object[] parameter rather than as spread values.
        return format(intPairToString(0x21ffebcf ^ 0x1131, (int) 2945355865697303073L ^ 0xfa36ff93), arguments);
    }

    /**
     * Every construction runs the slot 6 target. Linking happens on the first construction only,
     * but the target itself runs again for each instance.
     */
    public InvalidDirectionB() {
        init();
    }

    /**
     * invokeExact needs the call's static types to match predicateType exactly. The Object
     * parameter and the (boolean) cast supply that match, and a different cast would throw
     * WrongMethodTypeException.
     */
    private static boolean isExempt(Object data) {
        try {
            return (boolean) Linkage.get(cells, 8, MethodHandles.lookup(),
                    "724738594a62304b7462477a4b717378496f486f74504646426e6e6f4d3576767168506a4d474f336e73796f6557497374426d6b734c4930386d35727049763838575650443542552f595771452b4d77593765657a50413844334475",
                    predicateType()).invokeExact(data);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked or not. The leading throw
            // only satisfies the compiler, since pass never returns normally.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This wrapper has the same shape as isExempt but uses slot 7 and its own descriptor, so the
     * two predicates link and fail independently.
     */
    private static boolean hasBypass(Object data) {
        try {
            return (boolean) Linkage.get(cells, 7, MethodHandles.lookup(),
                    "724738594a62304b7462477a4b717378496f486f74504646426e6e6f4d3576767168506a4d474f336e73796f6557497374426d6b734c4930386d35726d4f72756b6e49474a7145366e50667047764654645036332f59644342332f685265493d",
                    predicateType()).invokeExact(data);
        } catch (Throwable thrown) {
            // Any failure from linking or from the target surfaces here with its original type.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The target takes no arguments and returns nothing, which matches initType. invokeExact's
     * call-site type is ()void because the result is discarded.
     */
    private static void init() {
        try {
            Linkage.get(cells, 6, MethodHandles.lookup(),
                    "724738594a62304b7462477a4b717378496f486f7450464642676158544a755138484372547a79426c3876785947557836424f746d59687731453838675a664c38547035655a6357683666774c2b4a47524f62783071745a546e6d33425a4b582b486d76",
                    initType()).invokeExact();
        } catch (Throwable thrown) {
            // A linkage failure cached in slot 6 is rethrown here on every construction after the
            // first.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This resolves the bootstrap handle once and caches it in slot 1. Every Linkage.get that
     * finds its own slot empty goes through here.
     */
    private static MethodHandle bootstrapHandle() {
        // This fast path skips the reflective lookup once slot 1 holds either the handle or a
        // cached failure.
        Linkage linked = cells.get(1);
        if (linked == null) {
            try {
                // findStatic is given bootstrapType, three Objects returning Object, which must
                // match OO00O0O000OO's declared signature or the lookup fails with
                // NoSuchMethodException.
                linked = Linkage.keep(cells, 1,
                        MethodHandles.lookup().findStatic(InvalidDirectionB.class, "OO00O0O000OO", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is converted by failure into the matching LinkageError and
                // cached, so later calls rethrow it instead of retrying.
                linked = Linkage.keep(cells, 1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                // A LinkageError raised during the lookup is cached as is.
                linked = Linkage.keep(cells, 1, null, error);
            }
        }
        // get throws the cached error if there is one. Otherwise it returns the handle, which the
        // cast then exposes.
        return (MethodHandle) linked.get();
    }

    /**
     * The three parameters carry the lookup, the descriptor string and the expected MethodType, in
     * the order Linkage.get passes them to site.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }

    /**
     * This type is used only by intPairToString, whose linked target takes two ints and returns a
     * String.
     */
    private static MethodType intPairType() {
        return MethodType.methodType(String.class, new Class[] { int.class, int.class });
    }

    /**
     * The float in and float out match normalizeType, so invokeExact links against a primitive
     * signature with no boxing.
     */
    private static float normalize(float value) {
        try {
            return (float) Linkage.get(cells, 10, MethodHandles.lookup(),
                    "713274414b5059517462476e62745a68654b617931376b36575443654e4c573973797249654479686f634b4a496e42676e686148702f4176346b5a4539754777",
                    normalizeType()).invokeExact(value);
        } catch (Throwable thrown) {
            // Errors from normalize propagate to handle, which does not catch them.
            throw Linkage.pass(thrown);
        }
    }

    // Resolves the handle from the decoded descriptor parts, lookup and expected type
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The kind string is parsed with Integer.parseInt, so a non-numeric entry throws
        // NumberFormatException. The owner class is loaded with Class.forName, and the method
        // descriptor is parsed against the class loader of another named class so that the types
        // it mentions resolve there. The last argument names the caller class that findHandle uses
        // only for findSpecial.
        MethodHandle handle = (MethodHandle) findHandle(Integer.parseInt((String) parts[0x3756 ^ 0x3755]), parts[0x41f ^ 0x41b],
                                                        Class.forName((String) parts[(int) 1317948798252616048L ^ 0x970]),
                                                        parts[(int) 9104688595679056183L ^ 0x1136], MethodType
                .fromMethodDescriptorString((String) parts[0x22ee ^ 0x22ec],
                                            Class.forName(parts[(int) 6614070011717752710L ^ 0x1782].toString())
                                                 .getClassLoader()),
                                                        Class.forName(parts[0x5117 ^ 0x5113].toString()));

        // asType adapts the found handle to the expected type placed in parts, so Linkage.site's
        // equality check against that type can pass. If the handle cannot be converted, asType
        // throws WrongMethodTypeException.
        return handle.asType((MethodType) parts[0x6270 ^ 0x6275]);
    }

    // Bootstrap for the call sites: the descriptor is hex-encoded Base64 of XOR-masked text
    public static Object OO00O0O000OO(Object lookup, Object descriptor, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The descriptor is read as fixed-width chunks of characters, each parsed as an integer in
        // a constant radix and appended as one char.
        StringBuilder decoded = new StringBuilder();
        // Math.min clips the last chunk when the descriptor length is not a multiple of the chunk
        // width, so substring does not run past the end.
        for (int i = 0x6a64 ^ 0x6a64; i < ((String) descriptor).length(); i += 2)
            decoded.append((char) Integer.parseInt(((String) descriptor)
                                                       .substring(i, Math.min(i + ((int) 2813694931728623060L ^ 0x65d6), ((String) descriptor).length())),
                                               0x45dc ^ (int) -6140925475108665908L));
        // Invalid Base64 throws IllegalArgumentException, which Linkage.site wraps into a
        // BootstrapMethodError.
        byte[] bytes = Base64.getDecoder().decode(decoded.toString());
        // Repeating XOR key (placeholder bytes)
        byte[] key = new byte[0x7aeb ^ (int) 7758761143509744379L];
        // The output has the same length as the decoded bytes, so each byte maps to exactly one
        // output byte.
        byte[] plain = new byte[bytes.length];
        // The key index wraps with the remainder, so the key repeats over long input. A
        // zero-length key would make the remainder throw ArithmeticException.
        for (int i = 0x4648 ^ (int) 1108616060795373128L; i < bytes.length; i++) {
            byte b = key[i % key.length];
            plain[i] = (byte) (bytes[i] ^ b);
        }
        // The array must have room both for the entries copied from the split text and for the
        // lookup and type slots written afterwards.
        Object[] parts = new Object[0x724f ^ (int) -6398146457966185911L];
        // new String uses the platform default charset. The split has a limit, and arraycopy
        // copies a fixed count, so a text with too few pieces throws IndexOutOfBoundsException,
        // which site wraps into a BootstrapMethodError.
        System.arraycopy(new String(plain)
                                 .split("jSx0oyFH", 0x73f3 ^ (int) 3853542102189241335L),
                         (int) -8194335054265027839L ^ 0x7301,
                         parts,
                         0x5012 ^ 0x5012,
                         0x53f7 ^ 0x53f3);
        // This is written after the copy, so it overrides any copied entry that lands in this
        // slot. resolveHandle then reads it back as the Lookup.
        parts[0x7771 ^ 0x7775] = lookup;
        // The expected MethodType passed by the caller is stored for resolveHandle's final asType.
        parts[0x1230 ^ 0x1235] = type;
        // Linkage.site then checks that the returned site's target type equals this same expected
        // type.
        return toCallSite(resolveHandle(parts));
    }

    /**
     * This wrapper is linked in slot 0. It is used by O0O000000OOO before any decoding, so its own
     * descriptor is not routed through O0O000000OOO.
     */
    private static char[] decodeChars(Object value) {
        try {
            return (char[]) Linkage.get(cells, 0, MethodHandles.lookup(),
                    "713274414b5059517462476e62736830667165323436745a546e6d33425a4b5874432f59614732386d66617a6130386a6977546b734c6b473079676c6c5a76756b6e49474a7145366e4f373265614932",
                    decodeCharsType()).invokeExact(value);
        } catch (Throwable thrown) {
            // A failure here aborts O0O000000OOO before anything is cached, so the next call tries
            // again from the start.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This wrapper is linked in slot 2 and receives the already XOR-decoded text as an Object.
     */
    private static String decodeString(Object value) {
        try {
            return (String) Linkage.get(cells, 2, MethodHandles.lookup(),
                    "713274414b5059517462476e62736830667165323436745a546e6d33425a4b58715337765a583667737465354f6c6b776e6a5438396f77712b6e5a743462546c7232305a4771774f7662476e652f4654645036332f59644342332f685265493d",
                    decodeStringType()).invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The argument is a primitive float and the result a Float, matching boxFloatType exactly for
     * invokeExact.
     */
    private static Float boxFloat(float value) {
        try {
            return (Float) Linkage.get(cells, 3, MethodHandles.lookup(),
                    "713274414b5059517462476e6274317359362b7337704a79426961684f7079706f537a755a554f6f737465354f6c6b776e6a54386d656b4d38574636722f666f6f4752525a70345175373630652f4654645036332f596443446e4473",
                    boxFloatType()).invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The pattern and argument array are passed as two parameters, so invokeExact's call-site type
     * is (String, Object[])String.
     */
    private static String format(String pattern, Object[] arguments) {
        try {
            return (String) Linkage.get(cells, 4, MethodHandles.lookup(),
                    "713274414b5059517462476e62736830667165323436745a546e6d33425a4b5870692f7062573236737465354f6c6b776e6a54386b366f683757456a6f726e717069566c50616f5675726a37473964716262693571363172574337334d376131705350764f7957437375573361786b6c75524b7a384a4d3036576c69716550756b6e49474a7145366e4f663564413d3d",
                    formatType()).invokeExact(pattern, arguments);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Both ints are passed unboxed. The slot 5 target decides how they become a String.
     */
    private static String intPairToString(int index, int key) {
        try {
            return (String) Linkage.get(cells, 5, MethodHandles.lookup(),
                    "724738594a62304b7462477a4b717378496f486f7934354665586e6f544a755138412f555430502b364d76785947557836424f746d596750713038382f7569303854703542706357683666774c2b4a47524f61527a656847584369754866757a6f5337384c312b36717532766251306a6977546b734c6b47307a67312b673d3d",
                    intPairType()).invokeExact(index, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This type is shared by isExempt and hasBypass, so both of their descriptors must resolve to
     * handles adaptable to (Object)boolean.
     */
    private static MethodType predicateType() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class });
    }

    /**
     * The Supplier is raw, and the call-site type uses Supplier itself, which matches
     * runDelayedType. A narrower static type would fail invokeExact.
     */
    private static void runDelayed(Object check, Supplier message) {
        try {
            Linkage.get(cells, 11, MethodHandles.lookup(),
                    "724738594a62304b7462477a4b717378496f486f7934354665586e6f544a755138412f555430502b364d76785947557836424f746d59676f2b6d356f6f723353714756614b4b775675374771452b4d77593765657a4f6c47584369754866757174436e334c3271377475653159316b6e39792b6872374173386d562b3966485371316c4f656263466b706678647149354f673d3d",
                    runDelayedType()).invokeExact(check, message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This is called only from the Supplier built in handle, so linking slot 12 happens when that
     * Supplier is first evaluated, not when the check fires.
     */
    private static String describe(float direction) {
        try {
            return (String) Linkage.get(cells, 12, MethodHandles.lookup(),
                    "724738594a62304b7462477a4b717378496f486f7934354665586e6f544a755138412f555430502b364d76785947557836424f746d5967702f576c6a71724c587554705a4d4a34302f4a6e704450466865712f33364b426b5557614c434b613272696567616c2b32364f7534544835783455673d",
                    describeType()).invokeExact(direction);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This wrapper is linked in slot 9 and receives the flying event typed as Object.
     */
    private static float getDirection(Object event) {
        try {
            return (float) Linkage.get(cells, 9, MethodHandles.lookup(),
                    "724738594a62304b7462477a4b717378496f475874504536426761584d3575516a3343724d45502b364c54785947557836424f746d59676e2f6e526370367a6e7157426c4d656754725a6d49614c4a475a703267744b357a634148705375336d39673d3d",
                    getDirectionType()).invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The parameter is widened to Object, so any event type is accepted at the call site and
     * converted by the handle that resolveHandle adapted with asType.
     */
    private static MethodType getDirectionType() {
        return MethodType.methodType(float.class, new Class[] { Object.class });
    }

    // Picks findStatic, findVirtual or findSpecial by the handle kind
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The kind is compared against two constant values, and any other value falls through to
        // findSpecial with the caller class. A kind that is not an Integer throws
        // ClassCastException; resolveHandle passes an autoboxed parseInt result, so that case does
        // not arise from it.
        return (((Integer) kind).intValue() == (0x4f3 ^ 0x78d)) ?
               (((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)) :
               (((Integer) kind)
                        .intValue() == (0x464b ^ 0x42f)) ?
               (((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)) :
               (((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
    }

    /**
     * This is the only zero-argument type, used by init.
     */
    private static MethodType initType() {
        return MethodType.methodType(void.class, new Class[0]);
    }

    /**
     * The char array result lets O0O000000OOO modify characters in place.
     */
    private static MethodType decodeCharsType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }

    /**
     * This is the return type for decodeString, the final step before a value is cached.
     */
    private static MethodType decodeStringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }

    /**
     * The mixed primitive parameter and boxed result let boxFloat's caller receive a Float ready
     * to put into an Object array.
     */
    private static MethodType boxFloatType() {
        return MethodType.methodType(Float.class, new Class[] { float.class });
    }

    /**
     * This is used only by normalize.
     */
    private static MethodType normalizeType() {
        return MethodType.methodType(float.class, new Class[] { float.class });
    }

    /**
     * The second parameter is Object[] rather than varargs, so the caller passes the array it
     * built.
     */
    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class[] { String.class, Object[].class });
    }

    /**
     * This is used only by describe, whose float argument comes from the Supplier's captured
     * direction.
     */
    private static MethodType describeType() {
        return MethodType.methodType(String.class, new Class[] { float.class });
    }

    /**
     * The void return means runDelayed's call site discards any result of the linked target.
     */
    private static MethodType runDelayedType() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Supplier.class });
    }

    // Lazily linked call site or the linkage error it failed with
    private static final class Linkage {
        /**
         * This holds a CallSite in the slots filled by Linkage.get, and the bootstrap MethodHandle
         * in slot 1. It is null when the record holds an error.
         */
        private final Object value;
        /**
         * A non-null value here marks the record as a failure, and get rethrows this same instance
         * on every read.
         */
        private final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the record only into an empty slot, so the first writer wins. A
         * thread that loses the race discards its own record and returns the winner's, even if it
         * built a success while the winner holds an error.
         */
        static Linkage keep(AtomicReferenceArray<Linkage> cells, int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * The cached error is rethrown as the same object each time, so its stack trace reflects
         * the first failure, not the current call.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * The lookup passed in is the caller's own, created in this class. The bootstrap therefore
         * resolves members with this class's access rights.
         */
        static MethodHandle get(AtomicReferenceArray<Linkage> cells, int cell, MethodHandles.Lookup lookup,
                                String descriptor, MethodType type) {
            Linkage linked = cells.get(cell);
            if (linked == null) {
                try {
                    // If bootstrapHandle throws its own cached LinkageError, the catch below
                    // stores that error in this slot too, so the slot stays failed even though
                    // slot 1 failed first.
                    linked = keep(cells, cell, site(bootstrapHandle(), lookup, descriptor, type), null);
                } catch (LinkageError e) {
                    // A failed bootstrap is cached, so the descriptor is never decoded again for
                    // this slot.
                    linked = keep(cells, cell, null, e);
                }
            }
            // For a ConstantCallSite, getTarget returns the same handle every time. The caller's
            // invokeExact then enforces the exact type.
            return ((CallSite) linked.get()).getTarget();
        }

        /**
         * The arguments are the lookup, the descriptor and the expected type, in that order. The
         * type check below reads the third of them.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap that returns anything other than a CallSite is rejected with
                // ClassCastException, which is wrapped below.
                if (!(made instanceof CallSite)) throw new ClassCastException();
                // This compares the target's type with the expected MethodType by equality, so
                // even a compatible but different type fails.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Checked and runtime exceptions become a BootstrapMethodError. That is itself a
                // LinkageError, so Linkage.get's catch caches it as well.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * This requires a bootstrap whose first parameter is MethodHandles.Lookup and which has at
         * least two parameters. It returns the bootstrap's result converted to the Class in
         * arguments[2] through an identity handle, so a value of the wrong type throws during
         * invoke.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned directly, so the original error type survives
            // unchanged.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback for reflective exceptions not matched
            // below. The checks that follow replace it with a more specific error.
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
            // A freshly built error has no cause yet, so initCause succeeds here. The cause
            // recorded is the exception's own cause when present, otherwise the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so any Throwable, including a checked one, leaves
         * this method without being declared. Declaring a RuntimeException return lets callers
         * write throw pass(t) and satisfy the compiler's flow analysis.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
