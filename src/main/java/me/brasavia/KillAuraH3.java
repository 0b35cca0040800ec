/*
 * Decides whether entity-use events are attacks and returns a verdict for them. The constructor
 * gives the parent a handler that, for an AbstractUseEntity classified as ATTACK, returns
 * verdictTrue(ENABLED), and otherwise verdictFalse(false). The classify, verdict and init helpers
 * each call through a call site made on first use: the bootstrap method decodes its name argument
 * into owner, member name, descriptor and lookup kind, buildMethodHandle and lookupHandle resolve
 * a MethodHandle, and createCallSite wraps it. Linkage.cells holds one result or error per site
 * for all threads; the first stored entry wins and later calls reuse it.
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

@CheckInfo(type = CheckType.KILL_AURA, subType = "H3", friendlyName = "KillAura", version = ReleaseStage.RELEASE, unsupportedAtleast = ClientVersion.V1_9, unsupportedServerAtleast = ServerVersion.v1_11_R1, maxViolations = 10)
public class KillAuraH3 extends AbstractPacketHandler
{
    /**
     * Passed to verdictTrue whenever an attack is seen, so this constant is the argument of every
     * positive verdict.
     */
    public static final boolean ENABLED = true;

    public KillAuraH3()
    {
        super(event ->
        {
            // The instanceof test comes first, so classify only ever receives AbstractUseEntity
            // events and other events go straight to the false verdict.
            if (event instanceof AbstractUseEntity && classify((AbstractUseEntity) event) == UseEntityAction.ATTACK)
            {
                return verdictTrue(ENABLED);
            }
            return verdictFalse(false);
        });
        // Runs after the handler is registered; init links the site in cell 4 and invokes it once
        // per construction, so a linkage or call failure escapes from the constructor.
        init();
    }

    /**
     * A ConstantCallSite never changes its target, so the getTarget call made on every helper
     * invocation always yields the handle linked first.
     */
    public static Object createCallSite(Object handle) {
		CallSite cs = new ConstantCallSite((java.lang.invoke.MethodHandle) handle);
		return cs;
	}

	// Bootstrap for the call sites below: the name argument is hex-encoded Base64 text, XOR-masked
	// with a 16-byte key, that splits into the owner, member name, descriptor and lookup kind.
	public static Object OO00O0OO0OOO00O0OOO0(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		// Each pair of characters is parsed as one number and appended as a single char,
		// rebuilding the Base64 text.
		StringBuilder sb = new StringBuilder();
		for (int i = 0x7d00 ^ 0x7d00; i < ((String)encoded).length(); i += 2) {
			sb.append((char) Integer.parseInt(((String)encoded).substring(i,
					Math.min(i + ((int) -1679894883516522607L ^ 0x5f93), ((String)encoded).length())), (int) 8287206747014180953L ^ 0x3049));
		}
		// Base64 failures here are not Errors, so Linkage.site turns them into
		// BootstrapMethodError.
		byte[] decoded = Base64.getDecoder().decode(sb.toString());
		byte[] plain = new byte[decoded.length];
		byte[] key = new byte[0x3e44 ^ 0x3e54];
		key[(int) 8754695159586767091L ^ 0x40fe] = (byte) (0xfffffa6b ^ 0x5e5);
		key[0x3fca ^ (int) -5248033986524987453L] = (byte) (0x26ae ^ (int) 3023804005999453922L);
		key[0xcd3 ^ 0xcd3] = (byte) (0xffff8621 ^ 0x7989);
		key[0x4321 ^ 0x432e] = (byte) (0xffff8e94 ^ 0x7111);
		key[(int) 7984155228997952673L ^ 0x24af] = (byte) (0xffff9ebb ^ (int) -3342349807514525378L);
		key[0x5db3 ^ (int) -2954802491645993550L] = (byte) (0x74e4 ^ 0x74b5);
		key[(int) -7303998220818959712L ^ 0x32aa] = (byte) ((int) -4748493671836402712L ^ 0x3bc8);
		key[(int) 2281784277458770365L ^ 0x59be] = (byte) (0x4099 ^ 0x409d);
		key[0x8d4 ^ 0x8d1] = (byte) (0x45cb ^ (int) -5526778437777209902L);
		key[(int) -3086353538876419698L ^ 0x5189] = (byte) (0x455e ^ 0x4576);
		key[0x6a70 ^ (int) 2792417762528488060L] = (byte) (0x60da ^ 0x6093);
		key[0x382c ^ 0x3827] = (byte) (0xffffe35a ^ 0x1ce8);
		key[0x629d ^ (int) 693352771209945753L] = (byte) ((int) 7805527487617712841L ^ 0x4294);
		key[0x40c0 ^ (int) -138595094243557182L] = (byte) (0xfffffd86 ^ 0x24d);
		key[0x1992 ^ 0x1994] = (byte) (0xffff9c8f ^ (int) 4606134429599949660L);
		// The key is reused cyclically through i % key.length; the byte at index 17 is masked with
		// key[1].
		for (int i = (int) 7779217157912540724L ^ 0x3634; i < decoded.length; i++) {
			byte keyByte = key[i % key.length];
			plain[i] = (byte) (decoded[i] ^ keyByte);
		}
		// Six slots: four text fields from the split, then the lookup and the call-site type. If
		// the split yields fewer than four pieces, arraycopy throws and linking fails.
		Object[] parts = new Object[0x7e1c ^ 0x7e1a];
		System.arraycopy(new String(plain).split("o4GD3WE1", (int) 1275736021421538575L ^ 0x3d0b), 0x6461 ^ 0x6461, parts,
				0x2375 ^ (int) 1781274429737673589L, 0xb2d ^ 0xb29);
		parts[(int) 3046940307628245393L ^ 0x4195] = lookup;
		parts[(int) -2617707928970297418L ^ 0x7fb3] = type;
		// The handle built from the parts is wrapped as a constant call site, which is what
		// Linkage.site requires.
		return createCallSite(buildMethodHandle(parts));
	}

	public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
			throws IllegalAccessException, NoSuchMethodException {
		// One kind value selects findStatic and a second selects findVirtual; any other value
		// falls through to findSpecial with the caller class.
		if (((Integer)kind).intValue() == (0x3fcc ^ (int) 3591019506190794487L)) {
			return ((java.lang.invoke.MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name,
					(java.lang.invoke.MethodType)type);
		} else {
			if (((Integer)kind).intValue() == (0x267c ^ (int) -7136429272901610904L)) {
				return ((java.lang.invoke.MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name,
						(java.lang.invoke.MethodType)type);
			}
			return ((java.lang.invoke.MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name,
					(java.lang.invoke.MethodType)type, (Class<?>)caller);
		}
	}

	public static Object buildMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
			// The descriptor is resolved with the class loader of a class named in the parts, and
			// asType adapts the handle to the stored call-site type, which Linkage.site then
			// checks for equality.
			return ((java.lang.invoke.MethodHandle)lookupHandle(
					Integer.parseInt((String)parts[(int) 1732671033627914408L ^ 0x30ab]),
					parts[(int) -2260162364118636928L ^ 0x6684],
					Class.forName((String)parts[0x2b25 ^ (int) 18510596081199909L]),
					parts[0x36db ^ 0x36da],
					MethodType
							.fromMethodDescriptorString(
									(String)parts[0x7a7c ^ (int) -4020217958901974402L],
									Class.forName(parts[(int) -1980886079951065225L ^ 0x2f73].toString())
											.getClassLoader()),
					Class.forName(parts[(int) -5732232304370108058L ^ 0x3962].toString())))
							.asType((java.lang.invoke.MethodType)parts[0x455e ^ (int) -5776704783754705573L]);
		} catch (Throwable e) {
			throw e;
		}
	}


    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use.
    private static final class Linkage {
        /**
         * Five cells: 0 classify, 1 the bootstrap handle, 2 verdictTrue, 3 verdictFalse, 4 init.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so when two threads race the loser's entry
            // is dropped and both return the stored one.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is rethrown on every call, so a failed site keeps failing without another
         * linking attempt.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are lookup, encoded name and expected type. The result must be a CallSite
         * whose target type equals that expected type, because the helpers call it with
         * invokeExact.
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

        /**
         * The bootstrap must take at least two parameters with a Lookup first; its result is
         * passed through an identity handle of the type in arguments[2], which casts it to that
         * class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the default
         * IncompatibleClassChangeError is replaced by the matching access, method or field error,
         * and the cause is attached.
         */
        static LinkageError toError(ReflectiveOperationException thrown) {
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
         * The unchecked cast to T lets checked exceptions from invokeExact leave the helpers
         * unwrapped, without being declared.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Resolves the static bootstrap method once; a reflective failure is stored as a LinkageError
     * in cell 1 and rethrown by get on each later call.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KillAuraH3.class, "OO00O0OO0OOO00O0OOO0", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.toError(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * findStatic needs an exact signature match, so this has to stay (Object, Object, Object)
     * returning Object, matching the bootstrap method.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Links cell 2 on first use, then calls the target with the flag and returns its Boolean.
     */
    private static Boolean verdictTrue(boolean p0) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "776a43395a584e31736b5a6e596d4c644a754c67354d592b2f304d5a4b6f52744d547042336a7a72797550485a597841626b3657475367574366346a372f506b687a3271616a6f326b556476494558544a375871736538562b464d594b4f415a4e513d3d", verdictType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // invokeExact needs the exact (boolean)Boolean type, which Linkage.site already
            // confirmed against verdictType.
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType verdictType() {
        Class<?>[] parameters = { boolean.class };
        return MethodType.methodType(Boolean.class, parameters);
    }

    /**
     * Passes the same encoded name and type as verdictTrue, so both resolve the same target; only
     * the cache cell differs.
     */
    private static Boolean verdictFalse(boolean p0) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "776a43395a584e31736b5a6e596d4c644a754c67354d592b2f304d5a4b6f52744d547042336a7a72797550485a597841626b3657475367574366346a372f506b687a3271616a6f326b556476494558544a375871736538562b464d594b4f415a4e513d3d", verdictType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Same pattern with cell 4 and a no-argument void target; a stored failure or a throw from the
     * target reaches the caller through rethrow.
     */
    private static void init() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7854546c61446876736b5a7a4a6843445a384731745a67652b3073534b5a786e4d4877512f586e4279737159507639444753714562544638622f31357763724b6d4747454e424a323532394566336633654b61733038646c6a4542755470595a4d333056", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType initType() {
        Class<?>[] parameters = {  };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Accepts Object so the call matches the (Object)UseEntityAction site type exactly; the
     * constructor passes the event cast to AbstractUseEntity.
     */
    private static UseEntityAction classify(Object p0) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7854546c61446876736b5a7a4a6843445a384731746563652b3073534b5a786e6233686e396e725a774c54504e4c3946506d32365232346a4650554e76644c416d586e69534442382f45526c4f6b48634f755331744963652b7a52744b654d5954774d512f584c6873634c735970784262436a67477a4e2b", classifyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The returned action is compared with ATTACK by identity in the handler.
            return (UseEntityAction) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType classifyType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(UseEntityAction.class, parameters);
    }
}
