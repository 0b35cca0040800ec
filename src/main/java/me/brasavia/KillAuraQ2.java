/*
 * Scores rotation moves for a KillAura check: handle takes the pitch and yaw change between two
 * locations and the change in yaw change against the previous move. It keeps a level that rises on
 * matching moves and decays otherwise, and calls flag once the level exceeds 2. Every helper it
 * calls, down to the min and max used on the level, is a small static method that links its target
 * on first use through Linkage.site. Linking calls the shared bootstrap OOOOOOOOOOO with the
 * caller's lookup, an encoded descriptor and the helper's MethodType; the result is a call site or
 * an error, cached per helper. OOOOOOOOOOO decodes the descriptor, createHandle and findHandle
 * resolve a method handle from it, and toCallSite wraps it so the helper can call it with
 * invokeExact.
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
 * Tracks the yaw and pitch change between two moves and raises a level when the yaw acceleration stays almost
 * constant; the check flags once that level passes 2.
 */
@CheckInfo(
        type = CheckType.KILL_AURA,
        subType = "Q2",
        friendlyName = "KillAura",
        version = ReleaseStage.RELEASE,
        minViolations = -5.0D,
        maxViolations = 20
)
public class KillAuraQ2 extends AbstractRotationCheck {

    /**
     * Yaw acceleration of the previous move, written at the end of every handle call.
     */
    double lastDeltaYawAccel;
    /**
     * Yaw delta of the previous move; handle subtracts it from the current delta to get yawAccel
     * and also passes it to combine.
     */
    double lastDeltaYaw;
    /**
     * Score raised on matching moves through min with 10.0 and lowered on misses through max with
     * 0.0; flag is called whenever it is above 2 after a rise.
     */
    double level;
    /**
     * yawAccel of the last matching move; a later match with exactly the same value earns a 0.25
     * bonus.
     */
    double lastFlagAccel;

