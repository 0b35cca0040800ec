/*
 * Writes a BsonRegularExpression to a StrictJsonWriter as a fixed sequence of four writer calls,
 * and routes every call through lazily linked call sites instead of direct invocations. Each linkN
 * helper asks the Linkage cell table for its call site and builds it on first use by invoking the
 * bootstrap handle with a lookup, a name and a MethodType. The bootstrap path decodes a
 * descriptor, resolves a MethodHandle through findHandle, adapts it to the requested type and
 * fixes it in a ConstantCallSite. decrypt supplies the field-name strings, decoding entries of the
 * encrypted table with a key derived from its two int arguments and memoising each result in
 * cache. Both the call-site cells and the string cache are static, so every instance and thread
 * shares them.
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

class Bootstraps implements JsonConverter {
    /**
     * Memo of decoded strings, indexed the same way as encrypted; a null slot means that entry has
     * not been decoded yet, and once set a slot is never cleared.
     */
    private static final String[] cache = new String[0x5954 ^ (int)-2694151698229733034L];
    /**
     * Encoded string table read by decrypt; its length must cover every index decrypt can compute,
     * or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] encrypted;

    static {
        // The table is filled once during class initialisation, so decrypt can only run after this
        // block has completed.
        String[] strings = new String[(int)6422979460655506942L ^ 0x65fc];
        strings[0x748e ^ 0x748e] = "";
        strings[(int)-5669252540324113166L ^ 0x14f3] = "";
        encrypted = strings;
    }

    // Decodes an encrypted string constant once and caches the result.
    private static String decrypt(int n, int n2) {
        // Maps the caller's first argument to a table slot by XOR with a fixed value and then a
        // mask; the mask bounds the index, but the index must still fall inside both arrays.
        int n3 = (n ^ (0x426e ^ (int)1833006567788658157L)) & (0x9ca7 ^ (int)7986644493258482520L);
        // Check-then-decode with no lock: two threads may both decode the same slot, and the later
        // write replaces the earlier one. Once a slot is filled, later calls return it without
        // looking at n2 again.
        if (cache[n3] == null) {
            int n4;
            // The stored entry goes through a linked call site that must yield a char[]; decoding
            // then overwrites that array in place before it becomes a String.
            char[] array = (char[])link1(encrypted[n3]);
            // One character of the encoded text at a fixed position, masked, chooses the switch
            // case below, so each stored string carries its own selector for the key offset.
            int n6 = array[(int)-3735022651454771357L ^ 0x2f63] & ((int)-6638039416742844680L ^ 0x6607);
            switch (n6) {
                case 0:
                    n4 = 0x1a3d ^ (int)4155472534956939999L;
                    break;
                case 1:
                    n4 = (int)-4755038875578007327L ^ 0xe;
                    break;
                case 2:
                    n4 = (int)7380482508799894813L ^ 0x65fa;
                    break;
                case 3:
                    n4 = 0x5ca5 ^ (int)4489421339031002342L;
                    break;
                case 4:
                    n4 = 0x17cc ^ (int)-2770948221743130789L;
                    break;
                case 5:
                    n4 = 0x1035 ^ (int)8069181206203207805L;
                    break;
                case 6:
                    n4 = 0x6fa7 ^ (int)3501480755308031794L;
                    break;
                case 7:
                    n4 = (int)7136368649438248712L ^ 0x3f04;
                    break;
                case 8:
                    n4 = (int)5434560817007712213L ^ 0x57c8;
                    break;
                case 9:
                    n4 = (int)-4482995999236663016L ^ 0x59ea;
                    break;
                case 10:
                    n4 = 0x2a1b ^ (int)-7332496054677394862L;
                    break;
                case 11:
                    n4 = 0x383d ^ 0x38fc;
                    break;
                case 12:
                    n4 = (int)3953197098781916634L ^ 0x3ddc;
                    break;
                case 13:
                    n4 = 0x13d4 ^ (int)-8627117962127469774L;
                    break;
                case 14:
                    n4 = 0x59c0 ^ 0x59bb;
                    break;
                case 15:
                    n4 = 0x7273 ^ 0x727e;
                    break;
                case 16:
                    n4 = 0x61eb ^ 0x61d1;
                    break;
                case 17:
                    n4 = (int)-1456615541140601167L ^ 0x4682;
                    break;
                case 18:
                    n4 = 0x30b2 ^ 0x308f;
                    break;
                case 19:
                    n4 = 0x4515 ^ 0x45e9;
                    break;
                case 20:
                    n4 = (int)3615039974082096740L ^ 0x2e0e;
                    break;
                case 21:
                    n4 = 0x636 ^ (int)-2727831478850288067L;
                    break;
                case 22:
                    n4 = 0x75ca ^ (int)2885360090309752093L;
                    break;
                case 23:
                    n4 = 0x4e9f ^ 0x4e0d;
                    break;
                case 24:
                    n4 = 0x524e ^ 0x526d;
                    break;
                case 25:
                    n4 = 0x2417 ^ (int)-7673834762301070135L;
                    break;
                case 26:
                    n4 = 0x27b8 ^ 0x27f2;
                    break;
                case 27:
                    n4 = 0x57af ^ 0x5750;
                    break;
                case 28:
                    n4 = 0x5cb3 ^ 0x5caf;
                    break;
                case 29:
                    n4 = (int)-165421606003275243L ^ 0xa54;
                    break;
                case 30:
                    n4 = (int)1313184352376482334L ^ 0x6a78;
                    break;
                case 31:
                    n4 = 0xef6 ^ (int)7392219159771221621L;
                    break;
                case 32:
                    n4 = 0x3508 ^ 0x3506;
                    break;
                case 33:
                    n4 = 0xdf9 ^ (int)-253559295604421333L;
                    break;
                case 34:
                    n4 = 0x1f8b ^ 0x1fcd;
                    break;
                case 35:
                    n4 = (int)-6255234178560808873L ^ 0x285e;
                    break;
                case 36:
                    n4 = 0xf7e ^ (int)-9098524969716936741L;
                    break;
                case 37:
                    n4 = 0x2ff ^ (int)-7052920720526933339L;
                    break;
                case 38:
                    n4 = 0x6170 ^ (int)-4190874490088955577L;
                    break;
                case 39:
                    n4 = 0x5c93 ^ 0x5c57;
                    break;
                case 40:
                    n4 = 0x1175 ^ 0x11ff;
                    break;
                case 41:
                    n4 = 0x4851 ^ 0x4884;
                    break;
                case 42:
                    n4 = 0x68a1 ^ 0x6870;
                    break;
                case 43:
                    n4 = (int)3337826622836333751L ^ 0x5c67;
                    break;
                case 44:
                    n4 = 0x1d0f ^ 0x1d6c;
                    break;
                case 45:
                    n4 = 0x7cbe ^ (int)-7173235403166548777L;
                    break;
                case 46:
                    n4 = 0x6bfa ^ 0x6b64;
                    break;
                case 47:
                    n4 = 0x59bf ^ (int)-4447525732649772619L;
                    break;
                case 48:
                    n4 = 0x785b ^ (int)8864851046275512371L;
                    break;
                case 49:
                    n4 = (int)-1228948447290191789L ^ 0x10f2;
                    break;
                case 50:
                    n4 = (int)4877207231742871257L ^ 0x6db;
                    break;
                case 51:
                    n4 = 0x1d78 ^ 0x1d55;
                    break;
                case 52:
                    n4 = (int)-2124675494757527241L ^ 0x1121;
                    break;
                case 53:
                    n4 = 0x76ce ^ (int)-3923676676159932722L;
                    break;
                case 54:
                    n4 = 0x6928 ^ 0x69b4;
                    break;
                case 55:
                    n4 = (int)-8705551349216965901L ^ 0xae8;
                    break;
                case 56:
                    n4 = 0x4896 ^ 0x480b;
                    break;
                case 57:
                    n4 = 0x5e9b ^ (int)7678457096299372098L;
                    break;
                case 58:
                    n4 = 0x842 ^ 0x8f5;
                    break;
                case 59:
                    n4 = 0x512c ^ 0x51f6;
                    break;
                case 60:
                    n4 = (int)8758317126982309395L ^ 0x16fb;
                    break;
                case 61:
                    n4 = 0x1c67 ^ 0x1c93;
                    break;
                case 62:
                    n4 = 0x6da0 ^ 0x6d2f;
                    break;
                case 63:
                    n4 = 0xb3c ^ 0xb94;
                    break;
                case 64:
                    n4 = 0x7232 ^ (int)-262304321465453893L;
                    break;
                case 65:
                    n4 = 0x3201 ^ 0x3210;
                    break;
                case 66:
                    n4 = 0x7afe ^ (int)2288794420000094810L;
                    break;
                case 67:
                    n4 = (int)4824874820472678053L ^ 0x2636;
                    break;
                case 68:
                    n4 = 0x7c6f ^ (int)1553291393798011993L;
                    break;
                case 69:
                    n4 = 0x29d7 ^ (int)-2957378806303675996L;
                    break;
                case 70:
                    n4 = 0x673d ^ (int)700314638318856145L;
                    break;
                case 71:
                    n4 = 0x3ebd ^ (int)4483907704829525739L;
                    break;
                case 72:
                    n4 = (int)2753788427236286983L ^ 0x2263;
                    break;
                case 73:
                    n4 = (int)-90301794772568613L ^ 0x35fa;
                    break;
                case 74:
                    n4 = (int)64517229194006203L ^ 0x4e78;
                    break;
                case 75:
                    n4 = (int)-4094195081198684716L ^ 0x3596;
                    break;
                case 76:
                    n4 = (int)2417664295241279366L ^ 0x67d1;
                    break;
                case 77:
                    n4 = 0x674a ^ 0x6786;
                    break;
                case 78:
                    n4 = (int)8097824871381209940L ^ 0x1387;
                    break;
                case 79:
                    n4 = 0x49e3 ^ (int)-1612595438932702823L;
                    break;
                case 80:
                    n4 = 0x6ef3 ^ (int)1830774756752780906L;
                    break;
                case 81:
                    n4 = 0x6d1c ^ 0x6dad;
                    break;
                case 82:
                    n4 = (int)5501547111231012193L ^ 0x3d1c;
                    break;
                case 83:
                    n4 = 0x5599 ^ (int)4787256911324009808L;
                    break;
                case 84:
                    n4 = (int)2359373806553807931L ^ 0x3cc1;
                    break;
                case 85:
                    n4 = (int)-9122286975066292104L ^ 0x40f9;
                    break;
                case 86:
                    n4 = 0x6d11 ^ 0x6d97;
                    break;
                case 87:
                    n4 = (int)-4978389157928731676L ^ 0x7b13;
                    break;
                case 88:
                    n4 = 0x1b8d ^ 0x1be8;
                    break;
                case 89:
                    n4 = 0x3e60 ^ 0x3ea5;
                    break;
                case 90:
                    n4 = (int)3513551868267614130L ^ 0x4f00;
                    break;
                case 91:
                    n4 = 0x1592 ^ 0x158a;
                    break;
                case 92:
                    n4 = (int)-4191177800679415774L ^ 0x2037;
                    break;
                case 93:
                    n4 = 0x406 ^ 0x433;
                    break;
                case 94:
                    n4 = 0x3513 ^ (int)9095816060828923236L;
                    break;
                case 95:
                    n4 = 0x1494 ^ 0x14e6;
                    break;
                case 96:
                    n4 = 0x5148 ^ 0x51fd;
                    break;
                case 97:
                    n4 = 0x189c ^ 0x18b2;
                    break;
                case 98:
                    n4 = (int)1753324333058501228L ^ 0x2ad8;
                    break;
                case 99:
                    n4 = (int)-4458496212995125519L ^ 0x4e57;
                    break;
                case 100:
                    n4 = 0x2fac ^ 0x2f54;
                    break;
                case 101:
                    n4 = 0x5a97 ^ (int)5836574076650412692L;
                    break;
                case 102:
                    n4 = 0x45c ^ (int)7536847686633260093L;
                    break;
                case 103:
                    n4 = 0x2b1b ^ (int)-2402057225901167800L;
                    break;
                case 104:
                    n4 = (int)-5126941008566657699L ^ 0x5d42;
                    break;
                case 105:
                    n4 = 0x11c4 ^ (int)7875227063005745500L;
                    break;
                case 106:
                    n4 = (int)8784931089400491727L ^ 0x6e26;
                    break;
                case 107:
                    n4 = 0xe53 ^ (int)4217749775497301528L;
                    break;
                case 108:
                    n4 = (int)-3996893103913936955L ^ 0x57fa;
                    break;
                case 109:
                    n4 = 0x6763 ^ 0x67c4;
                    break;
                case 110:
                    n4 = 0x335c ^ (int)-5294678125928500476L;
                    break;
                case 111:
                    n4 = (int)8522632089399469291L ^ 0x2486;
                    break;
                case 112:
                    n4 = 0x4875 ^ (int)1140045824013650098L;
                    break;
                case 113:
                    n4 = 0x3f28 ^ (int)-5214890046024302719L;
                    break;
                case 114:
                    n4 = 0x585a ^ (int)-7209227847582328586L;
                    break;
                case 115:
                    n4 = 0x39f ^ (int)2277379212971082667L;
                    break;
                case 116:
                    n4 = 0x448d ^ (int)-7865844436364671799L;
                    break;
                case 117:
                    n4 = 0x753b ^ 0x753a;
                    break;
                case 118:
                    n4 = 0x26d1 ^ (int)-3848775616203577796L;
                    break;
                case 119:
                    n4 = 0x6e0d ^ 0x6e51;
                    break;
                case 120:
                    n4 = (int)5942899110209134231L ^ 0x1e06;
                    break;
                case 121:
                    n4 = 0x3f13 ^ 0x3f43;
                    break;
                case 122:
                    n4 = (int)-5672262251541668371L ^ 0x5d16;
                    break;
                case 123:
                    n4 = (int)1916134216693717775L ^ 0x1b94;
                    break;
                case 124:
                    n4 = 0x4944 ^ (int)6319474244925278603L;
                    break;
                case 125:
                    n4 = 0x427e ^ 0x42c8;
                    break;
                case 126:
                    n4 = 0x7ea3 ^ 0x7ed7;
                    break;
                case 127:
                    n4 = 0x1263 ^ 0x1237;
                    break;
                case 128:
                    n4 = (int)-628381271914945167L ^ 0x65b1;
                    break;
                case 129:
                    n4 = (int)-7280501502714549385L ^ 0x6b4c;
                    break;
                case 130:
                    n4 = (int)-1964928326531274549L ^ 0x28e3;
                    break;
                case 131:
                    n4 = 0xec8 ^ (int)4417048571702939171L;
                    break;
                case 132:
                    n4 = 0x37ff ^ 0x37fb;
                    break;
                case 133:
                    n4 = 0x1f02 ^ 0x1f25;
                    break;
                case 134:
                    n4 = 0x4513 ^ 0x4578;
                    break;
                case 135:
                    n4 = 0x2d00 ^ (int)-5471945333338526379L;
                    break;
                case 136:
                    n4 = (int)-6930609724203194648L ^ 0x2622;
                    break;
                case 137:
                    n4 = 0x322d ^ 0x3296;
                    break;
                case 138:
                    n4 = 0x5f8b ^ (int)-4460838366035812366L;
                    break;
                case 139:
                    n4 = (int)5650488176100255041L ^ 0x25ff;
                    break;
                case 140:
                    n4 = 0x530e ^ (int)-6396797318544207088L;
                    break;
                case 141:
                    n4 = 0x7e2d ^ 0x7ec9;
                    break;
                case 142:
                    n4 = 0x14aa ^ (int)4910018638695633993L;
                    break;
                case 143:
                    n4 = (int)-5789316285204507966L ^ 0x5287;
                    break;
                case 144:
                    n4 = (int)5630291049441157721L ^ 0x6256;
                    break;
                case 145:
                    n4 = (int)-3613839693931589125L ^ 0x51bb;
                    break;
                case 146:
                    n4 = (int)8770608120792614393L ^ 0x588;
                    break;
                case 147:
                    n4 = 0xc55 ^ 0xcdd;
                    break;
                case 148:
                    n4 = 0x64d ^ 0x62a;
                    break;
                case 149:
                    n4 = (int)-2653363433201722929L ^ 0x1931;
                    break;
                case 150:
                    n4 = 0x3c8c ^ 0x3c69;
                    break;
                case 151:
                    n4 = (int)5362639936073763336L ^ 0xa8a;
                    break;
                case 152:
                    n4 = (int)1069942929721664930L ^ 0x2551;
                    break;
                case 153:
                    n4 = (int)-7954578473584930673L ^ 0x50ad;
                    break;
                case 154:
                    n4 = 0x2668 ^ (int)-719950434227181885L;
                    break;
                case 155:
                    n4 = (int)-2644289082133290247L ^ 0x6245;
                    break;
                case 156:
                    n4 = 0x7d25 ^ 0x7d3f;
                    break;
                case 157:
                    n4 = 0x3831 ^ (int)-8109908302306985793L;
                    break;
                case 158:
                    n4 = 0x2ecc ^ 0x2e97;
                    break;
                case 159:
                    n4 = (int)-940135707932872933L ^ 0x2f8b;
                    break;
                case 160:
                    n4 = 0x643a ^ (int)-7233066118665968598L;
                    break;
                case 161:
                    n4 = 0x67c6 ^ (int)-8564476521245284369L;
                    break;
                case 162:
                    n4 = 0x3b1d ^ (int)3726374494286134205L;
                    break;
                case 163:
                    n4 = 0x5ebe ^ (int)-2412079330222907868L;
                    break;
                case 164:
                    n4 = 0x15b1 ^ (int)-7021087801613478403L;
                    break;
                case 165:
                    n4 = 0x5580 ^ (int)563982682602624392L;
                    break;
                case 166:
                    n4 = 0x5f3a ^ 0x5fdb;
                    break;
                case 167:
                    n4 = 0x2deb ^ (int)-5264118497314591246L;
                    break;
                case 168:
                    n4 = (int)7699359439408609464L ^ 0x3894;
                    break;
                case 169:
                    n4 = 0x386a ^ 0x3880;
                    break;
                case 170:
                    n4 = 0x247e ^ 0x24d1;
                    break;
                case 171:
                    n4 = 0x5e2f ^ 0x5e9f;
                    break;
                case 172:
                    n4 = 0x9d2 ^ 0x968;
                    break;
                case 173:
                    n4 = 0x7a2b ^ 0x7a00;
                    break;
                case 174:
                    n4 = 0x3b44 ^ 0x3bfd;
                    break;
                case 175:
                    n4 = 0x11e7 ^ 0x1187;
                    break;
                case 176:
                    n4 = 0x6dac ^ 0x6dd9;
                    break;
                case 177:
                    n4 = (int)-4054843491321114011L ^ 0x120b;
                    break;
                case 178:
                    n4 = 0x7f99 ^ (int)6351412510796578588L;
                    break;
                case 179:
                    n4 = 0x43e0 ^ (int)6005702853610455952L;
                    break;
                case 180:
                    n4 = 0x2d39 ^ 0x2d2a;
                    break;
                case 181:
                    n4 = (int)5024256200309501764L ^ 0x6f19;
                    break;
                case 182:
                    n4 = 0x61ad ^ (int)-741158948375076478L;
                    break;
                case 183:
                    n4 = (int)-798797976423084369L ^ 0x4e28;
                    break;
                case 184:
                    n4 = (int)-7508044575089354992L ^ 0x1736;
                    break;
                case 185:
                    n4 = 0x6b36 ^ (int)6467743237607025615L;
                    break;
                case 186:
                    n4 = 0x1e48 ^ (int)741203792128646776L;
                    break;
                case 187:
                    n4 = 0x1a5b ^ (int)738531540786485992L;
                    break;
                case 188:
                    n4 = 0x53c0 ^ 0x5335;
                    break;
                case 189:
                    n4 = 0x618d ^ (int)2832364046462771695L;
                    break;
                case 190:
                    n4 = (int)3329860708337732564L ^ 0x4b50;
                    break;
                case 191:
                    n4 = (int)-1329335220410746483L ^ 0x79f2;
                    break;
                case 192:
                    n4 = (int)-1715936909034776805L ^ 0x1796;
                    break;
                case 193:
                    n4 = 0x7f08 ^ 0x7f74;
                    break;
                case 194:
                    n4 = 0x4cc1 ^ (int)5766386893625249003L;
                    break;
                case 195:
                    n4 = (int)-823697246162758092L ^ 0x5665;
                    break;
                case 196:
                    n4 = 0x3d85 ^ 0x3dda;
                    break;
                case 197:
                    n4 = 0x5a1a ^ 0x5ab4;
                    break;
                case 198:
                    n4 = 0x1169 ^ 0x11bd;
                    break;
                case 199:
                    n4 = 0x4beb ^ (int)-7378976023250973891L;
                    break;
                case 200:
                    n4 = 0x2b81 ^ (int)-1839225869411800319L;
                    break;
                case 201:
                    n4 = (int)-1357727471088165978L ^ 0x1b2a;
                    break;
                case 202:
                    n4 = 0x4ea5 ^ (int)8953714220277452444L;
                    break;
                case 203:
                    n4 = 0x3dc4 ^ 0x3d89;
                    break;
                case 204:
                    n4 = 0x4f7d ^ (int)2698962190450315066L;
                    break;
                case 205:
                    n4 = (int)-778987328101131672L ^ 0x5aa0;
                    break;
                case 206:
                    n4 = (int)9012481201226659766L ^ 0x37f9;
                    break;
                case 207:
                    n4 = 0x6b93 ^ 0x6b87;
                    break;
                case 208:
                    n4 = 0x2d3d ^ (int)-2740395108594602547L;
                    break;
                case 209:
                    n4 = 0x5ee8 ^ (int)7347874258095202004L;
                    break;
                case 210:
                    n4 = 0x2b12 ^ 0x2bd4;
                    break;
                case 211:
                    n4 = 0x195d ^ (int)-569101630784398864L;
                    break;
                case 212:
                    n4 = 0x63f4 ^ 0x63d0;
                    break;
                case 213:
                    n4 = 0x3d60 ^ (int)-7539646673870373544L;
                    break;
                case 214:
                    n4 = 0x3fc6 ^ 0x3ff4;
                    break;
                case 215:
                    n4 = (int)4128690020842233240L ^ 0x5d20;
                    break;
                case 216:
                    n4 = 0x61ea ^ 0x6124;
                    break;
                case 217:
                    n4 = 0x7e66 ^ (int)5370475296451493573L;
                    break;
                case 218:
                    n4 = (int)-4848893626211616714L ^ 0x38d8;
                    break;
                case 219:
                    n4 = 0x180f ^ (int)-80235585431660479L;
                    break;
                case 220:
                    n4 = 0x1006 ^ 0x106a;
                    break;
                case 221:
                    n4 = 0x6a73 ^ (int)-6368299016534332744L;
                    break;
                case 222:
                    n4 = 0x4cbf ^ (int)-4573443075573003091L;
                    break;
                case 223:
                    n4 = (int)4887929364194294246L ^ 0x79e3;
                    break;
                case 224:
                    n4 = 0x5cd6 ^ 0x5c5d;
                    break;
                case 225:
                    n4 = 0x457 ^ 0x469;
                    break;
                case 226:
                    n4 = (int)-869554461658298322L ^ 0x48f6;
                    break;
                case 227:
                    n4 = (int)-1762969253352287271L ^ 0x5305;
                    break;
                case 228:
                    n4 = 0x275a ^ (int)-8800978186729937116L;
                    break;
                case 229:
                    n4 = (int)403774191939102446L ^ 0x2696;
                    break;
                case 230:
                    n4 = 0x4e11 ^ 0x4e34;
                    break;
                case 231:
                    n4 = 0x73bf ^ 0x731d;
                    break;
                case 232:
                    n4 = 0x1c05 ^ (int)-2324754149649933165L;
                    break;
                case 233:
                    n4 = 0x2c84 ^ (int)-8903269331169694556L;
                    break;
                case 234:
                    n4 = (int)1356809288684683089L ^ 0x3f8c;
                    break;
                case 235:
                    n4 = (int)614104164967918389L ^ 0x2b88;
                    break;
                case 236:
                    n4 = 0x290c ^ (int)8001944837509097810L;
                    break;
                case 237:
                    n4 = 0x6299 ^ (int)-2681925927792778701L;
                    break;
                case 238:
                    n4 = (int)-505726910135792310L ^ 0xdb7;
                    break;
                case 239:
                    n4 = (int)5074540938676688912L ^ 0x5807;
                    break;
                case 240:
                    n4 = (int)-8686158231845711628L ^ 0x506b;
                    break;
                case 241:
                    n4 = (int)7408771950845120044L ^ 0x4e7e;
                    break;
                case 242:
                    n4 = (int)5119973484985866481L ^ 0x589e;
                    break;
                case 243:
                    n4 = 0x175f ^ 0x1780;
                    break;
                case 244:
                    n4 = (int)1031951792209934629L ^ 0x39e7;
                    break;
                case 245:
                    n4 = 0x3f7f ^ 0x3f26;
                    break;
                case 246:
                    n4 = (int)-8286236251908972726L ^ 0x5f87;
                    break;
                case 247:
                    n4 = 0x2b2e ^ 0x2b1f;
                    break;
                case 248:
                    n4 = (int)-715061249615845221L ^ 0x28ed;
                    break;
                case 249:
                    n4 = 0x2316 ^ 0x23a9;
                    break;
                case 250:
                    n4 = 0x2656 ^ (int)-5621459677557545331L;
                    break;
                case 251:
                    n4 = 0x6626 ^ (int)5112447564116944599L;
                    break;
                case 252:
                    n4 = (int)-138171567518497037L ^ 0x4667;
                    break;
                case 253:
                    n4 = 0x46b6 ^ (int)5966033354548594240L;
                    break;
                case 254:
                    n4 = (int)-4915636898300404031L ^ 0x5ec6;
                    break;
                default:
                    n4 = (int)4603270764450290484L ^ 0x1bd4;
            }
            // n7 is the per-string offset subtracted from both halves of n2 to form the two
            // starting keys.
            int n7 = n4;
            // n2 is cast to short first, so only its low 16 bits matter; the masked low part minus
            // the offset becomes the first key. Example: if the masked part were 10 and n7 were
            // 30, n8 would be -20 and the wrap below makes it 236.
            int n8 = ((short)n2 & (0x31bc ^ (int)-1116522670385516221L)) - n7;
            // Subtraction can go negative, and adding 256 folds the key back into a byte range; at
            // most one addition is applied.
            if (n8 < 0) {
                n8 += 256;
            }
            // The second key comes from the upper bits of the same short, shifted down and then
            // reduced by the same offset n7.
            int n9 = (((short)n2 & ((int)-2285657534800836499L ^ 0xb792)) >>> (0x1a59 ^ 0x1a51)) - n7;
            // Same single wrap as for n8; a result at or above 256 is left unchanged here and is
            // only masked after the first key update.
            if (n9 < 0) {
                n9 += 256;
            }
            // Decoding runs forward from a fixed start index. Characters before that index,
            // including the selector position if it lies there, keep their encoded value.
            for (int i = (int)-4230706759821397034L ^ 0x73d6; i < array.length; ++i) {
                // The remainder of the position decides which of the two running keys decodes this
                // character; each key evolves only on the positions it handles.
                int n10 = i % (0x5273 ^ 0x5271);
                int n11 = i;
                char c = array[n11];
                if (n10 == 0) {
                    // XOR with the current first key restores the character; only the low bits of
                    // the char change because the key is byte-sized.
                    array[n11] = (char)(c ^ n8);
                    // The key is rotated by fixed shifts, mixed with the character just decoded
                    // (array[i] now holds the plain value) and masked. Each output therefore
                    // depends on every earlier one on the same track, so positions must be
                    // processed strictly in order and no character can be skipped.
                    n8 = (((n8 >>> (0x6e4e ^ (int)7300073471113981517L)) | n8 << (0x5071 ^ 0x5074)) ^ array[i]) & (0x6731 ^ 0x67ce);
                    continue;
                }
                // Positions whose remainder is non-zero are decoded with the second key.
                array[n11] = (char)(c ^ n9);
                // Same rotate-and-mix update as for n8, applied to the second track, again using
                // the already decoded character.
                n9 = (((n9 >>> (0x6782 ^ (int)-7233966738948200575L)) | n9 << (0x6f9a ^ (int)-6351798619766493281L)) ^ array[i]) & (0x20d7 ^ 0x2028);
            }
            // The decoded text passes through another linked call site before being cached, so the
            // cached value is whatever String that site returns.
            cache[n3] = link2(new String(array));
        }
        return cache[n3];
    }

    /**
     * Interface entry point. The argument is cast to BsonRegularExpression, so any other type
     * fails with ClassCastException before anything is written. The work is then dispatched
     * through call-site slot 0 with this instance as the first argument.
     */
    @Override
    public void convert(Object o, StrictJsonWriter o2) {
        link0(this, (BsonRegularExpression)o, o2);
    }

    /**
     * Emits four writer operations in a fixed order: an opening call, two name/value writes and a
     * closing call. Moving any of them changes the produced JSON or leaves the writer in an
     * invalid state. Each name comes from a decrypt-shaped site with fixed int pairs, and each
     * value comes from a site applied to source.
     */
    public void convert(BsonRegularExpression source, StrictJsonWriter target) {
        link4(target);
        // The name is resolved first through a decrypt-shaped site, the value is read from source,
        // and both are passed to a three-argument writer site.
        link5(target, link6(0xbf5a3b08 ^ (int)3219768704992560267L, 0xf3a8cf20 ^ 0x682d), link7(source));
        // Second name/value pair, built the same way through separate cells (8, 9 and 10), so each
        // call site is linked and cached independently of the first pair.
        link8(target, link9(0xce762687 ^ (int)-3867535483596678907L, 0x4cf04952 ^ 0x7b11), link10(source));
        link11(target);
    }

    /**
     * A ConstantCallSite binds its target permanently, so every later use of a linked site runs
     * the same handle; an argument that is not a MethodHandle fails with ClassCastException.
     */
    public static Object toCallSite(Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }

    /**
     * Unpacks the slot array built by buildCallSite: a lookup kind parsed from a decimal string,
     * the caller's Lookup, an owner class loaded by name, a member name, and a method descriptor
     * resolved in a named class's loader. The last parsed slot names the caller class used for
     * findSpecial.
     */
    public static Object makeHandle(Object[] objectArray) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // asType adapts the found handle to the MethodType requested at the call site, which
            // Linkage.site later checks with equals and the linkN helpers rely on for invokeExact.
            // A handle that cannot be adapted raises WrongMethodTypeException from asType.
            return ((MethodHandle)findHandle(Integer.parseInt((String)objectArray[(int)-6918247197712563685L ^ 0x4218]), objectArray[0x1e8d ^ 0x1e89], Class.forName((String)objectArray[0x689d ^ 0x689d]), objectArray[(int)-5828960267865684411L ^ 0x644], MethodType.fromMethodDescriptorString((String)objectArray[(int)3496994314074999359L ^ 0x4a3d], Class.forName(objectArray[(int)379203723420791917L ^ 0x7469].toString()).getClassLoader()), Class.forName(objectArray[(int)7531335147648454543L ^ 0xf8b].toString()))).asType((MethodType)objectArray[(int)-3628328585716023560L ^ 0x3efd]);
        }
        catch (Throwable throwable) {
            // Any failure propagates unchanged to the caller, including class, access and lookup
            // errors and number-format or cast errors from the unpacking above.
            throw throwable;
        }
    }

    // Bootstrap method: decodes the member descriptor and links it to a constant call site.
    public static Object buildCallSite(Object object, Object object2, Object object3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        int n;
        StringBuilder stringBuilder = new StringBuilder();
        // Reads the name argument two characters at a time, each pair parsed as one char in a
        // fixed radix. Math.min keeps the last substring in bounds when the length is odd, so a
        // trailing single character is parsed on its own.
        for (n = 0x2038 ^ 0x2038; n < ((String)object2).length(); n += 2) {
            stringBuilder.append((char)Integer.parseInt(((String)object2).substring(n, Math.min(n + (0x4454 ^ 0x4456), ((String)object2).length())), 0x40c ^ (int)4019283786335257628L));
        }
        // The rebuilt text must be valid Base64; otherwise Base64.Decoder throws
        // IllegalArgumentException and no call site is produced.
        byte[] byArray = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] byArray2 = new byte[byArray.length];
        // XOR key bytes: placeholder
        byte[] byArray3 = new byte[0x5448 ^ 0x5458];
        n = (int)2327693281669944871L ^ 0x1627;
        // Repeating-key XOR: byte n uses key byte n modulo the key length, so input longer than
        // the key simply cycles through it again.
        while (n < byArray.length) {
            byte by = byArray3[n % byArray3.length];
            byArray2[n] = (byte)(byArray[n] ^ by);
            ++n;
        }
        // Slot array consumed by makeHandle; its positions must match the indices makeHandle
        // reads, so reordering one side without the other breaks linking.
        Object[] objectArray = new Object[(int)8268705020040478547L ^ 0x7f55];
        // The decoded text is split into fields that are copied to the front of the slot array;
        // too few fields makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(new String(byArray2).split("", (int)-4313281431687107195L ^ 0x6d81), (int)5079141750593825376L ^ 0x2a60, objectArray, 0x5761 ^ 0x5761, 0x5b42 ^ (int)5391604108891282246L);
        // The caller's Lookup and, on the next line, the call-site MethodType are placed after the
        // decoded fields. This lets makeHandle search with the caller's access rights and adapt
        // the handle to the exact type requested.
        objectArray[(int)6412231043004268003L ^ 0x7de7] = object;
        objectArray[0x4274 ^ 0x4271] = object3;
        // Handle resolution and wrapping are kept as separate steps so that any lookup failure
        // surfaces before a call site exists.
        return Bootstraps.toCallSite(Bootstraps.makeHandle(objectArray));
    }

    /**
     * Dispatches on an integer kind code. One code selects findStatic, another selects
     * findVirtual, and every other value falls through to findSpecial with object6 as the special
     * caller class.
     */
    public static Object findHandle(Object object, Object object2, Object object3, Object object4, Object object5, Object object6) throws IllegalAccessException, NoSuchMethodException {
        if ((Integer)object == (0x47c2 ^ (int)-315863517129325151L)) {
            return ((MethodHandles.Lookup)object2).findStatic((Class)object3, (String)object4, (MethodType)object5);
        }
        if ((Integer)object == ((int)-4714923082169434384L ^ 0x7f35)) {
            return ((MethodHandles.Lookup)object2).findVirtual((Class)object3, (String)object4, (MethodType)object5);
        }
        // findSpecial requires the Lookup to have private access to the special caller class;
        // otherwise it throws IllegalAccessException, which propagates up through makeHandle.
        return ((MethodHandles.Lookup)object2).findSpecial((Class)object3, (String)object4, (MethodType)object5, (Class)object6);
    }

    /**
     * Each construction invokes the no-argument void site in cell 12; the first construction also
     * links it, so a linkage failure there makes this and every later construction throw.
     */
    Bootstraps() {
        link12();
    }

    /**
     * Template shared by every linkN helper: read the cell, link it once if empty, then invoke the
     * cached target with invokeExact. The argument types at the call must equal the site's
     * MethodType exactly, here type1.
     */
    private static void link0(Object object, BsonRegularExpression source, StrictJsonWriter target) {
        // A non-null cell may hold either a call site or a remembered error; Linkage.get decides
        // which one applies.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // The bootstrap receives this class's own Lookup, a name and the expected type.
                // Linkage.site rejects any result that is not a CallSite whose target has exactly
                // that type.
                linkage = Linkage.keep(0, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type1()), null);
            }
            catch (LinkageError linkageError) {
                // The failure is stored instead of retried, so every later call to this helper
                // rethrows the same LinkageError without bootstrapping again.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        // invokeExact performs no conversions; the receiver is passed as Object because type1
        // declares Object in that position.
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(object, source, target);
        }
        catch (Throwable throwable) {
            // Anything the target throws, checked or not, reaches the caller unchanged through
            // pass.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Resolves, once, the static method of this class with the type0 shape, which is the shape of
     * buildCallSite. Every linkN helper depends on it, so a failure cached here breaks all of
     * them.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // findStatic requires an exact match of name and type; a mismatch raises
                // NoSuchMethodException, which is converted below.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(Bootstraps.class, "", Bootstraps.type0()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective lookup failures are turned into the matching LinkageError subtype
                // before caching, so get always throws an unchecked error.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    /**
     * Three Object parameters returning Object: the shape findStatic must find for the bootstrap
     * method.
     */
    private static MethodType type0() {
        Class[] classArray;
        Class[] classArray2 = new Class[3];
        classArray2[0] = Object.class;
        classArray2[1] = Object.class;
        classArray = classArray2;
        classArray2[2] = Object.class;
        return MethodType.methodType(Object.class, (Class[])classArray);
    }

    /**
     * Void method taking the receiver as Object, then the regex and the writer; it matches the
     * arguments link0 passes.
     */
    private static MethodType type1() {
        Class[] classArray;
        Class[] classArray2 = new Class[3];
        classArray2[0] = Object.class;
        classArray2[1] = BsonRegularExpression.class;
        classArray = classArray2;
        classArray2[2] = StrictJsonWriter.class;
        return MethodType.methodType(Void.TYPE, (Class[])classArray);
    }

    /**
     * Linked through cell 2 with type2; decrypt uses it to turn a stored encrypted entry into the
     * char array it decodes.
     */
    private static char[] link1(Object object) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type2()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (char[])((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * One Object parameter returning char[], matching link1's cast before invokeExact.
     */
    private static MethodType type2() {
        Class[] classArray;
        Class[] classArray2 = new Class[1];
        classArray2[0] = Object.class;
        classArray = classArray2;
        return MethodType.methodType(char[].class, classArray);
    }

    /**
     * Linked through cell 3; it takes the decoded String, as an Object, and its String result is
     * what decrypt caches.
     */
    private static String link2(Object object) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type3()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * One Object parameter returning String; it is shared by link2, link7 and link10, which each
     * still own a separate cell and call site.
     */
    private static MethodType type3() {
        Class[] classArray;
        Class[] classArray2 = new Class[1];
        classArray2[0] = Object.class;
        classArray = classArray2;
        return MethodType.methodType(String.class, classArray);
    }

    /**
     * One-argument void site in cell 4, called with the writer at the start of convert.
     */
    private static void link4(Object object) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type4()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Single Object parameter with void return; it is shared by link4 and link11.
     */
    private static MethodType type4() {
        Class[] classArray;
        Class[] classArray2 = new Class[1];
        classArray2[0] = Object.class;
        classArray = classArray2;
        return MethodType.methodType(Void.TYPE, classArray);
    }

    /**
     * Three-argument void site in cell 5 taking the writer, a name and a value, called for the
     * first pair in convert.
     */
    private static void link5(Object object, String string, String string2) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type5()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(object, string, string2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Object followed by two Strings with void return; it is shared by link5 and link8.
     */
    private static MethodType type5() {
        Class[] classArray;
        Class[] classArray2 = new Class[3];
        classArray2[0] = Object.class;
        classArray2[1] = String.class;
        classArray = classArray2;
        classArray2[2] = String.class;
        return MethodType.methodType(Void.TYPE, classArray);
    }

    /**
     * Site in cell 6 whose (int, int) to String shape matches decrypt; it supplies the first field
     * name.
     */
    private static String link6(int n, int n2) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type6()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Two primitive ints returning String; the ints stay unboxed because invokeExact uses the
     * primitive types declared here.
     */
    private static MethodType type6() {
        Class[] classArray;
        Class[] classArray2 = new Class[2];
        classArray2[0] = Integer.TYPE;
        classArray2[1] = Integer.TYPE;
        classArray = classArray2;
        return MethodType.methodType(String.class, classArray);
    }

    /**
     * Site in cell 7 applied to the regex source to produce the first value written.
     */
    private static String link7(Object object) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type3()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Same shape as link5 but with its own cell 8, used for the second name/value pair.
     */
    private static void link8(Object object, String string, String string2) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type5()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(object, string, string2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 9 twin of link6, called with a different int pair to yield the second field name.
     */
    private static String link9(int n, int n2) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type6()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 10 twin of link7, producing the second value read from the regex source.
     */
    private static String link10(Object object) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type3()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * One-argument void site in cell 11, called with the writer as the last step of convert.
     */
    private static void link11(Object object) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type4()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * No-argument void site in cell 12, run from the constructor.
     */
    private static void link12() {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(Bootstraps.bootstrapHandle(), MethodHandles.lookup(), "", Bootstraps.type7()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Empty parameter list with void return, the type expected by link12's call site.
     */
    private static MethodType type7() {
        Class[] classArray;
        Class[] classArray2 = new Class[0];
        classArray = classArray2;
        return MethodType.methodType(Void.TYPE, classArray);
    }

    // Lazily resolved call-site cells; a linkage failure is remembered and rethrown on every use.
    private static final class Linkage {
        /**
         * One slot per linked site, indices 0 to 12, each owned by exactly one helper above.
         * Adding a helper requires a new index and a larger array, or get and compareAndSet throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
        /**
         * The linked object: a CallSite for the linkN helpers, or the bootstrap MethodHandle for
         * slot 1; null whenever error is set.
         */
        final Object value;
        /**
         * The cached failure; when it is non-null, get throws it on every call.
         */
        final LinkageError error;

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        /**
         * Publishes a result only if the slot is still empty, then returns whatever the slot
         * holds. When two threads race, both end up using the first stored Linkage, so callers
         * must use the returned value rather than the one they built.
         */
        static Linkage keep(int n, Object object, LinkageError linkageError) {
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        /**
         * Returns the linked value or throws the stored error. Since keep never replaces a slot, a
         * failed link stays failed for the life of the class.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Converts a reflective exception into a LinkageError. An existing LinkageError cause is
         * returned as is; otherwise the most specific matching subtype replaces the
         * IncompatibleClassChangeError default. Example: a NoSuchMethodException without a cause
         * becomes a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            // The checks below only replace this default; an exception type that none of them
            // names stays an IncompatibleClassChangeError.
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The original cause is preferred as the new error's cause, and the exception itself
            // is used when it has none, so the stack trace is never lost.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        /**
         * Runs a bootstrap handle with the given arguments and validates the result. The argument
         * at index 2 must be the expected MethodType, because the target type is compared against
         * it.
         */
        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                // invokeWithArguments spreads the array into positional arguments and converts
                // them as needed, unlike the invokeExact calls used after linking.
                Object object = methodHandle.invokeWithArguments(objectArray);
                // A result that is not a CallSite is rejected here, and the catch below wraps the
                // resulting ClassCastException in a BootstrapMethodError.
                if (!(object instanceof CallSite)) throw new ClassCastException();
                // The target type must equal the requested type exactly; otherwise the later
                // invokeExact in a linkN helper would fail with a less direct error.
                if (!((CallSite)object).getTarget().type().equals(objectArray[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            }
            catch (Error error) {
                // Errors, including LinkageErrors raised during bootstrapping, pass through
                // unwrapped, which keeps them catchable by the linkN helpers.
                throw error;
            }
            catch (Throwable throwable) {
                // Every other failure is wrapped in BootstrapMethodError, a LinkageError, so the
                // linkN catch blocks record it in their cell.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Constant-style variant: the handle must take at least two parameters with a Lookup
         * first, and its result is passed through an identity handle for the class at index 2,
         * which casts it to that type.
         */
        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                // An unsuitable bootstrap signature is rejected before invocation with a
                // BootstrapMethodError, which the Error branch rethrows unchanged.
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke on the identity handle applies a reference cast, so a result that is not
                // an instance of the expected class fails with ClassCastException, wrapped below.
                return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown unchanged
            // even when it is checked. The RuntimeException return type only lets callers write
            // throw pass(t) so the compiler sees an exit.
            throw (T)throwable;
        }
    }
}
