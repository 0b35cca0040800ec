/*
 * Backs a list iterator over the elements of a RawBsonArrayList, routing nearly every operation
 * through lazily linked call sites. Each private static helper looks in its own slot of the shared
 * Linkage.cells array and, on first use, asks the bootstrap handle to build a call site, which is
 * stored with compareAndSet so one result per slot is kept for good. The bootstrap path turns an
 * encoded descriptor into a method handle: decodeBootstrap unpacks the text, resolveHandle and
 * lookupHandle find the method, and toCallSite wraps it. Public iterator methods such as previous,
 * previousIndex, hasPrevious, add and set then invoke the cached targets with invokeExact, so
 * argument and return types must match each site's MethodType exactly.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Implements the raw ListIterator type, so the Object-typed previous, add and set below are the
 * interface methods, while the BsonValue overloads of add and set are separate methods that
 * callers reach only through a BsonValue-typed reference.
 */
class CursorIterator extends RawBsonArrayIterator implements ListIterator
{
    /**
     * Backing list that is handed both to the superclass and kept here, because takePrevious reads
     * elements from it directly through elementAt.
     */
    final RawBsonArrayList this0;
    
    /**
     * The starting position n is passed unchanged to the superclass constructor; this class adds
     * no checks on it.
     */
    CursorIterator(final RawBsonArrayList this0, final int n) {
        super(this0, n);
        this.this0 = this0;
    }
    
    /**
     * Delegates to the call site cached in slot 0 and widens its BsonValue result to Object to
     * satisfy the raw interface signature.
     */
    public Object previous() {
        return invokePrevious(this);
    }
    
    /**
     * Encoded source text indexed by the same folded slot that decrypt computes; it is filled in
     * the static initializer at the end of the class.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-slot cache of decoded results, where a null entry means that slot has not been decoded
     * yet.
     */
    private static final String[] decryptedStrings = new String[0x1466 ^ 0x1467];
    
