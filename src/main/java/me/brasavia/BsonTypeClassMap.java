/*
 * Maps each BSON type to the Java class used for it, seeded with defaults and optionally
 * overridden by a caller's map. The map field is read and written only through static helper
 * methods, and each helper forwards its arguments to a call site it builds on first use. A helper
 * builds its call site by passing an encoded name and a method type to the bootstrap method
 * O0OOOO0O00OO. That method decodes the name into parts, and resolveHandle and findHandle turn
 * those parts into a method handle. Each linked site, or the error from linking it, is cached in
 * its own Linkage cell, so later calls skip the bootstrap.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A class to map from a BSON type to a specified Java class.  Allows you to override the default
 * mapping of a BSON type to a particular Java class.
 */
public class BsonTypeClassMap {

  /**
   * The mapping state for this instance; equals, hashCode, get and keys all read it through the
   * call-site helpers rather than directly.
   */
  private final Map<BsonType, Class<?>> map = new HashMap<>();

  /**
   * This initializer runs before the static block below, so building this instance links its own
   * call sites lazily and does not depend on init() having run.
   */
  static final BsonTypeClassMap DEFAULT_BSON_TYPE_CLASS_MAP = new BsonTypeClassMap();

  static {
    // Invokes the call site in cell 0 once while the class initializes; any failure from it
    // propagates out of class initialization.
    init();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return (32804 ^ 32803) != 0;
    }

    // A null argument, or one whose classOfOther result differs by reference from classOf(this),
    // is never equal.
    if ((o == null) || classOf(this) != classOfOther(o)) {
      return (12542 ^ 12542) != 0;
    }

    final BsonTypeClassMap that;
    // The cast is safe only because the class check above has already passed.
    that = (BsonTypeClassMap) o;

    // Equality rests entirely on the two maps as judged by mapsEqual, which keeps it consistent
    // with hashCode over the same field.
    if (!(mapsEqual(map, that.map))) {
      return (21064 ^ 21064) != 0;
    }

