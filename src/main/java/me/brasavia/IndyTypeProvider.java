/*
 * Supplies codecs for property types that pass a map check, and sends nearly every helper call
 * through call sites that are linked the first time they are used. get asks the isMap, getRawClass
 * and sizeOf sites whether the type qualifies. It rejects a key class other than String with a
 * formatted CodecConfigurationException, and otherwise wraps the value codec in a
 * StringKeyMapCodec, falling back when the value class is Object. Each private wrapper owns one
 * slot in LinkageCell.cells and links that slot once through the handle from bootstrapHandle,
 * whose type has the same shape as bootstrap's signature; later calls reuse the site or rethrow
 * the stored LinkageError. bootstrap decodes an encoded member description into a MethodHandle
 * fixed in a ConstantCallSite, and decrypt turns entries of encodedStrings into cached text.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances hold no fields, so all state lives in the static arrays and in LinkageCell.cells;
 * creating an instance runs the initialize call site.
 */
final class IndyTypeProvider implements PropertyCodecProvider {
    /**
     * Decoded results, indexed by the same slot as encodedStrings; a null entry means the slot has
     * not been decoded yet, and once an entry is set decrypt returns it on every later call
     * without decoding again.
     */
    private static final String[] decryptCache = new String[(int) -4639273950579257113L ^ 0x10E6];
    /**
     * Encoded source text for decrypt, read at the slot derived from the index argument and handed
     * to decodeChars as an Object.
     */
    private static final String[] encodedStrings = new String[0x26CF ^ (int) -2108555571962566962L];

