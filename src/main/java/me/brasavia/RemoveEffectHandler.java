/*
 * Records, for each entity-effect-removal packet it receives, the entity id and the effect id that
 * the packet carries, by reading two of the packet's fields reflectively. Most helper calls do not
 * run directly: each private static helper lazily links a call site through the class's own
 * bootstrap method, caches it in one cell of the Linkage table, and then invokes its target with
 * invokeExact. The static initialiser resolves the two Field objects and runs initLinks once, so
 * every packet handled afterwards reuses those fields. Strings are kept encoded in stringInit and
 * decoded on demand into the stringSwap cache.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.v1_8_R3.PacketPlayOutRemoveEntityEffect;

/**
 * Handler for one packet type; the typed accept writes the inherited id and effect fields, and the
 * Object overload routes any incoming packet through a linked call site.
 */
public class RemoveEffectHandler extends AbstractRemoveEffect {

   /**
    * Encoded source strings, indexed by slot; only two slots are filled, so decoding any other
    * slot passes null to toCharArray.
    */
   private static final String[] stringInit;

   /**
    * Cache of decoded strings, parallel to stringInit by slot; a null entry means that slot has
    * not been decoded yet.
    */
   private static final String[] stringSwap = new String[0x194f ^ 0x194d];

   static {
      // This static block is textually before the one that resolves the fields, so stringInit is
      // already populated when that later block runs and anything it reaches can read these
      // entries.
      String[] init = new String[(int) 6951704000810985065L ^ 0x266b];
      init[(int) 2545154476663113461L ^ 0x6f5] = "d";
      init[0x425b ^ 0x425a] = "6";
      stringInit = init;
   }

   /**
    * Reflective handle for the packet field that holds the entity id; resolved once at class load
    * and shared by every accept call.
    */
   private static final Field field;
   /**
    * Reflective handle for the packet field that holds the effect id; shared like field.
    */
   private static final Field field2;

   static {
      // The field name comes from decodeName, so a name-decoding failure here surfaces as an error
      // during class initialisation, and the class then cannot be used at all.
      field = lookupField(PacketPlayOutRemoveEntityEffect.class,
              decodeName(0x1bf2f6c4 ^ 0x1786, (int) 7128776538828319098L ^ 0x444378f5));
      // Uses cells 3 and 4, not cells 0 and 2, so this lookup links its own call sites even though
      // its encoded descriptors are identical to those of the previous lookup.
      field2 = idFieldLookup(PacketPlayOutRemoveEntityEffect.class,
              effectName(0xdb85bb8d ^ (int) -7530190281166005554L, (int) -4567409793278389341L ^ 0x8f05af4a));
      // Runs last, after both fields are assigned, so any code reached through this call can
      // already rely on field and field2.
      initLinks();
   }

