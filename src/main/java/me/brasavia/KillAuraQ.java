/*
 * Checks each movement update against recorded target-history entries. handle() first passes
 * several gates: a playerData counter, a non-null reading, a location-change measure above 0.5,
 * and a history with enough entries. It then picks the entries around a window that starts 125
 * plus the ping value before current, and maps each to a Double against the new location.
 * Depending on the size of the values queue, it either passes one reduced sample to site43, or
 * searches the mapped values against the queue and calls site38 or site41. Every outside call goes
 * through a siteN helper, which links a call site once through the static handle from bootstrap()
 * and stores the result, or the LinkageError that stopped it, in a slot of the static
 * Linkage.cells. String constants come from decode(), which XOR-decodes an ENCODED entry once and
 * caches it in DECODED, so the linkage cells and the string cache are shared by all instances
 * while values belongs to each instance.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collector;
import java.util.stream.Stream;

/**
 * Check metadata supplied through the annotation: check type KILL_AURA, sub-type "Q", release
 * stage RELEASE, and violation bounds of -5.0 and 20 given as plain annotation data.
 */
@CheckInfo(
        type = CheckType.KILL_AURA,
        subType = "Q",
        friendlyName = "KillAura",
        version = ReleaseStage.RELEASE,
        minViolations = -5.0,
        maxViolations = 20
)
public class KillAuraQ extends AbstractRotationCheck {

    /**
     * Per-instance queue of Double samples kept between handle() calls. handle() reaches it only
     * through site28, site29, site34, site35, site42 and site43, so what it holds is decided by
     * those linked targets. LinkedList is not synchronized, so handle() on one instance should not
     * run on two threads at once.
     */
    private final Queue<Double> values = new LinkedList<>();

    /**
     * Runs the superclass constructor first, then the no-argument call site in cell 53 once per
     * new instance. If linking that site fails, the error is stored, and every later construction
     * rethrows that same error.
     */
    public KillAuraQ() {
        super();
        site52();
    }

    static {
        // The table length comes from an XOR of two constants. Only the first slot is filled here;
        // any further slots stay null, and decode() would hand such a null straight to site53.
        String[] encoded = new String[(int) 4397925612069609070L ^ 0x5e6f];
        encoded[0x24e5 ^ 0x24e5] = "";
        // ENCODED is final and assigned exactly once, here. Static initializers run in source
        // order, so this happens before DECODED's initializer runs.
        ENCODED = encoded;
    }

    private static final String[] ENCODED;

    /**
     * Cache of decoded strings, indexed the same way as ENCODED; a null slot means decode() has
     * not produced that entry yet. It is declared after the static block, so it is created only
     * after ENCODED is set.
     */
    private static final String[] DECODED = new String[0x6031 ^ 0x6030];

    /**
     * A static final boolean set from a constant expression is a compile-time constant. Other
     * classes that read it get true inlined into their own code and will not see a change here
     * until they are recompiled.
     */
    public static final boolean fd89wdw = (boolean)true;

    /**
     * Chains two linked calls: site1 turns the location and entry into a primitive double, then
     * site0 turns that double into a Double, matching type1's double-to-Double shape. Any
     * throwable from either target propagates unchanged through Linkage.pass.
     */
    private static Double lambda$handle$0(final PlayerLocation location, final TargetHistoryEntry action) {
        return site0(site1(location, action));
    }

    /**
     * Resolves a method handle on the Lookup in o2 for class o3, name o4 and type o5. o must hold
     * a boxed Integer, because casting an Object to int unboxes it and throws ClassCastException
     * otherwise. The first XOR constant selects findStatic, the second findVirtual, and any other
     * value findSpecial with o6 as the special caller; lookup failures leave as the declared
     * checked exceptions.
     */
    public static Object O0O00O00O0O0(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        return ((int)o == (0xa6d ^ 0x843)) ? ((MethodHandles.Lookup)o2).findStatic((Class)o3, (String)o4, (MethodType)o5) : (((int)o == (0x875 ^ 0x4e36)) ? ((MethodHandles.Lookup)o2).findVirtual((Class)o3, (String)o4, (MethodType)o5) : ((MethodHandles.Lookup)o2).findSpecial((Class)o3, (String)o4, (MethodType)o5, (Class)o6));
    }

