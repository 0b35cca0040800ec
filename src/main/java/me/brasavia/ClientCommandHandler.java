/*
 * Routes this handler's work through call sites that are linked on first use and then reused. Each
 * private helper checks its cell in Linkage.cells; if the cell is empty, it has bootstrap turn an
 * encoded string and an expected MethodType into a ConstantCallSite, stores the site or the
 * LinkageError, and calls the target with invokeExact. bootstrap decodes the string into fields,
 * and resolve and findHandle turn those fields into a MethodHandle adapted to the expected type.
 * The bootstrap handle is cached in cell 1 and shared by every site, so the constructor and both
 * accept overloads depend on it.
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

import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand.EnumClientCommand;

/**
 * Each instance links and runs the init site on construction, and each accepted packet sets the
 * inherited command field.
 */
public class ClientCommandHandler extends AbstractClientCommand {
    /**
     * Reads the decoded fields from os: a kind number as a string, the lookup, an owner class
     * name, a member name, a method descriptor and a caller class name. Descriptor types are
     * resolved with the class loader of a class named in os. The handle from findHandle is then
     * adapted with asType to the MethodType kept in os, and any parse, cast or lookup failure
     * propagates.
     */
    public static Object resolve(Object[] os) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) os[0x235c ^ (int) -7486606709687835809L]), os[0xcd ^ 0xc9], Class.forName((String) os[(int) -1082003189298886418L ^ 0x8ee]), os[(int) -3623463938252856395L ^ 0x23b4], MethodType.fromMethodDescriptorString((String) os[0xa15 ^ 0xa17], Class.forName(os[0x783a ^ 0x783e].toString()).getClassLoader()), Class.forName(os[(int) 2942711982614123213L ^ 0x12c9].toString())))
                    .asType((MethodType) os[0x110c ^ (int) -7883242919384051447L]);
        } catch (Throwable e) {
            // Precise rethrow lets a Throwable be rethrown here, because the try body can only
            // throw the declared checked exceptions or unchecked ones.
            throw e;
        }
    }

    /**
     * kind must be an Integer, or the cast throws ClassCastException. Two constants select
     * findStatic or findVirtual, and every other kind falls through to findSpecial, which uses
     * caller as the special caller class.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (Integer) kind == (0x5633 ^ (int) 6702003664602551785L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (Integer) kind == (0x24ba ^ (int) -4810512097647522179L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    @Override
    public void accept(Object packetPlayInClientCommand) {
        // A packet of any other class fails the cast before the cell 0 site is linked or called.
        dispatchAccept(this, (PacketPlayInClientCommand) packetPlayInClientCommand);
    }

    public ClientCommandHandler() {
        // The first construction links cell 2, and every construction invokes its no-argument
        // target again.
        init();
    }

    public void accept(PacketPlayInClientCommand packet) {
        // Java evaluates the array expression before the index, so commands() (cell 3) runs first,
        // then clientCommand (cell 5) and index (cell 4). An index outside the returned array
        // throws ArrayIndexOutOfBoundsException.
        this.command = ((ClientCommandType[]) commands())[index(clientCommand(packet))];
    }

    public static Object constantSite(Object object) {
        // A ConstantCallSite's target can never be replaced, so each cell links exactly one
        // handle.
        return new ConstantCallSite((MethodHandle) object);
    }

    // Decodes the hex/Base64 XOR-masked link descriptor and binds it as a constant call site.
    public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Characters are consumed two at a time, and each chunk is parsed with Integer.parseInt in
        // a fixed radix and appended as one char. Math.min clips the final chunk at the end of the
        // string, and a chunk that is not a valid number throws NumberFormatException.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0x7547 ^ 0x7547; i < ((String) encoded).length(); i += 2) {
            stringBuilder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + ((int) 822363508493522873L ^ 0x17bb), ((String) encoded).length())), (int) -7479860123519661739L ^ 0x4945));
        }
        // Malformed Base64 throws IllegalArgumentException, which Linkage.site wraps in
        // BootstrapMethodError.
        byte[] data = Base64.getDecoder().decode(stringBuilder.toString());
        byte[] out = new byte[data.length];
        // The key is filled slot by slot below, and the loop that follows applies it cyclically.
        byte[] key = new byte[0x72ca ^ 0x72da];
        key[0x6bfd ^ 0x6bfc] = (byte) ((int) -2535435085931346105L ^ 0x726);
        key[0x1ecb ^ (int) 5702041510367731401L] = (byte) (0xffffc7cf ^ 0x382b);
        key[(int) 4465539237806084767L ^ 0x1292] = (byte) (0xfffffda1 ^ 0x203);
        key[0x16a ^ (int) -2887899180485836447L] = (byte) (0xfffff7b5 ^ (int) -1199129936758044585L);
        key[0x2a61 ^ (int) -3867953319490082202L] = (byte) ((int) -4567078767263977739L ^ 0x6ed6);
        key[0x17 ^ (int) -6925732943457419241L] = (byte) (0xffff9bb7 ^ 0x6408);
        key[0x197b ^ 0x1978] = (byte) (0xffffd6cf ^ 0x2906);
        key[(int) 5275626956673536041L ^ 0x5020] = (byte) (0xffffa4ee ^ 0x5b0f);
        key[(int) -2304505376009088842L ^ 0x10b8] = (byte) ((int) 2792492688232968346L ^ 0x70aa);
        key[(int) -6990606646347006652L ^ 0x7d4c] = (byte) (0x7102 ^ (int) 1274898906525757729L);
        key[0x51e ^ (int) -6625020421680921327L] = (byte) (0x67b4 ^ (int) 6769145342152697786L);
        key[0x5848 ^ (int) 3851262260534073422L] = (byte) (0x70e1 ^ (int) -377108616898907977L);
        key[(int) -4718734603651639074L ^ 0x18db] = (byte) ((int) -2771814117214759173L ^ 0x5686);
        key[0x3027 ^ (int) 3810053191790243875L] = (byte) (0x6b70 ^ (int) -6861605976466756852L);
        key[0x475a ^ 0x4750] = (byte) (0x636b ^ (int) -8902581109905136894L);
        for (int i = 0x4683 ^ (int) 2452482375339230851L; i < data.length; i++) {
            // i % key.length repeats the key across data of any length, so slot 0 is reused
            // whenever i is a multiple of the key length.
            byte keyByte = key[i % key.length];
            out[i] = (byte) (data[i] ^ keyByte);
        }
        Object[] os = new Object[0x7c82 ^ (int) 2700500222533991556L];
        // new String(out) uses the platform default charset. The text is split on the separator
        // with a limit, and a fixed number of parts is copied into os, so too few parts throws
        // IndexOutOfBoundsException.
        System.arraycopy(new String(out).split("pJisn9kT", 0x28e1 ^ (int) -3733679503512164123L), 0x7997 ^ (int) -3379379387748025961L, os, 0x7b15 ^ (int) 4385420398175484693L, 0x2bde ^ (int) -5081874316161700902L);
        // Every caller passes MethodHandles.lookup() from this class, so the lookups in findHandle
        // run with this class's access rights.
        os[0x2d99 ^ (int) 3052808929466658205L] = lookup;
        // Storing the site's type lets resolve adapt the handle with asType to exactly the type
        // that invokeExact will use.
        os[0x5c46 ^ 0x5c43] = type;
        return constantSite(resolve(os));
    }

    private static void dispatchAccept(Object receiver, PacketPlayInClientCommand packet) {
        // Two threads may both find the cell empty and link concurrently. Linkage.keep keeps only
        // the first result, so every caller ends up using the same site.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3067544b70526b4c4e30315169316e544c75304151593952712f6b7a54526c734536355a306b2b53663047504561366744784e7653486541436f466c306b522b3951695870305557416774766a7779574c38395a594e6f436c71676143586c5152704d6668334b4e526a2f675762756254314947516b434b444a5a517a6c463339672b6e705255594f4664676a675350596378554e5a59336c494d56446a6761534c5659306a6d5841513d3d", acceptType()), null);
            } catch (LinkageError error) {
                // Caching the error makes every later call rethrow the same LinkageError instead
                // of linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, packet);
        } catch (Throwable thrown) {
            // The thrown value is rethrown unchanged, with checked exceptions unwrapped.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic demands an exact match, so bootstrapType must stay (Object, Object,
                // Object)Object.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ClientCommandHandler.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Linkage.failure converts reflective exceptions into a LinkageError so that cell
                // 1 can store them like other linkage failures.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType acceptType() {
        Class<?>[] parameters = { Object.class, PacketPlayInClientCommand.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void init() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3067544b70526b4c4e30315169316e544c753041506f38753149597a54526c734539465a72544474663047504561366744784e76534866524a713077375839426a3147722b544d4e484570516a31434a56496f5a574d38726a626f535244313347746c66", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static ClientCommandType[] commands() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3067544b70526b4c4e30315169316e544c753041506f38753149597a54575954624b355a6b6b724c513243474372432f4852456a526c43524934747a7a416c6c36306e4e6b6a41514d77785068422b4462744661506f354f712f6c4d54526b54624b355a306a4474667a36454561366744784e76534866595564513d", commandsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The cast is part of the invokeExact call's symbolic type and must match commandsType
            // exactly.
            return (ClientCommandType[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType commandsType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(ClientCommandType[].class, parameters);
    }

    private static int index(Object object) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "30515351357845554f455a416b77694564497844613830586762745343326438473734373053377955573355424a435a45427776616b32694259746c7a45524e3041794a7142495a636d5a4e6c415368624d7456594d73696936515248446848553673416b57366257317251453443674568773655326d49476f77357957516d6c6969556778554f4f42704974566a534f5a6342", indexType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            // The (int) cast gives the invokeExact call the int return type required by indexType.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType indexType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static PacketPlayInClientCommand.EnumClientCommand clientCommand(Object object) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "30515351357845554f455a416b77694564497844613830586762745343326438473734373053377955573355424a435a45427776616b32694259746c7a45524e3041794a7142495a4a6d6c4b6b676662612f5a52667655496c3664464667494c437130486833534e585766524249653748527369444643454735526c304239346a6a37636c69354f65584e4367674b4864504a636238596f696f6f5146444e4e563649476a323344586d71624a49713845543436536b6150486146767a31317630515866755459554a553061696a33544d4a734650773d3d", clientCommandType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The cast fixes the return type of the exact call so that it equals
            // clientCommandType.
            return (PacketPlayInClientCommand.EnumClientCommand) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType clientCommandType() {
        Class<?>[] parameters = { Object.class };
        return MethodType.methodType(PacketPlayInClientCommand.EnumClientCommand.class, parameters);
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown.
    private static final class Linkage {
        /**
         * Six cells: 0 holds the accept site, 1 the bootstrap handle, 2 init, 3 commands, 4 index
         * and 5 clientCommand. No code here ever clears a cell.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null lets the first writer win. Re-reading the cell gives a
            // losing thread the winner's entry rather than its own.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is rethrown on every get, so a failed site keeps failing the same
            // way.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are (lookup, encoded string, expected MethodType). A result that is not a
         * CallSite, or one whose target type differs from arguments[2], is rejected. Errors pass
         * through unchanged, and every other Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires at least two parameters with a Lookup first; otherwise it throws
                // BootstrapMethodError.
                if (!(bootstrap.type().parameterCount() >= 2) || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result is passed through an identity handle for the class taken
                // from arguments, and invoke converts the value to that class.
                return MethodHandles.identity((Class<?>) arguments[0x3c3d ^ 0x3c3f]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is. Otherwise the exception type picks the
            // error, so IllegalAccessException("x") becomes IllegalAccessError("x"), and types
            // with no mapping, such as ClassNotFoundException, become
            // IncompatibleClassChangeError.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The underlying cause is kept when there is one; otherwise the reflective exception
            // itself becomes the cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call, and the erased cast checks nothing,
            // so checked exceptions leave callers that do not declare them. The RuntimeException
            // return type only lets callers write throw.
            throw (T) thrown;
        }
    }
}