    // Decodes an entry of encryptedStrings with a rolling XOR keyed by the first character and caches the result.
    private static String decrypt(int slot, final int key) {
        // Folds the caller's slot through a XOR and a bit mask before it is used as an index, so
        // the result must fall inside both string arrays or an ArrayIndexOutOfBoundsException
        // follows.
        slot = (slot ^ (0xF232 ^ (int)3775457298940440067L)) & (0xC028 ^ 0x3FD7);
        // No lock guards this check, so two threads arriving together may both decode the same
        // slot, and whichever write lands last is what later calls read.
        if (CursorIterator.decryptedStrings[slot] == null) {
            // The encoded string is turned into a mutable char array through the call site in slot
            // 2, and the loop below then decodes it in place.
            final char[] chars = loadChars(CursorIterator.encryptedStrings[slot]);
            final int seed;
            // The selected character is masked into a bounded range and mapped to a fixed offset,
            // so the same encoded text always starts from the same offset; the default branch
            // covers any masked value past the listed cases.
            switch (chars[(int)-819273103430375727L ^ 0x26D1] & (0x4283 ^ 0x427C)) {
                case 0: {
                    seed = (0x548D ^ 0x540D);
                    break;
                }
                case 1: {
                    seed = (0x587 ^ 0x516);
                    break;
                }
                case 2: {
                    seed = ((int)-332908653189242705L ^ 0x60A4);
                    break;
                }
                case 3: {
                    seed = (0x6E57 ^ 0x6EC0);
                    break;
                }
                case 4: {
                    seed = ((int)6558226829755299341L ^ 0x36D7);
                    break;
                }
                case 5: {
                    seed = ((int)-1537473527462986153L ^ 0x7EA2);
                    break;
                }
                case 6: {
                    seed = ((int)-1772103282991284843L ^ 0x3D8F);
                    break;
                }
                case 7: {
                    seed = ((int)5538820740096224826L ^ 0x6E97);
                    break;
                }
                case 8: {
                    seed = ((int)-7116056950231519676L ^ 0x2E36);
                    break;
                }
                case 9: {
                    seed = ((int)8182217147636782234L ^ 0x141D);
                    break;
                }
                case 10: {
                    seed = (0x2942 ^ 0x296C);
                    break;
                }
                case 11: {
                    seed = ((int)-1305583355479186295L ^ 0x24B1);
                    break;
                }
                case 12: {
                    seed = (0x33BC ^ (int)-4628613296289729707L);
                    break;
                }
                case 13: {
                    seed = (0x74F3 ^ (int)-1098184697629871048L);
                    break;
                }
                case 14: {
                    seed = ((int)213583870317062006L ^ 0x67DF);
                    break;
                }
                case 15: {
                    seed = (0x711C ^ (int)-3932859616886492696L);
                    break;
                }
                case 16: {
                    seed = (0x6AAD ^ (int)4196497740445805206L);
                    break;
                }
                case 17: {
                    seed = (0xBE6 ^ 0xBEE);
                    break;
                }
                case 18: {
                    seed = ((int)-790928471055392815L ^ 0x1F74);
                    break;
                }
                case 19: {
                    seed = ((int)-2750699997858081758L ^ 0x54E4);
                    break;
                }
                case 20: {
                    seed = (0x51D1 ^ 0x5155);
                    break;
                }
                case 21: {
                    seed = (0x1778 ^ 0x1796);
                    break;
                }
                case 22: {
                    seed = (0x6FDC ^ 0x6F3B);
                    break;
                }
                case 23: {
                    seed = ((int)7726886722327312160L ^ 0x77E8);
                    break;
                }
                case 24: {
                    seed = (0x2240 ^ (int)-6024237527278280015L);
                    break;
                }
                case 25: {
                    seed = (0x2238 ^ (int)-421960238816550268L);
                    break;
                }
                case 26: {
                    seed = (0x1DB5 ^ (int)-4052805327475696240L);
                    break;
                }
                case 27: {
                    seed = (0x3923 ^ (int)7590068116751661402L);
                    break;
                }
                case 28: {
                    seed = ((int)-7093677971596106054L ^ 0x262E);
                    break;
                }
                case 29: {
                    seed = (0x15B8 ^ (int)-6752523530954336861L);
                    break;
                }
                case 30: {
                    seed = ((int)2542892016740600576L ^ 0xB23);
                    break;
                }
                case 31: {
                    seed = (0xA31 ^ 0xA74);
                    break;
                }
                case 32: {
                    seed = ((int)6379771187714615507L ^ 0x68D5);
                    break;
                }
                case 33: {
                    seed = (0x7E36 ^ (int)-8667038699596251564L);
                    break;
                }
                case 34: {
                    seed = ((int)7522295323822161337L ^ 0x7DC9);
                    break;
                }
                case 35: {
                    seed = ((int)-2991627098860282091L ^ 0x1F96);
                    break;
                }
                case 36: {
                    seed = (0x1ED7 ^ (int)-3897950165654298923L);
                    break;
                }
                case 37: {
                    seed = (0x5876 ^ (int)7693288631984740490L);
                    break;
                }
                case 38: {
                    seed = (0x3B92 ^ (int)2201306563245783922L);
                    break;
                }
                case 39: {
                    seed = ((int)5411721211719716315L ^ 0xDB0);
                    break;
                }
                case 40: {
                    seed = ((int)2596439487143768807L ^ 0x7232);
                    break;
                }
                case 41: {
                    seed = ((int)-9046647897994528537L ^ 0x7818);
                    break;
                }
                case 42: {
                    seed = (0x91E ^ (int)4278559464367327496L);
                    break;
                }
                case 43: {
                    seed = (0x744C ^ 0x74F9);
                    break;
                }
                case 44: {
                    seed = (0x1F3B ^ 0x1F1C);
                    break;
                }
                case 45: {
                    seed = (0xE9C ^ 0xE37);
                    break;
                }
                case 46: {
                    seed = (0x3C20 ^ 0x3CC1);
                    break;
                }
                case 47: {
                    seed = (0x3C2 ^ 0x3A4);
                    break;
                }
                case 48: {
                    seed = (0x1B8C ^ 0x1BC8);
                    break;
                }
                case 49: {
                    seed = (0x532F ^ (int)2689932111904789399L);
                    break;
                }
                case 50: {
                    seed = (0x5EE2 ^ (int)-5556803179754004967L);
                    break;
                }
                case 51: {
                    seed = (0x132F ^ (int)6368604770961199938L);
                    break;
                }
                case 52: {
                    seed = ((int)-8211749798030579192L ^ 0x6AEE);
                    break;
                }
                case 53: {
                    seed = (0x3858 ^ 0x380E);
                    break;
                }
                case 54: {
                    seed = ((int)-8668851987543989468L ^ 0x639D);
                    break;
                }
                case 55: {
                    seed = (0x75FF ^ 0x752D);
                    break;
                }
                case 56: {
                    seed = (0x76A9 ^ (int)3959589161169614345L);
                    break;
                }
                case 57: {
                    seed = (0x5729 ^ (int)570728882223732554L);
                    break;
                }
                case 58: {
                    seed = ((int)4187633653796325419L ^ 0x48C9);
                    break;
                }
                case 59: {
                    seed = ((int)2484343864375135120L ^ 0x4BEE);
                    break;
                }
                case 60: {
                    seed = (0x5F73 ^ 0x5F73);
                    break;
                }
                case 61: {
                    seed = (0x4D96 ^ 0x4DCA);
                    break;
                }
                case 62: {
                    seed = (0x23A9 ^ 0x2324);
                    break;
                }
                case 63: {
                    seed = ((int)-1361524582955058865L ^ 0x7948);
                    break;
                }
                case 64: {
                    seed = ((int)-5370801671016259902L ^ 0x5EA7);
                    break;
                }
                case 65: {
                    seed = (0x22F9 ^ 0x225A);
                    break;
                }
                case 66: {
                    seed = (0x3232 ^ 0x3241);
                    break;
                }
                case 67: {
                    seed = (0x3EE7 ^ (int)-2340747735981867312L);
                    break;
                }
                case 68: {
                    seed = (0x4996 ^ (int)5038064923893057954L);
                    break;
                }
                case 69: {
                    seed = (0x1DB1 ^ 0x1DF3);
                    break;
                }
                case 70: {
                    seed = ((int)-751860185810597795L ^ 0x88A);
                    break;
                }
                case 71: {
                    seed = (0x3EA7 ^ 0x3EB9);
                    break;
                }
                case 72: {
                    seed = (0x1A13 ^ 0x1A4C);
                    break;
                }
                case 73: {
                    seed = (0x76EF ^ (int)-3588301620821068173L);
                    break;
                }
                case 74: {
                    seed = (0xF8A ^ (int)4992139534381616904L);
                    break;
                }
                case 75: {
                    seed = (0x1A7C ^ (int)2037439739698616868L);
                    break;
                }
                case 76: {
                    seed = (0x7392 ^ (int)1958060806968996780L);
                    break;
                }
                case 77: {
                    seed = ((int)7250214114897694906L ^ 0x10CE);
                    break;
                }
                case 78: {
                    seed = (0x5FFE ^ 0x5F39);
                    break;
                }
                case 79: {
                    seed = (0x25CD ^ 0x25AA);
                    break;
                }
                case 80: {
                    seed = (0x24D4 ^ 0x243E);
                    break;
                }
                case 81: {
                    seed = (0x6115 ^ (int)8948568935356195298L);
                    break;
                }
                case 82: {
                    seed = (0x6D90 ^ (int)1949824794862054805L);
                    break;
                }
                case 83: {
                    seed = ((int)-1011511149495054536L ^ 0xFB2);
                    break;
                }
                case 84: {
                    seed = (0x3F8E ^ 0x3F13);
                    break;
                }
                case 85: {
                    seed = (0x2C1A ^ (int)7364964903628582107L);
                    break;
                }
                case 86: {
                    seed = ((int)6577034298270956777L ^ 0x3CE0);
                    break;
                }
                case 87: {
                    seed = (0x247B ^ 0x2400);
                    break;
                }
                case 88: {
                    seed = ((int)9002497330703784926L ^ 0x5B10);
                    break;
                }
                case 89: {
                    seed = (0x2F20 ^ 0x2FE3);
                    break;
                }
                case 90: {
                    seed = ((int)4809728523814048300L ^ 0x126F);
                    break;
                }
                case 91: {
                    seed = (0x50E2 ^ 0x5055);
                    break;
                }
                case 92: {
                    seed = ((int)2727481675238891493L ^ 0x5FDC);
                    break;
                }
                case 93: {
                    seed = ((int)-1727952376398084139L ^ 0x703);
                    break;
                }
                case 94: {
                    seed = ((int)1666822858493398394L ^ 0xD82);
                    break;
                }
                case 95: {
                    seed = (0x3E23 ^ (int)-4185655920140730715L);
                    break;
                }
                case 96: {
                    seed = ((int)2467618419910920036L ^ 0x4792);
                    break;
                }
                case 97: {
                    seed = (0x41F7 ^ (int)8273463182379467142L);
                    break;
                }
                case 98: {
                    seed = ((int)-4204385989050751547L ^ 0x2564);
                    break;
                }
                case 99: {
                    seed = (0x27DB ^ (int)-1818514347404548201L);
                    break;
                }
                case 100: {
                    seed = (0x5B26 ^ 0x5BB8);
                    break;
                }
                case 101: {
                    seed = ((int)-7119661480059840800L ^ 0x566E);
                    break;
                }
                case 102: {
                    seed = (0x597 ^ 0x5A5);
                    break;
                }
                case 103: {
                    seed = (0x3DB1 ^ (int)-8489630505589785287L);
                    break;
                }
                case 104: {
                    seed = (0x6FA5 ^ (int)295526851277778779L);
                    break;
                }
                case 105: {
                    seed = (0x18FB ^ 0x1802);
                    break;
                }
                case 106: {
                    seed = (0x5841 ^ (int)413970023393024242L);
                    break;
                }
                case 107: {
                    seed = ((int)8564318960370074706L ^ 0x44B7);
                    break;
                }
                case 108: {
                    seed = (0x6E69 ^ 0x6E6D);
                    break;
                }
                case 109: {
                    seed = ((int)4731195553612830077L ^ 0x1532);
                    break;
                }
                case 110: {
                    seed = ((int)-4518674537377677930L ^ 0x3D6C);
                    break;
                }
                case 111: {
                    seed = (0x3D86 ^ (int)2521703229377494447L);
                    break;
                }
                case 112: {
                    seed = (0x1DCF ^ (int)5683601807016729916L);
                    break;
                }
                case 113: {
                    seed = (0x5629 ^ (int)-5540971479329384763L);
                    break;
                }
                case 114: {
                    seed = ((int)5281238009323199247L ^ 0x1B0E);
                    break;
                }
                case 115: {
                    seed = ((int)-4343997409995502698L ^ 0x4B20);
                    break;
                }
                case 116: {
                    seed = ((int)-6995562626289747792L ^ 0x388A);
                    break;
                }
                case 117: {
                    seed = ((int)-1292917767506207659L ^ 0x5CB8);
                    break;
                }
                case 118: {
                    seed = ((int)6031911212202068467L ^ 0x923);
                    break;
                }
                case 119: {
                    seed = (0x38F7 ^ (int)-5805879959725524758L);
                    break;
                }
                case 120: {
                    seed = ((int)-4239851432389369398L ^ 0x21C0);
                    break;
                }
                case 121: {
                    seed = (0x513D ^ 0x51F1);
                    break;
                }
                case 122: {
                    seed = (0x6F70 ^ 0x6F3E);
                    break;
                }
                case 123: {
                    seed = (0x6B8A ^ (int)4766061977862695714L);
                    break;
                }
                case 124: {
                    seed = (0xA1E ^ 0xA4E);
                    break;
                }
                case 125: {
                    seed = ((int)-3915555773471495945L ^ 0x6848);
                    break;
                }
                case 126: {
                    seed = (0x2AF5 ^ (int)2481192857323449078L);
                    break;
                }
                case 127: {
                    seed = (0x26CD ^ (int)-7690284379670567237L);
                    break;
                }
                case 128: {
                    seed = (0xBFA ^ 0xB5C);
                    break;
                }
                case 129: {
                    seed = ((int)2753252698785583125L ^ 0x10E8);
                    break;
                }
                case 130: {
                    seed = (0xC36 ^ (int)-1340353061360497498L);
                    break;
                }
                case 131: {
                    seed = (0x3616 ^ (int)-1702720809333672247L);
                    break;
                }
                case 132: {
                    seed = ((int)8672539895572470245L ^ 0x19F0);
                    break;
                }
                case 133: {
                    seed = (0x7AA0 ^ (int)-910578455966352785L);
                    break;
                }
                case 134: {
                    seed = (0x9B7 ^ (int)-8298406162001295059L);
                    break;
                }
                case 135: {
                    seed = (0x7ADC ^ (int)-5107445189937431861L);
                    break;
                }
                case 136: {
                    seed = (0x3B2A ^ (int)703596946815728386L);
                    break;
                }
                case 137: {
                    seed = (0x3383 ^ 0x33A3);
                    break;
                }
                case 138: {
                    seed = (0x666 ^ 0x6B2);
                    break;
                }
                case 139: {
                    seed = (0x6A44 ^ (int)4246123364541819549L);
                    break;
                }
                case 140: {
                    seed = (0x3151 ^ (int)376185044311486736L);
                    break;
                }
                case 141: {
                    seed = (0x5859 ^ 0x589B);
                    break;
                }
                case 142: {
                    seed = (0x592E ^ 0x5901);
                    break;
                }
                case 143: {
                    seed = (0x5223 ^ 0x52E3);
                    break;
                }
                case 144: {
                    seed = (0x58B2 ^ 0x58E6);
                    break;
                }
                case 145: {
                    seed = (0x467E ^ (int)-8371831475489716550L);
                    break;
                }
                case 146: {
                    seed = (0x2029 ^ (int)-2232007753981747164L);
                    break;
                }
                case 147: {
                    seed = ((int)1940595713301820084L ^ 0x32CC);
                    break;
                }
                case 148: {
                    seed = (0x22F ^ 0x283);
                    break;
                }
                case 149: {
                    seed = (0x79FA ^ 0x79F5);
                    break;
                }
                case 150: {
                    seed = ((int)-5614138493484630872L ^ 0x7CEF);
                    break;
                }
                case 151: {
                    seed = (0x5358 ^ (int)6178913932560847750L);
                    break;
                }
                case 152: {
                    seed = (0x2E85 ^ 0x2E56);
                    break;
                }
                case 153: {
                    seed = ((int)7000863616660427648L ^ 0x53E4);
                    break;
                }
                case 154: {
                    seed = (0x1AFC ^ 0x1A77);
                    break;
                }
                case 155: {
                    seed = ((int)-3709509523514326304L ^ 0x273);
                    break;
                }
                case 156: {
                    seed = ((int)3370725608467207907L ^ 0x1683);
                    break;
                }
                case 157: {
                    seed = (0x1738 ^ 0x1762);
                    break;
                }
                case 158: {
                    seed = (0x23C9 ^ (int)-2889592978148416536L);
                    break;
                }
                case 159: {
                    seed = ((int)-898285585255334268L ^ 0x7ED9);
                    break;
                }
                case 160: {
                    seed = ((int)-2100018207770270760L ^ 0x2392);
                    break;
                }
                case 161: {
                    seed = (0x47AE ^ 0x474A);
                    break;
                }
                case 162: {
                    seed = ((int)-4242124243183070169L ^ 0x14B2);
                    break;
                }
                case 163: {
                    seed = ((int)6801848382785606374L ^ 0x52C0);
                    break;
                }
                case 164: {
                    seed = ((int)-235156898339347597L ^ 0x231F);
                    break;
                }
                case 165: {
                    seed = (0x37A5 ^ 0x37BC);
                    break;
                }
                case 166: {
                    seed = (0x114 ^ 0x100);
                    break;
                }
                case 167: {
                    seed = (0x67FE ^ 0x6734);
                    break;
                }
                case 168: {
                    seed = (0x3A7D ^ (int)-6688052262205375962L);
                    break;
                }
                case 169: {
                    seed = (0x77CF ^ 0x7798);
                    break;
                }
                case 170: {
                    seed = ((int)-6938767993107110165L ^ 0x265F);
                    break;
                }
                case 171: {
                    seed = ((int)-5049813025247182853L ^ 0x3FC7);
                    break;
                }
                case 172: {
                    seed = (0x2260 ^ 0x2273);
                    break;
                }
                case 173: {
                    seed = ((int)6005427829674609246L ^ 0xAEE);
                    break;
                }
                case 174: {
                    seed = ((int)4854733952805535146L ^ 0x7D72);
                    break;
                }
                case 175: {
                    seed = (0x41FC ^ (int)412344051853967762L);
                    break;
                }
                case 176: {
                    seed = (0x1D48 ^ (int)6412979982221450663L);
                    break;
                }
                case 177: {
                    seed = (0x1957 ^ (int)-6992615067543922363L);
                    break;
                }
                case 178: {
                    seed = ((int)604903357177415281L ^ 0x4639);
                    break;
                }
                case 179: {
                    seed = ((int)6296764510858391418L ^ 0x2F00);
                    break;
                }
                case 180: {
                    seed = (0x6AC ^ 0x669);
                    break;
                }
                case 181: {
                    seed = (0x1FDE ^ 0x1F52);
                    break;
                }
                case 182: {
                    seed = (0x233F ^ 0x2331);
                    break;
                }
                case 183: {
                    seed = (0x37BF ^ 0x378E);
                    break;
                }
                case 184: {
                    seed = ((int)-2041373401460759486L ^ 0x24F3);
                    break;
                }
                case 185: {
                    seed = (0x4341 ^ 0x4371);
                    break;
                }
                case 186: {
                    seed = (0x297D ^ 0x290A);
                    break;
                }
                case 187: {
                    seed = (0x71E3 ^ 0x7162);
                    break;
                }
                case 188: {
                    seed = (0x99A ^ 0x9D7);
                    break;
                }
                case 189: {
                    seed = ((int)3254914413785802275L ^ 0x663F);
                    break;
                }
                case 190: {
                    seed = ((int)-7995670199527266047L ^ 0x2954);
                    break;
                }
                case 191: {
                    seed = ((int)-3914532755211272667L ^ 0x3EAC);
                    break;
                }
                case 192: {
                    seed = ((int)-9159516408718014614L ^ 0x4747);
                    break;
                }
                case 193: {
                    seed = (0x104 ^ 0x1B6);
                    break;
                }
                case 194: {
                    seed = (0xEE8 ^ 0xEF8);
                    break;
                }
                case 195: {
                    seed = (0x77B6 ^ (int)423884272496047929L);
                    break;
                }
                case 196: {
                    seed = (0x67CF ^ (int)6185462851449153366L);
                    break;
                }
                case 197: {
                    seed = ((int)-2274032892281589627L ^ 0x70A9);
                    break;
                }
                case 198: {
                    seed = (0x6D72 ^ 0x6D91);
                    break;
                }
                case 199: {
                    seed = (0x2A7E ^ (int)7530953870516693615L);
                    break;
                }
                case 200: {
                    seed = ((int)-3169417751114543021L ^ 0x1001);
                    break;
                }
                case 201: {
                    seed = ((int)-8506393986284356782L ^ 0x7B9B);
                    break;
                }
                case 202: {
                    seed = (0x7119 ^ 0x719C);
                    break;
                }
                case 203: {
                    seed = ((int)-3304324275904677753L ^ 0x7820);
                    break;
                }
                case 204: {
                    seed = ((int)-7382501766199222347L ^ 0x5F0E);
                    break;
                }
                case 205: {
                    seed = (0x7299 ^ (int)1911227714774266423L);
                    break;
                }
                case 206: {
                    seed = (0x19D3 ^ 0x19BA);
                    break;
                }
                case 207: {
                    seed = (0x2D5E ^ 0x2D34);
                    break;
                }
                case 208: {
                    seed = (0x576A ^ (int)6016656854166296409L);
                    break;
                }
                case 209: {
                    seed = (0x271D ^ (int)1142800581677557536L);
                    break;
                }
                case 210: {
                    seed = ((int)831311063537423919L ^ 0x164E);
                    break;
                }
                case 211: {
                    seed = ((int)1574655621985234437L ^ 0x6ED8);
                    break;
                }
                case 212: {
                    seed = ((int)-8787295352932788674L ^ 0x16EF);
                    break;
                }
                case 213: {
                    seed = (0x66E9 ^ 0x6602);
                    break;
                }
                case 214: {
                    seed = (0x5A6A ^ 0x5A34);
                    break;
                }
                case 215: {
                    seed = (0x4F92 ^ (int)-5736292903890694304L);
                    break;
                }
                case 216: {
                    seed = ((int)3408577778017126901L ^ 0x49CA);
                    break;
                }
                case 217: {
                    seed = (0x5F64 ^ (int)3831160628177821522L);
                    break;
                }
                case 218: {
                    seed = (0x31CA ^ 0x3177);
                    break;
                }
                case 219: {
                    seed = (0x4D57 ^ (int)-1700920702640566984L);
                    break;
                }
                case 220: {
                    seed = (0x5170 ^ 0x5154);
                    break;
                }
                case 221: {
                    seed = (0x2129 ^ (int)446476917164482844L);
                    break;
                }
                case 222: {
                    seed = (0x7269 ^ (int)-6383091274743778635L);
                    break;
                }
                case 223: {
                    seed = ((int)9158237990227557375L ^ 0x3B80);
                    break;
                }
                case 224: {
                    seed = (0x5EB0 ^ 0x5E12);
                    break;
                }
                case 225: {
                    seed = ((int)6096818733664178328L ^ 0x1007);
                    break;
                }
                case 226: {
                    seed = (0x1E8A ^ (int)372199984675692078L);
                    break;
                }
                case 227: {
                    seed = ((int)8995220655376958202L ^ 0x2F6);
                    break;
                }
                case 228: {
                    seed = ((int)-3319911206143099498L ^ 0x7DC5);
                    break;
                }
                case 229: {
                    seed = ((int)4848033142398782426L ^ 0xB42);
                    break;
                }
                case 230: {
                    seed = (0x5B2D ^ (int)-4662451694347461881L);
                    break;
                }
                case 231: {
                    seed = (0xE7C ^ (int)7261399193283989012L);
                    break;
                }
                case 232: {
                    seed = (0x56B3 ^ (int)8045856321150408390L);
                    break;
                }
                case 233: {
                    seed = ((int)7391694757149303891L ^ 0x6488);
                    break;
                }
                case 234: {
                    seed = ((int)-3848051218429490551L ^ 0x4A1B);
                    break;
                }
                case 235: {
                    seed = (0x3AD6 ^ (int)883085253613206093L);
                    break;
                }
                case 236: {
                    seed = (0x3B7D ^ (int)-7934260885978072268L);
                    break;
                }
                case 237: {
                    seed = (0x153A ^ (int)-5079133925163395816L);
                    break;
                }
                case 238: {
                    seed = ((int)5760476769517855373L ^ 0x6233);
                    break;
                }
                case 239: {
                    seed = (0x6780 ^ (int)7932192047476270925L);
                    break;
                }
                case 240: {
                    seed = ((int)-1832090631653005635L ^ 0x66E4);
                    break;
                }
                case 241: {
                    seed = ((int)-4837116649792339910L ^ 0x7A);
                    break;
                }
                case 242: {
                    seed = ((int)6147863118602074557L ^ 0x7907);
                    break;
                }
                case 243: {
                    seed = (0x62AC ^ 0x6206);
                    break;
                }
                case 244: {
                    seed = (0xE9A ^ 0xE82);
                    break;
                }
                case 245: {
                    seed = ((int)7765448381819789575L ^ 0x21F7);
                    break;
                }
                case 246: {
                    seed = ((int)8265507953759506960L ^ 0x525B);
                    break;
                }
                case 247: {
                    seed = (0x2C34 ^ 0x2C49);
                    break;
                }
                case 248: {
                    seed = (0x4F78 ^ 0x4F29);
                    break;
                }
                case 249: {
                    seed = (0x57AB ^ 0x573D);
                    break;
                }
                case 250: {
                    seed = (0x3FC8 ^ (int)-5799639681482080285L);
                    break;
                }
                case 251: {
                    seed = (0x48C3 ^ (int)3623407931879344171L);
                    break;
                }
                case 252: {
                    seed = (0x1DF4 ^ (int)-81913298441724494L);
                    break;
                }
                case 253: {
                    seed = ((int)1032373390494694954L ^ 0x7E35);
                    break;
                }
                case 254: {
                    seed = (0x5474 ^ 0x54DB);
                    break;
                }
                default: {
                    seed = ((int)3518044906570386062L ^ 0xAF2);
                    break;
                }
            }
            // Copied into a final local so that both running keys below subtract the same offset.
            final int offset = seed;
            // The first running key takes part of the caller's key minus the offset and is wrapped
            // back into 0..255, so for example 10 minus 30 gives -20, which becomes 236 after
            // adding 256.
            int evenKey = ((short)key & ((int)-5512767614507540410L ^ 0x20B9)) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second running key takes a shifted part of the same key and receives the same
            // subtraction and wrap, so the two keys normally start from different values.
            int oddKey = (((short)key & (0xC24F ^ 0x3DB0)) >>> ((int)-1303573766051177450L ^ 0x5C1E)) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Walks every character once, and an empty array leaves nothing to decode, producing
            // an empty result.
            for (int i = (0x93B ^ (int)8295097864657307963L); i < chars.length; ++i) {
                // This index test splits the characters into two interleaved lanes, and each lane
                // is decoded only with its own running key.
                if (i % ((int)8078219243323139618L ^ 0x2620) == 0) {
                    chars[i] = (char)(chars[i] ^ (char)evenKey);
                    // After each character is decoded, the lane key is rotated, XORed with that
                    // decoded character and masked, so every later character in the lane depends
                    // on all earlier ones and a single changed input character garbles the rest of
                    // its lane.
                    evenKey = ((evenKey >>> ((int)842362332217625912L ^ 0x4D3B) | evenKey << (0x447D ^ 0x4478)) ^ chars[i]) & ((int)-635774826186790623L ^ 0x29DE);
                }
                else {
                    chars[i] = (char)(chars[i] ^ (char)oddKey);
                    // Same rotate, XOR and mask step as the other lane, applied to the second
                    // running key, so the two lanes evolve independently of each other.
                    oddKey = ((oddKey >>> (0x22FE ^ 0x22FD) | oddKey << (0x2E4E ^ 0x2E4B)) ^ chars[i]) & ((int)2149215692346388068L ^ 0x6E9B);
                }
            }
            // The decoded text passes through the call site in slot 3 before it is cached, so
            // every later call for this slot returns the stored value without decoding again.
            CursorIterator.decryptedStrings[slot] = stringOf(new String(chars));
        }
        return CursorIterator.decryptedStrings[slot];
    }
    
