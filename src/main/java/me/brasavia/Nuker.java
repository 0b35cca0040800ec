/*
 * Checks block-digging packets for a player. A stop-destroy action is judged against a
 * per-instance flag that start-destroy actions and flying packets also write. When that flag is
 * false and the player-state tests pass, push(this, 0.2) is called; when it is true,
 * resetState(this) runs. The helpers it calls, such as isActive, digType and push, are reached
 * through lazily linked call sites: a static wrapper reads its slot in Linkage.cells, on first use
 * runs the bootstrap OO0OOO000OO through Linkage.site to turn a descriptor string into a
 * MethodHandle, caches the result or the LinkageError, then calls it with invokeExact. Class
 * initialization stores the encoded string table before calling prepare(), and each constructor
 * call runs prepare() again after an optional configure step.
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
 * Only the two handle overloads from PacketVisitor receive packets; nothing in this class reads
 * the annotation values.
 */
@CheckInfo(
   type = CheckType.MISC,
   subType = "F",
   friendlyName = "Nuker",
   minViolations = -1.0D,
   version = ReleaseStage.RELEASE
)
public class Nuker extends Check implements PacketVisitor {
   /**
    * Shared by both handle methods. It is written on flying packets that pass the state test, on
    * START_DESTROY_BLOCK and right after a push. It is read only when STOP_DESTROY_BLOCK arrives,
    * where false leads to push and true leads to resetState. It has no synchronization, so its
    * value is only consistent if calls for one instance do not overlap.
    */
   private boolean sent;
   /**
    * Compile-time constants: classes that read flagOne or flagTwo get true inlined when they are
    * compiled, so changing either value requires recompiling those classes. Nothing in this class
    * reads them.
    */
   public static final boolean flagOne = true;
   public static final boolean flagTwo = true;
   /**
    * Cache of decoded strings that decrypt fills lazily at the slot it computes from the id; a
    * null slot means not yet decoded. Its length comes from the XOR expression and must cover
    * every index decrypt can produce.
    */
   private static final String[] decrypted = new String[(int) -7490528830872859755L ^ 0x4b94];
   /**
    * Source table for decrypt, assigned once in the static block. decrypt indexes it with the same
    * masked index as decrypted, so both arrays need a slot for every index that masking can yield.
    */
   private static final String[] encrypted;

   static {
      // The table is filled in a local array before it is stored in encrypted. Only slot 0 gets a
      // value here (0x43d3 ^ 0x43d3 is 0); other slots stay null, and decrypt hands an entry to
      // toCharArray without testing it for null.
      String[] table = new String[(int) 6470426574259757988L ^ 0x23a5];
      table[0x43d3 ^ 0x43d3] = "\u00a6wB;i\u00ad\u0097\u00e6\u00ac,\u00df\u00df\u00c2";
      encrypted = table;
      // prepare() runs after encrypted is assigned, so code reached during class initialization
      // that calls decrypt finds the table in place. An Error thrown here, including a cached
      // LinkageError, escapes class initialization, and later uses of Nuker then fail with
      // NoClassDefFoundError.
      prepare();
   }

   /**
    * Compares currentName() with the string lookupString returns for two fixed ints. Only on a
    * match does it call configure with this instance and a fixed int; prepare() runs either way.
    */
   public Nuker() {
      // Both operands go through call sites, so the first constructor call also links sites 5, 6
      // and 7, plus site 8 if the names match.
      if (matches(currentName(), lookupString(0x16a92496 ^ (int) 7424455522142681509L, (int) -6894486278989920026L ^ 0xe45acaba))) {
         configure(this, 0x845 ^ (int) 7359544766570170487L);
      }

      // The static block has already linked site 4, so this call only invokes the cached target.
      prepare();
   }

   /**
    * Runs for every flying packet. When isActive(playerData) is true, or failing that
    * matchesState(playerData, 2) is true (0x7829 ^ 0x782b is 2), sent is overwritten with a fixed
    * value. Otherwise sent keeps whatever a start-destroy or push last stored. Because ||
    * short-circuits, matchesState is not called when isActive is true.
    */
   @Override
   public void handle(AbstractFlying<?> packet) {
      if (isActive(playerData) || matchesState(playerData, 0x7829 ^ 0x782b)) {
         // The right side is a literal XOR compared with zero, so the same boolean is stored every
         // time this branch runs.
         this.sent = (0x7902 ^ (int) 3166278147201071362L) != 0;
      }

   }

