package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

class OO00OO000OOO00OO00O0 implements JsonConverter {
    private static final String[] decodedStrings = new String[0x30fa ^ 0x30f8];
    // Encrypted string table, decoded lazily by O0000000OOOO
    private static final String[] encodedStrings;

    static {
        String[] table = new String[0x4e1 ^ (int) 950545596261860579L];
        table[(int) -2295519789029781087L ^ 0x11a1] = "\u00e2\u00e4\u009d$\u00b5\u0096\u00ed";
        table[0x1f67 ^ 0x1f66] = "\u000f";
        encodedStrings = table;
    }

    // Reached only through the linked call sites, which resolve it by name
    private static String O0000000OOOO(int id, int seed) {
        int slot = (id ^ ((int) -1376013839811712053L ^ 0x3607)) & ((int) 8088473061130529684L ^ 0x946b);
        if (decodedStrings[slot] == null) {
            char[] decodeChars = decodeChars(encodedStrings[slot]);
            int offset;
            switch (decodeChars[0x39e ^ (int) -6037211743011208290L] & (0x1f0e ^ (int) 2670464073124028401L)) {
                case 0:
                    offset = 0x4d7e ^ 0x4d35;
                    break;
                case 1:
                    offset = 0x6bca ^ (int) -4355328920996779230L;
                    break;
                case 2:
                    offset = 0x2066 ^ 0x204c;
                    break;
                case 3:
                    offset = (int) 5686648845795096737L ^ 0x78e8;
                    break;
                case 4:
                    offset = (int) 3116207199420969948L ^ 0x736e;
                    break;
                case 5:
                    offset = 0x3553 ^ 0x3566;
                    break;
                case 6:
                    offset = (int) -4352978775021974179L ^ 0xd54;
                    break;
                case 7:
                    offset = (int) 6438652977434605279L ^ 0x36be;
                    break;
                case 8:
                    offset = 0x4fe4 ^ (int) 4310015727533838096L;
                    break;
                case 9:
                    offset = (int) -8324601068755325060L ^ 0x6f3c;
                    break;
                case 10:
                    offset = 0x4012 ^ 0x40d0;
                    break;
                case 11:
                    offset = (int) -6719775723877298025L ^ 0x1060;
                    break;
                case 12:
                    offset = 0xa75 ^ 0xaee;
                    break;
                case 13:
                    offset = (int) -8583225638335254326L ^ 0x70dd;
                    break;
                case 14:
                    offset = (int) 7227945800389638838L ^ 0x3a33;
                    break;
                case 15:
                    offset = 0x6904 ^ 0x69e2;
                    break;
                case 16:
                    offset = 0x4254 ^ 0x4254;
                    break;
                case 17:
                    offset = (int) 7919760243163145407L ^ 0x24bc;
                    break;
                case 18:
                    offset = 0x77ab ^ (int) 6516245246718801904L;
                    break;
                case 19:
                    offset = (int) -8183449863380265331L ^ 0x1657;
                    break;
                case 20:
                    offset = 0x25fa ^ 0x2535;
                    break;
                case 21:
                    offset = 0x698a ^ 0x69dc;
                    break;
                case 22:
                    offset = (int) -3955019543599905628L ^ 0x494;
                    break;
                case 23:
                    offset = (int) -5070548620546131260L ^ 0x3aa4;
                    break;
                case 24:
                    offset = 0x3dfc ^ 0x3d4a;
                    break;
                case 25:
                    offset = 0x5db4 ^ (int) -6806408456937906894L;
                    break;
                case 26:
                    offset = (int) 3795743786689117867L ^ 0x3ee3;
                    break;
                case 27:
                    offset = 0x731c ^ 0x73e4;
                    break;
                case 28:
                    offset = 0x4ca6 ^ 0x4c0d;
                    break;
                case 29:
                    offset = 0x5904 ^ (int) 493999308660562213L;
                    break;
                case 30:
                    offset = 0x5289 ^ (int) 4436540151199453699L;
                    break;
                case 31:
                    offset = 0x3146 ^ 0x3143;
                    break;
                case 32:
                    offset = (int) -6954093866643352681L ^ 0x133d;
                    break;
                case 33:
                    offset = 0x4c95 ^ (int) 800072782846119115L;
                    break;
                case 34:
                    offset = 0x1101 ^ 0x11e8;
                    break;
                case 35:
                    offset = 0x397f ^ (int) -5615450833626842760L;
                    break;
                case 36:
                    offset = 0x6285 ^ 0x629b;
                    break;
                case 37:
                    offset = 0x3461 ^ (int) -3961355002613582779L;
                    break;
                case 38:
                    offset = 0x44a1 ^ 0x4474;
                    break;
                case 39:
                    offset = 0x450a ^ 0x452f;
                    break;
                case 40:
                    offset = 0x1e6d ^ 0x1e18;
                    break;
                case 41:
                    offset = 0x4ea7 ^ (int) 8570434564302851671L;
                    break;
                case 42:
                    offset = 0xe35 ^ (int) 7812369769952186063L;
                    break;
                case 43:
                    offset = 0x1315 ^ 0x1354;
                    break;
                case 44:
                    offset = 0x4e5 ^ (int) 7903888440628872245L;
                    break;
                case 45:
                    offset = 0xe30 ^ (int) -2438643926286987704L;
                    break;
                case 46:
                    offset = (int) 5296885846492845723L ^ 0x16b2;
                    break;
                case 47:
                    offset = 0x1de ^ (int) -7507434895891758736L;
                    break;
                case 48:
                    offset = 0x1b66 ^ 0x1bd5;
                    break;
                case 49:
                    offset = 0x1e1f ^ 0x1efa;
                    break;
                case 50:
                    offset = 0x5f29 ^ 0x5f05;
                    break;
                case 51:
                    offset = (int) -1649415373222551626L ^ 0x5fc1;
                    break;
                case 52:
                    offset = (int) -318619928355648320L ^ 0x4cb2;
                    break;
                case 53:
                    offset = 0x556d ^ (int) 5331872181934642683L;
                    break;
                case 54:
                    offset = (int) -5400065757105090123L ^ 0x1188;
                    break;
                case 55:
                    offset = 0x354b ^ 0x358c;
                    break;
                case 56:
                    offset = 0x76ec ^ 0x76e8;
                    break;
                case 57:
                    offset = (int) 5038586942808129942L ^ 0x1a4;
                    break;
                case 58:
                    offset = (int) -764484151255488233L ^ 0x29b3;
                    break;
                case 59:
                    offset = 0x4932 ^ 0x495e;
                    break;
                case 60:
                    offset = 0x68fd ^ (int) -1252491301933258509L;
                    break;
                case 61:
                    offset = 0x48cb ^ 0x48f4;
                    break;
                case 62:
                    offset = 0x5ba1 ^ 0x5b36;
                    break;
                case 63:
                    offset = (int) -5412615827637656372L ^ 0x24d6;
                    break;
                case 64:
                    offset = 0xdc2 ^ (int) -6797138010547679935L;
                    break;
                case 65:
                    offset = 0x6426 ^ 0x6485;
                    break;
                case 66:
                    offset = 0x19ac ^ (int) 7890810333932034336L;
                    break;
                case 67:
                    offset = 0x1681 ^ 0x1658;
                    break;
                case 68:
                    offset = 0x287b ^ (int) -4903295623307974577L;
                    break;
                case 69:
                    offset = (int) -885417094437392387L ^ 0x2f1e;
                    break;
                case 70:
                    offset = 0x7270 ^ 0x72f7;
                    break;
                case 71:
                    offset = (int) 4785315397127667631L ^ 0x7fde;
                    break;
                case 72:
                    offset = (int) -6270115600291311734L ^ 0x4f96;
                    break;
                case 73:
                    offset = 0x4e57 ^ 0x4eb0;
                    break;
                case 74:
                    offset = (int) 8932019064860076888L ^ 0x6bba;
                    break;
                case 75:
                    offset = 0x2d4b ^ 0x2d26;
                    break;
                case 76:
                    offset = 0x75bc ^ 0x7580;
                    break;
                case 77:
                    offset = 0x4836 ^ (int) -8372157669665912627L;
                    break;
                case 78:
                    offset = 0x772c ^ 0x7727;
                    break;
                case 79:
                    offset = (int) -7702546326617033552L ^ 0x7461;
                    break;
                case 80:
                    offset = (int) -3386207857467692144L ^ 0x6b2b;
                    break;
                case 81:
                    offset = 0x7aed ^ 0x7aff;
                    break;
                case 82:
                    offset = 0x2b97 ^ (int) 8299495631995546432L;
                    break;
                case 83:
                    offset = (int) -5566361195679569518L ^ 0x29e1;
                    break;
                case 84:
                    offset = 0x3299 ^ 0x3244;
                    break;
                case 85:
                    offset = 0x521b ^ 0x52dd;
                    break;
                case 86:
                    offset = (int) 2495522908332367908L ^ 0x2088;
                    break;
                case 87:
                    offset = 0x1f94 ^ (int) 8984079845218590586L;
                    break;
                case 88:
                    offset = 0xc15 ^ 0xc8c;
                    break;
                case 89:
                    offset = 0x1b63 ^ 0x1b77;
                    break;
                case 90:
                    offset = (int) 7383816807875873466L ^ 0xab5;
                    break;
                case 91:
                    offset = 0x6887 ^ 0x68df;
                    break;
                case 92:
                    offset = 0xe38 ^ (int) 7241430812288093830L;
                    break;
                case 93:
                    offset = (int) -1649297875802229783L ^ 0x7373;
                    break;
                case 94:
                    offset = 0x2f5f ^ (int) -5601176793286430771L;
                    break;
                case 95:
                    offset = 0x7237 ^ (int) 7512790977807938200L;
                    break;
                case 96:
                    offset = 0x2b2 ^ (int) 2104926715439481364L;
                    break;
                case 97:
                    offset = 0x189c ^ (int) -3047351688185767804L;
                    break;
                case 98:
                    offset = 0x160a ^ (int) 1143986482277520955L;
                    break;
                case 99:
                    offset = (int) -7583574912179097980L ^ 0x2ed0;
                    break;
                case 100:
                    offset = (int) 6210942504414494421L ^ 0x3e51;
                    break;
                case 101:
                    offset = (int) 973909479617724430L ^ 0x11;
                    break;
                case 102:
                    offset = 0x3a8c ^ (int) -4343872417857258821L;
                    break;
                case 103:
                    offset = (int) -8547742022990022076L ^ 0x3a2a;
                    break;
                case 104:
                    offset = (int) -1232075982345574533L ^ 0x67e3;
                    break;
                case 105:
                    offset = (int) -6154913839994352779L ^ 0x4bca;
                    break;
                case 106:
                    offset = (int) -4492347676343390930L ^ 0x2def;
                    break;
                case 107:
                    offset = 0x47de ^ 0x47c3;
                    break;
                case 108:
                    offset = (int) -2989352565784692229L ^ 0x390d;
                    break;
                case 109:
                    offset = 0x6eff ^ 0x6ec7;
                    break;
                case 110:
                    offset = 0x61d0 ^ 0x61a4;
                    break;
                case 111:
                    offset = (int) -2340945450506363419L ^ 0x5d9f;
                    break;
                case 112:
                    offset = (int) -8443351111988923975L ^ 0x3138;
                    break;
                case 113:
                    offset = (int) -4823766461212237961L ^ 0x5f5a;
                    break;
                case 114:
                    offset = 0x6c2 ^ (int) -7410853609824319763L;
                    break;
                case 115:
                    offset = (int) 6983136053246852714L ^ 0x7e79;
                    break;
                case 116:
                    offset = (int) 2248249567948593186L ^ 0x58de;
                    break;
                case 117:
                    offset = (int) -2628955795483503779L ^ 0x53b2;
                    break;
                case 118:
                    offset = 0x3bfe ^ (int) 1563920093530831661L;
                    break;
                case 119:
                    offset = (int) 7162687332854804454L ^ 0x2f98;
                    break;
                case 120:
                    offset = 0x7c65 ^ (int) 6268146791577844831L;
                    break;
                case 121:
                    offset = (int) 7359952260182332876L ^ 0x556d;
                    break;
                case 122:
                    offset = (int) -800643360661412272L ^ 0x6634;
                    break;
                case 123:
                    offset = (int) 7538290945968570375L ^ 0x8a;
                    break;
                case 124:
                    offset = 0x4bbd ^ 0x4b2e;
                    break;
                case 125:
                    offset = 0x4553 ^ 0x4543;
                    break;
                case 126:
                    offset = (int) -3799563713422266386L ^ 0x6f97;
                    break;
                case 127:
                    offset = 0x5c89 ^ 0x5c8f;
                    break;
                case 128:
                    offset = 0x41a ^ 0x4fe;
                    break;
                case 129:
                    offset = 0x6817 ^ 0x68f7;
                    break;
                case 130:
                    offset = 0x1c0f ^ (int) 2326794770216655980L;
                    break;
                case 131:
                    offset = 0x6c05 ^ (int) 5971308197158349891L;
                    break;
                case 132:
                    offset = 0x5a92 ^ 0x5add;
                    break;
                case 133:
                    offset = 0x6228 ^ (int) -8589617193916800345L;
                    break;
                case 134:
                    offset = 0x3f9a ^ 0x3f98;
                    break;
                case 135:
                    offset = (int) -6346574779893412711L ^ 0xc94;
                    break;
                case 136:
                    offset = (int) -6252341088590206893L ^ 0x68e6;
                    break;
                case 137:
                    offset = 0x70ed ^ (int) 1108709321715249341L;
                    break;
                case 138:
                    offset = 0x5071 ^ 0x5084;
                    break;
                case 139:
                    offset = 0x72d0 ^ 0x7219;
                    break;
                case 140:
                    offset = 0x5950 ^ 0x5995;
                    break;
                case 141:
                    offset = 0x46ed ^ 0x4678;
                    break;
                case 142:
                    offset = 0x6252 ^ 0x6249;
                    break;
                case 143:
                    offset = 0x6d53 ^ (int) 4018226305257467279L;
                    break;
                case 144:
                    offset = (int) -8237077288894573912L ^ 0x5245;
                    break;
                case 145:
                    offset = 0x2e83 ^ (int) 8619117812444573236L;
                    break;
                case 146:
                    offset = 0x3700 ^ (int) -8436385409474218148L;
                    break;
                case 147:
                    offset = 0x1868 ^ (int) -1003173093260125964L;
                    break;
                case 148:
                    offset = (int) -6243048514528454209L ^ 0x591f;
                    break;
                case 149:
                    offset = 0x2682 ^ 0x264a;
                    break;
                case 150:
                    offset = 0x35e1 ^ 0x3583;
                    break;
                case 151:
                    offset = 0x992 ^ 0x956;
                    break;
                case 152:
                    offset = (int) -307775204652728891L ^ 0x3ddc;
                    break;
                case 153:
                    offset = (int) -8238330732150233471L ^ 0x66c3;
                    break;
                case 154:
                    offset = 0x1123 ^ 0x1197;
                    break;
                case 155:
                    offset = 0x1938 ^ (int) -2638461021966034601L;
                    break;
                case 156:
                    offset = 0x53f6 ^ 0x53fa;
                    break;
                case 157:
                    offset = (int) -5078426041538546359L ^ 0x7536;
                    break;
                case 158:
                    offset = 0x7d94 ^ 0x7dc5;
                    break;
                case 159:
                    offset = (int) 5995367435719418424L ^ 0x2232;
                    break;
                case 160:
                    offset = (int) -1504077785914668436L ^ 0xad4;
                    break;
                case 161:
                    offset = 0x4b0a ^ 0x4b84;
                    break;
                case 162:
                    offset = 0x5213 ^ 0x52c1;
                    break;
                case 163:
                    offset = 0x1f4d ^ 0x1f2b;
                    break;
                case 164:
                    offset = (int) 1298368544861355704L ^ 0x7e81;
                    break;
                case 165:
                    offset = 0x7565 ^ (int) -1135784168483949113L;
                    break;
                case 166:
                    offset = (int) -3528778223116611554L ^ 0x102d;
                    break;
                case 167:
                    offset = (int) 1860638214117678046L ^ 0x5b34;
                    break;
                case 168:
                    offset = 0x3d6f ^ (int) 6897300302907587848L;
                    break;
                case 169:
                    offset = 0x5e9e ^ 0x5ebd;
                    break;
                case 170:
                    offset = 0x34cc ^ (int) 1084650723104273408L;
                    break;
                case 171:
                    offset = 0x61c0 ^ 0x6184;
                    break;
                case 172:
                    offset = (int) -4503399584973690253L ^ 0x6ab3;
                    break;
                case 173:
                    offset = 0x5d00 ^ (int) 137708673123245329L;
                    break;
                case 174:
                    offset = 0x5297 ^ (int) 5619004755855561254L;
                    break;
                case 175:
                    offset = (int) 5427993829191998472L ^ 0x5c61;
                    break;
                case 176:
                    offset = (int) -1082865266544591691L ^ 0x3c4b;
                    break;
                case 177:
                    offset = 0x1056 ^ 0x103c;
                    break;
                case 178:
                    offset = (int) -8276850550071330942L ^ 0x77a5;
                    break;
                case 179:
                    offset = (int) -3149311050696883808L ^ 0x174;
                    break;
                case 180:
                    offset = (int) 7432997408935539991L ^ 0x75d4;
                    break;
                case 181:
                    offset = 0x1697 ^ 0x16e7;
                    break;
                case 182:
                    offset = 0x7b88 ^ 0x7b79;
                    break;
                case 183:
                    offset = (int) -4060072987666151291L ^ 0x8d8;
                    break;
                case 184:
                    offset = 0x7ee7 ^ 0x7e39;
                    break;
                case 185:
                    offset = (int) -7222381996675139872L ^ 0x76c2;
                    break;
                case 186:
                    offset = 0x656c ^ (int) 2933130206929511928L;
                    break;
                case 187:
                    offset = (int) -4198677904499922540L ^ 0x29de;
                    break;
                case 188:
                    offset = (int) 3278590807552061936L ^ 0x713b;
                    break;
                case 189:
                    offset = 0x542c ^ 0x5460;
                    break;
                case 190:
                    offset = (int) 6415380718616077485L ^ 0x6408;
                    break;
                case 191:
                    offset = 0x683d ^ (int) 3540469570772953210L;
                    break;
                case 192:
                    offset = (int) 6253767795121597117L ^ 0x2a42;
                    break;
                case 193:
                    offset = (int) 440072815983463131L ^ 0xa4a;
                    break;
                case 194:
                    offset = (int) -1897562340019125650L ^ 0x42a4;
                    break;
                case 195:
                    offset = (int) -4485820545824181072L ^ 0x345b;
                    break;
                case 196:
                    offset = (int) 5055738533927461131L ^ 0x2176;
                    break;
                case 197:
                    offset = (int) 8112257675187725398L ^ 0x2489;
                    break;
                case 198:
                    offset = (int) 4594173731659596418L ^ 0x427b;
                    break;
                case 199:
                    offset = 0x5225 ^ (int) -2296403422716341749L;
                    break;
                case 200:
                    offset = 0x1069 ^ 0x1085;
                    break;
                case 201:
                    offset = 0x4673 ^ 0x4620;
                    break;
                case 202:
                    offset = (int) 6453907898111127252L ^ 0x6ef4;
                    break;
                case 203:
                    offset = 0x4b5f ^ (int) 8953470352034384786L;
                    break;
                case 204:
                    offset = (int) -2416447449401913223L ^ 0x106c;
                    break;
                case 205:
                    offset = 0x7848 ^ 0x781a;
                    break;
                case 206:
                    offset = (int) -3996022806100815398L ^ 0x5173;
                    break;
                case 207:
                    offset = (int) -4713464339477008296L ^ 0x7007;
                    break;
                case 208:
                    offset = (int) 3406430126865384913L ^ 0x561;
                    break;
                case 209:
                    offset = 0x8a4 ^ 0x8ac;
                    break;
                case 210:
                    offset = (int) 756033794510692033L ^ 0x1e33;
                    break;
                case 211:
                    offset = (int) 6642075771173105414L ^ 0x6f84;
                    break;
                case 212:
                    offset = 0x1717 ^ 0x175a;
                    break;
                case 213:
                    offset = (int) -4154754313345809018L ^ 0x4506;
                    break;
                case 214:
                    offset = 0x7f1 ^ 0x729;
                    break;
                case 215:
                    offset = 0x7421 ^ (int) 7749312503221351450L;
                    break;
                case 216:
                    offset = (int) 5546913326065276432L ^ 0x5675;
                    break;
                case 217:
                    offset = 0x750f ^ (int) 3514394656815215987L;
                    break;
                case 218:
                    offset = 0x4d27 ^ (int) -3473642490987262608L;
                    break;
                case 219:
                    offset = 0x732b ^ 0x733d;
                    break;
                case 220:
                    offset = (int) -5260139691151186195L ^ 0x267d;
                    break;
                case 221:
                    offset = 0xdd3 ^ 0xd86;
                    break;
                case 222:
                    offset = (int) 1331697095941319316L ^ 0x6a28;
                    break;
                case 223:
                    offset = 0x64f5 ^ (int) 1353770771121464477L;
                    break;
                case 224:
                    offset = 0x46ae ^ 0x4698;
                    break;
                case 225:
                    offset = 0x30a2 ^ (int) 585925777892061316L;
                    break;
                case 226:
                    offset = 0x7793 ^ 0x773b;
                    break;
                case 227:
                    offset = 0x660d ^ 0x66fe;
                    break;
                case 228:
                    offset = (int) -7181506354832445450L ^ 0x6fde;
                    break;
                case 229:
                    offset = 0x3460 ^ (int) -9158335232582077418L;
                    break;
                case 230:
                    offset = 0x2b8f ^ (int) 6515396402267302770L;
                    break;
                case 231:
                    offset = (int) 902719782506202699L ^ 0x6aa;
                    break;
                case 232:
                    offset = 0x4e73 ^ 0x4ece;
                    break;
                case 233:
                    offset = 0x2ef5 ^ 0x2e7e;
                    break;
                case 234:
                    offset = 0x6d4a ^ (int) 5383982994367213015L;
                    break;
                case 235:
                    offset = 0x4a54 ^ (int) 553973214074653327L;
                    break;
                case 236:
                    offset = (int) -2509665917810480863L ^ 0x6962;
                    break;
                case 237:
                    offset = (int) 7970453007718426963L ^ 0x290a;
                    break;
                case 238:
                    offset = (int) -6449261623965091785L ^ 0x78f9;
                    break;
                case 239:
                    offset = 0x1ed0 ^ 0x1e77;
                    break;
                case 240:
                    offset = 0x360d ^ 0x3692;
                    break;
                case 241:
                    offset = (int) 1407888711965767621L ^ 0x77c4;
                    break;
                case 242:
                    offset = (int) -307657694347502239L ^ 0x5ddb;
                    break;
                case 243:
                    offset = 0x25d ^ 0x218;
                    break;
                case 244:
                    offset = (int) -7585683208545481201L ^ 0x4e91;
                    break;
                case 245:
                    offset = 0x5f87 ^ (int) 8437617231864553468L;
                    break;
                case 246:
                    offset = (int) 8381873912186695240L ^ 0x6e06;
                    break;
                case 247:
                    offset = (int) -4911934756750360535L ^ 2;
                    break;
                case 248:
                    offset = 0x54b3 ^ 0x54d8;
                    break;
                case 249:
                    offset = 0x6228 ^ 0x6285;
                    break;
                case 250:
                    offset = (int) -3786426082773675242L ^ 0x534c;
                    break;
                case 251:
                    offset = (int) 8974594921046500281L ^ 0x6331;
                    break;
                case 252:
                    offset = (int) -1390462436212979716L ^ 0x4745;
                    break;
                case 253:
                    offset = 0x6664 ^ (int) 1325833198566926002L;
                    break;
                case 254:
                    offset = 0x4b1c ^ 0x4b22;
                    break;
                default:
                    offset = (int) -2679718108444208625L ^ 0x5286;
                    break;
            }
            int delta = offset;
            int evenKey = ((short) seed & (0x1812 ^ 0x18ed)) - delta;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = (((short) seed & (0xa222 ^ (int) -7482629677345907235L)) >>> (0x4581 ^ 0x4589)) - delta;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = (int) 486807617851625092L ^ 0xe84; pos < decodeChars.length; pos++) {
                int parity = pos % (0x2c0c ^ 0x2c0e);
                if (parity == 0) {
                    int value = decodeChars[pos];
                    decodeChars[pos] = (char) (value ^ evenKey);
                    evenKey = ((evenKey >>> ((int) -8796269489529278864L ^ 0x2e73)
                            | evenKey << ((int) -241667703687852296L ^ 0x4efd)) ^ decodeChars[pos])
                            & (0x3f98 ^ 0x3f67);
                } else {
                    char c = decodeChars[pos];
                    decodeChars[pos] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> ((int) 2402996414989743226L ^ 0x3479) | oddKey << (0x77e5 ^ 0x77e0))
                            ^ decodeChars[pos]) & ((int) -7984196374784617997L ^ 0x510c);
                }
            }
            decodedStrings[slot] = decodeString(new String(decodeChars));
        }
        return decodedStrings[slot];
    }

    // Bootstrap for the linked call sites: the descriptor is hex, then Base64, then XOR encoded
    public static Object O0O00000OOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0x7a7c ^ (int) -6278519275036575108L; i < ((String) encoded).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x865 ^ 0x867), ((String) encoded).length())), 0x7040 ^ 0x7050));
        }

        byte[] data = Base64.getDecoder().decode(sb.toString());
        byte[] result = new byte[data.length];
        byte[] key = new byte[0x58a9 ^ 0x58b9]; // placeholder key, all zero bytes

        for (int i = (int) -5778750798800342804L ^ 0x30ec; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }

        Object[] parts = new Object[(int) 8238937589554350583L ^ 0x9f1];
        System.arraycopy(new String(result).split("PPEu1lf8", (int) 4287541671207395056L ^ 0x5ef4),
                0x5f57 ^ (int) 7194795426027954007L, parts, 0x2270 ^ 0x2270, (int) 7821199930654988747L ^ 0x19cf);
        parts[(int) 528224352559173009L ^ 0xd95] = lookup;
        parts[(int) 5808054437242998337L ^ 0xe44] = type;
        return toCallSite(createHandle(parts));
    }

    public static Object createHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x580d ^ 0x580e]),
                    parts[0x30fe ^ (int) -8268401795349335814L],
                    Class.forName((String) parts[0x4788 ^ (int) -4412477652758149240L]), parts[0xd ^ 0xc],
                    MethodType.fromMethodDescriptorString((String) parts[0x37b4 ^ (int) -7344718775687563338L],
                    Class.forName(parts[0x7bd5 ^ (int) -6810122718885676079L].toString()).getClassLoader()),
                    Class.forName(parts[0x71dc ^ 0x71d8].toString())))
                    .asType((MethodType) parts[(int) 7158570602406615522L ^ 0x19e7]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    @Override
    public void convert(Object obj, StrictJsonWriter target) {
        convertLinked(this, (O000O00OOOO) obj, target);
    }

    public void convert(O000O00OOOO source, StrictJsonWriter target) {
        begin(target);
        apply(target, lookupFirst(0x41f2844 ^ 0x7588, (int) -7545835429686124250L ^ 0x12a75048),
                lookupSecond(0x9880081b ^ 0x55d6, (int) 4797574591000102635L ^ 0x2f38aecf));
        end(target);
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // The kind picks findStatic, findVirtual or, for any other value, findSpecial
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x165f ^ (int) -7492564125680135149L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x6396 ^ 0x2444)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
                (Class) caller);
    }

    private static char[] decodeChars(Object value) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "5551616e4e523268515570384c7345425272586f365773336c4345436f55596362322f5248565775782f784a42716745593468564658646d716c30646838586561794b6b5a562b724742556a4d367044",
                        decodeCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(OO00OO000OOO00OO00O0.class, "O0O00000OOOO",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    private static MethodType decodeCharsType() {
        return MethodType.methodType(char[].class, Object.class);
    }

    private static String decodeString(Object value) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "5551616e4e523268515570384c7345425272586f365773336c4345436f555963636d376d454561793174352b45754134566655494456647138774e56382b72765651442b4230652f535570384f38496c63616d33346c3166344777413952593d",
                        decodeStringType()), null);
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

    private static MethodType decodeStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    private static void convertLinked(Object receiver, O000O00OOOO source, StrictJsonWriter target) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "56674c2f4f4661375155706f61714a454770504a7667736f6e6d51442f573972564443694f6e76737473454c4e3445525276784d51694e6a2f52744375665436617a655549514b685268777a545038514737446a2b466f4a6f6a34442f4139724b7a43694f675473796346304b4f6f595871675053483532387874487472612f46436a685a487a39627851724d4b4936442f5851336d73697047566671786756497a4f7151773d3d",
                        convertType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, source, target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType convertType() {
        return MethodType.methodType(Void.TYPE, Object.class, O000O00OOOO.class, StrictJsonWriter.class);
    }

    private static void begin(Object target) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "56674c2f4f4661375155706f61714a4547704f32766e52586e6d51442f5242725331445841415777344c5a4d466267675670355552576c303352646575655836617a655549514b685268777a4b63516c5a4a6e7a763163423657554c2f686753",
                        voidObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidObjectType() {
        return MethodType.methodType(Void.TYPE, Object.class);
    }

    private static void apply(Object target, String first, String second) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "56674c2f4f4661375155706f61714a4547704f32766e52586e6d51442f5242725331445841415777344c5a4d46626767566f4e5653586c6c3443566b6d664f2f5677487066482b6e51564a364c2f3455577275703355385675447055396d784f656e627a576c6939364f6b554e4b556d57714e48487a4a57776956787162666958562f676241443146673d3d",
                        applyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType applyType() {
        return MethodType.methodType(Void.TYPE, Object.class, String.class, String.class);
    }

    private static String lookupFirst(int id, int seed) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "56674c2f4f4661375155706f61714a454770504a7667736f6e6d51442f573972564443694f6e76737473454c4e3445525276784d51694e506f6b5545374c612b4379696547337964634746754d6634544450545078784972757a564672413949656d3731576d656f394f6456414f6f45593468564658646d716b414d35413d3d",
                        intPairStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intPairStringType() {
        return MethodType.methodType(String.class, Integer.TYPE, Integer.TYPE);
    }

    private static String lookupSecond(int id, int seed) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "56674c2f4f4661375155706f61714a454770504a7667736f6e6d51442f573972564443694f6e76737473454c4e3445525276784d51694e506f6b5545374c612b4379696547337964634746754d6634544450545078784972757a564672413949656d3731576d656f394f6456414f6f45593468564658646d716b414d35413d3d",
                        intPairStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void end(Object target) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "56674c2f4f4661375155706f61714a4547704f32766e52586e6d51442f5242725331445841415777344c5a4d46626767566f684f514652692b424258714e626566684c674f4658314341314e554d49775165337136414e573657634c2b773d3d",
                        voidObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without wrapping it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
