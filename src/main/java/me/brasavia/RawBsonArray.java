/*
 * An immutable BsonArray view over a slice of a byte array, backed by a RawBsonArrayList delegate.
 * Mutators throw UnsupportedOperationException with messages from the xMessage helpers, while
 * equality, hashing, byte access, cloning and construction go through the link* helpers. Every
 * helper owns one slot in Linkage.cells: on first use it builds a CallSite by running
 * bootstrapHandle through Linkage.site and caches either the site or the LinkageError, so later
 * calls repeat the same outcome. The bootstrap method turns its encoded name argument into a
 * method description, resolves it via resolveMethod and findHandle, and returns it as a
 * ConstantCallSite. Serialization goes through writeReplace and a RawBsonArraySerializationProxy,
 * and readObject rejects direct deserialization.
 */
package me.brasavia;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Serializable, but the only instance field is transient, so instance state reaches a stream only
 * through the proxy returned by writeReplace.
 */
public class RawBsonArray extends BsonArray implements Serializable {
	
	/**
	 * Set once in the private constructor. Bytes, offset, length and the byte buffer are all read
	 * from this object through call sites rather than through direct calls.
	 */
	private final transient RawBsonArrayList delegate;
	
	/**
	 * Per-slot cache for decodeString. A null entry means the slot has not been decoded yet, and a
	 * filled entry is returned unchanged on every later lookup.
	 */
	private static final String[] decodedStrings = new String[(int) -3136230732091857039L ^ 0x6772];
	
	private static final String IMMUTABLE_MSG = "";
	
	/**
	 * Source text for decodeString, indexed by the same slot number h as decodedStrings. The two
	 * arrays therefore have to cover the same range of slots.
	 */
	private static final String[] encodedStrings;
	
	static {
		// Filled in a local array and published through the final static field, so other code sees
		// the array only after class initialization has finished filling it.
		final String[] o = new String[(int) -7307770950156521095L ^ 0x717A];
		o[(int) 3831091629528193612L ^ 0x1A4C] = "";
		o[0x65FC ^ 0x65FD] = "";
		o[0x263B ^ 0x2639] = "";
		encodedStrings = o;
	}
	
	/**
	 * Since writeReplace substitutes a proxy, the stream records the proxy's class rather than
	 * this one, and this value matters only if the class descriptor is ever read.
	 */
	private static final long serialVersionUID = 0x2L;
	
	/**
	 * Takes Object so it can be called with loosely typed values. A non-MethodHandle argument
	 * fails with ClassCastException. The ConstantCallSite's target never changes, so whatever the
	 * bootstrap resolves stays bound to that site for good.
	 */
	public static Object toCallSite(final Object invalidationHandle) {
		return new ConstantCallSite((MethodHandle) invalidationHandle);
	}
	
	@Override
	public boolean add(final BsonValue d) {
		// The message is computed before the exception is built. If linking of slot 2 fails, the
		// LinkageError from addMessage escapes instead of UnsupportedOperationException.
		throw new UnsupportedOperationException(addMessage((int) 5836946750962683071L ^ 0x9CAFF4F3, 0xE4865635 ^ 0x1ABC));
	}
	
	@Override
	public boolean addAll(final Collection<? extends BsonValue> c) {
		// Same pattern as add, using slot 3. The collection argument is never read, so a null
		// collection still yields this exception.
		throw new UnsupportedOperationException(
				addAllMessage(0x545FEEFF ^ (int) 8901886815556884147L, 0x1B860C7D ^ (int) -6269245177924140812L));
	}
	
	@Override
	public void add(final int index, final BsonValue element) {
		// Rejects positional insert without checking the index, so an out-of-range index gives
		// UnsupportedOperationException, not IndexOutOfBoundsException.
		throw new UnsupportedOperationException(
				addAtMessage(0x1653F3A3 ^ (int) -4445997037825012753L, (int) 7979074699298603867L ^ 0x92B84FD2));
	}
	
	@Override
	public boolean remove(final Object d) {
		// Throws even when the element is not present, so callers cannot rely on a false return
		// for a missing element.
		throw new UnsupportedOperationException(
				removeMessage(0xF18EE135 ^ (int) -5518439913390843527L, (int) 7136322448475037442L ^ 0x5D38538B));
	}
	
	@Override
	public BsonValue remove(final int index) {
		// Index is not validated before throwing. The message comes from slot 6.
		throw new UnsupportedOperationException(
				removeAtMessage(0x2120F82B ^ 0x4067, (int) -4060026984271418056L ^ 0x9A4A21B1));
	}
	
	@Override
	public boolean equals(final Object obj) {
		// Equality is decided entirely by the target bound in slot 7, with this and the other
		// object passed as the two Object arguments. It must stay consistent with hashCode, which
		// uses slot 0x1B.
		return linkEquals(this, obj);
	}
	
	@Override
	public BsonValue set(final int index, final BsonValue element) {
		// Element replacement is rejected like every other mutator, whatever the index or value.
		throw new UnsupportedOperationException(
				setMessage(0x2935D24C ^ (int) -971094772800263680L, 0x1C521E38 ^ 0x52B1));
	}
	
	private void readObject(final ObjectInputStream ois) throws InvalidObjectException {
		// Any stream that carries this class's own data, rather than the proxy written by
		// writeReplace, fails here with InvalidObjectException.
		throw new InvalidObjectException(
				readObjectMessage(0x72EAAB12 ^ (int) 4692671938940638047L, 0x4024F4CA ^ (int) 6217698457906328658L));
	}
	
	private Object writeReplace() {
		// The proxy receives the backing array, offset and length read through slots 0xB, 0xC and
		// 0xD, which is enough to rebuild the slice through the three-argument constructor.
		return new RawBsonArraySerializationProxy((byte[]) linkBytes(this.delegate), linkOffset(this.delegate),
				linkLength(this.delegate));
	}
	
	public RawBsonArray(final byte[] b) {
		// linkSplice runs before b.length is read, so a null b reaches linkSplice first and, if
		// that returns, fails at b.length. The length passed on is that of the caller's array, not
		// of the spliced result.
		this((byte[]) linkSplice(linkKey(0xEEABA04F ^ 0x1801, 0xA0F50C28 ^ (int) -2434287038447457133L), b),
				(int) -1722912601643391949L ^ 0x6433, b.length);
	}
	
	@Override
	public boolean removeAll(final Collection<?> c) {
		throw new UnsupportedOperationException(
				removeAllMessage(0xC08080D5 ^ 0x3899, 0x3FCB481B ^ (int) -7579505830098107246L));
	}
	
	private RawBsonArray(final RawBsonArrayList d) {
		// An int XORed with itself is zero, so this passes false as the second superclass
		// argument.
		super(d, (0x5964 ^ 0x5964) != 0);
		this.delegate = d;
		// Runs after delegate is assigned, so the slot 0x11 target runs on every construction,
		// including clones.
		linkInit();
	}
	
