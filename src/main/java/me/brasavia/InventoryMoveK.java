/*
 * Runs a movement check that, on each position update, measures the horizontal distance between
 * the old and new locations and counts the updates in which that distance grows. It counts only
 * while two exemption tests are false and a queue taken from the player data has entries, and it
 * skips counting entirely when a window-click statistic is above its limit. Once the count passes
 * a threshold picked by a player test, it reports a message with the current offset and restarts
 * the count. Each helper it calls is bound lazily: on first use a bootstrap method turns a text
 * descriptor into a method handle, and the result is stored in one slot of a shared array, which
 * later calls reuse. Strings used by the check come from a table that is decoded on demand with
 * two rolling XOR keys and then cached.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.entity.Player;

/**
 * Annotation values give the check's category, the sub-type K, a display name, a release stage, a
 * limit of 25 violations and a request to keep log data.
 */
@CheckInfo(type = CheckType.INVENTORY, subType = "K", friendlyName = "InventoryMove", version = ReleaseStage.RELEASE, maxViolations = 25, logData = true)
public class InventoryMoveK extends AbstractMovementCheck implements PacketVisitor {

	/**
	 * Offset from the previous call to handle; it is copied from offsetH before offsetH is
	 * recomputed, so the two can be compared.
	 */
	double lastOffsetH;
	
	/**
	 * Number of updates in which the offset grew. It only gains 1 at a time and is reset to 0
	 * after a flag, so it always holds a whole number even though it is a double.
	 */
	double hoez;
	
	/**
	 * Both arrays are indexed by the same slot: encoded holds the raw entries set in the static
	 * block, and decoded caches each entry once it has been decoded. The length of decoded must
	 * cover every slot the decoder's mask can produce.
	 */
	private static final String[] encoded, decoded = new String[0x4cf0 ^ 0x4cf1];

	static {
		// The table length and the index written here are XOR expressions, and they must agree
		// with the slot mask in the decoder so that lookups land on a filled entry.
		String[] ss = new String[0x71e2 ^ (int) 4734302537249747427L];
		ss[0x6a4c ^ (int) -8980321027280049588L] = "&\u001d\u00ad\u0092";
		encoded = ss;
	}

