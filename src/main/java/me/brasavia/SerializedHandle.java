/*
 * Holds a BSON document as one flat byte array so it can pass through Java serialization, and
 * turns it back into a document when the stream is read. The constructor encodes the entry into an
 * output buffer and joins the buffer's parts into bytes; readResolve wraps those bytes
 * little-endian and decodes them. The static helpers both paths call go through lazily linked call
 * sites. Each stub gets the bootstrap from bootstrapHandle and links a ConstantCallSite from an
 * encoded member string and an exact MethodType. It caches the site, or the LinkageError, in a
 * shared Linkage cell at its own fixed index, so linking happens at most once per index.
 */
package me.brasavia;

import java.io.Serializable;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.util.bson.io.BasicOutputBuffer;

/**
 * Serves as a serialization proxy: only the encoded bytes reach the stream, and readResolve
 * substitutes the decoded document on read, so the object handed back by deserialization is a
 * BsonDocument, not an instance of this class.
 */
class SerializedHandle implements Serializable {

    /**
     * Java serialization compares this value when reading; changing it makes streams written with
     * the current value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The whole encoded document, contiguous; it is the only serialized state, so whatever the
     * constructor writes here is exactly what decodeEntry reads in readResolve.
     */
    private final byte[] bytes;

    /**
     * Encodes entry with an encoder context built from newContext via newSink, then copies each
     * buffer part into bytes in the order the buffer's list yields them.
     */
    SerializedHandle(final BsonDocument entry) {
        final BasicOutputBuffer buffer = new BasicOutputBuffer();
        writeAll(new BsonDocumentCodec(), new BsonBinaryWriter(buffer), entry, newSink(newContext()));

        // Join the buffer's parts into one array
        this.bytes = new byte[sizeOf(buffer)];
        // Write position in bytes; each loop pass copies one part starting at this index before
        // moving it on.
        int i = 0;
        // Parts come from listOf(buffer) through iteratorOf, and hasNext and next drive the loop;
        // if the list is empty, no copies happen and bytes keeps the length sizeOf reported.
        final Iterator iterator = iteratorOf(listOf(buffer));
        while (hasNext(iterator)) {
            final BsonByteBuffer part = (BsonByteBuffer) next(iterator);
            // Copies lengthOf(part) bytes from the part's backing array, starting at
            // offsetOf(part), into bytes at position i.
            copyInto(bytesOf(part), offsetOf(part), bytes, i, lengthOf(part));
            i += encodedSize(part);
        }
    }

    /**
     * Called by Java serialization after the fields are restored. BSON stores its numbers
     * little-endian, so the wrapped buffer gets that order before a BsonBinaryReader reads it with
     * a decoder context from newSource and toEntry.
     */
    private Object readResolve() {
        return decodeEntry(
            new BsonDocumentCodec(),
            new BsonBinaryReader(wrapBuffer(wrapBytes(bytes), ByteOrder.LITTLE_ENDIAN)),
            toEntry(newSource())
        );
    }

