/*
 * Presents a byte-backed LazyBsonObject as a java.util.List that answers reads and throws
 * UnsupportedOperationException from every mutator, from both listIterator overloads, from subList
 * and from both toArray overloads. Reads such as get, size, contains, indexOf, lastIndexOf and
 * containsAll do their work through private static callN helpers. Each helper links a call site on
 * first use, stores it in its own cell of the shared Linkage.cells array, and from then on invokes
 * the stored target with invokeExact. Linking runs bootstrapHandle's handle through Linkage.bind,
 * while decodeBootstrap builds a MethodHandle from an encoded name via resolveHandle and
 * findHandle and wraps it with toConstantCallSite. decodeString reads the encoded array and caches
 * its results in decoded, both of which the static initializer sets up before any static method
 * can run.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Uses the raw List type, so elements go in and come out as Object. The only per-instance state
 * lives in LazyBsonObject, which receives the byte array and context from the constructors; every
 * helper in this class is static.
 */
public class ReadOnlyList extends LazyBsonObject implements List {

    /**
     * Cache of decoded strings indexed by the same slot as encoded. A null entry means
     * decodeString has not yet produced that slot, and the slot is filled on first request.
     */
    private static final String[] decoded;
    /**
     * Source strings read by decodeString, one per slot. They are assigned only in the static
     * initializer at the bottom of the class, which runs before any static method here can read
     * them.
     */
    private static final String[] encoded;

    /**
     * Builds a list over the whole byte array. After the superclass constructor has stored the
     * data and context, it runs call21, a no-argument void call site.
     */
    public ReadOnlyList(byte[] data, LazyBsonCallback context) {
        super(data, context);
        // Runs once per construction through this constructor, after super has finished. The
        // offset constructor below never makes this call. Because the call site is linked into
        // cell 22 on first use, a linkage failure shows up here as a rethrown LinkageError on
        // every later construction.
        call21();
    }

    /**
     * Starts at the given offset into data instead of at the start and skips the call21 step that
     * the two-argument constructor performs. Anything that call21 prepares is therefore not done
     * for lists built this way.
     */
    public ReadOnlyList(byte[] data, int offset, LazyBsonCallback context) {
        super(data, offset, context);
    }

    @Override
    public boolean add(Object element) {
        // Rejects the insert without touching the backing bytes. The message text is produced at
        // throw time by call30 from two constant ints, so the first throw also links cell 31.
        throw new UnsupportedOperationException(call30(0x3ee849e ^ 0x5827, 0xc046e9ac ^ (int) 1999983742227061314L));
    }

    @Override
    public void add(int index, Object element) {
        // Positional insert is rejected like add(Object). The message comes from call18, whose
        // call site lives in cell 19; the index and element are never read.
        throw new UnsupportedOperationException(call18((int) -2735255634764076829L ^ 0xBD5B45A, 0xC5DBE426 ^ 0x17C8));
    }

    @Override
    public boolean remove(Object element) {
        // Removal by value is rejected before any lookup, so remove(Object) never reports whether
        // the element was present. The message comes from call22 (cell 23).
        throw new UnsupportedOperationException(call22(0x2BADB5FF ^ 0x6946, 0xF8158BBA ^ 0x7854));
    }

    @Override
    public Object remove(int index) {
        // Removal by index is rejected before the index is checked, so an out-of-range index still
        // gets UnsupportedOperationException and not IndexOutOfBoundsException. The message comes
        // from call27 (cell 28).
        throw new UnsupportedOperationException(call27(0xBB02E2EF ^ 0x3E56, 0x5CD282E8 ^ 0x7106));
    }

    @Override
    public void clear() {
        // clear is rejected even when the list is empty, because nothing is read before the throw.
        // The message comes from call23 (cell 24).
        throw new UnsupportedOperationException(call23(0x41C3CAE7 ^ 0x165E, 0x161B211 ^ 0x41FF));
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        // Positional bulk insert is rejected whatever the collection holds, including an empty or
        // null argument, since the argument is never read. The message comes from call19 (cell
        // 20).
        throw new UnsupportedOperationException(call19((int) -7273802848381425893L ^ 0x999FBA2, 0x64BFC2A7 ^ 0x3149));
    }

    @Override
    public boolean removeAll(Collection elements) {
        // removeAll is rejected before the argument is read, so a null or empty collection gets
        // the same exception. The message comes from call0, the only helper stored in cell 0.
        throw new UnsupportedOperationException(call0((int) -3045688015423777875L ^ 0xABD68F14, 0x3397BC99 ^ 0x4F77));
    }

    @Override
    public boolean addAll(Collection elements) {
        // Appending bulk insert is rejected without reading the argument. The message comes from
        // call24 (cell 25).
        throw new UnsupportedOperationException(call24(0x5713BF2E ^ (int) 3265438535359947671L, 0x3FF0C223 ^ (int) 3263912915731755469L));
    }

    @Override
    public boolean retainAll(Collection elements) {
        // retainAll is rejected up front, even when every element would be retained. The message
        // comes from call3 (cell 4).
        throw new UnsupportedOperationException(call3(0x237db1d4 ^ 0x6d6d, 0x4b20d7ad ^ 0x2443));
    }

    @Override
    public boolean contains(Object element) {
        // Gets an int from call25 for this list and the element, then compares it with a fixed
        // threshold. Each branch of the conditional is a constant expression tested against zero,
        // so the answer depends only on which side of the threshold the int falls.
        return this.call25(this, element) > ((int) -8791673509450322165L ^ 0xffff90f4)
                ? (0x3187 ^ (int) -7176902875740622458L) != 0 : (0x1d75 ^ (int) 7424633411098123637L) != 0;
    }

    @Override
    public int indexOf(Object element) {
        // Gets a fresh iterator from call32 (cell 33). Because indexOf walks its own iterator, it
        // does not depend on any cursor used elsewhere.
        Iterator iterator = this.call32(this);
        // Starting counter value. It is incremented once per element visited, so the value
        // returned for a match equals this start plus the number of elements that came before the
        // match.
        int index = 0xc7d ^ (int) 1165572554115517565L;
        // call33 tests whether the iterator has more elements and call35 fetches the next one.
        // They must run in that order on each pass: calling call35 past the end would depend on
        // what the iterator does there.
        while (this.call33(iterator)) {
            // call34 compares the searched element with the current one, and the first match
            // returns at once. Example: with elements a, b, a and a search for a, the loop returns
            // on the first pass, before the counter is incremented.
            if (this.call34(element, this.call35(iterator))) return index;
            ++index;
        }
        // Reached only when the iterator runs out without a match, including on an empty list, and
        // then returns this fixed fallback.
        return 0xffffce65 ^ 0x319a;
    }

