package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class Command extends PacketWrapper {
	/**
	 * Resolved once while the class initializes, so every instance reports the same ordinal.
	 */
	private static final int count = resolveCount();
	protected int id;

	static {
		// Runs after the count initializer above, because static initializers execute in textual
		// order; both go through the shared bootstrap handle in cell 1.
		initLinkage();
	}

	public static Object wrap(Object target) {
		// The target must be a MethodHandle; a ConstantCallSite never changes its target, so a
		// site is linked at most once.
		return new ConstantCallSite((MethodHandle) target);
	}

	@Override
	public int ordinal() {
		return count;
	}

	public int getId() {
		return id;
	}

	/**
	 * Each slot of args feeds one lookup parameter; the handle is then adapted with asType to the
	 * requested type, which throws WrongMethodTypeException if no conversion exists.
	 */
	public static Object resolveTarget(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			return ((MethodHandle) findHandle(Integer.parseInt((String) args[(int) -3676730174197442605L ^ 0x57d0]), args[(int) -7352004689489005323L ^ 0x74f1], Class.forName((String) args[0x3d8a ^ (int) 6943101670943374730L]), args[0x17ca ^ 0x17cb], MethodType.fromMethodDescriptorString((String) args[0x3c02 ^ 0x3c00], Class.forName(args[0x1cdf ^ (int) -1315554895150965541L].toString()).getClassLoader()), Class.forName(args[0x7ee4 ^ 0x7ee0].toString()))).asType((MethodType) args[(int) -5219531234929001699L ^ 0x3b18]);
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Kind picks findStatic, then findVirtual, and anything else falls through to findSpecial, the
	 * only case that reads specialCaller.
	 */
	public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
		return ((java.lang.Integer) kind).intValue() == (0x4a52 ^ (int) -5477995250041468807L) ? ((java.lang.invoke.MethodHandles.Lookup) lookup).findStatic((java.lang.Class) refc, (String) name, (java.lang.invoke.MethodType) type) : ((java.lang.Integer) kind).intValue() == ((int) -4168950305540538139L ^ 0x458e) ? ((java.lang.invoke.MethodHandles.Lookup) lookup).findVirtual((java.lang.Class) refc, (String) name, (java.lang.invoke.MethodType) type) : ((java.lang.invoke.MethodHandles.Lookup) lookup).findSpecial((java.lang.Class) refc, (String) name, (java.lang.invoke.MethodType) type, (java.lang.Class) specialCaller);
	}

	@Override
	public void handle(PacketVisitor visitor) {
		visit(visitor, this);
	}

	// Decodes the hex-encoded, Base64 and XOR-masked call site description and links it.
	public static Object bootstrap(Object caller, Object encoded, Object extra) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		StringBuilder builder = new StringBuilder();
		// Steps two characters at a time; Math.min clamps the last chunk so an odd-length string
		// does not overrun.
		for (int i = 3054 ^ 3054; i < ((String) encoded).length(); i += 2) {
			builder.append((char) (Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) -1660867512675305268L ^ 0x78ce), ((String) encoded).length())), (int) -5005029061949370689L ^ 0x4eaf)));
		}
		byte[] bytes = Base64.getDecoder().decode(builder.toString());
		byte[] decoded = new byte[bytes.length];
		byte[] key = new byte[0x2D19 ^ 0x2D09];
		key[0x7cae ^ (int) -3095833364922336094L] = (byte) (0x310f ^ (int) 6569058681441235312L);
		key[0x650c ^ (int) -7405206453679528692L] = (byte) (0xffffee3c ^ (int) -8004404363416038943L);
		key[(int) -6839567983874923589L ^ 0x23b8] = (byte) (0x640c ^ 0x643e);
		key[0x1a11 ^ (int) 7965855172213611030L] = (byte) (0xffffeb5c ^ (int) -6336264410251651904L);
		key[0x319 ^ (int) 293927998162207504L] = (byte) (0xffffd065 ^ (int) -620663937238552660L);
		key[0xdbb ^ (int) -4408958055908110919L] = (byte) (0xffffe283 ^ 0x1d21);
		key[0xefc ^ 0xef9] = (byte) (0x28ec ^ 0x28e2);
		key[0x1d64 ^ 0x1d69] = (byte) (0x5655 ^ (int) -4656473185770777084L);
		key[0x706e ^ (int) -4883289858916716444L] = (byte) (0xffff8d8b ^ (int) -1316257903987887489L);
		key[0x6654 ^ 0x665b] = (byte) (0xffffe4d3 ^ 0x1b1b);
		key[0x1f06 ^ 0x1f08] = (byte) (0xfffff1ea ^ (int) 7372561579788733995L);
		key[0x16f6 ^ 0x16f2] = (byte) ((int) -8033807181243480463L ^ 0x64d);
		key[0x2d61 ^ (int) -1161589504524407447L] = (byte) (0xffffa7a7 ^ (int) 4575049401931683848L);
		key[0x7b24 ^ 0x7b22] = (byte) (0xac1 ^ (int) -8507298910123849022L);
		key[0x171a ^ (int) -4296462009043511525L] = (byte) (0xeec ^ (int) 4295006238468476593L);
		// The key repeats cyclically through the modulo, so input of any length decodes.
		for (int i = 39270 ^ 39270; i < bytes.length; i++) {
			byte b = key[i % key.length];
			decoded[i] = (byte) ((byte) (bytes[i] ^ b));
		}
		Object[] args = new Object[(int) 6906202163794420314L ^ 0x225c];
		// Copying more parts than the split yields throws IndexOutOfBoundsException.
		System.arraycopy(new String(decoded).split("E8o0YlsI", 0x2434 ^ 0x2430), (int) 1026386047170255516L ^ 0x1a9c, args, 0 ^ 0, (int) -3057664617628039131L ^ 0x821);
		// Caller and extra go into fixed slots after the copy, so they replace anything copied
		// there.
		args[0x48a4 ^ 0x48a0] = caller;
		args[0x6573 ^ (int) -869358069983713930L] = extra;
		return wrap(resolveTarget(args));
	}

	private static int resolveCount() {
		// Cell 0 is the count site; a cached LinkageError is rethrown on every later call instead
		// of retrying the link.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7344694d586c6c3459764c636f3851785552364f682b31743758317a506b7a54344962454d4441656a6f6674474a706444466476372b61716d3355524a595477736d3337586b39484b37586d6a4d7876547769747535526f6c77633d", methodTypeCount()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the target typed exactly ()int, which site already checked against
			// methodTypeCount.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Cell 1 holds the bootstrap handle shared by all three call sites.
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Command.class, "bootstrap", methodTypeBootstrap()), null);
			} catch (ReflectiveOperationException error) {
				// Reflective failures become the matching LinkageError so Linkage can cache and
				// rethrow them.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType methodTypeBootstrap() {
		Class<?> parameters[] = new Class<?>[] { Object.class, Object.class, Object.class };
		return MethodType.methodType(Object.class, parameters);
	}

	private static MethodType methodTypeCount() {
		Class<?> parameters[] = new Class<?>[] {};
		return MethodType.methodType(int.class, parameters);
	}

	private static void initLinkage() {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7344694d586c6c3459764c636f385178555237782b4f30536b6e317a506b7a546e2f6e45543038656a6f6674474a706444466476372b623575303950486f364837573374416e4e4c4f2f4f666b4a687a4e6e6e6f6e70686c7a514a6c596e44566d767a42", methodTypeInit()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType methodTypeInit() {
		Class<?> parameters[] = new Class<?>[] {};
		return MethodType.methodType(void.class, parameters);
	}

	private static void visit(Object visitor, Command self) {
		// Cell 3 links the dispatch used by handle, typed (Object, Command) void.
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7344694d586c6c3459764c636f385178555237782b4f31743758304d506b7a54367647624d435939736f4731504d785755477447704d44357257774d474f6d457344694e586c6c3459764c636f3851785542364f682b31743758317a506b7a54344962454d4441656a6f66745a6f746b65545a737250616c68306c4f5a76622f37413d3d", methodTypeVisit()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor, self);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType methodTypeVisit() {
		Class<?> parameters[] = new Class<?>[] { Object.class, Command.class };
		return MethodType.methodType(void.class, parameters);
	}

	// Lazily linked call sites, cached per cell together with any linkage failure.
	private static final class Linkage {
		/**
		 * One slot per cell index, 0 to 3.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(4);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {
			// Only the first stored result is kept; reading back returns the winner, so racing
			// threads all see the same site or error.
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
		 * The result must be a CallSite whose target type equals arguments[2]; any non-Error
		 * failure is wrapped in BootstrapMethodError.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) made).getTarget().type().equals((arguments[2]))) {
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
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) (arguments[2])).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException thrown) {
			// A LinkageError already present as the cause is returned as is, not wrapped again.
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

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
