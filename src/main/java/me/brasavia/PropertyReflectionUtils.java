/*
 * Classifies java.lang.reflect.Method objects, derives a string from a Method and sorts the
 * methods of a class into two lists. Almost every step calls a dynamicSiteN wrapper instead of
 * calling code directly. On first use, a wrapper has Linkage.site call the static bootstrap
 * O0O0OOO00OOO through bootstrapHandle. The bootstrap turns an encoded text into the parts of a
 * handle lookup, resolves the MethodHandle, adapts it to the wrapper's MethodType and wraps it in
 * a ConstantCallSite, which the wrapper then invokes with invokeExact. Linkage.cells is the state
 * all wrappers share: one slot per wrapper, with slot 1 kept for the bootstrap handle, and the
 * first result or LinkageError stored in a slot is reused for good. O000O0OOO0O0 separately
 * decodes entries of a small string table and caches them per slot.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Final, with a private constructor, so outside code uses only the static methods; instances can
 * be made only from inside the class.
 */
final class PropertyReflectionUtils {
    private static final String IS_PREFIX = "is";

    /**
     * Source table for O000O0OOO0O0, which turns an entry into chars and XOR-decodes them there.
     * An entry's position is the slot under which DECODED_CACHE keeps its result.
     */
    private static final String[] ENCODED_STRINGS = new String[]{
            "P2c",
            "\u00ff\u0093",
            "\u0011C\u00dd"
    };

    /**
     * Parallel to ENCODED_STRINGS, with its length taken from that table so that any slot valid in
     * one is valid in the other. A slot stays null until O000O0OOO0O0 first decodes that entry,
     * and after that it holds the string every later call returns.
     */
    private static final String[] DECODED_CACHE = new String[ENCODED_STRINGS.length];

    private static final String GET_PREFIX = "get";

    private static final String SET_PREFIX = "set";

    /**
     * Making an instance runs the no-argument call site in cell 62 through dynamicSite61. A
     * failure to link or run it propagates out of the constructor as the original Throwable.
     */
    private PropertyReflectionUtils() {
        dynamicSite61();
    }

