/*
 * Builds a switch map from the ordinals of BsonWriterState constants to small case labels,
 * reaching the enum's values array and each constant's ordinal through method handles rather than
 * direct calls. Each access site links lazily: it passes an encoded string to a shared bootstrap,
 * which decodes it into the owner class name, method descriptor and lookup kind, then resolves a
 * handle. The result, or the error from linking, is cached per site in Linkage's shared atomic
 * array, so each site links at most once. The static initializer fills the map after the array
 * field is sized from values().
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

class BsonWriterStateSwitchMap
{
    /**
     * Wraps the resolved handle in a ConstantCallSite, so a linked site's target never changes.
     */
    public static Object O0O00O00OO0O(Object target)
    {
        return new ConstantCallSite((MethodHandle) target);
    }

    // Bootstrap: decodes the hex/Base64 argument, XORs it with the key and resolves the method handle it describes
    public static Object O0O00O00OOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        // Collects one character per slice of the argument, starting every two characters;
        // Math.min clips the last slice so an odd length does not overrun.
        StringBuilder builder = new StringBuilder();

        for (int i = 0x0; i < ((String) encoded).length(); i += 0x2)
        {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0xbe4 ^ (int) -6989857939058062362L), ((String) encoded).length())), 0x3e3c ^ (int) 5968830224366845484L));
        }

        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        // XOR maps byte to byte, so the decrypted text has the same length as the decoded input.
        byte[] decrypted = new byte[decoded.length];
        // The key holds 0x4c9e ^ 0x4c8e = 16 bytes, filled by the assignments that follow.
        byte[] key = new byte[0x4c9e ^ 0x4c8e];
        key[0x4f46 ^ (int) 7461577809245261632L] = (byte) (0x6365 ^ (int) -8012663211864071352L);
        key[0x16e6 ^ 0x16e6] = (byte) ((int) 6083620432307579503L ^ 0xffff95ee);
        key[0x7de ^ (int) -2252979052790937636L] = (byte) (0x2c60 ^ (int) 2892220278362876977L);
        key[0x7e82 ^ (int) 1008382051071590027L] = (byte) (0xffffd5a1 ^ 0x2a29);
        key[0x2e6c ^ 0x2e6d] = (byte) ((int) 5810918858306894448L ^ 0x3a43);
        key[0x4bf2 ^ (int) -893302431054541832L] = (byte) (0x454a ^ (int) -357053782506322668L);
        key[(int) 7184285439191175552L ^ 0x5183] = (byte) (0xffffeac2 ^ (int) -8576434796824095406L);
        key[0x42d4 ^ 0x42d9] = (byte) (0xffffd364 ^ 0x2c99);
        key[0x726b ^ 0x7265] = (byte) ((int) 6447362415196664492L ^ 0xffff8d2c);
        key[0x282f ^ 0x2820] = (byte) (0xffffbdf3 ^ 0x4240);
        key[0x13a9 ^ 0x13ac] = (byte) ((int) -7991470073699090800L ^ 0x3eb1);
        key[0x4c4d ^ 0x4c49] = (byte) (0x61f ^ (int) 8477286743811294820L);
        key[(int) -3951869021879515694L ^ 0x45de] = (byte) (0xffff8798 ^ 0x7834);
        key[0x3105 ^ 0x310e] = (byte) (0x34e4 ^ (int) 7124588962894591125L);
        key[(int) -7590654989672892703L ^ 0x36e6] = (byte) (0xffff8d13 ^ (int) 3778667920138203895L);

        // Key bytes repeat cyclically, so input of any length is covered: byte 17 uses key[17 %
        // 16] = key[1].
        for (int i = 0x6fd9 ^ 0x6fd9; i < decoded.length; i++)
        {
            byte keyByte = key[i % key.length];
            decrypted[i] = (byte) (decoded[i] ^ keyByte);
        }

        Object[] parts = new Object[(int) -1931965350182630164L ^ 0x4cea];
        // The decrypted text is split on a fixed separator, and four pieces go to parts[0..3];
        // O0O00O0O0000 reads index 0 as the owner class name and index 2 as the method descriptor.
        System.arraycopy(new String(decrypted).split("5tAKI2cH", 0x4875 ^ (int) -5541223877377505167L), (int) -1917754987027360781L ^ 0x13f3, parts, 0x575a ^ 0x575a, 0x405f ^ 0x405b);
        // O0O00O0O0000 reads this slot's toString() as a class name, both to choose the loader for
        // the descriptor and as the caller class for findSpecial.
        parts[0x555f ^ 0x555b] = lookup;
        parts[0x1bd3 ^ (int) -7706492164611499050L] = type;
        // Linkage.site later rejects the call site unless its target type equals the type the
        // caller asked for.
        return O0O00O00OO0O(O0O00O0O0000(parts));
    }

    /**
     * Parses the lookup kind from a string part and loads the owner class. It rebuilds the
     * MethodType from the descriptor using the loader of the class named at parts[4], resolves the
     * handle, then adapts it with asType to the MethodType at parts[5]. A malformed kind string
     * fails with NumberFormatException, and an unknown class name with ClassNotFoundException.
     */
    public static Object O0O00O0O0000(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try
        {
            return ((MethodHandle) O0O00O00OOO0(Integer.parseInt((String) parts[(int) 1661359024437745907L ^ 0x58f0]), parts[0x65e8 ^ (int) 4516396031457388012L], Class.forName((String) parts[0x78ca ^ 0x78ca]), parts[(int) -6118365098529489158L ^ 0x7efb], MethodType.fromMethodDescriptorString((String) parts[0x6fab ^ 0x6fa9], Class.forName(parts[0x7279 ^ 0x727d].toString()).getClassLoader()), Class.forName(parts[0x50bb ^ 0x50bf].toString()))).asType((MethodType) parts[0x4ae8 ^ 0x4aed]);
        } catch (Throwable thrown)
        {
            throw thrown;
        }
    }

    /**
     * One code selects findStatic and a second findVirtual. Any other value falls through to
     * findSpecial with caller as the special caller, so an unexpected code fails only if that
     * lookup fails.
     */
    public static Object O0O00O00OOO0(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException
    {
        return ((Integer) kind).intValue() == (0x5981 ^ 0x5ac2) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == (0x5490 ^ 0x6359) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Returns the enum constants through call-site cell 0, linking it on first use. The cast and
     * the empty argument list give invokeExact the type ()BsonWriterState[], which must equal
     * valuesType() exactly, or the call throws WrongMethodTypeException.
     */
    private static BsonWriterState[] values()
    {
        Linkage linked = Linkage.cells.get(0);

        // Threads that both see null may link at the same time; Linkage.keep keeps only the first
        // stored result, and both callers return that one.
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "37465a2f2f4235585449707a346d354167724c502f4c45445964394c626d4b7254386475515a79797a344f78426958524d47676668306a2b5078335a6d504f473958496132556c435a6377703078496379644c7331766453502b4d5245527a4c54386352515a7a4e7a34504f664237664e42456431452f48626b475879505479796e706a387a4d5a4874453d", valuesType()), null);
            } catch (LinkageError error)
            {
                // The error is cached as well, so every later call rethrows it from get() instead
                // of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }

        try
        {
            return (BsonWriterState[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown)
        {
            // Rethrows the target's throwable unchanged, checked or not; the throw keyword only
            // satisfies the compiler.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Caches in cell 1 the handle to the bootstrap O0O00O00OOOO, which values() and all three
     * ordinal sites share.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);

        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BsonWriterStateSwitchMap.class, "O0O00O00OOOO", bootstrapType()), null);
            } catch (ReflectiveOperationException error)
            {
                // Converts reflective exceptions to the matching LinkageError, so the cache holds
                // only errors that get() can throw without declaring them.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * Must match O0O00O00OOOO's declared signature exactly (three Object parameters, Object
     * return) for findStatic to find it.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] parameters =
            {
                Object.class,
                Object.class,
                Object.class
            };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType valuesType()
    {
        Class<?>[] parameters =
            {
            };
        return MethodType.methodType(BsonWriterState[].class, parameters);
    }

    /**
     * Returns a constant's ordinal through cell 2. The int cast and the Object argument give
     * invokeExact the type (Object)int that ordinalType() declares.
     */
    private static int stateOrdinal(Object state)
    {
        Linkage linked = Linkage.cells.get(2);

        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "37465a2f2f4235585449707a346d354167724c502f4c45445964394c626d4b7254386475515a79797a344f78426958524d47676668306a6e4c4258466b2b486674456351327a49545471776f6f526445324c7a4c2b724e514761465045785856", ordinalType()), null);
            } catch (LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        }

        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(state);
        } catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType ordinalType()
    {
        Class<?>[] parameters =
            {
            Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Uses the same encoded string as stateOrdinal but its own cell 3, so it links separately and
     * caches its own result or error.
     */
    private static int stateOrdinal2(Object state)
    {
        Linkage linked = Linkage.cells.get(3);

        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "37465a2f2f4235585449707a346d354167724c502f4c45445964394c626d4b7254386475515a79797a344f78426958524d47676668306a6e4c4258466b2b486674456351327a49545471776f6f526445324c7a4c2b724e514761465045785856", ordinalType()), null);
            } catch (LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        }

        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(state);
        } catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Like stateOrdinal2, but with cell 4.
     */
    private static int stateOrdinal3(Object state)
    {
        Linkage linked = Linkage.cells.get(4);

        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "37465a2f2f4235585449707a346d354167724c502f4c45445964394c626d4b7254386475515a79797a344f78426958524d47676668306a6e4c4258466b2b486674456351327a49545471776f6f526445324c7a4c2b724e514761465045785856", ordinalType()), null);
            } catch (LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        }

        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(state);
        } catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    // Switch map from writer state ordinals to case labels
    static final int[] $SwitchMap$me$brasavia$verus$util$bson$AbstractBsonWriter$State = new int[values().length];

    /**
     * Runs after the array field is set, because static initialization follows textual order;
     * states with no entry keep label 0. Each entry has its own try, so a NoSuchFieldError for a
     * missing constant skips only that entry. INITIAL maps to 0x15c5 ^ 0x15c4 = 1, and
     * SCOPE_DOCUMENT to 0xa66 ^ 0xa65 = 3.
     */
    static
    {
        try
        {
            $SwitchMap$me$brasavia$verus$util$bson$AbstractBsonWriter$State[stateOrdinal(BsonWriterState.INITIAL)] = 0x15c5 ^ 0x15c4;
        } catch (NoSuchFieldError error)
        {
        }

        try
        {
            $SwitchMap$me$brasavia$verus$util$bson$AbstractBsonWriter$State[stateOrdinal2(BsonWriterState.VALUE)] = 0x63d5 ^ (int) 8947824514444583895L;
        } catch (NoSuchFieldError error)
        {
        }

        try
        {
            $SwitchMap$me$brasavia$verus$util$bson$AbstractBsonWriter$State[stateOrdinal3(BsonWriterState.SCOPE_DOCUMENT)] = 0xa66 ^ 0xa65;
        } catch (NoSuchFieldError error)
        {
        }
    }

    /**
     * An immutable record for one call site, holding either the linked value or the LinkageError
     * raised while linking.
     */
    private static final class Linkage
    {
        /**
         * Cell 0 is values(), cell 1 the bootstrap handle, and cells 2 to 4 the ordinal sites;
         * each site needs its own fixed index.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error)
        {
            // compareAndSet writes only into an empty cell, so if another thread stored first, its
            // entry is the one returned.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get()
        {
            if (error != null)
            {
                throw error;
            }

            return value;
        }

        /**
         * Calls the bootstrap with the lookup, the encoded string and the expected type. Errors
         * pass through as they are, and any other throwable, including the type checks below, is
         * wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                Object made = bootstrap.invokeWithArguments(arguments);

                if (!(made instanceof CallSite))
                {
                    throw new ClassCastException();
                }

                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                {
                    throw new WrongMethodTypeException();
                }

                return made;
            } catch (Error error)
            {
                throw error;
            } catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first of at least two parameters is a Lookup. The identity
         * handle for the class at arguments[2] casts the result, so a result of the wrong class
         * surfaces wrapped in BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) (arguments[2])).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error)
            {
                throw error;
            } catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns a LinkageError cause as it is. Otherwise the default
         * IncompatibleClassChangeError is replaced by the error matching the exception type, and
         * the original cause, or the exception itself, is kept as the cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError)
            {
                return (LinkageError) thrown.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());

            if (thrown instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as an unchecked type at the call and the cast is erased, so a checked
         * exception escapes without a throws clause.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }
}