    // Bootstrap for the call sites below: decodes the hex/Base64 descriptor with the XOR key and links the target.
    public static Object OOOOOOOOOOO(Object first, Object encoded, Object third) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects one char per two-character chunk of the encoded string, forming the text that
        // is then Base64 decoded.
        StringBuilder encodedByteBuilder = new StringBuilder();
        for (int i = 0x3e05 ^ (int) -5601551134046011899L; i < ((String) encoded).length(); i += 2) {
            // Math.min keeps the last chunk inside the string when its length is odd, so a
            // trailing single character is parsed alone instead of throwing.
            encodedByteBuilder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x488c ^ 0x488e), ((String) encoded).length())), (int) -876899654598381950L ^ 0x2e92));
        }
        // Invalid Base64 throws IllegalArgumentException, which escapes the bootstrap and is
        // wrapped by Linkage.site in a BootstrapMethodError.
        byte[] encodedBytes = Base64.getDecoder().decode(encodedByteBuilder.toString());
        byte[] decodedBytes = new byte[encodedBytes.length];
        // Fixed-length key filled one byte at a time below; each assignment targets its own index,
        // so their order does not matter.
        byte[] keyBytes = new byte[(int) 5489765672340709680L ^ 0x6120];
        keyBytes[0x3cc3 ^ 0x3cce] = (byte) (0x6e5e ^ (int) 424268276932046340L);
        keyBytes[0x217 ^ 0x217] = (byte) (0xffff84e0 ^ 0x7b74);
        keyBytes[(int) -6669170963201887051L ^ 0x74be] = (byte) (0x6933 ^ 0x694b);
        keyBytes[0x605b ^ 0x605f] = (byte) (0x678e ^ (int) -7273579037635614781L);
        keyBytes[0x1884 ^ 0x1888] = (byte) ((int) -2799922921525458545L ^ 0x49bd);
        keyBytes[0x41ce ^ 0x41cc] = (byte) ((int) -123975948985943697L ^ 0xffffc6d8);
        keyBytes[0x4de9 ^ 0x4dea] = (byte) (0xffff8a5b ^ (int) -1779431927422356000L);
        keyBytes[0x10d2 ^ 0x10d8] = (byte) (0xfffff472 ^ (int) 8647309264810937297L);
        keyBytes[(int) 6912444035470744061L ^ 0x59f2] = (byte) (0x669d ^ 0x66ab);
        keyBytes[0x3f06 ^ 0x3f00] = (byte) (0xffffd589 ^ (int) 555033456816433686L);
        keyBytes[0x7513 ^ (int) 9148556214819386644L] = (byte) (0xffffaa52 ^ (int) 2080112748045292969L);
        keyBytes[0x4f9 ^ 0x4fc] = (byte) (0xfffff166 ^ 0xeb8);
        keyBytes[0x5646 ^ 0x5647] = (byte) ((int) -8253003762067556573L ^ 0x372b);
        keyBytes[0x6833 ^ 0x683b] = (byte) (0x3d60 ^ (int) 436034155155832189L);
        keyBytes[0x2b5d ^ (int) 3307108806281931603L] = (byte) ((int) -6570142744071607225L ^ 0x6c79);
        // XORs each byte with the key byte at i modulo the key length, so the key repeats over
        // inputs longer than itself.
        for (int i = 0x7def ^ 0x7def; i < encodedBytes.length; i++) {
            byte keyByte = keyBytes[i % keyBytes.length];
            decodedBytes[i] = (byte) (encodedBytes[i] ^ keyByte);
        }
        Object[] newArray = new Object[0x29a ^ (int) 1978358156689932956L];
        // Splits the decoded text on the literal separator with a limit and copies a range of the
        // pieces into the array; too few pieces make arraycopy throw.
        System.arraycopy(new String(decodedBytes).split("xIhMRIN1", 0xb3a ^ 0xb3e), (int) 1437463732211949809L ^ 0x20f1, newArray, 0x5c6c ^ 0x5c6c, (int) -4096482443341581154L ^ 0x349a);
        // These slots come from the call site, not the descriptor: first is the caller's Lookup
        // and third is the MethodType the helper expects.
        newArray[0x313e ^ 0x313a] = first;
        newArray[0x46b3 ^ 0x46b6] = third;
        return toCallSite(createHandle(newArray));
    }

    /**
     * Called per move with the previous and current location; the history fields are updated on
     * every call, so each call compares against the one before it whether or not it was scored.
     */
    @Override
    public void handle(final PlayerLocation from, final PlayerLocation to, final long timeStamp) {
        final double deltaPitch = absPitchDelta(pitchOfTo(to) - pitchOfFrom(from));
        final double deltaYaw = absYawDelta(yawOfTo(to) - yawOfFrom(from));
        // For example, yaw deltas of 10.0 then 10.0005 give a difference of 0.0005, under the
        // .0015 bound used below.
        final double yawAccel = absDouble(deltaYaw - lastDeltaYaw);
        absDoubleStatement(yawAccel - lastDeltaYawAccel);
        // accum, built from the current and previous yaw delta, only picks the step size: above
        // .01 a match adds 1, otherwise .75.
        final double accum = combine(deltaYaw, lastDeltaYaw);
        // A move matches only with a yaw delta strictly between 1 and 30, a pitch delta under 25
        // and a yaw acceleration under .0015.
        boolean flag = deltaYaw > 1 && deltaYaw < 30 && deltaPitch < 25 && yawAccel < .0015D;
        double mod = (accum > .01D) ? 1 : .75;
        // The bonus needs exact equality with the last matched acceleration, so any floating-point
        // difference removes it.
        double repeatBonus = (yawAccel == lastFlagAccel ? .25 : 0);
        // Scoring runs only while tickCount stays at or below the constant bound, dataOf returns
        // non-null and isExempt is false; otherwise level and lastFlagAccel stay as they are.
        if (tickCount(playerData) <= ((int) -4791813596747119225L ^ 0x4586) && dataOf(playerData) != null && !isExempt(playerData)) {
            if (flag) {
                // From level 0 with a step of 1 and no bonus the sums run 1, 2, 3, so the third
                // match in a row is the first to flag; with a step of .75 they run .75, 1.5, 2.25
                // and the third match flags too.
                level = min(level + mod + repeatBonus, 10.0);
                if (level > 2) {
                    flag(this);
                }
                lastFlagAccel = yawAccel;
            } else {
                // A level of 2.25 falls through 1.75, 1.25, .75, .25 and then to the floor of 0,
                // so it takes five misses to clear.
                level = max(level - .5, 0.0);
            }
        }
        // Saved unconditionally so the next move's acceleration is measured from this move even
        // when scoring was skipped.
        lastDeltaYaw = deltaYaw;
        lastDeltaYawAccel = yawAccel;
    }

    /**
     * Resolves a method handle from the decoded slots: one gives the lookup kind as a decimal
     * string, others the owner class name, method name, descriptor and caller class name, and one
     * holds the call site's MethodType.
     */
    public static Object createHandle(Object[] strings) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        MethodHandle findHandle;
        try {
            // The descriptor is parsed with the class loader of a named class; asType then adapts
            // the handle to the call site's MethodType and throws WrongMethodTypeException if that
            // conversion is impossible.
            findHandle = ((MethodHandle) findHandle(Integer.parseInt(((String) strings[(int) -4471146394920414291L ^ 0x13ae])), strings[0x1241 ^ 0x1245], Class.forName(((String) strings[0x3e8 ^ (int) -4303681535535479832L])), strings[0x6e70 ^ 0x6e71], MethodType.fromMethodDescriptorString(((String) strings[(int) 2094511106214099973L ^ 0x7c07]), Class.forName(strings[0x288d ^ 0x2889].toString()).getClassLoader()), Class.forName(strings[(int) -2808307578155539398L ^ 0x643e].toString()))).asType((MethodType) strings[0x425a ^ 0x425f]);
            return findHandle;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * One constant kind selects findStatic, a second selects findVirtual, and any other value
     * falls through to findSpecial with callerClassO as the special caller.
     */
    public static Object findHandle(Object ixo, Object lookupO, Object classO, Object nameO, Object descriptorO, Object callerClassO) throws IllegalAccessException, NoSuchMethodException {
        int ix = (int) ixo;
        return ix == (0x31bb ^ 0x314a) ? ((MethodHandles.Lookup) lookupO).findStatic((Class) classO, (String) nameO, (MethodType) descriptorO) : ix == ((int) -8649446079760139227L ^ 0x53c4) ? ((MethodHandles.Lookup) lookupO).findVirtual((Class) classO, (String) nameO, (MethodType) descriptorO) : ((MethodHandles.Lookup) lookupO).findSpecial((Class) classO, (String) nameO, (MethodType) descriptorO, (Class) callerClassO);
    }

    /**
     * A ConstantCallSite keeps its first target, so once cached each helper's link is permanent.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * One cached link result per helper: the linked value, or the LinkageError raised while
     * linking it.
     */
    private static final class Linkage {
        /**
         * Sixteen cells: cell 1 holds the bootstrap handle and cells 0 and 2 to 15 hold one helper
         * each.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell and the method returns whatever the cell
         * then holds, so threads racing to link the same helper all use the first stored result.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));

            return cells.get(cell);
        }

        Object get() {
            // A cached failure is thrown again on every later use instead of retrying the link.
            if (error != null) throw error;

            return value;
        }

        /**
         * Runs the bootstrap and accepts only a CallSite whose target type equals arguments[2],
         * the type the helper passes to invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object value = bootstrap.invokeWithArguments(arguments);

                if (value instanceof CallSite) {
                    if (((CallSite) value).getTarget().type().equals(arguments[2])) {
                        return value;
                    }

                    // A mismatched type would make invokeExact fail on every call, so it is
                    // rejected once at link time.
                    throw new WrongMethodTypeException();
                }

                throw new ClassCastException();
            } catch (Error e) {
                // Errors pass through unchanged; any other throwable, including the two exceptions
                // thrown above, becomes a BootstrapMethodError, which is a LinkageError the helper
                // then caches.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Like site but for a constant value: the bootstrap must take a Lookup first and at least
         * two parameters, and its result goes through an identity handle of the class in
         * arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }

                // invoke on the identity handle converts the bootstrap's result to that class,
                // throwing if it cannot.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise access, missing-method and
         * missing-field exceptions become their Error forms and anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError linkage = new IncompatibleClassChangeError(e.getMessage());

            if (e instanceof IllegalAccessException) linkage = new IllegalAccessError(e.getMessage());

            if (e instanceof NoSuchMethodException) linkage = new NoSuchMethodError(e.getMessage());

            if (e instanceof NoSuchFieldException) linkage = new NoSuchFieldError(e.getMessage());

            // The new error keeps the original cause, or the exception itself when it has none, so
            // the failing lookup's stack is kept.
            linkage.initCause(e.getCause() != null ? e.getCause() : e);

            return linkage;
        }

        /**
         * Rethrows any throwable without wrapping via an unchecked generic cast; the return type
         * only lets callers write throw Linkage.pass(t), and the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Finds OOOOOOOOOOO once and caches it in cell 1; a failure is cached and rethrown on each
     * call, reaching the calling helper's catch so that helper caches the error too.
     */
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1); if (linked == null) try { linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KillAuraQ2.class, "OOOOOOOOOOO", bootstrapType()), null); } catch (ReflectiveOperationException linkageEx) { linked = Linkage.keep(1, null, Linkage.failure(linkageEx)); } catch (LinkageError e) { linked = Linkage.keep(1, null, e); }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match the three Object parameters of OOOOOOOOOOO, since findStatic requires the exact
     * signature.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }


    /**
     * Each type below is passed to Linkage.site and must equal the signature its helper uses with
     * invokeExact, or linking fails.
     */
    private static MethodType floatFloatType() {
        return MethodType.methodType(float.class, float.class);
    }
    private static MethodType objectFloatType() { return MethodType.methodType(float.class, Object.class); }
    private static MethodType doubleDoubleType() {
        return MethodType.methodType(double.class, double.class);
    }
    private static MethodType doublePairType() {
        return MethodType.methodType(double.class, double.class, double.class);
    }
    private static MethodType objectIntType() {
        return MethodType.methodType(int.class, Object.class);
    }
    private static MethodType objectPlayerType() {
        return MethodType.methodType(PlayerData.class, Object.class);
    }
    private static MethodType objectBooleanType() {
        return MethodType.methodType(boolean.class, Object.class);
    }
    private static MethodType objectVoidType() {
        return MethodType.methodType(void.class, Object.class);
    }

    /**
     * Every helper from here on reads its own cell, on a miss links through Linkage.site with its
     * encoded descriptor and type and caches the call site or LinkageError, then calls the target
     * with invokeExact and rethrows any throwable unchanged through Linkage.pass.
     */
    private static float absPitchDelta(float v) { Linkage linked = Linkage.cells.get(0); if (linked == null) try { linked = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "2f6d6e42326d4f792f7056364c75345a526a4a47662f784635664944372f365a626e6a71454838496433696c49504753433662576b314253366a594461416f48", floatFloatType()), null); } catch (LinkageError e) { linked = Linkage.keep(0, null, e); } try { return (float) ((CallSite)linked.get()).getTarget().invokeExact(v); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static float pitchOfTo(Object o) { Linkage linked = Linkage.cells.get(2); if (linked == null) try { linked = Linkage.keep(2, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f427152482b5051436b612b305a556e4c4e5741546341667a626350724a4b72386b32564a797a566745334148764348787777533230716c5554704a4a4147674c41513d3d", objectFloatType()), null); } catch (LinkageError e) { linked = Linkage.keep(2, null, e); } try { return (float) ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Same descriptor as pitchOfTo but its own cell, so the two are linked and cached separately.
     */
    private static float pitchOfFrom(Object o) { Linkage linked = Linkage.cells.get(3); if (linked == null) try { linked = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f427152482b5051436b612b305a556e4c4e5741546341667a626350724a4b72386b32564a797a566745334148764348787777533230716c5554704a4a4147674c41513d3d", objectFloatType()), null); } catch (LinkageError e) { linked = Linkage.keep(3, null, e); } try { return (float) ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Same descriptor as absPitchDelta, linked separately in cell 4.
     */
    private static float absYawDelta(float v) { Linkage linked = Linkage.cells.get(4); if (linked == null) try { linked = Linkage.keep(4, Linkage.site(bootstrap(), MethodHandles.lookup(), "2f6d6e42326d4f792f7056364c75345a526a4a47662f784635664944372f365a626e6a71454838496433696c49504753433662576b314253366a594461416f48", floatFloatType()), null); } catch (LinkageError e) { linked = Linkage.keep(4, null, e); } try { return (float) ((CallSite)linked.get()).getTarget().invokeExact(v); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static float yawOfTo(Object o) { Linkage linked = Linkage.cells.get(5); if (linked == null) try { linked = Linkage.keep(5, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f427152482b5051436b612b305a556e4c4e5741546341667a626350694c4b6e6e736e564e3854463861785966306e442b3077434d317255734d5a464b4232303d", objectFloatType()), null); } catch (LinkageError e) { linked = Linkage.keep(5, null, e); } try { return (float) ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Same descriptor as yawOfTo, kept in cell 6.
     */
    private static float yawOfFrom(Object o) { Linkage linked = Linkage.cells.get(6); if (linked == null) try { linked = Linkage.keep(6, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f427152482b5051436b612b305a556e4c4e5741546341667a626350694c4b6e6e736e564e3854463861785966306e442b3077434d317255734d5a464b4232303d", objectFloatType()), null); } catch (LinkageError e) { linked = Linkage.keep(6, null, e); } try { return (float) ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static double absDouble(double v) { Linkage linked = Linkage.cells.get(7); if (linked == null) try { linked = Linkage.keep(7, Linkage.site(bootstrap(), MethodHandles.lookup(), "2f6d6e42326d4f792f7056364c75345a526a4a47662f784635664944372f365a626e6a71454838496433696c49504f53436162576b314253366a594461416f48", doubleDoubleType()), null); } catch (LinkageError e) { linked = Linkage.keep(7, null, e); } try { return (double) ((CallSite)linked.get()).getTarget().invokeExact(v); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Same descriptor as absDouble, linked separately in cell 8.
     */
    private static double absDoubleStatement(double v) { Linkage linked = Linkage.cells.get(8); if (linked == null) try { linked = Linkage.keep(8, Linkage.site(bootstrap(), MethodHandles.lookup(), "2f6d6e42326d4f792f7056364c75345a526a4a47662f784635664944372f365a626e6a71454838496433696c49504f53436162576b314253366a594461416f48", doubleDoubleType()), null); } catch (LinkageError e) { linked = Linkage.keep(8, null, e); } try { return (double) ((CallSite)linked.get()).getTarget().invokeExact(v); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static double combine(double a, double b) { Linkage linked = Linkage.cells.get(9); if (linked == null) try { linked = Linkage.keep(9, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f656151342b5051436b6443304c552b544e774a714467616b6350375441497a577453786e786778314f56704f335744363651535172744e5a52496f3853684e5765385a422b59702f3671343d", doublePairType()), null); } catch (LinkageError e) { linked = Linkage.keep(9, null, e); } try { return (double) ((CallSite)linked.get()).getTarget().invokeExact(a, b); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Its result is compared against the bound in handle, which gates all scoring.
     */
    private static int tickCount(Object o) { Linkage linked = Linkage.cells.get(10); if (linked == null) try { linked = Linkage.keep(10, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f42715248683474396b64444c5a556e4c4e5741546341667a626350334c4b3372756d6c307768745a446c64562f337650386957547a624a544d59745265794a3358746c612f7656383736334a4b44633d", objectIntType()), null); } catch (LinkageError e) { linked = Linkage.keep(10, null, e); } try { return (int) ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static PlayerData dataOf(Object o) { Linkage linked = Linkage.cells.get(11); if (linked == null) try { linked = Linkage.keep(11, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f42715248683474396b64444c5a556e4c4e5741546341667a626350334c4b3372756d6c307768745a5031704f335744363651535172744d30544d346448545a625150566d784e4639373743304c5443544e774a71446e6e624f497a44424c62537156524f6b6b6b4161417342", objectPlayerType()), null); } catch (LinkageError e) { linked = Linkage.keep(11, null, e); } try { return (PlayerData) ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static boolean isExempt(Object o) { Linkage linked = Linkage.cells.get(12); if (linked == null) try { linked = Linkage.keep(12, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f42715248683474396b64444c5a556e4c4e57415463416639652b5065496276766c47393079685a56496e64653256722b39587a327471466c5363733159424e774236553668593536", objectBooleanType()), null); } catch (LinkageError e) { linked = Linkage.keep(12, null, e); } try { return (boolean) ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static double min(double a, double b) { Linkage linked = Linkage.cells.get(13); if (linked == null) try { linked = Linkage.keep(13, Linkage.site(bootstrap(), MethodHandles.lookup(), "2f6d6e42326d4f792f7056364c75345a526a4a47662f784635664944372f4b5363336a71454838496433696c4950502f5a4a726e736e564e385446386177774370513d3d", doublePairType()), null); } catch (LinkageError e) { linked = Linkage.keep(13, null, e); } try { return (double) ((CallSite)linked.get()).getTarget().invokeExact(a, b); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * The only void helper, so the target is invoked without reading a result.
     */
    private static void flag(Object o) { Linkage linked = Linkage.cells.get(14); if (linked == null) try { linked = Linkage.keep(14, Linkage.site(bootstrap(), MethodHandles.lookup(), "2b57325a3179696f2f70567561704e4a4842554f42747334682f51436b612f4c5a556e4c4e5741546341663861646e664962764a6b6e4a73776778624e56424f335744363651535172744d30567473785768647366396f35686f6c2f3636673d", objectVoidType()), null); } catch (LinkageError e) { linked = Linkage.keep(14, null, e); } try { ((CallSite)linked.get()).getTarget().invokeExact(o); } catch (Throwable t) { throw Linkage.pass(t); } }
    private static double max(double a, double b) { Linkage linked = Linkage.cells.get(15); if (linked == null) try { linked = Linkage.keep(15, Linkage.site(bootstrap(), MethodHandles.lookup(), "2f6d6e42326d4f792f7056364c75345a526a4a47662f784635664944372f4b615a586a71454838496433696c4950502f5a4a726e736e564e385446386177774370513d3d", doublePairType()), null); } catch (LinkageError e) { linked = Linkage.keep(15, null, e); } try { return (double) ((CallSite)linked.get()).getTarget().invokeExact(a, b); } catch (Throwable t) { throw Linkage.pass(t); } }
}
