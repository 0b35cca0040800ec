/*
 * Iterates the elements of a ReadOnlyList by walking a BsonBinaryReader opened from it. hasNext
 * peeks the next element type and caches it, and next clears that cache, consumes the element name
 * and returns the value. Every reader operation and string lookup runs through a small static
 * helper that lazily links a call site through the bootstrap method and keeps it in one numbered
 * slot of Linkage.cells. The bootstrap rebuilds a handle descriptor from its text argument and
 * binds a ConstantCallSite to the resolved method handle. A linkage failure is stored in its slot
 * and rethrown on each later call.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Iterator over the values of a ReadOnlyList. One instance owns its own reader, so two iterators
 * over the same list advance independently. Calls must be made from one thread at a time, because
 * the peeked type is plain mutable state.
 */
public class BsonIterator implements Iterator
{
    /**
     * Encoded source strings, indexed by the same slot number that decodeString computes for
     * DECODED_STRINGS. The static block fills this table.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Reader opened from outer in the constructor and advanced only by readType, readName and
     * readValue.
     */
    private final BsonBinaryReader reader;
    /**
     * Element type already read by hasNext but not yet consumed by next. Null means nothing has
     * been peeked, so the next hasNext reads a fresh type from the reader.
     */
    private BsonType cachedBsonType;
    /**
     * List being iterated; it is also passed as the first argument of readValue, so values are
     * built in its context.
     */
    final ReadOnlyList outer;
    /**
     * Per-slot cache of decoded strings; a null entry means that slot has not been decoded yet.
     */
    private static final String[] DECODED_STRINGS = new String[0x4D52 ^ 0x4D53];
    
    static {
        // Builds the encoded-string table with a computed size and assigns only the one entry
        // shown; any other slots stay null.
        final String[] value = new String[(int) -2417204647841218261L ^ 0x412A];
        value[0x5AAD ^ 0x5AAD] = "";
        ENCODED_STRINGS = value;
    }
    
    // Resolves a static, virtual or special method handle depending on the kind code in o.
    public static Object lookupHandle(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6) throws IllegalAccessException, NoSuchMethodException {
        // The kind code in o is compared against two computed constants: the first selects
        // findStatic, the second findVirtual, and any other value falls through to findSpecial.
        // Only findSpecial uses o6, as the special caller class. o2 must be a
        // MethodHandles.Lookup, o3 the owner class, o4 the method name and o5 its MethodType. A
        // lookup failure surfaces as the declared checked exception.
        return (((int)o == ((int) -5440514556507962823L ^ 0x42a1)) ? ((MethodHandles.Lookup)o2).findStatic((Class)o3, (String)o4, (MethodType)o5) : (((int)o == (0x360d ^ 0xbe6)) ? ((MethodHandles.Lookup)o2).findVirtual((Class<?>)o3, (String)o4, (MethodType)o5) : ((MethodHandles.Lookup)o2).findSpecial((Class<?>)o3, (String)o4, (MethodType)o5, (Class<?>)o6)));
    }
    
    /**
     * Idempotent peek: it reads from the reader only when no type is cached, so calling hasNext
     * repeatedly without next never skips an element.
     */
    @Override
    public boolean hasNext() {
        if (this.cachedBsonType == null) {
            // Reads only the element type byte. The name and value stay unread until next consumes
            // them, so the cached type and the reader position stay in step.
            this.cachedBsonType = readType(this.reader);
        }
        // The answer depends only on whether the peeked type is END_OF_DOCUMENT. The two branches
        // yield the boolean forms of two computed constants. Once the end marker is cached it
        // stays cached, so later calls return the same result without touching the reader.
        return this.cachedBsonType != BsonType.END_OF_DOCUMENT ? ((int) -2452265479490741529L ^ 0x5ae6) != 0 : ((int) -974852156219709411L ^ 0x281d) != 0;
    }
    
    /**
     * Resolves a method handle from the descriptor array built by bootstrap. The array holds, by
     * role, the kind code as decimal text, the lookup, the owner class name, the method name, a
     * method descriptor string, a class name whose loader resolves that descriptor, a
     * special-caller class name, and the MethodType the call site expects. asType adapts the found
     * handle to that expected type and throws WrongMethodTypeException if no conversion exists.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Integer.parseInt throws NumberFormatException on a malformed kind code, and
            // Class.forName throws ClassNotFoundException for an unknown name. Both leave this
            // method unchanged and are wrapped by Linkage.site.
            return ((MethodHandle) lookupHandle(Integer.parseInt((String)array[(int) -8415040873712039357L ^ 0x4a40]), array[0x6336 ^ (int) -6662290640342064334L], Class.forName((String)array[0x43DB ^ 0x43DB]), array[(int) -8936144827624435474L ^ 0x50ef], MethodType.fromMethodDescriptorString((String)array[(int) -7416595173645203522L ^ 0x47bc], Class.forName(array[0x4310 ^ 0x4314].toString()).getClassLoader()), Class.forName(array[0x6f8f ^ (int) -6209861302232256629L].toString()))).asType((MethodType)array[0x4dd3 ^ (int) 5675249246677257686L]);
        }
        catch (Throwable t) {
            // Rethrows unchanged. Precise rethrow lets this compile, because the try body only
            // throws the checked exceptions this method declares.
            throw t;
        }
    }
    
    /**
     * Wraps a resolved handle in a ConstantCallSite, so each call site is bound once and its
     * target never changes afterwards.
     */
    public static Object toCallSite(final Object o) {
        // The cast fails with ClassCastException if o is not a MethodHandle; Linkage.site turns
        // that into a BootstrapMethodError.
        return new ConstantCallSite((MethodHandle)o);
    }
    
