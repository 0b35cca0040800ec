/*
 * Registers a packet check whose filter and setup calls go through call sites that are linked
 * lazily. The constructor gives the superclass a predicate that tests for BlockPlacement and
 * passes the boolean through invokeFilter, then runs invokeInit. Each of these links its call site
 * once, through a bootstrap method that turns an encoded string into a lookup kind, an owner
 * class, a member name and a descriptor. The site, or the linkage error, is cached in a shared
 * three-slot array. Later calls reuse that slot, so a failed link is rethrown each time and never
 * retried.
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

@CheckInfo(type = CheckType.BAD_PACKETS, subType = "O2", friendlyName = "Invalid Interact", version = ReleaseStage.RELEASE, unsupportedAtleast = ClientVersion.V1_9, schem = true)
public class InvalidInteract extends AbstractPacketHandler {
    public InvalidInteract() {
        // The instanceof result is boxed to Boolean by the linked target, which has type
        // (boolean)Boolean.
        super(object -> invokeFilter(object instanceof BlockPlacement));
        invokeInit();
    }

    private static Boolean invokeFilter(boolean matches) {
        // Slot 0 holds the filter site; null means it is not linked yet.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The third argument is the exact type the linked target must have; site() checks
                // it before the entry is cached.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "75675344736a647636474666647758396f6e69595962344c7a4a7449556474745643386d2f726878736d612b584c324353314872597841446274366e645974682f776d5576583473793242584e534c7a6f792b544f5a67307034463762373432",
                        filterType()), null);
            } catch (LinkageError error) {
                // The error is cached so every later call rethrows it without running the
                // bootstrap again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call shape (boolean)Boolean to match the target type exactly;
            // the Boolean cast is part of that shape.
            return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(matches);
        } catch (Throwable thrown) {
            // pass() rethrows any throwable, checked ones included, without wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle that both call sites share.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvalidInteract.class, "O0O0000OOOOO", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions become LinkageErrors so they fit the cache's error field.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // This must match the bootstrap method's declared (Object, Object, Object)Object
        // signature, or findStatic throws NoSuchMethodException.
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType filterType() {
        Class<?>[] parameters = {boolean.class};
        return MethodType.methodType(Boolean.class, parameters);
    }

    private static void invokeInit() {
        // Slot 2 holds the setup site and is linked the same way as slot 0.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "76514462763378313647464c4d33656a3431764e4d4f4171785a78574d385a4143476c3333663162736b2f67433879625346486262565270434e333957374a503446573634315a7473456470437858776f547a555672356376594a4c5565746a4432413d",
                        initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        // A no-argument invokeExact in statement form matches the ()void target that initType
        // requires.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    // Caches each linked call site (or the linkage error) once per slot.
    private static final class Linkage {
        /**
         * Slots are 0 for the filter site, 1 for the bootstrap handle and 2 for the setup site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first writer wins. If two threads link slot 0 at once, both run the bootstrap,
            // but only the first entry is stored and both return it.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Exactly one of value and error is set by the callers of keep.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the expected MethodType. Errors pass through unchanged, and other
         * throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, the first a Lookup. The
                // identity handle on the class in arguments[2] converts the result to that type.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned unwrapped.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback. For example, a NoSuchMethodException
            // with no cause becomes a NoSuchMethodError whose cause is that exception.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as an unchecked type at each call site, so callers need no throws clause.
         * The RuntimeException return type lets callers write throw pass(...), although the method
         * never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // Bootstrap: decodes the hex/Base64 argument, XORs it with the key and splits it into lookup arguments.
    public static Object O0O0000OOOOO(Object lookup, Object encodedName, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // Each step takes a two-character slice and parses it as an integer in a computed radix,
        // appending one char. The rebuilt text is then Base64-decoded.
        for (int i = 0x4e95 ^ 0x4e95; i < ((String) encodedName).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encodedName)
                    .substring(i, Math.min(i + (0x1833 ^ (int) -2799427900774803407L), ((String) encodedName).length())),
                    0x4d5f ^ 0x4d4f));
        }
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] decrypted = new byte[decoded.length];
        // The key's length and each byte come from constant XOR expressions.
        byte[] key = new byte[(int) -8675738207393937485L ^ 0x7a3];
        key[(int) -3569019631433657106L ^ 0x54e2] = (byte) (0xffffa330 ^ 0x5cfd);
        key[(int) 3224938209234393684L ^ 0x1a50] = (byte) ((int) 9162953623800397272L ^ 0x3dc1);
        key[0x4144 ^ 0x4146] = (byte) (0xffffe9a5 ^ (int) -5859567415997753776L);
        key[0x5b83 ^ 0x5b85] = (byte) (0xffffcc48 ^ 0x33c1);
        key[0x3051 ^ (int) 8641231538194755664L] = (byte) (0x63e1 ^ (int) -8761222586458676348L);
        key[0x294d ^ (int) 3674389605999716679L] = (byte) ((int) -6750312511855104537L ^ 0x6da0);
        key[0x3b32 ^ 0x3b32] = (byte) (0xffffd3d3 ^ 0x2c03);
        key[0x60f2 ^ 0x60f1] = (byte) (0xfffffc3d ^ (int) -1248887351925537810L);
        key[0x2891 ^ (int) 4947243399422945430L] = (byte) (0x4188 ^ 0x4187);
        key[0x5d86 ^ (int) -8950086828338160245L] = (byte) (0x769a ^ 0x768e);
        key[0x6d8b ^ (int) 7206623448133561730L] = (byte) ((int) 2778081153104506907L ^ 0x7042);
        key[0x76ff ^ (int) -1626728179144034569L] = (byte) ((int) 232606258996205731L ^ 0x589b);
        key[0x27c4 ^ (int) -3590722041050814513L] = (byte) (0xfffff6cd ^ (int) -2191732033170962081L);
        key[0x4529 ^ (int) -1309115931720399577L] = (byte) ((int) 379794345848478759L ^ 0xffffe3da);
        key[(int) 3378802393251603674L ^ 0x64df] = (byte) ((int) -425894016542818856L ^ 0x3ddb);
        // The key repeats: i % key.length wraps the index back to the start of the key.
        for (int i = 0x78a1 ^ (int) -3508281299150276447L; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            decrypted[i] = (byte) (decoded[i] ^ keyByte);
        }
        Object[] arguments = new Object[(int) 1004475821265547760L ^ 0x71f6];
        // The decrypted text is split on the separator with a computed limit. The pieces fill part
        // of arguments, and the lookup and the requested type fill the other slots.
        System.arraycopy(new String(decrypted).split("n9HQRRbl", (int) -1518287534889620840L ^ 0x2a9c),
                0x74e ^ (int) -6732481547103893682L, arguments, 0x5b72 ^ (int) -1851463854735729806L, 0xdc7 ^ 0xdc3);
        arguments[(int) 8526455525120941085L ^ 0x1c19] = lookup;
        arguments[0x4740 ^ (int) -6256874237592582331L] = type;
        // The resolved handle is wrapped so the linked target can never be rebound.
        return toCallSite(resolveHandle(arguments));
    }

    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    public static Object resolveHandle(Object[] arguments) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // The lookup kind is parsed from text. The owner is loaded by name, and the descriptor
            // is resolved with the class loader of a named class. asType then adapts the handle to
            // the requested type, so site()'s equality check passes; asType throws
            // WrongMethodTypeException if the types can't be converted.
            return ((MethodHandle) findHandle(Integer.parseInt((String) arguments[0x628e ^ (int) 3842154876872188557L]),
                    arguments[0x7556 ^ 0x7552], Class.forName((String) arguments[0x3910 ^ (int) 491158265103661328L]),
                    arguments[(int) -5204447322670339852L ^ 0x68f5],
                    MethodType.fromMethodDescriptorString((String) arguments[(int) 2980209649858385475L ^ 0x1641],
                    Class.forName(arguments[(int) 5549787535359614043L ^ 0x1c5f].toString()).getClassLoader()),
                    Class.forName(arguments[(int) -2607486589705648334L ^ 0x736].toString())))
                    .asType((MethodType) arguments[(int) -8888455941721131025L ^ 0x77ea]);
        } catch (Throwable thrown) {
            // A precise rethrow keeps the declared checked exceptions valid without wrapping them.
            throw thrown;
        }
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind value picks findStatic or findVirtual. Any other value falls through to
        // findSpecial, with caller as the special caller.
        return ((Integer) kind).intValue() == ((int) -2159385230010479775L ^ 0xb2e)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x5c97 ^ 0x7055)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }
}
