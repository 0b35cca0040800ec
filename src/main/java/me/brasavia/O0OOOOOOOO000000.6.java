package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.function.IntConsumer;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import me.brasavia.verus.compat.NMSManager;

import net.minecraft.server.v1_8_R3.AttributeInstance;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IAttribute;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Marks this class as a SPEED check with subtype "X". Nothing in this class reads the annotation
 * values, so changing them does not touch the logic below.
 */
@CheckInfo(
        type = CheckType.SPEED,
        subType = "X",
        friendlyName = "Speed",
        version = ReleaseStage.RELEASE,
        maxViolations = 25,
        logData = true
)
public class O0OOOOOOOO000000 extends Check {

    /**
     * Links call site 77 the first time it is needed and reuses the stored slot after that. Every
     * site$ method here follows this pattern. Each one's slot is one above its own suffix (site$76
     * uses 77). A new site needs a slot no other method uses, or it would pick up another site's
     * target with the wrong type.
     */
    private static World site$76(Object holder) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "30732b6b6d5267684c6b39707732642b69337948393853546b3973624c534257612b416862355a7567657a61324c6667465359705147766749572b57626f48736c5a53503241677a616b5a3133434a796b536535374d2f5270347752417931516339456d644e5137334c614e",
                        type$15()), null);
            } catch (LinkageError error) {
                // A LinkageError is stored in slot 77 in place of a call site, so the linking step
                // never throws it. Because the slot is then non-null, later calls go straight to
                // linked.get() without linking again.
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            // invokeExact matches on the exact static types at this call. Here that is one Object
            // argument and a World result taken from the cast. type$15() must describe the same
            // shape, or the call throws WrongMethodTypeException. Changing the cast or the
            // holder's declared type breaks that match.
            return (World) ((CallSite) linked.get()).getTarget().invokeExact(holder);
        } catch (Throwable thrown) {
            // Anything the target throws, a type mismatch included, is handed to Linkage$.pass and
            // its result is thrown. So the method never returns normally after a failure, and the
            // compiler needs no return value on this path.
            throw Linkage$.pass(thrown);
        }
    }

    private static Class site$77(Object holder) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d515a356a32324e3939627171384d4a4d69704c5a39493957496c706e66445736717644435449715379696542584745666f2b7330647974304655584b55567a78484a77736d4361384e765372495a4a5a6e4155",
                        type$35()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            return (Class) ((CallSite) linked.get()).getTarget().invokeExact(holder);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Must mirror site$77: one Object argument and a Class result. The raw Class cast there is
     * still Class.class at the call.
     */
    private static MethodType type$35() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Class.class, parameters);
    }

    private static boolean site$78(Object holder, Player player, World world, Predicate predicate) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b717930666573343379383463315a4170724d496435564e55346f63794e317054664469636a53322f554958364759367a763074366f784245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b61472f464c6a53486659586f314d6e733442556d4b5541372b794e366b326e4239736e557235676349537448644e346d646370596e4f625a314b4457446a462b44567263486e4f5265346a73306f7a776855396b",
                        type$20()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            // The primitive boolean cast is part of the call's type. Casting to Boolean would ask
            // for a boxed result and no longer match type$20(). The order Object, Player, World,
            // Predicate must also match it.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(holder, player, world, predicate);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$79(Object holder, Player player, Event event) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b717933364c38636a4f376451564f545646644a6b4856725a466a2b33633271624645514d74554850524a6e53576259446e3664697630676f374e314272344346766c6d3642374a5878724d556465796452613977676238707467506655796271594b6a676b58575846636c654962634876324d756932516b2b645255762b486b72716b6665732f4b4e6a49644266524e505639383961494e6e67624b4f6a2f6148",
                        type$36()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(80, null, error);
            }
        }
        // With no cast and no assignment, the call's return type is void, which is what type$36()
        // declares.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(holder, player, event);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * This must list exactly the arguments site$79 passes, in the same order: Object, Player,
     * Event, with a void result.
     */
    private static MethodType type$36() {
        Class<?>[] parameters = {Object.class, Player.class, Event.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static NMSManager site$80() {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b717933364c38636a4f376451564f545646644a6b4856725a466a2b33633271624645514d74554850524a6e5343625a724b303836333168513349453958337a316f673265427135547872744a564f43425359646b3663645535776658597a3762455654637153584457505453725262334f334e4f693042386d666b3958337a316f673265427449754a",
                        type$11()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(81, null, error);
            }
        }
        try {
            // No arguments are passed, so type$11() must describe an empty parameter list
            // returning NMSManager.
            return (NMSManager) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Velocity site$81(Object holder, double value) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b71793065687334324e3834644b5a417072543464354b3955343373794e317054664469636a53322f4149472b4e5559585531636d7730525537625741702b79522b796d534c39647a54734e314b5a577072543464354b39553433725079386f7948536d5231464444346553434f583462337a7475733245746e64784577",
                        type$37()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(82, null, error);
            }
        }
        try {
            return (Velocity) ((CallSite) linked.get()).getTarget().invokeExact(holder, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The double parameter is primitive because site$81 passes a primitive. Declaring Double.class
     * here would break the exact match.
     */
    private static MethodType type$37() {
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(Velocity.class, parameters);
    }

    private static Velocity site$82(Object holder, Event value) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a5230717a6345514d74554850524a6e544e5249506d6b74476d775273364e6b3477686d5a55315469687a49324e6a4963315a48344e544e6f734e496c746d4f4c547a716d485333734b617a4348655376564f4e374d38764c7a6830706b6452525068334a77736d4361384e765372495a4a5a6e4155",
                        type$38()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(83, null, error);
            }
        }
        try {
            return (Velocity) ((CallSite) linked.get()).getTarget().invokeExact(holder, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Kept in step with site$82: an Object and an Event in, a Velocity out.
     */
    private static MethodType type$38() {
        Class<?>[] parameters = {Object.class, Event.class};
        return MethodType.methodType(Velocity.class, parameters);
    }

    private static Position site$83(Object value) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a61324c66374779637861472f554b472b4d5a34446f36745733784277374b6777702b79522b796d534c39647a54734e314b5a5770724d496435564b70486f63794e38766a634c547778563262594a6972574f74757a",
                        type$16()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(84, null, error);
            }
        }
        try {
            return (Position) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Both arguments and the result are primitive doubles at the call, so type$29() must be
     * (double, double) returning double. Boxing any of them breaks the exact match.
     */
    private static double site$84(double in, double below) {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage$.keep(85,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5152366b574346314e584a734e45564f79684e6274776563354637694f7a536c59667a5578417563326a444f6e324b5a396d3169513d3d",
                        type$29()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(85, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(in, below);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * site$85, site$86 and site$90 link with the same string and type$24(). They still use
     * separate slots (86, 87 and 91), so each links and caches its own call site. Merging them
     * means sharing one slot, not just one string.
     */
    private static double site$85(Object value) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage$.keep(86,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(86, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$86(Object value) {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage$.keep(87,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(87, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Same string and type$16() as site$83, but slot 88 instead of 84, so the two are linked and
     * stored independently.
     */
    private static Position site$87(Object value) {
        Linkage$ linked = Linkage$.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage$.keep(88,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433793834644b47776f55612b416862355a7567657a61324c66374779637861472f554b472b4d5a34446f36745733784277374b6777702b79522b796d534c39647a54734e314b5a5770724d496435564b70486f63794e38766a634c547778563262594a6972574f74757a",
                        type$16()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(88, null, error);
            }
        }
        try {
            return (Position) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * world is the server-side net.minecraft World, not the org.bukkit World imported above. The
     * full name is needed because both are called World here, and type$39() names the same class.
     */
    private static float site$88(Object value, net.minecraft.server.v1_8_R3.World world, double xLow, double yLow, double zLow) {
        Linkage$ linked = Linkage$.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage$.keep(89,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a71585946544d6755454c624a6e694f54707a7133736d713242512f456b7830784339306969436937646a4a374e6f544f6942486374597662387037692f484c324c47594447556148462f6c656a53795a357a7632596148387a353941303958337a316f67326542736f3650396f633d",
                        type$39()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(89, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(value, world, xLow, yLow, zLow);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Five parameters in this order, ending in three primitive doubles, with a primitive float
     * result, exactly as site$88 invokes them.
     */
    private static MethodType type$39() {
        Class<?>[] parameters = {Object.class, net.minecraft.server.v1_8_R3.World.class, double.class, double.class,
                double.class};
        return MethodType.methodType(float.class, parameters);
    }

    private static double site$89(Object value) {
        Linkage$ linked = Linkage$.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage$.keep(90,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667645514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(90, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$90(Object value) {
        Linkage$ linked = Linkage$.cells.get(91);
        if (linked == null) {
            try {
                linked = Linkage$.keep(91,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667545514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(91, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static double site$91(Object value) {
        Linkage$ linked = Linkage$.cells.get(92);
        if (linked == null) {
            try {
                linked = Linkage$.keep(92,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b7179306665733433796a50673147335672612b416862355a7567657a61324c667445514d74554850524a6e544e4961726f36745733784277374b68557a68587772",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(92, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The Player argument stays declared as Player. Passing it as a wider type would change the
     * call's type away from type$40().
     */
    private static EntityPlayer site$92(Object value, Player player) {
        Linkage$ linked = Linkage$.cells.get(93);
        if (linked == null) {
            try {
                linked = Linkage$.keep(93,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "304e6a74327838694a45707a33586b71793066657a504c796a50673147776f554d4964354b39566a7565764a7a71585946544d675545585a50584b5263623776334d536d785245444c56427a30535a307a555342386471536f634952507978514c39496e623478386c367a7430614c4f48795a2b44557a5a4c472f4b5a596674324e367831687767616c646c7854392b6c79655973754b466e4f564a6577424b644e34395972566b6a2f72597a2f6a634c547778563262594a6972574f74757a",
                        type$40()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(93, null, error);
            }
        }
        try {
            return (EntityPlayer) ((CallSite) linked.get()).getTarget().invokeExact(value, player);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object and one Player in, EntityPlayer out, matching the cast and arguments in site$92.
     */
    private static MethodType type$40() {
        Class<?>[] parameters = {Object.class, Player.class};
        return MethodType.methodType(EntityPlayer.class, parameters);
    }

    private static AttributeInstance site$93(Object value, IAttribute attribute) {
        Linkage$ linked = Linkage$.cells.get(94);
        if (linked == null) {
            try {
                linked = Linkage$.keep(94,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744e675066557962726e466a553851584c63486e4f5265346a733074716d777a73674d565a703154787667454741384d6e637264516650784a4d644d517664496f676f75335979657a61457a6f6752334c574c322f4b65347678793969786d41786c4768786635586f3072456d6139382f556f63494f4d58344e544e6b736238706c682b3359337248574843427156325846503336584a356979346f576335556c3742464230785342356b48794c7974504f743959554e794166612b416862355a756765794d6a76474353673d3d",
                        type$41()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(94, null, error);
            }
        }
        try {
            return (AttributeInstance) ((CallSite) linked.get()).getTarget().invokeExact(value, attribute);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Matches site$93: the attribute is declared as IAttribute, and the result is cast to
     * AttributeInstance.
     */
    private static MethodType type$41() {
        Class<?>[] parameters = {Object.class, IAttribute.class};
        return MethodType.methodType(AttributeInstance.class, parameters);
    }

    private static double site$94(Object value) {
        Linkage$ linked = Linkage$.cells.get(95);
        if (linked == null) {
            try {
                linked = Linkage$.keep(95,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "303969336d5263394b30466a785368396b53616435732f4c70735655496e52374f4f67624b4d744a6d766650314b4843446a4549533254654c334b45616f4c6d3175717277776b794b6b74693342357a6b587549374e4b5636764d52417931516339456d644e5137334c614e",
                        type$24()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(95, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The argument is a primitive double but the result is a boxed Double. type$42() uses the same
     * split, so neither side can change alone.
     */
    private static Double site$95(double value) {
        Linkage$ linked = Linkage$.cells.get(96);
        if (linked == null) {
            try {
                linked = Linkage$.keep(96,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51344a45706e6d5131306b4771433574627171384d4a4d69704c6474596c626f4248694f6a7131626645484473714445536542584745666f2b7330647974304655514b6c4669327977676a6c2b4739383762724e684e596e453d",
                        type$42()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(96, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * double.class in, Double.class out. Swapping either for the other form stops invokeExact from
     * matching site$95.
     */
    private static MethodType type$42() {
        Class<?>[] parameters = {double.class};
        return MethodType.methodType(Double.class, parameters);
    }

    private static void site$96(Object value, IntConsumer consumer) {
        Linkage$ linked = Linkage$.cells.get(97);
        if (linked == null) {
            try {
                linked = Linkage$.keep(97,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51684d5531736d5470766c3232503770503072634d704944644259646f69544931386e655853307158594342456b52326a63486e4f5265346a7330705750335273694a41743177794233796d36623764374a717467556577784b6450516d645a5a39672b62506875726845514d74554850524a6e54554f3979326a513d3d",
                        type$43()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(97, null, error);
            }
        }
        // Called as a statement with no cast, so the call's return type is void, which type$43()
        // gives.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, consumer);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Object and IntConsumer in that order, void result, as site$96 passes them.
     */
    private static MethodType type$43() {
        Class<?>[] parameters = {Object.class, IntConsumer.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Two primitive ints in and an IntStream out. type$44() must keep both parameters as int.
     */
    private static IntStream site$97(int start, int end) {
        Linkage$ linked = Linkage$.cells.get(98);
        if (linked == null) {
            try {
                linked = Linkage$.keep(98,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                        "31397931316c51684d5531736d5470766c3232503770503072634d704944644259646f69544931386e6558533072485746444d6754316666505769445a344772395054712b7841314d305576776a31796953656439382f596f7470564853745155384d37666f526c31656a713162664548447371457a6144",
                        type$44()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(98, null, error);
            }
        }
        try {
            return (IntStream) ((CallSite) linked.get()).getTarget().invokeExact(start, end);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Mirrors site$97's call exactly: (int, int) returning IntStream.
     */
    private static MethodType type$44() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(IntStream.class, parameters);
    }
}