    @Override
    public int lastIndexOf(Object element) {
        // Holds the counter of the most recent match. If nothing matches, this initial constant is
        // returned unchanged, and an empty list returns it as well.
        int last = (int) 3643913712068207934L ^ 0xffffdac1;
        // Uses call6 through call9 (cells 7 to 10), which are separate call sites from the ones
        // indexOf uses even though their types are the same.
        Iterator iterator = this.call6(this);
        int index = (int) -26000323260701312L ^ 0x2580;
        while (this.call7(iterator)) {
            // A later match overwrites an earlier one, so the loop always visits the whole list
            // and does not stop at the first hit. Example: with elements a, b, a and a search for
            // a, last is set on the first and third passes, and the third pass's counter is
            // returned.
            if (this.call8(element, this.call9(iterator))) last = index;
            ++index;
        }
        return last;
    }

    @Override
    public Iterator iterator() {
        // Creates a new BsonIterator over this list on every call. It is built directly rather
        // than through a call site, and callers such as indexOf reach it indirectly through their
        // linked helpers.
        return new BsonIterator(this);
    }

    @Override
    public ListIterator listIterator() {
        // Fails before any iterator is built, so callers that need a ListIterator cannot use this
        // list. The message comes from call26 (cell 27).
        throw new UnsupportedOperationException(this.call26((int) -202714021055402326L ^ 0x2251b211, 0x275a63ac ^ 0x5aec));
    }

    @Override
    public ListIterator listIterator(int index) {
        // Rejected like the no-argument overload, with the index never checked. The message comes
        // from call12 (cell 13).
        throw new UnsupportedOperationException(this.call12(0x7309bfef ^ 0x6354, 0xb89073e2 ^ 0x4aa2));
    }

    @Override
    public List subList(int from, int to) {
        // No view is created and the bounds are not validated before the throw. The message comes
        // from call1 (cell 2).
        throw new UnsupportedOperationException(this.call1(0x8ea2910c ^ 0x4db4, (int) -8352411248284902996L ^ 0x9606e35));
    }

    @Override
    public boolean containsAll(Collection elements) {
        // Gathers this list's elements into a HashSet first, so duplicates collapse and the later
        // check runs against the set rather than against the list's order.
        Set seen = new HashSet();
        // Walks a fresh iterator from call13. call14 tests for a next element, call15 fetches it
        // and call16 adds it to the set, using cells 14 to 17.
        Iterator iterator = this.call13(this);
        while (this.call14(iterator)) {
            Object element = this.call15(iterator);
            // The boolean that call16 returns is ignored, so an element that is already present in
            // the set changes nothing.
            this.call16(seen, element);
        }
        // Passes the filled set and the caller's collection to call17 (cell 18) and returns its
        // boolean. An empty list reaches this call with an empty set.
        return this.call17(seen, elements);
    }

    @Override
    public Object[] toArray() {
        // Array copies are refused, so code that needs a snapshot must iterate instead. The
        // message comes from call20 (cell 21).
        throw new UnsupportedOperationException(this.call20(0xf82ef7bb ^ 0x2b03, (int) -7582677959798936726L ^ 0x5e381cf3));
    }

    @Override
    public Object[] toArray(Object[] array) {
        // The supplied array is neither filled nor read before the throw. The message comes from
        // call2 (cell 3).
        throw new UnsupportedOperationException(this.call2((int) -5292240379800704208L ^ 0xB53AF788, 0xfb0a6c54 ^ 0x5bcd));
    }

    @Override
    public Object set(int index, Object element) {
        // Replacement is rejected before the index is read. The message comes from call31 (cell
        // 32).
        throw new UnsupportedOperationException(this.call31(0xd28796d1 ^ 0x4a68, (int) 8121843552566123818L ^ 0x5495EEC4));
    }

    @Override
    public int size() {
        // Two steps: call11 (cell 12) turns this list into a Set, and call10 (cell 11) turns that
        // Set into the int returned. The size therefore depends on whatever that Set holds at the
        // time of the call.
        return this.call10(this.call11(this));
    }

    @Override
    public Object get(int index) {
        // call5 (cell 6) first converts the int index into a String, and call4 (cell 5) then looks
        // that String up against this list. The index is therefore not range-checked here; an
        // out-of-range index goes to whatever the lookup returns.
        return this.call4(this, this.call5(index));
    }