   /**
    * Builds one method handle from the pieces split out by bootstrap. The parts are, in order of
    * use: a numeric kind string, a Lookup, an owner class name, a member name, a method descriptor
    * string, a class whose loader resolves that descriptor, a caller class name, and the call-site
    * MethodType. The handle is then adapted to that type with asType, so a target whose declared
    * types differ, such as returning Integer where the site expects Object, still fits the exact
    * call made later.
    */
   public static Object buildHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Integer.parseInt throws NumberFormatException on a non-numeric kind; Class.forName
         // resolves names through this class's defining loader, and a missing class raises
         // ClassNotFoundException.
         return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[0x5326 ^ (int) 2205513333388366629L]),
                 parts[0x45b6 ^ 0x45b2], Class.forName((String) parts[0x2ad6 ^ (int) 84526635717503702L]),
                 parts[(int) 8299877355803918790L ^ 0x41c7],
                 MethodType.fromMethodDescriptorString((String) parts[0x7f1 ^ (int) 8210859709008185331L],
                         Class.forName(parts[0x64f4 ^ (int) -9047999927929510672L].toString()).getClassLoader()),
                 Class.forName(parts[0x52df ^ (int) -1041803150106799397L].toString())))
                 .asType((MethodType) parts[(int) 3733987542861627074L ^ 0x3ec7]);
      } catch (Throwable thrown) {
         // The caught Throwable is rethrown unchanged, so callers see the original exception type
         // and not a wrapper.
         throw thrown;
      }
   }

   /**
    * Overwrites id and effect on every call, so after several packets only the values from the
    * most recent one remain.
    */
   public void accept(PacketPlayOutRemoveEntityEffect packet) {
      // The Integer cast throws ClassCastException if the field holds something else; a null field
      // value passes the cast and reaches unboxId unchanged.
      id = unboxId((Integer) readIdField(field, packet));
      // Reads the second field only after the first has been stored; an exception here leaves id
      // updated while effect still holds the previous packet's value.
      effect = unboxEffect((Integer) readEffectField(field2, packet));
   }

   /**
    * A ConstantCallSite's target is fixed once it is created, so each linked cell keeps calling
    * the same handle for the life of the class.
    */
   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   /**
    * Accepts packets as Object; any argument that is not the removal packet type fails the cast
    * with ClassCastException before any linking happens.
    */
   @Override
   public void accept(Object packet) {
      // Goes through the call site in cell 10 instead of calling the typed accept directly,
      // passing this handler as the first argument.
      invokeAccept(this, (PacketPlayOutRemoveEntityEffect) packet);
   }

   // Decrypts the string in the given slot once and caches it
   private static String decode(int index, int seed) {
      // XOR with a constant and then a mask turns the caller's index into a slot; the mask bounds
      // the result, but a slot at or beyond the array length would still throw
      // ArrayIndexOutOfBoundsException.
      int slot = (index ^ ((int) -4215703399674389382L ^ 0xbd39)) & (0xecd6 ^ (int) 8884426609562489641L);
      // Work happens only on the first request for a slot; two threads that race here may both
      // decode, but both produce the same string because the input and seed are fixed.
      if (stringSwap[slot] == null) {
         // The char array is a working copy that is decoded in place, so stringInit itself is
         // never modified.
         char[] chars = toCharArray(stringInit[slot]);
         int shift;
         // One character of the encoded text, masked, selects the starting offset from this fixed
         // table; a masked value with no matching case falls through to the default offset.
         switch (chars[(int) -5825576413456991767L ^ 0x79e9] & (0x4836 ^ 0x48c9)) {
            case 0:
               shift = 0xa7f ^ 0xa7c;
               break;
            case 1:
               shift = 0x6e99 ^ (int) -6972740939605315849L;
               break;
            case 2:
               shift = 0x6723 ^ (int) -7744967259038128221L;
               break;
            case 3:
               shift = 0x30c6 ^ (int) 5713305762181165245L;
               break;
            case 4:
               shift = 0x29e6 ^ (int) -3066037617716877016L;
               break;
            case 5:
               shift = (int) -7336121376442389427L ^ 0x6cf2;
               break;
            case 6:
               shift = (int) -6039608223093209970L ^ 0x44a3;
               break;
            case 7:
               shift = (int) 5209010957350608411L ^ 0x1eec;
               break;
            case 8:
               shift = (int) -4511655817786675280L ^ 0x2f78;
               break;
            case 9:
               shift = (int) -5763342745359867694L ^ 0x2058;
               break;
            case 10:
               shift = 0x23f6 ^ 0x23cf;
               break;
            case 11:
               shift = 0x3796 ^ (int) -87540723506727137L;
               break;
            case 12:
               shift = 0x1d8b ^ 0x1d83;
               break;
            case 13:
               shift = 0x5865 ^ (int) 6586586185278183431L;
               break;
            case 14:
               shift = (int) 4031484718976343299L ^ 0x1dab;
               break;
            case 15:
               shift = 0x127 ^ 0x1ab;
               break;
            case 16:
               shift = 0x20c3 ^ (int) 6179197125524463773L;
               break;
            case 17:
               shift = 0xc6e ^ (int) 8987483026980080712L;
               break;
            case 18:
               shift = 0x15c0 ^ 0x159a;
               break;
            case 19:
               shift = 0x3e42 ^ (int) -6083954370309767591L;
               break;
            case 20:
               shift = (int) 3622556781030416946L ^ 0x2283;
               break;
            case 21:
               shift = (int) 293763767202759958L ^ 0x45ff;
               break;
            case 22:
               shift = 0x7bb6 ^ 0x7bce;
               break;
            case 23:
               shift = 0x7047 ^ 0x70f5;
               break;
            case 24:
               shift = 0x64a4 ^ (int) 4945186659843990725L;
               break;
            case 25:
               shift = 0x137 ^ (int) 4034282160025240060L;
               break;
            case 26:
               shift = 0x2cbe ^ (int) 8279975039994965192L;
               break;
            case 27:
               shift = 0x1f5c ^ (int) -6522874322581708846L;
               break;
            case 28:
               shift = 0x6ee4 ^ (int) 6011383733838442041L;
               break;
            case 29:
               shift = 0x2f0a ^ (int) 5203492877857992661L;
               break;
            case 30:
               shift = 0x2531 ^ 0x25a0;
               break;
            case 31:
               shift = 0x5177 ^ 0x51d1;
               break;
            case 32:
               shift = 0x7fcd ^ (int) 1840337759135367018L;
               break;
            case 33:
               shift = 0x3b33 ^ 0x3b08;
               break;
            case 34:
               shift = 0x681c ^ 0x687c;
               break;
            case 35:
               shift = (int) 1151634753879815628L ^ 0x35cb;
               break;
            case 36:
               shift = (int) 7231113321590557123L ^ 0x9e9;
               break;
            case 37:
               shift = 0x37c0 ^ (int) -1594010063175927927L;
               break;
            case 38:
               shift = 0x4d4f ^ 0x4da9;
               break;
            case 39:
               shift = (int) -4538718874870191417L ^ 0x6ad2;
               break;
            case 40:
               shift = 0x3368 ^ (int) -5394078246276942882L;
               break;
            case 41:
               shift = (int) 8034044130294251376L ^ 0x3f03;
               break;
            case 42:
               shift = (int) -3528453480639355394L ^ 0x25bd;
               break;
            case 43:
               shift = (int) 7481503274927918997L ^ 0xf06;
               break;
            case 44:
               shift = (int) -5745575642477339173L ^ 0x5daa;
               break;
            case 45:
               shift = (int) 4180182164710631892L ^ 0x29c8;
               break;
            case 46:
               shift = (int) 1504532992318509091L ^ 0x106c;
               break;
            case 47:
               shift = 0x2042 ^ 0x202f;
               break;
            case 48:
               shift = 0x25b8 ^ (int) -7424678353635891950L;
               break;
            case 49:
               shift = (int) -2734642051441216096L ^ 0x3593;
               break;
            case 50:
               shift = 0x3eef ^ (int) -3029607498953769256L;
               break;
            case 51:
               shift = 0xdd6 ^ 0xddf;
               break;
            case 52:
               shift = 0x6fc7 ^ (int) -2215944782453116999L;
               break;
            case 53:
               shift = 0x6388 ^ (int) 2534229995417527218L;
               break;
            case 54:
               shift = 0x6085 ^ (int) -5623612096122953539L;
               break;
            case 55:
               shift = (int) 9053181612698645882L ^ 0x3563;
               break;
            case 56:
               shift = 0x225a ^ (int) -4075553630348893656L;
               break;
            case 57:
               shift = 0x25e6 ^ (int) -1307957239738260205L;
               break;
            case 58:
               shift = (int) -7029225587818343481L ^ 0x53ee;
               break;
            case 59:
               shift = 0x1b39 ^ 0x1bf9;
               break;
            case 60:
               shift = (int) -7146856766301512443L ^ 0x5d1d;
               break;
            case 61:
               shift = 0x1421 ^ (int) -6174395648440265700L;
               break;
            case 62:
               shift = (int) -2913724239016095860L ^ 0xf04;
               break;
            case 63:
               shift = 0x6731 ^ (int) -9160411784845170925L;
               break;
            case 64:
               shift = (int) 8247909540012499578L ^ 0x2269;
               break;
            case 65:
               shift = (int) -4744522201477125438L ^ 0x6aec;
               break;
            case 66:
               shift = 0x53f4 ^ 0x53d5;
               break;
            case 67:
               shift = 0x43d7 ^ (int) -1439793833574382661L;
               break;
            case 68:
               shift = 0x67e5 ^ 0x678d;
               break;
            case 69:
               shift = 0x46df ^ (int) 7931737571216868930L;
               break;
            case 70:
               shift = (int) 7566465763926610889L ^ 0x13ea;
               break;
            case 71:
               shift = 0x75b ^ 0x794;
               break;
            case 72:
               shift = (int) -7862205297689886000L ^ 0x280;
               break;
            case 73:
               shift = (int) -7440001688846457606L ^ 0x24c5;
               break;
            case 74:
               shift = (int) 5797620677485794197L ^ 0x13a3;
               break;
            case 75:
               shift = 0x7dfe ^ (int) 3938284718927150508L;
               break;
            case 76:
               shift = 0x4eab ^ (int) 7080452478801563189L;
               break;
            case 77:
               shift = 0x796c ^ (int) 6334595892766603713L;
               break;
            case 78:
               shift = 0x98b ^ (int) 1399600670624975310L;
               break;
            case 79:
               shift = (int) -6462098963385258725L ^ 0x6dd2;
               break;
            case 80:
               shift = (int) 3180554682917455928L ^ 0x8ee;
               break;
            case 81:
               shift = (int) 5881541739994422618L ^ 0x1d84;
               break;
            case 82:
               shift = 0x841 ^ (int) -4113974152921085725L;
               break;
            case 83:
               shift = 0x6c8b ^ (int) -3729814629946200847L;
               break;
            case 84:
               shift = (int) 1451790012239593109L ^ 0x3ed8;
               break;
            case 85:
               shift = 0x68d9 ^ (int) 4152521050611017961L;
               break;
            case 86:
               shift = (int) -1149919717603904420L ^ 0x74ca;
               break;
            case 87:
               shift = 0x701 ^ 0x713;
               break;
            case 88:
               shift = (int) -5162150514804122729L ^ 0x1b52;
               break;
            case 89:
               shift = (int) 7877404297892207545L ^ 0x1b32;
               break;
            case 90:
               shift = (int) -6525209015264211314L ^ 0xe01;
               break;
            case 91:
               shift = (int) 1364466395034689179L ^ 0x1ebb;
               break;
            case 92:
               shift = 0x471 ^ (int) -6181798767604267993L;
               break;
            case 93:
               shift = (int) -1335193779140800426L ^ 0x500f;
               break;
            case 94:
               shift = 0x65b7 ^ 0x6557;
               break;
            case 95:
               shift = 0x77f1 ^ (int) 7289334772973729655L;
               break;
            case 96:
               shift = (int) -7357694430234520020L ^ 0x5691;
               break;
            case 97:
               shift = (int) -7827244354094737296L ^ 0x58d3;
               break;
            case 98:
               shift = 0x7a0d ^ (int) 480426619299723889L;
               break;
            case 99:
               shift = (int) -8159849292966643153L ^ 0x3a94;
               break;
            case 100:
               shift = 0x7241 ^ (int) -2724871121101884766L;
               break;
            case 101:
               shift = 0x40fd ^ 0x40a2;
               break;
            case 102:
               shift = (int) 2996387790935049248L ^ 0x4421;
               break;
            case 103:
               shift = 0xd6d ^ 0xda7;
               break;
            case 104:
               shift = 0x5880 ^ (int) -3132034445964453713L;
               break;
            case 105:
               shift = (int) -613399588467885458L ^ 0x3aba;
               break;
            case 106:
               shift = (int) 5767647359152433585L ^ 0x29b3;
               break;
            case 107:
               shift = 0x3243 ^ (int) -7981218695433145852L;
               break;
            case 108:
               shift = 0x2a8 ^ (int) -950903534541339933L;
               break;
            case 109:
               shift = 0x56a6 ^ 0x56b0;
               break;
            case 110:
               shift = 0x2f37 ^ (int) -4796671840414060592L;
               break;
            case 111:
               shift = (int) 7315074168381250999L ^ 0x1df1;
               break;
            case 112:
               shift = 0x4d0a ^ 0x4dc7;
               break;
            case 113:
               shift = (int) -1235871612448789720L ^ 0x2b94;
               break;
            case 114:
               shift = (int) 769044715034135667L ^ 0x4cda;
               break;
            case 115:
               shift = (int) -9177002534840015472L ^ 0x6513;
               break;
            case 116:
               shift = 0x12e ^ (int) 4072592409312100716L;
               break;
            case 117:
               shift = 0x118e ^ (int) -111159100854758917L;
               break;
            case 118:
               shift = 0x173 ^ (int) 7682471348827849084L;
               break;
            case 119:
               shift = 0x2346 ^ 0x2361;
               break;
            case 120:
               shift = 0x2ae8 ^ (int) -4464902212551693768L;
               break;
            case 121:
               shift = (int) 3843668114109634277L ^ 0x168a;
               break;
            case 122:
               shift = 0x23ce ^ 0x2338;
               break;
            case 123:
               shift = 0x2849 ^ (int) -976509687178450927L;
               break;
            case 124:
               shift = 0x725 ^ (int) 1373670531424847681L;
               break;
            case 125:
               shift = 0x5716 ^ (int) -5070457107677948043L;
               break;
            case 126:
               shift = 0x4a29 ^ 0x4a34;
               break;
            case 127:
               shift = 0x168b ^ (int) -8274383701245159930L;
               break;
            case 128:
               shift = (int) -9009468672510501650L ^ 0x5c3f;
               break;
            case 129:
               shift = (int) 7289423133335895169L ^ 0x3c73;
               break;
            case 130:
               shift = 0x5bd1 ^ (int) 3884863778260540193L;
               break;
            case 131:
               shift = (int) 7439335024022804179L ^ 0x5608;
               break;
            case 132:
               shift = 0x41f4 ^ (int) -8770625300661779995L;
               break;
            case 133:
               shift = 0x34bc ^ 0x347b;
               break;
            case 134:
               shift = (int) -3714947115319787743L ^ 0x7f8d;
               break;
            case 135:
               shift = 0x73f5 ^ 0x73a2;
               break;
            case 136:
               shift = 0x74 ^ 0x7e;
               break;
            case 137:
               shift = (int) -5814311427204154722L ^ 0x7a6f;
               break;
            case 138:
               shift = 0x821 ^ (int) -6194451071243384720L;
               break;
            case 139:
               shift = (int) 8565591387381191330L ^ 0x524e;
               break;
            case 140:
               shift = 0x3b07 ^ 0x3bd4;
               break;
            case 141:
               shift = (int) -4211667809748377500L ^ 0x208b;
               break;
            case 142:
               shift = 0x6df5 ^ (int) -7548365225553007344L;
               break;
            case 143:
               shift = 0x5101 ^ 0x51a4;
               break;
            case 144:
               shift = 0x61ce ^ (int) -1584938469476507318L;
               break;
            case 145:
               shift = 0x4cd6 ^ (int) 6477880846484261889L;
               break;
            case 146:
               shift = 0x40c9 ^ 0x405b;
               break;
            case 147:
               shift = 0x660c ^ (int) -8945019621627369829L;
               break;
            case 148:
               shift = 0x2536 ^ (int) 3993905395813852568L;
               break;
            case 149:
               shift = (int) 7640615458009280765L ^ 0x70f1;
               break;
            case 150:
               shift = 0x2688 ^ (int) -3346145635186235876L;
               break;
            case 151:
               shift = 0x5fe5 ^ 0x5f9c;
               break;
            case 152:
               shift = (int) 2740298304326747575L ^ 0x45ca;
               break;
            case 153:
               shift = 0x6f03 ^ (int) 1684788822656708418L;
               break;
            case 154:
               shift = 0x366f ^ (int) 7672611164773168656L;
               break;
            case 155:
               shift = 0x3955 ^ 0x39aa;
               break;
            case 156:
               shift = 0x2fff ^ 0x2f0b;
               break;
            case 157:
               shift = (int) 1244192905426394777L ^ 0x5e8e;
               break;
            case 158:
               shift = 0x1098 ^ 0x105e;
               break;
            case 159:
               shift = (int) 2380691661979140349L ^ 0x4059;
               break;
            case 160:
               shift = 0x11f4 ^ (int) -6462394817912499759L;
               break;
            case 161:
               shift = 0x2f35 ^ (int) 720207784372612873L;
               break;
            case 162:
               shift = 0x47be ^ (int) 7123136486559467479L;
               break;
            case 163:
               shift = (int) 290417137275655333L ^ 0x5430;
               break;
            case 164:
               shift = 0x67ad ^ 0x6718;
               break;
            case 165:
               shift = (int) -4184508596937008067L ^ 0x5c85;
               break;
            case 166:
               shift = 0x1ac6 ^ (int) -4096938113601889773L;
               break;
            case 167:
               shift = 0x6a36 ^ (int) -1770007884411671940L;
               break;
            case 168:
               shift = 0x515f ^ (int) 4477773370544378259L;
               break;
            case 169:
               shift = 0xbc4 ^ 0xb90;
               break;
            case 170:
               shift = 0x1e9 ^ 0x1c5;
               break;
            case 171:
               shift = 0x2fcc ^ 0x2fdc;
               break;
            case 172:
               shift = 0x7ba7 ^ (int) 302646932096973776L;
               break;
            case 173:
               shift = 0x4c59 ^ 0x4c6b;
               break;
            case 174:
               shift = 0x5a26 ^ (int) 1751505315624409657L;
               break;
            case 175:
               shift = 0x18f4 ^ 0x18f2;
               break;
            case 176:
               shift = 0x1bf2 ^ (int) 3014744025891609526L;
               break;
            case 177:
               shift = (int) 6189550895810750214L ^ 0x2718;
               break;
            case 178:
               shift = (int) -7204393114566376781L ^ 0x4223;
               break;
            case 179:
               shift = 0x2a46 ^ (int) 4855636437103553154L;
               break;
            case 180:
               shift = 0x263b ^ 0x26a3;
               break;
            case 181:
               shift = 0x5c78 ^ (int) -5500294084587135793L;
               break;
            case 182:
               shift = (int) 7013459243911093221L ^ 0x1b0d;
               break;
            case 183:
               shift = 0x343e ^ (int) 2634531680940995673L;
               break;
            case 184:
               shift = 0x45ea ^ 0x45ef;
               break;
            case 185:
               shift = 0x5763 ^ 0x57bf;
               break;
            case 186:
               shift = 0x25cb ^ 0x250a;
               break;
            case 187:
               shift = 0x5f1f ^ (int) 7648802812431720247L;
               break;
            case 188:
               shift = 0x13d ^ (int) 1750152439580852531L;
               break;
            case 189:
               shift = (int) -3954248979222342820L ^ 0x530f;
               break;
            case 190:
               shift = 0x11d8 ^ (int) -7857219476314386074L;
               break;
            case 191:
               shift = 0x651e ^ (int) -3590452420183824993L;
               break;
            case 192:
               shift = 0x79dc ^ (int) -1112090680747853537L;
               break;
            case 193:
               shift = 0xacb ^ (int) -96104583352284480L;
               break;
            case 194:
               shift = 0x377a ^ 0x377e;
               break;
            case 195:
               shift = 0x74fb ^ 0x74e1;
               break;
            case 196:
               shift = 0x4f51 ^ 0x4fac;
               break;
            case 197:
               shift = 0x7335 ^ (int) -694056411407027445L;
               break;
            case 198:
               shift = 0x37e3 ^ 0x37b6;
               break;
            case 199:
               shift = 0x4794 ^ (int) 7258523923132729308L;
               break;
            case 200:
               shift = 0x6fb5 ^ 0x6fa1;
               break;
            case 201:
               shift = (int) -5613939408865579325L ^ 0x2e8d;
               break;
            case 202:
               shift = 0x2f1b ^ (int) -2807793951606558730L;
               break;
            case 203:
               shift = 0x1cf4 ^ (int) -5493632654735565665L;
               break;
            case 204:
               shift = 0x7160 ^ 0x71b2;
               break;
            case 205:
               shift = (int) 2752505885577209959L ^ 0x68e0;
               break;
            case 206:
               shift = 0x1526 ^ (int) -4571214069150771822L;
               break;
            case 207:
               shift = (int) 1650279739685874653L ^ 0x2b7c;
               break;
            case 208:
               shift = (int) 4618542160621368177L ^ 0x7305;
               break;
            case 209:
               shift = (int) -606366764204267936L ^ 0x66d3;
               break;
            case 210:
               shift = 0x1806 ^ 0x18ad;
               break;
            case 211:
               shift = 0x577e ^ (int) -8267162229132994766L;
               break;
            case 212:
               shift = (int) -5220275655840627868L ^ 0x3bc;
               break;
            case 213:
               shift = (int) 1857421116109258479L ^ 0x7e5f;
               break;
            case 214:
               shift = 0x2c7 ^ 0x239;
               break;
            case 215:
               shift = (int) 4680542977066541665L ^ 0x2299;
               break;
            case 216:
               shift = (int) -3801523253596363490L ^ 0x65b1;
               break;
            case 217:
               shift = (int) 9030595127013289375L ^ 0x2d7d;
               break;
            case 218:
               shift = (int) 2719186018921106399L ^ 0x4b1d;
               break;
            case 219:
               shift = 0x77ff ^ 0x7746;
               break;
            case 220:
               shift = 0x1c6c ^ (int) -3884041816009335626L;
               break;
            case 221:
               shift = 0x3af9 ^ (int) 5350310961867668091L;
               break;
            case 222:
               shift = 0x1b4d ^ 0x1bac;
               break;
            case 223:
               shift = 0x1fd6 ^ (int) -286756167282057284L;
               break;
            case 224:
               shift = 0xe69 ^ (int) -1391323224968524043L;
               break;
            case 225:
               shift = 0x235c ^ (int) 3478037359222596517L;
               break;
            case 226:
               shift = (int) 6136056906340387360L ^ 0x4a7d;
               break;
            case 227:
               shift = 0x2456 ^ (int) -8138459217666235370L;
               break;
            case 228:
               shift = 0x4926 ^ 0x4902;
               break;
            case 229:
               shift = 0x1964 ^ (int) 6078837831604640253L;
               break;
            case 230:
               shift = (int) -7984316728358200040L ^ 0x1d68;
               break;
            case 231:
               shift = 0x1acd ^ 0x1a23;
               break;
            case 232:
               shift = 0x7ec0 ^ (int) 9204218737572478656L;
               break;
            case 233:
               shift = (int) -6624380252510482960L ^ 0xdc1;
               break;
            case 234:
               shift = 0x1a20 ^ 0x1a9a;
               break;
            case 235:
               shift = (int) -1938568170910507053L ^ 0x1fde;
               break;
            case 236:
               shift = 0x1bd6 ^ 0x1bfd;
               break;
            case 237:
               shift = 0x64c9 ^ (int) -1934998430317255664L;
               break;
            case 238:
               shift = (int) -5287486482364203610L ^ 0x7d5a;
               break;
            case 239:
               shift = 0x34fd ^ 0x3417;
               break;
            case 240:
               shift = 0x4938 ^ (int) -847488251131311772L;
               break;
            case 241:
               shift = 0x5401 ^ (int) 8173695378470753380L;
               break;
            case 242:
               shift = 0x2b40 ^ (int) -6976883813519447125L;
               break;
            case 243:
               shift = 0x17d7 ^ (int) -4499610758098708700L;
               break;
            case 244:
               shift = 0xfcb ^ 0xf30;
               break;
            case 245:
               shift = 0x6ea2 ^ 0x6e27;
               break;
            case 246:
               shift = 0x22c3 ^ (int) -5554273787614059940L;
               break;
            case 247:
               shift = 0x2596 ^ (int) 8533080855772407245L;
               break;
            case 248:
               shift = 0x5a9d ^ 0x5aa9;
               break;
            case 249:
               shift = (int) 7844032298923093167L ^ 0x6c0f;
               break;
            case 250:
               shift = (int) -1783266233706065260L ^ 0x52f2;
               break;
            case 251:
               shift = 0x4f12 ^ (int) -300793752492945418L;
               break;
            case 252:
               shift = 0x75ec ^ 0x7576;
               break;
            case 253:
               shift = 0x69ec ^ (int) 3344968053937957142L;
               break;
            case 254:
               shift = 0x3291 ^ 0x32a4;
               break;
            default:
               shift = 0x7e3a ^ 0x7ea1;
               break;
         }
         // The same offset is subtracted from both starting keys, so both depend on the table
         // entry chosen above as well as on the seed.
         int offset = shift;
         // Only part of the seed, after casting to short, feeds the even-position key; for
         // example, if the masked value is 10 and the offset is 30, the result is -20 and the
         // check below turns it into 236.
         int evenKey = ((short) seed & (0x146b ^ 0x1494)) - offset;
         // Adding 256 keeps the key in the 0 to 255 range after the subtraction; one addition is
         // enough because both operands are already below 256.
         if (evenKey < 0) {
            evenKey += 256;
         }
         // Takes a different masked part of the seed and shifts it down before subtracting the
         // offset, so the two keys come from different bits of the same seed.
         int oddKey = (((short) seed & (0x80b9 ^ (int) 7165517325460864838L)) >>> ((int) 7168125242487872921L ^ 0x1d91))
                 - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Two rolling keys, alternating between even and odd positions
         for (int i = 0x55f3 ^ (int) -8784783123482126861L; i < chars.length; i++) {
            // The remainder chooses which key decodes this position, so neighbouring characters
            // never share key state.
            int lane = i % ((int) -2684188937471123685L ^ 0x1f19);
            int pos = i;
            char c = chars[pos];
            if (lane == 0) {
               // Only the low bits change, because the key never exceeds the mask applied below.
               chars[pos] = (char) (c ^ evenKey);
               // The next key rotates the current key and mixes in the character just decoded,
               // because chars[i] already holds the output at this point. Each decoded character
               // therefore depends on every earlier character in its lane, so a change to one
               // encoded character alters the decoding of everything after it in that lane.
               evenKey = ((evenKey >>> (0x4889 ^ 0x488a) | evenKey << (0x4552 ^ 0x4557)) ^ chars[i])
                       & ((int) 1849125884993226622L ^ 0x4781);
            } else {
               // The odd lane mirrors the even lane with its own key, so errors in one lane do not
               // spread into the other.
               chars[pos] = (char) (c ^ oddKey);
               oddKey = ((oddKey >>> (0x7b7a ^ (int) -4995386220419712135L) | oddKey << ((int) 3534461860713596003L ^ 0x466))
                       ^ chars[i]) & (0x4d27 ^ (int) -4358975395475730984L);
            }
         }
         // The decoded string goes through the linked call site in cell 12 before it is cached, so
         // later calls return exactly this object.
         stringSwap[slot] = toStringValue(new String(chars));
      }
      // Returns the cached entry, so repeated requests for one slot cost only the slot computation
      // and a null check.
      return stringSwap[slot];
   }

   /**
    * Always returns null, so callers of this override must handle a null EffectData.
    */
   @Override
   public EffectData toEffect() {
      // No EffectData is built from the stored id and effect here.
      return null;
   }

   /**
    * Chooses the lookup method by the numeric kind: one value resolves a static method, another
    * resolves a virtual method, and any other value uses findSpecial with the caller class. The
    * kind is unboxed for each comparison, so a null kind throws NullPointerException and any kind
    * that matches neither constant goes to the findSpecial branch.
    */
   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
           throws IllegalAccessException, NoSuchMethodException {
      Object handle;
      if ((Integer) kind == (0x1080 ^ 0x13ef)) {
         // findStatic needs the member to be static and visible to the given Lookup; otherwise it
         // throws NoSuchMethodException or IllegalAccessException, which propagate through
         // buildHandle.
         handle = ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type);
      } else if ((Integer) kind == ((int) 4215664603234837451L ^ 0xe1c)) {
         handle = ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type);
      } else {
         // findSpecial binds without virtual dispatch and needs the caller class to have private
         // access in the Lookup; a lookup created by another class is rejected with
         // IllegalAccessException.
         handle = ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type,
                 (Class<?>) caller);
      }
      return handle;
   }

   // Call site descriptor: hex pairs -> Base64 -> XOR with a repeating key, parts split on a marker
   public static Object bootstrap(Object lookup, Object encoded, Object type)
           throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Collects one char per two-character chunk of the encoded descriptor; the result is Base64
      // text.
      StringBuilder builder = new StringBuilder();
      // Steps by two; Math.min lets a trailing single character be parsed alone, so an odd-length
      // input does not throw StringIndexOutOfBoundsException.
      for (int i = (int) 1534063074321910894L ^ 0x4c6e; i < ((String) encoded).length(); i += 2) {
         builder.append((char) Integer.parseInt(((String) encoded)
                 .substring(i, Math.min(i + (0x1058 ^ 0x105a), ((String) encoded).length())), 0x49f1 ^ 0x49e1));
      }
      // Base64.getDecoder rejects characters outside the basic alphabet with
      // IllegalArgumentException, which Linkage.site wraps in BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      // The output has the same length as the decoded bytes, because XOR changes values, not
      // length.
      byte[] plain = new byte[decoded.length];
      // Fixed-length key filled below one byte at a time; any slot that is never assigned stays
      // zero.
      byte[] key = new byte[(int) 1984145479092427823L ^ 0x5c3f];
      key[0x6a9e ^ 0x6a9f] = (byte) (0xffffca11 ^ 0x35f1);
      key[(int) -2190921323734082927L ^ 0x5a9f] = (byte) ((int) 335571318164431312L ^ 0x21ca);
      key[0x6116 ^ (int) 7183239434265977118L] = (byte) (0x49da ^ (int) 2281500152487234000L);
      key[0x6a02 ^ (int) 5422659630134225421L] = (byte) ((int) -6780721709239492426L ^ 0xffffdf73);
      key[0x1074 ^ 0x107f] = (byte) (0xfffff9b0 ^ (int) 8827203566276970076L);
      key[0x601e ^ (int) 768338369007607838L] = (byte) ((int) 3550915644201371588L ^ 0xfffff852);
      key[0x2976 ^ 0x297f] = (byte) ((int) 9038191210467979587L ^ 0x7122);
      key[(int) 5092635279412454548L ^ 0x649e] = (byte) (0xffff968b ^ (int) 4675788379550411021L);
      key[0x2205 ^ (int) 87188686512333318L] = (byte) (0xffffad7d ^ (int) 3143391658050081521L);
      key[0x5647 ^ (int) 1859154539140109899L] = (byte) ((int) 270363900610886135L ^ 0xffffc63f);
      key[0x1a86 ^ 0x1a8b] = (byte) (0xffffeab5 ^ 0x1518);
      key[0x3361 ^ 0x3363] = (byte) ((int) 533912469807045526L ^ 0x1b98);
      key[0x1c2d ^ 0x1c2b] = (byte) (0xffffe7a7 ^ 0x1841);
      key[0x5195 ^ (int) 6341087383647179154L] = (byte) (0xffffc7f6 ^ 0x3808);
      key[0x28f ^ (int) -7872360657666964854L] = (byte) ((int) 6949992722631493441L ^ 0xfffff8aa);
      // i % key.length repeats the key across inputs of any length; for a key of length 15, byte
      // 16 uses key[1].
      for (int i = 0x29eb ^ 0x29eb; i < decoded.length; i++) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte) (decoded[i] ^ keyByte);
      }
      // Holds the split text pieces followed by the Lookup and the MethodType, in the order
      // buildHandle reads them.
      Object[] parts = new Object[0x866 ^ 0x860];
      // new String(plain) uses the platform default charset, and split is capped by its limit
      // argument; if the text yields fewer pieces than the copy length, arraycopy throws an index
      // exception, which reaches the caller as BootstrapMethodError.
      System.arraycopy(new String(plain).split("HpIy6GFz", 0x208e ^ 0x208a), 0x6afb ^ 0x6afb, parts, 0x2337 ^ 0x2337,
              0x71f3 ^ 0x71f7);
      // The Lookup supplied by the caller goes into its own slot instead of being encoded, so
      // access checks use the linking class's privileges.
      parts[(int) -7227731623255458052L ^ 0x3ef8] = lookup;
      // The expected site type is stored last; buildHandle uses it in asType, and Linkage.site
      // compares the final target type against it.
      parts[0x399d ^ (int) 1844711345807702424L] = type;
      // Wraps the finished handle as a constant call site, the only result Linkage.site accepts.
      return toCallSite(buildHandle(parts));
   }

   /**
    * Returns a Field for a class and a member name, by invoking the call site in cell 0. As in
    * every such helper here, the first call links the site and caches it, and later calls reuse
    * the cached site. If linking fails with LinkageError, that error is cached too, so every later
    * call throws the same error instead of trying again.
    */
   private static Field lookupField(Class<?> owner, String name) {
      try {
         // AtomicReferenceArray.get gives a volatile read, so a Linkage stored by another thread
         // is seen without extra locking.
         Linkage linked = Linkage.cells.get(0);
         if (linked == null) {
            try {
               // Passes the Lookup of this class, the encoded descriptor and the expected type; if
               // linking throws a non-Error, site has already wrapped it in BootstrapMethodError.
               linked = Linkage.keep(0,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                               "2b34556734475764683542354337626435754a563961625150727850704b6d785256473233506a694b76576d71483746656432687548414135592b74336d6d4e35716c33756b65746e4e5a47432b656171594a3270506948496339736970574e4d5333736a62374d4e616e336a6d6d6a55352b556c325147766357457833757a393839693757364d79597876422b714a71396b31672f2b46597567376f3561336331664271724b564c66773d",
                               fieldLookupType()), null);
            } catch (LinkageError error) {
               // Caches the failure in the same cell; keep stores it only if the cell is still
               // empty, so a success recorded by another thread is not overwritten.
               linked = Linkage.keep(0, null, error);
            }
         }

         // Throws the cached LinkageError if linking failed; otherwise returns the CallSite.
         Object site = linked.get();
         // invokeExact requires the argument and result types to match fieldLookupType exactly, so
         // removing the Field cast or widening the argument types would throw
         // WrongMethodTypeException.
         return (Field) ((CallSite) site).getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         // Rethrows any Throwable, checked ones included, without wrapping, even though this
         // method declares no checked exceptions.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Resolves a handle to this class's bootstrap method and caches it in cell 1; every other
    * linking helper goes through here, so a failure in this cell makes all of them fail.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            // findStatic needs the exact bootstrapType signature, three Object parameters
            // returning Object, and bootstrap is declared with exactly that shape.
            linked = Linkage.keep(1,
                    MethodHandles.lookup().findStatic(RemoveEffectHandler.class, "bootstrap", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Converts the reflective exception into a matching LinkageError through
            // Linkage.failure so it can be cached and rethrown like other link failures.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            // A LinkageError raised directly during the lookup is cached as it is.
            linked = Linkage.keep(1, null, error);
         }
      }

      // get rethrows the cached error on this call and on every later one.
      return (MethodHandle) linked.get();
   }

   /**
    * Three Object parameters returning Object; must stay in step with bootstrap's signature or the
    * lookup in bootstrapHandle fails.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Site type for the two field lookups: a Class and a String in, a Field out.
    */
   private static MethodType fieldLookupType() {
      Class<?>[] parameters = new Class<?>[]{Class.class, String.class};
      return MethodType.methodType(Field.class, parameters);
   }

   /**
    * Returns a String for two int arguments through the call site in cell 2; the linking and error
    * caching follow the same pattern as lookupField.
    */
   private static String decodeName(int index, int seed) {
      try {
         Linkage linked = Linkage.cells.get(2);
         if (linked == null) {
            try {
               linked = Linkage.keep(2,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                               "2b34556734475764683542354337626435754a5639646e5151634d77704b6d784f6936326f3466694b6f336d715865365236326373547052747479483469714b3264412b7644436b716245364b66616c735a7464672b7a49523855707034796666414370674b6e44666572466c487a6c626f7a64746e6f6f2f397150363244396f646b3d",
                               nameType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(2, null, error);
            }
         }

         Object site = linked.get();
         // Both arguments are primitive ints and the result is cast to String, which is what
         // invokeExact needs to match nameType.
         return (String) ((CallSite) site).getTarget().invokeExact(index, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type for the two name helpers: two ints in, a String out.
    */
   private static MethodType nameType() {
      Class<?>[] parameters = new Class<?>[]{int.class, int.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Same call shape and encoded descriptor as lookupField, but cached in cell 3, so it is linked
    * and can fail independently.
    */
   private static Field idFieldLookup(Class<?> owner, String name) {
      try {
         Linkage linked = Linkage.cells.get(3);
         if (linked == null) {
            try {
               linked = Linkage.keep(3,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                               "2b34556734475764683542354337626435754a563961625150727850704b6d785256473233506a694b76576d71483746656432687548414135592b74336d6d4e35716c33756b65746e4e5a47432b656171594a3270506948496339736970574e4d5333736a62374d4e616e336a6d6d6a55352b556c325147766357457833757a393839693757364d79597876422b714a71396b31672f2b46597567376f3561336331664271724b564c66773d",
                               fieldLookupType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(3, null, error);
            }
         }

         Object site = linked.get();
         // The Field cast and the Class, String arguments must match fieldLookupType exactly for
         // invokeExact.
         return (Field) ((CallSite) site).getTarget().invokeExact(owner, name);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Same call shape and encoded descriptor as decodeName, cached separately in cell 4.
    */
   private static String effectName(int index, int seed) {
      try {
         Linkage linked = Linkage.cells.get(4);
         if (linked == null) {
            try {
               linked = Linkage.keep(4,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                               "2b34556734475764683542354337626435754a5639646e5151634d77704b6d784f6936326f3466694b6f336d715865365236326373547052747479483469714b3264412b7644436b716245364b66616c735a7464672b7a49523855707034796666414370674b6e44666572466c487a6c626f7a64746e6f6f2f397150363244396f646b3d",
                               nameType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(4, null, error);
            }
         }

         Object site = linked.get();
         // Primitive int arguments and the String cast match nameType exactly.
         return (String) ((CallSite) site).getTarget().invokeExact(index, seed);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Runs a no-argument, no-result call site cached in cell 5; the class's static initialiser
    * calls it once after both fields are resolved.
    */
   private static void initLinks() {
      try {
         Linkage linked = Linkage.cells.get(5);
         if (linked == null) {
            try {
               linked = Linkage.keep(5,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b345567344757646835423543376264357549713961617650734e5032366d784f6c47326f2f6a695659716d71483746656432687548425279615034346c574b7074424276452b6a6c72647a56384771736f557a6b393651522f5532724b43454d6c612f", voidType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(5, null, error);
            }
         }

         // With a void site type the invokeExact call must be a bare statement; assigning or
         // casting its result would change the call type and throw WrongMethodTypeException.
         Object site = linked.get();
         ((CallSite) site).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type with no parameters and a void result.
    */
   private static MethodType voidType() {
      Class<?>[] parameters = new Class<?>[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Turns a boxed value into an int through the call site in cell 6; what happens on null depends
    * on the linked target.
    */
   private static int unboxId(Object value) {
      try {
         Linkage linked = Linkage.cells.get(6);
         if (linked == null) {
            try {
               linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                       "2f494634375336486835427454382b43764d68396f4f536f667356353361473463416a6f6d4a374d6472447a71483746656432687548424a7236574133564f386f4b6449396a48613063302f", intOfObjectType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(6, null, error);
            }
         }

         Object site = linked.get();
         // The int cast on the result is required so that invokeExact sees the exact return type
         // of intOfObjectType.
         return (int) ((CallSite) site).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type with one Object in and a primitive int out; both unboxing helpers use it.
    */
   private static MethodType intOfObjectType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Reads a field value from a holder object through the call site in cell 7; accept passes field
    * and the packet.
    */
   private static Object readIdField(Field target, Object holder) {
      try {
         Linkage linked = Linkage.cells.get(7);
         if (linked == null) {
            try {
               linked = Linkage.keep(7,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                               "2b34556734475764683542354337626435754a563961625150727850704b6d785256473233506a694b76576d7148374665643268754841483435697278564b3133356b34793061527a724a674150434e35384637712f4850664f6c6d68344f64666b37416861334266763761696d2f365963534b6e32514771614f7178332b6d3474736e7747714b6b4a386c4465654372344a56702f7946626667376f3561336331664271724b564c66773d",
                               fieldObjectType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(7, null, error);
            }
         }

         Object site = linked.get();
         // The redundant-looking Object cast fixes the call's return type to Object, which
         // invokeExact needs to match fieldObjectType.
         return (Object) ((CallSite) site).getTarget().invokeExact(target, holder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type with a Field and an Object in and an Object out, shared by both field readers.
    */
   private static MethodType fieldObjectType() {
      Class<?>[] parameters = new Class<?>[]{Field.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Same shape and descriptor as unboxId, cached in cell 8 so the effect value has its own linked
    * site.
    */
   private static int unboxEffect(Object value) {
      try {
         Linkage linked = Linkage.cells.get(8);
         if (linked == null) {
            try {
               linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                       "2f494634375336486835427454382b43764d68396f4f536f667356353361473463416a6f6d4a374d6472447a71483746656432687548424a7236574133564f386f4b6449396a48613063302f", intOfObjectType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(8, null, error);
            }
         }

         Object site = linked.get();
         // As in unboxId, the int cast keeps the call type identical to intOfObjectType.
         return (int) ((CallSite) site).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Same descriptor as readIdField but cached in cell 9; accept uses it with field2.
    */
   private static Object readEffectField(Field target, Object holder) {
      try {
         Linkage linked = Linkage.cells.get(9);
         if (linked == null) {
            try {
               linked = Linkage.keep(9,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                               "2b34556734475764683542354337626435754a563961625150727850704b6d785256473233506a694b76576d7148374665643268754841483435697278564b3133356b34793061527a724a674150434e35384637712f4850664f6c6d68344f64666b37416861334266763761696d2f365963534b6e32514771614f7178332b6d3474736e7747714b6b4a386c4465654372344a56702f7946626667376f3561336331664271724b564c66773d",
                               fieldObjectType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(9, null, error);
            }
         }

         Object site = linked.get();
         // The Object cast keeps the exact call type at (Field, Object) returning Object.
         return (Object) ((CallSite) site).getTarget().invokeExact(target, holder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Calls the site in cell 10 with the handler and the typed packet; the Object overload of
    * accept delegates here.
    */
   private static void invokeAccept(Object handler, PacketPlayOutRemoveEntityEffect packet) {
      try {
         Linkage linked = Linkage.cells.get(10);
         if (linked == null) {
            try {
               linked = Linkage.keep(10,
                       Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                               "2b34556734475764683542354337626435754a5639646e5151634d77704b6d784f6936326f3466694b6f336d71586536523632636e326b43343579383557714d37395a4a796e72447170427646616d426f634e2f70755342615067766d494f4d66415430773736635266334a736a326a554971466c573856316f43703146577734724a7234572b646737746b46652b59736568386f2f4f44657263707661364f51786977713437584b2f5368307a733d", packetConsumerType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(10, null, error);
            }
         }

         // The first parameter is static type Object and the second is the packet class, matching
         // packetConsumerType; passing a more specific handler type would break invokeExact.
         Object site = linked.get();
         ((CallSite) site).getTarget().invokeExact(handler, packet);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type with an Object and the packet class in and a void result.
    */
   private static MethodType packetConsumerType() {
      Class<?>[] parameters = new Class<?>[]{Object.class, PacketPlayOutRemoveEntityEffect.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Gets a char array from a value through the call site in cell 11; decode uses it to get a
    * working copy of the encoded string.
    */
   private static char[] toCharArray(Object value) {
      try {
         Linkage linked = Linkage.cells.get(11);
         if (linked == null) {
            try {
               linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                       "2f494634375336486835427454395759757352306f743651522f5532724b434566673746684b6e665737666b67586645634b4b667945306e2f4d5468396c6d4e35716c33756b65746e4d38375672585a", charArrayType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(11, null, error);
            }
         }

         Object site = linked.get();
         // The char[] cast must stay for invokeExact to see the return type of charArrayType.
         return (char[]) ((CallSite) site).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type with one Object in and a char[] out.
    */
   private static MethodType charArrayType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   /**
    * Converts a value to a String through the call site in cell 12; decode passes each freshly
    * decoded string through it before caching.
    */
   private static String toStringValue(Object value) {
      try {
         Linkage linked = Linkage.cells.get(12);
         if (linked == null) {
            try {
               linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                       "2f494634375336486835427454395759757352306f743651522f5532724b434559772f7969627244557258666d546a4c5270484f3130594c35357170676e616b2b4963683333535a6a35427457733663676451736774436150373033324e4d3d",
                       stringOfObjectType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(12, null, error);
            }
         }

         Object site = linked.get();
         // The String cast keeps the call's return type exact for stringOfObjectType.
         return (String) ((CallSite) site).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type with one Object in and a String out.
    */
   private static MethodType stringOfObjectType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use
   private static final class Linkage {

      /**
       * Thirteen cells, one per fixed index 0 to 12 used by the helpers above; adding a new site
       * needs a new index and a larger array.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
      /**
       * The linked result, usually a CallSite or, for cell 1, a MethodHandle; null when linking
       * failed.
       */
      final Object value;
      /**
       * Non-null only when linking failed; get checks it before it looks at value.
       */
      final LinkageError error;

      /**
       * Stores either a value or an error; the callers never pass both as non-null.
       */
      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet lets only the first writer fill a cell. Reading the cell back afterwards
       * makes every racing thread use the same Linkage, so a thread that linked its own site just
       * as another succeeded still calls the stored site, not its own copy.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Throws the stored error on each call, so a failed link fails the same way every time.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap handle with the arguments and checks the result. It must be a
       * CallSite, and its target type must equal arguments[2], the expected MethodType; otherwise
       * the call throws ClassCastException or WrongMethodTypeException. For example, a site built
       * for (int, int) to String but requested with a Field type is rejected here before any
       * invokeExact.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // An instanceof test on null is false, so a bootstrap that returns null also ends in
            // ClassCastException.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors, including LinkageError, pass through unchanged so callers can cache them as
            // they are.
            throw error;
         } catch (Throwable thrown) {
            // Any other Throwable, including the ClassCastException and WrongMethodTypeException
            // thrown above, becomes a BootstrapMethodError, which is a LinkageError and so is
            // cached by keep.
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Invokes a bootstrap and passes its result through an identity handle for the type in
       * arguments[2], which checks and converts the result to that type. The bootstrap must take
       * at least two parameters and must have a Lookup as its first parameter; otherwise this
       * throws BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Checks only the bootstrap's declared parameter types, not the runtime types of the
            // arguments passed.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               // identity combined with invoke converts the bootstrap result to the requested
               // class, so a mismatched result fails with a ClassCastException that becomes
               // BootstrapMethodError below.
               return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            // As in site, Errors are rethrown as they are.
            throw error;
         } catch (Throwable thrown) {
            // Non-Error failures are wrapped so callers only ever see a LinkageError from this
            // method.
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective exception to a LinkageError that can be cached. A LinkageError cause is
       * returned unchanged. Otherwise the default is IncompatibleClassChangeError, replaced by
       * IllegalAccessError, NoSuchMethodError or NoSuchFieldError when the exception has the
       * matching type; for example, a NoSuchMethodException becomes a NoSuchMethodError with the
       * same message.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         // Uses the cause directly so an underlying linkage error keeps its own type and stack
         // trace.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         } else {
            // Default for reflective exceptions that none of the checks below match.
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

            // Keeps the deepest available cause: the original cause if there is one, otherwise the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * Throws any Throwable without the compiler treating it as checked, because the cast to T is
       * erased at runtime. The RuntimeException return type lets callers write throw pass(t), so
       * the compiler knows control does not continue past that statement.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Never returns normally: the throw happens on every path, whatever the runtime type of
         // the Throwable.
         throw (T) thrown;
      }
   }
}
