/*
 * Flags a player whose horizontal movement after receiving velocity falls short of the expected
 * knockback. handle runs for each move. When the recorded velocity, tick counters and ground
 * states describe a rising move off the ground, it compares the horizontal distance travelled, and
 * the distance to an offset target, against the velocity length. Ratios under 1.0 schedule
 * runAdjust with a box around the destination; larger ratios let the score decay. handleAdjust
 * raises the shared accumulated score when its block test passes and sends a formatted message
 * once the score exceeds 2.0; otherwise it decays the score and stamps lastBypassTicks. Almost
 * every outside call goes through a private static helper that links a CallSite on first use,
 * caches it or its LinkageError in a slot of Linkage.cells, and calls it with invokeExact.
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
import java.util.function.Predicate;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Keeps two pieces of per-instance state across moves: accumulated, a score raised by handleAdjust
 * and lowered by the decay helpers, and lastBypassTicks, which handle's tick-gap test reads. The
 * CheckInfo annotation registers the check under the VELOCITY type with sub-type B and a
 * minViolations of -2.5.
 */
@CheckInfo(type = CheckType.VELOCITY, subType = "B", friendlyName = "hVelocity", version = ReleaseStage.RELEASE, minViolations = -2.5D)
public class HVelocity extends AbstractMovementCheck {

   /**
    * Source table read by decodeString. A slot here and the same slot in DECODED_STRINGS describe
    * the same entry, because decodeString indexes both with one computed slot.
    */
   private static final String[] ENCODED_STRINGS;
   /**
    * Cache of decoded text that is filled on demand. A null slot means the entry is not decoded
    * yet, so once a slot is filled, later calls return the stored String without decoding again.
    */
   private static final String[] DECODED_STRINGS = new String[0x12aa ^ (int) -2536005388868775253L];
   double verticalPeak;
   /**
    * FLAG_1, FLAG_2 and FLAG_3 are compile-time constants that all evaluate to true, from true |
    * true, true ^ false and false | true.
    */
   public static final boolean FLAG_1 = (true | true);
   public static final boolean FLAG_2 = (true ^ false);
   public static final boolean FLAG_3 = (false | true);
   /**
    * Written by handleAdjust when its block test fails. handle only evaluates a move when its
    * getTotalTicks reading is more than a fixed gap past this value, so a failed test mutes the
    * check for that many ticks.
    */
   private int lastBypassTicks;
   /**
    * Running score. A passing block test adds 1.05 minus the ratio, and the score is cleared once
    * it passes 2.0. Otherwise both handle and handleAdjust lower it by what the decay helpers
    * return. It starts at 0.0 for each instance.
    */
   private double accumulated;


   static {
      // Fills a local array first and assigns it to ENCODED_STRINGS afterwards, so the static
      // field only ever refers to the finished table once class initialisation completes.
      String[] strings = new String[(int) 7915737606858504939L ^ 0x7aea];
      strings[0x7e3a ^ 0x7e3a] = "";
      ENCODED_STRINGS = strings;
   }

