package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

class BsonTypeLinker
{
    /**
     * One slot per BsonType constant, sized from the runtime constant list; slots with no
     * assignment below stay zero, so a zero entry means "no case" for that constant.
     */
    static final int[] $SwitchMap$me$brasavia$verus$util$bson$BsonType = new int[bsonTypeArray().length];

    static {
        // Each entry has its own try so a constant missing at runtime skips only its own entry
        // instead of failing class initialization.
        try {
            $SwitchMap$me$brasavia$verus$util$bson$BsonType[switchIndexDocument(BsonType.DOCUMENT)] = 0x2bab ^ 0x2baa;
        }
        catch (NoSuchFieldError ex) {
            // constant not present at runtime
        }
        try {
            $SwitchMap$me$brasavia$verus$util$bson$BsonType[switchIndexArray(BsonType.ARRAY)] = 0x138e ^ (int) 1500997804737172364L;
        }
        catch (NoSuchFieldError ex) {
            // constant not present at runtime
        }
        try {
            $SwitchMap$me$brasavia$verus$util$bson$BsonType[switchIndexBinary(BsonType.BINARY)] = (int) 2068690308291377634L ^ 0x39e1;
        }
        catch (NoSuchFieldError ex) {
            // constant not present at runtime
        }
        try {
            $SwitchMap$me$brasavia$verus$util$bson$BsonType[switchIndexJavascriptWithScope(BsonType.JAVASCRIPT_WITH_SCOPE)] = 0x7724 ^ 0x7720;
        }
        catch (NoSuchFieldError ex) {
            // constant not present at runtime
        }
        // Runs after every switch-map entry is set, so that call site never sees a half-filled
        // map.
        staticInitSite();
    }

    /**
     * Picks the lookup kind from the code in n: one code gives findStatic, a second gives
     * findVirtual, and any other value gives findSpecial with o3 as the caller class. Arguments
     * arrive as Object and are cast, so a wrong type throws ClassCastException.
     */
    public static Object findMethodHandle(final Object n, final Object n2, final Object n3, final Object o, final Object o2, final Object o3) throws IllegalAccessException, NoSuchMethodException {
        if ((int)n == ((int) 6301315685838494808L ^ 0x1d11)) {
            return ((MethodHandles.Lookup)n2).findStatic((Class<?>)n3, (String)o, (MethodType)o2);
        }
        else if ((int)n == ((int) -6968865019383482613L ^ 0x5e51)) {
            return ((MethodHandles.Lookup)n2).findVirtual((Class<?>)n3, (String)o, (MethodType)o2);
        }
        else {
            return ((MethodHandles.Lookup)n2).findSpecial((Class<?>)n3, (String)o, (MethodType)o2, (Class<?>)o3);
        }
    }
    
