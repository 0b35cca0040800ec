package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.inventory.ItemStack;

/**
 * Packet wrapper for a block placement. Some behaviour comes from lazily linked call sites, each
 * stored in its own Linkage cell.
 */
public abstract class BlockPlacement extends PacketWrapper {
    protected float blockY;
    protected ItemStack itemStack;
    protected long timestamp;
    protected BlockPos position;
    protected boolean empty;
    protected int face;
    protected float blockX;
    protected float blockZ;
    /**
     * Fixed at class load through call-site cell 0. If linking fails, the cached LinkageError
     * makes class initialisation fail.
     */
    private static final int count = getConstCount();
    protected int hand = 0x41f ^ (int) 3772770633688024095L;

    public float getBlockX() {
        return this.blockX;
    }

    public boolean isUse() {
        // True only when position is non-null, each coordinate read through the sites equals its
        // fixed constant, all three cursor offsets are exactly 0.0F and face equals its constant.
        // Otherwise false.
        return this.position != null && positionSite1(this.position) == ((int) -1127165350236902452L ^ 0xffffd433) && (positionSite2(this.position) == (0xffffbe0a ^ (int) -5332303044463803915L) || positionSite3(this.position) == (0x3B08 ^ 0x3BF7)) && positionSite4(this.position) == (0xffff844b ^ (int) -1656266524664497228L) && this.blockX == 0.0F && this.blockY == 0.0F && this.blockZ == 0.0F && this.face == (0x57a6 ^ (int) 1958048927089448793L) ? (0x2cd1 ^ (int) -7932144605267481392L) != 0 : (0x61F3 ^ 0x61F3) != 0;
    }

    public float getBlockZ() {
        return this.blockZ;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    public int getFace() {
        return this.face;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Strings are looked up in parts by index. The class named by the lookup's string form
            // supplies the loader for the descriptor, and also the caller class for findSpecial.
            // asType adapts the handle to the call-site type so that callers' invokeExact matches.
            MethodHandle handle = ((MethodHandle) BlockPlacement.findHandle(Integer.parseInt((String) parts[0x1efc ^ (int) -4860405053392937217L]), parts[(int) 5724883422053156721L ^ 0x4775], Class.forName((String) parts[(int) -1808102771153421385L ^ 0x3bb7]), parts[(int) -2600942537015285914L ^ 0x2767], MethodType.fromMethodDescriptorString((String) parts[0x62de ^ (int) 2877805835541570268L], Class.forName(parts[(int) -8060256431665817246L ^ 0x5966].toString()).getClassLoader()), Class.forName(parts[0x7516 ^ 0x7512].toString()))).asType((MethodType) parts[0x77ab ^ (int) 2165596757742876590L]);
            return handle;
        }
        catch (Throwable thrown) {
            throw thrown;
        }
    }

    public float getBlockY() {
        return this.blockY;
    }

    public BlockPlacement() {
        // Runs on every construction. Only the first call links cell 6; later calls reuse the
        // cached site.
        initSite();
    }

    public boolean isItem() {
        // Needs a non-null itemStack before the linked check runs, so the check never sees a null
        // item.
        return this.itemStack != null && itemSite(this) ? ((int) 695687627101185363L ^ 0x2552) != 0 : (0x258 ^ (int) 4522128928034259544L) != 0;
    }

    @Override
    public int ordinal() {
        // Every instance reports the same value, computed once per class.
        return count;
    }

    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        Integer kindValue = (Integer) kind;
        // One kind value selects findStatic and a second selects findVirtual. Any other value
        // falls through to findSpecial, which needs a caller class.
        return kindValue == (0x30A ^ 0x1DF) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (kindValue == ((int) -3557032051293019179L ^ 0x60dd) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
    }

