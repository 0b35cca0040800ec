/*
 * Routes a Long and a StrictJsonWriter through call sites that are linked at run time rather than
 * through direct calls: the writer is started, given a string decoded from a one-entry table,
 * given the text form of the long, and then ended. Every helper has the same shape. It reads its
 * own slot in the shared Linkage array, links a CallSite on first use by invoking the static
 * bootstrap handle, caches either the site or the LinkageError, and then calls the site's target
 * with invokeExact. The bootstrap turns the call-site name into a list of parts and resolves a
 * static, virtual or special method handle from them. It then adapts that handle to the requested
 * type and freezes it in a ConstantCallSite. Slots are claimed with compareAndSet, so threads that
 * race during linking all end up sharing the first stored result.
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
 * Implements JsonConverter. The generic convert(Object) entry point forwards through a dynamically
 * linked site, while convert(Long, ...) writes the output step by step through the helpers below.
 */
class ExtendedLongConverter implements JsonConverter {

    /**
     * The steps must run in order: begin, then the decoded string, then the long's text, then end.
     * Each step uses its own cached call site, so the first call of each step pays the linking
     * cost.
     */
    public void convert(Long version, StrictJsonWriter response) {
        begin(response);
        // Both int arguments are formed by XORing two literals. The first acts as a table index
        // and the second as a decoding seed, both handed to the slot-3 call site. The String it
        // returns goes to the writer through slot 2.
        putString(response, decodeString(0xa92b73a1 ^ (int) 748500391808734865L, 0xe20e8ff1 ^ (int) -3309201640766026898L));
        // The boxed version is first turned into a primitive long through slot 6 and then into a
        // String through slot 5. The writer receives that String through slot 4.
        putText(response, longToString(toLong(version)));
        end(response);
    }

    /**
     * The cast throws ClassCastException for anything that is not a MethodHandle. A
     * ConstantCallSite's target can never be relinked, so each call site keeps the first handle
     * the bootstrap resolves for it.
     */
    public static Object wrapHandle(Object object) {
        return new ConstantCallSite((MethodHandle) object);
    }

    /**
     * Cache parallel to encoded, with one entry per table string. A null entry means that string
     * has not been decoded yet. Because the array has length 1, only index 0 is usable.
     */
    private static final String[] decoded = new String[1];