    public static Object toConstantCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    // Bootstrap: decodes the hex/Base64/XOR-encoded site description and links a constant call site
    public static Object O0O0OO0OOOOO(final Object o, final Object obj, final Object o2) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0x43c3 ^ (int) 6824068404681393091L; i < ((String)obj).length(); i += 2) {
            // Reads two characters at a time; Math.min keeps an odd-length input from running
            // substring past the end, so the last chunk may be one character.
            sb.append((char)Integer.parseInt(((String)obj).substring(i, Math.min(i + (0x120b ^ (int) 3217089869465522697L), ((String)obj).length())), 0x635c ^ 0x634c));
        }
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] bytes = new byte[decode.length];
        final byte[] key = "KEY_PLACEHOLDER".getBytes();
        for (int j = 0x4dce ^ (int) 2249652033684524494L; j < decode.length; ++j) {
            // Key bytes are reused cyclically through j % key.length.
            final byte b = key[j % key.length];
            bytes[j] = (byte)(decode[j] ^ b);
        }
        final Object[] array = new Object[0x4deb ^ (int) -7497473934724411923L];
        // The split limit caps how many parts come back; the copied parts fill the leading slots,
        // and the caller's arguments go into their own slots after the copy.
        System.arraycopy(new String(bytes).split("rXH2IBqY", 0x3355 ^ 0x3351), (int) 4031494107774861849L ^ 0x4219, array, (int) -7626800923334916482L ^ 0x467e, (int) 971559501146640744L ^ 0x516c);
        array[(int) 6638625550929759560L ^ 0xd4c] = o;
        array[0x690e ^ 0x690b] = o2;
        // A ConstantCallSite's target can never be changed after linking.
        return toConstantCallSite(resolveHandle(array));
    }
    
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The descriptor is resolved with the named class's loader, and asType adapts the
            // handle to the MethodType stored in the array, so the call-site type check can match
            // exactly.
            return ((MethodHandle)findMethodHandle(Integer.parseInt((String)array[0x7ec ^ (int) 7713496465997301743L]), array[(int) 623730307664710406L ^ 0xb02], Class.forName((String)array[(int) -586408420546956226L ^ 0x343e]), array[0x1383 ^ (int) 80935390223012738L], MethodType.fromMethodDescriptorString((String)array[0x7809 ^ (int) -7743528956095072245L], Class.forName(array[0x670 ^ (int) 428921642069001844L].toString()).getClassLoader()), Class.forName(array[0x360f ^ 0x360b].toString()))).asType((MethodType)array[(int) -1169954872456361553L ^ 0x49aa]);
        }
        catch (Throwable t) {
            // Precise rethrow means only the declared checked exceptions reach here, and they
            // propagate unchanged.
            throw t;
        }
    }
    
    private static BsonType[] bsonTypeArray() {
        // Cell 0 caches the linked site. A linkage failure is cached as well, so later calls
        // rethrow the same error rather than linking again.
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6348593362504a733571774934734b7346367732686c496a566b2f594b73694e4e4c6939725861734e766b74595546497056504673794c2b6b2f464d6867724552567372536456723375705330373777584d775630327479643350394b7262744e4d664330676d734e766b7458465a50703157336a545448766130436b53482b4c317062636334707466733d", bsonTypeArrayType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the exact type () -> BsonType[], which site() has already checked
            // against bsonTypeArrayType().
            return (BsonType[])((CallSite)callSiteLinkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            // pass rethrows any Throwable, checked ones included, without wrapping.
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the bootstrap handle that every site shares.
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                // The name and the (Object, Object, Object) -> Object type must match the
                // bootstrap method exactly, or findStatic fails and that failure is cached in cell
                // 1.
                callSiteLinkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(BsonTypeLinker.class, "O0O0OO0OOOOO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinkage.get();
    }
    
    private static MethodType bootstrapType() {
        final Class<?>[] parameterTypes = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }
    
    private static MethodType bsonTypeArrayType() {
        return MethodType.methodType(BsonType[].class, new Class<?>[0]);
    }
    
    /**
     * Each switchIndex method owns its own cell (2 to 5) even where the encoded string is the
     * same. The returned index must be below the map length, or the store in the static block
     * throws.
     */
    private static int switchIndexDocument(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6348593362504a733571774934734b7346367732686c496a566b2f594b73694e4e4c6939725861734e766b74595546497056504673794c6e67506c516a526a61623074524d743559397074546f6276765961744c2f3139695144476e4c372f30", indexType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, linkageError);
            }
        }
        try {
            // The (Object) cast makes the call type (Object) -> int, which invokeExact needs to
            // match indexType().
            return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact((Object)o);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType indexType() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[] {Object.class});
    }
    
    private static int switchIndexArray(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6348593362504a733571774934734b7346367732686c496a566b2f594b73694e4e4c6939725861734e766b74595546497056504673794c6e67506c516a526a61623074524d743559397074546f6276765961744c2f3139695144476e4c372f30", indexType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact((Object)o);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static int switchIndexBinary(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6348593362504a733571774934734b7346367732686c496a566b2f594b73694e4e4c6939725861734e766b74595546497056504673794c6e67506c516a526a61623074524d743559397074546f6276765961744c2f3139695144476e4c372f30", indexType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact((Object)o);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static int switchIndexJavascriptWithScope(final Object o) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6348593362504a733571774934734b7346367732686c496a566b2f594b73694e4e4c6939725861734e766b74595546497056504673794c6e67506c516a526a61623074524d743559397074546f6276765961744c2f3139695144476e4c372f30", indexType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)callSiteLinkage.get()).getTarget().invokeExact((Object)o);
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static void staticInitSite() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6348593362504a733571774934734b734636784a686931634b552f594b73694e53376a4330676d734e766b74595546497056504673794b347664494a724462354c534e574d4e686f3334704a77624473594d74513447394c55544c6557506162534c724c", voidType()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }
    
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[0]);
    }
    
    // Lazily linked call site (or the error from linking it), one cell per site
    private static final class CallSiteLinkage
    {
        /**
         * Seven cells, indexed 0 to 6, each owned by one method; a new site needs a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells;
        final Object value;
        final LinkageError error;
        
        CallSiteLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static CallSiteLinkage keep(final int n, final Object o, final LinkageError linkageError) {
            // Under a race the first compareAndSet wins, and every caller returns the stored cell,
            // so all threads share one site or one error.
            CallSiteLinkage.cells.compareAndSet(n, null, new CallSiteLinkage(o, linkageError));
            return CallSiteLinkage.cells.get(n);
        }
        
        Object get() {
            Object o;
            if (this.error != null) {
                // The stored error is rethrown on every access.
                throw this.error;
            }
            else {
                o = this.value;
            }
            return o;
        }
        
        /**
         * Rethrows t unchecked. The RuntimeException return type only lets callers write "throw
         * pass(t)"; the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
        
        static Object site(final MethodHandle methodHandle, final Object... original) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(original);
                // Matches the JVM's own invokedynamic checks: the result must be a CallSite whose
                // target type equals the requested type in original[2].
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(original[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                // Errors pass through as they are, and anything else is wrapped in
                // BootstrapMethodError.
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                // Requires at least two parameters with a Lookup first. identity(array[2]).invoke
                // then casts the result to the expected type.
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
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned unchanged. Otherwise the later
            // checks override the IncompatibleClassChangeError default with the matching error
            // type.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError cause = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                cause = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                cause = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                cause = new NoSuchFieldError(ex.getMessage());
            }
            // The chain points at the underlying cause when there is one, otherwise at the
            // reflective exception itself.
            cause.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return cause;
        }
        
        static {
            cells = new AtomicReferenceArray<>(7);
        }
    }
}
