/*
 * Scores reach events for one check instance: handle reads a measurement from each event, flags
 * when reach is above 3.0 while the Y and X distances stay under 6.0, allows at most one flag per
 * 50 units of now, and otherwise lets violations decay. Almost all outside calls go through
 * private static helpers, each of which links a call site through a shared bootstrap handle and
 * caches the site, or its linkage error, in its own cell of Linkage.cells. The O00OOOO000OO chain
 * turns a spec string into a method handle wrapped in a ConstantCallSite, and decrypt decodes
 * entries of the encoded string table and caches them by slot. The constructor runs the version
 * check and the optional configure call before init.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.compat.NMSManager;

/**
 * The minViolations of -1.5 is the same offset that handle adds back to violations before calling
 * decayStep in its quiet branch, so that argument measures how far violations sit above this
 * floor.
 */
@CheckInfo(type = CheckType.REACH, subType = "A", friendlyName = "Reach", maxViolations = 30,
        version = ReleaseStage.RELEASE, minViolations = -1.5D, logData = true)
public class ReachA extends ReachEventCheck {
    static {
        // The encoded table is sized from a constant and filled here because encoded is a static
        // final field, and Java lets only a static initializer assign one; decrypt later reads
        // this table by slot.
        String[] strings = new String[0x7621 ^ (int) 7671046791655093792L];
        strings[0x321b ^ 0x321b] = "";
        encoded = strings;
    }

    /**
     * z, x and y1 are public static fields, so every ReachA instance shares them. Each handle call
     * overwrites all three with its latest measurement, so a reader sees whichever event was
     * handled last, and nothing locks around the three writes.
     */
    public static double z;
    public static double x;
    public static double y1;
    /**
     * Cache of decoded strings, indexed by the same slot as encoded. A null entry means the slot
     * has not been decoded yet; decrypt fills an entry on the first request and returns the stored
     * string on later ones.
     */
    private static final String[] decoded = new String[0x6332 ^ (int) 6252111866185671475L];
    private static final String[] encoded;
    /**
     * Time of the last reported flag, kept per instance in the same units as the now argument of
     * handle. It starts at zero, so the first flag is held back only when now itself is below 50.
     */
    private long lastFlag;

