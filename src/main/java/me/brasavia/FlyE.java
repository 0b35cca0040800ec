/*
 * Flags rising movement in the air that matches none of the player's recorded samples, for players
 * who are not flying, riding, swimming, gliding, sneaking, sprinting, exempt or immune. handle
 * runs each move through a chain of state tests. It then either flags at once with a small weight,
 * or captures two bounding boxes and the current tick count and schedules flagBypass to look at
 * the nearby blocks and entities later. flagBypass raises the shared threshold field on repeated
 * hits and resets it otherwise. lastBypassTick, written by both methods, holds off further checks
 * for 20 ticks after it is set, and decrypt supplies the format string for the detailed flag
 * message.
 */
package me.brasavia;

import java.util.Iterator;

import org.bukkit.World;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Minecart;

@CheckInfo(
   type = CheckType.FLY,
   subType = "E",
   friendlyName = "Fly",
   version = ReleaseStage.RELEASE,
   minViolations = -3.5,
   maxViolations = 30,
   logData = true
)
public class FlyE extends AbstractMovementCheck {
   // Encoded string pool, decoded lazily by decrypt
   private static final String[] STRINGS;
   /**
    * Holds each decoded result by slot, so a string is rebuilt at most once per slot; with one
    * entry, only slot 0 can be addressed, and any other slot would be out of bounds.
    */
   private static final String[] CACHE = new String[1];

   /**
    * Running weight passed to flagAgain. It grows by 1.0 or 0.4 on each confirmed hit in
    * flagBypass and drops to 0.0 whenever a softer flag is raised instead, so only back-to-back
    * confirmed hits build it up.
    */
   private double threshold;
   /**
    * Tick of the last bypass decision. Both gates require the current tick to be at least 20 past
    * it, so starting at -10 lets the check run from tick 10 onward: 10 - 20 = -10 is not below
    * -10.
    */
   private int lastBypassTick = -10;

   static {
      // Filled in the static initializer, so the pool is ready before decrypt can first be called;
      // its length matches CACHE, which keeps slots aligned between the two arrays.
      String[] strings = new String[1];
      strings[0] = "";
      STRINGS = strings;
   }

