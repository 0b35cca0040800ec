/*
 * Checks each upward move in the player's recorded data and raises an alert when the rise,
 * measured against the player's speed modifier, comes out below 0.995. Almost every read or write
 * goes through a private static helper. On its first call the helper links a call site through a
 * shared bootstrap handle, caches the outcome in its own slot of Linkage.cells, and then calls the
 * target with invokeExact. A linking failure is cached the same way and thrown again on every
 * later call. decrypt keeps its own string cache indexed by slot. decodeCall, resolveHandle,
 * lookupHandle and toCallSite turn an encoded text description into a MethodHandle, adapt it to a
 * requested type and fix it in a ConstantCallSite.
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
 * These are plain annotation values for this check: the velocity type, subtype A, a display name,
 * the release stage and the violation bounds -0.5 and 5, kept exactly as written.
 */
@CheckInfo(
   type = CheckType.VELOCITY,
   subType = "A",
   friendlyName = "vVelocity",
   version = ReleaseStage.RELEASE,
   minViolations = -0.5,
   maxViolations = 5
)
public class VelocityCheck extends Check implements PacketVisitor {
   public static final boolean enabled = true;
   /**
    * Cache of decoded strings, one entry per slot, filled by decrypt; a null entry means the slot
    * has not been decoded yet. The array is written without synchronization, so two threads can
    * decode the same slot and both store a result.
    */
   private static final String[] decodedStrings;
   /**
    * Encoded source text for each slot, read by decrypt through toChars and indexed by the same
    * slot as decodedStrings.
    */
   private static final String[] encodedStrings;

