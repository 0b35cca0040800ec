/*
 * A 3D vector that also carries two long values, timestamp and nextOffset, whose difference
 * getTime reports. Several methods do not call their logic directly: clone, cloned, add, addg,
 * hashCode, equals and both constructors go through private static helpers. Each helper lazily
 * links a ConstantCallSite by running the bootstrap O0O00O0OO0OO on an encoded string and caches
 * the result in its own Linkage cell, so later calls only invoke the cached target. The bootstrap
 * turns the string into parts naming a lookup kind, owner class, method name, descriptor and
 * caller, which resolve and findHandle turn into a MethodHandle. A link failure is cached too, so
 * every later call through that cell rethrows the same LinkageError.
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

public class TimedVector3 extends Vector3 {
    /**
     * Start of the interval that getTime measures; subtracted from nextOffset.
     */
    private long timestamp;
    private long nextOffset;
    public static TimedVector3 instance;

    /**
     * Any TimedVector3, including a subclass, is accepted; every other object is rejected.
     */
    @Override
    protected boolean canEqual(Object o) {
        return o instanceof TimedVector3;
    }

    /**
     * For example, timestamp 100 and nextOffset 250 give 150; the result is negative when
     * nextOffset is the smaller value, and long subtraction wraps on overflow.
     */
    public long getTime() {
        return this.nextOffset - this.timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Picks the Lookup method by kind: one constant selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial with caller as the special
     * caller. Every argument is cast, so kind must be an Integer and a wrongly typed argument
     * fails with ClassCastException.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        if ((int) kind != (0x1fcc ^ 0x1d5c)) {
            if ((int) kind != (0x704a ^ (int) -7835905542194177490L)) {
                return ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
            }
            return ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type);
        }
        return ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type);
    }

    @Override
    public Object clone() {
        // Delegates to the call site cached in cell 0 and returns whatever its target yields,
        // already typed as TimedVector3.
        return cloneIndirect(this);
    }

    /**
     * Reads parts by position: the handle kind as a decimal string, the lookup, the owner class
     * name, the method name, a method descriptor, the name of a class whose loader resolves that
     * descriptor, the caller class name, and the call-site type. The found handle is adapted with
     * asType to that call-site type, which throws WrongMethodTypeException if the conversion is
     * impossible.
     */
    public static Object resolve(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x69e2 ^ 0x69e1]), parts[(int) 6975655835124899420L ^ 0x1e58], Class.forName((String) parts[0x5da2 ^ (int) 4463476730086055330L]), parts[0x4378 ^ (int) 6452183133734323065L], MethodType.fromMethodDescriptorString((String) parts[0x2079 ^ (int) 4977805961499517051L], Class.forName(parts[0x10e ^ (int) 3319925401010045194L].toString()).getClassLoader()), Class.forName(parts[(int) 3513034217334266976L ^ 0x5c64].toString()))).asType((MethodType) parts[(int) -1722399335871643757L ^ 0x7f96]);
        }
        catch (Throwable thrown) {
            // Rethrows unchanged, so checked reflective failures still reach the bootstrap and
            // become a BootstrapMethodError in Linkage.site.
            throw thrown;
        }
    }

    /**
     * No checks; getTime reflects the new value on its next call.
     */
    public void setNextOffset(long nextOffset) {
        this.nextOffset = nextOffset;
    }

    public Vector3 addg(double x, double y, double z) {
        // Goes through the call site cached in cell 2, typed by addType.
        return addVectorIndirect(this, x, y, z);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // Bootstrap method for the call sites below; looked up by name in bootstrapHandle()
    public static Object O0O00O0OO0OO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The encoded string is read in fixed-size chunks, and each chunk is parsed with
        // Integer.parseInt in the radix the constant gives and appended as one character.
        StringBuilder builder = new StringBuilder();
        int index = 0x67c ^ (int) 1370257643037263484L;
        while (index < ((String) encoded).length()) {
            // Math.min keeps the last substring inside the string, so an odd-length input ends
            // with a one-character chunk instead of failing.
            builder.append((char) Integer.parseInt(((String) encoded).substring(index, Math.min(index + ((int) -2918417706262697934L ^ 0x6830), ((String) encoded).length())), 0x28c5 ^ 0x28d5));
            index += 2;
        }
        // The rebuilt text must be valid Base64, otherwise decode throws IllegalArgumentException.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // The key bytes come from the platform default charset, and the key repeats over the
        // input: with a 4-byte key, byte 9 is XORed with key byte 1.
        byte[] key = "KEY_PLACEHOLDER".getBytes();
        int position = (int) 3117438729753480710L ^ 0x4e06;
        while (position < decoded.length) {
            byte keyByte = key[position % key.length];
            plain[position] = (byte) (decoded[position] ^ keyByte);
            position++;
        }
        // The decoded text is split on the separator with a limit, and a run of the pieces is
        // copied into parts; fewer pieces than the copy length makes arraycopy throw.
        Object[] parts = new Object[0x339a ^ (int) -9180667602232396900L];
        System.arraycopy(new String(plain).split("1IbFnNGH", 0x2b19 ^ (int) 1820514062702750493L), 0x118f ^ (int) -737543148552580721L, parts, 0x4ebb ^ (int) -3357754863067836741L, 0x7d91 ^ (int) -7897847633551524459L);
        // The lookup and call-site type fill the slots that the split pieces leave free and that
        // resolve reads for the lookup and the asType target.
        parts[0x1acc ^ 0x1ac8] = lookup;
        parts[(int) -5347249457639441847L ^ 0x3a4c] = type;
        // The resolved handle is wrapped in a ConstantCallSite, whose target can never change
        // afterwards.
        return toCallSite(resolve(parts));
    }

    public long getNextOffset() {
        return this.nextOffset;
    }

    /**
     * Starts from the int given by cell 3, then mixes in two longs by multiply-and-add. Each long
     * is folded to an int by XORing it with its own unsigned right shift and truncating. Cells 4
     * and 5 link the same encoded strings as the getters equals compares, cells 8 and 10.
     */
    @Override
    public int hashCode() {
        int prime = 0x293 ^ (int) -6707392332435553624L;
        int result = hashBase((Object) this);
        long first = hashLongA((Object) this);
        result = result * (0x1f89 ^ (int) -1044576479209316430L) + (int) (first >>> ((int) -6702243783339143788L ^ 0xdb4) ^ first);
        long second = hashLongB((Object) this);
        result = result * ((int) -1648979395387312473L ^ 0x369c) + (int) (second >>> ((int) 825699353757751621L ^ 0x1965) ^ second);
        return result;
    }

    /**
     * Copies the coordinates and both time fields directly; the five-argument constructor then
     * runs initTimed.
     */
    public TimedVector3 clone_2() {
        return new TimedVector3(super.x, super.y, super.z, this.timestamp, this.nextOffset);
    }

    /**
     * Checks run in order: identity, type, the cross-check isCompatible(other, this), isSameType,
     * and then the two longs. Each early exit returns the boolean its constant expression gives.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return ((int) -387950368484471783L ^ 0x4c18) != 0;
        }
        if (!(object instanceof TimedVector3)) {
            // A value XORed with itself is zero, so any object that is not a TimedVector3 is
            // unequal.
            return (0x39fd ^ 0x39fd) != 0;
        }
        TimedVector3 other = (TimedVector3) object;
        if (!isCompatible(other, this)) {
            return (0x4bac ^ (int) 6007118290147625900L) != 0;
        }
        if (!isSameType(this, object)) {
            return (0x4cea ^ (int) 4707620533959675114L) != 0;
        }
        // longA and longOther share one encoded string and so link the same getter, reading it
        // once from this and once from other; longB and longBOther pair up the same way.
        if (longA(this) != longOther(other)) {
            return ((int) -6796299087470651424L ^ 0x17e0) != 0;
        }
        if (longB(this) != longBOther(other)) {
            return ((int) 5689032737327967905L ^ 0x6ea1) != 0;
        }
        return (0x65c5 ^ 0x65c4) != 0;
    }

    /**
     * Linear blend with factor step/3.0: step 0 returns previous's coordinates, 3 returns this
     * one's, and outside that range it extrapolates. With previous.x 0, x 9 and step 1, the result
     * x is 3. The time fields are always taken from this.
     */
    public TimedVector3 interpolateFrom(TimedVector3 previous, int step) {
        double factor = step / 3.0;
        return new TimedVector3(previous.x + (super.x - previous.x) * factor, previous.y + (super.y - previous.y) * factor, previous.z + (super.z - previous.z) * factor, this.timestamp, this.nextOffset);
    }

    /**
     * Both time fields keep their zero defaults, and initDefaults runs the zero-argument site in
     * cell 12, which links the same encoded string as initTimed's cell 15.
     */
    public TimedVector3() {
        this.initDefaults();
    }

    /**
     * Cell 13 links the same encoded string as clone's cell 0 but caches it separately, so the
     * bootstrap runs once for each cell.
     */
    public Object cloned() {
        return this.copyIndirect(this);
    }

    /**
     * Uses cell 14, which links the same encoded string as addg's cell 2.
     */
    @Override
    public Vector3 add(double xadding, double yadding, double zadding) {
        return this.addPointIndirect(this, xadding, yadding, zadding);
    }

    /**
     * Plain component-wise sum that keeps both time fields unchanged.
     */
    public TimedVector3 add_2(double xadding, double yadding, double zadding) {
        return new TimedVector3(super.x + xadding, super.y + yadding, super.z + zadding, this.timestamp, this.nextOffset);
    }

    /**
     * Because the site is constant, caching it in a Linkage cell fixes its target for the life of
     * the class.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * The fields are set before initTimed runs; that site takes no arguments, so it cannot receive
     * this instance.
     */
    public TimedVector3(double x, double y, double z, long timestamp, long nextOffset) {
        super(x, y, z);
        this.timestamp = timestamp;
        this.nextOffset = nextOffset;
        this.initTimed();
    }

    /**
     * The pattern shared by every helper: read the cell, link on a miss, and cache either the site
     * or the LinkageError. Under a race, keep lets only the first stored cell survive, and every
     * thread then uses that one.
     */
    private static TimedVector3 cloneIndirect(Object callObj) {
        Linkage c = Linkage.cells.get(0);
        if (c == null) {
            try {
                c = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a7238542f6b5a5437773157397353382f4b4641774d3566682f356d5635324e6c616144573572584d5644376a5348385650515062344755314b754c494d46584334706d4844596b6e582b57354b4e4c69364352633d", cloneType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(0, null, e);
            }
        }
        try {
            // c.get() rethrows a cached failure; invokeExact needs exactly cloneType, which
            // Linkage.site has already checked.
            return (TimedVector3) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            // pass rethrows any throwable, checked or not, without wrapping it.
            throw Linkage.pass(x1);
        }
    }

    /**
     * Cell 1 caches the handle to the bootstrap itself, and every other cell depends on it. A
     * ReflectiveOperationException is turned into a LinkageError so it can be cached like the
     * rest.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage c = Linkage.cells.get(1);
        if (c == null) {
            try {
                c = Linkage.keep(1, MethodHandles.lookup().findStatic(TimedVector3.class, "O0O00O0OO0OO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                c = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e) {
                c = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) c.get();
    }

    /**
     * Must match the bootstrap's signature exactly, three Object parameters and an Object result,
     * because findStatic needs an exact type.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = new Class[3];
        params[0] = Object.class;
        params[1] = Object.class;
        params[2] = Object.class;
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Linkage.site compares the linked target's type against this value with equals, so it has to
     * match the call site's shape exactly.
     */
    private static MethodType cloneType() {
        Class<?>[] params = new Class[1];
        params[0] = Object.class;
        return MethodType.methodType(TimedVector3.class, params);
    }

    /**
     * Same pattern in cell 2, passing the receiver and the three offsets.
     */
    private static TimedVector3 addVectorIndirect(Object callObj, double arg1, double arg2, double arg3) {
        Linkage c = Linkage.cells.get(2);
        if (c == null) {
            try {
                c = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a702b5453375357332f32576446546144476547467078504131705778717a395a4863572b3473784e71634d657448385650515062345a6a4a4b7837494d46584334725775375357332f3257644654626d7942424279", addType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(2, null, e);
            }
        }
        try {
            return (TimedVector3) ((CallSite) c.get()).getTarget().invokeExact(callObj, arg1, arg2, arg3);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    private static MethodType addType() {
        Class<?>[] params = new Class[4];
        params[0] = Object.class;
        params[1] = double.class;
        params[2] = double.class;
        params[3] = double.class;
        return MethodType.methodType(TimedVector3.class, params);
    }

    /**
     * Cell 3 returns the base int that hashCode builds on.
     */
    private static int hashBase(Object callObj) {
        Linkage c = Linkage.cells.get(3);
        if (c == null) {
            try {
                c = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a34713168704539416966675a4d6b72487a584d5644376a53594c6f785274767852307843774f706456696a4c386a54764d5562623855644d51734371465778787766385735453549385955624d7a5377", hashType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Type for a one-argument site that returns a primitive int.
     */
    private static MethodType hashType() {
        Class<?>[] params = new Class[1];
        params[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, params);
    }

    /**
     * Cell 4 links the same encoded string as cells 8 and 9.
     */
    private static long hashLongA(Object callObj) {
        Linkage c = Linkage.cells.get(4);
        if (c == null) {
            try {
                c = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a762b43546561574c637846316a6150697a6455634735744d587769676d38345a675945506d7a4874746362696c5a62673d", longGetterType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(4, null, e);
            }
        }
        try {
            return (long) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Shared by every getter site that takes one Object and returns a primitive long.
     */
    private static MethodType longGetterType() {
        Class<?>[] params = new Class[1];
        params[0] = Object.class;
        return MethodType.methodType(Long.TYPE, params);
    }

    /**
     * Cell 5 links the same encoded string as cells 10 and 11.
     */
    private static long hashLongB(Object callObj) {
        Linkage c = Linkage.cells.get(5);
        if (c == null) {
            try {
                c = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a762b4354455a58664e2b45396b64753332445777697a764d657a55676e6b5030595332664f37484a69434c6d74614c3879", longGetterType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(5, null, e);
            }
        }
        try {
            return (long) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Cell 6, a two-argument test that returns a primitive boolean.
     */
    private static boolean isCompatible(Object callObj, Object arg0) {
        Linkage c = Linkage.cells.get(6);
        if (c == null) {
            try {
                c = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a722f443750635872593278684c5a383773636d49496f4e453636335a756c74744962474b6e7a5635504a65767061364e61507644566232784c7a386f4e4658693972773d3d", equalsType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(6, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(callObj, arg0);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Shared by the two boolean tests that equals uses.
     */
    private static MethodType equalsType() {
        Class<?>[] params = new Class[2];
        params[0] = Object.class;
        params[1] = Object.class;
        return MethodType.methodType(Boolean.TYPE, params);
    }

    /**
     * Cell 7 uses a different encoded string than isCompatible, so it links a separate target.
     */
    private static boolean isSameType(Object callObj, Object arg0) {
        Linkage c = Linkage.cells.get(7);
        if (c == null) {
            try {
                c = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a34713168704539416966675a4d6b72487a584d5644376a53594c6f785274767852307843774f644e5543486b376d4844596b6e582b57354b4c63546f58564d68702f457835476367397456445a3262387552562f6363482f4675524f53504746477a4d3073413d3d", equalsType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(7, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(callObj, arg0);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Reads the long for the receiver side of equals.
     */
    private static long longA(Object callObj) {
        Linkage c = Linkage.cells.get(8);
        if (c == null) {
            try {
                c = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a762b43546561574c637846316a6150697a6455634735744d587769676d38345a675945506d7a4874746362696c5a62673d", longGetterType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(8, null, e);
            }
        }
        try {
            return (long) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Separate cell with the same target as longA, used for the other object.
     */
    private static long longOther(Object callObj) {
        Linkage c = Linkage.cells.get(9);
        if (c == null) {
            try {
                c = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a762b43546561574c637846316a6150697a6455634735744d587769676d38345a675945506d7a4874746362696c5a62673d", longGetterType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(9, null, e);
            }
        }
        try {
            return (long) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Receiver side of the second long comparison.
     */
    private static long longB(Object callObj) {
        Linkage c = Linkage.cells.get(10);
        if (c == null) {
            try {
                c = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a762b4354455a58664e2b45396b64753332445777697a764d657a55676e6b5030595332664f37484a69434c6d74614c3879", longGetterType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(10, null, e);
            }
        }
        try {
            return (long) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Separate cell with the same target as longB, used for the other object.
     */
    private static long longBOther(Object callObj) {
        Linkage c = Linkage.cells.get(11);
        if (c == null) {
            try {
                c = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a762b4354455a58664e2b45396b64753332445777697a764d657a55676e6b5030595332664f37484a69434c6d74614c3879", longGetterType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(11, null, e);
            }
        }
        try {
            return (long) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Zero-argument void site, run by the no-argument constructor.
     */
    private static void initDefaults() {
        Linkage c = Linkage.cells.get(12);
        if (c == null) {
            try {
                c = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f6959646d4d6b7248736e4e71634c697448377050515061484745746e7a7578795967693430682b365430443268786c4e4e63657a6455634735744d587769676d37345a675945506d7a48747464723272", voidType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(12, null, e);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact();
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Type for a site that takes nothing and returns void.
     */
    private static MethodType voidType() {
        Class<?>[] params = new Class[0];
        return MethodType.methodType(Void.TYPE, params);
    }

    /**
     * Same linked target as cloneIndirect, held in cell 13.
     */
    private static TimedVector3 copyIndirect(Object callObj) {
        Linkage c = Linkage.cells.get(13);
        if (c == null) {
            try {
                c = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a7238542f6b5a5437773157397353382f4b4641774d3566682f356d5635324e6c616144573572584d5644376a5348385650515062344755314b754c494d46584334706d4844596b6e582b57354b4e4c69364352633d", cloneType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(13, null, e);
            }
        }
        try {
            return (TimedVector3) ((CallSite) c.get()).getTarget().invokeExact(callObj);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Same linked target as addVectorIndirect, held in cell 14.
     */
    private static TimedVector3 addPointIndirect(Object callObj, double arg1, double arg2, double arg3) {
        Linkage c = Linkage.cells.get(14);
        if (c == null) {
            try {
                c = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f396f646d545572487a584e71634d6653594c6f7750346d484745746e7a75787959676a702b5453375357332f32576446546144476547467078504131705778717a395a4863572b3473784e71634d657448385650515062345a6a4a4b7837494d46584334725775375357332f3257644654626d7942424279", addType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(14, null, e);
            }
        }
        try {
            return (TimedVector3) ((CallSite) c.get()).getTarget().invokeExact(callObj, arg1, arg2, arg3);
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Run by the five-argument constructor after the fields are assigned.
     */
    private static void initTimed() {
        Linkage c = Linkage.cells.get(15);
        if (c == null) {
            try {
                c = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "326b7773616533305855737a347131687045382f6959646d4d6b7248736e4e71634c697448377050515061484745746e7a7578795967693430682b365430443268786c4e4e63657a6455634735744d587769676d37345a675945506d7a48747464723272", voidType()), null);
            }
            catch (LinkageError e) {
                c = Linkage.keep(15, null, e);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact();
        }
        catch (Throwable x1) {
            throw Linkage.pass(x1);
        }
    }

    /**
     * Holds either a linked value or the error from linking it. There are 16 slots, one per helper
     * index 0 to 15, and any higher index throws IndexOutOfBoundsException.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first writer for a slot wins; the cell returned may be another thread's, so
         * callers use that cell and not their own value.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A cached error is thrown on every call, so a failed link never retries.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args holds the lookup, the encoded string and the expected MethodType, in that order.
         * The result must be a CallSite whose target type equals args[2].
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable thr) {
                throw new BootstrapMethodError(thr);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters, the first a Lookup. Its result is
         * passed through identity of class args[2], so invoke converts it to that class, and a
         * failed cast is wrapped in BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable thr) {
                throw new BootstrapMethodError(thr);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError subclass. Later checks
         * overwrite earlier ones, and IncompatibleClassChangeError remains only when no specific
         * type matches.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is, with no wrapping.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError f = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                f = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                f = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                f = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // exception itself.
            f.initCause(e.getCause() == null ? e : e.getCause());
            return f;
        }

        /**
         * The unchecked cast to T lets a checked throwable leave without being declared. It never
         * returns; the return type only lets callers write throw pass(x) so the compiler treats
         * the branch as ended.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thr) throws T {
            throw (T) thr;
        }
    }
}
