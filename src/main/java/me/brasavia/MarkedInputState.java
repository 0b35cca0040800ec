/*
 * A reader mark for BsonBinaryReader: it captures the reader's input mark plus a start position
 * and size taken from the reader's current context, and reset() rewinds to that mark and installs
 * a new BinaryReaderContext on the reader. Every access to the reader's internals goes through a
 * private static helper that links a call site on first use and caches it, or the error from
 * linking it, in a fixed slot of Linkage.cells. Each site is built by decodeBootstrap, which turns
 * an encoded string into an argument array for bootstrap; bootstrap resolves a handle through
 * findHandle and adapts it to the requested type.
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

import me.brasavia.verus.util.bson.io.BsonInput;
import me.brasavia.verus.util.bson.io.BsonInputMark;

/**
 * Snapshot of a reader position that can be restored any number of times through reset().
 */
public class MarkedInputState extends BsonReaderMark {
    /**
     * The reader this mark restores; reset() passes it to the state helpers.
     */
    final BsonBinaryReader outer;
    /**
     * Input mark taken in the constructor and rewound on every reset().
     */
    private final BsonInputMark bsonInputMark;
    /**
     * Read once at construction from the reader's context, so later reads on the reader do not
     * move where reset() returns to.
     */
    private final int startPosition;
    /**
     * Captured together with startPosition and reused unchanged by every reset().
     */
    private final int size;

    /**
     * ConstantCallSite fixes the target, so a linked site can never be retargeted later.
     */
    public static Object toCallSite(Object methodHandle) {
        return new ConstantCallSite((MethodHandle) methodHandle);
    }

    /**
     * Rebuilds a method handle from the array filled by decodeBootstrap: a lookup kind parsed from
     * a string, the lookup, the owner class name, the member name, a method descriptor resolved
     * with a named class's loader, and the class used by findSpecial.
     */
    public static Object bootstrap(Object[] arguments) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            MethodHandle methodHandle = (MethodHandle) findHandle(Integer.parseInt((String) arguments[(int) 5776746316088499422L ^ 0x5cdd]), arguments[0x7411 ^ 0x7415], Class.forName((String) arguments[(int) 4403733369926477943L ^ 0x6877]), arguments[0x3806 ^ 0x3807], MethodType.fromMethodDescriptorString((String) arguments[0x7e8a ^ 0x7e88], Class.forName(arguments[(int) 590290302183433143L ^ 0x63b3].toString()).getClassLoader()), Class.forName(arguments[0x6252 ^ 0x6256].toString()));

            // Adapts the handle to the caller's requested type, so the site() check in Linkage
            // compares against exactly that type.
            return methodHandle.asType((MethodType) arguments[0x4895 ^ (int) 7876361570027063440L]);
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Order matters: the fields must be set before initialize() runs, and the mark is taken only
     * after the context values are read.
     */
    protected MarkedInputState(final BsonBinaryReader outer) {
        super(outer);

        this.outer = outer;

        // Both helpers return the reader's context at construction time; the values stay fixed for
        // the life of the mark.
        startPosition = readStartPosition(startStateOf(outer));
        size = readSize(sizeStateOf(outer));

        // Marks the reader's BsonInput so resetMark can later rewind it.
        bsonInputMark = markAt(inputOf(outer), (int) -1621746571131456448L ^ 0x7fff8bbf);

        // Runs a linked no-argument call once per constructed mark.
        initialize();
    }