    /**
     * Unpacks one linkage record. The kind string is parsed to an int, the owner and
     * special-caller names are loaded with Class.forName, and the descriptor becomes a MethodType
     * using the class loader of a named class. The resolved handle is then adapted with asType to
     * the MethodType kept in the record.
     */
    public static Object O0O00O00OO00(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // All three Class.forName calls run before the kind is examined, so the special-caller
            // slot must name a loadable class even for static and virtual lookups. A malformed
            // descriptor makes fromMethodDescriptorString throw. asType throws
            // WrongMethodTypeException when the found handle can't be converted to the requested
            // type.
            return ((MethodHandle)O0O00O00O0O0(Integer.parseInt((String)array[0x6c37 ^ 0x6c34]), array[0x15aa ^ 0x15ae], Class.forName((String)array[0x2554 ^ 0x2554]), array[0x2f4d ^ (int)-9184040019143151796L], MethodType.fromMethodDescriptorString((String)array[(int)-9125734377811080771L ^ 0x9bf], Class.forName(array[0x14ea ^ 0x14ee].toString()).getClassLoader()), Class.forName(array[0x36b1 ^ (int)-2241348848289040715L].toString()))).asType((MethodType)array[0x2110 ^ (int)-4576998977781620459L]);
        }
        catch (Throwable t) {
            // Rethrows the caught throwable as it is, so declared checked exceptions and unchecked
            // ones leave with their original type.
            throw t;
        }
    }

    /**
     * Per-update entry point: from and to are the two locations compared, and current is the time
     * base for the history window. Nothing happens unless each gate passes in turn: the site2
     * counter is within its bound, site3 is non-null, the location measure exceeds 0.5, a history
     * is found, and its count exceeds its own bound.
     */
    @Override
    public void handle(PlayerLocation from, PlayerLocation to, long current) {
        // count holds three different readings in turn: the playerData counter, the history count
        // and the values count. Each is compared only with its own XOR-computed bound before being
        // overwritten.
        int count = site2(this.playerData);
        int fillerA = 0x1c82f16f ^ (int)-5672467739956986831L;
        int fillerB = 0x969aabbc ^ (int)4756549282432027411L;
        fillerA = 0x969a8b5e ^ (int)6216968365005614064L;
        // The conditions short-circuit left to right, so site3 and the six location calls run only
        // when count is within its bound. site6/site7 and site9/site10 read a float from each
        // location; each difference goes through site5 or site8, and site4 combines the two into
        // the float tested against 0.5.
        if (count <= ((int) -8501801145826539687L ^ 0x758) && site3(this.playerData) != null && site4(site5(site6(from) - site7(to)), site8(site9(from) - site10(to))) > 0.5) {
            // The history is looked up in the Map from site12, using a key that site13 makes from
            // site14's int. site11 returns Object, and the cast to TargetHistory throws
            // ClassCastException if the stored value is another type.
            TargetHistory history = (TargetHistory) site11(site12(this.playerData), site13(site14(this.playerData)));
            // A null result ends the update here, with values untouched.
            if (history != null) {
                // Reuses count for site15's reading of the history; the window scan runs only when
                // that reading is above its XOR-computed bound.
                count = site15(history);
                fillerA = (int) -5754007758496068272L ^ 0x108ee29d;
                fillerB = 0x839aa52e ^ (int)7177755379504279247L;
                fillerA = 0x839ac1d1 ^ 0xa35;
                if (count > (0x2d42 ^ 0x2d47)) {
                    // Entries chosen for comparison, handed to site22 and site24 in scan order.
                    List<TargetHistoryEntry> possible = new ArrayList<>();
                    // Ping reading from playerData, widened to long when it is subtracted below.
                    int ping = site16(this.playerData);
                    long fillerC = -3331863916597641415L;
                    // Start of the window. With current 1000 and ping 50, threshold is 1000 - 125
                    // - 50 = 825, and each entry's delta is its site21 value minus 825. A larger
                    // ping moves the window earlier.
                    long threshold = current - 125L - (long) ping;
                    Iterator iterator = site17(history);
                    // previous is seeded with the first item taken through site18 before the loop
                    // starts, so that item can be handed on as soon as a later one passes
                    // threshold.
                    TargetHistoryEntry previous = (TargetHistoryEntry) site18(iterator);
                    // Collect the entries that fall inside the latency window
                    while (site19(iterator)) {
                        TargetHistoryEntry action = (TargetHistoryEntry) site20(iterator);
                        // With threshold 825, an entry whose site21 value is 830 gives delta 5,
                        // and one at 910 gives delta 85.
                        long delta = site21(action) - threshold;
                        fillerC = -1360695337851114350L;
                        // Only entries past threshold cause a hand-off; entries at or before it
                        // just advance previous.
                        if (delta > 0L) {
                            // The entry before the current one is what goes to site22 with
                            // possible, so the last entry at or before threshold travels with
                            // those after it. With entries at 800, 830 and 910 and threshold 825,
                            // the 830 step passes 800 and the 910 step passes 830.
                            site22(possible, previous);
                            fillerC = -495751232843487993L;
                            // More than 75 past threshold the scan stops. The 910 entry (delta 85)
                            // becomes previous and the loop breaks without passing 910 itself.
                            if (delta > 75L) {
                                // previous is updated before break so the fallback after the loop
                                // sees the entry that ended the scan.
                                previous = action;
                                break;
                            }
                        }
                        // Normal step: the current entry becomes previous for the next iteration,
                        // whether or not it passed threshold.
                        previous = action;
                    }
                    // site23 is given possible and returns a boolean. When it is true, the final
                    // previous is passed with possible to site24; that is the entry that ended the
                    // scan, or else the last one read.
                    if (site23(possible)) {
                        site24(possible, previous);
                    }
                    // The lambda captures to, which must stay effectively final, and yields one
                    // Double per element through site27. Each path below hands stream to exactly
                    // one site.
                    Stream stream = site25(site26(possible), (action) -> {
                        return site27(to, (TargetHistoryEntry) action);
                    });
                    // count now reads the values queue through site28.
                    count = site28(this.values);
                    fillerA = (int) 8251497306583476088L ^ 0x212a7f20;
                    fillerB = 0xafb1f197 ^ 0x432f;
                    fillerA = 0xafb18822 ^ (int)-2033843043890611568L;
                    // Above the bound, stream is searched against a reading of the queue. At or
                    // below it, stream is reduced into one new sample.
                    if (count > (0x65b6 ^ (int)6605422438664660412L)) {
                        // current2 is read from values before least is passed in, so it describes
                        // the queue as it was when this branch began.
                        double current2 = site29(this.values);
                        // site32 builds a Comparator from a key function, site31 applies it to
                        // stream and returns an Optional, and site30 receives that Optional with
                        // null as its second argument.
                        Double least = (Double) site30(site31(stream, site32((value) -> {
                            // The key for each Double is site33 applied to current2 and that
                            // value; capturing current2 works only because it is effectively
                            // final.
                            return site33(current2, (Double) value);
                        })), (Object) null);
                        // A null least skips site34, the threshold test and site42, so values
                        // keeps what it had.
                        if (least != null) {
                            // least goes to site34 before average is read, so average reflects the
                            // queue after that call.
                            site34(this.values, least);
                            double average = site35(this.values);
                            // Both readings must be low, current2 under 0.3 and average under 0.1;
                            // otherwise site41 receives 0.1.
                            if (current2 < 0.3D && average < 0.1D) {
                                int fillerD = 0xd8da2ac7 ^ 0x192b;
                                fillerA = 0xb93200e1 ^ (int)-7387596147168103257L;
                                fillerD = 0xb9327fd6 ^ (int)2012533086910172050L;
                                // Argument array for site39. Its length and the two slots filled
                                // below come from XOR expressions; the slots take current2 and
                                // average as Doubles.
                                Object[] args = new Object[0x4c17 ^ (int) -2447290528677475307L];
                                int fillerE = 0xc5efa8cb ^ 0x6a1;
                                int fillerF = 0x856b3cd4 ^ (int) -2181620825457664182L;
                                fillerE = (int) -2414750649557183875L ^ 0x856b71e3;
                                // Slot for current2, converted to Double by site36.
                                args[0x1ecc ^ 0x1ecc] = site36(current2);
                                fillerE = (int) 6516640589868459523L ^ 0x6f9db39c;
                                fillerF = (int) 3083446202499359500L ^ 0xa6a846b4;
                                fillerE = 0xa6a8692d ^ (int) 8911650075084606612L;
                                // Slot for average, converted to Double by site37.
                                args[(int) 7873517773396131593L ^ 0x3f08] = site37(average);
                                // site40 builds a String from two XOR-computed ints, site39
                                // combines it with args, and site38 receives this, that string and
                                // 1.25 - 10.0 * average. With average 0.05 the amount is 1.25 -
                                // 0.5 = 0.75. As average runs from 0 toward 0.1 the amount falls
                                // from 1.25 toward 0.25, so a lower average gives a larger amount.
                                site38(this, site39(site40(0x562ae460 ^ (int)-1466356642932051020L, (int) 6040075275016882333L ^ 0x10a4ebeb), args), 1.25D - 10.0D * average);
                            } else {
                                // Taken when either reading is too high; the fixed 0.1 does not
                                // depend on either reading.
                                site41(this, 0.1D);
                            }
                            // Once least was non-null, site42 is called with values whichever side
                            // of the test ran.
                            site42(this.values);
                        }
                    } else {
                        // At or below the bound: site47 supplies a Collector, site46 applies it to
                        // stream, and the result is cast to Iterable (ClassCastException
                        // otherwise). site45 reduces it to a double, site44 makes that a Double,
                        // and site43 receives it with values.
                        site43(this.values, site44(site45((Iterable)site46(stream, site47()))));
                    }
                }
            }
        }
    }

    // Call site bootstrap: turns the hex/Base64, XOR-masked descriptor into a method handle
    public static Object O0O00O00O0OO(final Object caller, final Object o, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Gathers the characters parsed from the name argument, group by group.
        final StringBuilder sb = new StringBuilder();
        // i advances by 2, and Math.min clips each substring end at the string length so the last
        // group never runs past it.
        for (int i = 0x1e9d ^ 0x1e9d; i < ((String)o).length(); i += 2) {
            // Each group is parsed as an integer in an XOR-computed radix and cast to char; a
            // group that isn't a valid number throws NumberFormatException.
            sb.append((char) Integer.parseInt(((String)o).substring(i, Math.min(i + (0x3a5 ^ (int) 8040185499735819175L), ((String)o).length())), (int) 4339293909705308629L ^ 0x39c5));
        }
        // The rebuilt text is read as standard Base64; invalid input makes the decoder throw
        // IllegalArgumentException.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        // Output buffer, one byte for each decoded byte.
        final byte[] array = new byte[decode.length];
        // Repeating key table; its length sets the period of the XOR loop below.
        final byte[] array2 = new byte[0x39dc ^ (int) -8001582780355954228L];
        // Key bytes are written one at a time into XOR-computed slots. The order of these writes
        // doesn't matter, as long as all of them finish before the loop below reads the table.
        array2[0x2702 ^ (int) 410777587086796544L] = (byte)(0xffffc092 ^ (int)7118447073761967938L);
        array2[(int)-7484438528592415966L ^ 0x732b] = (byte)(0xffff89d5 ^ (int)4179663538819724830L);
        array2[0x2d34 ^ 0x2d33] = (byte)(0x7c7a ^ (int)1956987894073687098L);
        array2[0x1bf5 ^ (int)8473108277503204336L] = (byte)(0xffffcc01 ^ 0x33f2);
        array2[0x1832 ^ 0x1832] = (byte)(0x36b8 ^ 0x3690);
        array2[0x33f ^ (int)8864424405699134258L] = (byte)(0xffff849b ^ (int)5980198916900027172L);
        array2[(int)2663983684733903416L ^ 0x2230] = (byte)((int)-6227976095602296863L ^ 0x37f7);
        array2[0x6d8e ^ (int)9004336452879805824L] = (byte)((int)-1185167066798206892L ^ 0x507c);
        array2[0x655e ^ (int)-3848679529195215534L] = (byte)((int)-424009475087661352L ^ 0x6c5);
        array2[0x1ac3 ^ (int)-1555700900515800384L] = (byte)(0x361 ^ (int)-5675758788712332512L);
        array2[0x62fe ^ 0x62fa] = (byte)((int)-3564934653678696186L ^ 0xffffb69b);
        array2[0x99b ^ (int)6619236784360393108L] = (byte)((int) 6594398099429403939L ^ 0xffffd2dd);
        array2[0x5c04 ^ (int) 6425546360744860677L] = (byte)(0x3ca3 ^ (int)-8463451387135509262L);
        array2[0x10 ^ 0x1a] = (byte)(0xffff94f4 ^ (int)-2717984196877325460L);
        array2[(int) 4495449029278193045L ^ 0x559e] = (byte)((int) 2787730802157298228L ^ 0xffffddc1);
        // Each byte is XORed with the key at i modulo the table length, so the key repeats; with a
        // 4-byte table, byte 6 would use slot 2. The starting index comes from an XOR expression.
        for (int i = (int)-6314231739124258858L ^ 0x67d6; i < decode.length; ++i) {
            array[i] = (byte)(decode[i] ^ array2[i % array2.length]);
        }
        // Record passed to O0O00O00OO00: text fields plus the lookup and the requested type.
        final Object[] array3 = new Object[(int)-2132258951008348579L ^ 0x165b];
        // new String(byte[]) decodes with the platform default charset. The split pieces are
        // copied from the first one into array3, with an XOR-computed target position and count;
        // arraycopy throws if the split yields fewer pieces than that count.
        System.arraycopy(new String(array).split("", (int) 6151276341997077643L ^ 0x48f), 0x25fe ^ 0x25fe, array3, 0x710f ^ (int)-3229152667368394481L, 0x3f95 ^ 0x3f91);
        // caller and type are the only values in the record that aren't Strings, so they are what
        // O0O00O00OO00 casts to MethodHandles.Lookup and MethodType.
        array3[0x5302 ^ (int)-6253409380100713722L] = caller;
        array3[0x3385 ^ 0x3380] = type;
        // The resolved handle is fixed into a ConstantCallSite, so its target never changes after
        // linking.
        return O0O00O00O00O(O0O00O00OO00(array3));
    }

    /**
     * Sums two linked readings of result: site48 applied to site49(result) minus current2, plus
     * site50 applied to half of site51(result), with the halving done in double arithmetic.
     */
    private static double lambda$handle$1(final double current2, final Double result) {
        return site48(site49(result) - current2) + site50(site51(result) / 2.0);
    }

    /**
     * Wraps a MethodHandle in a ConstantCallSite whose type is the handle's own type; the cast
     * throws ClassCastException for any other object. Linkage.site later compares a call site's
     * target type with the requested one.
     */
    public static Object O0O00O00O00O(final Object o) {
        return new ConstantCallSite((MethodHandle) o);
    }

    // Decrypts one entry of the string table and caches it
    private static String decode(int variable, final int decodeIndex) {
        // Three working keys: baseKey comes from a selector character, keyLow and keyHigh from
        // decodeIndex.
        int baseKey;
        int keyLow;
        int keyHigh;

        // The caller's index is XORed with one constant and masked with another. The same folded
        // index then selects both the ENCODED entry and the DECODED cache slot.
        variable = (variable ^ (0xf734 ^ (int) -6973635211925905184L)) & ((int) -4324352676260200868L ^ 0xc1a3);
        // Each slot is decoded once and later calls return the cached string. Two threads may both
        // decode the same slot, and whichever writes last is the value later calls see.
        if (KillAuraQ.DECODED[variable] == null) {

            // site53 turns the ENCODED entry into a char array, which is changed in place below.
            final char[] chars = (char[]) site53(KillAuraQ.ENCODED[variable]);
            // One character, masked, chooses a per-string base key. The array must reach that
            // character position, or this throws ArrayIndexOutOfBoundsException.
            switch (chars[0x73ff ^ (int) -7077109035740138497L] & (0x7835 ^ (int) 6955126273702131914L)) {
                case 0: {
                    // Each case only sets baseKey and breaks; the chosen value is subtracted from
                    // both key halves below.
                    baseKey = 0x3b81 ^ 0x3b90;
                    break;
                }
                case 1: {
                    baseKey = (int) 2058979932695963035L ^ 0x2502;
                    break;
                }
                case 2: {
                    baseKey = 0x486e ^ (int) -1544524880215521157L;
                    break;
                }
                case 3: {
                    baseKey = 0x5c61 ^ (int) 355558180404616341L;
                    break;
                }
                case 4: {
                    baseKey = 0xbaa ^ 0xbc4;
                    break;
                }
                case 5: {
                    baseKey = (int) -7736177848985040635L ^ 0x4905;
                    break;
                }
                case 6: {
                    baseKey = (int) 1313082102090062303L ^ 0x5970;
                    break;
                }
                case 7: {
                    baseKey = 0x2ef8 ^ 0x2e91;
                    break;
                }
                case 8: {
                    baseKey = 0x5e55 ^ 0x5e23;
                    break;
                }
                case 9: {
                    baseKey = 0x6609 ^ (int) -7263352428446063090L;
                    break;
                }
                case 10: {
                    baseKey = (int) -3052493691752013445L ^ 0x21d6;
                    break;
                }
                case 11: {
                    baseKey = 0x4922 ^ (int) 3904867253434206479L;
                    break;
                }
                case 12: {
                    baseKey = (int) 4556093898778223671L ^ 0x2447;
                    break;
                }
                case 13: {
                    baseKey = 0x694c ^ 0x69eb;
                    break;
                }
                case 14: {
                    baseKey = 0x51e4 ^ (int) -5727759362219290172L;
                    break;
                }
                case 15: {
                    baseKey = (int) 1223244168080420560L ^ 0x6ef5;
                    break;
                }
                case 16: {
                    baseKey = 0x7829 ^ 0x7898;
                    break;
                }
                case 17: {
                    baseKey = 0x29f5 ^ 0x29c8;
                    break;
                }
                case 18: {
                    baseKey = 0x4e80 ^ (int) 8114946908830584361L;
                    break;
                }
                case 19: {
                    baseKey = (int) 7189571401471233827L ^ 0xf40;
                    break;
                }
                case 20: {
                    baseKey = 0x3b2c ^ 0x3bc9;
                    break;
                }
                case 21: {
                    baseKey = 0x5bb5 ^ (int) 647761027642973111L;
                    break;
                }
                case 22: {
                    baseKey = 0x7778 ^ (int) -5079762124259952669L;
                    break;
                }
                case 23: {
                    baseKey = 0x7d5 ^ (int) 4828124684786599870L;
                    break;
                }
                case 24: {
                    baseKey = 0x2a5e ^ (int) 7949117401193261706L;
                    break;
                }
                case 25: {
                    baseKey = (int) -2690608139757129314L ^ 0x71e1;
                    break;
                }
                case 26: {
                    baseKey = 0x39f8 ^ 0x397c;
                    break;
                }
                case 27: {
                    baseKey = 0x71a4 ^ 0x71b6;
                    break;
                }
                case 28: {
                    baseKey = (int) 3518330895557742229L ^ 0x4eb2;
                    break;
                }
                case 29: {
                    baseKey = 0x5806 ^ 0x5830;
                    break;
                }
                case 30: {
                    baseKey = (int) 3897193907812842603L ^ 0x3c30;
                    break;
                }
                case 31: {
                    baseKey = 0x44a6 ^ 0x4496;
                    break;
                }
                case 32: {
                    baseKey = (int) 5269098769592367469L ^ 0x3993;
                    break;
                }
                case 33: {
                    baseKey = 0x69fa ^ 0x6984;
                    break;
                }
                case 34: {
                    baseKey = 0x3e4b ^ (int) 375119334076333697L;
                    break;
                }
                case 35: {
                    baseKey = (int) -8059977520784585031L ^ 0x4e26;
                    break;
                }
                case 36: {
                    baseKey = 0x52cb ^ 0x5294;
                    break;
                }
                case 37: {
                    baseKey = (int) -7455438926589718158L ^ 0x1191;
                    break;
                }
                case 38: {
                    baseKey = 0x35b9 ^ (int) -8362473197018270348L;
                    break;
                }
                case 39: {
                    baseKey = 0x629d ^ (int) 4217530044970459751L;
                    break;
                }
                case 40: {
                    baseKey = 0x4070 ^ (int) -4419637702542999485L;
                    break;
                }
                case 41: {
                    baseKey = (int) -1748878015409935889L ^ 0x29f0;
                    break;
                }
                case 42: {
                    baseKey = (int) 3823916972559577970L ^ 0x3359;
                    break;
                }
                case 43: {
                    baseKey = (int) 6711275953533766979L ^ 0x4d59;
                    break;
                }
                case 44: {
                    baseKey = 0x79cd ^ 0x79a7;
                    break;
                }
                case 45: {
                    baseKey = 0x4602 ^ 0x4688;
                    break;
                }
                case 46: {
                    baseKey = (int) 5563448859960548521L ^ 0x1c7c;
                    break;
                }
                case 47: {
                    baseKey = (int) -4657380862684293358L ^ 0x1741;
                    break;
                }
                case 48: {
                    baseKey = (int) -4565907164610157757L ^ 0x2332;
                    break;
                }
                case 49: {
                    baseKey = (int) -6623792816948503203L ^ 0x1deb;
                    break;
                }
                case 50: {
                    baseKey = 0x6fff ^ 0x6f8d;
                    break;
                }
                case 51: {
                    baseKey = 0x6aa3 ^ (int) 3724450482081524404L;
                    break;
                }
                case 52: {
                    baseKey = 0x7217 ^ 0x7278;
                    break;
                }
                case 53: {
                    baseKey = 0x30b1 ^ (int) 4123568173557494000L;
                    break;
                }
                case 54: {
                    baseKey = 0x1827 ^ 0x1897;
                    break;
                }
                case 55: {
                    baseKey = 0x75a1 ^ (int) -8493741648285502034L;
                    break;
                }
                case 56: {
                    baseKey = 0x5435 ^ 0x54c0;
                    break;
                }
                case 57: {
                    baseKey = 0x38a0 ^ (int) -3081679742580017118L;
                    break;
                }
                case 58: {
                    baseKey = 0x2577 ^ 0x2513;
                    break;
                }
                case 59: {
                    baseKey = 0x7ef6 ^ (int) 6950200087947542122L;
                    break;
                }
                case 60: {
                    baseKey = 0x55f7 ^ 0x5505;
                    break;
                }
                case 61: {
                    baseKey = 0x21f6 ^ 0x2162;
                    break;
                }
                case 62: {
                    baseKey = 0x3f35 ^ 0x3fe9;
                    break;
                }
                case 63: {
                    baseKey = 0xa9a ^ 0xadf;
                    break;
                }
                case 64: {
                    baseKey = 0x1939 ^ 0x1955;
                    break;
                }
                case 65: {
                    baseKey = 0x6dea ^ 0x6d04;
                    break;
                }
                case 66: {
                    baseKey = (int) -6002338528418053895L ^ 0x40bb;
                    break;
                }
                case 67: {
                    baseKey = 0x3c22 ^ (int) 3342779291359263769L;
                    break;
                }
                case 68: {
                    baseKey = (int) -8965895112601086735L ^ 0x54b9;
                    break;
                }
                case 69: {
                    baseKey = 0x2fae ^ (int) -1419409781348618393L;
                    break;
                }
                case 70: {
                    baseKey = 0x6be1 ^ (int) 6315429468064213810L;
                    break;
                }
                case 71: {
                    baseKey = (int) -4452623394973650904L ^ 0x7022;
                    break;
                }
                case 72: {
                    baseKey = 0x5861 ^ (int) -8402358561136420659L;
                    break;
                }
                case 73: {
                    baseKey = (int) -7746607721796829814L ^ 0x7d1f;
                    break;
                }
                case 74: {
                    baseKey = 0x4655 ^ 0x4664;
                    break;
                }
                case 75: {
                    baseKey = 0x529c ^ 0x52c4;
                    break;
                }
                case 76: {
                    baseKey = 0x7152 ^ (int) 5812242154910675266L;
                    break;
                }
                case 77: {
                    baseKey = 0x1d41 ^ 0x1d49;
                    break;
                }
                case 78: {
                    baseKey = (int) 754105942605303964L ^ 0x106d;
                    break;
                }
                case 79: {
                    baseKey = (int) 4618003919614802305L ^ 0x798a;
                    break;
                }
                case 80: {
                    baseKey = 0x42ba ^ 0x427e;
                    break;
                }
                case 81: {
                    baseKey = 0x5845 ^ (int) -6439201096865916815L;
                    break;
                }
                case 82: {
                    baseKey = 0x45e ^ 0x4d1;
                    break;
                }
                case 83: {
                    baseKey = 0x18ce ^ 0x186f;
                    break;
                }
                case 84: {
                    baseKey = 0x41ce ^ (int) -3990706714625162876L;
                    break;
                }
                case 85: {
                    baseKey = 0x2329 ^ 0x238b;
                    break;
                }
                case 86: {
                    baseKey = 0x66f2 ^ (int) 1189429516896855741L;
                    break;
                }
                case 87: {
                    baseKey = 0x1e90 ^ (int) -4594329209475686866L;
                    break;
                }
                case 88: {
                    baseKey = 0x4635 ^ (int) -5922051661076871671L;
                    break;
                }
                case 89: {
                    baseKey = 0xea ^ 0x6a;
                    break;
                }
                case 90: {
                    baseKey = 0x1559 ^ 0x150c;
                    break;
                }
                case 91: {
                    baseKey = 0x602 ^ 0x67e;
                    break;
                }
                case 92: {
                    baseKey = 0x1b2e ^ (int) 7645203543938309086L;
                    break;
                }
                case 93: {
                    baseKey = 0x220c ^ (int) 6635122966445171379L;
                    break;
                }
                case 94: {
                    baseKey = (int) 4177291007475342194L ^ 0x5b94;
                    break;
                }
                case 95: {
                    baseKey = 0x2850 ^ (int) -2283565086863775610L;
                    break;
                }
                case 96: {
                    baseKey = 0x2e47 ^ 0x2e07;
                    break;
                }
                case 97: {
                    baseKey = (int) 8536563524493641159L ^ 0x5b2;
                    break;
                }
                case 98: {
                    baseKey = (int) -5176338879136914078L ^ 0x25bb;
                    break;
                }
                case 99: {
                    baseKey = 0x3ca7 ^ 0x3c03;
                    break;
                }
                case 100: {
                    baseKey = 0x3ba ^ 0x361;
                    break;
                }
                case 101: {
                    baseKey = 0x666 ^ (int) -1287090939994569184L;
                    break;
                }
                case 102: {
                    baseKey = 0x121c ^ (int) -6650809776148049350L;
                    break;
                }
                case 103: {
                    baseKey = (int) -417243531501884920L ^ 0x2a16;
                    break;
                }
                case 104: {
                    baseKey = (int) -7784659895088828858L ^ 0x2e74;
                    break;
                }
                case 105: {
                    baseKey = 0x32fb ^ 0x324e;
                    break;
                }
                case 106: {
                    baseKey = 0x437 ^ 0x43e;
                    break;
                }
                case 107: {
                    baseKey = (int) -3496209825413438842L ^ 0x62c8;
                    break;
                }
                case 108: {
                    baseKey = 0x323c ^ (int) -289084228535045443L;
                    break;
                }
                case 109: {
                    baseKey = (int) 59892928100698305L ^ 0x84c;
                    break;
                }
                case 110: {
                    baseKey = 0x49de ^ (int) -6381628039515584031L;
                    break;
                }
                case 111: {
                    baseKey = (int) 8499035178298013154L ^ 0x7587;
                    break;
                }
                case 112: {
                    baseKey = 0x752d ^ 0x7518;
                    break;
                }
                case 113: {
                    baseKey = (int) 1215653135507269974L ^ 0x29aa;
                    break;
                }
                case 114: {
                    baseKey = 0x75a6 ^ 0x75ed;
                    break;
                }
                case 115: {
                    baseKey = (int) -938395958415190814L ^ 0x1498;
                    break;
                }
                case 116: {
                    baseKey = (int) 5601471973503820295L ^ 0x62dd;
                    break;
                }
                case 117: {
                    baseKey = 0x3267 ^ 0x329a;
                    break;
                }
                case 118: {
                    baseKey = (int) 5183385799483207365L ^ 0x2ee4;
                    break;
                }
                case 119: {
                    baseKey = 0x64e4 ^ 0x6489;
                    break;
                }
                case 120: {
                    baseKey = 0x276 ^ (int) -7102670305969044881L;
                    break;
                }
                case 121: {
                    baseKey = 0x5fe9 ^ (int) -8251195391857369250L;
                    break;
                }
                case 122: {
                    baseKey = 0x752d ^ 0x75be;
                    break;
                }
                case 123: {
                    baseKey = 0x7ccb ^ 0x7cb3;
                    break;
                }
                case 124: {
                    baseKey = (int) 280609562275356940L ^ 0x21eb;
                    break;
                }
                case 125: {
                    baseKey = 0x5a7 ^ (int) 6992415970039956958L;
                    break;
                }
                case 126: {
                    baseKey = 0x40f4 ^ 0x4052;
                    break;
                }
                case 127: {
                    baseKey = 0x968 ^ (int) -3183822663403435745L;
                    break;
                }
                case 128: {
                    baseKey = 0x6852 ^ (int) 2784454631168698519L;
                    break;
                }
                case 129: {
                    baseKey = 0x22be ^ (int) 4470881670316171999L;
                    break;
                }
                case 130: {
                    baseKey = 0x5451 ^ 0x5408;
                    break;
                }
                case 131: {
                    baseKey = 0x1e96 ^ 0x1ec8;
                    break;
                }
                case 132: {
                    baseKey = (int) -3929691601764327772L ^ 0x5e4e;
                    break;
                }
                case 133: {
                    baseKey = 0x4476 ^ 0x44f3;
                    break;
                }
                case 134: {
                    baseKey = (int) 6100493542042381454L ^ 0x2c19;
                    break;
                }
                case 135: {
                    baseKey = 0x61fc ^ 0x61e0;
                    break;
                }
                case 136: {
                    baseKey = 0x3ecb ^ 0x3ea9;
                    break;
                }
                case 137: {
                    baseKey = 0x1c36 ^ (int) -7557576263955637142L;
                    break;
                }
                case 138: {
                    baseKey = 0x15af ^ (int) 9152200722203284740L;
                    break;
                }
                case 139: {
                    baseKey = 0x211b ^ 0x211a;
                    break;
                }
                case 140: {
                    baseKey = 0x25f3 ^ (int) 2230696229883356533L;
                    break;
                }
                case 141: {
                    baseKey = 0x2c4d ^ (int) -4515484330159493904L;
                    break;
                }
                case 142: {
                    baseKey = 0x159d ^ 0x15cf;
                    break;
                }
                case 143: {
                    baseKey = (int) -8140518139088580139L ^ 0x51f9;
                    break;
                }
                case 144: {
                    baseKey = (int) 2310725407776723186L ^ 0x501a;
                    break;
                }
                case 145: {
                    baseKey = 0x4ae3 ^ (int) 4395380208291564199L;
                    break;
                }
                case 146: {
                    baseKey = (int) -8811610807767913006L ^ 0x2d0d;
                    break;
                }
                case 147: {
                    baseKey = 0x1b09 ^ (int) -7972477225805014073L;
                    break;
                }
                case 148: {
                    baseKey = 0x18fe ^ 0x18f2;
                    break;
                }
                case 149: {
                    baseKey = 0x6121 ^ (int) -4473518466703269513L;
                    break;
                }
                case 150: {
                    baseKey = 0x7289 ^ (int) -4167184910773095692L;
                    break;
                }
                case 151: {
                    baseKey = 0x13ce ^ (int) 4290467145231373203L;
                    break;
                }
                case 152: {
                    baseKey = (int) -5268749760549865531L ^ 0x37d6;
                    break;
                }
                case 153: {
                    baseKey = 0x233b ^ 0x23d7;
                    break;
                }
                case 154: {
                    baseKey = (int) -6770582390965260774L ^ 0x2e01;
                    break;
                }
                case 155: {
                    baseKey = (int) -6891554190716301257L ^ 0x108c;
                    break;
                }
                case 156: {
                    baseKey = (int) -70054210837649177L ^ 0x68dd;
                    break;
                }
                case 157: {
                    baseKey = 0x9c9 ^ 0x922;
                    break;
                }
                case 158: {
                    baseKey = 0x5535 ^ 0x55b6;
                    break;
                }
                case 159: {
                    baseKey = (int) -5876337321963391475L ^ 0x7600;
                    break;
                }
                case 160: {
                    baseKey = 0x47a0 ^ 0x4729;
                    break;
                }
                case 161: {
                    baseKey = (int) 6588632483791637756L ^ 0xc33;
                    break;
                }
                case 162: {
                    baseKey = 0x790b ^ 0x795f;
                    break;
                }
                case 163: {
                    baseKey = (int) 4075822078689807783L ^ 0xdb1;
                    break;
                }
                case 164: {
                    baseKey = 0x1d54 ^ 0x1dfc;
                    break;
                }
                case 165: {
                    baseKey = (int) -6552914462016265479L ^ 0x226b;
                    break;
                }
                case 166: {
                    baseKey = 0x2fc1 ^ 0x2f61;
                    break;
                }
                case 167: {
                    baseKey = (int) -5152634611032885826L ^ 0x7549;
                    break;
                }
                case 168: {
                    baseKey = 0x7222 ^ (int) -1047926691139128804L;
                    break;
                }
                case 169: {
                    baseKey = 0x45fe ^ 0x45fd;
                    break;
                }
                case 170: {
                    baseKey = 0x788c ^ (int) -5769843796837631885L;
                    break;
                }
                case 171: {
                    baseKey = 0x59ae ^ (int) 6507660569166764439L;
                    break;
                }
                case 172: {
                    baseKey = (int) -5524492978304840475L ^ 0xc96;
                    break;
                }
                case 173: {
                    baseKey = 0x4d3f ^ (int) 6513394105693785587L;
                    break;
                }
                case 174: {
                    baseKey = 0x1751 ^ (int) 4032849951640786876L;
                    break;
                }
                case 175: {
                    baseKey = 0x3250 ^ 0x3279;
                    break;
                }
                case 176: {
                    baseKey = 0x4286 ^ 0x42a4;
                    break;
                }
                case 177: {
                    baseKey = 0x1054 ^ (int) 2105737111343730796L;
                    break;
                }
                case 178: {
                    baseKey = (int) -6832961821662501110L ^ 0x278d;
                    break;
                }
                case 179: {
                    baseKey = 0x2297 ^ 0x22f7;
                    break;
                }
                case 180: {
                    baseKey = (int) 8650397857397887293L ^ 0x51ed;
                    break;
                }
                case 181: {
                    baseKey = (int) -6470666899154784703L ^ 0x2e0d;
                    break;
                }
                case 182: {
                    baseKey = (int) -6502393423138385704L ^ 0x1031;
                    break;
                }
                case 183: {
                    baseKey = 0x706b ^ 0x709d;
                    break;
                }
                case 184: {
                    baseKey = 0x28e4 ^ (int) -3740065239413020432L;
                    break;
                }
                case 185: {
                    baseKey = 0x11a3 ^ (int) -1445588066579246614L;
                    break;
                }
                case 186: {
                    baseKey = 0x1477 ^ (int) 5003064556793107637L;
                    break;
                }
                case 187: {
                    baseKey = 0x4034 ^ (int) -8247387160320130829L;
                    break;
                }
                case 188: {
                    baseKey = (int) 8519088543811789683L ^ 0x63c7;
                    break;
                }
                case 189: {
                    baseKey = (int) 4518459874912258039L ^ 0x4726;
                    break;
                }
                case 190: {
                    baseKey = (int) 8479425281042425090L ^ 0x2541;
                    break;
                }
                case 191: {
                    baseKey = (int) -4577662481509366766L ^ 0x44da;
                    break;
                }
                case 192: {
                    baseKey = 0x4f8d ^ (int) -1033344126117982435L;
                    break;
                }
                case 193: {
                    baseKey = (int) -1348110760139548515L ^ 0x1872;
                    break;
                }
                case 194: {
                    baseKey = 0x5b2e ^ 0x5bdd;
                    break;
                }
                case 195: {
                    baseKey = 0x584f ^ (int) 2915508754977937644L;
                    break;
                }
                case 196: {
                    baseKey = 0x1cf ^ (int) 121946851816505682L;
                    break;
                }
                case 197: {
                    baseKey = 0x6801 ^ (int) 3461694583459571853L;
                    break;
                }
                case 198: {
                    baseKey = (int) 6829046718454047577L ^ 0x231e;
                    break;
                }
                case 199: {
                    baseKey = 0x7fe4 ^ (int) -2956583610288668892L;
                    break;
                }
                case 200: {
                    baseKey = 0x14d ^ 0x1b5;
                    break;
                }
                case 201: {
                    baseKey = 0xa56 ^ 0xad8;
                    break;
                }
                case 202: {
                    baseKey = (int) 456656251649010843L ^ 0x2c27;
                    break;
                }
                case 203: {
                    baseKey = (int) -5132273880479546186L ^ 0x444d;
                    break;
                }
                case 204: {
                    baseKey = 0x44a9 ^ 0x4410;
                    break;
                }
                case 205: {
                    baseKey = 0x3c16 ^ (int) -5649970426382631779L;
                    break;
                }
                case 206: {
                    baseKey = 0x65e4 ^ 0x65c7;
                    break;
                }
                case 207: {
                    baseKey = (int) -212715024202848741L ^ 0x261d;
                    break;
                }
                case 208: {
                    baseKey = (int) 5887642994441480857L ^ 0x6a01;
                    break;
                }
                case 209: {
                    baseKey = 0x3e4f ^ (int) 2440065719375773397L;
                    break;
                }
                case 210: {
                    baseKey = 0x663e ^ 0x6611;
                    break;
                }
                case 211: {
                    baseKey = 0x2698 ^ (int) -17678192764508602L;
                    break;
                }
                case 212: {
                    baseKey = 0x7800 ^ 0x7874;
                    break;
                }
                case 213: {
                    baseKey = 0x5ddf ^ (int) 3429081337707912591L;
                    break;
                }
                case 214: {
                    baseKey = 0x264c ^ (int) -1643552738568559049L;
                    break;
                }
                case 215: {
                    baseKey = (int) 3073114787517852564L ^ 0x6b26;
                    break;
                }
                case 216: {
                    baseKey = 0x338a ^ (int) 6619399542146085664L;
                    break;
                }
                case 217: {
                    baseKey = 0x5b40 ^ (int) 1619584166767123300L;
                    break;
                }
                case 218: {
                    baseKey = 0x1c78 ^ (int) 6935366220094905375L;
                    break;
                }
                case 219: {
                    baseKey = 0x241d ^ 0x2433;
                    break;
                }
                case 220: {
                    baseKey = (int) 3056442982900198942L ^ 0x6e10;
                    break;
                }
                case 221: {
                    baseKey = 0x18cb ^ 0x1843;
                    break;
                }
                case 222: {
                    baseKey = (int) -3992618395978692986L ^ 0x69b;
                    break;
                }
                case 223: {
                    baseKey = (int) -7285703064592290781L ^ 0x6c09;
                    break;
                }
                case 224: {
                    baseKey = 0x405b ^ 0x40bb;
                    break;
                }
                case 225: {
                    baseKey = 0x6bd4 ^ 0x6b35;
                    break;
                }
                case 226: {
                    baseKey = 0xe5d ^ (int) -5192830857768857864L;
                    break;
                }
                case 227: {
                    baseKey = (int) 243317555245099165L ^ 0x28aa;
                    break;
                }
                case 228: {
                    baseKey = 0x6279 ^ (int) -7750802100958764373L;
                    break;
                }
                case 229: {
                    baseKey = 0x6166 ^ 0x61a5;
                    break;
                }
                case 230: {
                    baseKey = (int) -2673073463324823646L ^ 0x2f69;
                    break;
                }
                case 231: {
                    baseKey = 0x5728 ^ 0x579b;
                    break;
                }
                case 232: {
                    baseKey = 0x68e1 ^ (int) -6159841005001480010L;
                    break;
                }
                case 233: {
                    baseKey = (int) -9033492297202773806L ^ 0x500a;
                    break;
                }
                case 234: {
                    baseKey = 0x221c ^ (int) -8956825498881613134L;
                    break;
                }
                case 235: {
                    baseKey = 0x7f7b ^ 0x7f13;
                    break;
                }
                case 236: {
                    baseKey = 0x3ee0 ^ 0x3eba;
                    break;
                }
                case 237: {
                    baseKey = 0x7296 ^ (int) -8426152581172006210L;
                    break;
                }
                case 238: {
                    baseKey = (int) 9122820568918263104L ^ 0x597;
                    break;
                }
                case 239: {
                    baseKey = 0x48d7 ^ (int) 3104019186041505926L;
                    break;
                }
                case 240: {
                    baseKey = 0x4f2b ^ 0x4fb5;
                    break;
                }
                case 241: {
                    baseKey = 0x4002 ^ (int) 4911391799869718751L;
                    break;
                }
                case 242: {
                    baseKey = 0x2151 ^ 0x2154;
                    break;
                }
                case 243: {
                    baseKey = (int) 9172599072375199533L ^ 0x57bc;
                    break;
                }
                case 244: {
                    baseKey = (int) 1506037523657277448L ^ 0x406e;
                    break;
                }
                case 245: {
                    baseKey = 0x198b ^ (int) 3967903968746543503L;
                    break;
                }
                case 246: {
                    baseKey = 0x7ef7 ^ 0x7e31;
                    break;
                }
                case 247: {
                    baseKey = (int) -1670898687968005993L ^ 0x3075;
                    break;
                }
                case 248: {
                    baseKey = (int) 4024403687999799407L ^ 0x77;
                    break;
                }
                case 249: {
                    baseKey = 0x4c28 ^ 0x4ccc;
                    break;
                }
                case 250: {
                    baseKey = 0xa22 ^ (int) 5853681111778986723L;
                    break;
                }
                case 251: {
                    baseKey = 0x6afe ^ 0x6a07;
                    break;
                }
                case 252: {
                    baseKey = (int) -8546943734598576179L ^ 0x5777;
                    break;
                }
                case 253: {
                    baseKey = (int) 4753288358577339800L ^ 0x7d0e;
                    break;
                }
                case 254: {
                    baseKey = (int) -2455037412728870024L ^ 0x6bc0;
                    break;
                }
                // Reached for any selector value that has no listed case.
                default: {
                    baseKey = 0x3a64 ^ (int) -2567686592357451223L;
                }
            }
            // keyLow is the masked low part of decodeIndex minus baseKey. With a low part of 10
            // and a base key of 30 the difference is -20, which the test below raises to 236.
            keyLow = ((short) decodeIndex & ((int) -3966676999669276587L ^ 0x20aa)) - baseKey;
            // A negative difference gets one addition of 256.
            if (keyLow < 0) {
                keyLow = keyLow + 256;
            }
            // keyHigh uses another masked part of decodeIndex, shifted down, minus the same
            // baseKey.
            keyHigh =
                    (((short) decodeIndex & ((int) 1295978240942300386L ^ 0xa31d)) >>> ((int) -1546826776527744940L ^ 0x505c)
                            ) - baseKey;
            // Same single correction of 256 as for keyLow.
            if (keyHigh < 0) {
                keyHigh = keyHigh + 256;
            }
            // Characters are processed in order from an XOR-computed start. Each key is updated
            // from the character just decoded, so the pass can't be reordered or split.
            for (
                    int i = (int) 3477920776630335046L ^ 0x7646;
                    i < chars.length;
                    ++i) {
                // n picks which key decodes position i; the modulus comes from an XOR expression,
                // and positions where n is 0 use keyLow.
                final int n = i % (0x6567 ^ (int) -3925303992023751323L);
                char c = chars[i];
                if (n == 0) {
                    // XOR with keyLow; the cast back to char keeps the low 16 bits.
                    chars[i] =
                            (char)(c ^ keyLow);
                    // keyLow is rotated by combining a right shift and a left shift, then XORed
                    // with the decoded character and masked. Every later keyLow therefore depends
                    // on all earlier keyLow positions.
                    keyLow = ((keyLow >>> (0x33d4 ^ 0x33d7) | keyLow << (0x3adb ^ 0x3ade)) ^ chars[i]) & (0x6b80 ^ 0x6b7f);
                } else {
                    // All other positions use keyHigh.
                    chars[i] =
                            (char)(c ^ keyHigh);
                    // keyHigh changes the same way from its own decoded characters, independent of
                    // keyLow.
                    keyHigh = ((keyHigh >>> ((int) 1074210520896129761L ^ 0x4ae2) | keyHigh << (0x7fc3 ^ (int) -8163875545633751098L)) ^ chars[i]) & (0x2fcb ^ (int) -1393935613056504012L);
                }
            }
            // site54 turns the decoded chars into the String kept in the cache.
            KillAuraQ.DECODED[variable
                    ] = site54(new String(chars));
        }
        // Returns the cached value, whether decoded just now or on an earlier call.
        return KillAuraQ.DECODED[variable];
    }

    /**
     * Cell 0 holds a call site of type1, double to Double, linked on first use and then invoked;
     * lambda$handle$0 calls it.
     */
    private static Double site0(double arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 0;
        // A non-null cell means linking already ran, whether it succeeded or not.
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                // Linkage.site calls the bootstrap handle with this class's lookup, a name string
                // and the expected type. keep() stores the result only if the cell is still empty.
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type1()), (LinkageError) null);
            } catch (LinkageError error) {
                // A failed link is stored too, so later calls rethrow the same error instead of
                // trying again. Only LinkageError is stored; any other Error propagates and leaves
                // the cell empty, so the next call tries again.
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            // invokeExact needs the call's static types to match type1 exactly, so the double
            // argument and the Double cast must stay as they are. get() throws the stored error
            // when linking failed.
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            // pass() rethrows the throwable as it is, checked exceptions included, and never
            // returns; the throw keyword only satisfies the compiler.
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle that every siteN helper uses: a static method of
     * KillAuraQ with type0's shape.
     */
    private static MethodHandle bootstrap() {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 1;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                // findStatic looks the method up by the given name with type (Object, Object,
                // Object) to Object.
                linked = KillAuraQ.Linkage.keep(cell, MethodHandles.lookup().findStatic(KillAuraQ.class, "", type0()), (LinkageError) null);
            } catch (ReflectiveOperationException error) {
                // failure() turns reflective lookup exceptions into LinkageErrors, so they are
                // stored like any other link failure.
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, KillAuraQ.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        // Throws the stored error when the lookup failed; inside a siteN helper that error is
        // caught and stored in the site's own cell as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap shape: three Objects in, one Object out, the same shape as O0O00O00O0OO.
     */
    private static MethodType type0() {
        Class[] parameterTypes = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * double to Double; shared by site0, site36, site37 and site44.
     */
    private static MethodType type1() {
        Class[] parameterTypes = new Class[]{Double.TYPE};
        return MethodType.methodType(Double.class, parameterTypes);
    }

    /**
     * Cell 2: takes a PlayerLocation and an O000O00OOOO000O0O000 and returns a primitive double,
     * which lambda$handle$0 passes on to site0.
     */
    private static double site1(PlayerLocation arg1, O000O00OOOO000O0O000 arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 2;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type2()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (PlayerLocation, O000O00OOOO000O0O000) to double, used only by site1.
     */
    private static MethodType type2() {
        Class[] parameterTypes = new Class[]{PlayerLocation.class, O000O00OOOO000O0O000.class};
        return MethodType.methodType(Double.TYPE, parameterTypes);
    }

    /**
     * Cell 3: int reading of playerData that handle() compares with its first bound.
     */
    private static int site2(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 3;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type3()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to int; shared by site2, site14, site15, site16 and site28.
     */
    private static MethodType type3() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 4: returns a PlayerData from playerData; handle() only requires it to be non-null.
     */
    private static PlayerData site3(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 4;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type4()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (PlayerData) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to PlayerData, used only by site3.
     */
    private static MethodType type4() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(PlayerData.class, parameterTypes);
    }

    /**
     * Cell 5: combines the two processed location differences into the float tested against 0.5.
     */
    private static float site4(float arg1, float arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 5;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type5()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Two floats to a float, used only by site4.
     */
    private static MethodType type5() {
        Class[] parameterTypes = new Class[]{Float.TYPE, Float.TYPE};
        return MethodType.methodType(Float.TYPE, parameterTypes);
    }

    /**
     * Cell 6: float to float, applied to the first location difference.
     */
    private static float site5(float arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 6;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type6()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * float to float; used by site5 and site8.
     */
    private static MethodType type6() {
        Class[] parameterTypes = new Class[]{Float.TYPE};
        return MethodType.methodType(Float.TYPE, parameterTypes);
    }

    /**
     * Cell 7: float read from the from location, the first operand of the first difference.
     */
    private static float site6(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 7;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type7()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to float; shared by site6, site7, site9 and site10.
     */
    private static MethodType type7() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Float.TYPE, parameterTypes);
    }

    /**
     * Cell 8: float read from the to location, subtracted in the first difference.
     */
    private static float site7(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 8;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type7()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 9: float to float, applied to the second location difference.
     */
    private static float site8(float arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 9;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type6()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10: float read from the from location for the second difference.
     */
    private static float site9(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 10;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type7()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11: float read from the to location for the second difference.
     */
    private static float site10(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 11;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type7()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 12: takes the Map and the key and returns the history object, or null, in which case
     * handle() stops.
     */
    private static Object site11(Object arg1, Object arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 12;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type8()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Object) to Object; used by site11 and site30.
     */
    private static MethodType type8() {
        Class[] parameterTypes = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Cell 13: Map obtained from playerData.
     */
    private static Map site12(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 13;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type9()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to Map, used only by site12.
     */
    private static MethodType type9() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Map.class, parameterTypes);
    }

    /**
     * Cell 14: int to Integer, producing the map key.
     */
    private static Integer site13(int arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 14;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type10()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * int to Integer, used only by site13.
     */
    private static MethodType type10() {
        Class[] parameterTypes = new Class[]{Integer.TYPE};
        return MethodType.methodType(Integer.class, parameterTypes);
    }

    /**
     * Cell 15: int from playerData that becomes the map key.
     */
    private static int site14(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 15;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type3()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 16: int reading of the history, compared with the second bound.
     */
    private static int site15(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 16;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type3()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 17: int read from playerData as ping and subtracted from the window start.
     */
    private static int site16(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 17;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type3()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 18: Iterator over the history, driving the window scan.
     */
    private static Iterator site17(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 18;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type11()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to Iterator, used only by site17.
     */
    private static MethodType type11() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Iterator.class, parameterTypes);
    }

    /**
     * Cell 19: first item read from the iterator, used to seed previous.
     */
    private static Object site18(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 19;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type12()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to Object; shared by site18, site20 and site42.
     */
    private static MethodType type12() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Cell 20: boolean that keeps the scan loop going.
     */
    private static boolean site19(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 20;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type13()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to boolean; used by site19 and site23.
     */
    private static MethodType type13() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Cell 21: next item in the scan, cast to TargetHistoryEntry by the caller.
     */
    private static Object site20(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 21;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type12()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 22: long value of an entry, compared with threshold.
     */
    private static long site21(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 22;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type14()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to long, used only by site21.
     */
    private static MethodType type14() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Long.TYPE, parameterTypes);
    }

    /**
     * Cell 23: receives possible and previous during the scan; handle() ignores its boolean
     * result.
     */
    private static boolean site22(Object arg1, Object arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 23;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type15()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Object) to boolean; shared by site22, site24, site34 and site43.
     */
    private static MethodType type15() {
        Class[] parameterTypes = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameterTypes);
    }

    /**
     * Cell 24: boolean test on possible that decides whether site24 runs after the scan.
     */
    private static boolean site23(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 24;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type13()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 25: receives possible and the final previous; the result is ignored.
     */
    private static boolean site24(Object arg1, Object arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 25;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type15()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 26: takes the stream made from possible and a Function, and returns a Stream.
     */
    private static Stream site25(Object arg1, Function arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 26;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type16()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Stream) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Function) to Stream, used only by site25.
     */
    private static MethodType type16() {
        Class[] parameterTypes = new Class[]{Object.class, Function.class};
        return MethodType.methodType(Stream.class, parameterTypes);
    }

    /**
     * Cell 27: Stream made from possible.
     */
    private static Stream site26(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 27;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type17()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Stream) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to Stream, used only by site26.
     */
    private static MethodType type17() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Stream.class, parameterTypes);
    }

    /**
     * Cell 28: Double for a location and an entry; the lambda over stream calls it with to.
     */
    private static Double site27(PlayerLocation arg1, TargetHistoryEntry arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 28;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type18()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (PlayerLocation, TargetHistoryEntry) to Double, used only by site27.
     */
    private static MethodType type18() {
        Class[] parameterTypes = new Class[]{PlayerLocation.class, TargetHistoryEntry.class};
        return MethodType.methodType(Double.class, parameterTypes);
    }

    /**
     * Cell 29: int reading of values, compared with the third bound.
     */
    private static int site28(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 29;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type3()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 30: double reading of an Iterable; handle() reads values with it to get current2.
     */
    private static double site29(Iterable arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 30;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type19()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Iterable to double; shared by site29, site35 and site45.
     */
    private static MethodType type19() {
        Class[] parameterTypes = new Class[]{Iterable.class};
        return MethodType.methodType(Double.TYPE, parameterTypes);
    }

    /**
     * Cell 31: takes the Optional and null; its Object result is cast to Double.
     */
    private static Object site30(Object arg1, Object arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 31;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type8()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 32: applies a Comparator to stream and returns an Optional.
     */
    private static Optional site31(Object arg1, Comparator arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 32;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type20()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Optional) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Comparator) to Optional, used only by site31.
     */
    private static MethodType type20() {
        Class[] parameterTypes = new Class[]{Object.class, Comparator.class};
        return MethodType.methodType(Optional.class, parameterTypes);
    }

    private static Comparator site32(ToDoubleFunction arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 33;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type21()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Comparator) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    private static MethodType type21() {
        Class[] parameterTypes = new Class[]{ToDoubleFunction.class};
        return MethodType.methodType(Comparator.class, parameterTypes);
    }

    /**
     * Cell 34: key value for one candidate, from current2 and the candidate's Double.
     */
    private static double site33(double arg1, Double arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 34;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type22()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Mixed primitive and boxed parameters, so invokeExact needs a double first and a Double
     * second.
     */
    private static MethodType type22() {
        Class[] parameterTypes = new Class[]{Double.TYPE, Double.class};
        return MethodType.methodType(Double.TYPE, parameterTypes);
    }

    /**
     * Cell 35: receives values and least; the result is ignored.
     */
    private static boolean site34(Object arg1, Object arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 35;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type15()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 36: double reading of values taken after site34, used as average.
     */
    private static double site35(Iterable arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 36;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type19()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 37: Double made from current2 and stored in args.
     */
    private static Double site36(double arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 37;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type1()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 38: Double made from average and stored in args.
     */
    private static Double site37(double arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 38;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type1()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 39: receives this, the string from site39 and the amount; the call returns nothing.
     */
    private static void site38(Object arg1, String arg2, double arg3) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 39;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type23()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        // The invocation must stay a bare statement: type23 returns void, and using a result would
        // change the call's symbolic type and break invokeExact.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, double) to void, used only by site38.
     */
    private static MethodType type23() {
        Class[] parameterTypes = new Class[]{Object.class, String.class, Double.TYPE};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 40: String built from a String and the args array.
     */
    private static String site39(String arg1, Object[] arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 40;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type24()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (String, Object[]) to String, used only by site39.
     */
    private static MethodType type24() {
        Class[] parameterTypes = new Class[]{String.class, Object[].class};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 41: String built from two ints.
     */
    private static String site40(int arg1, int arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 41;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type25()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Two ints to String, used only by site40.
     */
    private static MethodType type25() {
        Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 42: receives this and a double; handle() passes 0.1.
     */
    private static void site41(Object arg1, double arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 42;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type26()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        // Bare statement for the same reason as in site38: type26 returns void.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (Object, double) to void, used only by site41.
     */
    private static MethodType type26() {
        Class[] parameterTypes = new Class[]{Object.class, Double.TYPE};
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 43: receives values after each evaluation that had a non-null least; the result is
     * ignored.
     */
    private static Object site42(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 43;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type12()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 44: receives values and a new Double sample; the result is ignored.
     */
    private static boolean site43(Object arg1, Object arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 44;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type15()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 45: Double made from the reduced double.
     */
    private static Double site44(double arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 45;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type1()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 46: double reduced from the collected Iterable.
     */
    private static double site45(Iterable arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 46;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type19()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 47: applies a Collector to stream; handle() requires the result to be an Iterable.
     */
    private static Object site46(Object arg1, Collector arg2) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 47;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type27()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * (Object, Collector) to Object, used only by site46.
     */
    private static MethodType type27() {
        Class[] parameterTypes = new Class[]{Object.class, Collector.class};
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Cell 48: no-argument site that supplies the Collector.
     */
    private static Collector site47() {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 48;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type28()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            // Zero-argument invokeExact, matching type28.
            return (Collector) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * No parameters, returns Collector; used only by site47.
     */
    private static MethodType type28() {
        Class[] parameterTypes = new Class[0];
        return MethodType.methodType(Collector.class, parameterTypes);
    }

    /**
     * Cell 49: double to double, applied to the difference in lambda$handle$1.
     */
    private static double site48(double arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 49;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type29()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * double to double; used by site48 and site50.
     */
    private static MethodType type29() {
        Class[] parameterTypes = new Class[]{Double.TYPE};
        return MethodType.methodType(Double.TYPE, parameterTypes);
    }

    /**
     * Cell 50: double read from result, from which lambda$handle$1 subtracts current2.
     */
    private static double site49(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 50;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type30()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to double; used by site49 and site51.
     */
    private static MethodType type30() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(Double.TYPE, parameterTypes);
    }

    /**
     * Cell 51: double to double, applied to the halved reading.
     */
    private static double site50(double arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 51;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type29()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 52: double read from result, halved before site50.
     */
    private static double site51(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 52;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type30()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Cell 53: no-argument void site run by the constructor.
     */
    private static void site52() {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 53;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type31()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        // Bare zero-argument statement, matching type31's void return.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * No parameters, returns void; used only by site52.
     */
    private static MethodType type31() {
        Class[] parameterTypes = new Class[0];
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 54: char array made from an ENCODED entry, used by decode().
     */
    private static char[] site53(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 54;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type32()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to char[], used only by site53.
     */
    private static MethodType type32() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(char[].class, parameterTypes);
    }

    /**
     * Cell 55, the last slot of Linkage.cells: String made from the decoded characters.
     */
    private static String site54(Object arg1) {
        AtomicReferenceArray linkageCells = KillAuraQ.Linkage.cells;
        int cell = 55;
        KillAuraQ.Linkage linked = (KillAuraQ.Linkage) linkageCells.get(cell);
        if (linked == null) {
            try {
                linked = KillAuraQ.Linkage.keep(cell, KillAuraQ.Linkage.site(bootstrap(), MethodHandles.lookup(), "", type33()), (LinkageError) null);
            } catch (LinkageError error) {
                linked = KillAuraQ.Linkage.keep(cell, (Object) null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable thrown) {
            throw KillAuraQ.Linkage.pass(thrown);
        }
    }

    /**
     * Object to String, used only by site54.
     */
    private static MethodType type33() {
        Class[] parameterTypes = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameterTypes);
    }

    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on each use
    private static final class Linkage {
        /**
         * 56 slots, one for each cell number from 0 through 55 used above. A new site needs a free
         * index and a larger array, or get() on its index throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray cells = new AtomicReferenceArray(56);
        /**
         * The linked object: a CallSite in the siteN cells, a MethodHandle in cell 1, and null
         * when linking failed.
         */
        final Object value;
        /**
         * Set when linking failed; get() checks it first.
         */
        final LinkageError error;

        /**
         * Both fields are final, so a stored Linkage never changes once published.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills a cell only while it is empty, and the cell is read back afterwards.
         * When two threads link the same site at once, both get the first stored Linkage and the
         * other result is dropped.
         */
        static KillAuraQ.Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, (Object) null, new KillAuraQ.Linkage(value, error));
            return (KillAuraQ.Linkage) cells.get(cell);
        }

        Object get() {
            // A stored error is rethrown as the same instance on every call, so its stack trace
            // points at the first link attempt.
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Invokes the bootstrap handle with the given arguments, which the siteN helpers supply as
         * lookup, name and type, then checks what comes back.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that isn't a CallSite fails with ClassCastException, which the catch
                // below wraps.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    // The target type must equal arguments[2] exactly, because the later
                    // invokeExact calls rely on that exact type.
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                // Errors, LinkageError included, pass through unchanged so the siteN helpers can
                // store them.
                throw error;
            } catch (Throwable thrown) {
                // Anything else, such as the two exceptions above or a parse failure during
                // bootstrap, becomes a BootstrapMethodError. That class extends LinkageError, so
                // the failure is stored in the cell too.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Variant for bootstrap handles that produce a value rather than a call site. The handle
         * must take at least two parameters with MethodHandles.Lookup first, and its result is
         * passed through an identity handle for the class in arguments[2], which converts it to
         * that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Checked before invoking, so an unsuitable handle fails without running.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } else {
                    return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps reflective lookup exceptions onto the matching LinkageError. A LinkageError cause
         * is returned as is; otherwise IncompatibleClassChangeError is the default, replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the corresponding
         * exception. None of these exception types extends another, so at most one replacement
         * applies.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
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

                // The cause chain points at the original cause when there is one, otherwise at the
                // reflective exception itself.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * T is erased, so the cast does nothing at run time and the original throwable, checked or
         * not, is thrown without wrapping. The RuntimeException return type lets callers write
         * throw pass(x), so the compiler sees that path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