	// Bootstrap for the call sites: decodes the hex/Base64/XOR-encoded target description and links it.
	public static Object O00O0O00O0OO(final Object lookup, final Object encodedName, final Object type)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// Reads the encoded name two characters at a time and parses each chunk as a number.
		// Math.min stops an odd-length input from reading past the end, so its last chunk holds
		// one character.
		final StringBuilder builder = new StringBuilder();
		for (int i = (int) -5377965332868619907L ^ 0x217D; i < ((String) encodedName).length(); i += 2) {
			builder.append((char) Integer.parseInt(((String) encodedName)
					.substring(i, Math.min(i + (0x1D5D ^ 0x1D5F), ((String) encodedName).length())),
					(int) -8478693087902685642L ^ 0x2626));
		}
		// Malformed Base64 throws IllegalArgumentException. Because that is not an Error,
		// Linkage.site wraps it in BootstrapMethodError.
		final byte[] decoded = Base64.getDecoder().decode(builder.toString());
		final byte[] deobf = new byte[decoded.length];
		// Fixed-length repeating key. Each slot is assigned once below, and its length sets the
		// period of the XOR in the following loop.
		final byte[] key = new byte[(int) -3295375316406473788L ^ 0x6BD4];
		key[(int) 8219268082447690301L ^ 0x2A3A] = (byte) (0xFFFFAE8E ^ 0x514D);
		key[(int) 1790008494842209851L ^ 0x6635] = (byte) ((int) -8573705224848379736L ^ 0xFFFF8F3F);
		key[0x651D ^ 0x651B] = (byte) (0x311D ^ 0x3127);
		key[0x6B55 ^ (int) 2449824688231181145L] = (byte) (0xFFFFE5EB ^ 0x1A2D);
		key[(int) -7565430801362292966L ^ 0x6F17] = (byte) (0x1243 ^ (int) 8742908343397388849L);
		key[0x43D3 ^ 0x43DB] = (byte) ((int) 202583239301286592L ^ 0xFFFFB556);
		key[0x600 ^ 0x603] = (byte) (0x2F72 ^ 0x2F77);
		key[0x146B ^ (int) 6623691344051180644L] = (byte) (0x2AF9 ^ (int) 5758739502491249302L);
		key[(int) 2294911965258069047L ^ 0x343C] = (byte) ((int) -5161946508152508934L ^ 0x6DD1);
		key[(int) 1831794296089507915L ^ 0x784B] = (byte) ((int) -5669845250105928701L ^ 0x146B);
		key[0x4830 ^ (int) 3081372351770675249L] = (byte) ((int) 6815746355789585454L ^ 0x5C13);
		key[0x14B4 ^ 0x14B0] = (byte) (0xFFFFC39F ^ 0x3C15);
		key[0x3EA9 ^ (int) 941206026667966112L] = (byte) (0x46A7 ^ (int) 7503152761958057669L);
		key[0x689D ^ 0x689F] = (byte) (0x13D3 ^ (int) -2909650715938909225L);
		key[0x7AA5 ^ 0x7AA0] = (byte) ((int) 5726303200802258020L ^ 0x3C10);
		// Byte i is XORed with key[i % key.length], so the key repeats. With a key of length 4,
		// for example, byte 9 uses key[1].
		for (int i2 = 0x5EC4 ^ (int) 2064247469566353092L; i2 < decoded.length; ++i2) {
			final byte k = key[i2 % key.length];
			deobf[i2] = (byte) (decoded[i2] ^ k);
		}
		// new String(byte[]) decodes with the platform default charset. The limited split keeps
		// any extra pieces joined in the last element, and only the copied leading pieces fill
		// args.
		final Object[] args = new Object[0x20F5 ^ 0x20F3];
		System.arraycopy(new String(deobf).split("", 0x4FC ^ 0x4F8), (int) -3383193061008850247L ^ 0x42B9, args,
				(int) -2225274654010869201L ^ 0x7A2F, 0x1794 ^ 0x1790);
		// Places the caller's lookup and requested site type into args, where resolveMethod reads
		// them back by index.
		args[0x4338 ^ (int) 980714013484663612L] = lookup;
		args[(int) -7858040132895496924L ^ 0x2521] = type;
		// The handle already has the requested type because of asType in resolveMethod, so the
		// ConstantCallSite matches the check in Linkage.site.
		return toCallSite(resolveMethod(args));
	}
	
	/**
	 * Package-private accessor. The call site in slot 0x13 receives the delegate, not this array.
	 */
	BsonByteBuffer getByteBuffer() {
		return linkByteBuffer(this.delegate);
	}
	
	/**
	 * Maps hash to a slot h, decodes encodedStrings[h] once and caches the result in
	 * decodedStrings. Slot only seeds the two XOR streams, so the same hash with a different slot
	 * would still return the first cached text.
	 */
	private static String decodeString(final int hash, final int slot) {
		// The XOR flips fixed bits and the AND mask bounds h to a non-negative range, which must
		// lie within the lengths of both string arrays.
		final int h = (hash ^ ((int) 1814013638290191855L ^ 0x8DA3)) & (0xA33F ^ 0x5CC0);
		if (decodedStrings[h] == null) {
			final char[] c = (char[]) linkChars(encodedStrings[h]);
			int k;
			// The seed key is chosen from the first character of the encoded text. Values 0 to 254
			// have explicit cases and anything else falls to default, so k is always assigned.
			switch (c[(int) 3813349446045945032L ^ 0x4CC8] & (0x5AFE ^ 0x5A01)) {
			case 0:
				k = (int) 8919823406438837010L ^ 0x6BF5;
				break;
			case 1:
				k = 0x38B8 ^ 0x38A9;
				break;
			case 2:
				k = 0x3C3C ^ 0x3C87;
				break;
			case 3:
				k = 0x8BF ^ 0x83C;
				break;
			case 4:
				k = (int) 5256970941589621674L ^ 0xBD2;
				break;
			case 5:
				k = (int) -4598323168283715319L ^ 0x19EA;
				break;
			case 6:
				k = 0x701D ^ 0x70F4;
				break;
			case 7:
				k = 0x1F5A ^ 0x1FCE;
				break;
			case 8:
				k = (int) 4720194067898572376L ^ 0x1E32;
				break;
			case 9:
				k = 0x1574 ^ 0x151A;
				break;
			case 10:
				k = 0x5B91 ^ (int) 1974231874234506045L;
				break;
			case 11:
				k = (int) 1780278413936837060L ^ 0x4142;
				break;
			case 12:
				k = (int) -1556691740881050993L ^ 0x224A;
				break;
			case 13:
				k = (int) -3479037880444112848L ^ 0x303E;
				break;
			case 14:
				k = 0x9B6 ^ 0x9C9;
				break;
			case 15:
				k = (int) -8099566467734808821L ^ 0x57D8;
				break;
			case 16:
				k = (int) 1948353502275191333L ^ 0x42E8;
				break;
			case 17:
				k = (int) 4111290227857844956L ^ 0x6AE6;
				break;
			case 18:
				k = 0x1AA9 ^ 0x1A10;
				break;
			case 19:
				k = 0xB15 ^ 0xB91;
				break;
			case 20:
				k = 0x1BB1 ^ 0x1BC0;
				break;
			case 21:
				k = (int) 7983163911891331814L ^ 0x2A69;
				break;
			case 22:
				k = (int) -8404900232587892415L ^ 0x299F;
				break;
			case 23:
				k = 0x4065 ^ 0x4062;
				break;
			case 24:
				k = 0x782A ^ (int) 3349877098478073877L;
				break;
			case 25:
				k = (int) 5121146165676481510L ^ 0x1B54;
				break;
			case 26:
				k = 0xC80 ^ (int) 7072967450316246258L;
				break;
			case 27:
				k = (int) 3887335935666296464L ^ 0x1689;
				break;
			case 28:
				k = 0x3656 ^ (int) 2506686541946959458L;
				break;
			case 29:
				k = (int) 4155737779252232592L ^ 0x180;
				break;
			case 30:
				k = 0x4B17 ^ 0x4BCA;
				break;
			case 31:
				k = 0x1041 ^ 0x1020;
				break;
			case 32:
				k = (int) -5810408676321629298L ^ 0x6B8E;
				break;
			case 33:
				k = 0x7F72 ^ 0x7FA3;
				break;
			case 34:
				k = 0x622C ^ (int) 5070317010139767408L;
				break;
			case 35:
				k = 0x6567 ^ (int) -1612273531133860374L;
				break;
			case 36:
				k = 0x2B6D ^ 0x2BA7;
				break;
			case 37:
				k = 0x11D5 ^ (int) -6109403468877786712L;
				break;
			case 38:
				k = 0x3F8E ^ 0x3F4F;
				break;
			case 39:
				k = 0x18C8 ^ 0x183E;
				break;
			case 40:
				k = 0x4B27 ^ (int) 906845571040430852L;
				break;
			case 41:
				k = 0x71C7 ^ 0x7159;
				break;
			case 42:
				k = 0x966 ^ 0x982;
				break;
			case 43:
				k = 0x5B8A ^ 0x5BD3;
				break;
			case 44:
				k = 0x6293 ^ (int) -4335566058480966954L;
				break;
			case 45:
				k = 0x619B ^ 0x61F8;
				break;
			case 46:
				k = 0x7AD5 ^ (int) 5028545524018477746L;
				break;
			case 47:
				k = 0x1E26 ^ (int) 8367607658621968059L;
				break;
			case 48:
				k = (int) -2832614215422830483L ^ 0x183E;
				break;
			case 49:
				k = 0x7FC2 ^ 0x7F9C;
				break;
			case 50:
				k = 0x458 ^ (int) 1799174556347270396L;
				break;
			case 51:
				k = (int) -7869610869280195095L ^ 0x3DD2;
				break;
			case 52:
				k = 0x385E ^ (int) -6689991568788539229L;
				break;
			case 53:
				k = (int) -1659163076378729314L ^ 0x64C4;
				break;
			case 54:
				k = (int) -3436343805282850813L ^ 0x68DB;
				break;
			case 55:
				k = 0x33DD ^ 0x3374;
				break;
			case 56:
				k = 0x6BCC ^ (int) -7645946070769308716L;
				break;
			case 57:
				k = (int) 3420687193495060736L ^ 0x41D7;
				break;
			case 58:
				k = 0x7526 ^ 0x7576;
				break;
			case 59:
				k = 0x2360 ^ 0x231C;
				break;
			case 60:
				k = (int) -2976138931394819174L ^ 0x4BF1;
				break;
			case 61:
				k = (int) 7582660938843581979L ^ 0x6EBC;
				break;
			case 62:
				k = 0x79D9 ^ 0x792B;
				break;
			case 63:
				k = 0x1824 ^ 0x188C;
				break;
			case 64:
				k = (int) 768919654176421812L ^ 0x7786;
				break;
			case 65:
				k = 0x54B8 ^ (int) -4020230951178054463L;
				break;
			case 66:
				k = (int) -7412053181305162274L ^ 0x7534;
				break;
			case 67:
				k = (int) 5530382825871658530L ^ 0x4EB8;
				break;
			case 68:
				k = (int) -766528839156225221L ^ 0x2B66;
				break;
			case 69:
				k = (int) -8810551170616501369L ^ 0x5B16;
				break;
			case 70:
				k = (int) 1328843433770498974L ^ 0x3B60;
				break;
			case 71:
				k = 0x3025 ^ 0x30DD;
				break;
			case 72:
				k = 0x3E5B ^ 0x3EBD;
				break;
			case 73:
				k = (int) -3141940663478620646L ^ 0x6EE5;
				break;
			case 74:
				k = 0x6018 ^ (int) 433506528247439480L;
				break;
			case 75:
				k = (int) -1103094476609395876L ^ 0x63FE;
				break;
			case 76:
				k = 0x5990 ^ (int) -6867944570806576870L;
				break;
			case 77:
				k = (int) -8052622436534823004L ^ 0x57ED;
				break;
			case 78:
				k = 0x138E ^ (int) 1109210552988603230L;
				break;
			case 79:
				k = (int) 6804568991164535415L ^ 0x12D7;
				break;
			case 80:
				k = (int) -643187755056076288L ^ 0x6A7E;
				break;
			case 81:
				k = (int) 760952511317148809L ^ 0x41F;
				break;
			case 82:
				k = (int) 946200669906283291L ^ 0x2BBA;
				break;
			case 83:
				k = 0x71B3 ^ 0x7158;
				break;
			case 84:
				k = 0x742F ^ 0x74B0;
				break;
			case 85:
				k = (int) 675556569923996599L ^ 0x4B71;
				break;
			case 86:
				k = (int) 1013168341151401178L ^ 0x44EB;
				break;
			case 87:
				k = 0x482E ^ (int) 7811549375364090054L;
				break;
			case 88:
				k = (int) 4560094888447724728L ^ 0x4C92;
				break;
			case 89:
				k = 0xD41 ^ 0xDE2;
				break;
			case 90:
				k = (int) -1442166193120083011L ^ 0x335;
				break;
			case 91:
				k = (int) 4424188903292959250L ^ 0x7A1F;
				break;
			case 92:
				k = 0x6025 ^ (int) 1946921968200605822L;
				break;
			case 93:
				k = 0x444D ^ (int) -6033960156415376327L;
				break;
			case 94:
				k = (int) -4875899293942141642L ^ 0x2D30;
				break;
			case 95:
				k = 0x6CC7 ^ (int) -7625708953669702429L;
				break;
			case 96:
				k = 0x3AA3 ^ 0x3AEB;
				break;
			case 97:
				k = (int) -8226256917656236344L ^ 0xEFF;
				break;
			case 98:
				k = 0x2C57 ^ 0x2C7A;
				break;
			case 99:
				k = (int) -3987633236028161910L ^ 0x66;
				break;
			case 100:
				k = 0x4BC4 ^ (int) 4827392912553691997L;
				break;
			case 101:
				k = (int) -4406478047302110682L ^ 0x322C;
				break;
			case 102:
				k = 0x35A0 ^ 0x357F;
				break;
			case 103:
				k = 0x1A5 ^ 0x110;
				break;
			case 104:
				k = 0x3F4F ^ 0x3F8D;
				break;
			case 105:
				k = (int) -8569192159113116558L ^ 0x4D8;
				break;
			case 106:
				k = 0x4224 ^ 0x427C;
				break;
			case 107:
				k = 0xFF7 ^ (int) 1168272864479023100L;
				break;
			case 108:
				k = 0xEEC ^ (int) -2463381271464636754L;
				break;
			case 109:
				k = 0x6276 ^ (int) -4632712872638520670L;
				break;
			case 110:
				k = 0x46E5 ^ (int) 6351729427843401260L;
				break;
			case 111:
				k = (int) -1563870851730755074L ^ 0x31DF;
				break;
			case 112:
				k = (int) -6667100299338965364L ^ 0x1E30;
				break;
			case 113:
				k = 0x403E ^ (int) -4906711234704817982L;
				break;
			case 114:
				k = 0x18CF ^ (int) -7448299462583117771L;
				break;
			case 115:
				k = 0x5F1E ^ 0x5F92;
				break;
			case 116:
				k = 0x60DC ^ (int) 6745251043220676745L;
				break;
			case 117:
				k = (int) 8254092321528767864L ^ 0x655D;
				break;
			case 118:
				k = 0x7EA4 ^ (int) -2643758292894974415L;
				break;
			case 119:
				k = 0x2065 ^ 0x2061;
				break;
			case 120:
				k = 0x4DF7 ^ (int) -1270685002442453634L;
				break;
			case 121:
				k = (int) -7475321708887395785L ^ 0x324D;
				break;
			case 122:
				k = (int) 6170023156984599162L ^ 0x5225;
				break;
			case 123:
				k = 0x6372 ^ 0x6364;
				break;
			case 124:
				k = 0x4213 ^ 0x4247;
				break;
			case 125:
				k = 0x665 ^ (int) 1826814182725518900L;
				break;
			case 126:
				k = 0x5261 ^ (int) -5702303928574520648L;
				break;
			case 127:
				k = 0x3C64 ^ 0x3C84;
				break;
			case 128:
				k = 0x72FF ^ (int) -4596934235989708042L;
				break;
			case 129:
				k = 0x29C7 ^ 0x298C;
				break;
			case 130:
				k = (int) 7096924975461856390L ^ 0x74C1;
				break;
			case 131:
				k = (int) 3815967842793180123L ^ 0x4BD7;
				break;
			case 132:
				k = 0x29BE ^ (int) 3149563942676878L;
				break;
			case 133:
				k = 0x8E ^ 0xB;
				break;
			case 134:
				k = 0x3E83 ^ 0x3E8C;
				break;
			case 135:
				k = 0x743C ^ 0x74CB;
				break;
			case 136:
				k = (int) 2538422583578095418L ^ 0x6F16;
				break;
			case 137:
				k = 0x6979 ^ 0x69B5;
				break;
			case 138:
				k = 0x329C ^ 0x32A9;
				break;
			case 139:
				k = (int) -1202147550715424877L ^ 0x4FE8;
				break;
			case 140:
				k = 0xEA0 ^ (int) 6453874672244100688L;
				break;
			case 141:
				k = 0x1E3D ^ 0x1E7D;
				break;
			case 142:
				k = 0x76F6 ^ (int) -6970261575244417487L;
				break;
			case 143:
				k = 0x6270 ^ (int) 4802060396577972869L;
				break;
			case 144:
				k = 0x335C ^ (int) 577664373938467719L;
				break;
			case 145:
				k = 0x32FE ^ 0x320F;
				break;
			case 146:
				k = 0x606A ^ 0x606B;
				break;
			case 147:
				k = 0x6B2 ^ (int) 1313394294672852511L;
				break;
			case 148:
				k = 0x184E ^ (int) -2191661415318677349L;
				break;
			case 149:
				k = 0x260E ^ 0x2633;
				break;
			case 150:
				k = 0x1FEA ^ (int) 7154600789904727941L;
				break;
			case 151:
				k = 0x2E ^ (int) 123317577744122100L;
				break;
			case 152:
				k = 0x1755 ^ 0x1731;
				break;
			case 153:
				k = 0x47EF ^ 0x4714;
				break;
			case 154:
				k = 0x48DC ^ (int) 4317434785321469983L;
				break;
			case 155:
				k = 0x2B7E ^ (int) 2119509916115807085L;
				break;
			case 156:
				k = (int) -1605635680652727997L ^ 0x697A;
				break;
			case 157:
				k = 0x1A26 ^ 0x1AED;
				break;
			case 158:
				k = 0x5DFD ^ 0x5D32;
				break;
			case 159:
				k = 0x86E ^ 0x802;
				break;
			case 160:
				k = 0x526C ^ (int) -7982324610857151784L;
				break;
			case 161:
				k = 0x7EAB ^ 0x7E93;
				break;
			case 162:
				k = (int) -4074952012804912867L ^ 0x985;
				break;
			case 163:
				k = (int) 5890859946421000532L ^ 0x1940;
				break;
			case 164:
				k = (int) 4475797539559315658L ^ 0x188E;
				break;
			case 165:
				k = 0x60BF ^ (int) 945243025343275161L;
				break;
			case 166:
				k = (int) -1280879403672243101L ^ 0x74CC;
				break;
			case 167:
				k = (int) -5200076463302231229L ^ 0x3BFE;
				break;
			case 168:
				k = (int) 5805982746882890789L ^ 0x5CA4;
				break;
			case 169:
				k = (int) 8876888946252980668L ^ 0x21CF;
				break;
			case 170:
				k = 0x3737 ^ 0x37E5;
				break;
			case 171:
				k = 0x3F88 ^ 0x3F80;
				break;
			case 172:
				k = 0xA22 ^ (int) -7037993896697132539L;
				break;
			case 173:
				k = (int) -4357861087685612528L ^ 0x6CF2;
				break;
			case 174:
				k = 0xCD0 ^ 0xC18;
				break;
			case 175:
				k = 0x13DB ^ 0x137D;
				break;
			case 176:
				k = (int) -2024623355423871589L ^ 0x2DB0;
				break;
			case 177:
				k = (int) -119214964853426069L ^ 0x38F7;
				break;
			case 178:
				k = 0x455C ^ 0x451A;
				break;
			case 179:
				k = 0x753E ^ (int) -8027556122632096339L;
				break;
			case 180:
				k = 0x3DC5 ^ (int) -6486146137383224059L;
				break;
			case 181:
				k = 0x1A5D ^ 0x1A7F;
				break;
			case 182:
				k = (int) -2598993145848911030L ^ 0x2BE1;
				break;
			case 183:
				k = 0x356C ^ 0x3577;
				break;
			case 184:
				k = 0x1766 ^ 0x1755;
				break;
			case 185:
				k = (int) -2336704861791318109L ^ 0xF83;
				break;
			case 186:
				k = 0x3696 ^ 0x3665;
				break;
			case 187:
				k = 0x29A5 ^ 0x291D;
				break;
			case 188:
				k = 0x61E6 ^ 0x618F;
				break;
			case 189:
				k = (int) 1877617654357845931L ^ 0x67C6;
				break;
			case 190:
				k = (int) -5393150391607096468L ^ 0xBDB;
				break;
			case 191:
				k = 0x48F4 ^ (int) 6708134330985629807L;
				break;
			case 192:
				k = (int) 3806318932474727051L ^ 0xAA3;
				break;
			case 193:
				k = (int) 3001039403725368297L ^ 0x2B04;
				break;
			case 194:
				k = 0x7730 ^ 0x77EC;
				break;
			case 195:
				k = (int) -7530302491481600963L ^ 0xC6B;
				break;
			case 196:
				k = 0x5607 ^ 0x56E8;
				break;
			case 197:
				k = 0x7FA0 ^ (int) -3677461396674543634L;
				break;
			case 198:
				k = 0x711C ^ 0x717A;
				break;
			case 199:
				k = (int) -6206658119917865269L ^ 0x7684;
				break;
			case 200:
				k = 0x33AA ^ (int) 7133209469063803878L;
				break;
			case 201:
				k = 0x5996 ^ 0x59D7;
				break;
			case 202:
				k = 0x4B46 ^ (int) 364376663091334115L;
				break;
			case 203:
				k = (int) -1318186735145830213L ^ 0x3887;
				break;
			case 204:
				k = 0x7BF6 ^ (int) 3698397300658305908L;
				break;
			case 205:
				k = 0x3106 ^ (int) -6686608135286673007L;
				break;
			case 206:
				k = (int) 5022965047240950386L ^ 0x2F5;
				break;
			case 207:
				k = 0x2BBE ^ (int) 4456854942782597992L;
				break;
			case 208:
				k = 0x59C2 ^ 0x5981;
				break;
			case 209:
				k = 0x4185 ^ (int) 2063501931963236778L;
				break;
			case 210:
				k = 0x5520 ^ 0x55B0;
				break;
			case 211:
				k = 0x23DC ^ 0x2328;
				break;
			case 212:
				k = 0x797C ^ (int) 1852311831603870159L;
				break;
			case 213:
				k = (int) 1804061572000136201L ^ 0x3CCD;
				break;
			case 214:
				k = 0x4DCC ^ (int) -1059275901700649683L;
				break;
			case 215:
				k = (int) -932554777122805658L ^ 0x6878;
				break;
			case 216:
				k = (int) 8694149787299109119L ^ 0x5897;
				break;
			case 217:
				k = (int) -7171836944635105346L ^ 0x6F08;
				break;
			case 218:
				k = (int) -5339427192617035176L ^ 0x1AE8;
				break;
			case 219:
				k = (int) -8409446618679467629L ^ 0x21E3;
				break;
			case 220:
				k = 0xDDD ^ 0xDE3;
				break;
			case 221:
				k = 0x6D45 ^ (int) -1735774989312823956L;
				break;
			case 222:
				k = 0x55D ^ (int) 3174140389779047916L;
				break;
			case 223:
				k = 0x20AD ^ 0x20B1;
				break;
			case 224:
				k = (int) 3976539292552921505L ^ 0x1BE;
				break;
			case 225:
				k = 0x7908 ^ 0x796A;
				break;
			case 226:
				k = (int) -4104811188087411978L ^ 0x2A64;
				break;
			case 227:
				k = 0x1CF5 ^ 0x1CF6;
				break;
			case 228:
				k = 0x7F67 ^ 0x7F65;
				break;
			case 229:
				k = (int) -4590692957018906322L ^ 0x2163;
				break;
			case 230:
				k = 0x459B ^ 0x45D1;
				break;
			case 231:
				k = 0x3E9B ^ 0x3E24;
				break;
			case 232:
				k = 0x1ECC ^ (int) -6692465246612742498L;
				break;
			case 233:
				k = (int) 8196392073016920802L ^ 0x4AD4;
				break;
			case 234:
				k = 0x58EE ^ 0x5817;
				break;
			case 235:
				k = 0x7153 ^ 0x7149;
				break;
			case 236:
				k = 0x51C ^ 0x532;
				break;
			case 237:
				k = 0x37C1 ^ 0x374F;
				break;
			case 238:
				k = (int) -5703402774482367292L ^ 0x4C21;
				break;
			case 239:
				k = 0x1802 ^ 0x1817;
				break;
			case 240:
				k = 0x42C7 ^ (int) 8105021286654165698L;
				break;
			case 241:
				k = (int) -4268490343038558749L ^ 0x5D95;
				break;
			case 242:
				k = (int) 4406105991465168733L ^ 0x6FB3;
				break;
			case 243:
				k = 0x4A26 ^ 0x4A3B;
				break;
			case 244:
				k = 0x1D55 ^ (int) -512217877030363856L;
				break;
			case 245:
				k = (int) 7187269792921830855L ^ 0x4509;
				break;
			case 246:
				k = 0x5F35 ^ 0x5F8F;
				break;
			case 247:
				k = 0x195 ^ 0x187;
				break;
			case 248:
				k = (int) 825403151338187537L ^ 0x2B9A;
				break;
			case 249:
				k = (int) 4794246472382040959L ^ 0x4B08;
				break;
			case 250:
				k = 0x5696 ^ 0x5681;
				break;
			case 251:
				k = (int) 9119679891262941675L ^ 0x2955;
				break;
			case 252:
				k = 0x16E2 ^ 0x16B5;
				break;
			case 253:
				k = (int) 6202348240495471163L ^ 0x6A95;
				break;
			case 254:
				k = 0x293F ^ (int) 876236906784893258L;
				break;
			default:
				k = 0x4FD1 ^ 0x4F51;
				break;
			}
			final int key = k;
			// Starting state for even positions: the masked low part of slot minus the key,
			// brought into 0..255. For example, a low part of 10 and a key of 20 give -10, which
			// becomes 246.
			final int j = ((short) slot & (0x742F ^ 0x74D0)) - key;
			int j2 = j;
			if (j < 0) {
				j2 += 256;
			}
			// Same for odd positions, using the masked upper part of slot shifted down before
			// subtracting the key.
			final int j3 = (((short) slot & (0xDF29 ^ (int) -4345642945110597418L)) >>> ((int) 8056100273417908920L
					^ 0x72B0)) - key;
			int j4 = j3;
			if (j3 < 0) {
				j4 += 256;
			}
			// Two interleaved rolling XOR streams, one for even and one for odd positions.
			for (int i2 = 0x143E ^ 0x143E; i2 < c.length; ++i2) {
				// Chooses which of the two states applies to this position.
				final int mod = i2 % (0x78D1 ^ 0x78D3);
				final int idx = i2;
				final char b = c[idx];
				if (mod == 0) {
					c[idx] = (char) (b ^ j2);
					// c[i2] already holds the decoded character here, so each state depends on
					// earlier output. A single wrong character changes every later character in
					// its own stream but not the other.
					j2 = ((j2 >>> ((int) -8978578808156167701L ^ 0x61E8)
							| j2 << ((int) -5670266569217797986L ^ 0x109B)) ^ c[i2])
							& ((int) -618697460692283365L ^ 0x10E4);
				} else {
					// Odd-position counterpart, with its own rotation and mask so the two streams
					// never share state.
					c[idx] = (char) (b ^ j4);
					j4 = ((j4 >>> ((int) 8147247403653685871L ^ 0x626C)
							| j4 << ((int) -3372109601548789361L ^ 0x198A)) ^ c[i2])
							& (0x150E ^ 0x15F1);
				}
			}
			// The text is passed through slot 0x1A before caching, so the cache holds that
			// helper's result, not the raw char array.
			decodedStrings[h] = linkDecoded(new String(c));
		}
		return decodedStrings[h];
	}
	
	/**
	 * Unpacks args by position: a kind parsed as an int, the lookup, the owner class by name, the
	 * member name, and a descriptor resolved with the class loader of another named class. It also
	 * reads the special caller class, then adapts the handle to the requested type with asType.
	 */
	public static Object resolveMethod(final Object[] a)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// Class.forName throws ClassNotFoundException for unknown names. asType throws
		// WrongMethodTypeException when the found handle cannot be adapted to the site type.
		try {
			return ((MethodHandle) findHandle(Integer.parseInt((String) a[(int) 6943514765192874971L ^ 0x4BD8]),
					a[0x62E ^ (int) 8758303877008197162L], Class.forName((String) a[0x3391 ^ 0x3391]),
					a[0x3B78 ^ 0x3B79],
					MethodType.fromMethodDescriptorString((String) a[0x64D0 ^ 0x64D2],
							Class.forName(a[0x4B3 ^ 0x4B7].toString()).getClassLoader()),
					Class.forName(a[0x55E ^ (int) -3075244850778471078L].toString())))
							.asType((MethodType) a[0x40F5 ^ 0x40F0]);
		} catch (Throwable throwable) {
			// Precise rethrow lets a Throwable be rethrown under the narrower throws clause,
			// because the try body can throw only those checked exceptions.
			throw throwable;
		}
	}
	
	/**
	 * Chooses the lookup by kind: one value gives findStatic, a second gives findVirtual, and
	 * every other value gives findSpecial with specialCaller, whose access rules then apply.
	 */
	public static Object findHandle(final Object kind, final Object lookup, final Object owner,
			final Object name, final Object type, final Object specialCaller)
			throws IllegalAccessException, NoSuchMethodException {
		// The parsed int from resolveMethod arrives autoboxed, so kind is unboxed back for the
		// comparisons.
		return ((Integer) kind).intValue() == ((int) -2757829802483236379L ^ 0x4015)
				? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name,
						(MethodType) type)
				: ((Integer) kind)
						.intValue() == (0x5585 ^ 0x7A8F)
								? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner,
										(String) name, (MethodType) type)
								: ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner,
										(String) name, (MethodType) type, (Class<?>) specialCaller);
	}
	
	@Override
	public boolean retainAll(final Collection<?> c) {
		// Throws even when retaining would change nothing.
		throw new UnsupportedOperationException(
				retainAllMessage(0x40B6FFE4 ^ 0x47A8, 0x62CA2FF2 ^ (int) 7751633155655754619L));
	}
	
	@Override
	public BsonArray clone() {
		// Builds a fresh instance from the linkCopy result, applied to the delegate's backing
		// array, with the same offset and length. It goes through the public three-argument
		// constructor, so linkInit runs again.
		return new RawBsonArray(
				(byte[]) linkCopy((byte[]) linkDelegateBytes(this.delegate)),
				linkDelegateOffset(this.delegate),
				linkDelegateLength(this.delegate));
	}
	
	@Override
	public int hashCode() {
		// Delegates to slot 0x1B with this as the receiver, pairing with equals in slot 7.
		return linkHash(this);
	}
	
	@Override
	public boolean addAll(final int index, final Collection<? extends BsonValue> c) {
		// Rejects positional bulk insert whatever the index or collection.
		throw new UnsupportedOperationException(
				addAllAtMessage(0xD8EABBF9 ^ (int) 898231000516002741L, 0xBFDF11F3 ^ (int) 7359774147888569722L));
	}
	
	@Override
	public void clear() {
		// Rejects clear even on an empty slice.
		throw new UnsupportedOperationException(
				clearMessage((int) -209593029655232864L ^ 0x6DDAC6EC, 0x35F80B90 ^ 0x4719));
	}
	
	public RawBsonArray(final byte[] bytes, final int offset, final int length) {
		// Any check of offset and length against the array is left to RawBsonArrayList.
		this(new RawBsonArrayList(bytes, offset, length));
	}
	
	/**
	 * Template shared by every link and message helper. The cell is read first, and if empty it is
	 * linked and stored with Linkage.keep. A LinkageError is stored as well, so a failed link
	 * fails the same way on every later call instead of being retried.
	 */
	private static BsonValue linkRemove(final Object receiver, final int index) {
		Linkage linkage = Linkage.cells.get(0x0);
		if (linkage == null) {
			try {
				// Invokes the bootstrap with this class's lookup, a name and the site type.
				// Linkage.site rejects results that are not CallSites or whose target type differs
				// from siteType1.
				linkage = Linkage.keep(0x0,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType1()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x0, null, error);
			}
		}
		try {
			// invokeExact needs the exact symbolic type: an Object receiver, an int index and a
			// BsonValue result cast. Changing any of them gives WrongMethodTypeException.
			return ((BsonValue) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, index));
		} catch (final Throwable throwable) {
			// Rethrows the original throwable unchanged, checked or not. The throw keyword only
			// satisfies the compiler, because pass never returns.
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 1 holds the handle every other slot bootstraps with, so a failure here makes every
	 * helper fail. Reflective exceptions are turned into LinkageError so they can be cached like
	 * the other failures.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linkage = Linkage.cells.get(0x1);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x1,
						MethodHandles.lookup().findStatic(RawBsonArray.class, "", siteType0()),
						null);
			} catch (final ReflectiveOperationException error) {
				linkage = Linkage.keep(0x1, null, Linkage.failure(error));
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x1, null, error);
			}
		}
		return (MethodHandle) linkage.get();
	}
	
	/**
	 * Shape of the bootstrap method: three Objects in, Object out. invokeWithArguments in
	 * Linkage.site adapts the lookup, name and type arguments to it.
	 */
	private static MethodType siteType0() {
		return MethodType.methodType(Object.class,
				new Class<?>[] { Object.class, Object.class, Object.class });
	}
	
	/**
	 * Receiver plus int index, returning BsonValue, for slot 0.
	 */
	private static MethodType siteType1() {
		return MethodType.methodType(BsonValue.class,
				new Class<?>[] { Object.class, Integer.TYPE });
	}
	
	/**
	 * Slot 2. The two int arguments go to the target unchanged, and the target's String result
	 * becomes the message for add.
	 */
	private static String addMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x2);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x2,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x2, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Shared by every message helper and by linkKey. Each still has its own slot, so sharing a
	 * type does not share a linked target.
	 */
	private static MethodType siteType2() {
		return MethodType.methodType(String.class,
				new Class<?>[] { Integer.TYPE, Integer.TYPE });
	}
	
	/**
	 * Slot 3, message for addAll(Collection).
	 */
	private static String addAllMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x3);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x3,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x3, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 4. The target returns void, so invokeExact is written as a statement with no cast,
	 * matching siteType3.
	 */
	private static void linkAddAt(final Object receiver, final int index, final BsonValue value) {
		Linkage linkage = Linkage.cells.get(0x4);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x4,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType3()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x4, null, error);
			}
		}
		try {
			((CallSite) linkage.get()).getTarget().invokeExact(receiver, index, value);
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Void-returning shape: receiver, int index and BsonValue.
	 */
	private static MethodType siteType3() {
		return MethodType.methodType(Void.TYPE,
				new Class<?>[] { Object.class, Integer.TYPE, BsonValue.class });
	}
	
	/**
	 * Slot 5, message for remove(Object).
	 */
	private static String removeMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x5);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x5,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x5, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 6, message for remove(int).
	 */
	private static String removeAtMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x6);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x6,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x6, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 7. The cast to primitive boolean is needed so the call site's return type is boolean
	 * for invokeExact.
	 */
	private static boolean linkEquals(final Object receiver, final Object rhs) {
		Linkage linkage = Linkage.cells.get(0x7);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x7,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType4()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x7, null, error);
			}
		}
		try {
			return ((boolean) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, rhs));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Two Objects returning primitive boolean.
	 */
	private static MethodType siteType4() {
		return MethodType.methodType(Boolean.TYPE,
				new Class<?>[] { Object.class, Object.class });
	}
	
	/**
	 * Slot 8, matching siteType5: receiver, index and value, returning the BsonValue.
	 */
	private static BsonValue linkSet(final Object receiver, final int index, final BsonValue value) {
		Linkage linkage = Linkage.cells.get(0x8);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x8,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType5()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x8, null, error);
			}
		}
		try {
			return ((BsonValue) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, index,
					value));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Same parameters as siteType3 but returns BsonValue instead of void.
	 */
	private static MethodType siteType5() {
		return MethodType.methodType(BsonValue.class,
				new Class<?>[] { Object.class, Integer.TYPE, BsonValue.class });
	}
	
	/**
	 * Slot 9: receiver and BsonValue, returning boolean through siteType6.
	 */
	private static boolean linkAdd(final Object receiver, final BsonValue value) {
		Linkage linkage = Linkage.cells.get(0x9);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x9,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType6()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x9, null, error);
			}
		}
		try {
			return ((boolean) ((CallSite) linkage.get()).getTarget().invokeExact(receiver, value));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * The second parameter is BsonValue, not Object, so callers must pass that static type.
	 */
	private static MethodType siteType6() {
		return MethodType.methodType(Boolean.TYPE, new Class<?>[] { Object.class, BsonValue.class });
	}
	
	/**
	 * Slot 0xA, message for the InvalidObjectException in readObject.
	 */
	private static String readObjectMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0xA);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0xA,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0xA, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0xB. The parameter is declared RawBsonArrayList because siteType7 uses that exact
	 * class. Widening it to Object would break invokeExact.
	 */
	private static byte[] linkBytes(final RawBsonArrayList delegate) {
		Linkage linkage = Linkage.cells.get(0xB);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0xB,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType7()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0xB, null, error);
			}
		}
		try {
			return ((byte[]) ((CallSite) linkage.get()).getTarget().invokeExact(delegate));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Takes the delegate type and returns the backing byte array. Used by slots 0xB and 0x16.
	 */
	private static MethodType siteType7() {
		return MethodType.methodType(byte[].class, new Class<?>[] { RawBsonArrayList.class });
	}
	
	/**
	 * Slot 0xC, the delegate's offset for the serialization proxy.
	 */
	private static int linkOffset(final RawBsonArrayList delegate) {
		Linkage linkage = Linkage.cells.get(0xC);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0xC,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType8()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0xC, null, error);
			}
		}
		try {
			return ((int) ((CallSite) linkage.get()).getTarget().invokeExact(delegate));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Delegate in, int out. Shared by the offset and length helpers in slots 0xC, 0xD, 0x17 and
	 * 0x18.
	 */
	private static MethodType siteType8() {
		return MethodType.methodType(Integer.TYPE, new Class<?>[] { RawBsonArrayList.class });
	}
	
	/**
	 * Slot 0xD, the delegate's length for the serialization proxy.
	 */
	private static int linkLength(final RawBsonArrayList delegate) {
		Linkage linkage = Linkage.cells.get(0xD);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0xD,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType8()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0xD, null, error);
			}
		}
		try {
			return ((int) ((CallSite) linkage.get()).getTarget().invokeExact(delegate));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0xE, used only by the byte[] constructor. The result is cast back to byte[] there, so
	 * its target must return a byte array.
	 */
	private static Object linkSplice(final String key, final Object bytes) {
		Linkage linkage = Linkage.cells.get(0xE);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0xE,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType9()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0xE, null, error);
			}
		}
		try {
			// The redundant-looking (Object) cast fixes the invokeExact return type as Object, as
			// siteType9 requires.
			return ((Object) ((CallSite) linkage.get()).getTarget().invokeExact(key, bytes));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * A String key and an Object payload, returning Object.
	 */
	private static MethodType siteType9() {
		return MethodType.methodType(Object.class,
				new Class<?>[] { String.class, Object.class });
	}
	
	/**
	 * Slot 0xF. It has the same shape as the message helpers, but its result feeds linkSplice in
	 * the byte[] constructor.
	 */
	private static String linkKey(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0xF);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0xF,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0xF, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x10, message for removeAll.
	 */
	private static String removeAllMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x10);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x10,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x10, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x11. It takes no arguments and returns nothing, so it can affect only static or
	 * external state.
	 */
	private static void linkInit() {
		Linkage linkage = Linkage.cells.get(0x11);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x11,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType10()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x11, null, error);
			}
		}
		try {
			((CallSite) linkage.get()).getTarget().invokeExact();
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Empty parameter list with void return.
	 */
	private static MethodType siteType10() {
		return MethodType.methodType(Void.TYPE, new Class<?>[0]);
	}
	
	/**
	 * Slot 0x12, message for add(int, BsonValue).
	 */
	private static String addAtMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x12);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x12,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x12, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x13, backing getByteBuffer.
	 */
	private static BsonByteBuffer linkByteBuffer(final Object receiver) {
		Linkage linkage = Linkage.cells.get(0x13);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x13,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType11()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x13, null, error);
			}
		}
		try {
			return ((BsonByteBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(receiver));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * One Object in, BsonByteBuffer out.
	 */
	private static MethodType siteType11() {
		return MethodType.methodType(BsonByteBuffer.class, new Class<?>[] { Object.class });
	}
	
	/**
	 * Slot 0x14, message for retainAll.
	 */
	private static String retainAllMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x14);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x14,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x14, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x15, applied by clone to the delegate's backing array.
	 */
	private static Object linkCopy(final Object bytes) {
		Linkage linkage = Linkage.cells.get(0x15);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x15,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType12()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x15, null, error);
			}
		}
		try {
			return ((Object) ((CallSite) linkage.get()).getTarget().invokeExact(bytes));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * One Object in, one Object out.
	 */
	private static MethodType siteType12() {
		return MethodType.methodType(Object.class, new Class<?>[] { Object.class });
	}
	
	/**
	 * Slot 0x16. It has the same type as linkBytes in slot 0xB, but clone uses this separate slot,
	 * so each links its own target.
	 */
	private static byte[] linkDelegateBytes(final RawBsonArrayList delegate) {
		Linkage linkage = Linkage.cells.get(0x16);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x16,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType7()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x16, null, error);
			}
		}
		try {
			return ((byte[]) ((CallSite) linkage.get()).getTarget().invokeExact(delegate));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x17, the offset that clone passes to the new instance.
	 */
	private static int linkDelegateOffset(final RawBsonArrayList delegate) {
		Linkage linkage = Linkage.cells.get(0x17);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x17,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType8()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x17, null, error);
			}
		}
		try {
			return ((int) ((CallSite) linkage.get()).getTarget().invokeExact(delegate));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x18, the length that clone passes to the new instance.
	 */
	private static int linkDelegateLength(final RawBsonArrayList delegate) {
		Linkage linkage = Linkage.cells.get(0x18);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x18,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType8()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x18, null, error);
			}
		}
		try {
			return ((int) ((CallSite) linkage.get()).getTarget().invokeExact(delegate));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x19. decodeString writes into the returned array in place, so that array must be
	 * mutable.
	 */
	private static char[] linkChars(final Object encoded) {
		Linkage linkage = Linkage.cells.get(0x19);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x19,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType13()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x19, null, error);
			}
		}
		try {
			return ((char[]) ((CallSite) linkage.get()).getTarget().invokeExact(encoded));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Object in, char array out.
	 */
	private static MethodType siteType13() {
		return MethodType.methodType(char[].class, new Class<?>[] { Object.class });
	}
	
	/**
	 * Slot 0x1A. It post-processes each decoded String before decodeString caches it.
	 */
	private static String linkDecoded(final Object chars) {
		Linkage linkage = Linkage.cells.get(0x1A);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x1A,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType14()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x1A, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(chars));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Object in, String out.
	 */
	private static MethodType siteType14() {
		return MethodType.methodType(String.class, new Class<?>[] { Object.class });
	}
	
	/**
	 * Slot 0x1B, backing hashCode.
	 */
	private static int linkHash(final Object receiver) {
		Linkage linkage = Linkage.cells.get(0x1B);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x1B,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType15()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x1B, null, error);
			}
		}
		try {
			return ((int) ((CallSite) linkage.get()).getTarget().invokeExact(receiver));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Object in, primitive int out.
	 */
	private static MethodType siteType15() {
		return MethodType.methodType(Integer.TYPE, new Class<?>[] { Object.class });
	}
	
	/**
	 * Slot 0x1C, message for addAll(int, Collection).
	 */
	private static String addAllAtMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x1C);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x1C,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x1C, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x1D, receiver in and BsonArray out, following the same lazy-link pattern.
	 */
	private static BsonArray linkClone(final Object receiver) {
		Linkage linkage = Linkage.cells.get(0x1D);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x1D,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType16()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x1D, null, error);
			}
		}
		try {
			return ((BsonArray) ((CallSite) linkage.get()).getTarget().invokeExact(receiver));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Object in, BsonArray out.
	 */
	private static MethodType siteType16() {
		return MethodType.methodType(BsonArray.class, new Class<?>[] { Object.class });
	}
	
	/**
	 * Slot 0x1E, message for clear.
	 */
	private static String clearMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x1E);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x1E,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x1E, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * Slot 0x1F, the highest index that fits in the 0x20-entry cells array. A new helper would
	 * need the array grown.
	 */
	private static String setMessage(final int id, final int code) {
		Linkage linkage = Linkage.cells.get(0x1F);
		if (linkage == null) {
			try {
				linkage = Linkage.keep(0x1F,
						Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
								siteType2()),
						null);
			} catch (final LinkageError error) {
				linkage = Linkage.keep(0x1F, null, error);
			}
		}
		try {
			return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(id, code));
		} catch (final Throwable throwable) {
			throw Linkage.pass(throwable);
		}
	}
	
	/**
	 * An immutable result of one linking attempt, holding either the linked value or the error
	 * that stopped it.
	 */
	private static final class Linkage {
		
		final LinkageError error;
		
		final Object value;
		
		/**
		 * One entry per helper slot, where null means not linked yet. The atomic array gives safe
		 * publication between threads without locks.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(0x20);
		
		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}
		
		static Linkage keep(final int i, final Object value, final LinkageError error) {
			// Only the first store into an empty slot wins. Reading the slot back means a thread
			// that lost the race uses the winner's entry, even if that entry is an error and its
			// own attempt succeeded.
			cells.compareAndSet(i, null, new Linkage(value, error));
			return cells.get(i);
		}
		
		/**
		 * A cached error is rethrown as the same instance on every call, so the first failure is
		 * what every later caller sees.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}
		
		/**
		 * arguments holds the lookup, name and type in that order, so index 2 is the expected site
		 * type checked against the returned target.
		 */
		static Object site(final MethodHandle bootstrapHandle, final Object... arguments) {
			try {
				final Object result = bootstrapHandle.invokeWithArguments(arguments);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				// The target type must equal the expected type exactly. Adaptable but different
				// types are rejected rather than adapted here.
				if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (final Error error) {
				throw error;
			} catch (final Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}
		
		/**
		 * Requires a bootstrap taking at least two parameters with a Lookup first. The bootstrap's
		 * result is passed through an identity handle for the class in arguments[2], which casts
		 * or converts it to that type.
		 */
		static Object constant(final MethodHandle bootstrapHandle, final Object... arguments) {
			try {
				if (bootstrapHandle.type().parameterCount() < 2
						|| bootstrapHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrapHandle.invokeWithArguments(arguments));
			} catch (final Error error) {
				throw error;
			} catch (final Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}
		
		/**
		 * Maps a reflective failure to the matching LinkageError. A LinkageError cause is returned
		 * as is. For example, a ClassNotFoundException matches none of the checks and becomes
		 * IncompatibleClassChangeError.
		 */
		static LinkageError failure(final ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError) exception.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
			if (exception instanceof IllegalAccessException) {
				error = new IllegalAccessError(exception.getMessage());
			}
			if (exception instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(exception.getMessage());
			}
			if (exception instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(exception.getMessage());
			}
			// Keeps the underlying cause in the chain, or the exception itself when it has none.
			error.initCause(exception.getCause() == null ? exception : exception.getCause());
			return error;
		}
		
		/**
		 * T is erased, so the cast does nothing at runtime and the original throwable is thrown
		 * without the compiler seeing a checked exception. The RuntimeException return type exists
		 * only so callers can write throw pass(t).
		 */
		static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
			throw (T) throwable;
		}
	}
}
