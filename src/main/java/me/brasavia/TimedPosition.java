/*
 * Extends PositionWithGround (built from x, y, z and an on-ground flag) with a final int tick
 * count and a final long timestamp, and routes nearly all of its own work through lazily linked
 * method-handle call sites. Each private helper owns one cell of the Linkage table. On first use
 * it asks the shared static bootstrap handle for a CallSite whose target type matches the helper's
 * own signature, stores that site or the resulting LinkageError, and then invokes the target
 * exactly. The bootstrap turns an encoded descriptor into owner, name, kind and descriptor
 * strings, resolves a method handle from them and wraps it in a ConstantCallSite. The constructor
 * links and runs cell 0 on every construction, and toString builds its text entirely through
 * eleven of these helpers.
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
 * The two fields added here are final and set once in the constructor; every static table below is
 * shared by all instances and all threads.
 */
public class TimedPosition extends PositionWithGround {

    /**
     * Stored exactly as the caller passes it, with no range check, and returned unchanged by
     * getTicks.
     */
    private final int ticks;
    /**
     * Caller-supplied long; this class fixes no unit for it and only stores and returns it.
     */
    private final long timestamp;

    /**
     * Per-slot cache of decoded text, three entries long (0x70F9 ^ 0x70FA = 3); a null entry means
     * decode has not filled that slot yet, and filled entries are never cleared.
     */
    private static final String[] stringCache = new String[0x70F9 ^ 0x70FA];
    /**
     * Encoded source text for decode, addressed by the same slot number as stringCache and
     * assigned once by the static initializer below.
     */
    private static final String[] encodedStrings;

    static {
        // The array length and the filled indices are computed from constants during class
        // initialization; the third index is 0x56D8 ^ 0x56DA = 2, and any index not assigned here
        // stays null.
        String[] strings = new String[(int) -4139932780639274213L ^ 0x3B18];
        strings[(int) -4878470196941008893L ^ 0x5003] = "";
        strings[(int) -5360119292782173553L ^ 0x228E] = "";
        strings[0x56D8 ^ 0x56DA] = "";
        // Assigned inside the static initializer, so class initialization finishes this table
        // before any static method of the class can read it.
        encodedStrings = strings;
    }

    /**
     * Hands the coordinates and ground flag to PositionWithGround, stores the two extra values,
     * then calls bootstrapLink. bootstrapLink rethrows any stored linkage failure, so after one
     * failed link every later construction throws that same error rather than retrying.
     */
    public TimedPosition(double x, double y, double z, int ticks, long timestamp, boolean onGround) {
        super(x, y, z, onGround);
        this.ticks = ticks;
        this.timestamp = timestamp;
        // Runs after both fields are set; the cell 0 target has type ()void and takes no
        // arguments, so it never receives this instance.
        bootstrapLink();
    }