   // Decodes an entry of the encrypted string table once and caches the interned result.
   private static String decrypt(int id, int key) {
      // The id is XORed with a fixed value and masked, which maps any id onto a bounded slot
      // range. Two ids that agree after masking share one slot and therefore one cached string,
      // whatever key each call passes.
      int index = (id ^ (0x3e34 ^ (int) -406649642478968057L)) & (0xd724 ^ 0x28db);
      // Decoding happens only while the slot is empty; a later call for the same slot returns the
      // cached value even when it passes a different key. Without locking, two threads may both
      // decode one slot and the later write wins.
      if (decrypted[index] == null) {
         // toCharArray goes through call site 12, so decrypt cannot run until that site links. The
         // loop below overwrites this array character by character.
         char[] chars = (char[]) toCharArray(encrypted[index]);
         int pick;
         // One character of the encoded text, masked with 0xff (0x6c06 ^ 0x6cf9), selects an
         // offset from 256 branches: cases 0 to 254 plus default for 255. The same offset is then
         // subtracted from both key parts, so the encoded text supplies part of its own key.
         switch(chars[(int) -3616871575770354480L ^ 0x2cd0] & (0x6c06 ^ 0x6cf9)) {
         case 0:
            pick = (int) 2510721788275615919L ^ 0x6843;
            break;
         case 1:
            pick = 0x1f2e ^ 0x1ffe;
            break;
         case 2:
            pick = 0x1b4c ^ (int) -1655624744881349842L;
            break;
         case 3:
            pick = 0x2c84 ^ 0x2c48;
            break;
         case 4:
            pick = (int) 8195594862662267919L ^ 0x34aa;
            break;
         case 5:
            pick = 0x5e7e ^ 0x5ea2;
            break;
         case 6:
            pick = 0x38e ^ 0x304;
            break;
         case 7:
            pick = 0x4cef ^ (int) 4955777838742523000L;
            break;
         case 8:
            pick = (int) -3383373780347753762L ^ 0x6a73;
            break;
         case 9:
            pick = 0x79f ^ 0x798;
            break;
         case 10:
            pick = 0x7eee ^ (int) 6499777079385554438L;
            break;
         case 11:
            pick = (int) 768017479116009137L ^ 0x2e2f;
            break;
         case 12:
            pick = 0x62ca ^ 0x620b;
            break;
         case 13:
            pick = 0x2c9e ^ 0x2cef;
            break;
         case 14:
            pick = 0x570d ^ 0x5798;
            break;
         case 15:
            pick = 0x1878 ^ (int) 3710623706750392499L;
            break;
         case 16:
            pick = 0x45e7 ^ 0x4581;
            break;
         case 17:
            pick = (int) 7629192159261896825L ^ 0x305d;
            break;
         case 18:
            pick = 0x4189 ^ 0x4108;
            break;
         case 19:
            pick = (int) 5792966371750990566L ^ 0x52ee;
            break;
         case 20:
            pick = (int) -2781569478297641380L ^ 0x1e9a;
            break;
         case 21:
            pick = 0x5899 ^ (int) -2135486034815723326L;
            break;
         case 22:
            pick = 0x6cc5 ^ 0x6c73;
            break;
         case 23:
            pick = (int) -557725288914456020L ^ 0x723b;
            break;
         case 24:
            pick = (int) 3862812728968099395L ^ 0x36aa;
            break;
         case 25:
            pick = 0x3c3 ^ 0x3e2;
            break;
         case 26:
            pick = 0x35af ^ (int) 841362987817121154L;
            break;
         case 27:
            pick = (int) 3377880263773138861L ^ 0x2fca;
            break;
         case 28:
            pick = 0x6621 ^ (int) -6272536823679916378L;
            break;
         case 29:
            pick = 0x7946 ^ (int) 790600146575456733L;
            break;
         case 30:
            pick = (int) 6011449154780276986L ^ 0x283d;
            break;
         case 31:
            pick = 0x3699 ^ 0x3641;
            break;
         case 32:
            pick = (int) -5963021663351047496L ^ 0x7a65;
            break;
         case 33:
            pick = 0x4ff9 ^ 0x4fcf;
            break;
         case 34:
            pick = 0x2383 ^ 0x2378;
            break;
         case 35:
            pick = 0x55f7 ^ 0x553f;
            break;
         case 36:
            pick = 0x58bf ^ (int) 1474712042244954342L;
            break;
         case 37:
            pick = 0x5aaf ^ 0x5acf;
            break;
         case 38:
            pick = (int) 8132351911610288704L ^ 0xa95;
            break;
         case 39:
            pick = (int) -6482792206011721392L ^ 0x199a;
            break;
         case 40:
            pick = 0x741e ^ 0x7439;
            break;
         case 41:
            pick = (int) -6327328984195382989L ^ 0x41d0;
            break;
         case 42:
            pick = 0x713 ^ (int) -7678795973513967691L;
            break;
         case 43:
            pick = 0x79fa ^ 0x790e;
            break;
         case 44:
            pick = 0x567e ^ 0x566c;
            break;
         case 45:
            pick = (int) -5134270546350941061L ^ 0x5c4f;
            break;
         case 46:
            pick = 0x7fd0 ^ 0x7f9e;
            break;
         case 47:
            pick = 0x4e7a ^ 0x4ec7;
            break;
         case 48:
            pick = 0xc9d ^ 0xc1e;
            break;
         case 49:
            pick = 0x28c9 ^ (int) -5438349557983336437L;
            break;
         case 50:
            pick = 0x2df4 ^ (int) 5912308381737037075L;
            break;
         case 51:
            pick = 0x111d ^ 0x118c;
            break;
         case 52:
            pick = (int) -1981274984944757117L ^ 0x16d1;
            break;
         case 53:
            pick = (int) -3109582440000109645L ^ 0x434c;
            break;
         case 54:
            pick = 0x2a6c ^ (int) 1597765513860098581L;
            break;
         case 55:
            pick = 0x4a4 ^ (int) 8611034052633298107L;
            break;
         case 56:
            pick = (int) 2113609365490509481L ^ 0x26dd;
            break;
         case 57:
            pick = 0x5c21 ^ 0x5c67;
            break;
         case 58:
            pick = 0x5fd9 ^ (int) -3890045682072920167L;
            break;
         case 59:
            pick = 0x1199 ^ 0x11cc;
            break;
         case 60:
            pick = 0x4028 ^ 0x4012;
            break;
         case 61:
            pick = 0x69c3 ^ 0x696a;
            break;
         case 62:
            pick = 0x3399 ^ 0x33b9;
            break;
         case 63:
            pick = 0x54b3 ^ 0x5414;
            break;
         case 64:
            pick = (int) -552942675326636301L ^ 0x6e97;
            break;
         case 65:
            pick = 0x126b ^ (int) 6388161655435432517L;
            break;
         case 66:
            pick = 0x2580 ^ (int) -859614292427660024L;
            break;
         case 67:
            pick = 0x306d ^ 0x30fd;
            break;
         case 68:
            pick = 0x3919 ^ (int) 1995199707005073864L;
            break;
         case 69:
            pick = 0x320b ^ (int) 3410354206555517599L;
            break;
         case 70:
            pick = 0x6f4b ^ 0x6f2a;
            break;
         case 71:
            pick = 0x6b2d ^ (int) 1768888950941838171L;
            break;
         case 72:
            pick = 0x53e5 ^ 0x53a6;
            break;
         case 73:
            pick = 0x38dd ^ 0x38b3;
            break;
         case 74:
            pick = 0x60a4 ^ 0x604b;
            break;
         case 75:
            pick = 0x6357 ^ 0x63da;
            break;
         case 76:
            pick = (int) 4606249380104663250L ^ 0x70cb;
            break;
         case 77:
            pick = 0x2268 ^ (int) -2776627100516343244L;
            break;
         case 78:
            pick = 0x73d5 ^ (int) 3410722813533778744L;
            break;
         case 79:
            pick = 0x401e ^ (int) 8663558019444916311L;
            break;
         case 80:
            pick = 0x177d ^ (int) -7192754848410888244L;
            break;
         case 81:
            pick = 0x2d1d ^ 0x2da5;
            break;
         case 82:
            pick = 0x26fd ^ 0x2622;
            break;
         case 83:
            pick = 0x37a5 ^ 0x379a;
            break;
         case 84:
            pick = 0x412a ^ 0x4195;
            break;
         case 85:
            pick = 0x3fa ^ 0x32c;
            break;
         case 86:
            pick = 0x66d3 ^ 0x6633;
            break;
         case 87:
            pick = 0x4ce9 ^ (int) -2988132472950076206L;
            break;
         case 88:
            pick = 0x7a85 ^ (int) -3785021413719508333L;
            break;
         case 89:
            pick = 0x1ee1 ^ (int) 396917667493060174L;
            break;
         case 90:
            pick = 0x2a6c ^ 0x2a9b;
            break;
         case 91:
            pick = (int) -7143359937073096092L ^ 0x5a17;
            break;
         case 92:
            pick = 0x5f08 ^ (int) 3174619643704794960L;
            break;
         case 93:
            pick = (int) 8765180076699429460L ^ 0x2ad4;
            break;
         case 94:
            pick = (int) 4165858294159663828L ^ 0x629f;
            break;
         case 95:
            pick = 0x3b4c ^ 0x3b43;
            break;
         case 96:
            pick = (int) 1147705945430698452L ^ 0x2985;
            break;
         case 97:
            pick = (int) -3150660684040098610L ^ 0x2ca3;
            break;
         case 98:
            pick = 0x582f ^ (int) -8044509024269346713L;
            break;
         case 99:
            pick = (int) 1537667509660948437L ^ 0x17c6;
            break;
         case 100:
            pick = (int) 8545173061316411008L ^ 0x7eff;
            break;
         case 101:
            pick = (int) -9071005198696044899L ^ 0x263d;
            break;
         case 102:
            pick = (int) 3798127218660480038L ^ 0x1463;
            break;
         case 103:
            pick = 0x565 ^ 0x58e;
            break;
         case 104:
            pick = 0x4c2c ^ (int) 4335270594795818015L;
            break;
         case 105:
            pick = 0x39a5 ^ 0x39a4;
            break;
         case 106:
            pick = (int) 5969111609149256595L ^ 0x73b1;
            break;
         case 107:
            pick = 0x521 ^ 0x52c;
            break;
         case 108:
            pick = 0x67bc ^ 0x670c;
            break;
         case 109:
            pick = 0x3536 ^ (int) 9208380260234573221L;
            break;
         case 110:
            pick = 0x1b2b ^ 0x1b37;
            break;
         case 111:
            pick = 0x3e67 ^ (int) 2573707148663996136L;
            break;
         case 112:
            pick = (int) -4217345692089171691L ^ 0x4167;
            break;
         case 113:
            pick = 0x7837 ^ 0x7823;
            break;
         case 114:
            pick = 0x7d59 ^ (int) -4542173115202896569L;
            break;
         case 115:
            pick = 0x23b9 ^ 0x2332;
            break;
         case 116:
            pick = 0x15b4 ^ 0x15c3;
            break;
         case 117:
            pick = (int) -7531698471816897115L ^ 0x5dc9;
            break;
         case 118:
            pick = 0x398c ^ 0x3955;
            break;
         case 119:
            pick = 0x5d11 ^ 0x5d20;
            break;
         case 120:
            pick = 0x79ef ^ (int) -4793770882063369877L;
            break;
         case 121:
            pick = (int) 6739424374622782161L ^ 0x293;
            break;
         case 122:
            pick = (int) 5381778739841492533L ^ 0x6639;
            break;
         case 123:
            pick = 0x4d78 ^ (int) 7942694835947851202L;
            break;
         case 124:
            pick = 0x3e87 ^ (int) 6530281659403615853L;
            break;
         case 125:
            pick = 0xf29 ^ (int) 5644671897028268027L;
            break;
         case 126:
            pick = 0x7f56 ^ (int) 6638389521002037010L;
            break;
         case 127:
            pick = (int) 1908579944745682351L ^ 0x4514;
            break;
         case 128:
            pick = (int) 4080972152499629882L ^ 0x6f90;
            break;
         case 129:
            pick = (int) -1046941142173611560L ^ 0x9ad;
            break;
         case 130:
            pick = (int) -8475219601821529342L ^ 0xb8c;
            break;
         case 131:
            pick = 0x2d1 ^ 0x29d;
            break;
         case 132:
            pick = 0x5029 ^ (int) 2365826844592197809L;
            break;
         case 133:
            pick = (int) -1478443926443501067L ^ 0x5990;
            break;
         case 134:
            pick = (int) -9194820795077990735L ^ 0x66b4;
            break;
         case 135:
            pick = 0x60fb ^ (int) 5806211964992512102L;
            break;
         case 136:
            pick = (int) -6199611504514286175L ^ 0x3dca;
            break;
         case 137:
            pick = 0x6355 ^ (int) 5678158305336255247L;
            break;
         case 138:
            pick = 0x5b54 ^ 0x5ba8;
            break;
         case 139:
            pick = 0x6dab ^ (int) 4831159074886282505L;
            break;
         case 140:
            pick = (int) 5709464880302535074L ^ 0x310a;
            break;
         case 141:
            pick = 0x4af4 ^ 0x4a31;
            break;
         case 142:
            pick = 0x5f06 ^ (int) -334502876330041511L;
            break;
         case 143:
            pick = 0x2f3 ^ (int) 3526159641685787280L;
            break;
         case 144:
            pick = 0x6032 ^ (int) -7327050710455918360L;
            break;
         case 145:
            pick = 0x6a3b ^ 0x6abe;
            break;
         case 146:
            pick = 0x3a14 ^ 0x3a8e;
            break;
         case 147:
            pick = 0x39bf ^ 0x3981;
            break;
         case 148:
            pick = 0x4a14 ^ (int) -5340675709545199030L;
            break;
         case 149:
            pick = 0x13d0 ^ (int) 6389571903652107131L;
            break;
         case 150:
            pick = (int) -912076686588112405L ^ 0x11dc;
            break;
         case 151:
            pick = (int) 4686056052922254560L ^ 0x488;
            break;
         case 152:
            pick = 0x1a37 ^ (int) -4130227108033062343L;
            break;
         case 153:
            pick = 0x7ad ^ 0x73f;
            break;
         case 154:
            pick = 0xc80 ^ (int) 5780281941756480727L;
            break;
         case 155:
            pick = (int) -2065843389219188229L ^ 0x5138;
            break;
         case 156:
            pick = 0x58d2 ^ (int) -6450392643472959240L;
            break;
         case 157:
            pick = (int) -5708610302069681503L ^ 0x5265;
            break;
         case 158:
            pick = 0x36fe ^ (int) -400142359003646453L;
            break;
         case 159:
            pick = 0x2f20 ^ (int) -8381012689639428114L;
            break;
         case 160:
            pick = 0xbc5 ^ (int) 7082225454186236879L;
            break;
         case 161:
            pick = (int) 337401618477633636L ^ 0x504f;
            break;
         case 162:
            pick = 0x7808 ^ (int) -6488402627301181407L;
            break;
         case 163:
            pick = (int) 6002618839458647102L ^ 0xc1d;
            break;
         case 164:
            pick = (int) -8538254874024860491L ^ 0x243c;
            break;
         case 165:
            pick = 0x56c2 ^ (int) 6678043184519468755L;
            break;
         case 166:
            pick = 0x103f ^ (int) -5327974073911734186L;
            break;
         case 167:
            pick = 0x6cd8 ^ (int) 2472897772236336296L;
            break;
         case 168:
            pick = (int) -6383416167544896559L ^ 0x430a;
            break;
         case 169:
            pick = 0x2733 ^ (int) 7748136219053139789L;
            break;
         case 170:
            pick = 0x1d2b ^ (int) -8147434707177431670L;
            break;
         case 171:
            pick = 0x7690 ^ (int) 8051765904091936471L;
            break;
         case 172:
            pick = (int) 3554134765139411284L ^ 0x4154;
            break;
         case 173:
            pick = 0x1123 ^ 0x1170;
            break;
         case 174:
            pick = 0x30c3 ^ (int) 1181933695158726847L;
            break;
         case 175:
            pick = 0x7e62 ^ (int) 4025207340805422740L;
            break;
         case 176:
            pick = (int) 8214581250925552299L ^ 0x62c4;
            break;
         case 177:
            pick = 0x60ec ^ (int) 5661007358462025746L;
            break;
         case 178:
            pick = (int) -3441565841269704665L ^ 0x38c5;
            break;
         case 179:
            pick = 0x3b1f ^ 0x3b99;
            break;
         case 180:
            pick = 0xd1e ^ 0xd22;
            break;
         case 181:
            pick = 0x5bc9 ^ 0x5b06;
            break;
         case 182:
            pick = 0x2646 ^ (int) -160570917183805790L;
            break;
         case 183:
            pick = (int) -5781118236313513092L ^ 0x13c9;
            break;
         case 184:
            pick = 0x1f47 ^ 0x1f87;
            break;
         case 185:
            pick = 0x38d7 ^ 0x38dc;
            break;
         case 186:
            pick = 0x712c ^ 0x71e1;
            break;
         case 187:
            pick = 0x68c2 ^ 0x6823;
            break;
         case 188:
            pick = (int) 2753398534400144915L ^ 0x768c;
            break;
         case 189:
            pick = (int) 321535352156196926L ^ 0x10c4;
            break;
         case 190:
            pick = 0x1bee ^ (int) 3108359035745737691L;
            break;
         case 191:
            pick = 0x2e32 ^ (int) -3622212814279528949L;
            break;
         case 192:
            pick = 0x2713 ^ (int) 4917560111641143231L;
            break;
         case 193:
            pick = 0x7157 ^ (int) -661469094372937406L;
            break;
         case 194:
            pick = 0x7f71 ^ 0x7f69;
            break;
         case 195:
            pick = (int) -4294783187931860936L ^ 0x7077;
            break;
         case 196:
            pick = (int) 7378860918127489620L ^ 0x72cd;
            break;
         case 197:
            pick = (int) 6363965239913875198L ^ 0x6cc;
            break;
         case 198:
            pick = (int) 6993511551772669445L ^ 0x3618;
            break;
         case 199:
            pick = (int) 4808837631632768156L ^ 0x7c6e;
            break;
         case 200:
            pick = 0x413d ^ 0x413b;
            break;
         case 201:
            pick = 0x2520 ^ 0x25bc;
            break;
         case 202:
            pick = 0x26ed ^ (int) -9223076143672842565L;
            break;
         case 203:
            pick = 0x2348 ^ 0x2360;
            break;
         case 204:
            pick = 0x2173 ^ 0x210e;
            break;
         case 205:
            pick = 0x475c ^ 0x4764;
            break;
         case 206:
            pick = 0x572e ^ (int) 1189958347630073644L;
            break;
         case 207:
            pick = 0x5dff ^ 0x5d4d;
            break;
         case 208:
            pick = 0x230d ^ (int) -6468818109007387650L;
            break;
         case 209:
            pick = 0x1978 ^ (int) 44803651427899761L;
            break;
         case 210:
            pick = 0xe0e ^ 0xec7;
            break;
         case 211:
            pick = 0x7f58 ^ (int) -7805692285512810506L;
            break;
         case 212:
            pick = 0x787f ^ (int) -16829764924835760L;
            break;
         case 213:
            pick = 0x4ac1 ^ 0x4a31;
            break;
         case 214:
            pick = 0x567c ^ 0x5604;
            break;
         case 215:
            pick = 0x79e8 ^ (int) 2888634813894392080L;
            break;
         case 216:
            pick = (int) 21903229403009447L ^ 0x1119;
            break;
         case 217:
            pick = 0x4692 ^ 0x462e;
            break;
         case 218:
            pick = 0x1368 ^ 0x1338;
            break;
         case 219:
            pick = 0x798f ^ (int) 2770143151598369234L;
            break;
         case 220:
            pick = 0x7472 ^ (int) 8710881979156952261L;
            break;
         case 221:
            pick = 0x783a ^ (int) 804915019169953849L;
            break;
         case 222:
            pick = 0xb71 ^ (int) -8941156006486864993L;
            break;
         case 223:
            pick = 0x5fdb ^ 0x5f91;
            break;
         case 224:
            pick = 0x6765 ^ (int) 3595319520073377624L;
            break;
         case 225:
            pick = 0x1d70 ^ (int) 2002924497744698798L;
            break;
         case 226:
            pick = 0x32e8 ^ (int) 8747013494613750520L;
            break;
         case 227:
            pick = 0x21cb ^ (int) 2366298625274814824L;
            break;
         case 228:
            pick = (int) -1909858015343771709L ^ 0x7f14;
            break;
         case 229:
            pick = (int) -1006536542279151409L ^ 0x508e;
            break;
         case 230:
            pick = 0x30eb ^ 0x3067;
            break;
         case 231:
            pick = (int) 70005677707243760L ^ 0x300d;
            break;
         case 232:
            pick = 0xdd8 ^ 0xdf4;
            break;
         case 233:
            pick = (int) -2541901558627417307L ^ 0x43f6;
            break;
         case 234:
            pick = 0x160a ^ 0x169c;
            break;
         case 235:
            pick = 0x1c10 ^ 0x1ce1;
            break;
         case 236:
            pick = 0x3ed6 ^ 0x3e62;
            break;
         case 237:
            pick = (int) -2861032175774441332L ^ 0x6058;
            break;
         case 238:
            pick = 0x68df ^ 0x68fa;
            break;
         case 239:
            pick = 0x557b ^ 0x5560;
            break;
         case 240:
            pick = (int) 3998809204788830359L ^ 0x2015;
            break;
         case 241:
            pick = 0x2968 ^ 0x2925;
            break;
         case 242:
            pick = 0x193b ^ 0x196f;
            break;
         case 243:
            pick = 0x4ae1 ^ (int) 5071772832254413394L;
            break;
         case 244:
            pick = 0x45dd ^ 0x45ed;
            break;
         case 245:
            pick = 0x4443 ^ 0x44e7;
            break;
         case 246:
            pick = 0x28b8 ^ (int) 2833203661029517522L;
            break;
         case 247:
            pick = 0x7a97 ^ 0x7a6e;
            break;
         case 248:
            pick = 0x28ad ^ 0x28a9;
            break;
         case 249:
            pick = (int) -3442827552337422864L ^ 0x158b;
            break;
         case 250:
            pick = (int) 4567454173175502620L ^ 0x5766;
            break;
         case 251:
            pick = 0x4dbc ^ 0x4d59;
            break;
         case 252:
            pick = 0x4432 ^ 0x4414;
            break;
         case 253:
            pick = 0x1a5d ^ 0x1ae4;
            break;
         case 254:
            pick = (int) 1287636113078380318L ^ 0x6704;
            break;
         default:
            pick = (int) 429705714118702649L ^ 0x36df;
         }

         int offset = pick;
         // low takes the bits of the key that survive the cast to short and the mask on this line,
         // minus the offset. A negative difference gets 256 added once, so any difference from
         // -256 to -1 lands in 0..255; for example 10 - 30 = -20 becomes 236.
         int low = ((short) key & ((int) -6874462011879567645L ^ 0x4e1c)) - offset;
         if (low < 0) {
            low += 256;
         }

         // high draws on other bits of the key through a second mask and a right shift, then
         // subtracts the same offset and wraps negative results the same way.
         int high = (((short) key & ((int) 2609943414078193347L ^ 0xc13c)) >>> (0x4e1 ^ (int) 6754242613089404137L)) - offset;
         if (high < 0) {
            high += 256;
         }

         // Each position gets a lane from pos modulo a fixed count. Lane 0 is decoded with low and
         // all other lanes with high, so the text is decoded by two interleaved key streams.
         for (int pos = 0x7b58 ^ (int) 962916596722989912L; pos < chars.length; ++pos) {
            int lane = pos % (0x869 ^ (int) 3553594758901270635L);
            char c = chars[pos];
            switch(lane) {
            case 0:
               // Since low stays within 0..0xff, the XOR only changes the low eight bits of each
               // char. The state is then updated from itself and the character just decoded, so
               // each lane-0 result depends on every earlier lane-0 result, and one wrong
               // character spoils all later ones in that lane.
               chars[pos] = (char)(c ^ low);
               low = (low >>> ((int) 645197168390453116L ^ 0x377f) | low << (0x61b4 ^ (int) 8332638022013051313L)) ^ chars[pos];
               // 0x59e7 ^ 0x5918 is 0xff, so low returns to 0..255 after the shifted bits are
               // combined.
               low &= 0x59e7 ^ 0x5918;
               break;
            default:
               chars[pos] = (char)(c ^ high);
               // high is shifted right by 3 (0x58fe ^ 0x58fd), combined with a left shift and the
               // decoded character, then masked to 0..255 (0x429a ^ 0x4265 is 0xff). Like low, it
               // chains through every character of its lanes.
               high = (high >>> (0x58fe ^ 0x58fd) | high << ((int) -5744891290978352388L ^ 0x2f9)) ^ chars[pos];
               high &= 0x429a ^ 0x4265;
            }
         }

         // The decoded text passes through fromChars (call site 13) before it is cached. Callers
         // get that returned String, never the char array.
         decrypted[index] = fromChars(new String(chars));
      }

      return decrypted[index];
   }

