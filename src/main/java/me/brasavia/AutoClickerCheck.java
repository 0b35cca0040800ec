package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Auto-clicker check that counts handler calls between swings, averages those gaps, and flags when
 * the average stays below 2.5 for long enough.
 */
@CheckInfo(type = CheckType.AUTO_CLICKER, subType = "D", friendlyName = "Auto Clicker", version = ReleaseStage.RELEASE, minViolations = -1.0, maxViolations = 10, logData = true)
public class AutoClickerCheck extends Check implements PacketVisitor {
    /**
     * Gap of the previous counted swing, used together with the current gap to decide whether to
     * forgive.
     */
    private int lastTicks;
    private boolean digging;
    /**
     * Handler calls since the last counted swing. It is reset only when a swing is counted, so
     * swings skipped while digging make the next gap longer.
     */
    private int ticks;
    private static final String[] decodedStrings = new String[0x388a ^ (int) 2904353586743883915L];
    /**
     * Fast swings counted since the last forgive or flag. It is compared after the increment, so
     * the first fast swing tests against zero.
     */
    private int done;
    private final SampleList<Integer> averageTicks = new BoundedSampleList(0x3a8 ^ 0x39a);
    private static final String[] encodedStrings;
    /**
     * Set by an abort action. It does not clear digging straight away: the clear waits until after
     * the swing test of the next handler call.
     */
    private boolean abortedDigging;
    public static final boolean ere2ee = true;
    public static final boolean ere2eee = true;
    /**
     * Set by the swing handler and cleared at the end of every handler call. It therefore means a
     * swing arrived since the previous call.
     */
    private boolean swung;

    /**
     * The target of a ConstantCallSite is fixed, so each linked helper keeps the handle it was
     * first bound to.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Runs once per handler call and counts one tick per call. A gap is scored only when a swing
     * arrived, the player is not digging and the ping is below a fixed bound. Swings while digging
     * are skipped, so block breaking does not read as fast clicking.
     */
    @Override
    public void handle(AbstractFlying<?> packet) {
        if (this.swung && !this.digging && getPing(this.playerData) < (0x7935 ^ 0x7d85)) {
            // Only gaps below a bound go into the average. One long pause does not dilute the
            // sample, but the gap is still used further down.
            if (this.ticks < (0x1b55 ^ (int) -8806380104537072814L)) {
                add(this.averageTicks, box(this.ticks));
            }

            // No verdict is given until the sample holds more than a minimum number of gaps.
            // Before that point, only the tick bookkeeping runs.
            if (size(this.averageTicks) > (0x613f ^ (int) -2440857157294333673L)) {
                double avg = average(this.averageTicks);
                // The average is in handler calls per swing. A lower value means faster swinging.
                if (avg < 2.5D) {
                    // A current gap inside a band, with a short previous gap, counts as a
                    // plausible pattern. It forgives instead of counting.
                    if (this.ticks > ((int) 3852924631920951285L ^ 0x3ff6) && this.ticks < (0x742c ^ (int) 2634733892296275000L) && this.lastTicks < ((int) -8947788797496511015L ^ 0x35cd)) {
                        // Subtracts at most 0.25 and never more than the current total, so
                        // violations cannot go below zero here. For example, 0.1 becomes 0.0 and
                        // 1.0 becomes 0.75.
                        this.violations -= min(this.violations, 0.25D);
                        // The forgive also restarts the fast-swing count, so a flag needs an
                        // unbroken run of non-forgiven swings.
                        this.done = (int) -2046439109227947487L ^ 0x5a21;
                    } else {
                        // Post-increment: previousDone holds the count before this swing.
                        int previousDone = this.done++;
                        // The flag threshold is 600 / (avg * 1.5). With avg 2.0 it is 200 swings,
                        // with avg 1.0 it is 400 and with avg 2.4 it is about 167.
                        if ((double) previousDone > 600.0D / (avg * 1.5D)) {
                            String pattern = describe(0x3f651824 ^ 0x4c4c, 0x5d60c3bd ^ (int) 992325543468755619L);
                            // A single-slot argument array that carries the average into the
                            // message pattern.
                            Object[] args = new Object[0x27a5 ^ 0x27a4];
                            args[0x4e50 ^ 0x4e50] = boxDouble(avg);
                            // Adds 1.0 violation per flag, after which the run count restarts.
                            flag(this, format(pattern, args), 1.0D);
                            this.done = 0x7253 ^ (int) 2495561197965832787L;
                        }
                    }
                } else {
                    // An average of 2.5 or more ends the current run, so the fast swings must be
                    // consecutive in the averaged sense.
                    this.done = 0x3e8c ^ (int) -7749848257441808756L;
                }
            }

            // Stores the gap before resetting it, so the next counted swing can see it as the
            // previous gap.
            this.lastTicks = this.ticks;
            this.ticks = 0x368e ^ (int) -6053752018550376818L;
        }

        // The abort clear happens after the swing test. A swing in the same call as the abort is
        // still treated as digging.
        if (this.abortedDigging) {
            this.digging = 0 != 0;
            this.abortedDigging = 0 != 0;
        }

        // This must stay after the swing test. Clearing it earlier would mean no swing is ever
        // scored.
        this.swung = 0 != 0;
        // The increment comes last, so right after a reset the counter already holds one more than
        // the reset value.
        ++this.ticks;
    }

