/*
 * Wraps a packet that carries an id and three integer motion components, and routes its ordinal
 * and visitor dispatch through call sites linked at run time instead of direct calls. The ordinal
 * is linked into slot 0 while the class initializes, and handle links slot 2 on its first call.
 * Both links reuse the bootstrap handle cached in slot 1. Linking runs bootstrap, which turns an
 * encoded string into a member description, resolves a method handle through the caller's lookup
 * and wraps it in a constant call site. The Linkage table keeps each outcome, success or error, so
 * later calls reuse it instead of linking again.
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

/**
 * Nothing here assigns id or the motion fields; they are protected for subclasses and read 0 until
 * set.
 */
public abstract class AbstractMotionPacket extends PacketWrapper {
    protected int id;
    protected int motX;
    protected int motY;
    protected int motZ;
    /**
     * Computed once while the class initializes; if linking fails, class initialization fails with
     * it and later uses of the class fail too.
     */
    private static final int count = resolveCount();
    
    public int getMotX() {
        return this.motX;
    }
    
    public int getMotZ() {
        return this.motZ;
    }
    
    public int getId() {
        return this.id;
    }
    
    public int getMotY() {
        return this.motY;
    }
    
    @Override
    public void handle(final PacketVisitor handler) {
        // The visitor goes through the slot 2 call site, so the handler method that runs is
        // whatever bootstrap resolved, not one chosen here.
        invokeHandle(handler, this);
    }
    
    @Override
    public int ordinal() {
        // Returns the cached static value, so every instance of every subclass reports the same
        // ordinal.
        return AbstractMotionPacket.count;
    }
    
    // Links the dynamic call site once and returns the value it yields
    private static int resolveCount() {
        // A null slot means no thread has stored an outcome yet; once stored, the slot never
        // changes.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // site invokes bootstrap with this class's lookup, the encoded string and
                // countType, and rejects a result that is not a CallSite or whose target type is
                // not exactly ()int.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "337472702f74417959576646326541754348774270344f50694b4b46433039472b667a674c326b44416469446876483233784249594d5851763270495233666531395754327477334b43442f69755a37544763476763434f2f36493d", countType()), null);
            }
            catch (LinkageError error) {
                // BootstrapMethodError is a LinkageError, so failures raised inside bootstrap are
                // stored here too and rethrown by get on each later call.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's type to match the target exactly; the int cast and
            // empty argument list give ()int, the same as countType.
            return (int)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass rethrows the original throwable as is, checked or not, without wrapping it.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the handle to this class's own static bootstrap method, shared by every
        // call site this class links.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AbstractMotionPacket.class, "bootstrap", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // failure converts the reflective exception into a LinkageError, so slot 1 stores
                // errors the same way the other slots do.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error if the lookup failed, on this call and every later one.
        return (MethodHandle)linked.get();
    }
    
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = {Object.class, Object.class, Object.class};
        // Three Object parameters returning Object match bootstrap exactly, so findStatic can find
        // it; site supplies the lookup, the encoded string and the expected type in that order.
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static MethodType countType() {
        final Class<?>[] parameters = {};
        // bootstrap is asked to adapt the target to this ()int type, and site checks the target
        // against it.
        return MethodType.methodType(int.class, parameters);
    }
    
    /**
     * The parameter types must stay Object and AbstractMotionPacket so the invokeExact call
     * matches handleType.
     */
    private static void invokeHandle(final Object handler, final AbstractMotionPacket packet) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Follows the same linking path as resolveCount, but with its own encoded string
                // and handleType, and stores the result in slot 2.
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "337472702f74417959576646326541754348782b32494f50694e3246644539476a34573064584a374a35766233716e323253453550394c5a684664505147616b3374726f2f74417959576646326541754358774270344f50694b4b46433039472b667a674c326b4441646944684f37456a484a6b592b4c37755777584133335268413d3d", handleType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(handler, packet);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType handleType() {
        final Class<?>[] parameters = {Object.class, AbstractMotionPacket.class};
        return MethodType.methodType(void.class, parameters);
    }
    
