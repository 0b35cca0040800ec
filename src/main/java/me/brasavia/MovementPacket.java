/*
 * An immutable position-and-look value that carries ground, position, look and teleport flags,
 * whose offset helpers return new instances. The constructor and up() do not do their work
 * directly. They call through call sites that are linked on first use. Linking decodes a stored
 * string into a class name, member name, descriptor and lookup kind, then resolves a method
 * handle. The nested Linkage class keeps each linked site, or the error raised while linking it,
 * in a three-slot atomic array, so later calls reuse the stored result.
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

public class MovementPacket extends PositionWithLook implements MoveFlags {

    /**
     * The flags are set only in the constructor. add() copies ground, look and teleport but
     * computes pos from a constant expression.
     */
    private final boolean ground;
    private final boolean pos;
    private final boolean look;
    private final boolean teleport;

    /**
     * A ConstantCallSite fixes its target once it is built. The argument must be a MethodHandle,
     * or the cast throws ClassCastException.
     */
    public static Object createCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Compares the unboxed kind against two constant codes to choose findStatic or findVirtual.
     * Any other kind falls through to findSpecial, which uses specialCaller as the calling class.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind) == ((int) 3165059012144153529L ^ 0x4035)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type) :
                ((Integer) kind) == ((int) -575139890946108266L ^ 0x5307)
                        ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type) :
                        ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) specialCaller);
    }

    @Override
    public boolean isGround() {
        return ground;
    }

    /**
     * Delegates to the linked offset target with dy of 1.0. The resulting packet is whatever that
     * target returns.
     */
    public MovementPacket up() {
        return offset(this, 0.0, 1.0, 0.0);
    }

    // Decodes the hex, Base64 and XOR encoded call site description and links it
    public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0x46d2 ^ (int) -3987662441805756718L; i < ((String) encoded).length(); i += 2) {
            // Math.min keeps the last slice inside the string when the length is odd, so it never
            // throws StringIndexOutOfBoundsException.
            sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) 3164559279814355251L ^ 0x2931), ((String) encoded).length())), (int) -6833205019890661543L ^ 0x4749));
        }
        // output has the same length as the decoded input. The key length is fixed by a constant
        // expression.
        byte[] input = Base64.getDecoder().decode(sb.toString()), output = new byte[input.length], key = new byte[0x5d20 ^ (int) 6726747301907291440L];
        key[(int) -260963690373690557L ^ 0x4b43] = (byte) (0x456f ^ (int) 5668381430762194198L);
        key[(int) -1711516090607074161L ^ 0x482] = (byte) (0xffffb5db ^ 0x4a33);
        key[(int) -5671399246583014822L ^ 0x5a58] = (byte) (0xffffe517 ^ 0x1aff);
        key[(int) 9060408045498019466L ^ 0x2e80] = (byte) (0x717e ^ (int) -479995524842229498L);
        key[0x1b24 ^ (int) 7379760589221927719L] = (byte) (0x55e6 ^ (int) 5744804283530892732L);
        key[0x5a1b ^ (int) -8604457018889053665L] = (byte) ((int) -1790931217026117840L ^ 0x0f19);
        key[0x1881 ^ (int) -1713101977216345971L] = (byte) (0xffffcdfc ^ 0x3243);
        key[(int) -2843520181064433485L ^ 0x00bc] = (byte) ((int) -27343492678130165L ^ 0xffff99dd);
        key[0x6ea2 ^ (int) -2018279577058513243L] = (byte) (0x0301 ^ 0x0345);
        key[0x2206 ^ 0x2203] = (byte) ((int) 4874404387625129025L ^ 0xffffabad);
        key[0x4094 ^ (int) -4446959917953171307L] = (byte) ((int) 1327984990067128451L ^ 0x789f);
        key[0x7c6f ^ (int) 3598497271886412902L] = (byte) ((int) 5050315789823919035L ^ 0xffffbc31);
        key[0x696b ^ 0x696d] = (byte) (0x2e48 ^ 0x2e4d);
        key[(int) 7598705111300339935L ^ 0x78d1] = (byte) (0xffffefc1 ^ (int) -3801615419299590063L);
        key[0x721e ^ (int) 6519922090911494678L] = (byte) ((int) -726620647286866652L ^ 0xffff82cc);
        // The key index wraps with i % key.length, so the key repeats over an input of any length.
        for (int i = 0x60fe ^ 0x60fe; i < input.length; i++) {
            byte s = key[i % key.length];
            output[i] = (byte) (input[i] ^ s);
        }
        Object[] arr = new Object[0x58d8 ^ 0x58de];
        // The split limit caps the number of pieces, and the surviving pieces fill fixed slots of
        // arr that resolve reads by index.
        System.arraycopy(new String(output).split("f6Fyrv7u", 0x7ca9 ^ 0x7cad), (int) 2732620964385797679L ^ 0x362f, arr, 0x6133 ^ (int) 3061328113062404403L, 0x1dfd ^ (int) 6700301792401432057L);
        // The lookup and the requested call-site type go into fixed slots after the decoded text
        // fields.
        arr[0x7069 ^ 0x706d] = lookup;
        arr[0x034e ^ 0x034b] = type;
        return createCallSite(resolve(arr));
    }

    /**
     * Shifts only x, y and z. The angles are copied, and construction runs initialize() again.
     */
    public MovementPacket add(double dx, double dy, double dz) {
        return new MovementPacket(x + dx, y + dy, z + dz, yaw, pitch, ground, ((int) -1441484916817635831L ^ 0x5608) != 0, look, teleport);
    }

    /**
     * initialize() runs last, after every field is assigned, and it runs on every construction,
     * including those from add().
     */
    public MovementPacket(double x, double y, double z, float yaw, float pitch, boolean ground, boolean pos, boolean look, boolean teleport) {
        super(x, y, z, yaw, pitch);
        this.ground = ground;
        this.pos = pos;
        this.look = look;
        this.teleport = teleport;
        initialize();
    }

    public boolean isTeleport() {
        return teleport;
    }

    /**
     * One slot names the class that is loaded, another names a class whose loader parses the
     * descriptor, and a third names the special caller. asType adapts the handle to the requested
     * type so that Linkage.site's type check passes.
     */
    public static Object resolve(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x1ace ^ (int) 2578512521283508941L]),
                    args[0x3100 ^ 0x3104], Class.forName((String) args[0x5b4f ^ 0x5b4f]),
                    args[(int) 4385540068849222875L ^ 0x4da],
                    MethodType.fromMethodDescriptorString((String) args[(int) 8176638251407250055L ^ 0x1285],
                            Class.forName(args[(int) -4892079595387331585L ^ 0x5bfb].toString()).getClassLoader()),
                    Class.forName(args[0x50c4 ^ (int) 1485287381304103104L].toString()))).asType((MethodType) args[0x56c ^ (int) 5823087733312062825L]);
        } catch (Throwable e) {
            // Rethrows unchanged, so ClassNotFoundException and the other reflective failures
            // reach the caller as they were thrown.
            throw e;
        }
    }

    @Override
    public boolean isLook() {
        return look;
    }

    @Override
    public boolean isPos() {
        return pos;
    }

    /**
     * Slot 0 is linked lazily. A LinkageError is stored too, so later calls rethrow the same error
     * instead of linking again.
     */
    private static MovementPacket offset(Object p0, double p1, double p2, double p3) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "46486e474e6b79615a437162344567786b616666356b6b737078566d6f306f4c7037704954342f596f4f5a4a65743463554a357a633533724847545a33746176433272664c77476f515144427868566c6b4954316f4268796d7a415a33536f4c703770494d50436e33356b325536647147614d31644e69365344765a33746176433272664c786a554e6e625a", offsetType()), null);
            } catch (LinkageError err) {
                linked = Linkage.keep(0, null, err);
            }
        }
        try {
            // invokeExact needs the exact (Object,double,double,double)MovementPacket type, which
            // offsetType supplies and site verifies.
            return (MovementPacket) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable t) {
            // pass lets checked throwables from the target escape without a throws clause.
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 caches the handle to bootstrap. failure converts reflective exceptions into
     * LinkageErrors so they can be stored alongside the others.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(MovementPacket.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException err) {
                linked = Linkage.keep(1, null, Linkage.failure(err));
            } catch (LinkageError err) {
                linked = Linkage.keep(1, null, err);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class[] ptypes = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, ptypes);
    }

    private static MethodType offsetType() {
        Class[] ptypes = new Class[]{Object.class, double.class, double.class, double.class};
        return MethodType.methodType(MovementPacket.class, ptypes);
    }

    /**
     * Slot 2 holds a no-argument void call site, linked and stored the same way as slot 0.
     */
    private static void initialize() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "46486e474e6b79615a437162344567786b616567356b6c543242566d33456f4c324c704954342b6e33356c4a65743463554a357a633532364e302b5070392b5a5353796e616d614b4d774b522b413433797343356742387172694e626d6a497830627041", initType()), null);
            } catch (LinkageError err) {
                linked = Linkage.keep(2, null, err);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType initType() {
        Class[] ptypes = new Class[]{};
        return MethodType.methodType(void.class, ptypes);
    }

    // Caches each linked call site, or the error raised while linking it
    private static final class Linkage {

        /**
         * Slot 0 is used by offset, 1 by bootstrapHandle and 2 by initialize.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot. When two threads race, the loser drops its
         * own result and returns the winner's, whether that is a value or an error.
         */
        static Linkage keep(int idx, Object val, LinkageError err) {
            cells.compareAndSet(idx, null, new Linkage(val, err));
            return cells.get(idx);
        }

        /**
         * Throws the stored error on every call, so a failed link keeps failing the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * args[2] must be the expected MethodType. A result that is not a CallSite, or whose
         * target type differs from it, is rejected. Errors pass through as they are, and other
         * throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object res = bootstrap.invokeWithArguments(args);
                if (!(res instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) res).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return res;
            } catch (Error err) {
                throw err;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is Lookup. identity on the
         * class in args[2] casts the bootstrap result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * If the cause is already a LinkageError it is returned as it is. Otherwise the exception
         * type maps to the matching error, with IncompatibleClassChangeError as the default, and
         * the cause is chained.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                err = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                err = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                err = new NoSuchFieldError(cause.getMessage());
            err.initCause(cause.getCause() == null ? cause
                    : cause.getCause());
            return err;
        }

        /**
         * The cast to T is erased, so a checked throwable is thrown unchecked. The
         * RuntimeException return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

}
