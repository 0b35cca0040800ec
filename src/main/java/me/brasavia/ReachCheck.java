/*
 * Checks use-entity packets whose action is INTERACT_AT and records a violation when the three
 * coordinates read from the packet fall outside fixed bounds. Each outside operation, from reading
 * packet fields to emitting the violation, goes through its own private static wrapper that links
 * a constant call site on first use and invokes it with invokeExact. Linking runs through
 * bootstrap, which turns an encoded descriptor into a method handle via createHandle and
 * findHandle and wraps it with toCallSite. Linked sites and linking errors are stored in
 * Linkage.cells, which every wrapper shares, so each slot is linked at most once and later calls
 * reuse the result. decodeString keeps a second cache, decodedStrings, filled lazily from
 * encodedStrings.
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
 * A check attached to the packet pipeline: handle(AbstractUseEntity) is the only instance entry
 * point, and it reads this.playerData, which comes from the Check base class. The annotation
 * attributes are fixed values for this check, such as a maxViolations of 4, and nothing in this
 * class reads them.
 */
@CheckInfo(
   type = CheckType.REACH,
   subType = "B",
   friendlyName = "Reach",
   version = ReleaseStage.RELEASE,
   unsupportedAtleast = ClientVersion.V1_9,
   maxViolations = 4
)
public class ReachCheck extends Check implements PacketVisitor {
   /**
    * Lazily filled cache of decoded strings, indexed by the slot that decodeString computes. A
    * null entry means that slot has not been decoded yet. The length must exceed every slot the
    * masking step in decodeString can produce.
    */
   private static final String[] decodedStrings = new String[0x13a4 ^ (int)9144650027962995621L];
   /**
    * Encoded source strings, indexed by the same slots as decodedStrings. The static block below
    * assigns this once, so the reference never changes after class initialisation.
    */
   private static final String[] encodedStrings;

   static {
      // The table is built in a local array and published only after it is filled, so
      // encodedStrings is never seen half-built.
      String[] strings = new String[(int)-6453408814321358302L ^ 0x2a23];
      strings[0] = "";
      encodedStrings = strings;
   }

