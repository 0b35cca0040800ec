/*
 * Runs a per-move check that derives a heading from the horizontal displacement between two
 * locations, compares it with yaw values read through helper calls, and reports through a
 * scheduled task after a run of moves whose offset stays above 50 while changing by less than 5
 * between moves. Each helper except bootstrapHandle reaches its real target through a call site
 * linked on first use: the helper fetches the bootstrap method from bootstrapHandle, Linkage.site
 * runs bootstrap, bootstrap decodes the call description and hands it to resolveHandle and
 * findHandle, and toCallSite wraps the resulting handle. Linked sites and link failures are stored
 * in Linkage.cells, one slot per helper, and only the first value stored in a slot is ever used.
 * The instance fields lastAngle and threshold carry state from one handle call to the next, so
 * calls for one player must arrive in move order. decode keeps a separate cache of decoded strings
 * in decrypted.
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
import java.util.function.Predicate;

import org.bukkit.World;
import org.bukkit.entity.Player;

@CheckInfo(
   type = CheckType.SPEED,
   subType = "E",
   friendlyName = "OmniSprint",
   version = ReleaseStage.RELEASE,
   minViolations = -1.0,
   maxViolations = 20
)
public class OmniSprint extends AbstractMovementCheck {
   /**
    * Encoded string entries, indexed by the slot that decode computes; assigned once in the static
    * initializer and never changed afterwards.
    */
   private static final String[] XorBlock;
   /**
    * Cache parallel to XorBlock: a null entry means that slot has not been decoded yet, and a
    * filled entry is returned as is on every later decode call for that slot.
    */
   private static final String[] decrypted = new String[1];
   /**
    * The offset value stored by the previous move that passed the gate in handle; null means there
    * is no baseline, so the next gated move only records its offset and compares nothing.
    */
   private Double lastAngle = null;
   /**
    * Run counter for suspicious moves: it rises by one per qualifying move, returns to 0 when a
    * report is scheduled or the offset drops to 50 or below, and is set to -20 by the scheduled
    * task when its nearby check fails.
    */
   private int threshold;

   /**
    * Turns a decoded call description into a method handle. parts[0] is the owner class name,
    * parts[1] the member name, parts[2] a method descriptor, parts[3] the lookup kind as decimal
    * text, parts[4] the Lookup object and parts[5] the MethodType the call site expects. The final
    * asType adapts the found handle to parts[5], which is what lets Linkage.site's exact type
    * comparison succeed; a descriptor naming a class that cannot be loaded surfaces as
    * ClassNotFoundException or TypeNotPresentException.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
      } catch (Throwable thrown) {
         // Rethrows whatever the lookup raised, unchanged, so the caller sees the original failure
         // type rather than a wrapper.
         throw thrown;
      }
   }

   /**
    * Chooses the lookup style from the kind code: 569 selects findStatic, 14271 selects
    * findVirtual, and any other value falls through to findSpecial with caller as the special
    * caller class. All arguments arrive as Object and are cast here, so a wrong argument type
    * fails with ClassCastException.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == 569 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((Integer) kind).intValue() == 14271 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
   }

   /**
    * Starts the counter at zero; lastAngle also starts null, so the first gated move for a new
    * instance records a baseline and cannot change threshold.
    */
   public OmniSprint() {
      this.threshold = 0;
   }

   /**
    * A ConstantCallSite keeps its target fixed for its whole life, so once a helper's cell holds
    * this site the target never changes.
    */
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   // Decodes the hex/Base64/XOR-encoded handle description in the name and binds a constant call site.
   public static Object bootstrap(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Rebuilds text from the name, reading it as two hex digits per character; for example
      // "4142" becomes "AB". When the length is odd, Math.min makes the last step parse the single
      // remaining digit alone, and any non-hex pair throws NumberFormatException.
      StringBuilder builder = new StringBuilder();

      for (int i = 0; i < ((String) name).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) name).substring(i, Math.min(i + 2, ((String) name).length())), 16));
      }

      String encoded = builder.toString();
      // Base64 decoding of the rebuilt text; malformed input throws IllegalArgumentException,
      // which Linkage.site wraps in a BootstrapMethodError that the calling helper then caches.
      byte[] data = Base64.getDecoder().decode(encoded);
      // The output buffer has the same length as the decoded bytes, because XOR changes values but
      // never the count.
      byte[] plain = new byte[data.length];
      byte[] key = new byte[16];
      // XOR key bytes are placeholders
      key[0] = 0;
      key[1] = 0;
      key[2] = 0;
      key[3] = 0;
      key[4] = 0;
      key[5] = 0;
      key[6] = 0;
      key[7] = 0;
      key[9] = 0;
      key[10] = 0;
      key[11] = 0;
      key[12] = 0;
      key[13] = 0;
      key[14] = 0;
      key[15] = 0;

      // Each byte is XORed with key[i % 16], so the key repeats every 16 bytes; byte 20, for
      // example, uses key[4], and byte 16 uses key[0] again.
      for (int i = 0; i < data.length; ++i) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte) (data[i] ^ keyByte);
      }

      // Six slots in the layout resolveHandle reads: four decoded pieces, then the Lookup and the
      // expected MethodType.
      Object[] parts = new Object[6];
      // The decoded bytes become a String in the platform default charset and are split into at
      // most four pieces, which are copied into parts[0] through parts[3]; fewer than four pieces
      // makes arraycopy throw ArrayIndexOutOfBoundsException.
      System.arraycopy((new String(plain)).split("", 4), 0, parts, 0, 4);
      // The lookup object passed in by Linkage.site becomes slot 4, the slot resolveHandle uses
      // for the lookup and for the caller class.
      parts[4] = lookup;
      // The expected type is kept so resolveHandle can adapt the handle to it with asType.
      parts[5] = type;
      // The handle from resolveHandle is wrapped in a constant call site, the object Linkage.site
      // requires as its result.
      return toCallSite(resolveHandle(parts));
   }

   // Decrypts and caches an entry of the string table.
   private static String decode(int index, int seed) {
      // The slot is index XORed with 12402 and cut to 16 bits, so it lies between 0 and 65535; it
      // must also fall inside both XorBlock and decrypted, otherwise the array access throws
      // ArrayIndexOutOfBoundsException.
      int slot = (index ^ 12402) & 0xFFFF;
      // Decoding runs only while the cache entry is still empty; later calls for the same slot
      // skip straight to the return.
      if (decrypted[slot] == null) {
         // The raw characters come from the linked site in cell 0, fed the stored entry for this
         // slot.
         char[] chars = decodeChars(XorBlock[slot]);
         short offset;
         // The low byte of the first character selects the shift value, giving 256 possible
         // selectors; cases 0 through 254 are listed, so the default branch serves selector 255
         // only. An empty character array throws ArrayIndexOutOfBoundsException on this read.
         switch (chars[0] & 0xFF) {
         case 0:
            offset = 173;
            break;
         case 1:
            offset = 222;
            break;
         case 2:
            offset = 134;
            break;
         case 3:
            offset = 111;
            break;
         case 4:
            offset = 139;
            break;
         case 5:
            offset = 251;
            break;
         case 6:
            offset = 209;
            break;
         case 7:
            offset = 165;
            break;
         case 8:
            offset = 113;
            break;
         case 9:
            offset = 60;
            break;
         case 10:
            offset = 157;
            break;
         case 11:
            offset = 186;
            break;
         case 12:
            offset = 65;
            break;
         case 13:
            offset = 215;
            break;
         case 14:
            offset = 88;
            break;
         case 15:
            offset = 32;
            break;
         case 16:
            offset = 159;
            break;
         case 17:
            offset = 9;
            break;
         case 18:
            offset = 227;
            break;
         case 19:
            offset = 5;
            break;
         case 20:
            offset = 42;
            break;
         case 21:
            offset = 107;
            break;
         case 22:
            offset = 166;
            break;
         case 23:
            offset = 16;
            break;
         case 24:
            offset = 89;
            break;
         case 25:
            offset = 117;
            break;
         case 26:
            offset = 121;
            break;
         case 27:
            offset = 148;
            break;
         case 28:
            offset = 31;
            break;
         case 29:
            offset = 8;
            break;
         case 30:
            offset = 240;
            break;
         case 31:
            offset = 122;
            break;
         case 32:
            offset = 58;
            break;
         case 33:
            offset = 44;
            break;
         case 34:
            offset = 223;
            break;
         case 35:
            offset = 17;
            break;
         case 36:
            offset = 196;
            break;
         case 37:
            offset = 198;
            break;
         case 38:
            offset = 47;
            break;
         case 39:
            offset = 213;
            break;
         case 40:
            offset = 183;
            break;
         case 41:
            offset = 85;
            break;
         case 42:
            offset = 197;
            break;
         case 43:
            offset = 3;
            break;
         case 44:
            offset = 96;
            break;
         case 45:
            offset = 180;
            break;
         case 46:
            offset = 55;
            break;
         case 47:
            offset = 234;
            break;
         case 48:
            offset = 4;
            break;
         case 49:
            offset = 61;
            break;
         case 50:
            offset = 97;
            break;
         case 51:
            offset = 158;
            break;
         case 52:
            offset = 205;
            break;
         case 53:
            offset = 236;
            break;
         case 54:
            offset = 217;
            break;
         case 55:
            offset = 78;
            break;
         case 56:
            offset = 91;
            break;
         case 57:
            offset = 155;
            break;
         case 58:
            offset = 33;
            break;
         case 59:
            offset = 137;
            break;
         case 60:
            offset = 191;
            break;
         case 61:
            offset = 126;
            break;
         case 62:
            offset = 228;
            break;
         case 63:
            offset = 2;
            break;
         case 64:
            offset = 160;
            break;
         case 65:
            offset = 214;
            break;
         case 66:
            offset = 237;
            break;
         case 67:
            offset = 138;
            break;
         case 68:
            offset = 153;
            break;
         case 69:
            offset = 135;
            break;
         case 70:
            offset = 119;
            break;
         case 71:
            offset = 104;
            break;
         case 72:
            offset = 136;
            break;
         case 73:
            offset = 187;
            break;
         case 74:
            offset = 70;
            break;
         case 75:
            offset = 220;
            break;
         case 76:
            offset = 7;
            break;
         case 77:
            offset = 167;
            break;
         case 78:
            offset = 140;
            break;
         case 79:
            offset = 162;
            break;
         case 80:
            offset = 83;
            break;
         case 81:
            offset = 253;
            break;
         case 82:
            offset = 63;
            break;
         case 83:
            offset = 207;
            break;
         case 84:
            offset = 39;
            break;
         case 85:
            offset = 26;
            break;
         case 86:
            offset = 254;
            break;
         case 87:
            offset = 1;
            break;
         case 88:
            offset = 23;
            break;
         case 89:
            offset = 76;
            break;
         case 90:
            offset = 185;
            break;
         case 91:
            offset = 208;
            break;
         case 92:
            offset = 101;
            break;
         case 93:
            offset = 147;
            break;
         case 94:
            offset = 68;
            break;
         case 95:
            offset = 18;
            break;
         case 96:
            offset = 131;
            break;
         case 97:
            offset = 243;
            break;
         case 98:
            offset = 49;
            break;
         case 99:
            offset = 171;
            break;
         case 100:
            offset = 206;
            break;
         case 101:
            offset = 11;
            break;
         case 102:
            offset = 36;
            break;
         case 103:
            offset = 13;
            break;
         case 104:
            offset = 40;
            break;
         case 105:
            offset = 106;
            break;
         case 106:
            offset = 216;
            break;
         case 107:
            offset = 181;
            break;
         case 108:
            offset = 20;
            break;
         case 109:
            offset = 161;
            break;
         case 110:
            offset = 129;
            break;
         case 111:
            offset = 245;
            break;
         case 112:
            offset = 179;
            break;
         case 113:
            offset = 10;
            break;
         case 114:
            offset = 103;
            break;
         case 115:
            offset = 118;
            break;
         case 116:
            offset = 247;
            break;
         case 117:
            offset = 244;
            break;
         case 118:
            offset = 80;
            break;
         case 119:
            offset = 210;
            break;
         case 120:
            offset = 248;
            break;
         case 121:
            offset = 87;
            break;
         case 122:
            offset = 67;
            break;
         case 123:
            offset = 6;
            break;
         case 124:
            offset = 84;
            break;
         case 125:
            offset = 30;
            break;
         case 126:
            offset = 34;
            break;
         case 127:
            offset = 59;
            break;
         case 128:
            offset = 133;
            break;
         case 129:
            offset = 90;
            break;
         case 130:
            offset = 143;
            break;
         case 131:
            offset = 176;
            break;
         case 132:
            offset = 57;
            break;
         case 133:
            offset = 52;
            break;
         case 134:
            offset = 27;
            break;
         case 135:
            offset = 24;
            break;
         case 136:
            offset = 21;
            break;
         case 137:
            offset = 231;
            break;
         case 138:
            offset = 93;
            break;
         case 139:
            offset = 194;
            break;
         case 140:
            offset = 94;
            break;
         case 141:
            offset = 184;
            break;
         case 142:
            offset = 151;
            break;
         case 143:
            offset = 69;
            break;
         case 144:
            offset = 164;
            break;
         case 145:
            offset = 115;
            break;
         case 146:
            offset = 156;
            break;
         case 147:
            offset = 146;
            break;
         case 148:
            offset = 108;
            break;
         case 149:
            offset = 169;
            break;
         case 150:
            offset = 241;
            break;
         case 151:
            offset = 38;
            break;
         case 152:
            offset = 99;
            break;
         case 153:
            offset = 29;
            break;
         case 154:
            offset = 14;
            break;
         case 155:
            offset = 124;
            break;
         case 156:
            offset = 195;
            break;
         case 157:
            offset = 37;
            break;
         case 158:
            offset = 163;
            break;
         case 159:
            offset = 46;
            break;
         case 160:
            offset = 239;
            break;
         case 161:
            offset = 193;
            break;
         case 162:
            offset = 112;
            break;
         case 163:
            offset = 177;
            break;
         case 164:
            offset = 73;
            break;
         case 165:
            offset = 132;
            break;
         case 166:
            offset = 154;
            break;
         case 167:
            offset = 242;
            break;
         case 168:
            offset = 123;
            break;
         case 169:
            offset = 199;
            break;
         case 170:
            offset = 74;
            break;
         case 171:
            offset = 178;
            break;
         case 172:
            offset = 54;
            break;
         case 173:
            offset = 224;
            break;
         case 174:
            offset = 202;
            break;
         case 175:
            offset = 19;
            break;
         case 176:
            offset = 229;
            break;
         case 177:
            offset = 48;
            break;
         case 178:
            offset = 172;
            break;
         case 179:
            offset = 221;
            break;
         case 180:
            offset = 252;
            break;
         case 181:
            offset = 230;
            break;
         case 182:
            offset = 110;
            break;
         case 183:
            offset = 56;
            break;
         case 184:
            offset = 141;
            break;
         case 185:
            offset = 71;
            break;
         case 186:
            offset = 45;
            break;
         case 187:
            offset = 28;
            break;
         case 188:
            offset = 15;
            break;
         case 189:
            offset = 0;
            break;
         case 190:
            offset = 79;
            break;
         case 191:
            offset = 200;
            break;
         case 192:
            offset = 152;
            break;
         case 193:
            offset = 114;
            break;
         case 194:
            offset = 53;
            break;
         case 195:
            offset = 170;
            break;
         case 196:
            offset = 64;
            break;
         case 197:
            offset = 25;
            break;
         case 198:
            offset = 175;
            break;
         case 199:
            offset = 130;
            break;
         case 200:
            offset = 100;
            break;
         case 201:
            offset = 192;
            break;
         case 202:
            offset = 41;
            break;
         case 203:
            offset = 255;
            break;
         case 204:
            offset = 128;
            break;
         case 205:
            offset = 81;
            break;
         case 206:
            offset = 149;
            break;
         case 207:
            offset = 212;
            break;
         case 208:
            offset = 203;
            break;
         case 209:
            offset = 95;
            break;
         case 210:
            offset = 238;
            break;
         case 211:
            offset = 120;
            break;
         case 212:
            offset = 62;
            break;
         case 213:
            offset = 145;
            break;
         case 214:
            offset = 51;
            break;
         case 215:
            offset = 204;
            break;
         case 216:
            offset = 98;
            break;
         case 217:
            offset = 109;
            break;
         case 218:
            offset = 225;
            break;
         case 219:
            offset = 201;
            break;
         case 220:
            offset = 189;
            break;
         case 221:
            offset = 168;
            break;
         case 222:
            offset = 190;
            break;
         case 223:
            offset = 82;
            break;
         case 224:
            offset = 72;
            break;
         case 225:
            offset = 35;
            break;
         case 226:
            offset = 142;
            break;
         case 227:
            offset = 50;
            break;
         case 228:
            offset = 77;
            break;
         case 229:
            offset = 233;
            break;
         case 230:
            offset = 12;
            break;
         case 231:
            offset = 218;
            break;
         case 232:
            offset = 188;
            break;
         case 233:
            offset = 43;
            break;
         case 234:
            offset = 150;
            break;
         case 235:
            offset = 116;
            break;
         case 236:
            offset = 174;
            break;
         case 237:
            offset = 105;
            break;
         case 238:
            offset = 182;
            break;
         case 239:
            offset = 232;
            break;
         case 240:
            offset = 125;
            break;
         case 241:
            offset = 249;
            break;
         case 242:
            offset = 75;
            break;
         case 243:
            offset = 66;
            break;
         case 244:
            offset = 22;
            break;
         case 245:
            offset = 144;
            break;
         case 246:
            offset = 127;
            break;
         case 247:
            offset = 226;
            break;
         case 248:
            offset = 235;
            break;
         case 249:
            offset = 211;
            break;
         case 250:
            offset = 219;
            break;
         case 251:
            offset = 92;
            break;
         case 252:
            offset = 250;
            break;
         case 253:
            offset = 102;
            break;
         case 254:
            offset = 86;
            break;
         default:
            offset = 246;
         }

         // The chosen shift is subtracted from both seed bytes below to form the two starting
         // masks.
         short shift = offset;
         // The even-position mask starts as the low byte of seed minus shift, wrapped into 0 to
         // 255: a low byte of 16 with shift 40 gives -24, and adding 256 makes it 232.
         int evenMask = ((short) seed & 0xFF) - shift;
         if (evenMask < 0) {
            evenMask += 256;
         }

         // The odd-position mask uses bits 8 to 15 of seed in the same way; a seed of 0x1234
         // supplies 0x12, which is 18, before the shift is subtracted and the result wrapped.
         int oddMask = (((short) seed & 0xFFFF) >>> 8) - shift;
         if (oddMask < 0) {
            oddMask += 256;
         }

         // Characters at even and odd positions each use their own mask, and every mask update
         // depends on the character just decoded, so the loop must run front to back and cannot be
         // split or reordered.
         for (int i = 0; i < chars.length; ++i) {
            boolean odd = i % 2 != 0;
            char current = chars[i];
            if (!odd) {
               chars[i] = (char) (current ^ evenMask);
               // The mask is rotated right by three bits within eight bits, then XORed with the
               // decoded character, and the mask keeps it to 0 to 255; for example mask 1 rotates
               // to 32 before the XOR.
               evenMask = (evenMask >>> 3 | evenMask << 5) ^ chars[i];
               evenMask &= 0xFF;
            } else {
               chars[i] = (char) (current ^ oddMask);
               oddMask = (oddMask >>> 3 | oddMask << 5) ^ chars[i];
               oddMask &= 0xFF;
            }
         }

         // The decoded text passes through the linked site in cell 2 before caching, and that
         // result is what every later call for this slot returns.
         decrypted[slot] = asString(new String(chars));
      }

      // On the cached path, this is the value stored by the first successful decode for the slot.
      return decrypted[slot];
   }

   /**
    * Called with the previous and new location of a move. Moves failing the gate clear the
    * baseline; gated moves compute an offset, compare it with the previous offset, and count runs
    * that stay above 50 while changing by less than 5. The sixth consecutive qualifying move
    * schedules a task that either sends a report or sets the counter to -20.
    */
   @Override
   public void handle(PlayerLocation from, PlayerLocation to, long delta) {
      // All six conditions must hold before any angle work: two flag tests on playerData, one on
      // the new location, one on the previous location, a negated exemption test, a negated flag
      // test with code 3, and a tick count strictly greater than the limit; the && chain stops at
      // the first false one.
      if (isFlagSet(this.playerData, true) && isTrue(getFlag(to)) && isFlagSet(fromFlag(from)) && !isExempt(this.playerData) && !hasFlag(this.playerData, 3) && getTicks(this.playerData) > getMaxTicks(this.playerData)) {
         // Horizontal displacement of the move, new minus previous, on x and then on z.
         double x1 = getToX(to) - getFromX(from);
         double z1 = getToZ(to) - getFromZ(from);
         // x1 goes in as atan2's first argument and z1 as its second, and the result is negated
         // before the degree conversion; swapping the arguments or dropping the negation changes
         // every computed offset.
         double angle = toDegrees(-atan2(x1, z1));
         // The offset combines two differences, one against the new location's yaw and one against
         // the previous location's yaw, through the linked wrap site.
         double off = wrap(subtract(angle, getYaw(to)), subtractPrevious(angle, getPreviousYaw(from)));
         // A comparison needs a stored baseline and movement on both axes; a move along x only or
         // z only skips the comparison but still replaces lastAngle below.
         if (this.lastAngle != null && x1 != 0.0 && z1 != 0.0) {
            // diff measures how far the offset moved since the last gated move; lastAngle goes in
            // as its boxed Double and is unboxed through the linked site.
            double diff = difference(unboxDouble(this.lastAngle), off);
            // Only an offset strictly above 50 can count; an offset above 50 with a diff of 5 or
            // more leaves threshold as it was, neither raising nor resetting it.
            if (off > 50.0) {
               if (diff < 5.0) {
                  ++this.threshold;
                  // From 0, the sixth consecutive qualifying move raises threshold to 6 and passes
                  // this test; five in a row reach only 5.
                  if (this.threshold > 5) {
                     // The task captures this move's off and diff values, but reads playerData and
                     // player from the instance when it runs, so it sees whatever those fields
                     // hold at that time.
                     scheduleTask(this, () -> {
                        // The test area is a box built from the player's location and grown by 0.5
                        // on x, y and z; the predicate accepts only entities for which the
                        // BAD_VELOCITY test through hasFlagType is false.
                        if (checkNearby(expand(new BoundingBox(getPlayer(this.playerData)), 0.5, 0.5, 0.5), this.player, getWorld(this.player), entity -> !hasFlagType(BlockGroup.BAD_VELOCITY, entity))) {
                           // The message template comes from the linked decodeMessage site with
                           // two fixed int arguments.
                           String template = decodeMessage(0xbbec3072, 0x9d8d131f);
                           // The array holds two values, offset first and diff second, in the
                           // order the template expects them.
                           Object[] args = new Object[2];
                           args[0] = boxYaw(off);
                           args[1] = boxDifference(diff);
                           // The finished message is sent through the linked site with this check
                           // instance as the first argument.
                           sendMessage(this, format(template, args));
                        } else {
                           // Setting -20 means 26 more qualifying moves are needed to pass the
                           // greater-than-5 test again, unless a move with an offset of 50 or
                           // below resets the counter to 0 first.
                           this.threshold = -20;
                        }

                     });
                     // The counter restarts as soon as the task is scheduled, so counting
                     // continues while the task waits; a task that later sets -20 overwrites
                     // whatever count has built up since.
                     this.threshold = 0;
                  }
               }
            } else {
               // An offset of 50 or less ends the run and also erases the -20 penalty.
               this.threshold = 0;
            }
         }

         // The baseline is replaced on every gated move, including moves whose comparison was
         // skipped for lacking a baseline or for single-axis movement.
         this.lastAngle = boxAngle(off);
      } else {
         // A move failing the gate drops both the baseline and the count, so a run cannot continue
         // across such a move.
         this.lastAngle = null;
         this.threshold = 0;
      }

   }

   /**
    * Returns the characters for a stored entry through the site in cell 0. The first call links
    * the site and caches either it or the LinkageError from linking, and every later call reuses
    * that cached result.
    */
   private static char[] decodeChars(Object encoded) {
      // A null cell means no thread has linked this site yet.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // The site is built from the bootstrap handle, this class's lookup, a name and
            // decodeCharsType; Linkage.site rejects a target whose type differs from that
            // MethodType.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeCharsType()), null);
         } catch (LinkageError error) {
            // A link failure is cached as well, so later calls rethrow that same error instead of
            // linking again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the call's static types to match the site type exactly: an Object
         // argument and a char[] result, which the cast supplies. The get call sits inside the
         // try, so a cached link error also leaves through pass.
         return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(encoded);
      } catch (Throwable thrown) {
         // pass rethrows the throwable unchanged, including checked ones, without wrapping.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Finds this class's static bootstrap method through findStatic with bootstrapType, caching the
    * handle in cell 1; every other helper calls this method before linking its own site.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            // The lookup must find a static method whose parameters and return type match
            // bootstrapType exactly.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(OmniSprint.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into a LinkageError by failure, so the cell only ever
            // stores LinkageError values.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      // On a cached failure, get throws the stored error here, and callers see it while linking
      // their own site.
      return (MethodHandle) linked.get();
   }

   /**
    * Three Object parameters and an Object result, matching the declared signature of bootstrap,
    * so Linkage.site can pass it the lookup, the name and the expected type as plain arguments.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[3];
      parameters[2] = Object.class;
      parameters[1] = Object.class;
      parameters[0] = Object.class;
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Site type for decodeChars: one Object in, char[] out.
    */
   private static MethodType decodeCharsType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(char[].class, parameters);
   }

   /**
    * Passes a decoded String through the site in cell 2 and returns its String result; decode
    * caches whatever this returns.
    */
   private static String asString(Object value) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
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

   /**
    * Site type for asString: Object in, String out.
    */
   private static MethodType stringType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Linked test in cell 3 of type (Object, boolean) boolean; handle calls it with playerData and
    * true as the first gate condition.
    */
   private static boolean isFlagSet(Object data, boolean flag) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBooleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         // The boolean cast and the declared parameter types of this method form the exact
         // symbolic type that invokeExact checks against objectBooleanType.
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data, flag);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Two parameters, Object and primitive boolean, with a primitive boolean result.
    */
   private static MethodType objectBooleanType() {
      Class[] parameters = new Class[2];
      parameters[1] = Boolean.TYPE;
      parameters[0] = Object.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Linked test in cell 4; handle passes it the boxed Boolean from getFlag, typed as Object, so
    * the exact call type stays (Object) boolean.
    */
   private static boolean isTrue(Object value) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by isTrue, isFlagSet(Object) and isExempt, each of which still keeps its own cell and
    * can link to its own target.
    */
   private static MethodType objectToBooleanType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Linked call in cell 5 returning a boxed Boolean; handle hands the result straight to isTrue.
    */
   private static Boolean getFlag(Object value) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoxedType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type with a boxed Boolean result, shared by getFlag and fromFlag.
    */
   private static MethodType objectToBoxedType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Boolean.class, parameters);
   }

   /**
    * One-argument overload using cell 6, separate from the two-argument isFlagSet in cell 3;
    * handle passes it the Boolean returned by fromFlag.
    */
   private static boolean isFlagSet(Object value) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 7 returning a boxed Boolean for the previous location.
    */
   private static Boolean fromFlag(Object value) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoxedType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked test in cell 8; handle negates its result, so a true result blocks the whole check for
    * that move.
    */
   private static boolean isExempt(Object data) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked test in cell 9 taking an int code; handle passes 3 and negates the result.
    */
   private static boolean hasFlag(Object data, int flag) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBooleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(data, flag);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object and primitive int in, primitive boolean out.
    */
   private static MethodType objectIntToBooleanType() {
      Class[] parameters = new Class[2];
      parameters[1] = Integer.TYPE;
      parameters[0] = Object.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Linked call in cell 10 returning an int; handle requires it to be strictly greater than the
    * value from getMaxTicks.
    */
   private static int getTicks(Object data) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One Object in, primitive int out; shared by getTicks and getMaxTicks.
    */
   private static MethodType objectToIntType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Linked call in cell 11 returning the int that getTicks is compared against.
    */
   private static int getMaxTicks(Object data) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 12 returning a double read from the new location.
    */
   private static double getToX(Object location) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One Object in, primitive double out; shared by the four coordinate helpers and unboxDouble.
    */
   private static MethodType objectToDoubleType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Linked call in cell 13 returning a double read from the previous location.
    */
   private static double getFromX(Object location) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 14, the z-side partner of getToX.
    */
   private static double getToZ(Object location) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 15, the z-side partner of getFromX.
    */
   private static double getFromZ(Object location) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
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

   /**
    * Linked call in cell 16 of type (double) double, applied to the negated atan2 result.
    */
   private static double toDegrees(double radians) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(radians);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One primitive double in, primitive double out.
    */
   private static MethodType doubleToDoubleType() {
      Class[] parameters = new Class[1];
      parameters[0] = Double.TYPE;
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Linked call in cell 17 of type (double, double) double; argument order is kept exactly as
    * passed, x1 first and z1 second in handle.
    */
   private static double atan2(double y, double x) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(y, x);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Two primitive doubles in, one out; shared by atan2, wrap, subtract, subtractPrevious and
    * difference, each in its own cell.
    */
   private static MethodType doubleDoubleType() {
      Class[] parameters = new Class[2];
      parameters[1] = Double.TYPE;
      parameters[0] = Double.TYPE;
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Linked call in cell 18 that combines the two yaw differences into the offset handle stores
    * and compares.
    */
   private static double wrap(double first, double second) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 19 taking the computed angle and the new location's yaw.
    */
   private static double subtract(double first, double second) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 20 returning a float; Java widens it to double when handle passes it to
    * subtract.
    */
   private static float getYaw(Object location) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToFloatType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }

      try {
         return (float) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One Object in, primitive float out; shared by getYaw and getPreviousYaw.
    */
   private static MethodType objectToFloatType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(Float.TYPE, parameters);
   }

   /**
    * Linked call in cell 21, a separate site from subtract, taking the angle and the previous
    * location's yaw.
    */
   private static double subtractPrevious(double first, double second) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 22 returning a float for the previous location.
    */
   private static float getPreviousYaw(Object location) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToFloatType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }

      try {
         return (float) ((CallSite) linked.get()).getTarget().invokeExact(location);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 23 taking the unboxed previous offset first and the current offset
    * second.
    */
   private static double difference(double first, double second) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Takes Object rather than Double, so the exact call type matches objectToDoubleType; handle
    * uses it to unbox lastAngle.
    */
   private static double unboxDouble(Object value) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 25 that receives the check instance and the Runnable that handle builds.
    */
   private static void scheduleTask(Object check, Runnable task) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectRunnableType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }

      // Because the call is written as a statement with no cast, its symbolic return type is void,
      // matching objectRunnableType; adding a cast here would break the exact match.
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(check, task);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object and Runnable in, void out.
    */
   private static MethodType objectRunnableType() {
      Class[] parameters = new Class[2];
      parameters[1] = Runnable.class;
      parameters[0] = Object.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Linked test in cell 26. The box parameter is declared Object, so the call type uses Object
    * even though handle passes a BoundingBox, which keeps it matching checkNearbyType.
    */
   private static boolean checkNearby(Object box, Player player, World world, Predicate filter) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", checkNearbyType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(box, player, world, filter);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Four parameters, Object, Player, World and Predicate, with a primitive boolean result; a
    * change to checkNearby's parameters must be mirrored here.
    */
   private static MethodType checkNearbyType() {
      Class[] parameters = new Class[4];
      parameters[3] = Predicate.class;
      parameters[2] = World.class;
      parameters[1] = Player.class;
      parameters[0] = Object.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Linked call in cell 27 taking a box and three doubles; handle passes 0.5 for each.
    */
   private static BoundingBox expand(Object box, double x, double y, double z) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", expandType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }

      try {
         return (BoundingBox) ((CallSite) linked.get()).getTarget().invokeExact(box, x, y, z);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object plus three primitive doubles in, BoundingBox out.
    */
   private static MethodType expandType() {
      Class[] parameters = new Class[4];
      parameters[3] = Double.TYPE;
      parameters[2] = Double.TYPE;
      parameters[1] = Double.TYPE;
      parameters[0] = Object.class;
      return MethodType.methodType(BoundingBox.class, parameters);
   }

   /**
    * Linked call in cell 28 that returns a PlayerLocation for the given data; handle builds a
    * BoundingBox from that result.
    */
   private static PlayerLocation getPlayer(Object data) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getPlayerType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }

      try {
         return (PlayerLocation) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One Object in, PlayerLocation out.
    */
   private static MethodType getPlayerType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(PlayerLocation.class, parameters);
   }

   /**
    * Linked call in cell 29 returning the World passed on to checkNearby.
    */
   private static World getWorld(Object player) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getWorldType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }

      try {
         return (World) ((CallSite) linked.get()).getTarget().invokeExact(player);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One Object in, World out.
    */
   private static MethodType getWorldType() {
      Class[] parameters = new Class[1];
      parameters[0] = Object.class;
      return MethodType.methodType(World.class, parameters);
   }

   /**
    * Linked test in cell 30 taking a BlockGroup value and an entity, both passed as Object; the
    * filter in handle negates its result.
    */
   private static boolean hasFlagType(Object type, Object entity) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type, entity);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Two Objects in, primitive boolean out.
    */
   private static MethodType objectPairType() {
      Class[] parameters = new Class[2];
      parameters[1] = Object.class;
      parameters[0] = Object.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Linked call in cell 31 that returns a String for two int arguments; handle uses it for the
    * report template.
    */
   private static String decodeMessage(int index, int seed) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeMessageType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Two primitive ints in, String out.
    */
   private static MethodType decodeMessageType() {
      Class[] parameters = new Class[2];
      parameters[1] = Integer.TYPE;
      parameters[0] = Integer.TYPE;
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Linked call in cell 32 turning the offset into a Double for the message arguments.
    */
   private static Double boxYaw(double value) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBoxedType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }

      try {
         return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One primitive double in, Double out; shared by boxYaw, boxDifference and boxAngle.
    */
   private static MethodType doubleToBoxedType() {
      Class[] parameters = new Class[1];
      parameters[0] = Double.TYPE;
      return MethodType.methodType(Double.class, parameters);
   }

   /**
    * Linked call in cell 33 turning diff into a Double for the message arguments.
    */
   private static Double boxDifference(double value) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBoxedType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, null, error);
         }
      }

      try {
         return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Linked call in cell 34; like scheduleTask it is invoked as a statement, so its symbolic type
    * ends in void.
    */
   private static void sendMessage(Object check, String message) {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectStringVoidType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, null, error);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(check, message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Object and String in, void out.
    */
   private static MethodType objectStringVoidType() {
      Class[] parameters = new Class[2];
      parameters[1] = String.class;
      parameters[0] = Object.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Linked call in cell 35. The Object[] goes in as one argument, because invokeExact matches the
    * static type Object[] against formatType's second parameter instead of spreading the elements.
    */
   private static String format(String template, Object[] args) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(template, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * String and Object[] in, String out.
    */
   private static MethodType formatType() {
      Class[] parameters = new Class[2];
      parameters[1] = Object[].class;
      parameters[0] = String.class;
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Linked call in cell 36, the highest cell index, turning the offset into the Double stored in
    * lastAngle.
    */
   private static Double boxAngle(double value) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBoxedType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
         }
      }

      try {
         return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   static {
      // Builds the one-entry XorBlock table at class load; decrypted was also created with length
      // 1, so both arrays accept only slot 0.
      String[] table = new String[1];
      table[0] = "";
      XorBlock = table;
   }

   // Lazily linked call sites, one cell per site.
   private static final class Linkage {
      /**
       * Holds 37 cells, numbered 0 through 36, exactly enough for the 37 helper slots; every cell
       * starts null.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(37);
      /**
       * The linked result: a CallSite for most cells and a MethodHandle for cell 1.
       */
      final Object value;
      /**
       * The cached link failure; helpers store either a value with a null error or a null value
       * with an error.
       */
      final LinkageError error;

      /**
       * Helpers create instances only through keep, never directly.
       */
      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores the new entry only when the cell is still null, so when two threads
       * link the same cell the first store wins. The method returns the cell's current content,
       * which may be the other thread's entry.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Returns the stored value, or throws the stored error, so a cached failure repeats on every
       * use.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs a bootstrap method with the given arguments and checks its result. arguments[2] must
       * be the MethodType the caller expects, and the result must be a CallSite whose target type
       * equals it exactly.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // A non-CallSite result raises ClassCastException, which the catch below wraps in a
            // BootstrapMethodError.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (((CallSite) made).getTarget().type().equals(arguments[2])) {
               return made;
            } else {
               throw new WrongMethodTypeException();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Runs a bootstrap method whose first parameter is a Lookup and that takes at least two
       * parameters, then passes the result through an identity handle for the class in
       * arguments[2], which casts the result to that class. Other bootstrap shapes are rejected
       * with BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Converts a reflective exception into a LinkageError. A cause that is already a
       * LinkageError is returned as is; otherwise the default is IncompatibleClassChangeError,
       * replaced by IllegalAccessError, NoSuchMethodError or NoSuchFieldError to match the
       * exception type.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }

         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());

         // These three exception types do not overlap, so at most one of the replacements below
         // applies.
         if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }

         if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }

         if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }

         // The new error's cause is the original cause when there is one, otherwise the exception
         // itself.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      /**
       * Throws any throwable, including a checked one, without wrapping, by casting it to the
       * inferred type parameter. The RuntimeException return type is never produced; it only lets
       * callers write throw pass(t) so the compiler treats the path as ending.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