    /**
     * Turns the decoded fields into a method handle: kind, lookup, owner class, member name, and a
     * descriptor that is resolved with another named class's loader. The handle is then adapted
     * with asType to the requested call type, so invokeExact at the call site matches exactly.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        return ((MethodHandle) findHandle(Integer.parseInt((String) parts[(int) 5105304844525113807L ^ 0x11cc]), parts[0x18a1 ^ (int) -260210383174756187L], Class.forName((String) parts[(int) 1193584163316313194L ^ 0x2c6a]), parts[(int) -6849220304397379959L ^ 0x5688], MethodType.fromMethodDescriptorString((String) parts[0x2293 ^ (int) -4374307118757436783L], Class.forName(parts[0x1215 ^ (int) 8187757535189537297L].toString()).getClassLoader()), Class.forName(parts[(int) -913094576657367467L ^ 0x7e51].toString()))).asType((MethodType) parts[0x74e9 ^ (int) 1427036500805055724L]);
    }

    // Decodes the hex/Base64/XOR encoded call target description and links it.
    public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder hex = new StringBuilder();

        // Reads the text two characters at a time. If the length is odd, Math.min makes the last
        // piece a single character instead of going past the end.
        for (int i = 0x49a7 ^ (int) 3528598964066601383L; i < ((String) encoded).length(); i += 2) {
            hex.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0x1324 ^ (int) -7981192509017550042L), ((String) encoded).length())), 0xfb1 ^ (int) -1357303660895268959L));
        }

        // Throws IllegalArgumentException when the text is not valid Base64. The callers'
        // LinkageError catch does not catch this.
        byte[] encrypted = Base64.getDecoder().decode(hex.toString());
        byte[] decrypted = new byte[encrypted.length];
        byte[] key = new byte[(int) -5080942325438337934L ^ 0x2c62];
        key[0x707d ^ 0x7078] = (byte) (0xffffa71e ^ (int) 6148237369167337718L);
        key[0x1646 ^ 0x164f] = (byte) (0xffffaa44 ^ (int) -283805112432830984L);
        key[0x7492 ^ 0x7499] = (byte) ((int) 4807737449990081009L ^ 0xffffb63b);
        key[0x417 ^ 0x41f] = (byte) (0x7ab7 ^ 0xffff8507);
        key[(int) -8294771893819407656L ^ 0x2d5] = (byte) (0xffff87e0 ^ (int) -8937487095098738664L);
        key[0x232c ^ (int) -3161616007445863637L] = (byte) (0xffff82a9 ^ (int) -2073284110821851782L);
        key[0x7c49 ^ 0x7c4d] = (byte) (0x77ee ^ 0x77c7);
        key[(int) 6185091525756585934L ^ 0x7cf] = (byte) (0xffffa23c ^ (int) -907025066313622120L);
        key[(int) 3450396886735813224L ^ 0x7a6e] = (byte) (0x71aa ^ 0x71e6);
        key[0x5450 ^ (int) 3817716757771080798L] = (byte) ((int) 4226416336600856503L ^ 0x77c6);
        key[(int) 5586611442494238302L ^ 0x6e5d] = (byte) (0x1224 ^ 0x1237);
        key[0x1d1c ^ 0x1d13] = (byte) (0xffffaf87 ^ 0x5033);
        key[0x9a ^ (int) 3942780540368715920L] = (byte) ((int) -9104409027667798079L ^ 0xffffa86a);
        key[0x6d5e ^ 0x6d52] = (byte) (0xfffff368 ^ (int) -8337522619599287105L);
        key[0x5708 ^ 0x570a] = (byte) (0x1241 ^ (int) 9081899370357461589L);

        // The key repeats every key.length bytes. XOR is its own inverse, so the same loop would
        // also encode.
        for (int i = 0x3218 ^ 0x3218; i < encrypted.length; ++i) {
            byte k = key[i % key.length];
            decrypted[i] = (byte) (encrypted[i] ^ k);
        }

        Object[] parts = new Object[0x11d7 ^ (int) -3333675193347337775L];
        // The String constructor uses the platform default charset. The split limit of four keeps
        // any later separator inside the last field. Slots 0–3 take split fields, and slots 4 and
        // 5 are filled next.
        System.arraycopy((new String(decrypted)).split("yLVZ59zc", 0x4911 ^ 0x4915), 0x3c3f ^ (int) -3606222084100834241L, parts, (int) -7116366054732842820L ^ 0x38bc, 0x68a2 ^ 0x68a6);
        // The caller's lookup goes in slot 4. Resolution uses its access rights, not those of this
        // class.
        parts[0x2580 ^ 0x2584] = lookup;
        // The requested call type goes in slot 5. resolveHandle adapts the handle to it.
        parts[0x5914 ^ 0x5911] = type;
        return toCallSite(resolveHandle(parts));
    }

    // Decrypts and caches the string stored at the slot selected by index.
    private static String decode(int index, int key) {
        // Masks the index into the cache range, so any int maps to a valid slot.
        int slot = (index ^ (0x59aa ^ (int) -1033679283890942526L)) & (0x8ab8 ^ (int) 6634598752801813831L);
        // The cache is keyed only by slot. After the first decode, a later call with a different
        // key gets the cached text. There is no lock, so two threads may both decode and the last
        // write stays.
        if (decodedStrings[slot] == null) {
            char[] chars = (char[]) toChars(encodedStrings[slot]);
            int seed;
            // The starting offset depends on the first encoded character. Changing that character
            // changes how the whole string decodes.
            switch (chars[0x4b18 ^ (int) -476775940047746280L] & ((int) -63717678082162542L ^ 0x6d)) {
                case 0:
                    seed = 0x4c68 ^ 0x4c3a;
                    break;
                case 1:
                    seed = 0x399a ^ 0x3966;
                    break;
                case 2:
                    seed = (int) -4420313309488604975L ^ 0x1814;
                    break;
                case 3:
                    seed = (int) 2564450987334990312L ^ 0x799c;
                    break;
                case 4:
                    seed = (int) -7489553048662948542L ^ 0x455f;
                    break;
                case 5:
                    seed = 0x479 ^ (int) -7550565176521522086L;
                    break;
                case 6:
                    seed = 0x5e72 ^ (int) -3956965923994181978L;
                    break;
                case 7:
                    seed = 0x1450 ^ 0x146a;
                    break;
                case 8:
                    seed = 0x1e62 ^ 0x1eac;
                    break;
                case 9:
                    seed = 0x77b ^ (int) -7660187684106664013L;
                    break;
                case 10:
                    seed = 0x70cb ^ 0x70e4;
                    break;
                case 11:
                    seed = (int) 8248297371264384466L ^ 0x7ddc;
                    break;
                case 12:
                    seed = 0x6188 ^ 0x61fd;
                    break;
                case 13:
                    seed = 0x6ae9 ^ 0x6a08;
                    break;
                case 14:
                    seed = (int) 4600688393888738474L ^ 0x2cf9;
                    break;
                case 15:
                    seed = (int) 4770274047994912532L ^ 0x5f84;
                    break;
                case 16:
                    seed = (int) 5543854355867776199L ^ 0x343d;
                    break;
                case 17:
                    seed = (int) -5971230823322470316L ^ 0x3882;
                    break;
                case 18:
                    seed = (int) -352925790653878785L ^ 0x6dc7;
                    break;
                case 19:
                    seed = 0x5139 ^ 0x51cd;
                    break;
                case 20:
                    seed = (int) -4733852012360205875L ^ 0x7972;
                    break;
                case 21:
                    seed = 0x72bf ^ (int) 8406738336856699549L;
                    break;
                case 22:
                    seed = (int) -4503733153608749450L ^ 0x2e49;
                    break;
                case 23:
                    seed = 0x62ca ^ 0x62fd;
                    break;
                case 24:
                    seed = (int) -7215840924692108319L ^ 0x2bf3;
                    break;
                case 25:
                    seed = (int) -801117056899475162L ^ 0x19ce;
                    break;
                case 26:
                    seed = 0x73bb ^ 0x7318;
                    break;
                case 27:
                    seed = 0xf28 ^ (int) -7213544079261429807L;
                    break;
                case 28:
                    seed = (int) -1218421774505458314L ^ 0x45a6;
                    break;
                case 29:
                    seed = 0x32fc ^ (int) 8047941042441302706L;
                    break;
                case 30:
                    seed = (int) -6919425882767489006L ^ 0x8a5;
                    break;
                case 31:
                    seed = (int) 4833845924822260150L ^ 0x1977;
                    break;
                case 32:
                    seed = (int) -7908133607779050042L ^ 0x5daa;
                    break;
                case 33:
                    seed = 0x25c0 ^ (int) -7551988812151249457L;
                    break;
                case 34:
                    seed = 0x5af5 ^ (int) -4487481074670085591L;
                    break;
                case 35:
                    seed = (int) -847772036800442209L ^ 0x102c;
                    break;
                case 36:
                    seed = (int) 7585266772811463663L ^ 0x3bb6;
                    break;
                case 37:
                    seed = 0x130b ^ 0x1389;
                    break;
                case 38:
                    seed = 0x3c6 ^ (int) 5425537876697809802L;
                    break;
                case 39:
                    seed = 0x1693 ^ 0x16e5;
                    break;
                case 40:
                    seed = (int) -1385344424334060067L ^ 0x1578;
                    break;
                case 41:
                    seed = 0x5cd ^ 0x57b;
                    break;
                case 42:
                    seed = 0x476b ^ (int) 6953344914541266941L;
                    break;
                case 43:
                    seed = 0x5661 ^ (int) 7982965544531809817L;
                    break;
                case 44:
                    seed = (int) 3686519607255898654L ^ 0x1a7b;
                    break;
                case 45:
                    seed = 0xdfd ^ (int) 3926371450310626595L;
                    break;
                case 46:
                    seed = 0x29df ^ (int) 7169417950334560718L;
                    break;
                case 47:
                    seed = (int) -763428864905947586L ^ 0x56a6;
                    break;
                case 48:
                    seed = 0x2e9c ^ (int) -556399114682618298L;
                    break;
                case 49:
                    seed = (int) 8297722355963140984L ^ 0x1bfb;
                    break;
                case 50:
                    seed = 0x78b0 ^ (int) 4741896052313979014L;
                    break;
                case 51:
                    seed = 0x7bd3 ^ 0x7b47;
                    break;
                case 52:
                    seed = 0x5d56 ^ (int) 7840019034237066657L;
                    break;
                case 53:
                    seed = 0x4e51 ^ 0x4e4a;
                    break;
                case 54:
                    seed = 0x11d4 ^ 0x11fc;
                    break;
                case 55:
                    seed = 0xaba ^ (int) 2542315949957057108L;
                    break;
                case 56:
                    seed = 0x6341 ^ (int) -3382820004444478706L;
                    break;
                case 57:
                    seed = (int) -6830421365686782060L ^ 0x3794;
                    break;
                case 58:
                    seed = 0x2c6a ^ (int) 7517848709820853397L;
                    break;
                case 59:
                    seed = 0x5f5c ^ (int) -578787937383063653L;
                    break;
                case 60:
                    seed = (int) -5971991449145686186L ^ 0x475e;
                    break;
                case 61:
                    seed = 0xe14 ^ (int) -3053037374482149671L;
                    break;
                case 62:
                    seed = 0x5c6b ^ (int) -406425621279777766L;
                    break;
                case 63:
                    seed = 0x55e6 ^ (int) 74625348825797966L;
                    break;
                case 64:
                    seed = 0x7b60 ^ (int) -8540449971680281740L;
                    break;
                case 65:
                    seed = 0x5a48 ^ 0x5a29;
                    break;
                case 66:
                    seed = (int) 9087733460658836866L ^ 0x555d;
                    break;
                case 67:
                    seed = 0x130a ^ (int) 5391926716769768429L;
                    break;
                case 68:
                    seed = (int) 937483183375539132L ^ 0x5bc7;
                    break;
                case 69:
                    seed = 0x57be ^ 0x57a4;
                    break;
                case 70:
                    seed = 0xb1d ^ (int) 7281401577535965968L;
                    break;
                case 71:
                    seed = 0x680b ^ 0x68f5;
                    break;
                case 72:
                    seed = (int) 2758654281585294435L ^ 0x7c98;
                    break;
                case 73:
                    seed = 0x5721 ^ 0x5756;
                    break;
                case 74:
                    seed = 0x222c ^ (int) 9207681194177602302L;
                    break;
                case 75:
                    seed = 0x3165 ^ 0x313a;
                    break;
                case 76:
                    seed = (int) 4417617538905559360L ^ 0x51a0;
                    break;
                case 77:
                    seed = 0x718 ^ 0x766;
                    break;
                case 78:
                    seed = 0x4f9e ^ (int) -218757660936220706L;
                    break;
                case 79:
                    seed = 0x509f ^ (int) 7962235399546359857L;
                    break;
                case 80:
                    seed = (int) 1702330508475634360L ^ 0x1239;
                    break;
                case 81:
                    seed = 0x348c ^ 0x3408;
                    break;
                case 82:
                    seed = (int) -827805356611588995L ^ 0x2c23;
                    break;
                case 83:
                    seed = (int) 255669151043967128L ^ 0x588b;
                    break;
                case 84:
                    seed = 0x634 ^ (int) -3880098151268350375L;
                    break;
                case 85:
                    seed = 0x5461 ^ 0x54ca;
                    break;
                case 86:
                    seed = 0x3bfc ^ 0x3b83;
                    break;
                case 87:
                    seed = (int) 7681614777730229393L ^ 0x6440;
                    break;
                case 88:
                    seed = 0x3d34 ^ (int) 2660976833964555699L;
                    break;
                case 89:
                    seed = (int) -8028580188864360651L ^ 0x4f18;
                    break;
                case 90:
                    seed = 0xe8 ^ (int) 3190040676536418329L;
                    break;
                case 91:
                    seed = 0x47e ^ 0x4bd;
                    break;
                case 92:
                    seed = 0x5900 ^ 0x59a7;
                    break;
                case 93:
                    seed = 0x2803 ^ (int) 247362632753883227L;
                    break;
                case 94:
                    seed = (int) 44363352855555218L ^ 0x2c97;
                    break;
                case 95:
                    seed = 0x563d ^ (int) -7658718203995990435L;
                    break;
                case 96:
                    seed = (int) 1688855211793193370L ^ 0x1949;
                    break;
                case 97:
                    seed = 0x50f9 ^ (int) 3123642788537716972L;
                    break;
                case 98:
                    seed = 0x3566 ^ (int) -8579900899856468588L;
                    break;
                case 99:
                    seed = 0x40df ^ 0x4098;
                    break;
                case 100:
                    seed = 0x3a54 ^ (int) -7619519493479319026L;
                    break;
                case 101:
                    seed = (int) -8675387059457740648L ^ 0x307a;
                    break;
                case 102:
                    seed = (int) 5971956320608213017L ^ 0x5890;
                    break;
                case 103:
                    seed = (int) -1525018925463494018L ^ 0x22b5;
                    break;
                case 104:
                    seed = 0x43e2 ^ 0x4381;
                    break;
                case 105:
                    seed = (int) -8562200399031821725L ^ 0x1a13;
                    break;
                case 106:
                    seed = (int) -601016227090904840L ^ 0x48d3;
                    break;
                case 107:
                    seed = (int) 2924125365611816087L ^ 0x6422;
                    break;
                case 108:
                    seed = 0x2767 ^ 0x2714;
                    break;
                case 109:
                    seed = (int) -5014379068313818024L ^ 0x2c4f;
                    break;
                case 110:
                    seed = 0x7b20 ^ (int) 4145342068610333502L;
                    break;
                case 111:
                    seed = 0x7c56 ^ 0x7c06;
                    break;
                case 112:
                    seed = (int) 1444795559213808229L ^ 0x3aff;
                    break;
                case 113:
                    seed = 0x6561 ^ (int) 2175365729577100572L;
                    break;
                case 114:
                    seed = (int) -8790725678887573242L ^ 0x69dd;
                    break;
                case 115:
                    seed = (int) 6556067706745913756L ^ 0x1ba;
                    break;
                case 116:
                    seed = 0x4fc5 ^ (int) 8611448469732741111L;
                    break;
                case 117:
                    seed = 0x8f6 ^ (int) -2975337168374855425L;
                    break;
                case 118:
                    seed = 0x77b4 ^ 0x7716;
                    break;
                case 119:
                    seed = 0x241 ^ (int) 9055266518673130019L;
                    break;
                case 120:
                    seed = 0x402d ^ (int) 5447145947358314644L;
                    break;
                case 121:
                    seed = 0x322b ^ (int) -3756055084828445971L;
                    break;
                case 122:
                    seed = 0x7502 ^ 0x7514;
                    break;
                case 123:
                    seed = (int) -7328709671638787836L ^ 0x198e;
                    break;
                case 124:
                    seed = 0x28b3 ^ (int) 5680107864006338741L;
                    break;
                case 125:
                    seed = 0x7123 ^ (int) 7396010920108912999L;
                    break;
                case 126:
                    seed = 0x7d1 ^ 0x7c9;
                    break;
                case 127:
                    seed = 0x26f8 ^ (int) -1361018055987026216L;
                    break;
                case 128:
                    seed = (int) -5407294625150899230L ^ 0x6bc5;
                    break;
                case 129:
                    seed = 0x7eaa ^ 0x7ed0;
                    break;
                case 130:
                    seed = 0x1a3f ^ 0x1a51;
                    break;
                case 131:
                    seed = 0x697e ^ 0x69b1;
                    break;
                case 132:
                    seed = 0xdd6 ^ 0xdff;
                    break;
                case 133:
                    seed = (int) -8502560414440062978L ^ 0x7f71;
                    break;
                case 134:
                    seed = 0x3f3c ^ (int) -4290616902151028873L;
                    break;
                case 135:
                    seed = 0x297a ^ 0x29b6;
                    break;
                case 136:
                    seed = 0x2ec3 ^ 0x2e96;
                    break;
                case 137:
                    seed = (int) 744625957645593484L ^ 0x2b66;
                    break;
                case 138:
                    seed = 0x4df8 ^ 0x4d6a;
                    break;
                case 139:
                    seed = (int) 582353889815190887L ^ 0x5d8a;
                    break;
                case 140:
                    seed = (int) -3544042820354435578L ^ 0x16c2;
                    break;
                case 141:
                    seed = 0x5a8e ^ 0x5af2;
                    break;
                case 142:
                    seed = 0x47d8 ^ (int) -2631435172729305207L;
                    break;
                case 143:
                    seed = 0x1166 ^ 0x11f9;
                    break;
                case 144:
                    seed = 0x3d99 ^ (int) 4707823956495711506L;
                    break;
                case 145:
                    seed = 0x866 ^ 0x8f8;
                    break;
                case 146:
                    seed = 0x242a ^ (int) 4828788480572138574L;
                    break;
                case 147:
                    seed = 0x75ab ^ (int) 7720919363485726104L;
                    break;
                case 148:
                    seed = (int) -879121771893077788L ^ 0x48e3;
                    break;
                case 149:
                    seed = 0x2a1a ^ (int) -4586712613257205032L;
                    break;
                case 150:
                    seed = 0x2e11 ^ (int) -5449429809102836205L;
                    break;
                case 151:
                    seed = 0x5328 ^ 0x53c1;
                    break;
                case 152:
                    seed = 0x35a3 ^ (int) 2970230469439796509L;
                    break;
                case 153:
                    seed = 0x3a35 ^ (int) 8685405547417057904L;
                    break;
                case 154:
                    seed = 0x91d ^ (int) 28253699327396181L;
                    break;
                case 155:
                    seed = 0x251b ^ 0x2517;
                    break;
                case 156:
                    seed = 0x11b7 ^ (int) -8302153692765744833L;
                    break;
                case 157:
                    seed = 0xb99 ^ (int) 4019323506192812810L;
                    break;
                case 158:
                    seed = 0x7cb6 ^ (int) -277236677213127633L;
                    break;
                case 159:
                    seed = 0x6184 ^ (int) -6855254218052181717L;
                    break;
                case 160:
                    seed = 0x95b ^ (int) -8345228040036414998L;
                    break;
                case 161:
                    seed = 0xaac ^ 0xa00;
                    break;
                case 162:
                    seed = (int) 960876276803991609L ^ 0x7870;
                    break;
                case 163:
                    seed = 0x5560 ^ (int) -8130821863870802476L;
                    break;
                case 164:
                    seed = 0x3dd3 ^ (int) 3739405403587362209L;
                    break;
                case 165:
                    seed = 0x503a ^ (int) -3172628492571357013L;
                    break;
                case 166:
                    seed = (int) 6053285082590872604L ^ 0x4a0;
                    break;
                case 167:
                    seed = (int) 8186945391233620066L ^ 0x58a2;
                    break;
                case 168:
                    seed = 0x7290 ^ 0x722b;
                    break;
                case 169:
                    seed = 0x423d ^ (int) 6614422323590087336L;
                    break;
                case 170:
                    seed = 0x774c ^ (int) -5414544199234062579L;
                    break;
                case 171:
                    seed = 0x37eb ^ (int) 3095552405341746994L;
                    break;
                case 172:
                    seed = 0x7474 ^ (int) -7712458604330060594L;
                    break;
                case 173:
                    seed = (int) 5500156383640713282L ^ 0x786c;
                    break;
                case 174:
                    seed = 0x16e ^ (int) -7580962996537523894L;
                    break;
                case 175:
                    seed = 0x7011 ^ (int) -875833398902362064L;
                    break;
                case 176:
                    seed = 0x4820 ^ 0x4805;
                    break;
                case 177:
                    seed = 0xa30 ^ 0xad3;
                    break;
                case 178:
                    seed = 0x597c ^ 0x5945;
                    break;
                case 179:
                    seed = 0x65d1 ^ 0x6578;
                    break;
                case 180:
                    seed = 0x5ad0 ^ 0x5a6d;
                    break;
                case 181:
                    seed = (int) 4995447960574624721L ^ 0x3ed;
                    break;
                case 182:
                    seed = (int) 5230242801760890211L ^ 0x6d95;
                    break;
                case 183:
                    seed = (int) 7277500145208401834L ^ 0x1f63;
                    break;
                case 184:
                    seed = 0x3a66 ^ 0x3ade;
                    break;
                case 185:
                    seed = (int) 6542281437251383589L ^ 0x310f;
                    break;
                case 186:
                    seed = (int) -1718803159754725586L ^ 0x2772;
                    break;
                case 187:
                    seed = 0x3f89 ^ (int) -2369776036956061844L;
                    break;
                case 188:
                    seed = 0x3056 ^ (int) 8007854639493951644L;
                    break;
                case 189:
                    seed = (int) -5953949829133476614L ^ 0x5cca;
                    break;
                case 190:
                    seed = 0xe86 ^ (int) -7688679062629249484L;
                    break;
                case 191:
                    seed = 0x4f46 ^ (int) -6629367186282491958L;
                    break;
                case 192:
                    seed = 0x11f2 ^ 0x115f;
                    break;
                case 193:
                    seed = 0x117e ^ 0x1195;
                    break;
                case 194:
                    seed = (int) 6893342271501006910L ^ 0x7855;
                    break;
                case 195:
                    seed = 0x5c2c ^ 0x5cc8;
                    break;
                case 196:
                    seed = 0x71f4 ^ 0x7107;
                    break;
                case 197:
                    seed = 0x6a10 ^ 0x6a4d;
                    break;
                case 198:
                    seed = (int) 3934665092288763803L ^ 0x57af;
                    break;
                case 199:
                    seed = 0x4627 ^ (int) -8516831602922207722L;
                    break;
                case 200:
                    seed = (int) 972427419547869559L ^ 0x21f7;
                    break;
                case 201:
                    seed = 0x4e89 ^ (int) 9190559276987338447L;
                    break;
                case 202:
                    seed = 0x7fcd ^ 0x7f6d;
                    break;
                case 203:
                    seed = 0x299b ^ (int) -4102041891959199445L;
                    break;
                case 204:
                    seed = 0x1918 ^ 0x19b9;
                    break;
                case 205:
                    seed = 0x52ed ^ (int) -8941049624441892240L;
                    break;
                case 206:
                    seed = 0x67c1 ^ (int) 545741935021680628L;
                    break;
                case 207:
                    seed = 0x6161 ^ (int) 7535723560547934554L;
                    break;
                case 208:
                    seed = 0x527d ^ 0x522b;
                    break;
                case 209:
                    seed = 0x3941 ^ 0x3902;
                    break;
                case 210:
                    seed = 0x11fa ^ (int) -6347504159276658404L;
                    break;
                case 211:
                    seed = (int) 3090705788151294000L ^ 0x68b6;
                    break;
                case 212:
                    seed = 0x7440 ^ (int) 8737479401656054825L;
                    break;
                case 213:
                    seed = 0x1bde ^ 0x1b2e;
                    break;
                case 214:
                    seed = 0x4ee0 ^ (int) 1286617870821772924L;
                    break;
                case 215:
                    seed = 0x531b ^ 0x5304;
                    break;
                case 216:
                    seed = 0x2a13 ^ (int) -4860773703320851738L;
                    break;
                case 217:
                    seed = 0x26c5 ^ 0x2612;
                    break;
                case 218:
                    seed = (int) -7735572855596746434L ^ 0x7927;
                    break;
                case 219:
                    seed = 0x3715 ^ (int) -6911215614694508670L;
                    break;
                case 220:
                    seed = 0x5858 ^ (int) -7183080365857154859L;
                    break;
                case 221:
                    seed = 0x9cf ^ (int) 4517524740272818584L;
                    break;
                case 222:
                    seed = 0xa4d ^ 0xa27;
                    break;
                case 223:
                    seed = 0x3d9b ^ 0x3d46;
                    break;
                case 224:
                    seed = 0x435a ^ 0x43fc;
                    break;
                case 225:
                    seed = (int) -687634181169056390L ^ 0x7547;
                    break;
                case 226:
                    seed = (int) 7036137736385871506L ^ 0x3eeb;
                    break;
                case 227:
                    seed = 0x50e2 ^ (int) -4091147926456217468L;
                    break;
                case 228:
                    seed = 0x76ef ^ 0x76a5;
                    break;
                case 229:
                    seed = (int) -4654426277371951840L ^ 0x45cc;
                    break;
                case 230:
                    seed = (int) -5391338044257183598L ^ 0x5882;
                    break;
                case 231:
                    seed = 0x4f72 ^ 0x4f29;
                    break;
                case 232:
                    seed = 0xad3 ^ (int) -853264260589942035L;
                    break;
                case 233:
                    seed = 0x3443 ^ 0x3417;
                    break;
                case 234:
                    seed = 0x653f ^ 0x65a4;
                    break;
                case 235:
                    seed = 0x7381 ^ (int) -6219057926724619387L;
                    break;
                case 236:
                    seed = 0x56ac ^ 0x5679;
                    break;
                case 237:
                    seed = 0x581f ^ 0x581e;
                    break;
                case 238:
                    seed = 0x5a21 ^ 0x5a46;
                    break;
                case 239:
                    seed = 0x2150 ^ 0x213f;
                    break;
                case 240:
                    seed = (int) 492982612592184379L ^ 0x4c9f;
                    break;
                case 241:
                    seed = 0xd58 ^ (int) 7946660190273670560L;
                    break;
                case 242:
                    seed = 0x264f ^ (int) 7338861844750149203L;
                    break;
                case 243:
                    seed = 0x7f96 ^ 0x7f95;
                    break;
                case 244:
                    seed = 0x7a7f ^ (int) -888630434349417840L;
                    break;
                case 245:
                    seed = 0x6cc7 ^ (int) -7360732651444998964L;
                    break;
                case 246:
                    seed = (int) -2007235704312010707L ^ 0x68d0;
                    break;
                case 247:
                    seed = 0x4591 ^ (int) -3014990217711958564L;
                    break;
                case 248:
                    seed = (int) -7596013592734841691L ^ 0x447d;
                    break;
                case 249:
                    seed = 0x1392 ^ 0x13fa;
                    break;
                case 250:
                    seed = 0x6097 ^ (int) -5340363671581204293L;
                    break;
                case 251:
                    seed = (int) 2496278758151964972L ^ 0x49a2;
                    break;
                case 252:
                    seed = 0x23f5 ^ (int) 3924522621508527103L;
                    break;
                case 253:
                    seed = 0x2804 ^ 0x28ae;
                    break;
                case 254:
                    seed = (int) -1697398223867476940L ^ 0x4b1;
                    break;
                default:
                    seed = 0x2eda ^ (int) 4811574028311473816L;
            }

            int offset = seed;
            // The even-position key starts from the low byte of key minus the offset.
            int evenKey = ((short) key & (0x6137 ^ 0x61c8)) - offset;
            // Adds 256 once to wrap a negative result back into byte range. This is enough only if
            // the difference is no lower than -256.
            if (evenKey < 0) {
                evenKey += 256;
            }

            // The odd-position key comes from a higher part of key, shifted down, with the same
            // offset and wrap.
            int oddKey = (((short) key & (0xf70f ^ 0x8f0)) >>> (0x1b74 ^ (int) 8105684051647535996L)) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate rolling keys fed by the decoded characters.
            for (int i = 0xa23 ^ (int) 938826447282244131L; i < chars.length; ++i) {
                int position = i % (0x7af2 ^ (int) 2757513229033831152L);
                int at = i;
                char c = chars[at];
                // Each rolling key is rotated and then mixed with the character just decoded at
                // its position. Decoding must run front to back, and a wrong character spoils
                // every later character of the same parity.
                if (position == 0) {
                    chars[at] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> (0x1f9c ^ 0x1f9f) | evenKey << (0x5033 ^ (int) -5986573949742329802L)) ^ chars[i]) & ((int) -7467294715658870592L ^ 0x603f);
                } else {
                    chars[at] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> (0x5b76 ^ 0x5b75) | oddKey << (0x14c9 ^ (int) -4318394663267461940L)) ^ chars[i]) & (0x43c8 ^ (int) -2257943382150069449L);
                }
            }

            // Stores the result so later calls skip the decoding.
            decodedStrings[slot] = asString(new String(chars));
        }

        return decodedStrings[slot];
    }

    /**
     * Sets the three counters before the linked init() call runs.
     */
    public AutoClickerCheck() {
        this.ticks = (int) 2467737454929536416L ^ 0x65a0;
        this.done = 0x2167 ^ (int) -3434320424714886809L;
        this.lastTicks = (int) -7581829484714643536L ^ 0x2fb0;
        init();
    }