	// Decodes and caches the string table entry for the given index and key.
	private static String OOO00000OOOO0000O0(int index, int key) {
		// XORs the index with a constant and masks the result, so any index maps into a fixed
		// range. If the range were larger than either array, the lookup would throw
		// ArrayIndexOutOfBoundsException.
		int slot = (index ^ ((int) -5062353664031584623L ^ 0x20c2)) & (0xa615 ^ (int) 7052032474045503978L);
		// The cache is keyed only by slot. The key passed on the first call for a slot therefore
		// fixes the cached text, and later calls with another key get that same string. There is
		// no locking, so two threads that race on the first call may each decode the entry and
		// store their own result.
		if (decoded[slot] == null) {
			// Converts the entry into a mutable char array through the call site in cell 0; the
			// loop below decodes that array in place.
			char[] chars = toChars(encoded[slot]);
			int shift;
			// A masked character at a fixed position picks one of the cases below, and each case
			// yields a constant base that is subtracted from both key parts. Changing any case
			// changes the decoded text for every entry whose selector hits it.
			switch (chars[(int) 2623271307483051154L ^ 0x7492] & (0x4fcc ^ (int) 5479891040016027443L)) {
			case 0:
				shift = (int) 2811327038948911044L ^ 0x2733;
				break;

			case 1:
				shift = 0x3de ^ (int) 3727214048723338094L;
				break;

			case 2:
				shift = 0x7d7d ^ 0x7db8;
				break;

			case 3:
				shift = 0x6f54 ^ 0x6ff1;
				break;

			case 4:
				shift = 0x1c1a ^ (int) -7788008569420374786L;
				break;

			case 5:
				shift = (int) 4355311406120195676L ^ 0x56be;
				break;

			case 6:
				shift = (int) 2289811004399301305L ^ 0x32da;
				break;

			case 7:
				shift = 0x8d4 ^ 0x887;
				break;

			case 8:
				shift = 0x1317 ^ 0x137b;
				break;

			case 9:
				shift = (int) 5975241476668396871L ^ 0x154a;
				break;

			case 10:
				shift = 0xb9d ^ 0xb19;
				break;

			case 11:
				shift = (int) -1994703599627663539L ^ 0x7e1;
				break;

			case 12:
				shift = 0x4243 ^ 0x4226;
				break;

			case 13:
				shift = 0x25de ^ (int) -6642996960053680756L;
				break;

			case 14:
				shift = 0x7f56 ^ (int) 8100571777844936620L;
				break;

			case 15:
				shift = 0x2a27 ^ 0x2a7d;
				break;

			case 16:
				shift = (int) -6213490987684057911L ^ 0x2cef;
				break;

			case 17:
				shift = (int) 8548005708212231376L ^ 0x5c13;
				break;

			case 18:
				shift = 0x250 ^ (int) 9053503924224393856L;
				break;

			case 19:
				shift = 0x6f77 ^ (int) 4881405467785457440L;
				break;

			case 20:
				shift = 0x3e30 ^ 0x3edd;
				break;

			case 21:
				shift = 0x5c79 ^ (int) 782313084487228624L;
				break;

			case 22:
				shift = 0x69aa ^ 0x6987;
				break;

			case 23:
				shift = 0x7a63 ^ (int) -6503550410018489667L;
				break;

			case 24:
				shift = (int) 6514203960432139459L ^ 0x1c83;
				break;

			case 25:
				shift = (int) -3584076352254359583L ^ 0x47bd;
				break;

			case 26:
				shift = 0xf1e ^ 0xf40;
				break;

			case 27:
				shift = 0x23bf ^ 0x231c;
				break;

			case 28:
				shift = 0x55d0 ^ 0x554c;
				break;

			case 29:
				shift = 0x7a00 ^ 0x7a61;
				break;

			case 30:
				shift = 0x530c ^ 0x53b4;
				break;

			case 31:
				shift = 0x46b ^ 0x482;
				break;

			case 32:
				shift = 0x4b6 ^ (int) -1001767333284281234L;
				break;

			case 33:
				shift = 0x5cc5 ^ (int) 1900474808882191500L;
				break;

			case 34:
				shift = (int) 488611121863859444L ^ 0x1cdf;
				break;

			case 35:
				shift = 0x11a1 ^ (int) -6462980187595206275L;
				break;

			case 36:
				shift = (int) 7168029945753503273L ^ 0x6af;
				break;

			case 37:
				shift = 0x3df0 ^ 0x3d9f;
				break;

			case 38:
				shift = 0x6c88 ^ 0x6c37;
				break;

			case 39:
				shift = 0x10e0 ^ 0x10ac;
				break;

			case 40:
				shift = 0x48f ^ (int) 1149712463957066899L;
				break;

			case 41:
				shift = (int) 4982813695798178905L ^ 0x7486;
				break;

			case 42:
				shift = 0x1abe ^ 0x1a71;
				break;

			case 43:
				shift = 0x5c70 ^ (int) -4155815762973401926L;
				break;

			case 44:
				shift = 0x23a7 ^ 0x2332;
				break;

			case 45:
				shift = 0x383 ^ 0x368;
				break;

			case 46:
				shift = 0x25b4 ^ 0x2566;
				break;

			case 47:
				shift = 0x88c ^ 0x831;
				break;

			case 48:
				shift = 0x301 ^ (int) 7280283928261297042L;
				break;

			case 49:
				shift = 0x4886 ^ 0x48fd;
				break;

			case 50:
				shift = 0x2f81 ^ 0x2f27;
				break;

			case 51:
				shift = (int) -5385520562594373188L ^ 0x213b;
				break;

			case 52:
				shift = 0x5364 ^ 0x5362;
				break;

			case 53:
				shift = 0x17c9 ^ 0x172a;
				break;

			case 54:
				shift = (int) 4729251891932837009L ^ 0x3401;
				break;

			case 55:
				shift = (int) -2755750737664249697L ^ 0x7085;
				break;

			case 56:
				shift = (int) -7311410879105305532L ^ 0x74b7;
				break;

			case 57:
				shift = (int) -5490338977460249585L ^ 0x1cf9;
				break;

			case 58:
				shift = (int) -6096913884369644485L ^ 0x1432;
				break;

			case 59:
				shift = 0x1d26 ^ 0x1d22;
				break;

			case 60:
				shift = 0x4ae4 ^ 0x4af3;
				break;

			case 61:
				shift = 0x894 ^ (int) 4472113368152410336L;
				break;

			case 62:
				shift = 0x29e6 ^ 0x29b0;
				break;

			case 63:
				shift = 0x4f67 ^ (int) -1350538310014971986L;
				break;

			case 64:
				shift = (int) 7072503808596657244L ^ 0x44f7;
				break;

			case 65:
				shift = 0x3d3 ^ 0x3d3;
				break;

			case 66:
				shift = 0x42c8 ^ 0x422f;
				break;

			case 67:
				shift = (int) -933402444753258846L ^ 0x369c;
				break;

			case 68:
				shift = 0x6ede ^ (int) 2499241254794063423L;
				break;

			case 69:
				shift = 0x7de3 ^ 0x7d34;
				break;

			case 70:
				shift = 0x1d76 ^ (int) 3534064151036960171L;
				break;

			case 71:
				shift = (int) -4242567226109973746L ^ 0x2b35;
				break;

			case 72:
				shift = 0x658c ^ (int) -8263272401807055526L;
				break;

			case 73:
				shift = 0xb6b ^ (int) -8492139054253470738L;
				break;

			case 74:
				shift = 0x76c6 ^ (int) -9210670688984074712L;
				break;

			case 75:
				shift = (int) 763280907577613766L ^ 0x5d89;
				break;

			case 76:
				shift = 0x39c6 ^ (int) 7763572327220001171L;
				break;

			case 77:
				shift = 0x3dc4 ^ 0x3dbc;
				break;

			case 78:
				shift = 0x445a ^ 0x4411;
				break;

			case 79:
				shift = 0x1848 ^ 0x18ea;
				break;

			case 80:
				shift = (int) 5184652179180376915L ^ 0x5321;
				break;

			case 81:
				shift = 0x586a ^ (int) 3573643326936602835L;
				break;

			case 82:
				shift = 0x5873 ^ 0x586e;
				break;

			case 83:
				shift = 0x5d65 ^ (int) -4305137795736773182L;
				break;

			case 84:
				shift = 0x4622 ^ 0x4663;
				break;

			case 85:
				shift = 0x5ed1 ^ (int) 7935096222757445200L;
				break;

			case 86:
				shift = 0x7fe3 ^ (int) 9109715936503431129L;
				break;

			case 87:
				shift = 0x342 ^ 0x37d;
				break;

			case 88:
				shift = 0x7797 ^ 0x7720;
				break;

			case 89:
				shift = 0x638d ^ (int) -718718671966411832L;
				break;

			case 90:
				shift = 0x1ae0 ^ (int) 7042771107216103966L;
				break;

			case 91:
				shift = 0x33d3 ^ (int) -1509202691216100385L;
				break;

			case 92:
				shift = 0x7429 ^ 0x7454;
				break;

			case 93:
				shift = 0x1ace ^ 0x1aae;
				break;

			case 94:
				shift = (int) 1029913134443290234L ^ 0x5ea9;
				break;

			case 95:
				shift = 0xe72 ^ (int) -5386303994693939475L;
				break;

			case 96:
				shift = 0x986 ^ 0x9f0;
				break;

			case 97:
				shift = 0x6e6d ^ (int) -7529294179189363094L;
				break;

			case 98:
				shift = 0x6586 ^ 0x6595;
				break;

			case 99:
				shift = 0x65d4 ^ 0x6596;
				break;

			case 100:
				shift = 0x3214 ^ (int) -8451925417194933509L;
				break;

			case 101:
				shift = (int) -7623141894666552201L ^ 0x7cda;
				break;

			case 102:
				shift = (int) 3715675357089648399L ^ 0x4fc8;
				break;

			case 103:
				shift = (int) 4979065834321226214L ^ 0x29d7;
				break;

			case 104:
				shift = (int) -6052269911235875221L ^ 0x2ee3;
				break;

			case 105:
				shift = 0x7464 ^ 0x74f9;
				break;

			case 106:
				shift = (int) -5371396515396834386L ^ 0x2b9c;
				break;

			case 107:
				shift = 0x3c54 ^ (int) -2745429896892236683L;
				break;

			case 108:
				shift = 0x3d6e ^ (int) 3360710706805620212L;
				break;

			case 109:
				shift = 0x55e8 ^ 0x55ca;
				break;

			case 110:
				shift = 0x244 ^ (int) -8371269573508332865L;
				break;

			case 111:
				shift = 0x3ffc ^ (int) -7641797196785893465L;
				break;

			case 112:
				shift = (int) -1394471998637191655L ^ 0x4ecd;
				break;

			case 113:
				shift = (int) 3308070586898471438L ^ 0x5aa1;
				break;

			case 114:
				shift = 0x502 ^ (int) 6216298174013769025L;
				break;

			case 115:
				shift = 0x6bef ^ (int) 1718642270279854973L;
				break;

			case 116:
				shift = 0x14db ^ 0x14aa;
				break;

			case 117:
				shift = 0x7b3a ^ (int) -7866390554341246182L;
				break;

			case 118:
				shift = 0x7c54 ^ 0x7c9a;
				break;

			case 119:
				shift = 0x188f ^ 0x18ed;
				break;

			case 120:
				shift = (int) 378616914924021180L ^ 0x259b;
				break;

			case 121:
				shift = (int) 4098633779575286341L ^ 0x6aad;
				break;

			case 122:
				shift = 0x6480 ^ (int) 3192107736921826513L;
				break;

			case 123:
				shift = (int) 1889313739363078573L ^ 0x51af;
				break;

			case 124:
				shift = 0x1743 ^ (int) -2601291906835015882L;
				break;

			case 125:
				shift = 0x8e3 ^ 0x887;
				break;

			case 126:
				shift = (int) -918189541741812299L ^ 0x25ed;
				break;

			case 127:
				shift = 0x7957 ^ (int) -3375467127807903271L;
				break;

			case 128:
				shift = 0x641a ^ (int) -6965115285300812669L;
				break;

			case 129:
				shift = 0x791a ^ 0x79ea;
				break;

			case 130:
				shift = 0x46ec ^ 0x4659;
				break;

			case 131:
				shift = 0x29db ^ 0x2910;
				break;

			case 132:
				shift = (int) 1544096203824695112L ^ 0x79d;
				break;

			case 133:
				shift = 0x26f6 ^ 0x26ee;
				break;

			case 134:
				shift = (int) -4561814597647966132L ^ 0x60b4;
				break;

			case 135:
				shift = 0x63ab ^ (int) -4696250033245232277L;
				break;

			case 136:
				shift = 0x2457 ^ (int) -5791434910967258005L;
				break;

			case 137:
				shift = 0xcc0 ^ (int) 2930781220595829826L;
				break;

			case 138:
				shift = (int) 1145109083649504008L ^ 0x73b2;
				break;

			case 139:
				shift = 0x3b ^ (int) -5844788686935293803L;
				break;

			case 140:
				shift = 0x7872 ^ (int) -7863840752516695918L;
				break;

			case 141:
				shift = 0x6bf6 ^ (int) 701248733576195047L;
				break;

			case 142:
				shift = (int) -8684134554924988134L ^ 0x4914;
				break;

			case 143:
				shift = (int) 4020115824579730912L ^ 0x5d05;
				break;

			case 144:
				shift = 0x48a0 ^ 0x485d;
				break;

			case 145:
				shift = 0x6cde ^ (int) 1003315699059289272L;
				break;

			case 146:
				shift = (int) 5872695455984395333L ^ 0x244d;
				break;

			case 147:
				shift = (int) -6196149224002797967L ^ 0x3efa;
				break;

			case 148:
				shift = (int) -5696878543066087571L ^ 0x3f76;
				break;

			case 149:
				shift = 0x3b23 ^ (int) -8565345290050061326L;
				break;

			case 150:
				shift = (int) -1360334447517343754L ^ 0x5f4a;
				break;

			case 151:
				shift = 0x3c26 ^ 0x3c32;
				break;

			case 152:
				shift = 0x7eb7 ^ 0x7ef0;
				break;

			case 153:
				shift = 0x1cf2 ^ (int) -4232349786675602225L;
				break;

			case 154:
				shift = 0x5858 ^ (int) -7568238069296375787L;
				break;

			case 155:
				shift = 0x6213 ^ 0x62e1;
				break;

			case 156:
				shift = 0x71ad ^ 0x711b;
				break;

			case 157:
				shift = 0x2d1e ^ (int) 6843723613841927543L;
				break;

			case 158:
				shift = (int) 9032092399857326121L ^ 0x58eb;
				break;

			case 159:
				shift = 7 ^ 0x79;
				break;

			case 160:
				shift = 0x75a3 ^ (int) 7421979950237906223L;
				break;

			case 161:
				shift = 0x48d9 ^ 0x4802;
				break;

			case 162:
				shift = (int) -6815268905750097507L ^ 0x11a9;
				break;

			case 163:
				shift = 0x7957 ^ (int) 881666806303979921L;
				break;

			case 164:
				shift = 0x6316 ^ (int) -4547784558694603792L;
				break;

			case 165:
				shift = (int) -3015368423942099158L ^ 0x6f34;
				break;

			case 166:
				shift = 0x157f ^ 0x1508;
				break;

			case 167:
				shift = (int) -410915876443775216L ^ 0x1fdc;
				break;

			case 168:
				shift = 0x3a67 ^ (int) 2007580293833177612L;
				break;

			case 169:
				shift = (int) -2339182671374048380L ^ 0x2345;
				break;

			case 170:
				shift = (int) 1422933278029011585L ^ 0x5a30;
				break;

			case 171:
				shift = 0x30cb ^ 0x3006;
				break;

			case 172:
				shift = 0x46cc ^ 0x46b3;
				break;

			case 173:
				shift = 0x1b6 ^ 0x13b;
				break;

			case 174:
				shift = (int) -6659951004152222303L ^ 0x2dd2;
				break;

			case 175:
				shift = 0x6c92 ^ 0x6c91;
				break;

			case 176:
				shift = 0x3ab4 ^ (int) -7410175447373169922L;
				break;

			case 177:
				shift = (int) 2935858859782198664L ^ 0x55a4;
				break;

			case 178:
				shift = (int) 4723798554777254041L ^ 0x7875;
				break;

			case 179:
				shift = 0x1192 ^ (int) -5967634191939006205L;
				break;

			case 180:
				shift = 0x4b76 ^ (int) -6293700373815211172L;
				break;

			case 181:
				shift = 0x103e ^ (int) 6658800124715601933L;
				break;

			case 182:
				shift = 0x519d ^ (int) 2793754699948380572L;
				break;

			case 183:
				shift = 0x451e ^ (int) -2270897510320945820L;
				break;

			case 184:
				shift = 0x5f72 ^ (int) -6452297959684939957L;
				break;

			case 185:
				shift = 0x6b6a ^ (int) 259882788839254863L;
				break;

			case 186:
				shift = 0x47b4 ^ (int) -4012870790276954206L;
				break;

			case 187:
				shift = 0x67bb ^ 0x67a4;
				break;

			case 188:
				shift = 0x4690 ^ (int) -2505784521505356096L;
				break;

			case 189:
				shift = 0x7181 ^ 0x71e9;
				break;

			case 190:
				shift = (int) 8691872672948165138L ^ 0x1a56;
				break;

			case 191:
				shift = 0x30eb ^ (int) -6027436672323407747L;
				break;

			case 192:
				shift = 0x3215 ^ 0x329c;
				break;

			case 193:
				shift = (int) 5934015434213840248L ^ 0x5584;
				break;

			case 194:
				shift = 0x3f88 ^ 0x3f36;
				break;

			case 195:
				shift = 0x3cbd ^ (int) -6032012586315137852L;
				break;

			case 196:
				shift = (int) -3579322755465609117L ^ 0x3c;
				break;

			case 197:
				shift = (int) 6256008848927098489L ^ 0x676;
				break;

			case 198:
				shift = (int) -2455237437945791621L ^ 0x3b07;
				break;

			case 199:
				shift = (int) -5734318258316616401L ^ 0x5d19;
				break;

			case 200:
				shift = (int) -2065956686161498592L ^ 0x2eb8;
				break;

			case 201:
				shift = 0x5060 ^ 0x50a8;
				break;

			case 202:
				shift = (int) -7811714435252197843L ^ 0x6615;
				break;

			case 203:
				shift = (int) -7789513891033091764L ^ 0x717c;
				break;

			case 204:
				shift = 0x374 ^ 0x3fb;
				break;

			case 205:
				shift = 0x3c3c ^ (int) -4209931298636022613L;
				break;

			case 206:
				shift = 0xa55 ^ (int) 6193966976889522700L;
				break;

			case 207:
				shift = 0x6dc2 ^ (int) -7427148539651658445L;
				break;

			case 208:
				shift = 0x7ec8 ^ (int) 6433516471426514560L;
				break;

			case 209:
				shift = (int) -6350360183679472208L ^ 0x2dd7;
				break;

			case 210:
				shift = 0x24a1 ^ (int) -5360598460808551179L;
				break;

			case 211:
				shift = 0x29d2 ^ 0x2961;
				break;

			case 212:
				shift = 0x4d9a ^ (int) -440962402494689905L;
				break;

			case 213:
				shift = 0x5269 ^ 0x52f7;
				break;

			case 214:
				shift = 0x3109 ^ 0x31cd;
				break;

			case 215:
				shift = 0x5247 ^ 0x52d3;
				break;

			case 216:
				shift = 0xe98 ^ 0xef2;
				break;

			case 217:
				shift = 0x2836 ^ (int) -5560188494451562338L;
				break;

			case 218:
				shift = 0x191 ^ (int) -8103318559754550849L;
				break;

			case 219:
				shift = 0x64e1 ^ (int) 2225902350596334806L;
				break;

			case 220:
				shift = 0x26fd ^ (int) -594880312257796599L;
				break;

			case 221:
				shift = 0x4662 ^ 0x460f;
				break;

			case 222:
				shift = 0x636f ^ 0x637f;
				break;

			case 223:
				shift = 0x219e ^ 0x2134;
				break;

			case 224:
				shift = (int) 3814446887499483077L ^ 0x47ce;
				break;

			case 225:
				shift = 0x4961 ^ 0x49e1;
				break;

			case 226:
				shift = 0x1a89 ^ 0x1a29;
				break;

			case 227:
				shift = 0x1f51 ^ (int) 5736773802788921151L;
				break;

			case 228:
				shift = 0x1aee ^ 0x1aeb;
				break;

			case 229:
				shift = (int) 2461057599668247409L ^ 0x5b01;
				break;

			case 230:
				shift = 0x2417 ^ (int) -8464221612210641839L;
				break;

			case 231:
				shift = 0x3f90 ^ (int) 6882225422965161833L;
				break;

			case 232:
				shift = (int) 3719112043891024117L ^ 0x60dc;
				break;

			case 233:
				shift = (int) 6022934906647107484L ^ 0x572e;
				break;

			case 234:
				shift = 0x3797 ^ (int) 2291671485447681983L;
				break;

			case 235:
				shift = 0x5894 ^ 0x58b7;
				break;

			case 236:
				shift = (int) 4096930945301489082L ^ 0x251e;
				break;

			case 237:
				shift = (int) -6732413446102422631L ^ 0x6b80;
				break;

			case 238:
				shift = (int) -4239235250611269831L ^ 0x4fc6;
				break;

			case 239:
				shift = 0x7103 ^ (int) -3069319986343284386L;
				break;

			case 240:
				shift = 0x358a ^ (int) 8859844785150637392L;
				break;

			case 241:
				shift = 0x375e ^ (int) 67436067493525370L;
				break;

			case 242:
				shift = (int) 4533322673664577117L ^ 0x4e84;
				break;

			case 243:
				shift = 0x5b83 ^ 0x5b91;
				break;

			case 244:
				shift = 0x6b36 ^ 0x6b03;
				break;

			case 245:
				shift = (int) 1761363365080338207L ^ 0xf30;
				break;

			case 246:
				shift = (int) -8663702781317586556L ^ 0x61ca;
				break;

			case 247:
				shift = (int) -7380640786934651446L ^ 0x2520;
				break;

			case 248:
				shift = (int) 2201032617346729014L ^ 0x4b5;
				break;

			case 249:
				shift = 0x258 ^ (int) 5663709077574779602L;
				break;

			case 250:
				shift = 0x4ac5 ^ 0x4acf;
				break;

			case 251:
				shift = 0x2df1 ^ (int) 5387172608879897860L;
				break;

			case 252:
				shift = 0x44ca ^ (int) 7078557685259453566L;
				break;

			case 253:
				shift = (int) -2619659407490794507L ^ 0x3b54;
				break;

			case 254:
				shift = (int) -5583755710149135316L ^ 0x7497;
				break;

			// Covers any masked selector value that has no case of its own.
			default:
				shift = 0x4010 ^ (int) 7550039519769149579L;
				break;
			}
			int base = shift;
			// Takes the lower part of the key (after narrowing it to short and masking) and
			// subtracts the base. A negative result is lifted by 256, so a masked value of 10 with
			// a base of 30 gives -20 + 256 = 236.
			int keyA = ((short) key & (0x6202 ^ (int) -3031941693420051715L)) - base;
			if (keyA < 0) {
				keyA += 256;
			}
			// Takes the upper part of the key by masking and shifting right, and applies the same
			// base subtraction and wrap of 256 as keyA.
			int keyB = (((short) key & (0x8265 ^ 0x7d9a)) >>> (0x3ba6 ^ (int) -2971657571108111442L)) - base;
			if (keyB < 0) {
				keyB += 256;
			}
			// Characters at even positions use keyA and characters at odd positions use keyB,
			// because the modulus expression evaluates to 2.
			for (int i = 0x331b ^ 0x331b; i < chars.length; ++i) {
				int a = (i % (0x7cb3 ^ 0x7cb1));
				int b = chars[i];
				if (a == 0) {
					// After XOR, the key is rotated and mixed with the decoded character rather
					// than the stored one. Each key therefore depends on all earlier output at its
					// parity, so decoding must run front to back.
					chars[i] = (char) (b ^ keyA);
					keyA = ((keyA >>> (0x5e61 ^ (int) 316688451497909858L) | keyA << (0x46b2 ^ 0x46b7)) ^ chars[i])
							& (0x3c6 ^ (int) 5905132612371874617L);
				} else {
					// Mirrors the even branch with keyB and its own rotation amounts and mask, so
					// the two streams evolve independently.
					chars[i] = (char) (b ^ keyB);
					keyB = ((keyB >>> (0x5bb3 ^ (int) 4750069186099698608L) | keyB << (0x4645 ^ (int) -6393089984378681792L))
							^ chars[i]) & (0x19db ^ (int) -4204704546775099100L);
				}
			}
			// The decoded text is passed through transform (cell 2) before it is cached, so the
			// cache holds the transformed string and not the raw XOR output.
			decoded[slot] = transform(new String(chars));
		}
		return decoded[slot];
	}

