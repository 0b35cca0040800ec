package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Queue;
import java.util.function.Predicate;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * These attributes set the check's metadata: speed type, subtype X, release build, a limit of 25
 * violations, and data logging turned on.
 */
@CheckInfo(type = CheckType.SPEED, subType = "X", friendlyName = "Speed", version = ReleaseType.RELEASE, maxViolations = 25, logData = true)
public class O0OOOOOOOO000000 extends Check {

    /**
     * Each site method reads the cell for its key first and resolves a call site through
     * Linkage$.site only when that cell is absent. After that it only invokes the target, so the
     * per-call cost is one lookup plus one invokeExact.
     */
    private static CheckResult site$28(Object index, CheckContext context, int accuracy) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(29));
        // A miss is handled without any lock here. Two threads that miss at the same time both
        // resolve the site, and each passes its own result to keep.
        if (linked == null) { // linkage cell miss
            try {
                // The key given to keep must equal the one read above. site$28 uses 29, one above
                // its own suffix, and every site method in this class keeps that offset (site$51
                // uses 52). With a mismatched key the read above would keep missing and the site
                // would be resolved again on every call.
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a4a30716a6745694132516d2f595956654962634876324d756932516b2b645255762b486b72716b6665732f4b4e6a4964424857786f62644a6d6434422b6a2b334f312f4f475652743146444434655375714f4b484d6a59337a2b45706b436d73776a434a4d6a58796435644c53386f52495958553d", type$19()), null);
            } catch (LinkageError le) {
                // A LinkageError is not thrown at this point. It is handed to keep with a null
                // site under the same key, so what happens next depends on what linked.get() does
                // with the recorded error.
                linked = Linkage$.keep(29, null, le);
            }
        }
        try {
            // invokeExact needs the static argument types and the cast result type to match the
            // type from type$19 exactly: Object, CheckContext and int, returning CheckResult.
            // Widening accuracy to long or casting the result to Object would throw
            // WrongMethodTypeException instead of converting.
            return (CheckResult) ((CallSite) linked.get()).getTarget().invokeExact(index, context, accuracy);
        } catch (Throwable t) {
            // Every Throwable from the target, checked ones included, goes through pass. The throw
            // keyword lets the method end here without a return value.
            throw Linkage$.pass(t);
        }
    }

    /**
     * This type must stay in step with the invokeExact arguments and the result cast in site$28.
     * Any edit to one needs the same edit to the other.
     */
    private static MethodType type$19() {
        return MethodType.methodType(CheckResult.class, new Class[] { Object.class, CheckContext.class, int.class });
    }

    private static boolean site$29(Object mode, Player player, World world, Predicate requireCollision) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(30));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b717930666573343379383463315a4170724d496435564e55346f63794e317054664469636a53322f554958364759367a763074366f784245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b61472f464c6a53486659586f314d6e733442556d4b5541372b794e366b326e4239736e557235676349537448644e346d646370596e4f625a314b4457446a462b44567263486e4f5265346a73306f7a776855396b", type$20()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(30, null, le);
            }
        }
        try {
            // The cast is to primitive boolean, not Boolean, because the type from type$20 returns
            // boolean. A boxed cast would change the call's type and break the exact match.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, player, world, requireCollision);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This type is shared by site$29 and site$31. Both depend on the parameter order Object,
     * Player, World, Predicate, so changing it affects both call sites at once.
     */
    private static MethodType type$20() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class, Player.class, World.class, Predicate.class });
    }

    private static void site$30(Object flag, boolean value) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(31));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e61523867653755336f48594654676752573763486e4f5265346a733073366d777845444c56427a30535a307a564c483164627171384d4a4d69704c4d5952374c74553d", type$21()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(31, null, le);
            }
        }
        // This is called as a plain statement because the type from type$21 returns void.
        // Assigning or casting the result would give the call a different return type and fail the
        // exact match.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(flag, value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$21() {
        return MethodType.methodType(void.class, new Class[] { Object.class, boolean.class });
    }

    private static boolean site$31(Object mode, Player player, World world, Predicate allowPassable) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(32));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b717930666573343379383463315a4170724d496435564e55346f63794e317054664469636a53322f554958364759367a763074366f784245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b61472f464c6a53486659586f314d6e733442556d4b5541372b794e366b326e4239736e557235676349537448644e346d646370596e4f625a314b4457446a462b44567263486e4f5265346a73306f7a776855396b", type$20()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(32, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, player, world, allowPassable);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * site$32 to site$35 pass the same descriptor string and type$9 but use separate keys, 33 to
     * 36. Each therefore keeps its own cell and resolves its own call site on first use.
     */
    private static boolean site$32(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(33));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(33, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static boolean site$33(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(34));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(34, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static boolean site$34(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(35));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(35, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static boolean site$35(Object mode, Object material) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(36));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d52702b6b574f3536386e4f706467564e79704b644e5967645a5a6a7565764a7a7158594658774a546d48424b44534a6159446b6b764b68335238334d52387037534a4d6a58796435644c53386f52495958553d", type$9()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(36, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mode, material);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * id stays a primitive int all the way into invokeExact, as type$22 requires. Passing an
     * Integer would fail the exact type check.
     */
    private static Material site$36(int id) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(37));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "30732b6b6d5267684c6b3970773264576848794c3864546372397774504446585a74676d664942386f2b4c4a324c4865477a677563326a444f6e324b5a38624b6c504773785231374a31467233434276796b575039396a50717459576279357a614d4d366659706e3262574a", type$22()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(37, null, le);
            }
        }
        try {
            return (Material) ((CallSite) linked.get()).getTarget().invokeExact(id);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$22() {
        return MethodType.methodType(Material.class, new Class[] { int.class });
    }

    private static void site$37(Object flag, boolean value) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(38));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e61523867653755336f48594654676752573763486e4f5265346a733073366d777845444c56427a30535a307a564c483164627171384d4a4d69704c4d5952374c74553d", type$21()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(38, null, le);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(flag, value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static boolean site$38(Object flag) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(39));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5370306932756238632f5972634e554e54464c626434714e61523867653755336f48594654676752573763486e4f5265346a733074716d777845444c56427a30535a307a534730364f7256743851634f796f564d3456384b773d3d", type$13()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(39, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(flag);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static boolean site$39(Object flag) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(40));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "31397931316c51684d5531736d5268756748324c364f7256743851634f79704e632f496b6135467868645456796244524654747444567263486e4f5265346a73306f7a776855396b", type$13()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(40, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(flag);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The cast is to the raw Queue type, which matches the Queue return in type$23. A
     * parameterised cast would not change the call's type, but its element type is not checked
     * here.
     */
    private static Queue site$40(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(41));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a61324c6668487a677152326e444d457151625a766d3175717277776b794b6b736f6e67567868483650724d6a4a717474564254424264644a79634c4a676d7644623071794753575a7746413d3d", type$23()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(41, null, le);
            }
        }
        try {
            return (Queue) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This is the only type in this class with a Queue return, and it is used by site$40 alone.
     */
    private static MethodType type$23() {
        return MethodType.methodType(Queue.class, new Class[] { Object.class });
    }

    private static double site$41(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(42));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(42, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This type is shared by site$41 to site$44 and site$46 to site$49. All of them take one
     * Object and return a primitive double, so each casts to double rather than Double.
     */
    private static MethodType type$24() {
        return MethodType.methodType(double.class, new Class[] { Object.class });
    }

    private static double site$42(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(43));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(43, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static double site$43(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(44));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(44, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static double site$44(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(45));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(45, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The cast ties this class to the server's v1_8_R3 EntityPlayer. The return type in type$8
     * must name that same class for the exact match to hold.
     */
    private static EntityPlayer site$45(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(46));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "30732b6b6d5267684c6b3970773264346c326d4939392f49714e7754494774534d656878524c6337774f62547961724441336f47566d48525055754a615a666d7a3961553377346e493074763043787672576d4135394859714f415349445a43623968684d716c6d692f6553304b725a487a6333525762445a6d694165706a6d7a354b3168695673476e597a6d4178316b5747612b7533526f7334664a6e35505639383961494e6e67624b4f6a2f6148", type$8()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(46, null, le);
            }
        }
        try {
            return (EntityPlayer) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static double site$46(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(47));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(47, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static double site$47(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(48));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(48, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static double site$48(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(49));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(49, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static double site$49(Object source) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(50));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772", type$24()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(50, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(source);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * The array goes in as a single double[] argument, matching type$25, and is not spread into
     * separate values. Its static type double[] keeps it as one argument.
     */
    private static double site$50(double[] values) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(51));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b71793066657a49324e6a506731477770724d506835564e553433724f4e317054664469636a53322f664d47754b6649585531636d7730525537625839456e673177736d4361384e76537249424d59413d3d", type$25()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(51, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(values);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This type has an array parameter; it fits site$50 alone.
     */
    private static MethodType type$25() {
        return MethodType.methodType(double.class, new Class[] { double[].class });
    }

    /**
     * Key 52 follows the same offset as every other site method: suffix 51 plus one.
     */
    private static double site$51(Object mode, Player player) {
        Linkage$ linked = Linkage$.cells.get(Integer.valueOf(52));
        if (linked == null) { // linkage cell miss
            try {
                linked = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a71585946544d675545335950333649625944333773326d3068342f456b78307843393069694369374d2f61374e55505079354e644a6773645a46686d76715337612f57417a453348796e7a496b794e664a336c30744c796845686864513d3d", type$26()), null);
            } catch (LinkageError le) {
                linked = Linkage$.keep(52, null, le);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(mode, player);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    /**
     * This type pairs an Object with a Player and returns double. Only site$51 uses it, and its
     * arguments are passed in that order.
     */
    private static MethodType type$26() {
        return MethodType.methodType(double.class, new Class[] { Object.class, Player.class });
    }

}
