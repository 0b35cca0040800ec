/*
 * Holds codecs in a map keyed by a class and hands them out by class for a BsonCodecRegistry
 * request. The constructor walks the given list and stores each codec under the key that classOf
 * returns for it, and get reads that map back through find. Each of these operations, from
 * iterator steps to map access and string building, goes through a private static helper. On first
 * use the helper links a call site and caches it, or its LinkageError, in its own slot of the
 * shared Linkage.cells array. Every helper links through bootstrapHandle, whose handle sits in
 * slot 1, so a failure there is cached and then surfaces from each helper that has not yet linked.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements CodecProvider; in the shown code an instance is filled once in the constructor and
 * afterwards only read by get and toString.
 */
final class CodecRegistry implements CodecProvider {

    /**
     * Maps a class to its codec; written only during construction through store and read only
     * through find, both of which take it as a plain Object so their call-site types can stay
     * (Object, ...).
     */
    private final Map<Class<?>, Codec<?>> codecsMap = new HashMap<>();

    /**
     * Expects a non-null list. The loop runs while hasNext reports another element, casts each
     * element to Codec and stores it under the key classOf yields for it. finishInit runs only
     * after the loop, once every codec has been stored.
     */
    CodecRegistry(List<? extends Codec<?>> codecs) {
        // The raw Iterator matches iteratorOf's declared return type; elements come back as Object
        // and need the cast below.
        Iterator iterator = iteratorOf(codecs);
        while (hasNext(iterator)) {
            // A list element that is not a Codec makes this cast throw ClassCastException and ends
            // construction.
            Codec<?> codec = (Codec) next(iterator);
            store(this.codecsMap, classOf(codec), codec);
        }
        finishInit();
    }

    /**
     * Looks the class up in codecsMap through find; the codecRegistry argument is not consulted.
     * The cast to Codec<T> is unchecked, so an entry whose codec type does not match T fails only
     * later, where the caller uses the codec.
     */
    @Override
    public <T> Codec<T> get(Class<T> clazz, BsonCodecRegistry codecRegistry) {
        return (Codec<T>) find(this.codecsMap, clazz);
    }

    /**
     * Evaluates the innermost call first: a new StringBuilder receives the text from textAt, then
     * codecsMap as an object, then a closing brace, and stringOf turns the builder into the
     * result. The builder each append helper returns is the one the next helper appends to, which
     * is what lets the calls nest.
     */
    @Override
    public String toString() {
        return stringOf(appendChar(appendObject(appendText(new StringBuilder(), textAt(0x89b24bf7, 0x5bf8debc)), this.codecsMap), '}'));
    }

    /* Linkage */
    private static final class Linkage {
        /**
         * Fifteen slots, one per helper: 0 stringOf, 1 bootstrapHandle, 2 appendChar, 3
         * appendObject, 4 appendText, 5 textAt, 6 find, 7 toChars, 8 textOf, 9 iteratorOf, 10
         * hasNext, 11 next, 12 store, 13 classOf, 14 finishInit. A new helper needs a larger array
         * and an unused index; sharing a slot would hand one helper a call site of another type.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(15);
        /**
         * Only one of value and error is meaningful: every keep call in the shown code passes
         * either a result with a null error or a null value with a LinkageError.
         */
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet fills only an empty slot. When two threads link the same slot at once, the
         * first stored Linkage wins and both get it back from cells.get; the loser's freshly built
         * result is discarded.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }
        /**
         * Replays a cached failure: the same LinkageError instance is thrown on every call, so a
         * slot that failed once never retries linking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * Calls bootstrap with args as given. The helpers pass (lookup, name, type), so args[2] is
         * the MethodType they will later invoke with, and a target of any other type is rejected
         * here, at link time, rather than when invokeExact runs.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((java.lang.invoke.CallSite)result).getTarget().type().equals(args[2]))) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
        }
        /**
         * Accepts only a bootstrap with at least two parameters whose first is a Lookup, and
         * throws BootstrapMethodError otherwise. The result then passes through an identity handle
         * for the class in args[2], which checks it against that class before returning it.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
        }
        /**
         * A cause that is already a LinkageError is returned as it is, so the caller sees the
         * original error rather than a wrapper.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the default, for example for ClassNotFoundException.
            // At most one of the checks below replaces it, since IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException are unrelated types.
            LinkageError linkage = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkage = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkage = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkage = new NoSuchFieldError(ex.getMessage());
            }
            // The cause points at the underlying cause when there is one, else at the reflective
            // exception itself, so its stack trace is kept.
            linkage.initCause(ex.getCause() == null ? ex : ex.getCause());
            return linkage;
        }
        /**
         * Rethrows any Throwable without wrapping it: the cast to T is erased at run time, so
         * checked exceptions escape methods that do not declare them. It never returns; callers
         * write throw Linkage.pass(t) only so that the method body is seen to end in a throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }

    /* Strings */
    private static final String[] decodedStrings = new String[0x17b3 ^ (int) -6431937916326373454L];
    /**
     * Source text for decodeString, read at the same masked index as decodedStrings, which keeps
     * each result after its first decode.
     */
    private static final String[] encodedStrings;