	/**
	 * Wraps a MethodHandle in a ConstantCallSite whose target can never be replaced. A non-handle
	 * argument fails with ClassCastException.
	 */
	public static Object wrapConstant(Object v0) {
		return new ConstantCallSite((MethodHandle) v0);
	}

	/**
	 * Picks the lookup by an integer code: one value gives findStatic, a second gives findVirtual,
	 * and any other value gives findSpecial with v15 as the special caller. Unboxing v10 throws
	 * NullPointerException if it is null.
	 */
	public static Object findHandle(Object v10, Object v11, Object v12,
			Object v13, Object v14, Object v15) throws IllegalAccessException,
			NoSuchMethodException {
		return (Integer) v10 == (0x1948 ^ (int) 5649237704961956407L) ? ((MethodHandles.Lookup) v11)
				.findStatic((Class) v12, (String) v13, (MethodType) v14)
				: (Integer) v10 == (0x6307 ^ (int) 4739491124031268796L) ? ((MethodHandles.Lookup) v11)
						.findVirtual((Class) v12, (String) v13,
								(MethodType) v14)
						: ((MethodHandles.Lookup) v11).findSpecial((Class) v12,
								(String) v13, (MethodType) v14, (Class) v15);
	}
	
	/**
	 * Horizontal offset from the most recent call to handle, and the value reported in the flag
	 * message.
	 */
	double offsetH;

