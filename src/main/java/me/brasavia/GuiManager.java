/*
 * Builds and tears down the plugin's GUI objects. enable derives a Check array and a CheckType
 * array from the plugin, groups the checks that match each visible type into a TypeGui, and hands
 * each one with the typeGuis map to a helper; it then creates one MainGui and one CheckGui, and
 * disable closes those and calls clear on every stored type GUI. Nearly every step goes through a
 * private static helper that lazily links a CallSite in its own numbered cell of
 * CallSiteLinker.cells and invokes the target with invokeExact. Linking runs the static bootstrap
 * method, which turns an encoded string into a method handle wrapped in a ConstantCallSite. The
 * cells are shared static state, filled at most once each per class load.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Stream;

import me.brasavia.verus.VerusPlugin;

public class GuiManager
{
    
    /**
     * Shared by every path that touches type GUIs: enable passes it to the cell-5 helper,
     * getTypeGui reads it through cell 11, and disable walks its values through cell 16.
     */
    private final Map<CheckType, AbstractTypeGui> typeGuis = new HashMap<>();
    /**
     * Assigned only by getInstance, on its first call.
     */
    private static GuiManager instance;
    private CheckGui checkGui;
    private MainGui mainGui;
    public static final boolean flagOne = true, flagTwo = true, flagThree = true;
    
    /**
     * Null until enable has finished, because checkGui is assigned as enable's last step.
     */
    public CheckGui getCheckGui() {
        return this.checkGui;
    }
    
    /**
     * Order matters here: the cell-2 site turns the plugin into a CheckRegistry, and only that
     * registry can feed the cell-0 site that yields the Check array. The CheckType array comes
     * from a no-argument site and does not depend on either.
     */
    public void enable(final VerusPlugin plugin) {
        final Check[] array = load_types(load_config(plugin));
        final CheckType[] array2 = load_gui_types();
        // One pass per CheckType. A type for which the cell-4 site returns true gets no TypeGui
        // and is never handed to the cell-5 helper.
        for (int i = 0, length = array2.length; i < length; ++i) {
            final CheckType type = array2[i];
            if (!isHidden(type)) {
                // A new stream is built from the array on every pass, because a Stream can be
                // consumed only once and collect ends it. The predicate captures the current loop
                // type, so with three checks of which two match, that TypeGui gets a two-element
                // list. The raw List cast is needed because collect_list returns Object.
                put_type_gui(this.typeGuis, type, new TypeGui(type, (List) collect_list(filterStream(streamOf(array), (Predicate<Check>) check -> matchesType(type, check)), toListCollector())));
            }
        }
        // Both are created after the loop, so if any site above throws they stay null, and
        // disable's null checks cover that case.
        this.mainGui = new MainGui();
        this.checkGui = new CheckGui();
    }
    
    /**
     * The map and key go through the cell-11 site as plain Objects. The result is then cast, so a
     * stored value that is not an AbstractTypeGui fails here with ClassCastException.
     */
    public AbstractTypeGui getTypeGui(final CheckType type) {
        return (AbstractTypeGui)get_or_null(this.typeGuis, type);
    }

    private static boolean isType(final CheckType type, final Check check) {
        return typeOf(check) == type;
    }
    
    /**
     * Returns the field itself rather than a copy, so changes a caller makes are seen by
     * getTypeGui and disable.
     */
    public Map<CheckType, AbstractTypeGui> getTypeGuis() {
        return this.typeGuis;
    }
    
    // Bootstrap for the dynamic call sites: the descriptor is hex-encoded Base64 of XOR-masked text
    public static Object OOO0OO0OOOO0OOO0(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Every two hex digits become one char; for example "4142" gives "AB". The resulting text
        // must be valid Base64, or decode throws IllegalArgumentException.
        final StringBuilder sb = new StringBuilder();
        // Evaluates to zero, so the scan starts at the first hex digit.
        int i = 0x7F6 ^ 0x7F6;
        while (i < ((String)encoded).length()) {
            // Math.min keeps the last substring in bounds when the length is odd, so a trailing
            // single digit is parsed alone.
            sb.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
            i += 2;
        }
        
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        final byte[] array2 = "KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
        // The key repeats cyclically: with a 4-byte key, decoded byte 6 is XORed with key byte 2.
        for (int j = 0; j < decode.length; ++j) {
            array[j] = (byte)(decode[j] ^ array2[j % array2.length]);
        }
        // The limit of 4 keeps any further separators inside the fourth part. If there are fewer
        // than four parts, the arraycopy below throws IndexOutOfBoundsException.
        final String[] split = new String(array).split("cMS2Wgxm", 4);
        final Object[] array3 = new Object[6];
        // Slots 4 and 5 are filled from the bootstrap arguments, giving the six-slot layout that
        // link_handle expects.
        System.arraycopy(split, 0, array3, 0, 4);
        array3[4] = lookup;
        array3[5] = type;
        // ConstantCallSite fixes the target permanently, so each cell's helper keeps calling the
        // same handle once it is linked.
        return toConstantCallSite(link_handle(array3));
    }
    
    /**
     * Safe to call before enable. The null checks skip the GUIs that were never built, and the map
     * may still be empty.
     */
    public void disable() {
        if (this.mainGui != null) {
            close_main(this.mainGui);
        }
        if (this.checkGui != null) {
            close_check(this.checkGui);
        }
        // Goes through the cell-16 site to get the map's values and the cell-15 site to apply
        // clear to each. The map entries themselves are left in place.
        forEachValue(valuesOf(this.typeGuis), (Consumer<AbstractTypeGui>) AbstractTypeGui::clear);
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static GuiManager getInstance() {
        GuiManager o;
        if (GuiManager.instance == null) {
            o = (GuiManager.instance = new GuiManager());
        } else {
            o = GuiManager.instance;
        }
        return o;
    }
    
    public MainGui getMainGui() {
        return this.mainGui;
    }
    
    // parts: owner class, member name, descriptor, kind tag, lookup, call site type
    public static Object link_handle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Both the owner class and the caller class are loaded with Class.forName. The caller name
        // is taken from the lookup's toString, which for a full-privilege lookup from
        // MethodHandles.lookup() is the lookup class name. That class's loader also resolves the
        // descriptor, and asType then adapts the handle to the call-site type in slot 5.
        try {
            return ((MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
        }
        catch (Throwable t) {
            // Catching Throwable and rethrowing it unchanged compiles only because Java's precise
            // rethrow lets through just what the try block can throw, which matches the declared
            // checked exceptions.
            throw t;
        }
    }
    
    // Tag 19 resolves a static method, 14692 a virtual one, anything else a special one
    public static Object findHandle(final Object tag, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        if ((Integer)tag == 19) {
            return ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type);
        }
        // Both branches use the same lookup; the special branch also passes the caller class that
        // link_handle resolved from the lookup.
        return ((Integer)tag == 14692) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller);
    }
    
    /**
     * The pattern shared by every helper down to valuesOf starts here. Read the cell; if it is
     * empty, link a site through the bootstrap handle and store either the site or the
     * LinkageError; then call get, which rethrows a stored error every time, so a failed link is
     * never retried.
     */
    private static Check[] load_types(final Object o) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(0)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c35675234336271663453505977697242474a4f76487639412f4a306e452b7a4865654e66734751712f744f65464579393339495131693166642b42744438717a446a52567261504b2f4239647a304c4248524a5448774b382f6444536e2b536e324d5058504f567672783844515379644a78507378336e6a5873554a643473553d", site_type_1()), null);
            }
            catch (LinkageError linkageError) {
                // BootstrapMethodError from CallSiteLinker.site is a LinkageError, so bootstrap
                // failures are cached here too.
                callSiteLinker = CallSiteLinker.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact requires the static argument and return types at this call to equal
            // site_type_1 exactly. Changing the parameter type or the Check[] cast would throw
            // WrongMethodTypeException.
            return (Check[])((CallSite)callSiteLinker.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            // pass always throws; the throw keyword only tells the compiler the method ends here.
            throw CallSiteLinker.pass(t);
        }
    }
    
    /**
     * Cell 1 holds a MethodHandle to the static bootstrap method rather than a CallSite, and every
     * other helper fetches it through here.
     */
    private static MethodHandle bootstrap_handle() {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(1)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(GuiManager.class, "OOO0OO0OOOO0OOO0", bootstrap_type()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Reflective lookup failures are turned into the matching LinkageError so that
                // they can be cached in the cell like the other failures.
                callSiteLinker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(ex));
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)callSiteLinker.get();
    }
    
    /**
     * Three Object parameters and an Object result, matching the bootstrap method's declared
     * signature.
     */
    private static MethodType bootstrap_type() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    private static MethodType site_type_1() {
        return MethodType.methodType(Check[].class, new Class[] { Object.class });
    }
    
    /**
     * Linked in cell 2. The Object parameter and the CheckRegistry cast must stay equal to
     * site_type_2 for invokeExact.
     */
    private static CheckRegistry load_config(final Object o) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(2)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c356752343362716634534d396c79505546525932532f5a554446476a6972672f58592f6654524479386a2b4b484654425137726b4439572f6235424d5a754c72633069636a66507268542f56743336386144713257345a4d6164445734686c614a4d497250526c76727838446245776c58705a34427757324c7445425336513d3d", site_type_2()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(2, null, linkageError);
            }
        }
        try {
            return (CheckRegistry)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_2() {
        return MethodType.methodType(CheckRegistry.class, new Class[] { Object.class });
    }
    
    /**
     * Takes no arguments, so invokeExact below is called with an empty argument list, matching
     * site_type_3.
     */
    private static CheckType[] load_gui_types() {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(3)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c3567523433627166345350597739624135572b7534774b382f6445756e686c62324d497177465361497864694843436c79397155543348505a7a53565a6a4a44336a5668745839756b41355a73332f59584261696476394666437a54592b536d4a4d5058504f535472754c2b7651417330702f6c64326b33707369454d6f35712b32513d3d", site_type_3()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(3, null, linkageError);
            }
        }
        try {
            return (CheckType[])((CallSite)callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_3() {
        return MethodType.methodType(CheckType[].class, new Class[0]);
    }
    
    /**
     * The cast to primitive boolean is part of the exact type that invokeExact checks against
     * site_type_4.
     */
    private static boolean isHidden(final Object o) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(4)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c3567523433627166345350597739624135572b7534774b382f6445756e686c62324d497177465361497864694843436c74384b634a7932585a7a53565a6a4a44336a566874587653454e5974583366676257752f427474493d", site_type_4()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(4, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_4() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class });
    }
    
    /**
     * Reuses bootstrap_type as its site type, because both are three Objects returning Object.
     */
    private static Object put_type_gui(final Object o, final Object o2, final Object o3) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(5)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b74716f4674704e36624968444b4f612f3555454a306e452b7a4865654e656f4f6747366765375048435671384f59703232726634774a516c3533756c6846726150616e415a5a50324f6f54434b2f4d707177614a584c3235677259627432764f516d786b7579555379644a78507378336e6a5873554a643473553d", bootstrap_type()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(5, null, linkageError);
            }
        }
        try {
            // The (Object) cast is needed even though it looks redundant: without it invokeExact's
            // symbolic return type would not be Object.
            return (Object)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o, o2, o3);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    /**
     * The Collector parameter keeps its own static type, so callers must pass a Collector and not
     * an Object, to match site_type_5.
     */
    private static Object collect_list(final Object o, final Collector collector) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(6)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b755339464e78683136346c48366d53376f30544356656c6e67484262646e764767652b6c50754450526332774b346531436a323668636475746a366c426b6f4b2b5339464e786831363831424c6562366f4d454b3361733443725459637a68575165366d656a5050795a7538716f53676d50333030513876492f69305552795061553d", site_type_5()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(6, null, linkageError);
            }
        }
        try {
            return (Object)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o, collector);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_5() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Collector.class });
    }
    
    /**
     * Gives back a raw Stream, which enable passes straight into collect_list.
     */
    private static Stream filterStream(final Object o, final Predicate predicate) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(7)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b755339464e78683136346c48366d53376f30544356656c6e67484262647a7047682b2b6865797449335a54384c454c6b557a513451414b39494c376952787259754b6e426331703165355a4f366d5336346b544a584479386b2f316174763246305375672b614d587a64773561774831432f703941514f75707130677a30584e734375487451786a725a5057513d3d", site_type_6()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(7, null, linkageError);
            }
        }
        try {
            return (Stream)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o, predicate);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_6() {
        return MethodType.methodType(Stream.class, new Class[] { Object.class, Predicate.class });
    }
    
    /**
     * Declared with Object[] so that the argument type equals site_type_7; a Check[] passed in is
     * widened at this call.
     */
    private static Stream streamOf(final Object[] array) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(8)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b746137464e683579654d374f4f6d67364a67644e33446c72416655592f6654524479386a2b4c494b776875397238486c6d7a62376846456c4a586c68524d7750373646444e68323236384448374b626f4a4d454e6d483270456e71644d6a6c467762676c4d4b7a51684e6a3736525867413d3d", site_type_7()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(8, null, linkageError);
            }
        }
        try {
            return (Stream)((CallSite)callSiteLinker.get()).getTarget().invokeExact(array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_7() {
        return MethodType.methodType(Stream.class, new Class[] { Object[].class });
    }
    
    /**
     * Unlike most helpers, it keeps the CheckType and Check parameter types, as site_type_8
     * requires.
     */
    private static boolean matchesType(final CheckType type, final Check check) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(9)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c35675234336271663453505977697339474a4a53347639412f4a306e452b7a4865654e667648466d796b2b585a45776c58705a3442775732537a42734f394a76716c684571642f333556355a50697339474a4f7648774b382f437a54592b536d4a54347177526c43586d7572504843467939716356307a434c727a6c626c4c6a41304542304e4e694756765a503962424757355448744d6b714a306e452b7a4865654e657854773d3d", site_type_8()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(9, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)callSiteLinker.get()).getTarget().invokeExact(type, check);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_8() {
        return MethodType.methodType(boolean.class, new Class[] { CheckType.class, Check.class });
    }
    
    /**
     * A no-argument site that gives the Collector used for each type's list.
     */
    private static Collector toListCollector() {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(10)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b755339464e786831363431424c6562366f4d454b33626b716976714d75336e446761766d4d4f4a417a426e32707055376d6643375635436c3533756c68467263654f6743705a7a7a764954437262597a4938634b47483076516e4c4f396e4e4a566d4d6b50654e5158303d", site_type_9()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(10, null, linkageError);
            }
        }
        try {
            return (Collector)((CallSite)callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_9() {
        return MethodType.methodType(Collector.class, new Class[0]);
    }
    
    /**
     * Both arguments are Objects, so any map and key types reach the site unchecked by the
     * compiler.
     */
    private static Object get_or_null(final Object o, final Object o2) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(11)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b74716f4674704e36624968444b4f61364955454a306e452b7a4865654e656f4f6747366765375048435671384f59703232726634774a513872766c6751596c4b2f756f434e3476396549634472694474494d39467a6241726837554d59363254316b3d", site_type_10()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(11, null, linkageError);
            }
        }
        try {
            return (Object)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_10() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class });
    }
    
    /**
     * Its result is compared by identity in isType.
     */
    private static CheckType typeOf(final Object o) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(12)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c3567523433627166345350597739633835572b76487636382f64457659686c614a4d505777465361497864694843436c6a3872307977484466347a73343661446f6d4231734c64756b41355a73332f59584261696476394666437a54592b536d4a4d5058504f535472754c2b7651417330702f6c64326b33707369454d6f35712b31455a394e673d3d", site_type_11()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(12, null, linkageError);
            }
        }
        try {
            return (CheckType)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_11() {
        return MethodType.methodType(CheckType.class, new Class[] { Object.class });
    }
    
    /**
     * Has a void site type, so nothing is returned and there is no cast before invokeExact.
     */
    private static void close_main(final Object o) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(13)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c35675234336271663453505977697241354a4a5448774b39414a306e452b7a4865654e666a476736366865797449335a54384c454c6b536e73347a73343661446f6d4231314d4b487756413d3d", site_type_12()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(13, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_12() {
        return MethodType.methodType(void.class, new Class[] { Object.class });
    }
    
    /**
     * Shares site_type_12 with close_main but has its own cell and its own encoded string, so the
     * two are linked and cached independently.
     */
    private static void close_check(final Object o) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(14)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "37524e4674354c35675234336271663453505977697338354a4a5448774e42414a306e452b7a4865654e666a476736366865797449335a54384c454c6b536e73347a73343661446f6d4231314d4b487756413d3d", site_type_12()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(14, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    /**
     * The raw Consumer parameter keeps the method reference from disable at the exact type that
     * site_type_13 names.
     */
    private static void forEachValue(final Object o, final Consumer consumer) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(15)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b74536d4374566c32665166424c575577724e43453250767041445763762f6846514f3475747a534a794e382b7545713032484d34566b657235376a7a7859786176533944395a756c634d5a42616943346f554366793342716976714d75336e4467627177376e5a51673d3d", site_type_13()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(15, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinker.get()).getTarget().invokeExact(o, consumer);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_13() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Consumer.class });
    }
    
    /**
     * Returns the values view that disable passes to forEachValue.
     */
    private static Collection valuesOf(final Object o) {
        CallSiteLinker callSiteLinker;
        if ((callSiteLinker = CallSiteLinker.cells.get(16)) == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrap_handle(), MethodHandles.lookup(), "3668636475746e366c426b6f4b74716f4674704e36624968444b4f612b5945634d57486b716976714d75336e4467627a33734f4b45544a6c754c77533047795677786b4874354c736c426b72617179714b2b6f793765634f4275724475646c43", site_type_14()), null);
            }
            catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(16, null, linkageError);
            }
        }
        try {
            return (Collection)((CallSite)callSiteLinker.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    
    private static MethodType site_type_14() {
        return MethodType.methodType(Collection.class, new Class[] { Object.class });
    }
    
    /**
     * Called only from the bootstrap method, with the adapted MethodHandle that link_handle
     * returns.
     */
    public static Object toConstantCallSite(final Object o) {
        return new ConstantCallSite((MethodHandle)o);
    }
    
    // Caches each linked call site (or its linkage failure) once per cell
    private static final class CallSiteLinker
    {
        /**
         * Holds either a linked CallSite or, in cell 1, the bootstrap MethodHandle.
         */
        final Object value;
        /**
         * Non-null when linking failed; get then throws it in place of returning value.
         */
        final LinkageError error;
        /**
         * Seventeen slots, indexes 0 to 16, each one used by exactly one helper in GuiManager.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells;
        
        CallSiteLinker(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet lets only the first writer fill a cell. A thread that loses the race gets
         * the winner's entry back, so all callers share one site or one error.
         */
        static CallSiteLinker keep(final int n, final Object o, final LinkageError linkageError) {
            cells.compareAndSet(n, null, new CallSiteLinker(o, linkageError));
            return cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * The operands are lookup, encoded string and site type, in the order the bootstrap method
         * expects.
         */
        static Object site(final MethodHandle methodHandle, final Object... maybeOrAppendOperands) {
            try {
                final Object linkCallSiteImpl = methodHandle.invokeWithArguments(maybeOrAppendOperands);
                if (!(linkCallSiteImpl instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Index 2 is the site type, so a target whose type differs from what the helper
                // will pass to invokeExact is rejected at link time.
                if (!((CallSite)linkCallSiteImpl).getTarget().type().equals(maybeOrAppendOperands[0x24A2 ^ 0x24A0])) {
                    throw new WrongMethodTypeException();
                }
                return linkCallSiteImpl;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... maybeOrAppendOperands) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0x2361C75C ^ 0x2361C75C) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)maybeOrAppendOperands[0xE9 ^ 0xEB]).invoke(methodHandle.invokeWithArguments(maybeOrAppendOperands));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Maps reflective failures onto the LinkageError that matches them. A LinkageError cause
         * is returned as it is.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the fallback for any ReflectiveOperationException
            // not matched below, such as ClassNotFoundException.
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the original cause when there is one, otherwise the exception itself,
            // so the stack trace leads back to the lookup failure.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        /**
         * The unchecked cast to T lets a checked Throwable leave without a throws clause. Callers
         * write throw pass(t) so the compiler sees the method end.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
        
        static {
            // Every slot starts null, which is the "not yet linked" state that each helper tests.
            cells = new AtomicReferenceArray<CallSiteLinker>(17);
        }
    }
}