    // Decodes an entry of the encoded string table once and caches it.
    private static String decrypt(int index, int seed) {
        // The incoming index is first XORed and then ANDed with constants built from literals. Any
        // index that does not reduce to 0 overruns the one-element cache and throws
        // ArrayIndexOutOfBoundsException.
        index ^= 25904;
        index &= (int) 3977997202021693352L ^ 0xc857;
        // The check and the later store are not synchronized. Two threads may both decode the same
        // entry, and since the work is deterministic for the same seed, the later store just
        // overwrites an equal value.
        if (decoded[index] == null) {
            // The encoded entry is converted to a char array through slot 8. The loop below
            // rewrites this array in place, so it must be a private copy and not shared storage.
            char[] digits = toChars(encoded[index]);
            int primeMult;
            // One character of the encoded text, ANDed with a constant, picks a per-string
            // multiplier. Cases 0 through 254 each assign their own XOR-built value, and any
            // larger selector falls through to default. The multiplier therefore depends on the
            // data as well as on the seed.
            switch(digits[(int) -5167072590274991839L ^ 0x6921] & ((int) 6808515374619836366L ^ 0x3f31)) {
                case 0:
                    primeMult = 0x654a ^ 0x653e;
                    break;
                case 1:
                    primeMult = 0x43ab ^ (int) -7017672761447267481L;
                    break;
                case 2:
                    primeMult = 0x243f ^ (int) 1669132627480683573L;
                    break;
                case 3:
                    primeMult = (int) -7888523895207082218L ^ 0x47b6;
                    break;
                case 4:
                    primeMult = 0x234b ^ (int) -3130601000629427322L;
                    break;
                case 5:
                    primeMult = (int) 8539831882936764851L ^ 0x4936;
                    break;
                case 6:
                    primeMult = 0x1bfb ^ 0x1bf6;
                    break;
                case 7:
                    primeMult = 0x1dc7 ^ (int) -1773560165962867233L;
                    break;
                case 8:
                    primeMult = (int) 1355838707680151084L ^ 0x637;
                    break;
                case 9:
                    primeMult = (int) 968998188809718774L ^ 0xb32;
                    break;
                case 10:
                    primeMult = (int) 3342102589196994982L ^ 0x930;
                    break;
                case 11:
                    primeMult = 0x81c ^ 0x8c4;
                    break;
                case 12:
                    primeMult = 0x17b9 ^ (int) -5721509819731404941L;
                    break;
                case 13:
                    primeMult = (int) -1358564452839970514L ^ 0x2942;
                    break;
                case 14:
                    primeMult = 0x592b ^ (int) -1201505285600945835L;
                    break;
                case 15:
                    primeMult = (int) 3310782772846542646L ^ 0x3fd4;
                    break;
                case 16:
                    primeMult = 0x147c ^ (int) 67505121977701460L;
                    break;
                case 17:
                    primeMult = (int) -7711828287814629837L ^ 0x6ca;
                    break;
                case 18:
                    primeMult = 0x6e53 ^ (int) 2051114443122699874L;
                    break;
                case 19:
                    primeMult = (int) 1075625931663493998L ^ 0x4b6a;
                    break;
                case 20:
                    primeMult = 0x1290 ^ 0x124b;
                    break;
                case 21:
                    primeMult = 0x53ba ^ 0x5314;
                    break;
                case 22:
                    primeMult = 0x7d0e ^ (int) 7702803045402312108L;
                    break;
                case 23:
                    primeMult = (int) -3092116096497476633L ^ 0x1bb5;
                    break;
                case 24:
                    primeMult = 0x5f9a ^ (int) 3118612432646332351L;
                    break;
                case 25:
                    primeMult = (int) -5530791908621676008L ^ 0x1220;
                    break;
                case 26:
                    primeMult = 0x2b26 ^ 0x2b08;
                    break;
                case 27:
                    primeMult = 0x7350 ^ 0x736c;
                    break;
                case 28:
                    primeMult = 0x65e3 ^ 0x6567;
                    break;
                case 29:
                    primeMult = (int) -6866745914153742236L ^ 0x504e;
                    break;
                case 30:
                    primeMult = 0x369f ^ 0x362a;
                    break;
                case 31:
                    primeMult = 0x176a ^ 0x17ce;
                    break;
                case 32:
                    primeMult = (int) 5778939854670823367L ^ 0x7f26;
                    break;
                case 33:
                    primeMult = 0x323d ^ 0x32eb;
                    break;
                case 34:
                    primeMult = 0x4b76 ^ 0x4b2f;
                    break;
                case 35:
                    primeMult = 0x7a8a ^ 0x7a74;
                    break;
                case 36:
                    primeMult = 0x56cb ^ 0x56bc;
                    break;
                case 37:
                    primeMult = 0x38cd ^ (int) -8326351675950352297L;
                    break;
                case 38:
                    primeMult = 0x1b33 ^ (int) 7685921057970068247L;
                    break;
                case 39:
                    primeMult = 0x4722 ^ (int) 506432616212219722L;
                    break;
                case 40:
                    primeMult = 0x41c5 ^ (int) 7844516169938649459L;
                    break;
                case 41:
                    primeMult = (int) -557187412980109676L ^ 0x6ee1;
                    break;
                case 42:
                    primeMult = 0x45a7 ^ (int) -3086427171795745417L;
                    break;
                case 43:
                    primeMult = (int) 8650103952785809793L ^ 0x21eb;
                    break;
                case 44:
                    primeMult = 0x1210 ^ (int) -2927058918469266867L;
                    break;
                case 45:
                    primeMult = 0x4723 ^ 0x47a2;
                    break;
                case 46:
                    primeMult = (int) 5819004924515583627L ^ 0x666;
                    break;
                case 47:
                    primeMult = 0x385e ^ 0x384d;
                    break;
                case 48:
                    primeMult = (int) 6981395277231972604L ^ 0x609d;
                    break;
                case 49:
                    primeMult = (int) -1181091615280709553L ^ 0x4063;
                    break;
                case 50:
                    primeMult = 0x559c ^ 0x55c6;
                    break;
                case 51:
                    primeMult = (int) 8806863945487876743L ^ 0x23e;
                    break;
                case 52:
                    primeMult = (int) -5807008402252997302L ^ 0x5da4;
                    break;
                case 53:
                    primeMult = 0x1bdf ^ (int) -8455979681638769841L;
                    break;
                case 54:
                    primeMult = 0x2c22 ^ 0x2c5a;
                    break;
                case 55:
                    primeMult = 0x134d ^ (int) -8233020194067311796L;
                    break;
                case 56:
                    primeMult = 0xea9 ^ 0xe27;
                    break;
                case 57:
                    primeMult = 0x23e2 ^ 0x232b;
                    break;
                case 58:
                    primeMult = (int) 5422930612505834667L ^ 0x74cd;
                    break;
                case 59:
                    primeMult = 0x4952 ^ 0x49a4;
                    break;
                case 60:
                    primeMult = 0x24b6 ^ (int) 4134460137605702786L;
                    break;
                case 61:
                    primeMult = (int) -7139319974870358419L ^ 0x666e;
                    break;
                case 62:
                    primeMult = (int) 8436966097642606918L ^ 0x5106;
                    break;
                case 63:
                    primeMult = 0x7fb6 ^ 0x7f99;
                    break;
                case 64:
                    primeMult = (int) -6192022430446255460L ^ 0x28e;
                    break;
                case 65:
                    primeMult = (int) -4978028827352475529L ^ 0x583d;
                    break;
                case 66:
                    primeMult = (int) -353423293895653704L ^ 0x4623;
                    break;
                case 67:
                    primeMult = (int) -4576524551399121258L ^ 0x5eef;
                    break;
                case 68:
                    primeMult = 0x882 ^ (int) 6466908051151521852L;
                    break;
                case 69:
                    primeMult = 0x4048 ^ (int) 4435856598564356223L;
                    break;
                case 70:
                    primeMult = 0x4deb ^ (int) -8450471712499151571L;
                    break;
                case 71:
                    primeMult = (int) 8072881234629388951L ^ 0x6adf;
                    break;
                case 72:
                    primeMult = 0x6a17 ^ 0x6a53;
                    break;
                case 73:
                    primeMult = (int) -1494330950341859301L ^ 0x6822;
                    break;
                case 74:
                    primeMult = 0x198d ^ 0x1922;
                    break;
                case 75:
                    primeMult = 0xfb5 ^ 0xf40;
                    break;
                case 76:
                    primeMult = 0x4bf3 ^ (int) 2835659939941206870L;
                    break;
                case 77:
                    primeMult = 0x36f1 ^ 0x36c4;
                    break;
                case 78:
                    primeMult = 0x5eb4 ^ (int) -2812533503852257542L;
                    break;
                case 79:
                    primeMult = (int) 5019007668669398088L ^ 0x3c61;
                    break;
                case 80:
                    primeMult = 0x43f7 ^ (int) 6094523524616045473L;
                    break;
                case 81:
                    primeMult = 0x59d0 ^ 0x5947;
                    break;
                case 82:
                    primeMult = 0x71e8 ^ (int) 3568591732431942028L;
                    break;
                case 83:
                    primeMult = (int) 3093295765099923869L ^ 0x4965;
                    break;
                case 84:
                    primeMult = (int) -1213138200227208287L ^ 0x23bb;
                    break;
                case 85:
                    primeMult = 0x189 ^ 0x14c;
                    break;
                case 86:
                    primeMult = 0x1617 ^ 0x1607;
                    break;
                case 87:
                    primeMult = (int) -4063696423940496824L ^ 0x62a4;
                    break;
                case 88:
                    primeMult = 0x634 ^ (int) -8019744904265595351L;
                    break;
                case 89:
                    primeMult = 0x7820 ^ (int) -3885674328783554479L;
                    break;
                case 90:
                    primeMult = 0x51df ^ 0x5175;
                    break;
                case 91:
                    primeMult = 0x5573 ^ 0x55cb;
                    break;
                case 92:
                    primeMult = 0x63b4 ^ (int) 4890921440276144999L;
                    break;
                case 93:
                    primeMult = (int) -7087147564016852710L ^ 0x21aa;
                    break;
                case 94:
                    primeMult = 0x38db ^ 0x3821;
                    break;
                case 95:
                    primeMult = 0x41e5 ^ (int) 5137844491717198156L;
                    break;
                case 96:
                    primeMult = 0x54ed ^ 0x5478;
                    break;
                case 97:
                    primeMult = 0x206c ^ (int) -8463781012990582686L;
                    break;
                case 98:
                    primeMult = 0x66e6 ^ 0x666c;
                    break;
                case 99:
                    primeMult = 0xb51 ^ 0xbc2;
                    break;
                case 100:
                    primeMult = 0x2280 ^ 0x2255;
                    break;
                case 101:
                    primeMult = (int) 4717162886139481051L ^ 0xb1b;
                    break;
                case 102:
                    primeMult = 0xfee ^ 0xf73;
                    break;
                case 103:
                    primeMult = (int) -8363616908154497853L ^ 0x149f;
                    break;
                case 104:
                    primeMult = 0x823 ^ 0x8fd;
                    break;
                case 105:
                    primeMult = (int) -6521236591422191920L ^ 0x4637;
                    break;
                case 106:
                    primeMult = 0x5b62 ^ (int) 5014160480248290164L;
                    break;
                case 107:
                    primeMult = 0x10bb ^ (int) 7101006250954985696L;
                    break;
                case 108:
                    primeMult = 0x2a43 ^ 0x2a41;
                    break;
                case 109:
                    primeMult = (int) 3580529916153701482L ^ 0x2429;
                    break;
                case 110:
                    primeMult = 0x6f98 ^ (int) 3423826488170934073L;
                    break;
                case 111:
                    primeMult = 0x7a3 ^ (int) -9107562689009285254L;
                    break;
                case 112:
                    primeMult = 0x58a8 ^ 0x58c3;
                    break;
                case 113:
                    primeMult = 0x6c66 ^ (int) -6950727978082866085L;
                    break;
                case 114:
                    primeMult = (int) -5053642357958764011L ^ 0x1ab9;
                    break;
                case 115:
                    primeMult = (int) 1299700740637342888L ^ 0x3c14;
                    break;
                case 116:
                    primeMult = 0x43b0 ^ (int) -8997649111490477074L;
                    break;
                case 117:
                    primeMult = 0x7a23 ^ (int) -4865465465465439544L;
                    break;
                case 118:
                    primeMult = 0x4132 ^ (int) -8268531249958600312L;
                    break;
                case 119:
                    primeMult = 0x20dc ^ 0x20be;
                    break;
                case 120:
                    primeMult = 0x40d7 ^ 0x40c0;
                    break;
                case 121:
                    primeMult = 0x2faa ^ (int) -3503815460875391092L;
                    break;
                case 122:
                    primeMult = 0x5f57 ^ 0x5fb3;
                    break;
                case 123:
                    primeMult = 0x69a4 ^ (int) -2805598643497703153L;
                    break;
                case 124:
                    primeMult = 0x7225 ^ (int) -2048853460668878294L;
                    break;
                case 125:
                    primeMult = 0x5791 ^ 0x57ae;
                    break;
                case 126:
                    primeMult = 0xf3a ^ (int) -8205757682997522688L;
                    break;
                case 127:
                    primeMult = 0x7c85 ^ (int) 2925027128355355747L;
                    break;
                case 128:
                    primeMult = 0x7b94 ^ (int) -7416371182510769397L;
                    break;
                case 129:
                    primeMult = 0x1db4 ^ (int) 7847029576210324743L;
                    break;
                case 130:
                    primeMult = (int) -8766790320068199087L ^ 0x7d71;
                    break;
                case 131:
                    primeMult = 0x6c91 ^ 0x6c71;
                    break;
                case 132:
                    primeMult = 0x12bd ^ (int) -143292074773441868L;
                    break;
                case 133:
                    primeMult = 0x7e6a ^ 0x7e9d;
                    break;
                case 134:
                    primeMult = 0x323d ^ (int) -8120417829582261524L;
                    break;
                case 135:
                    primeMult = (int) -2750084078072997637L ^ 0x5814;
                    break;
                case 136:
                    primeMult = 0x336b ^ 0x3348;
                    break;
                case 137:
                    primeMult = (int) -4918569471905357666L ^ 0x20e8;
                    break;
                case 138:
                    primeMult = (int) -4072717865306787516L ^ 0x7111;
                    break;
                case 139:
                    primeMult = 0x7dc3 ^ (int) 3601910254763277738L;
                    break;
                case 140:
                    primeMult = (int) -7822182902640135078L ^ 0x345f;
                    break;
                case 141:
                    primeMult = 0x923 ^ (int) 5611214737447586204L;
                    break;
                case 142:
                    primeMult = 0x13d ^ (int) -6508744219480293006L;
                    break;
                case 143:
                    primeMult = 0x5b05 ^ 0x5b65;
                    break;
                case 144:
                    primeMult = 0x6bcd ^ 0x6b27;
                    break;
                case 145:
                    primeMult = 0x7f6f ^ 0x7fec;
                    break;
                case 146:
                    primeMult = 0x5939 ^ (int) -8146899807655405167L;
                    break;
                case 147:
                    primeMult = (int) 912814351516180021L ^ 0x1e6d;
                    break;
                case 148:
                    primeMult = (int) 306740078879713816L ^ 0x2af1;
                    break;
                case 149:
                    primeMult = 0x31ad ^ 0x31f2;
                    break;
                case 150:
                    primeMult = 0x2a70 ^ 0x2a43;
                    break;
                case 151:
                    primeMult = (int) -6999408297056913952L ^ 0x3537;
                    break;
                case 152:
                    primeMult = 0x2491 ^ 0x24a7;
                    break;
                case 153:
                    primeMult = 0x4d19 ^ (int) 1395177932346904013L;
                    break;
                case 154:
                    primeMult = 0x377d ^ 0x37f2;
                    break;
                case 155:
                    primeMult = 0x7ec0 ^ 0x7ebd;
                    break;
                case 156:
                    primeMult = 0x7fb3 ^ (int) 7081533376041090888L;
                    break;
                case 157:
                    primeMult = 0x2554 ^ (int) 123992536149665083L;
                    break;
                case 158:
                    primeMult = 0x708b ^ (int) 2241193971768389833L;
                    break;
                case 159:
                    primeMult = (int) -4120861459397726221L ^ 0x2f74;
                    break;
                case 160:
                    primeMult = 0x6164 ^ 0x6195;
                    break;
                case 161:
                    primeMult = 0x62d4 ^ (int) -7601711309234609642L;
                    break;
                case 162:
                    primeMult = (int) -2595947210877159755L ^ 0x368b;
                    break;
                case 163:
                    primeMult = (int) 1246858615533343129L ^ 0x11eb;
                    break;
                case 164:
                    primeMult = 0x5089 ^ (int) -7061706028886241194L;
                    break;
                case 165:
                    primeMult = 0x32b3 ^ (int) 2272576511821230806L;
                    break;
                case 166:
                    primeMult = (int) -8928868882442073163L ^ 0x4ba0;
                    break;
                case 167:
                    primeMult = (int) -2764098560654814462L ^ 0x537d;
                    break;
                case 168:
                    primeMult = 0x3d8d ^ (int) 1350097702205013446L;
                    break;
                case 169:
                    primeMult = (int) -5680741311552933719L ^ 0x301b;
                    break;
                case 170:
                    primeMult = (int) -7096127859596439259L ^ 0x51d8;
                    break;
                case 171:
                    primeMult = 0x7de9 ^ 0x7d3b;
                    break;
                case 172:
                    primeMult = 0x15fb ^ 0x1587;
                    break;
                case 173:
                    primeMult = (int) -5661267440206581825L ^ 0x6f32;
                    break;
                case 174:
                    primeMult = (int) -6039981850888221442L ^ 0x4cd9;
                    break;
                case 175:
                    primeMult = (int) 2304555060190789004L ^ 0x3d47;
                    break;
                case 176:
                    primeMult = 0x7077 ^ (int) 590936492898021585L;
                    break;
                case 177:
                    primeMult = 0x3e6e ^ 0x3e2f;
                    break;
                case 178:
                    primeMult = 0x4c72 ^ 0x4c86;
                    break;
                case 179:
                    primeMult = (int) -6324723017083488523L ^ 0x76ec;
                    break;
                case 180:
                    primeMult = 0x7baa ^ (int) 6598859715751476008L;
                    break;
                case 181:
                    primeMult = 0x6b3d ^ (int) -1482698254758941921L;
                    break;
                case 182:
                    primeMult = (int) -4587678169149978494L ^ 0x48cb;
                    break;
                case 183:
                    primeMult = 0xd8a ^ 0xd95;
                    break;
                case 184:
                    primeMult = 0x4681 ^ (int) -2709360057165789547L;
                    break;
                case 185:
                    primeMult = 0x55fe ^ 0x5523;
                    break;
                case 186:
                    primeMult = 0x255b ^ 0x2569;
                    break;
                case 187:
                    primeMult = (int) 2022435078176535030L ^ 0x718c;
                    break;
                case 188:
                    primeMult = 0x157b ^ 0x15f0;
                    break;
                case 189:
                    primeMult = 0x192c ^ 0x19e3;
                    break;
                case 190:
                    primeMult = 0x5e63 ^ (int) 1101284104944508463L;
                    break;
                case 191:
                    primeMult = (int) -930151218934706906L ^ 0xdfa;
                    break;
                case 192:
                    primeMult = (int) -311147381045304755L ^ 0x6266;
                    break;
                case 193:
                    primeMult = (int) -2789280714120487772L ^ 0x1c54;
                    break;
                case 194:
                    primeMult = 0x69f7 ^ (int) 8522815987014199803L;
                    break;
                case 195:
                    primeMult = 0x36ca ^ 0x362f;
                    break;
                case 196:
                    primeMult = (int) 2261042703565336632L ^ 0x3055;
                    break;
                case 197:
                    primeMult = (int) -2089744633113339037L ^ 0x1b90;
                    break;
                case 198:
                    primeMult = 0x2bb4 ^ 0x2bb4;
                    break;
                case 199:
                    primeMult = 0x954 ^ 0x953;
                    break;
                case 200:
                    primeMult = (int) -6630392691328807972L ^ 0xb7b;
                    break;
                case 201:
                    primeMult = 0x3993 ^ (int) 5179833925953927450L;
                    break;
                case 202:
                    primeMult = 0x4aef ^ (int) -3901874588941792655L;
                    break;
                case 203:
                    primeMult = 0x75c4 ^ 0x757f;
                    break;
                case 204:
                    primeMult = (int) -3772029485541469564L ^ 0x524c;
                    break;
                case 205:
                    primeMult = (int) 4367789243892774757L ^ 0x3731;
                    break;
                case 206:
                    primeMult = (int) 2864989597295735818L ^ 0x7492;
                    break;
                case 207:
                    primeMult = 0x3d3d ^ (int) 3012642283645320481L;
                    break;
                case 208:
                    primeMult = 0x5b4b ^ (int) 5189550005265914683L;
                    break;
                case 209:
                    primeMult = 0x3613 ^ 0x360d;
                    break;
                case 210:
                    primeMult = (int) -4467524182711701527L ^ 0x6f0a;
                    break;
                case 211:
                    primeMult = 0x409f ^ (int) -8217279392330530782L;
                    break;
                case 212:
                    primeMult = 0x3b8d ^ (int) -2182539480307582006L;
                    break;
                case 213:
                    primeMult = 0x4c6e ^ (int) 916158138174950647L;
                    break;
                case 214:
                    primeMult = 0x7712 ^ (int) 5516691333420447738L;
                    break;
                case 215:
                    primeMult = 0x6e0e ^ 0x6e6d;
                    break;
                case 216:
                    primeMult = (int) -2419972067068728931L ^ 0x291d;
                    break;
                case 217:
                    primeMult = 0x7e9d ^ (int) 7168294472789294675L;
                    break;
                case 218:
                    primeMult = (int) -1938775544816443110L ^ 0x6192;
                    break;
                case 219:
                    primeMult = (int) -3284538035881897971L ^ 0x10ce;
                    break;
                case 220:
                    primeMult = (int) 5412380583688929878L ^ 0x213;
                    break;
                case 221:
                    primeMult = 0x7fd6 ^ (int) 7789547353123356487L;
                    break;
                case 222:
                    primeMult = (int) -1689166373583819311L ^ 0x6d0b;
                    break;
                case 223:
                    primeMult = 0x6bc6 ^ 0x6bf6;
                    break;
                case 224:
                    primeMult = 0x5ce4 ^ (int) 7687057557856214053L;
                    break;
                case 225:
                    primeMult = 0x1d5c ^ (int) 5214199337973718287L;
                    break;
                case 226:
                    primeMult = 0x4b23 ^ (int) -1390614228947154099L;
                    break;
                case 227:
                    primeMult = 0x3f12 ^ 0x3f8e;
                    break;
                case 228:
                    primeMult = (int) -372178990875540602L ^ 0x314;
                    break;
                case 229:
                    primeMult = 0x61b6 ^ 0x611b;
                    break;
                case 230:
                    primeMult = 0x70b ^ 0x770;
                    break;
                case 231:
                    primeMult = 0x12c2 ^ (int) -7424426329249934751L;
                    break;
                case 232:
                    primeMult = 0x67b9 ^ (int) 7081729037571221323L;
                    break;
                case 233:
                    primeMult = 0x6703 ^ (int) 5090178240291563282L;
                    break;
                case 234:
                    primeMult = 0x2f7b ^ 0x2f2c;
                    break;
                case 235:
                    primeMult = 0x6d85 ^ 0x6d8e;
                    break;
                case 236:
                    primeMult = 0x59c5 ^ (int) -8916832919494829708L;
                    break;
                case 237:
                    primeMult = 0x26e2 ^ 0x261d;
                    break;
                case 238:
                    primeMult = 0x599b ^ (int) 7682143054412667151L;
                    break;
                case 239:
                    primeMult = 0x19b4 ^ (int) -8640170513768900296L;
                    break;
                case 240:
                    primeMult = (int) -1368696735957774517L ^ 0xf70;
                    break;
                case 241:
                    primeMult = (int) 7410819232906113674L ^ 0x72f9;
                    break;
                case 242:
                    primeMult = 0x478a ^ 0x474d;
                    break;
                case 243:
                    primeMult = (int) 5050221055730268914L ^ 0x3ab4;
                    break;
                case 244:
                    primeMult = 0x3f2b ^ (int) -2447506410913644678L;
                    break;
                case 245:
                    primeMult = (int) 2115149923014953791L ^ 0x4bb9;
                    break;
                case 246:
                    primeMult = (int) 5616580530284799084L ^ 0x243c;
                    break;
                case 247:
                    primeMult = 0x108b ^ (int) -2656076714366463940L;
                    break;
                case 248:
                    primeMult = 0x7570 ^ (int) 3147522604840023414L;
                    break;
                case 249:
                    primeMult = 0x1fbe ^ (int) 1664300248106803091L;
                    break;
                case 250:
                    primeMult = (int) -3258620919022593495L ^ 0x5ad5;
                    break;
                case 251:
                    primeMult = (int) -5277589292871288798L ^ 0x7845;
                    break;
                case 252:
                    primeMult = 0x5e09 ^ 0x5ebd;
                    break;
                case 253:
                    primeMult = 0x30a7 ^ (int) -4192853834357264209L;
                    break;
                case 254:
                    primeMult = (int) -7012747585009975761L ^ 0x7e0e;
                    break;
                default:
                    primeMult = 0x6fec ^ 0x6fa1;
                    break;
            }
            // The first key starts from the seed's low 16 bits, cast to short, ANDed with a
            // constant, minus the multiplier.
            int k1 = (short) seed & ((int) 1088340675537165943L ^ 0x5e88);
            k1 -= primeMult;
            // This keeps k1 inside 0..255 after the subtraction. For example, a masked seed of 10
            // with a multiplier of 30 gives -20, which becomes 236.
            if (k1 < 0) {
                k1 += 256;
            }
            // The second key is taken from a higher part of the same short seed. The seed is
            // masked and shifted right by 8 before the multiplier is subtracted, so k1 and k2 come
            // from different bits of one seed.
            int k2 = ((short) seed & (0xedae ^ (int) -5770846675996241327L)) >>> 8;
            k2 -= primeMult;
            // This is the same wrap into the byte range as for k1: a negative result has 256 added
            // back.
            if (k2 < 0) {
                k2 += 256;
            }
            // The start position is a constant formed by XORing two literals. Characters before it
            // are left untouched by the loop, including the character that chose the multiplier if
            // it lies there.
            for (int i = 0x3e9e ^ (int) -5203856202026434914L; i < digits.length; i++) {
                // The position's remainder against a fixed modulus decides which key stream is
                // used. Positions with remainder 0 use k1 and every other position uses k2, so the
                // two keys advance independently.
                int realIndex = i % (0xd0a ^ (int) -1204367494756692728L);
                char c = digits[i];
                int keyByte;
                if (realIndex == 0) {
                    // The character is XORed with the current key and written back. Its new value
                    // also becomes keyByte, which feeds the next key, so each output character
                    // depends on every earlier one in the same stream.
                    keyByte = digits[i] = (char) (c ^ k1);
                    // The key is rotated with a shift right combined with a shift left by
                    // XOR-built amounts, then XORed with the character just produced. This
                    // chaining means a change to one encoded character alters every later
                    // character in the stream.
                    k1 = (k1 >>> ((int) 2511783156298828101L ^ 0x4946) | k1 << (0x96c ^ (int) -8888666210435069591L)) ^ keyByte;
                    // Masking to 255 discards the bits the left shift pushed above the low byte,
                    // which keeps k1 a single byte for the next XOR.
                    k1 &= 255;
                } else {
                    keyByte = digits[i] = (char) (c ^ k2);
                    // This mirrors the k1 update for the other stream. Its shift amounts come from
                    // their own XOR-built constants.
                    k2 = (k2 >>> ((int) 2485903414244947659L ^ 0x36c8) | k2 << (0x4e67 ^ (int) 2414131276618419810L)) ^ keyByte;
                    // The mask here is also a literal-built constant and is not written as 255.
                    // Whatever it keeps limits how large k2 can grow between steps.
                    k2 &= (int) -1903138642088427443L ^ 0xb2;
                }
            }
            // The rewritten characters become a new String, which passes through the slot-9 site
            // before it is cached. Later calls with an index that reduces to the same slot return
            // this cached value and ignore their seed.
            decoded[index] = toText(new String(digits));
        }
        return decoded[index];
    }