    // Decodes and caches an encrypted string; the start key is chosen from one of its characters.
    private static String decrypt(final int index, final int seed) {
        // The index is XORed with a fixed value and then masked, so different index arguments can
        // land on the same slot. The slot must stay within the length of both arrays or the reads
        // below throw ArrayIndexOutOfBoundsException.
        final int slot = (index ^ (0xA471 ^ 0x6B64)) & (0x97FA ^ (int) -6357298918094510075L);
        // Decoding happens only on a cache miss, and nothing is locked, so concurrent first calls
        // for one slot may each decode and each write the cache entry.
        if (IndyTypeProvider.decryptCache[slot] == null) {
            // The array returned by decodeChars is rewritten in place by the loop below, so the
            // XOR work needs no second buffer.
            final char[] chars = decodeChars(IndyTypeProvider.encodedStrings[slot]);
            final int baseKey;
            // One masked character of the decoded array picks the starting key. Each listed case
            // assigns its own fixed value, and any selector with no matching case falls to
            // default. The array must be long enough to hold that character's position, or this
            // read throws ArrayIndexOutOfBoundsException.
            switch (chars[0x4BEC ^ (int) 1192578642752850924L] & ((int) 7868358680155023164L ^ 0x67C3)) {
                case 0: {
                    baseKey = (int) 4407450960473905352L ^ 0x58A7;
                    break;
                }
                case 1: {
                    baseKey = (int) 2544253289445212408L ^ 0x40D0;
                    break;
                }
                case 2: {
                    baseKey = 0x4CCC ^ (int) 7171965239603252274L;
                    break;
                }
                case 3: {
                    baseKey = 0x57DC ^ 0x576F;
                    break;
                }
                case 4: {
                    baseKey = (int) -2192594449719088186L ^ 0x2B8F;
                    break;
                }
                case 5: {
                    baseKey = (int) -720226759538092149L ^ 0x572F;
                    break;
                }
                case 6: {
                    baseKey = 0x7A36 ^ 0x7A3F;
                    break;
                }
                case 7: {
                    baseKey = (int) -7837013940109305340L ^ 0x1A95;
                    break;
                }
                case 8: {
                    baseKey = 0x32A5 ^ 0x3296;
                    break;
                }
                case 9: {
                    baseKey = 0x48E4 ^ (int) 6845723745751943225L;
                    break;
                }
                case 10: {
                    baseKey = 0x34BF ^ (int) 933485011204584610L;
                    break;
                }
                case 11: {
                    baseKey = (int) -1711142041905244677L ^ 0x5504;
                    break;
                }
                case 12: {
                    baseKey = 0x3380 ^ (int) 2854184035104600874L;
                    break;
                }
                case 13: {
                    baseKey = 0x7755 ^ 0x772B;
                    break;
                }
                case 14: {
                    baseKey = 0x32DE ^ (int) 6434894520273351178L;
                    break;
                }
                case 15: {
                    baseKey = 0x3730 ^ 0x37E3;
                    break;
                }
                case 16: {
                    baseKey = 0x30DA ^ (int) 5932401703331573800L;
                    break;
                }
                case 17: {
                    baseKey = (int) -4157403797066323961L ^ 0x6887;
                    break;
                }
                case 18: {
                    baseKey = (int) 6206299623292674039L ^ 0x1F0F;
                    break;
                }
                case 19: {
                    baseKey = 0x5A06 ^ 0x5AB8;
                    break;
                }
                case 20: {
                    baseKey = 0x5341 ^ 0x53A7;
                    break;
                }
                case 21: {
                    baseKey = 0x4864 ^ (int) -7264107672675268578L;
                    break;
                }
                case 22: {
                    baseKey = 0x71AA ^ (int) 176692424821731799L;
                    break;
                }
                case 23: {
                    baseKey = (int) 627546837078796922L ^ 0x6A92;
                    break;
                }
                case 24: {
                    baseKey = (int) -1628873717171865082L ^ 0x3A36;
                    break;
                }
                case 25: {
                    baseKey = (int) 6273630549986790238L ^ 0x4BB3;
                    break;
                }
                case 26: {
                    baseKey = 0x4D08 ^ (int) 8782561744921841039L;
                    break;
                }
                case 27: {
                    baseKey = (int) -7924062232730634880L ^ 0x7550;
                    break;
                }
                case 28: {
                    baseKey = 0x90 ^ 0xF2;
                    break;
                }
                case 29: {
                    baseKey = 0x2439 ^ 0x24A0;
                    break;
                }
                case 30: {
                    baseKey = 0x2FC3 ^ 0x2FD7;
                    break;
                }
                case 31: {
                    baseKey = (int) 7369130759912685891L ^ 0x18E;
                    break;
                }
                case 32: {
                    baseKey = 0x56B5 ^ (int) -5263203922683603303L;
                    break;
                }
                case 33: {
                    baseKey = 0x233E ^ 0x2356;
                    break;
                }
                case 34: {
                    baseKey = 0x31FC ^ (int) -8250618186907504245L;
                    break;
                }
                case 35: {
                    baseKey = (int) 8041918527629694050L ^ 0x1438;
                    break;
                }
                case 36: {
                    baseKey = (int) -2758543029047368356L ^ 0x651C;
                    break;
                }
                case 37: {
                    baseKey = 0x404A ^ 0x401C;
                    break;
                }
                case 38: {
                    baseKey = 0x23B3 ^ 0x2305;
                    break;
                }
                case 39: {
                    baseKey = 0x46FA ^ (int) 5684070478143047409L;
                    break;
                }
                case 40: {
                    baseKey = (int) 2927665921902253071L ^ 0x1410;
                    break;
                }
                case 41: {
                    baseKey = 0x168 ^ (int) -8695063082029809154L;
                    break;
                }
                case 42: {
                    baseKey = 0x75C8 ^ 0x7587;
                    break;
                }
                case 43: {
                    baseKey = 0x31F ^ (int) -7328095925107162127L;
                    break;
                }
                case 44: {
                    baseKey = 0x62BB ^ (int) -9150171685163343110L;
                    break;
                }
                case 45: {
                    baseKey = (int) -7055586950324922647L ^ 0x5675;
                    break;
                }
                case 46: {
                    baseKey = 0x332 ^ (int) -5708769065535798409L;
                    break;
                }
                case 47: {
                    baseKey = (int) -2752137428922793047L ^ 0x35F;
                    break;
                }
                case 48: {
                    baseKey = 0x7701 ^ 0x77DB;
                    break;
                }
                case 49: {
                    baseKey = 0x1F18 ^ 0x1F69;
                    break;
                }
                case 50: {
                    baseKey = 0x2D4F ^ 0x2DFA;
                    break;
                }
                case 51: {
                    baseKey = 0xCFC ^ 0xCA1;
                    break;
                }
                case 52: {
                    baseKey = 0x3E6A ^ 0x3EE5;
                    break;
                }
                case 53: {
                    baseKey = (int) 6228401091206191246L ^ 0x189B;
                    break;
                }
                case 54: {
                    baseKey = 0x2108 ^ (int) -4014773508033732154L;
                    break;
                }
                case 55: {
                    baseKey = (int) -1743656211351325449L ^ 0x3454;
                    break;
                }
                case 56: {
                    baseKey = (int) -6938839607391808380L ^ 0x1485;
                    break;
                }
                case 57: {
                    baseKey = (int) 6369291390202953739L ^ 0x4040;
                    break;
                }
                case 58: {
                    baseKey = 0x7AA5 ^ (int) -29745676476712315L;
                    break;
                }
                case 59: {
                    baseKey = (int) 760916231728404197L ^ 0x1668;
                    break;
                }
                case 60: {
                    baseKey = 0x118A ^ (int) -7720575817641619079L;
                    break;
                }
                case 61: {
                    baseKey = (int) -4574024060094112958L ^ 0x1B9C;
                    break;
                }
                case 62: {
                    baseKey = 0x43FF ^ (int) 8056852085968225075L;
                    break;
                }
                case 63: {
                    baseKey = 0x710E ^ 0x7135;
                    break;
                }
                case 64: {
                    baseKey = 0x2AEF ^ (int) -5111923174379869634L;
                    break;
                }
                case 65: {
                    baseKey = 0x4041 ^ 0x4032;
                    break;
                }
                case 66: {
                    baseKey = 0x751B ^ 0x758C;
                    break;
                }
                case 67: {
                    baseKey = (int) -31445061891781444L ^ 0xCAB;
                    break;
                }
                case 68: {
                    baseKey = (int) -3272684892512556351L ^ 0x6A95;
                    break;
                }
                case 69: {
                    baseKey = (int) -6395736762269815427L ^ 0x2DAA;
                    break;
                }
                case 70: {
                    baseKey = 0x4016 ^ 0x404F;
                    break;
                }
                case 71: {
                    baseKey = (int) -2691282737385437379L ^ 0x74D;
                    break;
                }
                case 72: {
                    baseKey = 0x53D1 ^ 0x53E4;
                    break;
                }
                case 73: {
                    baseKey = 0x3193 ^ 0x31DB;
                    break;
                }
                case 74: {
                    baseKey = 0x4689 ^ (int) -4384074338244999572L;
                    break;
                }
                case 75: {
                    baseKey = 0x53A1 ^ 0x5301;
                    break;
                }
                case 76: {
                    baseKey = 0x1891 ^ (int) 2621924392854100049L;
                    break;
                }
                case 77: {
                    baseKey = 0xB6F ^ (int) -175302032238834836L;
                    break;
                }
                case 78: {
                    baseKey = 0x48E7 ^ (int) 6292681976939825385L;
                    break;
                }
                case 79: {
                    baseKey = (int) 6023080553283078653L ^ 0x4908;
                    break;
                }
                case 80: {
                    baseKey = (int) 8157333262469976151L ^ 0x5078;
                    break;
                }
                case 81: {
                    baseKey = (int) -8002655027531326914L ^ 0x5A4A;
                    break;
                }
                case 82: {
                    baseKey = (int) -2327352690763360075L ^ 0x187F;
                    break;
                }
                case 83: {
                    baseKey = (int) -3989320793103251904L ^ 0x466E;
                    break;
                }
                case 84: {
                    baseKey = 0x4481 ^ (int) 8083533389178618926L;
                    break;
                }
                case 85: {
                    baseKey = (int) 6339569748363185168L ^ 0xCF2;
                    break;
                }
                case 86: {
                    baseKey = 0x6DFF ^ (int) 6055377749571300650L;
                    break;
                }
                case 87: {
                    baseKey = 0x59BC ^ (int) 3889997213367032272L;
                    break;
                }
                case 88: {
                    baseKey = (int) 1328387222344319963L ^ 0x439D;
                    break;
                }
                case 89: {
                    baseKey = (int) -7760051785477105638L ^ 0x58A6;
                    break;
                }
                case 90: {
                    baseKey = 0x12B2 ^ 0x1202;
                    break;
                }
                case 91: {
                    baseKey = (int) 4877916004425934389L ^ 0x262B;
                    break;
                }
                case 92: {
                    baseKey = 0x510E ^ 0x51C6;
                    break;
                }
                case 93: {
                    baseKey = (int) -5255989451368160516L ^ 0x22EF;
                    break;
                }
                case 94: {
                    baseKey = 0x5409 ^ (int) 9211038995314660559L;
                    break;
                }
                case 95: {
                    baseKey = 0x2B8B ^ 0x2BE5;
                    break;
                }
                case 96: {
                    baseKey = 0x2772 ^ (int) -9110617312699865275L;
                    break;
                }
                case 97: {
                    baseKey = 0x5881 ^ 0x5870;
                    break;
                }
                case 98: {
                    baseKey = 0x7C ^ 0x57;
                    break;
                }
                case 99: {
                    baseKey = 0x632 ^ (int) 1885834240327681631L;
                    break;
                }
                case 100: {
                    baseKey = (int) -4002528474668440999L ^ 0x6230;
                    break;
                }
                case 101: {
                    baseKey = 0x2AC9 ^ (int) 4276832110125263449L;
                    break;
                }
                case 102: {
                    baseKey = 0x160C ^ 0x163D;
                    break;
                }
                case 103: {
                    baseKey = 0x397D ^ (int) 5039970755501111796L;
                    break;
                }
                case 104: {
                    baseKey = (int) -2547077921932036226L ^ 0x3708;
                    break;
                }
                case 105: {
                    baseKey = (int) -6405587007770191942L ^ 0x1705;
                    break;
                }
                case 106: {
                    baseKey = 0x199C ^ (int) -2866989076370679546L;
                    break;
                }
                case 107: {
                    baseKey = (int) 5290877161475952071L ^ 0x4D70;
                    break;
                }
                case 108: {
                    baseKey = 0x1B04 ^ (int) -6232199461498512419L;
                    break;
                }
                case 109: {
                    baseKey = 0x822 ^ 0x8A3;
                    break;
                }
                case 110: {
                    baseKey = (int) -474621326754053236L ^ 0x349;
                    break;
                }
                case 111: {
                    baseKey = 0x2877 ^ (int) 6669098786276518013L;
                    break;
                }
                case 112: {
                    baseKey = (int) 9074277444084589868L ^ 0x65EF;
                    break;
                }
                case 113: {
                    baseKey = 0x8D ^ 0xC1;
                    break;
                }
                case 114: {
                    baseKey = 0x25F3 ^ 0x2586;
                    break;
                }
                case 115: {
                    baseKey = (int) -4630136927348052306L ^ 0x2EB4;
                    break;
                }
                case 116: {
                    baseKey = 0x7F0D ^ 0x7F1F;
                    break;
                }
                case 117: {
                    baseKey = (int) 4675122281662387696L ^ 0x1517;
                    break;
                }
                case 118: {
                    baseKey = 0x157D ^ (int) 2066708842309227834L;
                    break;
                }
                case 119: {
                    baseKey = 0x5E3C ^ 0x5E6C;
                    break;
                }
                case 120: {
                    baseKey = 0x4381 ^ 0x43BB;
                    break;
                }
                case 121: {
                    baseKey = 0x364F ^ 0x36E3;
                    break;
                }
                case 122: {
                    baseKey = (int) 7028128365408175596L ^ 0x4593;
                    break;
                }
                case 123: {
                    baseKey = 0x272F ^ (int) -5066720821137889333L;
                    break;
                }
                case 124: {
                    baseKey = 0x1F29 ^ (int) -1936644742821437673L;
                    break;
                }
                case 125: {
                    baseKey = 0x3256 ^ (int) -8376829138090052926L;
                    break;
                }
                case 126: {
                    baseKey = 0x7909 ^ 0x79F4;
                    break;
                }
                case 127: {
                    baseKey = 0x5204 ^ 0x5223;
                    break;
                }
                case 128: {
                    baseKey = 0x212E ^ 0x2155;
                    break;
                }
                case 129: {
                    baseKey = 0xA6 ^ 0x84;
                    break;
                }
                case 130: {
                    baseKey = 0x243A ^ 0x240C;
                    break;
                }
                case 131: {
                    baseKey = (int) 7015553341115606128L ^ 0x2459;
                    break;
                }
                case 132: {
                    baseKey = (int) 8105759866410262134L ^ 0x5ECB;
                    break;
                }
                case 133: {
                    baseKey = (int) 2367721728328623040L ^ 0x6348;
                    break;
                }
                case 134: {
                    baseKey = 0x77F1 ^ (int) -8013663157559986244L;
                    break;
                }
                case 135: {
                    baseKey = (int) -2752552391483049581L ^ 0x3996;
                    break;
                }
                case 136: {
                    baseKey = (int) -236241656754457246L ^ 0x357E;
                    break;
                }
                case 137: {
                    baseKey = 0x46FC ^ 0x465D;
                    break;
                }
                case 138: {
                    baseKey = 0x667D ^ 0x66E8;
                    break;
                }
                case 139: {
                    baseKey = 0x5BF0 ^ (int) -3436217662093370479L;
                    break;
                }
                case 140: {
                    baseKey = 0x242A ^ 0x247F;
                    break;
                }
                case 141: {
                    baseKey = 0x6431 ^ 0x64CA;
                    break;
                }
                case 142: {
                    baseKey = 0x61A3 ^ (int) -8681239386190225049L;
                    break;
                }
                case 143: {
                    baseKey = 0x2DAA ^ (int) 3667332669789711668L;
                    break;
                }
                case 144: {
                    baseKey = 0x6300 ^ (int) -5436167882100677792L;
                    break;
                }
                case 145: {
                    baseKey = 0x6DB7 ^ 0x6D3D;
                    break;
                }
                case 146: {
                    baseKey = 0x78B4 ^ 0x7838;
                    break;
                }
                case 147: {
                    baseKey = 0x6804 ^ (int) -2949515597358012197L;
                    break;
                }
                case 148: {
                    baseKey = 0x3D61 ^ 0x3DC9;
                    break;
                }
                case 149: {
                    baseKey = 0x3AFE ^ 0x3A59;
                    break;
                }
                case 150: {
                    baseKey = (int) 6703289921408356599L ^ 0x50EF;
                    break;
                }
                case 151: {
                    baseKey = (int) -3138864930023773121L ^ 0x6C46;
                    break;
                }
                case 152: {
                    baseKey = (int) -3949443074026891596L ^ 0x1673;
                    break;
                }
                case 153: {
                    baseKey = 0x24C0 ^ 0x24FC;
                    break;
                }
                case 154: {
                    baseKey = 0x5818 ^ 0x58F7;
                    break;
                }
                case 155: {
                    baseKey = 0x158F ^ (int) 6231294653623178646L;
                    break;
                }
                case 156: {
                    baseKey = 0x2DCA ^ (int) 2892253182107331922L;
                    break;
                }
                case 157: {
                    baseKey = (int) 7513948656177778025L ^ 0xD32;
                    break;
                }
                case 158: {
                    baseKey = 0x2996 ^ 0x29B7;
                    break;
                }
                case 159: {
                    baseKey = 0x401F ^ (int) 7019634517824520315L;
                    break;
                }
                case 160: {
                    baseKey = 0x5064 ^ (int) -3256565519473422161L;
                    break;
                }
                case 161: {
                    baseKey = 0x4F3B ^ (int) 4995211462495457251L;
                    break;
                }
                case 162: {
                    baseKey = (int) -2788133588485250222L ^ 0x6311;
                    break;
                }
                case 163: {
                    baseKey = 0x3C62 ^ (int) -8425015651789161320L;
                    break;
                }
                case 164: {
                    baseKey = 0x65E5 ^ 0x6527;
                    break;
                }
                case 165: {
                    baseKey = 0x519A ^ (int) 3047424436341854667L;
                    break;
                }
                case 166: {
                    baseKey = 0x5E36 ^ 0x5E04;
                    break;
                }
                case 167: {
                    baseKey = (int) -8769715248631376055L ^ 0x17B5;
                    break;
                }
                case 168: {
                    baseKey = 0x6CBF ^ (int) 8730705752898956340L;
                    break;
                }
                case 169: {
                    baseKey = 0x31B3 ^ 0x3120;
                    break;
                }
                case 170: {
                    baseKey = 0x2116 ^ (int) 1914979802498998546L;
                    break;
                }
                case 171: {
                    baseKey = 0x6E8B ^ (int) -3288970304692392293L;
                    break;
                }
                case 172: {
                    baseKey = 0x6EB8 ^ 0x6E1A;
                    break;
                }
                case 173: {
                    baseKey = 0x4D57 ^ 0x4D0B;
                    break;
                }
                case 174: {
                    baseKey = (int) 7536492119175739381L ^ 0x3768;
                    break;
                }
                case 175: {
                    baseKey = 0x461B ^ (int) -25693400602753404L;
                    break;
                }
                case 176: {
                    baseKey = 0x41D7 ^ 0x41AF;
                    break;
                }
                case 177: {
                    baseKey = 0x4B5D ^ 0x4B46;
                    break;
                }
                case 178: {
                    baseKey = (int) 3104325503109061640L ^ 0x5CE8;
                    break;
                }
                case 179: {
                    baseKey = 0x7212 ^ (int) -1539089925519936853L;
                    break;
                }
                case 180: {
                    baseKey = 0x242F ^ (int) 5245778256816251909L;
                    break;
                }
                case 181: {
                    baseKey = 0x39D6 ^ (int) -3136629992251705020L;
                    break;
                }
                case 182: {
                    baseKey = 0xACE ^ 0xA74;
                    break;
                }
                case 183: {
                    baseKey = 0x59D3 ^ 0x590F;
                    break;
                }
                case 184: {
                    baseKey = (int) -3181551540531862831L ^ 0x628E;
                    break;
                }
                case 185: {
                    baseKey = 0x4EF8 ^ (int) -1935596586117607723L;
                    break;
                }
                case 186: {
                    baseKey = 0x2F5D ^ 0x2FF8;
                    break;
                }
                case 187: {
                    baseKey = 0x46F2 ^ 0x4694;
                    break;
                }
                case 188: {
                    baseKey = (int) 4828697659193698460L ^ 0x28A4;
                    break;
                }
                case 189: {
                    baseKey = 0x5FCD ^ 0x5F7C;
                    break;
                }
                case 190: {
                    baseKey = 0x16C3 ^ (int) -1527455417460844899L;
                    break;
                }
                case 191: {
                    baseKey = (int) 3604476514902506990L ^ 0x7DE1;
                    break;
                }
                case 192: {
                    baseKey = (int) -8387013875643426682L ^ 0x5897;
                    break;
                }
                case 193: {
                    baseKey = (int) -3385653742262025749L ^ 0x1D2;
                    break;
                }
                case 194: {
                    baseKey = 0x683E ^ 0x68E5;
                    break;
                }
                case 195: {
                    baseKey = 0x77AD ^ (int) 6242557097255401305L;
                    break;
                }
                case 196: {
                    baseKey = 0x723 ^ (int) -8501925248906557583L;
                    break;
                }
                case 197: {
                    baseKey = 0x6523 ^ 0x65E2;
                    break;
                }
                case 198: {
                    baseKey = 0x4D0 ^ (int) -2742433242375257037L;
                    break;
                }
                case 199: {
                    baseKey = 0x36F3 ^ 0x36F3;
                    break;
                }
                case 200: {
                    baseKey = 0x451A ^ 0x45B4;
                    break;
                }
                case 201: {
                    baseKey = (int) 3077424937523224838L ^ 0x21D0;
                    break;
                }
                case 202: {
                    baseKey = (int) -3282322365333088256L ^ 0x5882;
                    break;
                }
                case 203: {
                    baseKey = (int) -2674121065977854355L ^ 0x46A4;
                    break;
                }
                case 204: {
                    baseKey = 0x7AC1 ^ (int) -515797968494757322L;
                    break;
                }
                case 205: {
                    baseKey = 0x6A3F ^ (int) -4801953589331203372L;
                    break;
                }
                case 206: {
                    baseKey = 0x53F5 ^ (int) -7150414420856777906L;
                    break;
                }
                case 207: {
                    baseKey = 0x2D40 ^ (int) -5337636990118515406L;
                    break;
                }
                case 208: {
                    baseKey = 0x6044 ^ 0x60AE;
                    break;
                }
                case 209: {
                    baseKey = (int) 45758091945343761L ^ 0x7B25;
                    break;
                }
                case 210: {
                    baseKey = (int) 1540993751378297735L ^ 0x3C5;
                    break;
                }
                case 211: {
                    baseKey = 0x23C1 ^ 0x2338;
                    break;
                }
                case 212: {
                    baseKey = 0x2276 ^ 0x22C2;
                    break;
                }
                case 213: {
                    baseKey = 0x2910 ^ 0x29DF;
                    break;
                }
                case 214: {
                    baseKey = 0x761D ^ 0x76CF;
                    break;
                }
                case 215: {
                    baseKey = (int) -6479054588031772980L ^ 0x569B;
                    break;
                }
                case 216: {
                    baseKey = (int) 3145955427108281781L ^ 0x5D0D;
                    break;
                }
                case 217: {
                    baseKey = 0x3A1F ^ 0x3AB9;
                    break;
                }
                case 218: {
                    baseKey = (int) 3724521752768838372L ^ 0x7A81;
                    break;
                }
                case 219: {
                    baseKey = 0x10DB ^ 0x10E6;
                    break;
                }
                case 220: {
                    baseKey = 0x68BC ^ (int) -3008354016498259788L;
                    break;
                }
                case 221: {
                    baseKey = 0x72D6 ^ 0x72D0;
                    break;
                }
                case 222: {
                    baseKey = 0x76CD ^ 0x76A7;
                    break;
                }
                case 223: {
                    baseKey = 0x4DBE ^ (int) 3983452093955460447L;
                    break;
                }
                case 224: {
                    baseKey = 0x1536 ^ 0x157C;
                    break;
                }
                case 225: {
                    baseKey = 0x471D ^ 0x47ED;
                    break;
                }
                case 226: {
                    baseKey = 0x608B ^ 0x60AD;
                    break;
                }
                case 227: {
                    baseKey = 0x19C ^ (int) -5116264407063592453L;
                    break;
                }
                case 228: {
                    baseKey = 0x4988 ^ 0x490D;
                    break;
                }
                case 229: {
                    baseKey = 0x1C8D ^ (int) 3457887326879882418L;
                    break;
                }
                case 230: {
                    baseKey = (int) -7962541935657202133L ^ 0x4EAF;
                    break;
                }
                case 231: {
                    baseKey = 0x18C8 ^ 0x18B4;
                    break;
                }
                case 232: {
                    baseKey = 0x2192 ^ (int) -4245897067009924705L;
                    break;
                }
                case 233: {
                    baseKey = (int) 1330628542437786447L ^ 0x3E2;
                    break;
                }
                case 234: {
                    baseKey = 0x5026 ^ (int) -1137898297415937846L;
                    break;
                }
                case 235: {
                    baseKey = (int) 8863944395859172800L ^ 0x1D84;
                    break;
                }
                case 236: {
                    baseKey = 0x52E9 ^ 0x52CA;
                    break;
                }
                case 237: {
                    baseKey = (int) -4385210258310540023L ^ 0x55A2;
                    break;
                }
                case 238: {
                    baseKey = (int) 1132066685310756088L ^ 0x6476;
                    break;
                }
                case 239: {
                    baseKey = 0x7D03 ^ (int) 324428643990273408L;
                    break;
                }
                case 240: {
                    baseKey = (int) -5302370468190201836L ^ 0x585A;
                    break;
                }
                case 241: {
                    baseKey = 0x2FBB ^ (int) 4034304214682316732L;
                    break;
                }
                case 242: {
                    baseKey = (int) 2871650997082522730L ^ 0x401;
                    break;
                }
                case 243: {
                    baseKey = 0x418E ^ (int) 1170037692310765884L;
                    break;
                }
                case 244: {
                    baseKey = (int) -1431267236865100027L ^ 0x3721;
                    break;
                }
                case 245: {
                    baseKey = 0x5C3 ^ (int) -8094084783795075734L;
                    break;
                }
                case 246: {
                    baseKey = 0x79BB ^ (int) -4108284824492410451L;
                    break;
                }
                case 247: {
                    baseKey = (int) 1993738627850464337L ^ 0x6C53;
                    break;
                }
                case 248: {
                    baseKey = 0x71B2 ^ 0x7129;
                    break;
                }
                case 249: {
                    baseKey = 0x7297 ^ 0x727E;
                    break;
                }
                case 250: {
                    baseKey = 0x316D ^ (int) -5817934086089461442L;
                    break;
                }
                case 251: {
                    baseKey = 0x2E83 ^ 0x2E8F;
                    break;
                }
                case 252: {
                    baseKey = (int) -1201643081036701603L ^ 0x6005;
                    break;
                }
                case 253: {
                    baseKey = 0x431A ^ 0x439C;
                    break;
                }
                case 254: {
                    baseKey = 0x6F28 ^ (int) 1288179817283350347L;
                    break;
                }
                // Catches every selector value not listed above, so baseKey is always assigned
                // before it is used.
                default: {
                    baseKey = 0x6B58 ^ (int) -8110632274879288451L;
                    break;
                }
            }
            // The chosen key is subtracted from both seed-derived phases below, so changing any
            // case value changes the decoded text of every string whose selector picks that case.
            final int key = baseKey;
            // A masked part of the seed, cast to short first, minus the key gives the starting key
            // for one class of positions. A negative result is lifted by 256 once: a masked value
            // of 20 with a key of 30 gives -10, which becomes 246.
            int phase0 = ((short) seed & (0xDE4 ^ (int) 1169257133544312091L)) - key;
            if (phase0 < 0) {
                phase0 += 256;
            }
            // The second phase takes a different masked field of the seed, shifts it down and
            // subtracts the same key, with the same single +256 correction, so the two running
            // keys start from separate parts of one seed.
            int phase2 = (((short) seed & (0xEF07 ^ (int) 3397293245368111352L)) >>> ((int) 5175372301041928496L ^ 0x938)) - key;
            if (phase2 < 0) {
                phase2 += 256;
            }
            // Visits each character from the loop's starting position onward and XORs it with one
            // of two running keys, chosen by the position modulo a fixed period.
            for (int i = 0xB77 ^ (int) -7565886604766606473L; i < chars.length; ++i) {
                final int phase3 = i % ((int) -373284322183976826L ^ 0x6884);
                final int n = i;
                final char c = chars[n];
                // Positions that are multiples of the period use phase0 and all others use phase2,
                // so each key advances only on its own positions.
                if (phase3 == 0) {
                    chars[n] = (char)(c ^ phase0);
                    // The next phase0 is a rotation of the current one XORed with the character
                    // just written, then masked. Because chars[i] is read after the assignment
                    // above, the key follows the decoded output, and swapping these two lines
                    // would change every later character of this phase.
                    phase0 = ((phase0 >>> (0x6A5A ^ (int) -7116859628079519143L) | phase0 << (0x2684 ^ 0x2681)) ^ chars[i]) & (0x6F43 ^ 0x6FBC);
                }
                else {
                    chars[n] = (char)(c ^ phase2);
                    // Advances phase2 like phase0, but with its own shift counts and mask, again
                    // using the freshly written character.
                    phase2 = ((phase2 >>> ((int) 5947808919253418009L ^ 0x1A) | phase2 << (0x21D9 ^ 0x21DC)) ^ chars[i]) & (0x3168 ^ 0x3197);
                }
            }
            // The rewritten characters go through the decodeString call site before caching, so
            // the cache holds that site's result rather than the raw XOR output.
            IndyTypeProvider.decryptCache[slot] = decodeString(new String(chars));
        }
        // Returns the cached entry whether it was filled just now or by an earlier call.
        return IndyTypeProvider.decryptCache[slot];
    }
    
