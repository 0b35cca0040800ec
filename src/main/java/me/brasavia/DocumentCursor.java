/*
 * Walks a BSON document's entries or a BSON array's values one at a time, returning null once the
 * walk is exhausted, and supports mark and reset that also reach up through the parent cursor.
 * Every step that touches the iterators or the parent is made by a static helper. On first use the
 * helper builds a constant call site and stores it in its own slot of a shared atomic array, then
 * invokes the target with invokeExact. Call sites come from a bootstrap that turns a hex string
 * into text, Base64-decodes it, XORs it with a repeating key and splits the result into class,
 * name, descriptor and kind. A failed link is stored too, so later calls rethrow the same error
 * instead of retrying.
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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A cursor is built either over a document or over an array, and that choice fixes which of the
 * two iterator fields is non-null for its whole life.
 */
public class DocumentCursor extends ReaderContext
{
    /**
     * Set only by the array constructor; stays null for document cursors.
     */
    private SafeIterator<BsonValue> arrayIterator;
    /**
     * The same object that is passed to the superclass as the creator, also kept here in a
     * package-visible field.
     */
    final Owner owner;
    /**
     * Set only by the document constructor. mark and reset test this field alone to decide which
     * iterator to act on, so an array cursor must leave it null.
     */
    private SafeIterator<Map.Entry<String, BsonValue>> documentIterator;

    /**
     * The document is turned into an iterator in two linked steps, entrySet and then
     * entryIterator, and wrapped in a SafeIterator; arrayIterator is left null.
     */
    protected DocumentCursor(Owner creator, DocumentCursor parentCursor, BsonContextType parentContext, BsonDocument document)
    {
        super( creator, parentCursor, parentContext );
        owner = creator;
        documentIterator = new SafeIterator( entryIterator( entrySet( document ) ) );
    }

    /**
     * Null is the end-of-walk signal: the entry is returned only when hasNextEntry reports true
     * for documentIterator.
     */
    public Map.Entry<String, BsonValue> getNextElement()
    {
        if ( hasNextEntry(documentIterator) )
        {
            return (Map.Entry<String, BsonValue>) nextEntry(documentIterator);
        } else
        {
            return null;
        }
    }

    /**
     * Same shape as the document constructor, but over the array's values, followed by a call to
     * prepare.
     */
    protected DocumentCursor(Owner creator, DocumentCursor parentCursor, BsonContextType parentContext, BsonArray array)
    {
        super( creator, parentCursor, parentContext );
        owner = creator;
        arrayIterator = new SafeIterator( valueIterator( array ) );
        // prepare takes no arguments, so it runs once per array cursor construction; only its
        // linking is cached.
        prepare();
    }

    /**
     * Marks this cursor's own iterator first, then, if a parent exists, passes the parent to
     * markParent.
     */
    protected void mark()
    {
        if (documentIterator != null)
        {
            markEntries(documentIterator);
        }
        else
        {
            markValues(arrayIterator);
        }
        // The parent is fetched twice, through cells 9 and 11. Both are built from the same
        // encoded string and type, so they resolve to the same target.
        if (parentCursor( this ) != null)
        {
            // The cast throws ClassCastException if the parent is a ReaderContext that is not a
            // DocumentCursor.
            markParent((DocumentCursor) parentForMark( this ));
        }
    }

    /**
     * Mirrors mark step for step: reset its own iterator, then hand a non-null parent to
     * resetParent.
     */
    protected void reset()
    {
        if (documentIterator != null)
        {
            resetEntries(documentIterator);
        }
        else
        {
            resetValues(arrayIterator);
        }
        if (parentForReset( this ) != null)
        {
            resetParent((DocumentCursor) castParentForReset( this ));
        }
    }

