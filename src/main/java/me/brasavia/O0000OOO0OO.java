/*
 * A JSON converter whose real work runs through method handles that are linked at runtime instead
 * of direct calls. Six private helpers share one scheme: each reads its own slot in Linkage.cells.
 * On first use it calls bootstrap with a hex-wrapped spec string and its exact MethodType. It
 * caches either the resulting call site or the linkage error, then invokes the site's target with
 * invokeExact. bootstrap turns the spec into an argument array, resolveHandle and findMethod look
 * up the named method, and toConstantSite fixes it in place. A separate routine decodes the single
 * stored string constant with a two-lane rolling XOR and caches it in decoded.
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
 * Both convert overloads delegate to linked call sites, so the behaviour of the converter lives in
 * whatever methods the specs name.
 */
class O0000OOO0OO implements JsonConverter {
   /**
    * Holds the stored constants that O0OO0OOO0O0 decodes, filled once by the static block; it is
    * parallel to decoded, slot for slot.
    */
   private static final String[] encoded;
   /**
    * Cache of decoded constants, one slot, matching the length of encoded; a null slot means it
    * has not been decoded yet.
    */
   private static final String[] decoded = new String[0x5518 ^ 0x5519];

   static {
      // Sized to one entry, so encoded and decoded line up at index 0.
      String[] strings = new String[0x64ed ^ 0x64ec];
      strings[0x5013 ^ 0x5013] = "\u0095=.\u00a1\u00d7o";
      encoded = strings;
   }

