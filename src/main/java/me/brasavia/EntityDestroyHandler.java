/*
 * Handles entity-destroy packets by copying the packet's int array into the ids field inherited
 * from AbstractEntityDestroy, reading it through a reflective Field that the static initializer
 * resolves once. Nearly every call goes through a private helper that links a CallSite on first
 * use and then invokes its target. This covers the Field lookup, the field read, the constructor's
 * init step and accept(Object). Linking runs the bootstrap method O0O00OO000OO, which turns a hex
 * string into lookup parameters and passes them to createHandle and findHandle. Linked sites and
 * link failures are kept in Linkage.cells, one slot per helper, and decoded names are kept in
 * decodedNames.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;

/**
 * Declares no instance fields of its own; each accept call overwrites the inherited ids with the
 * array from the latest packet, and all other state is static and shared by every instance.
 */
public class EntityDestroyHandler extends AbstractEntityDestroy {
    
    /**
     * Source strings for O0000O00OOO0, indexed by the masked value it derives from its first
     * argument; an entry is only read, through toChars, and never replaced.
     */
    private static final String[] encodedNames = { 
        "z" 
    };
    
    /**
     * Cache parallel to encodedNames: a null slot means the entry is not decoded yet, and the
     * first decoding stored for an index is returned to every later caller. Its length comes from
     * a constant expression, so it has to cover every index the masking in O0000O00OOO0 can
     * produce.
     */
    private static final String[] decodedNames = new String[(int) 3212465478177922766L ^ 0x1ecf];
    
    /**
     * Resolved once during class initialization through the fieldOf call site, using a name
     * produced by stringOf. This declaration has to stay below encodedNames and decodedNames:
     * static fields initialize in source order, and stringOf reaches O0000O00OOO0, which would see
     * null arrays if they came later. A link or lookup failure here fails class initialization, so
     * no handler can then be constructed.
     */
    private static final Field ids_field = fieldOf(PacketPlayOutEntityDestroy.class,
            stringOf((int) 342945029687376119L ^ 0x4f42126d, 0x39847a8a ^ (int) 843178994479138391L));
    
    /**
     * Every construction runs init; its call site is linked on the first construction only, and
     * later constructions reuse the cached site in slot 4 or rethrow its cached link error.
     */
    public EntityDestroyHandler() {
        init();
    }
    
