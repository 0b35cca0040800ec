/*
 * Encodes and decodes single Byte values for BSON, routing nearly every call through lazily linked
 * call sites. Each private site helper reads its own cell in Linkage. On first use it links a
 * CallSite through the bootstrap handle, and afterwards it calls the site's target with
 * invokeExact. Linking turns a site name into a target description: the name is parsed back into
 * text, Base64-decoded and XOR-ed with a fixed mask, then resolved to a method handle and wrapped
 * in a ConstantCallSite. decryptString unmasks entries of STRINGS with a chained per-character key
 * and caches each result by slot.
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

/**
 * Codec implementation for Byte. Instances hold no fields; all state is static, in the STRINGS and
 * cache arrays and in the Linkage cells, so every instance shares the same linked sites.
 */
public class ByteEncoder implements Codec
{
    /**
     * Masked string entries that decryptString reads by slot. It reads them through charsSite and
     * never writes back into this array.
     */
    private static final String[] STRINGS;
    /**
     * Per-slot memo of decrypted strings. Its length comes from a constant expression and must
     * cover every slot that the masking in decryptString can produce, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] cache = new String[0x225f ^ (int) 4812858507000816222L];
    
    static {
        // The length of the temporary array is a constant expression. The block assigns the entry
        // at the computed index and only then publishes the array as STRINGS, so readers never see
        // a partly filled array.
        final String[] array = new String[0x55f3 ^ 0x55f2];
        array[0x759f ^ (int) 4082482185691493791L] = "";
        STRINGS = array;
    }
    
    /**
     * Typed overload. It turns the value into a primitive byte through the toByteSite call site,
     * then passes the writer and that byte to the invokeEncodeSite call site. encoderContext is
     * not used on this path.
     */
    public void encode(final BsonWriter writer, final Byte value, final EncoderContext encoderContext) {
        // The byte from toByteSite widens to int to fit invokeEncodeSite's (Object, int)
        // parameters. The site checks the linked target's type for exact equality, so these types
        // cannot be changed on one side only.
        invokeEncodeSite(writer, toByteSite(value));
    }
    