    // Decodes and caches one of the encoded strings; the key picks the slot, the count seeds the two xor streams.
    private static String decodeString(int key, int count) {
        // Scrambles key with a constant and masks it to select the slot. Different keys can map to
        // the same slot, in which case they share one cached string.
        int idx = (key ^ (0xe24c ^ 0x3ef5)) & ((int) 8336486682077457187L ^ 0x94dc);
        // A non-null cache entry returns at once, so the slot is decoded only once and later calls
        // skip the whole routine.
        String cached = decoded[idx];
        if (cached == null) {
            // call28 (cell 29) turns the encoded source into a char array that is then overwritten
            // in place. The array must be writable, because every position is replaced by its
            // decoded value.
            char[] data = call28(encoded[idx]);
            int mask;
            // Chooses bound from one char of the data, masked to a small range. Each masked value
            // from 0 to 254 has its own case, and any other value falls to default.
            switch (data[(int) -2280378955569545849L ^ 0x3d87] & ((int) -7468032788608842019L ^ 0x622)) {
                case 0:
                    mask = (int) 4285675885874383803L ^ 0xb5a;
                    break;
                case 1:
                    mask = (int) -4022113955034925091L ^ 0x77ea;
                    break;
                case 2:
                    mask = 0x408d ^ 0x40bc;
                    break;
                case 3:
                    mask = 0xce4 ^ (int) -8701033816715686783L;
                    break;
                case 4:
                    mask = 0x1687 ^ (int) -2510760112268765649L;
                    break;
                case 5:
                    mask = 0x4c2f ^ 0x4cf0;
                    break;
                case 6:
                    mask = 0x26a1 ^ 0x2665;
                    break;
                case 7:
                    mask = (int) 5783542766826956079L ^ 0x252e;
                    break;
                case 8:
                    mask = 0x7231 ^ (int) 8240106954530255558L;
                    break;
                case 9:
                    mask = 0x545d ^ 0x5488;
                    break;
                case 10:
                    mask = (int) -4738178534780934321L ^ 0x6701;
                    break;
                case 11:
                    mask = 0x82 ^ (int) 9058016212570603546L;
                    break;
                case 12:
                    mask = 0x17e5 ^ 0x17ad;
                    break;
                case 13:
                    mask = 0x156c ^ (int) 1449593888086955500L;
                    break;
                case 14:
                    mask = 0x4f2b ^ (int) 1940699488301633529L;
                    break;
                case 15:
                    mask = 0x22 ^ 0xe1;
                    break;
                case 16:
                    mask = (int) -439926941714192581L ^ 0x67e3;
                    break;
                case 17:
                    mask = 0x4203 ^ 0x42c2;
                    break;
                case 18:
                    mask = 0x22e6 ^ (int) -4001610957984882087L;
                    break;
                case 19:
                    mask = 0x25eb ^ 0x257b;
                    break;
                case 20:
                    mask = (int) 6058904733765099899L ^ 0x6100;
                    break;
                case 21:
                    mask = 0x3d3d ^ (int) -9133722596074832638L;
                    break;
                case 22:
                    mask = (int) -8600246774117955798L ^ 0x77e;
                    break;
                case 23:
                    mask = 0x213 ^ 0x2db;
                    break;
                case 24:
                    mask = 0xf85 ^ (int) -4351694996412297373L;
                    break;
                case 25:
                    mask = 0x5c4 ^ (int) 5427132988896839135L;
                    break;
                case 26:
                    mask = 0x8e8 ^ (int) -6093183902841567054L;
                    break;
                case 27:
                    mask = (int) 1211550763134770868L ^ 0x5e9d;
                    break;
                case 28:
                    mask = 0x2506 ^ (int) 9138380097265345899L;
                    break;
                case 29:
                    mask = 0x2056 ^ 0x204c;
                    break;
                case 30:
                    mask = (int) -6953550695014323396L ^ 0x2b9b;
                    break;
                case 31:
                    mask = 0x7a42 ^ 0x7a54;
                    break;
                case 32:
                    mask = 0x61f9 ^ (int) 7407020875498676691L;
                    break;
                case 33:
                    mask = 0x1ad3 ^ 0x1ac0;
                    break;
                case 34:
                    mask = 0xc2d ^ (int) 7275977008071314607L;
                    break;
                case 35:
                    mask = (int) -6599324289478942816L ^ 0x1f82;
                    break;
                case 36:
                    mask = 0x2414 ^ (int) 461318086461498505L;
                    break;
                case 37:
                    mask = 0x9c4 ^ (int) 3608252594314545434L;
                    break;
                case 38:
                    mask = 0x20f6 ^ 0x20f2;
                    break;
                case 39:
                    mask = 0x7ea1 ^ 0x7e59;
                    break;
                case 40:
                    mask = 0x2322 ^ (int) -5256386967771274473L;
                    break;
                case 41:
                    mask = 0x5103 ^ (int) -3314932381269339892L;
                    break;
                case 42:
                    mask = 0x1aba ^ (int) -508457886565786948L;
                    break;
                case 43:
                    mask = (int) -8526079195791485125L ^ 0x178a;
                    break;
                case 44:
                    mask = 0x2556 ^ (int) -3162986814977858249L;
                    break;
                case 45:
                    mask = (int) 4157668251087679924L ^ 0x3135;
                    break;
                case 46:
                    mask = (int) 3114183440895839623L ^ 0xd2d;
                    break;
                case 47:
                    mask = 0x5cf5 ^ 0x5c2e;
                    break;
                case 48:
                    mask = 0x1a3e ^ (int) 8089458468362132120L;
                    break;
                case 49:
                    mask = 0x368c ^ 0x368b;
                    break;
                case 50:
                    mask = 0x3eb1 ^ (int) 8287085135015198283L;
                    break;
                case 51:
                    mask = (int) -1956296971274678584L ^ 0xe07;
                    break;
                case 52:
                    mask = (int) 1669567325415670855L ^ 0x482;
                    break;
                case 53:
                    mask = 0x6a16 ^ 0x6a99;
                    break;
                case 54:
                    mask = 0xabd ^ 0xa83;
                    break;
                case 55:
                    mask = 0x6ab1 ^ (int) -6249390660806219012L;
                    break;
                case 56:
                    mask = (int) -3537584078599463373L ^ 0x5ee2;
                    break;
                case 57:
                    mask = 0x77c6 ^ (int) -1335666182593677488L;
                    break;
                case 58:
                    mask = 0x3afe ^ (int) -8556178270767269289L;
                    break;
                case 59:
                    mask = 0xbc0 ^ (int) 2534390601424571225L;
                    break;
                case 60:
                    mask = 0x6be2 ^ 0x6b6c;
                    break;
                case 61:
                    mask = 0x5975 ^ (int) -1460341064492623424L;
                    break;
                case 62:
                    mask = (int) -5712715732458900766L ^ 0x72f5;
                    break;
                case 63:
                    mask = (int) -9115640869658009038L ^ 0x628a;
                    break;
                case 64:
                    mask = 0x5cbc ^ 0x5c93;
                    break;
                case 65:
                    mask = 0x73f7 ^ (int) 3542186084517573628L;
                    break;
                case 66:
                    mask = (int) 6778461937966531444L ^ 0x4349;
                    break;
                case 67:
                    mask = 0x6f7 ^ 0x698;
                    break;
                case 68:
                    mask = 0x184c ^ (int) -857608856233043934L;
                    break;
                case 69:
                    mask = 0x4e2c ^ (int) -1274260459637158283L;
                    break;
                case 70:
                    mask = 0x46df ^ (int) -6464869178636482911L;
                    break;
                case 71:
                    mask = 0x2d04 ^ (int) -8421945879748923980L;
                    break;
                case 72:
                    mask = 0x5095 ^ 0x50bd;
                    break;
                case 73:
                    mask = (int) 814688187187224612L ^ 0x604f;
                    break;
                case 74:
                    mask = 0x2c49 ^ (int) 6441006911570586771L;
                    break;
                case 75:
                    mask = 0x4f7b ^ (int) -972994552799408366L;
                    break;
                case 76:
                    mask = 0x7557 ^ (int) 6564856438194206176L;
                    break;
                case 77:
                    mask = 0x1784 ^ (int) -3095558839202736346L;
                    break;
                case 78:
                    mask = 0x34f6 ^ 0x3415;
                    break;
                case 79:
                    mask = 0x285 ^ 0x24b;
                    break;
                case 80:
                    mask = (int) 8927112739034235086L ^ 0xe0;
                    break;
                case 81:
                    mask = 0x2b4c ^ 0x2b77;
                    break;
                case 82:
                    mask = 0x39ff ^ (int) 5644933636630264161L;
                    break;
                case 83:
                    mask = (int) 8708450288933013891L ^ 0x9e3;
                    break;
                case 84:
                    mask = (int) 2919478825177842654L ^ 0x3b6;
                    break;
                case 85:
                    mask = (int) 821558163470835272L ^ 0x5e01;
                    break;
                case 86:
                    mask = 0x27cd ^ 0x27c3;
                    break;
                case 87:
                    mask = 0xe92 ^ 0xe31;
                    break;
                case 88:
                    mask = 0x4b50 ^ (int) -1301177200069817397L;
                    break;
                case 89:
                    mask = 0x207c ^ 0x20af;
                    break;
                case 90:
                    mask = 0x5007 ^ 0x5059;
                    break;
                case 91:
                    mask = 0x47dc ^ 0x47ac;
                    break;
                case 92:
                    mask = 0x65e3 ^ (int) -6729907392814750424L;
                    break;
                case 93:
                    mask = 0x70a3 ^ 0x7025;
                    break;
                case 94:
                    mask = 0x1584 ^ 0x1564;
                    break;
                case 95:
                    mask = 0x4d7d ^ 0x4df1;
                    break;
                case 96:
                    mask = 0x3f8 ^ 0x344;
                    break;
                case 97:
                    mask = 0x6603 ^ (int) 1576840093891585616L;
                    break;
                case 98:
                    mask = 0x78d9 ^ 0x7875;
                    break;
                case 99:
                    mask = 0x4700 ^ (int) -7055099952573167660L;
                    break;
                case 100:
                    mask = 0x789c ^ 0x78f8;
                    break;
                case 101:
                    mask = 0x20aa ^ 0x209a;
                    break;
                case 102:
                    mask = (int) -2321296829825674025L ^ 0x1486;
                    break;
                case 103:
                    mask = 0x473 ^ (int) 3649089727480464565L;
                    break;
                case 104:
                    mask = 0x4656 ^ (int) 2059481838279214838L;
                    break;
                case 105:
                    mask = 0x47cf ^ (int) -7810268392778086596L;
                    break;
                case 106:
                    mask = (int) -2956665961991608376L ^ 0x6767;
                    break;
                case 107:
                    mask = 0xafa ^ (int) -8901905726297863442L;
                    break;
                case 108:
                    mask = 0x7952 ^ 0x7905;
                    break;
                case 109:
                    mask = 0x5a1e ^ 0x5af0;
                    break;
                case 110:
                    mask = 0x717d ^ 0x718c;
                    break;
                case 111:
                    mask = 0x69cd ^ 0x69cf;
                    break;
                case 112:
                    mask = (int) 9067005287063356731L ^ 0x529;
                    break;
                case 113:
                    mask = (int) 8079835495351189932L ^ 0x1db;
                    break;
                case 114:
                    mask = (int) 2237241760042467256L ^ 0x3f03;
                    break;
                case 115:
                    mask = 0x176b ^ 0x17ac;
                    break;
                case 116:
                    mask = 0x39dd ^ 0x3992;
                    break;
                case 117:
                    mask = 0x32f6 ^ (int) -7924690556381285782L;
                    break;
                case 118:
                    mask = (int) -5573968759581823249L ^ 0x2ece;
                    break;
                case 119:
                    mask = 0x412e ^ (int) -5899532765291855439L;
                    break;
                case 120:
                    mask = 0x4734 ^ 0x47e9;
                    break;
                case 121:
                    mask = (int) -160384429703793550L ^ 0x7484;
                    break;
                case 122:
                    mask = (int) -7718086652165346791L ^ 0x2a42;
                    break;
                case 123:
                    mask = 0x36c2 ^ 0x3627;
                    break;
                case 124:
                    mask = (int) 5098943297880070308L ^ 0x1880;
                    break;
                case 125:
                    mask = 0x3e26 ^ 0x3eb4;
                    break;
                case 126:
                    mask = 0x58a5 ^ 0x58da;
                    break;
                case 127:
                    mask = 0xee4 ^ (int) 1940365533119516249L;
                    break;
                case 128:
                    mask = 0x450f ^ 0x4522;
                    break;
                case 129:
                    mask = 0xcb3 ^ 0xc54;
                    break;
                case 130:
                    mask = 0xf87 ^ 0xfdf;
                    break;
                case 131:
                    mask = 0x2067 ^ (int) 6330363275510816785L;
                    break;
                case 132:
                    mask = (int) 6442882811551550367L ^ 0xb93;
                    break;
                case 133:
                    mask = (int) 3393378687620483052L ^ 0x778;
                    break;
                case 134:
                    mask = (int) -2115874492587674359L ^ 0x75c5;
                    break;
                case 135:
                    mask = 0x28dd ^ (int) -3083439910372235134L;
                    break;
                case 136:
                    mask = 0x3f96 ^ 0x3f0c;
                    break;
                case 137:
                    mask = 0x3e38 ^ 0x3e8e;
                    break;
                case 138:
                    mask = (int) 7695551229346205118L ^ 0x4d2d;
                    break;
                case 139:
                    mask = (int) -32330989090868929L ^ 0x7120;
                    break;
                case 140:
                    mask = (int) -2630389670315291595L ^ 0xc3c;
                    break;
                case 141:
                    mask = 0xd8 ^ (int) -3985406806586294164L;
                    break;
                case 142:
                    mask = 0x14b0 ^ (int) 357177516219176183L;
                    break;
                case 143:
                    mask = 0x2b5f ^ (int) -5049952573029602331L;
                    break;
                case 144:
                    mask = 0x6951 ^ (int) -5107135913637418508L;
                    break;
                case 145:
                    mask = (int) -5924367056471313212L ^ 0x3447;
                    break;
                case 146:
                    mask = 0x36a5 ^ 0x3683;
                    break;
                case 147:
                    mask = (int) 5420683519976276648L ^ 0x28f;
                    break;
                case 148:
                    mask = (int) 2630112344277018467L ^ 0x679e;
                    break;
                case 149:
                    mask = 0x5453 ^ 0x543f;
                    break;
                case 150:
                    mask = (int) -4557547036538276916L ^ 0x7333;
                    break;
                case 151:
                    mask = 0x3d93 ^ (int) -3483300540996109026L;
                    break;
                case 152:
                    mask = 0x28bc ^ (int) 5875847468058421449L;
                    break;
                case 153:
                    mask = (int) 1665574410284712054L ^ 0x40aa;
                    break;
                case 154:
                    mask = 0x79d6 ^ (int) 8863129752232294870L;
                    break;
                case 155:
                    mask = 0x2f8e ^ 0x2f66;
                    break;
                case 156:
                    mask = 0x701b ^ (int) 5342556866566189091L;
                    break;
                case 157:
                    mask = (int) -7659406094548069203L ^ 0x1464;
                    break;
                case 158:
                    mask = (int) 5601842362893484573L ^ 0x4236;
                    break;
                case 159:
                    mask = 0x23ec ^ 0x23de;
                    break;
                case 160:
                    mask = 0x1e6c ^ (int) -8935148098859032853L;
                    break;
                case 161:
                    mask = (int) 8431584722664055642L ^ 0x63d0;
                    break;
                case 162:
                    mask = (int) 2023303945765520749L ^ 0x5ba;
                    break;
                case 163:
                    mask = 0x657f ^ 0x65d2;
                    break;
                case 164:
                    mask = 0xee0 ^ 0xe2d;
                    break;
                case 165:
                    mask = (int) -8975069029601374501L ^ 0xe50;
                    break;
                case 166:
                    mask = 0x2022 ^ (int) 6015774783847801039L;
                    break;
                case 167:
                    mask = 0x374 ^ (int) -2485404455009254494L;
                    break;
                case 168:
                    mask = (int) -9209086971333292034L ^ 0x4f2e;
                    break;
                case 169:
                    mask = 0x177e ^ (int) -3394513344965634252L;
                    break;
                case 170:
                    mask = 0x4d59 ^ (int) -1102686428946477643L;
                    break;
                case 171:
                    mask = (int) -6489948746808281146L ^ 0x372d;
                    break;
                case 172:
                    mask = 0xaf4 ^ (int) 9103241037081479885L;
                    break;
                case 173:
                    mask = (int) -7397902977756793747L ^ 0x74e8;
                    break;
                case 174:
                    mask = 0x350f ^ (int) -8085943119234714338L;
                    break;
                case 175:
                    mask = 0x46a6 ^ (int) 6509470975191434934L;
                    break;
                case 176:
                    mask = (int) -59494711617890984L ^ 0x5525;
                    break;
                case 177:
                    mask = 0x1b8e ^ (int) -4211424534210798641L;
                    break;
                case 178:
                    mask = (int) 1852984277453536462L ^ 0x7c88;
                    break;
                case 179:
                    mask = 0x3d8a ^ (int) -6831330653213016642L;
                    break;
                case 180:
                    mask = 0x2c6f ^ (int) 1453494036219309304L;
                    break;
                case 181:
                    mask = 0x15f8 ^ 0x15ae;
                    break;
                case 182:
                    mask = (int) -657128780812226428L ^ 0x707d;
                    break;
                case 183:
                    mask = 0x502c ^ 0x5016;
                    break;
                case 184:
                    mask = (int) -2715318461000548704L ^ 0x7eeb;
                    break;
                case 185:
                    mask = (int) -8761919724075338908L ^ 0x331c;
                    break;
                case 186:
                    mask = (int) -6331145719767863142L ^ 0x7043;
                    break;
                case 187:
                    mask = 0x5120 ^ (int) -2721834162611793652L;
                    break;
                case 188:
                    mask = (int) 8923099173700510388L ^ 0x223d;
                    break;
                case 189:
                    mask = (int) 4491496594213987195L ^ 0x6318;
                    break;
                case 190:
                    mask = 0x707e ^ (int) -7718570639145013186L;
                    break;
                case 191:
                    mask = (int) 308696178785021958L ^ 0x7054;
                    break;
                case 192:
                    mask = 0x32ba ^ (int) -4218771707130793387L;
                    break;
                case 193:
                    mask = 0x5532 ^ 0x5541;
                    break;
                case 194:
                    mask = (int) -1823063280411723607L ^ 0x388c;
                    break;
                case 195:
                    mask = 0x7f6f ^ (int) -1362032952464081117L;
                    break;
                case 196:
                    mask = 0x3466 ^ 0x348f;
                    break;
                case 197:
                    mask = 0x1d56 ^ (int) -7788528221808484970L;
                    break;
                case 198:
                    mask = 0x2c8c ^ (int) 4303914477381758198L;
                    break;
                case 199:
                    mask = 0x6a06 ^ (int) 8309834073543567902L;
                    break;
                case 200:
                    mask = 0x5fd7 ^ (int) -3481383190285754401L;
                    break;
                case 201:
                    mask = 0x4871 ^ 0x482c;
                    break;
                case 202:
                    mask = (int) 1601061785295661953L ^ 0x2b09;
                    break;
                case 203:
                    mask = 0x72f ^ 0x733;
                    break;
                case 204:
                    mask = 0x34ae ^ (int) -3213082935561276406L;
                    break;
                case 205:
                    mask = 0x50c9 ^ 0x5095;
                    break;
                case 206:
                    mask = (int) -5716025404192427902L ^ 0x70fe;
                    break;
                case 207:
                    mask = 0x6798 ^ 0x67fa;
                    break;
                case 208:
                    mask = (int) 7348386819492286556L ^ 0x10ae;
                    break;
                case 209:
                    mask = (int) -318659523659147569L ^ 0x56bb;
                    break;
                case 210:
                    mask = 0x5b15 ^ (int) 983754403653639137L;
                    break;
                case 211:
                    mask = 0x2d5e ^ (int) 819908603971382539L;
                    break;
                case 212:
                    mask = (int) 4971002759072452488L ^ 0xfbb;
                    break;
                case 213:
                    mask = 0x225d ^ (int) -2135528104020401633L;
                    break;
                case 214:
                    mask = (int) -2436472764484280532L ^ 0x1fc6;
                    break;
                case 215:
                    mask = 0x126a ^ (int) -3906758632477289772L;
                    break;
                case 216:
                    mask = (int) -3376929688726243029L ^ 0x7936;
                    break;
                case 217:
                    mask = 0x2a1e ^ (int) 6896036946867399322L;
                    break;
                case 218:
                    mask = 0x12e2 ^ 0x12b2;
                    break;
                case 219:
                    mask = 0x69ea ^ 0x6941;
                    break;
                case 220:
                    mask = (int) 5363929242306352882L ^ 0x16eb;
                    break;
                case 221:
                    mask = 0x4cfb ^ 0x4c82;
                    break;
                case 222:
                    mask = 0x38d0 ^ (int) -8346811890831181759L;
                    break;
                case 223:
                    mask = 0x6b2b ^ 0x6b4c;
                    break;
                case 224:
                    mask = (int) 7875252768385016449L ^ 0x22b7;
                    break;
                case 225:
                    mask = (int) 437585626192175007L ^ 0x5fdb;
                    break;
                case 226:
                    mask = (int) 8845940017508386314L ^ 0x6f1;
                    break;
                case 227:
                    mask = 0x2f9a ^ 0x2f29;
                    break;
                case 228:
                    mask = 0x48d0 ^ 0x48a1;
                    break;
                case 229:
                    mask = (int) 205896351303599331L ^ 0x451;
                    break;
                case 230:
                    mask = 0x547 ^ 0x544;
                    break;
                case 231:
                    mask = 0x53e2 ^ (int) 3756815719241634588L;
                    break;
                case 232:
                    mask = 0x1fe4 ^ (int) -7659206460173181178L;
                    break;
                case 233:
                    mask = (int) 2167520245961487360L ^ 0x74e4;
                    break;
                case 234:
                    mask = 0x63e7 ^ 0x63c4;
                    break;
                case 235:
                    mask = 0x503b ^ 0x5082;
                    break;
                case 236:
                    mask = 0x286b ^ 0x286e;
                    break;
                case 237:
                    mask = 0x7305 ^ 0x7339;
                    break;
                case 238:
                    mask = 0x1e7f ^ (int) -3825090765646717343L;
                    break;
                case 239:
                    mask = 0x2e95 ^ 0x2eb5;
                    break;
                case 240:
                    mask = (int) -5162872099374624170L ^ 0x1230;
                    break;
                case 241:
                    mask = 0x7fcc ^ (int) -8150820515796189383L;
                    break;
                case 242:
                    mask = 0x629a ^ 0x6290;
                    break;
                case 243:
                    mask = (int) -6341243660327177106L ^ 0x34fb;
                    break;
                case 244:
                    mask = 0x2024 ^ (int) -4833375355320393679L;
                    break;
                case 245:
                    mask = 0x620f ^ 0x62a1;
                    break;
                case 246:
                    mask = 0x809 ^ (int) -1036441897050044171L;
                    break;
                case 247:
                    mask = (int) -5133456546969131047L ^ 0x6778;
                    break;
                case 248:
                    mask = 0x5463 ^ 0x546e;
                    break;
                case 249:
                    mask = 0x5dc4 ^ (int) -1462787439209718514L;
                    break;
                case 250:
                    mask = (int) -1204109285617819640L ^ 0x20ca;
                    break;
                case 251:
                    mask = (int) -5357286959418962917L ^ 0xc5e;
                    break;
                case 252:
                    mask = (int) -4628551650624114086L ^ 0x7230;
                    break;
                case 253:
                    mask = 0x7211 ^ (int) 1598869582448194273L;
                    break;
                case 254:
                    mask = 0x4e76 ^ (int) -5964440445667750347L;
                    break;
                default:
                    mask = (int) -2135930250398250308L ^ 0x4ace;
            }
            // bound is subtracted from two values derived from count, so the same count decodes
            // differently depending on the data's selector char.
            int bound = mask;
            // The cast to short keeps the low 16 bits of count, with sign extension, before the
            // mask is applied. Example: a count of 0x12345 becomes the short 0x2345, and only that
            // is masked.
            int low = (short) count & (0x6f15 ^ (int) -7331226861776637974L);
            int d1 = low - bound;
            // Wraps a negative difference up by 256. Example: with low = 5 and bound = 20, d1 is
            // -15 before the wrap and 241 after it.
            if (d1 < 0) d1 += 256;
            low = (short) count & (0xfe6b ^ (int) -836235862017572460L);
            // The second seed comes from its own mask of count, shifted right by a fixed amount
            // before bound is subtracted, and it is wrapped by 256 in the same way as d1.
            int d2 = (low >>> (0x2445 ^ (int) -2212682449849146291L)) - bound;
            if (d2 < 0) d2 += 256;
            // Processes every char of data in order. The order matters because each key update
            // reads the char that was just decoded.
            for (int i = (int) -7953921730135687231L ^ 0x7fc1; i < data.length; ++i) {
                // v splits positions into two interleaved streams: where v is zero the char is
                // xored with d1, otherwise with d2. Each stream keeps its own running key.
                int v = i % (0x1834 ^ (int) 151119145864271926L);
                int j = i;
                char c = data[j];
                if (v == 0) {
                    // Replaces the char with its xor against the current d1. The next line then
                    // reads data[i], which now holds the decoded value and not the source value.
                    data[j] = (char) (c ^ d1);
                    // Rotates d1 by a pair of fixed shifts, xors in the char just decoded and
                    // masks the result. Each key therefore depends on all earlier decoded chars of
                    // its stream, and changing one position changes every later position in the
                    // same stream.
                    d1 = ((d1 >>> (0x144d ^ (int) 8110613192339625038L) | d1 << ((int) -3920477977791398578L ^ 0x7d4b))
                            ^ data[i]) & ((int) 6901025164834647887L ^ 0x2fb0);
                } else {
                    data[j] = (char) (c ^ d2);
                    // Same feedback step as for d1, applied to the d2 stream with its own shifts
                    // and mask.
                    d2 = ((d2 >>> (0x4504 ^ (int) -8041184182711335673L) | d2 << (0x5ca3 ^ (int) 3350208596938874022L))
                            ^ data[i]) & ((int) -7248316881814142154L ^ 0x43c9);
                }
            }
            // call29 (cell 30) turns the decoded text into the final String, which is stored in
            // decoded before being returned so that later calls take the fast path above. Two
            // threads that decode the same slot at the same time each compute it and each write
            // the cache.
            cached = decoded[idx] = call29(new String(data));
        }
        return cached;
    }