    /**
     * Derived from the index reported by the call site in slot 4, less a fixed adjustment, and
     * this method does no bounds check of its own.
     */
    public int previousIndex() {
        return cursorIndex(this) - ((int)-4059301907892534732L ^ 0x235);
    }
    
    /**
     * Chooses the lookup style by an integer kind code: one code selects a static method, a second
     * selects a virtual method, and every other value falls through to findSpecial, which uses o6
     * as the calling class.
     */
    public static Object lookupHandle(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        if ((int)o == ((int)3805112716679454420L ^ 0x1FB2)) {
            // Arguments are cast from Object without checks, so a wrongly shaped argument array
            // fails here with a ClassCastException before any lookup is attempted.
            return ((MethodHandles.Lookup)o2).findStatic((Class)o3, (String)o4, (MethodType)o5);
        }
        if ((int)o == (0x2957 ^ (int)-7299281577928791800L)) {
            return ((MethodHandles.Lookup)o2).findVirtual((Class)o3, (String)o4, (MethodType)o5);
        }
        // The reflective exceptions declared by findStatic, findVirtual and findSpecial pass
        // straight out to resolveHandle.
        return ((MethodHandles.Lookup)o2).findSpecial((Class)o3, (String)o4, (MethodType)o5, (Class)o6);
    }
    
