/*
 * Adds BSON values to a writer context's container, but the element work in accepts, derive and
 * label runs through call sites linked lazily at runtime rather than through direct calls. Each of
 * these methods, and bootstrapHandle, owns one slot of Linkage.cells. The first call in a slot
 * resolves a value, or records the LinkageError it hit, and later calls reuse that record. Linking
 * runs O000OOO0O0OO on an encoded string, which yields the owner class, member name, descriptor
 * and handle kind. findHandle and resolveHandle turn these into a handle adapted to the call site
 * type, and the handle is wrapped in a ConstantCallSite.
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

class ChildContainer extends BsonWriterContext {
   final BsonDocumentWriter owner;
   /**
    * Null for the top-level context created by the one-argument constructor; add dispatches on
    * this container's runtime type.
    */
   private BsonValue container;

   /**
    * Top-level context: no container and no parent context.
    */
   ChildContainer(BsonDocumentWriter owner) {
      this(owner, null, BsonContextType.TOP_LEVEL, null);
   }

   static BsonValue containerOf(ChildContainer child) {
      return child.container;
   }

   void add(BsonValue element) {
      // Only a BsonArray container gets the element alone. Every other container, null
      // included, goes down the cast branch with a label computed from owner.
      if (this.container instanceof BsonArray) accepts((BsonArray)this.container, element); else derive((BsonDocument)this.container, label(owner), element);
   }

   /**
    * Passes owner, parent and position to the superclass and keeps owner and container here as
    * well.
    */
   ChildContainer(BsonDocumentWriter owner, BsonValue container, BsonContextType position, ChildContainer parent) {
      super(owner, parent, position);
      this.owner = owner;
      this.container = container;
   }

   /**
    * Uses slot 0; the boolean result is dropped by add.
    */
   private static boolean accepts(Object target, BsonValue element) {
      Linkage linked = (Linkage) Linkage.cells.get(0);
      if (linked == null) {
         try {
            // If two threads link at once, both run the bootstrap but keep stores only the first
            // result, and both go on with that stored result.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d3279354370384269426565326367786575366b4a376c4732436e4b52365932763971795a7a624d7031615862664d306b7a324f47344341755367597a5045346d6d7a684235514567306e636e4c63775a4f3762574d5a4770316131544d416a763971795a7a624d70316248504b4a5879513d3d", acceptsType()), null);
         } catch (LinkageError error) {
            // Linkage.site turns every non-Error failure into BootstrapMethodError, a
            // LinkageError, so such failures are cached here and rethrown on each later call;
            // other Errors propagate and are not cached.
            linked = Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         // invokeExact needs the static argument and return types to match acceptsType exactly,
         // hence the casts.
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact((Object)target, (BsonValue)element);
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, checked or not.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Uses slot 1 and resolves O000OOO0O0OO in this class once for all three call sites.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = (Linkage) Linkage.cells.get(1);
      if (linked == null) {
         try {
            // bootstrapType must match O000OOO0O0OO's signature exactly, or the lookup fails and a
            // NoSuchMethodError is cached.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ChildContainer.class, "O000OOO0O0OO", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Linkage.site requires the linked target's type to equal this type, (Object,
    * BsonValue)boolean.
    */
   private static MethodType acceptsType() {
      Class[] parameters = new Class[]{Object.class, BsonValue.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Uses slot 2; the returned BsonValue is dropped by add.
    */
   private static BsonValue derive(Object target, String name, BsonValue element) {
      Linkage linked = (Linkage) Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d3279354370384269426565326367786575366b574c6c47703161314f4e6b326f767a495432547a2f563252612f70567577656344622f61736d63327a4b6457336b5839423477577868574d335a38764239586d667068757243715845735956694d575a6269664c7043625a527164577454696d53614b4479453976694e68366b796237413477576877714867386b764735476b574c6c4770796e4b52365a43763971795a7a624d70316248504b4a5879513d3d", deriveType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         return (BsonValue)((CallSite)linked.get()).getTarget().invokeExact((Object)target, (String)name, (BsonValue)element);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType deriveType() {
      Class[] parameters = new Class[]{Object.class, String.class, BsonValue.class};
      return MethodType.methodType(BsonValue.class, parameters);
   }

   // parts: owner class, member name, descriptor, handle kind, lookup, call site type
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // parts[3] is parsed as a decimal handle kind. The class loader for the descriptor and the
      // findSpecial caller both come from Class.forName on the lookup's toString. asType then
      // adapts the handle to the call site type that Linkage.site checks.
      return ((MethodHandle)findHandle(Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);
   }

   /**
    * Uses slot 3 and yields the name that add passes to derive.
    */
   private static String label(Object target) {
      Linkage linked = (Linkage) Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6d3279354370384269426565326367786575366b574c6b3532436e4b4f4b5932336679334d42767532796647572f34736e52574553717a556e58516177506c7970474464415a6761326a6a466d7252714e6466314f4a706f2b5148564a4a304c684e32664f776249336e43555a4b516e79304c63534e343d", labelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType labelType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   // Bootstrap: decodes the hex/base64/xor encoded member reference and links a constant call site to it
   public static Object O000OOO0O0OO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();

      // Turns each pair of hex digits into one char, for example "41" to 65, 'A'; an odd-length
      // string ends with a one-digit chunk.
      for (int i = 0; i < ((String)encoded).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      // Invalid Base64 throws IllegalArgumentException, which Linkage.site wraps in
      // BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // placeholder key
      byte[] key = new byte[16];

      int keyByte;
      int i;
      // Byte i is XORed with key[i % key.length], so the 16-byte key repeats along the input.
      for (i = 0; i < decoded.length; ++i) {
         keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      i = 0;
      // The bytes are read in the platform default charset, and the separator is treated as a
      // regular expression.
      String[] fields = (new String(plain)).split("RiJgbm3A", 0x30de ^ (int) 3768814410462671066L);
      Object[] parts = new Object[6];
      // Needs at least four fields, or arraycopy throws IndexOutOfBoundsException.
      System.arraycopy(fields, i, parts, i, 4);
      parts[4] = lookup;
      parts[5] = type;
      return toConstantSite(resolveHandle(parts));
   }

   /**
    * A constant call site never changes its target, so each slot stays bound to one member.
    */
   public static Object toConstantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * The kind is compared with two computed constants to choose findStatic or findVirtual; any
    * other kind goes to findSpecial with caller as the special caller.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return (Integer)kind == ((int) 6464298991663189770L ^ 0xf17) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == (0x6de0 ^ 0x5179) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   /**
    * Holds either a resolved value or the LinkageError met while resolving it.
    */
   private static final class Linkage {
      final Object value;
      final LinkageError error;
      /**
       * Slots: 0 accepts, 1 bootstrap handle, 2 derive, 3 label.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(4);

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only fills an empty slot, so the first stored result wins and every caller
       * gets that one back.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Linkage)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Arguments are lookup, encoded string and expected type; the result must be a CallSite
       * whose target type equals arguments[2].
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Rejects a bootstrap with fewer than two parameters or with no Lookup first, and checks the
       * result against the class in arguments[2] through identity.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Keeps a LinkageError cause as it is; otherwise the most specific matching error wins, with
       * IncompatibleClassChangeError as the default.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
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

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return (LinkageError)error;
         }
      }

      // rethrows any throwable without declaring it
      public static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Type inference makes T unchecked at call sites, so callers can write throw
         // Linkage.pass(...); the method itself never returns.
         throw (T) thrown;
      }
   }
}