    // Bootstrap: decodes the hex, Base64 and XOR-masked link data and binds it as a constant call site.
    public static Object OO00O0O0OOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder decoded = new StringBuilder();
        int index = 0x4767 ^ 0x4767;
        while (index < ((String) encoded).length()) {
            // Each pair of characters becomes one char. Math.min keeps a trailing odd character
            // from reading past the end.
            decoded.append((char) Integer.parseInt(((String) encoded).substring(index, Math.min(index + (0x5145 ^ 0x5147), ((String) encoded).length())), (int) 9208292939254477569L ^ 0x3311));
            index += 2;
        }
        byte[] data = Base64.getDecoder().decode(decoded.toString());
        byte[] plain = new byte[data.length];
        byte[] key = new byte[0x5612 ^ (int) 709732187338987010L];
        key[0x3e73 ^ (int) 5257760103175569019L] = (byte) (0x3693 ^ (int) -1160320930098956577L);
        key[(int) -7046520897133329319L ^ 0x445c] = (byte) ((int) -8371022831932145604L ^ 0x32);
        key[0x288b ^ (int) -2859582924959766391L] = (byte) ((int) 3014010466952297924L ^ 0xffffc20e);
        key[(int) 8230745652401819933L ^ 0x511a] = (byte) (0x3C6C ^ 0x3C6D);
        key[0x5894 ^ 0x5897] = (byte) (0x2626 ^ (int) -3018591113997965780L);
        key[0x722d ^ 0x7229] = (byte) (0xFFFFE18C ^ 0x1e68);
        key[0x12af ^ (int) -118763245963046225L] = (byte) ((int) 2393583586138676319L ^ 0x5c51);
        key[(int) -3251336993791016691L ^ 0x101] = (byte) (0x4DB4 ^ 0x4D93);
        key[0x3714 ^ (int) -4825335116412733666L] = (byte) (0xFFFFE1F3 ^ (int) -8314145095427285480L);
        key[0x495d ^ (int) -3991320504106464942L] = (byte) (0x61DD ^ (int) -1499171185210924578L);
        key[0x509a ^ (int) -4281762715401170796L] = (byte) (0x6504 ^ (int) 2336714478223123823L);
        key[0x15c ^ 0x155] = (byte) (0x5a39 ^ 0x5a2b);
        key[0x46d1 ^ 0x46dc] = (byte) (0x5521 ^ (int) -2322732594443037416L);
        key[(int) -7850004549732377392L ^ 0x5cd1] = (byte) (0x1C61 ^ (int) -4220696131652281292L);
        key[0x25b ^ (int) 2904830418308039248L] = (byte) ((int) 4707410462814266281L ^ 0xFFFF9C30);
        int offset = 0x1C63 ^ 0x1C63;
        while (offset < data.length) {
            // The key repeats every key.length bytes, so input of any length decodes.
            byte keyByte = key[offset % key.length];
            plain[offset] = (byte) (data[offset] ^ keyByte);
            ++offset;
        }
        Object[] parts = new Object[0x39D6 ^ 0x39D0];
        // new String uses the platform default charset. At least four separator-split pieces must
        // exist, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(new String(plain).split("NjgKVaWo", (int) 8437750569124242160L ^ 0x22f4), 0x27b0 ^ 0x27b0, parts, 0x4AEB ^ 0x4AEB, 0x1F45 ^ 0x1F41);
        // The last two slots carry the caller's lookup and the requested call-site type.
        parts[(int) 4592670493105997292L ^ 0x45e8] = lookup;
        parts[0x3fcb ^ (int) 5114696726820700110L] = type;
        return BlockPlacement.wrapCallSite(resolveHandle(parts));
    }

    public BlockPos getPosition() {
        return this.position;
    }

    public static Object wrapCallSite(Object target) {
        MethodHandle handle = (MethodHandle) target;
        // A constant site never changes target, so the target type checked at link time stays
        // valid.
        ConstantCallSite callSite = new ConstantCallSite(handle);
        return callSite;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public void handle(PacketVisitor handler) {
        handleSite(handler, this);
    }

    public int getHand() {
        return this.hand;
    }

    private static int getConstCount() {
        Linkage linked = Linkage.cells.get(0x0 ^ 0x0);
        if (linked == null) {
            try {
                // Every failure is stored as a LinkageError. Later calls rethrow that same error
                // and do not relink.
                linked = Linkage.keep(0x0 ^ 0x0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d7a356c2b6a717251544178416e694d306e4659504778744f72396b6b4542715a6764456973354945554a4b51442b7451624a7656323537494e343d", intType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0x0 ^ 0x0, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            // invokeExact needs the cast to match intType exactly. Changing the return type on
            // either side throws WrongMethodTypeException.
            return (int) target.invokeExact();
        }
        catch (Throwable thrown) {
            // Rethrows the target's exception unchanged, checked or not.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Binds the decoding bootstrap as (Object, Object, Object)Object. Its parameter
                // list must match the three values each site passes.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BlockPlacement.class, "OO00O0O0OOOO", BlockPlacement.decoderType()), null);
            }
            catch (ReflectiveOperationException exception) {
                // Reflective failures become their LinkageError counterpart, so the cell can store
                // them.
                linked = Linkage.keep(1, null, Linkage.failure(exception));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType decoderType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType intType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static int positionSite1(Object position) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d30466c68547255506b394f416e694d306e4659504778704d4c3553716d526e5368707a7650595045434a4e5a444b425849565a627a423749393270", intObjectType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            // The argument is passed as Object to match intObjectType exactly. A narrower static
            // type would fail invokeExact.
            return (int) target.invokeExact(position);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static int positionSite2(Object position) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d30466c68547255506b394f416e694d306e4659504778704d4c3554716d526e5368707a7650595045434a4e5a444b425849565a627a423749393270", intObjectType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            return (int) target.invokeExact(position);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int positionSite3(Object position) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d30466c68547255506b394f416e694d306e4659504778704d4c3554716d526e5368707a7650595045434a4e5a444b425849565a627a423749393270", intObjectType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            return (int) target.invokeExact(position);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int positionSite4(Object position) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d30466c68547255506b394f416e694d306e4659504778704d4c3551716d526e5368707a7650595045434a4e5a444b425849565a627a423749393270", intObjectType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            return (int) target.invokeExact(position);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void initSite() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d7a34612b6b5772506b394f66434c62316864324a45772b473642747231686856694d69704e59586469524d506d57464f717441616d59485249724f534246435655412f725547796231647565794465", voidType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            target.invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static boolean itemSite(Object placement) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d7a356c2b6a717251544178416e694d306e46595047786e4a703935675542715a6764456973354945554a5a51442b7451624a76563235394a64717646773d3d", booleanObjectType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            return (boolean) target.invokeExact(placement);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType booleanObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static void handleSite(Object handler, BlockPlacement placement) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "597a446b5a6f46345957382f654e756f43585a624d7a356c68555855506b394f416e694d306e46595047786d4e4b52756947744f6179745a76666877566b4e50597a446c5a6f46345957382f654e756f43485a624d7a356c2b6a717251544178647a7539313031654946567641715537307a38324d513d3d", handleType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle target = site.getTarget();
            // handler is passed as Object and placement as BlockPlacement, matching handleType
            // exactly.
            target.invokeExact(handler, placement);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType handleType() {
        Class<?>[] parameters = {Object.class, BlockPlacement.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    // Lazily linked call sites, one cell per site; a failed link keeps its error.
    private static final class Linkage {
        final Object value;
        final LinkageError error;
        /**
         * Nine cells, indices 0 to 8, one for each site or handle used above.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(0x8 ^ 0x1);

        Object get() {
            // A failed link throws the same stored error on every later access.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Index 2 holds the requested MethodType. A bootstrap that returns any other
                // target type is rejected.
                if (!((CallSite) made).getTarget().type().equals(arguments[0x34F6 ^ 0x34F4])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                // Errors propagate as they are. Anything else is wrapped in BootstrapMethodError,
                // which is a LinkageError, so the callers' catch stores it.
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object ... arguments) {
            try {
                // The bootstrap must take a Lookup first and at least two parameters.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0x4EF5 ^ 0x4EF5) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Index 2 must be a Class. identity converts the bootstrap result to that type or
                // throws.
                return MethodHandles.identity((Class<?>) arguments[0xABBB ^ 0xABB9]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Throws any Throwable without declaring it. The RuntimeException return type only lets
         * callers write "throw pass(...)".
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is rather than wrapped again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // These checks run in order and a later match replaces the default, so the most
            // specific mapping wins.
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The original cause is kept when there is one. Otherwise the reflective exception
            // itself becomes the cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first stored result counts. A thread that loses a race gets the winner's
            // Linkage, not its own result.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
    }
}