   /**
    * Maps index to a slot by XOR with 0xbe8e and keeping the low 16 bits. The call in flagBypass
    * passes an index whose low 16 bits are 0xbe8e, so it resolves to slot 0. On the first request
    * the pooled characters are transformed with keys derived from the second argument and the
    * first character, and the result is interned and cached; later calls with the same slot return
    * the cached string whatever keys they pass.
    */
   private static String decrypt(int index, int keys) {
      int slot = (index ^ 0xbe8e) & 0xffff;
      if (CACHE[slot] == null) {
         char[] chars = STRINGS[slot].toCharArray();
         int seed;
         // The first character selects the starting key
         switch (chars[0] & 0xff) {
            case 0:
               seed = 0x5b4b ^ (int) 5803450245186607874L;
               break;
            case 1:
               seed = 0x2243 ^ 0x222a;
               break;
            case 2:
               seed = 0x34fc ^ 0x3478;
               break;
            case 3:
               seed = 0x12b1 ^ 0x12b2;
               break;
            case 4:
               seed = 0x597f ^ 0x59cd;
               break;
            case 5:
               seed = 0x175 ^ 0x1af;
               break;
            case 6:
               seed = (int) 6754746232364606909L ^ 0x253c;
               break;
            case 7:
               seed = (int) -3777182441274327215L ^ 0x3fe2;
               break;
            case 8:
               seed = 0x5e21 ^ 0x5ecc;
               break;
            case 9:
               seed = 0x6f78 ^ 0x6faf;
               break;
            case 10:
               seed = 0x126c ^ 0x12e1;
               break;
            case 11:
               seed = 0x3a4c ^ (int) 4713204893387602486L;
               break;
            case 12:
               seed = 0x7093 ^ 0x70ad;
               break;
            case 13:
               seed = (int) 1479849699304285961L ^ 0x2797;
               break;
            case 14:
               seed = 0x7b57 ^ 0x7b5c;
               break;
            case 15:
               seed = 0x2fd4 ^ (int) 4221304105747885945L;
               break;
            case 16:
               seed = 0x6d13 ^ 0x6df5;
               break;
            case 17:
               seed = 0x6565 ^ (int) 7234716764792186204L;
               break;
            case 18:
               seed = 0x7fb3 ^ 0x7f7a;
               break;
            case 19:
               seed = 0x2c1f ^ 0x2cc3;
               break;
            case 20:
               seed = (int) -3967166694660476115L ^ 0x732f;
               break;
            case 21:
               seed = (int) 1255492573540134753L ^ 0x2f84;
               break;
            case 22:
               seed = (int) -93039935208004097L ^ 0x651f;
               break;
            case 23:
               seed = 0x4b06 ^ (int) 2653959871015177107L;
               break;
            case 24:
               seed = 0x6d72 ^ 0x6d88;
               break;
            case 25:
               seed = 0x409a ^ (int) -6134699782574161670L;
               break;
            case 26:
               seed = 0x41d8 ^ 0x41a9;
               break;
            case 27:
               seed = (int) -6131212586957403275L ^ 0xb8e;
               break;
            case 28:
               seed = 0x143b ^ (int) 613703242655732939L;
               break;
            case 29:
               seed = 0x1dde ^ (int) 1507165132961094932L;
               break;
            case 30:
               seed = (int) 8604730801579370344L ^ 0x2778;
               break;
            case 31:
               seed = (int) -3259197015870904281L ^ 0x68e2;
               break;
            case 32:
               seed = 0x290d ^ (int) -4037239459756889645L;
               break;
            case 33:
               seed = 0x5201 ^ (int) 8697377717215056477L;
               break;
            case 34:
               seed = 0x4859 ^ 0x48c0;
               break;
            case 35:
               seed = (int) -3762088268338815463L ^ 0x1e2c;
               break;
            case 36:
               seed = (int) 3577227176497411401L ^ 0x7590;
               break;
            case 37:
               seed = (int) -5862463508150453485L ^ 0x7bd1;
               break;
            case 38:
               seed = (int) 8916346115016629271L ^ 0x1c68;
               break;
            case 39:
               seed = 0x49e8 ^ 0x490c;
               break;
            case 40:
               seed = 0xf83 ^ 0xf0f;
               break;
            case 41:
               seed = 0x198d ^ (int) 4716592596086954265L;
               break;
            case 42:
               seed = 0x543a ^ 0x54d0;
               break;
            case 43:
               seed = (int) 2354919899698063413L ^ 0x6832;
               break;
            case 44:
               seed = 0x1eb8 ^ 0x1ef0;
               break;
            case 45:
               seed = 0x598f ^ (int) -433808142325753394L;
               break;
            case 46:
               seed = 0x681a ^ 0x6829;
               break;
            case 47:
               seed = (int) 7715382493511159905L ^ 0x1023;
               break;
            case 48:
               seed = 0x5825 ^ 0x58ac;
               break;
            case 49:
               seed = (int) 5084140108978855484L ^ 0x1eee;
               break;
            case 50:
               seed = 0x670d ^ (int) -7863021603469105293L;
               break;
            case 51:
               seed = 0x787e ^ (int) 1294458179001808902L;
               break;
            case 52:
               seed = 0x50c2 ^ (int) 1128137052227915791L;
               break;
            case 53:
               seed = 0x7052 ^ 0x70e6;
               break;
            case 54:
               seed = 0x5b18 ^ (int) -4254467966306854037L;
               break;
            case 55:
               seed = 0x2a54 ^ 0x2a7d;
               break;
            case 56:
               seed = 0x564f ^ (int) 8078800558556731057L;
               break;
            case 57:
               seed = 0x4262 ^ 0x422e;
               break;
            case 58:
               seed = 0x1a1e ^ 0x1a4c;
               break;
            case 59:
               seed = (int) 8150006692508102531L ^ 0x6fe0;
               break;
            case 60:
               seed = (int) 9159248673341710549L ^ 0x2039;
               break;
            case 61:
               seed = 0x1923 ^ 0x1922;
               break;
            case 62:
               seed = (int) -8181956421647053811L ^ 0x4c92;
               break;
            case 63:
               seed = 0xff7 ^ 0xf47;
               break;
            case 64:
               seed = (int) 7034230594812794581L ^ 0x5675;
               break;
            case 65:
               seed = (int) 258427039739019560L ^ 0x170;
               break;
            case 66:
               seed = 0x3bb3 ^ (int) -6977956949753054243L;
               break;
            case 67:
               seed = 0x4495 ^ (int) -6723468979140017120L;
               break;
            case 68:
               seed = 0x76da ^ (int) -6401179533805848973L;
               break;
            case 69:
               seed = 0x1744 ^ 0x17ca;
               break;
            case 70:
               seed = 0x1e3d ^ (int) 4951343856240041571L;
               break;
            case 71:
               seed = 0x446c ^ 0x4495;
               break;
            case 72:
               seed = 0x44ca ^ (int) -7936815506755926786L;
               break;
            case 73:
               seed = 0x30f9 ^ 0x30c3;
               break;
            case 74:
               seed = (int) 885585203752340751L ^ 0xd1d;
               break;
            case 75:
               seed = (int) 6829175318364829510L ^ 0x371b;
               break;
            case 76:
               seed = (int) -1382292274544621945L ^ 0x46b0;
               break;
            case 77:
               seed = (int) -6356693697072962480L ^ 0x647a;
               break;
            case 78:
               seed = 0x7812 ^ (int) -842309894961858355L;
               break;
            case 79:
               seed = 0x4ab ^ (int) -865807338915757042L;
               break;
            case 80:
               seed = (int) 5657994623587459190L ^ 0x201c;
               break;
            case 81:
               seed = 0x1c9a ^ (int) 7330372098860260573L;
               break;
            case 82:
               seed = 0x2184 ^ (int) -3582882170957454952L;
               break;
            case 83:
               seed = 0x48f2 ^ (int) 6946270768397305928L;
               break;
            case 84:
               seed = 0x3132 ^ 0x3155;
               break;
            case 85:
               seed = (int) -142756011315296377L ^ 0x79a;
               break;
            case 86:
               seed = 0x405 ^ 0x4c6;
               break;
            case 87:
               seed = 0x6af6 ^ (int) -2488152310660699592L;
               break;
            case 88:
               seed = (int) -7641920711455385474L ^ 0x58df;
               break;
            case 89:
               seed = 0x75e4 ^ (int) -4762459977770044144L;
               break;
            case 90:
               seed = 0x4e3a ^ 0x4ecc;
               break;
            case 91:
               seed = 0x5828 ^ 0x5804;
               break;
            case 92:
               seed = 0x2982 ^ (int) 6505314516295756208L;
               break;
            case 93:
               seed = 0x3e18 ^ (int) 4951681818626637444L;
               break;
            case 94:
               seed = 0x2589 ^ (int) 8789565818674357547L;
               break;
            case 95:
               seed = 0x915 ^ 0x9be;
               break;
            case 96:
               seed = 0x9e2 ^ (int) 3946183756489951719L;
               break;
            case 97:
               seed = 0x627e ^ (int) -7591210784210787804L;
               break;
            case 98:
               seed = 0x70d5 ^ (int) -7306064297656815537L;
               break;
            case 99:
               seed = (int) -7277306974759288380L ^ 0x18a;
               break;
            case 100:
               seed = (int) -6926131348918744084L ^ 0x4b27;
               break;
            case 101:
               seed = 0x2d31 ^ 0x2d22;
               break;
            case 102:
               seed = (int) -1963039429979271192L ^ 0xf75;
               break;
            case 103:
               seed = 0x68a9 ^ (int) -916206984837961596L;
               break;
            case 104:
               seed = (int) -3706159822685587518L ^ 0x378d;
               break;
            case 105:
               seed = 0x153b ^ 0x15da;
               break;
            case 106:
               seed = 0x4cb5 ^ (int) 4339942136234396680L;
               break;
            case 107:
               seed = (int) -6739174252907301424L ^ 0x75bb;
               break;
            case 108:
               seed = 0x4e02 ^ (int) -8755168155745104298L;
               break;
            case 109:
               seed = 0x665f ^ (int) 1428162039934641692L;
               break;
            case 110:
               seed = 0x67d6 ^ 0x6761;
               break;
            case 111:
               seed = (int) 1897212214285204998L ^ 0x7e5d;
               break;
            case 112:
               seed = 0x7a46 ^ 0x7a3b;
               break;
            case 113:
               seed = (int) -308899648565667694L ^ 0x1835;
               break;
            case 114:
               seed = (int) -6707692335901163112L ^ 0x4197;
               break;
            case 115:
               seed = 0x5041 ^ 0x5080;
               break;
            case 116:
               seed = 0x2544 ^ 0x2521;
               break;
            case 117:
               seed = (int) 4737054597674195839L ^ 0x5b0d;
               break;
            case 118:
               seed = 0x6880 ^ (int) 8455950776508901412L;
               break;
            case 119:
               seed = 0x6e13 ^ (int) -7855747324734050621L;
               break;
            case 120:
               seed = 0x131f ^ (int) 3354437151155557156L;
               break;
            case 121:
               seed = (int) -5158072031039712208L ^ 0x1449;
               break;
            case 122:
               seed = 0x7c1c ^ (int) -8661127750855132118L;
               break;
            case 123:
               seed = (int) 2205753606743817600L ^ 0x7dd5;
               break;
            case 124:
               seed = 0xc58 ^ (int) 47113708177984745L;
               break;
            case 125:
               seed = 0x453a ^ 0x453c;
               break;
            case 126:
               seed = 0x7f34 ^ (int) 4693491680693747477L;
               break;
            case 127:
               seed = 0x6b04 ^ 0x6b40;
               break;
            case 128:
               seed = 0x331a ^ (int) 7882810794134483804L;
               break;
            case 129:
               seed = (int) -328706122179382142L ^ 0x7461;
               break;
            case 130:
               seed = (int) -2517127955335840881L ^ 0x7bdf;
               break;
            case 131:
               seed = 0x73e8 ^ 0x7356;
               break;
            case 132:
               seed = 0x7d19 ^ (int) 2792124875823676713L;
               break;
            case 133:
               seed = 0x4867 ^ (int) 7159165373772744864L;
               break;
            case 134:
               seed = 0x985 ^ (int) 4373478452062325011L;
               break;
            case 135:
               seed = 0x465a ^ (int) 3655230512806512151L;
               break;
            case 136:
               seed = 0x15a4 ^ 0x151c;
               break;
            case 137:
               seed = (int) -5111096229966619987L ^ 0x5a51;
               break;
            case 138:
               seed = 0x6552 ^ 0x6518;
               break;
            case 139:
               seed = 0x1d1f ^ 0x1d37;
               break;
            case 140:
               seed = (int) -1830053962456211031L ^ 0x6171;
               break;
            case 141:
               seed = 0x8f4 ^ (int) -1634377086401509124L;
               break;
            case 142:
               seed = 0x5591 ^ (int) 8266754215829853529L;
               break;
            case 143:
               seed = 0x349e ^ (int) 6114856887637783710L;
               break;
            case 144:
               seed = 0x127e ^ 0x12c7;
               break;
            case 145:
               seed = (int) 1703038916086477804L ^ 0x33f9;
               break;
            case 146:
               seed = 0x4668 ^ (int) -2188267656715418112L;
               break;
            case 147:
               seed = 0x54a1 ^ 0x5409;
               break;
            case 148:
               seed = 0x504b ^ 0x508d;
               break;
            case 149:
               seed = (int) -7638277037295124631L ^ 0x3fef;
               break;
            case 150:
               seed = 0x4da8 ^ 0x4d2d;
               break;
            case 151:
               seed = 0x5a82 ^ (int) 569113815606647401L;
               break;
            case 152:
               seed = 0x7273 ^ (int) -1056838932961922555L;
               break;
            case 153:
               seed = 0x7c9a ^ 0x7ccb;
               break;
            case 154:
               seed = (int) -2596264626140185928L ^ 0x7a12;
               break;
            case 155:
               seed = 0x6e61 ^ (int) -4712964035916566923L;
               break;
            case 156:
               seed = 0x6651 ^ (int) 7328346489204270711L;
               break;
            case 157:
               seed = 0x613f ^ 0x614f;
               break;
            case 158:
               seed = (int) 7206805662121083947L ^ 0x44cc;
               break;
            case 159:
               seed = 0x57a9 ^ (int) 9068238449483470832L;
               break;
            case 160:
               seed = 0x102b ^ 0x10a1;
               break;
            case 161:
               seed = 0x467a ^ 0x4689;
               break;
            case 162:
               seed = 0x7206 ^ (int) 134677053277499942L;
               break;
            case 163:
               seed = 0x5164 ^ (int) 968546822106665397L;
               break;
            case 164:
               seed = (int) -8060328166209596170L ^ 0x541f;
               break;
            case 165:
               seed = 0x611e ^ (int) -4490562975697968843L;
               break;
            case 166:
               seed = 0x219e ^ (int) 3984844067086279066L;
               break;
            case 167:
               seed = 0x1c12 ^ 0x1c7f;
               break;
            case 168:
               seed = (int) -5017449110936989803L ^ 0x4f29;
               break;
            case 169:
               seed = 0x11a2 ^ 0x1162;
               break;
            case 170:
               seed = (int) -9209611245106207709L ^ 0x6429;
               break;
            case 171:
               seed = 0xd99 ^ (int) 3912436184105618875L;
               break;
            case 172:
               seed = (int) -7014939869461855205L ^ 0x443f;
               break;
            case 173:
               seed = 0x7c65 ^ (int) 4055407111289469977L;
               break;
            case 174:
               seed = 0x55d0 ^ 0x5566;
               break;
            case 175:
               seed = 0x7112 ^ 0x7137;
               break;
            case 176:
               seed = 0x71fb ^ 0x71f2;
               break;
            case 177:
               seed = 0x7714 ^ (int) -2767078748267186196L;
               break;
            case 178:
               seed = 0x62d9 ^ (int) -3493958674139815307L;
               break;
            case 179:
               seed = 0x4923 ^ 0x493d;
               break;
            case 180:
               seed = 0x2d50 ^ 0x2d31;
               break;
            case 181:
               seed = (int) 4706492555288671488L ^ 0x7591;
               break;
            case 182:
               seed = 0x23e0 ^ 0x23ed;
               break;
            case 183:
               seed = (int) 2762775461619593764L ^ 0x7282;
               break;
            case 184:
               seed = 0x9dc ^ (int) -8775756352059037L;
               break;
            case 185:
               seed = 0x7bc ^ 0x7c9;
               break;
            case 186:
               seed = 0x6850 ^ (int) -5539940292041348981L;
               break;
            case 187:
               seed = (int) -8462709195311910830L ^ 0x70bc;
               break;
            case 188:
               seed = (int) 9014756391432255466L ^ 0x771d;
               break;
            case 189:
               seed = 0x26c0 ^ 0x26ef;
               break;
            case 190:
               seed = (int) 5371974192793148414L ^ 0x5b91;
               break;
            case 191:
               seed = 0x5672 ^ (int) -4031940539560470851L;
               break;
            case 192:
               seed = (int) -1749737369646385622L ^ 0x36ff;
               break;
            case 193:
               seed = 0x2a0f ^ (int) -2680473674795963880L;
               break;
            case 194:
               seed = 0x5523 ^ (int) 5716133392555202046L;
               break;
            case 195:
               seed = 0x1f13 ^ (int) -3532952171119108233L;
               break;
            case 196:
               seed = 0x79d0 ^ (int) -6245870630164465321L;
               break;
            case 197:
               seed = 0x64d4 ^ 0x6456;
               break;
            case 198:
               seed = 0x6a3d ^ 0x6a49;
               break;
            case 199:
               seed = 0x5d86 ^ 0x5dd0;
               break;
            case 200:
               seed = (int) 10692046205507306L ^ 0x5665;
               break;
            case 201:
               seed = (int) -7237230832488796622L ^ 0x2ecd;
               break;
            case 202:
               seed = 0x621d ^ (int) -1052589002692992480L;
               break;
            case 203:
               seed = 0x750c ^ 0x759b;
               break;
            case 204:
               seed = 0x214e ^ (int) 7877953585554661823L;
               break;
            case 205:
               seed = (int) -3633959717337798390L ^ 0x6941;
               break;
            case 206:
               seed = (int) 9133549380043821333L ^ 0x510f;
               break;
            case 207:
               seed = (int) -6112149868535317487L ^ 0x7cf9;
               break;
            case 208:
               seed = 0x70ad ^ 0x702d;
               break;
            case 209:
               seed = 0x3b25 ^ 0x3b49;
               break;
            case 210:
               seed = 0x675f ^ (int) -3774957343272310944L;
               break;
            case 211:
               seed = 0x7a52 ^ (int) 6711197385697032803L;
               break;
            case 212:
               seed = 0x4b77 ^ 0x4b6e;
               break;
            case 213:
               seed = (int) 2661670690226186988L ^ 0x2a57;
               break;
            case 214:
               seed = (int) -171735311007605773L ^ 0x1bd4;
               break;
            case 215:
               seed = (int) 655555633075997489L ^ 0x4b6e;
               break;
            case 216:
               seed = (int) -4473915364631088329L ^ 0x7339;
               break;
            case 217:
               seed = 0x71ed ^ 0x71fc;
               break;
            case 218:
               seed = 0x76be ^ 0x766d;
               break;
            case 219:
               seed = 0x5fa7 ^ (int) 4455487850397327259L;
               break;
            case 220:
               seed = (int) 5940909488084116873L ^ 0x656b;
               break;
            case 221:
               seed = 0x2458 ^ 0x248c;
               break;
            case 222:
               seed = (int) 2268583532265766384L ^ 0x7d96;
               break;
            case 223:
               seed = 0x2fcf ^ 0x2fec;
               break;
            case 224:
               seed = 0x62b8 ^ (int) 5236005964972319399L;
               break;
            case 225:
               seed = (int) -7392276622138639257L ^ 0x7cec;
               break;
            case 226:
               seed = (int) 4558724849714865055L ^ 0x2317;
               break;
            case 227:
               seed = 0x1da6 ^ 0x1df5;
               break;
            case 228:
               seed = 0x668b ^ (int) 2340474120795350547L;
               break;
            case 229:
               seed = (int) -604566451352755839L ^ 0x2102;
               break;
            case 230:
               seed = 0x5128 ^ 0x51c7;
               break;
            case 231:
               seed = 0x1978 ^ 0x1940;
               break;
            case 232:
               seed = (int) 5263239201545012683L ^ 0x451d;
               break;
            case 233:
               seed = (int) 753713975299949553L ^ 0x4335;
               break;
            case 234:
               seed = 0x1e05 ^ 0x1ef0;
               break;
            case 235:
               seed = 0x11fe ^ (int) -8892714736802590308L;
               break;
            case 236:
               seed = 0x90c ^ (int) 5486228775362365871L;
               break;
            case 237:
               seed = 0x3d3b ^ 0x3d6c;
               break;
            case 238:
               seed = 0x1e6f ^ (int) 994065447605247512L;
               break;
            case 239:
               seed = 0x6302 ^ (int) -6152762349141859559L;
               break;
            case 240:
               seed = 0x10c5 ^ (int) -7698488510235275177L;
               break;
            case 241:
               seed = 0x347a ^ 0x34e1;
               break;
            case 242:
               seed = (int) -3789850709306896823L ^ 0xe09;
               break;
            case 243:
               seed = 0x55f9 ^ 0x55bc;
               break;
            case 244:
               seed = 0x4551 ^ (int) 1585988468721337793L;
               break;
            case 245:
               seed = 0x3e11 ^ 0x3eec;
               break;
            case 246:
               seed = (int) 4142191121688196751L ^ 0x767d;
               break;
            case 247:
               seed = 0x6215 ^ (int) 4399379007527740121L;
               break;
            case 248:
               seed = 0x56cd ^ (int) 7091444537062610526L;
               break;
            case 249:
               seed = 0x1785 ^ 0x1789;
               break;
            case 250:
               seed = (int) -5831176754458236699L ^ 0x684a;
               break;
            case 251:
               seed = 0x7f98 ^ (int) 4135180906132438926L;
               break;
            case 252:
               seed = (int) 2024124254454291228L ^ 0x1bb2;
               break;
            case 253:
               seed = 0x34d2 ^ (int) -6153381137965108055L;
               break;
            case 254:
               seed = (int) -4199543739842026550L ^ 0x23d2;
               break;
            default:
               seed = (int) -3774075199939386372L ^ 0x63d2;
               break;
         }
         // Two 8-bit keys come from the second argument: the low byte feeds even positions and the
         // next byte feeds odd positions, each reduced by the seed and lifted by 256 once if it
         // went negative. For example, keys 0x1234 gives 0x34 and 0x12 before the seed is
         // subtracted.
         int evenKey = ((short) keys & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = (((short) keys & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Each character is XORed with the key for its position's parity. That key is then
         // rotated right by 3 within 8 bits and mixed with the character just produced, so every
         // output character depends on all earlier ones of the same parity and the pass must run
         // strictly in order.
         for (int i = 0; i < chars.length; i++) {
            int parity = i % 2;
            char c = chars[i];
            if (parity == 0) {
               chars[i] = (char) (c ^ evenKey);
               // The rotate uses >>> 3 combined with << 5 and a final & 0xff, which keeps the key
               // in 0..255. Without the mask the << 5 bits would pile up above the low byte and
               // corrupt later characters.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (c ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         // Interning makes repeated lookups share one String instance, and storing it in CACHE
         // lets the transform above run only while the slot is still null.
         CACHE[slot] = new String(chars).intern();
      }
      return CACHE[slot];
   }

   @Override
   public void setMaxViolation(int maxViolation) {
      // Clients at version 1.9 or later get five times the requested limit, so 30 becomes 150. The
      // playerData null guard lets this run before player data is attached, and in that case the
      // value passes through unscaled.
      if (playerData != null && isAtLeast(getVersion(playerData), ClientVersion.V1_9)) {
         maxViolation *= 5;
      }

      super.setMaxViolation(maxViolation);
   }

   /**
    * Receives the previous and new locations of one move, while the timeStamp parameter goes
    * unused. Every condition in the guard must hold before any flag or scheduled follow-up can
    * happen; otherwise the move is ignored without touching threshold or lastBypassTick.
    */
   @Override
   public void handle(PlayerLocation from, PlayerLocation variableD, long timeStamp) {
      // The first test passes only once the tick is at least 20 past lastBypassTick. The air test
      // needs air ticks above four times ground ticks plus one: with 2 ground ticks, more than 12
      // air ticks are needed. The remaining tests leave out moves that do not rise and players
      // whose state would explain the rise.
      if (!(getTick(playerData) - 20 < lastBypassTick)
         && isValid(asBoolean(from))
         && getYTo(variableD) > getYFrom(from)
         && getAirTicks(playerData) > (getGroundTicks(playerData) + 1) * 4
         && !hasFlight(playerData)
         && isAlive(playerData)
         && !isInVehicle(playerData)
         && !isSwimming(playerData)
         && !isGliding(playerData)
         && !isSneaking(playerData)
         && !isSprinting(playerData)
         && !isExemptFromCheck(playerData, true)
         && !isImmune(playerData)) {
         // Vertical change of this move, computed from the two locations and compared below both
         // with the recorded samples and with the jump constant.
         double deltaY = getToValue(variableD) - getFromValue(from);
         // The constant used depends on isVersion for V1_9: the shorter literal is used when it
         // reports false, the longer one otherwise. It serves both as the upper bound on deltaY
         // and as the offset in the remainder test below.
         double jumpHeight = !isVersion(getProtocolVersion(playerData), ClientVersion.V1_9)
            ? 0.419999986886978
            : 0.41999998688697815;
         int airState = getFallTicks(playerData) <= (getJumpTicks(playerData) + 1) * 4 ? 1 : 0;
         // Stops here if any sample lies within 1.25E-4 of deltaY, or if any sample is empty. For
         // example, deltaY 0.42 against a sample of 0.4201 differs by 0.0001, which counts as a
         // match, so nothing is flagged.
         if (!anyMatch(toStream(getSamples(playerData)), s -> nearSample(deltaY, s))) {
            // Java's % on doubles keeps the dividend's sign, so only a positive remainder above
            // 1.0E-15 takes the deferred path. For example, a base of 65.5 gives about 0.08 and
            // defers. A rise at or above the jump constant, a remainder of zero or a negative
            // remainder all go to the immediate small flag.
            if (deltaY < jumpHeight && (getToBase(variableD) - jumpHeight) % 1.0 > 1.0E-15) {
               // The world is read now, on the handle call, and carried into the scheduled task,
               // so flagBypass sees the world the player was in when the move arrived.
               World world = getWorld(player);
               // lerp is called separately for each box, so the two boxes do not share one result
               // when add and center are applied to them. One box is shifted up by 2.0 and the
               // other down by 0.25, with different center arguments, and the two are tested
               // differently in flagBypass.
               BoundingBox from0 = lerp(from, variableD, 16).add(0.0, 2.0, 0.0).center(0.5, 0.5, 0.5);
               BoundingBox to0 = lerp(from, variableD, 16).add(0.0, -0.25, 0.0).center(0.5, 0.75, 0.5);
               // The tick count is captured here, and shouldUpdate decides whether it also becomes
               // lastBypassTick. Setting it holds off later handle calls for 20 ticks, and
               // flagBypass later reuses the same value when it resets or offsets the gate.
               int tc = getTickCount(playerData);
               if (shouldUpdate(playerData)) {
                  lastBypassTick = tc;
               }

               // Runs the block and entity inspection later through schedule. allBlocks is passed
               // as false, so a confirmed hit from this path adds 1.0 to threshold rather than
               // 0.4. The lambda captures only locals fixed at this point.
               schedule(this, () -> flagBypass(from0, world, to0, tc, false, deltaY, variableD));
            } else {
               // Clearing threshold before the small flag means a later confirmed hit in
               // flagBypass starts counting again from zero rather than adding to earlier hits.
               threshold = 0.0;
               flag(this, 0.025);
            }
         }
      }
   }

   /**
    * Deferred second stage of handle. It flags strongly when the upper box has air and every block
    * in the lower box passes the shape filter, unless a boat or minecart is close by; otherwise it
    * raises a small flag and closes the 20-tick gate at the captured tick.
    */
   private void flagBypass(BoundingBox from0, World world, BoundingBox to0, int tc, boolean allBlocks, double deltaY, PlayerLocation variableD) {
      // Re-tests the 20-tick gate at run time using getTick2, so a lastBypassTick set after
      // scheduling, for example by an earlier task, can cancel this one before it flags.
      if (getTick2(playerData) - 20 < lastBypassTick) {
         return;
      }
      // The upper box needs at least one block of the AIR group. Every block in the lower box must
      // not be an invalid shape, a bad-velocity type or a bed; a single such block sends control
      // to the small-flag branch at the end.
      if (anyBlock(from0, this.player, world, blockType -> blockType == BlockGroup.AIR)
         && allBlocks(
            to0,
            this.player,
            world,
            shape -> !isType(BlockGroup.INVALID_SHAPE, shape) && !isOtherType(BlockGroup.BAD_VELOCITY, shape) && !isAnyType(BlockGroup.BED, shape)
         )) {
         // Looks for entities within 2.5 on each axis around the player, and the first boat or
         // minecart found ends the method, so later entities are not examined.
         Iterator iter = entityIterator(getNearby(this.player, 2.5, 2.5, 2.5));
         if (hasNext(iter)) {
            while (hasNext(iter)) {
               Entity ent = (Entity) next(iter);
               if (ent instanceof Boat || ent instanceof Minecart) {
                  // A nearby boat or minecart resets threshold and raises a small boat flag.
                  // Setting lastBypassTick 100 ticks before tc leaves the gate open: with tc 500
                  // it becomes 400, so checks may resume from tick 420, which has already passed.
                  threshold = 0.0;
                  flagWithBoat(this, 0.025);
                  lastBypassTick = tc - 100;
                  return;
               }
            }
         }

         // A confirmed hit adds 1.0 when called from handle, where allBlocks is false, so three
         // hits in a row pass weights of 1.0, 2.0 and 3.0 to flagAgain; the 0.4 step applies only
         // to callers passing true.
         threshold += allBlocks ? 0.4 : 1.0;
         // The detailed message formats deltaY and getValue of the destination into the string
         // from decrypt, and the accumulated threshold is passed as the flag's weight.
         flagAgain(
            this,
            String.format(decrypt(0xa1d8be8e, 0x5f64c7e6), deltaY, getValue(variableD)),
            threshold
         );
      } else {
         // When the surroundings fail the block tests, threshold is reset, a small flag is raised,
         // and lastBypassTick becomes the captured tick, which holds off handle until 20 ticks
         // past it.
         threshold = 0.0;
         flagAgain(this, 0.025);
         lastBypassTick = tc;
      }
   }

   /**
    * Sample matcher for handle. An empty sample counts as a match, so a single empty sample stops
    * the move from being checked; otherwise the sample's coordinate must lie within 1.25E-4 of
    * delta on either side.
    */
   private static boolean nearSample(double delta, Sample s) {
      return isEmpty(s) || Math.abs(getCoord(s) - delta) <= 1.25E-4;
   }
}
