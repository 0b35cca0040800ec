/*
 * Implements an aim check that, for each pair of current and previous player locations, compares
 * two measured rotation values and adds violations when a difference lands on exact round steps.
 * Each measuring, boxing, formatting and reporting helper is reached through a call site that is
 * linked lazily on first use. Linking passes a hex-encoded descriptor to the bootstrap method
 * `OO0O0OOO0OO`, which decodes it into a class, member name and method type and wraps the resolved
 * handle in a `ConstantCallSite`. Each helper keeps its own slot in the shared `Linkage.cells`
 * array, and that slot holds either the call site or the linking error. Embedded text is decoded
 * by `decrypt` and kept in a per-index cache.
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
 * Rotation check driven through the overridden `handle`; the `violations` counter it increments
 * belongs to the superclass.
 */
@CheckInfo(type = CheckType.AIM_ASSIST, subType = "A", friendlyName = "Aimbot", version = ReleaseStage.RELEASE, maxViolations = 2, logData = true)
public class AimbotA extends AbstractRotationCheck {

    /**
     * Decoded strings, indexed like `encoded`; a null slot means that entry has not been decoded
     * yet.
     */
    private static final String[] cache = new String[18000 ^ 18002];

    /**
     * Encoded source strings read by `decrypt`; filled once in the static initializer and only
     * read afterwards.
     */
    private static final String[] encoded;

    static {
        // Only two slots are assigned below, so every other index stays null and `decrypt` could
        // not decode it.
        final String[] strings = new String[(int) -1291674546272714095L ^ 0x4293];
        strings[0x1b1d ^ 0x1b1c] = "0\u00e9Te\u00dd";
        strings[0x5db0 ^ 0x5db0] = "k\u00e4\u0017\u00c4\u00b5";
        encoded = strings;
    }

