package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.minecraft.server.v1_8_R3.Block;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.IBlockData;

@O00OO0O00OO00OO0O0O0(type=O0O0O00OOOO0O0O0O000.SPEED, subType="X",
                      friendlyName="Speed", version=O000O000O00.RELEASE, maxViolations=25, logData=true)
public class O0OOOOOOOO000000 extends OO00O0O0OOO00O0OO0 {

    private static void site$98(Object receiver, Consumer consumer) {
        // Each site owns its own cell, numbered one above the site's suffix. Sites with the same
        // string and type, such as site$101, site$105 and site$111, still link separately and are
        // cached separately.
        Linkage$ linked = Linkage$.cells.get(99);
        // Linking happens lazily on the first call. Two threads may both bootstrap the same cell,
        // but keep makes them share one result.
        if (linked == null) {
            try {
                linked = Linkage$.keep(99, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5170306957534c344d6e55724e6b52417931516339456d64494e6e6e4d6263337176634c547778563262594a6a4f70596f2f31334a4b3277784d34616b4a31325370766a47654172503753726351504f5342574f353466634c4a676d7644623071794753575a7746413d3d", type$45()), null);
            } catch (LinkageError error) {
                // A failed link is cached as well, so later calls rethrow the same error instead
                // of bootstrapping again. Only LinkageError is caught here; any other Error from
                // linking escapes uncached, and the next call tries again.
                linked = Linkage$.keep(99, null, error);
            }
        }
        // The static argument types of this call, and the cast on its result where there is one,
        // form the type invokeExact checks. They must equal the type built by type$45, or the call
        // throws WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, consumer);
        } catch (Throwable thrown) {
            // Exceptions from the target reach the caller as they are, without a wrapper.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The type built here must equal the target type of the returned call site, since site
     * compares them with equals and the caller invokes with exactly (Object, Consumer)void.
     */
    private static MethodType type$45() {
        Class<?>[] parameters = {Object.class, Consumer.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Collection site$99(Object receiver, int index) {
        Linkage$ linked = Linkage$.cells.get(100);
        if (linked == null) {
            try {
                linked = Linkage$.keep(100, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b45616f4c6d3175717277776b794b6b74683342357a6b587549374e4b566970343250695253595a67386234786b7763445330612f53475341735332364d496b794e664a336c30744c796845686864513d3d", type$46()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(100, null, error);
            }
        }
        try {
            // Removing or widening this cast changes the type of the call, and invokeExact then
            // throws WrongMethodTypeException.
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Must match the call in site$99 exactly: (Object, int) returning Collection, with the int
     * kept primitive.
     */
    private static MethodType type$46() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    private static Object site$100(Object receiver, UnaryOperator operator) {
        Linkage$ linked = Linkage$.cells.get(101);
        if (linked == null) {
            try {
                linked = Linkage$.keep(101, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b7377676f774a46426c3969642f6f6d3261364f7256743851634f796f4d544e306f6259516e6d2f665530657a52447a6f6d55476e594a7a53775a6f2f7878504b7a306767314d5574796a4742586a326d5934704c526f746b6465777047617449716239356a7565764a7a71585946575632466a5748", type$47()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(101, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, operator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by site$100, site$104 and site$110; each of their calls must keep the (Object,
     * UnaryOperator)Object shape, including the Object cast on the result.
     */
    private static MethodType type$47() {
        Class<?>[] parameters = {Object.class, UnaryOperator.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static Double site$101(double value) {
        Linkage$ linked = Linkage$.cells.get(102);
        if (linked == null) {
            try {
                linked = Linkage$.keep(102, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d", type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(102, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$102(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(103);
        if (linked == null) {
            try {
                linked = Linkage$.keep(103, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(103, null, error);
            }
        }
        try {
            // The primitive double cast is part of the call's exact type (Object)double; a boxed
            // Double here would not match.
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$103(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(104);
        if (linked == null) {
            try {
                linked = Linkage$.keep(104, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d773052553749553958337a316f6732654271355435714f415349445a43623968344b4e633933673d3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(104, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$104(Object receiver, UnaryOperator operator) {
        Linkage$ linked = Linkage$.cells.get(105);
        if (linked == null) {
            try {
                linked = Linkage$.keep(105, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b7377676f774a46426c3969642f6f6d3261364f7256743851634f796f4d544e306f6259516e6d2f665530657a52447a6f6d55476e594a7a53775a6f2f7878504b7a306767314d5574796a4742586a326d5934704c526f746b6465777047617449716239356a7565764a7a71585946575632466a5748", type$47()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(105, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, operator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Double site$105(double value) {
        Linkage$ linked = Linkage$.cells.get(106);
        if (linked == null) {
            try {
                linked = Linkage$.keep(106, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d", type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(106, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$106(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(107);
        if (linked == null) {
            try {
                linked = Linkage$.keep(107, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(107, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$107(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(108);
        if (linked == null) {
            try {
                linked = Linkage$.keep(108, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d773052553749553958337a316f6732654271355435714f415349445a43623968344b4e633933673d3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(108, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$108(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(109);
        if (linked == null) {
            try {
                linked = Linkage$.keep(109, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52784f72457946314e584a734e45564f7942566464596c614935666876664f32367a5955686776525862575a6e65455a6f6d7338742b7030686b67666731613342357a6b587549374e4b4d384956505a413d3d", type$9()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(109, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static UUID site$109(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(110);
        if (linked == null) {
            try {
                linked = Linkage$.keep(110, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d77305255374a453958337a316f67326542713554787164594d4e577052644e346c4e4c426470386547317054664469636a53322b4765696e514f413d3d", type$48()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(110, null, error);
            }
        }
        try {
            return (UUID) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Must match site$109's call exactly, so the UUID cast there stays UUID.
     */
    private static MethodType type$48() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(UUID.class, parameters);
    }

    private static Object site$110(Object receiver, UnaryOperator operator) {
        Linkage$ linked = Linkage$.cells.get(111);
        if (linked == null) {
            try {
                linked = Linkage$.keep(111, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b7377676f774a46426c3969642f6f6d3261364f7256743851634f796f4d544e306f6259516e6d2f665530657a52447a6f6d55476e594a7a53775a6f2f7878504b7a306767314d5574796a4742586a326d5934704c526f746b6465777047617449716239356a7565764a7a71585946575632466a5748", type$47()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(111, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, operator);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Double site$111(double value) {
        Linkage$ linked = Linkage$.cells.get(112);
        if (linked == null) {
            try {
                linked = Linkage$.keep(112, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d", type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(112, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$112(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(113);
        if (linked == null) {
            try {
                linked = Linkage$.keep(113, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(113, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$113(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(114);
        if (linked == null) {
            try {
                linked = Linkage$.keep(114, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(114, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$114(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(115);
        if (linked == null) {
            try {
                linked = Linkage$.keep(115, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b41656f585531636d773052553749553958337a316f6732654271355435714f415349445a43623968344b4e633933673d3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(115, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$115(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(116);
        if (linked == null) {
            try {
                linked = Linkage$.keep(116, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c5a4e673865596c74754f4c52794b62634c547778563262594a6a504d5449585531636d773052553764426379676e6b3d", type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(116, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$116(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(117);
        if (linked == null) {
            try {
                linked = Linkage$.keep(117, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e615238676537553370485348444533515737554c484379594a727732394b73304238674c6e4e6f777a7039696d6647717648586f73456265796c466274426d56496469692b444a68716a6745694132516d2f5965436a585064343d", type$34()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(117, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Block site$117(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(118);
        if (linked == null) {
            try {
                linked = Linkage$.keep(118, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d7442724f2f5333716a7a4779416b54316666505769445a34486b324d6d42327855334c6b3958337a316f67326542713554787264494f6579684e62744971615952756d717a4f324c484248795a71556a486f635553334f38484230644b673345452f456b783078433930696a6e647359694e", type$49()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(118, null, error);
            }
        }
        try {
            return (Block) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Must match site$117's call, whose Block cast fixes the return type.
     */
    private static MethodType type$49() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Block.class, parameters);
    }

    private static IBlockData site$118(Object receiver, BlockPosition position) {
        Linkage$ linked = Linkage$.cells.get(119);
        if (linked == null) {
            try {
                linked = Linkage$.keep(119, Linkage$.site(handle$0(), MethodHandles.lookup(), "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d74666766485232616a6745694132516d2f594c6e3652584a667a324e61553377346e493074766e77563167487a4237745454707451494e534e514c385173615a4e746e4b7a4c6a4a79504a515a3243304c624a6e694f57494877314d6d713242527662476875306a303069474741357437506f74454f657a5a42637345736163702b33397946347047455652304853472f55496c2b4566492b343175717277776b794b6b73786848737531513d3d", type$50()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(119, null, error);
            }
        }
        try {
            return (IBlockData) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Must match site$118's call; the position is typed BlockPosition, not Object, in both places.
     */
    private static MethodType type$50() {
        Class<?>[] parameters = {Object.class, BlockPosition.class};
        return MethodType.methodType(IBlockData.class, parameters);
    }

    // Caches each bootstrapped call site (or its linkage failure) once per cell.
    private static final class Linkage$ {
        /**
         * Indexed by cell number. Each slot starts null, which means not yet linked, and is set at
         * most once.
         */
        static final AtomicReferenceArray<Linkage$> cells;

        static {
            // One slot per cell number. Every cell used below, 99 to 119, must stay under 120, or
            // cells.get and keep throw IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<Linkage$>(120);
        }

        /**
         * In the shown code, error is null exactly when value holds a linked call site; site never
         * yields null, so a null error always means a usable value.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first store into a cell sticks. A thread that loses the race throws away
            // its own result and returns the winner's, so every caller of one cell ends up on the
            // same call site or the same error.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the linked call site, or throws the stored LinkageError.
         */
        Object get() {
            // A cached failure is rethrown on every use of the cell.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the lookup, name and expected type in arguments[0] to [2], and
         * returns the call site only after checking it.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap result that is not a CallSite, including null, is rejected here
                // rather than failing later at the cast in the caller.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType the caller passed. The target must equal it
                // exactly, because callers use invokeExact under that same type. For site$98 that
                // type is (Object, Consumer)void.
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

        /**
         * Runs a bootstrap that yields a constant of the class in arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first; anything
                // else is refused before it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity of the class in arguments[2] casts it to
                // that type, unboxing for a primitive class. A value of the wrong type surfaces as
                // BootstrapMethodError through the catch below.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective failure into the LinkageError that matches it.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already carried as the cause is returned itself rather than wrapped
            // again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback. The checks below replace it with the
            // error that matches the reflective exception's type.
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
            // The new error's cause is the underlying cause when there is one, otherwise the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
