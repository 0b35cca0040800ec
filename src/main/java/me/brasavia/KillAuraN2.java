/*
 * Scores horizontal movement updates for a player: a buffer rises when the horizontal distance per
 * update stays almost unchanged while exceeding a speed limit, and decays otherwise. Nearly every
 * helper call goes through a private static wrapper that lazily builds a ConstantCallSite. The
 * wrapper hands a hex-encoded description and its exact MethodType to the bootstrap method
 * OO0OO0O00OOO, which turns the text into lookup parts through Base64 and a repeating XOR key,
 * then resolves a MethodHandle through findHandle. Each resolved site, or the LinkageError that
 * prevented it, is stored once in a numbered cell of the shared Linkage table, so later calls
 * reuse it and a failed link keeps failing the same way. handle depends on the deltaXZ left by the
 * previous update, so updates must arrive in order.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * buffer and deltaXZ persist across handle calls on the same instance, so each call builds on the
 * state the previous one left.
 */
@CheckInfo(type = CheckType.KILL_AURA, subType = "N2", friendlyName = "KillAura", version = ReleaseStage.DEVELOPMENT, minViolations = -2.5, maxViolations = 5, unsupportedAtleast = ClientVersion.V1_9)
public class KillAuraN2 extends AbstractMovementCheck
{
    /**
     * Running score: increaseBuffer stores the cell-10 call site's result for 10000.0 and buffer +
     * 1, and decreaseBufferBy stores the cell-14 call site's result for 0.0 and buffer - amount.
     */
    private double buffer;
    /**
     * Horizontal distance from the latest handled update; it starts at 0.0, so the first compared
     * update measures its change against zero.
     */
    private double deltaXZ;
    
    /**
     * Adds one, passes the sum and the cap 10000.0 through the cell-10 call site, and returns what
     * it stores; the assignment expression makes the stored and returned values identical.
     */
    private double increaseBuffer() {
        return this.buffer = min(10000.0, this.buffer + 1.0);
    }
    
    /**
     * Widens float terms into the double sum: the int from the potionLevel call site times 0.062f,
     * plus 3.5 times the float the abs call site returns for walk speed minus 0.2f. For example,
     * base 0.25, a level of 2 and an abs term of 0 give about 0.374, slightly off because 0.062f
     * is not exact in binary.
     */
    public double getBaseSpeed(final Player player, final double base) {
        return base + potionLevel(this, player, PotionEffectType.SPEED) * 0.062f + abs(getWalkSpeed(player) - 0.2f) * 3.5;
    }
    
    /**
     * Subtracts amount and passes the difference with 0.0 through the cell-14 call site; for
     * example, buffer 0.3 and amount 0.45 give -0.15 as the second argument.
     */
    public double decreaseBufferBy(final double amount) {
        return this.buffer = max(0.0, this.buffer - amount);
    }
    
    /**
     * Returns the level of the first active effect whose type id matches the requested one, or a
     * fixed fallback when the effect check reports none or no id matches.
     */
    public int getPotionLevel(final Player player, final PotionEffectType potionEffectType) {
        // A false result here skips fetching and walking the active effects entirely.
        if (!hasPotionEffect(player, potionEffectType)) {
            return 0x56c2 ^ (int) 6028352363645916866L;
        }
        // getEffectId and getId carry identical encoded descriptions and types, so the requested
        // type and each active effect's type are turned into ids by the same target, keeping the
        // comparison like for like.
        final int n = getEffectId(potionEffectType);
        // The raw Iterator yields Object, which is cast to PotionEffect below; an element of any
        // other type raises ClassCastException.
        final Iterator iterator = iteratorOf(activeEffects(player));
        while (hasNext(iterator)) {
            final PotionEffect potionEffect = (PotionEffect)next(iterator);
            // Only the first match counts; later effects with the same id are never read.
            if (n == getId(getEffectType(potionEffect))) {
                // amplifier is zero-based, the level is one higher
                return getAmplifier(potionEffect) + ((int) -6759753227928852020L ^ 0x29cd);
            }
        }
        // Reached when the collection is empty or no effect id matched.
        return (int) -2799054728246305875L ^ 0x5bad;
    }
    