   /**
    * A ConstantCallSite's target can never be replaced, so each wrapper's link is permanent once
    * made. An argument that is not a MethodHandle fails with ClassCastException.
    */
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * Reads the string slots as owner class name (0), member name (1), method descriptor (2),
    * lookup kind in decimal (3) and caller class name (4). It takes the Lookup and the target
    * MethodType from the slots the bootstrap filled, finds the member with findHandle and adapts
    * it with asType.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // All six arguments are evaluated before findHandle picks a lookup kind, so the caller
         // slot must name a loadable class even when the kind selects findStatic or findVirtual.
         // The descriptor is resolved with the class loader of the class named in another slot,
         // and a non-numeric kind throws NumberFormatException.
         MethodHandle handle = (MethodHandle)findHandle(Integer.parseInt((String)parts[0x2ad2 ^ 0x2ad1]), parts[(int) -7822818776843265829L ^ 0x58df], Class.forName((String)parts[0xe3 ^ 0xe3]), parts[0x7ea5 ^ 0x7ea4], MethodType.fromMethodDescriptorString((String)parts[0x4cc7 ^ 0x4cc5], Class.forName(parts[(int) 1992390910062655570L ^ 0x7856].toString()).getClassLoader()), Class.forName(parts[0x70f5 ^ 0x70f1].toString()));
         // asType adapts the handle to the exact type the wrapper will use with invokeExact.
         // Linkage.site later checks that the target type equals this same MethodType.
         Object type = parts[(int) 2144526670390901445L ^ 0x3ac0];
         return handle.asType((MethodType)type);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   // Bootstrap: decodes the hex and Base64 descriptor, XORs it with the key and links the described method.
   public static Object OO0OOO000OO(Object lookup, Object descriptor, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Collects one char per parsed slice of the descriptor. The result is the Base64 text
      // decoded below.
      StringBuilder builder = new StringBuilder();

      // Steps two characters at a time. Math.min keeps each substring's end inside the string, so
      // an odd-length descriptor yields a shorter last slice rather than an index exception.
      for(int i = (int) -2384315467620654086L ^ 0x63fa; i < ((String) descriptor).length(); i += 2) {
         String pair = ((String) descriptor).substring(i, Math.min(i + (0x618b ^ (int) 2941102774332449161L), ((String) descriptor).length()));
         // Each slice is parsed with the radix from this line and cast to char. A slice with
         // digits outside that radix throws NumberFormatException, which Linkage.site wraps in
         // BootstrapMethodError.
         builder.append((char)Integer.parseInt(pair, (int) 1148587285604751591L ^ 0x58f7));
      }

      // The rebuilt text must be valid for the basic Base64 decoder; characters outside its
      // alphabet raise IllegalArgumentException, also wrapped by Linkage.site.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // XOR key (placeholder)
      byte[] key = new byte[]{
         0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
         0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
      };

      // Each decoded byte is XORed with key[i % key.length], so the 16-byte key repeats every 16
      // bytes; for i = 17 the byte used is key[1].
      for(int i = (int) 33411250675277471L ^ 0x5e9f; i < decoded.length; ++i) {
         byte k = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ k);
      }

