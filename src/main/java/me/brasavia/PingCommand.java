/*
 * Implements a server command that, after permission checks, sends a player a message filled in
 * from a data entry for a named target player (one argument) or for the sender (any other argument
 * count), and tab-completes the names of online players that pass a visibility check. Every
 * library and plugin call goes through a small static wrapper that owns one slot of Linkage.cells.
 * On first use the wrapper links a ConstantCallSite through bootstrap, which turns an encoded text
 * into owner class, method name, descriptor and lookup kind, and resolves a MethodHandle. The
 * wrapper stores the result, or the LinkageError, so each slot is linked at most once.
 * decodeString lazily turns entries of ENCODED_STRINGS into interned strings, cached per slot in
 * DECODED_CACHE.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command whose name comes from commandName(MessageKey.PING_COMMAND); execute and tabComplete are
 * the entry points, and every other member supports them with call site linking or text building.
 */
public class PingCommand extends AbstractCommand {

	public static final boolean FLAG_ONE = true;
	public static final boolean FLAG_TWO = true;

	/**
	 * Source table for decodeString, indexed by the slot that method computes; its length also
	 * fixes the size of DECODED_CACHE, so every slot must stay below it.
	 */
	private static final String[] ENCODED_STRINGS = {"", "", "", "", "", ""};
	/**
	 * Parallel to ENCODED_STRINGS: a null element means that slot has not been decoded yet, and a
	 * filled one is returned as is on every later call.
	 */
	private static final String[] DECODED_CACHE = new String[ ENCODED_STRINGS.length ];

	/**
	 * Resolves the handle described by parts and adapts it with asType to the call site type in
	 * parts[5], so the wrappers can call invokeExact with their own erased parameter and return
	 * types. The descriptor is parsed with the class loader of the class named by the lookup's
	 * string form, so descriptor types resolve against that loader. parts[3] must be a decimal
	 * integer or parseInt throws. Any failure, checked or not, leaves unchanged through rethrow.
	 */
	public static Object resolveHandle(Object[] parts) {
		try {
			// parts: owner class, method name, descriptor, lookup kind, lookup, call site type
			return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
		} catch (Throwable thrown) {
			// rethrow never returns normally; writing throw in front of it only satisfies the
			// compiler's reachability check.
			throw rethrow(thrown);
		}
	}