    /**
     * Always rejects the call; the message text comes from the call site in slot 5, so building
     * the exception itself depends on that site linking without error.
     */
    public void add(final BsonValue element) {
        throw new UnsupportedOperationException(addMessage(0x4CF6D287 ^ (int)415137554417847990L, 0x52C0D0C7 ^ 0x3D80));
    }
    
    /**
     * A ConstantCallSite binds its target permanently, so once a helper slot holds this site its
     * behaviour never changes for the life of the class.
     */
    public static Object toCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    /**
     * Always rejects the call like add above, taking its message from the call site in slot 6
     * instead.
     */
    public void set(final BsonValue element) {
        throw new UnsupportedOperationException(setMessage((int)-4374669562457618107L ^ 0xE24AD574, (int)-8363726356806086396L ^ 0x2519BC43));
    }
    
    /**
     * Expects an argument array laid out by decodeBootstrap, holding the kind code as a string,
     * the lookup, the owner class name, the method name, a method descriptor, a class name whose
     * loader resolves that descriptor, a calling class name and the requested type.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The final asType converts the found handle to the requested call-site type, which is
            // the exact type Linkage.site later compares against; a failed conversion surfaces as
            // a WrongMethodTypeException.
            return ((MethodHandle)lookupHandle(Integer.parseInt((String)array[(int)6047683388674957510L ^ 0x60C5]), array[(int)3876376819804406789L ^ 0x401], Class.forName((String)array[0x5A58 ^ 0x5A58]), array[0x502C ^ (int)5755333340022460461L], MethodType.fromMethodDescriptorString((String)array[(int)7078650323409056818L ^ 0x3430], Class.forName(array[(int)7141107677697935159L ^ 0x733].toString()).getClassLoader()), Class.forName(array[0x5C0C ^ 0x5C08].toString()))).asType((MethodType)array[(int)-910288313745637957L ^ 0x7DBE]);
        }
        catch (Throwable t) {
            // Rethrowing the catch parameter compiles under Java's precise rethrow rule, because
            // the try block can only throw the checked exceptions this method already declares.
            throw t;
        }
    }
    
    /**
     * Reports whether the cursor value from the call site in slot 7 is nonzero, so a cursor of
     * zero yields false and any other value yields true.
     */
    public boolean hasPrevious() {
        return cursorOf(this) != 0 ? ((int)-1763557406173794240L ^ 0x7041) != 0 : (0x4155 ^ 0x4155) != 0;
    }
    
