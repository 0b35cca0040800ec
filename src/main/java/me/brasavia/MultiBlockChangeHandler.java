/*
 * Turns a Minecraft 1.8 multi-block-change packet into the chunk coordinates and the array of
 * Position entries that this class inherits from ChunkChanges. The static initializer resolves two
 * private fields of PacketPlayOutMultiBlockChange into cached Field objects, and accept later
 * reads those fields through them. Nearly every helper call goes through a lazily linked CallSite.
 * Each site sits in its own slot of Linkage.cells, and a linkage failure is stored in that slot.
 * The static fields must be resolved before accept runs, because accept reads them without any
 * null check.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.v1_8_R3.NMSManager;

import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ChunkCoordIntPair;
import net.minecraft.server.v1_8_R3.IBlockData;
import net.minecraft.server.v1_8_R3.PacketPlayOutMultiBlockChange;

/**
 * Each accept call replaces chunkX, chunkZ and changes wholesale, so one instance holds only the
 * packet it was given last.
 */
public class MultiBlockChangeHandler extends ChunkChanges {

    /**
     * Reflective handle to the packet field that holds the chunk coordinate pair; accept reads it
     * through readChunkField.
     */
    private static final Field chunkCoordField;
    private static final String[] decryptedStrings = new String[0x21bc ^ (int) -4046964532730388040L];
    /**
     * Reflective handle to the packet field that holds the MultiBlockChangeInfo array; accept
     * reads it through readChangesField.
     */
    private static final Field changesField;
    private static final String[] encryptedStrings;

    static {
        String[] strings = new String[4];
        strings[0] = "";
        strings[1] = "";
        strings[2] = "";
        strings[3] = "";
        encryptedStrings = strings;
        Class packetClass = PacketPlayOutMultiBlockChange.class;
        // Two-entry array, one slot filled by fieldNameA and one by fieldDescA, which findFieldA
        // then uses to locate the chunk field on the packet class.
        String[] chunkFieldNames = new String[0x6390 ^ (int) -831737562379820142L];
        chunkFieldNames[0x6cc ^ (int) 6201503579342112460L] = MultiBlockChangeHandler.fieldNameA(0xf4c53bab ^ (int) -9091388344683701642L,
                0xfdc9b19d ^ (int) -5200586748366651550L);
        chunkFieldNames[0x6d81 ^ 0x6d80] = MultiBlockChangeHandler.fieldDescA(0xbc4d09cd ^ 0x6812, 0x3a793ba5 ^ (int) -2233892647624223018L);
        // If findFieldA fails, the exception escapes the static initializer and the class cannot
        // be loaded, so no instance can ever reach accept.
        chunkCoordField = MultiBlockChangeHandler.findFieldA(packetClass, chunkFieldNames);
        Class changesPacketClass = PacketPlayOutMultiBlockChange.class;
        // Same two-entry scheme as the chunk field: one slot from fieldNameB, one from fieldDescB,
        // then passed to findFieldB.
        String[] changesFieldNames = new String[(int) 2632025223926401238L ^ 0x48d4];
        changesFieldNames[(int) -2728202130232938365L ^ 0x7083] = MultiBlockChangeHandler.fieldNameB(0xf7664534 ^ 0x24ea, 0xffa54927 ^ 0x5857);
        changesFieldNames[(int) -2548251014939530696L ^ 0x2a39] = MultiBlockChangeHandler.fieldDescB((int) -113334836797617219L ^ 0xd6022a61,
                (int) 5617496672578833501L ^ 0xf10c0cf5);
        // The chunk field is resolved before the changes field, and both are resolved before
        // initSites. A failure in either stops initialization before the later steps run.
        changesField = MultiBlockChangeHandler.findFieldB(changesPacketClass, changesFieldNames);
        // Runs last in class initialization, after both Field constants are assigned, through the
        // void call site in cell 7.
        MultiBlockChangeHandler.initSites();
    }

    /**
     * Wraps the handle in a ConstantCallSite, so the site's target can never be relinked. A
     * non-MethodHandle argument fails here with ClassCastException.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * The cast throws ClassCastException for any other packet type. The real work is routed
     * through the call site in cell 8, whose type takes the handler as Object and the packet as
     * its exact class.
     */
    @Override
    public void accept(Object packet) {
        MultiBlockChangeHandler.dispatchAccept(this, (PacketPlayOutMultiBlockChange) packet);
    }

    /**
     * Each construction runs the no-argument call site in cell 9. The first construction links
     * that site, and any linkage error is cached and rethrown on later constructions.
     */
    public MultiBlockChangeHandler() {
        MultiBlockChangeHandler.initConstructor();
    }

