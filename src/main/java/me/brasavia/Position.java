/*
 * Represents one block entry at fixed integer coordinates together with its BlockData, and answers
 * point lookups, equality, hashing and a text form for it. Apart from the plain getters, nearly
 * every operation goes through a private static helper that links a call site the first time it is
 * needed. The helper keeps the outcome in a shared Linkage cell and then invokes that site's
 * target, so later calls reuse the kept site or rethrow the kept error. bootstrap turns an encoded
 * descriptor into a method handle through resolve and lookupHandle. decodeString rebuilds text
 * constants from encodedStrings into the decodedStrings cache.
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
 * All four instance fields are final, so the coordinates and the data reference are fixed once the
 * constructor returns. equals and hashCode therefore stay stable while an instance sits in a
 * hash-based collection, as long as the data's own equality and hash stay stable too.
 */
public class Position
   implements Coordinates, BlockDataLookup {
   private final int x;
   /**
    * Stored in full. contains compares only its low four bits, while getY returns the whole value.
    */
   private final int y;
   private final int z;
   /**
    * May be null. equals and hashCode both test for null explicitly, and get hands this reference
    * to wrapData when the point matches.
    */
   private final BlockData data;
   // Already decrypted string constants, filled on first use.
   private static final String[] decodedStrings = new String[0x2ceb ^ (int) -2404592008225084178L];
   /**
    * Indexed in step with decodedStrings: decodeString reads the encoded form at a slot here and
    * stores the decoded result at the same slot there, so both arrays must keep the same slot
    * layout.
    */
   private static final String[] encodedStrings;

   static {
      // Built in a local array and assigned to the final field only after every slot has been
      // written, so encodedStrings is never seen partly filled.
      String[] strings = new String[(int) 2537220718584664412L ^ 0x1159];
      strings[(int) -7487712719601118238L ^ 0x53e0] = "";
      strings[(int) 2499962298198662155L ^ 0x1c08] = "";
      strings[0x7a5f ^ (int) 8099995607982176863L] = "";
      strings[0xe1d ^ (int) 551396010358738460L] = "";
      strings[0x31c3 ^ (int) 2939137646405890503L] = "";
      encodedStrings = strings;
   }

   @Override
   public O00O0OO0OOO00O0OOO00<BlockData> get(int x, int y, int z) {
      return containsCheck(this, x, y, z) ? wrapData(this.data) : null;
   }

   public BlockData getData() {
      // Returns the stored reference directly, which may be null.
      return this.data;
   }

   public Position(int x, int y, int z, BlockData data) {
      // All fields are assigned before afterInit runs, so its linked target runs only after the
      // fields are set. If linking or the target fails, the throwable propagates out of the
      // constructor and no instance is produced.
      this.x = x;
      this.y = y;
      this.z = z;
      this.data = data;
      afterInit();
   }

   @Override
   public boolean contains(int x, int y, int z) {
      // Matches x and z exactly but y only by its low four bits. With this.y = 17, query values y
      // = 1, 33 and -15 all match, because 17 & 15, 1 & 15, 33 & 15 and -15 & 15 each equal 1. y =
      // 18 gives 2 and does not match.
      return x == this.x && (y & 15) == (this.y & 15) && z == this.z;
   }

   @Override
   public int getX() {
      return x;
   }

   @Override
   public int getZ() {
      return z;
   }

   @Override
   public int getY() {
      return y;
   }

   @Override
   public String toString() {
      // Evaluated from the inside out: appendText1 acts first on a fresh StringBuilder, so pieces
      // are appended in the order text1, number1, text2, number2, text3, number3, text4,
      // shownData, text5, and builtText turns the finished builder into the result. Each textN
      // call passes its two int arguments to a linked (int,int)String target. Each append and
      // number helper is its own linked site, so reordering the nesting changes the output order.
      return builtText(appendText5(appendData(appendText4(appendNumber3(appendText3(appendNumber2(appendText2(appendNumber1(appendText1(new StringBuilder(),
              text1((int) -4055771827027310511L ^ 0x3238d51, (int) 6919352894093292328L ^ 0xea166d14)),
              number1(this)),
              text2(0x241d8565 ^ (int) -5491202253001850778L, (int) 7160676991807534978L ^ 0xe61ee917)),
              number2(this)), text3(0x5a8cd666 ^ 0x5364, 0xf6cce634 ^ (int) -6088799909463441794L)), number3(this)),
              text4((int) -1776675924217954200L ^ 0xcd13856d, (int) -4278717673782621782L ^ 0xd490bf44)),
              shownData(this)), text5(0xed8bd814 ^ 0x5d15, 0xc36ace7 ^ 0x956)));
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         // Identity short-circuit; the conditional yields true on both branches, so an object
         // always equals itself whatever its data.
         return (4385==4385)?true:true;
      } else if (!(o instanceof Position)) {
         // Reached for null and for any object that is not a Position, because instanceof is false
         // for null. The expression yields false.
         return (64 == 64)?false:false;
      } else {
         Position other = (Position)o;
         // Passes the other instance first and this second to the linked check at cell 26, and a
         // false result ends the comparison. The constant comparisons in this and the next three
         // early returns all evaluate to false.
         if (!canEqualCheck(other, this)) {
            return 8879 == 13264;
         } else if (ownNumber1(this) != otherNumber1(other)) {
            // Three pairs of int values are compared in turn. Each value is read through its own
            // linked site, one for this and one for the other object (cells 27 to 32), and the
            // first mismatch returns false.
            return 65 == (62^24);
         } else if (ownNumber2(this) != otherNumber2(other)) {
            return 418 == 473;
         } else if (ownNumber3(this) != otherNumber3(other)) {
            return 39 == 64;
         } else {
            // The two data references are fetched through cells 33 and 34. Two nulls count as
            // equal and one null does not; otherwise dataEquals decides.
            BlockData this$data = ownData(this);
            BlockData other$data = otherData(other);
            // A null own value equals only a null other value. If the other value is non-null,
            // control falls through to the final false.
            if (this$data == null) {
               if (other$data == null) {
                  return 42000 != 32465;
               }
            } else if (dataEquals(this$data, other$data)) {
               // dataEquals is reached only with a non-null first argument. A false result falls
               // through to the final false below.
               return 9456!=14001;
            }

            // Shared fall-through for a null-versus-non-null mismatch and for unequal data.
            return false;
         }
      }
   }

   protected boolean canEqual(Object other) {
      // True for any Position, including subclasses. equals does not call this method directly; it
      // uses the linked canEqualCheck instead.
      return other instanceof Position;
   }

   @Override
   public int hashCode() {
      // Folds four values with multiplier 59, starting from 1, and uses 43 for null data. With
      // hashNumber1 to 3 returning 1, 2 and 3 and null data: 1*59+1 = 60, 60*59+2 = 3542,
      // 3542*59+3 = 208981, 208981*59+43 = 12329922. int arithmetic wraps on overflow, so large
      // inputs still give a valid code.
      final int PRIME = 59;
      int result = 1;
      // Each term comes from a separate linked site (cells 0, 2 and 3). Order matters because each
      // step multiplies the earlier result.
      result = result * PRIME + hashNumber1(this);
      result = result * PRIME + hashNumber2(this);
      result = result * PRIME + hashNumber3(this);
      // Read once into a local so the null test and the hashOfData call see the same reference.
      BlockData $data = hashData(this);
      result = result * PRIME + ($data == null ? 43 : hashOfData($data));
      return result;
   }

   // Decrypts one of the encrypted string constants and caches the result.
   private static String decodeString(int id, int seed) {
      // The id is XORed with a fixed value and masked, so it lands in a bounded slot range, and a
      // given id always reaches the same slot and therefore the same cached text.
      int slot = (id ^ (0xf2b2 ^ (int) 5982337106238797747L)) & (0xd9ac ^ (int) -4757885859074660781L);
      // Decoding runs only on the first request for a slot; later calls skip straight to returning
      // the stored String.
      if (decodedStrings[slot] == null) {
         // toChars goes through linked cell 36, and the loop below overwrites the array it returns
         // in place.
         char[] chars = toChars(encodedStrings[slot]);
         int offset;
         // The first character, masked, selects one offset from this table, and any value without
         // its own case takes the default branch. The chosen offset becomes the shift that is
         // subtracted from both starting keys below.
         switch (chars[0x5ce0 ^ 0x5ce0] & (0x7895 ^ (int) 431460453072271466L)) {
            case 0:
               offset = 0x39cb ^ 0x3934;
               break;
            case 1:
               offset = 0x6d60 ^ (int) -9142056868443558508L;
               break;
            case 2:
               offset = (int) 79105575241123914L ^ 0x8a2;
               break;
            case 3:
               offset = (int) -8800288268953293034L ^ 0x6f39;
               break;
            case 4:
               offset = 0x69e ^ (int) 2316814735099561521L;
               break;
            case 5:
               offset = (int) -8209446265335826566L ^ 0x3728;
               break;
            case 6:
               offset = (int) -7034984413112826945L ^ 0x3f2;
               break;
            case 7:
               offset = 0x5798 ^ (int) -1527098325289904225L;
               break;
            case 8:
               offset = (int) 8878977223776813687L ^ 0x42f6;
               break;
            case 9:
               offset = (int) 5790327775772545547L ^ 0x1234;
               break;
            case 10:
               offset = (int) 3331668189489687677L ^ 0x6c67;
               break;
            case 11:
               offset = 0x52a3 ^ 0x52dc;
               break;
            case 12:
               offset = (int) -3456133245056299145L ^ 0x4f71;
               break;
            case 13:
               offset = 0x5eb5 ^ 0x5e62;
               break;
            case 14:
               offset = (int) -7643546085993987235L ^ 0x43b7;
               break;
            case 15:
               offset = 0x5042 ^ (int) -8855764961356394440L;
               break;
            case 16:
               offset = 0x568a ^ (int) -5161319782229715308L;
               break;
            case 17:
               offset = (int) -8625017422472002498L ^ 0x44d0;
               break;
            case 18:
               offset = 0x2d01 ^ (int) -6869751854390039207L;
               break;
            case 19:
               offset = 0xc37 ^ 0xc6d;
               break;
            case 20:
               offset = 0x7c50 ^ 0x7cea;
               break;
            case 21:
               offset = (int) -7362396500300639211L ^ 0x544c;
               break;
            case 22:
               offset = (int) -6625938762998190769L ^ 0x6d18;
               break;
            case 23:
               offset = 0x15b9 ^ 0x15bb;
               break;
            case 24:
               offset = 0x2469 ^ (int) 234628235109868639L;
               break;
            case 25:
               offset = 0x3b4e ^ (int) -5907818032083747980L;
               break;
            case 26:
               offset = 0x60b8 ^ 0x60fc;
               break;
            case 27:
               offset = 0x4438 ^ (int) 8913583690836100099L;
               break;
            case 28:
               offset = 0x51ba ^ (int) -1306868491298516709L;
               break;
            case 29:
               offset = 0x6ba8 ^ 0x6b17;
               break;
            case 30:
               offset = (int) -8418340228934116702L ^ 0x5a91;
               break;
            case 31:
               offset = (int) 9000992928214055607L ^ 0x7ad7;
               break;
            case 32:
               offset = 0x3798 ^ (int) 809382227539408861L;
               break;
            case 33:
               offset = 0x3387 ^ (int) 6611276010937660188L;
               break;
            case 34:
               offset = (int) -3068510393597946097L ^ 0x1716;
               break;
            case 35:
               offset = 0x5c69 ^ (int) 8799726414216584267L;
               break;
            case 36:
               offset = (int) 5848978869914198952L ^ 0x6352;
               break;
            case 37:
               offset = 0x6b1d ^ (int) 7818713909094804397L;
               break;
            case 38:
               offset = 0x4b69 ^ (int) 4697203554639694623L;
               break;
            case 39:
               offset = 0xadb ^ 0xab5;
               break;
            case 40:
               offset = 0x69b2 ^ (int) 7611540522280184243L;
               break;
            case 41:
               offset = (int) -5713091567867133595L ^ 0x1f5;
               break;
            case 42:
               offset = 0x6b60 ^ (int) -2740769818721359091L;
               break;
            case 43:
               offset = 0x32a9 ^ (int) 899541416512860767L;
               break;
            case 44:
               offset = (int) 1807011389898781300L ^ 0x7291;
               break;
            case 45:
               offset = (int) -7692065807550882711L ^ 0x5c78;
               break;
            case 46:
               offset = (int) -2645208196544709735L ^ 0x3bab;
               break;
            case 47:
               offset = 0x16f5 ^ 0x1615;
               break;
            case 48:
               offset = (int) -5123403639141951868L ^ 0x1663;
               break;
            case 49:
               offset = (int) -4024677487869946249L ^ 0x16e1;
               break;
            case 50:
               offset = 0x33e9 ^ (int) 6296658828893107002L;
               break;
            case 51:
               offset = 0x1301 ^ 0x1365;
               break;
            case 52:
               offset = (int) -9131522554912016183L ^ 0x7865;
               break;
            case 53:
               offset = (int) -1800711188271571571L ^ 0x5d1a;
               break;
            case 54:
               offset = 0x5bc2 ^ (int) -3427529664808068191L;
               break;
            case 55:
               offset = (int) 7974705639521811433L ^ 0x7bb4;
               break;
            case 56:
               offset = 0x454a ^ (int) 3699652951527146769L;
               break;
            case 57:
               offset = 0x5219 ^ (int) 609696751133151936L;
               break;
            case 58:
               offset = 0x14fe ^ 0x14ad;
               break;
            case 59:
               offset = (int) -1563897712456204339L ^ 0x7f6a;
               break;
            case 60:
               offset = 0x25df ^ 0x25fc;
               break;
            case 61:
               offset = (int) 2501938236557886522L ^ 0x458;
               break;
            case 62:
               offset = 0x5b12 ^ (int) 944619658084899660L;
               break;
            case 63:
               offset = 0x5fed ^ (int) 955492097211785130L;
               break;
            case 64:
               offset = 0x729d ^ (int) -1756143412152601899L;
               break;
            case 65:
               offset = 0x1b45 ^ (int) 4038968562050669566L;
               break;
            case 66:
               offset = (int) -8526878953061718633L ^ 0x656f;
               break;
            case 67:
               offset = (int) 2049277511380002473L ^ 0x66d4;
               break;
            case 68:
               offset = 0x2e17 ^ (int) -2392814275891548578L;
               break;
            case 69:
               offset = 0xa64 ^ 0xa5c;
               break;
            case 70:
               offset = (int) -1869546349951708907L ^ 0x11e2;
               break;
            case 71:
               offset = (int) -7551474111860415273L ^ 0x6422;
               break;
            case 72:
               offset = 0x7b33 ^ (int) 2847818073233193930L;
               break;
            case 73:
               offset = (int) -4826133572307880631L ^ 0x7564;
               break;
            case 74:
               offset = (int) -237890331490640668L ^ 0x1cf8;
               break;
            case 75:
               offset = (int) -5610065636127394883L ^ 0x3343;
               break;
            case 76:
               offset = (int) -965876456255098567L ^ 0x71e3;
               break;
            case 77:
               offset = 0x11ed ^ (int) -563659224320568850L;
               break;
            case 78:
               offset = (int) 7120873622910030367L ^ 0x52fb;
               break;
            case 79:
               offset = 0x5a9f ^ 0x5aba;
               break;
            case 80:
               offset = 0x6c50 ^ 0x6c7b;
               break;
            case 81:
               offset = 0x4033 ^ 0x405b;
               break;
            case 82:
               offset = (int) 7731543132596095611L ^ 0x4ab9;
               break;
            case 83:
               offset = (int) 3906420451047390159L ^ 0x3ba6;
               break;
            case 84:
               offset = 0x31f4 ^ 0x31e6;
               break;
            case 85:
               offset = (int) 6990429096694008224L ^ 0x4952;
               break;
            case 86:
               offset = (int) -4089474581427904784L ^ 0x1e4d;
               break;
            case 87:
               offset = 0x643a ^ 0x64dc;
               break;
            case 88:
               offset = 0x3631 ^ (int) 1936699271726249637L;
               break;
            case 89:
               offset = (int) -6643543554771617891L ^ 0x77fb;
               break;
            case 90:
               offset = (int) -5552874298290468904L ^ 0x7aa;
               break;
            case 91:
               offset = (int) 3213569005600117694L ^ 0x1383;
               break;
            case 92:
               offset = 0x73be ^ 0x7366;
               break;
            case 93:
               offset = 0x29d6 ^ 0x295e;
               break;
            case 94:
               offset = 0x523d ^ (int) -4595603788265401717L;
               break;
            case 95:
               offset = 0x5940 ^ 0x594a;
               break;
            case 96:
               offset = 0x7777 ^ 0x777b;
               break;
            case 97:
               offset = (int) -1776256000970429216L ^ 0x6c3f;
               break;
            case 98:
               offset = (int) 4442549609310470992L ^ 0x4398;
               break;
            case 99:
               offset = 0x7bfd ^ (int) 5940727364290902864L;
               break;
            case 100:
               offset = 0x7099 ^ (int) -8991605495504539532L;
               break;
            case 101:
               offset = 0xea0 ^ (int) -4096170298003419540L;
               break;
            case 102:
               offset = (int) -3008017806458326639L ^ 0x71c4;
               break;
            case 103:
               offset = 0x6755 ^ 0x6755;
               break;
            case 104:
               offset = 0x3bd5 ^ (int) 3507891767091411845L;
               break;
            case 105:
               offset = 0x6be8 ^ (int) 3883019227245865937L;
               break;
            case 106:
               offset = (int) -2190428141229440105L ^ 0x378;
               break;
            case 107:
               offset = 0x2678 ^ 0x26ac;
               break;
            case 108:
               offset = (int) 1728254162275144102L ^ 0x11ea;
               break;
            case 109:
               offset = 0x7e12 ^ (int) 327232725058616842L;
               break;
            case 110:
               offset = 0x101d ^ (int) -6944856074889457643L;
               break;
            case 111:
               offset = 0x2202 ^ (int) -2176133145743580553L;
               break;
            case 112:
               offset = 0x163 ^ (int) 8854689252437393696L;
               break;
            case 113:
               offset = 0x6c35 ^ 0x6ca6;
               break;
            case 114:
               offset = (int) 5360927249145004969L ^ 0x3eb;
               break;
            case 115:
               offset = 0x6c7f ^ (int) -7698935715115012891L;
               break;
            case 116:
               offset = 0x6e34 ^ 0x6e97;
               break;
            case 117:
               offset = (int) 7311619541501488897L ^ 0x2ffd;
               break;
            case 118:
               offset = 0x504a ^ (int) -7590738844614373165L;
               break;
            case 119:
               offset = 0x4183 ^ (int) 3590391912684601848L;
               break;
            case 120:
               offset = 0x1648 ^ (int) 4555079479042512387L;
               break;
            case 121:
               offset = 0x49a2 ^ (int) 6952429090074806652L;
               break;
            case 122:
               offset = 0x56f2 ^ (int) 347967710472197683L;
               break;
            case 123:
               offset = (int) 8427958524725700994L ^ 0x2931;
               break;
            case 124:
               offset = (int) -1815332476717887657L ^ 0xff2;
               break;
            case 125:
               offset = 0x47fd ^ (int) -4100140514232219856L;
               break;
            case 126:
               offset = 0x3cef ^ (int) 4859104408446712997L;
               break;
            case 127:
               offset = 0x15b6 ^ 0x156d;
               break;
            case 128:
               offset = 0xe10 ^ (int) 6714201517752061652L;
               break;
            case 129:
               offset = 0xd74 ^ (int) 523320985965825516L;
               break;
            case 130:
               offset = (int) -4963146606758050303L ^ 0x46a5;
               break;
            case 131:
               offset = 0x648f ^ 0x647c;
               break;
            case 132:
               offset = 0x3434 ^ 0x34fb;
               break;
            case 133:
               offset = 0x4e65 ^ 0x4ea3;
               break;
            case 134:
               offset = 0x4fae ^ 0x4f3f;
               break;
            case 135:
               offset = 0x6bdf ^ 0x6b71;
               break;
            case 136:
               offset = 0x6059 ^ 0x6033;
               break;
            case 137:
               offset = 0x5430 ^ 0x54b9;
               break;
            case 138:
               offset = 0x2878 ^ 0x2893;
               break;
            case 139:
               offset = 0x4db1 ^ (int) 8004978849651641755L;
               break;
            case 140:
               offset = (int) -6566621807191753497L ^ 0x7c45;
               break;
            case 141:
               offset = 0x622d ^ 0x62fd;
               break;
            case 142:
               offset = 0x1335 ^ (int) 5117011031293432716L;
               break;
            case 143:
               offset = 0x1674 ^ 0x160c;
               break;
            case 144:
               offset = 0x68a0 ^ 0x680b;
               break;
            case 145:
               offset = 0x5a24 ^ (int) 6367849664170973717L;
               break;
            case 146:
               offset = (int) 1832255657181449605L ^ 0xd96;
               break;
            case 147:
               offset = (int) -8854663920720281586L ^ 0x77;
               break;
            case 148:
               offset = 0x3e67 ^ 0x3e62;
               break;
            case 149:
               offset = 0x1863 ^ 0x18a3;
               break;
            case 150:
               offset = 0x3df7 ^ 0x3d1b;
               break;
            case 151:
               offset = (int) 4060807830800721561L ^ 0x66ac;
               break;
            case 152:
               offset = 0x7fe4 ^ 0x7fb2;
               break;
            case 153:
               offset = (int) 3589538614352030455L ^ 0x2a77;
               break;
            case 154:
               offset = 0x1416 ^ (int) -3007407336986766175L;
               break;
            case 155:
               offset = (int) -8856759224810594258L ^ 0x206e;
               break;
            case 156:
               offset = 0x711 ^ 0x72f;
               break;
            case 157:
               offset = 0x38ce ^ (int) 7447374751829342281L;
               break;
            case 158:
               offset = 0xd4f ^ 0xd81;
               break;
            case 159:
               offset = (int) 4201343988269058356L ^ 0x9fe;
               break;
            case 160:
               offset = 0x68c5 ^ 0x68a4;
               break;
            case 161:
               offset = 0xeba ^ 0xe12;
               break;
            case 162:
               offset = (int) -4038931462123144061L ^ 0x3cc2;
               break;
            case 163:
               offset = (int) -7030104741854035711L ^ 0x41f0;
               break;
            case 164:
               offset = (int) -932688994850809949L ^ 0x573c;
               break;
            case 165:
               offset = 0x6da5 ^ 0x6ddb;
               break;
            case 166:
               offset = (int) 3474767566260414247L ^ 0x2706;
               break;
            case 167:
               offset = (int) -9099696284607958207L ^ 0x3397;
               break;
            case 168:
               offset = (int) 7521853092514517676L ^ 0x5270;
               break;
            case 169:
               offset = 0x4b4d ^ 0x4bae;
               break;
            case 170:
               offset = (int) 4050856382985954626L ^ 0x650d;
               break;
            case 171:
               offset = (int) -8914939350018424577L ^ 0x1e;
               break;
            case 172:
               offset = 0x6ae7 ^ 0x6a53;
               break;
            case 173:
               offset = 0x38b8 ^ (int) -1834072058980452280L;
               break;
            case 174:
               offset = 0x44f9 ^ 0x4472;
               break;
            case 175:
               offset = (int) -1312237866138441652L ^ 0x6842;
               break;
            case 176:
               offset = 0x5cd6 ^ 0x5c8a;
               break;
            case 177:
               offset = 0x54d1 ^ (int) 7942655176219841603L;
               break;
            case 178:
               offset = (int) 6831486410202049571L ^ 0x6cc1;
               break;
            case 179:
               offset = 0x5451 ^ 0x5417;
               break;
            case 180:
               offset = (int) 1151338633064640532L ^ 0x70a8;
               break;
            case 181:
               offset = 0x633c ^ 0x6310;
               break;
            case 182:
               offset = (int) 8932941894418174965L ^ 0x1332;
               break;
            case 183:
               offset = (int) -3911304979914143180L ^ 0x4a60;
               break;
            case 184:
               offset = 0x4a63 ^ (int) -945572225996535077L;
               break;
            case 185:
               offset = 0x7a23 ^ (int) -3890417566111204853L;
               break;
            case 186:
               offset = 0x6ff ^ 0x6c3;
               break;
            case 187:
               offset = 0x5ec8 ^ (int) 2951345859016547917L;
               break;
            case 188:
               offset = 0x5edd ^ 0x5e41;
               break;
            case 189:
               offset = 0x49af ^ (int) -2081374974509037150L;
               break;
            case 190:
               offset = (int) -3597321928315996230L ^ 0x7773;
               break;
            case 191:
               offset = (int) -8911761477946302618L ^ 0x1fe2;
               break;
            case 192:
               offset = (int) -1580085263806227930L ^ 0x1a0f;
               break;
            case 193:
               offset = 0x53f0 ^ (int) -4444272952053050497L;
               break;
            case 194:
               offset = (int) 5945610192350634910L ^ 0x63ea;
               break;
            case 195:
               offset = (int) 723961469825211705L ^ 0x5d19;
               break;
            case 196:
               offset = (int) 4616366149800559894L ^ 0x549;
               break;
            case 197:
               offset = 0x1817 ^ (int) 7786627479736686826L;
               break;
            case 198:
               offset = 0x5930 ^ 0x59ae;
               break;
            case 199:
               offset = (int) -9013330127282490008L ^ 0x35e2;
               break;
            case 200:
               offset = 0x7a12 ^ (int) 2821812462867741281L;
               break;
            case 201:
               offset = (int) 1759743088667927539L ^ 0x23d7;
               break;
            case 202:
               offset = 0x1bce ^ 0x1b4c;
               break;
            case 203:
               offset = 0x468f ^ 0x465a;
               break;
            case 204:
               offset = 0x2621 ^ 0x2656;
               break;
            case 205:
               offset = (int) -3455033153607951209L ^ 0x1c29;
               break;
            case 206:
               offset = 0x3f32 ^ 0x3f94;
               break;
            case 207:
               offset = 0x7362 ^ (int) 1225890026848547812L;
               break;
            case 208:
               offset = 0x1d0c ^ (int) 3132909528371174673L;
               break;
            case 209:
               offset = 0x5f68 ^ 0x5fe5;
               break;
            case 210:
               offset = 0x2be4 ^ 0x2b4e;
               break;
            case 211:
               offset = 0x24fb ^ 0x24eb;
               break;
            case 212:
               offset = 0x7a32 ^ (int) 6643637039029844647L;
               break;
            case 213:
               offset = (int) 1441012384515761650L ^ 0x2583;
               break;
            case 214:
               offset = 0x3654 ^ (int) 3492991297180939891L;
               break;
            case 215:
               offset = 0x529c ^ (int) 2866191999160046096L;
               break;
            case 216:
               offset = 0x30c ^ 0x3de;
               break;
            case 217:
               offset = (int) 1043026648850525811L ^ 0x6e68;
               break;
            case 218:
               offset = 0x2534 ^ (int) 5582240961083221282L;
               break;
            case 219:
               offset = 0x219b ^ 0x21f7;
               break;
            case 220:
               offset = (int) 3061591922838615065L ^ 0x3457;
               break;
            case 221:
               offset = (int) 7252197668233940067L ^ 0xc53;
               break;
            case 222:
               offset = 0x7a1e ^ 0x7a11;
               break;
            case 223:
               offset = (int) -4650870804660069099L ^ 0x5d72;
               break;
            case 224:
               offset = 0x7848 ^ 0x7866;
               break;
            case 225:
               offset = 0x31c3 ^ (int) -5314379372843486863L;
               break;
            case 226:
               offset = 0x3849 ^ 0x387d;
               break;
            case 227:
               offset = (int) 4544014706985153092L ^ 0x3262;
               break;
            case 228:
               offset = 0x1eed ^ (int) -736514783058059716L;
               break;
            case 229:
               offset = 0x49b6 ^ (int) -3315601481339483851L;
               break;
            case 230:
               offset = (int) -3384695389029391103L ^ 0x25b0;
               break;
            case 231:
               offset = 0x7df9 ^ 0x7dec;
               break;
            case 232:
               offset = 0x2ebf ^ 0x2e1f;
               break;
            case 233:
               offset = 0x7d4f ^ (int) 1366800662515449281L;
               break;
            case 234:
               offset = 0x52e4 ^ 0x524d;
               break;
            case 235:
               offset = 0x2215 ^ (int) -5825335384187330020L;
               break;
            case 236:
               offset = 0x4777 ^ (int) -856079822105852002L;
               break;
            case 237:
               offset = 0x3a00 ^ 0x3a17;
               break;
            case 238:
               offset = 0x5214 ^ (int) 94101724138066501L;
               break;
            case 239:
               offset = 0x13d8 ^ (int) -670931757729573965L;
               break;
            case 240:
               offset = 0x5ffc ^ 0x5fcb;
               break;
            case 241:
               offset = 0x3971 ^ (int) -5205400564891895372L;
               break;
            case 242:
               offset = 0x33cb ^ (int) -6606292109412518976L;
               break;
            case 243:
               offset = (int) 324424984678133960L ^ 0x70b8;
               break;
            case 244:
               offset = 0x3852 ^ 0x3891;
               break;
            case 245:
               offset = 0x3ba2 ^ (int) 254922015713016798L;
               break;
            case 246:
               offset = 0x64ff ^ (int) 2523885317577008379L;
               break;
            case 247:
               offset = (int) -7535257135689485408L ^ 0x33b4;
               break;
            case 248:
               offset = (int) 8664722183215400210L ^ 0x45e9;
               break;
            case 249:
               offset = 0xf1d ^ 0xf78;
               break;
            case 250:
               offset = 0x2ff3 ^ (int) -8787882264508747796L;
               break;
            case 251:
               offset = (int) 8204034121211595736L ^ 0x4bb7;
               break;
            case 252:
               offset = (int) 2583617150044361669L ^ 0x5370;
               break;
            case 253:
               offset = 0x69a3 ^ (int) 7151300176257247614L;
               break;
            case 254:
               offset = 0x4cf1 ^ 0x4c6c;
               break;
            default:
               offset = 0x6a6d ^ 0x6aa6;
               break;
         }
         // Both starting keys are derived from parts of seed, with this shift subtracted.
         int shift = offset;
         // The even key is the masked low part of seed minus the shift. For example, masked bits
         // 10 and shift 20 give -10, which the next step raises to 246.
         int evenKey = ((short) seed & (0x298e ^ 0x2971)) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }
         // The odd key is taken from a higher masked field of seed, moved down by the unsigned
         // shift, and then adjusted by the same subtraction and wrap as the even key.
         int oddKey = (((short) seed & (0x91e3 ^ 0x6e1c)) >>> (0x2f7c ^ (int) 2234306742601133940L)) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Positions alternate between the two keys according to their remainder, and each
         // character is XORed with the current key for its phase.
         for (int pos = 0x3da ^ (int) -6981593885109648422L; pos < chars.length; pos++) {
            int phase = pos % (0x49ab ^ (int) 1225092627515328937L);
            int at = pos;
            char current = chars[at];
            if (phase == 0) {
               chars[at] = (char) (current ^ evenKey);
               // After the XOR, chars[pos] already holds the decoded character, so each key is
               // rotated and mixed with plaintext before its next use. Decoding must therefore run
               // front to back and cannot start mid-string.
               evenKey = ((evenKey >>> (0x189c ^ 0x189f) | evenKey << ((int) 7531280554319175346L ^ 0x5eb7)) ^ chars[pos])
                       & (0x5aea ^ 0x5a15);
            } else {
               chars[at] = (char) (current ^ oddKey);
               oddKey = ((oddKey >>> (0x31fb ^ 0x31f8) | oddKey << ((int) 7787528220278022340L ^ 0x60c1)) ^ chars[pos])
                       & (0x6ee1 ^ (int) 5723306194097958430L);
            }
         }
         // The decoded text passes through linked cell 37 before it is cached, so the cache holds
         // whatever that target returns.
         decodedStrings[slot] = cachedString(new String(chars));
      }
      return decodedStrings[slot];
   }

   // Bootstrap of the invokedynamic call sites: the target is described by a hex encoded, Base64 encoded, XOR masked string.
   public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pair of characters is read as one hexadecimal code unit. For "4A6" this yields the
      // char with code 0x4A, then, because Math.min trims the last substring to one character, the
      // char with code 6. A non-hex pair throws NumberFormatException.
      StringBuilder text = new StringBuilder();
      int i = 0;
      while (i < ((String) encoded).length()) {
         text.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
         i += 2;
      }
   
      // The hex-decoded text must be valid Base64, or the decoder throws IllegalArgumentException
      // and linking fails.
      byte[] encodedData = Base64.getDecoder().decode(text.toString());
      byte[] decodedData = new byte[encodedData.length];
      // The key is the byte form of a fixed literal in the platform default charset, applied
      // cyclically across the data.
      byte[] key = "KEY_PLACEHOLDER".getBytes();
   
      for (int pos = 0x4826 ^ (int) -2250636538972977114L;
           pos < encodedData.length; pos += 1) {
         // pos % key.length restarts the key from its first byte whenever the data is longer than
         // the key.
         byte keyByte = key[pos % key.length];
         decodedData[pos] = (byte) (encodedData[pos] ^ keyByte);
      }
   
      // Uses the platform default charset, so bytes outside ASCII may decode differently depending
      // on the running JVM's encoding setting.
      String decodedString = new String(decodedData);
      String[] parts = decodedString.split("", (int) 4446095491360383037L ^ 0x6039);
   
      // Collects the textual parts first and then the lookup and the requested type, in the slots
      // resolve reads them from.
      Object[] linkArguments = new Object[0xf77 ^ 0xf71];
      // Copies a fixed number of leading parts. If the split yields fewer parts, arraycopy throws
      // IndexOutOfBoundsException.
      System.arraycopy(parts, 0x3508 ^ (int) -5965961804688378616L, linkArguments, (int) 4311841423642067915L ^ 0x3cb, 0x28b4 ^ 0x28b0);
   
      // The lookup and the type are stored after the copied parts, and resolve casts them back to
      // MethodHandles.Lookup and MethodType.
      linkArguments[0x6155 ^ 0x6151] = lookup;
      linkArguments[0x1334 ^ (int) -5892456566153538767L] = type;
   
      // The handle is wrapped in a constant site, so the target chosen at first link never changes
      // for that call site.
      Object handle = resolve(linkArguments);
      return wrapConstant(handle);
   }

   /**
    * Builds the handle from the array. It parses a numeric kind string with Integer.parseInt,
    * loads the owner class with Class.forName, and resolves a method descriptor against the class
    * loader of another named class. It also takes the member name and, for special lookups, a
    * caller class. asType then adapts the handle to the call site's requested type and throws
    * WrongMethodTypeException if no such conversion exists.
    */
   public static Object resolve(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         Object handle = lookupHandle(
                 Integer.parseInt((String) parts[0x60d1 ^ (int) -67171218335178542L]),
                 parts[0x5cd5 ^ (int) -7034312508429017903L],
                 Class.forName((String) parts[(int) 3041101381193704378L ^ 0x23ba]),
                 parts[0x6969 ^ 0x6968],
                 MethodType.fromMethodDescriptorString((String) parts[0x6686 ^ (int) -2440042767070501244L], Class.forName(parts[(int) -5254941870189956103L ^ 0x33fd].toString()).getClassLoader()),
                 Class.forName(parts[0x578d ^ (int) -832344320999663735L].toString())
         );
   
         return ((MethodHandle) handle).asType((MethodType) parts[(int) 3000623397488058573L ^ 0x60c8]);
      } catch (Throwable e) {
         throw e;
      }
   }

   public static Object wrapConstant(Object handle) {
      // A ConstantCallSite's target cannot be replaced, so each linked site keeps the handle found
      // the first time it was linked.
      return new ConstantCallSite((MethodHandle) handle);
   }

   public static Object lookupHandle(
           Object methodKind,
           Object lookup,
           Object owner,
           Object name,
           Object methodType,
           Object specialCaller
   ) throws IllegalAccessException, NoSuchMethodException {
      // One kind value selects findStatic and another selects findVirtual. Every other value falls
      // through to findSpecial, which also needs specialCaller. Each find throws
      // NoSuchMethodException or IllegalAccessException when the member is missing or not
      // accessible from the given lookup.
      return ((Integer) methodKind).intValue() == (0x3ae4 ^ (int) -4531591672995235048L)
              ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) methodType)
              : ((Integer) methodKind).intValue() == (0x2703 ^ (int) -8484461340650346923L)
              ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) methodType)
              : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) methodType, (Class) specialCaller);
   }

   private static int hashNumber1(Object value) {
      // Shows the pattern every linked helper follows: read its own cell, link on a miss, then
      // invoke the target. A LinkageError raised during linking is stored in the cell, so later
      // calls rethrow it without retrying. The (int) cast and the Object parameter must match
      // intFromObject exactly, because invokeExact rejects any difference in static types with
      // WrongMethodTypeException.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // keep stores a value only if the cell is still empty and returns whatever the cell
            // then holds, so concurrent first calls all end up using one Linkage.
            linked = Linkage.keep(0,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         // linked.get() rethrows a stored linking error. Throwables raised by the target itself
         // leave unchanged through Linkage.pass.
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Caches in cell 1 the handle to this class's static method whose type bootstrapType
      // describes. Every other helper uses this handle to link its own site.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1,
                    MethodHandles.lookup().findStatic(Position.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // A reflective failure is turned into the matching LinkageError by Linkage.failure
            // before it is stored, because Linkage keeps only LinkageError values.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      // After a failed lookup this throws the stored error on every call, so every helper that
      // still has to link fails the same way.
      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType() {
      // Three Object parameters and an Object result, the same shape as bootstrap's declaration.
      // Changing bootstrap's signature requires changing this type as well.
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType intFromObject() {
      // Type of the int-returning helpers. Linkage.site compares it with the produced site's
      // target type, so it must equal the shape used at invocation.
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static int hashNumber2(Object value) {
      // Same pattern as hashNumber1, using cell 2. Cell 1 belongs to bootstrapHandle, so the
      // numbering skips it.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int hashNumber3(Object value) {
      // Same pattern, using cell 3; it supplies the third term of hashCode.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static BlockData hashData(Object value) {
      // Returns BlockData through the type from dataFromObject. The cast to BlockData must stay
      // exact for invokeExact to accept the call.
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    dataFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         return (BlockData) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType dataFromObject() {
      // Object in, BlockData out; shared by hashData, shownData, ownData and otherData.
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(BlockData.class, parameters);
   }

   private static int hashOfData(Object value) {
      // Called only with non-null data, because hashCode substitutes 43 for null before reaching
      // this call.
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void afterInit() {
      // Takes no arguments and returns nothing. It links on the first construction only, and later
      // constructions reuse the site in cell 6.
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    voidNoArgs()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType voidNoArgs() {
      // Empty parameter list with a void result, matching the argument-free invokeExact in
      // afterInit.
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
   }

   private static String builtText(Object builder) {
      // Last step of toString; the builder is typed Object here to match stringFromObject under
      // invokeExact.
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    stringFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringFromObject() {
      // Shared by builtText and cachedString, which both use a one-Object-to-String target.
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static StringBuilder appendText5(Object builder, String text) {
      // The outermost append in toString. Like the other append helpers it returns a
      // StringBuilder, which lets the calls nest.
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType builderFromObjectString() {
      // Shared by the five text-appending helpers, each with its own cell.
      Class<?>[] parameters = {Object.class, String.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   private static StringBuilder appendData(Object builder, Object value) {
      // Appends a value typed Object. toString passes the result of shownData here, which may be
      // null.
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjects()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType builderFromObjects() {
      // Two Object parameters returning StringBuilder, used only by appendData.
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   private static StringBuilder appendText4(Object builder, String text) {
      // Uses cell 10; in toString its text sits between number3 and the data value.
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendNumber3(Object builder, int number) {
      // The int is passed unboxed, matching the int parameter in builderFromObjectInt; boxing it
      // would break invokeExact.
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectInt()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, number);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType builderFromObjectInt() {
      // Shared by the three number-appending helpers.
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   private static StringBuilder appendText3(Object builder, String text) {
      // Uses cell 12 and appends the piece produced by text3.
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendNumber2(Object builder, int number) {
      // Uses cell 13 and appends the value produced by number2.
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectInt()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, number);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendText2(Object builder, String text) {
      // Uses cell 14 and appends the piece produced by text2.
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendNumber1(Object builder, int number) {
      // Uses cell 15 and appends the value produced by number1.
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectInt()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, number);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder appendText1(Object builder, String text) {
      // Uses cell 16 and is the first append applied to the new builder in toString.
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    builderFromObjectString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String text1(int id, int seed) {
      // Takes the two int arguments written in toString and returns a String through cell 17. Its
      // (int,int)String shape is the same as decodeString's parameters and result.
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    stringFromInts()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringFromInts() {
      // Shared by text1 to text5, which differ only in their cell index and arguments.
      Class<?>[] parameters = {int.class, int.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static int number1(Object value) {
      // Reads an int from the given object through cell 18; toString passes this.
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String text2(int id, int seed) {
      // Same shape as text1, using cell 19.
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    stringFromInts()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int number2(Object value) {
      // Same shape as number1, using cell 20.
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String text3(int id, int seed) {
      // Same shape as text1, using cell 21.
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    stringFromInts()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int number3(Object value) {
      // Same shape as number1, using cell 22.
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String text4(int id, int seed) {
      // Same shape as text1, using cell 23.
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    stringFromInts()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static BlockData shownData(Object value) {
      // Reads a BlockData value through cell 24 for toString; the result may be null.
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    dataFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }
      try {
         return (BlockData) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String text5(int id, int seed) {
      // Same shape as text1, using cell 25; it supplies the last piece of toString.
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    stringFromInts()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean canEqualCheck(Object first, Object second) {
      // Takes two objects and returns a boolean through cell 26. equals passes the other instance
      // first and this second.
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    booleanFromObjects()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType booleanFromObjects() {
      // Shared by canEqualCheck and dataEquals.
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static int ownNumber1(Object value) {
      // The own and other values use separate cells even though their types are identical, so each
      // call site links and fails independently.
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int otherNumber1(Object value) {
      // Same shape as ownNumber1, using cell 28; equals passes the other instance here.
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int ownNumber2(Object value) {
      // Cell 29 is the this-side of the second comparison in equals.
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int otherNumber2(Object value) {
      // Cell 30 is the other-side of the second comparison in equals.
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int ownNumber3(Object value) {
      // Cell 31 is the this-side of the third comparison in equals.
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int otherNumber3(Object value) {
      // Cell 32 is the other-side of the third comparison in equals.
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    intFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static BlockData ownData(Object value) {
      // Cell 33 supplies this object's data for equals; a null result is handled by the caller.
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    dataFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, null, error);
         }
      }
      try {
         return (BlockData) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static BlockData otherData(Object value) {
      // Cell 34 supplies the other object's data for equals.
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    dataFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, null, error);
         }
      }
      try {
         return (BlockData) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean dataEquals(Object first, Object second) {
      // Cell 35. equals calls it only with a non-null first argument; the second may be null.
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    booleanFromObjects()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static char[] toChars(Object value) {
      // Cell 36. decodeString overwrites the returned array in place during decoding.
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    charsFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
         }
      }
      try {
         return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType charsFromObject() {
      // Object in, char array out; used only by toChars.
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static String cachedString(Object value) {
      // Cell 37. It runs on each freshly decoded String before decodeString caches it.
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage.keep(37,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    stringFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean containsCheck(Object target, int x, int y, int z) {
      // Receives the target plus three ints. The ints must stay primitive to match
      // booleanFromObjectInts under invokeExact.
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage.keep(38,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    booleanFromObjectInts()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, x, y, z);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType booleanFromObjectInts() {
      // One Object and three int parameters returning boolean, matching the arguments get passes.
      Class<?>[] parameters = {Object.class, int.class, int.class, int.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static O00O0OO0OOO00O0OOO00 wrapData(Object value) {
      // Declared with the raw type, so get's generic return type is satisfied through an unchecked
      // conversion.
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage.keep(39,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "",
                    entryFromObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, null, error);
         }
      }
      try {
         return (O00O0OO0OOO00O0OOO00) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType entryFromObject() {
      // Object in, with the raw type as the result, matching the cast in wrapData.
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(O00O0OO0OOO00O0OOO00.class, parameters);
   }

   // Keeps, per call site, either the linked value or the error raised while linking it.
   private static final class Linkage {
      /**
       * Forty cells, one per helper index 0 to 39. A new helper needs an unused index below 40 or
       * a larger array, since index 40 throws IndexOutOfBoundsException.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(40);
      final Object value;
      /**
       * The helpers store either a linked object with a null error or a null value with an error,
       * so get can decide by the error field alone.
       */
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet replaces only null, so the first Linkage stored for a cell is permanent.
         // A thread that loses the race drops its own result and returns the winner's, which may
         // be an error even if the loser linked successfully.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            // The same error instance is thrown on every call, so its stack trace keeps pointing
            // at the first linking attempt.
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // Every caller passes the lookup, the name and the type in that order, so arguments[2]
            // is the expected MethodType. The ClassCastException and WrongMethodTypeException
            // thrown below are caught by the Throwable branch and wrapped in BootstrapMethodError,
            // a LinkageError, which is what the helpers' catch clauses expect.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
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

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as it is. Otherwise the exception
         // type is mapped: IllegalAccessException to IllegalAccessError, NoSuchMethodException to
         // NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
         // IncompatibleClassChangeError, each with the original message. These exception types are
         // disjoint, so at most one mapping applies.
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
         // Chains the underlying cause if there is one, or else the exception itself, so the
         // original reason stays reachable from the error.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Erasure makes the cast to T unchecked, so checked exceptions leave without being
         // declared. The RuntimeException return type only lets callers write throw in front of
         // the call; the method never returns normally.
         throw (T) thrown;
      }
   }
}