    static {
        // Runs once during class initialization, before any static method, decrypt included, can
        // read encodedStrings.
        encodedStrings[0x3C9C ^ (int) -5462687342353433444L] = "";
    }
    
    /**
     * Wraps the handle in a ConstantCallSite, whose target can never change afterwards. The
     * argument must be a MethodHandle or the cast throws ClassCastException. bootstrap passes its
     * resolved handle here as its last step.
     */
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    /**
     * Package-private constructor. Every new instance invokes the initialize call site, but that
     * site is linked only on the first call.
     */
    IndyTypeProvider() {
        initialize();
    }
    
    /**
     * Turns the field array built by bootstrap into a MethodHandle. One field is parsed as an
     * integer kind; others give the lookup, the owner class name, the member name, a method
     * descriptor, a class whose loader resolves that descriptor, and the caller class. A
     * non-numeric kind throws NumberFormatException, and an unknown class name throws
     * ClassNotFoundException.
     */
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType adapts the found handle to the MethodType stored in parts, so a member whose
            // signature differs only by convertible types, such as a boxed versus primitive
            // return, still fits the site. A mismatch that cannot be converted throws
            // WrongMethodTypeException.
            return ((MethodHandle) findMember(Integer.parseInt((String)parts[0x774F ^ (int) -2451978206308174004L]), parts[(int) -1414076355384944329L ^ 0x5933], Class.forName((String)parts[(int) -6513779334195434167L ^ 0x2D49]), parts[(int) 2354675842476420369L ^ 0x2D10], MethodType.fromMethodDescriptorString((String)parts[0xAAF ^ 0xAAD], Class.forName(parts[0xB ^ (int) 1471223558137970703L].toString()).getClassLoader()), Class.forName(parts[0x22AA ^ 0x22AE].toString()))).asType((MethodType)parts[0x4747 ^ 0x4742]);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    
    /**
     * Handles only types that pass the map check and have the expected count of type arguments.
     * For those, the key type's raw class must be String, and the result is a StringKeyMapCodec
     * over the adapter class and a value codec obtained from context.
     */
    @Override
    public <T> Codec<T> get(final TypeWithTypeParameters<T> type, final PropertyCodecRegistry context) {
        // Both conditions go through call sites: isMap receives Map.class and the type's raw
        // class, and sizeOf receives the type argument list, whose result is compared with a fixed
        // count. The && skips sizeOf when the first check fails.
        if (isMap(Map.class, getRawClass(type)) && sizeOf(getTypeArguments(type)) == (0x4F72 ^ 0x4F70)) {
            // Picks one entry of the key-side type argument list, casts it to
            // TypeWithTypeParameters and asks for its raw class. A list too short for that index
            // fails inside the getElement call site.
            final Class<?> rawClass = keyRawClass((TypeWithTypeParameters)getElement(keyTypeArguments(type), 0x81A ^ 0x81A));
            // The key class is compared with String.class through the equals call site. Any other
            // key class, for example Integer, is rejected before a codec is built.
            if (!equals(rawClass, String.class)) {
                // The message pattern comes from decryptString with two fixed arguments, and
                // format fills it with the rejected key class stored in args.
                final String message = decryptString(0x2585E594 ^ (int)-3098673966097618303L, 0x5BF3F300 ^ (int)-7467469031201555596L);
                final Object[] args = new Object[0x7630 ^ (int) 7285439014297957937L];
                args[0x1DF0 ^ (int) 6036704361344671216L] = rawClass;
                // This throw sits before the try, so the catch below does not see it and the
                // exception leaves get directly.
                throw new CodecConfigurationException(format(message, args));
            }
            try {
                // Builds the value codec by asking context, through createCodec, for the codec of
                // a value-side type argument. A CodecConfigurationException from that request goes
                // to the catch, which decides whether to fall back.
                return new StringKeyMapCodec(adapterRawClass(type), createCodec(context, (TypeWithTypeParameters)getElementAt(valueTypeArguments(type), 0x76DC ^ (int)7702835051498600157L)));
            }
            catch (CodecConfigurationException e) {
                // Maps with Object values fall back to the generic map type
                if (getRawClassOf((TypeWithTypeParameters)getElementOf(getTypeArgumentsOf(type), 0x3AD9 ^ 0x3AD8)) == Object.class) {
                    try {
                        // Asks context for a codec of the type that asProvider builds from
                        // Map.class and asFactory converts; when this works it replaces the
                        // StringKeyMapCodec entirely.
                        return createCodecFor(context, asFactory(asProvider(Map.class)));
                    }
                    catch (CodecConfigurationException ignored) {}
                }
                // When the value class is not Object, or the fallback also throws
                // CodecConfigurationException, the first exception from the value codec is
                // rethrown, so the caller sees that failure rather than the fallback's.
                throw e;
            }
        }
        // Reached only when the map check fails; on this path no call site for key or value
        // handling runs.
        return null;
    }
    
