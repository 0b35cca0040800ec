/*
 * Implements a Codec for Short values by sending every operation through lazily linked
 * method-handle call sites instead of direct calls. Each dispatch method fetches or creates a
 * Linkage cell, gets a CallSite from the shared bootstrap handle and invokes its target with an
 * exact type. unpackBootstrap unpacks its payload into a class, method name, descriptor and kind,
 * then findHandle resolves the handle and toConstantCallSite wraps it. decodeString decrypts
 * string constants with two byte-wide running keys and caches them. The cells and the string cache
 * are static and shared by all instances, and the first link stored in a cell, good or failed, is
 * reused from then on.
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

public class ShortCodec implements Codec {
	/**
	 * Cache of decrypted strings, parallel to encodedStrings; a null slot means that slot has not
	 * been decoded yet.
	 */
	private static final String[] decodedStrings = new String[1];
	/**
	 * Encrypted source texts, indexed the same way as decodedStrings; decodeString reads them but
	 * never writes to them.
	 */
	private static final String[] encodedStrings;

	static {
		// The table has a single slot, so index 0 is the only one decodeString can address without
		// an ArrayIndexOutOfBoundsException.
		String[] strings = new String[1];
		strings[0] = "";
		encodedStrings = strings;
	}

	/**
	 * Turns the unpacked descriptor into a handle; parts holds the owner class name, method name,
	 * method descriptor, kind digits, the caller's Lookup and the call site's MethodType, in that
	 * order.
	 */
	public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			// The class named by the Lookup's string form supplies the class loader for parsing
			// the descriptor and the caller class for findSpecial; asType then adapts the handle
			// to the exact call-site type, so a mismatch fails here and not at invokeExact.
			return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Widens the value to short through call site 2 and hands it, as an int, with the writer to
	 * call site 0; the context argument is not used.
	 */
	public void encode(BsonWriter writer, Short value, EncoderContext context) {
		dispatchVoid(writer, dispatchShort(value));
	}

	/**
	 * Every construction runs call site 3 with no arguments, so the first instance also pays for
	 * linking that site and the bootstrap handle.
	 */
	public ShortCodec() {
		initialize();
	}

	@Override
	public Class<Short> getEncoderClass() {
		return Short.class;
	}

	/**
	 * Chooses the lookup kind from the integer code: 144 gives findStatic, 10417 gives
	 * findVirtual, and every other value gives findSpecial with caller as the special caller, so
	 * an unknown code never fails here and falls through to findSpecial.
	 */
	public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
		return ((Integer) kind).intValue() == 144 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == 10417 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
	}

	// Bootstrap for the call sites: the payload is hex-encoded Base64 of the XOR-masked handle descriptor.
	public static Object unpackBootstrap(Object lookup, Object payload, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// Each pair of hex digits becomes one char, for example "4a" parses to 74 and appends 'J';
		// with an odd length the last substring is a single digit.
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < ((String) payload).length(); i += 2) {
			int j = Integer.parseInt(((String) payload).substring(i, Math.min(i + 2, ((String) payload).length())), 16);
			stringBuilder.append((char) j);
		}
		// The rebuilt text must be valid Base64, or Base64.Decoder throws
		// IllegalArgumentException, which Linkage.callSite wraps in a BootstrapMethodError.
		byte[] masked = Base64.getDecoder().decode(stringBuilder.toString());
		byte[] plain = new byte[masked.length];
		// A 16-byte XOR key used cyclically; slot 3 is never assigned, so it stays 0 and leaves
		// every byte at a position of 3 mod 16 unchanged.
		byte[] mask = new byte[16];
		mask[0] = -114;
		mask[6] = 88;
		mask[14] = -127;
		mask[9] = 23;
		mask[11] = 122;
		mask[10] = 8;
		mask[8] = 20;
		mask[15] = -41;
		mask[1] = 27;
		mask[4] = -55;
		mask[13] = -2;
		mask[7] = -89;
		mask[12] = -58;
		mask[2] = 42;
		mask[5] = -80;
		// Byte j is XORed with key byte j % 16, so byte 17 uses the same key byte as byte 1; XOR
		// with the same key restores the original.
		for (int j = 0; j < masked.length; j++) {
			byte maskByte = mask[j % mask.length];
			plain[j] = (byte) (masked[j] ^ maskByte);
		}
		// Slots 0 to 3 receive the four split pieces and slots 4 and 5 the lookup and call-site
		// type, matching the layout resolveHandle reads.
		Object[] parts = new Object[6];
		// The split limit of 4 caps the result at four pieces; the copy needs all four, and with
		// fewer it throws ArrayIndexOutOfBoundsException.
		System.arraycopy(new String(plain).split("", 4), 0, parts, 0, 4);
		// The lookup object does two jobs here: it performs the lookup, and its string form names
		// the class that resolveHandle loads for the descriptor's loader and the special caller.
		parts[4] = lookup;
		parts[5] = type;
		// A constant call site never changes its target, so each dispatch method binds to one
		// resolved handle for the life of the class.
		return toConstantCallSite(resolveHandle(parts));
	}

	/**
	 * Casts the handle back to MethodHandle; any other object fails here with ClassCastException.
	 */
	public static Object toConstantCallSite(Object handle) {
		return new ConstantCallSite((MethodHandle) handle);
	}

	/**
	 * The generic entry point casts value to Short, so any other type fails with
	 * ClassCastException before call site 4 sees it; this codec is passed as the first argument.
	 */
	@Override
	public void encode(BsonWriter writer, Object value, EncoderContext context) {
		dispatchEncode(this, writer, (Short) value, context);
	}

	/**
	 * Reads an int through call site 5 and returns it boxed as a Short when it fits, or throws
	 * with a formatted message when it does not.
	 */
	public Short decode_2(BsonReader reader, Context context) {
		int i = dispatchInt(reader);
		// The bounds are Short.MIN_VALUE and Short.MAX_VALUE; 40000 fails this check, while -32768
		// passes and casts without loss.
		if (i >= -32768 && i <= 32767)
			return dispatchShortBox((short) i);
		// The message format comes from a call site with two int arguments, the shape of
		// decodeString, and the out-of-range value is boxed through call site 8 to fill its single
		// argument.
		String format = dispatchString(125209344, 1945792950);
		Object[] args = new Object[1];
		args[0] = dispatchInteger(i);
		String message = dispatchFormat(format, args);
		// The formatted message is built before throwing, so a failure in any of the call sites 7,
		// 8 or 9 surfaces in place of this exception.
		throw new BsonInvalidOperationException(message);
	}

	/**
	 * Delegates to call site 10 with this codec, the reader and the context, and returns the Short
	 * it produces as an Object.
	 */
	@Override
	public Object decode(BsonReader reader, Context context) {
		return dispatchDecode(this, reader, context);
	}

	// Decrypts and caches a string constant; the first char picks the start offset, the seed gives the two running keys.
	private static String decodeString(int id, int seed) {
		// Only the low 16 bits of id select a slot: id 0x8B00 gives index 0, and id 0x18B01 gives
		// 0x10001, masked to 1.
		int index = (id ^ 0x8B00) & 0xFFFF;
		// The null check is not synchronized, so two threads can both decode the same slot and the
		// later write replaces the earlier one.
		if (decodedStrings[index] == null) {
			// The char array is decrypted in place, so it must be a fresh array and not shared
			// storage of the source string.
			char[] chars = (char[]) dispatchChars(encodedStrings[index]);
			int i;
			// The low byte of the first char picks a starting offset from a 256-entry table; the
			// default branch covers 255 and also any case the low byte cannot reach.
			switch (chars[0] & 0xFF) {
				case 0:
					i = 161;
					break;
				case 1:
					i = 251;
					break;
				case 2:
					i = 165;
					break;
				case 3:
					i = 71;
					break;
				case 4:
					i = 217;
					break;
				case 5:
					i = 255;
					break;
				case 6:
					i = 72;
					break;
				case 7:
					i = 163;
					break;
				case 8:
					i = 192;
					break;
				case 9:
					i = 187;
					break;
				case 10:
					i = 118;
					break;
				case 11:
					i = 195;
					break;
				case 12:
					i = 81;
					break;
				case 13:
					i = 44;
					break;
				case 14:
					i = 150;
					break;
				case 15:
					i = 185;
					break;
				case 16:
					i = 152;
					break;
				case 17:
					i = 86;
					break;
				case 18:
					i = 90;
					break;
				case 19:
					i = 202;
					break;
				case 20:
					i = 48;
					break;
				case 21:
					i = 122;
					break;
				case 22:
					i = 143;
					break;
				case 23:
					i = 67;
					break;
				case 24:
					i = 25;
					break;
				case 25:
					i = 134;
					break;
				case 26:
					i = 147;
					break;
				case 27:
					i = 104;
					break;
				case 28:
					i = 176;
					break;
				case 29:
					i = 124;
					break;
				case 30:
					i = 65;
					break;
				case 31:
					i = 55;
					break;
				case 32:
					i = 218;
					break;
				case 33:
					i = 4;
					break;
				case 34:
					i = 112;
					break;
				case 35:
					i = 239;
					break;
				case 36:
					i = 97;
					break;
				case 37:
					i = 203;
					break;
				case 38:
					i = 33;
					break;
				case 39:
					i = 76;
					break;
				case 40:
					i = 214;
					break;
				case 41:
					i = 101;
					break;
				case 42:
					i = 222;
					break;
				case 43:
					i = 22;
					break;
				case 44:
					i = 10;
					break;
				case 45:
					i = 130;
					break;
				case 46:
					i = 53;
					break;
				case 47:
					i = 109;
					break;
				case 48:
					i = 57;
					break;
				case 49:
					i = 198;
					break;
				case 50:
					i = 156;
					break;
				case 51:
					i = 191;
					break;
				case 52:
					i = 232;
					break;
				case 53:
					i = 170;
					break;
				case 54:
					i = 242;
					break;
				case 55:
					i = 93;
					break;
				case 56:
					i = 234;
					break;
				case 57:
					i = 149;
					break;
				case 58:
					i = 117;
					break;
				case 59:
					i = 212;
					break;
				case 60:
					i = 128;
					break;
				case 61:
					i = 193;
					break;
				case 62:
					i = 223;
					break;
				case 63:
					i = 183;
					break;
				case 64:
					i = 174;
					break;
				case 65:
					i = 66;
					break;
				case 66:
					i = 186;
					break;
				case 67:
					i = 227;
					break;
				case 68:
					i = 133;
					break;
				case 69:
					i = 182;
					break;
				case 70:
					i = 116;
					break;
				case 71:
					i = 77;
					break;
				case 72:
					i = 42;
					break;
				case 73:
					i = 208;
					break;
				case 74:
					i = 110;
					break;
				case 75:
					i = 46;
					break;
				case 76:
					i = 233;
					break;
				case 77:
					i = 213;
					break;
				case 78:
					i = 219;
					break;
				case 79:
					i = 154;
					break;
				case 80:
					i = 125;
					break;
				case 81:
					i = 69;
					break;
				case 82:
					i = 224;
					break;
				case 83:
					i = 126;
					break;
				case 84:
					i = 209;
					break;
				case 85:
					i = 230;
					break;
				case 86:
					i = 68;
					break;
				case 87:
					i = 13;
					break;
				case 88:
					i = 92;
					break;
				case 89:
					i = 54;
					break;
				case 90:
					i = 107;
					break;
				case 91:
					i = 168;
					break;
				case 92:
					i = 250;
					break;
				case 93:
					i = 8;
					break;
				case 94:
					i = 40;
					break;
				case 95:
					i = 24;
					break;
				case 96:
					i = 94;
					break;
				case 97:
					i = 228;
					break;
				case 98:
					i = 180;
					break;
				case 99:
					i = 47;
					break;
				case 100:
					i = 2;
					break;
				case 101:
					i = 95;
					break;
				case 102:
					i = 96;
					break;
				case 103:
					i = 155;
					break;
				case 104:
					i = 148;
					break;
				case 105:
					i = 139;
					break;
				case 106:
					i = 99;
					break;
				case 107:
					i = 35;
					break;
				case 108:
					i = 74;
					break;
				case 109:
					i = 240;
					break;
				case 110:
					i = 235;
					break;
				case 111:
					i = 178;
					break;
				case 112:
					i = 41;
					break;
				case 113:
					i = 30;
					break;
				case 114:
					i = 173;
					break;
				case 115:
					i = 52;
					break;
				case 116:
					i = 189;
					break;
				case 117:
					i = 231;
					break;
				case 118:
					i = 254;
					break;
				case 119:
					i = 252;
					break;
				case 120:
					i = 247;
					break;
				case 121:
					i = 84;
					break;
				case 122:
					i = 132;
					break;
				case 123:
					i = 56;
					break;
				case 124:
					i = 83;
					break;
				case 125:
					i = 73;
					break;
				case 126:
					i = 207;
					break;
				case 127:
					i = 79;
					break;
				case 128:
					i = 105;
					break;
				case 129:
					i = 29;
					break;
				case 130:
					i = 237;
					break;
				case 131:
					i = 3;
					break;
				case 132:
					i = 37;
					break;
				case 133:
					i = 211;
					break;
				case 134:
					i = 144;
					break;
				case 135:
					i = 38;
					break;
				case 136:
					i = 49;
					break;
				case 137:
					i = 11;
					break;
				case 138:
					i = 18;
					break;
				case 139:
					i = 119;
					break;
				case 140:
					i = 197;
					break;
				case 141:
					i = 245;
					break;
				case 142:
					i = 229;
					break;
				case 143:
					i = 91;
					break;
				case 144:
					i = 160;
					break;
				case 145:
					i = 210;
					break;
				case 146:
					i = 115;
					break;
				case 147:
					i = 70;
					break;
				case 148:
					i = 204;
					break;
				case 149:
					i = 162;
					break;
				case 150:
					i = 226;
					break;
				case 151:
					i = 27;
					break;
				case 152:
					i = 1;
					break;
				case 153:
					i = 244;
					break;
				case 154:
					i = 60;
					break;
				case 155:
					i = 6;
					break;
				case 156:
					i = 248;
					break;
				case 157:
					i = 103;
					break;
				case 158:
					i = 108;
					break;
				case 159:
					i = 36;
					break;
				case 160:
					i = 61;
					break;
				case 161:
					i = 80;
					break;
				case 162:
					i = 145;
					break;
				case 163:
					i = 164;
					break;
				case 164:
					i = 121;
					break;
				case 165:
					i = 21;
					break;
				case 166:
					i = 82;
					break;
				case 167:
					i = 45;
					break;
				case 168:
					i = 15;
					break;
				case 169:
					i = 199;
					break;
				case 170:
					i = 20;
					break;
				case 171:
					i = 171;
					break;
				case 172:
					i = 135;
					break;
				case 173:
					i = 78;
					break;
				case 174:
					i = 43;
					break;
				case 175:
					i = 216;
					break;
				case 176:
					i = 102;
					break;
				case 177:
					i = 31;
					break;
				case 178:
					i = 179;
					break;
				case 179:
					i = 32;
					break;
				case 180:
					i = 87;
					break;
				case 181:
					i = 98;
					break;
				case 182:
					i = 64;
					break;
				case 183:
					i = 146;
					break;
				case 184:
					i = 188;
					break;
				case 185:
					i = 238;
					break;
				case 186:
					i = 58;
					break;
				case 187:
					i = 141;
					break;
				case 188:
					i = 136;
					break;
				case 189:
					i = 177;
					break;
				case 190:
					i = 59;
					break;
				case 191:
					i = 39;
					break;
				case 192:
					i = 28;
					break;
				case 193:
					i = 184;
					break;
				case 194:
					i = 62;
					break;
				case 195:
					i = 159;
					break;
				case 196:
					i = 114;
					break;
				case 197:
					i = 158;
					break;
				case 198:
					i = 142;
					break;
				case 199:
					i = 190;
					break;
				case 200:
					i = 157;
					break;
				case 201:
					i = 201;
					break;
				case 202:
					i = 166;
					break;
				case 203:
					i = 215;
					break;
				case 204:
					i = 137;
					break;
				case 205:
					i = 12;
					break;
				case 206:
					i = 206;
					break;
				case 207:
					i = 123;
					break;
				case 208:
					i = 7;
					break;
				case 209:
					i = 249;
					break;
				case 210:
					i = 88;
					break;
				case 211:
					i = 19;
					break;
				case 212:
					i = 200;
					break;
				case 213:
					i = 23;
					break;
				case 214:
					i = 89;
					break;
				case 215:
					i = 17;
					break;
				case 216:
					i = 75;
					break;
				case 217:
					i = 127;
					break;
				case 218:
					i = 243;
					break;
				case 219:
					i = 9;
					break;
				case 220:
					i = 253;
					break;
				case 221:
					i = 236;
					break;
				case 222:
					i = 34;
					break;
				case 223:
					i = 100;
					break;
				case 224:
					i = 140;
					break;
				case 225:
					i = 153;
					break;
				case 226:
					i = 14;
					break;
				case 227:
					i = 169;
					break;
				case 228:
					i = 16;
					break;
				case 229:
					i = 167;
					break;
				case 230:
					i = 129;
					break;
				case 231:
					i = 138;
					break;
				case 232:
					i = 241;
					break;
				case 233:
					i = 85;
					break;
				case 234:
					i = 221;
					break;
				case 235:
					i = 50;
					break;
				case 236:
					i = 120;
					break;
				case 237:
					i = 220;
					break;
				case 238:
					i = 151;
					break;
				case 239:
					i = 225;
					break;
				case 240:
					i = 131;
					break;
				case 241:
					i = 175;
					break;
				case 242:
					i = 181;
					break;
				case 243:
					i = 196;
					break;
				case 244:
					i = 194;
					break;
				case 245:
					i = 63;
					break;
				case 246:
					i = 172;
					break;
				case 247:
					i = 246;
					break;
				case 248:
					i = 205;
					break;
				case 249:
					i = 113;
					break;
				case 250:
					i = 26;
					break;
				case 251:
					i = 51;
					break;
				case 252:
					i = 0;
					break;
				case 253:
					i = 106;
					break;
				case 254:
					i = 5;
					break;
				default:
					i = 111;
					break;
			}
			int j = i;
			// Casting to short and masking with 0xFF gives the same low byte as seed & 0xFF, and
			// that byte seeds the key for even positions.
			int k = (short) seed & 0xFF;
			// Subtracts the offset modulo 256: with a seed byte of 16 and an offset of 200, 16 -
			// 200 = -184, plus 256 gives 72.
			if ((k -= j) < 0)
				k += 256;
			// Bits 8 to 15 of the seed seed the key for odd positions and are reduced by the same
			// offset modulo 256.
			int m = seed >>> 8 & 0xFF;
			if ((m -= j) < 0)
				m += 256;
			// Even positions use key k and odd positions use key m, so the two keys advance
			// independently over interleaved chars.
			for (int pos = 0; pos < chars.length; pos++) {
				int lane = pos % 2;
				int c = chars[pos];
				if (lane == 0) {
					chars[pos] = (char) (c ^ k);
					// The key rotates right by 3 within 8 bits and then mixes in the char just
					// decoded, for example 0x01 rotates to 0x20; because of this feedback, chars
					// must be decoded in order from left to right.
					k = ((k >>> 3 | k << 5) ^ chars[pos]) & 0xFF;
				} else {
					chars[pos] = (char) (c ^ m);
					// Same update for the odd lane; the & 0xFF keeps the key to one byte even when
					// a decoded char is above 0xFF.
					m = ((m >>> 3 | m << 5) ^ chars[pos]) & 0xFF;
				}
			}
			// The result is passed through call site 12 before caching, so the cached value is
			// whatever that target returns for the decoded text.
			decodedStrings[index] = dispatchNewString(new String(chars));
		}
		// Later calls with an id that maps to the same slot return the cached string and ignore
		// their seed.
		return decodedStrings[index];
	}

	/**
	 * Call site 0 takes an Object and an int and returns nothing; encode passes the writer
	 * together with the widened short.
	 */
	private static void dispatchVoid(Object target, int value) {
		// Cell 0 belongs only to this method; every dispatch method owns its own fixed index below
		// 13.
		Object cell = Linkage.cells.get(0);
		CallSite callSite;
		// A null cell means no link has been attempted yet; after the first attempt the cell holds
		// either a call site or the error.
		if (cell == null) {
			try {
				// The bootstrap receives the lookup, a name string and the exact MethodType that
				// the invokeExact call below uses.
				cell = Linkage.keep(0, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeVoidObjectInt()), null);
			} catch (LinkageError linkageError) {
				// A failed link is also stored, so later calls rethrow the same LinkageError
				// without linking again; this includes an error thrown by bootstrapHandle itself.
				cell = Linkage.keep(0, null, linkageError);
			}
		}
		// Linkage.keep may return a cell stored by another thread, so this reads whichever link
		// won the race.
		callSite = (CallSite) ((Linkage) cell).get();
		// invokeExact requires the argument and return types written at the call to match the
		// target's type exactly, which typeVoidObjectInt guarantees through the check in
		// Linkage.callSite.
		try {
			((CallSite) callSite).getTarget().invokeExact(target, value);
		} catch (Throwable throwable) {
			// Checked exceptions from the target are rethrown unchanged instead of wrapped; the
			// throw keyword only satisfies the compiler's flow analysis.
			throw Linkage.pass(throwable);
		}
	}

	/**
	 * Looks up the shared bootstrap handle once and caches it in cell 1 for all the dispatch
	 * methods.
	 */
	private static MethodHandle bootstrapHandle() {
		Object cell = Linkage.cells.get(1);
		if (cell == null)
			try {
				// The target is a static ShortCodec method of type (Object, Object, Object)
				// returning Object, the shape of unpackBootstrap.
				cell = Linkage.keep(1, MethodHandles.lookup().findStatic(ShortCodec.class, "", typeObjectsObjectObject()), null);
			} catch (ReflectiveOperationException reflectiveOperationException) {
				// Reflective failures are turned into the matching LinkageError so the cell can
				// store them.
				cell = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
			} catch (LinkageError linkageError) {
				// A LinkageError from the lookup is cached as it is, so every dispatch method that
				// calls this afterwards fails with the same error.
				cell = Linkage.keep(1, null, linkageError);
			}
		// Either returns the cached handle or throws the cached error.
		return (MethodHandle) ((Linkage) cell).get();
	}

	/**
	 * Bootstrap method type (Object, Object, Object) returning Object; it has to equal the
	 * looked-up method's declared type for findStatic to succeed.
	 */
	private static MethodType typeObjectsObjectObject() {
		Class<?>[] parameters = new Class[3];
		parameters[0] = Object.class;
		parameters[1] = Object.class;
		parameters[2] = Object.class;
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Type (Object, int) returning void for call site 0; this has to match the invokeExact call in
	 * dispatchVoid exactly.
	 */
	private static MethodType typeVoidObjectInt() {
		Class<?>[] parameters = new Class[2];
		parameters[0] = Object.class;
		parameters[1] = int.class;
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Call site 2 maps an Object to a primitive short; the cast on the invoke line fixes the short
	 * return type that invokeExact needs.
	 */
	private static short dispatchShort(Object value) {
		Object cell = Linkage.cells.get(2);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(2, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeShortObject()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(2, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			// Removing or changing the (short) cast would change the symbolic return type and make
			// invokeExact throw WrongMethodTypeException.
			return (short) ((CallSite) callSite).getTarget().invokeExact(value);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	/**
	 * Type (Object) returning short for call site 2.
	 */
	private static MethodType typeShortObject() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = Object.class;
		return MethodType.methodType(short.class, parameters);
	}

	/**
	 * Runs call site 3 with no arguments and discards any result; its target must have type
	 * ()void.
	 */
	private static void initialize() {
		Object cell = Linkage.cells.get(3);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(3, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeVoid()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(3, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		// Exact type ()void, matching typeVoid.
		try {
			((CallSite) callSite).getTarget().invokeExact();
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeVoid() {
		Class<?>[] parameters = new Class[0];
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Call site 4 receives the codec as an Object together with the writer, the Short and the
	 * context, in the order that typeEncode declares.
	 */
	private static void dispatchEncode(Object codec, BsonWriter writer, Short value, EncoderContext context) {
		Object cell = Linkage.cells.get(4);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(4, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeEncode()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(4, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		// The four argument types must stay exactly Object, BsonWriter, Short and EncoderContext
		// to match typeEncode.
		try {
			((CallSite) callSite).getTarget().invokeExact(codec, writer, value, context);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	/**
	 * Type (Object, BsonWriter, Short, EncoderContext) returning void for call site 4.
	 */
	private static MethodType typeEncode() {
		Class<?>[] parameters = new Class[4];
		parameters[0] = Object.class;
		parameters[1] = BsonWriter.class;
		parameters[2] = Short.class;
		parameters[3] = EncoderContext.class;
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Call site 5 maps a BsonReader to an int; decode_2 then checks that int against the short
	 * range.
	 */
	private static int dispatchInt(BsonReader reader) {
		Object cell = Linkage.cells.get(5);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(5, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeInt()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(5, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			// The (int) cast fixes the int return type required by typeInt.
			return (int) ((CallSite) callSite).getTarget().invokeExact(reader);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeInt() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = BsonReader.class;
		return MethodType.methodType(int.class, parameters);
	}

	/**
	 * Call site 6 turns a primitive short into a Short object.
	 */
	private static Short dispatchShortBox(short value) {
		Object cell = Linkage.cells.get(6);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(6, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeShortBox()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(6, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			// The (Short) cast keeps the symbolic return type identical to typeShortBox.
			return (Short) ((CallSite) callSite).getTarget().invokeExact(value);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeShortBox() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = short.class;
		return MethodType.methodType(Short.class, parameters);
	}

	/**
	 * Call site 7 takes two ints and returns a String; decode_2 uses it to get its error message
	 * format.
	 */
	private static String dispatchString(int id, int seed) {
		Object cell = Linkage.cells.get(7);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(7, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeIntIntString()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(7, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			// Both arguments stay primitive ints, matching typeIntIntString; passing boxed values
			// would break the exact match.
			return (String) ((CallSite) callSite).getTarget().invokeExact(id, seed);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeIntIntString() {
		Class<?>[] parameters = new Class[2];
		parameters[0] = int.class;
		parameters[1] = int.class;
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Call site 8 boxes an int into an Integer for the format arguments.
	 */
	private static Integer dispatchInteger(int value) {
		Object cell = Linkage.cells.get(8);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(8, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeIntInteger()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(8, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			return (Integer) ((CallSite) callSite).getTarget().invokeExact(value);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeIntInteger() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = int.class;
		return MethodType.methodType(Integer.class, parameters);
	}

	/**
	 * Call site 9 takes a format string and an Object array and returns a String.
	 */
	private static String dispatchFormat(String format, Object[] args) {
		Object cell = Linkage.cells.get(9);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(9, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeStringObjectsString()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(9, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			// The array is passed as one Object[] argument, not spread, because invokeExact does
			// not collect varargs.
			return (String) ((CallSite) callSite).getTarget().invokeExact(format, args);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeStringObjectsString() {
		Class<?>[] parameters = new Class[2];
		parameters[0] = String.class;
		parameters[1] = Object[].class;
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Call site 10 carries the generic decode: it receives the codec, the reader and the context
	 * and returns a Short.
	 */
	private static Short dispatchDecode(Object codec, BsonReader reader, Context context) {
		Object cell = Linkage.cells.get(10);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(10, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeDecode()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(10, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			// The argument types Object, BsonReader and Context must match typeDecode exactly.
			return (Short) ((CallSite) callSite).getTarget().invokeExact(codec, reader, context);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeDecode() {
		Class<?>[] parameters = new Class[3];
		parameters[0] = Object.class;
		parameters[1] = BsonReader.class;
		parameters[2] = Context.class;
		return MethodType.methodType(Short.class, parameters);
	}

	/**
	 * Call site 11 turns the encrypted source into a char array that decodeString then overwrites
	 * in place.
	 */
	private static char[] dispatchChars(Object value) {
		Object cell = Linkage.cells.get(11);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(11, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectChars()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(11, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			return (char[]) ((CallSite) callSite).getTarget().invokeExact(value);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeObjectChars() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = Object.class;
		return MethodType.methodType(char[].class, parameters);
	}

	/**
	 * Call site 12 turns the decrypted String into the value that decodeString caches.
	 */
	private static String dispatchNewString(Object value) {
		Object cell = Linkage.cells.get(12);
		CallSite callSite;
		if (cell == null) {
			try {
				cell = Linkage.keep(12, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectString()), null);
			} catch (LinkageError linkageError) {
				cell = Linkage.keep(12, null, linkageError);
			}
		}
		callSite = (CallSite) ((Linkage) cell).get();
		try {
			return (String) ((CallSite) callSite).getTarget().invokeExact(value);
		} catch (Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}

	private static MethodType typeObjectString() {
		Class<?>[] parameters = new Class[1];
		parameters[0] = Object.class;
		return MethodType.methodType(String.class, parameters);
	}

	// Lazily linked call sites, one cell per dispatch method; a failed link is kept and rethrown on every use.
	private static final class Linkage {
		/**
		 * Thirteen slots for indexes 0 to 12; a new dispatch method needs its own unused index,
		 * and the array size must grow with it.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);

		/**
		 * The linked object, either a CallSite or the bootstrap MethodHandle; it is null when
		 * error is set.
		 */
		final Object value;

		/**
		 * The cached link failure; when it is non-null, get throws it on every call.
		 */
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Only the first compareAndSet on an empty slot stores its Linkage; a later racer's value
		 * is dropped, and every caller gets the stored one.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * Rethrows the same stored error object each time, so a failed link is never retried.
		 */
		Object get() {
			if (this.error != null)
				throw this.error;
			return this.value;
		}

		/**
		 * Calls the bootstrap with the lookup, name and type, and requires a CallSite whose target
		 * type equals the type passed as the third argument.
		 */
		static Object callSite(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite))
					throw new ClassCastException();
				// Compares the target type with the requested MethodType, so a handle with a
				// different shape is rejected at link time instead of when invokeExact runs.
				if (!((CallSite) made).getTarget().type().equals(arguments[2]))
					throw new WrongMethodTypeException();
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		/**
		 * Calls a bootstrap as a constant producer and converts its result to the class given as
		 * the third argument.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				// The bootstrap must take at least two parameters with a Lookup first; any other
				// shape falls through to a BootstrapMethodError.
				if (!(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
					return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
				throw new BootstrapMethodError();
			} catch (Error error) {
				throw error;
			} catch (Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		/**
		 * Maps a reflective exception to a LinkageError so it can be stored in a cell: a
		 * LinkageError cause is returned as is.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			LinkageError linkageError;
			if (thrown.getCause() instanceof LinkageError)
				return (LinkageError) thrown.getCause();
			// IncompatibleClassChangeError is the default, replaced by IllegalAccessError,
			// NoSuchMethodError or NoSuchFieldError when the exception is of the matching type.
			linkageError = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException)
				linkageError = new IllegalAccessError(thrown.getMessage());
			if (thrown instanceof NoSuchMethodException)
				linkageError = new NoSuchMethodError(thrown.getMessage());
			if (thrown instanceof NoSuchFieldException)
				linkageError = new NoSuchFieldError(thrown.getMessage());
			// The new error's cause is the original cause when there is one, otherwise the
			// reflective exception itself.
			linkageError.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
			return linkageError;
		}

		/**
		 * Throws any throwable, checked or not, without wrapping; the unchecked cast to T lets the
		 * compiler accept this without a throws clause, and the RuntimeException return type lets
		 * callers write throw pass(t).
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
