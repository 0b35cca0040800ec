/*
 * A packet wrapper that carries an int transaction id and links its ordinal and visitor dispatch
 * through lazily created call sites. The static initializer resolves count through slot 0, and
 * handle uses the visit site in slot 2. Both sites are linked by invoking the bootstrap handle
 * cached in slot 1 with this class's lookup, an encoded descriptor and the expected type. Results
 * or LinkageErrors are kept in a three-slot Linkage.cells array, so one failure is rethrown on
 * every later use.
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

public abstract class O00O0O0O0O0 extends PacketWrapper implements TransactionReply
{
    /**
     * Stored as int but exposed through id() as a short, so values outside the short range wrap
     * there while getId keeps them whole.
     */
    protected int id;

    /**
     * Class-wide ordinal resolved once at class initialization; identical for every instance.
     */
    private static final int count;

    /**
     * Dispatches this packet as a TransactionReply to the visitor through the slot 2 site.
     */
    @Override
    public void handle(PacketVisitor visitor) {
        visitSite(visitor, this);
    }

    @Override
    public int ordinal() {
        return count;
    }

    /**
     * The narrowing cast keeps the low 16 bits: an id of 70000 becomes 4464, since 70000 minus
     * 65536 is 4464.
     */
    @Override
    public short id() {
        return (short) id;
    }

    public int getId() {
        return id;
    }

    static {
        // A throw during linking or the invoke fails class initialization, and the class is
        // unusable from then on.
        count = initCount();
    }

    /**
     * Links slot 0 only when empty. A LinkageError is cached rather than thrown and resurfaces
     * from get, and a concurrent linker uses whichever result keep stored first.
     */
    private static int initCount() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                final MethodType methodType = countType();
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d526e55427a632b59584e3974397a47306a4b3957784e4d745673646545387456352f5a767241342b77512f453438464a6846434b4565527159475456615169425437504968344e646e4939374e343d", methodType), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The (int) cast makes the invokeExact symbolic type ()int, which must equal countType
            // exactly.
            return (int) ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass rethrows the original throwable unchanged, checked or not; the throw keyword is
            // only for the compiler.
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 1 caches the handle to the static bootstrap O00O0000OOO. A reflective failure is
     * converted to a LinkageError by failure so it can be cached, and any failure here also ends
     * up cached in the requesting site's slot.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                final MethodType decodeType = decodeType();
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(O00O0O0O0O0.class, "O00O0000OOO", decodeType), null);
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
     * Matches the three arguments Linkage.site supplies: lookup, encoded string and requested
     * type.
     */
    private static MethodType decodeType() {
        final Class<?>[] ptypes = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, ptypes);
    }

    // args: kind, name and descriptor strings, the lookup (whose toString() names the class) and the call-site type
    public static Object O00O000O000(final Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) O00O0000OO0(Integer.parseInt((String)(args[0x741A ^ 0x7419])), args[0x7E89 ^ 0x7E8D], Class.forName((String)(args[0x6807 ^ 0x6807])), args[0x17F7 ^ 0x17F6], MethodType.fromMethodDescriptorString((String)(args[0x7783 ^ 0x7781]), Class.forName(args[0xC42 ^ 0xC46].toString()).getClassLoader()), Class.forName(args[0xEF4 ^ 0xEF0].toString()))).asType((MethodType)(args[0x4C6B ^ 0x4C6E]));
        }
        catch (Throwable t) {
            throw t;
        }
    }

    // Bootstrap: hex -> Base64 -> XOR-decoded descriptor, split into its parts and linked as a constant call site
    public static Object O00O0000OOO(Object lookup, final Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0x2211 ^ 0x2211; i < ((String)encoded).length(); i += 2) {
            // Two hex digits per char, so eight digits give four chars. Math.min keeps the
            // substring in range when the length is odd.
            stringBuilder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x1092 ^ 0x1090), ((String)encoded).length())), 0x7EFB ^ 0x7EEB));
        }
        // Invalid Base64 throws IllegalArgumentException.
        final byte[] decode = Base64.getDecoder().decode(stringBuilder.toString());
        final byte[] array = new byte[decode.length];
        final byte[] array2 = new byte[0x3CE8 ^ 0x3CF8];
        array2[0x6940 ^ 0x694D] = (byte)(0x4F19 ^ 0x4F64);
        array2[0x69E2 ^ 0x69EC] = (byte)(0xFFFF966F ^ 0x69E2);
        array2[0x4F04 ^ 0x4F00] = (byte)(0xFFFFBFAB ^ 0xFFFFBFF9);
        array2[0x6AD6 ^ 0x6AD9] = (byte)(0x1337 ^ 0x135C);
        array2[0x56F1 ^ 0x56F2] = (byte)(0x56F6 ^ 0x569D);
        array2[0x16BF ^ 0x16BE] = (byte)(0x16BA ^ 0x16C6);
        array2[0x5678 ^ 0x5678] = (byte)(0x5678 ^ 0x5624);
        array2[0xBC3B ^ 0xBC32] = (byte)(0xBC37 ^ 0xBCEA);
        array2[0x1D94 ^ 0x1D93] = (byte)(0x1D97 ^ 0x1D8A);
        array2[0x2355 ^ 0x235D] = (byte)(0x2A93 ^ 0x2A9D);
        array2[0x6248 ^ 0x6242] = (byte)(0x7D49 ^ 0x7DA5);
        array2[0x279 ^ 0x27B] = (byte)(0xFFFF96B7 ^ 0xFFFF964D);
        array2[0x7566 ^ 0x7563] = (byte)(0x7574 ^ 0x753C);
        array2[0x8385 ^ 0x838E] = (byte)(0x26DD ^ 0x262A);
        array2[0x81BE ^ 0x81B2] = (byte)(0xFFFFE461 ^ 0xFFFFE49D);
        // The key is applied cyclically: byte j uses entry j modulo the key length.
        for (int j = 0x134D ^ 0x134D; j < decode.length; ++j) {
            final byte b = array2[j % array2.length];
            array[j] = (byte)(decode[j] ^ b);
        }
        // The limit keeps extra separators inside the last part; the text uses the platform
        // default charset.
        final String[] split = new String(array).split("YB5ILEvo", 0x6F6B ^ 0x6F6F);
        final Object[] array3 = new Object[0x3D1C ^ 0x3D1A];
        System.arraycopy(split, 0x3F63 ^ 0x3F63, array3, 0x110C ^ 0x110C, 0x21C8 ^ 0x21CC);
        // The lookup and call-site type follow the string parts, in the slots O00O000O000 expects.
        array3[0x170D ^ 0x1709] = lookup;
        array3[0x1944 ^ 0x1941] = type;
        final Object handle = O00O000O000(array3);
        return O00O0000O0O(handle);
    }

    private static MethodType countType() {
        final Class<?>[] ptypes = new Class<?>[0];
        return MethodType.methodType(Integer.TYPE, ptypes);
    }

    /**
     * Parameter types match visitType exactly, as invokeExact below requires; the target is typed
     * TransactionReply, not this class.
     */
    private static void visitSite(Object visitor, final TransactionReply target) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                final MethodType visitType = visitType();
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d526e55427a632b59584e3974397a47306a4b395732784d745352696545395356352f5a767241342b775130485a51505069314a63316566326236774f50734564444358446e306b5a57747673352b647a4579694a424e4d7456746942303953515a4b6a78374e4e776c7473544d70516578355a587a75556f4c4b4b4572785a6130584d", visitType), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        // A void invokeExact with argument types (Object, TransactionReply), equal to visitType.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(visitor, target);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType visitType() {
        final Class<?>[] ptypes = { Object.class, TransactionReply.class };
        return MethodType.methodType(Void.TYPE, ptypes);
    }

    /**
     * ConstantCallSite fixes the target for good; a null handle throws NullPointerException.
     */
    public static Object O00O0000O0O(Object mh) {
        return new ConstantCallSite((MethodHandle)mh);
    }

    /**
     * One kind value selects findStatic and another findVirtual; every other value uses
     * findSpecial with caller as the special caller.
     */
    public static Object O00O0000OO0(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (((Integer)kind).intValue() == (0x7906 ^ 0x783E)) ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type) : ((((Integer)kind).intValue() == (0x2059 ^ 0x11A5)) ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller));
    }
    /**
     * Cache entry holding either the linked value or the LinkageError from linking; entries are
     * never replaced.
     */
    private static final class Linkage
    {
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores only into an empty slot, then returns the slot's content, so racing threads all
         * use the first stored result.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }

        /**
         * Rethrows the cached error on each call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Accepts only a CallSite whose target type equals the requested type. Errors pass
         * through, and other throwables become BootstrapMethodError so callers can cache them.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[0xFE3 ^ 0xFE1])) {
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
         * Requires at least two bootstrap parameters with a Lookup first. The result is passed
         * through an identity handle for the class given as the third argument.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0 ^ 0x0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[0x1B3B ^ 0x1B39]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned directly. Otherwise the last matching instanceof picks
         * the error type, defaulting to IncompatibleClassChangeError, with the cause, or the
         * exception itself, attached.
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
         * T is inferred as RuntimeException, letting checked throwables escape undeclared. The
         * method never returns.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }

        static {
            // Three slots: the count site, the bootstrap handle and the visit site.
            cells = new AtomicReferenceArray<Linkage>(3);
        }
    }
}