    // Decodes the encrypted string at the given slot once and caches the result.
    private static String decrypt(int index, int key) {
        int slot = (index ^ (0x3e1e ^ 0x5fc0)) & (0xb684 ^ (int) -5977881051899344517L);
        if (decryptedStrings[slot] == null) {
            char[] chars = MultiBlockChangeHandler.toCharArraySite(encryptedStrings[slot]);
            int offset;
            switch (chars[(int) -2927000111777039537L ^ 0x3b4f] & (0x3b06 ^ 0x3bf9)) {
                case 0:
                    offset = (int) 4589571480928405023L ^ 0x469c;
                    break;
                case 1:
                    offset = 0x195c ^ 0x19b6;
                    break;
                case 2:
                    offset = (int) -5425212897997328360L ^ 0x7061;
                    break;
                case 3:
                    offset = 0x5039 ^ 0x500f;
                    break;
                case 4:
                    offset = 0x6dd9 ^ 0x6d34;
                    break;
                case 5:
                    offset = 0x177a ^ 0x1721;
                    break;
                case 6:
                    offset = (int) -1529885565791472386L ^ 0x742a;
                    break;
                case 7:
                    offset = (int) -8443220867105662798L ^ 0x5867;
                    break;
                case 8:
                    offset = (int) -287013951219142056L ^ 0x724d;
                    break;
                case 9:
                    offset = (int) 2051115272051375025L ^ 0x3b51;
                    break;
                case 10:
                    offset = (int) -9155673164607385718L ^ 0xf84;
                    break;
                case 11:
                    offset = (int) -572928511069647401L ^ 0xdee;
                    break;
                case 12:
                    offset = 0x7ea0 ^ (int) -5682931049089171901L;
                    break;
                case 13:
                    offset = 0x761f ^ 0x764f;
                    break;
                case 14:
                    offset = (int) 2209010042357709640L ^ 0x7bd2;
                    break;
                case 15:
                    offset = (int) 3105791641735165735L ^ 0x779c;
                    break;
                case 16:
                    offset = (int) -3054590589275209682L ^ 0x5d;
                    break;
                case 17:
                    offset = (int) -1744931185278045124L ^ 0x340b;
                    break;
                case 18:
                    offset = 0x3979 ^ (int) -8150925291523393067L;
                    break;
                case 19:
                    offset = 0x3b86 ^ 0x3b9b;
                    break;
                case 20:
                    offset = (int) -2502986582240247280L ^ 0x4285;
                    break;
                case 21:
                    offset = (int) 6594404997146875355L ^ 0x15c8;
                    break;
                case 22:
                    offset = 0x138 ^ 0x1b7;
                    break;
                case 23:
                    offset = 0x19bc ^ (int) -7080784436823844428L;
                    break;
                case 24:
                    offset = 0x7288 ^ (int) -2973602186270838124L;
                    break;
                case 25:
                    offset = 0x4a7e ^ (int) -87939940716885407L;
                    break;
                case 26:
                    offset = (int) -3529175769584482361L ^ 0x473b;
                    break;
                case 27:
                    offset = 0x16c1 ^ 0x1672;
                    break;
                case 28:
                    offset = 0x641f ^ (int) 2463480296230642837L;
                    break;
                case 29:
                    offset = (int) -6676171510786266526L ^ 0x6a9b;
                    break;
                case 30:
                    offset = 0x71b1 ^ (int) 4507852173274542353L;
                    break;
                case 31:
                    offset = 0x47f ^ 0x484;
                    break;
                case 32:
                    offset = 0x6234 ^ 0x626d;
                    break;
                case 33:
                    offset = 0xc82 ^ 0xcb7;
                    break;
                case 34:
                    offset = 0x757e ^ (int) 7254549291677545872L;
                    break;
                case 35:
                    offset = 0x4ff3 ^ 0x4f83;
                    break;
                case 36:
                    offset = (int) -5755906477638268621L ^ 0x49cd;
                    break;
                case 37:
                    offset = 0x6497 ^ 0x6471;
                    break;
                case 38:
                    offset = 0x111 ^ 0x188;
                    break;
                case 39:
                    offset = 0x3e4b ^ 0x3e8d;
                    break;
                case 40:
                    offset = 0x1d75 ^ 0x1ddf;
                    break;
                case 41:
                    offset = (int) 7797799918034252956L ^ 0x74fe;
                    break;
                case 42:
                    offset = 0x308f ^ 0x306a;
                    break;
                case 43:
                    offset = 0x1aa2 ^ (int) 4218547003031820801L;
                    break;
                case 44:
                    offset = 0x2ff2 ^ (int) -5292762832507490425L;
                    break;
                case 45:
                    offset = 0x60db ^ (int) -4004561965589438210L;
                    break;
                case 46:
                    offset = 0x4b98 ^ 0x4bfd;
                    break;
                case 47:
                    offset = (int) 8318125632462529416L ^ 0x233a;
                    break;
                case 48:
                    offset = 0x79b8 ^ (int) 853663121317853557L;
                    break;
                case 49:
                    offset = 0x28 ^ 0x2c;
                    break;
                case 50:
                    offset = 0x2d8 ^ (int) -5761152333513751858L;
                    break;
                case 51:
                    offset = (int) -6218740949548253506L ^ 0x3ef5;
                    break;
                case 52:
                    offset = 0x7bcb ^ 0x7b0a;
                    break;
                case 53:
                    offset = (int) -7037545588010746064L ^ 0x7f31;
                    break;
                case 54:
                    offset = 0x420 ^ (int) -476514286345124817L;
                    break;
                case 55:
                    offset = 0x6e12 ^ 0x6e7a;
                    break;
                case 56:
                    offset = (int) 1386564877945941033L ^ 0x2c49;
                    break;
                case 57:
                    offset = 0x1502 ^ 0x1586;
                    break;
                case 58:
                    offset = 0xbb9 ^ 0xba2;
                    break;
                case 59:
                    offset = (int) -3545147421518450349L ^ 0x31ba;
                    break;
                case 60:
                    offset = (int) 2184296547133444598L ^ 0x51a1;
                    break;
                case 61:
                    offset = 0x2030 ^ (int) 3460446255509938270L;
                    break;
                case 62:
                    offset = 0xf21 ^ (int) 7447103013543481297L;
                    break;
                case 63:
                    offset = (int) 276413074284496618L ^ 0x4681;
                    break;
                case 64:
                    offset = 0x67c2 ^ (int) -6475223271045306573L;
                    break;
                case 65:
                    offset = 0x7374 ^ 0x73af;
                    break;
                case 66:
                    offset = 0x7ef4 ^ 0x7e37;
                    break;
                case 67:
                    offset = (int) -1266292852921452216L ^ 0x3924;
                    break;
                case 68:
                    offset = (int) -3876808567096864817L ^ 0xf95;
                    break;
                case 69:
                    offset = 0x13e1 ^ (int) -839844742647770158L;
                    break;
                case 70:
                    offset = 0x3f9b ^ (int) -3123333589547073789L;
                    break;
                case 71:
                    offset = 0x193e ^ 0x193c;
                    break;
                case 72:
                    offset = (int) 3756946874657947359L ^ 0x3e8e;
                    break;
                case 73:
                    offset = 0x3e6b ^ (int) -155122961622221236L;
                    break;
                case 74:
                    offset = 0x692b ^ 0x69b7;
                    break;
                case 75:
                    offset = 0x6d40 ^ (int) -6877440146497573443L;
                    break;
                case 76:
                    offset = 0x4977 ^ (int) -6645685347587962464L;
                    break;
                case 77:
                    offset = (int) 1073571391107762410L ^ 0x850;
                    break;
                case 78:
                    offset = 0x5d04 ^ (int) 5765122579807362346L;
                    break;
                case 79:
                    offset = 0x76dc ^ 0x76c8;
                    break;
                case 80:
                    offset = 0x15ed ^ (int) -3583674416329910812L;
                    break;
                case 81:
                    offset = 0x32a9 ^ (int) -4272259705121787161L;
                    break;
                case 82:
                    offset = (int) 6261423269384035088L ^ 0x1b46;
                    break;
                case 83:
                    offset = 0x1eda ^ 0x1e6a;
                    break;
                case 84:
                    offset = 0x7514 ^ (int) -1036247416635886279L;
                    break;
                case 85:
                    offset = (int) -7359650890917082152L ^ 0xb53;
                    break;
                case 86:
                    offset = 0x1d68 ^ 0x1ded;
                    break;
                case 87:
                    offset = (int) -7730636800007337695L ^ 0x999;
                    break;
                case 88:
                    offset = (int) -7216259533679609352L ^ 0x3982;
                    break;
                case 89:
                    offset = (int) -5978015570275065136L ^ 0x2217;
                    break;
                case 90:
                    offset = (int) 6252570268045154871L ^ 0x1a3c;
                    break;
                case 91:
                    offset = 0x77e8 ^ (int) 4686357825914435546L;
                    break;
                case 92:
                    offset = (int) -200658539901854207L ^ 0x5e20;
                    break;
                case 93:
                    offset = 0x51f2 ^ 0x51d8;
                    break;
                case 94:
                    offset = (int) -3935703207358990390L ^ 0x7798;
                    break;
                case 95:
                    offset = 0x461 ^ 0x4b8;
                    break;
                case 96:
                    offset = 0x2c36 ^ 0x2cd9;
                    break;
                case 97:
                    offset = 0x7a5a ^ (int) 8135220932584176343L;
                    break;
                case 98:
                    offset = (int) 4301181585396345691L ^ 0x2bd2;
                    break;
                case 99:
                    offset = 0x791e ^ 0x7974;
                    break;
                case 100:
                    offset = 0x2a09 ^ 0x2aaf;
                    break;
                case 101:
                    offset = (int) -8409170813059571474L ^ 0x60d1;
                    break;
                case 102:
                    offset = 0x25d ^ (int) 7721876093220684355L;
                    break;
                case 103:
                    offset = (int) -2712300499150808559L ^ 0x5a12;
                    break;
                case 104:
                    offset = 0x70b4 ^ 0x70f2;
                    break;
                case 105:
                    offset = 0x68cf ^ 0x68c8;
                    break;
                case 106:
                    offset = (int) 1627668184276430004L ^ 0x6cb4;
                    break;
                case 107:
                    offset = 0x7614 ^ (int) 560694262367286899L;
                    break;
                case 108:
                    offset = (int) 67761986791805209L ^ 0x117a;
                    break;
                case 109:
                    offset = 0x8d0 ^ 0x84b;
                    break;
                case 110:
                    offset = 0x3391 ^ (int) 3923087990762517288L;
                    break;
                case 111:
                    offset = 0x30ea ^ (int) -6070184301431869331L;
                    break;
                case 112:
                    offset = 0x6811 ^ 0x6867;
                    break;
                case 113:
                    offset = (int) -8502122465214842547L ^ 0x398d;
                    break;
                case 114:
                    offset = 0x2893 ^ 0x286c;
                    break;
                case 115:
                    offset = 0x47b2 ^ (int) -8930168861668391050L;
                    break;
                case 116:
                    offset = 0x1586 ^ (int) -2381808035648498326L;
                    break;
                case 117:
                    offset = 0x6935 ^ 0x699c;
                    break;
                case 118:
                    offset = (int) 1954182451500680487L ^ 0x50b;
                    break;
                case 119:
                    offset = 0x2cdf ^ (int) 4119229427659844747L;
                    break;
                case 120:
                    offset = 0x6c2e ^ 0x6c22;
                    break;
                case 121:
                    offset = 0x66e5 ^ (int) -7096636954954930644L;
                    break;
                case 122:
                    offset = 0x3ccb ^ 0x3cad;
                    break;
                case 123:
                    offset = 0x32b3 ^ 0x3278;
                    break;
                case 124:
                    offset = 0x1dc2 ^ (int) -1779268022880428664L;
                    break;
                case 125:
                    offset = 0x4a0c ^ 0x4aae;
                    break;
                case 126:
                    offset = 0x2b87 ^ 0x2b31;
                    break;
                case 127:
                    offset = (int) 5570982417281328644L ^ 0x263c;
                    break;
                case 128:
                    offset = 0x2a5d ^ 0x2afc;
                    break;
                case 129:
                    offset = (int) 4275666417346441162L ^ 0x6f96;
                    break;
                case 130:
                    offset = (int) 1869463134960385739L ^ 0x7e94;
                    break;
                case 131:
                    offset = 0x2bc7 ^ (int) 6909170510181968773L;
                    break;
                case 132:
                    offset = (int) -5504019792622753840L ^ 0x67b4;
                    break;
                case 133:
                    offset = (int) 4764213965104381351L ^ 0x7d8f;
                    break;
                case 134:
                    offset = 0x284c ^ (int) 2330343048858314894L;
                    break;
                case 135:
                    offset = 0x4270 ^ 0x4292;
                    break;
                case 136:
                    offset = 0x42a7 ^ (int) 2114708859938423381L;
                    break;
                case 137:
                    offset = 0x2488 ^ (int) -1083184721917107067L;
                    break;
                case 138:
                    offset = 0x749f ^ 0x74db;
                    break;
                case 139:
                    offset = (int) 5532536683251117480L ^ 0x2d3b;
                    break;
                case 140:
                    offset = 0x1cb7 ^ (int) -5036385535845720957L;
                    break;
                case 141:
                    offset = 0x7f36 ^ (int) 916817235266273101L;
                    break;
                case 142:
                    offset = 0x7e38 ^ 0x7e46;
                    break;
                case 143:
                    offset = 0x718f ^ (int) -907801055234854532L;
                    break;
                case 144:
                    offset = 0x1941 ^ 0x19a9;
                    break;
                case 145:
                    offset = (int) -6593093636257208040L ^ 0x29ed;
                    break;
                case 146:
                    offset = (int) -3359056942533160856L ^ 0x50c7;
                    break;
                case 147:
                    offset = 0x2cae ^ 0x2cc7;
                    break;
                case 148:
                    offset = 0x2679 ^ (int) -7104428493781326126L;
                    break;
                case 149:
                    offset = (int) 7186126665901152735L ^ 0x190d;
                    break;
                case 150:
                    offset = 0x57af ^ 0x574b;
                    break;
                case 151:
                    offset = 0x18b4 ^ (int) 3619542250859534581L;
                    break;
                case 152:
                    offset = 0x278b ^ (int) 1722418272382494550L;
                    break;
                case 153:
                    offset = 0x19a1 ^ (int) 2800225046704953838L;
                    break;
                case 154:
                    offset = 0x2a11 ^ (int) 1719596994265098945L;
                    break;
                case 155:
                    offset = 0x3b2e ^ (int) 5664248787460176702L;
                    break;
                case 156:
                    offset = (int) 6818259938154911547L ^ 0x171d;
                    break;
                case 157:
                    offset = 0x1131 ^ 0x1178;
                    break;
                case 158:
                    offset = (int) 3970202789862193136L ^ 0x376e;
                    break;
                case 159:
                    offset = 0x50fe ^ (int) -2571182669966585662L;
                    break;
                case 160:
                    offset = (int) 1699112637373119163L ^ 0x7a74;
                    break;
                case 161:
                    offset = (int) 7613564061761934952L ^ 0x16d9;
                    break;
                case 162:
                    offset = 0x7b4b ^ 0x7b76;
                    break;
                case 163:
                    offset = (int) -2246237680713061758L ^ 0x2adf;
                    break;
                case 164:
                    offset = 0x5752 ^ (int) -4971198081300146402L;
                    break;
                case 165:
                    offset = 0x61d1 ^ 0x614c;
                    break;
                case 166:
                    offset = 0x5a49 ^ (int) -4203236380924421583L;
                    break;
                case 167:
                    offset = 0x145a ^ (int) -5888973467935566646L;
                    break;
                case 168:
                    offset = 0x705 ^ (int) -947849628110289089L;
                    break;
                case 169:
                    offset = (int) -6092904141556803352L ^ 0x18b0;
                    break;
                case 170:
                    offset = 0x7cc9 ^ 0x7cea;
                    break;
                case 171:
                    offset = (int) -6206415703373768724L ^ 0x1759;
                    break;
                case 172:
                    offset = 0x43f8 ^ (int) 3739568569394938857L;
                    break;
                case 173:
                    offset = 0x1155 ^ 0x118a;
                    break;
                case 174:
                    offset = (int) -1576544376803293257L ^ 0x708;
                    break;
                case 175:
                    offset = (int) 7196275677916592216L ^ 0x78d8;
                    break;
                case 176:
                    offset = 0x697e ^ (int) -2013604780034725450L;
                    break;
                case 177:
                    offset = (int) -2799070645395115015L ^ 0x3327;
                    break;
                case 178:
                    offset = 0x6783 ^ (int) -2526993490919790645L;
                    break;
                case 179:
                    offset = (int) 9169081631598709497L ^ 0xa77;
                    break;
                case 180:
                    offset = 0x7ace ^ (int) -474097740175869429L;
                    break;
                case 181:
                    offset = (int) -3694835686143140720L ^ 0x5cd0;
                    break;
                case 182:
                    offset = 0x4ceb ^ 0x4cf9;
                    break;
                case 183:
                    offset = 0x126 ^ 0x1b1;
                    break;
                case 184:
                    offset = (int) -4531682893805634340L ^ 0x3cec;
                    break;
                case 185:
                    offset = 0x4d58 ^ (int) 78581030885281053L;
                    break;
                case 186:
                    offset = (int) -3259572683775400288L ^ 0x264b;
                    break;
                case 187:
                    offset = 0x2354 ^ 0x23fc;
                    break;
                case 188:
                    offset = (int) 1727814739876146327L ^ 0x6c63;
                    break;
                case 189:
                    offset = (int) -5575798179426700174L ^ 0x7452;
                    break;
                case 190:
                    offset = (int) 846134297051008045L ^ 0xc59;
                    break;
                case 191:
                    offset = 0x23a4 ^ 0x23fa;
                    break;
                case 192:
                    offset = 0x10aa ^ (int) -7013632756294872912L;
                    break;
                case 193:
                    offset = (int) 4900368521491394520L ^ 0x2f76;
                    break;
                case 194:
                    offset = 0x46bd ^ (int) -3209177594813462820L;
                    break;
                case 195:
                    offset = 0x2881 ^ (int) 1612106474085951611L;
                    break;
                case 196:
                    offset = 0x1a87 ^ 0x1a05;
                    break;
                case 197:
                    offset = 0x6c46 ^ (int) 1984996909114223793L;
                    break;
                case 198:
                    offset = 0x921 ^ (int) 8472888920638491047L;
                    break;
                case 199:
                    offset = (int) -3591034624475628329L ^ 0x7ce9;
                    break;
                case 200:
                    offset = (int) 3110958878234248949L ^ 0x687;
                    break;
                case 201:
                    offset = 0x151b ^ (int) 826550551851308481L;
                    break;
                case 202:
                    offset = (int) 792550903541410327L ^ 0x2a0f;
                    break;
                case 203:
                    offset = 0x5461 ^ (int) -5920826298317384459L;
                    break;
                case 204:
                    offset = 0x3371 ^ (int) 6702150440814916489L;
                    break;
                case 205:
                    offset = 0x4a0d ^ 0x4a3c;
                    break;
                case 206:
                    offset = 0x365b ^ (int) -965925414587320701L;
                    break;
                case 207:
                    offset = 0x3c15 ^ 0x3c9d;
                    break;
                case 208:
                    offset = (int) -2179727105657384013L ^ 0x5322;
                    break;
                case 209:
                    offset = 0x528b ^ (int) -1158139069532712202L;
                    break;
                case 210:
                    offset = 0x229f ^ 0x22f2;
                    break;
                case 211:
                    offset = (int) 4495921862227796420L ^ 0x2115;
                    break;
                case 212:
                    offset = 0xe33 ^ (int) -1484188260518326708L;
                    break;
                case 213:
                    offset = 0x247a ^ 0x247f;
                    break;
                case 214:
                    offset = (int) 3690508150110166913L ^ 0x1ffd;
                    break;
                case 215:
                    offset = 0x359e ^ 0x3542;
                    break;
                case 216:
                    offset = 0x768c ^ 0x7613;
                    break;
                case 217:
                    offset = 0x3572 ^ (int) 4513706041900283229L;
                    break;
                case 218:
                    offset = 0xc96 ^ (int) -1766278564308579109L;
                    break;
                case 219:
                    offset = (int) -7776591244972505362L ^ 0x467c;
                    break;
                case 220:
                    offset = 0x1c7e ^ (int) 3571183375827868741L;
                    break;
                case 221:
                    offset = 0x49a7 ^ 0x49d6;
                    break;
                case 222:
                    offset = 0x55d6 ^ (int) 4542735171803174176L;
                    break;
                case 223:
                    offset = 0x4958 ^ (int) -4954778563061462660L;
                    break;
                case 224:
                    offset = (int) 5950589068764002189L ^ 0x37ca;
                    break;
                case 225:
                    offset = 0x63ec ^ (int) 4426245681526629202L;
                    break;
                case 226:
                    offset = (int) 8362765525377353262L ^ 0x692;
                    break;
                case 227:
                    offset = 0x369f ^ 0x36f0;
                    break;
                case 228:
                    offset = 0x6cf2 ^ (int) -7027416070851892005L;
                    break;
                case 229:
                    offset = 0x2fa ^ 0x234;
                    break;
                case 230:
                    offset = (int) -8379477801471828704L ^ 0x1d37;
                    break;
                case 231:
                    offset = 0x79e4 ^ (int) -1808299927332161234L;
                    break;
                case 232:
                    offset = 0x3082 ^ 0x3027;
                    break;
                case 233:
                    offset = 0x2bde ^ 0x2bd8;
                    break;
                case 234:
                    offset = (int) -5128630309398496507L ^ 0x3ba2;
                    break;
                case 235:
                    offset = 0x5b41 ^ 0x5b4b;
                    break;
                case 236:
                    offset = 0x6634 ^ 0x66d5;
                    break;
                case 237:
                    offset = (int) -7637104708791804409L ^ 0x5e52;
                    break;
                case 238:
                    offset = 0x172d ^ (int) 4559734725375170465L;
                    break;
                case 239:
                    offset = 0x18cf ^ (int) 8331200930250758358L;
                    break;
                case 240:
                    offset = 0x39 ^ (int) 6610798028322242587L;
                    break;
                case 241:
                    offset = 0x53a4 ^ 0x53e7;
                    break;
                case 242:
                    offset = 0x9b0 ^ 0x957;
                    break;
                case 243:
                    offset = 0x7e59 ^ 0x7ee4;
                    break;
                case 244:
                    offset = (int) -1409431846470533465L ^ 0x3e0a;
                    break;
                case 245:
                    offset = 0x48d3 ^ 0x4800;
                    break;
                case 246:
                    offset = (int) 1043902250948253193L ^ 0x567e;
                    break;
                case 247:
                    offset = 0x5404 ^ (int) 1513989496692036768L;
                    break;
                case 248:
                    offset = 0x123e ^ (int) -9200551819049168363L;
                    break;
                case 249:
                    offset = 0x8ef ^ 0x839;
                    break;
                case 250:
                    offset = (int) -2338702837627743637L ^ 0x12ea;
                    break;
                case 251:
                    offset = 0x6893 ^ (int) -2737894028879042555L;
                    break;
                case 252:
                    offset = 0x5f2e ^ (int) -4927727175404068995L;
                    break;
                case 253:
                    offset = 0x5d80 ^ 0x5d4c;
                    break;
                case 254:
                    offset = (int) 1355886179953703746L ^ 0x7bf5;
                    break;
                default:
                    offset = 0x11dc ^ 0x1168;
                    break;
            }
            int base = offset;
            int evenKey = ((short) key & ((int) -9205811135352137412L ^ 0x19c3)) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = (((short) key & (0xc976 ^ 0x3689)) >>> ((int) 164225487676116047L ^ 0xc47)) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0x79e4 ^ (int) -3850944132306404892L; i < chars.length; i++) {
                int lane = i % ((int) 5093416044337301381L ^ 0x787);
                int position = i;
                char current = chars[position];
                if (lane == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> (0x99 ^ (int) 4897750313722708122L) | evenKey << (0x347b ^ 0x347e)) ^ chars[i])
                            & ((int) -7103791236598712032L ^ 0x39df);
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> ((int) 1893555105467220961L ^ 0x43e2) | oddKey << (0xef4 ^ 0xef1)) ^ chars[i])
                            & (0x7694 ^ (int) -2209122231198386581L);
                }
            }
            decryptedStrings[slot] = MultiBlockChangeHandler.toStringSite(new String(chars));
        }
        return decryptedStrings[slot];
    }

    /**
     * Rebuilds a method handle from a positional argument array. The entries are a kind code held
     * as a decimal string, a Lookup, an owner class name, a member name, a method descriptor, a
     * class whose loader resolves that descriptor, a caller class name and a final MethodType. The
     * resolved handle is adapted to that final type.
     */
    public static Object buildMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Integer.parseInt throws NumberFormatException for a non-numeric kind. That unchecked
            // exception passes straight through the rethrow below.
            int kind = Integer.parseInt((String) args[0x3d16 ^ (int) 6389712379147468053L]);
            Object lookup = args[0x22ba ^ 0x22be];
            Class owner = Class.forName((String) args[(int) -5108949785700716692L ^ 0x2f6c]);
            Object name = args[0x510e ^ (int) 886717146678186255L];
            // The descriptor is parsed with the class loader of a class named in the array, so the
            // parameter types are resolved against that loader rather than this class's loader.
            MethodType type = MethodType.fromMethodDescriptorString((String) args[(int) -8975698959569762719L ^ 0x4663],
                    Class.forName(args[(int) -7705048565973768759L ^ 0x25cd].toString()).getClassLoader());
            // The caller class is resolved even when it is not needed; only the findSpecial branch
            // of findHandle uses it.
            Class caller = Class.forName(args[(int) -7385306762095594679L ^ 0x734d].toString());
            MethodHandle handle = (MethodHandle) MultiBlockChangeHandler.findHandle(kind, lookup, owner, name, type, caller);
            // asType adapts the looked-up handle to the requested type, for example by boxing or
            // casting. It throws WrongMethodTypeException if no such conversion exists.
            return handle.asType((MethodType) args[0x4f59 ^ (int) 2460841494093778780L]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    // Decodes the hex/Base64 encoded, XOR-masked call site arguments and resolves the target handle.
    public static Object loadHandle(Object lookup, Object encodedName, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The encoded name is read two characters at a time, and each pair is parsed with a fixed
        // radix into one char of an intermediate string that is then Base64 decoded.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x6e17 ^ 0x6e17; i < ((String) encodedName).length(); i += 2) {
            // Math.min below clamps the end index, so an odd-length input parses its last lone
            // character on its own instead of throwing StringIndexOutOfBoundsException.
            int end = i + (0x37d9 ^ (int) 4632657480445343707L);
            builder.append((char) Integer.parseInt(((String) encodedName).substring(i, Math.min(end, ((String) encodedName).length())),
                    0x4720 ^ (int) -5104890019403774160L));
        }
        // Base64.getDecoder uses the basic alphabet and throws IllegalArgumentException if the
        // intermediate string is not valid Base64.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // XOR key placeholder
        byte[] key = "KEY_PLACEHOLDER".getBytes(StandardCharsets.ISO_8859_1);
        // Each decoded byte is XORed with the key byte at i modulo the key length, so the key
        // repeats. With a 4-byte key, byte 5 uses key[1] and byte 8 uses key[0].
        for (int i = 0x1cc9 ^ 0x1cc9; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        // The decoded string supplies the textual entries of the argument array. The slots for the
        // Lookup and the final MethodType are then set from this method's own parameters.
        Object[] parts = new Object[0x77a ^ 0x77c];
        System.arraycopy(new String(plain).split("", (int) 4439802191745655045L ^ 0x2101), 0x567e ^ 0x567e, parts,
                0x1267 ^ 0x1267, (int) -2432412834978591421L ^ 0xd47);
        // The lookup passed in by the caller is stored so that buildMethodHandle resolves the
        // member with the caller's access rights.
        parts[0x222d ^ (int) 4714360969734660649L] = lookup;
        parts[0x60db ^ (int) -8778631695227133730L] = type;
        // The resolved and type-adapted handle is wrapped as a ConstantCallSite and returned as
        // Object.
        return MultiBlockChangeHandler.toCallSite(MultiBlockChangeHandler.buildMethodHandle(parts));
    }

    /**
     * Reads both packet fields reflectively and rebuilds changes as one Position per
     * MultiBlockChangeInfo, in the same order. A packet with no entries yields an empty array, not
     * null.
     */
    public void accept(PacketPlayOutMultiBlockChange packet) {
        // The field value is cast to ChunkCoordIntPair. A null value would throw
        // NullPointerException on the next line, before any state is changed.
        ChunkCoordIntPair chunk = (ChunkCoordIntPair) MultiBlockChangeHandler.readChunkField(chunkCoordField, packet);
        this.chunkX = chunk.x;
        this.chunkZ = chunk.z;
        // The raw array is read again through a separate call site (cell 13), even though it uses
        // the same site type as the chunk read.
        PacketPlayOutMultiBlockChange.MultiBlockChangeInfo[] infos = (PacketPlayOutMultiBlockChange.MultiBlockChangeInfo[]) MultiBlockChangeHandler.readChangesField(changesField, packet);
        // The old array is replaced, not reused, so a caller that kept a reference to the previous
        // changes still sees the previous packet's entries.
        this.changes = new Position[infos.length];
        int index = (int) 5160217792405856015L ^ 0x5f0f;
        // The index starts from a constant and advances by one. Each slot it reaches receives
        // exactly one Position built from the info at the same index.
        while (index < infos.length) {
            PacketPlayOutMultiBlockChange.MultiBlockChangeInfo info = infos[index];
            BlockPosition position = MultiBlockChangeHandler.getPosition(info);
            // The block state is taken from the info and converted into this program's BlockData
            // through the NMSManager returned by the cell 16 site.
            BlockData block = MultiBlockChangeHandler.createChangeInfo(MultiBlockChangeHandler.getNmsManager(), MultiBlockChangeHandler.getBlockState(info));
            // The x coordinate is masked with a constant before it is stored. The y coordinate
            // below is stored exactly as the position reports it.
            int x = MultiBlockChangeHandler.blockX(position) & ((int) -4243615653396721276L ^ 0x518b);
            int y = MultiBlockChangeHandler.blockY(position);
            int z = MultiBlockChangeHandler.blockZ(position);
            // The z coordinate gets its own constant mask here. Position receives the masked x,
            // the raw y, the masked z and the converted block.
            this.changes[index] = new Position(x, y, z & (0x40a5 ^ 0x40aa), block);
            ++index;
        }
    }

    /**
     * The kind is compared against two constants. One selects findStatic, the other findVirtual,
     * and any other value falls through to findSpecial with the caller class as the special
     * caller. A kind that is not an Integer fails with ClassCastException.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x2bd5 ^ 0x28f3)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x30de ^ 0xaf8)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Returns a String built from two ints through the call site in cell 0. The static initializer
     * uses it to fill one entry of the chunk field lookup array.
     */
    private static String fieldNameA(int first, int second) {
        // A fast read of the cell. A non-null entry means the site, or the failure to link it, is
        // already decided, and no linking is attempted again.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The site is built by invoking the shared bootstrap handle with this class's
                // lookup and stringSiteType. Linkage.site rejects any site whose target type is
                // not exactly that type.
                linked = Linkage.keep(0, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.stringSiteType()), null);
            } catch (LinkageError error) {
                // Storing the error makes it permanent: later calls get the same LinkageError from
                // get() instead of trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type, (int, int) returning String through the
            // cast, to match stringSiteType exactly. Otherwise it throws WrongMethodTypeException.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            // Any throwable from the target, checked or not, propagates unchanged. The throw
            // keyword is only there so the compiler sees that the method does not fall through.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Returns the shared bootstrap handle cached in cell 1. Every site-building helper evaluates
     * it first, so a cached failure here also surfaces as a LinkageError in that helper's own
     * cell.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The lookup uses handleType, three Object parameters returning Object, which
                // matches the signature shape of loadHandle.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(MultiBlockChangeHandler.class, "", MultiBlockChangeHandler.handleType()), null);
            } catch (ReflectiveOperationException error) {
                // The lookup's checked ReflectiveOperationException is converted into a
                // LinkageError so that it can be cached in the cell like any other linkage
                // failure.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Type of the bootstrap handle: three Object parameters and an Object return. Changing it
     * breaks the bootstrapHandle lookup.
     */
    private static MethodType handleType() {
        Class<?>[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Site type shared by fieldNameA, fieldDescA, fieldNameB and fieldDescB. It must match the
     * (String) invokeExact(int, int) call shape in each of them.
     */
    private static MethodType stringSiteType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Integer.TYPE;
        parameters[1] = Integer.TYPE;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Same linking pattern as fieldNameA but in cell 2. Because it has its own cell, this site can
     * link or fail independently of the others.
     */
    private static String fieldDescA(int first, int second) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.stringSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Returns the Field resolved from an owner class and a name array through the site in cell 3.
     * The static initializer stores the result in chunkCoordField.
     */
    private static Field findFieldA(Class owner, String[] names) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.fieldSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The (Field) cast and the (Class, String[]) arguments give the exact call type that
            // fieldSiteType declares.
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, names);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Site type for both field-finding helpers: a Class and a String array in, a Field out.
     */
    private static MethodType fieldSiteType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Class.class;
        parameters[1] = String[].class;
        return MethodType.methodType(Field.class, parameters);
    }

    /**
     * Fills one entry of the changes field lookup array through cell 4. It uses the same string
     * site type as fieldNameA but has its own call site.
     */
    private static String fieldNameB(int first, int second) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.stringSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Fills the other entry of the changes field lookup array through cell 5.
     */
    private static String fieldDescB(int first, int second) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.stringSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves changesField through cell 6. The call has the same type as findFieldA but goes
     * through a separately linked site.
     */
    private static Field findFieldB(Class owner, String[] names) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.fieldSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(owner, names);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * A no-argument, void site in cell 7. The static initializer calls it as its final step.
     */
    private static void initSites() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.voidSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Void, no-argument type, shared by initSites and initConstructor. Each of them links its own
     * cell.
     */
    private static MethodType voidSiteType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }

    /**
     * Links cell 8 with acceptSiteType and invokes it with the handler and the already-cast
     * packet. accept(Object) reaches it after its cast.
     */
    private static void dispatchAccept(Object handler, PacketPlayOutMultiBlockChange packet) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.acceptSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(handler, packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The first parameter is Object and the second is the concrete packet class. It must match
     * dispatchAccept's invokeExact call, where the handler is declared Object.
     */
    private static MethodType acceptSiteType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = PacketPlayOutMultiBlockChange.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Void site in cell 9, invoked from the constructor. It runs again on every construction, but
     * it is linked only once.
     */
    private static void initConstructor() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.voidSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Converts a value to a char array through the site in cell 10.
     */
    private static char[] toCharArraySite(Object value) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.charArraySiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * One Object parameter and a char[] return, matching the (char[]) cast in toCharArraySite.
     */
    private static MethodType charArraySiteType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Converts a value to a String through the site in cell 11.
     */
    private static String toStringSite(Object value) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.stringObjectSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * One Object parameter and a String return, for toStringSite.
     */
    private static MethodType stringObjectSiteType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Reads a field of a target object through cell 12. accept passes chunkCoordField and the
     * packet.
     */
    private static Object readChunkField(Field field, Object target) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.objectFieldSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * A Field and a target Object in, an Object out. readChunkField and readChangesField share
     * this type but link separate cells.
     */
    private static MethodType objectFieldSiteType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Field.class;
        parameters[1] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Same type as readChunkField but in cell 13. accept uses it to read the MultiBlockChangeInfo
     * array.
     */
    private static Object readChangesField(Field field, Object target) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.objectFieldSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(field, target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Gets the BlockPosition of one change entry through cell 14. The entry is passed as Object,
     * so the site's target takes Object as well.
     */
    private static BlockPosition getPosition(Object info) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.blockPositionSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (BlockPosition) ((CallSite) linked.get()).getTarget().invokeExact(info);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * One Object parameter returning BlockPosition, matching the cast in getPosition.
     */
    private static MethodType blockPositionSiteType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(BlockPosition.class, parameters);
    }

    /**
     * Builds a BlockData from a manager and an IBlockData through cell 15. The manager is passed
     * as Object even though accept supplies an NMSManager.
     */
    private static BlockData createChangeInfo(Object manager, IBlockData data) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.changeInfoSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (BlockData) ((CallSite) linked.get()).getTarget().invokeExact(manager, data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Object and IBlockData in, BlockData out. Passing the manager as NMSManager would change the
     * call type and break invokeExact.
     */
    private static MethodType changeInfoSiteType() {
        Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = IBlockData.class;
        return MethodType.methodType(BlockData.class, parameters);
    }

    /**
     * Fetches the NMSManager through a no-argument site in cell 16. accept calls it once for each
     * change entry.
     */
    private static NMSManager getNmsManager() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.nmsManagerSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (NMSManager) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * No parameters, NMSManager return.
     */
    private static MethodType nmsManagerSiteType() {
        return MethodType.methodType(NMSManager.class, new Class[0]);
    }

    /**
     * Gets the block state of one change entry through cell 17.
     */
    private static IBlockData getBlockState(Object info) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.blockDataSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (IBlockData) ((CallSite) linked.get()).getTarget().invokeExact(info);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * One Object parameter returning IBlockData, for getBlockState.
     */
    private static MethodType blockDataSiteType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(IBlockData.class, parameters);
    }

    /**
     * Reads the x coordinate through cell 18. The (int) cast on invokeExact makes the call return
     * the primitive int, matching Integer.TYPE in intSiteType.
     */
    private static int blockX(Object position) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.intSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(position);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by blockX, blockY and blockZ: one Object parameter and a primitive int return. Using
     * Integer.class here instead would not match their calls.
     */
    private static MethodType intSiteType() {
        Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Reads the y coordinate through cell 19. Its type matches blockX, but its site is linked
     * independently.
     */
    private static int blockY(Object position) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.intSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(position);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads the z coordinate through cell 20, the highest index, so the cells array length of 21
     * covers every helper exactly.
     */
    private static int blockZ(Object position) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(MultiBlockChangeHandler.bootstrapHandle(), MethodHandles.lookup(), "", MultiBlockChangeHandler.intSiteType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(position);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on every use.
    private static final class Linkage {
        /**
         * One slot per call-site helper, indexed 0 to 20. Each helper must keep a distinct index,
         * because two helpers sharing a cell would share a site whose type fits only one of them.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(21);
        /**
         * The linked CallSite or MethodHandle. It is left null when error is set.
         */
        final Object value;
        /**
         * The failure to link, kept so that get() can rethrow the same LinkageError object on each
         * later use.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes an entry only if the cell is still empty, then returns whatever the cell
         * holds. If two threads race to link, both end up using the winner's entry, and the
         * loser's site is discarded.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the stored error instead of returning, so a failed site cannot be mistaken for a
         * missing one.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap with the given arguments, expected as (lookup, name, type), and
         * checks the result. It must be a CallSite, and its target type must equal the requested
         * type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                CallSite callSite;
                // invokeWithArguments adapts the Object array to the bootstrap's parameter types,
                // so the array length and order must fit the bootstrap's type.
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite raises ClassCastException. The catch below turns
                // that into a BootstrapMethodError.
                if ((made instanceof CallSite)) {
                    callSite = (CallSite) made;
                } else {
                    throw new ClassCastException();
                }
                // Comparing with arguments[2], the requested MethodType, guarantees that later
                // invokeExact calls written against that type will match the site's target.
                if (callSite.getTarget().type().equals(arguments[2])) {
                    return callSite;
                }
                throw new WrongMethodTypeException();
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Any other throwable, including the two exceptions raised above, is wrapped in
                // BootstrapMethodError. That class is a LinkageError, so the helpers' catch blocks
                // cache it.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) Class.class.cast(arguments[2])).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError so that it can be cached like one. An
         * existing LinkageError cause is returned directly, and otherwise the closest matching
         * error subtype is created.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // If the cause is already a LinkageError, returning it keeps the original error
            // instead of wrapping it a second time.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default. The checks below replace it with the
            // more specific subclass of the same family for access, method and field failures.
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
            // The new error records the underlying cause if there is one, and otherwise the
            // reflective exception itself, so the stack trace still leads back to the lookup that
            // failed.
            error.initCause(thrown.getCause() != null ? thrown.getCause() : thrown);
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast to T makes the compiler treat the throw as unchecked, so checked
            // exceptions pass through undeclared. The RuntimeException return type only lets
            // callers write throw Linkage.pass(thrown); the method never returns.
            throw (T) thrown;
        }
    }

}
