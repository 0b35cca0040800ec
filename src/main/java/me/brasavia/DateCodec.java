/*
 * Encodes and decodes java.util.Date values for a BSON writer and reader. Every operation on the
 * writer, reader or date goes through a call site that is resolved on first use rather than called
 * directly. Each private static helper checks its own slot in the shared Linkage.cells array; when
 * the slot is empty it runs the bootstrap O0OO0000OOOO with a lookup, an encoded description and
 * the expected MethodType, then caches either the resulting ConstantCallSite or the LinkageError.
 * The bootstrap turns the description into lookup fields, and resolveHandle and findHandle locate
 * the member and adapt it to the expected type.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class DateCodec implements Codec
{
    /**
     * Converts the date to a long through the site in slot 2, then hands the writer and that long
     * to the site in slot 0; the two sites are linked independently, so either can fail on its
     * own.
     */
    public void encode(BsonWriter writer, Date value, EncoderContext encoderContext) {
        long millis = DateCodec.toMillis(value);
        DateCodec.writeMillis((Object)writer, millis);
    }
    
    @Override
    public void encode(BsonWriter writer, Object value, EncoderContext encoderContext) {
        // Passes this codec as the first argument, so the target linked in slot 4 receives the
        // codec instance together with the writer, date and context; a non-Date value fails at the
        // cast before any linking happens.
        DateCodec.dispatchEncode(this, writer, (Date)value, encoderContext);
    }
    
    public Date decodeDate(BsonReader reader, Context decoderContext) {
        // The long comes from the site in slot 5, which is applied to the reader; the decoder
        // context is not used on this path.
        return new Date(DateCodec.readMillis((Object)reader));
    }
    
    @Override
    public Object decode(BsonReader reader, Context decoderContext) {
        // Delegates to the site in slot 6 with this codec, the reader and the context; the target
        // must return a Date, because readDateType declares Date as its return type.
        return DateCodec.dispatchDecode(this, reader, decoderContext);
    }
    
    @Override
    public Class<Date> getEncoderClass() {
        return Date.class;
    }
    
    /**
     * Calls the site cached in slot 0, which takes (Object, long) and returns void; a thread that
     * finds the slot empty links it, and Linkage.keep settles any race between threads.
     */
    private static void writeMillis(final Object o, final long n) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d487246624b496a494b2f554a764137627752687447315132302f335a51364f6c77507752584545596252745474356b67786b6975663037736d4d314c6857614b58712f61616f7745505444434978704f5246357358524a756a576a45513269337862784f6e563659673d3d", writeMillisType()), null);
            }
            catch (LinkageError error) {
                // A failed link is stored instead of retried, so every later call to this helper
                // rethrows the same error from Linkage.get.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            // Rethrows whatever the target throws without wrapping it, including checked
            // exceptions, through Linkage.pass.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Resolves and caches in slot 1 the static bootstrap method that every other slot passes to
     * Linkage.site.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(DateCodec.class, "O0OO0000OOOO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Reflective failures are turned into the matching LinkageError so they can be
                // cached and rethrown like any other link failure.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linkage.get();
    }
    
    /**
     * Bootstrap type (Object, Object, Object) returning Object; its order matches the lookup,
     * description and type that Linkage.site supplies.
     */
    private static MethodType bootstrapType() {
        final Class[] array = new Class[3];
        array[0] = Object.class;
        array[1] = Object.class;
        array[2] = Object.class;
        return MethodType.methodType(Object.class, array);
    }
    
    /**
     * Must equal the target type checked in Linkage.site and the exact argument shape used at the
     * invokeExact call in writeMillis; any difference raises WrongMethodTypeException.
     */
    private static MethodType writeMillisType() {
        final Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = Long.TYPE;
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Shares toMillisType with readMillis, so the sites in slots 2 and 5 are both (Object)
     * returning long, even though they are linked from different descriptions.
     */
    private static long toMillis(final Object o) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e33366459656b674e616a4c596f52724e5334417a6a6c6270324f2f4479616b307869705a7951615a4a385a553468346e58316f692f5a357045344e4b436d6862432f664d66513d", toMillisType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            // The (long) cast makes the call's symbolic return type long, which invokeExact needs
            // in order to match the site type exactly.
            return (long)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType toMillisType() {
        final Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(Long.TYPE, array);
    }
    
    /**
     * Every construction invokes the no-argument target in slot 3, but that target is linked only
     * once for all instances.
     */
    public DateCodec() {
        initialize();
    }
    
    private static void initialize() {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d487246624b496a494b2f554a764137627752687932315132302b495a51364f6c337a7752584545487252745474356b67786b69756631386a3056784242363062532b6b4d496745644b586a414b4e7947324e34725177716a30534c4e6a6d626c6e7232", initLinkageType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * No parameters and a void return, matching the argument-free invokeExact in initialize.
     */
    private static MethodType initLinkageType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }
    
    // Bootstrap: decodes the hex/Base64 description, XORs it with the key and resolves the described handle.
    public static Object O0OO0000OOOO(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder sb = new StringBuilder();
        // Walks the description two characters at a time, parses each chunk as a number and
        // appends it as a char, producing the text that is Base64-decoded next.
        for (int i = 0x2740 ^ 0x2740, n = 2; i < ((String)o2).length(); i += n) {
            sb.append((char)Integer.parseInt(((String)o2).substring(i, Math.min(i + (0x4595 ^ (int) -3192341786869611113L), ((String)o2).length())), 0x38b8 ^ 0x38a8));
        }
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        // array receives the decoded result, and array2 is the repeating key that the following
        // assignments fill one byte at a time.
        final byte[] array = new byte[decode.length];
        final byte[] array2 = new byte[0x2ae0 ^ (int) -7996986293470876944L];
        array2[(int) 1147978117508235288L ^ 0x17] = (byte)(0xfffff9dd ^ 0x626);
        array2[(int) 9168770843470231692L ^ 0x788d] = (byte)(0x297c ^ (int) -156188306785162909L);
        array2[0x6e6f ^ (int) 7018928957777014374L] = (byte)((int) 1876992122435948302L ^ 0x4f42);
        array2[(int) 1910663102668501761L ^ 0x730c] = (byte)((int) -1699744993997979696L ^ 0x7f9b);
        array2[(int) 4013808321508156087L ^ 0x22b3] = (byte)(0xffffd5c0 ^ 0x2a07);
        array2[0x2331 ^ (int) -2460466255685999821L] = (byte)(0xffffcc53 ^ 0x33b8);
        array2[0x315d ^ (int) 1723492061451137361L] = (byte)((int) -6887672489468486351L ^ 0x1d70);
        array2[0x7a63 ^ (int) 7356547523642686061L] = (byte)((int) 1618729201987235311L ^ 0x2dbe);
        array2[0x7af5 ^ 0x7afe] = (byte)(0x5d4b ^ (int) 8398613341064420673L);
        array2[(int) -6602505077833857258L ^ 0x71c] = (byte)(0xffff8531 ^ (int) -8777676700658926863L);
        array2[(int) -3860842481440496148L ^ 0x65ea] = (byte)(0x37c4 ^ (int) 7842749074364184453L);
        array2[0x1cac ^ (int) -5657865177568109399L] = (byte)(0xc1f ^ (int) -234535150283649974L);
        array2[(int) 7735461646008603852L ^ 0x54c4] = (byte)((int) 6145171617216489760L ^ 0xffff9687);
        array2[0x52fa ^ (int) -7356016249073020166L] = (byte)(0x1089 ^ (int) -1502750434861772588L);
        array2[0x6bd7 ^ (int) 1891433009370917840L] = (byte)((int) -8175923057748050040L ^ 0xffff8049);
        // Each decoded byte is XORed with the key byte at j modulo the key length, so the key
        // repeats; once j reaches the key length, key byte 0 is used again.
        for (int j = 0x3edc ^ (int) -5199896723215860004L; j < decode.length; ++j) {
            final byte b = array2[j % array2.length];
            array[j] = (byte)(decode[j] ^ b);
        }
        // Builds the string with the platform default charset.
        final String s = new String(array);
        final Object[] array3 = new Object[0x6f07 ^ 0x6f01];
        // Splits the decoded text on the literal separator with a limit and copies a run of the
        // fields into array3; the next two lines add the caller's lookup and the expected type in
        // their own slots.
        System.arraycopy(s.split("Q5dDLcxZ", (int) 326454799107117597L ^ 0x5219), (int) -7199930119559814914L ^ 0x60fe, array3, (int) -2960659718936181341L ^ 0x45a3, 0x38e6 ^ (int) 8188181976742639842L);
        array3[0x1cc8 ^ (int) -4911938613630985012L] = o;
        array3[(int) -2226438671752491613L ^ 0xda6] = o3;
        // The resolved handle is wrapped in a ConstantCallSite, so its target never changes after
        // linking.
        return toCallSite(resolveHandle(array3));
    }
    
    public static Object toCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    public static Object findHandle(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        // Chooses the lookup by the integer kind code: one code selects findStatic, another
        // selects findVirtual, and every other code selects findSpecial with o6 as the special
        // caller; o must be an Integer for the unboxing cast.
        return (((int)o == (0x418d ^ 0x412b)) ? ((MethodHandles.Lookup)o2).findStatic((Class)o3, (String)o4, (MethodType)o5) : (((int)o == (0x64e8 ^ 0x4c45)) ? ((MethodHandles.Lookup)o2).findVirtual((Class)o3, (String)o4, (MethodType)o5) : ((MethodHandles.Lookup)o2).findSpecial((Class)o3, (String)o4, (MethodType)o5, (Class)o6)));
    }
    
    public static Object resolveHandle(final Object[] os) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Loads the owner class, builds the method type from its descriptor with the class
            // loader of a named class, and loads the special-caller class even for static and
            // virtual lookups, so a missing class fails here whatever the kind; asType then adapts
            // the handle to the expected type.
            return ((MethodHandle)findHandle(Integer.parseInt((String)os[0x23fe ^ (int) 2303435134583448573L]), os[0x5517 ^ 0x5513], Class.forName((String)os[0x78e ^ (int) -693426820741068914L]), os[0x3c13 ^ (int) -2261498352350774254L], MethodType.fromMethodDescriptorString((String)os[0x3c48 ^ 0x3c4a], Class.forName(os[0x6efd ^ 0x6ef9].toString()).getClassLoader()), Class.forName(os[0x1752 ^ 0x1756].toString()))).asType((MethodType)os[(int) 16083093450424099L ^ 0x7f26]);
        }
        catch (Throwable e) {
            throw e;
        }
    }
    
    /**
     * Linked in slot 4 with writeDateType, so the call site takes the codec as Object followed by
     * the typed writer, date and context.
     */
    private static void dispatchEncode(final Object o, final BsonWriter o2, final Date o3, final EncoderContext o4) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d487246624b496a494b2f554a764137627752687442497632302f3347673778364150774f6734455961706f6536394d70433062704d6b767232346b476d536647564f49654a313944617a43593678764e796f2f6944637632692b495a513778364879504f6e4545487373534c3651776947554f385a7741716d73334b6e364f4b5861484c344d304e615363414b3176626963306a5478786d4772335a47364f6c337a774f67344548725153554e41706b51523070654d416f334962656d48506243773d", writeDateType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(o, o2, o3, o4);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType writeDateType() {
        final Class[] array = new Class[4];
        array[0] = Object.class;
        array[1] = BsonWriter.class;
        array[2] = Date.class;
        array[3] = EncoderContext.class;
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Uses slot 6; slot 5 belongs to readMillis, so the slot numbers do not follow declaration
     * order.
     */
    private static Date dispatchDecode(final Object o, final BsonReader o2, final Context o3) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d487246624b496a494b2f554a764137627752687442497632302f3347673778364150774f6734455961706f6536394d70433062706349767232346b476d536647564f49654a313944617a43593678764e796f2f6944637632692b49476e474f6c337a775251344548725274554e737769475678385a7741725739754a7a534e504847596176646b626f365866504246446e73657932307630436d4c50794333786d4f316669676e66723838613434376c6d416c68657376754642776532584b62673d3d", readDateType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            // The (Date) cast fixes the symbolic return type to Date, matching readDateType
            // exactly for invokeExact.
            return (Date)((CallSite)linkage.get()).getTarget().invokeExact(o, o2, o3);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType readDateType() {
        final Class[] array = new Class[3];
        array[0] = Object.class;
        array[1] = BsonReader.class;
        array[2] = Context.class;
        return MethodType.methodType(Date.class, array);
    }
    
    /**
     * Uses the same (Object) returning long type as toMillis, applied to the reader instead of a
     * date.
     */
    private static long readMillis(final Object o) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d487246624b496a494b2f554a7641376277516579784976327a43494767364f364879504f6e4545596374745474356b67786b697566302b7057736c447a43504f45754362614945644b586a414b4e7947324e34735177716a30534c4e6a6d626c6e7a304f33493d", toMillisType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (long)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    // Lazily linked call sites, one slot per site; a linkage failure is kept and rethrown.
    private static final class Linkage
    {
        /**
         * One element per call site, indexed by the constants 0 to 6 used by the helpers; an
         * element stays null until that site is first linked.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet lets only the first result into an empty slot; the value is read back
         * afterwards, so racing threads all use the stored winner rather than their own result.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        /**
         * A cached failure is thrown again on every call, so a failed link never falls through to
         * use a null value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * array is (lookup, description, expected type); the bootstrap's result must be a CallSite
         * whose target type equals array[2].
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                // Non-Error failures, including the ClassCastException and
                // WrongMethodTypeException thrown above, become BootstrapMethodError, a
                // LinkageError that callers catch and cache.
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * If the cause is already a LinkageError it is returned directly; otherwise the exception
         * type is mapped to a LinkageError subtype, with IncompatibleClassChangeError as the
         * default, and the original cause or exception is kept as the cause.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            Object error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            LinkageError initCause;
            if (ex.getCause() == null) {
                initCause = (LinkageError)error;
                initCause.initCause(ex);
            }
            else {
                initCause = (LinkageError)error;
                initCause.initCause(ex.getCause());
            }
            return initCause;
        }
        
        static {
            cells = new AtomicReferenceArray<Linkage>(7);
        }
        
        /**
         * Requires a handle whose first of at least two parameters is a Lookup, invokes it with
         * array, and passes the result through an identity handle of the class in array[2], which
         * casts it to that class.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
         * clause; the RuntimeException return type lets callers write throw Linkage.pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
    }
}