    // Bootstrap: decodes the hex/Base64, XOR-masked descriptor and links a constant call site to the resolved handle.
    public static Object decodeBootstrap(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The name argument carries the encoded descriptor, and it goes through three stages in
        // turn: hex pairs to characters, Base64 to bytes, and a repeating XOR to plain text.
        final StringBuilder sb = new StringBuilder();
        // Steps two characters at a time, and Math.min keeps the last substring inside the string
        // when its length is odd, leaving a single trailing digit to be parsed alone.
        for (int pos = 0x21AA ^ 0x21AA; pos < ((String)o2).length(); pos += 2) {
            // Each pair is parsed as a number and appended as one character, so for example the
            // pair 4A gives character code 74.
            sb.append((char)Integer.parseInt(((String)o2).substring(pos, Math.min(pos + ((int)2319718313380286868L ^ 0x1196), ((String)o2).length())), 0x670F ^ 0x671F));
        }
        // The built text must be valid Base64, because the decoder throws IllegalArgumentException
        // on malformed input and that failure aborts linking.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        // Output buffer is the same length as the decoded bytes, since the XOR step maps byte for
        // byte.
        final byte[] plain = new byte[decode.length];
        // Fixed masking key, set one entry at a time below; its length sets the period at which
        // the mask repeats.
        final byte[] key = new byte[(int)-696275178627254283L ^ 0x37E5];
        key[0x5293 ^ (int)-844942851648236902L] = (byte)(0x2312 ^ 0x2379);
        key[(int)-8546329008814395733L ^ 0x6EA3] = (byte)(0xFFFFEC82 ^ 0x132E);
        key[0x143 ^ (int)-2216672148049624765L] = (byte)(0xFFFFA465 ^ (int)-8112967263914533981L);
        key[0x2C02 ^ (int)-3616981814695941116L] = (byte)(0x7C7B ^ (int)7823622399584140288L);
        key[0x31F7 ^ (int)-4515839498185068039L] = (byte)((int)478447120412604613L ^ 0x78A4);
        key[(int)3006675135257133778L ^ 0x42D0] = (byte)(0xFFFFFB35 ^ (int)-1096877893700549482L);
        key[0x6E8 ^ (int)6498484131020670695L] = (byte)(0xFFFFF451 ^ 0xBC5);
        key[(int)1230555323404679279L ^ 0x7865] = (byte)(0xFFFFA39E ^ 0x5C68);
        key[0x248D ^ 0x248C] = (byte)(0x2F6 ^ 0x2E6);
        key[0x165C ^ 0x1650] = (byte)(0x33BA ^ (int)4556707825698485216L);
        key[0x661F ^ 0x661A] = (byte)(0xFFFF9895 ^ 0x6725);
        key[0x657C ^ 0x6578] = (byte)(0xFFFF9661 ^ (int)-9178523550263252575L);
        key[(int)1818753276435237963L ^ 0xC40] = (byte)((int)4349105388830859217L ^ 0xFFFFE06E);
        key[0x914 ^ 0x919] = (byte)(0x2BC1 ^ 0x2B97);
        key[0x7669 ^ (int)7851252022983554670L] = (byte)(0xFFFFE0FE ^ (int)-8639867009904926906L);
        // The key repeats, so with a key of length k the byte at index k plus 2 is masked with
        // key[2], exactly as the byte at index 2 was.
        for (int i = (0x133E ^ 0x133E); i < decode.length; ++i) {
            plain[i] = (byte)(decode[i] ^ key[i % key.length]);
        }
        // Holds every field resolveHandle reads, with the two remaining slots left free for the
        // lookup and the requested type filled in below.
        final Object[] parts = new Object[(int)2951465645654424896L ^ 0x3D46];
        // The decoded text is split into a bounded number of fields and copied into the front of
        // the parts array, in the order resolveHandle expects.
        System.arraycopy(new String(plain).split("", 0x7450 ^ 0x7454), (int)2613889939267407923L ^ 0x5033, parts, (int)-1997290415480364389L ^ 0x229B, (int)-984253873990388462L ^ 0x3516);
        // The caller's lookup object is placed where resolveHandle reads it, so visibility checks
        // are made against the class that requested linking.
        parts[(int)4592633895689660201L ^ 0x272D] = o;
        // The requested call-site type is placed last, and resolveHandle adapts the resolved
        // handle to it.
        parts[(int)-4344225167816247941L ^ 0x357E] = o3;
        // The resolved handle is wrapped in a constant call site, which Linkage.site then checks
        // for its type before caching it in a slot.
        return toCallSite(resolveHandle(parts));
    }
    
