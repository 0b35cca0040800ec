package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class ScopedKey extends Code {
  private static final long serialVersionUID = -6284832275113680002L;

  private final BsonObject scope;

  @Override
  public int hashCode() {
    // The XOR of the two hashes is symmetric, so swapping which input gives which half does not
    // change the result.
    return dynamic0(dynamic1(this)) ^ dynamic2(scope);
  }

  /**
   * Any kind other than the two tested values falls through to findSpecial, which then needs a
   * non-null specialCaller.
   */
  public static Object findHandle(Object kind, Object lookup, Object owner,
      Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
    if (((int) kind) == ((int) 3330909865768922260L ^ 0x2f8f)) {
      return ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type);
    } else if (((int) kind) == ((int) 8451548705613435834L ^ 0x638f)) {
      return ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type);
    } else {
      return ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type,
          (Class) specialCaller);
    }
  }

  public static Object toCallSite(Object handle) {
    return new ConstantCallSite((MethodHandle) handle);
  }

  public BsonObject getScope() {
    return this.scope;
  }

  /**
   * Each slot of args holds one input to findHandle, and the result is adapted with asType so that
   * the wrapper's invokeExact matches the call-site type exactly.
   */
  public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException,
      NoSuchMethodException {
    try {
      // The special-caller slot is always passed to Class.forName, so it must name a loadable
      // class even when the kind selects findStatic or findVirtual.
      return ((MethodHandle) findHandle(Integer.parseInt((String) args[(int) -3513819152672347129L ^ 0x2c04]),
          args[0x3d48 ^ (int) 3769700908892437836L], Class.forName((String) args[0x2f75 ^ 0x2f75]),
          args[0x3126 ^ 0x3127],
          MethodType.fromMethodDescriptorString((String) args[0x5986 ^ (int) -298475930441983612L],
              Class.forName(args[0x49ed ^ (int) -6746397146653636119L].toString()).getClassLoader()),
          Class.forName(args[(int) -8793077512784561686L ^ 0x39ee].toString())))
          .asType((MethodType) args[0x546a ^ (int) 3244568670793389167L]);
    } catch (Throwable e) {
      // The original throwable is rethrown unchanged, so checked exceptions reach the caller as
      // they are.
      throw e;
    }
  }

  // Bootstrap for the dynamic calls: hex-decodes, base64-decodes and XORs the encoded descriptor,
  // then resolves the described method into a constant call site.
  public static Object OO0000000OO(Object lookup, Object encoded, Object type) throws ClassNotFoundException,
      IllegalAccessException, NoSuchMethodException {
    StringBuilder sb = new StringBuilder();

    // Every two characters become one char, so "4a" becomes 0x4a. With an odd length, Math.min
    // lets the last single digit parse alone rather than overrun the string.
    for (int i = (int) -9044398580671958427L ^ 0x3265; i < ((String) encoded).length(); i += 2) {
      sb.append((char) Integer.parseInt(((String) encoded).substring(i,
          Math.min(i + ((int) 3555499830300128984L ^ 0x36da), ((String) encoded).length())),
          0x4ee9 ^ 0x4ef9));
    }

    byte[] bytes = Base64.getDecoder().decode(sb.toString());
    byte[] out = new byte[bytes.length];
    byte[] key = new byte[(int) 3015975354360687869L ^ 0x6ced];
    key[0x30b ^ (int) 8638128432913318661L] = (byte) (0x674b ^ (int) 8257066290028504885L);
    key[(int) -4155570241167930180L ^ 0x4cbc] = (byte) ((int) -2813453155134582643L ^ 0xffffaf67);
    key[0x69a7 ^ (int) -2111409942802962004L] = (byte) (0x4122 ^ (int) -5021241618598968995L);
    key[0x6d5e ^ 0x6d58] = (byte) (0x1e0a ^ 0x1e42);
    key[0x5279 ^ (int) -4914606213523549574L] = (byte) (0x2765 ^ 0x273a);
    key[0x6379 ^ 0x637d] = (byte) (0xffff93ac ^ 0x6c1a);
    key[0x114d ^ (int) 7682123125764395338L] = (byte) (0xffff9877 ^ 0x67ef);
    key[0x4421 ^ 0x442e] = (byte) (0xffffaac4 ^ (int) -467536413127060141L);
    key[0x33 ^ (int) 7115738912198230073L] = (byte) (0x18c3 ^ 0x18c6);
    key[0x19bc ^ 0x19b4] = (byte) ((int) 1622559329267761902L ^ 0xffffbd7c);
    key[0x5340 ^ 0x5342] = (byte) (0xfffff6d3 ^ (int) -9082917651268761266L);
    key[(int) 2775515502850622144L ^ 0x42cc] = (byte) (0x7fe6 ^ 0x7f9b);
    key[(int) 3501827655521547294L ^ 0x3417] = (byte) ((int) 4860664495187458613L ^ 0xffff85e5);
    key[(int) -8948404111691199633L ^ 0x4b6a] = (byte) ((int) 3135897240766267797L ^ 0xffffbe40);
    key[0x8e ^ (int) 7914711646545641615L] = (byte) (0xffffc227 ^ 0x3dee);

    // The key repeats through i % key.length, so input longer than the key reuses it from its
    // first byte.
    for (int i = 0x7ca3 ^ (int) 8087099869891689635L; i < bytes.length; i++) {
      byte keyByte = key[i % key.length];
      out[i] = (byte) (bytes[i] ^ keyByte);
    }

    Object[] result = new Object[0x382 ^ (int) 2982496638339122052L];
    // The split limit caps the number of pieces, so separator text inside the last piece stays in
    // it. Lookup and type then fill the slots that the split leaves free.
    System.arraycopy(new String(out).split("Ry3RD90M", 0x39ea ^ 0x39ee), (int) 2709172495944007253L ^ 0x3e55, result,
        0x1941 ^ (int) -2201829213521045183L, 0x14da ^ 0x14de);
    result[0x183b ^ (int) 2807626963278108735L] = lookup;
    result[0x38cc ^ 0x38c9] = type;
    // The handle is resolved once here, and the constant call site keeps that target for good.
    return toCallSite(resolveHandle(result));
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return (0x68c0 ^ (int) 6620139053910091968L) != 0;
    }

    // The cast below depends on this check having rejected objects whose results differ.
    if (dynamic3(this) != dynamic4(obj)) {
      return ((int) -4924249158132403406L ^ 0x7332) != 0;
    }

    ScopedKey other = (ScopedKey) obj;
    // The && short-circuits, so dynamic8 runs only when dynamic5 returns true.
    return dynamic5(dynamic6(this), dynamic7(other)) && dynamic8(this.scope, other.scope) ? (
        (int) 8456949343520323426L ^ 0x7763) != 0 : (0x217d ^ 0x217d) != 0;
  }

  public ScopedKey(String string, BsonObject scope) {
    super(string);
    this.scope = scope;
    // This runs after scope is assigned, so anything it observes already sees the final field.
    dynamic9();
  }

  private static int dynamic0(Object p0) {
    // The first caller links the site. If threads race, each may bootstrap, but compareAndSet
    // keeps only the first result and every caller uses that one.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "674b6a72507069354b6662312f6c594c44326b51384c69777267337937486a562b724632467a357647764b34734b344e3875783431627235544330454d797a54302f6e51626f546d664b6b3d",
            intType()), null);
      } catch (LinkageError e) {
        // A linkage failure is cached, so every later call rethrows the same error and never
        // retries the bootstrap.
        linked = Linkage.keep(0, null, e);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      // Throwables from the target are rethrown unwrapped, including checked ones.
      throw Linkage.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        // Cell 1 caches the bootstrap handle itself, which every other cell uses.
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ScopedKey.class, "OO0000000OO", bootstrapType()),
            null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    Class[] parameters = { Object.class, Object.class, Object.class };
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType intType() {
    Class[] parameters = { Object.class };
    return MethodType.methodType(int.class, parameters);
  }

  private static String dynamic1(Object p0) {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // dynamic1, dynamic6 and dynamic7 share the same encoded string but use separate cells, so
        // each one links and caches its own call site.
        linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "6836797a4d394f6a4b666268756a564f5530394f324b5747306844356d6e696f6f7541314c51517a4c4e50542b6441343036454c392f613156775a4f556a7175326f53316476712f4b65377a2f326b6545326452784a363739444852376872686f594a42526b314e5436585a2f61773d",
            stringType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(2, null, e);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType stringType() {
    Class[] parameters = { Object.class };
    return MethodType.methodType(String.class, parameters);
  }

  private static int dynamic2(Object p0) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "674b6a72507069354b6662312f6b6f6446325564343769777267337937486a562b724632467a357647764b34734b344e3875783431627235544330454d797a54302f6e51626f546d664b6b3d",
            intType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(3, null, e);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static Class dynamic3(Object p0) {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "674b6a72507069354b6662312f6b6f6446325564343769777267337937486a56396256785042466844655334734b344e38757834316272355352556364682b3468716a7a4f4a6d574a506e686f7a347442444d733039503530473645356e7970",
            classType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(4, null, e);
      }
    }
    try {
      return (Class) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType classType() {
    Class[] parameters = { Object.class };
    return MethodType.methodType(Class.class, parameters);
  }

  private static Class dynamic4(Object p0) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "674b6a72507069354b6662312f6b6f6446325564343769777267337937486a56396256785042466844655334734b344e38757834316272355352556364682b3468716a7a4f4a6d574a506e686f7a347442444d733039503530473645356e7970",
            classType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(5, null, e);
      }
    }
    try {
      return (Class) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static boolean dynamic5(Object p0, Object p1) {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "674b6a72507069354b6662312f6c594c44326b51384c69777267337937486a56393646774868467a4c4f375a6d396c6d68706867315069786378355362422f356a656253506479774b2b79702b56387442444d733039503530473645356e7970",
            pairToBooleanType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(6, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType pairToBooleanType() {
    Class[] parameters = { Object.class, Object.class };
    return MethodType.methodType(boolean.class, parameters);
  }

  private static String dynamic6(Object p0) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "6836797a4d394f6a4b666268756a564f5530394f324b5747306844356d6e696f6f7541314c51517a4c4e50542b6441343036454c392f613156775a4f556a7175326f53316476712f4b65377a2f326b6545326452784a363739444852376872686f594a42526b314e5436585a2f61773d",
            stringType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(7, null, e);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static String dynamic7(Object p0) {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "6836797a4d394f6a4b666268756a564f5530394f324b5747306844356d6e696f6f7541314c51517a4c4e50542b6441343036454c392f613156775a4f556a7175326f53316476712f4b65377a2f326b6545326452784a363739444852376872686f594a42526b314e5436585a2f61773d",
            stringType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(8, null, e);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static boolean dynamic8(Object p0, Object p1) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "674b6a72507069354b6662312f6b6f6446325564343769777267337937486a56393646774868467a4c4f375a6d396c6d68706867315069786378355362422f356a656253506479774b2b79702b56387442444d733039503530473645356e7970",
            pairToBooleanType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(9, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static void dynamic9() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
            "6836797a4d394f6a4b666268756a564f5530394f7039714772524435355166586f7541314d4531504d646a616d2b5273354a4678714e2f67536a424e547a485932766e53622f6d484d6176416c4478504d436858776269777267337937486a5670656b77",
            voidType()), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(10, null, e);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }
  }

  private static MethodType voidType() {
    Class[] parameters = {  };
    return MethodType.methodType(void.class, parameters);
  }

  // Holds the linked call site or linkage failure for each dynamic call, set once per cell.
  private static final class Linkage {
    /**
     * The size of 11 covers cells 0 to 10, one for each dynamic method plus the bootstrap handle
     * in cell 1.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);

    final Object value;

    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Only the first value stored in a cell is kept. Later calls lose the compareAndSet and return
     * the stored entry.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * A failed entry throws the same error instance on every call.
     */
    Object get() {
      if (error != null) {
        throw error;
      }

      return value;
    }

    /**
     * arguments[2] is the expected call-site type, and a site whose target type differs is
     * rejected.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
        {
          throw new BootstrapMethodError();
        } else {
          return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        }
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * A LinkageError cause is returned directly. Otherwise the exception type picks the error
     * class, and the cause is the original cause, or the exception itself when there is none.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      } else {
        LinkageError linkageError = new IncompatibleClassChangeError(e.getMessage());
        if (e instanceof IllegalAccessException) {
          linkageError = new IllegalAccessError(e.getMessage());
        }

        if (e instanceof NoSuchMethodException) {
          linkageError = new NoSuchMethodError(e.getMessage());
        }

        if (e instanceof NoSuchFieldException) {
          linkageError = new NoSuchFieldError(e.getMessage());
        }

        linkageError.initCause(e.getCause() == null ? e : e.getCause());
        return linkageError;
      }
    }

    /**
     * This throws t unchecked and never returns. The return type lets callers write throw so the
     * compiler sees the branch end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}