    /**
     * Kind selects the lookup. One value uses findStatic and another uses findVirtual. Every other
     * value uses findSpecial with the caller class.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) kind).intValue() == (0x713 ^ (int) -7627661471572294329L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((Integer) kind).intValue() == (0x4f9 ^ 0x36ee) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller));
    }

    /**
     * Only records that a swing happened. The gap is scored on the next tick handler call.
     */
    @Override
    public void handle(AbstractArmAnimation packet) {
        this.swung = 1 != 0;
    }

    /**
     * Tracks digging so the tick handler can skip swings made while breaking a block. A new start
     * also cancels a pending abort.
     */
    @Override
    public void handle(AbstractBlockInteraction packet) {
        if (getAction(packet) == DigAction.START_DESTROY_BLOCK) {
            this.digging = 1 != 0;
            this.abortedDigging = 0 != 0;
        } else if (getOtherAction(packet) == DigAction.ABORT_DESTROY_BLOCK) {
            this.abortedDigging = 1 != 0;
        }

    }

    static {
        // Holds the single encoded string for decode. decode picks its slot with a mask, not a
        // bounds check.
        String[] strings = new String[0x4467 ^ 0x4466];
        strings[0x20e1 ^ (int) 3993175251373531361L] = "\u0088nX\u0095\\";
        encodedStrings = strings;
    }