    // Decodes the hex text, then Base64, then XORs it with the key to get the call site description.
    public static Object decodeBootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder hexDecoded;
        hexDecoded = new StringBuilder();
        // Consumes the text two characters at a time; Math.min keeps a trailing odd character from
        // overrunning the string.
        for (int index = 0x40ef ^ 0x40ef; index < ((String) encoded).length(); index += 2) {
            hexDecoded.append((char) Integer.parseInt(((String) encoded).substring(index, Math.min(index + ((int) 2343258354819801149L ^ 0x203f), ((String) encoded).length())), 0x414b ^ 0x415b));
        }
        byte[] encrypted, decrypted;
        byte[] key;
        int i;
        encrypted = Base64.getDecoder().decode(hexDecoded.toString());
        decrypted = new byte[encrypted.length];
        // The key is filled slot by slot below and then applied cyclically.
        key = new byte[0x2765 ^ (int) 7935610454896813941L];
        key[0x4078 ^ 0x407e] = (byte) (0x2eb ^ 0x2b8);
        key[(int) -1687100421300015938L ^ 0x2cb9] = (byte) ((int) -4775865695982312224L ^ 0xffffdb4d);
        key[0x9dd ^ 0x9d2] = (byte) (0xffffb549 ^ (int) -9115881065704043855L);
        key[(int) -2216020034575129274L ^ 0x2544] = (byte) ((int) 3033974999657509999L ^ 0x7444);
        key[0x2fb ^ (int) -5356594232733728014L] = (byte) (0xffffa675 ^ (int) -8820806367108376189L);
        key[0x5e46 ^ 0x5e4d] = (byte) (0x2e72 ^ 0x2e01);
        key[(int) -501733969235014845L ^ 0xb40] = (byte) (0x4b16 ^ (int) -5598667613262558398L);
        key[0x799 ^ (int) 628966624417810321L] = (byte) (0xfffff183 ^ 0xe4b);
        key[(int) -8155350172990164217L ^ 0x3303] = (byte) (0xffffd449 ^ 0x2b87);
        key[0x78e1 ^ 0x78e1] = (byte) ((int) -7447275099998103157L ^ 0x59fc);
        key[(int) 6929249581075036028L ^ 0x7776] = (byte) (0x6bbc ^ (int) -3241024399356171315L);
        key[0x5bda ^ 0x5bdf] = (byte) ((int) 1744724653185717876L ^ 0x5670);
        key[0x62c0 ^ (int) -1025241953781914931L] = (byte) ((int) 5022064534332915033L ^ 0xffffc2df);
        key[0x5b36 ^ (int) 1545818120638192440L] = (byte) ((int) 5749395461836405930L ^ 0x7cec);
        key[0x69f6 ^ 0x69f7] = (byte) (0x7614 ^ 0x7671);
        // The byte at index i uses key[i % key.length], so an input longer than the key wraps back
        // to its first byte.
        for (i = 0x32c3 ^ (int) -7403992708806593853L; i < encrypted.length; ++i) {
            byte keyByte;

            keyByte = key[i % key.length];
            decrypted[i] = (byte) (encrypted[i] ^ keyByte);

        }
        // The array takes the split pieces at the front, while the lookup and the requested type
        // are placed in slots after them.
        Object[] arg = new Object[0x54f3 ^ 0x54f5];
        // The split uses a limit, so the separator text divides the decoded string into at most
        // that many pieces before they are copied.
        System.arraycopy(new String(decrypted).split("QlK018ZO", 0x3036 ^ (int) 1903263801730412594L), 0x6b4f ^ 0x6b4f, arg, 0x4ec0 ^ (int) -1314533753791426880L, 0x23c4 ^ 0x23c0);

        // The lookup is supplied by the caller rather than decoded, so members are resolved with
        // that caller's access rights.
        arg[0x207 ^ 0x203] = lookup;
        arg[0x5980 ^ (int) -5333730975060829819L] = type;

