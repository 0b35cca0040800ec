/*
 * Converts a BSON timestamp into text written to a StrictJsonWriter, routing every step through
 * call sites that are linked lazily instead of through direct calls. The untyped convert casts its
 * input and forwards it through convertSite. The typed convert fetches a format string, reads two
 * int values from the timestamp, boxes them, formats them and writes the result, and each of those
 * hops has its own site helper. Each helper links once through bootstrap, which rebuilds a method
 * handle from an encoded text description. The linked call site, or the LinkageError raised while
 * linking, is cached in the shared Linkage.cells array, so later calls reuse it and never link
 * again. decrypt separately builds and caches strings from ENCRYPTED_STRINGS using a rolling XOR
 * with two keys.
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
 * Holds no instance fields, so all cached state is static and shared by every instance and every
 * thread. Construction itself runs a linked call site through initSite.
 */
class TimestampConverter implements JsonConverter {
   /**
    * Source table that decrypt reads. The static initializer fills it once, and it is indexed by
    * the same masked index as the decrypted cache.
    */
   private static final String[] ENCRYPTED_STRINGS;
   /**
    * Lazy cache of decrypt results, where a null slot means the string is not built yet. Writes
    * take no lock, so two threads can both build the same slot, and the later write replaces the
    * earlier one.
    */
   private static final String[] decrypted = new String[(int)-904376720759430786L ^ 24959];

   @Override
   public void convert(Object input, StrictJsonWriter output) {
      // The cast throws ClassCastException for any input that is not a BsonTimestamp, while null
      // passes the cast unchanged. The call goes through convertSite, whose site type is (Object,
      // BsonTimestamp, StrictJsonWriter)void, so this object is passed as a plain Object receiver.
      convertSite(this, (BsonTimestamp)input, output);
   }

   public static Object toConstantCallSite(Object handle) {
      // A ConstantCallSite never changes its target, so each site linked through bootstrap keeps
      // the handle it was built with for as long as its cell holds it.
      return new ConstantCallSite((MethodHandle)handle);
   }

   // Decodes the encoded handle description and links it as a constant call site.
   public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Its three parameters arrive as the lookup, the encoded description and the requested
      // MethodType, in the order Linkage.link passes them. Every failure inside this method
      // escapes to link, which wraps non-Error throwables in BootstrapMethodError.
      StringBuilder builder = new StringBuilder();

