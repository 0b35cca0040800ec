/*
 * Represents a named piece of code paired with a Document scope, whose equality and hashing
 * combine the inherited name with the scope. The comparison and hashing steps do not call their
 * targets directly. On first use, each private helper links a constant call site by passing an
 * encoded spec string to the bootstrap method, which decodes the spec into a reference kind, owner
 * class, method name and descriptor and resolves a method handle. Linked call sites, and any
 * linkage failure, are cached in a shared array with one fixed slot per helper, so later calls
 * reuse the same target or rethrow the same error.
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

public class CodeWithScope extends Code  {

    private static final long serialVersionUID = -6284832275113680002L;
    /**
     * Set once in the constructor and never reassigned; no null check is made, so it may hold
     * null.
     */
    private final Document  scope;

    /**
     * Expects the array filled by the bootstrap method: string slots for the reference kind
     * (parsed as an int), owner class name, method name, descriptor and special-caller class name,
     * plus the lookup and call-site type objects. The descriptor is parsed with the class loader
     * of a class loaded by name. The found handle is adapted with asType to the call-site type so
     * that the helpers' invokeExact calls match it exactly.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0x3797 ^ (int) 3690489033210738580L]), args[0x5496 ^ (int) 7469682528496931986L], Class.forName((String) args[(int) 135851529264440170L ^ 0x236a]), args[0x28d7 ^ (int) 1452601052388927702L], MethodType.fromMethodDescriptorString((String) args[(int) 7418909336384050870L ^ 0x16b4], Class.forName(args[(int) 4790302979439748792L ^ 0x66bc].toString()).getClassLoader()), Class.forName(args[0x6ae ^ (int) -8010939581358668118L].toString()))).asType((MethodType) args[0x439e ^ (int) -3418751589173673061L]);
        } catch (Throwable thrown) {
            // The try block can only throw the declared checked exceptions plus unchecked ones, so
            // this precise rethrow compiles under the same throws list.
            throw thrown;
        }
    }

    public static Object toCallSite(Object handle) {
        // A ConstantCallSite fixes its target permanently, and its type is the handle's type,
        // which site() later checks against the expected call-site type.
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Returns {@code true} if the given object is equal to this one.
     * <p>
     * Two instances are equal if they have the same class, pass the base comparison and have equal scopes.
     * </p>
     *
     * @param obj the object to compare
     *
     * @return true, if the given object is the same as this; false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // If the OBJ is the same reference
        if (this == obj) {
            return true;
        }
        // If the OBJ is not of the same type
        if ((obj == null) || (classOfThis(this) != classOfOther(obj))) {
            return false;
        }
        if (!sameName(this, obj)) {
            return false;
        }
        CodeWithScope that = (CodeWithScope) obj;
        return scopesEqual(this.scope, that.scope);
    }

    /**
     * Returns the scope of this instance
     *
     * @return the scope instance
     */
    public Document  getScope() {
        return scope;
    }

    /**
     * Returns the hashcode, combining the name and the scope
     *
     * @return the hashcode
     */
    @Override
    public int hashCode() {
        // XOR combines the two hashes, so equal name and scope always give equal hashes as equals
        // requires; for example, a name hash of 6 and a scope hash of 3 give 5.
        return hashOfName(nameOf(this)) ^ hashOfScope(scope);
    }

    /**
     * Creates an instance with the specified name and scope
     *
     * @param name  the name passed to the superclass
     * @param scope the scope
     */
    public CodeWithScope(String name, Document  scope) {
        super(name);
        this.scope = scope;
    }

    /**
     * Bootstrap method: decodes the hex and Base64 encoded spec, XORs it with the key,
     * splits it into the handle parts and links a constant call site.
     */
    public static Object O000000OOOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Steps through the spec two characters at a time and parses each chunk with a fixed
        // radix; Math.min caps a chunk's end at the string length so a short last chunk does not
        // overrun.
        StringBuilder builder = new StringBuilder();
        for (int i = 0x14ac ^ (int) 8050563154335241388L; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x27a8 ^ (int) -1900590846013593686L), ((String) encoded).length())), 0x13f7 ^ 0x13e7));
        }
        // Invalid Base64 makes the decoder throw IllegalArgumentException, which site() wraps in a
        // BootstrapMethodError that the calling helper caches.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // XOR key, repeated over the decoded bytes
        byte[] key = "KEY_PLACEHOLDER".getBytes();
        for (int i = 0x615d ^ (int) -2701768285858274979L; i < decoded.length; i++) {
            // i % key.length cycles through the key: with a key of k bytes, decoded byte k is
            // XORed with key[0] again.
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }
        Object[] parts = new Object[0x5e62 ^ (int) -1248349046494437788L];
        // The decoded text is split on a fixed separator with a limit, and a fixed number of
        // pieces is copied into parts; these positions must agree with the indices resolveHandle
        // reads.
        System.arraycopy(new String(plain).split("wNBMHMgH", 0x1e4f ^ (int) 4828244819316842059L), (int) -8224479316591767548L ^ 0x1004, parts, 0x5826 ^ (int) 1819998241425479718L, 0xfb0 ^ 0xfb4);
        // The lookup and the call-site type fill two further slots by index, after the copied
        // strings.
        parts[0x1563 ^ 0x1567] = lookup;
        parts[0xd35 ^ 0xd30] = type;
        // The passed type becomes the asType target, so the returned site's type equals it, as
        // site() requires.
        return toCallSite(resolveHandle(parts));
    }

    /**
     * Returns the appropriate method handle of the given parameters
     *
     * @param kind          the reference kind (static, virtual or special)
     * @param lookup        the lookup
     * @param owner         the class declaring the method
     * @param name          the method name
     * @param type          the method type
     * @param specialCaller the special caller
     *
     * @return the resolved method handle
     *
     * @throws IllegalAccessException if access checking fails
     * @throws NoSuchMethodException  if the method does not exist
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // Any kind value other than the two compared constants falls through to findSpecial, which
        // uses specialCaller; the first two branches ignore it.
        return ((Integer) kind).intValue() == (0x53a2 ^ (int) -6728290367692582106L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == (0x2736 ^ (int) -8679370469826096563L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) specialCaller);
    }

    private static Class classOfThis(Object subject) {
        // Slot 0 belongs to this helper only; a null slot means it has not been linked yet.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Links on first call using this class's lookup, the spec string and the expected
                // type; two threads may both link, but keep stores only the first result.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "666c76683731654b5934784e4c69613331556a7a686d4e3031634d7871325771545755646c744e4d3434466a644e58444d61746c716749704a622f65572f4864654676353656616c626f4e5a63314b6938572f64756c6c643337394b30447654", classType()), null);
            } catch (LinkageError error) {
                // A failure is cached too, so every later call rethrows that same error through
                // get() without retrying the link.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact (Object)Class type; site() already checked that the
            // target has the type classType() returns.
            return (Class) ((CallSite) linkage.get()).getTarget().invokeExact(subject);
        } catch (Throwable t) {
            // pass rethrows any Throwable unchanged, checked or not; the throw keyword only
            // satisfies the compiler, since pass never returns.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Slot 1 caches the handle to the bootstrap method, found with the
                // (Object,Object,Object)Object type it declares.
                Object t = MethodHandles.lookup().findStatic(CodeWithScope.class, "O000000OOOOO", bootstrapType());
                linkage = Linkage.keep(1, t, null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup exceptions are checked, so failure maps them to a LinkageError
                // that fits the same cached-error path.
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] types = new Class[3];
        types[0] = Object.class;
        types[1] = Object.class;
        types[2] = Object.class;
        return MethodType.methodType(Object.class, types);
    }

    private static MethodType classType() {
        Class<?>[] types = new Class[1];
        types[0] = Object.class;
        return MethodType.methodType(Class.class, types);
    }

    private static Class classOfOther(Object subject) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // Uses the same spec string as classOfThis but its own slot 2, so the two helpers
                // link separately.
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "666c76683731654b5934784e4c69613331556a7a686d4e3031634d7871325771545755646c744e4d3434466a644e58444d61746c716749704a622f65572f4864654676353656616c626f4e5a63314b6938572f64756c6c643337394b30447654", classType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Class) ((CallSite) linkage.get()).getTarget().invokeExact(subject);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static boolean sameName(Object left, Object right) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                // Linked with booleanPairType so the target matches the two-Object boolean
                // invokeExact below.
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65562b35346879515934785a616c6e6b6b574b6777695231324c354a71553353585534726d50646739377078532b4c76465a56317247684e495a6a595a62692b666c76683731614b5934784e4c79613331556a7a686938547a666b3370452b715a32636835343459714d6f3d", booleanPairType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType booleanPairType() {
        Class<?>[] types = new Class[2];
        types[0] = Object.class;
        types[1] = Object.class;
        return MethodType.methodType(boolean.class, types);
    }

    private static boolean scopesEqual(Object left, Object right) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "666c766837316554646f74474c69613331556a7a686d644e32637730726b2b46596d55596f4e354234345661654e72474e49464b796d5a71434b506541767954656c32347752754d5a3446654f79572f336c7678335868622b656c577157434954324d6437705a333537785764392f444871347a3052673d", booleanPairType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static int hashOfName(Object subject) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "666c76683731654b5934784e4c6a71687a55542b6c574e3031634d7871325771516d456176667843394a646a644e58444d61746c71674970494b4c786239323657563366763072514f394d3d", intType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            // subject is declared Object, so the exact call type matches intType(); passing a
            // String-typed variable here would not match exactly.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(subject);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType intType() {
        Class<?>[] types = new Class[1];
        types[0] = Object.class;
        return MethodType.methodType(int.class, types);
    }

    private static String nameOf(Object subject) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65562b35346879515934785a616c6e6b6b574b67765352317038464a71553274476b395a6d6f39693338496b54646e4d4e4b355068574a6e444b48385176535859335456777a47725a616f434b53572f336c7678335868622b656c57745861515132344f3773686a30723963642f4447534e55303278733d", stringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            // The String cast is part of the exact call type and must agree with stringType().
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(subject);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType stringType() {
        Class<?>[] types = new Class[1];
        types[0] = Object.class;
        return MethodType.methodType(String.class, types);
    }

    private static int hashOfScope(Object subject) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65562b35346879515934785a616c6e6b6b574b67776c7431324d464a71544c53476e636e6c2f4a6c335a56635576623945615674686b39334a3566795a64325658424b2b7877366f514b3969545136646a68366d7979553d", intType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(subject);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Holds one linked result or one linkage failure per slot; the array is shared by all
     * instances and threads, and each slot is written at most once.
     */
    private static final class Linkage {

        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int id, Object value, LinkageError error) {
            // compareAndSet stores only while the slot is still empty, so a thread that loses a
            // race gets the winner's entry from the re-read and all callers use one result.
            cells.compareAndSet(id, null, new Linkage(value, error));
            return cells.get(id);
        }

        Object get() {
            // The error takes precedence; the helpers store a null value whenever they store an
            // error.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... x) {
            try {
                Object m = bootstrap.invokeWithArguments(x);
                // Checks that the bootstrap returned a CallSite whose target type equals x[2], the
                // expected call-site type, so later invokeExact calls cannot fail on a type
                // mismatch.
                if (!(m instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) m).getTarget().type().equals(x[2])) {
                    throw new WrongMethodTypeException();
                }
                return m;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... x) {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) x[2]).invoke(bootstrap.invokeWithArguments(x));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException error) {
            // A cause that is already a LinkageError is returned as is. Otherwise the exception
            // type picks the error: for example, a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception, and unmatched types become
            // IncompatibleClassChangeError.
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError link = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                link = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                link = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                link = new NoSuchFieldError(error.getMessage());
            }
            link.initCause(((error.getCause()) == null) ? error : error.getCause());
            return link;
        }

        /**
         * T is inferred as an unchecked type at each call, and the erased cast does nothing at run
         * time, so a checked exception is thrown without being declared or wrapped.
         */
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw ((T) x);
        }
    }
}
