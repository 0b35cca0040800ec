/*
 * Tracks whether a block placement has been seen since the last flying packet. When an attack
 * use-entity packet arrives while that flag is set, a linked call is made with this check, an
 * empty string, 1.0 and a boolean. The action is read and the call is made through lazily linked
 * call sites cached in Linkage.cells, each built by the static bootstrap. Bootstrap decodes an
 * encoded string into lookup fields that resolveHandle turns into a handle.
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
 * Registration metadata for this check. The values are read by code that handles CheckInfo.
 */
@CheckInfo(
        type = CheckType.KILL_AURA,
        subType = "E",
        friendlyName = "KillAura",
        version = ReleaseStage.RELEASE,
        unsupportedAtleast = ClientVersion.V1_9,
        maxViolations = 10
)
public class KillAuraCheck extends Check implements PacketVisitor {

    /**
     * Set by a block placement and cleared by each flying packet, so it spans only until the next
     * flying packet.
     */
    private boolean place = false;

    /**
     * One kind code gives findStatic and another gives findVirtual. Any other value gives
     * findSpecial, with arg5 as the special caller class.
     */
    public static Object lookupMethod(Object arg, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) throws IllegalAccessException, NoSuchMethodException {
        int typ = (int) arg;
        return typ == ((int) -1959705886817485834L ^ 0x7b5c) ? ((MethodHandles.Lookup) arg1).findStatic((Class) arg2, (String) arg3, (MethodType) arg4)
                :
                (typ == (0x70e2 ^ 0x48a3) ? ((MethodHandles.Lookup) arg1).findVirtual((Class) arg2, (String) arg3, (MethodType) arg4)
                        : ((MethodHandles.Lookup) arg1).findSpecial((Class) arg2, (String) arg3, (MethodType) arg4, (Class) arg5));
    }

    @Override
    public void handle(final AbstractFlying<?> event) {
        // XOR of two identical values is zero, so this always clears the flag.
        place = (0x3cef ^ 0x3cef) != 0;
    }

    @Override
    public void handle(final AbstractUseEntity<?> packet) {
        // Both the flag and an ATTACK action are needed. Because the && short-circuits, the action
        // is read only when the flag is set.
        if (place && readAction(packet) == UseEntityAction.ATTACK) {
            // Passes this check, an empty string, 1.0 and a boolean through cell 2, whose type is
            // (Object, String, double, boolean)void.
            handleSite(this, "", 1.0, (0xbb3 ^ (int) 2773052115768052658L) != 0);
        }
    }

    @Override
    public void handle(final BlockPlacement update) {
        // The operands differ only in their lowest bit, so the XOR is 1 and the flag is set.
        place = (0x3da2 ^ 0x3da3) != 0;
    }
    /**
     * Reads from args a parsed kind code, the lookup, the owner class name, the method name, a
     * descriptor resolved with a named class's loader, and the special caller class. It then
     * adapts the handle to the expected type.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        MethodHandle handle;
        try {
            handle = (MethodHandle) lookupMethod(Integer.parseInt((String) args[0x72a6 ^ (int) 5388823736042418853L]), args[(int) 5139961446737664567L ^ 0x5a33], Class.forName((String) args[0x4014 ^ 0x4014]), args[(int) -3603772423733740914L ^ 0x7a8f], MethodType.fromMethodDescriptorString((String) args[0x707d ^ 0x707f], Class.forName(args[0x4e93 ^ 0x4e97].toString()).getClassLoader()), Class.forName(args[(int) -795897597893000018L ^ 0x44aa].toString()));
            return handle.asType((MethodType) args[0x6ccc ^ (int) 5495231091239316681L]);
        } catch (Throwable e) {
            // Rethrows unchanged so that the declared exceptions stand.
            throw e;
        }
    }
    /**
     * Wrapping in ConstantCallSite fixes the target permanently.
     */
    public static Object toCallSite(Object arg) {
        return new ConstantCallSite((MethodHandle) arg);
    }