    /**
     * Selects how a method is looked up from an integer kind. One value gives findStatic, a second
     * gives findVirtual, and any other value gives findSpecial with caller as the class it is
     * found from. Every argument is passed as Object and cast here, so a wrong type fails with
     * ClassCastException.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        // The kind is unboxed with intValue, so a null kind throws NullPointerException before any
        // lookup happens.
        return ((Integer) kind).intValue() == (0x4f6e ^ 0x4d67)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == (0x6a39 ^ 0x5f73)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }

    /**
     * Reads the fields of one handle description from parts: the kind as a decimal string, the
     * lookup, the owner class name, the method name, a method descriptor, a class whose loader
     * resolves that descriptor, the caller class name and a final MethodType. It then finds the
     * handle and adapts it with asType.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The owner, the loader class and the caller are loaded with Class.forName, so any of
            // those names that cannot be found throws ClassNotFoundException before the lookup
            // runs.
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x3379 ^ (int) 636044717636727674L]),
                    parts[0x644a ^ (int) -8226713159147166642L], Class.forName((String) parts[0x116 ^ 0x116]),
                    parts[0x41b8 ^ 0x41b9],
                    MethodType.fromMethodDescriptorString((String) parts[0xe8d ^ 0xe8f],
                    Class.forName(parts[0x37bd ^ (int) 8031876352925775801L].toString()).getClassLoader()),
                    Class.forName(parts[0x64f ^ 0x64b].toString())))
                    .asType((MethodType) parts[(int) 1998393719564295681L ^ 0x5e04]);
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, unchanged, so callers see the original exception from
            // parsing, class loading, lookup or asType.
            throw thrown;
        }
    }

    // Bootstrap: the name arrives hex-encoded Base64 and xor-masked; it splits into the parts of the target handle.
    public static Object decodeBootstrap(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Builds the text that is later Base64-decoded, one char per chunk of the incoming name.
        StringBuilder hex = new StringBuilder();
        // Steps through the name two positions at a time.
        for (int i = 480 ^ (int) 7978521606295126496L; i < ((String) name).length(); i += 2) {
            // Each chunk is parsed with Integer.parseInt in a fixed radix and cast to a char.
            // Math.min keeps the last chunk inside the string, so a name of odd length ends with a
            // one-char chunk and not a substring error.
            hex.append((char) Integer.parseInt(((String) name).substring(i, Math.min(i + (22070 ^ (int) -4469114317043640780L), ((String) name).length())), 20231 ^ (int) 4602730023772770071L));
        }
        // The Base64 step throws IllegalArgumentException if the rebuilt text is not valid Base64.
        // Nothing catches it here, so it propagates to whoever runs this bootstrap.
        byte[] raw = Base64.getDecoder().decode(hex.toString());
        byte[] plain = new byte[raw.length];
        // key bytes: placeholder
        byte[] key = new byte[(int) -6925532261110500612L ^ 0x32ec];
        // Xors each decoded byte with the key, restarting the key every key.length bytes. Example:
        // with a 4-byte key, byte 5 uses key byte 1.
        for (int i = (int) -545526473692259788L ^ 0x5a34; i < raw.length; ++i) {
            byte b = key[i % key.length];
            plain[i] = (byte) (raw[i] ^ b);
        }
        // parts needs one slot for each field that resolveHandle reads. The copy below fills the
        // slots taken from the text, and the next two assignments fill the rest.
        Object[] parts = new Object[(int) -7809123728159143383L ^ 0xa2f];
        // Splits the decoded text with a fixed limit and copies a fixed slice of the pieces into
        // parts. If the split yields fewer pieces than the slice needs, System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(new String(plain).split("", (int) -3373689393599475431L ^ 0x111D),
                (int) -3283395565991217750L ^ 0x35aa, parts, 0x2a47 ^ (int) -5663787482202756537L,
                0x1bc0 ^ (int) -6884963048004510780L);
        // The lookup and the requested type come from the bootstrap arguments rather than from the
        // text. They are written after the copy so that the copy cannot overwrite them.
        parts[0x5e8b ^ (int) 8189187892443111055L] = lookup;
        parts[(int) -5300019175459122700L ^ 0x11f1] = type;
        // Wraps the resolved handle so that the call site's target can never be changed
        // afterwards.
        return toConstantCallSite(resolveHandle(parts));
    }

    /**
     * A ConstantCallSite fixes its target for good, and its type is the handle's type.
     * Linkage.bind compares that type with the requested one.
     */
    public static Object toConstantCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Template for every callN helper: it reads its cell, links the site once when the cell is
     * empty, and then invokes the site's target.
     */
    private static String call0(int key, int count) {
        // Cell 0 belongs to call0 alone. Every other helper uses the cell one above its own
        // number, and cell 1 holds the bootstrap handle.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Links with the bootstrap handle, this class's lookup, the name "" and a type of
                // (int,int)String. keep publishes the result, and if another thread stored first,
                // this thread's site is dropped and the stored one is returned.
                linked = Linkage.keep(0, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                // A LinkageError is stored as well, so later calls rethrow the same error rather
                // than retrying. An Error that is not a LinkageError escapes without being stored,
                // and the next call tries to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to match the target exactly. The (int)
            // casts and the (String) result make it (int,int)String, the same as callType1, which
            // bind has already checked against the target.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            // Rethrows the target's exception unchanged, checked exceptions included. Writing it
            // as throw tells the compiler that this path never returns a value.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Produces the handle that every helper's bind call invokes. It is looked up once and shared
     * through cell 1.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Finds a static method of this class with name "" and type callType0, whose three
                // Object parameters take the lookup, name and type that bind passes in.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(ReadOnlyList.class, "", callType0()), null);
            } catch (ReflectiveOperationException error) {
                // A failed lookup is turned into the matching LinkageError and stored. From then
                // on every helper that needs the bootstrap rethrows that same error instead of
                // looking it up again.
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // If a LinkageError is stored in the cell, get rethrows it here, so the callN helper that
        // asked for the handle receives it from inside its own try block.
        return (MethodHandle) linkage.get();
    }

    /**
     * Type of the bootstrap method: three Object parameters that take the lookup, name and type,
     * returning Object. It must match the found method exactly, because findStatic matches types
     * exactly.
     */
    private static MethodType callType0() {
        Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (int,int)String, shared by every helper that produces an exception message. bind rejects a
     * site whose target has any other type.
     */
    private static MethodType callType1() {
        Class[] parameters = new Class[]{int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Supplies subList's exception message through cell 2, following the same link-once pattern as
     * call0.
     */
    private static String call1(int key, int count) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Produces the int returned by size, through cell 11 and type (Object)int. The primitive int
     * result must match exactly, because invokeExact does not box or unbox.
     */
    private static int call10(Object target) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)int, used only by call10.
     */
    private static MethodType callType8() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Produces the Set that size passes to call10, through cell 12.
     */
    private static Set call11(Object target) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType9()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)Set, used only by call11.
     */
    private static MethodType callType9() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Set.class, parameters);
    }