    /**
     * Builds the final handle from the parts array filled in by bootstrap. Slot 3 is parsed as an
     * int kind, slot 4 is the lookup object, and several other slots give class names and a method
     * descriptor that are resolved with Class.forName. The descriptor is parsed with the class
     * loader of a named class. asType then adapts the found handle to the call-site type kept in
     * slot 5, and it throws WrongMethodTypeException when the types cannot be converted.
     */
    public static Object resolve(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        return ((MethodHandle) (findMethod(Integer.parseInt(((String) parts[3])), parts[4], Class.forName(((String) parts[0x464c ^ (int) 3415700968392640076L])), parts[(int) 1730554125852096739L ^ 0x38e2], MethodType.fromMethodDescriptorString(((String) parts[0x3eb8 ^ (int) 1723022273633337018L]), Class.forName(parts[(int) -1764052877896033314L ^ 0x5bda].toString()).getClassLoader()), Class.forName(parts[(int) -1765375105052954820L ^ 0x2f38].toString())))).asType(((MethodType) parts[5]));
    }

    // Bootstrap for the invokedynamic sites: the name holds hex-encoded, XOR-masked Base64 describing the target.
    public static Object bootstrap(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each two-character chunk of the name is parsed as one number in the given radix and
        // appended as a single char. The rebuilt text is then treated as Base64.
        StringBuilder decodedString = new StringBuilder();
        for(int i = 0; i < ((String) name).length(); i += 2) {
            // Math.min clamps the chunk end, so a name of odd length ends with a one-character
            // chunk instead of throwing StringIndexOutOfBoundsException. Characters that are not
            // valid digits make parseInt throw NumberFormatException, and the whole link then
            // fails.
            int val = Integer.parseInt(((String) name).substring(i, Math.min(i + ((int) -5064449809935496110L ^ 0xc50), ((String) name).length())), 0x5d6b ^ (int) -5275758318248239749L);
            decodedString.append((char) val);
        }
        // Base64.getDecoder() uses the basic alphabet and throws IllegalArgumentException on
        // malformed input. The call site then reports that failure as a BootstrapMethodError.
        byte[] bytes = Base64.getDecoder().decode(decodedString.toString());
        byte[] xored = new byte[bytes.length];
        // getBytes() uses the platform default charset, so the key bytes, and with them the
        // decoded parts, can differ between platforms if the key contains non-ASCII characters.
        byte[] lockBytes = "XOR_KEY_PLACEHOLDER".getBytes();
        for (int i = 0x6ee5 ^ (int) 6038973701804814053L; i < bytes.length; i++) {

            // The key repeats cyclically. Byte i is paired with key byte i modulo the key length,
            // so input longer than the key reuses it from the start.
            byte lockByte = lockBytes[i % lockBytes.length];

            // XOR is its own inverse, so applying the same key again would restore the
            // Base64-decoded bytes.
            xored[i] = (byte) (bytes[i] ^ lockByte);
        }

        // The array is sized by a literal-built constant. It must be at least large enough for
        // slot 5 and for the slice copied below, or the stores that follow will throw.
        Object[] parts = new Object[0x2991 ^ (int) -441584773320660585L];

        // The XORed bytes are turned into a String with the default charset and split with a fixed
        // limit. A contiguous slice of the pieces is then copied into parts. Too few pieces make
        // arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(new String(xored).split("", 0x2297 ^ (int) 911894640104317587L), 0x24b ^ (int) -4445478033976982965L, parts, (int) -2650988681359248068L ^ 0x353c, (int) 8006460016368303601L ^ 0x3df5);

        // The caller's lookup is placed into the slot that resolve reads as the lookup. This works
        // only because the JVM or Linkage.site passes a MethodHandles.Lookup as the first
        // bootstrap argument.
        parts[0x1092 ^ (int) 5356342530470318230L] = lookup;
        // Slot 5 holds the requested call-site type, which resolve later uses in asType. Without
        // it the found handle might not exactly match the type the caller's invokeExact expects.
        parts[5] = type;

        // The handle is wrapped in a ConstantCallSite. Linkage.site then checks that the site's
        // target type equals the requested type.
        return wrapHandle(resolve(parts));
    }

