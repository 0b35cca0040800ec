/*
 * Fills a table that maps each UuidRepresentation constant's ordinal to a small integer label. The
 * enum's values array and each constant's ordinal are read through lazily linked constant call
 * sites rather than direct calls. Each accessor checks its slot in Linkage.cells. On first use it
 * runs bootstrap through Linkage.site, and bootstrap turns an encoded string into a member
 * reference that createMethodHandle and lookupMethod resolve into a handle inside a
 * ConstantCallSite. Later calls reuse the cached site, and a linking error is cached as well, so
 * it is rethrown on every later use.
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

class CallSiteLinker {
	// Maps UuidRepresentation ordinals to switch case labels
	static final int[] $SwitchMap$me$brasavia$verus$util$bson$UuidRepresentation = new int[((UuidRepresentation[]) uuidRepresentationValues()).length];

	static {
		// Each entry has its own try, so a NoSuchFieldError for one missing constant leaves that
		// slot at its default zero while the remaining entries are still filled.
		try {
			$SwitchMap$me$brasavia$verus$util$bson$UuidRepresentation[standardOrdinal(UuidRepresentation.STANDARD)] = (int) -2467591060969216945L ^ 0x244e;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$me$brasavia$verus$util$bson$UuidRepresentation[javaLegacyOrdinal(UuidRepresentation.JAVA_LEGACY)] = 0x7897 ^ 0x7895;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$me$brasavia$verus$util$bson$UuidRepresentation[pythonLegacyOrdinal(UuidRepresentation.PYTHON_LEGACY)] = 0xbce ^ (int) 7822429468122680269L;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$me$brasavia$verus$util$bson$UuidRepresentation[cSharpLegacyOrdinal(UuidRepresentation.C_SHARP_LEGACY)] = 0x1f2c ^ 0x1f28;
		} catch (NoSuchFieldError e) {}
	}

	/**
	 * Unpacks the array built by bootstrap. One string slot is parsed as the handle kind, and
	 * others give the owner class name, member name and method descriptor. The descriptor is
	 * resolved with the class loader of a named class. The found handle is adapted with asType to
	 * the call site type carried in args, so an incompatible type surfaces here as
	 * WrongMethodTypeException.
	 */
	public static Object createMethodHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) lookupMethod(Integer.parseInt((String) args[(int) 5805505107864873261L ^ 0x692e]), args[0x1c0e ^ 0x1c0a], Class.forName((String) args[(int) -2855428562008131151L ^ 0x39b1]), args[0x10e8 ^ 0x10e9], MethodType.fromMethodDescriptorString((String) args[0x10af ^ 0x10ad], Class.forName(args[(int) -2922719584161092873L ^ 0x2af3].toString()).getClassLoader()), Class.forName(args[(int) 8318706157422146028L ^ 0x71e8].toString()))).asType((MethodType) args[0x4f7a ^ (int) 5330664127893360511L]);
		} catch (Throwable e) {
			// The same throwable is rethrown, so callers see the original exception type.
			throw e;
		}
	}

	// Decodes the encoded member reference (hex pairs, then Base64, then XOR) and links it as a constant call site
	public static Object bootstrap(Object lookup, Object encoded, Object extra) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		StringBuilder builder = new StringBuilder();
		// The encoded string is consumed in fixed-width chunks, and each chunk is parsed as a
		// number and appended as one character, building the Base64 text decoded below.
		for (int i = 0x407f ^ (int) 7700760242992201855L; i < ((String) encoded).length(); i += 2) {
			builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) 5890295776696869762L ^ 0x2380), ((String) encoded).length())), (int) 416985562881209797L ^ 0x35d5));
		}
		byte[] encodedBytes = Base64.getDecoder().decode(builder.toString());
		byte[] decodedBytes = new byte[encodedBytes.length];
		// The key's length sets the period of the XOR loop below.
		byte[] key = new byte[0x7349 ^ 0x7359];
		key[(int) -7564277353535219694L ^ 0x5811] = (byte) (0xffffc45e ^ 0x3bec);
		key[0x5d86 ^ (int) 6467797238230834567L] = (byte) ((int) -1101892658860636800L ^ 0xffffba06);
		key[0x3ad3 ^ (int) 4378101911342037717L] = (byte) (0x11ae ^ 0x11c7);
		key[0x7a39 ^ 0x7a37] = (byte) ((int) 1109416810203059862L ^ 0xffffe970);
		key[(int) -4675030768794176443L ^ 0x744f] = (byte) (0xffff952c ^ 0x6a9a);
		key[0x63fb ^ 0x63f7] = (byte) (0x3acb ^ (int) 7886836247937694444L);
		key[(int) -839570212633175300L ^ 0x1af4] = (byte) (0x4c6c ^ (int) -6232151263375504328L);
		key[(int) -3406871623733599990L ^ 0x210f] = (byte) ((int) 5455438270781488905L ^ 0x7f5f);
		key[(int) 1945071696289472319L ^ 0x1f36] = (byte) (0x704e ^ (int) -8738131656864403424L);
		key[(int) 7667265536807420902L ^ 0x43e1] = (byte) (0x1285 ^ 0x129a);
		key[(int) 2866575887631921905L ^ 0x32fc] = (byte) ((int) 1237339481946720826L ^ 0xa76);
		key[0x543a ^ (int) -1558153691914021832L] = (byte) ((int) 3383188134681402473L ^ 0x5c40);
		key[(int) -6510118609014988292L ^ 0x61f8] = (byte) ((int) -2205097279906370336L ^ 0x2cd0);
		key[0x752c ^ 0x7527] = (byte) ((int) 4511476352578243340L ^ 0xffffb4ca);
		key[0x2e1a ^ 0x2e1a] = (byte) (0xfffff596 ^ (int) 1532863373992004125L);
		// Each byte is XORed with the key byte at i modulo the key length, so the key repeats over
		// input of any length, and empty input gives an empty array.
		for (int i = 0x51c2 ^ 0x51c2; i < encodedBytes.length; i++) {
			byte b = key[i % key.length];
			decodedBytes[i] = (byte) (encodedBytes[i] ^ b);
		}
		Object[] args = new Object[(int) -6087148825250597700L ^ 0x74ba];
		// The result is read with the platform default charset and split on a fixed separator. A
		// fixed number of leading pieces are copied to the front of args, and arraycopy throws an
		// IndexOutOfBoundsException if the split yields fewer pieces.
		System.arraycopy(new String(decodedBytes).split("ucQsxB8t", (int) 1251390355786457391L ^ 0x612b), 0x3135 ^ (int) -8332567511534915275L, args, 0x5330 ^ 0x5330, 0x4e81 ^ 0x4e85);
		// The lookup and extra fill two further slots after the string pieces. Extra is the
		// MethodType that Linkage.site passes as its third argument.
		args[0x1be6 ^ 0x1be2] = lookup;
		args[(int) 4885482233562949641L ^ 0x680c] = extra;
		return toConstantCallSite(createMethodHandle(args));
	}

	public static Object lookupMethod(Object kind, Object lookup, Object refClass, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
		// Compares kind with two constants: one selects findStatic, the other findVirtual, and any
		// other value falls through to findSpecial using specialCaller. A kind that is not an
		// Integer fails with ClassCastException.
		return ((Integer) kind).intValue() == ((int) -6540597144351398520L ^ 0x25e6) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refClass, (String) name, (MethodType) type) : ((Integer) kind).intValue() == ((int) -3311808939317787957L ^ 0x2b53) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refClass, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refClass, (String) name, (MethodType) type, (Class) specialCaller);
	}

	public static Object toConstantCallSite(Object target) {
		// A ConstantCallSite's target cannot be changed, so the resolved handle stays fixed for as
		// long as its Linkage entry is cached.
		return new ConstantCallSite((MethodHandle) target);
	}

	private static UuidRepresentation[] uuidRepresentationValues() {
		// Links only when cell 0 is empty. Concurrent first callers may both run bootstrap, but
		// keep's compareAndSet stores only the first result, and both then use that stored entry.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "35754d48336c55674348456e4249623343514f705437764a4759494147535a514731373539686344316e586f3131724b636d34646154554377364e554f5956522b503572696b522b514551594139507053796d51596558315134494265535a51473137353968643871552f4579526e394147596d4c323862315a64554e4b51342f37635967673d3d", enumArrayType()), null);
			} catch (LinkageError error) {
				// The LinkageError is stored in place of a site, so later calls rethrow this same
				// error instead of trying to link again.
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the call's type to match the target exactly. Linkage.site has
			// already checked that the target type equals enumArrayType, a no-argument method
			// returning UuidRepresentation[].
			return (UuidRepresentation[]) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			// pass rethrows the throwable as it is, checked or not. The throw statement only
			// satisfies the compiler, since pass never returns.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Caches in cell 1 a handle to bootstrap with the three-Object type from bootstrapType. A
	 * ReflectiveOperationException is converted by failure so it can be cached and rethrown like
	 * any other LinkageError.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(CallSiteLinker.class, "bootstrap", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] parameters = { Object.class, Object.class, Object.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodType enumArrayType() {
		Class<?>[] parameters = {};
		return MethodType.methodType(UuidRepresentation[].class, parameters);
	}

	/**
	 * Cells 2 to 5 hold one site each for the four ordinal accessors. All four pass the same
	 * encoded string and intObjectType, so each links the same member into its own cell, taking
	 * the constant as Object and returning int.
	 */
	private static int standardOrdinal(Object value) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "35754d48336c55674348456e4249623343514f705437764a4759494147535a514731373539686344316e586f3131724b636d34646343594b33366847494a4e6a327656523841676951545964473957585644536b4f502b334759514562673d3d", intObjectType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType intObjectType() {
		Class<?>[] parameters = { Object.class };
		return MethodType.methodType(Integer.TYPE, parameters);
	}

	/**
	 * Same scheme as standardOrdinal, using cell 3.
	 */
	private static int javaLegacyOrdinal(Object value) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "35754d48336c55674348456e4249623343514f705437764a4759494147535a514731373539686344316e586f3131724b636d34646343594b33366847494a4e6a327656523841676951545964473957585644536b4f502b334759514562673d3d", intObjectType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Same scheme as standardOrdinal, using cell 4.
	 */
	private static int pythonLegacyOrdinal(Object value) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "35754d48336c55674348456e4249623343514f705437764a4759494147535a514731373539686344316e586f3131724b636d34646343594b33366847494a4e6a327656523841676951545964473957585644536b4f502b334759514562673d3d", intObjectType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Same scheme as standardOrdinal, using cell 5.
	 */
	private static int cSharpLegacyOrdinal(Object value) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "35754d48336c55674348456e4249623343514f705437764a4759494147535a514731373539686344316e586f3131724b636d34646343594b33366847494a4e6a327656523841676951545964473957585644536b4f502b334759514562673d3d", intObjectType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	// Caches each lazily linked call site, or the error raised while linking it
	private static final class Linkage {
		/**
		 * Six slots: 0 for the values array, 1 for the bootstrap handle and 2 to 5 for the ordinal
		 * accessors. AtomicReferenceArray gives each slot an atomic compareAndSet.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(6);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * A new entry is installed only while the cell is still null, and the method then returns
		 * whatever the cell holds. The first writer wins, and later callers adopt its value or
		 * error.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Calls bootstrap with lookup, encoded string and type, and requires a CallSite whose
		 * target type equals arguments[2]. Errors pass through unchanged. Any other throwable,
		 * including the two thrown here, is wrapped in BootstrapMethodError, so callers only need
		 * to catch LinkageError.
		 */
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
				// Rejects a bootstrap handle that has fewer than two parameters or whose first
				// parameter is not MethodHandles.Lookup.
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// The bootstrap result is passed through an identity handle for the class in
				// arguments[2], which converts it to that type or fails.
				return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException thrown) {
			// A LinkageError already in the cause is returned as is. Otherwise the exception type
			// picks the error: IllegalAccessException maps to IllegalAccessError,
			// NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
			// NoSuchFieldError, and anything else to IncompatibleClassChangeError. For example, a
			// NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
			// exception.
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

		/**
		 * The cast to T is erased, so the original throwable is thrown unwrapped, even when it is
		 * a checked exception.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
