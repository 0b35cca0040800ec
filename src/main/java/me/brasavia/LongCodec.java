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
 * Codec for Long values. Every read, write and conversion goes through a call site that is linked
 * on first use and cached in Linkage.cells, one fixed slot per helper.
 */
public class LongCodec implements Codec {
    /**
     * Writes the value as a primitive long. toLong converts it through slot 2, then writeValue
     * sends it to the writer through slot 0.
     */
    public void encode(BsonWriter output, Long object, EncoderContext context) {
        // The value goes through toLong before writeValue, so both helper call sites must be
        // linkable before anything is written.
        writeValue(output, toLong(object));
    }

    /**
     * A ConstantCallSite's target can never be replaced. A handle that is not a MethodHandle
     * throws ClassCastException here.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    @Override
    public Class<Long> getEncoderClass() {
        return Long.class;
    }

    /**
     * readValue consumes input before toBoxedLong links slot 3. If slot 3 fails to link, the
     * reader has already advanced.
     */
    public Long decode_2(BsonReader input, Context context) {
        return toBoxedLong(readValue(input));
    }

    // The tag picks a static, a virtual or a special lookup.
    public static Object resolveHandle(Object tag, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The tag must be a boxed Integer. 134 selects findStatic and 16485 selects findVirtual.
        // Any other value falls to findSpecial, the only branch that uses caller.
        return (Integer)tag == 134 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (Integer)tag == 16485 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }

    // parts: owner class, method name, descriptor, tag, lookup, call-site type
    public static Object buildHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // parts[3] must be decimal text. Otherwise Integer.parseInt throws NumberFormatException,
        // which is unchecked and leaves the catch unchanged.
        try {
            // The lookup's string form must name a class Class.forName can load. That class
            // supplies the loader for the descriptor and the caller for findSpecial. asType then
            // adapts the handle to the call-site type, so the later invokeExact matches.
            return ((MethodHandle)resolveHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (Throwable e) {
            // Precise rethrow passes the exception on unchanged while the method declares only the
            // three checked types.
            throw e;
        }
    }

    /**
     * The class has no instance fields, so every instance shares the static cells.
     */
    public LongCodec() {
        // Every construction runs the init call site. Only the first one pays for bootstrapping
        // it.
        init();
    }

    /**
     * Passes this codec as the first argument to slot 6, typed as Object to match decodeValueType.
     */
    @Override
    public Object decode(BsonReader input, Context context) {
        return decodeValue(this, input, context);
    }

    /**
     * Slot 7 receives the codec, writer, value and context in this order, and the order must match
     * encodeValueType.
     */
    @Override
    public void encode(BsonWriter output, Object object, EncoderContext context) {
        // A non-Long object fails here with ClassCastException, before any linking.
        encodeValue(this, output, (Long)object, context);
    }

    // Bootstrap: the hex text holds Base64 of XOR-masked call-site data.
    public static Object O00O00OO0OOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // A non-hex pair throws NumberFormatException. site turns it into BootstrapMethodError,
        // and the failure is then cached.
        for(int i = 0; i < ((String)encoded).length(); i += 2) {
            // Each pair of hex digits becomes one char. With an odd length, the last single digit
            // is parsed alone.
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
        }
        // Malformed Base64 throws IllegalArgumentException. Linkage.site wraps it in
        // BootstrapMethodError, so the cell caches it as a link failure.
        byte[] data = Base64.getDecoder().decode(builder.toString());
        // XOR keeps the length, so plain lines up with data byte for byte.
        byte[] plain = new byte[data.length];
        byte[] key = {
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        };
        for(int i = 0; i < data.length; ++i) {
            // The key repeats every key.length bytes, so with 16 bytes, byte 17 uses key[1].
            byte mask = key[i % key.length];
            plain[i] = (byte)(data[i] ^ mask);
        }
        // Six slots, in the order buildHandle reads them: four from the split text, then the
        // lookup and the call-site type.
        Object[] parts = new Object[6];
        // The split limit of 4 lets the fourth field keep any later separators. Fewer than four
        // pieces makes arraycopy throw. new String uses the platform default charset.
        System.arraycopy(new String(plain).split("MV1gNmPY", 4), 0, parts, 0, 4);
        // The split fills only slots 0 to 3, so slots 4 and 5 overwrite nothing.
        parts[4] = lookup;
        parts[5] = type;
        // asType in buildHandle has already given the target the requested type, so the type check
        // in site passes.
        return toCallSite(buildHandle(parts));
    }