    /**
     * Turns an encoded spec into a ConstantCallSite. The spec text is parsed chunk by chunk into
     * characters, Base64-decoded, XORed with a repeating byte mask and split into fields; those
     * fields, with lookup and callType, go to O00OOOO00O00, and O00OOOO0000O wraps the handle it
     * returns. Its three Object parameters and Object result have the shape that bootstrapType
     * describes.
     */
    public static Object O00OOOO000OO(Object lookup, Object encodedSpec, Object callType)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Receives one char per chunk. The chunk start moves forward by two on each pass, so the
        // builder gets about half as many chars as the spec has.
        StringBuilder builder = new StringBuilder();
        // An empty spec skips the loop and leaves the builder empty.
        for (int i = 0x75dc ^ 0x75dc; i < ((String) encodedSpec).length(); i += 2) {
            // Each chunk is parsed as an integer in the radix given by the second constant and
            // then narrowed to a char. Math.min stops the final chunk at the end of the spec. A
            // chunk that is not a valid number in that radix throws NumberFormatException, which
            // is unchecked and leaves this method.
            builder.append((char) Integer.parseInt(((String) encodedSpec)
                    .substring(i, Math.min(i + ((int) 5494873341938383635L ^ 0x3b11),
                            ((String) encodedSpec).length())),
                    0x6ef8 ^ (int) 4636069428235103976L));
        }
        // Base64.getDecoder uses the basic alphabet and throws IllegalArgumentException if the
        // rebuilt text is not valid Base64.
        byte[] encrypted = Base64.getDecoder().decode(builder.toString());
        // The output buffer has the same length as the input, so each masked byte maps back to
        // exactly one input byte.
        byte[] plain = new byte[encrypted.length];
        // Fixed-length key. Every index written below comes from a constant, and any index that is
        // not written keeps Java's default byte value of zero.
        byte[] mask = new byte[(int) -934720127834770949L ^ 0x31eb];
        mask[0x46a2 ^ 0x46a3] = (byte) (0x21da ^ (int) -3269587022796283441L);
        mask[0x116c ^ (int) -9057694214577450650L] = (byte) (0x3f6d ^ (int) -5130804228570202304L);
        mask[0x71d ^ (int) 5428902622796973843L] = (byte) (0xffffbf87 ^ (int) -4946858497338752973L);
        mask[(int) 3700688090185090723L ^ 0x46a1] = (byte) (0xfffffa88 ^ (int) -4794094305985690324L);
        mask[(int) 6367577655302178350L ^ 0x4622] = (byte) (0xffffee0f ^ (int) -3442009627355508304L);
        mask[(int) -78398868437318517L ^ 0x448d] = (byte) (0xffffce07 ^ (int) -3140404851893063234L);
        mask[0x1b0 ^ (int) 7660089333650555312L] = (byte) (0xffffc1d6 ^ (int) 8411328072053177891L);
        mask[(int) -6580370568736913998L ^ 0x45b1] = (byte) (0x4f5d ^ (int) 4146047688787382039L);
        mask[0x7213 ^ (int) -2272600683897130466L] = (byte) ((int) 5714288970389537471L ^ 0x42d7);
        mask[(int) 2670410446162365378L ^ 0xbca] = (byte) (0xffff92da ^ 0x6d73);
        mask[0x5ed6 ^ 0x5ed2] = (byte) ((int) 1860390905605793062L ^ 0xffffdab2);
        mask[(int) -5737180261313908893L ^ 0x6f6c] = (byte) ((int) -4400258221692934926L ^ 0xffffdb02);
        mask[0x32a7 ^ (int) -2934550617038769502L] = (byte) (0xffffb4a2 ^ (int) -4650384768980989108L);
        mask[(int) -5245803502633998702L ^ 0x2695] = (byte) (0xffffd095 ^ 0x2f40);
        mask[0x4f53 ^ 0x4f5a] = (byte) (0xffffff8a ^ 0x35);
        // Applies the mask in a cycle: byte j uses mask[j % mask.length]. For a mask of length n,
        // bytes 0, n and 2n all use mask[0].
        for (int j = 0x572d ^ 0x572d; j < encrypted.length; j++) {
            byte maskByte = mask[j % mask.length];
            // XOR is its own inverse, so the same mask applied to plain would give back the input
            // bytes.
            plain[j] = (byte) (encrypted[j] ^ maskByte);
        }
        // parts holds the fields that O00OOOO00O00 reads by fixed index: a run copied from the
        // decoded text, plus the lookup and the expected call type.
        Object[] parts = new Object[0x21c2 ^ 0x21c4];
        // new String(plain) decodes with the platform default charset. The split limit caps how
        // many fields come out, and arraycopy moves a fixed-length run of them into parts; it
        // throws ArrayIndexOutOfBoundsException if the split produced fewer fields than that run
        // needs.
        System.arraycopy(new String(plain).split("", 0x2e03 ^ 0x2e07), 0x571b ^ 0x571b, parts,
                (int) 1665797847368348035L ^ 0x3183, (int) -2788226218044918946L ^ 0x735a);
        // lookup and callType are written after the copy, so they take the place of any copied
        // field in the same slot. O00OOOO00O00 reads both back by index, using lookup for
        // resolution and callType as the asType target.
        parts[0x4dea ^ (int) 7359310128211840494L] = lookup;
        parts[0x10a3 ^ 0x10a6] = callType;
        // The handle is resolved first and wrapped second. A failure during resolution propagates
        // as one of the declared reflective exceptions, or as an unchecked error, before any call
        // site exists.
        return O00OOOO0000O(O00OOOO00O00(parts));
    }

    /**
     * Checks the version first: configure receives this check and a constant only when
     * checkVersion accepts the server version against v1_8_R3. init runs in both cases, and it
     * always runs last.
     */
    public ReachA() {
        // getNmsManager, getVersion and checkVersion are chained so that the manager is fetched,
        // its version is read and then compared. Each call links on the first constructed
        // instance, and later instances reuse the cached sites.
        if (checkVersion(getVersion(getNmsManager()), ServerVersion.v1_8_R3)) {
            // this is passed as a plain Object, which matches the (Object, int) shape of
            // intSetterType that invokeExact in configure requires.
            configure(this, (int) 7667961364459031787L ^ 0xc8f);
        }
        // init takes no arguments, so nothing about this instance reaches it through the call.
        init();
    }

    /**
     * Called with one reach event and the current time. A call either records a flag through
     * report or lowers violations, never both. When a flag would come less than 50 after the last
     * one, it returns early and does neither.
     */
    @Override
    public void handle(ReachEvent event, long now) {
        // Every value below is read from this one ReachMeasurement or from the same event, so all
        // the numbers in a flag describe the same hit.
        ReachMeasurement data = getUserData(event);
        double reach = getReach(data);
        x = getX(data);
        z = getZ(data);
        // y1 comes from the BoundingBox that getLocation returns, not from data directly. getY is
        // typed to accept any Object, which lets it take that box.
        y1 = getY(getLocation(data));
        // All three distances are read before the threshold test. The test uses only Y and X, but
        // the flag message includes all three.
        double distanceX = getDistanceX(data);
        double distanceZ = getDistanceZ(data);
        double distanceY = getDistanceY(data);
        // Flags only when reach is above 3.0 and both distanceY and distanceX are under 6.0;
        // distanceZ appears only in the message. For example, reach 3.4 with distances 1.0 and 2.0
        // flags, while a reach of exactly 3.0 does not. A NaN reach fails the comparison and takes
        // the decay branch.
        if (reach > 3.0 && distanceY < 6.0 && distanceX < 6.0) {
            // elapsed is measured from the last accepted flag, not from the last call, so a steady
            // stream of flaggable events reports once per 50 units. With lastFlag at 1000, an
            // event at 1030 is dropped, and an event at 1050 is reported and moves lastFlag to
            // 1050.
            long elapsed = now - lastFlag;
            // The early return also skips the decay branch, so a throttled event neither adds
            // violations nor removes them.
            if (elapsed < 50L) {
                return;
            }
            // lastFlag is updated before the message is built. If formatting or reporting throws,
            // the next flag is still throttled from this time.
            lastFlag = now;
            // Fetches the message pattern by id and seed through the lookupString call site. Its
            // (int, int) String type has the same shape as decrypt's parameters and result.
            String s = lookupString((int) 8082117982706217160L ^ 0x481dd90c, (int) 7660604871460010851L ^ 0x37b2c502);
            // Slots are chosen by constant index, so the order of the statements below does not
            // decide the order of the values in args.
            Object[] args = new Object[(int) -3556312266313819800L ^ 0x196f];
            // Each double is boxed through its own call site. invokeExact there sees a double
            // argument and a Double result, as doubleBoxType states.
            args[(int) -1176394540261569428L ^ 0xc6c] = boxReach(reach);
            args[0x3d78 ^ (int) -395868548716544647L] = boxDistanceY(distanceY);
            args[0x7ddf ^ 0x7ddd] = boxDistanceZ(distanceZ);
            args[(int) 7603215252162878420L ^ 0x1bd7] = boxDistanceX(distanceX);
            // getPings returns a List, and getCount accepts it as an Object. The count is then
            // boxed to an Integer through the intBoxType site.
            args[0x3e53 ^ 0x3e57] = boxCount(getCount(getPings(event)));
            args[0x1779 ^ 0x177c] = boxValue(getValue(event));
            // playerData is an inherited member. Its tick count goes through getTicks, typed
            // (Object) int, and is then boxed by boxTicks.
            args[0x4b8f ^ 0x4b89] = boxTicks(getTicks(playerData));
            // The amount passed to report is limitReach(reach, 4.5) minus 3.0 plus
            // getBonus(event). For instance, if limitReach returned 3.8 and the bonus were 0.2,
            // report would receive 1.0.
            report(this, format(s, args), limitReach(reach, 4.5) - 3.0 + getBonus(event));
        } else {
            // Lowers violations through decayStep, passing violations + 1.5 and a step of 0.005.
            // With violations at 2.0 the first argument is 3.5, and at the annotation's floor of
            // -1.5 it is 0.0. The subtraction uses whatever decayStep returns, so the sign of that
            // result decides whether violations fall or rise.
            this.violations -= decayStep(this.violations + 1.5, 0.005);
        }
    }

    /**
     * Resolves a method handle by kind. One constant selects findStatic, a second selects
     * findVirtual, and any other value falls through to findSpecial with caller as the special
     * caller. Every argument arrives as Object and is cast here, so an argument of the wrong type
     * fails with ClassCastException, and a null kind fails when intValue is called.
     */
    public static Object O00OOOO000O0(Object kind, Object lookup, Object owner, Object name, Object type,
                                      Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The lookup methods throw NoSuchMethodException when owner has no member with that name
        // and type, and IllegalAccessException when the lookup cannot access that member. Both
        // propagate to the caller as declared.
        return ((Integer) kind).intValue() == (0x2cd6 ^ 0x2e6f)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -3979231257794957791L ^ 0x1191)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
                        (Class) caller);
    }

    // Decodes the string table entry for the given id once and caches the result.
    private static String decrypt(int id, int seed) {
        // Maps the id to a slot by XOR with a constant and then a bit mask. Ids that differ only
        // in bits outside the mask share a slot, and after the first decode they also share its
        // cached string.
        int slot = (id ^ (0xc088 ^ 0x294c)) & ((int) -3231116408020503165L ^ 0x8a7c);
        // The null check makes decoding lazy: the work below runs only the first time a slot is
        // requested, and later calls go straight to the return.
        if (ReachA.decoded[slot] == null) {
            // toCharArray gives an array that the loop can rewrite in place before a single String
            // is built from it.
            char[] chars = (char[]) toCharArray(ReachA.encoded[slot]);
            int offset;
            // Picks the offset from one character of the entry, masked to a small range. Each
            // listed value selects a fixed constant, and the default covers any masked value with
            // no case of its own.
            switch (chars[(int) -5271862529507695571L ^ 0x642d] & ((int) 7486773908469713100L ^ 0x833)) {
                case 0:
                    offset = (int) 1015998642995090277L ^ 0x531f;
                    break;
                case 1:
                    offset = 0x299c ^ (int) -7748759414512801295L;
                    break;
                case 2:
                    offset = 0x7b13 ^ 0x7b11;
                    break;
                case 3:
                    offset = 0xe21 ^ (int) -6273859587707760999L;
                    break;
                case 4:
                    offset = 0xcfd ^ (int) 3605995863878405359L;
                    break;
                case 5:
                    offset = (int) -7670146562214841491L ^ 0x33be;
                    break;
                case 6:
                    offset = 0x1a8c ^ 0x1a67;
                    break;
                case 7:
                    offset = (int) 1859325178190758491L ^ 0x292;
                    break;
                case 8:
                    offset = (int) 3308942559748848042L ^ 0x793a;
                    break;
                case 9:
                    offset = 0x6bbb ^ (int) 1815673973862591261L;
                    break;
                case 10:
                    offset = 0x482b ^ 0x4825;
                    break;
                case 11:
                    offset = 0x755d ^ 0x75ae;
                    break;
                case 12:
                    offset = 0x5fb6 ^ 0x5f84;
                    break;
                case 13:
                    offset = 0x66e ^ (int) -6265617047250532684L;
                    break;
                case 14:
                    offset = 0x695a ^ 0x6979;
                    break;
                case 15:
                    offset = 0x11cf ^ (int) 3794075294973825413L;
                    break;
                case 16:
                    offset = (int) 3195503634418766024L ^ 0x1042;
                    break;
                case 17:
                    offset = 0x3bc8 ^ (int) 4624295149055261564L;
                    break;
                case 18:
                    offset = (int) -2507959909555873194L ^ 0x5a0a;
                    break;
                case 19:
                    offset = 0x4fd7 ^ 0x4fbe;
                    break;
                case 20:
                    offset = 0x78ab ^ (int) -6101489772591548311L;
                    break;
                case 21:
                    offset = 0x4d62 ^ 0x4df1;
                    break;
                case 22:
                    offset = 0x4e66 ^ 0x4e3c;
                    break;
                case 23:
                    offset = 0x12fd ^ 0x129c;
                    break;
                case 24:
                    offset = 0x625d ^ (int) -8202779754537917812L;
                    break;
                case 25:
                    offset = 0x6be5 ^ 0x6b5f;
                    break;
                case 26:
                    offset = (int) 9105612288525625583L ^ 0x680f;
                    break;
                case 27:
                    offset = 0x1e0e ^ (int) -4434969842436530483L;
                    break;
                case 28:
                    offset = (int) 4157230258912772173L ^ 0x40f2;
                    break;
                case 29:
                    offset = (int) -7460011773974781286L ^ 0x62f6;
                    break;
                case 30:
                    offset = 0x3a00 ^ 0x3ac6;
                    break;
                case 31:
                    offset = 0x67da ^ 0x6797;
                    break;
                case 32:
                    offset = (int) 650976751261861553L ^ 0x46fe;
                    break;
                case 33:
                    offset = (int) 4970640027609468127L ^ 0xcd5;
                    break;
                case 34:
                    offset = (int) 6025702613637401122L ^ 0xa41;
                    break;
                case 35:
                    offset = 0x5300 ^ (int) 3391422012189594457L;
                    break;
                case 36:
                    offset = (int) -7426873120578861495L ^ 0x665;
                    break;
                case 37:
                    offset = (int) 7470142540969149633L ^ 0x455;
                    break;
                case 38:
                    offset = (int) -3020188390860508846L ^ 0x31fd;
                    break;
                case 39:
                    offset = 0x22b4 ^ (int) 4150277394055307786L;
                    break;
                case 40:
                    offset = 0x559a ^ (int) 4435187361055266141L;
                    break;
                case 41:
                    offset = (int) 1250209527542847970L ^ 0x19fc;
                    break;
                case 42:
                    offset = 0x2236 ^ 0x22df;
                    break;
                case 43:
                    offset = 0x6837 ^ 0x68f2;
                    break;
                case 44:
                    offset = (int) -6691297754242610227L ^ 0xb45;
                    break;
                case 45:
                    offset = (int) -8815785494504795417L ^ 0x1261;
                    break;
                case 46:
                    offset = (int) -2473317798563000017L ^ 0x5187;
                    break;
                case 47:
                    offset = 0x687c ^ (int) -5634105186558384081L;
                    break;
                case 48:
                    offset = 0x589b ^ (int) 2457570142058469584L;
                    break;
                case 49:
                    offset = 0x31c2 ^ 0x3160;
                    break;
                case 50:
                    offset = 0x1b9b ^ 0x1b80;
                    break;
                case 51:
                    offset = 0x592 ^ (int) 8296203857390732575L;
                    break;
                case 52:
                    offset = (int) 461864131423638101L ^ 0x124a;
                    break;
                case 53:
                    offset = (int) 9215433820600299806L ^ 0x7117;
                    break;
                case 54:
                    offset = 0x7458 ^ (int) 5422920502152819740L;
                    break;
                case 55:
                    offset = 0xe62 ^ 0xeb9;
                    break;
                case 56:
                    offset = (int) -5798004424223737566L ^ 0x3936;
                    break;
                case 57:
                    offset = (int) -8591341932523807945L ^ 0x1bef;
                    break;
                case 58:
                    offset = (int) 1772675862261418165L ^ 0x48f6;
                    break;
                case 59:
                    offset = 0x654e ^ 0x65f8;
                    break;
                case 60:
                    offset = 0x1401 ^ 0x1400;
                    break;
                case 61:
                    offset = 0x41b2 ^ (int) 6948115611469758769L;
                    break;
                case 62:
                    offset = 0x3571 ^ 0x3554;
                    break;
                case 63:
                    offset = 0x2a6c ^ (int) 5416975365472004852L;
                    break;
                case 64:
                    offset = 0x1c81 ^ (int) -538418564810400758L;
                    break;
                case 65:
                    offset = (int) -5550288637783934931L ^ 0x78bb;
                    break;
                case 66:
                    offset = (int) -5209147919562690039L ^ 0x32fb;
                    break;
                case 67:
                    offset = 0x4a97 ^ 0x4ae8;
                    break;
                case 68:
                    offset = 0x1dbd ^ 0x1dea;
                    break;
                case 69:
                    offset = (int) 6754303163538356915L ^ 0x3a7e;
                    break;
                case 70:
                    offset = 0x5d50 ^ 0x5de0;
                    break;
                case 71:
                    offset = 0x185 ^ 0x17c;
                    break;
                case 72:
                    offset = 0x60b7 ^ (int) -1755465292651142984L;
                    break;
                case 73:
                    offset = (int) -9143389824428773479L ^ 0x6f63;
                    break;
                case 74:
                    offset = 0x1d22 ^ 0x1d22;
                    break;
                case 75:
                    offset = (int) -3905388653873968317L ^ 0x4bc2;
                    break;
                case 76:
                    offset = (int) 3500136056882218515L ^ 0x46c7;
                    break;
                case 77:
                    offset = 0x2c43 ^ 0x2cb5;
                    break;
                case 78:
                    offset = (int) 3013982206067491842L ^ 0x440a;
                    break;
                case 79:
                    offset = 0x771 ^ 0x7c3;
                    break;
                case 80:
                    offset = 0x3cd0 ^ 0x3cfb;
                    break;
                case 81:
                    offset = 0x65bf ^ (int) -4416203906254609115L;
                    break;
                case 82:
                    offset = 0x2e2c ^ (int) -7311927190008877405L;
                    break;
                case 83:
                    offset = (int) -5595410408849524648L ^ 0x38a6;
                    break;
                case 84:
                    offset = 0x10a ^ 0x1ca;
                    break;
                case 85:
                    offset = 0x5184 ^ (int) 2970221484368220490L;
                    break;
                case 86:
                    offset = 0x3a88 ^ (int) -674700149150172503L;
                    break;
                case 87:
                    offset = (int) -4674061523524504999L ^ 0x32e4;
                    break;
                case 88:
                    offset = 0x6102 ^ 0x6135;
                    break;
                case 89:
                    offset = 0x2fd6 ^ (int) -5795578648169795666L;
                    break;
                case 90:
                    offset = 0x521d ^ (int) 4755560284607763003L;
                    break;
                case 91:
                    offset = 0x3e5d ^ 0x3e82;
                    break;
                case 92:
                    offset = 0x7c5a ^ 0x7c59;
                    break;
                case 93:
                    offset = 0x2e84 ^ 0x2e4b;
                    break;
                case 94:
                    offset = (int) -1023792123146650524L ^ 0x3c9f;
                    break;
                case 95:
                    offset = 0x30f4 ^ (int) 5417386587115761709L;
                    break;
                case 96:
                    offset = (int) 222784849906269741L ^ 0x7efa;
                    break;
                case 97:
                    offset = 0x277 ^ (int) 1274644811965530704L;
                    break;
                case 98:
                    offset = 0x3361 ^ (int) -31881348964666417L;
                    break;
                case 99:
                    offset = 0x4d0 ^ (int) -7169144421047335771L;
                    break;
                case 100:
                    offset = 0x5da ^ 0x54b;
                    break;
                case 101:
                    offset = 0xa64 ^ (int) 620291838451911304L;
                    break;
                case 102:
                    offset = 0x6ebb ^ 0x6e25;
                    break;
                case 103:
                    offset = 0x2e1f ^ (int) 2803329981642452695L;
                    break;
                case 104:
                    offset = 0x3b66 ^ 0x3b8b;
                    break;
                case 105:
                    offset = 0x3f3f ^ 0x3f2e;
                    break;
                case 106:
                    offset = 0x487f ^ (int) 4751677926229952661L;
                    break;
                case 107:
                    offset = 0x12c1 ^ 0x1281;
                    break;
                case 108:
                    offset = 0x2c5b ^ 0x2c48;
                    break;
                case 109:
                    offset = (int) 3890242125287158503L ^ 0x7263;
                    break;
                case 110:
                    offset = 0x636f ^ (int) -6842531352395357289L;
                    break;
                case 111:
                    offset = 0x77e5 ^ (int) -1327891196571256901L;
                    break;
                case 112:
                    offset = 0x2a1b ^ 0x2a79;
                    break;
                case 113:
                    offset = 0x25d ^ 0x2f0;
                    break;
                case 114:
                    offset = (int) -3498873723044206750L ^ 0x67e0;
                    break;
                case 115:
                    offset = (int) -4241398793141988832L ^ 0x521a;
                    break;
                case 116:
                    offset = (int) 8379928541109693734L ^ 0x2d0f;
                    break;
                case 117:
                    offset = (int) 1426576595706981019L ^ 0x2aa4;
                    break;
                case 118:
                    offset = 0x32a4 ^ 0x329f;
                    break;
                case 119:
                    offset = 0x3cf6 ^ (int) -5179567393168409393L;
                    break;
                case 120:
                    offset = 0x6a46 ^ 0x6aa1;
                    break;
                case 121:
                    offset = 0x5f87 ^ 0x5ffe;
                    break;
                case 122:
                    offset = 0x51a9 ^ 0x51b9;
                    break;
                case 123:
                    offset = 0x1a2b ^ (int) 3833140255913941510L;
                    break;
                case 124:
                    offset = 0x179 ^ (int) 5526174672749593068L;
                    break;
                case 125:
                    offset = (int) 859854372509596059L ^ 0x394e;
                    break;
                case 126:
                    offset = 0x6248 ^ 0x6294;
                    break;
                case 127:
                    offset = 0x3c4e ^ (int) 3637586507981667391L;
                    break;
                case 128:
                    offset = 0x5067 ^ 0x503c;
                    break;
                case 129:
                    offset = 0x5439 ^ (int) 355810617107436682L;
                    break;
                case 130:
                    offset = (int) 6625405830571240978L ^ 0x2ee5;
                    break;
                case 131:
                    offset = 0x45ba ^ (int) 2195055229756523925L;
                    break;
                case 132:
                    offset = (int) -8744513312546339330L ^ 0x4579;
                    break;
                case 133:
                    offset = 0x7404 ^ 0x74e5;
                    break;
                case 134:
                    offset = (int) -2311107221779369634L ^ 0x3128;
                    break;
                case 135:
                    offset = 0x543f ^ 0x54f3;
                    break;
                case 136:
                    offset = (int) 3980854536389540649L ^ 0x3b88;
                    break;
                case 137:
                    offset = (int) -5581417456938758207L ^ 0x4f5c;
                    break;
                case 138:
                    offset = 0x21be ^ 0x2174;
                    break;
                case 139:
                    offset = (int) -649972093986797157L ^ 0x95f;
                    break;
                case 140:
                    offset = 0x79f4 ^ (int) 5745083018318477757L;
                    break;
                case 141:
                    offset = 0x569 ^ (int) -7325559231522798249L;
                    break;
                case 142:
                    offset = 0x1a7d ^ 0x1a16;
                    break;
                case 143:
                    offset = (int) 8484544714555555232L ^ 0x7dba;
                    break;
                case 144:
                    offset = 0x1109 ^ 0x11df;
                    break;
                case 145:
                    offset = (int) 55669235786991888L ^ 0x49a9;
                    break;
                case 146:
                    offset = 0x4bb9 ^ 0x4b69;
                    break;
                case 147:
                    offset = (int) 7670743158942094760L ^ 0x55a5;
                    break;
                case 148:
                    offset = (int) -4858582788963538162L ^ 0x6bb5;
                    break;
                case 149:
                    offset = (int) -3332075588612495987L ^ 0x65cb;
                    break;
                case 150:
                    offset = 0x6568 ^ 0x658b;
                    break;
                case 151:
                    offset = (int) -5011924159496691443L ^ 0x6110;
                    break;
                case 152:
                    offset = 0x6e32 ^ (int) -4588007567371768256L;
                    break;
                case 153:
                    offset = (int) -7925793263464740858L ^ 0x83e;
                    break;
                case 154:
                    offset = 0x60f9 ^ (int) -8341210630706929540L;
                    break;
                case 155:
                    offset = 0x2bf9 ^ 0x2bc5;
                    break;
                case 156:
                    offset = 0x417 ^ 0x44f;
                    break;
                case 157:
                    offset = 0x5d8d ^ (int) 4793355043329826089L;
                    break;
                case 158:
                    offset = (int) 8117551913869794889L ^ 0x5e29;
                    break;
                case 159:
                    offset = 0x458 ^ (int) 7504313421035209789L;
                    break;
                case 160:
                    offset = 0x3a ^ (int) 8766600022952247310L;
                    break;
                case 161:
                    offset = 0x62d4 ^ 0x62f4;
                    break;
                case 162:
                    offset = (int) -6586399238236639333L ^ 0x6f9e;
                    break;
                case 163:
                    offset = (int) -1948571789693004903L ^ 0x53bd;
                    break;
                case 164:
                    offset = 0x63cc ^ (int) -2746291480216706210L;
                    break;
                case 165:
                    offset = 0x5bc4 ^ (int) -4883386156378465421L;
                    break;
                case 166:
                    offset = 0x43a3 ^ (int) 8781783088825910016L;
                    break;
                case 167:
                    offset = 0x277a ^ (int) -6590270532778711071L;
                    break;
                case 168:
                    offset = 0x38c5 ^ (int) -6077836459979556768L;
                    break;
                case 169:
                    offset = 0x443e ^ (int) 4881802468792485057L;
                    break;
                case 170:
                    offset = (int) 363186188351183252L ^ 0x1981;
                    break;
                case 171:
                    offset = 0x3db3 ^ 0x3db7;
                    break;
                case 172:
                    offset = 0x743a ^ (int) 6153657909952672871L;
                    break;
                case 173:
                    offset = 0x9a6 ^ (int) 8963180422687099185L;
                    break;
                case 174:
                    offset = 0xa5d ^ 0xa1a;
                    break;
                case 175:
                    offset = 0x4309 ^ (int) -4752823132014754973L;
                    break;
                case 176:
                    offset = (int) 1936712934017230167L ^ 0x651f;
                    break;
                case 177:
                    offset = (int) 4527953290234692780L ^ 0x4fd;
                    break;
                case 178:
                    offset = 0x76a1 ^ (int) -67077785616615709L;
                    break;
                case 179:
                    offset = (int) -5956208204542088607L ^ 0x6a2f;
                    break;
                case 180:
                    offset = (int) -537716621125324988L ^ 0x6fa1;
                    break;
                case 181:
                    offset = 0x3c06 ^ 0x3cfb;
                    break;
                case 182:
                    offset = 0x7921 ^ (int) -2517546925100599001L;
                    break;
                case 183:
                    offset = (int) 4438290998912621570L ^ 0x1c1e;
                    break;
                case 184:
                    offset = 0x1fe2 ^ 0x1f3f;
                    break;
                case 185:
                    offset = (int) -8653421853676636008L ^ 0x78fe;
                    break;
                case 186:
                    offset = (int) 8433977689462817905L ^ 0x445b;
                    break;
                case 187:
                    offset = 0x5646 ^ (int) 4630706328342386183L;
                    break;
                case 188:
                    offset = (int) -6619018750345598599L ^ 0x2911;
                    break;
                case 189:
                    offset = 0xd10 ^ (int) 446552242300915013L;
                    break;
                case 190:
                    offset = 0x6ad2 ^ (int) 2782366778846636619L;
                    break;
                case 191:
                    offset = 0x6ba3 ^ 0x6b8b;
                    break;
                case 192:
                    offset = 0x391 ^ (int) -2570124153801669633L;
                    break;
                case 193:
                    offset = 0x4bcd ^ 0x4b23;
                    break;
                case 194:
                    offset = 0x6ce3 ^ 0x6c63;
                    break;
                case 195:
                    offset = 0x5e06 ^ 0x5ee4;
                    break;
                case 196:
                    offset = 0x7046 ^ (int) -3660409496041132012L;
                    break;
                case 197:
                    offset = 0x3f9a ^ 0x3f75;
                    break;
                case 198:
                    offset = (int) 1771787877772970733L ^ 0x4a11;
                    break;
                case 199:
                    offset = 0x6abf ^ (int) 9156288895413938854L;
                    break;
                case 200:
                    offset = 0x2f43 ^ (int) -8925894402841235576L;
                    break;
                case 201:
                    offset = 0x43d1 ^ 0x4358;
                    break;
                case 202:
                    offset = (int) 7995902664632205207L ^ 0x7f81;
                    break;
                case 203:
                    offset = (int) 7303673671615258030L ^ 0x1da9;
                    break;
                case 204:
                    offset = 0x5110 ^ (int) -6347965623447826060L;
                    break;
                case 205:
                    offset = 0x78a9 ^ (int) -4602852696628627333L;
                    break;
                case 206:
                    offset = (int) 6500003024730094109L ^ 0x7aed;
                    break;
                case 207:
                    offset = 0x274a ^ (int) -6383052276440750281L;
                    break;
                case 208:
                    offset = 0x65b ^ 0x679;
                    break;
                case 209:
                    offset = 0x5759 ^ 0x5729;
                    break;
                case 210:
                    offset = (int) 4303312301492029810L ^ 0x4906;
                    break;
                case 211:
                    offset = (int) -6493929953858400586L ^ 0x4e38;
                    break;
                case 212:
                    offset = 0x6b16 ^ 0x6b40;
                    break;
                case 213:
                    offset = 0x5291 ^ 0x52d4;
                    break;
                case 214:
                    offset = 0x3b98 ^ 0x3b70;
                    break;
                case 215:
                    offset = 0x4af9 ^ (int) 4864616440625384012L;
                    break;
                case 216:
                    offset = 0x339a ^ 0x33b4;
                    break;
                case 217:
                    offset = (int) -4178316117384611439L ^ 0x39ed;
                    break;
                case 218:
                    offset = (int) 3502831956314311552L ^ 0x4bd4;
                    break;
                case 219:
                    offset = 0x5610 ^ 0x56b0;
                    break;
                case 220:
                    offset = 0x5a47 ^ (int) 4636466772839520884L;
                    break;
                case 221:
                    offset = 0x5e6d ^ 0x5e0a;
                    break;
                case 222:
                    offset = 0x10f8 ^ (int) -4921202016274870190L;
                    break;
                case 223:
                    offset = 0x76ff ^ (int) 7586440686157723219L;
                    break;
                case 224:
                    offset = 0x4be3 ^ 0x4bbc;
                    break;
                case 225:
                    offset = 0x898 ^ (int) 2560091428025796843L;
                    break;
                case 226:
                    offset = 0x6882 ^ 0x6866;
                    break;
                case 227:
                    offset = 0x1c83 ^ (int) 25677019597511716L;
                    break;
                case 228:
                    offset = 0x4e41 ^ (int) -136592441187742084L;
                    break;
                case 229:
                    offset = 0x3925 ^ (int) -3138650297623103024L;
                    break;
                case 230:
                    offset = 0xa7f ^ 0xa8e;
                    break;
                case 231:
                    offset = (int) -9178783026417468134L ^ 0x7dab;
                    break;
                case 232:
                    offset = 0x6848 ^ 0x6827;
                    break;
                case 233:
                    offset = 0x45cf ^ 0x4553;
                    break;
                case 234:
                    offset = 0x3b9c ^ (int) -3799376878049936414L;
                    break;
                case 235:
                    offset = 0x784c ^ (int) 5938895281566283946L;
                    break;
                case 236:
                    offset = 0x4b2e ^ (int) 3863153594752584482L;
                    break;
                case 237:
                    offset = 0x3d20 ^ 0x3d2b;
                    break;
                case 238:
                    offset = 0x39e2 ^ (int) 3251387558441007509L;
                    break;
                case 239:
                    offset = 0x4972 ^ 0x493e;
                    break;
                case 240:
                    offset = 0x4499 ^ 0x4458;
                    break;
                case 241:
                    offset = 0x570a ^ 0x5771;
                    break;
                case 242:
                    offset = (int) 6127732671310227253L ^ 0x6765;
                    break;
                case 243:
                    offset = 0x777d ^ 0x77a3;
                    break;
                case 244:
                    offset = 0x4047 ^ 0x40cb;
                    break;
                case 245:
                    offset = 0x7e77 ^ 0x7edc;
                    break;
                case 246:
                    offset = 9 ^ 0x11;
                    break;
                case 247:
                    offset = (int) 4058396919628568067L ^ 0x16aa;
                    break;
                case 248:
                    offset = 0x5538 ^ 0x552f;
                    break;
                case 249:
                    offset = (int) 5828108837843897480L ^ 0xcb8;
                    break;
                case 250:
                    offset = (int) -7728282144316818668L ^ 0x7b21;
                    break;
                case 251:
                    offset = (int) -7756685514664547569L ^ 0x6b3e;
                    break;
                case 252:
                    offset = 0x102e ^ (int) -5590168431329537902L;
                    break;
                case 253:
                    offset = 0x2516 ^ 0x25e2;
                    break;
                case 254:
                    offset = (int) -6141574607875848791L ^ 0x459f;
                    break;
                // The default means offset is assigned on every path, which Java's
                // definite-assignment rule requires before base reads it.
                default:
                    offset = 0x57a6 ^ (int) 3294980935329535801L;
                    break;
            }
            int base = offset;
            // evenKey is one masked part of seed minus base, and a negative result is raised by
            // 256 below. For example, a masked part of 10 with a base of 30 gives -20, which
            // becomes 236.
            int evenKey = ((short) seed & ((int) -5486860925828847952L ^ 0x264f)) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey takes another masked part of seed, shifts it down by a constant and subtracts
            // base in the same way. Both keys depend on the same base, so the selector character
            // read above affects both lanes.
            int oddKey = (((short) seed & (0xa23c ^ 0x5dc3)) >>> (0x26e2 ^ (int) 5102096911976900330L)) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Visits each character once. The lane decides which key applies, and that key then
            // advances using the character just produced, so the result for a character depends on
            // every earlier character in the same lane.
            for (int pos = 0x124 ^ 0x124; pos < chars.length; pos++) {
                int lane = pos % ((int) 2707124118666361811L ^ 0x3bd1);
                char c = chars[pos];
                // Lane zero uses evenKey, and every other lane uses oddKey. Position 0 always
                // falls in lane zero.
                if (lane == 0) {
                    chars[pos] = (char) (c ^ evenKey);
                    // Advances evenKey by combining a right shift and a left shift with OR, XORing
                    // in the decoded character, and then masking. The mask keeps the key within a
                    // fixed bit width, so it cannot grow from one step to the next.
                    evenKey = ((evenKey >>> (0x5a50 ^ 0x5a53) | evenKey << (0x47ee ^ (int) -5498362929851906069L))
                            ^ chars[pos]) & (0x2783 ^ 0x277c);
                } else {
                    // Same step applied to oddKey, so the two lanes evolve independently of each
                    // other.
                    chars[pos] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> (0x63eb ^ 0x63e8) | oddKey << ((int) 1112082589029503047L ^ 0x1042))
                            ^ chars[pos]) & (0x4386 ^ 0x4379);
                }
            }
            // Stores the result in decoded, so every later call for this slot returns this same
            // String reference without decoding again.
            ReachA.decoded[slot] = internString(new String(chars));
        }
        return ReachA.decoded[slot];
    }

    /**
     * Builds the method handle from parts. The kind is parsed from a string, the owner and caller
     * classes are loaded by name, and the method type is parsed from a descriptor against the
     * class loader of another named class. The handle is then adapted with asType to the call type
     * stored in parts, which throws WrongMethodTypeException if the two types cannot be converted.
     */
    public static Object O00OOOO00O00(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // Class.forName throws ClassNotFoundException for an unknown name, and parseInt throws
            // NumberFormatException for a non-numeric kind. fromMethodDescriptorString throws
            // TypeNotPresentException if a type named in the descriptor cannot be loaded.
            return ((MethodHandle) O00OOOO000O0(Integer.parseInt((String) parts[(int) 22811301453503850L ^ 0x1d69]),
                    parts[0x4e1c ^ 0x4e18], Class.forName((String) parts[(int) 7071346151701623116L ^ 0x314c]),
                    parts[0x2240 ^ 0x2241],
                    MethodType.fromMethodDescriptorString((String) parts[0x1f52 ^ 0x1f50],
                            Class.forName(parts[0x7cf4 ^ 0x7cf0].toString()).getClassLoader()),
                    Class.forName(parts[0x2307 ^ (int) 283732729349022467L].toString())))
                    .asType((MethodType) parts[0x19de ^ (int) -3240409733701559845L]);
        } catch (Throwable e) {
            // Rethrows the exception unchanged. The body can throw only the declared checked
            // exceptions or unchecked ones, so Java's precise rethrow accepts throw e without
            // widening the throws clause.
            throw e;
        }
    }

    /**
     * Wraps the handle in a ConstantCallSite, whose target cannot be changed later, so a helper
     * linked to it keeps calling the same handle. A target that is not a MethodHandle fails the
     * cast with ClassCastException.
     */
    public static Object O00OOOO0000O(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    // Each helper below links its call site once through the bootstrap method and then invokes the cached target.

    private static boolean checkVersion(Object version, ServerVersion required) {
        // Reads the cell without locking. A null value means no thread has stored a linkage for
        // this slot yet.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Links through the bootstrap handle, passing this class's lookup, a name and
                // versionCheckType. Linkage.site rejects a site whose target type differs, so the
                // invokeExact below sees exactly (Object, ServerVersion) boolean.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        versionCheckType()), null);
            } catch (LinkageError error) {
                // Stores the failure, so every later call rethrows the same LinkageError from get
                // instead of running the bootstrap again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the static type of the call to match the target exactly. The
            // boolean cast and the Object and ServerVersion argument types here must stay in step
            // with versionCheckType, or the call throws WrongMethodTypeException.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(version, required);
        } catch (Throwable thrown) {
            // Linkage.pass rethrows whatever the target threw, checked or not, without wrapping
            // it. The throw keyword is there only for the compiler's flow analysis, since pass
            // never returns.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the bootstrap handle that each other helper passes to Linkage.site. It is kept in
     * cell 1, so the reflective lookup happens at most once per successful store.
     */
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic looks for a static method of ReachA with the shape of bootstrapType,
                // using this class's own lookup, so private members are reachable.
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(ReachA.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into a LinkageError by Linkage.failure, so it is
                // cached and rethrown on the same path as a failure that was a LinkageError to
                // begin with.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // If the lookup failed, get throws the cached LinkageError here. The calling helper is
        // inside its own try, so it catches that error and caches it in its own cell as well.
        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters and an Object result. Linkage.site passes the lookup, the name and
     * the call type as those three arguments.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object, ServerVersion) boolean, matching the casts in checkVersion, whose first argument is
     * the value getVersion returned.
     */
    private static MethodType versionCheckType() {
        Class<?>[] parameters = {Object.class, ServerVersion.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Reads the server version from the manager through cell 2. The type is (Object)
     * ServerVersion, so the manager is passed as a plain Object, and the cast on the result must
     * stay ServerVersion.
     */
    private static ServerVersion getVersion(Object manager) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        versionGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (ServerVersion) ((CallSite) linked.get()).getTarget().invokeExact(manager);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) ServerVersion; getVersion is the only user of this type.
     */
    private static MethodType versionGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ServerVersion.class, parameters);
    }

    /**
     * Zero-argument getter in cell 3, typed () NMSManager. The constructor passes its result
     * straight into getVersion.
     */
    private static NMSManager getNmsManager() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        nmsManagerGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (NMSManager) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * No parameters and an NMSManager result. This matches the empty invokeExact call and the cast
     * in getNmsManager.
     */
    private static MethodType nmsManagerGetterType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(NMSManager.class, parameters);
    }

    /**
     * Void call in cell 4 with an Object and an int. The constructor calls it only after
     * checkVersion returns true, passing the check instance and a constant.
     */
    private static void configure(Object check, int value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        intSetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(check, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, int) void. Because the target returns void, configure's invokeExact is written as a
     * statement with no cast.
     */
    private static MethodType intSetterType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Void call in cell 5 with no arguments. The constructor calls it last on every path.
     */
    private static void init() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        noArgVoidType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * No parameters and a void result, used only by init.
     */
    private static MethodType noArgVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Converts the event into the ReachMeasurement that the getters in handle read. It uses cell 6
     * and is typed (Object) ReachMeasurement.
     */
    private static ReachMeasurement getUserData(Object event) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        userDataGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (ReachMeasurement) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) ReachMeasurement. A change to this type must be matched by the cast in getUserData.
     */
    private static MethodType userDataGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ReachMeasurement.class, parameters);
    }

    /**
     * Reads the reach value that handle compares against 3.0, using cell 7. It shares
     * doubleGetterType with the other double getters but has its own cell, because each cell holds
     * one site bound to one target.
     */
    private static double getReach(Object data) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) double, shared by getReach, getX, getZ, getY, the three distance getters, getValue
     * and getBonus. Changing it changes the expected type for all nine at once.
     */
    private static MethodType doubleGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(double.class, parameters);
    }

    /**
     * Cell 8; handle stores its result in the static x.
     */
    private static double getX(Object data) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 9; handle stores its result in the static z.
     */
    private static double getZ(Object data) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10. It is called with the BoundingBox from getLocation rather than with the
     * measurement, and handle stores its result in y1.
     */
    private static double getY(Object location) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(location);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11, typed (Object) BoundingBox. Its result is passed straight to getY.
     */
    private static BoundingBox getLocation(Object data) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        locationGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (BoundingBox) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) BoundingBox, used only by getLocation.
     */
    private static MethodType locationGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BoundingBox.class, parameters);
    }

    /**
     * Cell 12. handle requires this value to be under 6.0 before it flags, and boxes it for the
     * message.
     */
    private static double getDistanceX(Object data) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13. This value goes into the message only and plays no part in the flag test.
     */
    private static double getDistanceZ(Object data) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 14. Like distanceX, it must be under 6.0 for a flag.
     */
    private static double getDistanceY(Object data) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 15, typed (int, int) String. handle calls it only on the flag path, so a failure to
     * link it first appears when a flag is about to be reported.
     */
    private static String lookupString(int id, int seed) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        stringLookupType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(id, seed);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (int, int) String. Both arguments are primitive ints, so callers must pass int values rather
     * than boxed Integers.
     */
    private static MethodType stringLookupType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 16. It boxes the reach value for the first argument slot that handle fills.
     */
    private static Double boxReach(double value) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleBoxType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (double) Double, shared by the four double-boxing helpers, each of which keeps its own cell.
     */
    private static MethodType doubleBoxType() {
        Class<?>[] parameters = {double.class};
        return MethodType.methodType(Double.class, parameters);
    }

    /**
     * Cell 17; boxes distanceY for the message.
     */
    private static Double boxDistanceY(double value) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleBoxType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 18; boxes distanceZ, the only place where that distance is used.
     */
    private static Double boxDistanceZ(double value) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleBoxType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 19; boxes distanceX for the message.
     */
    private static Double boxDistanceX(double value) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleBoxType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 20. It boxes the count that getCount derives from the list getPings returns.
     */
    private static Integer boxCount(int value) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        intBoxType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (int) Integer, shared by boxCount and boxTicks.
     */
    private static MethodType intBoxType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Cell 21. It takes the List from getPings as an Object and returns an int.
     */
    private static int getCount(Object list) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        intGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) int, shared by getCount and getTicks.
     */
    private static MethodType intGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 22, typed (Object) List. The raw List is passed to getCount without being read here.
     */
    private static List getPings(Object event) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        listGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) List. The cast in getPings must stay List to match it.
     */
    private static MethodType listGetterType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 23; boxes the double from getValue for the message.
     */
    private static Double boxValue(double value) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleBoxType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 24. It reads a double from the event that appears only in the message.
     */
    private static double getValue(Object event) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 25; boxes the tick count from getTicks.
     */
    private static Integer boxTicks(int value) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        intBoxType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 26. It reads an int from the inherited playerData.
     */
    private static int getTicks(Object data) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        intGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 27. It receives the check, the formatted message and the amount. As a void target, it
     * is invoked without a cast.
     */
    private static void report(Object check, String message, double amount) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        reportType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(check, message, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object, String, double) void. The amount is a primitive double, so handle's arithmetic
     * result is passed unboxed.
     */
    private static MethodType reportType() {
        Class<?>[] parameters = {Object.class, String.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 28. It combines the pattern from lookupString with the argument array built in handle.
     */
    private static String format(String pattern, Object[] args) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        formatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(pattern, args);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (String, Object[]) String. args is passed as a single array argument, not spread into
     * separate arguments.
     */
    private static MethodType formatType() {
        Class<?>[] parameters = {String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 29. handle calls it with the reach value and 4.5 and subtracts 3.0 from the result.
     */
    private static double limitReach(double value, double limit) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleBinaryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value, limit);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (double, double) double, shared by limitReach and decayStep.
     */
    private static MethodType doubleBinaryType() {
        Class<?>[] parameters = {double.class, double.class};
        return MethodType.methodType(double.class, parameters);
    }

    /**
     * Cell 30. Its result is added to the violation amount passed to report.
     */
    private static double getBonus(Object event) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(event);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 31. handle subtracts its result from violations on every event that neither flags nor
     * is throttled.
     */
    private static double decayStep(double value, double step) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        doubleBinaryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value, step);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 32. decrypt uses it to get a mutable char array from an encoded entry, which it then
     * rewrites in place.
     */
    private static char[] toCharArray(Object text) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        charArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) char[]. The entry is passed as a plain Object.
     */
    private static MethodType charArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Cell 33. decrypt passes each freshly built String through it before caching the result.
     */
    private static String internString(Object text) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrap(), MethodHandles.lookup(),
                        "",
                        stringFactoryType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) String, used only by internString.
     */
    private static MethodType stringFactoryType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    // Caches the linked call site or the linkage error for each slot.
    private static final class Linkage {
        /**
         * One cell per helper, 34 in all, indexed 0 to 33, with each index used by exactly one
         * helper. If two helpers shared an index, one would receive the other's call site, so
         * adding a helper means growing this array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(34);
        /**
         * The linked result: a CallSite, or in cell 1 the bootstrap MethodHandle. It is null
         * whenever error is set.
         */
        final Object value;
        /**
         * A non-null error marks a failed linkage, and get throws it on every access.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new Linkage only while the cell is still empty, and the get
         * that follows returns whatever the cell holds. Threads that race to link the same cell
         * therefore all use the first stored result, and the other results are dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored error on each access, so a failed cell keeps failing the same way
         * instead of linking again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type) and checks two things before accepting the
         * result: it must be a CallSite, and its target's type must equal arguments[2], the type
         * the helper will use with invokeExact.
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

        /**
         * Accepts only a bootstrap that takes at least two parameters and whose first parameter is
         * a Lookup. It then passes the bootstrap's result through an identity handle for the class
         * in arguments[2], which converts the value to that class; any failure in the conversion
         * ends as a BootstrapMethodError.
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
         * Maps a reflective exception to a LinkageError. A cause that is already a LinkageError is
         * returned as it is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException become IllegalAccessError, NoSuchMethodError and NoSuchFieldError,
         * and any other type gets IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // Each check below replaces the default only when the exception's type matches, and no
            // exception can match more than one of these three unrelated types.
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Keeps the original failure reachable: the cause becomes the exception's own cause if
            // it has one, or the exception itself otherwise.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it. The cast to T is unchecked and erased, so
         * checked exceptions leave the method unchanged. The RuntimeException return type lets
         * callers write throw Linkage.pass(...), which tells the compiler that the path ends
         * there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