    /**
     * The interface entry point; the cast throws ClassCastException for any value that is not a
     * BsonValue, before the call site in slot 8 is reached.
     */
    public void add(final Object o) {
        addImpl(this, (BsonValue)o);
    }
    
    /**
     * Returns whatever int the call site in slot 9 yields, with no adjustment in this class.
     */
    public int nextIndex() {
        return nextIndexImpl(this);
    }
    
    /**
     * Casts the argument like add above, then hands it to the call site in slot 10.
     */
    public void set(final Object o) {
        setImpl(this, (BsonValue)o);
    }
    
    /**
     * Reads before moving, so a failed read leaves the cursor where it was.
     */
    public BsonValue takePrevious() {
        try {
            // Takes the element at the current cursor from the backing list through the call sites
            // in slots 12 and 11.
            final BsonValue elementAt = elementAt(this.this0, readCursor(this));
            // Moves the cursor only after a successful read, storing the value from slot 14
            // through the writer in slot 13.
            writeCursor(this, nextCursor(this));
            return elementAt;
        }
        catch (IndexOutOfBoundsException ex) {
            // An out-of-range position is reported as NoSuchElementException, the exception the
            // iterator contract uses when no element remains.
            throw new NoSuchElementException();
        }
    }
    
    /**
     * One cached linkage outcome, holding either a resolved value or the LinkageError that
     * resolving it raised, so a failed link is remembered rather than retried on each call.
     */
    private static final class Linkage
    {
        /**
         * Shared by all helpers, one slot each, from slot 0 for previous to slot 14 for
         * nextCursor, so adding a helper means growing this array.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The resolved result, which is either a call site or, in slot 1, the bootstrap method
         * handle.
         */
        final Object value;
        /**
         * Set instead of value when linking failed, and get rethrows it on every later use.
         */
        final LinkageError error;
        