    // Decrypts one of the encoded string constants and caches the result per slot.
    private static String decode(int index, int key) {
        // Folds index into a cache slot by XOR with a constant and then AND with a mask; the
        // result has to land inside stringCache's three entries, otherwise the array access throws
        // ArrayIndexOutOfBoundsException.
        int slot = (index ^ (0xE444 ^ 0x190D)) & (0x8931 ^ (int) -2582081042105993522L);
        // A filled slot skips all of the work below and returns the text stored on an earlier
        // call.
        if (stringCache[slot] == null) {
            // The encoded text is turned into a char array through call site cell 2; the loop
            // below rewrites this array in place before a String is built from it.
            char[] chars = (char[]) toChars(encodedStrings[slot]);
            int seed;
            // One masked character of the encoded text selects the seed. char is unsigned, so the
            // masked value is never negative; cases 0 through 254 plus default give 256 branches,
            // and any value above 254 falls to default.
            switch (chars[0x57BF ^ (int) 994161306980341695L] & (0x1FD3 ^ (int) -3830721665340268756L)) {
                case 0:
                    seed = 0x79BE ^ 0x7954;
                    break;
                case 1:
                    seed = 0xA2A ^ 0xA35;
                    break;
                case 2:
                    seed = 0x2BDF ^ (int) -8872788446486189143L;
                    break;
                case 3:
                    seed = (int) 7405639326253455135L ^ 0x1740;
                    break;
                case 4:
                    seed = (int) 452281939127201917L ^ 0x70C4;
                    break;
                case 5:
                    seed = 0x1684 ^ 0x168A;
                    break;
                case 6:
                    seed = 0x5123 ^ (int) 7215325382587732270L;
                    break;
                case 7:
                    seed = 0x45F1 ^ (int) -3276507177182804604L;
                    break;
                case 8:
                    seed = 0x5A49 ^ 0x5A5E;
                    break;
                case 9:
                    seed = (int) -1646009159214140215L ^ 0x74CE;
                    break;
                case 10:
                    seed = (int) 5433416899713056357L ^ 0x3E3B;
                    break;
                case 11:
                    seed = (int) 7875581492296946770L ^ 0x1470;
                    break;
                case 12:
                    seed = 0x2D5 ^ (int) 4301331625783853601L;
                    break;
                case 13:
                    seed = 0x4B74 ^ (int) -5401522545587369084L;
                    break;
                case 14:
                    seed = (int) -8290338250619322961L ^ 0x7D2D;
                    break;
                case 15:
                    seed = (int) 9166268990660565065L ^ 0x5851;
                    break;
                case 16:
                    seed = 0x49F8 ^ (int) -5924986377870489221L;
                    break;
                case 17:
                    seed = (int) -3425112598947800915L ^ 0x58A9;
                    break;
                case 18:
                    seed = 0x5C0F ^ (int) 1266326310716726422L;
                    break;
                case 19:
                    seed = (int) -1932319843898330182L ^ 0x73A7;
                    break;
                case 20:
                    seed = 0x1F01 ^ 0x1F18;
                    break;
                case 21:
                    seed = 0x99C ^ (int) 8600543715271903726L;
                    break;
                case 22:
                    seed = 0x73B1 ^ (int) 4672577535014368067L;
                    break;
                case 23:
                    seed = (int) 3168736350258088384L ^ 0x498E;
                    break;
                case 24:
                    seed = (int) 6837314560563640160L ^ 0x77E7;
                    break;
                case 25:
                    seed = 0x728F ^ (int) -795871853859016156L;
                    break;
                case 26:
                    seed = 0x6659 ^ (int) 3196544850455455272L;
                    break;
                case 27:
                    seed = 0x1B0E ^ (int) 2179386557700512751L;
                    break;
                case 28:
                    seed = (int) -7855229463347302713L ^ 0x6EC1;
                    break;
                case 29:
                    seed = 0x1EEB ^ (int) -238682413654335849L;
                    break;
                case 30:
                    seed = 0x1172 ^ 0x1166;
                    break;
                case 31:
                    seed = 0x5703 ^ 0x57E6;
                    break;
                case 32:
                    seed = (int) -4284406327901420802L ^ 0x210;
                    break;
                case 33:
                    seed = (int) -7732006748545851214L ^ 0x6012;
                    break;
                case 34:
                    seed = (int) -3638539389425923320L ^ 0x4BDD;
                    break;
                case 35:
                    seed = 0x2E77 ^ (int) -6330412160828559744L;
                    break;
                case 36:
                    seed = 0x5EAD ^ (int) -7762257573306147267L;
                    break;
                case 37:
                    seed = (int) 7888107515307635457L ^ 0x3304;
                    break;
                case 38:
                    seed = 0x7C7D ^ (int) 2404977782187654146L;
                    break;
                case 39:
                    seed = 0x6FB1 ^ (int) 3563841103465574282L;
                    break;
                case 40:
                    seed = 0x6D00 ^ (int) 1342891356967693747L;
                    break;
                case 41:
                    seed = 0x3DF1 ^ 0x3D56;
                    break;
                case 42:
                    seed = (int) -8590375208399924472L ^ 0x132B;
                    break;
                case 43:
                    seed = (int) -5499002832734367843L ^ 0x4F86;
                    break;
                case 44:
                    seed = 0x40D7 ^ (int) -1651634780392898527L;
                    break;
                case 45:
                    seed = 0x290F ^ (int) -8906848902943069935L;
                    break;
                case 46:
                    seed = 0x208F ^ 0x2060;
                    break;
                case 47:
                    seed = (int) -1307205332698632458L ^ 0x6E36;
                    break;
                case 48:
                    seed = 0x749 ^ 0x7FC;
                    break;
                case 49:
                    seed = 0x2362 ^ (int) -97079588173110385L;
                    break;
                case 50:
                    seed = (int) -1263745005307029096L ^ 0x19D9;
                    break;
                case 51:
                    seed = 0x2EBD ^ 0x2E72;
                    break;
                case 52:
                    seed = (int) -8543984755534708275L ^ 0x415E;
                    break;
                case 53:
                    seed = 0xABA ^ (int) 284084134983240425L;
                    break;
                case 54:
                    seed = 0x6CA3 ^ (int) 3282975814542453851L;
                    break;
                case 55:
                    seed = 0x5491 ^ 0x540A;
                    break;
                case 56:
                    seed = 0x535C ^ (int) -323342721638968550L;
                    break;
                case 57:
                    seed = (int) 1942154962523925763L ^ 0x2D36;
                    break;
                case 58:
                    seed = (int) 8047093245961832460L ^ 0x855;
                    break;
                case 59:
                    seed = 0x2BC6 ^ 0x2B58;
                    break;
                case 60:
                    seed = (int) 5278477281654766797L ^ 0x7C64;
                    break;
                case 61:
                    seed = 0x531D ^ 0x537F;
                    break;
                case 62:
                    seed = 0x77D3 ^ (int) -6138867464219363341L;
                    break;
                case 63:
                    seed = (int) 8071897412240681968L ^ 0x2B34;
                    break;
                case 64:
                    seed = 0x4F69 ^ (int) 811682371504983850L;
                    break;
                case 65:
                    seed = 0x4C12 ^ (int) -2157871279808426853L;
                    break;
                case 66:
                    seed = (int) 7482643399766471753L ^ 0x747F;
                    break;
                case 67:
                    seed = 0x43D6 ^ (int) -1101409208751864889L;
                    break;
                case 68:
                    seed = 0x6109 ^ (int) 299169945617457576L;
                    break;
                case 69:
                    seed = 0x2EA5 ^ (int) -6913452038525276570L;
                    break;
                case 70:
                    seed = (int) -9004943374708374030L ^ 0x5B9;
                    break;
                case 71:
                    seed = (int) 7894211750461990406L ^ 0x6616;
                    break;
                case 72:
                    seed = 0x6A47 ^ (int) 8420317335524502176L;
                    break;
                case 73:
                    seed = (int) -5905531528934302252L ^ 0x5D7A;
                    break;
                case 74:
                    seed = 0x1F57 ^ 0x1FC6;
                    break;
                case 75:
                    seed = (int) 3778467516964173045L ^ 0x7406;
                    break;
                case 76:
                    seed = (int) 588865253509459418L ^ 0x6D21;
                    break;
                case 77:
                    seed = 0x72AE ^ 0x72C2;
                    break;
                case 78:
                    seed = (int) 526444165924404936L ^ 0x3E2C;
                    break;
                case 79:
                    seed = 0x60E8 ^ (int) -1185050196418543L;
                    break;
                case 80:
                    seed = 0x54EC ^ (int) 2048528786911155331L;
                    break;
                case 81:
                    seed = (int) -1563239212365363401L ^ 0x47DE;
                    break;
                case 82:
                    seed = 0xFBB ^ 0xF66;
                    break;
                case 83:
                    seed = 0x52AA ^ (int) -8212634655782841752L;
                    break;
                case 84:
                    seed = 0x1EF6 ^ 0x1E47;
                    break;
                case 85:
                    seed = 0x61E6 ^ (int) -576694845200899700L;
                    break;
                case 86:
                    seed = 0x2F03 ^ 0x2F89;
                    break;
                case 87:
                    seed = 0x3B1 ^ (int) -3328096997197478916L;
                    break;
                case 88:
                    seed = 0x5D15 ^ 0x5DB3;
                    break;
                case 89:
                    seed = (int) -7236351339150693566L ^ 0x2B31;
                    break;
                case 90:
                    seed = (int) -8856434447973585407L ^ 0x6E84;
                    break;
                case 91:
                    seed = 0x2E9C ^ 0x2EDC;
                    break;
                case 92:
                    seed = 0x4FD4 ^ 0x4FDD;
                    break;
                case 93:
                    seed = (int) 9115336704369102078L ^ 0xC33;
                    break;
                case 94:
                    seed = 0x5778 ^ (int) 6464457725064533908L;
                    break;
                case 95:
                    seed = 0x4627 ^ 0x4647;
                    break;
                case 96:
                    seed = 0x72F8 ^ (int) -986068952939466100L;
                    break;
                case 97:
                    seed = (int) 2422216453768883291L ^ 0x2C20;
                    break;
                case 98:
                    seed = (int) 258148777397854243L ^ 0x2017;
                    break;
                case 99:
                    seed = 0x58D1 ^ 0x58BC;
                    break;
                case 100:
                    seed = (int) 8567645932231862583L ^ 0x29B7;
                    break;
                case 101:
                    seed = 0x5A77 ^ 0x5AB0;
                    break;
                case 102:
                    seed = 0x4AAB ^ 0x4A37;
                    break;
                case 103:
                    seed = 0x620 ^ (int) -4933955642487470575L;
                    break;
                case 104:
                    seed = (int) -1021133229152793116L ^ 0xDC9;
                    break;
                case 105:
                    seed = 0x7C89 ^ 0x7C69;
                    break;
                case 106:
                    seed = 0x3875 ^ 0x3854;
                    break;
                case 107:
                    seed = (int) -4392622787747889709L ^ 0x3D6F;
                    break;
                case 108:
                    seed = (int) -368660974573439031L ^ 0x3780;
                    break;
                case 109:
                    seed = 0x5C31 ^ (int) 6566551086260313298L;
                    break;
                case 110:
                    seed = 0x608E ^ (int) -160129394545762069L;
                    break;
                case 111:
                    seed = 0x5CF1 ^ 0x5C2A;
                    break;
                case 112:
                    seed = 0x538A ^ (int) 2721252465126167300L;
                    break;
                case 113:
                    seed = (int) 6467030247266066924L ^ 0x21C3;
                    break;
                case 114:
                    seed = 0x3819 ^ 0x388F;
                    break;
                case 115:
                    seed = 0x7CA ^ 0x770;
                    break;
                case 116:
                    seed = (int) 647660435213924499L ^ 0x3845;
                    break;
                case 117:
                    seed = (int) -5419189966573921028L ^ 0x1CC6;
                    break;
                case 118:
                    seed = 0x5587 ^ (int) 9069829051966838095L;
                    break;
                case 119:
                    seed = (int) -8693190811296185877L ^ 0x4173;
                    break;
                case 120:
                    seed = (int) -3137944376798341832L ^ 0x1587;
                    break;
                case 121:
                    seed = 0x589B ^ 0x58B3;
                    break;
                case 122:
                    seed = 0x6E29 ^ (int) 4487285168326864616L;
                    break;
                case 123:
                    seed = 0x5214 ^ (int) -225457805623012776L;
                    break;
                case 124:
                    seed = (int) 2720788269355769274L ^ 0x1D07;
                    break;
                case 125:
                    seed = 0x1F19 ^ (int) -2013893676714942699L;
                    break;
                case 126:
                    seed = 0x67AD ^ (int) -7726687229686290459L;
                    break;
                case 127:
                    seed = 0x2984 ^ 0x2902;
                    break;
                case 128:
                    seed = 0x203D ^ (int) 4994121189342322810L;
                    break;
                case 129:
                    seed = 0x5988 ^ (int) 5411320525630757275L;
                    break;
                case 130:
                    seed = 0xF84 ^ (int) 8451806446600851208L;
                    break;
                case 131:
                    seed = (int) 410694724282762122L ^ 0x430E;
                    break;
                case 132:
                    seed = (int) 214292857748456664L ^ 0x4BB;
                    break;
                case 133:
                    seed = (int) -3456807039525685261L ^ 0x77FC;
                    break;
                case 134:
                    seed = 0x7170 ^ 0x715A;
                    break;
                case 135:
                    seed = (int) 8879111385670246472L ^ 0x60B4;
                    break;
                case 136:
                    seed = (int) 1850395073599006949L ^ 0x68F9;
                    break;
                case 137:
                    seed = 0x724C ^ (int) -801824133070425561L;
                    break;
                case 138:
                    seed = (int) -1918968989598340289L ^ 0x2BE5;
                    break;
                case 139:
                    seed = 0x3E90 ^ (int) -1727875015447134510L;
                    break;
                case 140:
                    seed = 0x54E4 ^ 0x5494;
                    break;
                case 141:
                    seed = 0x2B81 ^ (int) -7818500401975514171L;
                    break;
                case 142:
                    seed = 0x532A ^ 0x53F9;
                    break;
                case 143:
                    seed = (int) 1760458282327083273L ^ 0x96E;
                    break;
                case 144:
                    seed = 0x64CD ^ 0x6461;
                    break;
                case 145:
                    seed = (int) -1110582670485603611L ^ 0x3AF0;
                    break;
                case 146:
                    seed = 0x796B ^ (int) -5195231340760368765L;
                    break;
                case 147:
                    seed = (int) -1701672433586506299L ^ 0x75F5;
                    break;
                case 148:
                    seed = 0xA2A ^ (int) -4147829906941670722L;
                    break;
                case 149:
                    seed = 0x22B3 ^ (int) -3415511435780808031L;
                    break;
                case 150:
                    seed = 0x6F4F ^ 0x6F98;
                    break;
                case 151:
                    seed = 0xAD7 ^ 0xAEF;
                    break;
                case 152:
                    seed = 0x939 ^ (int) -4050139707563046500L;
                    break;
                case 153:
                    seed = 0x1BC ^ 0x118;
                    break;
                case 154:
                    seed = 0x683 ^ (int) -1869808261352389095L;
                    break;
                case 155:
                    seed = (int) 8020215306263751064L ^ 0x6953;
                    break;
                case 156:
                    seed = 0x2F7 ^ 0x254;
                    break;
                case 157:
                    seed = (int) 8017360793689420687L ^ 0x7325;
                    break;
                case 158:
                    seed = 0x78B9 ^ 0x789C;
                    break;
                case 159:
                    seed = (int) -313582898085078242L ^ 0x5B63;
                    break;
                case 160:
                    seed = 0x65AA ^ (int) 127885537456448925L;
                    break;
                case 161:
                    seed = 0x181F ^ (int) -10910209069279173L;
                    break;
                case 162:
                    seed = 0x200E ^ 0x2081;
                    break;
                case 163:
                    seed = 0x5EF0 ^ 0x5E12;
                    break;
                case 164:
                    seed = 0x5404 ^ 0x54D8;
                    break;
                case 165:
                    seed = 0x5A1C ^ 0x5A47;
                    break;
                case 166:
                    seed = 0x764E ^ 0x7688;
                    break;
                case 167:
                    seed = (int) -3903258023677628632L ^ 0x6FB7;
                    break;
                case 168:
                    seed = (int) 1018819616169792706L ^ 0x140B;
                    break;
                case 169:
                    seed = (int) 1201810009235675866L ^ 0x5AE4;
                    break;
                case 170:
                    seed = (int) 8983527237546412858L ^ 0xB05;
                    break;
                case 171:
                    seed = 0x8FB ^ 0x8A9;
                    break;
                case 172:
                    seed = 0x4A9B ^ 0x4AA8;
                    break;
                case 173:
                    seed = 0xA1E ^ (int) -9061116315669886257L;
                    break;
                case 174:
                    seed = 0x550C ^ (int) 5552982016070276401L;
                    break;
                case 175:
                    seed = (int) 8132736719205176740L ^ 0x15F0;
                    break;
                case 176:
                    seed = 0x5D5E ^ (int) -8075611480914895605L;
                    break;
                case 177:
                    seed = (int) -2916765376509348891L ^ 0x738C;
                    break;
                case 178:
                    seed = 0x6A34 ^ (int) -7092303693730518388L;
                    break;
                case 179:
                    seed = 0x4296 ^ 0x4203;
                    break;
                case 180:
                    seed = 0x6BB8 ^ 0x6B15;
                    break;
                case 181:
                    seed = 0x1E2A ^ (int) -5067769042266218995L;
                    break;
                case 182:
                    seed = (int) -4143425856066258800L ^ 0x78C8;
                    break;
                case 183:
                    seed = (int) 2554269853259159183L ^ 0x56F1;
                    break;
                case 184:
                    seed = (int) -565635523457055953L ^ 0x32D;
                    break;
                case 185:
                    seed = 0x6142 ^ 0x61C3;
                    break;
                case 186:
                    seed = 0x74D9 ^ 0x7428;
                    break;
                case 187:
                    seed = 0x3738 ^ (int) -4215753861245159591L;
                    break;
                case 188:
                    seed = 0x682C ^ (int) -7575415539468572526L;
                    break;
                case 189:
                    seed = 0x4BCC ^ (int) -4317004189080204542L;
                    break;
                case 190:
                    seed = 0x20DA ^ (int) 8859302438155329695L;
                    break;
                case 191:
                    seed = 0x5F3B ^ 0x5F31;
                    break;
                case 192:
                    seed = 0x5F2A ^ 0x5F53;
                    break;
                case 193:
                    seed = (int) -858121177111981580L ^ 0x1112;
                    break;
                case 194:
                    seed = (int) 3342922464094066449L ^ 0x1723;
                    break;
                case 195:
                    seed = 0x7A42 ^ 0x7AC9;
                    break;
                case 196:
                    seed = 0x4908 ^ (int) 7332191468481694172L;
                    break;
                case 197:
                    seed = (int) -1374680072077693117L ^ 0x2F6A;
                    break;
                case 198:
                    seed = 0x2A02 ^ (int) -2113372171626599816L;
                    break;
                case 199:
                    seed = 0x7900 ^ (int) 9074521179183675752L;
                    break;
                case 200:
                    seed = 0x75A4 ^ 0x757D;
                    break;
                case 201:
                    seed = 0x6589 ^ 0x65AF;
                    break;
                case 202:
                    seed = 0x1441 ^ (int) 7260321976831448151L;
                    break;
                case 203:
                    seed = 0x7B22 ^ 0x7B90;
                    break;
                case 204:
                    seed = 0x7477 ^ 0x7489;
                    break;
                case 205:
                    seed = 0x11A ^ (int) 6297055791245427128L;
                    break;
                case 206:
                    seed = (int) -2762662306411183088L ^ 0x4B8;
                    break;
                case 207:
                    seed = 0x1504 ^ 0x15CE;
                    break;
                case 208:
                    seed = (int) -487024814347771858L ^ 0x209A;
                    break;
                case 209:
                    seed = 0x60FF ^ (int) -3952343620060684135L;
                    break;
                case 210:
                    seed = (int) 7149650118541598321L ^ 0x5E21;
                    break;
                case 211:
                    seed = (int) -7384331396497523952L ^ 0x3B67;
                    break;
                case 212:
                    seed = 0x6CC5 ^ 0x6C1B;
                    break;
                case 213:
                    seed = 0x2005 ^ 0x20D7;
                    break;
                case 214:
                    seed = (int) 4118733311692527580L ^ 0x576A;
                    break;
                case 215:
                    seed = 0x7F7A ^ 0x7F79;
                    break;
                case 216:
                    seed = 0x6569 ^ 0x65AC;
                    break;
                case 217:
                    seed = 0xB72 ^ 0xB3D;
                    break;
                case 218:
                    seed = 0x1B25 ^ (int) -2872727075368723554L;
                    break;
                case 219:
                    seed = (int) -4332774376983208549L ^ 0x5D43;
                    break;
                case 220:
                    seed = 0x38A3 ^ (int) 6548628978008078356L;
                    break;
                case 221:
                    seed = (int) -2150321788158974448L ^ 0x66C0;
                    break;
                case 222:
                    seed = 0x68A5 ^ 0x68CB;
                    break;
                case 223:
                    seed = 0x31DD ^ (int) 4097123922477068679L;
                    break;
                case 224:
                    seed = 0x528F ^ 0x52D8;
                    break;
                case 225:
                    seed = 0x6B9F ^ 0x6B97;
                    break;
                case 226:
                    seed = 0x2031 ^ (int) -7209221009994407807L;
                    break;
                case 227:
                    seed = 0x7548 ^ (int) 7196976625169233268L;
                    break;
                case 228:
                    seed = 0x63B7 ^ (int) -6182568928254860467L;
                    break;
                case 229:
                    seed = 0x6CC5 ^ 0x6CEB;
                    break;
                case 230:
                    seed = 0x2FD2 ^ 0x2F98;
                    break;
                case 231:
                    seed = (int) -1485134729576422563L ^ 0x63C0;
                    break;
                case 232:
                    seed = 0x5032 ^ (int) 8956808327602393138L;
                    break;
                case 233:
                    seed = (int) 512752514559389737L ^ 0x3033;
                    break;
                case 234:
                    seed = 0x1B48 ^ (int) 7062568634412964797L;
                    break;
                case 235:
                    seed = 0x55E7 ^ (int) -8023439121600981573L;
                    break;
                case 236:
                    seed = 0x6FF5 ^ (int) 2006396411867852642L;
                    break;
                case 237:
                    seed = 0x4EFD ^ 0x4E99;
                    break;
                case 238:
                    seed = (int) 7762031323018966033L ^ 0x3447;
                    break;
                case 239:
                    seed = (int) -8671484252740641971L ^ 0x1B1C;
                    break;
                case 240:
                    seed = 0x556D ^ 0x55C2;
                    break;
                case 241:
                    seed = (int) -1612023366468745306L ^ 0x472E;
                    break;
                case 242:
                    seed = (int) 6832157885389106775L ^ 0x6E7C;
                    break;
                case 243:
                    seed = (int) 8038859016266344032L ^ 0x664C;
                    break;
                case 244:
                    seed = 0x754B ^ (int) 348645636700140914L;
                    break;
                case 245:
                    seed = 0x5E94 ^ (int) -7334376026287350123L;
                    break;
                case 246:
                    seed = 0x6E6D ^ 0x6EFF;
                    break;
                case 247:
                    seed = 0x2E55 ^ (int) -3531333037167989058L;
                    break;
                case 248:
                    seed = (int) 4286003119432671732L ^ 0x21A9;
                    break;
                case 249:
                    seed = 0x738E ^ 0x7373;
                    break;
                case 250:
                    seed = 0x34D1 ^ 0x340E;
                    break;
                case 251:
                    seed = 0x532F ^ 0x53A2;
                    break;
                case 252:
                    seed = 0x3F5A ^ 0x3F96;
                    break;
                case 253:
                    seed = 0x147 ^ 0x14C;
                    break;
                case 254:
                    seed = 0x1BFC ^ 0x1B84;
                    break;
                default:
                    seed = 0x6D25 ^ (int) -5265259330822705702L;
                    break;
            }
            // Both key parts below are offset by this seed.
            int base = seed;
            // Low key byte: the (short) cast keeps the low 16 bits of key, the mask 0x1018 ^
            // 0x10E7 = 0xFF keeps the low 8, and the seed is subtracted. For example, a low byte
            // of 0x10 with a seed of 0x30 gives -32, which the next line lifts to 224.
            int keyLow = ((short) key & (0x1018 ^ 0x10E7)) - base;
            // One addition of 256 wraps a negative difference back into the byte range, as in the
            // -32 to 224 example.
            if (keyLow < 0) keyLow += 256;
            // High key part: the (short) cast sign-extends bit 15, the mask 0xF435 ^ 0xBCA =
            // 0xFFFF removes that extension again, the value is shifted right by a computed
            // amount, and the seed is subtracted.
            int keyHigh = (((short) key & (0xF435 ^ 0xBCA)) >>> ((int) 1813537691489273313L ^ 0x5E9)) - base;
            if (keyHigh < 0) keyHigh += 256;
            // Characters before the computed start position are left unchanged.
            for (int pos = (int) -407111488902238406L ^ 0x6F3A; pos < chars.length; pos++) {
                // Splits positions into phases by a computed modulus: phase 0 positions use keyLow
                // and every other position uses keyHigh, so the two keys evolve as separate
                // streams.
                int phase = pos % (0x1653 ^ (int) -5035378121201674671L);
                int at = pos;
                char ch = chars[at];
                if (phase == 0) {
                    chars[at] = (char) (ch ^ keyLow);
                    // Advances keyLow by shifting it both ways, ORing the halves, XORing in
                    // chars[pos] (which now holds the just-decoded character) and masking. Because
                    // the feedback uses decoded output, each character depends on every earlier
                    // character of the same phase, so the loop has to run strictly left to right.
                    keyLow = ((keyLow >>> ((int) 6957037065997385758L ^ 0x1D) | keyLow << (0x6D04 ^ (int) 3959175362545478913L)) ^ chars[pos]) & ((int) 9061232739348414435L ^ 0x7F1C);
                } else {
                    // Same step as the phase 0 branch, using keyHigh with its own shift amounts
                    // and mask.
                    chars[at] = (char) (ch ^ keyHigh);
                    keyHigh = ((keyHigh >>> (0x611E ^ 0x611D) | keyHigh << (0x3EB5 ^ (int) -6920905275662647632L)) ^ chars[pos]) & (0x2209 ^ (int) -9035746665406913802L);
                }
            }
            // The decoded text goes through call site cell 3 before caching, so the cached value
            // is whatever that target returns for the new String.
            stringCache[slot] = (String) internString(new String(chars));
        }
        return stringCache[slot];
    }