    // Resolves a method handle of the requested kind: static, virtual or special.
    public static Object lookupMethod(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The kind is unboxed and compared against two constant codes. The first code selects
        // findStatic and the second selects findVirtual. Any other value falls through to
        // findSpecial, which uses caller as the special caller class. Every argument arrives as
        // Object, so a value of the wrong class fails here with ClassCastException rather than at
        // compile time.
        return ((Integer) kind).intValue() == ((int) 6787281073488297774L ^ 0x7c9d)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) -8478311308259743849L ^ 0x1a60)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name, (MethodType) type, (Class<?>) caller);
    }
    
    // Bootstrap for the call sites below: the site name carries the hex-encoded, Base64-encoded, XOR-masked target description.
    public static Object decodeCallArgs(final Object lookup, final Object name, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Rebuilds text from the site name. The loop steps two characters at a time, parses each
        // chunk with Integer.parseInt in the radix given by the constant, and appends the result
        // as one char.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0x6e25 ^ 0x6e25; i < ((String) name).length(); i += 2) {
            // Math.min caps the chunk end at the name's length, so a trailing partial chunk is
            // still parsed instead of throwing StringIndexOutOfBoundsException. A chunk that is
            // not a valid number in the radix throws NumberFormatException.
            sb.append((char) Integer.parseInt(((String) name)
                    .substring(i, Math.min(i + ((int) -7752722574110351591L ^ 0x1f1b), ((String) name).length())),
                    0x47ff ^ (int) -389722098328647697L));
        }
        // Base64 decoding throws IllegalArgumentException on malformed text. Nothing catches it
        // here, so it reaches Linkage.site, which wraps every non-Error throwable in
        // BootstrapMethodError.
        final byte[] encoded = Base64.getDecoder().decode(sb.toString());
        // decoded has the same length as encoded, so each byte is unmasked at its own position.
        final byte[] decoded = new byte[encoded.length];
        // Fixed key whose length comes from a constant expression. The following assignments fill
        // its entries, each at a computed index with a computed byte value.
        final byte[] mask = new byte[(int) 2051268593793924577L ^ 0x7df1];
        mask[0xc11 ^ 0xc1e] = (byte) ((int) 7085036862468785721L ^ 0xfffff9ba);
        mask[0x4e6f ^ 0x4e67] = (byte) (0xffffb23e ^ 0x4dfa);
        mask[0x7a9d ^ 0x7a97] = (byte) (0x5b8c ^ 0x5bca);
        mask[0x38eb ^ (int) -2032589214087890714L] = (byte) (0xfffff9cf ^ (int) -795528041726998974L);
        mask[0x5196 ^ 0x5196] = (byte) (0x5ea9 ^ (int) -2649979961045131611L);
        mask[0x746f ^ (int) 7676100662492427366L] = (byte) (0xffffef7a ^ 0x108d);
        mask[(int) -1088749835596590265L ^ 0x1343] = (byte) ((int) 6891867968142065916L ^ 0xffffbf6b);
        mask[(int) -8685309546308025512L ^ 0x435f] = (byte) (0xfffff6bb ^ 0x927);
        mask[0x1f94 ^ (int) 252171346857959317L] = (byte) (0xffffd1ee ^ 0x2e0d);
        mask[0x5a1f ^ 0x5a13] = (byte) (0x77af ^ (int) -412880519038994442L);
        mask[(int) -1235549872153685803L ^ 0x10de] = (byte) (0x35c4 ^ (int) -7989368460301814376L);
        mask[0x5a36 ^ 0x5a35] = (byte) ((int) -5261095059381546168L ^ 0x1373);
        mask[0x424e ^ (int) 173794180890378827L] = (byte) (0x1f96 ^ 0x1fd0);
        mask[(int) 7091048828840712611L ^ 0x19a5] = (byte) ((int) -4466346893521164342L ^ 0x679a);
        mask[0x575f ^ 0x5751] = (byte) ((int) 8365756854134911616L ^ 0x32d7);
        // Repeating-key XOR. Byte j is XOR-ed with mask[j % mask.length], so the key cycles over
        // longer payloads. For example, with a mask of length L, byte L + 1 uses mask[1] again.
        // XOR-ing twice with the same key restores the input, so the same mask both masks and
        // unmasks.
        for (int j = 0x3a0a ^ (int) -9074842996788151798L; j < encoded.length; j++) {
            decoded[j] = (byte) (encoded[j] ^ mask[j % mask.length]);
        }
        // parts holds the fields of the target description, followed by two slots for the lookup
        // and the requested type. resolveHandle reads every field back by a fixed index, so the
        // order must match between the two methods.
        final Object[] parts = new Object[0x2ce ^ (int) -2434247146791238968L];
        // new String(decoded) uses the platform default charset. The text is split with the given
        // delimiter and limit, and a fixed-length run of the pieces is copied into parts starting
        // at index zero. System.arraycopy throws IndexOutOfBoundsException if the split yields
        // fewer pieces than the copy needs.
        System.arraycopy(new String(decoded).split("", (int) 8291134885448394800L ^ 0x2834),
                (int) -8906691342067814249L ^ 0x3097, parts, 0x3dfd ^ 0x3dfd, (int) -6832413543317365501L ^ 0x1d07);
        // The lookup and type are stored after the copy, so the copy cannot overwrite them.
        // resolveHandle passes this lookup to lookupMethod and this type to asType.
        parts[0x5576 ^ (int) 5296208156488127858L] = lookup;
        parts[(int) 7807645413300776492L ^ 0x2e29] = type;
        // resolveHandle builds the adapted handle, and toConstantCallSite wraps it, so the target
        // of the returned site never changes after linking.
        return toConstantCallSite(resolveHandle(parts));
    }
    
    /**
     * Runs the initSite call site on each construction. Its linkage is cached in cell 3, so only
     * the first construction anywhere in the JVM pays the bootstrap cost, and a failed link makes
     * every later construction throw the same error.
     */
    public ByteEncoder() {
        initSite();
    }
    
    /**
     * Reads an int from the reader through codeSite. If the value lies within the two constant
     * bounds it is boxed through boxByteSite; otherwise an exception with a formatted message is
     * thrown. decoderContext is not used.
     */
    public Byte decodeByte(final BsonReader reader, final Context decoderContext) {
        final int value = codeSite(reader);
        // Both comparisons are inclusive, so values equal to either bound are accepted. Any value
        // failing either comparison skips the cast and goes to the error path below.
        if (value >= ((int) 8923301548264532782L ^ 0xffffd4ae) && value <= (0x616b ^ 0x6114)) {
            // The narrowing cast keeps the low eight bits, and boxByteSite wraps that byte as a
            // Byte.
            return boxByteSite((byte) value);
        }
        // The message text comes from stringSite, called with two constant int arguments. Its
        // (int, int) parameters have the same shape as decryptString's.
        final String message = stringSite(0x6e98793a ^ (int) 8346761162972468088L, 0x2069a7ad ^ 0x1ee5);
        // The argument array is sized by a constant expression, and the offending value, boxed
        // through boxIntSite, goes in at a computed index.
        final Object[] args = new Object[(int) 6901914588137154144L ^ 0x6661];
        args[(int) -6237363708700362233L ^ 0x7a07] = boxIntSite(value);
        // The message is formatted before the throw. If stringSite or formatSite fails, that
        // failure surfaces in place of BsonInvalidOperationException.
        throw new BsonInvalidOperationException(formatSite(message, args));
    }
    
    /**
     * Object overload required by the interface. The cast to Byte throws ClassCastException for
     * other types, while null passes the cast unchanged. The call goes through dispatchEncodeSite
     * with this as the receiver, not directly to the typed overload.
     */
    @Override
    public void encode(final BsonWriter writer, final Object value, final EncoderContext encoderContext) {
        dispatchEncodeSite(this, writer, (Byte) value, encoderContext);
    }
    
    /**
     * ConstantCallSite throws NullPointerException for a null handle, and the cast throws
     * ClassCastException if the object is not a MethodHandle. Once built, the site's target cannot
     * be changed.
     */
    public static Object toConstantCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }
    
    /**
     * Turns the split description into a handle. It parses the kind from one slot, loads the owner
     * class by name, and builds the MethodType from a descriptor string using the class loader of
     * another named class. It then loads the caller class, delegates to lookupMethod, and finally
     * adapts the handle to the requested type with asType.
     */
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Class.forName(String) uses the loader of this class and throws
            // ClassNotFoundException for unknown names. A descriptor naming unloadable types fails
            // in fromMethodDescriptorString, and asType throws WrongMethodTypeException if the
            // handle cannot be converted to the requested type.
            return ((MethodHandle) lookupMethod(Integer.parseInt((String) parts[0x18f6 ^ (int) 1941923025700002037L]),
                    parts[(int) 3267078220729551979L ^ 0xc6f],
                    Class.forName((String) parts[(int) 3717896117174697671L ^ 0x7ec7]), parts[0x342e ^ 0x342f],
                    MethodType.fromMethodDescriptorString((String) parts[0x6567 ^ 0x6565],
                    Class.forName(parts[0x2125 ^ (int) 7705516171948204321L].toString()).getClassLoader()),
                    Class.forName(parts[(int) -1683015516559484725L ^ 0x58cf].toString())))
                    .asType((MethodType) parts[0x6235 ^ (int) -3816737299069115856L]);
        }
        catch (Throwable t) {
            // The same throwable is rethrown unchanged. Java's precise rethrow rule accepts this
            // with only the checked exceptions the try body can throw, which match the throws
            // clause.
            throw t;
        }
    }
    
    // Decrypts and caches the string stored at the slot derived from the first argument.
    private static String decryptString(final int id, final int key) {
        // The id is XOR-ed with one constant and masked with another, so any int maps to a bounded
        // slot. Two ids that differ only in bits the mask clears share a slot, and therefore share
        // one cache entry.
        final int slot = (id ^ (0x2f31 ^ (int) 6518377109570733427L)) & (0xa9e9 ^ (int) 2148217456047445526L);
        // Only the first request for a slot decrypts. Later calls return the cached string even if
        // they pass a different key, because the key is not part of the cache index.
        if (ByteEncoder.cache[slot] == null) {
            // charsSite turns the stored entry into a char array, which the loop below XOR-s in
            // place. The entry in STRINGS is never modified.
            final char[] chars = charsSite(ByteEncoder.STRINGS[slot]);
            int seed;
            // The first char, masked by a constant, picks one of many constant offsets. The offset
            // then shifts both key bytes below, so the same key gives different streams for
            // entries that start differently.
            switch (chars[0x7ec3 ^ (int) 1541803073540751043L] & (0x7648 ^ 0x76b7)) {
                case 0: {
                    seed = 0x57fd ^ (int) -3698603600822380552L;
                    break;
                }
                case 1: {
                    seed = 0x624e ^ 0x62be;
                    break;
                }
                case 2: {
                    seed = 0x5337 ^ (int) -7106582127822482603L;
                    break;
                }
                case 3: {
                    seed = 0x6809 ^ 0x68d3;
                    break;
                }
                case 4: {
                    seed = (int) 8187904328581788188L ^ 0x3239;
                    break;
                }
                case 5: {
                    seed = 0x2bc6 ^ (int) 5610281350859860870L;
                    break;
                }
                case 6: {
                    seed = 0x3fde ^ (int) 9057925799214071661L;
                    break;
                }
                case 7: {
                    seed = 0x1a71 ^ 0x1af4;
                    break;
                }
                case 8: {
                    seed = 0x3925 ^ 0x39fe;
                    break;
                }
                case 9: {
                    seed = (int) -3588417915650569163L ^ 0xcf4;
                    break;
                }
                case 10: {
                    seed = (int) 5611756182499769331L ^ 0x3b71;
                    break;
                }
                case 11: {
                    seed = 0x78ef ^ (int) -4991575171383920480L;
                    break;
                }
                case 12: {
                    seed = 0x6809 ^ 0x688d;
                    break;
                }
                case 13: {
                    seed = 0x4eb4 ^ (int) -1201244675575362009L;
                    break;
                }
                case 14: {
                    seed = 0x265c ^ (int) -5065532747284470240L;
                    break;
                }
                case 15: {
                    seed = 0x7c4c ^ (int) -4257000717111231416L;
                    break;
                }
                case 16: {
                    seed = (int) -902781776064129663L ^ 0x554c;
                    break;
                }
                case 17: {
                    seed = (int) -7555185418870699843L ^ 0x488f;
                    break;
                }
                case 18: {
                    seed = 0x74e8 ^ (int) 3223305146704360678L;
                    break;
                }
                case 19: {
                    seed = (int) -7847168333718723619L ^ 0x6386;
                    break;
                }
                case 20: {
                    seed = 0x172c ^ (int) 3808972724047452057L;
                    break;
                }
                case 21: {
                    seed = (int) -3357571094302146995L ^ 0x3e81;
                    break;
                }
                case 22: {
                    seed = 0x68da ^ (int) 1156708892667832493L;
                    break;
                }
                case 23: {
                    seed = (int) 8509733353421810389L ^ 0x2a5d;
                    break;
                }
                case 24: {
                    seed = 0x684c ^ 0x6890;
                    break;
                }
                case 25: {
                    seed = 0x58ad ^ 0x58a5;
                    break;
                }
                case 26: {
                    seed = 0x527 ^ (int) -1282317363017939512L;
                    break;
                }
                case 27: {
                    seed = 0x4710 ^ (int) 3863072175057553371L;
                    break;
                }
                case 28: {
                    seed = 0x789c ^ (int) -5440243239128893358L;
                    break;
                }
                case 29: {
                    seed = (int) 8454307784014461195L ^ 0x7914;
                    break;
                }
                case 30: {
                    seed = 0x6323 ^ (int) -7869803812096023731L;
                    break;
                }
                case 31: {
                    seed = 0x25cd ^ 0x2508;
                    break;
                }
                case 32: {
                    seed = 0x4495 ^ (int) -9021292309454502695L;
                    break;
                }
                case 33: {
                    seed = 0x538c ^ 0x53b0;
                    break;
                }
                case 34: {
                    seed = 0x38fc ^ (int) 4502070082142222509L;
                    break;
                }
                case 35: {
                    seed = (int) 5818728826837930341L ^ 0x11cd;
                    break;
                }
                case 36: {
                    seed = (int) 8544286966613563151L ^ 0x57a6;
                    break;
                }
                case 37: {
                    seed = 0x292f ^ 0x2932;
                    break;
                }
                case 38: {
                    seed = 0x43ca ^ (int) 4652803900720563014L;
                    break;
                }
                case 39: {
                    seed = 0x7203 ^ 0x7229;
                    break;
                }
                case 40: {
                    seed = (int) -1621112397735373696L ^ 0x540d;
                    break;
                }
                case 41: {
                    seed = 0x2463 ^ (int) 321204201587745942L;
                    break;
                }
                case 42: {
                    seed = 0x454d ^ (int) -173653052559964916L;
                    break;
                }
                case 43: {
                    seed = 0x2edc ^ 0x2eac;
                    break;
                }
                case 44: {
                    seed = 0x5828 ^ (int) -5957918396094851010L;
                    break;
                }
                case 45: {
                    seed = 0x3f33 ^ (int) 5127451821912112941L;
                    break;
                }
                case 46: {
                    seed = 0x6f72 ^ 0x6f94;
                    break;
                }
                case 47: {
                    seed = (int) 3189982007283155048L ^ 0x96;
                    break;
                }
                case 48: {
                    seed = (int) -8727041432830864516L ^ 0x135f;
                    break;
                }
                case 49: {
                    seed = 0x5b5 ^ 0x57f;
                    break;
                }
                case 50: {
                    seed = (int) 5124793086832027932L ^ 0x29de;
                    break;
                }
                case 51: {
                    seed = 0x1969 ^ 0x192a;
                    break;
                }
                case 52: {
                    seed = 0x3f4c ^ 0x3fa8;
                    break;
                }
                case 53: {
                    seed = (int) -8114934951641587296L ^ 0x61f4;
                    break;
                }
                case 54: {
                    seed = 0x73d5 ^ 0x739d;
                    break;
                }
                case 55: {
                    seed = 0x3ddb ^ 0x3d75;
                    break;
                }
                case 56: {
                    seed = (int) 8443469661676267676L ^ 0x6828;
                    break;
                }
                case 57: {
                    seed = 0x2003 ^ (int) -2295555909704736622L;
                    break;
                }
                case 58: {
                    seed = (int) -2928510359717259512L ^ 0x5756;
                    break;
                }
                case 59: {
                    seed = (int) 4927717451598167067L ^ 0x7cc2;
                    break;
                }
                case 60: {
                    seed = 0x1ec4 ^ (int) 7238464192477404837L;
                    break;
                }
                case 61: {
                    seed = 0x1650 ^ 0x16f3;
                    break;
                }
                case 62: {
                    seed = 0x32c9 ^ 0x3246;
                    break;
                }
                case 63: {
                    seed = (int) -4567549074772851188L ^ 0x6bb;
                    break;
                }
                case 64: {
                    seed = (int) 7933286628481570277L ^ 0x156b;
                    break;
                }
                case 65: {
                    seed = 0x277e ^ (int) 5029531777358636839L;
                    break;
                }
                case 66: {
                    seed = 0x666f ^ (int) 9067992030029833814L;
                    break;
                }
                case 67: {
                    seed = 0x2a10 ^ 0x2a87;
                    break;
                }
                case 68: {
                    seed = (int) 693783358861236050L ^ 0x5763;
                    break;
                }
                case 69: {
                    seed = 0x22de ^ 0x2233;
                    break;
                }
                case 70: {
                    seed = 0x5c98 ^ (int) 2633182240871308387L;
                    break;
                }
                case 71: {
                    seed = 0x4531 ^ (int) 1287812692068812073L;
                    break;
                }
                case 72: {
                    seed = 0x7eba ^ (int) -2025051898670711130L;
                    break;
                }
                case 73: {
                    seed = (int) -3686240369957129419L ^ 0x33db;
                    break;
                }
                case 74: {
                    seed = 0x3b1c ^ 0x3b56;
                    break;
                }
                case 75: {
                    seed = 0xc5d ^ 0xc6e;
                    break;
                }
                case 76: {
                    seed = 0x45f1 ^ 0x4576;
                    break;
                }
                case 77: {
                    seed = (int) -7750928969997731198L ^ 0x3a7b;
                    break;
                }
                case 78: {
                    seed = (int) 6865092051097118337L ^ 0x6645;
                    break;
                }
                case 79: {
                    seed = 0x5125 ^ 0x5180;
                    break;
                }
                case 80: {
                    seed = (int) 4348777317753957651L ^ 0x2d55;
                    break;
                }
                case 81: {
                    seed = 0x48f4 ^ (int) -7674339833275201297L;
                    break;
                }
                case 82: {
                    seed = (int) -955782076223690911L ^ 0x6707;
                    break;
                }
                case 83: {
                    seed = 0x66b4 ^ (int) -8259615748255619394L;
                    break;
                }
                case 84: {
                    seed = 0x35c6 ^ (int) 1761818760462743014L;
                    break;
                }
                case 85: {
                    seed = 0x504b ^ (int) 432463881986658304L;
                    break;
                }
                case 86: {
                    seed = 0x54a9 ^ 0x54fb;
                    break;
                }
                case 87: {
                    seed = 0x7ad7 ^ 0x7a7c;
                    break;
                }
                case 88: {
                    seed = 0x5d8d ^ 0x5dca;
                    break;
                }
                case 89: {
                    seed = 0x6473 ^ 0x645f;
                    break;
                }
                case 90: {
                    seed = (int) 2376678577681748606L ^ 0x521d;
                    break;
                }
                case 91: {
                    seed = 0x5cd5 ^ 0x5c8d;
                    break;
                }
                case 92: {
                    seed = 0x49cf ^ (int) -8610162457740031645L;
                    break;
                }
                case 93: {
                    seed = 0x7961 ^ 0x7968;
                    break;
                }
                case 94: {
                    seed = (int) 8792643338835596739L ^ 0x1505;
                    break;
                }
                case 95: {
                    seed = 0x26be ^ (int) -4962453403331451339L;
                    break;
                }
                case 96: {
                    seed = 0x472d ^ (int) -3608842130115508416L;
                    break;
                }
                case 97: {
                    seed = 0x4ce2 ^ (int) 7074346345271676061L;
                    break;
                }
                case 98: {
                    seed = 0x65a7 ^ 0x6542;
                    break;
                }
                case 99: {
                    seed = (int) 2777663862671934102L ^ 0x226;
                    break;
                }
                case 100: {
                    seed = 0x873 ^ 0x8e6;
                    break;
                }
                case 101: {
                    seed = 0x6183 ^ (int) 8069002965060444556L;
                    break;
                }
                case 102: {
                    seed = (int) 3163571802408503107L ^ 0x475a;
                    break;
                }
                case 103: {
                    seed = 0x5a4e ^ (int) -5788993015901037923L;
                    break;
                }
                case 104: {
                    seed = (int) 7524627821776356938L ^ 0x4683;
                    break;
                }
                case 105: {
                    seed = (int) -4792466762488598067L ^ 0x3180;
                    break;
                }
                case 106: {
                    seed = (int) -4429893324236649783L ^ 0xa55;
                    break;
                }
                case 107: {
                    seed = (int) 2104876275343558219L ^ 0x614;
                    break;
                }
                case 108: {
                    seed = 0x4d4 ^ 0x474;
                    break;
                }
                case 109: {
                    seed = (int) 3449523500841186446L ^ 0x342f;
                    break;
                }
                case 110: {
                    seed = 0x146e ^ 0x14a6;
                    break;
                }
                case 111: {
                    seed = 0x191e ^ (int) -8074748931222791917L;
                    break;
                }
                case 112: {
                    seed = 0x3888 ^ 0x3859;
                    break;
                }
                case 113: {
                    seed = (int) -5629207605285984131L ^ 0x68da;
                    break;
                }
                case 114: {
                    seed = 0x3d00 ^ (int) -6526122520448320021L;
                    break;
                }
                case 115: {
                    seed = 0x5f15 ^ (int) -5073803063295189043L;
                    break;
                }
                case 116: {
                    seed = (int) -6318605450350679508L ^ 0x2a08;
                    break;
                }
                case 117: {
                    seed = (int) 300844433107074284L ^ 0x3c57;
                    break;
                }
                case 118: {
                    seed = (int) 2334499907185936168L ^ 0x739;
                    break;
                }
                case 119: {
                    seed = 0x3fcf ^ 0x3fc4;
                    break;
                }
                case 120: {
                    seed = (int) -4040383049400053266L ^ 0x11d4;
                    break;
                }
                case 121: {
                    seed = (int) -5541825550756053859L ^ 0x7c30;
                    break;
                }
                case 122: {
                    seed = 0x60 ^ 0x22;
                    break;
                }
                case 123: {
                    seed = (int) 821395813707050926L ^ 0x6ffd;
                    break;
                }
                case 124: {
                    seed = (int) 677591637097980014L ^ 0x2087;
                    break;
                }
                case 125: {
                    seed = 0x1f9d ^ 0x1f9e;
                    break;
                }
                case 126: {
                    seed = 0x4234 ^ (int) -4961678977778302371L;
                    break;
                }
                case 127: {
                    seed = 0x650f ^ (int) -8195729161994607137L;
                    break;
                }
                case 128: {
                    seed = 0x26ad ^ 0x26d3;
                    break;
                }
                case 129: {
                    seed = (int) -8006758916027289677L ^ 0x6f28;
                    break;
                }
                case 130: {
                    seed = (int) 6453585891528035287L ^ 0x4b03;
                    break;
                }
                case 131: {
                    seed = 0x1c46 ^ (int) -1471762688202761152L;
                    break;
                }
                case 132: {
                    seed = 0x5d15 ^ (int) -2953604294554657436L;
                    break;
                }
                case 133: {
                    seed = (int) 6148663670441278182L ^ 0x7a25;
                    break;
                }
                case 134: {
                    seed = 0x7079 ^ 0x7046;
                    break;
                }
                case 135: {
                    seed = 0x2ace ^ (int) 6009725446965439180L;
                    break;
                }
                case 136: {
                    seed = (int) -574884215837931787L ^ 0x46e7;
                    break;
                }
                case 137: {
                    seed = 0x6fe3 ^ (int) -5896536484437004439L;
                    break;
                }
                case 138: {
                    seed = 0xaf7 ^ 0xadc;
                    break;
                }
                case 139: {
                    seed = (int) -2150200996498750679L ^ 0x43da;
                    break;
                }
                case 140: {
                    seed = 0x7479 ^ 0x749b;
                    break;
                }
                case 141: {
                    seed = (int) -4917996093771323441L ^ 0x6777;
                    break;
                }
                case 142: {
                    seed = 0x2bf2 ^ (int) -7199493402990204009L;
                    break;
                }
                case 143: {
                    seed = (int) -6791466008017096083L ^ 0x3223;
                    break;
                }
                case 144: {
                    seed = 0x45ea ^ (int) 5351655406890403136L;
                    break;
                }
                case 145: {
                    seed = 0x6a7f ^ 0x6adb;
                    break;
                }
                case 146: {
                    seed = 0x213c ^ 0x2148;
                    break;
                }
                case 147: {
                    seed = (int) -4488372288973931597L ^ 0x7b8b;
                    break;
                }
                case 148: {
                    seed = 0x2e04 ^ 0x2eda;
                    break;
                }
                case 149: {
                    seed = 0x3d88 ^ (int) -5094272069974082081L;
                    break;
                }
                case 150: {
                    seed = 0x5d6d ^ (int) 2751400279390838239L;
                    break;
                }
                case 151: {
                    seed = (int) 3471306484044811405L ^ 0x4ca2;
                    break;
                }
                case 152: {
                    seed = (int) -4299537119728084770L ^ 0x5863;
                    break;
                }
                case 153: {
                    seed = 0x7695 ^ 0x76ef;
                    break;
                }
                case 154: {
                    seed = (int) -7598901687658449420L ^ 0x75cf;
                    break;
                }
                case 155: {
                    seed = (int) 5263443530319150645L ^ 0x3e35;
                    break;
                }
                case 156: {
                    seed = (int) -9041290720861725706L ^ 0x5b1c;
                    break;
                }
                case 157: {
                    seed = 0x24ad ^ (int) 7381289120837936197L;
                    break;
                }
                case 158: {
                    seed = 0x5d1f ^ (int) 3232056550591847841L;
                    break;
                }
                case 159: {
                    seed = 0x287d ^ 0x28aa;
                    break;
                }
                case 160: {
                    seed = (int) -6204823597651845545L ^ 0x1ea5;
                    break;
                }
                case 161: {
                    seed = 0x2f25 ^ 0x2fe2;
                    break;
                }
                case 162: {
                    seed = 0x1053 ^ 0x1052;
                    break;
                }
                case 163: {
                    seed = 0x4087 ^ 0x4017;
                    break;
                }
                case 164: {
                    seed = 0x27cc ^ 0x2736;
                    break;
                }
                case 165: {
                    seed = 0x6207 ^ (int) 1958709054972912215L;
                    break;
                }
                case 166: {
                    seed = 0x3aa1 ^ 0x3aad;
                    break;
                }
                case 167: {
                    seed = (int) -6030676370449759624L ^ 0x2e6;
                    break;
                }
                case 168: {
                    seed = 0x68b9 ^ (int) -7826859683938801621L;
                    break;
                }
                case 169: {
                    seed = 0x444 ^ (int) 2829079642021823698L;
                    break;
                }
                case 170: {
                    seed = (int) -6369670545620846604L ^ 0x3748;
                    break;
                }
                case 171: {
                    seed = (int) 3939885792540784916L ^ 0x797c;
                    break;
                }
                case 172: {
                    seed = 0x2cf9 ^ (int) 1282922553974729840L;
                    break;
                }
                case 173: {
                    seed = (int) 4653016093579825146L ^ 0x4f02;
                    break;
                }
                case 174: {
                    seed = (int) 2012908862188833522L ^ 0x4ab6;
                    break;
                }
                case 175: {
                    seed = 0x439 ^ (int) 1832968613162648603L;
                    break;
                }
                case 176: {
                    seed = 0x252c ^ 0x25d8;
                    break;
                }
                case 177: {
                    seed = 0x10be ^ (int) 4801023385314267364L;
                    break;
                }
                case 178: {
                    seed = (int) 2709560911311422162L ^ 0x428e;
                    break;
                }
                case 179: {
                    seed = 0x71c0 ^ (int) -6256595193567350464L;
                    break;
                }
                case 180: {
                    seed = 0x6b65 ^ (int) 5742810727215819668L;
                    break;
                }
                case 181: {
                    seed = 0x4eab ^ (int) -160120877625618926L;
                    break;
                }
                case 182: {
                    seed = 0x1670 ^ (int) 4919629246495725113L;
                    break;
                }
                case 183: {
                    seed = 0x17bd ^ 0x175d;
                    break;
                }
                case 184: {
                    seed = (int) -2702962587414278013L ^ 0x50f5;
                    break;
                }
                case 185: {
                    seed = 0x1d34 ^ (int) 2844332711567432985L;
                    break;
                }
                case 186: {
                    seed = (int) -8597496414500533773L ^ 0x49c3;
                    break;
                }
                case 187: {
                    seed = 0x611d ^ 0x613c;
                    break;
                }
                case 188: {
                    seed = 0x352d ^ (int) 2541179256797410626L;
                    break;
                }
                case 189: {
                    seed = 0x7bd5 ^ 0x7b56;
                    break;
                }
                case 190: {
                    seed = 0x4a3f ^ 0x4aa2;
                    break;
                }
                case 191: {
                    seed = (int) 3270574805144835575L ^ 0x158c;
                    break;
                }
                case 192: {
                    seed = 0x6493 ^ 0x64b5;
                    break;
                }
                case 193: {
                    seed = 0x6cef ^ (int) 8683214061829123080L;
                    break;
                }
                case 194: {
                    seed = (int) 3645034891806011181L ^ 0x6fb5;
                    break;
                }
                case 195: {
                    seed = (int) -7512141810680964763L ^ 0x591c;
                    break;
                }
                case 196: {
                    seed = 0x1140 ^ 0x11d4;
                    break;
                }
                case 197: {
                    seed = 0x5e76 ^ 0x5e66;
                    break;
                }
                case 198: {
                    seed = 0x1c33 ^ 0x1cc5;
                    break;
                }
                case 199: {
                    seed = 0x5609 ^ (int) 1677846467584218767L;
                    break;
                }
                case 200: {
                    seed = 0x63eb ^ 0x636a;
                    break;
                }
                case 201: {
                    seed = 0x4fd8 ^ (int) -7308989488212979803L;
                    break;
                }
                case 202: {
                    seed = 0x3698 ^ 0x36ff;
                    break;
                }
                case 203: {
                    seed = (int) -2708260485408485925L ^ 0xd24;
                    break;
                }
                case 204: {
                    seed = 0x55b1 ^ 0x5517;
                    break;
                }
                case 205: {
                    seed = (int) -8952678196856219068L ^ 0x1a24;
                    break;
                }
                case 206: {
                    seed = 0xf ^ 0x1a;
                    break;
                }
                case 207: {
                    seed = (int) 414223009851659946L ^ 0x564b;
                    break;
                }
                case 208: {
                    seed = 0x57e7 ^ 0x57d0;
                    break;
                }
                case 209: {
                    seed = 0x3448 ^ 0x3422;
                    break;
                }
                case 210: {
                    seed = 0x315f ^ (int) 7287989301453795747L;
                    break;
                }
                case 211: {
                    seed = 0xe02 ^ 0xe2a;
                    break;
                }
                case 212: {
                    seed = (int) 2051953464983945787L ^ 0x2ee;
                    break;
                }
                case 213: {
                    seed = 0x2870 ^ 0x28af;
                    break;
                }
                case 214: {
                    seed = (int) -781775659524419440L ^ 0x10e3;
                    break;
                }
                case 215: {
                    seed = 0x4ddc ^ (int) 3757017629949185514L;
                    break;
                }
                case 216: {
                    seed = (int) -5866834955929115723L ^ 0x2368;
                    break;
                }
                case 217: {
                    seed = (int) -4582946476694410347L ^ 0x6b0a;
                    break;
                }
                case 218: {
                    seed = (int) -8880982612726770330L ^ 0x15c4;
                    break;
                }
                case 219: {
                    seed = 0x104c ^ (int) -6488134883334942562L;
                    break;
                }
                case 220: {
                    seed = 0x7965 ^ (int) 2646566312448391558L;
                    break;
                }
                case 221: {
                    seed = 0x4c89 ^ 0x4cbc;
                    break;
                }
                case 222: {
                    seed = 0x3c35 ^ (int) -3006496687955887040L;
                    break;
                }
                case 223: {
                    seed = 0x419f ^ 0x41ed;
                    break;
                }
                case 224: {
                    seed = 0x1e22 ^ 0x1ef4;
                    break;
                }
                case 225: {
                    seed = (int) 4307577843967085683L ^ 0x4c47;
                    break;
                }
                case 226: {
                    seed = 0x1fba ^ 0x1fa9;
                    break;
                }
                case 227: {
                    seed = 0x7334 ^ (int) -1248688155637288173L;
                    break;
                }
                case 228: {
                    seed = 0x1467 ^ (int) -5218984897909091317L;
                    break;
                }
                case 229: {
                    seed = 0x314a ^ 0x310f;
                    break;
                }
                case 230: {
                    seed = 0x548 ^ 0x5b5;
                    break;
                }
                case 231: {
                    seed = 0x47b3 ^ 0x47ee;
                    break;
                }
                case 232: {
                    seed = 0x2e2e ^ (int) 4029466483779186414L;
                    break;
                }
                case 233: {
                    seed = 0x5304 ^ (int) -887811938136861794L;
                    break;
                }
                case 234: {
                    seed = 0x1b95 ^ (int) -6446083455540257990L;
                    break;
                }
                case 235: {
                    seed = 0x6cc8 ^ 0x6c77;
                    break;
                }
                case 236: {
                    seed = 0x3149 ^ 0x311f;
                    break;
                }
                case 237: {
                    seed = 0x462b ^ (int) 7448428565005092530L;
                    break;
                }
                case 238: {
                    seed = (int) -5834967045917104357L ^ 0x2735;
                    break;
                }
                case 239: {
                    seed = 0x1835 ^ (int) 64803858131458180L;
                    break;
                }
                case 240: {
                    seed = 0x1cca ^ 0x1cb2;
                    break;
                }
                case 241: {
                    seed = 0x5bbc ^ (int) 5755676413420133307L;
                    break;
                }
                case 242: {
                    seed = 0x1911 ^ 0x19ab;
                    break;
                }
                case 243: {
                    seed = 0x1fd3 ^ (int) -6821967199305982024L;
                    break;
                }
                case 244: {
                    seed = 0x6dd7 ^ (int) 2898174597683768810L;
                    break;
                }
                case 245: {
                    seed = 0x5b2d ^ 0x5b37;
                    break;
                }
                case 246: {
                    seed = 0x63ea ^ 0x6325;
                    break;
                }
                case 247: {
                    seed = 0x6b2f ^ 0x6b06;
                    break;
                }
                case 248: {
                    seed = 0x3663 ^ (int) 4563725510202373751L;
                    break;
                }
                case 249: {
                    seed = 0x179a ^ 0x1776;
                    break;
                }
                case 250: {
                    seed = 0x3bb2 ^ 0x3ba5;
                    break;
                }
                case 251: {
                    seed = 0x747d ^ (int) 6261690459299542219L;
                    break;
                }
                case 252: {
                    seed = 0x5140 ^ (int) -4134494699207503595L;
                    break;
                }
                case 253: {
                    seed = 0x3127 ^ 0x3143;
                    break;
                }
                case 254: {
                    seed = 0x3228 ^ (int) 7014161861906019039L;
                    break;
                }
                // Taken for any masked value that no listed case matches, so the seed is always
                // assigned before use.
                default: {
                    seed = 0x5182 ^ 0x51bc;
                    break;
                }
            }
            // offset is the chosen seed, which both key subtractions below use.
            final int offset = seed;
            // Even positions use the low byte of the key, odd positions the high byte.
            int evenKey = ((short) key & (0x3cbe ^ (int) 7460413855928171585L)) - offset;
            // Subtracting the offset can go negative. One addition of 256 brings the result back
            // into byte range. For example, a key byte of 10 with offset 30 gives -20, and -20 +
            // 256 = 236.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // (short) keeps the low 16 bits of the key with sign extension, and the constant mask
            // then isolates the upper part. That part is shifted down by a constant before the
            // same offset is subtracted.
            int oddKey = (((short) key & ((int) 8536044529235544956L ^ 0xb483)) >>> (0x21c4 ^ (int) 4932760048146325964L))
                    - offset;
            // Same single wrap as for evenKey, so the result is non-negative only when the
            // difference is no lower than -256.
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0x7292 ^ 0x7292; i < chars.length; i++) {
                // The index modulo a constant picks which running key applies. Per the earlier
                // comment, lane 0 covers even positions and the other lane covers odd ones, so
                // each key advances only on its own positions.
                final int lane = i % (0x4817 ^ (int) 5651350661367875605L);
                final char c = chars[i];
                if (lane == 0) {
                    // XOR-ing with the current even key recovers the char at this position.
                    chars[i] = (char) (c ^ evenKey);
                    // The next key mixes shifted copies of the current key and XOR-s in chars[i]
                    // after it was overwritten, so the key chains on the decrypted char rather
                    // than the stored one. Swapping these two steps, or changing one stored char,
                    // alters every later char of this lane. The final mask keeps the key within a
                    // constant width.
                    evenKey = ((evenKey >>> (0x4b36 ^ (int) -4915591977237460171L) | evenKey << ((int) 8305438449393992538L ^ 0x35f))
                            ^ chars[i]) & (0x4bc4 ^ 0x4b3b);
                }
                else {
                    // Odd positions are decrypted with the separate oddKey, so the two lanes chain
                    // independently of each other.
                    chars[i] = (char) (c ^ oddKey);
                    // Same chaining as the even lane, driven by this lane's decrypted char and its
                    // own shift and mask constants.
                    oddKey = ((oddKey >>> (0x682 ^ 0x681) | oddKey << ((int) 7780188791184051111L ^ 0x4ba2)) ^ chars[i])
                            & ((int) -6610710496888742353L ^ 0x1ed0);
                }
            }
            // decryptedSite is applied to the freshly built String, and only its result is stored
            // in the cache.
            ByteEncoder.cache[slot] = decryptedSite(new String(chars));
        }
        // The value may come from an earlier call that used a different key for the same slot.
        return ByteEncoder.cache[slot];
    }
    
    /**
     * Reports Byte.class as the type this codec handles. It is the only method here that makes no
     * call-site call.
     */
    @Override
    public Class<Byte> getEncoderClass() {
        return Byte.class;
    }
    
    @Override
    public Object decode(final BsonReader reader, final Context decoderContext) {
        return decodeSite(this, reader, decoderContext);
    }
    
    /**
     * Every site helper follows this pattern. It reads its own Linkage cell, here cell 0. If the
     * cell is empty, it links a call site through the bootstrap handle and stores the outcome,
     * whether the site or the LinkageError. It then calls the target with invokeExact, whose
     * symbolic type must equal the type passed at linking.
     */
    private static void invokeEncodeSite(final Object o, final int n) {
        // cells.get is a volatile read. A non-null cell means linking already happened, either
        // successfully or with a stored error.
        Linkage f = Linkage.cells.get(0);
        if (f == null) {
            try {
                // Linkage.site calls the bootstrap with this class's lookup, the site name and the
                // expected type, and checks that the result is a CallSite with exactly that type.
                f = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", invokeEncodeType()), null);
            }
            catch (LinkageError linkageError) {
                // A LinkageError, including the BootstrapMethodError that site produces, is stored
                // in the cell. Every later call rethrows that same error instead of retrying the
                // link.
                f = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite) f.get()).getTarget().invokeExact(o, n);
        }
        catch (Throwable t) {
            // pass rethrows whatever the target threw, checked or unchecked, without wrapping it.
            // The throw keyword is there only so the compiler treats the path as ending.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Returns the bootstrap handle that every site helper uses, cached in cell 1. It is found with
     * findStatic on this class with the (Object, Object, Object)Object type built by
     * bootstrapType, the same shape as decodeCallArgs's parameter list.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage f = Linkage.cells.get(1);
        if (f == null) {
            try {
                f = Linkage.keep(1, MethodHandles.lookup().findStatic(ByteEncoder.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException exception) {
                // findStatic throws checked reflective exceptions. failure converts them to a
                // LinkageError so they can be stored and rethrown like any other linking failure.
                f = Linkage.keep(1, null, Linkage.failure(exception));
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(1, null, linkageError);
            }
        }
        // get throws the stored error if the lookup failed, so every site helper fails with the
        // same error too.
        return (MethodHandle) f.get();
    }
    
    private static MethodType bootstrapType() {
        // All three parameters are Object, so Linkage.site can pass the lookup, name and type
        // through invokeWithArguments without casts.
        final Class<?>[] array = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, array);
    }
    
    private static MethodType invokeEncodeType() {
        // The (Object, int)void type is checked for exact equality against the linked target, and
        // invokeExact in invokeEncodeSite must match it exactly as well.
        final Class<?>[] array = {Object.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Uses cell 2 and converts its argument to a primitive byte. The typed encode passes its Byte
     * here as an Object.
     */
    private static byte toByteSite(final Object o) {
        Linkage f = Linkage.cells.get(2);
        if (f == null) {
            try {
                f = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toByteType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            // The (byte) cast on invokeExact's result is part of the call's symbolic type, so it
            // must match the byte return declared in toByteType.
            return (byte) ((CallSite) f.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)byte, matching the single Object parameter and byte result of toByteSite.
     */
    private static MethodType toByteType() {
        final Class<?>[] array = {Object.class};
        return MethodType.methodType(Byte.TYPE, array);
    }
    
    /**
     * Uses cell 3 and takes no arguments. The constructor calls it, so a link failure here makes
     * construction throw.
     */
    private static void initSite() {
        Linkage f = Linkage.cells.get(3);
        if (f == null) {
            try {
                f = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", initType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            ((CallSite) f.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * ()void, for the argument-free invocation in initSite.
     */
    private static MethodType initType() {
        final Class<?>[] array = {};
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Uses cell 4 and returns an int read from the reader. decodeByte range-checks that int before
     * narrowing it to a byte.
     */
    private static int codeSite(final BsonReader o) {
        Linkage f = Linkage.cells.get(4);
        if (f == null) {
            try {
                f = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", codeType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) f.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (BsonReader)int. The parameter is BsonReader, not Object, so it must match codeSite's
     * invokeExact argument type exactly.
     */
    private static MethodType codeType() {
        final Class<?>[] array = {BsonReader.class};
        return MethodType.methodType(Integer.TYPE, array);
    }
    
    /**
     * Uses cell 5 and turns a primitive byte into a Byte for decodeByte's successful result.
     */
    private static Byte boxByteSite(final byte b) {
        Linkage f = Linkage.cells.get(5);
        if (f == null) {
            try {
                f = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxByteType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            // The (Byte) cast fixes the symbolic return type for invokeExact and must equal the
            // Byte.class return in boxByteType.
            return (Byte) ((CallSite) f.get()).getTarget().invokeExact(b);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (byte)Byte, matching boxByteSite's parameter and cast.
     */
    private static MethodType boxByteType() {
        final Class<?>[] array = {Byte.TYPE};
        return MethodType.methodType(Byte.class, array);
    }
    
    /**
     * Uses cell 6 and yields the message text for decodeByte's error path from two int arguments.
     */
    private static String stringSite(final int n, final int n2) {
        Linkage f = Linkage.cells.get(6);
        if (f == null) {
            try {
                f = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) f.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (int, int)String, matching the two ints and the String cast in stringSite.
     */
    private static MethodType stringType() {
        final Class<?>[] array = {Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, array);
    }
    
    /**
     * Uses cell 7 and boxes the rejected int, so it can be passed in the Object[] format
     * arguments.
     */
    private static Integer boxIntSite(final int n) {
        Linkage f = Linkage.cells.get(7);
        if (f == null) {
            try {
                f = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (Integer) ((CallSite) f.get()).getTarget().invokeExact(n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (int)Integer, matching boxIntSite.
     */
    private static MethodType boxIntType() {
        final Class<?>[] array = {Integer.TYPE};
        return MethodType.methodType(Integer.class, array);
    }
    
    /**
     * Uses cell 8 and combines the message with the argument array into the final exception text.
     */
    private static String formatSite(final String s, final Object[] array) {
        Linkage f = Linkage.cells.get(8);
        if (f == null) {
            try {
                f = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            // The array goes in as a single Object[] argument rather than being spread, because
            // invokeExact uses the exact (String, Object[]) type.
            return (String) ((CallSite) f.get()).getTarget().invokeExact(s, array);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (String, Object[])String, matching formatSite's call.
     */
    private static MethodType formatType() {
        final Class<?>[] array = {String.class, Object[].class};
        return MethodType.methodType(String.class, array);
    }
    
    /**
     * Uses cell 9. The Object overload of encode calls it with the receiver, writer, cast Byte and
     * context.
     */
    private static void dispatchEncodeSite(final Object o, final BsonWriter writer, final Byte b, final EncoderContext encoderContext) {
        Linkage f = Linkage.cells.get(9);
        if (f == null) {
            try {
                f = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dispatchType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            ((CallSite) f.get()).getTarget().invokeExact(o, writer, b, encoderContext);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * The receiver is typed Object and the value Byte, matching dispatchEncodeSite's parameters
     * exactly.
     */
    private static MethodType dispatchType() {
        final Class<?>[] array = {Object.class, BsonWriter.class, Byte.class, EncoderContext.class};
        return MethodType.methodType(Void.TYPE, array);
    }
    
    /**
     * Uses cell 10. decryptString calls it to get the char array it XOR-s in place.
     */
    private static char[] charsSite(final Object o) {
        Linkage f = Linkage.cells.get(10);
        if (f == null) {
            try {
                f = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charsType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (char[]) ((CallSite) f.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)char[], matching charsSite.
     */
    private static MethodType charsType() {
        final Class<?>[] array = {Object.class};
        return MethodType.methodType(char[].class, array);
    }
    
    /**
     * Uses cell 11. decryptString applies it to the decrypted String before caching.
     */
    private static String decryptedSite(final Object o) {
        Linkage f = Linkage.cells.get(11);
        if (f == null) {
            try {
                f = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptedType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) f.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)String, matching decryptedSite.
     */
    private static MethodType decryptedType() {
        final Class<?>[] array = {Object.class};
        return MethodType.methodType(String.class, array);
    }
    
    /**
     * Uses cell 12. The Object decode calls it with the receiver, reader and context, and it
     * returns a Byte.
     */
    private static Byte decodeSite(final Object o, final BsonReader reader, final Context decoderContext) {
        Linkage f = Linkage.cells.get(12);
        if (f == null) {
            try {
                f = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeType()), null);
            }
            catch (LinkageError linkageError) {
                f = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (Byte) ((CallSite) f.get()).getTarget().invokeExact(o, reader, decoderContext);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object, BsonReader, Context)Byte, matching decodeSite's call.
     */
    private static MethodType decodeType() {
        final Class<?>[] array = {Object.class, BsonReader.class, Context.class};
        return MethodType.methodType(Byte.class, array);
    }
    
    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use.
    private static final class Linkage
    {
        /**
         * One cell per site helper, indexed 0 to 12. Each index is used by exactly one helper
         * above, so sharing an index would hand one site's linkage to another.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The linked CallSite, or for cell 1 the bootstrap MethodHandle. It is null whenever error
         * is set.
         */
        final Object value;
        /**
         * Error recorded when linking failed. get throws it on every use.
         */
        final LinkageError error;
        
        static {
            // The length 13 must cover every index used by the helpers. A higher index throws
            // IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<Linkage>(13);
        }
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet installs the new cell only if the slot is still empty, and the method then
         * returns whatever cell is stored. Racing threads therefore all use the first stored
         * result, even if a losing thread's own attempt succeeded while the winner stored an
         * error.
         */
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        /**
         * Returns the stored value, or throws the stored error so that a failed link fails the
         * same way each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs a bootstrap handle with the given arguments, in the order lookup, name, type. It
         * accepts the result only if it is a CallSite whose target type equals that expected type.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object o = methodHandle.invokeWithArguments(array);
                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the expected MethodType each helper passes. The equality is exact,
                // so a target differing only by boxing or by a parameter's class is rejected.
                if (!((CallSite) o).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return o;
            }
            catch (Error error) {
                // Errors pass through unchanged. ClassCastException and WrongMethodTypeException
                // are RuntimeExceptions, so they reach the next catch and become
                // BootstrapMethodError, which the helpers then store as a LinkageError.
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Runs a handle whose first parameter is a Lookup and which takes at least two parameters.
         * Its result goes through an identity handle of the class in array[2], so a result of the
         * wrong type fails during conversion and is wrapped in BootstrapMethodError.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2
                        || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            // If the reflective exception already carries a LinkageError as its cause, that error
            // is returned as is.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // Defaults to IncompatibleClassChangeError. The three checks below match unrelated
            // exception classes, so at most one of them replaces the default.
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
            // The errors above were built with message-only constructors, so no cause is set yet,
            // and initCause's one-time rule is not violated. The cause is the exception's own
            // cause if present, otherwise the exception itself.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The cast to T is erased, so it never fails at run time. T is inferred as
            // RuntimeException at the call sites, so no throws clause is needed, and the declared
            // return type lets callers write throw pass(t). The method never returns normally.
            throw (T) t;
        }
    }
}