	/**
	 * Per-move entry point. It updates the two offset fields on every call and returns early when
	 * the click statistic is too high. Otherwise it counts strictly growing offsets under the
	 * exemption rules and flags once the count exceeds the threshold.
	 */
	@Override
	public void handle(PlayerLocation old, PlayerLocation to, long now) {
		// Must run before offsetH is recomputed; if the order were reversed, both fields would
		// hold the new value and the growth test could never be positive.
		lastOffsetH = offsetH;
		double[] me = new double[(0x330f ^ (int) 3871582528200520461L)];
		// coordToA and coordFromA resolve the same descriptor text, so both read the same
		// accessor, applied once to the new location and once to the old one; the difference is
		// the movement along that axis.
		me[(0x52c4 ^ (int) 2293734465614140100L)] = coordToA(to) - coordFromA(old);
		// coordToB and coordFromB likewise share one descriptor, and together they give the
		// movement along the second axis.
		me[(0x63c9 ^ (int) -1397688276306861112L)] = coordToB(to) - coordFromB(old);
		// Combines the per-axis differences into one horizontal value through cell 7.
		offsetH = offsetHorizontal(me);
		
		// Returns before any counting when the window-click count is above its limit. Both offset
		// fields have already been updated, so the next move compares against this one.
		if (getCount(getData(this.playerData), StatType.WINDOW_CLICK) > (0x637 ^ 0x636)) {
			return;
		}
		// The conditions short-circuit from left to right, so getSamples and hasEntries run only
		// when neither exemption test is true.
		if (!isExemptA(playerData) && !isExemptB(playerData) && hasEntries(getSamples(this.playerData))) {
			// Count moves where the horizontal offset grew.
			if (offsetH - lastOffsetH > 0) {
				// Only strictly larger offsets count: a change from 0.20 to 0.25 adds 1, while
				// 0.25 followed by 0.25, or any drop, leaves the counter unchanged. The counter
				// never goes down here.
				hoez += 1;
			}
		}
		// The threshold depends on isAffected for the player taken from the data, and the
		// comparison is strict, so the counter must pass the limit, not just reach it.
		if (hoez > (isAffected(getPlayer(this.playerData)) ? 0x6cf7 ^ (int) 8272326459155049717L : 0x11f1 ^ (int) -6218216418077306379L)) {
			// Builds the message from a fresh StringBuilder: the text from makeString followed by
			// offsetH, turned into a String by buildString, and then reported against this check.
			flag(this, buildString(appendDouble(appendString(new StringBuilder(), makeString(0x124049ab ^ 0x67f8, 0xb9b07c0a ^ (int) -5088744867970909641L)), this.offsetH)));
			// Resetting after each flag means a further flag needs a full new run of growing
			// offsets.
			hoez = 0;
		}
	}

