/*
 * Provides the BSON value of type UNDEFINED, with a hash code and equality that do not depend on
 * instance state. Equality compares classes through method handles that are linked when first
 * needed. The static bootstrap turns an encoded descriptor string into a method handle: it parses
 * hex-style character pairs, Base64-decodes the result, XORs it with a repeating key and splits it
 * into fields. It then resolves the handle with findHandle and wraps it in a ConstantCallSite.
 * Linked call sites, the bootstrap handle and any linkage failure are cached in Linkage cells, so
 * later calls reuse the first outcome.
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

public final class BsonUndefined extends BsonValue {
    @Override
    public int hashCode() {
        // The value is a fixed expression with no fields involved, so every instance returns the
        // same hash.
        return 0x59B1 ^ (int)7473273688092072369L;
    }
    
    @Override
    public boolean equals(final Object other) {
        // The identity check comes first, so comparing an instance with itself never reaches the
        // class lookups.
        if (this == other) {
            return (0x6984 ^ (int)-4461522537146193531L) != 0x0;
        }
        // Null is rejected before classOfOther runs. Classes are compared by reference through the
        // two linked call sites.
        if (other == null || this.classOfThis(this) != this.classOfOther(other)) {
            return (0xFB3 ^ (int)7436982782103916467L) != 0x0;
        }
        // Reached only for a non-null object of the same class; there is no state to compare.
        return (0x11F3 ^ (int)2587999073248219634L) != 0x0;
    }
    
    // Decodes the hex/Base64/XOR-encoded call descriptor and links it to a constant call site.
    public static Object bootstrap(Object lookup, final Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder builder = new StringBuilder();
        // Reads the encoded string in steps of two characters and parses each chunk as an integer
        // in the constant radix. Math.min keeps a trailing odd character from running past the end
        // of the string.
        for (int i = 0x767E ^ (int)5034046165943875198L; i < ((String)encoded).length(); i += 2) {
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x6B7E ^ 0x6B7C), ((String)encoded).length())), 0x6D5A ^ (int)-1499097706910421686L));
        }
        // The rebuilt characters must form valid Base64; malformed text makes the decoder throw
        // IllegalArgumentException.
        final byte[] data = Base64.getDecoder().decode(builder.toString());
        final byte[] decrypted = new byte[data.length];
        // Fixed-size key; each slot is assigned once below.
        final byte[] key = new byte[0x5AA1 ^ (int)-2907339486662731087L];
        key[0x3596 ^ (int)7209692949590848914L] = (byte)(0xFFFF940D ^ (int)4317474389214915506L);
        key[0x34AA ^ (int)5791673986026845345L] = (byte)(0x5A3F ^ (int)-6250855678445856136L);
        key[0x61A0 ^ (int)2212511063474201001L] = (byte)(0x7117 ^ (int)3506794445896970557L);
        key[0x412F ^ 0x4128] = (byte)(0x2935 ^ (int)4874313531886938422L);
        key[0x7279 ^ 0x7279] = (byte)(0x2A69 ^ (int)-5795443412534547889L);
        key[0x6251 ^ (int)-1816524639380151721L] = (byte)(0xFFFFFC15 ^ (int)-8702398761617325081L);
        key[0x11B3 ^ (int)8764928606364242364L] = (byte)(0xFFFFA22C ^ 0x5DB8);
        key[0x7EAE ^ (int)6743828846404992674L] = (byte)(0xFFFFC478 ^ (int)-7717783994409927682L);
        key[0x710E ^ (int)4253387176441573632L] = (byte)(0x13D4 ^ (int)-2742777952155462669L);
        key[0x2EAA ^ 0x2EA8] = (byte)(0xFFFFE9D3 ^ (int)-7009333579930921429L);
        key[0x57D5 ^ 0x57D6] = (byte)(0x2D0C ^ 0xFFFFD289);
        key[0xB9A ^ (int)1747548516873407391L] = (byte)(0xFFFFA592 ^ (int)-9158306452006217216L);
        key[0x5B04 ^ (int)-6354746320246252786L] = (byte)(0x79B1 ^ (int)-3807446722167146024L);
        key[0x566C ^ 0x5661] = (byte)(0xFFFF83AF ^ (int)8822376315094072442L);
        key[0xB49 ^ (int)750545449076656961L] = (byte)(0xFFFFA200 ^ (int)7514134808650341826L);
        // Repeating-key XOR: j % key.length wraps the index, so with a key of length k, byte k
        // reuses key[0] and byte k+1 reuses key[1].
        for (int j = 0x755A ^ (int)-3586749222071798438L; j < data.length; ++j) {
            final byte keyByte = key[j % key.length];
            decrypted[j] = (byte)(data[j] ^ keyByte);
        }
        final Object[] parts = new Object[0x246C ^ (int)8351874463272281194L];
        // Splits the decrypted text on the literal separator with a limit and copies the fields
        // into parts. The slots filled next are left free for the lookup and the requested type.
        System.arraycopy(new String(decrypted).split("R1CCn1AC", 0x5E25 ^ (int)3526014141078724129L), 0x4134 ^ (int)-7729946530043379404L, parts, 0x6D8E ^ (int)-8266277066438054514L, 0x13EC ^ (int)-8480058707114191896L);
        parts[0x3D36 ^ 0x3D32] = lookup;
        parts[0x3162 ^ 0x3167] = type;
        // The resolved handle becomes the fixed target of the returned call site.
        return toCallSite(resolve(parts));
    }
    
    @Override
    public BsonType getBsonType() {
        return BsonType.UNDEFINED;
    }
    
    /**
     * kind is unboxed with an (int) cast, so it must be an Integer. The two constants select
     * findStatic or findVirtual, and any other value falls through to findSpecial with defcClass
     * as the special caller.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object methodName, Object methodType, Object defcClass) throws IllegalAccessException, NoSuchMethodException {
        if ((int)kind == (0x2319 ^ (int)4494136809395069485L)) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)methodName, (MethodType)methodType);
        }
        if ((int)kind == (0x6615 ^ (int)-516519746338793302L)) {
            return ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)methodName, (MethodType)methodType);
        }
        return ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)methodName, (MethodType)methodType, (Class)defcClass);
    }
    
    public static Object resolve(final Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Parses the kind, loads the owner class by name and builds the MethodType from the
            // descriptor using a named class's loader. asType then adapts the handle to the
            // requested call-site type, which Linkage.site compares exactly.
            return ((MethodHandle)findHandle(Integer.parseInt((String)args[0x5477 ^ (int)7692152123508675700L]), args[0x71D0 ^ (int)7379311700715008468L], Class.forName((String)args[0x6FA1 ^ (int)-6040221437048885343L]), args[0x533B ^ 0x533A], MethodType.fromMethodDescriptorString((String)args[0xC9F ^ 0xC9D], Class.forName(args[0x76CD ^ (int)-8743669939883182391L].toString()).getClassLoader()), Class.forName(args[0x933 ^ (int)6918827391959697719L].toString()))).asType((MethodType)args[0x1DB1 ^ (int)8216689650371141044L]);
        }
        catch (Throwable e) {
            // Rethrows the original throwable unchanged.
            throw e;
        }
    }
    
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    private static Class classOfThis(final Object instance) {
        // Cell 0 caches this method's call site, so linking runs once unless two threads race.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Links with the encoded descriptor and a (Object)Class type, matching the
                // invokeExact below.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5447474f354a482b6b32326c4243596c374c424534485178753862526f374e4170553864424f7130564f64304d62764730614f7a514f6f444a53336e6f306137536d4757347044526e6d4b785756495674355a6b2b6864427537534a6f735177", bootstrapClassType()), null);
            }
            catch (LinkageError linkageError) {
                // The error is cached, so later calls rethrow it instead of relinking.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the exact (Object)Class type, which is why the argument is typed
            // Object and the result is cast to Class.
            return (Class)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable target) {
            // pass rethrows any throwable from the target, checked ones included, without
            // wrapping.
            throw Linkage.pass(target);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the handle to bootstrap, which is shared by both class lookups.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(BsonUndefined.class, "bootstrap", bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflectiveError) {
                // Turns the reflective exception into a matching LinkageError so it can be cached
                // like other failures.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveError));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        // get rethrows a cached failure rather than returning null.
        return (MethodHandle)linkage.get();
    }
    
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }
    
    private static MethodType bootstrapClassType() {
        return MethodType.methodType(Class.class, Object.class);
    }
    
    private static Class classOfOther(final Object instance) {
        // Same descriptor as classOfThis, but cached separately in cell 2, so it is linked
        // independently.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5447474f354a482b6b32326c4243596c374c424534485178753862526f374e4170553864424f7130564f64304d62764730614f7a514f6f444a53336e6f306137536d4757347044526e6d4b785756495674355a6b2b6864427537534a6f735177", bootstrapClassType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (Class)((CallSite)linkage.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable target) {
            throw Linkage.pass(target);
        }
    }
    
    // Lazily linked call sites and handles, cached per cell together with any linkage failure.
    private static final class Linkage
    {
        /**
         * Three slots, indexed 0 to 2, one per lazily linked item.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            // compareAndSet only fills an empty slot. A thread that loses a race reads back the
            // winner's entry, so the first stored value or error is used by everyone.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * arguments follow bootstrap's parameter order (lookup, encoded, type), so arguments[2] is
         * the expected target type.
         */
        static Object site(final MethodHandle bootstrapMethod, final Object... arguments) {
            Object instance;
            try {
                instance = bootstrapMethod.invokeWithArguments(arguments);
                if (!(instance instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // A CallSite whose target type differs from the requested one is rejected before
                // it is cached.
                if (!((CallSite)instance).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
            return instance;
        }
        
        static Object constant(final MethodHandle bootstrapMethod, final Object... arguments) {
            try {
                // Requires at least two parameters, with a Lookup as the first.
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity over the Class in arguments[2] casts the bootstrap result, so a value
                // of the wrong type fails here.
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrapMethod.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            // A LinkageError that is already the cause is returned as is, without a new wrapper.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // Starts from IncompatibleClassChangeError and narrows it for the three known
            // reflective exception types.
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the underlying cause when there is one, otherwise the reflective
            // exception itself.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        
        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The cast to T is unchecked, so any throwable escapes without a throws clause. The
            // RuntimeException return type lets callers write throw pass(t).
            throw (T) t;
        }
        
        static {
            cells = new AtomicReferenceArray<Linkage>(3);
        }
    }
}