    /**
     * The numeric kind selects the lookup operation. 994 means findStatic, a second literal-built
     * value means findVirtual, and every other value means findSpecial with caller as the special
     * caller. findSpecial needs a lookup that has private access to that caller class, or it
     * throws IllegalAccessException.
     */
    public static Object findMethod(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == 994 ? ((MethodHandles.Lookup) lookup).findStatic(((Class) owner), ((String) name), ((MethodType) type)) : ((Integer) kind).intValue() == (0x5d24 ^ (int) -6883464164547749147L) ? ((MethodHandles.Lookup) lookup).findVirtual(((Class) owner), ((String) name), ((MethodType) type)) : ((MethodHandles.Lookup) lookup).findSpecial(((Class) owner), ((String) name), ((MethodType) type), ((Class) caller));
    }

    @Override
    public void convert(Object version, StrictJsonWriter response) {
        // The cast throws ClassCastException for a non-Long value, while null passes through the
        // cast. The actual work is delegated to whatever the slot-10 call site is linked to, using
        // the (Object, Long, StrictJsonWriter) void type.
        dispatch(this, (Long) version, response);
    }

    private static void begin(Object target) {
        // Slot 0 belongs to this helper. A non-null cell means linking was already attempted, and
        // it holds either the CallSite or the LinkageError that attempt produced.
        Linkage payload = Linkage.cells.get(0);
        if (payload == null) try {
            // Linking asks the static bootstrap handle for a site using this class's lookup, an
            // empty name and the (Object) void type. Linkage.site rejects any result whose target
            // type differs from that type.
            payload = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType()), null);
        } catch (final LinkageError error) {
            // A failed link is cached as an error, so every later call rethrows the same
            // LinkageError from get() and does not try linking again.
            payload = Linkage.keep(0, null, error);
        }
        try {
            ((CallSite) payload.get()).getTarget().invokeExact(target);
        } catch (final Throwable signal) {
            // pass rethrows the original throwable unchanged, checked exceptions included, so
            // failures inside the target reach the caller of convert without being wrapped.
            throw Linkage.pass(signal);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap MethodHandle itself. Every other slot relies on it, so a
        // failure stored here makes every later link fail with the same error.
        Linkage payload = Linkage.cells.get(1);
        if (payload == null) try {
            // This looks up a static method of this class whose type is (Object, Object, Object)
            // Object, as built by bootstrapType. It must match the three-argument form that
            // Linkage.site passes through invokeWithArguments.
            payload = Linkage.keep(1, MethodHandles.lookup().findStatic(ExtendedLongConverter.class, "", bootstrapType()), null);
        } catch (final ReflectiveOperationException e) {
            // A reflective lookup failure is turned into the matching LinkageError subclass by
            // Linkage.failure, so only unchecked errors are cached and rethrown.
            payload = Linkage.keep(1, null, Linkage.failure(e));
        } catch (final LinkageError error) {
            payload = Linkage.keep(1, null, error);
        }
        return (MethodHandle) payload.get();
    }

    private static MethodType bootstrapType() {
        // All three parameters and the return type are Object. This lets invokeWithArguments pass
        // a Lookup, a String name and a MethodType without any adaptation.
        final Class<?>[] parameters = new Class[] {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType objectToVoidType() {
        // This type is used by both begin and end. Its Object parameter lets any writer instance
        // be passed to invokeExact without a cast.
        final Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void putString(Object key, String value) {
        // Slot 2 is linked with the (Object, String) void type. invokeExact below therefore needs
        // the static types of key and value to be exactly Object and String, which the parameter
        // declarations ensure.
        Linkage payload = Linkage.cells.get(2);
        if (payload == null) try {
            payload = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToVoidType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(2, null, error);
        }
        try {
            ((CallSite) payload.get()).getTarget().invokeExact(key, value);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static MethodType objectStringToVoidType() {
        // This type is shared by putString and putText, which use separate slots 2 and 4. The same
        // type can therefore link to different targets.
        final Class<?>[] parameters = new Class[] {Object.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String decodeString(int index, int seed) {
        // Slot 3 is linked with the (int, int) String type. Both arguments are passed unboxed, and
        // the cast on the result is required for invokeExact to match that return type.
        Linkage payload = Linkage.cells.get(3);
        if (payload == null) try {
            payload = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntToStringType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(3, null, error);
        }
        try {
            // The result is cast to String inside the invocation expression. invokeExact checks
            // the call's symbolic type, including the return type, against the target's type.
            return (String) ((CallSite) payload.get()).getTarget().invokeExact(index, seed);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static MethodType intIntToStringType() {
        // Primitive int parameters must be kept here. Any boxed form would make invokeExact throw
        // WrongMethodTypeException against a site linked with the int type.
        final Class<?>[] parameters = new Class[] {int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static void putText(Object key, String value) {
        // Slot 4 links independently of slot 2, even though its type is the same (Object, String)
        // void. The two helpers may resolve to different methods.
        Linkage payload = Linkage.cells.get(4);
        if (payload == null) try {
            payload = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectStringToVoidType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(4, null, error);
        }
        try {
            ((CallSite) payload.get()).getTarget().invokeExact(key, value);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static String longToString(long id) {
        // Slot 5 is linked with (long) String. The argument stays a primitive long throughout, so
        // no boxing happens across the call.
        Linkage payload = Linkage.cells.get(5);
        if (payload == null) try {
            payload = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToStringType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(5, null, error);
        }
        try {
            // The cast on the result is part of the exact type check, just as in decodeString.
            return (String) ((CallSite) payload.get()).getTarget().invokeExact(id);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static MethodType longToStringType() {
        final Class<?>[] parameters = new Class[] {long.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static long toLong(Object value) {
        // Slot 6 is linked with (Object) long. The boxed value reaches the target as a plain
        // Object, and the primitive result comes back through the (long) cast.
        Linkage payload = Linkage.cells.get(6);
        if (payload == null) try {
            payload = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLongType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(6, null, error);
        }
        try {
            return (long) ((CallSite) payload.get()).getTarget().invokeExact(value);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static MethodType objectToLongType() {
        final Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(long.class, parameters);
    }

    private static void end(Object target) {
        // Slot 7 uses the same (Object) void type as begin in slot 0. The two helpers still cache
        // separate sites and may link to different targets.
        Linkage payload = Linkage.cells.get(7);
        if (payload == null) try {
            payload = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(7, null, error);
        }
        try {
            ((CallSite) payload.get()).getTarget().invokeExact(target);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static char[] toChars(Object text) {
        // Slot 8 is linked with (Object) char[]. decrypt feeds it the encoded entry and then edits
        // the returned array in place.
        Linkage payload = Linkage.cells.get(8);
        if (payload == null) try {
            payload = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCharsType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(8, null, error);
        }
        try {
            return (char[]) ((CallSite) payload.get()).getTarget().invokeExact(text);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static MethodType objectToCharsType() {
        final Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    private static String toText(Object text) {
        // Slot 9 is linked with (Object) String. decrypt passes each freshly decoded String
        // through it before caching.
        Linkage payload = Linkage.cells.get(9);
        if (payload == null) try {
            payload = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(9, null, error);
        }
        try {
            return (String) ((CallSite) payload.get()).getTarget().invokeExact(text);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static MethodType objectToStringType() {
        final Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * The table of encoded strings read by decrypt. It is final and filled once in the static
     * initializer below, so its length, one, never changes.
     */
    private static final String[] encoded;

    static {
        String[] strings = new String[1];
        // The store index is built by XORing two literals. It must reduce to 0, the only valid
        // index of the one-element array, or class initialization fails with
        // ExceptionInInitializerError.
        strings[(int) 7809828055551081377L ^ 0x7ba1] = "";
        encoded = strings;
    }

    /**
     * Holds the result of one linking attempt, either a value or a LinkageError. The shared cells
     * array gives each helper its own slot.
     */
    private static final class Linkage {
        /**
         * Eleven slots, one per helper. Slot 0 is begin, 1 the bootstrap handle, 2 putString, 3
         * decodeString, 4 putText, 5 longToString, 6 toLong, 7 end, 8 toChars, 9 toText and 10
         * dispatch. Adding a helper needs a new index and a larger length.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int index, final Object value, final LinkageError error) {
            // compareAndSet stores the record only if the slot is still empty. A thread that loses
            // the race discards its own result and reads back the winner's record instead.
            cells.compareAndSet(index, null, new Linkage(value, error));
            // The stored record is returned, not the one just built. This way every caller sees
            // the same CallSite or error, no matter which thread linked first.
            return cells.get(index);
        }

        Object get() {
            // A cached error is rethrown on every call. A link that failed once therefore keeps
            // failing for the life of the class, with the original error object each time.
            if (error != null)
                throw error;
            return value;
        }

        static Object site(final MethodHandle boot, final Object... arguments) {
            try {
                // The arguments are passed in the usual bootstrap order: lookup, name, then type.
                // The type at index 2 is reused below as the expected target type.
                final Object link = boot.invokeWithArguments(arguments);
                // A bootstrap result that is not a CallSite is rejected with ClassCastException.
                // The catch below then wraps that exception in BootstrapMethodError.
                if (!(link instanceof CallSite))
                    throw new ClassCastException();
                // Requires the target type to equal the requested type exactly. Without this
                // check, the later invokeExact calls would fail at call time with less context.
                if (!((CallSite) link).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return link;
            } catch (final Error boom) {
                throw boom;
            } catch (final Throwable fault) {
                throw new BootstrapMethodError(fault);
            }
        }

        static Object constant(final MethodHandle boot, final Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, and its first parameter must be
                // MethodHandles.Lookup. Otherwise a plain BootstrapMethodError is thrown before
                // the handle is invoked.
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // The bootstrap result is passed through an identity handle typed by arguments[2],
                // which enforces that the produced value has that type.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(boot.invokeWithArguments(arguments));
            } catch (final Error boom) {
                throw boom;
            } catch (final Throwable fault) {
                throw new BootstrapMethodError(fault);
            }
        }

        static LinkageError failure(final ReflectiveOperationException exception) {
            // When the reflective exception already wraps a LinkageError, that error is returned
            // directly, so the more specific underlying error is kept.
            if (exception.getCause() instanceof LinkageError)
                return (LinkageError) exception.getCause();
            // IncompatibleClassChangeError is the fallback. The checks below replace it for the
            // specific exception types, and because each check overwrites the previous one, only
            // the matching subclass remains.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException)
                error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException)
                error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException)
                error = new NoSuchFieldError(exception.getMessage());
            // The cause is set to the exception's own cause when it has one, and to the exception
            // itself otherwise. This keeps the reflective detail visible in stack traces.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Because of the unchecked cast to the inferred T, the compiler treats any throwable as
         * thrown without needing a throws clause at the call site. The method never returns, and
         * its RuntimeException return type only lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    private static void dispatch(Object target, Long version, StrictJsonWriter response) {
        // Slot 10 is linked with (Object, Long, StrictJsonWriter) void. The receiver goes in as
        // Object, so invokeExact matches this declared parameter type and not the converter's
        // class.
        Linkage payload = Linkage.cells.get(10);
        if (payload == null) try {
            payload = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dispatchType()), null);
        } catch (final LinkageError error) {
            payload = Linkage.keep(10, null, error);
        }
        try {
            ((CallSite) payload.get()).getTarget().invokeExact(target, version, response);
        } catch (final Throwable signal) {
            throw Linkage.pass(signal);
        }
    }

    private static MethodType dispatchType() {
        // The middle parameter is the boxed Long class and not long. This matches dispatch's
        // signature, so invokeExact sees an identical type.
        final Class<?>[] parameters = new Class[] {Object.class, Long.class, StrictJsonWriter.class};
        return MethodType.methodType(void.class, parameters);
    }
}
