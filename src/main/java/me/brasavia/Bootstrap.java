/*
 * Provides runtime helpers for a class whose method calls go through call sites that are linked
 * lazily and whose string constants are stored in encoded form. bootstrap rebuilds a data array
 * from an encoded call-site name. resolveHandle and findHandle then look up a static, virtual or
 * special method handle from that array, and toCallSite makes it the fixed target of a
 * ConstantCallSite. Each private wrapper, such as asList or sizeOf, owns one slot of
 * Linkage.cells, links its site on first use through bootstrapHandle and Linkage.site, and calls
 * the stored target with invokeExact from then on. The type-specialization methods and decode
 * route many of their list, map and string calls through these wrappers, and decode caches each
 * string it decodes in decodedStrings.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Function;

/**
 * Every member except the private constructor is static, and the nested Linkage class holds the
 * shared linking state. Creating an instance runs the init call site.
 */
final class Bootstrap {

  /**
   * Encoded text of each string constant, indexed by the slot number that decode computes from its
   * first argument. The static block sizes this array and fills slot 0.
   */
  private static final String[] encodedStrings;
  /**
   * Cache that runs parallel to encodedStrings. A null slot has not been decoded yet, and decode
   * fills it on the first request for that slot. The two arrays must stay the same length, because
   * decode reads one and writes the other at the same index.
   */
  private static final String[] decodedStrings;
  
  static {
    // Both lengths come from XOR-ed literal pairs. If the two values ever differ, decode can read
    // a slot that has no cache entry, or the reverse.
    encodedStrings = new String[0xA12 ^ 0xA13];
    encodedStrings[0] = "";
    decodedStrings = new String[0x14F5 ^ 0x14F4];
  }

  /**
   * Builds a copy of typeInfo in which the arguments are specialized one position at a time. The
   * list from asList is copied into a new ArrayList, so setElement writes into this method's own
   * copy. Each position is replaced by whatever specializeAt returns for it. Finally the builder
   * for typeInfo's class and the edited list go through newBuilder and asTypeInfo to form the
   * result.
   */
  private static <V> TypeData<V> getTypeData(final TypeData<V> typeInfo, final List<TypeData<?>> typeArgs, Map<Integer, Specialization<Integer, TypeContext>> context) {
    final List<TypeData<?>> args =
      new ArrayList<>(asList(typeInfo));
    // The start index is a literal XOR-ed with an int-truncated long, and positions before it keep
    // their copied values. The bound comes from asList2(typeInfo), not from args, and is
    // re-evaluated on every pass.
    for (int i = 0x3376 ^ (int) -6735124876136270986L; i < sizeOf(asList2(typeInfo)); i++)
      setElement(args, i,
          specializeAt((TypeData)getElement(args, i), typeArgs, context, i));
    // newBuilder receives the builder and the edited list, and asTypeInfo converts newBuilder's
    // return value, not the builder.
    return asTypeInfo(newBuilder(builderFor(asClass(typeInfo)), args));
  }

  /**
   * Specializes a single argument position of typeInfo. If context has no entry for the position,
   * typeInfo is returned as it is and nothing is built. Otherwise the Specialization stored for
   * that position goes to mapOrElse together with two functions. The first picks an entry of
   * typeArgs by an int derived from its input. The second turns its input into a map with asMap
   * and recurses through specializeAt2.
   */
  @SuppressWarnings("unchecked")
  private static TypeData<?> getTypeData(final TypeData<?> typeInfo, final List<TypeData<?>> typeArgs, Map<Integer, Specialization<Integer, TypeContext>> context, final int index) {
    // boxInt and boxInt2 have the same int-to-Integer shape but separate call sites. The
    // containsKey test and the mapGet lookup therefore each use their own linkage cell.
    if (!containsKey(context, boxInt(index)))
      return typeInfo;
    return (TypeData<?>) mapOrElse((Specialization<Integer, TypeContext>) mapGet(context, boxInt2(index)), t -> {
      // When typeInfo has no arguments of its own, the result is the type argument at the position
      // sizeOf2 gives for t, with no builder involved.
      if (isEmpty(asList3(typeInfo)))
        return (TypeData<?>) getElement2(typeArgs, sizeOf2(t));
      // Otherwise a builder for typeInfo's class gets a copy of typeInfo's arguments in which only
      // the slot at index changes. That slot receives the type argument at the position sizeOf3
      // gives for t, and every other slot keeps its value.
      final TypeBuilder<?> builder = builderFor2(asClass2(typeInfo));
      final List<TypeData<?>> args =
          new ArrayList<>(asList4(typeInfo));
      setElement2(args, index, getElement3(typeArgs, sizeOf3(t)));
      // The value newBuilder2 returns is not kept here. asTypeInfo2 receives the builder object
      // itself, whereas the first overload converts newBuilder's return value.
      newBuilder2(builder, args);
      return asTypeInfo2(builder);
    }, m -> specializeAt2(typeInfo, typeArgs, asMap(m)));
  }

  /**
   * Wraps a MethodHandle in a ConstantCallSite, whose target cannot be replaced later. A constant
   * that is not a MethodHandle fails the cast with ClassCastException.
   */
  public static Object toCallSite(Object constant) {
    return new ConstantCallSite((MethodHandle)constant);
  }