    // Bootstrap: decodes the linkage descriptor in o2 and binds a constant call site to the resolved handle.
    public static Object bootstrap(final Object o, final Object o2, final Object o3) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // o2 carries the descriptor in an encoded character form; the steps below turn it back
        // into text before it is split into descriptor fields.
        final StringBuilder sb = new StringBuilder();
        // Walks o2 two positions at a time and parses each chunk as an integer in a computed
        // radix, appending it as one char. Math.min cuts the last chunk at the string end, so an
        // odd-length input does not overrun. A chunk that is not a valid number throws
        // NumberFormatException.
        for (int i = (int) 4488759261232384460L ^ 0x49cc; i < ((String)o2).length(); i += 2) {
            sb.append((char)Integer.parseInt(((String)o2).substring(i, Math.min(i + (0x220f ^ (int) 7767487894284935693L), ((String)o2).length())), 0x62f2 ^ (int) -4023437930243530014L));
        }
        // The rebuilt text must be valid Base64; otherwise the decoder throws
        // IllegalArgumentException, which Linkage.site reports as a BootstrapMethodError.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        // Key buffer of computed length; its bytes are whatever the new array holds, since nothing
        // here writes into it.
        final byte[] array2 = new byte[(int) 3283453264581914081L ^ 0x6df1];
        for (int j = 0x32AA ^ 0x32AA; j < decode.length; ++j) {
            // Each byte is XORed with the key byte at j modulo the key length, so the key repeats
            // over inputs longer than itself. For example, with a 4-byte key, byte 9 uses key byte
            // 1.
            array[j] = (byte)(decode[j] ^ array2[j % array2.length]);
        }
        // Descriptor array in the layout resolveHandle reads: leading text fields copied from the
        // decoded string, followed by slots for the lookup and the expected type.
        final Object[] array3 = new Object[0x73ca ^ 0x73cc];
        // Splits the decoded text with a limit and copies the leading pieces into the descriptor
        // array. If the split yields fewer pieces than are copied, arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(new String(array).split("", 0x4d0c ^ 0x4d08), 0x7435 ^ 0x7435, array3, 0x0FCF ^ 0x0FCF, 0x197d ^ (int) 4477888681826326905L);
        // Stores the caller's Lookup, so the target is resolved with the access rights of the
        // class that linked the site.
        array3[0x29b6 ^ 0x29b2] = o;
        // Stores the requested call-site type; resolveHandle adapts to it and Linkage.site later
        // checks that the bound target has exactly this type.
        array3[(int) -8015407391023553302L ^ 0x24ef] = o3;
        return toCallSite(resolveHandle(array3));
    }
    
    /**
     * Consumes one element: the cached type is dropped, the name is read and discarded, and the
     * value is read and returned.
     */
    @Override
    public Object next() {
        // Goes through the hasMore call site with this iterator rather than reading the cache
        // directly, so the end check and the peek happen as hasMore's target defines them.
        if (!hasMore(this)) {
            throw new NoSuchElementException();
        }
        // Cleared before the reads below, so even if reading the name or value throws, the next
        // hasNext reads a fresh type instead of reusing a consumed one.
        this.cachedBsonType = null;
        // The element name must be consumed before the value so that the reader sits at the value;
        // the returned name is not used.
        readName(this.reader);
        // Builds the value from the reader in the context of the outer list.
        return readValue(this.outer, this.reader);
    }
    
    // Decodes and caches an encoded string; the key is derived from the first char and n2.
    private static String decodeString(final int n, final int n2) {
        // Slot index from the first argument: XOR with a computed key, then masked. The same index
        // selects both the encoded source and the cache entry.
        final int n3 = (n ^ (0xb5e5 ^ (int) 5842896332934640648L)) & (0x83d7 ^ (int) 5419714588239232040L);
        // The first call for a slot decodes and stores the string; later calls return the cached
        // string without decoding again. Writes are not locked, so two threads missing the same
        // slot both decode it and the later write wins.
        if (BsonIterator.DECODED_STRINGS[n3] == null) {
            // Works on a char copy obtained through the toChars call site, so the XOR steps below
            // change only this buffer.
            final char[] chars = toChars(BsonIterator.ENCODED_STRINGS[n3]);
            int n4 = 0;
            // The base offset n4 is picked by the low bits of one char of the encoded text: 255
            // explicit cases plus a default, so every masked value yields some offset.
            switch (chars[(int) 3051999199282343473L ^ 0x2e31] & (0x3981 ^ (int) 5928286063805086078L)) {
                case 0: {
                    n4 = (int) -1287494422107231336L ^ 0x6b74;
                    break;
                }
                case 1: {
                    n4 = 0xdec ^ (int) -5270303297465479752L;
                    break;
                }
                case 2: {
                    n4 = 0x378e ^ 0x3750;
                    break;
                }
                case 3: {
                    n4 = 0x4bc9 ^ 0x4bab;
                    break;
                }
                case 4: {
                    n4 = 0x19dd ^ (int) 3989679251073800486L;
                    break;
                }
                case 5: {
                    n4 = (int) -5394293385483756919L ^ 0x5a14;
                    break;
                }
                case 6: {
                    n4 = (int) 1375049379135627919L ^ 0x2293;
                    break;
                }
                case 7: {
                    n4 = (int) -4171918797956958574L ^ 0x3619;
                    break;
                }
                case 8: {
                    n4 = 0x36c6 ^ 0x3661;
                    break;
                }
                case 9: {
                    n4 = 0x560a ^ (int) 5162141907689690709L;
                    break;
                }
                case 10: {
                    n4 = 0x142c ^ (int) -969666292447439643L;
                    break;
                }
                case 11: {
                    n4 = 0xf04 ^ (int) -8031921840924389415L;
                    break;
                }
                case 12: {
                    n4 = 0x2e0d ^ (int) 2242036953589493261L;
                    break;
                }
                case 13: {
                    n4 = 0x62be ^ 0x626f;
                    break;
                }
                case 14: {
                    n4 = (int) -7025519207135557613L ^ 0x48e7;
                    break;
                }
                case 15: {
                    n4 = (int) 356408961886330929L ^ 0x20fd;
                    break;
                }
                case 16: {
                    n4 = 0x736a ^ (int) 7396395208012755746L;
                    break;
                }
                case 17: {
                    n4 = 0x4f91 ^ 0x4f4a;
                    break;
                }
                case 18: {
                    n4 = 0x54ce ^ (int) -1949307878368062375L;
                    break;
                }
                case 19: {
                    n4 = 0x46fa ^ 0x4661;
                    break;
                }
                case 20: {
                    n4 = 0x41ea ^ 0x4103;
                    break;
                }
                case 21: {
                    n4 = 0x602f ^ (int) -5049543606243663624L;
                    break;
                }
                case 22: {
                    n4 = (int) -3794189399369972167L ^ 0x63c;
                    break;
                }
                case 23: {
                    n4 = (int) -1444490079664839639L ^ 0x647f;
                    break;
                }
                case 24: {
                    n4 = (int) 8428187072820425354L ^ 0x32c6;
                    break;
                }
                case 25: {
                    n4 = (int) 2082393431514030974L ^ 0x238f;
                    break;
                }
                case 26: {
                    n4 = 0x65 ^ (int) 3525675448547672309L;
                    break;
                }
                case 27: {
                    n4 = (int) 7769469355972129187L ^ 0x7149;
                    break;
                }
                case 28: {
                    n4 = (int) 7051729730390745539L ^ 0x61ac;
                    break;
                }
                case 29: {
                    n4 = 0x15ea ^ (int) -8684778065579993849L;
                    break;
                }
                case 30: {
                    n4 = 0xfde ^ 0xffa;
                    break;
                }
                case 31: {
                    n4 = 0x51f4 ^ (int) -2241833290535251610L;
                    break;
                }
                case 32: {
                    n4 = 0x3bba ^ (int) -2578866950574687236L;
                    break;
                }
                case 33: {
                    n4 = 0x9e5 ^ 0x970;
                    break;
                }
                case 34: {
                    n4 = 0x328e ^ 0x3252;
                    break;
                }
                case 35: {
                    n4 = (int) 6869128860793854185L ^ 0x5889;
                    break;
                }
                case 36: {
                    n4 = 0x4ead ^ (int) 2444723405249859221L;
                    break;
                }
                case 37: {
                    n4 = 0x3738 ^ 0x3794;
                    break;
                }
                case 38: {
                    n4 = (int) 3670558821589202690L ^ 0x3784;
                    break;
                }
                case 39: {
                    n4 = 0x3ef5 ^ 0x3ec7;
                    break;
                }
                case 40: {
                    n4 = 0x3f3 ^ 0x318;
                    break;
                }
                case 41: {
                    n4 = (int) -2902136236862834454L ^ 0x7892;
                    break;
                }
                case 42: {
                    n4 = (int) -6660887341382470707L ^ 0x738a;
                    break;
                }
                case 43: {
                    n4 = 0x3125 ^ (int) 212101939096203554L;
                    break;
                }
                case 44: {
                    n4 = 0x234f ^ (int) -3787245008482983142L;
                    break;
                }
                case 45: {
                    n4 = 0x61bc ^ (int) -6113487110897901138L;
                    break;
                }
                case 46: {
                    n4 = (int) -6650616743137872875L ^ 0x7436;
                    break;
                }
                case 47: {
                    n4 = 0x2739 ^ 0x27f8;
                    break;
                }
                case 48: {
                    n4 = (int) 4995182488646079799L ^ 0x5545;
                    break;
                }
                case 49: {
                    n4 = (int) 5113908669041350777L ^ 0x185c;
                    break;
                }
                case 50: {
                    n4 = (int) -8561212427704724736L ^ 0x1339;
                    break;
                }
                case 51: {
                    n4 = (int) -1539842158977076388L ^ 0x33fd;
                    break;
                }
                case 52: {
                    n4 = 0x58ce ^ (int) -691914030180181940L;
                    break;
                }
                case 53: {
                    n4 = 0x35bc ^ 0x35c2;
                    break;
                }
                case 54: {
                    n4 = 0x4317 ^ 0x4345;
                    break;
                }
                case 55: {
                    n4 = 0x7da5 ^ (int) -2020913474342715950L;
                    break;
                }
                case 56: {
                    n4 = 0x470f ^ 0x4726;
                    break;
                }
                case 57: {
                    n4 = (int) -9027416189789272751L ^ 0x545;
                    break;
                }
                case 58: {
                    n4 = 0x2ebd ^ 0x2e27;
                    break;
                }
                case 59: {
                    n4 = 0x13c4 ^ (int) 4323796267541992241L;
                    break;
                }
                case 60: {
                    n4 = 0x3159 ^ (int) 3223491062953685488L;
                    break;
                }
                case 61: {
                    n4 = (int) -9186488408199910965L ^ 0x29ec;
                    break;
                }
                case 62: {
                    n4 = (int) -2611870497184388421L ^ 0x6add;
                    break;
                }
                case 63: {
                    n4 = 0x20a2 ^ (int) 4777903984381796601L;
                    break;
                }
                case 64: {
                    n4 = 0x4e44 ^ 0x4edb;
                    break;
                }
                case 65: {
                    n4 = (int) -4903455305897060627L ^ 0x5664;
                    break;
                }
                case 66: {
                    n4 = 0x1d66 ^ 0x1d69;
                    break;
                }
                case 67: {
                    n4 = 0x67f ^ (int) -5066753170831571291L;
                    break;
                }
                case 68: {
                    n4 = (int) 2128454305768818190L ^ 0x4674;
                    break;
                }
                case 69: {
                    n4 = (int) -3886336355042558257L ^ 0x7e01;
                    break;
                }
                case 70: {
                    n4 = (int) 6131094655745402955L ^ 0x2812;
                    break;
                }
                case 71: {
                    n4 = (int) 2875151348184147194L ^ 0x64d7;
                    break;
                }
                case 72: {
                    n4 = 0x88f ^ 0x8ea;
                    break;
                }
                case 73: {
                    n4 = (int) -1882581090363761481L ^ 0x1c68;
                    break;
                }
                case 74: {
                    n4 = 0x59a ^ (int) -2283585870210529993L;
                    break;
                }
                case 75: {
                    n4 = 0xa27 ^ 0xa4e;
                    break;
                }
                case 76: {
                    n4 = (int) -4236242087902684307L ^ 0x5bc7;
                    break;
                }
                case 77: {
                    n4 = 0x18f4 ^ 0x185a;
                    break;
                }
                case 78: {
                    n4 = 0x18d ^ (int) -977073573434752610L;
                    break;
                }
                case 79: {
                    n4 = 0x6b6a ^ (int) -1375948981510575195L;
                    break;
                }
                case 80: {
                    n4 = 0x646 ^ 0x64e;
                    break;
                }
                case 81: {
                    n4 = 0x493 ^ 0x4a9;
                    break;
                }
                case 82: {
                    n4 = (int) 2986575658974447296L ^ 0x689;
                    break;
                }
                case 83: {
                    n4 = (int) 6347624993886587675L ^ 0x4b18;
                    break;
                }
                case 84: {
                    n4 = (int) 8001567533222076216L ^ 0x1f23;
                    break;
                }
                case 85: {
                    n4 = 0x46a9 ^ 0x4615;
                    break;
                }
                case 86: {
                    n4 = 0x74e7 ^ (int) 5736019469092811810L;
                    break;
                }
                case 87: {
                    n4 = (int) -8239505135122754827L ^ 0x52bf;
                    break;
                }
                case 88: {
                    n4 = 0x133b ^ (int) -4946208007361916012L;
                    break;
                }
                case 89: {
                    n4 = 0x5ab3 ^ (int) -4193645452664481041L;
                    break;
                }
                case 90: {
                    n4 = 0x3401 ^ (int) -241099019953097620L;
                    break;
                }
                case 91: {
                    n4 = (int) -8120021421280693009L ^ 0x74e3;
                    break;
                }
                case 92: {
                    n4 = (int) -5739895423674347852L ^ 0xe1f;
                    break;
                }
                case 93: {
                    n4 = (int) 9011719643395538961L ^ 0x40f6;
                    break;
                }
                case 94: {
                    n4 = 0x5a26 ^ 0x5a86;
                    break;
                }
                case 95: {
                    n4 = 0x65e4 ^ (int) 1003180695352272337L;
                    break;
                }
                case 96: {
                    n4 = 0x3bc2 ^ 0x3b66;
                    break;
                }
                case 97: {
                    n4 = (int) -7826860581586970589L ^ 0x5833;
                    break;
                }
                case 98: {
                    n4 = (int) -6207414854500727087L ^ 0x4612;
                    break;
                }
                case 99: {
                    n4 = 0x58b ^ (int) -7507077962634623737L;
                    break;
                }
                case 100: {
                    n4 = (int) 5632468559205503604L ^ 0x1297;
                    break;
                }
                case 101: {
                    n4 = 0x75e6 ^ 0x75fc;
                    break;
                }
                case 102: {
                    n4 = (int) -7355774347924964755L ^ 0x7a70;
                    break;
                }
                case 103: {
                    n4 = 0xc93 ^ (int) -5771700085997957953L;
                    break;
                }
                case 104: {
                    n4 = 0x73ed ^ 0x7359;
                    break;
                }
                case 105: {
                    n4 = (int) -3232406775110033869L ^ 0x1ec1;
                    break;
                }
                case 106: {
                    n4 = 0x59a7 ^ (int) 9077292365097490842L;
                    break;
                }
                case 107: {
                    n4 = 0x2573 ^ 0x2558;
                    break;
                }
                case 108: {
                    n4 = 0xcad ^ (int) 1050436244825181278L;
                    break;
                }
                case 109: {
                    n4 = 0x3432 ^ (int) -8537945400156343094L;
                    break;
                }
                case 110: {
                    n4 = (int) -4634440428744058809L ^ 0x5824;
                    break;
                }
                case 111: {
                    n4 = (int) 2212786512611775297L ^ 0x138a;
                    break;
                }
                case 112: {
                    n4 = (int) 664124930350141702L ^ 0x5124;
                    break;
                }
                case 113: {
                    n4 = 0x2c8c ^ 0x2cd4;
                    break;
                }
                case 114: {
                    n4 = 0x2a2c ^ (int) -3811302387323229604L;
                    break;
                }
                case 115: {
                    n4 = 0x7380 ^ 0x737f;
                    break;
                }
                case 116: {
                    n4 = (int) -6844515872099253938L ^ 0x4156;
                    break;
                }
                case 117: {
                    n4 = 0x460b ^ 0x4655;
                    break;
                }
                case 118: {
                    n4 = (int) 869299873176909229L ^ 0x7505;
                    break;
                }
                case 119: {
                    n4 = 0x43f0 ^ 0x4384;
                    break;
                }
                case 120: {
                    n4 = 0x4b85 ^ (int) -7732136074306106602L;
                    break;
                }
                case 121: {
                    n4 = 0x7bd7 ^ (int) 4622370827613010709L;
                    break;
                }
                case 122: {
                    n4 = 0x492d ^ 0x49d1;
                    break;
                }
                case 123: {
                    n4 = 0x104a ^ (int) -1306951822254010215L;
                    break;
                }
                case 124: {
                    n4 = (int) 7238198080598704131L ^ 0xb4;
                    break;
                }
                case 125: {
                    n4 = (int) 3367861758633967962L ^ 0x125;
                    break;
                }
                case 126: {
                    n4 = 0x6473 ^ (int) 8872148410459776214L;
                    break;
                }
                case 127: {
                    n4 = 0x5034 ^ (int) -6397362793938399031L;
                    break;
                }
                case 128: {
                    n4 = 0x6454 ^ (int) -5482916762871634854L;
                    break;
                }
                case 129: {
                    n4 = 0x73a3 ^ 0x73e7;
                    break;
                }
                case 130: {
                    n4 = (int) 2838583408215483808L ^ 0x655a;
                    break;
                }
                case 131: {
                    n4 = 0x29c6 ^ (int) 3049609204600940983L;
                    break;
                }
                case 132: {
                    n4 = (int) 913878799030963722L ^ 0x4e76;
                    break;
                }
                case 133: {
                    n4 = 0x543b ^ 0x545f;
                    break;
                }
                case 134: {
                    n4 = 0xf24 ^ 0xf9d;
                    break;
                }
                case 135: {
                    n4 = 0x1490 ^ 0x14f7;
                    break;
                }
                case 136: {
                    n4 = 0xa83 ^ (int) 9128326566667881010L;
                    break;
                }
                case 137: {
                    n4 = (int) -4817095706986673250L ^ 0xbf6;
                    break;
                }
                case 138: {
                    n4 = (int) -4859635232044720380L ^ 0x5f8a;
                    break;
                }
                case 139: {
                    n4 = (int) -8267133388427605044L ^ 0x4be2;
                    break;
                }
                case 140: {
                    n4 = 0x46a1 ^ (int) 5975286651134428691L;
                    break;
                }
                case 141: {
                    n4 = (int) -6999828173059761838L ^ 0x5959;
                    break;
                }
                case 142: {
                    n4 = 0x2337 ^ (int) 2658943166949893025L;
                    break;
                }
                case 143: {
                    n4 = 0x2b07 ^ (int) -7250471314719233187L;
                    break;
                }
                case 144: {
                    n4 = (int) -3239612226983632L ^ 0x29c7;
                    break;
                }
                case 145: {
                    n4 = 0x2f58 ^ 0x2f8c;
                    break;
                }
                case 146: {
                    n4 = (int) -985582573662994620L ^ 0x7f01;
                    break;
                }
                case 147: {
                    n4 = 0x1169 ^ (int) -6604757758115835423L;
                    break;
                }
                case 148: {
                    n4 = 0x586a ^ 0x5893;
                    break;
                }
                case 149: {
                    n4 = (int) 8374608257745965273L ^ 0x50aa;
                    break;
                }
                case 150: {
                    n4 = (int) 1573881776252665406L ^ 0x3e38;
                    break;
                }
                case 151: {
                    n4 = 0x32c8 ^ (int) -7932191012389113298L;
                    break;
                }
                case 152: {
                    n4 = 0x6ad ^ 0x616;
                    break;
                }
                case 153: {
                    n4 = 0x6811 ^ 0x685a;
                    break;
                }
                case 154: {
                    n4 = (int) -3190787051658131072L ^ 0x4964;
                    break;
                }
                case 155: {
                    n4 = 0x3a1 ^ 0x34e;
                    break;
                }
                case 156: {
                    n4 = 0x2554 ^ 0x2560;
                    break;
                }
                case 157: {
                    n4 = 0x2857 ^ 0x2856;
                    break;
                }
                case 158: {
                    n4 = 0x20ec ^ (int) -6809776664780726144L;
                    break;
                }
                case 159: {
                    n4 = (int) 3190996177910782393L ^ 0x596b;
                    break;
                }
                case 160: {
                    n4 = 0x55c8 ^ 0x5520;
                    break;
                }
                case 161: {
                    n4 = 0x5680 ^ 0x5622;
                    break;
                }
                case 162: {
                    n4 = (int) -3245791031370680258L ^ 0x7828;
                    break;
                }
                case 163: {
                    n4 = 0x3d1b ^ 0x3dab;
                    break;
                }
                case 164: {
                    n4 = 0x6e05 ^ 0x6e85;
                    break;
                }
                case 165: {
                    n4 = (int) 8067377298464061251L ^ 0x379a;
                    break;
                }
                case 166: {
                    n4 = 0x22ce ^ 0x2281;
                    break;
                }
                case 167: {
                    n4 = 0x7093 ^ (int) -2345637775291682779L;
                    break;
                }
                case 168: {
                    n4 = 0x4380 ^ 0x437e;
                    break;
                }
                case 169: {
                    n4 = 0x453c ^ 0x4507;
                    break;
                }
                case 170: {
                    n4 = 0x2e42 ^ 0x2e03;
                    break;
                }
                case 171: {
                    n4 = (int) 3903880514762730610L ^ 0x6c42;
                    break;
                }
                case 172: {
                    n4 = 0x2b8b ^ (int) 2934362080859401036L;
                    break;
                }
                case 173: {
                    n4 = 0x2e02 ^ (int) 1931148589136883431L;
                    break;
                }
                case 174: {
                    n4 = 0x2c3a ^ 0x2c38;
                    break;
                }
                case 175: {
                    n4 = 0x37e5 ^ (int) -1100076265651554525L;
                    break;
                }
                case 176: {
                    n4 = 0x41e ^ (int) 9064017566078338097L;
                    break;
                }
                case 177: {
                    n4 = (int) 12057128546096397L ^ 0x558a;
                    break;
                }
                case 178: {
                    n4 = (int) -1509345610547824365L ^ 0x79d9;
                    break;
                }
                case 179: {
                    n4 = 0x3bf3 ^ (int) 2143213655938841598L;
                    break;
                }
                case 180: {
                    n4 = 0x1506 ^ (int) 8753739761291629983L;
                    break;
                }
                case 181: {
                    n4 = 0x52a7 ^ (int) -3681310237127585210L;
                    break;
                }
                case 182: {
                    n4 = 0x6d3a ^ (int) -6841770902665794176L;
                    break;
                }
                case 183: {
                    n4 = (int) -8831270251766201503L ^ 0x43e2;
                    break;
                }
                case 184: {
                    n4 = (int) -6800903030418932170L ^ 0x7e28;
                    break;
                }
                case 185: {
                    n4 = 0x5a5e ^ 0x5a4f;
                    break;
                }
                case 186: {
                    n4 = 0x7d5 ^ 0x7a3;
                    break;
                }
                case 187: {
                    n4 = (int) -238748680704722223L ^ 0x7af7;
                    break;
                }
                case 188: {
                    n4 = 0x3281 ^ (int) 1494348903305196084L;
                    break;
                }
                case 189: {
                    n4 = (int) 4764355351132775493L ^ 0x2430;
                    break;
                }
                case 190: {
                    n4 = 0x16dc ^ (int) 6711740192253810373L;
                    break;
                }
                case 191: {
                    n4 = 0x2b88 ^ (int) -5953200627923276894L;
                    break;
                }
                case 192: {
                    n4 = 0x43e1 ^ 0x43d6;
                    break;
                }
                case 193: {
                    n4 = 0x3a75 ^ 0x3a0e;
                    break;
                }
                case 194: {
                    n4 = (int) 3088385698357599779L ^ 0x5e36;
                    break;
                }
                case 195: {
                    n4 = 0x45f8 ^ (int) 2783525122936423876L;
                    break;
                }
                case 196: {
                    n4 = 0x5eae ^ (int) -5785481029733032394L;
                    break;
                }
                case 197: {
                    n4 = 0xa09 ^ (int) -7125895079629157772L;
                    break;
                }
                case 198: {
                    n4 = (int) -2378981285742743848L ^ 0x6e18;
                    break;
                }
                case 199: {
                    n4 = 0x52d ^ (int) -3903082179126622946L;
                    break;
                }
                case 200: {
                    n4 = (int) -2875844766359060998L ^ 0x7d70;
                    break;
                }
                case 201: {
                    n4 = (int) -6405675801924054172L ^ 0x530e;
                    break;
                }
                case 202: {
                    n4 = (int) 8423526586627657517L ^ 0xfa0;
                    break;
                }
                case 203: {
                    n4 = 0x5abf ^ 0x5a00;
                    break;
                }
                case 204: {
                    n4 = (int) -6140234066978397508L ^ 0x222d;
                    break;
                }
                case 205: {
                    n4 = 0x15f2 ^ (int) -4568026202689759823L;
                    break;
                }
                case 206: {
                    n4 = 0x44d1 ^ 0x44c6;
                    break;
                }
                case 207: {
                    n4 = 0x506a ^ (int) 2340956643191181429L;
                    break;
                }
                case 208: {
                    n4 = (int) -7007560445632443468L ^ 0xb85;
                    break;
                }
                case 209: {
                    n4 = 0x71c ^ 0x7a2;
                    break;
                }
                case 210: {
                    n4 = (int) 9187637973376584173L ^ 0x49e7;
                    break;
                }
                case 211: {
                    n4 = 0x7718 ^ (int) 64015989330704315L;
                    break;
                }
                case 212: {
                    n4 = 0x685f ^ 0x680e;
                    break;
                }
                case 213: {
                    n4 = (int) 3081764404975380770L ^ 0x297f;
                    break;
                }
                case 214: {
                    n4 = 0x5861 ^ 0x58c7;
                    break;
                }
                case 215: {
                    n4 = 0x91d ^ (int) 6962049249882147203L;
                    break;
                }
                case 216: {
                    n4 = 0x776c ^ 0x77e3;
                    break;
                }
                case 217: {
                    n4 = 0x6875 ^ (int) 94269232157583416L;
                    break;
                }
                case 218: {
                    n4 = 0x53a3 ^ 0x539d;
                    break;
                }
                case 219: {
                    n4 = 0x72f2 ^ 0x7227;
                    break;
                }
                case 220: {
                    n4 = (int) 8874409474517925760L ^ 0x7f38;
                    break;
                }
                case 221: {
                    n4 = 0x6e9f ^ 0x6e9b;
                    break;
                }
                case 222: {
                    n4 = 0xf1f ^ 0xf5d;
                    break;
                }
                case 223: {
                    n4 = 0x60da ^ (int) -3801338411088846694L;
                    break;
                }
                case 224: {
                    n4 = (int) -371745512711226636L ^ 0x7a24;
                    break;
                }
                case 225: {
                    n4 = 0x4129 ^ 0x417a;
                    break;
                }
                case 226: {
                    n4 = (int) 3310895940939836729L ^ 0x6d30;
                    break;
                }
                case 227: {
                    n4 = (int) 2423314530877582433L ^ 0x2c8f;
                    break;
                }
                case 228: {
                    n4 = (int) -1829198134387905343L ^ 0x6c21;
                    break;
                }
                case 229: {
                    n4 = (int) 3209032828645827287L ^ 0x6287;
                    break;
                }
                case 230: {
                    n4 = 0x37a ^ 0x3fe;
                    break;
                }
                case 231: {
                    n4 = (int) 5550420132502700819L ^ 0x3cb;
                    break;
                }
                case 232: {
                    n4 = 0x3aff ^ 0x3a29;
                    break;
                }
                case 233: {
                    n4 = 0x1961 ^ 0x1900;
                    break;
                }
                case 234: {
                    n4 = 0x1e49 ^ (int) 7378935517414432477L;
                    break;
                }
                case 235: {
                    n4 = 0x691b ^ (int) -617904420750857948L;
                    break;
                }
                case 236: {
                    n4 = 0x46e2 ^ (int) 7019607966336698050L;
                    break;
                }
                case 237: {
                    n4 = (int) -5195921666558887750L ^ 0x7807;
                    break;
                }
                case 238: {
                    n4 = (int) 4888192199012915253L ^ 0x18c3;
                    break;
                }
                case 239: {
                    n4 = 0x7938 ^ 0x7956;
                    break;
                }
                case 240: {
                    n4 = 0xdf8 ^ 0xd3c;
                    break;
                }
                case 241: {
                    n4 = (int) -7097988198910913659L ^ 0x1304;
                    break;
                }
                case 242: {
                    n4 = 0x9bf ^ 0x90c;
                    break;
                }
                case 243: {
                    n4 = (int) 6888577567926793389L ^ 0x349b;
                    break;
                }
                case 244: {
                    n4 = 0x262c ^ (int) -7193052635673385247L;
                    break;
                }
                case 245: {
                    n4 = 0x1737 ^ (int) 1822354546383394638L;
                    break;
                }
                case 246: {
                    n4 = 0x3dfd ^ 0x3ddc;
                    break;
                }
                case 247: {
                    n4 = 0x2671 ^ 0x26b9;
                    break;
                }
                case 248: {
                    n4 = (int) -8046390950089456056L ^ 0x6d4;
                    break;
                }
                case 249: {
                    n4 = 0x4843 ^ (int) -47843427416520506L;
                    break;
                }
                case 250: {
                    n4 = (int) 1327646361960580187L ^ 0x4b9;
                    break;
                }
                case 251: {
                    n4 = (int) -7236636439079808289L ^ 0x12f7;
                    break;
                }
                case 252: {
                    n4 = (int) 1273770051681402402L ^ 0x3e75;
                    break;
                }
                case 253: {
                    n4 = 0x3b55 ^ (int) 2983878204764207934L;
                    break;
                }
                case 254: {
                    n4 = 0x476e ^ (int) -2267123629932132450L;
                    break;
                }
                // Taken for any masked value above the explicit cases.
                default: {
                    n4 = 0x45b5 ^ 0x45fb;
                    break;
                }
            }
            // Base offset subtracted from both parts of n2 to form the two starting keys.
            final int n5 = n4;
            // Starting key for the first position group: masked bits of n2 minus the offset, kept
            // within 0 to 255. For example, masked bits 10 with offset 30 give -20, and the
            // correction below makes it 236.
            int n6 = ((short) n2 & ((int) 3204676052475447486L ^ 0x841)) - n5;
            // One addition of 256 is enough, because both operands are bytes here, so the
            // difference is never below -255.
            if (n6 < 0) {
                n6 += 256;
            }
            // Starting key for the other position group, taken from a different masked and shifted
            // part of n2, with the same byte wrap-around.
            int n7 = (((short) n2 & ((int) 5665602775900252498L ^ 0x96ad)) >>> ((int) -1693191831682012579L ^ 0x2a55)) - n5;
            if (n7 < 0) {
                n7 += 256;
            }
            // Even and odd positions use two separate rolling keys.
            for (int i = 0x1900 ^ (int) 5332488299288205568L; i < chars.length; ++i) {
                // The position's remainder chooses which of the two keys applies.
                if (i % ((int) 5831836663298402845L ^ 0x2a1f) == 0) {
                    final char[] array = chars;
                    final int n8 = i;
                    // Decodes this char in place with the current key.
                    array[n8] ^= (char)n6;
                    // Next key: the old key rotated by a shift pair, XORed with the char just
                    // decoded, and masked. Because chars[i] was already changed on the line above,
                    // each key depends on the decoded text so far, so the two lines cannot swap
                    // order.
                    n6 = (((n6 >>> (0x44f5 ^ (int) 8077153172310738166L)) | n6 << (0x14ee ^ 0x14eb)) ^ chars[i]) & ((int) -3448152233747658008L ^ 0x4a17);
                }
                else {
                    final char[] array2 = chars;
                    final int n9 = i;
                    // Same in-place decode for the other position group, using its own key.
                    array2[n9] ^= (char)n7;
                    // Updates the second key from the just-decoded char, mirroring the first
                    // group's update.
                    n7 = (((n7 >>> (0x3741 ^ (int) 705587823071213378L)) | n7 << ((int) 1213926593014037737L ^ 0x7cec)) ^ chars[i]) & ((int) -2332317015827524058L ^ 0x56d9);
                }
            }
            // Stores the interned result, so repeated lookups of a slot share one String instance.
            BsonIterator.DECODED_STRINGS[n3] = intern(new String(chars));
        }
        // Returns the cached entry, which is non-null whenever decoding above has completed for
        // this slot.
        return BsonIterator.DECODED_STRINGS[n3];
    }
    
    /**
     * The three calls must run in this order: the reader has to exist before begin is given it,
     * and prepare runs last, after the reader setup.
     */
    public BsonIterator(final ReadOnlyList outer) {
        this.outer = outer;
        // Opens a new reader from the list through call-site slot 7; this iterator owns it for its
        // whole lifetime.
        this.reader = openReader(outer);
        // Runs on the freshly opened reader before any type is peeked.
        begin(this.reader);
        // Takes no arguments and works on no instance state of this iterator.
        prepare();
    }
    
    @Override
    public void remove() {
        // Removal is not supported; the exception message is obtained through the decodeStringSite
        // call site from two computed ints.
        throw new UnsupportedOperationException(decodeStringSite(0x2223cb28 ^ (int) 1833290654105471685L, (int) -8365391850634193737L ^ 0x14897682));
    }
    
    /**
     * Call-site helper in slot 0 that reads the next element type. Every helper below uses the
     * same shape: fetch the slot, link it on first use, then invoke the bound target with
     * invokeExact.
     */
    private static BsonType readType(final Object o) {
        // A null slot means this site has not been linked yet; a stored Linkage holds either the
        // call site or the error from linking.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Links by calling the bootstrap with this class's Lookup, a name argument and the
                // expected type. keep returns whichever Linkage was stored first if several
                // threads race.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readTypeType()), null);
            }
            catch (LinkageError error) {
                // A linking failure is stored as well, so later calls rethrow the same error
                // instead of trying to link again.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match the target exactly: an Object
            // argument and a BsonType result, as readTypeType states. Changing the cast or
            // parameter type causes WrongMethodTypeException.
            return (BsonType)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            // Rethrows whatever the target threw, checked or not, without wrapping. pass never
            // returns; the throw keyword only satisfies the compiler.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Handle to the bootstrap, cached in slot 1. Every other helper calls this before linking, so
     * a failure here makes all sites fail.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Looks up a static method of BsonIterator with the shape (Object, Object, Object)
                // returning Object, the same shape bootstrapType describes.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(BsonIterator.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Reflective lookup failures are turned into the matching LinkageError so that one
                // cached error type covers every failure.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error if the lookup failed; otherwise returns the handle.
        return (MethodHandle)linkage.get();
    }
    
    /**
     * Shape of the bootstrap: lookup, name and type, each passed as Object, returning the call
     * site as Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    /**
     * Type of the readType site: one Object argument, BsonType result.
     */
    private static MethodType readTypeType() {
        return MethodType.methodType(BsonType.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 2 call site, used by next to decide whether an element remains; the target receives
     * this iterator as an Object.
     */
    private static boolean hasMore(final Object o) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Type shared by single-argument sites that return a primitive boolean.
     */
    private static MethodType objectToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 3 call site that reads the current element name from the reader.
     */
    private static String readName(final Object o) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Single-Object-to-String type, shared by the readName and intern sites; each keeps its own
     * slot.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 4 call site that reads the current value. The second parameter is declared as
     * BsonBinaryReader because the call type must match objectReaderToObjectType exactly.
     */
    private static Object readValue(final Object o, final BsonBinaryReader o2) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectReaderToObjectType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            // Two-argument exact call with the outer list and the reader; the result is returned
            // as a plain Object.
            return ((CallSite)linkage.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Type of the readValue site: an Object and a BsonBinaryReader, returning Object.
     */
    private static MethodType objectReaderToObjectType() {
        return MethodType.methodType(Object.class, new Class[] { Object.class, BsonBinaryReader.class });
    }
    
    /**
     * Slot 5 call site that turns an encoded string into a char array for decodeString to change
     * in place.
     */
    private static char[] toChars(final Object o) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCharsType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (char[])((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Type of the toChars site: one Object argument, char array result.
     */
    private static MethodType objectToCharsType() {
        return MethodType.methodType(char[].class, new Class[] { Object.class });
    }
    
    /**
     * Slot 6 call site that decodeString uses on each freshly decoded string before caching it.
     */
    private static String intern(final Object o) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 7 call site that opens the reader from the list; called only from the constructor.
     */
    private static BsonBinaryReader openReader(final Object o) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToReaderType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (BsonBinaryReader)((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Type of the openReader site: one Object argument, BsonBinaryReader result.
     */
    private static MethodType objectToReaderType() {
        return MethodType.methodType(BsonBinaryReader.class, new Class[] { Object.class });
    }
    
    /**
     * Slot 8 call site run on the new reader during construction; it returns nothing.
     */
    private static void begin(final Object o) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        // The exact call has a void result, so nothing is cast or returned.
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Single-Object argument with a void result.
     */
    private static MethodType objectToVoidType() {
        return MethodType.methodType(Void.TYPE, new Class[] { Object.class });
    }
    
    /**
     * Slot 9 call site with no arguments, invoked as the last construction step.
     */
    private static void prepare() {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(9, null, error);
            }
        }
        // Exact zero-argument call; the target must also take no arguments and return void.
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * No parameters and a void result.
     */
    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class[0]);
    }
    
    /**
     * Slot 10 call site taking two primitive ints and returning a String; remove uses it for its
     * message.
     */
    private static String decodeStringSite(final int n, final int n2) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntToStringType()), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        try {
            // The ints go through unboxed because the call type declares int parameters.
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Two int parameters with a String result.
     */
    private static MethodType intIntToStringType() {
        return MethodType.methodType(String.class, new Class[] { Integer.TYPE, Integer.TYPE });
    }
    
    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on every use.
    private static final class Linkage
    {
        /**
         * One slot per call site; each of the 11 indexes is used by exactly one helper in
         * BsonIterator. Slots only go from null to a value and are never reset.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * Linked result: a CallSite for most slots, a MethodHandle for slot 1; null when linking
         * failed.
         */
        final Object value;
        /**
         * Failure from linking; when set, get throws it and value is ignored.
         */
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * Publishes a Linkage only if the slot is still empty, so concurrent linkers agree on a
         * single result: the first stored, whether success or error.
         */
        static Linkage keep(final int n, final Object obj, final LinkageError error) {
            Linkage.cells.compareAndSet(n, null, new Linkage(obj, error));
            // Reads the slot back instead of returning the new object, because another thread's
            // Linkage may have won the compareAndSet.
            return Linkage.cells.get(n);
        }
        
        /**
         * Returns the linked value or rethrows the cached linking error each time it is called.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs the bootstrap with the given arguments and checks the result. array must hold the
         * lookup, the name and the expected MethodType, in that order.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                // invokeWithArguments adapts the Object arguments to the bootstrap handle's
                // parameter types.
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                // The bootstrap returns Object, so the result is checked to be a CallSite before
                // use.
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The bound target must have exactly the requested type; otherwise the later
                // invokeExact in the helper would fail, so the mismatch is reported at link time.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors, including BootstrapMethodError and other LinkageErrors, pass through
                // unchanged so that the helper can cache them.
                throw error;
            }
            catch (Throwable t) {
                // Any other failure, checked or runtime, such as the ClassCastException or
                // WrongMethodTypeException above, is wrapped so that it becomes a LinkageError the
                // helpers catch and cache.
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Runs a bootstrap that yields a constant value rather than a call site, and checks the
         * value against the class in array[2].
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                // The handle must take at least two parameters, and its first must be a Lookup;
                // otherwise it is rejected before any call.
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity on the class in array[2] casts the bootstrap's result to that class, so
                // a value of the wrong class fails here with ClassCastException, which is then
                // wrapped.
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Converts a reflective exception into the LinkageError the JVM would raise for the same
         * failure.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            // If the reflective failure already wraps a LinkageError, that original error is
            // reused as it is.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // The default is IncompatibleClassChangeError. The checks below replace it for access,
            // method and field failures; each checks a distinct exception type.
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the wrapped cause when there is one, else the reflective exception
            // itself, so the stack trace keeps the original failure.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        
        /**
         * Rethrows t as is, checked exceptions included, because the cast to the inferred type
         * parameter is unchecked and erased. It never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
        
        static {
            // Sized for slots 0 to 10; a helper that used a higher index would get
            // IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<Linkage>(11);
        }
    }
}