	/**
	 * Bootstrap method called through cell 1: v0 is the Lookup, v1 is the descriptor text and v2
	 * is the expected MethodType. It turns the text into bytes, XORs them with a repeating key,
	 * splits the result into fields, adds the lookup and the type, and resolves the fields into a
	 * handle, which it returns wrapped in a constant call site.
	 */
	public static Object O00O0O0O0OO00O0O0OO0(Object v0, Object v1, Object v2)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchMethodException {
		StringBuilder sb = new StringBuilder();

		// Reads the text two characters at a time and parses each pair in the radix given by the
		// expression into one char. Math.min keeps the last substring in range when the text has
		// odd length, so a trailing single character is parsed alone. A pair that is not valid in
		// that radix throws NumberFormatException.
		for (int i = 0x5959 ^ (int) 7910503652337408345L; i < ((String) v1)
				.length(); i += 2) {
			sb.append((char) Integer.parseInt(((String) v1).substring(
					i,
					Math.min(i
							+ (0x18e ^ 0x18c), ((String) v1)
							.length())), (int) -4763392148882038377L ^ 0x6187));
		}

		// Standard Base64 decoding; input that is not valid Base64 throws
		// IllegalArgumentException.
		byte[] decoded = Base64.getDecoder().decode(sb.toString());
		byte[] decodedBytes = new byte[decoded.length];
		// Fixed key bytes that repeat over the decoded data; every entry is used because the loop
		// index is taken modulo the key length.
		byte[] key = new byte[0x6dc1 ^ 0x6dd1];
		key[0x3756 ^ 0x375e] = (byte) (0xfffff8ef ^ 0x76d);
		key[0x11ec ^ (int) 8914281889309659625L] = (byte) ((int) -2824747982820189644L ^ 0x5a2d);
		key[0x49d0 ^ (int) -5145778511788619310L] = (byte) (0x62ed ^ 0x62e2);
		key[0x36f1 ^ (int) -5670153358174832911L] = (byte) (0x3193 ^ 0x3189);
		key[0x6a1f ^ (int) -2556919401404143088L] = (byte) (0x6e4 ^ (int) 7480151352367122150L);
		key[0x1f37 ^ 0x1f3e] = (byte) (0x68b6 ^ 0x68c5);
		key[0x60ea ^ 0x60e0] = (byte) (0xffff9336 ^ 0x6cf2);
		key[0x4c14 ^ (int) 2048918726991957010L] = (byte) (0xffff8046 ^ 0x7fcc);
		key[0x7a0f ^ 0x7a0c] = (byte) (0x6b53 ^ 0x6b5f);
		key[0x627e ^ (int) 6702760493674685042L] = (byte) (0x6e53 ^ (int) 2909266625603595879L);
		key[0x2db3 ^ (int) -4420684549281796681L] = (byte) (0x155d ^ (int) -879878991807244994L);
		key[(int) 7503527390480437357L ^ 0x106a] = (byte) ((int) -5081457154578170413L ^ 0x3dd0);
		key[0x27d2 ^ (int) 8821518425441445852L] = (byte) (0xffffd411 ^ 0x2bca);
		key[0x5939 ^ 0x5938] = (byte) (0xffffd92e ^ 0x26da);
		key[(int) 3984718413523066320L ^ 0x1ddb] = (byte) (0x22a0 ^ (int) 5928464781689234159L);
		// XORs byte i with key[i % key.length], so the key pattern restarts after each full pass.
		for (int i = 0x60af ^ (int) -2062870825173753681L; i < decoded.length; ++i) {
			byte k = key[(i % key.length)];
			decodedBytes[i] = (byte) (decoded[i] ^ k);
		}
		Object[] args = new Object[(0x1a7c ^ (int) -1805722504572953990L)];
		int data = 0x62b9 ^ (int) 2852763732369498813L;
		// The bytes are read as text in the platform default charset and split on the delimiter
		// with the given limit, and a run of the pieces is copied into args. If the split gives
		// fewer pieces than the copy length, arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(
				new String(decodedBytes)
						.split("gXahcIIQ", data),
				(int) 3962266768335994174L ^ 0x7d3e,
				args,
				0x592f ^ 0x592f,
				(int) 5209840714967449519L ^ 0x7fab);
		// The lookup and the expected type go into fixed slots of args, which resolve reads by
		// index along with the text fields.
		args[(int) 5337540409188967519L ^ 0x645b] = v0;
		args[0xb1e ^ 0xb1b] = v2;
		return wrapConstant((resolve(args)));
	}

	/**
	 * Reads args by position: it parses the kind code, takes the lookup, loads the owner class by
	 * name, takes the member name, and parses the method descriptor with the class loader of
	 * another named class. It also loads the special-caller class, which happens for every kind,
	 * not only findSpecial. Finally asType adapts the handle to the expected type, throwing
	 * WrongMethodTypeException if no conversion exists.
	 */
	public static Object resolve(Object[] v0) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) findHandle(
					Integer.parseInt((String) v0[0x6ab ^ (int) -6757022547851606360L]),
					v0[0x6f9d ^ 0x6f99],
					Class.forName((String) v0[0x1de6 ^ 0x1de6]),
					v0[(int) -4644876640927608990L ^ 0xf63],
					MethodType.fromMethodDescriptorString(
							(String) v0[(int) -3166802674377006849L ^ 0x60fd],
							Class.forName(
									v0[(int) 535356510826418940L ^ 0x52f8]
											.toString()).getClassLoader()),
					Class.forName(v0[0x6976 ^ (int) 1410604789154212210L]
							.toString()))).asType(
					(MethodType) v0[0x223d ^ (int) 7959963718329049656L]);
		} catch (Throwable v6) {
			throw v6;
		}
	}

	/**
	 * One immutable record per helper, holding either the resolved value or the LinkageError
	 * raised while resolving it. The helpers below use cells 0 to 20, one cell each.
	 */
	private static final class Linkage {
		/**
		 * The length of 21 must be at least the highest cell index plus one, so adding a helper
		 * with a new cell needs a larger array.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(21);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet only replaces null, so the first record stored wins. It returns whatever
		 * the cell holds, which may be another thread's record, and all callers then share that
		 * one outcome.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * A stored error is rethrown on every call, so a helper whose linking failed keeps failing
		 * the same way without another attempt.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}
	
		/**
		 * Calls the bootstrap with the lookup, the descriptor and the expected type, then requires
		 * a CallSite whose target type equals that type exactly. Errors pass through unchanged,
		 * while the ClassCastException and WrongMethodTypeException thrown here, like any other
		 * exception, are wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle caller, Object... tricky) {
			try {
				Object wrap = caller.invokeWithArguments(tricky);
				if (!(wrap instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((((CallSite) wrap).getTarget()).type()
						.equals(tricky[2]))) {
					throw new WrongMethodTypeException();
				}
				return wrap;
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}
	
		static Object constant(MethodHandle v0, Object... v1) {
			try {
				if (v0.type().parameterCount() < 2
						||
					v0.type().parameterType(0) != 
						 (MethodHandles.Lookup.class)) {
					throw new BootstrapMethodError();
				}
				Object result = MethodHandles.identity(
						(Class<?>) v1[2]).invoke(v0.invokeWithArguments(v1));
				return result;
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}
	
		/**
		 * Turns a reflective failure into a LinkageError. A cause that is already a LinkageError
		 * is returned as is; otherwise the exception type picks IllegalAccessError,
		 * NoSuchMethodError, NoSuchFieldError or IncompatibleClassChangeError. The cause is set to
		 * the original cause, or to the exception itself when it has none.
		 */
		static LinkageError failure(ReflectiveOperationException v0) {
			if (v0.getCause() instanceof LinkageError) {
				return (LinkageError) v0.getCause();
			}
			LinkageError rethrow = new IncompatibleClassChangeError(
					v0.getMessage());
			if (v0 instanceof IllegalAccessException) {
				rethrow = new IllegalAccessError(v0.getMessage());
			}
			if (v0 instanceof NoSuchMethodException) {
				rethrow = new NoSuchMethodError(v0.getMessage());
			}
			if (v0 instanceof NoSuchFieldException) {
				rethrow = new NoSuchFieldError(v0.getMessage());
			}
			rethrow.initCause(v0.getCause() == null ? v0 : v0.getCause());
			return rethrow;
		}
	
		/**
		 * Throws any Throwable without declaring it, through an unchecked generic cast, and never
		 * returns. The return type lets callers write throw Linkage.pass(e), so the compiler sees
		 * that the branch ends.
		 */
		static <X extends Throwable> RuntimeException pass(Throwable v0) throws X {
			throw (X) v0;
		}
	}

	/**
	 * Each lazily bound helper follows the same pattern: read its cell, bind it on first use
	 * through site with the bootstrap handle, store the result or the LinkageError with keep, then
	 * invoke the target with invokeExact. This helper uses cell 0 and the type (Object)char[].
	 */
	private static char[] toChars(Object token) {
		Linkage linked = Linkage.cells
				.get(0);
		// Only a LinkageError is stored for later calls; a call that fails before keep runs leaves
		// the cell empty, so the next call tries again.
		if (linked == null) {
			try {
				linked = Linkage
						.keep(0,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"634a5635625531313632336c585a6337526d6d315a583273626d5141554d4e53396879484a3156796d6e426f6c585a724f336a69594d73366c5763645735686c5170566e62797051327a4b3152763136",
												toCharsType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(
						0, null, error);
			}
		}
		try {
			// invokeExact needs the call's static type, (Object)char[], to match the target
			// exactly; site has already checked the target against toCharsType.
			return (char[]) ((CallSite) linked.get()).getTarget()
					.invokeExact(token);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 1 holds a direct handle to the bootstrap method, found by name with findStatic. The
	 * name string and bootstrapType must match that method's declaration, or the lookup fails and
	 * is stored through failure.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells
				.get(1);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(1,
								(MethodHandles.lookup().findStatic(
										(InventoryMoveK.class),
										"O00O0O0O0OO00O0O0OO0",
										bootstrapType())),
								(null));
			} catch (ReflectiveOperationException e) {
				linked = Linkage.keep(1, null,
						Linkage.failure(e));
			} catch (LinkageError e) {
				linked = Linkage.keep(1, null,
						e);
			}
		}
		// Throws the stored error if resolution failed, so every helper that needs the bootstrap
		// fails with that same error.
		return (MethodHandle) linked.get();
	}

	/**
	 * Three Object parameters returning Object, matching the bootstrap's declared signature so
	 * findStatic can find it.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] ps = {
				Object.class,
				(Object.class), (Object.class) };
		return MethodType.methodType(Object.class, ps);
	}

	/**
	 * Exact type expected for cell 0; site compares the bound target against it.
	 */
	private static MethodType toCharsType() {
		Class<?>[] ps = { Object.class };
		return MethodType.methodType(char[].class, ps);
	}

	/**
	 * Cell 2, typed (Object)String; it is applied to every freshly decoded string before caching.
	 */
	private static String transform(Object v0) {
		Linkage linked = Linkage.cells
				.get(2);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(2,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"634a5635625531313632336c585a6337526d6d315a583273626d5141554d4e53367832774b6b5a75764670376e4778464b6b69694b73345a70546c564c37646a644a4d67587864723432336c534b4d585657693453314f6c506a7457494c383d",
												objectToStringType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(2,
						null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Shared by transform and buildString; both cells require a target of exactly this type.
	 */
	private static MethodType objectToStringType() {
		Class<?>[] ps = { Object.class };
		return MethodType.methodType(String.class, ps);
	}

	/**
	 * Cell 3, typed (Object)double; it reads a coordinate from the new location in handle.
	 */
	private static double coordToA(Object v0) {
		Linkage linked = Linkage.cells
				.get(3);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(3,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d69713751454d735672704d3553756c4a31644a6b6c4e396b58745542454872612b45366a5234634b5a396c5170566e62797051327a4b3152763136",
												objectToDoubleType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(3,
						null, error);
			}
		}
		try {
			return (double) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Shared by the four coordinate helpers, so each of their targets must accept Object and
	 * return a primitive double.
	 */
	private static MethodType objectToDoubleType() {
		Class<?>[] ps = { Object.class };
		return MethodType.methodType(double.class, ps);
	}

	/**
	 * Cell 4 binds the same descriptor as cell 3 but keeps its own record, so each cell is
	 * resolved and can fail on its own.
	 */
	private static double coordFromA(Object v0) {
		Linkage linked = Linkage.cells
				.get(4);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(4,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d69713751454d735672704d3553756c4a31644a6b6c4e396b58745542454872612b45366a5234634b5a396c5170566e62797051327a4b3152763136",
												objectToDoubleType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(4,
						null, error);
			}
		}
		try {
			return (double) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 5, typed (Object)double; it reads the second-axis coordinate from the new location.
	 */
	private static double coordToB(Object v0) {
		Linkage linked = Linkage.cells
				.get(5);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(5,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d69713751454d735672704d3553756c4a31644a6b6c4e396b58745742454872612b45366a5234634b5a396c5170566e62797051327a4b3152763136",
												objectToDoubleType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(
						5, null, error);
			}
		}
		try {
			return (double) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 6 binds the same descriptor as cell 5 and is applied to the old location.
	 */
	private static double coordFromB(Object v0) {
		Linkage linked = Linkage.cells
				.get(6);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(6,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d69713751454d735672704d3553756c4a31644a6b6c4e396b58745742454872612b45366a5234634b5a396c5170566e62797051327a4b3152763136",
												objectToDoubleType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(
						6, null, error);
			}
		}
		try {
			return (double) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 7 takes the array of per-axis differences and returns one double that handle stores in
	 * offsetH.
	 */
	private static double offsetHorizontal(double[] v0) {
		Linkage linked = Linkage.cells
				.get(7);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(7,
								(Linkage
										.site(
												bootstrapHandle(),
												(MethodHandles
														.lookup()),
												"6435456859415a76363233784766522b476b2f725453724551454d735673564d736a7a3041415177367a49716b3164744333724453744d6276543962644c786165357873525370496f6c6a47576f416f6247477a59564f39586a52614c413d3d",
												arrayToDoubleType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage
						.keep(7,
								(null), error);
			}
		}
		try {
			return (double) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * The parameter is the primitive array type double[], not Object, so the bound target must
	 * accept double[] exactly.
	 */
	private static MethodType arrayToDoubleType() {
		Class<?>[] p = { double[].class };
		return MethodType.methodType(double.class, p);
	}

	/**
	 * This uses cell 8. The parameter types must stay Object and StatType to match
	 * objectEnumToIntType exactly.
	 */
	private static int getCount(Object v0, StatType v1) {
		Linkage linked = Linkage.cells
				.get(8);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(8,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d6c5845507a78544b63564d736b4f4c66775177363030716b3164744333724453744d556f547454574c7071656231475855745635326174483645355657366f6143724649454e544b63557a736b4f4c41487450344374546b3164744333724453744e4338336f4e4e513d3d",
												objectEnumToIntType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(
						8, null, error);
			}
		}
		try {
			// Both arguments are passed unchanged; the result is compared against the click limit
			// in handle.
			return (int) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0, v1);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Exact type (Object, StatType)int that the cell 8 target must have.
	 */
	private static MethodType objectEnumToIntType() {
		Class<?>[] ps = { Object.class,
				StatType.class };
		return MethodType.methodType(int.class, ps);
	}

	/**
	 * Cell 9 returns the PlayerStats that handle passes to getCount.
	 */
	private static PlayerStats getData(Object v0) {
		Linkage linked = Linkage.cells
				.get(9);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(9,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d697137507a78545673557a3553756c4a31644a6b6c4e396b587459436e72685a76412b70543954574c70716562314758557377786d376e584b6771516d47316358444550694d734b62704d736b5030667752506c444971757a383855796e464d376b556e43356359354a4c533855344f566f73",
												objectToDataType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(9,
						null, error);
			}
		}
		try {
			return (PlayerStats) ((CallSite) linked
					.get())
					.getTarget().invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Requires a target that returns PlayerStats itself; a target declared to return a supertype
	 * would fail the exact check in site.
	 */
	private static MethodType objectToDataType() {
		Class<?>[] ps = { Object.class };
		return MethodType.methodType(PlayerStats.class,
				ps);
	}

	/**
	 * Cell 10; a true result stops the growth counting in handle.
	 */
	private static boolean isExemptA(Object v0) {
		Linkage linked = Linkage.cells
				.get(10);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(10,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d697137507a78545673557a3553756c4a31644a6b6c4e7a6831747044337a3662504148725346545a344e6a63706447525449786f316e6c4b36556e56306d53557976444f6a5657",
												objectToBooleanType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(10,
						null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Shared by the four boolean helpers in cells 10, 11, 12 and 14.
	 */
	private static MethodType objectToBooleanType() {
		Class<?>[] ps = { Object.class };
		return MethodType.methodType(boolean.class, ps);
	}

	/**
	 * Cell 11, the second exemption test; it runs only when the first one returns false.
	 */
	private static boolean isExemptB(Object v0) {
		Linkage linked = Linkage.cells
				.get(11);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(11,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d697137507a78545673557a3553756c4a31644a6b6c4e356c57464b44324474572b4d6270775a3955664d72514a4e58625174367730725451764e364454553d",
												objectToBooleanType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage
						.keep(11,
								(null), error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 12 reports whether the queue from getSamples has entries; counting needs a true result
	 * here.
	 */
	private static boolean hasEntries(Object v0) {
		Linkage linked = Linkage.cells
				.get(12);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(12,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"634a5635625531732f6d7275585a55365558572b5a554b565a323871554e74713854617050304235764670376e4778464b6b69694b7467556e43356359354a4c533855344f566f73",
												objectToBooleanType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(12,
						null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 13 returns the raw Queue that hasEntries inspects.
	 */
	private static Queue getSamples(Object v0) {
		Linkage linked = Linkage.cells
				.get(13);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(13,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d697137507a78545673557a3553756c4a31644a6b6c4e396b587461426e586c594f7348765235425a61356e666178755a41425177314b71576f676c565861364c572b415a6d424d5350396d3978622f4b47786873324654765634395643797a4e673d3d",
												objectToQueueType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(
						13, null, error);
			}
		}
		try {
			return (Queue) ((CallSite) linked.get())
					.getTarget().invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Return type is the raw Queue, matching the type getSamples casts to.
	 */
	private static MethodType objectToQueueType() {
		Class<?>[] ps = { Object.class };
		return MethodType.methodType(Queue.class, ps);
	}

	/**
	 * Cell 14 decides which of the two thresholds handle compares the counter against.
	 */
	private static boolean isAffected(Object v0) {
		Linkage linked = Linkage.cells
				.get(14);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(14,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"64595a6f4967467334576a72422b6f71576e5379646d506158324143594f39783553756c4a31644a6b6c4e7a683178384558446b642b73646f79687359624e68553731654a4570443756766a47366347665648714e532f4e4f673d3d",
												objectToBooleanType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(14,
						null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 15 returns the Bukkit Player taken from the player data, which is then passed to
	 * isAffected.
	 */
	private static Player getPlayer(Object v0) {
		Linkage linked = Linkage.cells
				.get(15);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(15,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d697137507a78545673557a3553756c4a31644a6b6c4e396b58746344336a7a5a7641556e43356359354a4c5339776d5141787237537a674271386b585854305a3353415a6e67614e747076347771685051396e67324e796c305a464d6969394e727447",
												objectToPlayerType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(15,
						null, error);
			}
		}
		try {
			return (Player) ((CallSite) linked.get())
					.getTarget().invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Exact type (Object)Player for cell 15.
	 */
	private static MethodType objectToPlayerType() {
		Class<?>[] ps = { Object.class };
		return MethodType.methodType(Player.class, ps);
	}

	/**
	 * Cell 16 takes the check and the message. The target returns void, so invokeExact is used as
	 * a statement.
	 */
	private static void flag(Object v0, String v1) {
		Linkage linked = Linkage.cells
				.get(16);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(
								16,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d6971375144785456726f7a3553756c4a31644a6b6c4e796c57466f44337a6361753066705474646237566c5170566e627970513279764f4761553556532b335933535449463858612b4e7435556a7447564e59756d703576555a645569362f4f72633d",
												objectStringToVoidType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(16,
						null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(v0, v1);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Two parameters, Object and String, with a void return, matching the statement call in flag.
	 */
	private static MethodType objectStringToVoidType() {
		Class<?>[] ps = { Object.class, String.class };
		return MethodType.methodType(void.class, ps);
	}

	/**
	 * Cell 17 turns the finished builder into the String passed to flag.
	 */
	private static String buildString(Object v0) {
		Linkage linked = Linkage.cells
				.get(17);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(17,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"634a5635625531313632336c585a6337526d6d315a5669425a6d41486650686b32684b734c48314a696e5a317033742b436e66745a4e6f537243783953596f714d37686c6252563470572f6a48614e675a335370613353544e477337654f4a67797a715666674d31346a633d",
												objectToStringType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(
						17, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Cell 18 appends a primitive double and returns the builder, so the calls can be nested as
	 * handle does.
	 */
	private static StringBuilder appendDouble(Object v0, double v1) {
		Linkage linked = Linkage.cells
				.get(18);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(18,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"634a5635625531313632336c585a6337526d6d315a5669425a6d41486650686b32684b734c48314a696d4e71684770694233375359756f516a515a6c4b4a38725670357565674932356d4c73464f736351484b7962483232656d555066653978755253634c6c786a6b6b744c785467355769773d",
												objectDoubleToBuilderType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(18,
						null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked
					.get()).getTarget().invokeExact(v0, v1);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * The second parameter is primitive double, so the offset is passed without boxing.
	 */
	private static MethodType objectDoubleToBuilderType() {
		Class<?>[] ps = { Object.class, double.class };
		return MethodType.methodType(StringBuilder.class, ps);
	}

	/**
	 * Cell 19 appends a String and returns the builder; in handle it runs first, on the new empty
	 * builder.
	 */
	private static StringBuilder appendString(Object v0, String v1) {
		Linkage linked = Linkage.cells
				.get(19);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(19,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"634a5635625531313632336c585a6337526d6d315a5669425a6d41486650686b32684b734c48314a696d4e71684770694233375359756f516a515a6c4b4a646f65344a754977393435475374494c4139585736384f544f345a573056654b56763478326a59476430715774306b303135436e58755a7642496f786456614c684c5536552b4f31596776773d3d",
												objectStringToBuilderType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(19,
						null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked
					.get()).getTarget().invokeExact(v0, v1);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Exact type (Object, String)StringBuilder for cell 19.
	 */
	private static MethodType objectStringToBuilderType() {
		Class<?>[] ps = { Object.class, String.class };
		return MethodType.methodType(StringBuilder.class, ps);
	}

	/**
	 * Cell 20 takes two ints and returns the message prefix that appendString adds.
	 */
	private static String makeString(int v0, int v1) {
		Linkage linked = Linkage.cells
				.get(20);
		if (linked == null) {
			try {
				linked = Linkage
						.keep(20,
								(Linkage
										.site(
												bootstrapHandle(),
												MethodHandles
														.lookup(),
												"6435456859415a76363233784766522b476b2f724d6971375144785456726f7a3553756c4a31644a6b6c4e567530413855796d364d383038697741454d4f73795663526f56414a783655724c4975774766536d586148754362694d50654f526b725343775056317576446c397247356b414644445572704b38513d3d",
												intIntToStringType())),
								(null));
			} catch (LinkageError error) {
				linked = Linkage.keep(20,
						null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget()
					.invokeExact(v0, v1);
		} catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	/**
	 * Two primitive int parameters, matching the int expressions passed in handle.
	 */
	private static MethodType intIntToStringType() {
		Class<?>[] ps = { int.class, int.class };
		return MethodType.methodType(String.class, ps);
	}
}
