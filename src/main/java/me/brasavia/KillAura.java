/*
 * Detects one KillAura pattern from three packet handlers that share two per-instance flags: an
 * attack use-entity packet sets attack, a block placement whose coordinates all differ from fixed
 * values sets place, and each flying packet reports when both are set and then reassigns both.
 * Every external call (reading the event action, the placed position and its coordinates, and
 * reporting) goes through a private static helper that lazily links a call site. Each link decodes
 * a hex string, Base64 and a repeating XOR key into the owner class, method name and descriptor,
 * then looks up a matching method handle. Linked sites and link failures are cached per cell in
 * Linkage.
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

/**
 * The annotation gives the KillAura check subtype M, release stage RELEASE and a violation limit
 * of 10.
 */
@CheckInfo(type = CheckType.KILL_AURA, subType = "M",
        friendlyName = "KillAura", version = ReleaseStage.RELEASE,
        unsupportedServerAtleast = ServerVersion.v1_11_R1,
        maxViolations = 10)
public class KillAura extends Check implements PacketVisitor
{
    /**
     * Instance state shared across the three handlers, so the flags carry over from earlier
     * packets to the next flying packet handled by the same check instance.
     */
    private boolean place, attack;

    @Override
    public void handle(final AbstractUseEntity<?> event)
    {
        // Only the ATTACK action touches the flag; other actions leave it as it was.
        if (eventType(event) == UseEntityAction.ATTACK)
        {
            this.attack = (0x2678 ^ (int) 8623432558064969337L) != 0;
        }
    }

    @Override
    public void handle(final BlockPlacement event)
    {
        // Reads the block position once and reuses it for all three coordinate reads.
        final BlockPos packet = packetInfo(event);
        // Because the tests are joined with &&, a single coordinate equal to its constant is
        // enough to skip setting place.
        if (positionX(packet) != (0xffffbf1a ^ (int) -7488027489164312347L)
                && positionY(packet) != ((int) -6984324114215317580L ^ 0xffffb04b)
                && positionZ(packet) != (0xffff9ce0 ^ 0x631f))
        {
            this.place = ((int) -7833325447965291605L ^ 0x4baa) != 0;
        }
    }

    @Override
    public void handle(final AbstractFlying<?> event)
    {
        // Reports only when both an attack and a qualifying placement were seen since the flags
        // were last reassigned here; the flags are reassigned after the check, so this packet's
        // report uses the state built up before it.
        if (this.place && this.attack)
        {
            sendAction(this, "", 1.0, (0x1081 ^ (int) 1766826499056341120L) != 0);
        }
        int i = 0x2415 ^ 0x2415;
        this.attack = (0x2ad ^ (int) -3994935182942534995L) != 0;
        this.place = (0x2cec ^ (int) -5427474967077835540L) != 0;
    }