    static {
        String[] strings = new String[0x599d ^ (int) -3501798204930762340L];
        strings[(int) 4514239614277407975L ^ 0x54e7] = "";
        encodedStrings = strings;
    }

    /**
     * Decodes lazily and memoizes: the index is XORed and masked into cryptIndex, and work happens
     * only while that cache entry is still null.
     */
    private static String decodeString(int index, int key) {
        int cryptIndex = (index ^ ((int) -679786369681173325L ^ 0x1f44)) & ((int) -870664891092950004L ^ 0xdbf3);
        if (decodedStrings[cryptIndex] == null) {
            // toChars supplies a char array that is then decoded in place.
            char[] chars = toChars(encodedStrings[cryptIndex]);
            int xBase = 0;
            // the lead character picks the base of both rolling keys
            switch (chars[(int) -6503127866840952432L ^ 0x5190] & 0xff) {
                 case 0: xBase = (int) -71435661298609975L ^ 0x50db; break;
                 case 1: xBase = (int) 1554724456880959997L ^ 0x7114; break;
                 case 2: xBase = (int) -3516864417629199216L ^ 0x24af; break;
                 case 3: xBase = (int) -5336439037840299545L ^ 0x6929; break;
                 case 4: xBase = 0x111b ^ 0x11be; break;
                 case 5: xBase = (int) -7546875687945078548L ^ 0x785b; break;
                 case 6: xBase = (int) -3096674143425240092L ^ 0x6373; break;
                 case 7: xBase = (int) -979410396421005149L ^ 0x6063; break;
                 case 8: xBase = (int) -5256338872727472424L ^ 0x76ef; break;
                 case 9: xBase = 0x3a57 ^ (int) 5426055192623725164L; break;
                 case 10: xBase = 0x5be2 ^ (int) -1769121437521519815L; break;
                 case 11: xBase = (int) 7644389252498740109L ^ 0x536e; break;
                 case 12: xBase = 0x14e5 ^ (int) 757295570002908393L; break;
                 case 13: xBase = 0x73b9 ^ 0x733e; break;
                 case 14: xBase = 0x5555 ^ (int) -1775868384466938464L; break;
                 case 15: xBase = 0x2986 ^ (int) -4287686755202618893L; break;
                 case 16: xBase = 0x6d43 ^ 0x6dc6; break;
                 case 17: xBase = 0x31dc ^ (int) -3228881869680397931L; break;
                 case 18: xBase = 0x6abd ^ (int) 7612535326900251246L; break;
                 case 19: xBase = (int) 2147767970540039376L ^ 0x2cfa; break;
                 case 20: xBase = 0x15cf ^ (int) 5333835737903142363L; break;
                 case 21: xBase = (int) -7605305556911229881L ^ 0x74c7; break;
                 case 22: xBase = 0x3753 ^ 0x3792; break;
                 case 23: xBase = 0x1435 ^ 0x140d; break;
                 case 24: xBase = 0x4710 ^ 0x472a; break;
                 case 25: xBase = 0x460d ^ (int) -4657084875013077349L; break;
                 case 26: xBase = 0x2bc9 ^ 0x2b3f; break;
                 case 27: xBase = 0x5112 ^ 0x51d4; break;
                 case 28: xBase = (int) 7896607384435427011L ^ 0x6d4; break;
                 case 29: xBase = 0x10bf ^ (int) -7176717049685602142L; break;
                 case 30: xBase = 0x4adc ^ (int) 2790874018138311287L; break;
                 case 31: xBase = 0x4108 ^ 0x415f; break;
                 case 32: xBase = 0x6d ^ 0x22; break;
                 case 33: xBase = 0x7dfa ^ 0x7d55; break;
                 case 34: xBase = 0x7431 ^ 0x7460; break;
                 case 35: xBase = (int) -8757855336393595869L ^ 0x24dd; break;
                 case 36: xBase = 0x1c8c ^ 0x1c48; break;
                 case 37: xBase = 0x1f78 ^ 0x1fc4; break;
                 case 38: xBase = 0x3725 ^ (int) -9145920470699198660L; break;
                 case 39: xBase = (int) 1290867685126576509L ^ 0x1979; break;
                 case 40: xBase = (int) -8122921091141203884L ^ 0x8cb; break;
                 case 41: xBase = 0x5612 ^ (int) -8774804853596596623L; break;
                 case 42: xBase = 0x5a96 ^ 0x5a9c; break;
                 case 43: xBase = 0x4031 ^ (int) -309369032656535380L; break;
                 case 44: xBase = (int) 4582688280440494241L ^ 0x5898; break;
                 case 45: xBase = 0x1c8 ^ 0x1e4; break;
                 case 46: xBase = 0x2681 ^ 0x2626; break;
                 case 47: xBase = (int) -7488013229872896647L ^ 0x25ac; break;
                 case 48: xBase = (int) -1252207666587998461L ^ 0x67e5; break;
                 case 49: xBase = 0x2bca ^ (int) -8428418554377786605L; break;
                 case 50: xBase = (int) -2384911634851161984L ^ 0x1862; break;
                 case 51: xBase = (int) 1911239547409147539L ^ 0x2678; break;
                 case 52: xBase = 0x5ef3 ^ 0x5ed5; break;
                 case 53: xBase = 0x416d ^ (int) -1667409512371306132L; break;
                 case 54: xBase = 0x11de ^ (int) 4847548824706617734L; break;
                 case 55: xBase = 0x7707 ^ 0x7747; break;
                 case 56: xBase = 0x497a ^ (int) 5425456650276325802L; break;
                 case 57: xBase = (int) -5935074470069766121L ^ 0x7829; break;
                 case 58: xBase = (int) -440347925818637387L ^ 0x33a; break;
                 case 59: xBase = 0xf7b ^ 0xf84; break;
                 case 60: xBase = 0x67c8 ^ (int) 2220112292299695929L; break;
                 case 61: xBase = 0x37f2 ^ (int) 2675770148735956839L; break;
                 case 62: xBase = (int) -6529449724238356054L ^ 0x2198; break;
                 case 63: xBase = (int) -7318559130615019663L ^ 0x7d8; break;
                 case 64: xBase = 0x5e61 ^ 0x5e1b; break;
                 case 65: xBase = 0x79fd ^ 0x79a0; break;
                 case 66: xBase = 0x6996 ^ 0x6966; break;
                 case 67: xBase = 0x2fb3 ^ 0x2f62; break;
                 case 68: xBase = 0x5aa2 ^ (int) 3125823601131936384L; break;
                 case 69: xBase = (int) 632988569232763308L ^ 0x6932; break;
                 case 70: xBase = 0x685d ^ (int) 7028692840074995886L; break;
                 case 71: xBase = 0x66cf ^ 0x6681; break;
                 case 72: xBase = (int) -1407356346474418916L ^ 0x2d67; break;
                 case 73: xBase = 0x54ad ^ (int) -8417475128031423288L; break;
                 case 74: xBase = 0x29f0 ^ 0x292e; break;
                 case 75: xBase = (int) -977880069508670008L ^ 0x5d45; break;
                 case 76: xBase = (int) 3361274769155578550L ^ 0x5ae5; break;
                 case 77: xBase = 0x69c6 ^ 0x694d; break;
                 case 78: xBase = (int) -2172743308445473392L ^ 0x256d; break;
                 case 79: xBase = (int) 3435127298745990366L ^ 0x7c82; break;
                 case 80: xBase = (int) -7799737489450587612L ^ 0x2ac8; break;
                 case 81: xBase = 0x777 ^ (int) -97142887401125944L; break;
                 case 82: xBase = 0x5afe ^ (int) 8805429014094174961L; break;
                 case 83: xBase = 0x464c ^ (int) 4116159251892684401L; break;
                 case 84: xBase = 0x251f ^ 0x257e; break;
                 case 85: xBase = 0x137f ^ 0x13d3; break;
                 case 86: xBase = (int) -8684363446617107861L ^ 0x12da; break;
                 case 87: xBase = 0x2f2a ^ (int) -7443471077528817854L; break;
                 case 88: xBase = 0x312d ^ 0x3172; break;
                 case 89: xBase = 0x497e ^ (int) 7352797995718429108L; break;
                 case 90: xBase = (int) -229155665090687007L ^ 0x4f54; break;
                 case 91: xBase = 0x43a4 ^ (int) -1217919821677575208L; break;
                 case 92: xBase = 0x2752 ^ (int) 3240025626186360673L; break;
                 case 93: xBase = 0x2237 ^ (int) 5362657657108832775L; break;
                 case 94: xBase = 0x787 ^ 0x7e9; break;
                 case 95: xBase = 0x6e14 ^ 0x6e3b; break;
                 case 96: xBase = 0x7393 ^ (int) -1938123805004106824L; break;
                 case 97: xBase = 0x44be ^ 0x4407; break;
                 case 98: xBase = 0x29c ^ (int) 7259095175257916062L; break;
                 case 99: xBase = 0x7bd4 ^ 0x7b6c; break;
                 case 100: xBase = 0x4bfc ^ 0x4b1c; break;
                 case 101: xBase = (int) 6104636665064597201L ^ 0x264d; break;
                 case 102: xBase = 0x3311 ^ 0x33aa; break;
                 case 103: xBase = 0x2de8 ^ (int) 186320568973274619L; break;
                 case 104: xBase = 0x4541 ^ (int) -7992261941114419902L; break;
                 case 105: xBase = 0x7a3c ^ 0x7a4d; break;
                 case 106: xBase = 0x330b ^ 0x33a8; break;
                 case 107: xBase = (int) -4476530634642146864L ^ 0x392b; break;
                 case 108: xBase = 0x226 ^ 0x2fc; break;
                 case 109: xBase = 0x6062 ^ 0x6083; break;
                 case 110: xBase = (int) -2640904677968812169L ^ 0x671b; break;
                 case 111: xBase = 0x6595 ^ (int) 2682639356220433737L; break;
                 case 112: xBase = (int) 7349562356336166670L ^ 0x7be; break;
                 case 113: xBase = 0x52b8 ^ 0x52f2; break;
                 case 114: xBase = (int) 6854963113758824253L ^ 0x1768; break;
                 case 115: xBase = 0x65c4 ^ 0x654d; break;
                 case 116: xBase = 0x6640 ^ 0x6614; break;
                 case 117: xBase = (int) -6990027268143689263L ^ 0x5167; break;
                 case 118: xBase = 0x507f ^ 0x50b0; break;
                 case 119: xBase = 0x2db9 ^ (int) 5655882745218346264L; break;
                 case 120: xBase = (int) -6875846984213699439L ^ 0x6456; break;
                 case 121: xBase = 0x2fd4 ^ (int) -2955232933268410592L; break;
                 case 122: xBase = 0x2b69 ^ 0x2b30; break;
                 case 123: xBase = 0x4267 ^ (int) -4043485321457810737L; break;
                 case 124: xBase = 0xae2 ^ 0xa79; break;
                 case 125: xBase = (int) -5829840431218659592L ^ 0x6e7e; break;
                 case 126: xBase = (int) -1103203929555967193L ^ 0x637c; break;
                 case 127: xBase = 0x6221 ^ 0x62a2; break;
                 case 128: xBase = 0x5149 ^ (int) -753903155724398309L; break;
                 case 129: xBase = (int) 6423613101475627076L ^ 9; break;
                 case 130: xBase = 0x5caf ^ 0x5cb1; break;
                 case 131: xBase = 0x1eab ^ (int) 2892747421173947991L; break;
                 case 132: xBase = 0x449e ^ (int) -3169182137798605722L; break;
                 case 133: xBase = 0x2c03 ^ 0x2c69; break;
                 case 134: xBase = 0x71ae ^ 0x71c5; break;
                 case 135: xBase = (int) 5531052905194345691L ^ 0x54a9; break;
                 case 136: xBase = 0x2ad4 ^ (int) -2258522889202423284L; break;
                 case 137: xBase = 0x4270 ^ (int) 3001360933567087198L; break;
                 case 138: xBase = 0x56a6 ^ 0x56e1; break;
                 case 139: xBase = (int) -5507616647344533205L ^ 0x510e; break;
                 case 140: xBase = (int) 8241377332841951766L ^ 0x3211; break;
                 case 141: xBase = (int) -3956463292561485812L ^ 0x1014; break;
                 case 142: xBase = 0x7b82 ^ (int) 8255230728380381986L; break;
                 case 143: xBase = 0x21f5 ^ 0x215f; break;
                 case 144: xBase = (int) -6171301506755580955L ^ 0x2b0d; break;
                 case 145: xBase = (int) -4215495802430142525L ^ 0x47b3; break;
                 case 146: xBase = (int) -8538952999483967307L ^ 0x783b; break;
                 case 147: xBase = 0x15d9 ^ (int) 8636928827072714158L; break;
                 case 148: xBase = 0x476 ^ 0x452; break;
                 case 149: xBase = (int) 8350385359456068527L ^ 0x6345; break;
                 case 150: xBase = (int) -5757890679514575974L ^ 0x4b53; break;
                 case 151: xBase = 0xe75 ^ (int) -7628793088080605552L; break;
                 case 152: xBase = 0x614c ^ 0x6145; break;
                 case 153: xBase = 0x7f76 ^ 0x7ff2; break;
                 case 154: xBase = 0x53b4 ^ 0x5312; break;
                 case 155: xBase = 0x29f3 ^ 0x29e2; break;
                 case 156: xBase = (int) 643323969943909721L ^ 0x3592; break;
                 case 157: xBase = 0x3484 ^ (int) 4935537977158808809L; break;
                 case 158: xBase = 0x4ad8 ^ 0x4a82; break;
                 case 159: xBase = (int) 7520952313318502445L ^ 0x70c9; break;
                 case 160: xBase = (int) 42169247337572154L ^ 0x672f; break;
                 case 161: xBase = (int) 7971032446051295203L ^ 0x1f19; break;
                 case 162: xBase = 0x6233 ^ (int) -680590864300350946L; break;
                 case 163: xBase = 0x7221 ^ (int) 6510572939245548135L; break;
                 case 164: xBase = (int) -6810131553633412859L ^ 0x5933; break;
                 case 165: xBase = 0x54bc ^ (int) 2830678542382028025L; break;
                 case 166: xBase = 0xa68 ^ 0xaca; break;
                 case 167: xBase = 0x1254 ^ 0x12d6; break;
                 case 168: xBase = 0x59be ^ 0x596c; break;
                 case 169: xBase = 0x6c85 ^ 0x6cc1; break;
                 case 170: xBase = 0x621f ^ (int) 5915446946268471955L; break;
                 case 171: xBase = 0x17fa ^ (int) 3265864351302555579L; break;
                 case 172: xBase = (int) -3267424334964053658L ^ 0x2981; break;
                 case 173: xBase = 0x4210 ^ 0x4281; break;
                 case 174: xBase = (int) 5338338070515182086L ^ 0x6a25; break;
                 case 175: xBase = 0x4c8f ^ 0x4ceb; break;
                 case 176: xBase = (int) -1122792545248596521L ^ 0x2d65; break;
                 case 177: xBase = (int) -5398737886361143048L ^ 0x388e; break;
                 case 178: xBase = (int) -3250222698885791083L ^ 0x42c3; break;
                 case 179: xBase = 0x53ec ^ (int) -4318739729529941160L; break;
                 case 180: xBase = 0x5652 ^ (int) 6234512739474102006L; break;
                 case 181: xBase = 0x52c2 ^ (int) 5658594085057876644L; break;
                 case 182: xBase = 0x4ac4 ^ 0x4ae5; break;
                 case 183: xBase = 0x15f6 ^ (int) 733011184961197313L; break;
                 case 184: xBase = (int) -8581630075164667384L ^ 0x52b5; break;
                 case 185: xBase = (int) 4056820563551731974L ^ 0x4100; break;
                 case 186: xBase = 0x72d3 ^ (int) 360595275099697691L; break;
                 case 187: xBase = 0xf23 ^ 0xf2d; break;
                 case 188: xBase = 0x7502 ^ 0x7591; break;
                 case 189: xBase = (int) -6489095049043769242L ^ 0x8c8; break;
                 case 190: xBase = 0x1f04 ^ (int) 1294243087039602615L; break;
                 case 191: xBase = (int) 8621389356222931702L ^ 0x628e; break;
                 case 192: xBase = (int) -7712916168670945502L ^ 0x5fe0; break;
                 case 193: xBase = 0x36b4 ^ 0x3671; break;
                 case 194: xBase = 0x5499 ^ (int) 1447641490443490476L; break;
                 case 195: xBase = 0x232e ^ 0x234c; break;
                 case 196: xBase = 0x5312 ^ (int) 5790221879058912117L; break;
                 case 197: xBase = (int) -670643926201264417L ^ 0x164f; break;
                 case 198: xBase = 0x6c87 ^ (int) -8117623321996006317L; break;
                 case 199: xBase = (int) 6749759715204410203L ^ 0x2b53; break;
                 case 200: xBase = 0x186a ^ (int) 1465672089569597558L; break;
                 case 201: xBase = 0x550c ^ (int) -3203907661351332500L; break;
                 case 202: xBase = 0x4fc6 ^ (int) 8340024240480735167L; break;
                 case 203: xBase = 0x71b8 ^ 0x7155; break;
                 case 204: xBase = (int) -1847817509105801163L ^ 0x6835; break;
                 case 205: xBase = 0x97f ^ 0x93c; break;
                 case 206: xBase = 0x7420 ^ (int) 9090733611279217832L; break;
                 case 207: xBase = 0x5233 ^ (int) 4654072702779281982L; break;
                 case 208: xBase = 0x58fc ^ (int) -2262923276470691792L; break;
                 case 209: xBase = 0x5d69 ^ 0x5d76; break;
                 case 210: xBase = (int) 8409076572887189213L ^ 0x6d6; break;
                 case 211: xBase = 0x3b48 ^ (int) -4005739302024627227L; break;
                 case 212: xBase = (int) -6243955976693599696L ^ 0x3226; break;
                 case 213: xBase = (int) 7554243798830697892L ^ 0x4dbe; break;
                 case 214: xBase = (int) -919586741847829835L ^ 0x5247; break;
                 case 215: xBase = 0x4ce9 ^ 0x4c2a; break;
                 case 216: xBase = 0x45a7 ^ 0x458f; break;
                 case 217: xBase = 0x555c ^ 0x55c4; break;
                 case 218: xBase = 0x559f ^ (int) 3338709358874744299L; break;
                 case 219: xBase = 0x4501 ^ 0x4530; break;
                 case 220: xBase = (int) 5822419767113298707L ^ 0x33ea; break;
                 case 221: xBase = (int) 5568306266108879072L ^ 0x605e; break;
                 case 222: xBase = 0x534c ^ (int) -4996271709532171408L; break;
                 case 223: xBase = (int) 6953453525674233829L ^ 0xf5f; break;
                 case 224: xBase = (int) 8698087013884130290L ^ 0x73a2; break;
                 case 225: xBase = 0x41b0 ^ 0x4184; break;
                 case 226: xBase = 0x7912 ^ (int) -4026664112107783739L; break;
                 case 227: xBase = 0x7dcc ^ (int) -4151251677321593380L; break;
                 case 228: xBase = 0x2fe8 ^ 0x2faa; break;
                 case 229: xBase = 0x22ad ^ 0x222c; break;
                 case 230: xBase = 0x3e82 ^ 0x3eeb; break;
                 case 231: xBase = 0x897 ^ 0x8ea; break;
                 case 232: xBase = 0x18c ^ 0x1c0; break;
                 case 233: xBase = 0x7bf7 ^ 0x7b98; break;
                 case 234: xBase = 0x1680 ^ 0x16a9; break;
                 case 235: xBase = 0x510e ^ (int) 7913133447927845274L; break;
                 case 236: xBase = 0x4727 ^ 0x47f1; break;
                 case 237: xBase = 0x4308 ^ 0x4377; break;
                 case 238: xBase = 0x1f13 ^ 0x1f34; break;
                 case 239: xBase = 0x3921 ^ 0x3924; break;
                 case 240: xBase = (int) 924305631005928437L ^ 0x6bee; break;
                 case 241: xBase = 0x58e ^ 0x517; break;
                 case 242: xBase = 0x42a8 ^ (int) 2570330338001699547L; break;
                 case 243: xBase = 0x1436 ^ (int) 1323297544364627116L; break;
                 case 244: xBase = (int) -5757296887401002666L ^ 0x49b9; break;
                 case 245: xBase = 0x1c18 ^ 0x1c38; break;
                 case 246: xBase = (int) 7476580632521353656L ^ 0x29f3; break;
                 case 247: xBase = (int) -660576750492710052L ^ 0xb83; break;
                 case 248: xBase = 0x49af ^ 0x4962; break;
                 case 249: xBase = (int) -6207874295742310711L ^ 0x5681; break;
                 case 250: xBase = 0x3a8 ^ (int) 3581309598746805206L; break;
                 case 251: xBase = 0x2d30 ^ 0x2ded; break;
                 case 252: xBase = 0x829 ^ 0x8bb; break;
                 case 253: xBase = (int) 3979785291396291763L ^ 0x1c39; break;
                 case 254: xBase = 0x378e ^ 0x37d0; break;
                 // The selector is masked with 0xff, so it always falls in 0 to 255; cases cover 0
                 // to 254, which leaves only 255 for this default base.
                 default: xBase = (int) -3566697703393982899L ^ 0x6a3; break;
            }
            // kj comes from the key's masked bits and kk from its shifted bits. Each is reduced by
            // xBase and raised by 256 when negative; for example, a key part of 10 with an xBase
            // of 30 gives -20, which becomes 236.
            int kj = ((short)key & ((int) 6880729842338250261L ^ 0x3eea)) - xBase;
            if (kj < 0) kj += (short)256; 
            int kk = (((short)key & 0xffff) >>> (0x3a53 ^ (int) 1024077566673173083L)) - xBase;
            if (kk < 0) kk += (short)256; 
            for (int i = (int) 6187279287607885951L ^ 0x7f; i < chars.length; i++) {
                int keyIter = i % (0xfd7 ^ (int) -6428602642292797483L);
                // A switch with a single case works as an if: positions in class 0 use kj and
                // continue, and every other position falls through to the kk step.
                switch (keyIter) {
                    case 0:
                        chars[i] = (char)(chars[i] ^ kj);
                        // Rotates kj right by 3 and left by 5, folds in the character just decoded
                        // and masks the result, so each later character in the kj lane depends on
                        // all earlier ones in that lane.
                        kj = (((kj >>> 3 | kj << 5) ^ chars[i]) & ((int) 4864263042126331209L ^ 0x3db6));
                        continue;
                }
                chars[i] = (char)(chars[i] ^ kk);
                // Same rolling update for the kk lane, so the two lanes evolve independently of
                // each other.
                kk = (((kk >>> (0x2633 ^ (int) -6502415701133744592L) | kk << 5) ^ chars[i]) & (0x5f2e ^ (int) 7436326695784701905L));
            }
            // The decoded text passes through textOf before it is cached, and the cached value is
            // what every later call for this index returns.
            decodedStrings[cryptIndex] = textOf(new String(chars));
        }
        return decodedStrings[cryptIndex];
    }
    /**
     * Resolves, once, the static method of this class with type (Object, Object, Object) Object
     * and caches it in slot 1. A ReflectiveOperationException is converted by failure and a
     * LinkageError is kept as it is, so a failed lookup throws the same error on every later call;
     * each helper passes this handle to site as its bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage boot = Linkage.cells.get(1);
        if (boot == null) {
            try {
                boot = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(CodecRegistry.class, "", CodecRegistry.tripleType()), null);
            } catch (ReflectiveOperationException e) {
                boot = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                boot = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle)boot.get();
    }
    /**
     * On the first call, links slot 2 to a site of type (Object, char) StringBuilder, then invokes
     * its target. invokeExact needs the static types at the call to match that type exactly, which
     * is why builder is declared Object, value stays char and the result is cast to StringBuilder.
     * Any throwable from the target escapes unchanged through pass.
     */
    private static StringBuilder appendChar(Object builder, char value) {
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.appendCharType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(2, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)link.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Type of appendChar's site; changing it also needs a matching change to appendChar's
     * parameters and cast, since site rejects a target of any other type.
     */
    private static MethodType appendCharType() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }
    /**
     * Same pattern as appendChar, on slot 3 with type (Object, Object) StringBuilder; toString
     * uses it to append the map.
     */
    private static StringBuilder appendObject(Object builder, Object value) {
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.appendObjectType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(3, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)link.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Type of appendObject's site; both parameters are Object, so any value can be passed without
     * adapting the call.
     */
    private static MethodType appendObjectType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }
    /**
     * Type of appendText's site in slot 4; the String parameter must stay String for invokeExact
     * to match the String argument.
     */
    private static MethodType appendStringType() {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }
    /**
     * Slot 4; toString calls it first, with the text that textAt returns.
     */
    private static StringBuilder appendText(Object builder, String value) {
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.appendStringType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)link.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * (Object, Object) Object, the type of find's site in slot 6.
     */
    private static MethodType findType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    /**
     * Returns the primitive boolean type, so hasNext's (boolean) cast of invokeExact matches
     * exactly and needs no unboxing.
     */
    private static MethodType hasNextType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }
    /**
     * (int, int) String for textAt; the primitive int parameters must match the int arguments
     * passed to invokeExact.
     */
    private static MethodType intsToStringType() {
        Class<?>[] parameters = {Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }
    /**
     * (Object) Iterator, the type of iteratorOf's site in slot 9.
     */
    private static MethodType iteratorType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }
    /**
     * (Object) Object, the type of next's site in slot 11.
     */
    private static MethodType nextType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    /**
     * Shared by textOf and stringOf, which still link separate sites in slots 8 and 0.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }
    /**
     * The char[] result lets decodeString change the array it receives in place.
     */
    private static MethodType toCharsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }
    /**
     * Used twice: as the lookup type of the bootstrap handle and as the type of store's site in
     * slot 12.
     */
    private static MethodType tripleType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    /**
     * (Object) Class, the type of classOf's site in slot 13.
     */
    private static MethodType classType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Class.class, parameters);
    }
    /**
     * No parameters and a void result; finishInit invokes its target as a plain statement, which
     * invokeExact allows only because the site type returns void.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /* Call Sites */
    private static Object find(Object map, Object key) {
        // Slot 6: links a site of type (Object, Object) Object and passes map and key straight
        // through; in the shown code only get calls it.
        Linkage link = Linkage.cells.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.findType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(6, null, e);
            }
        }
        try {
            return (Object)((CallSite)link.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Chooses the lookup by kind: 0x218 uses findStatic, 0x3cad uses findVirtual, and any other
     * value uses findSpecial with caller as the special caller. kind must be an Integer and the
     * other arguments must have the cast types, or a ClassCastException follows; lookup failures
     * propagate as the declared checked exceptions.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return ((Integer)kind).intValue() == 0x218 ? ((MethodHandles.Lookup)lookup).findStatic((Class<?>)owner, (String)name, (MethodType)type) : ((Integer)kind).intValue() == 0x3cad ? ((MethodHandles.Lookup)lookup).findVirtual((Class<?>)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class<?>)owner, (String)name, (MethodType)type, (Class<?>)caller);
    }
    /**
     * Turns an encoded name into a call site. The hex text is rebuilt character by character,
     * Base64-decoded, XORed with a 16-byte key repeated by position and split into fields. Those
     * fields, together with lookup and the call-site type, fill the argument array for
     * createHandle, and the handle is wrapped so its target stays fixed.
     */
    public static Object linkSite(Object lookup, Object encodedName, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // the name holds hex pairs of Base64 text that XORs to the target description
        StringBuilder bld = new StringBuilder();
        for (int i = 0x3e43 ^ (int) -2319373251412738493L; i < ((String)encodedName).length(); i += 2) {
            // Each step reads two characters as one hexadecimal value. With an odd length,
            // Math.min limits the last substring to the single remaining digit, and a non-hex pair
            // throws NumberFormatException, which site turns into a BootstrapMethodError.
            char num = (char)Integer.parseInt(((String)encodedName).substring(i, Math.min(i + 2, ((String)encodedName).length())), 16);
            bld.append(num);
        }
        // Text that is not valid Base64 makes decode throw IllegalArgumentException.
        byte[] bytes = Base64.getDecoder().decode(bld.toString());
        byte[] out = new byte[bytes.length];
        byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // placeholder key
        for (int i = (int) 3877829944679623695L ^ 0x6c0f; i < bytes.length; i++) {
            // The key index wraps every 16 bytes, so the byte at index 16 reuses key[0].
            byte b1 = key[i % key.length];
            out[i] = (byte)(bytes[i] ^ b1);
        }
        java.lang.Object[] args = new java.lang.Object[(int) -4243358822942366304L ^ 0x25a6];
        // new String(out) uses the platform default charset; the split limit of 4 caps the number
        // of pieces, and arraycopy places them into args starting at its fixed offset.
        System.arraycopy(new String(out).split("", 4), 0, args, (int) -4755345927084952891L ^ 0x32c5, 0x6443 ^ (int) 2541110533025719367L);
        args[0x6f48 ^ (int) -1809661221511598260L] = lookup;
        // Slot 5 carries the site type, which createHandle later passes to asType.
        args[5] = type;
        return CodecRegistry.wrap(CodecRegistry.createHandle(args));
    }
    /**
     * A ConstantCallSite pins its target, so the Linkage slot that caches it never needs
     * relinking.
     */
    public static Object wrap(Object handle) {
        return new ConstantCallSite((MethodHandle)handle);
    }
    /**
     * Slot 7, type (Object) char[]; decodeString uses it to get the array it decodes.
     */
    private static char[] toChars(Object s) {
        Linkage link = Linkage.cells.get(7);
        if (link == null) {
            try {
                link = Linkage.keep(7, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.toCharsType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(7, null, e);
            }
        }
        try {
            return (char[])((CallSite)link.get()).getTarget().invokeExact(s);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 8, type (Object) String; decodeString passes each decoded String through it before
     * caching.
     */
    private static String textOf(Object value) {
        Linkage link = Linkage.cells.get(8);
        if (link == null) {
            try {
                link = Linkage.keep(8, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.stringType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(8, null, e);
            }
        }
        try {
            return (String)((CallSite)link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 0, type (Object) String; toString uses it to turn the finished builder into the
     * returned String.
     */
    private static String stringOf(Object value) {
        Linkage link = Linkage.cells.get(0);
        if (link == null) {
            try {
                link = Linkage.keep(0, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.stringType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(0, null, e);
            }
        }
        try {
            return (String)((CallSite)link.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 5, type (int, int) String; toString passes its two int values here and appends the
     * result first.
     */
    private static String textAt(int index, int key) {
        Linkage link = Linkage.cells.get(5);
        if (link == null) {
            try {
                link = Linkage.keep(5, Linkage.site(CodecRegistry.bootstrapHandle(), MethodHandles.lookup(), "", CodecRegistry.intsToStringType()), null);
            } catch (LinkageError e) {
                link = Linkage.keep(5, null, e);
            }
        }
        try {
            return (String)((CallSite)link.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Parses the kind from a decimal string, loads the owner and caller classes by name with
     * Class.forName, and parses the method descriptor with the class loader of the class named in
     * args[4]. The found handle is then adapted with asType to the MethodType in args, which
     * throws WrongMethodTypeException if no conversion exists. A missing class gives
     * ClassNotFoundException and a non-numeric kind gives NumberFormatException.
     */
    public static Object createHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle)CodecRegistry.findHandle(Integer.parseInt((String)args[0x2c50 ^ (int) -3118738842123752365L]), args[(int) 6946032822914148760L ^ 0x699c], Class.forName((String)args[(int) 419685873244725664L ^ 0x61a0]), args[(int) 5071648720584457885L ^ 0x3e9c], MethodType.fromMethodDescriptorString((String)args[0x141d ^ (int) -4212220516204800993L], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[(int) -1576522755937895523L ^ 0x7b99].toString()))).asType((MethodType)args[0x6610 ^ (int) -3621381381625453035L]);
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Slot 9, type (Object) Iterator; the constructor calls it once, on the codec list.
     */
    private static Iterator iteratorOf(Object iterable) { Linkage link = Linkage.cells.get(9); if (link == null) { try { link = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null); } catch (LinkageError e) { link = Linkage.keep(9, null, e); } } try { return (Iterator)((CallSite)link.get()).getTarget().invokeExact(iterable); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Slot 10, type (Object) boolean; this is the constructor's loop condition, evaluated before
     * every element.
     */
    private static boolean hasNext(Object iterator) { Linkage link = Linkage.cells.get(10); if (link == null) { try { link = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null); } catch (LinkageError e) { link = Linkage.keep(10, null, e); } } try { return (boolean)((CallSite)link.get()).getTarget().invokeExact(iterator); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Slot 11, type (Object) Object; each pass of the constructor loop calls it once, after
     * hasNext.
     */
    private static Object next(Object iterator) { Linkage link = Linkage.cells.get(11); if (link == null) { try { link = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null); } catch (LinkageError e) { link = Linkage.keep(11, null, e); } } try { return (Object)((CallSite)link.get()).getTarget().invokeExact(iterator); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Slot 12, using the (Object, Object, Object) Object type shared with the bootstrap lookup;
     * the constructor passes codecsMap, the key and the codec, and ignores the result.
     */
    private static Object store(Object map, Object key, Object value) { Linkage link = Linkage.cells.get(12); if (link == null) { try { link = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tripleType()), null); } catch (LinkageError e) { link = Linkage.keep(12, null, e); } } try { return (Object)((CallSite)link.get()).getTarget().invokeExact(map, key, value); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Slot 13, type (Object) Class; the constructor uses its result as the map key for each codec.
     */
    private static Class classOf(Object value) { Linkage link = Linkage.cells.get(13); if (link == null) { try { link = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classType()), null); } catch (LinkageError e) { link = Linkage.keep(13, null, e); } } try { return (Class)((CallSite)link.get()).getTarget().invokeExact(value); } catch (Throwable t) { throw Linkage.pass(t); } }
    /**
     * Slot 14, type () void; called with no arguments, so any effect comes from the target alone,
     * and the constructor calls it last.
     */
    private static void finishInit() { Linkage link = Linkage.cells.get(14); if (link == null) { try { link = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType()), null); } catch (LinkageError e) { link = Linkage.keep(14, null, e); } } try { ((CallSite)link.get()).getTarget().invokeExact(); } catch (Throwable t) { throw Linkage.pass(t); } }

}