    // Decodes an embedded string on first use and caches the result.
    private static String decrypt(final int key, final int n) {
        // Maps the caller's key to a slot by XOR with a constant and then a mask, so the same key
        // always yields the same index into `cache` and `encoded`.
        final int n2 = (key ^ (0x3c82 ^ 0x53fc)) & (0x981a ^ (int) 6415853061939423205L);
        // A null slot means this string has not been decoded yet; a later call for the same key
        // skips straight to the return.
        if (AimbotA.cache[n2] == null) {
            // Works on a char array because the loop below rewrites the characters in place.
            final char[] chars = toChars(AimbotA.encoded[n2]);
            int m;
            // One character of the encoded string, masked, selects the offset `m`. The offset is
            // subtracted from both rolling keys, so each stored string carries its own adjustment.
            switch (chars[(int) -2192051217960533433L ^ 0x247] & ((int) -7224503203713225900L ^ 0x6bab)) {
                case 0:
                    m = (int) -3804501401099289034L ^ 0x3e2e;
                    break;
                case 1:
                    m = (int) -1598244690476370145L ^ 0x77ab;
                    break;
                case 2:
                    m = 0x809 ^ (int) -2770245758367037335L;
                    break;
                case 3:
                    m = 0x14a ^ (int) -3982793031223869151L;
                    break;
                case 4:
                    m = (int) 8798377090110998538L ^ 0x48c0;
                    break;
                case 5:
                    m = 0x612b ^ (int) -1453806233097051857L;
                    break;
                case 6:
                    m = 0x3f5e ^ (int) -5988637703002898474L;
                    break;
                case 7:
                    m = 0x7179 ^ (int) -696226804410584737L;
                    break;
                case 8:
                    m = 0x5f06 ^ 0x5f65;
                    break;
                case 9:
                    m = (int) 1290212054073898683L ^ 0x765d;
                    break;
                case 10:
                    m = 0x76ce ^ (int) 2713134178072819441L;
                    break;
                case 11:
                    m = 0x7333 ^ (int) -2244130015706844347L;
                    break;
                case 12:
                    m = 0x7a88 ^ (int) 5846031998363138691L;
                    break;
                case 13:
                    m = (int) 929501660965772441L ^ 0x1c42;
                    break;
                case 14:
                    m = 0x426d ^ (int) -5976903358428986633L;
                    break;
                case 15:
                    m = 0x6616 ^ (int) 3990049722067871334L;
                    break;
                case 16:
                    m = 0x1670 ^ 0x16af;
                    break;
                case 17:
                    m = (int) -679963691700958008L ^ 0x4cc2;
                    break;
                case 18:
                    m = (int) -3165748010797755607L ^ 0x1300;
                    break;
                case 19:
                    m = 0x2eb5 ^ (int) -5675049762626195913L;
                    break;
                case 20:
                    m = (int) 8712060548247745679L ^ 0x7408;
                    break;
                case 21:
                    m = (int) -852483083348183852L ^ 0x7417;
                    break;
                case 22:
                    m = (int) -8740321269846608081L ^ 0x7749;
                    break;
                case 23:
                    m = 0x1a44 ^ (int) -5207250037939103029L;
                    break;
                case 24:
                    m = 0x2f26 ^ 0x2fb0;
                    break;
                case 25:
                    m = (int) -3809457033149654509L ^ 0x5a8d;
                    break;
                case 26:
                    m = 0x4f9 ^ 0x4ff;
                    break;
                case 27:
                    m = (int) 8879272279440121794L ^ 0x5f0a;
                    break;
                case 28:
                    m = (int) -6477757868685634297L ^ 0x5570;
                    break;
                case 29:
                    m = 0x5ffa ^ 0x5f7f;
                    break;
                case 30:
                    m = 0xe17 ^ (int) -3826941363975352832L;
                    break;
                case 31:
                    m = (int) 3764401842667128249L ^ 0x5e6;
                    break;
                case 32:
                    m = 0x586e ^ (int) 1412080153370056811L;
                    break;
                case 33:
                    m = 0x3e22 ^ (int) -3991219293202137415L;
                    break;
                case 34:
                    m = 0xb29 ^ (int) 8546633036664409037L;
                    break;
                case 35:
                    m = 0x3fab ^ 0x3f10;
                    break;
                case 36:
                    m = (int) -3600115555433954352L ^ 0x433b;
                    break;
                case 37:
                    m = 0x513d ^ (int) 9132188064389550345L;
                    break;
                case 38:
                    m = 0x54dd ^ 0x549e;
                    break;
                case 39:
                    m = 0x6f9d ^ (int) -2043334960269463647L;
                    break;
                case 40:
                    m = 0x46a6 ^ (int) 3351512737988494993L;
                    break;
                case 41:
                    m = 0x5836 ^ (int) -9114286662174615524L;
                    break;
                case 42:
                    m = 0x790a ^ (int) 4903334269423745447L;
                    break;
                case 43:
                    m = (int) 7399270783106707564L ^ 0x70df;
                    break;
                case 44:
                    m = 0x22c3 ^ 0x22ca;
                    break;
                case 45:
                    m = 0x6db ^ (int) 3711822917454005966L;
                    break;
                case 46:
                    m = 0x1de0 ^ 0x1dde;
                    break;
                case 47:
                    m = 0x6e77 ^ 0x6e30;
                    break;
                case 48:
                    m = 0x7744 ^ (int) 8438084343917737781L;
                    break;
                case 49:
                    m = 0x5f42 ^ (int) -3516119142019080278L;
                    break;
                case 50:
                    m = 0x366a ^ (int) 4482087179861898899L;
                    break;
                case 51:
                    m = 0x290a ^ 0x2953;
                    break;
                case 52:
                    m = 0x36aa ^ 0x36de;
                    break;
                case 53:
                    m = (int) 1496978707485577494L ^ 0x5126;
                    break;
                case 54:
                    m = 0x5540 ^ (int) -6963367577208728107L;
                    break;
                case 55:
                    m = 0x63ba ^ (int) 3480107791157322717L;
                    break;
                case 56:
                    m = 0x6e96 ^ (int) -3633107527106793923L;
                    break;
                case 57:
                    m = 0x5798 ^ 0x5716;
                    break;
                case 58:
                    m = 0x2190 ^ 0x2149;
                    break;
                case 59:
                    m = (int) -6327665718221329688L ^ 0x2a49;
                    break;
                case 60:
                    m = 0x1d6e ^ 0x1dfd;
                    break;
                case 61:
                    m = 0x690a ^ 0x69ff;
                    break;
                case 62:
                    m = 0x6b28 ^ 0x6b4a;
                    break;
                case 63:
                    m = 0x6cfd ^ 0x6ca0;
                    break;
                case 64:
                    m = (int) 4384807764040379351L ^ 0x6b10;
                    break;
                case 65:
                    m = 0x434b ^ (int) 8256821395288245104L;
                    break;
                case 66:
                    m = 0x2835 ^ (int) 8947076296781867163L;
                    break;
                case 67:
                    m = 0x3705 ^ 0x3715;
                    break;
                case 68:
                    m = 0x7744 ^ 0x77a7;
                    break;
                case 69:
                    m = 0x6414 ^ (int) -3816382624964778781L;
                    break;
                case 70:
                    m = 0x24f8 ^ 0x2442;
                    break;
                case 71:
                    m = 0x6d8f ^ (int) 3136394335986150872L;
                    break;
                case 72:
                    m = (int) -1175234753062746528L ^ 0x463b;
                    break;
                case 73:
                    m = 0xda9 ^ (int) -5676177737002250756L;
                    break;
                case 74:
                    m = 0x4140 ^ 0x4133;
                    break;
                case 75:
                    m = 0x491c ^ (int) 7879689576975976712L;
                    break;
                case 76:
                    m = 0x5668 ^ (int) -9654132998646196L;
                    break;
                case 77:
                    m = 0x5e0b ^ (int) -1477258786052743609L;
                    break;
                case 78:
                    m = 0x7cee ^ (int) 3751583555721919525L;
                    break;
                case 79:
                    m = (int) 8154262004371052178L ^ 0x56b5;
                    break;
                case 80:
                    m = (int) 1651854369185873720L ^ 0x3fb5;
                    break;
                case 81:
                    m = 0x7228 ^ 0x729a;
                    break;
                case 82:
                    m = (int) -3567963571990020139L ^ 0x3ffa;
                    break;
                case 83:
                    m = 0x17fb ^ (int) -2621758555576854656L;
                    break;
                case 84:
                    m = 0x33dc ^ 0x3365;
                    break;
                case 85:
                    m = (int) -3784842064475165351L ^ 0x6dff;
                    break;
                case 86:
                    m = (int) -5436045552842168433L ^ 0x2755;
                    break;
                case 87:
                    m = (int) 3209023139199603095L ^ 0x51ea;
                    break;
                case 88:
                    m = (int) 2929344270567479359L ^ 0x18fd;
                    break;
                case 89:
                    m = 0x24c6 ^ 0x2495;
                    break;
                case 90:
                    m = 0x6bfc ^ 0x6b41;
                    break;
                case 91:
                    m = 0x248e ^ 0x2460;
                    break;
                case 92:
                    m = 0x356f ^ (int) 1949550436646139178L;
                    break;
                case 93:
                    m = (int) 6018278552212889868L ^ 0x613a;
                    break;
                case 94:
                    m = 0x2d76 ^ 0x2d8a;
                    break;
                case 95:
                    m = 0x17b9 ^ (int) 1686300990447294454L;
                    break;
                case 96:
                    m = (int) 2070483130719934707L ^ 0x183a;
                    break;
                case 97:
                    m = 0x5c7d ^ (int) 561985187802537032L;
                    break;
                case 98:
                    m = (int) -2131277426427138254L ^ 0x6f9a;
                    break;
                case 99:
                    m = (int) -6177713798439232636L ^ 0x1b97;
                    break;
                case 100:
                    m = (int) 3906255335324667095L ^ 0x4c51;
                    break;
                case 101:
                    m = 0x3a38 ^ (int) 2476484173007698642L;
                    break;
                case 102:
                    m = 0x63e9 ^ (int) 1579620367956206515L;
                    break;
                case 103:
                    m = 0x6c12 ^ 0x6c8e;
                    break;
                case 104:
                    m = 0x66ff ^ (int) -4740390494477982136L;
                    break;
                case 105:
                    m = 0x3669 ^ (int) -3691829230510786970L;
                    break;
                case 106:
                    m = 0x7dbc ^ (int) -5616210166664888927L;
                    break;
                case 107:
                    m = 0x356f ^ 0x356d;
                    break;
                case 108:
                    m = 0x20b4 ^ (int) 5382343291817697321L;
                    break;
                case 109:
                    m = (int) -3915864697584222067L ^ 0x2e;
                    break;
                case 110:
                    m = 0x160a ^ 0x16ed;
                    break;
                case 111:
                    m = 0x577d ^ (int) -2638786825300191377L;
                    break;
                case 112:
                    m = (int) -8701376958832810639L ^ 0x65fa;
                    break;
                case 113:
                    m = 0x2106 ^ 0x2105;
                    break;
                case 114:
                    m = 0x2891 ^ 0x2891;
                    break;
                case 115:
                    m = 0x6f9e ^ (int) -6899857522140614694L;
                    break;
                case 116:
                    m = 0x5a16 ^ (int) 5633520276437228039L;
                    break;
                case 117:
                    m = (int) 6019845639750289622L ^ 0x88e;
                    break;
                case 118:
                    m = (int) 389977326760252266L ^ 0x5391;
                    break;
                case 119:
                    m = 0x4918 ^ (int) 8226529742568835496L;
                    break;
                case 120:
                    m = (int) -6195716493162813738L ^ 0x66a3;
                    break;
                case 121:
                    m = 0x6fae ^ 0x6fa0;
                    break;
                case 122:
                    m = (int) -406070822621403602L ^ 0x2626;
                    break;
                case 123:
                    m = 0x24ff ^ (int) -5214907238778395545L;
                    break;
                case 124:
                    m = (int) -2275564142611896567L ^ 0x67f3;
                    break;
                case 125:
                    m = 0x8f8 ^ 0x89c;
                    break;
                case 126:
                    m = (int) -8079357903577807620L ^ 0x40f;
                    break;
                case 127:
                    m = (int) -3713469461886387803L ^ 0x39ee;
                    break;
                case 128:
                    m = (int) -5880836497774473221L ^ 0xfd5;
                    break;
                case 129:
                    m = (int) 5210552068925848267L ^ 0x7ab9;
                    break;
                case 130:
                    m = (int) -4493213936887254976L ^ 0x3000;
                    break;
                case 131:
                    m = (int) -7246755450748639936L ^ 0x6538;
                    break;
                case 132:
                    m = 0x6cf8 ^ 0x6cc0;
                    break;
                case 133:
                    m = 0x18ba ^ (int) 6054568702286764108L;
                    break;
                case 134:
                    m = (int) 4376388769146757167L ^ 0x600c;
                    break;
                case 135:
                    m = (int) -1123989612763541562L ^ 0xfd8;
                    break;
                case 136:
                    m = 0x3b00 ^ (int) -8888051484650882120L;
                    break;
                case 137:
                    m = 0x3b9 ^ (int) 6768652503245390622L;
                    break;
                case 138:
                    m = 0x6367 ^ 0x6360;
                    break;
                case 139:
                    m = 0x61cb ^ (int) -909649248381804209L;
                    break;
                case 140:
                    m = 0x40d ^ (int) -8053338867144588195L;
                    break;
                case 141:
                    m = 0x7d94 ^ 0x7d3b;
                    break;
                case 142:
                    m = 0x51b8 ^ 0x5129;
                    break;
                case 143:
                    m = 0x6b66 ^ 0x6bbe;
                    break;
                case 144:
                    m = 0x2a9d ^ (int) 2872815014824127217L;
                    break;
                case 145:
                    m = 0x2e28 ^ 0x2ea9;
                    break;
                case 146:
                    m = 0x726c ^ 0x724c;
                    break;
                case 147:
                    m = 0x2669 ^ (int) -3819200514352994716L;
                    break;
                case 148:
                    m = (int) -22006050920050492L ^ 0x506d;
                    break;
                case 149:
                    m = (int) 2421928819809087197L ^ 0x6e03;
                    break;
                case 150:
                    m = 0x4dc3 ^ (int) 4668021339217480978L;
                    break;
                case 151:
                    m = (int) -7664356963479713999L ^ 0x75f;
                    break;
                case 152:
                    m = (int) 4226270896123293175L ^ 0x2d08;
                    break;
                case 153:
                    m = 0x3a7d ^ (int) 3583120524462537308L;
                    break;
                case 154:
                    m = (int) 7606490018697209849L ^ 0x6794;
                    break;
                case 155:
                    m = (int) 1760834598771629410L ^ 0x1dde;
                    break;
                case 156:
                    m = 0x193e ^ 0x19c6;
                    break;
                case 157:
                    m = (int) 4253276671227993148L ^ 0x1c7e;
                    break;
                case 158:
                    m = 0x420c ^ 0x428f;
                    break;
                case 159:
                    m = (int) -1054359538536281917L ^ 0x8aa;
                    break;
                case 160:
                    m = (int) -3800736321098468833L ^ 0x3296;
                    break;
                case 161:
                    m = (int) 2583622432854126271L ^ 0x2e1d;
                    break;
                case 162:
                    m = (int) -5741779728906317633L ^ 0x106b;
                    break;
                case 163:
                    m = (int) -7656500605006877039L ^ 0x6e2e;
                    break;
                case 164:
                    m = (int) -8077542953477719997L ^ 0x38e6;
                    break;
                case 165:
                    m = (int) -5742985201672252620L ^ 0x13d4;
                    break;
                case 166:
                    m = 0x67a1 ^ 0x6764;
                    break;
                case 167:
                    m = (int) -3180482557531642192L ^ 0x26fd;
                    break;
                case 168:
                    m = 0x6d80 ^ 0x6d53;
                    break;
                case 169:
                    m = (int) -7350342455541078852L ^ 0x64a3;
                    break;
                case 170:
                    m = 0x5771 ^ (int) -628891303576316056L;
                    break;
                case 171:
                    m = (int) -6901029885003664085L ^ 0x7555;
                    break;
                case 172:
                    m = 0x5202 ^ 0x527b;
                    break;
                case 173:
                    m = 0x6193 ^ 0x6167;
                    break;
                case 174:
                    m = 0x7e1e ^ (int) -7013770328392303099L;
                    break;
                case 175:
                    m = (int) 7642837420685146784L ^ 0x3a76;
                    break;
                case 176:
                    m = (int) -3207986686281621097L ^ 0x6153;
                    break;
                case 177:
                    m = 0x6aa5 ^ 0x6a8d;
                    break;
                case 178:
                    m = (int) -8517010058813360394L ^ 0x3614;
                    break;
                case 179:
                    m = 0x397a ^ (int) 22350563131799926L;
                    break;
                case 180:
                    m = (int) 4386826987080005507L ^ 0x3753;
                    break;
                case 181:
                    m = 0x2be7 ^ 0x2b15;
                    break;
                case 182:
                    m = 0x508d ^ (int) 4238180187600081051L;
                    break;
                case 183:
                    m = (int) -7336351900222080923L ^ 0x38b2;
                    break;
                case 184:
                    m = 0x379f ^ (int) -3812484370913019986L;
                    break;
                case 185:
                    m = (int) -7827803601786351951L ^ 0x4ed9;
                    break;
                case 186:
                    m = (int) 5533149124112682622L ^ 0xe92;
                    break;
                case 187:
                    m = 0xa93 ^ (int) -8435592511266747786L;
                    break;
                case 188:
                    m = (int) -3674135554389160853L ^ 0x4c35;
                    break;
                case 189:
                    m = 0x6574 ^ (int) 3306304805584004413L;
                    break;
                case 190:
                    m = 0x68e5 ^ 0x687a;
                    break;
                case 191:
                    m = (int) 8777326712363963828L ^ 0x55e8;
                    break;
                case 192:
                    m = (int) -5389474157299740217L ^ 0x518f;
                    break;
                case 193:
                    m = (int) -4100562413164685844L ^ 0x1503;
                    break;
                case 194:
                    m = (int) -7431483798035889158L ^ 0x356;
                    break;
                case 195:
                    m = 0x2e3d ^ (int) 9013217878312234673L;
                    break;
                case 196:
                    m = 0x3025 ^ 0x3009;
                    break;
                case 197:
                    m = 0x69f0 ^ 0x69b6;
                    break;
                case 198:
                    m = 0x2237 ^ (int) -6883618358168640774L;
                    break;
                case 199:
                    m = 0x4ae6 ^ 0x4a17;
                    break;
                case 200:
                    m = 0x7169 ^ (int) 685890656375173616L;
                    break;
                case 201:
                    m = (int) 2357918813367843468L ^ 0x3a7c;
                    break;
                case 202:
                    m = 0x6832 ^ (int) -7097493564707280644L;
                    break;
                case 203:
                    m = (int) -1727691994005759164L ^ 0x1bad;
                    break;
                case 204:
                    m = (int) -2247561853490159205L ^ 0x21e4;
                    break;
                case 205:
                    m = 0x50d1 ^ 0x5045;
                    break;
                case 206:
                    m = 0x69a9 ^ 0x691c;
                    break;
                case 207:
                    m = 0x3e15 ^ 0x3e09;
                    break;
                case 208:
                    m = 0x5528 ^ (int) -4419492721626950203L;
                    break;
                case 209:
                    m = (int) 426001515279294869L ^ 0x2155;
                    break;
                case 210:
                    m = 0x1045 ^ (int) -6689879062120230760L;
                    break;
                case 211:
                    m = 0x3cdf ^ (int) -2995378611059409730L;
                    break;
                case 212:
                    m = 0xe76 ^ (int) 1306651642694733324L;
                    break;
                case 213:
                    m = (int) 6344023101168166361L ^ 0x2593;
                    break;
                case 214:
                    m = (int) 572968750618249334L ^ 0x8b9;
                    break;
                case 215:
                    m = 0x2cb7 ^ (int) 1070252781547302115L;
                    break;
                case 216:
                    m = 0x53f9 ^ 0x536e;
                    break;
                case 217:
                    m = (int) 7849714278662690240L ^ 0x550c;
                    break;
                case 218:
                    m = 0x1377 ^ 0x138a;
                    break;
                case 219:
                    m = 0x6237 ^ 0x620e;
                    break;
                case 220:
                    m = 0x6480 ^ (int) -4257475495681039295L;
                    break;
                case 221:
                    m = 0x5c10 ^ 0x5ca6;
                    break;
                case 222:
                    m = (int) -4647661768305267045L ^ 0x2ed5;
                    break;
                case 223:
                    m = (int) -4746086059199149314L ^ 0x4ac3;
                    break;
                case 224:
                    m = 0x26a6 ^ (int) 3252332326692071107L;
                    break;
                case 225:
                    m = 0x3445 ^ (int) 1141170886401864917L;
                    break;
                case 226:
                    m = 0x4019 ^ (int) -2073245219893002216L;
                    break;
                case 227:
                    m = 0x717 ^ 0x77d;
                    break;
                case 228:
                    m = 0x325d ^ 0x320f;
                    break;
                case 229:
                    m = 0xfc9 ^ (int) -8779562887086600420L;
                    break;
                case 230:
                    m = 0x4b20 ^ 0x4b71;
                    break;
                case 231:
                    m = 0x5539 ^ 0x5514;
                    break;
                case 232:
                    m = 0x16ac ^ (int) 1796445718810990275L;
                    break;
                case 233:
                    m = 0x6135 ^ 0x6106;
                    break;
                case 234:
                    m = 0x1c9b ^ 0x1c31;
                    break;
                case 235:
                    m = (int) 368343576490293197L ^ 0x372c;
                    break;
                case 236:
                    m = 0x1442 ^ (int) 5064770682647221392L;
                    break;
                case 237:
                    m = 0xefd ^ (int) -4690368316051550506L;
                    break;
                case 238:
                    m = 0x62e4 ^ (int) -3574393799457086866L;
                    break;
                case 239:
                    m = (int) 2170507876752166824L ^ 0xf08;
                    break;
                case 240:
                    m = 0x7597 ^ 0x7517;
                    break;
                case 241:
                    m = (int) -4545149707927669642L ^ 0x3420;
                    break;
                case 242:
                    m = 0x6345 ^ 0x635f;
                    break;
                case 243:
                    m = 0xa2e ^ 0xa9f;
                    break;
                case 244:
                    m = (int) 2293859479227211403L ^ 0x1eca;
                    break;
                case 245:
                    m = 0x79c9 ^ 0x79b5;
                    break;
                case 246:
                    m = 0xcb7 ^ 0xc95;
                    break;
                case 247:
                    m = 0x6df9 ^ (int) 257596010811911644L;
                    break;
                case 248:
                    m = (int) -6172111322839228289L ^ 0x6081;
                    break;
                case 249:
                    m = (int) 1570636640697727839L ^ 0x3b99;
                    break;
                case 250:
                    m = 0x1786 ^ (int) 5041028678960551860L;
                    break;
                case 251:
                    m = (int) 5951969557152279647L ^ 0x2ce1;
                    break;
                case 252:
                    m = (int) 1088768913841332742L ^ 0x2294;
                    break;
                case 253:
                    m = (int) -983621117933503742L ^ 0x3bde;
                    break;
                case 254:
                    m = 0x575c ^ 0x57f8;
                    break;
                default:
                    m = 0x4d85 ^ 0x4dbf;
                    break;
            }
            // Two rolling keys derived from the seed: one for even positions, one for odd positions.
            int n3 = ((short) n & ((int) -4109286788822986682L ^ 0x10b9)) - m;
            // Subtracting `m` can go negative; adding 256 moves the starting key back up before it
            // is used as an XOR value.
            if (n3 < 0) {
                n3 += 256;
            }
            // The second key comes from a different masked part of the seed, shifted down, and
            // goes through the same subtraction and wrap as the first.
            int n4 = (((short) n & ((int) -789829264370297354L ^ 0xea09)) >>> (0x7e65 ^ 0x7e6d)) - m;
            if (n4 < 0) {
                n4 += 256;
            }
            // Walks every character from the start index. Even positions use the first key and odd
            // positions use the second, so the two keys advance independently.
            for (int k = (int) -6806835496946212142L ^ 0x62d2; k < chars.length; ++k) {
                if (k % (0x2da3 ^ 0x2da1) == 0) {
                    final char c = chars[k];
                    // XOR with the current key gives the decoded character, which overwrites the
                    // encoded one.
                    chars[k] = (char) (c ^ n3);
                    // Rotates the key and mixes in the character just decoded, then masks the
                    // result. Each key therefore depends on all earlier characters in its parity
                    // lane, so characters must be decoded in order.
                    n3 = ((n3 >>> (0x6683 ^ (int) 5414575286207407744L) | n3 << ((int) 6873369990674806416L ^ 0x7695))
                            ^ chars[k]) & (0x4ba9 ^ 0x4b56);
                } else {
                    final char c2 = chars[k];
                    // Same step for odd positions, using and updating only the second key.
                    chars[k] = (char) (c2 ^ n4);
                    n4 = ((n4 >>> (0x6a71 ^ (int) -2102712445050000782L) | n4 << (0x2a6e ^ (int) -2675265009042314645L))
                            ^ chars[k]) & ((int) -3008821613882768602L ^ 0x3d9);
                }
            }
            // Stores the decoded text so later calls with a key that maps to this slot return it
            // without decoding again.
            AimbotA.cache[n2] = toText(new String(chars));
        }
        // Returns the cached value for the slot, whether it was decoded just now or on an earlier
        // call.
        return AimbotA.cache[n2];
    }