    /**
     * ConstantCallSite fixes its target for good, so once a Linkage cell keeps this site every
     * call through that cell reaches the same method. The argument must be a MethodHandle, or the
     * cast throws ClassCastException.
     */
    public static Object toCallSite(Object mh) {
        return new ConstantCallSite((MethodHandle) mh);
    }

    /**
     * Chooses the lookup operation from the kind code: one value selects findStatic, a second
     * selects findVirtual, and any other value falls through to findSpecial with special as the
     * caller class. Every argument arrives as Object and is cast here, so a wrongly typed slot
     * fails with ClassCastException, while a missing or inaccessible method surfaces as
     * NoSuchMethodException or IllegalAccessException.
     */
    public static Object findHandle(Object kind, Object lk, Object owner, Object name, Object mt, Object special) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x2EAB ^ 0x2DFB) ? ((MethodHandles.Lookup) lk).findStatic((Class) owner, (String) name, (MethodType) mt) : ((Integer) kind).intValue() == ((int) -4698162775455692923L ^ 0x3460) ? ((MethodHandles.Lookup) lk).findVirtual((Class) owner, (String) name, (MethodType) mt) : ((MethodHandles.Lookup) lk).findSpecial((Class) owner, (String) name, (MethodType) mt, (Class) special);
    }

    /**
     * Builds the text from a fresh StringBuilder through nested call-site helpers. Java evaluates
     * arguments left to right and each inner call before its outer call, so the order is textA,
     * appendField, intOf(this), appendInt, textB, appendText, longOf(this), appendLong, textC,
     * appendString and finally stringOf. Each of these helpers links its own cell on first use, so
     * the first call can run the bootstrap up to eleven times.
     */
    public String toString() {
        // The int pairs passed to textA, textB and textC are fixed constants, so every call
        // requests the same three texts; intOf and longOf receive this and return an int and a
        // long, the same types as ticks and timestamp.
        return stringOf(appendString(appendLong(appendText(appendInt(appendField(new StringBuilder(), textA(0x957E414 ^ 0x195C, (int) 7898317408484474168L ^ 0xCE32E502)), intOf(this)), textB((int) -7058467413091679260L ^ 0x5D5CFEAF, 0xD62668B7 ^ (int) 766940232598711883L)), longOf(this)), textC((int) 3828379954681233490L ^ 0x7A1EBD1B, 0x1C2BB713 ^ 0x3418)));
    }

    /**
     * Unpacks the array built by bootstrap: a kind code parsed with Integer.parseInt, the lookup,
     * the owner class loaded by the name in args[0], the method name in args[1], a descriptor
     * parsed into a MethodType, and a class for findSpecial. asType then adapts the resolved
     * handle to the MethodType in args[5], which bootstrap fills with the requested call-site
     * type, so the handle's type equals the type that makeCallSite checks afterwards.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor is resolved against the class loader of the class named by
            // args[4].toString(); bootstrap places the lookup in slot 4. Class.forName with one
            // argument uses the loader of TimedPosition, so the owner and special classes have to
            // be visible from it.
            return (MethodHandle) ((MethodHandle) findHandle((int) Integer.parseInt((String) (String) args[0x4BF4 ^ (int) -4682696319049905161L]), (Object) args[(int) -2379742804919165782L ^ 0x5CAE], (Object) Class.forName((String) (String) args[0x5628 ^ 0x5628]), (Object) args[0x292B ^ 0x292A], (Object) MethodType.fromMethodDescriptorString((String) (String) args[0x50C3 ^ (int) 320096499457347777L], (ClassLoader) Class.forName((String) args[0x7C67 ^ 0x7C63].toString()).getClassLoader()), (Object) Class.forName((String) args[(int) -1997167480631432947L ^ 0x6909].toString()))).asType((MethodType) (MethodType) args[0x2379 ^ 0x237C]);
        } catch (Throwable e) {
            // Precise rethrow lets an unmodified catch parameter carry only the checked exceptions
            // the try block can throw, which matches the three declared here, so this compiles
            // without wrapping.
            throw e;
        }
    }

    /**
     * Returns the value given to the constructor, unchanged.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    // Call-site bootstrap: decodes the hex/Base64 descriptor and resolves the target handle.
    public static Object bootstrap(Object lk, Object encoded, Object mt) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects one char per parsed chunk of the encoded string; the collected text then has to
        // be valid Base64 for the decoder below.
        StringBuilder builder = new StringBuilder();
        // Steps two characters at a time from a computed start index.
        for (int i = 0x5FF4 ^ (int) 3474519716582678516L; i < ((String) encoded).length(); i += 2) {
            // Each chunk is parsed with Integer.parseInt in a computed radix and cast to char.
            // Math.min clips the final chunk at the string's end, so a short tail is parsed alone
            // instead of throwing StringIndexOutOfBoundsException. A chunk that is not a number in
            // that radix throws NumberFormatException, which makeCallSite wraps in
            // BootstrapMethodError.
            builder.append((char) Integer.parseInt((String) ((String) encoded).substring(i, Math.min(i + ((int) -5542851854666273459L ^ 0x6D4F), ((String) encoded).length())), 0x66F0 ^ (int) -8654811009308924192L));
        }
        // Uses the basic Base64 alphabet; malformed input throws IllegalArgumentException, which
        // makeCallSite likewise wraps.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        // Same length as the decoded bytes, so the loop below maps byte i to byte i.
        byte[] plain = new byte[decoded.length];
        // Repeating XOR key whose length and entries are computed constants.
        byte[] mask = new byte[(int) 6930416055537924423L ^ 0x7957];
        mask[(int) -3941726297696215664L ^ 0x5D96] = (byte) (0xFFFFD79D ^ 0x281C);
        mask[(int) -4652046985749069728L ^ 0x64] = (byte) (0x4776 ^ (int) -5979067704118589582L);
        mask[(int) -319844762834158133L ^ 0x3DC5] = (byte) (0xFFFF8C11 ^ 0x73AA);
        mask[0x71EE ^ 0x71E6] = (byte) (0xFFFFA148 ^ 0x5EE7);
        mask[0x15B1 ^ 0x15BC] = (byte) (0xFFFF9A03 ^ (int) 1448635762487617002L);
        mask[0x5025 ^ 0x5020] = (byte) (0xFFFF861E ^ 0x799C);
        mask[0x78B2 ^ (int) -8549826984799078211L] = (byte) (0xFFFFD260 ^ (int) -4555622195404984839L);
        mask[(int) 7743903455768500580L ^ 0x596F] = (byte) (0x2162 ^ (int) -6073303246552686255L);
        mask[(int) 2402806976867209383L ^ 0x10AB] = (byte) (0x230E ^ (int) 2819692359636230937L);
        mask[0x6745 ^ 0x6747] = (byte) (0xFFFF9D2C ^ (int) 3775319331706004106L);
        mask[0x46CC ^ 0x46CC] = (byte) (0x28E2 ^ (int) -2555611085646321467L);
        mask[0x561B ^ (int) 6660621397007554076L] = (byte) (0xFFFFA5E0 ^ 0x5A03);
        mask[0x4B3A ^ (int) 8481321049542118192L] = (byte) (0x1DB4 ^ 0x1D93);
        mask[0x2849 ^ (int) -5629875743283468214L] = (byte) (0x2089 ^ (int) -707631347035791167L);
        mask[(int) 4389061375096267851L ^ 0x244A] = (byte) (0xFFFFF364 ^ 0xC9D);
        int i;
        // Applies the key cyclically: byte i uses mask[i % mask.length], so after mask.length
        // bytes the key starts over at mask[0]. XOR undoes itself, so running the same loop on the
        // output would restore the input.
        for (i = 0x4CB ^ 0x4CB; i < decoded.length; ++i) {
            byte maskByte = mask[i % mask.length];
            plain[i] = (byte) (decoded[i] ^ maskByte);
        }
        // The length must cover every index resolveHandle reads, slot 5 among them.
        Object[] args = new Object[0x228B ^ (int) -1735816972618161523L];
        // Splits the unmasked text with a computed limit and copies a computed range of the pieces
        // into args; new String(plain) turns the bytes into text with the platform default
        // charset.
        System.arraycopy(new String(plain).split("", 0x29F4 ^ (int) 387982825552357872L), 0x6551 ^ (int) 6452582368124364113L, args, 0x7361 ^ (int) -3895233701918772383L, 0x294A ^ (int) 6804956208236079438L);
        // Written after the copy, so slots 4 and 5 (0x770E ^ 0x770A = 4, 0x6175 ^ 0x6170 = 5) hold
        // the caller's lookup and requested type no matter what the copy put there.
        args[0x770E ^ 0x770A] = lk;
        args[0x6175 ^ 0x6170] = mt;
        // The adapted handle becomes a constant call site; makeCallSite checks its target type
        // before a Linkage cell keeps it.
        return toCallSite(resolveHandle(args));
    }

    /**
     * Returns the value given to the constructor, unchanged.
     */
    public int getTicks() {
        return this.ticks;
    }

    /**
     * Links cell 0 once, with type ()void, and invokes its target on every call. Two threads can
     * both find the cell empty and both run the bootstrap; keep stores only the first result, and
     * both threads go on with that one.
     */
    private static void bootstrapLink() {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // The bootstrap receives a Lookup for this class, a fixed string and the expected
                // type; makeCallSite rejects any site whose target type differs from that type.
                linkage = Linkage.keep(0, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", voidType() }), null);
            } catch (LinkageError error) {
                // The LinkageError is cached in place of a site, so linkage is tried once and the
                // same error is thrown on each later call. An Error that is not a LinkageError
                // leaves the cell empty and propagates, so the next call tries again.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass never returns; writing throw in front of it lets the compiler treat this
            // statement as the end of the catch block.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Cell 1 holds the handle that every other cell uses as its bootstrap: a static method of
     * TimedPosition of type (Object, Object, Object)Object, the same shape as bootstrap. It is
     * looked up once and shared by the fourteen call-site cells.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(TimedPosition.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                // findStatic reports failures as NoSuchMethodException or IllegalAccessException;
                // failure maps them to NoSuchMethodError or IllegalAccessError so that the cell
                // can store a LinkageError.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error if the lookup failed, so every helper that still has to link its
        // cell then fails with that same error.
        return (MethodHandle) linkage.get();
    }
    
    /**
     * Three Object parameters and an Object result, so the lookup, the encoded text and the
     * MethodType all travel as Object and bootstrap casts them itself.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    /**
     * Expected type for cell 0; bootstrapLink's invokeExact() statement, which has no arguments
     * and no result, has exactly this symbolic type.
     */
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }
    
    /**
     * Cell 2, type (Object)char[]. The char[] cast and the Object parameter give the invokeExact
     * call exactly the symbolic type charsType describes; any mismatch would throw
     * WrongMethodTypeException.
     */
    private static char[] toChars(final Object s) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", charsType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * makeCallSite requires the cell 2 site's target to have exactly this type.
     */
    private static MethodType charsType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }
    
    /**
     * Cell 3, type (Object)String. It has the same shape as stringOf but links in its own cell, so
     * the two helpers can reach different targets.
     */
    private static String internString(final Object o) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", stringType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Used by cells 3 and 4, both of type (Object)String.
     */
    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    /**
     * Cell 4; toString calls it last, on the finished builder.
     */
    private static String stringOf(final Object o) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", stringType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Cell 5, type (Object, String)StringBuilder; in toString it appends the textC result after
     * the long value.
     */
    private static StringBuilder appendString(final Object o, final String s) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", appendStringType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Shared by cells 5, 7 and 9; each of those cells still links separately, so the three helpers
     * can resolve to different methods.
     */
    private static MethodType appendStringType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, String.class });
    }
    
    /**
     * Cell 6, type (Object, long)StringBuilder; n is passed as a primitive long, which invokeExact
     * needs in order to match Long.TYPE.
     */
    private static StringBuilder appendLong(final Object o, final long n) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", appendLongType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType appendLongType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, Long.TYPE });
    }
    
    /**
     * Cell 7; in toString it appends the textB result after the int value.
     */
    private static StringBuilder appendText(final Object o, final String s) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", appendStringType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Cell 8, type (Object, int)StringBuilder; in toString it receives intOf(this) right after
     * appendField returns.
     */
    private static StringBuilder appendInt(final Object o, final int n) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", appendIntType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType appendIntType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, Integer.TYPE });
    }
    
    /**
     * Cell 9; the first append in toString, receiving the fresh StringBuilder and the textA
     * result.
     */
    private static StringBuilder appendField(final Object o, final String s) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", appendStringType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Cell 10, type (int, int)String; both ints reach the target unchanged, and toString passes
     * only constants.
     */
    private static String textA(final int n, final int n2) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", twoIntsType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Shared by textA, textB and textC in cells 10, 12 and 14.
     */
    private static MethodType twoIntsType() {
        return MethodType.methodType(String.class, new Class[] { Integer.TYPE, Integer.TYPE });
    }
    
    /**
     * Cell 11, type (Object)int. The (int) cast before invokeExact is required: without it the
     * call's symbolic result type would be Object and invokeExact would throw
     * WrongMethodTypeException.
     */
    private static int intOf(final Object o) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", intOfType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType intOfType() {
        return MethodType.methodType(Integer.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Cell 12, the same (int, int)String shape as textA but linked separately.
     */
    private static String textB(final int n, final int n2) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", twoIntsType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Cell 13, type (Object)long; the (long) cast makes the symbolic result type long, and
     * toString appends the result through appendLong.
     */
    private static long longOf(final Object o) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", longOfType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(13, null, error);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Expected type for cell 13; it has to match the (long) cast in longOf.
     */
    private static MethodType longOfType() {
        return MethodType.methodType(Long.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Cell 14, the last entry of the fifteen-cell table.
     */
    private static String textC(final int n, final int n2) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.makeCallSite(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", twoIntsType() }), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    // One lazily linked call site or handle per cell; a linkage failure is kept and rethrown on every use.
    private static final class Linkage
    {
        /**
         * Indexed by cell numbers 0 to 14. An entry changes from null to a Linkage once and never
         * changes again, because keep writes only into an empty cell.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The linked CallSite or MethodHandle; null whenever error is set.
         */
        final Object value;
        /**
         * A failure to replay; when it is non-null, get never returns value.
         */
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet writes only into an empty cell, so in a race the first stored Linkage wins
         * and the other thread's freshly built result is dropped; re-reading the cell returns the
         * winner to every caller.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return (Linkage)Linkage.cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                // The same error object is thrown every time, so its stack trace shows the first
                // failed attempt, not the current call.
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Invokes the bootstrap handle with the array spread as its arguments (lookup, text,
         * expected type), then checks that the result is a CallSite whose target type equals
         * array[2].
         */
        static Object makeCallSite(final MethodHandle obj, final Object... array) {
            try {
                final Object invokeWithArguments = obj.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    // Caught below and wrapped in BootstrapMethodError, so callers receive it as a
                    // LinkageError and cache it.
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals((Object)array[2])) {
                    // WrongMethodTypeException is a RuntimeException, so it is also wrapped in
                    // BootstrapMethodError below.
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors, including LinkageErrors raised inside the bootstrap, pass through
                // unwrapped.
                throw error;
            }
            catch (Throwable t) {
                // Any other throwable, checked or unchecked, becomes the cause of a new
                // BootstrapMethodError.
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object makeConstant(final MethodHandle obj, final Object... array) {
            try {
                if (obj.type().parameterCount() < 2 || obj.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)array[2]).invoke(obj.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Returns a LinkageError cause as it is; otherwise builds a matching LinkageError. The
         * checks test distinct exception types, so at most one override applies. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message
         * whose cause is that exception.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // Default for any other ReflectiveOperationException, such as ClassNotFoundException.
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            // Chains the root cause when there is one, otherwise the reflective exception itself,
            // so the first failure stays visible in the trace.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The cast to T is unchecked and erased, so t is thrown unchanged; at each call site T
            // is inferred as RuntimeException, so the caller needs no throws clause.
            throw (T) t;
        }
        
        static {
            // Fifteen cells: 0 for bootstrapLink, 1 for the shared bootstrap handle, and 2 to 14
            // for the remaining helpers, one each.
            cells = new AtomicReferenceArray<Linkage>(15);
        }
    }
}