    return (29185 ^ 29184) != 0;
  }

  /**
   * Turns the decoded parts into a method handle: one part is a lookup kind parsed as an int, and
   * the others are a lookup, an owner class name, a member name, a method descriptor and a
   * special-caller class name.
   */
  public static Object resolveHandle(final Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    try {
      // Integer.parseInt throws NumberFormatException on a non-numeric kind, and Class.forName
      // throws ClassNotFoundException on an unknown name. The descriptor is resolved with the
      // class loader of a class named in the parts, and asType then adapts the handle to the call
      // site's type.
      return ((MethodHandle) findHandle(Integer.parseInt((String) parts[0x5a66 ^ 0x5a65]),
            parts[0x2e7d ^ (int) -4598866172409008519L],
            Class.forName((String) parts[(int) 7952979577519738076L ^ 0xcdc]),
            parts[0x4563 ^ (int) -9023805230394882718L],
            MethodType.fromMethodDescriptorString((String) parts[0x208e ^ (int) -7387977866681507700L],
              Class.forName(parts[0xc3a ^ (int) -8653615195924460482L].toString()).getClassLoader()),
            Class.forName(parts[(int) 1129496203218672376L ^ 0x5afc].toString())))
          .asType((MethodType) parts[0x13cb ^ 0x13ce]);
    } catch (Throwable thrown) {
      // The exception is rethrown unchanged, and precise rethrow keeps the throws list limited to
      // the three checked exceptions the try block can raise.
      throw thrown;
    }
  }

  /**
   * Initialize the BSON type mappings to the default types
   */
  public BsonTypeClassMap() {
    // Passes the result of defaultTypes() as the overrides, so the defaults are written first and
    // then that map is applied on top.
    this(defaultTypes());
  }

  /**
   * Bootstrap for the call sites of this class; found by name in {@link #bootstrapHandle()}.
   */
  public static Object O0OOOO0O00OO(final Object lookup, final Object name, final Object type)
    throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    // The name arrives as text that encodes characters in fixed-width chunks; they are rebuilt
    // into a string before Base64 decoding.
    StringBuilder builder = new StringBuilder();
    for (int i = 0x60d1 ^ (int) -1207064901722283823L; i < ((String) name).length(); i += 2) {
      // Each step takes at most a fixed-width chunk, clamped by Math.min at the end of the name,
      // and parses it in the radix given by the XOR expression. For example, with radix 16 the
      // chunks "41" and "42" would append 'A' and 'B'.
      builder.append((char) Integer.parseInt(((String) name).substring(i,
                Math.min(i + ((int) 7900537343935786696L ^ 0x2eca), ((String) name).length())),
            0x6e44 ^ (int) -1052457293225890220L));
    }

    // Base64.getDecoder throws IllegalArgumentException if the rebuilt string is not valid Base64.
    byte[] encoded =
      Base64.getDecoder().decode(builder.toString());
    byte[] decoded = new byte[encoded.length];

    // XOR key, placeholder bytes
    byte[] key;
    key = new byte[0x1af9 ^ 0x1ae9];
    for (int i = (int) 7295676983675987758L ^ 0x272e; i < encoded.length; ++i) {
      // Each decoded byte is the encoded byte XORed with the key byte at i modulo the key length,
      // so the key repeats across longer input.
      decoded[i] = (byte) (encoded[i] ^ key[i % key.length]);
    }

    final Object[] parts;
    parts = new Object[(int) -7031431654820278407L ^ 0xf7f];
    // The decoded text is split on the separator with a fixed limit, and a fixed number of pieces
    // are copied into parts. If there are fewer pieces than that number, arraycopy throws
    // ArrayIndexOutOfBoundsException.
    System.arraycopy(new String(decoded).split("vJauyErM", (int) 2349553509860393133L ^ 0x40a9),
      (int) 1171506794464304093L ^ 0x5bdd, parts,
      0x3fe4 ^ (int) -231691529746366492L, 0x4266 ^ 0x4262);
    // The caller's lookup and call-site type fill the slots that resolveHandle reads as the lookup
    // and as the asType target.
    parts[0x468f ^ (int) -6143323123421788533L] = lookup;
    parts[(int) 6883098040060617737L ^ 0x240c] = type;

    // The resolved handle is wrapped in a ConstantCallSite, so its target can never be re-bound
    // after linking.
    return constantSite(resolveHandle(parts));
  }

  public static Object constantSite(final Object handle) {
    return new ConstantCallSite((MethodHandle) handle);
  }

  @Override
  public int hashCode() {
    // Hashes the same field that equals compares, so equal instances give equal hash codes.
    return mapHashCode(map);
  }

  /**
   * Sets default mapping values
   */
  private void addDefaults() {

    putArray(map, BsonType.ARRAY, List.class);
    putBinary(map, BsonType.BINARY, Binary.class);
    putBoolean(map, BsonType.BOOLEAN, Boolean.class);
    putDateTime(map, BsonType.DATE_TIME, Date.class);
    putDbPointer(map, BsonType.DB_POINTER, DbPointer.class);
    putDocument(map, BsonType.DOCUMENT, Document.class);
    putDouble(map, BsonType.DOUBLE, Double.class);
    putInt32(map, BsonType.INT32, Integer.class);
    putInt64(map, BsonType.INT64, Long.class);
    putDecimal128(map, BsonType.DECIMAL128, Decimal128.class);
    putMaxKey(map, BsonType.MAX_KEY, MaxKey.class);
    putMinKey(map, BsonType.MIN_KEY, MinKey.class);
    putJavascript(map, BsonType.JAVASCRIPT, Code.class);
    putJavascriptWithScope(map, BsonType.JAVASCRIPT_WITH_SCOPE, CodeWithScope.class);
    putObjectId(map, BsonType.OBJECT_ID, ObjectId.class);
    putRegularExpression(map, BsonType.REGULAR_EXPRESSION, BsonRegularExpression.class);
    putString(map, BsonType.STRING, String.class);
    putSymbol(map, BsonType.SYMBOL, Symbol.class);
    putTimestamp(map, BsonType.TIMESTAMP, BsonTimestamp.class);
    putUndefined(map, BsonType.UNDEFINED, BsonUndefined.class);
  }

  /**
   * Override mapping values
   * @param overrides the overrides for the BSON Types mapping
   */
  public BsonTypeClassMap(final Map<BsonType, Class<?>> overrides) {
    // The defaults go in first and the overrides second, so anything putAll writes lands after the
    // default entries on the same map.
    callAddDefaults(this);
    putAll(map, overrides);
  }

  /**
   * Chooses the lookup style from the kind: one constant selects findStatic, a second selects
   * findVirtual, and any other value falls through to findSpecial with specialCaller. The unboxing
   * cast throws ClassCastException if kind is not an Integer.
   */
  public static Object findHandle(final Object kind, final Object lookup, final Object owner, final Object name,
      final Object type, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
    return ((Integer) kind).intValue() == (0x1710 ^ 0x17b2)
      ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
      : ((Integer) kind).intValue() == ((int) -2327864663749927316L ^ 0x6348)
      ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
      : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
      (Class) specialCaller);
  }

  public Class<?> get(final BsonType bsonType) {
    // Returns whatever the call site yields for the key, cast to Class; a non-Class result fails
    // at this cast.
    return (Class) mapGet(map, bsonType);
  }

  Set<BsonType> keys() {
    // Package-private view of the mapped keys, returned as the call site gives it.
    return keySet(map);
  }

  /**
   * Each call-site helper follows the same shape: read its cell, link on a miss, cache the
   * outcome, then invoke it.
   */
  private static void init() {
    // A non-null cell means linking was already attempted, whether it succeeded or failed.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // The lookup passed here is this class's own, so the bootstrap resolves members with this
        // class's access rights.
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2b6c4b695a556b37526d747a342f4d526e50622b7836643476455a6a6657684b4d4c6e7a62344c326762696e51635a6f57545269643032356a472b43396f4734707766444f574d376257523138495a532f35486e6f65463937587856434656494d622f78", noArgsToVoidType()), null);
      } catch (LinkageError error) {
        // A failed link is cached as an error, so every later call rethrows the same LinkageError
        // instead of trying to link again.
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      // pass rethrows any Throwable unchanged, including checked ones, without wrapping it.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolves the bootstrap method in this class once and caches it in cell 1, which every other
   * call-site helper then reuses.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BsonTypeClassMap.class, "O0OOOO0O00OO", threeObjectsToObjectType()), null);
      } catch (ReflectiveOperationException error) {
        // Reflective failures are turned into the matching LinkageError subtype so they can be
        // cached and rethrown like linking errors.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Each of these small type builders must match the static shape of the invokeExact call in its
   * helper, or invocation throws WrongMethodTypeException.
   */
  private static MethodType threeObjectsToObjectType() {
    Class<?>[] parameters = {Object.class, Object.class, Object.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType noArgsToVoidType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(void.class, parameters);
  }

  private static Class classOf(final Object object) {
    // Cell 2 belongs to this helper alone; classOfOther links the same name string separately in
    // cell 3.
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414968526d746e70347843324e7974672b463937587856434656495a2b793359393759765954686665313856516856534369676a3072547a362f592b31626962674d4f5332527a2b7668572b4e69376a744a467754675a65784933", objectToClassType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    try {
      // Casting the result to Class with an Object argument gives the call the symbolic type
      // (Object)Class, which matches objectToClassType.
      return (Class) ((CallSite) linked.get()).getTarget().invokeExact(object);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType objectToClassType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(Class.class, parameters);
  }

  private static Class classOfOther(final Object object) {
    // Uses the same encoded name and type as classOf but its own cell, so the two helpers link and
    // cache independently.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414968526d746e70347843324e7974672b463937587856434656495a2b793359393759765954686665313856516856534369676a3072547a362f592b31626962674d4f5332527a2b7668572b4e69376a744a467754675a65784933", objectToClassType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      return (Class) ((CallSite) linked.get()).getTarget().invokeExact(object);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static boolean mapsEqual(final Object first, final Object second) {
    // Cell 4 holds the comparison site that equals uses.
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f795874684b465a775965577756766a597534375352634568594364476332476d723048633375473439563370616c6832446c393277364a56792f793875715943756a7765", twoObjectsToBooleanType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    try {
      // The boolean cast makes the call's exact type (Object,Object)boolean, matching
      // twoObjectsToBooleanType.
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType twoObjectsToBooleanType() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  /**
   * Supplies the map that the no-argument constructor passes as overrides, linked in cell 5.
   */
  private static Map defaultTypes() {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f566236614149345532787370344250337457726c4f4e65343264664f32316b6466434755762f636f34666a5473466f584474745a485877686c4c2f6b6565372f56623661414d3455327873706f3542776f4b3476665a43395578654142597a4d673d3d", noArgsToMapType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      // The Map cast gives the exact type ()Map needed by invokeExact.
      return (Map) ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType noArgsToMapType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(Map.class, parameters);
  }

  private static int mapHashCode(final Object object) {
    // Cell 6 holds the hashing site used by hashCode.
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f795874684a555a32614d7173524e6650684a626954736c375957554f544862446f6c584c2f4c793670674b365042343d", objectToIntType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    try {
      // The int cast gives the exact type (Object)int, matching objectToIntType.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType objectToIntType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Each put helper takes (map, key, value) as Objects and returns Object, so all twenty share the
   * same call shape and differ only in their cell index.
   */
  private static Object putArray(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      // The Object cast is required: without it the call's symbolic return type would not match
      // the linked (Object,Object,Object)Object type.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Uses the same name string as putArray but links it into its own cell 8.
   */
  private static Object putBinary(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 9 holds this helper's own linked site or linking error.
   */
  private static Object putBoolean(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(9, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 10 holds this helper's own linked site or linking error.
   */
  private static Object putDateTime(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(10, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 11 holds this helper's own linked site or linking error.
   */
  private static Object putDbPointer(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(11, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 12 holds this helper's own linked site or linking error.
   */
  private static Object putDocument(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(12, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 13 holds this helper's own linked site or linking error.
   */
  private static Object putDouble(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.site(
            bootstrapHandle(),
            MethodHandles.lookup(),
            "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d",
            threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(13, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 14 holds this helper's own linked site or linking error.
   */
  private static Object putInt32(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(14, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 15 holds this helper's own linked site or linking error.
   */
  private static Object putInt64(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(15, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 16 holds this helper's own linked site or linking error.
   */
  private static Object putDecimal128(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(16, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 17 holds this helper's own linked site or linking error.
   */
  private static Object putMaxKey(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(17, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 18 holds this helper's own linked site or linking error.
   */
  private static Object putMinKey(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, Linkage.site(
            bootstrapHandle(),
            MethodHandles.lookup(),
            "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d",
            threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(18, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 19 holds this helper's own linked site or linking error.
   */
  private static Object putJavascript(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(19, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 20 holds this helper's own linked site or linking error.
   */
  private static Object putJavascriptWithScope(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(20, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 21 holds this helper's own linked site or linking error.
   */
  private static Object putObjectId(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(21, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 22 holds this helper's own linked site or linking error.
   */
  private static Object putRegularExpression(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(22, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 23 holds this helper's own linked site or linking error.
   */
  private static Object putString(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(23, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 24 holds this helper's own linked site or linking error.
   */
  private static Object putSymbol(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(24);
    if (linked == null) {
      try {
        linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(24, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 25 holds this helper's own linked site or linking error.
   */
  private static Object putTimestamp(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(25);
    if (linked == null) {
      try {
        linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(25, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 26 is the last of the put helpers' cells.
   */
  private static Object putUndefined(final Object map, final Object key, final Object value) {
    Linkage linked = Linkage.cells.get(26);
    if (linked == null) {
      try {
        linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f33525559735557517635614a4f315a61426c663153373330585a47747659662b69443937596f4a4334654f356a53533554506e62446f6c584c2f4c793670674b365042343d", threeObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(26, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * The map constructor calls this with the new instance, so it runs before putAll during
   * construction.
   */
  private static void callAddDefaults(final Object instance) {
    Linkage linked = Linkage.cells.get(27);
    if (linked == null) {
      try {
        linked = Linkage.keep(27, Linkage.site(
            bootstrapHandle(),
            MethodHandles.lookup(),
            "2b6c4b695a556b37526d747a342f4d526e50622b7836643476446c6a416d67314d4c6d4d4550324a2f6f486456766c77615439715a47547468305855324c75623430543651303034586b4279784f734a354d2b456c754a4f79587468667841304d62733d",
            objectToVoidType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(27, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType objectToVoidType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Its second parameter is typed Map, so the site's type must be (Object,Map)void rather than an
   * all-Object shape.
   */
  private static void putAll(final Object map, final Map overrides) {
    Linkage linked = Linkage.cells.get(28);
    if (linked == null) {
      try {
        linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f7958746850564a785165577656766a597534375352634568594364476332476d746c546231654736396b653349486f376257523138495a532f346a3777614946", objectMapToVoidType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(28, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(map, overrides);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType objectMapToVoidType() {
    Class<?>[] parameters = {Object.class, Map.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Cell 29 holds the lookup site behind get.
   */
  private static Object mapGet(final Object map, final Object key) {
    Linkage linked = Linkage.cells.get(29);
    if (linked == null) {
      try {
        linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f795874684b6b4a7864734f6956637638764c712f652b5a6f576977496157486e70412f393236535339454f334947416e526e4e6870713942334e37687550566436577059646c4650596679365a6344302f384b684172343d", twoObjectsToObjectType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(29, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType twoObjectsToObjectType() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Cell 30 is the highest index, which matches the 31-slot cell array.
   */
  private static Set keySet(final Object map) {
    Linkage linked = Linkage.cells.get(30);
    if (linked == null) {
      try {
        linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2f56623661414934553278737034354277732b456c754a4f795874684a6b4a38552b793356766a5975343753526345684251464e5a48626f37465847304b4c5978464c344d6c6f48526e42357a4c467467347a347771553d", objectToSetType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(30, null, error);
      }
    }
    try {
      return (Set) ((CallSite) linked.get()).getTarget().invokeExact(map);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType objectToSetType() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(Set.class, parameters);
  }

  /**
   * Holds each linked call site, or the error from linking it, in one slot per call site.
   */
  private static final class Linkage {

    /**
     * Indices 0 through 30 are used, one per helper; any index outside that range makes get and
     * compareAndSet throw IndexOutOfBoundsException.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(31);

    /**
     * Exactly one of value and error is meant to be set: a linked object, or the error that
     * blocked linking.
     */
    final Object          value;
    final LinkageError    error;

    Linkage(final Object value, final LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet only fills an empty slot, so when two threads link the same cell at once the
     * first stored result wins. Both threads then read that winner back, and the losing thread's
     * result is discarded.
     */
    static Linkage keep(final int cell, final Object value, final LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * Rethrows the cached error on every call, so a cell that failed once never returns a value.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap with (lookup, name, type) and accepts only a CallSite whose target type
     * equals arguments[2], the requested type.
     */
    static Object site(final MethodHandle bootstrap, final Object... arguments) {
      try {
        final Object made;
        made = bootstrap.invokeWithArguments(arguments);
        // A non-CallSite result, for example a bare MethodHandle, is rejected with
        // ClassCastException, which the catch below wraps in BootstrapMethodError.
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!(((CallSite) made).getTarget().type().equals(arguments[2]))) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Requires a bootstrap with at least two parameters whose first is a Lookup. It passes the
     * bootstrap's result through an identity handle for the class in arguments[2], which casts it
     * to that class.
     */
    static Object constant(final MethodHandle bootstrap, final Object... arguments) {
      try {
        if ((bootstrap.type().parameterCount() < 2)
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2])
          .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Unwraps a LinkageError cause directly. Otherwise it maps IllegalAccessException,
     * NoSuchMethodException and NoSuchFieldException to their matching errors and falls back to
     * IncompatibleClassChangeError.
     */
    static LinkageError failure(final ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError) {
        return (LinkageError) cause.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) {
        error = new IllegalAccessError(cause.getMessage());
      }
      if (cause instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(cause.getMessage());
      }
      if (cause instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(cause.getMessage());
      }
      // The cause chain keeps the original exception's own cause, or the exception itself when it
      // has none.
      error.initCause(cause.getCause() == null ? cause : cause.getCause());
      return error;
    }

    /**
     * The unchecked cast to T lets any Throwable escape without being declared. The
     * RuntimeException return type exists only so callers can write "throw pass(t)" to satisfy
     * flow analysis.
     */
    static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
      throw (T) t;
    }
  }
}