    /**
     * Turns the six bootstrap fields into a handle: args[0] owner class name, args[1] member name,
     * args[2] method descriptor, args[3] kind as a decimal string, args[4] the caller's Lookup,
     * args[5] the call-site type. The Lookup's toString gives its class name, which supplies the
     * class loader for the descriptor and the special caller for findSpecial. asType then adapts
     * the found handle to args[5], so the later type check in Linkage.site compares against
     * exactly that type.
     */
    public static Object resolveHandle(final Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException{try{return ((MethodHandle)findHandle(Integer.parseInt((String)args[3]), args[4], Class.forName((String)args[0]), args[1], MethodType.fromMethodDescriptorString((String)args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()))).asType((MethodType)args[5]);}catch(Throwable e){throw e;}}
    // Bootstrap for the call sites below: the hex-encoded Base64 name is XORed with the key and split into owner, name, descriptor and kind
    public static Object O0OO00OOOOO(final Object body, final Object select, final Object signature) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException{final StringBuilder s=new StringBuilder();for(int i=0;i<((String)select).length();i+=2){s.append((char)Integer.parseInt(((String)select).substring(i,Math.min(i+2,((String)select).length())),16));}final byte[]encoded=Base64.getDecoder().decode(s.toString());final byte[]decoded=new byte[encoded.length];final byte[]key=new byte[16]/* placeholder key */;for(int i=0;i<encoded.length;i++){final byte b=key[i%key.length];decoded[i]=(byte)(encoded[i]^b);}final Object[]arguments=new Object[6];System.arraycopy(new String(decoded).split("ZZOiHKin",4),0,arguments,0,4);arguments[4]=body;arguments[5]=signature;return asConstantCallSite(resolveHandle(arguments));}
    /**
     * Wraps the resolved handle in a ConstantCallSite, whose target cannot be changed later; the
     * bootstrap returns it to Linkage.site, which checks its target type.
     */
    public static Object asConstantCallSite(final Object handle){return new ConstantCallSite((MethodHandle)handle);}
    /**
     * Chooses the lookup from the parsed kind: 0x350 (848) selects findStatic, 0x4b2c (19244)
     * selects findVirtual, and any other value falls through to findSpecial with caller as the
     * special caller. For example, a kind field of "848" is parsed in resolveHandle to 0x350 and
     * yields a static handle.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException{return ((Integer) kind).intValue() == 0x350 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : ((Integer) kind).intValue() == 0x4b2c ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class<?>) caller);}
    /**
     * Pattern shared by every stub below: read the cell at its fixed index; if empty, link a site
     * through bootstrapHandle with this class's Lookup, the encoded member string and the exact
     * type, then store it or the LinkageError with Linkage.keep. invokeExact needs the static
     * argument and return types here to equal decodeEntryType exactly, which is why codec is
     * declared Object and the result is cast to BsonDocument. Throwables from the target leave
     * through Linkage.pass unchanged.
     */
    private static BsonDocument decodeEntry(final java.lang.Object codec, final BsonReader reader, final Context context) {Linkage linkage = Linkage.cells.get(0); if (linkage == null) {try {linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a464e62594b76504d686b2f45556f59474e413156706d7570736a2b4d6c59464c346779744c476374415977427736634d6937656762714d75704377724c6743664f766562442f504e356b2f45556f5a354e484971706854577031574d7a506c5075314c35636b6776414d59332f4a344572592b6a4d4c704e686e6b306369716d613962595666504834457a6d422b596c5954514568796a7a32465473732f6c50784333356555734e5661595531746771383865545773514c67514a744c46545161613363", decodeEntryType()), null);} catch (LinkageError error) {linkage = Linkage.keep(0, null, error);}} try {return (BsonDocument)((CallSite)linkage.get()).getTarget().invokeExact(codec, reader, context); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    /**
     * Cell 1 holds the bootstrap handle, found by findStatic on this class with bootstrapType. A
     * ReflectiveOperationException becomes the matching LinkageError via Linkage.failure and is
     * cached; every stub that then calls this catches that error and caches it in its own cell as
     * well.
     */
    private static MethodHandle bootstrapHandle() {Linkage linkage = Linkage.cells.get(1); if (linkage == null) {try {linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(SerializedHandle.class, "O0OO00OOOOO", bootstrapType()), null);} catch (ReflectiveOperationException error) {linkage = Linkage.keep(1, null, Linkage.failure(error));} catch (LinkageError error) {linkage = Linkage.keep(1, null, error);}} return (MethodHandle) linkage.get();}
    /**
     * Three Object parameters take what Linkage.site passes (Lookup, encoded string, call-site
     * type), so invokeWithArguments needs no conversions beyond reference casts.
     */
    private static MethodType bootstrapType() {return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);}
    /**
     * Must equal the static types at decodeEntry's invokeExact; Linkage.site rejects a site whose
     * target type differs with WrongMethodTypeException.
     */
    private static MethodType decodeEntryType() {return MethodType.methodType(BsonDocument.class, Object.class, BsonReader.class, Context.class);}
    /**
     * Cell 2; readResolve passes it the ByteBuffer from wrapBytes, typed here as Object, together
     * with LITTLE_ENDIAN.
     */
    private static ByteBuffer wrapBuffer(final java.lang.Object buffer, final ByteOrder order) {Linkage linkage = Linkage.cells.get(2); if (linkage == null) {try {linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38346b546f744b6e6165524d697a42774a79656350662b4e46356d6d686d6e444b61416e617a41426a436e447369717174494a703555714649325530424d59313849644b675957395a635151725378326555796c4d666965424f79536f472b6b494c4139595141516a7a33386d6c365a706f5a7077796d674a7a563756393176", wrapBufferType()), null);} catch (LinkageError error) {linkage = Linkage.keep(2, null, error);}} try {return (ByteBuffer)((CallSite)linkage.get()).getTarget().invokeExact(buffer, order); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType wrapBufferType() {return MethodType.methodType(ByteBuffer.class, Object.class, ByteOrder.class);}
    /**
     * Cell 3; byte[] stays the exact parameter type in wrapBytesType, so the array goes to
     * invokeExact without widening to Object.
     */
    private static ByteBuffer wrapBytes(final byte[] data) {Linkage linkage = Linkage.cells.get(3); if (linkage == null) {try {linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38346b546f744b6e6165524d697a42774a79656350662b4e46356d6d686d6e444b61416e637a41456d5148447077794c743642756f7a6d4c5945676f424a3836746f594d724e4f4c65663848697a78694a414362594d4f794b717130676d6e6c57763178", wrapBytesType()), null);} catch (LinkageError error) {linkage = Linkage.keep(3, null, error);}} try {return (ByteBuffer)((CallSite)linkage.get()).getTarget().invokeExact(data); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType wrapBytesType() {return MethodType.methodType(ByteBuffer.class, byte[].class);}
    /**
     * Cell 4; takes the ContextBuilder from newSource as an Object and returns the Context that
     * decodeEntry needs.
     */
    private static Context toEntry(final java.lang.Object source) {Linkage linkage = Linkage.cells.get(4); if (linkage == null) {try {linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a613962594b6f797a686b2f4555766b4753334a5632577570736a2b4d6c59464c346779725047307541624d42316f4574694a576e4b4b4975704377724c6743664f766562442f504e356b2b3755766b475333497132577570307a2b5a733642497741756e654431775564303d", toEntryType()), null);} catch (LinkageError error) {linkage = Linkage.keep(4, null, error);}} try {return (Context)((CallSite)linkage.get()).getTarget().invokeExact(source); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType toEntryType() {return MethodType.methodType(Context.class, Object.class);}
    /**
     * Cell 5; a zero-argument site, linked on first use and invoked again on each later
     * readResolve.
     */
    private static ContextBuilder newSource() {Linkage linkage = Linkage.cells.get(5); if (linkage == null) {try {linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a61366d6e4b764f7a2b5443374f4a4d4762516f75674458376e5179766d4b7879305469474945774a4449647a734b514970744f6c5a663044707a7075636c5447464b6e594b764f7a686b2f454c595a354e413071325775703246583470704e5034697143494770365564453d", newSourceType()), null);} catch (LinkageError error) {linkage = Linkage.keep(5, null, error);}} try {return (ContextBuilder)((CallSite)linkage.get()).getTarget().invokeExact(); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType newSourceType() {return MethodType.methodType(ContextBuilder.class);}
    /**
     * Cell 6; one of the two void sites along with copyInto, so writeAllType declares a void.class
     * return and the invokeExact result is not used.
     */
    private static void writeAll(final java.lang.Object codec, final BsonWriter writer, final BsonDocument value, final EncoderContext context) {Linkage linkage = Linkage.cells.get(6); if (linkage == null) {try {linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a464e62594b76504d686b2f45556f59474e413156706d7570736a2b4d6c59464c346779734a326374415977427736634d6937656762714d75704377724c6743664f766562442f504e356b2b374c666b474e413156325254573243727a732f6c5075793335636b6776414d59332f4a344572592b6a4d4c704e686e6c4c4453725a6139616e5659797a686a4445557649466153644b68543776695175776c766b7870433335655452794b715955317163712b4e5766577445746f4146504b7776595971766355513d3d", writeAllType()), null);} catch (LinkageError error) {linkage = Linkage.keep(6, null, error);}} try {((CallSite)linkage.get()).getTarget().invokeExact(codec, writer, value, context); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType writeAllType() {return MethodType.methodType(void.class, Object.class, BsonWriter.class, BsonDocument.class, EncoderContext.class);}
    /**
     * Cell 7; turns the builder from newContext into the EncoderContext passed to writeAll.
     */
    private static EncoderContext newSink(final java.lang.Object context) {Linkage linkage = Linkage.cells.get(7); if (linkage == null) {try {linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243716d464b6d6e5659797a686b2f454c666b4753334a56325148447077794c74364275365265674a5741595036597930614d4d72645467544f5948356956684e4153484b505059564f797a2b544337556f594753773071706d44447369717174494a7035565077657a4232", newSinkType()), null);} catch (LinkageError error) {linkage = Linkage.keep(7, null, error);}} try {return (EncoderContext)((CallSite)linkage.get()).getTarget().invokeExact(context); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType newSinkType() {return MethodType.methodType(EncoderContext.class, Object.class);}
    /**
     * Cell 8; a zero-argument site, called once per constructor run.
     */
    private static EncoderContextBuilder newContext() {Linkage linkage = Linkage.cells.get(8); if (linkage == null) {try {linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a61366e594b6f797a686b2f454f4a4d4762516f75674458376e5179766d4b7879305469474945774a4449647a734b514970744f6c5a663044707a7075636c5447464e616e56597a4d686b2f454c5959474e41307132577570307a2b5a733642497741756e63544236", newContextType()), null);} catch (LinkageError error) {linkage = Linkage.keep(8, null, error);}} try {return (EncoderContextBuilder)((CallSite)linkage.get()).getTarget().invokeExact(); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType newContextType() {return MethodType.methodType(EncoderContextBuilder.class);}
    /**
     * Cell 9; the int it returns is used directly as the length of bytes.
     */
    private static int sizeOf(final java.lang.Object buffer) {Linkage linkage = Linkage.cells.get(9); if (linkage == null) {try {linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b3162424f4d4b657962533761496f47796c414c6f6d616d774d686e5862695261716e345a312f784b38505559334134382b3637492f6a4a5742532b494d7569422b4a7a2b7a465043674c71715334536e434f4a4d4762516f756744576f3056663379413d3d", objectToIntType()), null);} catch (LinkageError error) {linkage = Linkage.keep(9, null, error);}} try {return (int)((CallSite)linkage.get()).getTarget().invokeExact(buffer); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    /**
     * Shared by sizeOf, offsetOf, lengthOf and encodedSize; their (int) casts at invokeExact
     * require the primitive int return, not Integer.
     */
    private static MethodType objectToIntType() {return MethodType.methodType(int.class, Object.class);}
    /**
     * Cell 10; receives the List from listOf as an Object and returns the Iterator the constructor
     * loops over.
     */
    private static Iterator iteratorOf(final java.lang.Object list) {Linkage linkage = Linkage.cells.get(10); if (linkage == null) {try {linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38346b546f744b38644f494f357756744d52477a416461424c59695670326e2f4237736f6343305873774857675332496c61636f6f69366a4b48496a537077763849524b696f697363756f57706a732f47442b6d4d74476a444b334e38444b2f56673d3d", iteratorOfType()), null);} catch (LinkageError error) {linkage = Linkage.keep(10, null, error);}} try {return (Iterator)((CallSite)linkage.get()).getTarget().invokeExact(list); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType iteratorOfType() {return MethodType.methodType(Iterator.class, Object.class);}
    /**
     * Cell 11; takes the output buffer and returns the list of its parts.
     */
    private static List listOf(final java.lang.Object buffer) {Linkage linkage = Linkage.cells.get(11); if (linkage == null) {try {linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b3162424f4d4b657962533761496f47796c414c6f6d616d774d686e5862695261716e345a312f784b38505559334134382b3637492f6a4a5742532b494d7269787741427964507475644136575a753350524f49596754416b4d68334f7770412b69697167762f6861674a53734f444a6f766f72492f6a4a5742532b494d2b484132646c453d", listOfType()), null);} catch (LinkageError error) {linkage = Linkage.keep(11, null, error);}} try {return (List)((CallSite)linkage.get()).getTarget().invokeExact(buffer); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType listOfType() {return MethodType.methodType(List.class, Object.class);}
    /**
     * Cell 12; the boolean primitive return must match the (boolean) cast at invokeExact.
     */
    private static boolean hasNext(final java.lang.Object iterator) {Linkage linkage = Linkage.cells.get(12); if (linkage == null) {try {linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38346b546f744b38644f494f357742774a7865494c2f616150356d7a6f456a41433663685a5445726a435074736a2b4d6c59464c34677a68594634595036597930614d4d726333774d723957", hasNextType()), null);} catch (LinkageError error) {linkage = Linkage.keep(12, null, error);}} try {return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(iterator); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType hasNextType() {return MethodType.methodType(boolean.class, Object.class);}
    /**
     * Cell 13; returns Object, which the constructor casts to BsonByteBuffer, so any other element
     * type fails there with ClassCastException.
     */
    private static java.lang.Object next(final java.lang.Object iterator) {Linkage linkage = Linkage.cells.get(13); if (linkage == null) {try {linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38346b546f744b38644f494f357742774a7865494c2f616150356d7a6f456a414336636e59546f5273774857675332496c61636f6f69366a4b48496a536f55363934394b6a4a366a5a65675738684e6544517968455043475650724f2f54513d", nextType()), null);} catch (LinkageError error) {linkage = Linkage.keep(13, null, error);}} try {return (java.lang.Object)((CallSite)linkage.get()).getTarget().invokeExact(iterator); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType nextType() {return MethodType.methodType(Object.class, Object.class);}
    /**
     * Cell 14; five arguments in order: source array, source position, target array, target
     * position, count.
     */
    private static void copyInto(final java.lang.Object source, final int sourceOffset, final java.lang.Object target, final int targetOffset, final int length) {Linkage linkage = Linkage.cells.get(14); if (linkage == null) {try {linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "38346b546f744b6c59655546357870394d52474d4e734f794b717130676d6e6c413773375a54734768697667736a2b4d6c59464c34677a684257346a4534683039596b4c704e4f4759754548716a302f43796d444f752b4a53712b647032656b4c61736a5953455230684c5177544f5a706f5a7077796d674a7a783258513d3d", copyIntoType()), null);} catch (LinkageError error) {linkage = Linkage.keep(14, null, error);}} try {((CallSite)linkage.get()).getTarget().invokeExact(source, sourceOffset, target, targetOffset, length); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType copyIntoType() {return MethodType.methodType(void.class, Object.class, int.class, Object.class, int.class, int.class);}
    /**
     * Cell 15; returns the part's backing array, which copyInto reads from.
     */
    private static byte[] bytesOf(final java.lang.Object part) {Linkage linkage = Linkage.cells.get(15); if (linkage == null) {try {linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a464b6d6e5666504d686b2b374c666b474e484971325148447077794c74364275366843374b4830595036597930614d4d7264546757386b346b775a74436936414e616a52562f6649", bytesOfType()), null);} catch (LinkageError error) {linkage = Linkage.keep(15, null, error);}} try {return (byte[])((CallSite)linkage.get()).getTarget().invokeExact(part); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    private static MethodType bytesOfType() {return MethodType.methodType(byte[].class, Object.class);}
    /**
     * Cell 16; gives the position in the backing array where the part's data begins.
     */
    private static int offsetOf(final java.lang.Object part) {Linkage linkage = Linkage.cells.get(16); if (linkage == null) {try {linkage = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a464b6d6e5666504d686b2b374c666b474e484971325148447077794c743642752b77323649484172436f63427736634d6937656762714e4c67424e6544517968455043475650724f2f54513d", objectToIntType()), null);} catch (LinkageError error) {linkage = Linkage.keep(16, null, error);}} try {return (int)((CallSite)linkage.get()).getTarget().invokeExact(part); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    /**
     * Cell 17; gives the count of bytes copied for the part.
     */
    private static int lengthOf(final java.lang.Object part) {Linkage linkage = Linkage.cells.get(17); if (linkage == null) {try {linkage = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a464b6d6e5666504d686b2b374c666b474e484971325148447077794c743642753577756b494841595036597930614d4d72645467536445346869424d43517948617144615566633d", objectToIntType()), null);} catch (LinkageError error) {linkage = Linkage.keep(17, null, error);}} try {return (int)((CallSite)linkage.get()).getTarget().invokeExact(part); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}
    /**
     * Cell 18, the last index; it fits because the cell array has 19 slots, for indexes 0 through
     * 18.
     */
    private static int encodedSize(final java.lang.Object part) {Linkage linkage = Linkage.cells.get(18); if (linkage == null) {try {linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3949314c72356d2f596555526f336b316243725a464b6d6e5666504d686b2b374c666b474e484971325148447077794c743642752b77323649484172436f63427736634d6937656762714e4c67424e6544517968455043475650724f2f54513d", objectToIntType()), null);} catch (LinkageError error) {linkage = Linkage.keep(18, null, error);}} try {return (int)((CallSite)linkage.get()).getTarget().invokeExact(part); } catch (Throwable thrown) {throw Linkage.pass(thrown);}}

    /**
     * One cell per call-site index, holding the linked value or the LinkageError raised while
     * linking. keep uses compareAndSet from null, so when threads race the first stored cell wins,
     * and every caller reads back that same cell. get rethrows a stored error on each call, so a
     * failed link is not retried. site calls the bootstrap with (lookup, string, type), requires a
     * CallSite whose target type equals the requested type, and wraps non-Error throwables in
     * BootstrapMethodError. failure maps reflective exceptions to matching errors; pass rethrows
     * any throwable unchecked.
     */
    private static final class Linkage {final Object value; final LinkageError error; static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19); static Linkage keep(final int index, final Object value, final LinkageError error) {cells.compareAndSet(index, null, new Linkage(value, error)); return cells.get(index);} Linkage(final Object value, final LinkageError error) {this.value = value; this.error = error;} Object get() {if (error != null) throw error; return value;} static Object site(final MethodHandle bootstrap, final java.lang.Object... arguments) {try {final Object candidate = bootstrap.invokeWithArguments(arguments); if (!(candidate instanceof CallSite)) throw new ClassCastException(); if (!((CallSite)candidate).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException(); return candidate;} catch (final Error thrown) {throw thrown;} catch (final Throwable thrown) {throw new BootstrapMethodError(thrown);}} static Object constant(final MethodHandle bootstrap, final Object... arguments) {try {if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError(); return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));} catch (final Error thrown) {throw thrown;} catch (final Throwable thrown) {throw new BootstrapMethodError(thrown);}} static LinkageError failure(final ReflectiveOperationException thrown) {if (thrown.getCause() instanceof LinkageError) return (LinkageError)thrown.getCause(); LinkageError error = new IncompatibleClassChangeError(thrown.getMessage()); if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage()); if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage()); if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage()); error.initCause(thrown.getCause() == null ? thrown : thrown.getCause()); return error;} static <T extends Throwable> RuntimeException pass(final Throwable error) throws T {throw (T)error;}}
}