    /**
     * Each static helper links its call site once and stores it in its own cell of Linkage.cells.
     * Later calls reuse that site. A link failure is also stored, and it is rethrown on every
     * later call without another attempt.
     */
    private static int getPing(Object playerData) {
        Linkage cached = Linkage.cells.get(0);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b626442684444724a434d5a7077506a796644396b4f4c424339646e77574266534a73346b73544979716d3872426a586139647458332b796565724b3334506a6e6f4539346c71524c576c4b32583772676f383d", objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }

        // get() throws the stored LinkageError if linking failed earlier.
        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            // invokeExact needs the exact type. site() has already checked that the target type
            // equals the requested type.
            return (int) target.getTarget().invokeExact(playerData);
        } catch (Throwable thrown) {
            // Rethrows whatever the target threw, unchanged and unwrapped. Checked exceptions get
            // through as well.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links the bootstrap method once, in cell 1. Every other helper depends on it, so a failure
     * here makes all of them fail.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cached = Linkage.cells.get(1);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AutoClickerCheck.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are turned into LinkageErrors so they can be stored and
                // rethrown like other link failures.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match bootstrap's signature exactly, or findStatic throws NoSuchMethodException.
        Class[] created = new Class[]{Object.class, Object.class, Object.class};
        Class[] parameters = created;
        return MethodType.methodType(Object.class, (Class[]) parameters);
    }