    /**
     * Runs two independent tests per update. The first always falls through to the second, while
     * the second returns early when its value does not qualify. Both use the same rules: the value
     * must be at least 1 and leave an exact float remainder of zero against 0.1f.
     */
    @Override
    public void handle(final PlayerLocation current, final PlayerLocation previous, final long timestamp) {
        // The difference between a value measured on the current location and one measured on the
        // previous location is passed through `normalize` before it is tested.
        final float float2 = normalize(measure(current) - measureOther(previous));
        // A NaN difference fails `>= 1.0f`, so it skips this block; a value of 0.5 also skips it
        // because it is below the threshold.
        if (float2 >= 1.0f && float2 % 0.1f == 0.0f) {
            if (float2 % 1.0f == 0.0f) {
                // The three remainder tests are cumulative: an exact multiple of 30 is also one of
                // 10 and of 1, so such a value adds three violations, while a multiple of 10 alone
                // adds two.
                ++this.violations;
            }
            if (float2 % 10.0f == 0.0f) {
                ++this.violations;
            }
            if (float2 % 30.0f == 0.0f) {
                ++this.violations;
            }
            // Builds the argument array for the report message, with the tested value boxed into
            // its first slot.
            final Object[] values = new Object[0x2bc2 ^ (int) 411710853415447491L];
            values[0x5e72 ^ 0x5e72] = boxFloat(float2);
            // The message template comes from the linked `lookupString` call, is filled by the
            // linked `format` call, and is passed to `report` together with this check.
            report(this, format(lookupString((int) 9135056995169091249L ^ 0x28f051ce, 0x7a9e393c ^ 0x7de6), values));
        }
        final float reduceCopy;
        // The negated comparison also returns when the value is NaN, because any comparison with
        // NaN is false.
        if (!((reduceCopy = reduceCopy(measureB(current) - measureC(previous))) >= 1.0f)) {
            return;
        }
        // Values at or above 1 that are not exact multiples of 0.1f end the method here, with no
        // violations and no report.
        if (reduceCopy % 0.1f != 0.0f) {
            return;
        }
        // Same cumulative scoring as the first test, applied to the second measured difference.
        if (reduceCopy % 1.0f == 0.0f) {
            ++this.violations;
        }
        if (reduceCopy % 10.0f == 0.0f) {
            ++this.violations;
        }
        if (reduceCopy % 30.0f == 0.0f) {
            ++this.violations;
        }
        final Object[] valuesB = new Object[0x2df5 ^ 0x2df4];
        valuesB[(int) -426226348227291228L ^ 0x17a4] = boxFloatB(reduceCopy);
        // Reports through a separate set of linked helpers, so this report does not share linkage
        // slots with the first one.
        reportB(this, formatB(lookupStringB((int) 7991831409297728579L ^ 0xf1524b3d, 0xad23c579 ^ (int) -4297804134783900348L), valuesB));
    }