    // Decodes the encoded call-site description and links it to its target method.
    public static Object bootstrap(Object arg, Object arg1, Object arg2) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // arg is the lookup, arg1 the encoded string and arg2 the expected MethodType.
        StringBuilder builder = new StringBuilder();
        // Each two-character chunk is parsed into one char. Math.min bounds the final chunk when
        // the length is odd.
        for (int i = 0xe93 ^ (int) 5664731013503258259L; i < ((String) arg1).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) arg1).substring(
                    i, Math.min(i + (0x6b6c ^ (int) -7100439134883255442L), ((String) arg1).length())), 0x23fa ^ (int) -827114708690525206L));
        }
        // Invalid Base64 throws IllegalArgumentException here.
        byte[] chs = Base64.getDecoder().decode(builder.toString());
        byte[] type = new byte[chs.length];
        byte[] base = new byte[(int) -235103748119047900L ^ 0x5134];
        base[0x10ba ^ 0x10b6] = (byte) (0x429 ^ (int) 6035865992318420030L);
        base[(int) -5007276029924841465L ^ 0x680c] = (byte) ((int) 1774523647386483605L ^ 0xffff8456);
        base[(int) 7215081875121920632L ^ 0x5a7b] = (byte) (0xffffca7a ^ 0x35eb);
        base[0x7c5a ^ 0x7c5e] = (byte) (0x1ff2 ^ 0x1faa);
        base[(int) -7833225624335398987L ^ 0x47b8] = (byte) (0xffffc353 ^ (int) 8248136602048543890L);
        base[0x3768 ^ 0x376d] = (byte) (0x297c ^ 0x291f);
        base[0x7422 ^ 0x7424] = (byte) ((int) 6789742351741905142L ^ 0x68cf);
        base[0x4ad ^ (int) -1055597975176215379L] = (byte) ((int) -4049889448408644302L ^ 0xfffffac2);
        base[0x5a11 ^ 0x5a1f] = (byte) ((int) -4606522759067980906L ^ 0x2be8);
        base[0x1905 ^ 0x190a] = (byte) ((int) -5586044313537588031L ^ 0x54ba);
        base[0x7b32 ^ 0x7b3b] = (byte) ((int) -7169512564169110333L ^ 0xfffff34a);
        base[(int) 3658901507253748418L ^ 0x42c0] = (byte) (0xffffb691 ^ (int) 2560176884990101815L);
        base[(int) -5863782247793950296L ^ 0x1a9] = (byte) ((int) -2238337221516063253L ^ 0xfffff218);
        base[0x4f5b ^ (int) 5222683143923847004L] = (byte) (0xffffd8a1 ^ (int) 4858444916218406707L);
        base[(int) 3913797396680674162L ^ 0xb78] = (byte) ((int) -1482713162590452298L ^ 0xfffffa50);
        // Byte i is XORed with key byte i modulo the key length, so the key repeats across the
        // data.
        for (int i = 0x317b ^ (int) 7943224607278903675L; i < chs.length; i++) {
            int i1 = base[i % base.length];
            type[i] = (byte) (chs[i] ^ i1);
        }
        Object[] a = new Object[0xb3b ^ (int) -6156001394433193155L];
        // Splits on the separator with a fixed limit. Too few pieces make System.arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(new String(type).split("Cyr7shd1", (int) 6536267469424704295L ^ 0x3b23),
                (int) -657140218310148765L ^ 0x3d63,
                a,
                (int) 7785973910268283887L ^ 0xbef,
                (int) -7987237924594761347L ^ 0x4179);
        // Written after the copy, so these slots hold the actual lookup and MethodType objects for
        // resolveHandle.
        a[0x69b9 ^ 0x69bd] = arg;
        a[0x374e ^ 0x374b] = arg2;
        return toCallSite(resolveHandle(a));
    }
    /**
     * Cell 0, with type (Object)UseEntityAction, takes the packet and returns its action. Linking
     * happens on first use only.
     */
    private static UseEntityAction readAction(Object arg0) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,Linkage.site(
                bootstrapHandle(),MethodHandles.lookup(),
                "6e5a61492f5430565750787a343962794f59354f53372b386c74345855336264512f435539475370476b71586c744c514f7864512f57374b6e3745677368596677647550335455474676356c2f3465745a4b744f53742b386c71466f55776d69543862576a43794342776e48674d37316156494e706a4334"
                        ,readType()),null);
            }catch (LinkageError error) {
                // Caching the error makes later calls rethrow it without linking again.
                linked = Linkage.keep(0,null,error);
            }
        }
        try {
            // The cast to UseEntityAction is required so that invokeExact matches the target type.
            return (UseEntityAction)((CallSite)linked.get()).getTarget().invokeExact(arg0);
        }catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 1 caches the handle to bootstrap, and the other cells use it for linking.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,MethodHandles.lookup().findStatic(KillAuraCheck.class,"bootstrap",decodeType()),null);
            }catch (ReflectiveOperationException error) {
                // Reflective failures become LinkageErrors so that they can be cached and rethrown
                // like the other link errors.
                linked =  Linkage.keep(1,null,Linkage.failure(error));
            }catch (LinkageError error) {
                linked = Linkage.keep(1,null,error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType decodeType() {
        Class<?>[]  parameters = {Object.class,Object.class,Object.class};
        return MethodType.methodType(Object.class,parameters);
    }
    private static MethodType readType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(UseEntityAction.class,parameters);
    }
    /**
     * Links cell 2 on first use, then forwards all four arguments. Failures propagate unchecked
     * through Linkage.pass.
     */
    private static void handleSite(Object arg0, String arg1, double arg2, boolean arg3) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"6e5a61492f5430565750787a343962794f59354f533844443661466f4c4862644d4c6e5738316a784d557641734e2f6a62784252396a48686836317a725273746d5a7a4b3843774b56767844384a54305a4b6b615374692f7a5041754168622b596565423745533144424b656c4a3356416b707630586e373062422f7055394b784d65576f413d3d"
                        ,handleType()),null);
            }catch (LinkageError error) {
                linked = Linkage.keep(2,null,error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(arg0,arg1,arg2,arg3);
        }catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType handleType() {
        Class<?>[] parameters = {Object.class,String.class,double.class,boolean.class};
        return MethodType.methodType(void.class,parameters);

    }
    /**
     * A cached result per cell: either the linked value or the LinkageError to rethrow.
     */
    private static final class Linkage {
        /**
         * Three slots, for the action reader, the bootstrap handle and the report call.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first non-null result is stored. Every caller gets back that stored entry.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Rejects a result that is not a CallSite, or one whose target type differs from
         * arguments[2]. Non-Error failures are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return made;
            }catch (Error error) {
                throw error;
            }catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and that has at least two
         * parameters. The result is converted through an identity handle of the class in
         * arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }catch (Error error) {
                throw error;
            }catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns a LinkageError cause directly. Otherwise the exception is mapped to the nearest
         * LinkageError subclass, defaulting to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) return (LinkageError)thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Unchecked generic cast that lets any throwable escape undeclared. It never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
