/*
 * Counts flying packets that pass any of the isSteering, isMoving or isRiding tests while isLevel
 * on getData(playerData) with VEHICLE is below 1, and flags once the count passes 100. A
 * steer-vehicle packet clears the count at the next flying packet. Each helper links itself on
 * first use: its slot in Linkage.cells is filled once with a ConstantCallSite that the bootstrap
 * method builds from an encoded string, and later calls reuse that site. A link failure is stored
 * in the slot too, so the helper rethrows it on every call.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

@CheckInfo(
        friendlyName = "InvalidSteer",
        type = CheckType.BAD_PACKETS,
        subType = "B3",
        version = ReleaseStage.RELEASE,
        maxViolations = 10,
        minViolations = -2.0
)

public class InvalidSteerB3 extends Check implements PacketVisitor {

    int level;
    /**
     * Set by a steer-vehicle packet and cleared by the next flying packet, which also zeroes
     * counter at that point.
     */
    boolean onVehicleC0C;
    /**
     * Length of the current run of qualifying packets; it is not capped, so each further packet
     * past 100 flags again.
     */
    int counter;

    /**
     * Each construction runs the cell-0 target, but the bootstrap for that cell runs only while
     * the cell is still empty.
     */
    public InvalidSteerB3() {
        initialize();
    }

    @Override
    public void handle(AbstractSteerVehicle<?> event) {
        onVehicleC0C = true;
    }

    /**
     * Uses the loader of the class named by the lookup's string form to parse the descriptor, and
     * passes that class as the caller for findSpecial; asType then adapts the handle to
     * parameters[5] and fails there if the types cannot be converted.
     */
    public static Object resolveHandle(Object[] parameters) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // parameters: owner class, member name, descriptor, lookup kind, lookup, call-site type
            return ((MethodHandle) findHandle(Integer.parseInt((String) parameters[3]), parameters[4],
                    Class.forName((String) parameters[0]), parameters[1],
                    MethodType.fromMethodDescriptorString((String) parameters[2],
                            Class.forName(parameters[4].toString()).getClassLoader()),
                    Class.forName(parameters[4].toString())))
                    .asType((MethodType) parameters[5]);
        } catch (Throwable thrown) {
            // Precise rethrow lets the throwable leave unchanged while the declared checked
            // exceptions still satisfy the compiler.
            throw thrown;
        }
    }

    /**
     * Access checks are those of the given lookup, and an unrecognised kind number falls through
     * to findSpecial instead of failing.
     */
    public static Object findHandle(Object parameter, Object parameter2, Object parameter3, Object parameter4, Object parameter5, Object parameter6) throws IllegalAccessException, NoSuchMethodException {
        // kind 168 resolves a static method, 13116 a virtual one, anything else a special one
        return ((Integer) parameter).intValue() == 168
                ? ((MethodHandles.Lookup) parameter2).findStatic((Class<?>) parameter3, (String) parameter4, (MethodType) parameter5)
                : ((Integer) parameter).intValue() == 13116
                ? ((MethodHandles.Lookup) parameter2).findVirtual((Class<?>) parameter3, (String) parameter4, (MethodType) parameter5)
                : ((MethodHandles.Lookup) parameter2).findSpecial((Class<?>) parameter3, (String) parameter4, (MethodType) parameter5, (Class<?>) parameter6);
    }

    /**
     * A constant site never changes target, so the handle resolved at first link serves every
     * later call.
     */
    public static Object toCallSite(Object parameter) {
        return new ConstantCallSite((MethodHandle) parameter);
    }

    /**
     * Example: if isLevel stays below 1 and a test passes on every packet, the 101st packet brings
     * counter to 101 and flags; a steer packet arriving earlier zeroes it at the following flying
     * packet instead.
     */
    @Override
    public void handle(AbstractFlying<?> packet) {
        if (isLevel(getData(playerData), StatType.VEHICLE) < 1) {
            if (isSteering(packet) || isMoving(packet) || isRiding(packet)) {
                counter += 1;
            }
        } else {
            counter = 0;
        }
        // Checked after the increment, so the packet that sees the steer flag is counted and then
        // cleared, and cannot flag.
        if (onVehicle()) {
            counter = 0;
            onVehicleC0C = false;
        } else if (counter > 100) {
            flag(this);
        }
    }

    private boolean onVehicle() {
        return onVehicleC0C;
    }

    /**
     * Bootstrap for every cell except 1: it receives the lookup, the encoded string and the
     * expected MethodType, and returns a ConstantCallSite for the member the string names.
     */
    public static Object O00O00O00OOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // the descriptor is hex-encoded Base64 of XOR-encrypted text
        final StringBuilder sb = new StringBuilder();

        // Each pair of hex digits becomes one char, e.g. "4a" gives 74; Math.min lets an odd last
        // digit be parsed alone.
        for (int i = 0; i < (((String) encoded).length()); i += 2) {
            sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }

        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] decrypted = new byte[decode.length];
        // ISO-8859-1 gives one byte per key char, and the key repeats by index, so with a key of
        // length n byte n is XORed with key[0] again.
        final byte[] key = "KEY_PLACEHOLDER".getBytes(StandardCharsets.ISO_8859_1);

        for (int i = 0; i < decode.length; i++) {
            final byte keyByte = key[i % key.length];
            decrypted[i] = (byte) (decode[i] ^ keyByte);
        }
        // new String uses the platform default charset; the limit of 4 keeps extra separators
        // inside the last part, and fewer than four parts makes the copy below throw.
        final String[] split = new String(decrypted).split("FfA7I8bm", 4);
        final Object[] fin = new Object[6];
        System.arraycopy(split, 0, fin, 0, 4);
        fin[4] = lookup;
        fin[5] = type;
        return toCallSite(resolveHandle(fin));
    }

    private static void initialize() {
        Linkage linked;
        // The bootstrap runs only while the slot is empty; a thread that loses the race in keep
        // uses the entry already stored.
        if ((linked = Linkage.cells.get(0)) == null)
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), (String) "6251584f35594247567a47443631682b61475634476a4176304d617141486b51774c465941485a6c423255774a6f6249306e6b4f505a32784a7742325a51646c4d4643767561703255423748794641744b774a68664559476f6236734346517977626451", initType()), null);
            } catch (LinkageError error) {
                // Storing the error makes later constructions throw the same LinkageError rather
                // than try to link again.
                linked = Linkage.keep(0, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle to the bootstrap method, which the seven other cells all share.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked;
        if ((linked = Linkage.cells.get(1)) == null)
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvalidSteerB3.class, "O00O00O00OOO", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become LinkageErrors so they can be stored like link errors.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, (Class<?>) (Object.class), Object.class, Object.class);
    }

    private static MethodType initType() {
        return MethodType.methodType(void.class);
    }

    private static int isLevel(Object parameter, StatType parameter2) {
        // The target must have exactly the type (Object, StatType)int or invokeExact fails.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), (String) "6251584f35594247567a47443631682b61475634476b3951304c6e5641486b51774c456e66335961654755774a6f6249306e6b4f505a336d4454734154416b6453566943354d3138577a7266375130354a305137514442527a38625641486c76774c456e41416c6c63774e4a4a6f6249306e6b4f505a32775733353348413d3d", levelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        try {
            // Removing the (int) cast would make the call type return Object, which no longer
            // matches and throws WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(parameter, parameter2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType levelType() {
        return MethodType.methodType(Integer.TYPE, (Class<?>) (Object.class), StatType.class);
    }

    /**
     * The Object parameter makes the exact call type (Object)PlayerStats, the type dataType
     * declares and site checks.
     */
    private static PlayerStats getData(Object parameter) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), (String) "6251584f35594247567a47443631682b61475634476a4176304c6e5666336c7674756370654138534b6b646e425a54646a464e644f6f4c4d4354384154416b6453566943354d305a656a4b56726751714d45736d575770513061617141415951774c465966335a6c42786f774c3943353151423562387648446735785933424962564854754e5147", dataType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        try {
            return (PlayerStats) ((CallSite) linked.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType dataType() {
        return MethodType.methodType(PlayerStats.class, (Class<?>) (Object.class));
    }

    /**
     * The Object parameter keeps the call type at (Object)boolean, matching checkType; invokeExact
     * compares static types, so the packet must not be passed with a narrower declared type.
     */
    private static boolean isSteering(Object parameter) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), (String) "6251584f35594247567a47443631682b61475548476a4251304d617166336b517637465966776b6165426f774a6f6249306e6b4f505a336f477838705751354d5156657073596464486e61717877344f63574e775347315230376a5542673d3d", checkType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType checkType() {
        return MethodType.methodType(Boolean.TYPE, (Class<?>) (Object.class));
    }

    private static boolean isMoving(Object parameter) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), (String) "6251584f35594247567a47443631682b61475548476a4251304d617166336b517637465966776b6165426f774a6f6249306e6b4f505a336f47776730525431455a436147794e4a35446a3264715545564145774a48556c59677554554177647578673d3d", checkType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean isRiding(Object parameter) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), (String) "6251584f35594247567a47443631682b61475548476a4251304d617166336b517637465966776b6165426f774a6f6249306e6b4f505a336f47774d7052534e735a694858774e31535733665a3279347042783042456d494e306272554151413d", checkType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Called as a statement, so the exact call type returns void, matching flagType.
     */
    private static void flag(Object parameter) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null)
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), (String) "6251584f35594247567a47443631682b61475634476b3951304d617141486c7674756370654138534b6b646f41593774695656674e702f744354737652535a735a694858774e31535733665a3179347042783042456d494e306272554151413d", flagType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(parameter);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType flagType() {
        return MethodType.methodType(Void.TYPE, (Class<?>) (Object.class));
    }

    /**
     * One immutable result per cell: the linked value or the error that stopped linking, never
     * replaced once stored.
     */
    private static final class Linkage {

        /**
         * Slots: 0 initialize, 1 bootstrap handle, 2 isLevel, 3 getData, 4 isSteering, 5 isMoving,
         * 6 isRiding, 7 flag.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty cell and the read returns whichever entry won,
         * so racing threads share one entry even if the bootstrap ran more than once.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Checks that the bootstrap returned a CallSite whose target type equals arguments[2]; the
         * exceptions thrown here are caught below and wrapped, so callers see a
         * BootstrapMethodError, a LinkageError their catch blocks store.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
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
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a Lookup as the first of at least two bootstrap parameters; the identity handle
         * for arguments[2] converts the result to that class through invoke.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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
         * Example: a NoSuchMethodException without a cause becomes a NoSuchMethodError caused by
         * it; a LinkageError cause is returned as is, and unlisted kinds stay
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            Object error;
            if (thrown.getCause() instanceof LinkageError) {
                error = (LinkageError) thrown.getCause();
            } else {
                error = new IncompatibleClassChangeError(thrown.getMessage());
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                ((LinkageError) error).initCause((Throwable) (thrown.getCause() == null ? thrown : thrown.getCause()));
            }

            return (LinkageError) error;
        }

        /**
         * T is inferred as RuntimeException at each call, so checked throwables leave unchanged;
         * the return type only lets callers write throw pass(...) so the compiler sees the path
         * end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