   /**
    * Wraps the handle in a ConstantCallSite, whose target can never be changed afterwards. The
    * cast throws ClassCastException if the argument is not a MethodHandle. decodeCall calls this
    * as its last step.
    */
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   // Decodes an entry of the string pool on first use and caches it.
   private static String decrypt(int index, int key) {
      // Turns the caller's index into a slot by XOR with a fixed constant and then masking, so the
      // same index always maps to the same slot. The mask constant is a positive int, so the slot
      // is never negative.
      int slot = (index ^ (0x220b ^ (int)8396477526842568582L)) & (0xfc9f ^ 0x360);
      // Only the first call for a slot decodes. Later calls go straight to the return and get the
      // cached string, whatever key they pass.
      if (decodedStrings[slot] == null) {
         // The conversion from the stored text to a char array goes through the call site in cell
         // 0. The array it returns is decoded in place below and then turned back into a String.
         char[] chars = toChars(encodedStrings[slot]);
         int seed;
         // One fixed char position of the encoded text, masked, selects the seed from this table.
         // The cases cover 0 through 254, and every other value goes to the default. A text too
         // short for that position throws ArrayIndexOutOfBoundsException before any decoding
         // starts.
         switch (chars[0x54df ^ (int)-5533920955505552161L] & (0x2168 ^ (int)7505223322741776791L)) {
         case 0:
            seed = (int)8933304561456656777L ^ 0x316b;
            break;
         case 1:
            seed = (int)-593169497934776746L ^ 0x363e;
            break;
         case 2:
            seed = (int)-5587666737433645697L ^ 0x6dca;
            break;
         case 3:
            seed = (int)2379011543787394969L ^ 0x57da;
            break;
         case 4:
            seed = 0x479a ^ 0x4760;
            break;
         case 5:
            seed = 0x2c29 ^ (int)3926169372099357912L;
            break;
         case 6:
            seed = (int)7607600061584770572L ^ 0x697;
            break;
         case 7:
            seed = (int)5502461196235723519L ^ 0x5275;
            break;
         case 8:
            seed = 0x4f19 ^ (int)3931450060159602650L;
            break;
         case 9:
            seed = 0x32d1 ^ 0x32d0;
            break;
         case 10:
            seed = 0x6110 ^ (int)5730554144683483507L;
            break;
         case 11:
            seed = 0x626c ^ (int)-6470662110266236361L;
            break;
         case 12:
            seed = 0x40e9 ^ 0x4099;
            break;
         case 13:
            seed = 0x5e87 ^ (int)-5758540220303647021L;
            break;
         case 14:
            seed = (int)-4238857963504138063L ^ 0x8ff;
            break;
         case 15:
            seed = (int)3218973762380639749L ^ 0x2eb2;
            break;
         case 16:
            seed = (int)-7957896013698561349L ^ 0xa84;
            break;
         case 17:
            seed = 0x74ca ^ (int)-5232651123067685820L;
            break;
         case 18:
            seed = 0x6c7 ^ 0x650;
            break;
         case 19:
            seed = 0x2dcc ^ (int)-2347790700663263998L;
            break;
         case 20:
            seed = (int)-3626453166771388006L ^ 0x41e8;
            break;
         case 21:
            seed = 0x1288 ^ (int)-4737941499830857026L;
            break;
         case 22:
            seed = 0x1c73 ^ (int)4259195531298872554L;
            break;
         case 23:
            seed = 0x5ec9 ^ (int)-6470272054221316389L;
            break;
         case 24:
            seed = 0x2924 ^ 0x2948;
            break;
         case 25:
            seed = (int)84580129535190173L ^ 0x6460;
            break;
         case 26:
            seed = 0x6c17 ^ (int)-3020731034208539567L;
            break;
         case 27:
            seed = 0x2334 ^ 0x23b0;
            break;
         case 28:
            seed = 0x2013 ^ (int)4395528509217317117L;
            break;
         case 29:
            seed = 0x34e6 ^ (int)6973159080441427168L;
            break;
         case 30:
            seed = 0x57fb ^ 0x575e;
            break;
         case 31:
            seed = 0x587b ^ (int)3001288722281945184L;
            break;
         case 32:
            seed = 0x7b24 ^ 0x7bec;
            break;
         case 33:
            seed = 0x590e ^ 0x596a;
            break;
         case 34:
            seed = 0x74aa ^ (int)-2248975400241695524L;
            break;
         case 35:
            seed = 0x6e68 ^ (int)7067062437219954334L;
            break;
         case 36:
            seed = 0x1160 ^ 0x1192;
            break;
         case 37:
            seed = 0x752f ^ (int)1509017835823723949L;
            break;
         case 38:
            seed = (int)-4712815842364993985L ^ 0x4ef0;
            break;
         case 39:
            seed = (int)-1139978775279161301L ^ 0x30e1;
            break;
         case 40:
            seed = 0x247b ^ (int)4311553643653375206L;
            break;
         case 41:
            seed = (int)8372936832568031096L ^ 0x7788;
            break;
         case 42:
            seed = 0x15cd ^ 0x159d;
            break;
         case 43:
            seed = 0x7e0c ^ (int)4895886753182809600L;
            break;
         case 44:
            seed = 0xe61 ^ 0xedb;
            break;
         case 45:
            seed = 0x17c3 ^ (int)-8645976480624404626L;
            break;
         case 46:
            seed = (int)4478452087046298511L ^ 0x5bef;
            break;
         case 47:
            seed = 0x7f79 ^ (int)-3635799625492824153L;
            break;
         case 48:
            seed = 0x74a7 ^ (int)9133748176900093169L;
            break;
         case 49:
            seed = (int)1236242843652076447L ^ 0x330c;
            break;
         case 50:
            seed = 0x727d ^ (int)-2786863974677712246L;
            break;
         case 51:
            seed = (int)-7968772219511741517L ^ 0x6399;
            break;
         case 52:
            seed = 0x3c9 ^ (int)8387367261257597754L;
            break;
         case 53:
            seed = (int)4633549497908087271L ^ 0x49c1;
            break;
         case 54:
            seed = 0x7499 ^ 0x7471;
            break;
         case 55:
            seed = 0x5632 ^ 0x562c;
            break;
         case 56:
            seed = 0x30e2 ^ (int)6523042822738686200L;
            break;
         case 57:
            seed = 0x5700 ^ 0x5720;
            break;
         case 58:
            seed = 0x7e52 ^ 0x7e75;
            break;
         case 59:
            seed = 0x53a6 ^ 0x53a2;
            break;
         case 60:
            seed = 0x7b06 ^ (int)4742042003892632363L;
            break;
         case 61:
            seed = (int)-2513028997462358393L ^ 0x613;
            break;
         case 62:
            seed = 0x68f4 ^ (int)-7010451130421319443L;
            break;
         case 63:
            seed = 0x1825 ^ 0x18ad;
            break;
         case 64:
            seed = (int)-6184357773543712380L ^ 0x59d6;
            break;
         case 65:
            seed = (int)-1758920615315619805L ^ 0x4016;
            break;
         case 66:
            seed = 0x4fb0 ^ (int)8720922023557091221L;
            break;
         case 67:
            seed = 0x5f50 ^ 0x5fc6;
            break;
         case 68:
            seed = 0x352 ^ (int)7641723907463971779L;
            break;
         case 69:
            seed = 0x38e9 ^ 0x3880;
            break;
         case 70:
            seed = 0x718f ^ 0x7181;
            break;
         case 71:
            seed = 0x7629 ^ 0x7615;
            break;
         case 72:
            seed = 0x6a4b ^ 0x6a78;
            break;
         case 73:
            seed = 0x7d ^ (int)-5870746666113433492L;
            break;
         case 74:
            seed = 0x762d ^ 0x7691;
            break;
         case 75:
            seed = 0x582c ^ 0x587b;
            break;
         case 76:
            seed = (int)-5725632545953934667L ^ 0x1278;
            break;
         case 77:
            seed = 0x64ca ^ 0x6488;
            break;
         case 78:
            seed = 0x2e7a ^ 0x2ed9;
            break;
         case 79:
            seed = 0x4e73 ^ 0x4e57;
            break;
         case 80:
            seed = 0x6b66 ^ (int)-3732222156684104769L;
            break;
         case 81:
            seed = 0x4c58 ^ (int)-3863870588003005396L;
            break;
         case 82:
            seed = 0x6b67 ^ (int)-3999031331907409140L;
            break;
         case 83:
            seed = (int)3588897805231456603L ^ 0x150;
            break;
         case 84:
            seed = 0x6143 ^ 0x6154;
            break;
         case 85:
            seed = (int)-4817616196893391817L ^ 0x4452;
            break;
         case 86:
            seed = (int)2703365360857388858L ^ 0x1767;
            break;
         case 87:
            seed = 0x523d ^ 0x52e5;
            break;
         case 88:
            seed = (int)3876660141617080748L ^ 0x6932;
            break;
         case 89:
            seed = 0x2e6e ^ 0x2edf;
            break;
         case 90:
            seed = 0x43cf ^ 0x4386;
            break;
         case 91:
            seed = (int)2996012273354438815L ^ 0x78a6;
            break;
         case 92:
            seed = (int)-2371256761291082580L ^ 0x7483;
            break;
         case 93:
            seed = 0x37f2 ^ (int)6677682093733984035L;
            break;
         case 94:
            seed = 0x5937 ^ 0x5955;
            break;
         case 95:
            seed = (int)-5666662533310704735L ^ 0x1355;
            break;
         case 96:
            seed = 0x3fcc ^ (int)-6250343452056207506L;
            break;
         case 97:
            seed = (int)-1875285345382165560L ^ 0x13d5;
            break;
         case 98:
            seed = (int)-6227380654221283159L ^ 0x304a;
            break;
         case 99:
            seed = 0x7de0 ^ (int)2512001246148197861L;
            break;
         case 100:
            seed = 0x572b ^ (int)5501228390297917382L;
            break;
         case 101:
            seed = 0x359 ^ 0x3e0;
            break;
         case 102:
            seed = 0x20e4 ^ (int)6241469014535577650L;
            break;
         case 103:
            seed = (int)-7228041969002348355L ^ 0x66;
            break;
         case 104:
            seed = (int)1281736468691166487L ^ 0x253f;
            break;
         case 105:
            seed = (int)6733037066763920122L ^ 0x626f;
            break;
         case 106:
            seed = 0x44a8 ^ 0x442b;
            break;
         case 107:
            seed = (int)-7750581412654196475L ^ 0x5908;
            break;
         case 108:
            seed = 0x1624 ^ 0x16f7;
            break;
         case 109:
            seed = 0x421e ^ (int)516793855446631058L;
            break;
         case 110:
            seed = 0x730f ^ 0x730c;
            break;
         case 111:
            seed = (int)-1423644679232024140L ^ 0x11a0;
            break;
         case 112:
            seed = 0x6207 ^ (int)2269575918819238454L;
            break;
         case 113:
            seed = (int)-2046442257438997971L ^ 0x262;
            break;
         case 114:
            seed = 0x595 ^ 0x5f4;
            break;
         case 115:
            seed = (int)-567488170485065997L ^ 0x5636;
            break;
         case 116:
            seed = 0x2077 ^ 0x2019;
            break;
         case 117:
            seed = 0x3dc1 ^ (int)-7195845116035056150L;
            break;
         case 118:
            seed = 0x7fbc ^ 0x7f43;
            break;
         case 119:
            seed = 0x553d ^ (int)-4000759296034843140L;
            break;
         case 120:
            seed = 0x3f46 ^ (int)-1962966737657774116L;
            break;
         case 121:
            seed = 0x6204 ^ (int)1803318671506957032L;
            break;
         case 122:
            seed = 0x49c3 ^ 0x49a5;
            break;
         case 123:
            seed = 0x700f ^ (int)-5845405238080540464L;
            break;
         case 124:
            seed = (int)-7274074801415642449L ^ 0x224b;
            break;
         case 125:
            seed = 0x111d ^ 0x1163;
            break;
         case 126:
            seed = (int)-7187623702521965660L ^ 0x130f;
            break;
         case 127:
            seed = (int)-6811110539888943879L ^ 0x1cb8;
            break;
         case 128:
            seed = 0x51bf ^ 0x51ee;
            break;
         case 129:
            seed = 0x50ba ^ (int)-8167681470773571330L;
            break;
         case 130:
            seed = 0x4a1c ^ 0x4ace;
            break;
         case 131:
            seed = 0xb7e ^ (int)4060325342764600307L;
            break;
         case 132:
            seed = 0x423e ^ 0x42d4;
            break;
         case 133:
            seed = (int)3811431674428801773L ^ 0x42ef;
            break;
         case 134:
            seed = 0x2b54 ^ 0x2b0d;
            break;
         case 135:
            seed = 0x3a69 ^ 0x3a69;
            break;
         case 136:
            seed = (int)-9158885070000352986L ^ 0x11ad;
            break;
         case 137:
            seed = (int)-4650292465838817291L ^ 0x7fdc;
            break;
         case 138:
            seed = 0x1fec ^ 0x1f2b;
            break;
         case 139:
            seed = (int)4985469020674223483L ^ 0x6ddc;
            break;
         case 140:
            seed = 0x2dbd ^ 0x2d89;
            break;
         case 141:
            seed = 0x3273 ^ (int)-3759998543411006765L;
            break;
         case 142:
            seed = 0x190d ^ 0x19a7;
            break;
         case 143:
            seed = 0x675d ^ 0x67d8;
            break;
         case 144:
            seed = 0x2549 ^ (int)1702256884146251155L;
            break;
         case 145:
            seed = 0x278 ^ 0x2ad;
            break;
         case 146:
            seed = 0x7d79 ^ 0x7d4e;
            break;
         case 147:
            seed = 0x835 ^ 0x8a9;
            break;
         case 148:
            seed = (int)1531405765170965310L ^ 0x2ba1;
            break;
         case 149:
            seed = 0x971 ^ (int)-6912129381871646262L;
            break;
         case 150:
            seed = 0x741b ^ (int)248254972339188922L;
            break;
         case 151:
            seed = 0xafd ^ 0xa14;
            break;
         case 152:
            seed = 0x5f12 ^ (int)-8564760032036495534L;
            break;
         case 153:
            seed = (int)-2589358335908095891L ^ 0x5800;
            break;
         case 154:
            seed = (int)6796125424763032332L ^ 0x535f;
            break;
         case 155:
            seed = 0xadf ^ 0xa8a;
            break;
         case 156:
            seed = (int)-3265002128027942402L ^ 0x138;
            break;
         case 157:
            seed = (int)-4693408461407383703L ^ 0xfd9;
            break;
         case 158:
            seed = (int)-5604899310161336118L ^ 0x68b1;
            break;
         case 159:
            seed = 0x7503 ^ 0x7504;
            break;
         case 160:
            seed = 0x5e98 ^ (int)5295030339016613512L;
            break;
         case 161:
            seed = (int)-2000531380622053446L ^ 0x2f12;
            break;
         case 162:
            seed = (int)-4850900398141068117L ^ 0x2c69;
            break;
         case 163:
            seed = (int)8738539545613573124L ^ 0x1ce4;
            break;
         case 164:
            seed = 0x741f ^ 0x7475;
            break;
         case 165:
            seed = 0x3d19 ^ 0x3d05;
            break;
         case 166:
            seed = (int)-8218035976589523988L ^ 0x43d7;
            break;
         case 167:
            seed = 0x7cd1 ^ 0x7cfd;
            break;
         case 168:
            seed = (int)-5007312949463741815L ^ 0xa08;
            break;
         case 169:
            seed = 0x923 ^ (int)-6769393110226040419L;
            break;
         case 170:
            seed = 0x5806 ^ 0x58f3;
            break;
         case 171:
            seed = (int)5041231903928103254L ^ 0x3175;
            break;
         case 172:
            seed = (int)-2715329821189048186L ^ 0x787d;
            break;
         case 173:
            seed = 0x2b4d ^ (int)-6878589222047962260L;
            break;
         case 174:
            seed = 0x46af ^ (int)-1528028632386091514L;
            break;
         case 175:
            seed = 0x5865 ^ (int)938693788627392696L;
            break;
         case 176:
            seed = (int)3049202192025144643L ^ 0x4d49;
            break;
         case 177:
            seed = (int)-1766627264113381771L ^ 0x6e60;
            break;
         case 178:
            seed = (int)-7598251463969594675L ^ 0x2287;
            break;
         case 179:
            seed = (int)-7849794908083705206L ^ 0x2a46;
            break;
         case 180:
            seed = 0x5f87 ^ (int)1123016940109979643L;
            break;
         case 181:
            seed = (int)-2309367725664750873L ^ 0x32b8;
            break;
         case 182:
            seed = 0x5007 ^ 0x507f;
            break;
         case 183:
            seed = 0x6a5b ^ (int)6635740986469280418L;
            break;
         case 184:
            seed = 0x6705 ^ 0x67a3;
            break;
         case 185:
            seed = (int)5092057876894072860L ^ 0x40b2;
            break;
         case 186:
            seed = 0x418a ^ (int)-4678979188063976965L;
            break;
         case 187:
            seed = (int)5914300997454288597L ^ 0x5611;
            break;
         case 188:
            seed = 0xc41 ^ (int)2178450903370042605L;
            break;
         case 189:
            seed = (int)8614472929867995352L ^ 0x1877;
            break;
         case 190:
            seed = (int)-1867243775034634454L ^ 0x4f35;
            break;
         case 191:
            seed = (int)-3871681737650049863L ^ 0x6c29;
            break;
         case 192:
            seed = 0x1b7d ^ 0x1b53;
            break;
         case 193:
            seed = 0x71b6 ^ 0x7157;
            break;
         case 194:
            seed = 0x22ed ^ (int)-2558503582911421724L;
            break;
         case 195:
            seed = (int)-3808915497903191371L ^ 0xaad;
            break;
         case 196:
            seed = 0x702f ^ (int)-6827264465939959722L;
            break;
         case 197:
            seed = 0x2e9b ^ (int)-7748577002956771602L;
            break;
         case 198:
            seed = 0x22e ^ (int)-307603676543843647L;
            break;
         case 199:
            seed = (int)-5687615544149139021L ^ 0x2163;
            break;
         case 200:
            seed = 0x1e3b ^ 0x1e83;
            break;
         case 201:
            seed = 0x109d ^ (int)-2661893070747856869L;
            break;
         case 202:
            seed = 0x9cf ^ (int)2250271763105581488L;
            break;
         case 203:
            seed = 0x54e4 ^ 0x5418;
            break;
         case 204:
            seed = 0x2035 ^ 0x203a;
            break;
         case 205:
            seed = 0x5a31 ^ 0x5afa;
            break;
         case 206:
            seed = 0x7f0c ^ (int)-5676675643970912322L;
            break;
         case 207:
            seed = 0x2d9a ^ 0x2ddd;
            break;
         case 208:
            seed = (int)-8681530821196116225L ^ 0xec7;
            break;
         case 209:
            seed = 0x423 ^ 0x459;
            break;
         case 210:
            seed = 0x110a ^ 0x1141;
            break;
         case 211:
            seed = 0x4a63 ^ (int)-625621755427271956L;
            break;
         case 212:
            seed = 0x7634 ^ (int)5758225596769400411L;
            break;
         case 213:
            seed = 0x6eda ^ 0x6e5d;
            break;
         case 214:
            seed = (int)8919097677224871847L ^ 0x785;
            break;
         case 215:
            seed = 0x622f ^ 0x6292;
            break;
         case 216:
            seed = 0x3c48 ^ (int)4000936334586821637L;
            break;
         case 217:
            seed = (int)-2214785308786930747L ^ 0x4bf8;
            break;
         case 218:
            seed = 0x1906 ^ (int)1861824995185924412L;
            break;
         case 219:
            seed = 0x632b ^ 0x639f;
            break;
         case 220:
            seed = 0x361a ^ (int)-7894823663042546108L;
            break;
         case 221:
            seed = 0x2c52 ^ 0x2cf6;
            break;
         case 222:
            seed = (int)3583111191498614121L ^ 0x6521;
            break;
         case 223:
            seed = 0x61be ^ 0x610d;
            break;
         case 224:
            seed = (int)-8440764888841698129L ^ 0x4426;
            break;
         case 225:
            seed = (int)8153944657827475544L ^ 0x3098;
            break;
         case 226:
            seed = 0x24ef ^ (int)-5696786755320011606L;
            break;
         case 227:
            seed = 0x2688 ^ (int)5967634694450194031L;
            break;
         case 228:
            seed = 0x5af0 ^ 0x5a97;
            break;
         case 229:
            seed = 0x2244 ^ 0x2208;
            break;
         case 230:
            seed = (int)622910720530457665L ^ 0x24d9;
            break;
         case 231:
            seed = 0x385f ^ 0x3805;
            break;
         case 232:
            seed = 0x662d ^ (int)4182780207607867108L;
            break;
         case 233:
            seed = 0x1045 ^ 0x1077;
            break;
         case 234:
            seed = 0x4181 ^ (int)1633317161487319389L;
            break;
         case 235:
            seed = (int)-1044846349184381768L ^ 0x4c38;
            break;
         case 236:
            seed = 0x438d ^ (int)-2347650384081697798L;
            break;
         case 237:
            seed = 0x44d5 ^ 0x446a;
            break;
         case 238:
            seed = 0x57b5 ^ (int)-6935935565254600880L;
            break;
         case 239:
            seed = 0x1feb ^ (int)-934400595152855236L;
            break;
         case 240:
            seed = 0x6c43 ^ (int)-1164618998361330613L;
            break;
         case 241:
            seed = 0x6a36 ^ (int)-8829246793888798008L;
            break;
         case 242:
            seed = 0x78a ^ (int)1578175824425650017L;
            break;
         case 243:
            seed = (int)-5817069182755267187L ^ 0x1db3;
            break;
         case 244:
            seed = 0x8c ^ (int)2818493402335674527L;
            break;
         case 245:
            seed = 0x7261 ^ (int)-4341161103787527437L;
            break;
         case 246:
            seed = 0x2cf9 ^ 0x2c4f;
            break;
         case 247:
            seed = 0x5abc ^ (int)-7169090076826117404L;
            break;
         case 248:
            seed = (int)-267651620173501856L ^ 0x2a13;
            break;
         case 249:
            seed = (int)-6503357381303326202L ^ 0x2ae0;
            break;
         case 250:
            seed = 0x42ef ^ (int)-2399876112659234281L;
            break;
         case 251:
            seed = (int)-6772045325545735680L ^ 0x7a16;
            break;
         case 252:
            seed = (int)-2693571461032965049L ^ 0xc93;
            break;
         case 253:
            seed = 0x3555 ^ 0x3509;
            break;
         case 254:
            seed = 0x756f ^ (int)603212647596324114L;
            break;
         // Any masked value outside 0 to 254 lands here, so every possible selector char still
         // yields a seed.
         default:
            seed = 0x1847 ^ 0x1877;
            break;
         }

         // The first key is the low part of key, taken as a short and masked, minus the seed.
         int firstKey = ((short)key & (0x37d1 ^ (int)130220152829523758L)) - seed;
         // A negative difference is raised by 256 once. Example: a masked value of 10 with a seed
         // of 30 gives -20, which becomes 236.
         if (firstKey < 0) {
            firstKey += 256;
         }

         // The second key is a higher bit range of the same short, masked and shifted down, minus
         // the seed, and it is wrapped the same way. Both keys come from the single int argument,
         // so callers pass one combined key.
         int secondKey = (((short)key & (0xed0b ^ 0x12f4)) >>> (0x6a6d ^ (int)7278435722229475941L)) - seed;
         if (secondKey < 0) {
            secondKey += 256;
         }

         // The walk starts at a fixed position, and any chars before it are left as they are in
         // the result.
         for (int pos = 0x633f ^ (int)4321081448778982207L; pos < chars.length; ++pos) {
            // The position modulo a fixed period chooses the key. Column 0 uses firstKey and every
            // other column uses secondKey, so the two key streams alternate through the text.
            int column = pos % ((int)4695967390037454257L ^ 0x2db3);
            char current = chars[pos];
            if (column == 0) {
               chars[pos] = (char)(current ^ firstKey);
               // After each use the key is shifted right and left, the two results are ORed
               // together, XORed with the char just decoded, and masked. Each key therefore
               // depends on every earlier decoded char in its stream, so the loop must run front
               // to back.
               firstKey = ((firstKey >>> (0x41f1 ^ 0x41f2) | firstKey << ((int)-3192562320555354962L ^ 0x54ab)) ^ chars[pos]) & (0x1aa6 ^ (int)-7018207845652882855L);
            } else {
               chars[pos] = (char)(current ^ secondKey);
               // Same update for the second stream, with its own shift amounts and mask. Neither
               // stream ever reads the other's key.
               secondKey = ((secondKey >>> (0xc5 ^ (int)-7387794488757845818L) | secondKey << ((int)7453401694752243495L ^ 0x7f22)) ^ chars[pos]) & ((int)7964831398039132663L ^ 0x1908);
            }
         }

         // The decoded text passes through toStringValue (cell 2) before it is cached, so the
         // cache holds that call's result, not the raw new String.
         decodedStrings[slot] = toStringValue(new String(chars));
      }

      return decodedStrings[slot];
   }

