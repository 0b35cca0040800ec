/*
 * Turns a spawn-position packet into a BlockPos stored in position, reaching the packet's
 * coordinates and its own accept logic through lazily linked method handles. Each private helper
 * owns one Linkage slot: 0, 2 and 3 hold the X, Y and Z readers, 1 holds the bootstrap handle, 4
 * holds the constructor's no-argument call and 5 holds the dispatch used by accept(Object). On
 * first use a helper passes bootstrapHandle(), the class lookup, an encoded string and its
 * expected type to Linkage.site. bootstrap decodes the string into lookup parts, resolveHandle and
 * findHandle produce a handle, and wrap pins it in a ConstantCallSite. Slots are shared by all
 * instances, and once filled they never change, whether with a site or with an error.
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

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnPosition;

public class SpawnPositionHandler extends AbstractSpawnPosition
{
    /**
     * Linked into slot 4 with type ()void and invoked with no arguments on every construction. A
     * cached linkage failure is rethrown each time, and anything the target throws passes out
     * unchanged through pass.
     */
    private static void init()
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
            try
            {
                // The type handed to site here must equal the one used by invokeExact below.
                // Otherwise site rejects the result with WrongMethodTypeException, which is an
                // Error and so stays unwrapped.
                linked = Linkage.keep(4, Linkage.site(SpawnPositionHandler.bootstrapHandle(), MethodHandles.lookup(), "71664e4a706a4e55595953686e4b32724d543950712f545a5634555a456b2b6c347361743153382f4d4e54302b4147445933524e76356e4730745576507a4455394b596f2b686c4d5a71506e6f4e4450564668577a6172774c7638416231576835732b6b", SpawnPositionHandler.initType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown)
        {
            // pass throws the original Throwable itself, unwrapped, even when it is checked.
            throw Linkage.<RuntimeException> pass(thrown);
        }
    }

    /**
     * Shares slot 1 with every other helper, so the bootstrap method is looked up once for the
     * whole class, no matter which helper runs first.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
            try
            {
                // findStatic requires bootstrap's declared signature to equal bootstrapType()
                // exactly, so changing either one alone breaks all six slots at once.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SpawnPositionHandler.class, "bootstrap", SpawnPositionHandler.bootstrapType()), null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        return (MethodHandle) linked.get();
    }

    /**
     * Describes bootstrap as three Object parameters returning Object, which is the shape
     * findStatic matches.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The ()void type that slot 4's call site must have, matching the parameterless invokeExact in
     * init.
     */
    private static MethodType initType()
    {
        Class<?>[] parameters =
        {};
        return MethodType.methodType(void.class, parameters);
    }

    // Caches each resolved call site (or its linkage failure) by slot.
    private static final class Linkage
    {
        /**
         * Six slots, one for each of the five linked helpers plus the bootstrap handle. A new
         * helper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * The first entry stored in a slot wins, and a losing thread adopts it, so concurrent
         * first calls still agree on one site or one error.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * Either returns the linked object or rethrows the cached LinkageError. The cached entry
         * is never retried.
         */
        Object get()
        {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * Calls bootstrap with (lookup, encoded text, expected type) and accepts only a CallSite
         * whose target type equals that expected type.
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                // Checked and runtime exceptions from bootstrap, such as ClassNotFoundException or
                // a Base64 IllegalArgumentException, are wrapped so that only Errors come out of
                // site.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Rejects any bootstrap handle that does not take a Lookup first and at least two
         * parameters. The result is then converted through identity on the Class found at
         * arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective failure into the matching LinkageError subclass and falls back to
         * IncompatibleClassChangeError. The types tested are siblings, so at most one replaces the
         * default. A cause that is already a LinkageError is returned directly.
         */
        static LinkageError failure(ReflectiveOperationException thrown)
        {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so the throw rethrows whatever Throwable it is given.
         * The RuntimeException return type lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }

    /**
     * Forwards the handler and the packet through slot 5, typed (Object,
     * PacketPlayOutSpawnPosition)void. accept(Object) reaches the packet-handling logic by this
     * route.
     */
    private static void dispatch(Object p0, PacketPlayOutSpawnPosition p1)
    {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
            try
            {
                linked = Linkage.keep(5, Linkage.site(SpawnPositionHandler.bootstrapHandle(), MethodHandles.lookup(), "71664e4a706a4e55595953686e4b32724d543950712f536d4b50706d62552f61764a445572306b394b74436c395153764a6c5a756a4a76447939644b4f31665871764d543554744c626f2b7868507a386131384d2f726267417268355644473136716e50715441674876697638784f614f6b4e35706165437a75702b4278484c712b554f766a394e627448376f505038566b55703170486456764e6a4554513d", SpawnPositionHandler.dispatchType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(5, null, error);
            }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown)
        {
            throw Linkage.<RuntimeException> pass(thrown);
        }
    }

    /**
     * Must stay in step with dispatch's parameter declarations, because the site type is checked
     * against this and the invokeExact call relies on it.
     */
    private static MethodType dispatchType()
    {
        Class<?>[] parameters =
        { Object.class, PacketPlayOutSpawnPosition.class };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * (Object)int is shared by all three coordinate readers. Each one has its own slot and its own
     * encoded string, but they all use this one type.
     */
    private static MethodType getterType()
    {
        Class<?>[] parameters =
        { Object.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 0 reads one coordinate from the object passed in. The first call links the slot, and
     * later calls go straight to the cached site.
     */
    private static int getX(Object p0)
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
            try
            {
                linked = Linkage.keep(0, Linkage.site(SpawnPositionHandler.bootstrapHandle(), MethodHandles.lookup(), "71764d543544744c626f2b7868507a386131344d2f726267417268345644473136716e5071544579452f536e2f54656c4a55743067373259382f785752536e576b64304172794a36626f796277387658536a7458736f333441594e6a6445322f6d63656b72797845", SpawnPositionHandler.getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(0, null, error);
            }
        try
        {
            // The (int) cast is part of the invokeExact call's type. Leaving it out would change
            // the expected return type and make the call throw at run time.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown)
        {
            throw Linkage.<RuntimeException> pass(thrown);
        }
    }

    /**
     * Same pattern as getX, but in slot 2, linked from its own encoded string.
     */
    private static int getY(Object p0)
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
            try
            {
                linked = Linkage.keep(2, Linkage.site(SpawnPositionHandler.bootstrapHandle(), MethodHandles.lookup(), "71764d543544744c626f2b7868507a386131344d2f726267417268345644473136716e5071544579452f536e2f54656c4a55743067373259382f785752536e576b64304172794a37626f796277387658536a7458736f333441594e6a6445322f6d63656b72797845", SpawnPositionHandler.getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown)
        {
            throw Linkage.<RuntimeException> pass(thrown);
        }
    }

    /**
     * Same pattern again, in slot 3. Each coordinate links independently, so one failing does not
     * stop the others from linking.
     */
    private static int getZ(Object p0)
    {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
            try
            {
                linked = Linkage.keep(3, Linkage.site(SpawnPositionHandler.bootstrapHandle(), MethodHandles.lookup(), "71764d543544744c626f2b7868507a386131344d2f726267417268345644473136716e5071544579452f536e2f54656c4a55743067373259382f785752536e576b64304172794a34626f796277387658536a7458736f333441594e6a6445322f6d63656b72797845", SpawnPositionHandler.getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown)
        {
            throw Linkage.<RuntimeException> pass(thrown);
        }
    }

    /**
     * Builds the handle from the pieces that bootstrap placed in the array: a kind parsed from
     * text, the lookup, the owning class, the name, a method type built with a named class's
     * loader, and the caller class. It then adapts the handle with asType to the call-site type.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try
        {
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[0xac3 ^ (int) -1437081389928281408L]), args[(int) -2056850367651495750L ^ 0x40be], Class.forName((String) args[(int) -6480813652017398618L ^ 0x3ca6]), args[(int) -464856697131741290L ^ 0x4f97], MethodType.fromMethodDescriptorString((String) args[0x6a8d ^ (int) 8768045567210187407L], Class.forName(args[0x412c ^ 0x4128].toString()).getClassLoader()), Class.forName(args[(int) -9029366345459794886L ^ 0x7c3e].toString()))).asType((MethodType) args[(int) 3745080356760459117L ^ 0x1768]);
        }
        catch (Throwable e)
        {
            // A precise rethrow: e is effectively final, so only the checked exceptions that the
            // try body can raise escape, as declared.
            throw e;
        }
    }

    // Picks a static, virtual or special lookup depending on the handle kind.
    public static Object findHandle(Object kind, Object lookup, Object refc, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException
    {
        // Chooses findStatic or findVirtual when kind equals one of two constants, and otherwise
        // findSpecial. Only findSpecial uses caller, as the class it checks special access
        // against.
        return ((Integer) kind).intValue() == (0xfe8 ^ 0xe1b) ? ((MethodHandles.Lookup) lookup).findStatic((Class) refc, (String) name, (MethodType) type) : (((Integer) kind).intValue() == (0x559e ^ 0x19d0) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) refc, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) refc, (String) name, (MethodType) type, (Class) caller));
    }

    // Decodes the hex and Base64 text, XORs it with the key and links the resulting handle.
    public static Object bootstrap(Object lookup, Object encoded, Object argument) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        StringBuilder builder = new StringBuilder();
        // Each pass reads a two-character slice, or one character at the end via Math.min, parses
        // it as one number and appends it as a char. This rebuilds the text that goes to the
        // Base64 decoder.
        for (int i = 0x157f ^ 0x157f; i < ((String) encoded).length(); i += 2)
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) 5230288826630411806L ^ 0x161c), ((String) encoded).length())), (int) -2089267689880000018L ^ 0x69fe));
        byte[] data = Base64.getDecoder().decode(builder.toString());
        byte[] result = new byte[data.length];
        // The key is set entry by entry. An index left unassigned stays zero and passes its data
        // byte through unchanged.
        byte[] key = new byte[0x2bca ^ 0x2bda];
        key[0x1edb ^ 0x1ed0] = (byte) ((int) 9127414693571341346L ^ 0xffffd3b8);
        key[0x7cce ^ 0x7ccd] = (byte) ((int) -7033302349300877337L ^ 0xffffc82d);
        key[(int) -7312872112878773641L ^ 0x1a77] = (byte) ((int) -5265292676948810440L ^ 0xffffdafc);
        key[(int) -5763767985776857661L ^ 0x6dc1] = (byte) ((int) 5305831954132763573L ^ 0x3d2);
        key[0x4fb3 ^ (int) -2758816871867199564L] = (byte) ((int) -1332720165741121695L ^ 0xffffd08b);
        key[(int) -2721096785446551802L ^ 0x3f0c] = (byte) (0x114a ^ 0xffffeed7);
        key[0x52f2 ^ 0x52fa] = (byte) ((int) 6217952466567180677L ^ 0xffffce57);
        key[(int) 857983205582571526L ^ 0x802] = (byte) ((int) -2734235279383576293L ^ 0x414d);
        key[0x2281 ^ (int) 1010906628553187980L] = (byte) ((int) 7126223094871519534L ^ 0x715e);
        key[(int) 6642046904697902124L ^ 0x5423] = (byte) (0x59e2 ^ 0xffffa679);
        key[0x28b0 ^ 0x28b5] = (byte) ((int) 6176206561271117104L ^ 0x7512);
        key[(int) -1611955170978015772L ^ 0x55e8] = (byte) ((int) 6763957000184282638L ^ 0x3e11);
        key[0x370b ^ 0x3705] = (byte) ((int) -4753879560825597301L ^ 0x12f4);
        key[0x7329 ^ 0x7320] = (byte) (0x2d56 ^ 0xffffd2a0);
        key[(int) 2490510818936888398L ^ 0x1c4f] = (byte) ((int) -7006886307565644564L ^ 0xffffab7a);
        // Byte i is combined with key[i % key.length], so the key repeats over data of any length.
        for (int i = (int) 737707169058659877L ^ 0x1e25; i < data.length; i++)
        {
            byte keyByte = key[i % key.length];
            result[i] = (byte) (data[i] ^ keyByte);
        }
        Object[] args = new Object[(int) -7302672471788868607L ^ 0x2c07];
        // The text is decoded with the platform default charset and split with a limit. The pieces
        // are copied into the front of args, and too few pieces make arraycopy throw, which site
        // then wraps.
        System.arraycopy(new String(result).split("nfI5VMUK", 0x2426 ^ 0x2422), 0x1a0f ^ (int) -3533551130078340593L, args, 0x1769 ^ 0x1769, 0x3edd ^ 0x3ed9);
        // Supplying the caller's lookup lets resolveHandle search with this class's access rights
        // rather than public access only.
        args[0x4e95 ^ 0x4e91] = lookup;
        args[(int) -3674806462640530286L ^ 0x5c97] = argument;
        // resolveHandle has already adapted the handle to the requested type, so the site check in
        // Linkage.site passes when the encoded parts agree with that type.
        return SpawnPositionHandler.wrap(SpawnPositionHandler.resolveHandle(args));
    }

    /**
     * A ConstantCallSite keeps its target for good, which is what lets each slot be cached after a
     * single bootstrap.
     */
    public static Object wrap(Object handle)
    {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Each new handler runs init. Only the first construction in the class's lifetime does the
     * linking work.
     */
    public SpawnPositionHandler()
    {
        SpawnPositionHandler.init();
    }

    /**
     * A packet of any other type fails the cast with ClassCastException before dispatch is
     * reached.
     */
    @Override
    public void accept(Object packet)
    { SpawnPositionHandler.dispatch(this, (PacketPlayOutSpawnPosition) packet); }

    /**
     * Reads X, Y and Z from packet.position through three separately linked readers, in that
     * order, and replaces position with a new BlockPos. If any reader throws, position keeps its
     * previous value.
     */
    public void accept(PacketPlayOutSpawnPosition packet)
    { position = new BlockPos(SpawnPositionHandler.getX(packet.position), SpawnPositionHandler.getY(packet.position), SpawnPositionHandler.getZ(packet.position)); }
}
