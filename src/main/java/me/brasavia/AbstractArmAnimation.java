/*
 * A packet wrapper whose ordinal, construction hook and visitor dispatch each run through a call
 * site that is linked lazily on first use. The static initializer resolves count, the constructor
 * runs the init site, and handle runs the visit site. Each site is linked by invoking the
 * bootstrap handle from bootstrapHandle with this class's lookup, an encoded descriptor and the
 * expected type. The result, or the LinkageError raised while linking, is cached in one slot of
 * the shared Linkage.cells array. A cached error is rethrown on every later use.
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

public abstract class AbstractArmAnimation extends PacketWrapper
{
    /**
     * Class-wide ordinal, resolved once during class initialization through the call site in slot
     * 0, so every instance reports the same value.
     */
    private static final int count;

    /**
     * Every construction invokes the init site. The first construction links slot 2, and if that
     * link failed, each later constructor call rethrows the same cached error.
     */
    public AbstractArmAnimation() {
        initSite();
    }

    @Override
    public int ordinal() {
        return count;
    }

    /**
     * Passes this packet to the visitor through the slot 3 site, whose target must have type
     * (Object, AbstractArmAnimation)void.
     */
    @Override
    public void handle(PacketVisitor visitor) {
        visitSite(visitor, this);
    }

    /**
     * Reads slot 0 and links it only when empty. If two threads race, keep stores the first result
     * and both threads use it. A LinkageError from bootstrapHandle or from Linkage.site is cached
     * rather than thrown, so it resurfaces on the invoke below.
     */
    private static int initCount() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                final MethodType methodType = countType();
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f6e724752782f706d32702b56624e444c6a693970397776707873317237564c50512f4d516b39487774696a55613146536357745645356337416475413850532f5379796643726330693145636359634d793361783941733052733d", methodType), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the (int) cast so the symbolic type is ()int, matching countType;
            // without it the call fails with WrongMethodTypeException.
            return (int) ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass rethrows any throwable, checked ones included, without wrapping; the leading
            // throw only satisfies the compiler because pass never returns.
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 caches a handle to the static bootstrap method OOO0OO00OOO. Every site link calls
     * this first, so a failed lookup here is also cached in the slot of whichever site asked.
     * ReflectiveOperationException is converted by failure so it fits the LinkageError-only cache.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                final MethodType decodeType = decodeType();
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AbstractArmAnimation.class, "OOO0OO00OOO", decodeType), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error2) {
                linked = Linkage.keep(1, null, error2);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters match how Linkage.site calls the bootstrap: lookup, encoded string,
     * then requested type.
     */
    private static MethodType decodeType() {
        final Class<?>[] ptypes = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, ptypes);
    }

    // args: kind, name and descriptor strings, the lookup (whose toString() names the class) and the call-site type
    public static Object OOO0OO0O000(final Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) OOO0OO00OO0(Integer.parseInt((String)(args[0x277C ^ 0x277F])), args[0x28DF ^ 0x28DB], Class.forName((String)(args[0x77B9 ^ 0x77B9])), args[0xF84 ^ 0xF85], MethodType.fromMethodDescriptorString((String)(args[0x2129 ^ 0x212B]), Class.forName(args[0x79B9 ^ 0x79BD].toString()).getClassLoader()), Class.forName(args[0x4FDF ^ 0x4FDB].toString()))).asType((MethodType)(args[0x5E18 ^ 0x5E1D]));
        }
        catch (Throwable t) {
            throw t;
        }
    }

    // Bootstrap: hex -> Base64 -> XOR-decoded descriptor, split into its parts and linked as a constant call site
    public static Object OOO0OO00OOO(Object lookup, final Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0x71A0 ^ 0x71A0; i < ((String)encoded).length(); i += 2) {
            // Each pair of hex digits becomes one char, so six digits give three chars. With an
            // odd length, Math.min keeps the last substring in range, and the final lone digit is
            // parsed by itself.
            stringBuilder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x7F78 ^ 0x7F7A), ((String)encoded).length())), 0x69FD ^ 0x69ED));
        }
        // Input that is not valid Base64 throws IllegalArgumentException here.
        final byte[] decode = Base64.getDecoder().decode(stringBuilder.toString());
        final byte[] array = new byte[decode.length];
        final byte[] array2 = new byte[0xF1CB ^ 0xF1DB];
        array2[0x4140 ^ 0x4145] = (byte)(0xFFFF9863 ^ 0x6FC);
        array2[0x441F ^ 0x441B] = (byte)(0x5F0C ^ 0x2A76);
        array2[0x1E61 ^ 0x1E61] = (byte)(0xFFFFD34E ^ 0xFFFFC7DD);
        array2[0xB5FF ^ 0xB5FD] = (byte)(0x2D78 ^ 0xFFFFB890);
        array2[0x4064 ^ 0x4069] = (byte)(0xFFFFC7DD ^ 0xFFFFE1AA);
        array2[0xC04A ^ 0xC04C] = (byte)(0x12B3 ^ 0x1249);
        array2[0x1DC5 ^ 0x1DC2] = (byte)(0x183E ^ 0x563A);
        array2[0x6CDA ^ 0x6CD4] = (byte)(0x6776 ^ 0x6EFB);
        array2[0x2EDE ^ 0x2ED5] = (byte)(0xFFFFBC6C ^ 0x2E1E);
        array2[0x30AD ^ 0x30A5] = (byte)(0x6A0B ^ 0x6A06);
        array2[0x77C ^ 0x77F] = (byte)(0x46C7 ^ 0x1AEC);
        array2[0x27D2 ^ 0x27D3] = (byte)(0x6691 ^ 0x6C8E);
        array2[0x5801 ^ 0x580B] = (byte)(0xFFFF9AB5 ^ 0xD36);
        array2[0x642 ^ 0x64D] = (byte)(0xFFFFF182 ^ 0xFFFFF015);
        array2[0x3B0 ^ 0x3B9] = (byte)(0xFFFFE461 ^ 0xFFFFE45E);
        // The key repeats every array2.length bytes, so byte j is XORed with key entry j modulo
        // that length.
        for (int j = 0x7D52 ^ 0x7D52; j < decode.length; ++j) {
            final byte b = array2[j % array2.length];
            array[j] = (byte)(decode[j] ^ b);
        }
        // The split limit leaves any further separators inside the last part instead of producing
        // extra parts. The bytes are turned into text with the platform default charset.
        final String[] split = new String(array).split("NEn3ZWPC", 0x7789 ^ 0x778D);
        final Object[] array3 = new Object[0x7D61 ^ 0x7D67];
        System.arraycopy(split, 0x725E ^ 0x725E, array3, 0xF ^ 0xF, 0x3 ^ 0x7);
        // The lookup and the call-site type fill the slots after the string parts, where
        // OOO0OO0O000 expects them.
        array3[0x67D ^ 0x679] = lookup;
        array3[0x6551 ^ 0x6554] = type;
        final Object handle = OOO0OO0O000(array3);
        return OOO0OO00O0O(handle);
    }

    /**
     * Type of the count site: no parameters, int result.
     */
    private static MethodType countType() {
        final Class<?>[] ptypes = new Class<?>[0];
        return MethodType.methodType(Integer.TYPE, ptypes);
    }

    /**
     * Same lazy, cached linking as initCount, using slot 3 and the (Object,
     * AbstractArmAnimation)void type from visitType.
     */
    private static void visitSite(Object visitor, final AbstractArmAnimation target) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                final MethodType visitType = visitType();
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f6e724752782f706d32702b56624e444c6a693970364d767032524b7237564c5133727451566f6733645437666f5a504676713051574d4d325356514e4b58622f6e724852782f706d32702b56624e444c7a693970397776707873317237564c50512f4d516b39487774696a4a4d46394e4e71554e31646f307a4578513753756f673d3d", visitType), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        // The visitor is declared Object and there is no cast on the void call, so the argument
        // and return types exactly match visitType as invokeExact requires.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(visitor, target);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType visitType() {
        final Class<?>[] ptypes = { Object.class, AbstractArmAnimation.class };
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    static {
        // Runs during class initialization. If linking or the invoke throws here, initialization
        // fails and the class cannot be used afterward.
        count = initCount();
    }

    /**
     * Wrapping the handle in a ConstantCallSite fixes the target permanently. A null handle throws
     * NullPointerException.
     */
    public static Object OOO0OO00O0O(Object mh) {
        return new ConstantCallSite((MethodHandle)mh);
    }

    /**
     * Same pattern as initCount, using slot 2 and a ()void target, with no arguments passed.
     */
    private static void initSite() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                final MethodType initType = initType();
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f6e724752782f706d32702b56624e444c6a693970364e51324751317237564c50512b7a505441347774696a5561314653635774564534507a4430774f4d4c596f792b6e477a585276326f2b5a64516951312b6b7764316168686767794b70485067617a", initType), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType initType() {
        final Class<?>[] ptypes = new Class<?>[0];
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * One kind constant selects findStatic and another selects findVirtual. Any other value falls
     * through to findSpecial with caller as the special caller. Arguments of the wrong runtime
     * type fail with ClassCastException.
     */
    public static Object OOO0OO00OO0(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (((Integer)kind).intValue() == (0x4CCA ^ 0x4D4C)) ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type) : ((((Integer)kind).intValue() == (0x7742 ^ 0x4DCD)) ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller));
    }

    /**
     * A cache entry holding either a linked value or the LinkageError that linking produced, never
     * replaced once stored.
     */
    private static final class Linkage
    {
        /**
         * One slot per linked item, indexed by the fixed numbers the callers pass.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only while the slot is still null. The method then
         * returns whatever the slot holds, so a thread that lost the race uses the winner's value
         * or error, not its own.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }

        /**
         * A cached error is rethrown on every call, so one failed link fails all later uses the
         * same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap and accepts only a CallSite whose target type equals the requested
         * MethodType. Errors propagate unchanged, while other throwables become
         * BootstrapMethodError, itself a LinkageError, so callers cache it.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[0x0 ^ 0x2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup. Its result is
         * passed through an identity handle for the class given as the third argument, which casts
         * it to that class.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[0x2 ^ 0x0]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the checks run in order and the last
         * match wins; anything unmatched becomes IncompatibleClassChangeError. For example, a
         * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }

        /**
         * T is inferred as RuntimeException at the call sites, so checked throwables escape
         * without being declared. The method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }

        static {
            // Four slots: the count site, the bootstrap handle, the init site and the visit site.
            cells = new AtomicReferenceArray<Linkage>(4);
        }
    }
}