    /**
     * Array counterpart of getNextElement: returns null once hasNextValue reports false.
     */
    public BsonValue getNextValue()
    {
        if ( hasNextValue(arrayIterator) )
        {
            return (BsonValue) nextValue(arrayIterator);
        } else
        {
            return null;
        }
    }
    /**
     * Template shared by every linked helper below. Read the slot; on a miss, build the call site
     * and store it with keep. Then call getTarget().invokeExact. Slot 0 belongs to this helper.
     */
    private static Iterator entryIterator(final Object arg)
    {
        Linkage linked = Linkage.cells.get(0);
        // A null slot means no thread has linked this site yet; several threads may link at once,
        // but keep makes them all use the first stored result.
        if ( linked == null )
        {
            try
            {
                // site runs the bootstrap with this lookup, the encoded string and the expected
                // type, and checks that the returned target has exactly that type.
                linked = Linkage.keep(0,
                        Linkage.site(DocumentCursor.bootstrap(),MethodHandles.lookup(),"4a32486e303457625454314f436e4e46632f62314a44746c79384471683030785545565554335832395351375a6376413673595147456846566b456f3075774b49532f59787336635743424e56687478617544754268647930494f6332417467",DocumentCursor.iteratorType()),null);
            }
            catch ( LinkageError error )
            {
                // The error is cached in place of a call site, so every later call throws it from
                // get() without trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }

        try
        {
            // invokeExact needs the call's static type to be exactly (Object)Iterator. The Object
            // parameter and the Iterator cast provide it, and changing either raises
            // WrongMethodTypeException.
            return (Iterator)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown )
        {
            // pass rethrows the throwable unchanged, checked or not, instead of wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * A kind of 662 selects findStatic, 17624 selects findVirtual, and any other value selects
     * findSpecial, which also needs the caller class.
     */
    public static Object findMethodHandle(final Object kind, final Object lookup, final Object targetClass, final Object name, final Object type, final Object caller) throws IllegalAccessException, NoSuchMethodException
    {
        return (int)kind == 662 ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)targetClass, (String)name, (MethodType)type) : ((int)kind == 17624 ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)targetClass, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)targetClass, (String)name, (MethodType)type, (Class<?>)caller));
    }

    /**
     * A ConstantCallSite's target can never change, which is why caching it once per slot is
     * enough.
     */
    public static Object toCallSite(final Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }

    // Bootstrap for the call sites: hex -> Base64 -> XOR, then split into owner, name, descriptor and kind.
    public static Object O0OO00000OO(final Object lookup, final Object encoded, final Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Decoding runs in four stages: hex pairs to characters, Base64 to bytes, XOR with a
        // repeating key, and a split into four fields.
        final StringBuilder sb = new StringBuilder();
        // Each pair of hex digits becomes one character. With an odd length the Math.min bound
        // makes the last single digit parse alone instead of running past the end.
        for (int j = 0; j < ((String)encoded).length(); j += 2) {
            sb.append((char)Integer.parseInt(((String)encoded).substring(j, Math.min(j + 2, ((String)encoded).length())), 16));
        }
        // Throws IllegalArgumentException if the rebuilt text is not valid Base64; site wraps that
        // in BootstrapMethodError.
        final byte[] decode = Base64.getDecoder().decode(sb.toString());
        final byte[] array = new byte[decode.length];
        // XOR key (placeholder)
        final byte[] array2 = new byte[16];
        // The key repeats every 16 bytes: byte 17 of the input is XORed with key byte 1, byte 33
        // with key byte 1 again.
        for (int i = 0; i < decode.length; ++i) {
            final byte b = array2[i % array2.length];
            array[i] = (byte)(decode[i] ^ b);
        }
        // The limit of 4 caps the split at four fields, and any further separators stay inside the
        // last field.
        final String[] array3 = new String(array).split("QmGveZrA", 4);
        final Object[] array4 = new Object[6];
        // Needs at least four fields; if the separator occurs fewer than three times, arraycopy
        // throws an index exception.
        System.arraycopy(array3, 0, array4, 0, 4);
        // Slots 4 and 5 carry the caller's lookup and the requested call-site type into
        // resolveHandle.
        array4[4] = lookup;
        array4[5] = type;
        return toCallSite(resolveHandle(array4));
    }

    /**
     * Fields are used in this order: 0 is the target class name, 1 the member name, 2 the method
     * descriptor, and 3 the kind as decimal text. The descriptor is parsed with the caller class's
     * loader. The handle found is adapted with asType to the requested type, which is how a typed
     * method fits a call site declared with Object parameters.
     */
    public static Object resolveHandle(final Object[] array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // array[4] is the lookup; its toString() names the caller class
            return ((MethodHandle)findMethodHandle(Integer.parseInt((String)array[3]), array[4], Class.forName((String)array[0]), array[1], MethodType.fromMethodDescriptorString((String)array[2], Class.forName(array[4].toString()).getClassLoader()), Class.forName(array[4].toString()))).asType((MethodType)array[5]);
        }
        catch (final Throwable throwable) {
            // The catch-and-rethrow passes any failure up unchanged; the declared checked
            // exceptions cover the reflective cases.
            throw throwable;
        }
    }

    /**
     * (Object)Iterator type, shared by entryIterator and valueIterator.
     */
    private static MethodType iteratorType()
    {
        MethodType type = MethodType.methodType(Iterator.class, Object.class);
        return type;
    }
    /**
     * Slot 1 caches the bootstrap handle itself rather than a call site, so the reflective lookup
     * of O0OO00000OO happens once per class.
     */
    private static MethodHandle bootstrap()
    {
        Linkage linked = Linkage.cells.get(1);
        if ( linked == null )
        {
            try
            {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                // bootstrapType must match the bootstrap's three-Object signature exactly, or
                // findStatic fails with NoSuchMethodException.
                linked = Linkage.keep(1, lookup.findStatic(DocumentCursor.class, "O0OO00000OO", DocumentCursor.bootstrapType()), null);
            }
            catch ( ReflectiveOperationException error )
            {
                // failure turns the reflective exception into a LinkageError so it can be stored
                // and rethrown like the other cached errors.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch ( LinkageError error )
            {
                linked = Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * Three Object parameters (lookup, encoded string, call-site type) and an Object result,
     * matching O0OO00000OO.
     */
    private static MethodType bootstrapType()
            {
                MethodType type = MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
                return type;
            }
    /**
     * Slot 2; the first step of the document constructor, typed (Object)Set.
     */
    private static Set entrySet(final Object arg) {
        Linkage linked = Linkage.cells.get(2);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f4c414a506f594c6b6f516b6262577351627a6632395351375a637641366f7458494642646330567a3976556b4f32584c774f72474542684952565a424b4e4c734369457677746666315767355a564a46656e586d715652374d71553d", setType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Set)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType setType()
            {
                MethodType type = MethodType.methodType(Set.class, Object.class);
                return type;
            }
    /**
     * Slot 3, typed (Object)boolean. The boolean cast is a primitive cast, which invokeExact needs
     * to match booleanType.
     */
    private static boolean hasNextEntry(final Object arg) {
        Linkage linked = Linkage.cells.get(3);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c393669496c59654c387a705a4e4255396a566b566431646c4c5a467241332b7959584135515a5245584d5a5773", booleanType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType booleanType()
    {
        MethodType type = MethodType.methodType(Boolean.TYPE, Object.class);
        return type;
    }
    /**
     * Slot 4. Its encoded string is the same as nextValue's (slot 18), so both link to the same
     * target.
     */
    private static Object nextEntry(final Object arg) {
        Linkage linked = Linkage.cells.get(4);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c393669496a5a656e472b6f4e2b496b642b556d45766a74514a4c4862776e636550567a4d4e61304a4b59735473574278743173544f7445735645784d57456a4d3d", objectType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Object)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType objectType()
    {
        MethodType type = MethodType.methodType(Object.class, Object.class);
        return type;
    }
    /**
     * Slot 5; builds the array cursor's iterator, typed like entryIterator.
     */
    private static Iterator valueIterator(final Object arg) {
        Linkage linked = Linkage.cells.get(5);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55774a5033763262336e596263306c6e566d4c393669496b64505441797070574a6e4e4a5a315a692f656f695a536e64324d71595748745855456c4d4b4f3773426a39683564335a315767355a564a46656e586d715652374d71553d", iteratorType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Iterator)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 6 links a no-argument void target, which is why the invokeExact call has no arguments
     * and no cast.
     */
    private static void prepare() {
        Linkage linked = Linkage.cells.get(6);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f553331506f66336b336e596245685151627a666f3179783955667a313359746a4a6d4d5562323833364e6373665444656775532f56424e5551587053526f2b784e5278743173544f7445735646424953", voidType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType voidType()
            {
                MethodType type = MethodType.methodType(Void.TYPE);
                return type;
            }
    /**
     * Slot 7, a void target that takes one Object.
     */
    private static void markEntries(final Object arg) {
        Linkage linked = Linkage.cells.get(7);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c39366949675965505a2b6f4e2b496b642b556d45766a7334794945666e312f47636547555645684955", consumerType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType consumerType()
    {
        MethodType type = MethodType.methodType(Void.TYPE, Object.class);
        return type;
    }
    /**
     * Slot 8 uses the same encoded string as slot 7, so markValues and markEntries resolve to the
     * same target.
     */
    private static void markValues(final Object arg) {
        Linkage linked = Linkage.cells.get(8);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c39366949675965505a2b6f4e2b496b642b556d45766a7334794945666e312f47636547555645684955", consumerType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 9, typed (Object)ReaderContext. Its encoded string is the one used by parentForMark,
     * parentForReset and castParentForReset.
     */
    private static ReaderContext parentCursor(final Object arg) {
        Linkage linked = Linkage.cells.get(9);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f553330773376336b6f516c6b456d735145446632395351375a637641366f6c6349484a46556b56703039734d4933543079742b2f56424e5551587053526f2b784c79426c7674374f6d4667365555345145536a6f71464e3954393643354b46324778495545473949364b685466547641332b7959584135515a5245584d5a5773", cursorType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (ReaderContext)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType cursorType()
    {
        MethodType type = MethodType.methodType(ReaderContext.class, Object.class);
        return type;
    }

    /**
     * Slot 10; receives the parent cursor during mark.
     */
    private static void markParent(final Object arg) {
        Linkage linked = Linkage.cells.get(10);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f553330773376336b6f516c6b456d735145446632395351375a637641366f4e594a6b6c315457647877734952444369343550714466694a48666c4a684e70437555586b3d", consumerType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 11; the second parent fetch in mark, whose result is cast and handed to markParent.
     */
    private static ReaderContext parentForMark(final Object arg) {
        Linkage linked = Linkage.cells.get(11);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f553330773376336b6f516c6b456d735145446632395351375a637641366f6c6349484a46556b56703039734d4933543079742b2f56424e5551587053526f2b784c79426c7674374f6d4667365555345145536a6f71464e3954393643354b46324778495545473949364b685466547641332b7959584135515a5245584d5a5773", cursorType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (ReaderContext)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 12. Its encoded string is repeated in slot 13 for resetValues.
     */
    private static void resetEntries(final Object arg) {
        Linkage linked = Linkage.cells.get(12);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c393669492f5a654c583337395545315242656c4a476a37453148473357784d363053785554457859534d773d3d", consumerType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 13; links to the same target as resetEntries.
     */
    private static void resetValues(final Object arg) {
        Linkage linked = Linkage.cells.get(13);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c393669492f5a654c583337395545315242656c4a476a37453148473357784d363053785554457859534d773d3d", consumerType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 14; the null test for the parent in reset.
     */
    private static ReaderContext parentForReset(final Object arg) {
        Linkage linked = Linkage.cells.get(14);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f553330773376336b6f516c6b456d735145446632395351375a637641366f6c6349484a46556b56703039734d4933543079742b2f56424e5551587053526f2b784c79426c7674374f6d4667365555345145536a6f71464e3954393643354b46324778495545473949364b685466547641332b7959584135515a5245584d5a5773", cursorType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (ReaderContext)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 15; receives the parent cursor during reset.
     */
    private static void resetParent(final Object arg) {
        Linkage linked = Linkage.cells.get(15);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f553330773376336b6f516c6b456d735145446632395351375a637641367078634a3064516355314130663035503047356d2f322f56424e55515870535270617656583830", consumerType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 16; the parent fetch whose result reset casts and passes to resetParent.
     */
    private static ReaderContext castParentForReset(final Object arg) {
        Linkage linked = Linkage.cells.get(16);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f553330773376336b6f516c6b456d735145446632395351375a637641366f6c6349484a46556b56703039734d4933543079742b2f56424e5551587053526f2b784c79426c7674374f6d4667365555345145536a6f71464e3954393643354b46324778495545473949364b685466547641332b7959584135515a5245584d5a5773", cursorType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (ReaderContext)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 17. The same encoded string and type as hasNextEntry, so both checks reach one target.
     */
    private static boolean hasNextValue(final Object arg) {
        Linkage linked = Linkage.cells.get(17);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c393669496c59654c387a705a4e4255396a566b566431646c4c5a467241332b7959584135515a5245584d5a5773", booleanType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (boolean)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 18, the last slot, which is why cells has 19 entries.
     */
    private static Object nextValue(final Object arg) {
        Linkage linked = Linkage.cells.get(18);
        if ( linked == null ) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrap(), MethodHandles.lookup(), "4947572f3373365957447052546841524b65696f55333150336f4b6233676c6b63306c6e566d4c393669496a5a656e472b6f4e2b496b642b556d45766a74514a4c4862776e636550567a4d4e61304a4b59735473574278743173544f7445735645784d57456a4d3d", objectType()), null);
            }
            catch ( LinkageError error ) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Object)((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch ( Throwable thrown ) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * One stored outcome of linking: either a value (a call site or, in slot 1, a method handle)
     * or the LinkageError that prevented it.
     */
    private static final class Linkage
    {
        /**
         * Indexes 0 through 18 each belong to exactly one helper; a new helper needs a new index
         * and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray( 19 );
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only succeeds on an empty slot. Re-reading the slot afterwards means a
         * thread that lost a race gets the winner's Linkage, not its own.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet( cell, null, new Linkage( value, error ) );
            return cells.get( cell );
        }

        /**
         * Throws the stored error on every call, so a site that failed to link keeps failing the
         * same way.
         */
        Object get()
        {
            if ( error != null )
            {
                throw error;
            } else
            {
                return value;
            }
        }

        /**
         * args[0] is the lookup, args[1] the encoded string and args[2] the expected MethodType. A
         * result that is not a CallSite, or whose target type differs from args[2], is refused.
         */
        static Object site(MethodHandle bootstrap, Object... args)
        {
            Object result;
            try
            {
                Object made = bootstrap.invokeWithArguments( args );
                if ( !(made instanceof CallSite) )
                {
                    throw new ClassCastException();
                }

                // Compares the target type with args[2] using MethodType.equals; anything from
                // toCallSite passes this check because resolveHandle has already applied asType
                // with that type.
                if ( !((CallSite) made).getTarget().type().equals( args[2] ) )
                {
                    throw new WrongMethodTypeException();
                }

                result = made;
            }
            catch ( Error error )
            {
                // Errors, including the two thrown just above, pass through as they are. Any other
                // throwable, such as a checked reflective exception, becomes a
                // BootstrapMethodError.
                throw error;
            }
            catch ( Throwable thrown )
            {
                throw new BootstrapMethodError( thrown );
            }

            return result;
        }

        /**
         * Runs the bootstrap and passes its result through an identity handle for the class in
         * args[2]. That applies the cast or boxing conversion of invoke to the bootstrap's result.
         */
        static Object constant(MethodHandle bootstrap, Object... args)
        {
            Object result;
            try
            {
                // Requires a bootstrap with at least two parameters whose first is exactly
                // MethodHandles.Lookup; otherwise it fails before invoking.
                if ( bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType( 0 ) != MethodHandles.Lookup.class )
                {
                    throw new BootstrapMethodError();
                }

                MethodHandle identity = MethodHandles.identity( (Class) args[2] );
                result = identity.invoke( bootstrap.invokeWithArguments( args ) );
            }
            catch ( Error error )
            {
                throw error;
            }
            catch ( Throwable thrown )
            {
                throw new BootstrapMethodError( thrown );
            }

            return result;
        }

        /**
         * An existing LinkageError cause is reused as is. Otherwise the exception type is mapped:
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException cause)
        {
            LinkageError error;
            if ( cause.getCause() instanceof LinkageError )
            {
                error = (LinkageError) cause.getCause();
                return error;
            } else
            {
                // IncompatibleClassChangeError is the fallback; the three checks below replace it
                // for the matching exception types.
                error = new IncompatibleClassChangeError( cause.getMessage() );
                if ( cause instanceof IllegalAccessException )
                {
                    error = new IllegalAccessError( cause.getMessage() );
                }

                if ( cause instanceof NoSuchMethodException )
                {
                    error = new NoSuchMethodError( cause.getMessage() );
                }

                if ( cause instanceof NoSuchFieldException )
                {
                    error = new NoSuchFieldError( cause.getMessage() );
                }

                // Links the new error to the underlying cause when there is one, else to the
                // exception itself, so the trace is kept.
                error.initCause( cause.getCause() == null ? cause : cause.getCause() );
                return error;
            }
        }

        /**
         * Because of type erasure the cast to T is unchecked, so any throwable, including a
         * checked one, leaves unwrapped. The RuntimeException return type lets callers write throw
         * pass(...) so the compiler treats the branch as ending.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T
        {
            throw ((T) error);
        }
    }
}
