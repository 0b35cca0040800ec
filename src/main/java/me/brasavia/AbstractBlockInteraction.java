/*
 * Resolves every operation of this packet wrapper through lazily linked call sites: the number
 * from ordinal, the visitor dispatch in handle, and a step run by each constructor call. The
 * handle for the static bootstrap method is linked first. It turns an encoded string and an
 * expected MethodType into a ConstantCallSite by decoding the string into lookup fields. Each call
 * site, and any LinkageError met while linking it, is cached in the shared Linkage.cells array, so
 * linking happens at most once per cell.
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

public abstract class AbstractBlockInteraction extends PacketWrapper {
    protected Face face;
    protected DigAction type;
    /**
     * Computed once while the class initializes. Any linking failure in readCount therefore
     * propagates out of class initialization.
     */
    private static final int count = readCount();
    protected BlockPos blockPosition;

    /**
     * The first argument selects the lookup kind. One code gives findStatic and another gives
     * findVirtual. Any other value gives findSpecial, with arg5 as the special caller class.
     */
    public static Object lookupMethod(Object arg, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) throws IllegalAccessException, NoSuchMethodException {
        int typ = (int) arg;
        return typ == (0x6b5d ^ 0x6867) ? ((MethodHandles.Lookup) arg1).findStatic((Class) arg2, (String) arg3, (MethodType) arg4)
                :
                (typ == (0x367b ^ 0x18a7) ? ((MethodHandles.Lookup) arg1).findVirtual((Class) arg2, (String) arg3, (MethodType) arg4)
                        : ((MethodHandles.Lookup) arg1).findSpecial((Class) arg2, (String) arg3, (MethodType) arg4, (Class) arg5));
    }

    public DigAction getType() {
        return type;
    }

    /**
     * The same static value is returned for every instance and for every subclass that does not
     * override this method.
     */
    @Override
    public int ordinal() {
        return count;
    }

    /**
     * Builds a handle from the decoded fields in args: a kind code parsed with Integer.parseInt,
     * the lookup, the owner class name, the method name, a descriptor, the class whose loader
     * resolves that descriptor, and the special caller class name.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        MethodHandle handle;
        try {
            handle = (MethodHandle) lookupMethod(
                    Integer.parseInt((String) args[(int) -2224434811810866266L ^ 0x1ba5]),
                    args[0x344d ^ (int) -4598769449745501111L],
                    Class.forName((String) args[0x3d8a ^ (int) -4591103293899391606L]),
                    args[0x4726 ^ (int) 8953466838751135527L],
                    MethodType.fromMethodDescriptorString((String) args[(int) -383247482374556196L
                            ^ 0x75de],
                            Class.forName(args[(int) 6562989832522452954L ^ 0x4fde].toString()).getClassLoader()),
                    Class.forName(args[0x71f5 ^ 0x71f1].toString()));
            // asType adapts the found handle to the expected call-site type. A handle that cannot
            // be converted throws WrongMethodTypeException.
            return handle.asType((MethodType) args[(int) -8497706401315940852L ^ 0x1609]);
        } catch (Throwable e) {
            // Rethrows unchanged. Precise rethrow lets the narrower declared exceptions stand.
            throw e;
        }
    }

    /**
     * The call goes through cell 2 with the visitor first and this second, matching the (Object,
     * AbstractBlockInteraction)void type from handleType.
     */
    @Override
    public void handle(final PacketVisitor visitor) {
        handleSite(visitor, this);
    }

    /**
     * A ConstantCallSite keeps its target fixed for good, so each linked cell always calls the
     * same method.
     */
    public static Object toCallSite(Object arg) {
        return new ConstantCallSite(
                (MethodHandle) arg);
    }

    public Face getFace() {
        return face;
    }

    // Decodes the encoded call-site description and links it to its target method.
    public static Object bootstrap(Object arg, Object arg1, Object arg2) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // arg1 is the encoded string, arg is the lookup and arg2 is the expected MethodType, as
        // passed by Linkage.site.
        StringBuilder builder = new StringBuilder();
        // Reads the string two characters at a time. Each chunk becomes one char through
        // Integer.parseInt with the given radix, and Math.min keeps a trailing odd character in
        // range.
        for (int i = 0x5190 ^ (int) 1992989353625801104L; i < ((String) arg1).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) arg1).substring(
                    i, Math.min(i + (0x74a0 ^ (int) 5781766145015051426L), ((String) arg1).length())), 0x5381 ^ 0x5391));
        }
        // Throws IllegalArgumentException if the rebuilt text is not valid Base64.
        byte[] chs = Base64.getDecoder().decode(builder.toString());
        byte[] type = new byte[chs.length];
        // Repeating key applied to the decoded bytes.
        byte[] base = new byte[0x7a81 ^ (int) 2490207572770978449L];
        base[0x28c7 ^ 0x28ca] = (byte) ((int) -493634236440361778L ^ 0x44f9);
        base[(int) 9044167511431469302L ^ 0x58fd] = (byte) (0x28e ^ 0x2e4);
        base[0x1b1e ^ 0x1b1b] = (byte) (0xffffa668 ^ (int) 3873441677809047963L);
        base[0x4ee7 ^ (int) -3511118301142954264L] = (byte) (0xffff9957 ^ (int) 3448393967392024252L);
        base[0x2874 ^ 0x2873] = (byte) ((int) 9043168871405591138L ^ 0x1a69);
        base[0x7674 ^ 0x7674] = (byte) (0xfffffdbd ^ (int) -1483516424554020316L);
        base[(int) -2973662960058074726L ^ 0x7999] = (byte) ((int) -568444878745229058L ^ 0x28fc);
        base[(int) -5357352032468459956L ^ 0x1e48] = (byte) (0xffffd3bf ^ (int) 1013598864378178638L);
        base[(int) -3402285204251840442L ^ 0x7040] = (byte) ((int) -3434008262196849532L ^ 0xffffeb29);
        base[0x1832 ^ 0x183a] = (byte) (0xffff909e ^ 0x6f45);
        base[(int) 1653492491187390217L ^ 0x705] = (byte) (0xffffd7fc ^ (int) -1449935423886317525L);
        base[0x6599 ^ 0x6598] = (byte) ((int) 9058319617650337981L ^ 0x28da);
        base[(int) -5994862467824454130L ^ 0x7607] = (byte) (0xffffb4cd ^ (int) 3072097795096726338L);
        base[0x2713 ^ 0x271d] = (byte) (0x3c6 ^ (int) 933484659017253764L);
        base[(int) 6534574556525391643L ^ 0x6f11] = (byte) (0x4fe3 ^ (int) -3987777400900399164L);
        // XORs byte i with key byte i modulo the key length. With a key of length n, byte n uses
        // key byte 0 again.
        for (int i = 0x2285 ^ 0x2285; i < chs.length; i++) {
            int i1 = base[i % base.length];
            type[i] = (byte) (chs[i] ^ i1);
        }
        Object[] a = new Object[0x7239 ^ (int) -8803985698924236225L];
        // Splits the decoded text on the separator with a fixed limit and copies the pieces into
        // a. If the split yields too few pieces, System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(new String(type).split("bebW3WGA", (int) 431010864485647661L ^ 0x4529),
                (int) 4673321818487011325L ^ 0x37fd,
                a,
                (int) 2833464627537403578L ^ 0x5eba,
                (int) -5763728592336840804L ^ 0x1798);
        // These two slots are written after the copy, so resolveHandle finds the actual lookup and
        // MethodType objects there rather than text.
        a[0x585d ^ 0x5859] = arg;
        a[(int) -7782050427578613228L ^ 0x211] = arg2;
        return toCallSite(resolveHandle(a));
    }

    public BlockPos getBlockPosition() {
        return blockPosition;
    }

    /**
     * Links cell 0 on first use with the ()int type, then invokes its target.
     */
    private static int readCount() {
        // A null cell means it has not been linked yet. Threads may race to link it, but
        // Linkage.keep stores only the first result.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,Linkage.site(
                bootstrapHandle(),MethodHandles.lookup(),
                "39414975627053467a47576f355264622b58687932366c58547a4c42764f4937363738584a656434636f6e384256637870725473614c54365352363155694338716a424851396e6135476d2b3758425a6748414430367452"
                        ,countType()),null);
            }catch (LinkageError error) {
                // The error is cached so that every later call rethrows it instead of linking
                // again.
                linked = Linkage.keep(0,null,error);
            }
        }
        try {
            // invokeExact needs the (int) cast and no arguments to match the ()int target type
            // exactly.
            return (int)((CallSite)linked.get()).getTarget().invokeExact();
        }catch (Throwable thrown) {
            // Rethrows any throwable as is, including checked ones. The throw keyword only
            // satisfies the compiler, since pass never returns.
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 1 holds the handle to bootstrap with the type (Object, Object, Object)Object. Every
     * other cell uses this handle to link itself.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,MethodHandles.lookup().findStatic(AbstractBlockInteraction.class,"bootstrap",decodeType()),null);
            }catch (ReflectiveOperationException error) {
                // Reflective failures are turned into matching LinkageErrors so that they can be
                // cached like the other cells.
                linked =Linkage.keep(1,null,Linkage.failure(error));
            }catch (LinkageError error) {
                linked = Linkage.keep(1,null,error);
            }
        }
        return (MethodHandle)linked.get();
    }
    private static MethodType decodeType() {
        Class<?>[]parameters = {Object.class,Object.class,Object.class};
        return MethodType.methodType(Object.class,parameters);
    }
    private static MethodType countType() {
        Class<?>[]parameters = {};
        return MethodType.methodType(int.class,parameters);
    }
    /**
     * Links cell 2 with the handleType signature on first use, then forwards both arguments.
     */
    private static void handleSite(Object arg0, AbstractBlockInteraction arg1) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked =Linkage.keep(2,Linkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "39414975627053467a47576f355264622b58687932366c5854303342772b4a45756570465065526742617278426d356d6e5a625062726e5946443251646d716e39414976627053467a47576f355264622b48687932366c58547a4c42764f4937363738584a656434637443774d574a6e6b365365584a7a4f466c7675446e513d",
                        handleType()),null);
            }catch (LinkageError error) {
                linked = Linkage.keep(2,null,error);
            }
        }
        try {
                ((CallSite)linked.get()).getTarget().invokeExact(arg0,arg1);
        }catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType handleType() {
        Class<?>[]parameters = {Object.class,AbstractBlockInteraction.class};
        return MethodType.methodType(void.class,parameters);
    }
    /**
     * Each construction runs the cell 3 target. The linking itself happens only once.
     */
    public AbstractBlockInteraction() {
        initSite();
    }

    /**
     * Links cell 3 with a ()void type and invokes it, passing no arguments.
     */
    private static void initSite() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,Linkage.site(
                        bootstrapHandle(),MethodHandles.lookup(),
                        "39414975627053467a47576f355264622b58687932366b6f4d45322b772b4a45363738584a656434446153704257566770734436544a712f6143586e6541326b715664504d72365279476d4d764841746c68397276667343596c5843704f704b34373052"
                        ,initType()),null);
            }catch (LinkageError error) {
                linked = Linkage.keep(3,null,error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType initType() {
        Class<?>[]parameters = {};
        return MethodType.methodType(void.class,parameters);
    }

    /**
     * One cached linking result: either a value or the LinkageError to rethrow.
     */
    private static final class Linkage {
        /**
         * One slot per linked item, indices 0 to 3.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(4);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot. The value returned is whatever the slot
         * holds, so racing threads all get the winner.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored error on every call, so a failed link keeps failing the same way.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * arguments are the lookup, the encoded name and the expected MethodType. A result that is
         * not a CallSite, or whose target type differs from the expected type, is rejected.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return made;
            }catch (Error error) {
                // Errors pass through unchanged. Other throwables are wrapped in
                // BootstrapMethodError.
                throw error;
            }catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap handle whose first parameter is a Lookup and that takes at least
         * two parameters. The result is passed through an identity handle of the class in
         * arguments[2], which converts it to that type.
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
         * A LinkageError cause is returned as is. Otherwise the exception is mapped to
         * IllegalAccessError, NoSuchMethodError, NoSuchFieldError or, by default,
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) return (LinkageError)thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            // The cause is the original exception's own cause when there is one, otherwise the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Generic erasure makes the cast unchecked, so checked exceptions escape without being
         * declared.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