    /**
     * Supplies the message for listIterator(int) through cell 13.
     */
    private static String call12(int key, int count) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the iterator that containsAll walks, through cell 14. It shares callType4 with
     * call6 and call32 but keeps its own cell, so each is linked separately.
     */
    private static Iterator call13(Object target) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The has-next test in containsAll's loop, through cell 15.
     */
    private static boolean call14(Object target) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Fetches containsAll's next element, through cell 16. The (Object) cast keeps the call's type
     * as (Object)Object to match callType7.
     */
    private static Object call15(Object target) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Adds one element to containsAll's working set, through cell 17. Its boolean result goes
     * unused by that caller.
     */
    private static boolean call16(Object target, Object other) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Makes containsAll's final decision from the gathered set and the argument collection,
     * through cell 18.
     */
    private static boolean call17(Object target, Collection other) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType10()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object,Collection)boolean. The Collection parameter must stay exact, because call17 passes
     * its argument typed as Collection.
     */
    private static MethodType callType10() {
        Class[] parameters = new Class[]{Object.class, Collection.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Supplies the message for add(int, Object), through cell 19.
     */
    private static String call18(int key, int count) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for addAll(int, Collection), through cell 20.
     */
    private static String call19(int key, int count) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for toArray(Object[]), through cell 3.
     */
    private static String call2(int key, int count) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for toArray(), through cell 21.
     */
    private static String call20(int key, int count) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The only helper with no arguments and no result. It is linked into cell 22 and is called
     * only from the two-argument constructor.
     */
    private static void call21() {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
            // Returns once the target has run. Any throwable from the target goes through pass
            // rather than being swallowed.
            return;
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * ()void. Void.TYPE is the primitive void class, which the no-argument invokeExact in call21
     * must match.
     */
    private static MethodType callType11() {
        Class[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Supplies the message for remove(Object), through cell 23.
     */
    private static String call22(int key, int count) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for clear, through cell 24.
     */
    private static String call23(int key, int count) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for addAll(Collection), through cell 25.
     */
    private static String call24(int key, int count) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Produces the int that contains compares with its threshold, through cell 26.
     */
    private static int call25(Object target, Object other) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType12()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object,Object)int, used only by call25.
     */
    private static MethodType callType12() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Supplies the message for listIterator(), through cell 27.
     */
    private static String call26(int key, int count) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for remove(int), through cell 28.
     */
    private static String call27(int key, int count) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Turns an encoded source into a char array for decodeString, through cell 29. Because
     * decodeString uses this helper, any string-producing site it serves depends on cell 29 having
     * linked.
     */
    private static char[] call28(Object target) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)char[], used only by call28.
     */
    private static MethodType callType13() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Turns the decoded char text into the String that decodeString caches, through cell 30.
     */
    private static String call29(Object target) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)String, used only by call29. It must not be confused with callType3, whose parameter
     * is a primitive int.
     */
    private static MethodType callType14() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Supplies the message for retainAll, through cell 4.
     */
    private static String call3(int key, int count) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for add(Object), through cell 31.
     */
    private static String call30(int key, int count) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the message for set, through cell 32.
     */
    private static String call31(int key, int count) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) key, (int) count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the iterator that indexOf walks, through cell 33.
     */
    private static Iterator call32(Object target) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The has-next test in indexOf's loop, through cell 34.
     */
    private static boolean call33(Object target) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The match test in indexOf, taking the searched element first and the current element second,
     * through cell 35.
     */
    private static boolean call34(Object target, Object other) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Fetches indexOf's next element, through cell 36, the highest cell. A new helper would need
     * cell 37 and a larger cells array.
     */
    private static Object call35(Object target) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object)Object, shared by call9, call15 and call35, which each fetch the next element.
     */
    private static MethodType callType7() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object,Object)boolean, shared by the element-comparison helpers call8 and call34 and by
     * call16.
     */
    private static MethodType callType6() {
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * (Object)boolean, shared by the three has-next helpers call7, call14 and call33.
     */
    private static MethodType callType5() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * (Object)Iterator, shared by call6, call13 and call32.
     */
    private static MethodType callType4() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * (int)String, used by call5 to turn get's index into a String key.
     */
    private static MethodType callType3() {
        Class[] parameters = new Class[]{int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * (Object,String)Object, used by call4 for get's lookup. The String parameter matches the
     * (String) key that call5 produces.
     */
    private static MethodType callType2() {
        Class[] parameters = new Class[]{Object.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Converts get's int index into a String, through cell 6. The int is passed without boxing so
     * that the call's type matches callType3.
     */
    private static String call5(int index) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact((int) index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Performs get's lookup from the list and the String key, through cell 5.
     */
    private static Object call4(Object target, String other) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Supplies the iterator that lastIndexOf walks, through cell 7.
     */
    private static Iterator call6(Object target) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The has-next test in lastIndexOf's loop, through cell 8.
     */
    private static boolean call7(Object target) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The match test in lastIndexOf, taking the searched element first and the current one second,
     * through cell 9.
     */
    private static boolean call8(Object target, Object other) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Fetches lastIndexOf's next element, through cell 10.
     */
    private static Object call9(Object target) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.bind(bootstrapHandle(), MethodHandles.lookup(), "", callType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use.
    private static final class Linkage {
        /**
         * There are 37 slots, one for each cell index 0 to 36 used above. Reading a cell that has
         * never been set returns null, which makes its helper link it. compareAndSet lets several
         * threads race to fill a slot and keep a single winner.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(37);
        /**
         * The linked object, which is either a CallSite or, for cell 1, the bootstrap
         * MethodHandle. It is null when linking failed.
         */
        final Object value;
        /**
         * The failure that linking hit, or null on success. It is never null at the same time as
         * value for a successful link.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a result only when the slot is still empty. Example: if two threads both link
         * cell 5, only the first compareAndSet succeeds, and both threads return that first
         * Linkage, so every caller shares one call site.
         */
        static Linkage keep(int key, Object value, LinkageError error) {
            cells.compareAndSet(key, null, new Linkage(value, error));
            // Reads the slot again rather than returning the new object, because a losing thread
            // must use the winner's entry.
            return cells.get(key);
        }

        /**
         * Callers cast the returned value to CallSite or MethodHandle, so the cell's owner must
         * always store the matching kind.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Follows the linkage rules for a dynamic call site: the bootstrap receives the lookup,
         * the name and the requested type, in that order, and must return a CallSite of exactly
         * that type.
         */
        static Object bind(MethodHandle bootstrap, Object... args) {
            try {
                // invokeWithArguments adapts the arguments to the bootstrap's Object parameters,
                // so the bootstrap needs no exact signature here.
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType that the helper requested. A target of any other type
                // is rejected here, so the later invokeExact cannot fail with a type mismatch.
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                // BootstrapMethodError is a LinkageError, so the helpers' catch blocks store it in
                // the cell and later uses rethrow it.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Produces a constant value from a bootstrap rather than a call site. The bootstrap must
         * take at least two parameters, the first typed as Lookup.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Runs the bootstrap, then passes its result through an identity handle of the
                // class in args[2], which checks and converts the value to that class before it is
                // returned.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective lookup failure into the LinkageError that a failed static link would
         * raise.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is, keeping the original
            // error.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // Starts from IncompatibleClassChangeError and switches to IllegalAccessError,
            // NoSuchMethodError or NoSuchFieldError when the exception is of the matching type.
            // Any other exception type keeps the starting error.
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the exception's own cause when it has one and the exception itself
            // otherwise, so the stack trace still reaches the lookup failure.
            err.initCause(e.getCause() == null ? e : e.getCause());
            return err;
        }

        /**
         * Rethrows any Throwable without declaring it. Because of erasure, the cast to T is not
         * checked at run time, so checked exceptions escape as they are.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    static {
        // Sized by the same constant expression as encoded, so every slot that decodeString can
        // select exists in both arrays.
        decoded = new String[0x2c4e ^ 0x2c4d];
        encoded = new String[0xcd9 ^ 0xcda];
        // Only these three slots are filled. Any other slot remains null, and decodeString passes
        // that null to call28 if its key selects one.
        encoded[0x38bd ^ 0x38bc] = "";
        encoded[(int) 6179360454540806272L ^ 0x4882] = "";
        encoded[0x66f0 ^ 0x66f0] = "";
    }
}
