/*
 * Detects an entity attack and an arm animation whose recorded values differ by at most 2 between
 * two flying packets. It then either drops the pair, raises a full flag with a formatted
 * two-number message, or adds a lighter 1.2 flag. The three packet handlers share the attack, arm
 * and lastFlying fields: the arm and use-entity handlers store boxed values, and the flying
 * handler reads them and then clears them, so a pair only counts when both land in the same flying
 * interval. Each helper the handlers call reaches its target through a ConstantCallSite, linked on
 * first use and held in one of the thirty Linkage cells. The decode method decrypts one
 * ENCRYPTED_STRINGS entry per slot on first request and caches the result in DECRYPTED_STRINGS.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Registered as a check through CheckInfo and fed packets through the PacketVisitor handle
 * overloads below. The handlers run on an instance, but the helpers and the Linkage cells are
 * static, so every instance shares the same linked call sites.
 */
@CheckInfo(type = CheckType.KILL_AURA, subType = "H2", friendlyName = "KillAura", version = ReleaseStage.RELEASE, minViolations = -4.0)
public class KillAuraH2 extends Check implements PacketVisitor
{
    /**
     * Boxed value from the last ATTACK use-entity packet since the previous flying packet. Null
     * means none was seen, and the flying handler then skips the pairing test entirely.
     */
    private Long attack;
    /**
     * Encrypted source table that decode indexes by slot; it is filled once in the static
     * initializer and not reassigned afterwards.
     */
    private static final String[] ENCRYPTED_STRINGS;
    /**
     * Cache of decrypted strings, parallel to ENCRYPTED_STRINGS by slot. An entry stays null until
     * decode fills it; after that the stored string is returned without decrypting again.
     */
    private static final String[] DECRYPTED_STRINGS = new String[(int) 707200480211638231L ^ 0x17d6];
    /**
     * Boxed value from the last arm animation since the previous flying packet. A later animation
     * in the same interval overwrites it, and null blocks the check just like a missing attack.
     */
    private Long arm;
    /**
     * As a compile-time constant, MARKER is copied into the code of any class that reads it, so
     * changing it here requires rebuilding those classes too.
     */
    public static final boolean MARKER = true;
    /**
     * Boxed value captured at the end of every flying packet. It stays null until the first flying
     * packet is handled, so that first packet can never flag.
     */
    private Long lastFlying;

    static {
        // The table is built in a local array and only then assigned to the final field, so the
        // field holds a complete array once class initialization ends.
        String[] strings = new String[0x35a1 ^ (int) 5222921205371123104L];
        strings[(int) 481207637627647117L ^ 0x348d] = "";
        ENCRYPTED_STRINGS = strings;
    }