    private static MethodType objectToIntType() {
        Class[] created = new Class[]{Object.class};
        Class[] parameters = created;
        return MethodType.methodType(Integer.TYPE, (Class[]) parameters);
    }

    private static void add(Object list, Object value) {
        Linkage cached = Linkage.cells.get(2);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b6264426844435557794d5a3241506a796644396b4f4c424339646877484256514a6f2f70386e772f5a4469775176584b4f682b636c2b4a59372f5230737a6c6d4a6f62305750514c7a702f6b514346366f6d53734c544a513477796c773d3d", addType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            target.getTarget().invokeExact(list, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType addType() {
        Class[] created = new Class[]{Object.class, Object.class};
        Class[] parameters = created;
        return MethodType.methodType(Void.TYPE, (Class[]) parameters);
    }

    /**
     * The value is boxed through a linked call. The result type is Integer, which the cast relies
     * on.
     */
    private static Integer box(int value) {
        Linkage cached = Linkage.cells.get(3);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "61735669636765454c6233586b754b6b6f35305730584c645745567a335857703038724b70714b6450744a3536454a4a484e4532734a6a31676f61396d5166564c38683166553748426233453263797670634d492b46622b4953705469336e7168673d3d", intToIntegerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (Integer) target.getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intToIntegerType() {
        Class[] created = new Class[]{Integer.TYPE};
        Class[] parameters = created;
        return MethodType.methodType(Integer.class, (Class[]) parameters);
    }

    private static int size(Object list) {
        Linkage cached = Linkage.cells.get(4);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b6264426844435557794d5a3241506a796644396b4f4c424339647a7a573532554b51616959574630616e2f30546a4e54504a4f4a6843534c2b4b43684a6e35", objectToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (int) target.getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Takes an Iterable. The call site type is fixed to (Iterable)double, and the field is passed
     * through that parameter.
     */
    private static double average(Iterable values) {
        Linkage cached = Linkage.cells.get(5);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b6264422b7a43555731786d70774f6367504f62686566495159517733566846633931317164506433612b6c6d5262526565684353527a524e724359384d47726f5a6c653247484b637a78676e436d6830643748722b7a524e63314d386b346d454a4976356f6d4b", iterableToDoubleType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (double) target.getTarget().invokeExact(values);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType iterableToDoubleType() {
        Class[] created = new Class[]{Iterable.class};
        Class[] parameters = created;
        return MethodType.methodType(Double.TYPE, (Class[]) parameters);
    }

    /**
     * The result caps the amount taken off violations in the forgive branch.
     */
    private static double min(double first, double second) {
        Linkage cached = Linkage.cells.get(6);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "61735669636765454c6233586b7561726f3541492b46622b49537054697947363373586e6e49334e534d356a6a464258414b77316e2b626d6e764f746d30534e4e673d3d", doubleMinType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (double) target.getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doubleMinType() {
        Class[] created = new Class[]{Double.TYPE, Double.TYPE};
        Class[] parameters = created;
        return MethodType.methodType(Double.TYPE, (Class[]) parameters);
    }

    /**
     * Returns the message pattern for the flag. It is linked like the other helpers.
     */
    private static String describe(int index, int key) {
        Linkage cached = Linkage.cells.get(7);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b626442684443554a434e6d32487963796644396b4f4c42433964506c46736a5a7467446e49447a6d345775744366754e5a317563414768426672383173713874746364315737444f3042646d69573931346653686f4769524931367879457148773d3d", describeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (String) target.getTarget().invokeExact(index, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType describeType() {
        Class[] created = new Class[]{Integer.TYPE, Integer.TYPE};
        Class[] parameters = created;
        return MethodType.methodType(String.class, (Class[]) parameters);
    }

    private static Double boxDouble(double value) {
        Linkage cached = Linkage.cells.get(8);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "61735669636765454c6233586b752b6c6f706f6430586e6f516b6b63305461777874334876374b334638314d386b346d454a49762b2f5356353643326a684362624d56366441617349366253304d37787272516e376a5764626e416330586f3d", doubleToBoxedType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (Double) target.getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType doubleToBoxedType() {
        Class[] created = new Class[]{Double.TYPE};
        Class[] parameters = created;
        return MethodType.methodType(Double.class, (Class[]) parameters);
    }

    private static void flag(Object check, String message, double amount) {
        Linkage cached = Linkage.cells.get(9);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b626442684443554a434e6d32487963796644396b4f4c424339646f785870335259306175742f517972362b6c782f4e54504a4f4a6843534c2f76383173713874746364315737444f3042646d695739313466763434474250654a616b53317053746c2b36344b50", flagType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            target.getTarget().invokeExact(check, message, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType flagType() {
        Class[] created = new Class[]{Object.class, String.class, Double.TYPE};
        Class[] parameters = created;
        return MethodType.methodType(Void.TYPE, (Class[]) parameters);
    }

    private static String format(String pattern, Object[] args) {
        Linkage cached = Linkage.cells.get(10);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "61735669636765454c6233586b76692b705a456630336e6f516b6b63305461773174505a7037614d435068572f6945715534746b6e397264336176346c4244615a3474485a3175424972534c352b6567746f34516d327a46656e51477079363531642f6638663630473956327854742f534959722f4f504932614f356e30724e54504a4f4a6843534c2b614a69673d3d", formatType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (String) target.getTarget().invokeExact(pattern, args);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType formatType() {
        Class[] created = new Class[]{String.class, Object[].class};
        Class[] parameters = created;
        return MethodType.methodType(String.class, (Class[]) parameters);
    }

    private static char[] toChars(Object text) {
        Linkage cached = Linkage.cells.get(11);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "61735669636765454c6233586b76692b705a456630336e6f516b6b6330546177784e506f6f72614b4d4d5a79785731715a623457356f6e47794f4c2b6f7a4c4e54504a4f4a6843534c2b4b43684a6e35", toCharsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (char[]) target.getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType toCharsType() {
        Class[] created = new Class[]{Object.class};
        Class[] parameters = created;
        return MethodType.methodType(char[].class, (Class[]) parameters);
    }

    private static String asString(Object text) {
        Linkage cached = Linkage.cells.get(12);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "61735669636765454c6233586b76692b705a456630336e6f516b6b633054617732644c6672365757435068572f6945715534746b2b767a57797279323178335662734d37514632614a62335868394b4767614a456a5872484a534552326e383d", asStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (String) target.getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType asStringType() {
        Class[] created = new Class[]{Object.class};
        Class[] parameters = created;
        return MethodType.methodType(String.class, (Class[]) parameters);
    }

    /**
     * Called from the constructor. A failure to link or run it escapes from the constructor.
     */
    private static void init() {
        Linkage cached = Linkage.cells.get(13);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b626442684444724a46786d32414f63674979626865653350767377335668466339313171644f4d3549586e747a37374d4a52624932615241495871695a4b77744e4259346e6e6f516b6b633054617768595764", initType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            target.getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType initType() {
        Class[] created = new Class[0];
        Class[] parameters = created;
        return MethodType.methodType(Void.TYPE, (Class[]) parameters);
    }

    private static DigAction getAction(Object packet) {
        Linkage cached = Linkage.cells.get(14);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b6264426844435557794d5a7077506a67497962686565335163314d386b346d454a4976744e58492f374f6e6e516a34567634684b6c4f4c5a5072383063376c753530483157375866694d5978774f636750506b2b756649507674506c46746347646744343476463535794e7a556a4f5935556d4b787662", getActionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (DigAction) target.getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getActionType() {
        Class[] created = new Class[]{Object.class};
        Class[] parameters = created;
        return MethodType.methodType(DigAction.class, (Class[]) parameters);
    }

    /**
     * Links the same target description as getAction but in cell 15, so both calls return the
     * value from that same target.
     */
    private static DigAction getOtherAction(Object packet) {
        Linkage cached = Linkage.cells.get(15);
        Linkage linked;
        if ((linked = cached) == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62634536663079654c623344317076372b6264426844435557794d5a7077506a67497962686565335163314d386b346d454a4976744e58492f374f6e6e516a34567634684b6c4f4c5a5072383063376c753530483157375866694d5978774f636750506b2b756649507674506c46746347646744343476463535794e7a556a4f5935556d4b787662", getActionType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }

        CallSite site = (CallSite) linked.get();

        try {
            CallSite target = site;
            return (DigAction) target.getTarget().invokeExact(packet);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches one linked call site (or its linkage failure) per cell.
    private static final class Linkage {
        /**
         * Holds one slot per helper, cells 0 to 15. A new helper needs a new index below this
         * length.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first result stored wins. A thread that loses the race gets the stored entry, so
         * every caller uses one site for each cell.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return (Linkage) cells.get(cell);
        }

        /**
         * A stored error is thrown again as the same instance each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * arguments are lookup, encoded text and type, so arguments[2] is the requested
         * MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // The bootstrap result must be a CallSite. Anything else fails the link.
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                // The target type must equal the requested type exactly, which later invokeExact
                // calls depend on.
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error e) {
                // Errors pass through unchanged. Any other Throwable is wrapped in
                // BootstrapMethodError, which is itself a LinkageError and is therefore cached.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Calls the bootstrap and passes its result through identity on arguments[2], which casts
         * the result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must have at least two parameters, with a Lookup first. Otherwise
                // it fails before being called.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError. A cause that is already a
         * LinkageError is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            // Uses the original cause if there is one, and otherwise the exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it and never returns. The return type only lets
         * callers write throw before the call.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