	/**
	 * Chooses the lookup by the kind number: 128 uses findStatic, 19722 uses findVirtual, and any
	 * other value uses findSpecial with caller as the special caller. A virtual or special handle
	 * takes the receiver as its first parameter, which is why the wrappers pass the receiver as
	 * their first argument.
	 */
	public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) {
		try {
			return ((Integer) kind).intValue() == 128 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, ((String) name), ((MethodType) type)) : (((Integer) kind).intValue() == 19722 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, ((String) name), ((MethodType) type)) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, ((String) name), ((MethodType) type), ((Class) caller)));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * A ConstantCallSite fixes its target for good; Linkage.link later reads that target's type to
	 * check it against the type the wrapper expects.
	 */
	public static Object toCallSite(Object handle) {
		ConstantCallSite callSite = new ConstantCallSite((MethodHandle) handle);
		return (Object) callSite;
	}

	/**
	 * Turns the encoded text into the four description parts, adds the caller's lookup and the
	 * expected call site type, and returns a call site for the resolved handle. It has the
	 * (Object, Object, Object)Object shape that bootstrapHandle looks up and that Linkage.link
	 * calls with lookup, name and type.
	 */
	public static Object bootstrap(Object lookup, Object encoded, Object type) {
		// the encoded text is hex pairs of Base64 characters
		StringBuilder base64 = new StringBuilder();
		// index walks the text two characters at a time, and the same variable is reused later for
		// the byte loop.
		int index = 0;

		while (index < ((String) encoded).length()) {
			// Each pair of hex digits becomes one character; for example "4142" gives 'A' then
			// 'B'. Math.min keeps the last substring in range when the length is odd, so a lone
			// final digit is parsed by itself.
			base64.append((char) Integer.parseInt(((String) encoded).substring(index, Math.min(index + 2, ((String) encoded).length())), 16));
			index += 2;
		}

		// An invalid Base64 text throws IllegalArgumentException here; when bootstrap runs inside
		// Linkage.link, that becomes a BootstrapMethodError that the calling wrapper stores.
		byte[] data = Base64.getDecoder().decode(base64.toString());
		byte[] plain = new byte[data.length];
		byte[] key = new byte[16];

		// The key repeats every 16 bytes because of index % key.length: byte 16 uses key[0] again,
		// byte 17 uses key[1], and so on.
		for (index = 0; index < data.length; ++index) {
			byte keyByte = key[index % key.length];
			plain[index] = (byte) (data[index] ^ keyByte);
		}

		Object[] parts = new Object[6];
		// The bytes are read with the platform default charset. The text must split into at least
		// four pieces, because arraycopy copies exactly four into parts[0..3] and throws when
		// fewer exist.
		System.arraycopy((new String(plain)).split("", 4), 0, parts, 0, 4);
		// The lookup and type go after the decoded pieces so resolveHandle finds them at parts[4]
		// and parts[5].
		parts[4] = lookup;
		parts[5] = type;
		Object callSite = toCallSite(resolveHandle(parts));
		return callSite;
	}

	/**
	 * Collects the names of online players for which canSee(other, player) is true and returns
	 * them in iteration order. The list is new on each call.
	 */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		// For a non-player sender this is null, and the null is passed on to canSee as it is.
		Player player = sender instanceof Player ? (Player) sender : null;
		List<String> names = new ArrayList<>();

		// server(sender) feeds onlinePlayers, whose collection feeds iterator; the raw Iterator is
		// then walked only through the hasNext and next call sites.
		Iterator players = iterator(onlinePlayers(server(sender)));
		while (hasNext(players)) {
			// Every element must be a Player, or this cast throws ClassCastException.
			Player other = (Player) next(players);
			String name = getName(other);
			if (!canSee(other, player)) {
				continue;
			}
			String start = args[args.length - 1];
			// addName's boolean result is ignored; each accepted name is added once per visit of
			// that player.
			addName(names, name);
		}

		return names;
	}

	/**
	 * commandName is static, so it can resolve the name from the key before the superclass
	 * constructor runs; init then runs its no-argument call site once per constructed command.
	 */
	public PingCommand() {
		super(commandName(MessageKey.PING_COMMAND));
		init();
	}

	/**
	 * Returns the cached string for a slot, decoding it on first request. The first character of
	 * the encoded entry picks a seed, the two bytes of mask minus that seed give two starting
	 * keys, and characters at even and odd positions are XORed with their own running key, which
	 * changes after every character.
	 */
	private static String decodeString(int index, int mask) {
		// XOR with 0x498F then masking to 16 bits gives the slot; for example index 0x498F gives
		// slot 0 and index 0x498E gives slot 1. A slot at or past the table length throws
		// ArrayIndexOutOfBoundsException.
		int slot = (index ^ 0x498F) & 0xFFFF;
		if (DECODED_CACHE[slot] == null) {
			// The loop below overwrites this array in place and then builds the result from it.
			char[] chars = toCharArray(ENCODED_STRINGS[slot]);
			int seed;

			// The low byte of the first encoded character selects one fixed seed: values 0 to 254
			// each have their own case, and 255 falls to default.
			switch (chars[0] & 0xFF) {
				case 0:
					seed = 0x7342 ^ (int) -5659278170268863725L;
					break;
				case 1:
					seed = 0x4462 ^ 0x4427;
					break;
				case 2:
					seed = (int) -6700729171712121408L ^ 0x65c7;
					break;
				case 3:
					seed = 0x754c ^ 0x752d;
					break;
				case 4:
					seed = (int) 6771647796257777913L ^ 0x68d9;
					break;
				case 5:
					seed = 0xf83 ^ (int) -2236589861316325389L;
					break;
				case 6:
					seed = 0x3df0 ^ (int) -2415523417252938283L;
					break;
				case 7:
					seed = 0x6995 ^ (int) 3311849256175823132L;
					break;
				case 8:
					seed = 0x5502 ^ (int) 1118975470373721552L;
					break;
				case 9:
					seed = (int) -6046914022593264476L ^ 0x48f;
					break;
				case 10:
					seed = 0x945 ^ (int) 113859299549120802L;
					break;
				case 11:
					seed = 0x2116 ^ (int) 5244757643737702847L;
					break;
				case 12:
					seed = 0x3e1a ^ 0x3ee7;
					break;
				case 13:
					seed = 0x15c ^ 0x1ab;
					break;
				case 14:
					seed = 0x4bcb ^ (int) 8658966815369612237L;
					break;
				case 15:
					seed = (int) 8516827892070498083L ^ 0x3f87;
					break;
				case 16:
					seed = 0x21ce ^ (int) 1580775168697966915L;
					break;
				case 17:
					seed = 0x5a06 ^ (int) -1814210420806755673L;
					break;
				case 18:
					seed = 0x7883 ^ (int) -5532560400060483345L;
					break;
				case 19:
					seed = (int) -8085568851489565552L ^ 0x543c;
					break;
				case 20:
					seed = 0x2b94 ^ 0x2b6d;
					break;
				case 21:
					seed = 0x741b ^ (int) 7402250549812294830L;
					break;
				case 22:
					seed = (int) -3684391627054369318L ^ 0x35f6;
					break;
				case 23:
					seed = (int) 6049723687119122850L ^ 0x716d;
					break;
				case 24:
					seed = (int) 6023909138373823682L ^ 0x4cf6;
					break;
				case 25:
					seed = (int) -5008314660391217362L ^ 0x17f6;
					break;
				case 26:
					seed = 0x42be ^ (int) -3486963482379664887L;
					break;
				case 27:
					seed = 0x4f1b ^ (int) 1541730664687095615L;
					break;
				case 28:
					seed = 0x23e3 ^ 0x2388;
					break;
				case 29:
					seed = 0x310d ^ 0x3159;
					break;
				case 30:
					seed = 0x2f5c ^ (int) -1571001571183939606L;
					break;
				case 31:
					seed = 0x1710 ^ (int) -4208960653207005385L;
					break;
				case 32:
					seed = (int) -331399629314702536L ^ 0x43f3;
					break;
				case 33:
					seed = 0x7260 ^ 0x72ad;
					break;
				case 34:
					seed = 0x5d50 ^ 0x5d24;
					break;
				case 35:
					seed = (int) 7993963005861701196L ^ 0x2600;
					break;
				case 36:
					seed = 0x7528 ^ 0x75ea;
					break;
				case 37:
					seed = 0x46f5 ^ 0x46ba;
					break;
				case 38:
					seed = 0x4cf9 ^ 0x4c44;
					break;
				case 39:
					seed = 0x6c39 ^ (int) -6292249538157581079L;
					break;
				case 40:
					seed = 0x5e73 ^ 0x5e90;
					break;
				case 41:
					seed = 0x6ec2 ^ 0x6e4a;
					break;
				case 42:
					seed = 0x5427 ^ 0x542b;
					break;
				case 43:
					seed = (int) -5321424201540685736L ^ 0x3026;
					break;
				case 44:
					seed = 0x20f ^ (int) 8855227716782260797L;
					break;
				case 45:
					seed = 0x687b ^ (int) 4890452515746769093L;
					break;
				case 46:
					seed = 0x5d25 ^ 0x5d1b;
					break;
				case 47:
					seed = 0x2d2d ^ 0x2d64;
					break;
				case 48:
					seed = 0x909 ^ 0x90c;
					break;
				case 49:
					seed = 0x51b1 ^ (int) 5918010380319215920L;
					break;
				case 50:
					seed = 0x319f ^ (int) 7048538720013660524L;
					break;
				case 51:
					seed = 0x655c ^ 0x65ee;
					break;
				case 52:
					seed = 0x4831 ^ 0x4867;
					break;
				case 53:
					seed = 0x3f9b ^ 0x3f3b;
					break;
				case 54:
					seed = 0x7575 ^ 0x75e9;
					break;
				case 55:
					seed = (int) 85652166257174984L ^ 0x695e;
					break;
				case 56:
					seed = (int) 5594714933385255362L ^ 0x5919;
					break;
				case 57:
					seed = 0x3179 ^ 0x318b;
					break;
				case 58:
					seed = (int) -3798988436912730470L ^ 0xe76;
					break;
				case 59:
					seed = 0x1dd6 ^ 0x1ddf;
					break;
				case 60:
					seed = 0x5bb6 ^ (int) 4898076864381213497L;
					break;
				case 61:
					seed = 0x52b8 ^ (int) -7178531553109060935L;
					break;
				case 62:
					seed = 0x3bd ^ (int) 8865468589558203256L;
					break;
				case 63:
					seed = 0x4ca2 ^ 0x4c53;
					break;
				case 64:
					seed = (int) -1143834453320118546L ^ 0x4e98;
					break;
				case 65:
					seed = 0x170 ^ (int) -4593873620819770902L;
					break;
				case 66:
					seed = (int) 8274579934005976265L ^ 0x5c00;
					break;
				case 67:
					seed = (int) -3991209839979123086L ^ 0x2e32;
					break;
				case 68:
					seed = 0xbad ^ (int) 4711322954682600355L;
					break;
				case 69:
					seed = 0x3bb1 ^ (int) -6045878407193936986L;
					break;
				case 70:
					seed = 0x20a6 ^ (int) 818339197151617099L;
					break;
				case 71:
					seed = 0xd55 ^ (int) -3782016418376053265L;
					break;
				case 72:
					seed = 0x1adb ^ (int) 6375359891229383248L;
					break;
				case 73:
					seed = 0x86f ^ 0x8db;
					break;
				case 74:
					seed = (int) -8714399724876068439L ^ 0x975;
					break;
				case 75:
					seed = 0x509f ^ (int) 6888772082700668953L;
					break;
				case 76:
					seed = (int) -8529324236857140356L ^ 0x1be3;
					break;
				case 77:
					seed = 0x48cb ^ 0x4855;
					break;
				case 78:
					seed = (int) 3520028112014293223L ^ 0x38b2;
					break;
				case 79:
					seed = 0x5eb0 ^ (int) -3789593161592971535L;
					break;
				case 80:
					seed = 0x3ae6 ^ (int) 1713622260964670000L;
					break;
				case 81:
					seed = 0x5799 ^ 0x57fa;
					break;
				case 82:
					seed = (int) -2095061544927733596L ^ 0x5827;
					break;
				case 83:
					seed = (int) 8446510154924426047L ^ 0x31e;
					break;
				case 84:
					seed = (int) 6066816510200916605L ^ 0x2a94;
					break;
				case 85:
					seed = (int) 3532901739613139105L ^ 0x3032;
					break;
				case 86:
					seed = 0x37 ^ (int) 6509103682473164932L;
					break;
				case 87:
					seed = 0x195d ^ 0x19e2;
					break;
				case 88:
					seed = 0x6db5 ^ (int) -1431973887834296897L;
					break;
				case 89:
					seed = 0x189f ^ 0x1894;
					break;
				case 90:
					seed = 0x72de ^ (int) -5560365756341783832L;
					break;
				case 91:
					seed = 0x4f6b ^ (int) 5127038276691054387L;
					break;
				case 92:
					seed = 0x2d12 ^ (int) -419815551192257100L;
					break;
				case 93:
					seed = (int) 6886043709020832963L ^ 0x4d0;
					break;
				case 94:
					seed = 0x5f0a ^ 0x5fef;
					break;
				case 95:
					seed = (int) 7785987143062533865L ^ 0x36b6;
					break;
				case 96:
					seed = (int) 7111077064500862412L ^ 0x5db6;
					break;
				case 97:
					seed = 0x64e1 ^ (int) 3222273736078025966L;
					break;
				case 98:
					seed = 0x3f0a ^ (int) -960864792061394981L;
					break;
				case 99:
					seed = 0x42c7 ^ 0x42b0;
					break;
				case 100:
					seed = (int) -7702558992475615205L ^ 0x10cc;
					break;
				case 101:
					seed = (int) -7458530748992039853L ^ 0x546a;
					break;
				case 102:
					seed = 0x593e ^ 0x592c;
					break;
				case 103:
					seed = 0x745 ^ 0x7dc;
					break;
				case 104:
					seed = (int) -7221496868339967029L ^ 0x1b2f;
					break;
				case 105:
					seed = (int) -1084606102688993505L ^ 0x6ffe;
					break;
				case 106:
					seed = 0x60c7 ^ 0x6064;
					break;
				case 107:
					seed = 0x1292 ^ 0x1255;
					break;
				case 108:
					seed = (int) 3266994301363568686L ^ 0x40ed;
					break;
				case 109:
					seed = (int) -1330699125930324177L ^ 0xf06;
					break;
				case 110:
					seed = (int) -5568926833048529218L ^ 0x5689;
					break;
				case 111:
					seed = 0x7dba ^ 0x7dd8;
					break;
				case 112:
					seed = 0x1c90 ^ 0x1c17;
					break;
				case 113:
					seed = 0x1cf3 ^ 0x1cb4;
					break;
				case 114:
					seed = 0x56ad ^ (int) -1200068687759911422L;
					break;
				case 115:
					seed = 0x6a53 ^ (int) -318104128553194910L;
					break;
				case 116:
					seed = (int) 1559048539760259318L ^ 0x706d;
					break;
				case 117:
					seed = 0x6f47 ^ 0x6f56;
					break;
				case 118:
					seed = 0x2a4c ^ 0x2adb;
					break;
				case 119:
					seed = 0x25e3 ^ 0x25d0;
					break;
				case 120:
					seed = 0x4a30 ^ 0x4aef;
					break;
				case 121:
					seed = 0x4988 ^ (int) 9009489022065592667L;
					break;
				case 122:
					seed = (int) 3555386554832654808L ^ 0x11a0;
					break;
				case 123:
					seed = 0x707c ^ (int) -5791546631656541962L;
					break;
				case 124:
					seed = 0x16cb ^ 0x1629;
					break;
				case 125:
					seed = 0x7ea1 ^ 0x7e60;
					break;
				case 126:
					seed = (int) -958739139732145794L ^ 0x7968;
					break;
				case 127:
					seed = (int) 2133478459727434655L ^ 0x5331;
					break;
				case 128:
					seed = 0x666a ^ 0x66c8;
					break;
				case 129:
					seed = (int) -4328406421013002760L ^ 0x5e4;
					break;
				case 130:
					seed = 0x6949 ^ 0x692d;
					break;
				case 131:
					seed = 0x5ff3 ^ (int) -9048071383300415715L;
					break;
				case 132:
					seed = 0x7253 ^ (int) -1708207166197829026L;
					break;
				case 133:
					seed = 0x68a8 ^ (int) -4308057407130408789L;
					break;
				case 134:
					seed = 0x66a3 ^ (int) 6702306386782480031L;
					break;
				case 135:
					seed = (int) 8335060177409568131L ^ 0x6ddd;
					break;
				case 136:
					seed = 0x6d9e ^ 0x6dc5;
					break;
				case 137:
					seed = 0x22e9 ^ (int) 2188466307542819521L;
					break;
				case 138:
					seed = (int) 5760179325852740822L ^ 0x6cfc;
					break;
				case 139:
					seed = (int) -41211151802945730L ^ 0x2fd9;
					break;
				case 140:
					seed = 0x5eec ^ 0x5ea4;
					break;
				case 141:
					seed = 0x41e6 ^ 0x41fe;
					break;
				case 142:
					seed = 0x2fd2 ^ 0x2f2e;
					break;
				case 143:
					seed = (int) 1116476469422345188L ^ 0x4bca;
					break;
				case 144:
					seed = 0x2bd3 ^ 0x2ba2;
					break;
				case 145:
					seed = 0xcca ^ (int) 8495932627067342009L;
					break;
				case 146:
					seed = 0xeca ^ 0xea5;
					break;
				case 147:
					seed = 0x54b1 ^ (int) 7558298278022894771L;
					break;
				case 148:
					seed = 0x50dc ^ 0x506d;
					break;
				case 149:
					seed = 0x549e ^ (int) -2042867242625903496L;
					break;
				case 150:
					seed = 0x584d ^ (int) -5950102290055538443L;
					break;
				case 151:
					seed = (int) -7731310744800576102L ^ 0x3d31;
					break;
				case 152:
					seed = 0x412e ^ 0x41bb;
					break;
				case 153:
					seed = (int) 4084496349259641061L ^ 0x300f;
					break;
				case 154:
					seed = (int) 7668115734173605831L ^ 0x5ffd;
					break;
				case 155:
					seed = 0x5074 ^ (int) 2846199789685592188L;
					break;
				case 156:
					seed = (int) -4364691228147556205L ^ 0x6067;
					break;
				case 157:
					seed = 0x4439 ^ 0x44ab;
					break;
				case 158:
					seed = (int) 7457846092550392592L ^ 0x4be5;
					break;
				case 159:
					seed = 0x382c ^ (int) 8120971317722757365L;
					break;
				case 160:
					seed = (int) 7655311216893505512L ^ 0x2f7c;
					break;
				case 161:
					seed = 0x6bb ^ 0x6d2;
					break;
				case 162:
					seed = 0x7f9f ^ 0x7ff5;
					break;
				case 163:
					seed = 0x1470 ^ 0x1480;
					break;
				case 164:
					seed = (int) -6965900658725597264L ^ 0x4f34;
					break;
				case 165:
					seed = 0x5480 ^ (int) 6323957709745968283L;
					break;
				case 166:
					seed = 0x6e74 ^ (int) 4571416108707376679L;
					break;
				case 167:
					seed = 0x1587 ^ (int) 449931690073134482L;
					break;
				case 168:
					seed = 0x44f ^ 0x4e5;
					break;
				case 169:
					seed = 0x2507 ^ (int) 396155650100438341L;
					break;
				case 170:
					seed = 0x41d ^ (int) -4571353466609335216L;
					break;
				case 171:
					seed = 0x25ea ^ 0x2568;
					break;
				case 172:
					seed = 0x19b7 ^ 0x19ca;
					break;
				case 173:
					seed = (int) -3836356602303085893L ^ 0x283;
					break;
				case 174:
					seed = (int) -5188368305143920597L ^ 0x4852;
					break;
				case 175:
					seed = 0x2727 ^ 0x27bf;
					break;
				case 176:
					seed = 0x48af ^ 0x4890;
					break;
				case 177:
					seed = (int) -1853527938708795532L ^ 0xf70;
					break;
				case 178:
					seed = 0x49b4 ^ 0x491c;
					break;
				case 179:
					seed = 0x3cde ^ 0x3c20;
					break;
				case 180:
					seed = 0x41a3 ^ 0x41be;
					break;
				case 181:
					seed = 0x5652 ^ (int) 4345505257049052828L;
					break;
				case 182:
					seed = (int) 5941320855756737004L ^ 0x950;
					break;
				case 183:
					seed = 0x2686 ^ (int) 4013579983866832576L;
					break;
				case 184:
					seed = 0x6535 ^ (int) -680361036305373788L;
					break;
				case 185:
					seed = 0x59a4 ^ (int) 6949689588134730024L;
					break;
				case 186:
					seed = 0x5edc ^ (int) 47270886801170002L;
					break;
				case 187:
					seed = (int) 3459831224783100610L ^ 0x5a38;
					break;
				case 188:
					seed = 0x466 ^ (int) -2551914974230346529L;
					break;
				case 189:
					seed = 0x19cf ^ (int) 7544813652671470050L;
					break;
				case 190:
					seed = (int) 774495007057933605L ^ 0x753f;
					break;
				case 191:
					seed = 0x3256 ^ 0x3275;
					break;
				case 192:
					seed = (int) -6518882640106342246L ^ 0x38b5;
					break;
				case 193:
					seed = (int) 8276222879255762206L ^ 0x15a5;
					break;
				case 194:
					seed = 0x23d0 ^ (int) 3693758504050369526L;
					break;
				case 195:
					seed = 0x7395 ^ (int) 709442405895533360L;
					break;
				case 196:
					seed = (int) -6402119710736888693L ^ 0x4ceb;
					break;
				case 197:
					seed = 0x57b3 ^ 0x577b;
					break;
				case 198:
					seed = (int) -2000708917390209040L ^ 0xfee;
					break;
				case 199:
					seed = 0x4383 ^ 0x43de;
					break;
				case 200:
					seed = 0x4e7b ^ 0x4efe;
					break;
				case 201:
					seed = (int) 2064907923867335406L ^ 0x7aa5;
					break;
				case 202:
					seed = 0x3fd3 ^ (int) -3494990587277328441L;
					break;
				case 203:
					seed = 0x62cf ^ (int) 4036695678242546255L;
					break;
				case 204:
					seed = 0x74f9 ^ 0x74c2;
					break;
				case 205:
					seed = 0x55b5 ^ 0x555e;
					break;
				case 206:
					seed = (int) 6312481011670192766L ^ 0x12a0;
					break;
				case 207:
					seed = 0x6bb8 ^ (int) 771000235118848894L;
					break;
				case 208:
					seed = (int) -6384461974901594640L ^ 0x650f;
					break;
				case 209:
					seed = 0x5cfd ^ 0x5cdf;
					break;
				case 210:
					seed = 0x49f2 ^ (int) -7282899176797484761L;
					break;
				case 211:
					seed = (int) -4300173788500184579L ^ 0x3160;
					break;
				case 212:
					seed = (int) 362281449195327943L ^ 0x51c7;
					break;
				case 213:
					seed = (int) -4715505428195157659L ^ 0x59d5;
					break;
				case 214:
					seed = (int) -6779680939879409980L ^ 0x56b1;
					break;
				case 215:
					seed = 0x7d95 ^ (int) -3810178574770471571L;
					break;
				case 216:
					seed = (int) 1849115607136490545L ^ 0x54e5;
					break;
				case 217:
					seed = 0x612f ^ (int) -8222556279344701153L;
					break;
				case 218:
					seed = 0x5372 ^ (int) 164933276811678496L;
					break;
				case 219:
					seed = 0x3b9f ^ 0x3be4;
					break;
				case 220:
					seed = 0x78a ^ (int) 7775197180192622557L;
					break;
				case 221:
					seed = 0x4a1b ^ (int) -5455151762103055657L;
					break;
				case 222:
					seed = 0x6e18 ^ 0x6ed8;
					break;
				case 223:
					seed = 0x6737 ^ (int) 2709184186844997592L;
					break;
				case 224:
					seed = 0x13fe ^ 0x1305;
					break;
				case 225:
					seed = 0x3516 ^ (int) 5836981643276989775L;
					break;
				case 226:
					seed = 0x2cf9 ^ (int) -2357051930053694403L;
					break;
				case 227:
					seed = 0x762b ^ 0x7654;
					break;
				case 228:
					seed = (int) 9104330184953187830L ^ 0x4d51;
					break;
				case 229:
					seed = 0x2328 ^ (int) -703632144072695011L;
					break;
				case 230:
					seed = (int) 5101424685170587537L ^ 0x778e;
					break;
				case 231:
					seed = 0x1f7a ^ (int) 2539181371155292058L;
					break;
				case 232:
					seed = (int) -9173679905190179616L ^ 0xc9c;
					break;
				case 233:
					seed = 0x394a ^ 0x3938;
					break;
				case 234:
					seed = 0x6d57 ^ (int) -6629750293070320185L;
					break;
				case 235:
					seed = 0x3779 ^ (int) -1206416481919682637L;
					break;
				case 236:
					seed = (int) -1571376311375468287L ^ 0x696c;
					break;
				case 237:
					seed = 0x3a24 ^ 0x3a4a;
					break;
				case 238:
					seed = (int) 414752450470243941L ^ 0x6e7c;
					break;
				case 239:
					seed = 0x1cd9 ^ 0x1c97;
					break;
				case 240:
					seed = 0x60b ^ 0x65b;
					break;
				case 241:
					seed = (int) -5071417303451554122L ^ 0x2ed0;
					break;
				case 242:
					seed = (int) 4099983266889609270L ^ 0x30de;
					break;
				case 243:
					seed = (int) -4293999279090934739L ^ 0x5c71;
					break;
				case 244:
					seed = 0x1bd9 ^ (int) -8213377831153951953L;
					break;
				case 245:
					seed = (int) -2388587650115168272L ^ 0x17cd;
					break;
				case 246:
					seed = 0x6b1d ^ (int) -2959281373736572073L;
					break;
				case 247:
					seed = (int) 8795975189780245288L ^ 0x2b72;
					break;
				case 248:
					seed = 0x66a5 ^ 0x66cd;
					break;
				case 249:
					seed = 0x5996 ^ (int) -4203054218476496397L;
					break;
				case 250:
					seed = (int) 7473892635829108321L ^ 0x7e25;
					break;
				case 251:
					seed = 0x5c78 ^ 0x5c3b;
					break;
				case 252:
					seed = 0x2220 ^ 0x22fd;
					break;
				case 253:
					seed = 0x6896 ^ 0x683b;
					break;
				case 254:
					seed = 0x214d ^ 0x2197;
					break;
				default:
					seed = (int) -8488307767331779784L ^ 0xb28;
					break;
			}

			// even characters are keyed by the low byte of the mask, odd ones by the high byte
			int evenKey = ((short) mask & 0xFF) - seed;
			if (evenKey < 0)
				evenKey += 256;

			// This takes bits 8 to 15 of mask; for example a mask of 0x1234 gives 0x12 before the
			// seed is subtracted.
			int oddKey = (((short) mask & 0xFFFF) >>> 8) - seed;
			if (oddKey < 0)
				oddKey += 256;

			// Position parity picks the key, so the two keys advance independently: evenKey covers
			// characters 0, 2, 4 and oddKey covers 1, 3, 5.
			for (int i = 0; i < chars.length; i++) {
				int rem = i % 2;
				int pos = i;
				char c = chars[ pos ];
				if (rem == 0) {
					chars[pos] = (char) (c ^ evenKey);
					// The key is rotated right by 3 within eight bits and XORed with the character
					// just decoded, so every later even position depends on all earlier even
					// plaintext, and decoding must run in order from index 0. For example evenKey
					// 0x10 and decoded 'A' (0x41): 0x02 | 0x200 = 0x202, XOR 0x41 = 0x243, masked
					// to 0x43.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
				} else {
					chars[pos] = (char) (c ^ oddKey);
					// Same update for the odd chain, using the odd character that was just
					// decoded.
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
				}
			}

			// The interned result is stored before returning, so later calls for this slot skip
			// decoding and return the same String.
			DECODED_CACHE[slot] = intern(new String(chars));
		}

		return DECODED_CACHE[slot];
	}

	/**
	 * Replies only to players. Without the first permission the sender gets a red message, and
	 * with it a player gets either the target report (exactly one argument) or the self report
	 * (any other count). A console sender that passes the permission check gets no reply at all.
	 */
	@Override
	public void execute(CommandSender sender, String[] args) {
		// The permission string comes from the text call site at run time, fed by two XOR
		// expressions whose results it receives as they stand.
		if (!hasPermission(sender, text(0x2edf7065 ^ (int) -8730524522458891793L, 0xb79a7dd1 ^ 0x4a36))) {
			// Overloads decide the call sites: ChatColor.RED is not a String, so the inner call
			// binds to append(Object, Object) in cell 18, while the String from getName2 binds to
			// append(Object, String) in cell 17.
			sendMessage(sender, toString(append(append(new StringBuilder(), ChatColor.RED), getName2(this))));
		} else {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				// Only exactly one argument selects the target form; zero, two or more arguments
				// all fall through to the self report below.
				if (args.length == 1) {
					// A second permission is required for the target form; a sender without it
					// gets the red reply and the method returns before any player lookup.
					if (!hasPermission2(sender, text2(0x7ca93c7f ^ 0x75f4, 0xc58602a2 ^ (int) 7274618196382977885L))) {
						sendMessage2(sender, toString2(append2(append3(new StringBuilder(), ChatColor.RED), getName3(this))));
						return;
					}

					// A null result means no player matched args[0] and leads to the not-found
					// reply further down.
					Player target = getPlayer(args[0]);
					if (target != null) {
						int ping = 1;
						if (isPresent(asEntry(registry()))) {
							ping = isVisible(player, target) ? (int) -766209881999923243L ^ 0x27d4 : 0x2326 ^ (int) 6659421056727524134L;
						}

						PlayerData entry;
						// When entries() holds no PlayerData for the target, nothing at all is
						// sent.
						if ((entry = findEntry(entries(), target)) != null) {
							// The PING_OTHER template goes through two replacements: replace2 runs
							// first and puts getName4(entry) in place of the text3 placeholder,
							// then replace puts in the text4 placeholder's replacement. That
							// replacement is built innermost first: length(entry), then text5,
							// then length2(entry), then text6, turned into a String by getName5.
							String message = replace(replace2(commandName2(MessageKey.PING_OTHER), text3(0xa593033a ^ (int) -1413321192760128844L, (int) 8133470892324839458L ^ 0x9b0f13f4), getName4(entry)), text4(0x645f0e80 ^ 0x470c, 0x1af113d5 ^ 0x5b33), getName5(append4(append5(append6(append7(new StringBuilder(), length(entry)), text5((int) -8565721713868791174L ^ 0xe8a66bf5, 0x38dcc534 ^ 0x229e)), length2(entry)), text6(0xd1a01e7a ^ (int) -3489606764167407625L, (int) 2629668455111996654L ^ 0x8170b0b9))));
							// The report goes to the sender, never to the target.
							sendMessage3(player, message);
						}
					} else {
						// The not-found text comes from MessageKey.COMMAND_PLAYER_NOT_FOUND
						// through getName7 and is prefixed with ChatColor.RED through cell 53.
						sendMessage4(player, getName6(append8(append9(new StringBuilder(), ChatColor.RED), getName7(MessageKey.COMMAND_PLAYER_NOT_FOUND))));
					}
				} else {
					// The self report looks up the sender's own entry; a null entry means no
					// message is sent.
					PlayerData selfEntry = findEntry2(entries2(), player);
					if (selfEntry != null) {
						// Built like the target report, but with a single replacement: the text7
						// placeholder in the PING_SELF template becomes length3, text8, length4
						// and text9, appended in that order.
						String message2 = replace3(getName8(MessageKey.PING_SELF), text7((int) 6927668509124069005L ^ 0x9cdc4f01, 0xfebe35fd ^ (int) 3174993421823671579L), getName9(append10(append11(append12(append13(new StringBuilder(), length3(selfEntry)), text8((int) 6898824865973797103L ^ 0xa9294960, (int) 5731351879024126725L ^ 0xa1a8ccaf)), length4(selfEntry)), text9(0xe0316f19 ^ 0x2694, (int) 6319568377723495904L ^ 0xa9dea1b7))));
						sendMessage5(player, message2);
					}
				}
			}

		}
	}

	/**
	 * Generic throw: T is inferred as an unchecked type at the call site and the cast is erased,
	 * so any Throwable, checked ones included, propagates unchanged without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Cell 0 wrapper with type1, (Object)Iterator; tabComplete passes it the collection from
	 * onlinePlayers. Like every wrapper here, it links on first call, then invokes. A LinkageError
	 * is stored and rethrown by get on every later call, with no retry. invokeExact needs the
	 * static argument and cast types to equal the linked type exactly, so changing the cast or the
	 * parameter type breaks the call with WrongMethodTypeException.
	 */
	private static Iterator iterator(Object receiver) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// Linking passes the bootstrap handle, this class's lookup, a name and the
				// expected type; Linkage.link checks the resulting target against that type.
				linked = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type1()), null);
			} catch (LinkageError error) {
				// The failure is kept in the cell, so later calls rethrow it from get instead of
				// linking again.
				linked = Linkage.keep(0, null, error);
			}
		}

		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			// Throwables from the target pass through unchanged via Linkage.pass, including
			// checked ones.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 1 caches a handle to a static method of this class with type0's shape, (Object, Object,
	 * Object)Object, which bootstrap matches. Every wrapper calls this only while its own cell is
	 * still empty. A ReflectiveOperationException is mapped to a LinkageError by Linkage.failure
	 * before being stored.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1,
						MethodHandles.lookup().findStatic(PingCommand.class, "", type0()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}

		return (MethodHandle) linked.get();
	}

	/**
	 * Three Object parameters and an Object result, matching the three arguments Linkage.link
	 * passes and the signature of bootstrap.
	 */
	private static MethodType type0() {
		Class[] params = new Class[] {Object.class, Object.class, Object.class};
		return MethodType.methodType(Object.class, params);
	}

	/**
	 * One Object parameter returning Iterator; Linkage.link rejects a linked target of any other
	 * type.
	 */
	private static MethodType type1() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(Iterator.class, params);
	}

	/**
	 * Cell 2 wrapper with type2, (Object)Collection; tabComplete passes the Server returned by
	 * server(sender) and hands the Collection on to iterator.
	 */
	private static Collection onlinePlayers(Object receiver) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type2()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}

		try {
			return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning Collection; it must match the (Collection) cast in
	 * onlinePlayers.
	 */
	private static MethodType type2() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(Collection.class, params);
	}

	/**
	 * Cell 3 wrapper with type3, (Object)Server; its receiver is the CommandSender given to
	 * tabComplete.
	 */
	private static Server server(Object receiver) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type3()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}

		try {
			return (Server) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning Server.
	 */
	private static MethodType type3() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(Server.class, params);
	}

	/**
	 * Cell 4 wrapper with type4; the primitive boolean cast must stay primitive, because a Boolean
	 * cast would change the invokeExact type.
	 */
	private static boolean hasNext(Object receiver) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type4()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning primitive boolean; cell 28 (isPresent) uses it too, but each
	 * cell links its own call site.
	 */
	private static MethodType type4() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(Boolean.TYPE, params);
	}

	/**
	 * Cell 5 wrapper with type5, (Object)Object; tabComplete casts each result to Player.
	 */
	private static Object next(Object receiver) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type5()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}

		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning Object.
	 */
	private static MethodType type5() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(Object.class, params);
	}

	/**
	 * Cell 6 wrapper with type6; tabComplete adds the String it returns for each accepted player.
	 */
	private static String getName(Object receiver) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning String. It is shared by cells 6, 9, 12, 16, 19, 23, 26, 36,
	 * 38, 40, 51, 54, 58 and 60; sharing a type does not share a call site.
	 */
	private static MethodType type6() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(String.class, params);
	}

	/**
	 * Cell 7 wrapper with type7, (Object, Player)boolean; tabComplete calls it with the listed
	 * player as receiver and the sender, possibly null, as the argument.
	 */
	private static boolean canSee(Object receiver, Player argument) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type7()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * An Object receiver and a Player argument returning primitive boolean; cell 31 (isVisible)
	 * uses it as well.
	 */
	private static MethodType type7() {
		Class[] params = new Class[] {Object.class, Player.class};
		return MethodType.methodType(Boolean.TYPE, params);
	}

	/**
	 * Cell 8 wrapper with type8, (Object, Object)boolean; its receiver is tabComplete's names
	 * list.
	 */
	private static boolean addName(Object receiver, Object argument) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type8()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Two Object parameters returning primitive boolean.
	 */
	private static MethodType type8() {
		Class[] params = new Class[] {Object.class, Object.class};
		return MethodType.methodType(Boolean.TYPE, params);
	}

	/**
	 * Cell 9 wrapper with type6; the constructor calls it with MessageKey.PING_COMMAND inside the
	 * super call, so it is linked before any PingCommand instance exists.
	 */
	private static String commandName(Object receiver) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 10 wrapper with type9, ()void; invokeExact with no arguments, used as a statement,
	 * matches the void return.
	 */
	private static void init() {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type9()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * No parameters and a void result.
	 */
	private static MethodType type9() {
		Class[] params = new Class[0];
		return MethodType.methodType(Void.TYPE, params);
	}

	/**
	 * Cell 11 wrapper with type10, (Object)char[]; decodeString passes one table entry and
	 * overwrites the returned array in place.
	 */
	private static char[] toCharArray(Object receiver) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type10()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}

		try {
			return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning char[].
	 */
	private static MethodType type10() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(char[].class, params);
	}

	/**
	 * Cell 12 wrapper with type6; decodeString stores whatever String it returns in DECODED_CACHE.
	 */
	private static String intern(Object receiver) {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 13 wrapper with type11, (CommandSender, String)boolean; it is the first check in
	 * execute. hasPermission2 has the same type but its own cell 20.
	 */
	private static boolean hasPermission(CommandSender sender, String permission) {
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type11()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(sender, permission);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * A CommandSender and a String returning primitive boolean.
	 */
	private static MethodType type11() {
		Class[] params = new Class[] {CommandSender.class, String.class};
		return MethodType.methodType(Boolean.TYPE, params);
	}

	/**
	 * Cell 14 wrapper with type12, (int, int)String; it yields the permission string for execute's
	 * first check from the two ints computed at the call.
	 */
	private static String text(int index, int mask) {
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Two primitive ints returning String, shared by the text wrappers in cells 14, 21, 37, 39,
	 * 46, 48, 59, 66 and 68.
	 */
	private static MethodType type12() {
		Class[] params = new Class[] {Integer.TYPE, Integer.TYPE};
		return MethodType.methodType(String.class, params);
	}

	/**
	 * Cell 15 wrapper with type13, (Object, String)void; it sends the reply for a failed first
	 * permission check.
	 */
	private static void sendMessage(Object receiver, String message) {
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type13()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, message);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * An Object receiver and a String returning void, shared by the send wrappers in cells 15, 22,
	 * 49, 50 and 69.
	 */
	private static MethodType type13() {
		Class[] params = new Class[] {Object.class, String.class};
		return MethodType.methodType(Void.TYPE, params);
	}

	/**
	 * Cell 16 wrapper with type6; it turns the builder for the first denial reply into the String
	 * that is sent.
	 */
	private static String toString(Object receiver) {
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
				linked = Linkage.keep(16, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 17 wrapper with type14; Java overload resolution sends String arguments here rather
	 * than to the Object overload.
	 */
	private static StringBuilder append(Object receiver, String argument) {
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * An Object receiver and a String returning StringBuilder, used by cells 17, 24, 41, 43, 52,
	 * 61 and 63.
	 */
	private static MethodType type14() {
		Class[] params = new Class[] {Object.class, String.class};
		return MethodType.methodType(StringBuilder.class, params);
	}

	/**
	 * Cell 18 wrapper with type15; it takes the non-String ChatColor.RED, so the two overloads
	 * need separate cells with different types.
	 */
	private static StringBuilder append(Object receiver, Object argument) {
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type15()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Two Object parameters returning StringBuilder, used by cells 18, 25 and 53.
	 */
	private static MethodType type15() {
		Class[] params = new Class[] {Object.class, Object.class};
		return MethodType.methodType(StringBuilder.class, params);
	}

	/**
	 * Cell 19 wrapper with type6; execute passes this command, and the result follows the red
	 * color in the first denial reply.
	 */
	private static String getName2(Object receiver) {
		Linkage linked = Linkage.cells.get(19);
		if (linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 20 wrapper with type11, used only for the second permission check in the one-argument
	 * form.
	 */
	private static boolean hasPermission2(CommandSender sender, String permission) {
		Linkage linked = Linkage.cells.get(20);
		if (linked == null) {
			try {
				linked = Linkage.keep(20,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type11()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(sender, permission);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 21 wrapper with type12; it supplies the permission string for hasPermission2.
	 */
	private static String text2(int index, int mask) {
		Linkage linked = Linkage.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 22 wrapper with type13; it sends the reply for a failed second permission check.
	 */
	private static void sendMessage2(Object receiver, String message) {
		Linkage linked = Linkage.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage.keep(22,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type13()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, message);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 23 wrapper with type6; it turns the second denial builder into text.
	 */
	private static String toString2(Object receiver) {
		Linkage linked = Linkage.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 24 wrapper with type14; it appends getName3's text after the color.
	 */
	private static StringBuilder append2(Object receiver, String argument) {
		Linkage linked = Linkage.cells.get(24);
		if (linked == null) {
			try {
				linked = Linkage.keep(24, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 25 wrapper with type15; it appends ChatColor.RED to a fresh builder.
	 */
	private static StringBuilder append3(Object receiver, Object argument) {
		Linkage linked = Linkage.cells.get(25);
		if (linked == null) {
			try {
				linked = Linkage.keep(25, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type15()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 26 wrapper with type6, called with this command for the second denial reply.
	 */
	private static String getName3(Object receiver) {
		Linkage linked = Linkage.cells.get(26);
		if (linked == null) {
			try {
				linked = Linkage.keep(26, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 27 wrapper with type16, (String)Player; execute treats a null result as not found.
	 */
	private static Player getPlayer(String name) {
		Linkage linked = Linkage.cells.get(27);
		if (linked == null) {
			try {
				linked = Linkage.keep(27, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type16()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(27, null, error);
			}
		}

		try {
			return (Player) ((CallSite) linked.get()).getTarget().invokeExact(name);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One String parameter returning Player.
	 */
	private static MethodType type16() {
		Class[] params = new Class[] {String.class};
		return MethodType.methodType(Player.class, params);
	}

	/**
	 * Cell 28 wrapper with type4; its result decides whether isVisible is consulted in execute's
	 * one-argument branch.
	 */
	private static boolean isPresent(Object receiver) {
		Linkage linked = Linkage.cells.get(28);
		if (linked == null) {
			try {
				linked = Linkage.keep(28, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type4()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(28, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 29 wrapper with type17; its receiver is whatever registry returns, and its result feeds
	 * isPresent.
	 */
	private static OO000O000OOO000O00O0 asEntry(Object receiver) {
		Linkage linked = Linkage.cells.get(29);
		if (linked == null) {
			try {
				linked = Linkage.keep(29, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type17()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(29, null, error);
			}
		}

		try {
			return (OO000O000OOO000O00O0) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning OO000O000OOO000O00O0; it must match the cast in asEntry.
	 */
	private static MethodType type17() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(OO000O000OOO000O00O0.class, params);
	}

	/**
	 * Cell 30 wrapper with type18; it takes no arguments, so invokeExact is called empty.
	 */
	private static O0O00OO0O0O0 registry() {
		Linkage linked = Linkage.cells.get(30);
		if (linked == null) {
			try {
				linked = Linkage.keep(30, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type18()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(30, null, error);
			}
		}

		try {
			return (O0O00OO0O0O0) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * No parameters, returning O0O00OO0O0O0.
	 */
	private static MethodType type18() {
		Class[] params = new Class[0];
		return MethodType.methodType(O0O00OO0O0O0.class, params);
	}

	/**
	 * Cell 31 wrapper with type7; execute calls it with the sender as receiver and the target as
	 * argument.
	 */
	private static boolean isVisible(Object receiver, Player argument) {
		Linkage linked = Linkage.cells.get(31);
		if (linked == null) {
			try {
				linked = Linkage.keep(31, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type7()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(31, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 32 wrapper with type19, (Object, Player)PlayerData; the receiver comes from entries(),
	 * and a null result suppresses the target report.
	 */
	private static PlayerData findEntry(Object receiver, Player argument) {
		Linkage linked = Linkage.cells.get(32);
		if (linked == null) {
			try {
				linked = Linkage.keep(32, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type19()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(32, null, error);
			}
		}

		try {
			return (PlayerData) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * An Object receiver and a Player argument returning PlayerData, also used by cell 55.
	 */
	private static MethodType type19() {
		Class[] params = new Class[] {Object.class, Player.class};
		return MethodType.methodType(PlayerData.class, params);
	}

	/**
	 * Cell 33 wrapper with type20, ()PlayerDataManager; it gives the receiver for findEntry.
	 */
	private static PlayerDataManager entries() {
		Linkage linked = Linkage.cells.get(33);
		if (linked == null) {
			try {
				linked = Linkage.keep(33, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type20()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(33, null, error);
			}
		}

		try {
			return (PlayerDataManager) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * No parameters, returning PlayerDataManager; cell 56 uses it as well.
	 */
	private static MethodType type20() {
		Class[] params = new Class[0];
		return MethodType.methodType(PlayerDataManager.class, params);
	}

	/**
	 * Cell 34 wrapper with type21; it performs the outer, second replacement in the target report.
	 */
	private static String replace(Object receiver, CharSequence target, CharSequence replacement) {
		Linkage linked = Linkage.cells.get(34);
		if (linked == null) {
			try {
				linked = Linkage.keep(34, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type21()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(34, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver, target, replacement);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * An Object receiver and two CharSequence arguments returning String, shared by cells 34, 35
	 * and 57; passing String values fits because the static parameter types are CharSequence.
	 */
	private static MethodType type21() {
		Class[] params = new Class[] {Object.class, CharSequence.class, CharSequence.class};
		return MethodType.methodType(String.class, params);
	}

	/**
	 * Cell 35 wrapper with type21; it performs the first replacement on the PING_OTHER template.
	 */
	private static String replace2(Object receiver, CharSequence target, CharSequence replacement) {
		Linkage linked = Linkage.cells.get(35);
		if (linked == null) {
			try {
				linked = Linkage.keep(35, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type21()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(35, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver, target, replacement);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 36 wrapper with type6, called with MessageKey.PING_OTHER to get the target report
	 * template.
	 */
	private static String commandName2(Object receiver) {
		Linkage linked = Linkage.cells.get(36);
		if (linked == null) {
			try {
				linked = Linkage.keep(36,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(36, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 37 wrapper with type12; it gives the placeholder that getName4's text replaces.
	 */
	private static String text3(int index, int mask) {
		Linkage linked = Linkage.cells.get(37);
		if (linked == null) {
			try {
				linked = Linkage.keep(37, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(37, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 38 wrapper with type6; its receiver is the target's PlayerData entry.
	 */
	private static String getName4(Object receiver) {
		Linkage linked = Linkage.cells.get(38);
		if (linked == null) {
			try {
				linked = Linkage.keep(38, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(38, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 39 wrapper with type12; it gives the placeholder replaced by the built numeric text.
	 */
	private static String text4(int index, int mask) {
		Linkage linked = Linkage.cells.get(39);
		if (linked == null) {
			try {
				linked = Linkage.keep(39, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(39, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 40 wrapper with type6; it turns the numeric builder into the replacement String.
	 */
	private static String getName5(Object receiver) {
		Linkage linked = Linkage.cells.get(40);
		if (linked == null) {
			try {
				linked = Linkage.keep(40, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(40, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 41 wrapper with type14; it appends text6 as the last piece of the target report's
	 * replacement.
	 */
	private static StringBuilder append4(Object receiver, String argument) {
		Linkage linked = Linkage.cells.get(41);
		if (linked == null) {
			try {
				linked = Linkage.keep(41, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(41, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 42 wrapper with type22; it appends length2(entry) as the third piece.
	 */
	private static StringBuilder append5(Object receiver, int argument) {
		Linkage linked = Linkage.cells.get(42);
		if (linked == null) {
			try {
				linked = Linkage.keep(42, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type22()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(42, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * An Object receiver and a primitive int returning StringBuilder, used by cells 42, 44, 62 and
	 * 64; an Integer argument would not match invokeExact.
	 */
	private static MethodType type22() {
		Class[] params = new Class[] {Object.class, Integer.TYPE};
		return MethodType.methodType(StringBuilder.class, params);
	}

	/**
	 * Cell 43 wrapper with type14; it appends text5 between the two numbers.
	 */
	private static StringBuilder append6(Object receiver, String argument) {
		Linkage linked = Linkage.cells.get(43);
		if (linked == null) {
			try {
				linked = Linkage.keep(43, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(43, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 44 wrapper with type22; it appends length(entry) first into the fresh builder.
	 */
	private static StringBuilder append7(Object receiver, int argument) {
		Linkage linked = Linkage.cells.get(44);
		if (linked == null) {
			try {
				linked = Linkage.keep(44, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type22()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(44, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 45 wrapper with type23, (Object)int, applied to the target's entry.
	 */
	private static int length(Object receiver) {
		Linkage linked = Linkage.cells.get(45);
		if (linked == null) {
			try {
				linked = Linkage.keep(45, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type23()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(45, null, error);
			}
		}

		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One Object parameter returning primitive int, used by cells 45, 47, 65 and 67.
	 */
	private static MethodType type23() {
		Class[] params = new Class[] {Object.class};
		return MethodType.methodType(Integer.TYPE, params);
	}

	/**
	 * Cell 46 wrapper with type12; it gives the text placed between the two numbers of the target
	 * report.
	 */
	private static String text5(int index, int mask) {
		Linkage linked = Linkage.cells.get(46);
		if (linked == null) {
			try {
				linked = Linkage.keep(46, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(46, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 47 wrapper with type23; it gives the second number of the target report.
	 */
	private static int length2(Object receiver) {
		Linkage linked = Linkage.cells.get(47);
		if (linked == null) {
			try {
				linked = Linkage.keep(47, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type23()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(47, null, error);
			}
		}

		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 48 wrapper with type12; it gives the trailing text of the target report's replacement.
	 */
	private static String text6(int index, int mask) {
		Linkage linked = Linkage.cells.get(48);
		if (linked == null) {
			try {
				linked = Linkage.keep(48, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(48, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 49 wrapper with type13; it sends the finished target report to the sender.
	 */
	private static void sendMessage3(Object receiver, String message) {
		Linkage linked = Linkage.cells.get(49);
		if (linked == null) {
			try {
				linked = Linkage.keep(49, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type13()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(49, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, message);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 50 wrapper with type13; it sends the not-found reply.
	 */
	private static void sendMessage4(Object receiver, String message) {
		Linkage linked = Linkage.cells.get(50);
		if (linked == null) {
			try {
				linked = Linkage.keep(50,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type13()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(50, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, message);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 51 wrapper with type6; it turns the not-found builder into text.
	 */
	private static String getName6(Object receiver) {
		Linkage linked = Linkage.cells.get(51);
		if (linked == null) {
			try {
				linked = Linkage.keep(51, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(51, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 52 wrapper with type14; it appends the not-found text after the color.
	 */
	private static StringBuilder append8(Object receiver, String argument) {
		Linkage linked = Linkage.cells.get(52);
		if (linked == null) {
			try {
				linked = Linkage.keep(52,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type14()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(52, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 53 wrapper with type15; it appends ChatColor.RED for the not-found reply.
	 */
	private static StringBuilder append9(Object receiver, Object argument) {
		Linkage linked = Linkage.cells.get(53);
		if (linked == null) {
			try {
				linked = Linkage.keep(53,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type15()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(53, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 54 wrapper with type6, called with MessageKey.COMMAND_PLAYER_NOT_FOUND.
	 */
	private static String getName7(Object receiver) {
		Linkage linked = Linkage.cells.get(54);
		if (linked == null) {
			try {
				linked = Linkage.keep(54, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(54, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 55 wrapper with type19; it looks up the sender's own entry, and null suppresses the
	 * self report.
	 */
	private static PlayerData findEntry2(Object receiver, Player argument) {
		Linkage linked = Linkage.cells.get(55);
		if (linked == null) {
			try {
				linked = Linkage.keep(55, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type19()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(55, null, error);
			}
		}

		try {
			return (PlayerData) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 56 wrapper with type20; it gives the receiver for findEntry2.
	 */
	private static PlayerDataManager entries2() {
		Linkage linked = Linkage.cells.get(56);
		if (linked == null) {
			try {
				linked = Linkage.keep(56,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type20()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(56, null, error);
			}
		}

		try {
			return (PlayerDataManager) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 57 wrapper with type21; it performs the only replacement in the self report.
	 */
	private static String replace3(Object receiver, CharSequence target, CharSequence replacement) {
		Linkage linked = Linkage.cells.get(57);
		if (linked == null) {
			try {
				linked = Linkage.keep(57, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type21()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(57, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver, target, replacement);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 58 wrapper with type6, called with MessageKey.PING_SELF to get the self report
	 * template.
	 */
	private static String getName8(Object receiver) {
		Linkage linked = Linkage.cells.get(58);
		if (linked == null) {
			try {
				linked = Linkage.keep(58,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(58, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 59 wrapper with type12; it gives the placeholder in the self report template.
	 */
	private static String text7(int index, int mask) {
		Linkage linked = Linkage.cells.get(59);
		if (linked == null) {
			try {
				linked = Linkage.keep(59,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(59, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 60 wrapper with type6; it turns the self report builder into the replacement text.
	 */
	private static String getName9(Object receiver) {
		Linkage linked = Linkage.cells.get(60);
		if (linked == null) {
			try {
				linked = Linkage.keep(60,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type6()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(60, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 61 wrapper with type14; it appends text9 as the last piece.
	 */
	private static StringBuilder append10(Object receiver, String argument) {
		Linkage linked = Linkage.cells.get(61);
		if (linked == null) {
			try {
				linked = Linkage.keep(61,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type14()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(61, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 62 wrapper with type22; it appends length4 as the third piece.
	 */
	private static StringBuilder append11(Object receiver, int argument) {
		Linkage linked = Linkage.cells.get(62);
		if (linked == null) {
			try {
				linked = Linkage.keep(62,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type22()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(62, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 63 wrapper with type14; it appends text8 between the numbers.
	 */
	private static StringBuilder append12(Object receiver, String argument) {
		Linkage linked = Linkage.cells.get(63);
		if (linked == null) {
			try {
				linked = Linkage.keep(63,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type14()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(63, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 64 wrapper with type22; it appends length3 first into the fresh builder.
	 */
	private static StringBuilder append13(Object receiver, int argument) {
		Linkage linked = Linkage.cells.get(64);
		if (linked == null) {
			try {
				linked = Linkage.keep(64,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type22()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(64, null, error);
			}
		}

		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 65 wrapper with type23; it gives the first number of the self report from the sender's
	 * entry.
	 */
	private static int length3(Object receiver) {
		Linkage linked = Linkage.cells.get(65);
		if (linked == null) {
			try {
				linked = Linkage.keep(65,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type23()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(65, null, error);
			}
		}

		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 66 wrapper with type12; it gives the separator text of the self report.
	 */
	private static String text8(int index, int mask) {
		Linkage linked = Linkage.cells.get(66);
		if (linked == null) {
			try {
				linked = Linkage.keep(66,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(66, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 67 wrapper with type23; it gives the second number of the self report.
	 */
	private static int length4(Object receiver) {
		Linkage linked = Linkage.cells.get(67);
		if (linked == null) {
			try {
				linked = Linkage.keep(67,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type23()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(67, null, error);
			}
		}

		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 68 wrapper with type12; it gives the trailing text of the self report.
	 */
	private static String text9(int index, int mask) {
		Linkage linked = Linkage.cells.get(68);
		if (linked == null) {
			try {
				linked = Linkage.keep(68,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type12()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(68, null, error);
			}
		}

		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(index, mask);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 69 wrapper with type13, the highest cell index; it sends the self report to the sender.
	 */
	private static void sendMessage5(Object receiver, String message) {
		Linkage linked = Linkage.cells.get(69);
		if (linked == null) {
			try {
				linked = Linkage.keep(69,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type13()),
						null);
			} catch (LinkageError error) {
				linked = Linkage.keep(69, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, message);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * One stored linking outcome per cell, holding either a linked value or the LinkageError that
	 * linking raised, plus the helpers that link, store and rethrow.
	 */
	private static final class Linkage {
		/**
		 * Cell numbers 0 to 69 are fixed in the wrappers; a new wrapper needs an unused index and,
		 * past 69, a larger array.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(70);
		/**
		 * Every keep call in this class passes exactly one of value and error, so get either
		 * returns the value or throws.
		 */
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet from null lets only the first stored outcome survive; a thread that loses
		 * a race returns the winner's outcome, even when the two differ in success.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * The same stored error instance is thrown on every call, so one failed link makes its
		 * wrapper fail for the rest of the run.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			} else {
				return this.value;
			}
		}

		/**
		 * arguments are the lookup, the name and the expected MethodType, so arguments[2] is the
		 * type the call site must have. A ClassCastException or WrongMethodTypeException raised
		 * here is not an Error, so the catch below wraps it in BootstrapMethodError, which the
		 * wrappers catch as a LinkageError and store.
		 */
		static Object link(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				} else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				} else {
					return made;
				}
			} catch (Error error) {
				// Errors, LinkageErrors included, pass through unwrapped so the wrapper stores the
				// original.
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
					MethodHandle identity = MethodHandles.identity((Class) arguments[2]);
					return identity.invoke(bootstrap.invokeWithArguments(arguments));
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
		 * Turns a reflective failure into a LinkageError: a LinkageError cause is returned as is;
		 * otherwise the exception type picks IllegalAccessError, NoSuchMethodError or
		 * NoSuchFieldError, with IncompatibleClassChangeError for any other type.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			} else {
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

				// The cause is the original cause when there is one, else the exception itself;
				// for example a NoSuchMethodException without a cause becomes a NoSuchMethodError
				// caused by that exception.
				error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
				return error;
			}
		}

		/**
		 * Same erased-cast throw as rethrow; the wrappers use it so that whatever the linked
		 * target throws reaches their callers unchanged.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw ((T) thrown);
		}
	}
}