    /**
     * Turns the parts array built by O0O00OO000OO into a MethodHandle typed for the call site.
     * Element 0 names the owner class and element 1 the member name; other elements are converted
     * with Integer.parseInt, Class.forName and MethodType.fromMethodDescriptorString, and the
     * descriptor is resolved with the class loader of the class named by one element's toString().
     * The final asType adapts the found handle to the site type, so a handle that cannot be
     * converted fails here with WrongMethodTypeException rather than when it is invoked.
     */
    public static Object createHandle(final Object[] array0) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) array0[(int) -3643555623464855425L ^ 0x187c]),
                    array0[0x5171 ^ (int) -3235007966218268299L], Class.forName((String) array0[0x5b2c ^ 0x5b2c]),
                    array0[0xcf3 ^ 0xcf2],
                    MethodType.fromMethodDescriptorString((String) array0[(int) 1339908433461118865L ^ 0x793],
                    Class.forName(array0[0x665d ^ 0x6659].toString()).getClassLoader()),
                    Class.forName(array0[0x7ac4 ^ (int) -8560306838145303872L].toString())))
                    .asType((MethodType) array0[0x16f0 ^ (int) -7010338993120209163L]);
        }
        catch (final Throwable fault) {
            // Rethrows the same Throwable unchanged; precise rethrow lets the declared checked
            // exceptions cover it, so lookup and asType failures reach Linkage.site, which passes
            // Errors through and wraps everything else in BootstrapMethodError.
            throw fault;
        }
    }
    
    /**
     * The ConstantCallSite fixes the target permanently, which is what lets each helper cache the
     * site in Linkage.cells and call getTarget on every use without relinking. An argument that is
     * not a MethodHandle fails with ClassCastException.
     */
    public static Object wrapConstant(final Object constant) {
        return new ConstantCallSite((MethodHandle) constant);
    }
    
    /**
     * Replaces the inherited ids with whatever readField returns for this packet, cast to int[]; a
     * null result stores null, and a value that is not an int[] throws ClassCastException before
     * ids changes.
     */
    public void accept(final PacketPlayOutEntityDestroy packet) {
        this.ids = (int[]) readField(EntityDestroyHandler.ids_field, packet);
    }
    
    // Bootstrap for the call sites: hex-decodes and Base64-decodes the site description,
    // XORs it with the key and splits it into the lookup parameters.
    public static Object O0O00OO000OO(final Object obj0, final Object obj1, final Object obj2) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Walks obj1 in steps of two, parses each chunk as a radix-16 number and appends it as one
        // char; the chunk "4a", for example, becomes 74, the char J. Math.min clamps the end of
        // the last chunk to the string length, so a trailing odd character is parsed alone instead
        // of running past the end.
        final StringBuilder builder = new StringBuilder();
        for (int i = (int) -3587243813325747109L ^ 0x4c5b; i < ((String) obj1).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) obj1)
                    .substring(i, Math.min(i + ((int) 130407254489826748L ^ 0x5be), ((String) obj1).length())),
                    0x2999 ^ 0x2989));
        }
        // The hex-decoded text has to be valid Base64, or the decoder throws
        // IllegalArgumentException, which Linkage.site then wraps in BootstrapMethodError.
        final byte[] encoded = Base64.getDecoder().decode(builder.toString());
        // Same length as encoded, because the XOR step below maps each byte to exactly one byte.
        final byte[] decoded = new byte[encoded.length];
        // Sixteen-byte key whose slots are set by the assignments that follow; every byte of
        // encoded is XORed with one of these slots.
        final byte[] key = new byte[0x49bb ^ 0x49ab];
        key[0x203c ^ 0x2035] = (byte) ((int) 4774594402842586790L ^ 0xffffd177);
        key[0x4348 ^ 0x434c] = (byte) (0xfffff041 ^ (int) 8247881584070365078L);
        key[0x31e1 ^ 0x31e0] = (byte) (0xffffd068 ^ (int) 8637189097795891182L);
        key[(int) 2556934562638737167L ^ 0x2f08] = (byte) (0x38e3 ^ 0x38be);
        key[0xc6b ^ 0xc64] = (byte) (0x7c28 ^ 0x7c0b);
        key[0x1d44 ^ (int) -829924386101256894L] = (byte) (0x29d3 ^ (int) -2709800948443633218L);
        key[0x5cb9 ^ 0x5cb9] = (byte) (0x248f ^ 0x2480);
        key[(int) -5959190548228060413L ^ 0x4b08] = (byte) (0x416 ^ (int) -3153451158652058528L);
        key[0x2eca ^ (int) -1654486866310713649L] = (byte) (0xffffcd5b ^ (int) 4700307561864246005L);
        key[0x780a ^ 0x7808] = (byte) ((int) -3652362153257573631L ^ 0x635b);
        key[0x1a24 ^ 0x1a2e] = (byte) ((int) -748863316545223064L ^ 0xffffb9f9);
        key[(int) -2827268119305648828L ^ 0x54c] = (byte) (0x4332 ^ 0x433c);
        key[0x1139 ^ 0x1135] = (byte) ((int) 2004499397827637779L ^ 0x3272);
        key[0x2dab ^ 0x2da8] = (byte) ((int) -8977701277618120671L ^ 0xffffa7e5);
        key[0x32fb ^ 0x32f5] = (byte) ((int) -5614892376209206087L ^ 0x54a2);
        // Byte i is XORed with key[i % 16], so the key repeats: byte 17 uses key[1] and byte 32
        // uses key[0]. XOR is its own inverse, so the same loop both encodes and decodes.
        for (int i = 0x4faa ^ (int) 7614485684434259882L; i < encoded.length; i++) {
            final byte b = key[i % key.length];
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        // Holds the arguments createHandle reads by position: pieces of the decoded text, plus the
        // lookup and the expected site type stored into two further slots below.
        final Object[] parts = new Object[0x2594 ^ (int) -7606648661904185966L];
        // Splits the decoded text on a fixed separator and copies the first four pieces into
        // parts; text that splits into fewer than four pieces makes System.arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("sbfAalVW", (int) 7412240983045206659L ^ 0x7287), 0x7679 ^ 0x7679, parts,
                0x527f ^ (int) 7078296602787467903L, 0x48aa ^ 0x48ae);
        // obj0 is the lookup that Linkage.site received from this class's MethodHandles.lookup(),
        // so member resolution in findHandle runs with this class's access rights.
        parts[(int) -4078760686723775070L ^ 0x45a6] = obj0;
        // obj2 is the expected site type, the same MethodType that Linkage.site later compares
        // with the target's type.
        parts[(int) 3206750057822951719L ^ 0x1922] = obj2;
        // The adapted handle is wrapped in a ConstantCallSite because Linkage.site rejects any
        // bootstrap result that is not a CallSite.
        return wrapConstant(createHandle(parts));
    }
    
    /**
     * Chooses the lookup by the integer kind in obj0: one value selects findStatic, a second
     * selects findVirtual, and any other value falls through to findSpecial with obj5 as the
     * special caller. obj0 has to be an Integer or the cast throws ClassCastException;
     * createHandle meets this with Integer.parseInt, whose int result is autoboxed. findSpecial
     * throws IllegalAccessException when the lookup may not act for obj5.
     */
    public static Object findHandle(final Object obj0, final Object obj1, final Object obj2, final Object obj3, final Object obj4, final Object obj5) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer) obj0).intValue() == (0xabe ^ (int) 4009163267132885347L)
                ? ((MethodHandles.Lookup) obj1).findStatic((Class) obj2, (String) obj3, (MethodType) obj4)
                : ((Integer) obj0).intValue() == ((int) 3305728721620590615L ^ 0x2a87)
                ? ((MethodHandles.Lookup) obj1).findVirtual((Class) obj2, (String) obj3, (MethodType) obj4)
                : ((MethodHandles.Lookup) obj1).findSpecial((Class) obj2, (String) obj3, (MethodType) obj4, (Class) obj5);
    }
    
    // Reached through the stringOf call site; decodes and caches the entry of encodedNames.
    private static String O0000O00OOO0(final int n, final int a0) {
        // XORs n with a constant and masks the result to pick the slot; the mask has to keep the
        // index inside both arrays, or the access throws ArrayIndexOutOfBoundsException.
        final int index = (n ^ (0x7e73 ^ (int) -7637000010374048535L)) & ((int) -4740681061900466806L ^ 0xba75);
        // The first decoding stored for an index is returned by every later call, even one that
        // passes a different a0. The check is unsynchronized, so concurrent first calls may each
        // decode and then write the slot.
        if (EntityDestroyHandler.decodedNames[index] == null) {
            // The array from toChars, through call site slot 6, is XORed in place by the loop
            // below.
            final char[] chars = toChars(EntityDestroyHandler.encodedNames[index]);
            int seed;
            // One character of the source, masked, selects a seed from a table of 255 numbered
            // cases; the default covers any other masked value. The seed depends only on the
            // source string, so it adds no per-call state.
            switch (chars[0x6d9b ^ (int) -226099125844677221L] & (0x744a ^ (int) 2367061127998764213L)) {
                case 0:
                    seed = (int) -1830344912130790119L ^ 0x2d8e;
                    break;
                case 1:
                    seed = 0x3ec0 ^ (int) 5667094795999264285L;
                    break;
                case 2:
                    seed = (int) -5591825111884755932L ^ 0xc65;
                    break;
                case 3:
                    seed = (int) -5695042564806141998L ^ 0x1712;
                    break;
                case 4:
                    seed = 0x37f2 ^ 0x37d7;
                    break;
                case 5:
                    seed = (int) -2354353337677114548L ^ 0x13b0;
                    break;
                case 6:
                    seed = (int) -9127279208827949968L ^ 0x6c00;
                    break;
                case 7:
                    seed = (int) 2262639941773180120L ^ 0x3ccd;
                    break;
                case 8:
                    seed = (int) -2221549074824276139L ^ 0x571c;
                    break;
                case 9:
                    seed = 0x25c ^ (int) 3910860489453732383L;
                    break;
                case 10:
                    seed = 0x7660 ^ (int) -1796469006123633085L;
                    break;
                case 11:
                    seed = 0x77ec ^ (int) -2198405020779514044L;
                    break;
                case 12:
                    seed = 0x3f15 ^ (int) -3858207909846433851L;
                    break;
                case 13:
                    seed = 0x3e8f ^ 0x3ed1;
                    break;
                case 14:
                    seed = 0x69e9 ^ 0x6902;
                    break;
                case 15:
                    seed = (int) -6547953237918479045L ^ 0xdd8;
                    break;
                case 16:
                    seed = 0x3a38 ^ 0x3a36;
                    break;
                case 17:
                    seed = 0x4e80 ^ (int) 495424159766040207L;
                    break;
                case 18:
                    seed = 0x3f79 ^ (int) 1521389763997744929L;
                    break;
                case 19:
                    seed = 0x429d ^ 0x42e2;
                    break;
                case 20:
                    seed = 0x533e ^ 0x5342;
                    break;
                case 21:
                    seed = 0xa27 ^ 0xa00;
                    break;
                case 22:
                    seed = (int) 971756326612925377L ^ 0x7be7;
                    break;
                case 23:
                    seed = 0x7ef9 ^ (int) -3761400772923719954L;
                    break;
                case 24:
                    seed = 0x6b35 ^ (int) -5115196008178881792L;
                    break;
                case 25:
                    seed = 0x29ed ^ (int) 2702931161138604403L;
                    break;
                case 26:
                    seed = (int) -713748166444306731L ^ 0x2e04;
                    break;
                case 27:
                    seed = (int) -8074871294841045087L ^ 0x3f1b;
                    break;
                case 28:
                    seed = 0x64fe ^ 0x645b;
                    break;
                case 29:
                    seed = (int) -6810531655606853633L ^ 0x1fed;
                    break;
                case 30:
                    seed = 0x1bbc ^ (int) 5524201508939242375L;
                    break;
                case 31:
                    seed = (int) -3866423812916501077L ^ 0x2555;
                    break;
                case 32:
                    seed = 0x4480 ^ 0x44f8;
                    break;
                case 33:
                    seed = (int) 6533361782315033024L ^ 0x211e;
                    break;
                case 34:
                    seed = 0x47fe ^ 0x47a4;
                    break;
                case 35:
                    seed = (int) -5792591884962486146L ^ 0x282c;
                    break;
                case 36:
                    seed = (int) -3044931070387537150L ^ 0x3b85;
                    break;
                case 37:
                    seed = (int) -858039499718907833L ^ 0x28d3;
                    break;
                case 38:
                    seed = (int) 4242359680405355956L ^ 0x3d9e;
                    break;
                case 39:
                    seed = (int) -4996261624948981615L ^ 0x88;
                    break;
                case 40:
                    seed = 0x143d ^ (int) -4426806879133363157L;
                    break;
                case 41:
                    seed = 0xfde ^ 0xf46;
                    break;
                case 42:
                    seed = 0x1416 ^ 0x14ab;
                    break;
                case 43:
                    seed = 0x3275 ^ (int) 2763639660579140121L;
                    break;
                case 44:
                    seed = 0x3fea ^ (int) 292255997458661224L;
                    break;
                case 45:
                    seed = (int) 5901718852105952346L ^ 0x5cfd;
                    break;
                case 46:
                    seed = 0x3c23 ^ (int) 796636276433370168L;
                    break;
                case 47:
                    seed = 0x7b26 ^ 0x7b12;
                    break;
                case 48:
                    seed = 0x70e7 ^ (int) 5802802289240469630L;
                    break;
                case 49:
                    seed = 0x1b57 ^ 0x1b4a;
                    break;
                case 50:
                    seed = 0x3507 ^ (int) -45012936594278957L;
                    break;
                case 51:
                    seed = 0x6f25 ^ 0x6ff7;
                    break;
                case 52:
                    seed = 0x34f5 ^ (int) -3221848435531434976L;
                    break;
                case 53:
                    seed = (int) -6584664582550182604L ^ 0x25fb;
                    break;
                case 54:
                    seed = 0x6455 ^ 0x6478;
                    break;
                case 55:
                    seed = 0x8a1 ^ (int) 4847961382085199977L;
                    break;
                case 56:
                    seed = 0x2c7 ^ (int) 7605006940720071423L;
                    break;
                case 57:
                    seed = 0x380 ^ (int) -7618851063424089112L;
                    break;
                case 58:
                    seed = 0x41b ^ 0x4f6;
                    break;
                case 59:
                    seed = 0x7f9d ^ (int) 6582056824436981563L;
                    break;
                case 60:
                    seed = (int) -4130153307610009004L ^ 0x3210;
                    break;
                case 61:
                    seed = 0x3cb4 ^ (int) 1569373477931072572L;
                    break;
                case 62:
                    seed = (int) -5393776078147811804L ^ 0x6c4;
                    break;
                case 63:
                    seed = 0x78b5 ^ 0x789e;
                    break;
                case 64:
                    seed = (int) -2891504595077401842L ^ 0x732f;
                    break;
                case 65:
                    seed = 0x6fb3 ^ (int) 7462641363406843893L;
                    break;
                case 66:
                    seed = (int) -7733229220792341172L ^ 0x6dbb;
                    break;
                case 67:
                    seed = 0x2782 ^ (int) -1809834252859070593L;
                    break;
                case 68:
                    seed = 0x29ad ^ (int) 616902336161262051L;
                    break;
                case 69:
                    seed = 0xc15 ^ 0xc09;
                    break;
                case 70:
                    seed = 0x208 ^ 0x2e1;
                    break;
                case 71:
                    seed = 0x7721 ^ (int) 2230134211937859523L;
                    break;
                case 72:
                    seed = 0x4426 ^ 0x44ca;
                    break;
                case 73:
                    seed = 0x46f0 ^ (int) -2722388020119451967L;
                    break;
                case 74:
                    seed = 0x1cb2 ^ 0x1caa;
                    break;
                case 75:
                    seed = 0x7291 ^ 0x72da;
                    break;
                case 76:
                    seed = 0x79ab ^ (int) 4331313555526678903L;
                    break;
                case 77:
                    seed = 0x97d ^ 0x94d;
                    break;
                case 78:
                    seed = (int) -3455615976375036414L ^ 0x56e3;
                    break;
                case 79:
                    seed = 0x379a ^ (int) 4892428007429388037L;
                    break;
                case 80:
                    seed = 0x6c3b ^ 0x6c24;
                    break;
                case 81:
                    seed = 0x603f ^ 0x60cf;
                    break;
                case 82:
                    seed = 0xf15 ^ (int) -6050561798447296642L;
                    break;
                case 83:
                    seed = (int) 2998074227023692756L ^ 0x436f;
                    break;
                case 84:
                    seed = 0x6ab5 ^ (int) -5589918133520405876L;
                    break;
                case 85:
                    seed = 0x16c0 ^ 0x1607;
                    break;
                case 86:
                    seed = (int) 251866807906889894L ^ 0x7095;
                    break;
                case 87:
                    seed = (int) -3855538175355119988L ^ 0x1666;
                    break;
                case 88:
                    seed = 0x53be ^ (int) -5615508781325593673L;
                    break;
                case 89:
                    seed = 0x307c ^ 0x30f5;
                    break;
                case 90:
                    seed = (int) 4307338992245811349L ^ 0x2838;
                    break;
                case 91:
                    seed = 0x2433 ^ (int) -3518403282936519625L;
                    break;
                case 92:
                    seed = 0x3447 ^ (int) -3994402297760172856L;
                    break;
                case 93:
                    seed = (int) 819160416373466057L ^ 0x63a7;
                    break;
                case 94:
                    seed = (int) -1083530518324024631L ^ 0x6aa4;
                    break;
                case 95:
                    seed = 0x63da ^ 0x638c;
                    break;
                case 96:
                    seed = 0x7dbc ^ (int) 7779736827480538386L;
                    break;
                case 97:
                    seed = 0x40f3 ^ 0x40cf;
                    break;
                case 98:
                    seed = (int) -1955148458365008339L ^ 0x4610;
                    break;
                case 99:
                    seed = (int) 4626114643230720496L ^ 0x143;
                    break;
                case 100:
                    seed = 0x5428 ^ (int) 242517737845314645L;
                    break;
                case 101:
                    seed = (int) -3083116254521707004L ^ 0x3653;
                    break;
                case 102:
                    seed = 0x7b40 ^ (int) 5181779717937724395L;
                    break;
                case 103:
                    seed = (int) 1690089392120543725L ^ 0x39fd;
                    break;
                case 104:
                    seed = 0x1a5a ^ (int) 7243821781927074479L;
                    break;
                case 105:
                    seed = 0x5f40 ^ (int) -8214450378977026235L;
                    break;
                case 106:
                    seed = (int) -1922646658424747089L ^ 0x4b1f;
                    break;
                case 107:
                    seed = 0x4136 ^ 0x4179;
                    break;
                case 108:
                    seed = 0x524f ^ (int) -5592066420327296382L;
                    break;
                case 109:
                    seed = 0x2af5 ^ 0x2ab7;
                    break;
                case 110:
                    seed = (int) 4578928702292785570L ^ 0x791d;
                    break;
                case 111:
                    seed = 0x7490 ^ (int) 1850191900171072562L;
                    break;
                case 112:
                    seed = 0x91a ^ (int) 5799869921793935652L;
                    break;
                case 113:
                    seed = 0x38b6 ^ (int) -8852864174804420503L;
                    break;
                case 114:
                    seed = 0x21b6 ^ 0x2135;
                    break;
                case 115:
                    seed = 0x4a07 ^ 0x4ade;
                    break;
                case 116:
                    seed = (int) -5630896725729210175L ^ 0x1045;
                    break;
                case 117:
                    seed = 0x655f ^ 0x65a5;
                    break;
                case 118:
                    seed = 0xb20 ^ (int) -3382224786401784960L;
                    break;
                case 119:
                    seed = (int) 6945775326739834204L ^ 0x2508;
                    break;
                case 120:
                    seed = 0x3872 ^ (int) -3221621592538728349L;
                    break;
                case 121:
                    seed = (int) 7136428199159821235L ^ 0x7348;
                    break;
                case 122:
                    seed = 0x4807 ^ 0x48c5;
                    break;
                case 123:
                    seed = 0x2f02 ^ (int) -8677143610887491650L;
                    break;
                case 124:
                    seed = 0x7be ^ (int) 7210353403891812113L;
                    break;
                case 125:
                    seed = (int) 5823729925412124097L ^ 0x755c;
                    break;
                case 126:
                    seed = 0x3236 ^ (int) -5363347720914324785L;
                    break;
                case 127:
                    seed = 0x3d95 ^ (int) 9027607710970953195L;
                    break;
                case 128:
                    seed = 0x6d2c ^ 0x6d45;
                    break;
                case 129:
                    seed = (int) -6994533977327373595L ^ 0x728a;
                    break;
                case 130:
                    seed = (int) -2391383970177593028L ^ 0x510b;
                    break;
                case 131:
                    seed = 0x2bbc ^ (int) -5575544943859979343L;
                    break;
                case 132:
                    seed = 0xe07 ^ (int) -7885309236740092315L;
                    break;
                case 133:
                    seed = 0x65a8 ^ 0x658c;
                    break;
                case 134:
                    seed = (int) 1437095997112081186L ^ 0x5bd0;
                    break;
                case 135:
                    seed = (int) 7618972568048911601L ^ 0x44fb;
                    break;
                case 136:
                    seed = 0xf6f ^ (int) -9050936994070261872L;
                    break;
                case 137:
                    seed = 0x65b7 ^ 0x6564;
                    break;
                case 138:
                    seed = 0x3b9d ^ 0x3b6c;
                    break;
                case 139:
                    seed = 0x3757 ^ (int) 4912082671129081638L;
                    break;
                case 140:
                    seed = (int) -8280262338947297107L ^ 0x5013;
                    break;
                case 141:
                    seed = (int) 4375810305771456873L ^ 0x4977;
                    break;
                case 142:
                    seed = (int) 3306263754286578813L ^ 0x3ccb;
                    break;
                case 143:
                    seed = 0x1ee0 ^ (int) -865979094657917293L;
                    break;
                case 144:
                    seed = 0x5be1 ^ 0x5b0e;
                    break;
                case 145:
                    seed = (int) 8022230333120342882L ^ 0x6ba4;
                    break;
                case 146:
                    seed = 0x3431 ^ (int) 5225695913158128725L;
                    break;
                case 147:
                    seed = (int) 4602941705530931887L ^ 0x7ae5;
                    break;
                case 148:
                    seed = (int) -9190820217725383587L ^ 0xc1d;
                    break;
                case 149:
                    seed = 0x3284 ^ (int) 8394313305707000520L;
                    break;
                case 150:
                    seed = (int) -7615397497401239157L ^ 0x196e;
                    break;
                case 151:
                    seed = 0x28da ^ 0x2863;
                    break;
                case 152:
                    seed = 0x638f ^ (int) 5979867152151241717L;
                    break;
                case 153:
                    seed = 0x20c2 ^ (int) -601121251926204190L;
                    break;
                case 154:
                    seed = (int) 7215918143909143041L ^ 0x22ca;
                    break;
                case 155:
                    seed = 0x3999 ^ 0x3943;
                    break;
                case 156:
                    seed = (int) 6943160546355073746L ^ 0x5271;
                    break;
                case 157:
                    seed = 0x1b4c ^ 0x1b19;
                    break;
                case 158:
                    seed = 0x29d5 ^ 0x29ef;
                    break;
                case 159:
                    seed = 0x579 ^ 0x53c;
                    break;
                case 160:
                    seed = (int) -5652357582090662282L ^ 0xe8e;
                    break;
                case 161:
                    seed = 0x5dfc ^ (int) 318717256609586456L;
                    break;
                case 162:
                    seed = 0x1db5 ^ 0x1d9d;
                    break;
                case 163:
                    seed = 0xe98 ^ 0xe32;
                    break;
                case 164:
                    seed = (int) 3701424427968239559L ^ 0x17a7;
                    break;
                case 165:
                    seed = 0x4ce7 ^ (int) 842628066139196431L;
                    break;
                case 166:
                    seed = 0x913 ^ (int) 913674560451119509L;
                    break;
                case 167:
                    seed = 0x40c3 ^ (int) 2155049709633290351L;
                    break;
                case 168:
                    seed = 0x65df ^ (int) -3246046663529175605L;
                    break;
                case 169:
                    seed = (int) 4684369715617870256L ^ 0x3168;
                    break;
                case 170:
                    seed = (int) 1951520319101468953L ^ 0x1a8;
                    break;
                case 171:
                    seed = 0x66da ^ (int) 7496723659772421696L;
                    break;
                case 172:
                    seed = (int) 1269623926477029773L ^ 0x14c;
                    break;
                case 173:
                    seed = (int) 4355920093180334531L ^ 0x119f;
                    break;
                case 174:
                    seed = (int) 9000340591401261620L ^ 0x5ad2;
                    break;
                case 175:
                    seed = (int) -8438988988584283941L ^ 0x30f4;
                    break;
                case 176:
                    seed = 0x5f23 ^ (int) 6311917516255944679L;
                    break;
                case 177:
                    seed = 0x7c32 ^ (int) -8783798983265846155L;
                    break;
                case 178:
                    seed = 0x70a3 ^ 0x7032;
                    break;
                case 179:
                    seed = 0x371 ^ (int) -7957687200978566275L;
                    break;
                case 180:
                    seed = 0x1092 ^ 0x1020;
                    break;
                case 181:
                    seed = 0xf1a ^ 0xf79;
                    break;
                case 182:
                    seed = (int) 3963028102828801129L ^ 0x3cc8;
                    break;
                case 183:
                    seed = 0x5216 ^ (int) -5325598690709056933L;
                    break;
                case 184:
                    seed = (int) -7576548431582185571L ^ 0x372a;
                    break;
                case 185:
                    seed = (int) -4244279797074592410L ^ 0x7dec;
                    break;
                case 186:
                    seed = (int) -1107376112326932690L ^ 0x78a;
                    break;
                case 187:
                    seed = 0x90c ^ (int) 5793547871668144399L;
                    break;
                case 188:
                    seed = 0x5bc6 ^ (int) -3131361209840805035L;
                    break;
                case 189:
                    seed = 0x1d28 ^ 0x1d5d;
                    break;
                case 190:
                    seed = 0x1d11 ^ 0x1dd2;
                    break;
                case 191:
                    seed = 0x35fb ^ 0x35a6;
                    break;
                case 192:
                    seed = 0x46e1 ^ (int) 9081558543227700820L;
                    break;
                case 193:
                    seed = 0x7204 ^ (int) 1619943719954313840L;
                    break;
                case 194:
                    seed = (int) -3188824835719419727L ^ 0x2830;
                    break;
                case 195:
                    seed = 0x51ac ^ 0x517b;
                    break;
                case 196:
                    seed = 0x6ee8 ^ (int) -4845434064414413129L;
                    break;
                case 197:
                    seed = 0x5911 ^ (int) 7968009832751978816L;
                    break;
                case 198:
                    seed = 0x4be8 ^ 0x4b65;
                    break;
                case 199:
                    seed = 0x2678 ^ (int) -4604493339775982079L;
                    break;
                case 200:
                    seed = 0x40e1 ^ 0x406a;
                    break;
                case 201:
                    seed = (int) -4750526668836151404L ^ 0x5fc4;
                    break;
                case 202:
                    seed = (int) 631543707874647027L ^ 0x5b63;
                    break;
                case 203:
                    seed = 0x726c ^ 0x721a;
                    break;
                case 204:
                    seed = 0x6b09 ^ 0x6b92;
                    break;
                case 205:
                    seed = (int) 2738531664018801510L ^ 0x3af;
                    break;
                case 206:
                    seed = 0x4a2f ^ 0x4a67;
                    break;
                case 207:
                    seed = 0x9f2 ^ 0x901;
                    break;
                case 208:
                    seed = 0x6d6b ^ 0x6d85;
                    break;
                case 209:
                    seed = 0x54e6 ^ (int) -7603157660946377571L;
                    break;
                case 210:
                    seed = (int) -4194105035640007561L ^ 0x1410;
                    break;
                case 211:
                    seed = 0x21c9 ^ (int) -5712102320934739512L;
                    break;
                case 212:
                    seed = 0x7ef4 ^ 0x7ec2;
                    break;
                case 213:
                    seed = 0x1ae6 ^ 0x1aed;
                    break;
                case 214:
                    seed = 0x5a4f ^ (int) -2930997918875755971L;
                    break;
                case 215:
                    seed = 0x2f1e ^ 0x2f04;
                    break;
                case 216:
                    seed = 0x73e1 ^ 0x73e9;
                    break;
                case 217:
                    seed = (int) 3282143883672163106L ^ 0x13d4;
                    break;
                case 218:
                    seed = 0x2fef ^ 0x2f2a;
                    break;
                case 219:
                    seed = (int) -7722133615164756993L ^ 0x6b73;
                    break;
                case 220:
                    seed = 0x3d45 ^ 0x3d24;
                    break;
                case 221:
                    seed = (int) -6714046306223885157L ^ 0x7407;
                    break;
                case 222:
                    seed = (int) 3456094667660095855L ^ 0x7146;
                    break;
                case 223:
                    seed = 0x307e ^ (int) 5647447987794751497L;
                    break;
                case 224:
                    seed = 0x18c4 ^ 0x18a2;
                    break;
                case 225:
                    seed = 0xc2b ^ (int) -3504885208379814689L;
                    break;
                case 226:
                    seed = 0x4d69 ^ (int) -8232404351591625280L;
                    break;
                case 227:
                    seed = 0xd86 ^ (int) 4982397947258866950L;
                    break;
                case 228:
                    seed = (int) 1543899863689728235L ^ 0x10c5;
                    break;
                case 229:
                    seed = 0x59d6 ^ 0x5944;
                    break;
                case 230:
                    seed = 0x73f7 ^ (int) -680803697109732389L;
                    break;
                case 231:
                    seed = 0x4279 ^ (int) 7524087617969734250L;
                    break;
                case 232:
                    seed = 0x4682 ^ (int) 2579242433795606088L;
                    break;
                case 233:
                    seed = 0x18c1 ^ (int) -4511214020270745436L;
                    break;
                case 234:
                    seed = 0x5da1 ^ 0x5d83;
                    break;
                case 235:
                    seed = (int) 1566741659411039413L ^ 0x4463;
                    break;
                case 236:
                    seed = 0x7b7 ^ 0x7ee;
                    break;
                case 237:
                    seed = 0x558b ^ 0x551e;
                    break;
                case 238:
                    seed = (int) 9057825043576288194L ^ 0x73f0;
                    break;
                case 239:
                    seed = (int) -5846258446218795060L ^ 0x6778;
                    break;
                case 240:
                    seed = 0x74b2 ^ (int) 623975537412437118L;
                    break;
                case 241:
                    seed = 0x31ba ^ 0x31ba;
                    break;
                case 242:
                    seed = 0x652e ^ 0x6511;
                    break;
                case 243:
                    seed = 0x3e8e ^ (int) -4160625091257811235L;
                    break;
                case 244:
                    seed = 0x15dd ^ (int) 6166023193812276699L;
                    break;
                case 245:
                    seed = (int) -366846707373172017L ^ 0x1acd;
                    break;
                case 246:
                    seed = (int) 1999693050250538912L ^ 0x2f7b;
                    break;
                case 247:
                    seed = (int) -2667480793135182358L ^ 0xd6f;
                    break;
                case 248:
                    seed = (int) 4829868299774854595L ^ 0x555;
                    break;
                case 249:
                    seed = (int) 6915708751781566036L ^ 0x16b3;
                    break;
                case 250:
                    seed = (int) -6355396264762247973L ^ 0x7480;
                    break;
                case 251:
                    seed = 0x133f ^ (int) 1269013761948128241L;
                    break;
                case 252:
                    seed = 0x1ac9 ^ 0x1aa3;
                    break;
                case 253:
                    seed = 0x2f80 ^ (int) 6632585912083558279L;
                    break;
                case 254:
                    seed = 0x7879 ^ (int) -8786883001712609087L;
                    break;
                default:
                    seed = 0x1e52 ^ (int) -1861829912923463972L;
                    break;
            }
            // n2 is subtracted from both running keys below.
            final int n2 = seed;
            // i0 is one masked part of a0 less the seed, raised by 256 when negative; for example,
            // a masked part of 5 with seed 20 gives -15, which becomes 241.
            int i0 = ((short) a0 & ((int) -457661273996234229L ^ 0x72f4)) - n2;
            if (i0 < 0) {
                i0 += 256;
            }
            // i2 takes a different masked part of a0, shifted right before the same seed
            // subtraction and wrap, so the two keys start from separate parts of a0.
            int i2 = (((short) a0 & ((int) -5798155774576274300L ^ 0xab7b)) >>> ((int) -1974732933709162399L ^ 0x1869))
                    - n2;
            if (i2 < 0) {
                i2 += 256;
            }
            // Positions where i3 modulo the constant is zero use i0, and all other positions use
            // i2; each key advances only on its own positions.
            for (int i3 = (int) -7972599984560242758L ^ 0x7fba; i3 < chars.length; i3++) {
                final int n3 = i3 % ((int) -3368952396859296281L ^ 0x35e5);
                final int n4 = i3;
                final char c0 = chars[n4];
                if (n3 == 0) {
                    chars[n4] = (char) (c0 ^ i0);
                    // After the XOR, i0 combines a right shift and a left shift of itself, is
                    // XORed with the character just written and is then masked. Because chars[i3]
                    // already holds the decoded value, each step depends on all earlier output at
                    // i0's positions, so one wrong character changes everything after it on that
                    // key.
                    i0 = ((i0 >>> (0x6615 ^ (int) 3240758785693738518L) | i0 << (0x5b30 ^ 0x5b35)) ^ chars[i3])
                            & (0x7095 ^ 0x706a);
                }
                else {
                    // Mirrors the i0 update with its own shift amounts and mask, and uses only the
                    // characters at i2's positions.
                    chars[n4] = (char) (c0 ^ i2);
                    i2 = ((i2 >>> (0xfff ^ 0xffc) | i2 << ((int) -1383791755001847092L ^ 0x22c9)) ^ chars[i3])
                            & (0x587a ^ (int) -5357113047603193723L);
                }
            }
            // toText, through call site slot 7, turns the decoded characters into the string that
            // is cached and returned.
            EntityDestroyHandler.decodedNames[index] = toText(new String(chars));
        }
        return EntityDestroyHandler.decodedNames[index];
    }
    
    /**
     * Slot 0 helper typed (Class, String) to Field. The first call links through Linkage.site with
     * bootstrapHandle, this class's lookup, a hex description and fieldSiteType; later calls reuse
     * the cached CallSite or rethrow the cached LinkageError.
     */
    private static Field fieldOf(final Class p0, final String p1) {
        Linkage linked = Linkage.cells.get(0);
        if (null == linked) {
            try {
                // Linkage.keep returns whichever entry reached slot 0 first, so two threads
                // linking at the same time both end up using the same site.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "59754e30714c4c5944444e397536464854303955457a2b32617653593453495351654768526c46504b784d2f395469696c73384243316d77386855456332685162654162706276344f6e5643752f414141433933516d4868645965377a7834754e5a3337467864684e45397536443372684e6f664e474332716c3874616e705662716b3270626e4a51693972742f3054416e51305a57626a4e71447333513837543744394944593549786f3d", fieldSiteType()), null);
            }
            catch (LinkageError a0) {
                // Failures are cached like successes; the next get rethrows this error instead of
                // trying the link again.
                linked = Linkage.keep(0, null, a0);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to equal the target type exactly; the
            // (Field) cast and the Class and String parameters make it (Class,String)Field, and
            // dropping the cast would throw WrongMethodTypeException.
            return (Field) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable a2) {
            // pass rethrows any Throwable from the target unchanged, checked ones included and
            // without wrapping; the outer throw only satisfies the compiler, since pass never
            // returns.
            throw Linkage.pass(a2);
        }
    }
    
    /**
     * Slot 1 holds the handle of O0O00OO000OO, found with findStatic and bootstrapType, so every
     * other helper links through the same bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (null == linked) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(EntityDestroyHandler.class, "O0O00OO000OO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException a0) {
                // failure turns the ReflectiveOperationException into a matching LinkageError, so
                // this slot holds either a handle or an error that get can rethrow.
                linked = Linkage.keep(1, null, Linkage.failure(a0));
            }
            catch (LinkageError a2) {
                linked = Linkage.keep(1, null, a2);
            }
        }
        // A cached error is rethrown here, inside the calling helper's linking try block, so the
        // helper catches it as a LinkageError and stores it in its own slot as well.
        return (MethodHandle) linked.get();
    }
    
    /**
     * Three Object parameters and an Object result, matching the declaration of O0O00OO000OO
     * exactly; if they differ, findStatic throws NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] a0 = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, a0);
    }
    
    /**
     * Linkage.site compares the bootstrapped target's type with this one, so it has to agree with
     * the parameter types and cast used by fieldOf's invokeExact.
     */
    private static MethodType fieldSiteType() {
        final Class<?>[] a0 = { Class.class, String.class };
        return MethodType.methodType(Field.class, a0);
    }
    
    /**
     * Slot 2 helper typed (int, int) to String, called during static initialization to produce the
     * Field name; it links once and caches failures in the same way as fieldOf.
     */
    private static String stringOf(final int p0, final int p1) {
        Linkage linked = Linkage.cells.get(2);
        if (null == linked) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "59754e30714c4c5944444e397536464854303872457a2f4a617653596e6c3174666250334e77427354585241746d7230352b466462554765336b5953596e316962756f4d6b2f2f6e4a485243752f414141433933516d4868645a656a3341517a6165726946416442656b395a3057503837673d3d", stringSiteType()), null);
            }
            catch (LinkageError a0) {
                linked = Linkage.keep(2, null, a0);
            }
        }
        try {
            // The (String) cast and the two int parameters give the exact (int,int)String type
            // that invokeExact requires.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable a2) {
            throw Linkage.pass(a2);
        }
    }
    
    /**
     * Integer.TYPE is primitive int, so the site type uses int rather than Integer and matches the
     * int arguments that stringOf passes.
     */
    private static MethodType stringSiteType() {
        final Class<?>[] a0 = { Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(String.class, a0);
    }
    
    /**
     * Slot 3 helper, called by accept(Object) with the handler and the packet; its site type
     * returns void.
     */
    private static void acceptPacket(final Object p0, final PacketPlayOutEntityDestroy p1) {
        Linkage linked = Linkage.cells.get(3);
        if (null == linked) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "59754e30714c4c5944444e397536464854303872457a2f4a617653596e6c3174666250334e7742735458527535546d6870396f655032695138426f33567a4e7659654d7536377248417a68746f2f41514653396f526e337750376234324677434e6f374452553551656b426b3479365575383855456e756c3142675661573961532b4d70734b58424647596e682b49554230463654316e52612f336e6c6c553d", acceptSiteType()), null);
            }
            catch (LinkageError a0) {
                linked = Linkage.keep(3, null, a0);
            }
        }
        // No cast is needed on this void call, because a statement call already has the symbolic
        // return type void that acceptSiteType declares.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable a2) {
            throw Linkage.pass(a2);
        }
    }
    
    /**
     * invokeExact in acceptPacket uses its declared parameter types, Object and
     * PacketPlayOutEntityDestroy, so this type has to list exactly those two.
     */
    private static MethodType acceptSiteType() {
        final Class<?>[] a0 = { Object.class, PacketPlayOutEntityDestroy.class };
        return MethodType.methodType(Void.TYPE, a0);
    }
    
    /**
     * Slot 4 helper with no arguments and no result, run by every constructor call.
     */
    private static void init() {
        Linkage linked = Linkage.cells.get(4);
        if (null == linked) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "59754e30714c4c5944444e397536464854303872457a2f4a616f75596e694953507547684f5646505647772f395469696c73384243316e68336a6c525431527350375956394a6a64447a7450735030674e69677964587a6b50495732776a734b4e2b6d6f", initSiteType()), null);
            }
            catch (LinkageError a0) {
                linked = Linkage.keep(4, null, a0);
            }
        }
        // Only the linking happens once; each construction invokes the linked target again.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable a2) {
            throw Linkage.pass(a2);
        }
    }
    
    /**
     * An empty parameter array gives the ()void type that init's invokeExact call needs.
     */
    private static MethodType initSiteType() {
        final Class<?>[] a0 = new Class<?>[0];
        return MethodType.methodType(Void.TYPE, a0);
    }
    
    /**
     * Slot 5 helper typed (Field, Object) to Object; accept passes ids_field and the packet, then
     * casts the result to int[].
     */
    private static Object readField(final Field p0, final Object p1) {
        Linkage linked = Linkage.cells.get(5);
        if (null == linked) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "59754e30714c4c5944444e397536464854303955457a2b32617653593453495351654768526c46504b784d2f395469696c73384243316d33394149436147684261636337714948355252466b734f6358546d7836545769704b4b47787767672b65763758487752736678684437447579746f454250474332766a6b44616e35416537317a694c3350477a776876664159426939555157586a4f62447333513837543744394944593549786f3d", readSiteType()), null);
            }
            catch (LinkageError a0) {
                linked = Linkage.keep(5, null, a0);
            }
        }
        try {
            // The (Object) cast fixes the symbolic return type as Object, which invokeExact
            // compares with the target's type.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable a2) {
            throw Linkage.pass(a2);
        }
    }
    
    /**
     * Has to stay (Field, Object)Object to match readField's parameters and its cast.
     */
    private static MethodType readSiteType() {
        final Class<?>[] a0 = { Field.class, Object.class };
        return MethodType.methodType(Object.class, a0);
    }
    
    /**
     * Slot 6 helper typed (Object) to char[]; O0000O00OOO0 passes it an encodedNames entry as an
     * Object.
     */
    private static char[] toChars(final Object p0) {
        Linkage linked = Linkage.cells.get(6);
        if (null == linked) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a65637370666e4344444e702f38494345326c3152487a6b50495732776a734b6572375348674279576c463935794f337463677350474b48786c35495731685162654162706276344f6d773334616c4f", charsSiteType()), null);
            }
            catch (LinkageError a0) {
                linked = Linkage.keep(6, null, a0);
            }
        }
        try {
            // The char[] cast sets the return type that invokeExact checks, and the Object
            // parameter does the same for the argument.
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable a2) {
            throw Linkage.pass(a2);
        }
    }
    
    /**
     * If the target's return type is not char[], Linkage.site throws WrongMethodTypeException at
     * link time, wrapped in BootstrapMethodError.
     */
    private static MethodType charsSiteType() {
        final Class<?>[] a0 = { Object.class };
        return MethodType.methodType(char[].class, a0);
    }
    
    /**
     * Slot 7 helper typed (Object) to String; its result is the value cached in decodedNames.
     */
    private static String toText(final Object p0) {
        Linkage linked = Linkage.cells.get(7);
        if (null == linked) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a65637370666e4344444e702f38494345326c3152487a6b50495732776a734b5a372f6c45784e7561454670787a756f67666c4664454b37384141414c336443596546316c36506342444e70367549554230463654316e52612f336e6c6c553d", textSiteType()), null);
            }
            catch (LinkageError a0) {
                linked = Linkage.keep(7, null, a0);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable a2) {
            throw Linkage.pass(a2);
        }
    }
    
    private static MethodType textSiteType() {
        final Class<?>[] a0 = { Object.class };
        return MethodType.methodType(String.class, a0);
    }
    
    /**
     * An argument that is not a packet fails the cast with ClassCastException before any call site
     * is touched; null passes the cast and goes on to the slot 3 target.
     */
    @Override
    public void accept(final Object a0) {
        acceptPacket(this, (PacketPlayOutEntityDestroy) a0);
    }
    
    /**
     * Per-slot link results for the eight call-site helpers: each Linkage holds either a linked
     * value or the LinkageError from linking, and cells keeps at most one entry per slot for the
     * life of the class.
     */
    private static final class Linkage
    {
        /**
         * Slots 0 to 7 belong to the helpers in order; any other index throws
         * IndexOutOfBoundsException. AtomicReferenceArray provides the compareAndSet that keep
         * relies on.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;
        
        /**
         * Only one of value and error is expected to matter; get checks error first, so an entry
         * with both set behaves as a failure.
         */
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet installs the new entry only if the slot is still null, and the stored
         * entry is returned, not the argument. When two threads link slot n together, the loser
         * drops its own result and both use the winner's. A failure that wins this race stays in
         * the slot permanently.
         */
        static Linkage keep(final int n, final Object o, final LinkageError error) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, error));
            return Linkage.cells.get(n);
        }
        
        /**
         * Throws the stored error on every call, so a failed link is never retried; otherwise
         * returns the stored value, which callers cast to CallSite or MethodHandle.
         */
        Object get() {
            if (null != this.error) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Calls the bootstrap handle with the array as its arguments, in the order lookup,
         * description, expected type, then checks the result; array[2] has to be that expected
         * MethodType.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object bootstrapped = methodHandle.invokeWithArguments(array);
                // A result that is not a CallSite, null included, becomes a ClassCastException,
                // which the catch below wraps in BootstrapMethodError.
                if (!(bootstrapped instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type has to equal the expected type exactly; being convertible is
                // not enough. WrongMethodTypeException is a RuntimeException, so it is wrapped as
                // well.
                if (!((CallSite) bootstrapped).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return bootstrapped;
            }
            catch (Error a0) {
                // Errors pass through unchanged, so LinkageErrors keep their own type, and other
                // Errors such as OutOfMemoryError escape without being cached, because the helpers
                // catch only LinkageError.
                throw a0;
            }
            catch (Throwable a2) {
                // Everything else, checked exceptions included, becomes BootstrapMethodError,
                // which is a LinkageError; that is why each helper needs to catch only
                // LinkageError.
                throw new BootstrapMethodError(a2);
            }
        }
        
        /**
         * Invokes a1 with the given arguments and passes the result through MethodHandles.identity
         * for the class in p1[2], which casts it to that class. a1 has to take at least two
         * parameters with MethodHandles.Lookup first; otherwise BootstrapMethodError is thrown
         * before the call.
         */
        static Object constant(final MethodHandle a1, final Object... p1) {
            try {
                if (a1.type().parameterCount() < 2 || a1.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // p1[2] has to be a Class; a result that is not an instance of it makes the cast
                // inside invoke throw ClassCastException, which is wrapped below in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) p1[2]).invoke(a1.invokeWithArguments(p1));
            }
            catch (Error a3) {
                throw a3;
            }
            catch (Throwable a2) {
                throw new BootstrapMethodError(a2);
            }
        }
        
        /**
         * Maps a reflective lookup failure to a LinkageError. An existing LinkageError cause is
         * returned as is; otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException each get their matching Error, any other kind gets
         * IncompatibleClassChangeError, and the message is kept.
         */
        static LinkageError failure(final ReflectiveOperationException a2) {
            if (a2.getCause() instanceof LinkageError) {
                return (LinkageError) a2.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(a2.getMessage());
            if (a2 instanceof IllegalAccessException) {
                error = new IllegalAccessError(a2.getMessage());
            }
            if (a2 instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(a2.getMessage());
            }
            if (a2 instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(a2.getMessage());
            }
            // The new error's cause is the exception's own cause when it has one, or else the
            // exception itself, so the underlying failure's stack stays reachable.
            error.initCause((null == a2.getCause()) ? a2 : a2.getCause());
            return error;
        }
        
        /**
         * Throws a0 as the inferred type T; erasure removes the cast, so a checked exception
         * leaves without wrapping and without a throws clause on the caller. The RuntimeException
         * return type lets callers write throw pass(x), though the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable a0) throws T {
            throw (T) a0;
        }
    }
}
