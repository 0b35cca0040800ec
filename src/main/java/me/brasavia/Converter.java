/*
 * Turns a Long into a string and hands it, along with a StrictJsonWriter, to a linked call site.
 * It picks one of two paths depending on whether two long results derived from the value fall in
 * the 32-bit int range. Every step in convert and in the constructor goes through a private helper
 * that owns one slot of Linkage.cells. On first use the helper gets the handle of bootstrap, links
 * a ConstantCallSite through Linkage.site and caches either the site or the LinkageError, so later
 * calls reuse it or rethrow that error. bootstrap splits an encoded text into class, member and
 * descriptor parts, and resolveHandle and findHandle turn them into a handle adapted to the site's
 * type. decodeString keeps its own lazily filled cache of decoded string constants.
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

class Converter implements JsonConverter
{
    /**
     * Source table for decodeString, indexed by the same slot as decodedStrings; decodeString
     * hands an entry to toChars to get the characters it then decodes in place. Any slot the mask
     * in decodeString can produce must be a valid index into both tables.
     */
    private static final String[] encodedStrings;
    /**
     * Per-slot cache of decoded results; a null entry means the slot has not been decoded yet, so
     * each slot is decoded on its first request and served from here afterwards.
     */
    private static final String[] decodedStrings;

    /**
     * Both range checks must hold for the first branch: toLong (cell 0) and toLongChecked (cell 2)
     * each pass value to their own call site, and their results are compared with the int bounds.
     * For example, results of 5 and 5 take the first branch, while a result of 3000000000 on
     * either side takes the second. Each branch gets a pattern string from a site fed two computed
     * ints, formats it with value as the only argument, then passes target and the formatted text
     * to a third site.
     */
    public void convert(final Long value, final StrictJsonWriter target) {
        // Because && short-circuits, a toLong result below -2147483648 means toLongChecked is
        // never called, and its cell 2 stays unlinked until a later value passes the first test.
        if (toLong(value) >= -2147483648L && toLongChecked(value) <= 2147483647L) {
            // In-range path, using cells 3, 5 and 4 in that order. The Object[] wraps value so
            // that format's site, typed (String, Object[])String, receives it as its single
            // argument. accept is typed (Object, String)void, which matches target followed by the
            // formatted text.
            accept(target, format(pickString(0x79fe40c9 ^ (int) 7204272425985391080L, (int) -386117989407112055L ^ 0x63a25ac1), new Object[] { value }));
        } else {
            // Out-of-range path: the same three steps on separate cells 6, 8 and 7, so the two
            // paths link and fail independently. An error cached for emit does not stop accept
            // from working, and the reverse is also true.
            emit(target, formatAlt(pickOther((int) -6985530729442543365L ^ 0x6d8601db, (int) 2062732857939340160L ^ 0x1f9a217d), new Object[] { value }));
        }
    }

    /**
     * Entry point through JsonConverter. The Long cast throws ClassCastException for any other
     * non-null type before any linking happens, while a null passes the cast unchanged. The call
     * goes to cell 11 with this converter, the value and target, and what its target does is fixed
     * when that site links.
     */
    @Override
    public void convert(final Object value, final StrictJsonWriter target) {
        // dispatch's site is typed (Object, Long, StrictJsonWriter)void, so the receiver travels
        // as a plain Object argument rather than as a bound instance.
        dispatch(this, (Long) value, target);
    }

    static {
        // The encoded table's length comes from this computed size, and only the two slots
        // assigned below receive values; any other slot decodeString reaches would hand null to
        // toChars.
        final String[] strings = new String[(int) -1861436554048687734L ^ 0x3188];
        strings[(int) 2654062941640329234L ^ 0x812] = "";
        strings[0x3666 ^ (int) 9082946023822734951L] = "";
        // Assigned to the static field only after its entries are set, so the table is complete by
        // the time the class finishes initializing.
        encodedStrings = strings;
        // Starts with every entry null, which decodeString reads as not yet decoded.
        decodedStrings = new String[(int) 1400390764218828434L ^ 0x4690];
    }

    // Decrypts an encoded string constant once and caches the result.
    private static String decodeString(final int index, final int key) {
        // Folds the caller's index into a slot: XOR with a fixed constant, then a bit mask.
        // Indices that differ only in bits the mask clears land on the same slot and share its
        // cached result, whichever was decoded first.
        final int slot = (index ^ (0x20ff ^ 0x59de)) & (0xabb6 ^ (int) -1650509292802911159L);
        // Decoding happens only on a cache miss. Once a slot holds a string, later calls mapping
        // to it go straight to the return, and their key argument is then ignored.
        if (decodedStrings[slot] == null) {
            // toChars (cell 9) supplies the char array; the loop below overwrites its entries
            // directly, so whatever array that site returns is the one altered.
            final char[] string = (char[])toChars(encodedStrings[slot]);
            int prev;
            // One fixed position of the encoded text, masked, picks a base value from this table,
            // and that base is subtracted from both starting keys below, so every decoded
            // character depends on it. The text must be long enough to contain that position, or
            // reading it throws ArrayIndexOutOfBoundsException.
            switch (string[0x5971 ^ (int) 4948117055900506481L] & (0x5979 ^ (int) -359780614292874874L)) {
                case 0: {
                    // Each case only sets prev from a constant expression; none of the table
                    // values depends on key or on the rest of the text.
                    prev = 0x2b08 ^ (int) -6716617286532191441L;
                    break;
                }
                case 1: {
                    prev = 0x30d8 ^ 0x3021;
                    break;
                }
                case 2: {
                    prev = 0x1374 ^ (int) 2534200974323487605L;
                    break;
                }
                case 3: {
                    prev = (int) -8752999485023445397L ^ 0x1eb6;
                    break;
                }
                case 4: {
                    prev = (int) -2384481420862009706L ^ 0x4e20;
                    break;
                }
                case 5: {
                    prev = (int) 9034274535301454137L ^ 0x1932;
                    break;
                }
                case 6: {
                    prev = (int) 8995889837051484671L ^ 0x196e;
                    break;
                }
                case 7: {
                    prev = 0x6f03 ^ (int) -7684398363214581934L;
                    break;
                }
                case 8: {
                    prev = 0x691c ^ (int) 3775616281449883984L;
                    break;
                }
                case 9: {
                    prev = 0x6baa ^ (int) 4941071969505274638L;
                    break;
                }
                case 10: {
                    prev = 0xac1 ^ (int) -3157379778122610124L;
                    break;
                }
                case 11: {
                    prev = 0x6b66 ^ (int) 8544368300409252823L;
                    break;
                }
                case 12: {
                    prev = (int) -3339610550387587081L ^ 0x471b;
                    break;
                }
                case 13: {
                    prev = 0x3f1d ^ (int) 447777446146621426L;
                    break;
                }
                case 14: {
                    prev = (int) -3389273021008051093L ^ 0x4d6;
                    break;
                }
                case 15: {
                    prev = 0x3af2 ^ 0x3a29;
                    break;
                }
                case 16: {
                    prev = (int) 3013475842308180289L ^ 0x9a1;
                    break;
                }
                case 17: {
                    prev = (int) 196257499798577386L ^ 0x2076;
                    break;
                }
                case 18: {
                    prev = 0x520b ^ (int) -6109389634788109778L;
                    break;
                }
                case 19: {
                    prev = (int) 280093045213364326L ^ 0xc6;
                    break;
                }
                case 20: {
                    prev = (int) 2283142015405278256L ^ 0x4406;
                    break;
                }
                case 21: {
                    prev = (int) 6885928410623799594L ^ 0x715e;
                    break;
                }
                case 22: {
                    prev = (int) -4492176942803447199L ^ 0x120c;
                    break;
                }
                case 23: {
                    prev = 0x7ff4 ^ 0x7fb7;
                    break;
                }
                case 24: {
                    prev = 0x49b7 ^ 0x4963;
                    break;
                }
                case 25: {
                    prev = (int) -6554753541242596282L ^ 0x54a2;
                    break;
                }
                case 26: {
                    prev = 0xe18 ^ (int) 8337811812632235732L;
                    break;
                }
                case 27: {
                    prev = 0x3df3 ^ (int) 7201030022029655299L;
                    break;
                }
                case 28: {
                    prev = 0x2b6e ^ 0x2b60;
                    break;
                }
                case 29: {
                    prev = 0x468c ^ 0x46cb;
                    break;
                }
                case 30: {
                    prev = 0x5aab ^ 0x5a92;
                    break;
                }
                case 31: {
                    prev = 0xeb8 ^ 0xed7;
                    break;
                }
                case 32: {
                    prev = 0x2a09 ^ (int) -6414043755426338086L;
                    break;
                }
                case 33: {
                    prev = (int) -2374265415946700570L ^ 0x78bf;
                    break;
                }
                case 34: {
                    prev = (int) 3841364851997828150L ^ 0x64cd;
                    break;
                }
                case 35: {
                    prev = 0x60d5 ^ 0x60b6;
                    break;
                }
                case 36: {
                    prev = (int) 1117559299397127120L ^ 0xbbe;
                    break;
                }
                case 37: {
                    prev = 0x2eff ^ (int) -1296090154905096580L;
                    break;
                }
                case 38: {
                    prev = 0x352c ^ 0x3544;
                    break;
                }
                case 39: {
                    prev = 0x6aec ^ 0x6acc;
                    break;
                }
                case 40: {
                    prev = 0x45de ^ 0x451f;
                    break;
                }
                case 41: {
                    prev = 0x64bf ^ 0x6403;
                    break;
                }
                case 42: {
                    prev = 0x3500 ^ 0x35c8;
                    break;
                }
                case 43: {
                    prev = 0x554b ^ 0x55d4;
                    break;
                }
                case 44: {
                    prev = 0x4d0b ^ (int) -5668395479600181906L;
                    break;
                }
                case 45: {
                    prev = 0x6281 ^ (int) 2392375867104846488L;
                    break;
                }
                case 46: {
                    prev = 0x1bd2 ^ 0x1bd1;
                    break;
                }
                case 47: {
                    prev = (int) 8960167992755224779L ^ 0xef;
                    break;
                }
                case 48: {
                    prev = (int) -8488009301464446660L ^ 0x9ac;
                    break;
                }
                case 49: {
                    prev = 0x5a20 ^ 0x5a66;
                    break;
                }
                case 50: {
                    prev = 0x344e ^ 0x3479;
                    break;
                }
                case 51: {
                    prev = 0x3c18 ^ 0x3c40;
                    break;
                }
                case 52: {
                    prev = 0x34a4 ^ 0x34d5;
                    break;
                }
                case 53: {
                    prev = 0x3099 ^ (int) 3362414670655795230L;
                    break;
                }
                case 54: {
                    prev = (int) 3800913720427689493L ^ 0x3672;
                    break;
                }
                case 55: {
                    prev = 0x5b6c ^ 0x5b33;
                    break;
                }
                case 56: {
                    prev = (int) -7903873648761486986L ^ 0x414e;
                    break;
                }
                case 57: {
                    prev = 0x2b0b ^ (int) -9153845050432541878L;
                    break;
                }
                case 58: {
                    prev = (int) 4522589692125793946L ^ 0x4e65;
                    break;
                }
                case 59: {
                    prev = (int) -4306625812926267986L ^ 0x7dae;
                    break;
                }
                case 60: {
                    prev = (int) -7527563655261430477L ^ 0x5dc2;
                    break;
                }
                case 61: {
                    prev = 0x1d33 ^ 0x1de2;
                    break;
                }
                case 62: {
                    prev = (int) -3869675811829172425L ^ 0x3788;
                    break;
                }
                case 63: {
                    prev = 0x6b90 ^ 0x6b35;
                    break;
                }
                case 64: {
                    prev = (int) 3822842045324612606L ^ 0x5333;
                    break;
                }
                case 65: {
                    prev = 0x498f ^ (int) 883786995434801436L;
                    break;
                }
                case 66: {
                    prev = 0x3ef7 ^ (int) -1299102120980496713L;
                    break;
                }
                case 67: {
                    prev = 0x7c11 ^ (int) -3096189847207904252L;
                    break;
                }
                case 68: {
                    prev = 0x2d62 ^ (int) -6488408232233521793L;
                    break;
                }
                case 69: {
                    prev = 0x4491 ^ (int) -269067919999089591L;
                    break;
                }
                case 70: {
                    prev = (int) -4393096355136923983L ^ 0x1692;
                    break;
                }
                case 71: {
                    prev = (int) -6765525088449045244L ^ 0x5d66;
                    break;
                }
                case 72: {
                    prev = 0x479c ^ 0x477e;
                    break;
                }
                case 73: {
                    prev = 0x5572 ^ (int) -6630960176767674882L;
                    break;
                }
                case 74: {
                    prev = (int) -5836697767413532531L ^ 0x387f;
                    break;
                }
                case 75: {
                    prev = 0x1bea ^ (int) 179916880109116266L;
                    break;
                }
                case 76: {
                    prev = 0x61a9 ^ 0x61ab;
                    break;
                }
                case 77: {
                    prev = 0x2d ^ (int) 6939415996297904214L;
                    break;
                }
                case 78: {
                    prev = 0x6651 ^ 0x6681;
                    break;
                }
                case 79: {
                    prev = (int) 2906179420291088615L ^ 0x40fb;
                    break;
                }
                case 80: {
                    prev = 0x1029 ^ (int) 536121453091754004L;
                    break;
                }
                case 81: {
                    prev = 0x3815 ^ (int) 1450124655850436729L;
                    break;
                }
                case 82: {
                    prev = 0x410a ^ 0x4119;
                    break;
                }
                case 83: {
                    prev = (int) -6420990070458661135L ^ 0x4669;
                    break;
                }
                case 84: {
                    prev = 0x5168 ^ 0x51ed;
                    break;
                }
                case 85: {
                    prev = 0x2ee0 ^ (int) 4973543240817979002L;
                    break;
                }
                case 86: {
                    prev = 0x16c1 ^ (int) 7976735801843127814L;
                    break;
                }
                case 87: {
                    prev = 0x6afd ^ (int) 4614585714057701935L;
                    break;
                }
                case 88: {
                    prev = 0x6742 ^ (int) -4303547287742683160L;
                    break;
                }
                case 89: {
                    prev = 0x6742 ^ (int) 3268848898306762664L;
                    break;
                }
                case 90: {
                    prev = 0x16c5 ^ 0x1663;
                    break;
                }
                case 91: {
                    prev = (int) 8468064409644726937L ^ 0x7a5f;
                    break;
                }
                case 92: {
                    prev = (int) 7227171787153361097L ^ 0x4828;
                    break;
                }
                case 93: {
                    prev = 0x5ede ^ (int) 7023209824695377515L;
                    break;
                }
                case 94: {
                    prev = (int) 9080402995161614519L ^ 0x48fd;
                    break;
                }
                case 95: {
                    prev = 0x6edc ^ 0x6ecc;
                    break;
                }
                case 96: {
                    prev = 0x28b9 ^ (int) 3181618395992827948L;
                    break;
                }
                case 97: {
                    prev = 0x4912 ^ 0x49fb;
                    break;
                }
                case 98: {
                    prev = 0x1541 ^ 0x158e;
                    break;
                }
                case 99: {
                    prev = (int) -3744075519096770809L ^ 0x2f2f;
                    break;
                }
                case 100: {
                    prev = 0x78e3 ^ (int) -8378319461676976002L;
                    break;
                }
                case 101: {
                    prev = 0x604c ^ (int) 4979911002280714244L;
                    break;
                }
                case 102: {
                    prev = 0x6933 ^ (int) -8337864194053347014L;
                    break;
                }
                case 103: {
                    prev = 0x379b ^ (int) 5325103390785550137L;
                    break;
                }
                case 104: {
                    prev = 0xeac ^ 0xe68;
                    break;
                }
                case 105: {
                    prev = (int) -8080549318915775771L ^ 0x226a;
                    break;
                }
                case 106: {
                    prev = 0x515e ^ (int) 8676738595471511808L;
                    break;
                }
                case 107: {
                    prev = 0x67ca ^ (int) -5152348729419733043L;
                    break;
                }
                case 108: {
                    prev = 0x6ecf ^ 0x6e46;
                    break;
                }
                case 109: {
                    prev = (int) -7609966511255425012L ^ 0x7079;
                    break;
                }
                case 110: {
                    prev = (int) 4842809259576007243L ^ 0x1a17;
                    break;
                }
                case 111: {
                    prev = 0x4459 ^ 0x4466;
                    break;
                }
                case 112: {
                    prev = 0x67c5 ^ (int) 8494031554283071244L;
                    break;
                }
                case 113: {
                    prev = (int) 6041237381498016384L ^ 0x121b;
                    break;
                }
                case 114: {
                    prev = 0x7b09 ^ (int) -2031891573960049861L;
                    break;
                }
                case 115: {
                    prev = (int) -2530272286133441855L ^ 0x2ae0;
                    break;
                }
                case 116: {
                    prev = 0x40 ^ 0xd9;
                    break;
                }
                case 117: {
                    prev = (int) 5738158852432493508L ^ 0x7b22;
                    break;
                }
                case 118: {
                    prev = (int) 582983433236524143L ^ 0x2c99;
                    break;
                }
                case 119: {
                    prev = (int) 6528738615093109313L ^ 0x2255;
                    break;
                }
                case 120: {
                    prev = (int) 5914412043833709501L ^ 0x13db;
                    break;
                }
                case 121: {
                    prev = 0x7d46 ^ (int) 372869595846966621L;
                    break;
                }
                case 122: {
                    prev = 0x6518 ^ (int) -1854392352416700991L;
                    break;
                }
                case 123: {
                    prev = (int) 5533650793472752804L ^ 0x7c47;
                    break;
                }
                case 124: {
                    prev = (int) 8447908149599411417L ^ 0x1ca6;
                    break;
                }
                case 125: {
                    prev = 0x5b13 ^ (int) 52532865983863622L;
                    break;
                }
                case 126: {
                    prev = (int) -5612134272765763570L ^ 0x6045;
                    break;
                }
                case 127: {
                    prev = 0x5bc8 ^ 0x5bb6;
                    break;
                }
                case 128: {
                    prev = 0x50b2 ^ 0x509e;
                    break;
                }
                case 129: {
                    prev = 0x2015 ^ (int) 8884514742291407021L;
                    break;
                }
                case 130: {
                    prev = 0x35fa ^ 0x35e0;
                    break;
                }
                case 131: {
                    prev = 0x1573 ^ (int) 4250700506894177568L;
                    break;
                }
                case 132: {
                    prev = 0x7d2f ^ 0x7dad;
                    break;
                }
                case 133: {
                    prev = 0x28d4 ^ 0x28f6;
                    break;
                }
                case 134: {
                    prev = 0x15cd ^ (int) 6259995076793996737L;
                    break;
                }
                case 135: {
                    prev = 0x6133 ^ (int) -601922280506760731L;
                    break;
                }
                case 136: {
                    prev = 0x22e8 ^ (int) 4901238325383275232L;
                    break;
                }
                case 137: {
                    prev = 0x76a5 ^ 0x7699;
                    break;
                }
                case 138: {
                    prev = 0x795f ^ (int) 5428587694320023975L;
                    break;
                }
                case 139: {
                    prev = 0x1bbd ^ (int) 1383404198627908416L;
                    break;
                }
                case 140: {
                    prev = (int) -711271301754377724L ^ 0x2a6d;
                    break;
                }
                case 141: {
                    prev = (int) 1219884958194102716L ^ 0x7160;
                    break;
                }
                case 142: {
                    prev = 0x7fd6 ^ (int) 4260833262458404699L;
                    break;
                }
                case 143: {
                    prev = 0x1921 ^ (int) -8219716859285464757L;
                    break;
                }
                case 144: {
                    prev = 0x7e24 ^ (int) 3281543709237214832L;
                    break;
                }
                case 145: {
                    prev = 0x2f3b ^ 0x2fcc;
                    break;
                }
                case 146: {
                    prev = 0x5d46 ^ 0x5df8;
                    break;
                }
                case 147: {
                    prev = 0x56e5 ^ 0x5649;
                    break;
                }
                case 148: {
                    prev = 0x2f65 ^ 0x2f7d;
                    break;
                }
                case 149: {
                    prev = 0x3ac0 ^ 0x3af0;
                    break;
                }
                case 150: {
                    prev = (int) -5821112585226810852L ^ 0xa03;
                    break;
                }
                case 151: {
                    prev = (int) 1578027364586124612L ^ 0x758a;
                    break;
                }
                case 152: {
                    prev = 0x514f ^ 0x51f6;
                    break;
                }
                case 153: {
                    prev = 0x62b1 ^ 0x62d5;
                    break;
                }
                case 154: {
                    prev = 0x7df5 ^ (int) -5427569400523751976L;
                    break;
                }
                case 155: {
                    prev = 0x2e0f ^ 0x2e20;
                    break;
                }
                case 156: {
                    prev = 0x4979 ^ (int) 6862671630867384594L;
                    break;
                }
                case 157: {
                    prev = 0x59b7 ^ 0x59b1;
                    break;
                }
                case 158: {
                    prev = (int) -972081760579864535L ^ 0x382d;
                    break;
                }
                case 159: {
                    prev = (int) 3373852928774244824L ^ 0x90f;
                    break;
                }
                case 160: {
                    prev = 0x5917 ^ 0x59ad;
                    break;
                }
                case 161: {
                    prev = 0x10b5 ^ 0x10b8;
                    break;
                }
                case 162: {
                    prev = 0x5833 ^ 0x5852;
                    break;
                }
                case 163: {
                    prev = 0x239a ^ (int) -3917261545502923991L;
                    break;
                }
                case 164: {
                    prev = (int) -1004108412583117676L ^ 0x7c39;
                    break;
                }
                case 165: {
                    prev = (int) 403493189408785496L ^ 0x4e3;
                    break;
                }
                case 166: {
                    prev = 0x47c6 ^ 0x4776;
                    break;
                }
                case 167: {
                    prev = 0x15af ^ 0x15b8;
                    break;
                }
                case 168: {
                    prev = 0x34e6 ^ (int) 7513978261387359352L;
                    break;
                }
                case 169: {
                    prev = 0x2c1f ^ 0x2cc5;
                    break;
                }
                case 170: {
                    prev = 0x415 ^ (int) 1285472158230774951L;
                    break;
                }
                case 171: {
                    prev = (int) -8895899579606609835L ^ 0x50a9;
                    break;
                }
                case 172: {
                    prev = 0x7849 ^ 0x780b;
                    break;
                }
                case 173: {
                    prev = 0x789c ^ (int) -5885563513010620254L;
                    break;
                }
                case 174: {
                    prev = (int) 8515583880563027522L ^ 0x6e14;
                    break;
                }
                case 175: {
                    prev = 0x6dca ^ 0x6d24;
                    break;
                }
                case 176: {
                    prev = (int) -2665729507335335134L ^ 0x1309;
                    break;
                }
                case 177: {
                    prev = 0x48e8 ^ 0x48ce;
                    break;
                }
                case 178: {
                    prev = 0x1f4b ^ (int) -4156803949048881404L;
                    break;
                }
                case 179: {
                    prev = 0x6d7d ^ (int) -5973376249681121972L;
                    break;
                }
                case 180: {
                    prev = (int) -8481703842797309453L ^ 0x3158;
                    break;
                }
                case 181: {
                    prev = 0x7de3 ^ (int) 7517263078145162605L;
                    break;
                }
                case 182: {
                    prev = 0x1a3b ^ (int) -7934192218040952134L;
                    break;
                }
                case 183: {
                    prev = (int) -5994275440284385128L ^ 0x400e;
                    break;
                }
                case 184: {
                    prev = 0x6b06 ^ 0x6b94;
                    break;
                }
                case 185: {
                    prev = 0xc8a ^ (int) 2364254272381521103L;
                    break;
                }
                case 186: {
                    prev = 0x39b2 ^ (int) 6856597073937054184L;
                    break;
                }
                case 187: {
                    prev = 0x4f7a ^ 0x4f91;
                    break;
                }
                case 188: {
                    prev = 0x1dc1 ^ (int) -8950303784316166667L;
                    break;
                }
                case 189: {
                    prev = 0x45e6 ^ 0x456e;
                    break;
                }
                case 190: {
                    prev = 0x5f4e ^ 0x5fb4;
                    break;
                }
                case 191: {
                    prev = 0x4999 ^ (int) -3600693280074872370L;
                    break;
                }
                case 192: {
                    prev = 0x4e5 ^ 0x426;
                    break;
                }
                case 193: {
                    prev = (int) -8289853404646201293L ^ 0x28a4;
                    break;
                }
                case 194: {
                    prev = 0x41df ^ (int) -7893931937637580315L;
                    break;
                }
                case 195: {
                    prev = 0x61a7 ^ 0x6178;
                    break;
                }
                case 196: {
                    prev = (int) 60736674426005774L ^ 0x297d;
                    break;
                }
                case 197: {
                    prev = 0x678c ^ 0x67f5;
                    break;
                }
                case 198: {
                    prev = 0x604c ^ 0x6086;
                    break;
                }
                case 199: {
                    prev = 0x1793 ^ 0x174d;
                    break;
                }
                case 200: {
                    prev = 0x7048 ^ (int) -3471464461531844470L;
                    break;
                }
                case 201: {
                    prev = (int) -655291252069077817L ^ 0x6ce9;
                    break;
                }
                case 202: {
                    prev = (int) -5858788635347752861L ^ 0x6814;
                    break;
                }
                case 203: {
                    prev = 0x627f ^ 0x6222;
                    break;
                }
                case 204: {
                    prev = (int) 4982798822326426749L ^ 0x5c2d;
                    break;
                }
                case 205: {
                    prev = 0x3402 ^ 0x34b5;
                    break;
                }
                case 206: {
                    prev = 0x138b ^ 0x134b;
                    break;
                }
                case 207: {
                    prev = 0x417e ^ 0x4168;
                    break;
                }
                case 208: {
                    prev = 0x64f9 ^ 0x64b0;
                    break;
                }
                case 209: {
                    prev = 0x2815 ^ (int) 8940033482424330311L;
                    break;
                }
                case 210: {
                    prev = (int) 3186941904877022296L ^ 0x6c15;
                    break;
                }
                case 211: {
                    prev = 0x20e7 ^ (int) -4370769753627680605L;
                    break;
                }
                case 212: {
                    prev = (int) -3009458012071891576L ^ 0x6d29;
                    break;
                }
                case 213: {
                    prev = 0x504 ^ (int) 4895268677324113272L;
                    break;
                }
                case 214: {
                    prev = (int) -1773723284525789249L ^ 0x4fad;
                    break;
                }
                case 215: {
                    prev = (int) -7113750969405400818L ^ 0x197c;
                    break;
                }
                case 216: {
                    prev = 0x12d1 ^ 0x12a1;
                    break;
                }
                case 217: {
                    prev = (int) 3978325973178281041L ^ 0x6c40;
                    break;
                }
                case 218: {
                    prev = 0xff1 ^ (int) 6119362153712455519L;
                    break;
                }
                case 219: {
                    prev = 0x6d78 ^ (int) -8756627581337309803L;
                    break;
                }
                case 220: {
                    prev = 0xc55 ^ (int) -6663023374647686020L;
                    break;
                }
                case 221: {
                    prev = (int) -2545031035008041568L ^ 0x3d5e;
                    break;
                }
                case 222: {
                    prev = (int) 1406583973915661273L ^ 0x135d;
                    break;
                }
                case 223: {
                    prev = 0xcea ^ 0xc19;
                    break;
                }
                case 224: {
                    prev = 0x162a ^ (int) 1914970637038786100L;
                    break;
                }
                case 225: {
                    prev = 0x61f1 ^ (int) -9047813333075336815L;
                    break;
                }
                case 226: {
                    prev = (int) 2159250664390148480L ^ 0x41f8;
                    break;
                }
                case 227: {
                    prev = 0x5281 ^ 0x528e;
                    break;
                }
                case 228: {
                    prev = (int) 1954705728841209922L ^ 0x5847;
                    break;
                }
                case 229: {
                    prev = 0x59f9 ^ (int) -4375539636932421172L;
                    break;
                }
                case 230: {
                    prev = 0x6249 ^ 0x629c;
                    break;
                }
                case 231: {
                    prev = (int) -991746057891213471L ^ 0xf1b;
                    break;
                }
                case 232: {
                    prev = 0xd98 ^ 0xdd6;
                    break;
                }
                case 233: {
                    prev = 0x7ed0 ^ 0x7ee3;
                    break;
                }
                case 234: {
                    prev = 0x79bd ^ 0x7978;
                    break;
                }
                case 235: {
                    prev = (int) 832362248193195495L ^ 0x3d53;
                    break;
                }
                case 236: {
                    prev = 0xf33 ^ (int) 2959545574354849717L;
                    break;
                }
                case 237: {
                    prev = 0x7f08 ^ (int) 5456826631844823008L;
                    break;
                }
                case 238: {
                    prev = 0x3ac7 ^ 0x3a0c;
                    break;
                }
                case 239: {
                    prev = 0x1dc1 ^ 0x1d26;
                    break;
                }
                case 240: {
                    prev = (int) -1262348032834270794L ^ 0x922;
                    break;
                }
                case 241: {
                    prev = (int) -1740119632200574071L ^ 0x5bd2;
                    break;
                }
                case 242: {
                    prev = 0x4c38 ^ 0x4c4e;
                    break;
                }
                case 243: {
                    prev = (int) -758897756013041045L ^ 0x6ac8;
                    break;
                }
                case 244: {
                    prev = 0x5f72 ^ (int) -1625248197838348471L;
                    break;
                }
                case 245: {
                    prev = 0x5480 ^ (int) 1152650397681210621L;
                    break;
                }
                case 246: {
                    prev = (int) 2546094288521924274L ^ 0xe98;
                    break;
                }
                case 247: {
                    prev = (int) 7147774132661282864L ^ 0x689f;
                    break;
                }
                case 248: {
                    prev = (int) -1815842194846640067L ^ 0x18b7;
                    break;
                }
                case 249: {
                    prev = 0x7b27 ^ 0x7b8f;
                    break;
                }
                case 250: {
                    prev = 0x6c61 ^ 0x6c6b;
                    break;
                }
                case 251: {
                    prev = 0x7730 ^ 0x77bb;
                    break;
                }
                case 252: {
                    prev = (int) 593394283638162610L ^ 0x415;
                    break;
                }
                case 253: {
                    prev = 0x6610 ^ 0x66f5;
                    break;
                }
                case 254: {
                    prev = (int) -2724534941126736024L ^ 0x479c;
                    break;
                }
                // Reached for any masked value not listed above, so every possible character still
                // assigns prev before it is read.
                default: {
                    prev = 0x58d4 ^ (int) 1885385287396251773L;
                    break;
                }
            }
            // The table result is held as base because prev is reused next as the first rolling
            // key.
            final int base = prev;
            // First key: a masked part of key, taken after narrowing key to short, minus base. The
            // narrowing keeps only the low 16 bits with their sign, and the mask then decides
            // which of those bits survive.
            prev = ((short)key & ((int) -9218005866060434263L ^ 0x3456)) - base;
            // Adds 256 once to a negative difference: a masked key part of 3 with a base of 10
            // gives 3 - 10 = -7, which becomes 249. Only one addition is made, so a difference
            // below -256 would stay negative.
            if (prev < 0) {
                prev += 256;
            }
            // Second key: a different masked part of the narrowed key, shifted down, minus the
            // same base and wrapped the same way. For example, a shifted part of 200 with base 10
            // gives 190, with no wrap needed.
            int next = (((short)key & (0x98e5 ^ 0x671a)) >>> (0x3dac ^ (int) 5536582894631271844L)) - base;
            if (next < 0) {
                next += 256;
            }
            // Two interleaved rolling keys, each updated from the decoded character.
            for (int i = (int) -8346914214132045141L ^ 0x2aab; i < string.length; ++i) {
                // The modulus splits positions between the two keys: positions where i is a
                // multiple of it use prev, and all others use next. With a modulus of 3, positions
                // 0, 3 and 6 would use prev and 1, 2, 4 and 5 would use next. Each key advances
                // only on its own positions.
                if (i % ((int) -4407358455468233979L ^ 0x6b07) == 0) {
                    final char[] array = string;
                    final int n = i;
                    // XOR with the low 16 bits of prev, written straight back into the shared
                    // array, so string[i] below already holds the decoded character.
                    array[n] ^= (char)prev;
                    // Advances prev after the XOR, so it mixes in the character just produced. The
                    // update is a rotation built from an unsigned right shift ORed with a left
                    // shift, XORed with that character and then masked. Because of this chaining,
                    // a wrong character at one position changes every later character decoded with
                    // the same key.
                    prev = ((prev >>> (0x714c ^ (int) 6314478218707497295L) | prev << (0x378e ^ 0x378b)) ^ string[i])
                            & ((int) 1293925272344603311L ^ 0x2a50);
                }
                else {
                    final char[] array2 = string;
                    final int n2 = i;
                    array2[n2] ^= (char)next;
                    // Same kind of update for next, with its own shift counts and mask; next never
                    // sees the characters decoded with prev.
                    next = ((next >>> (0x276c ^ 0x276f) | next << ((int) -5677571170421955515L ^ 0x2440)) ^ string[i])
                            & (0x34e6 ^ (int) -6301552669248965607L);
                }
            }
            // The decoded chars go through new String and then fromChars (cell 10) before caching,
            // so the cached value is whatever that site returns.
            decodedStrings[slot] = fromChars(new String(string));
        }
        // Returns the stored entry rather than a local, so the value seen right after decoding is
        // the same one later cache hits return.
        return decodedStrings[slot];
    }

    /**
     * Cell 1 caches the handle of a static method in Converter with bootstrapType, (Object,
     * Object, Object)Object, which every other linking helper uses to build its call site. A
     * failed lookup is turned into a LinkageError by Linkage.failure and cached. get then rethrows
     * it on this and every later call, and the lookup is not retried.
     */
    private static MethodHandle bootstrapHandle() {
        final Linkage linkage = Linkage.cells.get(1);
        Linkage keepCanonical;
        // An empty cell means no thread has stored a result yet; a non-empty one may hold either
        // the handle or an error.
        if (linkage == null) {
            try {
                // MethodHandles.lookup here belongs to Converter itself, so it can reach
                // Converter's private static members.
                final MethodHandle handle = MethodHandles.lookup().findStatic(Converter.class, "", bootstrapType());
                // keep stores only if the cell is still empty and returns what the cell then
                // holds, so two threads racing here end up using the same Linkage.
                keepCanonical = Linkage.keep(1, handle, null);
            }
            catch (final ReflectiveOperationException ex) {
                // Reflective failures are converted here because callers only expect LinkageError
                // from this method and from get.
                keepCanonical = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(1, null, error);
            }
        }
        else {
            // Already linked or already failed: the cached result is reused without another
            // lookup.
            keepCanonical = linkage;
        }
        // get throws the cached error if there is one; otherwise the value is the handle, cast
        // back from Object.
        return (MethodHandle)keepCanonical.get();
    }

    // Links a dynamic call site from an encoded target description.
    public static Object bootstrap(final Object caller, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Linkage.site calls this with the caller's Lookup, the encoded text and the site's
        // MethodType as the three arguments. A non-String second argument fails this cast with
        // ClassCastException, which site wraps in BootstrapMethodError.
        final String text = (String)encoded;
        final StringBuilder sb = new StringBuilder();
        // First stage: a group starts every two characters of the text, is parsed as a number in a
        // fixed radix and is appended as one char. The Math.min clamp keeps the last substring
        // inside the text when fewer characters remain. A group with a digit invalid for the radix
        // throws NumberFormatException.
        for (int i = 0x3005 ^ (int) 5024386715775676421L; i < text.length(); i += 2) {
            sb.append((char)Integer.parseInt(text.substring(i, Math.min(i + (0x705c ^ 0x705e), text.length())), (int) 3697188997508898029L ^ 0x1cfd));
        }
        // Second stage: the rebuilt text must be valid Base64, otherwise the decoder throws
        // IllegalArgumentException.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        // Output buffer the same length as the decoded bytes, filled one byte at a time by the XOR
        // loop below.
        final byte[] array = new byte[decode.length];
        // Third stage: a fixed repeating byte key, with each entry set individually on the lines
        // below.
        final byte[] array2 = new byte[0x46a4 ^ 0x46b4];
        array2[(int) 8164445981715222658L ^ 0x508b] = (byte) (0xffffe53b ^ 0x1a91);
        array2[(int) 4789731426666828667L ^ 0x5373] = (byte) (0x13f1 ^ 0x13b6);
        array2[0x770d ^ (int) -1865797792690047232L] = (byte) (0x3a1a ^ (int) 6820047576557959762L);
        array2[0x30e1 ^ (int) -8189151101753216787L] = (byte) (0xffff8d44 ^ 0x72ae);
        array2[0x65af ^ (int) 6337263436824602016L] = (byte) ((int) -2781590111320521455L ^ 0x4579);
        array2[0x1da2 ^ 0x1da6] = (byte) (0xffff8f81 ^ (int) -1048886328566976472L);
        array2[0x392d ^ 0x392e] = (byte) ((int) 3020099532282155374L ^ 0xffffaed4);
        array2[0x7dbb ^ 0x7dbe] = (byte) (0xffff994b ^ 0x66b1);
        array2[(int) -1119485579344467208L ^ 0x2af2] = (byte) (0xffffa1b0 ^ (int) 6863213252013219432L);
        array2[(int) -8703784674549282846L ^ 0x47e9] = (byte) ((int) 253751272052650625L ^ 0x728e);
        array2[0x3a81 ^ (int) 1429160151679515265L] = (byte) (0x3caa ^ (int) -1877804764608054063L);
        array2[(int) -3599614959815739719L ^ 0x36bb] = (byte) ((int) -455581165500224366L ^ 0x2c82);
        array2[0x4198 ^ 0x419e] = (byte) (0x20e1 ^ (int) -8813501413716909910L);
        array2[0x7f9f ^ 0x7f9e] = (byte) (0x1f93 ^ (int) -3239837051352244342L);
        array2[(int) 7965365468632465288L ^ 0x3f86] = (byte) ((int) -6404959289709952603L ^ 0x1dd);
        // Decoded byte j is XORed with key byte j modulo the key length, so the key repeats; with
        // a 4-byte key, byte 9 would use key byte 1.
        for (int j = 0x1915 ^ (int) 5183556627512432917L; j < decode.length; ++j) {
            array[j] = (byte)(decode[j] ^ array2[j % array2.length]);
        }
        // Argument array for resolveHandle: its leading slots take the parts split from the
        // decoded text, and two further slots take caller and type.
        final Object[] array3 = new Object[0x133b ^ (int) 4392626605973836605L];
        // new String(array) uses the platform default charset. The split result must have at least
        // as many parts as the copy length, or arraycopy throws ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(array).split("", 0x4c84 ^ 0x4c80), 0x71f1 ^ 0x71f1, array3, 0x321b ^ 0x321b,
                (int) -4021322847828831611L ^ 0x1281);
        // caller is the only element of this array that can pass findHandle's cast to
        // MethodHandles.Lookup, so resolveHandle must read it as the lookup.
        array3[0x2daf ^ (int) -629649747556160085L] = caller;
        // type is likewise the only MethodType in the array, which resolveHandle needs for its
        // final asType; that adaptation is what lets Linkage.site's exact type check pass.
        array3[0x3066 ^ 0x3063] = type;
        // ConstantCallSite fixes the target permanently, so each cell keeps its first resolved
        // target for as long as the class is loaded.
        return newCallSite(resolveHandle(array3));
    }

    /**
     * Type (Object)long, shared by toLong and toLongChecked. invokeExact in both requires the
     * site's target to have exactly this type, and Linkage.site rejects any other type at link
     * time.
     */
    private static MethodType longType() {
        return MethodType.methodType(Long.TYPE, new Class[] { Object.class });
    }

    /**
     * Cell 2, following the pattern every site helper uses. It reads the cell; if the cell is
     * empty, it links through bootstrapHandle and Linkage.site with Converter's lookup and
     * longType, then stores either the CallSite or the LinkageError with keep. Only LinkageError
     * is caught, but site wraps non-Error failures in BootstrapMethodError, which is one, so those
     * are cached too. Other Errors propagate and leave the cell empty for a retry.
     */
    private static long toLongChecked(final Object o) {
        final Linkage linkage = Linkage.cells.get(2);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                // A LinkageError from bootstrapHandle itself lands in the catch below as well, so
                // this cell then caches the same error as cell 1.
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longType());
                keepCanonical = Linkage.keep(2, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(2, null, error);
            }
        }
        else {
            // A stored result is used as is, whether it holds a site or an error.
            keepCanonical = linkage;
        }
        try {
            // The (long) cast and the Object argument must match longType exactly for invokeExact;
            // changing either one raises WrongMethodTypeException at call time.
            return (long)((CallSite)keepCanonical.get()).getTarget().invokeExact(o);
        }
        catch (final Throwable t) {
            // pass rethrows t unchanged, checked exceptions included, so callers see the target's
            // own exception rather than a wrapper. The throw keyword is there only to end the path
            // for the compiler.
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 3, linked the same way as toLongChecked but with intIntType. The two ints go to the
     * target, which returns the String that convert uses as the in-range pattern.
     */
    private static String pickString(final int n, final int n2) {
        final Linkage linkage = Linkage.cells.get(3);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntType());
                keepCanonical = Linkage.keep(3, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(3, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            return (String)((CallSite)keepCanonical.get()).getTarget().invokeExact(n, n2);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (int, int)String, shared by pickString (cell 3) and pickOther (cell 6); each cell still
     * links on its own.
     */
    private static MethodType intIntType() {
        return MethodType.methodType(String.class, new Class[] { Integer.TYPE, Integer.TYPE });
    }

    /**
     * Cell 4 with voidType; convert passes target first and the formatted text second, matching
     * the (Object, String) order.
     */
    private static void accept(final Object o, final String s) {
        final Linkage linkage = Linkage.cells.get(4);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType());
                keepCanonical = Linkage.keep(4, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(4, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            ((CallSite)keepCanonical.get()).getTarget().invokeExact(o, s);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object, String)void, shared by accept and emit.
     */
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, String.class });
    }

    /**
     * Cell 5 with formatType. The array is passed as a single Object[] argument, not spread,
     * because invokeExact must match the declared (String, Object[]) type.
     */
    private static String format(final String s, final Object[] array) {
        final Linkage linkage = Linkage.cells.get(5);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType());
                keepCanonical = Linkage.keep(5, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(5, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            return (String)((CallSite)keepCanonical.get()).getTarget().invokeExact(s, array);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (String, Object[])String, shared by format and formatAlt.
     */
    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class[] { String.class, Object[].class });
    }

    /**
     * Cell 6, the out-of-range counterpart of pickString, with the same intIntType.
     */
    private static String pickOther(final int n, final int n2) {
        final Linkage linkage = Linkage.cells.get(6);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntType());
                keepCanonical = Linkage.keep(6, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(6, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            return (String)((CallSite)keepCanonical.get()).getTarget().invokeExact(n, n2);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 7, the out-of-range counterpart of accept, with the same voidType.
     */
    private static void emit(final Object o, final String s) {
        final Linkage linkage = Linkage.cells.get(7);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType());
                keepCanonical = Linkage.keep(7, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(7, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            ((CallSite)keepCanonical.get()).getTarget().invokeExact(o, s);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 8, the out-of-range counterpart of format, with the same formatType.
     */
    private static String formatAlt(final String s, final Object[] array) {
        final Linkage linkage = Linkage.cells.get(8);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType());
                keepCanonical = Linkage.keep(8, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(8, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            return (String)((CallSite)keepCanonical.get()).getTarget().invokeExact(s, array);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 9, (Object)char[]; decodeString relies on it for the array it then overwrites.
     */
    private static char[] toChars(final Object o) {
        final Linkage linkage = Linkage.cells.get(9);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charsType());
                keepCanonical = Linkage.keep(9, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(9, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            return (char[])((CallSite)keepCanonical.get()).getTarget().invokeExact(o);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)char[], used only by toChars.
     */
    private static MethodType charsType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }

    /**
     * Cell 10, (Object)String; it turns decodeString's rebuilt String into the value stored in
     * decodedStrings.
     */
    private static String fromChars(final Object o) {
        final Linkage linkage = Linkage.cells.get(10);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType());
                keepCanonical = Linkage.keep(10, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(10, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            return (String)((CallSite)keepCanonical.get()).getTarget().invokeExact(o);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)String, used only by fromChars.
     */
    private static MethodType stringOfType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }

    /**
     * Three Object parameters and an Object result, the same shape bootstrap has. bootstrapHandle
     * passes it to findStatic, so the method found must declare exactly these types.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }

    /**
     * Cell 11 with dispatchType; its only caller is convert(Object), which supplies the converter
     * as the first argument.
     */
    private static void dispatch(final Object o, final Long n, final StrictJsonWriter target) {
        final Linkage linkage = Linkage.cells.get(11);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dispatchType());
                keepCanonical = Linkage.keep(11, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(11, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            ((CallSite)keepCanonical.get()).getTarget().invokeExact(o, n, target);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Chooses the lookup by kind: one value gives findStatic, another gives findVirtual, and any
     * other value gives findSpecial with caller as the special caller class. kind must be an
     * Integer, or the unboxing cast throws ClassCastException.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        if ((int)kind == ((int) 6241551280339180066L ^ 0x5946)) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type);
        }
        // Checked only after the static case fails, so the two kind values must differ for both
        // branches to be reachable.
        if ((int)kind == (0x36f5 ^ (int) -2323298250225873120L)) {
            return ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type);
        }
        // Fallback for every other kind value, so an unexpected kind still reaches findSpecial
        // instead of being rejected here.
        return ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }

    /**
     * Wraps the resolved handle in a ConstantCallSite, whose target can never be reset; a null
     * handle makes its constructor throw NullPointerException.
     */
    public static Object newCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    /**
     * (Object, Long, StrictJsonWriter)void, used only by dispatch.
     */
    private static MethodType dispatchType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Long.class, StrictJsonWriter.class });
    }

    /**
     * Cell 12, a no-argument void site. The constructor calls it, so a linking failure cached here
     * makes every later construction throw the same error.
     */
    private static void initialize() {
        final Linkage linkage = Linkage.cells.get(12);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", initType());
                keepCanonical = Linkage.keep(12, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(12, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            ((CallSite)keepCanonical.get()).getTarget().invokeExact();
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Turns the array built by bootstrap into a handle. It parses a kind number from a string,
     * takes the lookup, loads an owner class by name and takes a member name. It resolves a
     * descriptor string against the class loader of another named class and loads a special-caller
     * class. Class.forName fails with ClassNotFoundException, and fromMethodDescriptorString fails
     * with TypeNotPresentException or IllegalArgumentException.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            final MethodHandle methodHandle = (MethodHandle)findHandle(Integer.parseInt((String)array[0x7717 ^ 0x7714]),
                    array[(int) -8093280233341295659L ^ 0x63d1], Class.forName((String)array[0x18a1 ^ 0x18a1]),
                    array[(int) 8684402427740304267L ^ 0x338a],
                    MethodType.fromMethodDescriptorString((String)array[(int) -6722478735775211129L ^ 0x6185],
                            Class.forName(array[0x9a1 ^ (int) -6965161993070179931L].toString()).getClassLoader()),
                    Class.forName(array[(int) -3308037945146982925L ^ 0x3df7].toString()));
            // asType adapts the found handle to the site's expected type, and throws
            // WrongMethodTypeException if no such conversion exists.
            return methodHandle.asType((MethodType)array[0x1dab ^ 0x1dae]);
        }
        catch (final Throwable t) {
            // Rethrows the original exception untouched; Linkage.site then wraps any non-Error one
            // in BootstrapMethodError.
            throw t;
        }
    }

    /**
     * Cell 0, with the same longType as toLongChecked but a separate cell. The two links are
     * resolved and cached independently and may hold different targets.
     */
    private static long toLong(final Object o) {
        final Linkage linkage = Linkage.cells.get(0);
        Linkage keepCanonical;
        if (linkage == null) {
            try {
                final Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longType());
                keepCanonical = Linkage.keep(0, site, null);
            }
            catch (final LinkageError error) {
                keepCanonical = Linkage.keep(0, null, error);
            }
        }
        else {
            keepCanonical = linkage;
        }
        try {
            return (long)((CallSite)keepCanonical.get()).getTarget().invokeExact(o);
        }
        catch (final Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * ()void, used only by initialize.
     */
    private static MethodType initType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Linking for cell 12 is attempted on the first construction; while cell 12 holds an error,
     * every construction fails.
     */
    Converter() {
        initialize();
    }

    /**
     * Holds one linking result: either a value, or the LinkageError that stopped it from being
     * produced. The static cells array gives each linking helper in Converter its own fixed index,
     * 0 through 12.
     */
    private static final class Linkage
    {
        /**
         * When non-null, get throws this instead of returning value, so a failed link fails the
         * same way on every call.
         */
        final LinkageError error;
        /**
         * One slot per linking helper; each index is used by exactly one method, and a slot is
         * never replaced once set.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The linked object: a MethodHandle in cell 1 and a CallSite in every other cell, or null
         * when error is set.
         */
        final Object value;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null means the first stored result wins and later attempts are
         * discarded. Reading the cell back returns that winner, so a thread whose own attempt
         * succeeded may still receive an error another thread cached, and the reverse can also
         * happen.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }

        /**
         * Called on every use of a cell, so a cached error is thrown again each time rather than
         * only once.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap handle with the given arguments and accepts the result only if it is
         * a CallSite whose target type equals the third argument, the expected MethodType. Any
         * Error passes through unchanged. Every other Throwable becomes a BootstrapMethodError,
         * including the two check failures below and checked exceptions from bootstrap, and
         * callers cache it as a LinkageError.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // MethodType.equals demands an exact match, not a convertible one; resolveHandle's
                // asType is what makes this check hold.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (final Error error) {
                throw error;
            }
            catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Calls a handle whose first parameter is a Lookup and which takes at least two
         * parameters. The result then goes through an identity handle for the class in the third
         * argument, and invoke's type adaptation casts or unboxes it to that class. A failed cast
         * becomes a BootstrapMethodError like any other non-Error failure.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                // Rejects handles with fewer than two parameters or a non-Lookup first parameter
                // up front, before anything is invoked.
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (final Error error) {
                throw error;
            }
            catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError, and returns an existing LinkageError cause
         * as is. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError and NoSuchFieldException becomes
         * NoSuchFieldError. Anything else, such as ClassNotFoundException, becomes
         * IncompatibleClassChangeError. These exception types are disjoint, so at most one later
         * check replaces the default.
         */
        static LinkageError failure(final ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(cause.getMessage());
            }
            // A NoSuchMethodException with no cause yields a NoSuchMethodError whose cause is that
            // exception; one that has a cause passes that cause on instead.
            linkageError.initCause((cause.getCause() == null) ? cause : cause.getCause());
            return linkageError;
        }

        /**
         * Throws t as is by casting to the type parameter, which erasure leaves unchecked at
         * runtime, so checked exceptions escape without being declared or wrapped. It never
         * returns; the RuntimeException return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }

        static {
            // Thirteen slots, indices 0 to 12, matching the cell numbers used by the helpers in
            // Converter.
            cells = new AtomicReferenceArray<>(13);
        }
    }
}
