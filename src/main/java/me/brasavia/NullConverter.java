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
 * Call sites live in Linkage.cells: slot 0 init, slot 1 bootstrap, slot 2 convert, slot 3 the
 * single-argument convert.
 */
class NullConverter implements JsonConverter {
    NullConverter() {
        // The site is linked on first construction only, but it is invoked on every construction.
        linkInit();
    }

    /**
     * arg0 is cast before linkConvert runs, so a wrong type fails before slot 2 is touched. The
     * instance is passed as the first target argument.
     */
    @Override
    public void convert(Object arg0, StrictJsonWriter arg1) {
        // A first argument that is not a BsonNull throws ClassCastException here.
        linkConvert(this, (BsonNull) arg0, arg1);
    }

    private static void linkInit() {
        // Racing threads may both link, but only the first stored entry is used afterwards.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.makeSite(bootstrapHandle(), MethodHandles.lookup(),
                        "535a4d5241733845756d4775617030754a6f7474364253354479486c51705241375443645544694c45706355745641746e4479314f365177346c413469784b58464d5a775875557874457a7254734d72636578306a6d655a66466a6b484f393235545756",
                        initType()), null);
            } catch (LinkageError cause) {
                // The failure is stored, so each later construction rethrows this same error
                // without linking again.
                linked = Linkage.keep(0, null, cause);
            }
        }
        // The target must be exactly ()void, which makeSite checked against initType.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable cause) {
            // Checked throwables escape undeclared through pass.
            throw Linkage.pass(cause);
        }
    }

    /**
     * All three call sites share this handle, so a cached failure here makes every one of them
     * fail to link.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The name must match the static bootstrap method below, and bootstrapType must
                // match its signature, or findStatic throws NoSuchMethodException.
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(NullConverter.class, "OOO0OOOOOOO", bootstrapType()), null);
            } catch (ReflectiveOperationException cause) {
                // Reflective exceptions become LinkageErrors so they fit the slot.
                linked = Linkage.keep(1, null, Linkage.failure(cause));
            } catch (LinkageError cause) {
                linked = Linkage.keep(1, null, cause);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters and an Object result, matching OOO0OOOOOOO exactly.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * This follows the same pattern as linkInit, on slot 2 with a three-argument target.
     */
    private static void linkConvert(Object arg0, BsonNull arg1, StrictJsonWriter arg2) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.makeSite(bootstrapHandle(), MethodHandles.lookup(),
                        "535a4d5241733845756d4775617030754a6f74746c32753544313661505a512f6b6b2f694c7a694c625a744c74516b6778456169624c4a7532337036734236335a384278414a344c38304f775a594a7a62624938746c656344312b465065732f375443644c7a6a30625a6366756c494c6852362b65627875336e553439584b58464d5a7758755643367a2f7454355932586f63796d784b3455567254512b3432366a633d",
                        convertType()), null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(2, null, cause);
            }
        }
        // invokeExact needs the static argument types to equal convertType exactly. This method's
        // parameter types supply Object, BsonNull and StrictJsonWriter.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * This must stay in step with linkConvert's parameters, because invokeExact compares the types
     * exactly.
     */
    private static MethodType convertType() {
        Class<?>[] parameters = {Object.class, BsonNull.class, StrictJsonWriter.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * This uses slot 3 with a single Object argument, so the caller's StrictJsonWriter is passed
     * as Object.
     */
    private static void linkConvertContext(Object arg0) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.makeSite(bootstrapHandle(), MethodHandles.lookup(),
                        "535a4d5241733845756d4775617030754a6f74743647764763463661517574416e6d2f754b55617161614654684659617a7a797559374644776c772b696a5073586434574f4f6b646d446d5462706c6d4f66466b37784d3d",
                        contextType()), null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(3, null, cause);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static MethodType contextType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Decodes the hex-encoded, XOR-masked call site descriptor and links a constant call site
    public static Object OOO0OOOOOOO(Object arg0, Object arg1, Object arg2) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder content = new StringBuilder();
        // The input is read in pairs of hex digits, radix 16. Math.min lets an odd trailing digit
        // be parsed on its own.
        for (int i = 0x66e6 ^ 0x66e6; i < ((String) arg1).length(); i += 2) {
            content.append((char) Integer.parseInt(((String) arg1)
                    .substring(i, Math.min(i + (22987 ^ 0x59c9), ((String) arg1).length())),
                    0x726b ^ 0x727b));
        }
        // Malformed Base64 throws IllegalArgumentException, which makeSite wraps in
        // BootstrapMethodError.
        byte[] encodedBytes = Base64.getDecoder().decode(content.toString());
        // XOR keeps the length, so both arrays have the same size.
        byte[] decodedBytes = new byte[encodedBytes.length];
        byte[] key = new byte[15];
        key[0] = (byte) 0x00;
        key[1] = (byte) 0x00;
        key[2] = (byte) 0x00;
        key[3] = (byte) 0x00;
        key[4] = (byte) 0x00;
        key[5] = (byte) 0x00;
        key[6] = (byte) 0x00;
        key[7] = (byte) 0x00;
        key[8] = (byte) 0x00;
        key[9] = (byte) 0x00;
        key[10] = (byte) 0x00;
        key[11] = (byte) 0x00;
        key[12] = (byte) 0x00;
        key[13] = (byte) 0x00;
        key[14] = (byte) 0x00;
        for (int index = 0x5c ^ 0x5c; index < encodedBytes.length; index++) {
            // The key index wraps every 15 bytes, so byte 30 uses key[0].
            byte keyByte = key[index % key.length];
            decodedBytes[index] = (byte) (encodedBytes[index] ^ keyByte);
        }
        // meta must hold the four copied parts plus the lookup and site type, since resolveHandle
        // reads fixed slots.
        Object[] meta = new Object[0x3507 ^ 0x3501];
        // At most 4 parts are kept and exactly 4 are copied. A descriptor with fewer parts makes
        // arraycopy throw.
        System.arraycopy(new String(decodedBytes).split("CoC6Nn4y", 0x79de ^ 0x79da), 0x1ce4 ^ 0x1ce4,
                meta, 0x4776 ^ 0x4776, 0xac1d ^ 0xac19);
        // The lookup goes to slot 4 and the site type to slot 5, after the decoded parts.
        meta[0x3c73 ^ 0x3c77] = arg0;
        meta[0x7bd6 ^ 0x7bd3] = arg2;
        // A ConstantCallSite fixes the target, so the resolved handle serves the site for its
        // whole life.
        return constantSite(resolveHandle(meta));
    }

    public static Object lookupMethod(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
            throws IllegalAccessException, NoSuchMethodException {
        // Only two kind codes pick findStatic or findVirtual. Every other value uses findSpecial
        // with arg5.
        return ((Integer) arg0).intValue() == (0xb386 ^ 0xb0dc)
                ? ((MethodHandles.Lookup) arg1).findStatic((Class) arg2, (String) arg3, (MethodType) arg4)
                : ((Integer) arg0).intValue() == (0xb146 ^ 0x8f2f)
                ? ((MethodHandles.Lookup) arg1).findVirtual((Class) arg2, (String) arg3, (MethodType) arg4)
                : (((MethodHandles.Lookup) arg1).findSpecial((Class) arg2, (String) arg3, (MethodType) arg4,
                (Class) arg5));
    }

    /**
     * A null handle makes the ConstantCallSite constructor throw NullPointerException.
     */
    public static Object constantSite(Object arg0) {
        return new ConstantCallSite((MethodHandle) arg0);
    }

    // meta holds owner, name, descriptor, kind, lookup and call site type
    public static Object resolveHandle(Object[] arg0) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // asType makes the handle's type match the site type that makeSite later compares.
            return ((MethodHandle) lookupMethod(Integer.parseInt((String) arg0[0xf8b ^ 0xf88]),
                    arg0[0x1b2f ^ 0x1b2b], Class.forName((String) arg0[0x25c6 ^ 0x25c6]),
                    arg0[0x4ed0 ^ 0x4ed1],
                    MethodType.fromMethodDescriptorString((String) arg0[0x512f ^ 0x512d],
                    Class.forName(arg0[0xb93 ^ 0xb97].toString()).getClassLoader()),
                    Class.forName(arg0[0x53aa ^ 0x53ae].toString()))).
                    asType((MethodType) arg0[0x5635 ^ 0x5630]);
        } catch (Throwable e) {
            // This is a precise rethrow, so only the three declared checked exceptions can leave
            // as checked. Unchecked ones pass through unchanged.
            throw e;
        }
    }

    /**
     * The compiler picks this overload over convert(Object, ...) when the first argument's static
     * type is BsonNull. Only arg1 is passed on.
     */
    public void convert(BsonNull arg0, StrictJsonWriter arg1) {
        linkConvertContext(arg1);
    }

    private static final class Linkage {
        /**
         * There is one slot for each index used in this class (0 to 3). Another call site would
         * need a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(4);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * A stored entry is never overwritten, so the first outcome, success or failure, is
         * permanent for that slot.
         */
        static Linkage keep(int index, Object object, LinkageError error) {
            // Losing threads discard their own entry and read back the stored one.
            Linkage.cells.compareAndSet(index, null, new Linkage(object, error));
            return Linkage.cells.get(index);
        }

        /**
         * For a failed link, value is null and the stored error is thrown on every call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object makeSite(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads arguments, so the bootstrap receives exactly the
                // three values given.
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Checking the type here means a wrong type fails at link time, not on the first
                // call.
                if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error throwable) {
                throw throwable;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * This requires a bootstrap with at least two parameters and a Lookup first. Its result is
         * cast to the class in arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error throwable) {
                throw throwable;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // A LinkageError that is already the cause is returned as it is.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // IncompatibleClassChangeError is the fallback. A later matching check replaces it
            // with a more specific subclass.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The underlying cause is preferred over the reflective wrapper when there is one.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so the throwable leaves unchanged. The method
         * never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
