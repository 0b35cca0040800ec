/*
 * Holds a short id, a window number and an accepted flag for a reply packet, exposes them both
 * directly and through TransactionReply, and decides validity from the window and flag. Its
 * ordinal, a one-time static action and visitor dispatch all run through call sites linked at run
 * time. Slot 0 holds the ordinal, slot 2 the static action and slot 3 dispatch, and all three are
 * built with the bootstrap handle cached in slot 1. Static initializers run in textual order, so
 * the ordinal site links before the static action runs. Linking decodes an encoded string into a
 * member description, resolves it and wraps it in a constant call site, and the Linkage table
 * keeps each outcome for reuse.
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
 * Nothing here assigns id, window or accepted; they are protected for subclasses and keep their
 * default values until set.
 */
public abstract class AbstractWindowConfirm extends PacketWrapper implements TransactionReply
{
    protected short id;
    protected int window;
    protected boolean accepted;
    /**
     * Evaluated during class initialization, before the static block below because initializers
     * run in textual order; a linking failure makes class initialization fail.
     */
    private static final int count = resolveCount();
    
    static {
        // Runs the slot 2 call site once, as part of class initialization, so whatever it resolves
        // to executes before any instance exists.
        runInit();
    }
    
    @Override
    public boolean valid() {
        // Only window 0 with accepted false takes this branch; every other combination, including
        // window 0 with accepted true, takes the second return.
        if (this.window == 0 && !this.accepted) {
            return ((int) -384837217274559355L ^ 0x484) != 0;
        }
        return ((int) 4668882304066662495L ^ 0x305f) != 0;
    }
    
    public int getWindow() {
        return this.window;
    }
    
    public short getId() {
        return this.id;
    }
    
    @Override
    public short id() {
        // Returns the same field as getId, so the interface method and the getter always agree.
        return this.id;
    }
    
    public boolean isAccepted() {
        return this.accepted;
    }
    
    @Override
    public void handle(final PacketVisitor handler) {
        // The packet is passed typed as TransactionReply, which matches the invokeHandle signature
        // and handleType.
        invokeHandle(handler, this);
    }
    
    @Override
    public int ordinal() {
        // Returns the cached static value, so every instance reports the same ordinal.
        return AbstractWindowConfirm.count;
    }
    
    // Links the dynamic call site once and returns the value it yields
    private static int resolveCount() {
        // Slot 0 is null until the first thread stores an outcome, and later stores never replace
        // it.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // site calls bootstrap with this class's lookup, the encoded string and countType,
                // and accepts only a CallSite whose target type is exactly ()int.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "787a6e4b2f6e41454649674742676446616b2f353935707371364a61505471704f694d4852417450686f69615036336358685945717a495057414571644e587835426541343167315863383844333436443254483965316f31616f3d", countType()), null);
            }
            catch (LinkageError error) {
                // BootstrapMethodError is a LinkageError, so errors raised while bootstrapping are
                // cached too and rethrown by get on each later call.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The int cast and empty argument list make the invokeExact type ()int, matching
            // countType; any mismatch throws WrongMethodTypeException.
            return (int)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass rethrows the throwable unchanged, checked or not.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to this class's own bootstrap method, and every call site in
        // this class links through it.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AbstractWindowConfirm.class, "bootstrap", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // failure turns the reflective exception into a LinkageError, so the slot stores
                // it like any other linkage error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the cached error if the lookup failed, on this call and every later one.
        return (MethodHandle)linked.get();
    }
    