    /**
     * Turns the decoded descriptor fields into a method handle. One field is parsed as the lookup
     * kind, and three are class names loaded with `Class.forName`. The method type is built from a
     * descriptor string using one of those classes' loader. The found handle is then adapted with
     * `asType` to the call-site type stored in the array.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // `Class.forName` here uses the caller's class loader for the named classes, and the
            // descriptor is resolved against the loader of another named class. A parse or cast
            // failure surfaces as an unchecked exception.
            return ((MethodHandle) findHandle(Integer.parseInt((String) array[0x39c9 ^ 0x39ca]), array[0x290 ^ 0x294],
                    Class.forName((String) array[(int) 2950897782258418282L ^ 0x426a]), array[0xd33 ^ 0xd32],
                    MethodType.fromMethodDescriptorString((String) array[0x57f7 ^ 0x57f5],
                    Class.forName(array[0x1194 ^ (int) 6929773047394079120L].toString()).getClassLoader()),
                    Class.forName(array[(int) -8817487461195173985L ^ 0x2f9b].toString())))
                    .asType((MethodType) array[0x5662 ^ 0x5667]);
        }
        catch (Throwable t) {
            // Rethrows unchanged. Because `t` is never reassigned, Java's precise rethrow lets the
            // method declare only the checked exceptions the try block can actually throw.
            throw t;
        }
    }

    /**
     * A constant call site never changes its target, so once a helper's slot holds it, every later
     * call goes to the same method.
     */
    public static Object constantSite(final Object o) {
        return new ConstantCallSite((MethodHandle) o);
    }