    /**
     * Maps a numeric kind to one of three Lookup calls: one value selects a static method, another
     * a virtual method, and every other value falls to findSpecial with caller as the special
     * caller. All arguments arrive as Object and are cast here, so a wrong type in the parts array
     * surfaces as a ClassCastException rather than a lookup failure.
     */
    public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // The kind is compared against two fixed constants in order. A value matching neither does
        // not fail here; it goes to findSpecial, which then needs a valid caller class.
        return ((Integer) kind).intValue() == (0x405e ^ (int) 6758855884706693659L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x1ee9 ^ (int) 877169331299964591L)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Has the three-Object shape of bootstrapType that Linkage.site invokes with (lookup, encoded
     * text, requested MethodType). It turns the encoded text into descriptor parts, adds the
     * lookup and the requested type, resolves a method handle from them and wraps it in a constant
     * call site. Any parse, lookup or class-loading failure propagates to Linkage.site, which
     * wraps non-Error throwables in BootstrapMethodError.
     */
    public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // hex pairs -> Base64 text
        StringBuilder builder = new StringBuilder();
        // Steps two characters at a time. Math.min cuts the last piece short when the text has odd
        // length, so a trailing single character is still parsed instead of overrunning the
        // string. A piece that is not a valid number in the given radix throws
        // NumberFormatException.
        for (int i = (int) -5437841952978480989L ^ 0x50a3; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + (0x60f3 ^ 0x60f1), ((String) encoded).length())),
                    0x409a ^ (int) -2937829103014756214L));
        }
        // The rebuilt text must be valid Base64; otherwise the decoder throws
        // IllegalArgumentException and the link fails.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // getBytes uses the platform default charset. The key bytes repeat over the whole input
        // through i % key.length; with a 4-byte key, input index 5 uses key index 1.
        byte[] key = "KEY_PLACEHOLDER".getBytes();
        // Each output byte is the input byte XORed with one key byte, so running the same loop
        // again with the same key restores the input.
        for (int i = 0x434d ^ 0x434d; i < decoded.length; i++) {
            byte mask = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ mask);
        }
        // parts holds the pieces split from the decrypted text plus the lookup and requested type
        // placed afterwards. resolveHandle reads fixed slots of it, so the slot positions here and
        // there must stay in step.
        Object[] parts = new Object[0x67e8 ^ 0x67ee];
        // new String(plain) decodes with the platform default charset. The text is split on the
        // empty pattern with a limit, and a fixed run of leading pieces is copied into parts; if
        // the split yields fewer pieces than that run, arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(new String(plain).split("", 0x2b1f ^ (int) -2589624254513272037L), 0x301a ^ 0x301a, parts,
                0x7968 ^ (int) 3846977871742531944L, 0x35e2 ^ 0x35e6);
        // The Lookup passed in by the wrapper is stored so the handle is searched with that
        // lookup's access rights.
        parts[0x3080 ^ (int) 1414125300832284804L] = lookup;
        // The requested type is stored so resolveHandle can adapt the found handle to it with
        // asType.
        parts[0x4994 ^ 0x4991] = type;
        // The resolved handle is wrapped in a ConstantCallSite, whose target never changes after
        // this point.
        return createCallSite(resolveHandle(parts));
    }

    /**
     * Reads from fixed slots of parts: the kind, lookup, owner class name, member name,
     * descriptor, a class whose loader resolves the descriptor, and the special caller class. It
     * finds the handle through lookupHandle and adapts it with asType to the requested type. The
     * asType step lets Linkage.site's exact type comparison pass even when the found method
     * declares different parameter types; an adaptation that cannot be done throws
     * WrongMethodTypeException.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // Class.forName runs for the owner, the loader class and the caller class even on the
            // static and virtual paths. Each of those names must therefore resolve, or a
            // ClassNotFoundException ends the link.
            return ((MethodHandle) lookupHandle(Integer.parseInt((String) parts[0x5614 ^ 0x5617]), parts[0xe67 ^ 0xe63],
                    Class.forName((String) parts[0x7cf2 ^ 0x7cf2]), parts[0x67dc ^ (int) -6203246369696618531L],
                    MethodType.fromMethodDescriptorString((String) parts[0x29db ^ 0x29d9],
                    Class.forName(parts[(int) 3360635725266556451L ^ 0x1627].toString()).getClassLoader()),
                    Class.forName(parts[(int) -8123083208976758635L ^ 0x891].toString())))
                    .asType((MethodType) parts[0x349 ^ 0x34c]);
        } catch (Throwable e) {
            // Rethrows the same throwable unchanged. Precise rethrow keeps the declared checked
            // exceptions limited to those the try block can throw.
            throw e;
        }
    }

    /**
     * Records the arm animation value in arm, replacing any earlier one since the last flying
     * packet, so only the latest animation is paired.
     */
    @Override
    public void handle(AbstractArmAnimation packet)
    {
        // armTimestamp reads from the inherited playerData and toArm boxes the result through its
        // own call site; both cells link on the first animation packet.
        arm = toArm(armTimestamp(playerData));
    }

    /**
     * Records attacks only. Other use-entity actions return before touching attack, so they
     * neither start nor overwrite a pair.
     */
    @Override
    public void handle(AbstractUseEntity<?> event)
    {
        // The action is compared with ATTACK using !=, so the linked target must return that same
        // object for attacks to be recorded.
        if (actionTypeOf(event) != UseEntityAction.ATTACK) return;
        // As with arm, the latest attack since the last flying packet wins.
        attack = toAttack(attackTimestamp(playerData));
    }

    /**
     * Runs the check on each flying packet, then clears attack and arm and refreshes lastFlying,
     * so a pair only counts when both packets arrive between two flying packets. Example: if the
     * linked reads yield 1000 for the attack and 1001 for the arm, the difference of −1 must come
     * back from absolute as at most 2 for the check to go on; 1000 against 1005 skips straight to
     * the reset.
     */
    @Override
    public void handle(AbstractFlying<?> event)
    {
        // attack and arm animation arrived at (almost) the same time
        if (lastFlying != null && attack != null && arm != null && absolute(attackMillis(attack) - armMillis(arm)) <= 2L) {
            // For clients where matchesVersion reports false against V1_9, a flying gap above 60
            // discards the pair without any flag. Example: flyingTimestamp 1100 against
            // lastFlyingMillis 1030 gives 70, over 60, so the pair is dropped; 1080 gives 50 and
            // the check continues.
            if (!matchesVersion(versionOf(playerData), ClientVersion.V1_9)
                    && flyingTimestamp(playerData) - lastFlyingMillis(lastFlying) > 60L) {
                // Mirrors the reset at the end of the method, because the return below leaves
                // before reaching it.
                lastFlying = toLastFlying(lastFlyingTimestamp(playerData));
                attack = null;
                arm = null;
                return;
            }
            // A full flag needs both a gap above 40 between attackCheckTimestamp and the stored
            // attack and a true playerState; failing either falls to the flagLevel path. Example:
            // 1045 against 1000 gives 45, over 40, so with playerState true the player is flagged;
            // 1030 gives 30 and goes to flagLevel.
            if (attackCheckTimestamp(playerData) - attackMillisForDelay(attack) > 40L && playerState(playerData)) {
                // Holds the two boxed values the message template is formatted with.
                Object[] args = new Object[(int) 4654717321535842116L ^ 0x6746];
                // Boxed through toArmDelay so it can sit in the Object array; the value is
                // armDelayTimestamp minus the stored arm read.
                args[0x16f4 ^ 0x16f4] = toArmDelay(armDelayTimestamp(playerData) - armMillisForDelay(arm));
                // The gap is taken from attackMillisForGap and armMillisForGap and kept signed,
                // unlike the entry test, which passes its difference through absolute.
                args[0x18d0 ^ (int) -3695174752336340783L] = toAttackArmGap(attackMillisForGap(attack) - armMillisForGap(arm));
                // decodeString produces the message template, formatMessage fills it with args,
                // and flagPlayer reports the result against this check.
                flagPlayer(this,
                        formatMessage(decodeString(0xec738345 ^ 0x1db7, 0x9de2be56 ^ (int) 7835181646931312039L),
                        args));
            } else {
                // Reached when the pair matched but the delay or playerState test failed; it adds
                // a 1.2 flag instead of a formatted message.
                flagLevel(this, 1.2);
            }
        }

        // Runs for every flying packet, whether or not the pair was tested, so stale attack or arm
        // values never carry into the next interval.
        lastFlying = toLastFlying(lastFlyingTimestamp(playerData));
        attack = null;
        arm = null;
    }

    /**
     * Wraps a handle in a ConstantCallSite; an argument that is not a MethodHandle fails the cast
     * with ClassCastException.
     */
    public static Object createCallSite(Object o) {
        return new java.lang.invoke.ConstantCallSite((java.lang.invoke.MethodHandle) o);
    }

    /**
     * Boxes a long to Long through call-site cell 0. It shows the pattern every wrapper below
     * follows: read the cell, link on first use, then call the target with invokeExact.
     */
    private static Long toArm(long value) {
        // A null cell means no link has been tried yet. Once a Linkage is stored, later calls go
        // straight to the invoke.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linkage.site calls the bootstrap handle with this class's lookup, the encoded
                // argument and the longToBoxedType signature. If threads race here, each may link,
                // but keep stores only the first result and all of them use it.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", longToBoxedType()), null);
            } catch (LinkageError error) {
                // A failed link is stored as the cell's error, so every later call rethrows the
                // same LinkageError instead of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the call's static types to match the target type exactly. The
            // long argument and the (Long) cast must stay in step with longToBoxedType; widening
            // either side throws WrongMethodTypeException.
            return (Long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, whether checked or not; the throw
            // keyword here only tells the compiler that the method ends.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Finds a static method of this class with bootstrapType through cell 1 and returns it; every
     * wrapper uses it on its first link. Reflective failures become LinkageErrors through
     * Linkage.failure, so they are stored and rethrown like any other link failure.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(KillAuraH2.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // ReflectiveOperationException covers missing or inaccessible methods; failure
                // maps each to the matching LinkageError subclass before it is stored.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Returns the stored handle, or throws the stored error from get if linking failed.
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    /**
     * The (Object, Object, Object)Object signature the bootstrap handle must have; Linkage.site
     * passes three arguments to it.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        final Class<?>[] parameters = new Class<?>[] {
            Object.class,
            Object.class,
            Object.class
        };
        return java.lang.invoke.MethodType.methodType(Object.class, parameters);
    }

    /**
     * The (long)Long signature shared by toArm, toAttack, toArmDelay, toAttackArmGap and
     * toLastFlying.
     */
    private static java.lang.invoke.MethodType longToBoxedType() {
        final Class<?>[] parameters = new Class<?>[] {long.class};
        return java.lang.invoke.MethodType.methodType(Long.class, parameters);
    }

    /**
     * Reads a long from playerData through cell 2. The parameter is typed Object so the exact
     * invocation matches objectToLongType whatever the runtime class is.
     */
    private static long armTimestamp(Object target) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)long signature used by armTimestamp, attackTimestamp, attackMillis, armMillis,
     * flyingTimestamp, lastFlyingMillis, attackCheckTimestamp, attackMillisForDelay,
     * armDelayTimestamp, armMillisForDelay, attackMillisForGap, armMillisForGap and
     * lastFlyingTimestamp.
     */
    private static java.lang.invoke.MethodType objectToLongType() {
        final Class<?>[] parameters = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(long.class, parameters);
    }

    /**
     * Reads the UseEntityAction of an event through cell 3; the use-entity handler uses it to
     * decide whether the packet is recorded at all.
     */
    private static UseEntityAction actionTypeOf(Object event) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToActionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (UseEntityAction) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)UseEntityAction signature for cell 3.
     */
    private static java.lang.invoke.MethodType objectToActionType() {
        final Class<?>[] parameters = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(UseEntityAction.class, parameters);
    }

    /**
     * Boxes the attack value through cell 4 with the (long)Long signature. It has its own cell,
     * separate from toArm, so the two can link to different targets.
     */
    private static Long toAttack(long value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", longToBoxedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads the attack value from playerData through cell 5.
     */
    private static long attackTimestamp(Object target) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Turns an object into a char array through cell 6. decode calls it on an ENCRYPTED_STRINGS
     * entry and then writes into the returned array in place.
     */
    private static char[] toChars(Object object) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (char[]) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)char[] signature for cell 6.
     */
    private static java.lang.invoke.MethodType objectToCharsType() {
        final Class<?>[] parameters = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(char[].class, parameters);
    }

    /**
     * Passes the decrypted string through cell 7 before decode caches it, so whatever this target
     * returns is what DECRYPTED_STRINGS holds.
     */
    private static java.lang.String asString(Object object) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)String signature for cell 7.
     */
    private static java.lang.invoke.MethodType objectToStringType() {
        final Class<?>[] parameters = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(String.class, parameters);
    }

    /**
     * Maps a long to a long through cell 8; the flying handler applies it to the attack-minus-arm
     * difference before the at-most-2 test.
     */
    private static long absolute(long value) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", longToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (long)long signature for cell 8.
     */
    private static java.lang.invoke.MethodType longToLongType() {
        final Class<?>[] parameters = new Class<?>[] {long.class};
        return java.lang.invoke.MethodType.methodType(long.class, parameters);
    }

    /**
     * Reads a long from the stored attack through cell 9 for the pairing test.
     */
    private static long attackMillis(Object target) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads a long from the stored arm through cell 10; the pairing test subtracts it from the
     * attackMillis result.
     */
    private static long armMillis(Object target) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Tests a version against a ClientVersion through cell 11; the flying handler applies the 60
     * gap rule only when this returns false for V1_9.
     */
    private static boolean matchesVersion(Object target, ClientVersion version) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectVersionToBooleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            // The static argument types (Object, ClientVersion) must match
            // objectVersionToBooleanType exactly; passing a variable of a narrower static type
            // would break invokeExact.
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target, version);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object, ClientVersion)boolean signature for cell 11.
     */
    private static java.lang.invoke.MethodType objectVersionToBooleanType() {
        final Class<?>[] parameters = new Class<?>[] {
            Object.class,
            ClientVersion.class
        };
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Reads the client version of playerData through cell 12; the result goes straight into
     * matchesVersion.
     */
    private static ClientVersion versionOf(Object target) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToVersionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (ClientVersion) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)ClientVersion signature for cell 12.
     */
    private static java.lang.invoke.MethodType objectToVersionType() {
        final Class<?>[] parameters = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(ClientVersion.class, parameters);
    }

    /**
     * Read through cell 13; the flying handler subtracts lastFlyingMillis from it and compares the
     * result against 60.
     */
    private static long flyingTimestamp(Object target) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads a long from the stored lastFlying through cell 14.
     */
    private static long lastFlyingMillis(Object target) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Read from playerData through cell 15; it is the first operand of the above-40 delay test.
     */
    private static long attackCheckTimestamp(Object target) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads the stored attack through cell 16 for the delay test. It uses a separate cell from
     * attackMillis, so each can link to its own target.
     */
    private static long attackMillisForDelay(Object target) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Boolean read from playerData through cell 17; a false result sends a matched pair to
     * flagLevel instead of flagPlayer.
     */
    private static boolean playerState(Object target) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToBooleanType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)boolean signature for cell 17.
     */
    private static java.lang.invoke.MethodType objectToBooleanType() {
        final Class<?>[] parameters = new Class<?>[] {Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Boxes the arm delay through cell 18 so it can go into the message argument array.
     */
    private static Long toArmDelay(long value) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", longToBoxedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Read from playerData through cell 19; it is the value the stored arm read is subtracted from
     * to give the arm delay.
     */
    private static long armDelayTimestamp(Object target) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads the stored arm through cell 20; the result is subtracted from armDelayTimestamp.
     */
    private static long armMillisForDelay(Object target) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Boxes the signed attack-to-arm gap through cell 21 for the message arguments.
     */
    private static Long toAttackArmGap(long value) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", longToBoxedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (Long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads the stored attack through cell 22 as the first operand of the gap.
     */
    private static long attackMillisForGap(Object target) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads the stored arm through cell 23; the result is subtracted from attackMillisForGap.
     */
    private static long armMillisForGap(Object target) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reports the check with a formatted message through cell 24. The call is written as a
     * statement so its symbolic return type is void, matching objectStringToVoidType; assigning or
     * casting the result would change the type and fail.
     */
    private static void flagPlayer(Object target, java.lang.String value) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectStringToVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object, String)void signature for cell 24.
     */
    private static java.lang.invoke.MethodType objectStringToVoidType() {
        final Class<?>[] parameters = new Class<?>[] {
            Object.class,
            String.class
        };
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Fills a template with an Object array through cell 25. The array goes in as a single
     * Object[] argument, matching formatType, rather than being spread into separate arguments.
     */
    private static java.lang.String formatMessage(java.lang.String string, java.lang.Object[] objects) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(string, objects);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (String, Object[])String signature for cell 25.
     */
    private static java.lang.invoke.MethodType formatType() {
        final Class<?>[] parameters = new Class<?>[] {
            String.class,
            Object[].class
        };
        return java.lang.invoke.MethodType.methodType(String.class, parameters);
    }

    /**
     * Produces a string from two ints through cell 26; the flying handler uses it to get the flag
     * message template.
     */
    private static java.lang.String decodeString(int index, int key) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intIntToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(index, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (int, int)String signature for cell 26.
     */
    private static java.lang.invoke.MethodType intIntToStringType() {
        final Class<?>[] parameters = new Class<?>[] {
            int.class,
            int.class
        };
        return java.lang.invoke.MethodType.methodType(String.class, parameters);
    }

    /**
     * Adds a numeric flag through cell 27. It is called with the double 1.2 when a pair matched
     * but the full flag conditions did not.
     */
    private static void flagLevel(Object target, double value) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectDoubleToVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object, double)void signature for cell 27.
     */
    private static java.lang.invoke.MethodType objectDoubleToVoidType() {
        final Class<?>[] parameters = new Class<?>[] {
            Object.class,
            double.class
        };
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Boxes through cell 28 the value stored into lastFlying at each reset.
     */
    private static Long toLastFlying(long value) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", longToBoxedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (Long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Read from playerData through cell 29; it is the source of the value kept in lastFlying.
     */
    private static long lastFlyingTimestamp(Object target) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToLongType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (long) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Decrypts and caches one string table entry chosen by index, using key to seed two rolling
     * XOR keys. The first call for a slot does the work and stores the result. Later calls with
     * any index that masks to the same slot return the cached string, whatever key they pass.
     */
    private static java.lang.String decode(int index, int key) {
        // The mask confines the slot to a range set by its constant; a masked value beyond either
        // table's length would throw ArrayIndexOutOfBoundsException on the lookups below.
        final int slot = (index ^ (0x902e ^ (int) -8874636274560921892L)) & ((int) 9056664998679425950L ^ 0xcc61);
        // Only a null cache entry triggers decryption, so each slot is decrypted on its first
        // request and served from the cache afterwards.
        if (DECRYPTED_STRINGS[slot] == null) {
            // The returned array is changed in place by the loop below, so toChars must return
            // storage that can be overwritten.
            final char[] charArray = toChars(ENCRYPTED_STRINGS[slot]);
            int base;
            // One character of the encrypted text, masked, picks the offset subtracted from both
            // starting keys; a given entry always picks the same offset.
            switch (charArray[0x6ad2 ^ (int) -8759783699400070446L] & (0x1012 ^ (int) -6084789316247088915L)) {
                case 0:
                    base = 0x2c60 ^ 0x2c3b;
                    break;
                case 1:
                    base = 0x476 ^ (int) 4392478438192055483L;
                    break;
                case 2:
                    base = (int) -4291497701159195177L ^ 0x2df3;
                    break;
                case 3:
                    base = 0x42c0 ^ (int) 3105553747791594098L;
                    break;
                case 4:
                    base = 0x56a7 ^ (int) 3534937476802041503L;
                    break;
                case 5:
                    base = 0x2c43 ^ 0x2c1f;
                    break;
                case 6:
                    base = 0x8e4 ^ 0x8de;
                    break;
                case 7:
                    base = (int) -8586501130719046289L ^ 0x55cf;
                    break;
                case 8:
                    base = (int) 498030784007917580L ^ 0x5074;
                    break;
                case 9:
                    base = 0x3828 ^ (int) 8496891384026904727L;
                    break;
                case 10:
                    base = 0x4d8d ^ 0x4d0b;
                    break;
                case 11:
                    base = 0x6eb5 ^ 0x6e6c;
                    break;
                case 12:
                    base = (int) -2726889656946759922L ^ 0x6742;
                    break;
                case 13:
                    base = (int) 3679978475143299870L ^ 0x38d;
                    break;
                case 14:
                    base = 0x70ee ^ (int) 7841618647561826508L;
                    break;
                case 15:
                    base = 0x6709 ^ (int) -5769859795590813862L;
                    break;
                case 16:
                    base = (int) -196868381586984667L ^ 0x71c1;
                    break;
                case 17:
                    base = 0x1927 ^ 0x19ba;
                    break;
                case 18:
                    base = 0x42c9 ^ 0x42bd;
                    break;
                case 19:
                    base = 0x5530 ^ 0x5589;
                    break;
                case 20:
                    base = 0x4d6e ^ (int) 7730497282289716681L;
                    break;
                case 21:
                    base = 0x103 ^ 0x1a1;
                    break;
                case 22:
                    base = 0x7d11 ^ (int) 7706737351409564964L;
                    break;
                case 23:
                    base = 0xfd3 ^ 0xf07;
                    break;
                case 24:
                    base = 0x6b2e ^ 0x6b29;
                    break;
                case 25:
                    base = 0x17b5 ^ (int) -470564476739905646L;
                    break;
                case 26:
                    base = 0xb8 ^ (int) 4299285490479136857L;
                    break;
                case 27:
                    base = 0x4fad ^ 0x4ff8;
                    break;
                case 28:
                    base = 0x658f ^ 0x658b;
                    break;
                case 29:
                    base = (int) 968613278135647885L ^ 0x7ebc;
                    break;
                case 30:
                    base = 0x43e7 ^ (int) 4340720972718949183L;
                    break;
                case 31:
                    base = 0x4a93 ^ 0x4ae1;
                    break;
                case 32:
                    base = 0x4b53 ^ (int) -1512718040343491588L;
                    break;
                case 33:
                    base = 0x1940 ^ 0x1924;
                    break;
                case 34:
                    base = 0x1755 ^ (int) 7548021954586875861L;
                    break;
                case 35:
                    base = 0x7681 ^ 0x76cf;
                    break;
                case 36:
                    base = (int) -7497557712356496246L ^ 0x2c7c;
                    break;
                case 37:
                    base = (int) 1649358920172460265L ^ 0x58c3;
                    break;
                case 38:
                    base = (int) -876220723348099042L ^ 0x30b6;
                    break;
                case 39:
                    base = 0x5359 ^ (int) -5538347284376300552L;
                    break;
                case 40:
                    base = (int) 7604403798462716252L ^ 0x59d0;
                    break;
                case 41:
                    base = 0x7683 ^ 0x76e2;
                    break;
                case 42:
                    base = (int) 7049417964243667410L ^ 0x4920;
                    break;
                case 43:
                    base = (int) 6607090286134840299L ^ 0x4bb3;
                    break;
                case 44:
                    base = 0x4594 ^ (int) 6437841421889193418L;
                    break;
                case 45:
                    base = 0x3a05 ^ 0x3a0b;
                    break;
                case 46:
                    base = 0x380b ^ (int) 6368937789840439427L;
                    break;
                case 47:
                    base = 0x19da ^ 0x199b;
                    break;
                case 48:
                    base = (int) -231538418457218266L ^ 0x736f;
                    break;
                case 49:
                    base = (int) -4018107819994630876L ^ 0x35fe;
                    break;
                case 50:
                    base = 0x3b69 ^ 0x3bc2;
                    break;
                case 51:
                    base = (int) 4112005992747652595L ^ 0x5598;
                    break;
                case 52:
                    base = 0x606c ^ 0x6097;
                    break;
                case 53:
                    base = (int) 935174178892423303L ^ 0x20fd;
                    break;
                case 54:
                    base = 0x245c ^ 0x2444;
                    break;
                case 55:
                    base = (int) 5309989014323875628L ^ 0x4f41;
                    break;
                case 56:
                    base = 0xfd9 ^ 0xf35;
                    break;
                case 57:
                    base = 0x4240 ^ 0x42d8;
                    break;
                case 58:
                    base = 0x20cb ^ (int) 5639769952069099590L;
                    break;
                case 59:
                    base = 0x5c03 ^ 0x5caa;
                    break;
                case 60:
                    base = 0xfc8 ^ (int) 2360297860177596206L;
                    break;
                case 61:
                    base = (int) -2278973547780999106L ^ 0x78e5;
                    break;
                case 62:
                    base = 0x264c ^ (int) -1834556041665173853L;
                    break;
                case 63:
                    base = 0x391c ^ (int) -2549659343305819810L;
                    break;
                case 64:
                    base = 0x262f ^ 0x2600;
                    break;
                case 65:
                    base = 0x58ad ^ 0x5873;
                    break;
                case 66:
                    base = (int) -1657934960545227109L ^ 0x1e82;
                    break;
                case 67:
                    base = 0x7d8f ^ (int) -1792090445879149154L;
                    break;
                case 68:
                    base = 0x627a ^ 0x6235;
                    break;
                case 69:
                    base = 0x2d07 ^ (int) -9030322692942713584L;
                    break;
                case 70:
                    base = 0x5aca ^ 0x5a3a;
                    break;
                case 71:
                    base = 0xc3f ^ 0xc6d;
                    break;
                case 72:
                    base = (int) 2489604310254487702L ^ 0x823;
                    break;
                case 73:
                    base = 0x1fa7 ^ (int) 8115120691797303207L;
                    break;
                case 74:
                    base = (int) 2303431080134326562L ^ 0x3967;
                    break;
                case 75:
                    base = 0x5dd9 ^ (int) -430286552610873865L;
                    break;
                case 76:
                    base = 0x808 ^ 0x873;
                    break;
                case 77:
                    base = 0x6c5d ^ (int) -2007984549039936361L;
                    break;
                case 78:
                    base = 0x4255 ^ 0x4275;
                    break;
                case 79:
                    base = 0x7272 ^ (int) 7580183382663918133L;
                    break;
                case 80:
                    base = 0x83a ^ 0x87a;
                    break;
                case 81:
                    base = 0x6a6b ^ (int) 8696119150063414009L;
                    break;
                case 82:
                    base = 0x2043 ^ 0x2050;
                    break;
                case 83:
                    base = 0x4d39 ^ 0x4de6;
                    break;
                case 84:
                    base = (int) 9193994589399161830L ^ 0x1b28;
                    break;
                case 85:
                    base = 0x51bc ^ 0x51dc;
                    break;
                case 86:
                    base = (int) -4438260556184395390L ^ 0x612c;
                    break;
                case 87:
                    base = (int) 2393752429893016031L ^ 0x59f9;
                    break;
                case 88:
                    base = 0x6b57 ^ 0x6b39;
                    break;
                case 89:
                    base = 0x569f ^ (int) 8647202496218945024L;
                    break;
                case 90:
                    base = 0x4972 ^ (int) 5371485876486424856L;
                    break;
                case 91:
                    base = 0x5272 ^ (int) -474483063166840286L;
                    break;
                case 92:
                    base = (int) 4281116215448979095L ^ 0x46bc;
                    break;
                case 93:
                    base = (int) -8592552769703891883L ^ 0x2c92;
                    break;
                case 94:
                    base = (int) 5457058895086254966L ^ 0x7b9c;
                    break;
                case 95:
                    base = 0x3795 ^ 0x37a5;
                    break;
                case 96:
                    base = 0xf05 ^ (int) -2826370831918035023L;
                    break;
                case 97:
                    base = (int) 2966330780868961002L ^ 0x625b;
                    break;
                case 98:
                    base = 0x7079 ^ (int) 7527266396279959602L;
                    break;
                case 99:
                    base = 0x3267 ^ 0x325c;
                    break;
                case 100:
                    base = 0x1996 ^ (int) -5119303431432955542L;
                    break;
                case 101:
                    base = 0x75c0 ^ (int) 957540461604533619L;
                    break;
                case 102:
                    base = 0x74ce ^ (int) 2013417330482115802L;
                    break;
                case 103:
                    base = 0x2f4 ^ 0x2c7;
                    break;
                case 104:
                    base = 0x5708 ^ (int) -5527214681900427404L;
                    break;
                case 105:
                    base = 0x1d ^ (int) 4361565393899225096L;
                    break;
                case 106:
                    base = 0x7992 ^ (int) 2317178183822113032L;
                    break;
                case 107:
                    base = 0x7000 ^ 0x70c8;
                    break;
                case 108:
                    base = 0x1c32 ^ 0x1c3d;
                    break;
                case 109:
                    base = 0x579 ^ 0x50a;
                    break;
                case 110:
                    base = 0xb7e ^ 0xb95;
                    break;
                case 111:
                    base = (int) 1029501899914611053L ^ 0x980;
                    break;
                case 112:
                    base = (int) -2648644745907117985L ^ 0x6073;
                    break;
                case 113:
                    base = 0x1cc1 ^ 0x1c0a;
                    break;
                case 114:
                    base = 0x151b ^ (int) 871260487092802922L;
                    break;
                case 115:
                    base = 0xd3c ^ 0xd4c;
                    break;
                case 116:
                    base = 0x613d ^ 0x6120;
                    break;
                case 117:
                    base = 0xd6e ^ 0xd9d;
                    break;
                case 118:
                    base = 0x57c1 ^ (int) -3542253442489624832L;
                    break;
                case 119:
                    base = 0x5c1c ^ (int) 5142934040847867103L;
                    break;
                case 120:
                    base = (int) -3494611028132462664L ^ 0x7fa6;
                    break;
                case 121:
                    base = 0xf9d ^ (int) -7639474448407458005L;
                    break;
                case 122:
                    base = (int) -2261081573019342985L ^ 0x2771;
                    break;
                case 123:
                    base = 0x142a ^ (int) 4463901755754681366L;
                    break;
                case 124:
                    base = 0x3095 ^ 0x3016;
                    break;
                case 125:
                    base = 0x1abb ^ (int) 873125297468217901L;
                    break;
                case 126:
                    base = 0x205 ^ 0x2b5;
                    break;
                case 127:
                    base = 0x468 ^ 0x469;
                    break;
                case 128:
                    base = (int) -2138155906745998421L ^ 0x6320;
                    break;
                case 129:
                    base = 0xf8f ^ 0xfc5;
                    break;
                case 130:
                    base = (int) 5396820222118210199L ^ 0x2a9d;
                    break;
                case 131:
                    base = 0x52c3 ^ 0x527d;
                    break;
                case 132:
                    base = (int) 3637527233138031448L ^ 0x7b10;
                    break;
                case 133:
                    base = (int) -8343148966627483919L ^ 0x5edc;
                    break;
                case 134:
                    base = 0x7841 ^ 0x78c5;
                    break;
                case 135:
                    base = (int) -200378890286243186L ^ 0x62fb;
                    break;
                case 136:
                    base = (int) -5791168936527500972L ^ 0x69a1;
                    break;
                case 137:
                    base = (int) 8287840383539367351L ^ 0x4df3;
                    break;
                case 138:
                    base = (int) 8511019996774670818L ^ 0x2160;
                    break;
                case 139:
                    base = 0x68f ^ (int) 4267783129428657910L;
                    break;
                case 140:
                    base = 0x39cb ^ (int) 5726838319367600487L;
                    break;
                case 141:
                    base = 0x2ef8 ^ 0x2e6c;
                    break;
                case 142:
                    base = 0x1bc6 ^ 0x1ba3;
                    break;
                case 143:
                    base = 0x42a8 ^ 0x422f;
                    break;
                case 144:
                    base = (int) 4603987706161165260L ^ 0x7395;
                    break;
                case 145:
                    base = 0x3b4f ^ 0x3b67;
                    break;
                case 146:
                    base = 0x7661 ^ (int) 9035460624880006704L;
                    break;
                case 147:
                    base = (int) 7326630052769043162L ^ 0x12cc;
                    break;
                case 148:
                    base = 0x4570 ^ 0x457c;
                    break;
                case 149:
                    base = 0x6e7 ^ (int) 7274805005985515010L;
                    break;
                case 150:
                    base = 0x7724 ^ (int) -1616019554364786873L;
                    break;
                case 151:
                    base = 0x2af9 ^ (int) 7488405167113513664L;
                    break;
                case 152:
                    base = (int) -2657342746171267166L ^ 0x27b9;
                    break;
                case 153:
                    base = (int) 4058015990389159446L ^ 0x36d4;
                    break;
                case 154:
                    base = 0x1385 ^ (int) -9118853990526741510L;
                    break;
                case 155:
                    base = 0x6c8c ^ (int) 8706258734625614942L;
                    break;
                case 156:
                    base = 0x67a5 ^ 0x6708;
                    break;
                case 157:
                    base = (int) 3412335496443995443L ^ 0x25f5;
                    break;
                case 158:
                    base = 0xfc5 ^ (int) 4916989890308083501L;
                    break;
                case 159:
                    base = 0x1bc2 ^ (int) -5553294852898153646L;
                    break;
                case 160:
                    base = 0x1c78 ^ (int) 1365674844212960481L;
                    break;
                case 161:
                    base = 0x813 ^ (int) -7147656669600675786L;
                    break;
                case 162:
                    base = 0x617d ^ 0x6127;
                    break;
                case 163:
                    base = 0x5c07 ^ (int) 183162410801061055L;
                    break;
                case 164:
                    base = (int) 2214679764260643432L ^ 0x622b;
                    break;
                case 165:
                    base = 0x38ec ^ (int) -3638388782102726645L;
                    break;
                case 166:
                    base = 0x2de2 ^ (int) -3250121337657610913L;
                    break;
                case 167:
                    base = 0x3ee1 ^ (int) -6739308625254138241L;
                    break;
                case 168:
                    base = 0xf18 ^ (int) -7025210639505158159L;
                    break;
                case 169:
                    base = 0x321 ^ (int) -1950950003279133881L;
                    break;
                case 170:
                    base = (int) -7252955837335847930L ^ 0x3cd1;
                    break;
                case 171:
                    base = 0x1ecb ^ (int) 1422578569564921368L;
                    break;
                case 172:
                    base = 0x2808 ^ (int) -904644086768588638L;
                    break;
                case 173:
                    base = 0x3c15 ^ (int) -1364894994116101086L;
                    break;
                case 174:
                    base = 0x577b ^ (int) -8668737380636665925L;
                    break;
                case 175:
                    base = (int) -7323900047001621522L ^ 0x6b00;
                    break;
                case 176:
                    base = (int) -8066618145814580364L ^ 0x737c;
                    break;
                case 177:
                    base = 0x5e38 ^ 0x5ec7;
                    break;
                case 178:
                    base = 0x56bc ^ 0x5661;
                    break;
                case 179:
                    base = 0x350d ^ 0x3588;
                    break;
                case 180:
                    base = (int) -4839983089490823641L ^ 0x767a;
                    break;
                case 181:
                    base = 0x5288 ^ 0x52ba;
                    break;
                case 182:
                    base = 0x26e6 ^ (int) -2694183450922965360L;
                    break;
                case 183:
                    base = 0x179d ^ (int) -8667968697454815385L;
                    break;
                case 184:
                    base = 0x3efc ^ 0x3e20;
                    break;
                case 185:
                    base = 0x600f ^ 0x6080;
                    break;
                case 186:
                    base = 0x102b ^ (int) 4602037906972872744L;
                    break;
                case 187:
                    base = 0x3055 ^ 0x30a4;
                    break;
                case 188:
                    base = 0x509e ^ 0x5060;
                    break;
                case 189:
                    base = (int) 8651816613944772554L ^ 0x47e9;
                    break;
                case 190:
                    base = (int) -2442516200081569358L ^ 0x4908;
                    break;
                case 191:
                    base = (int) -5735578552045115541L ^ 0x678b;
                    break;
                case 192:
                    base = 0x2df5 ^ (int) 5991472475907566946L;
                    break;
                case 193:
                    base = 0x707d ^ (int) -4489343900770602988L;
                    break;
                case 194:
                    base = 0x2b88 ^ 0x2bbc;
                    break;
                case 195:
                    base = 0x5be3 ^ 0x5b76;
                    break;
                case 196:
                    base = (int) -2548532683189759591L ^ 0x5102;
                    break;
                case 197:
                    base = (int) 151033641655366335L ^ 0x725d;
                    break;
                case 198:
                    base = (int) -7333444894557450515L ^ 0x4ef7;
                    break;
                case 199:
                    base = 0x5656 ^ (int) 1952000036883683061L;
                    break;
                case 200:
                    base = 0x16f3 ^ 0x163c;
                    break;
                case 201:
                    base = (int) 8891717664439807991L ^ 0x2fb1;
                    break;
                case 202:
                    base = (int) 3699201610593877404L ^ 0x3d4a;
                    break;
                case 203:
                    base = 0x4e0d ^ (int) 5522432605183561331L;
                    break;
                case 204:
                    base = 0xa70 ^ (int) 2433352737031719520L;
                    break;
                case 205:
                    base = (int) 1565239116642139754L ^ 0x3ee4;
                    break;
                case 206:
                    base = 0x1f92 ^ 0x1f8e;
                    break;
                case 207:
                    base = 0x1e7d ^ (int) -2733588246855409959L;
                    break;
                case 208:
                    base = 0x66cf ^ (int) 8519431634389329575L;
                    break;
                case 209:
                    base = 0x40ba ^ 0x40f7;
                    break;
                case 210:
                    base = (int) -5902865784467596911L ^ 0x5918;
                    break;
                case 211:
                    base = 0x1d8e ^ (int) -4571708651814773464L;
                    break;
                case 212:
                    base = 0x758 ^ (int) -7255164017461688493L;
                    break;
                case 213:
                    base = (int) -3247765191613472877L ^ 0x1ff4;
                    break;
                case 214:
                    base = (int) 6065090049312038164L ^ 0x1d2b;
                    break;
                case 215:
                    base = 0x4dd2 ^ (int) -7278634536265560604L;
                    break;
                case 216:
                    base = 0xc7c ^ (int) 5770501399280356465L;
                    break;
                case 217:
                    base = 0x40a8 ^ 0x4013;
                    break;
                case 218:
                    base = 0x55e0 ^ 0x5545;
                    break;
                case 219:
                    base = (int) -1580027389121908763L ^ 0x2f35;
                    break;
                case 220:
                    base = 0x2e0c ^ 0x2e5b;
                    break;
                case 221:
                    base = (int) -8019566422604632768L ^ 0x2d3d;
                    break;
                case 222:
                    base = 0x2c8a ^ (int) 7735688995807440015L;
                    break;
                case 223:
                    base = 0x5544 ^ 0x55c5;
                    break;
                case 224:
                    base = 0x6913 ^ 0x69ee;
                    break;
                case 225:
                    base = (int) -9050476543511352352L ^ 0x2b5c;
                    break;
                case 226:
                    base = 0x6df7 ^ 0x6d0e;
                    break;
                case 227:
                    base = (int) 4050061543453256207L ^ 0x6a78;
                    break;
                case 228:
                    base = 0x4bad ^ 0x4b59;
                    break;
                case 229:
                    base = 0x56f0 ^ (int) -2818089460661463335L;
                    break;
                case 230:
                    base = 0x10c2 ^ 0x1048;
                    break;
                case 231:
                    base = (int) -1029177694308268661L ^ 0x51a;
                    break;
                case 232:
                    base = 0x7d85 ^ (int) 4704671768328043856L;
                    break;
                case 233:
                    base = (int) 3240071333228328481L ^ 0x361f;
                    break;
                case 234:
                    base = (int) 2413364448862429532L ^ 0x6199;
                    break;
                case 235:
                    base = 0x2a43 ^ (int) 477685712905316897L;
                    break;
                case 236:
                    base = 0x6e19 ^ (int) 4333099299849137734L;
                    break;
                case 237:
                    base = 0x4ce2 ^ 0x4c01;
                    break;
                case 238:
                    base = (int) -1379923479821779111L ^ 0x7f46;
                    break;
                case 239:
                    base = 0xa03 ^ 0xa22;
                    break;
                case 240:
                    base = 0x27a6 ^ 0x273a;
                    break;
                case 241:
                    base = (int) -8477055558606633873L ^ 0x447d;
                    break;
                case 242:
                    base = 0x499b ^ (int) 7642165756519532953L;
                    break;
                case 243:
                    base = 0x6ac8 ^ 0x6a9c;
                    break;
                case 244:
                    base = 0x5b78 ^ (int) 4077469284547189527L;
                    break;
                case 245:
                    base = 0x1ede ^ 0x1e17;
                    break;
                case 246:
                    base = 0x4c49 ^ (int) 3166644890163498021L;
                    break;
                case 247:
                    base = (int) 579252966377138275L ^ 0x28af;
                    break;
                case 248:
                    base = 0x5385 ^ (int) -3880748538165963967L;
                    break;
                case 249:
                    base = 0x7127 ^ 0x71f6;
                    break;
                case 250:
                    base = (int) -8754266045109216263L ^ 0x5bf0;
                    break;
                case 251:
                    base = (int) -8916221526605267573L ^ 0x7d7c;
                    break;
                case 252:
                    base = 0x1f32 ^ (int) -5029578807250509947L;
                    break;
                case 253:
                    base = 0x78fb ^ 0x7803;
                    break;
                case 254:
                    base = 0x1e61 ^ 0x1e37;
                    break;
                // Masked values without their own case share this default offset.
                default:
                    base = 0x76b6 ^ (int) 3904884321634252427L;
                    break;
            }
            // The chosen base is copied into a final local used for both keys.
            final int offset = base;
            // The key is cut to 16 bits by the short cast, masked, and then reduced by the offset.
            // Example: a masked value of 5 and an offset of 20 give −15.
            int evenKey = ((short) key & (0x54b8 ^ (int) -8552245412163988409L)) - offset;
            // A single addition of 256 brings a negative start back up, so −15 becomes 241. A
            // difference below −256 would stay negative after this step.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key comes from a different masked part of the key, shifted right,
            // so the two parities start from separate values.
            int oddKey = (((short) key & (0xf9d0 ^ (int) -5068734963231226321L)) >>> ((int) -3813620819259523800L ^ 0x7d20))
                    - offset;
            // The same single wrap by 256 as for evenKey.
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys
            for (int j = (int) -469153129011592690L ^ 0x420e; j < charArray.length; ++j) {
                // parity alternates along the array, sending every other character to evenKey and
                // the rest to oddKey.
                final int parity = j % (0x3c62 ^ 0x3c60);
                final int position = j;
                final char current = charArray[position];
                if (parity == 0) {
                    charArray[position] = (char)(current ^ evenKey);
                    // After the XOR, charArray[j] already holds the decrypted character, so the
                    // next key of this parity depends on plaintext. Positions must therefore be
                    // processed in ascending order; otherwise every later key of that parity goes
                    // wrong.
                    evenKey = (evenKey >>> (0x2b0f ^ 0x2b0c) | evenKey << ((int) -8859820153513161994L ^ 0x4af3)) ^ charArray[j];
                    // The mask keeps the rotated key within a fixed width, so the left shift
                    // cannot grow it without bound.
                    evenKey &= 0x4e6e ^ (int) -1172543526555070831L;
                }
                else {
                    // Odd positions are decrypted the same way with oddKey, which advances
                    // independently of evenKey.
                    charArray[position] = (char)(current ^ oddKey);
                    // Feeds the decrypted odd character into the next odd key, mirroring the even
                    // update.
                    oddKey = (oddKey >>> (0x28c8 ^ (int) -7473354777074587445L) | oddKey << (0x36ae ^ 0x36ab)) ^ charArray[j];
                    oddKey &= 0x2312 ^ 0x23ed;
                }
            }
            // The decrypted characters become a new string, which is passed through asString and
            // stored so the next call for this slot skips the loop.
            DECRYPTED_STRINGS[slot] = asString(new java.lang.String(charArray));
        }
        // Returns the cached entry, whether it was just filled or filled earlier.
        return DECRYPTED_STRINGS[slot];
    }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use.
    private static final class Linkage {
        /**
         * One cell per wrapper, indexed by the fixed number each wrapper uses, from 0 to 29.
         * AtomicReferenceArray makes a stored Linkage visible to every thread.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(30);
        /**
         * The linked object: a CallSite for the wrapper cells, or the handle found in
         * bootstrapHandle for cell 1. It is null when linking failed.
         */
        final Object value;
        /**
         * Non-null when linking failed; get then throws it instead of returning value.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only while the cell is still empty, and the method returns whatever
         * the cell holds afterwards. A thread that lost the race therefore gets the winner's
         * result, success or failure, and every caller of a cell sees the same outcome.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown on every call, so a failed cell never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with the given arguments, where arguments[2] is the MethodType
         * the caller will invoke with. The result must be a CallSite whose target type equals that
         * MethodType exactly; otherwise a ClassCastException or WrongMethodTypeException is raised
         * and then wrapped in a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments adapts the call to the handle's type, so the three arguments
                // reach a three-Object bootstrap without exact typing.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // This equality check lets the wrappers call invokeExact with their own declared
                // types without a mismatch at call time.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including LinkageErrors from class loading, pass through unwrapped so
                // the wrappers' LinkageError catch can store them.
                throw error;
            } catch (Throwable thrown) {
                // Any other throwable, such as the two checks above or a lookup exception from the
                // bootstrap, becomes a BootstrapMethodError, which is itself a LinkageError, so
                // the wrappers store it in the cell too.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Calls a bootstrap that must take at least two parameters with a Lookup first. It then
         * passes the result through an identity handle of the class in arguments[2], which
         * converts it to that class or throws. Errors pass through; other throwables become
         * BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective exception into a LinkageError so bootstrapHandle can store it in a
         * cell. A cause that is already a LinkageError is returned as it is. Otherwise the
         * exception type picks IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError for any other kind.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself, so the underlying failure's stack is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets a checked throwable leave methods that do not declare it.
         * The declared RuntimeException is never actually returned; it only lets callers write
         * throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Because of erasure, the cast checks nothing at run time, so the original throwable
            // is thrown exactly as it is.
            throw (T) thrown;
        }
    }
}