    private static MethodType bootstrapType() {
        // Must match bootstrap's three Object parameters and Object return exactly, or findStatic
        // fails with NoSuchMethodException.
        final Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    private static MethodType countType() {
        // site also compares the linked target's type against this ()int type.
        final Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }
    
    private static void runInit() {
        // Slot 2 is reserved for this void call site and kept separate from the dispatch site in
        // slot 3.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Follows the same linking path as resolveCount but is checked against initType,
                // so the target must take no arguments and return void.
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "787a6e4b2f6e41454649674742676446616b2b47694a6f54314e3161516a7170525677484f3352502b6665615036336358685945717a4a6365447430542f6e336d6d79726f6c6f52504b672b434559354179696637736b5671746c78417a696851563050", initType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass rethrows whatever the static action threw, unwrapped.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType initType() {
        // ()void is the type the static action's target must have.
        final Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }
    
    /**
     * The parameter types must remain exactly Object and TransactionReply to match handleType.
     * Otherwise invokeExact throws WrongMethodTypeException.
     */
    private static void invokeHandle(final Object handler, final TransactionReply packet) {
        // Slot 3 has its own encoded string and is checked against handleType.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "787a6e4b2f6e41454649674742676446616b2b47694a70737139306c516a717046695635507942782b2f2f4350597232655263366b774550666a6f505a4d66313758536f2f33426447594d4444566b484c6a43486c2b5554314e306c516a71704f694e344f33525068766561624e53694c6c736a68547769664241315466474a6e326e5371673d3d", handleType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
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
        // The second parameter is TransactionReply rather than this class, so the linked target
        // receives the packet typed as the interface.
        final Class<?>[] parameters = {Object.class, TransactionReply.class};
        return MethodType.methodType(void.class, parameters);
    }
    
    // Picks a static, virtual or special lookup depending on the kind
    public static Object lookupHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Two kind values select findStatic and findVirtual; any other kind falls through to
        // findSpecial, with caller as the special caller class.
        return (((Integer)kind).intValue() == (0x3c82 ^ (int) -3425577000876622560L)) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((((Integer)kind).intValue() == ((int) 4442222062219581270L ^ 0x6b86)) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }
    
    // Decodes the hex and Base64 encoded call site description and resolves its target
    public static Object bootstrap(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder builder = new StringBuilder();
        // Reads two characters at a time; Math.min lets a final odd character be parsed alone
        // rather than reading past the end.
        for (int i = 0x1218 ^ 0x1218; i < ((String)encoded).length(); i += 2) {
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x382a ^ (int) 1569909889281570856L), ((String)encoded).length())), (int) 60934741137817608L ^ 0x18));
        }
        // Malformed Base64 throws IllegalArgumentException, which site wraps in
        // BootstrapMethodError.
        final byte[] decoded = Base64.getDecoder().decode(builder.toString());
        final byte[] plain = new byte[decoded.length];
        // Fixed key table; its length sets the period of the repeating XOR below.
        final byte[] key = new byte[(int) -6026821912179496535L ^ 0x29b9];
        key[(int) 7513951722784448961L ^ 0x61c9] = (byte)(0x67e2 ^ (int) 4314757861054900119L);
        key[0x188e ^ (int) -4659072053301733248L] = (byte)(0xffffbd2e ^ 0x4298);
        key[0x121f ^ 0x121d] = (byte)((int) -6623056161337753010L ^ 0xffffbdaa);
        key[0x1f76 ^ (int) -8809162573329981569L] = (byte)((int) 2624751482062241863L ^ 0x2b);
        key[0x5007 ^ (int) 2077022201248239627L] = (byte)(0x7a17 ^ 0x7a53);
        key[(int) -8954463520271870550L ^ 0x55a1] = (byte)((int) 2356913408768480680L ^ 0x15dc);
        key[0x152e ^ (int) 2839670060711154984L] = (byte)(0x20eb ^ 0x209e);
        key[0x3fd9 ^ 0x3fda] = (byte)(0xffff969d ^ 0x690f);
        key[0x356e ^ 0x3569] = (byte)((int) 7834342792573764065L ^ 0xffffbe07);
        key[0x7e1a ^ (int) -7661620455131808229L] = (byte)((int) 7141105513034420041L ^ 0xf15);
        key[0x7816 ^ 0x781c] = (byte)((int) -3401793271582670324L ^ 0x423b);
        key[0x52b2 ^ 0x52b2] = (byte)((int) -2221519211916683987L ^ 0xffffea87);
        key[0x3d20 ^ 0x3d24] = (byte)(0x7cbf ^ (int) -6617040527063745366L);
        key[0x2cd ^ (int) -3393161220541381944L] = (byte)(0x3e64 ^ 0x3e16);
        key[0x5001 ^ 0x500e] = (byte)(0xfffff291 ^ 0xd29);
        for (int j = 0x3373 ^ (int) 7261995863025660787L; j < decoded.length; ++j) {
            // j % key.length wraps the index, so input longer than the key reuses the key from its
            // start.
            plain[j] = (byte)(decoded[j] ^ key[j % key.length]);
        }
        final Object[] parts = new Object[0x314a ^ 0x314c];
        // Decoded with the platform default charset and split on this class's own delimiter with a
        // limit. The leading fields go into parts, and fewer fields than the copy length make
        // arraycopy throw.
        System.arraycopy(new String(plain).split("cINKdqMG", 0x778c ^ 0x7788), 0x2234 ^ (int) -7780087163667865036L, parts, 0x6037 ^ (int) 7287318414677270583L, 0x6ba ^ (int) -7034834926776088898L);
        // The lookup and the expected type fill the slots that findHandle reads as the lookup and
        // as the asType target.
        parts[(int) -3188918886913261679L ^ 0x3f95] = lookup;
        parts[(int) -8184100400601748217L ^ 0x2d02] = type;
        return toCallSite(findHandle(parts));
    }
    
    public static Object toCallSite(final Object handle) {
        // The target of a constant call site cannot change, so the handle resolved once stays in
        // use.
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    /**
     * Reads the kind, lookup, owner, member name, descriptor, caller class and expected type from
     * parts, resolves the member through lookupHandle, and adapts it with asType to the call site
     * type. A non-numeric kind throws NumberFormatException, and an unknown class name throws
     * ClassNotFoundException.
     */
    public static Object findHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)lookupHandle(Integer.parseInt((String)parts[(int) 5650383872819470802L ^ 0x21d1]), parts[(int) 7404909581245097279L ^ 0x253b], Class.forName((String)parts[0x4a1b ^ 0x4a1b]), parts[0x6c16 ^ 0x6c17], MethodType.fromMethodDescriptorString((String)parts[0x5682 ^ 0x5680], Class.forName(parts[0x11d3 ^ (int) -8625485930389564969L].toString()).getClassLoader()), Class.forName(parts[(int) 5777209566966060545L ^ 0x1605].toString()))).asType((MethodType)parts[(int) 8942599991671677216L ^ 0x6125]);
        }
        catch (Throwable e) {
            throw e;
        }
    }
    
    /**
     * Holds one linking outcome, either a value or the LinkageError it failed with; cells keeps
     * the first outcome stored for each slot.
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
         * compareAndSet only fills an empty slot and the slot is then read back, so threads
         * linking together all proceed with the outcome that landed first.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        Object get() {
            // A stored error is rethrown on every call rather than retried.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Invokes the bootstrap and rejects any result that is not a CallSite or whose target type
         * differs from array[2]. Errors pass through and other throwables become
         * BootstrapMethodError, so everything this method throws is an Error.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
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
         * Needs a handle that takes at least two parameters with a Lookup first; its result is
         * cast to the class in array[2] through an identity handle.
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
            // A LinkageError cause is reused as is; otherwise the subtype follows the exception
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
            // Chains the cause if there is one, else the exception itself.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        /**
         * The cast to an erased T is unchecked, so any throwable escapes without a throws clause;
         * returning RuntimeException lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
        
        static {
            // Slot 0 holds the ordinal, slot 1 the bootstrap handle, slot 2 the static action and
            // slot 3 dispatch.
            cells = new AtomicReferenceArray<Linkage>(4);
        }
    }
}