   /**
    * Turns the argument array built by bootstrap into a handle of the exact call-site type. Four
    * entries are text copied from the decoded spec; the other two are the caller's Lookup and the
    * requested MethodType.
    */
   public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The kind text is parsed to an int and autoboxed for findMethod. The owner class is
         // loaded from args[0], and the descriptor is parsed against the class loader of another
         // named class, so its types resolve there. asType then adapts the found handle to the
         // requested type; a handle that cannot be adapted throws WrongMethodTypeException.
         return ((MethodHandle)findMethod(Integer.parseInt((String)args[0x7ab5 ^ (int)-2076138898274092362L]), args[(int)3833813466267797050L ^ 0x463e], Class.forName((String)args[0x5456 ^ 0x5456]), args[(int)-387400685685016461L ^ 0x7872], MethodType.fromMethodDescriptorString((String)args[(int)4063803965626659445L ^ 0x3277], Class.forName(args[(int)-6327855040379726939L ^ 0x53a1].toString()).getClassLoader()), Class.forName(args[(int)5864321601197053807L ^ 0x176b].toString()))).asType((MethodType)args[0x71fb ^ (int)3589684617470308862L]);
      } catch (Throwable thrown) {
         // Catching Throwable and rethrowing it still compiles with only the declared checked
         // exceptions, because Java's precise rethrow sees that the try body can throw nothing
         // else.
         throw thrown;
      }
   }

   // Decodes the encoded string constant selected by the two keys and caches the result.
   private static String O0OO0OOO0O0(int id, int key) {
      // The slot comes from id mixed with a constant and masked. Because decoded holds a single
      // entry, only a result of 0 is in range; any other id fails with
      // ArrayIndexOutOfBoundsException.
      int slot = (id ^ ((int)1747246889910165318L ^ 0xdbb4)) & (0xadba ^ (int)3285525925604643397L);
      // Decoding happens only on the first call for a slot. Nothing locks this check, so two
      // racing threads may both decode, and the later write replaces the earlier one.
      if (decoded[slot] == null) {
         // The char array comes back from the call site linked in cell 0, not from
         // String.toCharArray directly, so what it returns depends on the linked target.
         char[] chars = toCharArray(encoded[slot]);
         int key0;
         // The selector character is masked with 0xff, so it lies in 0..255. Values 0 through 254
         // hit a numbered case and 255 falls to default. Each case only picks the base offset
         // subtracted from both lane keys.
         switch(chars[0x6168 ^ (int)6108837082950558056L] & (0x6b58 ^ 0x6ba7)) {
         case 0:
            key0 = (int)3366986169421138294L ^ 0x9af;
            break;
         case 1:
            key0 = 0x6ab5 ^ (int)-4671418198787069401L;
            break;
         case 2:
            key0 = (int)-8761419725457567156L ^ 0x5276;
            break;
         case 3:
            key0 = 0x2220 ^ 0x2201;
            break;
         case 4:
            key0 = 0x4bc8 ^ 0x4b26;
            break;
         case 5:
            key0 = (int)5615486614999427511L ^ 0x6974;
            break;
         case 6:
            key0 = (int)8024138213427801175L ^ 0x6cf4;
            break;
         case 7:
            key0 = (int)-3456507568636008100L ^ 0x6919;
            break;
         case 8:
            key0 = (int)4869402919683770583L ^ 0x4807;
            break;
         case 9:
            key0 = (int)-6381073847000472425L ^ 0x649d;
            break;
         case 10:
            key0 = (int)-4585373536943579784L ^ 0x5dfd;
            break;
         case 11:
            key0 = (int)376869030738283415L ^ 0x4bb2;
            break;
         case 12:
            key0 = 0x670 ^ (int)-6946972484449073523L;
            break;
         case 13:
            key0 = 0x5333 ^ (int)-7181042927861214211L;
            break;
         case 14:
            key0 = 0x4e2e ^ 0x4e1b;
            break;
         case 15:
            key0 = 0x314b ^ (int)-3749082196833455829L;
            break;
         case 16:
            key0 = 0x14f3 ^ 0x1440;
            break;
         case 17:
            key0 = (int)-6044398275564404414L ^ 0x146;
            break;
         case 18:
            key0 = (int)-8383133364101558914L ^ 0x4d51;
            break;
         case 19:
            key0 = 0x453c ^ 0x4562;
            break;
         case 20:
            key0 = 0x2e1c ^ (int)-435191160449782115L;
            break;
         case 21:
            key0 = (int)539762825149569243L ^ 0x58bc;
            break;
         case 22:
            key0 = (int)3357464420199449485L ^ 0x4310;
            break;
         case 23:
            key0 = (int)-377464738407232350L ^ 0x4c88;
            break;
         case 24:
            key0 = 0x2a06 ^ 0x2a52;
            break;
         case 25:
            key0 = 0x1fc9 ^ 0x1fa5;
            break;
         case 26:
            key0 = (int)-5374760698855265053L ^ 0x6c24;
            break;
         case 27:
            key0 = (int)-2394497078437869182L ^ 0x9f5;
            break;
         case 28:
            key0 = 0x5320 ^ 0x53de;
            break;
         case 29:
            key0 = (int)-6830046393566989826L ^ 0x717c;
            break;
         case 30:
            key0 = 0x5623 ^ 0x56d0;
            break;
         case 31:
            key0 = (int)-2448917200296212415L ^ 0x895;
            break;
         case 32:
            key0 = 0x1add ^ (int)-374377558864553470L;
            break;
         case 33:
            key0 = 0x5f01 ^ (int)-4337419306804420647L;
            break;
         case 34:
            key0 = 0x236a ^ (int)6414974431889728369L;
            break;
         case 35:
            key0 = 0x29f1 ^ (int)-5551754561661687497L;
            break;
         case 36:
            key0 = 0x604b ^ (int)7300324000851320885L;
            break;
         case 37:
            key0 = 0x31c ^ 0x306;
            break;
         case 38:
            key0 = (int)8925277714257049619L ^ 0x7831;
            break;
         case 39:
            key0 = (int)882156737518390313L ^ 0x4c59;
            break;
         case 40:
            key0 = 0x567a ^ (int)202917963282536130L;
            break;
         case 41:
            key0 = 0x5a9c ^ (int)-1355237631302018377L;
            break;
         case 42:
            key0 = (int)2821462448802914607L ^ 0x613d;
            break;
         case 43:
            key0 = 0x20e4 ^ (int)4515980733889650899L;
            break;
         case 44:
            key0 = 0x4165 ^ 0x41d9;
            break;
         case 45:
            key0 = (int)4862092893935910462L ^ 0x3e51;
            break;
         case 46:
            key0 = (int)3239496443265823951L ^ 0x3463;
            break;
         case 47:
            key0 = 0x12a0 ^ (int)-3217055960698711338L;
            break;
         case 48:
            key0 = 0x1ad3 ^ 0x1a7c;
            break;
         case 49:
            key0 = 0x303a ^ (int)7478502303968800822L;
            break;
         case 50:
            key0 = 0x6a10 ^ (int)-8838748416893752682L;
            break;
         case 51:
            key0 = 0x642a ^ (int)8541218354214495398L;
            break;
         case 52:
            key0 = 0x31c3 ^ 0x314e;
            break;
         case 53:
            key0 = 0x6ab6 ^ (int)-245436820957926809L;
            break;
         case 54:
            key0 = 0x6d49 ^ 0x6d9b;
            break;
         case 55:
            key0 = (int)7041654647647390332L ^ 0x4add;
            break;
         case 56:
            key0 = 0x5acf ^ 0x5aff;
            break;
         case 57:
            key0 = 0x5be7 ^ 0x5b51;
            break;
         case 58:
            key0 = (int)6747314925330264294L ^ 0x708b;
            break;
         case 59:
            key0 = 0x82e ^ 0x802;
            break;
         case 60:
            key0 = 0x5df0 ^ (int)9188603963061067248L;
            break;
         case 61:
            key0 = (int)-2904298138716050024L ^ 0x6d95;
            break;
         case 62:
            key0 = 0x5d69 ^ 0x5d25;
            break;
         case 63:
            key0 = (int)5621617560555369269L ^ 0x33f1;
            break;
         case 64:
            key0 = 0x15bc ^ (int)-2228226975875459593L;
            break;
         case 65:
            key0 = (int)-4920268633982090735L ^ 0x42fd;
            break;
         case 66:
            key0 = (int)817828113223260126L ^ 0x1735;
            break;
         case 67:
            key0 = 0xc03 ^ (int)4167629225139899519L;
            break;
         case 68:
            key0 = 0x23c2 ^ (int)-5842106299470306378L;
            break;
         case 69:
            key0 = 0x863 ^ (int)-7633760479751436280L;
            break;
         case 70:
            key0 = 0x3671 ^ 0x3648;
            break;
         case 71:
            key0 = 0x37a ^ 0x335;
            break;
         case 72:
            key0 = 0xfd7 ^ (int)5411267611633651577L;
            break;
         case 73:
            key0 = (int)-4837603931011908930L ^ 0x7a60;
            break;
         case 74:
            key0 = (int)4135583232898907446L ^ 0x3d02;
            break;
         case 75:
            key0 = 0xfa ^ 1;
            break;
         case 76:
            key0 = 0x53e9 ^ (int)9053361984145216297L;
            break;
         case 77:
            key0 = 0x8f3 ^ 0x8ce;
            break;
         case 78:
            key0 = 0x618d ^ 0x61f5;
            break;
         case 79:
            key0 = (int)-8406920598088823489L ^ 0x4df4;
            break;
         case 80:
            key0 = 0x594d ^ (int)8967146605941643638L;
            break;
         case 81:
            key0 = (int)4715123944904987459L ^ 0x1309;
            break;
         case 82:
            key0 = (int)322998364046111183L ^ 0x31ec;
            break;
         case 83:
            key0 = 0x16ba ^ 0x1635;
            break;
         case 84:
            key0 = (int)3163280766834575883L ^ 0xa7a;
            break;
         case 85:
            key0 = 0x78d1 ^ 0x7880;
            break;
         case 86:
            key0 = 0x798a ^ 0x79ac;
            break;
         case 87:
            key0 = (int)-465638308165183052L ^ 0x197d;
            break;
         case 88:
            key0 = (int)-8748114578199541942L ^ 0x722;
            break;
         case 89:
            key0 = 0x54a9 ^ (int)9192224345613685823L;
            break;
         case 90:
            key0 = (int)7370712020842212771L ^ 0x6d39;
            break;
         case 91:
            key0 = 0x7ad8 ^ (int)5886484753430903349L;
            break;
         case 92:
            key0 = 0x5046 ^ (int)4736287529400029319L;
            break;
         case 93:
            key0 = (int)5725728890660325025L ^ 0x61b;
            break;
         case 94:
            key0 = (int)3764538847828931087L ^ 0x725c;
            break;
         case 95:
            key0 = 0x4d68 ^ 0x4dc5;
            break;
         case 96:
            key0 = (int)5874777273877422089L ^ 0x607a;
            break;
         case 97:
            key0 = (int)6664128976539115582L ^ 0x604b;
            break;
         case 98:
            key0 = 0x2741 ^ (int)-7043502643225811142L;
            break;
         case 99:
            key0 = 0x490e ^ 0x4930;
            break;
         case 100:
            key0 = (int)-2800132331245902592L ^ 0x658a;
            break;
         case 101:
            key0 = 0x6d90 ^ (int)2463503184111365429L;
            break;
         case 102:
            key0 = 0x358a ^ (int)-6384261820835678835L;
            break;
         case 103:
            key0 = 0x3bf6 ^ 0x3b48;
            break;
         case 104:
            key0 = (int)-7065113952291619746L ^ 0x7ccf;
            break;
         case 105:
            key0 = 0x745e ^ (int)-4742123264673811208L;
            break;
         case 106:
            key0 = 0x174c ^ (int)-916374922354223223L;
            break;
         case 107:
            key0 = 0x2920 ^ 0x29a7;
            break;
         case 108:
            key0 = (int)-9008762451038032224L ^ 0x2ee0;
            break;
         case 109:
            key0 = 0x23a2 ^ 0x23ff;
            break;
         case 110:
            key0 = (int)-6754179386875814715L ^ 0x5c86;
            break;
         case 111:
            key0 = 0x7a8f ^ 0x7a13;
            break;
         case 112:
            key0 = 0x4319 ^ (int)5099470711274095528L;
            break;
         case 113:
            key0 = 0x3ef6 ^ 0x3ea4;
            break;
         case 114:
            key0 = 0x1ad1 ^ 0x1a76;
            break;
         case 115:
            key0 = 0x6c58 ^ 0x6cbe;
            break;
         case 116:
            key0 = (int)6928122581656551941L ^ 0x4281;
            break;
         case 117:
            key0 = 0x66b6 ^ (int)-3474224678099196205L;
            break;
         case 118:
            key0 = 0x62c ^ 0x651;
            break;
         case 119:
            key0 = (int)207916978797555038L ^ 0x2de1;
            break;
         case 120:
            key0 = (int)2124346289809292261L ^ 0x7be0;
            break;
         case 121:
            key0 = 0x771b ^ 0x7756;
            break;
         case 122:
            key0 = 0x2566 ^ (int)-216987601834334873L;
            break;
         case 123:
            key0 = (int)-8780524989825647046L ^ 0x7ede;
            break;
         case 124:
            key0 = 0x5f76 ^ (int)5811780295602495426L;
            break;
         case 125:
            key0 = (int)-2558734776705981796L ^ 0x6294;
            break;
         case 126:
            key0 = (int)-6574744844478952087L ^ 0x4dba;
            break;
         case 127:
            key0 = 0x2128 ^ 0x213d;
            break;
         case 128:
            key0 = 0x6797 ^ (int)6162144494746625888L;
            break;
         case 129:
            key0 = 0xc83 ^ 0xc7b;
            break;
         case 130:
            key0 = 0x32de ^ (int)5287783505122570968L;
            break;
         case 131:
            key0 = (int)-8405438473594447458L ^ 0x5951;
            break;
         case 132:
            key0 = 0x438f ^ (int)2446957140431094610L;
            break;
         case 133:
            key0 = 0xdd4 ^ 0xd22;
            break;
         case 134:
            key0 = (int)4101001835563733845L ^ 0x53a7;
            break;
         case 135:
            key0 = 0x6001 ^ 0x6040;
            break;
         case 136:
            key0 = 0x4fdc ^ 0x4fc4;
            break;
         case 137:
            key0 = 0x55bd ^ 0x55d3;
            break;
         case 138:
            key0 = 0x34ff ^ (int)1501457538036544721L;
            break;
         case 139:
            key0 = 0x5199 ^ (int)-8964907948727840390L;
            break;
         case 140:
            key0 = 0x3dea ^ (int)-9097603673462129175L;
            break;
         case 141:
            key0 = 0x4f90 ^ (int)1074142866571284392L;
            break;
         case 142:
            key0 = 0x3bb5 ^ (int)-7886791047701840950L;
            break;
         case 143:
            key0 = 0xbf7 ^ (int)6005668614131157978L;
            break;
         case 144:
            key0 = (int)8430946477638954760L ^ 0x2f46;
            break;
         case 145:
            key0 = (int)-2877586371302652897L ^ 0x4c3;
            break;
         case 146:
            key0 = 0x6164 ^ (int)4114786666244235525L;
            break;
         case 147:
            key0 = 0x418c ^ (int)1232345461478670804L;
            break;
         case 148:
            key0 = 0xfa6 ^ (int)-2427742955692355773L;
            break;
         case 149:
            key0 = (int)-7951805470899944780L ^ 0x42b6;
            break;
         case 150:
            key0 = (int)-4286628067238987536L ^ 0x3892;
            break;
         case 151:
            key0 = (int)3353538493673383844L ^ 0x27e0;
            break;
         case 152:
            key0 = 0x1cf1 ^ 0x1ce8;
            break;
         case 153:
            key0 = 0x4499 ^ 0x44cc;
            break;
         case 154:
            key0 = (int)512582828991468932L ^ 0x5564;
            break;
         case 155:
            key0 = 0x2333 ^ (int)-7094317414917070044L;
            break;
         case 156:
            key0 = 0x2ae9 ^ 0x2a72;
            break;
         case 157:
            key0 = 0x3ee4 ^ 0x3ef9;
            break;
         case 158:
            key0 = 0x3e06 ^ (int)4003664179985661689L;
            break;
         case 159:
            key0 = 0x69e6 ^ (int)5842316173047261648L;
            break;
         case 160:
            key0 = 0x5a1b ^ (int)-3010759795184477524L;
            break;
         case 161:
            key0 = (int)-6339922412422800391L ^ 0x5bc8;
            break;
         case 162:
            key0 = 0x3a94 ^ (int)-5789327971810526720L;
            break;
         case 163:
            key0 = 0x3851 ^ 0x38c1;
            break;
         case 164:
            key0 = (int)1325167564535394317L ^ 0x7056;
            break;
         case 165:
            key0 = 0x67a4 ^ (int)1088140444161828781L;
            break;
         case 166:
            key0 = 0x113c ^ (int)-6218601375996046998L;
            break;
         case 167:
            key0 = (int)-7134384370252482447L ^ 0x7888;
            break;
         case 168:
            key0 = 0x1412 ^ 0x142e;
            break;
         case 169:
            key0 = 0x6e13 ^ (int)-4242754452324323644L;
            break;
         case 170:
            key0 = (int)-4467085297183616687L ^ 0x1193;
            break;
         case 171:
            key0 = (int)-348298276925063193L ^ 0x3f69;
            break;
         case 172:
            key0 = (int)-2321700350593068507L ^ 0x12fe;
            break;
         case 173:
            key0 = (int)2305111417369410646L ^ 0x3cb9;
            break;
         case 174:
            key0 = 0x4325 ^ (int)-6317249666614279275L;
            break;
         case 175:
            key0 = (int)6526539600427513591L ^ 0x7657;
            break;
         case 176:
            key0 = 0x703 ^ (int)-6286114035641350382L;
            break;
         case 177:
            key0 = 0x7674 ^ (int)-6910668401501243854L;
            break;
         case 178:
            key0 = 0x6fd2 ^ (int)6546894442580700967L;
            break;
         case 179:
            key0 = 0x755 ^ (int)3970995859868354348L;
            break;
         case 180:
            key0 = 0x455e ^ (int)-7749819287887395381L;
            break;
         case 181:
            key0 = 0x1daa ^ (int)-4831710084830585414L;
            break;
         case 182:
            key0 = 0x238a ^ (int)-6529475356603178133L;
            break;
         case 183:
            key0 = 0x7912 ^ 0x7976;
            break;
         case 184:
            key0 = 0x174 ^ 0x168;
            break;
         case 185:
            key0 = 0x58d8 ^ (int)3428025952574134486L;
            break;
         case 186:
            key0 = 0x6b59 ^ (int)5204062261672438691L;
            break;
         case 187:
            key0 = 0x6bf6 ^ 0x6b90;
            break;
         case 188:
            key0 = 0x33c0 ^ 0x33b2;
            break;
         case 189:
            key0 = (int)7743121934929363996L ^ 0x4b8;
            break;
         case 190:
            key0 = 0x1096 ^ (int)-762912081556008955L;
            break;
         case 191:
            key0 = 0x2fd8 ^ 0x2f31;
            break;
         case 192:
            key0 = (int)785493151287613440L ^ 0x18b2;
            break;
         case 193:
            key0 = 0x6649 ^ (int)-2168062189229807904L;
            break;
         case 194:
            key0 = 0x4aff ^ (int)1434248167506856640L;
            break;
         case 195:
            key0 = (int)6090288854365897901L ^ 0x44f;
            break;
         case 196:
            key0 = 0x601a ^ 0x6032;
            break;
         case 197:
            key0 = (int)3015624854964565150L ^ 0x74d7;
            break;
         case 198:
            key0 = 0x9b1 ^ 0x97b;
            break;
         case 199:
            key0 = 0x113f ^ (int)-821460710662860383L;
            break;
         case 200:
            key0 = (int)6453903358330677776L ^ 0x2add;
            break;
         case 201:
            key0 = (int)-2541110421356533967L ^ 0x276b;
            break;
         case 202:
            key0 = 0x313d ^ 0x312e;
            break;
         case 203:
            key0 = 0x301b ^ 0x3059;
            break;
         case 204:
            key0 = (int)1004097108229253360L ^ 0x68e6;
            break;
         case 205:
            key0 = (int)-1167437544879538153L ^ 0x4025;
            break;
         case 206:
            key0 = (int)1155374562293075052L ^ 0x4cd1;
            break;
         case 207:
            key0 = (int)-4585393388282421560L ^ 0x5eec;
            break;
         case 208:
            key0 = 0x225c ^ 0x22cb;
            break;
         case 209:
            key0 = 0x3537 ^ 0x3538;
            break;
         case 210:
            key0 = 0xc1a ^ (int)7593898664938966147L;
            break;
         case 211:
            key0 = 0x654a ^ (int)-6173899223235271376L;
            break;
         case 212:
            key0 = (int)-3789682771790655641L ^ 0xfaf;
            break;
         case 213:
            key0 = (int)3304724291978798279L ^ 0x2465;
            break;
         case 214:
            key0 = (int)5655437593332941947L ^ 0x464;
            break;
         case 215:
            key0 = 0x1ac4 ^ (int)-917066897420182994L;
            break;
         case 216:
            key0 = (int)-635301310337358060L ^ 0x674d;
            break;
         case 217:
            key0 = 0x470d ^ (int)-8851694560720435375L;
            break;
         case 218:
            key0 = 0x4629 ^ (int)-7930500736599701898L;
            break;
         case 219:
            key0 = 0x6a3f ^ 0x6af3;
            break;
         case 220:
            key0 = 0x77d4 ^ (int)3484258821214336800L;
            break;
         case 221:
            key0 = 0x2c19 ^ (int)-43889905725592347L;
            break;
         case 222:
            key0 = (int)1395420426200422393L ^ 0x17e7;
            break;
         case 223:
            key0 = 0x5411 ^ (int)2647662220598596754L;
            break;
         case 224:
            key0 = 0x7afa ^ (int)7612080721791842897L;
            break;
         case 225:
            key0 = 0x2fe0 ^ (int)-7478274872565551149L;
            break;
         case 226:
            key0 = 0x3e10 ^ 0x3ee1;
            break;
         case 227:
            key0 = (int)-3065673949951015520L ^ 0x4587;
            break;
         case 228:
            key0 = 0x1ec1 ^ (int)-8309119206301884806L;
            break;
         case 229:
            key0 = 0x1dbc ^ 0x1d09;
            break;
         case 230:
            key0 = 0x5209 ^ 0x5260;
            break;
         case 231:
            key0 = 0x59a8 ^ (int)1163797225088768344L;
            break;
         case 232:
            key0 = 0x5096 ^ 0x501d;
            break;
         case 233:
            key0 = 0x291c ^ (int)-896853531489719916L;
            break;
         case 234:
            key0 = 0x3c01 ^ 0x3c21;
            break;
         case 235:
            key0 = 0x2973 ^ (int)-8133566339383023205L;
            break;
         case 236:
            key0 = (int)-4302384713110107104L ^ 0x4cf5;
            break;
         case 237:
            key0 = (int)-5125819807354039914L ^ 0x51d1;
            break;
         case 238:
            key0 = 0x1b46 ^ (int)4943012087837236129L;
            break;
         case 239:
            key0 = (int)3264727426214676448L ^ 0x4760;
            break;
         case 240:
            key0 = (int)681261416069478243L ^ 0x37c9;
            break;
         case 241:
            key0 = 0x1a31 ^ (int)-2871332100055754138L;
            break;
         case 242:
            key0 = (int)3048781826396005393L ^ 0x24b9;
            break;
         case 243:
            key0 = 0x57c7 ^ 0x577e;
            break;
         case 244:
            key0 = 0x6145 ^ (int)-8442977664582524594L;
            break;
         case 245:
            key0 = (int)8323934369571953637L ^ 0x5b7d;
            break;
         case 246:
            key0 = 0x4524 ^ (int)8127536153759859981L;
            break;
         case 247:
            key0 = 0x6984 ^ 0x691b;
            break;
         case 248:
            key0 = (int)8035141515913215515L ^ 0x3e78;
            break;
         case 249:
            key0 = (int)-3802631861964894216L ^ 0xf92;
            break;
         case 250:
            key0 = (int)-848029481435129615L ^ 0x1878;
            break;
         case 251:
            key0 = (int)-5178128828232337299L ^ 0x7879;
            break;
         case 252:
            key0 = 0x79b6 ^ 0x796c;
            break;
         case 253:
            key0 = 0x3568 ^ 0x3538;
            break;
         case 254:
            key0 = (int)-4757881641416782173L ^ 0xeeb;
            break;
         default:
            key0 = 0x6aef ^ (int)2935320412617206329L;
         }

         // The chosen base is kept in offset because key0 is overwritten on the next line and the
         // same base must also be taken from key1.
         int offset = key0;
         // Lane 0 starts from the low bits of key minus the base. A negative difference is wrapped
         // by adding 256; for example, a masked value of 10 with a base of 30 gives -20, which
         // becomes 236.
         key0 = ((short)key & ((int)2625193666125240470L ^ 0x1869)) - offset;
         if (key0 < 0) {
            key0 += 256;
         }

         // (short)key sign-extends, and the 0xffff mask keeps only its low 16 bits. Shifting right
         // then takes a higher part of those bits as the lane 1 seed, less the same base and
         // wrapped the same way.
         int key1 = (((short)key & (0xfacd ^ 0x532)) >>> ((int)6774330570269790246L ^ 0x102e)) - offset;
         if (key1 < 0) {
            key1 += 256;
         }

         // Even and odd positions use separate rolling keys fed by the decoded chars.
         for(int pos = 0x6429 ^ 0x6429; pos < chars.length; ++pos) {
            // The lane picks which rolling key applies at this position. The two keys advance
            // independently, so each depends only on the characters in its own lane.
            int lane = pos % (0x26aa ^ (int)-3019798996240554328L);
            // Each character is XORed with its lane's current key. Because the key update below
            // uses the result, characters must be processed strictly in order from position 0.
            chars[pos] = (char)(chars[pos] ^ (lane == 0 ? key0 : key1));
            if (lane == 0) {
               // Lane 0's key is shifted right and left by 5, combined, XORed with the decoded
               // character, and masked to 0xff, so every later key in this lane depends on all
               // earlier lane-0 output.
               key0 = ((key0 >>> ((int)-1278853411764152373L ^ 0x57c8) | key0 << (0x400 ^ 0x405)) ^ chars[pos]) & (0x358 ^ 0x3a7);
            } else {
               // Lane 1's key combines a right shift of 3 with a left shift of 5, which rotates an
               // 8-bit value right by 3. For example, 0x01 becomes 0x00 | 0x20 = 0x20, and that is
               // then XORed with the decoded character and masked.
               key1 = ((key1 >>> (0x787f ^ 0x787c) | key1 << (0x224c ^ 0x2249)) ^ chars[pos]) & ((int)7601358748254236730L ^ 0x70c5);
            }
         }

         // The decoded text is passed through the call site linked in cell 2 before it is cached,
         // so the stored value is whatever that target returns.
         decoded[slot] = toStringValue(new String(chars));
      }

      // Later calls for the same slot skip decoding and return the cached value, including any
      // value stored by a racing thread.
      return decoded[slot];
   }

   /**
    * Resolves a handle by kind: one kind value selects findStatic and a second selects
    * findVirtual. Any other kind falls through to findSpecial, the only branch that uses
    * specialCaller. A kind that is not an Integer fails with ClassCastException before any lookup
    * runs.
    */
   public static Object findMethod(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == ((int)2529643408432050191L ^ 0x333d)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (
            ((Integer)kind).intValue() == ((int)-4302116664201155401L ^ 0x2b1f)
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)specialCaller)
         );
   }

   /**
    * Writes one decoded constant to target through the call site in cell 3; source is not read.
    * The string is decoded, via cell 4, before the write is linked or invoked.
    */
   public void convert(O000O00OOOO source, StrictJsonWriter target) {
      invokeWith(target, decodeString((int)5049721765782105845L ^ 0xbf70aa07, 0x6a57506b ^ (int)4195000854148812465L));
   }

   /**
    * A ConstantCallSite can never be retargeted, so the handle must already have the exact
    * call-site type; resolveHandle ensures this with asType, and Linkage.site checks it again.
    */
   public static Object toConstantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   // Call-site bootstrap: the name is a hex-wrapped, XOR-masked Base64 spec of the target to link.
   public static Object bootstrap(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Collects the characters rebuilt from the name's hex pairs; together they form Base64 text.
      StringBuilder hex = new StringBuilder();

      // Steps two characters at a time, one character per pair.
      for(int i = 0x7e63 ^ (int)5685707930129694307L; i < ((String)name).length(); i += 2) {
         // Each pair is parsed as one character code; for example the pair "4a" gives 74, which is
         // 'J'. Math.min keeps the substring in bounds, so an odd-length name ends with a
         // one-digit pair instead of failing.
         hex.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + ((int)-1717031232342048393L ^ 0x4175), ((String)name).length())), (int)1021173747874272079L ^ 0x135f));
      }

      // The decoder throws IllegalArgumentException if the rebuilt text is not valid Base64.
      byte[] data = Base64.getDecoder().decode(hex.toString());
      // The output has the same length as the input, because XOR maps byte for byte.
      byte[] plain = new byte[data.length];
      // The repeating XOR key; the assignments below fill its positions by index, not in order.
      byte[] key = new byte[(int)-3003356706085242829L ^ 0x7823];
      key[0x7ca ^ (int)6115488780406228931L] = (byte)(0x353e ^ (int)5545537523486307636L);
      key[0x6d54 ^ 0x6d5e] = (byte)((int)-863993471147417758L ^ 0x5f4c);
      key[0x61da ^ 0x61dc] = (byte)((int)6892478287289796334L ^ 0xffffb907);
      key[0x5f47 ^ 0x5f49] = (byte)(0x1130 ^ (int)44565306512773418L);
      key[(int)7524421860914658144L ^ 0x7b61] = (byte)(0xffffb467 ^ (int)-7044054675372356664L);
      key[0x2629 ^ 0x2626] = (byte)((int)6366323146894623183L ^ 0xffffbe53);
      key[0xc79 ^ 0xc71] = (byte)((int)-2762731519809131651L ^ 0x6b23);
      key[0x2cfa ^ (int)-2200387891215979271L] = (byte)(0xffffbc65 ^ 0x4388);
      key[(int)-6434705911079484537L ^ 0x4380] = (byte)((int)1647806865020554939L ^ 0xfffff179);
      key[0x7eb4 ^ 0x7eb4] = (byte)(0xfffff2e4 ^ 0xd20);
      key[(int)-1044738236267597518L ^ 0x7136] = (byte)((int)-6105857741446702287L ^ 0x1b40);
      key[0x38a5 ^ 0x38a8] = (byte)((int)-7700044280533860143L ^ 0xffffbf11);
      key[0x705 ^ (int)-938458656347781362L] = (byte)((int)220659373670680918L ^ 0xffffb69a);
      key[0x35ef ^ 0x35e3] = (byte)(0xffff9897 ^ 0x6749);
      key[0xeae ^ 0xeab] = (byte)(0xffffda38 ^ 0x25c5);

      // The key repeats over the data by index modulo its length, so data longer than the key
      // reuses it from the start.
      for(int i = 0xd6d ^ 0xd6d; i < data.length; ++i) {
         byte b = key[i % key.length];
         plain[i] = (byte)(data[i] ^ b);
      }

      // Holds the four spec fields plus the Lookup and MethodType, at the positions resolveHandle
      // reads.
      Object[] args = new Object[(int)2072664879617040123L ^ 0x5efd];
      // The plain bytes become a String in the platform default charset and are split on a fixed
      // separator. Exactly four parts are copied from index 0, so a spec with fewer parts makes
      // System.arraycopy throw IndexOutOfBoundsException.
      System.arraycopy(new String(plain).split("N2kwZZRU", 0x5596 ^ (int)-3667223886858005102L), 0xc0c ^ 0xc0c, args, (int)8490786732260752916L ^ 0x7e14, 0x13c5 ^ 0x13c1);
      // The caller's Lookup is kept as given, so the method search uses that lookup's access
      // rights.
      args[(int)8359046753713935303L ^ 0x53c3] = lookup;
      // The requested call-site type is what resolveHandle passes to asType.
      args[0x3036 ^ (int)9046087336042967091L] = type;
      // Wrapping happens last, so the ConstantCallSite holds the handle already adapted to the
      // requested type.
      return toConstantSite(resolveHandle(args));
   }

   /**
    * Entry point of the JsonConverter interface. The source is cast to O000O00OOOO, so any other
    * type throws ClassCastException, and the work is handed to the call site in cell 5 with this
    * converter as receiver.
    */
   @Override
   public void convert(Object source, StrictJsonWriter target) {
      convertInternal(this, (O000O00OOOO)source, target);
   }

   /**
    * Invokes the call site in cell 0 with a value and expects a char array. Linking happens once;
    * later calls reuse the cached site or rethrow the cached error.
    */
   private static char[] toCharArray(Object value) {
      // A null cell means no thread has finished linking yet; a non-null cell holds either a call
      // site or a stored LinkageError.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            // The bootstrap receives this class's own Lookup, the spec string and the exact type
            // from typeChars. Linkage.site rejects a result whose target type differs from that
            // type.
            linked = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "727335326a462b52694b77354a483234724b6c302b34716461356f72703775584b6d5674704c2b79572b36327a6e6d6a513561656d415259652b54336d316e53397352337479757676504e6d4f527234", typeChars()), null);
         } catch (LinkageError error) {
            // A linking failure is cached as well, so every later call throws the same error
            // instead of trying again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the call to match the site type exactly, (Object)char[], which is why
         // value stays typed Object and the result is cast to char[]. Any mismatch throws
         // WrongMethodTypeException.
         return (char[])((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         // Whatever the target throws, checked or not, propagates unchanged through pass and is
         // not wrapped.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Supplies a handle to the three-argument static bootstrap, cached in cell 1 so the reflective
    * lookup runs once for all six call sites.
    */
   private static MethodHandle bootstrap() {
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            // findStatic needs the exact signature, (Object,Object,Object)Object from
            // typeBootstrap; any other shape throws NoSuchMethodException.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(O0000OOO0OO.class, "bootstrap", typeBootstrap()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective exceptions are converted to the matching LinkageError so they can be
            // cached in the same form as other linkage failures.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      // If linking failed, get rethrows the cached error here on every call.
      return (MethodHandle)linked.get();
   }

   /**
    * The shape must match the bootstrap method's declared parameters and return type exactly, or
    * the findStatic lookup fails.
    */
   private static MethodType typeBootstrap() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Type of the cell 0 site: one Object in, a char array out.
    */
   private static MethodType typeChars() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(char[].class, parameters);
   }

   /**
    * Same pattern as toCharArray, using cell 2 with an (Object)String site; its result is what
    * O0OO0OOO0O0 caches.
    */
   private static String toStringValue(Object value) {
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrap(), MethodHandles.lookup(), "727335326a462b52694b77354a483234724b6c302b34716461356f72703775584e32526171617975564b36763246713349366a4236784a675437712f373362397173677676675750674b77354d57442b74626441787062364d6456437964303d", typeString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         // The String cast on the result is part of the exact type invokeExact checks against
         // typeString.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Type of the cell 2 site: one Object in, a String out.
    */
   private static MethodType typeString() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Same pattern, using cell 3 with a void site taking an Object and a String; convert uses it to
    * write to the JSON writer.
    */
   private static void invokeWith(Object receiver, String text) {
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "71636f756752534c694b7774594237393849387172497566543931427a646d4e4544684675345361534d6d7a33576d5a464b2b4974524134526275456d6b6a4a374f4e716a4165637871342f5a456e6a6a62526f396172494f38516e733975704b5642306e6f767849712f776d773d3d", typeVoidString()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(receiver, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Type of the cell 3 site. Void.TYPE is the primitive void return, so the invokeExact call must
    * be a statement whose result is not used.
    */
   private static MethodType typeVoidString() {
      Class[] parameters = new Class[]{Object.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Same pattern, using cell 4. It takes the two int keys and returns a String, and convert calls
    * it before it calls invokeWith.
    */
   private static String decodeString(int id, int key) {
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               4, Linkage.site(bootstrap(), MethodHandles.lookup(), "71636f756752534c694b77745942373938493871725053665436492b7a61614e4544684675345361534d6d4c6e302b6951624b6d6a573546486f4c73713233476e7631567854693077493430613169743861783738714f4155356b446c49656c5a55516370366d61514d36526c7a4856", typeIntIntString()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         // The int arguments stay primitive here; boxing them would change the call type and make
         // invokeExact throw.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(id, key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Type of the cell 4 site: two primitive ints in, a String out.
    */
   private static MethodType typeIntIntString() {
      Class[] parameters = new Class[]{Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Same pattern, using cell 5 and carrying the receiver, source and target. It is typed with
    * O000O00OOOO and StrictJsonWriter, so the invokeExact call must use those exact static types.
    */
   private static void convertInternal(Object receiver, O000O00OOOO source, StrictJsonWriter target) {
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               5,
               Linkage.site(bootstrap(), MethodHandles.lookup(), "71636f756752534c694b77745942373938493871725053665436492b7a61614e4544684675345361534d6d6e7747366246492b646a477868575a61456b6b2b30694d4a6c776832596e364d7765555438372b395672505366543931427371614e455446696f62767664766d797a6d36654738335937524536486f50756a797173394a3950316c6972702f4131665853576a4a5572705065624e413d3d", typeConvert()),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(receiver, source, target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Type of the cell 5 site. The last two parameter types are specific classes, not Object,
    * matching the convertInternal parameters exactly.
    */
   private static MethodType typeConvert() {
      Class[] parameters = new Class[]{Object.class, O000O00OOOO.class, StrictJsonWriter.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   // Holds a lazily linked call site or handle, or the error raised while linking it.
   private static final class Linkage {
      /**
       * One slot per helper, cells 0 through 5. An atomic array lets concurrent first calls agree
       * on a single stored Linkage per slot.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(6);
      /**
       * Exactly one of value and error is meaningful in practice: get returns value only when
       * error is null.
       */
      final Object value;
      final LinkageError error;

      /**
       * Holds either a value or an error; which one is meaningful is decided by get.
       */
      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Only the first Linkage stored in a slot survives; a thread that loses the race gets back
       * the winner's entry, so all callers share one call site or one error.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      /**
       * Rethrowing a cached error keeps failures consistent: a site that failed to link fails the
       * same way on every call.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs a bootstrap handle the way the JVM runs one for invokedynamic and checks the result.
       * arguments[2] must be the expected MethodType, because the returned site's target type is
       * compared against it.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            // invokeWithArguments spreads the array to match the handle, so the lookup, name and
            // type are passed as three separate arguments.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               // Reached when the site's target type differs from the requested one, so a mismatch
               // is caught here at link time rather than at the first call.
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors such as an earlier LinkageError pass through as they are, so the callers'
            // LinkageError handlers can store them.
            throw error;
         } catch (Throwable thrown) {
            // Any other throwable, including the ClassCastException or WrongMethodTypeException
            // raised above, becomes a BootstrapMethodError, which is a LinkageError and can
            // therefore be cached.
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Runs a bootstrap that yields a plain value instead of a call site. The result is passed
       * through the identity handle for the class in arguments[2], so a value of the wrong type
       * fails at this point.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Only accepts a bootstrap with at least two parameters whose first is a Lookup; any
            // other shape is rejected with a bare BootstrapMethodError.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // identity(...).invoke converts the result to the target class, unboxing for a
               // primitive class and throwing if the value does not fit.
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
       * Maps a reflective exception to its LinkageError counterpart. A LinkageError cause is
       * returned as it stands.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         // A lookup that failed while linking may already carry a LinkageError as its cause;
         // returning that cause keeps the original error type.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // IncompatibleClassChangeError is the fallback. The three checks below cover disjoint
            // exception types, so at most one replaces it; for example, a NoSuchMethodException
            // becomes a NoSuchMethodError carrying the same message.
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

            // The cause is the original exception's own cause if it has one, otherwise the
            // exception itself, so the reflective detail stays reachable.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The unchecked cast to T lets a checked exception escape without a throws clause. The
         // RuntimeException return type is never produced, but it lets callers write throw
         // pass(t), so the compiler sees that path end.
         throw (T)thrown;
      }
   }
}