    /**
     * Builds the handle from the slots that O00000000OO filled: a decimal lookup kind, the Lookup,
     * the owner class name, the method name, a descriptor resolved with the class loader of
     * another named class, and a caller class for findSpecial. The result is then adapted with
     * asType to the requested call-site type.
     */
    public static Object resolveHandle(Object[] args)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x6e02 ^ (int) 1950535079373598209L]),
                    args[0x6375 ^ (int) -257500168616647823L],
                    Class.forName((String) args[(int) 6299342139776049424L ^ 0x2110]),
                    args[0x4944 ^ (int) 5939216734098573637L],
                    MethodType.fromMethodDescriptorString((String) args[0x311 ^ (int) -925734914517630189L],
                            Class.forName(args[0x763d ^ (int) 1003568904561260089L].toString()).getClassLoader()),
                    Class.forName(args[0x3481 ^ (int) 5293738417148933253L].toString())))
                    .asType((MethodType) args[0x2c87 ^ 0x2c82]);
        } catch (Throwable e) {
            // Rethrows unchanged; the catch adds no handling.
            throw e;
        }
    }

    /**
     * A ConstantCallSite never changes its target, so each cell links exactly one handle for its
     * lifetime.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    // Bootstrap method: decodes the encoded target description and links it as a constant call site
    public static Object O00000000OO(Object lookup, Object encoded, Object type)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Reads the encoded string in steps of two characters, parsing each chunk with
        // Integer.parseInt into one char; Math.min clamps the last chunk when the length is odd.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x4405 ^ (int) 1276442436167549957L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                            .substring(i, Math.min(i + ((int) 4502482381822763199L ^ 0x20bd), ((String) encoded).length())),
                    0x55dd ^ (int) 3506895665391228365L));
        }
        // The rebuilt text is Base64, which is decoded into bytes and then XORed with the key.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] output = new byte[decoded.length];
        // placeholder key bytes
        byte[] key = new byte[16];
        // Byte i is XORed with key[i % 16], so the key repeats every 16 bytes; output keeps the
        // decoded length.
        for (int i = (int) -5629388496423614124L ^ 0x954; i < decoded.length; i++) {
            byte b = key[i % key.length];
            output[i] = (byte) (decoded[i] ^ b);
        }
        Object[] args = new Object[(int) -1370793680725576815L ^ 0x7397];
        // The decrypted text is split on a fixed separator with a limit and copied into args; the
        // lookup and type slots are filled right after, from the bootstrap arguments rather than
        // the text.
        System.arraycopy(new String(output).split("4esOkNHw", 0x2d8a ^ 0x2d8e), (int) 6177887521276444972L ^ 0x412c, args,
                0x2f49 ^ (int) -4433049592623255735L, 0x52f4 ^ (int) 338513194668544752L);
        args[(int) -3443355567026857353L ^ 0x1a73] = lookup;
        args[0x16ca ^ (int) -7033885949457066289L] = type;
        // Parse failures and lookup exceptions propagate to Linkage.site, which wraps non-Error
        // throwables in BootstrapMethodError.
        return toCallSite(resolveHandle(args));
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind code picks findStatic or findVirtual when it equals one of two constants; any
        // other code falls through to findSpecial with caller as the special caller.
        return ((Integer) kind).intValue() == (0x1c24 ^ 0x1c1c)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) 7373900338274782218L ^ 0x7dd7)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
                (Class) caller);
    }

    private static UseEntityAction eventType(Object event) {
        // Cell 0 holds the link for this call. If two threads race here, both may link, but keep
        // stores only the first result and both use it.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "506e736f432b47324c665568374e6c5658452f6c4b6878524e696a4c384150555a754f614b786c4f6e5730306533496d3537516c394479796a426339613574534a4459764b2b6d6c592f63333849674b4157726c4b3378524e6c65303848797248636e5a4b306b3073476b6364556776382f462b7247537a",
                                eventTypeMethodType()), null);
            } catch (LinkageError error) {
                // A LinkageError is cached as the cell's result, so later calls rethrow it from
                // get() instead of linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static signature to match the call-site type exactly: one
            // Object argument and a UseEntityAction result. Changing the cast or the argument type
            // gives WrongMethodTypeException.
            return (UseEntityAction) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            // pass rethrows checked throwables without wrapping; writing throw keeps the compiler
            // satisfied that the method ends here.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Caches in cell 1 a handle to the static O00000000OO with three Object parameters, shared by
     * every lazily linked site in this class.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KillAura.class, "O00000000OO", bootstrapMethodType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are turned into the matching LinkageError so they can be
                // cached and thrown unchecked like the others.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the cached error when the lookup failed, so callers never receive a null handle.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapMethodType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The call-site type used by eventType; Linkage.site rejects any site whose target type
     * differs from it.
     */
    private static MethodType eventTypeMethodType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(UseEntityAction.class, parameters);
    }

    /**
     * Same lazy-link pattern as eventType, using cell 2 and the BlockPos-returning type.
     */
    private static BlockPos packetInfo(Object event) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "506e736f432b47324c665568374e6c5658452f6c4b6d4d754e6c664c6a3379725a754f614b786c4f6e5730306533493336374d6c377a7670683141586335707848565a785436324d49663539366f77534532366d63474d764b53693038414f724862625a564431503769343262556b4d796f6737716d43783331453d",
                                packetInfoMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The BlockPos cast fixes the invokeExact return type, so it must match
            // packetInfoMethodType.
            return (BlockPos) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType packetInfoMethodType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BlockPos.class, parameters);
    }

    /**
     * Cells 3, 4 and 5 hold the X, Y and Z readers; all three share intMethodType.
     */
    private static int positionX(Object packet) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "506e736f432b47324c665568374e6c5658452f6c4b68777553566530384150555a754f614b786c4f6e5730306533492f734b552f31446e496f524e614b5a77754e6d314a444d71494f36706773643952",
                                intMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The int cast makes the exact call type (Object)int; a boxed cast would not match.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Each call builds a new MethodType, and site compares types with equals, so reuse of the same
     * instance is not needed.
     */
    private static MethodType intMethodType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int positionY(Object packet) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "506e736f432b47324c665568374e6c5658452f6c4b68777553566530384150555a754f614b786c4f6e5730306533492b734b552f31446e496f524e614b5a77754e6d314a444d71494f36706773643952",
                                intMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int positionZ(Object packet) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "506e736f432b47324c665568374e6c5658452f6c4b68777553566530384150555a754f614b786c4f6e57303065334939734b552f31446e496f524e614b5a77754e6d314a444d71494f36706773643952",
                                intMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reports through cell 6. The argument types at the exact call must stay Object, String,
     * double and boolean, with no result used, to match sendActionMethodType.
     */
    private static void sendAction(Object check, String message, double amount, boolean flag) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "506e736f432b47324c665568374e6c5658452f6c4b6d4e524e696a4c6a3379725a754f614b786c4f6e57303766326744364b5561386a337169424162623773754e6d314a444d71494f374d653749675345792b35657a31354b545477736958314e623274506c745734583867555730707a4c64397157577733413d3d",
                                sendActionMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        // Called as a statement so the exact type has a void return; assigning the result would
        // change the expected type.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(check, message, amount, flag);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType sendActionMethodType() {
        Class<?>[] parameters = {Object.class, String.class, double.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Lazily linked call sites, one cell per dynamic call; a link failure is kept and rethrown on every use
    private static final class Linkage {
        /**
         * Seven cells, indexed 0 to 6 by the helpers above; each slot is written once through
         * compareAndSet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only installs into an empty cell, and the re-read returns whatever won, so
         * concurrent linkers agree on one value or error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cell holds either a value or an error; the error is thrown on every call.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with lookup, encoded string and type, then requires a CallSite whose
         * target type equals arguments[2]. Errors pass through unchanged, and other throwables
         * become BootstrapMethodError.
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
         * A LinkageError cause is returned directly. Otherwise the error type follows the
         * exception: IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or
         * IncompatibleClassChangeError by default, with the original cause or the exception itself
         * attached.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
         * T is inferred as an unchecked type at call sites, so checked exceptions escape without a
         * throws clause; the declared RuntimeException return is never produced.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
