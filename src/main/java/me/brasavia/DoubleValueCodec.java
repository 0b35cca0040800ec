/*
 * Encodes and decodes DoubleValue objects for BSON readers and writers, but every read, write and
 * dispatch runs through call sites that are linked at run time instead of through direct calls.
 * Each private site method checks a slot in Linkage.cells. On first use it passes a hex string and
 * an expected MethodType to the static bootstrap method, which resolves a MethodHandle and wraps
 * it in a ConstantCallSite. The slot then keeps the site or the linkage error, so later calls
 * reuse the site or rethrow the same error. Slot 1 holds the bootstrap handle itself; slots 0 and
 * 2 to 5 hold call sites.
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

public class DoubleValueCodec implements Codec {

    /**
     * A ConstantCallSite's target can never be replaced. The cast throws ClassCastException if the
     * argument is not a MethodHandle.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    @Override
    public Object decode(BsonReader input, Context context) {
        // Passes this codec as the first argument because decodeType reserves an Object slot for
        // the receiver ahead of the reader and context.
        return decodeSite(this, input, context);
    }

    // vals: [0] class name, [1] member name, [2] descriptor, [3] lookup mode, [4] lookup, [5] call site type
    public static Object resolveHandle(Object[] vals) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The mode arrives as decimal text in the decoded string; for example "302" parses to 302,
        // which findHandle turns into a findStatic lookup.
        int mode = Integer.parseInt((String) vals[3]);
        MethodHandles.Lookup lookup = (MethodHandles.Lookup) vals[4];
        Class<?> clazz = Class.forName((String) vals[0]);
        String name = (String) vals[1];
        // The lookup's toString is treated as a class name, and that class's loader resolves the
        // types named in the descriptor.
        MethodType type = MethodType.fromMethodDescriptorString((String) vals[2], Class.forName(vals[4].toString()).getClassLoader());
        Class<?> lookupClass = Class.forName(vals[4].toString());
        // asType adapts the found handle to the call site type in vals[5]; it throws
        // WrongMethodTypeException when no conversion between the two types exists.
        MethodHandle handle = ((MethodHandle) findHandle(mode, lookup, clazz, name, type, lookupClass)).asType((MethodType) vals[5]);
        return handle;
    }

    public static Object findHandle(Object modeObj, Object lookup, Object classObj, Object nameObj, Object type, Object lookupClassObj) throws IllegalAccessException, NoSuchMethodException{
        // The int passed from resolveHandle is boxed to Integer on the way in, so this cast
        // unboxes it.
        int mode = (int)modeObj;
        MethodHandles.Lookup lookuptypes = (MethodHandles.Lookup)lookup;
        Class<?> clazz = (Class<?>)classObj;
        String name = (String) nameObj;
        MethodType type2 = (MethodType) type;
        Class<?> lookupClass = (Class<?>) lookupClassObj;
        // Any mode other than these two values falls through to findSpecial, which needs the
        // lookup to have private access in lookupClass.
        if(mode == 302){
            return lookuptypes.findStatic(clazz, name, type2);
        }
        else{
            if(mode == 13495){
                return lookuptypes.findVirtual(clazz, name, type2);
            }
            else{
                return lookuptypes.findSpecial(clazz, name, type2, lookupClass);
            }
        }
    }

    public void encode(BsonWriter out, DoubleValue value, EncoderContext context) {
        // Reads the double through slot 3 and writes it through slot 2. Value is not checked for
        // null before the read site runs.
        writeDouble(out, readFirst(value));
    }

    public DoubleValue decode_2(BsonReader input, Context context) {

        // The value comes from the call site in slot 4; its type accepts any Object source.
        double factor = readSecond(input);

        return new DoubleValue(factor);
    }

    @Override
    public Class<DoubleValue> getEncoderClass() {
        return DoubleValue.class;
    }

    // Bootstrap: hex text -> Base64 -> XOR with the key, then split into the member description
    public static Object O00O00OO0OO00O00OOO0(Object obj, Object data, Object method) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder b = new StringBuilder();
        // For example, "4142" yields the chars 'A' (0x41) and 'B' (0x42). With an odd length, the
        // last digit is parsed on its own.
        for (int i = 0; i < ((String)data).length(); i += 2) {
            b.append((char) Integer.parseInt(((String)data).substring(i, Math.min(i + 2, ((String)data).length())), 16));
        }
        byte[] decode = Base64.getDecoder().decode(b.toString());
        byte[] code = new byte[decode.length];
        // XOR key
        byte[] secret = new byte[0x10];
        secret[0x0] = (byte) 0x00;
        secret[0x1] = (byte) 0x00;
        secret[0x2] = (byte) 0x00;
        secret[0x3] = (byte) 0x00;
        secret[0x4] = (byte) 0x00;
        secret[0x5] = (byte) 0x00;
        secret[0x6] = (byte) 0x00;
        secret[0x7] = (byte) 0x00;
        secret[0x8] = (byte) 0x00;
        secret[0x9] = (byte) 0x00;
        secret[0xa] = (byte) 0x00;
        secret[0xb] = (byte) 0x00;
        secret[0xc] = (byte) 0x00;
        secret[0xd] = (byte) 0x00;
        secret[0xe] = (byte) 0x00;
        secret[0xf] = (byte) 0x00;
        for (int i = 0; i < decode.length; i++) {
            // The index wraps at 16, so byte 17 uses secret[1].
            byte keypart = secret[i % secret.length];
            code[i] = (byte) (decode[i] ^ keypart);
        }
        Object[] vals = new Object[6];
        // The limit of 4 keeps any further separators inside the last field. Fewer than four parts
        // make arraycopy throw. The String is built with the platform default charset.
        System.arraycopy(new String(code).split("ga9RDb1D", 0x4), 0x0, vals, 0x0, 0x4);
        vals[0x4] = obj;
        vals[0x5] = method;
        Object callsite = toCallSite(resolveHandle(vals));
        return callsite;
    }

    @Override
    public void encode(BsonWriter out, Object value, EncoderContext context) {
        // Throws ClassCastException when the value is not a DoubleValue.
        encodeSite(this, out, (DoubleValue) value, context);
    }

    private static DoubleValue decodeSite(Object instance, BsonReader input, Context context) {

        Linkage linkage = Linkage.cells.get(0);
        // Two threads can both see null here and both run the bootstrap. keep stores only the
        // first result, and both threads then use that stored result.
        if (linkage == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "764756483369702b4c4d6976756c394e6455564e325a34774a76304152774c706b353867544773364d7647774f5476324c546b4a77726d7a4142672b62574f766730514c67777367416375352f774d5a4c57747335627377574a304152333370374f42664d78524654646e6854316d43414468396c75656341686c305a6d6667734734613248383559756e733446387a4644704e70754577557073445a53694a734c555a48545635614b62674c796143663064396c705067587a4e724d575833364649743048354d664a586f36566f3d", decodeType());
                linkage = Linkage.keep(0, site, null);
            } catch (LinkageError e) {
                // Caching the error makes every later call rethrow it without running the
                // bootstrap again. site wraps other throwables as BootstrapMethodError, which is a
                // LinkageError.
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static types to match decodeType exactly, which is why
            // the result is cast to DoubleValue.
            return (DoubleValue)((CallSite)linkage.get()).getTarget().invokeExact(instance, input, context);
        } catch (Throwable e) {
            // Rethrows the target's exception unchanged, checked ones included, without wrapping.
            throw Linkage.pass(e);
        }
    }

    private static MethodHandle bootstrapHandle() {
        
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // bootstrapType's three Object parameters and Object return must match the
                // bootstrap method's signature, or findStatic throws NoSuchMethodException.
                MethodHandle handle = MethodHandles.lookup().findStatic(DoubleValueCodec.class, "O00O00OO0OO00O00OOO0", bootstrapType());
                linkage = Linkage.keep(1, handle, null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError so they can be cached like
                // the other slots' errors.
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        // Throws the cached error if the lookup failed.
        return (MethodHandle)linkage.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{ Object.class, Object.class, Object.class});
    }

    private static MethodType decodeType() {
        return MethodType.methodType(DoubleValue.class, new Class[]{ Object.class, BsonReader.class, Context.class});
    }

    private static void writeDouble(Object out, double value) {

        // The call's static types (Object, double) returning void must match writeDoubleType, or
        // invokeExact throws WrongMethodTypeException.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "764756483369702b4c4d6976756c394e64555579326546505766312f4f414c70374a39664d3274464d746e685a77694c485577766c35696e4852557662306235704749463179687064505359736c343463303472774c5a68554f414c616e7a6937654e625257343d", writeDoubleType());
                linkage = Linkage.keep(2, site, null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(out, value);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType writeDoubleType() {
        return MethodType.methodType(void.class, new Class[]{ Object.class, double.class });
    }

    private static double readFirst(Object source) {

        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "764756483369702b4c4d6976756c394e64555579707034775766312f4f414b57753746574c68396f4d394b325a52336b4c6d51347737757856693466614450532b536b7431533478482b4b2b3453744e614434376f773d3d", readDoubleType());
                linkage = Linkage.keep(3, site, null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            // The double cast makes this invocation's return type match readDoubleType.
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(source);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType readDoubleType() {
        return MethodType.methodType(double.class, new Class[]{ Object.class });
    }

    private static double readSecond(Object source) {

        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "764756483369702b4c4d6976756c394e6455564e707034775759494152774c706b2b4167544774464d7162685a77694c485577766c3569694368302f546d336a7332774d31533478482b4b2b34537455636b356c392b68534c64422b54487956364f6c61", readDoubleType());
                linkage = Linkage.keep(4, site, null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        try {
            // Uses the same type as readFirst but its own slot, so the two sites are linked and
            // cached separately.
            return (double)((CallSite)linkage.get()).getTarget().invokeExact(source);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static void encodeSite(Object instance, BsonWriter out, DoubleValue value, EncoderContext context) {

        // The call passes the receiver, writer, value and context in the order encodeType
        // declares.
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "764756483369702b4c4d6976756c394e6455564e325a34774a76304152774c706b353867544773364d7647774f5476324c546b4a77374b7a4142672b62574f766730514c67777367416375352f774d5a4c57747335627377574a30414f414b576b2b416754477446546161654d436143414467436c75656341686c305a6d6667734734613248383559756e733443424d61305579707034775576346962574c4b7561594f456968674d71662b54316d43667a6743365a4f6649444e674931547873446b3739693035435a667635465a4a", encodeType());
                linkage = Linkage.keep(5, site, null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(instance, out, value, context);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType encodeType() {
        return MethodType.methodType(void.class, new Class[]{ Object.class, BsonWriter.class, DoubleValue.class, EncoderContext.class });
    }

    private static final class Linkage {

        /**
         * Six slots, indexed 0 to 5, one per linked item in this class.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(6);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet writes only into an empty slot, so the first stored Linkage wins. The
            // read returns whatever is stored, which may be another thread's result.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A failed linkage rethrows the same error object on every call.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * params are the lookup, the data string and the expected MethodType, in the bootstrap's
         * parameter order. That is why index 2 is compared with the target type.
         */
        static Object site(MethodHandle handle, Object... params) {
            try {
                Object site = handle.invokeWithArguments(params);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a site whose target type differs from the one requested, even when the
                // handle was resolved successfully.
                if (!((CallSite)site).getTarget().type().equals(params[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle handle, Object... params) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)params[2]).invoke(handle.invokeWithArguments(params));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned directly. Otherwise the exception
            // type picks the error, for example NoSuchMethodException becomes NoSuchMethodError,
            // and IncompatibleClassChangeError is the default.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the underlying cause when one exists, else the reflective
            // exception itself.
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        /**
         * T is inferred as RuntimeException at each call, so the compiler sees no checked
         * exception while the original throwable is thrown at run time. The return type lets
         * callers write throw so the compiler accepts the method's end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T)throwable;
        }
    }

}
