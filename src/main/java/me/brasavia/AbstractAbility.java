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
 * Every call below goes through a constant call site that is linked lazily and kept in
 * Linkage.cells. Slot 0 serves ordinal, slot 1 the bootstrap handle and slot 2 handle.
 */
public abstract class AbstractAbility extends PacketWrapper {
    /**
     * This is computed once during class initialization, so a linking failure in linkCount aborts
     * initialization of the class, not just one call.
     */
    private static final int count = linkCount();
    protected Abilities abilities;

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    public int ordinal() {
        // Every instance and subclass returns the same value, because count is static.
        return count;
    }

    @Override
    public void handle(PacketVisitor event) {
        linkHandle(event, this);
    }

    private static int linkCount() {
        Linkage linked = Linkage.cells.get(0);
        // Two threads may both see null and both link. keep stores only the first result, and both
        // threads continue with that stored entry.
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.makeSite(bootstrapHandle(), MethodHandles.lookup(),
                        "3857554272656b316c77736d495443386c483044434e4d7759493744444c6b715a515250776f6f4341336573566d6d62766847314c47516f622f6a55526d5542786a4a3967735679336b77634855625869474277447130354866673d",
                        countType()), null);
            } catch (LinkageError cause) {
                // A failed link is stored too, so every later call rethrows the same error and
                // linking is never retried.
                linked = Linkage.keep(0, null, cause);
            }
        }
        try {
            // invokeExact needs the target type to be exactly ()int, and makeSite has already
            // checked it against countType.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable cause) {
            // pass rethrows checked throwables unchanged without declaring them. Its return type
            // exists only so this line can be written as a throw.
            throw Linkage.pass(cause);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(AbstractAbility.class, "O0O000OO0OO0O000OOO0", bootstrapType()), null);
            } catch (ReflectiveOperationException cause) {
                // A reflective exception is turned into the matching LinkageError so it can be
                // stored in the slot.
                linked = Linkage.keep(1, null, Linkage.failure(cause));
            } catch (LinkageError cause) {
                linked = Linkage.keep(1, null, cause);
            }
        }
        // This throws the stored error if the bootstrap lookup failed.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType countType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    private static void linkHandle(Object arg0, AbstractAbility arg1) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.makeSite(bootstrapHandle(), MethodHandles.lookup(),
                        "3857554272656b316c77736d495443386c483044643677775949363863376b7141773161762b6878656e62305955476c34436167497739355573377a4178734c3857554172656b316c77736d495443386c583044434e4d7759493744444c6b715a515250776f6f43413365734f77615832675773567763495362794c4377527771673d3d",
                        handleType()), null);
            } catch (LinkageError cause) {
                linked = Linkage.keep(2, null, cause);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    private static MethodType handleType() {
        Class<?>[] parameters = {Object.class, AbstractAbility.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Decodes the hex-encoded, XOR-masked call site descriptor and links a constant call site
    public static Object O0O000OO0OO0O000OOO0(Object arg0, Object arg1, Object arg2) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder content = new StringBuilder();
        // This reads two hex digits at a time in radix 16. Math.min keeps a trailing odd digit
        // from running past the end of the string.
        for (int i = 0xdf6 ^ 0xdf6; i < ((String) arg1).length(); i += 2) {
            content.append((char) Integer.parseInt(((String) arg1)
                    .substring(i, Math.min(i + (17348 ^ 0x43c6), ((String) arg1).length())),
                    0x6126 ^ 0x6136));
        }
        byte[] encodedBytes = Base64.getDecoder().decode(content.toString());
        byte[] decodedBytes = new byte[encodedBytes.length];
        // The key repeats every 15 bytes, so byte 17 is masked with key[2].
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
        for (int index = 0x6f49 ^ 0x6f49; index < encodedBytes.length; index++) {
            byte keyByte = key[index % key.length];
            decodedBytes[index] = (byte) (encodedBytes[index] ^ keyByte);
        }
        Object[] meta = new Object[0x1a29 ^ 0x1a2f];
        // The split limit and the copy length are both 4, which fills slots 0 to 3. Fewer than 4
        // parts makes arraycopy throw. new String uses the platform default charset.
        System.arraycopy(new String(decodedBytes).split("VFZ2RCI1", 0x3dd0 ^ 0x3dd4), 0x6bd8 ^ 0x6bd8,
                meta, 0x3dd1 ^ 0x3dd1, 0x2879 ^ 0x287d);
        // Slots 4 and 5 hold the caller's lookup and the expected site type.
        meta[0x3736 ^ 0x3732] = arg0;
        meta[0x391d ^ 0x3918] = arg2;
        return constantSite(resolveHandle(meta));
    }

    public static Object lookupMethod(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
            throws IllegalAccessException, NoSuchMethodException {
        // One kind code selects findStatic and another selects findVirtual. Any other value falls
        // through to findSpecial, with arg5 as the caller class.
        return ((Integer) arg0).intValue() == (29378 ^ 0x7163)
                ? ((MethodHandles.Lookup) arg1).findStatic((Class) arg2, (String) arg3, (MethodType) arg4)
                : ((Integer) arg0).intValue() == (20915 ^ 0x1cf3)
                ? ((MethodHandles.Lookup) arg1).findVirtual((Class) arg2, (String) arg3, (MethodType) arg4)
                : (((MethodHandles.Lookup) arg1).findSpecial((Class) arg2, (String) arg3, (MethodType) arg4,
                (Class) arg5));
    }

    public static Object constantSite(Object arg0) {
        return new ConstantCallSite((MethodHandle) arg0);
    }

    // meta holds owner, name, descriptor, kind, lookup and call site type
    public static Object resolveHandle(Object[] arg0) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // The descriptor's class loader comes from the class named by the lookup's toString.
            // asType adapts the handle to the exact site type.
            return ((MethodHandle) lookupMethod(Integer.parseInt((String) arg0[0xd04 ^ 0xd07]),
                    arg0[0x738e ^ 0x738a], Class.forName((String) arg0[0x1e9a ^ 0x1e9a]),
                    arg0[0x3de1 ^ 0x3de0],
                    MethodType.fromMethodDescriptorString((String) arg0[0x2055 ^ 0x2057],
                    Class.forName(arg0[0xf746 ^ 0xf742].toString()).getClassLoader()),
                    Class.forName(arg0[0x6470 ^ 0x6474].toString()))).
                    asType((MethodType) arg0[0x3bbd ^ 0x3bb8]);
        } catch (Throwable e) {
            throw e;
        }
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object object, LinkageError error) {
            // compareAndSet writes only into an empty slot, and get then returns whichever entry
            // got there first.
            Linkage.cells.compareAndSet(index, null, new Linkage(object, error));
            return Linkage.cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object makeSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the expected MethodType. A mismatch is reported here instead of
                // at the first invokeExact.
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
            // An existing LinkageError cause is returned unwrapped. Otherwise the most specific
            // subclass is chosen, defaulting to IncompatibleClassChangeError.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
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
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