    /**
     * Chooses the lookup method from the kind code. One value selects findStatic, a second selects
     * findVirtual, and any other value falls to findSpecial, which also needs the caller class and
     * is subject to the lookup's access rules. Every argument arrives as Object and is cast here,
     * so a field of the wrong type in parts surfaces as ClassCastException.
     */
    public static Object findMember(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (((Integer)kind).intValue() == ((int) 2286155188366484067L ^ 0x234A)) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((((Integer)kind).intValue() == (0x397B ^ 0x7970)) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }
    
    // Bootstrap for the call sites: decodes the hex, Base64 and XOR encoded member description and links it.
    public static Object bootstrap(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Hex stage: each slice of the encoded string is parsed as an integer and appended as one
        // char, building the Base64 text.
        final StringBuilder sb = new StringBuilder();
        // Steps two characters at a time. The Math.min clamp keeps each substring end inside the
        // string, so the last slice is cut short instead of running past the end.
        for (int i = 0x39AC ^ 0x39AC; i < ((String)encoded).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x4FDB ^ 0x4FD9), ((String)encoded).length())), 0x3012 ^ 0x3002));
        }
        // Base64.getDecoder uses the basic alphabet and throws IllegalArgumentException on
        // characters outside it, so the hex stage must yield valid Base64.
        final byte[] decoded = Base64.getDecoder().decode(sb.toString());
        // plain is as long as decoded because the XOR stage maps each byte to exactly one byte.
        final byte[] plain = new byte[decoded.length];
        // The repeating XOR key; the assignments below fill its positions one at a time, not in
        // index order.
        final byte[] key = new byte[(int) -4408665714664136037L ^ 0x228B];
        key[0x5466 ^ 0x5460] = (byte)(0xFFFFAD2E ^ 0x52C5);
        key[(int) 5350640536183123064L ^ 0x2C7B] = (byte)(0x65D6 ^ (int) 4877277480227988976L);
        key[(int) -2928476596979341365L ^ 0x67C7] = (byte)(0xFFFFA82E ^ 0x5780);
        key[0x9A1 ^ 0x9A0] = (byte)(0xFFFF826C ^ 0x7DE4);
        key[0x628A ^ 0x6282] = (byte)(0x57D1 ^ (int) -7356455834680797276L);
        key[(int) 7834735326814825658L ^ 0x6CB7] = (byte)(0x5CCF ^ (int) -7475448749725033327L);
        key[0x4C5E ^ 0x4C5C] = (byte)((int) -5339549049429163091L ^ 0x3F6);
        key[(int) -5449570396267326825L ^ 0x5293] = (byte)(0xFFFFF5DF ^ 0xA4B);
        key[0x38E8 ^ 0x38E7] = (byte)((int) -5954056168228759478L ^ 0xFFFFA7CD);
        key[0x13CC ^ 0x13C5] = (byte)(0xFFFFFF9D ^ 0x4C);
        key[0x54F8 ^ 0x54F3] = (byte)(0x2CF ^ 0x28A);
        key[0x460F ^ 0x460F] = (byte)((int) -4830114676278813260L ^ 0xFFFFE260);
        key[0x53B6 ^ (int) -8262435377105579085L] = (byte)(0x757C ^ (int) 2281853950418253112L);
        key[(int) 1579093066231327306L ^  0x2A44] = (byte)(0x32A5 ^ 0x32AD);
        key[(int) -3199482762704701581L ^ 0x3779] = (byte)((int) -8677882564305724032L ^ 0x5DFB);
        // Each decoded byte is XORed with key[j % key.length], so the key repeats: with a key of
        // length L, byte L uses key[0] again and byte L + 1 uses key[1].
        for (int j = 0xBA8 ^ (int) 2272172003211348904L; j < decoded.length; ++j) {
            final byte b = key[j % key.length];
            plain[j] = (byte)(decoded[j] ^ b);
        }
        // parts holds every field resolveHandle reads: a run copied from the split text, then the
        // lookup and the requested type in their own slots.
        final Object[] parts = new Object[0x3CD1 ^ 0x3CD7];
        // new String(plain) decodes with the platform default charset. The split, capped at a
        // fixed number of pieces, is copied into parts, and System.arraycopy throws
        // IndexOutOfBoundsException if the split yields fewer pieces than the copy length.
        System.arraycopy(new String(plain).split("", 0x444C ^ 0x4448), 0x4BC2 ^ (int) -14368022814766142L, parts, 0x1C1 ^ 0x1C1, 0x24B2 ^ (int) 3302276736145695926L);
        // The lookup and the requested type come from the linking code rather than the encoded
        // text, so they are placed after the copy.
        parts[0x386A ^ (int) 7858996145370970222L] = lookup;
        parts[(int) -7161725440569085738L ^ 0x70D3] = type;
        // resolveHandle adapts the handle to type before toCallSite fixes it, so
        // LinkageCell.site's type check on the returned site passes when type is the MethodType
        // the wrapper asked for.
        return toCallSite(resolveHandle(parts));
    }

    /**
     * Slot 0 wrapper: it links a call site of type (Object)char[] once and then invokes it. If
     * linking fails, the LinkageError is stored, so later calls rethrow that same error instead of
     * retrying.
     */
    private static char[] decodeChars(Object value) {
        // Reads the slot without locking. Null only means no cell is stored yet, and several
        // threads may go on to link at the same time.
        LinkageCell linked = LinkageCell.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap handle receives this class's lookup, a name string and the
                // requested type. keep stores only the first cell written for the slot, so a
                // thread that loses the race uses the winner's site and drops its own.
                linked = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", decodeCharsType()), null);
            } catch (LinkageError error) {
                // site wraps any non-Error throwable in BootstrapMethodError, a LinkageError
                // subclass, so those failures are cached here. Other Errors, such as
                // OutOfMemoryError, escape and leave the slot empty for a later retry.
                linked = LinkageCell.keep(0, null, error);
            }
        }
        try {
            // get either returns the site or throws the stored LinkageError. That throw is inside
            // this try, so it reaches pass and is rethrown unchanged.
            CallSite site = (CallSite) linked.get();
            // invokeExact needs the static types at this call to match the site type exactly: an
            // Object argument and a char[] result cast, as decodeCharsType declares. Changing
            // either one throws WrongMethodTypeException.
            return (char[]) site.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            // pass rethrows the Throwable as it is, checked or not, so callers see the target's
            // own exception rather than a wrapper.
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 1 holds the handle that every other wrapper passes to LinkageCell.site. It is looked up
     * once as a static method of this class with bootstrapType, which has the same shape as
     * bootstrap's signature.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell linked = LinkageCell.cells.get(1);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(1, MethodHandles.lookup().findStatic(
                        IndyTypeProvider.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // findStatic reports failures as checked ReflectiveOperationException. failure
                // turns them into the matching LinkageError so the cell can store and rethrow them
                // like any other link error.
                linked = LinkageCell.keep(1, null, LinkageCell.failure(e));
            } catch (LinkageError error) {
                linked = LinkageCell.keep(1, null, error);
            }
        }
        // Throws the stored error when the lookup failed. Wrappers such as decodeChars call this
        // inside their own LinkageError catch, so the failure is cached in their slot as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters and an Object result; findStatic requires the found method's type to
     * match this exactly.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                new Class[] { Object.class, Object.class, Object.class });
    }

    /**
     * Type for slot 0: one Object parameter and a char[] result.
     */
    private static MethodType decodeCharsType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }
    
    /**
     * Slot 2 wrapper with type (Object)String. decrypt passes each rewritten char array, rebuilt
     * as a String, through here before caching the result.
     */
    private static String decodeString(Object value) {
        LinkageCell linked = LinkageCell.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", decodeStringType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(2, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            // The (String) cast sets the expected return type for invokeExact and must stay String
            // to match decodeStringType.
            return (String) site.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType decodeStringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 3 wrapper for a call site with no arguments and no result. The constructor runs it on
     * every instantiation, while linking happens only on the first.
     */
    private static void initialize() {
        LinkageCell linked = LinkageCell.cells.get(3);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", initType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(3, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            // Called as a statement, so the expected return type is void, matching initType;
            // assigning or casting the result would change the call's type and fail invokeExact.
            site.getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Void.TYPE is the primitive void class, the return type of a handle that yields no result.
     */
    private static MethodType initType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }
    
    /**
     * Slot 4 wrapper with parameters (Object, Class) and a boolean result. get passes Map.class
     * first and the type's raw class second.
     */
    private static boolean isMap(Object target, Class type) {
        LinkageCell linked = LinkageCell.cells.get(4);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", isMapType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(4, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            // The (boolean) cast makes the expected return the primitive boolean of isMapType; a
            // Boolean cast would fail invokeExact.
            return (boolean) site.getTarget().invokeExact(target, type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType isMapType() {
        return MethodType.methodType(Boolean.TYPE, new Class[] { Object.class, Class.class });
    }
    
    /**
     * Slot 5 wrapper. It shares rawClassType with slots 8, 14 and 18, yet each slot is linked and
     * cached on its own, so a link failure in one slot does not touch the others.
     */
    private static Class getRawClass(Object type) {
        LinkageCell linked = LinkageCell.cells.get(5);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", rawClassType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(5, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Class) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared (Object)Class type for getRawClass, keyRawClass, adapterRawClass and getRawClassOf.
     */
    private static MethodType rawClassType() {
        return MethodType.methodType(Class.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 6 wrapper with an int result, which get compares with a fixed count of type arguments.
     */
    private static int sizeOf(Object list) {
        LinkageCell linked = LinkageCell.cells.get(6);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", sizeType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(6, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            // The (int) cast makes the expected return the primitive int declared by sizeType.
            return (int) site.getTarget().invokeExact(list);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType sizeType() {
        return MethodType.methodType(Integer.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 7 wrapper returning a List. get passes only this result to sizeOf, while keys and
     * values are read through the separate slots 10, 17 and 20.
     */
    private static List getTypeArguments(Object type) {
        LinkageCell linked = LinkageCell.cells.get(7);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(7, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(7, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (List) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared (Object)List type for slots 7, 10, 17 and 20.
     */
    private static MethodType listType() {
        return MethodType.methodType(List.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 8 wrapper. get applies it to the chosen key-side type argument, and its result is both
     * what the String comparison checks and what the error message reports.
     */
    private static Class keyRawClass(Object type) {
        LinkageCell linked = LinkageCell.cells.get(8);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(8, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", rawClassType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(8, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Class) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }
    
    /**
     * Slot 9 wrapper taking a list and a primitive int index, matching elementType; a boxed
     * Integer argument would break invokeExact.
     */
    private static Object getElement(Object list, int index) {
        LinkageCell linked = LinkageCell.cells.get(9);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(9, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", elementType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(9, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Object) site.getTarget().invokeExact(list, index);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared (Object, int)Object type for slots 9, 16 and 19.
     */
    private static MethodType elementType() {
        return MethodType.methodType(Object.class,
                new Class[] { Object.class, Integer.TYPE });
    }
    
    /**
     * Slot 10 wrapper whose list supplies the key-side entry that getElement picks.
     */
    private static List keyTypeArguments(Object type) {
        LinkageCell linked = LinkageCell.cells.get(10);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(10, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(10, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (List) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 11 wrapper with two Object parameters and a boolean result. get calls it with the key's
     * raw class and String.class, and a false result leads to the exception.
     */
    private static boolean equals(Object first, Object second) {
        LinkageCell linked = LinkageCell.cells.get(11);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(11, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(11, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (boolean) site.getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType equalsType() {
        return MethodType.methodType(Boolean.TYPE,
                new Class[] { Object.class, Object.class });
    }

    /**
     * Slot 12 wrapper with type (int, int)String, the same parameter shape as decrypt. get uses it
     * only to build the message for a rejected key.
     */
    private static String decryptString(int index, int seed) {
        LinkageCell linked = LinkageCell.cells.get(12);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(12, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", decryptType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(12, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            // index and seed are primitive ints here, so the call type matches decryptType without
            // boxing.
            return (String) site.getTarget().invokeExact(index, seed);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType decryptType() {
        return MethodType.methodType(String.class,
                new Class[] { Integer.TYPE, Integer.TYPE });
    }
    
    /**
     * Slot 13 wrapper. Because formatType declares an Object[] parameter, invokeExact passes args
     * as one argument rather than spreading its elements.
     */
    private static String format(String pattern, Object[] args) {
        LinkageCell linked = LinkageCell.cells.get(13);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(13, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(13, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (String) site.getTarget().invokeExact(pattern, args);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType formatType() {
        return MethodType.methodType(String.class,
                new Class[] { String.class, Object[].class });
    }

    /**
     * Slot 14 wrapper whose result is the first argument to the StringKeyMapCodec constructor in
     * get.
     */
    private static Class adapterRawClass(Object type) {
        LinkageCell linked = LinkageCell.cells.get(14);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(14, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", rawClassType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(14, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Class) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }
    
    /**
     * Slot 15 wrapper. get passes the registry context and the value-side type argument, and a
     * CodecConfigurationException from the target reaches get's catch unchanged through pass.
     */
    private static Codec createCodec(Object context, TypeWithTypeParameters type) {
        LinkageCell linked = LinkageCell.cells.get(15);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(15, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", codecType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(15, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Codec) site.getTarget().invokeExact(context, type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared (Object, TypeWithTypeParameters)Codec type for slots 15 and 21. The second
     * parameter's static type must be TypeWithTypeParameters, which is why get casts before
     * calling.
     */
    private static MethodType codecType() {
        return MethodType.methodType(Codec.class,
                new Class[] { Object.class, TypeWithTypeParameters.class });
    }

    /**
     * Slot 16 wrapper that get uses to pick the value-side entry passed to createCodec.
     */
    private static Object getElementAt(Object list, int index) {
        LinkageCell linked = LinkageCell.cells.get(16);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(16, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", elementType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(16, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Object) site.getTarget().invokeExact(list, index);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }
    
    /**
     * Slot 17 wrapper supplying the list that getElementAt reads.
     */
    private static List valueTypeArguments(Object type) {
        LinkageCell linked = LinkageCell.cells.get(17);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(17, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(17, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (List) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 18 wrapper whose result the fallback path compares with Object.class by reference.
     */
    private static Class getRawClassOf(Object type) {
        LinkageCell linked = LinkageCell.cells.get(18);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(18, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", rawClassType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(18, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Class) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }
    
    /**
     * Slot 19 wrapper, reached only inside get's catch block.
     */
    private static Object getElementOf(Object list, int index) {
        LinkageCell linked = LinkageCell.cells.get(19);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(19, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", elementType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(19, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Object) site.getTarget().invokeExact(list, index);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Slot 20 wrapper; get's fallback reads this list fresh rather than reusing the earlier
     * results.
     */
    private static List getTypeArgumentsOf(Object type) {
        LinkageCell linked = LinkageCell.cells.get(20);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(20, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(20, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (List) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }
    
    /**
     * Slot 21 wrapper. It shares codecType with slot 15 but is linked separately, so its link
     * state is independent. get ignores a CodecConfigurationException it throws and rethrows the
     * earlier one.
     */
    private static Codec createCodecFor(Object context, TypeWithTypeParameters type) {
        LinkageCell linked = LinkageCell.cells.get(21);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(21, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", codecType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(21, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Codec) site.getTarget().invokeExact(context, type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }
    
    /**
     * Slot 22 wrapper with type (Object)TypeData. Its result is passed as the
     * TypeWithTypeParameters argument of createCodecFor, so TypeData must be assignable to that
     * type for get to compile.
     */
    private static TypeData asFactory(Object provider) {
        LinkageCell linked = LinkageCell.cells.get(22);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(22, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", factoryType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(22, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (TypeData) site.getTarget().invokeExact(provider);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType factoryType() {
        return MethodType.methodType(TypeData.class, new Class[] { Object.class });
    }

    /**
     * Slot 23 wrapper taking a Class. get calls it with Map.class and hands the TypeBuilder result
     * to asFactory.
     */
    private static TypeBuilder asProvider(Class type) {
        LinkageCell linked = LinkageCell.cells.get(23);
        if (linked == null) {
            try {
                linked = LinkageCell.keep(23, LinkageCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", providerType()), null);
            } catch (LinkageError error) {
                linked = LinkageCell.keep(23, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (TypeBuilder) site.getTarget().invokeExact(type);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    private static MethodType providerType() {
        return MethodType.methodType(TypeBuilder.class, new Class[] { Class.class });
    }

    // One lazily linked call site (or its linkage failure) per cell.
    private static final class LinkageCell {
        /**
         * One entry for each wrapper id from 0 to 23, and each id in that range is used by exactly
         * one wrapper above. The AtomicReferenceArray gives compareAndSet per slot and makes a
         * stored cell visible to other threads.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<LinkageCell>(24);

        /**
         * The linked result, either a CallSite or, for slot 1, a MethodHandle; wrappers pass null
         * here whenever they store an error.
         */
        final Object value;
        /**
         * Set when linking failed, in which case get throws it instead of returning value.
         */
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a cell only if the slot is still null, then returns whatever the slot holds, so
         * the first writer wins. If two threads link slot 4 at once, both end up with the same
         * cell and the loser's site is dropped. A stored error stays for good.
         */
        static LinkageCell keep(int id, Object value, LinkageError error) {
            LinkageCell.cells.compareAndSet(id, null, new LinkageCell(value, error));
            return LinkageCell.cells.get(id);
        }

        /**
         * Rethrows the same LinkageError instance on every call after a failed link; nothing
         * retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with args (lookup, name, type) and checks the result before it
         * is cached: it must be a CallSite whose target type equals args[2].
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // invokeWithArguments spreads args across the handle's parameters, so its declared
                // Object parameters receive the lookup, the name and the MethodType.
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Comparing with args[2] ensures each wrapper's later invokeExact meets a target
                // of exactly the type that wrapper declared.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError. A LinkageError cause is returned
         * as it is. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and any other kind, such as ClassNotFoundException, becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException original) {
            if (original.getCause() instanceof LinkageError) {
                return (LinkageError) original.getCause();
            }
            LinkageError translated = new IncompatibleClassChangeError(original.getMessage());
            if (original instanceof IllegalAccessException) {
                translated = new IllegalAccessError(original.getMessage());
            }
            if (original instanceof NoSuchMethodException) {
                translated = new NoSuchMethodError(original.getMessage());
            }
            if (original instanceof NoSuchFieldException) {
                translated = new NoSuchFieldError(original.getMessage());
            }
            // The cause is the original exception's own cause when it has one, else the original
            // itself. initCause is allowed here because each new error was built without a cause.
            translated.initCause(original.getCause() == null ? original : original.getCause());
            return translated;
        }

        /**
         * Throws the argument unchanged even when it is a checked exception: the cast to T is
         * unchecked, and with T inferred as an unchecked type at the call site no throws clause is
         * needed. It never returns; the RuntimeException return type lets wrappers write throw
         * pass(t), so the compiler treats the call as ending the method.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