    // Bootstrap: decodes the hex/Base64 descriptor and links the described method as a constant call site.
    public static Object OO0O0OOO0OO(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder sb = new StringBuilder();
        // Reads the descriptor two characters at a time and parses each pair as a number that
        // becomes one character. `Math.min` keeps the last substring inside the string when the
        // length is odd.
        for (int i = 0x2c29 ^ (int) -8366521044780962775L; i < ((String) o2).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) o2).substring(i, Math.min(i + (0x9eb ^ 0x9e9), ((String) o2).length())), 0x5110 ^ 0x5100));
        }
        // The rebuilt text is standard Base64, and an invalid character makes the decoder throw
        // `IllegalArgumentException`.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        // The key bytes repeat over the whole input. A descriptor must be encoded with this same
        // key, or the split below will not find its separator.
        final byte[] array2 = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
        for (int k = (int) 8092991791927679277L ^ 0x592d; k < decode.length; ++k) {
            // XOR with the repeating key byte at position `k` modulo the key length; applying the
            // same XOR twice restores the original bytes.
            array[k] = (byte) (decode[k] ^ array2[k % array2.length]);
        }
        final Object[] array3 = new Object[0x19ee ^ (int) -2934819756869412376L];
        // Splits the decoded text on a fixed separator, with a limit, and copies a fixed number of
        // fields into the front of the argument array. Fewer fields than that makes `arraycopy`
        // throw.
        System.arraycopy(new String(array).split("pVtjTKia", (int) 2054922008940010498L ^ 0x5c06),
                (int) -7447033439368230203L ^ 0x4ac5, array3, (int) -163713703668076093L ^ 0x31c3, 0x7921 ^ 0x7925);
        // The caller's lookup fills the slot that `resolveHandle` passes to `findHandle` as the
        // lookup object.
        array3[(int) 1586028081204720526L ^ 0x738a] = o;
        // The expected call-site type fills the slot that `resolveHandle` uses for the final
        // `asType` adaptation.
        array3[0x2bc9 ^ 0x2bcc] = o3;
        // The call-site target type therefore equals the requested type, which is the check that
        // `Linkage.site` performs afterwards.
        return constantSite(resolveHandle(array3));
    }

    /**
     * The integer kind picks the lookup operation: one value selects `findStatic`, another selects
     * `findVirtual`, and any other value falls through to `findSpecial` with `o6` as the special
     * caller class.
     */
    public static Object findHandle(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) o).intValue() == ((int) 5233569765032736378L ^ 0x36f0)
                ? ((MethodHandles.Lookup) o2).findStatic((Class) o3, (String) o4, (MethodType) o5)
                : (((Integer) o).intValue() == ((int) -4585418582560575569L ^ 0x57c3)
                ? ((MethodHandles.Lookup) o2).findVirtual((Class) o3, (String) o4, (MethodType) o5)
                : ((MethodHandles.Lookup) o2).findSpecial((Class) o3, (String) o4, (MethodType) o5, (Class) o6));
    }

    /**
     * Slot 0 caches the link for a float-to-float method. The first call links it and later calls
     * reuse the stored call site or rethrow the stored error.
     */
    private static float normalize(float value) {
        var linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // The bootstrap receives this class's lookup, the encoded descriptor and the
                // expected type. `Linkage.site` rejects a result that is not a call site or has a
                // different type.
                linkage = Linkage.keep(0, Linkage.site(handle(), MethodHandles.lookup(), "516947726537427477307655516230545a4770773156777169564833594d4e4877422b6d426e7057532b704a614a737a3248483055646b37757874784d7a4f37", floatToFloatType()), null);
            } catch (LinkageError failure) {
                // A linking failure is stored instead of the site, so every later call rethrows
                // the same error without trying to link again.
                linkage = Linkage.keep(0, null, failure);
            }
        }
        try {
            // `invokeExact` requires the static argument and return types to match the target type
            // exactly. The `(float)` casts are what make this call site's types `(float)float`.
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact((float) value);
        } catch (Throwable throwable) {
            // `pass` rethrows any throwable, including checked ones, without wrapping; the `throw`
            // keyword is only there to satisfy the compiler.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Caches the bootstrap handle itself in slot 1. Every other helper calls this while linking,
     * so it must use a slot different from theirs.
     */
    private static MethodHandle handle() {
        var linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Looks up `OO0O0OOO0OO` by name with the `(Object, Object, Object)Object` type,
                // so renaming or changing that method's signature breaks every link.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(AimbotA.class, "OO0O0OOO0OO", handleType()), null);
            } catch (ReflectiveOperationException failure) {
                // `Linkage.failure` converts the checked reflection exception into the matching
                // `LinkageError`, so it can be stored and rethrown like the other failures.
                linkage = Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                linkage = Linkage.keep(1, null, failure);
            }
        }
        // `get` throws the stored error if the lookup failed; the helper's link attempt propagates
        // it and stores it in the helper's own slot.
        return (MethodHandle) linkage.get();
    }

    /**
     * Type of the bootstrap method: three `Object` parameters returning `Object`, matching how
     * `Linkage.site` calls it.
     */
    private static MethodType handleType() {
        final var parameterTypes = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Call-site type for the float-to-float helpers; `Linkage.site` compares the linked target
     * against this exact type.
     */
    private static MethodType floatToFloatType() {
        final var parameterTypes = new Class<?>[] { float.class };
        return MethodType.methodType(float.class, parameterTypes);
    }

    /**
     * Slot 2: links a method that reads a float from an object, used here on the current location.
     */
    private static float measure(final Object object) {
        var linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b3077737867506b6c585254704a71777a6d454745524a61654a504a616c442f3362536338634670446c3559796971626a434c6276525636557a53587352474a44593d", objectToFloatType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(2, null, failure);
            }
        }
        try {
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Call-site type shared by the object-to-float measuring helpers.
     */
    private static MethodType objectToFloatType() {
        final var parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(float.class, parameterTypes);
    }

    /**
     * Uses the same descriptor and type as `measure` but its own slot 3, so the same target is
     * linked and cached separately for the previous location.
     */
    private static float measureOther(final Object object) {
        var linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b3077737867506b6c585254704a71777a6d454745524a61654a504a616c442f3362536338634670446c3559796971626a434c6276525636557a53587352474a44593d", objectToFloatType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(3, null, failure);
            }
        }
        try {
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 4: links a method that turns a primitive float into a `Float` for the report arguments.
     */
    private static Float boxFloat(final float f) {
        var linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(handle(), MethodHandles.lookup(), "5169477265374274773076555162596566324e303833343074303756614d4e5430674f464631396b634e56634b6f6c523932434b59356f6a6d684e6d59792f76535336364e6468747a5554485649416b5a4768557945456837436d6d", floatToBoxType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(4, null, failure);
            }
        }
        try {
            return (Float) ((CallSite) linkage.get()).getTarget().invokeExact((float) f);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The return type is the wrapper `Float`, not `Object`, so the `(Float)` cast in `invokeExact`
     * must match it exactly.
     */
    private static MethodType floatToBoxType() {
        final var parameterTypes = new Class<?>[] { float.class };
        return MethodType.methodType(Float.class, parameterTypes);
    }

    /**
     * Slot 5: links a void method taking the check and a message string, called once for each
     * qualifying value in the first test.
     */
    private static void report(final Object aimbotA, final String s) {
        var linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b31507332635037537252547531716779432f516c38794d504e2b4e4c644f31576a44546449426c42353156476e7352434770632f4676306e50484261513565574d6f7a3049687133757862634e4c3145436a426d4a72627551546159747179485849636667476b554d6b4e6a5333", objectStringToVoidType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(5, null, failure);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact((Object) aimbotA, (String) s);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The `void` return means `invokeExact` is called as a statement, with no cast on its result.
     */
    private static MethodType objectStringToVoidType() {
        final var parameterTypes = new Class<?>[] { Object.class, String.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Slot 6: links a method taking a template string and an argument array and returning a
     * string; `handle` uses it to build the report message.
     */
    private static String format(final String s, final Object[] array) {
        var linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(handle(), MethodHandles.lookup(), "51694772653742747730765551614d47596d7475354667577158444b537374453151434348334632634e56634b6f6c523932434b61646b4f68684d2f626d487454322b4f6275786f7a454b494e4c7759635852687245516873333278547342503167794553546c4f61754a6549664a322f322f46437541626768742b5a54767a666a53335474566f7778534156773d3d", stringObjectsToStringType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(6, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact((String) s, (Object[]) array);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The `Object[]` parameter must be passed with an exact `(Object[])` cast so `invokeExact`
     * sees this type and not varargs.
     */
    private static MethodType stringObjectsToStringType() {
        final var parameterTypes = new Class<?>[] { String.class, Object[].class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Slot 7: links a method that returns a string for two int arguments; `handle` passes two
     * constant ints to get the message template.
     */
    private static String lookupString(final int n, final int n2) {
        var linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b31507332635037537252547531716779432f516c38794d504e2b4e4c644f31576a44616f4d67763049674d6b2f4d47412b74544f7072396d3761447467375753744d36556b3276445879594d78436e44794541486c735a37685946716c77796b724c52494a6379413d3d", intIntToStringType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(7, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(n, n2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Both parameters are primitive `int`, so `invokeExact` here is passed the `int` arguments
     * without casts.
     */
    private static MethodType intIntToStringType() {
        final var parameterTypes = new Class<?>[] { int.class, int.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Same descriptor and type as `normalize` but its own slot 8, so the second test links its own
     * copy of that call site.
     */
    private static float reduceCopy(float value) {
        var linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(handle(), MethodHandles.lookup(), "516947726537427477307655516230545a4770773156777169564833594d4e4877422b6d426e7057532b704a614a737a3248483055646b37757874784d7a4f37", floatToFloatType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(8, null, failure);
            }
        }
        try {
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact((float) value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 9: links a second object-to-float measurement, read from the current location in the
     * second test.
     */
    private static float measureB(final Object object) {
        var linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b3077737867506b6c585254704a71777a6d454745524a61654a504a616c4b3933584254634d356842684553576e6941476d626173683179484834427046444a44593074773d3d", objectToFloatType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(9, null, failure);
            }
        }
        try {
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Same descriptor as `measureB` with its own slot 10, applied to the previous location.
     */
    private static float measureC(final Object object) {
        var linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b3077737867506b6c585254704a71777a6d454745524a61654a504a616c4b3933584254634d356842684553576e6941476d626173683179484834427046444a44593074773d3d", objectToFloatType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(10, null, failure);
            }
        }
        try {
            return (float) ((CallSite) linkage.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Boxing helper for the second report, linked separately in slot 11 with the same descriptor
     * as `boxFloat`.
     */
    private static Float boxFloatB(final float f) {
        var linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(handle(), MethodHandles.lookup(), "5169477265374274773076555162596566324e303833343074303756614d4e5430674f464631396b634e56634b6f6c523932434b59356f6a6d684e6d59792f76535336364e6468747a5554485649416b5a4768557945456837436d6d", floatToBoxType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(11, null, failure);
            }
        }
        try {
            return (Float) ((CallSite) linkage.get()).getTarget().invokeExact((float) f);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Reporting helper for the second test, slot 12, with the same descriptor and type as
     * `report`.
     */
    private static void reportB(final Object aimbotA, final String s) {
        var linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b31507332635037537252547531716779432f516c38794d504e2b4e4c644f31576a44546449426c42353156476e7352434770632f4676306e50484261513565574d6f7a3049687133757862634e4c3145436a426d4a72627551546159747179485849636667476b554d6b4e6a5333", objectStringToVoidType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(12, null, failure);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact((Object) aimbotA, (String) s);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Formatting helper for the second test, slot 13, with the same descriptor and type as
     * `format`.
     */
    private static String formatB(final String s, final Object[] array) {
        var linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(handle(), MethodHandles.lookup(), "51694772653742747730765551614d47596d7475354667577158444b537374453151434348334632634e56634b6f6c523932434b61646b4f68684d2f626d487454322b4f6275786f7a454b494e4c7759635852687245516873333278547342503167794553546c4f61754a6549664a322f322f46437541626768742b5a54767a666a53335474566f7778534156773d3d", stringObjectsToStringType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(13, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact((String) s, (Object[]) array);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Template lookup for the second test, slot 14, with the same descriptor and type as
     * `lookupString`.
     */
    private static String lookupStringB(final int n, final int n2) {
        var linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(handle(), MethodHandles.lookup(), "5253587a647674337730764142634244506b31507332635037537252547531716779432f516c38794d504e2b4e4c644f31576a44616f4d67763049674d6b2f4d47412b74544f7072396d3761447467375753744d36556b3276445879594d78436e44794541486c735a37685946716c77796b724c52494a6379413d3d", intIntToStringType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(14, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(n, n2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 15: links a method that returns a char array for an object; `decrypt` calls it on the
     * encoded string before decoding in place.
     */
    private static char[] toChars(final Object object) {
        var linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(handle(), MethodHandles.lookup(), "51694772653742747730765551614d47596d7475354667577158444b537374457877437a476e4677516646614961527179485849636667476b566f355755507a666a53335474566f7778534857385247", objectToCharsType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(15, null, failure);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Call-site type that `toChars` must match exactly: one `Object` parameter returning `char[]`.
     */
    private static MethodType objectToCharsType() {
        final var parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(char[].class, parameterTypes);
    }

    /**
     * Slot 16, the highest index, which fits in the 17-cell array. It links a method that turns an
     * object into a `String`, used by `decrypt` on the decoded text.
     */
    private static String toText(final Object object) {
        var linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, Linkage.site(handle(), MethodHandles.lookup(), "51694772653742747730765551614d47596d7475354667577158444b537374453267474546324a73634e56634b6f6c523932434b445038466b5152784c577a69526966795365707a793076555649416b5a47685579454568374336714e5a593d", objectToStringType()), null);
            } catch (LinkageError failure) {
                linkage = Linkage.keep(16, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact((Object) object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Call-site type for `toText`: one `Object` parameter returning `String`.
     */
    private static MethodType objectToStringType() {
        final var parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Holds the outcome of one link attempt, either a linked value or a `LinkageError`, so a
     * success or a failure is computed once per slot.
     */
    private static final class Linkage {
        /**
         * One cell for each slot index from 0 to 16. Atomic access lets threads that link the same
         * slot at once agree on a single stored result.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(17);
        /**
         * Either a `CallSite` from `site` or, in slot 1, the bootstrap `MethodHandle`; null when
         * `error` is set.
         */
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a result only if the slot is still empty, then returns whatever the slot holds.
         * If two threads race, both end up using the first result stored, and the loser's result
         * is discarded.
         */
        static Linkage keep(final int index, final Object value, final LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the stored error on every call, so one failed link keeps failing the same way
         * instead of retrying.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with the given arguments, expected to be the lookup, the descriptor
         * and the call-site type. It then requires the result to be a `CallSite` whose target type
         * equals that third argument.
         */
        static Object site(final MethodHandle bootstrap, final Object... args) {
            try {
                // `invokeWithArguments` spreads the array to match the bootstrap's three `Object`
                // parameters.
                final Object linkage = bootstrap.invokeWithArguments(args);
                if (!(linkage instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Comparing with `args[2]` assumes the call-site type is the third argument, which
                // is the order every helper uses.
                if (!((CallSite) linkage).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return linkage;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // Any other throwable is wrapped in `BootstrapMethodError`, which is a
                // `LinkageError`, so the helpers store it as well.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Calls a bootstrap and returns its value as the type given in `args[2]`. The bootstrap
         * must take at least two parameters, the first being `MethodHandles.Lookup`.
         */
        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                // Rejects a bootstrap whose shape does not fit, before invoking it.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through an identity handle of the requested class casts it to
                // that type, so a mismatched value fails here.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts a reflection exception into a `LinkageError` that can be stored. If its cause
         * is already a `LinkageError`, that cause is returned as is.
         */
        static LinkageError failure(final ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // Starts from `IncompatibleClassChangeError` as the fallback. The checks below replace
            // it with a more specific error when the exception type matches.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the original cause if there is one, otherwise the
            // reflection exception itself, so the stack trace keeps the root failure.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * Declared to return `RuntimeException` so callers can write `throw Linkage.pass(t)`, but
         * the method always throws and never returns.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            // The cast to the type variable is erased at runtime, so the throwable is rethrown as
            // is, even if checked, without the compiler requiring it to be declared.
            throw (T) throwable;
        }
    }
}