      // 0x2dba ^ 0x2dbc is 6, so parts has six slots. The split pieces fill some of them, and the
      // lookup and the call-site type fill two more.
      Object[] parts = new Object[0x2dba ^ 0x2dbc];
      // split takes a regular expression, and this separator has only letters and digits, so it
      // matches literally. The limit 4 (0x4343 ^ 0x4347) caps the pieces at four and leaves any
      // further separators inside the last piece. arraycopy copies a fixed count starting at piece
      // 0 and throws if split returned fewer pieces. new String(plain) decodes with the platform
      // default charset.
      System.arraycopy((new String(plain)).split("5fesSR94", 0x4343 ^ 0x4347), 0x38fe ^ 0x38fe, parts, (int) -6130089294095708511L ^ 0xea1, 0x71c5 ^ (int) 25535818252710337L);
      // The Lookup and the requested MethodType are stored after the copy, so they replace
      // whatever split placed in those slots.
      parts[0x4f89 ^ (int) -853707471150100595L] = lookup;
      parts[0x7dc0 ^ (int) 7859251004435365317L] = type;
      // The handle found and adapted by resolveHandle is fixed in a ConstantCallSite, which is
      // what Linkage.site receives and validates.
      return toCallSite(resolveHandle(parts));
   }

   /**
    * Acts only on the dig action. START_DESTROY_BLOCK rewrites sent with a fixed value,
    * STOP_DESTROY_BLOCK may push or reset, and any other action leaves all state alone.
    */
   @Override
   public void handle(AbstractBlockInteraction packet) {
      // digType resolves the action through call site 15. A switch on a null enum throws
      // NullPointerException, so the target must return a DigAction.
      switch(digType(packet)) {
      case START_DESTROY_BLOCK:
         this.sent = ((int) -6442740575119601408L ^ 0x1100) != 0;
         break;
      case STOP_DESTROY_BLOCK:
         // Evaluated left to right with short-circuiting: matchesState runs only when isActive is
         // false, and isReady only when matchesState is also false. If any test stops the chain,
         // sent is unchanged and neither push nor resetState runs.
         if (!isActive(playerData) && !matchesState(playerData, 0x56dd ^ (int) 802270667935340255L) && isReady(playerData)) {
            // When sent is false, push(this, 0.2) is called and sent is then overwritten with a
            // fixed value. When sent is true, resetState(this) runs and sent stays as it is.
            if (!this.sent) {
               push(this, 0.2);
               this.sent = ((int) 5560499029177028184L ^ 0x4e59) != 0;
            } else {
               resetState(this);
            }
         }
         break;
      default:
         break;
      }

   }

   /**
    * Picks the lookup method by kind: one value selects findStatic, another findVirtual, and any
    * other value falls through to findSpecial with caller as the special caller. findSpecial needs
    * the Lookup to have private access to that caller class. A kind that is not an Integer fails
    * the cast with ClassCastException.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      int value = ((Integer)kind).intValue();
      Object found;
      if (value == ((int) -4104141688585293872L ^ 0x6e8a)) {
         found = ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type);
      } else if (((Integer)kind).intValue() == ((int) 875817434508980733L ^ 0x4f03)) {
         found = ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type);
      } else {
         found = ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
      }

      return found;
   }

   /**
    * Site 15. The first call builds a call site from the descriptor and type$12 and caches it, or
    * the LinkageError, in Linkage.cells; later calls skip linking. If two threads link at once,
    * keep's compareAndSet keeps only the first result and both use it.
    */
   private static DigAction digType(Object arg0) {
      int sitenum = 15;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            // The descriptor text must stay consistent with the key and separator that the
            // bootstrap applies to it; changing one without the others breaks linking.
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b385762383878496b384554596978785a76694a75333551314f735531513055786a4d3166506279434f2b2b6c567a7254685a4b4230783165536c783868677566465653733877516b39375466664f75707564575a6651466d2b774d5631504245614e352b2f592f6b5468717863577a6a4e62";
            // handle$0() supplies the bootstrap handle, and MethodHandles.lookup() gives the
            // bootstrap Nuker's own access. type$12 is both the requested type and the type
            // Linkage.site checks the target against.
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$12()), null);
         } catch(LinkageError error) {
            // Only LinkageError is caught. Linkage.site turns non-Error failures into
            // BootstrapMethodError, which is a LinkageError, so those are cached too. Other Errors
            // propagate uncached, and linking is retried on the next call.
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         // invokeExact needs this call's static shape, (Object) returning DigAction, to
         // equal type$12 exactly. The result cast is part of that shape, so changing either it or
         // the argument type makes the call fail.
         return ((DigAction) ((CallSite) linked.get()).getTarget().invokeExact(arg0));
      } catch(Throwable thrown) {
         // pass rethrows the target's throwable unchanged, including checked exceptions, without
         // wrapping it.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Built fresh on each call. MethodType compares by value, so the equals check in Linkage.site
    * accepts an equal new instance.
    */
   private static MethodType type$12() {
      Class<?>[] array = new Class<?>[]{Object.class};
      return MethodType.methodType(DigAction.class, array);
   }

   /**
    * Site 1 holds the direct handle to OO0OOO000OO, found with findStatic and type$0. Every other
    * site calls this while linking, so a failure cached here is rethrown into each wrapper, which
    * then caches it in its own slot.
    */
   private static MethodHandle handle$0() {
      int sitenum = 1;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            linked = Linkage.keep(sitenum, MethodHandles.lookup().findStatic(Nuker.class, "OO0OOO000OO", type$0()), null);
         } catch (ReflectiveOperationException err) {
            // Linkage.failure converts reflective exceptions into the matching LinkageError so
            // they can be cached like the others.
            linked = Linkage.keep(sitenum, null, Linkage.failure(err));
         } catch (LinkageError err) {
            linked = Linkage.keep(sitenum, null, err);
         }
      }
      // If linking failed, get() throws the cached error rather than returning null.
      return ((MethodHandle) linked.get());
   }

   /**
    * Must equal the bootstrap's (Object, Object, Object)Object signature; findStatic throws
    * NoSuchMethodException if the two diverge.
    */
   private static MethodType type$0() {
      Class<?>[] array = new Class<?>[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, array);
   }

   /**
    * Site 4: a target with no arguments and no result. It is called from the static block and from
    * every constructor run, and only the first call links.
    */
   private static void prepare() {
      int sitenum = 4;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b3970454c424f5855393754596978785a7669575a657645306161636a355344556d497a735762346c6d5872785a767a3035595a6c454f36394f7a6e34552f6a71704152597853507a6b41546f7933";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$3() {
      Class<?>[] array = new Class<?>[]{};
      return MethodType.methodType(void.class, array);
   }

   /**
    * Site 5. The cast to primitive boolean matters: a Boolean cast would request a different call
    * type, and invokeExact would throw WrongMethodTypeException.
    */
   private static boolean matches(Object arg0, Object arg1) {
      int sitenum = 5;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "395564576e69384259566f616c744c2b326352347636704152597853507a6b41474d6e30363866654937373656584f744f466b6f6542665a392b7545775865322b416c766e577349593042476b64752f7a63686c69383066464d343358444943";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return ((boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1));
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Object, Object)boolean; only matches uses this shape.
    */
   private static MethodType type$4() {
      Class<?>[] array = new Class<?>[]{Object.class, Object.class};
      return MethodType.methodType(boolean.class, array);
   }

   /**
    * Site 6: a target with no arguments that returns a String, which the constructor compares with
    * lookupString's result.
    */
   private static String currentName() {
      int sitenum = 6;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b3857454d38785855393754596978757075644a70657645306161636a355344556e663550372b336e4f713855644e6d6a514c5a5563753672692b67345261737635515164427444473554557576312b4d4c4463654f715145574d556a38354145364d74773d3d";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$5()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return ((String) ((CallSite) linked.get()).getTarget().invokeExact());
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$5() {
      Class<?>[] array = new Class<?>[]{};
      return MethodType.methodType(String.class, array);
   }

   /**
    * Site 7: both ints are passed as primitives, matching the Integer.TYPE parameters in type$6.
    */
   private static String lookupString(int arg0, int arg1) {
      int sitenum = 7;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b397062383878496b384554596a4f785a76694a75333551314f7355315130653033337a72726b6e566d58304259566d57516555325a456a4b6e44346f5261737635515164427444473554557576312b4d4c4463654f715145574d556a38354145364d74773d3d";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$6()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return ((String) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1));
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Integer.TYPE is the class object for primitive int, not Integer, so the linked target must
    * take two ints.
    */
   private static MethodType type$6() {
      Class<?>[] array = new Class<?>[]{Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(String.class, array);
   }

   /**
    * Site 8: takes the instance and an int and returns nothing. It is reached only from the
    * constructor, and only when the name check matches.
    */
   private static void configure(Object arg0, int arg1) {
      int sitenum = 8;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b397062383878496b384554596a4f785a76694a75333551314f735531513052786a4d7a4f76542b332b33383064556c6d34444e56495979394c596b706b2b6b625a77465a6c6b486c4e6d52497977764a716649413d3d";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$7()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$7() {
      Class<?>[] array = new Class<?>[]{Object.class, Integer.TYPE};
      return MethodType.methodType(void.class, array);
   }

   /**
    * Site 10 is the first test in both handle methods. isReady shares its type$8 shape, but each
    * has its own site and descriptor.
    */
   private static boolean isActive(Object arg0) {
      int sitenum = 10;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b3970454d3878496b3845534e376b2b666a2f4c2b7a32565853616251687757772f4d364f544d2b7954742b554e5472464e554e427855347254737a7435466971595345636b77587a593d";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return ((boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0));
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Object)boolean, used by both isActive and isReady.
    */
   private static MethodType type$8() {
      Class<?>[] array = new Class<?>[]{Object.class};
      return MethodType.methodType(boolean.class, array);
   }

   /**
    * Site 11: called with 2 from the flying handler and with another fixed int from the
    * stop-destroy branch.
    */
   private static boolean matchesState(Object arg0, int arg1) {
      int sitenum = 11;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b3970454d3878496b3845534e376b2b666a2f4c2b7a32565853616251687757772f4d364f544d6d48433937485679786a56465352306e6a65667632503545346173584673347a57773d3d";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$9()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return ((boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1));
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$9() {
      Class<?>[] array = new Class<?>[]{Object.class, Integer.TYPE};
      return MethodType.methodType(boolean.class, array);
   }

   /**
    * Site 12, used by decrypt to get the encoded characters. The cast to char[] has to match
    * type$10 exactly for invokeExact.
    */
   private static char[] toCharArray(Object arg0) {
      int sitenum = 12;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "395564576e69384259566f616c744c2b326352347636704152597853507a6b4143646643347372665636727452316e4b5a77687a5a792b4274614b43396c58742b554e5472464e554e41564c69624f38";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$10()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return (((char[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0)));
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$10() {
      Class<?>[] array = new Class<?>[]{Object.class};
      return MethodType.methodType(char[].class, array);
   }

   /**
    * Site 13: decrypt passes the new String built from the decoded chars and caches whatever
    * String comes back.
    */
   private static String fromChars(Object arg0) {
      int sitenum = 13;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "395564576e69384259566f616c744c2b326352347636704152597853507a6b41464e623137396e444937373656584f744f466b6f4854485334507a4b676e7135385545507248556661566f61673754737a7435466971595345636b77587a593d";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$11()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return ((String) ((CallSite) linked.get()).getTarget().invokeExact(arg0));
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$11() {
      Class<?>[] array = new Class<?>[]{Object.class};
      return MethodType.methodType(String.class, array);
   }

   /**
    * Site 18: the last gate before STOP_DESTROY_BLOCK acts. It links only when evaluation reaches
    * it, because && short-circuits.
    */
   private static boolean isReady(Object arg0) {
      int sitenum = 18;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b3970454d3878496b3845534e376b2b666a2f4c2b7a3256584f4b6378747051687a55744f7a4f336b574b70684949316c74595a6c454f36394f7a6e35776736613051";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$8()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         return ((boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0));
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site 19: the double is passed as a primitive to match Double.TYPE in type$13. The only value
    * used here is 0.2.
    */
   private static void push(Object arg0, double arg1) {
      int sitenum = 19;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b397062383878496b384554596a4f785a76694a75333551314f735531513055426a62382b2f4b336e4f4f30784e476d6e492b5567314a6b4d576a2f5a68777665783163735931584459465434343d";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$13()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$13() {
      Class<?>[] array = new Class<?>[]{Object.class, Double.TYPE};
      return MethodType.methodType(void.class, array);
   }

   /**
    * Site 20 is the highest index in use. cells has 21 slots, so a new site needs an index from 0
    * to 20 that no other wrapper takes.
    */
   private static void resetState(Object arg0) {
      int sitenum = 20;
      Linkage linked = Linkage.cells.get(sitenum);
      if (linked == null) {
         try {
            String dec = "386b4d4f6b32516259566f4f307247376865496d364b397062383878496b384554596a4f785a76694a75333551314f735531513058427a573565624f2b332b33383064556c6d34444e56495979394c596b706b2b38636b5452707079506c494e53596d3375356d62";
            linked = Linkage.keep(sitenum, Linkage.site(handle$0(), MethodHandles.lookup(), dec, type$14()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(sitenum, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(arg0);
      } catch(Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Object)void for resetState. It differs from type$12 only in the return type, so the two
    * shapes can never share a site.
    */
   private static MethodType type$14() {
      Class<?>[] array = new Class<?>[]{Object.class};
      return MethodType.methodType(void.class, array);
   }

   // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * Indexed by the sitenum each wrapper hard-codes; the indices in use are 1, 4 to 8, 10 to
       * 13, 15 and 18 to 20. AtomicReferenceArray gives each slot cross-thread visibility and
       * compare-and-set.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(21);
      /**
       * get() returns value only when error is null, so a stored error always takes precedence.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores the new entry only while the slot is empty, and the slot is then read
       * back. A caller that lost a race gets the winner's entry, and a cached error is never
       * replaced by a later success.
       */
      static Linkage keep(int index, Object payload, LinkageError problem) {
         cells.compareAndSet(index, null, new Linkage(payload, problem));
         return cells.get(index);
      }

      /**
       * A failed link stays failed: every call rethrows the same LinkageError instance.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * fingerprint becomes the bootstrap's three arguments (lookup, descriptor, type), so
       * fingerprint[2] is the MethodType the wrapper expects.
       */
      static Object site(MethodHandle handle, Object... fingerprint) {
         try {
            Object result = handle.invokeWithArguments(fingerprint);
            // A result that is not a CallSite, or whose target type differs from the requested
            // one, is rejected. These RuntimeExceptions are caught below and wrapped in
            // BootstrapMethodError.
            if (!(result instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)result).getTarget().type().equals(fingerprint[2])) {
               throw new WrongMethodTypeException();
            } else {
               return result;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Runs a bootstrap whose first parameter is a Lookup and passes its result through an
       * identity handle for the class in fingerprint[2]. invoke converts the result to that class;
       * a failed conversion throws ClassCastException, which is wrapped in BootstrapMethodError.
       */
      static Object constant(MethodHandle handle, Object... fingerprint) {
         try {
            // The parameter test comes before any invocation, so a handle with fewer than two
            // parameters or without a leading Lookup is rejected without being run.
            if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)fingerprint[2]).invoke(handle.invokeWithArguments(fingerprint));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as
       * is. Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException get
       * their matching error, and any other type gets IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException err) {
         if (err.getCause() instanceof LinkageError) {
            return (LinkageError)err.getCause();
         } else {
            LinkageError outcome = new IncompatibleClassChangeError(err.getMessage());
            if (err instanceof IllegalAccessException) {
               outcome = new IllegalAccessError(err.getMessage());
            }

            if (err instanceof NoSuchMethodException) {
               outcome = new NoSuchMethodError(err.getMessage());
            }

            if (err instanceof NoSuchFieldException) {
               outcome = new NoSuchFieldError(err.getMessage());
            }

            // The new error keeps err's message and takes err's own cause when present, otherwise
            // err itself, as its cause.
            outcome.initCause(err.getCause() == null ? err : err.getCause());
            return outcome;
         }
      }

      /**
       * Erasure removes the cast to T at runtime, so any Throwable, checked or not, is thrown
       * unchanged. T is inferred as RuntimeException at each call, so callers need not declare
       * checked exceptions. The RuntimeException return type only lets callers write throw
       * pass(...); the method never returns normally.
       */
      static <T extends Throwable> RuntimeException pass(Throwable err) throws T {
         throw (T) err;
      }
   }
}
