/*
 * Flags a player whose current ping samples rise well above a reference ping, with at most one
 * evaluation per keep-alive. handle(AbstractKeepAlive) sets receivedKeepAlive. The next
 * handle(AbstractFlying) reads three int values for the reference and three for the samples from
 * playerData and compares them. It then passes a weight to one of two reporting calls and clears
 * the flag. Each helper it calls is a wrapper that links a CallSite once through bootstrapHandle
 * and Linkage.site, caches it in Linkage.cells under a fixed index, and runs the site's target
 * with invokeExact.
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
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Supplier;

/**
 * No code in this class reads these annotation values. Only code that inspects CheckInfo uses
 * them.
 */
@CheckInfo(type = CheckType.BAD_PACKETS, subType = "G3", friendlyName = "Ping Spoof", minViolations = -3.0, maxViolations = 30, version = ReleaseStage.RELEASE, logData = true)
public class PingSpoofG3 extends Check implements PacketVisitor
{

    /**
     * A public static final boolean initialised with a literal is a compile-time constant, so the
     * compiler inlines it into any class that reads it. Changing it only takes effect in classes
     * that are recompiled.
     */
    public static final boolean enabled = true;

    /**
     * Set by every keep-alive and cleared after every completed flying evaluation. Several
     * keep-alives arriving before one flying packet therefore allow only one evaluation, and a
     * flying packet with no keep-alive since the last evaluation is ignored.
     */
    private boolean receivedKeepAlive;

    /**
     * Source strings for decrypt, indexed the same way as the decoded cache. decrypt reads an
     * entry only when the matching decoded slot is still null.
     */
    private static final String[] encoded;
    /**
     * Cache of decoded strings. A null entry means the slot has not been decoded yet. Once filled,
     * a slot is returned as stored on every later call.
     */
    private static final String[] decoded;

    /**
     * Both arrays have one slot. Any index that decrypt derives must be less than their length, or
     * the array access throws ArrayIndexOutOfBoundsException.
     */
    static
    {
        encoded = new String[]{""};
        decoded = new String[1];
    }

    // Resolves a method handle of the given kind: static, virtual or special.
    public static Object O00OO00O00O0(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        // Compares kind with two constants in turn. The first match resolves with findStatic and
        // the second with findVirtual. Any other value falls through to findSpecial, the only
        // branch that uses caller, which it passes as the special caller. The Object arguments are
        // cast, so a wrong runtime type throws ClassCastException before any lookup is done.
        return ((Integer) kind).intValue() == (0x6e73 ^ (int) -6817621946532860256L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x26e4 ^ 0x10e6)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
    }

