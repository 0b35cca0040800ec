/*
 * Encodes and decodes Java collections as BSON, handing each element to a wrapped element codec.
 * Nearly every call goes through a method-handle call site that is linked lazily rather than
 * invoked directly. Each private helper named with a Site suffix owns one slot in the shared
 * Linkage$.cells array. On first use it links its site through the bootstrap handle in cell 1, and
 * later calls reuse the stored site or rethrow the stored linkage failure. decodeCollection and
 * encode(Collection) drive the element loops, and decodeString decodes and caches text by index.
 * Each helper's cell number and the MethodType it passes must stay in step with the arguments it
 * gives to invokeExact.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * An instance is bound to one collection class and one element codec for its lifetime; both fields
 * are final and set only by the constructor.
 */
class CollectionCodec implements Codec {
    /**
     * Source texts for decodeString, indexed the same way as decodedStrings and filled once by the
     * static initializer below.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded texts. A null slot means the text at that index has not been decoded yet;
     * decodeString fills it on first request and returns the cached value afterwards.
     */
    private static final String[] decodedStrings = new String[(int) 9067295592492838835L ^ 0x2fb2];

    static {
        // Builds the table in a local array and publishes it to the final field only after its
        // entries are set, so no reader sees a half-filled table through encodedStrings.
        final String[] strings = new String[(int) 1430231896343711206L ^ 0xde7];
        strings[(int) 8733713887863511494L ^ 0x19c6] = "";
        encodedStrings = strings;
    }

    /**
     * Collection type this codec builds on decode; getInstance checks it against known
     * implementations or constructs it reflectively, and getEncoderClass reports it unchanged.
     */
    private final Class encoderClass;
    /**
     * Element codec. Every non-null element is handed to it through decodeElementSite or
     * encodeElementSite, while null elements bypass it in both directions.
     */
    private final Codec codec;

    /**
     * initSite is static and takes no arguments, so every construction runs the cell-2 site. Only
     * the first construction pays the linking cost, and a stored link failure makes every later
     * construction throw the same error.
     */
    CollectionCodec(final Class encoderClass, final Codec codec) {
        this.encoderClass = encoderClass;
        this.codec = codec;
        initSite();
    }

    /**
     * Returns the class passed in at construction, not the runtime class of any collection this
     * codec later builds or receives.
     */
    @Override
    public Class getEncoderClass() {
        return encoderClass;
    }

    /**
     * Chooses or builds the empty collection that decoding fills. Errors are reported as
     * CodecConfigurationException rather than as a null return, so a caller always gets either a
     * collection or an exception.
     */
    private Collection getInstance() {
        // The cell-3 check on encoderClass decides between picking one of three known
        // implementations and invoking a constructor of encoderClass reflectively.
        if (isInterfaceSite(encoderClass)) {
            // Candidates are tried in the order ArrayList, HashSet, TreeSet, each check taking
            // encoderClass and the candidate class; the first check that holds wins, so reordering
            // changes the result for a class that matches more than one.
            if (isArrayListSite(encoderClass, ArrayList.class)) {
                return new ArrayList<>();
            }
            if (isHashSetSite(encoderClass, HashSet.class)) {
                return new HashSet<>();
            }
            if (isTreeSetSite(encoderClass, TreeSet.class)) {
                return new TreeSet<>();
            }
            // No candidate matched, so the message template comes from the cell-7 text site,
            // called with two int arguments, and is filled in by the cell-9 site before the
            // exception is thrown.
            final String template = stringSite(0x11789548 ^ 0x3cc0, 0xb558fc7c ^ (int) 25523298423027256L);
            // Holds the single argument that formatSite receives alongside the template; the array
            // is passed as one Object[] value.
            final Object[] arguments = new Object[0x5ec1 ^ 0x5ec0];
            // The sole argument comes from the cell-8 site applied to encoderClass.
            arguments[(int) -7067344221434265648L ^ 0x3fd0] = classNameSite(encoderClass);
            throw new CodecConfigurationException(formatSite(template, arguments));
        }
        // Reached only when the cell-3 check is false, so there is no candidate list on this path
        // and encoderClass itself must be constructible.
        try {
            // Looks up a constructor of encoderClass through the cell-11 site, then invokes it
            // through the cell-10 site with an empty argument array. The result is cast to
            // Collection inside the try, so a class that is not a collection also ends in the
            // catch below.
            return (Collection) newInstanceSite(constructorSite(encoderClass, new Class[(int) 6622314807032832138L ^ 0x608a]),
                    new Object[0x7f05 ^ 0x7f05]);
        } catch (final Exception exception) {
            // Any Exception from lookup, construction or the cast is wrapped, keeping the original
            // as cause and taking the message from the cell-12 site applied to that exception.
            throw new CodecConfigurationException(exceptionMessageSite(exception), exception);
        }
    }

