/*
 * Reacts to block placement events: when a placement's id is 1 and its value is 0, it captures the
 * player's world and the placement, schedules a task that inspects the placement later, and on
 * every placement sets a rate of 0.05. The inspection reads the material at the placement through
 * a manager object, returns quietly when that material belongs to the flat block group, and
 * otherwise reports the material's name. Each external call goes through a private static helper
 * that links a call site once, from an encoded spec resolved by the class's own bootstrap method,
 * and caches the site or the failure in a shared 14-slot array. Later calls reuse the cached
 * entry, so linking, and any linkage error, happens only once per slot.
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

import me.brasavia.verus.compat.NMSManager;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

@CheckInfo(
        friendlyName = "Scaffold",
        type = CheckType.SCAFFOLD,
        subType = "A",
        version = ReleaseStage.RELEASE,
        minViolations = -1.0,
        maxViolations = 5,
        schem = true
)
public class ScaffoldCheck extends Check implements PacketVisitor {
    public static final boolean fd89wdwe = true;

    /**
     * Runs for every block placement event. Only events whose id is 1 and whose value is exactly 0
     * start an inspection. The world and placement are read now, on the calling thread, and
     * captured by the lambda, so the scheduled task uses these values rather than reading them
     * again. setRate runs on every event, whether it matched or not.
     */
    @Override
    public void handle(BlockPlacement baseEvent) {
        // eventValue returns a float, and comparing it with 0.0 widens it to double, so only +0.0
        // or -0.0 pass; NaN never does.
        if (eventId(baseEvent) == 1 && eventValue(baseEvent) == 0.0) {
            World world = playerWorld(player);
            BlockPlacement place = eventPlace(baseEvent);
            scheduleTask(this, () ->
                    checkPlace(this, world, place));
        }
        setRate(this, 0.05);
    }

    // Invoked through a linked call site; the method is resolved by its name.
    private void e9ii9w(World world, BlockPlacement place) {
        // Looks up the material at the placement using the manager from nmsManager(), the check's
        // player, and the world captured when the event arrived.
        Material material = materialAt(nmsManager(), player, world, place);
        // Materials in the flat group end the inspection with no report; any other material falls
        // through to report, with its name as the detail text.
        if (matchesShape(BlockGroup.FLAT, material)) {
            return;
        }
        report(this, materialName(material));
    }

    // Bootstrap: decodes the hex/Base64 call-site spec and links the resolved handle.
    public static Object O0OO000OOOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Turns the hex text back into characters, two digits per char: for example "41" parses to
        // 65, which is 'A'. If the length is odd, Math.min makes the last single digit its own
        // char instead of reading past the end.
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < ((String)encoded).length(); index += 2) {
            builder.append((char)Integer.parseInt(((String)encoded).substring(index, Math.min(index + 2, ((String)encoded).length())), 16));
        }
        // The characters must form valid Base64; otherwise decode throws IllegalArgumentException,
        // which site() wraps in a BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Each decoded byte is XORed with the key byte at index % 16, so the key repeats: byte 17
        // uses key byte 1.
        for (int index = 0; index < decoded.length; ++index) {
            byte keyByte = key[index % key.length];
            plain[index] = (byte)(decoded[index] ^ keyByte);
        }
        Object[] spec = new Object[6];
        // Splits the text into at most four parts: owner class name, member name, method
        // descriptor and a lookup kind number, which resolveHandle reads in that order. Any
        // further separators stay inside the fourth part, and fewer than four parts make arraycopy
        // throw.
        System.arraycopy((new String(plain)).split("BJSmBZvR", 4), 0, spec, 0, 4);
        // Slots 4 and 5 carry the caller's Lookup and the call-site type, so resolveHandle
        // receives everything it needs in one array.
        spec[4] = lookup;
        spec[5] = type;
        // The resolved handle has already been adapted to the requested type, which site() then
        // checks for exact equality.
        return constantSite(resolveHandle(spec));
    }

    /**
     * Runs the init call site (slot 13) on every construction; it is linked only on the first one.
     */
    public ScaffoldCheck() {
        init();
    }

    /**
     * Wraps a handle in a site whose target never changes, so each cached slot always calls the
     * same member.
     */
    public static Object constantSite(Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    /**
     * Every helper below follows this pattern: read the slot, link it on first use, cache the site
     * or the LinkageError, then invoke. Slot 0 belongs to this helper alone; each cell is written
     * once and never replaced, so slot numbers must stay unique.
     */
    private static Material materialAt(Object manager, Player player, World world, BlockPlacement place) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Calls the bootstrap with the caller's lookup, the encoded spec and the exact
                // type; site() requires the returned target's type to equal materialAtType().
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e6333627a554331676b6a6451676b56756b4a374c5777354e39307735644e6b6d6661566d59716271383051365a654a324957505a41316162585536302b636463446d3355654335426c4268516e5649676873587566545230755563325a3955675273426c5934584a3447526d54506c51507a7a65495653455848764c352b706b4d575374626a56326b7a68616d5652686c3971314a334a5032524a6f4934776244393936514b754174535a7454365a74614369564746436455694347786535394e485335627a6c6e32535a576a6c6b307076725765783961344842704b34706844413d3d", materialAtType());
                linked = Linkage.keep(0, site, null);
            } catch (LinkageError error) {
                // A failure is cached too, so every later call rethrows the same error from get()
                // without trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the argument and return types written here to match
            // materialAtType() exactly: (Object, Player, World, BlockPlacement) returning
            // Material. Changing a parameter's declared type or removing the cast makes the call
            // throw WrongMethodTypeException.
            return (Material)((CallSite)linked.get()).getTarget().invokeExact(manager, player, world, place);
        }
        catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged. pass never returns; the throw
            // keyword only tells the compiler this branch ends.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Finds this class's own static resolver by name and type and caches its handle in slot 1.
     * Reflective failures are turned into LinkageErrors so they can be cached like the other
     * slots' failures.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                Object handle = MethodHandles.lookup().findStatic(ScaffoldCheck.class, "O0OO000OOOOO", resolverType());
                linked = Linkage.keep(1, handle, null);
            } catch (ReflectiveOperationException exception) {
                linked = Linkage.keep(1, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // On a cached failure, get() throws here, before any other slot's call site is attempted.
        return (MethodHandle)linked.get();
    }

    private static MethodType resolverType() {
        // Three Object parameters match the resolver's signature (lookup, encoded text, type); if
        // that signature changes, findStatic fails with NoSuchMethodException.
        Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Must stay in step with the declared parameter types of materialAt, since site() and
     * invokeExact both compare against this type.
     */
    private static MethodType materialAtType() {
        Class[] parameters = new Class[]{Object.class, Player.class, World.class, BlockPlacement.class};
        return MethodType.methodType(Material.class, parameters);
    }

    /**
     * Zero-argument call site in slot 2 that returns the manager used by materialAt. The manager
     * is fetched again on every call; nothing here stores it.
     */
    private static NMSManager nmsManager() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e6333627a554331676b6a6451676b56756b4a374c5777354e39307735644e6b6d6661566d59716271383051365a654a724e6d44494e56474d55453275342b685542336245436e4666305445516731423568643732664730787556513959636b6e454978615970545238546b54546356764f5833644d317164446b3275342b68554233624545323867", nmsManagerType());
                linked = Linkage.keep(2, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (NMSManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType nmsManagerType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(NMSManager.class, parameters);
    }

    /**
     * Slot 3. The group and material are typed as Object, so any argument compiles, and only the
     * linked target decides what it accepts.
     */
    private static boolean matchesShape(Object shape, Object material) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d6e4c4b4e524761515761496e745a7a4b554c636354565235694a746a4670686b4e4873654335433348453155655969626364355a59584735446b785966684664317a65506c714d5154544e36736463446d3355654335426a57774a3267593d", matchesShapeType());
                linked = Linkage.keep(3, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(shape, material);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType matchesShapeType() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        // Boolean.TYPE is primitive boolean, which matches the (boolean) cast in matchesShape.
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 4. invokeExact is used as a statement, which gives the call a void return type matching
     * reportType().
     */
    private static void report(Object check, String info) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d4568636a383252776f486f2f707672576578396134484177637449775534706a5a6f766335474930622f6867456b4452466d575a5a79656f3275526750432f36517a5a306b77644c6e567868673475735142394b7855386153636f47447463444f74633d", reportType());
                linked = Linkage.keep(4, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(check, info);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType reportType() {
        Class[] parameters = new Class[]{Object.class, String.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 5; the (String) cast supplies the exact return type required by materialNameType().
     */
    private static String materialName(Object material) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4d6e4c4b4e524744564747446e745a694c326e345252705a377a6c3974554e646b744870597a685038474153514e45575a5a6c6e4a366a61354741384c2f70444e6e53544731324655477951693678614e3248675133642f3354705977475a376c746e7263575a4333484531556559696264344350413d3d", materialNameType());
                linked = Linkage.keep(5, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(material);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType materialNameType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 6; the (int) cast gives the primitive return type the call site was linked with.
     */
    private static int eventId(Object event) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d456d676a6a4752776f41552f70767257657839613448412f64736753586f78515461376a364651486473514b6356722b486d79436431575334725175617a576c", eventIdType());
                linked = Linkage.keep(6, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(event);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType eventIdType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 7; it returns a primitive float, not a Float.
     */
    private static float eventValue(Object event) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d456d676a6a4752776f41552f70767257657839613448412f64736757553442575a4c33797a30557751737855436a7556456e326c5a6d4b6d36764e45624469674632733d", eventValueType());
                linked = Linkage.keep(7, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (float)((CallSite)linked.get()).getTarget().invokeExact(event);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType eventValueType() {
        Class[] parameters = new Class[]{Object.class};
        // Primitive float, matching the (float) cast in eventValue; a boxed Float would fail the
        // exact-type check.
        return MethodType.methodType(Float.TYPE, parameters);
    }

    /**
     * Slot 8; handle passes it the check's player.
     */
    private static World playerWorld(Object player) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e324862656c3261586d534e784b747a4d33542f56694539374468656c6c423970767257657839613448412f64736744554a315a61366236316e736657754277634472774f303249476d3252322b352f4b532f425453702f3247393970575a697075727a524777346f426472", playerWorldType());
                linked = Linkage.keep(8, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (World)((CallSite)linked.get()).getTarget().invokeExact(player);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType playerWorldType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(World.class, parameters);
    }

    /**
     * Slot 9; handle passes it the raw event to get the placement that is later inspected.
     */
    private static BlockPlacement eventPlace(Object event) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d456d676a6a4752776f41552f70767257657839613448412f64736745554a78636534336636315158552f7467416d58756642616a5747724c334f42675047376c534767696b78735033336f2f713443314a684a5072574153514e45575a5a6c6e507479477343553d", eventPlaceType());
                linked = Linkage.keep(9, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (BlockPlacement)((CallSite)linked.get()).getTarget().invokeExact(event);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType eventPlaceType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(BlockPlacement.class, parameters);
    }

    /**
     * Slot 10. The Runnable is passed through as is; when and on which thread it runs is decided
     * by the linked target.
     */
    private static void scheduleTask(Object check, Runnable task) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d4568636a383252776f486f2f7076725765783961344841715a7449576462785954623747317a3452617664554f547a514e564749476c32523375743350327a7a475846462f683573676e64566b754b304c6d733170513d3d", scheduleTaskType());
                linked = Linkage.keep(10, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(check, task);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType scheduleTaskType() {
        Class[] parameters = new Class[]{Object.class, Runnable.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 11; receives the world and placement that handle captured.
     */
    private static void checkPlace(Object check, World world, BlockPlacement scaffoldPlace) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d4568636a383252776f486f2f7076725765783961344841394b745539427068335262666478307772557235754e32486265313261586d534e784b70424d6e4c36526d4e66305445516731423568643732664730787557316f492f4e6b634e38465036762f766a384c517478784e56486d496d33644254725868673d3d", checkPlaceType());
                linked = Linkage.keep(11, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(check, world, scaffoldPlace);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType checkPlaceType() {
        Class[] parameters = new Class[]{Object.class, World.class, BlockPlacement.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 12; handle calls it with 0.05 on every event.
     */
    private static void setRate(Object check, double rate) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d4568636a383252776f486f2f7076725765783961344841386474386d576f354761724c387831774f626452344c6b475545426135643057333363644d4b314b6e476d346d6a773d3d", setRateType());
                linked = Linkage.keep(12, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(check, rate);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setRateType() {
        // Primitive double, so setRate's argument passes without boxing and matches the exact
        // type.
        Class[] parameters = new Class[]{Object.class, Double.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Slot 13, the last of the fourteen slots; it takes no arguments and returns nothing.
     */
    private static void init() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                Object site = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4e5861534f46715a564747583272556e63302b6d456d68636a4274773333704131494331575731503257316f556659485571317665626141796c6c7454396c746143507a5a4843746631794a387439674479692f6442705a377a6c3974554e6431596532", initType());
                linked = Linkage.keep(13, site, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initType() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Turns the spec into a handle: it loads the owner named by spec[0], parses the descriptor in
     * spec[2], picks the lookup kind from the decimal number in spec[3], then adapts the result to
     * the call-site type in spec[5] with asType. The catch rethrows unchanged; precise rethrow
     * lets this compile under the declared checked exceptions.
     */
    public static Object resolveHandle(Object[] spec) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The Lookup's string form is used as a class name, both to choose the class loader
            // for the descriptor and as the caller class for findSpecial.
            Object handle = ((MethodHandle) findHandle(Integer.parseInt((String)spec[3]), spec[4], Class.forName((String)spec[0]), spec[1], MethodType.fromMethodDescriptorString((String)spec[2], Class.forName(spec[4].toString()).getClassLoader()), Class.forName(spec[4].toString()))).asType((MethodType)spec[5]);
            return handle;
        }
        catch (Throwable thrown) {
            throw thrown;
        }
    }

    /**
     * Chooses the lookup kind: 173 selects findStatic, 18653 selects findVirtual, and any other
     * number falls through to findSpecial with the caller class. Example: a spec kind of "173"
     * parses to 173 and resolves a static method of the owner.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer)kind).intValue() == 173 ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == 18653 ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
    }

    /**
     * Holds one slot's link result: either a value or the LinkageError that stopped linking. Both
     * fields are final, so an entry never changes once stored.
     */
    private static final class Linkage {
        /**
         * Fourteen slots, 0 to 13, one for each helper in the outer class; null means the slot is
         * not linked yet. AtomicReferenceArray lets threads race to link the same slot without
         * locking.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(14);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first result stored. A thread that loses the race drops its own
         * result and returns the winner's, so all callers of a slot see the same site or error.
         */
        static Linkage keep(int cellPosition, Object value, LinkageError error) {
            cells.compareAndSet(cellPosition, null, new Linkage(value, error));
            return (Linkage)cells.get(cellPosition);
        }

        /**
         * Returns the value or throws the stored error; every keep call shown passes exactly one
         * of the two as non-null.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Runs the bootstrap with (lookup, encoded spec, type) and checks the result: it must be a
         * CallSite whose target type equals arguments[2], the requested type. Errors pass through
         * unchanged. Any other throwable, such as bad Base64 input, becomes a
         * BootstrapMethodError, which the helpers catch as a LinkageError and cache.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is a Lookup. It then
         * passes the bootstrap's result through an identity handle for the class in arguments[2],
         * which casts the result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Object constant = MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                return constant;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError. A cause that is already a
         * LinkageError is returned as is. Otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError. The new error's cause is the original cause, or the
         * exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError)
                return (LinkageError)reflectiveOperationException.getCause();
            LinkageError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException)
                error = new IllegalAccessError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof NoSuchMethodException)
                error = new NoSuchMethodError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof NoSuchFieldException)
                error = new NoSuchFieldError(reflectiveOperationException.getMessage());
            error.initCause((reflectiveOperationException.getCause() == null) ? reflectiveOperationException : reflectiveOperationException.getCause());
            return error;
        }

        /**
         * Rethrows any throwable without wrapping it. T is inferred as RuntimeException at each
         * call, so checked exceptions escape without a throws clause. The declared return type
         * lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
