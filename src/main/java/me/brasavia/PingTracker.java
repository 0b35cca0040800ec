/*
 * Tracks one round trip per instance: send stores a short id and a boxed long, receive stores a
 * boxed long in an atomic holder, and ping subtracts the two once both are present, returning null
 * otherwise. Each tracker reaches its predecessor only through a weak reference; receive checks
 * that predecessor, may hand a lazily built description of it to a handler taken from the packet,
 * then passes the reference to release. Tasks given to queue run at once when the holder reads
 * non-null and otherwise wait in a concurrent queue exposed by getRunnableQueue. Most operations
 * go through private static helpers that link a call site on first use, cache it in one slot of
 * Linkage.cells and invoke it exactly; bootstrap, resolve and findHandle build those sites from
 * encoded descriptors.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.ref.WeakReference;
import java.util.Base64;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Supplier;

/**
 * Instances change through send, which writes the plain fields id and sent with no
 * synchronization, and through receive and queue, which use the atomic holder and the concurrent
 * queue, so only those two containers publish values across threads by themselves.
 */
public class PingTracker
{
	/**
	 * Compile-time constants: static final booleans set from literals are inlined into any class
	 * that reads them, so changing one means rebuilding those readers too.
	 */
	public static final boolean ENABLED_A = true;
	public static final boolean ENABLED_B = true;
	/**
	 * Weak link to the predecessor given to the public constructor; it never keeps that tracker
	 * reachable, so reading it can give null once the predecessor has been collected.
	 */
	private final WeakReference<PingTracker> last;
	/**
	 * Written only by send; read by getId and, at evaluation time, by the supplier receive
	 * enqueues.
	 */
	private short id;
	/**
	 * Starts null; receive hands it to store, while queue, isReceived and ping read it through
	 * their helpers, so a null value means no receive has been recorded yet.
	 */
	private final AtomicReference<Long> received = new AtomicReference<>(null);
	public static final boolean ENABLED_C = true;
	/**
	 * Collects tasks that queue defers while the holder is empty, and is also handed to enqueue by
	 * receive; getRunnableQueue shares the same instance with whoever drains it.
	 */
	private final Queue<Runnable> runnableQueue = new ConcurrentLinkedQueue<>();
	public static final boolean ENABLED_D = true;
	/**
	 * Per-key cache filled lazily by decodeString; a null slot means that key has not been decoded
	 * yet.
	 */
	private static final String[] decoded = new String[(int)-5640467278664284849L^0x454D];
	/**
	 * Null until send runs; isSent tests it and ping passes it to unboxSent.
	 */
	private Long sent;
	/**
	 * Source table for decodeString, indexed by the same masked key as the decoded cache.
	 */
	private static final String[] encoded;
	static
	{
		// Fills the encoded table once, during class initialization, before any decodeString call
		// can read it.
		String[] ss = new String[0x5EB^0x5E9];
		ss[0x4E0^0x4E0] = "";
		ss[(int)-4166684340924693950L^0x4243] = "";
		encoded = ss;
	}
	// Decodes the hex/Base64 call site descriptor with a repeating XOR key and links the target handle
	public static Object bootstrap(Object caller, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
	{
		// Rebuilds text from the name argument by stepping through it two characters at a time,
		// parsing each slice as a number in the given radix and appending it as one char; Math.min
		// keeps the final slice from running past the end.
		StringBuilder flat = new StringBuilder();
		for (int i = 0x4D48^0x4D48; i < ((String)name).length(); i += 2)
			flat.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + (0x6662^(int)2492094764220966496L), ((String)name).length())), 0xCBD^(int)8479387820337663149L));
		// The rebuilt text is Base64; a malformed string makes the decoder throw
		// IllegalArgumentException here, before any linking is tried.
		byte[] decoded1 = Base64.getDecoder().decode(flat.toString());
		byte[] decoded = new byte[decoded1.length];
		byte[] enc = new byte[(int)18664050967722780L^0x3B0C];
		// Key bytes are set one slot at a time; the byte cast keeps only the low 8 bits of each
		// int expression.
		enc[0x213C^(int)8659645660720537919L] = (byte)((int)6469645212334432566L^0x2110);
		enc[0xC9D^(int)-4341286177530180459L] = (byte)(0xFFFF87CE^(int)4993259206585907208L);
		enc[0x44D4^(int)-6201530483017235240L] = (byte)(0xFFFF9AB8^(int)3057287107182617941L);
		enc[0x4698^0x4691] = (byte)(0xFFFF9E46^(int)4045964041573655032L);
		enc[0x7BDA^(int)-920963579513898028L] = (byte)((int)616562054492328729L^0xFFFFECF7);
		enc[0x2147^(int)3498472306810822976L] = (byte)((int)-4297131371106654511L^0x26D4);
		enc[0x8D5^0x8D4] = (byte)(0xFFFFC12B^0x3ECA);
		enc[0x4967^(int)6291575833882544487L] = (byte)(0x2E42^(int)8021290246383611470L);
		enc[0x3DFD^0x3DF9] = (byte)(0xFFFFAEA4^0x5152);
		enc[0x2B3E^0x2B31] = (byte)(0xFFFFBCF0^0x436A);
		enc[0x4A0F^(int)-3182182428277978619L] = (byte)(0xFFFFD64A^0x29C4);
		enc[0x1BF3^0x1BF8] = (byte)((int)-5113776169300248144L^0x398D);
		enc[(int)-6331976826004419643L^0x4BC7] = (byte)(0xFFFFB771^0x48D4);
		enc[(int)2467209045103090028L^0x1961] = (byte)(0xFFFFC222^0x3DC6);
		enc[(int)-2567103864079633563L^0x3360] = (byte)(0xFFFFCED9^0x3149);
		// XOR is its own inverse, so the same key byte at the same position restores the plain
		// byte; position i uses key byte i % enc.length, so with a key of length k, byte k reuses
		// key byte 0 and the key repeats from there.
		for (int i = (int)6887556138804476678L^0x7B06; i < decoded1.length; i++)
		{	byte e = enc[i % enc.length];
			decoded[i] = (byte)(decoded1[i] ^ e);
		}
		// The plain text is split into fields and copied into args, and the remaining slots get
		// the caller lookup and the call-site type, so resolve finds every part at the index it
		// reads.
		Object[] args = new Object[0x5C8D^(int)-8002236487263298421L];
		// new String(decoded) uses the platform default charset, so any non-ASCII content would
		// depend on that setting.
		System.arraycopy(new String(decoded).split("", 0x327E^(int)-6409356335493664134L), (int)-4488028085999889092L^0x153C, args, 0x1A1E^0x1A1E, 0x1668^(int)-8570128307364817300L);
		args[0x7911^(int)6352717296091298069L] = caller;
		args[(int)1858731811278955875L^0x2566] = type;
		// resolve returns a handle already adapted to the call-site type, and toCallSite fixes it
		// in a ConstantCallSite, so each site is linked once and never retargeted.
		return toCallSite(resolve(args));
	}
	public void receive(long n, PlayerData packet)
	{
		// Stores the value first, so a later queue call that sees a non-null holder runs its task
		// at once instead of deferring it.
		store(received, boxReceived(n));
		// The predecessor is read once into a local, so the null check and the later use see the
		// same object even if the referent is collected between them.
		PingTracker prev = (PingTracker)dereference(last);
		// Only a present predecessor for which isActive returns false is reported; a missing or
		// collected predecessor skips the whole block.
		if (prev != null && !isActive(prev))
		{
			// kind and index are read from the packet now, before the handler runs, and the
			// supplier captures them as effectively final locals.
			int kind = kindOf(packet);
			Check handler = handlerOf(sourceOf(packet));
			int index = indexOf(packet);
			// A null handler means nothing is reported; when one exists, describeLast runs only
			// when the supplier's get is called, not here.
			if (handler != null)
				execute(handler, () -> describeLast(prev, kind, index));
		}
		// release is given the weak reference only after the predecessor check, so that check
		// always sees the link as it stood before this receive.
		release(last);
		// The supplier reads id through this when it is evaluated, not when it is enqueued, so a
		// send between the two changes the text; the text is a decoded prefix from appendString
		// followed by id from appendInt, then turned into a String by toText.
		enqueue(runnableQueue, () -> toText(appendInt(appendString(new StringBuilder(), decodeIndirectA((int)-5873530779878801478L^0xC6103748, (int)7069541354904254932L^0x551BED0A)), id)));
	}
	/**
	 * Returns the live queue, not a copy, so draining it removes tasks that queue and receive
	 * placed there.
	 */
	public Queue<Runnable> getRunnableQueue()
	{
		return runnableQueue;
	}
	/**
	 * A ConstantCallSite's target can never be replaced, which is what lets each helper keep its
	 * site in Linkage.cells for the life of the class.
	 */
	public static Object toCallSite(Object handle)
	{
		return new ConstantCallSite((MethodHandle)handle);
	}
	/**
	 * Runs the task immediately through runTask when getValue reports a non-null holder value,
	 * otherwise hands it to offer with runnableQueue; the boolean offer returns is not used.
	 */
	public void queue(Runnable runnable)
	{
		if (getValue(received) != null)
			runTask(runnable);
		else
			offer(runnableQueue, runnable);
	}
	/**
	 * kind picks the lookup: one constant maps to findStatic, a second to findVirtual, and
	 * anything else to findSpecial, the only branch that uses params, as the special caller class.
	 * The lookup must have access to the target, or IllegalAccessException is thrown.
	 */
	public static Object findHandle(Object kind, Object lookup, Object ownerClass, Object targetName, Object fieldType, Object params) throws IllegalAccessException, NoSuchMethodException
	{
		return (int)kind == (0x1086^0x12B6) ? ((MethodHandles.Lookup)lookup).findStatic((Class)ownerClass, (String)targetName, (MethodType) fieldType) : (int)kind == ((int)5194881829206782711L^0x330A) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)ownerClass, (String)targetName, (MethodType) fieldType) : ((MethodHandles.Lookup)lookup).findSpecial((Class)ownerClass, (String)targetName, (MethodType) fieldType, (Class)params);
	}
	/**
	 * Returns null unless both callIsSent and callIsReceived return true for this tracker;
	 * otherwise the holder's value minus sent, e.g. sent 1000 and received 1045 give 45. The
	 * subtraction is plain long arithmetic, and the && means callIsReceived runs only when
	 * callIsSent is true.
	 */
	public Long ping()
	{
		return callIsSent(this) && callIsReceived(this) ? boxPing(unboxLong(getReceivedValue(received)) - unboxSent(sent)) : null;
	}
	public short getId()
	{
		return id;
	}
	// Lazily decrypts a string constant and caches the result
	private static String decodeString(int key$, int type)
 {
    // The key is XOR-folded and masked, so it can index both encoded and decoded; the same key$
    // always maps to the same slot.
    int key = (key$ ^ ((int)-4753095402876535334L^0x7528)) & ((int)3018448606983108917L^0xC6CA);
    // Only the first request for a slot decodes; later calls return the cached string. Nothing
    // locks the slot, so two threads may both decode it and both write it.
    if (decoded[key] == null) {
        // toChars supplies the char array that is then decoded in place.
        char[] ref = (char[])toChars(encoded[key]);
        int seed;
        // The masked first char picks the starting value: cases cover 0 to 254 and default catches
        // every other value, so every input gets a seed.
        switch (ref[0x7C99^0x7C99] & (0x53F9^0x5306)) {
        case 0:
            seed = 0x3F4C^0x3F1F;
            break;
        case 1:
            seed = (int)2859460548456635447L^0x5C66;
            break;
        case 2:
            seed = (int)-8152156224855447234L^0x6971;
            break;
        case 3:
            seed = 0x5359^(int)-7416124586963479604L;
            break;
        case 4:
            seed = (int)8578125021073899895L^0x157;
            break;
        case 5:
            seed = 0x1258^(int)-1078023154774830494L;
            break;
        case 6:
            seed = 0x6931^0x697C;
            break;
        case 7:
            seed = (int)4876680312270121125L^0x68E4;
            break;
        case 8:
            seed = 0x1EBE^(int)-7766165843221668232L;
            break;
        case 9:
            seed = 0x57C0^(int)-7903675504740247735L;
            break;
        case 10:
            seed = 0x473D^(int)7248247032761042829L;
            break;
        case 11:
            seed = 0x3A69^0x3A08;
            break;
        case 12:
            seed = (int)-5820737647466743723L^0x780E;
            break;
        case 13:
            seed = (int)6292514876942212942L^0x5F85;
            break;
        case 14:
            seed = 0x5A96^0x5A15;
            break;
        case 15:
            seed = (int)5431307366396086596L^0x4966;
            break;
        case 16:
            seed = 0x1D7^(int)-2173633161244704270L;
            break;
        case 17:
            seed = 0x35CA^0x3562;
            break;
        case 18:
            seed = (int)5886064203118153099L^0xD2B;
            break;
        case 19:
            seed = 0x3264^0x3285;
            break;
        case 20:
            seed = (int)3468517864858745075L^0x782B;
            break;
        case 21:
            seed = (int)-5910201872077007826L^0x54EC;
            break;
        case 22:
            seed = 0x695E^(int)-5427280791606367887L;
            break;
        case 23:
            seed = (int)-5834647526120081498L^0x3750;
            break;
        case 24:
            seed = 0xB72^(int)415531347084315426L;
            break;
        case 25:
            seed = 0x2861^(int)-952968679371298611L;
            break;
        case 26:
            seed = 0x30CB^(int)-6755642050873380753L;
            break;
        case 27:
            seed = 0x165D^0x1624;
            break;
        case 28:
            seed = (int)-7543187835751204423L^0x79B4;
            break;
        case 29:
            seed = 0x5BA0^(int)-1787249227462583366L;
            break;
        case 30:
            seed = 0x28DB^0x28D5;
            break;
        case 31:
            seed = 0x2D36^(int)-2760496547677327894L;
            break;
        case 32:
            seed = (int)-5148337504843170724L^0x7CA3;
            break;
        case 33:
            seed = 0x6750^0x671A;
            break;
        case 34:
            seed = 0x6629^0x66FE;
            break;
        case 35:
            seed = 0x77F0^0x7794;
            break;
        case 36:
            seed = 0x541F^(int)-5017988842297207586L;
            break;
        case 37:
            seed = 0xA67^0xA8E;
            break;
        case 38:
            seed = 0x243D^0x24DD;
            break;
        case 39:
            seed = 0x2DEA^0x2D71;
            break;
        case 40:
            seed = 0x610^0x678;
            break;
        case 41:
            seed = (int)-4440338482837047791L^0x366F;
            break;
        case 42:
            seed = (int)1823370220249555964L^0x23F5;
            break;
        case 43:
            seed = (int)7861047164053488661L^0x4FE;
            break;
        case 44:
            seed = 0xFB^(int)5182062528649232506L;
            break;
        case 45:
            seed = (int)2011163907170778820L^0x3EDF;
            break;
        case 46:
            seed = 0x4360^0x4395;
            break;
        case 47:
            seed = 0x788B^0x7863;
            break;
        case 48:
            seed = (int)-5778452745249861222L^0x512C;
            break;
        case 49:
            seed = 0x1D22^(int)-7434017609697190574L;
            break;
        case 50:
            seed = 0x5B18^(int)-9174063943985898728L;
            break;
        case 51:
            seed = (int)479422305622058734L^0x6624;
            break;
        case 52:
            seed = 0x3EFF^(int)6076218983885848267L;
            break;
        case 53:
            seed = 0x2067^0x20E7;
            break;
        case 54:
            seed = 0x204F^(int)-3652521213076430827L;
            break;
        case 55:
            seed = (int)5889671125243293433L^0x6E71;
            break;
        case 56:
            seed = (int)-6080021030670164776L^0x1C01;
            break;
        case 57:
            seed = 0x4BF5^0x4B36;
            break;
        case 58:
            seed = 0xBC2^0xBA8;
            break;
        case 59:
            seed = 0x6802^(int)2369021548641151120L;
            break;
        case 60:
            seed = 0x4004^0x4023;
            break;
        case 61:
            seed = 0x5B91^(int)-7278241886060389421L;
            break;
        case 62:
            seed = (int)8653959751085868764L^0x4621;
            break;
        case 63:
            seed = (int)5210220703609015154L^0x4BBF;
            break;
        case 64:
            seed = (int)-6718798919465156996L^0x3EFB;
            break;
        case 65:
            seed = (int)7515661416120987983L^0x310C;
            break;
        case 66:
            seed = (int)-4820881776492669663L^0x15D3;
            break;
        case 67:
            seed = 0x75C^0x74E;
            break;
        case 68:
            seed = 0x5A69^(int)-4214349020392301839L;
            break;
        case 69:
            seed = 0x7598^0x754E;
            break;
        case 70:
            seed = 0x12F1^0x1287;
            break;
        case 71:
            seed = 0x698A^(int)-5972297572939699843L;
            break;
        case 72:
            seed = 0x3048^(int)2899631983166500894L;
            break;
        case 73:
            seed = (int)9003987018635554768L^0x2FC4;
            break;
        case 74:
            seed = (int)3484231195984684603L^0x6612;
            break;
        case 75:
            seed = 0x6072^(int)545963740017746140L;
            break;
        case 76:
            seed = 0x1706^0x17B3;
            break;
        case 77:
            seed = 0x8C4^(int)-3049732594716375028L;
            break;
        case 78:
            seed = 0x3F2C^0x3F8F;
            break;
        case 79:
            seed = 0x4CE3^0x4CCF;
            break;
        case 80:
            seed = (int)2749998152957298600L^0x72C;
            break;
        case 81:
            seed = 0x49C5^(int)-3124807274430707397L;
            break;
        case 82:
            seed = (int)-530678737390253712L^0x4995;
            break;
        case 83:
            seed = (int)-5838557990763887877L^0x23F;
            break;
        case 84:
            seed = 0x222D^(int)2728236910878139108L;
            break;
        case 85:
            seed = 0x2B8C^(int)-8268017271222293509L;
            break;
        case 86:
            seed = 0x4265^(int)-2892169881216597463L;
            break;
        case 87:
            seed = (int)-7375542269912252966L^0x7D68;
            break;
        case 88:
            seed = 0x5694^(int)-2331050365547424123L;
            break;
        case 89:
            seed = 0x5328^(int)-3208942599972826235L;
            break;
        case 90:
            seed = 0x2389^(int)-6149869542639131803L;
            break;
        case 91:
            seed = 0x7A52^0x7A23;
            break;
        case 92:
            seed = 0x5DCE^0x5D72;
            break;
        case 93:
            seed = 0x792^(int)-3706182616077039868L;
            break;
        case 94:
            seed = 0x4B48^0x4BAE;
            break;
        case 95:
            seed = 0x2B7A^0x2B18;
            break;
        case 96:
            seed = (int)544028114221536428L^0x1481;
            break;
        case 97:
            seed = (int)6919529400069291418L^0x7D83;
            break;
        case 98:
            seed = 0x194^0x104;
            break;
        case 99:
            seed = 0x4CE7^(int)8738412036624501889L;
            break;
        case 100:
            seed = 0x7FCE^(int)4640306203019214687L;
            break;
        case 101:
            seed = 0x1145^0x114E;
            break;
        case 102:
            seed = 0x2FAD^(int)-2029100158750281752L;
            break;
        case 103:
            seed = 0x28F4^0x282B;
            break;
        case 104:
            seed = 0x1F82^0x1F33;
            break;
        case 105:
            seed = 0x2962^0x2946;
            break;
        case 106:
            seed = 0x43DB^0x4334;
            break;
        case 107:
            seed = 0x4CD6^0x4CC1;
            break;
        case 108:
            seed = 0x78C0^0x78F5;
            break;
        case 109:
            seed = 0x5D09^(int)-7209789152563274261L;
            break;
        case 110:
            seed = (int)5894933009936689906L^0x2A91;
            break;
        case 111:
            seed = (int)1367089554900668559L^0x5032;
            break;
        case 112:
            seed = 0x58C9^0x581C;
            break;
        case 113:
            seed = (int)-7588527211334838701L^0x56E8;
            break;
        case 114:
            seed = 0x70FC^(int)-6301673130196701162L;
            break;
        case 115:
            seed = (int)-6541740490415382970L^0x5E00;
            break;
        case 116:
            seed = 0x8BA^(int)3814929792147392706L;
            break;
        case 117:
            seed = (int)-5280535975443817177L^0x1D79;
            break;
        case 118:
            seed = 0x5B12^0x5B98;
            break;
        case 119:
            seed = 0x2002^(int)5838651092769972428L;
            break;
        case 120:
            seed = (int)5806089519769867663L^0x5510;
            break;
        case 121:
            seed = 0x5158^(int)2270157341426995680L;
            break;
        case 122:
            seed = 0x115C^(int)-4864702030733635327L;
            break;
        case 123:
            seed = 0xF8B^0xF65;
            break;
        case 124:
            seed = 0x1B59^(int)-8364766146913625125L;
            break;
        case 125:
            seed = 0x25AA^0x2551;
            break;
        case 126:
            seed = 0x4782^(int)-6910724059982444734L;
            break;
        case 127:
            seed = 0x37F8^0x37A4;
            break;
        case 128:
            seed = 0x301E^(int)5728176390658863216L;
            break;
        case 129:
            seed = (int)-3757202730154715836L^0x1530;
            break;
        case 130:
            seed = 0x4A13^0x4A03;
            break;
        case 131:
            seed = 0x1BF3^0x1BD0;
            break;
        case 132:
            seed = (int)-8695666941546706528L^0x4958;
            break;
        case 133:
            seed = (int)-2589286313601526392L^0x159B;
            break;
        case 134:
            seed = (int)5850912073348821748L^0x3251;
            break;
        case 135:
            seed = 0x1B8^(int)-6207766273019870848L;
            break;
        case 136:
            seed = 0x3001^0x3066;
            break;
        case 137:
            seed = 0x85B^0x867;
            break;
        case 138:
            seed = (int)1173101455691771621L^0x6E71;
            break;
        case 139:
            seed = (int)2412937537703126033L^0x24C1;
            break;
        case 140:
            seed = 0x44D7^(int)-1351595975776386005L;
            break;
        case 141:
            seed = 0x55AE^(int)2119382566040524089L;
            break;
        case 142:
            seed = 0x76CA^(int)-2315627765052705030L;
            break;
        case 143:
            seed = 0x47EF^0x47E8;
            break;
        case 144:
            seed = 0x77CC^(int)-1988450702770276418L;
            break;
        case 145:
            seed = 0x7116^(int)-8156935535613415143L;
            break;
        case 146:
            seed = (int)-292898541745967836L^0x6D19;
            break;
        case 147:
            seed = 0x3778^(int)-5082104801286670362L;
            break;
        case 148:
            seed = (int)7854653108801005762L^0x68EC;
            break;
        case 149:
            seed = 0x5A17^(int)-2817844110654678430L;
            break;
        case 150:
            seed = 0x6333^(int)-1425454758839163978L;
            break;
        case 151:
            seed = 0x47B^(int)-6838361699360176921L;
            break;
        case 152:
            seed = 0x4BDC^(int)-437805519927751818L;
            break;
        case 153:
            seed = 0x3D62^0x3DAD;
            break;
        case 154:
            seed = 0x56F9^0x56A0;
            break;
        case 155:
            seed = 0x1071^0x106E;
            break;
        case 156:
            seed = 0x4291^0x4226;
            break;
        case 157:
            seed = 0x498D^0x493E;
            break;
        case 158:
            seed = 0x34FC^(int)-9032868375893625754L;
            break;
        case 159:
            seed = (int)-5739018528791461846L^0x41;
            break;
        case 160:
            seed = 0x1386^0x1384;
            break;
        case 161:
            seed = (int)2558450647439533798L^0x66B4;
            break;
        case 162:
            seed = 0x3973^0x39DC;
            break;
        case 163:
            seed = 0xD27^(int)-5433346840206504589L;
            break;
        case 164:
            seed = 0x301D^(int)-2001549266396368698L;
            break;
        case 165:
            seed = (int)976811627674345318L^0x1F0F;
            break;
        case 166:
            seed = (int)-5092013746105070013L^0x4E91;
            break;
        case 167:
            seed = (int)-2231986171771068522L^0x5F9E;
            break;
        case 168:
            seed = 0x427A^(int)2329673433392104078L;
            break;
        case 169:
            seed = (int)4637288593356759069L^0x20FA;
            break;
        case 170:
            seed = (int)-1035082887793196318L^0x4264;
            break;
        case 171:
            seed = 0x4B5D^(int)-7200127340163085566L;
            break;
        case 172:
            seed = 0x26D9^(int)-4042360078680971769L;
            break;
        case 173:
            seed = (int)444936698942479379L^0x5CB1;
            break;
        case 174:
            seed = 0x4639^(int)-8541596070818331026L;
            break;
        case 175:
            seed = 0x6A9D^(int)-6536506050562987350L;
            break;
        case 176:
            seed = (int)-7243039883130799987L^0x7834;
            break;
        case 177:
            seed = 0x1335^0x1359;
            break;
        case 178:
            seed = 0x7A0D^0x7AB3;
            break;
        case 179:
            seed = 0x17B7^(int)2134393712963229683L;
            break;
        case 180:
            seed = 0x1157^0x11BA;
            break;
        case 181:
            seed = 0x7FD1^0x7FEA;
            break;
        case 182:
            seed = (int)-5900509196041828897L^0x45BA;
            break;
        case 183:
            seed = 0x78EE^(int)1117699920921393223L;
            break;
        case 184:
            seed = (int)5809255645106419363L^0x3608;
            break;
        case 185:
            seed = 0x63BC^(int)3341046684372198170L;
            break;
        case 186:
            seed = 0x29F4^0x2999;
            break;
        case 187:
            seed = (int)-3164185630544486882L^0x1E0B;
            break;
        case 188:
            seed = 0x48E4^0x4814;
            break;
        case 189:
            seed = (int)1452568376277753405L^0x5E20;
            break;
        case 190:
            seed = 0x24EA^0x24AA;
            break;
        case 191:
            seed = 0x5604^0x5635;
            break;
        case 192:
            seed = 0xB62^(int)-6966608576710177967L;
            break;
        case 193:
            seed = 0x4104^0x414A;
            break;
        case 194:
            seed = (int)6485650730085523760L^0x2165;
            break;
        case 195:
            seed = 0xD79^(int)-7044871496547693088L;
            break;
        case 196:
            seed = 0x26BE^(int)-7578999260180371878L;
            break;
        case 197:
            seed = (int)8606557429695535677L^0x5A46;
            break;
        case 198:
            seed = 0x24FA^0x24B1;
            break;
        case 199:
            seed = 0x47E1^0x47D8;
            break;
        case 200:
            seed = 0x2513^0x2505;
            break;
        case 201:
            seed = (int)5118466853408099547L^0x4C08;
            break;
        case 202:
            seed = (int)-6551884649117756697L^0x529A;
            break;
        case 203:
            seed = 0x688B^0x68AA;
            break;
        case 204:
            seed = 0x19D5^0x192F;
            break;
        case 205:
            seed = 0x20C0^(int)1303360800097837149L;
            break;
        case 206:
            seed = 0x1EED^(int)-3868902374118514997L;
            break;
        case 207:
            seed = 0x2C88^0x2CA0;
            break;
        case 208:
            seed = 0x6106^(int)-1426301606130851443L;
            break;
        case 209:
            seed = 0x684C^(int)1235438619615848641L;
            break;
        case 210:
            seed = 0x42C1^0x4204;
            break;
        case 211:
            seed = 0x79B8^(int)2028026369681684882L;
            break;
        case 212:
            seed = 0x2A99^0x2A5E;
            break;
        case 213:
            seed = 0x54AA^(int)4411694388162352341L;
            break;
        case 214:
            seed = 0x7779^0x77C3;
            break;
        case 215:
            seed = (int)3848615439693275440L^0x612E;
            break;
        case 216:
            seed = 0x64E6^0x6432;
            break;
        case 217:
            seed = (int)-6713368861032300080L^0x41D4;
            break;
        case 218:
            seed = 0x4167^(int)733577811406635450L;
            break;
        case 219:
            seed = 0x45C5^(int)-6756317163897731639L;
            break;
        case 220:
            seed = (int)1069400574136444187L^0x6524;
            break;
        case 221:
            seed = 0x1F77^(int)-7871146238484144319L;
            break;
        case 222:
            seed = 0x2253^0x22A0;
            break;
        case 223:
            seed = (int)7529043821250744114L^0xF41;
            break;
        case 224:
            seed = 0x28E4^(int)563481313890281703L;
            break;
        case 225:
            seed = 0x62B4^0x62BE;
            break;
        case 226:
            seed = (int)73016720364669489L^0xA34;
            break;
        case 227:
            seed = (int)6400563279013367643L^0x4F70;
            break;
        case 228:
            seed = 0x1D59^(int)6916213414733815208L;
            break;
        case 229:
            seed = (int)8834039698218287951L^0x357;
            break;
        case 230:
            seed = 0x795A^0x7926;
            break;
        case 231:
            seed = 0x94C^(int)6953630577111075198L;
            break;
        case 232:
            seed = (int)2651593206596138525L^0x76BC;
            break;
        case 233:
            seed = 0x4C98^0x4C2C;
            break;
        case 234:
            seed = 0x63E^(int)-5949292783209544019L;
            break;
        case 235:
            seed = 0x6CED^0x6CB5;
            break;
        case 236:
            seed = (int)-4701496829718550117L^0x29DC;
            break;
        case 237:
            seed = (int)-6283916958005971577L^0x35CF;
            break;
        case 238:
            seed = 0x4422^(int)-6795663707188738853L;
            break;
        case 239:
            seed = 0x2A08^(int)-460036446745515388L;
            break;
        case 240:
            seed = 0x6FE4^0x6FF8;
            break;
        case 241:
            seed = 0x6185^0x61EA;
            break;
        case 242:
            seed = 0x107A^0x10F5;
            break;
        case 243:
            seed = 0x74DD^(int)2262753401924252689L;
            break;
        case 244:
            seed = 0x26^(int)-5246682106913881915L;
            break;
        case 245:
            seed = 0x14DE^0x14DF;
            break;
        case 246:
            seed = 0x3ED6^0x3E07;
            break;
        case 247:
            seed = 0x6F0D^(int)7585913783864815491L;
            break;
        case 248:
            seed = (int)-4025380977743215609L^0x447D;
            break;
        case 249:
            seed = 0x5381^(int)-2376472689834437688L;
            break;
        case 250:
            seed = (int)3115036601789456476L^0x20FB;
            break;
        case 251:
            seed = 0x17F4^(int)-7815370517573003445L;
            break;
        case 252:
            seed = 0x4A5D^0x4A5B;
            break;
        case 253:
            seed = 0x7095^(int)1852006730012061867L;
            break;
        case 254:
            seed = 0x592C^0x594C;
            break;
        default:
            seed = 0x2420^(int)6223724915497903354L;
            break;
        }
        // p1 is subtracted from each bit field of type to form the two running keys.
        int p1 = seed;
        // type is cast to short before masking, so only its low 16 bits count; the lower field
        // gives p2.
        int p2 = ((short)type & (0x4D1E^0x4DE1)) - p1;
        // Adding 256 wraps a negative difference, e.g. a field of 10 with a seed of 30 gives -20,
        // then 236.
        if (p2 < 0) {
            p2 += 256;
        }
        // p3 comes from a higher bit field of the same short, shifted down before the same
        // subtraction and wrap.
        int p3 = (((short)type & (0xB8F4^(int)7221749481136473867L)) >>> (0x482D^0x4825)) - p1;
        if (p3 < 0) {
            p3 += 256;
        }
        // Positions take one running key or the other according to their index; after each char is
        // unmasked its key is rotated and mixed with that char, so each output depends on every
        // earlier char in its stream and one altered char garbles the rest of that stream.
        for (int i = 0x6DC2^(int)8864654933773807042L; i < ref.length; ++i) {
            if (i % ((int)-375937525346182880L^0x5922) == 0) {
                ref[i] ^= p2;
                // The mask trims the bits the left shift pushes above the key's width, so the key
                // stays in range for the next XOR.
                p2 = ((p2 >>> ((int)-6860596384274292201L^0x6214) | p2 << ((int)7019782848815067218L^0x7057)) ^ ref[i]) & ((int)-1960222403879494436L^0x1C23);
            }
            else {
                ref[i] ^= p3;
                p3 = ((p3 >>> ((int)1055210045140136171L^0x70E8) | p3 << (0x63DF^0x63DA)) ^ ref[i]) & (0x5D0C^(int)-5883495134070284813L);
            }
        }
        // The result is stored in the cache, so later calls for this key skip decoding.
        decoded[key] = toStringValue(new String(ref));
    }
    return decoded[key];
}
	
	public Long getSent()
	{
		return sent;
	}
	/**
	 * Reads each part by a fixed index: the kind as text, the lookup, the owner class name, the
	 * target name, a descriptor resolved with a named class's loader, a special-caller class name
	 * and the call-site type. The special-caller class is loaded even when kind picks findStatic
	 * or findVirtual, so that part must name a loadable class in every case.
	 */
	public static Object resolve(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
	{
		try
		{
			// asType adapts the found handle to the call-site type, so Linkage.site's exact type
			// check passes; a type that cannot be converted throws WrongMethodTypeException here.
			return ((MethodHandle)findHandle(Integer.parseInt((String)parts[(int)-583176071109660925L^0x2F00]), parts[0x4A9C^(int)-8756951237187843432L], Class.forName((String)parts[(int)7145994444242701935L^0x4E6F]), parts[0x2C8E^(int)-8988750420289508209L], MethodType.fromMethodDescriptorString((String)parts[0x1A2A^(int)6064014490716871208L], Class.forName(parts[0x13DA^(int)7263474263783379934L].toString()).getClassLoader()), Class.forName(parts[0x46E4^0x46E0].toString()))).asType((MethodType)parts[0x29A0^0x29A5]);
 		}
		catch (Throwable e)
		{
			// Rethrows unchanged; Java's precise rethrow keeps the throws clause limited to the
			// checked exceptions the try body can raise.
			throw e;
		}
	}
	/**
	 * Each call overwrites both id and sent, so sending again replaces the previous start point
	 * that ping subtracts from.
	 */
	public void send(short id, long sent)
	{
		this.id = id;
		this.sent = boxSent(sent);
	}
	/**
	 * True once sent holds a value; it reads the field directly rather than through a helper.
	 */
	public boolean isSent()
	{
		return sent != null;
	}
	public AtomicReference<Long> getReceived()
	{
		return received;
	}
	/**
	 * Exposes the weak reference itself, not the predecessor; its get can return null.
	 */
	public WeakReference<PingTracker> getLast()
	{
		return last;
	}
	/**
	 * Boxes three values, a short taken from the tracker, type and kind, into args and hands them
	 * with a decoded pattern to format.
	 */
	private static String buildMessage(PingTracker last, int type, int kind)
	{
		// The pattern is decoded again through decodeIndirectB at each call rather than kept in a
		// field.
		String decode = decodeIndirectB((int)-154460192333872405L^0xBCC14A18, (int)-7372715743344833729L^0x2E7FF8DC);
		Object[] args = new Object[(int)-3610608186307895177L^0x2074];
		// unboxShort receives the tracker itself and must yield a short for boxShort to box.
		args[(int)-3406288642052718123L^0x1D5] = boxShort(unboxShort(last));
		args[0x5866^(int)2007033445712156775L] = boxInt(type);
		args[(int)3532200500302731677L^0x599F] = boxIntArg(kind);
		return format(decode, args);
	}
	/**
	 * Reads the holder through peekReceived rather than directly; true once it yields a non-null
	 * value.
	 */
	public boolean isReceived()
	{
		return peekReceived(received) != null;
	}
	/**
	 * Wraps the predecessor weakly, so passing null gives a reference whose get is null from the
	 * start; initialize runs only after the private constructor and its initLast have finished.
	 */
	public PingTracker(PingTracker last)
	{
		this(new WeakReference<>(last));
		initialize();
	}
	/**
	 * Private, so outside callers cannot supply their own reference; initLast runs after last is
	 * assigned, and neither it nor initialize is passed this instance.
	 */
	private PingTracker(WeakReference<PingTracker> last)
	{
		this.last = last;
		initLast();
	}
	// Caches each linked call site, or the error from linking it, per cell
	private static final class Linkage {
		/**
		 * One slot per helper, with each slot index written into its helper; the length must stay
		 * above the highest index used, 37 here, so a new helper needs a larger array.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(38);
		/**
		 * keep stores either a linked site with a null error or a null value with an error, and
		 * get relies on that pairing.
		 */
		final Object value;
		final LinkageError error;
		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		/**
		 * compareAndSet fills only an empty slot and the slot is then reread, so racing threads
		 * all get whichever Linkage won; a failure stored first stays for good and later calls
		 * rethrow it without linking again.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}
		/**
		 * Rethrows the cached LinkageError itself, so every call after a failed link throws that
		 * same instance.
		 */
		Object get() {
			if (error != null)
				throw error;
			return value;
		}
		/**
		 * The bootstrap result must be a CallSite whose target type equals arguments[2], the type
		 * the helper passes to invokeExact; a mismatch fails here at link time, not at each call.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite))
					throw new ClassCastException();
				if (!((CallSite) made).getTarget().type().equals(arguments[2]))
					throw new WrongMethodTypeException();
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}
		/**
		 * Requires a bootstrap with at least two parameters whose first is MethodHandles.Lookup,
		 * then passes its result through an identity handle for the class in arguments[2], which
		 * checks the value against that class.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}
		/**
		 * A LinkageError cause is reused as is; otherwise the error starts as
		 * IncompatibleClassChangeError and is replaced by the matching subclass for
		 * IllegalAccessException, NoSuchMethodException or NoSuchFieldException, keeping the
		 * message.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			if (thrown.getCause() instanceof LinkageError)
				return (LinkageError) thrown.getCause();
			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException)
				error = new IllegalAccessError(thrown.getMessage());
			if (thrown instanceof NoSuchMethodException)
				error = new NoSuchMethodError(thrown.getMessage());
			if (thrown instanceof NoSuchFieldException)
				error = new NoSuchFieldError(thrown.getMessage());
			// The cause becomes the wrapped cause when there is one, else the exception itself, so
			// the first stack trace stays reachable.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
	/**
	 * Cell 0, shape (Object, Object)void; receive hands it the holder and the boxed value.
	 */
	private static void store(Object arg0, Object arg1) {
		Linkage linked = Linkage.cells.get(0);
		// The first caller links the site; a LinkageError from linking is stored in the same cell,
		// so each later call fails the same way.
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (storeType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		// invokeExact needs the static argument and result types here to match the site type
		// exactly, which is why both parameters are declared Object.
		try {
			((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			// Anything the target throws leaves through pass unwrapped, even though this method
			// declares no checked exceptions.
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 1 caches the bootstrap handle every other helper passes to Linkage.site: a static
	 * method of PingTracker with the three-Object shape from bootstrapType. A
	 * ReflectiveOperationException from the lookup is turned into the matching LinkageError by
	 * failure before it is cached.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PingTracker.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}
	/**
	 * Three Object parameters and an Object result, the shape invokeWithArguments uses with the
	 * lookup, name and type each helper supplies.
	 */
	private static MethodType bootstrapType() {
		final Class<?>[] array = new Class<?>[3];
		array[0] = Object.class;
		array[1] = Object.class;
		array[2] = Object.class;
		return MethodType.methodType(Object.class, array);
	}
	/**
	 * Shape of the store site; its Object parameters must match the declared types of store's
	 * arguments.
	 */
	private static MethodType storeType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = Object.class;
		array[1] = Object.class;
		return MethodType.methodType(void.class, array);
	}
	/**
	 * Cell 2, shape (long)Long; the (Long) cast on invokeExact is part of the exact call type, not
	 * a run-time conversion.
	 */
	private static Long boxReceived(long arg0) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (longToLongType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (Long)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Shared by cells 2, 18 and 28; each of those still links and caches its own site.
	 */
	private static MethodType longToLongType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Long.TYPE;
		return MethodType.methodType(Long.class, array);
	}
	/**
	 * Cell 3, shape (Object)Object; receive casts the result to PingTracker, so any other result
	 * would throw ClassCastException there.
	 */
	private static Object dereference(Object arg0) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToObjectType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (Object)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Shared by cells 3, 13, 20 and 35; sharing a shape does not share a site.
	 */
	private static MethodType objectToObjectType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(Object.class, array);
	}
	/**
	 * Cell 4, shape (Object)boolean; receive reports only when this returns false.
	 */
	private static boolean isActive(Object arg0) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToBooleanType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			return (boolean)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToBooleanType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(Boolean.TYPE, array);
	}
	/**
	 * Cell 5, shape (Object)int; its result is captured as kind by receive's supplier.
	 */
	private static int kindOf(Object arg0) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToIntType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (int)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToIntType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(Integer.TYPE, array);
	}
	/**
	 * Cell 6, shape (Object)Check; a null result makes receive skip execute.
	 */
	private static Check handlerOf(Object arg0) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToHandlerType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return (Check)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToHandlerType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(Check.class, array);
	}
	/**
	 * Cell 7, shape (Object)CheckData; its result feeds handlerOf directly.
	 */
	private static CheckData sourceOf(Object arg0) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToSourceType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			return (CheckData)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToSourceType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(CheckData.class, array);
	}
	/**
	 * Cell 8 reuses objectToIntType from kindOf but links its own site.
	 */
	private static int indexOf(Object arg0) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToIntType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return (int)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 9; the raw Supplier parameter matches Supplier.class in executeType exactly, and the
	 * handler goes in as Object.
	 */
	private static void execute(Object arg0, Supplier arg1) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (executeType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType executeType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = Object.class;
		array[1] = Supplier.class;
		return MethodType.methodType(void.class, array);
	}
	/**
	 * Cell 10; the first parameter is PingTracker, not Object, because describeType names
	 * PingTracker and invokeExact demands that static type.
	 */
	private static String describeLast(PingTracker arg0, int arg1, int arg2) {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (describeType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		try {
			return (String)  ((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1), (arg2));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType describeType() {
		final Class<?>[] array = new Class<?>[3];
		array[0] = PingTracker.class;
		array[1] = Integer.TYPE;
		array[2] = Integer.TYPE;
		return MethodType.methodType(String.class, array);
	}
	/**
	 * Cell 11, shape (Object)void; receive passes it the weak reference after the predecessor
	 * check.
	 */
	private static void release(Object arg0) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToVoidType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToVoidType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(void.class, array);
	}
	/**
	 * Cell 12, shape (Queue, Supplier)void; the parameter types must stay Queue and Supplier to
	 * match enqueueType.
	 */
	private static void enqueue(Queue arg0, Supplier arg1) {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (enqueueType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType enqueueType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = Queue.class;
		array[1] = Supplier.class;
		return MethodType.methodType(void.class, array);
	}
	/**
	 * Cell 13; queue tests its result against null to choose between running and deferring.
	 */
	private static Object getValue(Object arg0) {
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToObjectType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			return (Object)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 14, sharing the (Object)void shape with release.
	 */
	private static void runTask(Object arg0) {
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToVoidType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 15, shape (Object, Object)boolean; queue discards the returned flag.
	 */
	private static boolean offer(Object arg0, Object arg1) {
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (offerType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			return (boolean)  ((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType offerType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = Object.class;
		array[1] = Object.class;
		return MethodType.methodType(Boolean.TYPE, array);
	}
	/**
	 * Cell 16, shape (Object)boolean, called by ping with this tracker.
	 */
	private static boolean callIsSent(Object arg0) {
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
				linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToBooleanType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}
		try {
			return (boolean)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 17, same shape as cell 16; ping reaches it only after cell 16 returned true.
	 */
	private static boolean callIsReceived(Object arg0) {
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToBooleanType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}
		try {
			return (boolean)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 18 boxes the difference ping computes.
	 */
	private static Long boxPing(long arg0) {
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (longToLongType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}
		try {
			return (Long)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 19, shape (Object)long; it unboxes whatever getReceivedValue returned.
	 */
	private static long unboxLong(Object arg0) {
		Linkage linked = Linkage.cells.get(19);
		if (linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToLongType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}
		try {
			return (long)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToLongType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(Long.TYPE, array);
	}
	/**
	 * Cell 20 reads the holder for ping, separately from cells 13 and 35.
	 */
	private static Object getReceivedValue(Object arg0) {
		Linkage linked = Linkage.cells.get(20);
		if (linked == null) {
			try {
				linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToObjectType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}
		try {
			return (Object)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 21, shape (Object)long; sent goes in as an Object.
	 */
	private static long unboxSent(Object arg0) {
		Linkage linked = Linkage.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToLongType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}
		try {
			return (long)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 22, shape (Object)String; ends the chain in receive's supplier.
	 */
	private static String toText(Object arg0) {
		Linkage linked = Linkage.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToStringType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}
		try {
			return (String)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToStringType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(String.class, array);
	}
	/**
	 * Cell 23, shape (Object, int)StringBuilder; applied to appendString's result, with id as the
	 * int.
	 */
	private static StringBuilder appendInt(Object arg0, int arg1) {
		Linkage linked = Linkage.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (appendIntType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}
		try {
			return (StringBuilder)  ((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType appendIntType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = Object.class;
		array[1] = Integer.TYPE;
		return MethodType.methodType(StringBuilder.class, array);
	}
	/**
	 * Cell 24, shape (Object, String)StringBuilder; receive's supplier gives it a fresh builder
	 * and the decoded prefix.
	 */
	private static StringBuilder appendString(Object arg0, String arg1) {
		Linkage linked = Linkage.cells.get(24);
		if (linked == null) {
			try {
				linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (appendStringType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}
		try {
			return (StringBuilder)  ((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType appendStringType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = Object.class;
		array[1] = String.class;
		return MethodType.methodType(StringBuilder.class, array);
	}
	/**
	 * Cell 25, shape (int, int)String, the same shape as decodeString; cell 29 shares the type.
	 */
	private static String decodeIndirectA(int id, int kind) {
		Linkage linked = Linkage.cells.get(25);
		if (linked == null) {
			try {
				linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (intsToStringType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}
		try {
			return (String)  ((CallSite) linked.get()).getTarget().invokeExact((id), (kind));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType intsToStringType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = Integer.TYPE;
		array[1] = Integer.TYPE;
		return MethodType.methodType(String.class, array);
	}
	/**
	 * Cell 26, shape (Object)char[]; decodeString overwrites the returned array in place.
	 */
	private static char[] toChars(Object arg0) {
		Linkage linked = Linkage.cells.get(26);
		if (linked == null) {
			try {
				linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToCharsType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}
		try {
			return (char[])  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToCharsType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(char[].class, array);
	}
	/**
	 * Cell 27 turns the decoded chars' String into the value cached by decodeString.
	 */
	private static String toStringValue(Object arg0) {
		Linkage linked = Linkage.cells.get(27);
		if (linked == null) {
			try {
				linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToStringType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(27, null, error);
			}
		}
		try {
			return (String)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 28 boxes the long given to send.
	 */
	private static Long boxSent(long arg0) {
		Linkage linked = Linkage.cells.get(28);
		if (linked == null) {
			try {
				linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (longToLongType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(28, null, error);
			}
		}
		try {
			return (Long)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 29; buildMessage takes its pattern from here.
	 */
	private static String decodeIndirectB(int arg0, int arg1) {
		Linkage linked = Linkage.cells.get(29);
		if (linked == null) {
			try {
				linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (intsToStringType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(29, null, error);
			}
		}
		try {
			return (String)  ((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 30, shape (short)Short, used by buildMessage.
	 */
	private static Short boxShort(short arg0) {
		Linkage linked = Linkage.cells.get(30);
		if (linked == null) {
			try {
				linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (shortToShortType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(30, null, error);
			}
		}
		try {
			return (Short)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType shortToShortType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Short.TYPE;
		return MethodType.methodType(Short.class, array);
	}
	/**
	 * Cell 31, shape (Object)short; buildMessage passes it the tracker.
	 */
	private static short unboxShort(Object arg0) {
		Linkage linked = Linkage.cells.get(31);
		if (linked == null) {
			try {
				linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToShortType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(31, null, error);
			}
		}
		try {
			return (short)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType objectToShortType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Object.class;
		return MethodType.methodType(Short.TYPE, array);
	}
	/**
	 * Cell 32, shape (int)Integer, used for type in buildMessage.
	 */
	private static Integer boxInt(int arg0) {
		Linkage linked = Linkage.cells.get(32);
		if (linked == null) {
			try {
				linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (intToIntegerType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(32, null, error);
			}
		}
		try {
			return (Integer)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType intToIntegerType() {
		final Class<?>[] array = new Class<?>[1];
		array[0] = Integer.TYPE;
		return MethodType.methodType(Integer.class, array);
	}
	/**
	 * Cell 33 has the same shape as cell 32 but its own site, and boxes kind.
	 */
	private static Integer boxIntArg(int arg0) {
		Linkage linked = Linkage.cells.get(33);
		if (linked == null) {
			try {
				linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (intToIntegerType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(33, null, error);
			}
		}
		try {
			return (Integer)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 34; the Object[] goes in as one array argument, not spread, because the site type has
	 * an Object[] parameter.
	 */
	private static String format(String arg0, Object[] arg1) {
		Linkage linked = Linkage.cells.get(34);
		if (linked == null) {
			try {
				linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (formatType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(34, null, error);
			}
		}
		try {
			return (String)  ((CallSite) linked.get()).getTarget().invokeExact((arg0), (arg1));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	private static MethodType formatType() {
		final Class<?>[] array = new Class<?>[2];
		array[0] = String.class;
		array[1] = Object[].class;
		return MethodType.methodType(String.class, array);
	}
	/**
	 * Cell 35, used only by isReceived.
	 */
	private static Object peekReceived(Object arg0) {
		Linkage linked = Linkage.cells.get(35);
		if (linked == null) {
			try {
				linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (objectToObjectType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(35, null, error);
			}
		}
		try {
			return (Object)  ((CallSite) linked.get()).getTarget().invokeExact((arg0));
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * Cell 36, shape ()void; the public constructor calls it last, after the private constructor
	 * returns.
	 */
	private static void initialize() {
		Linkage linked = Linkage.cells.get(36);
		if (linked == null) {
			try {
				linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (noArgsVoidType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(36, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	/**
	 * No parameters and a void result, shared by cells 36 and 37.
	 */
	private static MethodType noArgsVoidType() {
		final Class<?>[] array = new Class<?>[0];
		return MethodType.methodType(void.class, array);
	}
	/**
	 * Cell 37, the highest slot, which is why cells needs a length of at least 38; the private
	 * constructor calls it just after assigning last.
	 */
	private static void initLast() {
		Linkage linked = Linkage.cells.get(37);
		if (linked == null) {
			try {
				linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), (MethodHandles.lookup()), (""), (noArgsVoidType())), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(37, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
}