    /**
     * Resolves a method handle by kind. One kind value selects findStatic and a second selects
     * findVirtual; any other value falls to findSpecial, with caller as the special caller. All
     * arguments arrive as Object and are cast here, so a wrong argument type surfaces as
     * ClassCastException, while lookup failures propagate as the declared checked exceptions.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name,
                                    final Object type, final Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x2b2c ^ 0x2945)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x5b5b ^ (int) 200696954089400304L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    // Bootstrap for the call sites: the name is a hex-encoded, Base64-wrapped and XOR-masked handle description.
    public static Object bootstrap(final Object lookup, final Object name, final Object type)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects the characters rebuilt from the name before Base64 decoding.
        final StringBuilder builder = new StringBuilder();
        // Reads the name two digits at a time, so with hex pairs the text 4142 becomes the
        // characters 65 and 66, giving AB. Math.min stops a trailing odd digit from reading past
        // the end of the string.
        for (int i = (int) -8776371198104678021L ^ 0x517b; i < ((String) name).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + (0x2e5e ^ (int) 8807642635943554652L), ((String) name).length())),
                    0x3eb3 ^ (int) 532619873629519523L));
        }
        // The rebuilt text must be valid Base64, otherwise the decoder throws
        // IllegalArgumentException. That reaches Linkage$.site as a non-Error Throwable and is
        // wrapped in BootstrapMethodError.
        final byte[] encoded = Base64.getDecoder().decode(builder.toString());
        final byte[] decoded = new byte[encoded.length];
        // Repeating XOR mask: byte i uses key byte i modulo the key length, so with this 16-byte
        // key, byte 17 uses key byte 1. XOR undoes itself, so the same loop both applies and
        // removes the mask.
        final byte[] key = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0x5fc9 ^ 0x5fc9; i < encoded.length; i++) {
            final byte mask = key[i % key.length];
            // Output length always equals input length; the loop neither pads nor trims.
            decoded[i] = (byte) (encoded[i] ^ mask);
        }
        // One slot per value resolveHandle reads: pieces of the decoded text, the lookup, and the
        // type requested by the call site.
        final Object[] parts = new Object[0x35f0 ^ 0x35f6];
        // Splits the decoded text and copies a fixed count of pieces into parts. The lookup and
        // the requested type are then stored into their own slots by the next two lines.
        System.arraycopy(new String(decoded).split("", (int) -4083195511039838922L ^ 0x3532), 0x54fc ^ 0x54fc, parts,
                0x800 ^ (int) -5819801396135852032L, (int) -8609631531062769370L ^ 0x4922);
        parts[0x6d8c ^ 0x6d88] = lookup;
        parts[(int) 5178693049496126272L ^ 0x4345] = type;
        // Wraps the resolved handle in a constant site. Its target type equals the requested type
        // because resolveHandle adapts the handle with asType, and that equality is exactly what
        // Linkage$.site checks.
        return constantSite(resolveHandle(parts));
    }

    /**
     * Turns parts into a handle. The numeric kind picks the lookup method through findHandle, and
     * the owner and caller classes are loaded by name. The descriptor is parsed against the class
     * loader of a class named by another slot. The result is adapted with asType to the requested
     * type, so a shape that cannot be converted fails here with WrongMethodTypeException rather
     * than on first invocation.
     */
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) -5263452017174510326L ^ 0x509]),
                    parts[0x7096 ^ 0x7092], Class.forName((String) parts[(int) -3588350261325704795L ^ 0x51a5]),
                    parts[0x781d ^ 0x781c],
                    MethodType.fromMethodDescriptorString((String) parts[0x5ecc ^ 0x5ece],
                            Class.forName(parts[0x420e ^ 0x420a].toString()).getClassLoader()),
                    Class.forName(parts[(int) 1976093489154250348L ^ 0x5668].toString())))
                    .asType((MethodType) parts[0x18d ^ (int) 4961358521678430600L]);
        } catch (final Throwable $) {
            // Rethrowing the caught Throwable compiles because the try body only throws the
            // declared checked exceptions, so Java's precise rethrow keeps the throws clause
            // valid.
            throw $;
        }
    }

    /**
     * A ConstantCallSite cannot be relinked, so once a cell stores this site its target stays
     * fixed for the life of the class.
     */
    public static Object constantSite(final Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Cell 0 holds the site behind decode. On first use it is linked with an empty name and
     * decodeType. A LinkageError during linking is stored instead of the site, so every later call
     * rethrows that same error without retrying the link.
     */
    private static Collection linkDecode(final Object receiver, final BsonReader reader, final Context restrictions) {
        Linkage$ linkage_$ = Linkage$.cells.get(0);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(0, null, $);
            }
        }
        try {
            // invokeExact needs the static argument and result types at the call to match
            // decodeType exactly, hence the Object receiver and the (Collection) cast. Changing
            // either would throw WrongMethodTypeException at run time.
            return (Collection) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, reader, restrictions);
        } catch (final Throwable $) {
            // pass rethrows the Throwable unchanged, checked exceptions included, without
            // wrapping. The throw keyword only satisfies the compiler, since pass never returns
            // normally.
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 1 caches the handle every other cell links through: a static method of this class found
     * with the empty name and bootstrapType. Reflective failures are converted by failure into the
     * matching LinkageError and stored. A failed lookup therefore makes every site fail the same
     * way.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage$ linkage_$ = Linkage$.cells.get(1);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(1, MethodHandles.lookup().findStatic(CollectionCodec.class, "", bootstrapType()), null);
            } catch (final ReflectiveOperationException $) {
                linkage_$ = Linkage$.keep(1, null, Linkage$.failure($));
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(1, null, $);
            }
        }
        // A stored failure is thrown inside the caller's own try block, where the LinkageError
        // catch runs, so the caller's cell stores the same error as well.
        return (MethodHandle) linkage_$.get();
    }

    /**
     * Shape of the bootstrap, (Object, Object, Object)Object, matching the three values
     * Linkage$.site passes: the lookup, the name and the requested type.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    /**
     * Must match the arguments linkDecode passes to invokeExact: an Object receiver, a BsonReader
     * and a Context, returning Collection.
     */
    private static MethodType decodeType() {
        return MethodType.methodType(Collection.class, new Class[]{Object.class, BsonReader.class, Context.class});
    }

    /**
     * Cell 2 is a no-argument void site run from the constructor. Linking happens once; a failure
     * is stored and rethrown by each later construction.
     */
    private static void initSite() {
        Linkage$ linkage_$ = Linkage$.cells.get(2);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(2, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", initType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(2, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact();
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Empty parameter list with a void return, matching the bare invokeExact() in initSite; the
     * statement form, with no cast or assignment, is what gives that call its void return type.
     */
    private static MethodType initType() {
        return MethodType.methodType(void.class, new Class[]{});
    }

    /**
     * Cell 3 is a one-argument boolean check, called by getInstance with encoderClass as the
     * receiver.
     */
    private static boolean isInterfaceSite(final Object receiver) {
        Linkage$ linkage_$ = Linkage$.cells.get(3);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBooleanType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(3, null, $);
            }
        }
        try {
            // The (boolean) cast fixes the call's return type to primitive boolean for
            // invokeExact. Casting to Boolean instead would no longer match objectBooleanType.
            return (boolean) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Shared by cells 3 and 16, whose helpers both pass a single Object and read back a boolean.
     */
    private static MethodType objectBooleanType() {
        return MethodType.methodType(boolean.class, new Class[]{Object.class});
    }

    /**
     * Cell 4 takes encoderClass and a candidate class and returns a boolean; getInstance uses it
     * to decide whether to return an ArrayList.
     */
    private static boolean isArrayListSite(final Object receiver, final Class type) {
        Linkage$ linkage_$ = Linkage$.cells.get(4);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(4, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", classBooleanType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(4, null, $);
            }
        }
        try {
            // The receiver is typed Object and the candidate Class, matching classBooleanType
            // parameter for parameter as invokeExact requires.
            return (boolean) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, type);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Shared by cells 4, 5 and 6. Each helper still keeps its own cell, so the three sites link
     * and fail independently of one another.
     */
    private static MethodType classBooleanType() {
        return MethodType.methodType(boolean.class, new Class[]{Object.class, Class.class});
    }

    /**
     * Cell 5 has the same shape as cell 4 and decides whether getInstance returns a HashSet.
     */
    private static boolean isHashSetSite(final Object receiver, final Class type) {
        Linkage$ linkage_$ = Linkage$.cells.get(5);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", classBooleanType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(5, null, $);
            }
        }
        try {
            return (boolean) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, type);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 6 has the same shape as cells 4 and 5 and decides whether getInstance returns a
     * TreeSet; it is reached only when both earlier checks were false.
     */
    private static boolean isTreeSetSite(final Object receiver, final Class type) {
        Linkage$ linkage_$ = Linkage$.cells.get(6);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(6, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", classBooleanType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(6, null, $);
            }
        }
        try {
            return (boolean) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, type);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 7 maps two ints to a String, and getInstance uses the result as its message template.
     * The primitive int parameter types matter here, since passing long or Integer would not match
     * intIntStringType.
     */
    private static String stringSite(final int id, final int seed) {
        Linkage$ linkage_$ = Linkage$.cells.get(7);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntStringType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(7, null, $);
            }
        }
        try {
            return (String) ((CallSite) linkage_$.get()).getTarget().invokeExact(id, seed);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType intIntStringType() {
        return MethodType.methodType(String.class, new Class[]{int.class, int.class});
    }

    /**
     * Cell 8 maps one Object to a String. It uses objectStringType, which cells 12 and 22 share,
     * but links separately from them.
     */
    private static String classNameSite(final Object receiver) {
        Linkage$ linkage_$ = Linkage$.cells.get(8);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(8, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectStringType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(8, null, $);
            }
        }
        try {
            return (String) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType objectStringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Cell 9 takes the template and the argument array as two separate values, typed String and
     * Object[] to match formatType, and returns the finished message.
     */
    private static String formatSite(final String template, final Object[] arguments) {
        Linkage$ linkage_$ = Linkage$.cells.get(9);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(9, null, $);
            }
        }
        try {
            return (String) ((CallSite) linkage_$.get()).getTarget().invokeExact(template, arguments);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class[]{String.class, Object[].class});
    }

    /**
     * Cell 10 receives the constructor as Object and the argument array as Object[], and returns
     * Object; getInstance casts that result to Collection.
     */
    private static Object newInstanceSite(final Object constructor, final Object[] arguments) {
        Linkage$ linkage_$ = Linkage$.cells.get(10);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(10, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", newInstanceType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(10, null, $);
            }
        }
        try {
            // The (Object) cast looks redundant but fixes invokeExact's return type to Object, as
            // newInstanceType requires.
            return (Object) ((CallSite) linkage_$.get()).getTarget().invokeExact(constructor, arguments);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType newInstanceType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object[].class});
    }

    /**
     * Cell 11 takes encoderClass as Object and a parameter-type array, and returns a Constructor
     * for cell 10 to invoke.
     */
    private static Constructor constructorSite(final Object receiver, final Class[] parameterTypes) {
        Linkage$ linkage_$ = Linkage$.cells.get(11);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", constructorType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(11, null, $);
            }
        }
        try {
            return (Constructor) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, parameterTypes);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType constructorType() {
        return MethodType.methodType(Constructor.class, new Class[]{Object.class, Class[].class});
    }

    /**
     * Cell 12 turns the caught exception into the String used as the CodecConfigurationException
     * message in getInstance.
     */
    private static String exceptionMessageSite(final Object receiver) {
        Linkage$ linkage_$ = Linkage$.cells.get(12);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(12, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectStringType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(12, null, $);
            }
        }
        try {
            return (String) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Builds the target collection through the cell-23 site, with this codec as receiver, then
     * reads elements until the reader reports END_OF_DOCUMENT. Null entries are added as null and
     * skipped on the reader without involving the element codec. Every other element is decoded by
     * the wrapped codec with the same Context.
     */
    public Collection decodeCollection(final BsonReader reader, final Context restrictions) {
        final Collection collection = newCollectionSite(this);
        // The begin and end calls bracket the loop on the same reader. An exception from any step
        // leaves the method before endDecodeSite runs, and the partly filled collection is
        // discarded.
        beginDecodeSite(reader);
        // Each pass fetches the next token first; peekTokenSite then inspects the current value
        // without the loop advancing again.
        while (nextTokenSite(reader) != BsonType.END_OF_DOCUMENT) {
            // A NULL element never reaches the element codec. null is added directly, the reader
            // is moved past the value with skipNullSite, and the loop continues with the next
            // token.
            if (peekTokenSite(reader) == BsonType.NULL) {
                addNullSite(collection, null);
                skipNullSite(reader);
                continue;
            }
            // The decoded value is added even when the element codec returns null, and the boolean
            // that addSite returns is ignored.
            addSite(collection, decodeElementSite(codec, reader, restrictions));
        }
        endDecodeSite(reader);
        return collection;
    }

    /**
     * Casts to Collection<?> before anything is written, so a non-collection fails with
     * ClassCastException and leaves the writer untouched. The encoding itself runs through the
     * cell-13 site with this codec as receiver.
     */
    @Override
    public void encode(final BsonWriter writer, final Object object, final EncoderContext restrictions) {
        encodeAllSite(this, writer, (Collection<?>) object, restrictions);
    }

    /**
     * Writes a begin marker, then each element in iterator order, then an end marker. Null
     * elements are written with writeNullSite instead of going to the element codec, which mirrors
     * the NULL branch in decodeCollection.
     */
    public void encode(final BsonWriter writer, final Collection collection, final EncoderContext restrictions) {
        beginEncodeSite(writer);
        // Iteration goes through the sites for iterator, hasNext and next rather than a for-each
        // loop. Order follows the collection's own iteration order, so a HashSet writes its
        // elements in hash order.
        final Iterator iterator = iteratorSite(collection);
        while (hasNextSite(iterator)) {
            final Object element = nextSite(iterator);
            if (element == null) {
                writeNullSite(writer);
                continue;
            }
            // Every non-null element goes to the wrapped codec with the same EncoderContext, one
            // call per element.
            encodeElementSite(codec, writer, element, restrictions);
        }
        endEncodeSite(writer);
    }

    /**
     * Routed through linkDecode, so decode throws the stored cell-0 linkage error whenever that
     * site failed to link.
     */
    @Override
    public Object decode(final BsonReader reader, final Context restrictions) {
        return linkDecode(this, reader, restrictions);
    }

    /**
     * Decodes and caches one text. The id, mixed with a constant and masked, picks the index. A
     * masked character of the stored text picks an offset from a fixed table, and two rolling keys
     * derived from seed and that offset remove the per-character masking. With no locking,
     * concurrent first calls for one index may each decode it and store the same text.
     */
    private static String decodeString(final int id, final int seed) {
        // XOR with a constant followed by AND with a mask keeps the index within the masked range,
        // which has to stay below the length of both string arrays.
        final int index = (id ^ (0xd094 ^ 0x791c)) & ((int) 1742834579812648706L ^ 0xf8fd);

        // A null slot means not yet decoded. Once decoding succeeds and stores a text, later calls
        // return it without recomputing.
        if (decodedStrings[index] == null) {
            // charsSite turns the stored text into a character array, which the loop below then
            // overwrites in place.
            final char[] chars = charsSite(encodedStrings[index]);

            int selected;
            // One character of the text, masked, selects a case. Any value outside the listed
            // labels falls to default, so every input yields some offset.
            switch (chars[(int) 5243964174299590962L ^ 0x7132] & (0x60a3 ^ 0x605c)) {
                case 0:
                    selected = (int) 1936982030898197209L ^ 0x723f;
                    break;
                case 1:
                    selected = 0x4f31 ^ 0x4f9e;
                    break;
                case 2:
                    selected = 0x20d2 ^ (int) -5974703364510834555L;
                    break;
                case 3:
                    selected = 0x6a2d ^ 0x6ad4;
                    break;
                case 4:
                    selected = 0x4c3d ^ (int) 8232895644310719524L;
                    break;
                case 5:
                    selected = 0x6c56 ^ (int) -4624838367928882073L;
                    break;
                case 6:
                    selected = (int) -130386200560131117L ^ 0x23e3;
                    break;
                case 7:
                    selected = (int) -2547714977251184275L ^ 0x3117;
                    break;
                case 8:
                    selected = 0x3059 ^ (int) 4360355823734501422L;
                    break;
                case 9:
                    selected = (int) 2769400525983080916L ^ 0x6135;
                    break;
                case 10:
                    selected = 0x3bc5 ^ (int) -7729955751338165475L;
                    break;
                case 11:
                    selected = (int) -3009882449330030794L ^ 0x3753;
                    break;
                case 12:
                    selected = (int) 335001784026163920L ^ 0x6ad9;
                    break;
                case 13:
                    selected = 0x574 ^ 0x5e2;
                    break;
                case 14:
                    selected = 0x3c1d ^ 0x3cba;
                    break;
                case 15:
                    selected = (int) 474810352559734133L ^ 0x3dee;
                    break;
                case 16:
                    selected = 0x35d9 ^ (int) 7660011861030483389L;
                    break;
                case 17:
                    selected = 0x3465 ^ 0x340e;
                    break;
                case 18:
                    selected = 0x3a3b ^ 0x3af4;
                    break;
                case 19:
                    selected = 0x1093 ^ 0x102a;
                    break;
                case 20:
                    selected = (int) 5829693380128429001L ^ 0x5389;
                    break;
                case 21:
                    selected = 0x35c0 ^ (int) 3156798707702183196L;
                    break;
                case 22:
                    selected = (int) 6605071084570026895L ^ 0x239e;
                    break;
                case 23:
                    selected = (int) -3561696888287639389L ^ 0x483d;
                    break;
                case 24:
                    selected = 0x5a5a ^ 0x5aff;
                    break;
                case 25:
                    selected = 0x4b43 ^ 0x4b7e;
                    break;
                case 26:
                    selected = 0x2272 ^ (int) -6222061856916233633L;
                    break;
                case 27:
                    selected = 0x78b3 ^ 0x784f;
                    break;
                case 28:
                    selected = 0x3426 ^ (int) -457963678348594054L;
                    break;
                case 29:
                    selected = 0x440f ^ (int) -6930778920144845777L;
                    break;
                case 30:
                    selected = 0x2a1 ^ 0x297;
                    break;
                case 31:
                    selected = (int) -3102805900730013089L ^ 0x6a8a;
                    break;
                case 32:
                    selected = 0x170a ^ 0x17bf;
                    break;
                case 33:
                    selected = 0x20bc ^ 0x20ee;
                    break;
                case 34:
                    selected = 0x4957 ^ 0x497f;
                    break;
                case 35:
                    selected = 0x3d7e ^ 0x3de6;
                    break;
                case 36:
                    selected = 0x275b ^ 0x27f3;
                    break;
                case 37:
                    selected = (int) -8751010451308906088L ^ 0x7936;
                    break;
                case 38:
                    selected = 0x23d7 ^ 0x23ba;
                    break;
                case 39:
                    selected = (int) -5352134841187706L ^ 0x42c0;
                    break;
                case 40:
                    selected = (int) -4779478450673011511L ^ 0x3410;
                    break;
                case 41:
                    selected = 0x58c2 ^ (int) -6872952433954236215L;
                    break;
                case 42:
                    selected = 0x5357 ^ (int) -8503375096721681413L;
                    break;
                case 43:
                    selected = (int) -9222572550167433426L ^ 0x6f33;
                    break;
                case 44:
                    selected = 0x5f46 ^ (int) 7353584515899482108L;
                    break;
                case 45:
                    selected = (int) -1467314270315189753L ^ 0x6a8b;
                    break;
                case 46:
                    selected = 0x13db ^ 0x1391;
                    break;
                case 47:
                    selected = (int) -2802199799653194136L ^ 0x26ae;
                    break;
                case 48:
                    selected = 0xa6d ^ 0xadd;
                    break;
                case 49:
                    selected = (int) 7367505033186779548L ^ 0x21bf;
                    break;
                case 50:
                    selected = 0x1d88 ^ 0x1d34;
                    break;
                case 51:
                    selected = (int) 2392887509378929865L ^ 0x14ae;
                    break;
                case 52:
                    selected = 0x7a19 ^ (int) -5461393474865563002L;
                    break;
                case 53:
                    selected = (int) -8296084319860933652L ^ 0x3bfe;
                    break;
                case 54:
                    selected = 0x5e47 ^ (int) 4623852561265352380L;
                    break;
                case 55:
                    selected = 0x1718 ^ (int) -7798569868231436350L;
                    break;
                case 56:
                    selected = 0x4cab ^ (int) -3338289384087597848L;
                    break;
                case 57:
                    selected = 0x5010 ^ (int) 485440439567011881L;
                    break;
                case 58:
                    selected = 0x48e7 ^ (int) 3542900633931630694L;
                    break;
                case 59:
                    selected = (int) -4055670680547478568L ^ 0x334f;
                    break;
                case 60:
                    selected = (int) 4670543417028140947L ^ 0x5f6c;
                    break;
                case 61:
                    selected = 0x94b ^ (int) 6459284707539421609L;
                    break;
                case 62:
                    selected = 0x55d9 ^ (int) -4684036885717166622L;
                    break;
                case 63:
                    selected = 0x1a8d ^ (int) 3703529236821187122L;
                    break;
                case 64:
                    selected = 0x3d70 ^ 0x3de2;
                    break;
                case 65:
                    selected = 0x3a2c ^ (int) -3385911431709836701L;
                    break;
                case 66:
                    selected = (int) 8804161912842515925L ^ 0x75c0;
                    break;
                case 67:
                    selected = (int) 4903846117856255313L ^ 0x1dc1;
                    break;
                case 68:
                    selected = 0x5da ^ (int) 2070400014512817574L;
                    break;
                case 69:
                    selected = (int) 7320409737533589085L ^ 0x65d;
                    break;
                case 70:
                    selected = (int) -5832039823841399144L ^ 0x6e11;
                    break;
                case 71:
                    selected = 0x38ae ^ (int) 1678070798021048384L;
                    break;
                case 72:
                    selected = (int) 8455460024955712177L ^ 0x3206;
                    break;
                case 73:
                    selected = 0x4f7a ^ 0x4ffd;
                    break;
                case 74:
                    selected = (int) -6173707659103957362L ^ 0xe83;
                    break;
                case 75:
                    selected = 0x347f ^ (int) 4907121116318807291L;
                    break;
                case 76:
                    selected = 0x1031 ^ (int) -4746078362617769896L;
                    break;
                case 77:
                    selected = (int) 1206727081069648144L ^ 0x19a3;
                    break;
                case 78:
                    selected = (int) 2558609982136255005L ^ 0x246;
                    break;
                case 79:
                    selected = (int) -2945512799507313641L ^ 0xc29;
                    break;
                case 80:
                    selected = (int) -3323350697558139829L ^ 0x1ccb;
                    break;
                case 81:
                    selected = 0x3b29 ^ (int) -5989624299940463726L;
                    break;
                case 82:
                    selected = (int) 966080188028814553L ^ 0x436;
                    break;
                case 83:
                    selected = 0x2f74 ^ (int) -4757578232042082425L;
                    break;
                case 84:
                    selected = 0x28c0 ^ (int) -3431032970847180787L;
                    break;
                case 85:
                    selected = (int) 2549756675854705972L ^ 0x256c;
                    break;
                case 86:
                    selected = 0x394d ^ (int) -5587505749174503125L;
                    break;
                case 87:
                    selected = (int) 1674391780574905935L ^ 0x4681;
                    break;
                case 88:
                    selected = 0x2eeb ^ (int) 4418986362162654949L;
                    break;
                case 89:
                    selected = 0x4838 ^ 0x48c2;
                    break;
                case 90:
                    selected = (int) 2875342860775864249L ^ 0x37d8;
                    break;
                case 91:
                    selected = (int) 22727493756670906L ^ 0x53b5;
                    break;
                case 92:
                    selected = (int) 5368459165788277992L ^ 0xc98;
                    break;
                case 93:
                    selected = 0x5948 ^ 0x59db;
                    break;
                case 94:
                    selected = 0x1419 ^ (int) -559663422971571195L;
                    break;
                case 95:
                    selected = (int) -5581619676883957736L ^ 0x48fd;
                    break;
                case 96:
                    selected = (int) 998230767018464906L ^ 0x56fe;
                    break;
                case 97:
                    selected = 0x172e ^ (int) -739915439378786344L;
                    break;
                case 98:
                    selected = 0x5ed2 ^ (int) -6502149894197715202L;
                    break;
                case 99:
                    selected = (int) -4254985393901900401L ^ 0x6d45;
                    break;
                case 100:
                    selected = (int) -37846650516925166L ^ 0x1598;
                    break;
                case 101:
                    selected = (int) -3664562304214622909L ^ 0x1dc6;
                    break;
                case 102:
                    selected = 0x380d ^ 0x38e4;
                    break;
                case 103:
                    selected = 0x46a6 ^ 0x468f;
                    break;
                case 104:
                    selected = 0x6091 ^ (int) -2564539566740447202L;
                    break;
                case 105:
                    selected = 0x1661 ^ (int) 8229039884665361967L;
                    break;
                case 106:
                    selected = 0x356b ^ (int) -5765992830375807649L;
                    break;
                case 107:
                    selected = (int) -6928579965608782905L ^ 0x135e;
                    break;
                case 108:
                    selected = 0x2e9b ^ 0x2e4a;
                    break;
                case 109:
                    selected = (int) 4768508773486590407L ^ 0x796a;
                    break;
                case 110:
                    selected = 0x46a8 ^ 0x465d;
                    break;
                case 111:
                    selected = 0x788f ^ (int) 5352888444756457637L;
                    break;
                case 112:
                    selected = 0x1615 ^ (int) 3101514472783615510L;
                    break;
                case 113:
                    selected = 0x2c0e ^ (int) -6625323019306783673L;
                    break;
                case 114:
                    selected = 0x1593 ^ 0x1540;
                    break;
                case 115:
                    selected = (int) -5938141643654806301L ^ 0x4443;
                    break;
                case 116:
                    selected = 0xeba ^ (int) 940102507835690742L;
                    break;
                case 117:
                    selected = 0x1961 ^ 0x19a2;
                    break;
                case 118:
                    selected = (int) 3631891995527486506L ^ 0x1c0d;
                    break;
                case 119:
                    selected = 0x7f2a ^ (int) -6670403850744070348L;
                    break;
                case 120:
                    selected = 0x7462 ^ 0x7410;
                    break;
                case 121:
                    selected = 0xe6d ^ (int) -4091157667442061699L;
                    break;
                case 122:
                    selected = 0x3143 ^ 0x31a0;
                    break;
                case 123:
                    selected = 0x6a35 ^ 0x6a4c;
                    break;
                case 124:
                    selected = 0x3967 ^ (int) -2442567576480368367L;
                    break;
                case 125:
                    selected = 0x3db3 ^ 0x3d38;
                    break;
                case 126:
                    selected = 0x8de ^ (int) 3898698834288576655L;
                    break;
                case 127:
                    selected = 0x71a3 ^ (int) -5439930432365760238L;
                    break;
                case 128:
                    selected = (int) 6765234581156165236L ^ 0x76a0;
                    break;
                case 129:
                    selected = (int) 494226181718018793L ^ 0xab7;
                    break;
                case 130:
                    selected = 0x5f8b ^ 0x5fad;
                    break;
                case 131:
                    selected = (int) -7104255814621196777L ^ 0xeff;
                    break;
                case 132:
                    selected = (int) -2413948783457962310L ^ 0x7634;
                    break;
                case 133:
                    selected = (int) -2750952756683457913L ^ 0x3a0f;
                    break;
                case 134:
                    selected = (int) 5371421572236053465L ^ 0xbb5;
                    break;
                case 135:
                    selected = 0x34d0 ^ (int) 6795150952518137048L;
                    break;
                case 136:
                    selected = 0x111a ^ 0x11f0;
                    break;
                case 137:
                    selected = (int) -7183391613547170567L ^ 0x346c;
                    break;
                case 138:
                    selected = 0x2d45 ^ (int) -4154111872137679380L;
                    break;
                case 139:
                    selected = (int) -1181647353984031247L ^ 0x65e7;
                    break;
                case 140:
                    selected = (int) 3882774899441302152L ^ 0x7aeb;
                    break;
                case 141:
                    selected = 0x2d1a ^ (int) -4873529099059974859L;
                    break;
                case 142:
                    selected = 0x48dc ^ 0x48de;
                    break;
                case 143:
                    selected = 0x188 ^ 0x1c5;
                    break;
                case 144:
                    selected = (int) 3064696174876320635L ^ 0x63bc;
                    break;
                case 145:
                    selected = 0x619 ^ (int) -5970557260781320673L;
                    break;
                case 146:
                    selected = 0x4835 ^ (int) 987438635190077653L;
                    break;
                case 147:
                    selected = 0x1395 ^ 0x1308;
                    break;
                case 148:
                    selected = (int) 235298877073292320L ^ 0x7c5d;
                    break;
                case 149:
                    selected = 0x5319 ^ (int) -3042350142934985848L;
                    break;
                case 150:
                    selected = 0x77f3 ^ 0x7723;
                    break;
                case 151:
                    selected = 0x3b13 ^ (int) -5595592068786275488L;
                    break;
                case 152:
                    selected = 0x162d ^ 0x16e8;
                    break;
                case 153:
                    selected = 0x789 ^ (int) -9174599178515380435L;
                    break;
                case 154:
                    selected = 0x1b67 ^ 0x1bb8;
                    break;
                case 155:
                    selected = (int) 7272383786891886884L ^ 0x41d3;
                    break;
                case 156:
                    selected = 0x20e3 ^ 0x200e;
                    break;
                case 157:
                    selected = 0x6dd9 ^ (int) -6307011199020012248L;
                    break;
                case 158:
                    selected = 0x62fe ^ 0x6200;
                    break;
                case 159:
                    selected = (int) 783676015049187688L ^ 0x21dc;
                    break;
                case 160:
                    selected = (int) -1638037373495252840L ^ 0x6854;
                    break;
                case 161:
                    selected = 0x7928 ^ (int) -8748131818198238883L;
                    break;
                case 162:
                    selected = 0x3b48 ^ (int) -4349802809915327678L;
                    break;
                case 163:
                    selected = (int) 8680583106597500736L ^ 0x37d4;
                    break;
                case 164:
                    selected = 0x60c4 ^ 0x60a4;
                    break;
                case 165:
                    selected = (int) -1616052350735067533L ^ 0x562c;
                    break;
                case 166:
                    selected = (int) 1769496916447476580L ^ 0x3bb3;
                    break;
                case 167:
                    selected = 0x4257 ^ (int) 4493571505799578168L;
                    break;
                case 168:
                    selected = (int) -3121241498092279456L ^ 0x6925;
                    break;
                case 169:
                    selected = 0x13a8 ^ 0x13d9;
                    break;
                case 170:
                    selected = (int) 3066192653151385536L ^ 0x3702;
                    break;
                case 171:
                    selected = 0x276b ^ (int) 4188013195761297202L;
                    break;
                case 172:
                    selected = (int) 7326777567715794389L ^ 0x1d4f;
                    break;
                case 173:
                    selected = 0x291b ^ (int) 5595091224059980279L;
                    break;
                case 174:
                    selected = (int) -7624835851242953189L ^ 0x261e;
                    break;
                case 175:
                    selected = 0x756e ^ (int) -5826232246373157581L;
                    break;
                case 176:
                    selected = 0x71d4 ^ (int) 8800780231687303542L;
                    break;
                case 177:
                    selected = 0x3b23 ^ 0x3bbf;
                    break;
                case 178:
                    selected = 0x7d92 ^ 0x7dda;
                    break;
                case 179:
                    selected = 0x11e ^ (int) 2184952109466649000L;
                    break;
                case 180:
                    selected = 0x15b ^ 0x1e9;
                    break;
                case 181:
                    selected = 0x1ce2 ^ (int) -9156317585795441416L;
                    break;
                case 182:
                    selected = 0x243c ^ (int) -5502270272054483925L;
                    break;
                case 183:
                    selected = 0x6c2 ^ 0x668;
                    break;
                case 184:
                    selected = 0x45a9 ^ (int) -5096921643888917053L;
                    break;
                case 185:
                    selected = (int) 9137808084930925985L ^ 0x1555;
                    break;
                case 186:
                    selected = 0x33df ^ (int) -1389207730236935286L;
                    break;
                case 187:
                    selected = 0x19ad ^ (int) -3107337817076786813L;
                    break;
                case 188:
                    selected = 0x10bd ^ 0x1016;
                    break;
                case 189:
                    selected = 0x7fb3 ^ 0x7fdd;
                    break;
                case 190:
                    selected = 0x28be ^ (int) 2085622933388011659L;
                    break;
                case 191:
                    selected = (int) -3514873700287490344L ^ 0x56fd;
                    break;
                case 192:
                    selected = 0x20b9 ^ 0x20fd;
                    break;
                case 193:
                    selected = (int) -4540602643231276647L ^ 0x159;
                    break;
                case 194:
                    selected = 0x1108 ^ (int) -6207712839331737277L;
                    break;
                case 195:
                    selected = 0x41ed ^ 0x41b7;
                    break;
                case 196:
                    selected = 0x75e9 ^ 0x75c2;
                    break;
                case 197:
                    selected = 0x175c ^ 0x17d1;
                    break;
                case 198:
                    selected = (int) 5228131486032483533L ^ 0x548a;
                    break;
                case 199:
                    selected = 0x42fd ^ (int) -6941576837294177770L;
                    break;
                case 200:
                    selected = (int) -4124266891722083377L ^ 0x3337;
                    break;
                case 201:
                    selected = 0x7209 ^ 0x7235;
                    break;
                case 202:
                    selected = 0x2d4a ^ (int) -8274696211655545444L;
                    break;
                case 203:
                    selected = 0x5186 ^ (int) 2232366117463019853L;
                    break;
                case 204:
                    selected = 0x55bb ^ 0x55c0;
                    break;
                case 205:
                    selected = 0x7078 ^ 0x707c;
                    break;
                case 206:
                    selected = (int) 6128343789321849793L ^ 0xb25;
                    break;
                case 207:
                    selected = 0x7e73 ^ (int) -7916081238601859339L;
                    break;
                case 208:
                    selected = 0x864 ^ 0x8ac;
                    break;
                case 209:
                    selected = 0x19d ^ (int) 6715520227330752827L;
                    break;
                case 210:
                    selected = 0x5a2b ^ (int) 5569486110804957724L;
                    break;
                case 211:
                    selected = 0x5942 ^ 0x592a;
                    break;
                case 212:
                    selected = 0x3220 ^ (int) -5936345428202081567L;
                    break;
                case 213:
                    selected = (int) 5171894008892383464L ^ 0x6035;
                    break;
                case 214:
                    selected = 0x17a8 ^ (int) 3275843913973241802L;
                    break;
                case 215:
                    selected = 0x573b ^ 0x5724;
                    break;
                case 216:
                    selected = (int) 1439604438401579556L ^ 0x7a23;
                    break;
                case 217:
                    selected = 0xd9d ^ 0xd6f;
                    break;
                case 218:
                    selected = (int) -7149150326082220041L ^ 0x4fcf;
                    break;
                case 219:
                    selected = 0x794e ^ (int) -2118597046586803882L;
                    break;
                case 220:
                    selected = 0x121f ^ (int) 7339328407047508728L;
                    break;
                case 221:
                    selected = 0x3947 ^ (int) 8869460714415208806L;
                    break;
                case 222:
                    selected = 0x4983 ^ 0x49a7;
                    break;
                case 223:
                    selected = 0xc6d ^ (int) 8710159028786826348L;
                    break;
                case 224:
                    selected = (int) -7328754803155113337L ^ 0x6ac5;
                    break;
                case 225:
                    selected = 0x5166 ^ 0x51c5;
                    break;
                case 226:
                    selected = 0x7784 ^ (int) -4172958734093355257L;
                    break;
                case 227:
                    selected = (int) -3982272854849739340L ^ 0x2566;
                    break;
                case 228:
                    selected = (int) 9126329892206544398L ^ 0x658;
                    break;
                case 229:
                    selected = 0x5cd2 ^ (int) -7132595460539130750L;
                    break;
                case 230:
                    selected = 0x4bf ^ (int) 2923403789631226881L;
                    break;
                case 231:
                    selected = 0x242f ^ 0x241c;
                    break;
                case 232:
                    selected = 0x6796 ^ (int) -3879707137445697595L;
                    break;
                case 233:
                    selected = (int) -2785782879869724643L ^ 0x1865;
                    break;
                case 234:
                    selected = 0x124b ^ 0x1274;
                    break;
                case 235:
                    selected = 0x5d9d ^ 0x5dc9;
                    break;
                case 236:
                    selected = 0x4caf ^ 0x4c66;
                    break;
                case 237:
                    selected = (int) -937310225042483763L ^ 0x5516;
                    break;
                case 238:
                    selected = 0x74fc ^ (int) -8416587031873817360L;
                    break;
                case 239:
                    selected = 0x5f0c ^ 0x5fb4;
                    break;
                case 240:
                    selected = 0x1880 ^ (int) 9169694974403418145L;
                    break;
                case 241:
                    selected = (int) -4867805660001048555L ^ 0x68e5;
                    break;
                case 242:
                    selected = (int) 5362002863574770143L ^ 0x619e;
                    break;
                case 243:
                    selected = (int) -23902128657384703L ^ 0x3b7e;
                    break;
                case 244:
                    selected = 0x4a59 ^ (int) 1206889521027762727L;
                    break;
                case 245:
                    selected = (int) 4499832013338977573L ^ 0x25d8;
                    break;
                case 246:
                    selected = 0x7f05 ^ 0x7fc1;
                    break;
                case 247:
                    selected = 0x159b ^ 0x15a9;
                    break;
                case 248:
                    selected = 0xa9d ^ 0xa89;
                    break;
                case 249:
                    selected = (int) -6494959650792788400L ^ 0x2e72;
                    break;
                case 250:
                    selected = 0x7877 ^ 0x7864;
                    break;
                case 251:
                    selected = 0x357e ^ (int) -5658152128628115972L;
                    break;
                case 252:
                    selected = (int) 2616797705141233970L ^ 0x2908;
                    break;
                case 253:
                    selected = 0x61f0 ^ (int) -2345346185666993874L;
                    break;
                case 254:
                    selected = 0x35fd ^ (int) -6060134082254195226L;
                    break;
                default:
                    selected = 0x7562 ^ 0x75df;
                    break;
            }
            // The offset is subtracted from both parts of seed to form the two starting keys.
            final int offset = selected;

            // One masked part of seed minus the offset, brought back into range by a single
            // addition of 256. For example, a masked value of 10 with an offset of 40 gives -30,
            // which becomes 226.
            int evenKey = ((short) seed & ((int) 4357103622958356412L ^ 0x1743)) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // The odd lane works the same way but shifts a second masked part of seed down before
            // subtracting. For example, 200 minus an offset of 40 gives 160, with no wrap needed.
            int oddKey = (((short) seed & ((int) -477530711830550492L ^ 0xd7db)) >>> (0x101c ^ 0x1014)) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions each run their own rolling key.
            for (int position = 0; position < chars.length; position++) {
                // Positions alternate between the two lanes, so positions 0, 2 and 4 share evenKey
                // while 1, 3 and 5 share oddKey.
                final int lane = position % (0x7b32 ^ (int) 5699636646509574960L);
                final char current = chars[position];
                if (lane == 0) {
                    // XORs with the current lane key. The key is then rotated and mixed with the
                    // character just decoded, so each next key depends on decoded output and
                    // positions must be processed strictly in order.
                    chars[position] = (char) (current ^ evenKey);
                    // The rotation is a right shift ORed with a left shift; the final mask trims
                    // the bits the left shift pushes out, keeping the key within its fixed width.
                    evenKey = ((evenKey >>> (0x980 ^ (int) -7212628297744643709L)
                            | evenKey << ((int) -6341299031045548838L ^ 0x54df)) ^ chars[position])
                            & (0x62c4 ^ 0x623b);
                } else {
                    // Mirrors the even branch with its own shifts and mask, so the two lanes never
                    // feed into each other's keys.
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> (0x527a ^ (int) -4003861091351244167L)
                            | oddKey << (0x287e ^ (int) 143080298526025851L)) ^ chars[position])
                            & ((int) -7968911913323050371L ^ 0x4a82);
                }
            }

            // The decoded text passes through the cell-22 site before caching. A linkage failure
            // there leaves the slot null, so a later call decodes again.
            decodedStrings[index] = newStringSite(new String(chars));
        }
        return decodedStrings[index];
    }

    /**
     * Cell 13 receives this codec, the writer, the collection and the context. The static types
     * must match encodeAllType exactly, hence Collection<?> as the third argument and the
     * statement form for the void return.
     */
    private static void encodeAllSite(final Object receiver, final BsonWriter writer, final Collection<?> collection, final EncoderContext restrictions) {
        Linkage$ linkage_$ = Linkage$.cells.get(13);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(13, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", encodeAllType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(13, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, writer, collection, restrictions);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType encodeAllType() {
        return MethodType.methodType(void.class, new Class[]{Object.class, BsonWriter.class, Collection.class, EncoderContext.class});
    }

    /**
     * Cell 14 takes the writer as Object to match voidObjectType, a shape shared by cells 14, 18,
     * 20, 24, 28 and 31.
     */
    private static void beginEncodeSite(final Object writer) {
        Linkage$ linkage_$ = Linkage$.cells.get(14);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(14, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(14, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(writer);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType voidObjectType() {
        return MethodType.methodType(void.class, new Class[]{Object.class});
    }

    /**
     * Cell 15 takes the collection as Object and returns the Iterator that encode then walks
     * through cells 16 and 17.
     */
    private static Iterator iteratorSite(final Object collection) {
        Linkage$ linkage_$ = Linkage$.cells.get(15);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(15, null, $);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage_$.get()).getTarget().invokeExact(collection);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType iteratorType() {
        return MethodType.methodType(Iterator.class, new Class[]{Object.class});
    }

    /**
     * Cell 16 is evaluated before each nextSite call in encode, and the loop ends on the first
     * false.
     */
    private static boolean hasNextSite(final Object iterator) {
        Linkage$ linkage_$ = Linkage$.cells.get(16);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(16, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBooleanType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(16, null, $);
            }
        }
        try {
            return (boolean) ((CallSite) linkage_$.get()).getTarget().invokeExact(iterator);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 17 returns the next element. The (Object) cast on the result fixes invokeExact's return
     * type to Object, matching objectObjectType.
     */
    private static Object nextSite(final Object iterator) {
        Linkage$ linkage_$ = Linkage$.cells.get(17);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(17, null, $);
            }
        }
        try {
            return (Object) ((CallSite) linkage_$.get()).getTarget().invokeExact(iterator);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Shape (Object)Object, used only by cell 17.
     */
    private static MethodType objectObjectType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class});
    }

    /**
     * Cell 18 writes a null value for a null element; nothing else about the element reaches the
     * writer.
     */
    private static void writeNullSite(final Object writer) {
        Linkage$ linkage_$ = Linkage$.cells.get(18);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(18, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(18, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(writer);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 19 receives the wrapped element codec, not this instance, as its receiver, followed by
     * the writer, the element and the context.
     */
    private static void encodeElementSite(final Object receiver, final BsonWriter writer, final Object value, final EncoderContext restrictions) {
        Linkage$ linkage_$ = Linkage$.cells.get(19);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(19, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", encodeElementType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(19, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, writer, value, restrictions);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Matches encodeAllType except that the third parameter is Object, because single elements
     * rather than collections pass through here.
     */
    private static MethodType encodeElementType() {
        return MethodType.methodType(void.class, new Class[]{Object.class, BsonWriter.class, Object.class, EncoderContext.class});
    }

    /**
     * Cell 20 runs only after hasNextSite reports false; an exception from any element leaves it
     * unrun.
     */
    private static void endEncodeSite(final Object writer) {
        Linkage$ linkage_$ = Linkage$.cells.get(20);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(20, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(20, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(writer);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 21 is called only from decodeString, which modifies the returned array in place.
     */
    private static char[] charsSite(final Object receiver) {
        Linkage$ linkage_$ = Linkage$.cells.get(21);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCharsType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(21, null, $);
            }
        }
        try {
            return (char[]) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType objectCharsType() {
        return MethodType.methodType(char[].class, new Class[]{Object.class});
    }

    /**
     * Cell 22 produces the String that decodeString caches in decodedStrings.
     */
    private static String newStringSite(final Object receiver) {
        Linkage$ linkage_$ = Linkage$.cells.get(22);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(22, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectStringType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(22, null, $);
            }
        }
        try {
            return (String) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 23 is called by decodeCollection with this codec as receiver; decodeCollection then
     * fills whatever it returns, so the result must accept the add calls made through cells 27 and
     * 29.
     */
    private static Collection newCollectionSite(final Object receiver) {
        Linkage$ linkage_$ = Linkage$.cells.get(23);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCollectionType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(23, null, $);
            }
        }
        try {
            return (Collection) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType objectCollectionType() {
        return MethodType.methodType(Collection.class, new Class[]{Object.class});
    }

    /**
     * Cell 24 runs once per decodeCollection call, before the first token is read.
     */
    private static void beginDecodeSite(final Object reader) {
        Linkage$ linkage_$ = Linkage$.cells.get(24);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(24, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(24, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(reader);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 25 shares objectTokenType with cell 26 but keeps its own cell; its result is compared
     * against END_OF_DOCUMENT to end the loop.
     */
    private static BsonType nextTokenSite(final Object reader) {
        Linkage$ linkage_$ = Linkage$.cells.get(25);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTokenType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(25, null, $);
            }
        }
        try {
            return (BsonType) ((CallSite) linkage_$.get()).getTarget().invokeExact(reader);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType objectTokenType() {
        return MethodType.methodType(BsonType.class, new Class[]{Object.class});
    }

    /**
     * Cell 26's result is compared against NULL to choose between the null path and the element
     * codec.
     */
    private static BsonType peekTokenSite(final Object reader) {
        Linkage$ linkage_$ = Linkage$.cells.get(26);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(26, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTokenType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(26, null, $);
            }
        }
        try {
            return (BsonType) ((CallSite) linkage_$.get()).getTarget().invokeExact(reader);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * A separate cell from addSite (cell 29) even though both share objectObjectBooleanType, so
     * the null path links on its own the first time a NULL element appears.
     */
    private static boolean addNullSite(final Object collection, final Object value) {
        Linkage$ linkage_$ = Linkage$.cells.get(27);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectBooleanType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(27, null, $);
            }
        }
        try {
            return (boolean) ((CallSite) linkage_$.get()).getTarget().invokeExact(collection, value);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    private static MethodType objectObjectBooleanType() {
        return MethodType.methodType(boolean.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 28 advances the reader past a NULL value that was added without decoding.
     */
    private static void skipNullSite(final Object reader) {
        Linkage$ linkage_$ = Linkage$.cells.get(28);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(28, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(28, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(reader);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 29 adds each value the element codec decoded; its boolean result is discarded by the
     * caller.
     */
    private static boolean addSite(final Object collection, final Object value) {
        Linkage$ linkage_$ = Linkage$.cells.get(29);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", objectObjectBooleanType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(29, null, $);
            }
        }
        try {
            return (boolean) ((CallSite) linkage_$.get()).getTarget().invokeExact(collection, value);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Cell 30 receives the wrapped element codec as receiver, together with the reader and the
     * context, and returns the decoded element.
     */
    private static Object decodeElementSite(final Object receiver, final BsonReader reader, final Context restrictions) {
        Linkage$ linkage_$ = Linkage$.cells.get(30);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(30, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeElementType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(30, null, $);
            }
        }
        try {
            return (Object) ((CallSite) linkage_$.get()).getTarget().invokeExact(receiver, reader, restrictions);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * An Object receiver, a BsonReader and a Context, returning Object; this matches decodeType in
     * every position except the return type.
     */
    private static MethodType decodeElementType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, BsonReader.class, Context.class});
    }

    /**
     * Cell 31 is the highest cell in use. cells has exactly 32 slots, so adding a site needs a
     * larger array.
     */
    private static void endDecodeSite(final Object reader) {
        Linkage$ linkage_$ = Linkage$.cells.get(31);
        if (linkage_$ == null) {
            try {
                linkage_$ = Linkage$.keep(31, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (final LinkageError $) {
                linkage_$ = Linkage$.keep(31, null, $);
            }
        }
        try {
            ((CallSite) linkage_$.get()).getTarget().invokeExact(reader);
        } catch (final Throwable $) {
            throw Linkage$.pass($);
        }
    }

    /**
     * Holds one link outcome per cell: either a resolved value or the LinkageError from resolving
     * it. An entry is never replaced once stored.
     */
    private static final class Linkage$ {

        /**
         * 32 slots indexed by the cell numbers 0 through 31 used by the helpers above; an index of
         * 32 or more throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(32);
        final Object value;
        /**
         * The callers of keep pass null for whichever of value and error does not apply, so get
         * returns value only when no error was stored.
         */
        final LinkageError error;

        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new entry only if the cell is still empty, and the re-read
         * returns whichever entry won. Threads racing on first use therefore all end up with the
         * same site or the same error.
         */
        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored error on every call instead of retrying the link.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with (lookup, name, type) and accepts the result only if it is
         * a CallSite whose target type equals boot[2], the requested type. Errors pass through
         * unchanged. Any other Throwable, including the ClassCastException and
         * WrongMethodTypeException raised here, is wrapped in BootstrapMethodError.
         */
        static Object site(final MethodHandle booter, final Object... boot) {
            try {
                final Object site = booter.invokeWithArguments(boot);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // MethodType.equals needs every parameter type and the return type to match
                // exactly; a handle adapted with asType in resolveHandle meets this.
                if (!((CallSite) site).getTarget().type().equals(boot[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (final Error $) {
                throw $;
            } catch (final Throwable $) {
                throw new BootstrapMethodError($);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, then
         * invokes it with boot. The result goes through an identity handle for boot[2], taken as a
         * Class, which converts it to that type. Failures other than Error become
         * BootstrapMethodError.
         */
        static Object constant(final MethodHandle booter, final Object... boot) {
            try {
                if (booter.type().parameterCount() < 2
                        || booter.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) boot[2])
                        .invoke(booter.invokeWithArguments(boot));
            } catch (final Error $) {
                throw $;
            } catch (final Throwable $) {
                throw new BootstrapMethodError($);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as it
         * is. Otherwise the default IncompatibleClassChangeError is replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError according to the exception
         * type. The cause is set to the original cause, or to the exception itself when it has
         * none.
         */
        static LinkageError failure(final ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError $ = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                $ = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                $ = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                $ = new NoSuchFieldError(exception.getMessage());
            }
            $.initCause(exception.getCause() == null ? exception : exception.getCause());
            return $;
        }

        /**
         * The cast to T is erased, so the Throwable is thrown as it is while the compiler infers T
         * as RuntimeException at each call. The RuntimeException return type lets callers write
         * throw pass(...) and end the branch.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable $) throws T {
            throw (T) $;
        }
    }
}