    /**
     * Sends one long to output through slot 0. Later calls reuse the cached site, or rethrow the
     * cached error without linking again.
     */
    private static void writeValue(Object output, long value) {
        Object current;
        // Each helper owns one fixed slot from 0 to 7, and slot 1 holds the bootstrap handle
        // itself. A new helper needs a new index and a larger cells array.
        Linkage linked = Linkage.cells.get(0);
        current = linked;
        // This check takes no lock, so two threads can both run the bootstrap. keep stores only
        // the first result.
        if (linked == null) {
            try {
                // Only LinkageError is caught. site turns every other failure into
                // BootstrapMethodError, and a failed bootstrapHandle rethrows its cached
                // LinkageError, so every failure gets cached in this slot.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a61394a6430793762473773397738792f324574706e69465631515a2f554a5072394950544f46684c615a34687a4571546f4e67554d62715457716c5331534850507854566e2f38616b37797a5759726d77644c70423737414656456e56517871616b484e673d3d", writeValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }

            current = linked;
        }

        // invokeExact needs the static call type (Object, long)void, which writeValueType
        // declares. That is why output is typed Object.
        try {
            ((CallSite)((Linkage)current).get()).getTarget().invokeExact(output, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Every helper calls this before linking its own slot. A cached failure here is thrown inside
     * the helper's try, so the helper caches it in its own slot as well.
     */
    private static MethodHandle bootstrapHandle() {
        Object current;
        Linkage linked = Linkage.cells.get(1);
        current = linked;
        if (linked == null) {
            try {
                // This must name this class's own bootstrap method with exactly bootstrapType.
                // Renaming it or changing its signature breaks every slot.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(LongCodec.class, "O00O00OO0OOO", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // The failure is converted so the slot can hold it as the LinkageError the JVM
                // itself would raise.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }

            current = linked;
        }

        return (MethodHandle)((Linkage)current).get();
    }

    /**
     * (Object, Object, Object)Object: the lookup, the hex text and the call-site type, in the
     * order site passes them.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Must match the (Object, long)void call in writeValue exactly.
     */
    private static MethodType writeValueType() {
        Class[] parameters = new Class[]{Object.class, Long.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * encode calls this before writeValue, so a failure here leaves the writer untouched.
     */
    private static long toLong(Object value) {
        Object current;
        Linkage linked = Linkage.cells.get(2);
        current = linked;
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49717352656765686247373473334e7376306c5176336d744b585a356c4746763866707059723162654b51652b774256524a31554b4c6258636c586753564f45474a4e574c5233314f413d3d", toLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }

            current = linked;
        }

        try {
            // The (long) cast is part of invokeExact's call type and must match toLongType.
            // Casting to Long would throw WrongMethodTypeException.
            return (long)((CallSite)((Linkage)current).get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toLongType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Long.TYPE, parameters);
    }

    /**
     * Boxes through slot 3. The (Long) cast in the call matches toBoxedLongType.
     */
    private static Long toBoxedLong(long value) {
        Object current;
        Linkage linked = Linkage.cells.get(3);
        current = linked;
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "49717352656765686247373473334e7376306c5176336d744b585a356c487468382b6861544c646a533967766841704c634f56484b645033586e5777415847494a7131495630616a616a76537977356b6e304e4e73486e3555773d3d", toBoxedLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }

            current = linked;
        }

        try {
            // The boxed Long cast must match toBoxedLongType's return type exactly.
            return (Long)((CallSite)((Linkage)current).get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toBoxedLongType() {
        Class[] parameters = new Class[]{Long.TYPE};
        return MethodType.methodType(Long.class, parameters);
    }

    /**
     * The reader keeps its own static type BsonReader, as readValueType declares.
     */
    private static long readValue(BsonReader input) {
        Object current;
        Linkage linked = Linkage.cells.get(4);
        current = linked;
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a61394a6430793762473773397738792f324574325869464b46526d676b49773073734f5a4a3944546241737277523054616842622f4836636c586753564f45474a4e505630536f496d7a36363135746f6b5174324765464b43746d2f543077304e4a77544a346555746c34685663724766596b53744c4c446d53665130327765666c54", readValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }

            current = linked;
        }

        try {
            // The (long) cast makes the call's return type match readValueType.
            return (long)((CallSite)((Linkage)current).get()).getTarget().invokeExact(input);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType readValueType() {
        Class[] parameters = new Class[]{BsonReader.class};
        return MethodType.methodType(Long.TYPE, parameters);
    }

    /**
     * Runs slot 5 with no arguments. Every constructor calls this.
     */
    private static void init() {
        Object current;
        Linkage linked = Linkage.cells.get(5);
        current = linked;
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a61394a6430793762473773397738792f324574325869465631526d2f554a5072363050544f466855715a34687a4571546f4e67554d617463457a6859564b6d65506f6f4b326141577a483430314a546941593076775763566e786e6f46315a7271344c", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }

            current = linked;
        }

        try {
            ((CallSite)((Linkage)current).get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * codec is typed Object both here and in decodeValueType, so the static call type matches.
     */
    private static Long decodeValue(Object codec, BsonReader input, Context context) {
        Object current;
        Linkage linked = Linkage.cells.get(6);
        current = linked;
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a61394a6430793762473773397738792f324574325869465679735a2f554a503073734f5a4a39445462417372775230546168415671373663573642647a576c4a6139496430793762473773397738792f6d4653325166365679746d676b4a50304b31774d2b46684c646c3438537432544f4a685a656e385558433748697a47422f70584b32614350552b76725138342b474a3369443672534864496f326f76302f4a525a4f706a533967766841704c635077374e4b656f", decodeValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }

            current = linked;
        }

        try {
            return (Long)((CallSite)((Linkage)current).get()).getTarget().invokeExact(codec, input, context);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType decodeValueType() {
        Class[] parameters = new Class[]{Object.class, BsonReader.class, Context.class};
        return MethodType.methodType(Long.class, parameters);
    }

    private static void encodeValue(Object codec, BsonWriter output, Long value, EncoderContext context) {
        Object current;
        Linkage linked = Linkage.cells.get(7);
        current = linked;
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4a61394a6430793762473773397738792f324574325869465679735a2f554a503073734f5a4a39445462417470415230546168415671373663573642647a576c4a6139496430793762473773397738792f6d4574706e69465631515a2f554a5072394950544f46684c615a3438537478534c74734c2f50385557542b596e4b484c2f4572646b7a69595758702f46467775783473786766365679735a676b4a50304e4a774f506834554c393572536c32655a51384e71756c43673d3d", encodeValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }

            current = linked;
        }

        try {
            ((CallSite)((Linkage)current).get()).getTarget().invokeExact(codec, output, value, context);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType encodeValueType() {
        Class[] parameters = new Class[]{Object.class, BsonWriter.class, Long.class, EncoderContext.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    // Caches each linked call site, or the error that linking it raised.
    private static final class Linkage {
        /**
         * Every keep in this class sets exactly one of value and error.
         */
        final Object value;
        final LinkageError error;
        /**
         * Eight slots cover indices 0 to 7.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps the first entry stored. A thread that loses the race returns the
            // winner's entry, so all callers share one call site or one error. A failure is never
            // retried, and each later call rethrows it.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is thrown again as the same instance on every call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * args are the lookup, the hex text and the requested type, in bootstrapType's order.
         * args[2] is the type the target must have.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                // The target must have exactly the requested type, args[2]. Without this check a
                // mismatch would only surface later as a failed invokeExact.
                if (!(made instanceof CallSite)) {
                    // This and the exception below are not Errors, so the catch further down wraps
                    // them in BootstrapMethodError.
                    throw new ClassCastException();
                } else if (!((CallSite)made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                // Errors, LinkageError included, pass out unwrapped.
                throw error;
            } catch (Throwable thrown) {
                // The wrapper is a LinkageError, which the helpers catch and cache in their slot.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * The bootstrap must take at least two parameters, the first a Lookup. args[2] is the
         * Class the result is converted to.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError cause is reused as it is. Otherwise the exception type maps to the
            // matching Error, with IncompatibleClassChangeError as the fallback.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            } else {
                LinkageError e = new IncompatibleClassChangeError(ex.getMessage());
                // The three checked types are distinct, so at most one of these replacements
                // applies.
                if (ex instanceof IllegalAccessException) {
                    e = new IllegalAccessError(ex.getMessage());
                }

                if (ex instanceof NoSuchMethodException) {
                    e = new NoSuchMethodError(ex.getMessage());
                }

                if (ex instanceof NoSuchFieldException) {
                    e = new NoSuchFieldError(ex.getMessage());
                }

                // The cause keeps the original reflective failure, or its own cause when it has
                // one.
                e.initCause(ex.getCause() == null ? ex : ex.getCause());
                return e;
            }
        }

        /**
         * T is inferred as RuntimeException, so any Throwable, checked ones included, is rethrown
         * unwrapped and undeclared. The method never returns. The return type only lets callers
         * write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    }
}