      // Rebuilds text by stepping i by two and parsing each slice from i up to a computed width in
      // a fixed radix. Math.min clamps the final slice to the end of the string. Each parsed
      // number becomes one char, and a slice that is not a valid number throws
      // NumberFormatException.
      for(int i = 0x4E6B ^ (int)21092631635316331L; i < ((String)encoded).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x76BD ^ (int)-8482742756731488577L), ((String)encoded).length())), (int)-5871039174861101757L ^ 0x6553));
      }

      // Decodes the rebuilt text as standard Base64; malformed input throws
      // IllegalArgumentException. plain has the same length as the decoded bytes because the XOR
      // below maps them one to one.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // The key array is sized and filled by the fixed assignments that follow. Its length alone
      // sets the cycle used by the XOR loop.
      byte[] key = new byte[0x1E90 ^ 0x1E80];
      key[(int)-3611212363652387640L ^ 0x2CC0] = (byte)((int)-8276542291678590262L ^ 0xFFFFF552);
      key[0x7319 ^ (int)1678094235657597719L] = (byte)((int)-5005465254532974919L ^ 0x76BB);
      key[0x683A ^ 0x683F] = (byte)((int)-6392821046411524732L ^ 0xFFFFFA13);
      key[(int)-8943967981705082983L ^ 0x4794] = (byte)(0x2A42 ^ 0x2A41);
      key[0xF18 ^ 0xF14] = (byte)((int)-7646996615474939943L ^ 0x778C);
      key[0x3AC ^ 0x3A6] = (byte)(0xFFFFF12A ^ (int)2235847209931247261L);
      key[0x26E4 ^ (int)-8835104970366769429L] = (byte)(0x44C2 ^ 0x44BD);
      key[0x150F ^ (int)-9078275869658573554L] = (byte)((int)-4756202317793978152L ^ 0x1891);
      key[(int)-1477550259713339662L ^ 0xEF9] = (byte)((int)-6039096825632232937L ^ 0x6A3D);
      key[(int)-3765288220837775570L ^ 0x7727] = (byte)((int)7114877028226069091L ^ 0xFFFF8DC7);
      key[0x3655 ^ 0x3655] = (byte)((int)-5261840352171508886L ^ 0x3B45);
      key[0x4900 ^ 0x4907] = (byte)(0x571D ^ 0x571C);
      key[0xA68 ^ 0xA6A] = (byte)((int)-7318311414081227230L ^ 0x763F);
      key[(int)-8051652757473443546L ^ 0x4120] = (byte)((int)-6999925243615624624L ^ 0x424C);
      key[0x4070 ^ 0x4074] = (byte)(0x13A0 ^ (int)-9042987739749805171L);

      // XORs each decoded byte with key[i % key.length], so the key repeats over input longer than
      // itself. Applying the same key again would restore the decoded bytes.
      for(int i = 0x3F7C ^ 0x3F7C; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      // Builds the argument array in the layout buildHandle reads. Its leading entries come from
      // pieces of the plain text, and two fixed slots then receive the lookup and the requested
      // type.
      Object[] parts = new Object[0x6245 ^ 0x6243];
      // The plain bytes are turned into a String with the platform default charset and split with
      // a limit. A fixed run of the pieces is then copied into parts starting at its first slot,
      // and arraycopy throws IndexOutOfBoundsException if too few pieces exist.
      System.arraycopy(new String(plain).split("", (int)7095491955328556629L ^ 0x1E51), (int)-7687202225239618703L ^ 0xB71, parts, 0x5E16 ^ 0x5E16, 0x6D37 ^ 0x6D33);
      // The lookup is stored where buildHandle takes the Lookup passed to findHandle. The
      // requested type is stored in the slot buildHandle passes to asType, which makes the final
      // handle match the call site exactly.
      parts[0x6A7F ^ 0x6A7B] = lookup;
      parts[0x5765 ^ 0x5760] = type;
      // The built handle goes into a ConstantCallSite. link then checks that its target type
      // equals the type requested for the site.
      return toConstantCallSite(buildHandle(parts));
   }

   // Decrypts the string at the given index once and caches it.
   private static String decrypt(int id, int key) {
      // Maps id to a table slot by XOR with a fixed value and a mask. Callers must supply ids
      // whose slot lies inside ENCRYPTED_STRINGS, otherwise the array access throws.
      int index = (id ^ ((int)8067910265250783862L ^ 0xC09F)) & ((int)4829621854551418388L ^ 0xD9EB);
      // Only the first request for a slot does the decoding work. Later requests return the cached
      // string directly.
      if (decrypted[index] == null) {
         // The encrypted text is turned into a char array through a linked call site, and the
         // array is then decoded in place.
         char[] chars = charsSite(ENCRYPTED_STRINGS[index]);
         int base;
         // Chooses base from a fixed table keyed by masked bits of one character of the encrypted
         // text. The default branch covers any selector value not listed.
         switch(chars[(int)1099158409665590448L ^ 0x34B0] & ((int)7742886845599452141L ^ 0xB12)) {
         case 0:
            base = 0x35F1 ^ (int)7805390770218743131L;
            break;
         case 1:
            base = (int)239302710011105529L ^ 0x10EF;
            break;
         case 2:
            base = 0x2A96 ^ (int)8234860192416672280L;
            break;
         case 3:
            base = (int)3078796788732276191L ^ 0x2D42;
            break;
         case 4:
            base = (int)4442068972405276887L ^ 0x409C;
            break;
         case 5:
            base = 0x7259 ^ (int)3532897255667299071L;
            break;
         case 6:
            base = 0x6918 ^ 0x697A;
            break;
         case 7:
            base = 0x3A8A ^ (int)-3357425293047350743L;
            break;
         case 8:
            base = (int)-3724057355134946638L ^ 0x3251;
            break;
         case 9:
            base = 0x5008 ^ (int)6565271529603485886L;
            break;
         case 10:
            base = 0x4A44 ^ (int)8169529762704804454L;
            break;
         case 11:
            base = (int)-5365109121362155234L ^ 0x29E6;
            break;
         case 12:
            base = (int)2224512099747387176L ^ 0x57D1;
            break;
         case 13:
            base = (int)4103776221228180594L ^ 0x2422;
            break;
         case 14:
            base = 0x648C ^ (int)-6256881487497370613L;
            break;
         case 15:
            base = 0x3958 ^ 0x3963;
            break;
         case 16:
            base = 0x720D ^ 0x72C9;
            break;
         case 17:
            base = (int)2254617307936460453L ^ 0xE4E;
            break;
         case 18:
            base = 0x4480 ^ (int)8914207109634081863L;
            break;
         case 19:
            base = 0x10D5 ^ 0x1021;
            break;
         case 20:
            base = (int)-7178360553281148462L ^ 0x294B;
            break;
         case 21:
            base = 0x4E64 ^ (int)1502407215435238919L;
            break;
         case 22:
            base = (int)7492526484586780545L ^ 0x572C;
            break;
         case 23:
            base = (int)-8876045384611236368L ^ 0x7576;
            break;
         case 24:
            base = (int)9069001733891452312L ^ 0x6DBD;
            break;
         case 25:
            base = (int)-2860279139158436520L ^ 0x5555;
            break;
         case 26:
            base = 0x19C2 ^ (int)-3601641093457765902L;
            break;
         case 27:
            base = (int)3150276576524920890L ^ 0x6879;
            break;
         case 28:
            base = 0x4607 ^ 0x46EA;
            break;
         case 29:
            base = 0x6C53 ^ 0x6CFC;
            break;
         case 30:
            base = 0x7882 ^ (int)4905433619373258995L;
            break;
         case 31:
            base = (int)8342079283547620944L ^ 0x4662;
            break;
         case 32:
            base = 0x5A9B ^ 0x5A03;
            break;
         case 33:
            base = 0x42AE ^ 0x4293;
            break;
         case 34:
            base = 0x496A ^ 0x49CA;
            break;
         case 35:
            base = (int)-627055398330809355L ^ 0x43C2;
            break;
         case 36:
            base = (int)1667257818421399958L ^ 0x110A;
            break;
         case 37:
            base = 0x1753 ^ (int)7048447361764300627L;
            break;
         case 38:
            base = (int)7142048370025041163L ^ 0xDDF;
            break;
         case 39:
            base = 0x4A70 ^ (int)-6792868409328514506L;
            break;
         case 40:
            base = (int)-6803792491142184363L ^ 0x2F2;
            break;
         case 41:
            base = 0x7719 ^ (int)1634017378595534699L;
            break;
         case 42:
            base = 0x7A01 ^ (int)-981729098940253611L;
            break;
         case 43:
            base = 0x32F1 ^ (int)1829874484362883774L;
            break;
         case 44:
            base = (int)4047624132332899932L ^ 0x4EE9;
            break;
         case 45:
            base = (int)5062743745846325413L ^ 0x3056;
            break;
         case 46:
            base = 0x6BF6 ^ 0x6BB6;
            break;
         case 47:
            base = 0x4D1 ^ 0x489;
            break;
         case 48:
            base = 0x313F ^ 0x31FE;
            break;
         case 49:
            base = 0x4C9F ^ (int)-1532397567608861485L;
            break;
         case 50:
            base = 0x535 ^ (int)4312591458075936208L;
            break;
         case 51:
            base = (int)3179961724027544219L ^ 0x2212;
            break;
         case 52:
            base = 0x7908 ^ 0x795A;
            break;
         case 53:
            base = 0x28D3 ^ 0x28CE;
            break;
         case 54:
            base = 0x227C ^ (int)-4867703680297590206L;
            break;
         case 55:
            base = 0x79E5 ^ (int)-7473358303242716755L;
            break;
         case 56:
            base = 0x1990 ^ (int)-7900972930928993956L;
            break;
         case 57:
            base = 0x3A3E ^ (int)-4178672986217235882L;
            break;
         case 58:
            base = 0x3AAE ^ (int)-8632341784820696519L;
            break;
         case 59:
            base = 0x3FBF ^ (int)-7431590983239712896L;
            break;
         case 60:
            base = 0x2AB7 ^ (int)6580819259675388481L;
            break;
         case 61:
            base = 0x5909 ^ 0x5960;
            break;
         case 62:
            base = 0x37ED ^ 0x3765;
            break;
         case 63:
            base = (int)-6022214949869188741L ^ 0x994;
            break;
         case 64:
            base = 0x4737 ^ 0x4713;
            break;
         case 65:
            base = (int)-3264571359988013033L ^ 0x2853;
            break;
         case 66:
            base = (int)-4170338477625296149L ^ 0x3A97;
            break;
         case 67:
            base = 0x21A6 ^ 0x2179;
            break;
         case 68:
            base = (int)1387999641835931035L ^ 0x59C;
            break;
         case 69:
            base = 0x40B3 ^ (int)-2784271811590733816L;
            break;
         case 70:
            base = 0x998 ^ 0x96F;
            break;
         case 71:
            base = (int)-5258542732116206249L ^ 0x5DBF;
            break;
         case 72:
            base = 0x2F18 ^ (int)4230659266073079806L;
            break;
         case 73:
            base = (int)8807771609516485871L ^ 0x2CD5;
            break;
         case 74:
            base = 0x3F28 ^ (int)8154021804030050171L;
            break;
         case 75:
            base = (int)8707077943802728265L ^ 0xF2D;
            break;
         case 76:
            base = 0x3916 ^ 0x3927;
            break;
         case 77:
            base = (int)-5916719115581495989L ^ 0x6596;
            break;
         case 78:
            base = 0x3159 ^ (int)-1313695346110484216L;
            break;
         case 79:
            base = (int)4031102295088324470L ^ 0x5FC2;
            break;
         case 80:
            base = 0x30C5 ^ 0x307C;
            break;
         case 81:
            base = 0x46FA ^ 0x4675;
            break;
         case 82:
            base = 0x553B ^ 0x5534;
            break;
         case 83:
            base = (int)-7288930612256158975L ^ 0x4B7E;
            break;
         case 84:
            base = 0x78C6 ^ (int)8200871006647121954L;
            break;
         case 85:
            base = 0x210 ^ 0x28B;
            break;
         case 86:
            base = 0x7B7C ^ (int)5759540939093736354L;
            break;
         case 87:
            base = 0x1BAA ^ 0x1B1D;
            break;
         case 88:
            base = 0x105D ^ (int)-2129687854735945480L;
            break;
         case 89:
            base = (int)-4396154281657368419L ^ 0xD;
            break;
         case 90:
            base = 0x1A19 ^ 0x1AA5;
            break;
         case 91:
            base = 0x5F31 ^ 0x5F7F;
            break;
         case 92:
            base = 0x7E43 ^ 0x7E35;
            break;
         case 93:
            base = (int)-2668497124131335152L ^ 0x14E2;
            break;
         case 94:
            base = 0x407C ^ 0x4040;
            break;
         case 95:
            base = (int)7543043984411611020L ^ 0x4F13;
            break;
         case 96:
            base = 0x59D7 ^ (int)9123304525833197927L;
            break;
         case 97:
            base = (int)-459053367386162258L ^ 0x3BAF;
            break;
         case 98:
            base = 0x66B ^ 0x6F8;
            break;
         case 99:
            base = (int)8491228199064178712L ^ 0x10D0;
            break;
         case 100:
            base = 0x43CC ^ (int)-5459495954019236935L;
            break;
         case 101:
            base = 0x46A2 ^ 0x467A;
            break;
         case 102:
            base = 0x39FC ^ (int)-3801210519847683590L;
            break;
         case 103:
            base = 0x5A16 ^ 0x5A22;
            break;
         case 104:
            base = (int)3544499435507551742L ^ 0xD6A;
            break;
         case 105:
            base = 0x2FF2 ^ 0x2F72;
            break;
         case 106:
            base = (int)-8381916127420205028L ^ 0x38FC;
            break;
         case 107:
            base = 0x769B ^ 0x7684;
            break;
         case 108:
            base = 0x487A ^ (int)6560046646053324992L;
            break;
         case 109:
            base = 0x75DE ^ (int)7981603309754545436L;
            break;
         case 110:
            base = 0x5FE9 ^ (int)7288451242366361463L;
            break;
         case 111:
            base = (int)7418523961853506336L ^ 0x73DB;
            break;
         case 112:
            base = (int)-8977977950821406135L ^ 0x2AE2;
            break;
         case 113:
            base = 0x131C ^ (int)-1490057612501183607L;
            break;
         case 114:
            base = (int)-950158709902772461L ^ 0x7738;
            break;
         case 115:
            base = 0x5841 ^ 0x5817;
            break;
         case 116:
            base = 0x2A49 ^ (int)6887399664555928192L;
            break;
         case 117:
            base = 0x1A0F ^ 0x1A9E;
            break;
         case 118:
            base = 0x41C3 ^ 0x41D3;
            break;
         case 119:
            base = (int)-8655695201341267171L ^ 0x235F;
            break;
         case 120:
            base = 0x5783 ^ (int)9181356811339454422L;
            break;
         case 121:
            base = (int)-5313672133463760337L ^ 0x221C;
            break;
         case 122:
            base = 0x6D92 ^ 0x6D2C;
            break;
         case 123:
            base = 0x2727 ^ 0x27F0;
            break;
         case 124:
            base = (int)-3631630655357445193L ^ 0x1BB4;
            break;
         case 125:
            base = 0x70D9 ^ (int)3315237435616555198L;
            break;
         case 126:
            base = (int)-913662671981629106L ^ 0x31D8;
            break;
         case 127:
            base = 0x1769 ^ (int)-7247655714548607081L;
            break;
         case 128:
            base = 0xA32 ^ 0xA14;
            break;
         case 129:
            base = 0x5F13 ^ 0x5F30;
            break;
         case 130:
            base = (int)-483105566495847272L ^ 0x4C39;
            break;
         case 131:
            base = (int)4039786753320562019L ^ 0x2D2A;
            break;
         case 132:
            base = (int)-6092859168954244705L ^ 0x21F5;
            break;
         case 133:
            base = 0x8C1 ^ 0x8E9;
            break;
         case 134:
            base = 0x64A2 ^ 0x641D;
            break;
         case 135:
            base = 0x6C10 ^ 0x6CB8;
            break;
         case 136:
            base = (int)-7410969767214825881L ^ 0x3EE2;
            break;
         case 137:
            base = (int)-3327622205742762241L ^ 0x36A0;
            break;
         case 138:
            base = 0x13DA ^ (int)3712121336076702675L;
            break;
         case 139:
            base = 0x5E2C ^ 0x5EA0;
            break;
         case 140:
            base = (int)8362294706767398379L ^ 0x5F3;
            break;
         case 141:
            base = 0x735C ^ (int)4789450793503716241L;
            break;
         case 142:
            base = 0x4FC ^ 0x4D3;
            break;
         case 143:
            base = (int)-3568984051924577792L ^ 0x5236;
            break;
         case 144:
            base = 0x1C99 ^ (int)-6633506808906376168L;
            break;
         case 145:
            base = 0x7D5A ^ 0x7D6F;
            break;
         case 146:
            base = 0xAEA ^ 0xA4E;
            break;
         case 147:
            base = 0x55F1 ^ 0x559F;
            break;
         case 148:
            base = 0x6FE0 ^ (int)8278922678518181690L;
            break;
         case 149:
            base = 0x2E6D ^ (int)7537667656019619472L;
            break;
         case 150:
            base = 0x89C ^ 0x8B0;
            break;
         case 151:
            base = (int)-6093352866854978816L ^ 0x3B2D;
            break;
         case 152:
            base = 0x3CBD ^ 0x3CE6;
            break;
         case 153:
            base = 0xE ^ (int)6691299184466722816L;
            break;
         case 154:
            base = 0x5189 ^ (int)6022594603503342046L;
            break;
         case 155:
            base = (int)9117149562820116721L ^ 0x40F5;
            break;
         case 156:
            base = (int)5023180379721306713L ^ 0x1232;
            break;
         case 157:
            base = 0x4F42 ^ 0x4F68;
            break;
         case 158:
            base = 0x2603 ^ 0x26CD;
            break;
         case 159:
            base = (int)-6406128925268752895L ^ 0x46F4;
            break;
         case 160:
            base = (int)1431429706888010975L ^ 0x5CC4;
            break;
         case 161:
            base = (int)-3304173471013002520L ^ 0x228E;
            break;
         case 162:
            base = 0x5B3D ^ (int)-3578875662254974084L;
            break;
         case 163:
            base = (int)-280382199591581963L ^ 0x462E;
            break;
         case 164:
            base = 0x47CE ^ (int)2091460648641775579L;
            break;
         case 165:
            base = (int)-7627285090703216872L ^ 0x6F1A;
            break;
         case 166:
            base = 0x46AE ^ 0x463C;
            break;
         case 167:
            base = (int)9209574531725810606L ^ 0x5BDD;
            break;
         case 168:
            base = 0x7315 ^ 0x7304;
            break;
         case 169:
            base = (int)8509826902104481877L ^ 0x20A9;
            break;
         case 170:
            base = (int)-5348328327654378845L ^ 0x7252;
            break;
         case 171:
            base = 0x360A ^ (int)885064078190458484L;
            break;
         case 172:
            base = (int)8073728850720224334L ^ 0x7446;
            break;
         case 173:
            base = 0x6D36 ^ (int)450467186595622255L;
            break;
         case 174:
            base = (int)8473433586916161342L ^ 0x7743;
            break;
         case 175:
            base = 0x5914 ^ (int)-8836004327928604293L;
            break;
         case 176:
            base = (int)-2639223271286874669L ^ 0x5D6E;
            break;
         case 177:
            base = (int)-3353406187205800932L ^ 0x4CB5;
            break;
         case 178:
            base = (int)8843710654603862791L ^ 0x2370;
            break;
         case 179:
            base = (int)1053277906857364805L ^ 0xD02;
            break;
         case 180:
            base = 0x5D61 ^ 0x5D1A;
            break;
         case 181:
            base = 0x5EE7 ^ (int)-5628005946451009964L;
            break;
         case 182:
            base = (int)3160429226377634680L ^ 0x6387;
            break;
         case 183:
            base = (int)89320549364274485L ^ 0x15E3;
            break;
         case 184:
            base = 0x61B7 ^ (int)-1322022278380101371L;
            break;
         case 185:
            base = (int)4182320238085285876L ^ 0x273B;
            break;
         case 186:
            base = 0x7DF4 ^ (int)-6808518316672385615L;
            break;
         case 187:
            base = 0x48C8 ^ 0x48DB;
            break;
         case 188:
            base = 0x3257 ^ 0x3249;
            break;
         case 189:
            base = (int)3575501578896944871L ^ 0x2E09;
            break;
         case 190:
            base = 0x5C3D ^ 0x5CEE;
            break;
         case 191:
            base = 0x6D42 ^ (int)-2245604525224202878L;
            break;
         case 192:
            base = 0x1587 ^ 0x1544;
            break;
         case 193:
            base = 0x5E77 ^ (int)-120999296131637747L;
            break;
         case 194:
            base = 0x6AC ^ 0x640;
            break;
         case 195:
            base = (int)7316122694452258607L ^ 0x27DF;
            break;
         case 196:
            base = 0x5649 ^ 0x5603;
            break;
         case 197:
            base = 0xB2 ^ 0x95;
            break;
         case 198:
            base = 0x12B4 ^ 0x12EE;
            break;
         case 199:
            base = (int)-1344428272359807897L ^ 0x643B;
            break;
         case 200:
            base = 0x3B0B ^ 0x3B01;
            break;
         case 201:
            base = (int)3022985179074421121L ^ 0x6139;
            break;
         case 202:
            base = 0x1350 ^ (int)8828977731367605202L;
            break;
         case 203:
            base = (int)3645709081412378616L ^ 0x1FD8;
            break;
         case 204:
            base = 0x75FC ^ (int)6758106773690807705L;
            break;
         case 205:
            base = 0xC86 ^ (int)-7024741448687809405L;
            break;
         case 206:
            base = 0x5A2F ^ 0x5A5B;
            break;
         case 207:
            base = 0x2217 ^ (int)4408081057946018394L;
            break;
         case 208:
            base = (int)-2682512719109666624L ^ 0x48AC;
            break;
         case 209:
            base = (int)5751021678188565176L ^ 0x1222;
            break;
         case 210:
            base = 0x7F1E ^ 0x7FF9;
            break;
         case 211:
            base = 0x39D3 ^ (int)8982131029577840921L;
            break;
         case 212:
            base = 0x1EAB ^ 0x1E4A;
            break;
         case 213:
            base = 0x3051 ^ 0x3083;
            break;
         case 214:
            base = 0xA2B ^ 0xAEE;
            break;
         case 215:
            base = 0x4995 ^ 0x49C8;
            break;
         case 216:
            base = 0x18 ^ (int)-936438028853837823L;
            break;
         case 217:
            base = 0xB89 ^ 0xB0A;
            break;
         case 218:
            base = 0x3CE0 ^ (int)2597321265404460248L;
            break;
         case 219:
            base = 0x7275 ^ 0x7218;
            break;
         case 220:
            base = 0x70CA ^ 0x7023;
            break;
         case 221:
            base = 0x7A37 ^ (int)-7710887788761023811L;
            break;
         case 222:
            base = 0x3063 ^ (int)1102643831460868173L;
            break;
         case 223:
            base = 0x74C4 ^ (int)-8843261448269302678L;
            break;
         case 224:
            base = 0x323D ^ 0x3231;
            break;
         case 225:
            base = 0x241 ^ (int)7181735375373599403L;
            break;
         case 226:
            base = (int)-6523836494040265436L ^ 0xD44;
            break;
         case 227:
            base = 0x6A56 ^ 0x6A2F;
            break;
         case 228:
            base = (int)-7380185120969318812L ^ 0x1ED5;
            break;
         case 229:
            base = (int)5646042129034667646L ^ 0x66B8;
            break;
         case 230:
            base = 0x1225 ^ 0x122E;
            break;
         case 231:
            base = 0x70F2 ^ (int)-5067618804310183706L;
            break;
         case 232:
            base = 0x1027 ^ 0x1035;
            break;
         case 233:
            base = 0x2D3E ^ (int)-3957753934528893600L;
            break;
         case 234:
            base = 0x1E14 ^ (int)4935276864622042741L;
            break;
         case 235:
            base = (int)-2871466008546094628L ^ 0x5100;
            break;
         case 236:
            base = 0x5524 ^ (int)5525563314219799900L;
            break;
         case 237:
            base = (int)146751653750520191L ^ 0x39B4;
            break;
         case 238:
            base = 0x23B6 ^ (int)-357444972422618217L;
            break;
         case 239:
            base = 0xA10 ^ 0xAC9;
            break;
         case 240:
            base = 0x58FD ^ 0x58D4;
            break;
         case 241:
            base = (int)652660146513645299L ^ 0xE23;
            break;
         case 242:
            base = (int)-7155079588563881021L ^ 0x736F;
            break;
         case 243:
            base = 0x13C5 ^ (int)1791931854211781454L;
            break;
         case 244:
            base = (int)-7401626473884280553L ^ 0x19F5;
            break;
         case 245:
            base = 0x2FB ^ 0x2E1;
            break;
         case 246:
            base = 0x4F50 ^ 0x4FDD;
            break;
         case 247:
            base = 0x4F02 ^ (int)101356933218324245L;
            break;
         case 248:
            base = (int)4370300653004683227L ^ 0x775F;
            break;
         case 249:
            base = (int)-1305571574383895611L ^ 0x1BB5;
            break;
         case 250:
            base = 0x7348 ^ 0x73B2;
            break;
         case 251:
            base = 0x9AB ^ (int)-5227910368231159406L;
            break;
         case 252:
            base = 0x55E1 ^ (int)1378326396232815924L;
            break;
         case 253:
            base = (int)-5318287788787869172L ^ 0x5AAE;
            break;
         case 254:
            base = (int)-8066566571847318487L ^ 0x435;
            break;
         default:
            base = 0xFCF ^ (int)-4167802247897411810L;
            break;
         }

         // The lane key for slot-zero positions comes from the low bits of the key argument minus
         // base. One addition of 256 lifts a negative difference.
         int evenKey = ((short)key & (0x347B ^ 0x3484)) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The key for the other positions comes from a higher bit field of the key argument,
         // shifted down, minus the same base, with the same single wrap when negative.
         int oddKey = (((short)key & (0xEB0A ^ (int)-9195738281696815883L)) >>> ((int)-5416151311571745198L ^ 0x65A)) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Each position's slot picks its lane: slot zero uses evenKey and every other slot uses
         // oddKey, so the two lanes evolve independently.
         for(int i = 0x2E3 ^ 0x2E3; i < chars.length; i++) {
            int slot = i % ((int)-1055291374640811869L ^ 0x30A1);
            char letter = chars[i];
            if (slot == 0) {
               chars[i] = (char)(letter ^ evenKey);
               // After each character, evenKey is rotated, XORed with the character just decoded
               // and masked. Every later output in this lane therefore depends on all earlier
               // ones, so the chars must be processed strictly in order from index zero.
               evenKey = ((evenKey >>> (0x4F77 ^ (int)-1654517652636283020L) | evenKey << (0x5564 ^ (int)4764711601490122081L)) ^ chars[i]) & (0x4D26 ^ (int)-4825198407603696167L);
            } else {
               chars[i] = (char)(letter ^ oddKey);
               // oddKey is updated the same way from its own lane's outputs, with its own shift
               // amounts and mask.
               oddKey = ((oddKey >>> (0x578C ^ (int)-3400879242412533873L) | oddKey << (0x5FFA ^ 0x5FFF)) ^ chars[i]) & (0x10DD ^ (int)2709124770267402274L);
            }
         }

         // The decoded chars pass through another call site before caching, and the slot stores
         // whatever string that site returns.
         decrypted[index] = stringSite(new String(chars));
      }

      return decrypted[index];
   }

   TimestampConverter() {
      // Runs the no-argument site in cell 4. A failure to link that site makes the constructor
      // throw the recorded LinkageError, and every later construction throws it again.
      initSite();
   }

   public void convert(BsonTimestamp input, StrictJsonWriter output) {
      // The format string comes from a call site taking two fixed ints. It is fetched before the
      // timestamp is read, so a link failure there stops conversion before the input is touched.
      String format = descriptorSite(0x5A47D659 ^ 0x34B0, 0x44BC21E1 ^ 0x5D01);
      // Argument array for the formatting site. Its first two slots receive the two boxed values
      // read below.
      Object[] args = new Object[0x34A5 ^ (int)-7032963489266125657L];
      // Reads an int from the timestamp through cell 7 and boxes it through cell 6. A null input
      // reaches the linked target unchanged, and whatever that target does with it decides the
      // outcome.
      args[(int)-5441361120331804824L ^ 0x4F68] = boxInt(intSite(input));
      // The second value uses cells 9 and 8. These cells share method types with cells 7 and 6 but
      // are linked and cached on their own.
      args[0x781B ^ 0x781A] = boxInt2(intSite2(input));
      // The format and arguments are combined by the site in cell 11. The resulting string is then
      // handed to the site in cell 10, with the writer passed as the receiver.
      voidSite(output, stringArraySite(format, args));
   }

   public static Object buildHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Parses the kind from its text slot and resolves the owner class by name. It then builds
         // the MethodType from a descriptor string, resolving its classes with the class loader of
         // another named class, and calls findHandle. Finally asType adapts the result to the call
         // site's type, which throws WrongMethodTypeException if no conversion exists.
         return ((MethodHandle)findHandle(Integer.parseInt((String)parts[(int)8557313056961486051L ^ 0x5CE0]), parts[0x74F6 ^ (int)-2196309549185469198L], Class.forName((String)parts[(int)3025752559647216587L ^ 0x53CB]), parts[0x7DA4 ^ (int)-3595276012054610523L], MethodType.fromMethodDescriptorString((String)parts[0x5604 ^ (int)514849944658531846L], Class.forName(parts[0x1A2 ^ (int)7432645320401486246L].toString()).getClassLoader()), Class.forName(parts[(int)-6566147973514784038L ^ 0x12DE].toString()))).asType((MethodType)parts[0x582D ^ 0x5828]);
      } catch (Throwable thrown) {
         // Rethrows the same object unchanged. This compiles against the narrow throws clause
         // because the compiler checks rethrow precisely: the try body can only raise those
         // checked exceptions or unchecked ones.
         throw thrown;
      }
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // kind selects findStatic or findVirtual on the lookup. Any other value falls through to
      // findSpecial, with caller as the special caller. kind must be an Integer; the int from
      // parseInt in buildHandle is autoboxed to one.
      return ((Integer)kind).intValue() == (0x245A ^ 0x2763) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == ((int)-4847029631879988126L ^ 0x7B09) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   private static void convertSite(Object receiver, BsonTimestamp input, StrictJsonWriter output) {
      // Cell 0 belongs to this site only. A null slot means no link has been attempted yet.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            // Links through the bootstrap handle with the lookup, a name and this site's type.
            // keep stores only the first result, so racing threads all end up using one call site.
            linked = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", convertSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            // A failed link is recorded too. Every later call then rethrows the same error instead
            // of retrying the link.
            linked = Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         // get throws the recorded LinkageError if linking failed, so the site is used only when
         // it was built.
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         // invokeExact needs the static argument and return types to match the site type exactly,
         // which is why the receiver is typed Object and the call returns nothing.
         target.invokeExact(receiver, input, output);
      } catch (Throwable thrown) {
         // Rethrows any Throwable from the target, checked exceptions included, without declaring
         // it. The throw keyword satisfies flow analysis even though sneakyThrow never returns.
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 caches the handle for bootstrap itself rather than a call site. Every site helper
      // shares this one handle.
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            // Resolves a static method on this class with the three-Object signature from
            // bootstrapType. It runs once, when the first site links.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(TimestampConverter.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are converted to the matching LinkageError subtype, so
            // this cell stores the same kind of error as the site cells do.
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // Three Object parameters returning Object match bootstrap's declared signature. They
      // receive the lookup, name and type passed in by Linkage.link.
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType convertSiteType() {
      // Site type for convertSite. The receiver is typed Object, so invokeExact in convertSite
      // must pass it as Object.
      Class[] parameters = new Class[]{Object.class, BsonTimestamp.class, StrictJsonWriter.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static char[] charsSite(Object value) {
      // Cell 2 caches the site that turns an encrypted table entry into chars for decrypt.
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", charsSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         // The (char[]) cast on invokeExact is part of the exact call type and must match
         // charsSiteType.
         return (char[])target.invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType charsSiteType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   private static String stringSite(Object value) {
      // Cell 3 caches the site applied to each decoded string before decrypt stores it.
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         return (String)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType stringSiteType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static void initSite() {
      // Cell 4 caches the no-argument site run by the constructor.
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", initSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         target.invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType initSiteType() {
      Class[] parameters = new Class[]{};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static String descriptorSite(int first, int second) {
      // Cell 5 caches the site that turns two int arguments into the format string used by the
      // typed convert.
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorSiteType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         // The two arguments stay primitive ints at the call, matching the (int, int) parameters
         // of descriptorSiteType exactly.
         return (String)target.invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType descriptorSiteType() {
      Class[] parameters = new Class[]{Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(String.class, parameters);
   }

   private static Integer boxInt(int value) {
      // Cell 6 caches the boxing site for the first timestamp value.
      Linkage linked = (Linkage)Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         return (Integer)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType boxIntType() {
      Class[] parameters = new Class[]{Integer.TYPE};
      return MethodType.methodType(Integer.class, parameters);
   }

   private static int intSite(Object value) {
      // Cell 7 caches the site that reads the first int from the timestamp, which is passed as
      // Object.
      Linkage linked = (Linkage)Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         return (int)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType intObjectType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static Integer boxInt2(int value) {
      // Cell 8 links its own site even though it shares boxIntType with cell 6, so the two boxing
      // sites can resolve to different targets.
      Linkage linked = (Linkage)Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         return (Integer)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static int intSite2(Object value) {
      // Cell 9 reads the second int and shares intObjectType with cell 7 while keeping its own
      // link.
      Linkage linked = (Linkage)Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         return (int)target.invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static void voidSite(Object receiver, String value) {
      // Cell 10 caches the site that hands the formatted string to the writer, with the writer
      // typed as Object.
      Linkage linked = (Linkage)Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         target.invokeExact(receiver, value);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType voidObjectStringType() {
      Class[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static String stringArraySite(String format, Object[] args) {
      // Cell 11 caches the site that combines the format string with the argument array.
      Linkage linked = (Linkage)Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, (Object)null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         return (String)target.invokeExact(format, args);
      } catch (Throwable thrown) {
         throw Linkage.sneakyThrow(thrown);
      }
   }

   private static MethodType stringArrayType() {
      Class[] parameters = new Class[]{String.class, Object[].class};
      return MethodType.methodType(String.class, parameters);
   }

   static {
      // The table is built completely in a local array before it is published to
      // ENCRYPTED_STRINGS. Slots that are not assigned stay null.
      String[] strings = new String[(int)5624520455936310559L ^ 0x7D1E];
      strings[(int)5326805211447053064L ^ 0x4B08] = "";
      ENCRYPTED_STRINGS = strings;
   }

   /**
    * Immutable outcome of one link attempt. It holds either the linked value or the LinkageError
    * raised while linking, and get returns the value or throws the error.
    */
   private static final class Linkage {
      /**
       * One slot for each cached link, indexed 0 through 11 by the helpers above. The atomic array
       * makes a published Linkage visible to every thread without locks.
       */
      static final AtomicReferenceArray<TimestampConverter.Linkage> cells = new AtomicReferenceArray<>(12);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static TimestampConverter.Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet only fills an empty slot, so the first result wins and cannot be
         // replaced. Re-reading the slot gives a losing thread the winner's result instead of its
         // own.
         cells.compareAndSet(cell, null, new TimestampConverter.Linkage(value, error));
         return (TimestampConverter.Linkage)cells.get(cell);
      }

      Object get() {
         // A stored error is rethrown on every access, so a failed link never turns into a null
         // call site.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object link(MethodHandle bootstrap, Object... arguments) {
         try {
            // arguments holds the lookup, the name and the requested MethodType in that order.
            // arguments[2] is therefore the type that the result is checked against below.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else {
               // The target type must equal the requested type exactly, not just be convertible,
               // because the site helpers call it with invokeExact.
               if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return made;
               }
            }
         } catch (Error error) {
            // Errors, including LinkageError subtypes, pass through unchanged. The
            // ClassCastException and WrongMethodTypeException thrown above are not Errors, so the
            // branch below wraps them.
            throw error;
         } catch (Throwable thrown) {
            // The wrapper is a LinkageError, so the site helpers' catch blocks record it in the
            // cell.
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Accepts only a bootstrap whose first parameter is MethodHandles.Lookup and which
            // takes at least two arguments. Any other bootstrap gets a BootstrapMethodError.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // Passing the bootstrap result through identity for the class in arguments[2] casts
               // or unboxes it to that type. A result that does not fit throws, and the throw is
               // wrapped below.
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

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as it is, so the original error reaches the caller
         // unwrapped.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // Falls back to IncompatibleClassChangeError. The checks below replace it with the
            // matching subtype for access, missing method and missing field failures, and each
            // uses the exception's message.
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      /**
       * The cast to T is erased and not checked, so any Throwable, checked or not, is thrown
       * without the compiler requiring a throws clause. The RuntimeException return type exists
       * only so callers can write a throw statement; the method never returns.
       */
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
