/*
 * Wraps one double as a BSON number and provides equality, ordering, hashing, numeric conversions
 * and a text form. Many operations do not call library code directly. Instead, each private helper
 * lazily builds a call site from a bootstrap handle found by reflective lookup on this class,
 * stores it in a shared Linkage slot table, and then invokes the site's target with invokeExact.
 * The bootstrap path turns an encoded descriptor into an owner class, a member name, a method
 * descriptor and an invocation kind. resolveHandle and lookupMember turn those into a
 * MethodHandle, and toCallSite fixes that handle in a ConstantCallSite. Linkage keeps either the
 * built object or the LinkageError raised while building it, so a failed link keeps failing the
 * same way on every later call.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.math.BigDecimal;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Implements the raw Comparable, so compareTo(Object) is the interface method and
 * compareTo(DoubleValue) is a separate overload that callers reach only with a statically typed
 * DoubleValue argument.
 */
public class DoubleValue extends BsonNumber implements Comparable {

    /**
     * Set once in the constructor and never changed afterwards; every comparison, conversion and
     * hash reads it.
     */
    private final double value;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        // The null test comes first so that neither linked class lookup is ever handed null;
        // objects whose looked-up classes differ are unequal without comparing values.
        if (obj == null || classOfThis(this) != classOfOther(obj)) {
            return false;
        }

