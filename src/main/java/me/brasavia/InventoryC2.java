/*
 * Watches each move a player makes and raises a weighted alert when the horizontal distance
 * covered exceeds a threshold scaled by the player's speed, provided the recorded window-click
 * figures and several exemption tests allow it. handle gets every value it needs through small
 * static wrappers. Each wrapper links a call site on first use, keeps the outcome in its own slot
 * of Linkage.cells, and then calls the target with invokeExact. Linking runs through a handle that
 * bootstrapHandle keeps in slot 1, and a failed link is kept in its slot and rethrown on each
 * later call instead of retried. The bootstrap and resolveHandle methods turn a packed hex and
 * Base64 text into a resolved method handle, and decrypt fills DECODED one index at a time on
 * first request.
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
 * Check class registered through CheckInfo; handle is its only own instance method, and every
 * other member is static linking or decoding support shared by all instances.
 */
@CheckInfo(type = CheckType.INVENTORY, subType = "C2", version = ReleaseStage.RELEASE, friendlyName = "Inventory", schem = true, logData = true)
public class InventoryC2 extends AbstractMovementCheck
{
    /**
     * A static final boolean constant, so its value is inlined into any class that reads it;
     * changing it means recompiling those readers too.
     */
    public static final boolean ENABLED = true;

    /**
     * Builds a method handle from the slots of params. One slot is parsed as an int that picks the
     * lookup kind in findMethod, one is the lookup, one the method name and one a descriptor
     * string. Three are class names loaded with Class.forName: the owner, the class whose loader
     * parses the descriptor, and the special caller, which is loaded even when the chosen kind
     * never uses it. A slot of the wrong type fails with ClassCastException, a bad number with
     * NumberFormatException, and an unknown class with ClassNotFoundException.
     */
    public static Object resolveHandle(Object[] params) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        // The descriptor is parsed with the class loader of the named class, so every type in it
        // must be visible to that loader. The final asType adapts the found handle to the
        // MethodType held in another slot and throws WrongMethodTypeException if the two cannot be
        // converted.
        return ((MethodHandle)findMethod(Integer.parseInt((String)params[0x4e05 ^ (int) 957589832253591046L]), params[(int) 7176192419430410762L ^ 0x2a0e], Class.forName((String)params[0x1db1 ^ (int) 4661429921627774385L]), params[(int) 2401974144053816285L ^ 0x2bdc], MethodType.fromMethodDescriptorString((String)params[0x3c3c ^ (int) -7585940833568801730L], Class.forName(params[(int) -5939428218288179262L ^ 0x77c6].toString()).getClassLoader()), Class.forName(params[0x71e1 ^ (int) -2156215810433977883L].toString()))).asType((MethodType)params[(int) -1785489759750034402L ^ 0x6c1b]);
    }

    /**
     * Source table for decrypt. STRINGS[index] goes to decryptType to get the chars to transform,
     * so any index that decrypt computes must lie inside this array or it throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] STRINGS = new String[] { "" };

    /**
     * Cache indexed like STRINGS, where a null slot means not decoded yet. decrypt writes each
     * slot once and returns the stored string afterwards; concurrent first calls can each decode
     * the same slot, and each writes its own result.
     */
    private static final String[] DECODED = new String[(int) -7068394143369629708L ^ 0x6ff5];

    // Decodes an encrypted string constant once and caches the result
    private static String decrypt(int key, int count)
    {
        // The key is XORed with a computed constant and cut to its low 16 bits; the same index
        // then selects both the cached entry and the source string.
        int index = (key ^ (0xa087 ^ (int) 8638541084781196100L)) & 0xFFFF;
        if (DECODED[index] == null)
        {
            // decryptType supplies the char array, and the loop below overwrites this same array
            // in place.
            char[] data = (char[])decryptType(STRINGS[index]);
            int s;
            // One char of the data, masked, picks the offset e from the table below. Each listed
            // case yields one fixed value, and any selector not listed takes the default.
            switch (data[(int) 3697308517858819288L ^ 0x3cd8] & ((int) 7037258834519268252L ^ 0x1b63))
            {
                case 0:
                  s = 0x4abd ^ 0x4aaf;
                  break;
                case 1:
                  s = (int) 5515219976409060403L ^ 0x1489;
                  break;
                case 2:
                  s = 0x28fa ^ (int) 4776687267391481872L;
                  break;
                case 3:
                  s = 0x5015 ^ 0x50ca;
                  break;
                case 4:
                  s = (int) -6292038912961381585L ^ 0x7be2;
                  break;
                case 5:
                  s = 0x44cf ^ 0x4489;
                  break;
                case 6:
                  s = 0x7706 ^ 0x770b;
                  break;
                case 7:
                  s = 0x4ef9 ^ 0x4ec8;
                  break;
                case 8:
                  s = (int) 4575991180885511630L ^ 0x4d2d;
                  break;
                case 9:
                  s = 0x7428 ^ (int) -626354279279463400L;
                  break;
                case 10:
                  s = 0x48ff ^ 0x489f;
                  break;
                case 11:
                  s = (int) -9139033314546402651L ^ 0x3ac1;
                  break;
                case 12:
                  s = 0x6822 ^ (int) 2530265903812077624L;
                  break;
                case 13:
                  s = 0x3db6 ^ (int) -3914050426088964818L;
                  break;
                case 14:
                  s = (int) -5402173207362926848L ^ 0x707;
                  break;
                case 15:
                  s = 0x3d03 ^ (int) -6336282071157162570L;
                  break;
                case 16:
                  s = 0x2792 ^ (int) 4273216898713266128L;
                  break;
                case 17:
                  s = (int) -6796326669750601345L ^ 0x79fe;
                  break;
                case 18:
                  s = (int) -857795068835123334L ^ 0x2f17;
                  break;
                case 19:
                  s = 0x36 ^ 0xc5;
                  break;
                case 20:
                  s = (int) -1123871483983012688L ^ 0x5cc9;
                  break;
                case 21:
                  s = (int) 4204924277301978744L ^ 0x26ff;
                  break;
                case 22:
                  s = 0x2f87 ^ (int) 2156437933257666484L;
                  break;
                case 23:
                  s = 0x6755 ^ (int) 2565988529792378791L;
                  break;
                case 24:
                  s = (int) -8873822472747611828L ^ 0x97e;
                  break;
                case 25:
                  s = 0x5be8 ^ (int) 905164890207968165L;
                  break;
                case 26:
                  s = (int) -6978460676402433716L ^ 0x3148;
                  break;
                case 27:
                  s = (int) -6292896197023615384L ^ 0x3695;
                  break;
                case 28:
                  s = 0x4973 ^ (int) 545945469226862996L;
                  break;
                case 29:
                  s = 0x4de3 ^ 0x4dca;
                  break;
                case 30:
                  s = 0x43f5 ^ 0x4322;
                  break;
                case 31:
                  s = (int) 5828080538304413692L ^ 0x7fa7;
                  break;
                case 32:
                  s = (int) 358908220535747594L ^ 0x3457;
                  break;
                case 33:
                  s = 0x2cca ^ (int) 6884469371578625114L;
                  break;
                case 34:
                  s = 0x5e98 ^ (int) -5354240053784584537L;
                  break;
                case 35:
                  s = 0x534b ^ (int) -6570780435045919857L;
                  break;
                case 36:
                  s = 0x3eda ^ 0x3ee1;
                  break;
                case 37:
                  s = 0x5332 ^ (int) -1790430067357101279L;
                  break;
                case 38:
                  s = 0x38ef ^ (int) 5012726540992002093L;
                  break;
                case 39:
                  s = 0x160a ^ (int) 6877829665671616173L;
                  break;
                case 40:
                  s = (int) -810967517148202300L ^ 0x3ad9;
                  break;
                case 41:
                  s = 0x39ee ^ 0x3930;
                  break;
                case 42:
                  s = 0x53b3 ^ (int) -4318431630050962568L;
                  break;
                case 43:
                  s = (int) -3078082926512961336L ^ 0x8e4;
                  break;
                case 44:
                  s = 0x5d57 ^ (int) -2333817947983684345L;
                  break;
                case 45:
                  s = 0x2298 ^ (int) -2901447981238574530L;
                  break;
                case 46:
                  s = (int) 4649646137685343725L ^ 0x7df2;
                  break;
                case 47:
                  s = (int) -702460077562384543L ^ 0x2fb7;
                  break;
                case 48:
                  s = 0x4448 ^ 0x44a5;
                  break;
                case 49:
                  s = 0x62f ^ (int) -5518962056860006732L;
                  break;
                case 50:
                  s = (int) -939085785997485248L ^ 0x5b38;
                  break;
                case 51:
                  s = 0x3661 ^ (int) 980983063120983774L;
                  break;
                case 52:
                  s = 0x3a9a ^ (int) 3746445116978510524L;
                  break;
                case 53:
                  s = 0x5b5d ^ (int) 7729091560968575762L;
                  break;
                case 54:
                  s = 0x437b ^ 0x43c9;
                  break;
                case 55:
                  s = 0x3b8f ^ 0x3b5a;
                  break;
                case 56:
                  s = 0x3b8b ^ (int) 8834685304817335095L;
                  break;
                case 57:
                  s = 0x48a1 ^ (int) 2717557908488341703L;
                  break;
                case 58:
                  s = 0x7e43 ^ (int) -116477120770703732L;
                  break;
                case 59:
                  s = 0x30ed ^ 0x30f8;
                  break;
                case 60:
                  s = 0x7e15 ^ 0x7e60;
                  break;
                case 61:
                  s = (int) -1329228400279131968L ^ 0x684a;
                  break;
                case 62:
                  s = 0xec2 ^ 0xe9d;
                  break;
                case 63:
                  s = (int) -7197734059831706607L ^ 0x3c8c;
                  break;
                case 64:
                  s = (int) -2394967033759381264L ^ 0x48c6;
                  break;
                case 65:
                  s = 0x6c6a ^ (int) -2670343964363559931L;
                  break;
                case 66:
                  s = (int) -6725732804862137408L ^ 0x2b39;
                  break;
                case 67:
                  s = 0x31ae ^ 0x31be;
                  break;
                case 68:
                  s = (int) -8323088969684214414L ^ 0x1d0c;
                  break;
                case 69:
                  s = 0x789a ^ (int) -3870479464634746657L;
                  break;
                case 70:
                  s = 0x6463 ^ (int) -3148066175900949342L;
                  break;
                case 71:
                  s = (int) -1880446830920060928L ^ 0x302f;
                  break;
                case 72:
                  s = (int) -5302408362686665614L ^ 0x2c47;
                  break;
                case 73:
                  s = 0x2106 ^ 0x21c5;
                  break;
                case 74:
                  s = 0x6454 ^ 0x6428;
                  break;
                case 75:
                  s = 0x9f3 ^ 0x983;
                  break;
                case 76:
                  s = (int) -4835106600802824276L ^ 0x4fb0;
                  break;
                case 77:
                  s = 0x19e4 ^ 0x197d;
                  break;
                case 78:
                  s = 0x4c08 ^ (int) -577787987392181241L;
                  break;
                case 79:
                  s = (int) -2264144795234454535L ^ 0x33d4;
                  break;
                case 80:
                  s = 0x53e0 ^ (int) -4306965029443316873L;
                  break;
                case 81:
                  s = 0x4a63 ^ 0x4a72;
                  break;
                case 82:
                  s = 0x215f ^ (int) -5034505044544708187L;
                  break;
                case 83:
                  s = (int) -3455705242975325914L ^ 0x313e;
                  break;
                case 84:
                  s = (int) -3532561277555547433L ^ 0x6245;
                  break;
                case 85:
                  s = 0x701b ^ 0x7026;
                  break;
                case 86:
                  s = 0x4018 ^ (int) 3994256715548737624L;
                  break;
                case 87:
                  s = 0x78f0 ^ (int) 4859885495494146293L;
                  break;
                case 88:
                  s = 0x523d ^ 0x5276;
                  break;
                case 89:
                  s = 0x77ef ^ 0x771a;
                  break;
                case 90:
                  s = 0x2daf ^ (int) -954587662998557326L;
                  break;
                case 91:
                  s = (int) -7407573049379124846L ^ 0x9e5;
                  break;
                case 92:
                  s = 0x4d69 ^ 0x4d68;
                  break;
                case 93:
                  s = 0x609d ^ (int) -261245345739022090L;
                  break;
                case 94:
                  s = (int) 4310686317957619164L ^ 0x1d33;
                  break;
                case 95:
                  s = (int) -8390840691504164301L ^ 0x5204;
                  break;
                case 96:
                  s = 0x5178 ^ (int) -4668839981458894391L;
                  break;
                case 97:
                  s = 0xbe3 ^ 0xb2d;
                  break;
                case 98:
                  s = 0x65a2 ^ (int) -3933687239904565866L;
                  break;
                case 99:
                  s = (int) 4186222907363455984L ^ 0x731e;
                  break;
                case 100:
                  s = 0x297c ^ (int) 264636007670884835L;
                  break;
                case 101:
                  s = (int) -4744361204628061203L ^ 0x3c9;
                  break;
                case 102:
                  s = 0x330e ^ (int) 8051502463682884483L;
                  break;
                case 103:
                  s = (int) 7174910526311386593L ^ 0x4dc9;
                  break;
                case 104:
                  s = 0x7190 ^ (int) -144338294446984850L;
                  break;
                case 105:
                  s = 0x4618 ^ 0x466b;
                  break;
                case 106:
                  s = 0x53bc ^ 0x53be;
                  break;
                case 107:
                  s = (int) 4058239938573907099L ^ 0x34d2;
                  break;
                case 108:
                  s = 0x186f ^ (int) -1418517858375165733L;
                  break;
                case 109:
                  s = 0x3bc1 ^ 0x3b92;
                  break;
                case 110:
                  s = (int) -4688142367646014309L ^ 0x241b;
                  break;
                case 111:
                  s = 0x2619 ^ 0x2637;
                  break;
                case 112:
                  s = 0xfaf ^ 0xf8a;
                  break;
                case 113:
                  s = (int) -5829907832140454976L ^ 0x2334;
                  break;
                case 114:
                  s = 0x378a ^ 0x37e9;
                  break;
                case 115:
                  s = (int) -5016538861338076048L ^ 0x5c19;
                  break;
                case 116:
                  s = 0x144a ^ (int) 6892499263910057207L;
                  break;
                case 117:
                  s = 0x2cfa ^ (int) -897133481753039824L;
                  break;
                case 118:
                  s = (int) -2102846495274297729L ^ 0x168f;
                  break;
                case 119:
                  s = (int) 8374104380772730066L ^ 0x44be;
                  break;
                case 120:
                  s = 0x145c ^ 0x145c;
                  break;
                case 121:
                  s = 0x2264 ^ (int) 756649220374536739L;
                  break;
                case 122:
                  s = 0x181a ^ (int) -4064299209715607302L;
                  break;
                case 123:
                  s = 0x26ba ^ (int) 1041945468143150595L;
                  break;
                case 124:
                  s = (int) 1623667727182858353L ^ 0x8ad;
                  break;
                case 125:
                  s = (int) 7468501743203012803L ^ 0x5012;
                  break;
                case 126:
                  s = 0x132d ^ 0x136e;
                  break;
                case 127:
                  s = 0x3e35 ^ (int) -6909595256677712277L;
                  break;
                case 128:
                  s = 0x7da5 ^ 0x7d2d;
                  break;
                case 129:
                  s = 0xbcf ^ 0xb16;
                  break;
                case 130:
                  s = (int) 7327776272166175904L ^ 0x44ea;
                  break;
                case 131:
                  s = (int) 4834434425536130293L ^ 0x2ceb;
                  break;
                case 132:
                  s = 0x348f ^ 0x34ad;
                  break;
                case 133:
                  s = 0x1e36 ^ (int) -5710605078155485643L;
                  break;
                case 134:
                  s = 0x9e9 ^ 0x940;
                  break;
                case 135:
                  s = 0x6791 ^ 0x6757;
                  break;
                case 136:
                  s = (int) -7188162394500078211L ^ 0x65a9;
                  break;
                case 137:
                  s = (int) -1985148688963445553L ^ 0x5c53;
                  break;
                case 138:
                  s = (int) 753418099297891110L ^ 0x333d;
                  break;
                case 139:
                  s = 0x13aa ^ 0x133c;
                  break;
                case 140:
                  s = 0x4080 ^ 0x4030;
                  break;
                case 141:
                  s = (int) 5679187216291595383L ^ 0x410;
                  break;
                case 142:
                  s = 0x41 ^ (int) -765136307679657759L;
                  break;
                case 143:
                  s = 0x18c1 ^ 0x18f9;
                  break;
                case 144:
                  s = 0x76aa ^ 0x76e2;
                  break;
                case 145:
                  s = 0x462d ^ 0x4681;
                  break;
                case 146:
                  s = 0x431a ^ 0x433b;
                  break;
                case 147:
                  s = 0x3218 ^ (int) 5424039259529032278L;
                  break;
                case 148:
                  s = 0x45ab ^ 0x455d;
                  break;
                case 149:
                  s = 0x612 ^ (int) 5098154655985174060L;
                  break;
                case 150:
                  s = 0x92d ^ 0x952;
                  break;
                case 151:
                  s = (int) 4868467170864011922L ^ 0x1a2c;
                  break;
                case 152:
                  s = 0x42f5 ^ 0x4214;
                  break;
                case 153:
                  s = 0x643e ^ (int) -3440910777152674694L;
                  break;
                case 154:
                  s = 0x1414 ^ (int) -259988526639082308L;
                  break;
                case 155:
                  s = 0x2ea5 ^ (int) -7313113515810607515L;
                  break;
                case 156:
                  s = (int) 3064086577283083883L ^ 0x2e0e;
                  break;
                case 157:
                  s = (int) -4281810200559589506L ^ 0x67b7;
                  break;
                case 158:
                  s = 0x43fd ^ (int) 5142228777153086459L;
                  break;
                case 159:
                  s = 0xc96 ^ 0xcbd;
                  break;
                case 160:
                  s = 0x781f ^ (int) 2688572995273783534L;
                  break;
                case 161:
                  s = 0x14b4 ^ 0x14bc;
                  break;
                case 162:
                  s = 0x5d83 ^ (int) 1948445775352585528L;
                  break;
                case 163:
                  s = 0x46c7 ^ 0x46d0;
                  break;
                case 164:
                  s = 0x3af1 ^ (int) -8444314103786227129L;
                  break;
                case 165:
                  s = (int) 5057201730500982541L ^ 0x7751;
                  break;
                case 166:
                  s = 0x29f0 ^ (int) 3539319558919694780L;
                  break;
                case 167:
                  s = 0x1ca7 ^ (int) 7901502341482814539L;
                  break;
                case 168:
                  s = 0x741a ^ (int) -9555877031807816L;
                  break;
                case 169:
                  s = 0x2c7f ^ 0x2c02;
                  break;
                case 170:
                  s = 0x76c0 ^ (int) -420620522552789420L;
                  break;
                case 171:
                  s = 0x4bd7 ^ (int) 6783204032832883483L;
                  break;
                case 172:
                  s = 0xed3 ^ (int) 36556480995921452L;
                  break;
                case 173:
                  s = (int) 8153170150669947943L ^ 0x14fd;
                  break;
                case 174:
                  s = (int) -708859681912644711L ^ 0x1b08;
                  break;
                case 175:
                  s = (int) -3282094285389804111L ^ 0x4dd9;
                  break;
                case 176:
                  s = 0xaa0 ^ 0xaab;
                  break;
                case 177:
                  s = 0x12f ^ (int) 3152848312747426246L;
                  break;
                case 178:
                  s = 0x4e6c ^ (int) 687822549844774502L;
                  break;
                case 179:
                  s = 0x4b5c ^ (int) 8368908569856199595L;
                  break;
                case 180:
                  s = 0x49a5 ^ (int) 8135844557540575552L;
                  break;
                case 181:
                  s = (int) 3524897256308221054L ^ 0x24f5;
                  break;
                case 182:
                  s = 0xaeb ^ 0xa91;
                  break;
                case 183:
                  s = 0x2888 ^ (int) -32182911503423398L;
                  break;
                case 184:
                  s = 0x765b ^ 0x76f1;
                  break;
                case 185:
                  s = 0x65a5 ^ 0x65e4;
                  break;
                case 186:
                  s = 0xcd7 ^ (int) -1504927755647579025L;
                  break;
                case 187:
                  s = (int) 4518558934037979691L ^ 0x62f8;
                  break;
                case 188:
                  s = (int) -1304651162892362797L ^ 0x1bf3;
                  break;
                case 189:
                  s = 0x3a4d ^ (int) 5604055151519218382L;
                  break;
                case 190:
                  s = 0x7724 ^ (int) -4387195671367616633L;
                  break;
                case 191:
                  s = 0x247 ^ (int) 6745606554843611823L;
                  break;
                case 192:
                  s = (int) 4162580040111887433L ^ 0x1463;
                  break;
                case 193:
                  s = 0x7f21 ^ 0x7f92;
                  break;
                case 194:
                  s = 0x21b ^ (int) 8140329590024307424L;
                  break;
                case 195:
                  s = (int) -733577257355831038L ^ 0x198b;
                  break;
                case 196:
                  s = 0x7257 ^ (int) -1368782094137789739L;
                  break;
                case 197:
                  s = 0x42f0 ^ 0x4276;
                  break;
                case 198:
                  s = (int) -2161067538635534183L ^ 0x5090;
                  break;
                case 199:
                  s = 0x3791 ^ (int) -8167144870444517389L;
                  break;
                case 200:
                  s = 0x4961 ^ 0x49a6;
                  break;
                case 201:
                  s = (int) 595451048986935297L ^ 0x77;
                  break;
                case 202:
                  s = 0x307d ^ 0x309b;
                  break;
                case 203:
                  s = 0x5356 ^ (int) -845754278344633510L;
                  break;
                case 204:
                  s = (int) 5723339561698855832L ^ 0xb7a;
                  break;
                case 205:
                  s = 0x53e0 ^ 0x5394;
                  break;
                case 206:
                  s = 0x5cec ^ 0x5c4d;
                  break;
                case 207:
                  s = 0x13e1 ^ 0x1393;
                  break;
                case 208:
                  s = 0x7fa4 ^ 0x7f4f;
                  break;
                case 209:
                  s = 0x1615 ^ (int) -2442554382340843955L;
                  break;
                case 210:
                  s = 0x5686 ^ (int) 2271089216186242751L;
                  break;
                case 211:
                  s = (int) 2550481022089169282L ^ 0x9e8;
                  break;
                case 212:
                  s = (int) 8623767479614724589L ^ 0x59bb;
                  break;
                case 213:
                  s = 0x363c ^ 0x3606;
                  break;
                case 214:
                  s = 0x64c7 ^ 0x64a6;
                  break;
                case 215:
                  s = 0x2616 ^ 0x26b9;
                  break;
                case 216:
                  s = 0x6135 ^ (int) -6426814157781180142L;
                  break;
                case 217:
                  s = (int) 3852371474492951344L ^ 0xbbf;
                  break;
                case 218:
                  s = (int) 6962258066897131271L ^ 0x57dc;
                  break;
                case 219:
                  s = 0x6df6 ^ 0x6d12;
                  break;
                case 220:
                  s = (int) 3306692877354018138L ^ 0x250f;
                  break;
                case 221:
                  s = (int) -6037816809413917004L ^ 0x463a;
                  break;
                case 222:
                  s = 0x4485 ^ 0x4421;
                  break;
                case 223:
                  s = 0xd0b ^ (int) -6317234462430065165L;
                  break;
                case 224:
                  s = 0x1752 ^ (int) 7540005569927583735L;
                  break;
                case 225:
                  s = 0x71bf ^ (int) -3447126204715339349L;
                  break;
                case 226:
                  s = (int) -6368399432869708512L ^ 0x7d74;
                  break;
                case 227:
                  s = (int) 7473195068715715904L ^ 0x4d7c;
                  break;
                case 228:
                  s = 0xdc ^ (int) -1290936013761282044L;
                  break;
                case 229:
                  s = 0x1993 ^ (int) -8466905468554438344L;
                  break;
                case 230:
                  s = 0x62ab ^ (int) -8243404664779808038L;
                  break;
                case 231:
                  s = (int) -2021435634991748566L ^ 0x2a09;
                  break;
                case 232:
                  s = (int) -2491116589714241504L ^ 0x8ba;
                  break;
                case 233:
                  s = (int) -1604674741849791543L ^ 0x635c;
                  break;
                case 234:
                  s = 0x2a3 ^ (int) 2175336132957438502L;
                  break;
                case 235:
                  s = (int) -1463181004242914958L ^ 0x7164;
                  break;
                case 236:
                  s = 0x6f5d ^ 0x6fea;
                  break;
                case 237:
                  s = 0x311d ^ 0x3113;
                  break;
                case 238:
                  s = 0x4be9 ^ (int) -5990527703361500297L;
                  break;
                case 239:
                  s = (int) 7380534331875286880L ^ 0x5fa5;
                  break;
                case 240:
                  s = 0x5014 ^ (int) 2141314825127481530L;
                  break;
                case 241:
                  s = 0x367f ^ 0x36b7;
                  break;
                case 242:
                  s = 0x290d ^ (int) 5544839831818873206L;
                  break;
                case 243:
                  s = 0x6215 ^ (int) -2402207661425663420L;
                  break;
                case 244:
                  s = 0x57e5 ^ (int) 4696239386021353334L;
                  break;
                case 245:
                  s = 0x5728 ^ (int) -6423889323707312220L;
                  break;
                case 246:
                  s = 0x1e39 ^ (int) -4484268739780403616L;
                  break;
                case 247:
                  s = (int) 362236931859286419L ^ 0x9fd;
                  break;
                case 248:
                  s = 0x1aa3 ^ (int) 7815552942013946483L;
                  break;
                case 249:
                  s = 0x5ddf ^ 0x5d5b;
                  break;
                case 250:
                  s = (int) -5523181870818243617L ^ 0x4bc6;
                  break;
                case 251:
                  s = 0x1288 ^ 0x12df;
                  break;
                case 252:
                  s = 0x286c ^ (int) -2843348262113498992L;
                  break;
                case 253:
                  s = 0x6ec9 ^ (int) -1408413797487448421L;
                  break;
                case 254:
                  s = 0x5757 ^ 0x57fa;
                  break;
                // Any selector value not covered by the cases above ends here.
                default:
                  s = 0x5185 ^ (int) -6963259094924766753L;
                  break;
            }
            // e is subtracted from both seeds, so the selected table entry moves the starting
            // point of both XOR streams.
            int e = s;
            // seedOne is the masked low part of count minus e. A negative difference is wrapped
            // once by adding 256, so 10 - 20 = -10 becomes 246; a difference below -256 would stay
            // negative after that single addition.
            int seedOne = ((short)count & (0x707d ^ (int) 7811911011610423426L)) - e;
            if (seedOne < 0) seedOne += 256;
            // seedTwo reads count as an unsigned 16-bit value shifted right, so it draws on the
            // higher bits of count; the same single 256 wrap follows.
            int seedTwo = (((short)count & 0xFFFF) >>> ((int) 7231822540950217161L ^ 0x21c1)) - e;
            if (seedTwo < 0) seedTwo += 256;
            // Even positions use seedOne and odd positions use seedTwo, giving two interleaved
            // streams. Chars before the computed start index are not touched.
            for (int i = (int) -1614389468247075435L ^ 0x5595; i < data.length; i++)
            {
                int look = i;
                // look always equals i, so each char is XORed with its own previous value.
                if (i % 2 != 0)
                {
                    data[i] = (char)(data[look] ^ seedTwo);
                    // The seed is rotated, right by 3 OR left by 5, then XORed with the char just
                    // produced and masked; for a seed of 129 that is 16 | 4128 = 4144 before the
                    // XOR and mask. Because each next seed depends on the output char, changing
                    // one char alters every later char of the same parity.
                    seedTwo = ((seedTwo >>> 3 | seedTwo << 5) ^ data[i]) & (0x5b06 ^ (int) 9014255654080109561L);
                }
                else
                {
                    data[i] = (char)(data[look] ^ seedOne);
                    // Same rotate, XOR and mask step as the odd branch, but the left shift and the
                    // mask come from computed values.
                    seedOne = ((seedOne >>> 3 | seedOne << (0x538c ^ (int) 3751842018263847817L)) ^ data[i]) & (0x3274 ^ (int) 245652527100473995L);
                }
            }
            // The rebuilt text passes through decryptedString before it is stored, so DECODED
            // holds that call's result rather than the raw XOR output.
            DECODED[index] = decryptedString(new String(data));
        }
        // Any later key that maps to the same index returns this cached value without reading
        // STRINGS again.
        return DECODED[index];
    }

    /**
     * Wraps the handle in a ConstantCallSite whose target never changes, the result type that
     * Linkage.site accepts. An argument that is not a MethodHandle fails with ClassCastException.
     */
    public static Object toConstantCallSite(Object handle)
    {
        return new ConstantCallSite((MethodHandle)handle);
    }

    // Bootstrap for the invokedynamic call sites; the name carries the packed target description
    public static Object bootstrap(Object caller, Object signature, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        StringBuilder builder = new StringBuilder();
        // signature is read two characters at a time. Math.min lets an odd-length string end with
        // a single-character chunk instead of overrunning.
        for (int i = 0x2f7d ^ (int) -928802758117544067L; i < ((String)signature).length(); i += 2)
        {
            // Each chunk is parsed as an integer in a computed radix and appended as one char. A
            // chunk that is not valid in that radix throws NumberFormatException.
            builder.append((char)Integer.parseInt(((String)signature).substring(i, Math.min(i + 2, ((String)signature).length())), 0xa88 ^ (int) -1446270558357419368L));
        }
        // The rebuilt text must be valid Base64; otherwise the decoder throws
        // IllegalArgumentException and the bootstrap fails.
        byte[] encryptedParts = Base64.getDecoder().decode(builder.toString());
        byte[] decryptedParts = new byte[encryptedParts.length];
        // The decoded bytes are XORed with a repeating key, so byte i uses key[i % key.length].
        // With this 15-byte key, byte 16 uses key[1].
        byte[] key = "PLACEHOLDER_KEY".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < encryptedParts.length; i++)
        {
            int pos = i % key.length;
            byte k = key[pos];
            decryptedParts[i] = (byte)(encryptedParts[i] ^ k);
        }
        // new String(byte[]) uses the platform default charset, so bytes outside ASCII may decode
        // differently on different platforms.
        String split = new String(decryptedParts);
        // The array size and the copy offsets are computed, and the copied range must fit both the
        // split result and this array, or System.arraycopy throws IndexOutOfBoundsException.
        Object[] decryptionParts = new Object[(int) -693516649982051350L ^ 0x3bec];
        System.arraycopy(split.split("", (int) -4208740205420584706L ^ 0x60fa), (int) 6163062853243767004L ^ 0x8dc, decryptionParts, (int) 2449702779879439135L ^ 0x3b1f, (int) 3988324734352762004L ^ 0x2490);
        // Two slots are set after the copy, one to the caller and one to the requested method
        // type, replacing whatever the copy put there; resolveHandle reads them together with the
        // decoded pieces.
        decryptionParts[4] = caller;
        decryptionParts[(int) 5805606782625672041L ^ 0x6b6c] = methodType;
        // The resolved handle is wrapped in a constant call site, so the linked site keeps this
        // one target for good.
        return toConstantCallSite(resolveHandle(decryptionParts));
    }


    /**
     * Called once per move from one location to another. It measures movement only when every gate
     * passes and raises at most one alert per call.
     */
    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long now)
    {
        // All gates must pass: the flag test on playerData returns false; the player is not
        // exempt, bypassed or ignored; the WINDOW_CLICK action count is at most 1; and window
        // clicks exceed twice the maximum, so a maximum of 3 needs at least 7 clicks. The tests
        // short-circuit left to right, so no later helper runs once one test fails.
        if (!checkFlag(playerData, (int) -9142921174777328016L ^ 0xe75) && !isExempt(playerData) && getActionCount(getStats(playerData), StatType.WINDOW_CLICK) <= 1 && getWindowClicks(playerData) > getMaxWindowClicks(playerData) * 2 && !isBypassed(playerData) && !isIgnored(playerData))
        {
            // Horizontal offset built only from the X and Z deltas; vertical movement does not
            // count toward it.
            double offsetXZ = getMagnitude(new double[]{getToX(to) - getFromX(from), getToZ(to) - getFromZ(from)});
            // A move counts as airborne unless both its start and its end are on ground.
            boolean airborne = !(isFromOnGround(from) && isToOnGround(to));
            // A new Threshold built from 0.215 on every call, so no Threshold object carries over
            // between moves.
            Threshold threshold = new Threshold(0.215);
            // The tracker attribute is cast to Integer, so any other type throws
            // ClassCastException. That value and a computed constant go through computeInt to give
            // speed.
            double speed = computeInt(intValueOf((Integer) getAttribute(getSpeedTracker(playerData))), (int) 3607828019617479749L ^ 0x3c45);
            // speed is scaled by 0.0573 when sprinting at the destination and by 0.0175 otherwise
            // before it goes to setThreshold; a speed of 2 gives 0.1146 or 0.035. The double that
            // setThreshold returns is ignored.
            setThreshold(threshold, speed * (isSprintingTo(to) ? 0.0573 : 0.0175));
            // The comparison uses the threshold as read back through getThreshold after
            // setThreshold has run.
            if (offsetXZ > getThreshold(threshold))
            {
                // Either exemption source lowers the alert weight and is reported in the message;
                // it does not suppress the alert.
                boolean exempt = isExemptA(playerData) || isExemptB(playerData);
                // The message key comes from two computed ints passed to a linked target.
                String key = getMessageKey((int) 584550718342433027L ^ 0x260b9ac0, (int) -4244276824957244378L ^ 0xa21c0926);
                // Message arguments in order: the excess over the threshold (offsetXZ minus
                // getValue), the state from checkFlagged called with true, the exemption flag and
                // the airborne flag.
                Object[] parts = new Object[]{boxDouble(offsetXZ - getValue(threshold)), boxPlayerFlag(checkFlagged(playerData, true)), boxExemptFlag(exempt), boxGroundFlag(airborne)};
                // Only grounded, non-exempt moves get full weight 1.0; being exempt or airborne
                // drops the weight to 0.2.
                double weight = exempt || airborne ? 0.2 : 1.0;
                // The check instance is passed with the formatted text and the weight.
                alert(this, formatMessage(key, parts), weight);
            }
        }
    }

    /**
     * Picks the lookup kind by comparing type with two computed constants: the first match uses
     * findStatic, the second findVirtual, and any other value findSpecial, the only branch that
     * uses specialCaller. type must be an Integer or the cast fails, and failed lookups surface as
     * NoSuchMethodException or IllegalAccessException.
     */
    public static Object findMethod(Object type, Object lookup, Object clazz, Object name, Object methodType, Object specialCaller) throws IllegalAccessException, NoSuchMethodException
    {
        return ((Integer)type).intValue() == (0x52fb ^ (int) 4532194484540166368L) ? ((MethodHandles.Lookup)lookup).findStatic((Class)clazz, (String)name, (MethodType)methodType) : ((Integer)type).intValue() == (0x25d3 ^ 0xbcc) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)clazz, (String)name, (MethodType)methodType) :  ((MethodHandles.Lookup)lookup).findSpecial((Class)clazz, (String)name, (MethodType)methodType, (Class)specialCaller);
    }

    /**
     * Slot-0 wrapper for a (Object)char[] target. The first outcome, a call site or a
     * LinkageError, stays in the slot; a failed link is never retried, and its error is rethrown
     * on every later call.
     */
    private static char[] decryptType(Object object)
    {
        // A null cell means no outcome is stored yet. keep publishes with compareAndSet and
        // returns the winning entry, so concurrent first calls all use the same call site.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null)
        {
            // Failures from bootstrapHandle or site arrive as LinkageError and are stored here,
            // not thrown; the throw happens at linkage.get() below.
            try { linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(0, null, error); }
        }
        try
        {
            // invokeExact requires the static types at the call to match the target exactly, hence
            // the char[] cast; site has already checked that the target type equals
            // decryptMethodType.
            return (char[])((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            // pass rethrows the throwable unchanged, checked or not, so callers see the target's
            // own exception rather than a wrapper.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-1 cache of the handle that every other wrapper gives to Linkage.site: a static method
     * of this class typed (Object, Object, Object)Object, the same shape as bootstrap's
     * parameters. Unlike the other slots, it stores the MethodHandle itself rather than a
     * CallSite.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null)
        {
            // Reflective failures are turned into LinkageError by Linkage.failure so they can be
            // stored like the other slots; for example, NoSuchMethodException becomes
            // NoSuchMethodError.
            try { linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InventoryC2.class, "", bootstrapMethodType()), null); }
            catch (ReflectiveOperationException failure) { linkage = Linkage.keep(1, null, Linkage.failure(failure)); }
            catch (LinkageError error) { linkage = Linkage.keep(1, null, error); }
        }
        // Throws the stored error if the lookup failed. Every wrapper calls this inside its own
        // try, so that error becomes the wrapper's cached failure as well.
        return (MethodHandle)linkage.get();
    }

    /**
     * findStatic needs this type to match the method's declared return and parameter types
     * exactly.
     */
    private static MethodType bootstrapMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Requested target type for slot 0. site compares it with equals against the produced target's
     * type, so (Object)char[] must match exactly.
     */
    private static MethodType decryptMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(char[].class, parameterTypes);
    }

    /**
     * Slot-2 wrapper with a (Object)String target. decrypt passes its rebuilt String through here,
     * so what this call returns is what gets cached.
     */
    private static String decryptedString(Object object)
    {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(2, null, error); }
        }
        try
        {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType stringMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Slot-3 wrapper for an (Object, int)boolean target. handle calls it as the first gate, and a
     * true result ends the check.
     */
    private static boolean checkFlag(Object object, int flag)
    {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", flagCheckMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(3, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object, flag);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The int parameter stays primitive so the int argument matches without boxing under
     * invokeExact.
     */
    private static MethodType flagCheckMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Slot-4 wrapper; a true result skips the rest of handle's measurement.
     */
    private static boolean isExempt(Object object)
    {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(4, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shared (Object)boolean type used by eight wrappers. Each still links its own slot, so
     * sharing the type does not share the target.
     */
    private static MethodType booleanMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Slot-5 wrapper for an (Object, StatType)int target. handle asks it for the WINDOW_CLICK
     * count from the player's stats and continues only when that count is at most 1.
     */
    private static int getActionCount(Object object, StatType type)
    {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", actionCountMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(5, null, error); }
        }
        try
        {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(object, type);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType actionCountMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, StatType.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Slot-6 wrapper returning PlayerStats. The cast on invokeExact keeps the call's return type
     * equal to statsMethodType's.
     */
    private static PlayerStats getStats(Object object)
    {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", statsMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(6, null, error); }
        }
        try
        {
            return (PlayerStats)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType statsMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(PlayerStats.class, parameterTypes);
    }

    /**
     * Slot-7 wrapper; its result must exceed twice getMaxWindowClicks for handle to continue.
     */
    private static int getWindowClicks(Object object)
    {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(7, null, error); }
        }
        try
        {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)int type shared by getWindowClicks, getMaxWindowClicks and intValueOf, which still
     * link separate slots 7, 8 and 19.
     */
    private static MethodType intMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Slot-8 wrapper. handle doubles its result with int arithmetic, which wraps around for values
     * above Integer.MAX_VALUE / 2.
     */
    private static int getMaxWindowClicks(Object object)
    {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(8, null, error); }
        }
        try
        {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-9 wrapper; a true result stops handle before any measurement.
     */
    private static boolean isBypassed(Object object)
    {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(9, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-10 wrapper and the last gate in handle's condition, reached only after all the others
     * pass.
     */
    private static boolean isIgnored(Object object)
    {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(10, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-11 wrapper for the destination X, paired with getFromX to form the X delta.
     */
    private static double getToX(Object object)
    {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(11, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)double type shared by the four coordinate readers, getThreshold and getValue.
     */
    private static MethodType doubleMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(double.class, parameterTypes);
    }

    /**
     * Slot-12 wrapper for the starting X; its value is subtracted from getToX.
     */
    private static double getFromX(Object object)
    {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(12, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-13 wrapper for the destination Z, paired with getFromZ to form the Z delta.
     */
    private static double getToZ(Object object)
    {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(13, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-14 wrapper for the starting Z; its value is subtracted from getToZ.
     */
    private static double getFromZ(Object object)
    {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(14, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-15 wrapper taking a double[]; handle passes a new two-element array holding the X and Z
     * deltas on each call.
     */
    private static double getMagnitude(double[] object)
    {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", magnitudeMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(15, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The parameter is declared double[] rather than Object, so the array reaches invokeExact with
     * its own static type.
     */
    private static MethodType magnitudeMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { double[].class };
        return MethodType.methodType(double.class, parameterTypes);
    }

    /**
     * Slot-16 wrapper; together with slot 17 it decides whether the move counts as airborne.
     */
    private static boolean isFromOnGround(Object object)
    {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(16, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-17 wrapper; both ends must be on ground for the move to count as grounded.
     */
    private static boolean isToOnGround(Object object)
    {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(17, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-18 wrapper for an (int, int)int target. handle passes the tracker value and a computed
     * constant to get the speed that scales the threshold.
     */
    private static int computeInt(int object, int object2)
    {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", combineMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(18, null, error); }
        }
        try
        {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType combineMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { int.class, int.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Slot-19 wrapper. It receives the Integer cast from getAttribute, which reaches the target as
     * an Object reference because the parameter's static type is Object.
     */
    private static int intValueOf(Object object)
    {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(19, null, error); }
        }
        try
        {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-20 wrapper returning a plain Object; handle casts the result to Integer itself.
     */
    private static Object getAttribute(Object object)
    {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", attributeMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(20, null, error); }
        }
        try
        {
            return (Object)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType attributeMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Slot-21 wrapper returning the Tracker whose attribute feeds the speed calculation.
     */
    private static Tracker getSpeedTracker(Object object)
    {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", trackerMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(21, null, error); }
        }
        try
        {
            return (Tracker)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType trackerMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Tracker.class, parameterTypes);
    }

    /**
     * Slot-22 wrapper; its result picks the 0.0573 or the 0.0175 multiplier in handle.
     */
    private static boolean isSprintingTo(Object object)
    {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(22, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-23 wrapper for an (Object, double)double target; handle discards the returned double.
     */
    private static double setThreshold(Object object, double object2)
    {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setThresholdMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(23, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType setThresholdMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, double.class };
        return MethodType.methodType(double.class, parameterTypes);
    }

    /**
     * Slot-24 wrapper; its value is the limit that offsetXZ must exceed to raise an alert.
     */
    private static double getThreshold(Object object)
    {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(24, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-25 wrapper; a true result here or from slot 26 marks the alert as exempt and lowers its
     * weight.
     */
    private static boolean isExemptA(Object object)
    {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(25, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-26 wrapper; it is skipped when isExemptA already returned true, because of the
     * short-circuit OR.
     */
    private static boolean isExemptB(Object object)
    {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(26, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-27 wrapper for an (int, int)String target that supplies the message key.
     */
    private static String getMessageKey(int object, int object2)
    {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messageKeyMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(27, null, error); }
        }
        try
        {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType messageKeyMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { int.class, int.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Slot-28 wrapper that boxes through a linked target instead of autoboxing, so the Double
     * placed in the message arguments is whatever that target returns.
     */
    private static Double boxDouble(double object)
    {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxDoubleMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(28, null, error); }
        }
        try
        {
            return (Double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType boxDoubleMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { double.class };
        return MethodType.methodType(Double.class, parameterTypes);
    }

    /**
     * Slot-29 wrapper; its value is subtracted from offsetXZ to give the reported excess, and it
     * is a separate call from the getThreshold used in the comparison.
     */
    private static double getValue(Object object)
    {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(29, null, error); }
        }
        try
        {
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-30 wrapper that boxes the checkFlagged result for the message arguments.
     */
    private static Boolean boxPlayerFlag(boolean object)
    {
        Linkage linkage = Linkage.cells.get(30);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxBooleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(30, null, error); }
        }
        try
        {
            return (Boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (boolean)Boolean type shared by the three boxing wrappers in slots 30, 32 and 33.
     */
    private static MethodType boxBooleanMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { boolean.class };
        return MethodType.methodType(Boolean.class, parameterTypes);
    }

    /**
     * Slot-31 wrapper for an (Object, boolean)boolean target; handle always passes true as the
     * second argument.
     */
    private static boolean checkFlagged(Object object, boolean object2)
    {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", flaggedMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(31, null, error); }
        }
        try
        {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType flaggedMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, boolean.class };
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Slot-32 wrapper that boxes the exemption flag.
     */
    private static Boolean boxExemptFlag(boolean object)
    {
        Linkage linkage = Linkage.cells.get(32);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxBooleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(32, null, error); }
        }
        try
        {
            return (Boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-33 wrapper that boxes the airborne flag.
     */
    private static Boolean boxGroundFlag(boolean object)
    {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxBooleanMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(33, null, error); }
        }
        try
        {
            return (Boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot-34 wrapper for a (String, Object[])String target. The array is passed as a single
     * argument, matching the Object[] parameter exactly under invokeExact.
     */
    private static String formatMessage(String object, Object[] object2)
    {
        Linkage linkage = Linkage.cells.get(34);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(34, null, error); }
        }
        try
        {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object, object2);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType formatMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { String.class, Object[].class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Slot-35 wrapper for a void target. No cast is applied to invokeExact, because a call used as
     * a statement has a void return type, which matches alertMethodType.
     */
    private static void alert(Object object, String object2, double object3)
    {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null)
        {
            try { linkage = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", alertMethodType()), null); }
            catch (LinkageError error) { linkage = Linkage.keep(35, null, error); }
        }
        try
        {
            ((CallSite)linkage.get()).getTarget().invokeExact(object, object2, object3);
        }
        catch (Throwable throwable)
        {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType alertMethodType()
    {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, String.class, double.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * One stored linking outcome: either a value (a CallSite, or for slot 1 a MethodHandle) or the
     * LinkageError raised while producing it, plus static helpers that produce, store and rethrow
     * these outcomes.
     */
    private static final class Linkage
    {
        /**
         * Thirty-six slots, one for each wrapper index from 0 to 35; an index outside that range
         * throws IndexOutOfBoundsException on get or compareAndSet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(36);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores only if the slot is still empty, then returns whatever the slot holds. A thread
         * that loses the race discards its own outcome and uses the winner's, even if its own was
         * a success and the winner's an error.
         */
        static Linkage keep(int index, Object value, LinkageError error)
        {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the same stored error object on every call, so a failed slot fails in the same
         * way each time.
         */
        Object get()
        {
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap with the arguments (lookup, name, type) and accepts the result only
         * if it is a CallSite whose target type equals arguments[2].
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            // Errors, including LinkageErrors from the bootstrap, pass through as they are; any
            // other throwable, such as the ClassCastException or WrongMethodTypeException below,
            // becomes a BootstrapMethodError, so the wrappers only need to catch LinkageError.
            try
            {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                // MethodType.equals compares return and parameter types exactly, so a target typed
                // (Object)Object is rejected when (Object)char[] was requested.
                if (!((CallSite)result).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return result;
            }
            catch (Error error) { throw error; }
            catch (Throwable throwable) { throw new BootstrapMethodError(throwable); }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, invokes it,
         * then passes the result through an identity handle for the class in arguments[2].
         * invoke's adaptation casts to that class or unboxes to that primitive, so a result that
         * does not match fails with ClassCastException, which is wrapped as BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) { throw error; }
            catch (Throwable throwable) { throw new BootstrapMethodError(throwable); }
        }

        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as is;
         * otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError, each keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException failure)
        {
            if (failure.getCause() instanceof LinkageError) return (LinkageError)failure.getCause();
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) error = new IllegalAccessError(failure.getMessage());
            if (failure instanceof NoSuchMethodException) error = new NoSuchMethodError(failure.getMessage());
            if (failure instanceof NoSuchFieldException) error = new NoSuchFieldError(failure.getMessage());
            // The new error's cause is the exception's own cause, or the exception itself when it
            // has none, so the original trace is kept.
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
        }

        /**
         * Throws its argument through an unchecked cast to the type variable, which is inferred as
         * RuntimeException at the call sites, so checked exceptions leave without being declared.
         * It never returns normally; the return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T)throwable; }
    }
}