   // Decodes an entry of ENCODED_STRINGS once and caches the result.
   private static String decodeString(int index, int key) {
      // Folds the caller's index into a table slot by an XOR with a fixed value and then an AND
      // with a mask. Different indexes that fold to the same slot share one cached result.
      int slot = (index ^ (0x6ffa ^ 0x6e83)) & (0x8a94 ^ 0x756b);
      // A non-null cache entry skips all decoding; without this check every call would repeat the
      // char loop and build a new String.
      if (DECODED_STRINGS[slot] == null) {
         // Obtains a char array for the encoded entry through the toCharArray call site; the loop
         // below overwrites this array in place.
         char[] chars = toCharArray(ENCODED_STRINGS[slot]);
         int seed;
         // Chooses the starting seed from one char of the encoded text at a fixed position, masked
         // to a small range. Each masked value has its own case, and values without one fall to
         // the default. An entry too short to have a char at that position throws
         // ArrayIndexOutOfBoundsException here, before any key is derived.
         switch (chars[(int) 4700483290451168090L ^ 0x4b5a] & (0x113f ^ 0x11c0)) {
            case 0:
               seed = 0x7ecd ^ (int) -1539810028326715786L;
               break;
            case 1:
               seed = (int) 2572789142354134171L ^ 0x44a;
               break;
            case 2:
               seed = 0x11b8 ^ 0x11e7;
               break;
            case 3:
               seed = (int) -6527047385820935273L ^ 0x4b92;
               break;
            case 4:
               seed = 0x2029 ^ 0x2012;
               break;
            case 5:
               seed = 0x3dac ^ 0x3d75;
               break;
            case 6:
               seed = 0x3233 ^ 0x32b8;
               break;
            case 7:
               seed = (int) 2818207675341344952L ^ 0x102a;
               break;
            case 8:
               seed = 0x6f95 ^ 0x6f84;
               break;
            case 9:
               seed = 0x5de5 ^ 0x5d53;
               break;
            case 10:
               seed = 0x68a9 ^ (int) 3097285501955106861L;
               break;
            case 11:
               seed = 0xe6a ^ 0xe3e;
               break;
            case 12:
               seed = (int) 2013193871923619276L ^ 0x257d;
               break;
            case 13:
               seed = 0x41a8 ^ 0x41c8;
               break;
            case 14:
               seed = (int) -2739258398255068291L ^ 0x4b6a;
               break;
            case 15:
               seed = (int) 8138632725755092571L ^ 0x5e24;
               break;
            case 16:
               seed = (int) -8134020313131251765L ^ 0x71d;
               break;
            case 17:
               seed = (int) 6932919793838200858L ^ 0x185d;
               break;
            case 18:
               seed = 0x6b71 ^ (int) -7277237181540701341L;
               break;
            case 19:
               seed = 0x2af1 ^ (int) -8382948435694703974L;
               break;
            case 20:
               seed = 0x47b3 ^ (int) 6404595132317845393L;
               break;
            case 21:
               seed = (int) 3901230296602796260L ^ 0x6016;
               break;
            case 22:
               seed = (int) 3340346840926142027L ^ 0x3edf;
               break;
            case 23:
               seed = 0x5df7 ^ 0x5dc5;
               break;
            case 24:
               seed = (int) -7550564712665044106L ^ 0x2b69;
               break;
            case 25:
               seed = 0x3839 ^ 0x38a6;
               break;
            case 26:
               seed = (int) -232516399690399091L ^ 0x4205;
               break;
            case 27:
               seed = (int) -9030742272592818555L ^ 0x4e23;
               break;
            case 28:
               seed = (int) 3074809401224220461L ^ 0x4fff;
               break;
            case 29:
               seed = 0x231 ^ 0x2b3;
               break;
            case 30:
               seed = 0x48c9 ^ (int) -4654069485848737544L;
               break;
            case 31:
               seed = 0x607f ^ (int) -5728505844715200487L;
               break;
            case 32:
               seed = 0x60e9 ^ (int) -1233367221313445769L;
               break;
            case 33:
               seed = 0x20a5 ^ (int) 2188519930209509452L;
               break;
            case 34:
               seed = 0x27a5 ^ 0x270c;
               break;
            case 35:
               seed = 0x4d2b ^ (int) -2937694438610154102L;
               break;
            case 36:
               seed = 0x6b2b ^ (int) -5929745334778434655L;
               break;
            case 37:
               seed = 0x4647 ^ (int) -4981481358288206206L;
               break;
            case 38:
               seed = (int) 4881701631550292308L ^ 0x1ed;
               break;
            case 39:
               seed = (int) -4927063023136266774L ^ 0x2502;
               break;
            case 40:
               seed = 0x32e ^ (int) 5364984137813853150L;
               break;
            case 41:
               seed = (int) 6041887287359317521L ^ 0x264b;
               break;
            case 42:
               seed = (int) -5017884440232179426L ^ 0x493e;
               break;
            case 43:
               seed = 0x1243 ^ (int) 631411942572954121L;
               break;
            case 44:
               seed = 0x4bd3 ^ 0x4bbf;
               break;
            case 45:
               seed = 0x2d06 ^ 0x2dcd;
               break;
            case 46:
               seed = (int) -6164327287320731476L ^ 0x206f;
               break;
            case 47:
               seed = 0x6016 ^ (int) -8508832411016994733L;
               break;
            case 48:
               seed = (int) 1984001421594358760L ^ 0x731e;
               break;
            case 49:
               seed = 0x2e74 ^ (int) 7104784052648947221L;
               break;
            case 50:
               seed = (int) 2154903079449797633L ^ 0x248c;
               break;
            case 51:
               seed = 0x46b0 ^ (int) 6596897658726532684L;
               break;
            case 52:
               seed = 0x246 ^ 0x2c9;
               break;
            case 53:
               seed = 0x7ace ^ (int) -7609662629434328427L;
               break;
            case 54:
               seed = 0xa14 ^ 0xaca;
               break;
            case 55:
               seed = 0x4250 ^ (int) 6081750772914078382L;
               break;
            case 56:
               seed = 0x3b62 ^ 0x3beb;
               break;
            case 57:
               seed = 0xdf1 ^ (int) 7014305940878921205L;
               break;
            case 58:
               seed = 0x542 ^ 0x597;
               break;
            case 59:
               seed = 0x2aaf ^ (int) 84012966218836604L;
               break;
            case 60:
               seed = 0x2c7 ^ 0x28a;
               break;
            case 61:
               seed = 0x278a ^ (int) -8980493160979355850L;
               break;
            case 62:
               seed = (int) 7984519081447416968L ^ 0x64a5;
               break;
            case 63:
               seed = 0x598e ^ 0x593b;
               break;
            case 64:
               seed = (int) -5111028910649234393L ^ 0x2c6f;
               break;
            case 65:
               seed = 0x46af ^ 0x462e;
               break;
            case 66:
               seed = 0x6abe ^ 0x6ac7;
               break;
            case 67:
               seed = 0x3335 ^ 0x33d9;
               break;
            case 68:
               seed = (int) -6843045885182451651L ^ 0x604e;
               break;
            case 69:
               seed = 0x3a6f ^ 0x3ab3;
               break;
            case 70:
               seed = 0x3878 ^ (int) 5270352882862930024L;
               break;
            case 71:
               seed = 0x71da ^ 0x711a;
               break;
            case 72:
               seed = 0x492e ^ 0x4959;
               break;
            case 73:
               seed = 0x1feb ^ 0x1fb7;
               break;
            case 74:
               seed = (int) 2136187660673239000L ^ 0x47e5;
               break;
            case 75:
               seed = (int) -992736889666534191L ^ 0x49f;
               break;
            case 76:
               seed = (int) 6347728661512217713L ^ 0x6419;
               break;
            case 77:
               seed = 0x8bd ^ (int) 947422631051659405L;
               break;
            case 78:
               seed = 0xbbc ^ 0xbec;
               break;
            case 79:
               seed = 0x2d42 ^ (int) -646615203382809228L;
               break;
            case 80:
               seed = (int) -8646893237098774329L ^ 0xa0;
               break;
            case 81:
               seed = 0xe8b ^ (int) -6385073715683520972L;
               break;
            case 82:
               seed = (int) -1635677392045342044L ^ 0x238;
               break;
            case 83:
               seed = 0x78f7 ^ 0x7814;
               break;
            case 84:
               seed = 0x7141 ^ 0x712c;
               break;
            case 85:
               seed = (int) 909006437806526125L ^ 0x4e5c;
               break;
            case 86:
               seed = 0xe8b ^ 0xe2b;
               break;
            case 87:
               seed = 0x687b ^ (int) 7264480402822162453L;
               break;
            case 88:
               seed = 0x3534 ^ 0x357f;
               break;
            case 89:
               seed = 0x5545 ^ 0x551b;
               break;
            case 90:
               seed = 0x4181 ^ (int) -4389852267553996371L;
               break;
            case 91:
               seed = (int) 3147281704419335748L ^ 0x1e62;
               break;
            case 92:
               seed = (int) -4331769809902490930L ^ 0x2a69;
               break;
            case 93:
               seed = (int) 1650929495223327333L ^ 0x5aad;
               break;
            case 94:
               seed = 0x716f ^ (int) -6902830223624998514L;
               break;
            case 95:
               seed = 0xda7 ^ 0xd88;
               break;
            case 96:
               seed = 0x5d26 ^ 0x5de2;
               break;
            case 97:
               seed = 0x5785 ^ (int) 303368520962430831L;
               break;
            case 98:
               seed = 0x4773 ^ 0x475d;
               break;
            case 99:
               seed = 0x1cf2 ^ (int) -1501954534472147762L;
               break;
            case 100:
               seed = 0x479 ^ (int) -5547101703330855810L;
               break;
            case 101:
               seed = 0x515 ^ (int) 752370208882033920L;
               break;
            case 102:
               seed = 0x7a8c ^ 0x7a61;
               break;
            case 103:
               seed = (int) -6150028666882460793L ^ 0x7339;
               break;
            case 104:
               seed = (int) -1489990430622733821L ^ 0x2a5a;
               break;
            case 105:
               seed = 0x4420 ^ (int) -5464242008845433640L;
               break;
            case 106:
               seed = 0x5fc6 ^ (int) -1918452420996735198L;
               break;
            case 107:
               seed = 0x71bd ^ 0x7184;
               break;
            case 108:
               seed = (int) 4816242168135952243L ^ 0x27de;
               break;
            case 109:
               seed = 0xedd ^ 0xe40;
               break;
            case 110:
               seed = 0x487d ^ (int) 4545139833797888178L;
               break;
            case 111:
               seed = 0x2c1c ^ (int) -7015228280810754843L;
               break;
            case 112:
               seed = 0x1412 ^ (int) -1781284252327865338L;
               break;
            case 113:
               seed = 0x237e ^ 0x2306;
               break;
            case 114:
               seed = 0xbbf ^ (int) -1729938553959347304L;
               break;
            case 115:
               seed = (int) -5583018105350644210L ^ 0x1eba;
               break;
            case 116:
               seed = 0x22d3 ^ 0x2243;
               break;
            case 117:
               seed = 0x2cd6 ^ (int) 5125143964185275426L;
               break;
            case 118:
               seed = 0x4c1a ^ (int) -8517687443875410848L;
               break;
            case 119:
               seed = 0x3948 ^ (int) -2746860911275787885L;
               break;
            case 120:
               seed = 0x61f6 ^ 0x61b9;
               break;
            case 121:
               seed = 0x63d9 ^ (int) -1742073425708424254L;
               break;
            case 122:
               seed = (int) 7286177018528405285L ^ 0x1754;
               break;
            case 123:
               seed = (int) 5260776316973636566L ^ 0x5b2b;
               break;
            case 124:
               seed = 0x3018 ^ 0x30d9;
               break;
            case 125:
               seed = 0x2f40 ^ 0x2ff3;
               break;
            case 126:
               seed = 0x32c5 ^ (int) 8104128521867113135L;
               break;
            case 127:
               seed = 0x77d2 ^ 0x7752;
               break;
            case 128:
               seed = (int) 7205743920435712261L ^ 0x516a;
               break;
            case 129:
               seed = 0x628e ^ (int) -7521550859960819087L;
               break;
            case 130:
               seed = (int) 933537126337750399L ^ 0x257e;
               break;
            case 131:
               seed = (int) -3003675427018358682L ^ 0x4070;
               break;
            case 132:
               seed = 0x7c2b ^ 0x7cae;
               break;
            case 133:
               seed = (int) -9026194722565122032L ^ 0x18f2;
               break;
            case 134:
               seed = 0x427 ^ (int) 5730470659109160124L;
               break;
            case 135:
               seed = (int) 7806865915391269306L ^ 0x59a9;
               break;
            case 136:
               seed = (int) 8871232890935973776L ^ 0x1713;
               break;
            case 137:
               seed = (int) 806443765534321959L ^ 0x6dc0;
               break;
            case 138:
               seed = (int) -5170807760123569452L ^ 0x5ae0;
               break;
            case 139:
               seed = 0x48f3 ^ (int) 7323083049732688115L;
               break;
            case 140:
               seed = (int) 1148578626950673792L ^ 0x3588;
               break;
            case 141:
               seed = 0x36fc ^ 0x36e4;
               break;
            case 142:
               seed = 0x468e ^ 0x4634;
               break;
            case 143:
               seed = (int) -7177646364644327779L ^ 0x3e13;
               break;
            case 144:
               seed = 0x2697 ^ (int) -8569667070826895815L;
               break;
            case 145:
               seed = (int) 82984420335699674L ^ 0x465d;
               break;
            case 146:
               seed = 0x4684 ^ 0x46e0;
               break;
            case 147:
               seed = 0xc0f ^ (int) -4211226003642512346L;
               break;
            case 148:
               seed = 0x4a8d ^ 0x4ae4;
               break;
            case 149:
               seed = 0x5576 ^ (int) -7578286329968962171L;
               break;
            case 150:
               seed = 0x52f4 ^ 0x52f2;
               break;
            case 151:
               seed = 0x13cf ^ (int) -7735729359910071316L;
               break;
            case 152:
               seed = 0x1962 ^ (int) -5438708402500920968L;
               break;
            case 153:
               seed = (int) 8905079385007081882L ^ 0x4932;
               break;
            case 154:
               seed = (int) -713920321618422394L ^ 0x5569;
               break;
            case 155:
               seed = 0x4b30 ^ (int) -5533581382506230891L;
               break;
            case 156:
               seed = 0x6d8b ^ (int) -613756448710562339L;
               break;
            case 157:
               seed = 0x1c ^ (int) 897032416877609173L;
               break;
            case 158:
               seed = (int) 5658271679042842971L ^ 0x710e;
               break;
            case 159:
               seed = 0x7155 ^ 0x7174;
               break;
            case 160:
               seed = (int) -2911787067031665986L ^ 0x428b;
               break;
            case 161:
               seed = 0x239c ^ (int) -4005828985236741269L;
               break;
            case 162:
               seed = 0x7698 ^ 0x76c0;
               break;
            case 163:
               seed = (int) -8154420669052877384L ^ 0x51a;
               break;
            case 164:
               seed = 0x43ca ^ (int) 2596332482328544122L;
               break;
            case 165:
               seed = 0x7ea9 ^ 0x7e8d;
               break;
            case 166:
               seed = 0x3862 ^ (int) 3333165445153830945L;
               break;
            case 167:
               seed = (int) -3482959679506590295L ^ 0x55e8;
               break;
            case 168:
               seed = 0x6f19 ^ 0x6f31;
               break;
            case 169:
               seed = 0x44ed ^ (int) -2237106305363852073L;
               break;
            case 170:
               seed = (int) 7467964039067367785L ^ 0x79f0;
               break;
            case 171:
               seed = (int) -8075180699990082652L ^ 0x3b07;
               break;
            case 172:
               seed = 0x74 ^ (int) 4032440933315248276L;
               break;
            case 173:
               seed = 0x1618 ^ 0x164f;
               break;
            case 174:
               seed = 0x56c9 ^ 0x5698;
               break;
            case 175:
               seed = 0x518d ^ 0x513a;
               break;
            case 176:
               seed = 0x65f ^ (int) 4086327469911574196L;
               break;
            case 177:
               seed = (int) -3798054560698724771L ^ 0xe19;
               break;
            case 178:
               seed = 0x59d ^ 0x5ed;
               break;
            case 179:
               seed = 0x43e5 ^ 0x433d;
               break;
            case 180:
               seed = (int) -8644270893276576294L ^ 0x450a;
               break;
            case 181:
               seed = 0x18f8 ^ 0x181e;
               break;
            case 182:
               seed = 0x2a79 ^ 0x2a0c;
               break;
            case 183:
               seed = 0x32e7 ^ (int) 7782431661760721613L;
               break;
            case 184:
               seed = 0x4191 ^ (int) 5681116730349339023L;
               break;
            case 185:
               seed = 0x485d ^ 0x48f9;
               break;
            case 186:
               seed = 0x6c14 ^ 0x6c62;
               break;
            case 187:
               seed = (int) 1092970375404334087L ^ 0x2c1e;
               break;
            case 188:
               seed = (int) -5926052066630798138L ^ 0x743d;
               break;
            case 189:
               seed = (int) -8690494576856660891L ^ 0x4c9;
               break;
            case 190:
               seed = 0x712e ^ (int) -5072449555891457682L;
               break;
            case 191:
               seed = 0x3569 ^ (int) -3588443943152372394L;
               break;
            case 192:
               seed = (int) 4763074879647913745L ^ 0x1784;
               break;
            case 193:
               seed = 0x78ac ^ (int) 623824083980679392L;
               break;
            case 194:
               seed = 0x7036 ^ 0x703b;
               break;
            case 195:
               seed = 0x3bb7 ^ 0x3b68;
               break;
            case 196:
               seed = 0x3618 ^ 0x3680;
               break;
            case 197:
               seed = 0x425f ^ (int) -8571739160618974653L;
               break;
            case 198:
               seed = 0x487f ^ (int) 2588322278127192263L;
               break;
            case 199:
               seed = (int) -7255906028896647868L ^ 0x5be;
               break;
            case 200:
               seed = 0x4c7f ^ 0x4ca2;
               break;
            case 201:
               seed = (int) -1079009927806030431L ^ 0x6d0b;
               break;
            case 202:
               seed = 0x71e3 ^ (int) -5206119082855730931L;
               break;
            case 203:
               seed = (int) 5632756339194232632L ^ 0x7f37;
               break;
            case 204:
               seed = (int) -6129518703395451259L ^ 0x4e12;
               break;
            case 205:
               seed = (int) 4872674662561109773L ^ 0x5797;
               break;
            case 206:
               seed = (int) -1003115171331152750L ^ 0x642f;
               break;
            case 207:
               seed = 0x1315 ^ (int) -3090305965350710334L;
               break;
            case 208:
               seed = 0x36f0 ^ 0x36a2;
               break;
            case 209:
               seed = (int) 555673170720358187L ^ 0x7fa7;
               break;
            case 210:
               seed = 0x1078 ^ (int) -8453588965402865429L;
               break;
            case 211:
               seed = 0x124 ^ 0x1ea;
               break;
            case 212:
               seed = 0x580a ^ 0x589c;
               break;
            case 213:
               seed = (int) 5291018238266733482L ^ 0x73c9;
               break;
            case 214:
               seed = 0x5f84 ^ 0x5f50;
               break;
            case 215:
               seed = 0x3a91 ^ 0x3ab4;
               break;
            case 216:
               seed = (int) -820935625141121961L ^ 0xcf8;
               break;
            case 217:
               seed = 0x2018 ^ 0x206c;
               break;
            case 218:
               seed = 0x3774 ^ (int) -4449399850219325577L;
               break;
            case 219:
               seed = 0x9eb ^ (int) 2445112838524504334L;
               break;
            case 220:
               seed = (int) 1425731960323472694L ^ 0x7dfa;
               break;
            case 221:
               seed = 0x5f8d ^ (int) 2894709495378763710L;
               break;
            case 222:
               seed = (int) 3789807699504409572L ^ 0x2b96;
               break;
            case 223:
               seed = 0x1b3b ^ 0x1b79;
               break;
            case 224:
               seed = (int) 7276729074024740280L ^ 0x750a;
               break;
            case 225:
               seed = 0x1b9f ^ (int) 3995708977135492068L;
               break;
            case 226:
               seed = 0x6a6c ^ 0x6a66;
               break;
            case 227:
               seed = 0x8a1 ^ (int) -4387748609752299297L;
               break;
            case 228:
               seed = 0x6188 ^ 0x6142;
               break;
            case 229:
               seed = (int) -5721981089312929329L ^ 0x909;
               break;
            case 230:
               seed = 0x73e7 ^ (int) 1453631818770182973L;
               break;
            case 231:
               seed = (int) -5280507078903827053L ^ 0x7538;
               break;
            case 232:
               seed = 0x31eb ^ 0x31c0;
               break;
            case 233:
               seed = 0x46eb ^ 0x461e;
               break;
            case 234:
               seed = 0x443c ^ 0x4404;
               break;
            case 235:
               seed = (int) 7166347628538526407L ^ 0x7aa5;
               break;
            case 236:
               seed = 0x2915 ^ 0x2946;
               break;
            case 237:
               seed = 0x669f ^ (int) -8692258919357061405L;
               break;
            case 238:
               seed = 0x5985 ^ 0x598c;
               break;
            case 239:
               seed = 0x4594 ^ (int) 7319818801573283235L;
               break;
            case 240:
               seed = 0x317f ^ (int) -3978128469107134174L;
               break;
            case 241:
               seed = (int) 5755121207292741548L ^ 0x47a7;
               break;
            case 242:
               seed = 0x5ffa ^ 0x5fc4;
               break;
            case 243:
               seed = 0x333 ^ 0x32e;
               break;
            case 244:
               seed = 0x1d0b ^ 0x1d07;
               break;
            case 245:
               seed = (int) 5965107857815787171L ^ 0x5625;
               break;
            case 246:
               seed = (int) -9042375590946011173L ^ 0x7d9;
               break;
            case 247:
               seed = 0x5fed ^ (int) -3606196954247176312L;
               break;
            case 248:
               seed = (int) -3018633281986868030L ^ 0x4c0f;
               break;
            case 249:
               seed = (int) -7209686069053196123L ^ 0x78e3;
               break;
            case 250:
               seed = (int) 1488600441766816970L ^ 0x2c5b;
               break;
            case 251:
               seed = (int) 5887390338695321860L ^ 0x590a;
               break;
            case 252:
               seed = 0x36ee ^ 0x3693;
               break;
            case 253:
               seed = 0x1e0c ^ (int) 8060632069505556171L;
               break;
            case 254:
               seed = 0x5c4 ^ (int) 755132633062573453L;
               break;
            // Reached for masked values with no case of their own, so every path leaves seed
            // assigned before the key arithmetic reads it.
            default:
               seed = 0x3177 ^ 0x31b5;
               break;
         }
         // Derives the lane-zero key from the low bits of key, after a cast to short, minus the
         // seed. A negative difference is raised by 256 below: for a masked key of 10 and a seed
         // of 30 that gives 10 - 30 = -20, then 236.
         int firstKey = ((short) key & (0x7ed1 ^ 0x7e2e)) - seed;
         // One addition of 256 brings the difference into 0..255 as long as both the masked key
         // and the seed lie within 0..255.
         if (firstKey < 0) {
            firstKey += 256;
         }
         // The second key takes a different bit field of key, shifted down before the seed is
         // subtracted. This gives the second lane a starting value that is independent of the
         // first, though both come from the same int argument.
         int secondKey = (((short) key & (0x93e9 ^ (int) -7370591778937738218L)) >>> (0x5df8 ^ (int) -8798023133266158096L))
               - seed;
         // Same single wrap as for the first key, applied to the second lane's starting value.
         if (secondKey < 0) {
            secondKey += 256;
         }
         // Decodes in place, one char per step, from a fixed starting position to the end of the
         // array.
         for (int position = 0x2a14 ^ (int) -5951813808753202668L; position < chars.length; position++) {
            // The modulus splits positions into lanes. With a modulus m, positions 0, m, 2m and so
            // on use firstKey, and all others use secondKey.
            int lane = position % ((int) 7115063760519174397L ^ 0x18ff);
            char c = chars[position];
            if (lane == 0) {
               chars[position] = (char) (c ^ firstKey);
               // After each char is decoded, the key is updated: a right shift OR-ed with a left
               // shift, XOR-ed with the decoded char, then masked. Each key value therefore
               // depends on every earlier decoded char in its lane, so one wrong char changes
               // every later char of that lane.
               firstKey = ((firstKey >>> ((int) -2257737803540456487L ^ 0x1bda) | firstKey << ((int) -53749613038915556L ^ 0x3019))
                     ^ chars[position]) & (0x454a ^ 0x45b5);
            } else {
               // Other lanes decode with secondKey and advance it the same way, feeding back the
               // char just decoded, so the two keys evolve separately.
               chars[position] = (char) (c ^ secondKey);
               secondKey = ((secondKey >>> (0x7bfc ^ (int) -7366581567973458945L) | secondKey << (0x5427 ^ 0x5422)) ^ chars[position])
                     & (0x2677 ^ 0x2688);
            }
         }
         // Wraps the decoded chars in a new String and passes it through the toJavaString call
         // site before caching. Whatever that target returns is what this and later calls receive.
         DECODED_STRINGS[slot] = toJavaString(new String(chars));
      }
      // Returns the cached text. A slot filled by an earlier call is returned even if that call
      // passed a different key, because key is only read when the slot is empty.
      return DECODED_STRINGS[slot];
   }

