/*
 * Makes deep copies of BSON documents, arrays, binaries and JavaScript-with-scope values,
 * recursing into nested containers through the BsonValue overload. Every operation on those values
 * goes through a private site$N helper. On its first call, each helper runs the bootstrap
 * OOOO000O0OO on an encoded name string. The bootstrap decodes the string into class, method and
 * descriptor parts, resolves a method handle through OOOO000OO00 and OOOO000O0O0, and wraps it in
 * a constant call site. Linkage keeps each linked site, or the LinkageError its linking raised, in
 * a shared atomic array indexed by cell, so later calls reuse the stored result. The private
 * constructor runs init, which links and invokes cell 0.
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
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class BsonUtil {
    private BsonUtil() {
        BsonUtil.init();
    }

    /**
     * Picks the lookup operation from the kind code: one code selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial with caller as the special
     * caller. Every argument arrives as Object and is cast, so an argument of the wrong type fails
     * with ClassCastException before any lookup runs.
     */
    public static Object OOOO000O0O0(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x5c16 ^ 0x5e64)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x6eb9 ^ 0x27cd)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Builds the copy from two pieces of the original: the byte returned by site$1, and the byte
     * array from site$3 after it has passed through site$2. The result of site$2 is cast back to
     * byte[], so a target returning anything else raises ClassCastException here.
     */
    private static BsonBinary mutableDeepCopy(BsonBinary original) {
        return new BsonBinary(site$1(original), (byte[]) site$2((byte[]) site$3(original)));
    }

    /**
     * Creates the copy with the int from site$4, then hands site$5 a callback that receives key
     * and value pairs from the original. Each value goes through site$7 before site$6 stores it in
     * copy under the same key. The callback casts its arguments to String and BsonValue, so pairs
     * of other types fail with ClassCastException.
     */
    public static BsonDocument mutableDeepCopy(BsonDocument original) {
        BsonDocument copy = new BsonDocument(site$4(original));
        // copy is captured by the lambda, which is why it is assigned once and never reassigned;
        // the BsonValue that site$6 returns is discarded.
        site$5(original, (key, value) -> site$6(copy, (String) key, site$7((BsonValue) value)));
        return copy;
    }

    /**
     * The ConstantCallSite binds the handle permanently, so a linked site can never be retargeted;
     * a non-MethodHandle argument fails the cast.
     */
    public static Object OOOO000O00O(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Only the four kinds routed by the switch are rebuilt; every other type returns the same
     * instance, so those values end up shared between the original and the copy.
     */
    private static BsonValue mutableDeepCopy(BsonValue original) {
        // site$9 yields the value's BsonType, site$8 turns that into an int, and the int indexes
        // the switch map. A table entry outside 1 to 4, including 0, reaches the default branch.
        switch (BsonTypeLinker.$SwitchMap$me$brasavia$verus$util$bson$BsonType[site$8(site$9(original))]) {
            case 1:
                // Each case first narrows the value with a site that returns the concrete type,
                // here BsonDocument from site$11, and then passes it to the matching
                // single-argument site, here site$10.
                return site$10(site$11(original));
            case 2:
                return site$12(site$13(original));
            case 3:
                return site$14(site$15(original));
            case 4:
                return site$16(site$17(original));
            default:
                return original;
        }
    }

    /**
     * Resolves one method handle from the slots that OOOO000O0OO fills. One slot holds the kind as
     * decimal text, one holds the lookup, and one holds the owner class name. Others hold the
     * method name, a descriptor string, a class whose loader resolves that descriptor, and the
     * special caller's class name. The last slot holds the call-site MethodType. asType adapts the
     * resolved handle to that type, and it throws WrongMethodTypeException when the two cannot be
     * converted.
     */
    public static Object OOOO000OO00(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) BsonUtil.OOOO000O0O0(Integer.parseInt((String) parts[(int) -3298284843216919879L ^ 0x22ba]),
                    parts[(int) -877133541337449502L ^ 0x3be6],
                    Class.forName((String) parts[0x37b8 ^ (int) -3061614140704409672L]),
                    parts[0x1492 ^ (int) 6615159752294929555L],
                    MethodType.fromMethodDescriptorString((String) parts[0x1bf0 ^ (int) -6974485684169991182L],
                    Class.forName(parts[(int) -5322850568769633377L ^ 0x39b].toString()).getClassLoader()),
                    Class.forName(parts[(int) 2695390044675405002L ^ 0x74ce].toString())))
                    .asType((MethodType) parts[0x3e7d ^ (int) -2340062486834692488L]);
        }
        catch (Throwable thrown) {
            // Rethrows unchanged. The compiler's precise rethrow allows this because the try body
            // throws only the declared checked exceptions plus unchecked ones.
            throw thrown;
        }
    }

    // Bootstrap for every call site: hex pairs give Base64 text, which is XOR-masked with the key below
    // and split into the parts that name the target method.
    public static Object OOOO000O0OO(Object lookup, Object name, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // Collects one char per pair of name characters, and the resulting text is then
        // Base64-decoded.
        StringBuilder builder = new StringBuilder();
        // Steps two characters at a time. Math.min caps the substring at the end of the name, so
        // an odd-length name yields a final one-character piece instead of an index error.
        for (int i = 0x4033 ^ (int) 4358019610633584691L; i < ((String) name).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + (0x2511 ^ (int) -4329486961770224365L), ((String) name).length())),
                    (int) 5359357915339689700L ^ 0xef4));
        }
        // Base64 text that is not valid makes the decoder throw IllegalArgumentException, which
        // Linkage.site wraps in BootstrapMethodError.
        byte[] encoded = Base64.getDecoder().decode(builder.toString());
        // The output holds exactly one byte for each encoded byte; the mask loop changes values
        // but never the length.
        byte[] decoded = new byte[encoded.length];
        // The key slots below are fixed constants. Changing any of them alters the decoding of
        // every name string in this class at once, and each existing site would then fail to link.
        byte[] key = new byte[0x4fdc ^ (int) -1851239017492754484L];
        key[(int) -7909933551263409770L ^ 0x1999] = (byte) (0x3cad ^ (int) 3593834191533391032L);
        key[(int) 3678050932475589072L ^ 0x71d8] = (byte) (0xffffe6e8 ^ (int) 475476965843802476L);
        key[0x1bd8 ^ 0x1bdc] = (byte) (0xffff8951 ^ (int) 1285446959657678491L);
        key[0x351e ^ 0x351e] = (byte) (0x58 ^ 0x5d);
        key[0x1c60 ^ (int) 1717687846942284905L] = (byte) (0x21de ^ 0x21c8);
        key[0x10b5 ^ (int) -4335685303952994113L] = (byte) (0xffffec91 ^ 0x1334);
        key[0x7c8a ^ 0x7c8f] = (byte) (0xffffb802 ^ (int) 149217248446269415L);
        key[0x26b3 ^ (int) -3883851931210209616L] = (byte) (0xffffc2eb ^ 0x3d56);
        key[0x3bef ^ (int) -1568095360088261655L] = (byte) (0xffff9914 ^ (int) 5004217119856944853L);
        key[(int) -4798581722176280003L ^ 0x2a3a] = (byte) ((int) -8869936373453264826L ^ 0xffff97f6);
        key[(int) 7809561325197087124L ^ 0x5196] = (byte) (0xcd5 ^ 0xc88);
        key[0x1a3 ^ 0x1a2] = (byte) (0xffffac03 ^ 0x5392);
        key[0x1e92 ^ 0x1e9c] = (byte) (0xfffff0c7 ^ (int) 364389075546804061L);
        key[(int) -3699777123326609246L ^ 0x38af] = (byte) ((int) 312091148569043552L ^ 0x620b);
        key[(int) 1101940951472937165L ^ 0x18c6] = (byte) (0x188e ^ 0x18aa);
        // The key is applied cyclically. i % key.length restarts the key, so the byte at index
        // key.length is masked with key[0] again, the next byte with key[1], and so on.
        for (int i = 0x1d00 ^ (int) -8656403566002430720L; i < encoded.length; i++) {
            byte mask = key[i % key.length];
            decoded[i] = (byte) (encoded[i] ^ mask);
        }
        // parts leaves room past the copied pieces for the lookup and call-site type written
        // below.
        Object[] parts = new Object[(int) -3963096203830217845L ^ 0x338d];
        // The decoded bytes become a String through the platform default charset and are split on
        // a fixed separator with a limit. arraycopy then takes a fixed number of pieces, so text
        // that splits into fewer pieces throws ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("SfSrcBmL", 0x43ab ^ 0x43af), (int) -4638733145477209487L ^ 0x2271, parts,
                0x5c40 ^ (int) -667582894419452864L, 0x1761 ^ 0x1765);
        // The lookup is the caller's MethodHandles.lookup(), so the resolved method is checked
        // against the access of the class that requested the site.
        parts[0x4665 ^ 0x4661] = lookup;
        // The requested call-site type is stored last, and OOOO000OO00 uses it in asType so that
        // the returned handle matches it exactly.
        parts[0x892 ^ 0x897] = type;
        // OOOO000OO00 builds the handle and OOOO000O00O wraps it, so the bootstrap returns a
        // ConstantCallSite, which Linkage.site then checks.
        return BsonUtil.OOOO000O00O(BsonUtil.OOOO000OO00(parts));
    }

    /**
     * Mirrors the document copy for arrays. The copy is created with the int from site$18, and
     * site$19 feeds each original element to a callback. That callback passes the element through
     * site$21 and appends the result with site$20, and the boolean result of site$20 is ignored.
     */
    private static BsonArray mutableDeepCopy(BsonArray original) {
        BsonArray copy = new BsonArray(site$18(original));
        site$19(original, element -> site$20(copy, site$21((BsonValue) element)));
        return copy;
    }

    /**
     * Takes the String from site$22 and the BsonDocument from site$24, passes the document through
     * site$23, and builds the new value from both.
     */
    private static BsonJavaScriptWithScope mutableDeepCopy(BsonJavaScriptWithScope original) {
        return new BsonJavaScriptWithScope(site$22(original), site$23(site$24(original)));
    }

    /**
     * Links and runs cell 0, a call with no arguments and no result; the private constructor calls
     * this before anything else.
     */
    private static void init() {
        Linkage linked = Linkage.cells.get(0);
        // The linking step runs only while the cell is empty. A LinkageError is stored in the cell
        // as well, so every later call rethrows that same error instead of trying to link again.
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a54586562664b463159372f74436156617a416b31566f31776a7675754961443363676d366d73774a4e56614e6145536a595732702b50326465644a54454f7a5131623344732b7070367a3873695354",
                        emptyType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // get() throws any stored error before the target is touched. invokeExact needs the target
        // type to be exactly ()void, which is what emptyType requests and what Linkage.site
        // verifies.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            // pass throws the original throwable, checked or not, without wrapping it. The
            // surrounding throw exists only for the compiler, since pass never returns.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves and caches, in cell 1, the handle to OOOO000O0OO. Every site$N links through this
     * handle, so a failure stored here makes every other site fail as well.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // bootstrapType has to match the bootstrap's signature of three Objects returning
                // Object; findStatic throws NoSuchMethodException if the two diverge.
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(BsonUtil.class, "OOOO000O0OO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective failures are converted to the matching LinkageError so that they fit
                // the single error slot in Linkage.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The three Object parameters line up with the lookup, name and type arguments that each site
     * passes to Linkage.site.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * A no-argument void type, used only for the site that init links.
     */
    private static MethodType emptyType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Typical site helper, cell 2: on an empty cell it links the encoded name with type
     * (Object)byte. It then invokes the stored target with exactly that type; the result is cast
     * to byte to satisfy invokeExact. mutableDeepCopy(BsonBinary) uses it for its byte argument.
     */
    private static byte site$1(Object receiver) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862593246716f364179796156617a41342f455a3338682f51686f4b6b784e42763155465444636c6e5a744d7738654c4d672b506952646448516762574a44327062596b3d",
                        type$2()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (byte) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte.class, parameters);
    }

    /**
     * Cell 3, type (Object)Object; mutableDeepCopy(BsonBinary) passes it the array from site$3 and
     * casts the result to byte[].
     */
    private static Object site$2(Object receiver) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "58744d4f32356d586f764c7057735a496277582f526d50434c39364969493259725672505258594b74586c6b2f7a715368596572316564696e6e646d4f4f6832522f77526a504c643859513d",
                        type$3()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 4, type (Object)byte[], supplies the array that site$2 receives. The byte[] cast on
     * invokeExact must stay in place because the call's type has to equal type$4 exactly.
     */
    private static byte[] site$3(Object receiver) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862593246716f364179796156617a41342f455a3338682f51686f4b6b784d42333055565444636c6e5a744d7738654c4d6d764c5863505a5759796e33575453705a59332b",
                        type$4()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cell 5, type (Object)int; its result is the constructor argument of the document copy.
     */
    private static int site$4(Object receiver) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c695371576b7265625932467176482f79316d56617a41342f455a3338682f516870616f7975464677336479434e683453626c30394a6d446b734c6e564d686f4d564f694a54453d",
                        intType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by site$4, site$8 and site$18, which all link with the type (Object)int.
     */
    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 6, type (Object, BiConsumer)void; it receives the callback that fills the document
     * copy.
     */
    private static void site$5(Object receiver, BiConsumer argument) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c695371576b7265625932467176482f79316d56617a41342f455a3338682f51686f4f7577734633786b785444636c6e5a744d7738654b70713948796434705264414c324f6d506b4d39362b6a4b37657131544d5a3238463657426f39432b4734374f533174646b786d5a744a36737450614670",
                        type$6()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, BiConsumer.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 7; called once for each pair that site$5 delivers, with copy as the receiver.
     */
    private static BsonValue site$6(Object receiver, String key, BsonValue value) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c695371576b7265625932467176482f79316d56617a41342f455a3338682f5168705730784e6477396c5a6a4b66645a4c643033334c794537747a6c654d494c55782f6f664776325a76476e674f376334574445536e4d4271695171336d324e6861714f674d736d6c57733751745a34594c3478324c7945723850754a70514c54317571576b726562664c363159364c31334432566d4d7039316b307157574e2f673d3d",
                        type$7()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            // Argument and return types here must match type$7 exactly: Object, String and
            // BsonValue, returning BsonValue.
            return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(receiver, key, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, String.class, BsonValue.class};
        return MethodType.methodType(BsonValue.class, parameters);
    }

    /**
     * Cell 8, type (BsonValue)BsonValue; it transforms each document value before site$6 stores
     * it.
     */
    private static BsonValue site$7(BsonValue value) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862664b46716f372f74466d56617a4262716b5a6a77692f656949694e3366466978455a7344743577594f4565307271636b7462585a4d5a6d6253657957576a30637447766b364465393379564653386b7169564b33684b4e686458782f37382f36556c6c52505a77632f417a7a714456384a2f4c4a70567254795371576a5768456f615a67354c433531544961445a5a72413d3d",
                        type$8()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {BsonValue.class};
        return MethodType.methodType(BsonValue.class, parameters);
    }

    /**
     * The returned int indexes the switch-map table in the BsonValue overload, so it has to fall
     * within that table's bounds.
     */
    private static int site$8(Object receiver) {
        // Cell 9: the target receives site$9's BsonType as its Object argument.
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716845764b463159372f797962714645386b31566f31776a7675754961443363683531304270426674355676634f7a366d6e72507973502b78335a6a6a6f646b663845597a7933664745",
                        intType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10, type (Object)BsonType; its result feeds site$8 when the BsonValue overload chooses
     * a switch case.
     */
    private static BsonType site$9(Object receiver) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a557265456f32463166482f31334432566d4d7039316c6939436e2f755971763550316d7748646d4f4f6832522f77526c654f70724e57726573425359515870667a576763764b463159364179316e714645386b3153564b6f524c796861727869396477396c5a6a4b66645a4e4b6c6c6a66343d",
                        type$9()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (BsonType) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BsonType.class, parameters);
    }

    /**
     * Cell 11, type (BsonDocument)BsonDocument; it produces the result of switch case 1.
     */
    private static BsonDocument site$10(BsonDocument value) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862664b46716f372f74466d56617a4262716b5a6a77692f656949694e3366466978455a7344743577594f4565307271636b7462585a4d5a6d6253657957576a30637447766b364465393379564653386b716c704b336d324e686172782f38745a6c577377554c4e5a6150527930612b546f4e3733664a55564c795371576b7265625932467176482f79316d56617a425179584e57347a372f70366e336772493d",
                        type$10()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (BsonDocument) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {BsonDocument.class};
        return MethodType.methodType(BsonDocument.class, parameters);
    }

    /**
     * Cell 12, type (Object)BsonDocument; it narrows the value in case 1 before site$10 is called.
     */
    private static BsonDocument site$11(Object receiver) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a557265456f32463166482f31334432566d4d7039316c6b34686e53715a437331657069396b4a5447666c58614e31316c496149704a2f6f63394e4662686a774a54532b456f3246716f364174466e714645386b3153564b6f576275724c617a30385a373652553455366f68",
                        type$11()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (BsonDocument) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BsonDocument.class, parameters);
    }

    /**
     * Cell 13, type (BsonArray)BsonArray; it produces the result of switch case 2.
     */
    private static BsonArray site$12(BsonArray value) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862664b46716f372f74466d56617a4262716b5a6a77692f656949694e3366466978455a7344743577594f4565307271636b7462585a4d5a6d6253657957576a30637447766b364465393379564653386b7169564b33684c792b74574f2f37382f36556c6c52505a77632f417a7a714456384a2f4c4a705672547954564a545865456f615a67354c433531544961445a5a72413d3d",
                        type$12()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (BsonArray) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {BsonArray.class};
        return MethodType.methodType(BsonArray.class, parameters);
    }

    /**
     * Cell 14, type (Object)BsonArray; it narrows the value in case 2.
     */
    private static BsonArray site$13(Object receiver) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a557265456f32463166482f31334432566d4d7039316c6b34687a5075495334342b4a4631306443427459394c4e3077324f574a704d626c654e5a4f4d467131576a576845764b467176474179316d656432593436485a482f42474d3874337868413d3d",
                        type$13()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (BsonArray) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BsonArray.class, parameters);
    }

    /**
     * Cell 15, type (BsonBinary)BsonBinary; it produces the result of switch case 3.
     */
    private static BsonBinary site$14(BsonBinary value) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862664b46716f372f74466d56617a4262716b5a6a77692f656949694e3366466978455a7344743577594f4565307271636b7462585a4d5a6d6253657957576a30637447766b364465393379564653386b3153564b6f57324e6861714f674d736d6c577377554c4e5a6150527930612b546f4e3733664a55564c7954564a55716862593246716f364179796156617a425179584e57347a372f70366e336772493d",
                        type$14()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (BsonBinary) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {BsonBinary.class};
        return MethodType.methodType(BsonBinary.class, parameters);
    }

    /**
     * Cell 16, type (Object)BsonBinary; it narrows the value in case 3.
     */
    private static BsonBinary site$15(Object receiver) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a557265456f32463166482f31334432566d4d7039316c6b34682f557049537a79646477396c5a6a4b66645a4c626752304b2f4b7264587964387458616c75724f6b726562664c363166482f79316d56617a42623153552b776a7675754961443363676e6e52777758773d3d",
                        type$15()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (BsonBinary) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BsonBinary.class, parameters);
    }

    /**
     * Cell 17, type (BsonJavaScriptWithScope)BsonJavaScriptWithScope; it produces the result of
     * switch case 4.
     */
    private static BsonJavaScriptWithScope site$16(BsonJavaScriptWithScope value) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862664b46716f372f74466d56617a4262716b5a6a77692f656949694e3366466978455a7344743577594f4565307271636b7462585a4d5a6d6253657957576a30637447766b364465393379564653386b7169553133684c79686458782f37516d6c5238704a2f64774b7630347936754c737471304a3470724d467571576b7265456f33367176474174433332516c4d5a2b56646f335775502f413d3d",
                        type$16()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (BsonJavaScriptWithScope) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {BsonJavaScriptWithScope.class};
        return MethodType.methodType(BsonJavaScriptWithScope.class, parameters);
    }

    /**
     * Cell 18, type (Object)BsonJavaScriptWithScope; it narrows the value in case 4.
     */
    private static BsonJavaScriptWithScope site$17(Object receiver) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a557265456f32463166482f31334432566d4d7039316c6b3468666376495353302f5a2f3156425841753539567649797a612b32702b50326465644a54454f7a57576a30637447766b364465393379564653386b7169553133684c79686458782f37516d6c52395444636c6e5a744d77386676642b594377",
                        type$17()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (BsonJavaScriptWithScope) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$17() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BsonJavaScriptWithScope.class, parameters);
    }

    /**
     * Cell 19, type (Object)int; its result is the constructor argument of the array copy.
     */
    private static int site$18(Object receiver) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a55726545764c363159372f31334432566d4d7039316c322b4366596d594f53777564557947676f51744e4759384976336f69496a5947384c705551",
                        intType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 20, type (Object, Consumer)void; it receives the callback that fills the array copy.
     */
    private static void site$19(Object receiver, Consumer argument) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a55726545764c363159372f31334432566d4d7039316c6a2f692f3471346170342b4a463130644342745939536673387936764b744d5474656f70436451583559577a2b4d354b4a69712f4438587641566a74437a455a6a77692f656949694e676277756c52413d",
                        type$18()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class, Consumer.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 21, type (Object, BsonValue)boolean; the array copy is the receiver, and the element
     * passed in has already gone through site$21.
     */
    private static boolean site$20(Object receiver, BsonValue value) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a55726545764c363159372f31334432566d4d7039316c6b39546e75724c617a30385a373651784d4276383661665172334b5357713443314f656f554d435456576a58656259324633756a7131334432566d4d7039316b307157574e2f673d3d",
                        type$19()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$19() {
        Class<?>[] parameters = {Object.class, BsonValue.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 22 carries the same name text and type as site$7, but it links and caches separately
     * from cell 8.
     */
    private static BsonValue site$21(BsonValue value) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862664b46716f372f74466d56617a4262716b5a6a77692f656949694e3366466978455a7344743577594f4565307271636b7462585a4d5a6d6253657957576a30637447766b364465393379564653386b7169564b33684b4e686458782f37382f36556c6c52505a77632f417a7a714456384a2f4c4a70567254795371576a5768456f615a67354c433531544961445a5a72413d3d",
                        type$8()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 23, type (Object)String; it supplies the String part of the JavaScript-with-scope copy.
     */
    private static String site$22(Object receiver) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a54586545764b463166482f744361566432593436485a482f42486172354743332b427a396b4a5447666c58614e31316c4961506f4d626c4f636c4662677931526e486a4e4e4f7433704c57313254475a6d306e717930396f576b3d",
                        type$20()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType type$20() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 24 carries the same name text and type as site$10, but in its own cell; it transforms
     * the scope document.
     */
    private static BsonDocument site$23(BsonDocument value) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6954564a55716862664b46716f372f74466d56617a4262716b5a6a77692f656949694e3366466978455a7344743577594f4565307271636b7462585a4d5a6d6253657957576a30637447766b364465393379564653386b716c704b336d324e686172782f38745a6c577377554c4e5a6150527930612b546f4e3733664a55564c795371576b7265625932467176482f79316d56617a425179584e57347a372f70366e336772493d",
                        type$10()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (BsonDocument) ((CallSite) linked.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 25, type (Object)BsonDocument; it reads the document that site$23 then receives.
     */
    private static BsonDocument site$24(Object receiver) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "6150527a30612b546f4e3733664a55564c6953714a54586545764b463166482f744361566432593436485a482f42486172354753302b746d7748646d4f4f6832522f77526c654f70724e57726573425359515870667a576763764c36716f372f74436271617a416b31566f31336d32476d594f5377756455794767785536496c4d513d3d",
                        type$11()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (BsonDocument) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Holds each linked call site, or the error its linkage raised, by cell index.
    private static final class Linkage {
        /**
         * There is one cell for init, one for the bootstrap handle, and one for each of site$1 to
         * site$24, which makes 26. A new site needs a new index and a larger array, or get and
         * compareAndSet throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(26);
        /**
         * Exactly one of value and error is expected to be set: a linked CallSite or MethodHandle,
         * or the LinkageError raised while linking.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores the entry only if the cell is still null and then returns whatever the cell
         * holds. Threads that race to link the same cell all end up using the first stored entry,
         * and a later success never replaces a stored error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * Rethrows the same stored error instance on every call rather than creating a new one.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type) and accepts only a CallSite whose target
         * type equals the requested type in arguments[2]. Errors pass through as they are, while
         * checked exceptions and runtime exceptions, including the two thrown here, become
         * BootstrapMethodError. The callers can therefore store every failure as a LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only a bootstrap whose first parameter is a MethodHandles.Lookup and that takes
         * at least two parameters. It invokes the bootstrap and passes the result through an
         * identity handle for the class in arguments[2], which converts or casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object ... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the LinkageError of matching kind.
         * IncompatibleClassChangeError is the default, and the later instanceof checks override
         * it. A cause that is already a LinkageError is returned directly; otherwise the new
         * error's cause is the original cause, or the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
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
         * T is inferred as RuntimeException at each call, so the compiler treats this throw as
         * unchecked. That lets checked throwables from invokeExact escape the site helpers
         * unwrapped, and the declared return type lets callers write throw Linkage.pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