        // The adapted handle is wrapped as a constant site, which Linkage.site then checks for its
        // type.
        return toCallSite(bootstrap(arg));
    }

    /**
     * Picks findStatic or findVirtual by the kind value; any other kind falls through to
     * findSpecial, the only branch that uses specialCaller.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object methodType, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x7f66 ^ 0x7e0e) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) methodType) : ((Integer) kind).intValue() == ((int) 4312313543627134359L ^ 0x7e8e) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) methodType) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) methodType, (Class) specialCaller);
    }

    /**
     * Restores the reader to this mark; it may be called repeatedly, because each call builds a
     * fresh context from the same captured values.
     */
    @Override
    public void reset() {
        // Runs before the input is rewound, and is passed this mark.
        prepareReset(this);

        // Rewinds the input to the position saved in the constructor.
        resetMark(bsonInputMark);

        // The new context takes the current state as its parent, which must be a
        // BinaryReaderContext or the cast throws ClassCastException, and reuses startPosition and
        // size captured at construction.
        setState(outer, new BinaryReaderContext(outer, (BinaryReaderContext) currentState(this), currentSource(this), startPosition, size));
    }

    /**
     * Looks up decodeBootstrap once and caches it in slot 1, leaving the other twelve slots for
     * the call sites that use it.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        // Reflective failures are turned into LinkageErrors and stored, so every later call
        // rethrows the same error through get() instead of retrying.
        if (linkage == null) try {
            linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(MarkedInputState.class, "decodeBootstrap", bootstrapType()), null);
        } catch (java.lang.ReflectiveOperationException error) {
            linkage = Linkage.keep(1, null, Linkage.failure(error));
        } catch (java.lang.LinkageError error) {
            linkage = Linkage.keep(1, null, error);
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Must match decodeBootstrap exactly: three Object parameters returning Object, or findStatic
     * fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = {java.lang.Object.class, java.lang.Object.class, java.lang.Object.class};
        return MethodType.methodType(java.lang.Object.class, parameterTypes);
    }

    /**
     * Pattern shared by every helper below: link the site on first use, cache it by slot index,
     * then call its target with invokeExact.
     */
    private static int readStartPosition(final BinaryReaderContext startState) {
        Linkage ref = Linkage.cells.get(0);
        // If two threads link at once, keep's compareAndSet keeps the first result and both use
        // it.
        if (ref == null) try {
            ref = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736c32794564565a42754253324f646d5a6f36517a472b484c6357426b6778765864336e666a474942394c746e66414c536f44474b4e68664d477467424164632b7832795667714732542b4e427a6968376c42517a757644366b624c68746c396c34636e763747", intGetterType()), null);
        }
        catch (LinkageError linkageError) {
            // BootstrapMethodError thrown by site() is a LinkageError, so it is cached here and
            // rethrown by get() on each later call.
            ref = Linkage.keep(0, null, linkageError);
        }
        try {
            // invokeExact takes its type from the static argument type and the cast, here
            // (BinaryReaderContext)int; changing the parameter type or dropping the cast breaks
            // the match with intGetterType and throws WrongMethodTypeException.
            return (int)((CallSite)ref.get()).getTarget().invokeExact(startState);
        }
        catch (Throwable throwable) {
            // Rethrows the target's exception unchanged, checked ones included, without wrapping.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shared by readStartPosition and readSize, whose invokeExact calls both have this shape.
     */
    private static MethodType intGetterType() {
        Class<?>[] parameterTypes = {
            BinaryReaderContext.class
        };
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * The parameter is Object to match stateGetterType exactly; a narrower type would change the
     * invokeExact type.
     */
    private static BinaryReaderContext startStateOf(final Object outer) {
        Linkage ref = Linkage.cells.get(2);
        if (ref == null) try {
            ref = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736c32794467715a4753424e4279646d5a6f36517a472b484c6351414638586f576f6e794c43434942394c746e66414c536f4466594a704e6f4b6b6b7763536276557379455a4b5a47542b4e47506968376b2b517a433946355138565270736c4574696e506a4651673d3d", stateGetterType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(2, null, linkageError);
        }
        try {
            return (BinaryReaderContext)((CallSite)ref.get()).getTarget().invokeExact(outer);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shared by startStateOf and sizeStateOf.
     */
    private static MethodType stateGetterType() {
        Class<?>[] parameterTypes = {
            Object.class
        };
        return MethodType.methodType(BinaryReaderContext.class, parameterTypes);
    }

    /**
     * Same linking pattern as readStartPosition, cached in its own slot 3.
     */
    private static int readSize(final BinaryReaderContext sizeState) {
        Linkage ref = Linkage.cells.get(3);
        if (ref == null) try {
            ref = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736c32794564565a42754253324f646d5a6f36517a472b484c6357426b6778765864336e506a474942394c746e66414c536f44474b4e68664d477467424164632b7832795667714732542b4e427a6968376c42517a757644366b624c68746c396c34636e763747", intGetterType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(3, null, linkageError);
        }
        try {
            return (int)((CallSite)ref.get()).getTarget().invokeExact(sizeState);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static BinaryReaderContext sizeStateOf(final Object outer) {
        Linkage ref = Linkage.cells.get(4);
        if (ref == null) try {
            ref = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736c32794467715a4753424e4279646d5a6f36517a472b484c6351414638586f576f6e794c43434942394c746e66414c536f4466594a704e6f4b6b6b7763536276557379455a4b5a47542b4e47506968376b2b517a433946355138565270736c4574696e506a4651673d3d", stateGetterType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(4, null, linkageError);
        }
        try {
            return (BinaryReaderContext)((CallSite)ref.get()).getTarget().invokeExact(outer);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The input stays Object and the position a primitive int so that the call type equals
     * markType.
     */
    private static BsonInputMark markAt(final Object input, final int position) {
        Linkage ref = Linkage.cells.get(5);
        if (ref == null) try {
            ref = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c76416a696749574253473662542b44716f5565485337764b645931466b513668326f6a324c796e48546777743336694f414a4f49494e6c4963615a6d6a70444d623463743138734168696a59587a42725941514858507364736c594530346d75336438324c79664856786939536d575741784565347833504d4f426d414547644d736e69687865656a69464e474b566b726c41516a433164513d3d", markType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(5, null, linkageError);
        }
        try {
            // The int argument is not boxed, because markType declares Integer.TYPE.
            return (BsonInputMark)((CallSite)ref.get()).getTarget().invokeExact(input, position);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType markType() {
        Class<?>[] parameterTypes = {
            Object.class, Integer.TYPE
        };
        return MethodType.methodType(BsonInputMark.class, parameterTypes);
    }

    /**
     * Here the parameter is BsonBinaryReader, not Object, because inputType declares that class.
     */
    private static BsonInput inputOf(final BsonBinaryReader outer) {
        Linkage ref = Linkage.cells.get(6);
        if (ref == null) try {
            ref = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736c32794467715a4753424e4279646d5a6f36517a472b484c6357426b6778765864336e2f6a474942394c746e66414c536f44474b4e68664d477467424164632b78327956677147325342537879646838592b517a757643705553536b63787547553933714c4751467832347a534e42457065494b646f664d2b376d52396361656c707567514b525232676443625a383663644f444333667149345668316b", inputType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(6, null, linkageError);
        }
        try {
            return (BsonInput)((CallSite)ref.get()).getTarget().invokeExact(outer);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType inputType() {
        Class<?>[] parameterTypes = {
            BsonBinaryReader.class
        };
        return MethodType.methodType(BsonInput.class, parameterTypes);
    }

    /**
     * Takes and returns nothing, matching voidType; called only from the constructor.
     */
    private static void initialize() {
        Linkage ref = Linkage.cells.get(7);
        if (ref == null) try {
            ref = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736c3279456371477875424e427a692b4d5a425044444a436264484e4563662f6a567239346647506a777779516d335231566b5a494656502b623478306b70543635767269594a5947542f50416e692b384242", voidType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(7, null, linkageError);
        }
        try {
            ((CallSite)ref.get()).getTarget().invokeExact();
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType voidType() {
        Class<?>[] parameterTypes = {};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Called first in reset(), with this mark as its argument.
     */
    private static void prepareReset(final Object self) {
        Linkage ref = Linkage.cells.get(8);
        if (ref == null) try {
            ref = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736b4a794467715a4275424e427a696838592b50452f4a436264484e4563662f6a5672393465454641426c3868655550465561624a524c65345365707830344d4c642b6f6a6858456d48374e773d3d", objectVoidType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(8, null, linkageError);
        }
        try {
            ((CallSite)ref.get()).getTarget().invokeExact(self);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType objectVoidType() {
        Class<?>[] parameterTypes = {
            Object.class
        };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Declared with an Object parameter to fit objectVoidType, even though it is given the
     * BsonInputMark.
     */
    private static void resetMark(final Object mark) {
        Linkage ref = Linkage.cells.get(9);
        if (ref == null) try {
            ref = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c76416a696749574253473662542b44716f5565485337764b645931466b513668326f6a324c7937454146723179717a52315154446f46324e7436746769416653375a33774330714133325956542f6d2b4d644a4b552b336438684556673d3d", objectVoidType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(9, null, linkageError);
        }
        try {
            ((CallSite)ref.get()).getTarget().invokeExact(mark);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The parameter is the wider state type so reset() can pass a new BinaryReaderContext.
     */
    private static void setState(final Object outer, final ReaderContext state) {
        // Slot 10; the call type is (Object, ReaderContext)void, as setStateType declares.
        Linkage ref = Linkage.cells.get(10);
        if (ref == null) try {
            ref = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736c32794467715a4753424e4279646d5a6f36517a472b484c6345414638586f576f6e794c43434942394c746e66414c536f44474b4e68664d477467424164632b7832795667714732542b5378796468376b2b50444332647263344b68746b2f6a39362b356d614f6b4d7876687933526c51625a2f303d", setStateType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(10, null, linkageError);
        }
        try {
            ((CallSite)ref.get()).getTarget().invokeExact(outer, state);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The second parameter must stay ReaderContext to equal the linked target type that
     * site() checks.
     */
    private static MethodType setStateType() {
        Class<?>[] parameterTypes = {
            Object.class, ReaderContext.class
        };
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Returns the wider ReaderContext; reset() narrows it to BinaryReaderContext itself.
     */
    private static ReaderContext currentState(final Object self) {
        Linkage ref = Linkage.cells.get(11);
        if (ref == null) try {
            ref = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736b4a747a68564732534253787a6968376c4251302b3264716b624c68746c396c34637971324349524a793479694d4e417046494b74384a2f796b765546434f4e774a30463470526a486861446262715a674347544333616264485652736267545163346f653551554d7779516d33523155626235396f474a33357a6973384d6264327930513d", superStateType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(11, null, linkageError);
        }
        try {
            return (ReaderContext)((CallSite)ref.get()).getTarget().invokeExact(self);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType superStateType() {
        Class<?>[] parameterTypes = {
            Object.class
        };
        return MethodType.methodType(ReaderContext.class, parameterTypes);
    }

    /**
     * Supplies the BsonContextType passed into the new context built by reset().
     */
    private static BsonContextType currentSource(final Object self) {
        Linkage ref = Linkage.cells.get(12);
        if (ref == null) try {
            ref = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "476741464f4b74794d734f376e4546434c736b4a747a68564732534253787a6968376c4251302b3264716b624c68746c396c3463797132434d68787538694f41417a46534a4b7456502b623478306b705436357674426f4142446972636a4c447535784251692f4a436263344b6873622f6b7363346f6535506a777779516e49523135364f49553059705753755542434d4c5631", sourceType()), null);
        }
        catch (LinkageError linkageError) {
            ref = Linkage.keep(12, null, linkageError);
        }
        try {
            return (BsonContextType)((CallSite)ref.get()).getTarget().invokeExact(self);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType sourceType() {
        Class<?>[] parameterTypes = {
            Object.class
        };
        return MethodType.methodType(BsonContextType.class, parameterTypes);
    }

    // Caches each linked call site, or the error from linking it, by index.
    private static final class Linkage
    {
        /**
         * One slot per linked target; slots 0 to 12 are each used by exactly one helper, so adding
         * a helper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
        /**
         * The linked object: a CallSite for the helpers, or a MethodHandle for bootstrapHandle.
         */
        final Object value;
        /**
         * Set instead of value when linking failed; get() then throws it.
         */
        final LinkageError error;
        Linkage(final Object o, final LinkageError error) {
            this.value = o;
            this.error = error;
        }
        
        /**
         * Only the first value stored for a slot is kept; the return value is whatever the slot
         * holds, even if this call lost the race.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        /**
         * A failed slot throws the same error object on every call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * The arguments are the lookup, the encoded string and the expected MethodType, in that
         * order.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
	        try {
		        // Any non-Error failure of the bootstrap call is wrapped in BootstrapMethodError
		        // by the last catch.
		        Object o = methodHandle.invokeWithArguments(array);
		        if (!(o instanceof CallSite)) {
			        throw new ClassCastException();
		        }
		        // array[2] is the expected MethodType, so a site whose target has any other type
		        // is rejected before it can be cached and invoked.
		        if (!((CallSite) o).getTarget().type().equals(array[2])) {
			        throw new WrongMethodTypeException();
		        }
		        return o;
	        }
	        catch (Error throwable) {
		        throw throwable;
	        }
	        catch (Throwable throwable2) {
		        throw new BootstrapMethodError(throwable2);
	        }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... array) {
	        try {
		        if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
			        throw new BootstrapMethodError();
		        }
		        return MethodHandles.identity((Class) array[2]).invoke(methodHandle.invokeWithArguments(array));
	        }
	        catch (Error throwable) {
		        throw throwable;
	        }
	        catch (Throwable throwable2) {
		        throw new BootstrapMethodError(throwable2);
	        }
        }
        
        /**
         * Converts a reflective exception into the matching LinkageError so it can be cached
         * alongside other link failures.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned as is, without a new wrapper.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // The default when the exception is none of the three types checked below.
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
            // Uses the underlying cause when present, so the chain does not repeat the reflective
            // wrapper.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        /**
         * The generic cast lets a checked Throwable be thrown without a throws clause; the
         * RuntimeException return type lets callers write throw pass(t), although the method never
         * returns.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
    }
}