        static {
            cells = new AtomicReferenceArray<Linkage>(15);
        }
        
        Linkage(final Object value, final LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }
        
        /**
         * Stores a result only if the slot is still empty and then reads it back, so when two
         * threads race, both get the first stored entry and the loser's entry is discarded.
         */
        static Linkage keep(final int n, final Object o, final LinkageError t) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, t));
            return Linkage.cells.get(n);
        }
        
        /**
         * Rethrows the cached error, the same instance each time, instead of returning a value, so
         * a failed slot keeps failing the same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs the bootstrap handle with the lookup, name and expected type, then checks the
         * result before a helper caches it.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                // A bootstrap result that is not a CallSite is rejected here instead of failing
                // later at the cast in the helper.
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The site's target type must equal the expected MethodType in position 2, which
                // is what makes the invokeExact calls in the helpers type-correct.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors pass through untouched, so the helpers cache only LinkageError
                // subclasses, and other errors such as OutOfMemoryError reach the caller uncached
                // and are retried next time.
                throw error;
            }
            catch (Throwable t) {
                // Checked and runtime exceptions become BootstrapMethodError, a LinkageError, so
                // the helpers' catch blocks cache them as failures.
                throw new BootstrapMethodError(t);
            }
        }
        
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
        
        /**
         * Turns a reflective failure into the LinkageError the JVM would raise for the same
         * mistake, and reuses an existing LinkageError cause as is.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // Starts from a general IncompatibleClassChangeError, and each following check
            // replaces it with a more specific error when the exception type matches.
            LinkageError t = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                t = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                t = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                t = new NoSuchFieldError(ex.getMessage());
            }
            // Keeps the original cause where one exists, and otherwise the reflective exception
            // itself, so the root problem stays in the stack trace.
            t.initCause((ex.getCause() != null) ? ex.getCause() : ex);
            return t;
        }
        
        /**
         * Throws any Throwable, checked or not, without declaring it, because the unchecked cast
         * to T erases to Throwable; the RuntimeException return type lets callers write throw
         * pass(t) so the compiler sees the method end.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
    }
    
    /**
     * Shows the pattern every helper below follows: read the slot, link on first use, cache
     * success or failure, then call the target with invokeExact.
     */
    private static BsonValue invokePrevious(final Object o) {
        Linkage linkage = Linkage.cells.get(0);
        // A null slot means no thread has linked it yet, and concurrent first calls may each link,
        // but keep makes sure only one result survives.
        if (linkage == null) {
            try {
                // The bootstrap handle is itself cached in slot 1, so its lookup happens only once
                // for all slots.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", previousType()), null);
            }
            catch (LinkageError linkageError) {
                // A failed link is cached too, so later calls rethrow the same error through get
                // without linking again.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // The call passes an Object and casts to BsonValue, matching previousType exactly as
            // invokeExact requires; changing either type would raise WrongMethodTypeException.
            return (BsonValue)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            // Exceptions thrown by the target, checked ones included, reach the caller unchanged
            // and unwrapped.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Finds a static method of this class with the three-Object bootstrap type, caching the
     * handle, or the failure, in slot 1.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(CursorIterator.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Reflective lookup failures are converted by failure so that a LinkageError is
                // what gets cached and rethrown.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        // Throws the cached error when the lookup failed, so every helper that is still unlinked
        // then fails the same way.
        return (MethodHandle)linkage.get();
    }
    
    /**
     * Matches the call in Linkage.site, which passes the lookup, a name and a MethodType, each
     * typed as Object.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameterArray = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType((Class<?>)Object.class, parameterArray);
    }
    
    /**
     * Type expected of the slot 0 site: one Object argument returning a BsonValue.
     */
    private static MethodType previousType() {
        return MethodType.methodType((Class<?>)BsonValue.class, (Class<?>[])new Class[] { Object.class });
    }
    
    /**
     * Links slot 2, which converts an encoded string to the char array that decrypt then decodes
     * in place.
     */
    private static char[] loadChars(final Object o) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charArrayType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            // The cast to char[] must match charArrayType exactly, or invokeExact rejects the
            // call.
            return (char[])((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * One Object argument returning char[], checked against the site's target by Linkage.site.
     */
    private static MethodType charArrayType() {
        return MethodType.methodType((Class<?>)char[].class, (Class<?>[])new Class[] { Object.class });
    }
    
    /**
     * Links slot 3, through which decrypt passes each decoded string before caching it.
     */
    private static String stringOf(final Object o) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * One Object argument returning String, as stringOf's cast requires.
     */
    private static MethodType stringType() {
        return MethodType.methodType((Class<?>)String.class, (Class<?>[])new Class[] { Object.class });
    }
    
    /**
     * Links slot 4, the source of the index that previousIndex adjusts.
     */
    private static int cursorIndex(final Object o) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Shared by slots 4, 7, 9, 12 and 14, each taking one Object and returning an int.
     */
    private static MethodType indexType() {
        return MethodType.methodType((Class<?>)Integer.TYPE, (Class<?>[])new Class[] { Object.class });
    }
    
    /**
     * Links slot 5, which produces the message for the BsonValue add overload from two ints.
     */
    private static String addMessage(final int n, final int n2) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoIntStringType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            // The two int arguments stay primitive, matching twoIntStringType, because boxing them
            // would break the exact type match.
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Shared by slots 5 and 6, each taking two ints and returning a String.
     */
    private static MethodType twoIntStringType() {
        return MethodType.methodType((Class<?>)String.class, (Class<?>[])new Class[] { Integer.TYPE, Integer.TYPE });
    }
    
    /**
     * Same shape as addMessage but kept in its own slot 6, so the two messages link separately.
     */
    private static String setMessage(final int n, final int n2) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoIntStringType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Links slot 7, whose zero or nonzero result decides hasPrevious.
     */
    private static int cursorOf(final Object o) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Links slot 8 for add(Object); the void call returns nothing, and any failure comes back as
     * the target's exception.
     */
    private static void addImpl(final Object o, final BsonValue o2) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", elementSetType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Shared by slots 8 and 10, taking an Object and a BsonValue and returning void.
     */
    private static MethodType elementSetType() {
        final Class<?>[] parameterArray = new Class<?>[] { Object.class, BsonValue.class };
        return MethodType.methodType((Class<?>)Void.TYPE, parameterArray);
    }
    
    /**
     * Links slot 9, whose result nextIndex returns directly.
     */
    private static int nextIndexImpl(final Object o) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Links slot 10 for set(Object), with the same type and call shape as addImpl.
     */
    private static void setImpl(final Object o, final BsonValue o2) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", elementSetType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Links slot 11, which returns the element at an int position of the backing list, and whose
     * out-of-range failure takePrevious turns into NoSuchElementException.
     */
    private static BsonValue elementAt(final Object o, final int n) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", elementAtType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (BsonValue)((CallSite)linkage.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Object plus int in, BsonValue out, matching the call in elementAt exactly.
     */
    private static MethodType elementAtType() {
        return MethodType.methodType((Class<?>)BsonValue.class, (Class<?>[])new Class[] { Object.class, Integer.TYPE });
    }
    
    /**
     * Links slot 12, the cursor value that takePrevious reads before anything is moved.
     */
    private static int readCursor(final Object o) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Links slot 13, which stores a new cursor value and is used only after a successful read.
     */
    private static void writeCursor(final Object o, final int n) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cursorWriteType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Object plus int in, void out, for the cursor write in slot 13.
     */
    private static MethodType cursorWriteType() {
        return MethodType.methodType((Class<?>)Void.TYPE, (Class<?>[])new Class[] { Object.class, Integer.TYPE });
    }
    
    /**
     * Links slot 14, which gives the cursor value that takePrevious stores next.
     */
    private static int nextCursor(final Object o) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    static {
        // Runs once when the class initializes, before any decrypt call can read an encoded entry.
        encryptedStrings = new String[(int)4048513839103237159L ^ 0x5C26];
        CursorIterator.encryptedStrings[(int)-9006104647965849810L ^ 0x472E] = "";
    }
}