   /**
    * Its parameters line up with what handle passes to runAdjust: a movement ratio, a knockback
    * distance and a tick. testBlocks decides which branch runs, given the box, the player, the
    * world and a predicate over block groups.
    */
   private void handleAdjust(BoundingBox axisAligned, World world, double offset, double expected, int currentTick) {
      // The predicate can only answer with one of two fixed results, chosen solely by whether the
      // group is BlockGroup.AIR. A true result from testBlocks takes the scoring branch.
      if(testBlocks(axisAligned, this.player, world, (mat) -> {
         return mat != BlockGroup.AIR?(0x4b38 ^ (int) -1228814775023023304L) != 0:(0x4a7d ^ (int) 1027764899176008316L) != 0;
      })) {
         // A smaller ratio adds more: a ratio of 0.4 adds 0.65, and a ratio of 0.95 adds about
         // 0.1.
         this.accumulated += 1.05D - offset;
         // With repeated ratios of 0.4 and no decay in between, the score goes 0.65, 1.3, 1.95,
         // 2.6, so the fourth passing test crosses 2.0 and produces the message.
         if(this.accumulated > 2.0D) {
            // The score is cleared before the message is built, so each message starts a fresh
            // count. If formatting or sending throws, the score is already zero.
            this.accumulated = 0.0D;
            // Argument array for formatMessage: the ratio first, then the expected distance, each
            // boxed through its own call site.
            Object[] args = new Object[0x5ee6 ^ 0x5ee4];
            args[0x16b2 ^ 0x16b2] = boxDouble(offset);
            args[(int) 1846755380873418017L ^ 0x5520] = boxDouble2(expected);
            // The format text comes from codeToString with two fixed int arguments. formatMessage
            // fills in the boxed values, and sendMessage delivers the result on behalf of this
            // check.
            sendMessage(this, formatMessage(codeToString(0xba7b5c7d ^ (int) 105946028464692484L, 0x44c9d24 ^ (int) -3372352752532306739L), args));
         }
      } else {
         // On a failing block test the score is not cleared; it shrinks by whatever decay returns
         // for the current score and 1.05.
         this.accumulated -= decay(this.accumulated, 1.05D);
         // Stamps the tick passed in as currentTick. handle's gap test reads this field, so
         // following moves are skipped until the gap is exceeded.
         this.lastBypassTicks = currentTick;
      }

   }