  // Decrypts the encoded string at the given slot once and caches the result.
  private static String decode(int index, int keys) {
    // The slot is the incoming index XOR-ed with a fixed int and then masked. Callers therefore
    // pass a scrambled index, and the masked value is used directly to index both arrays.
    index = (index ^ ((int) 4554806482331268271L ^ 0x53ED)) & ((int) 4415277507578696351L ^ 0xED60);
    // Decoding happens only while the cache slot is null, and later calls for the slot return the
    // stored string. The check is not synchronized, so concurrent first calls may each decode.
    // Each one runs the same steps on the same input before storing.
    if (decodedStrings[index] == null) {
      // asChars supplies the array that the loop below decodes in place, one element at a time.
      final char[] array = asChars(encodedStrings[index]);
      // Every branch of the switch assigns base, default included. That is what allows the final
      // local to be read after the switch.
      final int base;
      // A single character at a fixed position, masked, selects the case, so the encoded text
      // itself carries which base offset applies. Cases 0 to 254 each have their own branch, and
      // any other masked value falls to default.
      switch (array[0x35 ^ (int) -5924987683540565963L] & (0x4e33 ^ 0x4ecc)) {
        case 0 : {
          base = 0xF19 ^ (int) -5359631977202839554L;
          break;
        }
        case 1 : {
          base = 0x401A ^ (int) 7272522462795939993L;
          break;
        }
        case 2 : {
          base = 0x7155 ^ (int) 8483027955444904358L;
          break;
        }
        case 3 : {
          base = 0x7294 ^ 0x725C;
          break;
        }
        case 4 : {
          base = 0x7B69 ^ (int) 7969568867225729925L;
          break;
        }
        case 5 : {
          base = 0x51CD ^ 0x515E;
          break;
        }
        case 6 : {
          base = (int) -4913113360200864266L ^ 0x6DFA;
          break;
        }
        case 7 : {
          base = 0xE60 ^ (int) 2728425034740666039L;
          break;
        }
        case 8 : {
          base = 0x3946 ^ (int) -7292843323167852282L;
          break;
        }
        case 9 : {
          base = 0x2677 ^ 0x267E;
          break;
        }
        case 10 : {
          base = 0x7ED5 ^ 0x7E51;
          break;
        }
        case 11 : {
          base = (int) -7953157621094013838L ^ 0x2455;
          break;
        }
        case 12 : {
          base = 0x2A6C ^ (int) 5592627647998864046L;
          break;
        }
        case 13 : {
          base = 0x79FE ^ (int) -3365752633338856987L;
          break;
        }
        case 14 : {
          base = 0x272 ^ (int) -4697255570988596601L;
          break;
        }
        case 15 : {
          base = 0x2103 ^ (int) -5395705648040107608L;
          break;
        }
        case 16 : {
          base = 0x31C9 ^ 0x31B7;
          break;
        }
        case 17 : {
          base = 0x753A ^ (int) -3940687319337503236L;
          break;
        }
        case 18 : {
          base = 0x439B ^ 0x43E7;
          break;
        }
        case 19 : {
          base = (int) 8926295041685599361L ^ 0x34ED;
          break;
        }
        case 20 : {
          base = 0x6F98 ^ (int) 9208426371003477814L;
          break;
        }
        case 21 : {
          base = 0x6E5B ^ 0x6EB4;
          break;
        }
        case 22 : {
          base = (int) 495755482133192589L ^ 0x5F66;
          break;
        }
        case 23 : {
          base = 0x6E78 ^ 0x6ED7;
          break;
        }
        case 24 : {
          base = 0x5D05 ^ (int) 8092610579220422129L;
          break;
        }
        case 25 : {
          base = (int) 4689765856693993080L ^ 0x3EDB;
          break;
        }
        case 26 : {
          base = (int) 7499977239233038748L ^ 0x95D;
          break;
        }
        case 27 : {
          base = 0x7881 ^ (int) 2894790575771383841L;
          break;
        }
        case 28 : {
          base = 0x1EA ^ 0x117;
          break;
        }
        case 29 : {
          base = (int) -6326569848725816808L ^ 0x3A4A;
          break;
        }
        case 30 : {
          base = 0x1AB4 ^ 0x1AAB;
          break;
        }
        case 31 : {
          base = 0x449B ^ 0x44A6;
          break;
        }
        case 32 : {
          base = 0x100E ^ (int) -6122708298308251578L;
          break;
        }
        case 33 : {
          base = 0x351E ^ 0x35C1;
          break;
        }
        case 34 : {
          base = 0x4DD3 ^ 0x4D5D;
          break;
        }
        case 35 : {
          base = (int) 8499762492354865190L ^ 0x28F3;
          break;
        }
        case 36 : {
          base = 0x5AD9 ^ 0x5A6B;
          break;
        }
        case 37 : {
          base = 0x5F79 ^ (int) -938937184424009760L;
          break;
        }
        case 38 : {
          base = 0x690 ^ 0x60F;
          break;
        }
        case 39 : {
          base = 0x7019 ^ (int) 7885910094074900543L;
          break;
        }
        case 40 : {
          base = 0x46BF ^ 0x4693;
          break;
        }
        case 41 : {
          base = 0x4EF8 ^ 0x4ED9;
          break;
        }
        case 42 : {
          base = 0x5C74 ^ (int) -7259729902704763690L;
          break;
        }
        case 43 : {
          base = (int) 5571856602039856136L ^ 0x2CB1;
          break;
        }
        case 44 : {
          base = 0x3FB7 ^ 0x3F3B;
          break;
        }
        case 45 : {
          base = (int) -4346306448838340591L ^ 0x507E;
          break;
        }
        case 46 : {
          base = 0x6F32 ^ (int) 1990125228914667313L;
          break;
        }
        case 47 : {
          base = 0x3255 ^ 0x3238;
          break;
        }
        case 48 : {
          base = 0x7515 ^ 0x750F;
          break;
        }
        case 49 : {
          base = 0x2D80 ^ 0x2D50;
          break;
        }
        case 50 : {
          base = (int) -1233272195162039404L ^ 0x1BED;
          break;
        }
        case 51 : {
          base = 0x201A ^ 0x2031;
          break;
        }
        case 52 : {
          base = 0xF66 ^ 0xF83;
          break;
        }
        case 53 : {
          base = 0x18EB ^ 0x18E1;
          break;
        }
        case 54 : {
          base = 0x7AB ^ (int) 5439981572541384585L;
          break;
        }
        case 55 : {
          base = 0x506F ^ (int) -3410529617314819842L;
          break;
        }
        case 56 : {
          base = (int) 2717085045473952677L ^ 0x4301;
          break;
        }
        case 57 : {
          base = 0x13CD ^ (int) -2917029933609905286L;
          break;
        }
        case 58 : {
          base = 0x17FA ^ 0x177D;
          break;
        }
        case 59 : {
          base = 0x723A ^ 0x72D0;
          break;
        }
        case 60 : {
          base = 0x3A1C ^ 0x3A6B;
          break;
        }
        case 61 : {
          base = 0xD33 ^ (int) 8987576202000600405L;
          break;
        }
        case 62 : {
          base = 0x7A38 ^ 0x7A60;
          break;
        }
        case 63 : {
          base = (int) 2199333493924694888L ^ 0xB7B;
          break;
        }
        case 64 : {
          base = (int) 1815118780620099787L ^ 0x5033;
          break;
        }
        case 65 : {
          base = (int) 3047116573086079672L ^ 0x5AAC;
          break;
        }
        case 66 : {
          base = 0x73C8 ^ (int) 5620616236174963685L;
          break;
        }
        case 67 : {
          base = (int) -6743955732623783189L ^ 0xAB4;
          break;
        }
        case 68 : {
          base = 0x60EA ^ (int) 349042616232337581L;
          break;
        }
        case 69 : {
          base = 0x1630 ^ (int) -4903384911383095614L;
          break;
        }
        case 70 : {
          base = (int) 7800447215616413816L ^ 0x50E5;
          break;
        }
        case 71 : {
          base = (int) 5755958846174528617L ^ 0x496;
          break;
        }
        case 72 : {
          base = (int) -2567117762593815434L ^ 0x471;
          break;
        }
        case 73 : {
          base = (int) 5845483788737446918L ^ 0x4E7;
          break;
        }
        case 74 : {
          base = 0x32FA ^ (int) -4843525316523576663L;
          break;
        }
        case 75 : {
          base = 0x5A3A ^ (int) -8951755302873572671L;
          break;
        }
        case 76 : {
          base = 0x6128 ^ (int) 8259323153608630680L;
          break;
        }
        case 77 : {
          base = 0x5D6 ^ (int) 915255220085196163L;
          break;
        }
        case 78 : {
          base = (int) 6848281257042801013L ^ 0x7163;
          break;
        }
        case 79 : {
          base = (int) 3688405402841543628L ^ 0x73DC;
          break;
        }
        case 80 : {
          base = (int) 5450562653971818781L ^ 0x299C;
          break;
        }
        case 81 : {
          base = (int) -4991350334140941534L ^ 0x7BAD;
          break;
        }
        case 82 : {
          base = (int) 503672949400688590L ^ 0x57EB;
          break;
        }
        case 83 : {
          base = (int) 2310511518405387333L ^ 0x6440;
          break;
        }
        case 84 : {
          base = (int) -7164548067306224311L ^ 0x4550;
          break;
        }
        case 85 : {
          base = 0x5055 ^ (int) 3002505615365918766L;
          break;
        }
        case 86 : {
          base = 0x423B ^ (int) 8826860359735329357L;
          break;
        }
        case 87 : {
          base = 0x6A8C ^ (int) 3799256709160004312L;
          break;
        }
        case 88 : {
          base = (int) 6729392675344111785L ^ 0x586A;
          break;
        }
        case 89 : {
          base = (int) 516699739828277790L ^ 0x526B;
          break;
        }
        case 90 : {
          base = 0x7AB4 ^ (int) 1561226410301880947L;
          break;
        }
        case 91 : {
          base = (int) 2954506516859745625L ^ 0x75D9;
          break;
        }
        case 92 : {
          base = 0xDC1 ^ (int) 7628416943434763672L;
          break;
        }
        case 93 : {
          base = 0x7F9B ^ (int) -494099278319288384L;
          break;
        }
        case 94 : {
          base = (int) -3404519081167000170L ^ 0x6D75;
          break;
        }
        case 95 : {
          base = 0x14AE ^ (int) -8065606835635219265L;
          break;
        }
        case 96 : {
          base = 0x4C59 ^ (int) 6700954094854491176L;
          break;
        }
        case 97 : {
          base = 0x7B8D ^ (int) -8358965664731333656L;
          break;
        }
        case 98 : {
          base = (int) -3739522935367399612L ^ 0x790;
          break;
        }
        case 99 : {
          base = 0x3C51 ^ 0x3CFB;
          break;
        }
        case 100 : {
          base = 0x29B1 ^ 0x2925;
          break;
        }
        case 101 : {
          base = 0x4D5A ^ 0x4DD8;
          break;
        }
        case 102 : {
          base = 0x129F ^ 0x1276;
          break;
        }
        case 103 : {
          base = 0x5DE1 ^ 0x5DDA;
          break;
        }
        case 104 : {
          base = 0x1840 ^ (int) -1764529030855387072L;
          break;
        }
        case 105 : {
          base = 0x1E4A ^ (int) 5261486502700916320L;
          break;
        }
        case 106 : {
          base = 0x60F7 ^ 0x6088;
          break;
        }
        case 107 : {
          base = 0x482D ^ 0x481E;
          break;
        }
        case 108 : {
          base = 0x3774 ^ (int) 3714947939953555455L;
          break;
        }
        case 109 : {
          base = 0x1554 ^ (int) 6961480785190721002L;
          break;
        }
        case 110 : {
          base = (int) -8953290087961973415L ^ 0x2D96;
          break;
        }
        case 111 : {
          base = 0x305C ^ (int) -3648441861728620374L;
          break;
        }
        case 112 : {
          base = 0x4499 ^ 0x4443;
          break;
        }
        case 113 : {
          base = 0x5461 ^ (int) -8246145828872235949L;
          break;
        }
        case 114 : {
          base = 0xCAB ^ (int) 7947025880969120941L;
          break;
        }
        case 115 : {
          base = 0x143B ^ (int) 7710985198619333869L;
          break;
        }
        case 116 : {
          base = 0x6A2F ^ 0x6A8E;
          break;
        }
        case 117 : {
          base = 0xCB8 ^ (int) -5430684798001607659L;
          break;
        }
        case 118 : {
          base = (int) -8323784032831638396L ^ 0x7418;
          break;
        }
        case 119 : {
          base = 0x5984 ^ 0x595F;
          break;
        }
        case 120 : {
          base = 0x2019 ^ 0x20AA;
          break;
        }
        case 121 : {
          base = 0xCBD ^ (int) 330398712956194041L;
          break;
        }
        case 122 : {
          base = 0x318A ^ (int) -8287253892870164200L;
          break;
        }
        case 123 : {
          base = 0xF2D ^ (int) -9131767273558634620L;
          break;
        }
        case 124 : {
          base = 0x4443 ^ 0x4489;
          break;
        }
        case 125 : {
          base = 0x27CB ^ 0x2716;
          break;
        }
        case 126 : {
          base = 0x4F90 ^ 0x4FC1;
          break;
        }
        case 127 : {
          base = 0x2178 ^ (int) 3985166275532825053L;
          break;
        }
        case 128 : {
          base = (int) -8836571693108406243L ^ 0x5800;
          break;
        }
        case 129 : {
          base = (int) -4507101821013033098L ^ 0x7FB8;
          break;
        }
        case 130 : {
          base = 0x7AE2 ^ 0x7A59;
          break;
        }
        case 131 : {
          base = (int) 5489248970595115160L ^ 0x2027;
          break;
        }
        case 132 : {
          base = 0x2C0F ^ (int) 3700765932172356697L;
          break;
        }
        case 133 : {
          base = (int) 3203635171446233469L ^ 0x1916;
          break;
        }
        case 134 : {
          base = 0x246A ^ 0x247F;
          break;
        }
        case 135 : {
          base = 0x261 ^ (int) 5623922540654101017L;
          break;
        }
        case 136 : {
          base = 0x4B89 ^ 0x4B70;
          break;
        }
        case 137 : {
          base = (int) -3885731816920810060L ^ 0x7D05;
          break;
        }
        case 138 : {
          base = 0x270F ^ (int) 3326789587677751150L;
          break;
        }
        case 139 : {
          base = 0x3EC8 ^ (int) 906791982733475462L;
          break;
        }
        case 140 : {
          base = (int) 7179192269403072272L ^ 0x270C;
          break;
        }
        case 141 : {
          base = (int) 7824182828391729214L ^ 0x829;
          break;
        }
        case 142 : {
          base = (int) -8340592069516954653L ^ 0x73DF;
          break;
        }
        case 143 : {
          base = 0x7D33 ^ (int) -540783945034203735L;
          break;
        }
        case 144 : {
          base = 0x12FB ^ 0x1272;
          break;
        }
        case 145 : {
          base = (int) -1463497204030220123L ^ 0x58CB;
          break;
        }
        case 146 : {
          base = (int) 7836627401642621442L ^ 0x3A58;
          break;
        }
        case 147 : {
          base = 0x3630 ^ (int) 3786317810943145594L;
          break;
        }
        case 148 : {
          base = (int) 5370283118139813565L ^ 0x2EFC;
          break;
        }
        case 149 : {
          base = 0x5285 ^ (int) 3959539889304785599L;
          break;
        }
        case 150 : {
          base = 0x55ED ^ 0x559E;
          break;
        }
        case 151 : {
          base = 0x1AF5 ^ (int) -6444777167006983620L;
          break;
        }
        case 152 : {
          base = 0x7FE4 ^ (int) -2954276675979804813L;
          break;
        }
        case 153 : {
          base = 0x7EAE ^ (int) -8515777682372264297L;
          break;
        }
        case 154 : {
          base = 0x672D ^ (int) -7444132889039444069L;
          break;
        }
        case 155 : {
          base = 0x3C05 ^ 0x3C31;
          break;
        }
        case 156 : {
          base = 0x3557 ^ (int) -2632511697692117663L;
          break;
        }
        case 157 : {
          base = 0x49B2 ^ (int) 4608769989036493311L;
          break;
        }
        case 158 : {
          base = 0x5B68 ^ 0x5B1A;
          break;
        }
        case 159 : {
          base = 0x6D5D ^ (int) 491625647739792685L;
          break;
        }
        case 160 : {
          base = 0x5996 ^ 0x5970;
          break;
        }
        case 161 : {
          base = 0x1AC0 ^ (int) 1611927412604410622L;
          break;
        }
        case 162 : {
          base = (int) -5372042942334614048L ^ 0x4566;
          break;
        }
        case 163 : {
          base = (int) -5692734552460477170L ^ 0x3DA8;
          break;
        }
        case 164 : {
          base = 0x4132 ^ 0x417D;
          break;
        }
        case 165 : {
          base = 0x7909 ^ 0x7911;
          break;
        }
        case 166 : {
          base = 0x3629 ^ 0x364D;
          break;
        }
        case 167 : {
          base = 0x761C ^ (int) 4173118760279897695L;
          break;
        }
        case 168 : {
          base = 0x50E8 ^ (int) -3964137531536027414L;
          break;
        }
        case 169 : {
          base = 0x3E1D ^ (int) -3918235845949112810L;
          break;
        }
        case 170 : {
          base = 0x2488 ^ (int) -352101964386917153L;
          break;
        }
        case 171 : {
          base = (int) 3796497042348451340L ^ 0x26FD;
          break;
        }
        case 172 : {
          base = 0x3ACC ^ (int) -6483402044123104703L;
          break;
        }
        case 173 : {
          base = (int) -8209138071367566264L ^ 0x3C32;
          break;
        }
        case 174 : {
          base = 0x77CB ^ (int) 70425476400707523L;
          break;
        }
        case 175 : {
          base = 0x3498 ^ 0x34C4;
          break;
        }
        case 176 : {
          base = 0x2F ^ (int) -4136581400478351225L;
          break;
        }
        case 177 : {
          base = (int) -3662887563321903317L ^ 0x77DB;
          break;
        }
        case 178 : {
          base = (int) -2095349281966784250L ^ 0x1BC;
          break;
        }
        case 179 : {
          base = 0x4834 ^ 0x4854;
          break;
        }
        case 180 : {
          base = 0x25C ^ 0x29C;
          break;
        }
        case 181 : {
          base = 0x361A ^ (int) -1192384462986398065L;
          break;
        }
        case 182 : {
          base = 0x2551 ^ (int) 949608919729186191L;
          break;
        }
        case 183 : {
          base = 0xA5C ^ 0xA17;
          break;
        }
        case 184 : {
          base = 0x2D46 ^ 0x2D21;
          break;
        }
        case 185 : {
          base = 0x2840 ^ 0x280C;
          break;
        }
        case 186 : {
          base = 0x70CE ^ (int) -7517653821384789850L;
          break;
        }
        case 187 : {
          base = (int) 4206585188399980370L ^ 0x1F65;
          break;
        }
        case 188 : {
          base = 0x4527 ^ (int) 6976868995882304777L;
          break;
        }
        case 189 : {
          base = 0x3009 ^ (int) -6999428285834710889L;
          break;
        }
        case 190 : {
          base = 0x7B3B ^ 0x7B97;
          break;
        }
        case 191 : {
          base = (int) -2150951932875755899L ^ 0x2EC0;
          break;
        }
        case 192 : {
          base = 0x2F5D ^ (int) 5064455973213581069L;
          break;
        }
        case 193 : {
          base = 0x337A ^ 0x334A;
          break;
        }
        case 194 : {
          base = 0x783E ^ 0x78B4;
          break;
        }
        case 195 : {
          base = 0x6CFF ^ (int) -2222724843596387262L;
          break;
        }
        case 196 : {
          base = 0x4D40 ^ 0x4D84;
          break;
        }
        case 197 : {
          base = (int) -2119451891107600909L ^ 0x6536;
          break;
        }
        case 198 : {
          base = 0x4D56 ^ 0x4D75;
          break;
        }
        case 199 : {
          base = (int) -7913160068135114966L ^ 0x27CA;
          break;
        }
        case 200 : {
          base = (int) 4871345426017569694L ^ 0x4B8C;
          break;
        }
        case 201 : {
          base = (int) 4858952319359798273L ^ 0x4C30;
          break;
        }
        case 202 : {
          base = (int) -6980539251595137233L ^ 0x2FB9;
          break;
        }
        case 203 : {
          base = 0x4407 ^ 0x449C;
          break;
        }
        case 204 : {
          base = 0xFD4 ^ 0xF30;
          break;
        }
        case 205 : {
          base = 0x383F ^ 0x388B;
          break;
        }
        case 206 : {
          base = (int) 3160315757636632112L ^ 0x3EE3;
          break;
        }
        case 207 : {
          base = 0x13A9 ^ (int) -8847553671081225439L;
          break;
        }
        case 208 : {
          base = 0x19B ^ 0x103;
          break;
        }
        case 209 : {
          base = (int) 8725690687091137007L ^ 0x5902;
          break;
        }
        case 210 : {
          base = 0x4DFE ^ 0x4D9D;
          break;
        }
        case 211 : {
          base = 0x273C ^ 0x2709;
          break;
        }
        case 212 : {
          base = (int) -8609530126884904472L ^ 0x6100;
          break;
        }
        case 213 : {
          base = 0x17A1 ^ (int) 979204517163702207L;
          break;
        }
        case 214 : {
          base = 0x7971 ^ 0x792C;
          break;
        }
        case 215 : {
          base = (int) 6798323150938471664L ^ 0x7C8D;
          break;
        }
        case 216 : {
          base = 0x5514 ^ 0x55F6;
          break;
        }
        case 217 : {
          base = 0x49DB ^ 0x4903;
          break;
        }
        case 218 : {
          base = (int) -510926397544313097L ^ 0x4E50;
          break;
        }
        case 219 : {
          base = 0xCC0 ^ (int) -2782514465592046512L;
          break;
        }
        case 220 : {
          base = 0x61CB ^ 0x611A;
          break;
        }
        case 221 : {
          base = 0x57A9 ^ (int) -73187866221455588L;
          break;
        }
        case 222 : {
          base = (int) 3068713382342328308L ^ 0x7F80;
          break;
        }
        case 223 : {
          base = (int) 8090803480320544331L ^ 0xEB5;
          break;
        }
        case 224 : {
          base = 0x1059 ^ (int) 2036340584553123952L;
          break;
        }
        case 225 : {
          base = 0x7DC2 ^ (int) -949287815089193494L;
          break;
        }
        case 226 : {
          base = (int) -6386648413902979702L ^ 0x3D36;
          break;
        }
        case 227 : {
          base = 0x2F4F ^ (int) 4594032233962024779L;
          break;
        }
        case 228 : {
          base = 0x1AA5 ^ 0x1A69;
          break;
        }
        case 229 : {
          base = 0x4D65 ^ 0x4D92;
          break;
        }
        case 230 : {
          base = (int) 8746214708006096433L ^ 0xE15;
          break;
        }
        case 231 : {
          base = 0x4663 ^ 0x465B;
          break;
        }
        case 232 : {
          base = 0x5C4E ^ 0x5C43;
          break;
        }
        case 233 : {
          base = 0x5BC2 ^ 0x5B9C;
          break;
        }
        case 234 : {
          base = (int) -7632284282311931552L ^ 0x95F;
          break;
        }
        case 235 : {
          base = (int) -346660550060528049L ^ 0x2E93;
          break;
        }
        case 236 : {
          base = 0x61AD ^ 0x618D;
          break;
        }
        case 237 : {
          base = 0x25B8 ^ 0x25F1;
          break;
        }
        case 238 : {
          base = (int) -5565440758418220280L ^ 0x5B06;
          break;
        }
        case 239 : {
          base = (int) 5723217692001844743L ^ 0x3EBF;
          break;
        }
        case 240 : {
          base = 0x4809 ^ (int) -1619211969196177309L;
          break;
        }
        case 241 : {
          base = 0x3D36 ^ (int) 2587726905465650516L;
          break;
        }
        case 242 : {
          base = 0xAC4 ^ (int) 8370569545378695736L;
          break;
        }
        case 243 : {
          base = 0x54AF ^ (int) 1636985587544118432L;
          break;
        }
        case 244 : {
          base = 0xB3 ^ (int) 1237855333288771677L;
          break;
        }
        case 245 : {
          base = (int) -4444992376255007784L ^ 0x3301;
          break;
        }
        case 246 : {
          base = (int) 297848551684188620L ^ 0x2936;
          break;
        }
        case 247 : {
          base = 0xBEF ^ (int) -7046052488000042067L;
          break;
        }
        case 248 : {
          base = 0x699D ^ (int) -3351961678034998884L;
          break;
        }
        case 249 : {
          base = (int) -1348522016143047078L ^ 0x61C;
          break;
        }
        case 250 : {
          base = (int) -4478858369477616079L ^ 0x5E58;
          break;
        }
        case 251 : {
          base = (int) 1731882030955765138L ^ 0x1D59;
          break;
        }
        case 252 : {
          base = (int) -2638374718893179403L ^ 0x3DDA;
          break;
        }
        case 253 : {
          base = 0x51FC ^ 0x512E;
          break;
        }
        case 254 : {
          base = 0x618B ^ (int) -2535178977031462586L;
          break;
        }
        // Catches masked values that no numbered case lists, so base is set whatever the selector
        // character holds.
        default : {
          base = (int) -2439627121610426201L ^ 0x7822;
          break;
        }
      }
      // The first running key is keys narrowed to short, masked, minus base. The narrowing cast
      // drops every bit of keys above the low 16 before the mask is applied.
      int index1 = (((short)keys & (0x6FA1 ^ 0x6F5E)) - base);
      // A negative difference is raised by 256. For example, a masked value of 3 with a base of 10
      // gives -7, which becomes 249. A difference of zero or more is kept as it is.
      if (index1 < 0)
        index1 = index1 + 256;
      // The second running key uses a different mask on the same short and shifts the masked bits
      // down before subtracting base. The same +256 correction follows.
      int index2 = ((((short)keys & (0xCF8C ^ 0x3073)) >>> (0x5792 ^ 0x579A)) - base);
      if (index2 < 0)
        index2 = index2 + 256;
      // Each character is decoded exactly once, in order. The remainder of i by a fixed divisor
      // decides which of the two running keys handles that position, so the positions are split
      // between two key streams.
      for (int i = 0xC30 ^ 0xC30; i < array.length; ++i)
        if (i % (0x2867 ^ (int) 4141524980850501733L) == 0) {
          final int n = i;
          // The character is XOR-ed with the current key first. The key update on the next line
          // then reads array[i], which by now holds the decoded character, so each decoded
          // character feeds the key for the next position on the same stream. Swapping these two
          // lines would feed in the encoded character instead and change all later output.
          array[n] = (char)(array[n] ^ index1);
          // An unsigned right shift OR-ed with a left shift of the same value rotates the key. The
          // mask on the following line cuts the result back to a fixed width and drops the bits
          // pushed out on the left.
          index1 = (index1 >>> ((int) 7475245017951387604L ^ 0x3FD7) | index1 << (0x33CE ^ 0x33CB)) ^ array[i];
          index1 = index1 & (0x55C9 ^ (int) -5701471860265298634L);
        }
        else {
          final int n2 = i;
          // This is the same XOR-then-update step as the other branch, but it uses the second key
          // with its own shift counts and mask, so the two streams never share state.
          array[n2] = (char)(array[n2] ^ index2);
          index2 = (index2 >>> ((int) 2770353587815974711L ^ 0x734) | index2 << ((int) 2121522048164446755L ^ 0x4226)) ^ array[i];
          index2 = index2 & (0x1862 ^ 0x189D);
        }
      // The decoded array becomes a new String, passes through asString and is cached. The char
      // array itself is not kept.
      decodedStrings[index] = asString(new String(array));
    }
    // First calls and later calls for the same slot both read the result from here.
    return decodedStrings[index];
  }

