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
 * The {@code JsonConverter} implementation whose calls are linked through
 * call sites built from encoded method descriptions
 */
class RelaxedLongConverter implements JsonConverter {

    /**
     * resolve a method handle of the given kind
     *
     * @param kind   the kind of lookup (static, virtual or special)
     * @param lookup the lookup
     * @param owner  the class declaring the method
     * @param name   the method name
     * @param type   the method type
     * @param caller the special caller class
     * @return the method handle
     * @throws IllegalAccessException the exception during lookup
     * @throws NoSuchMethodException  if the method does not exist
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException,
            NoSuchMethodException {
        // A kind equal to the first constant selects findStatic and one equal to the second
        // selects findVirtual. Any other kind falls through to findSpecial, the only branch that
        // reads caller. Kind must be a non-null Integer, or unboxing throws.
        return (Integer) kind == (12990 ^ (int)7656081467738436562L) ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type) : ((Integer) kind == (15933 ^ (int)-205081432798758710L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name,
                (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller));
    }

    /**
     * call the convert
     * @param value the value to convert
     * @param target the receiver of the converted text
     */
    @Override
    public void convert(Object value, StrictJsonWriter target) {
        // value must be a Long, or the cast throws ClassCastException. This instance is passed as
        // the receiver, which becomes the call site's first argument.
        dispatchLong(this, (Long) value, target);
    }