   /**
    * Runs per move with the previous and new locations. The guards are nested, so each helper call
    * is only made when the earlier conditions hold; currentTick is not read.
    */
   @Override
   public void handle(PlayerLocation from, PlayerLocation to, long currentTick) {
      // Both horizontal velocity components must be non-zero. Velocity purely along X, purely
      // along Z, or none at all skips the whole method, including the resets at the end.
      if(getVelocityX(this.playerData) != 0.0D) {
         if(getVelocityZ(this.playerData) != 0.0D) {
            // Continues only when getTicks is strictly greater than getLastVelocityTicks; equal
            // values skip the move.
            if(getTicks(this.playerData) > getLastVelocityTicks(this.playerData)) {
               // Vertical change of this move, to minus from, with each coordinate read through
               // its own call site.
               double deltaY = getY(to) - getY2(from);
               // Only rising moves go further. A flat or falling move leaves the score, the tick
               // field and the velocity resets untouched.
               if(deltaY > 0.0D) {
                  // Packs the two horizontal velocity components into an array so the magnitude
                  // call site can measure the knockback as one length.
                  double[] velocity = new double[(int) -3926485035015701479L ^ 0x7c1b];
                  velocity[0x31c2 ^ (int) -6805889891176533566L] = getVelocityX2(this.playerData);
                  velocity[0x5369 ^ 0x5368] = getVelocityZ2(this.playerData);
                  double kbMagnitude = magnitude(velocity);
                  // All conditions must hold. The stored last location, from, and from's height
                  // must count as on ground, while to and its height must not. The tick gap since
                  // lastBypassTicks must exceed a fixed count, and the knockback length must
                  // exceed 0.25. Evaluation stops at the first false, so later helpers are not
                  // called; if magnitude returns the Euclidean length, a knockback of (0.2, 0.1)
                  // measures about 0.224 and is skipped.
                  if(booleanValue(isOnGround(getLastLocation(this.playerData))) && booleanValue2(isOnGround2(from)) && isGroundHeight(getY3(from)) && !booleanValue3(isOnGround3(to)) && !isGroundHeight2(getY4(to)) && getTotalTicks(this.playerData) - this.lastBypassTicks > (0x16b8 ^ 0x16b2) && kbMagnitude > 0.25D) {
                     PlayerLocation kbTo;
                     // Velocity state zero uses a shifted target, to plus (last location minus
                     // from), which is where to would be had the move started from the last
                     // location. Any other state uses the result of copy(to) with no offset.
                     if(getVelocityState(this.playerData) == 0) {
                        // Builds shift from the stored last location's three coordinates, each
                        // read through a separate call site.
                        Vector shift = new Vector(getX(getLastLocation2(this.playerData)), getY5(getLastLocation3(this.playerData)), getZ(getLastLocation4(this.playerData)));
                        // The result of subtract is discarded. The following reads of shift only
                        // see the difference if subtract changes shift itself, as Bukkit's
                        // Vector.subtract does.
                        subtract(shift, new Vector(getX2(from), getY6(from), getZ2(from)));
                        // Example: last at x 10.0, from at x 10.3 and to at x 10.5 give a shift of
                        // -0.3 on x, so kbTo lands at x 10.2.
                        kbTo = add(to, getX3(shift), getY7(shift), getZ3(shift));
                     } else {
                        kbTo = copy(to);
                     }
                     // Horizontal displacement actually travelled this move, X then Z, measured as
                     // one length by magnitude2.
                     double[] moved = new double[(int) -9086434177217169246L ^ 0x78a0];
                     moved[(int) 4513002530552167560L ^ 0x3c88] = getX4(to) - getX5(from);
                     moved[0x30f7 ^ 0x30f6] = getZ4(to) - getZ5(from);
                     double hDistance = magnitude2(moved);
                     // Horizontal displacement from from to the adjusted target. It matches the
                     // travelled displacement when kbTo has the same X and Z as to.
                     double[] knocked = new double[0x3064 ^ 0x3066];
                     knocked[(int) 7684883368101562096L ^ 0x46f0] = getX6(kbTo) - getX7(from);
                     knocked[0x75e ^ 0x75f] = getZ6(kbTo) - getZ7(from);
                     double kbDistance = magnitude3(knocked);
                     // Combines the two horizontal lengths through hypot and divides by
                     // kbMagnitude, which the gate keeps above 0.25, so the divisor is never zero.
                     // If hypot returns 0.5 and the knockback length is 0.6, the ratio is about
                     // 0.83.
                     double accepted = hypot(hDistance, kbDistance) / kbMagnitude;
                     // Runs for every move that passed the gate, before the ratio picks a branch,
                     // so the 0.0025 call happens whether or not a block test is scheduled.
                     applyDrag(this, 0.0025D);
                     // Ratios below 1.0 are deferred. The block test, the scoring and any message
                     // all happen in the scheduled task, not in this call.
                     if(accepted < 1.0D) {
                        World world = getWorld(this.player);
                        // Passes createBox a box built around to, plus the pairs -1.0/1.0 on the
                        // first and last axes and 0.0/2.05 on the middle one, following the
                        // argument order minX, maxX, minY, maxY, minZ, maxZ.
                        BoundingBox bb = createBox(new BoundingBox(to), -1.0D, 1.0D, 0.0D, 2.05D, -1.0D, 1.0D);
                        // The tick is read now, so the task receives the tick of this move rather
                        // than whatever the counter shows when the task runs.
                        int currentTicks = getTotalTicks2(this.playerData);
                        // The lambda captures the box, world, ratio, knockback distance and tick
                        // as effectively final locals, so later moves cannot change the values
                        // this task works with.
                        schedule(this, () -> {
                           runAdjust(this, bb, world, accepted, kbDistance, currentTicks);
                        });
                     } else {
                        // A ratio of 1.0 or more lowers the score by what decay2 returns for the
                        // current score and 1.05, so ordinary knockback wears earlier suspicion
                        // down.
                        this.accumulated -= decay2(this.accumulated, 1.05D);
                     }
                  }

                  // Both resets pass 0.0 with the player data. They run for every rising move that
                  // passed the outer guards, whether or not the inner test ran.
                  resetA(this.playerData, 0.0D);
                  resetB(this.playerData, 0.0D);
               }
            }
         }
      }
   }

