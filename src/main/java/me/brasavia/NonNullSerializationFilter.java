/*
 * Decides whether a value should be serialized by looking only at whether it is null, and runs a
 * lazily linked no-argument call each time an instance is built. link() asks bootstrapHandle for a
 * handle to bootstrap, then hands it to Linkage.site with this class's lookup, an encoded string
 * and the expected ()void type. bootstrap turns the string into the parts that resolveHandle
 * needs, findHandle performs the actual lookup, and wrap fixes the result in a ConstantCallSite.
 * Linkage.cells is shared by every instance: slot 0 holds the call site and slot 1 the bootstrap
 * handle, and each slot keeps its first stored success or failure for the life of the class.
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

class NonNullSerializationFilter implements SerializationFilter
{
    /**
     * Links slot 0 on first use, then invokes its target with no arguments. Any Throwable the
     * target raises, checked or not, leaves this method unchanged through pass. If linking failed
     * once, each later call rethrows the same cached LinkageError without running bootstrap again.
     */
    private static void link()
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
            try
            {
                // site checks that the bootstrap result is a CallSite whose target type equals
                // linkType(). That check is what keeps the invokeExact below from failing with a
                // type mismatch.
                linked = Linkage.keep(0, Linkage.site(NonNullSerializationFilter.bootstrapHandle(), MethodHandles.lookup(), "475545322b686230596253543762633550355055656b52724b4e6b38736b2b56304c6533527947547177564556436a6a4e383961364a6133794563686b36734652425258706a7a794d4b2b6b797430365a2f544e484151556264492b32444b7330623678", NonNullSerializationFilter.linkType()), null);
            }
            catch (LinkageError error)
            {
                // Caching the error, rather than leaving the slot empty, makes each later
                // construction fail at once with that same error.
                linked = Linkage.keep(0, null, error);
            }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown)
        {
            // Inferring T as RuntimeException lets any Throwable be thrown here without declaring
            // it. Writing it as a throw statement also ends the path for the compiler's flow
            // analysis.
            throw Linkage.<RuntimeException> pass(thrown);
        }
    }

    /**
     * Resolves the static bootstrap method once into slot 1. Reflective exceptions pass through
     * failure first, so whatever is cached is either a handle or a LinkageError that get() can
     * throw unchecked.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
            try
            {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(NonNullSerializationFilter.class, "bootstrap", NonNullSerializationFilter.bootstrapType()), null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        return (MethodHandle) linked.get();
    }

    /**
     * findStatic matches on the exact type, so this (Object, Object, Object)Object shape must stay
     * identical to bootstrap's declared signature.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Gives the ()void type that site checks against and that the invokeExact in link relies on.
     */
    private static MethodType linkType()
    {
        Class<?>[] parameters =
        {};
        return MethodType.methodType(void.class, parameters);
    }

    // Caches each resolved call site (or its linkage failure) by slot.
    private static final class Linkage
    {
        /**
         * Holds one entry per slot, and entries are never cleared. Only slots 0 and 1 are used
         * here, so two is enough.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only if the slot is still empty, and the slot is then
         * re-read. If two threads race on slot 0, both get back whichever entry landed first, so
         * both end up using the same call site or the same error.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * Hands back the cached value, or rethrows the cached error, so a failure repeats
         * identically on every use.
         */
        Object get()
        {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * arguments is (lookup, encoded text, expected MethodType), which is why index 2 is
         * compared against the target type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            }
            catch (Error error)
            {
                // Errors such as a LinkageError raised inside bootstrap pass through unwrapped.
                throw error;
            }
            catch (Throwable thrown)
            {
                // Anything else, including the reflective checked exceptions and an
                // IllegalArgumentException from malformed Base64, is wrapped so that callers only
                // have to handle Errors.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Needs a bootstrap handle whose first parameter is a Lookup and that takes at least two
         * parameters. Passing the result through identity on the Class at arguments[2] converts it
         * to that class, or fails if it cannot be converted.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the exception type picks the error:
         * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
         * IncompatibleClassChangeError. These exception types are siblings, so at most one branch
         * replaces the default.
         */
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            // Keeps the deepest useful cause: the original's own cause if it has one, otherwise
            // the original exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }

    /**
     * Takes the array filled by bootstrap. It parses the handle kind from a string, loads the
     * owning class and the caller class by name, and builds the method type from a descriptor
     * using the class loader of a named class. The resulting handle is adapted with asType to the
     * call-site type stored in the array.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try
        {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[(int) 8423573277217146258L ^ 0x4591]), args[(int) -6876583051413945983L ^ 0x185], Class.forName((String) args[0x6b3b ^ 0x6b3b]), args[(int) 6623737300201270552L ^ 0x6d19], MethodType.fromMethodDescriptorString((String) args[(int) -8816777558935713827L ^ 0x47df], Class.forName(args[(int) -7426268745665870965L ^ 0x38f].toString()).getClassLoader()), Class.forName(args[0x5e77 ^ 0x5e73].toString()))).asType((MethodType) args[(int) 5041004055913064605L ^ 0x6898]);
        }
        catch (Throwable e)
        {
            // Because e is effectively final, this precise rethrow only propagates the checked
            // exceptions that the try body can raise, which matches the throws clause.
            throw e;
        }
    }

    // Picks a static, virtual or special lookup depending on the handle kind.
    public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException
    {
        // The caller argument is used only by findSpecial. The other two kinds ignore it.
        return ((Integer) kind).intValue() == (0xa37 ^ 0xaf3) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : (((Integer) kind).intValue() == ((int) -8259172159738340002L ^ 0x5658) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) caller));
    }

    // Decodes the hex and Base64 text, XORs it with the key and links the resulting handle.
    public static Object bootstrap(Object lookup, Object encoded, Object argument) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        StringBuilder builder = new StringBuilder();
        // Each step reads at most two characters as one number and appends it as a char. Math.min
        // keeps a trailing odd character from reading past the end of the string.
        for (int i = 0x3b05 ^ (int) 3372120257362672389L; i < ((String) encoded).length(); i += 2)
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x2d88 ^ 0x2d8a), ((String) encoded).length())), 0x580d ^ 0x581d));
        // result is the same length as data, because the XOR step below works one byte at a time.
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] result = new byte[data.length];
        // The key is filled entry by entry below. Any entry that is not assigned stays zero and
        // leaves its data byte unchanged.
        byte[] key = new byte[(int) -8616122601036565364L ^ 0x349c];
        key[(int) -5773738829663957424L ^ 0xe5d] = (byte) ((int) -6912433332412203439L ^ 0xffffc18d);
        key[(int) -197476609085667754L ^ 0x658] = (byte) ((int) -876105274627188602L ^ 0xffffe762);
        key[0x41c4 ^ 0x41cc] = (byte) (0x2768 ^ 0xffffd888);
        key[0x2ec0 ^ (int) 6402548640530837185L] = (byte) ((int) -8915985479497667329L ^ 0x2cdb);
        key[(int) -6613997392410676828L ^ 0x71ab] = (byte) ((int) 1258320410072606992L ^ 0x695a);
        key[0x77b ^ 0x778] = (byte) ((int) -4870394554617935487L ^ 0xffffb617);
        key[0xc57 ^ (int) -398575202746758051L] = (byte) (0x50f9 ^ 0xffffaf7e);
        key[0x3256 ^ (int) 45742608588223060L] = (byte) ((int) 3356597730158860049L ^ 0x5709);
        key[(int) -3473924661748664394L ^ 0x77bd] = (byte) ((int) 2592804110860304833L ^ 0x41c9);
        key[0x524 ^ (int) 3431418680385209636L] = (byte) ((int) 2290383377510973915L ^ 0x41af);
        key[0x640a ^ 0x640d] = (byte) (0xfffffadd ^ 0x507);
        key[(int) 8775853487041807731L ^ 0x577] = (byte) ((int) -9193713105832480926L ^ 0x6f11);
        key[(int) 8725863301826769561L ^ 0x7290] = (byte) ((int) -2868652646053426642L ^ 0xffffb5a9);
        key[0x3898 ^ (int) -8383252639638341484L] = (byte) ((int) -9217025720163751504L ^ 0x29a1);
        key[(int) -3741239964508068648L ^ 0x64dd] = (byte) (0x760a ^ 0xffff8988);
        // The key is reused cyclically through i % key.length. For a key of length L, byte L + 1
        // is combined with key[1].
        for (int i = 0xfe4 ^ 0xfe4; i < data.length; i++)
        {
            byte keyByte = key[i % key.length];
            result[i] = (byte) (data[i] ^ keyByte);
        }
        Object[] args = new Object[0x1a3b ^ (int) 581681439670540861L];
        // new String uses the platform default charset. The split limit caps how many pieces are
        // made. If fewer pieces than the copy count come out, arraycopy throws an
        // IndexOutOfBoundsException, which site wraps.
        System.arraycopy(new String(result).split("p0uDMZ2v", 0x5ce1 ^ (int) 1432255938336677093L), (int) 8405703129479275739L ^ 0x64db, args, 0x5071 ^ 0x5071, 0x3381 ^ (int) -2658114727888014459L);
        // The lookup and the expected call-site type fill the remaining slots, so resolveHandle
        // can search with this class's access and cast the result to the exact site type.
        args[(int) -5059798205735080400L ^ 0x6e34] = lookup;
        args[0x62d ^ (int) -5228113356975503832L] = argument;
        return NonNullSerializationFilter.wrap(NonNullSerializationFilter.resolveHandle(args));
    }

    /**
     * A ConstantCallSite can never be retargeted, so once a slot is cached it is bound for good.
     */
    public static Object wrap(Object handle)
    {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Every construction goes through link. Only the first one pays the cost of bootstrapping, and
     * later ones reuse the cached site in slot 0.
     */
    NonNullSerializationFilter()
    {
        NonNullSerializationFilter.link();
    }

    /**
     * Each branch compares a fixed constant with zero, so the answer depends only on whether value
     * is null.
     */
    @Override
    public boolean shouldSerialize(Object value)
    { return value != null ? (0xa47 ^ (int) -4176534311547172282L) != 0 : ((int) -4316606960439900459L ^ 0x46d5) != 0; }
}
