/*
 * Sets a default id generator on a class model builder when it has none and names an id property.
 * It looks that property up, takes the raw class of its type and, in order, picks the ObjectId,
 * BsonObjectId or String generator from IdGenerators; the String case also needs the property's
 * BsonType to be OBJECT_ID. Each call into the builder, the property or the type data goes through
 * a private accessor. On first use, that accessor runs the bootstrap method on an encoded
 * descriptor to get a ConstantCallSite and stores it, or the LinkageError from building it, in one
 * slot of CallSiteLink.cells. Later calls reuse that slot.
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
 * Its only public entry point is apply; every other member supports the accessors that apply
 * calls.
 */
final class IdGeneratorApplier implements Convention {
    /**
     * Builds the handle that a call site will hold from the pieces that the bootstrap method has
     * placed in parts: a kind number, the caller's lookup, an owner class name, a member name, a
     * method descriptor, a class whose loader resolves that descriptor, a class for special calls,
     * and the requested MethodType.
     */
    public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Class.forName resolves names through this class's own loader, and it resolves the
            // special-caller class on every path, so that name must load even when the kind picks
            // a static or virtual lookup. asType then adapts the found handle to the requested
            // type, for example by casting an Object parameter to the real receiver class, so that
            // the caller's invokeExact matches.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x5825 ^ (int)1154450504374310950L]), parts[0x4a33 ^ (int)4968829561455266359L], Class.forName((String) parts[0x5881 ^ (int)-1857331785084413823L]), parts[0x49f3 ^ (int)9040695313840490994L], MethodType.fromMethodDescriptorString((String) parts[(int)7767439176470913789L ^ 0x62ff], Class.forName(parts[(int)5645626157157082888L ^ 0x670c].toString()).getClassLoader()), Class.forName(parts[(int)-7292947583498957233L ^ 0x4e4b].toString()))).asType((MethodType) parts[0x44bc ^ (int)-353833136854907719L]);
        }
        catch (Throwable t) {
            // Rethrows unchanged; site() is where non-Error failures get wrapped into
            // BootstrapMethodError.
            throw t;
        }
    }
    
    // Bootstrap method: decodes the hex-wrapped Base64 text, XORs it with the key and links the described method.
    public static Object OO000000O0OO(final Object caller, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Collects one character for each pair of encoded characters; the result is Base64 text.
        final StringBuilder base64 = new StringBuilder();
        // Steps two characters at a time, so each pair yields a single char.
        for (int i = (int)-2839825036016078476L ^ 0x3174; i < ((String) encoded).length(); i += 2) {
            // Math.min keeps the last substring inside the string when the length is odd, and
            // parseInt throws NumberFormatException on any pair that is not a valid number in the
            // given radix.
            base64.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0xfe0 ^ (int)1251812559661567970L), ((String) encoded).length())), 0x6bc6 ^ (int)7439674416633506774L));
        }
        // Malformed Base64 text makes decode throw IllegalArgumentException, which site() wraps in
        // BootstrapMethodError.
        final byte[] decoded = Base64.getDecoder().decode(base64.toString());
        final byte[] decrypted = new byte[decoded.length];
        // Every encoded text in this class is decoded with this fixed key, so it must stay matched
        // to those texts.
        final byte[] key = new byte[0x21a2 ^ 0x21b2];
        // The key bytes are set one by one from constant expressions; altering any of them changes
        // how every descriptor decodes.
        key[(int)7929041328187384735L ^ 0x239c] = (byte)((int)7532173280451522357L ^ 0xffff90dc);
        key[0x5583 ^ 0x5587] = (byte)(0x75d6 ^ 0x75c0);
        key[0x771e ^ (int)-2247744896406358244L] = (byte)((int)1919432506763928676L ^ 0xffff9bce);
        key[0x3132 ^ (int)8609451829631136052L] = (byte)((int)51070283590675581L ^ 0x2c45);
        key[0x703b ^ (int)-2783302239903518670L] = (byte)(0x4fe9 ^ (int)6763688401519529913L);
        key[0x5f81 ^ (int)3549227558845308801L] = (byte)(0xfffff1bb ^ 0xe57);
        key[(int)-8399766440999111722L ^ 0x33db] = (byte)((int)-7333643021398803141L ^ 0xffff8283);
        key[0x7766 ^ (int)6757858211048486764L] = (byte)((int)4436417993739609669L ^ 0x264a);
        key[(int)-7068845071986060942L ^ 0x117a] = (byte)((int)8227556682134202784L ^ 0xffffd661);
        key[0x9fb ^ (int)1919919203867953655L] = (byte)((int)4270417159856862625L ^ 0xffffca68);
        key[(int)5168775020821881579L ^ 0x22ec] = (byte)(0xfffff9f4 ^ 0x608);
        key[0x6cb3 ^ (int)-342764937413628739L] = (byte)(0x4b1c ^ 0x4b39);
        key[0x1db8 ^ (int)-8371497872494944845L] = (byte)((int)-3292893710072664069L ^ 0xffffd079);
        key[0x1987 ^ (int)677828710702782854L] = (byte)(0xfea ^ (int)-2128674208094351486L);
        key[0x81d ^ (int)-8438265140566030312L] = (byte)((int)-5163381817503355579L ^ 0xffff92ce);
        for (int j = (int)6795496345198136795L ^ 0xddb; j < decoded.length; ++j) {
            // The key repeats cyclically: the byte at index key.length + 1 is XORed with key[1],
            // in the same way as the byte at index 1.
            decrypted[j] = (byte)(decoded[j] ^ key[j % key.length]);
        }
        // Sized to hold the copied pieces plus the caller lookup and the requested type.
        final Object[] parts = new Object[0x23a9 ^ (int)249150296926725039L];
        // new String uses the platform default charset. The split limit keeps any later separators
        // inside the last piece, and only a fixed count of pieces is copied; text with fewer
        // pieces makes arraycopy throw, and site() wraps that too.
        System.arraycopy(new String(decrypted).split("0NX9FGHV", 0x741 ^ 0x745), 0x1a93 ^ (int)-869992423768450413L, parts, (int)-2043510590072157966L ^ 0x8f2, 0x249e ^ 0x249a);
        // The lookup from the accessor, which resolveHandle uses to find the member with this
        // class's access rights.
        parts[(int)676555940094293565L ^ 0x3639] = caller;
        // The MethodType that the accessor expects; resolveHandle adapts the found handle to it.
        parts[0x4f6e ^ 0x4f6b] = type;
        // A ConstantCallSite, so the target never changes after linking.
        return constantSite(resolveHandle(parts));
    }
    
    /**
     * Wraps the handle in a call site whose target is fixed; site() then checks the target's type
     * against the expected one.
     */
    public static Object constantSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    
    /**
     * Selects the Lookup call by kind: one value means a static method, another a virtual method,
     * and any other value a special (non-virtual) lookup on behalf of specialCaller.
     */
    public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name, final Object type, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // (int) unboxes the Integer that resolveHandle parsed; a kind of another boxed type would
        // throw ClassCastException here.
        if ((int)kind == ((int)3222140501897517280L ^ 0x185c)) {
            return ((MethodHandles.Lookup) lookup).findStatic((Class)owner, (String)name, (MethodType)type);
        }
        if ((int)kind == ((int)-3409319707847687927L ^ 0x3ff5)) {
            return ((MethodHandles.Lookup) lookup).findVirtual((Class)owner, (String)name, (MethodType)type);
        }
        // Reached for every kind value that does not match the two checks above, so an unexpected
        // value ends in findSpecial rather than in an error.
        return ((MethodHandles.Lookup) lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)specialCaller);
    }
    
    /**
     * Runs at most one setter per call, and does nothing unless the builder has no generator and
     * has an id property name.
     */
    @Override
    public void apply(final ClassModelBuilder<?> builder) {
        if (idGenerator(builder) == null && idFieldName(builder) != null) {
            // fieldName carries the same encoded text and type as idFieldName, so it links to the
            // same method, in its own slot.
            final PropertyModelBuilder<?> field = findField(builder, fieldName(builder));
            // A name with no matching property leaves the builder unchanged.
            if (field != null) {
                // Reduces the property's type data to a raw Class for the three class checks
                // below.
                final Class<?> key = rawType(fieldTypeOf(field));
                // The branches are tried in order and the first match wins; each one reads a
                // generator through its own accessor, and all three of those accessors carry the
                // same encoded text as idGenerator.
                if (objectIdGenerator(builder) == null && isObjectIdType(key, ObjectId.class)) {
                    setObjectIdGenerator(builder, IdGenerators.OBJECT_ID_GENERATOR);
                }
                else if (bsonIdGenerator(builder) == null && isBsonObjectIdType(key, BsonObjectId.class)) {
                    setBsonObjectIdGenerator(builder, IdGenerators.BSON_OBJECT_ID_GENERATOR);
                }
                else if (stringIdGenerator(builder) == null && isStringType(key, String.class) && fieldIdType(field) == BsonType.OBJECT_ID) {
                    setStringIdGenerator(builder, IdGenerators.STRING_ID_GENERATOR);
                }
            }
        }
    }
    
    /**
     * Every accessor follows this pattern: read its slot, link on first use, then invoke the call
     * site's target. A failed link is stored, so later calls rethrow the same error without trying
     * again.
     */
    private static IdGenerator idGenerator(final Object builder) {
        CallSiteLink linked = CallSiteLink.cells.get(0);
        if (linked == null) {
            try {
                // The arguments reach the bootstrap method as caller, encoded text and expected
                // type; site() rejects a result whose target type differs from idGeneratorType().
                linked = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f6256614c44643667637378646b7151696276616d7968564f74464873726c3764454e574e505771747064315459594962774e6b6e7048664d3852382f736f623346552b6a5535716e54724a2b75346b47507254346968453d", idGeneratorType()), null);
            }
            catch (LinkageError error) {
                // keep only stores into an empty slot, so if another thread linked first, that
                // thread's result is returned instead of this error.
                linked = CallSiteLink.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call type to be exactly (Object)IdGenerator: the Object
            // parameter and the IdGenerator cast are part of that type, and changing either throws
            // WrongMethodTypeException.
            return (IdGenerator) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            // pass rethrows t as it is, checked or not; the throw only satisfies the compiler,
            // because pass never returns.
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Slot 1 holds the bootstrap handle itself rather than a call site, and every accessor shares
     * it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink linked = CallSiteLink.cells.get(1);
        if (linked == null) {
            try {
                // The type must match the bootstrap method's three Object parameters and Object
                // return, or findStatic throws NoSuchMethodException.
                linked = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(IdGeneratorApplier.class, "OO000000O0OO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // A reflective failure is turned into the matching LinkageError so that it can be
                // stored and rethrown like any other link failure.
                linked = CallSiteLink.keep(1, null, CallSiteLink.failure(ex));
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    
    /**
     * All three parameters are Object, so site() can pass the lookup, the text and the MethodType
     * without adapting them.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }
    
    /**
     * This is the exact call type for the four generator-reading accessors; their invokeExact
     * calls must match it.
     */
    private static MethodType idGeneratorType() {
        final Class<?>[] parameters = { Object.class };
        return MethodType.methodType(IdGenerator.class, parameters);
    }
    
    /**
     * Same pattern as idGenerator, in slot 2; the result is the property name that apply checks
     * for null.
     */
    private static String idFieldName(final Object builder) {
        CallSiteLink linked = CallSiteLink.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f6256614c446436676374744b6b37453166666177396b527469566a6b73532f4e663753586543624f6f396c5459634d457934647870477549737a6c6835664b4961316a564c753268514c6f4f7a664e6b", stringType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(2, null, error);
            }
        }
        try {
            // The call type is (Object)String, which matches stringType().
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    private static MethodType stringType() {
        final Class<?>[] parameters = { Object.class };
        return MethodType.methodType(String.class, parameters);
    }
    
    /**
     * The only accessor here that passes two arguments; the call type is (Object,
     * String)PropertyModelBuilder.
     */
    private static PropertyModelBuilder findField(final Object builder, final String name) {
        CallSiteLink linked = CallSiteLink.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f6256614c446436355a4f52496d624d6b64724b48344278477179443877567268575971676632506a7039384b5535676177346478734247777244556737717a4f52473666417072594f6351497a49346650374b4739326f7731316a6b73532f4e6637535859546d7a2b34773d", findFieldType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(3, null, error);
            }
        }
        try {
            return (PropertyModelBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, name);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    private static MethodType findFieldType() {
        final Class<?>[] parameters = { Object.class, String.class };
        return MethodType.methodType(PropertyModelBuilder.class, parameters);
    }
    
    /**
     * Slot 4 links the same text and type as idFieldName in slot 2; the result is the name that
     * findField searches for.
     */
    private static String fieldName(final Object builder) {
        CallSiteLink linked = CallSiteLink.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f6256614c446436676374744b6b37453166666177396b527469566a6b73532f4e663753586543624f6f396c5459634d457934647870477549737a6c6835664b4961316a564c753268514c6f4f7a664e6b", stringType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * The raw return type Class is what the call type uses; changing it to Class<?> in the cast
     * would not change the erased type, but changing the return type would.
     */
    private static Class rawType(final Object typeData) {
        CallSiteLink linked = CallSiteLink.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e785935646b6d7848657a3852355875342f2f6256614c44643639622f74647a4938494e73534f38484d6f785354416947447146354367506d697469745245633539546d71644f736e36376951592b7450694b45513d3d", rawTypeType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(5, null, error);
            }
        }
        try {
            // The TypeData from fieldTypeOf is passed here as an Object, which matches
            // rawTypeType().
            return (Class) ((CallSite) linked.get()).getTarget().invokeExact(typeData);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    private static MethodType rawTypeType() {
        final Class<?>[] parameters = { Object.class };
        return MethodType.methodType(Class.class, parameters);
    }
    
    /**
     * Reads the type data of a property found by findField.
     */
    private static TypeData fieldTypeOf(final Object field) {
        CallSiteLink linked = CallSiteLink.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4b4d6e6d746c5a7848664d3852355875342f2f6256614c44643639622f7464754b416b62724b48344278477179443877542f48565a6e7550477230714e5a576174785a6861596d75776a4d6a6d412f7a596233486a43694d4a4f7655634e757a6664685062593d", fieldTypeOfType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(6, null, error);
            }
        }
        try {
            return (TypeData) ((CallSite) linked.get()).getTarget().invokeExact(field);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    private static MethodType fieldTypeOfType() {
        final Class<?>[] parameters = { Object.class };
        return MethodType.methodType(TypeData.class, parameters);
    }
    
    /**
     * Same encoded text as idGenerator, in slot 7, so it reads the same value.
     */
    private static IdGenerator objectIdGenerator(final Object builder) {
        CallSiteLink linked = CallSiteLink.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f6256614c44643667637378646b7151696276616d7968564f74464873726c3764454e574e505771747064315459594962774e6b6e7048664d3852382f736f623346552b6a5535716e54724a2b75346b47507254346968453d", idGeneratorType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(7, null, error);
            }
        }
        try {
            return (IdGenerator) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Returns a primitive boolean; the invokeExact call must cast to boolean, not Boolean, to
     * match classCheckType().
     */
    private static boolean isObjectIdType(final Object type, final Object expected) {
        CallSiteLink linked = CallSiteLink.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "68676e6369446a6e575a4b6d666b44676f393147644e776d387442517a484371704346363436584c465536305565797558743051734b73786565506d314552756930666c69337a7557346a3665565779682b4163527173672f4e676775677249", classCheckType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(8, null, error);
            }
        }
        try {
            // The second argument is the class that apply passes in, such as ObjectId.class.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type, expected);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Shared by the three class-check accessors, which all carry the same encoded text.
     */
    private static MethodType classCheckType() {
        final Class<?>[] parameters = { Object.class, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }
    
    /**
     * apply ignores the returned builder; the call only matters for its effect on the builder.
     */
    private static ClassModelBuilder setObjectIdGenerator(final Object builder, final IdGenerator generator) {
        CallSiteLink linked = CallSiteLink.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f62566146444f324d654f354b6e62552f66624b4834427847717944387756726d58644f744e586e6a703874504d4e314835646b6d78416a4d6a68382f7a5961444445794244595746632f315a6b7249365037506d397855773343656132566e45434d7a365945486138503569534c705a6e4e676b76773d3d", setIdGeneratorType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(9, null, error);
            }
        }
        try {
            return (ClassModelBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, generator);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Shared by the three setter accessors, which carry the same encoded text in slots 9, 12 and
     * 16.
     */
    private static MethodType setIdGeneratorType() {
        final Class<?>[] parameters = { Object.class, IdGenerator.class };
        return MethodType.methodType(ClassModelBuilder.class, parameters);
    }
    
    /**
     * Same text as idGenerator, in slot 10; in apply, it is read only when the ObjectId branch did
     * not match.
     */
    private static IdGenerator bsonIdGenerator(final Object builder) {
        CallSiteLink linked = CallSiteLink.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(10, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f6256614c44643667637378646b7151696276616d7968564f74464873726c3764454e574e505771747064315459594962774e6b6e7048664d3852382f736f623346552b6a5535716e54724a2b75346b47507254346968453d", idGeneratorType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(10, null, error);
            }
        }
        try {
            return (IdGenerator) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Same text as isObjectIdType, in slot 11; apply passes BsonObjectId.class here.
     */
    private static boolean isBsonObjectIdType(final Object type, final Object expected) {
        CallSiteLink linked = CallSiteLink.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "68676e6369446a6e575a4b6d666b44676f393147644e776d387442517a484371704346363436584c465536305565797558743051734b73786565506d314552756930666c69337a7557346a3665565779682b4163527173672f4e676775677249", classCheckType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type, expected);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Same text as setObjectIdGenerator, in slot 12; it receives the BsonObjectId generator.
     */
    private static ClassModelBuilder setBsonObjectIdGenerator(final Object builder, final IdGenerator generator) {
        CallSiteLink linked = CallSiteLink.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f62566146444f324d654f354b6e62552f66624b4834427847717944387756726d58644f744e586e6a703874504d4e314835646b6d78416a4d6a68382f7a5961444445794244595746632f315a6b7249365037506d397855773343656132566e45434d7a365945486138503569534c705a6e4e676b76773d3d", setIdGeneratorType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(12, null, error);
            }
        }
        try {
            return (ClassModelBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, generator);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Same text as idGenerator, in slot 13.
     */
    private static IdGenerator stringIdGenerator(final Object builder) {
        CallSiteLink linked = CallSiteLink.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(13, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f6256614c44643667637378646b7151696276616d7968564f74464873726c3764454e574e505771747064315459594962774e6b6e7048664d3852382f736f623346552b6a5535716e54724a2b75346b47507254346968453d", idGeneratorType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(13, null, error);
            }
        }
        try {
            return (IdGenerator) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Same text as the other class checks, in slot 14; apply passes String.class here.
     */
    private static boolean isStringType(final Object type, final Object expected) {
        CallSiteLink linked = CallSiteLink.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(14, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "68676e6369446a6e575a4b6d666b44676f393147644e776d387442517a484371704346363436584c465536305565797558743051734b73786565506d314552756930666c69337a7557346a3665565779682b4163527173672f4e676775677249", classCheckType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(type, expected);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * Returns the property's BsonType, which apply compares by identity with BsonType.OBJECT_ID.
     */
    private static BsonType fieldIdType(final Object field) {
        CallSiteLink linked = CallSiteLink.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(15, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4b4d6e6d746c5a7848664d3852355875342f2f6256614c446436725a6552577271516766656536335574306a527a44686e693764715434466b6a4b6e35414d5449454e6859567a2f566d53736a6f2f732b6233616a436a574f576d5762743373343567514c4b473932705033464f61703036796672754a426a36302b496f52", fieldIdTypeType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(15, null, error);
            }
        }
        try {
            return (BsonType) ((CallSite) linked.get()).getTarget().invokeExact(field);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    /**
     * The call type is (Object)BsonType; it is used only by fieldIdType.
     */
    private static MethodType fieldIdTypeType() {
        final Class<?>[] parameters = { Object.class };
        return MethodType.methodType(BsonType.class, parameters);
    }
    
    /**
     * Same text as the other setters, in slot 16; it receives the String generator.
     */
    private static ClassModelBuilder setStringIdGenerator(final Object builder, final IdGenerator generator) {
        CallSiteLink linked = CallSiteLink.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(16, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "6751324568585039575a4b794f6a2b7a352f63564d4e776e6d746c5a78416a4d3852355875342f2f62566146444f324d654f354b6e62552f66624b4834427847717944387756726d58644f744e586e6a703874504d4e314835646b6d78416a4d6a68382f7a5961444445794244595746632f315a6b7249365037506d397855773343656132566e45434d7a365945486138503569534c705a6e4e676b76773d3d", setIdGeneratorType()), null);
            }
            catch (LinkageError error) {
                linked = CallSiteLink.keep(16, null, error);
            }
        }
        try {
            return (ClassModelBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, generator);
        }
        catch (Throwable t) {
            throw CallSiteLink.pass(t);
        }
    }
    
    // Caches each linked call site, or the error from linking it, in its own slot.
    private static final class CallSiteLink
    {
        /**
         * One slot for each accessor, numbered 0 to 16, with slot 1 for the bootstrap handle; a
         * new accessor needs a free index inside this length.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<CallSiteLink>(17);
        /**
         * A CallSite in most slots, and the bootstrap MethodHandle in slot 1; null when linking
         * failed.
         */
        final Object value;
        /**
         * Non-null only when linking failed, and then get() throws it on every call.
         */
        final LinkageError error;
        
        CallSiteLink(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet fills only an empty slot, so when several threads link at once, all of
         * them return the first stored result.
         */
        static CallSiteLink keep(final int cell, final Object value, final LinkageError error) {
            CallSiteLink.cells.compareAndSet(cell, null, new CallSiteLink(value, error));
            return CallSiteLink.cells.get(cell);
        }
        
        /**
         * Rethrows the same stored error instance each time instead of linking again.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Arguments are the lookup, the encoded text and the expected MethodType, in the order
         * that the bootstrap method reads them.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (made instanceof CallSite) {
                    // For idGenerator, arguments[2] is (Object)IdGenerator, so the target must
                    // have exactly that type.
                    if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                        return made;
                    }
                    // A call site with another target type would make the later invokeExact fail,
                    // so it is rejected here at link time.
                    throw new WrongMethodTypeException();
                }
                else {
                    // The bootstrap method returned something other than a CallSite.
                    throw new ClassCastException();
                }
            }
            catch (Error error) {
                // Errors, including LinkageErrors, pass through unwrapped, so the accessors can
                // catch and store them.
                throw error;
            }
            catch (Throwable t) {
                // Checked and runtime exceptions become a BootstrapMethodError that keeps the
                // original as its cause.
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Invokes a bootstrap that takes a Lookup first, and casts its result to the class given
         * as arguments[2] through an identity handle.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // Bootstraps that take fewer than two parameters, or do not take a Lookup first,
                // are rejected.
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Converts a reflective exception into a LinkageError that a slot can hold; if the cause
         * is already a LinkageError, that cause is returned as it is.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // The default for any reflective exception that none of the checks below matches.
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            // The three checks test unrelated exception classes, so at most one of them replaces
            // the default.
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // Keeps the deepest available cause, so the stored error points at the real failure
            // rather than the wrapper.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        
        /**
         * Throws any Throwable without declaring it: T is inferred as an unchecked type at the
         * call site, and the cast is erased, so checked exceptions leave the accessors unchanged.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
