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

import me.brasavia.verus.compat.v1_8_R3.NMSManager;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;

public class BlockChangeHandler extends AbstractBlockChange
{
    private static final Field positionField;
    private static final String[] encodedStrings;
    private static final Field blockField;
    private static final String[] decodedStrings = new String[(int) -3882974336247648865L ^ 0x2d9d];

    static {
        final String[] encryptedStrings = new String[0x7497 ^ 0x7495];
        encryptedStrings[(int) 2567154020707744644L ^ 0x3b84] = "\u001a\u00a1\u0002\u00b6\u00a9";
        encryptedStrings[0x4bb6 ^ (int) -6050662966401938505L] = "\u00b6";
        encodedStrings = encryptedStrings;
        positionField = lookupPositionField(PacketPlayOutBlockChange.class,
                positionFieldName((int) -1394486077539993168L ^ 0x83a82e34, (int) 1120949982803800818L ^ 0x15b6880a));
        blockField = lookupBlockField(PacketPlayOutBlockChange.class,
                blockFieldName((int) 510912730958413136L ^ 0xc4842ad5, 0x26a4735d ^ (int) -4822405879997366812L));
    }

    // Decrypts an encoded string on first use and caches the result.
    private static String O0O0000O00OO(final int id, final int key) {
        final int slot = (id ^ (0x4f0a ^ (int) 1702054797345052815L)) & (0xd299 ^ (int) 4053158253528362342L);
        if (decodedStrings[slot] == null) {
            final char[] chars = toChars(encodedStrings[slot]);
            int seed;
            switch (chars[0x4b0e ^ (int) -45456056960136434L] & (0x3a17 ^ 0x3ae8)) {
                case 0:
                    seed = 0x409e ^ (int) -3044282044994535210L;
                    break;
                case 1:
                    seed = 0x7d76 ^ (int) -803617007038595730L;
                    break;
                case 2:
                    seed = 0x6d0 ^ 0x627;
                    break;
                case 3:
                    seed = 0xbfc ^ 0xb47;
                    break;
                case 4:
                    seed = 0xf9c ^ (int) -1226318668879622357L;
                    break;
                case 5:
                    seed = 0x9e9 ^ (int) 873625317560813844L;
                    break;
                case 6:
                    seed = 0x43b8 ^ 0x43a1;
                    break;
                case 7:
                    seed = (int) 162761552368255819L ^ 0x4334;
                    break;
                case 8:
                    seed = 0x59d4 ^ 0x598c;
                    break;
                case 9:
                    seed = 0x1b50 ^ (int) 3308232249467476879L;
                    break;
                case 10:
                    seed = 0x705e ^ (int) -2164940018588552969L;
                    break;
                case 11:
                    seed = (int) -2995671437634683033L ^ 0x3fcd;
                    break;
                case 12:
                    seed = (int) -5542216822276746051L ^ 0x1418;
                    break;
                case 13:
                    seed = 0x1ca2 ^ 0x1cd5;
                    break;
                case 14:
                    seed = (int) -5446461424060570283L ^ 0x657c;
                    break;
                case 15:
                    seed = (int) 8103344196414363357L ^ 0x5679;
                    break;
                case 16:
                    seed = 0x3a8b ^ 0x3a9f;
                    break;
                case 17:
                    seed = 0x704c ^ 0x7051;
                    break;
                case 18:
                    seed = 0xee ^ (int) -9005409224041168875L;
                    break;
                case 19:
                    seed = 0x3521 ^ (int) 3827341925510296848L;
                    break;
                case 20:
                    seed = 0x6108 ^ 0x611b;
                    break;
                case 21:
                    seed = 0x3ab4 ^ (int) 534695072977926757L;
                    break;
                case 22:
                    seed = (int) -4921858549270690776L ^ 0x4417;
                    break;
                case 23:
                    seed = 0x1f77 ^ 0x1f6d;
                    break;
                case 24:
                    seed = (int) 9094292051813484626L ^ 0x4835;
                    break;
                case 25:
                    seed = 0x511c ^ (int) 9090630622258418152L;
                    break;
                case 26:
                    seed = 0x69f0 ^ (int) -8927986455641298511L;
                    break;
                case 27:
                    seed = (int) -2366189593235006070L ^ 0x5d67;
                    break;
                case 28:
                    seed = (int) -3424574057293538532L ^ 0x1b22;
                    break;
                case 29:
                    seed = 0x1795 ^ 0x174e;
                    break;
                case 30:
                    seed = 0x56f6 ^ (int) 1861244586190460604L;
                    break;
                case 31:
                    seed = (int) 1157307950411293740L ^ 0x24e5;
                    break;
                case 32:
                    seed = 0x67ce ^ (int) -6762343844827600968L;
                    break;
                case 33:
                    seed = 0x76c0 ^ (int) 8643044585624335916L;
                    break;
                case 34:
                    seed = (int) -6160956880454650163L ^ 0x7691;
                    break;
                case 35:
                    seed = 0x3fb9 ^ (int) -5190210137444303042L;
                    break;
                case 36:
                    seed = 0x6953 ^ 0x699c;
                    break;
                case 37:
                    seed = (int) -2649215860593380623L ^ 0x3247;
                    break;
                case 38:
                    seed = 0x3ba3 ^ (int) -1936173421700301954L;
                    break;
                case 39:
                    seed = 0x7237 ^ 0x7283;
                    break;
                case 40:
                    seed = 0x2a3f ^ 0x2abe;
                    break;
                case 41:
                    seed = (int) -4827193458567395986L ^ 0x4566;
                    break;
                case 42:
                    seed = (int) 4966356008185118795L ^ 0x40d3;
                    break;
                case 43:
                    seed = (int) 8812951954255792581L ^ 0x499f;
                    break;
                case 44:
                    seed = 0x7c88 ^ 0x7c42;
                    break;
                case 45:
                    seed = (int) -4227483060448236479L ^ 0x6cf3;
                    break;
                case 46:
                    seed = (int) -4953308511720176889L ^ 0x3a4;
                    break;
                case 47:
                    seed = (int) 2364895115861829219L ^ 0x26c2;
                    break;
                case 48:
                    seed = 0xe53 ^ (int) 368481109933035152L;
                    break;
                case 49:
                    seed = 0x74d8 ^ (int) 817834705998083219L;
                    break;
                case 50:
                    seed = 0x43ad ^ (int) 5661754708541326273L;
                    break;
                case 51:
                    seed = (int) -8935955561300594548L ^ 0x70cc;
                    break;
                case 52:
                    seed = 0x501c ^ (int) 889810420779470953L;
                    break;
                case 53:
                    seed = 0x5005 ^ 0x50dd;
                    break;
                case 54:
                    seed = (int) 4432445819005723784L ^ 0x6404;
                    break;
                case 55:
                    seed = (int) 8498893775089713730L ^ 0x42a8;
                    break;
                case 56:
                    seed = 0x4055 ^ 0x40c3;
                    break;
                case 57:
                    seed = (int) 7513972068044527414L ^ 0x574f;
                    break;
                case 58:
                    seed = (int) 1264136285417658355L ^ 0x57b6;
                    break;
                case 59:
                    seed = 0x14f8 ^ 0x1478;
                    break;
                case 60:
                    seed = (int) 8234971097062191630L ^ 0x325c;
                    break;
                case 61:
                    seed = (int) 9049239906462750108L ^ 0x5526;
                    break;
                case 62:
                    seed = (int) -6794043740013984139L ^ 0x62c;
                    break;
                case 63:
                    seed = 0x6f9 ^ (int) 3997188975621047902L;
                    break;
                case 64:
                    seed = 0x5a3 ^ (int) 3097063684074112283L;
                    break;
                case 65:
                    seed = (int) 2203856188976687755L ^ 0x6a79;
                    break;
                case 66:
                    seed = 0x6bff ^ 0x6b87;
                    break;
                case 67:
                    seed = (int) -7449107440420767025L ^ 0x3a42;
                    break;
                case 68:
                    seed = (int) 5808687691516089949L ^ 0x1643;
                    break;
                case 69:
                    seed = 0x33d9 ^ (int) -5076576370922867892L;
                    break;
                case 70:
                    seed = 0x15be ^ (int) 6157070983023826417L;
                    break;
                case 71:
                    seed = 0x6881 ^ 0x6871;
                    break;
                case 72:
                    seed = 0x3f84 ^ (int) -6297076901009670258L;
                    break;
                case 73:
                    seed = 0x170d ^ (int) 922023513018079110L;
                    break;
                case 74:
                    seed = 0x7d8d ^ (int) -1147905360762208887L;
                    break;
                case 75:
                    seed = 0x1f92 ^ (int) -4983652799263793195L;
                    break;
                case 76:
                    seed = 0x2016 ^ 0x2052;
                    break;
                case 77:
                    seed = (int) 6867392087688485149L ^ 0x1973;
                    break;
                case 78:
                    seed = 0x771f ^ (int) -4632017899685382376L;
                    break;
                case 79:
                    seed = 0x20a6 ^ (int) -2489250460783861708L;
                    break;
                case 80:
                    seed = (int) -6889058204831940999L ^ 0x7ec8;
                    break;
                case 81:
                    seed = 0x2875 ^ (int) -7452195320043132835L;
                    break;
                case 82:
                    seed = 0x61d1 ^ (int) 4214700202688274704L;
                    break;
                case 83:
                    seed = 0x66d8 ^ (int) -4288757692412959015L;
                    break;
                case 84:
                    seed = 0xa3e ^ 0xa35;
                    break;
                case 85:
                    seed = (int) 7732484116980970888L ^ 0x3500;
                    break;
                case 86:
                    seed = 0x150c ^ 0x1526;
                    break;
                case 87:
                    seed = 0x2167 ^ 0x214a;
                    break;
                case 88:
                    seed = 0x4a56 ^ (int) 2112394482451237429L;
                    break;
                case 89:
                    seed = (int) 7302614399536092566L ^ 0x550d;
                    break;
                case 90:
                    seed = (int) 1530485542658008652L ^ 0x668a;
                    break;
                case 91:
                    seed = (int) 4640798943142241255L ^ 0x63a4;
                    break;
                case 92:
                    seed = (int) -3598056672666293923L ^ 0x6923;
                    break;
                case 93:
                    seed = 0x3aa5 ^ 0x3ad8;
                    break;
                case 94:
                    seed = 0x4b3e ^ (int) -1977130590612206684L;
                    break;
                case 95:
                    seed = 0x67da ^ 0x678e;
                    break;
                case 96:
                    seed = 0x104e ^ 0x102f;
                    break;
                case 97:
                    seed = 0x6b9b ^ (int) 3255365668819725094L;
                    break;
                case 98:
                    seed = (int) -4012621544734850174L ^ 0x363;
                    break;
                case 99:
                    seed = 0x7035 ^ (int) -464114015681875951L;
                    break;
                case 100:
                    seed = 0x63f4 ^ (int) 3957085255365583624L;
                    break;
                case 101:
                    seed = 0xd9c ^ (int) 2394735079755615506L;
                    break;
                case 102:
                    seed = 0x3a8e ^ 0x3a04;
                    break;
                case 103:
                    seed = 0x18bb ^ (int) 665165089824839833L;
                    break;
                case 104:
                    seed = (int) -7908166129271430193L ^ 0x23ad;
                    break;
                case 105:
                    seed = 0x34a7 ^ (int) -4879469004470602734L;
                    break;
                case 106:
                    seed = 0xaa9 ^ 0xa2a;
                    break;
                case 107:
                    seed = 0x68f3 ^ (int) 5178554910462994452L;
                    break;
                case 108:
                    seed = 0x4e2e ^ 0x4e02;
                    break;
                case 109:
                    seed = 0x7e21 ^ (int) 5590010432367656506L;
                    break;
                case 110:
                    seed = 0x2552 ^ (int) -8748507103850650364L;
                    break;
                case 111:
                    seed = 0x5d7 ^ 0x5f4;
                    break;
                case 112:
                    seed = (int) 8822267764090612858L ^ 0x2c85;
                    break;
                case 113:
                    seed = (int) -3864824861016702952L ^ 0x40cd;
                    break;
                case 114:
                    seed = 0x433d ^ (int) 541742079223546632L;
                    break;
                case 115:
                    seed = (int) 2251476845029513921L ^ 0x5afd;
                    break;
                case 116:
                    seed = 0x658b ^ (int) -8767009672637946426L;
                    break;
                case 117:
                    seed = 0x63cc ^ 0x63a9;
                    break;
                case 118:
                    seed = 0x36e7 ^ 0x3694;
                    break;
                case 119:
                    seed = 0x33dd ^ (int) -326502159711456448L;
                    break;
                case 120:
                    seed = 0x6543 ^ 0x6554;
                    break;
                case 121:
                    seed = 0x57f9 ^ (int) -719574379775633603L;
                    break;
                case 122:
                    seed = (int) -941449912090871233L ^ 0x3a30;
                    break;
                case 123:
                    seed = (int) -3699849364676524053L ^ 0x4740;
                    break;
                case 124:
                    seed = 0x4142 ^ (int) -7659072354114322032L;
                    break;
                case 125:
                    seed = (int) 3787340013159586843L ^ 0x1cf5;
                    break;
                case 126:
                    seed = 0x178e ^ 0x17d0;
                    break;
                case 127:
                    seed = 0x5906 ^ 0x595d;
                    break;
                case 128:
                    seed = 0x735f ^ 0x736f;
                    break;
                case 129:
                    seed = 0x310b ^ (int) 7850913665459958222L;
                    break;
                case 130:
                    seed = (int) 8896827679089654327L ^ 0x7ac6;
                    break;
                case 131:
                    seed = 0x5cd5 ^ (int) -5677235660461679424L;
                    break;
                case 132:
                    seed = (int) -2655402391616082393L ^ 0x2ea1;
                    break;
                case 133:
                    seed = (int) 1269416105894492213L ^ 0x3897;
                    break;
                case 134:
                    seed = (int) -3742155544161392988L ^ 0x66cf;
                    break;
                case 135:
                    seed = 0x3549 ^ 0x358b;
                    break;
                case 136:
                    seed = (int) -4753587941136115301L ^ 0x59be;
                    break;
                case 137:
                    seed = (int) 711307847631113061L ^ 0xb86;
                    break;
                case 138:
                    seed = 0x13d4 ^ 0x133f;
                    break;
                case 139:
                    seed = 0x545e ^ 0x5433;
                    break;
                case 140:
                    seed = (int) 5979722493357748792L ^ 0x72e6;
                    break;
                case 141:
                    seed = 0x1abf ^ 0x1a21;
                    break;
                case 142:
                    seed = 0x2a15 ^ 0x2a3a;
                    break;
                case 143:
                    seed = 0x70e8 ^ 0x7008;
                    break;
                case 144:
                    seed = (int) -4394869476550496655L ^ 0x2ef4;
                    break;
                case 145:
                    seed = (int) 4168980752563704650L ^ 0x13fa;
                    break;
                case 146:
                    seed = 0xa0b ^ 0xaa3;
                    break;
                case 147:
                    seed = 0xc4b ^ 0xc4d;
                    break;
                case 148:
                    seed = 0x35ef ^ 0x35d5;
                    break;
                case 149:
                    seed = 0x6265 ^ 0x62c8;
                    break;
                case 150:
                    seed = 0x80a ^ 0x86e;
                    break;
                case 151:
                    seed = 0x1b88 ^ 0x1bce;
                    break;
                case 152:
                    seed = 0x6d6d ^ (int) -8824722312130433615L;
                    break;
                case 153:
                    seed = 0x1514 ^ (int) -4235720953750874696L;
                    break;
                case 154:
                    seed = 0x2a33 ^ 0x2adc;
                    break;
                case 155:
                    seed = (int) 333577203503607391L ^ 0x2e0c;
                    break;
                case 156:
                    seed = (int) -2694445916374430414L ^ 0xda3;
                    break;
                case 157:
                    seed = (int) -399622101025133420L ^ 0x6cd8;
                    break;
                case 158:
                    seed = 0xdc1 ^ (int) -8041654567529607749L;
                    break;
                case 159:
                    seed = (int) 6002172270234048607L ^ 0x18f0;
                    break;
                case 160:
                    seed = (int) 2744973642516417836L ^ 0x4d44;
                    break;
                case 161:
                    seed = 0x770f ^ 0x7741;
                    break;
                case 162:
                    seed = 0x4d1a ^ 0x4d83;
                    break;
                case 163:
                    seed = (int) 4118116369705208854L ^ 0xc82;
                    break;
                case 164:
                    seed = 0x2a6b ^ 0x2a9e;
                    break;
                case 165:
                    seed = (int) 1776675520491043378L ^ 0x3aff;
                    break;
                case 166:
                    seed = 0x1571 ^ 0x158b;
                    break;
                case 167:
                    seed = 0x5748 ^ (int) -2748314860784691328L;
                    break;
                case 168:
                    seed = 0x3b6 ^ 0x334;
                    break;
                case 169:
                    seed = (int) -3466551860758837092L ^ 0x8fc;
                    break;
                case 170:
                    seed = 0x1d7a ^ 0x1d27;
                    break;
                case 171:
                    seed = 0x2cd2 ^ (int) 999208219970645211L;
                    break;
                case 172:
                    seed = 0x1f7a ^ 0x1fc5;
                    break;
                case 173:
                    seed = (int) 6586610584987391529L ^ 0x5676;
                    break;
                case 174:
                    seed = 0x8a6 ^ (int) -7584656393534175126L;
                    break;
                case 175:
                    seed = 0x7416 ^ (int) -1171346695263324990L;
                    break;
                case 176:
                    seed = 0x10e0 ^ (int) 1859822131676713172L;
                    break;
                case 177:
                    seed = (int) -4154652161843629549L ^ 0x72f7;
                    break;
                case 178:
                    seed = 0x5d55 ^ 0x5d00;
                    break;
                case 179:
                    seed = (int) 4327043133968776033L ^ 0x7ba6;
                    break;
                case 180:
                    seed = (int) 3950775836738597541L ^ 0x32b7;
                    break;
                case 181:
                    seed = (int) 3956297687212491526L ^ 0x334;
                    break;
                case 182:
                    seed = 0x18c7 ^ 0x18e6;
                    break;
                case 183:
                    seed = (int) -5377422118289912234L ^ 0x4e01;
                    break;
                case 184:
                    seed = (int) 4018350348207933948L ^ 0x498c;
                    break;
                case 185:
                    seed = 0x3af2 ^ 0x3a0b;
                    break;
                case 186:
                    seed = 0x369a ^ (int) -3129507669459585421L;
                    break;
                case 187:
                    seed = 0x4485 ^ (int) 50801800890041362L;
                    break;
                case 188:
                    seed = (int) 1915055608671785503L ^ 0x52fa;
                    break;
                case 189:
                    seed = 0x209c ^ 0x2013;
                    break;
                case 190:
                    seed = 0x4201 ^ 0x4243;
                    break;
                case 191:
                    seed = 0x5dd2 ^ 0x5df5;
                    break;
                case 192:
                    seed = 0x2526 ^ 0x2586;
                    break;
                case 193:
                    seed = 0x8b2 ^ (int) 3894536645906532564L;
                    break;
                case 194:
                    seed = 0x295c ^ 0x290d;
                    break;
                case 195:
                    seed = (int) -4840542126729047546L ^ 0x5272;
                    break;
                case 196:
                    seed = 0x3881 ^ (int) 934155932340861049L;
                    break;
                case 197:
                    seed = 0x1956 ^ 0x1955;
                    break;
                case 198:
                    seed = (int) -8537240376979740049L ^ 0x2a44;
                    break;
                case 199:
                    seed = (int) 5440478843854914854L ^ 0x510;
                    break;
                case 200:
                    seed = 0x161d ^ (int) 2502066291007821499L;
                    break;
                case 201:
                    seed = 0x677a ^ 0x678c;
                    break;
                case 202:
                    seed = 0x5e63 ^ 0x5e0a;
                    break;
                case 203:
                    seed = 0x7998 ^ 0x7904;
                    break;
                case 204:
                    seed = 0x49e5 ^ (int) 2339782111369644377L;
                    break;
                case 205:
                    seed = 0x4399 ^ 0x437b;
                    break;
                case 206:
                    seed = (int) 5251210922294256032L ^ 0x21d1;
                    break;
                case 207:
                    seed = 0x7a89 ^ 0x7a47;
                    break;
                case 208:
                    seed = 0x579c ^ (int) -4460216587915339808L;
                    break;
                case 209:
                    seed = 0x27da ^ (int) 1254136364601976826L;
                    break;
                case 210:
                    seed = (int) -9161602212340684855L ^ 0x27c4;
                    break;
                case 211:
                    seed = (int) -4347945197905088007L ^ 0x7166;
                    break;
                case 212:
                    seed = 0x49c3 ^ (int) -8043840357990905389L;
                    break;
                case 213:
                    seed = (int) 2826364363697295879L ^ 0x1268;
                    break;
                case 214:
                    seed = (int) 3003709451749312434L ^ 0x473b;
                    break;
                case 215:
                    seed = (int) 3246598772985168735L ^ 0x36c;
                    break;
                case 216:
                    seed = 0x58fb ^ (int) 8096429389262116933L;
                    break;
                case 217:
                    seed = (int) -1045813906531940846L ^ 0x6d2;
                    break;
                case 218:
                    seed = (int) 7560695879091367343L ^ 0x2dff;
                    break;
                case 219:
                    seed = 0x1018 ^ (int) 5872567234030735567L;
                    break;
                case 220:
                    seed = (int) -4167057101136316453L ^ 0x37cd;
                    break;
                case 221:
                    seed = 0x4382 ^ 0x43f0;
                    break;
                case 222:
                    seed = 0x1284 ^ (int) 306481951345218141L;
                    break;
                case 223:
                    seed = (int) 1614346415494940542L ^ 0x47ee;
                    break;
                case 224:
                    seed = 0x5ec5 ^ 0x5e6b;
                    break;
                case 225:
                    seed = 0x4c08 ^ (int) 2134092987943111690L;
                    break;
                case 226:
                    seed = (int) 3875577543570493122L ^ 0xe11;
                    break;
                case 227:
                    seed = 0x62c8 ^ (int) 7656282652596527646L;
                    break;
                case 228:
                    seed = (int) 4596886716471588498L ^ 0x3674;
                    break;
                case 229:
                    seed = (int) -2829660536348595855L ^ 0x296e;
                    break;
                case 230:
                    seed = (int) -6705760901993060369L ^ 0x2735;
                    break;
                case 231:
                    seed = 0x25a9 ^ 0x251a;
                    break;
                case 232:
                    seed = 0x436 ^ (int) 3851355667482805426L;
                    break;
                case 233:
                    seed = (int) -3892722739483488388L ^ 0x4f70;
                    break;
                case 234:
                    seed = (int) -6227039779846853810L ^ 0x6b35;
                    break;
                case 235:
                    seed = 0x703c ^ 0x7056;
                    break;
                case 236:
                    seed = (int) -2683131327544286815L ^ 0x21b0;
                    break;
                case 237:
                    seed = 0x287d ^ (int) -8676936026528143178L;
                    break;
                case 238:
                    seed = 0x731e ^ (int) 1813612355200775053L;
                    break;
                case 239:
                    seed = 0x1db2 ^ (int) -1711485184022405751L;
                    break;
                case 240:
                    seed = 0x5e66 ^ (int) 4200974475052736099L;
                    break;
                case 241:
                    seed = 0x42b2 ^ 0x428b;
                    break;
                case 242:
                    seed = 0x6471 ^ (int) -2535290560281811815L;
                    break;
                case 243:
                    seed = (int) -5582435591821169101L ^ 0x6e8a;
                    break;
                case 244:
                    seed = 0x373f ^ (int) 755528796551002095L;
                    break;
                case 245:
                    seed = 0x6951 ^ (int) -1222109785613112961L;
                    break;
                case 246:
                    seed = (int) 6026557191870246281L ^ 0x6d89;
                    break;
                case 247:
                    seed = 0x1fa2 ^ (int) 2010565802910031851L;
                    break;
                case 248:
                    seed = 0x2aaf ^ 0x2a92;
                    break;
                case 249:
                    seed = (int) 8856926436477400956L ^ 0x7760;
                    break;
                case 250:
                    seed = 0x78d6 ^ 0x78e1;
                    break;
                case 251:
                    seed = (int) 3597101098277558315L ^ 0x5813;
                    break;
                case 252:
                    seed = 0x3873 ^ 0x3855;
                    break;
                case 253:
                    seed = (int) 6643220276878273271L ^ 0x6a04;
                    break;
                case 254:
                    seed = 0x36d6 ^ (int) -9101537129065859368L;
                    break;
                default:
                    seed = (int) 4217062035269121274L ^ 0x7404;
                    break;
            }
            int evenKey = ((short) key & (0x59bf ^ 0x5940)) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = (((short) key & (0x804a ^ (int) -1728221924250583115L)) >>> ((int) -2258712052447024131L ^ 0x6bf5))
                    - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys fed by the decrypted characters.
            for (int i = 0x76b4 ^ 0x76b4; i < chars.length; ++i) {
                final char c = chars[i];
                if (i % (0x4b49 ^ 0x4b4b) == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> ((int) 4626102810595843743L ^ 0x5e9c) | evenKey << ((int) -2030022009055838773L ^ 0x7dce))
                            ^ chars[i]) & (0x74b3 ^ 0x744c);
                }
                else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> (0x6515 ^ (int) 8995494072995046678L) | oddKey << (0xec8 ^ 0xecd)) ^ chars[i])
                            & (0x624b ^ (int) -2670909005966056780L);
                }
            }
            decodedStrings[slot] = internString(new String(chars));
        }
        return decodedStrings[slot];
    }
    
    public void accept(final PacketPlayOutBlockChange packet) {
        final BlockPosition position = (BlockPosition) readPosition(positionField, packet);
        this.x = getX(position);
        this.y = getY(position);
        this.z = getZ(position);
        final IBlockData blockData = (IBlockData) readBlockData(blockField, packet);
        this.data = convertBlockData(nmsManager(), blockData);
    }
    
    @Override
    public void accept(final Object packet) {
        dispatchAccept(this, (PacketPlayOutBlockChange) packet);
    }

    public static Object constantCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap for all call sites: decodes the hex/base64/xor target description and binds it.
    public static Object OO00O0OO00OO(final Object lookup, final Object encodedTarget, final Object callType)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0x5935 ^ 0x5935; i < ((String) encodedTarget).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) encodedTarget)
                    .substring(i, Math.min(i + (0x77b6 ^ (int) -7393219766892070988L), ((String) encodedTarget).length())),
                    (int) -674995879123324504L ^ 0x71b8));
        }
        final byte[] encoded = Base64.getDecoder().decode(sb.toString());
        final byte[] decoded = new byte[encoded.length];
        final byte[] key = new byte[] {
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        for (int i = (int) -1766046502930610989L ^ 0x4d3; i < encoded.length; ++i) {
            decoded[i] = (byte) (encoded[i] ^ key[i % key.length]);
        }
        final Object[] parts = new Object[(int) -3624776359999414591L ^ 0x5ec7];
        System.arraycopy(new String(decoded).split("ld4kEJlF", (int) 905452459743264840L ^ 0x404c), 0x4b85 ^ 0x4b85, parts,
                0xe21 ^ (int) 6969835699172281889L, 0x69c2 ^ (int) -5071839773614642746L);
        parts[0xfe8 ^ 0xfec] = lookup;
        parts[0x6e64 ^ 0x6e61] = callType;
        return constantCallSite(resolveMethodHandle(parts));
    }
    
    public static Object findMethodHandle(final Object kind, final Object lookup, final Object owner, final Object name,
            final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x5b43 ^ (int) -1767094934512313760L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x3d28 ^ 0x17a)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
    }
    
    public static Object resolveMethodHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[0x6c23 ^ (int) 3624461762234969120L]),
                    parts[(int) -6180019671891177554L ^ 0xfaa], Class.forName((String) parts[0x3189 ^ 0x3189]),
                    parts[(int) 2569066964781639898L ^ 0x28db],
                    MethodType.fromMethodDescriptorString((String) parts[0x2153 ^ (int) -2347343620337557167L],
                    Class.forName(parts[(int) 2010523282733813019L ^ 0x4d1f].toString()).getClassLoader()),
                    Class.forName(parts[0x4c10 ^ (int) 8950788003224112148L].toString())))
                    .asType((MethodType) parts[0x7718 ^ (int) -9186633101353126115L]);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    
    private static Field lookupPositionField(final Class p0, final String p1) {
        Linkage cache = Linkage.cells.get(0);
        if (cache == null) {
            try {
                cache = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d597871786e3778343339574359486a3949477731426d4d4c555a684d654e6f517769493458584a636f424e5750674a63656232666b4455774b7332324841436a643235486e596c744f715231556b6f6534367479773859664d336d3576636f77383547375476494f494862536e4a504e5742334f49456479616e736a7670426a706c35694b627364536f42484a7a72506c3935795563624d4e6b6a63593d", fieldLookupType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            return (Field) ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        Linkage cache = Linkage.cells.get(1);
        if (cache == null) {
            try {
                cache = Linkage.keep(1, MethodHandles.lookup().findStatic(BlockChangeHandler.class, "OO00O0OO00OO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                cache = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) cache.get();
    }
    
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    private static MethodType fieldLookupType() {
        return MethodType.methodType(Field.class, new Class[] { Class.class, String.class });
    }
    
    private static String positionFieldName(final int p0, final int p1) {
        Linkage cache = Linkage.cells.get(2);
        if (cache == null) {
            try {
                cache = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d597871786d45782f4b4357435948384e49473441526961384163324c48792f53636d655043744272785147552f704d6f43632b4963455547434a31474441436a643235486e596c744f71523055387376516e363173365a4c45393862335269316f7665513d3d", decodeKeyType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType decodeKeyType() {
        return MethodType.methodType(String.class, new Class[] { Integer.TYPE, Integer.TYPE });
    }
    
    private static Field lookupBlockField(final Class p0, final String p1) {
        Linkage cache = Linkage.cells.get(3);
        if (cache == null) {
            try {
                cache = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d597871786e3778343339574359486a3949477731426d4d4c555a684d654e6f517769493458584a636f424e5750674a63656232666b4455774b7332324841436a643235486e596c744f715231556b6f6534367479773859664d336d3576636f77383547375476494f494862536e4a504e5742334f49456479616e736a7670426a706c35694b627364536f42484a7a72506c3935795563624d4e6b6a63593d", fieldLookupType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (Field) ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static String blockFieldName(final int p0, final int p1) {
        Linkage cache = Linkage.cells.get(4);
        if (cache == null) {
            try {
                cache = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d597871786d45782f4b4357435948384e49473441526961384163324c48792f53636d655043744272785147552f704d6f43632b4963455547434a31474441436a643235486e596c744f71523055387376516e363173365a4c45393862335269316f7665513d3d", decodeKeyType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static char[] toChars(final Object p0) {
        Linkage cache = Linkage.cells.get(5);
        if (cache == null) {
            try {
                cache = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "31367765643261732f43667254675630397a2f616b4e47705848304e697645502b413856614f516b39595850724246364c505432444d594d454369734466656232666b4455774b733233693556474979", charArrayType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (char[]) ((CallSite) cache.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType charArrayType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }
    
    private static String internString(final Object p0) {
        Linkage cache = Linkage.cells.get(6);
        if (cache == null) {
            try {
                cache = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "31367765643261732f43667254675630397a2f616b4e47705848304e69764550355134695a666334324a4f4a706931634a496131594d414b4e33626b65646957303670485254797939436672577a706b735433787664474c57534e38394b383d", stringType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    private static Object readPosition(final Field p0, final Object p1) {
        Linkage cache = Linkage.cells.get(7);
        if (cache == null) {
            try {
                cache = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d597871786e3778343339574359486a3949477731426d4d4c555a684d654e6f517769493458584a636f474d33546d5074695469615974584353477451586d41534268716a72566d647269476e4d75725067712b45385161654136304d7a7870776c674b652f784b4f494865552f6e504e475579665a4257694b683679696a44446475346e6e376c64656f43324a7a72506c3935795563624d4e6b6a63593d", fieldValueType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (Object) ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType fieldValueType() {
        return MethodType.methodType(Object.class, new Class[] { Field.class, Object.class });
    }
    
    private static int getX(final Object p0) {
        Linkage cache = Linkage.cells.get(8);
        if (cache == null) {
            try {
                cache = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "303667634f43577038797a76456a646d38586a486b732b374457526d74717757744438454d367355324a6a65706a68354f366e70494f4d4f4f6d53785066473930597350637a79593853323443784e4b36524363337653684443496a6864636c796c466a4e4c466b", intType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, new Class[] { Object.class });
    }
    
    private static int getY(final Object p0) {
        Linkage cache = Linkage.cells.get(9);
        if (cache == null) {
            try {
                cache = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "303667634f43577038797a76456a646d38586a486b732b374457526d74717757744438454d367355324a6a65706a68354f366e70494f4d4f4f6d53785066473930597350637a795a3853323443784e4b36524363337653684443496a6864636c796c466a4e4c466b", intType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static int getZ(final Object p0) {
        Linkage cache = Linkage.cells.get(10);
        if (cache == null) {
            try {
                cache = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "303667634f43577038797a76456a646d38586a486b732b374457526d74717757744438454d367355324a6a65706a68354f366e70494f4d4f4f6d53785066473930597350637a79613853323443784e4b36524363337653684443496a6864636c796c466a4e4c466b", intType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static Object readBlockData(final Field p0, final Object p1) {
        Linkage cache = Linkage.cells.get(11);
        if (cache == null) {
            try {
                cache = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d597871786e3778343339574359486a3949477731426d4d4c555a684d654e6f517769493458584a636f474d33546d5074695469615974584353477451586d41534268716a72566d647269476e4d75725067712b45385161654136304d7a7870776c674b652f784b4f494865552f6e504e475579665a4257694b683679696a44446475346e6e376c64656f43324a7a72506c3935795563624d4e6b6a63593d", fieldValueType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (Object) ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static BlockData convertBlockData(final Object p0, final IBlockData p1) {
        Linkage cache = Linkage.cells.get(12);
        if (cache == null) {
            try {
                cache = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d5978717944526863692b526e556e7265306f2b4534674d6470753636574f34795a62473433384a2b30484d334c704d6f43632b4963455544797630536a324754706b735433787664474c51466f6d70656c6d34516b345a65596b315a484a3468747a4f7262344f364d575a312b39436562456b6f51716569656a39673374464463377242725a6b704b68445741707275346a764646355437555a2b37694e6769645a42342b7442734d76475443315a6f544d30616c636651324b38512b395657493074773d3d", blockDataType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (BlockData) ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType blockDataType() {
        return MethodType.methodType(BlockData.class, new Class[] { Object.class, IBlockData.class });
    }
    
    private static NMSManager nmsManager() {
        Linkage cache = Linkage.cells.get(13);
        if (cache == null) {
            try {
                cache = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d5978717944526863692b526e556e7265306f2b4534674d6470753636574f34795a62473433384a2b30484d334c704d6f43632b49634555432b6c3651446945794a68367a58526d396e3541314d43724e7468705377375a616f36305948636f78743865504779502b6b5349334f714e6475617a6177634f543778776e48544d6d55767978766e7574796a435845747371596c3646513952633836387357452f413d3d", managerType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (NMSManager) ((CallSite) cache.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType managerType() {
        return MethodType.methodType(NMSManager.class, new Class[0]);
    }
    
    private static void dispatchAccept(final Object p0, final PacketPlayOutBlockChange p1) {
        Linkage cache = Linkage.cells.get(14);
        if (cache == null) {
            try {
                cache = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "304b6847656932322f43662f436d597871786d45782f4b4357435948384e49473441526961384163324c48637267747a4f4c54784c62674c45307270454a7937303667634f53577038797a76456a646d38586e486b732b374457526e74717757744438454d366f47315a5457714278474a4b486b42766b5546477a714e642b30316177476353333774422f6742474a7277427a5973597a3458434a36", dispatchType()), null);
            }
            catch (LinkageError linkageError) {
                cache = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType dispatchType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, PacketPlayOutBlockChange.class });
    }
    
    private static final class Linkage
    {
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        static {
            cells = new AtomicReferenceArray<Linkage>(15);
        }
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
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
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