    /**
     * Builds the MethodHandle that parts describes: a kind code parsed as an int, the owner class
     * loaded by name, the method name, and a descriptor parsed with the class loader of another
     * named class. It also takes the lookup and the caller class that findSpecial needs. asType
     * then adapts the handle to the MethodType stored in parts, inserting the casts that the
     * wrappers' Object parameters require.
     */
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Failures surface here: NumberFormatException for a bad kind code,
            // ClassNotFoundException for an unknown class, TypeNotPresentException from the
            // descriptor, and WrongMethodTypeException when asType cannot convert.
            return ((MethodHandle)findHandle(Integer.parseInt((String)parts[0x5544 ^ 0x5547]), parts[(int) 5146519599805660825L ^ 0x7e9d], Class.forName((String)parts[0x70b7 ^ 0x70b7]), parts[0xa98 ^ 0xa99], MethodType.fromMethodDescriptorString((String)parts[(int) -5934745686028314453L ^ 0x18a9], Class.forName(parts[0x79be ^ (int) 8487358480775150010L].toString()).getClassLoader()), Class.forName(parts[(int) 3696059859196725429L ^ 0x48b1].toString()))).asType((MethodType)parts[0x78a6 ^ 0x78a3]);
        }
        catch (Throwable t) {
            // Precise rethrow: t can only be one of the declared checked exceptions or an
            // unchecked one, so it is rethrown unwrapped and behaviour matches having no try at
            // all.
            throw t;
        }
    }
    
    /**
     * A ConstantCallSite's target can never be replaced, so each resolved handle stays fixed for
     * the cell that holds it.
     */
    public static Object constantSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    /**
     * Picks the lookup kind by code: one constant selects findStatic, a second findVirtual, and
     * every other value falls through to findSpecial with caller as the special caller class.
     * findVirtual's handle takes the receiver as an extra leading parameter.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (((Integer)kind).intValue() == ((int) -1993409607585728882L ^ 0x7746)) ?
                ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x30ea ^ (int) 7891319480830134708L)) ?
                ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }
    
    /**
     * Runs the check only when the count call site returns at most the threshold, the data call
     * site is non-null and the ready call site is true. Otherwise the update is skipped and
     * deltaXZ keeps its old value, so the next handled update measures change against an older
     * distance.
     */
    @Override
    public void handle(final PlayerLocation from, final PlayerLocation to, final long timestamp) {
        if (getCount(this.playerData) <= (0x7039 ^ (int) -4189939269550182344L) && getData(this.playerData) != null && isReady(this.playerData)) {
            // The old distance must be read before the field is overwritten, since the change
            // below is new minus old.
            final double deltaXZ = this.deltaXZ;
            // Each axis delta goes through the same one-argument function and the two results are
            // combined as a Euclidean distance.
            this.deltaXZ = Math.hypot(absDx(fromX(from) - toX(to)), absDz(fromZ(from) - toZ(to)));
            // For example, an old distance of 0.300 and a new one of 0.301 give a difference of
            // 0.001, under the 0.0025 threshold.
            final double absDeltaChange = absDeltaChange(this.deltaXZ - deltaXZ);
            // The limit comes from a call site that receives this check, the player and 0.25 as a
            // base value.
            final double speedLimit = getSpeedLimit(this, this.player, 0.25);
            // near-constant horizontal speed above the base speed
            int flag;
            // Both parts must hold: a steady distance at or below the limit takes the else branch,
            // and so does a fast but varying one. With a limit of 0.28, the example above
            // (distance 0.301, change 0.001) takes the first branch.
            if (absDeltaChange < 0.0025 && this.deltaXZ > speedLimit) {
                flag = 0x2bb9 ^ (int) -3596899561232127048L;
            }
            else {
                flag = 0x3bcb ^ (int) -2054626571024581685L;
            }
            if (flag != 0) {
                // A failure needs the growth call to return more than 1.0; growth alone, without
                // that return value, never calls fail.
                if (increaseBufferOf(this) > 1.0) {
                    fail(this);
                }
            }
            else {
                // Each non-qualifying update passes 0.45 to the decay call site; the value it
                // returns is not used here.
                decreaseBuffer(this, 0.45);
            }
        }
    }
    
    /**
     * Bootstrap method for every wrapper. It receives the caller's Lookup, the encoded description
     * and the MethodType the wrapper will invoke with, and returns a ConstantCallSite whose handle
     * resolveHandle has adapted to that type. All parameters and the return type are Object so
     * bootstrapType can find it with a fixed (Object, Object, Object)Object signature.
     */
    public static Object OO0OO0O00OOO(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // hex text -> Base64 -> XOR with the key -> call site description parts
        final StringBuilder sb = new StringBuilder();
        int i = (int) -5716168594107113261L ^ 0x60d3;
        while (i < ((String)encoded).length()) {
            // Each step turns two characters into one char; Math.min trims the last slice when the
            // text has an odd length, leaving a single digit.
            sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x3814 ^ 0x3816), ((String)encoded).length())), (int) -7743340965376537236L ^ 0x4d7c));
            i += 2;
        }
        // Base64.getDecoder rejects characters outside the basic alphabet with
        // IllegalArgumentException, which reaches Linkage.site and is wrapped in
        // BootstrapMethodError.
        final byte[] encrypted = Base64.getDecoder().decode(sb.toString());
        final byte[] decrypted = new byte[encrypted.length];
        // getBytes here and new String below both use the platform default charset.
        final byte[] key = "KEY_PLACEHOLDER".getBytes();
        int j = 0x54a4 ^ (int) 8324968778085455012L;
        while (j < encrypted.length) {
            // The key repeats: byte j is combined with key[j % key.length], so with a key of
            // length k, byte k + 1 uses key[1].
            final byte b = key[j % key.length];
            decrypted[j] = (byte)(encrypted[j] ^ b);
            j++;
        }
        // Sized to hold the parts taken from the text plus the lookup and type filled in below.
        final Object[] parts = new Object[0x1c95 ^ (int) -1378500844919448429L];
        // The split has a limit, so any further separators stay inside the last part; the
        // resulting prefix of parts is copied into the front of the array.
        System.arraycopy(new String(decrypted).split("uoezPVPG", 0x7d02 ^ 0x7d06), 0x7c41 ^ (int) 3657888676655955009L, parts, (int) -5830729446499276111L ^ 0x2ab1, (int) 1234851179758882288L ^ 0xdf4);
        // The lookup and type come from the bootstrap call, not from the text, so each wrapper's
        // own lookup and MethodType decide access and the asType target.
        parts[0x75f7 ^ 0x75f3] = lookup;
        parts[0x74ea ^ 0x74ef] = type;
        return constantSite(resolveHandle(parts));
    }
    
    /**
     * Pattern shared by every cell-based wrapper below. Read the cell; if it is empty, link a call
     * site through bootstrapHandle and Linkage.site with this method's fixed index, encoded
     * description and MethodType. Then invokeExact the target. The arguments and cast must match
     * that MethodType exactly, or invokeExact throws WrongMethodTypeException.
     */
    private static boolean hasPotionEffect(final Object o, final PotionEffectType potionEffectType) {
        Linkage linked = Linkage.cells.get(0);
        // A race between threads is settled in Linkage.keep: both may link, but only the first
        // stored Linkage is kept and returned to both.
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49303156506b4e58617971772b6c504f554f4e30417a5552596e78415732557a724f4559305737425454416b586b4641546c5a704c72664c4738316239476b43493170495148647952326d5634512f4d4566566f48436457526a39525458516f747542532b31486a64426769656c5232524546304661442b474a41587a5767594b555669526e466c4d585876746b733d", objectPotionTypeToBoolean()), null);
            }
            catch (LinkageError linkageError) {
                // The failure is stored too, so later calls rethrow the same error from get
                // instead of relinking. This catch also covers a failure stored in cell 1, which
                // bootstrapHandle rethrows from its own get.
                linked = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // get throws the stored LinkageError if linking failed; otherwise the target runs with
            // the exact (Object, PotionEffectType)boolean shape.
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o, potionEffectType);
        }
        catch (Throwable t) {
            // pass rethrows t unchanged, including checked exceptions from the target; the throw
            // keyword only satisfies the compiler, since pass never returns.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Resolves OO0OO0O00OOO once into cell 1, which every other wrapper uses. Linkage.failure
     * turns reflective failures into the matching LinkageError so they can be stored like the
     * others.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(KillAuraN2.class, "OO0OO0O00OOO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    /**
     * Must match the bootstrap's declared signature exactly, or findStatic fails with
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        final Class[] ptypes = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, ptypes);
    }
    
    /**
     * Each type helper is both the link-time type that Linkage.site checks and the exact shape
     * invokeExact expects, so changing a wrapper's parameters means changing its helper too.
     */
    private static MethodType objectPotionTypeToBoolean() {
        final Class[] ptypes = { Object.class, PotionEffectType.class };
        return MethodType.methodType(Boolean.TYPE, ptypes);
    }
    
    /**
     * Shares its description and type with getId in cell 7, so both cells link to the same target
     * but are resolved and cached separately.
     */
    private static int getEffectId(final Object o) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49303156506b4e58617971772b6c506255654e3047434952596e3956533238766e4f67627a6c336a53513438576b642f5246685146346e4a4773354b336e6b43493170495148647952326e7778776a45572b314e4952783441795158476a593d", objectToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToInt() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Integer.TYPE, ptypes);
    }
    
    /**
     * Returns a raw Iterator that getPotionLevel walks with the hasNext and next wrappers.
     */
    private static Iterator iteratorOf(final Object o) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c354563513958644369316f44374555767434464468575858355554575537696467743746666a65415574533131695645316c4f346e594c657757766c45644c556c54503152576153333278776e4f54505a7047443445523339455746415869636c4d6e7769764b773d3d", objectToIterator()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToIterator() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Iterator.class, ptypes);
    }
    
    /**
     * The raw Collection it returns only feeds iteratorOf.
     */
    private static Collection activeEffects(final Object o) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49303156506b4e58617971772b6c504f554f4e30417a5552596e78415732557a724f45593057374254544172576b5a52516c5a704e377a65457439582b484d794b6c6c58633156526453363839433339627441315867425655325a4144585531734f4a5336464837635249765331742f54786c314c727a304c6631753043784465676345", objectToCollection()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (Collection)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToCollection() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Collection.class, ptypes);
    }
    
    /**
     * With invokeExact, the boolean cast on the call sets the call's symbolic return type;
     * dropping it would change that type and break the exact match.
     */
    private static boolean hasNext(final Object o) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c354563513958644369316f445466572b563841794e4e523339455746415869636b56796b335a65413834536c313157334a57455a366d5650464c2b48674e48476c69567841574e6e6e76", objectToBoolean()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToBoolean() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Boolean.TYPE, ptypes);
    }
    
    /**
     * No cast on the result, so the symbolic return type is Object, matching objectToObject.
     */
    private static Object next(final Object o) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c354563513958644369316f445466572b563841794e4e523339455746415869636b547a6b626a6142677052574a476357556f614a586b484e316675484557496c676458304e495a534b7474516a45572b314e4952783441795158476a593d", objectToObject()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return ((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToObject() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Object.class, ptypes);
    }
    
    /**
     * Same description and type as getEffectId, so the ids it returns are comparable with the
     * requested type's id.
     */
    private static int getId(final Object o) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49303156506b4e58617971772b6c506255654e3047434952596e3956533238766e4f67627a6c336a53513438576b642f5246685146346e4a4773354b336e6b43493170495148647952326e7778776a45572b314e4952783441795158476a593d", objectToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * The result feeds straight into getId in getPotionLevel.
     */
    private static PotionEffectType getEffectType(final Object o) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49303156506b4e58617971772b6c506255654e3047434952596e3956533238766e4f67627a6c336a6142677052574a476357566e4a4b3361424e7462346e49534e6d396b5147594b4b5132322f427145584f4a324843564c4857424f566d6b75743645747845722b63686b4a57565231516c5a554f4b6e7252743552386d636e476d3931495255554f48633d", objectToPotionType()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (PotionEffectType)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToPotionType() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(PotionEffectType.class, ptypes);
    }
    
    /**
     * Its int result is adjusted by a constant in getPotionLevel.
     */
    private static int getAmplifier(final Object o) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49303156506b4e58617971772b6c506255654e3047434952596e3956533238766e4f67627a6c336a6142677052574a476357566e4a4b3350454e74532f6e73654b553148663052595542654a79565743642b4a79456a5a765a45426d457a52333462673d", objectToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Both doubles pass as primitives, so the call keeps the (double, double)double shape from
     * doublesToDouble with no boxing.
     */
    private static double min(final double n, final double n2) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c35456351394f59532b2b6f44444b5376396f47436c46596b5a785a57306f742f73537a6b54485379634c46335a5543475a314c727a304c66317530436c4365673d3d", doublesToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType doublesToDouble() {
        final Class[] ptypes = { Double.TYPE, Double.TYPE };
        return MethodType.methodType(Double.TYPE, ptypes);
    }
    
    /**
     * Receives the check instance as its first argument, alongside the player and the effect type.
     */
    private static int potionLevel(final Object o, final Player player, final PotionEffectType potionEffectType) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452774d506653415262544278724f45593057374254544172576b5a41546c5a704c726643474e31622b3267594b555669526e466c4b4132322f427145584f4a324843564c48585650566d6b316f4b457478312f756541563363313169526731694e4c4c6c464e3852353349444a5642635033464e6443693234446a4e57504a2b41786847516e556143306b30747573482b326a48576b5a3443516f6d", objectPlayerPotionTypeToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o, player, potionEffectType);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectPlayerPotionTypeToInt() {
        final Class[] ptypes = { Object.class, Player.class, PotionEffectType.class };
        return MethodType.methodType(Integer.TYPE, ptypes);
    }
    
    /**
     * Its description differs from the double-valued wrappers in cells 18, 21 and 24, matching its
     * float-only type.
     */
    private static float abs(final float n) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c35456351394f59532b2b6f44444b5376396f47436c46596b5a785a57456a717673537a6b54485379634c463351355a3164764a4b50654b2f74356f796842", floatToFloat()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType floatToFloat() {
        final Class[] ptypes = { Float.TYPE };
        return MethodType.methodType(Float.TYPE, ptypes);
    }
    
    /**
     * getBaseSpeed subtracts 0.2f from its float result before passing it to abs.
     */
    private static float getWalkSpeed(final Object o) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49303156506b4e58617971772b6c504f554f4e30417a5552596e78415732557a724f45593057374254544172576b5a485145357245716e72474d394c2b48674e48476c6956776b4c526a533236776637614d6461526e674a4369593d", objectToFloat()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToFloat() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Float.TYPE, ptypes);
    }
    
    /**
     * Same type helper as min but a different description; decreaseBufferBy passes 0.0 as its
     * first argument.
     */
    private static double max(final double n, final double n2) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c35456351394f59532b2b6f44444b5376396f47436c46596b5a785a5730676f6673537a6b54485379634c46335a5543475a314c727a304c66317530436c4365673d3d", doublesToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * handle passes playerData here and compares the int result against a threshold.
     */
    private static int getCount(final Object o) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e6774523378774169415262553978724f45593057374254544172576b5a6351464630414b3336484d6856773351554a307848663052595542654a79565743642b4a79456a5a765a45426d457a52333462673d", objectToInt()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * A null result makes handle skip the update before isReady runs, because && short-circuits.
     */
    private static PlayerData getData(final Object o) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e6774523378774169415262553978724f45593057374254544172576b5a6351464630414b3336484d6856386e6b43493170495148647952326e777768444f456674344153315251586f524579384f3662354e3541366e4c54674444776c6c546b643645592f654f706f4b6f535642", objectToData()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(16, null, linkageError);
            }
        }
        try {
            return (PlayerData)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToData() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(PlayerData.class, ptypes);
    }
    
    /**
     * Called last in handle's guard, only after the count and data checks pass.
     */
    private static boolean isReady(final Object o) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e6774523378774169415262553978724f4559305737425454416c54474a385146746c4d34722b44384a513433515a4b3070646456747956684765706c5478532f683444527870596c6351466a5a3537773d3d", objectToBoolean()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(17, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * absDx, absDz and absDeltaChange share one description and type, so all three link to the
     * same target in separate cells 18, 21 and 24.
     */
    private static double absDx(final double n) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c35456351394f59532b2b6f44444b5376396f47436c46596b5a785a57456a717673537a6b54485379634c463359355a5664764a4b50654b2f74356f796842", doubleToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(18, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType doubleToDouble() {
        final Class[] ptypes = { Double.TYPE };
        return MethodType.methodType(Double.TYPE, ptypes);
    }
    
    /**
     * fromX and toX share a description, so the x difference in handle applies the same target to
     * both locations; fromZ and toZ pair up the same way.
     */
    private static double fromX(final Object o) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452337877665639756254414f724f45593057374254544172576b5a495645316c4f346e594c657757766c6b4349317049514864795233447475455764", objectToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(19, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToDouble() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Double.TYPE, ptypes);
    }
    
    private static double toX(final Object o) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452337877665639756254414f724f45593057374254544172576b5a495645316c4f346e594c657757766c6b4349317049514864795233447475455764", objectToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(20, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Receives the z difference, mirroring absDx for x.
     */
    private static double absDz(final double n) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c35456351394f59532b2b6f44444b5376396f47436c46596b5a785a57456a717673537a6b54485379634c463359355a5664764a4b50654b2f74356f796842", doubleToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(21, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Its description differs from fromX's, so the z pair links a different target from the x
     * pair.
     */
    private static double fromZ(final Object o) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452337877665639756254414f724f45593057374254544172576b5a4b5645316c4f346e594c657757766c6b4349317049514864795233447475455764", objectToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(22, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static double toZ(final Object o) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452337877665639756254414f724f45593057374254544172576b5a4b5645316c4f346e594c657757766c6b4349317049514864795233447475455764", objectToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(23, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Receives new distance minus old; handle compares the result with 0.0025.
     */
    private static double absDeltaChange(final double n) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a6c35456351394f59532b2b6f44444b5376396f47436c46596b5a785a57456a717673537a6b54485379634c463359355a5664764a4b50654b2f74356f796842", doubleToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(24, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * The check instance, the player and handle's base value 0.25 pass through unchanged.
     */
    private static double getSpeedLimit(final Object o, final Player player, final double n) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452774d506653415262544278724f45593057374254544172576b5a535146466c45716e72474d394c2b48674e48476c6956776c75627a4f2b6f522f655666783041324e6158475249566e6c7569654963306c766c4a6a4e6c6530642f5246685146346e4a544a38497279733d", objectPlayerDoubleToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(25, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(o, player, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectPlayerDoubleToDouble() {
        final Class[] ptypes = { Object.class, Player.class, Double.TYPE };
        return MethodType.methodType(Double.TYPE, ptypes);
    }
    
    /**
     * handle compares its double result with 1.0 to decide whether to call fail.
     */
    private static double increaseBufferOf(final Object o) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452774d506653415262544278724f4559305737425454416c5556466952454e7a4a4a763747383162355767594b555669526e466c4b4769642b784c4f524d644c4a77734e4179675745673d3d", objectToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(26, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * A void target: the invokeExact call stands as a statement, so its symbolic return type is
     * void, matching objectToVoid.
     */
    private static void fail(final Object o) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452774d506653415262544278724f4559305737425454416b586c7830545564574b4c6269484e39582b484d43493170495148647952326e7732416a45572b314e4952783441795158476a593d", objectToVoid()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(27, null, linkageError);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectToVoid() {
        final Class[] ptypes = { Object.class };
        return MethodType.methodType(Void.TYPE, ptypes);
    }
    
    /**
     * handle discards its double result.
     */
    private static double decreaseBuffer(final Object o, final double n) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49566f636645525559532b7135453261454e677452774d506653415262544278724f4559305737425454416f576c466952454e7a4a4a7637473831623556384f4f564258616e463055416278796c5476532f683444527870596c6351466a5a3537773d3d", objectDoubleToDouble()), null);
            }
            catch (LinkageError linkageError) {
                linked = Linkage.keep(28, null, linkageError);
            }
        }
        try {
            return (double)((CallSite)linked.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType objectDoubleToDouble() {
        final Class[] ptypes = { Object.class, Double.TYPE };
        return MethodType.methodType(Double.TYPE, ptypes);
    }
    
    /**
     * Per-index memo of link outcomes. Each Linkage holds either a resolved value or the
     * LinkageError that prevented it, and the static cells table is indexed by each wrapper's
     * fixed number.
     */
    private static final class Linkage
    {
        /**
         * Each wrapper must use its own index; a shared index would hand back another wrapper's
         * call site with a different type.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet only fills an empty cell, so the first result wins and later ones are
         * discarded. Reading the cell back returns whatever is stored, not necessarily the Linkage
         * just built.
         */
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
        
        /**
         * Rethrows the same stored error instance on every call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs the bootstrap with (lookup, encoded text, type) and checks that it returned a
         * CallSite whose target type equals arguments[2]. Errors pass through unchanged. Any other
         * Throwable, including the ClassCastException and WrongMethodTypeException thrown here, is
         * wrapped in BootstrapMethodError, a LinkageError the wrappers catch and store.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
        
        /**
         * Accepts only a bootstrap with at least two parameters whose first is a Lookup; any other
         * shape gets a bare BootstrapMethodError. The result then goes through an identity handle
         * for the class in arguments[2], which casts or converts it to that class.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Maps a reflective exception to the LinkageError of the same kind: IllegalAccessException
         * to IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException
         * to NoSuchFieldError, and anything else to IncompatibleClassChangeError. A LinkageError
         * already present as the cause is returned as is.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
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
            // The new error's cause is the original exception's cause when it has one, otherwise
            // the exception itself, so the failure reason is kept.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        // rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The cast to T is erased, so t is thrown as it is; at each call site T is inferred as
            // RuntimeException, which lets checked exceptions escape without a throws clause.
            throw (T) t;
        }
        
        static {
            // Indices 0 through 28 are valid; any index beyond that makes get or compareAndSet
            // throw IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<Linkage>(29);
        }
    }
}
