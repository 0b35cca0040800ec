/*
 * Wraps an entity-destroy packet holding an array of entity ids, and routes its ordinal,
 * constructor setup and visitor dispatch through method handles that are resolved on first use.
 * Each of the three paths looks in its own slot of Linkage.cells. If the slot is empty, it calls
 * the bootstrap method through Linkage.site with a hex text and an expected method type, then
 * caches either the resulting call site or the LinkageError. The bootstrap handle is itself cached
 * in slot 1, so it is resolved before any other slot is filled. loadCount runs during static
 * initialization, so a linkage failure there aborts initialization of the class.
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

public abstract class AbstractEntityDestroy extends PacketWrapper
{
    /**
     * Computed once when the class is initialized, from the call site in slot 0, and returned by
     * ordinal for every instance.
     */
    private static final int count = loadCount();
    /**
     * getIds hands out this same array reference, so callers and subclasses share and can change
     * one array.
     */
    protected int[] ids;

    /**
     * Chooses the lookup kind from the numeric code: 986 looks up a static method, 18618 a virtual
     * one, and any other value a special method with lookupClass as the calling class.
     */
    public static Object findHandle(final Object type, final Object lookup, final Object definingClass, final Object name, final Object description, final Object lookupClass) throws IllegalAccessException, NoSuchMethodException {
        return ((int)type == 986) ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)definingClass, (String)name, (MethodType)description) : ((int)type == 18618) ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)definingClass, (String)name, (MethodType)description) : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)definingClass, (String)name, (MethodType)description, (Class<?>)lookupClass);
    }
    
    /**
     * Reads the layout the bootstrap builds: slot 3 parsed as the kind, slot 0 as the class name,
     * slot 1 as the method name, and slot 2 as a descriptor resolved with the class loader of the
     * class named by the lookup's string form. asType then adapts the handle to slot 5, so it
     * matches the call site type exactly; a non-numeric slot 3 throws NumberFormatException.
     */
    public static Object resolveHandle(final Object[] constants) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)findHandle(Integer.parseInt((String)constants[3]), constants[4], Class.forName((String)constants[0]), constants[1], MethodType.fromMethodDescriptorString((String)constants[2], Class.forName(constants[4].toString()).getClassLoader()), Class.forName(constants[4].toString()))).asType((MethodType)constants[5]);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    
    public static Object wrapCallSite(final Object handle) {
        // The target never changes after linking, so the type check in Linkage.site holds for
        // every later call.
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    public AbstractEntityDestroy() {
        // Every construction runs the slot-2 call site; the first construction also links it.
        initialize();
    }
    
    @Override
    public int ordinal() {
        // Gives the same value for every instance, because count is fixed when the class is
        // initialized.
        return count;
    }
    
    @Override
    public void handle(final PacketVisitor visitor) {
        // Passes the visitor and this object to the slot-3 target, whose type is (Object,
        // AbstractEntityDestroy) returning void.
        dispatch(visitor, this);
    }
    
    public int[] getIds() {
        return this.ids;
    }
    
    // Bootstrap method: turns the hex text into Base64, XOR-unmasks it and links the described method as a constant call site.
    public static Object O0O000O0O0OO(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder b64key = new StringBuilder();
        // Each two-character slice is parsed as one base-16 number and appended as a single char;
        // with an odd length, Math.min lets the last character be parsed on its own.
        for (int c = 0; c < ((String)encoded).length(); c += 2) {
            b64key.append((char)Integer.parseInt(((String)encoded).substring(c, Math.min(c + 2, ((String)encoded).length())), 16));
        }
        // Throws IllegalArgumentException if the rebuilt text is not valid Base64.
        final byte[] b2 = Base64.getDecoder().decode(b64key.toString());
        final byte[] result = new byte[b2.length];
        final byte[] key = new byte[16];
        key[1] = 4;
        key[2] = -116;
        key[3] = 123;
        key[7] = 47;
        key[11] = 83;
        key[8] = -33;
        key[9] = -74;
        key[13] = -113;
        key[4] = 64;
        key[10] = 125;
        key[12] = -15;
        key[0] = -30;
        key[6] = 69;
        key[5] = 98;
        key[14] = 18;
        // The key repeats every 16 bytes: byte 17 is combined with key[1], and byte 32 with
        // key[0].
        for (int j = 0; j < b2.length; ++j) {
            final byte k = key[j % key.length];
            result[j] = (byte)(b2[j] ^ k);
        }
        // Slots 0-3: class, name, descriptor, kind; slot 4: lookup; slot 5: call site type.
        final Object[] cp = new Object[6];
        // new String uses the platform default charset. The limit of 4 keeps any further
        // separators inside the fourth piece, and fewer than four pieces makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(new String(result).split("lQJzOTr0", 4), 0, cp, 0, 4);
        cp[4] = lookup;
        cp[5] = type;
        return wrapCallSite(resolveHandle(cp));
    }
    
    private static int loadCount() {
        // Slot 0 holds the call site that yields the count.
        AbstractEntityDestroy.Linkage linked = Linkage.cells.get(0);
        if (null == linked) {
            try {
                // keep uses compare-and-set, so if another thread has already stored an entry,
                // that entry is returned instead.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6a324769467955554a45477333453169333841694d4e4930777a5150556e55666b495a4e5036444661452b32647277594c7863725737506e4e796d2b32324177796933464678456f5032434c7845317179626b3d", countType()), null);
            }
            catch (LinkageError e) {
                // The error is cached, so every later read of slot 0 rethrows it rather than
                // retrying the link.
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs a target of exactly ()int; Linkage.site has already compared the
            // target type with countType.
            return (int)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // Rethrows the original throwable unwrapped, even if it is checked.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        AbstractEntityDestroy.Linkage linked = Linkage.cells.get(1);
        if (null == linked) {
            try {
                // The handle must have the (Object, Object, Object)Object shape; site invokes it
                // with lookup, text and type in that order.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AbstractEntityDestroy.class, "O0O000O0O0OO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                // Checked reflection failures are turned into the matching LinkageError so they
                // can be cached like the others.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e2) {
                linked = Linkage.keep(1, null, e2);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }
    
    private static MethodType countType() {
        return MethodType.methodType(Integer.TYPE);
    }
    
    private static void initialize() {
        // Slot 2 holds the ()void call site run by every constructor.
        Linkage linked = Linkage.cells.get(2);
        if (null == linked) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6a324769467955554a45477333453169333841694d4e4a4c764451505567706737345a4e484d484158552f53614e30784f69305258652b474d687a4277463150306a54445377384f4647576c2b536b6877616337566f3556786745504e6a6366356f354c", initType()), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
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
        return MethodType.methodType(Void.TYPE);
    }
    
    private static void dispatch(final Object visitor, final AbstractEntityDestroy tracker) {
        // Slot 3 holds the dispatch call site; visitor and tracker are passed as typed, with no
        // return value.
        Linkage linked = Linkage.cells.get(3);
        if (null == linked) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6a324769467955554a45477333453169333841694d4e4930777a527755677067732b63334b6237625944434b5a6549664c4163706670584d4d676544767a704d6a32476a467955554a45477333453169337341694d4e4930777a5150556e55666b495a4e614e6a5a666c476f66734d764d6c4a30462b6d4852513d3d", dispatchType()), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(visitor, tracker);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType dispatchType() {
        return MethodType.methodType(Void.TYPE, Object.class, AbstractEntityDestroy.class);
    }
    
    // Holds each linked value (or its linkage error) once per slot.
    private static final class Linkage
    {
        /**
         * Four slots: 0 for the count, 1 for the bootstrap handle, 2 for setup, 3 for dispatch.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int index, final Object value, final LinkageError error) {
            // Only the first writer fills a slot; the re-read lets racing threads all return the
            // single stored entry.
            Linkage.cells.compareAndSet(index, null, new Linkage(value, error));
            return Linkage.cells.get(index);
        }
        
        Object get() {
            // A stored error is thrown on every call, so a failed slot fails the same way on each
            // use.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle handle, final Object... args) {
            try {
                // args[2] is the expected call site type; the result must be a CallSite whose
                // target type equals it. Any non-Error failure is wrapped in BootstrapMethodError,
                // while Errors pass through unchanged.
                final Object instance = handle.invokeWithArguments(args);
                if (!(instance instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)instance).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return instance;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable thr) {
                throw new BootstrapMethodError(thr);
            }
        }
        
        static Object constant(final MethodHandle handle, final Object... args) {
            try {
                // Requires at least two parameters with Lookup first; the result is then passed
                // through identity on the class in args[2], which converts it to that type or
                // fails.
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable thr) {
                throw new BootstrapMethodError(thr);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException e) {
            // Later checks override earlier ones, so the default IncompatibleClassChangeError is
            // kept only for other exception kinds; the cause is e's own cause when present,
            // otherwise e itself.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            err.initCause((null != e.getCause()) ? e.getCause() : e);
            return err;
        }
        
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The unchecked cast lets checked throwables escape undeclared; the return type lets
            // callers write throw pass(t).
            throw (T)t;
        }
        
        static {
            cells = new AtomicReferenceArray<Linkage>(4);
        }
    }
}