    /**
     * The bootstrap method that decodes the method description
     * and returns a call site bound to it
     *
     * @param lookup  the lookup
     * @param encoded the encoded method description
     * @param type    the type of the call site
     * @return the new call site
     * @throws ClassNotFoundException if a described class is missing
     * @throws NoSuchMethodException  if the described method is missing
     * @throws IllegalAccessException if an exception is thrown during lookup
     */
    public static Object O0OOO0OO00OO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        final StringBuilder sb = new StringBuilder();
        // The encoded text is read two characters at a time, and each pair is parsed as a number
        // and appended as one char. For an odd length, Math.min makes the last piece a single
        // character. A pair not valid in the radix throws NumberFormatException.
        for (int i = (14108 ^ (int)-85857521528457444L); i < ((String) encoded).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 17496 ^ (int)-2200045535077841848L));
        }
        // The rebuilt characters must be valid Base64, or decode throws IllegalArgumentException.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        // result has the same length as the decoded bytes. Only the content changes.
        final byte[] result = new byte[decode.length];
        final byte[] xorKey = new byte[6332 ^ (int)-1313210616101463892L];
        xorKey[20602 ^ 20598] = (byte) ((int)-3063291767815139650L ^ 3729);
        xorKey[8816 ^ 8827] = (byte) ((int)6739503036948833434L ^ 25840);
        xorKey[(int)2651697518466830172L ^ 3934] = (byte) ((int)-4027264183463564136L ^ 11397);
        xorKey[9689 ^ 9686] = (byte) ((int)3370480911295469484L ^ 22465);
        xorKey[(int)-4804838888231131444L ^ 9926] = (byte) ((int)-2162422029586776371L ^ 16010);
        xorKey[11000 ^ 11007] = (byte) (631 ^ 531);
        xorKey[20128 ^ (int)7830057944220716710L] = (byte) (10702 ^ 10635);
        xorKey[11484 ^ 11480] = (byte) (-22307 ^ (int)-5054945871943149698L);
        xorKey[21746 ^ (int)-1180334202093021957L] = (byte) ((int)1584510364316347172L ^ 11062);
        xorKey[0] = (byte) (31339 ^ 31265);
        xorKey[(int)3049589907312882147L ^ 12779] = (byte) (26866 ^ (int)-2486272609633670950L);
        xorKey[13726 ^ 13727] = (byte) (2864 ^ (int)-5335732038978761973L);
        xorKey[19898 ^ (int)-480542480337449543L] = (byte) ((int)-8613782312011671452L ^ 22608);
        xorKey[32597 ^ (int)-721320941111443621L] = (byte) ((int)-7999332247557615790L ^ 20256);
        xorKey[31020 ^ 31017] = (byte) ((int)-3860426840275390989L ^ 28059);
        // Each byte is XORed with the key byte at its index modulo the key length, so the key
        // repeats over longer input.
        for (int i = 20423 ^ (int)9164054333724053447L; i < decode.length; i++) {
            byte k = xorKey[i % xorKey.length];
            result[i] = (byte) (decode[i] ^ k);
        }
        // The array must hold both the copied pieces and the two slots set below. createTarget
        // reads its indices from this same array.
        Object[] arguments = new Object[28237 ^ 28235];
        // new String uses the platform default charset. The text is split on the separator with a
        // limit, and a fixed run of the pieces is copied into arguments. Too few pieces gives an
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(result).split("tI29gk9W", ((int)5201747656551989108L ^ 32624)), 4201 ^ (int)-2756498667564167063L, arguments, (int)4875694999527765669L ^ 13989, 30757 ^ (int)-8341050222268352479L);
        // Lookup and call site type go into fixed slots after the copy. createTarget reads the
        // same indices, so this slot layout and that method must change together.
        arguments[18555 ^ 18559] = lookup;
        arguments[(int)-1152855989175706434L ^ 7355] = type;
        // resolve the target handle and wrap it in a constant call site
        return wrapCallSite(createTarget(arguments));
    }

    /**
     * convert the value to text and pass it on
     * @param value the value to convert
     * @param target the receiver of the converted text
     */
    public void convert(Long value, StrictJsonWriter target) {
        // The value goes through toLong, then toText, and the text is dispatched with target as
        // the receiver.
        dispatchString(target, toText(toLong(value)));
    }

    /**
     * create the target for the new call site
     *
     * @param objects the arguments of the callsite
     * @return the target method handle
     * @throws ClassNotFoundException if a described class is missing
     * @throws NoSuchMethodException  if the described method is missing
     * @throws IllegalAccessException if an exception is thrown during lookup
     */
    public static Object createTarget(Object[] objects) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The class loader of one named class resolves the descriptor. asType then adapts the
            // handle to the call site's type, so the later type equality check in Linkage.link
            // passes.
            return ((MethodHandle) findHandle(Integer.parseInt((String) objects[(11295 ^ (int) 2966187801407663132L)]), objects[(int)5961947182817568L ^ 24868], Class.forName((String) objects[((int)603722430149565986L ^ 7714)]), objects[1787 ^ 1786], MethodType.fromMethodDescriptorString((String) objects[(22553 ^ (int) -6861529431559612389L)], Class.forName(objects[(6949 ^ (int)576843180486433569L)].toString()).getClassLoader()), Class.forName(objects[(4962 ^ (int) -7652212329269947546L)].toString()))).asType(
                    (MethodType) objects[(2811 ^ (int)3098513257011350270L)]);
        } catch (Throwable e) {
            // The rethrow keeps only the checked exceptions declared on this method.
            throw e;
        }
    }

    /**
     * create a call site bound to the given method handle
     *
     * @param o the target method handle
     * @return the constant call site
     */
    public static Object wrapCallSite(Object o) {
        // The target of a ConstantCallSite cannot be replaced, so each cell's call site keeps the
        // handle resolved at its first link.
        return new ConstantCallSite((MethodHandle) o);
    }

    /**
     * Each linked member owns one of five cells, indexed 0 to 4. A cell holds either a resolved
     * value or the LinkageError that resolving it raised.
     */
    private static final class Linkage {
        /**
         * Cells start null and keep fills each one at most once. The atomic array makes a stored
         * Linkage visible to other threads without locking.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        /**
         * Every caller here sets exactly one of the two fields. get treats a null error as
         * success.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet lets only the first result into a cell. Threads that race may each run
            // the bootstrap, but all of them return whichever Linkage was stored first. A failure
            // is cached the same way, so later calls rethrow that error instead of retrying.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is thrown again on every call, as the same error instance each time.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * arguments[2] must be the call site's MethodType. A result that is not a CallSite, or
         * whose target type differs, is rejected. Errors pass through unchanged and any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object link(MethodHandle bootstrap, Object... arguments) {
            // invokeWithArguments spreads the array into the bootstrap's parameters, so callers
            // pass lookup, encoded text and call site type in that order, matching the three
            // Object parameters of O0OOO0OO00OO.
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                // This check relies on the call site type being the third argument, as every
                // caller here passes it.
                if (!((CallSite) site).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) 
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the most specific
         * matching subclass replaces the IncompatibleClassChangeError default, keeping the
         * original cause.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // The cause check comes first, so a LinkageError raised during lookup passes through
            // as is instead of being wrapped again.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            // IllegalAccessException, NoSuchMethodException and NoSuchFieldException are unrelated
            // types, so at most one of these checks matches and their order does not matter.
            if (e instanceof IllegalAccessException)
                err = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                err = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                err = new NoSuchFieldError(e.getMessage());
            // When e has no cause, e itself becomes the cause, so the lookup failure stays in the
            // stack trace. err was built with a message-only constructor, so its cause is still
            // unset and initCause succeeds.
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        /**
         * The cast to T is erased, so t is rethrown unchanged, checked or not, without being
         * declared. The method never returns; the return type only lets callers write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    private static void dispatchLong(Object receiver, Long value, StrictJsonWriter target) {
        // A filled cell skips linking entirely. Only the first calls, or threads racing with them,
        // reach the bootstrap.
        Linkage link = Linkage.cells.get(0);
        if (link == null)
            try {
                // The call site type must equal the invokeExact signature below, (Object, Long,
                // StrictJsonWriter)void. If either changes alone, the call throws
                // WrongMethodTypeException.
                link = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "4a31347a574d59654a4170626548646241553943585870304c51547357416f725846743155306872537a6f7056484e4378686f7845474567666731454f535646426c463851734a484b5156476457676d5147345656675a576542765044544d46526d45745768347650563136644331376b31683156476370626a7862535542554c56416b59354a5164464966", dispatchLongType()), null);
            } catch (LinkageError e) {
                // Failures reach here from link and also from bootstrapHandle, whose cached error
                // is a LinkageError too. Either way it is stored in cell 0, so every later call
                // rethrows that same error and linking is never retried.
                link = Linkage.keep(0, null, e);
            }
        // Any throwable from the target, checked or not, is rethrown unchanged through
        // Linkage.pass, so callers see the target's own exception rather than a wrapper.
        try {
            ((CallSite) link.get()).getTarget().invokeExact(receiver, value, target);
        } catch(Throwable t) {
            // pass never returns normally; the throw keyword only satisfies the compiler's flow
            // check.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the bootstrap handle shared by all four linked calls, so a failed lookup
        // here breaks each of them.
        Linkage link = Linkage.cells.get(1);
        if (link == null)
            try {
                // bootstrapType must match the three-Object signature of O0OOO0OO00OO. Renaming or
                // retyping that method makes this lookup fail, and the NoSuchMethodError is cached
                // in cell 1.
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(RelaxedLongConverter.class, "O0OOO0OO00OO", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                link = Linkage.keep(1, null, e);
            }
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        // All three parameters are Object because findStatic must match O0OOO0OO00OO exactly,
        // which takes three Object parameters and returns Object.
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType dispatchLongType() {
        // These must equal the static argument types at the invokeExact call in dispatchLong. Long
        // here is the boxed type, so passing a primitive long there would not match.
        Class<?>[] parameters = new Class<?>[] { Object.class, Long.class, StrictJsonWriter.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static void dispatchString(Object receiver, String text) {
        Linkage link = Linkage.cells.get(2);
        if (link == null)
            try {
                // Cell 2 holds the string call site. The receiver is the StrictJsonWriter passed
                // to convert, typed as Object to match dispatchStringType.
                link = Linkage.keep(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "4a31347a574d59654a41706265486462415539435851554c55675354574855725846743155306872537a6f395358524178695977435570334e52356d4d6b734b49514a4b484f38434a424a4a5053734c51576464506a354a64467245553277795846743155306872537a7037417977436c413d3d", dispatchStringType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(2, null, e);
            }
        // The invokeExact call must stay (Object, String)void, the exact type from
        // dispatchStringType.
        try {
            ((CallSite) link.get()).getTarget().invokeExact(receiver, text);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType dispatchStringType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, String.class };
        return MethodType.methodType(void.class, parameters);
    }

    private static String toText(long value) {
        Linkage link = Linkage.cells.get(3);
        if (link == null)
            try {
                // Cell 3. The call site type is (long)String, from toTextType.
                link = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "49467072565930454a41705050417346515763474a486743656c2b61507a454c653259314130466e42695234416e70666d6a39744c6746654c51745a595630424b315636472f41634e773147645877655a6a4a4c436945435367655658413d3d", toTextType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(3, null, e);
            }
        try {
            // The String cast is part of the exact call type, so it must stay to match toTextType.
            return (String) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType toTextType() {
        // The parameter is a primitive long, so the value passes unboxed. A boxed Long argument to
        // invokeExact would not match this type.
        Class<?>[] parameters = new Class<?>[] { long.class };
        return MethodType.methodType(String.class, parameters);
    }

    private static long toLong(Object value) {
        Linkage link = Linkage.cells.get(4);
        if (link == null)
            try {
                // Cell 4. The call site type is (Object)long, from toLongType. convert passes a
                // Long, which reaches the target still boxed because the parameter is Object.
                link = Linkage.keep(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "49467072565930454a41705050417346515763474a486743656c2b6150796b4c526e555243304e3146786b444353525479464553544146594d794d644f52554763327773444a4a6563673d3d", toLongType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(4, null, e);
            }
        try {
            // The long cast makes the call type (Object)long, matching toLongType.
            return (long) ((CallSite) link.get()).getTarget().invokeExact(value);
        } catch(Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType toLongType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(long.class, parameters);
    }
}
