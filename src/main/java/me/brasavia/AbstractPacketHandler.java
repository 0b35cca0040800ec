/*
 * Runs a per-cycle packet check: a StartPacket opens a cycle, packets accepted by the filter set a
 * flag, and a StopPacket may call cancel on this check when the flag is set and the player-related
 * tests pass. The private static helpers do no work themselves. On first use, each one links a
 * call site by passing an encoded string to decodeBootstrap, which resolves the target method and
 * wraps it in a ConstantCallSite. The helper then calls that target with invokeExact. Linkage
 * keeps one slot per helper so that each links once, and any linkage error is kept and thrown
 * again on later calls.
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
import java.util.function.Function;

/**
 * Subclasses supply only the packet filter through the constructor; the cycle logic in handle is
 * shared by all of them.
 */
public abstract class AbstractPacketHandler extends Check {
    /**
     * Turns the slots filled by decodeBootstrap into a method handle. The handle kind is parsed
     * from a string and the owner class is loaded by name. The descriptor string is turned into a
     * MethodType using the class loader of another named class. The resolved handle is then
     * adapted with asType to the call site's type so that invokeExact in the helpers matches.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        
        try {
            return ((MethodHandle) AbstractPacketHandler.lookupHandle(Integer.parseInt((String) args[0x1e98 ^ (int) 8334396935674797723L]), args[0x5cd6 ^ 0x5cd2], Class.forName((String) args[0x3db5 ^ (int) -3959106763327783499L]), args[0x773d ^ 0x773c], MethodType.fromMethodDescriptorString((String) args[(int) -5089309115004463379L ^ 0x56ef], Class.forName(args[(int) -8796571266816383867L ^ 0x6481].toString()).getClassLoader()), Class.forName(args[0x7758 ^ (int) 687766234233599836L].toString()))).asType((MethodType) args[0xe62 ^ (int) -1506636491206422937L]);
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged, so lookup failures reach Linkage.site and
            // are wrapped or passed on there.
            throw e;
        }
    }
    
    // Picks findStatic, findVirtual or findSpecial depending on the handle kind.
    public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // Only findSpecial uses caller. Failed lookups throw IllegalAccessException or
        // NoSuchMethodException, which end up wrapped in a BootstrapMethodError.
        return ((Integer) kind).intValue() == (0x3744 ^ (int) 2975732240941593713L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == ((int) -8102933850943910369L ^ 0x3256) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }
    
    public static Object toCallSite(Object handle) {
        // A ConstantCallSite's target can never change, so a linked helper keeps calling the same
        // method for the life of the class.
        return new ConstantCallSite((MethodHandle) handle);
    }
    
    // Bootstrap for the call sites below: hex-decodes and Base64-decodes the descriptor,
    // XORs it with a repeating key and resolves the described target handle.
    public static Object decodeBootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        int i = 0x11c9 ^ (int) -4019140184103710263L;
        while (i < ((String) encoded).length()) {
            // Math.min keeps substring inside the string if the input has an odd length, so the
            // last chunk is shorter and never out of range.
            sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) -2459026007122741001L ^ 0x78f5), ((String) encoded).length())), 0x3249 ^ 0x3259));
            i += 2;
        }
        // Malformed Base64 throws IllegalArgumentException, which Linkage.site wraps in a
        // BootstrapMethodError.
        byte[] encrypted = Base64.getDecoder().decode(sb.toString());
        byte[] decrypted = new byte[encrypted.length];
        // The key is built one byte at a time here and is not stored anywhere, so each call to
        // decodeBootstrap rebuilds it.
        byte[] key = new byte[0x6a6c ^ 0x6a7c];
        key[0x1ddf ^ (int) -2908639422939390498L] = (byte) (0xffff9432 ^ 0x6bcd);
        key[0x1ad8 ^ (int) 8439877024619228L] = (byte) (0xffffa968 ^ 0x56fd);
        key[0x75f7 ^ 0x75ff] = (byte) (0x1946 ^ 0x195d);
        key[0x79e0 ^ (int) 2789048072921971170L] = (byte) (0xffffe13b ^ 0x1ed7);
        key[0x7439 ^ (int) -3857854756160506828L] = (byte) (0x19c1 ^ 0x19ea);
        key[0x6894 ^ (int) -7372667794329933678L] = (byte) (0x705f ^ (int) -7336214766211272581L);
        key[(int) 6501310039112829459L ^ 0x4a1c] = (byte) (0xffffa102 ^ (int) 2232127407475678907L);
        key[(int) -712822661121564208L ^ 0x21d3] = (byte) ((int) -7312697513868240212L ^ 0x5a8d);
        key[0x36a9 ^ 0x36a5] = (byte) (0x570c ^ (int) 2416038783263725439L);
        key[0x573f ^ (int) -7203671585830447311L] = (byte) (0x774c ^ 0x7752);
        key[0x2658 ^ 0x265f] = (byte) (0xffffdaeb ^ (int) -4735312473039559362L);
        key[(int) -1626254281042546720L ^ 0x2fe9] = (byte) (0x2465 ^ (int) 5877351557015544909L);
        key[0x3630 ^ (int) 1522247614995641915L] = (byte) (0x43cf ^ (int) -2893037825387641868L);
        key[0x6e07 ^ (int) 5147033071735827975L] = (byte) (0x5daf ^ 0x5dec);
        key[(int) 6435610220738664644L ^ 0x58c1] = (byte) (0xffffb476 ^ (int) -5428424738965795875L);
        for (int j = (int) -2148435554486693657L ^ 0x50e7; j < encrypted.length; ++j) {
            // j % key.length repeats the key across input longer than the key. Because XOR is its
            // own inverse, the same loop both encodes and decodes.
            decrypted[j] = (byte) (encrypted[j] ^ key[j % key.length]);
        }
        Object[] bootstrapArgs = new Object[(int) -6096060676231373832L ^ 0x5bfe];
        // new String uses the platform default charset. The separator split fills a fixed run of
        // slots, and the slots set next are filled afterwards by the runtime values.
        System.arraycopy(new String(decrypted).split("P70F8QEY", 0x749f ^ (int) -4335730942275455845L), (int) 4288195640107742689L ^ 0x35e1, bootstrapArgs, 0x1e2e ^ 0x1e2e, 0x7568 ^ (int) -677038930641521300L);
        // The lookup comes from the helper's own class, so lookupHandle resolves the target with
        // that class's access rights.
        bootstrapArgs[(int) 3263115056837050436L ^ 0x4040] = lookup;
        bootstrapArgs[(int) -1763768976262801502L ^ 0x57a7] = type;
        // The target handle has already been adapted to the requested type, which lets
        // Linkage.site's type check pass.
        return toCallSite(resolveHandle(bootstrapArgs));
    }
    /**
     * Called with each packet that is not a StartPacket or StopPacket. Its result must be a
     * Boolean, or the cast in handle fails.
     */
    private final Function<PacketWrapper<?>, Boolean> packetFilter;
    /**
     * Records that an accepted packet was seen since the last StartPacket. It is cleared at each
     * StartPacket.
     */
    private boolean sent;
    /**
     * Set at both StartPacket and StopPacket. Together with sent, it decides whether the next
     * StartPacket calls applyReduction.
     */
    private boolean reduce;
    public static final boolean ENABLED = true;
    /**
     * Uses cell 0. Called from handle with this check and 0.1.
     */
    private static void applyReduction(Object o, double n) {
        // A null slot means this call site has not been linked yet. Several threads may link it at
        // once, and keep decides which result is stored.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // site receives the bootstrap handle, this class's lookup, the encoded descriptor
                // and the expected type, then checks that the returned call site has exactly that
                // type.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4c707243546644645262746f516a414b58575175396e4f776f3237616d3275614b786777613051625749455375725646384d6857734870625a57302f65796d4a426365395a4d79445950784e6544634c4e524e502f42724f3252576d6d413d3d", voidDoubleSignature()), null);
            }
            catch (LinkageError error) {
                // Storing the error means later calls throw the same LinkageError without trying
                // to link again.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            // pass throws t as it is, including checked throwables, without wrapping. The throw
            // keyword only satisfies the compiler.
            throw Linkage.pass(t);
        }
    }
    /**
     * Uses cell 1, so the handle to decodeBootstrap is looked up once and shared by all the other
     * helpers.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(AbstractPacketHandler.class, "decodeBootstrap", bootstrapSignature()), null);
            }
            catch (ReflectiveOperationException thrown) {
                // The reflective exception is turned into a matching LinkageError, so every
                // failure stored in a cell has the same type.
                linkage = Linkage.keep(1, null, Linkage.failure(thrown));
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // If lookup failed, get throws the stored error instead of returning null.
        return (MethodHandle) linkage.get();
    }
    private static MethodType bootstrapSignature() {
        // This must match decodeBootstrap's three Object parameters and Object return, or
        // findStatic throws NoSuchMethodException.
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    private static MethodType voidDoubleSignature() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class, Double.TYPE });
    }
    /**
     * Uses cell 2. handle passes the player field here.
     */
    private static boolean isBlocked(Object o) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4c49324c442f66655437357958433565485639337a54725276453330306b476e5378387766557436572b41716a4b6845394d3930346974754f476f32636a615147612f6245644f54645a4243475455505142673d", booleanObjectSignature()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType booleanObjectSignature() {
        return MethodType.methodType(Boolean.TYPE, new Class[] { Object.class });
    }
    /**
     * Uses cell 3. handle passes the playerData field here.
     */
    private static boolean isReady(Object o) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4c707243546644645262746f516a414b5857517569584f773342476c3547766c5378387766557436572b41716a4c39553539314e6f337045554178446253626f42716245434d2f37452b56644546462b4b686f726a58444d", booleanObjectSignature()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Uses cell 4. The second argument is forwarded to the linked target unchanged.
     */
    private static int countMoves(Object o, StatType moveType) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4c707243546644645262746f516a414b5857517569517a503342476c6d3275614b78685043304d624c765a7a7239735230354e316b454a505a55386a4843372f65363670654c336e536241305247564e456b56743033504f7732366c6d32766c4b7868506444786b4a5a414b7239735230354e316b45495a4e51394147413d3d", intSignature()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            // moveType's static type StatType and the int cast must match intSignature exactly.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(o, moveType);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType intSignature() {
        return MethodType.methodType(Integer.TYPE, new Class[] { Object.class, StatType.class });
    }
    /**
     * Uses cell 5. Its result is passed straight to countMoves in handle.
     */
    private static PlayerStats getPlayerData(Object o) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4c707243546644645262746f516a414b5857517569584f773342476c3547766c5378387766557436572b416b6d7068312f4d685073476c6c5955736a4843372f65363670654c3243614c682b423278654255707779696e50335137616d7853614b78677743304e6b55596c7a734e7752705a7472355342344e77733145302f384773375a46616159", playerDataSignature()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            // The PlayerStats cast sets the return type that invokeExact checks against
            // playerDataSignature.
            return (PlayerStats) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType playerDataSignature() {
        return MethodType.methodType(PlayerStats.class, new Class[] { Object.class });
    }
    /**
     * Uses cell 6. handle calls it with this check when a cycle ends with all conditions met.
     */
    private static void cancel(Object o) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4c707243546644645262746f516a414b58575175396e4f776f3237616d3275614b78677761305162574945537572564a394d56417558352b61565166536d72514c4a47384671587448495265635367534a587370695158487657544d6d6848684b42733d", voidObjectSignature()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType voidObjectSignature() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class });
    }
    /**
     * Uses cell 7. It receives the filter result already cast to Boolean.
     */
    private static boolean passes(Object o) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4b5a3661514c764852627438426b4a554845643732433276327848546b335751516b70765642394f663963566e6f4255385073543556305155583471417a666a45386a635a363336595977714854514951413d3d", booleanObjectSignature()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Uses cell 8. handle calls it with the packet filter and the packet, and the result is cast
     * to Boolean.
     */
    private static Object apply(Object o, Object o2) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4b5a3661514c7665554c7833426d5a4f4855687130437952776d666778556568636b647561305162574945537572564135647449724573664d48314c656c766761374f47514f504b43376c36526d635550456c303343434c31776a5a7755576a656764735768314d4d6659686c596c43345a4230346974754f476f3263692b4d64387a66", objectSignature()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        try {
            // The (Object) cast fixes the call's return type as Object, which invokeExact needs to
            // match objectSignature.
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType objectSignature() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class });
    }
    /**
     * The filter is stored without a null check. A null filter reaches the linked target on the
     * first ordinary packet.
     */
    public AbstractPacketHandler(Function<PacketWrapper<?>, Boolean> packetFilter) {
        this.packetFilter = packetFilter;
    }
    
    @Override
    public void handle(PacketWrapper<?> packet, long time) {
        // The cycle rules depend on StartPacket and StopPacket being tested before the filter, so
        // these two packet types never reach packetFilter.
        if (packet instanceof StartPacket) {
            // Both flags come from the previous cycle, so the reduction runs only after a cycle in
            // which an accepted packet was seen.
            if (this.reduce && this.sent) {
                applyReduction(this, 0.1);
            }
            this.reduce = ((0x5df1 ^ (int) 7539783752046632433L) != 0);
            // x ^ x is zero, so this clears sent at the start of every cycle.
            this.sent = ((0x7b25 ^ 0x7b25) != 0);
        }
        else if (packet instanceof StopPacket) {
            // && stops at the first false test. So isReady, getPlayerData and countMoves run only
            // when earlier tests pass, and cancel runs only when the move count is above the
            // threshold.
            if (this.sent && !isBlocked(this.player) && isReady(this.playerData) && countMoves(getPlayerData(this.playerData), StatType.TELEPORT) > (0x4f5d ^ (int) 7765531098594955100L)) {
                cancel(this);
            }
            this.reduce = ((0x72f6 ^ 0x72f7) != 0);
        }
        else if (passes((Boolean) apply(this.packetFilter, packet))) {
            this.sent = (((int) 3392787962113556705L ^ 0xe0) != 0);
        }
    }
    
    // Lazily linked call sites; the first result or linkage error per cell is kept.
    private static final class Linkage
    {
        /**
         * One slot per call-site index used by the helpers above. A slot stays null until its
         * first link attempt finishes.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet lets only the first result into an empty slot. When threads race, the
            // losers' values are thrown away.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            // Reading the slot again returns whichever result won, so every caller uses the same
            // call site or error.
            return Linkage.cells.get(cell);
        }
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        /**
         * arguments are the lookup, the encoded string and the expected type. Index 2 is therefore
         * the MethodType the helper asked for.
         */
        static Object site(MethodHandle methodHandle, Object... arguments) {
            try {
                Object made = methodHandle.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The types must be equal, not just compatible. A mismatch here would otherwise
                // fail later inside invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        static Object constant(MethodHandle methodHandle, Object... arguments) {
            try {
                // The handle must take a Lookup first and have enough parameters. Otherwise it
                // fails before anything is invoked.
                if (methodHandle.type().parameterCount() < (0x5b ^ 0x59) || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the class given in arguments makes invoke convert the
                // bootstrap result to that class, or throw if it cannot.
                return MethodHandles.identity((Class) arguments[0x1e ^ 0x1c]).invoke(methodHandle.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is reused as it is, so the original error
            // type is kept.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the default. The checks below replace it for the
            // three reflective exception types that have a matching Error.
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
            // The cause chain points to the underlying cause when there is one, and to the
            // reflective exception otherwise.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        /**
         * Because of erasure, the cast to T is never checked at run time, so any Throwable is
         * thrown unchanged. The RuntimeException return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
        
        static {
            cells = new AtomicReferenceArray<Linkage>(0x1D ^ 0x14);
        }
    }
}
