/*
 * Runs a per-packet check that compares how long ago a player's last transaction was received and
 * sent against a threshold fixed once at class load, then either schedules a violation message or
 * passes a small 0.01 penalty on. Every outside call goes through a private static helper that, on
 * first use, resolves a call site from an encoded member reference through this class's bootstrap
 * method. That helper stores the site, or the LinkageError raised while resolving it, in its own
 * one of the 23 shared Linkage slots. Later calls reuse the stored outcome, so a failed link is
 * rethrown rather than retried. The static initializer must finish first: it fills TIME and runs
 * one linked no-argument target, which each constructor runs again through a separate slot.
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
import java.util.function.Supplier;

@CheckInfo(
  friendlyName   = "Ping Spoof",
  type           = CheckType.BAD_PACKETS,
  subType        = "G7",
  maxViolations  = 5,
  minViolations  = -2.0,
  version        = ReleaseStage.RELEASE,
  unsupportedServerAtleast = ServerVersion.v1_17_R1
)
public class PingSpoofG7 extends Check implements PacketVisitor {

  public static final boolean enabled = true;

  /**
   * Threshold compared against the tick gaps computed in handle. It is set once in the static
   * initializer to 20 times the value computeTime returns, so a returned 3 gives 60.
   */
  private static final int TIME;

  /**
   * Reads the player's stats and derives two gaps, each being TOTAL minus a stored mark. Example
   * with TIME 60: total 100, last received 30 and last sent 95 give gaps 70 and 5. Those pass all
   * three numeric tests, so the packet test decides whether a violation is scheduled. With total
   * 50, the first test fails and the penalty path runs instead.
   */
  @Override
  public void handle(AbstractFlying<?> packetEvent) {
    // When the linked tracking test is false for the connection of the current server object, the
    // method ends here, so neither the violation branch nor the penalty below runs.
    if (!isTracking(connectionFor(fetchServer()))) {
      return;
    }
    // The stats object is passed to the three reads below. They link the same member with the same
    // call type, so only the StatType argument chooses which value comes back.
    PlayerStats data = playerDataOf(playerData);
    int total = readTotal(data, StatType.TOTAL);
    int lastReceivedTransactionTicks = total - readLastReceived(data, StatType.LAST_RECEIVED_TRANSACTION);
    int lastSentTransactionTicks = total - readLastSent(data, StatType.LAST_SENT_TRANSACTION);
    // The packet test comes last and, because && short-circuits, runs only when the three numeric
    // tests pass, so its slot is linked only once such a case occurs. total > TIME keeps counts
    // that are not yet above the threshold out of the check.
    if (total > TIME && lastReceivedTransactionTicks >= TIME && lastSentTransactionTicks < 10 &&
      isTransactionPacket(packetEvent)) {
      // The supplier captures both gaps and calls violationText only when the linked target asks
      // it for a value, so the message text is built lazily. The return skips the penalty below.
      runLater(this, () -> violationText(lastSentTransactionTicks, lastReceivedTransactionTicks));
      return;
    }
    // Reached for every tracked packet that is not flagged, including one that passes the numeric
    // tests but fails the packet test.
    applyPenalty(this, 0.01);
  }


  /**
   * Fixes the resolved handle in a ConstantCallSite, so a slot's target cannot be replaced after
   * linking. The cast throws ClassCastException if the argument is not a MethodHandle.
   */
  public static Object wrapCallSite(Object handle) {
    return new ConstantCallSite((MethodHandle) handle);
  }


  // Bootstrap for the call sites below: the hex argument is turned into Base64 text, decoded,
  // XOR-ed with the key and split into owner class, member name, descriptor and handle kind.
  public static Object O0OOOO00OOOO(Object lookup, Object encoded, Object type)
    throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    StringBuilder builder = new StringBuilder();

    // Each pair of hex digits becomes one char, so a string of length n yields n/2 chars, rounded
    // up. Math.min lets an odd trailing digit be parsed alone. A non-hex pair throws
    // NumberFormatException, which Linkage.site wraps in a BootstrapMethodError.
    for(int i = 0; i < ((String)encoded).length(); i += 2) {
      builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
    }

    // The chars must form valid Base64 text or the decoder throws IllegalArgumentException. The
    // output array matches the decoded length one to one.
    byte[] decoded = Base64.getDecoder().decode(builder.toString());
    byte[] plain = new byte[decoded.length];
    byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // Key bytes repeat every 16 positions, so position 16 uses key[0] again.
    for(int i = 0; i < decoded.length; ++i) {
      byte keyByte = key[i % key.length];
      plain[i] = (byte)(decoded[i] ^ keyByte);
    }

    Object[] parts = new Object[6];
    // The limit of 4 gives at most four fields, and the last one keeps any further delimiters.
    // Fewer than four fields makes arraycopy throw IndexOutOfBoundsException. new String uses the
    // platform default charset.
    System.arraycopy((new String(plain)).split("L1uJtWD2", 4), 0, parts, 0, 4);
    // Entries 4 and 5 carry the caller's lookup and the call-site type, because buildBootstrap
    // reads all six entries by position.
    parts[4] = lookup;
    parts[5] = type;
    return wrapCallSite(buildBootstrap(parts));
  }

  /**
   * Chooses the kind of lookup from the numeric field of the reference. The lookup performs every
   * search, so access is checked as seen from its lookup class.
   */
  public static Object findBootstrapTarget(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
    byte mode;
    // Example: kind 650 gives mode 1 and findStatic, and 12251 gives mode 2 and findVirtual. Any
    // other value, such as 7, falls to mode 3 and findSpecial with caller as the special caller.
    if (((Integer)kind).intValue() == 650) {
      mode = 1;
    } else if (((Integer)kind).intValue() == 12251) {
      mode = 2;
    } else {
      mode = 3;
    }

    switch (mode) {
      case 1:
        return ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type);
      case 2:
        return ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type);
      default:
        return ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }
  }

  /**
   * Loads the owner with Class.forName and parses the descriptor in the class loader of the class
   * named by the lookup's toString. For the MethodHandles.lookup() objects created in this class,
   * that string is this class's name, which also serves as the special caller. asType then adapts
   * the found handle to the call-site type, which lets helpers pass Object where the member
   * expects a narrower receiver or argument. A type asType cannot bridge throws
   * WrongMethodTypeException.
   */
  public static Object buildBootstrap(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    try {
      return ((MethodHandle)findBootstrapTarget(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
    } catch (Throwable e) {
      throw e;
    }
  }

  /**
   * Runs the same linked no-argument target the static initializer runs, but through slot 16, so
   * that target runs once at class load and once more for each new instance.
   */
  public PingSpoofG7() {
    initialize2();
  }

  /**
   * Cache parallel to encodedStrings. A null entry means that index has not yet been decoded.
   */
  private static final String[] decodedStrings = new String[1];
  private static final String[] encodedStrings = new String[]{".\f\u00dc\u00d9\u00cc\u009a\u00c0M\u00f4\u00f1\u00c9"};

  /**
   * Formats the string from formatPrefix with both counts as arguments, boxed through slots 17 and
   * 18, which resolve the same member.
   */
  private static String buildMessage(int sent, int received) {
    return formatMessage(formatPrefix(-132137791, 1676467235), new Object[]{boxLeft(sent), boxRight(received)});
  }

  // Decrypts the string in the slot selected by the first argument and caches the result.
  private static String decode(int slot, int seed) {
    // XOR with 48321 and a 16-bit mask turn the slot into an index that is never negative. With
    // one-entry arrays, only slot 48321 maps into range (48321 ^ 48321 = 0); any other slot throws
    // ArrayIndexOutOfBoundsException.
    int index = slot ^ 48321;
    index &= 65535;
    // The seed matters only on the first call for an index; later calls return the cached string
    // whatever seed they pass.
    if (decodedStrings[index] == null) {
      // The characters are taken through the linked helper in slot 21.
      char[] chars = toCharArray(encodedStrings[index]);
      int shift;
      // The low byte of the first stored char picks a per-string offset from a fixed table. Cases
      // cover 0 through 254, so only 255 reaches the default.
      switch (chars[0] & 255) {
        case 0:
          shift = 70;
          break;
        case 1:
          shift = 44;
          break;
        case 2:
          shift = 173;
          break;
        case 3:
          shift = 7;
          break;
        case 4:
          shift = 32;
          break;
        case 5:
          shift = 121;
          break;
        case 6:
          shift = 6;
          break;
        case 7:
          shift = 18;
          break;
        case 8:
          shift = 128;
          break;
        case 9:
          shift = 104;
          break;
        case 10:
          shift = 12;
          break;
        case 11:
          shift = 206;
          break;
        case 12:
          shift = 246;
          break;
        case 13:
          shift = 51;
          break;
        case 14:
          shift = 243;
          break;
        case 15:
          shift = 24;
          break;
        case 16:
          shift = 72;
          break;
        case 17:
          shift = 27;
          break;
        case 18:
          shift = 132;
          break;
        case 19:
          shift = 183;
          break;
        case 20:
          shift = 247;
          break;
        case 21:
          shift = 73;
          break;
        case 22:
          shift = 222;
          break;
        case 23:
          shift = 14;
          break;
        case 24:
          shift = 8;
          break;
        case 25:
          shift = 15;
          break;
        case 26:
          shift = 61;
          break;
        case 27:
          shift = 113;
          break;
        case 28:
          shift = 25;
          break;
        case 29:
          shift = 2;
          break;
        case 30:
          shift = 19;
          break;
        case 31:
          shift = 211;
          break;
        case 32:
          shift = 17;
          break;
        case 33:
          shift = 171;
          break;
        case 34:
          shift = 4;
          break;
        case 35:
          shift = 65;
          break;
        case 36:
          shift = 241;
          break;
        case 37:
          shift = 98;
          break;
        case 38:
          shift = 232;
          break;
        case 39:
          shift = 249;
          break;
        case 40:
          shift = 234;
          break;
        case 41:
          shift = 215;
          break;
        case 42:
          shift = 110;
          break;
        case 43:
          shift = 112;
          break;
        case 44:
          shift = 5;
          break;
        case 45:
          shift = 204;
          break;
        case 46:
          shift = 166;
          break;
        case 47:
          shift = 84;
          break;
        case 48:
          shift = 148;
          break;
        case 49:
          shift = 150;
          break;
        case 50:
          shift = 40;
          break;
        case 51:
          shift = 58;
          break;
        case 52:
          shift = 117;
          break;
        case 53:
          shift = 33;
          break;
        case 54:
          shift = 133;
          break;
        case 55:
          shift = 141;
          break;
        case 56:
          shift = 89;
          break;
        case 57:
          shift = 131;
          break;
        case 58:
          shift = 226;
          break;
        case 59:
          shift = 229;
          break;
        case 60:
          shift = 158;
          break;
        case 61:
          shift = 210;
          break;
        case 62:
          shift = 124;
          break;
        case 63:
          shift = 101;
          break;
        case 64:
          shift = 10;
          break;
        case 65:
          shift = 237;
          break;
        case 66:
          shift = 189;
          break;
        case 67:
          shift = 30;
          break;
        case 68:
          shift = 52;
          break;
        case 69:
          shift = 93;
          break;
        case 70:
          shift = 143;
          break;
        case 71:
          shift = 212;
          break;
        case 72:
          shift = 248;
          break;
        case 73:
          shift = 107;
          break;
        case 74:
          shift = 48;
          break;
        case 75:
          shift = 28;
          break;
        case 76:
          shift = 245;
          break;
        case 77:
          shift = 221;
          break;
        case 78:
          shift = 13;
          break;
        case 79:
          shift = 233;
          break;
        case 80:
          shift = 236;
          break;
        case 81:
          shift = 56;
          break;
        case 82:
          shift = 159;
          break;
        case 83:
          shift = 57;
          break;
        case 84:
          shift = 77;
          break;
        case 85:
          shift = 156;
          break;
        case 86:
          shift = 216;
          break;
        case 87:
          shift = 252;
          break;
        case 88:
          shift = 251;
          break;
        case 89:
          shift = 208;
          break;
        case 90:
          shift = 130;
          break;
        case 91:
          shift = 163;
          break;
        case 92:
          shift = 197;
          break;
        case 93:
          shift = 92;
          break;
        case 94:
          shift = 94;
          break;
        case 95:
          shift = 180;
          break;
        case 96:
          shift = 186;
          break;
        case 97:
          shift = 83;
          break;
        case 98:
          shift = 81;
          break;
        case 99:
          shift = 115;
          break;
        case 100:
          shift = 118;
          break;
        case 101:
          shift = 242;
          break;
        case 102:
          shift = 38;
          break;
        case 103:
          shift = 97;
          break;
        case 104:
          shift = 219;
          break;
        case 105:
          shift = 138;
          break;
        case 106:
          shift = 144;
          break;
        case 107:
          shift = 23;
          break;
        case 108:
          shift = 43;
          break;
        case 109:
          shift = 95;
          break;
        case 110:
          shift = 174;
          break;
        case 111:
          shift = 76;
          break;
        case 112:
          shift = 223;
          break;
        case 113:
          shift = 250;
          break;
        case 114:
          shift = 254;
          break;
        case 115:
          shift = 125;
          break;
        case 116:
          shift = 50;
          break;
        case 117:
          shift = 224;
          break;
        case 118:
          shift = 126;
          break;
        case 119:
          shift = 36;
          break;
        case 120:
          shift = 169;
          break;
        case 121:
          shift = 188;
          break;
        case 122:
          shift = 68;
          break;
        case 123:
          shift = 217;
          break;
        case 124:
          shift = 62;
          break;
        case 125:
          shift = 99;
          break;
        case 126:
          shift = 185;
          break;
        case 127:
          shift = 147;
          break;
        case 128:
          shift = 149;
          break;
        case 129:
          shift = 193;
          break;
        case 130:
          shift = 129;
          break;
        case 131:
          shift = 155;
          break;
        case 132:
          shift = 41;
          break;
        case 133:
          shift = 82;
          break;
        case 134:
          shift = 199;
          break;
        case 135:
          shift = 175;
          break;
        case 136:
          shift = 220;
          break;
        case 137:
          shift = 88;
          break;
        case 138:
          shift = 45;
          break;
        case 139:
          shift = 60;
          break;
        case 140:
          shift = 134;
          break;
        case 141:
          shift = 39;
          break;
        case 142:
          shift = 157;
          break;
        case 143:
          shift = 191;
          break;
        case 144:
          shift = 111;
          break;
        case 145:
          shift = 213;
          break;
        case 146:
          shift = 3;
          break;
        case 147:
          shift = 145;
          break;
        case 148:
          shift = 22;
          break;
        case 149:
          shift = 79;
          break;
        case 150:
          shift = 194;
          break;
        case 151:
          shift = 195;
          break;
        case 152:
          shift = 177;
          break;
        case 153:
          shift = 91;
          break;
        case 154:
          shift = 90;
          break;
        case 155:
          shift = 66;
          break;
        case 156:
          shift = 75;
          break;
        case 157:
          shift = 123;
          break;
        case 158:
          shift = 218;
          break;
        case 159:
          shift = 135;
          break;
        case 160:
          shift = 153;
          break;
        case 161:
          shift = 136;
          break;
        case 162:
          shift = 214;
          break;
        case 163:
          shift = 244;
          break;
        case 164:
          shift = 196;
          break;
        case 165:
          shift = 181;
          break;
        case 166:
          shift = 63;
          break;
        case 167:
          shift = 96;
          break;
        case 168:
          shift = 140;
          break;
        case 169:
          shift = 29;
          break;
        case 170:
          shift = 255;
          break;
        case 171:
          shift = 164;
          break;
        case 172:
          shift = 42;
          break;
        case 173:
          shift = 184;
          break;
        case 174:
          shift = 182;
          break;
        case 175:
          shift = 239;
          break;
        case 176:
          shift = 170;
          break;
        case 177:
          shift = 127;
          break;
        case 178:
          shift = 1;
          break;
        case 179:
          shift = 205;
          break;
        case 180:
          shift = 151;
          break;
        case 181:
          shift = 26;
          break;
        case 182:
          shift = 238;
          break;
        case 183:
          shift = 253;
          break;
        case 184:
          shift = 55;
          break;
        case 185:
          shift = 179;
          break;
        case 186:
          shift = 172;
          break;
        case 187:
          shift = 59;
          break;
        case 188:
          shift = 67;
          break;
        case 189:
          shift = 139;
          break;
        case 190:
          shift = 176;
          break;
        case 191:
          shift = 198;
          break;
        case 192:
          shift = 154;
          break;
        case 193:
          shift = 49;
          break;
        case 194:
          shift = 78;
          break;
        case 195:
          shift = 69;
          break;
        case 196:
          shift = 225;
          break;
        case 197:
          shift = 202;
          break;
        case 198:
          shift = 80;
          break;
        case 199:
          shift = 192;
          break;
        case 200:
          shift = 178;
          break;
        case 201:
          shift = 100;
          break;
        case 202:
          shift = 228;
          break;
        case 203:
          shift = 31;
          break;
        case 204:
          shift = 168;
          break;
        case 205:
          shift = 137;
          break;
        case 206:
          shift = 46;
          break;
        case 207:
          shift = 47;
          break;
        case 208:
          shift = 230;
          break;
        case 209:
          shift = 160;
          break;
        case 210:
          shift = 142;
          break;
        case 211:
          shift = 207;
          break;
        case 212:
          shift = 105;
          break;
        case 213:
          shift = 85;
          break;
        case 214:
          shift = 235;
          break;
        case 215:
          shift = 11;
          break;
        case 216:
          shift = 146;
          break;
        case 217:
          shift = 74;
          break;
        case 218:
          shift = 165;
          break;
        case 219:
          shift = 20;
          break;
        case 220:
          shift = 102;
          break;
        case 221:
          shift = 162;
          break;
        case 222:
          shift = 200;
          break;
        case 223:
          shift = 16;
          break;
        case 224:
          shift = 161;
          break;
        case 225:
          shift = 240;
          break;
        case 226:
          shift = 64;
          break;
        case 227:
          shift = 106;
          break;
        case 228:
          shift = 9;
          break;
        case 229:
          shift = 201;
          break;
        case 230:
          shift = 108;
          break;
        case 231:
          shift = 86;
          break;
        case 232:
          shift = 21;
          break;
        case 233:
          shift = 231;
          break;
        case 234:
          shift = 167;
          break;
        case 235:
          shift = 203;
          break;
        case 236:
          shift = 109;
          break;
        case 237:
          shift = 53;
          break;
        case 238:
          shift = 103;
          break;
        case 239:
          shift = 0;
          break;
        case 240:
          shift = 122;
          break;
        case 241:
          shift = 114;
          break;
        case 242:
          shift = 190;
          break;
        case 243:
          shift = 227;
          break;
        case 244:
          shift = 34;
          break;
        case 245:
          shift = 152;
          break;
        case 246:
          shift = 119;
          break;
        case 247:
          shift = 35;
          break;
        case 248:
          shift = 120;
          break;
        case 249:
          shift = 71;
          break;
        case 250:
          shift = 187;
          break;
        case 251:
          shift = 54;
          break;
        case 252:
          shift = 87;
          break;
        case 253:
          shift = 37;
          break;
        case 254:
          shift = 116;
          break;
        default:
          shift = 209;
      }

      int offset = shift;
      // Each key is one seed byte minus the offset, wrapped into 0..255. With a seed low byte of
      // 35 and offset 44, 35 - 44 = -9, which becomes 247.
      int evenKey = (seed & 255) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // (seed & 65535) >>> 8 keeps bits 8 to 15, so a seed of 0x1234 gives 0x12 = 18 before the
      // offset is taken off.
      int oddKey = ((seed & 65535) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate keys. After each char is XORed, its key is rotated
      // right by 3 within 8 bits and XORed with the char just produced, so every key depends on
      // earlier output of its parity and the loop must run left to right. Example rotations: key 1
      // becomes 32, and key 255 stays 255.
      for(int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
      }

      // The result passes through the linked helper in slot 22 before it is cached, so later calls
      // for this index skip the loop.
      decodedStrings[index] = wrapString(new String(chars));
    }

    return decodedStrings[index];
  }

  /**
   * Runs the linked no-argument, void target of slot 4. It is called only from the static
   * initializer, after TIME is set.
   */
  private static void initialize() {
    // Pattern shared by every linked helper: read the slot, and only if it is empty, resolve a
    // call site through bootstrapHandle. The bootstrap receives this class's lookup, the encoded
    // reference and the exact call type, and keep stores the result. A LinkageError is stored in
    // place of the site, so get throws it on this call and on every later one.
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530776a67304d6b5a347a563276306e6349516252354e542f454e4435436b4e684e7a2f352f436232306554552f784458507534544d724663376e686e646d48436f7036484679314a73494d47434a6d386351", voidType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }

    // invokeExact needs the call's symbolic type to equal the site type, which site has already
    // checked. Any throwable from the target, checked or not, is rethrown unchanged through pass.
    try {
      ((CallSite)linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolves this class's bootstrap method into slot 1. Every other helper calls this method the
   * first time it links its own slot, so a failure stored here is rethrown by each of them.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PingSpoofG7.class, "O0OOOO00OOOO", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // Converts the reflective exception into the matching LinkageError so it is stored in the
        // same form as any other link failure.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }

    return (MethodHandle)linked.get();
  }

  /**
   * Must match the bootstrap method's three Object parameters and Object result exactly, or
   * findStatic fails.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
  }

  /**
   * Returns the int that the linked target gives for its argument. It is read only once, in the
   * static initializer, to compute TIME.
   */
  private static int computeTime(Object target) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414531506a67317a3775464d5632763034734951456d45794d50454e4435436b4e684e7a2f352b5652565a2b6132375a6153724d74424d535550656368327057655559796c68514b3765414a4c56447336634152454277334d513d3d", computeTimeType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }

    try {
      // The (int) cast fixes the symbolic return type of invokeExact to int. Without it, the call
      // would not match the site type.
      return (int) ((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType computeTimeType() {
    return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
  }

  /**
   * Slot 2 here and slot 6 in connectionFor are linked from the same encoded reference, so both
   * reach one member. This one serves the static initializer and the other serves handle.
   */
  private static OO000O000OOO000O00O0 connectionOf(Object target) {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530773851317a3770354d4b4254306e62345256325232562f6f504a4d536c4b674a577a7436785430784961326679444462727053736a46704f45766b31484157356c794677743072744d5667763034734951456d45794d493579444f3768544664726935323945426c694d3358305352546c34303156466f3663", connectionType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }

    try {
      return (OO000O000OOO000O00O0)((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType connectionType() {
    return MethodType.methodType(OO000O000OOO000O00O0.class, new Class[]{Object.class});
  }

  /**
   * Shares its encoded reference with fetchServer in slot 7. This copy is used only during class
   * initialization.
   */
  private static O0O00OO0O0O0 currentServer() {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530773851317a3770354d4b4254306e62345256325232562f6f504a4d536c4e516c587a387963513064694d3358305352546c3431524f614e62493355784857474e757a56647a6b50347a5632754c6e623176456d4579543434474435436b4e684e7a2f352f454652493d", serverType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }

    try {
      return (O0O00OO0O0O0)((CallSite)linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType serverType() {
    return MethodType.methodType(O0O00OO0O0O0.class, new Class[0]);
  }

  /**
   * Same reference as initialize, kept in slot 16. Its link outcome is therefore stored apart from
   * the one made during class initialization.
   */
  private static void initialize2() {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530776a67304d6b5a347a563276306e6349516252354e542f454e4435436b4e684e7a2f352f436232306554552f784458507534544d724663376e686e646d48436f7036484679314a73494d47434a6d386351", voidType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(16, null, error);
      }
    }

    try {
      ((CallSite)linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType voidType() {
    return MethodType.methodType(Void.TYPE, new Class[0]);
  }

  /**
   * Receives the connection object from connectionFor. A false result makes handle return before
   * any stat read.
   */
  private static boolean isTracking(Object target) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414531506a67317a3775464d5632763034734951456d45794d50454e4435436b4e684e7a2f352b6255334a48624766315643444b6b685143523944687731566f576c56456a4256712b35314e456d37502b725953457877774e59383d", booleanType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }

    try {
      // The (boolean) cast gives invokeExact the boolean return type that booleanType declares.
      return (boolean) ((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType booleanType() {
    return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class});
  }

  private static OO000O000OOO000O00O0 connectionFor(Object target) {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530773851317a3770354d4b4254306e62345256325232562f6f504a4d536c4b674a577a7436785430784961326679444462727053736a46704f45766b31484157356c794677743072744d5667763034734951456d45794d493579444f3768544664726935323945426c694d3358305352546c34303156466f3663", connectionType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }

    try {
      return (OO000O000OOO000O00O0)((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static O0O00OO0O0O0 fetchServer() {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530773851317a3770354d4b4254306e62345256325232562f6f504a4d536c4e516c587a387963513064694d3358305352546c3431524f614e62493355784857474e757a56647a6b50347a5632754c6e623176456d4579543434474435436b4e684e7a2f352f454652493d", serverType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }

    try {
      return (O0O00OO0O0O0)((CallSite)linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * The static return type is PlayerStats. The target's actual return is adapted to it by the
   * asType step in buildBootstrap.
   */
  private static PlayerStats playerDataOf(Object target) {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530776a67304d6b65464d4b47754c34634e5661467056524978614a7457464651525033742b2f51564a694d3358305352546c3431524f614e62493355784857474e757a56647a6b50347a567854306e6349514568354e5434344e444a4868544664726935612b4556646b646c663644334b5434306c57", playerDataType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }

    try {
      return (PlayerStats)((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType playerDataType() {
    return MethodType.methodType(PlayerStats.class, new Class[]{Object.class});
  }

  /**
   * Slots 9, 10 and 11 share one encoded reference and the (Object, StatType) -> int type. TOTAL,
   * LAST_RECEIVED_TRANSACTION and LAST_SENT_TRANSACTION are therefore told apart only by the field
   * argument.
   */
  private static int readTotal(Object target, StatType field) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530776a6e4a7a6b65464d563276306e634a76456834794d50454e4435436b4e684e7a2f352b5652565a694d3358305352546c34315172536436436e6b56555432787a314131796a70354d5632754c6e634a766257464e4f3564304435436b4e684e7a2f352f44456841624d773d3d", transactionType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(9, null, error);
      }
    }

    try {
      return (int) ((CallSite)linked.get()).getTarget().invokeExact(target, field);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType transactionType() {
    return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, StatType.class});
  }

  private static int readLastReceived(Object target, StatType field) {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530776a6e4a7a6b65464d563276306e634a76456834794d50454e4435436b4e684e7a2f352b5652565a694d3358305352546c34315172536436436e6b56555432787a314131796a70354d5632754c6e634a766257464e4f3564304435436b4e684e7a2f352f44456841624d773d3d", transactionType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(10, null, error);
      }
    }

    try {
      return (int) ((CallSite)linked.get()).getTarget().invokeExact(target, field);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static int readLastSent(Object target, StatType field) {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530776a6e4a7a6b65464d563276306e634a76456834794d50454e4435436b4e684e7a2f352b5652565a694d3358305352546c34315172536436436e6b56555432787a314131796a70354d5632754c6e634a766257464e4f3564304435436b4e684e7a2f352f44456841624d773d3d", transactionType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(11, null, error);
      }
    }

    try {
      return (int) ((CallSite)linked.get()).getTarget().invokeExact(target, field);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Linked lazily, only when handle's three numeric tests all pass.
   */
  private static boolean isTransactionPacket(Object target) {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414530776a6e494d6b5a347a5632763034634e5661467056524978554d5047394852354279654844565768615655534d465772376e55305362732f3674684954484441316a773d3d", booleanType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(12, null, error);
      }
    }

    try {
      return (boolean) ((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Hands this check and the message supplier to the target linked in slot 13. The raw Supplier
   * parameter matches runLaterType exactly, as invokeExact requires.
   */
  private static void runLater(Object target, Supplier message) {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414531503858494d6b5a347a4b47763034723176625745794d49344e4435436b4e684e7a2f352b615155784b626d586f56437a4e7341674f533958687731566f576c56456a4255507937414b4267764f325a744d445568336274314a4b73362f557a525279393265535564634f536e6f63584c556d77677759496d637742495848773d3d", runLaterType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(13, null, error);
      }
    }

    try {
      ((CallSite)linked.get()).getTarget().invokeExact(target, message);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType runLaterType() {
    return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Supplier.class});
  }

  /**
   * Called only from the supplier in handle, with the sent gap first and the received gap second.
   * It shares the (int, int) -> String call type with formatPrefix.
   */
  private static String violationText(int first, int second) {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414531503858494d6b5a347a4b47763034723176625745794d49344e4435436b4e684e7a2f352b5247557457656a6e5863584c556d77677759496d4675326b4c596d6868794678737a6241534141766f3259424a54456b3554493949436457474f4655536a70303d", stringPairType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(14, null, error);
      }
    }

    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType stringPairType() {
    return MethodType.methodType(String.class, new Class[]{Integer.TYPE, Integer.TYPE});
  }

  /**
   * The amount is passed as a primitive double because penaltyType declares Double.TYPE. Changing
   * the parameter to Double would change the symbolic type and make invokeExact throw
   * WrongMethodTypeException.
   */
  private static void applyPenalty(Object target, double amount) {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414531503858494d6b5a347a4b47763034723176625745794d49344e4435436b4e684e7a2f352b57525546635a32484e574258746e55305362732f367468494b6169745738677732363655724978614b6e38415645773d3d", penaltyType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(15, null, error);
      }
    }

    try {
      ((CallSite)linked.get()).getTarget().invokeExact(target, amount);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType penaltyType() {
    return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Double.TYPE});
  }

  /**
   * Slots 17 and 18 resolve the same reference with the type int -> Integer. buildMessage boxes
   * one count through each slot.
   */
  private static Integer boxLeft(int value) {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56794c587346494c5264584b33476c4d576d646e323038506b4b51324533502f6e345242546c746e54396878637453624344426769595737435735455933626645692f41767874496264585a6c30644858446c4d6a30674a3159593456524b4f6e513d3d", boxType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(17, null, error);
      }
    }

    try {
      return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType boxType() {
    return MethodType.methodType(Integer.class, new Class[]{Integer.TYPE});
  }

  private static Integer boxRight(int value) {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56794c587346494c5264584b33476c4d576d646e323038506b4b51324533502f6e345242546c746e54396878637453624344426769595737435735455933626645692f41767874496264585a6c30644858446c4d6a30674a3159593456524b4f6e513d3d", boxType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(18, null, error);
      }
    }

    try {
      return (Integer)((CallSite)linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * The arguments travel as a single Object[], so the call type (String, Object[]) -> String
   * matches the site exactly.
   */
  private static String formatMessage(String format, Object[] arguments) {
    Linkage linked = Linkage.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56794c587346494c5264584b33484e575847747532584679314a73494d47434a793531535430393254493949436457474f46554d39386554566b4d42626d4851576d7a797051344f5374795771577849543352686b5645697a375a544b456252794a46554751644f6174394c496f363948516c446c503647556b74415a547679444462727053736a466f325977673d3d", formatType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(19, null, error);
      }
    }

    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(format, arguments);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType formatType() {
    return MethodType.methodType(String.class, new Class[]{String.class, Object[].class});
  }

  /**
   * Uses the same (int, int) -> String call type as violationText. buildMessage passes its two
   * constant ints straight through to this linked target.
   */
  private static String formatPrefix(int slot, int seed) {
    Linkage linked = Linkage.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5543615076526b52526458656d424154414531503858494d6b5a347a4b47763034723176625745794d49344e4435436b4e684e7a2f352b3945424a684d6b2f7844517952345577724663376e686e646d4843704a397851507937414b426776587a4a784844583132637464544a4a716454524a757a2f7132456851624d673d3d", stringPairType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(20, null, error);
      }
    }

    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(slot, seed);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Used by decode to get the characters of a stored string before they are transformed in place.
   */
  private static char[] toCharArray(Object target) {
    Linkage linked = Linkage.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56794c587346494c5264584b33484e575847747532584679314a73494d47434a325a316a536b3977516378504974696454524a757a2f713245676f4857555079444462727053736a466f716677425554", charArrayType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(21, null, error);
      }
    }

    try {
      return (char[])((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType charArrayType() {
    return MethodType.methodType(char[].class, new Class[]{Object.class});
  }

  /**
   * Used by decode on the freshly built String, and its result is what gets cached.
   */
  private static String wrapString(Object target) {
    Linkage linked = Linkage.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "56794c587346494c5264584b33484e575847747532584679314a73494d47434a784a78555231787354493949436457474f46554d6b754759515652504c577a665579534f676767565464584b795777545730683036586c786b4f4e4f5568553d", stringType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(22, null, error);
      }
    }

    try {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(target);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType stringType() {
    return MethodType.methodType(String.class, new Class[]{Object.class});
  }

  static {
    // TIME is computed before initialize runs, and both steps happen during class initialization.
    // A failure in either makes initialization fail, and later uses of the class then throw
    // NoClassDefFoundError.
    TIME = 20 * computeTime(connectionOf(currentServer()));
    initialize();
  }

  // Per-slot cache of resolved call sites, or of the error raised while resolving them.
  private static final class Linkage {
    /**
     * One cell per helper slot, 0 through 22, each used by exactly one helper. Every cell starts
     * null and is written only through keep.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(23);

    /**
     * Callers store either a value with a null error, or a null value with an error. get checks
     * the error first.
     */
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet installs only into an empty cell, and the method then returns whatever the
     * cell holds. When threads race to link a slot, all of them use the first stored outcome, and
     * any later one, even a success after a stored failure, is dropped.
     */
    static Linkage keep(int i, Object value, LinkageError error) {
      cells.compareAndSet(i, null, new Linkage(value, error));
      return cells.get(i);
    }

    /**
     * Throws the same stored error object each time, so a failed link is reported again rather
     * than retried.
     */
    Object get() {
      if (this.error != null) {
        throw this.error;
      } else {
        return this.value;
      }
    }

    /**
     * Invokes the bootstrap with (lookup, encoded reference, expected type). The result is
     * accepted only if it is a CallSite whose target type equals arguments[2]. Otherwise the
     * method throws ClassCastException or WrongMethodTypeException, and the catch below wraps
     * that. Errors pass through unwrapped, and any other throwable becomes a BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite)result).getTarget().type().equals(arguments[2])) {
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
     * Accepts only a bootstrap that takes at least two parameters, the first of them a Lookup. Its
     * result goes through an identity handle for the class in arguments[2], so invoke converts it
     * to that class or throws ClassCastException, which the catch below wraps in a
     * BootstrapMethodError.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
          return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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
     * A cause that is already a LinkageError is returned as is. Otherwise IllegalAccessException
     * gives IllegalAccessError, NoSuchMethodException gives NoSuchMethodError,
     * NoSuchFieldException gives NoSuchFieldError, and anything else gives
     * IncompatibleClassChangeError. Each keeps the message and takes e's cause as its cause, or e
     * itself when there is none.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError)e.getCause();
      } else {
        LinkageError error = new IncompatibleClassChangeError(e.getMessage());
        if (e instanceof IllegalAccessException) {
          error = new IllegalAccessError(e.getMessage());
        }

        if (e instanceof NoSuchMethodException) {
          error = new NoSuchMethodError(e.getMessage());
        }

        if (e instanceof NoSuchFieldException) {
          error = new NoSuchFieldError(e.getMessage());
        }

        ((LinkageError)error).initCause(e.getCause() == null ? e : e.getCause());
        return (LinkageError)error;
      }
    }

    /**
     * Lets a checked Throwable escape without a throws clause: the cast to T is unchecked and
     * erased, so the original object is thrown unchanged. The RuntimeException return is never
     * produced; it only lets callers write throw Linkage.pass(t), so the compiler sees the path
     * end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }
}