   /**
    * Each construction invokes the no-argument initialize call site. A linkage failure there is
    * thrown out of the constructor.
    */
   public HVelocity() {
      initialize();
   }

   /**
    * Builds a method handle from a reflective description. The kind number selects findStatic,
    * findVirtual, or, for any other value, findSpecial with caller as the special caller.
    * Arguments arrive as Object and are cast, so a wrong type surfaces as ClassCastException, and
    * lookup failures surface as IllegalAccessException or NoSuchMethodException.
    */
   public static Object createHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
         throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == (0x648e ^ (int) -946844176266271297L)
            ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
            : ((Integer) kind).intValue() == ((int) -7187176136864951578L ^ 0x566b)
            ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
            : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
   }

   /**
    * Turns the parts array built by bootstrap into a handle. One part is parsed as the kind
    * number, the owner and caller classes are loaded with Class.forName, and the descriptor is
    * parsed into a MethodType against the class loader of a named class. The handle is then
    * adapted with asType to the call-site type stored in parts.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
         NoSuchMethodException {
      // The catch rethrows the same Throwable. Java's precise rethrow lets this compile with only
      // the declared checked exceptions, since the try body can throw nothing else that is
      // checked.
      try {
         return ((MethodHandle) createHandle(Integer.parseInt((String) parts[0x337b ^ (int) 2143001875396440952L]),
               parts[0x7e70 ^ (int) -2724724619767415180L], Class.forName((String) parts[0x7ce6 ^ 0x7ce6]),
               parts[0xaa7 ^ (int) 7144673707439426214L],
               MethodType.fromMethodDescriptorString((String) parts[0x1993 ^ (int) 482867676847282577L],
               Class.forName(parts[0xb1f ^ (int) -274822377311827173L].toString()).getClassLoader()),
               Class.forName(parts[(int) -4376264936649653314L ^ 0x3ba].toString())))
               .asType((MethodType) parts[(int) 4671710114829334385L ^ 0x7774]);
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Wraps the handle in a ConstantCallSite, whose target cannot be replaced, so each linked slot
    * keeps its target for the life of the class.
    */
   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   // Bootstrap for the call sites below: decodes the target description and binds it to a constant call site.
   public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
         IllegalAccessException, NoSuchMethodException {
      // Reads the encoded argument two chars at a time. Each chunk is parsed as an integer in a
      // fixed radix and appended as one char, rebuilding text that is then Base64-decoded. The end
      // index is clamped to the string length, so a short final chunk is still parsed.
      StringBuilder builder = new StringBuilder();
      for (int index = 0x488d ^ (int) 5225205659821164685L; index < ((String) encoded).length(); index += 2) {
         builder.append((char) Integer.parseInt(((String) encoded)
               .substring(index, Math.min(index + ((int) -1126216896903875616L ^ 0x73e2), ((String) encoded).length())),
               0x42f5 ^ (int) 5523362530027651813L));
      }
      // Base64.getDecoder throws IllegalArgumentException for text outside the basic alphabet.
      // That exception is not caught here and leaves bootstrap as it is.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] output = new byte[decoded.length];
      // Repeating XOR key taken as US-ASCII bytes. Byte i of the decoded data is XOR-ed with key
      // byte i mod key length, so with a key of length n, byte n+2 reuses key byte 2.
      byte[] key = "KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
      for (int index = (int) -5687130792665257187L ^ 0x6b1d; index < decoded.length; index++) {
         byte mask = key[index % key.length];
         output[index] = (byte) (decoded[index] ^ mask);
      }
      Object[] parts = new Object[0x25d8 ^ (int) -3757765589913819682L];
      // new String(output) decodes with the platform default charset before splitting. The leading
      // fields are copied into parts, and the next two assignments add lookup and type, completing
      // what resolveHandle reads.
      System.arraycopy(new String(output).split("", 0x1138 ^ (int) 4319649571106984252L), 0x1274 ^ 0x1274, parts,
            0x3e41 ^ 0x3e41, 0x6262 ^ 0x6266);
      parts[(int) 8453251471167719012L ^ 0x660] = lookup;
      parts[0x4983 ^ 0x4986] = type;
      // The resolved handle is fixed into a constant call site. Because Linkage keeps the first
      // result per slot, one successful link serves every later call through that slot.
      return toConstantCallSite(resolveHandle(parts));
   }

   /**
    * Pattern shared by every helper below. It reads its slot, links on first use through
    * Linkage.site with linkHandle, the lookup, a name and its MethodType, and stores either the
    * site or the LinkageError. invokeExact needs the static argument types and the cast return
    * type to match that MethodType exactly, here (Object) returning char[].
    */
   private static char[] toCharArray(Object value) {
      // Slot 0 belongs to this helper alone. If two threads link at once, Linkage.keep stores only
      // the first entry and both threads go on with it.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // linkHandle is called inside the try. If its own slot holds a LinkageError, that
            // error is caught below and stored in this slot as well.
            linked = Linkage.keep(0, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature1()), null);
         } catch (LinkageError error) {
            // Storing the error means later calls rethrow it from get instead of trying to link
            // again.
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         // Anything the linked target throws, checked or not, is passed on unchanged by
         // Linkage.pass rather than wrapped.
         return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Supplies the bootstrap handle for every helper, cached in slot 1: a static method of this
    * class with the three-Object shape from signature0. Reflective failures are converted to
    * LinkageError types so they can be stored and rethrown like other linkage errors.
    */
   private static MethodHandle linkHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(HVelocity.class, "", signature0()), null);
         } catch (ReflectiveOperationException error) {
            // failure returns a LinkageError cause as it is; otherwise it maps the exception type
            // to a matching LinkageError subclass.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      // Throws the stored error on every call once linking has failed.
      return (MethodHandle) linked.get();
   }

   /**
    * Shape of the bootstrap method: three Object parameters, matching the lookup, name and type
    * that Linkage.site passes, and an Object result.
    */
   private static MethodType signature0() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Type for slot 0: one Object in, char[] out. Linkage.site rejects a site whose target type
    * differs from this.
    */
   private static MethodType signature1() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   /**
    * Slot 2, typed by signature2 as Object in and String out. decodeString passes each freshly
    * decoded String through here before caching it.
    */
   private static String toJavaString(Object value) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature2() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 3, with no arguments and no result. invokeExact is used as a plain statement with no
    * cast, which makes the call type ()void as signature3 requires.
    */
   private static void initialize() {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature3() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Slot 4 returns whether the blocks for box, player and world satisfy filter. The Predicate
    * parameter matches Predicate.class in signature4, and the boolean cast makes the call type
    * return boolean.
    */
   private static boolean testBlocks(Object box, Player player, World world, Predicate filter) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(box, player, world, filter);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature4() {
      Class<?>[] parameters = {Object.class, Player.class, World.class, Predicate.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Slots 5 and 6 (boxDouble2) share the double-to-Double shape but link separately, each caching
    * its own site.
    */
   private static Double boxDouble(double value) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature5() {
      Class<?>[] parameters = {double.class};
      return MethodType.methodType(Double.class, parameters);
   }

   private static Double boxDouble2(double value) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 7 takes the check and the message text. Calling it as a statement keeps the call type
    * void, matching signature6.
    */
   private static void sendMessage(Object check, String message) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature6()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(check, message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature6() {
      Class<?>[] parameters = {Object.class, String.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Slot 8 combines a format text with an Object[] of values. The array is passed as one
    * argument, matching Object[].class in signature7.
    */
   private static String formatMessage(String format, Object[] args) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature7()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(format, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature7() {
      Class<?>[] parameters = {String.class, Object[].class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 9 resolves text from two int arguments. Both must be int at the call, because
    * invokeExact neither widens nor boxes.
    */
   private static String codeToString(int index, int key) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature8() {
      Class<?>[] parameters = {int.class, int.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 10 takes the current score and a limit. handleAdjust subtracts its result from the
    * score, while handle uses decay2 in slot 65, which has the same shape.
    */
   private static double decay(double value, double limit) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature9()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(value, limit);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature9() {
      Class<?>[] parameters = {double.class, double.class};
      return MethodType.methodType(double.class, parameters);
   }

   /**
    * Slots 11 through 18 read values from player data or locations through signature10 or
    * signature11. Their parameters are all declared Object, so any argument passes the exact type
    * check, and the result cast selects double or int.
    */
   private static double getVelocityX(Object data) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature10() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(double.class, parameters);
   }

   private static double getVelocityZ(Object data) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slots 13 and 14 return int through signature11. handle compares this reading with
    * getLastVelocityTicks using a strict greater-than.
    */
   private static int getTicks(Object data) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature11()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature11() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static int getLastVelocityTicks(Object data) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature11()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * getY and getY2 use separate slots, 15 and 16, for the to and from readings, so each call site
    * binds and caches on its own.
    */
   private static double getY(Object location) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getY2(Object location) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getVelocityX2(Object data) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getVelocityZ2(Object data) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 19, typed double[] to double. handle passes the velocity pair here; the travelled and
    * adjusted displacements use slots 52 and 57.
    */
   private static double magnitude(double[] values) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature12() {
      Class<?>[] parameters = {double[].class};
      return MethodType.methodType(double.class, parameters);
   }

   /**
    * Slots 20, 23 and 27 turn the Boolean results of the isOnGround helpers into a primitive
    * boolean. Passing the Boolean as an Object matches signature13.
    */
   private static boolean booleanValue(Object value) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature13()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature13() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Returns a boxed Boolean per signature14 rather than a primitive, which is why handle passes
    * it through a booleanValue helper before testing it.
    */
   private static Boolean isOnGround(Object location) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature14()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }
      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature14() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(Boolean.class, parameters);
   }

   /**
    * Slots 22, 34, 36 and 38 all read the stored last location through signature15. handle reads
    * it separately for the ground test and for each coordinate of shift.
    */
   private static PlayerLocation getLastLocation(Object data) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature15()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }
      try {
         return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature15() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(PlayerLocation.class, parameters);
   }

   private static boolean booleanValue2(Object value) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature13()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Boolean isOnGround2(Object location) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature14()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }
      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slots 25 and 29 test a height value. handle needs true for from's height and false for to's
    * height.
    */
   private static boolean isGroundHeight(double height) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature16()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(height);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature16() {
      Class<?>[] parameters = {double.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static double getY3(Object location) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean booleanValue3(Object value) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature13()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Boolean isOnGround3(Object location) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature14()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }
      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean isGroundHeight2(double height) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature16()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(height);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getY4(Object location) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 31 feeds the tick-gap test against lastBypassTicks, while slot 62 supplies the tick
    * handed to the scheduled task.
    */
   private static int getTotalTicks(Object data) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature11()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 32. handle compares the result with zero to choose between the shifted target and the
    * copy of to.
    */
   private static int getVelocityState(Object data) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature11()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getX(Object location) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static PlayerLocation getLastLocation2(Object data) {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature15()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, null, error);
         }
      }
      try {
         return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getY5(Object location) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static PlayerLocation getLastLocation3(Object data) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature15()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
         }
      }
      try {
         return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getZ(Object location) {
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage.keep(37, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static PlayerLocation getLastLocation4(Object data) {
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage.keep(38, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature15()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, null, error);
         }
      }
      try {
         return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 39 returns a Vector, but handle ignores that return and keeps reading shift.
    */
   private static Vector subtract(Object vector, Vector other) {
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage.keep(39, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature17()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, null, error);
         }
      }
      try {
         return (Vector) ((CallSite) linked.get()).getTarget().invokeExact(vector, other);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature17() {
      Class<?>[] parameters = {Object.class, Vector.class};
      return MethodType.methodType(Vector.class, parameters);
   }

   private static double getX2(Object location) {
      Linkage linked = Linkage.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage.keep(40, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(40, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getY6(Object location) {
      Linkage linked = Linkage.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage.keep(41, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(41, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getZ2(Object location) {
      Linkage linked = Linkage.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage.keep(42, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(42, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 43 builds the shifted target from a location and three offsets. The offsets must stay
    * primitive doubles in the call to meet signature18.
    */
   private static PlayerLocation add(Object location, double x, double y, double z) {
      Linkage linked = Linkage.cells.get(43);
      if (linked == null) {
         try {
            linked = Linkage.keep(43, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature18()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(43, null, error);
         }
      }
      try {
         return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(location, x, y, z);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature18() {
      Class<?>[] parameters = {Object.class, double.class, double.class, double.class};
      return MethodType.methodType(PlayerLocation.class, parameters);
   }

   private static double getX3(Object vector) {
      Linkage linked = Linkage.cells.get(44);
      if (linked == null) {
         try {
            linked = Linkage.keep(44, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(44, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(vector);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getY7(Object vector) {
      Linkage linked = Linkage.cells.get(45);
      if (linked == null) {
         try {
            linked = Linkage.keep(45, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(45, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(vector);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getZ3(Object vector) {
      Linkage linked = Linkage.cells.get(46);
      if (linked == null) {
         try {
            linked = Linkage.keep(46, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(46, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(vector);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 47 uses signature15, the same shape as the last-location readers: any Object in, a
    * PlayerLocation out.
    */
   private static PlayerLocation copy(Object location) {
      Linkage linked = Linkage.cells.get(47);
      if (linked == null) {
         try {
            linked = Linkage.keep(47, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature15()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(47, null, error);
         }
      }
      try {
         return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getX4(Object location) {
      Linkage linked = Linkage.cells.get(48);
      if (linked == null) {
         try {
            linked = Linkage.keep(48, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(48, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getX5(Object location) {
      Linkage linked = Linkage.cells.get(49);
      if (linked == null) {
         try {
            linked = Linkage.keep(49, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(49, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getZ4(Object location) {
      Linkage linked = Linkage.cells.get(50);
      if (linked == null) {
         try {
            linked = Linkage.keep(50, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(50, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getZ5(Object location) {
      Linkage linked = Linkage.cells.get(51);
      if (linked == null) {
         try {
            linked = Linkage.keep(51, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(51, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double magnitude2(double[] values) {
      Linkage linked = Linkage.cells.get(52);
      if (linked == null) {
         try {
            linked = Linkage.keep(52, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(52, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getX6(Object location) {
      Linkage linked = Linkage.cells.get(53);
      if (linked == null) {
         try {
            linked = Linkage.keep(53, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(53, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getX7(Object location) {
      Linkage linked = Linkage.cells.get(54);
      if (linked == null) {
         try {
            linked = Linkage.keep(54, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(54, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getZ6(Object location) {
      Linkage linked = Linkage.cells.get(55);
      if (linked == null) {
         try {
            linked = Linkage.keep(55, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(55, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double getZ7(Object location) {
      Linkage linked = Linkage.cells.get(56);
      if (linked == null) {
         try {
            linked = Linkage.keep(56, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(56, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double magnitude3(double[] values) {
      Linkage linked = Linkage.cells.get(57);
      if (linked == null) {
         try {
            linked = Linkage.keep(57, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(57, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 58 uses signature9, the two-double shape shared with the decay helpers. handle feeds it
    * the travelled distance and the adjusted distance.
    */
   private static double hypot(double first, double second) {
      Linkage linked = Linkage.cells.get(58);
      if (linked == null) {
         try {
            linked = Linkage.keep(58, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature9()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(58, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 59 takes the check and a double with no result. handle passes 0.0025 once for each move
    * that passes the gate.
    */
   private static void applyDrag(Object check, double amount) {
      Linkage linked = Linkage.cells.get(59);
      if (linked == null) {
         try {
            linked = Linkage.keep(59, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature19()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(59, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(check, amount);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature19() {
      Class<?>[] parameters = {Object.class, double.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Slot 60 reads the world for the player. handle reads it before scheduling, so the task uses
    * the world from the move that triggered it.
    */
   private static World getWorld(Object player) {
      Linkage linked = Linkage.cells.get(60);
      if (linked == null) {
         try {
            linked = Linkage.keep(60, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature20()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(60, null, error);
         }
      }
      try {
         return (World) ((CallSite) linked.get()).getTarget().invokeExact(player);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature20() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(World.class, parameters);
   }

   /**
    * Slot 61 takes a box followed by six doubles, matching signature21. Changing the count or
    * order of the parameters here needs the same change in signature21, or Linkage.site rejects
    * the site.
    */
   private static BoundingBox createBox(Object box, double minX, double maxX, double minY, double maxY,
         double minZ, double maxZ) {
      Linkage linked = Linkage.cells.get(61);
      if (linked == null) {
         try {
            linked = Linkage.keep(61, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature21()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(61, null, error);
         }
      }
      try {
         return (BoundingBox) ((CallSite) linked.get()).getTarget().invokeExact(box, minX, maxX, minY, maxY, minZ, maxZ);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature21() {
      Class<?>[] parameters = {Object.class, double.class, double.class, double.class, double.class, double.class,
            double.class};
      return MethodType.methodType(BoundingBox.class, parameters);
   }

   private static int getTotalTicks2(Object data) {
      Linkage linked = Linkage.cells.get(62);
      if (linked == null) {
         try {
            linked = Linkage.keep(62, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature11()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(62, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slot 63 hands the check and a Runnable to the linked target. When the task runs is up to that
    * target; handle does not wait for it.
    */
   private static void schedule(Object check, Runnable task) {
      Linkage linked = Linkage.cells.get(63);
      if (linked == null) {
         try {
            linked = Linkage.keep(63, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature22()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(63, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(check, task);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature22() {
      Class<?>[] parameters = {Object.class, Runnable.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Slot 64 forwards the check, a box, a world, two doubles and an int. The int must stay int to
    * pass the exact type check against signature23.
    */
   private static void runAdjust(Object check, BoundingBox box, World world, double offset, double expected,
         int currentTick) {
      Linkage linked = Linkage.cells.get(64);
      if (linked == null) {
         try {
            linked = Linkage.keep(64, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature23()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(64, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(check, box, world, offset, expected, currentTick);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature23() {
      Class<?>[] parameters = {Object.class, BoundingBox.class, World.class, double.class, double.class,
            int.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Slot 65, with the same (double, double) to double shape as decay in slot 10. handle subtracts
    * its result from the score when the ratio is 1.0 or more.
    */
   private static double decay2(double value, double limit) {
      Linkage linked = Linkage.cells.get(65);
      if (linked == null) {
         try {
            linked = Linkage.keep(65, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature9()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(65, null, error);
         }
      }
      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(value, limit);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Slots 66 and 67 share signature19 with applyDrag: an Object and a double, with no result.
    */
   private static void resetA(Object data, double value) {
      Linkage linked = Linkage.cells.get(66);
      if (linked == null) {
         try {
            linked = Linkage.keep(66, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature19()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(66, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(data, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void resetB(Object data, double value) {
      Linkage linked = Linkage.cells.get(67);
      if (linked == null) {
         try {
            linked = Linkage.keep(67, Linkage.site(linkHandle(), MethodHandles.lookup(), "", signature19()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(67, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(data, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Caches each linked call site (or the linkage error) once per slot.
   private static final class Linkage {
      /**
       * Holds one slot per helper, 68 in all, indexed 0 through 67. A new helper needs an unused
       * index within range, since get with an index past the end throws IndexOutOfBoundsException.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(68);
      /**
       * Holds the linked object, either a CallSite or the bootstrap MethodHandle, and is null when
       * error is set.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only succeeds on an empty slot, so the first stored entry wins. The re-read
       * returns that winner, which may not be the entry this caller built.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows the cached LinkageError on every access, so a failed link stays failed for the
       * life of the class instead of being retried.
       */
      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * Invokes the bootstrap with the lookup, name and type, and requires a CallSite whose target
       * type equals the requested type exactly. Errors pass through unchanged. Any other
       * throwable, including the ClassCastException and WrongMethodTypeException raised here,
       * becomes a BootstrapMethodError, which the helpers catch as a LinkageError.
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
       * Treats the bootstrap result as a constant. The bootstrap must take at least two parameters
       * with MethodHandles.Lookup first. The result is then passed through an identity handle for
       * the class in arguments[2], which casts it to that class, and a mismatch ends as a
       * BootstrapMethodError.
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
       * Maps a reflective failure to a LinkageError. An existing LinkageError cause is returned as
       * it is. Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
       * map to their Error counterparts, and any other type becomes IncompatibleClassChangeError.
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
         // initCause may be called only once per throwable. The error built above was created with
         // just a message, so its cause is still unset and this call succeeds. It links the
         // original cause, or the exception itself when there is none.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      /**
       * Rethrows any Throwable without wrapping it; the unchecked cast to T lets checked
       * exceptions leave methods that do not declare them. It never returns normally, and the
       * RuntimeException return type lets callers write throw Linkage.pass(thrown) so the compiler
       * sees the path end there.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }

}