   /**
    * Builds a MethodHandle from the parts array filled by decodeCall. The kind is parsed from a
    * decimal string, and the owner and caller classes are loaded by name with Class.forName. The
    * method type comes from a descriptor string resolved with the class loader of another class
    * named in parts.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      MethodHandle handle;
      try {
         // Every failure propagates unchanged through the rethrow below. That includes a
         // NumberFormatException from a bad kind, ClassNotFoundException from an unknown class
         // name, and ClassCastException from a part of the wrong type.
         handle = (MethodHandle)lookupHandle(Integer.parseInt((String)parts[0x299c ^ 0x299f]), parts[0xc99 ^ (int)-1455546742823973731L], Class.forName((String)parts[0x7199 ^ 0x7199]), parts[(int)4267081761269232585L ^ 0x33c8], MethodType.fromMethodDescriptorString((String)parts[(int)-8260927332483579551L ^ 0x4163], Class.forName(parts[0x3ed9 ^ (int)4015950625425604317L].toString()).getClassLoader()), Class.forName(parts[(int)6258612586950967682L ^ 0x4186].toString()));
      } catch (Throwable thrown) {
         throw thrown;
      }

      // The requested call type sits in its own slot. asType adapts the found handle to it and
      // throws WrongMethodTypeException when asType's conversion rules cannot connect the two
      // types.
      MethodType type = (MethodType)parts[0x48c8 ^ (int)4128654179340142797L];
      handle = handle.asType(type);
      return handle;
   }

   @Override
   public void handle(AbstractFlying<?> packet) {
      PlayerLocation from = getFrom(this.playerData);
      PlayerLocation to = getTo(this.playerData);
      // The move is evaluated only when the tick counter is above the maximum minus a fixed margin
      // and the recorded speed is above 0.0. When this gate fails the method returns without
      // calling setFlag or setThreshold.
      if (getTicks(this.playerData) > getMaxTicks(this.playerData) - (0x2f90 ^ (int)-4373545556631343215L) && getSpeed(this.playerData) > 0.0D) {
         // Vertical change of this move, to minus from; a positive value is a rise.
         double deltaY = getToY(to) - getFromY(from);
         if (deltaY > 0.0D) {
            // Scales the rise by 8000, passes it through roundTo and scales it back. Example: a
            // rise of 0.3 gives 2400, and if roundTo returns 2400 the result is 0.3 again.
            double rounded = roundTo(deltaY * 8000.0D) / 8000.0D;
            // Six conditions must all hold: rounded is below 0.41999998688697815, isTrue holds for
            // the from flag, isFalse does not hold for the to flag, isNonZero holds for the from
            // motion, isZero does not hold for the to motion, and the EXPLOSION effect level is
            // above the threshold plus a fixed offset. The && chain stops at the first failing
            // condition, so later helpers are not called.
            if (rounded < 0.41999998688697815D && isTrue(getFromFlag(from)) && !isFalse(getToFlag(to)) && isNonZero(getFromMotionY(from)) && !isZero(getToMotionY(to)) && getEffectLevel(getEffects(this.playerData), StatType.EXPLOSION) > getThreshold(this.playerData) + ((int)-1259301032710627645L ^ 0x1ec1)) {
               // Relates the rise to the player's speed modifier. Example: a rounded rise of 0.39
               // with a modifier of 0.42 gives a ratio of about 0.9286, which is below 0.995 and
               // leads to an alert. A modifier of 0.0 gives Infinity for any positive rise, so no
               // alert follows.
               double ratio = rounded / getSpeedModifier(this.playerData);
               if (ratio < 0.995D) {
                  // Gets the alert's format text through decodeMessage (cell 23) with a fixed pair
                  // of index and key.
                  String format = decodeMessage(0x30a6eef ^ (int)6468446276508722018L, 0xada7f69d ^ (int)5112618121563223284L);
                  // The argument array carries the ratio as a percentage. In the example above,
                  // 0.9286 becomes about 92.86, boxed through boxDouble (cell 24).
                  Object[] args = new Object[(int)-816283673048372356L ^ 0x2b7d];
                  args[(int)-3861471818703405134L ^ 0x7fb2] = boxDouble(ratio * 100.0D);
                  // formatMessage (cell 26) fills the arguments into the format, and alert (cell
                  // 25) receives this check together with the finished text.
                  alert(this, formatMessage(format, args));
               }
            }

            // Runs after every positive rise that passed the gate, whether or not an alert fired.
            // It stores a fixed boolean on playerData through setFlag (cell 27).
            setFlag(this.playerData, (0x13aa ^ 0x13ab) != 0);
         } else {
            // A zero or negative vertical change instead passes 0.01 to this check through
            // setThreshold (cell 28) and leaves the flag as it was.
            setThreshold(this, 0.01D);
         }

      }
   }

   /**
    * Picks the Lookup method by kind: one constant selects findStatic, a second selects
    * findVirtual, and any other value falls through to findSpecial with caller as the special
    * caller. kind must be a non-null Integer, because comparing it to an int unboxes it and a null
    * would throw NullPointerException.
    */
   public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return (Integer)kind == (0xf92 ^ 0xf24) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == (0x1828 ^ (int)-8567163839332722493L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   // Decodes the hex/Base64/XOR encoded call description and links it to a constant call site.
   public static Object decodeCall(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Collects the chars rebuilt from the encoded name, one char for each chunk read below.
      StringBuilder builder = new StringBuilder();
      int pos = (int)-2578893497767540735L ^ 0x4801;

      while (pos < ((String)name).length()) {
         // Reads a fixed-length chunk at each even position, parses it in a fixed radix and
         // appends the number as one char. Math.min ends the last chunk at the end of the name, so
         // a short tail is still parsed. A chunk that is not a valid number in that radix throws
         // NumberFormatException.
         builder.append((char)Integer.parseInt(((String)name).substring(pos, Math.min(pos + (0x5967 ^ (int)-3464782368592602779L), ((String)name).length())), 0xea4 ^ (int)8682866311212043956L));
         pos += 2;
      }

      // The rebuilt text must be valid Base64, or Base64.getDecoder throws
      // IllegalArgumentException.
      byte[] data = Base64.getDecoder().decode(builder.toString());
      byte[] decoded = new byte[data.length];
      // The XOR key repeats over the data through i % key.length. getBytes with no argument uses
      // the platform default charset.
      byte[] key = "REPLACE_WITH_KEY".getBytes();

      // XOR undoes itself, so applying the same key bytes to the encoded bytes gives back the
      // plain bytes. Example: a data byte of 0x41 with a key byte of 0x03 gives 0x42, and 0x42
      // with 0x03 gives 0x41 again.
      for (int i = 0x52d ^ 0x52d; i < data.length; ++i) {
         byte keyByte = key[i % key.length];
         decoded[i] = (byte)(data[i] ^ keyByte);
      }

      Object[] parts = new Object[0x2605 ^ (int)-2955010088890259965L];
      // The decoded bytes are read as text in the default charset and split. A fixed number of
      // pieces is copied into parts from a fixed offset; these are the string slots resolveHandle
      // reads for the class names, method name, descriptor and kind.
      System.arraycopy((new String(decoded)).split("", (int)6642369448151899848L ^ 0x5ecc), 0x658f ^ 0x658f, parts, (int)4927653920441906320L ^ 0x3490, 0x173e ^ 0x173a);
      // The remaining slots take the caller's Lookup and requested MethodType. These are the two
      // parts resolveHandle casts directly instead of parsing.
      parts[0x2bca ^ (int)-203566898481189938L] = lookup;
      parts[(int)5930617079995590592L ^ 0x67c5] = type;
      // The adapted handle becomes the fixed target of a ConstantCallSite, which is what the
      // caller links against.
      return toCallSite(resolveHandle(parts));
   }

   /**
    * Every linked helper below has this shape: read its own cell, link once if the cell is empty,
    * then invoke the target. This one uses cell 0 with the type Object to char[].
    */
   private static char[] toChars(Object value) {
      byte cell = 0;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            // createSite calls the bootstrap with this class's Lookup, a name and the expected
            // type, and rejects any result that is not a CallSite of exactly that type. keep
            // stores the result only while the cell is still empty, so when threads race, the
            // first stored link wins and all of them use it.
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToCharArrayType()), (LinkageError)null);
         } catch (LinkageError error) {
            // A linking error is cached in the cell too, so every later call throws the same error
            // again without retrying the link.
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         // get throws a cached LinkageError first. Otherwise invokeExact requires the call's
         // static types, here Object in and char[] out, to match the site's type exactly, which
         // createSite already checked. Changing the cast or the argument type here breaks the call
         // with WrongMethodTypeException.
         return (char[])site.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         // pass throws any Throwable as it is, checked exceptions included, without wrapping it.
         // It never returns; the throw keyword here only satisfies the compiler's flow checks.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Caches in cell 1 a static method of this class, found by the given name with type (Object,
    * Object, Object) to Object, which is the shape decodeCall also has. Every other cell uses this
    * handle as its bootstrap, so a failure cached here makes every linked helper fail.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(VelocityCheck.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException failure) {
            // A reflective failure is converted by failure into the matching LinkageError before
            // caching, so get can later throw it without declaring a checked exception.
            linked = Linkage.keep(1, (Object)null, Linkage.failure(failure));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      MethodHandle handle = (MethodHandle)linked.get();
      return handle;
   }

   /**
    * The bootstrap receives the lookup, the name and the type as three plain Objects and returns
    * an Object, which createSite then checks is a CallSite.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Type for cell 0. It must match the Object argument and char[] cast in toChars.
    */
   private static MethodType objectToCharArrayType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   /**
    * Cell 2, type Object to String; decrypt passes each decoded text through it before caching.
    */
   private static String toStringValue(Object value) {
      byte cell = 2;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (String)site.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType objectToStringType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 3. getTo uses cell 4 with the same type, so the two are linked separately and each can
    * fail on its own.
    */
   private static PlayerLocation getFrom(Object data) {
      byte cell = 3;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDataType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (PlayerLocation)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by getFrom and getTo: Object in, PlayerLocation out.
    */
   private static MethodType objectToDataType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(PlayerLocation.class, parameters);
   }

   private static PlayerLocation getTo(Object data) {
      byte cell = 4;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDataType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (PlayerLocation)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 5. handle's gate compares it with getMaxTicks.
    */
   private static int getTicks(Object data) {
      byte cell = 5;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (int)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by getTicks, getMaxTicks and getThreshold: Object in, primitive int out.
    */
   private static MethodType objectToIntType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Cell 6. handle subtracts a fixed margin from it before comparing it with getTicks.
    */
   private static int getMaxTicks(Object data) {
      byte cell = 6;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (int)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 7. handle evaluates a move only when this is above 0.0.
    */
   private static double getSpeed(Object data) {
      byte cell = 7;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (double)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object in, primitive double out. Shared by getSpeed, getToY, getFromY, getFromMotionY,
    * getToMotionY and getSpeedModifier, each through its own cell.
    */
   private static MethodType objectToDoubleType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Cell 8. It reads the to location, and handle subtracts getFromY from it to get the vertical
    * change.
    */
   private static double getToY(Object location) {
      byte cell = 8;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (double)site.getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 9. It reads the from location and is the subtrahend of the vertical change in handle.
    */
   private static double getFromY(Object location) {
      byte cell = 9;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (double)site.getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 10, with primitive double in and out, so no boxing happens at the call. handle gives it
    * the rise multiplied by 8000.
    */
   private static double roundTo(double value) {
      byte cell = 10;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", doubleToDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (double)site.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Type for cell 10: primitive double in and out.
    */
   private static MethodType doubleToDoubleType() {
      Class[] parameters = new Class[]{Double.TYPE};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Cell 11. It takes the boxed Boolean from getFromFlag as a plain Object, and handle requires
    * it to return true.
    */
   private static boolean isTrue(Object flag) {
      byte cell = 11;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (boolean)site.getTarget().invokeExact(flag);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by isTrue and isFalse: Object in, primitive boolean out.
    */
   private static MethodType objectToBooleanType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 12. It returns a boxed Boolean, which handle passes to isTrue without unboxing it.
    */
   private static Boolean getFromFlag(Object location) {
      byte cell = 12;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoxedBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (Boolean)site.getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by getFromFlag and getToFlag: Object in, boxed Boolean out.
    */
   private static MethodType objectToBoxedBooleanType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Boolean.class, parameters);
   }

   /**
    * Cell 13. handle requires it to return false for the to flag.
    */
   private static boolean isFalse(Object flag) {
      byte cell = 13;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (boolean)site.getTarget().invokeExact(flag);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 14. It reads the to location's flag, which goes to isFalse.
    */
   private static Boolean getToFlag(Object location) {
      byte cell = 14;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoxedBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (Boolean)site.getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 15. handle requires it to return true for the from motion value.
    */
   private static boolean isNonZero(double value) {
      byte cell = 15;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (boolean)site.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by isNonZero and isZero: primitive double in, primitive boolean out.
    */
   private static MethodType doubleToBooleanType() {
      Class[] parameters = new Class[]{Double.TYPE};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 16. It reads the from location's vertical motion, which handle tests with isNonZero.
    */
   private static double getFromMotionY(Object location) {
      byte cell = 16;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (double)site.getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 17. handle requires it to return false for the to motion value.
    */
   private static boolean isZero(double value) {
      byte cell = 17;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (boolean)site.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 18. It reads the to location's vertical motion, which handle tests with isZero.
    */
   private static double getToMotionY(Object location) {
      byte cell = 18;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (double)site.getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 19, with two arguments: the PlayerStats from getEffects and a StatType, which handle
    * passes as EXPLOSION. The site declares the first parameter as Object, so the PlayerStats is
    * passed with static type Object, as invokeExact requires.
    */
   private static int getEffectLevel(Object effects, StatType effectType) {
      byte cell = 19;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", effectLevelType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (int)site.getTarget().invokeExact(effects, effectType);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object and StatType in, primitive int out.
    */
   private static MethodType effectLevelType() {
      Class[] parameters = new Class[]{Object.class, StatType.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Cell 20. It returns the PlayerStats that handle passes on to getEffectLevel.
    */
   private static PlayerStats getEffects(Object data) {
      byte cell = 20;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToEffectsType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (PlayerStats)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType objectToEffectsType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(PlayerStats.class, parameters);
   }

   /**
    * Cell 21. handle adds a fixed offset to it before comparing it with the effect level.
    */
   private static int getThreshold(Object data) {
      byte cell = 21;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (int)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 22. It is the divisor of the ratio in handle.
    */
   private static double getSpeedModifier(Object data) {
      byte cell = 22;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (double)site.getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 23. It takes two ints and returns a String, the same shape as decrypt's parameters and
    * result.
    */
   private static String decodeMessage(int index, int key) {
      byte cell = 23;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", intsToStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (String)site.getTarget().invokeExact(index, key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Two primitive ints in, String out.
    */
   private static MethodType intsToStringType() {
      Class[] parameters = new Class[]{Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 24. It turns the percentage into the boxed Double that goes into the format arguments.
    */
   private static Double boxDouble(double value) {
      byte cell = 24;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBoxedType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (Double)site.getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType doubleToBoxedType() {
      Class[] parameters = new Class[]{Double.TYPE};
      return MethodType.methodType(Double.class, parameters);
   }

   /**
    * Cell 25. The site's return type is void, so invokeExact is used here as a statement with no
    * cast.
    */
   private static void alert(Object check, String message) {
      byte cell = 25;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         site.getTarget().invokeExact(check, message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object and String in, void out.
    */
   private static MethodType voidObjectStringType() {
      Class[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 26. The args array is passed as one Object[] argument, not spread out, because the
    * site's type declares Object[].
    */
   private static String formatMessage(String format, Object[] args) {
      byte cell = 26;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         return (String)site.getTarget().invokeExact(format, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * String and Object[] in, String out.
    */
   private static MethodType formatType() {
      Class[] parameters = new Class[]{String.class, Object[].class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 27. The second parameter is a primitive boolean and the call returns nothing.
    */
   private static void setFlag(Object data, boolean flag) {
      byte cell = 27;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         site.getTarget().invokeExact(data, flag);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object and primitive boolean in, void out.
    */
   private static MethodType voidObjectBooleanType() {
      Class[] parameters = new Class[]{Object.class, Boolean.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 28. It receives this check and a primitive double; handle passes 0.01.
    */
   private static void setThreshold(Object check, double value) {
      byte cell = 28;
      Linkage linked = (Linkage)Linkage.cells.get(cell);
      if (linked == null) {
         try {
            linked = Linkage.keep(cell, Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectDoubleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(cell, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         site.getTarget().invokeExact(check, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object and primitive double in, void out.
    */
   private static MethodType voidObjectDoubleType() {
      Class[] parameters = new Class[]{Object.class, Double.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   static {
      // The static initializer sizes both arrays from fixed constants before any static method of
      // the class can run, so decrypt always finds them allocated.
      decodedStrings = new String[(int)1045309518457634495L ^ 0x7ebe];
      String[] encoded = new String[0x5f1d ^ (int)-7382518207334031588L];
      encoded[(int)1160233325651050508L ^ 0x400c] = "";
      encodedStrings = encoded;
   }

   /**
    * One cached linking outcome: either the value (a CallSite, or in cell 1 a MethodHandle) or the
    * LinkageError that prevented it. It is never replaced once stored.
    */
   private static final class Linkage {
      /**
       * One cell for each linked helper, indices 0 through 28, each used by exactly one method of
       * the outer class. AtomicReferenceArray makes each cell's update atomic and visible to all
       * threads.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(29);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Returns whatever the cell holds after the attempt. That is the result passed in only if
       * this call won compareAndSet; otherwise it is an earlier stored outcome.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      /**
       * A cached failure is thrown again on every call, so a cell that failed once keeps failing.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * The arguments are the Lookup, the name and the MethodType. Index 2 is the type the
       * result's target must equal.
       */
      static Object createSite(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               // These exceptions are RuntimeExceptions, so the catch below wraps them in
               // BootstrapMethodError; only Errors pass through unwrapped.
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to the LinkageError that matches its kind, so cached failures
       * are all unchecked.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         LinkageError error;
         // A cause that is already a LinkageError is returned as it is.
         if (thrown.getCause() instanceof LinkageError) {
            error = (LinkageError)thrown.getCause();
         } else {
            // Default for every other reflective failure. The checks below replace it when the
            // exception is an IllegalAccessException, NoSuchMethodException or
            // NoSuchFieldException.
            error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause is the original cause when there is one, otherwise the exception itself.
            // The error was created just above, so initCause is called on it only once.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         }

         return error;
      }

      /**
       * The cast to T is erased at run time, so the throw sends thrown on unchanged. At each call
       * site T is inferred as RuntimeException, which lets checked exceptions leave methods that
       * declare none.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