   /**
    * Resolves a method handle by lookup kind: one constant selects findStatic, a second selects
    * findVirtual, and any other value falls through to findSpecial. The caller argument is used
    * only on the findSpecial path. All arguments arrive as Object, so a value of the wrong class
    * fails with ClassCastException at the cast, not at lookup.
    */
   public static Object findHandle(
      Object kind, Object lookup, Object owner, Object name, Object type, Object caller
   ) throws IllegalAccessException, NoSuchMethodException {
      // The order matters: the two explicit kind checks come first, so an unknown kind is never
      // rejected here and is always treated as a special lookup.
      return ((Integer)kind).intValue() == ((int)-7374560328719242119L ^ 0x6f67)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type)
         : ((Integer)kind).intValue() == (0x3b41 ^ (int)-5671082200687177107L)
         ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type)
         : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller);
   }

   /**
    * Wraps the resolved handle in a ConstantCallSite, so the target of that site can never be
    * changed after linking.
    */
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * Visitor callback for use-entity packets. The bounds test runs first, and the tracked-entity
    * lookup only runs when a bound is exceeded and shouldCheck agrees. For example, a packet with
    * y = 2.0 exceeds 1.901901901901902 and is tested further, while x = 0.3, y = 1.0, z = 0.3
    * passes every bound and returns with no further calls.
    */
   @Override
   public void handle(AbstractUseEntity packet) {
      // Packets with any other action are ignored before any coordinate is read, so the three
      // coordinate sites are linked only once an INTERACT_AT packet arrives.
      if (getAction(packet) == UseEntityAction.INTERACT_AT) {
         // Each coordinate comes from its own call site (cells 2, 3 and 4), although all three
         // share the same (Object)double type.
         double x = getX(packet);
         double y = getY(packet);
         double z = getZ(packet);
         // Because || and && short-circuit, shouldCheck is called only when at least one bound is
         // exceeded. x and z go through absX and absZ before the comparison, while y is compared
         // raw against an upper and a lower bound, so y = -0.2 trips the lower bound.
         if ((absX(x) > 0.4004004004004004 || absZ(z) > 0.4004004004004004 || y > 1.901901901901902 || y < -0.1001001001001001)
            && shouldCheck(packet)) {
            // When the player data yields no tracked-entity object, the target lookup is skipped
            // entirely and the packet goes on to be flagged.
            if (getPlayerInfo(this.playerData) != null) {
               TrackedEntities playerInfo = getPlayerInfoFrom(this.playerData);
               // A missing entry for the packet's target id ends the check with no violation.
               // getPlayerInfoFrom and getPlayerInfo use separate cells (10 and 8) with the same
               // method type.
               if (getEntry(playerInfo, getTargetId(packet)) == null) {
                  return;
               }
            }

            // The message pattern is fetched through a call site that takes two ints, and the
            // values are passed exactly as written.
            String pattern = getPattern((int)-2397350830802983735L ^ 0x4c22dbeb, 0x5d5ecc03 ^ (int)-4482522028120712112L);
            // The argument array is sized for the three boxed coordinates, in x, y, z order, which
            // the pattern fills in.
            Object[] args = new Object[3];
            args[0] = boxX(x);
            args[1] = boxY(y);
            args[2] = boxZ(z);
            // format receives the pattern and the argument array through the (String,
            // Object[])String call site, so the array must be passed as-is.
            String message = format(pattern, args);
            // Reports this check with the built message, an amount of 1.0 and a true flag. The
            // call site's type (Object, String, double, boolean)void must match these argument
            // types exactly for invokeExact.
            addViolation(this, message, 1.0, true);
         }
      }
   }

   // Decodes a hex-encoded, XOR-masked descriptor and links it to a constant call site.
   public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // First turns the hex text into characters, then Base64-decodes those characters, then
      // unmasks the bytes, and finally splits the result into descriptor parts.
      StringBuilder builder = new StringBuilder();

      // Walks the hex text two characters at a time. Each pair is parsed in base 16 and becomes
      // one char, for example "41" becomes 65, which is 'A'. Math.min keeps the last substring
      // inside the string when the length is odd.
      for (int i = (int)875334899228229773L ^ 0x408d; i < ((String)encoded).length(); i += 2) {
         char c = (char)Integer.parseInt(
            ((String)encoded).substring(i, Math.min(i + (0x681 ^ (int)4637522759268697731L), ((String)encoded).length())), 16
         );
         builder.append(c);
      }

      // The hex stage must yield valid Base64 text, otherwise the decoder throws
      // IllegalArgumentException, which Linkage.site wraps in a BootstrapMethodError.
      byte[] masked = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[masked.length];
      // placeholder key
      byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

      // Each byte is XORed with the key byte at i modulo the key length, so the 16-byte key
      // repeats. For example, byte 17 uses key[1].
      for (int i = (int)7680500611674033665L ^ 0x4e01; i < masked.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(masked[i] ^ keyByte);
      }

      // The parts array holds the descriptor strings followed by the lookup and the requested
      // type, which createHandle reads by fixed positions.
      Object[] parts = new Object[0x311b ^ (int)-4819242537799634659L];
      // split with a limit of 4 returns at most four pieces, which are copied into the leading
      // slots. Fewer pieces would make arraycopy throw IndexOutOfBoundsException.
      System.arraycopy(new String(plain).split("", 4), 0, parts, 0, (int)7166685736954002167L ^ 0x7af3);
      // The lookup is stored at index 4, which is where createHandle reads it as the lookup
      // argument for findHandle.
      parts[4] = lookup;
      parts[(int)-650740485110876760L ^ 0x35ad] = type;
      // The adapted handle is frozen into a ConstantCallSite, which Linkage.site then checks
      // against the type that was requested.
      return toCallSite(createHandle(parts));
   }

   /**
    * Builds the handle described by parts: the lookup kind is parsed from a string, the owner and
    * caller classes are loaded with Class.forName, and the method type is parsed from a descriptor
    * string. The resolved handle is then adapted with asType to the call site's requested type, so
    * its parameters and return value are converted to what the invoking wrapper expects.
    */
   public static Object createHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The descriptor is resolved against the class loader of a named class, so types in the
         // descriptor that only that loader can see still resolve. Class.forName throws
         // ClassNotFoundException when a name is not found.
         return ((MethodHandle)findHandle(
            Integer.parseInt((String)parts[(int)-95847645523732233L ^ 0x18f4]),
            parts[4],
            Class.forName((String)parts[0]),
            parts[0x6db5 ^ (int)2273752100204735924L],
            MethodType.fromMethodDescriptorString(
               (String)parts[0x7fd1 ^ (int)8158315719059079123L],
               Class.forName(parts[(int)-1202692676554570059L ^ 0x46b1].toString()).getClassLoader()
            ),
            Class.forName(parts[(int)-8210072196689684484L ^ 0x17f8].toString())
         ))
            .asType((MethodType)parts[0x3f8 ^ (int)2107996178242077693L]);
      } catch (Throwable error) {
         // Any failure is rethrown unchanged, so the checked exceptions declared here reach
         // Linkage.site, which wraps everything that is not an Error.
         throw error;
      }
   }

   // Decodes and caches the string at the given slot using a per-string rolling XOR.
   private static String decodeString(int index, int mask) {
      // The XOR and the AND map the incoming index onto a slot of the string tables, so different
      // callers' indexes can land on the same cached slot.
      int slot = (index ^ (0x8e3f ^ (int)-5294603299008253667L)) & (0xb856 ^ (int)-1592209037359822935L);
      // The null check makes decoding lazy and once per slot. Two threads racing here may both
      // decode the slot, and the later write replaces the earlier one.
      if (decodedStrings[slot] == null) {
         // Decoding works on a fresh char array from toCharArray and writes over it in place.
         char[] chars = (char[])toCharArray(encodedStrings[slot]);
         int seed;
         // The seed is chosen by the low 8 bits of one character of the encoded string, so only
         // the values 0 to 255 are possible, and each has its own case.
         switch (chars[0x5b10 ^ (int)-7969761225925960944L] & 0xFF) {
            case 0:
               seed = (int)3510440559598645109L ^ 0x2ff0;
               break;
            case 1:
               seed = (int)8298514300687886632L ^ 0x296e;
               break;
            case 2:
               seed = 0x1718 ^ (int)-1430430117674346598L;
               break;
            case 3:
               seed = 0x7271 ^ 0x721b;
               break;
            case 4:
               seed = 0xf3b ^ 0xfea;
               break;
            case 5:
               seed = 0x3ef8 ^ 0x3e83;
               break;
            case 6:
               seed = 0x18c3 ^ (int)2092732100695300326L;
               break;
            case 7:
               seed = (int)-6613032429223382012L ^ 0x741d;
               break;
            case 8:
               seed = 0x2b7d ^ 0x2b6b;
               break;
            case 9:
               seed = 0x29b6 ^ (int)312977458020231427L;
               break;
            case 10:
               seed = 0x3c36 ^ 0x3c77;
               break;
            case 11:
               seed = 0x53b7 ^ (int)7060666968923198437L;
               break;
            case 12:
               seed = 0x64bf ^ (int)-7258348104351456161L;
               break;
            case 13:
               seed = (int)-5463886707675862031L ^ 0x6b8c;
               break;
            case 14:
               seed = 0x4389 ^ (int)-1514064130338700349L;
               break;
            case 15:
               seed = 0x3517 ^ (int)-8149026787129543217L;
               break;
            case 16:
               seed = 0x7304 ^ 0x7368;
               break;
            case 17:
               seed = 0x6474 ^ 0x6495;
               break;
            case 18:
               seed = 0x3416 ^ (int)-6653106531384413157L;
               break;
            case 19:
               seed = (int)-7739468760301413723L ^ 0x5a8a;
               break;
            case 20:
               seed = 0x1ad3 ^ (int)-5174918606466573593L;
               break;
            case 21:
               seed = 0x1c27 ^ (int)-7105987837492716535L;
               break;
            case 22:
               seed = 0xd94 ^ 0xd3a;
               break;
            case 23:
               seed = 0x55fe ^ (int)3929585258374125017L;
               break;
            case 24:
               seed = 0x870 ^ (int)-6397444312417695603L;
               break;
            case 25:
               seed = 0x493e ^ 0x4999;
               break;
            case 26:
               seed = 0x770 ^ 0x742;
               break;
            case 27:
               seed = (int)931977009532269362L ^ 0x73f2;
               break;
            case 28:
               seed = (int)-8570477024349513747L ^ 0x17e5;
               break;
            case 29:
               seed = 0x7632 ^ (int)-7092669397310867749L;
               break;
            case 30:
               seed = 0x1706 ^ (int)-6981867852483520720L;
               break;
            case 31:
               seed = 0x1b05 ^ (int)-1918668122844292275L;
               break;
            case 32:
               seed = 0x251f ^ 0x25d6;
               break;
            case 33:
               seed = 0x71f1 ^ 0x71ab;
               break;
            case 34:
               seed = 0x419e ^ (int)2092525774761378202L;
               break;
            case 35:
               seed = 0x7299 ^ (int)-4744878679467724044L;
               break;
            case 36:
               seed = 0x7225 ^ 0x7251;
               break;
            case 37:
               seed = 0xcc9 ^ 0xc73;
               break;
            case 38:
               seed = 0x71ae ^ 0x7154;
               break;
            case 39:
               seed = 0x711e ^ (int)-4798692523742564031L;
               break;
            case 40:
               seed = (int)-6569238988463272035L ^ 0xfa1;
               break;
            case 41:
               seed = 0x3c42 ^ 0x3c81;
               break;
            case 42:
               seed = (int)2295557726475914140L ^ 0xb1d;
               break;
            case 43:
               seed = (int)9069788095158689498L ^ 0x1e2c;
               break;
            case 44:
               seed = (int)-7525380914226894159L ^ 0x6a88;
               break;
            case 45:
               seed = (int)7448794917125505203L ^ 0x403f;
               break;
            case 46:
               seed = 0x54a7 ^ (int)-2139199974640954366L;
               break;
            case 47:
               seed = (int)6698541693328698997L ^ 0x2e12;
               break;
            case 48:
               seed = 0x816 ^ 0x828;
               break;
            case 49:
               seed = 0x4e59 ^ (int)-4749131500249657813L;
               break;
            case 50:
               seed = (int)-3743897887839334258L ^ 0x5043;
               break;
            case 51:
               seed = 0x1c42 ^ 0x1c91;
               break;
            case 52:
               seed = (int)-613517459550364227L ^ 0x1d37;
               break;
            case 53:
               seed = (int)-3177992326903481925L ^ 0x3911;
               break;
            case 54:
               seed = 0x79d9 ^ (int)8972297208032426485L;
               break;
            case 55:
               seed = (int)-4584239309095170292L ^ 0xf24;
               break;
            case 56:
               seed = 0x21ba ^ 0x2131;
               break;
            case 57:
               seed = 0x818 ^ 0x8b7;
               break;
            case 58:
               seed = 0x68a1 ^ 0x6852;
               break;
            case 59:
               seed = (int)-2044055733091148245L ^ 0x5e2b;
               break;
            case 60:
               seed = (int)-5628279565932546645L ^ 0x354e;
               break;
            case 61:
               seed = 0x59c6 ^ (int)8592599752351177156L;
               break;
            case 62:
               seed = 0x2508 ^ (int)-8608805514362477235L;
               break;
            case 63:
               seed = (int)1044009315892988317L ^ 0x998;
               break;
            case 64:
               seed = 0x6b72 ^ 0x6bda;
               break;
            case 65:
               seed = 0x5ddb ^ 0x5d46;
               break;
            case 66:
               seed = (int)-2766573574213850269L ^ 0x2b2d;
               break;
            case 67:
               seed = 0x2b8d ^ 0x2b0d;
               break;
            case 68:
               seed = (int)-1856103205394423800L ^ 0x60b1;
               break;
            case 69:
               seed = 0x7e80 ^ 0x7e62;
               break;
            case 70:
               seed = (int)-1126846165447335935L ^ 0x20f9;
               break;
            case 71:
               seed = 0x6674 ^ (int)7860115546992305898L;
               break;
            case 72:
               seed = 0x5d39 ^ 0x5dce;
               break;
            case 73:
               seed = (int)5779315612769612935L ^ 0x741d;
               break;
            case 74:
               seed = 0x794 ^ 0x7cf;
               break;
            case 75:
               seed = 0x2ccd ^ 0x2c0c;
               break;
            case 76:
               seed = 0x4758 ^ (int)5414511484468217830L;
               break;
            case 77:
               seed = 0x577c ^ (int)-2618284184732411915L;
               break;
            case 78:
               seed = 0xfe4 ^ 0xfed;
               break;
            case 79:
               seed = 0x5d98 ^ (int)-998503003520475669L;
               break;
            case 80:
               seed = (int)-4865611889490510897L ^ 0x3bd2;
               break;
            case 81:
               seed = (int)2831895246487440656L ^ 0x4dbc;
               break;
            case 82:
               seed = 0x14d9 ^ (int)-5234598366750436280L;
               break;
            case 83:
               seed = (int)2792583535381192039L ^ 0x1d02;
               break;
            case 84:
               seed = (int)-915285851791934425L ^ 0x3c3d;
               break;
            case 85:
               seed = 0x65e4 ^ 0x6511;
               break;
            case 86:
               seed = 0x5603 ^ 0x5629;
               break;
            case 87:
               seed = 0x2419 ^ (int)1288064097979474965L;
               break;
            case 88:
               seed = 0x38af ^ 0x3895;
               break;
            case 89:
               seed = 0x48e3 ^ 0x48e4;
               break;
            case 90:
               seed = 0x53f6 ^ (int)6119336577182225209L;
               break;
            case 91:
               seed = 0x5760 ^ 0x57f8;
               break;
            case 92:
               seed = 0x4bc6 ^ (int)6792313525323713510L;
               break;
            case 93:
               seed = 0x341c ^ 0x34b1;
               break;
            case 94:
               seed = 0x61e8 ^ 0x61ca;
               break;
            case 95:
               seed = 0x28a7 ^ 0x28ac;
               break;
            case 96:
               seed = 0x79ad ^ (int)5409317503207766326L;
               break;
            case 97:
               seed = (int)417578654915126663L ^ 0x65da;
               break;
            case 98:
               seed = (int)139523971115654249L ^ 0x1ce1;
               break;
            case 99:
               seed = 0x689b ^ 0x6830;
               break;
            case 100:
               seed = (int)4424367148730707162L ^ 0x6c93;
               break;
            case 101:
               seed = 0x6050 ^ 0x60f4;
               break;
            case 102:
               seed = 0xe75 ^ 0xe61;
               break;
            case 103:
               seed = (int)-252739888858774586L ^ 0x4370;
               break;
            case 104:
               seed = (int)-4241295984509835268L ^ 0x278a;
               break;
            case 105:
               seed = 0x5a2e ^ (int)-5696269327724946711L;
               break;
            case 106:
               seed = 0x6b95 ^ 0x6bf6;
               break;
            case 107:
               seed = 0x5b82 ^ 0x5bba;
               break;
            case 108:
               seed = 0x69 ^ 0xd5;
               break;
            case 109:
               seed = 0x6251 ^ 0x6230;
               break;
            case 110:
               seed = 0x4619 ^ 0x464f;
               break;
            case 111:
               seed = 0xe5d ^ (int)3742597281547816617L;
               break;
            case 112:
               seed = 0x724a ^ (int)-4967918341193698563L;
               break;
            case 113:
               seed = (int)-4277168268625561576L ^ 0x389f;
               break;
            case 114:
               seed = 0x4ed4 ^ 0x4eb2;
               break;
            case 115:
               seed = (int)1277923147617680710L ^ 0x3d6f;
               break;
            case 116:
               seed = (int)-7698949377405992327L ^ 0x42ac;
               break;
            case 117:
               seed = 0x3d7d ^ (int)-4940597358439154362L;
               break;
            case 118:
               seed = 0x14e3 ^ (int)5635254128964801715L;
               break;
            case 119:
               seed = 0xc29 ^ 0xc02;
               break;
            case 120:
               seed = (int)3536102701429437620L ^ 0x346e;
               break;
            case 121:
               seed = (int)4365769350838243138L ^ 0x4f11;
               break;
            case 122:
               seed = (int)-4839073003100674283L ^ 0x676c;
               break;
            case 123:
               seed = (int)-4833711311957256287L ^ 0x1778;
               break;
            case 124:
               seed = 0x4e5b ^ (int)-646694552903594406L;
               break;
            case 125:
               seed = 0x94d ^ 0x960;
               break;
            case 126:
               seed = 0x56ee ^ 0x5609;
               break;
            case 127:
               seed = 0x7b18 ^ (int)7946688996619352916L;
               break;
            case 128:
               seed = 0x337a ^ 0x33fc;
               break;
            case 129:
               seed = 0x7d98 ^ (int)-4436913813354152693L;
               break;
            case 130:
               seed = 0x7587 ^ 0x7590;
               break;
            case 131:
               seed = 0x1c71 ^ (int)-1264331740789335029L;
               break;
            case 132:
               seed = 0x64d6 ^ 0x6439;
               break;
            case 133:
               seed = (int)7667432366222090321L ^ 0x2011;
               break;
            case 134:
               seed = (int)-388224417462738305L ^ 0x22f2;
               break;
            case 135:
               seed = (int)-5575637431685719957L ^ 0x5895;
               break;
            case 136:
               seed = 0x6bc5 ^ (int)2335533211892869891L;
               break;
            case 137:
               seed = (int)-8188125497922677807L ^ 0x1373;
               break;
            case 138:
               seed = (int)2333964973304211384L ^ 0x67aa;
               break;
            case 139:
               seed = (int)-4305851997258507159L ^ 0x1c84;
               break;
            case 140:
               seed = 0x2ceb ^ (int)-8749381576371983297L;
               break;
            case 141:
               seed = (int)-2060359875623357847L ^ 0x72ab;
               break;
            case 142:
               seed = (int)5748086042271942444L ^ 0x7fe;
               break;
            case 143:
               seed = 0x143d ^ (int)-7932517107781069653L;
               break;
            case 144:
               seed = 0x347a ^ 0x3496;
               break;
            case 145:
               seed = 0x622f ^ (int)7571849995058438754L;
               break;
            case 146:
               seed = 0x461c ^ 0x46b5;
               break;
            case 147:
               seed = (int)1797869796822357403L ^ 0x1557;
               break;
            case 148:
               seed = 0x2f6b ^ (int)-701774265774493848L;
               break;
            case 149:
               seed = (int)1117325945234012225L ^ 0x38f3;
               break;
            case 150:
               seed = 0x6259 ^ (int)-5594353799650057669L;
               break;
            case 151:
               seed = 0x6899 ^ (int)6961481863227533522L;
               break;
            case 152:
               seed = 0x7d96 ^ 0x7dee;
               break;
            case 153:
               seed = (int)-1223574008683822898L ^ 0x26;
               break;
            case 154:
               seed = 0xad6 ^ 0xac7;
               break;
            case 155:
               seed = (int)-7934272748677738641L ^ 0x4f81;
               break;
            case 156:
               seed = 0x20e5 ^ 0x20a1;
               break;
            case 157:
               seed = (int)7288387943138340251L ^ 0x2df0;
               break;
            case 158:
               seed = 0x78a1 ^ 0x786f;
               break;
            case 159:
               seed = 0x4b05 ^ 0x4bb4;
               break;
            case 160:
               seed = 0x45c2 ^ 0x459a;
               break;
            case 161:
               seed = 0x47d7 ^ (int)-1995117144848709726L;
               break;
            case 162:
               seed = 0x374d ^ 0x3722;
               break;
            case 163:
               seed = (int)-6032528570801183927L ^ 0x23d0;
               break;
            case 164:
               seed = (int)-6890282669943265544L ^ 0x6643;
               break;
            case 165:
               seed = (int)7446811179105652067L ^ 0xd24;
               break;
            case 166:
               seed = (int)1784248690295201960L ^ 0x600e;
               break;
            case 167:
               seed = (int)2021835689720549034L ^ 0xe5a;
               break;
            case 168:
               seed = 0x2266 ^ (int)-9303028012146000L;
               break;
            case 169:
               seed = (int)-330577731488025624L ^ 0x7323;
               break;
            case 170:
               seed = (int)-3168165841162176192L ^ 0x79e1;
               break;
            case 171:
               seed = 0x7f5c ^ 0x7f61;
               break;
            case 172:
               seed = (int)-8516326433163810351L ^ 0x698f;
               break;
            case 173:
               seed = 0x4d99 ^ 0x4db8;
               break;
            case 174:
               seed = 0x6472 ^ (int)89274902451872905L;
               break;
            case 175:
               seed = 0x1d2b ^ (int)7236209390481579390L;
               break;
            case 176:
               seed = (int)4536879031139712303L ^ 0x3d29;
               break;
            case 177:
               seed = (int)-1189159689871400574L ^ 0x61c1;
               break;
            case 178:
               seed = 0x7658 ^ 0x76ca;
               break;
            case 179:
               seed = (int)-1708286111991722199L ^ 0xf59;
               break;
            case 180:
               seed = 0x797a ^ (int)-8743543010714683130L;
               break;
            case 181:
               seed = 0x7d01 ^ (int)-6037654657218609777L;
               break;
            case 182:
               seed = (int)1852469160550881912L ^ 0x5ae8;
               break;
            case 183:
               seed = 0x17a1 ^ (int)-8867629937360627902L;
               break;
            case 184:
               seed = 0x883 ^ (int)-2919164622550333296L;
               break;
            case 185:
               seed = 0x7ebf ^ (int)-6601240961584431439L;
               break;
            case 186:
               seed = 0x555a ^ 0x5592;
               break;
            case 187:
               seed = 0x55d3 ^ 0x55cc;
               break;
            case 188:
               seed = 0x3909 ^ 0x39c3;
               break;
            case 189:
               seed = (int)2996303656820683270L ^ 0x3262;
               break;
            case 190:
               seed = (int)-7743287192385996931L ^ 0x3777;
               break;
            case 191:
               seed = (int)-1287865159389273560L ^ 0x22bc;
               break;
            case 192:
               seed = 0x4297 ^ (int)1887753605377704628L;
               break;
            case 193:
               seed = (int)-9125158302437579247L ^ 0x6637;
               break;
            case 194:
               seed = (int)-3815747571100412191L ^ 0x1676;
               break;
            case 195:
               seed = 0x5f98 ^ 0x5f8d;
               break;
            case 196:
               seed = 0x379c ^ (int)6292748003472062275L;
               break;
            case 197:
               seed = 0x68e0 ^ 0x6804;
               break;
            case 198:
               seed = 0x74e0 ^ (int)-2968609810775247649L;
               break;
            case 199:
               seed = 0x1f5a ^ (int)5216381516367536122L;
               break;
            case 200:
               seed = 0xa83 ^ 0xaf2;
               break;
            case 201:
               seed = 0x2a49 ^ 0x2afa;
               break;
            case 202:
               seed = 0x278d ^ 0x27da;
               break;
            case 203:
               seed = 0x46d7 ^ (int)1400998884343301800L;
               break;
            case 204:
               seed = 0x4bd8 ^ (int)6701148120002087915L;
               break;
            case 205:
               seed = (int)1155011345498799022L ^ 0x7b51;
               break;
            case 206:
               seed = 0x7228 ^ (int)5480719156955345625L;
               break;
            case 207:
               seed = 0x4ea1 ^ 0x4e65;
               break;
            case 208:
               seed = 0x7b24 ^ 0x7b53;
               break;
            case 209:
               seed = 0x70ba ^ 0x7050;
               break;
            case 210:
               seed = 0x1e97 ^ (int)-7777160645966815662L;
               break;
            case 211:
               seed = 0x3d2b ^ (int)2988213819630697833L;
               break;
            case 212:
               seed = 0x4da5 ^ 0x4df4;
               break;
            case 213:
               seed = (int)-8976988514910456614L ^ 0x3401;
               break;
            case 214:
               seed = 0x18e5 ^ (int)-2831944299308902212L;
               break;
            case 215:
               seed = 0x1cd8 ^ 0x1cc6;
               break;
            case 216:
               seed = 0xdaf ^ (int)-7086265107151319625L;
               break;
            case 217:
               seed = 0x1b40 ^ (int)-29360495219696730L;
               break;
            case 218:
               seed = 0x5c6e ^ (int)-8903234894121903090L;
               break;
            case 219:
               seed = (int)3882924673540833986L ^ 0x4241;
               break;
            case 220:
               seed = 0x2af7 ^ 0x2a0e;
               break;
            case 221:
               seed = 0x4c3f ^ (int)6922032360980499542L;
               break;
            case 222:
               seed = 0x1c4c ^ (int)-5480357902961075197L;
               break;
            case 223:
               seed = 0x6225 ^ 0x6295;
               break;
            case 224:
               seed = 0x2e85 ^ 0x2e55;
               break;
            case 225:
               seed = 0x3ab2 ^ (int)-4095325361972168177L;
               break;
            case 226:
               seed = 0x5d11 ^ 0x5da5;
               break;
            case 227:
               seed = 0x17d4 ^ 0x17e4;
               break;
            case 228:
               seed = (int)-6037621895208104985L ^ 0xb15;
               break;
            case 229:
               seed = 0x2115 ^ (int)-4813375689782713911L;
               break;
            case 230:
               seed = 0x1b81 ^ (int)-2385500930133976300L;
               break;
            case 231:
               seed = 0x2e47 ^ (int)-7982744551284527498L;
               break;
            case 232:
               seed = (int)3722035117028300536L ^ 0x565b;
               break;
            case 233:
               seed = 0x67e6 ^ (int)-4980085957773465662L;
               break;
            case 234:
               seed = 0x4cee ^ 0x4cba;
               break;
            case 235:
               seed = 0x7d71 ^ 0x7d1f;
               break;
            case 236:
               seed = 0xdc6 ^ (int)-7395062715883975206L;
               break;
            case 237:
               seed = (int)-2616310312252445173L ^ 0x6e3e;
               break;
            case 238:
               seed = 0x251e ^ (int)-8857526052566587915L;
               break;
            case 239:
               seed = 0x7301 ^ 0x73df;
               break;
            case 240:
               seed = 0x5359 ^ 0x53dd;
               break;
            case 241:
               seed = (int)-6342959426747473296L ^ 0x62ec;
               break;
            case 242:
               seed = 0x4616 ^ 0x4619;
               break;
            case 243:
               seed = 0x4ed3 ^ 0x4e5c;
               break;
            case 244:
               seed = 0x7db ^ 0x7b3;
               break;
            case 245:
               seed = 0x2fad ^ (int)-339521047399223471L;
               break;
            case 246:
               seed = (int)-1511797633146914419L ^ 0x799d;
               break;
            case 247:
               seed = 0x6da1 ^ 0x6d7c;
               break;
            case 248:
               seed = 0x1e7e ^ (int)2306337626237443782L;
               break;
            case 249:
               seed = 0x2658 ^ (int)-4954564287143074073L;
               break;
            case 250:
               seed = 0x1d4c ^ 0x1d57;
               break;
            case 251:
               seed = 0x1942 ^ (int)1796111076434123157L;
               break;
            case 252:
               seed = (int)8264816661593346961L ^ 0x53ef;
               break;
            case 253:
               seed = (int)-2549980353456483591L ^ 0x52ce;
               break;
            case 254:
               seed = 0x22d6 ^ 0x228a;
               break;
            // Reached only when the low byte is 255, because cases 0 through 254 cover every other
            // value after masking with 0xFF.
            default:
               seed = (int)-2614344153533770097L ^ 0x1610;
               break;
         }

         // The seed is subtracted from both lane keys, so the same mask yields different keys for
         // strings whose selector characters differ.
         int offset = seed;
         // The even-lane key is the low byte of the mask minus the seed. For example, a low byte
         // of 10 and a seed of 20 gives -10.
         int evenKey = ((short)mask & 0xFF) - offset;
         // Adding 256 once brings a negative key back into the range 0 to 255. In the example
         // above, -10 becomes 246.
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The odd-lane key starts from the mask's lower 16 bits, shifted right by a fixed amount,
         // minus the seed, and is wrapped into range the same way.
         int oddKey = (((short)mask & 0xFFFF) >>> (0x4a7d ^ (int)-8248506269883676043L)) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Each character is XORed with the key of its lane, and that lane's key then rolls
         // forward.
         for (int i = (int)-5783808346129671076L ^ 0x5c5c; i < chars.length; i++) {
            // Lane 0 uses evenKey and every other lane uses oddKey, so the two keys advance
            // independently.
            int lane = i % ((int)-8962568892358576418L ^ 0x36dc);
            int pos = i;
            char c = chars[pos];
            if (lane == 0) {
               chars[pos] = (char)(c ^ evenKey);
               // The key is rotated and XORed with chars[i], which already holds the decoded
               // character because pos equals i. The next character of that lane therefore depends
               // on the text decoded so far, and the decode order cannot be changed.
               evenKey = ((evenKey >>> 3 | evenKey << (0x31d7 ^ (int)5148801975491506642L)) ^ chars[i])
                  & ((int)-7354224796739041849L ^ 0x538);
            } else {
               chars[pos] = (char)(c ^ oddKey);
               // This is an 8-bit rotate right by 3, XORed with the decoded character. For
               // example, a key of 1 becomes (0 | 32) = 32 before the XOR, and the & 0xFF keeps
               // the bits shifted past bit 7 out of the key.
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
            }
         }

         // The decoded text passes through the newString call site before it is cached, so later
         // calls return the cached result and skip both the switch and the loop.
         decodedStrings[slot] = newString(new String(chars));
      }

      return decodedStrings[slot];
   }

   /**
    * Returns the packet's use-entity action through cell 0. This pattern repeats in every wrapper
    * below: read the cell, link it if empty, then invoke the site's target with invokeExact.
    */
   private static UseEntityAction getAction(Object packet) {
      // A non-null cell may hold either a linked site or a stored linking error, and linked.get()
      // tells them apart.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // Linking calls the shared bootstrap handle with this class's lookup and the exact
            // method type the invokeExact call below needs.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interactType()), null);
         } catch (LinkageError error) {
            // A linking failure is stored in the cell, so every later call rethrows the same error
            // without trying to link again.
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact requires the call's static type, here (Object)UseEntityAction, to match the
      // target exactly. Changing either cast or the argument type breaks the call with
      // WrongMethodTypeException.
      try {
         return (UseEntityAction)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         // pass rethrows whatever the target threw, checked exceptions included, without wrapping
         // it, and never returns.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Reads the first coordinate through cell 2, typed (Object)double, so the result comes back as
    * a primitive double with no boxing.
    */
   private static double getX(Object packet) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDouble()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Reads the second coordinate through cell 3. It has the same type as getX but its own cell, so
    * each can link to a different target.
    */
   private static double getY(Object packet) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDouble()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Reads the third coordinate through cell 4, following the same link-once, invoke-exactly
    * pattern as getX and getY.
    */
   private static double getZ(Object packet) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDouble()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Maps a double to a double through cell 5. handle compares its result for x against
    * 0.4004004004004004.
    */
   private static double absX(double value) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToDouble()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Same (double)double type as absX but linked separately in cell 6. handle applies it to z.
    */
   private static double absZ(double value) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToDouble()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Returns the boolean through cell 7 that handle uses as the second condition before flagging.
    * It is only reached when a coordinate bound has already been exceeded.
    */
   private static boolean shouldCheck(Object packet) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Takes the player data as Object and returns a TrackedEntities through cell 8. handle uses it
    * only for a null test.
    */
   private static TrackedEntities getPlayerInfo(Object playerData) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPlayerInfo()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return (TrackedEntities)((CallSite)linked.get()).getTarget().invokeExact(playerData);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Looks up an entry by int id through cell 9. The id parameter is a primitive int, matching
    * objectIntToObject, so no boxing occurs on the call.
    */
   private static Object getEntry(Object playerInfo, int id) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToObject()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(playerInfo, id);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Same type as getPlayerInfo but cell 10. Its result is the object that getEntry is actually
    * queried with.
    */
   private static TrackedEntities getPlayerInfoFrom(Object playerData) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPlayerInfo()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (TrackedEntities)((CallSite)linked.get()).getTarget().invokeExact(playerData);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Returns the packet's target id as a primitive int through cell 11. That id is then passed to
    * getEntry.
    */
   private static int getTargetId(Object packet) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Returns a String from two ints through cell 12. handle uses the result as the format pattern
    * for the violation message.
    */
   private static String getPattern(int index, int mask) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intsToString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(index, mask);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Boxes a double into a Double through cell 13, so the value can be stored in the Object[]
    * format arguments.
    */
   private static Double boxX(double value) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBoxed()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         return (Double)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Boxes the y value through its own cell, 14, with the same (double)Double type as boxX.
    */
   private static Double boxY(double value) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBoxed()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         return (Double)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Boxes the z value through cell 15, completing the three format arguments in x, y, z order.
    */
   private static Double boxZ(double value) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToBoxed()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         return (Double)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Emits the violation through cell 16. The target returns void, so the invokeExact statement
    * below has no cast, which matches emitType.
    */
   private static void addViolation(Object check, String message, double amount, boolean flag) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emitType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(check, message, amount, flag);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Formats the pattern with its arguments through cell 17. The array parameter is declared as
    * Object[] to match stringArrayToString exactly.
    */
   private static String format(String pattern, Object[] args) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayToString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(pattern, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Converts an Object to char[] through cell 18. decodeString relies on getting back an array it
    * can overwrite.
    */
   private static char[] toCharArray(Object value) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToChars()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Turns an Object into a String through cell 19, the highest index that Linkage.cells, with its
    * 20 slots, can hold.
    */
   private static String newString(Object value) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Builds the (int, int)String type used by getPattern. It must stay in step with that wrapper's
    * cast and argument types.
    */
   private static MethodType intsToString() {
      return MethodType.methodType(
         String.class, new Class[]{int.class, int.class}
      );
   }

   /**
    * Builds the (Object, String, double, boolean)void type for addViolation. The primitive double
    * and boolean must match the unboxed arguments the wrapper passes.
    */
   private static MethodType emitType() {
      return MethodType.methodType(
         void.class,
         new Class[]{
            Object.class,
            String.class,
            double.class,
            boolean.class
         }
      );
   }

   /**
    * Builds the (String, Object[])String type used by format.
    */
   private static MethodType stringArrayToString() {
      return MethodType.methodType(
         String.class, new Class[]{String.class, Object[].class}
      );
   }

   /**
    * Builds the (Object)String type used by newString.
    */
   private static MethodType objectToString() {
      return MethodType.methodType(String.class, new Class[]{Object.class});
   }

   /**
    * Builds the (Object, int)Object type used by getEntry.
    */
   private static MethodType objectIntToObject() {
      return MethodType.methodType(
         Object.class, new Class[]{Object.class, int.class}
      );
   }

   /**
    * Builds the (double)Double type shared by the three boxing wrappers.
    */
   private static MethodType doubleToBoxed() {
      return MethodType.methodType(Double.class, new Class[]{double.class});
   }

   /**
    * Builds the (Object)char[] type used by toCharArray.
    */
   private static MethodType objectToChars() {
      return MethodType.methodType(char[].class, new Class[]{Object.class});
   }

   /**
    * Builds the (Object)TrackedEntities type shared by getPlayerInfo and getPlayerInfoFrom.
    */
   private static MethodType objectToPlayerInfo() {
      return MethodType.methodType(
         TrackedEntities.class, new Class[]{Object.class}
      );
   }

   /**
    * Builds the (Object)int type used by getTargetId.
    */
   private static MethodType objectToInt() {
      return MethodType.methodType(int.class, new Class[]{Object.class});
   }

   /**
    * Builds the (Object)double type shared by the three coordinate readers.
    */
   private static MethodType objectToDouble() {
      return MethodType.methodType(double.class, new Class[]{Object.class});
   }

   /**
    * Builds the (double)double type shared by absX and absZ.
    */
   private static MethodType doubleToDouble() {
      return MethodType.methodType(double.class, new Class[]{double.class});
   }

   /**
    * Builds the (Object)boolean type used by shouldCheck.
    */
   private static MethodType objectToBoolean() {
      return MethodType.methodType(boolean.class, new Class[]{Object.class});
   }

   /**
    * Finds the static bootstrap method of this class with the three-Object signature and caches
    * the handle in cell 1, which every wrapper's linking step calls first.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            // findStatic must find a static method of ReachCheck whose type equals bootstrapType
            // exactly. Any other signature throws NoSuchMethodException.
            linked = Linkage.keep(
               1,
               MethodHandles.lookup()
                  .findStatic(ReachCheck.class, "", bootstrapType()),
               null
            );
         } catch (ReflectiveOperationException error) {
            // Reflective failures are converted to a LinkageError before caching, because a cell
            // can only store LinkageError.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      // If cell 1 holds an error, get() throws it here, and the calling wrapper catches it as a
      // LinkageError and caches it in its own cell.
      return (MethodHandle)linked.get();
   }

   /**
    * Three Object parameters and an Object result, matching the declared signature of bootstrap.
    * Linkage.site passes the lookup, the name and the method type through these parameters.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(
         Object.class, new Class[]{Object.class, Object.class, Object.class}
      );
   }

   /**
    * Builds the (Object)UseEntityAction type used by getAction.
    */
   private static MethodType interactType() {
      return MethodType.methodType(
         UseEntityAction.class, new Class[]{Object.class}
      );
   }

   /**
    * Holds the outcome of linking one slot, either a value or the error that linking raised, never
    * replaced once stored.
    */
   private static final class Linkage {
      /**
       * Shared slot table: cell 0 is the action reader, cell 1 the bootstrap handle, and cells 2
       * to 19 the other wrappers. Reading a cell is a volatile-style atomic get, so a Linkage
       * stored by one thread is fully visible to others.
       */
      static final AtomicReferenceArray<ReachCheck.Linkage> cells = new AtomicReferenceArray<>(20);
      /**
       * The linked result, a CallSite for most cells or a MethodHandle for cell 1. It is null when
       * error is set.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Stores a new Linkage only if the cell is still empty, then returns whatever the cell
       * holds. When two threads link the same slot, both get the first one stored and the second
       * result is discarded.
       */
      static ReachCheck.Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new ReachCheck.Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows the stored error every time it is called, so a slot that failed to link keeps
       * failing the same way.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs a bootstrap handle and checks its result. arguments[2] must be the expected
       * MethodType, and the returned site's target type must equal it exactly, otherwise
       * invokeExact on that site would fail later.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // invokeWithArguments adapts the Object... array to the bootstrap handle's three
            // parameters.
            Object made = bootstrap.invokeWithArguments(arguments);
            // A non-CallSite result is rejected with ClassCastException, which the catch below
            // turns into a BootstrapMethodError.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }

            // Exact equality is required: a site whose target type differs even by boxing, for
            // example Double instead of double, is rejected.
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }

            return made;
         } catch (Error error) {
            // Errors pass through unchanged. Since BootstrapMethodError is itself a LinkageError,
            // the wrappers catch it and cache it.
            throw error;
         } catch (Throwable thrown) {
            // Checked and runtime exceptions, including the ClassCastException and
            // WrongMethodTypeException thrown above, are wrapped so callers only ever see a
            // LinkageError.
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Runs a bootstrap whose first parameter must be a MethodHandles.Lookup, with at least two
       * parameters, and converts its result to the class given in arguments[2].
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Handles with fewer than two parameters, or whose first parameter is not Lookup, are
            // rejected before the bootstrap is invoked.
            if (bootstrap.type().parameterCount() < 2
               || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               // identity(type).invoke applies invoke's conversions, so a boxed result is cast or
               // unboxed to the requested class, and a mismatch throws ClassCastException, which
               // is then wrapped.
               return MethodHandles.identity((Class<?>)arguments[2])
                  .invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective exception to the matching LinkageError so it can be cached in a cell.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as-is, keeping the original error
         // type.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // IncompatibleClassChangeError is the fallback. The checks below replace it for the
            // three specific exception types, which are unrelated classes, so at most one
            // replacement applies.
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

            // The new error keeps the reflective exception's cause when there is one, and the
            // exception itself otherwise, so the stack trace still leads back to the failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * T is inferred as RuntimeException at each call site, so the compiler accepts rethrowing
       * any Throwable without a throws clause. The declared return type lets callers write throw
       * pass(...) so the compiler knows the path ends.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The unchecked cast is erased at runtime, so the original Throwable is thrown unchanged,
         // and a checked exception from a call-site target escapes as-is.
         throw (T)thrown;
      }
   }
}