  /**
   * Turns the array that bootstrap filled into a method handle shaped for one call site. The
   * arguments handed to findHandle are, in order: a handle kind parsed from a decimal string, the
   * lookup object, the owner class loaded by name, the member name, a MethodType parsed from a
   * descriptor string, and a class used only by findSpecial. The handle is then adapted with
   * asType to the MethodType held in data. A kind string that is not a number throws
   * NumberFormatException.
   */
  public static Object resolveHandle(Object[] data) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    try {
      // Class.forName uses the class loader of Bootstrap. The descriptor is resolved through the
      // loader of the class named in data, and a type it cannot find is reported as
      // TypeNotPresentException. asType throws WrongMethodTypeException when the handle cannot be
      // converted.
      return ((MethodHandle)findHandle(Integer.parseInt((String)data[0x6E08 ^ 0x6E0B]), data[0x6455 ^ (int) 3144146842149741649L], Class.forName((String)data[0x7F2B ^ (int) -8141785352009384149L]), data[(int) 8249930880471009621L ^ 0x954], MethodType.fromMethodDescriptorString((String)data[(int) 8939714220325360827L ^ 0x54B9], Class.forName(data[0x6254 ^ (int) -1964864052345675184L].toString()).getClassLoader()), Class.forName(data[0x67B0 ^ (int) 7044069351275653044L].toString()))).asType((MethodType)data[(int) 4388334061039389883L ^ 0xCBE]);
    }
    catch (Throwable e) {
      // Catching Throwable and rethrowing the same variable keeps the precise types thrown by the
      // try body. The method therefore declares only its three checked exceptions, while errors
      // and unchecked exceptions pass through unchanged.
      throw e;
    }
  }

  /**
   * Chooses the lookup by kind: one fixed value means findStatic and a second means findVirtual.
   * Every other value falls to findSpecial with callerClass as the special caller, so an unlisted
   * kind is tried as a special lookup rather than rejected here. handleType must be an Integer,
   * and the int that resolveHandle passes is autoboxed to one.
   */
  public static Object findHandle(Object handleType, Object lookup, Object refc, Object name, Object mt, Object callerClass) throws IllegalAccessException, NoSuchMethodException {
    return (((Integer)handleType).intValue() == ((int) -2459390473752528736L ^ 0x38D9) ? ((MethodHandles.Lookup)lookup).findStatic((Class)refc, (String)name, (MethodType)mt) : (((Integer)handleType).intValue() == (0x3A94 ^ (int) 1294273014371713582L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)refc, (String)name, (MethodType)mt) : ((MethodHandles.Lookup)lookup).findSpecial((Class)refc, (String)name, (MethodType)mt, (Class)callerClass)));
  }

  // Decodes the call-site description carried in the name and links it to a constant call site.
  public static Object bootstrap(Object Lookup, Object x, Object invokedType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    // Rebuilds text from the name x. The loop advances two characters at a time, and each
    // substring starting at i is cut at the end of the string by Math.min, parsed in a fixed radix
    // and appended as one char. The rebuilt text must be valid Base64, or the decoder below throws
    // IllegalArgumentException.
    StringBuilder builder = new StringBuilder();
    for (int i = (int) -2726233166900600990L ^ 0x5F62; i < ((String)x).length(); i += 2)
      builder.append((char)Integer.parseInt(((String)x).substring(i, Math.min(i + ((int) -8919343589872338684L ^ 0x7906), ((String)x).length())), (int) -7594129991877507369L ^ 0x46C7));
    byte[] encoded = Base64.getDecoder().decode(builder.toString());
    byte[] plain = new byte[encoded.length];
    // The XOR key is a byte array filled slot by slot from masked literal pairs. It is applied
    // cyclically, so decoded byte i uses key[i % key.length] and the key repeats once the data is
    // longer than the key.
    byte[] key = new byte[(int) -5780244820354119825L ^ 0x477F];
    key[(int) 747942862104040154L ^ 0x12D7] = (byte)(0xFFFFEFC1 ^ (int) 4261527526741905513L);
    key[(int) -14658792100697493L ^ 0x6A6F] = (byte)(0xFFFFEC39 ^ (int) -3292384348426202223L);
    key[0x11B4 ^ (int) -1716322416709332549L] = (byte)((int) 5975738537528547937L ^ -23133);
    key[0x1AFE ^ 0x1AF8] = (byte)(0x3680 ^ 0x36F9);
    key[0x4566 ^ 0x4568] = (byte)((int) -1108375160374665895L ^ -23814);
    key[(int) -1996101637252315119L ^ 0x813] = (byte)(0xFFFFB777 ^ (int) -6943589686602348403L);
    key[0x33EA ^ 0x33E6] = (byte)((int) -8035162118871293733L ^ 0x60FE);
    key[0x793A ^ (int) 1486312499803355441L] = (byte)(0xFFFF9B57 ^ 0x64F0);
    key[(int) 8834605852217319507L ^ 0x2053] = (byte)(0x39BD ^ 0x39E7);
    key[0x5B1D ^ 0x5B1E] = (byte)(0xFFFF9C98 ^ 0x637D);
    key[(int) -5955997063949830257L ^ 0x3787] = (byte)((int) 8717259060698701366L ^ 0x5E4B);
    key[0x1E82 ^ (int) -4469480995581583736L] = (byte)((int) -9029435013396932607L ^ 0x5856);
    key[0x5903 ^ 0x590A] = (byte)(0x4FF0 ^ 0x4FEA);
    key[0x152C ^ (int) -8478728976649415379L] = (byte)(0x478E ^ 0x478F);
    key[0x7314 ^ (int) -5734213568488770799L] = (byte)(0xFFFFC41B ^ 0x3BC2);
    // XOR is its own inverse, so running the same loop over plain bytes with this key gives back
    // the encoded bytes.
    for (int i = 0x2D89 ^ 0x2D89; i < encoded.length; i++)
      plain[i] = (byte)(encoded[i] ^ key[i % key.length]);
    // data first receives pieces split from the plaintext, then the lookup and the invoked type in
    // two more slots; this is the layout resolveHandle reads. new String(plain) decodes with the
    // platform default charset. arraycopy copies a fixed count of pieces and throws
    // IndexOutOfBoundsException if the split yields fewer.
    Object[] data = new Object[0x3A8B ^ (int) 4602652362174118541L];
    System.arraycopy(new String(plain).split("", (int) 3552348393751711611L ^ 0xF7F), 0x4E24 ^ 0x4E24, data, 0x26EE ^ (int) -5969407906058066194L, (int) -1251285846347215467L ^ 0xD91);
    // These two writes come after the copy, so the two slots hold the caller's objects whatever
    // the copy placed before them.
    data[0x50E5 ^ 0x50E1] = Lookup;
    data[0x70C5 ^ 0x70C0] = invokedType;
    // resolveHandle returns a handle already adapted to the invoked type, and toCallSite fixes it
    // as the permanent target. When a wrapper links through Linkage.site, that target's type is
    // then compared with the MethodType the wrapper requested.
    return toCallSite(resolveHandle(data));
  }
  
  /**
   * Runs the init call site on every construction. A failure to link or run it leaves the
   * constructor as an unchecked throwable.
   */
  private Bootstrap() {
    init();
  }

  /**
   * Entry point for specializing typeInfo against typeArgs within typeContext. typeInfo is
   * returned untouched when isSpecialized reports false or isEmpty2 reports true for typeArgs.
   * Otherwise a map read from the context is searched for one fixed key. When that key has an
   * entry, the result is the element of typeArgs chosen by the integer the entry resolves to; when
   * it does not, the whole map goes to specializeAt3.
   */
  static <V> TypeData<V> specializeTypeData(TypeData<V> typeInfo, List<TypeData<?>> typeArgs, TypeContext typeContext) {
    if (!isSpecialized(typeContext) || isEmpty2(typeArgs))
      return typeInfo;
    Map<Integer, Specialization<Integer, TypeContext>> typeGroup = asMap2(typeContext);
    // The key is an int built from a truncated long and a literal, boxed through its own call
    // site. A null result from mapGet2 skips the direct pick and leads to specializeAt3.
    Specialization<Integer, TypeContext> index = (Specialization<Integer, TypeContext>)mapGet2(typeGroup, boxInt3((int) -262975551839373099L ^ 0xFFFF872A));
    if (index != null)
      return (TypeData<V>)getElement4(typeArgs, sizeOf4((Integer) mapOrElse2(index, t -> t, e -> {throw new IllegalStateException(message(0xAB89333E ^ 0x147C, 0x68D3C1A7 ^ (int) -476115850818985522L));})));
    return specializeAt3(typeInfo, typeArgs, typeGroup);
  }

  /**
   * Uses cell 0 for the (Object)List site that copies typeInfo's arguments. The first call links
   * the site through bootstrapHandle and the caller's lookup, or stores the LinkageError if
   * linking fails. Later calls either reuse that site or rethrow that same error without trying to
   * link again.
   */
  private static List asList(Object object){
    Linkage linkage=Linkage.cells.get(0);
    if(linkage==null){
      try{
        // keep installs a Linkage only while the cell is still empty and returns whatever the cell
        // then holds. If two threads link at once, both end up using the first Linkage stored.
        linkage=Linkage.keep(0,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toListType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(0,null,error);
      }
    }
    try{
      // get rethrows a stored LinkageError before the site is touched. The (List) cast must match
      // the site's List return type exactly; any other cast would make invokeExact throw
      // WrongMethodTypeException.
      return(List)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      // Throwables from the target, checked or not, leave through pass unchanged. The throw
      // keyword only lets the compiler treat this branch as ending.
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 1 caches the handle that every wrapper uses to create its call site: a static method of
   * Bootstrap with the same (Object,Object,Object)Object shape as bootstrap. Linkage.failure
   * converts reflective lookup failures into matching LinkageErrors, so, like link failures, they
   * are stored and rethrown on every later call.
   */
  private static MethodHandle bootstrapHandle(){
    Linkage linkage=Linkage.cells.get(1);
    if(linkage==null){
      try{
        linkage=Linkage.keep(1,MethodHandles.lookup().findStatic(Bootstrap.class,"",bootstrapType()),null);
      }catch(ReflectiveOperationException error){
        linkage=Linkage.keep(1,null,Linkage.failure(error));
      }catch(LinkageError error){
        linkage=Linkage.keep(1,null,error);
      }
    }
    // get throws the stored error rather than returning null, so callers never receive a missing
    // handle.
    return(MethodHandle)linkage.get();
  }

  /**
   * Three Object parameters and an Object result. If no static method of that exact type exists,
   * findStatic reports NoSuchMethodException, which is stored as a NoSuchMethodError.
   */
  private static MethodType bootstrapType(){
    final Class<?>[] parameters={Object.class,Object.class,Object.class};
    return MethodType.methodType(Object.class,parameters);
  }

  /**
   * Type for the one-argument sites that return List. Linkage.site checks the linked target
   * against this exact type.
   */
  private static MethodType toListType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(List.class,parameters);
  }

  /**
   * Cell 2 holds the (Object)int site that gives the first getTypeData its loop bound. The (int)
   * cast keeps the return primitive, so no boxing happens between the target and the caller.
   */
  private static int sizeOf(Object object){
    Linkage linkage=Linkage.cells.get(2);
    if(linkage==null){
      try{
        linkage=Linkage.keep(2,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toIntType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(2,null,error);
      }
    }
    try{
      return(int)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by sizeOf through sizeOf4; each of them still links its own site in its own cell.
   */
  private static MethodType toIntType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(int.class,parameters);
  }

  /**
   * Same (Object)List shape as asList but in cell 3, so the two sites can be linked to different
   * targets. The loop bound in the first getTypeData is taken from this one.
   */
  private static List asList2(Object object){
    Linkage linkage=Linkage.cells.get(3);
    if(linkage==null){
      try{
        linkage=Linkage.keep(3,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toListType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(3,null,error);
      }
    }
    try{
      return(List)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 4 holds the (Object,int,Object)Object site that writes each specialized element into the
   * copied list. The int index stays primitive through invokeExact, and getTypeData ignores the
   * returned Object.
   */
  private static Object setElement(Object object,int value,Object object2){
    Linkage linkage=Linkage.cells.get(4);
    if(linkage==null){
      try{
        linkage=Linkage.keep(4,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",setType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(4,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(object,value,object2);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * The order Object, int, Object must match the arguments given to invokeExact in both setElement
   * wrappers.
   */
  private static MethodType setType(){
    final Class<?>[] parameters={Object.class,int.class,Object.class};
    return MethodType.methodType(Object.class,parameters);
  }

  /**
   * Cell 5 holds the four-argument site the first getTypeData calls once per position. The
   * argument types TypeData, List, Map and int match specializeType exactly.
   */
  private static TypeData specializeAt(TypeData typeInfo,List args,Map context,int index){
    Linkage linkage=Linkage.cells.get(5);
    if(linkage==null){
      try{
        linkage=Linkage.keep(5,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",specializeType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(5,null,error);
      }
    }
    try{
      return(TypeData)((CallSite)linkage.get()).getTarget().invokeExact(typeInfo,args,context,index);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Lists the same classes in the same order as the invokeExact call in specializeAt. Reordering
   * either one causes WrongMethodTypeException at the first call.
   */
  private static MethodType specializeType(){
    final Class<?>[] parameters={TypeData.class,List.class,Map.class,int.class};
    return MethodType.methodType(TypeData.class,parameters);
  }

  /**
   * Cell 6 holds the (Object,int)Object site that reads the current element from the copied list
   * inside the specializing loop.
   */
  private static Object getElement(Object object,int value){
    Linkage linkage=Linkage.cells.get(6);
    if(linkage==null){
      try{
        linkage=Linkage.keep(6,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",getType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(6,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(object,value);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by the four getElement wrappers, each in a different cell.
   */
  private static MethodType getType(){
    final Class<?>[] parameters={Object.class,int.class};
    return MethodType.methodType(Object.class,parameters);
  }

  /**
   * Cell 7 holds the site that turns the result of newBuilder into the TypeData returned by the
   * first getTypeData.
   */
  private static TypeData asTypeInfo(Object object){
    Linkage linkage=Linkage.cells.get(7);
    if(linkage==null){
      try{
        linkage=Linkage.keep(7,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toTypeInfoType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(7,null,error);
      }
    }
    try{
      return(TypeData)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * One Object parameter and a TypeData result, shared by asTypeInfo and asTypeInfo2.
   */
  private static MethodType toTypeInfoType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(TypeData.class,parameters);
  }

  /**
   * Cell 8 holds the (Object,List)TypeBuilder site that gets the builder and the edited argument
   * list in the first getTypeData.
   */
  private static TypeBuilder newBuilder(Object builder,List args){
    Linkage linkage=Linkage.cells.get(8);
    if(linkage==null){
      try{
        linkage=Linkage.keep(8,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",newBuilderType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(8,null,error);
      }
    }
    try{
      return(TypeBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder,args);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by newBuilder and newBuilder2. The List parameter type must match the static type of
   * the list passed to invokeExact.
   */
  private static MethodType newBuilderType(){
    final Class<?>[] parameters={Object.class,List.class};
    return MethodType.methodType(TypeBuilder.class,parameters);
  }

  /**
   * Cell 9 holds the site that yields the builder for typeInfo's class. The parameter is declared
   * Class because the site's type has a Class parameter, and an Object argument would not match
   * under invokeExact.
   */
  private static TypeBuilder builderFor(Class typeClass){
    Linkage linkage=Linkage.cells.get(9);
    if(linkage==null){
      try{
        linkage=Linkage.keep(9,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderForType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(9,null,error);
      }
    }
    try{
      return(TypeBuilder)((CallSite)linkage.get()).getTarget().invokeExact(typeClass);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by builderFor and builderFor2.
   */
  private static MethodType builderForType(){
    final Class<?>[] parameters={Class.class};
    return MethodType.methodType(TypeBuilder.class,parameters);
  }

  /**
   * Cell 10 holds the (Object)Class site whose result selects the builder in the first
   * getTypeData.
   */
  private static Class asClass(Object object){
    Linkage linkage=Linkage.cells.get(10);
    if(linkage==null){
      try{
        linkage=Linkage.keep(10,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toClassType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(10,null,error);
      }
    }
    try{
      return(Class)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by asClass and asClass2.
   */
  private static MethodType toClassType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(Class.class,parameters);
  }

  /**
   * Cell 11 holds the (Object,Object)boolean site that decides whether the second getTypeData has
   * anything to specialize at the given position.
   */
  private static boolean containsKey(Object map,Object key){
    Linkage linkage=Linkage.cells.get(11);
    if(linkage==null){
      try{
        linkage=Linkage.keep(11,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",containsKeyType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(11,null,error);
      }
    }
    try{
      return(boolean)((CallSite)linkage.get()).getTarget().invokeExact(map,key);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Primitive boolean result; the cast at the call site unboxes nothing because the target already
   * returns boolean.
   */
  private static MethodType containsKeyType(){
    final Class<?>[] parameters={Object.class,Object.class};
    return MethodType.methodType(boolean.class,parameters);
  }

  /**
   * Cell 12 holds the int-to-Integer site whose result is the key for the containsKey test.
   */
  private static Integer boxInt(int primitive){
    Linkage linkage=Linkage.cells.get(12);
    if(linkage==null){
      try{
        linkage=Linkage.keep(12,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",boxIntType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(12,null,error);
      }
    }
    try{
      return(Integer)((CallSite)linkage.get()).getTarget().invokeExact(primitive);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by boxInt, boxInt2 and boxInt3, each linked in its own cell.
   */
  private static MethodType boxIntType(){
    final Class<?>[] parameters={int.class};
    return MethodType.methodType(Integer.class,parameters);
  }

  /**
   * Cell 13 holds the site that gets the Specialization and the two functions in the second
   * getTypeData. Both function arguments are declared Function to match the site's type.
   */
  private static Object mapOrElse(Object object,Function<Object,Object> mapFn,Function<Object,Object> fallbackFn){
    Linkage linkage=Linkage.cells.get(13);
    if(linkage==null){
      try{
        linkage=Linkage.keep(13,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",mapOrElseType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(13,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(object,mapFn,fallbackFn);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Parameters Object, Function and Function with an Object result, shared by mapOrElse and
   * mapOrElse2.
   */
  private static MethodType mapOrElseType(){
    final Class<?>[] parameters={Object.class,Function.class,Function.class};
    return MethodType.methodType(Object.class,parameters);
  }

  /**
   * Cell 14 holds the (Object,Object)Object site that fetches the Specialization for a position
   * after containsKey has found its key.
   */
  private static Object mapGet(Object map,Object key){
    Linkage linkage=Linkage.cells.get(14);
    if(linkage==null){
      try{
        linkage=Linkage.keep(14,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",mapGetType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(14,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(map,key);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by mapGet and mapGet2.
   */
  private static MethodType mapGetType(){
    final Class<?>[] parameters={Object.class,Object.class};
    return MethodType.methodType(Object.class,parameters);
  }

  /**
   * Cell 15 holds the site that boxes the same index again, this time as the key for mapGet.
   */
  private static Integer boxInt2(int primitive){
    Linkage linkage=Linkage.cells.get(15);
    if(linkage==null){
      try{
        linkage=Linkage.keep(15,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",boxIntType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(15,null,error);
      }
    }
    try{
      return(Integer)((CallSite)linkage.get()).getTarget().invokeExact(primitive);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 16 holds the (Object)boolean site that, in the first lambda of the second getTypeData,
   * chooses between returning a type argument directly and rebuilding typeInfo.
   */
  private static boolean isEmpty(Object object){
    Linkage linkage=Linkage.cells.get(16);
    if(linkage==null){
      try{
        linkage=Linkage.keep(16,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",isEmptyType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(16,null,error);
      }
    }
    try{
      return(boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by isEmpty, isSpecialized and isEmpty2; any (Object)boolean site uses this type.
   */
  private static MethodType isEmptyType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(boolean.class,parameters);
  }

  /**
   * Cell 17 holds the site that supplies typeInfo's argument list for the emptiness test in the
   * first lambda.
   */
  private static List asList3(Object object){
    Linkage linkage=Linkage.cells.get(17);
    if(linkage==null){
      try{
        linkage=Linkage.keep(17,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toListType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(17,null,error);
      }
    }
    try{
      return(List)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 18 holds the site that picks the type argument returned when typeInfo has no arguments of
   * its own.
   */
  private static Object getElement2(Object container,int index){
    Linkage linkage=Linkage.cells.get(18);
    if(linkage==null){
      try{
        linkage=Linkage.keep(18,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",getType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(18,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(container,index);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 19 holds the site that turns t into the position of the type argument chosen by
   * getElement2.
   */
  private static int sizeOf2(Object object){
    Linkage linkage=Linkage.cells.get(19);
    if(linkage==null){
      try{
        linkage=Linkage.keep(19,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toIntType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(19,null,error);
      }
    }
    try{
      return(int)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 20 holds the site that creates the builder used in the rebuild branch of the first
   * lambda.
   */
  private static TypeBuilder builderFor2(Class typeClass){
    Linkage linkage=Linkage.cells.get(20);
    if(linkage==null){
      try{
        linkage=Linkage.keep(20,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",builderForType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(20,null,error);
      }
    }
    try{
      return(TypeBuilder)((CallSite)linkage.get()).getTarget().invokeExact(typeClass);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 21 holds the site that supplies the class given to builderFor2.
   */
  private static Class asClass2(Object object){
    Linkage linkage=Linkage.cells.get(21);
    if(linkage==null){
      try{
        linkage=Linkage.keep(21,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toClassType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(21,null,error);
      }
    }
    try{
      return(Class)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 22 holds the site that gives the argument list copied before one slot is replaced.
   */
  private static List asList4(Object object){
    Linkage linkage=Linkage.cells.get(22);
    if(linkage==null){
      try{
        linkage=Linkage.keep(22,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toListType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(22,null,error);
      }
    }
    try{
      return(List)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 23 holds the site that writes the chosen type argument into slot index of the copy; the
   * lambda ignores its return value.
   */
  private static Object setElement2(Object object,int value,Object object2){
    Linkage linkage=Linkage.cells.get(23);
    if(linkage==null){
      try{
        linkage=Linkage.keep(23,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",setType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(23,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(object,value,object2);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 24 holds the site that reads the type argument placed into the copy by setElement2.
   */
  private static Object getElement3(Object object,int value){
    Linkage linkage=Linkage.cells.get(24);
    if(linkage==null){
      try{
        linkage=Linkage.keep(24,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",getType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(24,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(object,value);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 25 holds the site that converts t into the position read by getElement3.
   */
  private static int sizeOf3(Object object){
    Linkage linkage=Linkage.cells.get(25);
    if(linkage==null){
      try{
        linkage=Linkage.keep(25,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toIntType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(25,null,error);
      }
    }
    try{
      return(int)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 26 holds the site that hands the edited list to the builder. The lambda ignores what it
   * returns and passes the builder on to asTypeInfo2 instead.
   */
  private static TypeBuilder newBuilder2(Object builder,List args){
    Linkage linkage=Linkage.cells.get(26);
    if(linkage==null){
      try{
        linkage=Linkage.keep(26,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",newBuilderType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(26,null,error);
      }
    }
    try{
      return(TypeBuilder)((CallSite)linkage.get()).getTarget().invokeExact(builder,args);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 27 holds the site that turns the builder into the TypeData that the first lambda returns.
   */
  private static TypeData asTypeInfo2(Object object){
    Linkage linkage=Linkage.cells.get(27);
    if(linkage==null){
      try{
        linkage=Linkage.keep(27,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toTypeInfoType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(27,null,error);
      }
    }
    try{
      return(TypeData)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 28 holds the three-argument site that the second lambda calls with the map obtained from
   * asMap.
   */
  private static TypeData specializeAt2(TypeData typeInfo,List args,Map context){
    Linkage linkage=Linkage.cells.get(28);
    if(linkage==null){
      try{
        linkage=Linkage.keep(28,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",specializeAtType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(28,null,error);
      }
    }
    try{
      return(TypeData)((CallSite)linkage.get()).getTarget().invokeExact(typeInfo,args,context);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by specializeAt2 and specializeAt3. Its parameter list leaves out the int index that
   * specializeType carries.
   */
  private static MethodType specializeAtType(){
    final Class<?>[] parameters={TypeData.class,List.class,Map.class};
    return MethodType.methodType(TypeData.class,parameters);
  }

  /**
   * Cell 29 holds the site that turns the second lambda's input into the Map passed to
   * specializeAt2.
   */
  private static Map asMap(Object object){
    Linkage linkage=Linkage.cells.get(29);
    if(linkage==null){
      try{
        linkage=Linkage.keep(29,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toMapType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(29,null,error);
      }
    }
    try{
      return(Map)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Shared by asMap and asMap2.
   */
  private static MethodType toMapType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(Map.class,parameters);
  }

  /**
   * Cell 30 holds the site that supplies decode with the array it decodes in place.
   */
  private static char[] asChars(Object object){
    Linkage linkage=Linkage.cells.get(30);
    if(linkage==null){
      try{
        linkage=Linkage.keep(30,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toCharsType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(30,null,error);
      }
    }
    try{
      return(char[])((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * One Object parameter with a char[] result, used only by asChars.
   */
  private static MethodType toCharsType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(char[].class,parameters);
  }

  /**
   * Cell 31 holds the site that decode passes each new String through before caching it.
   */
  private static String asString(Object object){
    Linkage linkage=Linkage.cells.get(31);
    if(linkage==null){
      try{
        linkage=Linkage.keep(31,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toStringType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(31,null,error);
      }
    }
    try{
      return(String)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * One Object parameter with a String result, used only by asString.
   */
  private static MethodType toStringType(){
    final Class<?>[] parameters={Object.class};
    return MethodType.methodType(String.class,parameters);
  }

  /**
   * Cell 32 holds the ()void site run by the constructor. invokeExact is called with no arguments
   * and its result is not used, because assigning or casting the result would change the type
   * invokeExact checks.
   */
  private static void init(){
    Linkage linkage=Linkage.cells.get(32);
    if(linkage==null){
      try{
        linkage=Linkage.keep(32,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",initType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(32,null,error);
      }
    }
    try{
      ((CallSite)linkage.get()).getTarget().invokeExact();
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Empty parameter list and void result; it must match the bare invokeExact call in init.
   */
  private static MethodType initType(){
    final Class<?>[] parameters={};
    return MethodType.methodType(void.class,parameters);
  }

  /**
   * Cell 33 holds the first gate in specializeTypeData; when its result is false, typeInfo comes
   * back unchanged.
   */
  private static boolean isSpecialized(Object object){
    Linkage linkage=Linkage.cells.get(33);
    if(linkage==null){
      try{
        linkage=Linkage.keep(33,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",isEmptyType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(33,null,error);
      }
    }
    try{
      return(boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 34 holds the second gate in specializeTypeData, applied to typeArgs; when its result is
   * true, typeInfo comes back unchanged.
   */
  private static boolean isEmpty2(Object object){
    Linkage linkage=Linkage.cells.get(34);
    if(linkage==null){
      try{
        linkage=Linkage.keep(34,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",isEmptyType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(34,null,error);
      }
    }
    try{
      return(boolean)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 35 holds the site that reads from typeContext the map used for both the fixed-key lookup
   * and the specializeAt3 call.
   */
  private static Map asMap2(Object object){
    Linkage linkage=Linkage.cells.get(35);
    if(linkage==null){
      try{
        linkage=Linkage.keep(35,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toMapType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(35,null,error);
      }
    }
    try{
      return(Map)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 36 holds the site that looks the fixed key up in that map; a null result leads to
   * specializeAt3.
   */
  private static Object mapGet2(Object map,Object key){
    Linkage linkage=Linkage.cells.get(36);
    if(linkage==null){
      try{
        linkage=Linkage.keep(36,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",mapGetType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(36,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(map,key);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 37 holds the site that boxes the fixed key for mapGet2.
   */
  private static Integer boxInt3(int primitive){
    Linkage linkage=Linkage.cells.get(37);
    if(linkage==null){
      try{
        linkage=Linkage.keep(37,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",boxIntType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(37,null,error);
      }
    }
    try{
      return(Integer)((CallSite)linkage.get()).getTarget().invokeExact(primitive);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 38 holds the site given the identity function and the throwing function in
   * specializeTypeData.
   */
  private static Object mapOrElse2(Object object,Function<Object,Object> mapFn,Function<Object,Object> fallbackFn){
    Linkage linkage=Linkage.cells.get(38);
    if(linkage==null){
      try{
        linkage=Linkage.keep(38,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",mapOrElseType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(38,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(object,mapFn,fallbackFn);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 39 holds the (int,int)String site that supplies the text of the IllegalStateException
   * thrown in specializeTypeData.
   */
  private static String message(int first,int second){
    Linkage linkage=Linkage.cells.get(39);
    if(linkage==null){
      try{
        linkage=Linkage.keep(39,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",messageType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(39,null,error);
      }
    }
    try{
      return(String)((CallSite)linkage.get()).getTarget().invokeExact(first,second);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Two int parameters with a String result, used only by message.
   */
  private static MethodType messageType(){
    final Class<?>[] parameters={int.class,int.class};
    return MethodType.methodType(String.class,parameters);
  }

  /**
   * Cell 40 holds the site that picks the element of typeArgs that specializeTypeData returns when
   * the fixed key is present.
   */
  private static Object getElement4(Object object,int value){
    Linkage linkage=Linkage.cells.get(40);
    if(linkage==null){
      try{
        linkage=Linkage.keep(40,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",getType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(40,null,error);
      }
    }
    try{
      return((CallSite)linkage.get()).getTarget().invokeExact(object,value);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 41 holds the site that turns the resolved Integer into the position read by getElement4.
   */
  private static int sizeOf4(Object object){
    Linkage linkage=Linkage.cells.get(41);
    if(linkage==null){
      try{
        linkage=Linkage.keep(41,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",toIntType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(41,null,error);
      }
    }
    try{
      return(int)((CallSite)linkage.get()).getTarget().invokeExact(object);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  /**
   * Cell 42, the last slot of Linkage.cells, holds the site specializeTypeData falls back to when
   * the fixed key has no entry.
   */
  private static TypeData specializeAt3(TypeData typeInfo,List args,Map context){
    Linkage linkage=Linkage.cells.get(42);
    if(linkage==null){
      try{
        linkage=Linkage.keep(42,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",specializeAtType()),null);
      }catch(LinkageError error){
        linkage=Linkage.keep(42,null,error);
      }
    }
    try{
      return(TypeData)((CallSite)linkage.get()).getTarget().invokeExact(typeInfo,args,context);
    }catch(Throwable failure){
      throw Linkage.<RuntimeException>pass(failure);
    }
  }

  // Lazily linked call sites, one cell per site; a linkage failure is remembered and rethrown.
  private static final class Linkage{

    /**
     * Holds 43 slots, numbered 0 to 42, and each wrapper in Bootstrap uses a different one. Adding
     * a wrapper needs a new index and a larger array, or AtomicReferenceArray.get throws
     * IndexOutOfBoundsException. Reusing an index would hand one wrapper the site linked for
     * another.
     */
    static final AtomicReferenceArray<Linkage> cells=
        new AtomicReferenceArray<>(43);

    /**
     * The linked object: a MethodHandle in cell 1 and a CallSite in every other cell. It is null
     * when error is set.
     */
    final Object value;
    
    /**
     * Non-null only when linking failed; get then throws it on every call for the cell.
     */
    final LinkageError error;

    /**
     * Every call in this class passes a non-null value with a null error, or a null value with a
     * non-null error.
     */
    Linkage(Object value,LinkageError error){
      this.value=value;
      this.error=error;
    }

    /**
     * compareAndSet only succeeds on an empty cell, so the first Linkage stored stays there.
     * Returning cells.get rather than the new object makes a thread that lost the race use the
     * winner's result.
     */
    static Linkage keep(int cell,Object value,LinkageError error){
      cells.compareAndSet(cell,null,new Linkage(value,error));
      return cells.get(cell);
    }

    /**
     * Rethrows the same stored error object each time, so repeated calls for a failed cell all see
     * one LinkageError instance.
     */
    Object get(){
      if(this.error!=null){
        throw this.error;
      }
      return this.value;
    }

    /**
     * Calls bootstrap with the arguments given; every call in this class passes the lookup, a name
     * and the expected MethodType in that order, so arguments[2] is the type the target must
     * equal. A result that is not a CallSite gives ClassCastException, and a type mismatch gives
     * WrongMethodTypeException. The last catch wraps both in BootstrapMethodError, which the
     * wrappers then store as a LinkageError.
     */
    static Object site(MethodHandle bootstrap,Object... arguments){
      try{
        final Object object=bootstrap.invokeWithArguments(arguments);
        if(!(object instanceof CallSite)){
          throw new ClassCastException();
        }
        if(!((CallSite)object).getTarget().type().equals(arguments[2])){
          throw new WrongMethodTypeException();
        }
        return object;
      }
      catch(Error error){
        throw error;
      }
      catch(Throwable failure){
        throw new BootstrapMethodError(failure);
      }
    }

    /**
     * Rejects, with BootstrapMethodError, a handle that takes fewer than two parameters or whose
     * first parameter is not MethodHandles.Lookup. It then invokes the handle and passes the
     * result through an identity handle for the class in constantArguments[2]. invoke converts the
     * value to that class, which casts reference types and unboxes primitive ones; a failed
     * conversion ends up wrapped in BootstrapMethodError.
     */
    static Object constant(MethodHandle bootstrap,Object... constantArguments){
      try{
        if(bootstrap.type().parameterCount()<2
            ||bootstrap.type().parameterType(0)!=MethodHandles.Lookup.class){
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)constantArguments[2])
            .invoke(bootstrap.invokeWithArguments(constantArguments));
      }
      catch(Error error){
        throw error;
      }
      catch(Throwable failure){
        throw new BootstrapMethodError(failure);
      }
    }

    /**
     * A LinkageError already wrapped inside the reflective exception is returned as it is.
     * Otherwise IncompatibleClassChangeError is the default, and the later checks replace it with
     * IllegalAccessError, NoSuchMethodError or NoSuchFieldError according to the exception's
     * class.
     */
    static LinkageError failure(ReflectiveOperationException cause){
      if(cause.getCause() instanceof LinkageError){
        return(LinkageError)cause.getCause();
      }
      LinkageError error=new IncompatibleClassChangeError(cause.getMessage());
      if(cause instanceof IllegalAccessException){
        error=new IllegalAccessError(cause.getMessage());
      }
      if(cause instanceof NoSuchMethodException){
        error=new NoSuchMethodError(cause.getMessage());
      }
      if(cause instanceof NoSuchFieldException){
        error=new NoSuchFieldError(cause.getMessage());
      }
      // The new error's cause is the wrapped cause when there is one, otherwise the reflective
      // exception itself, so the original stack trace stays reachable.
      error.initCause(cause.getCause()==null?cause:cause.getCause());
      return error;
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable failure) throws T{
      // The cast to T is erased, so nothing is checked at run time and the throwable leaves as
      // itself. Callers choose RuntimeException for T so that the compiler requires no throws
      // clause.
      throw(T)failure;
    }
  }
}