        final DoubleValue b = (DoubleValue) obj;
        // Equality goes through the linked compare site rather than ==, and only a result of
        // exactly 0 counts as equal.
        if (compareDoubles(b.value, this.value) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(final Object obj) {
        // The cast throws ClassCastException for any non-DoubleValue argument, while null passes
        // the cast and is handed on to the linked comparison.
        return compareWith(this, (DoubleValue) obj);
    }

    @Override
    public int intValue() {
        // Java narrowing rules apply: the fraction is truncated toward zero (-2.7 gives -2), NaN
        // gives 0, and values beyond the int range clamp to Integer.MIN_VALUE or
        // Integer.MAX_VALUE.
        return (int) this.value;
    }

    @Override
    public long longValue() {
        // Same narrowing as intValue but into the long range, so for example 1e300 clamps to
        // Long.MAX_VALUE.
        return (long) this.value;
    }

    @Override
    public double doubleValue() {
        return this.value;
    }

    @Override
    public Decimal128 decimal128Value() {
        // NaN and the infinities must be handled before the BigDecimal path, because new
        // BigDecimal(double) throws NumberFormatException for them.
        if (isNaN(this.value)) {
            return Decimal128.NaN;
        }
        if (isInfinite(this.value)) {
            // The sign of the infinite value chooses which Decimal128 infinity is returned.
            return (this.value > 0D ? Decimal128.POSITIVE_INFINITY : Decimal128.NEGATIVE_INFINITY);
        }
        // BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625 and not 0.1.
        return new Decimal128(new BigDecimal(this.value));
    }

    @Override
    public BsonType getBsonType() {
        return BsonType.DOUBLE;
    }

    public DoubleValue(final double value) {
        this.value = value;
        // Runs after the field is assigned, on every construction; if slot 6 fails to link, every
        // constructor call throws that stored LinkageError.
        initialize();
    }

    @Override
    public int hashCode() {
        final long bits = doubleToBits(this.value);
        // Folds the 64-bit pattern into 32 bits by XOR-ing the high half (shift by 0x20, which is
        // 32) into the low half; for example, bits 0x0000000100000002 give 0x00000003.
        return (int) (bits ^ (bits >>> 0x20));
    }

    public int compareTo(final DoubleValue b) {
        // Reading b.value throws NullPointerException for a null argument before any comparison
        // runs.
        return compareValues(this.value, b.value);
    }

    // Bootstrap for the call sites: decodes the hex/Base64 member descriptor and links it to a constant call site.
    public static Object bootstrap(Object lookup, Object encoded, Object methodType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        final Base64.Decoder decoder = Base64.getDecoder();
        StringBuilder sb = new StringBuilder();
        // Reads the encoded text two hex digits at a time, and each pair becomes one char, so
        // "4142" yields "AB". Math.min lets an input of odd length end with a single digit.
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 0x10));
        }
        String keyCaculate = sb.toString();

        // The hex-decoded text must be valid Base64, otherwise Base64.Decoder throws
        // IllegalArgumentException.
        final byte[] dec = decoder.decode(keyCaculate);
        final byte[] out = new byte[dec.length];

        {
            // Each decoded byte is XOR-ed with key[i % 16], so the 16-byte key repeats across the
            // whole array.
            final byte[] key = new byte[0x10];
            for (int i = 0; i < dec.length; i++) {
                final byte b = key[i % key.length];
                out[i] = (byte) (dec[i] ^ b);
            }
        }

        // parts: owner class, member name, descriptor, invocation kind
        final String[] strings = new String(out).split("", 4);
        // The argument layout is fixed by what resolveHandle reads: slots 0–3 hold the split
        // parts, slot 4 the lookup and slot 5 the expected call-site type. The arraycopy needs at
        // least four parts, or it throws ArrayIndexOutOfBoundsException.
        final Object[] args = new Object[6];
        System.arraycopy(strings, 0, args, 0, 4);
        args[4] = lookup;
        args[5] = methodType;

        // The resolved handle is fixed into a ConstantCallSite, which the caller's Linkage.site
        // then type-checks.
        return toCallSite(resolveHandle(args));
    }

    public static Object resolveHandle(Object[] objects) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // The kind code is parsed as a decimal int and the owner is loaded with Class.forName.
            // The descriptor is parsed with the class loader of the class named by the lookup
            // argument's string form, and that same class becomes the special caller for
            // findSpecial.
            MethodHandle handle = (MethodHandle) lookupMember(Integer.parseInt((String) objects[3]), objects[4], Class.forName((String) objects[0]), objects[1], MethodType.fromMethodDescriptorString((String) objects[2], Class.forName(objects[4].toString()).getClassLoader()), Class.forName(objects[4].toString()));
            // asType adapts the found handle to the requested call-site type, which is what lets
            // Linkage.site's exact type check pass; a type that cannot be converted raises
            // WrongMethodTypeException.
            return handle.asType((MethodType) objects[5]);
        } catch (Throwable e) {
            // Rethrows the failure unchanged, so reflective exceptions reach the bootstrap caller
            // as they are.
            throw e;
        }
    }

    /**
     * Holds decoded strings, filled lazily by decrypt and indexed in parallel with ENCRYPTED.
     */
    private static final String[] CACHE = new String[1];
    /**
     * Source strings for decrypt, one for each CACHE slot at the same index.
     */
    private static final String[] ENCRYPTED = new String[1];

    static {
        ENCRYPTED[0] = "";
    }

    private static String decrypt(int index, final int salt) {
        // The incoming index is remapped through an XOR and a mask, and the result is used
        // directly as the slot index into both arrays.
        index = (index ^ 0x20df) & (0xe957 ^ (int) 4369602957042259624L);
        // Each slot is decoded at most once per filled cache entry; later calls return the stored
        // string without decoding again.
        if (CACHE[index] == null) {
            final char[] chars = (char[]) toCharArray(ENCRYPTED[index]);

            int base = 0;
            // The low byte of the first char chooses the base. Cases 0–254 are listed explicitly
            // and the default covers the one remaining value, 255.
            switch (chars[0] & 0xff) {
                case 0 -> base = 0x7330 ^ (int) -1006000388626681073L;
                case 1 -> base = (int) 7887025260858450356L ^ 0x21ec;
                case 2 -> base = (int) 7503036973934730362L ^ 0x5cf7;
                case 3 -> base = 0x3f03 ^ 0x3f7c;
                case 4 -> base = 0x29c9 ^ 0x2979;
                case 5 -> base = 0x34e0 ^ (int) -3176148660652067835L;
                case 6 -> base = (int) -2173478649796225464L ^ 0x1699;
                case 7 -> base = 0x7dc1 ^ 0x7d4d;
                case 8 -> base = 0x479d ^ (int) -5904850609114167463L;
                case 9 -> base = 0x217e ^ 0x21c2;
                case 10 -> base = 0x2483 ^ (int) -506731249583250275L;
                case 11 -> base = 0x2b7e ^ 0x2b22;
                case 12 -> base = 0x34ad ^ (int) -3429627442799561533L;
                case 13 -> base = 0x49c8 ^ (int) 4836626121577482638L;
                case 14 -> base = (int) 3749247140757535975L ^ 0x7c4a;
                case 15 -> base = 0x6ec1 ^ (int) 3181957440711192081L;
                case 16 -> base = 0x3362 ^ (int) -2278777426689379514L;
                case 17 -> base = (int) -2895353242256916372L ^ 0x4006;
                case 18 -> base = 0x322b ^ 0x3265;
                case 19 -> base = 0x5ea8 ^ (int) -2066257780548805102L;
                case 20 -> base = 0x17d0 ^ 0x17f7;
                case 21 -> base = 0x1fa9 ^ (int) -1946892247026884759L;
                case 22 -> base = 0x547a ^ 0x5433;
                case 23 -> base = (int) -8931605609833280861L ^ 0x4ad7;
                case 24 -> base = (int) 1059621212776317844L ^ 0x431b;
                case 25 -> base = 0x5a63 ^ 0x5a88;
                case 26 -> base = 0x2f49 ^ (int) 6997819571474280318L;
                case 27 -> base = 0x2d61 ^ 0x2d95;
                case 28 -> base = 0x1271 ^ 0x12b9;
                case 29 -> base = (int) -9049352082418552039L ^ 0x33f5;
                case 30 -> base = (int) 7988509986533700090L ^ 0x7125;
                case 31 -> base = (int) -175188700936780687L ^ 0x44e9;
                case 32 -> base = 0x4c01 ^ 0x4c3c;
                case 33 -> base = (int) -7461724177435718014L ^ 0xe44;
                case 34 -> base = (int) -8598419798109444515L ^ 0x26a5;
                case 35 -> base = 0x3eb ^ 0x3d9;
                case 36 -> base = 0x10e8 ^ (int) 5980653590727889003L;
                case 37 -> base = 0x3a3c ^ (int) 7897938824297200150L;
                case 38 -> base = (int) -2684265409363822115L ^ 0x398b;
                case 39 -> base = (int) -6639287323785668829L ^ 0x5742;
                case 40 -> base = (int) 49030075340826993L ^ 0x2981;
                case 41 -> base = (int) -3111977330944236790L ^ 0x237c;
                case 42 -> base = (int) -3881042318223992025L ^ 0x1bbb;
                case 43 -> base = 0x3ec8 ^ (int) 9216466648565825236L;
                case 44 -> base = 0x500f ^ (int) -7838751121236537211L;
                case 45 -> base = (int) -6988754798182893054L ^ 0x7a1d;
                case 46 -> base = 0x369a ^ (int) 6785415867975874104L;
                case 47 -> base = 0x2b53 ^ 0x2be2;
                case 48 -> base = 0x3018 ^ (int) 4538484498504888499L;
                case 49 -> base = 0x3896 ^ 0x38b0;
                case 50 -> base = (int) 377129537684644511L ^ 0x2266;
                case 51 -> base = 0x2009 ^ (int) 5940159462240165922L;
                case 52 -> base = 0xde9 ^ 0xd34;
                case 53 -> base = (int) 5824843533122557795L ^ 0x5763;
                case 54 -> base = 0x23d5 ^ 0x2343;
                case 55 -> base = 0x2325 ^ (int) 738057372102042431L;
                case 56 -> base = 0xa91 ^ 0xa90;
                case 57 -> base = (int) -490121756351133781L ^ 0x7bf;
                case 58 -> base = (int) -9049449363427790803L ^ 0x7098;
                case 59 -> base = 0x4904 ^ (int) -4868591282533938782L;
                case 60 -> base = 0x3375 ^ (int) -7598502951484640508L;
                case 61 -> base = 0x236a ^ (int) 3870083382750749441L;
                case 62 -> base = (int) 3357324838057289585L ^ 0x2734;
                case 63 -> base = (int) -1332337668838653045L ^ 0x3f6;
                case 64 -> base = (int) -3313925469136468760L ^ 0x44bc;
                case 65 -> base = 0x7a61 ^ (int) 7744355806019091024L;
                case 66 -> base = (int) 2471610712271645031L ^ 0x69ab;
                case 67 -> base = 0xf3 ^ (int) 6339058917837897886L;
                case 68 -> base = 0x6dc ^ 0x6ec;
                case 69 -> base = 0x6c06 ^ (int) 8080443108669549605L;
                case 70 -> base = (int) 2000362932004727102L ^ 0x29f1;
                case 71 -> base = 0x43d ^ (int) 5244899497917547701L;
                case 72 -> base = 0x609a ^ (int) 18136328336072781L;
                case 73 -> base = (int) 5639475287247826722L ^ 0x2f20;
                case 74 -> base = 0x18b6 ^ (int) 7864135120985266286L;
                case 75 -> base = (int) -8855135409345103037L ^ 0x7b08;
                case 76 -> base = (int) 1882217920814151211L ^ 0x76bb;
                case 77 -> base = (int) 1194487532377630169L ^ 0x65b9;
                case 78 -> base = (int) -5973274961467406375L ^ 0x7d2;
                case 79 -> base = (int) 4776107201993395315L ^ 0x4cbd;
                case 80 -> base = 0x2913 ^ (int) 2480943989738449331L;
                case 81 -> base = (int) -1795639248506844769L ^ 0x987;
                case 82 -> base = 0x782c ^ (int) -7505624004535748495L;
                case 83 -> base = (int) 8316449280957091102L ^ 0xd24;
                case 84 -> base = 0x4d1 ^ 0x453;
                case 85 -> base = (int) -2554966776127392699L ^ 0x7480;
                case 86 -> base = (int) 5658233178955998050L ^ 0x6399;
                case 87 -> base = (int) -4064650439256163022L ^ 0x3d8b;
                case 88 -> base = (int) -6045722366737113018L ^ 0x20c1;
                case 89 -> base = (int) 1971363287052336213L ^ 0x3c48;
                case 90 -> base = 0x5134 ^ 0x510a;
                case 91 -> base = 0x75c0 ^ 0x751e;
                case 92 -> base = (int) -2755689238027564586L ^ 0x900;
                case 93 -> base = 0x11f7 ^ (int) 8327389872625029606L;
                case 94 -> base = (int) -5287930319989604587L ^ 0x7fa7;
                case 95 -> base = (int) -3784228283583823253L ^ 0x263;
                case 96 -> base = (int) 1214266647049677723L ^ 0x2b0f;
                case 97 -> base = 0x4fdc ^ (int) 4234413716029853649L;
                case 98 -> base = 0x7e3b ^ (int) 6694290427324956338L;
                case 99 -> base = 0x7a8b ^ 0x7aaa;
                case 100 -> base = 0x3c17 ^ (int) 6494231464857582806L;
                case 101 -> base = 0x3003 ^ (int) -496034319999946664L;
                case 102 -> base = 0x685c ^ 0x684a;
                case 103 -> base = 0x6417 ^ (int) 7738193567331411165L;
                case 104 -> base = (int) 3535062829717545442L ^ 0x61bd;
                case 105 -> base = (int) -3106790526574125662L ^ 0x1d94;
                case 106 -> base = 0x799d ^ 0x793c;
                case 107 -> base = 0x2f11 ^ 0x2f14;
                case 108 -> base = (int) 2257289585048446536L ^ 0x6631;
                case 109 -> base = 0x23bf ^ (int) -894661066649230485L;
                case 110 -> base = 0x3fb0 ^ (int) -5964517673474703568L;
                case 111 -> base = 0xbfe ^ 0xb41;
                case 112 -> base = 0x62d6 ^ 0x623e;
                case 113 -> base = 0x6e65 ^ 0x6e3b;
                case 114 -> base = (int) -7842722823524034913L ^ 0x5693;
                case 115 -> base = 0x3e79 ^ (int) 5473158365246930653L;
                case 116 -> base = 0x15ba ^ 0x1509;
                case 117 -> base = 0x520 ^ (int) -5170700050933742336L;
                case 118 -> base = 0x1fb2 ^ 0x1f47;
                case 119 -> base = 0x2319 ^ (int) 1679922890998293257L;
                case 120 -> base = 0x56b0 ^ 0x56c8;
                case 121 -> base = 0x78b6 ^ (int) 2604438245257279563L;
                case 122 -> base = 0x240b ^ 0x2404;
                case 123 -> base = (int) 6558653212633611095L ^ 0x3b50;
                case 124 -> base = 0x44a2 ^ (int) 4312433218595865810L;
                case 125 -> base = 0x330f ^ 0x33ed;
                case 126 -> base = 0x4b48 ^ 0x4b1a;
                case 127 -> base = (int) 4154029941341583755L ^ 0x798d;
                case 128 -> base = 0x2d7e ^ 0x2df0;
                case 129 -> base = 0x5383 ^ 0x53f1;
                case 130 -> base = (int) 6012575303795221394L ^ 0x2373;
                case 131 -> base = 0x1b7a ^ 0x1b3e;
                case 132 -> base = (int) -792468186766216504L ^ 0x7298;
                case 133 -> base = (int) 7980613049209862280L ^ 0x388c;
                case 134 -> base = 0x39d9 ^ 0x3933;
                case 135 -> base = 0x641f ^ (int) -5718922368223517567L;
                case 136 -> base = 0x7a85 ^ (int) -4091167352593286642L;
                case 137 -> base = 0x5a62 ^ 0x5a2a;
                case 138 -> base = 0x6508 ^ 0x6520;
                case 139 -> base = (int) 1422928742543543960L ^ 0x4e34;
                case 140 -> base = 0x6a8d ^ (int) 1183654241877649990L;
                case 141 -> base = (int) 9012155299108249331L ^ 0x5ecb;
                case 142 -> base = 0x2362 ^ 0x2322;
                case 143 -> base = (int) 8252689636749494358L ^ 0x48ee;
                case 144 -> base = 0x989 ^ 0x91c;
                case 145 -> base = 0x1827 ^ (int) -5432934093849356106L;
                case 146 -> base = (int) 1624747155543566001L ^ 0x26f6;
                case 147 -> base = 0x7568 ^ 0x751b;
                case 148 -> base = 0x2433 ^ 0x24ea;
                case 149 -> base = (int) -706289204115523283L ^ 0x39ea;
                case 150 -> base = 0x54fb ^ 0x5458;
                case 151 -> base = (int) 7885571818155699716L ^ 0x6efe;
                case 152 -> base = 0x319d ^ 0x31b2;
                case 153 -> base = 0x5ea0 ^ (int) -7574816352876077405L;
                case 154 -> base = 0x5c0 ^ (int) -1722933728587545178L;
                case 155 -> base = (int) 8874721082985164864L ^ 0x30bf;
                case 156 -> base = 0x234d ^ 0x23d6;
                case 157 -> base = 0x78b6 ^ 0x78af;
                case 158 -> base = 0x2321 ^ 0x236b;
                case 159 -> base = 0x71a6 ^ 0x7155;
                case 160 -> base = 0x551d ^ (int) -3036959937503668822L;
                case 161 -> base = 0x3be0 ^ 0x3b97;
                case 162 -> base = 0x29ac ^ (int) -2228489617420572353L;
                case 163 -> base = 0x3671 ^ (int) -6762793411939387866L;
                case 164 -> base = (int) 1380581318487722215L ^ 0x483d;
                case 165 -> base = 0x4c7e ^ 0x4cdb;
                case 166 -> base = 0x5e2e ^ 0x5e41;
                case 167 -> base = 0x3b0e ^ (int) -115782512889808014L;
                case 168 -> base = 0x2f2c ^ (int) -3919744573470920887L;
                case 169 -> base = 0x7d7a ^ (int) 8553304563984137581L;
                case 170 -> base = 0x3d1b ^ (int) 704421254119046400L;
                case 171 -> base = 0x5771 ^ 0x574d;
                case 172 -> base = 0x5310 ^ 0x5394;
                case 173 -> base = (int) 6502912530065678240L ^ 0x5f44;
                case 174 -> base = 0x6ffa ^ 0x6fb5;
                case 175 -> base = (int) 5806474731091658136L ^ 0x576;
                case 176 -> base = 0x2be ^ (int) 3923243859420643959L;
                case 177 -> base = 0x5941 ^ (int) -1965464063571895953L;
                case 178 -> base = (int) -7223443025395956860L ^ 0x432a;
                case 179 -> base = (int) -4476357775093374589L ^ 0x6124;
                case 180 -> base = 0x39bd ^ 0x39e4;
                case 181 -> base = (int) 5249351832815279637L ^ 0x1eba;
                case 182 -> base = (int) 1006160865784765872L ^ 0x1d31;
                case 183 -> base = 0x2ca1 ^ (int) 7835537180029103284L;
                case 184 -> base = (int) -1854781326129871074L ^ 0x474b;
                case 185 -> base = (int) -8038983445763834057L ^ 0x3fc1;
                case 186 -> base = 0x44f1 ^ 0x44bd;
                case 187 -> base = 0x5ae0 ^ 0x5a83;
                case 188 -> base = (int) 5463845454515033549L ^ 0x555a;
                case 189 -> base = (int) -7781239168385908939L ^ 0x7fc9;
                case 190 -> base = (int) -4233095057990735514L ^ 0x29a5;
                case 191 -> base = 0x37c1 ^ (int) 3115584755580548903L;
                case 192 -> base = (int) 8254984214437434803L ^ 0x1568;
                case 193 -> base = 0x53f ^ 0x5ba;
                case 194 -> base = 0x74e ^ 0x730;
                case 195 -> base = (int) -822639966948416086L ^ 0x25a0;
                case 196 -> base = 0x6304 ^ 0x6346;
                case 197 -> base = 0x6cfd ^ (int) -4986859121199256378L;
                case 198 -> base = 0x2ef8 ^ (int) -5894677480857391518L;
                case 199 -> base = 0x3bc3 ^ 0x3b82;
                case 200 -> base = 0xace ^ (int) 7318374696129399308L;
                case 201 -> base = (int) -6754275061567305034L ^ 0x4a8f;
                case 202 -> base = 0x1ac3 ^ (int) -8387079339534968145L;
                case 203 -> base = (int) -5304078349050549402L ^ 0x6bb3;
                case 204 -> base = 0x726c ^ (int) -3805232572036779431L;
                case 205 -> base = 0x4da6 ^ (int) -3144295903284671151L;
                case 206 -> base = (int) -3661273317043582156L ^ 0x4b80;
                case 207 -> base = 0x1a89 ^ (int) -5152616198508111118L;
                case 208 -> base = 0x658d ^ (int) 5529528904768840976L;
                case 209 -> base = 0x17e5 ^ 0x17a6;
                case 210 -> base = 0x50bd ^ (int) 8449041230691586142L;
                case 211 -> base = 0x10ff ^ (int) 4443005902341017846L;
                case 212 -> base = 0x7aa7 ^ (int) -4003474256531785127L;
                case 213 -> base = 0x638b ^ (int) -7450647632872971287L;
                case 214 -> base = (int) 2884131094007924844L ^ 0x48c4;
                case 215 -> base = 0x5262 ^ (int) 5968169366338949643L;
                case 216 -> base = 0x4b74 ^ (int) 5081994034080140078L;
                case 217 -> base = 0x1fd7 ^ 0x1f04;
                case 218 -> base = (int) 8592835679199692214L ^ 0x594;
                case 219 -> base = 0x3fe4 ^ (int) 3297866783985254378L;
                case 220 -> base = (int) -2513341387613638092L ^ 0x7279;
                case 221 -> base = 0x1c37 ^ (int) 6741825965715889381L;
                case 222 -> base = (int) 3977047365709229812L ^ 0x6e6d;
                case 223 -> base = (int) 5649301042844696109L ^ 0x7e93;
                case 224 -> base = 0x30f3 ^ (int) 7616028857593770073L;
                case 225 -> base = 0x7953 ^ (int) 799322125642004736L;
                case 226 -> base = 0x6f6b ^ 0x6fa6;
                case 227 -> base = 0x15f2 ^ (int) -4565436878576151265L;
                case 228 -> base = 0x28a7 ^ 0x2855;
                case 229 -> base = 0xb01 ^ 0xbba;
                case 230 -> base = 0x5bcc ^ (int) -4145740925043188821L;
                case 231 -> base = 0x2807 ^ 0x2895;
                case 232 -> base = 0x3008 ^ 0x303c;
                case 233 -> base = 0x3e2f ^ 0x3e3d;
                case 234 -> base = 0x15fa ^ (int) 250044925729576268L;
                case 235 -> base = (int) 5802359396507858995L ^ 0x381f;
                case 236 -> base = (int) -1236845543527778807L ^ 0x76ee;
                case 237 -> base = (int) 3286228715398265891L ^ 0x7c10;
                case 238 -> base = (int) 1854623898398627894L ^ 0x185e;
                case 239 -> base = 0x522b ^ (int) -7858696047416028578L;
                case 240 -> base = (int) 6058704803037473849L ^ 0x6ca6;
                case 241 -> base = (int) 4725852472562708661L ^ 0x705c;
                case 242 -> base = (int) 6564080754215628599L ^ 0x2fd7;
                case 243 -> base = 0x6055 ^ (int) 2478133513463816241L;
                case 244 -> base = 0xa8f ^ 0xade;
                case 245 -> base = (int) 6864397026604376402L ^ 0x617f;
                case 246 -> base = (int) -7649119226967337698L ^ 0x5598;
                case 247 -> base = 0x7ac6 ^ 0x7a1a;
                case 248 -> base = 0x778a ^ 0x77f0;
                case 249 -> base = 0x5ce7 ^ (int) -2753176171058275122L;
                case 250 -> base = 0x49f0 ^ (int) -7639039887911400989L;
                case 251 -> base = (int) 365427074652978267L ^ 0x3cb4;
                case 252 -> base = 0x5566 ^ (int) 871478237639759171L;
                case 253 -> base = (int) -4875405398472894716L ^ 0x57b9;
                case 254 -> base = 0x4df1 ^ (int) -1242479574252499712L;
                default -> base = (int) 1196353974840618206L ^ 0x6c77;
            }

            // even and odd characters each use a rolling byte key seeded from the salt
            var key = ((short) salt & 0xff) - base;
            // Adds 256 once when the difference is negative; for example, a salt low byte of 10
            // with a base of 20 gives -10, which becomes 246.
            if (key < 0) {key = key + 256;}
            // The odd-position key starts from bits 8–15 of the salt instead of its low byte.
            var key4 = (((short) salt & 0xffff) >>> 8) - base;
            if (key4 < 0) {key4 = key4 + 256;}

            int type = 0;
            // Characters must be processed from index 0 onward, because each key update mixes in
            // the character just decoded at that position.
            for (int ciph = 0; ciph < chars.length; ciph = ciph + 1) {
                type = (ciph % 2);

                if (type == 0) {
                    chars[ciph] = (char) (chars[ciph] ^ key);
                    // Rotates the key right by 3 within a byte and then XORs in the decoded char,
                    // masking to 8 bits; a key of 0x01 becomes 0x20 before that XOR.
                    key = ((key >>> 3 | key << 5) ^ chars[ciph]) & 0xff;
                } else {
                    chars[ciph] = (char) (chars[ciph] ^ key4);
                    // Same rolling update as on even positions, but applied to the separate
                    // odd-position key.
                    key4 = ((key4 >>> 3 | key4 << 5) ^ chars[ciph]) & 0xff;
                }
            }

            // The decoded text passes through the linked asString site before it is cached.
            CACHE[index] = asString(new String(chars));
        }
        return CACHE[index];
    }

    @Override
    public String toString() {
        // Evaluation runs from the innermost call outward: a fresh builder gets the text from
        // textOf, then the double, then the closing brace, and buildString produces the final
        // String.
        return buildString(appendChar(appendDouble(appendString(new StringBuilder(),
                textOf(0x4d2720df, (int) 6365642042390893667L ^ 0x8c958ae6)), this.value), '}'));
    }

    public static Object toCallSite(Object o) {
        // A ConstantCallSite's target can never be replaced, so each linked slot keeps one target
        // for as long as it is cached. A non-MethodHandle argument throws ClassCastException.
        return new ConstantCallSite((MethodHandle) o);
    }


    public static Object lookupMember(Object type, Object lookup, Object clazz, Object str, Object methodType, Object clazz2) throws IllegalAccessException, NoSuchMethodException {
        // The kind code is compared with two computed values: the first selects findStatic and the
        // second findVirtual. Any other code falls through to findSpecial with clazz2 as the
        // special caller.
        return ((Integer) type).intValue() == (0x4ee4 ^ (int) 4392114602922494991L) ? ((MethodHandles.Lookup) lookup).findStatic((Class) clazz, (String) str, (MethodType) methodType) : ((Integer) type).intValue() == (0x3cbe ^ (int) 701517332240953477L) ? ((MethodHandles.Lookup) lookup).findVirtual((Class) clazz, (String) str, (MethodType) methodType) : ((MethodHandles.Lookup) lookup).findSpecial((Class) clazz, (String) str, (MethodType) methodType, (Class) clazz2);
    }

    public double getValue() {
        return this.value;
    }


    private static Class classOfThis(Object site) {
        // Slot 0 is linked on first use. A LinkageError is stored instead of being thrown here, so
        // this call and every later one rethrow it from get().
        if (Linkage.cells.get(0) == null) {
            try {
                Linkage.keep(0, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", classOfType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(0, null, failure);
            }
        }

        try {
            // invokeExact requires the call's symbolic type, (Object)Class, to match the target's
            // type exactly; Linkage.site has already checked that the target type equals
            // classOfType().
            return (Class) ((CallSite) Linkage.cells.get(0).get()).getTarget().invokeExact(site);
        } catch (Throwable t) {
            // pass rethrows any Throwable unchanged, checked ones included, without wrapping it.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle that every other slot uses. A
        // ReflectiveOperationException is converted by failure so that it can be stored as a
        // LinkageError.
        if (Linkage.cells.get(1) == null) {
            try {
                Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(DoubleValue.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException failure) {
                Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                Linkage.keep(1, null, failure);
            }
        }

        // If the lookup failed, get() rethrows the stored error, so every helper that needs the
        // handle fails the same way.
        return (MethodHandle) Linkage.cells.get(1).get();
    }

    private static MethodType bootstrapType() {
        // (Object,Object,Object)Object matches the three arguments Linkage.site passes: a lookup,
        // a name string and a method type.
        return MethodType.methodType((Class) Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    private static MethodType classOfType() {
        // The type used by both class lookups, slots 0 and 2.
        return java.lang.invoke.MethodType.methodType(Class.class, new Class[]{Object.class});
    }

    private static Class classOfOther(Object site) {
        // Slot 2 is linked separately from slot 0 even though both use classOfType, so each slot
        // gets its own call site.
        if (Linkage.cells.get(2) == null) {
            try {
                Linkage.keep(2, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", classOfType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(2, null, failure);
            }
        }

        try {
            return (Class) ((CallSite) Linkage.cells.get(2).get()).getTarget().invokeExact(site);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static int compareDoubles(final double a, final double b) {
        // Slot 3 links the compare used by equals, which is separate from the slot 8 compare used
        // by compareTo.
        if (Linkage.cells.get(3) == null) {
            try {
                Linkage.keep(3, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", compareType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(3, null, failure);
            }
        }

        try {
            // The (double,double)int cast must match compareType exactly for invokeExact to
            // succeed.
            return (int) ((CallSite) Linkage.cells.get(3).get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType compareType() {
        // Shared by slots 3 and 8, so both compare sites are checked against the same
        // (double,double)int type.
        return java.lang.invoke.MethodType.methodType(int.class, new Class[]{double.class, double.class});
    }

    private static boolean isNaN(final double cage) {
        // Slot 4 serves the NaN test in decimal128Value.
        if (Linkage.cells.get(4) == null) {
            try {
                Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nanType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(4, null, failure);
            }
        }

        try {
            return (boolean) ((CallSite) Linkage.cells.get(4).get()).getTarget().invokeExact(cage);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType nanType() {
        // Shared by slots 4 and 5, and both must resolve to (double)boolean targets.
        return java.lang.invoke.MethodType.methodType(boolean.class, new Class[]{double.class});
    }

    private static boolean isInfinite(final double d) {
        // Slot 5 has the same type as slot 4 but is linked as a separate site with its own cached
        // outcome.
        if (Linkage.cells.get(5) == null) {
            try {
                Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nanType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(5, null, failure);
            }
        }

        try {
            return (boolean) ((CallSite) Linkage.cells.get(5).get()).getTarget().invokeExact(d);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static void initialize() {
        // Slot 6 links a no-argument, void target that runs from the constructor.
        if (Linkage.cells.get(6) == null) {
            try {
                Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", initType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(6, null, failure);
            }
        }

        try {
            ((CallSite) Linkage.cells.get(6).get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType initType() {
        // Void.TYPE is the primitive void class, so this describes ()void.
        return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, new Class[0]);
    }

    private static long doubleToBits(final double d) {
        // Slot 7 supplies the 64-bit pattern that hashCode folds.
        if (Linkage.cells.get(7) == null) {
            try {
                Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitsType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(7, null, failure);
            }
        }

        try {
            return (long) ((CallSite) Linkage.cells.get(7).get()).getTarget().invokeExact(d);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType bitsType() {
        return java.lang.invoke.MethodType.methodType(long.class, new Class[]{double.class});
    }

    private static int compareValues(final double a, final double b) {
        // Slot 8 backs compareTo(DoubleValue); equals uses slot 3 instead.
        if (Linkage.cells.get(8) == null) {
            try {
                Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(8, null, failure);
            }
        }

        try {
            return (int) ((CallSite) Linkage.cells.get(8).get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static int compareWith(Object site, DoubleValue doubleValue) {
        // Slot 9 takes the receiver as Object and the other operand as DoubleValue, matching
        // compareWithType exactly.
        if (Linkage.cells.get(9) == null) {
            try {
                Linkage.keep(9, Linkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", compareWithType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(9, null, failure);
            }
        }

        try {
            return (int) ((CallSite) Linkage.cells.get(9).get()).getTarget().invokeExact(site, doubleValue);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType compareWithType() {
        return java.lang.invoke.MethodType.methodType(int.class, new Class[]{Object.class, DoubleValue.class});
    }

    private static char[] toCharArray(Object o) {
        // Slot 10 produces the char array that decrypt then changes in place.
        if (Linkage.cells.get(10) == null) {
            try {
                Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charsType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(10, null, failure);
            }
        }

        try {
            return (char[]) ((CallSite) Linkage.cells.get(10).get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType charsType() {
        return java.lang.invoke.MethodType.methodType(char[].class, new Class[]{Object.class});
    }

    private static String asString(Object o) {
        // Slot 11 shares stringType with slot 12, but the two are linked as independent sites.
        if (Linkage.cells.get(11) == null) {
            try {
                Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(11, null, failure);
            }
        }

        try {
            return (String) ((CallSite) Linkage.cells.get(11).get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    private static String buildString(Object o) {
        // Slot 12 turns the builder assembled in toString into its final String.
        if (Linkage.cells.get(12) == null) {
            try {
                Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(12, null, failure);
            }
        }

        try {
            return (String) ((CallSite) Linkage.cells.get(12).get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static StringBuilder appendChar(Object o, char value) {
        // Slot 13 appends the closing char in toString and returns the builder for the next step.
        if (Linkage.cells.get(13) == null) {
            try {
                Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(13, null, failure);
            }
        }

        try {
            return (StringBuilder) ((CallSite) Linkage.cells.get(13).get()).getTarget().invokeExact(o, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, char.class});
    }

    private static StringBuilder appendDouble(Object o, double value) {
        // Slot 14 appends the double in toString.
        if (Linkage.cells.get(14) == null) {
            try {
                Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendDoubleType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(14, null, failure);
            }
        }

        try {
            return (StringBuilder) ((CallSite) Linkage.cells.get(14).get()).getTarget().invokeExact(o, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType appendDoubleType() {
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, new Class[]{Object.class, double.class});
    }

    private static StringBuilder appendString(Object o, String value) {
        // Slot 15 appends the leading text in toString.
        if (Linkage.cells.get(15) == null) {
            try {
                Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(15, null, failure);
            }
        }

        try {
            return (StringBuilder) ((CallSite) Linkage.cells.get(15).get()).getTarget().invokeExact(o, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType appendStringType() {
        return java.lang.invoke.MethodType.methodType(StringBuilder.class, new Class[]{Object.class, String.class});
    }

    private static String textOf(int a, int b) {
        // Slot 16 derives a String from two ints; toString is its only caller here.
        if (Linkage.cells.get(16) == null) {
            try {
                Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType()), null);
            } catch (LinkageError failure) {
                Linkage.keep(16, null, failure);
            }
        }

        try {
            return (String) ((CallSite) Linkage.cells.get(16).get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType textType() {
        return MethodType.methodType(String.class, new Class[]{int.class, int.class});
    }

    /**
     * Holds one link outcome for each slot: either the built CallSite or MethodHandle, or the
     * LinkageError raised while building it.
     */
    private static final class Linkage {

        /**
         * Seventeen slots, indexed 0–16, each used by exactly one helper method above; each slot
         * stays null until its first link attempt.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(17);
        /**
         * In every call to keep here exactly one of value and error is non-null.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int bsmIndex, Object value, LinkageError error) {
            // compareAndSet installs a result only while the slot is still null, so when threads
            // race the first stored outcome wins and later results are dropped.
            cells.compareAndSet(bsmIndex, null, new Linkage(value, error));
            // Returns whatever the slot holds after the attempt, which may be another thread's
            // winning entry.
            return cells.get(bsmIndex);
        }

        Object get() {
            if (this.error != null) {
                // The same LinkageError instance is thrown on every access, so a failed link is
                // never retried.
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // invokeWithArguments spreads the array into the bootstrap's parameters in order:
                // lookup, name, type.
                Object site = bootstrap.invokeWithArguments(args);
                // Anything other than a CallSite is rejected here, which later wraps it as a
                // BootstrapMethodError.
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return site;
                }
            } catch (Error err) {
                // Errors pass through unchanged. Everything else, including the two exceptions
                // thrown just above, is wrapped in BootstrapMethodError, a LinkageError, which is
                // why the helpers catch LinkageError.
                throw err;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Precondition: the bootstrap takes at least two parameters and its first is
                // MethodHandles.Lookup; otherwise BootstrapMethodError is thrown.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                // The bootstrap's result goes through an identity handle for class args[2], so the
                // generic invoke casts it to that class or fails with an exception that gets
                // wrapped.
                return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError cause is returned as is. Otherwise the error kind follows the
            // exception type and defaults to IncompatibleClassChangeError; for example, a
            // NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
            // exception.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            } else {
                IncompatibleClassChangeError err = new IncompatibleClassChangeError(ex.getMessage());
                if (ex instanceof IllegalAccessException) {
                    err = new IllegalAccessError(ex.getMessage());
                }

                if (ex instanceof NoSuchMethodException) {
                    err = new NoSuchMethodError(ex.getMessage());
                }

                if (ex instanceof NoSuchFieldException) {
                    err = new NoSuchFieldError(ex.getMessage());
                }

                ((LinkageError) err).initCause(ex.getCause() == null ? ex : ex.getCause());
                // initCause attaches the original cause when there is one, and otherwise the
                // exception itself, so the stored error keeps the reflective failure.
                return (LinkageError) err;
            }
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast to T is erased, so the throwable propagates unchanged even when
            // it is checked. The declared RuntimeException is never returned and only lets callers
            // write throw pass(t).
            throw (T) t;
        }
    }
}