    // Hex-decodes, Base64-decodes and XORs the encoded target description, then links it as a constant call site.
    public static Object O0O0OOO00OOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // The loop moves two characters per pass and takes a substring whose end Math.min clamps
        // to the string length, so an odd-length input ends with a short final chunk instead of an
        // index error. Each chunk is parsed with the given radix into one char code. A chunk that
        // is not a valid number makes Integer.parseInt throw NumberFormatException. The cast to
        // String throws ClassCastException if encoded is anything else.
        for (int i = 0x4a0 ^ (int) 6866896431282652320L; i < ((String) encoded).length(); i += 0x2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i,
                    Math.min(i + ((int) 240727857469339619L ^ 0x37e1), ((String) encoded).length())),
                    0x1f41 ^ 0x1f51));
        }
        // The text from the first stage must be Base64 in the basic alphabet, or
        // Base64.getDecoder() throws IllegalArgumentException. That exception is not declared
        // here, so it reaches Linkage.site, which wraps it in BootstrapMethodError.
        byte[] bytes = Base64.getDecoder().decode(builder.toString());
        // The output buffer is the same size as the decoded bytes. Each output byte depends only
        // on the byte at the same position and one key byte.
        byte[] xor = new byte[bytes.length];
        // The key's size and each byte come from the constant expressions on the following lines,
        // so every bootstrap call decodes with the same key whatever the call site.
        byte[] key = new byte[0x2a8d ^ (int) -8368426674525558115L];
        key[0xba7 ^ (int) 8821834620933770155L] = (byte) ((int) 5318164059370059381L ^ 0xffff8991);
        key[(int) -211835380540880202L ^ 0x4ab8] = (byte) (0x18b5 ^ 0x18aa);
        key[(int) 7812699662095249821L ^ 0x7197] = (byte) ((int) 2268476832393227722L ^ 0x6de4);
        key[0x48f3 ^ (int) 6567828675822110967L] = (byte) ((int) 5246613967257734876L ^ 0xee0);
        key[(int) 4543822378349643552L ^ 0x472f] = (byte) (0xffff9bec ^ 0x6456);
        key[0x4ff2 ^ (int) 7024951644387299315L] = (byte) (0xffff85c5 ^ (int) 8240033476229757459L);
        key[0x3aee ^ 0x3ae6] = (byte) (0xffffe056 ^ (int) -2804625184865116192L);
        key[0x6773 ^ 0x6771] = (byte) ((int) 3968409009655926129L ^ 0xffffb2de);
        key[(int) 8388547355061792946L ^ 0x30bf] = (byte) (0xffffd185 ^ 0x2e3b);
        key[0x6bb4 ^ (int) -2852963078981522505L] = (byte) (0x60a8 ^ 0x60e9);
        key[0x2762 ^ 0x2765] = (byte) ((int) -6458677034091539067L ^ 0xffffea46);
        key[0x500e ^ 0x5005] = (byte) (0x260b ^ (int) -7033653484352166395L);
        key[(int) 9166126904552487209L ^ 0x792f] = (byte) ((int) -8237009127763579134L ^ 0xffff909d);
        key[0x2a7a ^ (int) 6053417986058889850L] = (byte) ((int) -1467486945180368090L ^ 0xffffbc93);
        key[0x5d3c ^ 0x5d35] = (byte) ((int) -6693730737251648082L ^ 0xffff8214);
        // XOR is its own inverse, so XORing with the same repeating key that produced the data
        // gives back the original bytes. Position i uses key byte i % key.length: with a key of 4
        // bytes, byte 9 would use key byte 1 and byte 12 key byte 0.
        for (int i = (int) 3733893337048950667L ^ 0x278b; i < bytes.length; i++) {
            byte b = key[i % key.length];
            xor[i] = (byte) (bytes[i] ^ b);
        }
        // new String(byte[]) decodes with the platform default charset, so the description is read
        // as text in that charset.
        String decoded = new String(xor);
        // newArgs is the positional array that resolveHandle reads. It holds decoded text fields,
        // then the caller's lookup and the call-site type in their own positions.
        Object[] newArgs = new Object[0x5ada ^ (int) -7528896860354749732L];
        // The decoded text is split on the literal separator token with a fixed limit, and a fixed
        // count of leading pieces is copied into newArgs. If the text yields fewer pieces than
        // that count, System.arraycopy throws an IndexOutOfBoundsException, which Linkage.site
        // wraps in BootstrapMethodError.
        System.arraycopy(decoded.split("n6jbdmsM", (int) -2668319248060751847L ^ 0x601d),
                (int) -388019186745450332L ^ 0x60a4, newArgs, 0x296a ^ 0x296a, 0x2b50 ^ 0x2b54);
        // The lookup is the one each wrapper creates with MethodHandles.lookup() in this class.
        // lookupHandle uses it for the actual find call, so access checks run against this class.
        newArgs[0x43eb ^ 0x43ef] = lookup;
        // type is the MethodType the wrapper passed to Linkage.site. resolveHandle adapts the
        // handle to it with asType.
        newArgs[0x33e9 ^ (int) -1245386352283864084L] = type;
        // The handle from resolveHandle already has the requested type. As a result, the
        // ConstantCallSite's target type equals the type that Linkage.site compares it with, and
        // the wrapper's invokeExact matches.
        return toCallSite(resolveHandle(newArgs));
    }

    /**
     * Decides from a Method alone and never invokes it. An early exit comes first, then two
     * branches of the same shape, each with its own call sites. The first branch whose condition
     * holds gives the result.
     */
    static boolean isGetter(Method method) {
        // dynamicSite30 carries the same encoded description as dynamicSite7 in isSetter, so one
        // int-valued target serves both. Here any positive value ends the check at once with a
        // fixed result.
        if (dynamicSite30(method) > 0) {
            return (0x6f38 ^ (int) -7856059208079216840L) != 0;
        }
        // First branch: a boolean test between the string derived from the method and a string
        // built from two constants, together with a comparison. In that comparison one int-valued
        // target is applied to both strings, since dynamicSite34 and dynamicSite36 share a
        // description. The branch is taken only when the method side is strictly larger.
        if (dynamicSite31(dynamicSite32(method), dynamicSite33(0xf0180b06 ^ 0x4a2b, 0xe505f81c ^ (int) 8914543633206622220L))
                && dynamicSite34(dynamicSite35(method))
                > dynamicSite36(dynamicSite37((int) 7631429291762267723L ^ 0x8ef7766, (int) -3300630101518949797L ^ 0xbd85a24b))) {
            // The result is the char predicate of dynamicSite38. It tests the char that
            // dynamicSite39 yields for the method-derived string, paired with the int the shared
            // int-valued target gives for another constant string.
            return dynamicSite38(dynamicSite39(dynamicSite40(method),
                    dynamicSite41(dynamicSite42(0xbadc4e49 ^ 0xf64, 0xa7219643 ^ 0x5653))));
        }
        // Second branch, reached only when the first branch's condition is false. It repeats the
        // first branch's structure through separately linked sites (dynamicSite43 to
        // dynamicSite54) and different constant pairs. && stops at the first false condition, so
        // later sites in this branch are linked only when evaluation reaches them.
        if (dynamicSite43(dynamicSite44(method), dynamicSite45(0x738e0729 ^ 0x4607, (int) -1787723799873963937L ^ 0x77ec5f42))
                && dynamicSite46(dynamicSite47(method))
                > dynamicSite48(dynamicSite49((int) 352306954586049340L ^ 0xa1270a12, (int) -2252403497108477744L ^ 0x9cca0fcd))) {
            return dynamicSite50(dynamicSite51(dynamicSite52(method),
                    dynamicSite53(dynamicSite54((int) -9056109367350238956L ^ 0x83e2203a, 0xe5e96eff ^ 0x9e2))));
        }
        // When neither branch's condition holds, isGetter returns a fixed result from a constant
        // expression.
        return (0x7b07 ^ (int) -251899093175993593L) != 0;
    }

    /**
     * One branch with three conditions joined by &&, all required. Because evaluation stops at the
     * first false condition, the later wrappers are not even linked until some call gets past the
     * earlier ones.
     */
    static boolean isSetter(Method method) {
        // dynamicSite0 shares its description with dynamicSite31, dynamicSite43 and dynamicSite57,
        // and dynamicSite1 shares its description with the other sites that turn a Method into a
        // string. The first condition therefore repeats the opening test of isGetter, only with
        // this method's own constant pair.
        if (dynamicSite0(dynamicSite1(method), dynamicSite2(0xf159610e ^ 0x2021, 0xe3cfd0b ^ (int) 3190350378038227536L))
                && dynamicSite3(dynamicSite4(method))
                > dynamicSite5(dynamicSite6(0xb0761a2d ^ (int) 3787898565066513154L, 0x3c31b44a ^ 0x3b11))
                && dynamicSite7(method) == ((int) 827993227071067844L ^ 0x16c5)) {
            // Returns the char predicate of dynamicSite8, which shares a target with dynamicSite38
            // and dynamicSite50. The char is chosen as in isGetter: from the method-derived string
            // and an int that the shared int-valued target gives for a constant string.
            return dynamicSite8(dynamicSite9(dynamicSite10(method),
                    dynamicSite11(dynamicSite12(0x3b7942ac ^ (int) 4628233719965025155L, 0x1415f3ad ^ 0x7cf6))));
        }
        // Any method that fails one of the three conditions gets this fixed result.
        return ((int) -3942327421318976400L ^ 0x2c70) != 0;
    }

    /**
     * Builds a new String from the string derived from the method. dynamicSite56 first adjusts
     * that string with one of two constant ints, and then a single char of the result is replaced.
     */
    static String toPropertyName(Method method) {
        // dynamicSite55 carries the same description as dynamicSite1, dynamicSite4 and the other
        // Object-to-String sites that isGetter and isSetter apply to the method. toPropertyName
        // therefore starts from the same string those predicates test.
        String value = dynamicSite55(method);
        // The boolean from dynamicSite57 chooses which of two constants is passed as the int
        // argument. dynamicSite57 shares its target with dynamicSite0, the opening test of
        // isSetter, so the choice follows the same kind of check the predicates make.
        value = dynamicSite56(value, dynamicSite57(value,
                dynamicSite58(0x8de96183 ^ 0x20ad, 0x5fc67c6e ^ (int) -1181080787668165773L))
                ? 0x1fe3 ^ (int) 765524117456691169L : 0x2df1 ^ (int) -5113554815275749902L);
        // dynamicSite59 shares its description with dynamicSite28 in O000O0OOO0O0. The array it
        // returns is changed in place and then copied by new String(char[]), so later changes to
        // chars do not reach the returned string.
        char[] chars = dynamicSite59(value);
        // One element is replaced by the result of dynamicSite60 on an element selected by a
        // constant index. If the adjusted string is shorter than that index requires, the array
        // access throws ArrayIndexOutOfBoundsException, and the exception propagates to the
        // caller.
        chars[0x291b ^ (int) -3732679231398729445L] = dynamicSite60(chars[(int) 6109148979180611195L ^ 0x267b]);
        return new String(chars);
    }

    /**
     * Collects methods in two passes: one over the classes dynamicSite13 returns for beanClass,
     * then one over beanClass's own method array. Each method is handed, with both lists, to a
     * three-argument void site. The lists are then wrapped in PropertyMethods.
     */
    static PropertyMethods getPropertyMethods(Class<?> beanClass) {
        // Both lists start empty, and this method never adds to them itself. Whatever they hold at
        // the end comes from dynamicSite16 and dynamicSite18, which receive them as arguments.
        List<Method> firstList = new ArrayList<>();
        List<Method> secondList = new ArrayList<>();
        // dynamicSite13 turns beanClass into a Class array. A null array would make the for-each
        // throw NullPointerException, and an empty one just skips the first pass.
        Class[] types = dynamicSite13(beanClass);
        for (Class type : types) {
            // dynamicSite14 and dynamicSite17 carry the same description. The related classes and
            // beanClass are therefore turned into Method arrays by one target, through two
            // separately cached sites.
            Method[] methods = dynamicSite14(type);
            for (Method method : methods) {
                // Only methods from the first pass go through the dynamicSite15 filter.
                // beanClass's own methods in the second pass are handed on unfiltered.
                if (dynamicSite15(method)) {
                    // The arguments are passed as method, secondList, firstList, which is the
                    // order PropertyMethods later receives the lists in. dynamicSite16 and
                    // dynamicSite18 share one description, so both passes feed the lists through
                    // the same target.
                    dynamicSite16(method, secondList, firstList);
                }
            }
        }
        // beanClass's methods are visited only after every related class, so anything they add
        // comes after earlier entries in each list. Nothing here checks for a method already seen
        // in the first pass.
        Method[] methods = dynamicSite17(beanClass);
        for (Method method : methods) {
            dynamicSite18(method, secondList, firstList);
        }
        // The same two list objects that were filled are passed on, not copies, in the order
        // method, secondList, firstList used at the sites.
        return new PropertyMethods(secondList, firstList);
    }

    /**
     * Puts a method into at most one of the two lists. It must first pass three guards, and then
     * the first classifier that accepts it picks the list. A method that fails a guard or is
     * rejected by both classifiers leaves both lists unchanged.
     */
    private static void verifyAddMethodToList(Method method, List<Method> firstList, List<Method> secondList) {
        // dynamicSite20 and dynamicSite22 share a description, so one int derived from the method
        // is checked by two different int predicates, the second one negated. The third guard
        // rejects the method when dynamicSite23 answers true, and && stops at the first guard that
        // fails.
        if (dynamicSite19(dynamicSite20(method)) && !dynamicSite21(dynamicSite22(method)) && !dynamicSite23(method)) {
            // Because of else-if, a method that dynamicSite24 accepts never reaches dynamicSite26,
            // even if both would accept it. This is what keeps a method in at most one list.
            if (dynamicSite24(method)) {
                // dynamicSite25 and dynamicSite27 share a description and take the list first,
                // then the method. Their boolean results are discarded here.
                dynamicSite25(firstList, method);
            } else if (dynamicSite26(method)) {
                // Reached only after dynamicSite24 has answered false. If dynamicSite26 also
                // answers false, neither list changes.
                dynamicSite27(secondList, method);
            }
        }
    }

    /**
     * Picks the MethodHandles.Lookup operation from kind. One constant selects findStatic, another
     * findVirtual, and every other value findSpecial, which is the only branch that uses caller.
     * Each argument is cast to the type that operation needs, so an argument of the wrong type
     * throws ClassCastException before any lookup.
     */
    public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type,
            Object caller) throws IllegalAccessException, NoSuchMethodException {
        // kind is unboxed up to twice. A null kind throws NullPointerException, and the lookup
        // methods throw NoSuchMethodException or IllegalAccessException when the owner has no
        // matching accessible member.
        return ((Integer) kind).intValue() == (0x3422 ^ (int) 1478960937426761376L)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                : ((Integer) kind).intValue() == ((int) 5721546683435728186L ^ 0xec3)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
                (Class) caller);
    }

    /**
     * Wraps the handle in a ConstantCallSite, whose target cannot be changed afterwards. Every
     * getTarget call on the site returns this handle, so the caching in Linkage stays valid for
     * the life of the class. A null handle makes the constructor throw NullPointerException.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Reads the positional array built by O0O0OOO00OOO. It holds a kind as decimal text, the
     * lookup, an owner class name, a method name, a method descriptor string, a class name whose
     * loader resolves the descriptor's types, a caller class name for findSpecial, and the
     * MethodType to adapt to.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            // Class.forName runs for the caller entry even when the kind selects findStatic or
            // findVirtual, so that name must resolve in every case. If the resolving class's
            // loader is null, fromMethodDescriptorString falls back to the system class loader.
            // asType adapts the found handle to the call-site type and throws
            // WrongMethodTypeException when no conversion exists.
            return ((MethodHandle) lookupHandle(Integer.parseInt((String) parts[0x5503 ^ 0x5500]),
                    parts[0x4505 ^ (int) -191090984853945087L], Class.forName((String) parts[0x4b7a ^ 0x4b7a]),
                    parts[0x771f ^ 0x771e],
                    MethodType.fromMethodDescriptorString((String) parts[(int) -4051822999735623715L ^ 0x1fdf],
                            Class.forName(parts[0x5614 ^ 0x5610].toString()).getClassLoader()),
                    Class.forName(parts[0x6892 ^ (int) -4584644333101094762L].toString())))
                    .asType((MethodType) parts[(int) -3669014802321088575L ^ 0x5fc4]);
        } catch (Throwable e) {
            // Rethrows the caught Throwable unchanged. Because e is never reassigned, Java's
            // precise rethrow lets the declared checked exceptions cover it, and unchecked
            // exceptions and errors pass through as they are.
            throw e;
        }
    }

    // Decodes an entry of the encoded string table once and caches the result.
    private static String O000O0OOO0O0(int index, int key) {
        // The slot comes from index by XOR with a constant and a mask. It must fall below
        // ENCODED_STRINGS.length, or the cache access throws ArrayIndexOutOfBoundsException.
        int slot = (index ^ (0x7b18 ^ 0x3a37)) & (0xc5c8 ^ 0x3a37);
        // The cache is keyed by slot alone, so once a slot is filled, later calls return the
        // stored string whatever key they pass. The check and the fill are not synchronized, so
        // concurrent first calls may each run the decode before one assignment remains.
        if (DECODED_CACHE[slot] == null) {
            // dynamicSite28 turns the table entry into the char array that the loop below decodes
            // in place. The entry in ENCODED_STRINGS itself is only read.
            char[] chars = dynamicSite28(ENCODED_STRINGS[slot]);
            int seed;
            int offset;
            // The seed is selected by one masked char of the entry itself, with one case per
            // masked value and default covering the rest. An entry with too few chars makes this
            // read throw ArrayIndexOutOfBoundsException before any decoding.
            switch (chars[(int) 7422948169010392549L ^ 0x2de5] & ((int) 1896535237245028752L ^ 0x496f)) {
                case 0:
                    seed = 0x677e ^ (int) -4946823579254626458L;
                    break;
                case 1:
                    seed = 0x68f1 ^ 0x68c4;
                    break;
                case 2:
                    seed = 0x60ce ^ (int) 6849662819172901051L;
                    break;
                case 3:
                    seed = 0x7f12 ^ (int) -6229957918066704638L;
                    break;
                case 4:
                    seed = 0x210f ^ (int) 6955237552009781524L;
                    break;
                case 5:
                    seed = (int) 5786210633007527170L ^ 0x75b0;
                    break;
                case 6:
                    seed = 0x777e ^ 0x77a1;
                    break;
                case 7:
                    seed = 0x32a4 ^ 0x32da;
                    break;
                case 8:
                    seed = 0x45a0 ^ (int) 4450305688886855129L;
                    break;
                case 9:
                    seed = 0x6cf8 ^ (int) -199985028900295462L;
                    break;
                case 10:
                    seed = (int) -6121928276412703410L ^ 0x5da6;
                    break;
                case 11:
                    seed = 0x59f1 ^ 0x593f;
                    break;
                case 12:
                    seed = 0x3c74 ^ 0x3c17;
                    break;
                case 13:
                    seed = 0x2174 ^ 0x213a;
                    break;
                case 14:
                    seed = 0x2539 ^ (int) -3041885659401804303L;
                    break;
                case 15:
                    seed = 0x2c41 ^ 0x2ce1;
                    break;
                case 16:
                    seed = 0x1e98 ^ 0x1ea3;
                    break;
                case 17:
                    seed = 0x673d ^ 0x67a7;
                    break;
                case 18:
                    seed = (int) -1066890470694563354L ^ 0x511e;
                    break;
                case 19:
                    seed = 0x4c67 ^ 0x4c70;
                    break;
                case 20:
                    seed = 0x30de ^ 0x305d;
                    break;
                case 21:
                    seed = 0x62de ^ (int) -1707959561333218773L;
                    break;
                case 22:
                    seed = 0x568f ^ 0x56e0;
                    break;
                case 23:
                    seed = (int) 1480078363363143049L ^ 0x6db3;
                    break;
                case 24:
                    seed = (int) 9058187500161365884L ^ 0x77a9;
                    break;
                case 25:
                    seed = (int) -4767748362411691764L ^ 0x3174;
                    break;
                case 26:
                    seed = 0xe01 ^ 0xeef;
                    break;
                case 27:
                    seed = 0x6ab0 ^ 0x6af0;
                    break;
                case 28:
                    seed = 0x11c5 ^ (int) 3632725567075258796L;
                    break;
                case 29:
                    seed = (int) -882312898234254145L ^ 0x7c35;
                    break;
                case 30:
                    seed = (int) -2229338221353868629L ^ 0x62ef;
                    break;
                case 31:
                    seed = 0x7977 ^ (int) -6493233580745918120L;
                    break;
                case 32:
                    seed = (int) 6457363607322645586L ^ 0x54eb;
                    break;
                case 33:
                    seed = (int) -7357634330757150911L ^ 0x47f5;
                    break;
                case 34:
                    seed = 0x59af ^ 0x59ea;
                    break;
                case 35:
                    seed = 0x3afc ^ 0x3adc;
                    break;
                case 36:
                    seed = 0x6c37 ^ 0x6c09;
                    break;
                case 37:
                    seed = 0x924 ^ 0x9d0;
                    break;
                case 38:
                    seed = (int) -7046270079633165364L ^ 0x730d;
                    break;
                case 39:
                    seed = 0x5699 ^ (int) 589872483469907478L;
                    break;
                case 40:
                    seed = 0xb6f ^ (int) -50200866245833949L;
                    break;
                case 41:
                    seed = (int) 1835190451284490948L ^ 0x3ab0;
                    break;
                case 42:
                    seed = 0x55fc ^ 0x55fd;
                    break;
                case 43:
                    seed = 0x3c04 ^ (int) -5504382803258622894L;
                    break;
                case 44:
                    seed = 0x572f ^ (int) 5744525510088611832L;
                    break;
                case 45:
                    seed = 0xd91 ^ 0xda5;
                    break;
                case 46:
                    seed = 0xa3d ^ (int) -914644492915569972L;
                    break;
                case 47:
                    seed = 0x7860 ^ 0x786b;
                    break;
                case 48:
                    seed = 0x27f3 ^ (int) 7055542815241021358L;
                    break;
                case 49:
                    seed = (int) 1306460542419867236L ^ 0x1615;
                    break;
                case 50:
                    seed = (int) -8498311729711666948L ^ 0x2855;
                    break;
                case 51:
                    seed = 0x71c4 ^ 0x7198;
                    break;
                case 52:
                    seed = 0x5684 ^ 0x56a3;
                    break;
                case 53:
                    seed = (int) -2347133411753187670L ^ 0x26e9;
                    break;
                case 54:
                    seed = 0x18b6 ^ 0x187f;
                    break;
                case 55:
                    seed = 0x52c0 ^ (int) -4756515622773304645L;
                    break;
                case 56:
                    seed = 0x66a5 ^ (int) -3959323298398968207L;
                    break;
                case 57:
                    seed = 0x4c87 ^ (int) 6613504480489000020L;
                    break;
                case 58:
                    seed = (int) -6150167561829868873L ^ 0x1a09;
                    break;
                case 59:
                    seed = 0xafb ^ 0xa22;
                    break;
                case 60:
                    seed = (int) -5570297666350319203L ^ 0x79f5;
                    break;
                case 61:
                    seed = 0x2b39 ^ 0x2bbb;
                    break;
                case 62:
                    seed = 0x772e ^ (int) -2488908383818582146L;
                    break;
                case 63:
                    seed = 0x331d ^ (int) 2125540531235730406L;
                    break;
                case 64:
                    seed = (int) 8275225480475473161L ^ 0x7504;
                    break;
                case 65:
                    seed = 0x55c1 ^ (int) -3248963813906557694L;
                    break;
                case 66:
                    seed = 0x6361 ^ (int) -2944840392312331317L;
                    break;
                case 67:
                    seed = 0x44b8 ^ 0x4464;
                    break;
                case 68:
                    seed = 0x5a1a ^ 0x5a89;
                    break;
                case 69:
                    seed = (int) -4389042387045825462L ^ 0x44b6;
                    break;
                case 70:
                    seed = 0x3ffb ^ (int) 510792940025560833L;
                    break;
                case 71:
                    seed = (int) 2780202884128575651L ^ 0x103f;
                    break;
                case 72:
                    seed = (int) 9111528451357018737L ^ 0xa92;
                    break;
                case 73:
                    seed = 0xd47 ^ (int) 5377912848368274817L;
                    break;
                case 74:
                    seed = 0x19e9 ^ (int) -7096216215663666881L;
                    break;
                case 75:
                    seed = 0x4a50 ^ (int) -8852695683237393700L;
                    break;
                case 76:
                    seed = 0x1bb8 ^ (int) 7774521968384023390L;
                    break;
                case 77:
                    seed = (int) -8422787641799334288L ^ 0x2615;
                    break;
                case 78:
                    seed = (int) 6181730709552504837L ^ 0x2033;
                    break;
                case 79:
                    seed = 0x5c8 ^ 0x535;
                    break;
                case 80:
                    seed = 0x73a7 ^ 0x739f;
                    break;
                case 81:
                    seed = 0x20d2 ^ (int) 8881180602129195124L;
                    break;
                case 82:
                    seed = (int) 8325927131318086609L ^ 0x6b5f;
                    break;
                case 83:
                    seed = (int) 7175629568261230867L ^ 0x11e5;
                    break;
                case 84:
                    seed = 0x4bd0 ^ 0x4bcc;
                    break;
                case 85:
                    seed = 0x1914 ^ (int) 937823486519286043L;
                    break;
                case 86:
                    seed = 0x6098 ^ (int) -6755470033138196279L;
                    break;
                case 87:
                    seed = 0x2500 ^ 0x259b;
                    break;
                case 88:
                    seed = 0x4091 ^ 0x4083;
                    break;
                case 89:
                    seed = 0x4c7d ^ 0x4cd1;
                    break;
                case 90:
                    seed = (int) -7660684573168085943L ^ 0x54ad;
                    break;
                case 91:
                    seed = 0x628f ^ 0x6287;
                    break;
                case 92:
                    seed = 0x6857 ^ (int) -1721458420206245712L;
                    break;
                case 93:
                    seed = 0x6676 ^ 0x663e;
                    break;
                case 94:
                    seed = 0x64b8 ^ 0x6448;
                    break;
                case 95:
                    seed = 0x2b2a ^ 0x2b61;
                    break;
                case 96:
                    seed = 0x37f9 ^ (int) -3686725473628309626L;
                    break;
                case 97:
                    seed = 0x11e4 ^ 0x118a;
                    break;
                case 98:
                    seed = 0x5c1e ^ 0x5c10;
                    break;
                case 99:
                    seed = 0x775c ^ (int) -8152075367801129117L;
                    break;
                case 100:
                    seed = 0x3e96 ^ (int) 1110137883672460936L;
                    break;
                case 101:
                    seed = 0x45c3 ^ (int) -7471948673501346345L;
                    break;
                case 102:
                    seed = 0x22e7 ^ (int) -6478277220426046797L;
                    break;
                case 103:
                    seed = (int) 5499940166397083964L ^ 0x41a4;
                    break;
                case 104:
                    seed = 0x4338 ^ (int) -601803859668483174L;
                    break;
                case 105:
                    seed = 0x3b01 ^ 0x3b77;
                    break;
                case 106:
                    seed = 0x7626 ^ (int) 5490153787060418198L;
                    break;
                case 107:
                    seed = 0x7c88 ^ 0x7c20;
                    break;
                case 108:
                    seed = 0x10a9 ^ (int) -3382275222202740616L;
                    break;
                case 109:
                    seed = 0x381b ^ 0x381b;
                    break;
                case 110:
                    seed = 0x2822 ^ (int) 7251861170431207435L;
                    break;
                case 111:
                    seed = 0x71cb ^ 0x7178;
                    break;
                case 112:
                    seed = 0x34c8 ^ (int) 6139672903731393546L;
                    break;
                case 113:
                    seed = 0x10ff ^ (int) -7103405200643190716L;
                    break;
                case 114:
                    seed = 0x6097 ^ 0x607a;
                    break;
                case 115:
                    seed = 0x3833 ^ 0x38a7;
                    break;
                case 116:
                    seed = (int) 913278366897941377L ^ 0x2b10;
                    break;
                case 117:
                    seed = 0x215c ^ 0x21e0;
                    break;
                case 118:
                    seed = 0x56c2 ^ 0x561c;
                    break;
                case 119:
                    seed = 0x23ea ^ 0x23e8;
                    break;
                case 120:
                    seed = 0x3e96 ^ (int) -4285076128051216806L;
                    break;
                case 121:
                    seed = (int) -2208316469563879401L ^ 0x10a6;
                    break;
                case 122:
                    seed = 0x2dea ^ (int) 7664825909483941321L;
                    break;
                case 123:
                    seed = 0x2f9a ^ 0x2f22;
                    break;
                case 124:
                    seed = 0x5853 ^ 0x5820;
                    break;
                case 125:
                    seed = (int) 4849013627597884496L ^ 0xc16;
                    break;
                case 126:
                    seed = (int) 7259863587856845470L ^ 0xab8;
                    break;
                case 127:
                    seed = 0x2f66 ^ 0x2f16;
                    break;
                case 128:
                    seed = 0x68fe ^ (int) -7254682543037847353L;
                    break;
                case 129:
                    seed = (int) 3824449514144560442L ^ 0x7557;
                    break;
                case 130:
                    seed = (int) 1356330245212363277L ^ 0x5a54;
                    break;
                case 131:
                    seed = 0x3f9b ^ 0x3f34;
                    break;
                case 132:
                    seed = 0x680 ^ 0x6ad;
                    break;
                case 133:
                    seed = 0x4c3d ^ (int) -2904258625016935407L;
                    break;
                case 134:
                    seed = 0x3e7e ^ 0x3e56;
                    break;
                case 135:
                    seed = (int) -3282798166105113627L ^ 0x3b00;
                    break;
                case 136:
                    seed = 0x1d6 ^ (int) -2170985833597763150L;
                    break;
                case 137:
                    seed = 0x5329 ^ 0x532c;
                    break;
                case 138:
                    seed = 0xca8 ^ 0xc86;
                    break;
                case 139:
                    seed = 0xfc2 ^ 0xf4b;
                    break;
                case 140:
                    seed = 0x17c3 ^ (int) 1072654810727061385L;
                    break;
                case 141:
                    seed = 0x6bd6 ^ 0x6baa;
                    break;
                case 142:
                    seed = 0x5409 ^ (int) 7382756522184430721L;
                    break;
                case 143:
                    seed = (int) 3779263507548102589L ^ 0x5f30;
                    break;
                case 144:
                    seed = (int) 6827768660740829573L ^ 0x714a;
                    break;
                case 145:
                    seed = 0x5515 ^ 0x5511;
                    break;
                case 146:
                    seed = 0x899 ^ (int) 4842853429019674720L;
                    break;
                case 147:
                    seed = 0x3c00 ^ 0x3c13;
                    break;
                case 148:
                    seed = 0x2497 ^ (int) -5884982408230460246L;
                    break;
                case 149:
                    seed = 0x3ef ^ (int) -4875356873932405885L;
                    break;
                case 150:
                    seed = (int) -1268225691283858433L ^ 0x5b1d;
                    break;
                case 151:
                    seed = 0x7a8e ^ (int) -9174448330673980733L;
                    break;
                case 152:
                    seed = 0x4075 ^ 0x40ca;
                    break;
                case 153:
                    seed = (int) 4756540022482540895L ^ 0x1942;
                    break;
                case 154:
                    seed = (int) 1291425012967802554L ^ 0x68d;
                    break;
                case 155:
                    seed = (int) 2759148911493921760L ^ 0x3baf;
                    break;
                case 156:
                    seed = (int) 1165807368567550866L ^ 0x73c9;
                    break;
                case 157:
                    seed = 0x7f27 ^ (int) -2716137176256446470L;
                    break;
                case 158:
                    seed = 0x9a5 ^ (int) -3459302840726451819L;
                    break;
                case 159:
                    seed = 0x4dff ^ 0x4d13;
                    break;
                case 160:
                    seed = (int) 4281774260273314670L ^ 0x7bcf;
                    break;
                case 161:
                    seed = 0x542b ^ 0x54ec;
                    break;
                case 162:
                    seed = 0x7a55 ^ 0x7a2f;
                    break;
                case 163:
                    seed = 0x464a ^ 0x466b;
                    break;
                case 164:
                    seed = 0x3f7f ^ (int) 4399147465840803838L;
                    break;
                case 165:
                    seed = (int) -1265534825553436687L ^ 0x5f52;
                    break;
                case 166:
                    seed = (int) -7888405508728543793L ^ 0x2559;
                    break;
                case 167:
                    seed = 0x30c1 ^ 0x302a;
                    break;
                case 168:
                    seed = 0xce6 ^ (int) 8184095117791988757L;
                    break;
                case 169:
                    seed = 0x3272 ^ (int) 3946398290106397288L;
                    break;
                case 170:
                    seed = 0x42a6 ^ 0x421c;
                    break;
                case 171:
                    seed = (int) 3250213481886017660L ^ 0x68d7;
                    break;
                case 172:
                    seed = 0x2f56 ^ (int) 5804909773858025249L;
                    break;
                case 173:
                    seed = (int) -506930759404077042L ^ 0x4008;
                    break;
                case 174:
                    seed = (int) -6072307415435436035L ^ 0x1f9f;
                    break;
                case 175:
                    seed = 0x687e ^ (int) -6271335959413888829L;
                    break;
                case 176:
                    seed = 0x11a2 ^ (int) -4869320898693295675L;
                    break;
                case 177:
                    seed = (int) -369924326318650901L ^ 0x49e2;
                    break;
                case 178:
                    seed = 0x6e3d ^ 0x6e2c;
                    break;
                case 179:
                    seed = 0x3467 ^ 0x34f9;
                    break;
                case 180:
                    seed = 0x65e0 ^ 0x65b5;
                    break;
                case 181:
                    seed = (int) -8471928097799647373L ^ 0x4f21;
                    break;
                case 182:
                    seed = (int) 4053500906019256102L ^ 0x7764;
                    break;
                case 183:
                    seed = 0x6f81 ^ 0x6f9e;
                    break;
                case 184:
                    seed = 0x282b ^ 0x284a;
                    break;
                case 185:
                    seed = 0x71cb ^ 0x7156;
                    break;
                case 186:
                    seed = (int) 1255086703425643453L ^ 0x6310;
                    break;
                case 187:
                    seed = 0x4d45 ^ (int) -1762064913628377630L;
                    break;
                case 188:
                    seed = 0xf69 ^ 0xf9e;
                    break;
                case 189:
                    seed = 0x7ac0 ^ 0x7aab;
                    break;
                case 190:
                    seed = (int) 7367640341836472059L ^ 0x1e7f;
                    break;
                case 191:
                    seed = 0x7bb2 ^ (int) -2476668036262626379L;
                    break;
                case 192:
                    seed = 0x6922 ^ 0x697d;
                    break;
                case 193:
                    seed = 0x1ea8 ^ (int) -3805964236895543795L;
                    break;
                case 194:
                    seed = 0x4599 ^ 0x45c1;
                    break;
                case 195:
                    seed = 0x5164 ^ (int) 8242709300984697290L;
                    break;
                case 196:
                    seed = 0x3dad ^ (int) 8562850128799481207L;
                    break;
                case 197:
                    seed = 0x1da3 ^ 0x1d66;
                    break;
                case 198:
                    seed = 0x3b5e ^ (int) -8482448182104540269L;
                    break;
                case 199:
                    seed = 0x302d ^ (int) -1182180196216721293L;
                    break;
                case 200:
                    seed = 0x789f ^ 0x784f;
                    break;
                case 201:
                    seed = (int) 2020844819290551708L ^ 0x7547;
                    break;
                case 202:
                    seed = 0x536a ^ 0x53f5;
                    break;
                case 203:
                    seed = 0x5420 ^ (int) -5819190415563139895L;
                    break;
                case 204:
                    seed = 0x7e1 ^ 0x7e2;
                    break;
                case 205:
                    seed = 0x1995 ^ 0x1915;
                    break;
                case 206:
                    seed = 0x5d6e ^ 0x5dfe;
                    break;
                case 207:
                    seed = 0xd13 ^ 0xdd8;
                    break;
                case 208:
                    seed = 0x7472 ^ (int) -7977257442801060717L;
                    break;
                case 209:
                    seed = (int) 3510519479622729219L ^ 0x7e85;
                    break;
                case 210:
                    seed = 0x7f18 ^ 0x7fae;
                    break;
                case 211:
                    seed = 0x548a ^ 0x54bb;
                    break;
                case 212:
                    seed = (int) -4314587780349926746L ^ 0x62db;
                    break;
                case 213:
                    seed = 0x4f56 ^ (int) -4408446924735098940L;
                    break;
                case 214:
                    seed = 0x1548 ^ (int) -7220764232818616835L;
                    break;
                case 215:
                    seed = 0x4526 ^ (int) 6586410061554271601L;
                    break;
                case 216:
                    seed = (int) -7938574738245276325L ^ 0x2d1c;
                    break;
                case 217:
                    seed = (int) 4827597305752339600L ^ 0x44fa;
                    break;
                case 218:
                    seed = 0x5566 ^ (int) 240345150113469937L;
                    break;
                case 219:
                    seed = (int) 1596334336267812066L ^ 0x7c3a;
                    break;
                case 220:
                    seed = (int) -8487638688736444586L ^ 0x7f24;
                    break;
                case 221:
                    seed = (int) -6476631943008990715L ^ 0x4a13;
                    break;
                case 222:
                    seed = 0x29f2 ^ (int) -4341782899087890126L;
                    break;
                case 223:
                    seed = 0x4dd0 ^ (int) -488514034128106193L;
                    break;
                case 224:
                    seed = 0x4cab ^ 0x4c8f;
                    break;
                case 225:
                    seed = 0x3241 ^ (int) -1099850599479889192L;
                    break;
                case 226:
                    seed = 0x2063 ^ (int) 6557646785832034399L;
                    break;
                case 227:
                    seed = 0x141b ^ 0x1452;
                    break;
                case 228:
                    seed = (int) -8771947214286086509L ^ 0x1e8a;
                    break;
                case 229:
                    seed = (int) -2368246328519032174L ^ 0x256;
                    break;
                case 230:
                    seed = 0x112f ^ (int) 3622783830181548398L;
                    break;
                case 231:
                    seed = 0xa25 ^ 0xaae;
                    break;
                case 232:
                    seed = 0x4076 ^ 0x4084;
                    break;
                case 233:
                    seed = 0x7dac ^ 0x7d52;
                    break;
                case 234:
                    seed = 0x7e39 ^ 0x7e59;
                    break;
                case 235:
                    seed = (int) 7248956741746955039L ^ 0x13f5;
                    break;
                case 236:
                    seed = 0x782 ^ 0x788;
                    break;
                case 237:
                    seed = 0x73e4 ^ 0x73cf;
                    break;
                case 238:
                    seed = (int) -4252727426515180058L ^ 0x65ea;
                    break;
                case 239:
                    seed = 0x27eb ^ 0x274f;
                    break;
                case 240:
                    seed = 0x65e3 ^ 0x65c6;
                    break;
                case 241:
                    seed = 0x4873 ^ (int) 4173054945655802102L;
                    break;
                case 242:
                    seed = (int) 1190463354179693287L ^ 0x2a81;
                    break;
                case 243:
                    seed = (int) -8455505744882557080L ^ 0x1f5a;
                    break;
                case 244:
                    seed = (int) 2777833999211431770L ^ 0x7ba;
                    break;
                case 245:
                    seed = 0x7c53 ^ (int) 4988315939746380809L;
                    break;
                case 246:
                    seed = (int) -5525006879731729507L ^ 0x3b2a;
                    break;
                case 247:
                    seed = 0x7da2 ^ (int) 2393675584338165047L;
                    break;
                case 248:
                    seed = 0x78fb ^ (int) -6380018981557733167L;
                    break;
                case 249:
                    seed = 0x1308 ^ (int) 8718550475760210882L;
                    break;
                case 250:
                    seed = 0x61fd ^ 0x61ce;
                    break;
                case 251:
                    seed = 0x2399 ^ 0x234b;
                    break;
                case 252:
                    seed = 0x3725 ^ (int) -1233568638099769552L;
                    break;
                case 253:
                    seed = 0x27af ^ (int) 276953492839475008L;
                    break;
                case 254:
                    seed = 0x12f3 ^ 0x12a0;
                    break;
                default:
                    seed = (int) 4293586811906689226L ^ 0x84d;
                    break;
            }
            // The chosen seed is used as an offset subtracted from both halves of the key below.
            // Each table entry can get a different offset depending on that selecting char.
            offset = seed;
            // keyA starts from the low part of key picked out by a mask. The short cast happens
            // before the mask, so only key's low 16 bits can matter.
            int keyA = ((short) key & (0x5bdd ^ 0x5b22)) - offset;
            // A negative difference is brought back into range by adding 256. For example, a key
            // part of 10 with an offset of 13 gives -3, which becomes 253.
            if (keyA < 0x0) {
                keyA += 0x100;
            }
            // keyB uses a different masked part of key, shifted down with >>> before the same
            // offset subtraction. That way the two halves of the key drive the even and the odd
            // positions independently.
            int keyB = (((short) key & (0xbe4c ^ (int) -3777238808425119309L))
                    >>> (0x6c9c ^ (int) 5952072022187076756L)) - offset;
            // Same wraparound as keyA: for example, a shifted part of 2 minus an offset of 7 gives
            // -5, which becomes 251.
            if (keyB < 0x0) {
                keyB += 0x100;
            }
            // Even and odd positions use separate rolling keys, each fed by the decoded character.
            for (int i = 0x38ae ^ 0x38ae; i < chars.length; i++) {
                // chunk picks the key by position parity, so position 4 uses keyA and position 5
                // uses keyB.
                int chunk = i % (0x5ca7 ^ 0x5ca5);
                int idx = i;
                // Each key is applied before it is updated, so the char at position i is decoded
                // with the key state left by position i - 2, or the initial key for positions 0
                // and 1.
                chars[idx] = (char) (chars[idx] ^ (chunk == 0 ? keyA : keyB));
                if (chunk == 0) {
                    // After use, each key is rotated by shifts in both directions, XORed with the
                    // char just decoded, and masked back into range. Decoding must therefore run
                    // front to back, since every char depends on all earlier chars of the same
                    // parity.
                    keyA = ((keyA >>> (0x5a4f ^ (int) 4040011311390677580L)
                            | keyA << (0x22f4 ^ (int) 7173006468524810993L))
                            ^ chars[i]) & ((int) 6882711239600923371L ^ 0x6214);
                } else {
                    // Same rotate, absorb and mask step for keyB, with its own shift amounts and
                    // mask, applied only after odd positions.
                    keyB = ((keyB >>> ((int) -1191266534538869988L ^ 0x31f)
                            | keyB << ((int) -7019587118565396065L ^ 0x719a))
                            ^ chars[i]) & ((int) 1477048311180436830L ^ 0x25a1);
                }
            }
            // dynamicSite29 is applied once to the freshly decoded text. What it returns is stored
            // and given back on every later call for this slot.
            DECODED_CACHE[slot] = dynamicSite29(new String(chars));
        }
        return DECODED_CACHE[slot];
    }

    /**
     * Returns the MethodHandle for O0O0OOO00OOO, kept in cell 1 of Linkage.cells, which no wrapper
     * uses for its own site. Every wrapper calls this before linking, so the first wrapper to link
     * also resolves the bootstrap, and the result is shared from then on.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // findStatic needs the exact type from bootstrapType, three Object parameters and
                // an Object result, which matches O0O0OOO00OOO's declaration. keep stores the
                // handle only if no other thread filled cell 1 first.
                linkage = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(PropertyReflectionUtils.class, "O0O0OOO00OOO", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException exception) {
                // A reflective failure is turned into the matching LinkageError and stored, so the
                // lookup is never retried. Every later call then rethrows that same error from
                // get.
                linkage = Linkage.keep(1, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                // A LinkageError thrown by the lookup itself is stored unchanged, with the same
                // effect: the wrapper that asked rethrows it, and so does every later one.
                linkage = Linkage.keep(1, null, error);
            }
        }
        // get throws the stored error if there is one. The wrapper then catches that LinkageError
        // and stores it in its own cell too, so a failed bootstrap lookup stops every wrapper that
        // needs it.
        return (MethodHandle) linkage.get();
    }

    /**
     * Type of the bootstrap, used both by findStatic in bootstrapHandle and by invokeWithArguments
     * in Linkage.site. That is why each wrapper passes exactly three arguments: a lookup, the
     * encoded text and the call-site type.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type for the Object and String to boolean sites (dynamicSite0, dynamicSite31, dynamicSite43,
     * dynamicSite57). Linkage.site rejects a target whose type is not equal to it, and the
     * wrappers' invokeExact calls depend on that exact match.
     */
    private static MethodType objectStringToBooleanType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Object to String. It is used by the sites that take the method's string in the predicates
     * and toPropertyName, and by dynamicSite29 on freshly decoded table entries.
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Two ints to String, for the sites that build the constant-side strings from constant pairs
     * in isGetter, isSetter and toPropertyName.
     */
    private static MethodType intIntToStringType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Object to int. It is used by the int-valued sites compared in the predicates, by
     * dynamicSite7 and dynamicSite30, and by dynamicSite20 and dynamicSite22 in
     * verifyAddMethodToList.
     */
    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * char to boolean, for the char predicate whose answer each predicate branch returns.
     */
    private static MethodType charToBooleanType() {
        Class<?>[] parameters = {char.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Object and int to char, for the sites that produce the char those predicates test.
     */
    private static MethodType objectIntToCharType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(char.class, parameters);
    }

    /**
     * Object to Class[], used only by dynamicSite13 in getPropertyMethods.
     */
    private static MethodType objectToClassArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Class[].class, parameters);
    }

    /**
     * Object to Method[], shared by dynamicSite14 and dynamicSite17.
     */
    private static MethodType objectToMethodArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Method[].class, parameters);
    }

    /**
     * Object to boolean, for the filter dynamicSite15 and the guard dynamicSite23.
     */
    private static MethodType objectToBooleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Method, List, List to void, for dynamicSite16 and dynamicSite18. The raw List parameters
     * match the raw List types those wrappers declare, which invokeExact needs.
     */
    private static MethodType methodListListToVoidType() {
        Class<?>[] parameters = {Method.class, List.class, List.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * int to boolean, for the two guards on the int that dynamicSite20 and dynamicSite22 derive
     * from a method.
     */
    private static MethodType intToBooleanType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Method to boolean, for the classifiers dynamicSite24 and dynamicSite26. Their first
     * parameter is Method rather than Object, unlike the other one-argument types here.
     */
    private static MethodType methodToBooleanType() {
        Class<?>[] parameters = {Method.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Two Objects to boolean, for dynamicSite25 and dynamicSite27, whose results the caller
     * ignores.
     */
    private static MethodType objectObjectToBooleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Object to char[], shared by dynamicSite28 and dynamicSite59.
     */
    private static MethodType objectToCharArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Object and int to String, used only by dynamicSite56.
     */
    private static MethodType objectIntToStringType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * char to char, used only by dynamicSite60.
     */
    private static MethodType charToCharType() {
        Class<?>[] parameters = {char.class};
        return MethodType.methodType(char.class, parameters);
    }

    /**
     * No parameters and no result, for dynamicSite61, which the constructor runs.
     */
    private static MethodType noArgsVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Uses cell 0. Every wrapper below follows this pattern: read its cell; if the cell is empty,
     * link through bootstrapHandle and Linkage.site with its own encoded text and MethodType and
     * store the outcome with keep; then invoke the target with invokeExact.
     */
    private static boolean dynamicSite0(Object first, String second) {
        // A non-null cell means linking has already happened, whether it worked or not. The stored
        // outcome is reused without calling the bootstrap again.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Linkage.site calls the bootstrap with this class's lookup, the encoded text and
                // the expected type. keep installs the result only if the cell is still empty, so
                // the returned Linkage may belong to another thread that linked first.
                linkage = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f78633550664a444e534e504276734633566d4c3772735833426b4b4f33326e626d72724f4c3173767a4c6645303042703335644631494f387a53565263394c7968596b654f773d3d",
                        objectStringToBooleanType()), null);
            } catch (LinkageError error) {
                // Only LinkageError is cached here. Linkage.site rethrows other Errors unchanged
                // and wraps non-Error throwables in BootstrapMethodError, which is a LinkageError,
                // so only an Error outside that family leaves the cell empty for a retry. An error
                // stored for the bootstrap handle also ends up here.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            // get rethrows a cached LinkageError inside this try, so it reaches the caller
            // unchanged through pass. invokeExact needs the cast result type and the argument
            // types to match the target exactly, which Linkage.site checked when linking.
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            // pass rethrows the original Throwable, checked or not, without wrapping it. The
            // leading throw only tells the compiler that the method ends here.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 2, since cell 1 holds the bootstrap handle. Its encoded text also appears in
     * dynamicSite4, 10, 32, 35, 40, 44, 47, 52 and 55, and each of them turns the Method into the
     * string the predicates examine.
     */
    private static String dynamicSite1(Object value) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 3. It shares its description with dynamicSite6, 12, 33, 37, 42, 45, 49, 54 and 58.
     * Called with two constant ints, it gives the string that dynamicSite0 tests against the
     * method's string in isSetter.
     */
    private static String dynamicSite2(int first, int second) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 4, one of nine sites sharing this int-valued description. In isSetter, its value
     * for the method's string must exceed the value dynamicSite5 gives for a constant string.
     */
    private static int dynamicSite3(Object value) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 5. It repeats dynamicSite1's description, so isSetter gets the method's string
     * again through a separately linked site for the left side of its comparison.
     */
    private static String dynamicSite4(Object value) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 6. It is the same target as dynamicSite3, applied to the constant string from
     * dynamicSite6 to form the right side of isSetter's comparison.
     */
    private static int dynamicSite5(Object value) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 7. It builds the constant string for dynamicSite5 from its own pair of constants.
     */
    private static String dynamicSite6(int first, int second) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 8 and shares its description with dynamicSite30. isSetter needs its int result to
     * equal a constant, while isGetter returns early whenever the same target gives a positive
     * value.
     */
    private static int dynamicSite7(Object value) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735258584c2b7274504f5333796e305772557762695a4b31356b387244376b676448696f6831324e47373341774e4d367a7a67773d3d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 9. It is the char predicate whose answer isSetter returns, and it shares its
     * target with dynamicSite38 and dynamicSite50 in isGetter.
     */
    private static boolean dynamicSite8(char value) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c47316d6863782b3263477a3353384b6176326e32386c6a5a35667262387251704f77675432587839647a59536d4f58387a66356e497a4264315a692b3637463978673631673d3d",
                        charToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 10. It returns the char the target yields for the method's string and the int from
     * dynamicSite11, and it shares its target with dynamicSite39 and dynamicSite51.
     */
    private static char dynamicSite9(Object first, int second) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f31644a50664b584b63597a66744d73735430323369702f355144694f33487658787075656367387771673d3d",
                        objectIntToCharType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 11. It is the third separate link of the method-to-string description in isSetter,
     * and it supplies the string argument of dynamicSite9.
     */
    private static String dynamicSite10(Object value) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 12. It applies the shared int-valued target to the constant string from
     * dynamicSite12, which gives dynamicSite9 its int argument.
     */
    private static int dynamicSite11(Object value) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 13. It turns two constants into the string that dynamicSite11 converts to an int.
     */
    private static String dynamicSite12(int first, int second) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 14 and is the only site with this description. It gives getPropertyMethods the
     * classes whose methods are scanned before beanClass's own.
     */
    private static Class[] dynamicSite13(Object value) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4731696863317331494f387a53565263394b6b3038356e594a446262647a5574636f79556a62316f644c585855504d6c3054323337665a49424e732f7133526c573169686331736764766778534e596265794f68346b645074453d",
                        objectToClassArrayType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(14, null, error);
            }
        }
        try {
            return (Class[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 15 and shares its description with dynamicSite17. It returns the Method array for
     * one class of the first pass, and each element is then checked by dynamicSite15.
     */
    private static Method[] dynamicSite14(Object value) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4731696863317331494f387a53565263394b6b303835716134665366736a517375496b53476a777038585547475347326e4c4a2b503647476e42712f7258586c554a7669746b77794e437777795266644c434f303835475959434663597a66744d7373543032753849574b47773d3d",
                        objectToMethodArrayType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(15, null, error);
            }
        }
        try {
            return (Method[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 16. This filter runs only on methods from the first pass, and a false answer skips
     * the method without calling dynamicSite16.
     */
    private static boolean dynamicSite15(Object value) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066637065736b576d487172384c5547475347326e4c4a2b50364747314932396148533131314431593073696f413d",
                        objectToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(16, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 17. It receives each filtered method and both lists and returns nothing, so what
     * getPropertyMethods returns is whatever the lists passed here hold afterwards.
     */
    private static void dynamicSite16(Method first, List second, List third) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d54797350764d5333794e3247623730624c694a45686f384b666931574a6e6c3870786a4e2b307979785054626550334e745962387653667454532b64306b576d7a366f4d4b5659327551316e44656a70724649457068734c624330304968714e64737a6f36617853424b5962433277744e4349616a58624d364f2f2f6b76436d72397039764a597a6a516a413d3d",
                        methodListListToVoidType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 18. It repeats dynamicSite14's description for beanClass itself, linked and cached
     * in its own cell.
     */
    private static Method[] dynamicSite17(Object value) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4731696863317331494f387a53565263394b6b303835716134665366736a517375496b53476a777038585547475347326e4c4a2b503647476e42712f7258586c554a7669746b77794e437777795266644c434f303835475959434663597a66744d7373543032753849574b47773d3d",
                        objectToMethodArrayType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Method[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 19 and has the same description as dynamicSite16. It handles beanClass's own
     * methods, which skip the dynamicSite15 filter.
     */
    private static void dynamicSite18(Method first, List second, List third) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d54797350764d5333794e3247623730624c694a45686f384b666931574a6e6c3870786a4e2b307979785054626550334e745962387653667454532b64306b576d7a366f4d4b5659327551316e44656a70724649457068734c624330304968714e64737a6f36617853424b5962433277744e4349616a58624d364f2f2f6b76436d72397039764a597a6a516a413d3d",
                        methodListListToVoidType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 20. It is the first guard in verifyAddMethodToList, an int predicate on
     * dynamicSite20's value, and a false answer keeps the method out of both lists.
     */
    private static boolean dynamicSite19(int value) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a36326348343469355961666d71303868414f493763653966476d3859796248583972392f5a5144694f334876587870754843425661386658633245706a6c2f4d706a6f633d",
                        intToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 21 and shares its description with dynamicSite22, so both guards see an int
     * derived from the method in the same way.
     */
    private static int dynamicSite20(Object value) {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339734d5532543270642f665848324b6948585930627663444251703171324130457871696331536934626c6e33513d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 22. It is a different int predicate from dynamicSite19's, applied to the same kind
     * of int. The caller negates it, so the method passes only when this answers false.
     */
    private static boolean dynamicSite21(int value) {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a36326348343469355961666d71303868414f493763653966476d3859796233542b74392f5a5144694f334876587870754843425661386658633245706a6c2f4d706a6f633d",
                        intToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 23. It is the second link of dynamicSite20's description and is reached only when
     * the first guard passed.
     */
    private static int dynamicSite22(Object value) {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339734d5532543270642f665848324b6948585930627663444251703171324130457871696331536934626c6e33513d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 24. It is the third guard and takes the Method as Object; a true answer rejects
     * the method before either classifier runs.
     */
    private static boolean dynamicSite23(Object value) {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066637065307a565754347074694d5247794130327a336e662f314c7770712f61666279574d2f313430766a773d3d",
                        objectToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(24, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 25. It is the first classifier, with its parameter typed Method to match
     * methodToBooleanType exactly, and a true answer sends the method to firstList.
     */
    private static boolean dynamicSite24(Method value) {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d54797350765458556d42796d76667837695a4b31356b387244376b6d4a6b6863682b6c646d33775359546376716c3274394e6573767a65733764756374364656727839647a59536d4f5838796d4f68773d3d",
                        methodToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(25, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 26. It is called with the list first and the method second, and
     * verifyAddMethodToList drops the boolean it returns.
     */
    private static boolean dynamicSite25(Object first, Object second) {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a31363672616c474a6e6c3870786a4e2b30797978505466366e307451595a49626163736e342f754d725858622b374e726251476e4c38583351304c586265685661386658633245706a6c2f4d756959626d6d673d3d",
                        objectObjectToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(26, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 27. It is the second classifier, asked only after dynamicSite24 answered false,
     * and a true answer sends the method to secondList.
     */
    private static boolean dynamicSite26(Method value) {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d54797350765458563242796d76667837695a4b31356b387244376b6d4a6b6863682b6c646d33775359546376716c3274394e6573767a65733764756374364656727839647a59536d4f5838796d4f68773d3d",
                        methodToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(27, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 28. It has the same description as dynamicSite25 and is applied to secondList; its
     * result is likewise ignored.
     */
    private static boolean dynamicSite27(Object first, Object second) {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a31363672616c474a6e6c3870786a4e2b30797978505466366e307451595a49626163736e342f754d725858622b374e726251476e4c38583351304c586265685661386658633245706a6c2f4d756959626d6d673d3d",
                        objectObjectToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(28, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 29. It turns a table entry into the char array that O000O0OOO0O0 XOR-decodes in
     * place, and it shares its description with dynamicSite59.
     */
    private static char[] dynamicSite28(Object value) {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f777456745a6f584d58736a4874395976436d72397039764a5979624e35567a5567377a4e4a56467a30764b4669523437",
                        objectToCharArrayType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(29, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 30. It runs once on each newly decoded table string, and its result is what
     * DECODED_CACHE stores.
     */
    private static String dynamicSite29(Object value) {
        Linkage linkage = Linkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f333952616135625163597a66744d73735430323336767251543369466b58506232374741456b687939713352675541346a747837313861626e6e49504d4b6f3d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 31. It is isGetter's early check, linked apart from dynamicSite7 even though both
     * carry one description, so each has its own cached outcome.
     */
    private static int dynamicSite30(Object value) {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735258584c2b7274504f5333796e305772557762695a4b31356b387244376b676448696f6831324e47373341774e4d367a7a67773d3d",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 32. It is the opening test of isGetter's first branch and pairs the method's
     * string with the constant string from dynamicSite33.
     */
    private static boolean dynamicSite31(Object first, String second) {
        Linkage linkage = Linkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f78633550664a444e534e504276734633566d4c3772735833426b4b4f33326e626d72724f4c3173767a4c6645303042703335644631494f387a53565263394c7968596b654f773d3d",
                        objectStringToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 33. It supplies the method's string for the opening test in isGetter's first
     * branch.
     */
    private static String dynamicSite32(Object value) {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 34. It builds the constant string for that opening test from its own two
     * constants.
     */
    private static String dynamicSite33(int first, int second) {
        Linkage linkage = Linkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 35. It gives the int for the method's string in isGetter's first branch, which
     * must be strictly greater than dynamicSite36's value.
     */
    private static int dynamicSite34(Object value) {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 36. It supplies the method's string for dynamicSite34.
     */
    private static String dynamicSite35(Object value) {
        Linkage linkage = Linkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 37. It gives the int for the constant string from dynamicSite37, the value
     * dynamicSite34's result must exceed.
     */
    private static int dynamicSite36(Object value) {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 38. It builds the constant string fed to dynamicSite36.
     */
    private static String dynamicSite37(int first, int second) {
        Linkage linkage = Linkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 39. It is the char predicate whose answer becomes isGetter's result when the first
     * branch is taken.
     */
    private static boolean dynamicSite38(char value) {
        Linkage linkage = Linkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c47316d6863782b3263477a3353384b6176326e32386c6a5a35667262387251704f77675432587839647a59536d4f58387a66356e497a4264315a692b3637463978673631673d3d",
                        charToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 40. It produces the char tested by dynamicSite38 from dynamicSite40's string and
     * dynamicSite41's int.
     */
    private static char dynamicSite39(Object first, int second) {
        Linkage linkage = Linkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f31644a50664b584b63597a66744d73735430323369702f355144694f33487658787075656367387771673d3d",
                        objectIntToCharType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(40, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 41. It supplies the method's string that dynamicSite39 works on.
     */
    private static String dynamicSite40(Object value) {
        Linkage linkage = Linkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 42. It turns dynamicSite42's constant string into the int passed as
     * dynamicSite39's second argument.
     */
    private static int dynamicSite41(Object value) {
        Linkage linkage = Linkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 43. It builds the constant string for dynamicSite41.
     */
    private static String dynamicSite42(int first, int second) {
        Linkage linkage = Linkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 44. It is the opening test of isGetter's second branch, reached only after the
     * first branch's condition failed, and it pairs the method's string with dynamicSite45's
     * constant string.
     */
    private static boolean dynamicSite43(Object first, String second) {
        Linkage linkage = Linkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f78633550664a444e534e504276734633566d4c3772735833426b4b4f33326e626d72724f4c3173767a4c6645303042703335644631494f387a53565263394c7968596b654f773d3d",
                        objectStringToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(44, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 45. It supplies the method's string for the second branch's opening test.
     */
    private static String dynamicSite44(Object value) {
        Linkage linkage = Linkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 46. It builds the second branch's constant string for dynamicSite43 from a pair of
     * constants different from the first branch's.
     */
    private static String dynamicSite45(int first, int second) {
        Linkage linkage = Linkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(46, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 47. It gives the int for the method's string in the second branch, the left side
     * of its strict comparison.
     */
    private static int dynamicSite46(Object value) {
        Linkage linkage = Linkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 48. It supplies the method's string for dynamicSite46.
     */
    private static String dynamicSite47(Object value) {
        Linkage linkage = Linkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 49. It gives the int for dynamicSite49's constant string, the value
     * dynamicSite46's result must exceed.
     */
    private static int dynamicSite48(Object value) {
        Linkage linkage = Linkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 50. It builds the constant string for dynamicSite48.
     */
    private static String dynamicSite49(int first, int second) {
        Linkage linkage = Linkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(50,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 51. It is the char predicate whose answer isGetter returns when the second branch
     * is taken.
     */
    private static boolean dynamicSite50(char value) {
        Linkage linkage = Linkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(51,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c47316d6863782b3263477a3353384b6176326e32386c6a5a35667262387251704f77675432587839647a59536d4f58387a66356e497a4264315a692b3637463978673631673d3d",
                        charToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(51, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 52. It produces the char tested by dynamicSite50 from dynamicSite52's string and
     * dynamicSite53's int.
     */
    private static char dynamicSite51(Object first, int second) {
        Linkage linkage = Linkage.cells.get(52);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(52,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f31644a50664b584b63597a66744d73735430323369702f355144694f33487658787075656367387771673d3d",
                        objectIntToCharType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(52, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 53. It supplies the method's string for dynamicSite51.
     */
    private static String dynamicSite52(Object value) {
        Linkage linkage = Linkage.cells.get(53);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(53,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 54. It turns dynamicSite54's constant string into dynamicSite51's int argument.
     */
    private static int dynamicSite53(Object value) {
        Linkage linkage = Linkage.cells.get(54);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(54,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f32743941615a445763597a66744d73735430323336762f5547475347326e4c4a2b4f656363677731",
                        objectToIntType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(54, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 55. It builds the constant string for dynamicSite53.
     */
    private static String dynamicSite54(int first, int second) {
        Linkage linkage = Linkage.cells.get(55);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(55,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 56. It supplies the starting string of toPropertyName from the Method.
     */
    private static String dynamicSite55(Object value) {
        Linkage linkage = Linkage.cells.get(56);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(56,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c46787267744a3632634834346952496150436e3249784562494454625066537339735058573336725944515447714a7a564b536e4a724649457068734b2f5831456b6874387074303975786c43384b6176326e32386c6a5039654e4c34383d",
                        objectToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 57. It adjusts the string with the int toPropertyName picked from two constants,
     * and its result replaces value before the char rewrite.
     */
    private static String dynamicSite56(Object first, int second) {
        Linkage linkage = Linkage.cells.get(57);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(57,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f7863394d665a444d64745453754a6b72586d5479735075535a79656f3148374d31506e4449464a6e734a444379456467673456786a4e2b30797978505461377768596f62",
                        objectIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 58 and shares its description with dynamicSite0. Its answer decides which constant
     * dynamicSite56 receives.
     */
    private static boolean dynamicSite57(Object first, String second) {
        Linkage linkage = Linkage.cells.get(58);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(58,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f78633550664a444e534e504276734633566d4c3772735833426b4b4f33326e626d72724f4c3173767a4c6645303042703335644631494f387a53565263394c7968596b654f773d3d",
                        objectStringToBooleanType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(58, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 59. It builds the constant string that dynamicSite57 tests value against.
     */
    private static String dynamicSite58(int first, int second) {
        Linkage linkage = Linkage.cells.get(59);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(59,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764651696f586d6e33467a4d4e434d2b596f655074534f55505746754a6b72586d547973507631486a375538532f312b706d664467787571616e55336b4e39715a5a57383579617853424b596243763139524a4962664b62645062735a5176436d72397039764a597a6a516a413d3d",
                        intIntToStringType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(59, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 60. It returns the char array of the adjusted string, which toPropertyName changes
     * in place.
     */
    private static char[] dynamicSite59(Object value) {
        Linkage linkage = Linkage.cells.get(60);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(60,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c4831366c7464783364766778534e596265794f777456745a6f584d58736a4874395976436d72397039764a5979624e35567a5567377a4e4a56467a30764b4669523437",
                        objectToCharArrayType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(60, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 61. It is the only site with charToCharType and computes the replacement char for
     * toPropertyName.
     */
    private static char dynamicSite60(char value) {
        Linkage linkage = Linkage.cells.get(61);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(61,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "3337665a49424a732f7133526c47316d6863782b3263477a3353384b6176326e32386c6a656f7679634d3351704f77675432587839647a59536d4f58387a66356e4a584264315a692b3637463978673631673d3d",
                        charToCharType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(61, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses cell 62, the last of the 63 cells. The constructor invokes it with no arguments and it
     * returns nothing.
     */
    private static void dynamicSite61() {
        Linkage linkage = Linkage.cells.get(62);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(62,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "324c4f424c566c322f7133463042342f79764576696f575a6e77357a4d4e434d686f6f655164547855505746754a6b72586d54797350754b59554855385644316865626763584e7571616e55336b4e39715a5932374e766778534e596265794f67493463",
                        noArgsVoidType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(62, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily links each call site once and remembers either the result or the linkage error.
    private static final class Linkage {
        /**
         * One slot per linked site: slot 1 for the bootstrap handle, and slots 0 and 2 through 62
         * for the wrappers. AtomicReferenceArray makes a slot's first write visible to every
         * thread and gives keep the compareAndSet it needs.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(63);
        /**
         * The linked object: a CallSite for wrapper cells or a MethodHandle for cell 1. It is null
         * when error is set.
         */
        final Object value;
        /**
         * A non-null value records a failed link, and get throws this same instance on every call.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The first writer wins: compareAndSet installs the new Linkage only into an empty slot,
         * and the slot is then read back. Two threads racing to link one cell therefore both use
         * whichever result landed first, and the other result is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the stored error rather than returning null, so a failed link cannot pass for a
         * missing value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap and accepts its result only if it is a CallSite whose target type
         * equals arguments[2], the type the wrapper will invoke with. Callers must therefore pass
         * a lookup, the encoded text and the MethodType in that order.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite becomes a ClassCastException, which the catch
                // below wraps in BootstrapMethodError.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // MethodType.equals compares the return and parameter types exactly, so a target
                // that differs only by boxing or by a supertype is rejected at link time instead
                // of at invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unchanged. A LinkageError from the bootstrap keeps its own
                // type and is cached by the wrapper, while any other Error is not cached.
                throw error;
            } catch (Throwable thrown) {
                // Checked and runtime exceptions, including those from the hex, Base64 and split
                // steps, become BootstrapMethodError with the original as cause, so wrappers can
                // cache them as LinkageErrors.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters and a Lookup first, then invokes
         * it. The value is passed through an identity handle for the class in arguments[2], which
         * casts it or unboxes it into that type and throws ClassCastException when it does not
         * fit.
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
         * Turns a reflective exception into the LinkageError for the same failure. A LinkageError
         * cause is returned as it is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to IllegalAccessError, NoSuchMethodError and NoSuchFieldError,
         * and anything else to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The fallback is built first and replaced by the later checks. The three exception
            // types are unrelated classes, so at most one check can match.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is set to the exception's own cause when there is one, otherwise to the
            // exception itself, so the reflective details stay reachable. initCause is safe here
            // because each of these errors was just built with a message only.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets any Throwable be rethrown without the compiler demanding a
         * throws clause. At the call sites, T is inferred as RuntimeException, and the method
         * never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