    // Bootstrap: decodes the hex/Base64/XOR encoded call target and links a constant call site to it.
    public static Object O00OO00O00OO(Object lookup, Object data, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        // Collects one char per parsed pair. The result must be valid Base64 text for the decode
        // step that follows.
        StringBuilder builder = new StringBuilder();
        // The start index XORs a constant with itself and so is zero. Math.min clamps the last
        // substring when data has an odd length, so a trailing single digit is parsed alone and
        // substring never runs past the end. parseInt throws NumberFormatException on a non-digit
        // pair, and that unchecked exception propagates past the declared list.
        for (int i = 0x6b1a ^ 0x6b1a; i < ((String) data).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) data)
                    .substring(i, Math.min(i + (0x3741 ^ 0x3743), ((String) data).length())), 0x64e2 ^ 0x64f2));
        }
        // Base64.getDecoder uses the basic alphabet with no line breaks allowed, and it throws
        // IllegalArgumentException on any other character.
        byte[] raw = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[raw.length];
        // The key bytes are taken as US-ASCII and repeated across raw by index modulo key.length,
        // so the key must have at least one byte.
        byte[] key = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
        // XOR with the same key byte is its own inverse, so this loop decodes exactly what the
        // same loop over the plain text would have encoded. For example, 0x5A ^ 0x21 = 0x7B and
        // 0x7B ^ 0x21 = 0x5A.
        for (int i = 0x5eb4 ^ 0x5eb4; i < raw.length; i++) {
            byte b = key[i % key.length];
            plain[i] = (byte) (raw[i] ^ b);
        }
        // Holds the descriptor fields split from the plain text, plus two slots filled below for
        // the lookup and the call-site type. O00OO00O0O00 reads every input from this one array.
        Object[] parts = new Object[0x4f15 ^ 0x4f13];
        // new String(byte[]) decodes with the platform default charset, unlike the US-ASCII key
        // above. split is given a limit, which caps how many pieces it returns. arraycopy throws
        // IndexOutOfBoundsException if split yields fewer pieces than the count copied from the
        // given offset.
        System.arraycopy(new String(plain).split("", 0x2ed9 ^ 0x2edd), 0x4cb3 ^ (int) 5527013454092717235L, parts,
                0x4e7a ^ (int) 2039239202146635386L, 0x2541 ^ 0x2545);
        // The lookup passed in by the caller is stored so that resolution uses that lookup's
        // access rights, not those of this class.
        parts[(int) 8430157625290661130L ^ 0x1d0e] = lookup;
        // The requested call-site type is kept so the resolved handle can be adapted with asType.
        // Linkage.site later checks that the site's target has exactly this type.
        parts[(int) 5125383022064991855L ^ 0x7e6a] = type;
        // Resolves the handle from parts and then fixes it in a ConstantCallSite. Any resolution
        // failure propagates out of the bootstrap to Linkage.site, which wraps it.
        return O00OO00O000O(O00OO00O0O00(parts));
    }

    /**
     * Builds the target handle from the string fields in parts. It parses the kind number, loads
     * the owner class and parses the method descriptor, loads the caller class used for special
     * lookups, and finally adapts the handle to the call-site type.
     */
    public static Object O00OO00O0O00(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        // Because the try body throws only the declared checked exceptions, catching Throwable and
        // rethrowing the same variable compiles without widening the throws clause, and each
        // exception reaches the caller unchanged.
        try {
            // Class.forName(String) loads through the defining loader of this class. The
            // descriptor's types are resolved with the loader of another class named in parts, so
            // every class named in the descriptor must be visible to that loader. asType applies
            // the conversions that MethodHandle.asType allows, such as boxing or unboxing, and
            // throws WrongMethodTypeException when none fits.
            return ((MethodHandle) O00OO00O00O0(Integer.parseInt((String) parts[0x37d ^ (int) -4347404448637648002L]),
                    parts[0x2f8e ^ (int) 1599982258150715274L],
                    Class.forName((String) parts[(int) 8951655238725545359L ^ 0x2d8f]), parts[0x6f30 ^ 0x6f31],
                    MethodType.fromMethodDescriptorString((String) parts[(int) -5594765124373042841L ^ 0x2965],
                    Class.forName(parts[0x7c2c ^ (int) 1809705171911998504L].toString()).getClassLoader()),
                    Class.forName(parts[0x17ad ^ (int) -7123506871654148183L].toString())))
                    .asType((MethodType) parts[0xf2a ^ 0xf2f]);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A ConstantCallSite's target can never be changed. Once a wrapper caches this site, every
     * later call through that wrapper reaches the same resolved method.
     */
    public static Object O00OO00O000O(Object target) {
        return new ConstantCallSite((MethodHandle) target);
    }

    /**
     * Boxes the two ping values and a flag taken from the event into an argument array. It then
     * passes that array, with a template obtained from makeString, to formatString. The event is
     * typed AbstractFlying but accepted by asBoolean as a plain Object.
     */
    private static String buildMessage(double newPing, double avgPing, AbstractFlying event) {
        Object[] args = {boxDouble(newPing), boxDoubleB(avgPing), boxBoolean(asBoolean(event))};
        // makeString receives two int values formed by XOR of constants. formatString gets the
        // array itself as its second argument, because invokeExact passes an Object[] as one value
        // and does not spread it.
        return formatString(makeString(0x3454800f ^ 0x74ed, 0xd64293d2 ^ 0x50), args);
    }

    /**
     * Runs the comparison for a flying packet, but only after a keep-alive has armed
     * receivedKeepAlive.
     */
    @Override
    public void handle(AbstractFlying<?> event)
    {

        // Without a keep-alive since the last evaluation the method returns early, and the flag
        // stays false.
        if (!receivedKeepAlive)
        {
            return;
        }
        // The three int reads from playerData are widened to double to match averagePing's three
        // double parameters. The resulting value serves as the reference in the comparison below.
        final double avgPing = averagePing(pingValue(this.playerData), pingValueB(this.playerData), pingValueC(this.playerData));
        // Each int sample is boxed to Integer through its own call site and stored in a Number
        // array, because averageOf's site type takes Number[]. The cast on the next line does not
        // change the static type.
        final Number[] samples = {boxInt(sampleValue(this.playerData)), boxIntB(sampleValueB(this.playerData)), boxIntC(sampleValueC(this.playerData))};
        // newPing is the value that averageOf's target derives from the three boxed samples.
        final double newPing = averageOf((Number[]) samples);
        // The allowed excess grows with the reference. With avgPing 100 the limit is 100 / 4 + 50
        // = 75, so newPing 180 (difference 80) takes the flagging branch and newPing 170
        // (difference 70) does not. Any newPing below avgPing gives a negative difference and
        // always takes the else branch.
        if (newPing - avgPing > avgPing / 4.0 + 50.0)
        {
            // The lambda captures the effectively final locals. describe runs, and its call site
            // links, only when something calls get on the supplier, not when it is created here.
            final Supplier<String> msg = () -> describe(newPing, avgPing, event);
            // Default weight handed to scheduleCheck. It is lowered to 0.25 when the state test
            // below returns true.
            double d = 1.0;
            // Evaluates currentState, passes the result to stateOf, and turns that into a boolean
            // through asBooleanB. All three calls go through separate cached sites.
            if (asBooleanB(stateOf(currentState())))
            {
                d = 0.25;
            }
            // scheduleCheck's site type is (Object, Supplier, double) with a void return, so this
            // instance, the lazy message and the weight are passed exactly as typed.
            scheduleCheck(this, msg, d);
        } else
        {
            // Weight for the non-flagging branch, raised to 0.3 when the second state test returns
            // true. The chain uses its own call sites (stateOfB, currentStateB, asBooleanC),
            // separate from the ones in the flagging branch.
            double d = 0.1;
            if (asBooleanC(stateOfB(currentStateB())))
            {
                d = 0.3;
            }
            // applyDelay receives this instance and the weight through a (Object, double) void
            // site.
            applyDelay(this, d);
        }
        // The flag is cleared after either branch. If any call above throws, this line is not
        // reached and the flag stays set, so the next flying packet is evaluated again.
        this.receivedKeepAlive = false;
    }

    // Decodes and caches an encrypted string constant.
    private static String decrypt(int id, int mask) {
        // The slot index is derived from id by XOR and a mask. Only id decides the slot, so two
        // ids that map to the same slot share one cached string.
        int index = (id ^ (0xda26 ^ 0x2ec4)) & ((int) 6164557420258411972L ^ 0xba3b);
        // After the first call fills a slot, the mask passed later has no effect, because the
        // cached string is returned without decoding again.
        if (decoded[index] == null) {
            // Converted through the toChars site (cell 27). The loop below changes this array in
            // place before it is turned back into a String.
            char[] chars = toChars(encoded[index]);
            int shift;
            // Masks the first encoded char and uses the result to pick the shift that is
            // subtracted from both starting keys. Cases 0 to 254 each name their own value, and
            // every other masked value takes the default.
            switch (chars[0x2496 ^ 0x2496] & (0x6897 ^ 0x6868)) {
                case 0:
                    shift = 0x62ae ^ (int) 274369524550099524L;
                    break;
                case 1:
                    shift = (int) -4138412791713210417L ^ 0x5faf;
                    break;
                case 2:
                    shift = (int) 6358664399867099371L ^ 0x3855;
                    break;
                case 3:
                    shift = 0x7d4c ^ (int) 1812184089596296541L;
                    break;
                case 4:
                    shift = 0x396d ^ 0x39be;
                    break;
                case 5:
                    shift = 0x6e95 ^ 0x6e98;
                    break;
                case 6:
                    shift = (int) 8156341159384342784L ^ 0x6187;
                    break;
                case 7:
                    shift = (int) 2264043880682908576L ^ 0x6ba4;
                    break;
                case 8:
                    shift = 0x778e ^ (int) -1780629725081733257L;
                    break;
                case 9:
                    shift = (int) -740915496743854610L ^ 0x1dc3;
                    break;
                case 10:
                    shift = 0x561 ^ 0x59b;
                    break;
                case 11:
                    shift = (int) 9081319923434662104L ^ 0x28ab;
                    break;
                case 12:
                    shift = (int) 816754934039994224L ^ 0x5fdf;
                    break;
                case 13:
                    shift = 0x1b82 ^ (int) 2385370973013547874L;
                    break;
                case 14:
                    shift = (int) 4297158111573065856L ^ 0x407c;
                    break;
                case 15:
                    shift = 0x4e17 ^ 0x4eaa;
                    break;
                case 16:
                    shift = (int) 4192532304515588342L ^ 0x6093;
                    break;
                case 17:
                    shift = 0x599 ^ 0x52b;
                    break;
                case 18:
                    shift = 0x722d ^ (int) 7480946428123050510L;
                    break;
                case 19:
                    shift = 0x46c5 ^ (int) -998405499172927985L;
                    break;
                case 20:
                    shift = 0x1ac2 ^ 0x1adb;
                    break;
                case 21:
                    shift = 0x2f98 ^ 0x2fcd;
                    break;
                case 22:
                    shift = 0x3a0 ^ (int) 7726215938629960525L;
                    break;
                case 23:
                    shift = (int) -1619403065176071696L ^ 0x61a2;
                    break;
                case 24:
                    shift = (int) -5080257364053980489L ^ 0xa4a;
                    break;
                case 25:
                    shift = 0xf4 ^ (int) 6248851238683672705L;
                    break;
                case 26:
                    shift = (int) -722475522809915609L ^ 0x170f;
                    break;
                case 27:
                    shift = (int) 6273131075355049433L ^ 0x7d7b;
                    break;
                case 28:
                    shift = (int) -913726924692386274L ^ 0xe8e;
                    break;
                case 29:
                    shift = 0x42bf ^ 0x4263;
                    break;
                case 30:
                    shift = 0x823 ^ (int) -3147808473568245713L;
                    break;
                case 31:
                    shift = 0x6a1 ^ 0x6ce;
                    break;
                case 32:
                    shift = 0x7207 ^ 0x7218;
                    break;
                case 33:
                    shift = (int) -1004208798853742923L ^ 0x3e3c;
                    break;
                case 34:
                    shift = 0x3b68 ^ (int) 8459380922075069353L;
                    break;
                case 35:
                    shift = (int) 3249052822808823606L ^ 0x750;
                    break;
                case 36:
                    shift = (int) -1855432060919872473L ^ 0x4a9;
                    break;
                case 37:
                    shift = 0x61fc ^ (int) 4351284195675365843L;
                    break;
                case 38:
                    shift = 0x448e ^ 0x440a;
                    break;
                case 39:
                    shift = 0x59fd ^ 0x59ac;
                    break;
                case 40:
                    shift = 0x1ccb ^ (int) 9161611287606598678L;
                    break;
                case 41:
                    shift = 0x3317 ^ 0x33ad;
                    break;
                case 42:
                    shift = (int) -6138455765834254468L ^ 0x3795;
                    break;
                case 43:
                    shift = 0x2865 ^ (int) 8679111092456138949L;
                    break;
                case 44:
                    shift = 0x2652 ^ 0x268b;
                    break;
                case 45:
                    shift = (int) 8574429631212433242L ^ 0x2f6f;
                    break;
                case 46:
                    shift = 0x4a61 ^ 0x4a13;
                    break;
                case 47:
                    shift = (int) 6885103867097273592L ^ 0x5416;
                    break;
                case 48:
                    shift = (int) 7682132450138406587L ^ 0x3e74;
                    break;
                case 49:
                    shift = 0x1004 ^ 0x10c2;
                    break;
                case 50:
                    shift = (int) -1652689439677217786L ^ 0x477;
                    break;
                case 51:
                    shift = (int) 7822542421467626705L ^ 0x7cc3;
                    break;
                case 52:
                    shift = 0x62cd ^ 0x6235;
                    break;
                case 53:
                    shift = 0x6d19 ^ 0x6d46;
                    break;
                case 54:
                    shift = 0x6e48 ^ 0x6e00;
                    break;
                case 55:
                    shift = (int) 5553718336673576395L ^ 0x75b2;
                    break;
                case 56:
                    shift = 0x636b ^ (int) -2823209027318553702L;
                    break;
                case 57:
                    shift = 0x1332 ^ 0x13ba;
                    break;
                case 58:
                    shift = (int) -2152511109083403557L ^ 0x6a25;
                    break;
                case 59:
                    shift = (int) -9069400766417968548L ^ 0x629b;
                    break;
                case 60:
                    shift = 0x1b10 ^ (int) 4524837132547660682L;
                    break;
                case 61:
                    shift = 0x4c15 ^ (int) -8593809618868614077L;
                    break;
                case 62:
                    shift = 0x3c81 ^ (int) -2220460081571414785L;
                    break;
                case 63:
                    shift = (int) 5111662255116653010L ^ 0x111e;
                    break;
                case 64:
                    shift = 0x2102 ^ 0x217f;
                    break;
                case 65:
                    shift = 0x25c7 ^ (int) -2928449787793496669L;
                    break;
                case 66:
                    shift = (int) 8127873093944232107L ^ 0x4832;
                    break;
                case 67:
                    shift = 0x6b5f ^ (int) -20316947656709297L;
                    break;
                case 68:
                    shift = (int) -2263849224175080360L ^ 0x2c11;
                    break;
                case 69:
                    shift = 0x3e17 ^ (int) 5466299182216134230L;
                    break;
                case 70:
                    shift = (int) -1578348207233012514L ^ 0x6c52;
                    break;
                case 71:
                    shift = 0x34cc ^ (int) -165535912262880073L;
                    break;
                case 72:
                    shift = 0x3fc0 ^ 0x3f63;
                    break;
                case 73:
                    shift = (int) -8717577545408564578L ^ 0x328a;
                    break;
                case 74:
                    shift = 0x520e ^ 0x5285;
                    break;
                case 75:
                    shift = (int) -7821614884625298790L ^ 0x4ac3;
                    break;
                case 76:
                    shift = 0x59a0 ^ 0x5970;
                    break;
                case 77:
                    shift = (int) 6524577178330359082L ^ 0x6531;
                    break;
                case 78:
                    shift = 0x4df1 ^ 0x4d89;
                    break;
                case 79:
                    shift = (int) 2491226738445548207L ^ 0x7a95;
                    break;
                case 80:
                    shift = (int) -3412997406738851345L ^ 0x59c3;
                    break;
                case 81:
                    shift = 0x66a8 ^ 0x66c9;
                    break;
                case 82:
                    shift = 0x4c43 ^ (int) 5263417532882111592L;
                    break;
                case 83:
                    shift = 0x37c8 ^ 0x37ce;
                    break;
                case 84:
                    shift = 0x73c5 ^ (int) -4633567996332182720L;
                    break;
                case 85:
                    shift = 0x6906 ^ 0x690f;
                    break;
                case 86:
                    shift = 0x274f ^ (int) -6197954016505223275L;
                    break;
                case 87:
                    shift = 0x7d1f ^ 0x7d5f;
                    break;
                case 88:
                    shift = 0xfc4 ^ (int) 8015003084277157874L;
                    break;
                case 89:
                    shift = 0x316e ^ (int) -6252219682749665006L;
                    break;
                case 90:
                    shift = 0x53a3 ^ (int) 3035567655135236899L;
                    break;
                case 91:
                    shift = 0x1968 ^ (int) 917069908192270827L;
                    break;
                case 92:
                    shift = 0x5cec ^ (int) -5169700259856622519L;
                    break;
                case 93:
                    shift = (int) 7545971962401547430L ^ 0x643a;
                    break;
                case 94:
                    shift = 0x10b9 ^ 0x1042;
                    break;
                case 95:
                    shift = (int) 4789804350916533702L ^ 0x1dd1;
                    break;
                case 96:
                    shift = (int) -1883438752383077325L ^ 0x74d8;
                    break;
                case 97:
                    shift = 0x5c2e ^ 0x5c19;
                    break;
                case 98:
                    shift = 0x71fc ^ (int) -1550979606176042702L;
                    break;
                case 99:
                    shift = 0x3277 ^ 0x329b;
                    break;
                case 100:
                    shift = 0x6bff ^ 0x6b95;
                    break;
                case 101:
                    shift = (int) -1245688602017369716L ^ 0x715a;
                    break;
                case 102:
                    shift = (int) -60010365391444135L ^ 0x6731;
                    break;
                case 103:
                    shift = 0x4866 ^ 0x48e0;
                    break;
                case 104:
                    shift = 1 ^ (int) 8883114844945907920L;
                    break;
                case 105:
                    shift = (int) 1138204773397313802L ^ 0x3904;
                    break;
                case 106:
                    shift = 0x1deb ^ (int) -8900756569143108231L;
                    break;
                case 107:
                    shift = 0x3e8a ^ 0x3e11;
                    break;
                case 108:
                    shift = 0x5b12 ^ 0x5b4e;
                    break;
                case 109:
                    shift = 0x271a ^ (int) -3625464276321294529L;
                    break;
                case 110:
                    shift = 0x5061 ^ 0x5003;
                    break;
                case 111:
                    shift = 0x4fce ^ (int) 5949604378791923621L;
                    break;
                case 112:
                    shift = 0x3a4b ^ 0x3a7a;
                    break;
                case 113:
                    shift = 0x2feb ^ 0x2f1e;
                    break;
                case 114:
                    shift = (int) 2609975849671219480L ^ 0x592a;
                    break;
                case 115:
                    shift = 0x69f0 ^ (int) 6315081476928989510L;
                    break;
                case 116:
                    shift = 0x1666 ^ 0x16f7;
                    break;
                case 117:
                    shift = 0x2fa3 ^ 0x2f09;
                    break;
                case 118:
                    shift = 0x63f2 ^ (int) -5399313188640496719L;
                    break;
                case 119:
                    shift = 0x4c88 ^ (int) 2665759039530486836L;
                    break;
                case 120:
                    shift = 0x5b0d ^ 0x5ba6;
                    break;
                case 121:
                    shift = 0x2db4 ^ 0x2d05;
                    break;
                case 122:
                    shift = 0xdab ^ (int) -4931013048723829477L;
                    break;
                case 123:
                    shift = 0x4abe ^ 0x4aed;
                    break;
                case 124:
                    shift = 0xb89 ^ (int) -8227715574449304767L;
                    break;
                case 125:
                    shift = 0x929 ^ (int) -4528990202714125874L;
                    break;
                case 126:
                    shift = 0x5ad6 ^ 0x5a8c;
                    break;
                case 127:
                    shift = (int) 8711362719141349312L ^ 0x47f3;
                    break;
                case 128:
                    shift = 0x32aa ^ (int) 3648429475042964148L;
                    break;
                case 129:
                    shift = 0x6bd ^ 0x637;
                    break;
                case 130:
                    shift = 0x3a17 ^ 0x3ac0;
                    break;
                case 131:
                    shift = 0x887 ^ 0x8ae;
                    break;
                case 132:
                    shift = (int) -295021939217386056L ^ 0x3585;
                    break;
                case 133:
                    shift = 0x4d7c ^ 0x4d03;
                    break;
                case 134:
                    shift = 0x3463 ^ (int) 2402271557654164519L;
                    break;
                case 135:
                    shift = (int) -8925582193078555012L ^ 0x2e3e;
                    break;
                case 136:
                    shift = 0x730c ^ (int) 7052850699675136972L;
                    break;
                case 137:
                    shift = (int) -7824996505650964430L ^ 0x58bd;
                    break;
                case 138:
                    shift = 0x5499 ^ 0x54cd;
                    break;
                case 139:
                    shift = (int) 1115007444578217988L ^ 0x30a3;
                    break;
                case 140:
                    shift = 0x5aaf ^ (int) -7578902266933913066L;
                    break;
                case 141:
                    shift = (int) 31983083855025099L ^ 0x130e;
                    break;
                case 142:
                    shift = 0x116e ^ 0x114e;
                    break;
                case 143:
                    shift = (int) 5803370418924425118L ^ 0xf5d;
                    break;
                case 144:
                    shift = (int) 5748263484550834547L ^ 0x694c;
                    break;
                case 145:
                    shift = 0x1537 ^ (int) -5025709797631060686L;
                    break;
                case 146:
                    shift = 0x38d1 ^ 0x3818;
                    break;
                case 147:
                    shift = 0x1ec ^ (int) 8245000275195068793L;
                    break;
                case 148:
                    shift = (int) -5123251820637977609L ^ 0x34c;
                    break;
                case 149:
                    shift = 0x7050 ^ 0x701f;
                    break;
                case 150:
                    shift = 0xc00 ^ 0xc16;
                    break;
                case 151:
                    shift = 0x6a8 ^ 0x6bd;
                    break;
                case 152:
                    shift = 0x6506 ^ 0x65d2;
                    break;
                case 153:
                    shift = 0x61c2 ^ (int) -6005483303472176718L;
                    break;
                case 154:
                    shift = 0x1a08 ^ 0x1abb;
                    break;
                case 155:
                    shift = 0x2df0 ^ 0x2df1;
                    break;
                case 156:
                    shift = 0x6473 ^ 0x6404;
                    break;
                case 157:
                    shift = 0x27ec ^ (int) -9069539618415695958L;
                    break;
                case 158:
                    shift = (int) 4233527316384322005L ^ 0x114a;
                    break;
                case 159:
                    shift = (int) 6574971270859863846L ^ 0x3729;
                    break;
                case 160:
                    shift = (int) 1940007130983581708L ^ 0x4898;
                    break;
                case 161:
                    shift = 0x3ad1 ^ 0x3a32;
                    break;
                case 162:
                    shift = 0x63dd ^ 0x632a;
                    break;
                case 163:
                    shift = 0x3574 ^ (int) 2217209736221177238L;
                    break;
                case 164:
                    shift = 0x3bc2 ^ (int) -8642481940613547154L;
                    break;
                case 165:
                    shift = 0x6742 ^ 0x670f;
                    break;
                case 166:
                    shift = (int) 1534582962933206400L ^ 0xd2d;
                    break;
                case 167:
                    shift = 0x5043 ^ (int) -2376999098206105455L;
                    break;
                case 168:
                    shift = (int) 7456198122188854713L ^ 0x5566;
                    break;
                case 169:
                    shift = (int) -6057655692850884354L ^ 0x1063;
                    break;
                case 170:
                    shift = 0x6926 ^ (int) 1244878682854549768L;
                    break;
                case 171:
                    shift = 0x53d ^ 0x5cb;
                    break;
                case 172:
                    shift = 0x7178 ^ (int) -4786942060156391076L;
                    break;
                case 173:
                    shift = 0x4879 ^ (int) -1677719568480450438L;
                    break;
                case 174:
                    shift = 0x41bc ^ 0x414c;
                    break;
                case 175:
                    shift = 0x1a76 ^ 0x1a31;
                    break;
                case 176:
                    shift = (int) -2325759738932879386L ^ 0x1f02;
                    break;
                case 177:
                    shift = 0x7c07 ^ (int) 2541243380659158259L;
                    break;
                case 178:
                    shift = (int) -8966977972640657312L ^ 0x50a2;
                    break;
                case 179:
                    shift = (int) 1358551031067201172L ^ 0x4e72;
                    break;
                case 180:
                    shift = 0x3590 ^ (int) 6858184901871547802L;
                    break;
                case 181:
                    shift = (int) -9160705066686973997L ^ 0x77ce;
                    break;
                case 182:
                    shift = (int) 4629854769471582993L ^ 0x735a;
                    break;
                case 183:
                    shift = 0x3e95 ^ (int) -7616523105250296129L;
                    break;
                case 184:
                    shift = 0x2945 ^ (int) -211099948995827298L;
                    break;
                case 185:
                    shift = (int) 6014594037208595008L ^ 0x3aee;
                    break;
                case 186:
                    shift = (int) -6786002689357511073L ^ 0x625;
                    break;
                case 187:
                    shift = (int) -9088848185060752549L ^ 0x337;
                    break;
                case 188:
                    shift = 0x1b68 ^ (int) 4276450764274015113L;
                    break;
                case 189:
                    shift = 0x6b9e ^ 0x6b09;
                    break;
                case 190:
                    shift = 0x39bc ^ 0x398c;
                    break;
                case 191:
                    shift = (int) -8968177737395067185L ^ 0x2685;
                    break;
                case 192:
                    shift = 0x4f2b ^ 0x4fb5;
                    break;
                case 193:
                    shift = 0x4b3e ^ 0x4b18;
                    break;
                case 194:
                    shift = (int) 8639578224893908242L ^ 0x55fa;
                    break;
                case 195:
                    shift = 0x68c9 ^ 0x68d1;
                    break;
                case 196:
                    shift = (int) 4210494214229732324L ^ 0x2b42;
                    break;
                case 197:
                    shift = 0x5e43 ^ 0x5e50;
                    break;
                case 198:
                    shift = (int) -8766911983606820263L ^ 0x12ca;
                    break;
                case 199:
                    shift = (int) 8096210595038105050L ^ 0xdb9;
                    break;
                case 200:
                    shift = (int) -4787943865573147835L ^ 0x7bd3;
                    break;
                case 201:
                    shift = (int) -7245744286598158355L ^ 0x2733;
                    break;
                case 202:
                    shift = 0x6adb ^ (int) 7593715849656035998L;
                    break;
                case 203:
                    shift = 0x1c88 ^ (int) 103147084177218758L;
                    break;
                case 204:
                    shift = (int) -5991621459733092000L ^ 0x69d4;
                    break;
                case 205:
                    shift = (int) 8488153693969974532L ^ 0x586;
                    break;
                case 206:
                    shift = 0x39c4 ^ 0x39e5;
                    break;
                case 207:
                    shift = (int) -2793901287182169966L ^ 0x8ae;
                    break;
                case 208:
                    shift = 0x426c ^ (int) -412312492434243023L;
                    break;
                case 209:
                    shift = (int) -4989589427614366034L ^ 0x461b;
                    break;
                case 210:
                    shift = 0x6b9f ^ 0x6b27;
                    break;
                case 211:
                    shift = (int) -1599011342138722260L ^ 0x3827;
                    break;
                case 212:
                    shift = 0x4ccf ^ (int) 8388012176366914759L;
                    break;
                case 213:
                    shift = 0x7af0 ^ (int) 3804871854913518276L;
                    break;
                case 214:
                    shift = 0x13cb ^ 0x13d1;
                    break;
                case 215:
                    shift = 0x60f1 ^ 0x60a1;
                    break;
                case 216:
                    shift = 0x1c5f ^ (int) 4006505915032280118L;
                    break;
                case 217:
                    shift = (int) 2882063664255362527L ^ 0x6588;
                    break;
                case 218:
                    shift = 0x59d2 ^ (int) 2206105343090514221L;
                    break;
                case 219:
                    shift = (int) 5023958417341971139L ^ 0x7a42;
                    break;
                case 220:
                    shift = 0x2934 ^ 0x2913;
                    break;
                case 221:
                    shift = 0x636c ^ (int) 342436982300894111L;
                    break;
                case 222:
                    shift = 0x62b6 ^ 0x621e;
                    break;
                case 223:
                    shift = 0x73e3 ^ 0x738d;
                    break;
                case 224:
                    shift = 0x51c ^ 0x5f9;
                    break;
                case 225:
                    shift = 0x7111 ^ 0x7113;
                    break;
                case 226:
                    shift = 0x2810 ^ (int) 3508432920085801085L;
                    break;
                case 227:
                    shift = (int) 4872102482722969131L ^ 0x5613;
                    break;
                case 228:
                    shift = 0x4c9b ^ 0x4c69;
                    break;
                case 229:
                    shift = (int) -3984518865047509524L ^ 0x2534;
                    break;
                case 230:
                    shift = (int) 2107271381036065943L ^ 0x6442;
                    break;
                case 231:
                    shift = (int) -7333879897435116643L ^ 0x6ba4;
                    break;
                case 232:
                    shift = 0x6d5a ^ 0x6d04;
                    break;
                case 233:
                    shift = 0x1f0e ^ 0x1fc5;
                    break;
                case 234:
                    shift = (int) 6634645336017094730L ^ 0x4874;
                    break;
                case 235:
                    shift = 0xb55 ^ 0xb91;
                    break;
                case 236:
                    shift = 0x4a3b ^ 0x4a92;
                    break;
                case 237:
                    shift = 0x44fa ^ (int) -8297288615805827956L;
                    break;
                case 238:
                    shift = 0xae2 ^ (int) -1027473618788939038L;
                    break;
                case 239:
                    shift = 0x6f00 ^ (int) 2603887836608360268L;
                    break;
                case 240:
                    shift = 0x3e54 ^ (int) -3904148443412545976L;
                    break;
                case 241:
                    shift = 0x7646 ^ 0x7621;
                    break;
                case 242:
                    shift = 0x5a2d ^ (int) 8906730039723186777L;
                    break;
                case 243:
                    shift = 0x668e ^ 0x6643;
                    break;
                case 244:
                    shift = 0x27ff ^ (int) -4921021473029609664L;
                    break;
                case 245:
                    shift = 0x77ec ^ (int) 6632898744616515405L;
                    break;
                case 246:
                    shift = 0x3b20 ^ (int) 1322096684393577423L;
                    break;
                case 247:
                    shift = 0x5174 ^ (int) 5474270924985356630L;
                    break;
                case 248:
                    shift = (int) -8435072506691317175L ^ 0x124e;
                    break;
                case 249:
                    shift = (int) 1782500075965012437L ^ 0x5971;
                    break;
                case 250:
                    shift = 0x4f2e ^ 0x4fb6;
                    break;
                case 251:
                    shift = 0x3fa8 ^ (int) 247579717580898195L;
                    break;
                case 252:
                    shift = 0x7fac ^ 0x7f1b;
                    break;
                case 253:
                    shift = (int) 7736837160824752187L ^ 0x48b6;
                    break;
                case 254:
                    shift = 0x35d5 ^ 0x358e;
                    break;
                default:
                    shift = 0xb63 ^ (int) 4525758690795457339L;
                    break;
            }
            // The (short) cast keeps only the low 16 bits of mask, sign-extended, before the mask
            // picks the bits for the even key. For example, a masked value of 20 with a shift of
            // 50 gives -30, and the next step turns that into 226.
            int evenKey = ((short) mask & (0x10b3 ^ (int) -1040468179781939124L)) - shift;
            // Adding 256 once brings any difference from -256 to -1 back into 0 to 255.
            // Differences of zero or more are left as they are.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key is taken from a different bit range of the same short value and shifted
            // down with >>> before the same shift is subtracted. This gives the two positions
            // independent starting keys from one mask.
            int oddKey = (((short) mask & ((int) -3831164991864544191L ^ 0x9bbe)) >>> (0x318 ^ (int) 4782276853794603792L))
                    - shift;
            // Same single wrap as for the even key, applied to the odd key's difference.
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Two rolling XOR keys, alternating by position.
            for (int pos = (int) 239435935601666693L ^ 0x2a85; pos < chars.length; pos++) {
                // phase picks the key for each position. Zero selects the even key and every other
                // value selects the odd key.
                int phase = pos % ((int) -7897392242464118946L ^ 0x275c);
                char c = chars[pos];
                if (phase == 0) {
                    // The char is XORed with the current even key. The key update on the next line
                    // uses the char produced here, not the encoded input.
                    chars[pos] = (char) (c ^ evenKey);
                    // The key is rotated by combining a right and a left shift with OR, mixed with
                    // the char just written, and trimmed by the final AND. Each key depends on all
                    // earlier chars of the same phase, so decoding must run in order, and one
                    // wrong char garbles every later char in that phase.
                    evenKey = ((evenKey >>> ((int) -2136163454237514191L ^ 0x6632) | evenKey << (0x79b5 ^ 0x79b0)) ^ chars[pos])
                            & (0x4ad ^ 0x452);
                } else {
                    // The odd positions follow the same steps with their own key, so a change in
                    // one phase's chars never affects the other phase.
                    chars[pos] = (char) (c ^ oddKey);
                    // Same rotate, mix and trim as the even key, using this phase's own shift
                    // amounts.
                    oddKey = ((oddKey >>> (0x6bd9 ^ 0x6bda) | oddKey << (0x5e29 ^ 0x5e2c)) ^ chars[pos]) & (0x5577 ^ 0x5588);
                }
            }
            // The decoded text goes through the internString site (cell 28) before it is cached,
            // and the cache stores whatever that target returns.
            decoded[index] = internString(new String(chars));
        }
        // The cached value is returned both on the first call, right after decoding, and on every
        // later call for the same slot.
        return decoded[index];
    }

    /**
     * Only arms the next flying evaluation. The packet's contents are not read, so every
     * keep-alive counts the same.
     */
    @Override
    public void handle(AbstractKeepAlive<?> incomingPacket)
    {

        // Setting a flag that is already true changes nothing, which is why repeated keep-alives
        // collapse into one pending evaluation.
        this.receivedKeepAlive = true;
    }

    /**
     * Boxes a double through call-site cell 0, whose type is (double)Double as built by siteType1.
     */
    private static Double boxDouble(final double a){
        Linkage linked;
        // The fast path reads the cell. null means no thread has linked this site yet. A stored
        // entry holds either the site or the LinkageError from the first attempt.
        if((linked = Linkage.cells.get(0))==null){
            try{
                // The bootstrap receives this class's full-privilege lookup, a name string and the
                // site type. Linkage.site checks the returned site before keep stores it with
                // compare-and-set.
                linked = Linkage.keep(0,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType1()),
                    null
                );
            }catch(final LinkageError error){
                // A failed link is cached too. Every later call rethrows the same error from get
                // instead of trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try{
            // Casting the invokeExact result to Double makes the call's symbolic type
            // (double)Double. It must equal the target's type exactly, or invokeExact throws
            // WrongMethodTypeException.
            return (Double)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            // pass rethrows the original Throwable unchanged, including checked exceptions from
            // the target. The RuntimeException it is declared to return is never produced.
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Resolves the shared bootstrap handle once into cell 1. Every wrapper calls this inside its
     * own try, so a failure here is also cached in the calling wrapper's cell.
     */
    private static MethodHandle bootstrapHandle(){
        Linkage linked;
        if((linked = Linkage.cells.get(1))==null){
            try{
                // findStatic searches this class for a static method with the name given and the
                // type from bootstrapType. The lookup is this class's own, so private members are
                // accessible.
                linked = Linkage.keep(1,
                    MethodHandles.lookup()
                        .findStatic(PingSpoofG3.class, 
                            "", 
                            bootstrapType()),
                    null
                );
            }catch(final ReflectiveOperationException roe){
                // Reflective lookup failures are converted into matching LinkageError subclasses
                // so they can be cached in the same error field as other link errors.
                linked = Linkage.keep(1, null, Linkage.failure(roe));
            }catch(final LinkageError le){
                // LinkageErrors raised during the lookup, such as a class that fails to load, are
                // cached as they are.
                linked = Linkage.keep(1, null, le);
            }
        }
        // get either returns the cached handle or throws the cached error again. Callers never see
        // a null handle from a failed lookup.
        return (MethodHandle)linked.get();
    }

    /**
     * Three Object parameters returning Object, the shape of O00OO00O00OO. Linkage.site calls the
     * handle with invokeWithArguments, which adapts the lookup, name and type arguments to these
     * parameter types.
     */
    private static MethodType bootstrapType(){
        return MethodType.methodType(Object.class,
            new Class<?>[]{Object.class,Object.class,Object.class});
    }

    /**
     * Site type for both double-boxing wrappers. Linkage.site rejects any target whose type
     * differs from it.
     */
    private static MethodType siteType1(){
        return MethodType.methodType(Double.class,
            new Class<?>[]{Double.TYPE});
    }

    /**
     * Same type as boxDouble but its own cell (2), so its site is linked and resolved separately
     * and may reach a different target.
     */
    private static Double boxDoubleB(final double a){
        Linkage linked;
        if((linked = Linkage.cells.get(2))==null){
            try{
                linked = Linkage.keep(2,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType1()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(2, null, error);
            }
        }
        try{
            return (Double)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Boxes a boolean through cell 3. Its site type is (boolean)Boolean from siteType2.
     */
    private static Boolean boxBoolean(final boolean a){
        Linkage linked;
        if((linked = Linkage.cells.get(3))==null){
            try{
                linked = Linkage.keep(3,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType2()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(3, null, error);
            }
        }
        try{
            return (Boolean)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType2(){
        return MethodType.methodType(Boolean.class,
            new Class<?>[]{Boolean.TYPE});
    }

    /**
     * Cell 4 takes any reference as an Object and returns a primitive boolean. The (boolean) cast
     * gives invokeExact that exact return type.
     */
    private static boolean asBoolean(final Object o0){
        Linkage linked;
        if((linked = Linkage.cells.get(4))==null){
            try{
                linked = Linkage.keep(4,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType3()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(4, null, error);
            }
        }
        try{
            return (boolean)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(o0);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by asBoolean, asBooleanB and asBooleanC. Each of them still links its own cell.
     */
    private static MethodType siteType3(){
        return MethodType.methodType(Boolean.TYPE,
            new Class<?>[]{Object.class});
    }

    /**
     * Cell 5 is typed (String, Object[])String. buildMessage is its only caller in this class.
     */
    private static String formatString(final String s0,final Object[] s1){
        Linkage linked;
        if((linked = Linkage.cells.get(5))==null){
            try{
                linked = Linkage.keep(5,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType4()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(5, null, error);
            }
        }
        try{
            return (String)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(s0,s1);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType4(){
        return MethodType.methodType(String.class,
            new Class<?>[]{String.class,Object[].class});
    }

    /**
     * Cell 6 takes two primitive ints. The XOR expressions in buildMessage are int-typed, so they
     * match without conversion.
     */
    private static String makeString(final int b0,final int b1){
        Linkage linked;
        if((linked = Linkage.cells.get(6))==null){
            try{
                linked = Linkage.keep(6,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType5()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(6, null, error);
            }
        }
        try{
            return (String)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(b0,b1);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType5(){
        return MethodType.methodType(String.class,
            new Class<?>[]{Integer.TYPE,Integer.TYPE});
    }

    /**
     * Cell 7 takes three doubles. handle widens its int reads before this call, so the static
     * types match siteType6.
     */
    private static double averagePing(final double a,final double b,final double c){
        Linkage linked;
        if((linked = Linkage.cells.get(7))==null){
            try{
                linked = Linkage.keep(7,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType6()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(7, null, error);
            }
        }
        try{
            return (double)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a,b,c);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType6(){
        return MethodType.methodType(double.class,
            new Class<?>[]{double.class,double.class,double.class});
    }

    /**
     * Reads an int from the given object through cell 8. Together with pingValueB (cell 9) and
     * pingValueC (cell 10), it supplies the three reference values in handle.
     */
    private static int pingValue(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(8))==null){
            try{
                linked = Linkage.keep(8,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType7()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(8, null, error);
            }
        }
        try{
            return (int)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Shared by all six int readers. Each one has its own cell, so the same type can be linked to
     * different targets.
     */
    private static MethodType siteType7(){
        return MethodType.methodType(Integer.TYPE,
            new Class<?>[]{Object.class});
    }

    /**
     * Second reference read, cell 9. It is linked on first use separately from pingValue.
     */
    private static int pingValueB(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(9))==null){
            try{
                linked = Linkage.keep(9,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType7()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(9, null, error);
            }
        }
        try{
            return (int)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Third reference read, cell 10. A link failure here makes every later flying evaluation
     * throw, because the error stays cached.
     */
    private static int pingValueC(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(10))==null){
            try{
                linked = Linkage.keep(10,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType7()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(10, null, error);
            }
        }
        try{
            return (int)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Boxes the first sample through cell 11 before it goes into the Number array. Its site type
     * is (int)Integer from siteType8.
     */
    private static Integer boxInt(final int a){
        Linkage linked;
        if((linked = Linkage.cells.get(11))==null){
            try{
                linked = Linkage.keep(11,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType8()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(11, null, error);
            }
        }
        try{
            return (Integer)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType8(){
        return MethodType.methodType(Integer.class,
            new Class<?>[]{Integer.TYPE});
    }

    /**
     * First sample read from playerData, cell 12. The sample read and its boxing are separate
     * sites.
     */
    private static int sampleValue(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(12))==null){
            try{
                linked = Linkage.keep(12,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType7()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(12, null, error);
            }
        }
        try{
            return (int)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Boxes the second sample, cell 13. It has the same site type as boxInt but is linked on its
     * own.
     */
    private static Integer boxIntB(final int a){
        Linkage linked;
        if((linked = Linkage.cells.get(13))==null){
            try{
                linked = Linkage.keep(13,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType8()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(13, null, error);
            }
        }
        try{
            return (Integer)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Second sample read, cell 14.
     */
    private static int sampleValueB(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(14))==null){
            try{
                linked = Linkage.keep(14,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType7()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(14, null, error);
            }
        }
        try{
            return (int)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Boxes the third sample, cell 15.
     */
    private static Integer boxIntC(final int a){
        Linkage linked;
        if((linked = Linkage.cells.get(15))==null){
            try{
                linked = Linkage.keep(15,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType8()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(15, null, error);
            }
        }
        try{
            return (Integer)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Third sample read, cell 16. It is the last of the six playerData reads that handle performs
     * before comparing.
     */
    private static int sampleValueC(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(16))==null){
            try{
                linked = Linkage.keep(16,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType7()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(16, null, error);
            }
        }
        try{
            return (int)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 17 receives the whole Number array as one argument and returns a primitive double.
     */
    private static double averageOf(final Number[] a){
        Linkage linked;
        if((linked = Linkage.cells.get(17))==null){
            try{
                linked = Linkage.keep(17,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType9()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(17, null, error);
            }
        }
        try{
            return (double)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType9(){
        return MethodType.methodType(Double.TYPE,
            new Class<?>[]{Number[].class});
    }

    /**
     * Cell 18, typed (double, double, AbstractFlying)String. It is reached only through the
     * supplier built in handle, so it links on the supplier's first get.
     */
    private static String describe(final double a,final double b,final AbstractFlying c){
        Linkage linked;
        if((linked = Linkage.cells.get(18))==null){
            try{
                linked = Linkage.keep(18,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType10()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(18, null, error);
            }
        }
        try{
            return (String)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a,b,c);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType10(){
        return MethodType.methodType(String.class,
            new Class<?>[]{double.class,double.class,AbstractFlying.class});
    }

    /**
     * Turns the flagging branch's state value into a boolean through cell 19.
     */
    private static boolean asBooleanB(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(19))==null){
            try{
                linked = Linkage.keep(19,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType3()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(19, null, error);
            }
        }
        try{
            return (boolean)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 20 maps the object from currentState to a value of type OO000O000OOO000O00O0.
     * asBooleanB then consumes that value.
     */
    private static OO000O000OOO000O00O0 stateOf(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(20))==null){
            try{
                linked = Linkage.keep(20,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType11()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(20, null, error);
            }
        }
        try{
            return (OO000O000OOO000O00O0)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType11(){
        return MethodType.methodType(OO000O000OOO000O00O0.class,
            new Class<?>[]{Object.class});
    }

    /**
     * Cell 21 takes no arguments. invokeExact() with no arguments and the cast to O0O00OO0O0O0
     * gives the symbolic type ()O0O00OO0O0O0 from siteType12.
     */
    private static O0O00OO0O0O0 currentState(){
        Linkage linked;
        if((linked = Linkage.cells.get(21))==null){
            try{
                linked = Linkage.keep(21,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType12()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(21, null, error);
            }
        }
        try{
            return (O0O00OO0O0O0)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact();
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType12(){
        return MethodType.methodType(O0O00OO0O0O0.class,
            new Class<?>[]{});
    }

    /**
     * Cell 22 returns void. Calling invokeExact as a bare statement gives a void symbolic return
     * type, which matches Void.TYPE in siteType13.
     */
    private static void scheduleCheck(final Object a,final Supplier<String> b,final double c){
        Linkage linked;
        if((linked = Linkage.cells.get(22))==null){
            try{
                linked = Linkage.keep(22,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType13()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(22, null, error);
            }
        }
        try{
            ((CallSite)linked.get()).getTarget()
                            .invokeExact(a,b,c);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType13(){
        return MethodType.methodType(Void.TYPE,
            new Class<?>[]{Object.class,Supplier.class,double.class});
    }

    /**
     * Boolean test for the non-flagging branch, cell 23. It is kept separate from asBooleanB even
     * though the site type is the same.
     */
    private static boolean asBooleanC(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(23))==null){
            try{
                linked = Linkage.keep(23,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType3()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(23, null, error);
            }
        }
        try{
            return (boolean)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 24 mirrors stateOf for the non-flagging branch.
     */
    private static OO000O000OOO000O00O0 stateOfB(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(24))==null){
            try{
                linked = Linkage.keep(24,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType11()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(24, null, error);
            }
        }
        try{
            return (OO000O000OOO000O00O0)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 25 mirrors currentState for the non-flagging branch.
     */
    private static O0O00OO0O0O0 currentStateB(){
        Linkage linked;
        if((linked = Linkage.cells.get(25))==null){
            try{
                linked = Linkage.keep(25,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType12()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(25, null, error);
            }
        }
        try{
            return (O0O00OO0O0O0)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact();
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    /**
     * Cell 26 is a void call taking this instance and the weight. It runs only when the flagging
     * test fails.
     */
    private static void applyDelay(final Object a,final double b){
        Linkage linked;
        if((linked = Linkage.cells.get(26))==null){
            try{
                linked = Linkage.keep(26,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType14()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(26, null, error);
            }
        }
        try{
            ((CallSite)linked.get()).getTarget()
                            .invokeExact(a,b);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType14(){
        return MethodType.methodType(Void.TYPE,
            new Class<?>[]{Object.class,double.class});
    }

    /**
     * Cell 27 turns decrypt's encoded entry into a char array that decrypt then changes in place.
     */
    private static char[] toChars(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(27))==null){
            try{
                linked = Linkage.keep(27,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType15()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(27, null, error);
            }
        }
        try{
            return (char[])
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType15(){
        return MethodType.methodType(char[].class,
            new Class<?>[]{Object.class});
    }

    /**
     * Cell 28 maps the decoded String to the String stored in decrypt's cache.
     */
    private static String internString(final Object a){
        Linkage linked;
        if((linked = Linkage.cells.get(28))==null){
            try{
                linked = Linkage.keep(28,
                    Linkage.site(PingSpoofG3.bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            siteType16()),
                    null
                );
            }catch(final LinkageError error){
                linked = Linkage.keep(28, null, error);
            }
        }
        try{
            return (String)
                    ((CallSite)linked.get()).getTarget()
                            .invokeExact(a);
        }catch(final Throwable thrown){
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType siteType16(){
        return MethodType.methodType(String.class,
            new Class<?>[]{Object.class});
    }

    // Lazily links and caches each call site, remembering linkage failures.
    private static final class Linkage{

        /**
         * One cell per wrapper, indexes 0 to 28. A new wrapper needs an unused index and a larger
         * array, or get throws IndexOutOfBoundsException. Two wrappers sharing an index would
         * share one site.
         */
        static final AtomicReferenceArray<Linkage>cells=new AtomicReferenceArray<>(29);
        /**
         * The linked CallSite or MethodHandle. Every keep call in this class passes exactly one of
         * value or error and null for the other.
         */
        final Object value;
        /**
         * The cached link failure, rethrown by get on every access.
         */
        final LinkageError error;

        Linkage(final Object value,final LinkageError error){
            this.value=value;
            this.error=error;
        }

        /**
         * compareAndSet stores the new entry only if the cell is still empty. A thread that loses
         * a race discards its own result and returns the winner's entry, so every caller sees one
         * value per index and it is never replaced.
         */
        static Linkage keep(final int idx,final Object value,final LinkageError error){
            cells.compareAndSet(idx,null,new Linkage(value,error));
            return cells.get(idx);
        }

        /**
         * The same error instance is thrown each time, so its stack trace shows the first failed
         * attempt, not the current call.
         */
        Object get(){
            if(error!=null){
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap as the JVM would for invokedynamic and checks its result. arguments
         * must be lookup, name and type in that order, since index 2 is compared with the target's
         * type.
         */
        static Object site(final MethodHandle bootstrap,final Object... arguments){
            try{
                final Object instance=bootstrap.invokeWithArguments(arguments);
                // A bootstrap that returns anything other than a CallSite is rejected. The
                // ClassCastException raised here is then wrapped as a BootstrapMethodError below.
                if(!(instance instanceof CallSite)){
                    throw new ClassCastException();
                }
                // The types must be equal, not merely convertible. A mismatch raises
                // WrongMethodTypeException, which is a RuntimeException and so ends up wrapped in
                // BootstrapMethodError.
                if(!((CallSite)instance).getTarget().type()
                    .equals(arguments[2])){
                    throw new WrongMethodTypeException();
                }
                return instance;
            }catch(final Error error){
                // Errors pass through unwrapped, so an existing LinkageError keeps its own class
                // and the wrappers' LinkageError catch still sees it.
                throw error;
            }catch(final Throwable thrown){
                // Any other Throwable, checked or unchecked, becomes a BootstrapMethodError.
                // Because that is a LinkageError, each wrapper catches and caches it.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Variant for bootstraps that produce a constant value instead of a call site. It requires
         * at least two parameters with a Lookup first. The identity handle's invoke casts the
         * bootstrap result to the class in arguments[2] and throws ClassCastException when it does
         * not fit.
         */
        static Object constant(final MethodHandle bootstrap,final Object... arguments){
            try{
                if(bootstrap.type().parameterCount()<2||
                    bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class){
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2])
                    .invoke(bootstrap.invokeWithArguments(arguments));
            }catch(final Error error){
                throw error;
            }catch(final Throwable thrown){
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the LinkageError the JVM would throw for the same problem.
         * A LinkageError cause is returned directly instead of being wrapped.
         */
        static LinkageError failure(final ReflectiveOperationException thrown){
            if(thrown.getCause() instanceof LinkageError){
                return (LinkageError)thrown.getCause();
            }
            LinkageError error;
            // IncompatibleClassChangeError is the default. The checks below replace it with a more
            // specific error, and since each exception type matches at most one check, no later
            // check overrides an earlier match.
            error=new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException){
                error=new IllegalAccessError(thrown.getMessage());
            }
            if(thrown instanceof NoSuchMethodException){
                error=new NoSuchMethodError(thrown.getMessage());
            }
            if(thrown instanceof NoSuchFieldException){
                error=new NoSuchFieldError(thrown.getMessage());
            }
            // The new errors are built with message-only constructors, so their cause is unset and
            // initCause succeeds. The cause recorded is the original cause when there is one,
            // otherwise the reflective exception itself.
            error.initCause((thrown.getCause()==null)
                ?thrown
                :thrown.getCause());
            return error;
        }

        /**
         * Generic erasure turns the cast to T into a no-op at run time, so any Throwable, checked
         * or not, is thrown as it is. Callers write throw pass(...) so the compiler treats the
         * statement as ending the method.
         */
        static<T extends Throwable>RuntimeException pass(final Throwable thrown)throws T{
            throw (T)thrown;
        }
    }
}