    /**
     * Pulls the kind, lookup, owner class name, member name, method descriptor, caller class name
     * and expected type out of parts. It resolves the member through lookupHandle and adapts it
     * with asType to the call site type. The descriptor is parsed with the class loader of a class
     * named in parts. A non-numeric kind makes Integer.parseInt throw NumberFormatException.
     */
    public static Object findHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)lookupHandle(Integer.parseInt((String)parts[(int) 6694326578064670638L ^ 0x3fad]), parts[0x327 ^ (int) -4807428598891805917L], Class.forName((String)parts[0x141d ^ (int) -2393522254005660643L]), parts[(int) 4051764059899435819L ^ 0x1b2a], MethodType.fromMethodDescriptorString((String)parts[0x2ee ^ 0x2ec], Class.forName(parts[(int) -5740276623496702721L ^ 0x14fb].toString()).getClassLoader()), Class.forName(parts[0x35f6 ^ (int) 3866217637306447346L].toString()))).asType((MethodType)parts[0x3ac9 ^ 0x3acc]);
        }
        catch (Throwable e) {
            throw e;
        }
    }
    
    // Picks a static, virtual or special lookup depending on the kind
    public static Object lookupHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Two kind values select findStatic and findVirtual; any other kind falls through to
        // findSpecial, which also takes caller as the special caller class.
        return (((Integer)kind).intValue() == (0x7e67 ^ 0x7ed3)) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((((Integer)kind).intValue() == ((int) -4198692292640363186L ^ 0x5d3)) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }
    
    public static Object toCallSite(final Object handle) {
        // A constant call site never changes its target, so the handle resolved at link time stays
        // in use for as long as the slot is cached.
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    // Decodes the hex and Base64 encoded call site description and resolves its target
    public static Object bootstrap(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder builder = new StringBuilder();
        // Steps through the string two characters at a time; Math.min lets a trailing odd
        // character be parsed alone instead of running past the end.
        for (int i = 0x7550 ^ (int) -8160039602967513776L; i < ((String)encoded).length(); i += 2) {
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + ((int) 7482160821536040021L ^ 0x2457), ((String)encoded).length())), 0x20e0 ^ 0x20f0));
        }
        // Malformed Base64 throws IllegalArgumentException, which site wraps in
        // BootstrapMethodError.
        final byte[] decoded = Base64.getDecoder().decode(builder.toString());
        final byte[] plain = new byte[decoded.length];
        // Fixed key table filled entry by entry; its length sets the period of the repeating XOR
        // below.
        final byte[] key = new byte[(int) -5062423607573977484L ^ 0x6664];
        key[0x6954 ^ 0x695b] = (byte)(0xffffccc5 ^ 0x332d);
        key[0x67f3 ^ (int) -6933673109627049986L] = (byte)(0x4368 ^ (int) 556881658553320283L);
        key[(int) -5115527266121516197L ^ 0x7b5a] = (byte)(0xffffdc33 ^ 0x238c);
        key[0x6b49 ^ 0x6b49] = (byte)(0xffff9a9a ^ 0x6529);
        key[(int) 51364003519149790L ^ 0x36d5] = (byte)((int) -2828639991989527888L ^ 0x1aaf);
        key[0x2761 ^ 0x276b] = (byte)(0xfffff023 ^ 0xff3);
        key[(int) -7243342364792586204L ^ 0x23] = (byte)((int) -8696385085848419679L ^ 0x2a8);
        key[0x5b4c ^ 0x5b49] = (byte)(0x36d0 ^ 0x3694);
        key[0x70ec ^ 0x70e5] = (byte)((int) -624417017100737708L ^ 0xffff9ce7);
        key[(int) 1781808740849163861L ^ 0x1e5d] = (byte)(0xffff8f90 ^ 0x7026);
        key[(int) -5566692054190255174L ^ 0x13b6] = (byte)((int) -4855250865004458862L ^ 0x4cb4);
        key[0x6406 ^ 0x6402] = (byte)((int) -5870932092736471984L ^ 0xffff83e5);
        key[0x7546 ^ (int) -1606507842481654456L] = (byte)((int) 8833252808670075176L ^ 0x5966);
        key[(int) 4308164154247638519L ^ 0x6df5] = (byte)((int) -3131883757036893292L ^ 0xfffff453);
        key[0x24a6 ^ (int) 1883046733538141349L] = (byte)(0xffffd624 ^ (int) 4210125925079067062L);
        for (int j = (int) 2410513505405901386L ^ 0x1a4a; j < decoded.length; ++j) {
            // j % key.length wraps the index, so input longer than the key reuses the key from its
            // start.
            plain[j] = (byte)(decoded[j] ^ key[j % key.length]);
        }
        final Object[] parts = new Object[0x41bd ^ 0x41bb];
        // The plaintext becomes a String in the platform default charset and is split on a fixed
        // delimiter with a limit. Its leading fields are copied into parts, and fewer fields than
        // the copy length make arraycopy throw.
        System.arraycopy(new String(plain).split("96djTHis", 0x749a ^ (int) 2340230690638951582L), (int) 515805493277491377L ^ 0xb1, parts, 0x6f38 ^ 0x6f38, 0x15e7 ^ (int) 2369776041251050979L);
        // The caller's lookup and the expected call-site type fill the remaining slots, which
        // findHandle uses as the lookup and as the asType target.
        parts[(int) 6033189888390601138L ^ 0x19b6] = lookup;
        parts[0x8c0 ^ (int) -3493539764504622907L] = type;
        return toCallSite(findHandle(parts));
    }
    
    /**
     * Holds one linking outcome, either a value or the LinkageError it failed with; cells maps
     * each slot number to the first outcome stored for it.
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
         * compareAndSet installs only into an empty slot and the slot is then read back, so
         * threads that link at the same time all continue with whichever outcome landed first.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Errors from the bootstrap pass through unchanged, and any other throwable becomes
         * BootstrapMethodError, so everything this method throws is an Error.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the expected MethodType passed by the caller; a target of any other
                // type is rejected before it can be cached.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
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
         * Requires a handle that takes at least two parameters with a Lookup first. It invokes
         * that handle with array and casts the result to the class in array[2] through an identity
         * handle.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            // A LinkageError cause is returned as is; otherwise the subtype follows the exception
            // type, with IncompatibleClassChangeError as the default.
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
            // Chains the original cause when there is one, else the exception itself, so the
            // underlying stack trace is kept.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        /**
         * The cast to an erased T is unchecked, so any throwable escapes without a throws clause;
         * the RuntimeException return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
        
        static {
            // Slot 0 holds the ordinal call site, slot 1 the bootstrap handle and slot 2 the
            // handle call site.
            cells = new AtomicReferenceArray<Linkage>(3);
        }
    }
}
